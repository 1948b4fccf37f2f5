/*
 * Full-width popup listing up to count year labels, stacked vertically. The entry matching the
 * 1-based selected index is highlighted. Tapping an entry closes the popup and reports that
 * entry's 1-based position.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 选学年的下拉框：列出学年，选中的（从 1 数起）高亮
 */
public class YearSelectPopup extends PopupWindow {
    private final LinearLayout layout;

    public YearSelectPopup(Context context, int count, int selectedIndex, List<String> years, final YearSelectListener listener) {
        super(context);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // Stops at whichever is smaller, count or years.size(), so a mismatched count never
        // indexes past the list.
        for (int i = 0; i < count && i < years.size(); i++) {
            // Positions are 1-based: the first label reports 1, and setSelectedIndex uses the same
            // numbering.
            final int index = i + 1;
            TextView item = new TextView(context);
            item.setText(years.get(i));
            item.setPadding(40, 30, 40, 30);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closed before the callback, so the listener sees the popup already
                    // dismissed.
                    dismiss();
                    listener.onYearSelected(index);
                }
            });
            layout.addView(item);
        }
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a background drawable set, so the popup takes key input and can be
        // dismissed by the platform, as well as by tapping an entry.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setSelectedIndex(selectedIndex);
    }

    public void setSelectedIndex(int selectedIndex) {
        // Highlights only the child whose 1-based position equals selectedIndex; 0 or a value
        // above the child count leaves every entry in the normal colour.
        for (int i = 0; i < layout.getChildCount(); i++) {
            ((TextView) layout.getChildAt(i)).setTextColor(i + 1 == selectedIndex ? Color.parseColor("#FF1B68B7") : Color.parseColor("#FF333333"));
        }
    }

    public interface YearSelectListener {
        void onYearSelected(int selectIndex);
    }
}
