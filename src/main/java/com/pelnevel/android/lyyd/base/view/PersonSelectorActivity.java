/*
 * Keeps the set of chosen person ids and switches between PersonSelectorFragment for picking,
 * PersonSearchAllFragment and PersonSearchSelectedFragment. The ids arrive as the comma-separated
 * "selectedIdSet" extra, fragments change them through the SelectorListener and SelectionCallback
 * methods, and each change goes through refreshSelection, which marks the joined-id cache stale
 * and updates the bottom view's count. The bottom view's check-all, submit and search-selected
 * controls act on currentFragment, which switchFragment sets, and finishWithResult returns
 * getSearchText() under the same extra.
 */
package com.pelnevel.android.lyyd.base.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.base.AppResources;
import com.pelnevel.android.lyyd.base.prefs.CampusSelectorPrefs;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.view.callback.SelectionCallback;
import com.pelnevel.android.lyyd.base.view.callback.SelectorListener;
import com.pelnevel.android.lyyd.base.view.callback.ViewCallback;
import com.pelnevel.android.lyyd.base.widget.PersonSelectorBottomView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.MainThreadUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 发送范围
 */
@Deprecated
public class PersonSelectorActivity extends BaseActivityEx implements SelectorListener, SelectionCallback {
    private PersonSelectorBottomView bottomView;
    private Fragment selectorFragment, searchSelectedFragment, searchAllFragment;
    /**
     * Chosen person ids without duplicates; filled from the intent and joined by getSearchText.
     */
    private Set<String> selectedIds = new HashSet<>();
    /**
     * Joined-id string from the last build in getSearchText; valid only while idsDirty is false.
     */
    private String selectedIdsCache;
    /**
     * Starts true so the first getSearchText builds the cache; refreshSelection sets it again
     * after every change.
     */
    private boolean idsDirty = true;
    /**
     * The fragment last passed to switchFragment; bottom view events go to it, and it is compared
     * by reference with the fragment fields.
     */
    private ViewCallback currentFragment;
    private ImageView searchButton;
    /**
     * singleSelect and selectedMode come from the isSingleSelectorTag and isSelectedMode extras;
     * selectedMode opens straight into the selected list and finishes from there.
     */
    private boolean singleSelect;
    private boolean selectedMode;

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.mobile_campus_base_activity_selector;
    }


    @Override
    public void initViews() {
        bottomView = (PersonSelectorBottomView) findViewById(AppResources.IdRes2.ps_bottomView);
        // Each fragment gets this activity as both its controller and its selection listener.
        selectorFragment = PersonSelectorFragment.newInstance(this, this);
        searchAllFragment = PersonSearchAllFragment.newInstance(this, this);
        searchSelectedFragment = PersonSearchSelectedFragment.newInstance(this, this);
        // The picker is shown first so it is added and becomes currentFragment; in selectedMode
        // the switch to the selected list is handed to MainThreadUtil.post rather than made
        // inline.
        showSelector(false);
        if (selectedMode) {
            MainThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    showSearch(false);
                }
            });
        }
    }

    @Override
    public void initToolbar(ToolbarHolder holder) {
        super.initToolbar(holder);
        holder.setTitle("发送范围");
        // showSearch hides this button and showSelector shows it, and onBackPressed reads its
        // visibility to tell which view is open.
        searchButton = holder.addRightImage(AppResources.DrawableRes2.mobile_campus_base_search);
    }

    @Override
    public void initData() {
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearch(true);
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        bottomView.setSearchSelectedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing with an empty selection; single-select mode refuses with a toast.
                if (selectedIds.size() > 0) {
                    if (singleSelect) {
                        BaseToastUtil.showIfTopActivity(context, "单选不支持当前操作");
                        return;
                    }
                    showSearch(false);
                }
            }
        });

        bottomView.setCheckAllListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (currentFragment != null) {
                    currentFragment.onCheckChanged(isChecked);
                }
            }
        });

        bottomView.setOnSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the picker a non-empty selection is saved with CampusSelectorPrefs and
                // returned, with single-select mode allowing one id. Every other case, including
                // an empty selection on the picker, goes to the current fragment's onDismiss when
                // the button is enabled.
                if (currentFragment instanceof PersonSelectorFragment) {
                    if (selectedIds.size() > 0) {
                        if (singleSelect && selectedIds.size() > 1) {
                            BaseToastUtil.showIfTopActivity(context, "只能选择一个人");
                            return;
                        }
                        CampusSelectorPrefs.setLastSelectedUser(getSearchText());
                        finishWithResult();
                        return;
                    }
                }
                if (currentFragment != null && v.isEnabled()) {
                    currentFragment.onDismiss();
                }
            }
        });
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // Uses the same selectedIdSet extra that parseIntent reads, so an empty selection comes
        // back as an empty string.
        data.putExtra("selectedIdSet", getSearchText());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // In selectedMode the selected list is the starting view, so back leaves without setting a
        // result.
        if (selectedMode && currentFragment == searchSelectedFragment) {
            finish();
            return;
        }
        // A hidden search button means a search fragment is showing: back dismisses any loading
        // indicator and returns to the picker without refreshing it.
        if (searchButton.getVisibility() == View.GONE) {
            try {
                LoadingUtil.dismiss(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshSelection();
            showSelector(false);
        } else {
            super.onBackPressed();
        }
    }

    private void showSelector(boolean refresh) {
        // Reached from PersonSearchSelectedFragment's onDismiss through submit: in selectedMode
        // the remaining ids are returned at once instead of showing the picker.
        if (selectedMode && currentFragment == searchSelectedFragment) {
            finishWithResult();
            return;
        }
        // searchButton is null until initToolbar assigns it, and initViews calls this method.
        if (searchButton != null)
            searchButton.setVisibility(View.VISIBLE);
        bottomView.setSelectedPeopleCount(selectedIds.size());
        bottomView.setIsAllCheck(false);
        switchFragment(selectorFragment, "selectorFragment", refresh);
    }

    /**
     * @param forceAll true for {@link #searchAllFragment}，false for {@link #searchSelectedFragment}.
     */
    private void showSearch(boolean forceAll) {
        // The button is hidden even when a search fragment is already current and the method
        // returns early.
        searchButton.setVisibility(View.GONE);
        if (currentFragment instanceof PersonSearchSelectedFragment || currentFragment instanceof PersonSearchAllFragment)
            return;
        if (forceAll) {
            switchFragment(searchAllFragment, "searchAllFragment", true);
        } else
            switchFragment(searchSelectedFragment, "searchSelectedFragment", true);
    }

    @Override
    public boolean parseIntent(Intent intent) {
        String set = intent.getStringExtra("selectedIdSet");
        // Splits the one comma-separated string; duplicates collapse in the set, and a missing or
        // empty extra leaves it empty.
        if (!TextUtils.isEmpty(set))
            selectedIds.addAll(Arrays.asList(set.split(",")));
        this.singleSelect = intent.getBooleanExtra("isSingleSelectorTag", false);
        this.selectedMode = intent.getBooleanExtra("isSelectedMode", false);
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    private void switchFragment(Fragment fragment, String tag, boolean refresh) {
        // currentFragment changes only for ViewCallback fragments, and with refresh true its
        // onRefresh runs before the transaction, so a fragment not yet added is refreshed without
        // views.
        if (fragment instanceof ViewCallback)
            currentFragment = (ViewCallback) fragment;
        if(refresh)
            this.currentFragment.onRefresh();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        List<Fragment> fragments = fm.getFragments();
        // Every fragment the manager holds is hidden, then the target is shown by its tag, or
        // added to fl_container under that tag the first time.
        if (fragments != null)
            for (Fragment f : fragments) {
                transaction.hide(f);
            }
        Fragment f = fm.findFragmentByTag(tag);
        if (f != null) {
            transaction.show(f);
        } else {
            transaction.add(AppResources.IdRes2.fl_container, fragment, tag);
            transaction.show(fragment);
        }
        transaction.commit();
    }

    @Override
    public void addItem(String id) {
        // Each add and remove ignores empty input and calls refreshSelection so the cached string
        // and the count follow the set.
        if (TextUtils.isEmpty(id))
            return;
        selectedIds.add(id);
        refreshSelection();
    }

    @Override
    public void addItems(List<String> ids) {
        if (ids != null && ids.size() != 0) {
            selectedIds.addAll(ids);
            refreshSelection();
        }
    }

    @Override
    public void removeItems(List<String> ids) {
        if (ids != null && ids.size() != 0) {
            selectedIds.removeAll(ids);
            refreshSelection();
        }
    }

    @Override
    public void removeItem(String id) {
        if (TextUtils.isEmpty(id))
            return;
        selectedIds.remove(id);
        refreshSelection();
    }

    @Override
    public String getSearchText() {
        // Joins the ids with commas, e.g. {"a","b"} gives "a,b" in HashSet iteration order; an
        // empty set returns "" before the cache is read, and deleteCharAt drops the trailing
        // comma.
        if (selectedIds.size() == 0)
            return "";
        if (!idsDirty)
            return selectedIdsCache;
        StringBuilder sb = new StringBuilder();
        for (String id : selectedIds) {
            sb.append(id);
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        selectedIdsCache = sb.toString();
        idsDirty = false;
        return selectedIdsCache;
    }

    public void refreshSelection() {
        // Must run after every change to selectedIds, or getSearchText keeps returning the old
        // joined string.
        idsDirty = true;
        bottomView.setSelectedPeopleCount(selectedIds.size());
        if (currentFragment instanceof PersonSelectorFragment)
            ((PersonSelectorFragment) currentFragment).clearSelectedTag();
    }


    @Override
    public void onFragmentSelected(BaseSelectorFragment fragment, boolean isChecked) {
        // Only the fragment currently shown may update the check-all box.
        if (currentFragment == fragment)
            bottomView.setIsAllCheck(isChecked);
    }

    @Override
    public void clear() {
        selectedIds.clear();
        refreshSelection();
    }

    @Override
    public void submit() {
        // Returns to the picker with a refresh, or finishes with the result in selectedMode.
        showSelector(true);
    }

    @Override
    public void onSelectedCount(int count) {
        bottomView.setSelectedPeopleCount(count);
    }

    @Override
    public void onAllChecked(boolean allChecked) {
        // The flag passed here decides whether submit is enabled.
        bottomView.setSubmmitEnable(allChecked);
    }

    @Override
    public int getCount() {
        // Counts the chosen ids held by the activity, not a fragment's marks.
        return selectedIds.size();
    }

}
