/*
 * Bill requests. getList sends a GET with the optional billDate and payStatus filters; a null
 * filter is left out of the query. submit posts a JSON body that creates one order of type bill
 * for the given bill numbers.
 */
package com.mimevik.app.mvp.model;

import com.dorbedor.arms.http.request.PostRequest;
import com.mimevik.app.mvp.model.api.Api;
import com.mimevik.app.mvp.model.result.CreateOrderResult;

import java.util.List;

import io.reactivex.Observable;
import unnamed.ApiResultRequest;
import unnamed.BillListModelApi;
import unnamed.HttpRequestFactory;
import unnamed.RequestParams;

public class BillListModel implements BillListModelApi {
    @Override
    public Observable<Object> getList(String billDate, String payStatus) {
        ApiResultRequest request = HttpRequestFactory.get(Api.BILL_LIST);
        if (billDate != null) {
            request.params("billDate", billDate);
        }
        if (payStatus != null) {
            request.params("payStatus", payStatus);
        }
        return request.execute(Object.class);
    }

    @Override
    public Observable<CreateOrderResult> submit(List<String> billNos) {
        PostRequest request = HttpRequestFactory.post(Api.BILL_CREATE_ORDER);
        // The body is built with RequestParams, so billNos goes into the JSON as a list.
        RequestParams params = new RequestParams();
        params.put("orderType", "bill");
        params.put("billNos", billNos);
        // A jsonBody replaces the request's own params as the POST body.
        request.jsonBody(params.toString());
        return request.execute(CreateOrderResult.class);
    }
}
