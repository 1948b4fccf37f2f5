/*
 * Drives one step of a document workflow: it loads the process for a document, shows copy
 * recipients and the next nodes to choose from, and sends the chosen action, nodes, users, remark
 * and form values to the server. The ids from parseIntent feed loadOpenProcess, whose result is
 * cached in openProcess and rendered by renderProcess. Node and user choices collect in
 * selectedUsers, and updateSubmitEnabled checks them. The button listeners then fill docParams and
 * call submitProcess, which starts uploadFiles when it succeeds. Picker and sub-page results come
 * back through onActivityResult, keyed by request code.
 */
package com.pelnevel.android.lyyd.oa.todo.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelnevel.android.lyyd.base.route.RouteKeys;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.base.bean.SubDepartment;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorUser;
import com.pelnevel.android.lyyd.base.selector.holder.SelectionHolder;
import com.pelnevel.android.lyyd.oa.R;
import com.pelnevel.android.lyyd.oa.todo.adapter.TodoProcedureAdapter;
import com.pelnevel.android.lyyd.oa.todo.api.TodoProcessApi;
import com.pelnevel.android.lyyd.oa.todo.entity.ProcessFormData;
import com.pelnevel.android.lyyd.oa.todo.entity.RunProcess;
import com.pelnevel.android.lyyd.oa.todo.entity.RunRule;
import com.pelnevel.android.lyyd.oa.todo.entity.TodoOpenProcess;
import com.pelnevel.android.lyyd.oa.todo.widget.ChooseTagLayout;
import com.pelnevel.android.lyyd.oa.todo.widget.CopyViewLayout;
import com.pelnevel.android.lyyd.oa.todo.widget.ProcessBtnLayout;
import com.pelnevel.android.lyyd.oa.todo.widget.listener.EditTextTouchListener;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback2;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.SimpleTextWatcher;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待办流程处理界面
 */
public class TodoProcedureActivity extends BaseActivityEx {

    /**
     * Switches between the loading, content, error and network-error states of the open-process
     * request.
     */
    private MultiStateView stateView;


    /**
     * Built from the node config, either the current node alone or a next node with the current
     * node; submitProcess disables it while a submit request is running.
     */
    private ProcessBtnLayout buttonLayout;
    /**
     * Opens the fast-reply page with request code 120, whose result replaces the remark text.
     */
    private TextView quickResponseView;
    /**
     * Its text is sent as "remark"; the watchers added in initData re-run updateSubmitEnabled on
     * each edit.
     */
    private EditText remarkEdit;
    /**
     * Holds one NextNodeView per next node, added in nextNodeConfig order; selectNodeCheckbox
     * finds each node's checkbox by its child index here.
     */
    private LinearLayout nodeContainer;
    /**
     * Hidden whenever the loaded process has no next nodes.
     */
    private LinearLayout nextNodeLayout;
    /**
     * Shows the remark section only when the current node's remarkNullFlag is "1" or "2".
     */
    private LinearLayout contentContainer;
    /**
     * Created in initViews and cancelled in onDestroy; each request first swaps in its own
     * callback through a setter, then runs.
     */
    private TodoProcessApi processApi;

    /**
     * Its selected users become WF_CopyUserList in the form values at submit time.
     */
    private CopyViewLayout copyView;

    /**
     * One shared parameter map: parseIntent seeds processid, docUnid and unid, and each submit
     * path overwrites actionid, nextNodeid, nextUserList, remark and docXml before passing this
     * same map to submitProcess.
     */
    private HashMap<String, String> docParams = new HashMap<>();
    /**
     * Keys are the ids of the currently selected next nodes; a value stays null until users are
     * picked for that node. The keys form nextNodeid and the values form nextUserList.
     */
    private HashMap<String, List<SubDepartment.ResultDataBean>> selectedUsers = new HashMap<>();

    //handlers for different activities
    private HashMap<Integer, ResultHandler> resultHandlers = new HashMap<>();

    /**
     * builtin node select result listener
     */
    private NodeSelectListener nodeSelectListener;
    /**
     * Told the combined result of nodeChanged and the checks in updateSubmitEnabled.
     */
    private ValidityListener validityListener;

    /**
     * Read from the "processid" extra; used to open the process and for the pass-read rule.
     */
    private String processId;
    private String unid;
    /**
     * Parcelable form from the "data" extra; its values map is serialized with Gson into docXml,
     * so it must be present before any submit.
     */
    private ProcessFormData formData;
    /**
     * Cached from the open-process response; updateSubmitEnabled and the GoToOthers and
     * ReturnToAnyNode paths read it.
     */
    private TodoOpenProcess openProcess;
    /**
     * Prefix for the upload URLs; when it is non-empty, a successful submit replaces docUnid with
     * the returned orUnid.
     */
    private String bmpUrl;
    private ChooseTagLayout tagLayout;
    /**
     * Files from the intent, uploaded only after a successful submit.
     */
    private ArrayList<SubmitFileBean> submitFiles;

    /**
     * Stays false until the first node action, so validity is reported false before the user
     * touches any node.
     */
    private boolean nodeChanged = false;
    /**
     * Set when GoToOthers is chosen, so uploadFiles uses the "unid" entry instead of "docUnid".
     */
    private boolean goToOthers = false;

    /**
     * initData installs the one listener used; each node's department callback calls it directly,
     * so it must be set before any selection comes back.
     */
    public void setNodeSelectListener(NodeSelectListener listener) {
        this.nodeSelectListener = listener;
    }

    @Override
    public void initViews() {
        // Binds the views, then starts the two network loads at the end of this method.
        tagLayout = (ChooseTagLayout) findView(R.id.procedure_taglayout);
        quickResponseView = (TextView) findView(R.id.procedure_more_quickresponse);
        remarkEdit = (EditText) findView(R.id.procedure_content);
        nextNodeLayout = (LinearLayout) findView(R.id.layoutNext);
        nodeContainer = (LinearLayout) findView(R.id.layoutContainer);
        contentContainer = (LinearLayout) findView(R.id.layoutContentContainer);
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        buttonLayout = (ProcessBtnLayout) findView(R.id.processBtnLayout);
        copyView = (CopyViewLayout) findView(R.id.copyViewLayout);


        // Must exist before loadOpenProcess and loadTags, which both set callbacks on it.
        processApi = new TodoProcessApi();
        // Relies on processId and unid, which only parseIntent assigns.
        loadOpenProcess(processId, unid);
        loadTags();
    }

    private void submitProcess(HashMap<String, String> params) {
        // Posts params through runProcess. onStart disables the buttons and shows a blocking
        // loader, onFinish turns the buttons back on, and success ends the page with RESULT_OK.
        processApi.setRunProcessCallback(new ObjectCallback<RunProcess>(RunProcess.class) {

            @Override
            public void onSuccess(String code, String msg, String extra, RunProcess runProcess, Object tag) {
                // Must run before uploadFiles, which reads docUnid from docParams; this way the
                // files attach to the document the server returned.
                if (!TextUtils.isEmpty(bmpUrl)) {
                    docParams.put("docUnid", runProcess.orUnid);
                }

                // The upload uses its own API instance, so it is not the one onDestroy cancels
                // after finish below.
                uploadFiles(runProcess.msg);
                showShortToast(runProcess.msg);
                setResult(Activity.RESULT_OK);
                finish();
                LoadingUtil.dismiss();
            }

            @Override
            public void onStart(Object tag) {
                buttonLayout.setEnable(false);
                LogUtil.d(TodoProcedureActivity.class, "点击");
                LoadingUtil.showLoading(context, false);

            }

            @Override
            public void onFailure(String code, String msg, String extra, Object tag) {
                showShortToast(msg);
                LoadingUtil.dismiss();
            }

            @Override
            public void onFinish(Object tag) {
                buttonLayout.setEnable(true);
            }

        }).runProcess(params);
    }

    /**
     * 提交流程规则请求（如传阅）
     */
    private void checkRule(HashMap<String, String> params) {
        // The loader appears before the request and is dismissed in onFinish, whether the request
        // succeeds or fails.
        LoadingUtil.showLoading(context);
        processApi.setRunRuleCallback(new ObjectCallback<RunRule>(RunRule.class) {
            @Override
            public void onSuccess(String code, String msg, String extra, RunRule processDao, Object tag) {
                // A toast shows only for code "0" with a non-empty message; other successful
                // responses show nothing.
                if ("0".equals(code) && processDao != null && !TextUtils.isEmpty(processDao.msg)) {
                    showShortToast(processDao.msg);
                }
            }

            @Override
            public void onFailure(String code, String msg, String extra, Object tag) {
                showShortToast(msg);
            }

            @Override
            public void onFinish(Object tag) {
                LoadingUtil.dismiss();
            }
        }).runRule(params);
    }

    private void loadOpenProcess(String processID, String docUnid) {
        // onStart shows the loading state. Success caches the response and renders it; failure
        // shows the message and an error state.
        processApi.setOpenProcessCallback(new ObjectCallback<TodoOpenProcess>(TodoOpenProcess.class) {

            @Override
            public void onSuccess(String code, String msg, String extra, TodoOpenProcess processDao, Object tag) {
                showContentView(stateView);
                openProcess = processDao;
                renderProcess(processDao);


            }

            @Override
            public void onFailure(String code, String msg, String extra, Object tag) {
                showShortToast(msg);
                // The code arrives as a string, so -3010 is compared as its text form; it selects
                // the network-error page, and any other code selects the generic error view.
                if (code.equals(String.valueOf(-3010))) {
                    showStateView(stateView, CampusPage.ERROR_NETWORK);
                } else {
                    showErrorView(stateView);
                }
            }

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                showLoadingView(stateView);
            }

        }).openProcess(processID, docUnid);
    }

    /**
     * With no current node the copy section stays hidden.
     */
    private void renderProcess(final TodoOpenProcess processDao) {
        //Fill data To CopyView
        if (processDao.currentNodeConfig == null || processDao.currentNodeConfig.isEmpty() || "1".equals(processDao.currentNodeConfig.get(0).noCopyToFlag)) {
            // Also hidden when the first current node's noCopyToFlag is "1". Only index 0 of
            // currentNodeConfig is used anywhere in this class.
            copyView.setVisibility(View.GONE);
        } else {
            copyView.setVisibility(View.VISIBLE);
            // Preloads the default copy owners and their display values, plus the flag for the
            // select option, from the first current node.
            copyView.setDefaultCopyUserList(processDao.currentNodeConfig.get(0).copyToOwner, processDao.currentNodeConfig.get(0).copyToOwner_show, processDao.currentNodeConfig.get(0).noCopyToSelectFlag);
            copyView.setOnAddClickListener(new TodoProcedureAdapter.AddClickListener() {
                @Override
                public void onAddClick() {
                    Bundle bundle = new Bundle();
                    bundle.putString("bmdm", "");
                    bundle.putString("mode", "multiUserPicker");
                    bundle.putInt("currentSize", copyView.getAdapter().getSelectedCount());
                    bundle.putString("routeName", RouteKeys.oaTodoProcedure);
                    // Request code 121 sends the picked users to copyView.addData in
                    // onActivityResult.
                    SelectionHolder.startSelector((BaseActivityEx) context, "todoitem", null, false, 121);
                }
            });
        }


        //render NodeLayout
        if (processDao.nextNodeConfig == null || processDao.nextNodeConfig.isEmpty()) {
            // With no next nodes but a current node, the buttons come from the current node alone,
            // with a null next node.
            if (processDao.currentNodeConfig != null && !processDao.currentNodeConfig.isEmpty()) {
                buttonLayout.setData(null, processDao.currentNodeConfig.get(0));
                nextNodeLayout.setVisibility(View.GONE);
            } else {
                nextNodeLayout.setVisibility(View.GONE);
            }
        } else {
            nextNodeLayout.setVisibility(View.VISIBLE);
            List<NextNodeView> nodeViews = new ArrayList<>();
            // A single next node is forced checked and locked by setting its gatewayType flags on
            // the bean before the view is built and configured from it.
            if (processDao.nextNodeConfig.size() == 1) {
                TodoOpenProcess.NextNodeConfigBean nextNodeConfig = processDao.nextNodeConfig.get(0);
                //唯一节点，角标选中，但不能取消
                nextNodeConfig.gatewayType_disabled = "true";
                nextNodeConfig.gatewayType_defaultChecked = "true";
            }
            for (int i = 0; i < processDao.nextNodeConfig.size(); i++) {
                final TodoOpenProcess.NextNodeConfigBean nextNodeConfig = processDao.nextNodeConfig.get(i);
                // Each view is built from its bean and put in nodeViews, which the listeners below
                // loop over to show or hide user lists.
                final NextNodeView nextNodeView = new NextNodeView(context, nodeContainer, nextNodeConfig);
                nodeViews.add(nextNodeView);
                nextNodeView.setDepartmentSelectListener(new NextNodeView.DepartmentSelectListener() {
                    @Override
                    public void onDepartmentsSelected(ArrayList<SubDepartment.ResultDataBean> list) {
                        // Passes the picked users, this node's bean, the first current node and
                        // whether this node is checked to the listener installed in initData.
                        nodeSelectListener.onNodeSelected(list, nextNodeConfig, processDao.currentNodeConfig.get(0), nextNodeView.isChecked());
                    }
                });
                // Copied into a final variable for the listeners. It is the checkbox index for
                // selectNodeCheckbox, and plus one it is the picker request code.
                final int nodeIndex = i;
                // Request codes run from 1 to the node count. The add button below starts the
                // picker with the same code, and onActivityResult routes codes outside 120–124
                // through resultHandlers, so the count must stay below 120.
                nextNodeView.bindResultHandler(i + 1, this);
                nextNodeView.setNodeActionListener(new NextNodeView.NodeActionListener() {
                    @Override
                    public void onNodeAction(boolean forceSelect, boolean forceUser, String type) {
                        nodeChanged = true;
                        // A type other than "checkbox" acts like a radio button. Only this node
                        // stays selected and its users are cleared; for nodes A and B, choosing B
                        // leaves selectedUsers as {B: null}.
                        if (!type.equals("checkbox")) {
                            //MultiSelect disabled
                            selectNodeCheckbox(nodeIndex);
                            selectedUsers.clear();
                            selectedUsers.put(nextNodeConfig.nodeId, null);
                        } else {
                            // For checkboxes, forceSelect toggles this node in or out of
                            // selectedUsers; without it the node is always removed.
                            if (forceSelect) {
                                if (selectedUsers.containsKey(nextNodeConfig.nodeId)) {
                                    selectedUsers.remove(nextNodeConfig.nodeId);
                                } else {
                                    selectedUsers.put(nextNodeConfig.nodeId, null);
                                }
                            } else {

                                selectedUsers.remove(nextNodeConfig.nodeId);
                            }
                        }
                        // After any node action every user list collapses, so the user has to
                        // reopen one by checking a node.
                        for (NextNodeView nextNodeView : nodeViews) {
                            nextNodeView.hideUserList();
                        }
                    }
                });
                nextNodeView.setNodeCheckListener(new NextNodeView.NodeCheckListener() {
                    @Override
                    public void onNodeChecked(boolean checked) {
                        // Checking a node toggles its own user list and hides every other list.
                        // Unchecking shows a toast asking the user to select the node first.
                        if (checked) {
                            for (NextNodeView nodeView : nodeViews) {
                                if (nodeView == nextNodeView && !nodeView.isUserListShown()) {
                                    nodeView.showUserList();
                                } else {
                                    nodeView.hideUserList();
                                }
                            }
                        } else {
                            showShortToast("请先选择该节点再进行操作");
                        }
                    }
                });
                nextNodeView.setAddClickListener(new TodoProcedureAdapter.AddClickListener() {
                    @Override
                    public void onAddClick() {
                        // The picker opens only for a node already in selectedUsers, which keeps
                        // user picks tied to selected nodes.
                        if (selectedUsers.containsKey(nextNodeConfig.nodeId)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("mode", "multiUserPicker");
                            bundle.putString("routeName", RouteKeys.oaTodoProcedure);
                            bundle.putInt("currentSize", nextNodeView.getSelectedUserCount());
                            SelectionHolder.startSelector((BaseActivityEx) context, "todoitem", null, false, nodeIndex + 1);
                        }
                    }
                });

                nextNodeView.setNodeConfig(nextNodeConfig);

                nodeContainer.addView(nextNodeView.getView());

                // Reads the first current node on every pass of the loop, so each pass sets the
                // same visibility.
                if (processDao.currentNodeConfig.get(0).remarkNullFlag.equals("1") || processDao.currentNodeConfig.get(0).remarkNullFlag.equals("2")) {
                    contentContainer.setVisibility(View.VISIBLE);
                } else {
                    contentContainer.setVisibility(View.GONE);
                }


            }
            // After all nodes are built, only checked nodes may keep their user list open.
            for (NextNodeView nodeView : nodeViews) {
                if (!nodeView.isChecked()) {
                    nodeView.hideUserList();
                }

            }
        }


    }


    private void selectNodeCheckbox(int indexSelected) {
        // Assumes every child of nodeContainer holds a radio_procedure_campus CheckBox. It checks
        // only the child at indexSelected and unchecks the rest.
        for (int i = 0; i < nodeContainer.getChildCount(); i++) {
            CheckBox radio = (CheckBox) nodeContainer.getChildAt(i).findViewById(R.id.radio_procedure_campus);
            if (i != indexSelected) {
                radio.setChecked(false);
            } else {
                radio.setChecked(true);
            }
        }
    }

    private void loadTags() {
        // Fills the quick-reply tags; no failure handler is set, so a failed load leaves the tags
        // empty.
        processApi.setFastReplyCallback(new ListCallback2<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String extra, ArrayList<String> list, Object tag) {
                tagLayout.setData(list);
            }
        }).loadFastReplies();
    }


    // 根据备注、节点与选人情况更新提交是否可用
    private void updateSubmitEnabled(ArrayList<SubDepartment.ResultDataBean> list, TodoOpenProcess.NextNodeConfigBean nextNode, TodoOpenProcess.CurrentNodeConfigBean nextNodeConfig, boolean noUserSelect) {
        // Branches are tried in order and the first match decides the result; a branch that sets
        // nothing leaves enable true.
        String remarkTxt = remarkEdit.getText().toString();
        boolean enable = true;

        //1、判断是否必有意见
        if ("2".equals(nextNodeConfig.remarkNullFlag) && !("2".equals(nextNodeConfig.remarkNullFlag) && !TextUtils.isEmpty(remarkTxt))) {
            enable = false;
        }
        //2、判断是否有下一节点，或者下一节点是否可选人名单是否为空，并且无法手动选人。若有节点并可选人名单不为空，则应该进行选人。
        else if ((nextNode.selectUserMapList == null || nextNode.selectUserMapList.size() == 0) && !"1".equals(nextNode.ownerSelectFlag)) {

        }
        //判断总数是否有效
        else if (selectedUsers.isEmpty()) {
            enable = false;
        }
        //判断是否须手动选择 并做总数限制判断
        else if (!list.isEmpty() && list.size() > nextNode.maxSelectSize) {
            BaseToastUtil.showIfTopActivity(context, String.format(context.getString(R.string.mobile_campus_oa_procedure_max_select_remind), nextNode.maxSelectSize));
            enable = false;
        } else if (!list.isEmpty() && list.size() < nextNode.minSelectSize) {
            // With minSelectSize 2 and 1 user picked, the message is given 2 and the shortfall 2 −
            // 1 = 1.
            BaseToastUtil.showIfTopActivity(context, String.format(context.getString(R.string.mobile_campus_oa_procedure_min_select_remind), nextNode.minSelectSize, nextNode.minSelectSize - list.size()));
            enable = false;
        }
        //当有多节点的状态检测
        else if (openProcess != null && openProcess.nextNodeConfig != null) {
            // Counts selected nodes that have a non-empty user list; each selected node needs one.
            // For {A: [u1], B: null} the count is 1, which differs from size 2, so submit is
            // disabled.
            int realSelectedNodeCount = 0;
            for (int i = 0; i < openProcess.nextNodeConfig.size(); i++) {
                if (selectedUsers.containsKey(openProcess.nextNodeConfig.get(i).nodeId)) {

                    List<SubDepartment.ResultDataBean> nodeSelectedUsers = selectedUsers.get(openProcess.nextNodeConfig.get(i).nodeId);
                    if (nodeSelectedUsers != null && !nodeSelectedUsers.isEmpty()) {
                        realSelectedNodeCount++;
                    }
                }
            }
            if (realSelectedNodeCount == 0 || realSelectedNodeCount != selectedUsers.size()) {
                enable = false;
            }
        }
        //排除流程数据为空的情况
        else {
            // Reached when openProcess or its next-node list is null.
            enable = false;
        }

        if (validityListener != null) {
            // Non-short-circuit AND of two booleans: the listener gets true only after a node
            // action and when every check above passed.
            validityListener.onValidityChanged(nodeChanged & enable);
        }

    }

    @Override
    public void initData() {
        remarkEdit.setOnTouchListener(new EditTextTouchListener(remarkEdit));
        //使用nodeSelect结果来保存记录
        setNodeSelectListener(new NodeSelectListener() {
            @Override
            public void onNodeSelected(final ArrayList<SubDepartment.ResultDataBean> list, final TodoOpenProcess.NextNodeConfigBean nextNodeConfig, final TodoOpenProcess.CurrentNodeConfigBean currentNodeConfig, final boolean noUserSelect) {
                buttonLayout.setData(nextNodeConfig, currentNodeConfig);


                // Stores users only for a node already in selectedUsers, so picking users never
                // selects a node by itself.
                if (selectedUsers.containsKey(nextNodeConfig.nodeId)) {
                    selectedUsers.put(nextNodeConfig.nodeId, list);
                }
                if (currentNodeConfig.remarkNullFlag.equals("1") || currentNodeConfig.remarkNullFlag.equals("2")) {
                    contentContainer.setVisibility(View.VISIBLE);
                    // Each change to the remark re-runs validation with the list and nodes
                    // captured in this call.
                    remarkEdit.addTextChangedListener(new SimpleTextWatcher() {
                        @Override
                        public void afterTextChanged(Editable editable) {
                            super.afterTextChanged(editable);
                            updateSubmitEnabled(list, nextNodeConfig, currentNodeConfig, noUserSelect);
                        }
                    });
                } else {
                    contentContainer.setVisibility(View.GONE);
                }

                updateSubmitEnabled(list, nextNodeConfig, currentNodeConfig, noUserSelect);
            }
        });


        buttonLayout.setOnClickBtnListener(new ProcessBtnLayout.ButtonClickListener() {
            @Override
            public void onFinishClick(TodoOpenProcess.CurrentNodeConfigBean.ButtonMapListBean action) {

                // The same fields as in onActionClick are built here, but the remark is checked
                // untrimmed, so a remark of only spaces is sent as typed.
                String remarkTxt = remarkEdit.getText().toString();
                String copyUserListStr = copyView.getCopyUserList();


                if (!TextUtils.isEmpty(copyUserListStr)) {
                    // Always writes WF_CopyUserList, so values holds at least this key before
                    // docXml is built.
                    formData.values.put("WF_CopyUserList", copyUserListStr);
                } else {
                    formData.values.put("WF_CopyUserList", "");
                }

                if (formData.values.size() == 0) {
                    docParams.put("docXml", "");
                } else {
                    docParams.put("docXml", new Gson().toJson(formData.values));
                }
                // Comma-joined ids of the selected nodes.
                docParams.put("nextNodeid", getNextNodeIds());
                if (!TextUtils.isEmpty(getNextUserList())) {
                    docParams.put("nextUserList", getNextUserList());
                } else {
                    docParams.put("nextUserList", "");
                }

                docParams.put("actionid", action.actionId);
                if (!TextUtils.isEmpty(remarkTxt)) {
                    docParams.put("remark", remarkTxt);
                } else {
                    docParams.put("remark", "");
                }


                // Sends the shared docParams map, so values left from earlier attempts stay unless
                // overwritten above.
                submitProcess(docParams);


            }

            @Override
            public void onActionClick(TodoOpenProcess.CurrentNodeConfigBean.ButtonMapListBean action) {
                // Fills the shared parameters first, so the sub-pages opened below can submit them
                // later from onActivityResult.
                String remarkTxt = remarkEdit.getText().toString();
                String copyUserListStr = copyView.getCopyUserList();
                if (!TextUtils.isEmpty(copyUserListStr)) {
                    formData.values.put("WF_CopyUserList", copyUserListStr);
                } else {
                    formData.values.put("WF_CopyUserList", "");
                }
                if (formData.values.size() == 0) {
                    docParams.put("docXml", "");
                } else {
                    docParams.put("docXml", new Gson().toJson(formData.values));
                }
                docParams.put("nextNodeid", getNextNodeIds());
                if (!TextUtils.isEmpty(getNextUserList())) {
                    docParams.put("nextUserList", getNextUserList());
                } else {
                    docParams.put("nextUserList", "");
                }
                docParams.put("actionid", action.actionId);
                // The remark is trimmed only for the emptiness test; a remark of only spaces sends
                // "", otherwise the untrimmed text is sent.
                if (!TextUtils.isEmpty(remarkTxt.trim())) {
                    docParams.put("remark", remarkTxt);
                } else {
                    docParams.put("remark", "");
                }


                if (action.actionId.equals("GoToOthers")) {

                    // Tells uploadFiles to target the "unid" entry. The sub-page result arrives
                    // under code 122, and that case submits.
                    goToOthers = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("actionid", action.actionId);
                    bundle.putString("actionName", action.actionName);
                    // Needs openProcess already loaded, because it reads the first current node.
                    bundle.putString("remarkNullFlag", openProcess.currentNodeConfig.get(0).remarkNullFlag);
                    navigateForResult((Activity) context, RouteKeys.oaTodoProcedureOther, bundle, 122);
                } else if (action.actionId.equals("ReturnToAnyNode")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("actionid", action.actionId);
                    bundle.putString("actionName", action.actionName);
                    bundle.putString("docUnid", docParams.get("docUnid"));
                    // The result arrives under code 123, which submits with the node the user
                    // returned to.
                    bundle.putString("currentNodeid", openProcess.currentNodeId);
                    navigateForResult((Activity) context, RouteKeys.oaTodoProcedureOther, bundle, 123);
                } else if ("passRead".equals(action.actionId)) {
                    //传阅--启动传阅选人界面
                    SelectionHolder.startSelector((BaseActivityEx) context, "todoitem", null, false, 124);

                } else {
                    // Any other action id only shows an "unsupported action" toast.
                    BaseToastUtil.showIfTopActivity(context, "暂不支持该操作");
                }
            }
        });


        quickResponseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateForResult((BaseActivity) context, RouteKeys.oaTodoFastreply, null, 120);
            }
        });

        tagLayout.setOnChooseTagListener(new ChooseTagLayout.ChooseTagListener() {
            @Override
            public void onTagChosen(View view, String value) {
                // Choosing a tag replaces the whole remark rather than appending to it.
                remarkEdit.setText(value);
            }
        });


    }

    public boolean uploadFiles(String msg) {
        // Returns true when files exist and the upload was started, and false when there is
        // nothing to send. The upload runs in two steps: it uploads against one rule URL, and on
        // success commits against another URL with the same docUnid.
        if (submitFiles != null && !submitFiles.isEmpty()) {

            // GoToOthers submissions target the original unid. Otherwise docUnid is used, which a
            // successful submit may have replaced with the returned orUnid.
            final String docUnid = goToOthers ? docParams.get("unid") : docParams.get("docUnid");
            final TodoProcessApi uploadApi = new TodoProcessApi();
            uploadApi.setUploadCallback(new ObjectCallback<String>(String.class) {

                @Override
                public void onSuccess(String code, String msg, String extra, final String unid, Object tag) {

                    if (submitFiles != null && !submitFiles.isEmpty()) {
                        // Reuses the same API instance with a new callback for the commit step.
                        uploadApi.setUploadCallback(new ObjectCallback<String>(String.class) {
                            @Override
                            public void onSuccess(String code, String msg, String extra, String file, Object tag) {

                            }
                        }).commitFiles(bmpUrl + "R_S017_B065", docUnid);
                    }

                }

                @Override
                public void onFinish(Object tag) {
                    super.onFinish(tag);
                }

                @Override
                public void onFailure(String code, String msg, String extra, Object tag) {
                    super.onFailure(code, msg, extra, tag);
                }
            }).uploadFiles(bmpUrl + "R_S017_B066", docUnid, docParams.get("processid"), docParams.get("nextNodeid"), submitFiles);
            return true;
        }

        return false;
    }

    private String getNextNodeIds() {
        // Joins the keys with commas, in HashMap iteration order rather than display order: {A, B}
        // gives "A,B" or "B,A", {A} gives "A", and an empty map gives "".
        if (selectedUsers.size() > 1) {
            StringBuilder ids = new StringBuilder();
            for (String key : selectedUsers.keySet()) {
                ids.append(key).append(",");
            }
            String result = ids.toString();
            return result.substring(0, result.length() - 1);
        } else {
            StringBuilder ids = new StringBuilder();
            for (String key : selectedUsers.keySet()) {
                ids.append(key);
            }
            return ids.toString();
        }
    }

    /**
     * 获取已选择的人员列表
     */
    private String getNextUserList() {
        // For one selected node, its users' GH values are joined as "u1,u2". For several nodes,
        // each user gets a "$" and its node id appended: A: [u1, u2] and B: [u3] give
        // "u1$A,u2$A,u3$B" once the trailing comma is removed.
        StringBuilder sb = new StringBuilder();


        if (selectedUsers.size() == 1) {
            for (Map.Entry<String, List<SubDepartment.ResultDataBean>> entry : selectedUsers.entrySet()) {
                // A null or empty user list adds nothing, so a single node without users yields
                // "".
                if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                    for (int i = 0; i < entry.getValue().size(); i++) {
                        sb.append(entry.getValue().get(i).GH);
                        if (i != entry.getValue().size() - 1) {
                            sb.append(",");
                        }
                    }

                }

            }
            return sb.toString();
        } else {
            for (Map.Entry<String, List<SubDepartment.ResultDataBean>> entry : selectedUsers.entrySet()) {
                if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                    for (int i = 0; i < entry.getValue().size(); i++) {
                        sb.append(entry.getValue().get(i).GH);
                        sb.append("$").append(entry.getKey());
                        if (i != entry.getValue().size() - 1) {
                            sb.append(",");
                        }
                    }
                    // Separates one node's users from the next; the final trailing comma is cut
                    // off below.
                    sb.append(",");
                }


            }
            String result = sb.toString();
            if (result.length() > 0) {
                return result.substring(0, result.length() - 1);
            } else {
                return "";
            }
        }


    }


    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle("流程处理");
    }

    @Override
    public boolean parseIntent(Intent extras) {
        // Runs before initViews reads processId and unid. docUnid and unid both start as the
        // intent's unid, but docUnid may later be replaced by the server's orUnid.
        processId = extras.getStringExtra("processid");
        unid = extras.getStringExtra("unid");
        formData = (ProcessFormData) extras.getParcelableExtra("data");
        bmpUrl = extras.getStringExtra("bmpurl");
        // The cast assumes the extra is an ArrayList of SubmitFileBean; a missing extra leaves
        // submitFiles null, and then uploadFiles does nothing.
        submitFiles = (ArrayList<SubmitFileBean>) extras.getSerializableExtra("submitFiles");

        docParams.put("processid", processId);
        docParams.put("docUnid", unid);
        docParams.put("unid", unid);
        return true;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_oa_activity_procedure;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and every case below expects data or the picker
        // holder to hold the result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 120:
                    remarkEdit.setText(data.getStringExtra("fastReply"));
                    // After a fast reply fills the remark, the tag layout is reset.
                    tagLayout.setInitState();
                    break;
                case 121:
                    // Picked users are appended to the copy list as they come, without filtering.
                    ArrayList<SubDepartment.ResultDataBean> selectedList = takeSelectedPeople();//这里没做校验
                    copyView.addData(selectedList);
                    break;
                case 122:
                    // The remark is overwritten only when the sub-page returns one; otherwise the
                    // remark set by onActionClick stays. nextNodeid is emptied because
                    // reassignment goes by user list.
                    String remark = data.getStringExtra("remark");
                    String nextuserlist = data.getStringExtra("nextUserList");
                    formData.values.put("WF_ReassignmentFlag", data.getStringExtra("WF_ReassignmentFlag"));
                    docParams.put("docXml", new Gson().toJson(formData.values));
                    docParams.put("nextNodeid", "");
                    docParams.put("actionid", "GoToOthers");
                    docParams.put("nextUserList", nextuserlist);
                    if (!TextUtils.isEmpty(remark)) {
                        docParams.put("remark", remark);
                    }
                    submitProcess(docParams);
                    break;
                case 123:
                    // nextNodeid comes from the sub-page. The remark is not touched here, so the
                    // value onActionClick stored is sent.
                    nextuserlist = data.getStringExtra("nextUserList");
                    docParams.put("nextNodeid", data.getStringExtra("nextNodeid"));
                    docParams.put("actionid", "ReturnToAnyNode");
                    docParams.put("nextUserList", nextuserlist);
                    formData.values.put("isBackFlag", data.getStringExtra("isBackFlag"));
                    docParams.put("docXml", new Gson().toJson(formData.values));
                    submitProcess(docParams);
                    break;
                case 124://传阅
                    // Builds a separate rule request, so docParams is left unchanged; nothing is
                    // sent when no users were picked.
                    List<SelectorUser> users = SelectionHolder.takeSelectedUsers();
                    if (users != null && users.size() > 0) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("rule", "R_S017_B075");
                        map.put("processid", processId);
                        map.put("docUnid", docParams.get("docUnid"));
                        map.put("isPassRead", "true");

                        StringBuilder stringBuilder = new StringBuilder();
                        for (SelectorUser user : users) {
                            // Users "a" and "b" become "a,b,", and the last comma is deleted
                            // below.
                            stringBuilder.append(user.USERID + ",");
                        }
                        if (stringBuilder.length() > 0) {
                            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                        }
                        map.put("userList", stringBuilder.toString());
                        checkRule(map);
                    }
                    break;
                default:
                    // Node pickers use codes 1 to n; the picked users are converted even when no
                    // handler is registered.
                    ResultHandler resultHandler = resultHandlers.get(requestCode);
                    ArrayList<SubDepartment.ResultDataBean> list = takeSelectedPeople();
                    if (resultHandler != null) {
                        resultHandler.onResultReceived(list);
                    }
                    break;
            }
        }
    }

    /**
     * 通用选人页选中的人
     */
    static ArrayList<SubDepartment.ResultDataBean> takeSelectedPeople() {
        // Converts picker users into department beans with TYPE "1", GH from USERID and XM from
        // USERNAME; a null result from the holder yields an empty list.
        ArrayList<SubDepartment.ResultDataBean> list = new ArrayList<>();
        List<SelectorUser> users = SelectionHolder.takeSelectedUsers();
        for (SelectorUser user : users == null ? new ArrayList<SelectorUser>() : users) {
            SubDepartment.ResultDataBean person = new SubDepartment.ResultDataBean();
            person.TYPE = "1";
            person.GH = user.USERID;
            person.XM = user.USERNAME;
            list.add(person);
        }
        return list;
    }

    /**
     * 注册自身的result handler
     *
     * @param viewId internally callback requestCode
     */
    public void registerResultHandler(int viewId, ResultHandler resultHandler) {
        // Registering the same request code again replaces the earlier handler.
        resultHandlers.put(viewId, resultHandler);
    }

    public void setValidityListener(ValidityListener validityListener) {
        this.validityListener = validityListener;
    }

    @Override
    protected void onDestroy() {
        if (processApi != null) {
            // Cancels only this activity's main API instance; the upload instance in uploadFiles
            // is separate.
            processApi.cancel();
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * 节点有效性变更监听器
     */
    public interface ValidityListener {
        /**
         * Receives true only when a node action has happened and updateSubmitEnabled found the
         * current selection complete.
         */
        void onValidityChanged(boolean bool);
    }

    /**
     * 与自身的result handler
     */
    public interface ResultHandler {
        /**
         * Receives the picker result already converted by takeSelectedPeople.
         */
        void onResultReceived(ArrayList<SubDepartment.ResultDataBean> list);
    }

    /**
     * Invoked from each NextNodeView department callback; forceUserSelect carries whether that
     * node is checked.
     */
    public interface NodeSelectListener {
        void onNodeSelected(ArrayList<SubDepartment.ResultDataBean> subDepartments, TodoOpenProcess.NextNodeConfigBean nextNode, TodoOpenProcess.CurrentNodeConfigBean currentNode, boolean forceUserSelect);
    }


}
