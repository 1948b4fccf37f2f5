/*
 * Shows a list of strings in the list dialog and reports the one tapped. The constructor stores
 * the items and the listener, then installs an adapter and a click handler. That handler passes
 * items.get(position) to whichever listener is current, then closes the dialog.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.pelnevel.android.lyyd.report.baseapp.R;

import java.util.List;

/**
 * 仅文本内容类型选择对话框
 */

public class OnlyTextListViewDialog extends AbstractOnlyListViewDialog {
    private OnTextSelectListener listener;
    private List<String> items;

    protected OnlyTextListViewDialog(Context context, List<String> items) {
        this(context, items, null);
    }

    public OnlyTextListViewDialog(Context context, List<String> items,
            OnTextSelectListener listener) {
        super(context);
        this.items = items;
        this.listener = listener;
        initView();
    }

    /**
     * This is private, so it does not replace the parent's initView: the parent's version runs
     * inside super(context), and this one runs afterwards.
     */
    private void initView() {
        setWidthScale(0.7f);
        setAdapter(new OnlyTextListViewDialogAdapter(context, items,
                R.layout.only_text_lv_dialog_item));
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onTextSelect(items.get(position));
                }
                // This runs even when the listener is null, so every tap closes the dialog.
                dismiss();
            }
        });
    }

    public void setListener(OnTextSelectListener listener) {
        this.listener = listener;
    }
}
