/*
 * Drives a bill screen with two independent requests: one lists bills for a date and payment
 * status, and the other creates an order from selected bill numbers. Both bind to the view's
 * lifecycle and show a new LoadingDialog for their duration. The list reply is untyped and is
 * re-parsed as a JSON array of BillBean, while the order reply arrives already typed as
 * CreateOrderResult. Order outcomes reach the view through onOrderCreated, whose two arguments
 * mark success or failure.
 */
package com.mimevik.app.mvp.presenter;

import com.dorbedor.arms.http.exception.ApiException;
import com.dorbedor.arms.mvp.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mimevik.app.dialog.LoadingDialog;
import com.mimevik.app.mvp.model.BillListModel;
import com.mimevik.app.mvp.model.bean.BillBean;
import com.mimevik.app.mvp.model.result.CreateOrderResult;

import java.util.List;

import unnamed.BillListModelApi;
import unnamed.BillListView;
import unnamed.ErrorHandlerSubscriber;
import unnamed.RxLifecycleUtils;

public class BillListPresenter extends BasePresenter<BillListModelApi, BillListView> {
    public BillListPresenter(BillListView view) {
        super(view);
    }

    @Override
    public BillListModelApi createModel() {
        return new BillListModel();
    }


    /**
     * Fetches the bills filtered by bill date and payment status, with a loading dialog.
     */
    public void loadBills(String billDate, String payStatus) {
        mModel.getList(billDate, payStatus)
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<Object>(mActivity, new LoadingDialog(mActivity)) {
                    // Only defers to the base handling, so a failed or unparsable listing does not
                    // call showBills from this code.
                    @Override
                    public void onApiError(ApiException exception) {
                        super.onApiError(exception);
                    }

                    @Override
                    public void onNext(Object value) {
                        super.onNext(value);
                        try {
                            // A parse failure is toasted, leaving the current list on screen
                            // unchanged.
                            List<BillBean> list = new Gson().fromJson(value.toString(), new TypeToken<List<BillBean>>() {
                            }.getType());
                            mView.showBills(list);
                        } catch (Exception ex) {
                            // an unparsable response is reported like a failed request
                            onApiError(ApiException.handle(ex));
                        }
                    }
                });
    }


    /**
     * Creates an order for the given bills and reports the result to the view.
     */
    public void submitOrder(List<String> billNos) {
        // The bill numbers go straight to the model; this method does not check the list.
        mModel.submit(billNos)
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new ErrorHandlerSubscriber<CreateOrderResult>(mActivity, new LoadingDialog(mActivity)) {
                    @Override
                    public void onNext(CreateOrderResult value) {
                        super.onNext(value);
                        // Success passes the result with a null message, and the error path below
                        // passes a null result with the message. The view can therefore tell the
                        // two cases apart by which argument is null.
                        mView.onOrderCreated(value, null);
                    }

                    @Override
                    public void onApiError(ApiException exception) {
                        super.onApiError(exception);
                        mView.onOrderCreated(null, exception.getMessage());
                    }
                });


    }
}
