/*
 * Turns view actions into comments and deleteComment requests on StudentScoreApi and reports each
 * outcome to ScoreCommentView. Paging state stays with the caller. page and size are echoed back
 * with every result so the view can tell which page arrived.
 */
package com.pelnevel.android.lyyd.student_score.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.student_score.api.StudentScoreApi;
import com.pelnevel.android.lyyd.student_score.entity.CommentInfo;
import com.pelnevel.android.lyyd.student_score.view.ScoreCommentView;

import java.util.ArrayList;

/**
 * 一门课的全部评论：分页加载与删除自己的评论
 */
public class ScoreCommentListPresenter {
    private final ScoreCommentView view;
    private final StudentScoreApi api = new StudentScoreApi();

    public ScoreCommentListPresenter(ScoreCommentView view) {
        this.view = view;
    }

    public void commentList(String xn, String xq, String kcdm, final int page, final int size) {
        api.request("comments", new ListCallback<CommentInfo>(CommentInfo.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, ArrayList<CommentInfo> comments, Object tag) {
                view.showCommentList(comments, page, size);
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                // Failure is reported as a null list rather than through a separate callback. The
                // view must treat null as an error for that page, not as an empty page.
                view.showCommentList(null, page, size);
            }
        }, "xn", xn, "xq", xq, "kcdm", kcdm, "page", String.valueOf(page), "size", String.valueOf(size));
    }

    public void deleteComment(final String xlh) {
        api.request("deleteComment", new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, String result, Object tag) {
                // Success reports the deleted xlh so the view can drop that row. On failure the
                // same argument carries the server message instead.
                view.showCommentResult("true", xlh);
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                view.showCommentResult("false", msg);
            }
        }, "xlh", xlh);
    }
}
