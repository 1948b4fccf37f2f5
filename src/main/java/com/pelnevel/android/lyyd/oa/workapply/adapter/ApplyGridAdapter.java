/*
 * Adapter for one category's grid of applies that can be started, each shown with the same icon
 * and its processName. setApplies replaces the whole list. A tap goes to whatever listener is set
 * at the moment of the tap.
 */
package com.pelnevel.android.lyyd.oa.workapply.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.oa.OaResources;
import com.pelnevel.android.lyyd.oa.workapply.entity.WorkApply;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个分类中可发起的申请：图标与流程名称
 */
public class ApplyGridAdapter extends RecyclerView.Adapter<ApplyGridAdapter.ApplyHolder> {
    /**
     * One drawable resource used for every item in this adapter.
     */
    private final int iconResource;
    private List<WorkApply> applies = new ArrayList<>();
    private OnGridItemClickListener itemListener;

    public ApplyGridAdapter(int iconResource) {
        this.iconResource = iconResource;
    }

    /**
     * Keeps the given list as is, without copying, and redraws every item; null is allowed and
     * shows nothing.
     */
    public void setApplies(List<WorkApply> applies) {
        this.applies = applies;
        notifyDataSetChanged();
    }

    public void setItemListener(OnGridItemClickListener listener) {
        this.itemListener = listener;
    }

    @Override
    public ApplyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ApplyHolder(LayoutInflater.from(parent.getContext()).inflate(OaResources.LayoutRes2.mobile_campus_oa_item_apply, parent, false));
    }

    @Override
    public void onBindViewHolder(ApplyHolder holder, int position) {
        final WorkApply apply = applies.get(position);
        holder.iconView.setImageResource(iconResource);
        holder.nameView.setText(apply.processName);
        // A new listener is set on each bind, so a recycled view reports the apply now at its
        // position; itemListener is read at click time, so it may be set after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onGridItemClick(apply);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return applies == null ? 0 : applies.size();
    }

    static class ApplyHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView nameView;

        ApplyHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(OaResources.IdRes2.ivIcon);
            nameView = (TextView) itemView.findViewById(OaResources.IdRes2.tvName);
        }
    }

    public interface OnGridItemClickListener {
        void onGridItemClick(WorkApply apply);
    }
}
