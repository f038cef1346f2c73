/*
 * Collects a rating and a short text review for one registration and submits them. init fills the
 * hospital, doctor and department labels from the extras, then installs the rating listener, the
 * tag listeners and a 200-character limit. Tapping a tag appends its text to the review, and
 * commit posts the trimmed text with the current score. On success the activity returns result
 * code 21 with the list position and score to its caller, and closes after a toast.
 */
package com.welsadex.healthyhebei.ui.my;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.BaseRatingBar;
import com.zhy.http.okhttp.OkHttpUtils;

public class CommitEvaluateActivity extends BaseActivity implements View.OnClickListener {
    String hospitalName;
    String doctorName;
    String regId;
    String sectionName;
    @Bind(R.id.rb_score) BaseRatingBar rb_score;
    @Bind(R.id.tv_intime) TextView tv_intime;
    @Bind(R.id.tv_patient) TextView tv_patient;
    @Bind(R.id.tv_helpful) TextView tv_helpful;
    @Bind(R.id.tv_simple) TextView tv_simple;
    @Bind(R.id.tv_detailed) TextView tv_detailed;
    @Bind(R.id.info_hosname) TextView info_hosname;
    @Bind(R.id.info_docname) TextView info_docname;
    @Bind(R.id.info_secname) TextView info_secname;
    @Bind(R.id.checkbox_im) CheckBox checkBoxIsVisit;
    @Bind(R.id.edit_commit_eva_content) EditText editEvaContent;
    /**
     * Set to 1 or 0 from the checkbox on each commit.
     */
    private String visitFlag = "0";
    private int judgeId;
    private int position;
    /**
     * Starts at 5, so a submit without touching the rating bar sends 5; afterwards it holds one
     * character taken from the last rating.
     */
    private String evaScore = "5";
    private String remark = "";
    private OkHttpUtils httpUtils = OkHttpUtils.getInstance();

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("评价详情");
        Bundle extras = getIntent().getExtras();
        // Without extras, init stops here right after the title. The labels stay empty, none of
        // the listeners or the length limit are installed, and regId stays null.
        if (null == extras) {
            return;
        }
        hospitalName = extras.getString("hos");
        sectionName = extras.getString("secname");
        doctorName = extras.getString("doname");
        regId=extras.getString("regId");
        // -1 marks a missing position or judgeId; position is echoed back to the caller unchanged.
        position = extras.getInt("position", -1);
        judgeId = extras.getInt("judgeId", -1);

        info_hosname.setText(hospitalName);
        info_docname.setText(doctorName);
        info_secname.setText(sectionName);

        rb_score.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(BaseRatingBar ratingBar, float rating) {
                // Keeps the first character of the float's text: 4.0 gives "4" and 3.5 gives "3",
                // so half stars are truncated.
                evaScore = ("" + rating).substring(0, 1);
            }
        });

        // All five tags share this activity's onClick.
        tv_intime.setOnClickListener(this);
        tv_patient.setOnClickListener(this);
        tv_simple.setOnClickListener(this);
        tv_helpful.setOnClickListener(this);
        tv_detailed.setOnClickListener(this);

        // Caps the review at 200 characters.
        editEvaContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
    }

    @OnClick(R.id.commit_evaluate)
    public void commit() {
        if (checkBoxIsVisit.isChecked()) {
            visitFlag = "1";
        } else {
            visitFlag = "0";
        }
        submitEvaluate();
    }

    private void submitEvaluate() {
        showLoading();
        // Trimmed so that leading and trailing spaces are not sent.
        String evaContent = editEvaContent.getText().toString().trim();

        // judgeType is fixed at 121 and judgeStore carries evaScore. regId is joined to an empty
        // string, so a null regId would be sent as the text null.
        buildPostRequest("hebHealthyApp.app.tAppointment.getEvaluate","id",""+regId,"judgeType","121","judgeContents",evaContent,"judgeStore",evaScore)
                .execute(new JsonResponseCallback<BBean<String>>() {
            @Override
            public void onSuccess(Response<BBean<String>> result) {
                hideLoading();
                // Returns result code 21 on the original intent, with position and the submitted
                // score added. It is set before finish, so the caller receives it.
                setResult(21,
                        getIntent().putExtra("position", position).putExtra("evaScore",
                                evaScore));
                showToastThenCallback("提交成功",new ToastCallback() {
                    @Override
                    public void run() {
                        // The toast callback can run when the activity is already closing, so
                        // finish is called only if it is not finishing.
                        if (!isFinishing()){
                            finish();
                        }
                    }
                });

            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Appends a tag's text to the review. An empty field becomes the tag text, other text gets a
     * comma plus the tag, and text already containing the tag is left alone; for example "Good"
     * plus tag "Patient" gives "Good,Patient". The cursor is moved to the end after each change.
     */
    public void onConvinientEva(View view) {
        String convinientEva = ((TextView) view).getText().toString();
        String evaContent = editEvaContent.getText().toString();
        if (TextUtils.isEmpty(evaContent)) {
            editEvaContent.setText(convinientEva);
            editEvaContent.setSelection(editEvaContent.getText().toString().length());
        } else if (!evaContent.contains(convinientEva)) {
            editEvaContent.setText(evaContent + "," + convinientEva);
            editEvaContent.setSelection(editEvaContent.getText().toString().length());
        }
    }

    @Override
    public void onClick(View v) {
        onConvinientEva(v);
        // Marks the tag selected and colours it white. Nothing here clears that, so a tapped tag
        // stays highlighted even if its text is deleted from the review.
        v.setSelected(true);
        ((TextView) v).setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_commit_evaluate;
    }
}
