/*
 * Draws a one-row section title with an optional icon on the right. The text is name when it is
 * non-empty, otherwise the label of the current MainGroupTitleType. A tap on the icon reports that
 * type to an optional OnTitleClickListener. The setters only store values, so changes appear at
 * the next bind.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.pelnevel.android.report.mobile_campus.R;

/**
 * 首页模块的标题栏，右侧图标可点击
 */
public class MainGroupTitleAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each constant carries the fallback title, and it is what the click listener gets to tell
     * sections apart.
     */
    public enum MainGroupTitleType {
        MY_MODULE("我的应用"), APP_LIST("应用"), MAIN_RECEIVE("收文"), MAIN_TODO("待办"),
        MAIN_NOTICE("通知公告"), MAIN_NEWS("新闻"), MAIN_SCHEDULE("日程");

        private final String title;

        MainGroupTitleType(String title) {
            this.title = title;
        }
    }

    public interface OnTitleClickListener {
        void onTitleClick(View view, MainGroupTitleType type);
    }

    /**
     * Protected so MainSectionHeader can fill it from a category; null or empty falls back to the
     * type's title.
     */
    protected String name;
    private MainGroupTitleType type = MainGroupTitleType.MY_MODULE;
    /**
     * 0 means no resource: the icon view then keeps whatever image its layout gives it.
     */
    private int iconRes;
    private OnTitleClickListener listener;

    public MainGroupTitleAdapter() {
        this(null);
    }

    public MainGroupTitleAdapter(String name) {
        this.name = name;
    }

    public void setType(MainGroupTitleType type) {
        this.type = type;
    }

    public void setIcon(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_main_item_title, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tvTitle)).setText(TextUtils.isEmpty(name) ? type.title : name);
        ImageView iconView = holder.itemView.findViewById(R.id.imgIcon);
        // The icon shows if an icon resource is set or a listener exists. With a listener and
        // iconRes 0 it keeps the layout's image; with neither it is gone.
        iconView.setVisibility(iconRes != 0 || listener != null ? View.VISIBLE : View.GONE);
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
        // type and listener are read at tap time, so a later setType changes what the listener
        // receives without a rebind.
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTitleClick(v, type);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Constant 23, also used by MainSectionHeader, which inherits it.
        return 23;
    }
}
