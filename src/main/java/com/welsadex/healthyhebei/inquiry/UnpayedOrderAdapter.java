/*
 * Binds an unpaid order into a list row through the bean's getters, using the same type-driven
 * layout as the paid-order list. Consultation types "inquiry_4" and "inquiry_5" set icon, name and
 * type label, and set no fee-state text. Type "1" sets the accompany-service label and drives the
 * pay area and pay button from orderState. Other types get a generic icon. Avatar loading, the
 * shared text fields and registration of both the cancel and go-to-pay buttons follow.
 */
package com.welsadex.healthyhebei.inquiry;

import android.text.TextUtils;
import android.view.View;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.UnpayedOrderBeanN;

import java.util.List;

/**
 * 未支付的订单的订单列表 Adapter
 */
public class UnpayedOrderAdapter extends RecyclerViewHolder<UnpayedOrderBeanN> {
    /**
     * layoutResId is the row layout inflated for each item and data backs the rows; both go
     * straight to the base adapter.
     */
    public UnpayedOrderAdapter(int layoutResId, List<UnpayedOrderBeanN> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UnpayedOrderBeanN category) {
        // Consultation rows hide the accompany pay area.
        if("inquiry_4".equals(category.getOrderType())){
            baseViewHolder.setVisibility(R.id.rl_accompany_pay, View.GONE);
            baseViewHolder.setImageResource(R.id.iv_type,R.drawable.service1);
            baseViewHolder.setText(R.id.tv_name, category.getNurseName());
            baseViewHolder.setText(R.id.tv_inquiry_typee,"图文咨询");
        }else if("inquiry_5".equals(category.getOrderType())){
            baseViewHolder.setVisibility(R.id.rl_accompany_pay, View.GONE);
            baseViewHolder.setImageResource(R.id.iv_type,R.drawable.service2);
            baseViewHolder.setText(R.id.tv_name, category.getNurseName());
            baseViewHolder.setText(R.id.tv_inquiry_typee,"视频咨询");
        }
        else if("1".equals(category.getOrderType())){
            // The pay area is made visible first, but each orderState branch below sets it again,
            // so the state decides the final visibility.
            baseViewHolder.setVisibility(R.id.rl_accompany_pay, View.VISIBLE);
            baseViewHolder.setText(R.id.tv_inquiry_typee,"陪诊服务");
            baseViewHolder.setImageResource(R.id.iv_type,R.drawable.service3);
            if(!TextUtils.isEmpty(category.getNurseName())){
                baseViewHolder.setText(R.id.tv_name, category.getNurseName());
            }else {
                baseViewHolder.setText(R.id.tv_name, "未分配医生");
            }
            // State "0" (unpaid) shows the pay area and the go-to-pay button. "2" (paid) keeps the
            // area but hides the button. "1" and "3" to "6" (system cancelled, assigned, in
            // progress, completed, cancelled and refunded), and unknown states, hide both.
            if("0".equals(category.getOrderState())){
                baseViewHolder.setVisibility(R.id.rl_accompany_pay, View.VISIBLE);
                baseViewHolder.setVisibility(R.id.tv_goto_pay, View.VISIBLE);
                baseViewHolder.setText(R.id.tv_fee_state,"未付款");
            }else if("1".equals(category.getOrderState())){
                baseViewHolder.setVisibility(R.id.rl_accompany_pay, View.GONE);
                baseViewHolder.setVisibility(R.id.tv_goto_pay, View.GONE);
                baseViewHolder.setText(R.id.tv_fee_state,"系统取消");
            }else if("2".equals(category.getOrderState())){
                baseViewHolder.setText(R.id.tv_fee_state,"已支付");
                baseViewHolder.setVisibility(R.id.rl_accompany_pay, View.VISIBLE);
                baseViewHolder.setVisibility(R.id.tv_goto_pay, View.GONE);
            }else if("3".equals(category.getOrderState())){
                baseViewHolder.setVisibility(R.id.rl_accompany_pay, View.GONE);
                baseViewHolder.setText(R.id.tv_fee_state,"已分配");
                baseViewHolder.setVisibility(R.id.tv_goto_pay, View.GONE);
            }else if("4".equals(category.getOrderState())){
                baseViewHolder.setVisibility(R.id.rl_accompany_pay, View.GONE);
                baseViewHolder.setText(R.id.tv_fee_state,"进行中");
                baseViewHolder.setVisibility(R.id.tv_goto_pay, View.GONE);
            }else if("5".equals(category.getOrderState())){
                baseViewHolder.setVisibility(R.id.rl_accompany_pay, View.GONE);
                baseViewHolder.setText(R.id.tv_fee_state,"已完成");
                baseViewHolder.setVisibility(R.id.tv_goto_pay, View.GONE);
            }else if("6".equals(category.getOrderState())){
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
            baseViewHolder.setText(R.id.tv_inquiry_typee,"");
            baseViewHolder.setText(R.id.tv_name, category.getNurseName());
            baseViewHolder.setImageResource(R.id.iv_type,R.drawable.trant);
        }
        // Accompany orders use loadNurseImage and all other types use loadImage. An empty image
        // URL sends the literal "null" to the same loader.
        if(!TextUtils.isEmpty(category.getImg())){
            if ("1".equals(category.getOrderType())){
                baseViewHolder.loadNurseImage(R.id.civ_avatar, category.getImg());
            }else {
                baseViewHolder.loadImage(R.id.civ_avatar, category.getImg());
            }
        }else {

            if ("1".equals(category.getOrderType())){
                baseViewHolder.loadNurseImage(R.id.civ_avatar, "null");
            }else {
                baseViewHolder.loadImage(R.id.civ_avatar, "null");
            }

        }
        baseViewHolder.setText(R.id.tv_doctor_title, category.getDoctorTitle());
        // getFee is appended unformatted after the yuan sign.
        baseViewHolder.setText(R.id.tv_fee, "￥" + category.getFee());
        baseViewHolder.setText(R.id.tv_hp_name, category.getHospitalName());
        baseViewHolder.setText(R.id.tv_section_name, category.getType());
        // Both the cancel and go-to-pay buttons are registered for clicks. convert shows the pay
        // button only for accompany orders in state "0".
        baseViewHolder.addOnClickListener(R.id.tv_cancel_order);
        baseViewHolder.addOnClickListener(R.id.tv_goto_pay);

    }

}
