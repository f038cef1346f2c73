/*
 * Renders an appointment bean as a list row with a hyphen-joined date, the doctor and department
 * names, and a colored status tag. The tag text depends first on clinicState. For state 1 with
 * mustPay equal to 1 it also depends on payState. Any combination that matches no branch sets
 * nothing on the tag.
 */
package com.welsadex.healthyhebei.frag;

import android.text.TextUtils;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.AppointBeanN;
import com.welsadex.healthyhebei.utils.DateUtils;

import java.util.List;

public class AppointmentAdapter extends RecyclerViewHolder<AppointBeanN> {

    public AppointmentAdapter(int layoutId, List<AppointBeanN> datas) {
        super(layoutId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppointBeanN item) {
        // Year, month and day each come from DateUtils and are joined with "-". The first call
        // reads the getter and the other two read the appointmentDate field directly.
        helper.setText(R.id.month, DateUtils.getYear(item.getAppointmentDate()) + "-" + DateUtils.getMonth(item.appointmentDate) + "-"
                + DateUtils.getDay(item.appointmentDate));
        helper.setText(R.id.DoctorName, item.doctorName);
        helper.setText(R.id.DepartName, item.sectionName);
        String payState = item.payState;//1 待付款 2已预约 3退款成功 4退款失败
        // mustPay is an int flag, and only the value 1 counts as payment being required.
        boolean mustPay = item.mustPay == 1;
        // clinicState is turned into a string so it can be compared with "1", "4" and "2". Any
        // other value leaves the tag's text and color as they were.
        String state = item.clinicState + "";
        if (state.equals("1")) {
            if (mustPay) {
                // When payment is required, payState 1 (awaiting payment) and 4 (refund failed)
                // show in orange, and 2 (booked) and 3 (refunded) show in the confirmed color. An
                // empty or unlisted payState sets nothing.
                if (!TextUtils.isEmpty(payState)) {
                    if ("1".equals(payState)) {
                        helper.setTextColor(R.id.tag, R.color.orange);
                        helper.setText(R.id.tag, "待付款");
                    } else if ("2".equals(payState)) {
                        helper.setTextColor(R.id.tag, R.color.main_ress_ok);
                        helper.setText(R.id.tag, "已预约");
                    } else if ("3".equals(payState)) {
                        helper.setTextColor(R.id.tag, R.color.main_ress_ok);
                        helper.setText(R.id.tag, "退款成功");
                    } else if ("4".equals(payState)) {
                        helper.setTextColor(R.id.tag, R.color.orange);
                        helper.setText(R.id.tag, "退款失败");
                    }
                }
            } else {
                // Without required payment, an active appointment is always tagged as booked.
                helper.setTextColor(R.id.tag, R.color.main_ress_ok);
                helper.setText(R.id.tag, "已预约");
            }

        } else if (state.equals("4")) {
            // State 4 means ended and is shown in black. State 2 below means cancelled and is
            // shown in dark gray.
            helper.setTextColor(R.id.tag, R.color.black);
            helper.setText(R.id.tag, "已结束");
        } else if (state.equals("2")) {
            helper.setTextColor(R.id.tag, R.color.text_dark_gray);
            helper.setText(R.id.tag, "已取消");
        }
    }


}
