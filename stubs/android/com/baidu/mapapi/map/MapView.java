// Stand-in for the Baidu Map SDK's MapView (com.baidu.mapapi.map), written from this app's callers.
// There are no map tiles here: the view fills a plain background and draws, in Web Mercator around
// the BaiduMap's centre and zoom, each marker as a dot of its icon's colour and the my-location
// layer as a blue dot with its accuracy circle; the info window's view is its one child, placed
// over its point. Dragging pans the map; a tap hits the nearest marker within reach, else the map.
// The zoom controls flag and the custom style path/flag are kept but draw nothing.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private static final double EARTH_CIRCUMFERENCE_M = 40075016.686;

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private View infoView;
    private boolean zoomControlsShown = true;
    private String customStylePath;
    private boolean customStyleEnabled;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClickable(true);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void setMapCustomStylePath(String path) {
        customStylePath = path;
    }

    public void setMapCustomStyleEnable(boolean enable) {
        customStyleEnabled = enable;
    }

    /**
     * Empty in this stub, so resuming does nothing here; the SDK's MapView needs this call from
     * the activity's onResume to resume drawing its map.
     */
    public void onResume() {
    }

    public void onPause() {
        dragging = false;
    }

    public void onDestroy() {
        map.destroy();
        showInfoView(null);
    }

    void showInfoView(View view) {
        if (infoView != null) {
            removeView(infoView);
        }
        infoView = view;
        if (view != null) {
            if (view.getParent() != null) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private double worldSize() {
        return 256 * density * Math.pow(2, map.status.zoom);
    }

    private static double[] toWorld(double latitude, double longitude, double world) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return new double[]{(longitude + 180) / 360 * world,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world};
    }

    private float centerX() {
        return map.paddingLeft + (getWidth() - map.paddingLeft - map.paddingRight) / 2f;
    }

    private float centerY() {
        return map.paddingTop + (getHeight() - map.paddingTop - map.paddingBottom) / 2f;
    }

    /** Screen position of a point, as {x, y}. */
    private float[] toScreen(double latitude, double longitude) {
        double world = worldSize();
        double[] p = toWorld(latitude, longitude, world);
        double[] c = toWorld(map.status.target.latitude, map.status.target.longitude, world);
        return new float[]{(float) (centerX() + p[0] - c[0]), (float) (centerY() + p[1] - c[1])};
    }

    private LatLng fromScreen(float x, float y) {
        double world = worldSize();
        double[] c = toWorld(map.status.target.latitude, map.status.target.longitude, world);
        double wx = c[0] + x - centerX();
        double wy = c[1] + y - centerY();
        double longitude = wx / world * 360 - 180;
        longitude = ((longitude + 540) % 360) - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2 * Math.PI * wy / world)));
        return new LatLng(latitude, longitude);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.infoWindow;
        if (infoView != null && window != null) {
            float[] p = toScreen(window.position.latitude, window.position.longitude);
            int x = Math.round(p[0] - infoView.getMeasuredWidth() / 2f);
            int y = Math.round(p[1] + window.yOffset - infoView.getMeasuredHeight());
            infoView.layout(x, y, x + infoView.getMeasuredWidth(), y + infoView.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xEE, 0xEA, 0xE0));
        float radius = 8 * density;
        paint.setStyle(Paint.Style.FILL);
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                float[] p = toScreen(marker.getPosition().latitude, marker.getPosition().longitude);
                paint.setColor(marker.getIcon().color);
                canvas.drawCircle(p[0], p[1], radius, paint);
            }
        }
        MyLocationData location = map.myLocationData;
        if (map.isMyLocationEnabled() && location != null) {
            float[] p = toScreen(location.latitude, location.longitude);
            double metresPerPixel = EARTH_CIRCUMFERENCE_M * Math.cos(Math.toRadians(location.latitude)) / worldSize();
            paint.setColor(Color.argb(0x40, 0x1E, 0x88, 0xE5));
            canvas.drawCircle(p[0], p[1], (float) (location.accuracy / metresPerPixel), paint);
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(p[0], p[1], radius * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        BaiduMap.OnMapStatusChangeListener listener = map.statusChangeListener;
        // Only a one-finger drag and a tap are handled here, so a pinch pans by the first finger's
        // moves; the SDK's map zooms on a pinch.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                    if (listener != null) {
                        listener.onMapStatusChangeStart(map.status);
                    }
                }
                if (dragging) {
                    LatLng target = fromScreen(centerX() - (event.getX() - lastX), centerY() - (event.getY() - lastY));
                    map.status = new MapStatus(target, map.status.zoom);
                    map.changed();
                    if (listener != null) {
                        listener.onMapStatusChange(map.status);
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    if (listener != null) {
                        listener.onMapStatusChangeFinish(map.status);
                    }
                } else {
                    performClick();
                    tap(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void tap(float x, float y) {
        Marker hit = null;
        float best = 16 * density;
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                float[] p = toScreen(marker.getPosition().latitude, marker.getPosition().longitude);
                float distance = (float) Math.hypot(p[0] - x, p[1] - y);
                if (distance <= best) {
                    best = distance;
                    hit = marker;
                }
            }
        }
        if (hit != null && map.markerClickListener != null && map.markerClickListener.onMarkerClick(hit)) {
            return;
        }
        if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(fromScreen(x, y));
        }
    }
}
