/*
 * Builds the page as a stack of vlayout sections from four requests that loadData fires together
 * through one YiBanDataLoader: banners, app groups, news and articles. Each success with jieguo
 * "0" and a non-empty list stores that list in a field. Every onFinish increments loadCount, and
 * only the fourth one rebuilds the DelegateAdapter, in the fixed order banner, app groups, news,
 * articles. Pull-to-refresh and the network-error retry both rerun loadData. App and news taps end
 * in AppJumpHelper through onAppItemClick, while an article tap opens the detail route with its
 * newsId.
 */
package com.pelnevel.android.report.mobile_campus.module.yiban.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.base.report.YDReportUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.click.ClickUtils;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.report.mobile_campus.AppResources;
import com.pelnevel.android.report.mobile_campus.module.app.adapter.AppUnreadAdapter;
import com.pelnevel.android.report.mobile_campus.module.app.adapter.BannerAdapter;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDXYBannerInfo;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumpHelper;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.MainSectionHeader;
import com.pelnevel.android.report.mobile_campus.module.main.widget.ItemClickListener;
import com.pelnevel.android.report.mobile_campus.module.yiban.adapter.YiBanArticleAdapter;
import com.pelnevel.android.report.mobile_campus.module.yiban.adapter.YiBanNewsAdapter;
import com.pelnevel.android.report.mobile_campus.module.yiban.adapter.YiBanSimpleAdapter;
import com.pelnevel.android.report.mobile_campus.module.yiban.data.YiBanDataLoader;
import com.pelnevel.android.report.mobile_campus.module.yiban.entity.YiBanArticle;
import com.pelnevel.android.report.mobile_campus.module.yiban.entity.YiBanNews;

import java.util.ArrayList;
import java.util.List;

public class YiBanFragment extends BaseFragmentEx {
    private YiBanDataLoader dataLoader;
    private MultiStateView stateView;
    private PullToRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;

    /**
     * Each list stays null until a successful non-empty response and is never reset, so after a
     * reload whose request fails or comes back empty, the list from the earlier load is shown
     * again.
     */
    private ArrayList<YDXYBannerInfo> banners;
    private ArrayList<YDAPPInfo> apps;
    private ArrayList<YiBanNews> news;
    private ArrayList<YiBanArticle> articles;
    /**
     * Counts onFinish calls since loadData last set it to zero; the page is built when it reaches
     * 4, one per request.
     */
    private int loadCount;

	/**
	 * The arguments Bundle is left empty, and parseArguments returns true without reading it.
	 */
	public static YiBanFragment newInstance() {
        YiBanFragment fragment = new YiBanFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void initViews() {
        dataLoader = new YiBanDataLoader();
        stateView = (MultiStateView) findView(AppResources.Id.common_multi_state_view);
        refreshLayout = (PullToRefreshLayout) findView(AppResources.Id.common_refresh_layout);
        recyclerView = (RecyclerView) findView(AppResources.Id.common_refresh_lv);

        // no loadmore
        refreshLayout.setPullUpToLoadEnable(false);
        refreshLayout.setHasNoMoreData(true);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // A pool owned by this RecyclerView alone; view type 10 may keep up to five recycled views
        // in it.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(10, 5);
        // Starts with no sections; onLoadFinished clears it and adds them after every load.
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        refreshLayout.setEnabled(true);
        // Loading starts here, after the loader and views exist, because the callbacks reach
        // stateView, refreshLayout and delegateAdapter through onLoadFinished.
        loadData();
    }

    /**
     * Resets the counter before any request starts, so the four onFinish calls of this round are
     * counted from zero; each load method installs its callback just before issuing its request.
     */
    private void loadData() {
        loadCount = 0;
        loadBanners();
        loadApps();
        loadNews();
        loadArticles();
    }

    private void loadArticles() {
        dataLoader.setArticleCallback(new ListCallback<YiBanArticle>(YiBanArticle.class) {
            @Override
            public void onSuccess(String jieguo, String xiaoxi, String xianshi, ArrayList<YiBanArticle> arrayList, Object tag) {
                // A jieguo other than "0" or an empty list leaves articles as it was; this method
                // only stores data, and building waits for onFinish.
                if ("0".equals(jieguo) && arrayList != null && arrayList.size() > 0) {
                    articles = arrayList;
                }
            }

            @Override
            public void onFailure(String jieguo, String xiaoxi, String xianshi, Object tag) {
                // A failure only shows the message; the section count advances through onFinish,
                // not here.
                showShortToast(xiaoxi);
            }

            @Override
            public void onFinish(Object tag) {
                onLoadFinished();
            }
        }).loadArticles("1", "15");
    }

    private void loadNews() {
        dataLoader.setNewsCallback(new ListCallback<YiBanNews>(YiBanNews.class) {
            @Override
            public void onSuccess(String jieguo, String xiaoxi, String xianshi, ArrayList<YiBanNews> arrayList, Object tag) {
                if ("0".equals(jieguo) && arrayList != null && arrayList.size() > 0) {
                    // Keeps at most the first three items: five items give items 0 to 2 in a new
                    // list, while two items are stored as received.
                    if (arrayList.size() <= 3) {
                        news = arrayList;
                    } else {
                        ArrayList<YiBanNews> temp = new ArrayList<>();
                        for (int i = 0; i < 3; i++) {
                            temp.add(arrayList.get(i));
                        }
                        news = temp;
                    }
                }
            }

            @Override
            public void onFailure(String jieguo, String xiaoxi, String xianshi, Object tag) {
                showShortToast(xiaoxi);
            }

            @Override
            public void onFinish(Object tag) {
                onLoadFinished();
            }
        }).loadNews();
    }

    private void loadApps() {
        dataLoader.setAppCallback(new ListCallback<YDAPPInfo>(YDAPPInfo.class) {
            @Override
            public void onSuccess(String jieguo, String xiaoxi, String xianshi, ArrayList<YDAPPInfo> arrayList, Object tag) {
                if ("0".equals(jieguo) && arrayList != null && arrayList.size() > 0) {
                    apps = arrayList;
                }
            }

            @Override
            public void onFailure(String jieguo, String xiaoxi, String xianshi, Object tag) {
                showShortToast(xiaoxi);
            }

            @Override
            public void onFinish(Object tag) {
                onLoadFinished();
            }
        }).loadApps();
    }

    private void loadBanners() {
        dataLoader.setBannerCallback(new ListCallback<YDXYBannerInfo>(YDXYBannerInfo.class) {
            @Override
            public void onSuccess(String jieguo, String xiaoxi, String xianshi, ArrayList<YDXYBannerInfo> arrayList, Object tag) {
                if ("0".equals(jieguo) && arrayList != null && arrayList.size() > 0) {
                    banners = arrayList;
                }
            }

            @Override
            public void onFailure(String jieguo, String xiaoxi, String xianshi, Object tag) {
                showShortToast(xiaoxi);
            }

            @Override
            public void onFinish(Object tag) {
                onLoadFinished();
            }
        }).loadBanners();
    }

    /**
     * After loadData, the first three calls return early and the fourth builds the page; if a
     * request never reports onFinish, the page is not rebuilt and the refresh indicator is not
     * cleared, since setRefreshing(false) runs only here.
     */
    private void onLoadFinished() {
        // wait until all four requests have finished
        loadCount++;
        if (loadCount < 4) {
            return;
        }
        // The empty view appears only when all four lists are null; any one list is enough for the
        // content view.
        if (banners == null && apps == null && news == null && articles == null) {
            showEmptyView(stateView, CampusPage.EMPTY);
        } else {
            showContentView(stateView);
        }
        refreshLayout.setRefreshing(false);
        // Clearing first keeps a refresh from stacking a second copy of every section below the
        // first.
        delegateAdapter.clear();
        // This call order is the on-screen order; each add method returns without adding anything
        // for a null or empty list.
        addBannerSection(banners);
        addAppSections(apps);
        addNewsSection(news);
        addArticleSection(articles);
        dismissLoadingDialog();
    }

    private void addArticleSection(ArrayList<YiBanArticle> articles) {
        if (articles == null || articles.size() == 0) {
            return;
        }
        MainSectionHeader header = new MainSectionHeader();
        // MainSectionHeader takes its info as a YDAPPInfo, so a throwaway one is made with only
        // YYFL set.
        YDAPPInfo info = new YDAPPInfo();
        info.YYFL = "易瞄瞄";
        header.setInfo(info);
        delegateAdapter.addAdapter(header);
        YiBanArticleAdapter articleAdapter = new YiBanArticleAdapter(activity);
        articleAdapter.setArticles(articles);
        articleAdapter.setListener(new ItemClickListener<YiBanArticle>() {
            @Override
            public void onItemClick(View v, YiBanArticle item, int itemPosition) {
                // Rapid repeat taps are dropped; the "newsId" key matches what
                // YiMiaoMiaoDetailActivity.parseIntent reads.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                Bundle args = new Bundle();
                args.putString("newsId", item.news_id);
				navigate(activity,"/yiban/ymmDetail",args);
            }
        });
        delegateAdapter.addAdapter(articleAdapter);
    }

    private void addNewsSection(ArrayList<YiBanNews> news) {
        if (news == null || news.size() == 0) {
            return;
        }
        MainSectionHeader header = new MainSectionHeader();
        YDAPPInfo info = new YDAPPInfo();
        info.YYFL = "头条";
        header.setInfo(info);
        delegateAdapter.addAdapter(header);
        YiBanNewsAdapter adapter = new YiBanNewsAdapter();
        adapter.setNews(news);
        adapter.setListener(new ItemClickListener<YiBanNews>() {
            @Override
            public void onItemClick(View v, YiBanNews item, int itemPosition) {
                // Wraps the news item as a DATABean so it takes the same path as an app tap,
                // including the fast-click guard and click recording under YYID "yibannews".
                YDAPPInfo.DATABean dataBean = new YDAPPInfo.DATABean();
                dataBean.setURL(item.URL);
                // An empty LX or "3" becomes "4"; any other value passes through, so "2" stays
                // "2".
                dataBean.setLX(TextUtils.isEmpty(item.LX) || "3".equals(item.LX)?"4":item.LX);
                dataBean.setYYID("yibannews");
                onAppItemClick(dataBean);
            }
        });
        delegateAdapter.addAdapter(adapter);
    }

    private void addAppSections(ArrayList<YDAPPInfo> apps) {
        if (apps == null || apps.size() == 0) {
            return;
        }
        // Each group with items gets its own header and item adapter; a group whose DATA is empty
        // is skipped entirely, header included.
        for (final YDAPPInfo app : apps) {
            if (app.DATA.isEmpty()) {
                continue;
            }
            MainSectionHeader header = new MainSectionHeader();
            header.setInfo(app);
            delegateAdapter.addAdapter(header);
            addAppSection(app.DATA, new AppUnreadAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The listener captures this group's app, so position is looked up in that
                    // group's own DATA list.
                    onAppItemClick(app.DATA.get(position));
                }
            });
        }
    }

    /**
     * The parameter named apps is a list of DATABean items, not YDAPPInfo groups.
     */
    private void addAppSection(final List<YDAPPInfo.DATABean> apps, AppUnreadAdapter.ItemClickListener listener) {
        YiBanSimpleAdapter adapter = new YiBanSimpleAdapter();
        adapter.setItemClickListener(listener);
        adapter.setItems(apps);
        delegateAdapter.addAdapter(adapter);
    }

    /**
     * Shared by app and news taps; ClickUtils.isFastClick drops rapid repeats before any logging
     * or navigation.
     */
    public void onAppItemClick(YDAPPInfo.DATABean app) {
        if (ClickUtils.isFastClick()) {
            return ;
        }
        jumpToAppPage3(app);
    }

    private void jumpToAppPage3(YDAPPInfo.DATABean app) {
        // A null item is logged and ignored. Otherwise the item is logged as JSON, the click is
        // recorded with its YYID, and AppJumpHelper does the navigation. The cast requires the
        // host activity to be a BaseActivity; otherwise it throws a ClassCastException.
        if (app == null) {
            LogUtil.error(getClass(), "method jumpToAppPage()：app = null.");
            return;
        }
        LogUtil.d(getClass(), "data:" + JsonUtil.toJson(app));
        YDReportUtil.INSTANCE.recordClick("YY", app.getYYID(), "");
        AppJumpHelper.jumpToAppPage2((BaseActivity) getActivity(), app);
    }

    private void addBannerSection(ArrayList<YDXYBannerInfo> banners) {
        if (banners == null || banners.size() == 0) {
            return;
        }
        // All banners go into one adapter, which onLoadFinished places first.
        BannerAdapter adapter = new BannerAdapter();
        adapter.setBanners(banners);
        delegateAdapter.addAdapter(adapter);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initListeners() {
        // A pull reruns all four requests; onLoadMore stays empty because pull-up loading is
        // switched off in initViews.
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public boolean parseArguments(Bundle arguments) {
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showNetworkError() {
		// Retrying reruns all four requests, and the page is rebuilt once all four report
		// onFinish.
		loadData();
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.mobile_campus_fragment_yiban;
    }

    /**
     * 自定义设置 Fragment 的 ToolBar
     */
    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        toolbarHolder.setTitle("易班");

        // 不可见老版tab
        View tabLayout = toolbarHolder.getContainer().findViewById(AppResources.Id.toolBarView);
        tabLayout.setVisibility(View.GONE);

        // The toolbar background uses mobile_campus_title_color, and on API 23 and above the
        // status bar uses the same color, so the two match.
        View toolbar = toolbarHolder.getToolbar();
        // 背景色
        toolbar.setBackgroundColor(getResources().getColor(AppResources.Color.mobile_campus_title_color));
        // title字体颜色
        TextView titleView = (TextView) toolbar.findViewById(AppResources.Id.toolBar_title);
        titleView.setTextColor(getResources().getColor(AppResources.Color.mobile_campus_title_text_color));

        // 6.0及以上，设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            window.setStatusBarColor(getResources().getColor(AppResources.Color.mobile_campus_title_color));
        }
    }
}
