/*
 * Declares the callbacks a score-detail screen receives: the detail itself with an error code, the
 * result of an action on it, one numbered page of comments, and like information.
 */
package com.pelnevel.android.lyyd.student_score.view;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.base.SocialDetailView;
import com.pelnevel.android.lyyd.student_score.entity.CommentInfo;
import com.pelnevel.android.lyyd.student_score.entity.LikeInfo;
import com.pelnevel.android.lyyd.student_score.entity.ScoreDetail;

import java.util.List;

public interface ScoreDetailView extends SocialDetailView {
    void showScoreDetail(ScoreDetail scoreDetail, int errorCode);
    void showDetailResult(String result, String info);
    void showDetailComments(List<CommentInfo> comments, int pageNum);
    void showLikeInfo(LikeInfo likeInfo);
}
