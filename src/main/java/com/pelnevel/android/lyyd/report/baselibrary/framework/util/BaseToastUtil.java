/*
 * Static helpers that show Android toasts. Most calls end in showMsgFor. It cancels the previous
 * toast held weakly in toastRef, builds a new text toast on the application context, patches its
 * internal handler on Android 7.1.1 and shows it. The showIfTopActivity variants add a gate so a
 * toast appears only when the given context is the current top activity. The login toast instead
 * inflates its own layout on the caller's context and is not tracked in toastRef.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevel.android.lyyd.report.baselibrary.AppResources;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import org.xutils.common.util.DensityUtil;

/**
 * Toast统一管理类
 */
public class BaseToastUtil {

    /**
     * Last toast from showMsgFor. It is held weakly so this class does not keep a finished toast
     * alive, and it is used only to cancel that toast before the next one.
     */
    private static WeakReference<Toast> toastRef;


    /**
     * 只有特定界面才显示toast
     * @param context 要显示的界面
     * @param msg
     */
    public static void showIfTopActivity(Context context, String msg){
        // Compares the top activity with the context given. An Application context, another
        // activity or a null top activity shows nothing.
        Activity topActivity = BaselibarayApplication.getApplication().getTopActivity();
        if (topActivity != null && topActivity.equals(context)) {
            // The empty check comes after the top-activity gate, so an empty message is dropped
            // either way.
            if(TextUtils.isEmpty(msg)){
                return;
            }
            showMsg(context, msg);
        }
    }

    /**
     * 只有特定界面才显示toast
     * @param context 要显示的界面
     * @param msg
     * @param duration 显示的时间
     * @see android.widget.Toast#LENGTH_LONG
     * @see android.widget.Toast#LENGTH_SHORT
     */
    public static void showIfTopActivityFor(Context context, String msg, int duration){
        Activity topActivity = BaselibarayApplication.getApplication().getTopActivity();
        if (topActivity != null && topActivity.equals(context)) {
            if(TextUtils.isEmpty(msg)){
                return;
            }
            // Same gate as showIfTopActivity, but the caller's duration reaches showMsgFor instead
            // of the long default.
            showMsgFor(context, msg, duration);
        }
    }

    /**
     * 显示未登录的Toast
     * @param context
     */
    public static void showLoginRequired(Context context){
        // Passing null keeps the text the inflated layout already has, since showUnLoginToast
        // replaces it only for non-blank messages.
        showUnLoginToast(context, null);
    }

    /**
     * 显示未登录的Toast
     * @param context
     * @param message  需要提示的内容
     */
    public static void showUnLoginToast(Context context,String message){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View vContent =  inflater.inflate(AppResources.layout.toast_un_login, null);
        TextView tvToast = vContent.findViewById(AppResources.id.tvToast);
        // A blank or whitespace-only message such as "  " leaves the layout's own text in place.
        if(!TextUtils.isEmpty(message)&&!TextUtils.isEmpty(message.trim())){
            tvToast.setText(message);
        }





        // Built on the caller's context and not stored in toastRef, so later calls do not cancel
        // it.
        Toast toast = new Toast(context);
        fixToastHandler(toast);

        // Places the toast at the bottom centre, 8 dp above the edge, converted to pixels for the
        // screen density.
        int yOffset = DensityUtil.dip2px(8);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, yOffset);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(vContent);
        toast.show();

    }

    /**
     * 显示错误消息
     * @param context
     * @param msg 错误消息，如果msg为空会弹出默认提示
     */
    public static void showErrorMsg2(Context context, String msg){
        if(context == null){
            LogUtil.error(BaseToastUtil.class, "method showErrorMsg(Context context, String msg)：context is null.");
            return;
        }
        // An empty message becomes the default string resource, but it still goes through the
        // top-activity gate.
        if(TextUtils.isEmpty(msg)){
            //如果提示信息为空，显示默认提示
            msg = context.getString(AppResources.string.network_or_service_error);
        }
        showIfTopActivity(context, msg);
    }

    /**
     * 通用提示
     *
     * @param context
     * @param msg
     */
    public static void showMsg(Context context, String msg) {
        showMsgFor(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * 可以设置Toast的显示时间长短
     * @param context 要显示的界面
     * @param msg
     * @param duration 显示的时间
     */
    public static void showMsgFor(Context context, String msg, int duration){
        if(context == null){
            LogUtil.error(BaseToastUtil.class, "method showMsgWithoutLimit(Context context, String msg)：context is null.");
            return;
        }
        // A finishing activity shows nothing.
        if(context instanceof Activity && ((Activity) context).isFinishing()){
            return;
        }
        try{
            // Cancelling first makes rapid calls replace each other instead of queueing. If the
            // weak reference was already cleared, nothing is cancelled.
            if(toastRef != null && toastRef.get() != null){
                toastRef.get().cancel();
            }
            // The application context keeps the toast from referencing the caller's activity.
            toastRef = new WeakReference<Toast>(Toast.makeText(context.getApplicationContext(), msg,
                    duration));
            // The handler must be patched before show() posts any message to it.
            fixToastHandler(toastRef.get());
            if(toastRef.get() != null){
                toastRef.get().show();
            }

        }catch(Exception e){
            String desc = e.toString();
            LogUtil.error(BaseToastUtil.class, "showToast error ==" + desc);
        }
    }





    /**
     * 支持7.1.x的Toast
     * @param toast
     */
    private static void fixToastHandler(Toast toast) {
        // Only API level 25 (N_MR1) is patched. Every other version returns at once.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) return;

        try {
            // Reflection reaches the Toast's private mTN field and that object's mHandler field.
            // If either lookup fails, the stack trace is printed and the toast keeps its own
            // handler.
            Field field = Toast.class.getDeclaredField("mTN");
            field.setAccessible(true);
            Field mTNField = field.getType().getDeclaredField("mHandler");
            mTNField.setAccessible(true);
            Object mTN = field.get(toast);
            Handler mHandler = (Handler) mTNField.get(mTN);
            mTNField.set(mTN, new SafeToastHandler(mHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates every message to the toast's original handler.
     */
    private static class SafeToastHandler extends Handler {
        private Handler target;

        SafeToastHandler(Handler target) {
            this.target = target;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // Exceptions thrown while the original handler dispatches a message are caught and
                // dropped, so they do not propagate to the looper.
                target.dispatchMessage(msg);
            } catch (Exception e) {}
        }

        @Override
        public void handleMessage(Message msg) {
            target.handleMessage(msg);
        }
    }
}
