/*
 * Offers three entries, card balance, payment records and recharge records. Each opens its screen
 * only when extendInfo, read from PreferenceUtils, exists and its own flag equals 1. init reads
 * that value once, and all three handlers test it the same way.
 */
package com.welsadex.healthyhebei.frag;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.ExtendBean;
import com.welsadex.healthyhebei.ui.register.CardRechargeActivity;
import com.welsadex.healthyhebei.ui.register.PaymentRecordActivity;
import com.welsadex.healthyhebei.ui.register.RechargeRecordActivity_sw;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;

public class ExpenseListDepartmentFragment extends BaseActivity{

    ExtendBean extendInfo;

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("费用清单");
        // Read only here, so a later change to the stored value is not seen until init runs again.
        extendInfo = PreferenceUtils.getExtend();
    }

    /**
     * A null extendInfo shows the select-hospital toast. Otherwise a flag of exactly 1 opens the
     * screen, and any other value shows the not-open toast.
     */
    @OnClick(R.id.card_balance)
    void setCardBalance(){

        if(extendInfo!=null){
            if(1 == extendInfo.getIsMzLeftmoney()){
                Intent intent = new Intent(this,CardRechargeActivity.class);
                // srcTag 1 is passed only on this path, and the other two screens get no extras.
                intent.putExtra("srcTag",1);
                startActivity(intent);
            }else{
                ToastUtils.showToastSafe(this,getResources().getString(R.string.the_hospital_yet_open_function));
            }
        }else{
            ToastUtils.showToastSafe(this,getResources().getString(R.string.please_select_a_hospital));
        }
    }

    @OnClick(R.id.pey_record)
    void setPayRecord(){

        if(extendInfo!=null){
            // Same checks as setCardBalance, using the payment-record flag.
            if(1 == extendInfo.getIsMzPayPecord()){
                Intent intent = new Intent(this,PaymentRecordActivity.class);
                startActivity(intent);
            }else{
                ToastUtils.showToastSafe(this,getResources().getString(R.string.the_hospital_yet_open_function));
            }
        }else{
            ToastUtils.showToastSafe(this,getResources().getString(R.string.please_select_a_hospital));
        }

    }

    @OnClick(R.id.recharge_record)
    void setRechargeRecord(){

        if(extendInfo!=null){
            if(1 == extendInfo.getIsMzRechargeRecord()){
                Intent intent = new Intent(this,RechargeRecordActivity_sw.class);
                startActivity(intent);
            }else{
                ToastUtils.showToastSafe(this,getResources().getString(R.string.the_hospital_yet_open_function));
            }
        }else{
            ToastUtils.showToastSafe(this,getResources().getString(R.string.please_select_a_hospital));
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.manifest_expense_clinic;
    }
}
