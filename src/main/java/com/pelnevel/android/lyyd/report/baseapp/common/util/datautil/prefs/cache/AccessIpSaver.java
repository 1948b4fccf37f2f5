/*
 * Keeps the domains allowed to call JS interfaces in two places: the static instance field, and a
 * JSON array under "ips" in the "access_ip" preferences. save writes both copies. getAccessIps
 * reads the preferences only while the in-memory copy is still null, falling back to "[]" when
 * nothing was stored.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.cache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.prefs.PrefsBaseStore;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.entity.JsInterFaceAccessIPEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 允许调用 JS 接口的域名列表，内存中一份，偏好设置中一份
 */
public class AccessIpSaver extends PrefsBaseStore {
    public static List<String> instance;

    /**
     * A null list stores an empty list. Each entity adds its getDomain value, and duplicates are
     * kept.
     */
    public static void save(ArrayList<JsInterFaceAccessIPEntity> list) {
        List<String> ips = new ArrayList<>();
        if (list != null) {
            for (JsInterFaceAccessIPEntity entity : list) {
                ips.add(entity.getDomain());
            }
        }
        instance = ips;
        getEditor("access_ip").putString("ips", JsonUtil.toJson(ips)).commit();
    }

    public static List<String> getAccessIps() {
        if (instance == null) {
            instance = new Gson().fromJson(getPreferences("access_ip").getString("ips", "[]"),
                    new TypeToken<List<String>>() {
                    }.getType());
        }
        return instance;
    }
}
