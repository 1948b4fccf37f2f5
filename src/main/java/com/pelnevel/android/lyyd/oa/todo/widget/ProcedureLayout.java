/*
 * Renders an approval flow as a vertical stack of TimelineLayout rows inside the inflated
 * container. setEntries chooses each row's TimelineType so the dashed connectors join: the first
 * row is BOTTOM, middle rows are NORMAL, the last row is TOP and a lone row is NONE. When the
 * final entry names a next node, a pending entity is created reflectively from entityClass and
 * appended as a CURRENT row. createUserId is captured from the first entry, but only on the
 * multi-entry path, and is passed to each row built after that.
 */
package com.pelnevel.android.lyyd.oa.todo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.oa.OaResources.IdRes2;
import com.pelnevel.android.lyyd.oa.OaResources.LayoutRes2;
import com.pelnevel.android.lyyd.oa.todo.entity.base.ProcessFlowEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserManager;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.BaseWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办事宜流程主layout,通过add TimelineLayout来布局
 */
public class ProcedureLayout<T extends ProcessFlowEntity> extends BaseWidget {

    private LinearLayout container;

    /**
     * The constructor overwrites this default.
     */
    private FLOW_TYPE flowType = FLOW_TYPE.FLOWING;

    private List<T> entries = new ArrayList<>();

    private Context context;

    /**
     * Set only when setEntries gets two or more entries; single-entry rows receive whatever value
     * it already holds.
     */
    private String createUserId = "";

    /**
     * Must have an accessible no-argument constructor, because newEntity builds pending rows with
     * Class.newInstance.
     */
    private Class<T> entityClass;

    public ProcedureLayout(Context context, ViewGroup parent, FLOW_TYPE flowType, Class<T> entityClass) {
        super(context, parent);
        this.context = context;
        this.flowType = flowType;
        this.entityClass = entityClass;
    }

    private static <T> T instantiate(Class<T> entityClass) throws InstantiationException, IllegalAccessException {
        return entityClass.newInstance();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        View layout = inflater.inflate(LayoutRes2.mobile_campus_oa_widget_procedure_layout, parent, true);
        return layout;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        container = (LinearLayout)view.findViewById(IdRes2.process_container);
    }

    /**
     * Returns null when instantiation fails, and callers then draw the real entry without a
     * pending row.
     */
    private T newEntity() {
        T entity = null;
        try {
            entity = instantiate(entityClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 设置数据
     */
    public void setEntries(List<T> entries) {
        this.entries.clear();
        this.entries.addAll(entries);
        if (!entries.isEmpty()) {
            T nextEntry;
            // A single entry that has a next node becomes a BOTTOM start row followed by a CURRENT
            // TOP row for the pending step; without a next node it becomes a NONE row with no
            // connector.
            if (entries.size() == 1) {
                if (!TextUtils.isEmpty(entries.get(0).nextNodeName)) {
                    nextEntry = newEntity();
                    if (nextEntry != null) {
                        addNode(entries.get(0), TimelineLayout.TimelineType.BOTTOM);
                        nextEntry.nodeName = entries.get(0).nextNodeName;
                        // The pending row uses the logged-in user's id; its name is nextUserList,
                        // or the logged-in user's name when that is empty.
                        nextEntry.userId = UserManager.getUser().getUserId();
                        if (!TextUtils.isEmpty(entries.get(0).nextUserList)) {
                            nextEntry.userName = entries.get(0).nextUserList;
                        } else {
                            nextEntry.userName = UserManager.getUser().getUserName();
                        }
                        addNode(nextEntry, TimelineLayout.TimelineType.TOP, TimelineLayout.FLOW_STATE.CURRENT);
                    } else {
                        addNode(entries.get(0), TimelineLayout.TimelineType.NONE);
                    }
                } else {
                    addNode(entries.get(0), TimelineLayout.TimelineType.NONE);
                }
            } else {
                // Example with three entries: index 0 becomes BOTTOM and index 1 NORMAL; index 2
                // becomes TOP, or NORMAL followed by a CURRENT TOP row if it names a next node and
                // the flow is not END.
                for (int idx = 0; idx < entries.size(); idx++) {
                    if (idx == 0) {
                        createUserId = entries.get(idx).userId;
                        addNode(entries.get(idx), TimelineLayout.TimelineType.BOTTOM);
                    } else if (idx == entries.size() - 1) {
                        // 处理最后一步
                        T entry = entries.get(idx);
                        // An ended flow relabels the caller's last entity in place and ignores its
                        // next node.
                        if (flowType == FLOW_TYPE.END) {
                            entry.nodeName = "结束";
                            addNode(entry, TimelineLayout.TimelineType.TOP);
                        } else if (!TextUtils.isEmpty(entry.nextNodeName)) {
                            nextEntry = newEntity();
                            if (nextEntry != null) {
                                // The last real entry is drawn NORMAL so its line continues into
                                // the pending row; here userName comes from nextUserList even when
                                // that is empty.
                                addNode(entry);
                                nextEntry.nodeName = entry.nextNodeName;
                                nextEntry.userId = UserManager.getUser().getUserId();
                                nextEntry.userName = entries.get(idx).nextUserList;
                                addNode(nextEntry, TimelineLayout.TimelineType.TOP, TimelineLayout.FLOW_STATE.CURRENT);
                            } else {
                                addNode(entry, TimelineLayout.TimelineType.TOP);
                            }
                        } else {
                            addNode(entry, TimelineLayout.TimelineType.TOP);
                        }
                    } else {
                        addNode(entries.get(idx));
                    }

                }
            }
        }
    }

    private void addNode(T entry) {
        addNode(entry, TimelineLayout.TimelineType.NORMAL);
    }

    /**
     * Rows added without an explicit state are PAST; only pending next-step rows are CURRENT.
     */
    private void addNode(T entry, TimelineLayout.TimelineType type) {
        TimelineLayout child = new TimelineLayout<>(context, createUserId, type, entry, TimelineLayout.FLOW_STATE.PAST);
        container.addView(child);
    }

    private void addNode(T entry, TimelineLayout.TimelineType type, TimelineLayout.FLOW_STATE flow_state) {
        TimelineLayout child = new TimelineLayout<>(context, createUserId, type, entry, flow_state);
        container.addView(child);
    }

    /**
     * With END, the last row gets the end label; with FLOWING, a pending next-step row may be
     * added.
     */
    public enum FLOW_TYPE {
        FLOWING,
        END
    }


}
