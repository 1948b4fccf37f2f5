/*
 * Shows a custom-layout toast centred on screen, keeping at most one on display. A static weak
 * reference to the last toast lets each call cancel the previous one before showing the new one.
 * Failures are logged and swallowed, so callers get no error back.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevel.android.lyyd.meeting.MeetingResources;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

import java.lang.ref.WeakReference;

public class MeetingToast {
    /**
     * The reference is weak so this static field does not keep a toast alive. It may be cleared at
     * any time, so every use checks get() for null.
     */
    private static WeakReference<Toast> lastToast;

    /***
     * 封装自定义Toast
     *
     * @param context
     * @param msg      需要显示的信息
     * @param duration 显示的时间
     */
    public static void show(Context context, String msg, int duration) {
        // A null context is logged and ignored.
        if ( context == null ) {
            LogUtil.d(BaseToastUtil.class, "method showMsgWithoutLimit(Context context, String msg)：context is null.");
            return;
        }
        // Nothing is shown for an Activity that is finishing.
        if ( (context instanceof Activity) && (((Activity) context).isFinishing()) ) {
            return;
        }
        try {
            // Cancelling the previous toast first stops rapid calls from queueing one toast behind
            // another.
            if ( lastToast != null && lastToast.get() != null ) {
                lastToast.get().cancel();
            }
            // The application context is used so the toast holds no reference to the calling
            // Activity.
            Toast toast = new Toast(context.getApplicationContext());
            toast.setDuration(duration);
            //自定义布局
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View relativeLayout = inflater.inflate(MeetingResources.LayoutRes.mobile_campus_meeting_contact_toast, null);
            toast.setView(relativeLayout);
            int toastHeight = context.getResources().getDimensionPixelSize(MeetingResources.DimenRes.px_to_dip_128);
            // The toast is centred vertically and stretched across the full width, with zero
            // offsets.
            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 0);
            TextView tvContent = relativeLayout.findViewById(MeetingResources.IdRes.tvContent);
            // A null or empty message leaves whatever text the layout defines.
            if ( !TextUtils.isEmpty(msg) ) {
                tvContent.setText(msg);
            }
            lastToast = new WeakReference<Toast>(toast);
            if ( lastToast.get() != null ) {
                lastToast.get().show();
            }
        } catch (Exception e) {
            String exce = e.toString();
            LogUtil.d(BaseToastUtil.class, "showToast error ==" + exce);
        }
    }
}
