/*
 * Hosts a tabbed campus photo gallery in which each tab is a SchoolSceneryFragment inside a
 * ViewPager. The "newest" and "hottest" tabs are always present, and a "my" tab is added only for
 * users allowed to manage photos. Those users also get a camera button: after a permission grant
 * it opens PhotoPicker, and the picked photos are confirmed in a dialog, compressed on a
 * background thread and uploaded through SceneryPresenter. onActivityResult also deletes the "my"
 * fragment's pending picture when the returned photo list is empty. After a successful upload or
 * delete, resetOtherFragments makes every tab reload; fragments also call it after a successful
 * like.
 */
package com.pelnevel.android.lyyd.school.view;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.widget.TipDialog;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.path.PathConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserAuthority;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.photo.PhotoPicker;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionListenerAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmCallback;
import com.pelnevel.android.lyyd.school.R;
import com.pelnevel.android.lyyd.school.entity.DeletePic;
import com.pelnevel.android.lyyd.school.presenter.SceneryPresenter;

import java.util.ArrayList;
import java.util.List;

public class SchoolSceneryActivity extends BaseActivityEx {

    /**
     * Non-null only when the "my" tab was created; the result handling for request code 4818 reads
     * its pending picture id.
     */
    private SchoolSceneryFragment myFragment;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SceneryPagerAdapter pagerAdapter;
    private SceneryPresenter presenter;
    /**
     * The adapter receives this same list, so its order sets the page positions: 0 is newest, 1 is
     * hottest and 2 is "my" when present.
     */
    private ArrayList<SceneryTab> tabs = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_school_activity_scenery;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public void initListeners() {
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tab);
        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new SceneryPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The tabs are linked before any pages exist. TabLayout rebuilds its tab views when
        // setTabs later notifies the adapter, which is why the margin loop below runs only after
        // setTabs.
        tabLayout.setupWithViewPager(viewPager);

        tabs.add(new SceneryTab(SchoolSceneryFragment.newInstance("newest"), "最新"));
        tabs.add(new SceneryTab(SchoolSceneryFragment.newInstance("hottest"), "最热"));
        if (UserAuthority.canManagePhotos()) {
            myFragment = SchoolSceneryFragment.newInstance("my");
            tabs.add(new SceneryTab(myFragment, "我的"));
        }
        pagerAdapter.setTabs(tabs);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Child 0 of the TabLayout is the strip that holds the tab views. Each tab gets a 32dp
            // margin on the left and right.
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(DensityUtil2.dp2px(context, 32.0F), 0, DensityUtil2.dp2px(context, 32.0F), 0);
            tab.requestLayout();
        }

        // This presenter serves only upload and delete requests; each fragment creates its own
        // presenter for loading and liking.
        presenter = new SceneryPresenter();
    }

    /**
     * Calls onLazyLoad on every tab fragment except current, and passing null reloads all of them.
     * For example, a like on the hottest tab reloads the newest and "my" tabs.
     */
    public void resetOtherFragments(SchoolSceneryFragment current) {
        if (tabs != null && tabs.size() > 0) {
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i).fragment != null && current != tabs.get(i).fragment) {
                    ((SchoolSceneryFragment) tabs.get(i).fragment).onLazyLoad();
                }
            }
        }
    }

    /**
     * getItem returns the fragment instances already built in tabs instead of creating new ones,
     * so code that looks a fragment up through the adapter reaches the same fragment that the tab
     * list holds.
     */
    static class SceneryPagerAdapter extends FragmentStatePagerAdapter {

        ArrayList<SceneryTab> tabs;

        public SceneryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setTabs(ArrayList<SceneryTab> tabs) {
            this.tabs = tabs;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return tabs.get(position).fragment;
        }

        @Override
        public int getCount() {
            // Before setTabs is called, tabs is null and the pager reports zero pages.
            return tabs == null ? 0 : tabs.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }
    }

    static class SceneryTab {
        Fragment fragment;
        String title;

        public SceneryTab(Fragment fragment, String title) {
            this.fragment = fragment;
            this.title = title;
        }
    }

    @Override
    public void initToolbar(ToolbarHolder toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("校园风光");

        // The camera button is added only for users who can manage photos, the same check that
        // controls the "my" tab.
        if (UserAuthority.canManagePhotos()) {
            toolbar.addRightImage(R.drawable.mobile_campus_school_cam);
            toolbar.getRightButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPermission(131, new PermissionListenerAdapter() {
                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> permissions) {
                            // 59733 is the request code that onActivityResult matches to handle
                            // the selected photos.
                            startActivityForResult(PhotoPicker.createIntent(context, 1), 59733);
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is looked up before the resultCode check because its pending id is cleared
        // at the end for every result.
        SchoolSceneryFragment currentFragment = (SchoolSceneryFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 59733:
                    TipDialog tipDialog = new TipDialog(context, new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            showLoading(false);
                            // Compression runs on a new worker thread, and uploadPhotos is called
                            // from that same thread once every image is compressed.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ArrayList<String> photos = new ArrayList<>();
                                    // Each selected path is compressed into
                                    // PathConstants.compressImageDir, and the compressed paths are
                                    // uploaded in the same order.
                                    ArrayList<String> result = data.getStringArrayListExtra("SELECTED_PHOTOS");
                                    for (int i = 0; i < result.size(); i++) {
                                        photos.add(ImageLoader2.compressImage(result.get(i), PathConstants.compressImageDir));
                                    }
                                    uploadPhotos(photos);
                                }
                            }).start();
                        }
                    });
                    tipDialog.setDialogTitle("确认上传选中图片？");
                    tipDialog.show();
                    break;
                case 4818:
                    // All photos were removed in the photo browser: delete the pending picture
                    if ("my".equals(currentFragment.getType()) && data.getStringArrayListExtra("photoUrlList").size() == 0 && !TextUtils.isEmpty(myFragment.getPendingPicId())) {
                        deletePic(myFragment.getPendingPicId());
                    }
                    break;
            }
        }
        // The pending id is cleared after every result, including cancelled ones and other request
        // codes, so a later result can never delete a stale picture.
        currentFragment.setPendingPicId(null);
    }

    private void deletePic(String picId) {
        // setCallback returns the presenter, which lets deletePic be chained directly after it.
        presenter.setCallback(new NetCallback<DeletePic>(DeletePic.class) {
            @Override
            public void onFinish(Object request) {
                LoadingUtil.dismiss();
            }

            @Override
            public void onSuccess(String code, String message, String extra, DeletePic info, Object request) {
                // The tabs reload only when the code is "0", info is non-null and flag is true.
                if ("0".equals(code) && info != null && info.flag) {
                    resetOtherFragments(null);
                }
            }

            @Override
            public void onFailure(String code, String message, String extra, Object info) {

            }

            @Override
            public void onStart(Object request) {
                super.onStart(request);
                LoadingUtil.showLoading(context, false);
            }
        }).deletePic(picId);
    }

    private void uploadPhotos(List<String> photos) {
        presenter.setStringCallback(new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String message, String extra, String info, Object request) {
                // Success is judged by extra being "1", not by code. The pager then jumps to the
                // last page without animation, which is the "my" tab for users who can upload
                // (index 2 of 3), and all tabs reload.
                if (extra.equals("1")) {
                    showShortToast("上传成功 ");
                    viewPager.setCurrentItem(pagerAdapter.getCount() - 1, false);
                    resetOtherFragments(null);
                } else {
                    showShortToast("上传失败 ");
                }
            }

            @Override
            public void onFailure(String code, String message, String extra, Object info) {
                showShortToast(message);
            }

            @Override
            public void onFinish(Object request) {
                // The loading dialog shown in onStart is dismissed here.
                dismissLoadingDialog();
            }

            @Override
            public void onStart(Object request) {
                super.onStart(request);
                showLoading(false);
            }
        }).uploadPhotos(photos);
    }
}
