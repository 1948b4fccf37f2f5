/*
 * Base activity that installs the campus page-state controller, drops permission requests while
 * the app is in the background, and, when a subclass supplies a subtitle, wraps the layout so that
 * a centred subtitle bar sits below the content. Subclasses opt in by overriding getSubtitle and,
 * optionally, getSubtitleBackgroundColor.
 */
package com.pelnevel.android.lyyd.base.base;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.statecontroller.CampusStateController;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.StateViewController;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListener;

import org.xutils.common.util.DensityUtil;

/**
 * 所有activity抽象类
 */
public abstract class BaseActivityEx extends BaseActivity {

    @Override
    protected StateViewController createStateController() {
        // The controller calls this listener only from the retry view it shows on the
        // network-error page.
        return new CampusStateController(new CampusStateController.RetryListener() {
            @Override
            public void onRetry(View view) {
                if (isNetworkAvailable()) {
                    showNetworkError();
                }
            }
        });
    }

    @Override
    public void requestPermission(int requestCode, PermissionListener listener) {
        // When the app is not in the foreground, the request is dropped and the listener is never
        // called.
        if (!ActivityLifecycleTracker.isAppForeground()) {
            return;
        }
        super.requestPermission(requestCode, listener);
    }

    /**
     * 有子标题时，在内容下方追加一个子标题栏
     */
    @SuppressLint("ResourceType")
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        String subtitle = getSubtitle();
        // With the default null subtitle, or a non-positive layout id, the layout is set unchanged
        // by the base class.
        if (!TextUtils.isEmpty(subtitle) && layoutResID > 0) {
            LinearLayout contentLayout = new LinearLayout(context);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            View contentView = LayoutInflater.from(context).inflate(layoutResID, contentLayout, false);
            // A height of 0 with weight 1 lets the content take all the height left over after the
            // subtitle bar is measured, which keeps the bar pinned at the bottom.
            LinearLayout.LayoutParams lpContent = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0);
            lpContent.weight = 1;
            contentLayout.addView(contentView, lpContent);

            TextView textView = new TextView(context);
            textView.setTextColor(Color.GRAY);
            textView.setText(subtitle);
            if (!TextUtils.isEmpty(getSubtitleBackgroundColor())) {
                // Color.parseColor throws IllegalArgumentException when the string is not a colour
                // it can parse, so subclasses must return a valid colour string or null.
                textView.setBackgroundColor(Color.parseColor(getSubtitleBackgroundColor()));
            }
            LinearLayout.LayoutParams lpSubtitle = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            textView.setGravity(Gravity.CENTER);
            // The two-dip padding is converted to pixels for the current screen density.
            textView.setPadding(0, DensityUtil.dip2px(2), 0, DensityUtil.dip2px(2));
            contentLayout.addView(textView, lpSubtitle);

            // This resolves to the View overload of setContentView, not this int overload, so it
            // does not recurse.
            setContentView(contentLayout);
        } else {
            super.setContentView(layoutResID);
        }
    }

    /**
     * 子标题
     */
    public String getSubtitle() {
        return null;
    }

    /**
     * 子标题背景色
     */
    public String getSubtitleBackgroundColor() {
        return null;
    }
}
