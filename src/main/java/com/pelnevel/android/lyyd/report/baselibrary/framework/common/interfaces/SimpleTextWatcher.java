/*
 * Implements the three TextWatcher callbacks as empty methods, so a subclass overrides only the
 * ones it needs. Being abstract, it is used through subclasses, often anonymous ones.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 只需重写所需方法的 TextWatcher
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
