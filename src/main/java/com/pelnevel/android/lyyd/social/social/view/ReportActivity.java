/*
 * Lets the user report a post: the intent supplies the post id and whether the post comes from the
 * market, and the toolbar's right-hand text runs submit. submit refuses a blank reason with a
 * toast, otherwise sends the report through the market or the circle API, then closes the screen
 * on success or toasts the server's message on failure.
 */
package com.pelnevel.android.lyyd.social.social.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.social.R;
import com.pelnevel.android.lyyd.social.market.circle.CircleApi;
import com.pelnevel.android.lyyd.social.social.api.CircleApiImpl;

/**
 * 举报一条帖子（fromMarket 为集市的帖子）：写下原因后提交
 */
public class ReportActivity extends BaseActivity {
    private String id;
    private boolean fromMarket;
    private EditText contentInput;

    @Override
    protected int getLayoutId() {
        return R.layout.social_activity_report;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        id = intent.getStringExtra("id");
        // Only the id is required. fromMarket defaults to false, so an intent without it sends the
        // report to the circle.
        fromMarket = intent.getBooleanExtra("fromMarket", false);
        return !TextUtils.isEmpty(id);
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        holder.setTitle(getString(R.string.scoial_report));
        holder.setRightText("提交").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void initViews() {
        contentInput = findView(R.id.report_et_content);
    }

    private void submit() {
        // Trimming makes a reason of only spaces count as empty, so the check below stops it as
        // well.
        String content = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showShortToast("请填写举报原因");
            return;
        }
        // One callback serves both APIs. finish runs only after a successful reply, so after a
        // failure the typed reason stays in the field for another try.
        NetCallback<String> callback = new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, String data, Object tag) {
                showShortToast("举报成功");
                finish();
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                showShortToast(msg);
            }
        };
        if (fromMarket) {
            new CircleApi().reportMarket(id, callback);
        } else {
            new CircleApiImpl().reportCircle(id, content, callback);
        }
    }
}
