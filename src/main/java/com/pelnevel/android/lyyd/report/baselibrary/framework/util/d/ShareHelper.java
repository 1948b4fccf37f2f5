/*
 * Opens the ShareSDK one-key share dialog for a titled link with a description and an image, and
 * turns the SDK's platform callbacks into ShareCallback calls. showShare initialises MobSDK,
 * applies the common dialog settings and builds the link. It then sets the content, wires the
 * listener and a per-platform tag customiser, and shows the dialog. getErrorMessage turns share
 * failures into localized strings for the error callback.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util.d;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQClientNotExistException;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatFavoriteNotSupportedException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.pelnevel.android.lyyd.report.baselibrary.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.mob.MobSDK;

import java.util.HashMap;

public class ShareHelper {
    /**
     * Passes a null image, so the app_icon_url string resource is used as the image.
     */
    public static void showShare(Context context, String title, String description, String shareUrl, ShareCallback callback, String tag) {
        showShare(context, title, description, shareUrl, null, callback, tag);
    }

    public static void showShare(final Context context, String title, String description, String shareUrl, String imageUrl, final ShareCallback callback, final String tag) {
        // A null context is only logged; no callback fires.
        if (context == null) {
            LogUtil.d(ShareHelper.class, "method showShareWindow()：context is null.");
            return;
        }
        MobSDK.init(context);
        final OnekeyShare oks = new OnekeyShare();
        setCommonSettings2(context, oks);
        oks.setTitle(title);
        // shareUrl must not be null, because new StringBuilder(null) throws NullPointerException.
        // The suffix is joined with & when the URL already contains ?, and with ? otherwise.
        StringBuilder stringBuilder = new StringBuilder(shareUrl);
        if (shareUrl.contains("?")) {
            stringBuilder.append("&" + getUrlSuffix());
        } else {
            stringBuilder.append("?" + getUrlSuffix());
        }
        oks.setTitleUrl(stringBuilder.toString());
        oks.setUrl(stringBuilder.toString());
        oks.setText(description);
        // A null or empty imageUrl falls back to the app_icon_url string resource.
        oks.setImageUrl(TextUtils.isEmpty(imageUrl) ? context.getString(R.string.app_icon_url) : imageUrl);
        // All three SDK events are dropped when callback is null.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // The stack trace and log line are also produced only when a callback exists,
                // after the message has been delivered.
                if (callback != null) {
                    String errorMsg = getErrorMessage(context, throwable);
                    callback.onError(errorMsg);
                    throwable.printStackTrace();
                    String str = throwable.toString();
                    LogUtil.d(ShareHelper.class, "share fail because of " + str);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Every platform gets exactly one tag, and a null tag becomes a single
                // empty-string entry.
                paramsToShare.setTags(tag == null ? new String[]{""} : new String[]{tag});
            }
        });
        // Called last, so the listener and the customiser are in place before any platform is
        // chosen.
        oks.show(context);

    }


    private static String getUrlSuffix() {
        StringBuilder stringBuilder = new StringBuilder();
        return stringBuilder.toString();
    }

    /**
     * Turns on dialog mode and silent sharing, disables SSO on authorisation, and sets the site
     * name and official URL from resources. A null context or oks is only logged.
     */
    private static void setCommonSettings2(Context context, OnekeyShare oks) {
        if (context == null || oks == null) {
            LogUtil.d(ShareHelper.class, "method setCommonSettings()：context or oks = null.");
            return;
        }
        oks.setDialogMode(true);
        oks.disableSSOWhenAuthorize();
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl(context.getString(R.string.app_official_url));
        oks.setSilent(true);
    }

    private static String getErrorMessage(Context context, Throwable throwable) {
        String errorMsg = context.getResources().getString(R.string.authorize_error_please_try_again);

        // The three WeChat exceptions share one client-unavailable message and QQ's missing client
        // has its own. Any other throwable uses JsonUtil.getThrowableMessage.
        if (throwable instanceof WechatClientNotExistException) {
            errorMsg = context.getResources().getString(R.string.ssdk_wechat_client_inavailable);
        } else if (throwable instanceof WechatFavoriteNotSupportedException) {
            errorMsg = context.getResources().getString(R.string.ssdk_wechat_client_inavailable);
        } else if (throwable instanceof WechatTimelineNotSupportedException) {
            errorMsg = context.getResources().getString(R.string.ssdk_wechat_client_inavailable);
        } else if (throwable instanceof QQClientNotExistException) {
            errorMsg = context.getResources().getString(R.string.ssdk_qq_client_inavailable);
        } else {
            errorMsg = JsonUtil.getThrowableMessage(throwable);
        }
        return errorMsg;
    }
}
