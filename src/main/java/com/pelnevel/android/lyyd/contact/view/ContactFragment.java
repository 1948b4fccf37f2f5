/*
 * Hosts the contacts tab and decides once, from the InitData list returned by CallRecordStore,
 * whether to show the contact browser or the yellow page. Either child is created on first use and
 * swapped in with the child FragmentManager, which hides every other child. The child shown is
 * kept as currentFragment so activity results can be forwarded to it. The presenter is made in
 * onCreate, used in initViews, and has its callback cleared in onDestroyView.
 */
package com.pelnevel.android.lyyd.contact.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.contact.R;
import com.pelnevel.android.lyyd.contact.entity.InitData;
import com.pelnevel.android.lyyd.contact.presenter.CallRecordStore;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends BaseFragmentEx {
    private TextView titleView;

    private ContactSubFragment contactSubFragment;
    private YellowPageFragment yellowPageFragment;
    private BaseFragmentEx currentFragment;

    private CallRecordStore presenter;

    public static ContactFragment newInstance() {
        ContactFragment fragment = new ContactFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取传递过来的Bundle
        getArguments();
        // Created here so it exists before initViews starts the request.
        presenter = new CallRecordStore();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_contact_fragment_contact;
    }

    @Override
    public void initViews() {
        loadContactType();
    }

    private void loadContactType() {
        presenter.setContactListCallback(new ListCallback2<InitData>(InitData.class) {
            @Override
            public void onSuccess(String code, String s, String s1, ArrayList<InitData> initData, Object o) {
                // Contacts are shown unless the list is null, empty, or a single entry of type
                // "yellowPage". For example, [yellowPage] shows the yellow page, while
                // [yellowPage, other] shows contacts.
                if (initData != null && !initData.isEmpty()
                        && (initData.size() > 1 || !"yellowPage".equals(initData.get(0).type))) {
                    // titleView is only set in initToolbar, so it is checked before use.
                    if (titleView != null) {
                        titleView.setText("通讯录");
                    }
                    showContactSub();
                } else {
                    if (titleView != null) {
                        titleView.setText(getString(R.string.mobile_campus_contact_yellow_page));
                    }

                    showYellowPage();
                }
            }

            @Override
            public void onFailure(String code, String s, String s1, Object o) {
                // On failure the contact browser is the fallback.
                showContactSub();
            }

            @Override
            public void onFinish(Object o) {
            }
        }).fetch();
    }

    @Override
    public void initData() {
    }

    private void showYellowPage() {
        if (yellowPageFragment == null) {
            yellowPageFragment = YellowPageFragment.newInstance();
        }
        switchFragment(yellowPageFragment);
    }

    private void showContactSub() {
        if (contactSubFragment == null) {
            contactSubFragment = ContactSubFragment.newInstance();
        }
        switchFragment(contactSubFragment);
    }

    /**
     * Fragments are tagged with their simple class name, so each child class is added to
     * fl_container once and later found and shown again. Every child is hidden first, so only the
     * chosen one stays visible.
     */
    private void switchFragment(BaseFragmentEx fragment) {
        this.currentFragment = fragment;
        FragmentManager manager = this.getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        List<Fragment> fragments = manager.getFragments();
        if (fragments != null) {
            for (Fragment fm : fragments) {
                transaction.hide(fm);
            }
        }
        Fragment existFragment = manager.findFragmentByTag(fragment.getClass().getSimpleName());
        if (existFragment != null) {
            transaction.show(existFragment);
        } else {
            transaction.add(R.id.fl_container, fragment, fragment.getClass().getSimpleName());
            transaction.show(fragment);
        }
        // commitAllowingStateLoss lets the switch run even when the response arrives after the
        // state was saved, at the cost of this transaction not being kept in that saved state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initToolbar(ToolbarHolder mToolbar) {
        titleView = mToolbar.setTitle("通讯录");
        // Hides toolBarView and recolors the toolbar, its title and, on API 23 and up, the status
        // bar.
        mToolbar.getContainer().findViewById(R.id.toolBarView).setVisibility(View.GONE);
        mToolbar.getToolbar().setBackgroundColor(getResources().getColor(R.color.mobile_campus_title_color));
        TextView contactTitleView = (TextView) mToolbar.getToolbar().findViewById(R.id.toolBar_title);
        contactTitleView.setTextColor(getResources().getColor(R.color.mobile_campus_title_text_color));
        if (Build.VERSION.SDK_INT >= 23) {
            activity.getWindow().setStatusBarColor(getResources().getColor(R.color.mobile_campus_title_color));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LoadingUtil.dismiss();
        // Clearing the callback keeps a late response from switching fragments after the view is
        // gone.
        presenter.setContactListCallback(null);
    }

    @Override
    public String getPageName() {
        return "address_scannertime";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFragment != null) {
            // Forwards results to the visible child so it can react to them.
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean parseArguments(Bundle bundle) {
        return true;
    }
}
