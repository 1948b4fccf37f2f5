/*
 * Hosts the yellow page. initViews places a YellowPageFragment in the fl_container frame, and
 * initToolbar sets a bold title from a string resource. No intent extras are read, and initData
 * does nothing.
 */
package com.pelnevel.android.lyyd.contact.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.contact.ContactResources;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;

import java.util.List;

public class ContactYellowActivity extends BaseActivityEx {
    private TextView titleView;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return ContactResources.LayoutRes2.mobile_campus_contact_activity_yellow;
    }

    @Override
    public void initViews() {
        showFragment(YellowPageFragment.newInstance());
    }

    /**
     * Hides every fragment the manager holds, then shows the one tagged with the given fragment's
     * simple class name. The given instance is added only if no fragment has that tag, so repeated
     * calls do not stack duplicates in the container.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        List<Fragment> fragments = manager.getFragments();
        if(fragments != null){
            for (Fragment f:fragments) {
                transaction.hide(f);
            }
        }
        Fragment tmpFragment = manager.findFragmentByTag(fragment.getClass().getSimpleName());
        if(tmpFragment != null){
            transaction.show(tmpFragment);
        }else{
            transaction.add(ContactResources.IdRes2.fl_container, fragment, fragment.getClass().getSimpleName());
            transaction.show(fragment);
        }
        transaction.commit();
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        titleView = (TextView) toolbarHolder.getToolbar().findViewById(ContactResources.IdRes2.toolBar_title);
        // Keeps the title's current typeface family and only switches it to bold.
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        titleView.setText(getString(ContactResources.StringRes2.mobile_campus_contact_yellow_page));
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public void initData() {

    }
}
