/*
 * Turns a long-press into a menu dialog: the row's view type goes to the creator, and the built
 * items' titles become the dialog choices. A pick goes to the click listener with the row position
 * and item index. The swipe listener brackets the dialog with start and end calls.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 列表项带菜单的列表：长按一项，按它的类型建菜单并列出，选中的一项交给监听者
 */
public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnSwipeListener swipeListener;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions passed to listeners exclude header views, so header rows become
                // negative and are rejected.
                return showMenu(position - getHeaderViewsCount());
            }
        });
    }

    private boolean showMenu(final int position) {
        // Returning false lets the long-press fall through to normal handling when no menu can be
        // shown.
        if (menuCreator == null || position < 0 || getAdapter() == null) {
            return false;
        }
        // getAdapter() returns the header-wrapping adapter when headers exist, so the header count
        // is added back to ask for the right row's type.
        final SwipeMenu menu = new SwipeMenu(getAdapter().getItemViewType(position + getHeaderViewsCount()));
        menuCreator.create(menu);
        // An empty menu shows no dialog and fires no swipe callbacks.
        if (menu.getMenuItems().isEmpty()) {
            return false;
        }
        if (swipeListener != null) {
            swipeListener.onSwipeStart(position);
        }
        String[] titles = new String[menu.getMenuItems().size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = menu.getMenuItems().get(i).getTitle();
        }
        // Example: items titled A and B; picking B calls onMenuItemClick(position, menu, 1).
        new AlertDialog.Builder(getContext()).setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (menuItemClickListener != null) {
                    menuItemClickListener.onMenuItemClick(position, menu, which);
                }
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (swipeListener != null) {
                    swipeListener.onSwipeEnd(position);
                }
            }
        }).show();
        return true;
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwiping(int position);

        void onSwipeEnd(int position);
    }
}
