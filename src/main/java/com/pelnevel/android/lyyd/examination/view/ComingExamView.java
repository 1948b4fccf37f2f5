/*
 * Contract for a screen that lists ComingExamEntity items, shows a message given by resource id,
 * and falls back to an empty state.
 */
package com.pelnevel.android.lyyd.examination.view;

import com.pelnevel.android.lyyd.examination.entity.ComingExamEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.base.SocialDetailView;

import java.util.ArrayList;

public interface ComingExamView extends SocialDetailView {
    void showComingExamList(ArrayList<ComingExamEntity> data);

    void showMessage(int msgId);

    void showEmptyView();
}
