/*
 * Shows a paged, pull-to-refresh list of market posts, which can be narrowed to buy, sell or deal
 * posts, and keeps the list in step with actions taken on single items. Paging rests on two shared
 * fields. lastId holds the id of the last loaded item, where "-1" means the first page, which
 * replaces the adapter contents, and any other value appends the next page. dataSource chooses
 * which loader a load-more call repeats. Pull-to-refresh, a new post (request 555) and some
 * results from the detail screen (request 666) reload the first unfiltered page. The
 * MarketPostCallback methods remove an item by id or change its status, and onScoreLoaded opens
 * dialogs that lead to submitBid.
 */
package com.pelnevel.android.lyyd.social.market.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback2;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.social.R;
import com.pelnevel.android.lyyd.social.base.SocialBaseActivity;
import com.pelnevel.android.lyyd.social.base.util.AvatarCache;
import com.pelnevel.android.lyyd.social.market.adapter.MarketItemAdapter;
import com.pelnevel.android.lyyd.social.market.entity.MarketItemEntity;
import com.pelnevel.android.lyyd.social.market.entity.UserScore;
import com.pelnevel.android.lyyd.social.market.presenter.MarketRequest;
import com.pelnevel.android.lyyd.social.market.widget.MarketFilterPopup;
import com.pelnevel.android.lyyd.social.market.widget.MarketTopDialog;
import com.pelnevel.android.lyyd.social.market.widget.PromptDialog;

import java.util.ArrayList;

public class MarketActivity extends SocialBaseActivity implements MarketPostCallback {

    private PullToRefreshLayout refreshLayout;
    private boolean refreshing = false;
    private ListView listView;
    private MultiStateView stateView;
    /**
     * Opens the post screen with request code 555; onActivityResult reloads the first page when
     * that screen returns RESULT_OK.
     */
    private ImageView marketButton;
    private MarketItemAdapter adapter;
    /**
     * A single request object for all loads; each load installs a new listener on it just before
     * it issues the call, so the newest listener handles the reply.
     */
    private MarketRequest presenter;
    // id of the last loaded item; "-1" requests the first page
    private String lastId = "-1";
    /**
     * Decides which loader onLoadMore calls. It also decides whether a status callback changes an
     * item's status in place (ALL) or removes the item (any filter).
     */
    private GET_DATA_SOURCE dataSource = GET_DATA_SOURCE.ALL;

    @Override
    public void onMessage(String message) {
        showShortToast(message);
    }

    @Override
    public void onFinish() {
        dismissLoadingDialog();
    }

    @Override
    public void onError(String id) {
        // A null id is ignored; otherwise the item with that id is taken out of the adapter.
        if (id != null) {
            removeItem(id);
        }
    }

    @Override
    public void onFailure(String id) {
        if (id != null) {
            removeItem(id);
        }
    }

    @Override
    public void onWarning(String id) {
        if (id != null) {
            // In the unfiltered list the item stays and gets status "0", the code onActivityResult
            // uses for a reopened item; a filtered list removes the item instead.
            if (dataSource == GET_DATA_SOURCE.ALL) {
                adapter.switchMatketStatus(id, "0");
            } else {
                removeItem(id);
            }

        }
    }

    @Override
    public void onInfo(String id) {
        if (id != null) {
            // Counterpart of onWarning with status "1", the code onActivityResult uses for a
            // finished item.
            if (dataSource == GET_DATA_SOURCE.ALL) {
                adapter.switchMatketStatus(id, "1");
            } else {
                removeItem(id);
            }
        }
    }

    @Override
    public void onScoreLoaded(final String itemId, final UserScore score) {
        if (score != null) {
            if ("true".equals(score.existTop)) {
                new PromptDialog(context, getString(R.string.market_existtop_tips), new PromptDialog.PromptConfirmListener() {
                    @Override
                    public void onConfirm() {
                        new MarketTopDialog(context, score, new MarketTopDialog.OnScoreConfirmListener() {
                            @Override
                            public void onScoreConfirmed(int bidduration, int unitprice, int usescores) {
                                submitBid(bidduration, unitprice, usescores, itemId);
                            }
                        }).show();
                    }
                }).show();
            } else {
                new MarketTopDialog(context, score, new MarketTopDialog.OnScoreConfirmListener() {
                    @Override
                    public void onScoreConfirmed(int bidduration, int unitprice, int usescores) {
                        submitBid(bidduration, unitprice, usescores, itemId);
                    }
                }).show();
            }
        }
    }

    @Override
    public void onComplete(String id) {
        if (id != null) {
            removeItem(id);
        }
    }

    /**
     * Turns the three ints into strings and sends them with the item id through the trade
     * listener. A success reply whose flag is not "true" still counts as a failed bid and shows a
     * retry toast. A successful bid does not reload the list.
     */
    private void submitBid(int bidduration, int unitprice, int usescores, String itemId){

        presenter.setTradeListener(new ObjectCallback<String>(String.class) {
            @Override
            public void onSuccess(String retCode, String message, String retMap, String flag, Object envMap) {
                if (!"true".equals(flag)) {
                    showShortToast("竞价失败，请重试");
                }
            }

            @Override
            public void onFailure(String retCode, String message, String retMap, Object envMap) {
                showShortToast(message);
            }

            @Override
            public void onFinish(Object callbackTag) {
                dismissLoadingDialog();
            }
        }).loadTrades(String.valueOf(bidduration), String.valueOf(unitprice), String.valueOf(usescores), itemId);
    }

    @Override
    public void onSuccess(String id) {
        // Resets paging and reloads the first page through the unfiltered loader. dataSource is
        // left as it is.
        refreshing = true;
        dismissLoadingDialog();
        lastId = "-1";
        loadItems(lastId);
    }

    /**
     * Each filter maps to the arguments of loadFilteredItems: BUY sends status "1", SELL sends
     * status "0", DEAL sends deal "1", and ALL uses loadItems.
     */
    enum GET_DATA_SOURCE {
        ALL, BUY, SELL, DEAL
    }

    private void removeItem(String id) {
        // Does nothing before initViews has created the adapter.
        if (adapter != null) {
            adapter.removeData(id);
        }
    }


    @Override
    protected void refreshAvatars() {
        // Redraws the visible rows so that avatars now in the cache appear.
        if (null != adapter){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initViews() {
        // The presenter and adapter must exist before the loadItems call at the end of this
        // method, because the load callback writes into the adapter.
        presenter = new MarketRequest();
        listView = (ListView) findView(R.id.common_refresh_lv);
        listView.setDivider(null);
        refreshLayout = (PullToRefreshLayout) findView(R.id.common_refresh_layout);
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        marketButton = (ImageView) findView(R.id.marketBtn);
        refreshLayout.setPullUpToLoadEnable(true);
        // The loading state stays until the first page's callback switches it to content, empty or
        // error.
        showLoadingView(stateView);
        adapter = new MarketItemAdapter(context);
        adapter.setOnClickCommentListener(new MarketItemAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(MarketItemEntity marketItemEntity, int position) {
                // Adds the header count to turn the adapter position into a ListView position, the
                // same kind the row click listener passes to openDetail. For example, with one
                // header, adapter position 3 becomes 4.
                openDetail(position + listView.getHeaderViewsCount(), true);
            }
        });
        listView.setAdapter(adapter);
        // lastId is still "-1" here, so this first load replaces the list.
        loadItems(lastId);
    }

    /**
     * Maps a null or empty id to "-1". For example, a last item with id "" makes the next
     * load-more fetch the first page again and replace the list.
     */
    private String normalizeId(String id) {
        return TextUtils.isEmpty(id) ? "-1" : id;
    }

    @Override
    public void initToolbar(ToolbarHolder toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("集市");
        toolbar.addRightImage(R.drawable.market_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MarketFilterPopup(context, new MarketFilterPopup.OnFilterSelectedListener() {
                    @Override
                    public void onFilterSelected(int resId) {
                        // Every choice resets lastId to "-1" so the new result replaces the list.
                        // BUY sends ("1", ""), SELL sends ("0", ""), DEAL sends ("", "1"), and any
                        // other view id goes back to the unfiltered list.
                        if (resId == R.id.market_buy) {
                            dataSource = GET_DATA_SOURCE.BUY;
                            lastId = "-1";
                            loadFilteredItems(lastId, "1", "");
                        } else if (resId == R.id.market_sell) {
                            dataSource = GET_DATA_SOURCE.SELL;
                            lastId = "-1";
                            loadFilteredItems(lastId, "0", "");
                        } else if (resId == R.id.market_deal) {
                            dataSource = GET_DATA_SOURCE.DEAL;
                            lastId = "-1";
                            loadFilteredItems(lastId, "", "1");
                        } else {
                            dataSource = GET_DATA_SOURCE.ALL;
                            lastId = "-1";
                            loadItems(lastId);
                        }
                    }
                }).showAsDropDown(toolbar.getContainer());
            }
        });
    }

    /**
     * marketId "-1" loads the first page: the adapter is replaced and pull-up loading is turned on
     * again. Any other id appends a page, and an empty page turns pull-up loading off until a
     * later first-page success turns it back on. lastId moves to the last received item's id after
     * normalizeId.
     */
    private void loadFilteredItems(final String marketId, String status, String deal) {
        presenter.setPagedItemListener(new ListCallback2<MarketItemEntity>(MarketItemEntity.class) {
            @Override
            public void onSuccess(String retCode, String message, String retMap, final ArrayList<MarketItemEntity> datas, Object envMap) {
                // Starts loading avatars for the page, keyed by user id, so that later redraws
                // through refreshAvatars can show them.
                AvatarCache.preloadAvatars(datas, new AvatarCache.KeyAccessor<MarketItemEntity>() {
                    @Override
                    public String getAvatarUrl(MarketItemEntity item) {
                        return item.getAvatar();
                    }

                    @Override
                    public String getKey(MarketItemEntity item) {
                        return item.getUserId();
                    }
                });

                if ("-1".equals(marketId)) {
                    if (null != datas && datas.size() > 0) {
                        lastId = normalizeId(datas.get(datas.size() - 1).getId());
                        adapter.setData(datas, MarketItemAdapter.SourceType.FILTER, false);
                        refreshLayout.setPullUpToLoadEnable(true);
                        showContentView(stateView);
                    } else {
                        // An empty first page shows the empty state. lastId and the adapter keep
                        // their earlier values.
                        showEmptyView(stateView);
                    }
                } else {
                    if (null != datas && datas.size() > 0) {
                        lastId = normalizeId(datas.get(datas.size() - 1).getId());
                        adapter.setData(datas, MarketItemAdapter.SourceType.FILTER, true);
                        showContentView(stateView);
                    } else {
                        refreshLayout.setPullUpToLoadEnable(false);
                    }
                }
            }

            @Override
            public void onFailure(String retCode, String message, String retMap, Object envMap) {
                // If rows are already showing, only a toast appears; with nothing loaded, the
                // whole page shows the network-error state.
                super.onFailure(retCode, message, retMap, envMap);
                if (null != adapter && adapter.getCount() > 0) {
                    showShortToast(message);
                } else {
                    showEmptyView(stateView, CampusPage.ERROR_NETWORK);
                }
            }

            @Override
            public void onFinish(Object callbackTag) {
                super.onFinish(callbackTag);
                finishRefresh();
            }
        }).loadMarketItemsByPage(marketId, status, deal);
    }

    /**
     * Clears the loading dialog and both the header refresh and footer load indicators. Both
     * loaders call it when a request ends.
     */
    public void finishRefresh() {
        dismissLoadingDialog();
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }

    /**
     * Unfiltered version of loadFilteredItems that also tracks the layout's no-more-data flag.
     * Here lastId takes the last item's id as it is, without normalizeId.
     */
    private void loadItems(final String marketId) {
        presenter.setItemListener(new ListCallback2<MarketItemEntity>(MarketItemEntity.class) {
            @Override
            public void onSuccess(String retCode, String message, String retMap, final ArrayList<MarketItemEntity> datas, Object envMap) {
                AvatarCache.preloadAvatars(datas, new AvatarCache.KeyAccessor<MarketItemEntity>() {
                    @Override
                    public String getAvatarUrl(MarketItemEntity item) {
                        return item.getAvatar();
                    }

                    @Override
                    public String getKey(MarketItemEntity item) {
                        return item.getUserId();
                    }
                });

                if ("-1".equals(marketId)) {
                    if (null != datas && datas.size() > 0) {
                        // A non-empty first page clears any earlier no-more-data mark.
                        refreshLayout.setHasNoMoreData(false);
                        lastId = datas.get(datas.size() - 1).getId();
                        adapter.setData(datas, MarketItemAdapter.SourceType.ALL, false);
                        refreshLayout.setPullUpToLoadEnable(true);
                        showContentView(stateView);
                    } else {
                        showEmptyView(stateView);
                    }
                } else {
                    if (null != datas && datas.size() > 0) {
                        lastId = datas.get(datas.size() - 1).getId();
                        adapter.setData(datas, MarketItemAdapter.SourceType.ALL, true);
                        refreshLayout.setHasNoMoreData(false);
                        showContentView(stateView);
                    } else {
                        // An empty later page marks the end of the data and turns off pull-up
                        // loading.
                        refreshLayout.setHasNoMoreData(true);
                        refreshLayout.setPullUpToLoadEnable(false);
                    }
                }
            }

            @Override
            public void onFailure(String retCode, String message, String retMap, Object envMap) {
                super.onFailure(retCode, message, retMap, envMap);
                // With rows on screen a failure only shows a toast; an empty list switches to the
                // error view.
                if (null != adapter && adapter.getCount() != 0) {
                    showShortToast(message);
                } else {
                    showErrorView(stateView);
                }
            }

            @Override
            public void onFinish(Object callbackTag) {
                finishRefresh();
            }
        }).loadMarketItems(marketId);
    }


    @Override
    public void initData() {
        marketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult2(MarketPostActivity.class, 555);
            }
        });
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always goes back to the unfiltered first page, even while a
                // filter is active.
                dataSource = GET_DATA_SOURCE.ALL;
                lastId = "-1";
                loadItems(lastId);
                refreshing = true;
            }

            @Override
            public void onLoadMore() {
                // Repeats the current source's request from lastId, using the same status and deal
                // arguments as the filter popup. The last branch only stops the indicators and
                // turns off pull-up loading.
                if (dataSource == GET_DATA_SOURCE.ALL) {
                    loadItems(lastId);
                } else if (dataSource == GET_DATA_SOURCE.BUY) {
                    loadFilteredItems(lastId, "1", "");
                } else if (dataSource == GET_DATA_SOURCE.SELL) {
                    loadFilteredItems(lastId, "0", "");
                } else if (dataSource == GET_DATA_SOURCE.DEAL) {
                    loadFilteredItems(lastId, "", "1");
                } else {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                    refreshLayout.setPullUpToLoadEnable(false);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the raw ListView position, which includes headers, to openDetail.
                openDetail(position, false);
            }
        });
    }

    /**
     * Reads the entity at the given position from the adapter and opens the detail screen with
     * request code 666. The item id and its owner's id go in as serializable extras, along with
     * the "is_commetn" flag and type 2. onActivityResult handles what the detail screen returns.
     */
    private void openDetail(int position, boolean isComment) {
        MarketItemEntity entity = adapter.getItem(position);
        Intent intent = new Intent(this.context, MarkDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("id", entity.getId());
        bundle.putSerializable("targetUserId", entity.getUserId());
        intent.putExtras(bundle);
        intent.putExtra("is_commetn", isComment);
        intent.putExtra("type", 2);
        startActivityForResult2(intent, 666);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave the list unchanged.
        if (resultCode == RESULT_OK) {
            // A new post came back from MarketPostActivity, so the first unfiltered page is
            // reloaded.
            if (requestCode == 555) {
                refreshing = true;
                lastId = "-1";
                dismissLoadingDialog();
                loadItems(lastId);
            } else if (requestCode == 666) {
                // The returned entity is read for the delete, reopen, finish, classify and default
                // cases.
                MarketItemEntity entity = (MarketItemEntity) data.getSerializableExtra("post_entity");
                String isDelete = data.getStringExtra("is_delete");
                String isZhiding = data.getStringExtra("is_zhiding");
                String isReopen = data.getStringExtra("is_reopen");
                String isFinish = data.getStringExtra("is_finish");
                String isClassify = data.getStringExtra("is_classify");
                // The flags are checked in order and only the first one equal to "1" takes effect.
                // For example, if both is_delete and is_finish are "1", the item is only removed.
                if (!TextUtils.isEmpty(isDelete) && "1".equals(isDelete)) {
                    removeItem(entity.getId());
                } else if (!TextUtils.isEmpty(isZhiding) && "1".equals(isZhiding)) {
                    refreshing = true;
                    lastId = "-1";
                    dismissLoadingDialog();
                    loadItems(lastId);
                } else if (!TextUtils.isEmpty(isReopen) && "1".equals(isReopen)) {
                    // The entity is replaced first and its status is then set to "0"; the finish
                    // branch below does the same with "1".
                    updateItem(entity);
                    adapter.switchMatketStatus(entity.getId(), "0");
                } else if (!TextUtils.isEmpty(isFinish) && "1".equals(isFinish)) {
                    updateItem(entity);
                    adapter.switchMatketStatus(entity.getId(), "1");
                } else if (!TextUtils.isEmpty(isClassify) && "1".equals(isClassify)) {
                    removeItem(entity.getId());
                } else {
                    updateItem(entity);
                }
                // Redraws the list after every branch of the 666 result.
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void updateItem(MarketItemEntity entity) {
        // replaceData puts the returned entity in place of the adapter's copy; nothing happens
        // before the adapter exists.
        if (adapter != null) {
            adapter.replaceData(entity);
        }
    }

    @Override
    public void showNetworkError() {
        // After the base handling, goes back to the unfiltered first page and loads it again.
        super.showNetworkError();
        dataSource = GET_DATA_SOURCE.ALL;
        dismissLoadingDialog();
        lastId = "-1";
        loadItems(lastId);
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_market;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }
}
