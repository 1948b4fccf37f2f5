package com.pelnevel.android.lyyd.meeting.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.meeting.MeetingResources;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetHostConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.imageloader.DisplayOptions;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileUtil;

import java.util.List;

/**
 * Grid of photos that can be local files or server images, with optional delete and click
 * callbacks.
 */
public class PhotoAdapter extends RecyclerView.Adapter {
  private List<String> photoUrls;
  private OnPhotoDeleteListener deleteListener;
  private OnPhotoClickListener clickListener;
  /**
   * Fixed when the adapter is created, so a later change to the base host does not affect this
   * adapter.
   */
  private final String baseUrl = NetHostConfig.getBaseUrl() + "/mobileapi_ydxy/open/image/";

  public interface OnPhotoDeleteListener {
    void onDeleteClick(View v, int position);
  }

  public interface OnPhotoClickListener {
    void onItemClick(View v, int position);
  }

  /**
   * Called to bind the {@link RecyclerView.ViewHolder} to data.
   *
   * @param holder The ViewHolder to bind data to.
   * @param position The position of the ViewHolder.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindPhoto((PhotoViewHolder) holder, position);
  }

  /**
   * Called to get a {@link RecyclerView.ViewHolder} with the ability to display photo data.
   *
   * @param parent The ViewGroup the ViewHolder being bind to.
   * @param viewType The view type of the ViewHolder.
   * @return ViewHolder The ViewHolder.
   */
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createPhotoHolder(parent, viewType);
  }

  public PhotoViewHolder createPhotoHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(MeetingResources.LayoutIds.mobile_campus_meeting_item_photo, parent, false);
    return new PhotoViewHolder(view);
  }

  public List<String> getPhotoUrls() {
    return photoUrls;
  }

  public void setPhotoUrls(List<String> photoUrls) {
    // Does not notify the RecyclerView; the caller must refresh after replacing the list.
    this.photoUrls = photoUrls;
  }

  public void setClickListener(OnPhotoClickListener clickListener) {
    this.clickListener = clickListener;
  }

  /**
   * Called to bind the {@link RecyclerView.ViewHolder} to photo data.
   *
   * @param holder The ViewHolder to bind data to.
   * @param position The position of the ViewHolder.
   */
  public void bindPhoto(PhotoViewHolder holder, final int position) {
    // Listeners capture the position at bind time; if items are removed without rebinding,
    // callbacks report stale positions.
    holder.deleteView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if(deleteListener != null){
          deleteListener.onDeleteClick(v, position);
        }
      }
    });
    holder.photoView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if(clickListener != null){
          clickListener.onItemClick(v, position);
        }
      }
    });
    // Blank paths go through options whose placeholder, error and empty images are all ic_empty,
    // so a placeholder image shows.
    if(FileUtil.isBlankPath(getPhotoUrl(position))){
      DisplayOptions options = ImageLoader2.createOptions(
          0,
          MeetingResources.DrawableIds.ic_empty,
          MeetingResources.DrawableIds.ic_empty,
          MeetingResources.DrawableIds.ic_empty,
          true
      );
      ImageLoader2.displayImage(0, getPhotoUrl(position), holder.photoView, options);
    }else {
      ImageLoader2.loadImage(holder.photoView.getContext(), null, getPhotoUrl(position), holder.photoView, true, null, 1F);
    }
  }

  public String getPhotoUrl(int position) {
    // An empty or null list yields "" rather than an index error.
    if(photoUrls == null || photoUrls.size() == 0){
      return "";
    }
    // Entries containing "storage" are used as they are, as local paths. Anything else is treated
    // as a server image name and joined to baseUrl, e.g. "a.jpg" becomes baseUrl + "a.jpg".
    if(photoUrls.get(position).contains("storage")){
      return photoUrls.get(position);
    }
    return baseUrl + photoUrls.get(position);
  }

  public void setDeleteListener(OnPhotoDeleteListener deleteListener) {
    this.deleteListener = deleteListener;
  }

  @Override public int getItemCount() {
    return photoUrls == null ? 0 : photoUrls.size();
  }


  static class PhotoViewHolder extends RecyclerView.ViewHolder {
    ImageView photoView;
    ImageView deleteView;

    public PhotoViewHolder(View itemView) {
      super(itemView);
      photoView = itemView.findViewById(MeetingResources.IdRes2.img);
      deleteView = itemView.findViewById(MeetingResources.IdRes2.imgDelete);
    }
  }
}
