package com.pelnevel.android.lyyd.oa.todo.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.oa.OaResources.IdRes2;
import com.pelnevel.android.lyyd.oa.OaResources.LayoutRes2;
import com.pelnevel.android.lyyd.oa.todo.adapter.TodoEntryAdapter;
import com.pelnevel.android.lyyd.oa.todo.entity.Entry;

import java.util.List;

/**
 * 自定义Layout,包裹在recyclerView之外,无数据且不可编辑时显示空提示
 */
public class SelectorLayout extends FrameLayout {

    private GridRecyclerView recyclerView;

    private TextView empty_view;

    private TodoEntryAdapter adapter;

    public SelectorLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public SelectorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.mobile_campus_oa_layout_selector, this, true);
        recyclerView = (GridRecyclerView) findViewById(IdRes2.recyclerView);
        empty_view = (TextView) findViewById(IdRes2.empty_text);
        adapter = new TodoEntryAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void setOnDeleteListener(TodoEntryAdapter.OnDeleteListener onDeleteListener) {
        adapter.setOnDeleteListener(onDeleteListener);
    }

    public void setOnAddClickListener(TodoEntryAdapter.OnAddClickListener onAddClickListener) {
        adapter.setOnAddClickListener(onAddClickListener);
    }

    public void setData(List<Entry> data) {
        // Null data always shows the empty text; an empty list shows it only when not editable.
        // Example: an empty list while editable keeps the grid visible and passes the empty list
        // to the adapter. In the empty-text branch the adapter keeps its previous data.
        if (data == null || (data.isEmpty() && !getEditable())) {
            recyclerView.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
            adapter.setData(data);
        }
    }

    /**
     * init assigns adapter in every constructor, so a constructed view takes the first branch.
     */
    public int getTotalCount() {
        if (adapter != null) {
            return adapter.getItemCount();
        } else {
            return 0;
        }
    }

    public boolean getEditable() {
        return adapter.isEditable();
    }

    public void setEditable(boolean editable) {
        adapter.setEditable(editable);
    }

    /**
     * Builds e.g. "k1,k2,k3" from the entry key at each position. The trailing comma is removed
     * only when something was appended, so no items gives "". Assumes getEntry returns an entry
     * for every index below getItemCount.
     */
    public String getEntryList() {
        StringBuilder ids = new StringBuilder();
        if (adapter.getItemCount() > 0) {
            for (int idx = 0; idx < adapter.getItemCount(); idx++) {
                ids.append(adapter.getEntry(idx).key).append(",");
            }
            ids.deleteCharAt(ids.length() - 1);
        }
        return ids.toString();
    }
}
