/*
 * Stand-in for the IndexableRecyclerView library (me.yokeyword.indexablerv), which no registry
 * serves: the entries of an indexed list and the views of their rows and letter titles.
 */
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> {
    private List<T> items = new ArrayList<>();
    private IndexableLayout layout;
    OnItemContentClickListener<T> contentClickListener;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        // Rows are rebuilt at once on the calling thread; the library converts and sorts the
        // entries on a background thread.
        items = datas == null ? new ArrayList<T>() : new ArrayList<>(datas);
        if (layout != null) {
            layout.refresh();
        }
    }

    public List<T> getItems() {
        return items;
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        this.contentClickListener = listener;
    }

    void attach(IndexableLayout layout) {
        this.layout = layout;
    }

    public interface OnItemContentClickListener<T> {
        /**
         * originalPosition is the entry's place in the list given to setDatas, currentPosition its
         * row in the sorted list.
         */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }
}
