/*
 * Renders a service-record row. setTypeInfo takes the display name and icon for the item's
 * serviceType from ServiceInfo, and then the price, hospital, doctor and creation time are filled
 * in. A fee of 免费 is shown as ￥0. Any other fee goes through PriceFormatter.formatFee and gets a ￥
 * prefix.
 */
package com.welsadex.healthyhebei.frag;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.base.ServiceInfo;
import com.welsadex.healthyhebei.bean.ServiceItemBeanN;
import com.welsadex.healthyhebei.utils.PriceFormatter;

import java.util.List;

public class ServiceItemAdapter extends RecyclerViewHolder<ServiceItemBeanN> {

    public ServiceItemAdapter(int layoutId, List<ServiceItemBeanN> datas) {
        super(layoutId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceItemBeanN item) {
        // The same serviceType key selects both the name and the icon, so the serviceNames and
        // serviceIcons tables must hold entries for the same types.
        setTypeInfo(helper, ServiceInfo.serviceNames.get(item.serviceType), ServiceInfo.serviceIcons.get(item.serviceType));
        // The literal is on the left, so a null serviceFee skips this branch without throwing and
        // is handed to formatFee.
        if ("免费".equals(item.serviceFee))
            helper.setText(R.id.tv_price, "￥0");
        else
            helper.setText(R.id.tv_price, "￥" + PriceFormatter.formatFee(item.serviceFee));
        helper.setText(R.id.tv_hp_name, item.getHospitalName());
        helper.setText(R.id.tv_docname, item.doctorName);
        helper.setText(R.id.tv_time, item.getCreateTime());

    }

    /**
     * Writes the type label and sets the icon drawable on the view with id tv_icon.
     */
    private void setTypeInfo(BaseViewHolder helper, String name, int iconId) {
        helper.setText(R.id.tv_type, name);
        helper.setImageResource(R.id.tv_icon, iconId);
    }


}
