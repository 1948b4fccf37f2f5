/*
 * Runs the application's startup and school-change setup. init registers an activity tracker and
 * then calls initLibraries, which sets up debug-only tools and the constants, database, device,
 * image, SDK, photo and network helpers. initPush then registers push with the logged-in user's id
 * and tags. When a user is logged in at startup, timetable sync follows, along with the services
 * it needs. registerWidgets sends the login action to the desktop widgets and starts the
 * screenshot service, and onSchoolChanged re-runs the shared initServices step so analytics picks
 * up the current school id.
 */
package com.pelnevel.android.lyyd.report.config.setup.impl;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.github.anrwatchdog.ANRWatchDog;
import com.github.moduth.blockcanary.BlockCanary;
import com.pelnevel.android.lyyd.base.base.ActivityLifecycleTracker;
import com.pelnevel.android.lyyd.feedback.widget.ScreenShotService;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.appconfig.AppConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.ActionConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.AppEnvironment;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.BlockCanaryConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.ModuleSwitches;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.initializer.ConstantsInitializer;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.dbutil.DBYBG3_SQLiteOpenHelper;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.initializer.DataInitializer;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetManager;
import com.pelnevel.android.lyyd.report.baseapp.common.util.analytics.EventTracker;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baseapp.common.util.sdk.SdkInitializer;
import com.pelnevel.android.lyyd.report.baseapp.common.util.sdk.WidgetUpdater;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.AppLifecycle;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerKeys;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.callback.TimetableCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.fetcher.TimetableFetcher;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.accessip.AccessIpController;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DBUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DeviceUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.PhotoPicker.utils.ImageCaptureManager;
import com.pelnevel.android.lyyd.timetable.widget.desk.WidgetProvider;
import com.pelnevel.android.report.mobile_campus.commond.jpush.PushSetup;
import com.pelnevel.android.report.mobile_campus.module.MainActivity;
import com.squareup.leakcanary.LeakCanary;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

class AppLifecycleHandler implements AppLifecycle {

    @Override
    public Class getMainActivity() {
        return MainActivity.class;
    }

    @Override
    public void init(Application app) {
        // Registered before any other setup, so activities started from here on are reported to
        // the tracker.
        app.registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());

        initCore(app);
        LogUtil.log(789987, "-InitConstant.Cur_APK_APPLICATIONID-->" + AppConfig.applicationId);
    }

    /**
     * Libraries are set up before push, and timetable sync (which also starts the screenshot
     * service, SDK and analytics) runs only when LifeManagerKeys.isLogin() is true at startup.
     */
    private void initCore(Application app) {
        initLibraries(app);
        initPush(app);
        if (LifeManagerKeys.isLogin()) {
            initTimetableSync(app); //课表同步方法
        }

    }

    /**
     * The five debug tools come first, and each returns at once unless AppEnvironment.debugMode
     * and its own ModuleSwitches flag are on; the helpers after them run in every build.
     */
    private void initLibraries(Application app) {
        enableWebDebugging();
        installLeakCanary(app);
        installBlockCanary(app);
        installLogViewer(app);
        installAnrWatchDog(app);

        // Runs before the lines below read ConstantsInitializer.logTag and
        // ConstantsInitializer.photoDirectory.
        ConstantsInitializer.init();
        LogUtil.log(AppEnvironment.debugMode, ConstantsInitializer.logTag);

        // Opens the helper database under the file name ybg3.db with its own SQLiteOpenHelper.
        DBUtil.init2("ybg3.db", new DBYBG3_SQLiteOpenHelper(app));
        DeviceUtil.init(app);
        ImageLoader2.init(app);
        // Crash reporting is switched here by ModuleSwitches.crashEnabled; initServices later
        // calls the no-argument setup overload.
        SdkInitializer.setup(app, ModuleSwitches.crashEnabled);
        ImageCaptureManager.init(ConstantsInitializer.photoDirectory);
        NetManager.init(app);
    }

    private void initPush(Application app) {
        DataInitializer.init();
        /**
         * 开启js访问兼容
         */
        if(ModuleSwitches.jsAccessEnabled) {
            new AccessIpController().loadAccessIps();
        }
        if (LifeManagerKeys.isLogin()) {
            // Tags come from a comma-separated string, so "a,b,a" becomes the set {a, b} because
            // the HashSet drops duplicates; an empty or null string sends null tags instead of an
            // empty set.
            Set<String> sets = new HashSet<>();
            String tagStrs = UserManager.getUser().getTag();
            if (!TextUtils.isEmpty(tagStrs)) {
                Collections.addAll(sets, tagStrs.split(","));
                PushSetup.initPush(app, UserManager.getUser().getUserId(), sets);
            } else {
                PushSetup.initPush(app, UserManager.getUser().getUserId(), null);
            }

        } else {
            // A logged-out device still registers for push, with an empty user id and no tags.
            PushSetup.initPush(app, "", null);

        }
        YBGToastUtil.init(app, ModuleSwitches.toastSwitch);
    }

    /**
     * 从服务器中同步课表
     */
    private void initTimetableSync(Application app) {
        // Starts the screenshot service, SDK and analytics before any fetch, so a logged-in user
        // gets them at launch as well.
        initServices(app);

        //自动调用课表同步方法
        TimetableFetcher timetableFetcher=new TimetableFetcher(new TimetableCallback() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onResult(int authentication, String tableId, String tableName) {

            }
        });
        // Two fetches are issued, first the no-argument one and then one with two empty strings
        // and true; both report to the callback above.
        timetableFetcher.fetch();
        timetableFetcher.fetch("","",true);

    }

    /**
     * WebView remote debugging is enabled only in debug builds and only on API 19 or higher, where
     * WebView.setWebContentsDebuggingEnabled exists.
     */
    private void enableWebDebugging() {
        if (!AppEnvironment.debugMode) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            android.webkit.WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    private void installLeakCanary(Application app) {
        if (!AppEnvironment.debugMode || !ModuleSwitches.leakCanaryEnabled) {
            return;
        }

        // Skips install inside LeakCanary's own heap-analysis process; the rest of init still runs
        // there.
        if (LeakCanary.isInAnalyzerProcess(app)) {
            return;
        }

        LeakCanary.install(app);
    }

    private void installBlockCanary(Application app) {
        if (!AppEnvironment.debugMode || !ModuleSwitches.blockCanaryEnabled) {
            return;
        }
        // Installs BlockCanary with the app's BlockCanaryConfig and starts monitoring the main
        // thread at once.
        BlockCanary.install(app, new BlockCanaryConfig()).start();
    }

    private void installLogViewer(Application app) {
        if (!AppEnvironment.debugMode || !ModuleSwitches.crashByDebugEnabled) {
            return;
        }
        me.drakeet.library.CrashWoodpecker.instance().flyTo(app);
    }

    @SuppressWarnings("TryWithIdenticalCatches")
    private void installAnrWatchDog(Application app) {
        if (!AppEnvironment.debugMode || !ModuleSwitches.anrByDebugEnabled) {
            return;
        }
        // Reports an ANR when the main thread fails to respond within 3000 ms.
        new ANRWatchDog(3000).start();
    }

    @Override
    public void registerWidgets(Application app) {
        Class authenticationProviderClass = null;

        try {
            // Looked up by name, so the authentication widget is included only when that class
            // exists at runtime; if the lookup throws, the entry stays null.
            authenticationProviderClass = Class.forName("com.pelnevel.android.lyyd.authentication_code.widget.desk.AuthenticationDeskWidget");
        } catch (Exception e) {
        }

        Class<?>[] newClasses = {
                WidgetProvider.class,
                authenticationProviderClass


        };

        // Sends loginAction to the timetable widget and, when it was found, the authentication
        // widget.
        WidgetUpdater.refresh(app, ActionConstants.loginAction, newClasses);
        startScreenShotService(app);
    }

    /**
     * Any Exception from startService is printed and swallowed, so registerWidgets and
     * initServices carry on after it.
     */
    private void startScreenShotService(Application app) {
        try {
            Intent intent = new Intent(app, ScreenShotService.class);
            app.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSchoolChanged(Application app, Object param) {
        initServices(app);
    }

    private void initServices(Application app) {
        startScreenShotService(app);
        SdkInitializer.setup();
        // The school id is read from UserManager at call time, so analytics is tagged with
        // whatever school the current user holds when this runs.
        EventTracker.init(ModuleSwitches.collectAnalysisEnabled, app, AppConfig.umengAppKey, UserManager.getUser().getLyyd3SchoolId());
    }
}
