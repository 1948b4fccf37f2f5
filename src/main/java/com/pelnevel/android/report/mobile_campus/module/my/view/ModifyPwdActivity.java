/*
 * Runs a password-change form with three fields: the current password, a new password and a
 * confirmation of the new password. Every text change in any field calls updateSubmitState. That
 * method shows an inline error tip and enables the submit button only when the input passes local
 * checks. Submitting installs a fresh callback on the presenter and sends the request. A success
 * shows a dialog that cannot be cancelled; two seconds after it appears, the session is logged out
 * and the login route is opened. A failure shows the server message either inline or as a toast,
 * depending on the response code.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.SimpleTextWatcher;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.my.presenter.ChangePasswordPresenter;
import com.pelnevel.android.report.mobile_campus.module.my.entity.ChangePasswByOldPassw;
import com.pelnevel.android.report.mobile_campus.module.my.widget.ModifyDialog;

/**
 * Screen that changes the password by entering the old one. The views and the presenter are
 * created in initViews, and the listeners attached in initListeners depend on them.
 */
public class ModifyPwdActivity extends BaseActivityEx {

    private TextView nameView;
    private EditText originalPwdInput;
    private EditText newPwdInput;
    private EditText confirmPwdInput;
    private TextView errorTipsView;
    private TextView submitButton;

    private ChangePasswordPresenter changePasswordPresenter;
    private ModifyDialog modifyDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_modify_pwd;
    }

    @Override
    public void initViews() {
        nameView = (TextView) findView(R.id.tvName);
        originalPwdInput = (EditText) findView(R.id.tvOriginalPwd);
        newPwdInput = (EditText) findView(R.id.tvNewPwd);
        confirmPwdInput = (EditText) findView(R.id.tvConfirmPwd);
        errorTipsView = (TextView) findView(R.id.tvErrorTips);
        submitButton = (TextView) findView(R.id.tvSubmit);


        // Shows whose password is being changed, taken from the user currently held by
        // UserManager.
        nameView.setText(UserManager.getUser().getUserName());

        // The keyboard opens on the original-password field.
        LoadingUtil.showSoftInput(context, originalPwdInput);

        //初始化dialog
        modifyDialog = new ModifyDialog(context);
        // The dialog cannot be closed by the back key or by an outside tap. Its normal exit is
        // therefore the delayed runnable set in initListeners, which also logs out.
        modifyDialog.setMessage("修改密码成功，请重新登录");
        modifyDialog.setCancelable(false);
        modifyDialog.setCanceledOnTouchOutside(false);

        //初始化修改密码请求
        changePasswordPresenter = new ChangePasswordPresenter();

    }

    /**
     * Re-evaluates the whole form from scratch on every keystroke, so the result never depends on
     * which field changed. The checks run in order and stop at the first one that applies.
     * Example: original "abc", new "12345", confirm "" gives the format tip, because the new
     * password is 1–5 characters long. Changing new to "123456" instead reaches the equality check
     * and gives the mismatch tip. Only non-empty, equal passwords of at least 6 characters enable
     * submit.
     */
    public void updateSubmitState(EditText originalInput, EditText newInput, EditText confirmInput) {
        String originalPwd = originalInput.getText().toString();
        String newPwd = newInput.getText().toString();
        String confirmPwd = confirmInput.getText().toString();

        // Without the current password nothing can be sent, so any tip is hidden rather than
        // shown.
        if (TextUtils.isEmpty(originalPwd)) {
            errorTipsView.setVisibility(View.GONE);
            submitButton.setEnabled(false);
            return;
        }

        // Because && binds tighter than ||, this reads as "new is 1–5 chars, or confirm is 1–5
        // chars". An empty field does not trigger the format tip here.
        if (newPwd.length() > 0 && newPwd.length() < 6 || confirmPwd.length() > 0 && confirmPwd.length() < 6) {
            errorTipsView.setText("*密码格式错误");
            errorTipsView.setVisibility(View.VISIBLE);
            submitButton.setEnabled(false);
            return;
        }

        // Both new fields are untouched, so this is not an error yet; submit simply stays
        // disabled.
        if (TextUtils.isEmpty(newPwd) && TextUtils.isEmpty(confirmPwd)) {
            errorTipsView.setVisibility(View.GONE);
            submitButton.setEnabled(false);
            return;
        }

        // This also catches the case where only one of the two new fields has been filled in.
        if (!newPwd.equals(confirmPwd)) {
            errorTipsView.setText("*两次密码输入不一致");
            errorTipsView.setVisibility(View.VISIBLE);
            submitButton.setEnabled(false);
            return;
        }

        errorTipsView.setVisibility(View.GONE);
        submitButton.setEnabled(true);
    }

    @Override
    public void initListeners() {
        //dialog显示监听
        modifyDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                //2s后关闭dialog
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //取消dialog
                        modifyDialog.dismiss();
                        //退出登录
                        BaseApplication.getApplication().logout("", false);
                        //启动登录
                        navigate(context, RouteKeys.launchLogin, null);
                    }
                }, 2000);
            }
        });

        //原密码监听
        originalPwdInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // All three watchers call the same validation, so the button state always reflects
                // every field together.
                updateSubmitState(originalPwdInput, newPwdInput, confirmPwdInput);
            }
        });

        //第一次密码输入监听
        newPwdInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updateSubmitState(originalPwdInput, newPwdInput, confirmPwdInput);
            }
        });

        //确认密码监听
        confirmPwdInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updateSubmitState(originalPwdInput, newPwdInput, confirmPwdInput);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String originalPwd = originalPwdInput.getText().toString();
                String newPwd = newPwdInput.getText().toString();
                final String confirmPwd = confirmPwdInput.getText().toString();

                // The handler sends the current text without re-checking it; it relies on the
                // button having been enabled by updateSubmitState.
                changePassword(originalPwd, newPwd, confirmPwd);
            }
        });
    }

    /**
     * A new callback is installed before every request, replacing any earlier one. The setter's
     * return value then sends the request with all three strings.
     */
    private void changePassword(String originalPwd, String newPwd, final String confirmPwd) {
        changePasswordPresenter.setChangePasswordCallback(new NetCallback<ChangePasswByOldPassw>(ChangePasswByOldPassw.class) {
            @Override
            public void onFinish(Object requestTag) {
                //隐藏加载动画
                LoadingUtil.dismiss();
            }

            @Override
            public void onStart(Object requestTag) {
                super.onStart(requestTag);
                // Clears a tip left by a previous failed attempt before the new request runs.
                errorTipsView.setVisibility(View.GONE);
                //显示加载动画
                LoadingUtil.showLoading(context, false);
            }

            @Override
            public void onSuccess(String responseCode, String message, String jsonString, ChangePasswByOldPassw entity, Object requestTag) {
                //显示修改密码成功dialog
                modifyDialog.setPassword(confirmPwd);
                modifyDialog.show();
            }

            @Override
            public void onFailure(String responseCode, String message, String jsonString, Object requestTag) {
                // For these five response codes the server message is shown inline under the
                // fields. Any other code shows the message as a toast and hides the inline tip.
                switch (responseCode) {
                    case "1020":
                    case "1021":
                    case "1022":
                    case "1023":
                    case "1024":
                        errorTipsView.setText(message);
                        errorTipsView.setVisibility(View.VISIBLE);
                        break;
                    default:
                        showShortToast(message);
                        errorTipsView.setVisibility(View.GONE);
                        break;
                }
            }
        }).changePassword(originalPwd, newPwd, confirmPwd);
    }


    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle("密码修改");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still on screen when the activity goes away, so it is not left
        // attached to a destroyed window.
        if (modifyDialog != null && modifyDialog.isShowing())
            modifyDialog.dismiss();
    }


    @Override
    public boolean parseIntent(Intent intent) {
        // Accepts any launching intent; the screen reads no extras.
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
