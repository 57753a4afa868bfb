/*
 * Launches a released mini program through the WeChat SDK. The API is created with the app's
 * WX_APP_ID, and the target is the given mini program id. openMiniProgramPage targets this app's
 * own MINI_PROGRAM_ID.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 通过微信打开小程序（支付等都在小程序中完成）
 */
public class MiniProgramHelper {
    // 微信开放平台的 AppID 和本应用小程序的原始 ID
    static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";

    /**
     * @return 是否已唤起微信打开小程序
     */
    public static boolean openMiniProgram(Context context, String appId, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        // Without WeChat installed the request cannot be sent, so the user gets a toast and the
        // method returns false.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信", Toast.LENGTH_SHORT).show();
            return false;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = appId;
        req.path = path;
        // The target is always the release build of the mini program, never a development or trial
        // build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // The result reports whether the request was sent to WeChat, not whether the page opened.
        return api.sendReq(req);
    }

    /**
     * 打开本应用小程序的页面
     */
    public static void openMiniProgramPage(Context context, String path) {
        // The boolean result is dropped here; a missing WeChat still shows the toast.
        openMiniProgram(context, MINI_PROGRAM_ID, path);
    }
}
