/*
 * Shows one examination report. Patient and exam details come from the launching intent, and the
 * hospital name and logo come from stored preferences. All of it is written into the bound text
 * and image views, and the patient's age is derived from the ID number. All of this work happens
 * in init.
 */
package com.welsadex.healthyhebei.ui.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.welsadex.healthyhebei.BaseApp;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.squareup.picasso.Picasso;

public class AccessReportInfoActivity extends BaseActivity {

    @Bind(R.id.iv_hospital_logo) ImageView iv_hospital_logo;

    @Bind(R.id.checkname) TextView name;

    @Bind(R.id.checknumber) TextView number;

    @Bind(R.id.check_modalityType) TextView check_modalityType;

    @Bind(R.id.check_ExamMethod) TextView check_ExamMethod;

    @Bind(R.id.check_ClinicDiagnose) TextView check_ClinicDiagnose;

    @Bind(R.id.checkdate) TextView checkdate;

    @Bind(R.id.check_date) TextView check_date;

    @Bind(R.id.check_doctor) TextView check_doctor;

    @Bind(R.id.check_section) TextView check_section;

    @Bind(R.id.tv_check_details_yingxiangzhenduan) TextView tvYingxiangzhenduan;

    @Bind(R.id.tv_check_name) TextView tv_check_name;

    @Bind(R.id.tv_member_sex)TextView tv_member_sex;

    @Bind(R.id.tv_age)TextView tv_age;

    @Bind(R.id.tv_subject_str)TextView tv_subject_str;

    @Bind(R.id.tv_subject)TextView tv_subject;

    String subject;

    String hospitalName;
    String sex;
    String hospitalIcon;

    @Override
    public void init(Bundle savedInstanceState) {

        setTitleText("检查结果");
        // subject chooses the card label shown, with a fixed card label used when it is absent or
        // empty.
        subject=getIntent().getStringExtra("subject");
        sex=getIntent().getStringExtra("mSex");
        if (!TextUtils.isEmpty(subject)){
            tv_subject_str.setText(subject);
        }else {
            tv_subject_str.setText("就诊卡");
        }
        hospitalName=PreferenceUtils.getString2(this,"hospitalName");
        hospitalIcon=PreferenceUtils.getString2(this,"hospitalIcon");
        tv_subject.setText(hospitalName+"检查报告单");
        // An empty icon preference is replaced by the literal "http" so that Picasso is never
        // given an empty path.
        Picasso.with(BaseApp.context).load(TextUtils.isEmpty(hospitalIcon) ? "http" : hospitalIcon).into(iv_hospital_logo);
        name.setText("姓名: "+getIntent().getStringExtra("PatientName"));
        // Only the exact string "1" gives the female label; any other value, including a missing
        // extra, gives the male label.
        if("1".equals(sex)){
            tv_member_sex.setText("性别: 女");
        }else {
            tv_member_sex.setText("性别: 男");
        }
        number.setText(getIntent().getStringExtra("healthyCard"));
        check_modalityType.setText(getIntent().getStringExtra("CheckType"));
        check_ExamMethod.setText(getIntent().getStringExtra("ExamMethod"));
        tvYingxiangzhenduan.setText(getIntent().getStringExtra("Impression"));
        check_ClinicDiagnose.setText(getIntent().getStringExtra("ClinicDiagnose"));
        // checkdate shows date and time joined by a space, while check_date further down shows the
        // date alone.
        checkdate.setText(getIntent().getStringExtra("date")+" "+getIntent().getStringExtra("time") );
        check_doctor.setText("医生: "+getIntent().getStringExtra("reqPhysician"));
        check_section.setText("科室: "+getIntent().getStringExtra("reqDepartment"));
        tv_check_name.setText("检查名称: "+getIntent().getStringExtra("position"));
        check_date.setText(getIntent().getStringExtra("date"));
        String personCode = getIntent().getStringExtra("personCode");
        // Age is a plain difference of years, and month and day are not compared. An ID of any
        // length other than 18 or 15 leaves the age view unset.
        int currentYear = Integer.parseInt(DateUtils.getCurrentYear());
        // birth year sits at a fixed position in 18- and 15-digit ID numbers
        if(personCode.length() == 18){
            // Characters 6 to 9 hold the four-digit year; for example, a birth year of 1985 with a
            // current year of 2020 gives an age of 35.
            String year = personCode.substring(6, 10);
            int age = currentYear - Integer.parseInt(year);
            tv_age.setText("年龄: "+age +"岁");
        }else if(personCode.length() == 15){
            // Only two year digits are present, so the century is fixed as 19: the digits 85
            // become 1985.
            String year="19"+personCode.substring(6, 8);
            int age = currentYear - Integer.parseInt(year);
            tv_age.setText("年龄: "+age +"岁");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.report_inspection_result;
    }
}
