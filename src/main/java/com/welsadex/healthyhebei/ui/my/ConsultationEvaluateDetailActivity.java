/*
 * Shows one consultation evaluation that the launching intent passes in: doctor and section names,
 * the free text, the date part of the evaluation time, the star score and up to six fixed label
 * tags. init reads everything from the single InquiryEvaListItemBean and only sets text, rating
 * and visibility on the bound views. Nothing is fetched or saved.
 */
package com.welsadex.healthyhebei.ui.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.InquiryEvaListItemBean;
import com.welsadex.healthyhebei.ui.BaseRatingBar;
import com.welsadex.healthyhebei.ui.FlowLayout;

/**
 * 问诊评价详情
 */
public class ConsultationEvaluateDetailActivity extends BaseActivity {

    InquiryEvaListItemBean evaluation;
    @Bind(R.id.fl_label_container)
    FlowLayout fl_label_container;
    @Bind(R.id.tv_intime)
    TextView tv_intime;
    @Bind(R.id.tv_patient)
    TextView tv_patient;
    @Bind(R.id.tv_helpful)
    TextView tv_helpful;
    @Bind(R.id.tv_understandard)
    TextView tv_understandard;
    @Bind(R.id.tv_simple)
    TextView tv_simple;
    @Bind(R.id.tv_detailed)
    TextView tv_detailed;
    @Bind(R.id.info_docname)
    TextView info_docname;
    @Bind(R.id.info_hosname)
    TextView info_hosname;
    @Bind(R.id.judgeContents)//评价文本
    TextView judgeContents;
    @Bind(R.id.createTime)
    TextView createTime;
    @Bind(R.id.rb_score)
    BaseRatingBar rb_score;

    String judgeLabels;//固定的评价

    @Override
    public int getLayoutId() {
        return R.layout.cons_eva_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The intent must carry the bean under "data", because every line below reads from it
        // without a null check.
        evaluation = (InquiryEvaListItemBean) getIntent().getSerializableExtra("data");
        judgeLabels = evaluation.fixedJudge;//固定评价标签

        info_docname.setText(evaluation.doctorName);
        info_hosname.setText(evaluation.sectionName);
        judgeContents.setText(evaluation.judgeContents);

        // The time is shown only when it splits on a space into exactly two parts, and then only
        // the first part appears: "A B" shows "A". Text with no space, or with two spaces, leaves
        // createTime unchanged.
        if (!TextUtils.isEmpty(evaluation.judgeTime)) {
            String[] timeParts = evaluation.judgeTime.split(" ");
            if (timeParts.length == 2) {
                createTime.setText(timeParts[0]);
            }
        }
        // doctorScore must be numeric text: "4.5" becomes a rating of 4.5, while non-numeric text
        // makes parseFloat throw.
        if (!TextUtils.isEmpty(evaluation.doctorScore)) {
            float score = Float.parseFloat(evaluation.doctorScore);
            rb_score.setRating(score);
        }

        // Each digit 0 to 5 found anywhere in the label string turns on one tag view, and its
        // absence hides that view. For example, "0,3" shows tv_intime and tv_understandard and
        // hides the other four. A null or empty string leaves the container and tags as the layout
        // declares them.
        if (!TextUtils.isEmpty(judgeLabels)) {
            fl_label_container.setVisibility(View.VISIBLE);

            if (judgeLabels.contains("0")) {
                tv_intime.setVisibility(View.VISIBLE);
            } else {
                tv_intime.setVisibility(View.GONE);
            }
            if (judgeLabels.contains("1")) {
                tv_patient.setVisibility(View.VISIBLE);
            } else {
                tv_patient.setVisibility(View.GONE);
            }
            if (judgeLabels.contains("2")) {
                tv_helpful.setVisibility(View.VISIBLE);
            } else {
                tv_helpful.setVisibility(View.GONE);
            }
            if (judgeLabels.contains("3")) {
                tv_understandard.setVisibility(View.VISIBLE);
            } else {
                tv_understandard.setVisibility(View.GONE);
            }
            if (judgeLabels.contains("4")) {
                tv_simple.setVisibility(View.VISIBLE);
            } else {
                tv_simple.setVisibility(View.GONE);
            }
            if (judgeLabels.contains("5")) {
                tv_detailed.setVisibility(View.VISIBLE);
            } else {
                tv_detailed.setVisibility(View.GONE);
            }
        }
    }

}
