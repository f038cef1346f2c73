/*
 * Shows the details of one appointment registration in two passes. init first fills the views from
 * a serialized record and string extras passed in the intent. It then posts a detail request keyed
 * by that record's id. The success callback overwrites the same views with the server's data and
 * decides which payment, status and fee rows stay visible. Both passes write the shared patient
 * fields, and the callback replaces their values.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.AppointDetailBeanN;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.MyReg2BeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.utils.PriceFormatter;

public class MyRegDetailsActivity extends BaseActivity {

    @Bind(R.id.rl_pay_state)
    RelativeLayout ll_pay_state;
    @Bind(R.id.name)
    TextView patientName;
    @Bind(R.id.cardno)
    TextView cardNumber;
    @Bind(R.id.tv_patient_cardtype)
    TextView tv_patient_cardtype;
    @Bind(R.id.hospitalName)
    TextView hospitalName;
    @Bind(R.id.departName)
    TextView departName;
    @Bind(R.id.DoctorName)
    TextView DoctorName;
    @Bind(R.id.date)
    TextView date;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.pay_state)
    TextView pay_state;
    @Bind(R.id.state)
    TextView state;
    @Bind(R.id.guahaofei)
    TextView guahaofei;
    @Bind(R.id.rl_registfee)
    RelativeLayout rl_registfee;
    @Bind(R.id.rl_paystate)
    RelativeLayout rl_paystate;
    @Bind(R.id.tv_examine_fee)
    TextView tv_examine_fee;


    /**
     * Record from the intent. The callback still reads its section name and appointment state,
     * while the other rows come from the server bean.
     */
    private MyReg2BeanN myReg;

    private String patientNameValue;
    /**
     * These three hold intent extras until the callback replaces them with server values.
     */
    String cardType;
    String cardNo;
    String patientId;

    /**
     * Decides whether init appends the default marker to the name. The callback appends the marker
     * regardless of this flag.
     */
    boolean showDefaultSuffix = true;


    @Override
    public int getLayoutId() {
        return R.layout.rec_registers_itemdetail;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText(getResources().getString(R.string.reg_details));
        myReg = (MyReg2BeanN)getIntent().getSerializableExtra("myreg2javabean");
        patientNameValue =  myReg.getPatientName();
        Intent intent = getIntent();
        cardType = intent.getStringExtra("cardtype");
        cardNo = intent.getStringExtra("cardnumber");
        patientId = intent.getStringExtra("patientId");
        // The avatar is set here from intent values and set again in the callback from server
        // values.
        setPatientAvatar(patientNameValue, patientId);

        if (myReg == null) return;


        tv_patient_cardtype.setText(cardType + " ");
        if (showDefaultSuffix) {
            patientName.setText(patientNameValue + "(默认)");
        }else {
            patientName.setText(patientNameValue);
        }
        departName.setText(myReg.getSectionName());
        DoctorName.setText(myReg.getDoctorName());
        date.setText(myReg.getAppointmentDate());
        // Keeps the part after the first space of each time string. A begin of "X 08:30" and an
        // end of "X 09:00" show "08:30-09:00", and a string with no space throws.
        time.setText(myReg.getBeginTime().split(" ")[1]+"-"+myReg.getEndTime().split(" ")[1]);

        // A null pay state hides the row. "1" shows the unpaid label, and any other value,
        // including an empty one, shows the paid label.
        if (myReg.getPayState() != null) {
            ll_pay_state.setVisibility(View.VISIBLE);
            if (myReg.getPayState().equals("1")) {
                pay_state.setText("未付费");
            } else {
                pay_state.setText("已付费");
            }
        } else {
            ll_pay_state.setVisibility(View.GONE);
        }
        state.setText(myReg.getAppointmentSate());


        // Only onSuccess calls hideLoading.
        showLoading();
        // The id is turned into a string by concatenation because the request takes string
        // parameters.
        buildPostRequest("hebHealthyApp.app.appointment.detail", "id", "" + myReg.getId()).execute(new JsonResponseCallback<BBean<AppointDetailBeanN>>() {
            @Override
            public void onSuccess(Response<BBean<AppointDetailBeanN>> response) {
                hideLoading();
                AppointDetailBeanN bean = response.body().data;


                patientNameValue = bean.getPatientName();
                cardType = bean.getCardType();
                cardNo = bean.getCardNo();
                // Concatenation turns the bean's patient id into the string form used for the
                // avatar.
                patientId = bean.getPatientId()+"";

                setPatientAvatar(patientNameValue, patientId);


                tv_patient_cardtype.setText(cardType + " ");
                patientName.setText(patientNameValue + "(默认)");
                cardNumber.setText(cardNo);
                hospitalName.setText(bean.getHospitalName());
                departName.setText(bean.getSectionName());
                DoctorName.setText(bean.getDoctorName());
                // Keeps only the part before the first space of the appointment date.
                date.setText(bean.getAppointmentDate().split(" ")[0]);


                 String paystate = bean.getPayState();
                // Unlike init, an empty pay state here hides the row as well as a null one.
                if (!TextUtils.isEmpty(paystate)) {
                    ll_pay_state.setVisibility(View.VISIBLE);
                    if (paystate.equals("1")) {
                        pay_state.setText("未付费");
                    } else {
                        pay_state.setText("已付费");
                    }
                }else {
                    ll_pay_state.setVisibility(View.GONE);
                }


                // The status comes from the intent record, not from the bean. An empty status
                // hides rl_paystate and leaves the state text that init set.
                String  registstatue = myReg.getAppointmentSate();

                if (!TextUtils.isEmpty(registstatue)) {
                    state.setText(registstatue);
                }else {
                    rl_paystate.setVisibility(View.GONE);
                }


                // The fee row is hidden in three cases: the raw fee is empty, the formatted fee is
                // empty, or the formatted fee equals "0.00".
                if (TextUtils.isEmpty(bean.getPayFee())) {
                    rl_registfee.setVisibility(View.GONE);
                }else {
                    String payFee = PriceFormatter.formatPrice(bean.getPayFee());
                    if (!TextUtils.isEmpty(payFee)) {
                    if ("0.00".equals(payFee)) {
                        rl_registfee.setVisibility(View.GONE);
                    }else {
                        String hosCode = bean.getHospitalCode();
                        String myDeptName = myReg.getSectionName();
                        String secCode = bean.getSectionCode();
                        // hospital 311003 labels the fee differently for its traditional Chinese medicine sections
                        if ("311003".equals(hosCode)) {
                            // Either the server's section code or the intent record's section name
                            // can select the alternate label.
                            if ("53".equals(secCode) || "52".equals(secCode)||"50".equals(secCode)||"51".equals(secCode)
                                    || "针灸科".equals(myDeptName)|| "中西医结合内科".equals(myDeptName)
                                    ||"中医内科".equals(myDeptName)||"中医外科".equals(myDeptName)){
                                tv_examine_fee.setText("中医辩证论治");
                            }else {
                                tv_examine_fee.setText("诊  察  费");
                            }
                        }else {
                            tv_examine_fee.setText("诊  察  费");
                        }
                        // Shows the raw payFee with a yen sign. The formatted value is used only
                        // for the checks above.
                        guahaofei.setText("￥" + bean.getPayFee());
                        }
                    }else {
                        rl_registfee.setVisibility(View.GONE);
                    }
                }
            }
        });

    }



}
