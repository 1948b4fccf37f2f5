/*
 * Image loading listener that turns the library's FailReason into a string for its own failure
 * callback; the other stages stay empty unless overridden.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.imageloader;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片加载过程的回调
 */
public abstract class ImageLoadListener extends SimpleImageLoadingListener {

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The reason is the name of the fail type, such as "IO_ERROR" or "OUT_OF_MEMORY".
        onLoadingFailed(imageUri, view, String.valueOf(failReason.getType()));
    }

    /**
     * 加载失败，reason 为失败的原因
     */
    public void onLoadingFailed(String imageUri, View view, String reason) {
    }
}
