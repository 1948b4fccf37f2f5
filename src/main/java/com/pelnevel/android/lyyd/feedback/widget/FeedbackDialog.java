/*
 * Dialog whose content is a bare ListView of feedback type names; choosing a row reports the
 * matching FeedbackTypes to the listener and dismisses the dialog.
 */
package com.pelnevel.android.lyyd.feedback.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelnevel.android.lyyd.feedback.entity.FeedbackTypes;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractBaseDialog;

import java.util.ArrayList;

/**
 * 选择问题模块：列出反馈类型，点选一项后关闭
 */
public class FeedbackDialog extends AbstractBaseDialog {
    private ListView listView;
    private OnTypeSelectListener listener;

    public FeedbackDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        listView = new ListView(getContext());
        listView.setBackgroundColor(0xFFFFFFFF);
        return listView;
    }

    /**
     * listView is only assigned in createContentView, so this must run after the base dialog has
     * built its content. Names are added in the order of types, so a row's position is also its
     * index into types.
     */
    public void setTypes(final ArrayList<FeedbackTypes> types) {
        ArrayList<String> names = new ArrayList<>();
        for (FeedbackTypes type : types) {
            names.add(type.name);
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a tap only dismisses the dialog.
                if (listener != null) {
                    listener.onTypeSelected(types.get(position));
                }
                dismiss();
            }
        });
    }

    public void setOnTypeSelectListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTypeSelectListener {
        void onTypeSelected(FeedbackTypes type);
    }
}
