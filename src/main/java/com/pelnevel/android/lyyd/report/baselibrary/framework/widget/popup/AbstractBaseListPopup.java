/*
 * A popup whose content is a full-width ListView wrapped in a FrameLayout. The list reports clicks
 * to this popup's onItemClick, and initListView lets the subclass style the list.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.popup;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * 列表弹窗的基类：内容为一个列表，点选一项时回调 onItemClick
 */
public abstract class AbstractBaseListPopup<T> extends AbstractBasePopup implements AdapterView.OnItemClickListener {
    protected ListView listView;

    public AbstractBaseListPopup(Context context) {
        super(context);
        FrameLayout container = new FrameLayout(context);
        listView = new ListView(context);
        container.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setOnItemClickListener(this);
        setContentView(container);
        // Focusable, so the popup takes focus and key events while it is shown.
        setFocusable(true);
        // Runs inside the constructor, before subclass fields are initialized.
        initListView();
    }

    /**
     * 设置列表的样式
     */
    protected abstract void initListView();
}
