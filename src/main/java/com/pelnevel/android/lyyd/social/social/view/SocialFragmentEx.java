package com.pelnevel.android.lyyd.social.social.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.appconfig.AppConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.util.analytics.EventTracker;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.push.view.PushCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.push.presenter.PushPresenter;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.push.entity.MessageInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ScreenUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.autoScrollViewPager.AutoScrollViewPager;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.stickynavlayout.StickyNavLayout;
import com.pelnevel.android.lyyd.social.R;
import com.pelnevel.android.lyyd.social.base.Refreshable;
import com.pelnevel.android.lyyd.social.market.view.MarketActivity;
import com.pelnevel.android.lyyd.social.social.adapter.BannerAdapter;
import com.pelnevel.android.lyyd.social.social.presenter.FreshPresenter;
import com.pelnevel.android.lyyd.social.social.entity.BannerInfo;
import com.pelnevel.android.lyyd.social.social.view.contract.SocialView;
import com.pelnevel.android.report.mobile_campus.module.app.view.NewNewsActivityEx;
import com.pelnevel.android.lyyd.social.social.weiget.IndicatorLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Social feed screen: a banner carousel and a sticky header above two post tabs ("hot" at index 0,
 * "following" at index 1). It shows the unread circle message count and restores its scroll offset
 * when the view is recreated.
 */
public class SocialFragmentEx extends BaseFragmentEx implements PushCallback, Refreshable, SocialView {

    private TabLayout tabLayout;
    private AutoScrollViewPager bannerPager;
    private IndicatorLayout bannerIndicator;
    private MultiStateView multiStateView;
    private TabPagerAdapter tabAdapter;
    private StickyNavLayout stickyNavLayout;

    List<String> tabTitles;
    private PostListFragment hotFragment;//热门
    private PostListFragment followFragment;//我的关注

    private ViewPager viewPager;
    private RelativeLayout bannerContainer;
    private ImageView topButton;
    private ImageView floatButton;
    private LinearLayout marketItem;
    private LinearLayout newsItem;
    private LinearLayout headItem;
    private TextView newMessageText;
    private LinearLayout newMessageContainer;

    private List<BannerInfo> bannerList = new ArrayList<>();
    private BannerAdapter bannerAdapter;
    private ImageView bannerImage;


    private FreshPresenter freshPresenter;
    private ArrayList<Fragment> fragments;
    private PushPresenter pushPresenter;

    private int currentTab = 0;//当前tab(0:热门；1：我的关注)

    private float scrollOffset;

    private boolean scrollToTopPending = false;
    private boolean hasNewMessage = false;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The offset is stored on the root view's tag, so it only comes back if the same root view
        // instance is handed to onViewCreated again. A freshly inflated view has no tag and
        // scrollOffset keeps its field value.
        contentView.setTag(scrollOffset);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view.getTag() != null) {
            // The tag is unboxed as a Float. Any other object stored under this tag would throw
            // ClassCastException here.
            scrollOffset = (float) view.getTag();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-queries the count on every start. Before initViews has created the presenter, the
        // badge state is just reset.
        loadMessageCount();
    }

    private void loadMessageCount() {
        if (pushPresenter != null) {
            // "circle" is the same channel key used in bindListeners and by SocialMessageActivity;
            // the count and the list must agree on it.
            pushPresenter.fetchMessageInfo("circle");
        } else {
            hasNewMessage = false;
        }
    }

    @Override
    public void initViews() {
        stickyNavLayout = findView(R.id.id_stick);
        bannerPager = findView(R.id.social_page_vp_banner);
        bannerIndicator = findView(R.id.social_indicator);
        multiStateView = findView(R.id.common_multi_state_view);

        tabLayout = (TabLayout) findView(R.id.common_ll_type_tab);
        tabTitles = new ArrayList<String>();
        tabTitles.add("热门");//0
        tabTitles.add("我的关注");//1


        viewPager = findView(R.id.id_stickynavlayout_viewpager);
        bannerContainer = findView(R.id.social_fragment_head_r);
        bannerImage = findView(R.id.social_page_iv_banner);
        bannerImage.setVisibility(View.VISIBLE);
        headItem = findView(R.id.social_fragment_head_item);
        marketItem = findView(R.id.social_fragment_head_item2);
        // The market entry and its divider line are hidden together, so no dangling separator is
        // left behind.
        setHeadItemVisibility(AppConfig.hideMarket ? View.GONE : View.VISIBLE);
        newMessageText = findView(R.id.social_message_new);
        newMessageContainer = findView(R.id.social_message_new_container);
        newsItem = findView(R.id.social_fragment_head_item0);
        floatButton = findView(R.id.floatBtn);
        topButton = findView(R.id.topBtn);

        fragments = new ArrayList<Fragment>();

        hotFragment = new PostListFragment();
        // The type value must match the tab order in tabTitles and the currentTab cases used by
        // the back-to-top button.
        hotFragment.setType(0);//"0"指的是热门
        fragments.add(hotFragment);

        followFragment = new PostListFragment();
        followFragment.setType(1);//"1"指的是我的关注
        fragments.add(followFragment);

        // The adapter is built on the activity's fragment manager, not the child manager. So the
        // pages are owned by the activity and can outlive this fragment's view.
        tabAdapter = new TabPagerAdapter(getActivity().getSupportFragmentManager(), fragments, tabTitles);

        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(getResources().getColor(R.color.common_color_4), getResources().getColor(R.color.common_color_2));

        initBanner();

        pushPresenter = new PushPresenter(this);

        freshPresenter = new FreshPresenter(this);

        // An offset of 0 makes the tab strip stick flush with the top of the layout.
        stickyNavLayout.setStickOffset(0);
    }

    private void setHeadItemVisibility(int visibility) {
        marketItem.setVisibility(visibility);
        findView(R.id.item_line).setVisibility(visibility);
    }

    @Override
    public void initListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
            }
        });
        hotFragment.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    // The back-to-top button shows only once the list holds more than 10 rows. For
                    // example, 11 rows shows it, and 10 rows or no adapter hides it. It is checked
                    // only when a touch-drag starts.
                    if (view.getAdapter() == null || view.getAdapter().getCount() <= 10) {
                        topButton.setVisibility(View.GONE);
                    } else {
                        topButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        followFragment.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    if (view.getAdapter() == null || view.getAdapter().getCount() <= 10) {
                        topButton.setVisibility(View.GONE);
                    } else {
                        topButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (currentTab) {
                    case 0:
                        hotFragment.scrollToTop();
                        break;
                    case 1:
                        followFragment.scrollToTop();
                        break;
                    default:
                        break;
                }
                // The header is collapsed so the tab strip is pinned after the list jumps up;
                // otherwise the banner would reappear above the list top.
                stickyNavLayout.setShowStickNavAndScrollToNav();
                scrollToTopPending = true;
                topButton.setVisibility(View.GONE);
            }
        });

        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(context, "freshthings_click_publish");
                EventTracker.logEvent("freshthings_click_publish");
                Intent intent = new Intent(context, PostPublishActivity.class);
                intent.putExtra("post_type", "2");
                // Request code 555 identifies a return from the publish screen. post_type "2" is
                // passed as a string extra.
                startActivityForResult2(intent, 555);
            }
        });

        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {
                if (bannerIndicator != null) {
                    // The indicator is kept in step with the banner page. It is null-checked
                    // because the listener may fire before or after views are bound.
                    bannerIndicator.setPosition(i);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        newMessageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SocialMessageActivity.class));
            }
        });

        marketItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MarketActivity.class));
            }
        });

        newsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YBGToastUtil.showError(context, "功能尚未开通");
            }
        });

        headItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(context, "circle_click_freshthings");
                EventTracker.logEvent("circle_click_freshthings");
                startActivity(new Intent(context, NewNewsActivityEx.class));

            }
        });

        stickyNavLayout.setOnStickStateChangeListener(new StickyNavLayout.OnStickStateChangeListener() {
            @Override
            public void onStickStateChanged(boolean status) {
            }

            @Override
            public void onStickOffset(float offset) {

            }
        });
        // Loading state stays until onBannerLoaded calls showContentView. Every branch there does
        // so, including a null list.
        showLoadingView(multiStateView);

        pushPresenter.fetchMessageInfo("circle");

        freshPresenter.loadList("fresh");
    }

    private void initBanner() {
        int width = ScreenUtil.getScreenWidth(context);
        ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();
        // Banner height is width / 2.5, so the aspect ratio is fixed at 2.5:1. For example, a 1080
        // px wide screen gives 432 px.
        layoutParams.height = (int) (width / 2.5);   //2.5的宽高比
        bannerContainer.setLayoutParams(layoutParams);
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        bannerImage.setImageResource(R.mipmap.social_banner_sj_defaultshow);

        bannerAdapter = new BannerAdapter(getActivity());
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setIsHandMoveScroll(true);
        // Auto-scroll advances every 3000 ms. It is stopped in onDestroy, not onDestroyView.
        bannerPager.setInterval(3000);
        bannerPager.startAutoScroll();
    }

    @Override
    public void onBannerLoaded(List<BannerInfo> bannerList) {
        // Null and empty lists both reveal the content; only a non-empty list replaces the static
        // placeholder image.
        if (bannerList == null) {
            showContentView(multiStateView);
        } else {
            if (bannerList.size() == 0) {
                // With no banners, the indicator is cleared and the default image stays visible
                // over the pager.
                bannerIndicator.updateData(0);
                bannerImage.setVisibility(View.VISIBLE);
                showContentView(multiStateView);
            } else {
                bannerImage.setVisibility(View.GONE);
                // The received list is copied into the field, so the adapter holds this fragment's
                // list and not the caller's.
                this.bannerList.clear();
                this.bannerList.addAll(bannerList);

                showContentView(multiStateView);

                bannerIndicator.updateData(this.bannerList.size());
                bannerAdapter.updateData(this.bannerList);
            }
        }
    }

    @Override
    public void onMessageInfoLoaded(MessageInfo messageInfo) {
        if (newMessageContainer != null && newMessageText != null) {
            // Measures the container and hides the badge first, so a stale count is never left
            // showing when the new one is zero or invalid.
            newMessageContainer.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            newMessageText.setVisibility(View.GONE);
        }
        if (messageInfo != null) {
            try {
                // The count arrives as a string. Non-numeric text is treated as no new messages
                // rather than crashing.
                int count = Integer.parseInt(messageInfo.getCount());
                if (count > 0) {
                    newMessageText.setVisibility(View.VISIBLE);
                    newMessageText.setText(count + "条新消息");
                    hasNewMessage = true;
                } else {
                    hasNewMessage = false;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                hasNewMessage = false;
            }
        } else {
            hasNewMessage = false;
        }
        // The header height can change with the badge, so the sticky layout must recompute its top
        // views afterwards.
        stickyNavLayout.updateTopViews();
    }

    @Override
    public void onRefreshData() {
        showLoadingView(multiStateView);
        freshPresenter.loadList("fresh");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_social;
    }

    @Override
    public void refresh() {
        // Refreshes each tab page that supports it; the banner is not reloaded here (see
        // onRefreshData).
        if (fragments != null && fragments.size() > 0) {
            for (Fragment f : fragments) {
                if (f instanceof Refreshable) {
                    ((Refreshable) f).refresh();
                }
            }
        }
    }

    @Override
    public boolean parseArguments(Bundle savedInstanceState) {
        // Views and data load lazily, only when the fragment is actually shown.
        return true;
    }

    @Override
    public String getPageName() {
        return "circle";
    }

    /**
     * The pager adapter takes its list and titles by reference. Titles must have at least as many
     * entries as fragments, or getPageTitle throws.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(final int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            if (titles != null) {
                return titles.get(position);
            }
            return null;
        }

    }

}
