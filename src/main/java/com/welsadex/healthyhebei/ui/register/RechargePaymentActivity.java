/*
 * Lets the user pick a recharge type. A two-tab radio group switches between an outpatient panel
 * and an inpatient panel, and three click targets either open card recharge, show a not-available
 * toast, or open InHospitalBalanceActivity. Navigation depends on the hospital extension array
 * from BaseActivity: a null array means no hospital is chosen, and the listed entries are compared
 * with "true" and "false".
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.utils.ToastUtils;

public class RechargePaymentActivity extends BaseActivity {



    @Bind(R.id.radiogroup)
    RadioGroup radioGroup;
    @Bind(R.id.department)
    RadioButton department;
    @Bind(R.id.hospitalization)
    RadioButton hospitalization;
    @Bind(R.id.view_department)
    View view1;
    @Bind(R.id.view_hospitalization)
    View view2;
    @Bind(R.id.menzhen)
    LinearLayout menzhen;
    @Bind(R.id.zhuyuan)
    LinearLayout zhuyuan;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_payment;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initRadioGroup();
    }


    private void initRadioGroup() {
        setTitleText(getResources().getString(R.string.recharge_payment));
        // Colours and panel visibility change only when the checked tab changes, so the first
        // state comes from the layout.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // The tab underline views follow the text colour: the selected tab's view
                    // turns title blue, and the other turns white.
                    case R.id.department:
                        department.setTextColor(getResources().getColor(R.color.title_blue));
                        hospitalization.setTextColor(getResources().getColor(R.color.text_reg));
                        view1.setBackgroundResource(R.color.title_blue);
                        view2.setBackgroundResource(R.color.white);
                        menzhen.setVisibility(View.VISIBLE);
                        zhuyuan.setVisibility(View.GONE);
                        break;
                    case R.id.hospitalization:

                        department.setTextColor(getResources().getColor(R.color.text_reg));
                        hospitalization.setTextColor(getResources().getColor(R.color.title_blue));
                        view1.setBackgroundResource(R.color.white);
                        view2.setBackgroundResource(R.color.title_blue);
                        menzhen.setVisibility(View.GONE);
                        zhuyuan.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

    }

    @OnClick(R.id.card_pay)
    void setCardPay() {
        if (getHosExtend() != null) {
            if (getHosExtend()[6].equals("true")) {
                if (getHosExtend()[19].equals("false") && getHosExtend()[20].equals("false") && getHosExtend()[21].equals("false")) {
                    ToastUtils.show(context, getResources().getString(R.string.the_hospital_yet_open_function));
                } else {
                    Intent intent = new Intent(context, CardRechargeActivity.class);
                    startActivity(intent);

                }
            } else {
                ToastUtils.show(context, getResources().getString(R.string.the_hospital_yet_open_function));
            }
        } else {
            ToastUtils.show(context, "请选择医院");
        }
    }

    @OnClick(R.id.pay_pro)
    void setPayPro() {
     ToastUtils.show(context,getResources().getString(R.string.the_hospital_yet_open_function));
    }

    @OnClick(R.id.live_ready_record)
    void setLive() {
        if (getHosExtend() == null) {
            ToastUtils.show(context, "请选择医院");
        } else {
            if (getHosExtend()[11].equals("true")) {//是否支持住院充值
                if (getHosExtend()[19].equals("false") && getHosExtend()[20].equals("false") && getHosExtend()[21].equals("false")) {
                    ToastUtils.show(context, getResources().getString(R.string.the_hospital_yet_open_function));
                } else {
                    Intent intent2 = new Intent(context, InHospitalBalanceActivity.class);
                    startActivity(intent2);
                }
            } else {
                ToastUtils.show(context, getResources().getString(R.string.the_hospital_yet_open_function));

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including right after a handler above opens another screen.
        ToastUtils.cancel();
    }
}
