/*
 * Draws the guide overlay from a GuideBuilder. show adds a full-size dimmed FrameLayout to the
 * activity's decor view, places each component relative to the target, then calls onShown;
 * onDismiss follows the removal. The target must already be laid out when show runs, or its
 * position and height read as zero.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.GuideView;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 引导层：盖在界面上的半透明遮罩，说明块在目标视图下方（按偏移）；点击遮罩关闭
 */
public class GuideController {
    private final GuideBuilder builder;
    private boolean checkLocationInWindow = true;

    GuideController(GuideBuilder builder) {
        this.builder = builder;
    }

    /**
     * 为 false 时按目标在屏幕上的位置放置说明块，否则按其在窗口中的位置
     */
    public void setCheckLocationInWindow(boolean check) {
        this.checkLocationInWindow = check;
    }

    public void show(Activity activity) {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout mask = new FrameLayout(activity);
        mask.setBackgroundColor(Color.argb(builder.alpha, 0, 0, 0));
        // Stays [0, 0] when there is no target, so components are then placed from the top left
        // using only their offsets.
        int[] location = new int[2];
        if (builder.targetView != null) {
            if (checkLocationInWindow) {
                builder.targetView.getLocationInWindow(location);
            } else {
                builder.targetView.getLocationOnScreen(location);
            }
        }
        float density = activity.getResources().getDisplayMetrics().density;
        int targetBottom = location[1] + (builder.targetView == null ? 0 : builder.targetView.getHeight());
        for (GuideViewProvider component : builder.components) {
            View view = component.getView(LayoutInflater.from(activity));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Offsets are in dp and are scaled by density. Example: a target at y 200 px with
            // height 100, yOffset 10 and density 3 gives a topMargin of 200 + 100 + 30 = 330 px.
            params.leftMargin = location[0] + (int) (component.getXOffset() * density);
            params.topMargin = targetBottom + (int) (component.getYOffset() * density);
            mask.addView(view, params);
        }
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.removeView(mask);
                if (builder.listener != null) {
                    builder.listener.onDismiss();
                }
            }
        });
        // Calling show again adds another mask over the first one.
        root.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }
}
