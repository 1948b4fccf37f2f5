/*
 * Entry activity that routes straight to the score main screen and finishes, so it shows no layout
 * of its own (layout id 0).
 */
package com.pelnevel.android.lyyd.score.view;

import android.content.Intent;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteKeys;

public class ScoreLaunchActivity extends BaseActivityEx
{
	@Override
	protected int getLayoutId()
	{
		return 0;
	}

	@Override
	public boolean parseIntent(Intent intent)
	{
		return true;
	}

	@Override
	public void initViews()
	{
		navigate(context, RouteKeys.scoreMain, null);
		finish();
	}

	@Override
	public void initListeners()
	{

	}

	@Override
	public String getPageName() {
		return null;
	}
}
