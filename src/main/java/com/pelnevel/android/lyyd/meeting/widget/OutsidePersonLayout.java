/*
 * Holds the outside-person input area: an inflated layout with a container and an add button, plus
 * one OutsidePersonOperation shown in that container. The setInput*State methods swap in one of
 * four OPP implementations. isDataLegal, getData and addOutsidePersonView delegate to whichever
 * one is current. init selects the name-only one, so an operation is present from construction on.
 */
package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.widget.outsideperson.OutsidePersonOperation;

public class OutsidePersonLayout extends LinearLayout implements OutsidePersonOperation {
    private FrameLayout outsidePersonContainer;
    /**
     * The implementation currently shown. Each setInput*State call replaces it with a new empty
     * one, dropping any rows already typed.
     */
    private OutsidePersonOperation outsidePersonOperation;

    public OutsidePersonLayout(Context context) {
        super(context);
        init();
    }

    public OutsidePersonLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public void setInputNameState() {
        outsidePersonOperation = new OPPNameImpl(getContext());
        // The cast holds because each OPP implementation used here extends LinearLayout.
        addContainer((View) outsidePersonOperation);
    }

    public void setInputNameAndSmsState() {
        outsidePersonOperation = new OPPNameSmsImpl(getContext());
        addContainer((View) outsidePersonOperation);
    }

    public void setInputNameAndEmailState() {
        outsidePersonOperation = new OPPNameMailImpl(getContext());
        addContainer((View) outsidePersonOperation);
    }

    public void setInputNameAndSmsAndEmailState() {
        outsidePersonOperation = new OPPNameSmsEmailImpl(getContext());
        addContainer((View) outsidePersonOperation);
    }

    private void addContainer(View view) {
        // Clearing first keeps exactly one implementation in the container.
        outsidePersonContainer.removeAllViews();
        outsidePersonContainer.addView(view);
    }

    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_meeting_layout_outside_person, this, true);
        outsidePersonContainer = (FrameLayout) findViewById(R.id.meeting_outside_container);
        TextView tvAdd = (TextView) findViewById(R.id.meeting_outside_input);
        tvAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outsidePersonOperation != null) {
                    // A row is added only if all existing rows pass. With no rows the check
                    // passes, so the first click adds a row without any check.
                    if (outsidePersonOperation.isDataLegal()) {
                        outsidePersonOperation.addOutsidePersonView();
                    }
                }
            }
        });
        // Must come after the container lookup, because addContainer writes into
        // outsidePersonContainer.
        setInputNameState();
    }


    /**
     * @description:是否有效的输入
     */
    @Override
    public boolean isDataLegal() {
        // False only when no operation is set or when a row fails; with zero rows it is true.
        return outsidePersonOperation != null && outsidePersonOperation.isDataLegal();
    }

    /**
     * @description:获取View上的数据
     */
    @Override
    public OutsidePersonData getData() {
        // Normalises the result so it is never null and has no null fields; for example, in
        // name-only mode with rows "A" and "B" it returns name "A,B", phone "" and mail "".
        OutsidePersonData data = null;
        if (outsidePersonOperation != null) {
            data = outsidePersonOperation.getData();
        }
        if (data == null) {
            data = new OutsidePersonData();
        }
        if (TextUtils.isEmpty(data.name)) {
            data.name = "";
        }
        if (TextUtils.isEmpty(data.phone)) {
            data.phone = "";
        }
        if (TextUtils.isEmpty(data.mail)) {
            data.mail = "";
        }
        return data;
    }

    public String getFnbry() {
        // Always returns an empty string; nothing else in this class reads it.
        return "";
    }

    public static class OutsidePersonData {
        /**
         * Each field holds comma-joined values, one per row in row order; fields the current mode
         * does not collect are left null by the OPP classes.
         */
        public String name, phone, mail;
    }


    @Override
    public void addOutsidePersonView() {
        // Unlike the add button, this appends a row without validating the existing rows.
        if (outsidePersonOperation != null) {
            outsidePersonOperation.addOutsidePersonView();
        }
    }
}
