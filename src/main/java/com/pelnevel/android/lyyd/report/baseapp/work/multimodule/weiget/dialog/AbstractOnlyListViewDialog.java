/*
 * Provides a dialog base whose only content is a ListView. createContentView inflates the layout
 * once and caches it. The constructor then finds the list and sets the dialog width, the
 * background and the list dividers. Subclasses fill the list through setAdapter and
 * setOnItemClickListener.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.pelnevel.android.lyyd.report.baseapp.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractBaseDialog;

/**
 * 只有一个ListView的Dialog
 */
public class AbstractOnlyListViewDialog extends AbstractBaseDialog {
    /**
     * Set only by createContentView and read by initView, so createContentView must have run
     * before the constructor body, or findViewById is called on null.
     */
    private View contentView;
    protected ListView listView;

    @Override
    protected View createContentView() {
        // Inflating only when null makes repeated calls return the same view that initView styled.
        if (contentView == null) {
            contentView = getLayoutInflater().inflate(R.layout.common_lv_rl, null);
        }
        return contentView;
    }

    public AbstractOnlyListViewDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        listView = (ListView) contentView.findViewById(R.id.common_rl_lv);
        setWidthScale(0.7f);
        contentView.setBackgroundResource(R.drawable.dialog_round_corner_white_bg);
        listView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.divider_grey)));
        listView.setDividerHeight(context.getResources().getDimensionPixelOffset(R.dimen.divider_normal_size));
    }

    protected void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    protected void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

}
