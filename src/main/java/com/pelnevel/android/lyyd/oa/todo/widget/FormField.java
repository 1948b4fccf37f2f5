/*
 * Contract for a widget bound to one form entity: checkEntity accepts it, showEntity or editEntity
 * binds it, and isValid checks the input.
 */
package com.pelnevel.android.lyyd.oa.todo.widget;

import com.pelnevel.android.lyyd.oa.todo.entity.base.FormEntity;

/**
 * 表单字段控件：显示（只读）或编辑一个字段
 *
 * @param <T> 表单字段实体类型
 */
public interface FormField<T extends FormEntity> {
    /**
     * 控件能否显示这个字段
     */
    boolean checkEntity(T formEntity);

    void showEntity(T formEntity);

    void editEntity(T formEntity);

    boolean isValid();
}
