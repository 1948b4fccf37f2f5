/*
 * Stand-in for the ShareSDK one-key share panel: it keeps what is to be shared; with no share
 * platform on this device, showing it cancels the share.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private String title;
    private String url;
    private PlatformActionListener callback;

    public void setDialogMode(boolean dialogMode) {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setSilent(boolean silent) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setText(String text) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
    }

    /**
     * No panel is shown here, and a cancel with a null platform is always reported, unlike
     * ShareSDK, which opens its share panel.
     */
    public void show(Context context) {
        Log.i("OnekeyShare", "share " + title + " " + url + ": no share platform");
        if (callback != null) {
            callback.onCancel(null, 0);
        }
    }
}
