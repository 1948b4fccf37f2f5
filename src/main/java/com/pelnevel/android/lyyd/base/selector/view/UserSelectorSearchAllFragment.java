/*
 * Lets the user search every user the host knows about, tick some of the results and hand them to
 * the host. An empty search box shows the stored keyword history in the list with a header and
 * footer. A search switches the same ListView to the result adapter and shows the bottom bar.
 * Ticking and unticking results updates a local set that drives both the per-row checks and the
 * bottom bar's count and select-all box. History is kept in memory while the fragment runs and is
 * written to the preferences store on stop, or right away when cleared from the footer.
 */
package com.pelnevel.android.lyyd.base.selector.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.AppResources.IdRes2;
import com.pelnevel.android.lyyd.base.AppResources.LayoutIds;
import com.pelnevel.android.lyyd.base.prefs.CampusSelectorPrefs;
import com.pelnevel.android.lyyd.base.adapter.SelectorSearchCacheAdapter;
import com.pelnevel.android.lyyd.base.selector.adapter.SearchAllAdapter;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorUser;
import com.pelnevel.android.lyyd.base.selector.set.ObservableSet;
import com.pelnevel.android.lyyd.base.selector.view.callback.ItemsLoadTask;
import com.pelnevel.android.lyyd.base.selector.view.callback.SelectorDataSource;
import com.pelnevel.android.lyyd.base.selector.widget.PersonSelectorBottomView;
import com.pelnevel.android.lyyd.base.widget.SearchFooterView;
import com.pelnevel.android.lyyd.base.widget.SearchHeaderView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索所有联系人
 */

public class UserSelectorSearchAllFragment extends BaseUserSelectorFragment {
    private EditText searchEdit;
    private MultiStateView stateView;
    private ListView listView;

    private CampusSelectorPrefs historyStore;
    /**
     * Most recent keyword first, at most ten entries after saveHistory; read from historyStore in
     * initViews and written back in onStop.
     */
    private List<String> searchHistory;
    private SelectorSearchCacheAdapter searchCacheAdapter;
    private SearchAllAdapter searchAllAdapter;

    private PersonSelectorBottomView bottomView;

    private SearchHeaderView headerHelper;
    private SearchFooterView footerHelper;

    /**
     * Users ticked across searches: a new search does not clear it, so ticks from earlier keywords
     * still count toward the bottom bar total. Only refreshData or an accepted submit empties it.
     */
    private ObservableSet<SelectorUser> selectedUsers;

    /**
     * The host must be set before use, since search, submit and select-all all call into it.
     */
    public static UserSelectorSearchAllFragment newInstance(SelectorDataSource host) {
        UserSelectorSearchAllFragment fragment = new UserSelectorSearchAllFragment();
        fragment.setHost(host);
        return fragment;
    }

    @Override
    public void initViews() {
        searchEdit = (EditText) findView(IdRes2.cet_search);
        listView = (ListView) findView(IdRes2.common_lv);
        stateView = (MultiStateView) findView(IdRes2.common_multi_state_view);

        // Header and footer are only built here; they are attached to the list only while history
        // is shown.
        headerHelper = new SearchHeaderView(context, listView);
        footerHelper = new SearchFooterView(context, listView);
        bottomView = (PersonSelectorBottomView) findView(IdRes2.ps_bottomView);

        selectedUsers = new ObservableSet<>();
        searchAllAdapter = new SearchAllAdapter();

        historyStore = new CampusSelectorPrefs();
        searchCacheAdapter = new SelectorSearchCacheAdapter();
        searchHistory = historyStore.getHistoryList();
        searchCacheAdapter.setDatas(searchHistory);
        // Runs last because it uses selectedUsers, searchEdit and the views assigned above.
        refreshData();
    }

    private void showHistory() {
        // With no history only the empty state is shown and the list adapter is left as it was.
        if(searchHistory == null || searchHistory.size() == 0) {
            showEmptyView(stateView);
        } else {
            // Removing before adding keeps a repeated call from stacking a second header and
            // footer; the false flag keeps them from being selectable rows.
            listView.removeHeaderView(headerHelper.getView());
            listView.removeFooterView(footerHelper.getView());

            listView.addHeaderView(headerHelper.getView(), null, false);
            listView.addFooterView(footerHelper.getView(), null, false);
            // The adapter is only replaced when switching from results, so the history list is not
            // reset on every call.
            if(listView.getAdapter() != searchCacheAdapter)
                listView.setAdapter(searchCacheAdapter);
            showContentView(stateView);
            bottomView.setVisibility(View.GONE);
        }
    }

    private void showSearchResults() {
        // Header and footer belong to the history view, so they come off before results are shown,
        // and the bottom bar appears so a submit is possible.
        listView.removeHeaderView(headerHelper.getView());
        listView.removeFooterView(footerHelper.getView());

        if(listView.getAdapter() != searchAllAdapter)
            listView.setAdapter(searchAllAdapter);

        showContentView(stateView);
        bottomView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // An empty history is written here too, so clearing through onRemoveClick alone also
        // replaces the old stored list.
        if(searchHistory != null) historyStore.saveHistoryList(searchHistory);
    }

    /**
     * 绑定监听器及设置回调
     */
    @Override
    public void initListeners() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any action but search and done falls through to default handling.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    // Text is trimmed here, so surrounding spaces never reach search from the
                    // keyboard; history clicks pass the stored keyword as it stands.
                    search(searchEdit.getText().toString().trim());
                    return true;
                }
                return false;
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
                // 当输入框为空时，显示历史缓存记录
                if (TextUtils.isEmpty(s.toString())) showHistory();
            }
        });
        searchCacheAdapter.setonClickListener(new SelectorSearchCacheAdapter.OnCacheClickListener() {
            @Override
            public void onRemoveClick(String keyword) {
                // Removing the last entry switches to the empty state; otherwise the list stays on
                // screen.
                searchCacheAdapter.remove(keyword);
                if(searchCacheAdapter.getCount() == 0) {
                    // 历史缓存已清空
                    showEmptyView(stateView);
                }
            }

            @Override
            public void onItemClick(String keyword) {
                search(keyword);
            }
        });

        /**
         * 清空历史缓存
         */
        footerHelper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptied adapter data is saved at once instead of waiting for onStop.
                searchCacheAdapter.clear();
                historyStore.saveHistoryList(searchCacheAdapter.getDatas());
                showEmptyView(stateView);
            }
        });

        searchAllAdapter.setListener(new SearchAllAdapter.SearchCheckListener() {
            @Override
            public boolean isUserChecked(SelectorUser user) {
                return selectedUsers.contains(user);
            }

            @Override
            public void onCheckChanged(boolean checked, SelectorUser user) {
                // Each toggle recomputes count and select-all, then redraws so every row reads its
                // state again through isUserChecked.
                if (checked) selectedUsers.add(user);
                else selectedUsers.remove(user);
                updateSelectionState();
                searchAllAdapter.notifyDataSetChanged();
            }
        });
        bottomView.setOnSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A copy of the set is handed over with true as second argument. Only when the
                // host accepts it are the selection and shown results cleared; a refused submit
                // keeps everything for another try.
                boolean result = host.trySelectUsers(new ArrayList<SelectorUser>(selectedUsers), true);
                if (result) {
                    selectedUsers.clear();
                    searchAllAdapter.getData().clear();
                    searchAllAdapter.notifyDataSetChanged();
                    updateSelectionState();
                }
            }
        });
        bottomView.setCheckAllListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // With no results the box change is ignored and the selection stays untouched.
                if (searchAllAdapter.getCount() == 0) return;
                // The set change happens in loadItems, which returns null because only
                // onItemsLoaded needs to follow, refreshing count, select-all and rows.
                host.setTask(new ItemsLoadTask() {
                    @Override
                    public List loadItems() {
                        if (isChecked) {
                            selectedUsers.addAll(searchAllAdapter.getData());
                        } else {
                            selectedUsers.removeAll(searchAllAdapter.getData());
                        }
                        return null;
                    }

                    @Override
                    public void onItemsLoaded(List items) {
                        updateSelectionState();
                        searchAllAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }


    /**
     * 全选与取消全选、已选择数量的变化
     */
    private void updateSelectionState() {
        // The count covers every ticked user, while select-all looks only at the current results:
        // with results A and B and selection {A, C} the count is 2 and the box is unchecked. An
        // empty result list leaves allSelected true.
        bottomView.setSelectedPeopleCount(selectedUsers.size());
        // 检查全选状态
        boolean allSelected = true;
        for (SelectorUser user: searchAllAdapter.getData()) {
            if (!selectedUsers.contains(user)) {
                allSelected = false;
                break;
            }
        }
        bottomView.setIsAllCheck(allSelected);
    }

    /**
     * 保存搜索历史，列表只保留最新的10条历史记录
     */
    private void saveHistory(String keyword){
        // Setting the text fires afterTextChanged, which does nothing for a non-empty keyword;
        // this fills the box when a history entry is clicked.
        searchEdit.setText(keyword);
        // Removing first moves a repeated keyword to the top instead of listing it twice. With ten
        // entries, a new keyword makes eleven and the oldest, at the end, is dropped; re-searching
        // a listed one keeps ten.
        searchHistory.remove(keyword);
        searchHistory.add(0, keyword);
        if(searchHistory.size() > 10) searchHistory.remove(searchHistory.size() - 1);
    }

    private void dismissLoading(){
        // A failure while dismissing the loading indicator is printed and does not propagate out
        // of onItemsLoaded.
        try {
            LoadingUtil.dismiss(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void search(final String keyword) {
        // An empty keyword only shows a toast; view and history stay as they were.
        if(TextUtils.isEmpty(keyword)) {
            BaseToastUtil.showIfTopActivity(context, "关键字不能为空");
            return;
        }
        // The result view appears before data arrives, so earlier results stay visible until
        // onItemsLoaded replaces them.
        showSearchResults();
        saveHistory(keyword);
        host.setTask(new ItemsLoadTask() {
            @Override
            public List loadItems() {
                List<SelectorUser> datas = new ArrayList<>();
                // Case-sensitive substring match on name or ID: keyword "12" matches ID "2012".
                // The matches are wrapped in a one-element outer list, and onItemsLoaded unpacks
                // element 0.
                for(SelectorUser user : host.getUserMap().values()) {
                    if(user.USERNAME.contains(keyword) || user.USERID.contains(keyword)) datas.add(user);
                }
                List<List<SelectorUser>> result = new ArrayList<>();
                result.add(datas);
                return result;
            }

            @Override
            public void onItemsLoaded(List items) {
                // A null or empty outer list passes null to the adapter instead of a list.
                if(items != null && items.size() > 0)
                    searchAllAdapter.setSearchData((List<SelectorUser>) items.get(0));
                else searchAllAdapter.setSearchData(null);
                searchAllAdapter.notifyDataSetChanged();
                if(searchAllAdapter.getCount() > 0) showContentView(stateView);
                else showEmptyView(stateView);
                // Select-all is rechecked because the result set it compares against has changed.
                updateSelectionState();

                dismissLoading();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.mobile_campus_base_fragment_selector_search_all;
    }

    @Override
    void refreshData() {
        // Skipped until the view exists, since the fields assigned in initViews would still be
        // null.
        if(!isViewCreated()) return;
        selectedUsers.clear();
        // Ticks are dropped and the box emptied so each refresh starts from the history view.
        searchEdit.setText("");
        showHistory();
    }

    @Override
    public boolean parseArguments(Bundle args) {
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
