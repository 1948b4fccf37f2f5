/*
 * A person picker that shows a department tree as a breadcrumb path plus a list of departments and
 * users, with optional quick tags for preset selections. Each load goes through the shared
 * SearchRequest: a callback is registered first, then the query is fired. On success the callback
 * fills pathAdapter with the path and selectorAdapter with the current level's departments and
 * users. The chosen user IDs live in listener, and most requests end in refreshSelectedState so
 * the count shown by the base class follows every change. newInstance must set listener before the
 * views initialize, because setupViews and every click handler dereference it.
 */
package com.pelnevel.android.lyyd.base.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.lankton.flowlayout.FlowLayout;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelnevel.android.lyyd.base.R;
import com.pelnevel.android.lyyd.base.adapter.IndicatorAdapter;
import com.pelnevel.android.lyyd.base.adapter.SelectorAdapter;
import com.pelnevel.android.lyyd.base.bean.FastSelect;
import com.pelnevel.android.lyyd.base.bean.SelectorInfo;
import com.pelnevel.android.lyyd.base.bean.TabEntity;
import com.pelnevel.android.lyyd.base.prefs.CampusSelectorPrefs;
import com.pelnevel.android.lyyd.base.request.SearchRequest;
import com.pelnevel.android.lyyd.base.view.callback.ViewCallback;
import com.pelnevel.android.lyyd.base.view.callback.SelectorListener;
import com.pelnevel.android.lyyd.base.view.callback.SelectionCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Also receives select-all, refresh and dismiss events through the ViewCallback methods at the
 * bottom.
 */
public class PersonSelectorFragment extends BaseSelectorFragment implements ViewCallback {

    private FlowLayout quickTagLayout;
    private CommonTabLayout tabLayout;
    private RecyclerView pathRecyclerView;
    private RecyclerView selectorRecyclerView;
    private TextView emptyTextView;

    /**
     * Holds the breadcrumb of levels; its last entry is the level that select-all and refresh act
     * on.
     */
    private IndicatorAdapter pathAdapter;
    private SelectorAdapter selectorAdapter;
    /**
     * One request object is reused for every query; each load registers its own callback just
     * before firing.
     */
    private SearchRequest selectorRequest;

    /**
     * The quick tag currently highlighted, or null when none is; a second click on this view
     * undoes the tag's selection.
     */
    private TextView selectedTagView;


    /**
     * 创建人员选择页面
     */
    public static PersonSelectorFragment newInstance(SelectionCallback selectionCallback, SelectorListener selectorListener) {
        PersonSelectorFragment selectorFragment = new PersonSelectorFragment();
        // listener is assigned directly here, so a fragment created any other way has no listener,
        // and setupViews would fail on its first call to it.
        selectorFragment.listener = selectionCallback;
        selectorFragment.setController(selectorListener);
        return selectorFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_base_fragment_person_selector;
    }


    @Override
    public void initViews() {
        quickTagLayout = (FlowLayout) findView(R.id.fl_quick_tags);
        tabLayout = (CommonTabLayout) findView(R.id.ctl_tab);
        // Horizontal list that shows the path from the root level down to the level now displayed.
        pathRecyclerView = (RecyclerView) findView(R.id.rv_path);
        selectorRecyclerView = (RecyclerView) findView(R.id.rv_selector);
        emptyTextView = (TextView) findView(R.id.tv_text);

        pathAdapter = new IndicatorAdapter(context);
        selectorAdapter = new SelectorAdapter();
        selectorRequest = new SearchRequest();

        LinearLayoutManager pathLayoutManager;
        pathLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        pathRecyclerView.setLayoutManager(pathLayoutManager);
        //设置适配器
        pathRecyclerView.setAdapter(pathAdapter);


        //选择器列表
        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        selectorRecyclerView.setLayoutManager(layoutManager);
        //设置适配器
        selectorRecyclerView.setAdapter(selectorAdapter);

        // Runs last because it fires network requests whose callbacks write into the adapters
        // created above.
        setupViews();
    }

    /**
     * 加载快捷标签
     */
    private void loadQuickTags() {
        selectorRequest.setQuickTagCallback(new ListCallback<FastSelect>(FastSelect.class) {
            @Override
            public void onSuccess(String statusCode, String message, String statusFlag, ArrayList<FastSelect> list, Object tag) {
                // Tags appear only for status "0" with at least one entry; any other result,
                // including a failure, hides the tag area.
                if ("0".equals(statusCode) && list != null && list.size() > 0) {
                    showQuickTags(list);
                } else {
                    setTagsVisible(false);
                }
            }

            @Override
            public void onFailure(String statusCode, String message, String statusFlag, Object tag) {
                setTagsVisible(false);
            }

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                showLoading(false);
            }

            @Override
            public void onFinish(Object tag) {
                // Refreshing the count here covers success and failure alike.
                refreshSelectedState();
                dismissLoadingDialog();
            }
        }).getQuickTags();
    }

    /**
     * 点击标签
     * @param tagName 标签
     * @param view 标签view
     */
    private void selectTag(String tagName, TextView view) {
        // Clearing first makes a tag replace the current selection rather than add to it.
        listener.clear();

        // "last_select" is handled locally: the stored value is a comma-separated ID list, so
        // "u1,u2" becomes the two items u1 and u2.
        if ("last_select".equals(tagName)) {
            String selected = CampusSelectorPrefs.getLastSelectedUser();
            if (!TextUtils.isEmpty(selected)) {
                listener.addItems(Arrays.asList(selected.split(",")));
            }
            // The root level "-1" is reloaded with the restored IDs. The highlight is applied in
            // the finish callback, so the tag is highlighted even if the load fails.
            loadSelectorThen("-1", selected, new Runnable() {
                @Override
                public void run() {
                    selectedTagView = view;
                    updateTagStyle(selectedTagView, true);
                }
            });

        } else {
            // Any other tag is resolved by the server, which returns both the list to show and the
            // IDs the tag preselects.
            selectorRequest.setQuickTagSelectorCallback(new NetCallback<SelectorInfo>(SelectorInfo.class) {
                @Override
                public void onSuccess(String statusCode, String message, String statusFlag, SelectorInfo selectorInfo, Object tag) {
                    if ("0".equals(statusCode) && null != selectorInfo) {
                        pathAdapter.updateWays(selectorInfo.way, pathRecyclerView);
                        selectorAdapter.setData(selectorInfo.department, selectorInfo.user, selectorRecyclerView);

                        // The preselected IDs are added only when present. The highlight moves to
                        // this tag only on a successful response, and a failure clears it.
                        if (selectorInfo.selected != null && selectorInfo.selected.size() > 0) {
                            listener.addItems(selectorInfo.selected);
                        }

                        selectedTagView = view;
                        updateTagStyle(selectedTagView, true);
                        refreshSelectedState();
                    }
                }

                @Override
                public void onFailure(String statusCode, String message, String statusFlag, Object tag) {
                    clearSelectedTag();
                }

                @Override
                public void onStart(Object tag) {
                    super.onStart(tag);
                    showLoading(false);
                }

                @Override
                public void onFinish(Object tag) {
                    refreshSelectedState();
                    dismissLoadingDialog();                }
            }).getQuickTagSelector(tagName);
        }
    }

    /**
     * 查询选择器默认数据
     */
    private void loadDefaultSelector() {
        // Loads the initial level when nothing is selected yet. A failure is ignored, so the list
        // keeps whatever it showed before.
        selectorRequest.setDefaultSelectorCallback(new NetCallback<SelectorInfo>(SelectorInfo.class) {
            @Override
            public void onSuccess(String statusCode, String message, String statusFlag, SelectorInfo selectorInfo, Object tag) {
                if ("0".equals(statusCode) && null != selectorInfo) {
                    pathAdapter.updateWays(selectorInfo.way, pathRecyclerView);
                    selectorAdapter.setData(selectorInfo.department, selectorInfo.user, selectorRecyclerView);
                }
            }

            @Override
            public void onFailure(String statusCode, String message, String statusFlag, Object tag) {

            }

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                showLoading(false);
            }

            @Override
            public void onFinish(Object tag) {
                refreshSelectedState();
                dismissLoadingDialog();            }
        }).getDefaultSelector();
    }


    /**
     * 按部门和已选人员加载选择器，加载结束后执行回调
     */
    private void loadSelectorThen(String way, String selected, final Runnable callback) {
            // way is a department code, and "-1" is the code this class passes for the root level.
            // The selected text is sent along so the server can mark users already chosen.
            selectorRequest.setSelectorCallback(new NetCallback<SelectorInfo>(SelectorInfo.class) {
                @Override
                public void onSuccess(String statusCode, String message, String statusFlag, SelectorInfo selectorInfo, Object tag) {
                    if ("0".equals(statusCode) && null != selectorInfo) {
                        pathAdapter.updateWays(selectorInfo.way, pathRecyclerView);
                        selectorAdapter.setData(selectorInfo.department, selectorInfo.user, selectorRecyclerView);
                    }
                }

                @Override
                public void onFailure(String statusCode, String message, String statusFlag, Object tag) {

                }

                @Override
                public void onStart(Object tag) {
                    super.onStart(tag);
                    showLoading(false);
                }

                @Override
                public void onFinish(Object tag) {
                    refreshSelectedState();
                    // The caller's step runs after the count refresh but before the dialog closes.
                    // A null callback is skipped, which is how loadSelector reuses this method.
                    if (null != callback) {
                        callback.run();
                    }
                    dismissLoadingDialog();
                }
            }).getSelector(way, selected);
    }

    private void loadSelector(String way, String selected) {
        loadSelectorThen(way, selected, null);
    }

    private void setupViews() {

        ArrayList<CustomTabEntity> indicators = new ArrayList<>();
        // Two tabs are configured but the bar is hidden below, and its listeners do nothing.
        indicators.add(new TabEntity("组织架构",
                R.mipmap.mobile_campus_base_structure, R.mipmap.mobile_campus_base_structure));
        indicators.add(new TabEntity("宿舍架构",
                R.mipmap.mobile_campus_base_structure, R.mipmap.mobile_campus_base_structure));
        tabLayout.setTabData(indicators);
        tabLayout.setVisibility(View.GONE);
        //请求数据
        loadQuickTags();
        // A selection that already exists, for example when the picker is reopened, is loaded at
        // the root with its IDs so the checkmarks match. Otherwise the default level is requested.
        if(listener.getCount() > 0)
            loadSelector("-1", listener.getSearchText());
        else
            loadDefaultSelector();
    }



    @Override
    public void initListeners() {
        // These adapters are created in initViews, so that must have run before this method.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        pathAdapter.setOnWayClickListener(new IndicatorAdapter.OnWayClickListener() {
            @Override
            public void onWayClick(View view, SelectorInfo.WayBean bean) {
                // Clicking a breadcrumb entry reloads that level and keeps the current selection
                // marked.
                loadSelector(bean.BMDM, listener.getSearchText());
            }
        });
        //点击子层级
        selectorAdapter.setListener(new SelectorAdapter.OnSelectorClickListener() {
            //更新路径
            @Override
            public void onDepartmentClick(SelectorInfo.DepartmentBean departmentBean) {
                // Opening a sub-department loads it as a new level, and the path adapter receives
                // the longer way from the response.
                loadSelector(departmentBean.BMDM, listener.getSearchText());
            }

            //多选操作
            @Override
            public void onDepartmentCheck(SelectorInfo.DepartmentBean departmentBean, boolean isSelected) {
                // Checking a department affects all of its users, which need a separate request to
                // enumerate.
                selectDepartment(departmentBean, isSelected);
            }


            @Override
            public void onUserCheck(SelectorInfo.UserBean user, boolean isSelected) {
                // The row flag is set before the ID check, so a user without an ID still shows the
                // new state but never enters the selection.
                user.select = isSelected;

                if (TextUtils.isEmpty(user.USERID)) {
                    return;
                }

                // Adding or removing by ID keeps listener as the single record of what is chosen,
                // no matter which level is displayed.
                if (isSelected) {
                    //保存用户到选中的集合
                    listener.addItem(user.USERID);
                } else {
                    listener.removeItem(user.USERID);
                }

                user.select = isSelected;
                refreshSelectedState();

                // A full redraw is used so every visible row picks up the changed state.
                selectorAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 勾选或取消勾选整个部门的人员
     */
    private void selectDepartment(final SelectorInfo.DepartmentBean department, final boolean isSelected) {
            // Fetches every user ID under the department and adds or removes them all at once.
            selectorRequest.setDepartmentUsersCallback(new ListCallback<String>(String.class) {
                @Override
                public void onSuccess(String statusCode, String message, String statusFlag, ArrayList<String> arrayList, Object tag) {
                    // A non-"0" status or an empty list leaves the selection and the department
                    // state unchanged.
                    if ("0".equals(statusCode) && null != arrayList && arrayList.size() > 0) {
                        if (isSelected) {
                            listener.addItems(arrayList);
                        } else {
                            listener.removeItems(arrayList);
                        }
                        // The department's select field holds a number rather than a flag: 12
                        // returned IDs store 12 when checking, and unchecking stores 0.
                        department.select = isSelected ? arrayList.size():0;
                    }
                    refreshSelectedState();
                }

                @Override
                public void onFailure(String statusCode, String message, String statusFlag, Object tag) {

                }

                @Override
                public void onStart(Object tag) {
                    super.onStart(tag);
                    showLoading(false);
                }

                @Override
                public void onFinish(Object tag) {
                    // Redrawing in the finish callback updates the department row whether or not
                    // the request succeeded.
                    selectorAdapter.notifyDataSetChanged();
                    refreshSelectedState();
                    dismissLoadingDialog();                }
            }).getDepartmentUsers(department.BMDM);

    }


    /**显示快捷标签
     */
    private void showQuickTags(@Nullable ArrayList<FastSelect> selectQucikTags) {
        // An empty or null list hides the area instead of leaving stale tags.
        if (selectQucikTags == null || selectQucikTags.isEmpty()) {
            setTagsVisible(false);
            return;
        }
        setTagsVisible(true);
        // Old tags are removed first, so repeated loads do not stack duplicates.
        quickTagLayout.removeAllViews();

        for (FastSelect data : selectQucikTags) {
            TextView tag = (TextView) LayoutInflater.from(context).
                    inflate(R.layout.mobile_campus_base_tag_view, quickTagLayout, false);

            // A missing or empty name is shown as blank text rather than failing.
            String name = TextUtils.isEmpty(data.name) ? "" : data.name;
            tag.setText(name);
            // holding data
            tag.setTag(data.code);
            updateTagStyle(tag, false);
            setTagClickListener(tag);
            quickTagLayout.addView(tag);
        }
    }

    /**
     * 显示或隐藏快捷标签
     */
    private void setTagsVisible(boolean isVisible) {
        // The text view and the tag layout are always shown or hidden together.
        emptyTextView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        quickTagLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 标签 点击事件
     */
    private void setTagClickListener(final TextView tag) {
        tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comparing view identity detects a second click on the highlighted tag. That
                // clears the selection, reloads the default level and removes the highlight.
                if (selectedTagView == v) {     // 重复点击取消选择
                    listener.clear();
                    PersonSelectorFragment.this.loadDefaultSelector();
                    clearSelectedTag();
                }else{
                    // The old highlight is removed before the new request, so at most one tag
                    // looks selected.
                    clearSelectedTag();
                    selectTag((String) v.getTag(), tag);
                }

            }
        });
    }

    /**
     * 清除标签
     */
    public void clearSelectedTag() {
        // This is called even when no tag is highlighted; updateTagStyle returns early on null.
        updateTagStyle(selectedTagView, false);
        selectedTagView = null;
    }

    private void updateTagStyle(TextView tag, boolean isSelected) {
        // A null view means no tag is selected, so there is nothing to restyle.
        if (tag == null) {
            return;
        }
        if (isSelected) {
            tag.setBackground(getResources().getDrawable(R.drawable.mobile_campus_base_select_quick_tag));
            tag.setTextColor(getResources().getColor(R.color.white));
        } else {
            tag.setBackground(getResources().getDrawable(R.drawable.mobile_campus_base_unselect_quick_tag));
            tag.setTextColor(Color.parseColor("#4D4D4D"));
        }
    }

    /**
     * checked 全选 | 反选
     */
    @Override
    public void onCheckChanged(final boolean checked) {
        // Asks the server for every user ID under the deepest path level. Checking adds them, and
        // unchecking removes them and clears the row flags, before the returned level replaces the
        // list.
        selectorRequest.setSelectAllCallback(new NetCallback<SelectorInfo>(SelectorInfo.class) {
            @Override
            public void onSuccess(String statusCode, String statusMessage,
                          String responseJson, SelectorInfo result, Object requestTag) {
                //请求成功
                if ("0".equals(statusCode) && null != result) {
                    //全选
                    if (checked) {
                        listener.addItems(result.selected);
                    } else {//取消全选
                        listener.removeItems(result.selected);
                        //更改当前页数据人数
                        if (null != result.department && result.department.size() > 0)
                            for (SelectorInfo.DepartmentBean bean : result.department) {
                                // Department counts are reset to 0 to match the unchecked state.
                                bean.select = 0;
                            }

                        if (null != result.user && result.user.size() > 0)
                            for (SelectorInfo.UserBean user : result.user) {
                                user.select = false;
                            }
                    }
                    // The list is rebuilt from the response, so the rows reflect the returned
                    // flags, not the previous page.
                    selectorAdapter.setData(result.department, result.user, selectorRecyclerView);
                }
            }

            @Override
            public void onFailure(String statusCode, String statusMessage,
                          String statusFlag, Object requestTag) {
                //请求失败，恢复全选状态
                PersonSelectorFragment.this.onItemSelected(listener.getCount(), !checked);
            }

            @Override
            public void onStart(Object requestTag) {
                super.onStart(requestTag);
                showLoading(false);
            }

            @Override
            public void onFinish(Object requestTag) {
                dismissLoadingDialog();
            }
        })
                .getAllSelected(pathAdapter.getLastWayCode());
    }

    /**
     * 刷新已选人数
     */
    private void refreshSelectedState(){
        // The base class receives the current number of chosen IDs with a false flag. Nearly every
        // load ends here.
        onItemSelected(listener.getCount(), false);
    }

    /**
     * 重新加载选择器
     */
    @Override
    public void onRefresh() {
        // The count is refreshed before the null check, so it updates even when the views were
        // never built.
        refreshSelectedState();
        if(pathAdapter == null){
            return;
        }

        String departmentCode = null;
        // The deepest path level is reused, so the refresh stays where the user was. For a path
        // root, A, B it reloads B's code.
        List<SelectorInfo.WayBean> ways = pathAdapter.getWayBeans();
        if(null != ways && ways.size() > 0){
            departmentCode = ways.get(ways.size() - 1).BMDM;
        }
        // With no path, or an empty code, the reload falls back to the root level "-1".
        loadSelector(TextUtils.isEmpty(departmentCode) ? "-1" : departmentCode, listener.getSearchText());
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public String getPageName() {
        // No page name is given for this fragment.
        return null;
    }

    @Override
    public boolean parseArguments(Bundle savedState) { return true;}
}
