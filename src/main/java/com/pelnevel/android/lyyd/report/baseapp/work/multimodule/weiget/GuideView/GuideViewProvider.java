/*
 * Describes one explanatory piece of a guide overlay: the view it inflates, and the anchor, fit
 * position and x/y offsets that place it.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.GuideView;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 引导层上的一块说明：视图及其相对目标的位置（anchor、fitPosition）与偏移（dp）
 */
public interface GuideViewProvider {
    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
