/*
 * Shows the details of one cancelled appointment and lets the user delete its record. init reads
 * an appointment id, a hospital label and a list position from the intent. When both strings are
 * present, loadDetail posts a detail request whose callback fills the bound views and toggles the
 * fee, payment, serial-number and voucher rows. The cancel_appoint button opens a confirmation
 * dialog; its positive button calls deleteAppoint, which posts a delete request, returns result
 * code 20 with the position and calls finish from a toast callback. OkGo requests tagged with this
 * activity are cancelled in onDestroy.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.AppointDetailBeanN;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.widget.NormalDialog;

import java.util.ArrayList;
import java.util.List;

public class DeleteAppointActivity extends BaseActivity {
    @Bind(R.id.name)
    TextView name;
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
    @Bind(R.id.state)
    TextView state;
    @Bind(R.id.serial_number)
    TextView serialNumber;//预约序号
    @Bind(R.id.yuyuexuhao_layout)
    RelativeLayout yuyuexuhao_layout;//预约序号layout
    @Bind(R.id.cardno)
    TextView cardno;
    @Bind(R.id.tv_patient_cardtype)
    TextView tv_patient_cardtype;
    @Bind(R.id.pzhao)
    TextView pzhao;
    @Bind(R.id.yuyuepzhao_layout)
    LinearLayout yuyuepzhao_layout;
    @Bind(R.id.re_regfee)
    RelativeLayout re_regfee;//挂号费

    @Bind(R.id.tv_examine_fee)
    TextView tv_examine_fee;//诊察费

    @Bind(R.id.v_yuyuexuhao_layout)
    View v_yuyuexuhao_layout;

    @Bind(R.id.v_yuyuepzhao_layout)
    View v_yuyuepzhao_layout;

    @Bind(R.id.v_fee_layout)
    View v_fee_layout;

    private String regId;/*预约ID*/
    private String hospitalLabel;
    /**
     * List position received at launch, or -1 when the intent has no such extra. It is handed back
     * unchanged in the delete result.
     */
    private int position;

    private List<AppointDetailBeanN> appointDetails = new ArrayList<>();
    /**
     * These four are written only by the detail callback, and they keep their defaults until that
     * callback succeeds.
     */
    boolean showRegNo;//是否显示凭证
    String payState;//资金结算状态
    boolean mustPay;//是否需要支付挂号费
    String regNo;

    @Override
    public int getLayoutId() {
        return R.layout.failure_appoint_itemdetail;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        setTitleText(getResources().getString(R.string.delete_reservation_record));
        regId = getIntent().getStringExtra("regId");
        hospitalLabel = getIntent().getStringExtra("hospitalName");
        position = getIntent().getIntExtra("position", -1);
        // Without an id or a hospital label no detail request is made, so the views keep the text
        // and visibility the layout gives them.
        if (regId == null || hospitalLabel == null) {
            return;
        }

        loadDetail();
    }

    @OnClick(R.id.cancel_appoint)
    void setCancelAppoint() {
        showDeleteConfirm();
    }

    private void loadDetail() {
        showLoading();
        // The detail request sends regId with "_int" appended, so "123" goes out as "123_int".
        // deleteAppoint sends regId as it is.
        buildPostRequest("hebHealthyApp.app.appointment.detail", "id", regId + "_int")
                .execute(new JsonResponseCallback<BBean<AppointDetailBeanN>>() {
                             @Override
                             public void onSuccess(Response<BBean<AppointDetailBeanN>> result) {
                                 hideLoading();
                                 AppointDetailBeanN bean = result.body().data;
                                 payState=bean.payState;
                                 mustPay = bean.getMustPay() == 1;
                                 regNo = bean.getRegNo();
                                 // Concatenating with "" turns isShowRegNo into text whatever its
                                 // type. So a value of 1 or "1" gives true, while null, 0 or "0"
                                 // give false.
                                 showRegNo = "1".equals("" + bean.isShowRegNo);

                                 //获取挂号费
                                 String payFee = bean.getPayFee();
                                 // A fee of null, "", "0.00" or "0" hides the fee row and the
                                 // v_fee_layout view. Any other text, such as "0.0" or "12.50",
                                 // shows both.
                                 if(TextUtils.isEmpty(payFee)||"0.00".equals(payFee) || "0".equals(payFee)){
                                     re_regfee.setVisibility(View.GONE);
                                     findViewById(R.id.v_fee_layout).setVisibility(View.GONE);
                                 }else{
                                     re_regfee.setVisibility(View.VISIBLE);
                                     findViewById(R.id.v_fee_layout).setVisibility(View.VISIBLE);

                                     String hosCode = bean.getHospitalCode();
                                     String sectionName = bean.getSectionName();
                                     // For hospital code 311003, the four listed section names get
                                     // the 中医辩证论治 label on the fee line. Any other section, or any
                                     // other hospital, gets 诊  察  费.
                                     if("311003".equals(hosCode)){
                                         if("中西医结合内科".equals(sectionName)||"针灸科".equals(sectionName)||"中医内科".equals(sectionName)||"中医外科".equals(sectionName)){
                                             tv_examine_fee.setText("中医辩证论治");
                                         }else{
                                             tv_examine_fee.setText("诊  察  费");
                                         }
                                     }else{
                                         tv_examine_fee.setText("诊  察  费");
                                     }

                                     TextView tv_regfee = (TextView) findViewById(R.id.tv_regfee);

                                     // The fee text is shown as received after the currency sign,
                                     // so "12.50" becomes "￥ 12.50"; no number formatting is
                                     // applied.
                                     tv_regfee.setText("￥ "+payFee);


                                 }


                                 //显示必付挂号费
                                 if(mustPay == true){
                                     findViewById(R.id.ll_mustpay_content).setVisibility(View.VISIBLE);
                                     TextView tv_fund_state = (TextView) findViewById(R.id.tv_fund_state);
                                     if(!TextUtils.isEmpty(payState)){
                                         if("1".equals(payState)){
                                             tv_fund_state.setText("未付款");
                                         }else  if("2".equals(payState)){
                                             tv_fund_state.setText("已支付");
                                         }else if("3".equals(payState)){
                                             tv_fund_state.setText("退款成功");
                                         }else if("4".equals(payState)){
                                             tv_fund_state.setText("退款失败");
                                         }
                                     }
                                 }

                                 name.setText("就诊人:  " + bean.getPatientName());
                                 setPatientAvatar(bean.getPatientName(),bean.getHisPatientId());

                                 // The hospital name comes from the intent extra, not from the
                                 // response.
                                 hospitalName.setText(hospitalLabel);

                                 departName.setText(bean.getSectionName());
                                 DoctorName.setText(bean.getDoctorName());
                                 // Only the part before the first space is shown, so "D T"
                                 // displays "D".
                                 date.setText(bean.getAppointmentDate().split(" ")[0]);
                                 tv_patient_cardtype.setText(bean.getCardType() + ":  ");

                                 // The no-card marker text replaces the type label and leaves
                                 // cardno untouched. Any other card number shows its type label
                                 // and the number. So the setText just above is either overwritten
                                 // or repeated in both branches.
                                 if("无卡预约".equals(bean.getCardNo())){
                                     tv_patient_cardtype.setText(bean.getCardNo());
                                 }else{
                                     tv_patient_cardtype.setText(bean.getCardType() + ":  ");
                                     cardno.setText(bean.getCardNo());
                                 }


                                 // Both times must contain a space, since index 1 of each split is
                                 // read. A begin of "D 08:00" and an end of "D 08:30" show
                                 // "08:00-08:30".
                                 time.setText(bean.getBeginTime().split(" ")[1] + "-" + bean.getEndTime().split(" ")[1]);
                                 // The state label is set to 已取消 whatever the response holds.
                                 state.setText("已取消");

                                 // The serial-number row and the v_yuyuexuhao_layout view are
                                 // hidden for a null field, the text "null", an empty string or
                                 // "0". Otherwise they are shown with the number.
                                 if ("null".equals(bean.serialNo) || bean.getSerialNo() == null || bean.getSerialNo().isEmpty()) {
                                     yuyuexuhao_layout.setVisibility(View.GONE);
                                     v_yuyuexuhao_layout.setVisibility(View.GONE);
                                 } else {
                                     if (bean.getSerialNo().equals("0")){
                                         yuyuexuhao_layout.setVisibility(View.GONE);
                                         v_yuyuexuhao_layout.setVisibility(View.GONE);
                                     }else {
                                         yuyuexuhao_layout.setVisibility(View.VISIBLE);
                                         v_yuyuexuhao_layout.setVisibility(View.VISIBLE);
                                         serialNumber.setText(bean.getSerialNo());
                                     }
                                 }

                                 // The voucher row follows showRegNo. When the row is shown with
                                 // an empty regNo, pzhao keeps its layout text.
                                 if (showRegNo == true) {
                                     yuyuepzhao_layout.setVisibility(View.VISIBLE);
                                     v_yuyuepzhao_layout.setVisibility(View.VISIBLE);
                                     if (!TextUtils.isEmpty(regNo)) {
                                         pzhao.setText(regNo);
                                     }
                                 } else {
                                     yuyuepzhao_layout.setVisibility(View.GONE);
                                     v_yuyuepzhao_layout.setVisibility(View.GONE);
                                 }

                             }
                         }
                );
    }


    /**
     * Builds a two-button NormalDialog. The positive button starts the delete and then dismisses;
     * the negative one only dismisses. So nothing is sent unless the user confirms.
     */
    private void showDeleteConfirm() {
        final NormalDialog.NormalDialogBuilder dialogBuilder = new NormalDialog.NormalDialogBuilder(this);
        dialogBuilder.setTitle("删除预约记录");
        dialogBuilder.setMessage("确定删除该预约记录吗?");
        dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteAppoint();

                dialog.dismiss();
            }
        });
        dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.create().show();
    }

    private void deleteAppoint() {
        showLoading();
        buildPostRequest("hebHealthyApp.app.appointment.delete", "id", regId).execute(new JsonResponseCallback<BBean<String>>() {
            @Override
            public void onSuccess(Response<BBean<String>> result) {
                hideLoading();
                // Result code 20 goes back with the launching intent plus the stored position. A
                // position of -1 is sent when none was given at launch.
                setResult(20, getIntent().putExtra("position", position));

                showToastThenCallback("删除成功", new ToastCallback() {
                    @Override
                    public void run() {
                        // The activity closes only after the toast callback runs. The isFinishing
                        // check keeps a repeated callback from calling finish a second time.
                        if (!isFinishing()) { // 防止多次调用finish方法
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

        // Cancels every OkGo request registered with this activity as its tag. A pending response
        // tagged this way is dropped rather than delivered to the views of a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }
}
