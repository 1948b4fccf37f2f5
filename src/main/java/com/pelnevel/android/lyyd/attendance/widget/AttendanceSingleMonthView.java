/*
 * Month grid cell renderer for the calendar library. onPreviewHook derives the sizes, and the
 * library then calls the draw hooks for each day cell at its offset x, y. A selected day gets a
 * filled circle with its number in the select paint. A marked day gets a small dot a third of the
 * way below the text baseline. An unmarked current day gets a pale circle behind its number.
 */
package com.pelnevel.android.lyyd.attendance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;

public class AttendanceSingleMonthView extends MonthView {

    /**
     * Radius shared by the selection circle and the current-day highlight, set in onPreviewHook.
     */
    private int mRadius;
    private int mDotRadius;

    public AttendanceSingleMonthView(Context context) {
        super(context);
        //使用软件绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemePaint);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division runs before the multiply. A 120 by 90 cell gives 90/6 = 15, times 2 =
        // 30. A 100 px side gives 16*2 = 32, not 33.
        mRadius = Math.min(mItemWidth, mItemHeight) / 6 * 2;
        mDotRadius = DensityUtil2.dp2px(getContext(), 3);
        mSelectTextPaint.setTextSize(DensityUtil2.dp2px(getContext(), 17));
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        //绘制选中的圆形
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        // Dot sits a third of the way from the text baseline to the cell bottom. With y 0,
        // baseline 50 and height 90, that is 50 + 40/3, about 63.
        int top = (int) (y + mTextBaseLine + (mItemHeight - mTextBaseLine) / 3);
        //绘制小圆点
        canvas.drawCircle(cx, top, mDotRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Baseline lifted by 1 dp so the number sits a little higher than the library default.
        float baseLine = y + mTextBaseLine - DensityUtil2.dp2px(getContext(), 1);
        int cx = x + mItemWidth / 2;
        //如果选中
        if (isSelected) {
            // A selected number always uses mSelectTextPaint, whether or not it is today or in the
            // current month.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, mSelectTextPaint);
            //如果标记了
            if (calendar.hasScheme()) {
                //绘制小圆点
                canvas.drawCircle(x + mItemWidth / 2, (int) (y + mTextBaseLine + (mItemHeight - mTextBaseLine) / 3), mDotRadius, mSelectTextPaint);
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
            // The paint is created on every draw of an unmarked day but only used when that day is
            // today.
            Paint mCurDayPaint = new Paint();
            if (calendar.isCurrentDay()) {
                mCurDayPaint.setColor(Color.parseColor("#DDECFF"));
                // Today's pale fill uses the same centre and radius as the selection circle, so
                // both highlights line up.
                canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mCurDayPaint);
            }
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
