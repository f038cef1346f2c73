/*
 * Shows the signed-in user's health file and opens an editor screen for each of its twelve
 * entries. init fills name and sex from the stored user, attaches a click handler to twelve rows
 * and starts loadHealthyFile. When the load succeeds, the returned record is kept in
 * healthyFileBean and written into the labels, with "请选择" shown wherever a value is empty. A click
 * maps the row to a step number from 0 to 11 and opens an editor for that step. When an editor
 * returns, onActivityResult uses the same step number to choose which label gets the new text. The
 * step number is the only link between a row, its editor and its label, so all three switch blocks
 * must use the same numbers.
 */
package com.welsadex.healthyhebei.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.HealthyFileBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.user.NUser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;

/***
 * 健康档案--基本信息
 */

public class MyHealthyFileActivity extends BaseActivity implements View.OnClickListener {

    // 身高
    @Bind(R.id.tv_height)
    TextView tv_height;
    // 体重
    @Bind(R.id.tv_weight)
    TextView tv_weight;
    // 婚姻
    @Bind(R.id.tv_marry)
    TextView tv_marry;
    // 吸烟
    @Bind(R.id.tv_smoke)
    TextView tv_smoke;
    // 饮酒
    @Bind(R.id.tv_drink)
    TextView tv_drink;
    // 个人史
    @Bind(R.id.tv_history_disease)
    TextView tv_history_disease;
    // 家族病史
    @Bind(R.id.tv_clan_disease)
    TextView tv_clan_disease;
    // 长期使用药物
    @Bind(R.id.tv_longterm_medical)
    TextView tv_longterm_medical;
    // 食物过敏史
    @Bind(R.id.tv_allergy)
    TextView tv_allergy;
    // 手术史
    @Bind(R.id.tv_surgery)
    TextView tv_surgery;
    // 药物过敏史
    @Bind(R.id.tv_medical_allergy)
    TextView tv_medical_allergy;
    // 其他生活习惯
    @Bind(R.id.tv_other_life)
    TextView tv_other_life;
    // 姓名
    @Bind(R.id.tv_name)
    TextView tv_name;
    // 性别
    @Bind(R.id.tv_sex)
    TextView tv_sex;

    /**
     * The stored user's id, read in init. Both editor launchers pass it as the "userId" extra.
     */
    String sysUserId;

    /**
     * Sex code 1 shows "女"; any other value, including 0, shows "男". The health-file labels stay
     * empty until the asynchronous load finishes.
     */
    @Override
    public void init (Bundle savedInstanceState) {
        NUser nUser = PreferenceUtils.getNUser();
        tv_name.setText(nUser.name);
        if (1 == nUser.getSex())
            tv_sex.setText("女");
        else
            tv_sex.setText("男");
        // These twelve rows are found here rather than bound with @Bind. All of them go to
        // onClick, which tells them apart by view id.
        findViewById(R.id.rl_height).setOnClickListener(this);
        findViewById(R.id.rl_weight).setOnClickListener(this);
        findViewById(R.id.rl_marry).setOnClickListener(this);
        findViewById(R.id.rl_smoke).setOnClickListener(this);
        findViewById(R.id.rl_drink).setOnClickListener(this);
        findViewById(R.id.rl_history_disease).setOnClickListener(this);
        findViewById(R.id.rl_clan_disease).setOnClickListener(this);
        findViewById(R.id.rl_longterm_medical).setOnClickListener(this);
        findViewById(R.id.rl_allergy).setOnClickListener(this);
        findViewById(R.id.rl_surgery).setOnClickListener(this);
        findViewById(R.id.rl_medical_allergy).setOnClickListener(this);
        findViewById(R.id.rl_other_life).setOnClickListener(this);
        sysUserId = PreferenceUtils.getNUser().getSysUserId();
        // String concatenation turns a null id into the text "null" instead of throwing.
        loadHealthyFile("" + sysUserId);
    }

    /**
     * Opens the text editor for step 0 or 1. The current label goes along as the starting value
     * without its unit, e.g. "170" for "170CM". Any other step sends an empty string.
     */
    private void openEditableFile(int progress_step) {
        Intent intent = new Intent(this, SetEditableFileActivity.class);
        intent.putExtra("progress_step", progress_step);
        intent.putExtra("userId", sysUserId);
        String contentStr = "";
        switch (progress_step) {
            case 0: // 身高
                contentStr = tv_height.getText().toString().replace("CM", "");
                break;
            case 1: // 体重
                contentStr = tv_weight.getText().toString().replace("KG", "");
                break;
        }
        // The placeholder has no unit to strip, so it reaches this point unchanged and is cleared
        // here. For example, a height label of "请选择" stays "请选择" after replace("CM", "") and is
        // then sent as "".
        if ("请选择".equals(contentStr)) {
            contentStr = "";
        }
        intent.putExtra("contentStr", contentStr);
        // This is null if no load has succeeded yet. After a load that returned no data, it is an
        // empty bean with id -1.
        intent.putExtra("bean", healthyFileBean);
        // Both launchers use request code 0. onActivityResult ignores the request code and
        // dispatches on the step number the editor returns.
        startActivityForResult(intent, 0);
    }

    /**
     * Opens the mixed editor for steps 2 to 11 and passes the label text unchanged, because these
     * values carry no unit. A step outside 2 to 11 leaves contentStr empty. The extras are the
     * same four keys that openEditableFile sends.
     */
    private void openMixedFile(int progress_step) {
        Intent intent = new Intent(this, SetMixedFileActivity.class);
        intent.putExtra("progress_step", progress_step);
        String contentStr = "";
        switch (progress_step) {
            case 2: // 婚姻
                contentStr = tv_marry.getText().toString();
                break;
            case 3: // 吸烟
                contentStr = tv_smoke.getText().toString();
                break;
            case 4: // 饮酒
                contentStr = tv_drink.getText().toString();
                break;
            case 5: // 个人史
                contentStr = tv_history_disease.getText().toString();
                break;
            case 6: // 家族病史
                contentStr = tv_clan_disease.getText().toString();
                break;
            case 7: // 长期使用药物
                contentStr = tv_longterm_medical.getText().toString();
                break;
            case 8: // 食物过敏史
                contentStr = tv_allergy.getText().toString();
                break;
            case 9: // 手术史
                contentStr = tv_surgery.getText().toString();
                break;
            case 10: // 药物过敏史
                contentStr = tv_medical_allergy.getText().toString();
                break;
            case 11: // 其他生活习惯
                contentStr = tv_other_life.getText().toString();
                break;
        }
        // The placeholder is cleared so the editor opens with no starting value instead of "请选择".
        if ("请选择".equals(contentStr)) {
            contentStr = "";
        }
        intent.putExtra("contentStr", contentStr);
        intent.putExtra("userId", sysUserId);
        intent.putExtra("bean", healthyFileBean);
        startActivityForResult(intent, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.info_healthy_file;
    }

    /**
     * Height is step 0 and weight is step 1, even though the weight case comes first here. The
     * rows from marriage to other habits are steps 2 to 11, in the order onActivityResult uses. A
     * view id that is not listed does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_weight: // 体重(KG)
                openEditableFile(1);
                break;
            case R.id.rl_height: // 身高(CM)
                openEditableFile(0);
                break;
            case R.id.rl_marry: // 婚姻情况
                openMixedFile(2);
                break;
            case R.id.rl_smoke: // 吸烟状态
                openMixedFile(3);
                break;
            case R.id.rl_drink: // 饮酒状态
                openMixedFile(4);
                break;
            case R.id.rl_history_disease:// 个人史
                openMixedFile(5);
                break;
            case R.id.rl_clan_disease: // 家族病史
                openMixedFile(6);
                break;
            case R.id.rl_longterm_medical: // 长期使用药物
                openMixedFile(7);
                break;
            case R.id.rl_allergy: // 食物过敏史
                openMixedFile(8);
                break;
            case R.id.rl_surgery: // 手术史
                openMixedFile(9);
                break;
            case R.id.rl_medical_allergy: // 药物过敏史
                openMixedFile(10);
                break;
            case R.id.rl_other_life: // 其他生活习惯
                openMixedFile(11);
                break;
        }
    }

    /**
     * Starts as null and is replaced each time a load succeeds. Both editors receive it as the
     * "bean" extra.
     */
    HealthyFileBeanN healthyFileBean;
    /**
     * showLoading is called before the request, and the shown code calls hideLoading only in
     * onSuccess.
     */
    private void loadHealthyFile(String userId) {
        showLoading();
        buildPostRequest("hebHealthyApp.app.tAppointment.healthyfileInfo")
                .execute(new JsonResponseCallback<BBean<HealthyFileBeanN>>() {
                    @Override
                    public void onSuccess(Response<BBean<HealthyFileBeanN>> response) {
                        hideLoading();
                        // The response data can be null. In that case an empty bean with id -1 is
                        // used, so the label code below and any editor opened afterwards get a
                        // non-null bean.
                        healthyFileBean = response.body().data;
                        if (null == healthyFileBean) {
                            healthyFileBean = new HealthyFileBeanN();
                            healthyFileBean.setId(-1);
                        }

                        // Each of the twelve fields follows the same rule: a non-empty value is
                        // shown, and null or "" shows "请选择". Only height and weight get a unit, so
                        // height "170" becomes "170CM" and weight "60" becomes "60KG".
                        if (!TextUtils.isEmpty(healthyFileBean.height)) {
                            tv_height.setText(healthyFileBean.height + "CM");
                        } else {
                            tv_height.setText("请选择");
                        }
                        if (!TextUtils.isEmpty(healthyFileBean.weight)) {
                           tv_weight.setText(healthyFileBean.weight + "KG");
                        } else {
                            tv_weight.setText("请选择");
                        }
                        if (!TextUtils.isEmpty(healthyFileBean.marriage)) {
                            tv_marry.setText(healthyFileBean.marriage);
                        } else {
                            tv_marry.setText("请选择");
                        }
                        if (!TextUtils.isEmpty(healthyFileBean.smokingStatus)) {
                            tv_smoke.setText(healthyFileBean.smokingStatus);
                        } else {
                            tv_smoke.setText("请选择");
                        }
                        if (!TextUtils.isEmpty(healthyFileBean.drinkingStatus)) {
                            tv_drink.setText(healthyFileBean.drinkingStatus);
                        } else {
                            tv_drink.setText("请选择");
                        }
                        if (!TextUtils.isEmpty(healthyFileBean.anamnesis)) {
                            tv_history_disease.setText(healthyFileBean.anamnesis);
                        } else {
                            tv_history_disease.setText("请选择");
                        }
                        if (!TextUtils.isEmpty(healthyFileBean.familyHistory)) {
                            tv_clan_disease.setText(healthyFileBean.familyHistory);
                        } else {
                            tv_clan_disease.setText("请选择");
                        }
                        if (!TextUtils.isEmpty(healthyFileBean.longTermMedication)) {
                            tv_longterm_medical.setText(healthyFileBean.longTermMedication);
                        } else {
                            tv_longterm_medical.setText("请选择");
                        }
                        if (!TextUtils.isEmpty(healthyFileBean.foodAllergy)) {
                            tv_allergy.setText(healthyFileBean.foodAllergy);
                        } else {
                            tv_allergy.setText("请选择");
                        }
                        if (!TextUtils.isEmpty(healthyFileBean.operation)) {
                            tv_surgery.setText(healthyFileBean.operation);
                        } else {
                            tv_surgery.setText("请选择");
                        }
                        if (!TextUtils.isEmpty(healthyFileBean.drugAllergy)) {
                            tv_medical_allergy.setText(healthyFileBean.drugAllergy);
                        } else {
                            tv_medical_allergy.setText("请选择");
                        }
                        if (!TextUtils.isEmpty(healthyFileBean.otherLifestyle)) {
                            tv_other_life.setText(healthyFileBean.otherLifestyle);
                        } else {
                            tv_other_life.setText("请选择");
                        }
                    }
                });
    }

    /**
     * Only RESULT_OK reads a step and its text. If the "progress_step" extra is missing, the step
     * defaults to 0 and the height label is updated.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == Activity.RESULT_OK) {
                // 处理result
                int progress = data.getIntExtra("progress_step", 0);
                // The returned text goes into the label as it is. No unit is added here, unlike
                // the text written by loadHealthyFile.
                String _param = data.getStringExtra("params");
                switch (progress) {
                    case 0: // 身高
                        tv_height.setText(_param);
                        break;
                    case 1: // 体重
                        tv_weight.setText(_param);
                        break;
                    case 2: // 婚姻
                        tv_marry.setText(_param);
                        break;
                    case 3: // 吸烟
                        tv_smoke.setText(_param);
                        break;
                    case 4: // 饮酒习惯
                        tv_drink.setText(_param);
                        break;
                    case 5: // 个人史
                        tv_history_disease.setText(_param);
                        break;
                    case 6: // 家族病史
                        tv_clan_disease.setText(_param);
                        break;
                    case 7: // 长期使用药物
                        tv_longterm_medical.setText(_param);
                        break;
                    case 8: // 食物过敏史
                        tv_allergy.setText(_param);
                        break;
                    case 9: // 手术史
                        tv_surgery.setText(_param);
                        break;
                    case 10: // 药物过敏史
                        tv_medical_allergy.setText(_param);
                        break;
                    case 11: // 其他生活习惯
                        tv_other_life.setText(_param);
                        break;

                } // end switch
            } else if (resultCode == 20 && data != null) {
                // 处理选择的联系人返回
                String patientName = data.getStringExtra("patientName");
                String patientId = data.getStringExtra("patientId");
                String patientSex = data.getStringExtra("sex");
                // Result code 20 with data reloads the file for the returned patient id. That
                // repaints all twelve health labels and replaces healthyFileBean, but leaves the
                // name and sex labels unchanged.
                loadHealthyFile(patientId);
            } // end if
    }
}
