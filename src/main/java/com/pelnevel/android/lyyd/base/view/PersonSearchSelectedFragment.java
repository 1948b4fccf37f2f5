/*
 * Lists the people whose ids appear in the host's comma-separated id text and lets the user mark
 * some of them; onDismiss passes the marked ids to listener.removeItems and then calls
 * listener.submit. reloadData splits that text into idList, and loadUsers fetches users through
 * SearchRequest.loadByIds 50 ids per page, appending them to users, the list the adapter normally
 * shows. search swaps in keyword results instead, and emptying the search field restores users. A
 * bean's select field is "0" when marked and "1" otherwise, and updateSubmitState reports
 * idList.size() minus selectedIds.size() after each change.
 */
package com.pelnevel.android.lyyd.base.view;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArraySet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.AppResources;
import com.pelnevel.android.lyyd.base.adapter.SearchAdapter;
import com.pelnevel.android.lyyd.base.bean.SearchAllUser;
import com.pelnevel.android.lyyd.base.request.SearchRequest;
import com.pelnevel.android.lyyd.base.view.callback.SelectionCallback;
import com.pelnevel.android.lyyd.base.view.callback.SelectorListener;
import com.pelnevel.android.lyyd.base.view.callback.ViewCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements ViewCallback so the host activity can forward check-all, refresh and dismiss events
 * to this fragment.
 */
public class PersonSearchSelectedFragment extends BaseSelectorFragment implements ViewCallback {
    /**
     * 1-based page number; page n covers idList indexes (n-1)*50 through n*50-1, clamped to the
     * end of idList.
     */
    private int pageIndex = 1;
    /**
     * Users fetched so far, appended page by page; the adapter shows this same list object in the
     * paged view.
     */
    private List<SearchAllUser.UserBean> users = new ArrayList<>();
    private SearchAdapter adapter = new SearchAdapter();
    private SearchRequest searchRequest = new SearchRequest();
    /**
     * Ids the user has marked; beans whose USERID is here get select "0", and onDismiss hands
     * these ids to the host for removal.
     */
    private Set<String> selectedIds;
    /**
     * Ids marked within the current view; cleared whenever the view is rebuilt or a search starts,
     * and used by updateSubmitState while keyword results are shown.
     */
    private Set<String> checkedIds;
    /**
     * The host's id text split on commas; Arrays.asList gives a fixed-size list, replaced on every
     * reloadData.
     */
    private List<String> idList;
    private EditText searchEdit;
    private ListView listView;
    private PullToRefreshLayout refreshLayout;
    private MultiStateView stateView;

    /**
     * android.util.ArraySet exists only from API 23 (M), so older devices fall back to HashSet;
     * both sets start empty.
     */
    public PersonSearchSelectedFragment() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            selectedIds = new ArraySet<>();
            checkedIds = new ArraySet<>();
        } else {
            selectedIds = new HashSet<>();
            checkedIds = new HashSet<>();
        }
    }

    /**
     * The inherited listener is assigned directly and the controller through setController, both
     * before the fragment is handed back.
     */
    public static PersonSearchSelectedFragment newInstance(SelectorListener controller, SelectionCallback listener) {
        PersonSearchSelectedFragment fragment = new PersonSearchSelectedFragment();
        fragment.listener = listener;
        fragment.setController(controller);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.mobile_campus_base_fragment_person_search_selected;
    }

    @Override
    public void initViews() {
        searchEdit = (EditText) findView(AppResources.IdRes2.cet_search);
        listView = (ListView) findView(AppResources.IdRes2.common_refresh_lv);
        refreshLayout = (PullToRefreshLayout) findView(AppResources.IdRes2.common_refresh_layout);
        stateView = (MultiStateView) findView(AppResources.IdRes2.common_multi_state_view);
        // Pull-up loading is switched on while the layout itself is disabled with
        // setEnabled(false).
        refreshLayout.setPullUpToLoadEnable(true);
        refreshLayout.setEnabled(false);
        listView.setAdapter(adapter);
        // reloadData reads listener.getSearchText(), so the host's selection must be ready when
        // the views are built.
        reloadData();
    }

    private boolean isAllLoaded() {
        // Counts as fully loaded once there are at most 50 ids, a single page, or once users holds
        // at least as many entries as idList. idList is empty when the host's id text is empty.
        return idList.size() <= 50 || idList.size() <= users.size();
    }

    /**
     * Resets paging and every mark, rebuilds idList from the host's current selection and loads
     * page 1; an empty id text gives an empty idList.
     */
    private void reloadData() {
        pageIndex = 1;
        selectedIds.clear();
        checkedIds.clear();
        users.clear();

        String selectedItems = listener.getSearchText();
        idList = TextUtils.isEmpty(selectedItems) ? new ArrayList<String>() : Arrays.asList(selectedItems.split(","));

        // Set before loading so load-more is off at once when idList has 50 ids or fewer.
        refreshLayout.setHasNoMoreData(isAllLoaded());
        loadUsers();
    }

    private void clearCheckedIds() {
        checkedIds.clear();
    }

    /**
     * Returns the inclusive last idList index of a page: min(pageIndex*50, idList.size()) - 1.
     * With 120 ids, pages 1, 2 and 3 end at 49, 99 and 119; with no ids page 1 ends at -1.
     */
    private int pageEndIndex(int pageIndex) {
        int endIndex = (pageIndex * 50);
        endIndex = endIndex > idList.size() ? idList.size() : endIndex;
        return endIndex - 1;
    }

    private void loadUsers() {
        // Skips the request only once something has been loaded and isAllLoaded holds, so the
        // first page is always requested, even for an empty idList.
        if (isAllLoaded() && users.size() > 0)
            return;

        int endIndex = pageEndIndex(pageIndex);
        // Page 1 starts at 0 and later pages start right after the previous page's end; with 120
        // ids page 3 spans 100 to 119.
        int startIndex = pageIndex == 1 ? 0 : pageEndIndex(pageIndex - 1) + 1;
        LogUtil.info(PersonSearchSelectedFragment.class, "startIndex:" + startIndex + "***endIndex:" + endIndex);

        // Joins the page's ids with commas; for an empty range the loop adds nothing and the guard
        // skips deleteCharAt, so an empty string is sent.
        StringBuilder sb = new StringBuilder();
        for (int i = startIndex; i <= endIndex; i++) {
            sb.append(idList.get(i));
            sb.append(",");
        }
        if (sb.length() > 0)
            sb.deleteCharAt(sb.length() - 1);
        // Points the adapter back at users and clears checkedIds before the request returns, so
        // the paged view is shown while loading.
        refreshList(false);


        searchRequest.loadByIds(new ListCallback<SearchAllUser.UserBean>(SearchAllUser.UserBean.class) {
            @Override
            public void onSuccess(String code, String respMsg, String count, ArrayList<SearchAllUser.UserBean> list, Object tag) {
                if ("0".equals(code)) {
                    if (list != null) {
                        for (SearchAllUser.UserBean bean : list) {
                            // Keeps marks made earlier or during a search: a newly loaded user
                            // gets "0" if its id is already in selectedIds.
                            bean.select = selectedIds.contains(bean.USERID) ? "0" : "1";
                        }
                        users.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }
                updateSubmitState();
            }

            @Override
            public void onFailure(String code, String errorMsg, String rawData, Object tag) {
                // Steps the page back so the next load-more asks for the same page again.
                pageIndex -= 1;
            }

            @Override
            public void onFinish(Object tag) {
                // Turns load-more off once users covers idList, then ends the loading and
                // refreshing indicators.
                if (isAllLoaded()) {
                    refreshLayout.setHasNoMoreData(true);
                }
                refreshLayout.setLoading(false);
                refreshLayout.setRefreshing(false);
            }
        }).execute(sb.toString());
    }

    /**
     * Shows the users list; with resetSelect true the select flags are recomputed from
     * selectedIds, which a keyword search may have changed, before the list goes back into the
     * adapter.
     */
    private void refreshList(boolean resetSelect) {
        showContentView(stateView);
        clearCheckedIds();
        if (resetSelect) {
            for (SearchAllUser.UserBean bean : users) {
                bean.select = selectedIds.contains(bean.USERID) ? "0" : "1";
            }
        }
        refreshLayout.setHasNoMoreData(isAllLoaded());
        adapter.setSearchData(users);
        updateSubmitState();
    }

    /**
     * Dismisses the LoadingUtil indicator for context; any exception is printed and swallowed so
     * the search still runs.
     */
    private void hideInputMethod() {
        try {
            LoadingUtil.dismiss(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initListeners() {

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the search and done IME actions run the search with the trimmed text and
                // consume the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    search(searchEdit.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts at page 1 without clearing users, so when users already covers idList
                // the early return in loadUsers skips the request.
                pageIndex = 1;
                refreshLayout.setPullUpToLoadEnable(true);
                loadUsers();
            }

            @Override
            public void onLoadMore() {
                // Advances before loading; onFailure in loadUsers steps it back.
                pageIndex += 1;
                loadUsers();
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied search field returns from keyword results to the paged users list
                // with marks recomputed.
                if (TextUtils.isEmpty(s.toString())) {
                    refreshList(true);
                }
            }
        });

        adapter.setListener(new SearchAdapter.OnUserSelectListener() {
            @Override
            public void onUserSelected(boolean isSelected, SearchAllUser.UserBean user) {
                // Users without an id cannot be tracked in the id sets and are ignored.
                if (TextUtils.isEmpty(user.USERID))
                    return;
                // isSelected true unmarks the user (removed from both id sets, select "1") and
                // false marks it (added, select "0"); both views take the same path.
                if (isSelected) {
                    if (isSearchResultMode()) {
                        removeSelected(user.USERID, true);
                        user.select = "1";
                    } else {
                        removeSelected(user.USERID, true);
                        user.select = "1";
                    }
                } else {
                    if (isSearchResultMode()) {
                        addSelected(user.USERID, true);
                        user.select = "0";
                    } else {
                        addSelected(user.USERID, true);
                        user.select = "0";
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Looks users up by keyword, sending the host's id text along with key, and shows the results
     * in place of users, which makes isSearchResultMode false until refreshList runs.
     */
    private void search(String key) {
        hideInputMethod();

        clearCheckedIds();
        // Load-more is turned off because keyword results come in one response.
        refreshLayout.setHasNoMoreData(true);

        searchRequest.searchByKeyword(new ListCallback<SearchAllUser.UserBean>(SearchAllUser.UserBean.class) {
            @Override
            public void onSuccess(String code, String respMsg, String count, ArrayList<SearchAllUser.UserBean> list, Object tag) {
                if ("0".equals(code)) {
                    for (SearchAllUser.UserBean bean : list) {
                        // Results already in selectedIds are marked and also recorded in
                        // checkedIds so the submit state reflects them.
                        bean.select = selectedIds.contains(bean.USERID) ? "0" : "1";
                        if ("0".equals(bean.select)) {
                            checkedIds.add(bean.USERID);
                        }
                    }
                    adapter.setSearchData(list);
                    updateSubmitState();
                }
            }

            @Override
            public void onFailure(String code, String errorMsg, String rawData, Object tag) {
                // A failed search empties the adapter, so onFinish shows the empty view.
                adapter.setSearchData(null);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish(Object tag) {
                if (adapter.getCount() > 0) {
                    showContentView(stateView);
                } else {
                    showEmptyView(stateView);
                }
            }
        }).execute(listener.getSearchText(), key);

    }


    /**
     * isSelectAll true unmarks and false marks. In the users view the change covers every id,
     * clearing selectedIds or adding all of idList including pages not loaded yet; with keyword
     * results only the shown users' ids are removed or added. With an empty adapter only the
     * remaining count is reported, with submit disabled.
     */
    @Override
    public void onCheckChanged(boolean isSelectAll) {
        if (adapter.getCount() == 0) {
            onItemSelected(idList.size() - selectedIds.size(), false);
            return;
        }

        // The loading indicator wraps work that runs synchronously on this call.
        LoadingUtil.showLoading(context, false);
        if (isSelectAll) {
            if (isSearchResultMode()) {
                selectedIds.clear();
                for (SearchAllUser.UserBean user : adapter.getData()) {
                    user.select = "1";
                }
                adapter.notifyDataSetChanged();
            } else {
                for (SearchAllUser.UserBean user : adapter.getData()) {
                    selectedIds.remove(user.USERID);
                    user.select = "1";
                }
                checkedIds.clear();
                adapter.notifyDataSetChanged();
            }
        } else {
            if (isSearchResultMode()) {
                selectedIds.addAll(idList);
                for (SearchAllUser.UserBean user : adapter.getData()) {
                    user.select = "0";
                }
                adapter.notifyDataSetChanged();
            } else {
                for (SearchAllUser.UserBean user : adapter.getData()) {
                    selectedIds.add(user.USERID);
                    checkedIds.add(user.USERID);
                    user.select = "0";
                }
                adapter.notifyDataSetChanged();
            }
        }

        updateSubmitState();
        LoadingUtil.dismiss();
    }

    /**
     * Compares by reference: true while the adapter holds the users list object passed by
     * refreshList, false after search passes its own result list.
     */
    private boolean isSearchResultMode() {
        return adapter.getData() == users;
    }

    /**
     * Marks an id in both sets and, with notify true, refreshes the submit state; removeSelected
     * mirrors it. Empty ids are ignored.
     */
    private void addSelected(String userId, boolean notify) {
        if (TextUtils.isEmpty(userId))
            return;
        selectedIds.add(userId);
        checkedIds.add(userId);
        if (notify)
            updateSubmitState();
    }

    private void removeSelected(String userId, boolean notify) {
        if (TextUtils.isEmpty(userId))
            return;
        selectedIds.remove(userId);
        checkedIds.remove(userId);
        if (notify)
            updateSubmitState();
    }

    /**
     * Hands the marked ids to the host as a new list, then asks it to submit;
     * PersonSelectorActivity's submit switches views through showSelector(true).
     */
    @Override
    public void onDismiss() {
        ArrayList<String> items = new ArrayList<>(selectedIds);
        listener.removeItems(items);
        listener.submit();
    }

    /**
     * Enables submit only while nothing is marked (selectedIds in the users view, checkedIds for
     * keyword results) and the adapter has rows, and reports how many ids stay: with 120 ids and 3
     * marked it passes 117.
     */
    private void updateSubmitState() {
        boolean enable = isSearchResultMode() ? (selectedIds.size() == 0) : (checkedIds.size() == 0);
        enable = enable && adapter.getCount() > 0;
        onItemSelected(idList.size() - selectedIds.size(), enable);
        setAllChecked(true);
    }

    @Override
    public void onRefresh() {
        // listView is null until initViews has run, so a refresh before the views exist does
        // nothing; PersonSelectorActivity.switchFragment calls onRefresh before adding the
        // fragment.
        if (listView == null)
            return;
        reloadData();
        // Clearing the text also fires the TextWatcher above, which calls refreshList(true).
        searchEdit.setText("");
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Reads no arguments and accepts any bundle.
     */
    @Override
    public boolean parseArguments(Bundle bundle) {
        return true;
    }
}
