/*
 * Feeds the order confirmation screen with a score value and its rate, a price for a GoodsParams,
 * and order creation from a GoodsParams. Every request passes through
 * RxLifecycleUtils.bindToLifecycle(mView) into an ErrorHandlerSubscriber. Only submitOrder passes
 * the view's loading dialog and two flags, and only submitOrder reports failures to the view. The
 * same GoodsParams object can go to loadPrice and then to submitOrder, so the quoted price and the
 * order are built from identical input.
 */
package com.mimevik.app.mvp.presenter;

import com.dorbedor.arms.http.exception.ApiException;
import com.dorbedor.arms.mvp.BasePresenter;
import com.mimevik.app.mvp.model.OrderConfirmModel;
import com.mimevik.app.mvp.model.params.GoodsParams;
import com.mimevik.app.mvp.model.result.CreateOrderResult;
import com.mimevik.app.mvp.model.result.ProductPriceResult;
import com.mimevik.app.mvp.model.result.ScoreResult;

import unnamed.ErrorHandlerSubscriber;
import unnamed.OrderConfirmService;
import unnamed.OrderConfirmView;
import unnamed.RxLifecycleUtils;

/**
 * 提交订单
 */
public class OrderConfirmPresenter extends BasePresenter<OrderConfirmService, OrderConfirmView> {
    public OrderConfirmPresenter(OrderConfirmView mView) {
        super(mView);
    }

    @Override
    public OrderConfirmService createModel() {
        return new OrderConfirmModel();
    }

    /**
     * 获取积分&积分汇率
     */
    public void loadScore() {
        mModel.getScore()
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<ScoreResult>(mActivity, null) {
                    @Override
                    public void onNext(ScoreResult scoreResult) {
                        super.onNext(scoreResult);
                        // Any exception thrown while reading the two fields or inside
                        // onScoreLoaded is caught and dropped, so a bad result leaves the view
                        // without a score update and nothing is reported.
                        try {
                            mView.onScoreLoaded(scoreResult.getValue(), scoreResult.getIntegralRate());
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        super.onApiError(e);
                    }
                });
    }

    /**
     * 获取价格
     */
    public void loadPrice(GoodsParams goodsParams) {
        mModel.getPrice(goodsParams)
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<ProductPriceResult>(mActivity, null) {
                    @Override
                    public void onNext(ProductPriceResult productPriceResult) {
                        super.onNext(productPriceResult);
                        // The whole price result goes to the view, and any use of it is left to
                        // the view.
                        mView.onPriceLoaded(productPriceResult);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        super.onApiError(e);
                    }
                });
    }

    /**
     * 商品下单
     */
    public void submitOrder(GoodsParams goodsParams) {
        mModel.createOrder(goodsParams)
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<CreateOrderResult>(mActivity, mView.getLoadingDialog(), true, false) {
                    @Override
                    public void onNext(CreateOrderResult createOrderResult) {
                        super.onNext(createOrderResult);
                        // On success the view receives the order with a null message. On an API
                        // error (342) it receives a null order with the error message, so
                        // onCreateOrder must handle both forms.
                        mView.onCreateOrder(createOrderResult, null);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        super.onApiError(e);
                        mView.onCreateOrder(null, e.getMessage());
                    }
                });
    }

}
