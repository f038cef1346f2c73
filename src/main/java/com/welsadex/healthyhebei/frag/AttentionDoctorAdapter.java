/*
 * Fills a row for a past registration: writes the item's id to the "regId" preference, slices the
 * appointment date into month and day views, shows the department, doctor and hospital, and
 * switches the row by judgeStatus. An evaluated row shows a star score, and an unevaluated row
 * shows a prompt to evaluate. Because the preference is written inside convert, the stored regId
 * is that of the row bound most recently.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.AttentionDoctorBeanN;
import com.welsadex.healthyhebei.utils.PreferenceUtils;

import java.util.List;

public class AttentionDoctorAdapter extends RecyclerViewHolder<AttentionDoctorBeanN> {

    public AttentionDoctorAdapter(int layoutId,  List<AttentionDoctorBeanN> datas) {
        super(layoutId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionDoctorBeanN item) {
        String regId = item.getId();
        // This runs for every bound row, so each call overwrites the value stored by the previous
        // one.
        PreferenceUtils.putString(context,"regId",regId);
        String appointmentDate = item.getAppointmentDate();

        // Fixed offsets expect a "yyyy-MM-dd..." string: 0–4 gives yyyy, 5–7 gives MM and 8–10
        // gives dd. A date shorter than ten characters throws StringIndexOutOfBoundsException, and
        // a null date throws NullPointerException.
        String y = appointmentDate.substring(0, 4);
        String m = appointmentDate.substring(5, 7);
        String d = appointmentDate.substring(8, 10);
        // The month view keeps the trailing hyphen so that it and the day view read as one date.
        helper.setText(R.id.month, y + "-" + m + "-");
        helper.setText(R.id.day, d);
        helper.setText(R.id.app_depname, item.getSectionName());
        helper.setText(R.id.app_docname, item.getDoctorName());
        helper.setText(R.id.app_hosname, item.getHospitalName());

        // judgeStatus is compared as a string. Values other than "0" and "1" change none of the
        // tag, score or prompt views.
        String judgeStatus = item.getJudgeStatus() + "";
        // Evaluated: the tag reads 已评价, the score row is shown, the prompt is hidden, and the
        // stars come from judgeStore.
        if (judgeStatus.equals("1")) {
            helper.setText(R.id.txt_tag,"已评价");
            helper.setTextColor(R.id.txt_tag, R.color.text_main);
            helper.setBackgroundResource(R.id.txt_tag, R.drawable.trant);
            helper.setVisibility(R.id.rl_score,View.VISIBLE);
            helper.setVisibility(R.id.tv_to_eva,View.GONE);

            helper.setRating(R.id.rr_score, item.getJudgeStore());
        }else if (judgeStatus.equals("0")){
            // Not evaluated yet: the tag reads 去评价 in blue on a shadow background, the score row
            // is hidden and the prompt is shown.
            helper.setText(R.id.txt_tag,"去评价");
            helper.setBackgroundResource(R.id.txt_tag, R.drawable.android_shadow);
            helper.setTextColor(R.id.txt_tag, R.color.title_blue);
            helper.setVisibility(R.id.rl_score,View.GONE);
            helper.setVisibility(R.id.tv_to_eva,View.VISIBLE);
        }


    }


}
