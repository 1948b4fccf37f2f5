/*
 * Shows a titled grid of SignUser entries for a meeting sign-in, in one of three modes given by
 * the constants. setShowType builds a new MeetingSignAdapter for the chosen mode and attaches it.
 * It must therefore run before setData or setOnClickItemListener, which both act on that adapter.
 * The mode also picks the wording in setTvTitle, and the column count comes from GridColumns when
 * the view is created.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.util.GridColumns;
import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.adapter.MeetingSignAdapter;
import com.pelnevel.android.lyyd.meeting.entity.SignUser;

import java.util.List;

/**
 * des:会议签到的九宫格视图
 */
public class MeetingSignGridView extends FrameLayout {
    /*控件*/
    private TextView tvTitle;
    private GridView gridView;

    /*数据*/
    /**
     * 三种显示类型
     */
    public static final int SIGN_CREATOR = 0;
    public static final int UN_SIGN_CREATOR = 1;
    public static final int SIGN_NORMAL = 2;
    /**
     * Current mode. It starts as SIGN_NORMAL, but no adapter exists until setShowType is called.
     */
    private int showType;

    private MeetingSignAdapter adapter;


    public MeetingSignGridView(@NonNull Context context) {
        super(context);
        init();
    }

    public MeetingSignGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MeetingSignGridView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_meeting_view_sign_grid,MeetingSignGridView.this,true);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        gridView = (GridView) findViewById(R.id.gridView);
        showType = SIGN_NORMAL;
        gridView.setNumColumns(GridColumns.getNumColumns());
    }

    /**
     * 根据类型展示不同的内容
     */
    public void setShowType(int showType) {
        this.showType = showType;
        settingAdpater();
        gridView.setAdapter(adapter);
    }

    public void setTvTitle(int leftInt) {
        // SIGN_CREATOR and SIGN_NORMAL both use the signed-in wording, and any other value uses
        // the not-signed-in wording; for example, 5 in signed mode gives "已签到情况（5人）".
        if (showType == SIGN_CREATOR || showType == SIGN_NORMAL) {
            tvTitle.setText("已签到情况（"+leftInt+"人）");
        } else {
            tvTitle.setText("未签到情况（"+leftInt+"人）");
        }
    }

    public void setData(List<SignUser> data) {
        // Fails with a NullPointerException if setShowType has not run yet, because the adapter is
        // only created there.
        adapter.setData(data);
    }

    /**
     * Maps each mode to the adapter's own number: SIGN_CREATOR to 1, UN_SIGN_CREATOR to 0 and
     * SIGN_NORMAL to 2. Any other value leaves the previous adapter in place, or null if there was
     * none.
     */
    private void settingAdpater(){
        switch (showType) {
            case SIGN_CREATOR:
                adapter = new MeetingSignAdapter(1);
                break;
            case UN_SIGN_CREATOR:
                adapter = new MeetingSignAdapter(0);
                break;
            case SIGN_NORMAL:
                adapter = new MeetingSignAdapter(2);
                break;
        }
    }


    /**
     * Ignored if called before setShowType. Each later setShowType builds a fresh adapter, so the
     * listener has to be set again after it.
     */
    public void setOnClickItemListener(MeetingSignAdapter.OnItemClickListener onClickItemListener){
        if (adapter != null) {
            adapter.setOnItemClickListener(onClickItemListener);
        }
    }


}
