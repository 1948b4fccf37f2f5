/*
 * Contract for a screen that lists FinishExamEntity items and falls back to an empty-state hook
 * when there is nothing to show.
 */
package com.pelnevel.android.lyyd.examination.view;

import com.pelnevel.android.lyyd.examination.entity.FinishExamEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.base.SocialDetailView;

import java.util.ArrayList;

public interface FinishExamView extends SocialDetailView {
    void showFinishExamList(ArrayList<FinishExamEntity> data);

    void showEmptyView();
}
