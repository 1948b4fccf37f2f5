/*
 * Keeps string key/value pairs in a SharedPreferences file named after a yyid. Every yyid that
 * opens a store is also recorded in a comma-joined list under the yyidSet preferences, so clearAll
 * can wipe them all. Building an instance registers its name. putValue, getValue and clearStore
 * act only on that instance's store.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.yyid;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.PrefsBaseStore;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

public class YyidStore extends PrefsBaseStore {
	private String storeName;

	public YyidStore(String yyid) {
		// A null or empty yyid falls back to "temp", a file shared by every such store.
		storeName = TextUtils.isEmpty(yyid) ? "temp" : yyid;
		addYyid(storeName);
	}

	private void addYyid(String yyid) {
		String yyids = readYyidSet();
		if (TextUtils.isEmpty(yyids)) {
			writeYyidSet(yyid);
		} else {
			// contains is a substring test: with list "123", a new yyid "12" counts as recorded
			// and is not appended.
			if (!yyids.contains(yyid)) {
				yyids = yyids + "," + yyid;
				writeYyidSet(yyids);
			}
		}
	}

	private String readYyidSet() {
		SharedPreferences sp = getPreferences("yyidSet");
		return sp.getString("yyidSet", "");
	}

	private void writeYyidSet(String value) {
		// commit writes synchronously, so the list is on disk before the constructor returns.
		getEditor("yyidSet").putString("yyidSet", value).commit();
	}

	/**
	 * 加缓存
	 *
	 * @param key   key
	 * @param value value
	 */
	public void putValue(String key, String value) {
		// An empty key or value is logged and dropped, so an empty string can never be stored
		// through here.
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
			LogUtil.d(YyidStore.class, "method put()：key value  = null.");
			return;
		}
		SharedPreferences.Editor editor = getEditor(storeName);
		editor.putString(key, value).commit();
	}

	/**
	 * 得到缓存
	 *
	 * @param key key
	 */
	public String getValue(String key) {
		// Any exception gives "", the same result as an absent key.
		try {
			SharedPreferences sharedPreferences = getPreferences(storeName);
			return sharedPreferences.getString(key, "");
		} catch (Exception e) {
			return "";
		}
	}

	public void clearStore() {
		getEditor(storeName).clear().commit();
	}

	public void clearAll() {
		String yyids = readYyidSet();
		if (TextUtils.isEmpty(yyids)) return;
		if (yyids.contains(",")) {
			for (String yyid : yyids.split(",")) {
				getEditor(yyid).clear().commit();
			}
		} else {
			getEditor(yyids).clear().commit();
		}
		// The list is cleared last, so this instance's name stays unrecorded until another
		// YyidStore is constructed.
		getEditor("yyidSet").clear().commit();
	}
}
