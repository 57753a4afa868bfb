/*
 * Builds a transformer that cuts a request stream off at the destroy event of its view's
 * lifecycle.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dorbedor.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Ends a request's stream (with onComplete) when the view's activity or fragment is destroyed.
 */
public class RxLifecycleUtils {
    public static <T> ObservableTransformer<T, T> bindToLifecycle(IView view) {
        if (!(view instanceof LifecycleOwner)) {
            // A view that is not a LifecycleOwner gets a pass-through transformer, so its requests
            // run until their own end.
            return upstream -> upstream;
        }
        final Lifecycle lifecycle = ((LifecycleOwner) view).getLifecycle();
        // When the signal emits, takeUntil disposes the upstream and completes the stream
        // downstream.
        return upstream -> upstream.takeUntil(Observable.create(emitter -> {
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    emitter.onNext(event);
                }
            };
            lifecycle.addObserver(observer);
            // Removing the observer on disposal stops the lifecycle from holding this emitter
            // after the stream ends.
            emitter.setCancellable(() -> lifecycle.removeObserver(observer));
        }));
    }
}
