/*
 * Shows an exam screen with two tabs, upcoming and finished, each hosting its own fragment in a
 * separate container. initViews looks up the views and builds both fragments once, and initData
 * then wires the radio buttons and opens the upcoming tab, so it relies on initViews having run
 * first. Switching tabs toggles the visibility of each container and its underline, then adds or
 * shows the matching fragment. The toolbar plus button opens AddExamListActivity, and a successful
 * result carrying the change flag refreshes the upcoming list and marks the finished list as
 * stale.
 */
package com.pelnevel.android.lyyd.examination.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.pelnevel.android.lyyd.examination.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;

/**
 * 考试-TAB
 */
public class ExamListActivity extends com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity implements View.OnClickListener{
    @Override
    protected int getLayoutId() {
        return R.layout.examination_examlist_activity;
    }
    /**
     * Each container pairs with one blue underline, and setPanelVisibility keeps the two in step.
     */
    FrameLayout comingExamContainer;
    FrameLayout finishExamContainer;
    RadioButton comingRadioButton;
    RadioButton finishRadioButton;
    View leftBlueLine;
    View rightBlueLine;

    /**
     * Created once in createFragments and reused on every tab switch, so each tab keeps its state.
     */
    private ExamComingFragment comingFragment;
    private ExamFinishFragment finishFragment;
    @Override
    public void initViews() {
        findViews();
        createFragments();
    }
    private void findViews(){
        comingExamContainer = (FrameLayout) findView(R.id.fl_exam_comming);
        finishExamContainer = (FrameLayout) findView(R.id.fl_exam_finish);
        comingRadioButton = (RadioButton) findView(R.id.rb_exam_comming);
        finishRadioButton = (RadioButton) findView(R.id.rb_exam_finish);
        leftBlueLine = findView(R.id.blueline_left);
        rightBlueLine = findView(R.id.blueline_right);
    }
    private void createFragments(){
        comingFragment = new ExamComingFragment();
        finishFragment = new ExamFinishFragment();
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        toolbarHolder.setTitle(getString(R.string.examination_exam_title));
        // The listener is this activity, and onClick recognizes this image by its
        // toolBar_image_but id.
        toolbarHolder.addRightImage(R.mipmap.nav_plus_btn).setOnClickListener(this);
    }

    @Override
    public void initData() {
        comingRadioButton.setOnClickListener(this);
        finishRadioButton.setOnClickListener(this);
        selectDefaultTab();
    }

    private void selectDefaultTab() {
        // Checks the button in code as well as showing the tab, because setChecked does not fire
        // the click listener.
        comingRadioButton.setChecked(true);
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rb_exam_comming) {
            showTab(0);
        }else if(viewId == R.id.rb_exam_finish){
            showTab(1);
        }else if(viewId == R.id.toolBar_image_but){//右上角增加
            Intent intent = new Intent(context,AddExamListActivity.class);
            startActivityForResult2(intent,10002);
        }

    }

    private void showTab(int index) {
        switch (index) {
            case 0:
                // Returning early when the container is already on screen avoids committing a
                // redundant transaction on repeated taps.
                if (comingExamContainer.isShown()) {
                    return;
                }
                setPanelVisibility(View.VISIBLE, View.GONE);
                // The first display uses replace to attach the fragment to its own container;
                // after that a show is enough, because the fragment stays added.
                if (comingFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().show(comingFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_exam_comming, comingFragment).commit();
                }
                break;
            case 1:
                if (finishExamContainer.isShown()) {
                    return;
                }
                setPanelVisibility(View.GONE, View.VISIBLE);
                if (finishFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().show(finishFragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_exam_finish, finishFragment).commit();
                }
                break;
        }
    }

    /**
     * Index 0 passes VISIBLE, GONE and index 1 passes GONE, VISIBLE, so after a switch exactly one
     * panel and its underline are visible.
     */
    private void setPanelVisibility(int leftVisibility, int rightVisibility) {
        comingExamContainer.setVisibility(leftVisibility);
        leftBlueLine.setVisibility(leftVisibility);
        finishExamContainer.setVisibility(rightVisibility);
        rightBlueLine.setVisibility(rightVisibility);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10001:
                case 10002:
                    // For example, RESULT_OK with request 10002 and dataischange true refreshes
                    // the upcoming list at once, while the finished list is only flagged to reload
                    // later; request 10001 takes the same path.
                    if(data!=null && data.getBooleanExtra("dataischange", false)){
                        // Both fragments are created together in createFragments, so the null
                        // check on comingFragment also covers finishFragment.
                        if(comingFragment != null&&!comingFragment.getActivity().isFinishing()){
                            comingFragment.refresh();
                            finishFragment.setDataChanged(true);
                        }
                    }
                    break;
            }
        }
    }
    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    public String getModuleName() {
        return "exam";
    }

}
