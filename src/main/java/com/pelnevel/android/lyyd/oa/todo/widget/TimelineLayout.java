/*
 * One row of the approval timeline. It fills the state, name, department, remark and date views
 * from a flow entity and draws a dashed vertical connector through the row's dot. TimelineType
 * decides which part of the line is drawn: TOP from the top edge to the dot, BOTTOM from the dot
 * to the bottom edge, NORMAL the full height, NONE nothing. A CURRENT flow state turns the label
 * and dot green. Only the five-argument constructor binds an entity, and setNodeState reads it.
 */
package com.pelnevel.android.lyyd.oa.todo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.oa.OaResources.DrawableRes2;
import com.pelnevel.android.lyyd.oa.OaResources.IdRes2;
import com.pelnevel.android.lyyd.oa.OaResources.LayoutRes2;
import com.pelnevel.android.lyyd.oa.OaResources.TextColorRes;
import com.pelnevel.android.lyyd.oa.todo.entity.base.ProcessFlowEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtil2;

/**
 * 事宜流程节点layout,绘制节点之间的连接线
 */
public class TimelineLayout<T extends ProcessFlowEntity> extends RelativeLayout {

    /**
     * Stays null unless the data-binding constructor is used.
     */
    private T info;

    private TimelineType type = TimelineType.NONE;

    private FLOW_STATE flow_state = FLOW_STATE.PAST;

    private ImageView targetView;

    private Paint pathPaint;

    private TextView state;

    private TextView username;

    private TextView career;

    private TextView comment;

    private TextView date;

    /**
     * Set in onSizeChanged and used as the lower end of NORMAL and BOTTOM lines; it is 0 before
     * the first layout pass.
     */
    private int viewHeight;

    private Path path;

    /**
     * Compared with the entity's trimmed userId to pick the fallback node name.
     */
    private String createUserId;

    public TimelineLayout(Context context) {
        super(context);
        init();
    }

    public TimelineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimelineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Leaves info null, so parseData and setNodeState must not run on such a row.
     */
    public TimelineLayout(Context context, TimelineType type, FLOW_STATE flow_state) {
        this(context);
        this.type = type;
        this.flow_state = flow_state;
    }

    public TimelineLayout(Context context, String createUserId, TimelineType type, T info, FLOW_STATE flow_state) {
        this(context);
        this.createUserId = createUserId;
        this.type = type;
        this.info = info;
        this.flow_state = flow_state;
        // Called after the fields are assigned, because parseData branches on type and
        // setNodeState reads flow_state.
        parseData(info);
    }

    private void init() {
        //初始化PaddingTop,PaddingBottom
        setPadding(0, DensityUtil2.dp2px(getContext(), 8), 0, DensityUtil2.dp2px(getContext(), 12));
        LayoutInflater.from(getContext()).inflate(LayoutRes2.mobile_campus_oa_todoitem_process, this);
        initView();
        targetView = (ImageView) this.findViewById(IdRes2.iv_point);
        //初始化pathPaint
        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(5);
        pathPaint.setColor(getContext().getResources().getColor(TextColorRes.common_color_3));
        // A 5px stroke drawn as 5px dashes with 5px gaps.
        PathEffect effects = new DashPathEffect(new float[]{5, 5}, 0);
        pathPaint.setPathEffect(effects);
        path = new Path();
    }

    private void initView() {
        state = (TextView) this.findViewById(IdRes2.process_tag);
        username = (TextView) this.findViewById(IdRes2.process_handler);
        career = (TextView) this.findViewById(IdRes2.process_career);
        comment = (TextView) this.findViewById(IdRes2.process_comment);
        date = (TextView) this.findViewById(IdRes2.process_date);
    }

    private void parseData(T info) {
        commonSetting(info);
        // TOP rows and the fallback branch (NORMAL) show the entity's node name, department and
        // remark. BOTTOM and NONE rows show a fixed start label and a fixed application-sent
        // career label, whatever the entity holds.
        if (type == TimelineType.TOP) {
            setNodeState(info.nodeName);
            if (TextUtils.isEmpty(info.remark)) {
                comment.setVisibility(GONE);
            } else {
                setComment(info.remark);
            }
            setCareer(info.deptName);
            setName(info.userName);
        } else if (type == TimelineType.BOTTOM) {
            setNodeState("开始");
            // Here a whitespace-only remark counts as empty; TOP and NORMAL rows hide the remark
            // only when it is truly empty.
            if (info.remark == null || TextUtils.isEmpty(info.remark.trim())) {
                setComment(null);
            } else {
                setComment(info.remark);
            }
            setCareer("发出申请");
            setName(info.userName);
        } else if (type == TimelineType.NONE) {
            setNodeState("开始");
            if (info.remark == null || TextUtils.isEmpty(info.remark.trim())) {
                setComment(null);
            } else {
                setComment(info.remark);
            }
            setCareer("发出申请");
            setName(info.userName);
        } else {
            setNodeState(info.nodeName);
            if (TextUtils.isEmpty(info.remark)) {
                comment.setVisibility(GONE);
            } else {
                setComment(info.remark);
            }
            setCareer(info.deptName);
            setName(info.userName);
        }
    }

    private void commonSetting(T info) {
        setDate(info.endTime);
    }

    /**
     * 流程节点状态
     */
    public void setNodeState(String flowState) {
        // Writes a missing node name onto the entity itself: the confirm label for the creator's
        // own step, e.g. createUserId "u1" and userId " u1 ", and the review label for anyone
        // else. A non-empty flowState argument is still what gets displayed.
        if (TextUtils.isEmpty(info.nodeName)) {
            if (!TextUtils.isEmpty(info.userId) && info.userId.trim().equals(createUserId)) {
                info.nodeName = "确认";
            } else {
                info.nodeName = "审核";
            }
        }
        state.setText(TextUtils.isEmpty(flowState) ? info.nodeName : flowState);

        // 显示下一状态
        if (flow_state != FLOW_STATE.PAST) {
            state.setBackgroundDrawable(getResources().getDrawable(DrawableRes2.mobile_campus_oa_greenbox));
            targetView.setImageResource(DrawableRes2.mobile_campus_oa_circle_green);
        }
    }


    /**
     * 设置日期
     */
    public void setDate(String time) {
        // INVISIBLE rather than GONE keeps the date's space in the row layout.
        if (TextUtils.isEmpty(time)) {
            date.setVisibility(View.INVISIBLE);
        } else {
            date.setText(time);
        }

    }

    /**
     * 设置姓名，如空则显示空文本，否则显示姓名
     */
    public void setName(String name) {
        if (TextUtils.isEmpty(name)) {
            username.setText("");
        } else {
            username.setText(name);
        }
    }

    /**
     * 设置职位，如为空则隐藏字段，否则显示职位
     */
    public void setCareer(String career) {
        if (TextUtils.isEmpty(career)) {
            this.career.setVisibility(GONE);
        } else {
            this.career.setVisibility(VISIBLE);
            this.career.setText(career);
        }
    }

    /***
     * 设置评论
     */
    public void setComment(String comment) {
        if (TextUtils.isEmpty(comment)) {
            this.comment.setVisibility(GONE);
        } else {
            this.comment.setVisibility(VISIBLE);
            this.comment.setTextColor(getResources().getColor(TextColorRes.mobile_campus_primary_color_default));
            this.comment.setText(comment);
        }
    }

    /**
     * setType only stores the type; this version also redraws the connector. The texts set by
     * parseData are left as they are.
     */
    public void setTypeInvalidate(TimelineType type) {
        setType(type);
        invalidate();
    }

    public void setType(TimelineType type) {
        this.type = type;
    }

    /**
     * 设置圆点View
     */
    public void setTargetView(View targetView) {
        // Views that are not direct children are ignored, because the line's x is taken from the
        // dot's getX in this layout's coordinates.
        if (targetView.getParent() != this) {
            return;
        }
        this.targetView = (ImageView) targetView;
        invalidate();//刷新view
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The line is drawn before the children, so the dot and texts paint over it.
        drawTimeline(canvas);
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewHeight = h;
    }

    /**
     * 绘制连接线
     */
    public void drawTimeline(Canvas canvas) {
        if (targetView != null) {
            View firstView = findViewById(IdRes2.ll_first);
            // Example: a dot at x 20 with width 16 gives centerX 28; ll_first at y 8 with height
            // 40 gives centerY 28; the halves use integer division.
            float centerX = targetView.getX() + (targetView.getMeasuredWidth() / 2);
            float centerY = firstView.getY() + (firstView.getMeasuredHeight() / 2);
            path.reset();
            // NONE draws nothing, so a lone row has no connector.
            switch (type) {
                case TOP:
                    path.moveTo(centerX, 0);
                    path.lineTo(centerX, centerY);
                    canvas.drawPath(path, pathPaint);
                    break;
                case NORMAL:
                    path.moveTo(centerX, 0);
                    path.lineTo(centerX, viewHeight);
                    canvas.drawPath(path, pathPaint);
                    break;
                case BOTTOM:
                    path.moveTo(centerX, centerY);
                    path.lineTo(centerX, viewHeight);
                    canvas.drawPath(path, pathPaint);
                    break;
                default:
                    break;
            }
        }
    }

    public enum TimelineType {
        TOP, NORMAL, BOTTOM, NONE
    }

    /**
     * PAST marks completed steps; CURRENT marks the pending step that ProcedureLayout appends.
     */
    public enum FLOW_STATE {
        PAST, CURRENT
    }
}
