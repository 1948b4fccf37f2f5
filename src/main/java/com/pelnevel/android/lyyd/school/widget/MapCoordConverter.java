/*
 * Converts one coordinate pair with a fixed formula and returns latitude before longitude.
 */
package com.pelnevel.android.lyyd.school.widget;

/**
 * 高德（GCJ-02）坐标转百度（BD-09）坐标
 */
public class MapCoordConverter {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * @return {纬度, 经度}
     */
    public static double[] toBaiduCoord(double latitude, double longitude) {
        // Works in polar form: the point's radius and angle are nudged by small sine and cosine
        // terms, then converted back and shifted by fixed offsets.
        double z = Math.sqrt(longitude * longitude + latitude * latitude) + 0.00002 * Math.sin(latitude * X_PI);
        double theta = Math.atan2(latitude, longitude) + 0.000003 * Math.cos(longitude * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
