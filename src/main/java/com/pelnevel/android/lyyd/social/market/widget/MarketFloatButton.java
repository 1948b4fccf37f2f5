/*
 * Shows a set of action buttons for a market item and picks which ones are visible from who owns
 * the item and what its status is. init inflates the layout into this view and caches the four
 * image buttons, so setOnClickBtnListener and setData rely on construction having run. All four
 * buttons share one click listener, so the caller tells them apart by view id. setData first
 * compares the current user's id with the item owner's id and then checks the market status.
 */
package com.pelnevel.android.lyyd.social.market.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.report.baseapp.R;
import com.pelnevel.android.lyyd.social.market.entity.MarketItemEntity;

public class MarketFloatButton extends FrameLayout {

    private ImageView imgSold;
    private ImageView imgPost;
    private ImageView imgReSell;
    private ImageView imgTop;

    public MarketFloatButton(@NonNull Context context) {
        super(context);
        init();
    }

    public MarketFloatButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_market_float_button, this, true);
        imgSold = (ImageView) findViewById(R.id.imgSold);
        imgPost = (ImageView) findViewById(R.id.imgPost);
        imgReSell = (ImageView) findViewById(R.id.imgReSell);
        imgTop = (ImageView) findViewById(R.id.imgTop);
    }

    /**
     * Registers the same listener on all four buttons; passing null clears all their click
     * handlers at once.
     */
    public void setOnClickBtnListener(OnClickListener listener) {
        imgSold.setOnClickListener(listener);
        imgPost.setOnClickListener(listener);
        imgReSell.setOnClickListener(listener);
        imgTop.setOnClickListener(listener);
    }

    public void setData(MarketItemEntity entity) {
        // equals is called on the current user's id, so that id must not be null; any user who is
        // not the owner sees only imgPost.
        if (com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager.getUser().getUserId().equals(entity.getUserId())) {
            // For the owner, status "1" shows only imgReSell, and any other status shows imgSold.
            if (entity.getMarketStatus().equals("1")) {
                imgSold.setVisibility(View.GONE);
                imgTop.setVisibility(View.GONE);
                imgReSell.setVisibility(View.VISIBLE);
                imgPost.setVisibility(View.GONE);
            } else {
                imgSold.setVisibility(View.VISIBLE);
                imgTop.setVisibility(View.VISIBLE);
                imgReSell.setVisibility(View.GONE);
                imgPost.setVisibility(View.GONE);
            }
        } else {
            imgSold.setVisibility(View.GONE);
            imgTop.setVisibility(View.GONE);
            imgReSell.setVisibility(View.GONE);
            imgPost.setVisibility(View.VISIBLE);
        }
        // Runs after every branch, so imgTop always ends up GONE whatever the branch set.
        imgTop.setVisibility(GONE);
    }
}
