/*
 * Displays a merchant's location and introduction as HTML in a WebView. The host calls showInfo
 * after initView has bound the WebView. showInfo assembles a location line from the terminal, the
 * security side and the position. loadHtml then wraps the markup in a head with a mobile viewport
 * and image-scaling styles and loads it at 90% text zoom.
 */
package com.mimevik.app.mvp.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorbedor.arms.mvp.BasePresenter;
import com.dorbedor.arms.mvp.IView;
import com.dorbedor.arms.mvp.ViewDefaults;
import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.MerchantBean;

import unnamed.AppWebViewClient;

public class MerchantInfoFragment extends BaseFragment<BasePresenter> implements IView {

    WebView webView;

    /**
     * A null html skips loading but still installs the WebViewClient. The markup is loaded with a
     * null base URL, so relative links in it have nothing to resolve against.
     */
    private void loadHtml(String html) {
        if (html != null) {
            String header = "<head> <meta name=\"viewport\" content=\"width=device-width, " +
                    "initial-scale=1\"> <style>img{max-width: 100%; width:100%; height:auto;}*{margin:4px;}</style> </head>";
            webView.loadDataWithBaseURL(null, header + html, "text/html", "utf-8", null);
            WebSettings webSettings = webView.getSettings();
            webSettings.setTextZoom(90);
        }
        webView.setWebViewClient(new AppWebViewClient(getActivity()) {
        });
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_merchant_info, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        webView = findView(R.id.webView);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    public void showInfo(MerchantBean bean) {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(bean.getTerminal())) {
            sb.append(bean.getTerminal() + "航站楼");
        }
        // "0" and "1" become fixed before-security and after-security phrases, and any other
        // non-null value is shown as is. Every part after the terminal is prefixed with a comma,
        // so without a terminal the line starts with one.
        if ("0".equals(bean.getIsBeforeSecurity())) {
            sb.append("，安检前");
        } else if ("1".equals(bean.getIsBeforeSecurity())) {
            sb.append("，安检后");
        } else if (bean.getIsBeforeSecurity() != null) {
            sb.append("，" + bean.getIsBeforeSecurity());
        }
        if (!TextUtils.isEmpty(bean.getPosition())) {
            sb.append("，" + bean.getPosition());
        }
        loadHtml("<p><strong>位置：</strong>" + sb + "</p><p><strong>简介：</strong>" + bean.getIntroduce() + "</p>");
    }

    @Override
    public void initInjector() {
        ViewDefaults.initInjector(this);
    }
}
