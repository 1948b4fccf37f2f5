/*
 * Binds market posts to list rows and turns row taps into presenter calls, screen launches and
 * dialogs. Callers fill the backing list through setData, then patch single posts with removeData,
 * replaceData and switchMatketStatus. getView reads that list for each row, reuses a ViewHolder,
 * and hands the tag, collapsible text, counters, photo grid and action buttons to private helpers.
 * Some display state is written back onto the entity so that a recycled row redraws the same way:
 * the collapsed or expanded text mode, and the like count and flag. The context passed in must be
 * a MarketActivity, because the constructor and several click handlers cast it.
 */
package com.pelnevel.android.lyyd.social.market.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.analytics.EventTracker;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.BrowsePhotosActivity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.SocialDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.imageloader.DisplayOptions;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ScreenUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.TouchDarkImageView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.StatusConfirmDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.emojicon.EmojiconTextView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;
import com.pelnevel.android.lyyd.social.Resources2;
import com.pelnevel.android.lyyd.social.base.util.AvatarCache;
import com.pelnevel.android.lyyd.social.friendship.UserDetailActivity;
import com.pelnevel.android.lyyd.social.market.entity.MarketItemEntity;
import com.pelnevel.android.lyyd.social.market.presenter.MarketPresenter;
import com.pelnevel.android.lyyd.social.market.view.MarketActivity;
import com.pelnevel.android.lyyd.social.social.entity.PostListEntity;
import com.pelnevel.android.lyyd.social.social.view.ReportActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MarketItemAdapter extends BaseAdapter {

    /**
     * Context doubles as the host activity: click handlers cast it to MarketActivity, BaseActivity
     * and Activity, so it must be an activity instance.
     */
    private Context mContext;
    /**
     * Created once per adapter and shared by every row's like and menu handlers; each call carries
     * only the post id and action arguments.
     */
    private MarketPresenter mPresenter;
    /**
     * Optional; while null, taps on a row's comment counter do nothing.
     */
    private OnCommentClickListener onClickCommentListener;

    public MarketItemAdapter(Context context) {
        mContext = context;
        // The cast throws ClassCastException if the context is not a MarketActivity, so the
        // adapter can only be built from that screen.
        mPresenter = new MarketPresenter((MarketActivity) mContext);
    }

    /**
     * Marks which source the current rows came from; setData clears the list when the source
     * changes.
     */
    public enum SourceType{
        ALL,FILTER
    }
    /**
     * Starts as ALL, so the first setData with FILTER clears the list and switches the type.
     */
    private SourceType currentType = SourceType.ALL;

    /**
     * Removes only the first post whose id matches and stops at once. Breaking right after remove
     * avoids stepping the for-each iterator over a modified list, which can throw
     * ConcurrentModificationException. The list is refreshed even when no post matched. id must
     * not be null, since id.equals is called.
     */
    public void removeData(String id){
        for(MarketItemEntity marketItem:mDatas){
            if(id.equals(marketItem.getId())){
                mDatas.remove(marketItem);
                break;
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Sets the post's market status and rebuilds its menu entries from scratch, so the more-menu
     * matches the new state. Example: for the current user's own type "2" post, a non-admin
     * viewer, status "0" and marketTop "0", the list becomes 复制, 举报, 删除, 参与竞价, 已成交. With any other
     * status it ends in 重新上架 instead.
     */
    public void switchMatketStatus(String id,String status){
        // An empty or null id returns before notifyDataSetChanged, leaving the list untouched.
        if(TextUtils.isEmpty(id)){
            return;
        }

        for(MarketItemEntity entity:mDatas){
            if(id.equals(entity.getId())){
                entity.setMarketStatus(status);
                List<String> list=entity.getOperationList();
                // A fresh list, so the entity's previous menu entries are discarded rather than
                // appended to.
                list = new ArrayList<>();
                list.add("复制");
                list.add("举报");
                // Delete is offered only when the post's author is the current user.
                if (entity.getUserId().equals(UserManager.getUser().getUserId())) {
                    list.add("删除");
                }
                // The admin flag is a string, so only the exact value "true" unlocks hide and
                // classify.
                if("true".equals(UserManager.getUser().getIsAdmin())){
                    list.add("屏蔽");
                    list.add("分类");
                }
                if(entity.getUserId().equals(UserManager.getUser().getUserId())){
                    // Deal-state entries apply only to type "2" posts owned by the current user.
                    if("2".equals(entity.getType())){
                        if(entity.getMarketStatus().equals("0")){// 未成交时可标为已成交
                            // The bid entry needs marketTop to be present and exactly "0"; a null
                            // or empty value skips it.
                            if(!TextUtils.isEmpty(entity.getMarketTop()) && "0".equals(entity.getMarketTop()))
                                list.add("参与竞价");
                            list.add("已成交");
                        }else{
                            list.add("重新上架");
                        }
                    }
                }

                // Written back so the SocialDialog built in setLikeAndMore lists these entries the
                // next time it opens.
                entity.setOperationList(list);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new entity at the same position and carries over the old entity's operation list,
     * so the menu built for that row survives. Null input, or an id that is not in the list, is
     * ignored. No notifyDataSetChanged is called here, so the row shows the new entity on the next
     * refresh of the list.
     */
    public void replaceData(MarketItemEntity data){
        if(data==null){
            return;
        }
        for(MarketItemEntity marketItem:mDatas){
            if(data.getId().equals(marketItem.getId())){
                int index = mDatas.indexOf(marketItem);
                // Removing and re-inserting at the same index keeps row order; the break that
                // follows stops the loop over the now-modified list.
                mDatas.remove(index);
                data.setOperationList(marketItem.getOperationList());
                mDatas.add(index,data);
                break;
            }
        }
    }
    /**
     * Backing list of rows, owned by the adapter. Each public mutator edits it in place; all
     * except replaceData then notify the view.
     */
    private List<MarketItemEntity> mDatas = new ArrayList<>();
    /**
     * Appends only when isLoadMore is true and the source type is unchanged; otherwise the list is
     * replaced. Example: after ALL rows, setData(page, FILTER, true) still clears first because
     * the type changed, so a load-more never mixes sources. datas must not be null, since addAll
     * is called on it.
     */
    public void setData(List<MarketItemEntity> datas,SourceType type,boolean isLoadMore){
        if(currentType!=type){
            mDatas.clear();
            currentType = type;
        }
        if(!isLoadMore){
            mDatas.clear();
        }
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // mDatas is initialised at declaration and never reassigned here, so this normally returns
        // its size.
        if (mDatas != null)
            return mDatas.size();
        return 0;
    }

    @Override
    public MarketItemEntity getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across inserts or removals.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh =null;
        // Inflation happens only for new rows; the ViewHolder stored as the tag saves repeated
        // findViewById calls on recycled ones.
        if(convertView ==null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(Resources2.layout.market_activity_item, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        MarketItemEntity entity = getItem(position);
        vh.schoolView.setText(entity.getUnit());
        vh.timeView.setVisibility(View.GONE);
        // marketTop is parsed as an integer: any value above zero shows the top badge, while "0"
        // or empty hides it.
        if (!TextUtils.isEmpty(entity.getMarketTop()) && Integer.parseInt(entity.getMarketTop())>0){
            vh.marketTopView.setVisibility(View.VISIBLE);
        }else{
            vh.marketTopView.setVisibility(View.GONE);
        }
        //想卖，想买，已成交状态标签
        setMarketTag(vh,entity);

        //评论计数
        setStyle(vh.commentView, entity.getCommentNum(), "评论");
        // The listener is replaced on every bind so that it captures this row's entity and
        // position.
        vh.commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickCommentListener!=null){
                    onClickCommentListener.onCommentClick(entity,position);
                }
            }
        });

        //置顶标签显示
        if (!entity.getFreshTop().equals("0")) {// 置顶的才显示
            vh.topTagView.setVisibility(View.VISIBLE);
        } else {
            vh.topTagView.setVisibility(View.GONE);
        }

        // userType "2" and "3" pick different badges; setImageResource(0) clears the image for all
        // others, so a recycled row drops an old badge.
        if("2".equals(entity.getUserType())){
            vh.badgeView.setImageResource(Resources2.drawable.logo_techer);
        }else if("3".equals(entity.getUserType())){
            vh.badgeView.setImageResource(Resources2.drawable.logo_organization);
        }else{
            vh.badgeView.setImageResource(0);
        }
        // 设置头像
        entity.setAvatar(AvatarCache.getAvatar(entity.getAvatar(), entity.getUserId()));
        ImageLoader2.displayImage(0, ImageLoader2.getImageUrl(entity.getAvatar()), vh.avatarView,
                ImageLoader2.createOptions(1000, Resources2.drawable.ybg_tx_default_man,
                        Resources2.drawable.ybg_tx_default_man, Resources2.drawable.ybg_tx_default_man, true));

        vh.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening a profile passes the author's id and user type together with the
                // viewer's own school id.
                EventTracker.onEvent(mContext, "freshthings_click_photo");
                Intent intent = new Intent(mContext, UserDetailActivity.class);
                intent.putExtra("targetId", entity.getUserId());
                intent.putExtra("targetSchoolId", UserManager.getUser().getSchoolId());
                intent.putExtra("targetUserType", entity.getUserType());
                ((BaseActivity) mContext).openActivity(intent);

            }
        });
        // 设置内容
        if(TextUtils.isEmpty(entity.getContent())){
            vh.contentView.setVisibility(View.GONE);
        }else{
            vh.contentView.setVisibility(View.VISIBLE);
        }
        vh.contentView.setText(entity.getContent());
        vh.nameView.setText(entity.getNickName());
        vh.contentView.setText(entity.getContent());
        // isLike "1" shows social_like and any other value shows the select drawable; the like
        // click handler keeps the same mapping after it flips the flag.
        if (entity.getIsLike().equals("1")) {
            vh.likeView.setCompoundDrawablesWithIntrinsicBounds(Resources2.drawable.social_like, 0, 0, 0);
        } else {
            vh.likeView.setCompoundDrawablesWithIntrinsicBounds(Resources2.drawable.social_like_select, 0, 0, 0);
        }
        // Reset to full height before setContextNum measures, so the line count reflects the whole
        // text and not a limit left over from a recycled row.
        vh.contentView.setMaxLines(100);

        setContextNum(vh.contentView, vh.upView, vh.upContainer, entity);
        // 设置图片，没有图片时隐藏图片容器
        if (!TextUtils.isEmpty(entity.getPictures())) {
            vh.photoContainer.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(entity.getIsOldData())){
                if(entity.getIsOldData().equals("1")){
                    setPhotoViews(vh.photoContainer, entity.getPictures(), entity.getOriginalPictures(),entity.getIsOldData());
                }else{
                    setPhotoViews(vh.photoContainer, entity.getPictures(), entity.getPictures(),entity.getIsOldData());
                }
            }else{
                setPhotoViews(vh.photoContainer, entity.getPictures(), entity.getPictures(),entity.getIsOldData());
            }
        }else{
            vh.photoContainer.setVisibility(View.GONE);
        }
        // 设置赞和更多按钮
        setLikeAndMore(vh, entity);

        return convertView;
    }
    /**
     * Colours and labels the market tag. Status "0" shows want-to-sell or want-to-buy according to
     * marketType; any other status shows the deal label. This runs only when the tag's background
     * is a GradientDrawable; otherwise the tag keeps whatever it showed before.
     */
    private void setMarketTag(ViewHolder vh, MarketItemEntity entity) {
        if(vh.marketTagView.getBackground()!=null && vh.marketTagView.getBackground() instanceof GradientDrawable){
            // mutate() gives this view its own drawable state, so setting the colour does not
            // recolour other rows that share the same background resource.
            GradientDrawable gradientDrawable = (GradientDrawable) vh.marketTagView.getBackground().mutate();
            try{
                if("0".equals(entity.getMarketStatus())){// 集市正常
                    if("0".equals(entity.getMarketType())){// 想卖
                        vh.marketTagView.setVisibility(View.VISIBLE);
                        vh.marketTagView.setText("想卖");
                        gradientDrawable.setColor(mContext.getResources().getColor(Resources2.color.color_market_sell));
                    }else if("1".equals(entity.getMarketType())) {// 想买
                        vh.marketTagView.setVisibility(View.VISIBLE);
                        vh.marketTagView.setText("想买");
                        gradientDrawable.setColor(mContext.getResources().getColor(Resources2.color.color_market_buy));
                    }else{
                        // While the status is normal, a marketType other than "0" or "1" hides the
                        // tag.
                        vh.marketTagView.setVisibility(View.GONE);
                    }
                }else{// 已成交
                    vh.marketTagView.setVisibility(View.VISIBLE);
                    vh.marketTagView.setText("已成交");
                    gradientDrawable.setColor(mContext.getResources().getColor(Resources2.color.color_market_deal));
                }
            }catch (Exception ex){
                ex.printStackTrace();
                vh.marketTagView.setVisibility(View.GONE);
            }
            gradientDrawable.setCornerRadius(2.0f);
            vh.marketTagView.setBackgroundDrawable(gradientDrawable);
        }
    }
    /**
     * Collapses long text to four lines with a toggle and records the decision in
     * entity.getContentNum: -1 means not yet measured, 3 fits in four lines, 1 is collapsed and 2
     * is expanded. Keeping it on the entity lets a recycled row reuse the result without measuring
     * again.
     */
    private void setContextNum(final EmojiconTextView contentView,final TextView upView, final LinearLayout upContainer, final PostListEntity entity) {
        if (-1 == entity.getContentNum()) {
            // The line count is only known after layout, so it is read in a pre-draw callback
            // rather than right away.
            contentView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Example: six lines of text sets state 1, shows the toggle and clips
                            // to four lines; three lines sets state 3 and hides the toggle.
                            if (contentView.getLineCount() > 4) {
                                entity.setContentNum(1);
                                upContainer.setVisibility(View.VISIBLE);
                                contentView.setMaxLines(4);
                                upView.setText("查看全部");
                            } else {
                                entity.setContentNum(3);
                                upContainer.setVisibility(View.GONE);
                                contentView.setMaxLines(100);
                            }
                            // The listener removes itself so it runs once per bind; returning
                            // false cancels this frame, so the next draw uses the new max lines.
                            contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                            return false;
                        }
                    });
        } else {
            if (entity.getContentNum() == 3) {//没有超过4行
                upContainer.setVisibility(View.GONE);
            } else if (entity.getContentNum() == 1) {//超过4行的，折叠显示
                upContainer.setVisibility(View.VISIBLE);
                contentView.setMaxLines(4);
                upView.setText("查看全部");
            } else if (entity.getContentNum() == 2) {//全文显示
                upContainer.setVisibility(View.VISIBLE);
                upView.setText("收起");
                contentView.setMaxLines(100);
            }
        }
        // The toggle flips state 1 to 2 (expand) and any other state back to 1 (collapse).
        upView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.getContentNum() == 1) {
                    entity.setContentNum(2);
                    contentView.setMaxLines(100);
                    upView.setText("收起");
                } else if (entity.getContentNum() != 1) {
                    entity.setContentNum(1);
                    contentView.setMaxLines(4);
                    upView.setText("查看全部");
                }
            }
        });
    }

    /**
     * 设置赞和更多按钮
     */
    private void setLikeAndMore(final ViewHolder vh, final PostListEntity item) {
        // Binds the like counter and the more button; both handlers change entity fields directly,
        // so the row stays in step without reloading.
        setStyle(vh.likeView, item.getLikeNum(), "点赞");
        vh.likeView.setOnClickListener(new View.OnClickListener()

                                       {
                                           @Override
                                           public void onClick(View v) {
                                               // A non-numeric like count falls back to 0 before it
                                               // is adjusted.
                                               int num = 0;
                                               try {
                                                   num = Integer.parseInt(item.getLikeNum());
                                               } catch (Exception ex) {
                                                   ex.printStackTrace();
                                               }
                                               ((MarketActivity) mContext).finishRefresh();
                                               // isLike "1" sends "0" to the presenter, adds one to
                                               // the count and sets isLike to "0"; otherwise it
                                               // sends "1", subtracts one and sets isLike to "1".
                                               // Example: count "5" with isLike "1" becomes "6"
                                               // with isLike "0".
                                               if ("1".equals(item.getIsLike())) {
                                                   EventTracker.onEvent(mContext, "freshthings_click_nice");
                                                   mPresenter.sendFeedback(item.getId(),"0");
                                                   item.setLikeNum("" + (num + 1));
                                                   item.setIsLike("0");// 0是赞，1是取消赞
                                                   vh.likeView.setCompoundDrawablesWithIntrinsicBounds(Resources2.drawable.social_like_select, 0, 0, 0);
                                               } else {
                                                   mPresenter.sendFeedback(item.getId(),"1");
                                                   item.setLikeNum("" + (num - 1));
                                                   item.setIsLike("1");
                                                   vh.likeView.setCompoundDrawablesWithIntrinsicBounds(Resources2.drawable.social_like, 0, 0, 0);
                                               }
                                               // Re-applied so that a count reaching zero shows the
                                               // 点赞 label instead of "0".
                                               setStyle(vh.likeView, item.getLikeNum(), "点赞");
                                           }
                                       }

        );

        // Menu entries come from item.getOperationList, as built for example in
        // switchMatketStatus; each selected name is matched against resource strings or literal
        // labels.
        vh.moreView.setOnClickListener(new View.OnClickListener()

                                       {
                                           @Override
                                           public void onClick(View v) {
                                               // Each branch maps an action to one presenter call
                                               // with the post id, mostly behind a confirm dialog.
                                               // Report opens ReportActivity instead, and copy
                                               // writes the content to the clipboard with no
                                               // presenter call.
                                               new SocialDialog(mContext, new SocialDialog.OnActionSelectListener() {
                                                   @Override
                                                   public void onActionSelect(String actionName) {
                                                       if (mContext.getResources().getString(Resources2.string.scoial_report).equals(actionName)) {//举报
                                                           Intent intent = new Intent(mContext, ReportActivity.class);
                                                           intent.putExtra("id", item.getId());
                                                           intent.putExtra("fromMarket", true);
                                                           mContext.startActivity(intent);
                                                       } else if (mContext.getResources().getString(Resources2.string.scoial_hide).equals(actionName)) {// 屏蔽按钮
                                                           new ConfirmDialog(mContext, "是否屏蔽帖子", new ConfirmCallback() {
                                                               @Override
                                                               public void onConfirm() {
                                                                   ((MarketActivity) mContext).dismissLoadingDialog();
                                                                   mPresenter.cancelFollow(item.getId());
                                                               }
                                                           }).show();

                                                       } else if (mContext.getResources().getString(Resources2.string.social_classify).equals(actionName)) {
                                                           // Classify switches the type: type "1" submits "2",
                                                           // and any other type submits "1".
                                                           if (item.getType().equals("1")) {
                                                               new ConfirmDialog(mContext, "是否把帖子切换为集市", new ConfirmCallback() {
                                                                   @Override
                                                                   public void onConfirm() {
                                                                       mPresenter.submitRating(item.getId(), "2");
                                                                   }
                                                               }).show();
                                                           } else {
                                                               new ConfirmDialog(mContext, "是否把帖子切换为校圈", new ConfirmCallback() {
                                                                   @Override
                                                                   public void onConfirm() {
                                                                       mPresenter.submitRating(item.getId(), "1");
                                                                   }
                                                               }).show();
                                                           }

                                                       } else if (mContext.getResources().getString(Resources2.string.scoial_delete).equals(actionName)) {// 删除
                                                           new ConfirmDialog(mContext, "是否删除帖子", new ConfirmCallback() {
                                                               @Override
                                                               public void onConfirm() {
                                                                   ((MarketActivity) mContext).dismissLoadingDialog();
                                                                   mPresenter.queryFollowState(item.getId());
                                                               }
                                                           }).show();

                                                       } else if (mContext.getResources().getString(Resources2.string.scoial_top).equals(actionName)) {// 置顶

                                                           // freshTop "0" means not pinned, so confirming sends
                                                           // "up"; any other value sends "down".
                                                           if ("0".equals(item.getFreshTop())) {
                                                               new ConfirmDialog(mContext, "是否置顶帖子", new ConfirmCallback() {
                                                                   @Override
                                                                   public void onConfirm() {
                                                                       ((MarketActivity) mContext).dismissLoadingDialog();
                                                                       mPresenter.updateStatus(item.getId(),"fresh_top", "up");

                                                                   }
                                                               }).show();
                                                           } else {
                                                               new ConfirmDialog(mContext, "是否取消置顶帖子", new ConfirmCallback() {
                                                                   @Override
                                                                   public void onConfirm() {
                                                                       ((MarketActivity) mContext).dismissLoadingDialog();
                                                                       mPresenter.updateStatus(item.getId(),"fresh_top", "down");
                                                                   }
                                                               }).show();
                                                           }

                                                       }else if(mContext.getResources().getString(Resources2.string.scoial_copy).equals(actionName)){
                                                           LoadingUtil.copyToClipboard(mContext,item.getContent());
                                                           YBGToastUtil.showSuccess(mContext,"已复制");
                                                       }else if("重新上架".equals(actionName)){
                                                           new StatusConfirmDialog(mContext, "是否设置状态为重新上架", new ConfirmCallback() {
                                                               @Override
                                                               public void onConfirm() {
                                                                   ((MarketActivity) mContext).dismissLoadingDialog();
                                                                   mPresenter.follow(item.getId());
                                                               }
                                                           }).show();
                                                       }else if("已成交".equals(actionName)){
                                                           new StatusConfirmDialog(mContext, "是否设置状态为已成交", new ConfirmCallback() {
                                                               @Override
                                                               public void onConfirm() {
                                                                   ((MarketActivity) mContext).dismissLoadingDialog();
                                                                   mPresenter.unfollow(item.getId());
                                                               }
                                                           }).show();
                                                       }else if("参与竞价".equals(actionName)){
                                                           // The bid action has no confirm dialog and calls the
                                                           // presenter straight away.
                                                           mPresenter.loadUserScore(item.getId());
                                                       }
                                                   }
                                               }, item.getOperationList()).show();
                                           }
                                       }

        );
    }

    /**
     * Shows a count or, when the count is zero or negative, the default label at a smaller size.
     * Example: "0" with 点赞 shows 点赞 at size 14, while "12" shows 12 at size 15. A null or
     * non-numeric text skips both branches and is shown as-is, keeping the text size left by a
     * previous bind.
     */
    private void setStyle(TextView view, String text, String defaultText) {
        try {
            if (Integer.parseInt(text) <= 0) {
                view.setTextSize(14);
                view.setText(defaultText);
            } else {
                view.setTextSize(15);
                view.setText(text);
            }
        } catch (Exception e) {
            view.setText(text);
            e.printStackTrace();
        }
    }

    /**
     * 设置照片集容器
     */
    private void setPhotoViews(ViewGroup photoContainer, String urls,String originalUrls,final String isOldData) {
        // Builds up to nine thumbnails in up to three rows inside photoContainer. urls drives the
        // thumbnails and originalUrls drives the list handed to the photo browser. Empty urls
        // hides the container.
        if (TextUtils.isEmpty(urls)) {
            photoContainer.setVisibility(View.GONE);
            return;
        }
        final List<String> photoUrls = new ArrayList<>();
        final List<String> originalPhotoUrls = new ArrayList<>();
        // A comma-separated string splits into entries; a string without commas becomes a single
        // entry.
        if (urls.contains(",")) {
            Collections.addAll(photoUrls, urls.split(","));
        } else {
            photoUrls.add(urls);
        }

        if (originalUrls.contains(",")) {
            Collections.addAll(originalPhotoUrls, originalUrls.split(","));
        } else {
            originalPhotoUrls.add(originalUrls);
        }

        // Guards against input made only of commas, such as ",", which split turns into an empty
        // array.
        if (photoUrls.size() > 0) {
            int margin = DensityUtil2.dp2px(mContext, 5);

            // 图片框的宽度
            LinearLayout.LayoutParams imgViewLayoutParams = null;
            // A single photo gets a fixed 200dp square; two or more photos share the width in
            // thirds.
            if (photoUrls.size() == 1) {
                imgViewLayoutParams = new LinearLayout.LayoutParams(DensityUtil2.dp2px(mContext, 200), DensityUtil2.dp2px(mContext, 200));
            } else {
                int defaultSize = DensityUtil2.dp2px(mContext, 75);
                int width = ScreenUtil.getScreenWidth(mContext);
                if (width != -1) {
                    // 按屏幕宽度三等分
                    defaultSize = (width - DensityUtil2.dp2px(mContext, 30) - margin * 2) / 3;
                }
                imgViewLayoutParams = new LinearLayout.LayoutParams(defaultSize, defaultSize);
                imgViewLayoutParams.setMargins(0, 0, margin, margin);
            }

            LinearLayout firstLayout = new LinearLayout(mContext);
            firstLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout secondLayout = new LinearLayout(mContext);
            secondLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout thirdLayout = new LinearLayout(mContext);
            thirdLayout.setOrientation(LinearLayout.HORIZONTAL);

            // Photos past the ninth are not shown, though the browser still receives every
            // original.
            for (int i = 0; i < photoUrls.size() && i < 9; i++) {
                TouchDarkImageView photoView = new TouchDarkImageView(mContext);
                photoView.setLayoutParams(imgViewLayoutParams);
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                DisplayOptions options = ImageLoader2.createOptions(
                        0, Resources2.color.divider_grey, Resources2.color.divider_grey,
                        Resources2.color.divider_grey, true);
                ImageLoader2.displayImage(0, ImageLoader2.getImageUrl(photoUrls.get(i)), photoView, options);

                // Rows by count: up to 3 photos sit in one row; 4 or 6 split by even and odd index
                // into two rows (2+2 or 3+3); 5 go 3+2; 7 to 9 fill rows of three.
                if(photoUrls.size() <= 3){
                    firstLayout.addView(photoView);
                }else if(photoUrls.size() == 4 || photoUrls.size() == 6){
                    if(i % 2 ==0){
                        firstLayout.addView(photoView);
                    }else{
                        secondLayout.addView(photoView);
                    }
                }else if(photoUrls.size() ==5){
                    if(i <3){
                        firstLayout.addView(photoView);
                    }else{
                        secondLayout.addView(photoView);
                    }
                }else if(photoUrls.size() > 6){
                    // 第一行
                    if (i < 3) {
                        firstLayout.addView(photoView);
                    }
                    // 第二行
                    else if (i < 6) {
                        secondLayout.addView(photoView);
                    }
                    // 第三行
                    else {
                        thirdLayout.addView(photoView);
                    }
                }

                // A copy of the loop index for the click handler, used as the browser's start
                // position.
                final int index = i;
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.onEvent(mContext, "freshthings_click_picture");
                        Intent intent = new Intent(mContext, BrowsePhotosActivity.class);
                        ArrayList<String> list = new ArrayList<>();
                        for (String picture : originalPhotoUrls) {
                            // Old-format posts pass true to getImageUrl for each original URL.
                            list.add(ImageLoader2.getImageUrl(picture,!TextUtils.isEmpty(isOldData) && isOldData.equals("1")?true:false));
                        }
                        intent.putStringArrayListExtra("photoUrlList", list);
                        intent.putExtra("startPosition", index);
                        intent.putExtra("extraOperation", BrowsePhotosActivity.ExtraOperation.NONE);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(Resources2.anim.browse_photos_page_show_anim, 0);
                    }
                });
            }
            // Clears views from the previous bind, since the container belongs to a recycled row;
            // all three rows are added even when empty.
            photoContainer.removeAllViews();
            photoContainer.addView(firstLayout);
            photoContainer.addView(secondLayout);
            photoContainer.addView(thirdLayout);
            photoContainer.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Replaces any earlier listener; passing null makes comment taps do nothing.
     */
    public void setOnClickCommentListener(OnCommentClickListener listener){
        this.onClickCommentListener = listener;
    }
    /**
     * Callback for the comment counter, given the row's entity and its list position.
     */
    public interface OnCommentClickListener{
        void onCommentClick(MarketItemEntity entity,int position);
    }
    /**
     * 帖子item
     */
    class ViewHolder {
        /**
         * Holds the views looked up once per inflated row; the holder is stored as that row's tag.
         */
        private View rootView;
        private ImageView avatarView;// 头像
        private ImageView badgeView;//徽标
        private EmojiconTextView nameView;// 名字
        private TextView schoolView;// 学校
        private TextView topTagView;// 置顶标签
        private TextView timeView;// 时间
        private EmojiconTextView contentView;// 内容
        private LinearLayout photoContainer;// 照片容器
        private TextView commentView;// 评论
        /**
         * Container of the expand/collapse toggle, shown or hidden by setContextNum.
         */
        private LinearLayout upContainer;
        private TextView likeView;// 赞
        private TextView shareView;// 分享
        private ImageView moreView;// 更多
        private TextView upView;// 自动展开按钮
        private TextView marketTagView;//标签
        private TextView marketTopView;//集市置顶
        /**
         * The casts assume the market_activity_item layout defines these ids with matching view
         * types.
         */
        public ViewHolder(View view) {
            rootView = view;
            avatarView = (ImageView) rootView.findViewById(Resources2.id.social_fragment_post_item_iv_avatar);
            badgeView = (ImageView) rootView.findViewById(Resources2.id.social_fragment_postItem_iv_biaozhi);
            nameView = (EmojiconTextView) rootView.findViewById(Resources2.id.social_fragment_post_item_tv_name);
            schoolView = (TextView) rootView.findViewById(Resources2.id.social_fragment_post_item_tv_school);
            topTagView = (TextView) rootView.findViewById(Resources2.id.social_fragment_post_item_tv_top);
            timeView = (TextView) rootView.findViewById(Resources2.id.social_fragment_post_item_tv_time);
            contentView = (EmojiconTextView) rootView.findViewById(Resources2.id.post_list_item_tv_substance);
            photoContainer = (LinearLayout) rootView.findViewById(Resources2.id.post_list_item_ll_photo_container);
            commentView = (TextView) rootView.findViewById(Resources2.id.social_fragment_post_item_tv_comment);
            likeView = (TextView) rootView.findViewById(Resources2.id.social_fragment_post_item_tv_like);
            shareView = (TextView) rootView.findViewById(Resources2.id.social_fragment_post_item_tv_share);
            moreView = (ImageView) rootView.findViewById(Resources2.id.social_fragment_post_item_tv_more);
            upView = (TextView) rootView.findViewById(Resources2.id.social_post_item_up);
            upContainer = (LinearLayout) rootView.findViewById(Resources2.id.social_post_item_up1);
            marketTagView = (TextView) rootView.findViewById(Resources2.id.market_tag);
            marketTopView = (TextView) rootView.findViewById(Resources2.id.market_top);
        }
    }
}
