/*
 * Exposes a string list as wheel rows: the count is its size and each row's text is its element.
 * The list is kept by reference, so edits show on the next refresh.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.wheelview.adapter;

import android.content.Context;

import java.util.List;

/**
 * 以列表为各项的滚轮
 */
public class ArrayWheelAdapter implements WheelViewAdapter {
    private final List<String> items;

    public ArrayWheelAdapter(Context context, List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        return items.get(index);
    }
}
