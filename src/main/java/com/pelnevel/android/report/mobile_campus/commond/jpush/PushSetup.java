/*
 * Configures the JPush client. initPush starts it, sets the alias and tags, sets the hours when
 * pushes may arrive, and registers two notification builders. The alias and tags are checked with
 * isValidTag first: a rejected alias clears the server alias, while rejected tags are dropped.
 * applyAlias and applyTags can also be called on their own, and each resumes a stopped push
 * service before changing anything.
 */
package com.pelnevel.android.report.mobile_campus.commond.jpush;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.PrefsBaseStore;
import com.pelnevel.android.report.mobile_campus.AppResources;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class PushSetup {

    /**
     * Holds days 0 through 6, so pushes are allowed on all seven days and only the hour window
     * varies.
     */
    private static Set<Integer> pushDays = new HashSet<>();

    static {
        pushDays.add(1);
        pushDays.add(2);
        pushDays.add(3);
        pushDays.add(4);
        pushDays.add(5);
        pushDays.add(6);
        pushDays.add(0);
    }

    public static boolean isValidTag(String tag) {
        // Accepts CJK unified ideographs, ASCII letters, digits, underscore and hyphen, and {0,}
        // also lets the empty string match; "class_3" passes, while "a b" fails on the space.
        String patternString = "^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$";
        Pattern pattern = Pattern.compile(patternString);
        return pattern.matcher(tag).matches();
    }

    public static void initPush(Context context, String alias, Set<String> tags) {
        JPushInterface.init(context);
        JPushInterface.setDebugMode(false);
        applyAlias(context, alias);
        applyTags(context, tags);
        // When the msgDisturb preference is true, pushes are limited to hours 7 through 22;
        // otherwise the window is 0 through 23, the whole day.
        if (PrefsBaseStore.getPreferences("jpush").getBoolean("msgDisturb", false)){
            JPushInterface.setPushTime(context.getApplicationContext(), pushDays, 7, 22);
        } else {
            JPushInterface.setPushTime(context.getApplicationContext(), pushDays, 0, 23);
        }
        setBasicNotification(context);
        setCustomNotification(context);
    }

    public static void applyAlias(Context context, String alias){
        Context appContext = context.getApplicationContext();
        if (JPushInterface.isPushStopped(appContext)) {
            JPushInterface.resumePush(appContext);
        }

        // An empty or null alias is replaced with visitor, so no empty alias is sent from here.
        if (TextUtils.isEmpty(alias)) {
            setAlias(appContext, "visitor");
        } else {
            setAlias(appContext, alias);
        }
    }

    public static void applyTags(Context context, Set<String> tags){
        Context appContext = context.getApplicationContext();
        if (JPushInterface.isPushStopped(appContext)) {
            JPushInterface.resumePush(appContext);
        }

        if (tags == null || tags.isEmpty()) {
            setTags(appContext, Collections.<String>emptySet());
        } else {
            setTags(appContext, tags);
        }

    }

    private static void setAlias(Context context, String s) {
        // A rejected alias is sent as null and is not saved, so the stored alias keeps its
        // previous value.
        if (!isValidTag(s)){
            JPushInterface.setAlias(context, 0x28, null);
        } else {
            // Only the empty string can be empty here, since it matches the pattern, and
            // applyAlias never passes one.
            if (TextUtils.isEmpty(s)) {
                JPushInterface.setAlias(context, 0x28, null);
            } else {
                JPushInterface.setAlias(context, 0x28, s);
            }
            PrefsBaseStore.getEditor("jpush").putString("alias", s).commit();
        }

    }

    private static void setTags(Context context, Set<String> set) {
        if (set.isEmpty()) {
            JPushInterface.setTags(context, 0x28, Collections.<String>emptySet());
        } else {
            // Invalid tags are collected first and removed afterwards, because removing from the
            // set while iterating over it would throw.
            Set<String> nvArray = new HashSet<>();
            for (String s : set) {
                if (!isValidTag(s)){
                    nvArray.add(s);
                }
            }
            // This removes them from the caller's own set: {"math", "a b"} is cut to {"math"}
            // before sending, and if nothing is left an empty set is sent.
            set.removeAll(nvArray);
            if (!set.isEmpty()) {
                JPushInterface.setTags(context, 0x28, set);
            } else {
                JPushInterface.setTags(context, 0x28, Collections.<String>emptySet());
            }
        }
    }

    public static void setBasicNotification(Context context) {
        BasicPushNotificationBuilder basicPushNotificationBuilder = new BasicPushNotificationBuilder(context);

        basicPushNotificationBuilder.statusBarDrawable = AppResources.Drawable2.icon;
        basicPushNotificationBuilder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为自动消失

        // Both preferences default to true, so with nothing stored the builder uses sound and
        // vibration.
        boolean msgSound = PrefsBaseStore.getPreferences("jpush").getBoolean("msgSound", true);
        boolean  msgVibrate = PrefsBaseStore.getPreferences("jpush").getBoolean("msgVibrate", true);
        // With sound and vibration both off, notificationDefaults is cleared so neither is used.
        if(msgSound){
            if(msgVibrate){
                basicPushNotificationBuilder.notificationDefaults =  Notification.DEFAULT_ALL;  //设置为铃声、震动、呼吸灯闪烁都要
            } else {
                basicPushNotificationBuilder.notificationDefaults =  Notification.DEFAULT_SOUND;  //设置为铃声
            }
        }else{
            if(msgVibrate){
                basicPushNotificationBuilder.notificationDefaults =  Notification.DEFAULT_VIBRATE;  //震动
            } else {
                basicPushNotificationBuilder.notificationDefaults =  0;
            }
        }
        // Registered as builder 1; setCustomNotification registers the custom layout as builder 2,
        // and a push chooses one by that number.
        JPushInterface.setPushNotificationBuilder(1, basicPushNotificationBuilder);
    }

    public static void setCustomNotification(Context context) {
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(context, AppResources.Layout.mobile_campus_layout_customer_notitfication,
                AppResources.Id.jpush_icon, AppResources.Id.jpush_title,AppResources.Id.jpush_text);
        builder.layoutIconDrawable = AppResources.Drawable2.icon;
        builder.developerArg0 = "developerArg2";
        JPushInterface.setPushNotificationBuilder(2, builder);
    }

}
