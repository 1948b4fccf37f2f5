/*
 * Shows one person's attendance for a chosen month. The screen has a header with photo, name,
 * department, day counts and shift info, a list of daily states, and a row of error-record counts.
 * The person's id comes from the launching Intent. initViews binds the views, shows the current
 * month, builds the month picker and runs the first load. Both the first load and later picker
 * loads go through loadAttendanceDetail, which fills the screen from one AttendanceDetail response
 * and then picks the content or empty state. The picker, adapter and request object are created
 * once and reused for later months.
 */
package com.pelnevel.android.lyyd.attendance.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.attendance.entity.AttendanceByDayBean;
import com.pelnevel.android.lyyd.attendance.entity.AttendanceDetail;
import com.pelnevel.android.lyyd.attendance.request.AttendanceRequest;
import com.pelnevel.android.lyyd.attendance.widget.AttendanceDateStateView;
import com.pelnevel.android.lyyd.attendance.widget.AttendanceRecordView;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.inspection.AppResources;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetHostConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DateUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AttendancePersonalActivity extends BaseActivityEx {

    private TextView dateText;
    private ListView listView;
    private MultiStateView multiStateView;
    private AttendanceByDayAdapter adapter;
    private AttendanceRequest repository;
    private TextView nameText;
    private TextView departmentText;
    private TextView day1Text;
    private TextView day2Text;
    private TextView tipsText;
    private ImageView imageView;
    private LinearLayout containerLayout;
    /**
     * Person id read from the "id" Intent extra and sent unchanged with each month request; it is
     * null when the extra is absent.
     */
    private String userId;
    /**
     * Built in initDatePicker during initViews and shown when the month text is tapped, so it is
     * null until initViews has run.
     */
    private com.bigkoo.pickerview.view.TimePickerView datePicker;

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.attendance_activity_personal;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Returning true accepts any Intent, including one without an "id" extra.
        userId = intent.getStringExtra("id");
        return true;
    }

    @Override
    public void initViews() {
        dateText = (TextView) findView(AppResources.ViewIds.tvDate);
        listView = (ListView) findView(AppResources.ViewIds.listView);
        multiStateView = (MultiStateView) findView(AppResources.ViewIds.common_multi_state_view);
        nameText = (TextView) findView(AppResources.ViewIds.tvName);
        departmentText = (TextView) findView(AppResources.ViewIds.tvDepartment);
        day1Text = (TextView) findView(AppResources.ViewIds.tvDay1);
        day2Text = (TextView) findView(AppResources.ViewIds.tvDay2);
        tipsText = (TextView) findView(AppResources.ViewIds.tvTips);
        imageView = (ImageView) findView(AppResources.ViewIds.img);
        containerLayout = (LinearLayout) findView(AppResources.ViewIds.layoutContainer);

        adapter = new AttendanceByDayAdapter();
        listView.setAdapter(adapter);

        // Uses the same "yyyy-MM" layout as the picker's result, so the first load and later
        // picker loads send the month in one format.
        String month = DateUtil.formatNow(new SimpleDateFormat("yyyy-MM"));
        dateText.setText(month);

        repository = new AttendanceRequest();

        initDatePicker();
        loadAttendanceDetail(month, userId);
    }

    private void loadAttendanceDetail(String month, String userId) {
        // Each load installs a new callback on the shared request object and then calls
        // requestDetail in the same chained statement, so the callback is in place before the
        // request starts.
        repository.setDetailCallback(new ObjectCallback<AttendanceDetail>(AttendanceDetail.class) {

            @Override
            public void onSuccess(String code, String message, String result, AttendanceDetail response, Object extra) {
                // The photo address is the configured base URL followed directly by
                // response.imgUrl with no separator added, so imgUrl must carry the rest of the
                // path itself.
                ImageLoader2.displayImage(0, NetHostConfig.getBaseUrl() + response.imgUrl, imageView, ImageLoader2.createOptions(true), null);
                nameText.setText(response.userName);
                departmentText.setText(response.departmentName);
                // Counts are placed inside fixed labels: a dayOfAttendance of 20 shows "正常打卡20天",
                // and a days value of 22 shows "月需打卡22天".
                day1Text.setText("正常打卡" + response.dayOfAttendance + "天");
                day2Text.setText("月需打卡" + response.days + "天");

                String sb = "班次；" + response.classes +
                        "    考勤组：" + response.attendanceGroup;
                tipsText.setText(sb);

                // Replacing the adapter data redraws the daily list, and onFinish later reads its
                // count to choose the state view.
                adapter.setData(response.attendanceByDay);

                // Old record views are removed first so that a second month does not append to the
                // first. One AttendanceRecordView is then added per error record, with "次"
                // appended to its count, so 3 becomes "3次". The loop reads errorRecord directly,
                // so the response must supply a list there.
                containerLayout.removeAllViews();
                for (AttendanceDetail.ErrorRecordBean errorRecordBean : response.errorRecord) {
                    AttendanceRecordView attendanceRecordView = new AttendanceRecordView(context);
                    attendanceRecordView.setData(errorRecordBean.errorDetailType, errorRecordBean.errorDetailTimes + "次");
                    containerLayout.addView(attendanceRecordView);
                }
            }

            @Override
            public void onFailure(String code, String message, String result, Object extra) {
                super.onFailure(code, message, result, extra);
            }

            @Override
            public void onFinish(Object extra) {
                super.onFinish(extra);
                // Only the daily list decides the state: with zero daily rows the empty view
                // shows, even if the header and records were filled.
                if (adapter.getCount() > 0) {
                    showContentView(multiStateView);
                } else {
                    showEmptyView(multiStateView);
                }
            }
        }).requestDetail(month, userId);
    }

    @Override
    public void initData() {
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.show(v);
            }
        });
    }

    private void initDatePicker() {
        // The listener formats the picked date as "yyyy-MM", so the seventh month ends in "-07".
        // It writes that text to the month label and reloads for the same userId. setType shows
        // only the year and month wheels, and isDialog makes the picker open as a dialog.
        datePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                String dateString = sdf.format(date);
                dateText.setText(dateString);
                loadAttendanceDetail(dateString, userId);
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(true).build();

        // The cancel button is looked up inside the picker's own view and recoloured; the cast
        // assumes that this id resolves to a Button there.
        View cancelBtn = datePicker.findViewById(AppResources.ViewIds.btnCancel);
        ((Button) cancelBtn).setTextColor(Color.parseColor("#333333"));
        // The dialog is null-checked before restyling. Its container is stretched to full width
        // with zero side margins and pinned to the bottom, and the window slides in at the bottom
        // and stays there, so the picker behaves like a bottom sheet.
        Dialog dia = datePicker.getDialog();
        if (dia != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            datePicker.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = dia.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(AppResources.AnimIds.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    @Override
    public void initToolbar(ToolbarHolder toolbarHolder) {
        super.initToolbar(toolbarHolder);
        toolbarHolder.setTitle("考勤月历");
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    /**
     * Backs the daily list with one row per AttendanceByDayBean, in the order of the list given to
     * setData. The list is kept by reference.
     */
    static class AttendanceByDayAdapter extends BaseAdapter {

        private List<AttendanceByDayBean> data;

        @Override
        public Object getItem(int position) {
            return getBean(position);
        }

        public void setData(List<AttendanceByDayBean> data) {
            this.data = data;
            // notifyDataSetChanged makes the ListView ask getCount and getView again; a null list
            // is allowed and counts as zero rows.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        public AttendanceByDayBean getBean(int position) {
            // There is no bounds check; positions come from the ListView, which asks only for 0 to
            // getCount()-1.
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Context context = parent.getContext();

            ViewHolder holder;

            // Rows are recycled. A new row is inflated and its two child views are cached in a
            // ViewHolder stored as the tag, and a recycled convertView reuses that holder, so each
            // bind must overwrite both views.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context)
                        .inflate(AppResources.LayoutIds.attendance_view_date, parent, false);

                holder.dateStateView = (AttendanceDateStateView) convertView.findViewById(AppResources.ViewIds.attendanceDateStateView);
                holder.dateText = (TextView) convertView.findViewById(AppResources.ViewIds.tvDate);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            AttendanceByDayBean bean = getBean(position);

            holder.dateText.setText(bean.date);
            // The date state view receives the whole bean and draws its state from it; only the
            // date text is set here directly.
            holder.dateStateView.setData(bean);

            return convertView;
        }

        /**
         * Caches the two child views of a row so that recycled rows skip findViewById.
         */
        static class ViewHolder {
            AttendanceDateStateView dateStateView;
            TextView dateText;
        }
    }
}
