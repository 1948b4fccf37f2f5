/*
 * Application entry point. On creation it initialises xUtils, registers each module's ARouter
 * route group one by one, then takes an AppLifecycle and a SessionManager from
 * AppConfig.lifeManagerFactory and runs the lifecycle's init. Logout and exit requests are only
 * forwarded to the SessionManager. Both fields stay null until onCreate has run.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.lifemanager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$app;
import com.alibaba.android.arouter.routes.ARouter$$Group$$apply;
import com.alibaba.android.arouter.routes.ARouter$$Group$$attendance;
import com.alibaba.android.arouter.routes.ARouter$$Group$$commonSelector;
import com.alibaba.android.arouter.routes.ARouter$$Group$$contact;
import com.alibaba.android.arouter.routes.ARouter$$Group$$feedback;
import com.alibaba.android.arouter.routes.ARouter$$Group$$inspection;
import com.alibaba.android.arouter.routes.ARouter$$Group$$issue;
import com.alibaba.android.arouter.routes.ARouter$$Group$$launch;
import com.alibaba.android.arouter.routes.ARouter$$Group$$main;
import com.alibaba.android.arouter.routes.ARouter$$Group$$meeting;
import com.alibaba.android.arouter.routes.ARouter$$Group$$message;
import com.alibaba.android.arouter.routes.ARouter$$Group$$my;
import com.alibaba.android.arouter.routes.ARouter$$Group$$oa;
import com.alibaba.android.arouter.routes.ARouter$$Group$$reading;
import com.alibaba.android.arouter.routes.ARouter$$Group$$school;
import com.alibaba.android.arouter.routes.ARouter$$Group$$score;
import com.alibaba.android.arouter.routes.ARouter$$Group$$yiban;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.config.AppConfig;

import org.xutils.x;

/**
 * 应用入口：初始化路由并登记各模块的路由表，再由 AppConfig 指定的工厂完成启动初始化
 */
public class BaseApplication extends BaselibarayApplication {
    private AppLifecycle appLifecycle;
    private SessionManager sessionManager;

    /**
     * Casts the static application field inherited from BaselibarayApplication. The cast throws
     * ClassCastException if that field holds some other Application type.
     */
    public static BaseApplication getApplication() {
        return (BaseApplication) application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // xUtils (used for screen sizes) needs the application
        x.Ext.init(this);
        // Groups are registered explicitly. A module whose group is not listed here gets no
        // registration from this method.
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$app());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$apply());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$attendance());
        try {
            // its paths are keyed "/commonSelector/..." but name the group "commonselector", which
            // addRouteGroup refuses; the group is loaded under the key's name
            LogisticsCenter.addRouteGroupDynamic("commonSelector", new ARouter$$Group$$commonSelector());
        } catch (ReflectiveOperationException e) {
            // Wrapping the reflection failure in an unchecked exception makes startup fail
            // outright instead of running without the commonSelector routes.
            throw new IllegalStateException(e);
        }
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$contact());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$feedback());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$inspection());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$issue());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$launch());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$main());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$meeting());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$message());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$my());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$oa());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$reading());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$school());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$score());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$yiban());
        // Both objects come from the same factory, which decides the concrete startup and session
        // behaviour. init runs last, so any routing it does finds every group registered above.
        appLifecycle = AppConfig.lifeManagerFactory.createAppLifecycle();
        sessionManager = AppConfig.lifeManagerFactory.createSessionManager();
        appLifecycle.init(this);
    }

    public AppLifecycle getAppLifecycle() {
        return appLifecycle;
    }

    public void logout(String msg) {
        // Defaults redirect to true, so this form returns to the login page.
        logout(msg, true);
    }

    /**
     * 退出登录，redirect 为 true 时回到登录页
     */
    public void logout(String msg, boolean redirect) {
        // Needs onCreate to have run first, since sessionManager is assigned there.
        sessionManager.logout(this, msg, redirect);
    }

    /**
     * 退出应用：清除缓存并关闭所有页面
     */
    public void exitApp() {
        // Delegates to finishApp; the cache clearing and page closing happen in the SessionManager
        // implementation.
        sessionManager.finishApp(this);
    }
}
