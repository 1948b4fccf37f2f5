/*
 * Works as a trampoline activity. When created, it launches the system content picker for images,
 * allowing several picks only when the requested maximum is above one. The picked URIs are capped
 * at that maximum and turned into file paths where possible. The list goes back to the caller
 * under KEY_SELECTED_PHOTOS, and then the activity finishes. Callers start it with the intent from
 * createIntent.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * 从相册选择照片，结果放在 SELECTED_PHOTOS（本地路径列表）中返回
 */
public class PhotoPicker extends Activity {
    private static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    /**
     * 打开本应用的通知设置
     */
    public static Intent createSettingsIntent() {
        return new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication.getApplication().getPackageName());
    }

    public static Intent createIntent(Context context, int maxCount) {
        return new Intent(context, PhotoPicker.class).putExtra(EXTRA_MAX_COUNT, maxCount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // With a maximum of 1, which is also the default when no extra is given, the picker allows
        // a single image only.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1) > 1);
        startActivityForResult(pick, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        int max = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
        if (resultCode == RESULT_OK && data != null) {
            // Several picks arrive in ClipData, while a single pick may arrive only through
            // getData, so both are checked. Example: with max 3 and 5 chosen items, the first 3
            // are kept.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount() && paths.size() < max; i++) {
                    paths.add(toPath(data.getClipData().getItemAt(i).getUri()));
                }
            } else if (data.getData() != null) {
                paths.add(toPath(data.getData()));
            }
        }
        // An empty list, whether from a cancel or from no data, reports RESULT_CANCELED but still
        // carries the empty list.
        setResult(paths.isEmpty() ? RESULT_CANCELED : RESULT_OK, new Intent().putStringArrayListExtra(KEY_SELECTED_PHOTOS, paths));
        finish();
    }

    /**
     * A file URI maps straight to its path. A content URI is looked up in the media DATA column,
     * and the URI string is returned when the query gives no cursor or no row.
     */
    private String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.toString();
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : uri.toString();
        } finally {
            cursor.close();
        }
    }
}
