/*
 * Renders patient names as selectable chips: the selected one in white on a blue rounded shape,
 * the others in regular text on grey. Selection is a single stored position, and changing it
 * redraws every row.
 */
package com.welsadex.healthyhebei.adapter;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.PatientBean;

import java.util.List;

/**
 * <p/>
 * Description :就诊人适配器 <br/>
 */
public class PatientItemAdapter extends RecyclerViewHolder<PatientBean> {
    /**
     * Defaults to 0, so the first patient appears selected before any choice is made.
     */
    int selectedPosition;

    public PatientItemAdapter(int layoutResId, List<PatientBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder  helper, final PatientBean  bean) {
        // The layout position is read once and compared with selectedPosition; for example, with
        // selectedPosition 2 only the third row gets the blue shape.
        final int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_patient_item, bean.patientName);
        if (selectedPosition == position) {
            helper.setBackgroundRes(R.id.tv_patient_item,  R.drawable.shape_blue_small_corner);
            helper.setTextColorRes(R.id.tv_patient_item,  R.color.white);
        } else {
            helper.setBackgroundRes(R.id.tv_patient_item,  R.drawable.shape_grey_small_corner);


            helper.setTextColorRes(R.id.tv_patient_item,  R.color.text_reg);
        }


    }
    public void setSelectedPosition(int  position) {
        selectedPosition = position;
        notifyDataSetChanged(); //会刷新数据  重新调用convert
    }


}
