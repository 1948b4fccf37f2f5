/*
 * ScoreListPresenter is the caller of these callbacks. It sends errorCode 0 on success, -2 for
 * server code "-3010" and -1 otherwise, with null data whenever the code is not 0.
 */
package com.pelnevel.android.lyyd.student_score.view;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.base.SocialDetailView;
import com.pelnevel.android.lyyd.student_score.entity.ScoreInfo;
import com.pelnevel.android.lyyd.student_score.entity.TimeInfo;

import java.util.List;

/**
 * 我的成绩页的回调；errorCode 0 为成功，-1 为服务器没有数据，其他为网络错误
 */
public interface ScoreListView extends SocialDetailView {
    void onTermsLoaded(List<String> termList, int errorCode);

    void onScoreLoaded(ScoreInfo scoreInfo, int errorCode);

    void onTimeInfoLoaded(TimeInfo timeInfo);

    void onTermChanged(String term);
}
