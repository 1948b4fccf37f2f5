/*
 * Lets the user write a text-only post and send it under the post type given by the caller. The
 * toolbar button checks the input, then calls postCircle with an empty file list. The screen
 * closes only when the server accepts the post; on failure it stays open with the server's
 * message, so the text can be sent again.
 */
package com.pelnevel.android.lyyd.social.social.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;
import com.pelnevel.android.lyyd.social.R;
import com.pelnevel.android.lyyd.social.social.api.CircleApiImpl;

import java.util.ArrayList;

/**
 * 发帖：post_type 为帖子类别（1 新鲜事，2 校园圈）；发出后以 100 返回，让列表重新加载
 */
public class PostPublishActivity extends BaseActivity {
    private String postType;
    private EditText contentInput;

    @Override
    protected int getLayoutId() {
        return R.layout.social_activity_post_publish;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        postType = intent.getStringExtra("post_type");
        // A missing or empty post_type is the only thing checked about the intent.
        return !TextUtils.isEmpty(postType);
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        holder.setTitle("发帖");
        holder.setRightText("发布").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void initViews() {
        contentInput = findView(R.id.post_et_content);
    }

    private void submit() {
        // The text is trimmed, so input of only spaces counts as empty.
        String content = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showShortToast("请输入内容");
            return;
        }
        // No pictures are attached; the file list is always a new, empty list.
        new CircleApiImpl().postCircle(content, postType, new ArrayList<SubmitFileBean>(), new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, String data, Object tag) {
                showShortToast("发布成功");
                // Code 100 is set with no data, so the caller learns only that something was
                // posted.
                setResult(100);
                finish();
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                showShortToast(msg);
            }
        });
    }
}
