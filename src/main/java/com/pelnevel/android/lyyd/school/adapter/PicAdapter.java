/*
 * Supplies a RecyclerView with picture cards built from TypeForPic items: setItems copies a list
 * in, onCreateViewHolder inflates one card layout into a PicViewHolder, and bindPicItem fills it.
 * Each bind sizes the picture frame from the item's stored width and height, loads the image,
 * chooses the caption from the page type and review state, and wires the like and card clicks.
 * Clicks go to two OnItemClickListener fields that are read only when a click happens, so they can
 * be set after items are shown.
 */
package com.pelnevel.android.lyyd.school.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerKeys;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.imageloader.DisplayOptions;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ScreenUtil;
import com.pelnevel.android.lyyd.school.R;
import com.pelnevel.android.lyyd.school.entity.TypeForPic;

import java.util.ArrayList;

/**
 * 功能：图片适配器
 */
public class PicAdapter extends RecyclerView.Adapter {

    private ArrayList<TypeForPic> items = new ArrayList<>();

    private OnItemClickListener itemClickListener;

    private OnItemClickListener likeClickListener;

    private String userName;

    private String pageType;

    private String statusText;

    /**
     * The user name is read only here, so a later login or logout does not change the caption on
     * the user's own approved pictures; with no login it is empty, which hides that caption.
     */
    public PicAdapter(String pageType) {
        if (LifeManagerKeys.isLogin()) {
            userName = UserManager.getUser().getUserName();
        } else {
            userName = "";
        }
        this.pageType = pageType;
    }

    /**
     * Copies the elements into the adapter's own list instead of keeping the caller's list, so
     * later changes to that list show only after another setItems call; a null argument makes
     * addAll throw.
     */
    public void setItems(ArrayList<TypeForPic> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public TypeForPic getItem(int position) {
        return items.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPicViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createPicViewHolder is the only holder factory and it ignores
        // viewType.
        bindPicItem((PicViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public PicViewHolder createPicViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_school_view_scenery, parent, false);
        return new PicViewHolder(itemView);
    }

    public void bindPicItem(final PicViewHolder holder, final int position) {
        Context context = holder.itemView.getContext();
        TypeForPic item = getItem(position);

        // 计算图片合适的高度
        int width = DensityUtil2.dp2px(context, 165.0F);
        String widthVal = TextUtils.isEmpty(item.WIDTH) ? String.valueOf(ScreenUtil.getScreenWidth(context)) : item.WIDTH;
        String heightVal = TextUtils.isEmpty(item.HEIGHT) ? "0" : item.HEIGHT;
        // Scales the stored height by a 165dp card width over the stored width, using integer
        // division. At density 3 the card is 495px, so WIDTH "1080" and HEIGHT "720" give 720 *
        // 495 / 1080 = 330px. An empty HEIGHT gives 0. Both values must be decimal integers for
        // parseInt, and WIDTH "0" makes the division throw.
        int height = Integer.parseInt(heightVal) * width / Integer.parseInt(widthVal);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        holder.container.setLayoutParams(layoutParams);

        // 填充数据
        DisplayOptions options = ImageLoader2.createOptions(0, R.drawable.ic_empty, R.drawable.ic_empty, R.drawable.ic_empty, true);
        ImageLoader2.displayImage(0, item.PIC_URL, holder.image, options);
        holder.likeCount.setText(String.valueOf(item.LIKE_COUNT));
        // 状态显示
        if ("my".equals(pageType) && "1".equals(item.verifyState)) {
            if (TextUtils.isEmpty(item.VERIFY) || "1".equals(item.VERIFY)) {
                statusText = userName;
            } else if ("2".equals(item.VERIFY)) {
                statusText = "审核中";
            } else {
                statusText = "未通过";
            }
        } else {
            statusText = item.XM;
        }
        // statusText is overwritten on every bind, so no value carries over from another item; an
        // empty result hides the title instead of showing a blank one.
        if (TextUtils.isEmpty(statusText)) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(statusText);
        }

        // 点赞按钮显示
        if (item.ISLIKE == 0) {
            holder.likeCount.setEnabled(true);
            holder.likeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (likeClickListener != null) {
                        // Passes the like view and the position captured when this card was bound.
                        likeClickListener.onItemClick(holder.likeCount, position);
                    }
                }
            });
        } else {
            holder.likeCount.setEnabled(false);
            holder.likeCount.setOnClickListener(null);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setLikeClickListener(OnItemClickListener likeClickListener) {
        this.likeClickListener = likeClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    static class PicViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView likeCount;
        TextView title;
        FrameLayout container;

        /**
         * Looks up the four views once per holder; the inflated layout must hold these ids with
         * these view types, or the casts fail.
         */
        public PicViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img);
            likeCount = (TextView) itemView.findViewById(R.id.tvLikeNum);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            container = (FrameLayout) itemView.findViewById(R.id.layoutContainer);
        }
    }

}
