package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Completable task class.
 *
 * @param <TResult> complete task result.
 * 可完成Task类
 */
public final class CompletableTask<TResult> extends com.huawei.hmf.tasks.f<TResult> {

    /**
     * task result
     */
    private TResult result;

    /**
     * means the task is whether done or not
     * 任务完成状态
     */
    private boolean finished;

    /**
     * means the task is whether cancelled or not
     * 取消状态
     */
    private volatile boolean cancelled;

    /**
     * when task failed, describes the reason with exception
     */
    private Exception exception;

    /**
     * sync lock
     */
    private final Object lock = new Object();

    /**
     * Cached complete listener list will be invoked when the task is calling setResult, setException or cancel.
     */
    private List<com.huawei.hmf.tasks.b<TResult>> listeners = new ArrayList<>();

    /**
     * Delegates to the executor overload using the executor from h.b().
     */
    @Override
    public final com.huawei.hmf.tasks.f<TResult> a(com.huawei.hmf.tasks.c<TResult> listener) {
        return addOnCompleteListener(com.huawei.hmf.tasks.h.b(), listener);
    }

    public final com.huawei.hmf.tasks.f<TResult> addOnCompleteListener(Executor executor,
                                                                       com.huawei.hmf.tasks.c<TResult> listener) {
        addListener(new ExecutorCompleteListener(executor, listener));
        return this;
    }

    @Override
    public final com.huawei.hmf.tasks.f<TResult> a(com.huawei.hmf.tasks.d listener) {
        return addOnFailureListener(com.huawei.hmf.tasks.h.b(), listener);
    }

    public final com.huawei.hmf.tasks.f<TResult> addOnFailureListener(Executor executor,
                                                                      com.huawei.hmf.tasks.d listener) {
        addListener(new ExecutorFailureListener(executor, listener));
        return this;
    }

    @Override
    public final com.huawei.hmf.tasks.f<TResult> a(com.huawei.hmf.tasks.e<TResult> listener) {
        return addOnSuccessListener(com.huawei.hmf.tasks.h.b(), listener);
    }

    public final com.huawei.hmf.tasks.f<TResult> addOnSuccessListener(Executor executor,
                                                                      com.huawei.hmf.tasks.e<TResult> listener) {
        addListener(new ExecutorSuccessListener(executor, listener));
        return this;
    }

    /**
     * @return the exception the task failed with, or null
     */
    @Override
    public final Exception a() {
        synchronized (lock) {
            return exception;
        }
    }

    /**
     * Only the first of cancel, setException and setResult takes effect; later calls find finished
     * set and do nothing.
     */
    public final boolean cancel() {
        synchronized (lock) {
            if (finished) {
                return false;
            }
            // cancelled is set together with finished, so a cancelled task also reports done, but
            // never successful.
            finished = true;
            cancelled = true;
            // Wakes any thread waiting on lock for completion before the listeners run.
            lock.notifyAll();
            notifyListeners();
            return true;
        }
    }

    public final void setException(Exception exception) {
        synchronized (lock) {
            if (finished) {
                return;
            }
            finished = true;
            // A null exception still finishes the task, and e() then reports success.
            this.exception = exception;
            lock.notifyAll();
            notifyListeners();
        }
    }

    public final void setResult(TResult result) {
        synchronized (lock) {
            if (finished) {
                return;
            }
            finished = true;
            this.result = result;
            lock.notifyAll();
            notifyListeners();
        }
    }

    /**
     * @return the task result; throws if the task failed
     */
    @Override
    public final TResult b() {
        // Throws with the failure as cause; after cancel it returns result, which is still null.
        synchronized (lock) {
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    /**
     * @return whether the task was cancelled
     */
    @Override
    public final boolean c() {
        // cancelled is volatile, so this read needs no lock.
        return cancelled;
    }

    /**
     * @return whether the task is done
     */
    @Override
    public final boolean d() {
        synchronized (lock) {
            return finished;
        }
    }

    /**
     * @return whether the task is done, not cancelled and without exception
     */
    @Override
    public final boolean e() {
        synchronized (lock) {
            // Calling c() here is safe because the lock is reentrant and c() takes no lock.
            return finished && !c() && exception == null;
        }
    }

    /**
     * A listener added after completion runs at once on the calling thread, outside the lock;
     * otherwise it is queued for notifyListeners.
     */
    private com.huawei.hmf.tasks.f<TResult> addListener(com.huawei.hmf.tasks.b<TResult> listener) {
        boolean invokeNow;
        synchronized (lock) {
            invokeNow = d();
            if (!invokeNow) {
                listeners.add(listener);
            }
        }
        if (invokeNow) {
            listener.onComplete(this);
        }
        return this;
    }

    /**
     * Runs every listener while holding lock, so listeners run one after another and block other
     * task calls until they return.
     */
    private void notifyListeners() {
        synchronized (lock) {
            for (com.huawei.hmf.tasks.b<TResult> listener : listeners) {
                try {
                    listener.onComplete(this);
                } catch (RuntimeException runtimeException) {
                    throw runtimeException;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            // Safe to drop the list: once finished is set, addListener never adds to it again.
            listeners = null;
        }
    }
}
