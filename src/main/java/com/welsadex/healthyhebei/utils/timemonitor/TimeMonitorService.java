/*
 * Runs a chain of appointment-service lookups for the hospital code saved in preferences, with "0"
 * as the default. Each intent, and each message the handler gets, stamps lastNanoTime and fetches
 * all branches. A code "0" reply is parsed into the shared branches list and, when that list is
 * non-empty, triggers a section request for the first branch's HisId. A code "1" reply triggers a
 * section request with an empty HospitalId. Section replies are only timestamped or dropped, and
 * request errors are ignored.
 */
package com.welsadex.healthyhebei.utils.timemonitor;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.BaseApp;
import com.welsadex.healthyhebei.bean.BaseBean;
import com.welsadex.healthyhebei.bean.BranchBean;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class TimeMonitorService extends IntentService {

    /**
     * Filled by handleBranches from a code "0" reply; fetchFirstBranchSections reads element 0, so
     * it is called only after the list is checked non-empty.
     */
    private List<BranchBean> branches;

    public TimeMonitorService() {
        super("TimeMonitor Service");
    }

    /**
     * A single client serves all three requests, and each request is tagged with this service.
     */
    private OkHttpUtils http = OkHttpUtils.getInstance();

    @Override
    protected void onHandleIntent(Intent intent) {
        lastNanoTime = System.nanoTime();
        fetchBranches();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Does the same as onHandleIntent for any message: it restamps lastNanoTime and starts a new
     * branch fetch.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            lastNanoTime = System.nanoTime();
            fetchBranches();
        }
    };

    /**
     * The GET runs asynchronously, so the reply is handled in the callback after this method has
     * returned.
     */
    private void fetchBranches() {
        http.get()
                .url("https://service.health-portal.example/HealthService/frontappoint/appointAction_getAllBranch.do")
                .tag(this)
                .addParams("hospitalCode",
                        PreferenceUtils.readString(BaseApp.context, "hospitalCode", "0"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleBranches(response, id);
                    }

                    public void handleBranches(String response, int id) {
                        BaseBean baseBean = ResponseParser.getGson().fromJson(response,
                                BaseBean.class);

                        // Other codes, and a code "0" reply whose data list is null or empty, end
                        // the chain here.
                        if (baseBean.code.equals("0")) {

                            // The anonymous TypeToken subclass keeps the generic List<BranchBean>
                            // type that erasure would lose, so Gson builds BranchBean elements
                            // rather than generic maps.
                            Type collectionType = new TypeToken<List<BranchBean>>() {
                            }.getType();
                            branches = ResponseParser.getGson().fromJson(baseBean.data, collectionType);


                            if (!(branches == null || branches.isEmpty())) {
                                fetchFirstBranchSections();
                            }

                        } else if (baseBean.code.equals("1")) {
                            fetchSections();
                        }
                    }
                });
    }

    /**
     * Used when the branch reply has code "1"; it asks for sections with an empty HospitalId.
     */
    private void fetchSections() {
        http.get()
                .url("https://service.health-portal.example/HealthService/frontappoint/appointAction_getSectionByHospitalId.do")
                .tag(this)
                .addParams("hospitalCode",
                        PreferenceUtils.readString(BaseApp.context, "hospitalCode", "0"))
                .addParams("HospitalId", "").build()
                .execute(new StringCallback() {

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleSections(response, id);
                    }

                    public void handleSections(String response, int id) {

                    }
                });
    }


    /**
     * Start of the current fetch cycle in System.nanoTime() units, which measure elapsed time
     * only, not wall-clock time.
     */
    long lastNanoTime;

    /**
     * Requests sections for the first branch only, by its HisId; the caller must ensure branches
     * is non-empty.
     */
    private void fetchFirstBranchSections() {
        http.get()
                .url("https://service.health-portal.example/HealthService/frontappoint/appointAction_getSectionByHospitalId.do")
                .tag(this)
                .addParams("hospitalCode",
                        PreferenceUtils.readString(BaseApp.context, "hospitalCode", "0"))
                .addParams("HospitalId", branches.get(0).HisId)
                .build()
                .execute(new StringCallback() {
                    // Each callback instance has its own field, which holds the nanoTime at which
                    // this request's reply arrived, on the same clock as lastNanoTime.
                    long requestNanos;

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        recordResponseTime(response, id);
                    }

                    public void recordResponseTime(String response, int id) {
                        requestNanos = System.nanoTime();
                    }
                });
    }
}
