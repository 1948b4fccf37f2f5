/*
 * Shows posts as rows built in code, with no layout file. Each row has a text block for author,
 * time and content, and a count line. Taps on the count line go to an optional
 * OnClickCommentListener, with the post and its position.
 */
package com.pelnevel.android.lyyd.social.social.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.social.social.entity.PostListEntity;

import java.util.List;

/**
 * 新鲜事的帖子行：发帖人、内容与评论数，点击评论数通知 OnClickCommentListener
 */
public class NewsAdapter extends BaseAdapter {
    public interface OnClickCommentListener {
        void onClickComment(PostListEntity entity, int position);
    }

    private final Context context;
    private final List<PostListEntity> posts;
    /**
     * Optional. When it is null, taps on the count line do nothing.
     */
    private OnClickCommentListener onClickCommentListener;

    public NewsAdapter(Context context, List<PostListEntity> posts) {
        this.context = context;
        this.posts = posts;
    }

    public void setOnClickCommentListener(OnClickCommentListener onClickCommentListener) {
        this.onClickCommentListener = onClickCommentListener;
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    @Override
    public PostListEntity getItem(int position) {
        return posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is assumed to be a row built here, with the text at child 0 and the
        // counts at child 1.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            // 15dp converted to pixels, for example 30 px at density 2.0.
            int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.addView(new TextView(context));
            row.addView(new TextView(context));
        }
        final PostListEntity post = getItem(position);
        ((TextView) row.getChildAt(0)).setText(post.getNickName() + "  " + post.getPublishTime() + "\n" + post.getContent());
        TextView comment = (TextView) row.getChildAt(1);
        // A null comment count shows as 0.
        comment.setText("评论 " + (post.getCommentNum() == null ? "0" : post.getCommentNum()) + "   赞 " + post.getLikeNum());
        // The listener is replaced on every bind, so a recycled row reports its current post and
        // position, not the ones it showed before.
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCommentListener != null) {
                    onClickCommentListener.onClickComment(post, position);
                }
            }
        });
        return row;
    }
}
