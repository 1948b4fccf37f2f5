/*
 * Keeps a stack of MapState layers over one AMap and forwards every drawing and camera call to the
 * current layer. saveState hides the current layer, pushes it and starts an empty one.
 * restoreState removes the current layer's markers and routes from the map, pops the previous
 * layer and restores it. Saves and restores should pair up: restoring with an empty stack only
 * logs an error and keeps the current layer.
 */
package com.pelnevel.android.lyyd.school.widget;

import android.content.Context;
import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.pelnevel.android.lyyd.school.overlay.RouteOverlay;

import java.util.Stack;

public class MapStateManager implements MapStateful{

    private AMap map;

    private Context context;

    public MapStateManager(AMap map, Context context) {
        this.map = map;
        this.context = context;

        // Starts with one empty layer, so the forwarding methods work before any saveState.
        currentState = new MapState(this.map, this.context);
    }

    private MapState currentState;

    private Stack<MapState> stateStack = new Stack<>();

    public Marker addMarker(String title, String snippet, LatLng latLng, String iconUrl) {
        return currentState.addMarker(title, snippet, latLng, iconUrl);
    }

    public void moveToMarker(Marker marker, boolean showInfoWindow) {
        currentState.moveToMarker(marker, showInfoWindow);
    }

    public void moveTo(LatLng latLng) {
        currentState.moveTo(latLng);
    }

    public void addOverlay(RouteOverlay routeOverlay){
        currentState.addOverlay(routeOverlay);
    }

    public void clearOverlays(){
        currentState.clearOverlays();
    }

    public void focusOverlay(int start, int end, RouteOverlay routeOverlay){
        currentState.focusOverlay(start, end, routeOverlay);
    }

    public void highlightRoute(int targetRouteIndex){
        currentState.highlightRoute(targetRouteIndex);
    }

    public void removeOverlays(){
        currentState.removeOverlays();
    }

    /**
     * 隐藏当前状态并压栈，之后使用新的状态
     */
    @Override
    public void saveState() {
        currentState.saveState();

        stateStack.push(currentState);

        currentState = new MapState(this.map, this.context);
    }

    /**
     * 弹出栈顶状态，恢复至前一状态
     */
    @Override
    public void restoreState() {

        if (!stateStack.empty()){
            // 移除当前状态的Marker和路线
            currentState.clearMarkers();
            // The discarded layer is not kept anywhere once its markers and overlays are off the
            // map.
            currentState = stateStack.pop();
            currentState.restoreState();
        } else {
            Log.e(getClass().getName(), "当前AmapState栈已经为空！");
        }
    }

    /**
     * 移除当前状态下的Marker
     */
    public void hideMarkers(){
        // Clears the current layer's markers and routes from the map without touching the stack.
        if (currentState != null) {
            currentState.clearMarkers();
        }
    }
}
