// Plain stand-in for the Baidu map view (renderer, not served here): a plain coloured area whose drags pan the map state.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private static final int PLACEHOLDER_COLOR = 0xFFE8E4DA;

    private final BaiduMap map = new BaiduMap();
    private float lastX;
    private float lastY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(PLACEHOLDER_COLOR);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** No scale bar is drawn here, shown or not. */
    public void showScaleControl(boolean show) {
    }

    /** No zoom buttons are drawn here, shown or not. */
    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                map.onGestureStart();
                return true;
            case MotionEvent.ACTION_MOVE:
                map.onGesturePan(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                map.onGesturePan(event.getX() - lastX, event.getY() - lastY);
                map.onGestureFinish();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
