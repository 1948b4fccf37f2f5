/*
 * Hosts the work area as a tab pager whose first tab is the app page that AppFragmentFactory
 * builds for the work title, plus a market tab that is added only for a logged-in user whose
 * school has the market enabled. initViews styles the status bar and title views and then calls
 * setupPages, which wires the pager and tabs, links the app page's search visibility to the search
 * icon and starts the market query. Tab and page changes switch between the search icon on tab 0
 * and a back arrow elsewhere, which calls goBack on the market page.
 */
package com.pelnevel.android.report.mobile_campus.module.app.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerKeys;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.report.mobile_campus.AppResources;
import com.pelnevel.android.report.mobile_campus.commond.ResponseCallback;
import com.pelnevel.android.report.mobile_campus.module.app.adapter.TabPagerAdapter;
import com.pelnevel.android.report.mobile_campus.module.app.presenter.AppDataPresenter;
import com.pelnevel.android.report.mobile_campus.module.app.AppFragmentFactory;
import com.pelnevel.android.report.mobile_campus.module.main.view.unread.UnreadBadgePresenter;
import com.pelnevel.android.report.mobile_campus.module.main.view.unread.UnreadBadgeView;

import java.util.ArrayList;
import java.util.List;

public class WorkFragment extends BaseFragmentEx {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Badge presenter handed to every page the factory creates; newInstance sets it directly on
     * the field, not through the arguments bundle.
     */
    private UnreadBadgeView tabHost;
    private ImageView titleImage;

    /**
     * Tab titles and their pages, kept index-aligned and shared by reference with pagerAdapter, so
     * appending to both lists and notifying the adapter adds a tab.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private int tabIndex = 1;
    private AppDataPresenter presenter;

    /**
     * Optional outside listener; tab events reach it after this fragment's own handling.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    private MultiStateView stateView;
    private AppFragmentV2 appFragment;
    private MarketFragment marketFragment;
    private ImageView searchImage;

    private String title;

    private TabPagerAdapter pagerAdapter;

    /**
     * Creates the fragment with an empty arguments bundle so getArguments is non-null, and stores
     * the badge presenter for the pages.
     */
    public static WorkFragment newInstance(UnreadBadgePresenter unread) {
        WorkFragment fragment = new WorkFragment();
        fragment.setArguments(new Bundle());
        fragment.tabHost = unread;
        return fragment;
    }

    @Override
    public boolean parseArguments(Bundle savedInstanceState) {
        return true;
    }

    @Override
    public void onLazyLoad() {
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void initViews() {
        // The status bar colour is applied only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().setStatusBarColor(getResources().getColor(AppResources.Color.mobile_campus_title_color));
            }
        }
        stateView = (MultiStateView) findView(AppResources.Id.work_multi_state_view);
        tabLayout = (TabLayout) findView(AppResources.Id.title_tablayout);
        titleImage = (ImageView) findView(AppResources.Id.img);
        searchImage = (ImageView) findView(AppResources.Id.imgSearch);

        //修改title的drawable
        Drawable leftDrawable = ContextCompat.getDrawable(activity, AppResources.Mipmap.arrow_left_blue_desk_widget);
        DrawableCompat.setTint(leftDrawable,
                ContextCompat.getColor(activity, AppResources.Color.mobile_campus_indicator_color));
        titleImage.setImageDrawable(leftDrawable);

        //修改字体颜色
        int color = getResources().getColor(AppResources.Color.mobile_campus_title_text_color);
        // The same colour is used for normal and selected text, so only the indicator marks the
        // selected tab.
        tabLayout.setTabTextColors(color, color);

        presenter = new AppDataPresenter();
        title = getResources().getString(AppResources.Strings.mobile_campus_work);
        viewPager = (ViewPager) findView(AppResources.Id.fragments);
        // On a first call titles holds just this entry, so setupPages takes its single-title
        // branch.
        titles.add(title);

        setupPages();
    }

    /**
     * Builds pages from titles: with none it adds the work title, with one it builds that title's
     * page, and with several it builds a page only for the title equal to the literal checked
     * below. The casts need the factory to return AppFragmentV2 for these titles, and appFragment
     * must be set, because its search listener is registered right after.
     */
    private void setupPages() {
        if (titles.isEmpty()) {
            titles.add(title);
            appFragment = (AppFragmentV2) AppFragmentFactory.getFragment(title, tabHost);
            fragments.add(appFragment);
        } else if (1 == titles.size()) {
            appFragment = (AppFragmentV2) AppFragmentFactory.getFragment(titles.get(0), tabHost);
            fragments.add(appFragment);
        } else {
            for (String title : titles) {
                if (title.equals("应用")) {
                    appFragment = (AppFragmentV2) AppFragmentFactory.getFragment(title, tabHost);
                    fragments.add(appFragment);
                }
            }
        }

        // The adapter holds the same lists, so a later addition in loadMarketTab appears after
        // notifyDataSetChanged.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(),
                fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Selecting tab 0 explicitly makes the app page the starting page.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (null != tab) {
            tab.select();
        }

        appFragment.setOnSearchVisibleListener(new AppFragmentV2.OnSearchVisibleListener() {
            @Override
            public void onSearchVisible(boolean isShow) {
                if (isShow) {
                    searchImage.setVisibility(View.VISIBLE);
                } else {
                    searchImage.setVisibility(View.GONE);
                }
            }
        });

        // Without a login there is only one tab, so the indicator is hidden; with a login it stays
        // until the market query finishes.
        if (LifeManagerKeys.isLogin()) {
            loadMarketTab();
        } else {
            tabLayout.setSelectedTabIndicatorHeight(0);
        }
    }

    /**
     * Asks whether the market is enabled for the current user's school. A true response appends
     * the market title and page as the second tab and notifies the adapter, which also makes the
     * linked TabLayout rebuild its tabs. onFinish then hides the indicator if no second tab
     * exists, for example after a false response.
     */
    private void loadMarketTab() {
        presenter.setCallback(new ResponseCallback<Boolean>(Boolean.class) {

            @Override
            public void onSuccess(String code, String message, String detail, Boolean response, Object extra) {
                if (response) {
                    titles.add("市场");
                    marketFragment = (MarketFragment) AppFragmentFactory.getFragment("市场", tabHost);
                    fragments.add(marketFragment);
                    pagerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish(Object extra) {
                super.onFinish(extra);
                if (titles.size() <= 1) {
                    tabLayout.setSelectedTabIndicatorHeight(0);
                }
            }
        }).queryMarketEnabled(UserManager.getUser().getSchoolId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != pagerAdapter) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                if (pagerAdapter.getItem(i) != null) {
                    pagerAdapter.getItem(i).onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    public void setOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    @Override
    public void initListeners() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 is the app page: the back arrow hides and the search icon follows
                // appFragment's current search visibility; any other tab shows the back arrow and
                // hides search.
                if (tab.getPosition() == 0) {
                    titleImage.setVisibility(View.GONE);
                    if (appFragment.isSearchVisible()) {
                        searchImage.setVisibility(View.VISIBLE);
                    } else {
                        searchImage.setVisibility(View.GONE);
                    }
                } else {
                    titleImage.setVisibility(View.VISIBLE);
                    searchImage.setVisibility(View.GONE);
                }
                // The pager follows the tab tap before the outside listener is told of it.
                viewPager.setCurrentItem(tab.getPosition());
                if (null != tabSelectedListener) {
                    tabSelectedListener.onTabSelected(tab);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (null != tabSelectedListener) {
                    tabSelectedListener.onTabUnselected(tab);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (null != tabSelectedListener) {
                    tabSelectedListener.onTabReselected(tab);
                }
            }
        });

        // This listener toggles only the back arrow when the page changes; the search icon is
        // handled in the tab listener.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    titleImage.setVisibility(View.GONE);
                } else {
                    titleImage.setVisibility(View.VISIBLE);
                }
            }
        });

        titleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow does something only once a market page exists.
                if (null != marketFragment) {
                    marketFragment.goBack();
                }
            }
        });

        searchImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The search screen receives the app page's search data under the key "data".
                bundle.putSerializable("data", appFragment.getSearchData());
                navigate(activity, RouteKeys.routerSearch, bundle);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.mobile_campus_fragment_work;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {}
}
