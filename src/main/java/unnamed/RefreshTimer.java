/*
 * Runs a repeating main-thread callback until it is cancelled, holding the Disposable of the
 * current schedule.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 定时刷新：每隔 period 毫秒在主线程回调一次，直到 cancel
 */
public class RefreshTimer {
    private Disposable disposable;

    public void start(long period, TickListener listener) {
        // interval emits on a background scheduler, so observeOn moves each tick to the main
        // thread; the first tick arrives after one full period with the value 0.
        disposable = Observable.interval(period, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onTick);
    }

    public void cancel() {
        // The field stays null until start runs, so calling cancel first does nothing.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public interface TickListener {
        void onTick(long tick);
    }
}
