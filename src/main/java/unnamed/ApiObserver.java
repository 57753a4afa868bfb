package unnamed;

import com.dorbedor.arms.http.exception.ApiException;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of a request: every error reaches onApiError as an ApiException.
 */
public abstract class ApiObserver<T> extends DisposableObserver<T> {
    /**
     * onNext and onComplete do nothing by default; subclasses override what they need.
     */
    @Override
    public void onNext(T t) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        // Any Throwable is converted by ApiException.handle, so subclasses deal with one error
        // type.
        onApiError(ApiException.handle(e));
    }

    public abstract void onApiError(ApiException e);
}
