/*
 * Holds app-wide state: a static reference to the running Application, set in onCreate; a stack of
 * activities filled by registerActivity and drained by unregisterActivity; and a font scale kept
 * in SharedPreferences. Through the stack, callers can find the top activity, count activities, or
 * finish every open BaseActivity in one call.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework;

import android.app.Activity;
import android.app.Application;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.Router;

import java.util.EmptyStackException;
import java.util.Stack;

/**
 * 程序的全局状态封装类,
 * 封装方便统一管理全局的状态比如:
 * Activity的堆栈管理
 */
public class BaselibarayApplication extends Application {
    /**
     * 封装类对象
     */
    public static BaselibarayApplication application;

    private Stack<Activity> activityStack = new Stack<Activity>();

    public static BaselibarayApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        /**
         * 总是记得调用父类方法
         */
        super.onCreate();
        // getApplication returns null until this line has run.
        application = this;
        Router.initRouter(application);
    }

    /**
     * 注册压入栈中
     */
    public void registerActivity(Activity activity) {
        activityStack.push(activity);
    }

    /**
     * 从栈中移除activity
     */
    public void unregisterActivity(Activity activity) {
        // Stack.remove drops only the first matching entry, so an activity registered twice
        // remains once.
        activityStack.remove(activity);
    }

    /**
     * 获取栈顶的activity，栈为空时返回null
     */
    public Activity getTopActivity() {
        try {
            return activityStack.peek();
        } catch (EmptyStackException e) {
            LogUtil.d(getClass(), e.toString());
            return null;
        }
    }

    /**
     * 获取整个activity的栈管理(用于查询管理)
     */
    public Stack<Activity> getActivityStack() {
        // Returns the live stack, not a copy, so changes made through it affect getTopActivity and
        // finishAllActivities.
        return activityStack;
    }

    /**
     * 返回当前栈中所有的activity数量
     */
    public int getActivitiesNum() {
        return activityStack.size();
    }

    /**
     * 关闭所有activity
     */
    public void finishAllActivities() {
        try {
            // Walking a clone means any unregisterActivity calls made while activities finish
            // cannot change the sequence being iterated. The clone is walked from the bottom of
            // the stack to the top.
            Stack<Activity> to = (Stack<Activity>) activityStack.clone();

            for (Activity activity : to) {
                try {
                    if (activity != null) {
                        if (!activity.isFinishing()) {
                            // Only BaseActivity instances are closed, through
                            // finishActivity(false); other activities stay open.
                            if (activity instanceof BaseActivity) {
                                ((BaseActivity) activity).finishActivity(false);
                            }
                        }
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                    LogUtil.d(getClass(), e.toString());
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回全局字体放大比例
     */
    public float getFontSize() {
        // Returns 1.0 when no scale has been saved.
        return getSharedPreferences("font_size", MODE_PRIVATE).getFloat("scale", 1.0f);
    }

    /**
     * 保存全局字体放大比例，之后打开的页面按它显示
     */
    public void setFontSize(float scale) {
        // commit writes synchronously before returning.
        getSharedPreferences("font_size", MODE_PRIVATE).edit().putFloat("scale", scale).commit();
    }
}
