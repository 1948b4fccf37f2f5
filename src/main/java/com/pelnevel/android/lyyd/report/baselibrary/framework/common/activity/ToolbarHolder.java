/*
 * Wraps a page's top bar: the constructor looks up the toolbar, the title text and the right-hand
 * layout once, and every method that puts something in the bar first makes the container visible,
 * so the bar stays hidden until it shows content. The right side has two kinds of button. One is a
 * single text button found by id inside the toolbar. The others are image buttons, inflated from a
 * shared layout and appended to the right layout. The back or navigation click is wired to the
 * toolbar's navigation icon.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.R;

/**
 * 页面顶部标题栏。标题栏默认隐藏，设置标题或添加右侧按钮后显示。
 */
public class ToolbarHolder {
    private final View container;
    private final Toolbar toolbar;
    private final TextView titleView;
    private final LinearLayout rightLayout;

    /**
     * The three views are looked up only here and then cached. A layout that lacks an id gives
     * null fields, and the casts fail if an id points at a view of another type.
     */
    public ToolbarHolder(View container) {
        this.container = container;
        this.toolbar = (Toolbar) container.findViewById(R.id.toolBar);
        this.titleView = (TextView) container.findViewById(R.id.toolBar_title);
        this.rightLayout = (LinearLayout) container.findViewById(R.id.toolBar_right);
    }

    public View getContainer() {
        return container;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public TextView setTitle(String title) {
        container.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return titleView;
    }

    /**
     * 右侧的文字按钮；再次调用只改它的文字
     */
    public TextView setRightText(String text) {
        container.setVisibility(View.VISIBLE);
        // The text button is part of the toolbar layout and is found again on each call, so
        // repeated calls change the same view rather than add new ones.
        TextView textView = (TextView) toolbar.findViewById(R.id.toolBar_text_but);
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
        return textView;
    }

    public ImageView addRightImage(int drawableRes) {
        container.setVisibility(View.VISIBLE);
        // Each call inflates a new image view, so calling this twice shows two buttons.
        ImageView imageView = (ImageView) View.inflate(container.getContext(), R.layout.common_toolbar_right_image, null);
        imageView.setImageResource(drawableRes);
        rightLayout.addView(imageView);
        return imageView;
    }

    /**
     * 标题换成搜索框（输入框与右侧按钮）
     */
    public void initSearchBar() {
        container.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
        // The search layout is appended to the toolbar on each call, so it should be called once
        // per bar.
        View.inflate(container.getContext(), R.layout.common_toolbar_search, toolbar);
    }

    public View getNavigationBar() {
        return container;
    }

    /**
     * 右侧的图片按钮（没有时添加一个空的）
     */
    public ImageView getRightButton() {
        // Returns the first ImageView child, which is the one added first by addRightImage. A new
        // empty one is added only when the layout holds none.
        for (int i = 0; i < rightLayout.getChildCount(); i++) {
            if (rightLayout.getChildAt(i) instanceof ImageView) {
                return (ImageView) rightLayout.getChildAt(i);
            }
        }
        ImageView imageView = (ImageView) View.inflate(container.getContext(), R.layout.common_toolbar_right_image, null);
        rightLayout.addView(imageView);
        return imageView;
    }

    /**
     * 返回按钮关闭页面
     */
    public void bindBackButton() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((android.app.Activity) container.getContext()).onBackPressed();
            }
        });
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) container.findViewById(id);
    }
}
