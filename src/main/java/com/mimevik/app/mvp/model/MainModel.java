/*
 * Main screen requests. judgeEmployee sends a client id to get a JudgeEmployeeResult. getPageMsg
 * fetches the message for one page as a HomeMsgResult, which PopupDialog shows.
 */
package com.mimevik.app.mvp.model;

import com.mimevik.app.mvp.model.api.Api;
import com.mimevik.app.mvp.model.result.HomeMsgResult;
import com.mimevik.app.mvp.model.result.JudgeEmployeeResult;

import io.reactivex.Observable;
import unnamed.HttpRequestFactory;
import unnamed.MainService;

public class MainModel implements MainService {
    @Override
    public Observable<JudgeEmployeeResult> judgeEmployee(String wxClientId) {
        return HttpRequestFactory.get(Api.JUDGE_EMPLOYEE)
                .params("wxClientId", wxClientId)
                .execute(JudgeEmployeeResult.class);
    }

    @Override
    public Observable<HomeMsgResult> getPageMsg(int page) {
        // The page is sent as its decimal string.
        return HttpRequestFactory.get(Api.MENU_LIST)
                .params("page", String.valueOf(page))
                .execute(HomeMsgResult.class);
    }
}
