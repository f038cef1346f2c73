/*
 * Patient-data form opened with a "flag" extra. init reads the flag to pick the title, hide or
 * keep the tips row, and attach the activity as listener to both radio groups. Submitting opens
 * MyAdviceActivity. newIntent is the factory that sets the flag.
 */
package com.welsadex.healthyhebei.ui.inquiry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.utils.ToastUtils;

/**
 * 描述: 就诊资料页面
 */
public class MedicalDataActivity extends BaseActivity
        implements RadioGroup.OnCheckedChangeListener{
    /*****************************--变量--************************************************/

    @Bind(R.id.rg_medical_sex)
    RadioGroup rgSex;
    @Bind(R.id.rg_medical_Fee)
    RadioGroup rgFee;
    @Bind(R.id.rl_medical_tips)
    RelativeLayout rlTips;
    @Bind(R.id.edit_medical_patient_name)
    EditText editPatientName;
    @Bind(R.id.edit_medical_Symptom_description)
    EditText editSymptomDes;

    /**
     * Holds whatever the launching Intent supplied; InterrogationFragment passes "speed" or
     * "free".
     */
    private String flag;

    /*****************************--回调--************************************************/

    @Override
    public int getLayoutId() {
        return R.layout.activity_medical_data;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The bound views are used here, so they must already be bound when init runs.
        setupByFlag();
    }

    /*****************************--监听--************************************************/

    @OnClick(R.id.btn_medical_data_submit)
    void setSubmit() {

        // MyAdviceActivity is started with no extras.
        startActivity(new Intent(context, MyAdviceActivity.class));
    }

    /*****************************--方法--************************************************/

    /**
     * 根据flag判断设置标题
     */
    private void setupByFlag() {
        flag=getIntent().getStringExtra("flag");
        // A missing flag shows a toast and finishes the screen. The radio listeners are not
        // attached in this case.
        if (flag==null){
            ToastUtils.showToast(context,"数据错误");
            finish();
        }else {
            // Any flag other than these two keeps the default title and the tips row, but the
            // listeners are still attached.
            if (flag.equals("speed")){
                setTitleText("极速问诊");
            }else if (flag.equals("free")){
                setTitleText("填写就诊资料");
                rlTips.setVisibility(View.GONE);
            }
            rgSex.setOnCheckedChangeListener(this);
            rgFee.setOnCheckedChangeListener(this);
        }
    }

    /**
     * Building the Intent here ensures the "flag" extra that setupByFlag reads is always set.
     */
    public static Intent newIntent(Context context,String flag){
        Intent intent = new Intent(context,MedicalDataActivity.class);
        intent.putExtra("flag",flag);
        return intent;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One listener serves both groups, so the group's id decides which branch runs.
        if (group.getId()==R.id.rg_medical_sex){
            switch (checkedId){
                default:
                    break;
            }
        }else if (group.getId()==R.id.rg_medical_Fee){
            switch (checkedId){
                default:
                    break;
            }
        }
    }
}
