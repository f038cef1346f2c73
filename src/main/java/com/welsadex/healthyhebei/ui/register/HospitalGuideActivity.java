/*
 * Shows details of one hospital and offers map, floor and clinic guidance plus a phone call to it.
 * init resolves the hospital code from the launching intent or saved preferences, then posts a
 * request whose callback stores the hospital and fills the views; until then each guide button
 * only shows a loading toast. Map guidance needs a saved latitude: without one it asks for coarse
 * location permission, takes one fix, saves it and opens route planning. Permission results are
 * split by request code between the location flow (101) and the call-permission helper.
 */
package com.welsadex.healthyhebei.ui.register;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bdmaputil.RoutePlanDemo;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.Hospital2BeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.utils.PermissionRequester;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.NormalDialog;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class HospitalGuideActivity extends BaseActivity {
    @Bind(R.id.hospital_image)
    ImageView hospital_image;
    @Bind(R.id.hospital_Name)
    TextView hospital_Name;
    @Bind(R.id.hospital_title)
    TextView hospital_title;
    @Bind(R.id.hospital_location_Name)
    TextView hospital_location_Name;
    @Bind(R.id.hospital_traffic_content)
    TextView hospital_traffic_content;
    @Bind(R.id.special_department_content)
    TextView special_department_content;
    @Bind(R.id.hospital_survey_content)
    TextView hospital_survey_content;
    @Bind(R.id.hospital_collect_image)
    ImageView hospital_collect_image;
    /**
     * Null until the hospital request succeeds; every guide handler checks it before passing it on
     * as the hospitalInfo extra.
     */
    private Hospital2BeanN hospital;
    private String intentHospitalCode;
    private String hospitalCode;
    /**
     * Filled from the loaded hospital and read by showCallDialog; while null or empty both phone
     * handlers do nothing.
     */
    private String telephone;
    @Bind(R.id.tv_hospital_phone_number)
    TextView tv_hospital_phone_number;
    /**
     * Used here only in onDestroy, to cancel requests tagged with this activity.
     */
    private OkHttpUtils httpClient = OkHttpUtils.getInstance();

    /**
     * initHospital must run before loadHospital because the request is built from hospitalCode.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        initHospital();
        loadHospital();
        PreferenceUtils.getNUser();
    }

    private void initHospital()  {
        setTitleText("医院导航");

        // For example, with no hospitalCode2 extra and no saved hospitalCode preference, "0"
        // becomes the code sent to the server.
        intentHospitalCode = getIntent().getStringExtra("hospitalCode2");
        if (null == intentHospitalCode) {
            hospitalCode = PreferenceUtils.readString(context, "hospitalCode", "0");
        } else {
            hospitalCode = intentHospitalCode;
        }
    }

    /**
     * Reports an analytics event with the saved city (or a fallback text) and the hospital code,
     * then either opens route planning or first obtains a location.
     */
    @OnClick({R.id.ibtn_hospital_guide_map_guide})
        // 地图导航
    void setMapGuide() {
        // The hospital arrives asynchronously, so a tap before the request returns only shows the
        // loading message.
        if (null == hospital) {
            ToastUtils.showToastSafe(context, getResources().getString(R.string.data_loading));
        } else {
            String currentposition =  PreferenceUtils.getString2(context, "currentposition");
            if (TextUtils.isEmpty(currentposition)) {
                currentposition = "定位失败";
            }
            Map<String, String> eventValue = new HashMap<String, String>();
            eventValue.put("usrcity", currentposition);
            eventValue.put("hcode", String.valueOf(hospital.getHospitalCode()));
            MobclickAgent.onEvent(this, "appis_map", eventValue);
            // A saved latitude, written by LocationReceiver, lets later taps skip the permission
            // and location steps.
            if (TextUtils.isEmpty(PreferenceUtils.getString2(context, "lat"))) {
                requestLocation();
            } else {
                Intent intentHospitalGuide = new Intent(context, RoutePlanDemo.class);
                intentHospitalGuide.putExtra("hospitalInfo", hospital);
                startActivity(intentHospitalGuide);
            }
        }
    }

    /**
     * Opens floor guidance with the loaded hospital, then logs an event keyed by the resolved
     * hospitalCode field rather than the loaded hospital's own code.
     */
    @OnClick({R.id.ibtn_hospital_guide_floor_guide})
        // 楼层导航
    void setFloorGuide() {
        if (null == hospital) {
            ToastUtils.showToastSafe(context, getResources().getString(R.string.data_loading));
        } else {
            Intent intentFloor = new Intent(context, FloorGuideActivity.class);
            intentFloor.putExtra("hospitalInfo", hospital);
            startActivity(intentFloor);
            Map<String, String> param = new HashMap<String, String>();
            param.put("hoscode", hospitalCode);
            MobclickAgent.onEvent(this, "his_floor_navi", param);
        }
    }

    /**
     * Same flow as floor guidance, opening the clinic screen and logging under its own event name.
     */
    @OnClick({R.id.ibtn_hospital_guide_clinic_guide})
        // 门诊导航
    void setClinicGuide() {
        if (null == hospital) {
            ToastUtils.showToastSafe(context, getResources().getString(R.string.data_loading));
        } else {
            Intent intentDepart = new Intent(context, ClinicGuideActivity.class);
            intentDepart.putExtra("hospitalInfo", hospital);
            startActivity(intentDepart);
            Map<String, String> param = new HashMap<String, String>();
            param.put("hoscode", hospitalCode);
            MobclickAgent.onEvent(this, "his_suspended", param);
        }
    }

    /**
     * Created anew on each confirmed call dialog; onRequestPermissionsResult forwards every result
     * whose code is not 101 to it.
     */
    PermissionRequester permissionRequest;

    /**
     * Cancels requests tagged with this activity and detaches the location listener before
     * stopping the client.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (httpClient != null) {
            httpClient.cancelTag(this);
        }
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
    }

    /**
     * Posts the hospital code to the named service; on success the response body's data becomes
     * the hospital and the views are filled. Only success is handled here, so otherwise hospital
     * stays null and the guide buttons keep showing the loading message.
     */
    private void loadHospital() {
        buildPostRequest("hebHealthyApp.app.baseHospitalInfo.getHospitalByHospitalCode", "hospitalCode", hospitalCode)
                .execute(new JsonResponseCallback<BBean<Hospital2BeanN>>() {
            @Override
            public void onSuccess(Response<BBean<Hospital2BeanN>> response) {
                        hospital = response.body().data;
                showHospitalInfo();
            }
        });
    }

    private void showHospitalInfo() {
        if (null != hospital) {
            // An empty image URL is swapped for a non-empty string because Picasso rejects an
            // empty path; the placeholder drawable shows meanwhile.
            Picasso.with(context).load(TextUtils.isEmpty(hospital.getIndexPicUrl()) ? "http"
                    : hospital.getIndexPicUrl())
                    .placeholder(R.drawable.bg_vp_placeholder)
                    .into(hospital_image);
            hospital_Name.setText(hospital.getHospitalName());// hospital name
            hospital_title.setText(hospital.getHospitalLevel());// hospital  title
            hospital_location_Name.setText(hospital.getAddress());// hospital  location
            hospital_traffic_content.setText(hospital.getRidingRoute());// Transit content
            // Kept for the call dialog; the text view shows it with its dashes.
            telephone = hospital.getTelphone();
            tv_hospital_phone_number.setText(telephone);// Hospital phone
            hospital_survey_content.setText(hospital.getDescription());// Introduction to the content
            special_department_content.setText(hospital.getSpecialSection());
        }
    }

    // 呼叫医院
    @OnClick({R.id.hospital_phone_content})
    void setHospitalPhone() {
        showCallDialog();
    }

    // 呼叫医院
    @OnClick({R.id.tv_hospital_phone_number})
    void takePhone() {
        showCallDialog();
    }

    /**
     * Shared by both phone handlers. Confirming creates a permission helper with request code 1
     * whose grant callback starts the call; cancelling only closes the dialog.
     */
    private void showCallDialog() {
        if (telephone == null || telephone.isEmpty()) {
            return;
        }
        // Dashes are stripped before dialing, e.g. 123-4567 becomes 1234567, which appears both in
        // the message and in the tel: URI.
        final String number = telephone.replace("-","");
        NormalDialog.NormalDialogBuilder builder = new NormalDialog.NormalDialogBuilder(context);
        builder.setTitle("温馨提示");
        builder.setMessage("是否拨打:" + number);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_CALL dials directly and requires CALL_PHONE, hence the grant callback; a
                // denial does nothing.
                permissionRequest = new PermissionRequester(HospitalGuideActivity.this, Manifest.permission.CALL_PHONE, 1) {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + number));
                        HospitalGuideActivity.this.startActivity(intent);
                    }

                    @Override
                    public void onPermissionDenied() {
                    }
                };
                // The helper's result comes back through onRequestPermissionsResult, which
                // forwards it because its code is not 101.
                permissionRequest.requestPermissionForActivity("健康河北正在申请拨打电话权限");
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Code 101 belongs to the coarse location request; any other code goes to the call-permission
     * helper if one exists.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else {
                // When the system still allows a rationale, ask again with an explanation;
                // otherwise, or if the user cancels, locate anyway, and the receiver opens route
                // planning whether or not a fix was obtained.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    new AlertDialog.Builder(this)
                            .setMessage("健康河北正在请求您手机所在位置")
                            .setPositiveButton("申请权限", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(HospitalGuideActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startLocation();
                                }
                            })
                            .show();
                } else {
                    startLocation();
                }
            }
        } else if (permissionRequest != null) {
            permissionRequest.onActivityPermissionResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Entry point when no latitude is saved. With permission already held it locates at once;
     * otherwise it requests permission under code 101, showing a rationale first when the system
     * suggests one.
     */
    private void requestLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                new AlertDialog.Builder(this)
                        .setMessage("健康河北正在请求您手机所在位置以使用导航")
                        .setPositiveButton("申请权限", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(HospitalGuideActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling skips locating and opens route planning with the
                                // hospital but no saved coordinates.
                                Intent intentHospitalGuide = new Intent(context, RoutePlanDemo.class);
                                intentHospitalGuide.putExtra("hospitalInfo", hospital);
                                startActivity(intentHospitalGuide);
                            }
                        })
                        .show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
            }
        } else {
            startLocation();
        }
    }

    /**
     * An earlier client is detached and stopped first, so a retry does not leave an older client
     * still reporting to the same listener.
     */
    private void startLocation() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(locationListener);
        setLocationOption();
        locationClient.start();
    }

    /**
     * Options must be applied before start, which startLocation does in that order; coordinates
     * are requested in bd09ll with address lookup and GPS enabled.
     */
    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);// set whether to include address information
        option.setOpenGps(true);// set whether to use gps
        option.setLocationNotify(false);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        locationClient.setLocOption(option);
    }

    /**
     * Handles one location result: stops the client, saves coordinates only for GPS, network or
     * offline fixes, then opens route planning in every case.
     */
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stopping on the first callback makes each startLocation a one-shot request.
            if (locationClient != null) {
                locationClient.stop();
            }
            int locType = location.getLocType();
            if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation
                    || locType == BDLocation.TypeOffLineLocation) {
                Double latitude = location.getLatitude();
                Double longitude = location.getLongitude();
                // Coordinates are stored as decimal strings, e.g. 38.04 becomes "38.04"; the saved
                // lat is what later makes setMapGuide skip locating.
                PreferenceUtils.putString(context,  "lat", latitude + "");
                PreferenceUtils.putString(context, "lon", longitude + "");
            }

            // Also runs for other location types, so route planning then opens without fresh
            // coordinates.
            Intent intent = new Intent(context, RoutePlanDemo.class);
            intent.putExtra("hospitalInfo", hospital);
            startActivity(intent);
        }
    }

    /**
     * Null until the first startLocation; onDestroy and startLocation both null-check it.
     */
    public LocationClient locationClient;
    /**
     * One receiver instance, so unRegisterLocationListener removes the same object that was
     * registered.
     */
    public LocationReceiver locationListener = new LocationReceiver();
    @Override
    public int getLayoutId() {
        return R.layout.activity_hospital_guide;
    }
}
