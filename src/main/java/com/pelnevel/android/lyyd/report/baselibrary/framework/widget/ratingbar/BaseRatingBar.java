/*
 * Five star TextViews whose text and color are rebuilt on each setRating. A tap on the n-th star
 * sets the rating to n and tells the listener, while setRating called from code updates the stars
 * without calling it.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 五颗星的评分条：点第几颗星评几分，不可用时不响应点击
 */
public class BaseRatingBar extends LinearLayout {
    /**
     * Kept exactly as given and never clamped; only the display rounds it.
     */
    private float rating;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 5; i++) {
            // Captured for each star: 1 for the first child through 5 for the last.
            final int stars = i + 1;
            TextView star = new TextView(context);
            star.setGravity(Gravity.CENTER);
            star.setTextSize(24);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A disabled bar ignores taps, although the star views themselves stay
                    // clickable.
                    if (isEnabled()) {
                        setRating(stars);
                        if (listener != null) {
                            listener.onRatingChange(BaseRatingBar.this, stars);
                        }
                    }
                }
            });
            addView(star);
        }
        // The bar starts with all five stars empty.
        setRating(0);
    }

    /**
     * 评分四舍五入后的星数点亮
     */
    public void setRating(float rating) {
        this.rating = rating;
        for (int i = 0; i < getChildCount(); i++) {
            TextView star = (TextView) getChildAt(i);
            // Math.round turns 2.5 into 3 lit stars and 2.4 into 2; any value of 5 or more lights
            // all five, and 0 or below lights none.
            boolean filled = i < Math.round(rating);
            star.setText(filled ? "★" : "☆");
            star.setTextColor(filled ? Color.parseColor("#FFF5A623") : Color.parseColor("#FFBBBBBB"));
        }
    }

    public float getRating() {
        return rating;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }
}
