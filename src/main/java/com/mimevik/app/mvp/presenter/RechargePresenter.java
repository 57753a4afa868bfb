/*
 * Shows the current balance and starts a recharge for an amount given as a string. Both requests
 * pass the view's loading dialog to ErrorHandlerSubscriber and first go through
 * RxLifecycleUtils.bindToLifecycle(mView). The balance load forwards only successes. The recharge
 * forwards either the created order or the API error message to showOrderResult.
 */
package com.mimevik.app.mvp.presenter;

import com.dorbedor.arms.http.exception.ApiException;
import com.dorbedor.arms.mvp.BasePresenter;
import com.mimevik.app.mvp.model.RechargeModel;
import com.mimevik.app.mvp.model.result.BalanceResult;
import com.mimevik.app.mvp.model.result.CreateOrderResult;

import unnamed.ErrorHandlerSubscriber;
import unnamed.RechargeService;
import unnamed.RechargeView;
import unnamed.RxLifecycleUtils;

/**
 * 充值
 */
public class RechargePresenter extends BasePresenter<RechargeService, RechargeView> {
    public RechargePresenter(RechargeView mView) {
        super(mView);
    }

    @Override
    public RechargeService createModel() {
        return new RechargeModel();
    }

    /**
     * 获取余额
     */
    public void loadBalance() {
        mModel.getBalance()
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<BalanceResult>(mActivity, mView.getLoadingDialog()) {
                    @Override
                    public void onNext(BalanceResult balanceResult) {
                        super.onNext(balanceResult);
                        mView.showBalance(balanceResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        super.onApiError(e);
                    }
                });

    }

    /**
     * 充值
     */
    public void recharge(String money) {
        // The amount string goes to the model as given; this presenter does no parsing or range
        // check on it. The call also passes two flags alongside the dialog.
        mModel.recharge(money)
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<CreateOrderResult>(mActivity, mView.getLoadingDialog(), true, false) {
                    @Override
                    public void onNext(CreateOrderResult createOrderResult) {
                        super.onNext(createOrderResult);
                        // A success delivers the order with a null message, and an API failure
                        // (618) delivers a null order with the error text.
                        mView.showOrderResult(createOrderResult, null);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        super.onApiError(e);
                        mView.showOrderResult(null, e.getMessage());
                    }
                });
    }
}
