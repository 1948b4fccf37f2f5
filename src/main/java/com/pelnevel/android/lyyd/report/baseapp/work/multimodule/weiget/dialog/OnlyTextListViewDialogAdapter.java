/*
 * Binds each string of the dialog's list into its row by setting it as that row's text.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.dialog;

import android.content.Context;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.adapter.CommonAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.adapter.ViewHolder;

import java.util.List;

/**
 * 仅文本内容类型选择对话框适配器
 */

public class OnlyTextListViewDialogAdapter extends CommonAdapter<String> {

    public OnlyTextListViewDialogAdapter(Context context, List<String> datas,
            int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    /**
     * The holder's convert view is cast straight to TextView, so the item layout must supply a
     * TextView there, or the cast throws ClassCastException.
     */
    @Override
    public void convert(ViewHolder viewHolder, String s, int position) {
        ((TextView) viewHolder.getConvertView()).setText(s);
    }
}
