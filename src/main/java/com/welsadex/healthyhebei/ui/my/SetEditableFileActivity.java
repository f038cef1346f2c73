/*
 * Edits one numeric health-file value, height or weight, chosen by the progress_step extra, and
 * saves it to the server before returning it to the caller. init reads the extras and sets the
 * labels, unit and any prefilled text. nextStep takes the trimmed input and either closes the
 * screen when it is empty or hands it to saveField. saveField posts the value under "height" or
 * "weight" and, on success, sets RESULT_OK with progress_step and params so the launching screen
 * can update.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.HealthyFileBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;

public class SetEditableFileActivity extends BaseActivity {

    @Bind(R.id.tv_subject)
    TextView tv_subject;
    @Bind(R.id.tv_step)
    TextView tv_step;
    @Bind(R.id.tv_unit)
    TextView tv_unit;
    @Bind(R.id.tv_next_step)
    TextView tv_next_step;
    @Bind(R.id.et_description)
    EditText et_description;

    Intent intent;
    int userId;
    /**
     * Supplies the record id in saveField. When it is null or its id is -1, no id is sent.
     */
    HealthyFileBeanN bean;
    String content;

    // 0: 身高, 1: 体重
    int progressStep = 0;

    @Override
    public void init(Bundle savedInstanceState) {
        intent = getIntent();
        bean = (HealthyFileBeanN) intent.getSerializableExtra("bean");
        content = intent.getStringExtra("contentStr");
        userId = intent.getIntExtra("userId", 0);
        // Only steps 0 and 1 get labels in the switch; any other value keeps the layout's own
        // texts.
        progressStep = intent.getIntExtra("progress_step", 0);

        switch (progressStep) {
            case 0:
                progressStep = 0;
                tv_subject.setText("身高");
                setTitleText("身高");
                tv_unit.setText("CM");
                et_description.setHint("请输入身高");
                break;
            case 1:
                progressStep = 1;
                tv_subject.setText("体重");
                setTitleText("体重");
                tv_unit.setText("KG");
                et_description.setHint("请输入体重");
                break;
        }

        if (!TextUtils.isEmpty(content)) {
            et_description.setText(content);
            // Places the cursor after the prefilled text so typing appends to it.
            et_description.setSelection(et_description.getText().length());
        }

        // The step is shown one-based out of 12; for example, step 1 (weight) shows "2/12".
        tv_step.setText((progressStep + 1) + "/12");
    }

    @OnClick(R.id.tv_next_step)
    void nextStep() {
        String desc = et_description.getText().toString().trim();
        // Empty or whitespace-only input closes the screen without setResult, so the caller
        // receives RESULT_CANCELED and nothing is posted.
        if (TextUtils.isEmpty(desc))
            finish();
        else
            saveField(progressStep == 0 ? "height" : "weight", desc);

    }

    private void saveField(String key, final String value) {
        showLoading();
        // With a known record id the update names it through "id"; otherwise only the key and
        // value are posted.
        if (bean != null && bean.id != -1) {
            buildPostRequest("hebHealthyApp.app.tAppointment.updateHealthyfile",
                    "id", bean.id + "", key, value)
                    .execute(new JsonResponseCallback<BBean<String>>() {
                        @Override
                        public void onSuccess(Response<BBean<String>> result) {
                            hideLoading();
                            showToastThenCallback("更新成功", new ToastCallback() {
                                @Override
                                public void run() {
                                    // The toast callback can run after the screen has started
                                    // closing, and this check skips setting a result in that case.
                                    if (!isFinishing()) {
                                        Intent intent = new Intent();
                                        // Returns which step was edited and the trimmed value as
                                        // saved, under "params".
                                        intent.putExtra("progress_step", progressStep);
                                        intent.putExtra("params", value);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }
                            });
                        }
                    });
        } else {
            buildPostRequest("hebHealthyApp.app.tAppointment.updateHealthyfile", key, value)
                    .execute(new JsonResponseCallback<BBean<String>>() {
                        @Override
                        public void onSuccess(Response<BBean<String>> result) {
                            hideLoading();
                            showToastThenCallback("更新成功", new ToastCallback() {
                                @Override
                                public void run() {
                                    if (!isFinishing()) {
                                        Intent intent = new Intent();
                                        intent.putExtra("progress_step", progressStep);
                                        intent.putExtra("params", value);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }
                            });
                        }
                    });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.info_set_file_numeric;
    }

}
