/*
 * Abstract base for one outside-person entry, laid out as a vertical stack of labelled input rows.
 * Subclasses build their rows in init by calling addInputView, keep the returned edit texts, and
 * read them back through getEditViewString for the name, phone and mail getters. When a row is
 * added with isAdd, it gets focus and a minus icon; tapping the icon removes the whole entry from
 * its parent. The toast helpers give subclasses a shared way to report invalid or empty input.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import com.pelnevel.android.lyyd.meeting.MeetingResources.ColorIds;
import com.pelnevel.android.lyyd.meeting.MeetingResources.MipmapIds;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;

public abstract class BaseOutsidePersonItemView extends LinearLayout {
    public BaseOutsidePersonItemView(@NonNull Context context) {
        super(context);
        // init runs inside the superclass constructor, before the subclass's field initializers.
        // Values a subclass assigns in init to fields that also have initializers are overwritten
        // afterwards.
        configView();
        init();
    }

    public BaseOutsidePersonItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        configView();
        init();
    }

    private void configView() {
        setOrientation(VERTICAL);
        // Gives the entry full width and content height up front; a parent that adds it with its
        // own params replaces these.
        setLayoutParams(new LinearLayoutCompat.LayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)));
    }

    /**
     * Builds a horizontal row of label, edit text and, when isAdd is true, a delete icon, appends
     * it to this view, and returns the edit text. A title "Name" is shown as "Name：" with a
     * full-width colon; a null or empty title gives a blank label.
     */
    protected AppCompatEditText addInputView(String title, boolean isAdd) {
        if (TextUtils.isEmpty(title)){
            title = "";
        } else {
            title += "：";
        }
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        textView.setText(title);
        textView.setTextColor(getResources().getColor(ColorIds.common_color_1));
        textView.setTextSize(16);
        linearLayout.addView(textView);
        AppCompatEditText appCompatEditText = new AppCompatEditText(getContext());
        appCompatEditText.setBackgroundDrawable(null);
        appCompatEditText.setTextColor(getResources().getColor(ColorIds.common_color_1));
        appCompatEditText.setTextSize(16);
        int padding = DensityUtil2.dp2px(getContext(), 12);
        appCompatEditText.setPadding(0, padding, 0, padding);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        // Weight 1 lets the edit text take whatever width the label and icon leave over.
        layoutParams.weight = 1;
        appCompatEditText.setLayoutParams(layoutParams);
        linearLayout.addView(appCompatEditText);

        if (isAdd) {
            appCompatEditText.setFocusable(true);
            appCompatEditText.setFocusableInTouchMode(true);
            appCompatEditText.requestFocusFromTouch();
            appCompatEditText.requestFocus();
            // Each isAdd row gets a new icon; the field keeps only the latest one.
            iv_delete = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            layoutParams2.gravity = Gravity.CENTER_VERTICAL;
            int dp2px = DensityUtil2.dp2px(getContext(), 2);
            layoutParams2.setMargins(dp2px, 0, dp2px, 0);
            iv_delete.setImageResource(MipmapIds.mobile_campus_meeting_minus);
            iv_delete.setLayoutParams(layoutParams2);
            iv_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes this whole entry, not just the row, and assumes the parent is a
                    // ViewGroup.
                    LoadingUtil.dismiss(getContext());
                    ((ViewGroup) getParent()).removeView(BaseOutsidePersonItemView.this);
                }
            });
            linearLayout.addView(iv_delete);
        }
        addView(linearLayout);
        return appCompatEditText;
    }

    /**
     * Null fields read as an empty string; other text is trimmed, so whitespace-only input counts
     * as empty.
     */
    protected String getEditViewString(AppCompatEditText editText) {
        if (editText == null) {
            return "";
        }
        return editText.getText().toString().trim();
    }

    abstract String getNameString();

    abstract String getPhoneString();

    abstract String getMailString();

    abstract void init();

    abstract boolean isDataLegal();

    protected void showToast(String message){
        // Null or empty messages are dropped silently.
        if (TextUtils.isEmpty(message)){
            return;
        }
        BaseToastUtil.showIfTopActivity(getContext(), message);
    }

    protected void showEmptyToast(){
        BaseToastUtil.showIfTopActivity(getContext(), "外部人员数据不能有空项");
    }

    private ImageView iv_delete;
}
