/*
 * Stand-in for the IndexableRecyclerView library (me.yokeyword.indexablerv), which no registry
 * serves: a list whose entries are grouped under the initial letter of their index field (the
 * pinyin initial for Chinese names, from the platform's alphabetic index), with the header
 * sections above them and a letter bar on the right that scrolls to a letter.
 */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.icu.text.AlphabeticIndex;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class IndexableLayout extends FrameLayout {
    private static final int TITLE = 0;
    private static final int CONTENT = 1;

    private final RecyclerView recyclerView;
    private final LinearLayout indexBar;
    private final TextView overlay;
    private final List<IndexableHeaderAdapter<?>> headers = new ArrayList<>();
    /**
     * Rows in order: {view type, title or entry, position in the adapter's list or header}.
     */
    private final List<Object[]> rows = new ArrayList<>();
    private IndexableAdapter<?> adapter;
    private boolean centerOverlay;

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No title stays pinned at the top while the list scrolls, as the library's does.
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        indexBar.setGravity(Gravity.CENTER);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        overlay = new TextView(context);
        overlay.setTextSize(36);
        overlay.setTextColor(Color.WHITE);
        overlay.setBackgroundColor(0xAA333333);
        overlay.setPadding(40, 20, 40, 20);
        overlay.setVisibility(GONE);
        addView(overlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Entries are sorted by their letter only and keep their order under a letter (mode 0, the
     * one the app uses).
     */
    public void setCompareMode(int mode) {
    }

    /**
     * A tapped letter shows large in the middle of the list for a moment.
     */
    public void setOverlayStyle_Center() {
        centerOverlay = true;
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        recyclerView.setAdapter(new RowAdapter());
        refresh();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> header) {
        headers.add(header);
        refresh();
    }

    public <T> void removeHeaderAdapter(IndexableHeaderAdapter<T> header) {
        headers.remove(header);
        refresh();
    }

    void refresh() {
        rows.clear();
        indexBar.removeAllViews();
        for (IndexableHeaderAdapter<?> header : headers) {
            addIndex(header.index);
            if (header.indexTitle != null) {
                rows.add(new Object[]{TITLE, header.indexTitle, -1});
            }
            for (int i = 0; i < header.datas.size(); i++) {
                rows.add(new Object[]{header.getItemViewType(), header.datas.get(i), i});
            }
        }
        if (adapter != null) {
            final List<? extends IndexableEntity> items = adapter.getItems();
            final List<String> letters = new ArrayList<>();
            List<Integer> order = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                // Only the initial letter is derived, and setFieldPinyinIndexBy is never called;
                // the library hands each entry its full pinyin through it.
                letters.add(letterOf(items.get(i).getFieldIndexBy()));
                order.add(i);
            }
            Collections.sort(order, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    String first = letters.get(a);
                    String second = letters.get(b);
                    // "#" (names that start with no letter) goes last
                    return first.equals(second) ? 0 : "#".equals(first) ? 1 : "#".equals(second) ? -1 : first.compareTo(second);
                }
            });
            String last = null;
            for (int i : order) {
                if (!letters.get(i).equals(last)) {
                    last = letters.get(i);
                    addIndex(last);
                    rows.add(new Object[]{TITLE, last, -1});
                }
                rows.add(new Object[]{CONTENT, items.get(i), i});
            }
        }
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private static AlphabeticIndex.ImmutableIndex<Object> alphabet;

    private static String letterOf(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        if (alphabet == null) {
            alphabet = new AlphabeticIndex<>(Locale.CHINESE).addLabels(Locale.ENGLISH).buildImmutableIndex();
        }
        String label = alphabet.getBucket(alphabet.getBucketIndex(name)).getLabel();
        return label.length() == 1 && label.charAt(0) >= 'A' && label.charAt(0) <= 'Z' ? label : "#";
    }

    private void addIndex(final String letter) {
        final int position = rows.size();
        TextView view = new TextView(getContext());
        view.setText(letter);
        view.setTextSize(11);
        view.setPadding(12, 2, 12, 2);
        // Reacts only to taps on single letters; the library's index bar follows a finger sliding
        // along it.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }
                if (centerOverlay) {
                    overlay.setText(letter);
                    overlay.setVisibility(VISIBLE);
                    overlay.removeCallbacks(hideOverlay);
                    overlay.postDelayed(hideOverlay, 600);
                }
            }
        });
        indexBar.addView(view);
    }

    private final Runnable hideOverlay = new Runnable() {
        @Override
        public void run() {
            overlay.setVisibility(GONE);
        }
    };

    @SuppressWarnings({"unchecked", "rawtypes"})
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return (Integer) rows.get(position)[0];
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TITLE) {
                return adapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == CONTENT) {
                return adapter.onCreateContentViewHolder(parent);
            }
            for (IndexableHeaderAdapter<?> header : headers) {
                if (header.getItemViewType() == viewType) {
                    return header.onCreateContentViewHolder(parent);
                }
            }
            throw new IllegalStateException("no header of view type " + viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Object[] row = rows.get(position);
            final int current = position;
            int viewType = (Integer) row[0];
            if (viewType == TITLE) {
                adapter.onBindTitleViewHolder(holder, (String) row[1]);
            } else if (viewType == CONTENT) {
                ((IndexableAdapter) adapter).onBindContentViewHolder(holder, (IndexableEntity) row[1]);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapter.contentClickListener != null) {
                            ((IndexableAdapter.OnItemContentClickListener) adapter.contentClickListener).onItemClick(v, (Integer) row[2], current, row[1]);
                        }
                    }
                });
            } else {
                for (IndexableHeaderAdapter header : headers) {
                    if (header.getItemViewType() == viewType && header.datas.contains(row[1])) {
                        header.onBindContentViewHolder(holder, row[1]);
                        break;
                    }
                }
            }
        }
    }
}
