/*
 * Shows one step of a 12-step health-file editor and saves that step's answer. The step number
 * from the intent picks a server field key, the title and hint texts, and a set of tappable labels
 * from a string array. Tapped labels build up selectedLabels, each followed by "、". On next step,
 * the labels plus the typed text are posted as the value of that key, with the record id added
 * when bean has one. After a successful save the step and the saved text are returned through
 * setResult and the screen closes; an empty entry just closes it.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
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
import com.welsadex.healthyhebei.ui.FlowLayout;

public class SetMixedFileActivity extends BaseActivity {

    @Bind(R.id.tv_subject)
    TextView tv_subject;
    @Bind(R.id.tv_subject_description)
    TextView tv_subject_description;
    @Bind(R.id.tv_step)
    TextView tv_step;
    @Bind(R.id.tv_next_step)
    TextView tv_next_step;
    @Bind(R.id.et_description)
    EditText et_description;
    /**
     * The record passed in by the caller; it is null or has id -1 when no "id" parameter should be
     * sent.
     */
    HealthyFileBeanN bean;
    int userId;
    Intent intent;
    /**
     * Text saved earlier for this step, used to prefill the edit box.
     */
    String contentStr;
    /**
     * Selected label texts in tap order, each followed by "、"; it starts empty so concatenation in
     * nextStep yields just the typed text when nothing is tapped.
     */
    String selectedLabels = "";
    /**
     * Drives the subject texts, the label set and the counter; it defaults to 0 when the extra is
     * missing.
     */
    int progressStep = 0;
    /**
     * Final text to send; saveContent's success callback reads it to return it to the caller.
     */
    private String content;
    /**
     * Name of the server field for this step; it stays empty when progressStep is outside 2 to 11.
     */
    String subjectKey = "";

    @Override
    public int getLayoutId() {
        return R.layout.info_set_file_str;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        intent = getIntent();
        bean = (HealthyFileBeanN) intent.getSerializableExtra("bean");
        userId = intent.getIntExtra("userId", 0);
        progressStep = intent.getIntExtra("progress_step", 0);
        contentStr = intent.getStringExtra("contentStr");

        // A step outside 2 to 11 matches no case, so the texts keep their layout defaults and
        // subjectKey stays empty.
        switch (progressStep) {
            case 2:
                subjectKey = "marriage";
                tv_subject.setText("婚姻状况");
                setTitleText("婚姻状况");
                et_description.setHint("可输入补充你的个人习惯");
                tv_subject_description.setText("(可从常见标签中选择)");
                break;
            case 3:
                subjectKey = "smokingStatus";
                tv_subject.setText("吸烟状况");
                setTitleText("吸烟状况");
                et_description.setHint("可输入补充你的个人习惯");
                tv_subject_description.setText("(可从常见标签中选择)");
                break;
            case 4:
                subjectKey = "drinkingStatus";
                tv_subject.setText("饮酒");
                setTitleText("饮酒");
                et_description.setHint("可输入补充你的个人习惯");
                tv_subject_description.setText("(可从常见标签中选择)");
                break;
            case 5:
                subjectKey = "anamnesis";
                tv_subject.setText("既往病史");
                setTitleText("既往病史");
                et_description.setHint("可输入补充你的既往病史");
                tv_subject_description.setText("(含现病史和既往病史)");
                break;
            case 6:
                subjectKey = "familyHistory";
                tv_subject.setText("家族病史");
                setTitleText("家族病史");
                et_description.setHint("可输入补充你的家族病史");
                tv_subject_description.setText("(父母亲、兄弟姐妹、祖父祖母)");
                break;
            case 7:
                subjectKey = "longTermMedication";
                tv_subject.setText("长期用药");
                setTitleText("长期用药");
                et_description.setHint("可输入补充你的长期服用药物");
                tv_subject_description.setText("(连续用药6个月、平均每日一次及以上)");
                break;
            case 8:
                subjectKey = "foodAllergy";
                tv_subject.setText("食物和接触物过敏");
                setTitleText("食物和接触物过敏");
                et_description.setHint("可输入补充你的食物和接触物过敏");
                tv_subject_description.setText("(可从常见标签中选择)");
                break;
            case 9:
                subjectKey = "operation";
                tv_subject.setText("手术和外伤");
                setTitleText("手术和外伤");
                et_description.setHint("可输入补充你的手术和外伤情况");
                tv_subject_description.setText("(可从常见标签中选择)");
                break;
            case 10:
                subjectKey = "drugAllergy";
                tv_subject.setText("药物过敏");
                setTitleText("药物过敏");
                et_description.setHint("可输入补充你的药物过敏");
                tv_subject_description.setText("(可从常见标签中选择)");
                break;
            case 11:
                subjectKey = "otherLifestyle";
                tv_subject.setText("其他生活方式");
                setTitleText("其他生活方式");
                et_description.setHint("可输入补充你的个人习惯");
                tv_subject_description.setText("(可从常见标签中选择)");
                break;
        }
        if (!TextUtils.isEmpty(contentStr)) {
            et_description.setText(contentStr);
            // Moves the cursor to the end so further typing appends to the prefilled text.
            et_description.setSelection(et_description.getText().length());
        }

        // The addition runs before the string join, so step 3 shows "4/12", not "31/12".
        tv_step.setText(progressStep + 1 + "/12");
        setupLabels(progressStep);

    }

    @OnClick(R.id.tv_next_step)
    void nextStep() {
        // Labels come first, then typed text. For example, labels "A、B、" with typed "C" give
        // "A、B、C", and with nothing typed give "A、B、".
        content = selectedLabels + et_description.getText().toString();
        if (TextUtils.isEmpty(content)) {//如果都没填，什么都不需要做
            finish();
        } else {
            // content is non-empty here, so length - 1 is at least 0.
            String lastWord = content.substring(content.length() - 1, content.length());

            // drop a trailing label separator
            if ("、".equals(lastWord)) {
                // Only one trailing separator is removed, turning "A、B、" into "A、B".
                content = content.substring(0, content.length() - 1);
            }
            saveContent(userId, content);
        }
    }

    private void setupLabels(int type) {
        FlowLayout container = this.findViewById(R.id.fl_label_container);
        // Starts empty so a step with no matching case shows no labels.
        String[] labels = new String[0];
        switch (type) {
            case 2:
                labels = getResources().getStringArray(R.array.marry);
                break;
            case 3:
                labels = getResources().getStringArray(R.array.smoke);
                break;
            case 4:
                labels = getResources().getStringArray(R.array.drink);
                break;
            case 5:
                labels = getResources().getStringArray(R.array.history_disease);
                break;
            case 6:
                labels = getResources().getStringArray(R.array.clan_disease);
                break;
            case 7:
                labels = getResources().getStringArray(R.array.longterm_medical);
                break;
            case 8:
                labels = getResources().getStringArray(R.array.allergy);
                break;
            case 9:
                labels = getResources().getStringArray(R.array.surgery);
                break;
            case 10:
                labels = getResources().getStringArray(R.array.medical_allergy);
                break;
            case 11:
                labels = getResources().getStringArray(R.array.other_life);
                break;

        }
        // Clearing first keeps repeated calls from stacking duplicate labels.
        container.removeAllViews();
        for (String labelText : labels) {
            TextView label = createLabelView(labelText);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips the selected state. The text turns white when selected and
                    // returns to text_reg when not.
                    label.setSelected(!label.isSelected());
                    if (label.isSelected()) {
                        label.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        label.setTextColor(getResources().getColor(R.color.text_reg));
                    }
                    String newLabelStr = label.getText().toString() + "、";
                    // A label's first tap appends it and its second tap removes it. For example,
                    // tapping A, then B, then A again leaves "B、".
                    if (selectedLabels.contains(newLabelStr)) {
                        selectedLabels = selectedLabels.replaceAll(newLabelStr, "");
                    } else {
                        selectedLabels += newLabelStr;
                    }
                }
            });
            container.addView(label);
        }
    }

    /**
     * Builds an unselected label with 16sp text and 20dp by 5dp padding, coloured like the off
     * state of the click handler.
     */
    private TextView createLabelView(String labelName) {
        TextView labelView = new TextView(this);
        labelView.setText(labelName);
        labelView.setTextColor(getResources().getColor(R.color.text_reg));
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        labelView.setPadding((int) dpToPx(20), (int) dpToPx(5), (int) dpToPx(20), (int) dpToPx(5));
        labelView.setBackgroundResource(R.drawable.select_whiteblue_rounded_corner);
        return labelView;
    }

    private float dpToPx(float dp) {
        // Scales by screen density; on a density of 2, 20dp becomes 40px, and callers truncate the
        // result to int.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void saveContent(int userId, String content) {
        // hideLoading is called only in onSuccess below.
        showLoading();
        // The two branches differ only in whether an "id" / bean.id pair is sent before the
        // subject key and its text.
        if (bean == null || bean.id == -1) {
            buildPostRequest("hebHealthyApp.app.tAppointment.updateHealthyfile", subjectKey, content).execute(new JsonResponseCallback<BBean<String>>() {
                @Override
                public void onSuccess(Response<BBean<String>> baseBean) {
                    hideLoading();
                    showToastThenCallback("更新成功", new ToastCallback() {
                        @Override
                        public void run() {
                            // The check stops the result and finish from running again if the
                            // activity is already closing by the time the toast callback fires.
                            if (!isFinishing()) {
                                Intent data = new Intent();
                                data.putExtra("progress_step", progressStep);
                                // The caller receives the step number and the trimmed text under
                                // "progress_step" and "params".
                                data.putExtra("params", content);
                                setResult(RESULT_OK, data);
                                finish();
                            }
                        }
                    });
                }
            });
        } else {
            // bean.id is sent as a string to match the other string parameters.
            buildPostRequest("hebHealthyApp.app.tAppointment.updateHealthyfile", "id", bean.id + "", subjectKey, content).execute(new JsonResponseCallback<BBean<String>>() {
                @Override
                public void onSuccess(Response<BBean<String>> baseBean) {
                    hideLoading();
                    showToastThenCallback("更新成功", new ToastCallback() {
                        @Override
                        public void run() {
                            // Same result handling as the first branch, so the caller sees no
                            // difference between the two requests.
                            if (!isFinishing()) {
                                Intent data = new Intent();
                                data.putExtra("progress_step", progressStep);
                                data.putExtra("params", content);
                                setResult(RESULT_OK, data);
                                finish();
                            }
                        }
                    });
                }
            });
        }
    }

}
