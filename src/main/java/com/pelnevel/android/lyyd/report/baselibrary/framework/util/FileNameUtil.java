/*
 * File helpers for names, folder sizes, clearing a folder in the background and saving Base64 data
 * to the download directory from AppEnvironment. The size and delete code both walk directories
 * recursively, treating anything whose listFiles is null as a plain file.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.os.Handler;
import android.util.Base64;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.AppEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件名工具
 */
public class FileNameUtil {

    /**
     * 把文件名中不能用于保存的字符换成下划线，得到在目录 dir 下可用的文件名
     */
    public static String getAvailableFileName(String dir, String fileName) {
        // Each of \ / : * ? " < > | becomes "_", so "a/b?.pdf" becomes "a_b_.pdf"; the result is
        // then trimmed.
        String name = fileName.replaceAll("[\\\\/:*?\"<>|]", "_").trim();
        // A name that is empty after trimming becomes "download".
        return name.isEmpty() ? "download" : name;
    }

    /**
     * 目录大小，单位 KB
     */
    public static double getFolderSize(String path) {
        // Bytes are divided by 1024, so 2048 bytes gives 2.0.
        return sizeOf(new File(path)) / 1024.0;
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            // listFiles returns null for a plain file and for a directory it cannot read; both
            // count by length.
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * 在后台删除目录下的全部文件，完成后向 handler 发送消息 0
     */
    public static void deleteFolder(final String path, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the contents are removed; the folder itself is kept.
                File[] children = new File(path).listFiles();
                if (children != null) {
                    for (File child : children) {
                        delete(child);
                    }
                }
                // The message is sent even when the path is missing or deletes fail, and it is
                // handled on the handler's own thread.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children are deleted first, because a directory can be deleted only once it is empty.
        file.delete();
    }

    /**
     * 把 Base64 数据解码后存入下载目录中的 fileName
     */
    public static boolean saveBase64ToFile(String base64, String fileName) throws IOException {
        File dir = new File(AppEnvironment.downloadDir);
        // Returns false only when the directory is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // An existing file with the same name is overwritten.
        FileOutputStream out = new FileOutputStream(new File(dir, fileName));
        try {
            // Invalid Base64 makes decode throw IllegalArgumentException; the stream is closed
            // either way.
            out.write(Base64.decode(base64, Base64.DEFAULT));
        } finally {
            out.close();
        }
        return true;
    }
}
