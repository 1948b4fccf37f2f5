/*
 * Shows the score detail of one course as a list of score range rows, rank rows and a short list
 * of comments, with a footer that opens the comment screen. Data is loaded through
 * ScoreDetailPresenter, which reports back through the ScoreDetailView callbacks. Loading runs in
 * two steps: initViews requests the detail, and comments are requested only once showScoreDetail
 * has stored a non-null detail. The adapter built from that detail shares the comments list, so
 * later reloads refill the list in place. Like results, swipe-to-delete and results from the
 * comment screen update the stored detail or reload comments.
 */
package com.pelnevel.android.lyyd.student_score.view;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.AppEnvironment;
import com.pelnevel.android.lyyd.report.baseapp.common.util.analytics.EventTracker;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DeviceUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.d.ShareHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.student_score.widget.ConfirmDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview.SwipeMenu;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview.SwipeMenuCreator;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview.SwipeMenuItem;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview.SwipeMenuListView;
import com.pelnevel.android.lyyd.student_score.ScoreResource;
import com.pelnevel.android.lyyd.student_score.adapter.ScoreDetailAdapter;
import com.pelnevel.android.lyyd.student_score.presenter.ScoreDetailPresenter;
import com.pelnevel.android.lyyd.student_score.entity.CommentInfo;
import com.pelnevel.android.lyyd.student_score.entity.CourseScoreInfo;
import com.pelnevel.android.lyyd.student_score.entity.LikeInfo;
import com.pelnevel.android.lyyd.student_score.entity.ScoreDetail;
import com.pelnevel.android.lyyd.student_score.entity.ScoreDetailRank;

import java.util.ArrayList;
import java.util.List;

/**
 * 单科成绩详情界面
 */
public class ScoreDetailActivity extends BaseActivity implements ScoreDetailView {
    /**
     * Read from the "scoreInfo" extra; its KCDM goes with every load request and to the comment
     * screen.
     */
    private CourseScoreInfo scoreInfo;
    /**
     * Read from the "xn" and "xq" extras and passed unchanged to the presenter and to the comment
     * screen.
     */
    private String academicYear;
    private String semester;
    private MultiStateView stateView;
    private SwipeMenuListView listView;
    /**
     * The adapter receives this same instance, so it is cleared and refilled rather than replaced,
     * and notifyDataSetChanged is then enough.
     */
    private List<CommentInfo> comments = new ArrayList();
    private ScoreDetailPresenter presenter;
    /**
     * Null until showScoreDetail receives a result; showLikeInfo, onActivityResult and the swipe
     * menu listener depend on it having been set.
     */
    private ScoreDetail scoreDetail;
    private ScoreDetailAdapter adapter;
    /**
     * Inflated in initViews and given its click handler in initData.
     */
    private View footerView;

    @Override
    protected int getLayoutId() {
        return ScoreResource.layout.student_score_detail;
    }

    @Override
    public void initViews() {
        stateView = (MultiStateView) findView(ScoreResource.id.common_multi_state_view);
        listView = (SwipeMenuListView) findView(ScoreResource.id.common_refresh_lv);
        SwipeMenuCreator creator = createSwipeMenuCreator();
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new MenuItemClickListener());
        presenter = new ScoreDetailPresenter(this);
        // All three extras are read here, before the first request below needs them.
        scoreInfo = (CourseScoreInfo) getIntent().getSerializableExtra("scoreInfo");
        academicYear = getIntent().getStringExtra("xn");
        semester = getIntent().getStringExtra("xq");
        showLoadingView(stateView);
        // The result comes back through showScoreDetail, which then starts the comment load.
        presenter.loadScoreDetail(academicYear, semester, scoreInfo.getKCDM());
        footerView = LayoutInflater.from(context).inflate(ScoreResource.layout.student_score_detail_foot, null);
        // Added while the list has no adapter; setAdapter happens only later, in
        // showDetailComments.
        listView.addFooterView(footerView);
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        toolbarHolder.getToolbar().setBackgroundColor(context.getResources().getColor(ScoreResource.color.ybg_blue));
        toolbarHolder.setTitle("单科成绩详情").setTextColor(Color.parseColor("#ffffff"));
        toolbarHolder.getToolbar().setNavigationIcon(ScoreResource.drawable.nav_back_btn_white);
        toolbarHolder.bindBackButton();
    }

    @Override
    public void showNetworkError() {
        // Retries the detail load only when a network is available; otherwise the network error
        // page stays up.
        if (DeviceUtil.isNetworkAvailable(BaseApplication.application)) {
            showLoadingView(stateView);
            presenter.loadScoreDetail(academicYear, semester, scoreInfo.getKCDM());
        } else {
            showStateView(stateView, Page.NETWORK_ERROR);
        }
    }

    @Override
    public void initData() {
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(context, "grade_detail_click_reply");
                Intent intent = new Intent(context, ScoreCommentPostActivity.class);
                intent.putExtra("xn", academicYear);
                intent.putExtra("xq", semester);
                intent.putExtra("kcdm", scoreInfo.getKCDM());
                // Request code 8914 is matched in onActivityResult, which reloads comments and
                // raises the stored comment count.
                startActivityForResult2(intent, 8914);
            }
        });
    }

    @Override
    public void showScoreDetail(ScoreDetail scoreDetail, int statusCode) {
        if (null != scoreDetail) {
            this.scoreDetail = scoreDetail;
            showContentView(stateView);
            // Comments are requested only after the detail is stored, because the adapter built
            // from them also needs the detail; the arguments 1 and 3 match every other comment
            // reload here.
            presenter.loadComments(academicYear, semester, scoreInfo.getKCDM(), 1, 3);
        } else if (statusCode == -1) {
            // A status code of -1 gives the error page carrying "-1"; any other code with no
            // detail gives the network error page.
            showStateView(stateView, Page.ERROR.extra(String.valueOf(statusCode)));
        } else {
            showStateView(stateView, Page.NETWORK_ERROR);
        }
    }

    @Override
    public void showDetailComments(List<CommentInfo> tppj, int statusCode) {
        if (null != tppj) {
            try {
                comments.clear();
                comments.addAll(tppj);
                // The adapter is created on the first successful comment load only; later loads
                // just notify it.
                if (adapter == null) {
                    adapter = new ScoreDetailAdapter(context, scoreInfo, presenter, scoreDetail, comments, academicYear, semester);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // A failure while filling the list is logged and the screen keeps its previous
                // state.
                e.printStackTrace();
                LogUtil.log(7, e.toString());
            }
        } else if (statusCode == -1) {
            showStateView(stateView, Page.ERROR.extra(String.valueOf(statusCode)));
        } else {
            showStateView(stateView, Page.ERROR.extra(String.valueOf(statusCode)));
        }
    }

    @Override
    public void showLikeInfo(LikeInfo info) {
        // "-1" means the like failed. "11" and "10" mark the rank as liked, "01" and "00" as not
        // liked, and "10" also opens the recommend dialog.
        if (!"-1".equals(info.getSTATUS())) {
            for (ScoreDetailRank rank : scoreDetail.getTOP()) {
                // Ranks are matched by XH against the target user id, and the break stops after
                // the first match.
                if (rank.getXH().equals(info.getTARGETUSERID())) {
                    rank.setLIKENUM(info.getLIKENUM());
                    if ("11".equals(info.getSTATUS())) {
                        rank.setISLIKE("1");
                    }
                    if ("10".equals(info.getSTATUS())) {
                        rank.setISLIKE("1");
                        // Both callbacks record an event, and confirming also opens the share
                        // sheet with the recommend text, page link and icon.
                        final ConfirmDialog dialog = new ConfirmDialog(context, "", new DialogCallback() {
                            @Override
                            public void onCancelClick() {
                                EventTracker.onEvent(context, "grade_click_recommand_refuse");
                                EventTracker.logEvent("grade_click_recommand_refuse");
                            }

                            @Override
                            public void onSureClick() {
                                EventTracker.onEvent(context, "grade_click_recommand_yes");
                                EventTracker.logEvent("grade_click_recommand_yes");
                                ShareHelper.showShare(context, "真心实用！推荐大家使用奕报告", "推荐你一个不错的应用，随时查看自己在校学习生活消费等各项数据",
                                        AppEnvironment.H5_BASE_URL + "/old/mp", AppEnvironment.RESOURCE_BASE_URL + "/attachment/share_icon.png", null, "AppRecommend");
                            }
                        });
                        // The custom layout holds the close icon wired up after show() below.
                        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(ScoreResource.layout.student_score_share, null, false);
                        final ImageView imageView = (ImageView) layout.findViewById(ScoreResource.id.score3_share_cancel);
                        dialog.setConfirmText("马上安利");
                        dialog.hideTitle();
                        dialog.setConfirmTextStyle(ScoreResource.style.LargeText_White);
                        dialog.setConfirmBackground(ScoreResource.color.ybg_blue);
                        dialog.setCancelTextStyle(ScoreResource.style.LargeText_Grey);
                        dialog.setCancelText("残忍拒绝");
                        dialog.setCustomView(layout);
                        dialog.show();
                        // The close icon in the custom layout dismisses the dialog directly, so
                        // neither onCancelClick nor onSureClick runs and no event is tracked.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                    if ("01".equals(info.getSTATUS())) {
                        rank.setISLIKE("0");
                    }
                    if ("00".equals(info.getSTATUS())) {
                        rank.setISLIKE("0");
                    }
                    // The new like count and state are stored on the rank object the adapter
                    // already holds, so a notify redraws them.
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } else {
            YBGToastUtil.showError(context, "点赞失败");
        }
    }

    @Override
    public void showDetailResult(String success, String msg) {
        // Only the string "true" counts as success; any other value leaves the screen unchanged.
        if ("true".equals(success)) {
            showContentView(stateView);
            presenter.loadComments(academicYear, semester, scoreInfo.getKCDM(), 1, 3);
        }
    }

    public SwipeMenuCreator createSwipeMenuCreator() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only rows of view type 4 get the 90 dp delete item; rows of other types get no
                // swipe menu.
                if (menu.getViewType() == 4) {
                    SwipeMenuItem swipedItem = new SwipeMenuItem(context);
                    //设置背景
                    swipedItem.setBackground(ScoreResource.color.ybg_red);
                    //设置宽度
                    swipedItem.setWidth(DensityUtil2.dp2px(context, 90F));
                    //设置内容
                    swipedItem.setTitle(context.getString(ScoreResource.string.delete));
                    //设置字体大小
                    swipedItem.setTitleSize(18);
                    //设置字体颜色
                    swipedItem.setTitleColor(Color.WHITE);
                    //添加到菜单中
                    menu.addMenuItem(swipedItem);
                }
            }
        };
        return creator;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK skip both cases, and super is called in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 8914:
                    if (null != data && data.getBooleanExtra("change", false)) {
                        presenter.loadComments(academicYear, semester, scoreInfo.getKCDM(), 1, 3);
                        // The count is kept as a string: "12" is parsed, incremented and stored
                        // back as "13". A value that is not an integer makes Integer.parseInt
                        // throw.
                        scoreDetail.setPLSL(Integer.parseInt(scoreDetail.getPLSL()) + 1 + "");
                    }
                    break;
                case 8915:
                    if (null != data && data.getBooleanExtra("change", false)) {
                        presenter.loadComments(academicYear, semester, scoreInfo.getKCDM(), 1, 3);
                        // For 8915 the count is taken as returned in the "comment_num" extra
                        // instead of being incremented.
                        scoreDetail.setPLSL(data.getStringExtra("comment_num"));
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Accepts any intent; the extras are read later in initViews.
        return true;
    }

    @Override
    public String getPageName() {
        return " grade_detail";
    }

    public class MenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
        @Override
        public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            // Comments come after the score range rows, the fixed header rows and the top ranks
            int tempSize = scoreDetail.getCJQJ().size() + 4 + scoreDetail.getTOP().size() + comments.size() - 1;
            // tempSize is the list position of the last comment row. With 5 score ranges, 3 top
            // ranks and 3 comments, tempSize is 5 + 4 + 3 + 3 - 1 = 14. Position 12 maps to 3 -
            // (14 - 12) - 1 = 0, the first comment, and position 14 maps to 2, the last one.
            presenter.deleteComment(comments.get(comments.size() - (tempSize - position) - 1).getXLH());
        }
    }
}
