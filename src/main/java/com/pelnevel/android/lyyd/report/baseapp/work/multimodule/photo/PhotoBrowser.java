/*
 * Opens BrowsePhotosActivity with a photo list, a start index and an optional mode, under the
 * extra keys that activity reads.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.photo;

import android.app.Activity;
import android.content.Intent;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.BrowsePhotosActivity;

import java.util.ArrayList;

/**
 * 打开图片浏览页
 */
public class PhotoBrowser {

    public static void show(Activity activity, ArrayList<String> photos, int position, BrowsePhotosActivity.ExtraOperation operation) {
        Intent intent = new Intent(activity, BrowsePhotosActivity.class);
        intent.putStringArrayListExtra("photoUrlList", photos);
        intent.putExtra("startPosition", position);
        // The enum is Serializable, so it travels in the intent, and BrowsePhotosActivity compares
        // it against DELETE.
        intent.putExtra("extraOperation", operation);
        // 删除了图片时以 4818 带回剩下的图片
        activity.startActivityForResult(intent, 4818);
    }
}
