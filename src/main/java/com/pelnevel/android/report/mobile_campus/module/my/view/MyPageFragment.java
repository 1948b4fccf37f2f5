/*
 * Builds the "my" page of the campus app. It shows the logged-in user through data binding, with
 * an avatar image or a name initial, tinted menu icons and role and department lines. It routes
 * taps to settings, a download page, the file manager, feedback, user details and password change.
 * onResume re-reads the user and login state so views depending on login stay current. Password
 * change first asks the server which mode applies. Logout offers two options; each one sends a
 * server logout and then logs out locally in onFinish.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.report.YDReportUtil;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.base.base.BindBaseFragment;
import com.pelnevel.android.lyyd.base.globalinfo.GlobalParamInfo;
import com.pelnevel.android.lyyd.report.baseapp.common.util.analytics.EventTracker;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.cache.school.SchoolCache;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerKeys;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.entity.SchoolEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.OptionsDialog;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.OptionsDialogListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.click.DebouncedClickListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmCallback;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.commond.CampusImageUrls;
import com.pelnevel.android.report.mobile_campus.databinding.FragmentMyPageBinding;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumpHelper;
import com.pelnevel.android.report.mobile_campus.module.launch.presenter.LoginPresenter;
import com.pelnevel.android.report.mobile_campus.module.my.presenter.ChangePasswordPresenter;
import com.pelnevel.android.report.mobile_campus.module.my.entity.GetChangePasswUrl;
import com.pelnevel.android.report.mobile_campus.module.my.widget.ModifyTipsDialog;

/**
 * The fragment's layout comes from createContentView, which must run before initViews and onResume
 * use the binding.
 */
public class MyPageFragment extends BindBaseFragment {

    private FragmentMyPageBinding binding;
    private TextView settingView;
    private TextView downloadView;
    private TextView fileManagerView;
    private TextView parentDepartmentView;
    private ImageView avatarView;
    private TextView userInitialView;

    private RelativeLayout detailLayout;
    private View passwordLayout;
    private UserEntity user;
    /**
     * Suffix added to the cached school base URL to build the download page address.
     */
    private final String promotionPath = "/webconsole/ydxy/promotion";
    private TextView feedbackView;
    private TextView addView;
    private TextView logoutButton;
    /**
     * Holds the most recently created logout dialog so onDestroy can dismiss it.
     */
    private OptionsDialog optionsDialog;
    private ModifyTipsDialog tipsDialog;
    private ChangePasswordPresenter changePasswordPresenter;


    public MyPageFragment() {
    }

    /**
     * Creates the fragment with an empty argument bundle; parseArguments needs no keys.
     */
    public static MyPageFragment newInstance() {
        MyPageFragment fragment = new MyPageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected View createContentView(ViewGroup container, boolean attachToRoot) {
        // Keeps the binding so that initViews and onResume can push the user into it and reach
        // tvPosition.
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.mobile_campus_fragment_my_page, container, attachToRoot);

        return binding.getRoot();
    }

    @Override
    public void initViews() {
        //初始化请求
        changePasswordPresenter = new ChangePasswordPresenter();

        //获取view id
        settingView = (TextView) findView(R.id.tvSetting);
        downloadView = (TextView) findView(R.id.tvDownload);
        fileManagerView = (TextView) findView(R.id.tvFileManager);
        avatarView = (ImageView) findView(R.id.imgUser);
        userInitialView = (TextView) findView(R.id.textUser);
        parentDepartmentView = (TextView) findView(R.id.tvParentDepartment);
        detailLayout = (RelativeLayout) findView(R.id.layoutDetail);
        feedbackView = (TextView) findView(R.id.tvFeedback);
        addView = (TextView) findView(R.id.tvAdd);
        logoutButton = (TextView) findView(R.id.logout_btn);
        passwordLayout = findView(R.id.ll_password);

        // When the layout has no password row, a detached placeholder view takes its place. The
        // later setVisibility and setOnClickListener calls then still have a target.
        if (passwordLayout == null) {
            passwordLayout = new View(activity);
        }

        //初始化数据
        user = UserManager.getUser();
        // Binds the user read at this moment; onResume rebinds after a login or logout elsewhere.
        binding.setUser(user);

        // This label may be missing from the layout, so it is tinted only when found.
        TextView passwordView = (TextView) findView(R.id.tv_password);

        tintIconDrawable(addView, R.mipmap.mobile_campus_newadd, R.color.mobile_campus_primary_color);
        tintIconDrawable(feedbackView, R.mipmap.mobile_campus_opinion, R.color.mobile_campus_primary_color);
        tintIconDrawable(settingView, R.mipmap.mobile_campus_setting, R.color.mobile_campus_primary_color);
        tintIconDrawable(downloadView, R.mipmap.mobile_campus_download, R.color.mobile_campus_primary_color);
        tintIconDrawable(fileManagerView, R.mipmap.mobile_campus_filemanager, R.color.mobile_campus_primary_color);
        if (passwordView != null)
            tintIconDrawable(passwordView, R.mipmap.mobile_campus_question, R.color.mobile_campus_primary_color);

        //初始化头像
        updateAvatar();

        //初始化对话框
        tipsDialog = new ModifyTipsDialog(activity);
        // The tips dialog is created once and reused whenever the server answers with type "1".
        tipsDialog.setThemeColor(R.color.mobile_campus_schedule_color1);

        if (LifeManagerKeys.isLogin()) {//已登录
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the drawable for tinting, colours it with the given colour resource and places it as
     * the left icon at its intrinsic size.
     */
    private void tintIconDrawable(TextView view, int id, int color) {
        final Drawable icon = DrawableCompat.wrap(getResources().getDrawable(id));
        DrawableCompat.setTint(icon, getResources().getColor(color));
        view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    /**
     * Chooses between three avatar displays. A stored avatar URL loads the image. With no avatar
     * but a name, the first character of the name is shown in place of the image; a name starting
     * with "Z" shows "Z". With neither, the default avatar image is shown.
     */
    private void updateAvatar() {
        if (TextUtils.isEmpty(user.getAvatar())) {
            String userName = user.getUserName();
            if (TextUtils.isEmpty(userName)) {
                userInitialView.setVisibility(View.GONE);
                avatarView.setVisibility(View.VISIBLE);
                avatarView.setImageResource(R.mipmap.default_avatar);
            } else {
                avatarView.setVisibility(View.GONE);
                userInitialView.setVisibility(View.VISIBLE);
                userInitialView.setText(String.valueOf(userName.charAt(0)));
            }
        } else {
            avatarView.setVisibility(View.VISIBLE);
            userInitialView.setVisibility(View.GONE);
            // The stored avatar value is turned into a full URL by CampusImageUrls before loading.
            ImageLoader2.displayImage(0, CampusImageUrls.getFullUrl(user.getAvatar()), avatarView, ImageLoader2.createOptions(true), null);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks login on every resume, because the login state can change on other screens. It
        // refreshes the user, the department line, the position and the password row.
        if (LifeManagerKeys.isLogin()) {
            user = UserManager.getUser();
            binding.setUser(user);
            logoutButton.setVisibility(View.VISIBLE);
            parentDepartmentView.setVisibility(View.VISIBLE);
            // Joins the parent department and the department with "/", leaving the department out
            // when it is empty. For example, "Science" and "Physics" give "Science/Physics", while
            // "Science" with an empty department gives "Science".
            parentDepartmentView.setText(user.getParentDepartment() + (TextUtils.isEmpty(user.getDepartment()) ? "" : "/" + user.getDepartment()));

            // Only user type "2" gets a position line. An empty position falls back to a fixed
            // default label.
            if ("2".equals(UserManager.getUser().getUserType())) {//用户身份为职工
                binding.tvPosition.setVisibility(View.VISIBLE);
                binding.tvPosition.setText(TextUtils.isEmpty(user.getPosition()) ? "教师" : user.getPosition());
            } else {
                binding.tvPosition.setVisibility(View.GONE);
            }

            //密码修改开关
            boolean switchResult = "1".equals(GlobalParamInfo.getInstance().getSystemSwitch().personalDetailPage.changePassword);
            passwordLayout.setVisibility(switchResult ? View.VISIBLE : View.GONE);
        } else {
            logoutButton.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
            parentDepartmentView.setVisibility(View.GONE);
            binding.tvPosition.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        //修改密码单击监听
        passwordLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                openChangePassword();
            }
        });

        //用户详情单击监听
        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LifeManagerKeys.isLogin()) {
                    // Request code 100 is what onActivityResult checks to refresh the avatar after
                    // the detail screen returns.
                    navigateForResult(activity, RouteKeys.launchLogined, new Bundle(), 100);
                } else {
                    navigate(activity, RouteKeys.launchLogin, null);
                }
            }
        });

        //系统设置
        settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YDReportUtil.INSTANCE.recordClick("Setting", "");
                navigate(activity, RouteKeys.routerMySetting, null);
            }
        });

        //文件下载
        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YDReportUtil.INSTANCE.recordClick("XZDZ", "");
                SchoolEntity entity = SchoolCache.getSchool();
                // Without a cached school URL the tap does nothing, since the page address is
                // built from that URL.
                if (entity != null && !TextUtils.isEmpty(entity.getSchoolUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("navigationBarTitle", "下载地址");
                    bundle.putString("url", entity.getSchoolUrl() + promotionPath);
                    bundle.putString("WebShareContent", entity.getSchoolUrl() + promotionPath);
                    navigate(activity, RouteKeys.routerWeb, bundle);
                }
            }
        });

        //文件管理
        fileManagerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate(activity, RouteKeys.routerFileManager, null);
            }
        });

        //意见反馈
        feedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(activity, "problem_number");
                EventTracker.logEvent("problem_number");
                YDReportUtil.INSTANCE.recordClick("YJFK", "");
                // Logged-out users are sent to login instead of to feedback.
                if (LifeManagerKeys.isLogin()) {
                    navigate(activity, RouteKeys.feedbackMain, null);
                } else {
                    navigate(activity, RouteKeys.launchLogin, null);
                }
            }
        });

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.logEvent("logout");
                showOptionsDialog();
            }
        });
    }

    /**
     * Shows a loading indicator, then asks the server how the password should be changed; onFinish
     * hides the indicator. Type "0" opens the in-app ModifyPwdActivity route. Type "1" shows the
     * tips dialog with a confirm button that has no extra callback. Type "2" opens the school's
     * own page from the URL returned in the entity. Any other type only hides the loading
     * indicator.
     */
    private void openChangePassword() {
        LoadingUtil.showLoading(activity, false);
        changePasswordPresenter.setChangePasswordUrlCallback(new ObjectCallback<GetChangePasswUrl>(GetChangePasswUrl.class) {
            @Override
            public void onFinish(Object requestTag) {
                super.onFinish(requestTag);
                LoadingUtil.dismiss();
            }

            @Override
            public void onSuccess(String responseCode, String message, String jsonString, GetChangePasswUrl entity, Object requestTag) {
                switch (entity.type) {
                    case "0":
                        //跳转App内修改密码界面
                        navigate(activity, RouteKeys.routePersonalModifyPwd, null);
                        break;
                    case "1":
                        tipsDialog.setConfirmVisible(true);
                        tipsDialog.setConfirmText("确定");
                        tipsDialog.setConfirmCallback((ConfirmCallback) null);
                        tipsDialog.show();
                        break;
                    case "2":
                        AppJumpHelper.openXgmaPage((BaseActivity) activity, "", entity.lyyd3_change_password_fromSchool);
                        break;
                }
            }
        }).getChangePasswordUrl();
    }


    /**
     * Builds a new two-option dialog on every logout tap. Both options send a server logout for
     * the current user. The local logout is done in onFinish, while onSuccess is left empty.
     */
    private void showOptionsDialog() {
        optionsDialog = new OptionsDialog(activity, new OptionsDialogListener() {
            @Override
            public void onItemOneClick() {
                // The user id and type are read here, before the local logout clears the session.
                fetchData(UserManager.getUser().getUserId(), UserManager.getUser().getUserType(), new ObjectCallback<String>(String.class) {
                    @Override
                    public void onFailure(String responseCode, String message, String jsonString, Object requestTag) {
                        super.onFailure(responseCode, message, jsonString, requestTag);
                        LogUtil.d(SettingActivity.class, message);


                    }

                    @Override
                    public void onFinish(Object result) {
                        super.onFinish(result);
                        //logout
                        BaseApplication.getApplication().logout("", false);

                        // After logging out, the first option returns to the common launch route.
                        navigate(activity, RouteKeys.launchCommon, null);
                    }

                    @Override
                    public void onSuccess(String responseCode, String message, String jsonString, String entity, Object requestTag) {
                    }
                });
            }

            @Override
            public void onItemTwoClick() {
                fetchData(UserManager.getUser().getUserId(), UserManager.getUser().getUserType(), new ObjectCallback<String>(String.class) {
                    @Override
                    public void onFailure(String responseCode, String message, String jsonString, Object requestTag) {
                        super.onFailure(responseCode, message, jsonString, requestTag);
                        LogUtil.d(SettingActivity.class, message);
                    }

                    @Override
                    public void onFinish(Object result) {
                        super.onFinish(result);
                        //logout
                        BaseApplication.getApplication().logout("", false);
                        // The second option logs out and then exits the app. The exit is posted
                        // 300 ms later, after the logout call has returned.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BaseApplication.getApplication().exitApp();
                            }
                        }, 300);

                    }

                    @Override
                    public void onSuccess(String responseCode, String message, String jsonString, String entity, Object requestTag) {
                    }
                });
            }
        });
        optionsDialog.show();

    }

    /**
     * Creates a new LoginPresenter for each call, installs the given callback and sends the logout
     * request for the given user.
     */
    private void fetchData(String userId, String userType, NetCallback<String> netCallback) {
        new LoginPresenter()
                .setCallback(netCallback)
                .logout(userId, userType);
    }


    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle(getString(R.string.mobile_campus_my_title));
        // Hides the shared toolbar view and recolours the toolbar, its title and, on API 23 and
        // above, the status bar.
        toolbarHolder.getContainer().findViewById(R.id.toolBarView).setVisibility(View.GONE);
        toolbarHolder.getToolbar().setBackgroundColor(getResources().getColor(R.color.mobile_campus_title_color));
        ((TextView) toolbarHolder.getToolbar().findViewById(R.id.toolBar_title)).setTextColor(getResources().getColor(R.color.mobile_campus_title_text_color));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().setStatusBarColor(getResources().getColor(R.color.mobile_campus_title_color));
            }
        }

    }

    @Override
    public void onDestroy() {
        // Dismisses any dialog still open before the fragment is destroyed.
        if (optionsDialog != null)
            optionsDialog.dismiss();

        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the avatar is copied from UserManager into the local user, and then the avatar
        // views are redrawn.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            user.setAvatar(UserManager.getUser().getAvatar());
            updateAvatar();
        }
    }

    @Override
    public boolean parseArguments(Bundle arguments) {
        // Accepts any arguments; newInstance passes an empty bundle.
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
