/*
 * Infers whether the soft keyboard is shown on every global layout pass. It compares the bottom of
 * the window's visible frame with the root view's height and passes the result to a listener. The
 * registered layout listener is returned, so the caller can remove it from the view tree observer
 * to stop updates.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

public class KeyboardObserver {
    private static boolean enabled = true;

    public static ViewTreeObserver.OnGlobalLayoutListener observeKeyboard(final View view, final KeyboardListener listener) {
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                // 获取View可视区域的bottom
                view.getWindowVisibleDisplayFrame(rect);
                // 计算root view的高度
                int rootInvisibleHeight = view.getRootView().getHeight();
                LogUtil.info(KeyboardObserver.class,rect.bottom+"#"+rootInvisibleHeight);
                // 计算软件盘的高度
                int keyboardHeight = rootInvisibleHeight - rect.bottom;
                // 软件盘（输入法）打开或隐藏的判断依据是：高度是否大于显示高度的1/3
                boolean visible = keyboardHeight > rootInvisibleHeight / 3;
                if (listener != null) {
                    // Fires on every layout pass, not only on changes, so the listener may receive
                    // the same value repeatedly.
                    listener.onVisibilityChanged(visible);
                }
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        return onGlobalLayoutListener;
    }

    public interface KeyboardListener {
        void onVisibilityChanged(boolean visible);
    }

}
