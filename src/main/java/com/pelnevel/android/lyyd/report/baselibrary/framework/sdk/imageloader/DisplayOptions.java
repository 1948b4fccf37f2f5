/*
 * Builds one Universal Image Loader DisplayImageOptions in the constructor from placeholder
 * images, a corner radius and a cache flag, and always returns that same object.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.imageloader;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片显示参数：圆角、加载中/空地址/失败时的占位图、是否缓存
 */
public class DisplayOptions {
    private final DisplayImageOptions options;

    public DisplayOptions(int cornerRadius, int loadingRes, int emptyRes, int failRes, boolean cache) {
        // The one cache flag turns memory and disk caching on or off together.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(emptyRes)
                .showImageOnFail(failRes)
                .cacheInMemory(cache)
                .cacheOnDisk(cache);
        // A radius of 0 or less keeps the library's default displayer, so the image is shown with
        // square corners.
        if (cornerRadius > 0) {
            builder.displayer(new RoundedBitmapDisplayer(cornerRadius));
        }
        options = builder.build();
    }

    public DisplayImageOptions getOptions() {
        return options;
    }
}
