/*
 * Shows one market post with its comment list and liked-by users. It lets the viewer like,
 * comment, reply and report, and, depending on the menu labels, delete, hide, top, bid, reclassify
 * or change the sale status of the post. parseIntent supplies the post id, initViews builds the
 * list and calls loadDetail, and the first loadDetail success chains into loadComments and
 * loadLikes. Each loadComments success calls loadDetail again without comments so the header
 * counts follow. The fields item, pageNo and menuItems are shared by every callback. The "0"/"1"
 * flags set by successful post actions go back to the caller through finish().
 */
package com.pelnevel.android.lyyd.social.market.view;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback2;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.base.SocialDetailView;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.SocialDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.CenterListDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.StatusConfirmDialog;
import com.pelnevel.android.lyyd.social.Resources2;
import com.pelnevel.android.lyyd.social.base.SocialBaseActivity;
import com.pelnevel.android.lyyd.social.base.util.AvatarCache;
import com.pelnevel.android.lyyd.social.market.adapter.MarketCommentAdapter;
import com.pelnevel.android.lyyd.social.market.entity.MarketItemEntity;
import com.pelnevel.android.lyyd.social.market.entity.UserScore;
import com.pelnevel.android.lyyd.social.market.circle.CircleApi;
import com.pelnevel.android.lyyd.social.market.widget.CommentDialog;
import com.pelnevel.android.lyyd.social.market.widget.MarketFloatButton;
import com.pelnevel.android.lyyd.social.market.widget.MarketPostHeadHolder;
import com.pelnevel.android.lyyd.social.market.widget.MarketTopDialog;
import com.pelnevel.android.lyyd.social.market.widget.PromptDialog;
import com.pelnevel.android.lyyd.social.market.widget.TipsDialog2;
import com.pelnevel.android.lyyd.social.social.entity.CommentInfo;
import com.pelnevel.android.lyyd.social.social.entity.LikeInfo;
import com.pelnevel.android.lyyd.social.social.view.ReportActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 帖子详情
 */

public class MarkDetailActivity extends SocialBaseActivity implements SocialDetailView {
    /**
     * Post id from the "id" intent extra; the refresh, reply and comment reload paths use it
     * rather than the loaded item's id.
     */
    private String itemId;
    /**
     * Author id from the intent; initViews compares it with the signed-in user to decide whether
     * the default menu offers delete.
     */
    private String targetUserId;

    /**
     * Selects which top flag the top action works on: 0 uses hot_top with getHotTop, 2 uses
     * fresh_top with getFreshTop, and any other value makes the top action show no dialog.
     */
    private int detailType = 0;
    private boolean openComment = false;

    /**
     * Switches the whole page between loading, content, empty and error states.
     */
    private MultiStateView stateView; //状态View
    private PullToRefreshLayout refreshLayout; //列表刷新的控制view
    private ListView listView; //详情ListView
    private FrameLayout emptyFooterView; //空界面
    /**
     * Text inside the footer; shown only when the adapter holds no comments after a comment load.
     */
    private TextView emptyText;

    /**
     * Toolbar "更多" text created in initToolbar; its click opens the action menu built from
     * menuItems.
     */
    private TextView moreText;
    private MarketPostHeadHolder detailHeader;
    private TextView commentText;
    private TextView likeText;
    /**
     * Filled from item on every detail load; its clicks are dispatched by view id in
     * initListeners.
     */
    private MarketFloatButton floatButton;
    /**
     * One comment dialog shared by post replies and comment replies; created on first use and
     * retargeted afterwards.
     */
    private CommentDialog replyDialog;

    /**
     * The loaded post, null until a detail load returns at least one row; the float-button,
     * more-menu and reply handlers check it for null before acting.
     */
    private MarketItemEntity item;
    private CircleApi marketApi;
    /**
     * Holds the comment rows and reports row deletes, hides and refresh requests back through the
     * listeners set in initListeners.
     */
    private MarketCommentAdapter commentAdapter;
    /**
     * Next comment page to request; set back to 1 by every refresh path and raised by one only
     * after a full page of 10 rows.
     */
    private int pageNo = 1;
    /**
     * Labels for the more-menu; initViews fills a default list, and each successful detail load
     * replaces it with the post's own operation list.
     */
    private List<String> menuItems = new ArrayList<>();
    /**
     * Result flags returned in finish(): each stays "0" until its action succeeds and sets it to
     * "1"; hiding and deleting the post both set deleted.
     */
    private String deleted = "0";
    private String topped = "0";
    private String reopened = "0";
    private String sold = "0";
    private String classified = "0";

    @Override
    protected int getLayoutId() {
        return Resources2.layout.activity_mark_detail;
    }

    /**
     * Builds the list as the post header, the comment rows, then a permanent empty footer, seeds
     * the default menu, and starts the first detail load with comments.
     */
    @Override
    public void initViews() {
        emptyFooterView = (FrameLayout) LayoutInflater.from(context).inflate(Resources2.layout.social_comment_empty_view, null, false);
        emptyText = (TextView) emptyFooterView.findViewById(Resources2.id.social_empty_tv);
        listView = (ListView) findView(Resources2.id.common_refresh_lv);
        // The footer stays attached for the life of the list; loadComments only toggles its text,
        // so the empty message sits under the header when there are no comments.
        listView.addFooterView(emptyFooterView);
        refreshLayout = (PullToRefreshLayout) findView(Resources2.id.common_refresh_layout);
        stateView = (MultiStateView) findView(Resources2.id.common_multi_state_view);

        commentText = (TextView) findView(Resources2.id.social_fragment_post_item_tv_commient);
        likeText = (TextView) findView(Resources2.id.social_fragment_post_item_tv_like);

        floatButton = (MarketFloatButton) findView(Resources2.id.marketFloatButton);

        emptyText = (TextView) emptyFooterView.findViewById(Resources2.id.social_empty_tv);

        refreshLayout.setPullUpToLoadEnable(true); //默认打开上拉

        // The post body becomes list row 0, above every comment row.
        detailHeader = new MarketPostHeadHolder(this.context, listView);
        listView.addHeaderView(detailHeader.getView());
        marketApi = new CircleApi();

        commentAdapter = new MarketCommentAdapter(this.context,this);
        listView.setAdapter(commentAdapter);

        // Default menu used only until loadDetail succeeds, since that success replaces the whole
        // list.
        menuItems.add(context.getResources().getString(Resources2.string.scoial_copy));
        menuItems.add(context.getResources().getString(Resources2.string.scoial_report));
        // Delete is offered only when the signed-in user matches the author id passed in the
        // intent.
        if (UserManager.getUser().getUserId().equals(targetUserId)) {
            menuItems.add(context.getResources().getString(Resources2.string.scoial_delete));
        }

        // 管理员可屏蔽帖子和切换分类
        if ("true".equals(UserManager.getUser().getIsAdmin())) {
            // Both cases are empty, so detailType does not change which admin items are added
            // below.
            switch (detailType) {
                case 0:
                    break;
                case 2:
                    break;
            }
            menuItems.add(context.getResources().getString(Resources2.string.scoial_hide));
            menuItems.add("分类");
        }

        // Loading state stays until loadDetail switches to content, empty or error.
        showLoadingView(stateView);
        loadDetail(itemId, true);
    }

    /**
     * Chooses the bottom-bar like icon from the post's isLike flag: "1" gets social_like, any
     * other value gets social_like_select.
     */
    private void updateLikeIcon(MarketItemEntity item) {
        if (item.getIsLike().equals("1")) {
            likeText.setCompoundDrawablesWithIntrinsicBounds(Resources2.drawable.social_like, 0, 0, 0);
        } else {
            likeText.setCompoundDrawablesWithIntrinsicBounds(Resources2.drawable.social_like_select, 0, 0, 0);
        }
    }

    /**
     * 加载详情
     *
     * @param itemId
     */
    private void loadDetail(final String itemId, final boolean isLoadComments) {
        // The post info call returns a page list and only its first row is used; a null or empty
        // list shows the empty state, which also hides the more button and the bottom bar.
        marketApi.getPostInfo(itemId, new ListCallback2<MarketItemEntity>(MarketItemEntity.class) {
            @Override
            public void onSuccess(String total, String pageNo, String pageSize, ArrayList<MarketItemEntity> pageDatas, Object extra) {
                // 帖子详情数据
                if (pageDatas == null || pageDatas.isEmpty()) {
                    MarkDetailActivity.this.showEmptyView(MarkDetailActivity.this.stateView);
                    return;
                }
                // item is replaced wholesale on each load, so local edits such as like or top
                // state give way to the server values.
                item = pageDatas.get(0);
                // 重置菜单状态
                menuItems = item.getOperationList();

                // The float button and like icon are refreshed on every detail load, whether or
                // not comments are reloaded.
                floatButton.setData(item);
                updateLikeIcon(item);

                MarkDetailActivity.this.showContentView(MarkDetailActivity.this.stateView);

                // 首次加载时绑定数据并加载评论和点赞，否则只更新
                if(isLoadComments) {
                    detailHeader.bindData(item);
                    // Passes page "1" while the pageNo field is still 1, so the comment callback
                    // replaces the list rather than appending to it.
                    loadComments(item.getId(), "1");
                    loadLikes(item.getId());
                } else {
                    detailHeader.updateCounts(item);
                }
            }

            @Override
            public void onFailure(String total, String pageNo, String pageSize, Object extra) {
                super.onFailure(total, pageNo, pageSize, extra);
                // The callback's pageNo argument is what is shown as the toast text, and total
                // becomes the extra of the error page.
                MarkDetailActivity.this.showShortToast(pageNo);
                MarkDetailActivity.this.showStateView(MarkDetailActivity.this.stateView, Page.ERROR.extra(total));
            }

            @Override
            public void onFinish(Object extra) {
                super.onFinish(extra);
            }
        });
    }

    /**
     * 加载评论信息
     *
     * @param itemId
     * @param pageNo
     */
    private void loadComments(final String itemId, final String pageNo) {
        // Asks for page pageNo with a page size of "10"; that size must stay in step with the
        // full-page test in onSuccess.
        marketApi.getComments(itemId, pageNo, "10", new ListCallback2<CommentInfo>(CommentInfo.class) {
            @Override
            public void onSuccess(String total, String pageNo, String pageSize, ArrayList<CommentInfo> pageDatas, Object extra) {
                // Tells the adapter which post its rows belong to before the rows are set.
                commentAdapter.setCircelId(itemId);
                // Avatars are preloaded keyed by each comment author's user id and fetched from
                // the comment's avatar URL.
                AvatarCache.preloadAvatars(pageDatas, new AvatarCache.KeyAccessor<CommentInfo>() {
                    @Override
                    public String getAvatarUrl(CommentInfo commentInfo) {
                        return commentInfo.getAvatar();
                    }

                    @Override
                    public String getKey(CommentInfo commentInfo) {
                        return commentInfo.getUserId();
                    }
                });
                // Replace or append is decided by the field, not the pageNo argument: page 1
                // always goes to setData, even when null or empty, clearing old rows. Later pages
                // append only non-empty results. With 23 comments, page 1 brings 10 rows and
                // pageNo becomes 2. Page 2 brings 10 and pageNo becomes 3. Page 3 brings 3 rows,
                // which are appended, and pull-up is switched off.
                if (MarkDetailActivity.this.pageNo == 1) {
                    commentAdapter.setData(pageDatas);
                } else if (pageDatas != null && !pageDatas.isEmpty()) {
                    commentAdapter.addData(pageDatas);
                }
                // Paging advances when a full page of 10 rows arrives. Any shorter page turns
                // pull-up off until a refresh turns it back on.
                if (pageDatas != null && pageDatas.size() >= 10) {
                    MarkDetailActivity.this.pageNo++;
                } else {
                    refreshLayout.setPullUpToLoadEnable(false);
                }
                // The adapter count decides the empty message, so a later page that returns
                // nothing keeps it hidden.
                if (commentAdapter.getCount() > 0) {
                    emptyText.setVisibility(View.GONE);
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                }
                // Each comment load also re-fetches the post with isLoadComments false, so header
                // counts match the comments without looping back here.
                loadDetail(itemId,false);
            }

            @Override
            public void onFailure(String total, String pageNo, String pageSize, Object extra) {
                super.onFailure(total, pageNo, pageSize, extra);
                showShortToast(pageNo);
            }

            @Override
            public void onStart(Object extra) {
                super.onStart(extra);
                // A loading dialog covers the comment request; onFinish dismisses it and ends the
                // pull-to-refresh animation.
                LoadingUtil.showLoading(MarkDetailActivity.this.context, false);
            }

            @Override
            public void onFinish(Object extra) {
                super.onFinish(extra);
                LoadingUtil.dismiss();
                refreshLayout.setRefreshing(false); //关闭刷新
            }
        });
    }

    /**
     * Wires the float button, more-menu, bottom bar, pull-to-refresh, adapter callbacks and row
     * clicks; every handler reads the shared item and pageNo fields at click time.
     */
    @Override
    public void initListeners() {
        floatButton.setOnClickBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All float-button actions need the loaded post, so clicks before the first detail
                // load are ignored.
                if(item!=null) {
                    int id = v.getId();
                    if (id == Resources2.id.imgSold) {
                        // Marks the post sold after confirmation with the same turnover request as
                        // sellItem, but behind a LoadingUtil spinner; a "true" reply sets sold and
                        // status "1" and closes the screen through finish().
                        TipsDialog2 dialog = new TipsDialog2(context,"确认为已成交？");
                        dialog.setOnConfirmListener(new TipsDialog2.TipsConfirmListener() {
                            @Override
                            public void onConfirm() {
                                marketApi.turnover(item.getId(), new ObjectCallback<String>(String.class) {
                                    @Override
                                    public void onSuccess(String total, String pageNo, String pageSize, String pageDatas, Object extra) {
                                        if("true".equals(pageDatas)) {
                                            sold = "1";
                                            item.setMarketStatus("1");
                                            finish();
                                        } else {
                                            showShortToast("请求失败，请重试");
                                        }
                                    }

                                    @Override
                                    public void onStart(Object extra) {
                                        super.onStart(extra);
                                        LoadingUtil.showLoading(MarkDetailActivity.this.context, false);
                                    }

                                    @Override
                                    public void onFailure(String total, String pageNo, String pageSize, Object extra) {
                                        super.onFailure(total, pageNo, pageSize, extra);
                                        MarkDetailActivity.this.showShortToast(pageNo);
                                    }

                                    @Override
                                    public void onFinish(Object extra) {
                                        super.onFinish(extra);
                                        LoadingUtil.dismiss();
                                    }
                                });
                            }
                        });
                        dialog.show();
                    } else if (id == Resources2.id.imgPost) {
                        // Opens the posting screen for a new post while this screen stays open.
                        openActivity(new Intent(context, MarketPostActivity.class));
                    } else if (id == Resources2.id.imgReSell) {
                        // The cast inside the callback relies on context being this activity.
                        ConfirmDialog dialog1 = new ConfirmDialog(context, "是否设置状态为重新上架", new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                ((MarkDetailActivity) context).dismissLoadingDialog();
                                reopenItem();
                            }
                        });
                        dialog1.show();
                    } else if (id == Resources2.id.imgTop) {
                        // Topping from the float button is a paid bid: the user's scores are
                        // fetched first, then the bid dialog is shown.
                        showBidDialog(item.getId());
                    }
                }
            }
        });

        // Dispatches on the chosen label by comparing it with the same string resources used to
        // build the menu, plus literal sale-status labels; a label matching no branch does
        // nothing.
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    SocialDialog dialog = new SocialDialog(context, new SocialDialog.OnActionSelectListener() {
                        @Override
                        public void onActionSelect(String action) {
                            if (context.getResources().getString(Resources2.string.scoial_copy).equals(action)) {
                                LoadingUtil.copyToClipboard(context, item.getContent());
                                BaseToastUtil.showMsg(context, "已复制");
                            } else if (context.getResources().getString(Resources2.string.scoial_delete).equals(action)) {
                                ConfirmDialog dialog = new ConfirmDialog(context, "是否删除帖子", new ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        MarkDetailActivity.this.dismissLoadingDialog();
                                        deleteItem();
                                    }
                                });
                                dialog.show();
                            } else if (context.getResources().getString(Resources2.string.scoial_top).equals(action)) {
                                // The top action toggles: a "0" flag for the current detailType
                                // offers topping ("up"), any other flag offers removing it
                                // ("down").
                                if(detailType == 0) {
                                    if("0".equals(item.getHotTop())) {
                                        new ConfirmDialog(context,"是否置顶帖子",new ConfirmCallback(){
                                            @Override
                                            public void onConfirm() {
                                                MarkDetailActivity.this.dismissLoadingDialog();
                                                setTop(item.getId(),"hot_top","up");
                                            }
                                        }).show();
                                    } else {
                                        new ConfirmDialog(context,"是否取消置顶帖子", new ConfirmCallback() {
                                            @Override
                                            public void onConfirm() {
                                                MarkDetailActivity.this.dismissLoadingDialog();
                                                setTop(item.getId(),"hot_top","down");
                                            }
                                        }).show();
                                    }
                                } else if(detailType == 2) {
                                    if("0".equals(item.getFreshTop())) {
                                        new ConfirmDialog(context, "是否置顶帖子", new ConfirmCallback() {
                                            @Override
                                            public void onConfirm() {
                                                MarkDetailActivity.this.dismissLoadingDialog();
                                                setTop(item.getId(),"fresh_top","up");
                                            }
                                        }).show();
                                    } else {
                                        new ConfirmDialog(context, "是否取消置顶帖子", new ConfirmCallback() {
                                            @Override
                                            public void onConfirm() {
                                                MarkDetailActivity.this.dismissLoadingDialog();
                                                setTop(item.getId(),"fresh_top","down");
                                            }
                                        }).show();
                                    }
                                }
                            } else if (context.getResources().getString(Resources2.string.scoial_report).equals(action)) {
                                // ReportActivity is told the report comes from the market and
                                // which post is reported.
                                Intent intent = new Intent(context, ReportActivity.class);
                                intent.putExtra("fromMarket",true);
                                intent.putExtra("id", item.getId());
                                openActivity(intent);
                            } else if (context.getResources().getString(Resources2.string.scoial_hide).equals(action)) {
                                ConfirmDialog dialog = new ConfirmDialog(context, "是否屏蔽帖子", new ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        hideItem();
                                    }
                                });
                                dialog.show();
                            } else if ("重新上架".equals(action)) {
                                ConfirmDialog dialog1 = new ConfirmDialog(context, "是否设置状态为重新上架", new ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        ((MarkDetailActivity) context).dismissLoadingDialog();
                                        reopenItem();
                                    }
                                });
                                dialog1.show();
                            } else if ("已成交".equals(action)) {
                                StatusConfirmDialog dialog1 = new StatusConfirmDialog(context, "是否设置状态为已成交", new ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        ((MarkDetailActivity) context).dismissLoadingDialog();
                                        sellItem();
                                    }
                                });
                                dialog1.show();
                            } else if (context.getResources().getString(Resources2.string.social_classify).equals(action)) {
                                // Reclassifying flips between types: a post of type "1" is moved
                                // to "2", and any other type is moved to "1".
                                if (item.getType().equals("1")) {
                                    new ConfirmDialog(context, "是否把帖子切换为集市", new ConfirmCallback() {
                                        @Override
                                        public void onConfirm() {
                                            changeCategory(item.getId(), "2");
                                        }
                                    }).show();
                                } else {
                                    new ConfirmDialog(context, "是否把帖子切换为校圈", new ConfirmCallback() {
                                        @Override
                                        public void onConfirm() {
                                            changeCategory(item.getId(), "1");
                                        }
                                    }).show();
                                }
                            }
                        }
                    }, menuItems);
                    dialog.show();
                } else {
                    // Before the post loads there is no menu to show, only a no-data toast.
                    BaseToastUtil.showMsg(context, getString(Resources2.string.has_no_data));
                }
            }
        });

        commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplyDialog();
            }
        });

        // Updates the like locally before the server answers: the opposite state is sent, and the
        // count, flag, bottom icon and header change at once. A "true" reply then makes
        // setLikeState reload the liked-by list.
        likeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count that is null or not a number leaves likeNum at 0. If item itself is
                // still null, the getter throws here, the exception is only printed, and the null
                // check below skips the toggle.
                int likeNum = 0;
                try {
                    likeNum = Integer.parseInt(item.getLikeNum());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (item != null) {
                    if("1".equals(item.getIsLike())) {
                        setLikeState(item.getId(), "0");
                        item.setLikeNum((likeNum + 1) + "");
                        likeText.setCompoundDrawablesWithIntrinsicBounds(Resources2.drawable.social_like_select, 0, 0, 0);
                        item.setIsLike("0");
                        detailHeader.updateLikeState(item, "0");
                    } else {
                        setLikeState(item.getId(), "1");
                        item.setLikeNum((likeNum - 1) + "");
                        item.setIsLike("1");
                        likeText.setCompoundDrawablesWithIntrinsicBounds(Resources2.drawable.social_like, 0, 0, 0);
                        detailHeader.updateLikeState(item, "1");
                    }
                }
            }
        });

        // A pull-down refresh restarts paging: page 1 replaces the list, and pull-up is switched
        // back on because an earlier short page may have turned it off.
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                refreshLayout.setPullUpToLoadEnable(true);
                loadComments(itemId, String.valueOf(pageNo));
            }

            // Load-more requests whatever page the last full page advanced pageNo to.
            @Override
            public void onLoadMore() {
                loadComments(itemId, String.valueOf(pageNo));
            }
        });

        // Deletes reported by the adapter are sent directly; no dialog is shown on this path.
        commentAdapter.setOnClickDeleteListener(new MarketCommentAdapter.OnDeleteCommentListener() {
            @Override
            public void onDelete(String postId,String commentId) {
                deleteComment(postId, commentId);
            }
        });

        // 评论刷新
        commentAdapter.setOnGetCommentListener(new MarketCommentAdapter.OnCommentRefreshListener() {
            @Override
            public void onRefresh(String postId) {
                pageNo = 1;
                refreshLayout.setPullUpToLoadEnable(true);
                loadComments(itemId,String.valueOf(pageNo));
            }
        });

        // The adapter's post id argument is not used; only the comment id is sent.
        commentAdapter.setOnHideCommentListener(new MarketCommentAdapter.OnHideCommentListener() {
            @Override
            public void onHide(String itemId,String commentId) {
                hideCommentById(commentId);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the post header, so comment rows start at position 1 and the adapter
                // index is position - 1.
                if(position == 0 || commentAdapter==null || commentAdapter.isEmpty()) return;
                CommentInfo comment = commentAdapter.getItem(position-1);
                // Admins get a menu with the hide option unless the comment is already hidden
                // (status "2"): own hidden comments go straight to delete, others' to reply.
                if("true".equals(UserManager.getUser().getIsAdmin())) {
                    if(comment.getUserId().equals(UserManager.getUser().getUserId())) {
                        if("2".equals(comment.getStatus()))
                            confirmDeleteComment(comment);
                        else
                            showCommentMenu(comment, Arrays.asList("屏蔽","删除评论"));
                    } else {
                        if("2".equals(comment.getStatus()))
                            replyComment(comment);
                        else
                            showCommentMenu(comment, Arrays.asList("屏蔽","回复评论"));
                    }
                } else {
                    if(comment.getUserId().equals(UserManager.getUser().getUserId())) {
                        confirmDeleteComment(comment);
                    } else {
                        replyComment(comment);
                    }
                }
            }
        });
    }

    /**
     * Shows the given labels and maps the chosen one to confirm-delete, reply or confirm-hide; any
     * other label passed in does nothing when picked.
     */
    private void showCommentMenu(final CommentInfo comment, List<String> menu) {
        CenterListDialog dialog = new CenterListDialog(this, new CenterListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(String action) {
                switch (action) {
                    case "删除评论":
                        confirmDeleteComment(comment);
                        break;
                    case "回复评论":
                        replyComment(comment);
                        break;
                    case "屏蔽":
                        confirmHideComment(comment);
                        break;
                }
            }
        }, menu);
        dialog.show();
    }

    /**
     * Confirms, then hides the comment by id; a successful hide reloads the first page and the
     * post counts.
     */
    private void confirmHideComment(final CommentInfo comment) {
        StatusConfirmDialog dialog = new StatusConfirmDialog(context, "是否屏蔽评论", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                MarkDetailActivity.this.dismissLoadingDialog();
                hideCommentById(comment.getId());
            }
        });
        dialog.show();
    }

    /**
     * Deletes against the loaded post's id, so item must be set when this runs.
     */
    private void confirmDeleteComment(final CommentInfo comment) {
        StatusConfirmDialog dialog = new StatusConfirmDialog(context, "是否删除评论", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                MarkDetailActivity.this.dismissLoadingDialog();
                deleteComment(item.getId(),comment.getId());
            }
        });
        dialog.show();
    }

    /**
     * Reuses one dialog: the first call creates it with this comment as target and a callback that
     * reloads page 1; later calls only retarget it. The callback from whichever of replyComment or
     * showReplyDialog created it stays in place.
     */
    private void replyComment(CommentInfo comment) {
        if(replyDialog==null) {
            replyDialog = new CommentDialog(this.context, comment.getUserId(),
                    comment.getUserType(), comment.getUserSchool(),
                    comment.getId(), comment.getCircleId(), comment.getNickName(),
                    new CommentDialog.CommentCallback() {
                        @Override
                        public void onSubmitted(String count) {
                            // Closes the keyboard and restarts paging so the new reply shows on a
                            // fresh page 1.
                            LoadingUtil.hideSoftInput(context, getWindow().getDecorView());
                            pageNo = 1;
                            refreshLayout.setPullUpToLoadEnable(true);
                            loadComments(item.getId(),String.valueOf(pageNo));
                        }
                    });
        } else {
            replyDialog.updateComment(comment.getUserId(), comment.getUserType(), comment.getUserSchool(),
                    comment.getId(), comment.getCircleId(), comment.getNickName());
        }
        replyDialog.show();
    }

    /**
     * Marks the post sold from the more-menu; it needs a loaded post with an id. Only a "true"
     * reply sets sold and status "1" and closes the screen, and any other reply shows a retry
     * toast.
     */
    private void sellItem() {
        if(item==null || TextUtils.isEmpty(item.getId()))
            return;
        marketApi.turnover(item.getId(), new ObjectCallback<String>(String.class) {
            @Override
            public void onSuccess(String total, String pageNo, String pageSize, String pageDatas, Object extra) {
                if("true".equals(pageDatas)) {
                    sold = "1";
                    item.setMarketStatus("1");
                    finish();
                } else {
                    showShortToast("请求失败，请重试");
                }
            }

            @Override
            public void onStart(Object extra) {
                super.onStart(extra);
                MarkDetailActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onFailure(String total, String pageNo, String pageSize, Object extra) {
                super.onFailure(total, pageNo, pageSize, extra);
                showShortToast(pageNo);
            }

            @Override
            public void onFinish(Object extra) {
                super.onFinish(extra);
                MarkDetailActivity.this.dismissLoadingDialog();
            }
        });
    }

    /**
     * Puts a post back on sale; a "true" reply sets reopened and status "0" and closes the screen,
     * and any other reply shows a retry toast.
     */
    private void reopenItem() {
        if(item==null || TextUtils.isEmpty(item.getId()))
            return;
        marketApi.reGrounding(item.getId(), new ObjectCallback<String>(String.class) {
            @Override
            public void onSuccess(String total, String pageNo, String pageSize, String pageDatas, Object extra) {
                if("true".equals(pageDatas)) {
                    reopened = "1";
                    item.setMarketStatus("0");
                    finish();
                } else {
                    showShortToast("操作失败，请重试");
                }
            }

            @Override
            public void onFailure(String total, String pageNo, String pageSize, Object extra) {
                super.onFailure(total, pageNo, pageSize, extra);
                MarkDetailActivity.this.showShortToast(pageNo);
            }

            @Override
            public void onFinish(Object extra) {
                super.onFinish(extra);
                MarkDetailActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onStart(Object extra) {
                super.onStart(extra);
                MarkDetailActivity.this.dismissLoadingDialog();
            }
        });
    }

    /**
     * Moves the post to the other category; on success the new type is written into item and
     * classified is set before finish() returns them. type is captured by the callback, so it must
     * stay effectively final.
     */
    private void changeCategory(final String itemId, String type) {
        marketApi.alterClassify(itemId, type, new ObjectCallback<String>(String.class) {
            @Override
            public void onSuccess(String total, String pageNo, String pageSize, String pageDatas, Object extra) {
                if (itemId != null) {
                    // 分类发生改变
                    classified = "1";
                    item.setType(type);
                    finish();
                }
            }

            @Override
            public void onFailure(String total, String pageNo, String pageSize, Object extra) {
                super.onFailure(total, pageNo, pageSize, extra);
                showShortToast(pageNo);
            }

            @Override
            public void onStart(Object extra) {
                super.onStart(extra);
                MarkDetailActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onFinish(Object extra) {
                super.onFinish(extra);
                MarkDetailActivity.this.dismissLoadingDialog();
            }
        });
    }

    /**
     * Fetches the user's scores before bidding: a null result shows nothing, and an existTop of
     * "true" first shows a prompt whose confirm opens the bid dialog. Otherwise the bid dialog
     * opens directly.
     */
    private void showBidDialog(final String itemId) {
        marketApi.getUserScores(new ObjectCallback<UserScore>(UserScore.class) {
            @Override
            public void onSuccess(String total, String pageNo, String pageSize, final UserScore pageDatas, Object extra) {
                if(pageDatas != null) {
                    if("true".equals(pageDatas.existTop)) {
                        PromptDialog promptDialog = new PromptDialog(context, getString(Resources2.string.market_existtop_tips), new PromptDialog.PromptConfirmListener() {
                            @Override
                            public void onConfirm() {
                                MarketTopDialog dialog = new MarketTopDialog(context, pageDatas, new MarketTopDialog.OnScoreConfirmListener() {
                                    @Override
                                    public void onScoreConfirmed(int range, int score,int beanCount) {
                                        submitBid(range, score, beanCount, itemId);
                                    }
                                });
                                dialog.show();
                            }
                        });
                        promptDialog.show();
                    } else {
                        MarketTopDialog dialog = new MarketTopDialog(context, pageDatas, new MarketTopDialog.OnScoreConfirmListener() {
                            @Override
                            public void onScoreConfirmed(int range, int score,int beanCount) {
                                submitBid(range, score, beanCount, itemId);
                            }
                        });
                        dialog.show();
                    }
                }
            }

            @Override
            public void onFailure(String total, String pageNo, String pageSize, Object extra) {
                super.onFailure(total, pageNo, pageSize, extra);
                MarkDetailActivity.this.showShortToast(pageNo);
            }

            @Override
            public void onStart(Object extra) {
                super.onStart(extra);
                MarkDetailActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onFinish(Object extra) {
                super.onFinish(extra);
                MarkDetailActivity.this.dismissLoadingDialog();
            }
        });
    }

    // 提交竞价信息
    private void submitBid(int range, int score,int beanCount,String itemId) {
        // The three numbers are sent as strings; only a reply other than "true" produces a toast,
        // success is silent and the screen stays open.
        marketApi.addTop(String.valueOf(range), String.valueOf(score),String.valueOf(beanCount),itemId, new ObjectCallback<String>(String.class) {
            @Override
            public void onSuccess(String total, String pageNo, String pageSize, String pageDatas, Object extra) {
                if(!"true".equals(pageDatas)) {
                    showShortToast("竞价失败，请重试");
                }
            }

            @Override
            public void onFailure(String total, String pageNo, String pageSize, Object extra) {
                showShortToast(pageNo);
            }

            @Override
            public void onFinish(Object extra) {
                MarkDetailActivity.this.dismissLoadingDialog();
            }
        });
    }

    /**
     * Hides the whole post; success is returned as deleted = "1", the same flag deleteItem sets.
     */
    private void hideItem() {
        marketApi.hideCircle(item.getId(), new ObjectCallback<String>(String.class) {
            @Override
            public void onSuccess(String total, String pageNo, String pageSize, String pageDatas, Object extra) {
                if("true".equals(pageDatas)) {
                    deleted = "1";
                    finish();
                } else {
                    showShortToast("操作失败，请重试");
                }
            }

            @Override
            public void onFailure(String total, String pageNo, String pageSize, Object extra) {
                super.onFailure(total, pageNo, pageSize, extra);
                MarkDetailActivity.this.showShortToast(pageNo);
            }

            @Override
            public void onStart(Object extra) {
                super.onStart(extra);
                LoadingUtil.showLoading(context, false);
            }

            @Override
            public void onFinish(Object extra) {
                super.onFinish(extra);
                LoadingUtil.dismiss();
            }
        });
    }

    /**
     * 置顶或取消置顶
     *
     * @param itemId
     * @param status hot_top 或 fresh_top
     * @param topType up 或 down
     */
    private void setTop(final String itemId, String status,String topType) {
        marketApi.stickCircle(itemId, status, topType, new ObjectCallback<String>(String.class) {
            @Override
            public void onSuccess(String total, String pageNo, String pageSize, String pageDatas, Object extra) {
                if ("true".equals(pageDatas)) {
                    topped = "1";
                    // 更新页面置顶状态
                    if(detailType == 0) {
                        // Flips the flag locally between "0" and a non-"0" value, so the next menu
                        // choice offers the opposite action without reloading the post.
                        if ("0".equals(item.getHotTop())) {
                            item.setHotTop("11111");
                        } else {
                            item.setHotTop("0");
                        }
                    } else if(detailType == 2) {
                        if ("0".equals(item.getFreshTop())) {
                            item.setFreshTop("11111");
                        } else {
                            item.setFreshTop("0");
                        }
                    }
                    detailHeader.updateTopVisibility(item);
                }
            }

            @Override
            public void onFailure(String total, String pageNo, String pageSize, Object extra) {
                super.onFailure(total, pageNo, pageSize, extra);
                MarkDetailActivity.this.showShortToast(pageNo);
            }

            @Override
            public void onFinish(Object extra) {
                super.onFinish(extra);
                LoadingUtil.dismiss();
            }

            @Override
            public void onStart(Object extra) {
                super.onStart(extra);
                LoadingUtil.showLoading(MarkDetailActivity.this.context,false);
            }
        });
    }

    /**
     * Deletes the post; here any non-null reply counts as success and closes the screen with
     * deleted = "1".
     */
    private void deleteItem() {
        marketApi.deleteCircle(item.getId(), new ObjectCallback<String>(String.class) {
            @Override
            public void onSuccess(String total, String pageNo, String pageSize, String pageDatas, Object extra) {
                if (pageDatas != null) {
                    deleted = "1";
                    finish();
                }
            }

            @Override
            public void onFailure(String total, String pageNo, String pageSize, Object extra) {
                super.onFailure(total, pageNo, pageSize, extra);
                showShortToast(pageNo);
            }

            @Override
            public void onFinish(Object extra) {
                super.onFinish(extra);
                LoadingUtil.dismiss();
            }

            @Override
            public void onStart(Object extra) {
                super.onStart(extra);
                LoadingUtil.showLoading(context, false);
            }
        });
    }

    /**
     * Replies to the post itself: the author and the post id are passed, with empty strings where
     * replyComment passes the comment id and nickname.
     */
    private void showReplyDialog() {
        if(item==null) return;
        if(replyDialog==null) {
            replyDialog = new CommentDialog(this.context, item.getUserId(),item.getUserType(), item.getUserSchool(),"",
                    item.getId(),"",new CommentDialog.CommentCallback() {
                @Override
                public void onSubmitted(String count) {
                    LoadingUtil.hideSoftInput(context, getWindow().getDecorView());
                    pageNo = 1;
                    refreshLayout.setPullUpToLoadEnable(true);
                    loadComments(itemId,String.valueOf(pageNo));
                }
            });
        } else {
            replyDialog.updateComment(item.getUserId(),item.getUserType(), item.getUserSchool(),"",
                    item.getId(),"");
        }
        replyDialog.show();
    }

    /**
     * Sends the new like state; on "true" the liked-by list is reloaded, and the local changes
     * made by the click handler are kept whatever the reply.
     */
    private void setLikeState(String itemId, String likeState) {
        marketApi.setLike(itemId, likeState, new ObjectCallback<String>(String.class) {
            @Override
            public void onSuccess(String total, String pageNo, String pageSize, String pageDatas, Object extra) {
                if ("true".equals(pageDatas)) {
                    loadLikes(item.getId()); // 获取点赞列表
                }
            }

            @Override
            public void onFailure(String total, String pageNo, String pageSize, Object extra) {
                super.onFailure(total, pageNo, pageSize, extra);
                showShortToast(pageNo);
            }

            @Override
            public void onFinish(Object extra) {
                super.onFinish(extra);
                LoadingUtil.dismiss();
            }

            @Override
            public void onStart(Object extra) {
                super.onStart(extra);
                LoadingUtil.showLoading(context, false);
            }
        });
    }

    /**
     * Only success is handled; otherwise the header keeps its previous liked-by users.
     */
    private void loadLikes(String circleId) {
        marketApi.getLikes(circleId, new ListCallback2<LikeInfo>(LikeInfo.class) {
            @Override
            public void onSuccess(String total, String pageNo, String pageSize, ArrayList<LikeInfo> pageDatas, Object extra) {
                detailHeader.setLikeUsers(pageDatas);
            }
        });
    }

    /**
     * On success paging restarts and page 1 is reloaded along with the post, so the header counts
     * follow the hidden comment.
     */
    private void hideCommentById(String commentId) {
        marketApi.hideComment(commentId, new ObjectCallback<String>(String.class) {
            @Override
            public void onSuccess(String total, String pageNo, String pageSize, String pageDatas, Object extra) {
                MarkDetailActivity.this.pageNo = 1;
                refreshLayout.setPullUpToLoadEnable(true);
                loadComments(itemId, String.valueOf(MarkDetailActivity.this.pageNo));
                loadDetail(itemId, false);
            }

            @Override
            public void onFailure(String total, String pageNo, String pageSize, Object extra) {
                super.onFailure(total, pageNo, pageSize, extra);
                MarkDetailActivity.this.showShortToast(pageNo);
            }

            @Override
            public void onStart(Object extra) {
                super.onStart(extra);
                LoadingUtil.showLoading(context, false);
            }

            @Override
            public void onFinish(Object extra) {
                super.onFinish(extra);
                LoadingUtil.dismiss();
            }
        });
    }

    /**
     * Same refresh sequence as hideCommentById; contentId goes only to the request, while the
     * reloads use the intent's itemId.
     */
    private void deleteComment(String contentId, String commentId) {
        marketApi.deleteComment(contentId, commentId, new ObjectCallback<String>(String.class) {
            @Override
            public void onSuccess(String total, String pageNo, String pageSize, String pageDatas, Object extra) {
                MarkDetailActivity.this.pageNo = 1;
                refreshLayout.setPullUpToLoadEnable(true);
                loadComments(itemId, String.valueOf(MarkDetailActivity.this.pageNo));
                loadDetail(itemId,false);
            }

            @Override
            public void onFailure(String total, String pageNo, String pageSize, Object extra) {
                super.onFailure(total, pageNo, pageSize, extra);
                MarkDetailActivity.this.showShortToast(pageNo);
            }

            @Override
            public void onStart(Object extra) {
                super.onStart(extra);
                LoadingUtil.showLoading(context, false);
            }

            @Override
            public void onFinish(Object extra) {
                super.onFinish(extra);
                LoadingUtil.dismiss();
            }
        });
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Every close goes through here and sets RESULT_OK with the serialized item (null if never
     * loaded) and the five "0"/"1" flags, so the caller gets a result even when the user leaves
     * without acting.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("post_entity", item);
        intent.putExtra("is_delete", deleted);
        intent.putExtra("is_zhiding",topped);
        intent.putExtra("is_reopen",reopened);
        intent.putExtra("is_finish",sold);
        intent.putExtra("is_classify", classified);
        intent.putExtras(bundle);
        this.setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * Reads from getIntent() rather than the intent passed in, casts both ids to String and always
     * returns true.
     */
    @Override
    public boolean parseIntent(Intent intent) {
        itemId = (String) this.getIntent().getSerializableExtra("id");
        targetUserId = (String) this.getIntent().getSerializableExtra("targetUserId");
        detailType = getIntent().getIntExtra("type",0);
        openComment = getIntent().getBooleanExtra("is_commetn",false);
        return true;
    }

    /**
     * moreText exists only after this runs; its click listener and the visibility changes in
     * showEmptyView and showContentView use it.
     */
    @Override
    public void initToolbar(ToolbarHolder builder) {
        builder.setTitle(context.getResources().getString(Resources2.string.detail));
        moreText = builder.setRightText("更多");
        moreText.setEnabled(true);
        moreText.setTextColor(context.getResources().getColor(Resources2.color.ybg_blue));
        moreText.setTextSize(16);
        moreText.setGravity(Gravity.CENTER);
        moreText.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        moreText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Retry path: with a post loaded it reloads page 1 of comments and the likes, and the detail
     * fetch that loadComments ends with brings back the content view. Without a post it repeats
     * the first full load if an id is known, and with neither it does nothing.
     */
    @Override
    public void showNetworkError() {
        if(item!=null) {
            showLoadingView(stateView);
            pageNo = 1;
            refreshLayout.setPullUpToLoadEnable(true);
            loadComments(item.getId(),String.valueOf(pageNo));
            loadLikes(item.getId());
        } else if(!TextUtils.isEmpty(itemId)) {
            showLoadingView(stateView);
            loadDetail(itemId, true);
        }
    }

    /**
     * Besides the empty state, hides the more button and the bottom bar so no actions are offered
     * without a post.
     */
    @Override
    public void showEmptyView(MultiStateView multiStateView) {
        super.showEmptyView(multiStateView);
        moreText.setVisibility(View.GONE);
        findView(Resources2.id.layoutBottom).setVisibility(View.GONE);
    }

    /**
     * Shows the more button and the bottom bar again whenever content is displayed.
     */
    @Override
    public void showContentView(MultiStateView multiStateView) {
        super.showContentView(multiStateView);
        moreText.setVisibility(View.VISIBLE);
        findView(Resources2.id.layoutBottom).setVisibility(View.VISIBLE);
    }

    /**
     * Redraws avatars: the header is rebound only once a post is loaded, and the comment rows are
     * redrawn from the adapter's current data.
     */
    @Override
    protected void refreshAvatars() {
        if(detailHeader!=null && item!=null) detailHeader.bindData(item);
        if(commentAdapter!=null) commentAdapter.notifyDataSetChanged();
    }

    /**
     * A reply dialog still showing is dismissed before the activity and its window go away.
     */
    @Override
    protected void onDestroy() {
        if(replyDialog!=null && replyDialog.isShowing()) {
            replyDialog.dismiss();
        }
        super.onDestroy();
    }
}
