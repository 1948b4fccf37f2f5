/*
 * Dialog holding a list and a cancel text; its views are inflated once and reused on later
 * createContentView calls. ReadAdapter shows a list of strings as one text row each. It inflates
 * rows with the dialog's inflater, so createContentView must run before the adapter builds any
 * view.
 */
package com.pelnevel.android.lyyd.oa.todo.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.oa.OaResources.IdRes2;
import com.pelnevel.android.lyyd.oa.OaResources.LayoutRes2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractBaseDialog;

import java.util.List;

/**
 * 列表选择Dialog
 */
public class SelectWidgetDialog extends AbstractBaseDialog {

    private ListView listView;

    private TextView cancelView;

    private View rootView;

    private LayoutInflater inflater;

    @Override
    protected View createContentView() {
        // Caching rootView means repeated calls return the same tree and keep the same listView
        // and cancelView.
        if (rootView == null) {
            inflater = getLayoutInflater();
            rootView = inflater.inflate(LayoutRes2.social_dialog, null);
            cancelView = (TextView) rootView.findViewById(IdRes2.social_dialog_cancel);
            listView = (ListView) rootView.findViewById(IdRes2.social_dialog_lv);
        }
        return rootView;
    }

    /**
     * Protected, so only subclasses or classes in this package can create the dialog.
     */
    protected SelectWidgetDialog() {
        super(null);
    }

    public class ReadAdapter extends BaseAdapter {

        List<String> items;

        public ReadAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list shows as empty; getItem and getView still expect a non-null list
            // whenever the count is above zero.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so use the position to tell items apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row carries its holder in the tag, so findViewById runs once per inflated
            // row.
            ReadViewHolder holder = null;
            if (convertView == null) {
                holder = new ReadViewHolder();
                convertView = inflater.inflate(LayoutRes2.social_dialog_item, parent, false);
                holder.textView = (TextView) convertView.findViewById(IdRes2.social_dialog_item);
                convertView.setTag(holder);
            } else {
                holder = (ReadViewHolder) convertView.getTag();
            }
            String item = items.get(position);
            holder.textView.setText(item);
            return convertView;
        }

        public class ReadViewHolder {
            private TextView textView;
        }
    }
}
