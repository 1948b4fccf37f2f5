/*
 * Binds a list of CommentInfo rows to the comment item layout, loading each avatar and formatting
 * each comment time. setDate replaces the list as a whole and asks the ListView to redraw. Rows
 * reuse recycled views, so every field of a row is set again on each bind.
 */
package com.pelnevel.android.lyyd.student_score.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;
import com.pelnevel.android.lyyd.student_score.ScoreResource;
import com.pelnevel.android.lyyd.student_score.entity.CommentInfo;

import java.util.List;

/**
 * 一门课的评论：头像、姓名、内容与时间；自己的评论（类型 0）可删除
 */
public class ScoreCommentListAdapter extends BaseAdapter {
    private final Context context;
    private List<CommentInfo> comments;

    public ScoreCommentListAdapter(Context context, List<CommentInfo> comments) {
        this.context = context;
        this.comments = comments;
    }

    /**
     * Keeps the caller's list rather than a copy. A null list is allowed and shows zero rows.
     */
    public void setDate(List<CommentInfo> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public CommentInfo getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Type 0 marks comments whose XH equals the signed-in user's id, and type 1 everyone else's.
     * With getViewTypeCount returning 2, the ListView recycles convertView only within the same
     * type.
     */
    @Override
    public int getItemViewType(int position) {
        return UserManager.getUser().getUserId().equals(getItem(position).getXH()) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating only when convertView is null reuses rows while scrolling. parent is passed so
        // the row's layout params apply.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ScoreResource.layout.student_score_detail_comment_item, parent, false);
        }
        CommentInfo comment = getItem(position);
        ImageLoader2.displayImage(0, ImageLoader2.getImageUrl(comment.getAVATAR()), (ImageView) convertView.findViewById(ScoreResource.id.score3_detail_comment_image), ImageLoader2.createOptions(true));
        ((TextView) convertView.findViewById(ScoreResource.id.score3_detail_comment_name)).setText(comment.getXM());
        ((TextView) convertView.findViewById(ScoreResource.id.score3_detail_comment_nr)).setText(comment.getPLNR());
        ((TextView) convertView.findViewById(ScoreResource.id.score3_detail_comment_time)).setText(DateUtil.format(comment.getPLSJ(), ""));
        return convertView;
    }
}
