/*
 * Collects the options for posting a market item: a buy or sell choice and an optional top
 * placement paid for with points. A radio change updates marketType, and confirming the top dialog
 * fills the time and cost fields; both paths notify the OnSubmitListener. setData must be called
 * with the user's score before the time, cost or setting fields respond to clicks, because it
 * installs their listeners. The getters return the chosen hours, score and unit price only after a
 * confirmation whose score fits within the usable points; until then they return zero values.
 */
package com.pelnevel.android.lyyd.social.market.widget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.social.market.entity.UserScore;

public class MarketPostView extends FrameLayout {
    private RadioButton rbBuy;
    private RadioButton rbSale;
    private RadioGroup rbGroup;
    private TextView tvTipsexplain;
    private MarketPostTipsDialog dialog;
    private TextView tvTime;
    private TextView tvCost;
    private TextView tvSettingTips;
    private LinearLayout layoutTop;
    private UserScore userScore;
    /**
     * Unit price from the last confirmed dialog, read by getPerPrice.
     */
    private int per_price;

    private int marketType = 0; //--- 0:二手   1：求购
    private OnSubmitListener onSubmitListener;
    /**
     * Set only on dialog confirmation, and it gates getTime, getScore and getPerPrice.
     */
    private boolean isScoreValid = false;

    public MarketPostView(@NonNull Context context) {
        super(context);
        init();
    }

    public MarketPostView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        final Context context = getContext();
        LayoutInflater.from(context)
                .inflate(R.layout.view_market_post, this);
        rbBuy = (RadioButton) findViewById(R.id.rbBuy);
        rbSale = (RadioButton) findViewById(R.id.rbSale);
        tvTipsexplain = (TextView) findViewById(R.id.tvTipsexplain);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvCost = (TextView) findViewById(R.id.tvCost);
        tvSettingTips = (TextView) findViewById(R.id.tvSettingTips);
        rbGroup = (RadioGroup) findViewById(R.id.rbGroup);
        layoutTop = (LinearLayout) findViewById(R.id.layoutTop);
        // A single tips dialog is built here and reused for every tap on tvTipsexplain.
        dialog = new MarketPostTipsDialog(context);
        tvTipsexplain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });
        rbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // rbBuy maps to 1 and rbSale to 0; any other id keeps the previous type.
                if (checkedId == R.id.rbBuy) {
                    marketType = 1;
                } else if (checkedId == R.id.rbSale) {
                    marketType = 0;
                }
                if (onSubmitListener != null) {
                    onSubmitListener.onSubmit(isSubmit());
                }
            }
        });
    }

    public int getMarketType() {
        return marketType;
    }

    /**
     * Each call replaces the three click listeners, which capture this userScore for the dialogs
     * they open later.
     */
    public void setData(final UserScore userScore) {
        tvTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showScoreDialog(userScore);
            }
        });
        tvCost.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showScoreDialog(userScore);
            }
        });
        tvSettingTips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialog only if usable points reach the minimum price: the top bid's
                // unit price when one exists, otherwise minUnitprice. For example, 15 usable
                // against a price of 20 shows a toast and returns.
                if (userScore.existTop.equals("true")) {
                    if(Integer.parseInt(userScore.usableScores) < Integer.parseInt(userScore.minScores.bidunitprice)){
                        BaseToastUtil.showMsg(v.getContext(),"当前可用积分不够参与竞价");
                        return;
                    }
                    showScoreDialog(userScore);
                } else {
                    if (Integer.parseInt(userScore.usableScores) < Integer.parseInt(userScore.minUnitprice)) {
                        BaseToastUtil.showMsg(v.getContext(),"当前可用积分不够参与竞价");
                        return;
                    }
                    showScoreDialog(userScore);
                }
            }
        });
    }

    private void showScoreDialog(final UserScore responseResult) {
        // A new MarketTopDialog is created and shown on each call.
        new MarketTopDialog(getContext(), responseResult, new MarketTopDialog.OnScoreConfirmListener() {
            @Override
            public void onScoreConfirmed(int score, int hours,int per_price) {
                MarketPostView.this.per_price = per_price;
                // Once a choice is confirmed, the setting prompt is replaced by the time and cost
                // row.
                tvSettingTips.setVisibility(GONE);
                layoutTop.setVisibility(VISIBLE);
                tvTime.setText(String.valueOf(hours));
                tvCost.setText(String.valueOf(score));
                if (onSubmitListener != null) {
                    // The score check runs only while a submit listener is registered, so without
                    // one isScoreValid keeps its previous value. For example, a score of 120
                    // against 100 usable marks the score invalid and shows an error toast, but
                    // onSubmit is still called.
                    isScoreValid =score <= Integer.parseInt(responseResult.usableScores);
                    if (!isScoreValid) {
                        BaseToastUtil.showErrorMsg2(getContext(),"总积分不能大于可用积分");
                    }
                    onSubmitListener.onSubmit(isSubmit());
                }
            }
        }).show();
    }

    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }

    public boolean isSubmit() {
        return marketType != -1;
    }

    public String getTime() {
        // An unconfirmed or invalid score yields "0" instead of the displayed hours; getScore
        // follows the same rule.
        if(!isScoreValid) return "0";
        return TextUtils.isEmpty(tvTime.getText().toString()) ? "" : tvTime.getText().toString();
    }

    public String getScore() {
        if(!isScoreValid) return "0";
        return TextUtils.isEmpty(tvCost.getText().toString()) ? "" : tvCost.getText().toString();
    }

    public int getPerPrice(){
        if(!isScoreValid) return 0;
        return per_price;
    }

    public interface OnSubmitListener {
        void onSubmit(boolean isSubmit);
    }
}
