/*
 * Service with no binding that watches the external image store. When the newest image's path
 * contains "screenshot" in any letter case and is newer than the last one handled, it routes to
 * RouteKeys.feedbackMain with that path under "data". latestImagePath both returns the newest path
 * and stores its DATE_ADDED in latestDateAdded, which onChange compares with handledDateAdded.
 */
package com.pelnevel.android.lyyd.feedback.widget;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;

import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.Router;

/**
 * 监听截屏：用户截屏后打开意见反馈，并带上截图
 */
public class ScreenShotService extends Service {
    private ContentObserver observer;
    private long latestDateAdded;
    private long handledDateAdded;

    @Override
    public void onCreate() {
        super.onCreate();
        observer = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                String path = latestImagePath();
                // The comparison is strict, so a second change with the same DATE_ADDED opens
                // nothing, and neither does a newest image that is not a screenshot.
                if (path != null && path.toLowerCase().contains("screenshot") && latestDateAdded > handledDateAdded) {
                    handledDateAdded = latestDateAdded;
                    Bundle bundle = new Bundle();
                    bundle.putString("data", path);
                    Router.navigateTo(RouteKeys.feedbackMain, bundle);
                }
            }
        };
        // Sets the baseline before registering, so images already present, old screenshots
        // included, never trigger feedback.
        latestImagePath();
        handledDateAdded = latestDateAdded;
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    private String latestImagePath() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Column indexes follow the projection: 0 is DATA and 1 is DATE_ADDED. When there are
            // no rows, latestDateAdded keeps its old value.
            latestDateAdded = cursor.getLong(1);
            return cursor.getString(0);
        } finally {
            cursor.close();
        }
    }

    @Override
    public void onDestroy() {
        getContentResolver().unregisterContentObserver(observer);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
