/*
 * Serves two independent requests that take no parameters: the member card from Api.MEMBERCARD and
 * the card balance from Api.BALANCE, each parsed into its own result type and returned as its own
 * Observable.
 */
package com.mimevik.app.mvp.model;

import com.mimevik.app.mvp.model.api.Api;
import com.mimevik.app.mvp.model.result.BalanceResult;
import com.mimevik.app.mvp.model.result.MemberCardResult;

import io.reactivex.Observable;
import unnamed.HttpRequestFactory;
import unnamed.MemberInfoModel;

public class QRModel implements MemberInfoModel {
    @Override
    public Observable<MemberCardResult> getMemberCard() {
        return HttpRequestFactory.get(Api.MEMBERCARD).execute(MemberCardResult.class);
    }

    @Override
    public Observable<BalanceResult> getBalance() {
        return HttpRequestFactory.get(Api.BALANCE).execute(BalanceResult.class);
    }
}
