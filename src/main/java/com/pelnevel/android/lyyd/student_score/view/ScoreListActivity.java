/*
 * Shows a student's scores for one school year, driven by ScoreListPresenter, which calls back
 * into the ScoreListView methods here. initViews requests the term list and the update times;
 * onTermsLoaded makes the first term current and requests its scores; onScoreLoaded then fills the
 * header, one list per semester and the comment pager. The toolbar title opens a year popup whose
 * choice reloads scores and times, and the refresh icon spins until a load callback stops it.
 * currentTerm, termList, scoreInfo and the 1-based selectedTermIndex are shared between these
 * callbacks and the click listeners.
 */
package com.pelnevel.android.lyyd.student_score.view;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.AppEnvironment;
import com.pelnevel.android.lyyd.report.baseapp.common.util.analytics.EventTracker;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.photo.PhotoPicker;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.util.TimetableHelper;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.TermParamsEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.YearSelectPopup;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DeviceUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.NetworkUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.ListViewInScrollView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogCallback;
import com.pelnevel.android.lyyd.student_score.R;
import com.pelnevel.android.lyyd.student_score.adapter.ScoreFragmentPagerAdapter;
import com.pelnevel.android.lyyd.student_score.adapter.ScoreItemAdapter;
import com.pelnevel.android.lyyd.student_score.presenter.ScoreListPresenter;
import com.pelnevel.android.lyyd.student_score.entity.ScoreInfo;
import com.pelnevel.android.lyyd.student_score.entity.TimeInfo;
import com.pelnevel.android.lyyd.student_score.entity.YearScoreInfo;
import com.pelnevel.android.lyyd.student_score.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreListActivity extends BaseActivity implements ScoreListView{
    private LinearLayout scoreListLayout;
    private MultiStateView stateView;
    private TextView headScorePoint,headScoreName,classRankView,classRankChangeView,majorRankView,majorRankChangeView,lastUpdateView,nextUpdateView;
    private LinearLayout headLayout;
    private ScoreFragmentPagerAdapter commentAdapter;
    private ScoreListPresenter presenter;
    private ScoreInfo scoreInfo;
    private String currentTerm;

    private ViewPager commentPager;
    private ImageView commentImage;
    @Override
    protected int getLayoutId() {
        return R.layout.student_score_list;
    }

    private TextView yearView;
    private YearSelectPopup yearPopup;
    /**
     * Holds the latest ScoreInfo loaded for each year, keyed by its XN value; a reload of the same
     * year replaces the entry.
     */
    private Map<String, ScoreInfo> scoreInfoMap = new HashMap<>();
    private List<String> termList = new ArrayList<>();
    /**
     * 1-based position in termList, so the popup's index n maps to termList.get(n - 1); it starts
     * at 1, the first term, which onTermsLoaded also makes current.
     */
    private Integer selectedTermIndex=1;
    /**
     * Rebuilt on every score load by fillSemesterList, one adapter per semester, in the same order
     * as the semester views.
     */
    private List<ScoreItemAdapter> itemAdapters=new ArrayList<>();
    private ImageView refreshIcon;

    @Override
    public void initToolbar(ToolbarHolder holder) {
        //绑定学年、刷新按钮到标题栏上
        yearView = holder.setTitle("-- --");
        // The title shows a placeholder until onTermsLoaded puts the current year, or a fallback,
        // in its place.
        refreshIcon = holder.addRightImage(R.drawable.student_score_refresh_icon);

        // The down arrow signals that the title opens a list; ChangeYearClickListener swaps it to
        // an up arrow while the popup is open.
        yearView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.schedule_down_btn, 0);
        yearView.setCompoundDrawablePadding(DensityUtil2.dp2px(context, 5.0F));

        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the icon blocks repeated refreshes; onTermsLoaded, onScoreLoaded and
                // onTimeInfoLoaded each re-enable it and stop the spin, so whichever callback
                // arrives first ends the animation.
                refreshIcon.setClickable(false);
                dismissLoadingDialog();
                RotateAnimation rotate = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF,
                    0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                // Spins indefinitely, one turn every 500 ms about the icon's centre, until
                // clearAnimation is called in a load callback.
                rotate.setRepeatCount(Animation.INFINITE);
                rotate.setFillAfter(true);
                rotate.setInterpolator(new LinearInterpolator());
                rotate.setDuration(500);
                refreshIcon.startAnimation(rotate);
                // With terms already known, only the current term's scores and the times are
                // reloaded; otherwise loading restarts from the term list, which leads on to the
                // scores through onTermsLoaded.
                if(termList.size()>0){
                    presenter.loadScoreInfo(currentTerm);
                    presenter.loadTimeInfo();
                }else{
                    presenter.loadTermList();
                }
            }
        });
    }

    @Override
    public void initViews() {
        scoreListLayout= (LinearLayout) findView(R.id.score3_list_ll);
        headScorePoint= (TextView) findView(R.id.score3_list_head_score_point);
        headScoreName= (TextView) findView(R.id.score3_list_head_score_name);
        classRankView= (TextView) findView(R.id.score3_list_head_class_rank);
        classRankChangeView= (TextView) findView(R.id.score3_list_head_class_rank1);
        majorRankView= (TextView) findView(R.id.score3_list_head_major_rank);
        majorRankChangeView= (TextView) findView(R.id.score3_list_head_major_rank1);
        lastUpdateView= (TextView) findView(R.id.score3_list_refeash);
        nextUpdateView= (TextView) findView(R.id.score3_list_refeash2);
        headLayout= (LinearLayout) findView(R.id.score3_list_head_linear);
        stateView= (MultiStateView) findView(R.id.score3_list_multiState);

        commentPager= (ViewPager) findView(R.id.pagerComment);
        commentImage= (ImageView) findView(R.id.imgComment);

        // The presenter must exist before the load calls below, since it performs them and reports
        // back through this view.
        presenter=new ScoreListPresenter(this);
        // The loading state stays until a callback switches stateView to content or to an empty or
        // error page.
        showLoadingView(stateView);
        presenter.loadTermList();
        presenter.loadTimeInfo();

        commentAdapter=new ScoreFragmentPagerAdapter(getSupportFragmentManager());
        commentPager.setAdapter(commentAdapter);

        //检查通知设置，如果发现未开启可以提示用户去设置系统通知
        checkNotificationSetting();
    }

    /**
     * Reads the scoreInfo field, so onScoreLoaded assigns it first.
     */
    private void showScoreHeader(){
        headScorePoint.setText(scoreInfo.getXNJD());
        if ("nbu".equals(UserManager.getUser().getSchoolId())) {
            headScoreName.setText("学年积点");
        }
        classRankView.setText(scoreInfo.getBJPM());
        majorRankView.setText(scoreInfo.getZYPM());

        // The change value is parsed as a signed integer: a negative number gets the rise icon and
        // color, zero or positive the down icon, and the absolute value is shown, so "-3" shows 3
        // with the rise icon. A null or non-numeric value throws, and the view becomes INVISIBLE,
        // which keeps its layout space.
        try{
            int classRankChange=Integer.parseInt(scoreInfo.getBJPMSJ());
            classRankChangeView.setVisibility(View.VISIBLE);
            if(classRankChange<0){
                classRankChangeView.setTextColor(Color.parseColor("#95ff58"));
                classRankChangeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.student_score_rise,0,0,0);
            }else {
                classRankChangeView.setTextColor(Color.parseColor("#ff6161"));
                classRankChangeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.student_score_down,0,0,0);
            }
            classRankChangeView.setText(Math.abs(classRankChange)+"");
        }catch (Exception e){
            classRankChangeView.setVisibility(View.INVISIBLE);
        }

        // Same parsing and display rules as the class rank change, applied to the major rank
        // change.
        try{
            int majorRankChange=Integer.parseInt(scoreInfo.getZYPMSJ());
            majorRankChangeView.setVisibility(View.VISIBLE);
            if(majorRankChange<0){
                majorRankChangeView.setTextColor(Color.parseColor("#95ff58"));
                majorRankChangeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.student_score_rise,0,0,0);
            }else {
                majorRankChangeView.setTextColor(Color.parseColor("#ff6161"));
                majorRankChangeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.student_score_down,0,0,0);
            }
            majorRankChangeView.setText(Math.abs(majorRankChange)+"");
        }catch (Exception e){
            majorRankChangeView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * If notifications are off, offers to open the system settings screen built by PhotoPicker;
     * cancelling does nothing.
     */
    private void checkNotificationSetting() {
        if (context == null) {
            return;
        }
        if (!NetworkUtil.areNotificationsEnabled(context)) {
            new ConfirmDialog(this, context.getResources().getString(R.string.score_settingnotification_tips), new DialogCallback() {
                @Override
                public void onSureClick() {
                    Intent intent = PhotoPicker.createSettingsIntent();
                    openActivity(intent);
                }

                @Override
                public void onCancelClick() {

                }
            }).show();
        }
    }

    /**
     * Clearing the layout and the adapter list first keeps a reload from stacking a second copy of
     * every semester under the first.
     */
    private void fillSemesterList() {
        scoreListLayout.removeAllViews();
        itemAdapters.clear();
        for(int i = 0; i< scoreInfo.getXQCJLB().size(); i++){
            final YearScoreInfo scoreItem = scoreInfo.getXQCJLB().get(i);
            // Final copies of the year and semester let the header click listener below capture
            // them for its intent.
            final String xn = scoreItem.getXN();
            final String xq = scoreItem.getXQ();

            View view = LayoutInflater.from(context).inflate(R.layout.student_score_item_head, null);
            ((TextView) view.findViewById(R.id.score3_item_head_name)).setText(xn + "学年 第" + xq + "学期");
            TextView sumPointText = (TextView) view.findViewById(R.id.score3_item_head_point);
            // The "nbu" school shows the raw semester value under its own label; every other
            // school shows it passed through formatPoint.
            if ("nbu".equals(UserManager.getUser().getSchoolId())) {
                sumPointText.setText("学期积点：" + scoreItem.getXQJD());
            } else {
                sumPointText.setText("学期绩点：" + formatPoint(scoreItem.getXQJD()));
            }
            sumPointText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the grade report for this semester by action name, passing both year
                    // (xn) and semester (xq).
                    Intent intent = new Intent(AppEnvironment.appNamePrefix + "gradeReport");
                    intent.putExtra("xn", xn);
                    intent.putExtra("xq", xq);
                    openActivity(intent);
                }
            });
            LinearLayout scoreListView=(LinearLayout) LayoutInflater.from(context).inflate(R.layout.student_score_listview,null);
            ListViewInScrollView itemListView=(ListViewInScrollView)scoreListView.findViewById(R.id.score3_list_iv_semester);
            ScoreItemAdapter itemAdapter=new ScoreItemAdapter(context,presenter,scoreItem.getCJLB(),scoreItem.getXN(),scoreItem.getXQ());
            itemAdapters.add(itemAdapter);
            // The semester header is a list header view, so it scrolls with that semester's rows.
            itemListView.addHeaderView(view);
            itemListView.setAdapter(itemAdapter);
            scoreListLayout.addView(scoreListView);
        }
    }

    /**
     * Adds a leading zero to values that begin with a point, so ".85" becomes "0.85"; other values
     * are returned unchanged, and null or empty gives "".
     */
    private String formatPoint(String point) {
        if (!TextUtils.isEmpty(point)) {
            if (point.startsWith(".")) {
                return "0" + point;
            }
            return point;
        }
        return "";
    }

    @Override
    public void initData() {
        headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the semester headers, the overall header passes only the current year as
                // "xn", with no "xq".
                Intent intent=new Intent(AppEnvironment.appNamePrefix + "gradeReport");
                intent.putExtra("xn",currentTerm);
                openActivity(intent);
            }
        });
        commentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the pager hides the comment icon; each comment fragment's close listener
                // reverses this.
                commentPager.setVisibility(View.VISIBLE);
                commentImage.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showNetworkError() {
       // Restarts the same loading sequence that initViews begins.
       showLoadingView(stateView);
       presenter.loadTermList();
       presenter.loadTimeInfo();
    }

    @Override
    public void onTermsLoaded(List<String> termList, int errorCode) {
        if(termList!=null){
            this.termList=termList;
            if(this.termList.size()>0){
                //设置当前学年
                currentTerm=this.termList.get(0);
                // 学年切换
                yearView.setOnClickListener(new ChangeYearClickListener(this.termList.size()));
                presenter.loadScoreInfo(currentTerm);
                yearView.setText(currentTerm);
            } else{
                //如果当前没有可选择的学年，说明没有必要再去加载分数，直接显示空白页即可
                TermParamsEntity termParams = TimetableHelper.getTermParams("", "");
                // With no terms, the title falls back to the year from TimetableHelper's term
                // params, or a dash placeholder if that is missing or empty.
                if (termParams == null || TextUtils.isEmpty(termParams.getXn())) {
                    yearView.setText("- -");
                } else {
                    yearView.setText(termParams.getXn());
                }
                showStateView(stateView, Page.EMPTY_SCORE);
            }
        }else if(errorCode==-1){
            showStateView(stateView, Page.EMPTY);
        }else if(!DeviceUtil.isNetworkAvailable(context)){
            showStateView(stateView, Page.NETWORK_ERROR);
        }else{
            showStateView(stateView, Page.EMPTY);
        }

        if(refreshIcon!=null){
            refreshIcon.setClickable(true);
            refreshIcon.clearAnimation();
        }
    }

    @Override
    public void onScoreLoaded(ScoreInfo scoreInfo, int errorCode) {
        if(scoreInfo!=null){
            // Removing first and then putting under the same key leaves exactly one entry for this
            // year.
            if (scoreInfoMap.containsKey(scoreInfo.getXN())) {
                scoreInfoMap.remove(scoreInfo.getXN());
            }
            // Must be assigned before showScoreHeader and fillSemesterList, which both read the
            // field.
            this.scoreInfo = scoreInfo;
            scoreInfoMap.put(scoreInfo.getXN(), scoreInfo);
            showScoreHeader();
            fillSemesterList();
            setupCommentFragments(scoreInfo);
            showContentView(stateView);
        }else if(errorCode==-1){
            showStateView(stateView, Page.EMPTY);
        }else if(!DeviceUtil.isNetworkAvailable(context)){
            showStateView(stateView, Page.NETWORK_ERROR.extra("404"));
        }else{
            showStateView(stateView, Page.EMPTY);
        }

        if(refreshIcon!=null){
            refreshIcon.setClickable(true);
            refreshIcon.clearAnimation();
        }

    }

    //设置点评模块fragment
    private void setupCommentFragments(ScoreInfo scoreInfo) {
        ArrayList<Fragment> commentFragments=new ArrayList<>();
        // One comment fragment per remark, each built from that remark's REMARK text.
        for(ScoreInfo.RemarkListBean bean:scoreInfo.getRemarkList()){
            ScoreCommentListFragment fragment=ScoreCommentListFragment.newInstance(bean.REMARK);
            fragment.setCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentPager.setVisibility(View.GONE);
                    commentImage.setVisibility(View.VISIBLE);
                }
            });
            commentFragments.add(fragment);
        }
        // The comment icon is only made visible here; when there are no remarks its visibility is
        // left as it was. setFragments replaces the pager's previous pages either way.
        if(commentFragments.size()>0){
            commentImage.setVisibility(View.VISIBLE);
        }
        commentAdapter.setFragments(commentFragments);
    }

    @Override
    public void onTimeInfoLoaded(TimeInfo timeInfo) {
        // A null timeInfo leaves the previous times on screen but still resets the refresh icon.
        if(timeInfo!=null){
            lastUpdateView.setText("上次统计时间：" + timeInfo.getUPDDATE());
            nextUpdateView.setText("距离下次统计更新时间还有：" + timeInfo.getNEXTTIME());
        }
        if(refreshIcon!=null){
            refreshIcon.setClickable(true);
            refreshIcon.clearAnimation();
        }
    }

    @Override
    public void onTermChanged(String term) {
        // Loads scores only; unlike the popup's choice, it does not reload the update times or
        // change currentTerm or the title.
        presenter.loadScoreInfo(term);
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Accepts every launching intent; this screen reads nothing from it.
        return true;
    }

    @Override
    public String getPageName() {
        return " grade";
    }

    //学年切换监听器
    private class ChangeYearClickListener implements View.OnClickListener {
        private int termCount=2;

        public ChangeYearClickListener(int termCount){
            this.termCount=termCount;
        }
        @Override
        public void onClick(View v) {
            EventTracker.onEvent(context, "grade_click_changeyear");
            EventTracker.logEvent("grade_click_changeyear");
            // The popup is built once, with the term count and termList as they are on the first
            // click, and reused on every later click.
            if (yearPopup == null) {
                yearPopup = new YearSelectPopup(context, termCount, selectedTermIndex, termList, new YearSelectPopup.YearSelectListener() {

                    @Override
                    public void onYearSelected(int selectIndex) {
                        selectedTermIndex = selectIndex;
                        // Converts the popup's 1-based index into a list position, so selecting 2
                        // makes termList.get(1) current.
                        currentTerm=termList.get(selectedTermIndex-1);
                        yearView.setText(currentTerm);
                        dismissLoadingDialog();
                        presenter.loadScoreInfo(currentTerm);
                        presenter.loadTimeInfo();
                    }
                });
                // Restores the down arrow however the popup closes, whether by a selection or by
                // tapping outside it.
                yearPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        yearView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.schedule_down_btn, 0);
                    }
                });
            }
            // Skips a tap while the popup is already open, so it is not shown twice; otherwise the
            // popup is reset to the stored index before showing.
            if (!yearPopup.isShowing()) {
                yearPopup.setSelectedIndex(selectedTermIndex);
                // Drops the popup below the toolbar, offset by the normal divider size.
                yearPopup.showAsDropDown(toolbar.getToolbar(), 0, getResources().getDimensionPixelOffset(R.dimen.divider_normal_size));
                yearView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.schedule_up_btn, 0);
            }
        }
    }
}
