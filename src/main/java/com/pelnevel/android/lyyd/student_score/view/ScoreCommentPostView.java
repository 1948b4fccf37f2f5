/*
 * Callback through which a comment-posting flow hands the page the new comment's ID.
 */
package com.pelnevel.android.lyyd.student_score.view;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.base.SocialDetailView;

/**
 * 发表评论的回调
 */
public interface ScoreCommentPostView extends SocialDetailView {
    void onPostSuccess(String commentID);
}
