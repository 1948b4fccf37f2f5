/*
 * Shows a two-row list dialog offering camera or album as a picture source and reports the choice
 * to a PhotoSourceListener, given in the constructor or later through setListener. Every row click
 * closes the dialog, whether or not a listener is set.
 */
package com.pelnevel.android.report.mobile_campus.module.app.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.pelnevel.android.lyyd.report.baseapp.AppResources;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.dialog.AbstractOnlyListViewDialog;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.dialog.OnlyTextListViewDialogAdapter;

import java.util.ArrayList;

/**
 * <p>
 * 类描述：图片来源弹窗
 * </p>
 */
public class PhotoSourceDialog extends AbstractOnlyListViewDialog {
    private PhotoSourceListener listener;
    private int sourceType;

    public PhotoSourceDialog(Context context, int sourceType) {
        this(context, sourceType, null);
    }

    public PhotoSourceDialog(Context context, int sourceType, PhotoSourceListener listener) {
        super(context);
        this.listener = listener;
        this.sourceType = sourceType;
        initView();
    }

    private void initView() {
        // Dims the screen behind at 0.7; the rows are added camera first, then album, which is the
        // order the position check below relies on.
        setDimAmount(0.7f);
        ArrayList<String> data = new ArrayList<>();
        data.add("拍照");
        data.add("图片");
        setAdapter(new OnlyTextListViewDialogAdapter(context, data, AppResources.Layout.only_text_lv_dialog_item));
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Position 0 means camera; any other position is treated as album.
                    if (position == 0) {
                        listener.onCameraSelected();
                    } else {
                        listener.onAlbumSelected();
                    }
                }
                PhotoSourceDialog.this.dismiss();
            }
        });
    }

    public void setListener(PhotoSourceListener listener) {
        this.listener = listener;
    }

    public interface PhotoSourceListener {
        void onCameraSelected();

        void onAlbumSelected();
    }
}
