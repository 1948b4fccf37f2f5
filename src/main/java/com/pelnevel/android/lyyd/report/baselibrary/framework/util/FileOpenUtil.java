package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 用其他应用打开文件
 */
public class FileOpenUtil {

    /**
     * 按扩展名取 MIME 类型，无法识别时返回 null
     */
    public static Intent getOpenFileIntent(String filePath) {
        // The extension comes from the file URI: "x.PDF" gives "PDF", which is lower-cased to
        // "pdf" and maps to "application/pdf". With no extension the lookup finds nothing, and
        // null is returned.
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(filePath)).toString());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        if (mimeType == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent start from a context that is not an Activity, and the read
        // grant lets the receiving app open the data.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), mimeType);
        return intent;
    }

    /**
     * 拍照保存的位置，允许相机写入
     */
    public static Uri getUriForFile(Intent intent, String filePath) {
        // The write grant is added to the caller's intent; the caller then attaches the returned
        // Uri to it.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return Uri.fromFile(new File(filePath));
    }
}
