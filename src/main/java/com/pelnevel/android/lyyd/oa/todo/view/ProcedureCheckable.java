/*
 * Contract for process buttons that switch between usable and blocked.
 */
package com.pelnevel.android.lyyd.oa.todo.view;

/**
 * 流程按钮：条件满足时才可点
 */
public interface ProcedureCheckable {
    void setAvailable(boolean available);
}
