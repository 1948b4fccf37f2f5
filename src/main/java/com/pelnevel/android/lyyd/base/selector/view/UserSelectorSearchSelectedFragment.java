/*
 * Lets the user review the users the host already has selected, search among them and untick some
 * to remove them. Unlike the search-all screen, selectedUsers here holds users marked for removal:
 * a row shows ticked while its user is not in the set, and submit hands the marked users to the
 * host with false as second argument. The full list is rebuilt from the host's selected set
 * whenever the host calls the listener installed by refreshData. An empty search box puts that
 * full list back. The bottom bar counts the selected users that would remain.
 */
package com.pelnevel.android.lyyd.base.selector.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.AppResources.IdRes2;
import com.pelnevel.android.lyyd.base.AppResources.LayoutIds;
import com.pelnevel.android.lyyd.base.selector.adapter.SelectorUserAdapter;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorUser;
import com.pelnevel.android.lyyd.base.selector.set.ObservableSet;
import com.pelnevel.android.lyyd.base.selector.view.callback.ItemsLoadTask;
import com.pelnevel.android.lyyd.base.selector.view.callback.SelectionListener;
import com.pelnevel.android.lyyd.base.selector.view.callback.SelectorDataSource;
import com.pelnevel.android.lyyd.base.selector.widget.PersonSelectorBottomView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.util.ArrayList;
import java.util.List;

public class UserSelectorSearchSelectedFragment extends BaseUserSelectorFragment {
    private EditText searchEdit;
    private RecyclerView recyclerView;
    private MultiStateView stateView;
    private PersonSelectorBottomView bottomView;

    private SelectorUserAdapter selectedAdapter;
    /**
     * Copy of the host's selected set, rebuilt in the host callback; an empty search box puts it
     * back into the adapter.
     */
    private List<SelectorUser> selectedUserList;
    /**
     * Users unticked, meaning marked for removal, not users ticked.
     */
    private ObservableSet<SelectorUser> selectedUsers;

    public static UserSelectorSearchSelectedFragment newInstance(SelectorDataSource host) {
        UserSelectorSearchSelectedFragment fragment = new UserSelectorSearchSelectedFragment();
        fragment.setHost(host);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.mobile_campus_base_fragment_selector_search_selected;
    }

    @Override
    public void initViews() {
        searchEdit = (EditText) findView(IdRes2.cet_search);
        recyclerView = (RecyclerView) findView(IdRes2.common_lv);
        stateView = (MultiStateView) findView(IdRes2.common_multi_state_view);
        bottomView = (PersonSelectorBottomView) findView(IdRes2.ps_bottomView);

        selectedUsers = new ObservableSet<>();
        selectedAdapter = new SelectorUserAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(selectedAdapter);

        // Runs after the adapter is attached because the listener it installs uses recyclerView
        // and selectedAdapter.
        refreshData();
    }

    private void showSelectedList() {
        // Replaces any narrowed search result with the full copy and refreshes the bar.
        selectedAdapter.setUsers(selectedUserList);
        selectedAdapter.notifyDataSetChanged();
        updateSelectionState();
        showContentView(stateView);
    }

    private void dismissLoading(){
        try {
            LoadingUtil.dismiss(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 全选与取消全选、已选择数量的变化
     */
    private void updateSelectionState() {
        // Shows what remains selected: with five users selected on the host and two marked, it
        // shows 3. Select-all is checked when no listed row is marked, so an empty list also reads
        // as all checked.
        bottomView.setSelectedPeopleCount(host.getSelectedSet().size() - selectedUsers.size());
        // 检查全选状态
        boolean allSelected = true;
        for (SelectorUser user : selectedAdapter.getUsers()) {
            if (selectedUsers.contains(user)) {
                allSelected = false;
                break;
            }
        }
        bottomView.setIsAllCheck(allSelected);
        // Submit stays enabled whatever the count, even with nothing marked.
        bottomView.setSubmitEnable(true);
    }

    @Override
    public void initListeners() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_ACTION_DONE)) {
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
                // 当输入框为空时，显示列表
                if (TextUtils.isEmpty(s.toString())) showSelectedList();
            }
        });

        selectedAdapter.setListener(new SelectorUserAdapter.UserCheckListener() {
            @Override
            public boolean isUserChecked(SelectorUser user) {
                // Inverted: a row is checked while its user is not marked.
                return !selectedUsers.contains(user);
            }

            @Override
            public void onCheckChanged(boolean checked, SelectorUser user) {
                // Ticking removes the mark and unticking adds it; count, select-all and rows then
                // refresh.
                if (checked) selectedUsers.remove(user);
                else selectedUsers.add(user);
                updateSelectionState();
                selectedAdapter.notifyDataSetChanged();
            }
        });
        bottomView.setCheckAllListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // With an empty list the box change is ignored.
                if (selectedAdapter.getItemCount() == 0) return;
                host.setTask(new ItemsLoadTask() {
                    @Override
                    public List loadItems() {
                        if (isChecked) {
                            // Checking all clears the marks of every listed user; unchecking marks
                            // them all, so a submit would remove every listed user.
                            selectedUsers.removeAll(selectedAdapter.getUsers());
                        } else {
                            selectedUsers.addAll(selectedAdapter.getUsers());
                        }
                        return null;
                    }

                    @Override
                    public void onItemsLoaded(List items) {
                        updateSelectionState();
                        selectedAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        bottomView.setOnSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only marked users are sent. On success the adapter's users, the marks and the
                // full copy are emptied, and the list stays empty until the host calls the
                // listener set in refreshData.
                boolean result = host.trySelectUsers(new ArrayList<SelectorUser>(selectedUsers), false);
                if (result) {
                    selectedAdapter.getUsers().clear();
                    selectedUsers.clear();
                    selectedUserList.clear();
                    selectedAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void search(final String keyword) {
        // An empty keyword only shows a toast and leaves the list as it is.
        if(TextUtils.isEmpty(keyword)) {
            BaseToastUtil.showIfTopActivity(context, "关键字不能为空");
            return;
        }
        // The content view is not switched before the task, unlike the search-all screen.
        host.setTask(new ItemsLoadTask() {
            @Override
            public List loadItems() {
                List<SelectorUser> datas = new ArrayList<>();
                // Filters the host's selected set with the same case-sensitive name or ID
                // substring test; marks on users outside the matches are kept.
                for(SelectorUser user : host.getSelectedSet()) {
                    if(user.USERNAME.contains(keyword) || user.USERID.contains(keyword)) datas.add(user);
                }
                List<List<SelectorUser>> result = new ArrayList<>();
                result.add(datas);
                return result;
            }

            @Override
            public void onItemsLoaded(List items) {
                // A null or empty outer list passes null to the adapter.
                if(items != null && items.size() > 0) selectedAdapter.setUsers((List<SelectorUser>) items.get(0));
                else selectedAdapter.setUsers((List<SelectorUser>) null);
                selectedAdapter.notifyDataSetChanged();

                if(selectedAdapter.getItemCount() > 0) showContentView(stateView);
                else showEmptyView(stateView);
                // The count still uses the host's whole set, not just the matches.
                updateSelectionState();

                dismissLoading();
            }
        });
    }

    /**
     * 刷新UI
     */
    @Override
    void refreshData() {
        // Resets the copy and the marks, then registers a new listener; the copy is filled only
        // when the host calls it.
        if(!isViewCreated()) return;
        if(selectedUserList == null) selectedUserList = new ArrayList<>();
        searchEdit.setText("");
        selectedUserList.clear();
        selectedUsers.clear();

        // The host calls back when the selection changes. Each call rebuilds the list from the
        // host's whole selected set.
        host.setCallback(new SelectionListener() {
            @Override
            public void onUsersChanged(List<SelectorUser> changedUsers) {
                // The users the host reports as changed start ticked, that is, not marked for
                // removal.
                if(changedUsers != null) selectedUsers.removeAll(changedUsers);
                selectedUserList.clear();
                selectedUserList.addAll(host.getSelectedSet());
                // Dropping the adapter's list clears any search result; showSelectedList then
                // hands over the rebuilt copy, with the list scrolled to the top.
                selectedAdapter.setUsers((List<SelectorUser>) null);
                recyclerView.scrollToPosition(0);
                showSelectedList();
            }
        });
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
