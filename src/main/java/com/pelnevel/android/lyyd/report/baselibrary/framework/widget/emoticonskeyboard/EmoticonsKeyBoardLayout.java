/*
 * A seven-column grid of emoji strings. Clicking one inserts it into the attached EditText at the
 * cursor.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.emoticonskeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

import java.util.List;

/**
 * 表情键盘：点击表情插入到输入框的光标处
 */
public class EmoticonsKeyBoardLayout extends GridView {
    private EditText editText;

    public EmoticonsKeyBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(7);
    }

    public void setBuilder(final List<String> emoticons) {
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, emoticons));
        // emoticons is captured here, so position indexes the same list the adapter shows.
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks that happen before setEditText is called are ignored.
                if (editText != null) {
                    // getSelectionStart is -1 when the field has no selection, so max with 0
                    // inserts at the start. Otherwise the emoji goes before the selection start
                    // and replaces nothing.
                    editText.getText().insert(Math.max(editText.getSelectionStart(), 0), emoticons.get(position));
                }
            }
        });
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }
}
