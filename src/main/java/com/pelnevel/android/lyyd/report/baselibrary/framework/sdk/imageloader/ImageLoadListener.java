package com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.imageloader;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片加载过程的回调
 */
public abstract class ImageLoadListener extends SimpleImageLoadingListener {
}
