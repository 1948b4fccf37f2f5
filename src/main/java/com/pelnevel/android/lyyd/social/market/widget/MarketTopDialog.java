/*
 * Lets the user choose a pin duration and a unit price for a bid, limited by their available
 * points. applyScore derives the minimums, the spendable points and the disabled flag from
 * UserScore. bindViews then shows the values and wires the plus and minus buttons, which keep
 * duration × price at or below the usable points and keep each value at or above its minimum.
 * Confirm reports the total, the duration and the price, then closes the dialog.
 */
package com.pelnevel.android.lyyd.social.market.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractBaseDialog;
import com.pelnevel.android.lyyd.social.Resources2;
import com.pelnevel.android.lyyd.social.market.entity.UserScore;

public class MarketTopDialog extends AbstractBaseDialog {

    private TextView usableScoreView, timeCountView, scoreCountView, sureButton;
    private int timeCount = 0, scoreCount = 0; // 用户输入的置顶时长和单价
    /**
     * Lower bounds for the duration and the unit price. The minus buttons clamp to these values.
     */
    private int minDuration, minScore;
    private int usableScore, maxCount;
    /**
     * Set when the user cannot afford the minimum bid. While it is true, all four buttons do
     * nothing, and confirm only closes the dialog.
     */
    private boolean disabled = false;
    private OnScoreConfirmListener listener;

    public MarketTopDialog(Context context, UserScore userScore, OnScoreConfirmListener listener) {
        super(context, Resources2.style.BaseDialog, 0.93f);
        this.listener = listener;
        applyScore(userScore);
        usableScoreView = (TextView) findViewById(Resources2.id.market_usable_score);
        timeCountView = (TextView) findViewById(Resources2.id.market_time_count);
        scoreCountView = (TextView) findViewById(Resources2.id.market_score_count);
        sureButton = (TextView) findViewById(Resources2.id.market_btn_sure);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is skipped when bidding is disabled, but the dialog is dismissed in
                // every case. Example: duration 5 at price 3 reports a total of 15.
                if (listener != null && !disabled)
                    listener.onScoreConfirmed(timeCount * scoreCount, timeCount, scoreCount);
                dismiss();
            }
        });
        // Has to run after applyScore, because it displays the derived counts and the disabled
        // state.
        bindViews(userScore);
    }

    private void applyScore(UserScore userScore) {
        if (userScore != null) {
            // Case with no existing pin. Take usable 100, minUnitprice 3 and scoresRole 5:
            // maxCount = 100 / 3 = 33, which is at least 5, and 100 is at least 3 × 5, so the
            // dialog starts enabled at duration 5 and price 3.
            if ("false".equals(userScore.existTop)) {
                minDuration = Integer.parseInt(userScore.scoresRole);
                try {
                    // Integer division gives the longest duration affordable at the minimum price.
                    // If the division or a parse fails, the raw usable points are used instead.
                    maxCount = Integer.parseInt(userScore.usableScores) / Integer.parseInt(userScore.minUnitprice);
                } catch (Exception e) {
                    e.printStackTrace();
                    maxCount = Integer.parseInt(userScore.usableScores);
                }
                if (maxCount < minDuration) disabled = true;
                minScore = Integer.parseInt(userScore.minUnitprice);
                scoreCount = minScore;
                usableScore = Integer.parseInt(userScore.usableScores);
                if (disabled || usableScore < minScore * minDuration) disabled = true;
            } else {
                // This check runs while minDuration is still 0, so it cannot trip. Only the
                // maxCount check below can disable this branch.
                scoreCount = Integer.parseInt(userScore.minScores.bidunitprice) + 1;
                minScore = scoreCount;
                usableScore = Integer.parseInt(userScore.usableScores);
                if (disabled || usableScore < minScore * minDuration) disabled = true;
                minDuration = Integer.parseInt(userScore.minScores.bidduration);
                try {
                    maxCount = Integer.parseInt(userScore.usableScores) / scoreCount;
                } catch (Exception e) {
                    e.printStackTrace();
                    maxCount = Integer.parseInt(userScore.usableScores);
                }
                if (maxCount < minDuration) disabled = true;
            }
            // Both branches start the duration at its minimum.
            timeCount = minDuration;
        }
    }

    private void bindViews(UserScore userScore) {
        timeCountView.setText(String.valueOf(timeCount));
        scoreCountView.setText(String.valueOf(scoreCount));

        // 积分值过低不能参与竞价
        if (disabled) {
            // In the disabled state the text shows the low-points notice with the raw usable
            // value, and confirm gets a different background. The text content is what changes the
            // user-facing state.
            usableScoreView.setTextColor(getContext().getResources().getColor(Resources2.color.common_color_18));
            usableScoreView.setText(String.format("当前积分值过低（%s）不能参与竞价", userScore.usableScores));
            sureButton.setBackgroundColor(getContext().getResources().getColor(Resources2.color.common_color_4));
        } else {
            usableScoreView.setTextColor(getContext().getResources().getColor(Resources2.color.common_color_3));
            usableScoreView.setText(String.format("（可用积分：%s分）", userScore.usableScores));
            sureButton.setBackgroundColor(getContext().getResources().getColor(Resources2.color.common_color_7));
        }

        findViewById(Resources2.id.market_time_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!disabled) {
                    int tempCount = timeCount + 1;
                    // An increase that would make the total exceed the usable points is refused.
                    // Example: duration 5, price 3 and usable 16 give 6 × 3 = 18 > 16, so the
                    // duration stays at 5.
                    if (tempCount * scoreCount > usableScore) tempCount = timeCount;
                    timeCount = tempCount;
                    timeCountView.setText(String.valueOf(tempCount));
                }
            }
        });
        findViewById(Resources2.id.market_time_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!disabled) {
                    int tempCount = timeCount - 1;
                    // The duration is clamped so that it never drops below minDuration.
                    if (tempCount <= minDuration) tempCount = minDuration;
                    timeCount = tempCount;
                    timeCountView.setText(String.valueOf(tempCount));
                }
            }
        });
        findViewById(Resources2.id.market_score_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!disabled) {
                    int tempCount = scoreCount + 1;
                    // The same budget check as for duration, applied to raising the price.
                    if (timeCount * tempCount > usableScore) tempCount = scoreCount;
                    scoreCount = tempCount;
                    scoreCountView.setText(String.valueOf(tempCount));
                }
            }
        });
        findViewById(Resources2.id.market_score_mimus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!disabled) {
                    int tempCount = scoreCount - 1;
                    // The price never drops below minScore; with an existing pin that is one
                    // above the current bid.
                    if (tempCount <= minScore) tempCount = minScore;
                    scoreCount = tempCount;
                    scoreCountView.setText(String.valueOf(tempCount));
                }
            }
        });
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(Resources2.layout.market_dialog_top, null);
    }

    public interface OnScoreConfirmListener {
        public void onScoreConfirmed(int totalScore, int duration, int unitPrice);
    }
}
