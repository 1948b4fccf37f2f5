/*
 * A schedule-form row with a title, a radio group built from caller-supplied item texts, a
 * read-only text line and a time field that opens a date picker. It has an edit mode, where the
 * radio group is shown, and a display mode, where only the chosen item's text is shown. The caller
 * calls setData first to build the buttons, then stores the chosen index as this view's own tag.
 * Both showData and showEditData read that tag, so it must hold an Integer before either is
 * called. For index 2, the picked time lives in tvTime's tag, not in its text.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.MeetingResources.ColorIds;
import com.pelnevel.android.lyyd.meeting.MeetingResources.DrawableIds;
import com.pelnevel.android.lyyd.meeting.MeetingResources.IdRes2;
import com.pelnevel.android.lyyd.meeting.MeetingResources.LayoutIds;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.DatePickerDialog;

import java.util.ArrayList;
import java.util.List;

public class AddScheduleSelectView extends FrameLayout {
    private RadioGroup rbGroup;
    private TextView tvShow;
    private TextView tvTitle;
    private TextView tvTime;
    /**
     * Replaced by setData; showData reads the display text from this list by the tagged index.
     */
    private List<String> mItems = new ArrayList<>();
    private OnItemSelectedListener onSelectedListener;

    public AddScheduleSelectView(@NonNull Context context) {
        super(context);
        init();
    }

    public AddScheduleSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates the layout directly into this FrameLayout, then wires the time field so that
     * tapping it opens the picker seeded with the field's current text.
     */
    private void init(){
        LayoutInflater.from(getContext()).inflate(LayoutIds.mobile_campus_meeting_view_add_schedule_select, this, true);
        rbGroup = findViewById(IdRes2.rbGroup);
        tvTitle = findViewById(IdRes2.tvTitle);
        tvTime = findViewById(IdRes2.tvTime);
        tvShow = findViewById(IdRes2.tvShow);
        tvTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(v.getContext(), tvTime);
            }
        });
    }

    private void showDateDialog(Context context, final TextView textView) {
        // Seeds the picker with the text already shown, so reopening it starts at the last pick;
        // an empty field starts at the current time in DateUtil.DEFAULT_FORMAT.
        String currentTime = TextUtils.isEmpty(textView.getText().toString()) ? DateUtil.formatNow(DateUtil.DEFAULT_FORMAT) : textView.getText().toString();
        DatePickerDialog dp = new DatePickerDialog(context, currentTime, new DatePickerDialog.DateTimeSelectListener() {
            @Override
            public void onSelected(String dateTime, String dateTimePick) {
                // The text shows dateTime while the tag keeps dateTimePick; getTime returns the
                // tag, so callers get the picker's second value, not the displayed one.
                textView.setText(dateTime);
                textView.setTag(dateTimePick);
            }
        });
        dp.show();
    }

    /**
     * Adds one RadioButton per item to rbGroup, so child index i matches item index i; existing
     * children are not removed first.
     */
    public void setData(String title, List<String> items, int isOne){
        mItems = items;
        tvTitle.setText(title);
        tvShow.setVisibility(View.GONE);
        rbGroup.setVisibility(View.VISIBLE);
        Context context = getContext();
        for(int i = 0; i < mItems.size(); i++){
            final String item = mItems.get(i);
            final RadioButton radioButton = new RadioButton(context);
            final int position = i;
            // An empty StateListDrawable replaces the default radio circle, and the left compound
            // drawable selector acts as the checked indicator instead.
            radioButton.setButtonDrawable(new StateListDrawable());
            radioButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                    .getDrawable(DrawableIds.mobile_campus_meeting_selector_schedule_checked), null, null, null);
            radioButton.setCompoundDrawablePadding(DensityUtil2.dp2px(context, 12));
            radioButton.setText(item);
            radioButton.setTextSize(16);
            radioButton.setTextColor(context.getResources().getColorStateList(ColorIds.mobile_campus_meeting_input_selector));
            // position is captured per loop pass, so each button reports its own item text and
            // index to the listener.
            radioButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onSelectedListener != null){
                        onSelectedListener.onItemSelected(item, position);
                    }
                }
            });
            // With isOne == 0, the second item is hidden but still added. For items [A, B, C], B
            // stays child 1 and C stays child 2, so indices for setSelect, getSelection and the
            // tag still line up with mItems.
            if(i == 1 && isOne == 0){
                radioButton.setVisibility(View.GONE);
            }
            rbGroup.addView(radioButton);
        }
    }

    public void showData(){
        tvShow.setVisibility(View.VISIBLE);
        rbGroup.setVisibility(View.GONE);
        // Unboxing the tag throws if no Integer was stored on this view.
        int index = (int) getTag();
        // option 2 shows the picked time instead of the item text
        if(index == 2){
            tvShow.setText(getTime());
            tvTime.setVisibility(View.GONE);
        } else {
            tvShow.setText(mItems.get(index));
        }
    }

    /**
     * The time is read from tvTime's tag before showTimeView clears it, then written back. Without
     * that order, index 2 would reopen with an empty time.
     */
    public void showEditData(){
        tvShow.setVisibility(View.GONE);
        rbGroup.setVisibility(View.VISIBLE);
        setSelect((Integer) getTag());
        String time = (String) tvTime.getTag();

        if((int)getTag() == 2){
            showTimeView();
            tvTime.setText(time);
            tvTime.setTag(time);
        }
    }

    public void setSelect(int index){
        // index must be below rbGroup's child count; otherwise getChildAt returns null and
        // setChecked throws.
        RadioButton radioButton = (RadioButton) rbGroup.getChildAt(index);
        radioButton.setChecked(true);
    }

    public void showTimeView(){
        tvTime.setVisibility(View.VISIBLE);
        tvTime.setText("");
        tvTime.setTag(null);
    }

    public void hideTimeView(){
        tvTime.setVisibility(View.GONE);
        tvTime.setTag(null);
    }

    /**
     * Checks only the visible text; the tag set by the picker is not consulted.
     */
    public boolean isTimeEmpty(){
        return TextUtils.isEmpty(tvTime.getText().toString().trim());
    }

    public String getTime(){
        return (String) tvTime.getTag();
    }

    public void setTime(String time){
        tvTime.setText(time);
        tvTime.setTag(time);
    }

    /**
     * Returns 0 when no button is checked, which looks the same as the first item being chosen.
     */
    public int getSelection(){
        int index = 0;
        for(int i = 0; i < rbGroup.getChildCount(); i++){
            RadioButton radioButton = (RadioButton) rbGroup.getChildAt(i);
            if(radioButton.isChecked()){
                index = i;
                break;
            }
        }
        return index;
    }

    public void setOnSelectedListener(OnItemSelectedListener listener) {
        this.onSelectedListener = listener;
    }

    /**
     * Also disables the time field, so no date picker can be opened while disabled.
     */
    public void setEditeable(boolean editeable){
        tvTime.setEnabled(editeable);
        for (int i = 0; i < rbGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) rbGroup.getChildAt(i);
            radioButton.setEnabled(editeable);
        }
    }

    public interface OnItemSelectedListener{
        void onItemSelected(String item, int position);
    }
}
