/*
 * Runs the account-and-password login screen. initViews binds the views, restores the last
 * account, syncs the agreement checkbox with the stored privacy flag and fetches the server hint
 * texts. initData then installs the keyboard animation, the login callback and the click
 * listeners. A login click reaches doLogin only while the agreement box is checked, and otherwise
 * opens the privacy dialog. doLogin hands the credentials to LoginPresenter, whose callback
 * registers the push alias and tags and then opens the logged-in route, or first runs
 * checkDeviceVerify when the device-verify switch is on and the user has a bound mobile.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.view;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.base.globalinfo.GlobalParamInfo;
import com.pelnevel.android.lyyd.report.baseapp.common.util.analytics.EventTracker;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.PrefsBaseStore;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.store.LogSource;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.VerifyDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.report.mobile_campus.AppResources;
import com.pelnevel.android.report.mobile_campus.commond.prefs.DeviceVerifyPrefs;
import com.pelnevel.android.report.mobile_campus.commond.jpush.PushSetup;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumpHelper;
import com.pelnevel.android.report.mobile_campus.module.launch.presenter.LoginPresenter;
import com.pelnevel.android.report.mobile_campus.module.launch.util.KeyboardObserver;
import com.pelnevel.android.report.mobile_campus.module.launch.dialog.PrivacyDialog;
import com.pelnevel.android.report.mobile_campus.module.launch.entity.PassTips;
import com.pelnevel.android.report.mobile_campus.module.my.presenter.DeviceVerifyPresenter;

import java.util.Collections;
import java.util.HashSet;

/**
 * 登录界面
 */
public class MobileCampusLoginNewActivity extends BaseActivityEx {

    /**
     * View references are filled by initViews and read by loadPassTips and by the listeners set in
     * initData, so initViews has to run before either of them.
     */
    private TextInputEditText accountInput;
    private TextInputEditText passwordInput;
    private TextView loginButton;
    private TextView forgetPasswordView;
    private TextView appealView;
    private TextView finishButton;
    private TextView privacyPolicyView;
    private TextView servicePolicyView;
    /**
     * Mirrors the stored privacy-agreed flag. Its checked state decides whether a login click logs
     * in or shows the privacy dialog, and each change is written back to PrefsBaseStore.
     */
    private CheckBox agreeCheckBox;
    // 登录请求presenter
    private LoginPresenter loginPresenter;
    // 设备验证请求presenter
    private DeviceVerifyPresenter deviceVerifyPresenter;
    // 设备验证弹窗
    private VerifyDialog verifyDialog;
    //登录界面顶部布局
    private FrameLayout topLayout;
    //整个页面的最外层布局
    private RelativeLayout wholePageLayout;

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.mobile_campus_activity_login_new;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Accepts any intent; no extras are read.
        return true;
    }

    @Override
    public String getPageName() {
        return "login";
    }

    @Override
    public void initViews() {
        // 状态栏适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar is made transparent and content is laid out behind it. These window
            // calls exist only from Lollipop on, so older devices keep the default bar and action
            // bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        accountInput = findView(AppResources.Id.tiAccount);
        passwordInput = findView(AppResources.Id.tiPwd);
        forgetPasswordView = findView(AppResources.Id.tvForget);
        appealView = findView(AppResources.Id.tvAppeal);
        loginButton = findView(AppResources.Id.tvLogin);
        finishButton = findView(AppResources.Id.tvFinish);
        wholePageLayout = findView(AppResources.Id.login_rl_whole_page);
        topLayout = findView(AppResources.Id.layoutTop);
        privacyPolicyView = findView(AppResources.Id.tv_privacy_policy);
        servicePolicyView = findView(AppResources.Id.tv_service_policy);
        agreeCheckBox = findView(AppResources.Id.cb_privacy_policy_agree);
        // 登录请求presenter
        loginPresenter = new LoginPresenter();

        // 设备验证请求presenter
        deviceVerifyPresenter = new DeviceVerifyPresenter();
        // 设置上次登录账号
        if (!TextUtils.isEmpty(LogSource.getLastAccount())) {
            accountInput.setText(LogSource.getLastAccount());
            // Places the cursor after the pre-filled account, e.g. a 10-character account puts it
            // at index 10.
            accountInput.setSelection(LogSource.getLastAccount().length());
        }

        //处理是否同意隐私协议，true代表已同意
        if (!PrefsBaseStore.isPrivacyAgreed()) {
            agreeCheckBox.setChecked(false);
        } else {
            agreeCheckBox.setChecked(true);
        }
        //处理是否需要弹出隐私协议弹框，true代表需要弹框
        if (PrefsBaseStore.isPrivacyDialogNeeded()) {
            // This dialog can open on first launch whatever the checkbox state. Agreeing in it
            // clears the needed flag, so it is not shown again on later launches.
            showPrivacyDialog();
        }


        // 用户名和密码的图标
        initIcons();

        // Hints load asynchronously. Until the response arrives, the layout's own hints and the
        // initial visibility of the forget and appeal links stay in place.
        loadPassTips();

        //清空全局状态
        GlobalParamInfo.getInstance().clearAllState();
    }

    private void initIcons() {
        // mutate() before wrapping gives this field its own drawable state, so tinting it does not
        // recolor other users of the same icon resource.
        Drawable drawable1 = DrawableCompat.wrap(ContextCompat.getDrawable(context, AppResources.Drawable2.mobile_campus_login_username).mutate());
        // 图标着色为主题色
        DrawableCompat.
                setTintList(
                        drawable1,
                        ColorStateList.valueOf(getResources().getColor(AppResources.Color.mobile_campus_primary_color)));
        accountInput.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);

        Drawable drawable2 = DrawableCompat.wrap(ContextCompat.getDrawable(context, AppResources.Drawable2.mobile_campus_login_password).mutate());
        DrawableCompat.setTintList(drawable2, ColorStateList.valueOf(getResources().getColor(AppResources.Color.mobile_campus_primary_color)));
        passwordInput.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
    }

    /**
     * 加载密码、忘记密码、帐号申诉提示
     */
    private void loadPassTips() {
        // Only the success path is handled. Each of the three fields is applied on its own and
        // skipped when it is empty.
        loginPresenter.getPassTips(new ObjectCallback<PassTips>(PassTips.class) {

            @Override
            public void onSuccess(String code, String msg, String jsonStr, PassTips entity, Object tag) {
                if (entity != null) {
                    if (!TextUtils.isEmpty(entity.lyyd3_pass_tip)) {
                        // The format is "account hint;password hint". A value like "a;" splits
                        // into a single element, so array[1] is read only when it is
                        // present. A value without ';' only replaces the
                        // password hint.
                        if (entity.lyyd3_pass_tip.contains(";")) {
                            String[] array = entity.lyyd3_pass_tip.split(";");
                            if (!TextUtils.isEmpty(array[0])) {
                                accountInput.setHint(array[0]);
                            }
                            if (array.length > 1 && !TextUtils.isEmpty(array[1])) {
                                passwordInput.setHint(array[1]);
                            }
                        } else {
                            passwordInput.setHint(entity.lyyd3_pass_tip);
                        }
                    }
                    // The forget-password value is read as "link text;target". Index 0 becomes the
                    // link label and index 1 is passed to AppJumpHelper.openXgmaPage on click.
                    if (!TextUtils.isEmpty(entity.lyyd3_forget_pass)) {
                        // Declared final so the click listener can still read the split parts
                        // after loadPassTips has returned.
                        final String[] array = entity.lyyd3_forget_pass.split(";");
                        forgetPasswordView.setText(array[0]);
                        forgetPasswordView.setVisibility(View.VISIBLE);
                        forgetPasswordView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppJumpHelper.openXgmaPage((BaseActivity) context, "", array[1]);
                            }
                        });
                    }
                    // Uses the same "link text;target" layout as the forget-password entry,
                    // applied to the appeal link.
                    if (!TextUtils.isEmpty(entity.lyyd3_account_appeal)) {
                        final String[] array = entity.lyyd3_account_appeal.split(";");
                        appealView.setText(array[0]);
                        appealView.setVisibility(View.VISIBLE);
                        appealView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppJumpHelper.openXgmaPage((BaseActivity) context, "", array[1]);
                            }
                        });
                    }
                }
            }
        }).execute();
    }

    private void dismissLoading() {
        LoadingUtil.dismiss(context);
    }

    @Override
    public void initData() {
        //键盘弹起时上移整个页面，避免输入框被遮挡
        KeyboardObserver.observeKeyboard(wholePageLayout, new KeyboardObserver.KeyboardListener() {
            @Override
            public void onVisibilityChanged(boolean keyboardVisible) {
                //键盘弹起
                if (keyboardVisible) {
                    // Moves the page up by a third of the top layout's measured height, computed
                    // with integer division, plus 15dp converted to pixels. For example, a 600px
                    // header gives -200px minus the 15dp pixel value.
                    ObjectAnimator oa = ObjectAnimator.ofFloat(wholePageLayout, "translationY", -topLayout.getMeasuredHeight() / 3 - DensityUtil2.dp2px(context, 15f));
                    oa.setDuration(300);
                    oa.start();
                } else {
                    // Animates to an absolute 0 rather than by a delta, so repeated show and hide
                    // events never add up to a drifting offset.
                    ObjectAnimator oa = ObjectAnimator.ofFloat(wholePageLayout, "translationY", 0f);
                    oa.setDuration(300);
                    oa.start();
                }
            }
        });

        // Registered here, before the login button listener below is attached, so any doLogin call
        // finds the callback already set.
        loginPresenter.setLoginCallback(new UserCallback(UserEntity.class) {

            @Override
            public void onSuccess(String code, String msg, String jsonStr, UserEntity entity, Object tag) {
                // 设置别名
                PushSetup.applyAlias(BaselibarayApplication.getApplication(), TextUtils.isEmpty(entity.getJpushId()) ? entity.getUserId() : entity.getJpushId());
                // 设置标签
                if (!TextUtils.isEmpty(entity.getTag())) {
                    HashSet<String> tags = new HashSet<>();
                    // The tag string is comma-separated, and the HashSet drops repeats: "a,b,a"
                    // becomes the set {a, b}.
                    Collections.addAll(tags, entity.getTag().split(","));
                    PushSetup.applyTags(BaselibarayApplication.getApplication(), tags);
                }

                // Device verification runs only when the switch_device_verify string resource
                // equals exactly "true" and the stored user, not the response entity, has a bound
                // mobile. Every other case finishes all activities and opens the logged-in route
                // directly.
                if (BaseApplication.getApplication().getResources().getString(AppResources.Strings.switch_device_verify).equals("true")) {
                    if (!TextUtils.isEmpty(UserManager.getUser().getBindMobile())) {
                        //进行设备校验
                        checkDeviceVerify();
                    } else {
                        BaselibarayApplication.getApplication().finishAllActivities();
                        navigate(context, RouteKeys.launchLogined, null);
                    }
                } else {
                    // 未开启设备校验
                    BaselibarayApplication.getApplication().finishAllActivities();
                    navigate(context, RouteKeys.launchLogined, null);
                }
            }

            @Override
            public void onFailure(String code, String msg, String jsonStr, Object tag) {
                // Server failures are reported through onMessage, which shows the message as a
                // short toast.
                onMessage(msg);
            }

            @Override
            public void onFinish() {
                // 删除密码
                passwordInput.setText("");
            }

            @Override
            public void onMessage(String errMsg) {
                showShortToast(errMsg);
            }

            @Override
            public void onFailure(String errMsg) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFinish(Object tag) {
                // Dismisses without passing a context, unlike dismissLoading, which passes the
                // activity context.
                LoadingUtil.dismiss();
            }

            @Override
            public void onStart(Object tag) {
                // The loading indicator is shown here and dismissed in onFinish. doLogin also
                // shows it, so dismissing here keeps the two from stacking.
                super.onStart(tag);
                LoadingUtil.showLoading(context, false);
            }

        });

        // 关闭
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed, so the close button and the back key get the same
                // activity-count check.
                MobileCampusLoginNewActivity.this.onBackPressed();
            }
        });
        // 登录
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击之前，必须先同意隐私协议才能点击登录
                if (agreeCheckBox.isChecked()) {
                    doLogin();
                } else {
                    //未同意隐私协议的情况下弹出隐私弹窗提示
                    showPrivacyDialog();
                }
            }
        });

        // 隐私政策
        privacyPolicyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Both policy links open a bundled asset HTML file through the web route, passing
                // the title under navigationBarTitle and the file path under url.
                bundle.putString("navigationBarTitle", "隐私政策");
                bundle.putString("url", "file:///android_asset/privacy.html");
                navigate(MobileCampusLoginNewActivity.this.context, RouteKeys.routerWeb, bundle);
            }
        });
        //服务协议
        servicePolicyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("navigationBarTitle", "服务协议");
                bundle.putString("url", "file:///android_asset/disclaimer.html");
                navigate(MobileCampusLoginNewActivity.this.context, RouteKeys.routerWeb, bundle);
            }
        });
        //复选框的状态监听
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Persists every toggle at once. Unchecking also revokes the stored agreement, so
                // the next login click shows the dialog again.
                PrefsBaseStore.setPrivacyAgreed(isChecked);
            }
        });

    }

    private void showPrivacyDialog() {
        // A new dialog is built on each call. It can therefore be shown from initViews and again
        // from each login click made while the box is unchecked.
        final PrivacyDialog privacyDialog = new PrivacyDialog(this, getResources().getString(AppResources.Strings.mobile_campus_privacy_policy_dialog_content));
        privacyDialog.show();
        privacyDialog.setOnAgreeListener(new PrivacyDialog.AgreeListener() {
            @Override
            public void onAgreed(final boolean isAgree) {
                privacyDialog.dismiss();
                //同意隐私，将同意状态更改为true
                agreeCheckBox.setChecked(true);
                // Writes the flag directly instead of relying on the checkbox listener. When the
                // dialog was opened from initViews, that listener may not be attached yet.
                PrefsBaseStore.setPrivacyAgreed(true);
                PrefsBaseStore.setPrivacyDialogNeeded(false);
            }
        });
    }

    /**
     * 登录
     */
    private void doLogin() {
        String userName = getInputText(accountInput);
        String pwd = getInputText(passwordInput);
        // An empty account or password shows a short toast, and no request is sent.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd)) {
            showToastWithDuration(getString(AppResources.Strings.username_and_password_are_not_allowed_to_be_empty),
                    Toast.LENGTH_SHORT);
        } else {
            // Any loading indicator still showing is dismissed before a new one is shown.
            dismissLoading();
            LoadingUtil.showLoading(context, false);
            // The login attempt is recorded under the event name login_number with both trackers
            // before the request goes out.
            EventTracker.onEvent(context, "login_number");
            EventTracker.logEvent("login_number");
            // The result comes back through the callback registered in initData.
            loginPresenter.login(userName, pwd);
        }
    }

    @Override
    public void onBackPressed() {
        // When the activity count is 1 or less, the main launch route is opened before finishing,
        // so closing login does not leave the app with no screen.
        if (BaselibarayApplication.getApplication().getActivitiesNum() <= 1) {
            navigate(context, RouteKeys.launchMain, null);
        }
        finish();
    }

    /**
     * 检查设备是否需要验证
     */
    private void checkDeviceVerify() {
        // A false result marks the device unverified and asks the user to go to the bind-phone
        // route with validation set to "true". A true result marks it verified and opens the
        // logged-in route.
        deviceVerifyPresenter.checkDevice(new ObjectCallback<Boolean>(Boolean.class) {
            @Override
            public void onSuccess(String code, String msg, String jsonStr, Boolean entity, Object tag) {
                if (!entity) {
                    final Bundle bundle = new Bundle();
                    bundle.putString("validation", "true");
                    //设置非设备授权状态
                    DeviceVerifyPrefs.setVerifyDevice(false);
                    verifyDialog = new VerifyDialog(context, MobileCampusLoginNewActivity.this.getString(AppResources.Strings.mobile_campus_device_verify_tips), new VerifyDialog.OnVerifyConfirmListener() {
                        @Override
                        public void onConfirm() {
                            BaselibarayApplication.getApplication().finishAllActivities();
                            navigate(context, RouteKeys.routerMyBindPhoneMain, bundle);
                        }
                    });
                    // Touching outside does not close the dialog, so the user has to confirm to
                    // continue.
                    verifyDialog.setCanceledOnTouchOutside(false);
                    verifyDialog.show();

                } else {
                    //设置设备授权状态
                    DeviceVerifyPrefs.setVerifyDevice(true);
                    BaselibarayApplication.getApplication().finishAllActivities();
                    navigate(context, RouteKeys.launchLogined, null);
                }
            }
        }).execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog left showing on a destroyed activity leaks its window, so it is dismissed here.
        if (verifyDialog != null && verifyDialog.isShowing()) {
            verifyDialog.dismiss();
        }
    }

}
