/*
 * Shows a titled choice among string options, either as an editable RadioGroup or as one read-only
 * text, plus a time field that opens a DatePickerDialog. setData builds one radio button per
 * option, and a tap reports the option and its index to the OnSelectedListener. setSelect checks a
 * button without notifying the listener. The view's own tag holds the selected index as an
 * Integer, which showData and showEditData unbox. tvTime's tag holds the picked time that getTime
 * returns, and index 2 is shown as that time instead of as an option text.
 */
package com.pelnevel.android.lyyd.schedule.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.DatePickerDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;
import com.pelnevel.android.lyyd.schedule.ScheduleResources;

import java.util.ArrayList;
import java.util.List;

public class AddScheduleSelectView extends FrameLayout{

    private OnSelectedListener onSelectedListener;

    public interface OnSelectedListener{
        public void onItemSelected(String item, int pos);
    }

    private RadioGroup rbGroup;
    private TextView tvTitle;
    private TextView tvTime;
    /**
     * Options given to setData; showData indexes into it with the view's tag.
     */
    private List<String> mItems = new ArrayList<>();
    private TextView tvShow;

    public AddScheduleSelectView(@NonNull Context context) {
        super(context);
        init();
    }

    public AddScheduleSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(ScheduleResources.ScheduleLayouts.mobile_campus_schedule_view_add_schedule_select, this, true);
        rbGroup = (RadioGroup) findViewById(ScheduleResources.ScheduleIds.rbGroup);
        tvTitle = (TextView) findViewById(ScheduleResources.ScheduleIds.tvTitle);
        tvTime = (TextView) findViewById(ScheduleResources.ScheduleIds.tvTime);
        tvShow = (TextView) findViewById(ScheduleResources.ScheduleIds.tvShow);
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(view.getContext(), tvTime);
            }
        });
    }

    private void showDateDialog(Context context, final TextView textView){
        String currentData;
        // Reopens at the time already shown, or at now when the field is empty. The text gets
        // selectedDate and the tag gets the listener's tag argument, which is what getTime
        // returns.
        if (TextUtils.isEmpty(textView.getText().toString())){
            currentData = DateUtil.formatNow(DateUtil.DATE_TIME_PATTERN);
        } else {
            currentData = textView.getText().toString();
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, currentData, new DatePickerDialog.DateTimeSelectListener() {
            @Override
            public void onSelected(String selectedDate, String tag) {
                textView.setText(selectedDate);
                textView.setTag(tag);
            }
        });
        datePickerDialog.show();
    }

    public void setData(String title, List<String> mItems, int defaultSelectedPos){
        this.mItems = mItems;
        tvTitle.setText(title);
        tvShow.setVisibility(View.GONE);
        rbGroup.setVisibility(View.VISIBLE);

        final Context context = getContext();
        // Buttons are appended to whatever rbGroup already holds, so setSelect and getSelection
        // count every child added so far.
        for (int i = 0; i < mItems.size(); i++) {
            final String item = mItems.get(i);
            RadioButton radioButton = new RadioButton(context);
            // An empty StateListDrawable removes the default radio circle, and the left compound
            // drawable shows the checked state instead.
            radioButton.setButtonDrawable(new StateListDrawable());
            Drawable rightDrawable = context.getResources().getDrawable(ScheduleResources.ScheduleDrawables.mobile_campus_schedule_selector_schedule_checked);
            radioButton.setCompoundDrawablesWithIntrinsicBounds(rightDrawable, null, null, null);
            radioButton.setCompoundDrawablePadding(DensityUtil2.dp2px(context, 12.0F));
            radioButton.setText(item);
            radioButton.setTextSize(16.0F);
            radioButton.setTextColor(context.getResources().getColorStateList(ScheduleResources.ScheduleColors.mobile_campus_schedule_selector));
            final int pos = i;
            // Selection is reported from a click listener, so only user taps reach
            // onSelectedListener; setChecked calls do not.
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onSelectedListener != null){
                        onSelectedListener.onItemSelected(item, pos);
                    }
                }
            });
            // With defaultSelectedPos 0 the second option is hidden but still added, so later
            // indexes do not shift.
            if(i == 1){
                if (defaultSelectedPos == 0) {
                    radioButton.setVisibility(GONE);
                }
            }
            rbGroup.addView(radioButton);
        }
    }


    public void showData(){
        tvShow.setVisibility(View.VISIBLE);
        rbGroup.setVisibility(View.GONE);
        // The tag must already be a non-null Integer, or the cast or unboxing throws. For example,
        // tag 0 shows mItems.get(0), and tag 2 shows the stored time and hides tvTime.
        int selectedPos = (Integer) getTag();
        if (selectedPos == 2){
            tvShow.setText(getTime());
            tvTime.setVisibility(GONE);
        } else {
            tvShow.setText(mItems.get(selectedPos));
        }
    }

    public void showEditData(){
        tvShow.setVisibility(View.GONE);
        rbGroup.setVisibility(View.VISIBLE);
        setSelect((Integer) getTag());
        // The time tag is read before showTimeView clears both text and tag, and it is written
        // back afterwards.
        String time = (String)tvTime.getTag();
        if ((Integer) getTag() == 2){
            showTimeView();
            tvTime.setText(time);
            tvTime.setTag(time);
        }
    }

    public void setSelect(int pos){
        // getChildAt returns null for an index with no child, so pos must fall within the buttons
        // that setData added.
        RadioButton childAt = (RadioButton) rbGroup.getChildAt(pos);
        childAt.setChecked(true);
    }

    public void showTimeView(){
        tvTime.setVisibility(View.VISIBLE);
        tvTime.setText("");
        tvTime.setTag(null);
    }

    /**
     * Clears only the tag and leaves the old text, so isTimeEmpty can return false while getTime
     * returns null.
     */
    public void hideTimeView(){
        tvTime.setVisibility(View.GONE);
        tvTime.setTag(null);
    }

    public boolean isTimeEmpty(){
        return TextUtils.isEmpty(tvTime.getText().toString().trim());
    }

    public String getTime(){
        return (String) tvTime.getTag();
    }

    public void setTime(String time) {
        tvTime.setText(time);
        tvTime.setTag(time);
    }

    /**
     * Returns the first checked index, or 0 when none is checked, so an unchecked group looks the
     * same as a checked first option.
     */
    public int getSelection(){
        int selection = 0;
        for (int i = 0; i < rbGroup.getChildCount(); i++) {
            RadioButton childAt = (RadioButton) rbGroup.getChildAt(i);
            if (childAt.isChecked()){
                selection = i;
                break;
            }
        }
        return selection;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * Disabled buttons and a disabled tvTime receive no clicks, so neither onSelectedListener nor
     * the dialog fires while editing is off.
     */
    public void setEditeable(boolean enable){
        tvTime.setEnabled(enable);
        for (int i = 0; i < rbGroup.getChildCount(); i++) {
            RadioButton childAt = (RadioButton) rbGroup.getChildAt(i);
            childAt.setEnabled(enable);
        }
    }
}
