package com.pelnevel.android.report.mobile_campus.commond.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnevel.android.report.mobile_campus.AppResources;

public class BadgeLayout extends FrameLayout {
    private FrameLayout layoutMain, layoutMessage, layoutMyPage, layoutYiban;
    private CheckBox cbMain, cbApp, cbContact, cbMy, cbClass, cbYiban;
    private TextView tvBadgeNum, tvAppNum;
    private OnTabClickListener onTabClickListener;
    private boolean isDefaultSelectMyPage;

    public BadgeLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public BadgeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if(attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppResources.Styleable.BadgeLayout);
            isDefaultSelectMyPage = typedArray.getBoolean(AppResources.Styleable.BadgeLayout_isDefaultSelectMyPage, false);
            typedArray.recycle();
        }
        init();
    }

    public void performAppClick(){
        ViewGroup tabLayout = (ViewGroup) getChildAt(0);
        try {
            tabLayout.findViewById(AppResources.Id.layoutMain).performClick();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void hideMain(){
        layoutMessage.setVisibility(GONE);
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(AppResources.Layout.mobile_campus_layout_badge, this, true);
        layoutMain = (FrameLayout) findViewById(AppResources.Id.layoutMain);
        layoutMessage = (FrameLayout) findViewById(AppResources.Id.layoutMessage);
        layoutMyPage = (FrameLayout) findViewById(AppResources.Id.layoutMyPage);
        layoutYiban = (FrameLayout) findViewById(AppResources.Id.layoutYiban);
        boolean isYibanVisibility = "true".equals(getContext().getString(AppResources.String.mobile_campus_yiban_visibility));
        layoutYiban.setVisibility(isYibanVisibility ? VISIBLE : GONE);

        cbMain = (CheckBox) findViewById(AppResources.Id.cbMain);
        cbApp = (CheckBox) findViewById(AppResources.Id.cbApp);
        cbContact = (CheckBox) findViewById(AppResources.Id.cbContact);
        cbMy = (CheckBox) findViewById(AppResources.Id.cbMy);
        cbClass = (CheckBox) findViewById(AppResources.Id.cbClass);
        cbYiban = (CheckBox) findViewById(AppResources.Id.cbYiban);

        tvBadgeNum = (TextView) findViewById(AppResources.Id.tvBadgeNum);
        tvAppNum = (TextView) findViewById(AppResources.Id.tvAppNum);

        setCheckedDrawable(cbMain, AppResources.Drawable2.mobile_campus_home_select, AppResources.Drawable2.mobile_campus_home);
        setCheckedDrawable(cbApp, AppResources.Drawable2.mobile_campus_work_select, AppResources.Drawable2.mobile_campus_work);
        setCheckedDrawable(cbContact, AppResources.Drawable2.mobile_campus_addresslist_select, AppResources.Drawable2.mobile_campus_addresslist);
        setCheckedDrawable(cbMy, AppResources.Drawable2.mobile_campus_my_select, AppResources.Drawable2.mobile_campus_my);
        setCheckedDrawable(cbClass, AppResources.Drawable2.mobile_campus_class_select, AppResources.Drawable2.mobile_campus_class);
        setCheckedDrawableWithYiban(cbYiban, AppResources.Drawable2.mobile_campus_yiban_select, AppResources.Drawable2.mobile_campus_yiban);
        if(isDefaultSelectMyPage) {
            cbMain.setClickable(false);
            cbApp.setClickable(false);
            cbContact.setClickable(false);
            cbMy.setClickable(false);
            cbClass.setClickable(false);
            cbYiban.setClickable(false);
            setTabBackground(AppResources.Id.layoutMyPage);
        } else{
            setTabBackground(AppResources.Id.layoutMessage);
        }

        ViewGroup tabLayout = (ViewGroup) getChildAt(0);
        for(int i = 0; i < tabLayout.getChildCount(); i++){
            View child = tabLayout.getChildAt(i);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onTabClickListener != null) {
                        if(onTabClickListener.onTabClick(child, child.getId()))
                            setTabBackground(v.getId());
                    }
                }
            });
        }
    }


    private void setCheckedDrawable(CheckBox checkBox, int selectedId, int normalId){
        Drawable selectedDrawable = ContextCompat.getDrawable(getContext(), selectedId).mutate();
        Drawable normalDrawable = ContextCompat.getDrawable(getContext(), normalId).mutate();
        int[] colors = new int[]{ContextCompat.getColor(getContext(), AppResources.Color.mobile_campus_primary_color), ContextCompat.getColor(getContext(), AppResources.Color.mobile_campus_primary_color),
                ContextCompat.getColor(getContext(), AppResources.Color.mobile_campus_primary_color), ContextCompat.getColor(getContext(), AppResources.Color.mobile_campus_normal_color)};
        int[][] states = new int[][]{{android.R.attr.state_checked}, {android.R.attr.state_pressed},
                {android.R.attr.state_selected}, {}};
        Drawable drawable = getStateDrawable(getStateListDrawable(selectedDrawable, normalDrawable), colors, states);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        checkBox.setCompoundDrawables(null, drawable, null, null);
    }

    private void setCheckedDrawableWithYiban(CheckBox checkBox, int selectedId, int normalId){
        Drawable selectedDrawable = ContextCompat.getDrawable(getContext(), selectedId).mutate();
        Drawable normalDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), normalId).mutate());
        DrawableCompat.setTintList(normalDrawable, ColorStateList.valueOf(getResources().getColor(AppResources.Color.mobile_campus_normal_color)));
        StateListDrawable drawable = getStateListDrawable(selectedDrawable, normalDrawable);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        checkBox.setCompoundDrawables(null, drawable, null, null);
    }


    private Drawable getStateDrawable(Drawable drawable, int[] colors, int[][] states){
        ColorStateList colorStateList = new ColorStateList(states, colors);
        Drawable wrappedDrawable;
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState != null) {
            wrappedDrawable = DrawableCompat.wrap(constantState.newDrawable()).mutate();
        } else {
            wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        }
        DrawableCompat.setTintList(wrappedDrawable, colorStateList);
        return wrappedDrawable;
    }

    private StateListDrawable getStateListDrawable(Drawable selectedDrawable, Drawable normalDrawable){
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, selectedDrawable);
        drawable.addState(new int[]{android.R.attr.state_pressed}, selectedDrawable);
        drawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        drawable.addState(new int[]{}, normalDrawable);
        return drawable;
    }

    public void setAppNum(boolean isShowAppNum) {
        if (isShowAppNum)
            tvAppNum.setVisibility(VISIBLE);
        else
            tvAppNum.setVisibility(GONE);
    }

    public void setMainNum(boolean isShowMainNum) {
        if (isShowMainNum)
            tvBadgeNum.setVisibility(VISIBLE);
        else
            tvBadgeNum.setVisibility(GONE);
    }

    public boolean isAppNumShow() {
        return tvAppNum.isShown();
    }

    public void setBadgeNum(int num) {
        if(num == 0)
            tvBadgeNum.setVisibility(GONE);
        else
            tvBadgeNum.setVisibility(VISIBLE);
        if (num > 99)
            tvBadgeNum.setText("99+");
        else
            tvBadgeNum.setText(String.valueOf(num));
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public void setTabBackground(int tabId) {
        if (tabId == AppResources.Id.layoutMessage) {
            cbMain.setChecked(true);
            cbApp.setChecked(false);
            cbContact.setChecked(false);
            cbMy.setChecked(false);
            cbClass.setChecked(false);
            cbYiban.setChecked(false);
        } else if (tabId == AppResources.Id.layoutMain) {
            cbMain.setChecked(false);
            cbApp.setChecked(true);
            cbContact.setChecked(false);
            cbMy.setChecked(false);
            cbClass.setChecked(false);
            cbYiban.setChecked(false);
        } else if (tabId == AppResources.Id.layoutContact) {
            cbMain.setChecked(false);
            cbApp.setChecked(false);
            cbContact.setChecked(true);
            cbMy.setChecked(false);
            cbClass.setChecked(false);
            cbYiban.setChecked(false);
        } else if (tabId == AppResources.Id.layoutMyPage) {
            cbMain.setChecked(false);
            cbApp.setChecked(false);
            cbContact.setChecked(false);
            cbMy.setChecked(true);
            cbClass.setChecked(false);
            cbYiban.setChecked(false);
        } else if(tabId == AppResources.Id.layoutClass){
            cbMain.setChecked(false);
            cbApp.setChecked(false);
            cbContact.setChecked(false);
            cbMy.setChecked(false);
            cbClass.setChecked(true);
            cbYiban.setChecked(false);
        } else if(tabId == AppResources.Id.layoutYiban){
            cbMain.setChecked(false);
            cbApp.setChecked(false);
            cbContact.setChecked(false);
            cbMy.setChecked(false);
            cbClass.setChecked(false);
            cbYiban.setChecked(true);
        }
    }

    public void showAndHide(boolean isShow){
        if(isShow){
            if(isShown()) {
                ObjectAnimator transition = ObjectAnimator.ofFloat(this, "translationY", getMeasuredHeight());
                ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(transition, alpha);
                set.setDuration(300);
                set.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                set.start();
            }
        } else{
            if(!isShown()) {
                ObjectAnimator transition = ObjectAnimator.ofFloat(this, "translationY", 0);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(transition, alpha);
                set.setDuration(300);
                set.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                set.start();
            }
        }
    }

    public interface OnTabClickListener {
        boolean onTabClick(View view, int id);
    }
}
