package com.pelnevel.android.report.mobile_campus.module.main.view.unread;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.pelnevel.android.report.mobile_campus.module.app.entity.UnreadNum;

import java.util.ArrayList;

/**
 * 显示应用未读数量的列表
 */
public abstract class UnreadFilter<VH extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<VH> {

    /**
     * 更新各项的未读数量，有未读时返回 true
     */
    public abstract boolean updateUnread(ArrayList<UnreadNum> unreadNums);
}
