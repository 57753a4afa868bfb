/*
 * Backs recharging with two independent calls. getBalance reads the card balance from Api.BALANCE.
 * recharge posts a JSON body to Api.RECHARGE_ORDER, with orderType "recharge" and the amount text,
 * and returns the created order as CreateOrderResult.
 */
package com.mimevik.app.mvp.model;

import com.dorbedor.arms.http.request.PostRequest;
import com.mimevik.app.mvp.model.api.Api;
import com.mimevik.app.mvp.model.result.BalanceResult;
import com.mimevik.app.mvp.model.result.CreateOrderResult;

import io.reactivex.Observable;
import unnamed.HttpRequestFactory;
import unnamed.RechargeService;
import unnamed.RequestParams;

public class RechargeModel implements RechargeService {
    @Override
    public Observable<BalanceResult> getBalance() {
        return HttpRequestFactory.get(Api.BALANCE).execute(BalanceResult.class);
    }

    @Override
    public Observable<CreateOrderResult> recharge(String money) {
        PostRequest request = HttpRequestFactory.post(Api.RECHARGE_ORDER);
        RequestParams params = new RequestParams();
        params.put("orderType", "recharge");
        // money is passed on as given; nothing here parses it or checks its range.
        params.put("amount", money);
        request.jsonBody(params.toString());
        return request.execute(CreateOrderResult.class);
    }
}
