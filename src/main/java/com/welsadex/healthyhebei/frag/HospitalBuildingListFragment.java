/*
 * Lists a hospital's buildings and opens a detail screen for the tapped one. initView finds the
 * views, reads the hospital from the arguments, wires the adapter and click handler, then shows
 * the empty text at once when no hospital came, or starts loadBuildings. Success refills the
 * shared buildings list in place and switches between list and empty text; an error also ends in
 * the empty text.
 */
package com.welsadex.healthyhebei.frag;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.BuildBean;
import com.welsadex.healthyhebei.bean.Hospital2BeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.register.DepartmentPositionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼宇列表: the buildings of the hospital in the "hospitalInfo" argument. Tapping one opens its
 * floors and department distribution (DepartmentPositionActivity).
 */
public class HospitalBuildingListFragment extends BaseFragment {

    ListView listView;
    TextView emptyView;

    /**
     * Null when the arguments carry no hospitalInfo; then no request is made and the list stays
     * empty.
     */
    private Hospital2BeanN hospitalInfo;

    /**
     * Held by the adapter, so it is refilled in place.
     */
    private List<BuildBean> buildings = new ArrayList<>();
    private BaseListAdapter<BuildBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hospital_building_list;
    }

    @Override
    public void initView() {
        listView = (ListView) rootView.findViewById(R.id.buildList_listView);
        emptyView = (TextView) rootView.findViewById(R.id.tv_empty_build);
        hospitalInfo = (Hospital2BeanN) getArguments().getSerializable("hospitalInfo");
        adapter = new BaseListAdapter<BuildBean>(getActivity(), buildings, R.layout.item_hospital_building) {
            @Override
            public void convert(ViewHolder helper, BuildBean item, int position) {
                helper.setText(R.id.build_name, item.buildName);
            }
        };
        listView.setAdapter(adapter);
        // The listener is set before the null check, but with no hospital the list is never
        // filled, so onItemClick can only run after a successful load, when hospitalInfo is
        // non-null.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BuildBean build = buildings.get(position);
                Intent intent = new Intent(getActivity(), DepartmentPositionActivity.class);
                // Sends the whole building plus its name and the hospital code as separate extras.
                intent.putExtra("buildInfo", build);
                intent.putExtra("buildName", build.buildName);
                intent.putExtra("hospitalCode", hospitalInfo.getHospitalCode());
                startActivity(intent);
            }
        });
        if (hospitalInfo == null) {
            showEmpty();
            return;
        }
        loadBuildings();
    }

    private void loadBuildings() {
        showLoading();
        // The hospital code goes through String.valueOf, so whatever type getHospitalCode returns
        // is sent as text.
        buildPostRequest("hebHealthyApp.app.baseHospitalInfo.getBuildByHospitalCode", "hospitalCode", String.valueOf(hospitalInfo.getHospitalCode()))
                .execute(new JsonResponseCallback<BBean<List<BuildBean>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<BuildBean>>> result) {
                        hideLoading();
                        // The answer can arrive late; when listView is null the callback stops
                        // before touching the list or the adapter.
                        if (listView == null) return;
                        List<BuildBean> data = result.body().data;
                        // Clear then addAll keeps the list object the adapter holds; a null data
                        // field leaves it empty and leads to the empty text.
                        buildings.clear();
                        if (data != null) buildings.addAll(data);
                        adapter.notifyDataSetChanged();
                        if (buildings.isEmpty()) {
                            showEmpty();
                        } else {
                            emptyView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<BBean<List<BuildBean>>> result) {
                        super.onError(result);
                        // Runs after the base error handling and, like success, only when listView
                        // is still set.
                        if (listView != null) showEmpty();
                    }
                });
    }

    private void showEmpty() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText("暂无楼宇信息");
    }
}
