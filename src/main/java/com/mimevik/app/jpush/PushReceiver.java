/*
 * Handles a tapped push notification. The JSON in its extra field becomes a PushBean, which gets
 * the notification title. ServiceNavigator then opens the matching screen.
 */
package com.mimevik.app.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mimevik.app.mvp.model.bean.PushBean;

import cn.jpush.android.api.JPushInterface;
import unnamed.JsonUtils;
import unnamed.ServiceNavigator;

/**
 * 点击推送通知：通知的附加字段解析为 PushBean，交给 ServiceNavigator 打开对应页面
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushBean pushBean = JsonUtils.fromJson(intent.getStringExtra(JPushInterface.EXTRA_EXTRA), PushBean.class);
        // The title is set only when parsing gave an object. navigateToPush is still called with
        // null otherwise.
        if (pushBean != null) {
            pushBean.setTitle(intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE));
        }
        ServiceNavigator.navigateToPush(context, pushBean);
    }
}
