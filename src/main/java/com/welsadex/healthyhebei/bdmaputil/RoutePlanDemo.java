/*
 * Plans a driving, transit or walking route from the user's stored position to one hospital and
 * draws it on a Baidu map. init builds the fixed end points once: toNode from the hospital extra
 * and fromNode from the stored fix. It then registers this activity as the search listener and
 * wires the three buttons. Each button goes through startSearch and then asks RoutePlanSearch. The
 * SDK answers on the matching on...Result method, which hands the first route line to showRoute.
 * The lifecycle methods forward to the MapView, and onDestroy also releases the search.
 */
package com.welsadex.healthyhebei.bdmaputil;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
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
import com.welsadex.healthyhebei.bean.Hospital2BeanN;
import com.welsadex.healthyhebei.utils.PreferenceUtils;

/**
 * 路线规划: routes by car, bus or on foot from the user's last fix (preferences "lat"/"lon",
 * bd09ll, cached by HospitalGuideActivity) to the hospital passed as "hospitalInfo". The hospital
 * is placed by its coordinates when it has them, else by its name in the stored city.
 */
public class RoutePlanDemo extends BaseActivity implements OnGetRoutePlanResultListener {

    /**
     * Set in init; the lifecycle methods below call it without a null check, so they rely on init
     * having run.
     */
    MapView mapView;
    private BaiduMap baiduMap;
    private RoutePlanSearch routePlanSearch;
    /**
     * Stays null when no position is stored, which is why startSearch checks it before every
     * search.
     */
    private PlanNode fromNode;
    /**
     * Set on both branches of init, either by coordinates or by city and hospital name.
     */
    private PlanNode toNode;
    /**
     * Defaults to "" when the preference is missing. It serves both as the city of the name-based
     * end point and as the city of the transit search.
     */
    private String cityName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_route_plan;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The extra must be present, since its name is read on the next line.
        Hospital2BeanN hospital = (Hospital2BeanN) getIntent().getSerializableExtra("hospitalInfo");
        setTitleText(hospital.getHospitalName());
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        cityName = PreferenceUtils.getString(context, "cityName", "");

        // A marker and a camera move at zoom 16 happen only when both coordinate texts are
        // non-empty. Both texts must then parse as numbers, because Double.parseDouble throws
        // otherwise.
        if (!TextUtils.isEmpty(hospital.getLatitude()) && !TextUtils.isEmpty(hospital.getLongitude())) {
            // Latitude comes first; for example "38.04" and "114.51" become LatLng(38.04, 114.51).
            LatLng hospitalPoint = new LatLng(Double.parseDouble(hospital.getLatitude()),
                    Double.parseDouble(hospital.getLongitude()));
            toNode = PlanNode.withLocation(hospitalPoint);
            baiduMap.addOverlay(new MarkerOptions().position(hospitalPoint)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)));
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(hospitalPoint, 16.0f));
        } else {
            // Without coordinates the SDK resolves the hospital name inside cityName; no marker is
            // placed and the camera is not moved.
            toNode = PlanNode.withCityNameAndPlaceName(cityName, hospital.getHospitalName());
        }

        // Without a fix (location refused or failed) there is no start point to plan from.
        String lat = PreferenceUtils.getString2(context, "lat");
        String lon = PreferenceUtils.getString2(context, "lon");
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            // The stored texts are taken in latitude, longitude order, like the hospital point
            // above.
            fromNode = PlanNode.withLocation(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)));
        }

        routePlanSearch = RoutePlanSearch.newInstance();
        // Registered before any button can be tapped, so every search result comes back to this
        // activity's on...Result methods.
        routePlanSearch.setOnGetRoutePlanResultListener(this);
        findViewById(R.id.drive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDriving();
            }
        });
        findViewById(R.id.transit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTransit();
            }
        });
        findViewById(R.id.walk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchWalking();
            }
        });
    }

    void searchDriving() {
        // startSearch runs before every request, so a second tap first wipes the previous route
        // and only the newest one is shown.
        if (startSearch()) {
            routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(fromNode).to(toNode));
        }
    }

    void searchTransit() {
        if (startSearch()) {
            // Unlike driving and walking, transit also takes a city; here cityName is passed,
            // which may be empty.
            routePlanSearch.transitSearch(new TransitRoutePlanOption().from(fromNode).city(cityName).to(toNode));
        }
    }

    void searchWalking() {
        if (startSearch()) {
            routePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(fromNode).to(toNode));
        }
    }

    /**
     * Clears the previous route; false when there is no start point.
     */
    private boolean startSearch() {
        if (fromNode == null) {
            showToast("未获取到您的位置");
            return false;
        }
        // clear removes every overlay, including the hospital marker placed in init, not only the
        // previous route.
        baiduMap.clear();
        return true;
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A null result, any error code other than NO_ERROR, or an empty route list all end in the
        // same toast, and the map stays cleared.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getRouteLines().isEmpty()) {
            showToast("抱歉，未找到结果");
            return;
        }
        DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap);
        // Only the first route line is drawn; any other lines in the result are ignored.
        overlay.setData(result.getRouteLines().get(0));
        showRoute(overlay);
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getRouteLines().isEmpty()) {
            showToast("抱歉，未找到结果");
            return;
        }
        TransitRouteOverlay overlay = new TransitRouteOverlay(baiduMap);
        overlay.setData(result.getRouteLines().get(0));
        showRoute(overlay);
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getRouteLines().isEmpty()) {
            showToast("抱歉，未找到结果");
            return;
        }
        WalkingRouteOverlay overlay = new WalkingRouteOverlay(baiduMap);
        overlay.setData(result.getRouteLines().get(0));
        showRoute(overlay);
    }

    private void showRoute(OverlayManager overlay) {
        // The new overlay replaces the previous marker click listener. zoomToSpan fits the camera
        // to the overlays that addToMap has just added, so it has to come after addToMap.
        baiduMap.setOnMarkerClickListener(overlay);
        overlay.addToMap();
        overlay.zoomToSpan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The route search is released together with the map when the activity ends.
        routePlanSearch.destroy();
        mapView.onDestroy();
    }
}
