/*
 * Sends postComment with the term, course code and text, and on success passes the returned
 * comment id to the view.
 */
package com.pelnevel.android.lyyd.student_score.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.student_score.api.StudentScoreApi;
import com.pelnevel.android.lyyd.student_score.view.ScoreCommentPostView;

/**
 * 发表对一门课的评论
 */
public class ScoreCommentPostPresenter {
    private final ScoreCommentPostView view;
    private final StudentScoreApi api = new StudentScoreApi();

    public ScoreCommentPostPresenter(ScoreCommentPostView view) {
        this.view = view;
    }

    public void postComment(String xn, String xq, String kcdm, String content) {
        api.request("postComment", new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String desc, String commentId, Object tag) {
                view.onPostSuccess(commentId);
            }

            @Override
            public void onFailure(String code, String msg, String desc, Object tag) {
                // Failures never reach the view's callbacks. The view is cast to Context and the
                // server message is shown as a toast, so the view must be a Context subclass.
                BaseToastUtil.showIfTopActivity((android.content.Context) view, msg);
            }
        }, "xn", xn, "xq", xq, "kcdm", kcdm, "content", content);
    }
}
