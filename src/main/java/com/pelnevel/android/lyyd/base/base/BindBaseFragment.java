/*
 * Base fragment for subclasses that build their own view in createContentView instead of inflating
 * a layout id.
 */
package com.pelnevel.android.lyyd.base.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义viewBindView
 */
public abstract class BindBaseFragment extends BaseFragmentEx {

    @Override
    protected int getLayoutId() {
        // It returns 0 because the view comes from createContentView instead.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When parseArguments rejects the arguments, creation falls back to the base fragment's
        // own view creation.
        if (!parseArguments(getArguments())) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        contentView = createContentView(container, false);
        // When createContentView returns null, the init steps are skipped and null is returned as
        // the fragment's view.
        if (contentView != null) {
            initViews();
            initData();
            initListeners();
        }
        return contentView;
    }

    protected abstract View createContentView(ViewGroup container, boolean attachToRoot);

}
