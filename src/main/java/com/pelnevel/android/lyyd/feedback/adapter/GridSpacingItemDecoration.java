/*
 * Offsets the cells of a three-column grid: the left inset grows with the column, and every row
 * after the first gets a 10dp top gap.
 */
package com.pelnevel.android.lyyd.feedback.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;

/**
 * 照片栅格间距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The column is position % 3, giving a left inset of 0, spacing or 2 × spacing. For
        // example, spacing 8 at position 4 gives left 8 and top 10dp.
        if (parent.getChildAdapterPosition(view) % 3 == 0) {
            outRect.left = 0;
        } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
            outRect.left = spacing;
        } else
            outRect.left = spacing * 2;
        if (parent.getChildAdapterPosition(view) >= 3) {
            outRect.top = DensityUtil2.dp2px(parent.getContext(), 10);
        } else {
            outRect.top = 0;
        }
    }
}
