/*
 * Search page for picking people. It shows saved search keywords until a search runs, then lists
 * the matching users with checkboxes. Results are marked as picked when their ID is already in the
 * running selection. Each change recomputes a count and a select-all flag that the base class
 * forwards to the controller. Two ID sets are kept: ticks among the current results, which every
 * new search clears, and all picks made on this page, which last until refresh. On dismiss, the
 * picked IDs go to the selection callback and are submitted.
 */
package com.pelnevel.android.lyyd.base.view;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArraySet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.AppResources;
import com.pelnevel.android.lyyd.base.prefs.CampusSelectorPrefs;
import com.pelnevel.android.lyyd.base.adapter.SearchAdapter;
import com.pelnevel.android.lyyd.base.adapter.SelectorSearchCacheAdapter;
import com.pelnevel.android.lyyd.base.bean.SearchAllUser;
import com.pelnevel.android.lyyd.base.request.SearchRequest;
import com.pelnevel.android.lyyd.base.view.callback.SelectionCallback;
import com.pelnevel.android.lyyd.base.view.callback.SelectorListener;
import com.pelnevel.android.lyyd.base.view.callback.ViewCallback;
import com.pelnevel.android.lyyd.base.widget.SearchFooterView;
import com.pelnevel.android.lyyd.base.widget.SearchHeaderView;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PersonSearchAllFragment extends BaseSelectorFragment implements ViewCallback {

    private EditText searchInput;
    private ListView listView;
    private MultiStateView stateView;

    private SearchHeaderView headerHolder;
    private SearchFooterView footerHolder;

    private SearchAdapter searchAdapter = new SearchAdapter();

    private SearchRequest userRepository = new SearchRequest();
    private CampusSelectorPrefs historyStore = new CampusSelectorPrefs();

    private SelectorSearchCacheAdapter historyAdapter = new SelectorSearchCacheAdapter();
    /**
     * Keywords in most-recent-first order, capped at ten by addHistoryKeyword and saved in onStop.
     */
    private List<String> historyKeywords;

    /**
     * IDs ticked among the results now in the list; resetState clears this set whenever the list
     * is reset.
     */
    private Set<String> currentSelectedIds;
    /**
     * Every ID picked on this page across searches; only onRefresh clears it, and onDismiss
     * submits it.
     */
    private Set<String> selectedUserIds;

    public static PersonSearchAllFragment newInstance(SelectionCallback listener, SelectorListener controller) {
        PersonSearchAllFragment sdkFragment = new PersonSearchAllFragment();
        // The callback and controller are assigned straight onto the instance rather than passed
        // through the argument bundle.
        sdkFragment.listener = listener;
        sdkFragment.setController(controller);
        return sdkFragment;
    }

    public PersonSearchAllFragment() {
        // History is read in the constructor, so the history list already has data when initViews
        // first shows it.
        historyKeywords = historyStore.getHistoryList();
        historyAdapter.setDatas(historyKeywords);

        // android.util.ArraySet exists only from API 23, so older devices fall back to HashSet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            currentSelectedIds = new ArraySet<>();
            selectedUserIds = new ArraySet<>();
        } else {
            currentSelectedIds = new HashSet<>();
            selectedUserIds = new HashSet<>();
        }
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.mobile_campus_base_fragment_person_search_all;
    }

    @Override
    public void initViews() {
        searchInput = (EditText) findView(AppResources.IdRes2.cet_search);
        listView = (ListView) findView(AppResources.IdRes2.common_refresh_lv);

        PullToRefreshLayout pullLayout = (PullToRefreshLayout) findView(AppResources.IdRes2.common_refresh_layout);
        stateView = (MultiStateView) findView(AppResources.IdRes2.common_multi_state_view);
        // Pull-to-refresh and load-more are both turned off because this page has no paging.
        pullLayout.setEnabled(false);
        pullLayout.setPullUpToLoadEnable(false);

        headerHolder = new SearchHeaderView(context, listView);
        footerHolder = new SearchFooterView(context, listView);

        // The true flag also hides any loading dialog left open when the page first appears.
        updateHistoryView(true);
    }

    /**
     * With no saved keywords this shows the empty state and leaves the adapter alone. Otherwise
     * the header and footer are removed and added back, so each is present exactly once however
     * often this runs. They are added as non-selectable, and the history adapter is swapped in
     * only if it is not already set.
     */
    private void updateHistoryView(boolean isCleanCheckedState) {
        // The flag only controls whether the loading dialog is hidden. The old results and current
        // ticks are cleared either way.
        resetState(isCleanCheckedState);

        if (historyKeywords == null || historyKeywords.size() == 0) {
            showEmptyView(stateView);
            return;
        }

        listView.removeHeaderView(headerHolder.getView());
        listView.removeFooterView(footerHolder.getView());
        listView.addHeaderView(headerHolder.getView(), null, false);
        listView.addFooterView(footerHolder.getView(), null, false);

        ListAdapter adapter = listView.getAdapter();
        if (adapter != historyAdapter) {
            listView.setAdapter(historyAdapter);
        }
        showContentView(stateView);
    }

    /**
     * Clears old results first, so the list is empty while a new query is in flight. It also
     * removes the history header and footer, which belong only to the keyword view.
     */
    private void showSearchAdapter() {
        resetState(true);

        listView.removeHeaderView(headerHolder.getView());
        listView.removeFooterView(footerHolder.getView());

        ListAdapter adapter = listView.getAdapter();
        if (adapter != searchAdapter) {
            listView.setAdapter(searchAdapter);
        }
        showContentView(stateView);
    }

    /**
     * Resets only the per-result state. The picks made across searches are kept, and the count is
     * pushed out again so the bottom bar matches.
     */
    private void resetState(boolean clearSelectData) {
        searchAdapter.clear();
        currentSelectedIds.clear();
        if (clearSelectData) {
            hideLoading();
        }
        updateSelectedCount();
    }

    @Override
    public void onStop() {
        super.onStop();
        // An empty history list is saved too, so keywords removed one by one stay removed.
        if (historyKeywords != null) {
            historyStore.saveHistoryList(historyKeywords);
        }
    }

    @Override
    public void initListeners() {
        // Both the search and done keyboard actions start a search with the trimmed text.
        // Returning true consumes the action.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_DONE:
                        searchUsers(searchInput.getText().toString().trim());
                        return true;
                    default:
                        return false;
                }
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Only an emptied box switches back to history; typing text does not search until
                // a keyboard action or a keyword tap.
                if (TextUtils.isEmpty(content)) {
                    updateHistoryView(false);
                }
            }
        });

        historyAdapter.setonClickListener(new SelectorSearchCacheAdapter.OnCacheClickListener() {
            @Override
            public void onRemoveClick(String keyword) {
                historyAdapter.remove(keyword);
                // When the last keyword is removed, the empty state replaces the list.
                if (historyAdapter.getCount() == 0) {
                    showEmptyView(stateView);
                }
            }

            @Override
            public void onItemClick(String keyword) {
                searchUsers(keyword);
            }
        });

        footerHolder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHistory();
            }
        });

        searchAdapter.setListener(new SearchAdapter.OnUserSelectListener() {
            @Override
            public void onUserSelected(boolean isSelect, SearchAllUser.UserBean userBean) {
                // Users without an ID are ignored, so their row state is not changed.
                if (TextUtils.isEmpty(userBean.USERID)) {
                    return;
                }
                // Updates both ID sets and the count first, then mirrors the choice into the
                // bean's "1"/"0" flag that the adapter draws from.
                if (isSelect) {
                    addSelected(userBean.USERID, true);
                    userBean.select = "1";
                } else {
                    removeSelected(userBean.USERID, true);
                    userBean.select = "0";
                }

                searchAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Clears the adapter's list and saves that list, then shows the empty state.
     */
    private void clearHistory() {
        historyAdapter.clear();
        // Saves at once rather than waiting for onStop.
        historyStore.saveHistoryList(historyAdapter.getDatas());
        showEmptyView(stateView);
    }

    /**
     * Moves the keyword to the front and drops the oldest entry past ten. For example, with ten
     * entries and a new word, the list grows to eleven and the last one is removed. A word that is
     * already present is removed first, so it moves to the front instead of appearing twice.
     * Setting the input text makes a tapped keyword show in the box.
     */
    private void addHistoryKeyword(String keyword) {
        searchInput.setText(keyword);
        historyKeywords.remove(keyword);
        historyKeywords.add(0, keyword);
        if (historyKeywords.size() > 10) {
            historyKeywords.remove(historyKeywords.size() - 1);
        }
    }

    private void hideLoading() {
        try {
            // Any exception from dismissing is printed and ignored, so resetting state never
            // throws.
            LoadingUtil.dismiss(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void searchUsers(String keywords) {
        showSearchAdapter();
        addHistoryKeyword(keywords);
        userRepository.query(new NetCallback<SearchAllUser>(SearchAllUser.class) {
            @Override
            public void onSuccess(String code, String message, String data, SearchAllUser searchUser, Object tag) {
                // Only code "0" with a parsed body fills the list; any other reply leaves the list
                // as showSearchAdapter cleared it.
                if (!"0".equals(code) || searchUser == null) {
                    return;
                }

                List<SearchAllUser.UserBean> users = searchUser.user;
                // Ticks each result already picked in an earlier search and records it as ticked
                // in this list, so the count and select-all flag are right as soon as the results
                // appear.
                for (SearchAllUser.UserBean user : users) {
                    user.select = selectedUserIds.contains(user.USERID) ? "1" : "0";
                    if ("1".equals(user.select)) {
                        currentSelectedIds.add(user.USERID);
                    }
                }

                searchAdapter.setSearchData(users);
                updateSelectedCount();
            }

            @Override
            public void onFailure(String code, String message, String data, Object tag) {
                BaseToastUtil.showIfTopActivity(context, message);
            }

            @Override
            public void onFinish(Object tag) {
                // Chooses the empty or content view by how many results the adapter now holds.
                dismissLoadingDialog();
                if (searchAdapter.getCount() == 0) {
                    showEmptyView(stateView);
                } else {
                    showContentView(stateView);
                }
            }
        }).send(keywords);
    }

    @Override
    public void onCheckChanged(boolean isChecked) {
        List<SearchAllUser.UserBean> users = searchAdapter.getData();
        // With no results there is nothing to toggle, but the count is still sent so the bottom
        // bar's checkbox state is refreshed.
        if (users == null || users.size() == 0) {
            updateSelectedCount();
            return;
        }
        showLoading(false);

        if (isChecked) {
            for (SearchAllUser.UserBean user : users) {
                if (!TextUtils.isEmpty(user.USERID)) {
                    addSelected(user.USERID, false);
                }
                user.select = "1";
            }
        } else {
            for (SearchAllUser.UserBean user : users) {
                if (!TextUtils.isEmpty(user.USERID)) {
                    removeSelected(user.USERID, false);
                }
                user.select = "0";
            }
        }
        dismissLoadingDialog();
        searchAdapter.notifyDataSetChanged();
        updateSelectedCount();
    }

    /**
     * Empty IDs are skipped. The flag lets bulk callers update the count once instead of once per
     * user.
     */
    private void addSelected(String userId, boolean isUpdateSelectCount) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        currentSelectedIds.add(userId);
        selectedUserIds.add(userId);

        if (isUpdateSelectCount) {
            updateSelectedCount();
        }
    }

    private void removeSelected(String userId, boolean isUpdateSelectCount) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        currentSelectedIds.remove(userId);
        selectedUserIds.remove(userId);

        if (isUpdateSelectCount) {
            updateSelectedCount();
        }
    }

    //用于更新已选中的 人员个数，以及是否全选
    private void updateSelectedCount() {
        // Counts the union of both sets: all picks, plus any ticked ID missing from them. For
        // example, picks {a,b} and ticks {b,c} give 2 + 1 = 3. Select-all holds only when at least
        // one row is ticked and the ticks match the result count, e.g. 3 of 3.
        int count = selectedUserIds.size();
        for (String userId : currentSelectedIds) {
            if (!selectedUserIds.contains(userId)) {
                count++;
            }
        }
        boolean isAllSelect = currentSelectedIds.size() > 0 && currentSelectedIds.size() == searchAdapter.getCount();
        onItemSelected(count, isAllSelect);
    }

    @Override
    public void onDismiss() {
        // With nothing picked, the callback is not called at all.
        if (selectedUserIds == null || selectedUserIds.size() == 0) {
            return;
        }
        List users = new ArrayList<>(selectedUserIds);
        listener.addItems(users);
        listener.submit();
    }

    @Override
    public void onRefresh() {
        // Before initViews the views do not exist, so a refresh then does nothing.
        if (listView == null) {
            return;
        }
        // Returns to the history view and drops every pick. Clearing the text afterwards also
        // fires the text watcher, which shows the history again.
        updateHistoryView(true);
        selectedUserIds.clear();
        searchInput.setText("");
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseArguments(Bundle args) {
        return true;
    }
}
