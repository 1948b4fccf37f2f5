/*
 * Deprecated row view for one outside person. It can build labelled input rows and read and check
 * name, phone and mail fields. The getters return "" for any field that is null. isDatalegal first
 * checks every field in etViews for blanks, then checks phone and mail format with FileUtil. Both
 * constructors take inputState, but init only sets vertical orientation.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileUtil;

/**
 * 外部人员增加布局
 */
@Deprecated
public class OutsidePersonItemView extends LinearLayout {
    private ImageView iv_delete;
    private AppCompatEditText et_name, et_tel, et_mail;
    /**
     * Fields that isDatalegal checks for blanks; a null array or a null entry makes the row
     * illegal.
     */
    private AppCompatEditText[] etViews;

    public OutsidePersonItemView(@NonNull Context context, int inputState) {
        super(context);
        init(inputState);
    }

    public OutsidePersonItemView(@NonNull Context context, @Nullable AttributeSet attrs, int inputState) {
        super(context, attrs);
        init(inputState);
    }

    private void init(int inputState) {
        setOrientation(LinearLayout.VERTICAL);
    }


    private AppCompatEditText addInputView(ViewGroup viewGroup, String key, boolean enable) {
        // The label gets a full-width colon, so key "Name" shows "Name："; a null or empty key
        // leaves the label blank.
        String keyStr = TextUtils.isEmpty(key) ? "" : key + "：";
        LinearLayout baseLayout = new LinearLayout(getContext());
        baseLayout.setOrientation(LinearLayout.HORIZONTAL);
        baseLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView tvkey = new TextView(getContext());
        tvkey.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvkey.setText(keyStr);
        tvkey.setTextColor(getResources().getColor(R.color.common_color_1));
        tvkey.setTextSize(16);
        baseLayout.addView(tvkey);

        AppCompatEditText etValue = new AppCompatEditText(getContext());
        // The field's background is cleared, so the 12dp vertical padding below, converted to
        // pixels for the device density, sets the row's height.
        etValue.setBackgroundDrawable(null);
        etValue.setTextColor(getResources().getColor(R.color.common_color_1));
        etValue.setTextSize(16);
        int padding = DensityUtil2.dp2px(getContext(), 12);
        etValue.setPadding(0, padding, 0, padding);
        // Zero width with weight 1 makes the field take all the width the label leaves in the
        // horizontal row.
        LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        etParams.weight = 1.0f;
        etValue.setLayoutParams(etParams);
        // When enable is true the new field requests focus, so if several enabled rows are built
        // in turn, the last one ends up focused.
        if (enable) {
            etValue.setFocusable(true);
            etValue.setFocusableInTouchMode(true);
            etValue.requestFocusFromTouch();
            etValue.requestFocus();

            iv_delete = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            int padding2 = DensityUtil2.dp2px(getContext(), 2);
            layoutParams.setMargins(padding2, 0, padding2, 0);
            iv_delete.setLayoutParams(layoutParams);
            iv_delete.setImageResource(R.mipmap.mobile_campus_meeting_add_small);
        }
        baseLayout.addView(etValue);
        // The row is appended to the given viewGroup, and the field is returned so the caller can
        // keep a reference to it.
        viewGroup.addView(baseLayout);
        return etValue;
    }


    public String getNameString() {
        return getEditViewString(et_name);
    }

    public String getPhoneString() {
        return getEditViewString(et_tel);
    }

    public String getMailString() {
        return getEditViewString(et_mail);
    }

    public boolean isDatalegal() {
        if (etViews == null) {
            // A null array fails without a toast; only blank fields and bad formats show a
            // message.
            return false;
        } else {
            for (AppCompatEditText etView : etViews) {
                if (etView == null) {
                    return false;
                } else {
                    // The blank check returns at the first empty field, so each call shows at most
                    // one toast.
                    if (TextUtils.isEmpty(etView.getText().toString())) {
                        BaseToastUtil.showIfTopActivity(getContext(), "外部人员数据不能有空项");
                        return false;
                    }
                }
            }
            //手机有输入框，需要判断手机格式
            if (et_tel != null) {
                // Reached only when every field in etViews is filled. A null et_tel skips this
                // check, and getEditViewString would give "" anyway.
                if (!FileUtil.isPhoneNumber(getEditViewString(et_tel))) {
                    BaseToastUtil.showIfTopActivity(getContext(), "外部人员手机格式不对");
                    return false;
                }
            }
            //邮箱有输入框，需要判断邮箱格式
            if (et_mail != null) {
                // Runs after the phone check, so a row with both a bad phone and a bad mail only
                // reports the phone.
                if (!FileUtil.isEmail(getEditViewString(et_mail))) {
                    BaseToastUtil.showIfTopActivity(getContext(), "外部人员邮箱格式不对");
                    return false;
                }
            }
            return true;
        }
    }


    private String getEditViewString(AppCompatEditText editView) {
        // A missing field reads as "", so none of the three getters returns null.
        if (editView == null) {
            return "";
        } else {
            return editView.getText().toString();
        }
    }


}
