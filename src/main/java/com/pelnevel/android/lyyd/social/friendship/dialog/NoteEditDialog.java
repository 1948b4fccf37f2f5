/*
 * Lets the user enter or edit a short note name. The dialog shows a grey hint line, and below it a
 * single-line input capped at five characters that is prefilled with the current note. Half a
 * second after construction, a timer task asks the input method service to show the soft keyboard
 * for that input. On confirm, the trimmed text and the dialog itself go to the listener. The
 * dialog does not dismiss itself, so closing it is left to whoever handles the callback.
 */
package com.pelnevel.android.lyyd.social.friendship.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractCustomContentSureCancelDialog;
import com.pelnevel.android.lyyd.social.R;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class NoteEditDialog extends AbstractCustomContentSureCancelDialog {
    public interface Listener {
        /**
         * The dialog is passed along because onSureClick never calls dismiss. The listener holds
         * the only handle for closing it after confirm.
         */
        void onConfirm(String name, NoteEditDialog dialog);
    }

    private TextView titleView;
    private EditText noteInput;
    private String note;
    private Listener listener;

    public NoteEditDialog(Context context, String note, Listener listener) {
        super(context);
        this.note = note;
        this.listener = listener;
        initView();

        // The keyboard request is made once, 500 ms after construction, on the Timer's own thread
        // rather than the UI thread. It reads noteInput, so initView must have run first, as it
        // does in the line above.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) noteInput
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(noteInput, 0);
            }
        }, 500);
    }

    private void initView() {
        setDialogTitle(context.getString(R.string.add_note_name));
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.px_to_dip_20);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(padding, 0, padding, 0);
        titleView = new TextView(context);
        titleView.setLayoutParams(layoutParams);
        // This clock-based id is what the input's BELOW rule points at, so it must be set before
        // the second layout params are built.
        titleView.setId((int) System.currentTimeMillis());
        titleView.setTextAppearance(context,
                R.style.SmallText_Grey);
        titleView.setText(context.getString(R.string.modify_note_name_tips));
        addContentItem(titleView);

        layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The input is placed under the hint line by using the id assigned above. Its top margin
        // is doubled to 40 px-equivalents against 20 on the sides and bottom.
        layoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
        layoutParams.setMargins(padding, padding * 2, padding, padding);
        noteInput = new EditText(context);
        // Typing is limited to five characters.
        noteInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        noteInput.setLayoutParams(layoutParams);
        noteInput.setSingleLine(true);
        // Reflection replaces TextView's private cursor drawable with the app's edit_cursor. Any
        // exception, such as the field not existing, is swallowed, and the input keeps its default
        // cursor.
        try {
            // 获取TextView的Cursor资源id属性
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            // 修改Cursor资源
            f.set(noteInput, R.drawable.edit_cursor);
        } catch (Exception e) {
        }
        noteInput.setTextAppearance(context,
                R.style.MediumText_Black);
        // A null note becomes an empty field. The selection then puts the cursor after the last
        // character, so for "Tom" it lands at index 3.
        noteInput.setText(note == null ? "" : note);
        noteInput.setSelection(noteInput.getText().length());
        noteInput.setBackgroundResource(R.drawable.input_bg_and);
        addContentItem(noteInput);
    }

    @Override
    public void onSureClick() {
        // Surrounding whitespace is removed, so "  Amy " arrives as "Amy" and a blank entry
        // arrives as "". A null listener means confirm does nothing.
        String name = noteInput.getText().toString().trim();
        if (listener != null) {
            listener.onConfirm(name, this);
        }
    }
}
