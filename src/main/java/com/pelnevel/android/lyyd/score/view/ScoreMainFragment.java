/*
 * Shows one semester's score page built from three embedded web views whose URLs carry the year
 * and term as query parameters, plus a detail text that forwards clicks to a listener set by the
 * host. newInstance stores year and term in the arguments and computes semesterKey, and
 * parseArguments reads them back. initViews creates the three child fragments and asks whether the
 * semester has subjects. The reply's code decides which children are attached and how tall the
 * middle list becomes.
 */
package com.pelnevel.android.lyyd.score.view;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;
import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.StringCipher;
import com.pelnevel.android.lyyd.score.entity.HasSubject;
import com.pelnevel.android.lyyd.score.request.ScoreDataRequester;

/**
 * 成绩主界面
 */

public class ScoreMainFragment extends BaseFragmentEx
{
    /**
     * Prefixes are computed once in the static block through cipher.getUrl; buildQuery output is
     * appended to each.
     */
    private static final String topChartUrlPrefix;
    private static final String midScoreUrlPrefix;
    private static final String bottomChartUrlPrefix;

    static
    {
        final StringCipher cipher = new StringCipher();
        topChartUrlPrefix = cipher.getUrl("chartOne?");
        midScoreUrlPrefix = cipher.getUrl("chartTh?");
        bottomChartUrlPrefix = cipher.getUrl("chartTwo?");
    }

    /**
     * Bundle keys for the year and term.
     */
    private static final String XN = "XN";
    private static final String XQ = "XQ";
    private String schoolYear;
    private String semester;
    private String semesterKey;
    private OnDetailClickListener clickListener;

    interface OnDetailClickListener
    {
        void onClick3();
    }

    public static ScoreMainFragment newInstance(String schoolYear, String semester){
        final Bundle extra = new Bundle();
        extra.putString(XN, schoolYear);
        extra.putString(XQ, semester);
        final ScoreMainFragment scoreMainFragment = new ScoreMainFragment();
        scoreMainFragment.setArguments(extra);
        // This key is the tag ScoreMainActivity uses; year "a" and term "1" give "a1", and it is
        // set only here, not stored in the arguments.
        scoreMainFragment.semesterKey = schoolYear + semester;
        return scoreMainFragment;
    }

    public String getFragmentKey()
    {
        // When semesterKey is empty, the identity hash is used so the tag is
        // still unique per instance.
        return TextUtils.isEmpty(semesterKey) ? (hashCode() + "") : semesterKey;
    }

    private ScoreDataRequester requester;

    private WebViewScoreFragment midFragment;
    private WebViewFragment topFragment;
    private WebViewFragment bottomFragment;

    private TextView scoreText;
    private FrameLayout midContainer;
    private FrameLayout bottomContainer;
    @Override
    protected int getLayoutId()
    {
        return R.layout.mobile_campus_score_fragment_score_main;
    }

    @Override
    public boolean parseArguments(Bundle arguments)
    {
        // Reads getArguments() rather than the parameter; absent keys leave the fields null.
        schoolYear = getArguments().getString(XN);
        semester = getArguments().getString(XQ);
        return true;
    }

    @Override
    public void initViews()
    {
        scoreText = (TextView) findView(R.id.tvScore);
        midContainer = (FrameLayout) findView(R.id.score_view_mid);
        bottomContainer = (FrameLayout) findView(R.id.score_view_bottom);
        requester = new ScoreDataRequester();
        // All three children are created here but attached only in the subject callback.
        topFragment = WebViewFragment.newInstance(topChartUrlPrefix + buildQuery());
        bottomFragment = WebViewFragment.newInstance(bottomChartUrlPrefix + buildQuery());
        midFragment = WebViewScoreFragment.newInstance(midScoreUrlPrefix + buildQuery());

        loadSubjectInfo();
    }

    private String buildQuery()
    {
        // Year "a" and term "1" give "xn=a&xq=1".
        return "xn="+schoolYear+"&xq="+semester;
    }

    private void loadSubjectInfo(){
        requester.setSubjectCallback(new ObjectCallback<HasSubject>(HasSubject.class) {
            @Override
            public void onSuccess(String url, String params, String consumeTime, HasSubject model, Object tag) {
                // The bottom chart is attached on every success, whatever the model holds.
                replaceChildFragment(R.id.score_view_bottom, bottomFragment);
                if (model != null)
                {
                    // A code of "0" means no subjects; any other code must parse as an int,
                    // because it sets the list height.
                    if (!"0".equals(model.code))
                    {
                        replaceChildFragment(R.id.score_view_top, topFragment);
                        // Code "3" gives a height of (3 + 1) * 72 = 288 dp, converted to pixels.
                        replaceChildFragment(R.id.score_view_mid, midFragment);

                        // 列表高度随科目数增加
                        midContainer.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                DensityUtil2.dp2px(context, (Integer.parseInt(model.code) + 1) * 72)));
                        midContainer.setVisibility(View.VISIBLE);
                        scoreText.setVisibility(View.VISIBLE);
                    } else
                    {
                        //无课程，隐藏列表
                        midContainer.setVisibility(View.GONE);
                        scoreText.setVisibility(View.GONE);
                        // Without subjects the top view is hidden too and the bottom container
                        // fills the parent.
                        findView(R.id.score_view_top).setVisibility(View.GONE);
                        bottomContainer.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
            }

            @Override
            public void onFailure(String url, String params, String consumeTime, Object tag) {
            }
        }).checkSubject(schoolYear, semester);
    }

    private void replaceChildFragment(@IdRes int layoutId, Fragment fragment)
    {
        // Uses the child fragment manager so the web views belong to this fragment; replace drops
        // whatever the container held.
        final FragmentManager fm = getChildFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(layoutId, fragment);
        transaction.commit();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initListeners()
    {
        // Relies on scoreText having been bound in initViews; clicks do nothing until a listener
        // is set.
        scoreText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                {
                    clickListener.onClick3();
                }
            }
        });
    }

    /**
     * ScoreMainActivity sets this on each fragment after creating it.
     */
    public void setOnDetailClickListener(OnDetailClickListener clickListener)
    {
        this.clickListener = clickListener;
    }
}
