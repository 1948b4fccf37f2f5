/*
 * Settings screen for the app. initViews binds the views and shows the cache size and version
 * name; initData then attaches click handlers for the update check, cache clearing, the bundled
 * agreement and privacy pages, about, font size and the push switch. Clearing the cache hands
 * cacheSizeHandler to the folder-delete helper, and the handler re-measures the folder to refresh
 * the size text. onStart resyncs the push switch with the real push state whenever the screen
 * becomes visible. The update check goes through ConfigPresenter, whose callback shows a loading
 * indicator from onStart to onFinish and then an update dialog or a toast.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.base.widget.TipDialog;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.path.CacheDirs;
import com.pelnevel.android.lyyd.report.baseapp.common.util.analytics.EventTracker;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.LoadingDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileNameUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PushUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DeviceUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialog;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.my.presenter.ConfigPresenter;
import com.pelnevel.android.report.mobile_campus.module.my.entity.NewestVersioin;
import com.nostra13.universalimageloader.utils.L;

/**
 * 设置的界面
 */
public class SettingActivity extends BaseActivityEx {

    private TextView updateButton;
    private LinearLayout cleanCacheLayout;
    private TextView cacheSizeText;
    private TextView feedbackText;
    private LinearLayout aboutAppLayout;
    private TextView versionNameText;
    private TextView privacyText;
    private LinearLayout fontSizeLayout;
    private SwitchCompat pushSwitch;
    private ConfigPresenter versionPresenter;
    private TipDialog updateDialog;
    private LoadingDialog loadingDialog;

    /**
     * Created while the activity is constructed, so it uses that thread's looper and may update
     * views. It is passed to deleteFolder in the cache-clean confirm; only a message whose what is
     * 0 re-measures the cache folder, and any other message is ignored.
     */
    private Handler cacheSizeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // The folder size is treated as kilobytes. 2560 gives 2.5, which Math.round shows
                // as "3MB"; 800 gives about 0.78, shown as "800.0KB" because cacheSize is a
                // double; exactly 1024 gives 1.0, which is not above 1, so it shows "1024.0KB".
                double cacheSize = (double) Math.round(FileNameUtil.getFolderSize(CacheDirs.getCachePath()));
                double cacheMbSize = cacheSize / 1024;
                if (cacheMbSize > 1) {
                    cacheSizeText.setText(Math.round(cacheMbSize) + "MB");
                } else {
                    cacheSizeText.setText(cacheSize + "KB");
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_setting;
    }

    @Override
    public void initToolbar(com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder toolbarHolder) {
        toolbarHolder.setTitle(context.getResources().getString(R.string.mobile_campus_my_setting));
    }

    @Override
    public void initViews() {
        bindViews();
        versionPresenter = new ConfigPresenter();
        // Removes the window's background drawable, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        // Same calculation and format as cacheSizeHandler, so the size shown on entry and the size
        // shown after clearing agree; change both together.
        double cacheSize = (double) Math.round(FileNameUtil.getFolderSize(CacheDirs.getCachePath()));
        double cacheMbSize = cacheSize / 1024;
        if (cacheMbSize > 1) {
            cacheSizeText.setText(Math.round(cacheMbSize) + "MB");
        } else {
            cacheSizeText.setText(cacheSize + "KB");
        }
        // The version name gets a leading V, so a version name of 3.1 shows as V3.1.
        versionNameText.setText("V" + DeviceUtil.getVersionName());
    }

    private void bindViews() {
        updateButton = findViewById(R.id.update);
        cleanCacheLayout = findViewById(R.id.clean_cache);
        cacheSizeText = findViewById(R.id.cachesize);
        feedbackText = findViewById(R.id.feedback);
        aboutAppLayout = findViewById(R.id.about_app_btn);
        versionNameText = findViewById(R.id.version_name);
        privacyText = findViewById(R.id.tv_privacy);
        fontSizeLayout = findViewById(R.id.font_size);
        pushSwitch = findViewById(R.id.push_setting);
        // Looked up locally and null-checked, so a layout without this view still binds; otherwise
        // its text becomes 关于 followed by the app name.
        TextView aboutName = findViewById(R.id.about_app_name);
        if (aboutName != null) {
            aboutName.setText("关于" + getString(R.string.app_name));
        }
    }

    @Override
    public void initData() {
        // These listeners use views assigned in bindViews, so initViews must run before initData.
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(context, "set_app_click_check_update");
                checkUpdate();
            }
        });
        cleanCacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog confirmDialog = new ConfirmDialog(context, getString(R.string.clear_cache_tips), new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // The label is reset to the zero-KB form at once, before the deletion; the
                        // handler later replaces it with the measured size of whatever is left.
                        cacheSizeText.setText("0.0KB");
                        FileNameUtil.deleteFolder(CacheDirs.getCachePath(), cacheSizeHandler);
                    }
                });
                confirmDialog.show();
            }
        });

        feedbackText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Despite the field name, this row opens the service agreement page from the app's
                // assets through the web route, which reads the navigationBarTitle and url keys.
                Bundle disclaimer = new Bundle();
                disclaimer.putString("navigationBarTitle", "服务协议");
                disclaimer.putString("url", "file:///android_asset/disclaimer.html");
                navigate(context, RouteKeys.routerWeb, disclaimer);
            }
        });

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same route and keys as the agreement row, pointing at the bundled privacy page.
                Bundle privacy = new Bundle();
                privacy.putString("navigationBarTitle", "隐私政策");
                privacy.putString("url", "file:///android_asset/privacy.html");
                navigate(context, RouteKeys.routerWeb, privacy);
            }
        });

        aboutAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate(context, RouteKeys.routerMyAbout, null);
            }
        });

        fontSizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Font size opens its activity with a plain Intent rather than through the router.
                startActivity(new Intent(context, FontSizeSettingActivity.class));
            }
        });

        pushSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the switch, so isChecked is the state asked for;
                // the switch shows off until push is actually enabled.
                final boolean isChecked = pushSwitch.isChecked();
                // Turning push on needs confirmation first, and the switch only shows it as on once
                // confirmed; turning it off toggles push straight away.
                if (isChecked) {
                    ConfirmDialog pushDialog = new ConfirmDialog(context, getString(R.string.push_setting_tips), new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            PushUtil.switchPush(context);
                            pushSwitch.setChecked(true);
                        }
                    });
                    pushDialog.show();
                } else {
                    PushUtil.switchPush(context);
                }
                // Applied in both branches; in the enable branch, onConfirm's setChecked(true) is
                // what later shows push as on, and a dialog that is never confirmed leaves the
                // switch off.
                pushSwitch.setChecked(false);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Guarded because pushSwitch is only assigned in bindViews; reading the real state on
        // every start means an unconfirmed enable or a change made elsewhere is shown correctly
        // when the screen returns.
        if (pushSwitch != null) {
            pushSwitch.setChecked(PushUtil.isPushEnabled(context));
        }
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // execute(context) starts the request; the callback's onStart shows the loading indicator
        // and onFinish dismisses it.
        versionPresenter.checkVersion(new ObjectCallback<NewestVersioin>(NewestVersioin.class) {
            @Override
            public void onSuccess(String status, String infomation, String extra, final NewestVersioin response, Object tag) {
                // A non-empty url means an update is offered; with no url, a non-empty msg from
                // the server is toasted, and with neither, the default up-to-date toast is shown.
                if (!TextUtils.isEmpty(response.url)) {
                    updateDialog = new TipDialog(context, new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // The url is checked only when the user confirms; an invalid one is
                            // logged and the confirm does nothing further.
                            if (!FileUtil.isValidUrl(response.url)) {
                                String par0 = response.url;
                                LogUtil.d(SettingActivity.class, "无效更新链接：" + par0);
                                return;
                            }
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(response.url);
                            intent.setData(content_url);
                            // 防止调用后crash
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                // resolveActivity is called a second time here only to log the
                                // matched component's class name.
                                L.d("componentName = " + intent.resolveActivity(context.getPackageManager()).getClassName());
                                // A chooser lets the user pick which browser opens the update
                                // link.
                                context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                            } else {
                                Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    updateDialog.setDialogTitle("发现新版本，是否更新？");
                    // The server's msg becomes the dialog's HTML body.
                    updateDialog.addHtmlContent(response.msg);
                    updateDialog.show();
                } else if (!TextUtils.isEmpty(response.msg)) {
                    showShortToast(response.msg);
                } else {
                    showShortToast("已经是最新版本");
                }
            }

            @Override
            public void onStart(Object tag) {
                LoadingUtil.showLoading(context, false);
            }

            @Override
            public void onFailure(String status, String infomation, String extra, Object tag) {
                // On failure, the information text passed to the callback is shown as a toast.
                showShortToast(infomation);
            }

            @Override
            public void onFinish(Object tag) {
                LoadingUtil.dismiss();
            }
        }).execute(context);
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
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
