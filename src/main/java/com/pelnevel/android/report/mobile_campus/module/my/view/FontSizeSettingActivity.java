/*
 * Lets the user pick one of four text scales with radio buttons, shows a preview line at that
 * scale, and stores the scale through setFontSize as soon as a button is checked. OPTIONS and
 * SCALES are parallel arrays: the button at index i stands for the scale at the same index.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.util.TypedValue;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.report.mobile_campus.R;

/**
 * 字体大小设置页面，字体比例取自 BaselibarayApplication.getFontSize；选择后保存，之后打开的页面按它显示
 */
public class FontSizeSettingActivity extends BaseActivityEx {
    /**
     * Must keep the same length and order as SCALES, because both loops in initViews find a
     * position in one array and use it to index the other.
     */
    private static final int[] OPTIONS = {R.id.rbSmall, R.id.rbStandard, R.id.rbLarge, R.id.rbLarger};
    private static final float[] SCALES = {0.85f, 1.0f, 1.15f, 1.3f};
    private TextView previewView;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_font_size;
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        holder.setTitle("字体大小");
    }

    @Override
    public void initViews() {
        previewView = findView(R.id.tvPreview);
        RadioGroup group = findView(R.id.rgFontSize);
        float scale = BaselibarayApplication.getApplication().getFontSize();
        for (int i = 0; i < SCALES.length; i++) {
            // This is an exact float match, so a stored scale that equals none of the four values
            // leaves every button unchecked, though the preview still uses it.
            if (SCALES[i] == scale) {
                group.check(OPTIONS[i]);
            }
        }
        showPreview(scale);
        // The listener is attached after the initial check, so restoring the saved choice does not
        // write it back through setFontSize.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < OPTIONS.length; i++) {
                    if (OPTIONS[i] == checkedId) {
                        BaselibarayApplication.getApplication().setFontSize(SCALES[i]);
                        showPreview(SCALES[i]);
                    }
                }
            }
        });
    }

    private void showPreview(float scale) {
        // The size is in pixels: 16 dp times the scale. For example, at a density of 2.0 and a
        // scale of 1.15 the preview gets 16 × 2.0 × 1.15 = 36.8 px.
        previewView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * getResources().getDisplayMetrics().density * scale);
    }
}
