/*
 * Shows on a map the hospital passed as the serialized "hospitalInfo" extra. init sets the title,
 * wires a map-type toggle and a recenter button, zooms to level 15, reverse-geocodes the
 * hospital's stored coordinates to place a marker, and sets up drive, transit and walk buttons.
 * Each route button clears the map and starts a RoutePlanSearch from the saved user coordinate to
 * the hospital, found by city and hospital name. The activity is its own route listener and draws
 * the first route returned. Map lifecycle calls are forwarded to the MapView, and onDestroy frees
 * the search objects and the marker icon.
 */
package com.welsadex.healthyhebei.ui.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.Hospital2Bean;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;

import java.util.List;

/**
 * 医院地图导航
 */
public class MapGuideActivity extends BaseActivity implements OnGetRoutePlanResultListener {

    @Bind(R.id.bmapView)
    MapView mMapView;
    /**
     * Taken from mMapView in init before init returns, so it is set before any click or search
     * callback can use it.
     */
    private BaiduMap baiduMap;
    private Hospital2Bean hospital;
    private TextView mapTypeView, locationView;
    /**
     * Holds the marker added by the most recent successful geocode callback; each new one replaces
     * the reference without removing the old overlay.
     */
    private Marker marker;

    /**
     * A single icon shared by every marker this activity adds; it is recycled in onDestroy.
     */
    BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);


    @Override
    public int getLayoutId() {
        return R.layout.activity_map_guide;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // When the extra is missing, none of the setup below runs: there is no title, no buttons
        // are wired, and no search objects are created.
        hospital = (Hospital2Bean) getIntent().getSerializableExtra("hospitalInfo");
        if (hospital != null) {

            setTitleText(hospital.hospitalName);

            // Toggle rule: normal goes to satellite, satellite goes back to normal, and any other
            // map type is set to satellite.
            mapTypeView = (TextView) findViewById(R.id.id_map_common);
            mapTypeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (baiduMap.getMapType() == BaiduMap.MAP_TYPE_NORMAL) {
                        baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                        mapTypeView.setText("");
                    }else if(baiduMap.getMapType() == BaiduMap.MAP_TYPE_SATELLITE){
                        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                        mapTypeView.setText("");
                    }else{
                        baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                    }
                }
            });

            locationView = (TextView) findViewById(R.id.id_map_location);
            locationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the saved coordinate through PreferenceUtils and pans the map there.
                    // newLatLng changes only the center, so the current zoom is kept. parseDouble
                    // throws NumberFormatException when the stored text is not a number.
                    Double mLatitude = Double.parseDouble(PreferenceUtils.getCoordinate(context,""));
                    Double mLongitude = Double.parseDouble(PreferenceUtils.getCoordinate(context,""));
                    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(mLatitude, mLongitude));
                    baiduMap.animateMapStatus(msu);
                }
            });

            baiduMap = mMapView.getMap();

            // Starting zoom only; a successful geocode callback later recenters on the hospital at
            // zoom 18.
            MapStatusUpdate zoomUpdate = MapStatusUpdateFactory.zoomTo(15);
            baiduMap.setMapStatus(zoomUpdate);

            // Runs after baiduMap is set, because the geocode callback adds its marker through it.
            geocodeHospital();

            initRoutePlanButtons();
        }
    }

    private void initRoutePlanButtons(){
        Button driveButton, transitButton, walkButton;

        driveButton = (Button) findViewById(R.id.drive);
        transitButton = (Button) findViewById(R.id.transit);
        walkButton = (Button) findViewById(R.id.walk);

        // One search object serves all three buttons, and results come back to this activity's
        // onGet...RouteResult methods.
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);

        // The start point is read once, here. A coordinate saved later is not used for routes
        // until init runs again.
        Double mLatitude = Double.parseDouble(PreferenceUtils.getCoordinate(context,""));
        Double mLongitude = Double.parseDouble(PreferenceUtils.getCoordinate(context,""));
        final PlanNode fromNode = PlanNode.withLocation(new LatLng(mLatitude, mLongitude));
        // The destination is found by the "cityName" preference plus the hospital name, not by the
        // hospital's stored latitude and longitude.
        final PlanNode toNode = PlanNode.withCityNameAndPlaceName(PreferenceUtils.getString(context,"cityName",""), hospital.hospitalName);

        driveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing removes the previous route overlay and the hospital marker before the
                // new route is drawn.
                baiduMap.clear();
                DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption();
                drivingRoutePlanOption.from(fromNode);
                drivingRoutePlanOption.to(toNode);
                routePlanSearch.drivingSearch(drivingRoutePlanOption);

            }
        });

        transitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baiduMap.clear();

                // A transit search also needs a city, so it takes the same "cityName" preference
                // as the destination.
                routePlanSearch.transitSearch(new TransitRoutePlanOption()
                    .from(fromNode)
                    .city(PreferenceUtils.getString(context,"cityName",""))
                    .to(toNode));

            }
        });

        walkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baiduMap.clear();
                routePlanSearch.walkingSearch(new WalkingRoutePlanOption()
                    .from(fromNode)
                    .to(toNode));
            }
        });
    }

    PoiSearch poiSearch;
    RoutePlanSearch routePlanSearch;
    GeoCoder geoCoder;

    /**
     * The geocoder is created even when no latitude is stored; in that case no request is sent and
     * no marker appears.
     */
    private void geocodeHospital() {
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCodeListener);

        if (!TextUtils.isEmpty(hospital.latitude)) {
            double mLatitude = Double.parseDouble(hospital.latitude);
            double mLongtitude = Double.parseDouble(hospital.longitude);
            //医院坐标进行反地理编码，查询后放置标志物
            ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(new LatLng(mLatitude, mLongtitude));
            geoCoder.reverseGeoCode(option);
        }
    }

    /**
     * Both callbacks handle their result the same way: a null or failed result shows a toast; a
     * success adds a draggable marker at zIndex 15 with the shared icon and centers the map there
     * at zoom 18.
     */
    OnGetGeoCoderResultListener geoCodeListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtils.show(MapGuideActivity.this, "没有检索到结果");
            } else {
                LatLng ll = geoCodeResult.getLocation();
                //创建marker
                MarkerOptions markerOptions = new MarkerOptions().position(ll).icon(markerIcon).zIndex(15).draggable(true);
                marker = (Marker) baiduMap.addOverlay(markerOptions);
                //设置地图中心点及缩放级别
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(ll, 18.0f);
                baiduMap.setMapStatus(mapStatusUpdate);
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtils.show(MapGuideActivity.this, "没有检索到结果");
            } else {
                LatLng ll = reverseGeoCodeResult.getLocation();
                //创建marker
                MarkerOptions markerOptions = new MarkerOptions().position(ll).icon(markerIcon).zIndex(15).draggable(true);
                marker = (Marker) baiduMap.addOverlay(markerOptions);
                //设置地图中心点及缩放级别
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(ll, 18.0f);
                baiduMap.setMapStatus(mapStatusUpdate);
            }
        }
    };

    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult result) {
            List<PoiInfo> pois = result.getAllPoi();
            if (pois != null) {
                LatLng ll = pois.get(0).location;
                //创建marker
                MarkerOptions markerOptions = new MarkerOptions().position(ll).icon(markerIcon).zIndex(15).draggable(true);
                marker = (Marker) baiduMap.addOverlay(markerOptions);
                //设置地图中心点及缩放级别
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(ll, 18.0f);
                baiduMap.setMapStatus(mapStatusUpdate);

            }
        }
        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
        }
    };

    /**
     * The MapView must receive onDestroy along with the activity. The null checks matter because
     * init skips creating routePlanSearch and geoCoder when the hospital extra is missing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Recycled after the map is destroyed, so no marker still draws with it.
        if (markerIcon != null) {
            markerIcon.recycle();
        }
        // activity 销毁时同时销毁地图控制器
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if(routePlanSearch != null){
            routePlanSearch.destroy();
        }
        if(geoCoder != null){
            geoCoder.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    int routeIndex = -1;
    RouteLine routeLine = null;
    OverlayManager routeOverlay = null;
    /**
     * Nothing in this class sets this to true, so the route overlays below return null for their
     * start and end icons.
     */
    boolean showMarkers = false;
    TransitRouteResult transitRouteResult = null;
    DrivingRouteResult drivingRouteResult = null;

    /**
     * A null result, or any error code other than NO_ERROR, ends with a toast. Otherwise, if at
     * least one route line exists, the first one becomes the overlay's data; an empty list draws
     * nothing.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        //创建WalkingRouteOverlay实例
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            showToast("抱歉，未找到结果");
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            routeIndex = -1;

            if (result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
                return;
            } else {
                //获取路径规划数据,(以返回的第一条数据为例)
                //为WalkingRouteOverlay实例设置数据
                routeLine = result.getRouteLines().get(0);
                WalkingRouteOverlay overlay = new WalkingOverlay(baiduMap);
                // The new overlay replaces the previous marker-click listener, and routeOverlay
                // keeps a reference to the one now on the map.
                baiduMap.setOnMarkerClickListener(overlay);
                routeOverlay = overlay;
                // Data must be set before addToMap draws it; zoomToSpan then fits the camera to
                // the route's bounds.
                overlay.setData(result.getRouteLines().get(0));
                //在地图上绘制WalkingRouteOverlay
                overlay.addToMap();
                overlay.zoomToSpan();
            }
        }
    }

    /**
     * Same flow as walking results, drawn with a TransitOverlay.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            showToast("抱歉，未找到结果");
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            routeIndex = -1;

            if (result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
                return;
            } else {
                routeLine = result.getRouteLines().get(0);
                //创建TranitRouteOverlay实例
                TransitRouteOverlay overlay = new TransitOverlay(baiduMap);
                baiduMap.setOnMarkerClickListener(overlay);
                routeOverlay = overlay;
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            }
        }
    }

    /**
     * Same flow as walking results, drawn with a DrivingOverlay.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            showToast("抱歉，未找到结果");
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            routeIndex = -1;

            if (result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
                return;
            } else {
                //创建DrivingRouteOvelray实例
                routeLine = result.getRouteLines().get(0);
                DrivingRouteOverlay overlay = new DrivingOverlay(baiduMap);
                routeOverlay = overlay;
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            }
        }
    }

    /**
     * Route overlay whose start and end icons depend on showMarkers. When they are shown, each
     * call builds a new descriptor from the drawable; otherwise it returns null.
     */
    private class DrivingOverlay extends DrivingRouteOverlay {
        public DrivingOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }
        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (showMarkers) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
            }
            return null;
        }
        @Override
        public BitmapDescriptor getStartMarker() {
            if (showMarkers) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
            }
            return null;
        }
    }

    /**
     * Transit variant of the same start and end icon rule.
     */
    private class TransitOverlay extends TransitRouteOverlay {
        public TransitOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }
        @Override
        public BitmapDescriptor getStartMarker() {
            if (showMarkers) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (showMarkers) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
            }
            return null;
        }
    }

    /**
     * Walking variant of the same start and end icon rule.
     */
    private class WalkingOverlay extends WalkingRouteOverlay {
        public WalkingOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }
        @Override
        public BitmapDescriptor getStartMarker() {
            if (showMarkers) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (showMarkers) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
            }
            return null;
        }
    }
}
