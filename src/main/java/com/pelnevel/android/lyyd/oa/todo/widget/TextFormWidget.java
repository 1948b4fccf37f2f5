/*
 * Binds one FormEntity to a name label and a text box, and keeps the entity's fieldValue in step
 * with what is typed. The entity is stored on bind, and a text watcher writes the trimmed text
 * back into it. Show and edit mode differ only in whether the box accepts input.
 */
package com.pelnevel.android.lyyd.oa.todo.widget;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnevel.android.lyyd.oa.OaResources;
import com.pelnevel.android.lyyd.oa.todo.entity.base.FormEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.SimpleTextWatcher;

/**
 * 文字字段：显示名与值；编辑时输入的文字即字段的值
 */
public class TextFormWidget extends FormWidgetLayout<FormEntity> {
    private TextView nameView;
    private EditText valueEdit;

    public TextFormWidget(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(OaResources.LayoutRes2.mobile_campus_oa_widget_text_field, parent, false);
    }

    @Override
    protected void bindViews(View rootView) {
        nameView = (TextView) rootView.findViewById(OaResources.IdRes2.tvName);
        valueEdit = (EditText) rootView.findViewById(OaResources.IdRes2.edContent);
        // Every text change overwrites fieldValue with the trimmed text, including the change made
        // by setText while binding, so "  a " is stored as "a".
        valueEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (formEntity != null) {
                    formEntity.fieldValue = s.toString().trim();
                }
            }
        });
    }

    @Override
    public boolean checkEntity(FormEntity formEntity) {
        return formEntity != null;
    }

    @Override
    protected void onBindEntity(FormEntity formEntity) {
        // Assigned before setText, so the watcher fired by that setText writes into the new entity
        // and not the previous one.
        this.formEntity = formEntity;
        nameView.setText(formEntity.fieldScreenName);
        valueEdit.setText(formEntity.fieldValue);
    }

    @Override
    protected void onShowEntity(FormEntity formEntity) {
        valueEdit.setEnabled(false);
    }

    @Override
    protected void onEditEntity(FormEntity formEntity) {
        valueEdit.setEnabled(!isReadOnly());
    }

    public FormEntity getEntity() {
        return formEntity;
    }
}
