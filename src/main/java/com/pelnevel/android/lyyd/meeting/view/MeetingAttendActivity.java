/*
 * Signs the user into a meeting identified by a scanned code. parseIntent parses the "result"
 * extra as JSON into a Sign and keeps its meetingId, returning false for an invalid code. Tapping
 * tvAttend sends the sign request. When the request finishes, with any outcome, the loading
 * indicator is dismissed and the screen closes; RESULT_OK is set only on a success without an info
 * text.
 */
package com.pelnevel.android.lyyd.meeting.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.api.MeetingApi;
import com.pelnevel.android.lyyd.meeting.entity.Sign;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;

public class MeetingAttendActivity extends BaseActivityEx {
    private String scanResult;
    private MeetingApi api;
    private TextView attendButton;
    private String meetingId;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_meeting_activity_attend;
    }

    @Override
    public void initViews() {
        api = new MeetingApi();
        attendButton = (TextView) findView(R.id.tvAttend);
    }

    private void submitSign() {
        api.setSignCallback(new ObjectCallback<String>(String.class) {
            @Override
            public void onSuccess(String resultCode, String message, String info, String response, Object tag) {
                // Any non-empty info is shown instead of the success text, and no result is set
                // then. Only an empty info counts as a completed sign-in.
                if (!TextUtils.isEmpty(info)) {
                    showShortToast(info);
                } else {
                    showShortToast("签到成功");
                    setResult(RESULT_OK);
                }
            }

            @Override
            public void onFailure(String resultCode, String message, String info, Object tag) {
                // The failure toast shows the info argument, not the message.
                showShortToast(info);
            }

            @Override
            public void onFinish(Object tag) {
                LoadingUtil.dismiss();

                // Closing here means the screen exits after one attempt, whether it succeeded or
                // failed.
                finish();
            }

            @Override
            public void onStart(Object tag) {
                LoadingUtil.showLoading(context, false);
            }
        }).sign(meetingId);
    }

    @Override
    public void initData() {
        attendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSign();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        api.cancel();
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // An absent or empty result skips parsing and leaves meetingId null, and parseIntent still
        // returns true.
        scanResult = intent.getStringExtra("result");

        // The scanned code carries the meeting as JSON
        if (!TextUtils.isEmpty(scanResult)) {
            // Gson throws on malformed JSON, and a JSON null literal gives a null Sign; both
            // are reported as an invalid code, and parseIntent's false closes the screen.
            Sign sign;
            try {
                sign = new Gson().fromJson(scanResult, Sign.class);
            } catch (JsonParseException e) {
                sign = null;
            }
            if (sign == null) {
                showShortToast("无效的签到码");
                return false;
            }
            meetingId = sign.meetingId;
        }

        return true;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);

        toolbarHolder.setTitle("会议签到");
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
