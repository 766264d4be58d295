/*
 * Starts driving navigation to a coordinate in one of two map apps by sending a custom-scheme view
 * intent pinned to that app's package. Each public method first asks the package manager whether
 * its app is installed. If it is missing, the method shows a toast and returns. Otherwise it
 * builds that app's URI and hands it to the shared open step.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.ralvefen.commonlibrary.utils.ToastUtil;

/**
 * Opens navigation to a place in the Gaode or Baidu map app, or says that the app is missing.
 */
public class MapUtil {

    private static final String GAODE_PACKAGE = "com.autonavi.minimap";
    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";

    public static void openGaoDeMap(Context context, String address, String lat, String lng) {
        if (!isInstalled(context, GAODE_PACKAGE)) {
            ToastUtil.showOne(context, "请先安装高德地图");
            return;
        }
        // The place name goes through Uri.encode because it may hold spaces, Chinese characters or
        // '&'. lat and lng are inserted unchanged, so callers must pass plain decimal strings.
        String uri = "androidamap://navi?sourceApplication=" + context.getPackageName()
                + "&poiname=" + Uri.encode(address) + "&lat=" + lat + "&lon=" + lng + "&dev=0&style=2";
        open(context, GAODE_PACKAGE, uri);
    }

    /**
     * The coordinates are the Gaode ones (gcj02), which Baidu is told.
     */
    public static void openBaiduMap(Context context, String address, String lat, String lng) {
        if (!isInstalled(context, BAIDU_PACKAGE)) {
            ToastUtil.showOne(context, "请先安装百度地图");
            return;
        }
        // The destination is given as latlng:lat,lng joined to the encoded name by a bar.
        // coord_type tells the app which datum those numbers use.
        String uri = "baidumap://map/direction?destination=latlng:" + lat + "," + lng + "|name:" + Uri.encode(address)
                + "&coord_type=gcj02&mode=driving&src=" + context.getPackageName();
        open(context, BAIDU_PACKAGE, uri);
    }

    private static void open(Context context, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Pinning the package stops any other app that handles the same scheme from receiving the
        // intent.
        intent.setPackage(packageName);
        context.startActivity(intent);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package details. The lookup is used only for its
            // NameNotFoundException, which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
