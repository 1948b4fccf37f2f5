/*
 * Stops the touched view's parent from intercepting a gesture while the EditText's text can
 * scroll, so the field scrolls its own text.
 */
package com.pelnevel.android.lyyd.oa.todo.widget.listener;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 滚动视图中的多行输入框：文字超出时由输入框自己滚动
 */
public class EditTextTouchListener implements View.OnTouchListener {
    private final EditText editText;

    public EditTextTouchListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (editText.canScrollVertically(1) || editText.canScrollVertically(-1)) {
            v.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
        }
        // False leaves the event to the view's own touch handling.
        return false;
    }
}
