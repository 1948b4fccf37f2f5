/*
 * Pads every RecyclerView item by space pixels on all four sides.
 */
package com.pelnevel.android.lyyd.school.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间留出 space 像素
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item gets the full space on every side, so two neighbours sit 2 × space apart while
        // the list edges get space once. For example, a space of 8 gives 16 between items.
        outRect.set(space, space, space, space);
    }
}
