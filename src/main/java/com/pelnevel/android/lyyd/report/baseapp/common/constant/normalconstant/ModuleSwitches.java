/*
 * Holds mutable static flags read at runtime; unlike the final values in AppConfig, any code can
 * change them after start, and every boolean except jsAccessEnabled starts false.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant;

/**
 * 各功能模块的开关
 */
public class ModuleSwitches {
    public static boolean crashEnabled = false;
    public static boolean jsAccessEnabled = true;
    /**
     * 提示框样式："mobile_campus" 或 "ybg"
     */
    public static String toastSwitch = "mobile_campus";
    public static boolean leakCanaryEnabled = false;
    public static boolean blockCanaryEnabled = false;
    public static boolean crashByDebugEnabled = false;
    public static boolean anrByDebugEnabled = false;
    public static boolean collectAnalysisEnabled = false;
}
