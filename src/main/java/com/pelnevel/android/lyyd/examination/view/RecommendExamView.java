/*
 * Callbacks that HandleExamCourseActivity implements and hands to ExamCoursePresenter. They
 * deliver the recommended-time list, report a finished save or adoption, and switch the post
 * button on or off.
 */
package com.pelnevel.android.lyyd.examination.view;

import com.pelnevel.android.lyyd.examination.entity.RecommentListEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.base.SocialDetailView;

import java.util.ArrayList;

public interface RecommendExamView extends SocialDetailView {
    void onRecommendListShown(ArrayList<RecommentListEntity> recommendDatas);

    void onSaveSuccess();

    void onAdoptSuccess(RecommentListEntity recommendData);

    void enablePostButton();

    void disablePostButton();
}
