/*
 * Stand-in for a ShareSDK platform: it answers whether that platform's client app is installed.
 */
package cn.sharesdk.framework;

import android.content.pm.PackageManager;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

public class Platform {
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isClientValid() {
        try {
            BaselibarayApplication.getApplication().getPackageManager().getPackageInfo(clientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private String clientPackage() {
        // Any name but "Wechat" checks the QQ package here, while in ShareSDK each platform checks
        // its own client.
        return "Wechat".equals(name) ? "com.tencent.mm" : "com.tencent.mobileqq";
    }

    /**
     * What is shared to a platform.
     */
    public static class ShareParams {
        private String[] tags;

        public void setTags(String[] tags) {
            this.tags = tags;
        }
    }
}
