/*
 * Base for form field widgets that passes a field entity through a bind step and then a show or
 * edit step, and checks the field's value against its required flag. showEntity and editEntity
 * both call onBindEntity before the display hook, so subclasses can rely on bound state in
 * onShowEntity and onEditEntity.
 */
package com.pelnevel.android.lyyd.oa.todo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.pelnevel.android.lyyd.oa.todo.entity.base.FormEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.BaseWidget;

/**
 * 表单封装类
 *
 * @param <T> 表单字段实体类型
 */
public abstract class FormWidgetLayout<T extends FormEntity> extends BaseWidget implements FormField<T> {

    protected T formEntity;

    public FormWidgetLayout(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void showEntity(T formEntity) {
        // If checkEntity rejects the entity, neither hook runs and the widget keeps what it showed
        // before.
        if (checkEntity(formEntity)) {
            onBindEntity(formEntity);
            onShowEntity(formEntity);
        }
    }

    @Override
    public void editEntity(T formEntity) {
        if (checkEntity(formEntity)) {
            onBindEntity(formEntity);
            onEditEntity(formEntity);
        }
    }

    @Override
    public boolean isValid() {
        // A widget with no entity counts as valid, so it never blocks the form.
        if(formEntity == null){
            return true;
        }
        // Flags must be exactly the string "true"; any other value, including null, marks the
        // field as required.
        if ("true".equals(formEntity.fieldNullable)) {
            return true;
        }
        // A required field passes only if it is read-only or fieldValue is non-empty; e.g.
        // nullable "false", read-only "false", value "" gives false.
        return isReadOnly() || !TextUtils.isEmpty(formEntity.fieldValue);
    }

    protected boolean isReadOnly() {
        return "true".equals(formEntity.fieldReadOnly);

    }

    protected abstract void onBindEntity(T formEntity);

    protected abstract void onShowEntity(T formEntity);

    protected abstract void onEditEntity(T formEntity);
}
