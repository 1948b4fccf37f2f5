/*
 * Keeps at most one loading dialog, in a static field. Showing a dialog first closes any earlier
 * one, and dismiss always clears the field, so a later show starts fresh. The class also holds
 * soft keyboard, cursor and clipboard helpers that take a context and the views involved.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 全局唯一的加载中对话框
 */
public class LoadingUtil {
    private static Dialog loadingDialog;

    public static void showLoading(Context context) {
        showLoading(context, true);
    }

    public static void showLoading(Context context, boolean cancelable) {
        // Non-Activity contexts and finishing activities get no dialog, because a dialog needs a
        // live activity window.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // Closes the previous dialog, so only the newest one stays on screen.
        dismiss();
        loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(new ProgressBar(context));
        // The transparent background leaves only the spinner visible.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public static void dismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
                LogUtil.error(LoadingUtil.class, e.toString());
            }
        }
        // The field is cleared even when the dialog was not showing.
        loadingDialog = null;
    }

    /**
     * 只关闭属于该页面的加载框
     */
    public static void dismiss(Context context) {
        // Closes the dialog when it has no owner activity or when that owner is this context; a
        // dialog that belongs to another page stays open.
        if (loadingDialog != null && loadingDialog.getContext() != null
                && (loadingDialog.getOwnerActivity() == null || loadingDialog.getOwnerActivity() == context)) {
            dismiss();
        }
    }

    public static void showSoftInput(Context context, EditText editText) {
        // The view takes focus first, because the keyboard opens only for a focused view.
        editText.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInputDelayed(final Context context, final EditText editText, long delayMillis) {
        // The request runs later through the view's message queue, after delayMillis.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput(context, editText);
            }
        }, delayMillis);
    }

    public static void hideSoftInput(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 收起当前页面的软键盘
     */
    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        // When nothing has focus there is no window token to use, so nothing is done.
        if (focus != null) {
            hideSoftInput(activity, focus);
        }
    }

    /**
     * 光标移到输入框文字的末尾
     */
    public static void moveCursorToEnd(Context context, EditText editText) {
        // The cursor goes after the last character, at index length.
        editText.setSelection(editText.getText().length());
    }

    /**
     * 复制文字到剪贴板
     */
    public static void copyToClipboard(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
