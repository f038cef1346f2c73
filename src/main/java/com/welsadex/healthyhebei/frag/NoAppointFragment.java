/*
 * Shows the signed-in user's appointments fetched with regType "2", each labelled as cancelled, in
 * a list that loads more pages when pulled up from the end. initView wires the list first and then
 * fetches page one. Each pull raises pageNo and fetches the next page, whose rows are appended to
 * appointList, the list the adapter reads. Tapping a row opens DeleteAppointActivity with that
 * row's index, and a result carrying the index removes the row locally. When page one yields
 * nothing, the list is hidden and the cancle_no label is shown in its place.
 */
package com.welsadex.healthyhebei.frag;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.AppointBean;
import com.welsadex.healthyhebei.ui.my.DeleteAppointActivity;
import com.welsadex.healthyhebei.user.User;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Description : 已取消的预约
 */
public class NoAppointFragment extends BaseFragment {

    @Bind(R.id.no_appoint_listview)
    PullToRefreshListView listView;
    @Bind(R.id.cancle_no)
    TextView cancle_no;
    private BaseListAdapter appointAdapter;
    /**
     * One-based page number sent to the server. It is raised before each load-more request and
     * lowered again when that request fails, so a failed page is requested again on the next pull.
     */
    private int pageNo = 1;
    /**
     * This is the one list the adapter reads. Rows are appended to it and removed from it,
     * followed by notifyDataSetChanged, and it is never swapped for another list object.
     */
    private List<AppointBean> appointList = new ArrayList<>();
    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_no_appoint;
    }

    @Override
    public void initView() {
        // init must run before the fetch so that the adapter exists by the time the response
        // callback calls notifyDataSetChanged on it.
        init();
        getOkAppointInfo();
    }

    private void init() {
        //只支持上拉加载下一页（PULL_FROM_END）
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The arguments (false, true) pick only the footer loading layout, which matches the
        // end-only pull mode set above.
        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开刷新...");
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: once page 1 has loaded, a pull makes pageNo 2 and requests page 2. If
                // page 2 comes back empty, pageNo stays at 2, so the next pull asks for page 3.
                pageNo++;
                getOkAppointInfo();
            }
        });
        appointAdapter = new BaseListAdapter<AppointBean>(getActivity(), appointList, R.layout.item_ok_appoint) {
            @Override
            public void convert(ViewHolder helper, AppointBean item, int position) {
                helper.setText(R.id.month, DateUtils.getMouth(item.AppointmentDate) + "月");
                helper.setText(R.id.day, DateUtils.getSimpleDay(item.AppointmentDate));
                helper.setText(R.id.hospitalName, item.HospitalName);
                helper.setText(R.id.DoctorName, item.DoctorName);
                helper.setText(R.id.DepartName, item.DepartmentName);
                // The tag text is fixed because every row in this list comes from the regType "2"
                // query.
                helper.setText(R.id.tag, "已取消");

            }
        };
        listView.setAdapter(appointAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppointBean info = (AppointBean) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), DeleteAppointActivity.class);
                intent.putExtra("hospitalName", info.HospitalName);
                intent.putExtra("regId", info.id);
                // The extra holds position - 1, and onActivityResult passes it straight to
                // appointList.remove, so it must equal the row's index in appointList.
                intent.putExtra("position", position - 1);
                // Request code 10 is the value onActivityResult checks for.
                startActivityForResult(intent, 10);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry an Intent are handled. The result code is not checked, so any
        // returned data holding a position removes that row.
        if (data != null && requestCode == 10) {
            // -1 is the default when the extra is absent and means there is nothing to remove.
            int position = data.getIntExtra("position", -1);
            if (position != -1) {
                appointList.remove(position);
                appointAdapter.notifyDataSetChanged();
            }
        }
    }

    private void getOkAppointInfo() {
        // Tagging the request with this fragment lets onDestroy cancel it. User.myUser must
        // already be set, because its id is read here and sent as a string together with the
        // current pageNo.
        okHttpUtils
                .post()
                .url("https://service.healthapp.example/HeBeiHealthyTotal/frontappoint/appointAction_getRegInfoByUserId.do")
                .tag(this)
                .addParams("userId", User.myUser.id + "")
                .addParams("pageNo", pageNo + "")
                .addParams("regType", "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the increment made in onRefresh so the same page is retried. Page
                        // one is never lowered below 1.
                        if (pageNo > 1)
                            pageNo--;
                        // Ends the footer spinner. The view may already be null if the binder's
                        // unbind has run.
                        if (listView != null)
                            listView.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (listView != null)
                            listView.onRefreshComplete();
                        // Any non-null body first shows the list and hides the empty label, before
                        // it is known whether the body holds any rows.
                        if (response != null) {
                            if (cancle_no != null)
                                cancle_no.setVisibility(View.GONE);
                            if (listView != null)
                                listView.setVisibility(View.VISIBLE);
                            // parseDataOrNull returns the data payload or null. A null result is
                            // handled below the same way as an empty page.
                            String result = ResponseParser.parseDataOrNull(response);
                            if (result != null) {
                                if (cancle_no != null)
                                    cancle_no.setVisibility(View.GONE);
                                if (listView != null)
                                    listView.setVisibility(View.VISIBLE);
                                List<AppointBean> list = ResponseParser.getGson().fromJson(result, new TypeToken<List<AppointBean>>() {
                                }.getType());
                                // Only a non-empty page is appended. An empty or missing page
                                // shows the empty label only on page one, so running out of pages
                                // while loading more leaves the existing rows in place.
                                if (list != null && !list.isEmpty()) {
                                    appointList.addAll(list);
                                    appointAdapter.notifyDataSetChanged();
                                } else if (pageNo == 1) {
                                    if (cancle_no != null)
                                        cancle_no.setVisibility(View.VISIBLE);
                                    if (listView != null)
                                        listView.setVisibility(View.GONE);
                                }
                            } else {
                                if (pageNo == 1) {
                                    if (cancle_no != null)
                                        cancle_no.setVisibility(View.VISIBLE);
                                    if (listView != null)
                                        listView.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (pageNo == 1) {
                                if (cancle_no != null)
                                    cancle_no.setVisibility(View.VISIBLE);
                                if (listView != null)
                                    listView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // onBefore and onAfter surround each request with the fragment's loading
                        // indicator.
                        showLoading();
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        hideLoading();
                        super.onAfter(id);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any requests tagged with this fragment in getOkAppointInfo that are still in
        // flight.
        okHttpUtils.cancelTag(this);
    }
}
