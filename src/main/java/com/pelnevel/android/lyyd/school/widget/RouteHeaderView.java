/*
 * Route-planning header with start and end text fields, a swap control and three check boxes for
 * walking, riding and driving, which reports user actions to an optional RouteHeaderListener.
 * Pressing search or done in either field trims the text and reports it with SEARCH_START or
 * SEARCH_END, or shows an empty-input toast instead; the soft keyboard is hidden in both cases.
 * The swap control exchanges the stored start and end names and writes them back to the fields.
 * The check boxes act as a single choice: tapping one checks it, unchecks the others and reports
 * its route type.
 */
package com.pelnevel.android.lyyd.school.widget;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.BaseToastUtil;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingUtil;
import com.pelnevel.android.lyyd.school.R;

public class RouteHeaderView extends FrameLayout {

    private EditText ed_start;
    private EditText ed_end;
    private RelativeLayout rl_switch;
    private CheckBox cb_walk;
    private CheckBox cb_ride;
    private CheckBox cb_drive;
    private LinearLayout ll_route_select;
    /**
     * Updated only by setStartName, setEndName and swaps, not by typing. A swap therefore
     * exchanges these stored values, not the current text in the fields.
     */
    private String startName = "";
    private String endName = "";

    /**
     * Route type codes passed to onRouteTypeSelected; SEARCH_START and SEARCH_END are the type
     * values passed to onSearch.
     */
    public static int ROUTE_WALK = 1;
    public static int ROUTE_RIDE = 2;
    public static int ROUTE_DRIVE = 3;

    public static int SEARCH_START = 4;
    public static int SEARCH_END = 5;
    private Context mContext;

    public RouteHeaderView(@NonNull Context context) {
        super(context);
        init();
    }

    public RouteHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The views must be found before setListener attaches listeners to them.
     */
    private void init() {
        mContext = getContext();
        LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_school_route_plan_head, this, true);
        findView();
        setListener();
    }

    /**
     * Shared by both fields, which are told apart by view id.
     */
    private OnEditorActionListener routeSearchListener = new OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Any other action returns false, so the editor handles it as usual.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                String value = v.getText().toString().trim();
                // Whitespace-only input is empty after trim, so "  " also shows the toast.
                if (TextUtils.isEmpty(value)) {
                    BaseToastUtil.showMsg(mContext, mContext.getString(R.string.input_can_not_be_empty));
                } else {
                    // With no listener set, the input is still checked and the keyboard is still
                    // hidden.
                    if (null != routeHeaderListener) {
                        if (v.getId() == R.id.ed_start) {
                            routeHeaderListener.onSearch(value, SEARCH_START);
                        } else if (v.getId() == R.id.ed_end) {
                            routeHeaderListener.onSearch(value, SEARCH_END);
                        }
                    }
                }
                LoadingUtil.hideSoftInput(mContext, v);
                return true;
            }
            return false;
        }
    };

    private void setListener() {
        ed_start.setOnEditorActionListener(routeSearchListener);
        ed_end.setOnEditorActionListener(routeSearchListener);

        rl_switch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With start "A" and end "B", the fields become start "B" and end "A"; onSwitch is
                // called after the fields are updated.
                String temp = startName;
                startName = endName;
                endName = temp;
                ed_start.setText(startName);
                ed_end.setText(endName);
                if (null != routeHeaderListener) {
                    routeHeaderListener.onSwitch();
                }
            }
        });

        cb_walk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the checked state by hand keeps exactly one box checked, even when a tap
                // would have unchecked the box that was already checked. The route type is
                // reported on every tap, repeats included.
                cb_walk.setChecked(true);
                cb_ride.setChecked(false);
                cb_drive.setChecked(false);
                searchRoute(ROUTE_WALK);
            }
        });

        cb_ride.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_ride.setChecked(true);
                cb_walk.setChecked(false);
                cb_drive.setChecked(false);
                searchRoute(ROUTE_RIDE);
            }
        });

        cb_drive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_drive.setChecked(true);
                cb_walk.setChecked(false);
                cb_ride.setChecked(false);
                searchRoute(ROUTE_DRIVE);
            }
        });
    }

    private void searchRoute(int routeType) {
        if (null != routeHeaderListener) {
            routeHeaderListener.onRouteTypeSelected(routeType);
        }
    }

    private void findView() {
        ed_start = (EditText) this.findViewById(R.id.ed_start);
        ed_end = (EditText) this.findViewById(R.id.ed_end);
        rl_switch = (RelativeLayout) this.findViewById(R.id.rl_switch);
        cb_walk = (CheckBox) this.findViewById(R.id.cb_walk);
        cb_ride = (CheckBox) this.findViewById(R.id.cb_ride);
        ll_route_select = (LinearLayout) this.findViewById(R.id.ll_route_select);
        cb_drive = (CheckBox) this.findViewById(R.id.cb_drive);
    }

    public void setStartName(String startName) {
        // Null or empty names are ignored, so the field keeps its text and the stored name stays
        // the same.
        if (TextUtils.isEmpty(startName)) {
            return;
        }
        this.startName = startName;
        ed_start.setText(this.startName);
    }

    public void setEndName(String endName) {
        if (TextUtils.isEmpty(endName)) {
            return;
        }
        this.endName = endName;
        ed_end.setText(this.endName);
    }

    public void setStartEndName(String startName, String endName) {
        // Each name is applied on its own, so an empty one leaves only that side unchanged.
        setStartName(startName);
        setEndName(endName);
    }

    private RouteHeaderListener routeHeaderListener;

    public RouteHeaderListener getRouteHeaderListener() {
        return routeHeaderListener;
    }

    public void setRouteHeaderListener(RouteHeaderListener routeHeaderListener) {
        this.routeHeaderListener = routeHeaderListener;
    }

    public void hideSelectView() {
        // Hides the row of route type check boxes; showSelectView brings it back.
        ll_route_select.setVisibility(View.GONE);
    }
    public void showSelectView(){
        ll_route_select.setVisibility(View.VISIBLE);
    }

    public interface RouteHeaderListener {
        void onRouteTypeSelected(int routeType);

        // type 为 SEARCH_START 或 SEARCH_END
        void onSearch(String word, int type);

        void onSwitch();
    }
}
