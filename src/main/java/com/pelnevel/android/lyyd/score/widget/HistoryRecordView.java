/*
 * Shows a list of history records with a footer that clears them all, and hides itself whenever
 * there is nothing to show. Visibility is set from three places: the adapter's listener hides the
 * view when it reports an empty list, setData shows the view and the footer when records arrive,
 * and a footer click clears the stored records, empties the list and hides the view. Item clicks
 * on the list are passed to whatever listener setOnItemClickListener supplies.
 */
package com.pelnevel.android.lyyd.score.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.adapter.HistoryRecordAdapter;
import com.pelnevel.android.lyyd.score.util.HistoryRecordCleaner;
import com.pelnevel.android.lyyd.score.entity.HistoryRecord;

import java.util.Collections;
import java.util.List;

public class HistoryRecordView extends FrameLayout {
    private HistoryRecordAdapter adapter;
    private ListView             history_record_lv;
    private View                 footerView;

    public HistoryRecordView(@NonNull Context context) {
        this(context, null);
    }

    public HistoryRecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so initView runs exactly once for any construction
     * path.
     */
    public HistoryRecordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Must run before setData, because setData uses the footer and adapter created here.
     */
    public void initView() {
        // The view hides itself when the adapter reports an empty list; setData makes it
        // visible again when records arrive.
        adapter = new HistoryRecordAdapter(new HistoryRecordAdapter.OnHistoryChangedListener() {
            @Override
            public void onHistoryEmptyChanged(boolean isEmpty) {
                // Only hides; showing again is left to setData, so a report of false changes
                // nothing.
                if (isEmpty) {
                    setVisibility(View.GONE);
                }
            }
        });
        // With attachToRoot true, inflate returns this frame itself, so the list is looked up
        // inside it.
        history_record_lv = LayoutInflater.from(getContext())
                                          .inflate(R.layout.mobile_campus_score_history_record, this, true)
                                          .findViewById(R.id.history_record_lv);
        //footerView
        footerView = LayoutInflater.from(getContext())
                                   .inflate(R.layout.mobile_campus_score_history_record_footer,
                                            history_record_lv,
                                            false);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the stored records first, then empties the adapter, which also hides the
                // footer through setData.
                HistoryRecordCleaner.clear();
                setData(Collections.<HistoryRecord>emptyList());
                setVisibility(View.GONE);
            }
        });
        history_record_lv.addFooterView(footerView);
        history_record_lv.setAdapter(adapter);
    }

    public void setData(List<HistoryRecord> data) {
        // Null and empty lists both hide the footer but leave this view's own visibility to the
        // adapter's listener; the list is passed to the adapter either way.
        if (data == null || data.size() == 0) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);
        }
        adapter.setData(data);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        if (history_record_lv != null) {
            history_record_lv.setOnItemClickListener(onItemClickListener);
        }
    }
}
