package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.image;

/**
 * 图片相关常量
 */
public class ImageConstant {
    /**
     * 上传前压缩图片的 JPEG 质量
     */
    public static final int COMPRESS_PARAM = 80;
}
