/*
 * Shows one photo category in a two-column staggered grid. The type ("newest", "hottest" or "my")
 * comes from the newInstance arguments and is passed both to PicAdapter and to
 * SceneryPresenter.loadPics. loadPics moves the MultiStateView through its loading, content, empty
 * and error states, and it is rerun by pull-to-refresh and by onLazyLoad. Tapping a photo opens
 * PhotoBrowser; only on the "my" tab does the browser offer delete, and only there is the photo's
 * id stored as pending, which SchoolSceneryActivity reads and clears in its onActivityResult. A
 * like updates the item in place and asks the hosting activity to reload the other tabs.
 */
package com.pelnevel.android.lyyd.school.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserAuthority;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.photo.PhotoBrowser;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.BrowsePhotosActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.school.R;
import com.pelnevel.android.lyyd.school.adapter.PicAdapter;
import com.pelnevel.android.lyyd.school.entity.TypeForPic;
import com.pelnevel.android.lyyd.school.presenter.SceneryPresenter;
import com.pelnevel.android.lyyd.school.util.SpaceItemDecoration;

import java.util.ArrayList;

public class SchoolSceneryFragment extends BaseFragmentEx {
    private String type;
    private RecyclerView recyclerView;
    private PullToRefreshLayout refreshLayout;
    private PicAdapter adapter;
    private MultiStateView stateView;
    private SceneryPresenter presenter;
    /**
     * Holds the PICID of the last photo opened from the "my" tab until the activity uses and
     * clears it.
     */
    private String pendingPicId;

    public static SchoolSceneryFragment newInstance(String type) {
        SchoolSceneryFragment fragment = new SchoolSceneryFragment();
        Bundle args = new Bundle();
        // The type is stored under "param" and read back in onCreate, so it survives the fragment
        // being recreated from its arguments.
        args.putString("param", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("param");
        }

        // The presenter is created in onCreate, so loadPics does nothing if it is reached before
        // onCreate has run.
        presenter = new SceneryPresenter();
    }

    public String getType() {
        return type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_school_fragment_scenery;
    }

    @Override
    public boolean parseArguments(Bundle bundle) {
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        refreshLayout = (PullToRefreshLayout) findView(R.id.pull_to_refresh);
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        // Two vertical columns, with a 7dp gap added between items by SpaceItemDecoration.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new PicAdapter(type);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil2.dp2px(context, 7.0F)));

        // Each fragment loads its photos as soon as its views exist; activity-driven reloads later
        // arrive through onLazyLoad.
        loadPics();
    }

    private void loadPics() {
        if (presenter == null) {
            return;
        }
        presenter.setCallback(new ListCallback<TypeForPic>(TypeForPic.class) {
            @Override
            public void onFinish(Object request) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // After the request, the state is chosen only by whether the adapter holds any
                // items.
                if (adapter.getItemCount() > 0) {
                    showContentView(stateView);
                } else {
                    showEmptyView(stateView);
                }
            }

            @Override
            public void onSuccess(String code, String message, String extra, ArrayList<TypeForPic> list, Object request) {
                // The server list is handed to the adapter unchanged.
                adapter.setItems(list);
            }

            @Override
            public void onFailure(String code, String message, String extra, Object request) {
                showErrorView(stateView);
                showShortToast(message);
            }

            @Override
            public void onStart(Object request) {
                super.onStart(request);
                showLoadingView(stateView);
            }
        }).loadPics(type);
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        loadPics();
    }

    @Override
    public void initListeners() {
        adapter.setItemClickListener(new PicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ArrayList<String> list = new ArrayList<>();
                list.add(adapter.getItem(position).PIC_URL);
                // Only the "my" tab records a pending id, and only that tab passes the DELETE
                // operation to the browser; other tabs pass NONE.
                if ("my".equals(type)) {
                    setPendingPicId(adapter.getItem(position).PICID);
                }
                // The browser receives a one-item list holding the tapped photo's URL, opened at
                // index 0.
                PhotoBrowser.show((Activity) getContext(), list, 0, "my".equals(type) ? BrowsePhotosActivity.ExtraOperation.DELETE : BrowsePhotosActivity.ExtraOperation.NONE);
            }
        });
        adapter.setLikeClickListener(new PicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position) {
                // For users without photo management rights, the tap is ignored.
                if (UserAuthority.canManagePhotos()) {
                    // The view stays unclickable until onFinish, so repeated taps cannot send
                    // duplicate like requests.
                    view.setClickable(false);
                    LoadingUtil.showLoading(context, false);
                    likePic(position, view);
                }
            }
        });
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                loadPics();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    private void likePic(final int position, final View view) {
        presenter.setStringCallback(new ObjectCallback<String>(String.class) {

            @Override
            public void onSuccess(String code, String message, String extra, String isSuccess, Object request) {
                // This check runs after the reply arrives: an already-liked item returns with no
                // count change and no toast.
                if (adapter.getItem(position).ISLIKE == 1) {
                    return;
                }
                String toastText;
                // A reply of "true" marks the item liked and raises its count by one, for example
                // from 4 to 5, and only that position is redrawn.
                if (isSuccess.equals("true")) {
                    adapter.getItem(position).ISLIKE = 1;
                    adapter.getItem(position).LIKE_COUNT++;
                    adapter.notifyItemChanged(position);
                    toastText = "点赞成功";
                    // Passing this fragment leaves it out of the reload, so its locally updated
                    // item is not fetched again.
                    if (context instanceof SchoolSceneryActivity) {
                        ((SchoolSceneryActivity) context).resetOtherFragments(SchoolSceneryFragment.this);
                    }
                } else {
                    toastText = "点赞失败";
                }
                BaseToastUtil.showIfTopActivityFor(getContext(), toastText, Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish(Object request) {
                LoadingUtil.dismiss();
                // The like view is made clickable again whether the request succeeded or failed.
                view.setClickable(true);
                super.onFinish(request);
            }
        }).likePic(adapter.getItem(position).PICID);
    }

    public String getPendingPicId() {
        return pendingPicId;
    }

    public void setPendingPicId(String pendingPicId) {
        this.pendingPicId = pendingPicId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests started through this fragment's presenter are cancelled when its views
        // are destroyed.
        presenter.cancelAll();
    }
}
