/*
 * Builds feedback endpoint URLs by choosing a host from the server type and appending the
 * non-empty segments "appstores", "open", "feedback" and the suffix, each after a '/'.
 */
package com.pelnevel.android.lyyd.feedback;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseNetConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetHostConfig;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

public class FeedbackUrlBuilder extends BaseNetConfig {

	@Override
	public String getBaseUrl() {
		return "appstores";
	}

	@Override
	public String getApiPath() {
		return "open";
	}

	@Override
	public String getModuleName() {
		return "feedback";
	}

	@Override
	public String buildUrl(ServerType type, String suffix) {
		StringBuilder result = new StringBuilder();
		switch (type) {
			case SCHOOL:
				result.append(BaselibarayApplication.getApplication().getString(R.string.feedback_url));
				break;
			case LIANYI:
				result.append(NetHostConfig.getBaseUrl());
				break;
			default:
				return "";
		}
		if (!TextUtils.isEmpty(getBaseUrl())) {
			result.append('/').append(getBaseUrl());
		}
		if (!TextUtils.isEmpty(getApiPath())) {
			result.append('/').append(getApiPath());
		}
		if (!TextUtils.isEmpty(getModuleName())) {
			result.append('/').append(getModuleName());
		}
		if (!TextUtils.isEmpty(suffix)) {
			result.append('/').append(suffix);
		}
		return result.toString();
	}

}
