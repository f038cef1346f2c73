/*
 * Binds one order into a list row, choosing icon, service label, name and fee-state text from the
 * orderType and orderState codes. Types "inquiry_4" and "inquiry_5" are consultations with a
 * payment and refund state map. Type "1" is an accompany-visit service with its own lifecycle map,
 * and it shows or hides the pay area for each state. Any other type gets a generic icon and blank
 * labels. After the type branch, the avatar loader is chosen by type, the shared fields (title,
 * fee, hospital, section) are filled, and the cancel button is registered for clicks.
 */
package com.welsadex.healthyhebei.inquiry;

import android.text.TextUtils;
import android.view.View;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.PayedOrderBeanN;
import com.welsadex.healthyhebei.user.NUser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;

import java.util.List;

public class PayedOrderAdapter extends RecyclerViewHolder<PayedOrderBeanN> {
    /**
     * Current user, read from PreferenceUtils once when the adapter is constructed.
     */
    NUser user= PreferenceUtils.getNUser();
    public PayedOrderAdapter(int layoutResId, List<PayedOrderBeanN> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PayedOrderBeanN category) {
        // For consultations, orderState "4" shows refund succeeded, "3" refund failed, "1" free
        // consultation and "2" paid. Other states blank the label. The accompany pay area is
        // hidden, since this adapter shows it only for type "1".
        if("inquiry_4".equals(category.orderType)){
            baseViewHolder.setVisibility(R.id.rl_accompany_pay, View.GONE);
            baseViewHolder.setImageResource(R.id.iv_type,R.drawable.service1);
            baseViewHolder.setText(R.id.tv_name, category.getNurseName());
            baseViewHolder.setText(R.id.tv_inquiry_typee,"图文咨询");
            if("4".equals(category.orderState)){
                baseViewHolder.setText(R.id.tv_fee_state,"退款成功");
            }else if("3".equals(category.orderState)){
                baseViewHolder.setText(R.id.tv_fee_state,"退款失败");
            }else if("1".equals(category.orderState)){
                baseViewHolder.setText(R.id.tv_fee_state,"免费咨询");
            }else if("2".equals(category.orderState)){
                baseViewHolder.setText(R.id.tv_fee_state,"已支付");
            }else {
                baseViewHolder.setText(R.id.tv_fee_state,"");
            }
        }else if("inquiry_5".equals(category.orderType)){
            baseViewHolder.setVisibility(R.id.rl_accompany_pay, View.GONE);
            baseViewHolder.setImageResource(R.id.iv_type,R.drawable.service2);
            baseViewHolder.setText(R.id.tv_name, category.getNurseName());
            baseViewHolder.setText(R.id.tv_inquiry_typee,"视频咨询");
            if("4".equals(category.orderState)){
                baseViewHolder.setText(R.id.tv_fee_state,"退款成功");
            }else if("3".equals(category.orderState)){
                baseViewHolder.setText(R.id.tv_fee_state,"退款失败");
            }else if("1".equals(category.orderState)){
                baseViewHolder.setText(R.id.tv_fee_state,"免费咨询");
            }else if("2".equals(category.orderState)){
                baseViewHolder.setText(R.id.tv_fee_state,"已支付");
            }else {
                baseViewHolder.setText(R.id.tv_fee_state,"");
            }
        }
        else if("1".equals(category.orderType)){
            baseViewHolder.setImageResource(R.id.iv_type,R.drawable.service3);
            baseViewHolder.setText(R.id.tv_inquiry_typee,"陪诊服务");
            if(!TextUtils.isEmpty(category.getNurseName())){
                baseViewHolder.setText(R.id.tv_name, category.getNurseName());
            }else {
                baseViewHolder.setText(R.id.tv_name, "未分配医生");
            }
            // State "0" (unpaid) shows both the pay area and its go-to-pay button. State "2"
            // (paid) keeps the area but hides the button. States "1" and "3" to "6" (system
            // cancelled, assigned, in progress, completed, cancelled and refunded), and any
            // unknown state, hide both.
            if("0".equals(category.orderState)){
                baseViewHolder.setVisibility(R.id.rl_accompany_pay, View.VISIBLE);
                baseViewHolder.setVisibility(R.id.tv_goto_pay, View.VISIBLE);
                baseViewHolder.setText(R.id.tv_fee_state,"未付款");
            }else if("1".equals(category.orderState)){
                baseViewHolder.setVisibility(R.id.rl_accompany_pay, View.GONE);
                baseViewHolder.setVisibility(R.id.tv_goto_pay, View.GONE);
                baseViewHolder.setText(R.id.tv_fee_state,"系统取消");
            }else if("2".equals(category.orderState)){
                baseViewHolder.setText(R.id.tv_fee_state,"已支付");
                baseViewHolder.setVisibility(R.id.rl_accompany_pay, View.VISIBLE);
                baseViewHolder.setVisibility(R.id.tv_goto_pay, View.GONE);
            }else if("3".equals(category.orderState)){
                baseViewHolder.setVisibility(R.id.rl_accompany_pay, View.GONE);
                baseViewHolder.setText(R.id.tv_fee_state,"已分配");
                baseViewHolder.setVisibility(R.id.tv_goto_pay, View.GONE);
            }else if("4".equals(category.orderState)){
                baseViewHolder.setVisibility(R.id.rl_accompany_pay, View.GONE);
                baseViewHolder.setText(R.id.tv_fee_state,"进行中");
                baseViewHolder.setVisibility(R.id.tv_goto_pay, View.GONE);
            }else if("5".equals(category.orderState)){
                baseViewHolder.setVisibility(R.id.rl_accompany_pay, View.GONE);
                baseViewHolder.setText(R.id.tv_fee_state,"已完成");
                baseViewHolder.setVisibility(R.id.tv_goto_pay, View.GONE);
            }else if("6".equals(category.orderState)){
                baseViewHolder.setVisibility(R.id.rl_accompany_pay, View.GONE);
                baseViewHolder.setText(R.id.tv_fee_state,"已取消并退款");
                baseViewHolder.setVisibility(R.id.tv_goto_pay, View.GONE);
            }else {
                baseViewHolder.setVisibility(R.id.rl_accompany_pay, View.GONE);
                baseViewHolder.setVisibility(R.id.rl_accompany_pay, View.GONE);
                baseViewHolder.setVisibility(R.id.tv_goto_pay, View.GONE);
                baseViewHolder.setText(R.id.tv_fee_state,"");
            }
        }else {
            baseViewHolder.setVisibility(R.id.rl_accompany_pay, View.GONE);
            baseViewHolder.setText(R.id.tv_fee_state,"");
            baseViewHolder.setText(R.id.tv_name, category.getNurseName());
            baseViewHolder.setImageResource(R.id.iv_type,R.drawable.trant);
            baseViewHolder.setText(R.id.tv_inquiry_typee,"");
        }
        // Accompany orders load their avatar through loadNurseImage and all other types through
        // loadImage. With no image URL, the literal string "null" is passed to the same loader
        // instead.
        if(!TextUtils.isEmpty(category.img)){
            if ("1".equals(category.orderType)){
                baseViewHolder.loadNurseImage(R.id.civ_avatar, category.img);
            }else {
                baseViewHolder.loadImage(R.id.civ_avatar, category.img);
            }
        }else {
            if ("1".equals(category.orderType)){
                baseViewHolder.loadNurseImage(R.id.civ_avatar, "null");
            }else {
                baseViewHolder.loadImage(R.id.civ_avatar, "null");
            }
        }
        baseViewHolder.setText(R.id.tv_doctor_title, category.doctorTitle);
        // fee is appended as-is after the yuan sign, with no PriceFormatter step.
        baseViewHolder.setText(R.id.tv_fee, "￥"+category.fee);
        baseViewHolder.setText(R.id.tv_hp_name, category.getHospitalName());
        // The section-name view shows the bean's type field.
        baseViewHolder.setText(R.id.tv_section_name, category.type);
        // Only the cancel button is registered for click callbacks from this row.
        baseViewHolder.addOnClickListener(R.id.tv_cancel_order);

    }

}
