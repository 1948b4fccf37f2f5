/*
 * Handles the text of a scanned code passed in under the "result" extra. If the text contains one
 * of three known hosts, the screen opens the matching app by package name and closes, or shows a
 * toast when that app is absent. Any other non-empty text is shown as a login confirmation for the
 * current user, and tapping submit sends it through NetworkRequest.confirmLogin. parseIntent must
 * fill scanResult before initViews reads it, and initViews must create loginTask and the views
 * before initData or submitLogin use them.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.launch.request.NetworkRequest;

import java.util.ArrayList;
import java.util.List;

public class ScanLoginActivity extends BaseActivityEx {


    /**
     * Created in initViews, used by submitLogin and cancelled in onDestroy.
     */
    private NetworkRequest loginTask;
    private TextView submitButton;
    /**
     * Null when the intent carries no "result" extra.
     */
    private String scanResult;
    private MultiStateView multiStateView;
    private View contentView2;
    private TextView accountText;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_scan_login;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initViews() {
        multiStateView = (MultiStateView) findView(R.id.common_multi_state_view);
        submitButton = (TextView) findView(R.id.tvSubmit);
        accountText = (TextView) findView(R.id.tv_account);
        contentView2 = findView(R.id.ll_content);
        loginTask = new NetworkRequest();
        // Both the submit button and the content start hidden; only the branch for an unrecognised
        // scan makes them visible again.
        submitButton.setVisibility(View.GONE);

        contentView2.setVisibility(View.INVISIBLE);

        if (scanResult != null && !TextUtils.isEmpty(scanResult)) {
            // Matching uses contains on the whole text, and the first matching branch wins, so
            // text holding two of these hosts opens the first app checked.
            if (scanResult.contains("login.weixin.qq.com")) {
                // Each check lists every installed package and searches that list.
                if (isPackageInstalled(context, "com.tencent.mm")) {
                    try {
                        Intent launchIntent = context.getPackageManager()
                                .getLaunchIntentForPackage("com.tencent.mm");
                        context.startActivity(launchIntent);
                        // Runs only after startActivity returns; if it throws, the exception is
                        // only printed and the screen stays open with its content hidden.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    showShortToast("你暂未安装微信哦");
                }
            } else if (scanResult.contains("txz.qq.com")) {
                if (isPackageInstalled(context, "com.tencent.mobileqq")) {
                    try {
                        Intent launchIntent = context.getPackageManager()
                                .getLaunchIntentForPackage("com.tencent.mobileqq");
                        context.startActivity(launchIntent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    showShortToast("你暂未安装QQ哦");
                }
            } else if (scanResult.contains("m.tb.cn")) {
                if (isPackageInstalled(context, "com.taobao.taobao")) {
                    try {
                        Intent launchIntent = context.getPackageManager()
                                .getLaunchIntentForPackage("com.taobao.taobao");
                        context.startActivity(launchIntent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    showShortToast("你暂未安装淘宝哦");
                }
            } else {
                // The scan is taken as a login request for the user held by UserManager; for a
                // name "Li" and id "1001" the account line reads "Li  1001", with two spaces.
                contentView2.setVisibility(View.VISIBLE);
                UserEntity userEntity = UserManager.getUser();
                accountText.setText(userEntity.getUserName() + "  " + userEntity.getUserId());
                submitButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Null or empty input only shows a toast, leaving the screen open with nothing
            // visible.
            showShortToast("扫描出错");
        }
    }

    /**
     * Sends scanResult to confirmLogin through loginTask; a failure shows the server message in a
     * toast and a success closes the screen.
     */
    private void submitLogin() {
        NetCallback baseListExtraCallback = new NetCallback<String>(String.class) {

            @Override
            public void onStart(Object tag) {
                // The loading dialog opened here is closed in onFinish, not in onSuccess or
                // onFailure.
                LoadingUtil.showLoading(context, false);
            }


            @Override
            public void onFinish(Object tag) {
                super.onFinish(tag);

                LoadingUtil.dismiss();
            }


            @Override
            public void onSuccess(String code, String message, String msg, String ext, Object tag) {

                finish();


            }


            @Override
            public void onFailure(String code, String message, String json, Object tag) {
                showShortToast(message);
            }
        };

        // setCallback returns the request itself, so confirmLogin can be chained onto it;
        // scanResult is sent unchanged.
        loginTask.setCallback(baseListExtraCallback).confirmLogin(scanResult);
    }

    @Override
    public void initData() {
        // The listener is attached even when the button stays hidden, so it can only fire in the
        // unrecognised-scan case.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitLogin();
            }
        });

    }

    @Override
    public boolean parseIntent(Intent intent) {
        scanResult = intent.getStringExtra("result");
        // Returns true whether or not the extra exists; a missing value is dealt with in
        // initViews.
        return true;
    }


    /**
     * 获取手机内安装应用的所有包名
     */
    public List<String> getInstalledPackageNames(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // Flag 0 asks for basic package info only, which is enough to read packageName.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        // A null list gives an empty result instead of an exception.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }

        return pName;
    }

    /**
     * 判断手机内是否安装了指定包名的应用
     *
     * @param packageNames 指定应用包名
     */
    public boolean isPackageInstalled(Context context, String packageNames) {
        List<String> pName = getInstalledPackageNames(context);
        // An exact, case-sensitive match on the full package name.
        return pName.contains(packageNames);
    }


    @Override
    protected void onDestroy() {
        // Null when initViews never ran, so there is no request to cancel.
        if (loginTask != null) {
            loginTask.cancel();
        }
        super.onDestroy();
    }
}
