/*
 * Collects the settings for a guide overlay through chained setters. build hands the builder
 * itself to GuideController, so the controller reads these fields when it shows the overlay, not
 * when it is built.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.GuideView;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导层的设置：要突出的目标视图、遮罩透明度、说明块与显示和关闭的监听
 */
public class GuideBuilder {
    View targetView;
    /**
     * The default of 150 out of 255 gives a partly see-through black mask.
     */
    int alpha = 150;
    GuideListener listener;
    /**
     * Kept in insertion order; GuideController adds each component's view in that order, so later
     * components draw on top.
     */
    final List<GuideViewProvider> components = new ArrayList<>();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        return this;
    }

    /**
     * 遮罩的不透明度，0-255
     */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setOutsideTouchable(boolean touchable) {
        return this;
    }

    public GuideBuilder setEnterAnimationId(int id) {
        return this;
    }

    public GuideBuilder setExitAnimationId(int id) {
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean overlay) {
        return this;
    }

    public GuideBuilder setGuideListener(GuideListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(GuideViewProvider component) {
        components.add(component);
        return this;
    }

    /**
     * The controller keeps a reference to this builder, so any change made to the builder
     * afterwards still affects the next show.
     */
    public GuideController build() {
        return new GuideController(this);
    }

    public interface GuideListener {
        void onShown();

        void onDismiss();
    }
}
