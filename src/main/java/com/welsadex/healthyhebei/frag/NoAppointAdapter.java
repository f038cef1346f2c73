/*
 * Binds one cancelled registration to each row. The month and the day both come from
 * AppointmentDate through DateUtils, with "月" added after the month. The hospital, doctor and
 * department names are copied straight from the AppointBean. The base RecyclerViewHolder calls
 * convert once for each row, passing the bean at that position.
 */
package com.welsadex.healthyhebei.frag;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.AppointBean;
import com.welsadex.healthyhebei.utils.DateUtils;

import java.util.List;

/**
 * Rows of the cancelled registrations (regType 2): appointment month and day, hospital, doctor,
 * department and the "已取消" tag.
 */
public class NoAppointAdapter extends RecyclerViewHolder<AppointBean> {

    public NoAppointAdapter(int layoutResId, List<AppointBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppointBean item) {
        helper.setText(R.id.month, DateUtils.getMouth(item.AppointmentDate) + "月");
        helper.setText(R.id.day, DateUtils.getSimpleDay(item.AppointmentDate));
        helper.setText(R.id.hospitalName, item.HospitalName);
        helper.setText(R.id.DoctorName, item.DoctorName);
        helper.setText(R.id.DepartName, item.DepartmentName);
        // The tag is not read from the item, so every row shows the same text.
        helper.setText(R.id.tag, "已取消");
    }
}
