/*
 * Decodes an image twice, first for its size and then at a power-of-two sample size, and writes
 * the result as a JPEG of the given quality into the application cache directory.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理
 */
public class ImageUtil {

    /**
     * 把图片缩到长边不超过 1280 像素，以 quality 质量存为 JPEG，返回新文件路径；失败时返回原路径
     */
    public static String compress(String path, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // The name is "compress_" plus the source file name, so compressing another file with the
        // same name replaces the earlier output.
        File file = new File(BaselibarayApplication.getApplication().getCacheDir(), "compress_" + new File(path).getName());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return path;
        } finally {
            // The finally block recycles the bitmap after compress, on both the success path and
            // the IOException path.
            bitmap.recycle();
        }
    }
}
