/*
 * Single-row week renderer for the calendar library, matching the month cell drawing but without a
 * y offset. All vertical positions are measured from the row's top edge at 0. onPreviewHook sets
 * the circle and dot sizes before the draw hooks run. Selected days get a filled circle, marked
 * days a dot under the baseline, and an unmarked today a pale circle.
 */
package com.pelnevel.android.lyyd.attendance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;

public class AttendanceSingleWeekView extends WeekView {
    /**
     * Selection and today-highlight radius, two sixths of the smaller cell side, set in
     * onPreviewHook.
     */
    private int mRadius;
    private int mDotRadius;


    public AttendanceSingleWeekView(Context context) {
        super(context);
        //使用软件绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemePaint);
    }

    @Override
    protected void onPreviewHook() {
        // Same integer math as the month view: a 90 px side gives 90/6*2 = 30.
        mRadius = Math.min(mItemWidth, mItemHeight) / 6 * 2;
        mDotRadius = DensityUtil2.dp2px(getContext(), 3);
        mSelectTextPaint.setTextSize(DensityUtil2.dp2px(getContext(), 17));
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        // The centre is half the item height from the row top, because the week view has a single
        // row.
        int cy = mItemHeight / 2;
        //绘制选中的圆形
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        int cx = x + mItemWidth / 2;
        // With baseline 50 and height 90, the dot centre is 50 + 40/3, about 63 px from the row
        // top.
        int top = (int) (mTextBaseLine + (mItemHeight - mTextBaseLine) / 3);
        //绘制小圆点
        canvas.drawCircle(cx, top, mDotRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {

        // 1 dp above the library baseline, matching the month view.
        float baseLine = mTextBaseLine - DensityUtil2.dp2px(getContext(), 1);
        int cx = x + mItemWidth / 2;
        //如果选中
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, mSelectTextPaint);
            //如果标记了
            if (calendar.hasScheme()) {
                //绘制小圆点
                canvas.drawCircle(x + mItemWidth / 2, (int) (mTextBaseLine + (mItemHeight - mTextBaseLine) / 3), mDotRadius, mSelectTextPaint);
            }
        }
        //如果标记了
        else if (hasScheme) {
            //绘制字体
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);

        }
        //如果没有选中没有被标记
        else {
            Paint mCurDayPaint = new Paint();
            if (calendar.isCurrentDay()) {
                mCurDayPaint.setColor(Color.parseColor("#DDECFF"));
                // Pale fill for today, centred where the selection circle would be drawn.
                canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mCurDayPaint);
            }
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);

        }
    }
}
