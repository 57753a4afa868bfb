/*
 * Registers the app's WeChat AppID through the WeChat API, using the application context.
 */
package unnamed;

import com.mimevik.app.App;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 同意隐私政策后才启动的第三方 SDK
 */
public class SdkInitializer {

    public static void init() {
        WXAPIFactory.createWXAPI(App.getInstance(), MiniProgramHelper.WX_APP_ID, true).registerApp(MiniProgramHelper.WX_APP_ID);
    }
}
