/*
 * Draws a route as one polyline on an AMap map and lets the caller restyle it. The style and
 * z-index setters only store values, which reach the map when addToMap next runs. addToMap first
 * removes any line it drew before, so one overlay never holds two polylines. getBounds and
 * zoomToSpan work from the point list alone, whether or not the line is on the map.
 */
package com.pelnevel.android.lyyd.school.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

/**
 * 地图上的一条路线：一串点连成的折线，选中时加粗变色
 */
public class RouteOverlay {
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_SELECTED = 1;
    private final AMap map;
    private final List<LatLng> points;
    /**
     * Null while nothing is drawn. removeFromMap resets it, so a second call does nothing.
     */
    private Polyline polyline;
    private int style = STYLE_NORMAL;
    private float zIndex = 1;

    public RouteOverlay(AMap map, List<LatLng> points) {
        this.map = map;
        this.points = points;
    }

    public void addToMap() {
        removeFromMap();
        // Selected lines are drawn wider, 18 against 10, and in the other of the two colours.
        polyline = map.addPolyline(new PolylineOptions().addAll(points).zIndex(zIndex)
                .width(style == STYLE_SELECTED ? 18 : 10).color(style == STYLE_SELECTED ? 0xFF1B68B7 : 0xFF9BB7D4));
    }

    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    /**
     * Takes STYLE_NORMAL or STYLE_SELECTED. Only STYLE_SELECTED is tested, so any other value
     * draws as normal.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    /**
     * 路线的范围
     */
    public LatLngBounds getBounds() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        return builder.build();
    }

    /**
     * 把路线移到地图中间，四周留出 start、end 像素
     */
    public void zoomToSpan(int start, int end) {
        // Moves the camera without animation. start and end are each used for two of the four
        // paddings.
        map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(getBounds(), start, end, start, end));
    }
}
