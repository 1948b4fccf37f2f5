/*
 * compressImageDir is filled at start-up, but currentTakePhotoPath stays null until some caller
 * assigns it.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.path;

/**
 * 文件路径：刚拍的照片，压缩图片的目录（启动时由 ConstantsInitializer 设置）
 */
public class PathConstants {
    public static String currentTakePhotoPath;
    public static String compressImageDir;
}
