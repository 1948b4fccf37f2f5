package com.pelnevel.android.lyyd.oa.todo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.bean.SubDepartment;
import com.pelnevel.android.lyyd.oa.todo.adapter.TodoProcedureAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 抄送：默认抄送的人（不可移除）与另选的人
 */
public class CopyViewLayout extends LinearLayout {
    private final TodoProcedureAdapter adapter = new TodoProcedureAdapter();

    public CopyViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText("抄送");
        addView(title);
        GridRecyclerView list = new GridRecyclerView(context);
        list.setAdapter(adapter);
        addView(list);
    }

    /**
     * @param owners      默认抄送人的工号，逗号分隔
     * @param ownerNames  其姓名，逗号分隔
     * @param noSelectFlag "1" 时不可另选
     */
    public void setDefaultCopyUserList(String owners, String ownerNames, String noSelectFlag) {
        List<SubDepartment.ResultDataBean> list = new ArrayList<>();
        if (!TextUtils.isEmpty(owners)) {
            String[] ids = owners.split(",");
            // Names fall back to the ids when no names are given.
            String[] names = TextUtils.isEmpty(ownerNames) ? ids : ownerNames.split(",");
            // Ids and names are paired by position: owners "a,b" with names "X" give X for a and
            // "b" itself for b; extra names are ignored.
            for (int i = 0; i < ids.length; i++) {
                SubDepartment.ResultDataBean person = new SubDepartment.ResultDataBean();
                // Every default entry gets the same TYPE and isEditable false.
                person.TYPE = "1";
                person.GH = ids[i];
                person.XM = i < names.length ? names[i] : ids[i];
                person.isEditable = false;
                list.add(person);
            }
        }
        // Always replaces the adapter data, so an empty or null owners string clears the list.
        adapter.setData(list);
        // Adding is allowed unless the flag is exactly "1"; null allows it.
        adapter.setAddable(!"1".equals(noSelectFlag));
    }

    public void setOnAddClickListener(TodoProcedureAdapter.AddClickListener listener) {
        adapter.setAddClickListener(listener);
    }

    public TodoProcedureAdapter getAdapter() {
        return adapter;
    }

    public void addData(List<SubDepartment.ResultDataBean> list) {
        adapter.addData(list);
    }

    /**
     * 抄送人的工号，逗号分隔
     */
    public String getCopyUserList() {
        List<String> ids = new ArrayList<>();
        // Covers both the defaults and the added people, in adapter order; with nobody listed the
        // result is empty.
        for (SubDepartment.ResultDataBean person : adapter.getData()) {
            ids.add(person.GH);
        }
        return TextUtils.join(",", ids);
    }
}
