// Stand-in for the maps module of Google Play services, as Robolectric shadows (registered in
// robolectric.properties): MapsInitializer succeeds, a MapView hands over a map that keeps its camera, circles,
// markers and settings and tells its camera-move listener when the camera moves, and the camera-update and
// bitmap-descriptor factories make plain values for it. It draws nothing and fetches no tiles.
package com.drarinex.drarinex.host;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

public final class Maps {
    private Maps() {
    }

    /** A map object (GoogleMap, Circle, ...) whose remote delegate answers nothing: the shadows keep its state. */
    private static <T> T withoutDelegate(Class<T> type) {
        Class<?> delegate = null;
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            if (constructor.getParameterCount() == 1 && constructor.getParameterTypes()[0].isInterface()) {
                delegate = constructor.getParameterTypes()[0];
            }
        }
        return ReflectionHelpers.callConstructor(type, ReflectionHelpers.ClassParameter.from(delegate, ReflectionHelpers.createNullProxy(delegate)));
    }

    @Implements(MapsInitializer.class)
    public static class ShadowMapsInitializer {
        @Implementation
        protected static int initialize(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    /** The view: its lifecycle calls need no remote map, and the map it hands over is its own. */
    @Implements(MapView.class)
    public static class ShadowMapView extends ShadowViewGroup {
        private GoogleMap map;

        /** The map the view shows, once handed over. */
        public GoogleMap getMap() {
            return map;
        }

        @Implementation protected void onCreate(Bundle state) { }
        @Implementation protected void onStart() { }
        @Implementation protected void onResume() { }
        @Implementation protected void onPause() { }
        @Implementation protected void onStop() { }
        @Implementation protected void onDestroy() { }
        @Implementation protected void onLowMemory() { }
        @Implementation protected void onSaveInstanceState(Bundle state) { }

        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            if (map == null) {
                map = withoutDelegate(GoogleMap.class);
            }
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
        }
    }

    @Implements(GoogleMap.class)
    public static class ShadowGoogleMap {
        private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
        private final List<Circle> circles = new ArrayList<>();
        private final List<MarkerOptions> markers = new ArrayList<>();
        private UiSettings uiSettings;
        private GoogleMap.OnCameraMoveListener cameraMoveListener;
        private int mapType = GoogleMap.MAP_TYPE_NORMAL;
        private boolean myLocationEnabled;

        /** The circles on the map, as the user sees them. */
        public List<Circle> getCircles() {
            return circles;
        }

        @Implementation
        protected CameraPosition getCameraPosition() {
            return camera;
        }

        @Implementation
        @SuppressWarnings("unchecked")
        protected void moveCamera(CameraUpdate update) {
            camera = ((UnaryOperator<CameraPosition>) ObjectWrapper.unwrap(update.zzb())).apply(camera);
            if (cameraMoveListener != null) {
                cameraMoveListener.onCameraMove();
            }
        }

        @Implementation
        protected void animateCamera(CameraUpdate update) {
            moveCamera(update);
        }

        @Implementation
        protected Circle addCircle(CircleOptions options) {
            Circle circle = withoutDelegate(Circle.class);
            ShadowCircle shadow = Shadow.extract(circle);
            shadow.map = this;
            shadow.center = options.getCenter();
            shadow.radius = options.getRadius();
            circles.add(circle);
            return circle;
        }

        @Implementation
        protected Marker addMarker(MarkerOptions options) {
            markers.add(options);
            return withoutDelegate(Marker.class);
        }

        @Implementation
        protected void clear() {
            circles.clear();
            markers.clear();
        }

        @Implementation
        protected UiSettings getUiSettings() {
            if (uiSettings == null) {
                uiSettings = withoutDelegate(UiSettings.class);
            }
            return uiSettings;
        }

        @Implementation
        protected void setOnCameraMoveListener(GoogleMap.OnCameraMoveListener listener) {
            cameraMoveListener = listener;
        }

        @Implementation
        protected int getMapType() {
            return mapType;
        }

        @Implementation
        protected void setMapType(int type) {
            mapType = type;
        }

        @Implementation
        protected boolean isMyLocationEnabled() {
            return myLocationEnabled;
        }

        @Implementation
        protected void setMyLocationEnabled(boolean enabled) {
            myLocationEnabled = enabled;
        }
    }

    @Implements(Circle.class)
    public static class ShadowCircle {
        @RealObject
        private Circle circle;
        private ShadowGoogleMap map;
        private LatLng center;
        private double radius;

        @Implementation
        protected LatLng getCenter() {
            return center;
        }

        @Implementation
        protected void setCenter(LatLng center) {
            this.center = center;
        }

        @Implementation
        protected double getRadius() {
            return radius;
        }

        @Implementation
        protected void setRadius(double radius) {
            this.radius = radius;
        }

        @Implementation
        protected void remove() {
            map.circles.remove(circle);
        }
    }

    /** Camera updates carry the change they make to the camera. */
    @Implements(CameraUpdateFactory.class)
    public static class ShadowCameraUpdateFactory {
        private static CameraUpdate update(UnaryOperator<CameraPosition> change) {
            return ReflectionHelpers.callConstructor(CameraUpdate.class,
                    ReflectionHelpers.ClassParameter.from(IObjectWrapper.class, ObjectWrapper.wrap(change)));
        }

        @Implementation
        protected static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
            return update(camera -> CameraPosition.fromLatLngZoom(target, zoom));
        }

        /** Centres on the bounds; the zoom stays, as no screen size is known to fit them to. */
        @Implementation
        protected static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
            return update(camera -> new CameraPosition(bounds.getCenter(), camera.zoom, camera.tilt, camera.bearing));
        }
    }

    @Implements(BitmapDescriptorFactory.class)
    public static class ShadowBitmapDescriptorFactory {
        @Implementation
        protected static BitmapDescriptor fromResource(int resourceId) {
            return new BitmapDescriptor(ObjectWrapper.wrap(resourceId));
        }
    }
}
