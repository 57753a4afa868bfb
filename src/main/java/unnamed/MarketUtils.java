/*
 * Sends the user to a store page for this app. openAppMarket scans the installed packages for the
 * first match in a fixed, ordered list of store packages and opens a market details URI restricted
 * to that store. When none is installed, it opens a web page with whatever handles ACTION_VIEW.
 * Every launch adds FLAG_ACTIVITY_NEW_TASK, so a non-activity context can start it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MarketUtils {
    public static List<String> getInstalledPackageNames(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Flag 0 requests only basic package info; a null list gives an empty result rather than
        // failing.
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        List<String> installedPackageNames = new ArrayList<>();
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                installedPackageNames.add(installedPackages.get(i).packageName);
            }
        }
        return installedPackageNames;
    }

    public static void openAppMarket(Context context) {
        //查找排名靠前的市场，优先打开当前设备中存在的应用商店
        String selectedMarket = findMarketPackage(context);
        if (selectedMarket != null) {
            openMarketDetail(context, DensityUtils.getPackageName(context), selectedMarket);
        } else {
            //跳转应用宝
            String marketUrl = "https://a.app.qq.com/o/simple.jsp?pkgname=com.example.app";
            // Fallback when neither listed store is installed; the page opens in whichever app
            // handles ACTION_VIEW for it.
            Uri uri = Uri.parse(marketUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        }


    }


    /**
     * 返回设备上已安装的第一个应用商店的包名
     *
     * @return packageName，没有则为 null
     */
    private static String findMarketPackage(Context context) {

        // 市场排名
        String[] marketPackageName = new String[]{
                // 华为市场
                "com.huawei.appmarket",
                // 腾讯应用商店
                "com.tencent.android.qqdownloader"
        };

        List<String> installedPackageNames = getInstalledPackageNames(context);

        // Array order is the priority: with both stores installed, the Huawei one is returned
        // because it is checked first.
        for (int i = 0; i < marketPackageName.length; i++) {
            if (installedPackageNames.contains(marketPackageName[i])) {
                return marketPackageName[i];
            }
        }

        return null;
    }

    /**
     * jump to app market detail
     *
     * @param packageName app package name
     * @param marketPkg   app market package name
     */
    public static void openMarketDetail(Context context, String packageName,
                                        String marketPkg) {
        try {
            // A null or empty package name returns without launching anything.
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // With a store package set, only that app may handle the intent; without one, any
            // market handler can take it.
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
