/*
 * Lists body parts for the selected sex and opens IllListActivity for the tapped part. initView
 * builds an adapter over the shared parts list, wires item clicks and then the toggle listener.
 * setChecked(true) fires that listener when it changes the toggle's state, which loads the parts
 * for sex 1. loadParts posts selPartsInfo and, on success, refills parts in place and notifies the
 * adapter.
 */
package com.welsadex.healthyhebei.frag;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ToggleButton;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.PartBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.service.IllListActivity;

import java.util.ArrayList;
import java.util.List;

public class ServiceListFragment extends BaseFragment {
    @Bind(R.id.mTogBtn)
    ToggleButton toggleButton;
    @Bind(R.id.serviceList_listView)
    ListView listView;

    private BaseListAdapter partAdapter;

    /**
     * The adapter holds this same list object, so loadParts must clear and refill it rather than
     * assign a new list.
     */
    private List<PartBeanN> parts = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service_list;
    }

    @Override
    public void initView() {

        // Each row shows only the part's name from getParts.
        partAdapter = new BaseListAdapter<PartBeanN>(getActivity(), parts, R.layout.item_service_list) {
            @Override
            public void convert(ViewHolder holder, PartBeanN part, int position) {
                holder.setText(R.id.part_name, part.getParts());
            }
        };
        listView.setAdapter(partAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition reads through the adapter, so it returns the element of the
                // current parts list.
                PartBeanN part = (PartBeanN) parent.getItemAtPosition(position);

                Intent intent = new Intent(getActivity(), IllListActivity.class);
                intent.putExtra("part", part);
                // sex is whatever the toggle last set, and it is still null if the listener has
                // never run.
                intent.putExtra("sex", sex);
                startActivity(intent);
            }
        });

        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                // Checked maps to sex "1" and unchecked to "2". The field is updated before the
                // request, so a tap during loading already carries the new value.
                if (isChecked) {
                    sex = "1";
                    loadParts("1");
                } else {
                    sex = "2";
                    loadParts("2");
                }

            }
        });
        // The listener is registered first, so this call loads the sex 1 list on start whenever
        // the toggle was unchecked.
        toggleButton.setChecked(true);
    }

    /**
     * The last sex code sent to loadParts, passed to IllListActivity together with the chosen
     * part.
     */
    private String sex;

    private void loadParts(String sex) {
        buildPostRequest("hebHealthyApp.app.fenZhen.selPartsInfo",
                "sex", sex)
                .execute(new JsonResponseCallback<BBean<List<PartBeanN>>>() {

                    @Override
                    public void onSuccess(Response<BBean<List<PartBeanN>>> response) {
                        // Clearing and then adding keeps the adapter's list reference. A null data
                        // list makes addAll throw after the list is already cleared. If two
                        // toggles are answered out of order, the response that arrives last wins.
                        List<PartBeanN> data = response.body().data;
                        parts.clear();
                        parts.addAll(data);

                        partAdapter.notifyDataSetChanged();
                    }

                });

    }
}
