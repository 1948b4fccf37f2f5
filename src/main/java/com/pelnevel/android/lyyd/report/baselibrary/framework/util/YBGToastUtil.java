/*
 * Adds themed toasts on top of BaseToastUtil. init maps a theme string to one of three styles, and
 * each show method picks a path by that style. DEFAULT goes through the parent's
 * top-activity-gated text toasts, MOILE_CAMPUS through a text-only custom layout, and YBG through
 * a layout with an icon and text. The custom paths keep their own weak reference to the last
 * toast, separate from the parent's, so a themed toast cancels the previous themed toast but not
 * one from BaseToastUtil. The style is static and stays DEFAULT until init is called.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevel.android.lyyd.report.baselibrary.AppResources;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

import java.lang.ref.WeakReference;

public class YBGToastUtil extends BaseToastUtil {
    /**
     * Hides the parent's field of the same name, so cancelling here affects only toasts from
     * showCustomToast and showYbgToast.
     */
    private static WeakReference<Toast> toastRef;
    private static Application application;
    private static TOAST_STYLE style = TOAST_STYLE.DEFAULT;
    public enum TOAST_STYLE{
        DEFAULT, MOILE_CAMPUS, YBG
    }

    public static void init(Application application, String theme){
        YBGToastUtil.application = application;
        // Only the exact lowercase strings select a custom style, and anything else falls back to
        // DEFAULT. A null theme throws a NullPointerException from the string switch.
        switch (theme){
            case "mobile_campus":
                style = TOAST_STYLE.MOILE_CAMPUS;
                break;
            case "ybg":
                style = TOAST_STYLE.YBG;
                break;
            default:
                style = TOAST_STYLE.DEFAULT;
        }
    }

    /**
     * An empty message shows nothing in any style. DEFAULT ignores the icon and shows only when
     * the context is the top activity. The other styles show whatever activity is on top, always
     * for the long duration.
     */
    public static void show2(Context context, String msg, int toastIcon){
        if(TextUtils.isEmpty(msg)){
            return;
        }
        switch (style){
            case DEFAULT:
                showIfTopActivityFor(context, msg, Toast.LENGTH_LONG);
                break;
            case MOILE_CAMPUS:
                showCustomToast(context, msg, toastIcon, Toast.LENGTH_LONG);
                break;
            case YBG:
                showYbgToast(context, msg, toastIcon, Toast.LENGTH_LONG);
                break;
            default:
        }


    }

    /**
     * Routes exactly like show2.
     */
    public static void showAlt(Context context, String msg, int toastIcon){
        if(TextUtils.isEmpty(msg)){
            return;
        }
        switch (style){
            case DEFAULT:
                showIfTopActivityFor(context, msg, Toast.LENGTH_LONG);
                break;
            case MOILE_CAMPUS:
                showCustomToast(context, msg, toastIcon, Toast.LENGTH_LONG);
                break;
            case YBG:
                showYbgToast(context, msg, toastIcon, Toast.LENGTH_LONG);
                break;
            default:
        }
    }

    /**
     * 自定义带图标的Toast
     * @param context
     * @param content
     * @param toastIcon
     * @param duration
     */
    public static void showCustomToast(Context context, String content, int toastIcon, int duration){
        if(context == null){
            LogUtil.error(BaseToastUtil.class, "method showMsgWithoutLimit(Context context, String msg)：context is null.");
            return;
        }
        // A finishing activity shows nothing.
        if(context instanceof Activity && ((Activity) context).isFinishing()){
            return;
        }

        try{
            // Cancels the previous themed toast so a new one replaces it instead of queueing.
            if(toastRef != null && toastRef.get() != null){
                toastRef.get().cancel();
            }

            // Built on the application context so the toast does not reference the caller's
            // activity.
            Toast toast = new Toast(context.getApplicationContext());
            toast.setDuration(duration);
            //设置Toast的布局
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vContent = inflater.inflate(AppResources.layout.toast_custom, null);
            toast.setView(vContent);
            int yOffset = context.getResources().getDimensionPixelSize(AppResources.dimen.px_to_dip_128);
            // Stretches the toast to the full screen width and centres it vertically with no
            // offset. toastIcon is never read in this method.
            toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL,0,0);
            TextView tvContent = vContent.findViewById(AppResources.id.tvContent);
            // Empty content leaves the layout's default text.
            if(!TextUtils.isEmpty(content)){
                tvContent.setText(content);
            }



            toastRef = new WeakReference<Toast>(toast);
            if(toastRef.get() != null){
                toastRef.get().show();
            }

        }catch(Exception e){
            String desc = e.toString();
            LogUtil.error(BaseToastUtil.class, "showToast error ==" + desc);
        }
    }



    /**
     * 显示YBG风格的Toast
     * @param context
     * @param content
     * @param toastIcon
     * @param duration
     */
    public static void showYbgToast(Context context, String content, int toastIcon, int duration){
        if(context == null){
            LogUtil.error(BaseToastUtil.class, "method showMsgWithoutLimit(Context context, String msg)：context is null.");
            return;
        }
        if(context instanceof Activity && ((Activity) context).isFinishing()){
            return;
        }

        try{
            if(toastRef != null && toastRef.get() != null){
                toastRef.get().cancel();
            }

            Toast toast = new Toast(context.getApplicationContext());
            toast.setDuration(duration);
            //设置Toast的布局
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Same flow as showCustomToast, but with the icon layout.
            View vContent = inflater.inflate(AppResources.layout.toast_ybg, null);
            toast.setView(vContent);
            int yOffset = context.getResources().getDimensionPixelSize(AppResources.dimen.px_to_dip_128);
            toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL,0,0);
            ImageView ivIcon = vContent.findViewById(AppResources.id.img);
            TextView tvContent = vContent.findViewById(AppResources.id.tvContent);
            if(!TextUtils.isEmpty(content)){
                tvContent.setText(content);
            }
            // The icon is set from the caller's resource id even when content is empty.
            ivIcon.setImageResource(toastIcon);


            toastRef = new WeakReference<Toast>(toast);
            if(toastRef.get() != null){
                toastRef.get().show();
            }

        }catch(Exception e){
            String desc = e.toString();
            LogUtil.error(BaseToastUtil.class, "showToast error ==" + desc);
        }
    }



    /**
     * 显示积极反馈Toast
     *
     * @param context
     * @param msg
     */
    public static void showSuccess(Context context, String msg) {

        if(TextUtils.isEmpty(msg)){
            return;
        }

        switch(style){
            case DEFAULT:
                showIfTopActivity(context, msg);
                break;
            case MOILE_CAMPUS:
                // Icon 0 has no effect, since showCustomToast never reads the icon.
                showAlt(context, msg, 0);
                break;
            case YBG:
                // YBG uses the positive drawable and, through show2, the long duration.
                show2(context, msg, AppResources.drawable.toast_positive);
                break;
        }


    }

    public static void showSuccessFor(Context context, String msg, int duration) {

        if(TextUtils.isEmpty(msg)){
            return;
        }

        switch(style){
            case DEFAULT:
                showIfTopActivityFor(context, msg, duration);
                break;
            case MOILE_CAMPUS:
                // The duration is passed into showAlt's icon parameter, which the MOILE_CAMPUS
                // path ignores, so this style always shows for the long duration.
                showAlt(context, msg, duration);
                break;
            case YBG:
                // Only the YBG path honours the caller's duration.
                showYbgToast(context, msg, AppResources.drawable.toast_positive, duration);
                break;
        }


    }


    /**
     * 显示消极反馈Toast
     *
     * @param context
     * @param msg
     */
    public static void showError(Context context, String msg){
        if(TextUtils.isEmpty(msg))return;
//      如果不是当前页面，不显示
        if(context instanceof  Activity && BaselibarayApplication.getApplication().getTopActivity()!=(Activity)context){
            return;
        }

        switch(style){
            case DEFAULT:
                // DEFAULT checks the top activity again, so a non-Activity context such as the
                // application shows nothing in this style.
                showIfTopActivity(context, msg);
                break;
            case MOILE_CAMPUS:
                showAlt(context, msg, 0);
                break;
            case YBG:
                show2(context, msg, AppResources.drawable.toast_negative);
                break;
        }

    }

    /**
     * Unlike showError, this has no top-activity gate for the themed styles.
     */
    public static void showErrorFor(Context context, String msg, int duration){
        if(TextUtils.isEmpty(msg)){
            return;
        }
        switch(style){
            case DEFAULT:
                showIfTopActivityFor(context, msg, duration);
                break;
            case MOILE_CAMPUS:
                // As in showSuccessFor, the duration lands in showAlt's icon parameter, and the
                // toast shows for the long duration.
                showAlt(context, msg, duration);
                break;
            case YBG:
                showYbgToast(context, msg, AppResources.drawable.toast_negative, duration);
                break;
        }
    }



}
