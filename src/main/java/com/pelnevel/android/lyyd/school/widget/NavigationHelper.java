/*
 * Opens a map app's route planner between a source point and a destination point.
 * showNavigationChooser checks installed packages one by one and shows a confirmation dialog for
 * the first one it finds. On confirm, it calls the matching navigateBy method, which builds that
 * app's URI from the place names, coordinates and travel mode and starts an activity with it. The
 * int model argument reaches all three builders: navigateByBaidu and navigateByTencent map 2 to
 * walking, 3 to riding and any other value to driving, while navigateByAmap passes it through
 * unchanged as the t parameter.
 */
package com.pelnevel.android.lyyd.school.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialog;
import com.pelnevel.android.lyyd.school.R;

/**
 * 导航相关
 */
public class NavigationHelper {


    /**
     * 根据高德地图导航
     */
    public static void navigateByAmap(final Context context,String sourceName, String desName,final double sourLatitude,final double sourLongitude,final double desLatitude,final double desLongitude,int model){
        // Place names pass through Uri.encode, so spaces or separators in them stay inside their
        // own query value. Coordinates are appended as raw doubles, and dev=0 and rideType=bike
        // are sent whatever model is.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://route/plan/?sourceApplication="
                + context.getString(R.string.app_name)+ "&sname="+Uri.encode(sourceName)+ "&dname="+Uri.encode(desName)+ "&slat="+sourLatitude
                + "&slon="+sourLongitude+"&dev=0&dlat="+desLatitude+"&dlon="+desLongitude+"&t="+model+"&rideType=bike"));
        intent.addCategory("android.intent.category.DEFAULT");
        // Pinning the package limits the intent to com.autonavi.minimap; showNavigationChooser
        // checks that this package is installed before it ever calls this method.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    /**
     * 百度导航
     */
    public static void navigateByBaidu(final Context context,String sourceName, String desName,double sourLatitude,double sourLongitude,double desLatitude,double desLongitude,int model){
        Intent intent = new Intent();
        // Both points go through MapCoordConverter.toBaiduCoord before being written into the URI;
        // index 0 becomes the first latlng component and index 1 the second.
        double[] sourBaidu = MapCoordConverter.toBaiduCoord(sourLatitude, sourLongitude);
        double[] desBaidu = MapCoordConverter.toBaiduCoord(desLatitude, desLongitude);
        // For example, model 3 gives riding, model 2 gives walking, and 1 or any other value falls
        // back to driving.
        String modeCode = "driving";
        if (model == 3){
            modeCode = "riding";
        }else if (model == 2){
            modeCode ="walking";
        }
        intent.setData(Uri.parse("baidumap://map/direction?" +
                "origin=name:"+sourceName+"|latlng:"+sourBaidu[0]+","+sourBaidu[1]+
                "&destination=name:"+desName+"|latlng:"+desBaidu[0]+","+desBaidu[1]+"&" +
                "mode="+modeCode+
                "&src=YOUR_BAIDU_SRC"));
        context.startActivity(intent);
    }

    /**
     * 腾讯地图导航
     */
    public static void navigateByTencent(final Context context,String sourceName, String desName,double sourLatitude,double sourLongitude,double desLatitude,double desLongitude,int model){
        Intent intent = new Intent();
        // Same model mapping as navigateByBaidu with this scheme's words (3 → bike, 2 → walk, else
        // drive); the coordinates here are used as passed, with no conversion.
        String modeCode = "drive";
        if(model == 3){
            modeCode = "bike";
        }else if (model == 2){
            modeCode = "walk";
        }
        intent.setData(Uri.parse("qqmap://map/routeplan?" +
                "type="+modeCode+
                "&from="+sourceName+"" +
                "&fromcoord="+sourLatitude+","+sourLongitude+
                "&to="+desName+"&tocoord="+desLatitude+","+desLongitude+
                "&referer=YOUR_TENCENT_MAP_KEY"));
        context.startActivity(intent);
    }

    /**
     * 判断app是否安装
     */
    public static boolean isAppInstalled(Context context, String packname) {
        // Returns true only when getPackageInfo returns normally. Any exception, including the one
        // thrown for a package that is not installed, leaves packageInfo null and yields false.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packname, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }


    /**
     * 显示导航选择
     */
    public static void showNavigationChooser(final Context context,final String sourceAddress, final String desAddress, final double sourLatitude, final double sourLongitude, final double desLatitude, final double desLongitude, final int model){
        //按高德、百度、腾讯的顺序判断已安装的应用
        if (isAppInstalled(context,"com.autonavi.minimap")) {
            // The navigation call sits inside onConfirm, so nothing launches unless the user
            // accepts the dialog; the captured arguments are final so the anonymous callback can
            // use them.
            ConfirmCallback callback =
                    new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            navigateByAmap(context, sourceAddress, desAddress, sourLatitude, sourLongitude, desLatitude, desLongitude, model);}
                    };
            new ConfirmDialog(context, "是否打开高德地图？", callback).show();
        }else if (isAppInstalled(context,"com.baidu.BaiduMap")){
            ConfirmCallback callback =
                    new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            navigateByBaidu(context, sourceAddress, desAddress, sourLatitude, sourLongitude, desLatitude, desLongitude, model);}
                    };
            new ConfirmDialog(context, "是否打开百度地图？", callback).show();
        }else if (isAppInstalled(context,"com.tencent.map")){
            ConfirmCallback callback =
                    new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            navigateByTencent(context, sourceAddress, desAddress, sourLatitude, sourLongitude, desLatitude, desLongitude, model);}
                    };
            new ConfirmDialog(context, "是否打开腾讯地图？", callback).show();
        }else {
            // Reached only when none of the three checked packages is installed.
            BaseToastUtil.showIfTopActivity(context, "请安装高德地图！");
        }
    }

}
