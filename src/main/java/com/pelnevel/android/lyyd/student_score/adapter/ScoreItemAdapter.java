/*
 * Lists one term's courses, showing the score only for courses whose ISVIEW is "1" and a scratch
 * prompt for all others. Tapping a viewed course opens ScoreDetailActivity with the course plus
 * the adapter's xn and xq. Tapping an unviewed course opens a ScratchCardDialog that receives the
 * same course, presenter, xn and xq. xn and xq are fixed per adapter, so one adapter covers
 * exactly one term.
 */
package com.pelnevel.android.lyyd.student_score.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.student_score.ScoreResource;
import com.pelnevel.android.lyyd.student_score.entity.CourseScoreInfo;
import com.pelnevel.android.lyyd.student_score.presenter.ScoreListPresenter;
import com.pelnevel.android.lyyd.student_score.view.ScoreDetailActivity;
import com.pelnevel.android.lyyd.student_score.widget.ScratchCardDialog;

import java.util.List;

/**
 * 一个学期的各门课：没看过的成绩先刮开，看过的点开看详情
 */
public class ScoreItemAdapter extends BaseAdapter {
    private final Context context;
    private final ScoreListPresenter presenter;
    private final List<CourseScoreInfo> courses;
    private final String xn;
    private final String xq;

    public ScoreItemAdapter(Context context, ScoreListPresenter presenter, List<CourseScoreInfo> courses, String xn, String xq) {
        this.context = context;
        this.presenter = presenter;
        this.courses = courses;
        this.xn = xn;
        this.xq = xq;
    }

    @Override
    public int getCount() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    public CourseScoreInfo getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ScoreResource.layout.student_score_item_course, parent, false);
        }
        final CourseScoreInfo course = getItem(position);
        // Any ISVIEW other than "1", including null, counts as not yet viewed. Calling equals on
        // the literal avoids a null check.
        final boolean viewed = "1".equals(course.getISVIEW());
        ((TextView) convertView.findViewById(ScoreResource.id.tvCourseName)).setText(course.getKCMC() + "（" + course.getXF() + "学分）");
        ((TextView) convertView.findViewById(ScoreResource.id.tvScore)).setText(viewed ? course.getXSCJ() : "刮开看成绩");
        // A new listener is set on every bind, so a recycled row never keeps the previous course.
        // The final locals it captures belong to this row only.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewed) {
                    // Starts the activity for a result with request code 8915 and casts context to
                    // BaseActivity, so this adapter needs an activity context of that type.
                    Intent intent = new Intent(context, ScoreDetailActivity.class);
                    intent.putExtra("scoreInfo", course);
                    intent.putExtra("xn", xn);
                    intent.putExtra("xq", xq);
                    ((BaseActivity) context).startActivityForResult(intent, 8915);
                } else {
                    new ScratchCardDialog(context, course, presenter, xn, xq).show();
                }
            }
        });
        return convertView;
    }
}
