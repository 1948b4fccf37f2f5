/*
 * Shows a full-screen dimmed popup listing strings and highlights the one equal to the selected
 * value. A tapped row's text goes to AlarmTimeListener after the popup dismisses, and a touch
 * released below the list also dismisses it. The list height is capped at five rows or at
 * maxHeight. getView records the first positive row height it sees and calls adjustHeight, and
 * each later show reapplies the cap once that height is known.
 */
package com.pelnevel.android.lyyd.examination.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.popup.AbstractBaseListPopup;

import java.util.ArrayList;

public class WeekSelectPopup extends AbstractBaseListPopup<String> implements View.OnTouchListener {
	private ArrayList<String> weeks;
	private String selectedWeek;
	private WeekAdapter adapter;
	private AlarmTimeListener listener;
	/**
	 * 默认展示最大数量
	 */
	private final int maxVisibleItems = 5;
	/**
	 * popup控件的最大高度
	 */
	private int maxHeight = -1;
	/**
	 * popup控件中每个Item的实际高度
	 */
	private int measuredItemHeight = 0;

	public WeekSelectPopup(Context context, ArrayList<String> weeks, String selectedWeek, AlarmTimeListener listener, int maxHeight) {
		super(context);
		this.weeks = weeks;
		this.selectedWeek = selectedWeek;
		this.listener = listener;
		this.maxHeight = maxHeight;
		init();
	}
	
	private void init() {
		// Width and height fill the window, so the translucent black background dims everything
		// and the touch interceptor sees taps outside the list.
		setBackgroundDrawable(new ColorDrawable(0x77000000));
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		setTouchInterceptor(this);

		adapter = new WeekAdapter();
		listView.setAdapter(adapter);
	}
	
	/**
	 * With 40 px rows and no maxHeight, seven weeks give a 200 px list. With maxHeight 150 the cap
	 * drops to 150 and applies because 280 exceeds it, while three weeks (120) keep the list's own
	 * height. Exactly five weeks set the height only in the first branch, which uses >=.
	 */
	private void adjustHeight(int itemHeight) {
		if (maxHeight == -1) {// 未指定maxHeight的情况，使用默认显示的最大数量进行判断
			if (weeks.size() >= maxVisibleItems) {
				listView.getLayoutParams().height = maxVisibleItems * itemHeight;
			}
		}else {
			int popupHeight = maxVisibleItems * itemHeight;
			if (popupHeight >= maxHeight) {
				popupHeight = maxHeight;
			}
			if (weeks.size() * itemHeight > popupHeight) {
				listView.getLayoutParams().height = popupHeight;
			}
		}
	}

	@Override
	protected void initListView() {
		listView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
		listView.setVerticalScrollBarEnabled(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dismiss();
		if (listener != null) {
			// The value is taken from the tapped row's displayed text, not from the weeks list.
			listener.onAlarmTimeSelected(((TextView)view).getText().toString());
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Only the release of a touch below the list's bottom edge dismisses; returning false
		// otherwise lets other touches reach the popup normally.
		if (event.getAction() == MotionEvent.ACTION_UP
				&& event.getY() > listView.getBottom()) {
			dismiss();
			return true;
		}

		return false;
	}
	
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// If no row has been measured yet, the cap is applied later from getView instead.
		if (measuredItemHeight > 0) {
			adjustHeight(measuredItemHeight);
		}
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		super.showAsDropDown(anchor, xoff, yoff, gravity);
		if (measuredItemHeight > 0) {
			adjustHeight(measuredItemHeight);
		}
	}

	private class WeekAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return weeks.size();
		}

		@Override
		public Object getItem(int position) {
			return weeks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView weekTv = null;
			if (convertView == null) {
				weekTv = (TextView) LayoutInflater.from(context)
						.inflate(R.layout.timetable_choose_week_item, null);
			} else {
				weekTv = (TextView) convertView;
			}

			// A newly inflated row reports a measured height of zero, so the capture waits for a
			// row that has already been laid out.
			if (measuredItemHeight <= 0 && weekTv.getMeasuredHeight() > 0) {
				measuredItemHeight = weekTv.getMeasuredHeight();
				adjustHeight(measuredItemHeight);
			}

			// Both branches set both colors, so a recycled row does not keep an earlier highlight.
			if (!TextUtils.isEmpty(selectedWeek)
					&& selectedWeek.equals(weeks.get(position))) {
				weekTv.setBackgroundColor(context.getResources().getColor(
						R.color.common_color_7));
				weekTv.setTextColor(context.getResources().getColor(
						R.color.ybg_white));
			} else {
				weekTv.setBackgroundColor(context.getResources().getColor(
						android.R.color.transparent));
				weekTv.setTextColor(context.getResources().getColor(
						R.color.common_color_3));
			}

			weekTv.setText(weeks.get(position));
			return weekTv;
		}
	}
}
