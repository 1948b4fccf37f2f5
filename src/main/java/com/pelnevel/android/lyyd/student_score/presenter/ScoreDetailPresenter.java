/*
 * Issues the detail, comments, like and deleteComment requests for one course and routes each
 * response to ScoreDetailView. Detail results carry a status int, and like results pass the
 * LikeInfo through. Like and delete failures share showDetailResult with a "true"/"false" flag and
 * the server message. Each call is independent; no request state is kept between calls.
 */
package com.pelnevel.android.lyyd.student_score.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.student_score.api.StudentScoreApi;
import com.pelnevel.android.lyyd.student_score.entity.CommentInfo;
import com.pelnevel.android.lyyd.student_score.entity.LikeInfo;
import com.pelnevel.android.lyyd.student_score.entity.ScoreDetail;
import com.pelnevel.android.lyyd.student_score.view.ScoreDetailView;

import java.util.ArrayList;

/**
 * 一门课成绩的详情：详情、前几条评论、给同学点赞与删除自己的评论
 */
public class ScoreDetailPresenter {
    private final ScoreDetailView view;
    private final StudentScoreApi api = new StudentScoreApi();

    public ScoreDetailPresenter(ScoreDetailView view) {
        this.view = view;
    }

    public void loadScoreDetail(String xn, String xq, String kcdm) {
        api.request("detail", new NetCallback<ScoreDetail>(ScoreDetail.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ScoreDetail detail, Object tag) {
                view.showScoreDetail(detail, 0);
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                // Status 0 means success. On failure, code "-3010" maps to -2 and any other code
                // to -1 (e.g. "0001" gives -1), so the view can handle that one server code
                // separately.
                view.showScoreDetail(null, "-3010".equals(code) ? -2 : -1);
            }
        }, "xn", xn, "xq", xq, "kcdm", kcdm);
    }

    public void loadComments(String xn, String xq, String kcdm, final int page, int size) {
        api.request("comments", new ListCallback<CommentInfo>(CommentInfo.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<CommentInfo> comments, Object tag) {
                // The captured page is passed back with the comments so the view can tell the
                // first page from later ones.
                view.showDetailComments(comments, page);
            }
        }, "xn", xn, "xq", xq, "kcdm", kcdm, "page", String.valueOf(page), "size", String.valueOf(size));
    }

    /**
     * @param type "1" 点赞，"0" 取消
     */
    public void submitLike(String xn, String xq, String kcdm, String xh, String type) {
        // type is sent unchanged; the STATUS in the returned LikeInfo, not the request, tells the
        // view the new like state.
        api.request("like", new NetCallback<LikeInfo>(LikeInfo.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, LikeInfo info, Object tag) {
                view.showLikeInfo(info);
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                view.showDetailResult("false", msg);
            }
        }, "xn", xn, "xq", xq, "kcdm", kcdm, "xh", xh, "type", type);
    }

    public void deleteComment(String xlh) {
        api.request("deleteComment", new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, String result, Object tag) {
                // Unlike the comment-list presenter, success passes msg rather than the xlh, so
                // the view gets no id for the removed comment.
                view.showDetailResult("true", msg);
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                view.showDetailResult("false", msg);
            }
        }, "xlh", xlh);
    }
}
