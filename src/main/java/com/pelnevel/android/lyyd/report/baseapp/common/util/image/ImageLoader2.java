/*
 * Wraps the Universal-Image-Loader singleton to show drawable, file and network images, build
 * DisplayOptions, shrink images into new JPEG files and turn relative image paths into full URLs.
 * The library must be set up by init before images are displayed; the isInited guard makes
 * repeated init calls do nothing. The two static host fields are set by their setters and read by
 * getImageUrl at call time, which falls back to NetHostConfig.getBaseUrl when the chosen host is
 * empty.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.image;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetHostConfig;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.imageloader.DisplayOptions;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.imageloader.ImageLoadListener;

/**
 * 网络图片加载（Universal-Image-Loader）
 */
public class ImageLoader2 {
    private static String schoolHost;
    private static String lianyiHost;

    public static void init(Application app) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
    }

    public static void clearCache() {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    public static void displayImage(int tag, String url, ImageView imageView, DisplayOptions options) {
        displayImage(tag, url, imageView, options, null);
    }

    /**
     * options must be non-null because getOptions is called on it. listener may be null, which is
     * what the shorter overload passes.
     */
    public static void displayImage(int tag, String url, ImageView imageView, DisplayOptions options, ImageLoadListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, options.getOptions(), listener);
    }

    /**
     * 显示本地图片资源 resId，或图片地址 path（本地文件路径或网络地址）
     */
    public static void loadImage(Context context, Integer resId, String path, ImageView imageView, boolean cache, ImageLoadListener listener, float scale) {
        String uri = resId != null ? "drawable://" + resId : (path != null && path.startsWith("/") ? "file://" + path : path);
        // Corner radius and placeholder resources are all 0 here; only cache comes from the
        // caller.
        ImageLoader.getInstance().displayImage(uri, imageView, createOptions(0, 0, 0, 0, cache).getOptions(), listener);
    }

    /**
     * 头像等默认的显示参数，round 为 true 时显示为圆形
     */
    public static DisplayOptions createOptions(boolean round) {
        return new DisplayOptions(round ? 1000 : 0, 0, 0, 0, true);
    }

    public static DisplayOptions createOptions(int cornerRadius, int loadingRes, int emptyRes, int failRes, boolean cache) {
        return new DisplayOptions(cornerRadius, loadingRes, emptyRes, failRes, cache);
    }

    /**
     * 压缩图片：长边不超过 1280 像素，以 JPEG 存入 dir，返回新文件路径；读不出的图片返回原路径
     */
    public static String compressImage(String path, String dir) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // inSampleSize doubles until the long side divided by it is at most 1280. For example,
        // 4000x3000 tries 1 (4000), then 2 (2000), then stops at 4 (1000).
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(path, options);
        // An unreadable image returns the original path, so callers get a path string either way.
        if (bitmap == null) {
            return path;
        }
        // The timestamp in the name keeps repeated compressions of the same source from
        // overwriting each other.
        java.io.File file = new java.io.File(dir, "compress_" + System.currentTimeMillis() + "_" + new java.io.File(path).getName());
        file.getParentFile().mkdirs();
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
            return file.getAbsolutePath();
        } catch (java.io.IOException e) {
            return path;
        }
    }

    public static void setSchoolHost(String host) {
        schoolHost = host;
    }

    public static void setLianyiHost(String host) {
        lianyiHost = host;
    }

    public static String getImageUrl(String path) {
        return getImageUrl(path, false);
    }

    /**
     * 相对地址补全为完整地址；fromLianyi 为 true 时取联奕服务器地址
     */
    public static String getImageUrl(String path, boolean fromLianyi) {
        // Empty paths and anything starting with "http", which includes "https", come back
        // unchanged.
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            return path;
        }
        String host = fromLianyi ? lianyiHost : schoolHost;
        if (TextUtils.isEmpty(host)) {
            host = NetHostConfig.getBaseUrl();
        }
        return host + (path.startsWith("/") ? "" : "/") + path;
    }
}
