/*
 * Turns content from articles, banners, home messages and push payloads into a ServiceBean and
 * routes on its mode type. Mode 1 opens WebActivity with a URL or inline HTML, and 2 treats the
 * link as an in-app route such as "Mall?code=x". Mode 3 fetches a service or article detail over
 * HTTP before opening WebActivity, and 4 opens a mini program through MiniProgramHelper. Route
 * strings go through navigateToUrl, which splits off query parameters, then navigateToPage, which
 * maps the route name to a handler that starts activities via ActivityStack. All methods are
 * static and share no state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.mimevik.app.R;
import com.mimevik.app.dialog.LoadingDialog;
import com.mimevik.app.mvp.model.bean.ArticleBean;
import com.mimevik.app.mvp.model.bean.BannerBean;
import com.mimevik.app.mvp.model.bean.PushBean;
import com.mimevik.app.mvp.model.bean.ServiceBean;
import com.mimevik.app.mvp.model.result.ArticleDetailResult;
import com.mimevik.app.mvp.model.result.HomeMsgResult;
import com.mimevik.app.mvp.model.result.ServiceDetailResult;
import com.mimevik.app.mvp.view.activity.ArticleActivity;
import com.mimevik.app.mvp.view.activity.BillListActivity;
import com.mimevik.app.mvp.view.activity.MainActivity;
import com.mimevik.app.mvp.view.activity.MallActivity;
import com.mimevik.app.mvp.view.activity.QRActivity;
import com.mimevik.app.mvp.view.activity.WebActivity;

import java.util.HashMap;

public class ServiceNavigator {
    /**
     * Unknown mode types do nothing. In mode 1 a URL wins over inline content, and if both are
     * empty no activity starts even though title and articleId were set.
     */
    public static void navigateToService(Context context, ServiceBean serviceBean) {
        int type = serviceBean.getModeType();
        switch (type) {
            case 1:
                Intent intent = new Intent(context, WebActivity.class);
                if (!TextUtils.isEmpty(serviceBean.getServiceName())) {
                    intent.putExtra("title", serviceBean.getServiceName());
                }

                if (serviceBean.isArticle()) {
                    intent.putExtra("articleId", serviceBean.getId());
                }

                if (!TextUtils.isEmpty(serviceBean.getServiceMode())) {
                    intent.putExtra("url", serviceBean.getServiceMode());
                    context.startActivity(intent);
                } else if (!TextUtils.isEmpty(serviceBean.getExplainDesc())) {
                    intent.putExtra("content", serviceBean.getExplainDesc());
                    context.startActivity(intent);
                }
                break;
            case 2:
                // Mode 2 reads serviceMode as a route string rather than a web address.
                navigateToUrl(serviceBean.getServiceMode());
                break;
            case 3:
                // A serviceId selects the service-detail request; otherwise the bean's id selects
                // the article-detail request; with neither, nothing opens.
                if (serviceBean.getServiceId() != null) {
                    openServiceDetail(context, serviceBean.getServiceId());
                } else if (serviceBean.getId() != null) {
                    openArticleDetail(context, serviceBean.getId());
                }

                return;
            case 4:
                if (TextUtils.isEmpty(serviceBean.getServiceMode())) {
                    return;
                }

                // serviceMode carries the page path here. A read is counted only for article
                // beans, and only when MiniProgramHelper reports that the program opened.
                if (MiniProgramHelper.openMiniProgram(context, serviceBean.getAppId(), serviceBean.getServiceMode()) && serviceBean.isArticle()) {
                    ApiClient.countArticleRead(serviceBean.getId());
                }
                break;
        }

    }

    /**
     * A null or non-numeric linkType makes Integer.valueOf throw, which is caught here to show a
     * short toast and return false. True means dispatch was attempted, not that a screen opened.
     */
    public static boolean navigateToArticle(Context context, ArticleBean articleBean) {
        try {
            ServiceBean serviceBean = new ServiceBean();
            serviceBean.setModeType(Integer.valueOf(articleBean.getLinkType()));
            serviceBean.setServiceMode(articleBean.getLink());
            serviceBean.setExplainDesc(articleBean.getContent());
            serviceBean.setServiceName(articleBean.getTitle());
            serviceBean.setAppId(articleBean.getAppid());
            serviceBean.setId(articleBean.getId());
            serviceBean.setArticle(true);

            // Link type "2" is remapped to mode 4, so such articles open a mini program rather
            // than a route; "1" and "3" pass through as web page and detail fetch.
            if ("2".equals(articleBean.getLinkType())) {
                serviceBean.setModeType(4);
            }
            navigateToService(context, serviceBean);
            return true;
        } catch (Exception e) {
            Toast.makeText(context, "页面跳转失败了", Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    /**
     * Same mapping as navigateToArticle, but no id or article flag is copied, so banners never
     * trigger a read count. Failures only show a toast, since nothing is returned.
     */
    public static void navigateToBanner(Context context, BannerBean bannerBean) {
        try {
            ServiceBean serviceBean = new ServiceBean();
            serviceBean.setModeType(Integer.valueOf(bannerBean.getLinkType()));
            serviceBean.setServiceMode(bannerBean.getLink());
            serviceBean.setExplainDesc(bannerBean.getContent());
            serviceBean.setServiceName(bannerBean.getTitle());
            serviceBean.setAppId(bannerBean.getAppid());

            if ("2".equals(bannerBean.getLinkType())) {
                serviceBean.setModeType(4);
            }
            navigateToService(context, serviceBean);
        } catch (Exception e) {
            Toast.makeText(context, "页面跳转失败了", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The loading dialog is built on context cast to Activity, so context must be an Activity or
     * the cast throws.
     */
    public static void openServiceDetail(Context context, String id) {
        com.dorbedor.arms.http.request.BaseRequest request = HttpRequestFactory.get("/airport-content/serservice/getServiceInfoForWeChat");
        request.params("serviceId", id);

        request.execute(ServiceDetailResult.class)
                .subscribe(new ErrorHandlerSubscriber<ServiceDetailResult>(context, new LoadingDialog(
                        (Activity) context), true) {
                    @Override
                    public void onNext(ServiceDetailResult serviceDetailResult) {
                        super.onNext(serviceDetailResult);

                        String content = "";
                        // Without detail items, only explainDesc (or an empty string) is shown.
                        // With items, explainDesc is ignored and each item adds an HTML heading
                        // block with its title followed by its description, so items A and B give
                        // heading(A) + descA + heading(B) + descB.
                        if (serviceDetailResult.getDetailList() == null || serviceDetailResult.getDetailList().isEmpty()) {
                            if (!TextUtils.isEmpty(serviceDetailResult.getExplainDesc())) {
                                content = serviceDetailResult.getExplainDesc();
                            }
                        } else {
                            for (ServiceDetailResult.DetailListBean detailItem : serviceDetailResult.getDetailList()) {
                                String title = "</br><p><strong><span style=\"font-size:20px\">" + detailItem.getTitle() + "</span></strong></p><hr size=\"1\" color=\"#dddddd\"></br>";


                                content += title + detailItem.getExplainDesc();
                            }
                        }

                        // The activity starts only from onNext, using the method's context
                        // captured by the anonymous subscriber.
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("content", content);
                        intent.putExtra("title", serviceDetailResult.getServiceName());
                        context.startActivity(intent);
                    }
                });
    }

    public static void openArticleDetail(Context context, final String id) {
        com.dorbedor.arms.http.request.BaseRequest request = HttpRequestFactory.get("/airport-content/article/getDetailByIdForApi");
        request.params("id", id);

        request.execute(ArticleDetailResult.class)
                .subscribe(new ErrorHandlerSubscriber<ArticleDetailResult>(context, new LoadingDialog(
                        (Activity) context), true) {
                    @Override
                    public void onNext(ArticleDetailResult articleDetailResult) {
                        super.onNext(articleDetailResult);
                        String content = "";
                        // Null or empty content stays an empty string; the article id is forwarded
                        // under "articleId" alongside it.
                        if (TextUtils.isEmpty(articleDetailResult.getContent())) {

                        } else {
                            content = articleDetailResult.getContent();
                        }

                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("content", content);
                        intent.putExtra("title", articleDetailResult.getTitle());
                        intent.putExtra("articleId", id);
                        context.startActivity(intent);
                    }
                });
    }

    /**
     * Both legal pages open WebActivity on a fixed page URL with a localized title string.
     */
    public static void openUserAgreement(Context context) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", "https://h5.app.example/h5-activity/#/activities/serviceDetails?id=8");
        intent.putExtra("title", context.getString(R.string.user_agreement));
        context.startActivity(intent);
    }

    public static void openPrivacyPolicy(Context context) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", "https://h5.app.example/h5-activity/#/activities/serviceDetails?id=9");
        intent.putExtra("title", context.getString(R.string.privacy));
        context.startActivity(intent);
    }

    /**
     * Route handlers use ActivityStack's top activity as the Intent's package context and start
     * through ActivityStack, so they need no Context argument. A missing query key forwards null.
     */
    public static void openArticleList(HashMap<String, String> map) {
        Intent intent = new Intent();
        intent.setClass(ActivityStack.getInstance().getTopActivity(), ArticleActivity.class);
        intent.putExtra("typeId", map.get("typeId"));
        ActivityStack.getInstance().startActivity(intent);
    }

    public static void openMall(HashMap<String, String> map) {
        Intent intent = new Intent();
        intent.setClass(ActivityStack.getInstance().getTopActivity(), MallActivity.class);
        intent.putExtra("code", map.get("code"));
        ActivityStack.getInstance().startActivity(intent);
    }

    /**
     * The payment-code and bill routes ignore their query map.
     */
    public static void openPaymentCode(HashMap<String, String> map) {
        Intent intent = new Intent();
        intent.setClass(ActivityStack.getInstance().getTopActivity(), QRActivity.class);
        ActivityStack.getInstance().startActivity(intent);
    }

    public static void openBillList(HashMap<String, String> map) {
        Intent intent = new Intent();
        intent.setClass(ActivityStack.getInstance().getTopActivity(), BillListActivity.class);
        ActivityStack.getInstance().startActivity(intent);
    }

    /**
     * The inner route is URL-encoded so its '?' and '=' survive inside the type parameter: the
     * path becomes "/pages/transfer/index?type=member_center%3FpopModal%3D1".
     */
    public static void openMemberCenter(Activity context) {
        String param = "member_center?popModal=1";
        MiniProgramHelper.openMiniProgramPage(context, "/pages/transfer/index?type=" + Uri.encode(param));
    }

    public static void openMainTab(HashMap<String, String> map) {
        final String tab = map.get("type");

        // Every activity but MainActivity is finished first; if no MainActivity remains in the
        // list afterwards, no tab is selected.
        ActivityStack.getInstance().finishAllExcept(new Class[]{MainActivity.class});
        MainActivity mainActivity = null;
        for (Activity activity : ActivityStack.getInstance().getActivityList()) {
            if (activity instanceof MainActivity) {
                mainActivity = (MainActivity) activity;
            }
        }

        if (mainActivity != null) {
            int type = -1;
            // String.valueOf turns a missing type into "null", which keeps the string switch from
            // throwing and falls to the home tab like any other unmatched value. "1" to "4" pick
            // home, flight, buy and user.
            switch (String.valueOf(tab)) {
                case "1":
                    type = 0;
                    break;
                case "2":
                    type = 1;
                    break;
                case "3":
                    type = 2;
                    break;
                case "4":
                    type = 3;
                    break;
            }
            switch (type) {
                case 0:
                    mainActivity.selectHomeTab();
                    break;
                case 1:
                    mainActivity.selectFlightTab();
                    break;
                case 2:
                    mainActivity.selectBuyTab();
                    break;
                case 3:
                    mainActivity.selectUserTab();
                    break;
                default:
                    mainActivity.selectHomeTab();
                    break;
            }
        }
    }

    /**
     * Parses a page route with optional query parameters and opens that page.
     *
     * @param url
     */
    public static void navigateToUrl(String url) {
        // For "articleList?typeId=5", the route is "articleList" and the map holds typeId=5. Each
        // parameter must contain '='; one without it makes singleParam[1] throw, which is caught
        // and printed, so nothing opens for the whole URL. A null url ends the same way.
        try {
            HashMap<String, String> map = new HashMap<String, String>();

            if (url.contains("?")) {
                // split takes a regex, hence the escaped '?'.
                String[] urlArray = url.split("\\?");
                url = urlArray[0];
                if (urlArray.length > 1) {
                    String[] paramsArray = urlArray[1].split("&");
                    for (String item : paramsArray) {
                        String[] singleParam = item.split("=");

                        map.put(singleParam[0], singleParam[1]);
                    }
                }
            }

            navigateToPage(url, map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Route names are matched case-sensitively; an unknown name leaves page at -1 and does
     * nothing.
     */
    public static void navigateToPage(String url, HashMap<String, String> map) {
        int page = -1;
        switch (url) {
            case "Home":
                page = 0;
                break;
            case "Mall":
                page = 1;
                break;
            case "PaymentCode":
                page = 2;
                break;
            case "articleList":
                page = 3;
                break;
            case "articleDetail":
                page = 4;
                break;
            case "bill":
                page = 5;
                break;
        }

        switch (page) {
            case 0:
                openMainTab(map);
                break;
            case 1:
                openMall(map);
                break;
            case 2:
                openPaymentCode(map);
                break;
            case 3:
                openArticleList(map);
                break;
            case 4:
                openArticleFromMap(map);
                break;
            case 5:
                openBillList(map);
                break;
        }
    }

    /**
     * Builds a mode-3 article bean carrying the "articleId" parameter as its id, so
     * navigateToService runs the detail fetch. Nothing happens when ActivityStack has no current
     * activity.
     */
    public static void openArticleFromMap(HashMap<String, String> map) {
        ServiceBean serviceBean = new ServiceBean();
        serviceBean.setModeType(3);
        serviceBean.setArticle(true);
        serviceBean.setId(map.get("articleId"));
        if (ActivityStack.getInstance().getCurrentActivity() != null) {
            ServiceNavigator.navigateToService(ActivityStack.getInstance().getCurrentActivity(), serviceBean);
        }
    }

    /**
     * A null or non-numeric pagePlatform is caught here, showing a toast and returning false.
     */
    public static boolean navigateToHomeMsg(Context context, HomeMsgResult result) {
        try {
            ServiceBean serviceBean = new ServiceBean();
            serviceBean.setModeType(Integer.valueOf(result.getPagePlatform()));
            serviceBean.setAppId(result.getPlatformId());
            serviceBean.setServiceMode(result.getPopupUrl());

            // Mode 3 with inline content is rewritten to mode 1 with serviceMode cleared, because
            // mode 1 prefers a URL over content; the popup text becomes the page title.
            if (!TextUtils.isEmpty(result.getContent()) && serviceBean.getModeType() == 3) {
                serviceBean.setExplainDesc(result.getContent());
                serviceBean.setServiceMode(null);
                serviceBean.setServiceName(result.getPopupText());
                serviceBean.setModeType(1);
            }

            ServiceNavigator.navigateToService(context, serviceBean);
            return true;
        } catch (Exception e) {
            Toast.makeText(context, "页面跳转失败了", Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    /**
     * Instead of opening the target directly, the bean is serialized to JSON under "action" and
     * MainActivity is started in a new task. Errors in the first block are swallowed, so a
     * non-numeric event type or a null pushBean still sends a bean with none of the push fields
     * set. False is returned only when building or starting the intent throws.
     */
    public static boolean navigateToPush(Context context, PushBean pushBean) {
        ServiceBean serviceBean = new ServiceBean();
        try {
            if (pushBean != null) {
                serviceBean.setModeType(Integer.valueOf(pushBean.getClientEventType()));
                serviceBean.setAppId(pushBean.getClientEventAppid());
                serviceBean.setServiceMode(pushBean.getClientEventPath());

                // As in navigateToHomeMsg, type "3" with text becomes a mode-1 content page titled
                // with the push title.
                if (!TextUtils.isEmpty(pushBean.getClientEventText()) && "3".equals(pushBean.getClientEventType())) {
                    serviceBean.setExplainDesc(pushBean.getClientEventText());
                    serviceBean.setServiceMode(null);
                    serviceBean.setServiceName(pushBean.getTitle());
                    serviceBean.setModeType(1);
                }
            }
        } catch (Exception e) {
        }

        try {
            Intent intent = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("action", JsonUtils.toJson(serviceBean));
            ActivityStack.getInstance().startActivity(intent);

            Log.w("dddddd","重新打开");
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
