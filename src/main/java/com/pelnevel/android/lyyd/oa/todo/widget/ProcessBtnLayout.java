package com.pelnevel.android.lyyd.oa.todo.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.oa.OaResources.IdRes2;
import com.pelnevel.android.lyyd.oa.OaResources.LayoutRes2;
import com.pelnevel.android.lyyd.oa.todo.entity.TodoOpenProcess;
import com.pelnevel.android.lyyd.oa.todo.view.ProcedureCheckable;
import com.pelnevel.android.lyyd.oa.todo.view.TodoProcedureActivity;

import java.util.ArrayList;

/**
 * 流程按钮Layout
 */
public class ProcessBtnLayout extends FrameLayout {

    /**
     * Read when a button is clicked, not when it is built, so it can be set before or after
     * setData; while it is null, clicks do nothing.
     */
    private ButtonClickListener onClickBtnListener;

    private LinearLayout layoutContainer;

    private FrameLayout layoutFinish;

    public ProcessBtnLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public ProcessBtnLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.mobile_campus_oa_view_process_btn, this, true);
        layoutContainer = (LinearLayout) findViewById(IdRes2.layoutContainer);
        layoutFinish = (FrameLayout) findViewById(IdRes2.layoutFinish);
    }

    public void setData(TodoOpenProcess.NextNodeConfigBean nextNodeInfo, final TodoOpenProcess.CurrentNodeConfigBean todoInfo) {
        Context context = getContext();
        final ArrayList<ProcedureCheckable> checkables = new ArrayList<>();
        if (todoInfo.buttonMapList != null && !todoInfo.buttonMapList.isEmpty()) {
            layoutContainer.removeAllViews();
            layoutFinish.removeAllViews();
            for (final TodoOpenProcess.CurrentNodeConfigBean.ButtonMapListBean _info : todoInfo.buttonMapList) {
                // equals is called on buttonId, so every configured button must have a non-null
                // id; a finish button starts from its clickable flag, and form validity changes it
                // later.
                if (_info.buttonId.equals("BU1001")) {
                    FinishButtonView btnView = new FinishButtonView(context, layoutFinish);
                    btnView.bindData(_info);
                    btnView.setAvailable(_info.clickable);
                    btnView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onClickBtnListener != null) {
                                onClickBtnListener.onFinishClick(_info);
                            }
                        }
                    });
                    checkables.add(btnView);
                    layoutFinish.addView(btnView.getView());
                } else if (todoInfo.noReassFlag.equals("1") && "GoToOthers".equals(_info.actionId)) {
                    // 无转办权限
                    continue;
                } else {
                    ProcessButtonView btnView = new ProcessButtonView(context, layoutContainer);
                    btnView.bindData(_info);
                    btnView.getView().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onClickBtnListener != null) {
                                onClickBtnListener.onActionClick(_info);
                            }
                        }
                    });

                    // Weight 1 on each button splits the row evenly, e.g. three action buttons
                    // each take a third of the width.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    layoutContainer.addView(btnView.getView(), params);
                }
            }
        } else if (!TextUtils.isEmpty(todoInfo.actionId) && todoInfo.actionId.equals("EndUserTask")) {
            FinishButtonView btnView = new FinishButtonView(context, layoutFinish);
            final TodoOpenProcess.CurrentNodeConfigBean.ButtonMapListBean _info = new TodoOpenProcess.CurrentNodeConfigBean.ButtonMapListBean();
            _info.actionId = "EndUserTask";
            _info.buttonId = "BU1001";
            _info.buttonName = "办理完成";
            _info.actionName = "办理完成";
            btnView.bindData(_info);
            btnView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickBtnListener != null) {
                        onClickBtnListener.onFinishClick(_info);
                    }
                }
            });
            checkables.add(btnView);
            layoutFinish.addView(btnView.getView());
        }
        // Only finish buttons are in checkables, so validity changes never touch action buttons.
        if (context instanceof TodoProcedureActivity) {
            ((TodoProcedureActivity) context).setValidityListener(new TodoProcedureActivity.ValidityListener() {
                @Override
                public void onValidityChanged(boolean valid) {
                    for (ProcedureCheckable checkable : checkables) {
                        checkable.setAvailable(valid);
                    }
                }
            });
        }
    }

    /**
     * Enables or disables the direct children of both containers, which are the button root views;
     * finish-button availability is set separately through setAvailable.
     */
    public void setEnable(boolean enable) {
        for (int i = 0; i < layoutContainer.getChildCount(); i++) {
            View view = layoutContainer.getChildAt(i);
            view.setEnabled(enable);
        }
        for (int i = 0; i < layoutFinish.getChildCount(); i++) {
            View view = layoutFinish.getChildAt(i);
            view.setEnabled(enable);
        }
    }

    public void setOnClickBtnListener(ButtonClickListener listener) {
        this.onClickBtnListener = listener;
    }

    /**
     * onFinishClick gets the finish button's entry, configured or built locally; onActionClick
     * gets the entry of any other button.
     */
    public interface ButtonClickListener {
        void onActionClick(TodoOpenProcess.CurrentNodeConfigBean.ButtonMapListBean info);
        void onFinishClick(TodoOpenProcess.CurrentNodeConfigBean.ButtonMapListBean info);
    }
}
