/*
 * Stand-in for the Baidu speech demo's file helper (not served by any registry): makes a folder.
 */
package com.baidu.aip.asrwakeup3.core.util;

import java.io.File;

public class FileUtil {
    public static boolean makeDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
