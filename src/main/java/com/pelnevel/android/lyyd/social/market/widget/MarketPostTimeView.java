/*
 * A stepper that holds an integer in tvHours: imgPlus raises it up to max and imgMinus lowers it
 * down to defaultValue. setData must run before the buttons are used or setTimeMax and setValueMax
 * are called, because it stores the UserScore, labels the row and derives max and defaultValue
 * from the user's usable score and the bid prices. Each change made by a button is reported to the
 * optional OnValueChangeListener, and getValue returns the displayed text. The value is parsed
 * back from the TextView on every click, so that text must stay a decimal integer.
 */
package com.pelnevel.android.lyyd.social.market.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.R;
import com.pelnevel.android.lyyd.social.market.entity.UserScore;

/**
 * 上下微调 + - 输入框
 */

public class MarketPostTimeView extends FrameLayout {
    private ImageView imgMinus;
    private ImageView imgPlus;
    private TextView tvHours;
    private TextView tvName;
    private TextView tvUnit;
    private OnValueChangeListener onValueChangeListener;
    /**
     * Upper bound for the plus button; a click at or above it leaves the value unchanged.
     */
    private int max;
    /**
     * Lower bound for the minus button, and also the value shown after setData and setTimeMax.
     */
    private int defaultValue;
    private UserScore responseResult;

    public MarketPostTimeView(@NonNull Context context) {
        super(context);
        init();
    }

    public MarketPostTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_market_time, this);
        imgMinus = (ImageView) findViewById(R.id.imgMinus);
        imgPlus = (ImageView) findViewById(R.id.imgPlus);
        tvHours = (TextView) findViewById(R.id.tvHours);
        tvName = (TextView) findViewById(R.id.tvName);
        tvUnit = (TextView) findViewById(R.id.tvUnit);
        imgPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: max 5 and text "4" gives 5 and one callback; the next click finds 5 not
                // below 5, so the text is rewritten as 5 and no callback fires.
                int curValue = Integer.parseInt(tvHours.getText().toString());
                if (curValue < max) {
                    curValue++;
                    if (onValueChangeListener != null) {
                        onValueChangeListener.onValueChanged(curValue);
                    }
                }
                tvHours.setText(String.valueOf(curValue));
            }
        });
        imgMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int curValue = Integer.parseInt(tvHours.getText().toString());
                // Mirrors the plus button: the value can't drop below defaultValue, and only a
                // real change fires the listener.
                if (curValue > defaultValue) {
                    curValue--;
                    if (onValueChangeListener != null) {
                        onValueChangeListener.onValueChanged(curValue);
                    }
                }
                tvHours.setText(String.valueOf(curValue));
            }
        });
    }

    /**
     * @param name:        名字
     * @param unit:        单位
     * @param type:        类型 0 小时  1积分
     * @param responseResult：用户的积分
     */
    public void setData(String name, String unit, int type, UserScore responseResult) {
        this.responseResult = responseResult;
        tvName.setText(name);
        tvUnit.setText(unit);
        // Type 0 counts hours: max is how many units the usable score buys, e.g. 100 usable at a
        // unit price of 20 gives 5, and the floor is the top bid's bidduration, or 0 when there is
        // no top bid. Type 1 counts points: max is the whole usable score and the floor is one
        // above the top bid's bidunitprice, or minUnitprice when there is no top bid. Any other
        // type leaves max, defaultValue and the display as they were.
        switch (type) {
            case 0:
                if (responseResult.existTop.equals("true")) {
                    // Integer division drops the remainder; score strings that are not numbers
                    // throw NumberFormatException, and a price of 0 throws ArithmeticException.
                    max = Integer.parseInt(responseResult.usableScores) / Integer.parseInt(responseResult.minScores.bidunitprice);
                    defaultValue = Integer.parseInt(responseResult.minScores.bidduration);
                } else {
                    max = Integer.parseInt(responseResult.usableScores) / Integer.parseInt(responseResult.minUnitprice);
                    defaultValue = 0;
                }
                tvHours.setText(String.valueOf(defaultValue));
                break;
            case 1:
                max = Integer.parseInt(responseResult.usableScores);
                if (responseResult.existTop.equals("true")) {
                    defaultValue = Integer.parseInt(responseResult.minScores.bidunitprice) + 1;
                    tvHours.setText(String.valueOf(defaultValue));
                } else {
                    defaultValue = Integer.parseInt(responseResult.minUnitprice);
                    tvHours.setText(String.valueOf(defaultValue));
                }
                break;
        }
    }

    public void setTimeMax(int per_price) {
        // Recomputes max for a new unit price, e.g. 100 usable at 25 gives 4, and resets the
        // display to defaultValue without notifying the listener; it needs setData first so that
        // responseResult is set.
        max = Integer.parseInt(responseResult.usableScores) / per_price;
        tvHours.setText(String.valueOf(defaultValue));
    }

    public void setValueMax(int max) {
        // Divides the usable score by the argument instead of storing it, e.g. 100 and 20 give a
        // max of 5; the displayed value is left as it is.
        this.max = Integer.parseInt(responseResult.usableScores) / max;
    }

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    /**
     * Returns the raw text, so it reads defaultValue until a button is pressed.
     */
    public String getValue() {
        return tvHours.getText().toString();
    }

    public interface OnValueChangeListener {
        void onValueChanged(int curValue);
    }
}
