/*
 * Feeds the feedback form's editable photo grid. Each String item is either an image path, shown
 * with a delete button, or an empty entry, shown as an add tile. getItemViewType picks the tile
 * kind from the item and onCreateViewHolder builds that tile. onBindViewHolder loads the image and
 * wires deletion, which edits the list shared with BaseListAdapter in place and then reports the
 * removed position to an optional OnDeleteListener.
 */
package com.pelnevel.android.lyyd.feedback.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.feedback.FeedbackResources;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;

/**
 * 反馈页编辑图片
 */

public class EditablePhotoAdapter extends BaseListAdapter<RecyclerView.ViewHolder, String> {
    private OnDeleteListener deleteListener;

    public void setDeleteListener(OnDeleteListener l) {
        deleteListener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        Context context = parent.getContext();
        // getItemViewType only ever produces types 0 and 1. The add tile is built in code as a
        // 75dp square image inside a FrameLayout rather than inflated from a layout.
        switch (viewType) {
            //添加图片
            case 0:
                FrameLayout container = new FrameLayout(context);
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(FeedbackResources.Drawables.mobile_campus_feedback_add);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil2.dp2px(context, 75), DensityUtil2.dp2px(context, 75)));
                container.addView(imageView);
                holder = new AddHolder(container);
                break;
            //图片
            case 1:
                View view = LayoutInflater.from(context)
                        .inflate(FeedbackResources.Layouts.mobile_campus_feedback_item_photo, parent, false);
                holder = new EditImageHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Context context = holder.itemView.getContext();
        // Attaches the base row-click listener before the per-type binding below.
        super.onBindViewHolder(holder, position);
        if (holder instanceof AddHolder) {
            AddHolder addHolder = (AddHolder) holder;
        } else if (holder instanceof EditImageHolder) {
            final EditImageHolder editHolder = (EditImageHolder) holder;
            editHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the item at the position captured at bind time, then refreshes every
                    // row so that later tiles rebind with their new positions. The listener is
                    // told the same index afterwards.
                    getItems().remove(position);
                    notifyDataSetChanged();
                    if (deleteListener != null) {
                        deleteListener.onDelete(v, position);
                    }
                }
            });
            //加载图片
            ImageLoader2.loadImage(context, null, getItem(position), editHolder.image, true, null, 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty string means the add tile (type 0), so items [path, ""] give types [1,
        // 0].
        return TextUtils.isEmpty(getItem(position)) ? 0 : 1;
    }

    static class EditImageHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView deleteButton;//删除图片

        public EditImageHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(FeedbackResources.Ids.img);
            deleteButton = (ImageView) itemView.findViewById(FeedbackResources.Ids.imgDelete);
        }
    }

    static class AddHolder extends RecyclerView.ViewHolder {
        public AddHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Called after the item has already been removed and the list refreshed.
     */
    public interface OnDeleteListener {
        void onDelete(View view, int position);
    }


}
