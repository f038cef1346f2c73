/*
 * Shows a body figure for one sex and a grid of that sex's body parts fetched from the server, and
 * opens the illness list for the part that is tapped. initView wires the grid and the toggle, then
 * sets the starting sex. showSex records the sex, swaps the figure and calls loadParts, whose
 * callback refills the shared parts list and refreshes the grid. The sex field is read in two
 * places: by the click handler, which sends it along with the part, and by the load callback,
 * which drops answers for a sex that is no longer selected.
 */
package com.welsadex.healthyhebei.frag;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ToggleButton;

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

/**
 * 图像定位, the first tab of smart triage: the figure of the chosen sex with its body parts
 * (app.fenZhen.selPartsInfo) as tiles; tapping a part opens IllListActivity with the part and the
 * sex, as the list tab does. The toggle switches sex: checked "1" (男), unchecked "2" (女).
 */
public class ServiceImageFragment extends BaseFragment {

    ToggleButton toggleButton;
    ImageView bodyImage;
    GridView gridView;

    /**
     * Backing list of partAdapter, changed only in place with clear and addAll so the adapter
     * keeps the same reference. Grid positions index straight into it.
     */
    private List<PartBeanN> parts = new ArrayList<>();
    private BaseListAdapter<PartBeanN> partAdapter;
    /**
     * Holds "1" or "2" once showSex has run, and is null before that.
     */
    private String sex;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service_image;
    }

    @Override
    public void initView() {
        toggleButton = (ToggleButton) rootView.findViewById(R.id.mTogBtn);
        bodyImage = (ImageView) rootView.findViewById(R.id.iv_body);
        gridView = (GridView) rootView.findViewById(R.id.serviceImage_gridView);
        partAdapter = new BaseListAdapter<PartBeanN>(getActivity(), parts, R.layout.item_service_list) {
            @Override
            public void convert(ViewHolder holder, PartBeanN item, int position) {
                holder.setText(R.id.part_name, item.getParts());
            }
        };
        gridView.setAdapter(partAdapter);
        // The clicked position is used directly on parts, which is the same list the adapter draws
        // from.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), IllListActivity.class);
                intent.putExtra("part", parts.get(position));
                intent.putExtra("sex", sex);
                startActivity(intent);
            }
        });
        // The listener is set before setChecked(true) below, so that call's state change already
        // runs showSex("1").
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showSex(isChecked ? "1" : "2");
            }
        });
        toggleButton.setChecked(true);
        // setChecked fires the listener only when the state actually changes. If the toggle is
        // already checked from the layout, nothing has loaded yet and sex is still null, so the
        // first load happens here instead.
        if (sex == null) showSex("1");
    }

    private void showSex(String sex) {
        this.sex = sex;
        // Any value other than "1" shows the women's figure.
        bodyImage.setImageResource("1".equals(sex) ? R.drawable.icon_men : R.drawable.icon_women);
        loadParts(sex);
    }

    private void loadParts(final String sex) {
        buildPostRequest("hebHealthyApp.app.fenZhen.selPartsInfo", "sex", sex)
                .execute(new JsonResponseCallback<BBean<List<PartBeanN>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<PartBeanN>>> response) {
                        // A late answer for the other sex is dropped.
                        if (!sex.equals(ServiceImageFragment.this.sex)) return;
                        // The old parts are cleared even when the answer has no data, so a null
                        // data field leaves an empty grid rather than the previous sex's parts.
                        parts.clear();
                        if (response.body().data != null) parts.addAll(response.body().data);
                        partAdapter.notifyDataSetChanged();
                    }
                });
    }
}
