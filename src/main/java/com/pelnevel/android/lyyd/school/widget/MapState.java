/*
 * Holds one layer of map content on an AMap: the markers and route overlays added through it, plus
 * the last camera target, which is either a center point or bounds with optional padding. Camera
 * moves record their target so restoreState can animate back to it. saveState hides the markers
 * and takes the overlays off the map while keeping both listed. A new marker first gets a bundled
 * default icon; if an icon URL is given, the image loads asynchronously, is cropped to a circle
 * and is drawn into an inflated view that replaces the icon. MapStateManager stacks these objects
 * to switch between screens of map content.
 */
package com.pelnevel.android.lyyd.school.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader2;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.imageloader.DisplayOptions;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.imageloader.ImageLoadListener;
import com.pelnevel.android.lyyd.school.R;
import com.pelnevel.android.lyyd.school.overlay.RouteOverlay;

import java.util.ArrayList;
import java.util.List;

public class MapState implements MapStateful{

    private List<Marker> markers = new ArrayList<>();
    private List<RouteOverlay> overlays = new ArrayList<>();
    private AMap map;
    private Context context;
    private int zIndex = 1;
    /**
     * Decoded once in the constructor and shared by every marker as its first icon.
     */
    private final Bitmap defaultIcon;

    public MapState(AMap map, Context context) {
        this.map = map;
        this.context = context;

        defaultIcon = BitmapFactory
                .decodeResource(context.getResources(), R.drawable.mobile_campus_school_default);
    }

    public Marker addMarker(String title, String snippet, LatLng latLng, String iconUrl) {
        MarkerOptions markerOption = new MarkerOptions().position(latLng).title(title).snippet(snippet);

        final Marker marker = map.addMarker(markerOption);
        // The marker shows defaultIcon until the remote icon arrives. If the load fails or is
        // cancelled, the default stays, because those callbacks do nothing.
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(defaultIcon));
        marker.setVisible(true);

        if (!TextUtils.isEmpty(iconUrl)) {
            // Inflated with no parent; the view exists only to be rendered into the marker icon by
            // fromView.
            final LinearLayout frameLayout =
                    (LinearLayout) LayoutInflater.from(context).inflate(R.layout.mobile_campus_school_location_icon, null);

            final ImageView imageView = (ImageView) frameLayout.findViewById(R.id.icon);

            DisplayOptions options = ImageLoader2.createOptions(
                    0,
                    com.pelnevel.android.lyyd.report.baseapp.R.drawable.divider_grey,
                    com.pelnevel.android.lyyd.report.baseapp.R.drawable.divider_grey,
                    com.pelnevel.android.lyyd.report.baseapp.R.drawable.divider_grey,
                    true);
            ImageLoader2.displayImage(0, iconUrl, imageView, options, new ImageLoadListener() {
                @Override
                public void onLoadingFailed(String s, View view, String s1) {

                }

                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // The circle crop is applied to the loaded bitmap first, and then the whole
                    // inflated view becomes the marker icon.
                    Bitmap printBitmap = toCircleBitmap(bitmap);
                    imageView.setImageBitmap(printBitmap);
                    marker.setIcon(BitmapDescriptorFactory.fromView(frameLayout));
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
        // Keeps the list free of duplicate entries.
        if (!markers.contains(marker))
            markers.add(marker);
        return marker;
    }

    /**
     * The move methods keep center and bounds exclusive: each sets one and nulls the other, so
     * restoreState replays only the latest kind of move. If both are null, restoreState does not
     * move the camera.
     */
    private LatLng center;
    private LatLngBounds bounds;
    private Padding padding;

    static class Padding {
        int left;
        int top;
        int right;
        int bottom;

        Padding(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    /**
     * 移动到某Marker，按需展开信息窗体
     */
    public void moveToMarker(Marker marker, boolean showInfoWindow) {
        center = marker.getPosition();
        bounds = null;
        // Single-point moves use zoom level 18, and restoreState reuses the same level for center.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 18));
        if (showInfoWindow)
            marker.showInfoWindow();
    }

    /**
     * 移动至某位置
     */
    public void moveTo(LatLng latLng) {
        center = latLng;
        bounds = null;
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
    }

    public void zoomToBounds(int left, int top,
                             int right, int bottom, LatLngBounds bounds) {
        // Stored so that restoreState can reapply the same screen insets.
        padding = new Padding(left, top, right, bottom);
        this.bounds = bounds;
        center = null;
        CameraUpdate cameraUpdate = CameraUpdateFactory
                .newLatLngBoundsRect(this.bounds, left, top, right, bottom);
        // Animates over 200 ms with no completion callback.
        map.animateCamera(cameraUpdate, 200, null);
    }


    public void addOverlay(RouteOverlay routeOverlay){
        // Drawn on the map before being recorded, so the list holds only overlays that were added
        // to the map.
        routeOverlay.addToMap();
        overlays.add(routeOverlay);
    }

    public void clearOverlays(){
        for(RouteOverlay overlay : overlays){
            overlay.removeFromMap();
        }
        overlays.clear();
    }

    public void focusOverlay(int start, int end, RouteOverlay routeOverlay){
        // start and end are passed straight to the overlay's zoomToSpan.
        routeOverlay.zoomToSpan(start, end);

        center = null;
        // Only bounds are stored here, no padding, so restoring after this reads padding left from
        // an earlier zoomToBounds, or uses none if there was no earlier call.
        bounds = routeOverlay.getBounds();
    }

    /**
     * 突出显示一条路线
     * @param targetRouteIndex 目标路线的序列号
     */
    public void highlightRoute(int targetRouteIndex){
        // clearMarkers takes every overlay off the map, and then each is re-added with its new
        // style. zIndex grows on every call, so each newly selected route draws above older ones:
        // the first call gives the target 2, the next gives 3, and the rest get 1. An index
        // outside the list leaves all routes normal.
        clearMarkers();
        for (int i = 0; i < overlays.size(); i++) {
            RouteOverlay overlay = overlays.get(i);
            if (i == targetRouteIndex){
                // 高亮
                overlay.setStyle(RouteOverlay.STYLE_SELECTED);
                overlay.setZIndex(++zIndex);
                overlay.addToMap();
            } else {
                overlay.setStyle(RouteOverlay.STYLE_NORMAL);
                overlay.setZIndex(1);
                overlay.addToMap();
            }
        }
    }

    public void removeOverlays(){
        // Same effect as clearOverlays: each overlay is taken off the map, then the list is
        // emptied.
        for (int i = 0; i < overlays.size(); i++) {
            overlays.get(i).removeFromMap();
        }
        overlays.clear();
    }

    /**
     * Uses the width as the diameter. It draws a filled circle, then paints the source with
     * SRC_IN, which keeps source pixels only where the circle is. A 100x100 source becomes a round
     * icon, while a 100x140 source loses its bottom 40 rows and any pixels outside the circle.
     */
    private Bitmap toCircleBitmap(Bitmap bitmap) {
        int diameter = bitmap.getWidth();
        Bitmap output = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /***************      state     ****************/

    // 隐藏Marker并从地图上移除路线
    @Override
    public void saveState() {
        // Markers are hidden rather than removed, so restoreState can show them again. Overlays
        // stay in the list after leaving the map.
        for (Marker marker: markers){
            marker.setVisible(false);
        }

        for (RouteOverlay overlay : overlays){
            overlay.removeFromMap();
        }
    }

    @Override
    public void restoreState() {
        for (Marker marker : markers){
            marker.setVisible(true);
        }

        // When bounds are set, zoomToBounds writes the same padding, bounds and a null center back
        // into the fields.
        if (center != null)
            map.animateCamera(CameraUpdateFactory.
                    newLatLngZoom(center, 18));
        // With no padding recorded, the bounds are fitted with zero padding.
        if (bounds != null && padding != null)
            zoomToBounds(padding.left, padding.top, padding.right, padding.bottom, bounds);
        else if (bounds != null)
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0), 200, null);

        // After the camera move, this layer's overlays are taken off the map and dropped, so a
        // restored layer brings back its markers but not its routes.
        clearOverlays();
    }

    public void clearMarkers() {
        // Markers are removed from the map, but the markers list keeps its entries. Overlays also
        // leave the map but stay in their list.
        for (Marker marker : markers) {
            marker.remove();
        }

        for (RouteOverlay overlay: overlays){
            overlay.removeFromMap();
        }
    }
}
