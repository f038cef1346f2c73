/*
 * Lets the user bind a hospital admission number to a patient. init takes the hospital code and
 * its extension settings from intent extras or stored preferences, and onActivityResult replaces
 * them when another screen returns a chosen hospital. toSearch checks the inputs before
 * submitRecord posts the record. hospitalExtend is shared state, filled at once from preferences
 * or later by the loadExtendInfo callback, and toSearch refuses to submit until it is set. On
 * success the activity returns RESULT_OK with the patientId and closes.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.ExtendBean;
import com.welsadex.healthyhebei.bean.Hospital2Bean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;

import java.util.HashMap;

public class AddHosNumberActivity extends BaseActivity {

    @Bind(R.id.edit_add_card_card_number)EditText editHosNumber;//用户输入的住院号
    @Bind(R.id.tv_hos_Name)TextView tvHosName;//医院名字
    @Bind(R.id.tv_patient_name)TextView tv_patient_name;//就诊人姓名
    private Hospital2Bean selectedHospital;//用户选择的医院
    private String hospitalCode;
    private String hospitalName;
    private String patientId;
    private String patientName;//用户选择的就诊人姓名
    /**
     * Chooses which hospital code submitRecord sends: 2 sends the value held in hospitalCode, and
     * any other value re-reads it from preferences. It is 1 when the intent carries no flag.
     */
    private int flag=1;
    /**
     * Set only when the intent has an attReg extra; it selects the preference keys ending in att
     * in both init and submitRecord.
     */
    boolean isAttReg;
    /**
     * Null until loaded; toSearch treats null as no hospital selected.
     */
    ExtendBean hospitalExtend;
    /**
     * The intent built here carries no hospitalCode, hospitalName or attReg extra, so init falls
     * through to the hospital stored in the default preferences.
     */
    public static Intent createIntent(Context context, int flag,String patientId,String patientName)
    {
        Intent intent = new Intent(context,AddHosNumberActivity.class);
        intent.putExtra("flag",flag);
        intent.putExtra("patientId",patientId);
        intent.putExtra("patientName",patientName);

        return intent;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("添加住院号");

        if (getIntent().hasExtra("attReg"))
            isAttReg=getIntent().getBooleanExtra("attReg", false);
        flag=getIntent().getIntExtra("flag",1);

        patientName=getIntent().getStringExtra("patientName");
        tv_patient_name.setText(patientName);

        // There are three sources for the hospital, in order: the stored att preferences, then an
        // explicit hospitalCode extra, then the stored default preferences. Only the extra path
        // fetches the extension settings over the network; the other two read them from
        // preferences.
        if (isAttReg){
            hospitalExtend=PreferenceUtils.getExtendAttr();
            hospitalCode= PreferenceUtils.getString2(context,"hospitalCodeatt");
            String name=PreferenceUtils.getString2(context,"hospitalNameatt");

            tvHosName.setText(name);
        }else{
            if (getIntent().hasExtra("hospitalCode")){
                hospitalCode=getIntent().getStringExtra("hospitalCode");
                // The extension arrives asynchronously, so hospitalExtend stays null, and toSearch
                // keeps refusing, until the callback fires.
                loadExtendInfo(hospitalCode);
                String name=getIntent().getStringExtra("hospitalName");

                tvHosName.setText(name);
            }else{
                hospitalExtend=PreferenceUtils.getExtend();
                hospitalCode= PreferenceUtils.getString2(context,"hospitalCode");
                String name=PreferenceUtils.getString2(context,"hospitalName");

                tvHosName.setText(name);
            }
        }

        patientId=getIntent().getStringExtra("patientId");
    }

    @OnClick(R.id.back)
    void toBack() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no data nothing changes, so a screen closed without a pick keeps the current
        // hospital and the typed number.
        if (data == null)
            return;
        if (requestCode == 1) {
            selectedHospital = (Hospital2Bean) data.getSerializableExtra("hospitalInfo");
            tvHosName.setText(selectedHospital.hospitalName);
            hospitalCode=selectedHospital.hospitalCode;
            // Clearing the extension and the typed number before the new lookup makes toSearch
            // reject a submit until the new hospital's settings arrive, so an earlier number is
            // not sent with the new hospital.
            hospitalName=null;
            hospitalExtend=null;
            editHosNumber.getText().clear();
            loadExtendInfo(selectedHospital.hospitalCode);
        }
    }

    /**
     * Posts the hospital code and stores the returned extension in hospitalExtend. A null code
     * skips both the request and the loading indicator; otherwise loading is shown before the
     * request and hidden in onSuccess.
     */
    private void loadExtendInfo(String hospitalCode){
        if (hospitalCode==null) return;

        showLoading();
        buildPostRequest("hebHealthyApp.app.baseHospitalInfo.getHospitalExtendByHospitalCode","hospitalCode",hospitalCode).execute(new JsonResponseCallback<BBean<ExtendBean>>() {
            @Override
            public void onSuccess(Response<BBean<ExtendBean>> response) {
                hideLoading();
                hospitalExtend=response.body().data;
            }
        });
    }

    /**
     * The checks run in order and stop at the first failure with a toast: extension loaded,
     * hospital allows binding by admission number, hospital name shown, number typed. Example:
     * with the extension loaded but isIsAddHospitalizedOnlyNum false, the user sees the
     * not-supported toast even though a number is typed.
     */
    @OnClick(R.id.btn_inspect_search)
    void toSearch() {
        if (hospitalExtend==null){
            ToastUtils.showToastSafe(context,"请选择医院");
            return;
        }

        if (!hospitalExtend.isIsAddHospitalizedOnlyNum()){
            ToastUtils.showToastSafe(context,"该医院暂不支持绑定住院号");
            return;
        }

        if (tvHosName.getText().toString().isEmpty()){
            ToastUtils.showToastSafe(context,"请选择医院");
            return ;
        }

        // The check uses the trimmed text, the same value that is sent.
        if(editHosNumber.getText().toString().trim().isEmpty()){
            ToastUtils.showToastSafe(context,"请输入您的住院号");
            return;
        }
        submitRecord();

    }
    /**
     * Both branches post the same method with the same fields: hospitalCode, patientId with _int
     * appended, and the trimmed number. They differ only in where hospitalCode comes from.
     */
    private void submitRecord(){
        new HashMap<>();
        showLoading();
        if (flag==2){
            // With flag 2, the code set in init or by the hospital picked in onActivityResult is
            // sent as it is.
            buildPostRequest("hebHealthyApp.app.hospitalizedRecord.addHospitalizedRecord",
                    "hospitalCode",hospitalCode,
                    "patientId",patientId+"_int",
                    "hospitalizedOnlyNum",editHosNumber.getText().toString().trim())
                    .execute(new JsonResponseCallback<BBean<String>>() {
                        @Override
                        public void onSuccess(Response<BBean<String>> response) {
                            hideLoading();
                            // The result is set only once the toast callback runs, and the
                            // isFinishing check skips setResult and finish when the activity is
                            // already closing.
                            showToastThenCallback("添加成功", new ToastCallback() {
                                @Override
                                public void run() {
                                    if (!isFinishing()) {
                                        Intent intent=new Intent();
                                        // The caller gets back the same patientId it passed in.
                                        intent.putExtra("patientId",patientId);
                                        setResult(RESULT_OK,intent);
                                        finish();
                                    }
                                }
                            });

                        }
                    });
        }else{
            // On this path hospitalCode is replaced by the stored code before sending, with "0"
            // when nothing is stored. A hospital picked in onActivityResult therefore does not
            // reach this request.
            if (isAttReg){
                hospitalCode= PreferenceUtils.readString(context,"hospitalCodeatt","0");
            }else{
                hospitalCode= PreferenceUtils.readString(context,"hospitalCode","0");
            }
            buildPostRequest("hebHealthyApp.app.hospitalizedRecord.addHospitalizedRecord",
                    "hospitalCode",hospitalCode,
                    "patientId",patientId+"_int",
                    "hospitalizedOnlyNum",editHosNumber.getText().toString().trim())
                    .execute(new JsonResponseCallback<BBean<String>>() {
                        @Override
                        public void onSuccess(Response<BBean<String>> response) {
                            hideLoading();
                            showToastThenCallback("添加成功", new ToastCallback() {
                                @Override
                                public void run() {
                                    if (!isFinishing()) {
                                        Intent intent=new Intent();
                                        intent.putExtra("patientId",patientId);
                                        setResult(RESULT_OK,intent);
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
        // This layout must hold every id the view binder looks up, or binding fails.
        return R.layout.activity_add_hos_number;
    }
}
