/*
 * Shows the photos picked for a reply as thumbnails, each with a delete button. The adapter owns a
 * list of path strings that callers reach through getPhotos. Deleting edits that list in place and
 * refreshes, and tapping a thumbnail forwards its current position to an optional
 * ReplyPhotoClickListener.
 */
package com.pelnevel.android.lyyd.feedback.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.feedback.FeedbackResources;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class ReplyPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ReplyPhotoClickListener clickListener;
    private List<String> photos = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ReplyImageHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(FeedbackResources.Layouts.mobile_campus_feedback_reply_item_photo, parent, false);
        return new ReplyImageHolder(view);
    }

    /**
     * Returns the live list itself, so changes made through it show in the grid once the adapter
     * is notified.
     */
    public List<String> getPhotos() {
        return photos;
    }

    /**
     * Empties the list without notifying, so the caller must refresh the view.
     */
    public void clearPhotos() {
        if (photos != null) {
            this.photos.clear();
        }
    }

    public void setClickListener(ReplyPhotoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindHolder((ReplyImageHolder) holder, position);
    }

    public void bindHolder(final ReplyImageHolder holder, int position) {
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's position at click time rather than the bound position, so the
                // right photo is removed after earlier deletions. For example, deleting index 0 of
                // three photos shifts the other two to indexes 0 and 1.
                photos.remove(holder.getLayoutPosition());
                notifyDataSetChanged();
            }
        });

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Reports the layout position at tap time, which matches the photo list index
                    // after any deletions.
                    clickListener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
        //加载图片
        ImageLoader2.loadImage(holder.image.getContext(), null, getPhoto(position), holder.image, true, null, 1);
    }

    /**
     * An empty list gives "", and otherwise the position must be in range.
     */
    public String getPhoto(int position) {
        if (this.photos == null || this.photos.size() == 0) {
            return "";
        } else {
            return this.photos.get(position);
        }
    }


    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    static class ReplyImageHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView deleteButton;//删除图片

        public ReplyImageHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(FeedbackResources.Ids.img);
            deleteButton = (ImageView) itemView.findViewById(FeedbackResources.Ids.imgDelete);
        }
    }

    public interface ReplyPhotoClickListener {
        void onItemClick(View v, int position);
    }
}
