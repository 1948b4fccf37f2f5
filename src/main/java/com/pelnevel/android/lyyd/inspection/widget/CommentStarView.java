/*
 * A horizontal row: a text label filled from the view's own content description, then a star bar.
 * The constructor builds both children, and the other methods pass ratings, enabled state and
 * change events straight through to the bar, so callers never touch it directly.
 */
package com.pelnevel.android.lyyd.inspection.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.ratingbar.BaseRatingBar;

/**
 * 一项评分：标题（android:contentDescription）和一条星级评分
 */
public class CommentStarView extends LinearLayout {
    private final BaseRatingBar ratingBar;

    public CommentStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        android.widget.TextView title = new android.widget.TextView(context);
        // The description is read once here, so setting it after construction does not change the
        // label.
        title.setText(getContentDescription());
        // Sets the label's minimum width to 80dp in pixels, e.g. 160 px at density 2.0, so labels
        // in stacked rows line up.
        title.setMinWidth((int) (80 * getResources().getDisplayMetrics().density));
        addView(title);
        // The bar gets null attributes, so it uses its own defaults and ignores this view's XML
        // attributes.
        ratingBar = new BaseRatingBar(context, null);
        addView(ratingBar);
    }

    public void setStars(float stars) {
        ratingBar.setRating(stars);
    }

    public float getStars() {
        return ratingBar.getRating();
    }

    /**
     * 至少评了一颗星
     */
    public boolean isStarFilled() {
        // Any positive rating counts, so 0.5 returns true and only 0 returns false.
        return ratingBar.getRating() > 0;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Also passes the state to the bar, since disabling this layout alone does not disable its
        // child.
        ratingBar.setEnabled(enabled);
    }

    public void setCallback(final Callback callback) {
        ratingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar bar, float rating) {
                // The bar passed on is the inner BaseRatingBar, not this view.
                callback.onRatingChanged(bar, rating);
            }
        });
    }

    public interface Callback {
        void onRatingChanged(BaseRatingBar ratingBar, float rating);
    }
}
