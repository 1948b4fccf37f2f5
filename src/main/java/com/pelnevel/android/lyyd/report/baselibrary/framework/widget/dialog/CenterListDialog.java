/*
 * A list dialog of strings built on OnlyTextListViewDialog. It adapts OnTextSelectListener to this
 * class's OnItemClickListener so the selected text reaches the caller.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog;

import android.content.Context;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.dialog.OnTextSelectListener;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.dialog.OnlyTextListViewDialog;

import java.util.List;

/**
 * 屏幕中间的文本列表对话框，点击一项后关闭并回调该项文本
 */
public class CenterListDialog extends OnlyTextListViewDialog {

    public interface OnItemClickListener {
        void onItemClick(String item);
    }

    public CenterListDialog(Context context, final OnItemClickListener listener, List<String> items) {
        super(context, items, new OnTextSelectListener() {
            @Override
            public void onTextSelect(String text) {
                // listener is captured when the dialog is built and must not be null.
                listener.onItemClick(text);
            }
        });
    }
}
