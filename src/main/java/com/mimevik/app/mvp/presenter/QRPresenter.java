/*
 * Loads the balance and the member card for the QR screen through a model that createModel builds
 * as a QRModel. Both requests pass through RxLifecycleUtils.bindToLifecycle(mView). The balance
 * load passes no loading dialog and reports only successes. The member card load passes the view's
 * loading dialog plus two flags and reports both outcomes.
 */
package com.mimevik.app.mvp.presenter;

import com.dorbedor.arms.http.exception.ApiException;
import com.dorbedor.arms.mvp.BasePresenter;
import com.mimevik.app.mvp.model.QRModel;
import com.mimevik.app.mvp.model.result.BalanceResult;
import com.mimevik.app.mvp.model.result.MemberCardResult;

import unnamed.ErrorHandlerSubscriber;
import unnamed.MemberInfoModel;
import unnamed.QRView;
import unnamed.RxLifecycleUtils;

public class QRPresenter extends BasePresenter<MemberInfoModel, QRView> {
    public QRPresenter(QRView mView) {
        super(mView);
    }

    public void loadBalance() {
        mModel.getBalance()
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<BalanceResult>(mActivity, null) {
                    @Override
                    public void onNext(BalanceResult balanceResult) {
                        super.onNext(balanceResult);
                        // The balance result goes to the view whole. On an API error the view is
                        // not called here.
                        mView.showBalance(balanceResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        super.onApiError(e);
                    }
                });
    }
    /**
     * 获取会员卡
     *
     */
    public void loadMemberCard() {
        mModel.getMemberCard()
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<MemberCardResult>(mActivity, mView.getLoadingDialog(), true, false) {
                    @Override
                    public void onNext(MemberCardResult memberCardResult) {
                        super.onNext(memberCardResult);
                        // The view gets the card with a null message on success, or null with the
                        // API error message on failure (544), so showMemberCard must accept either
                        // form.
                        mView.showMemberCard(memberCardResult, null);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        super.onApiError(e);
                        mView.showMemberCard(null, e.getMessage());
                    }
                });
    }

    @Override
    public MemberInfoModel createModel() {
        // The declared model type is MemberInfoModel but the instance is a QRModel, so QRModel
        // must be a subtype of MemberInfoModel for this to compile.
        return new QRModel();
    }
}
