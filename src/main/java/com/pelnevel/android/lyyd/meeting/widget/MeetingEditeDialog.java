/*
 * Shows a dialog with a title, one text field and a confirm button, and passes the entered text to
 * a ConfirmListener. Pressing confirm asks the listener's validate first, and only on success
 * calls onConfirm and closes the dialog. With no listener set, the button just closes the dialog.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractBaseDialog;

/**
 * des:编辑弹框
 */
public class MeetingEditeDialog extends AbstractBaseDialog {

    /*控件*/
    private TextView tvTitle;//标题
    private EditText etContent;//编辑区域
    private TextView tvConfirm;//确定
    /*变量*/
    private ConfirmListener confirmListener;


    public MeetingEditeDialog(Context context) {
        // initViews runs after super and finds its views by id, so the layout inflated in
        // createContentView must contain the ids ed, tvConfirm and tvTitle.
        super(context, R.style.BaseDialog, 0.8f);
        initViews();
    }


    private void initViews() {
        etContent = (EditText) findViewById(R.id.ed);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    // validate sees the raw text, spaces included, while onConfirm gets it
                    // trimmed. If validate returns false the dialog stays open so the user can
                    // correct the input.
                    if (confirmListener.validate(etContent.getText().toString())) {
                        confirmListener.onConfirm(etContent.getText().toString().trim());
                        dismiss();
                    }
                } else {
                    dismiss();
                }
            }
        });
    }


    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setContent(String content) {
        etContent.setText(content);
        // Moves the cursor to the end of the preset text so typing continues after it; for
        // example, "abc" puts the cursor at index 3.
        etContent.setSelection(etContent.getText().length());
    }

    public void setHint(String hint) {
        etContent.setHint(hint);
    }


    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.mobile_campus_meeting_edite, null);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    //点击确定事件回调
    public interface ConfirmListener {
        void onConfirm(String content);

        boolean validate(String content);//是否满足验证的标准
    }
}
