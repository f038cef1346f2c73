/*
 * Binds an evaluation bean to a row: the content text, a name masked to its first character, a
 * star score, a set of fixed label views chosen by the digits in fixedJudge, and the date part of
 * createTime. Each label is explicitly shown or hidden, and an empty fixedJudge hides the whole
 * label container. The result therefore does not depend on the views' earlier state.
 */
package com.welsadex.healthyhebei.frag;

import android.text.TextUtils;
import android.view.View;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.EvaBean;

import java.util.List;

public class EvaluationListAdapter extends RecyclerViewHolder<EvaBean> {

    public EvaluationListAdapter(int layoutId, List<EvaBean> datas) {
        super(layoutId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaBean item) {
        helper.setText(R.id.tv_judge_content, item.judgeContents);
        if (!TextUtils.isEmpty(item.PatientName)) {
            // The mask keeps the first character and adds one asterisk for each remaining
            // character. A three-character name becomes its first character plus **, and a
            // one-character name gets no asterisks.
            int length = item.PatientName.length();
            String first = item.PatientName.substring(0, 1);
            String rest = "";
            for (int i = 0; i < length - 1; i++) {
                rest += "*";
            }
            helper.setText(R.id.tv_name, first + rest);
        } else {
            // A null or empty name clears the view instead of leaving an earlier name in it.
            helper.setText(R.id.tv_name, "");
        }

        if (!TextUtils.isEmpty(item.doctorScore)) {
            // An empty score shows no stars. A non-numeric score throws.
            helper.setRating(R.id.rb_score, Float.parseFloat(item.doctorScore));
        } else {
            helper.setRating(R.id.rb_score, 0f);
        }

        // Each digit 0 to 5 found anywhere in fixedJudge switches on one label. For example,
        // "0,2,5" shows tv_intime, tv_helpful and tv_detailed and hides the other three.
        if (!TextUtils.isEmpty(item.fixedJudge)) {
            helper.setVisibility(R.id.fl_label_container, View.VISIBLE);
            if (item.fixedJudge.contains("0")) {
                helper.setVisibility(R.id.tv_intime, View.VISIBLE);

            } else {
                helper.setVisibility(R.id.tv_intime, View.GONE);

            }

            if (item.fixedJudge.contains("1")) {
                helper.setVisibility(R.id.tv_patient, View.VISIBLE);

            } else {
                helper.setVisibility(R.id.tv_patient, View.GONE);


            }
            if (item.fixedJudge.contains("2")) {
                helper.setVisibility(R.id.tv_helpful, View.VISIBLE);

            } else {
                helper.setVisibility(R.id.tv_helpful, View.GONE);

            }
            if (item.fixedJudge.contains("3")) {
                helper.setVisibility(R.id.tv_understandard, View.VISIBLE);

            } else {
                helper.setVisibility(R.id.tv_understandard, View.GONE);

            }
            if (item.fixedJudge.contains("4")) {
                helper.setVisibility(R.id.tv_simple, View.VISIBLE);

            } else {
                helper.setVisibility(R.id.tv_simple, View.GONE);

            }
            if (item.fixedJudge.contains("5")) {
                helper.setVisibility(R.id.tv_detailed, View.VISIBLE);
            } else {
                helper.setVisibility(R.id.tv_detailed, View.GONE);

            }

        } else {
            // With no fixedJudge, the container is hidden and the individual labels are not
            // touched.
            helper.setVisibility(R.id.fl_label_container, View.GONE);

        }

        // Keeps the text before the first space, so "yyyy-MM-dd HH:mm:ss" gives "yyyy-MM-dd". A
        // createTime without a space makes indexOf return -1 and substring throw, and a null
        // createTime throws NullPointerException.
        helper.setText(R.id.tv_time, item.createTime.substring(0, item.createTime.indexOf(" ")));
    }


}
