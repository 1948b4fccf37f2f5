/*
 * Shows the comments of one circle, each with avatar, badge, name, unit, time and text, plus a
 * block of replies rendered as styled text. Tapping a reply opens a dialog chosen from the
 * signed-in user's admin flag, whether they wrote the reply, and the parent comment's status. The
 * dialogs lead to replying, deleting or hiding. The adapter only forwards confirmed actions to
 * listeners the host registers, passing the circle id given to setCircelId. Rows come from
 * setData, and later pages are appended with addData.
 */
package com.pelnevel.android.lyyd.social.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.CenterListDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.StatusConfirmDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.emojicon.EmojiconTextView;
import com.pelnevel.android.lyyd.report.baseapp.AppResources;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.social.Resources2;
import com.pelnevel.android.lyyd.social.base.util.AvatarCache;
import com.pelnevel.android.lyyd.social.friendship.UserDetailActivity;
import com.pelnevel.android.lyyd.social.market.widget.CommentDialog;
import com.pelnevel.android.lyyd.social.social.entity.CommentInfo;
import com.pelnevel.android.lyyd.social.social.entity.CommentList;

import java.util.Arrays;
import java.util.List;

/**
 * 留言区列表适配器
 */
public class MarketCommentAdapter extends BaseAdapter {

    /**
     * Used to build the intent for the profile screen and as the owner of every dialog. The avatar
     * click casts it to BaseActivity, so it must be one.
     */
    private Context mContext;
    /**
     * Used to show or dismiss the loading indicator around listener callbacks; the inflater is
     * also taken from it.
     */
    private BaseActivity mActivity;

    /**
     * Held by reference, not copied, so addData appends to the caller's own list. Null until
     * setData is called.
     */
    private List<CommentInfo> mDateList;

    private LayoutInflater inflater;

    /**
     * The inflater comes from baseActivity, while context is kept separately for intents, dialogs
     * and reply views.
     */
    public MarketCommentAdapter(Context context, BaseActivity baseActivity) {
        inflater = LayoutInflater.from(baseActivity);
        mContext = context;
        mActivity = baseActivity;
    }

    /**
     * Passed as the first argument to every listener and to CommentDialog; stays null until
     * setCircelId is called.
     */
    private String mCircelId;

    public void setCircelId(String circelId) {
        mCircelId = circelId;
    }

    public void setData(List<CommentInfo> dateList) {
        mDateList = dateList;
        notifyDataSetChanged();
    }

    /**
     * setData must have been called first, since this calls addAll on the stored list.
     */
    public void addData(List<CommentInfo> list) {
        mDateList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view can be shown before any data arrives.
        return mDateList == null ? 0 : mDateList.size();
    }

    @Override
    public CommentInfo getItem(int position) {
        return mDateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two row kinds, a placeholder (0) and a comment row (1), so the ListView recycles each
        // layout only for its own kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Depends on the size of the whole list, not on the position, so a non-empty list makes
        // every row type 1.
        return mDateList.size() == 0 ? 0 : 1;
    }

    /**
     * Caches the child views of a comment row; for placeholder rows every field stays null.
     */
    public class ViewHolder {
        private ImageView avatarView; // 头像
        private ImageView badgeView; // 徽标
        private TextView schoolView; // 学校
        private EmojiconTextView nameView; // 姓名
        private TextView contentView; // 留言/回复内容
        private TextView timeView; // 留言时间
        private LinearLayout replyLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder;
        // A recycled view already carries its holder as its tag, so the findViewById lookups run
        // only when a row is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            if (type == 0) {
                convertView = inflater.inflate(AppResources.layout.empty_view,
                        parent, false);
            } else {
                convertView = inflater.inflate(
                        Resources2.layout.social_comment_item, parent, false);
                holder.avatarView = (ImageView) convertView
                        .findViewById(Resources2.id.social_fragment_post_item_iv_avatar);
                holder.badgeView = (ImageView) convertView
                        .findViewById(Resources2.id.social_fragment_postItem_iv_biaozhi);
                holder.schoolView = (TextView) convertView
                        .findViewById(Resources2.id.social_detail_item_school);
                holder.nameView = (EmojiconTextView) convertView
                        .findViewById(Resources2.id.social_detail_item_name);
                holder.contentView = (TextView) convertView.findViewById(Resources2.id.post_list_item_tv_substance);
                holder.timeView = (TextView) convertView
                        .findViewById(Resources2.id.social_detail_item_time);
                holder.replyLayout = (LinearLayout) convertView.findViewById(Resources2.id.post_list_item_tv_reply_commit);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CommentInfo comment = mDateList.get(position);
        if (type == 1) {

            // Both the comment time and the server time are passed to DateUtil.formatTime,
            // together with a fixed label.
            holder.timeView.setText(DateUtil.formatTime(
                    comment.getCommentTime(),
                    comment.getServersTime(), "回复"));

            holder.schoolView.setText(comment.getUnit());
            holder.nameView.setText(comment.getNickName());
            // Status "2" replaces the text with a fixed notice in grey. The colour is set in both
            // branches because a recycled view keeps the previous row's colour.
            if ("2".equals(comment.getStatus())) {
                holder.contentView.setTextColor(Color.parseColor("#999999"));
                holder.contentView.setText("该用户发言不友善，已屏蔽内容");
            } else {
                holder.contentView.setTextColor(Color.parseColor("#333333"));
                holder.contentView.setText(comment.getContent());
            }

            // User type "2" or "3" picks a badge; any other value clears it with resource 0, so a
            // recycled row does not keep an old badge.
            if ("2".equals(comment.getUserType())) {
                holder.badgeView.setImageResource(Resources2.drawable.logo_techer);
            } else if ("3".equals(comment.getUserType())) {
                holder.badgeView
                        .setImageResource(Resources2.drawable.logo_organization);
            } else {
                holder.badgeView.setImageResource(0);
            }

            // The avatar is looked up in AvatarCache by user id and written back onto the comment,
            // so later binds start from that value.
            comment.setAvatar(AvatarCache.getAvatar(comment.getAvatar(),
                    comment.getUserId()));

            ImageLoader2.displayImage(0,
                    ImageLoader2.getImageUrl(comment.getAvatar()),
                    holder.avatarView, ImageLoader2.createOptions(true));

            // The listener is set again on each bind so that it holds this row's comment. The
            // profile screen receives the target's id and type, but the school id of the signed-in
            // user.
            holder.avatarView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, UserDetailActivity.class);
                    intent.putExtra("targetId", comment.getUserId());
                    intent.putExtra("targetSchoolId", UserManager.getUser()
                            .getSchoolId());
                    intent.putExtra("targetUserType", comment.getUserType());
                    ((BaseActivity) mContext).openActivity(intent);

                }
            });
            // Visibility counts every reply in subList, including status "1" replies skipped
            // below. subList must be non-null.
            if (comment.getSubList().size() > 0) {
                holder.replyLayout.setVisibility(View.VISIBLE);
            } else {
                holder.replyLayout.setVisibility(View.GONE);
            }
            // A recycled row still holds the reply views of its previous comment, so they are
            // cleared before new ones are added.
            holder.replyLayout.removeAllViews();
            for (final CommentList list : comment.getSubList()) {
                // Replies with status "1" are left out entirely.
                if ("1".equals(list.getStatus())) {
                    continue;
                }
                // A new text view is created for each visible reply on every bind; these views are
                // not recycled.
                EmojiconTextView replyView = new EmojiconTextView(mContext);
                replyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                replyView.setText(getRepetString(list));
                replyView.setTextColor(Color.parseColor("#333333"));
                replyView.setClickable(true);
                replyView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Admin who wrote the reply: delete only if the parent is masked,
                        // otherwise a hide/delete menu. Admin on someone else's reply: reply if
                        // the parent is masked, otherwise a hide/reply menu. Non-admin: delete
                        // their own reply, reply to anyone else's. The reply's user id must be
                        // non-null.
                        if ("true".equals(UserManager.getUser().getIsAdmin())) {
                            if (list.getUserId().equals(
                                    UserManager.getUser().getUserId())) {
                                if ("2".equals(comment.getStatus())) {// 显示删除
                                    showDeleteCommentDialog(list);
                                } else {// 显示屏蔽/删除
                                    showAdminCommentDialog(
                                            comment,
                                            list,
                                            Arrays.asList("屏蔽", "删除评论"));
                                }

                            } else {
                                if ("2".equals(comment.getStatus())) {// 显示回复
                                    showCommentDialog(comment, list);
                                } else {
                                    showAdminCommentDialog(
                                            comment,
                                            list,
                                            Arrays.asList("屏蔽", "回复评论"));
                                }
                            }

                        } else {
                            if (list.getUserId().equals(
                                    UserManager.getUser().getUserId())) {
                                showDeleteCommentDialog(list);
                            } else {
                                showCommentDialog(comment, list);
                            }
                        }

                    }
                });
                holder.replyLayout.addView(replyView);
            }

        }

        return convertView;
    }

    /**
     * 管理员点击（屏蔽/删除/回复）弹框
     *
     * @param data    息息相关的条目信息
     * @param context 显示的数组列表key
     */
    private void showAdminCommentDialog(final CommentInfo info,
                                        final CommentList data, List<String> context) {
        // The dialog hands back the label that was tapped, and the switch matches it exactly.
        // Labels passed in must therefore equal the case strings, and any other label does
        // nothing.
        CenterListDialog dialog = new CenterListDialog(mContext,
                new CenterListDialog.OnItemClickListener() {

                    @Override
                    public void onItemClick(String context) {
                        switch (context) {
                            case "回复评论":
                                showCommentDialog(info, data);
                                break;
                            case "删除评论":
                                showDeleteCommentDialog(data);
                                break;
                            case "屏蔽":
                                showShieldCommentDialog(data);
                                break;
                            default:
                                break;
                        }

                    }

                }, context);
        dialog.show();
    }

    // 屏蔽评论
    private void showShieldCommentDialog(final CommentList data) {
        // On confirm, the loading dialog is dismissed before onHide receives the circle id and the
        // reply id. With no listener set, confirming does nothing.
        StatusConfirmDialog dialog = new StatusConfirmDialog(mContext, "是否屏蔽评论",
                new ConfirmCallback() {

                    @Override
                    public void onConfirm() {
                        if (onHideCommentListener != null) {
                            mActivity.dismissLoadingDialog();
                            onHideCommentListener.onHide(mCircelId, data.getId());
                        }

                    }
                });
        dialog.show();
    }

    // 删除评论
    private void showDeleteCommentDialog(final CommentList data) {
        // Same pattern as hiding: dismiss loading, then call onDelete with the circle id and the
        // reply id. Confirming does nothing if no listener is registered.
        ConfirmDialog dialog = new ConfirmDialog(mContext, "是否删除评论",
                new ConfirmCallback() {

                    @Override
                    public void onConfirm() {
                        if (onClickDeleteListener != null) {
                            mActivity.dismissLoadingDialog();
                            onClickDeleteListener
                                    .onDelete(mCircelId, data.getId());
                        }

                    }
                });
        dialog.show();
    }

    // 评论
    private void showCommentDialog(CommentInfo info, final CommentList comment) {
        // The reply's author (id, type, school, nickname) is the reply target, together with the
        // parent comment id and the circle id. After submission, loading is shown and the host is
        // asked to reload the circle through onRefresh.
        CommentDialog dialog = new CommentDialog(mContext, comment.getUserId(),
                comment.getUserType(), comment.getUserSchool(), info.getId(),
                mCircelId, comment.getNickName(),

                new CommentDialog.CommentCallback() {

                    @Override
                    public void onSubmitted(String result) {

                        if (onGetCommentListener != null) {
                            mActivity.showLoading(false);
                            onGetCommentListener.onRefresh(mCircelId);
                        }

                    }
                });

        dialog.show();

    }

    /**
     * 构成回复格式
     */
    private SpannableStringBuilder getRepetString(final CommentList comment) {
        // Builds "name 回复 target :content". For example, "Ann", "Bo" and "hi" give "Ann 回复 Bo
        // :hi". Blue spans cover 0–3 and 7–9, since " 回复 " is four characters, and the content
        // starts at 11 after " :".
        SpannableStringBuilder sp = new SpannableStringBuilder();
        String commentUserName = comment.getNickName();
        String targetUserName = comment.getTargetNickName();
        String content = comment.getContent();

        // The three tests reduce to status equal to "2", which swaps the text for the masked
        // notice.
        if (!"0".equals(comment.getStatus()) && !"1".equals(comment.getStatus())
                && "2".equals(comment.getStatus())) {
            content = "该用户发言不友善，已屏蔽内容";
        }
        sp.append(commentUserName);
        // The span only colours the name blue. Its onClick is empty, and updateDrawState does not
        // call super, so no underline is drawn. Both nicknames must be non-null, because their
        // lengths set the span ranges.
        sp.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#507daf"));
            }

            @Override
            public void onClick(View arg0) {

            }
        }, 0, commentUserName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(" 回复 ");
        sp.append(targetUserName);
        // The start is counted back from the end right after appending, so it lands on the target
        // name whatever the commenter's name length.
        sp.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#507daf"));
            }

            @Override
            public void onClick(View arg0) {

            }
        }, sp.length() - targetUserName.length(),
                sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(" :");


        sp.append(content);
        // Greys only the masked notice, counted back from the end. Status must be non-null here
        // because equals is called on it.
        if (comment.getStatus().equals("2")) {
            sp.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#999999")),
                    sp.length() - content.length(), sp.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /**
     * Each listener stays null until its setter runs, and the confirm callbacks check for null
     * before calling it.
     */
    private OnDeleteCommentListener onClickDeleteListener;

    /**
     * 删除评论回调
     */
    public interface OnDeleteCommentListener {
        /**
         * pid receives the circle id and cid the id of the reply being deleted.
         */
        void onDelete(String pid, String cid);
    }

    public void setOnClickDeleteListener(
            OnDeleteCommentListener onClickDeleteListener) {
        this.onClickDeleteListener = onClickDeleteListener;
    }

    private OnCommentRefreshListener onGetCommentListener;

    /**
     * 重新获取listView
     */
    public interface OnCommentRefreshListener {
        /**
         * pid receives the circle id, so the host can reload that circle's comments.
         */
        void onRefresh(String pid);
    }

    public void setOnGetCommentListener(
            OnCommentRefreshListener onGetCommentListener) {
        this.onGetCommentListener = onGetCommentListener;
    }

    private OnHideCommentListener onHideCommentListener;

    /**
     * 掩蔽
     */
    public interface OnHideCommentListener {
        /**
         * pid receives the circle id and cid the id of the reply to hide.
         */
        void onHide(String pid, String cid);
    }

    public void setOnHideCommentListener(
            OnHideCommentListener onHideCommentListener) {
        this.onHideCommentListener = onHideCommentListener;
    }
}
