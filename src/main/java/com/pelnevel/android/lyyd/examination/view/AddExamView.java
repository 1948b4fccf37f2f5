/*
 * Contract for a screen that shows a list of AddExamEntity items, or an empty state when there are
 * none.
 */
package com.pelnevel.android.lyyd.examination.view;

import com.pelnevel.android.lyyd.examination.entity.AddExamEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.base.SocialDetailView;

import java.util.ArrayList;

public interface AddExamView extends SocialDetailView {
    void showAddExamList(ArrayList<AddExamEntity> data);

    void showEmptyView();
}
