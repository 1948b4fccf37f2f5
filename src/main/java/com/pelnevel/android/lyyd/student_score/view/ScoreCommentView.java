/*
 * Declares the callbacks a comment screen receives: the result of posting a comment, and a page of
 * comments with an error code and total count.
 */
package com.pelnevel.android.lyyd.student_score.view;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.base.SocialDetailView;
import com.pelnevel.android.lyyd.student_score.entity.CommentInfo;

import java.util.List;

public interface ScoreCommentView extends SocialDetailView {
    void showCommentResult(String result, String info);
    void showCommentList(List<CommentInfo> comments, int errorCode, int commentCount);
}
