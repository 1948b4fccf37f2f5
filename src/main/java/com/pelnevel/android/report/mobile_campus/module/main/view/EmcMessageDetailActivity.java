/*
 * Shows the detail of one message. parseIntent reads the id, channel code, title, body, time and
 * sender from the intent extras. initViews then shows the passed body at once or, when it is
 * empty, builds a presenter and loads the body by id and channel code. The load callbacks switch
 * the state view between loading, content and empty.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.report.mobile_campus.AppResources;
import com.pelnevel.android.report.mobile_campus.commond.ResponseCallback;
import com.pelnevel.android.report.mobile_campus.module.main.presenter.MessageDetailPresenter;

/**
 * EMC 消息
 * 消息详情
 */

public class EmcMessageDetailActivity extends BaseActivityEx {

    private MultiStateView statusView;
    private String messageId;
    private TextView contentView3;

    private TextView timeView;
    private TextView sendByView;
    private TextView titleView;
    private String content ;
    private String channelCode;
    private String messageTitle;
    private String sendTime;
    private String sender;

    @Override
    public boolean parseIntent(Intent intent) {
        // Extras are read by these exact keys, whose case differs ("xlh" against "CONTENT"). A
        // missing extra leaves its field null. parseIntent returns true on every path.
        messageId = intent.getStringExtra("xlh");
        channelCode = intent.getStringExtra("channelCode");
        messageTitle = intent.getStringExtra("title");
        content = intent.getStringExtra("CONTENT");
        sendTime = intent.getStringExtra("SENDTIME");
        sender = intent.getStringExtra("SENDBY");
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.mobile_campus_activity_emc_message_detail;
    }

    /**
     * Created only when no body was passed in, so it stays null on the direct-display path.
     */
    private MessageDetailPresenter presenter;

    @Override
    public void initViews() {
        statusView = (MultiStateView) findViewById(AppResources.Id.common_multi_state_view);
        timeView = (TextView) findViewById(AppResources.Id.tvTime);
        sendByView = (TextView) findViewById(AppResources.Id.tvSendBy);
        titleView = (TextView) findViewById(AppResources.Id.tvTitle);
        contentView3 = (TextView) findViewById(AppResources.Id.tvContent);

        // 没有传入内容时从接口加载详情
        if(TextUtils.isEmpty(content)){
            // The presenter must exist before loadMessageDetail, which calls setCallback on it.
            presenter = new MessageDetailPresenter();
            loadMessageDetail();
        }else{
            // Direct path: the title, body, sender and time all come from the intent, with no
            // request made.
            showContentView(statusView);
            titleView.setText(messageTitle);
            contentView3.setText(content);
            // The sender line is hidden when the sender is null or empty; otherwise it is prefixed
            // with a label.
            if(TextUtils.isEmpty(sender)){
                sendByView.setVisibility(View.GONE);
            }else{
                sendByView.setText("发布人员：" + sender);
                sendByView.setVisibility(View.VISIBLE);
            }

            // The time view is only set visible when a time was passed, and otherwise keeps its
            // layout default.
            if(!TextUtils.isEmpty(sendTime)){
                timeView.setVisibility(View.VISIBLE);
                timeView.setText("发布日期：" + sendTime);
            }

        }
    }

    @Override
    public void initData() {

    }

    private void loadMessageDetail() {
        // The String.class argument makes data arrive as a String. The callback is set before
        // getMessageDetail runs in the same chain, so onStart can reach it.
        presenter.setCallback(new ResponseCallback<String>(String.class) {
            @Override
            public void onSuccess(String tag, String commhead, String msg, String data, Object other) {
                showContentView(statusView);
                // On this path only the loaded body is shown; the title view is hidden and the
                // title from the intent goes unused.
                contentView3.setText(data);
                titleView.setVisibility(View.GONE);
            }

            @Override
            public void onStart(Object other) {
                super.onStart(other);
                showLoadingView(statusView);
            }

            @Override
            public void onFailure(String tag, String commhead, String msg, Object other) {
                super.onFailure(tag, commhead, msg, other);
                // A failed load shows the empty state and a toast, with no retry.
                showEmptyView(statusView);
                showShortToast("获取消息详情出错 , 请稍后再试");
            }
        }).getMessageDetail(messageId , channelCode);
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        super.initToolbar(holder);
        // The toolbar title is fixed, whatever the message.
        holder.setTitle("消息详情");
    }
}
