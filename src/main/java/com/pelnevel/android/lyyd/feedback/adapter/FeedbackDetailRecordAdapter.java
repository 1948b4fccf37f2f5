/*
 * Shows a feedback thread as a chat list, one row per ReplyBean, with an icon, text, time, a
 * divider and a grid of up to nine images. setReplies stores the list and takes the first reply's
 * userId as the thread owner, and bindChatHolder compares against it to pick the ask or reply
 * icon. bindImages splits the reply's comma-separated image names, lays image views into three
 * horizontal rows and opens BrowsePhotosActivity on tap. The stored Context is used for sizing,
 * for creating views and for starting that activity, and it is cast to Activity for the
 * transition.
 */
package com.pelnevel.android.lyyd.feedback.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.feedback.FeedbackResources;
import com.pelnevel.android.lyyd.feedback.R;
import com.pelnevel.android.lyyd.feedback.entity.ReplyBean;
import com.pelnevel.android.lyyd.report.baseapp.common.util.analytics.EventTracker;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.BrowsePhotosActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.imageloader.DisplayOptions;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ScreenUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.TouchDarkImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 反馈详情记录
 */

public class FeedbackDetailRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set from the first reply in setReplies. bindChatHolder calls equals on it, so setReplies
     * must run before any row is bound.
     */
    private String ownerUserId;//用户id
    private List<ReplyBean> replies = new ArrayList<>();
    private Context context;

    public FeedbackDetailRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChatHolder(parent, viewType);
    }

    public ChatHolder createChatHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(FeedbackResources.Layouts.mobile_campus_feedback_record_detail_chat, parent, false);
        return new ChatHolder(v);
    }

    /**
     * Needs a non-empty list because it reads element 0. It does not notify, so the caller must
     * call notifyDataSetChanged afterwards.
     */
    public void setReplies(List<ReplyBean> replies) {
        this.replies = replies;
        this.ownerUserId = replies.get(0).userId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindChatHolder((ChatHolder) holder, position);
    }

    public void bindChatHolder(ChatHolder holder, int position) {
        ReplyBean reply = getReply(position);
        // Rows whose userId matches the first reply's author get the ask icon, and all other rows
        // get the reply icon.
        holder.icon.setImageResource(ownerUserId.equals(reply.userId) ? FeedbackResources.Drawables.mobile_campus_feedback_mipmap_ask : FeedbackResources.Drawables.mobile_campus_feedback_mipmap_reply);
        holder.content.setText(TextUtils.isEmpty(reply.content) ? "" : reply.content);
        holder.time.setText(formatTime(reply.createTime));
        // Hides the divider on the last row only: with 3 replies, position 2 satisfies 2 >= 2 and
        // is hidden.
        holder.divider.setVisibility(position >= getItemCount() - 1 ? View.GONE : View.VISIBLE);
        // The same imgs string is passed as both the full and the thumbnail source. The available
        // width is the screen width minus 65dp, so 1080px at density 3 gives 1080 - 195 = 885px.
        bindImages(holder.container, reply.imgs, reply.imgs, ScreenUtil.getScreenWidth(context) - DensityUtil2.dp2px(context, 65));
    }

    /**
     * Returns null for a null or empty list; otherwise the position must be in range.
     */
    public ReplyBean getReply(int position) {
        if (this.replies == null || this.replies.size() == 0) {
            return null;
        } else {
            return this.replies.get(position);
        }
    }


    private String formatTime(long timeStamp) {
        // Creates a new formatter per call, using the default locale and time zone. timeStamp is
        // in milliseconds since the epoch, as Date expects.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return format.format(new Date(timeStamp));
    }

    private void bindImages(ViewGroup container, String url, String thumbnailUrl, int widthWithoutPadding) {
        // An empty or null url hides the image area and stops here.
        if (container == null || TextUtils.isEmpty(url)) {
            container.setVisibility(View.GONE);
            return;
        }

        final List<String> imageList = new ArrayList<>();
        final List<String> thumbnailList = new ArrayList<>();
        // Names are comma-separated, so "a.jpg,b.jpg" gives two entries and a value without commas
        // gives one.
        if (url.contains(",")) Collections.addAll(imageList, url.split(","));
        else   imageList.add(url);

        if (thumbnailUrl.contains(",")) Collections.addAll(thumbnailList, thumbnailUrl.split(","));
        else thumbnailList.add(thumbnailUrl);

        // Can be false: a value made only of commas splits to no entries, and the container is
        // then left as it was.
        if (imageList.size() > 0) {
            LinearLayout.LayoutParams params;
            // 只有一张图时的尺寸
            if (imageList.size() == 1) {
                params = new LinearLayout.LayoutParams(
                        DensityUtil2.dp2px(context, 200),
                        DensityUtil2.dp2px(context, 200)
                );
            }
            /* 多张图时所有图的尺寸 */
            else {
                int side = DensityUtil2.dp2px(context, 75);
                int horizontalPadding = DensityUtil2.dp2px(context, 5);
                // If -1 (MATCH_PARENT) is passed, the 75dp default stays. Otherwise three images
                // share the width minus 30dp and two 5dp gaps: with 885px at density 3, side =
                // (885 - 90 - 30) / 3 = 255px.
                if (widthWithoutPadding != ViewGroup.LayoutParams.MATCH_PARENT) {
                    side = (widthWithoutPadding - DensityUtil2.dp2px(context, 30) - horizontalPadding * 2) / 3;
                }
                params = new LinearLayout.LayoutParams(side, side);
                // Only right and bottom margins are set, so gaps sit between and below images.
                params.setMargins(0, 0, horizontalPadding, horizontalPadding);
            }

            LinearLayout horizontalContainer_1 = new LinearLayout(context);
            horizontalContainer_1.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout horizontalContainer_2 = new LinearLayout(context);
            horizontalContainer_2.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout horizontalContainer_3 = new LinearLayout(context);
            horizontalContainer_3.setOrientation(LinearLayout.HORIZONTAL);

            // At most nine images are shown even if more names are given, while the tap viewer
            // still receives the full list.
            for (int i = 0; i < imageList.size() && i < 9; i++) {
                ImageView imageView = new TouchDarkImageView(context);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                //图片加载参数
                DisplayOptions displayOptions =
                        ImageLoader2.createOptions(0, FeedbackResources.Colors.divider_grey, FeedbackResources.Colors.divider_grey, FeedbackResources.Colors.divider_grey, true);
                //加载图片
                ImageLoader2.displayImage(0, BaselibarayApplication.getApplication().getString(R.string.feedback_url) + "/appstores/common/image/" + imageList.get(i), imageView, displayOptions);

                // Rows are split by image count. Up to 3 images go in one row. For 4 and 6 images,
                // index parity picks the row, giving 2+2 and 3+3. 5 images give 3 then 2, and 7 to
                // 9 images fill rows of 3 in order.
                if (imageList.size() <= 3) {  //不超过三张，放一行
                    horizontalContainer_1.addView(imageView);
                } else if (imageList.size() == 4 || imageList.size() == 6) {  //被分成两个部分
                    if (i % 2 == 0) horizontalContainer_1.addView(imageView);
                    else horizontalContainer_2.addView(imageView);
                } else if (imageList.size() == 5) {  //被分成两个部分
                    if (i < 3) horizontalContainer_1.addView(imageView);
                    else horizontalContainer_2.addView(imageView);
                } else if (imageList.size() > 6) {  //被分成三个部分
                    if (i < 3) horizontalContainer_1.addView(imageView);
                    else if (i < 6) horizontalContainer_2.addView(imageView);
                    else horizontalContainer_3.addView(imageView);
                }

                final int position = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.onEvent(context, "freshthings_click_picture");
                        Intent intent = new Intent(context, BrowsePhotosActivity.class);
                        List<String> stringList = new ArrayList<>();
                        // Builds URLs for every thumbnail name, not just the nine shown, using the
                        // same prefix as the displayed images.
                        for (int j = 0; j < thumbnailList.size(); j++) {
                            stringList.add(BaselibarayApplication.getApplication().getString(R.string.feedback_url) + "/appstores/common/image/" + thumbnailList.get(j));
                        }
                        intent.putStringArrayListExtra("photoUrlList", (ArrayList) stringList);
                        intent.putExtra("startPosition", position);
                        intent.putExtra("extraOperation", BrowsePhotosActivity.ExtraOperation.NONE);
                        // context must be an Activity, because the next line casts it to apply the
                        // opening animation.
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(FeedbackResources.Anims.browse_photos_page_show_anim, 0);//pendingTransition  动画效果
                    }
                });
            }

            // Holders are recycled, so the previous reply's images are removed before the new rows
            // go in. All three rows are added even when some are empty.
            container.removeAllViews();
            container.addView(horizontalContainer_1);
            container.addView(horizontalContainer_2);
            container.addView(horizontalContainer_3);

            container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return replies == null ? 0 : replies.size();
    }

    static class ChatHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView content;
        TextView time;
        LinearLayout container;
        View divider;

        public ChatHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(FeedbackResources.Ids.iv_icon);
            content = (TextView) itemView.findViewById(FeedbackResources.Ids.tv_content);
            time = (TextView) itemView.findViewById(FeedbackResources.Ids.tv_time);
            container = (LinearLayout) itemView.findViewById(FeedbackResources.Ids.ll_container);
            divider = itemView.findViewById(FeedbackResources.Ids.v_line);
        }
    }
}
