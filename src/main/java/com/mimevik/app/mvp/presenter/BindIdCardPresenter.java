/*
 * Submits a name and ID card number for binding and reports a success flag, with an optional
 * message, back to the view. The request uses the view's own loading dialog and two extra boolean
 * options of ErrorHandlerSubscriber. The reply body itself is ignored.
 */
package com.mimevik.app.mvp.presenter;

import com.dorbedor.arms.http.exception.ApiException;
import com.dorbedor.arms.mvp.BasePresenter;
import com.mimevik.app.mvp.model.BindIdCardModel;

import unnamed.BindIdCardModelApi;
import unnamed.BindIdCardView;
import unnamed.ErrorHandlerSubscriber;
import unnamed.RxLifecycleUtils;

public class BindIdCardPresenter extends BasePresenter<BindIdCardModelApi,BindIdCardView>{
    public BindIdCardPresenter(BindIdCardView view) {
        super(view);
    }

    @Override
    public BindIdCardModelApi createModel() {
        return new BindIdCardModel();
    }

    public void bindIdCard(String name,String idCard){
        mModel.bindCard(name,idCard)
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<Object>(mActivity,mView.getLoadingDialog(),true,false) {
                    @Override
                    public void onApiError(ApiException exception) {
                        super.onApiError(exception);
                        // Failure reports false with the error text, and success below reports
                        // true with a null message.
                        mView.onBindResult(false,exception.getMessage());
                    }

                    @Override
                    public void onNext(Object value) {
                        super.onNext(value);
                        mView.onBindResult(true,null);
                    }
                });
    }
}
