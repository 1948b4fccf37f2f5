/*
 * Stand-in for the Baidu speech demo's file helper (not served by any registry): makes a folder.
 */
package com.baidu.aip.asrwakeup3.core.b;

import java.io.File;

public class a_2 {
    public static boolean a(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
