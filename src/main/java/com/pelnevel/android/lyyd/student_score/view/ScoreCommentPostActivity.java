/*
 * Lets the user write a comment of up to 500 characters for the course named by the year, term and
 * course code extras, and sends the trimmed text through the presenter. An emoticon panel takes
 * turns with the soft keyboard under the input. The toolbar publish button is created in
 * initToolbar and used by the text watcher and by initData, so both depend on initToolbar having
 * run first; it is enabled only while the trimmed input is non-empty. On success onPostSuccess
 * returns RESULT_OK with change=true to the caller, while leaving with unsent text first asks the
 * user to confirm.
 */
package com.pelnevel.android.lyyd.student_score.view;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import android.content.Intent;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.SimpleTextWatcher;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.emoticonskeyboard.EmoticonsKeyBoardLayout;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.emoticonskeyboard.utils.EmoticonsUtils;
import com.pelnevel.android.lyyd.student_score.ScoreResource;
import com.pelnevel.android.lyyd.student_score.presenter.ScoreCommentPostPresenter;

/**
 * Description :成绩-发布评论
 */
public class ScoreCommentPostActivity extends BaseActivity implements ScoreCommentPostView {

    private EmoticonsKeyBoardLayout keyboardLayout;
    private EditText inputEditText;
    private ImageView emoticonButton;
    private TextView publishButton;

    /**
     * Enforced by the LengthFilter below, which cuts typed or pasted text at 500 characters.
     */
    private final int maxLength = 500;
    private ScoreCommentPostPresenter presenter;

    private String year;
    private String term;
    private String courseCode;

    @Override
    protected int getLayoutId() {
        return ScoreResource.layout.student_score_post_publish;
    }

    @Override
    public void initViews() {
        year = (String) this.getIntent().getSerializableExtra("xn");
        term = (String) this.getIntent().getSerializableExtra("xq");
        courseCode = (String) this.getIntent().getSerializableExtra("kcdm");

        emoticonButton = (ImageView) findView(ScoreResource.id.post_publish_bottom_bar_iv_choose_expression_btn);
        keyboardLayout = (EmoticonsKeyBoardLayout) findView(ScoreResource.id.post_publish_bottom_bar_expressions_layout);
        inputEditText = (EditText) findView(ScoreResource.id.post_publish_et_input_content);

        /* 表情列表 */
        keyboardLayout.setBuilder(EmoticonsUtils.getBuilder(context));
        // Emoticons picked in the panel are written into this input field.
        keyboardLayout.setEditText(inputEditText);

        /* 最大输入框 限制 */
        InputFilter[] inputFilters = {new InputFilter.LengthFilter(maxLength)};
        inputEditText.setFilters(inputFilters);
        inputEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                super.onTextChanged(s, start, count, after);

                // isContentEmpty() returns true when the trimmed text is empty. For example, "  "
                // keeps the button disabled, and "a" enables it.
                if (!isContentEmpty()) {
                    publishButton.setEnabled(true);
                } else {
                    publishButton.setEnabled(false);
                }
            }
        });

        presenter = new ScoreCommentPostPresenter(this);
    }


    @Override
    public void initData() {
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checked again on click even though the button is disabled while the input is
                // blank.
                if (isContentEmpty()) {
                    BaseToastUtil.showMsg(context, getString(ScoreResource.string.content_can_not_be_null));
                    return;
                }
                // The loading dialog is dismissed in onPostSuccess.
                LoadingUtil.showLoading(context, false);//加载动画
                // The text is trimmed before sending; for example "  hi " is posted as "hi".
                presenter.postComment(year, term, courseCode, inputEditText.getText().toString().trim());
            }
        });

        emoticonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleEmoticonKeyboard();
            }
        });

    }

    /**
     * 是否启用发布按钮
     * true 禁用
     * false 启用
     */
    private boolean isContentEmpty() {
        String content = inputEditText.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            return true;
        }

        return false;
    }

    /**
     * 切换表情软键盘
     */
    private void toggleEmoticonKeyboard() {
        // When the panel is showing, it is hidden and the soft keyboard comes back; otherwise the
        // keyboard is hidden first and the panel appears 200 ms later, so the keyboard has time to
        // close.
        if (keyboardLayout.getVisibility() == View.VISIBLE) {
            keyboardLayout.setVisibility(View.GONE);
            LoadingUtil.showSoftInput(context, inputEditText);
            emoticonButton.setImageResource(ScoreResource.mipmap.school_edit_emotion);
        } else {
            LoadingUtil.hideSoftInput(context, inputEditText);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    keyboardLayout.setVisibility(View.VISIBLE);
                    emoticonButton.setImageResource(ScoreResource.mipmap.school_edit_emotion_hover);
                }
            }, 200);
        }
    }

    @Override
    public void initToolbar(ToolbarHolder baseToolbar) {
        baseToolbar.setTitle("留言");

        publishButton = baseToolbar.setRightText("发布");
        // Starts disabled; the text watcher enables it once the trimmed input is non-empty.
        publishButton.setEnabled(false);
        publishButton.setTextColor(context.getResources().getColorStateList(ScoreResource.color.selector_post_color));
        publishButton.setBackgroundDrawable(getResources().getDrawable(ScoreResource.drawable.selector_post));
        publishButton.setGravity(Gravity.CENTER);
        publishButton.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        publishButton.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void finish() {
        // Every way of leaving goes through this check. Confirming calls the parent finish
        // directly, because calling finish() again would just show the dialog once more.
        if (!isContentEmpty()) {
            ConfirmDialog dialog = new ConfirmDialog(context, "是否放弃已写内容", new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    ScoreCommentPostActivity.super.finish();
                }
            });
            dialog.show();
        } else {
            super.finish();
        }
    }

    /**
     * 回调-发布成功
     */
    @Override
    public void onPostSuccess(String commentID) {

        // A null id leaves the screen and its loading dialog as they are.
        if (commentID != null) {
            Intent intent = new Intent();
            intent.putExtra("change", true);
            setResult(RESULT_OK, intent);
            LoadingUtil.dismiss();
            // The parent finish is called directly because the input still holds text, and the
            // overridden finish would otherwise ask whether to discard it.
            super.finish();
        }
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
