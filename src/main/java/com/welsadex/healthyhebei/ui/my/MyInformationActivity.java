/*
 * Shows the stored profile with the ID number and phone partly masked, and lets the user change
 * sex, phone and email. init reads the stored user and fills the labels. Picking a sex in the
 * dialog stores it in selectedSex and calls updateSex, which posts it to the server and saves it
 * locally only after success. Phone and email are edited on separate screens, and their results
 * are written into the labels in onActivityResult, matched by request code.
 */
package com.welsadex.healthyhebei.ui.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.user.InfoUserBean;
import com.welsadex.healthyhebei.user.NUser;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.SexSelectDialog;

/**
 * 我的信息
 */

public class MyInformationActivity extends BaseActivity {
    @Bind(R.id.tv_my_information_name)
    TextView tvRealName;//姓名
    @Bind(R.id.tv_my_information_id_number)
    TextView tvIDNumber;//身份证号
    @Bind(R.id.tv_my_information_sex)
    TextView tvSex;//性别
    @Bind(R.id.tv_my_information_phone_number)
    TextView tvPhoneNumber;//手机号码
    @Bind(R.id.tv_my_information_phone_email)
    TextView tvEmail;//邮箱
    @Bind(R.id.tv_my_information_creat_time)
    TextView tvCreatTime;//注册时间

    /**
     * init sets this to the displayed text. A dialog pick replaces it with the dialog's value,
     * which updateSex sends and compares with "0".
     */
    private String selectedSex;

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText(getResources().getString(R.string.my_information));
        InfoUserBean user = PreferenceUtils.getUser();
        tvRealName.setText(user.getName());

        // The first 6 and last 4 characters are kept and every character between them becomes "*".
        // For example, an 18-character number shows as 6 characters, 8 stars, then 4 characters.
        if (user.getIdentityNo() != null && !user.getIdentityNo().isEmpty()) {
            StringBuilder builder = new StringBuilder();
            builder.reverse();
            for (int i = 0; i < user.getIdentityNo().length() - 10; i++) {
                builder.append("*");
            }
            tvIDNumber.setText(user.getIdentityNo().substring(0, 6) + builder.toString() + user.getIdentityNo().substring(user.getIdentityNo().length() - 4));
        }
        // Here "1" means "女"; any other value, including null, means "男".
        if ("1".equals(user.getSex())) {
            selectedSex = "女";
        } else {
            selectedSex = "男";
        }
        tvSex.setText(selectedSex);
        // The first 3 and last 4 digits are kept around four fixed stars. An 11-digit number shows
        // as "138****1234"-style text, hiding the middle four digits.
        if (user.phone != null && !user.phone.isEmpty()) {
            tvPhoneNumber.setText(user.phone.substring(0, 3) + "****" + user.phone.substring(user.phone.length() - 4));
        }
        tvEmail.setText(user.getEmail());
        String createTime = DateUtils.formatDate(user.getCreateTime());
        // If formatDate returns null or empty text, the raw stored time is shown instead.
        if(createTime!=null&&!TextUtils.isEmpty(createTime)){
            tvCreatTime.setText("注册时间: "+DateUtils.formatDate(user.getCreateTime()));
        }else{
            tvCreatTime.setText("注册时间: "+user.getCreateTime());
        }
    }

    @OnClick(R.id.relative_my_information_sex)
    void resetSex() {
        SexSelectDialog.SexSelectBuilder builder = new SexSelectDialog.SexSelectBuilder(this)
                .setListener(new SexSelectDialog.SexSelectBuilder.SexSelectListener() {
                    @Override
                    public void onSelected(String content) {
                        selectedSex = content;
                        updateSex();
                    }
                });
        // The dialog width is set to 5/7 of the screen width before it is shown. With integer
        // math, 1080 px becomes 5400 / 7 = 771 px.
        int width = getResources().getDisplayMetrics().widthPixels;
        Dialog dialog = builder.build();
        dialog.getWindow().setLayout(width * 5 / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    @OnClick(R.id.relative_my_information_phone_number)
    void setPhoneNumber() {
        // Request code 1 here and 2 in setEmail decide which label onActivityResult updates.
        startActivityForResult(new Intent(this, MyPhoneActivity.class), 1);
    }

    @OnClick(R.id.relative_my_information_email)
    void setEmail() {
        startActivityForResult(new Intent(context, MyEmailActivity.class), 2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_information;
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without data is ignored. The result code is not checked, so any returned data
        // updates its label.
        if(data==null){
            return;
        }
        switch (requestCode){
            case 1:
                // The phone is masked the same way as in init. A missing or empty phone leaves the
                // label as it was.
                if(data.getStringExtra("phone")!=null&&!data.getStringExtra("phone").isEmpty())
                tvPhoneNumber.setText(data.getStringExtra("phone").substring(0,3)+"****"+data.getStringExtra("phone").substring(data.getStringExtra("phone").length()-4));
                break;
            case 2:
                tvEmail.setText(data.getStringExtra("email"));
                break;
        }
    }

    private void updateSex() {
        showLoading();
        // The value is sent under "sex" with an "_int" suffix, so "0" is sent as "0_int". The
        // label and stored profile change only when the request succeeds.
        buildPostRequest("hebHealthyApp.app.sysuser.updateInfo", "sex", selectedSex+"_int")
                .execute(new JsonResponseCallback<BBean<String>>() {
                    @Override
                    public void onSuccess(Response<BBean<String>> response) {
                        hideLoading();
                        // The stored profile takes the new sex, so this screen and the "My" tab
                        // show it the next time they read it.
                        InfoUserBean info = PreferenceUtils.getUser();
                        info.sex = selectedSex;
                        PreferenceUtils.saveUser(info);
                        // "0" shows "男" and any other value shows "女". Both branches write the
                        // stored NUser back under "my_user" without changing it.
                        if(selectedSex.equals("0")) {
                            tvSex.setText("男");
                            NUser user=PreferenceUtils.getNUser();
                            String nUserJson = ResponseParser.getGson().toJson(user);
                            PreferenceUtils.putString(context, "my_user", nUserJson);
                        }else{
                            tvSex.setText("女");
                            NUser user=PreferenceUtils.getNUser();
                            String nUserJson = ResponseParser.getGson().toJson(user);
                            PreferenceUtils.putString(context, "my_user", nUserJson);
                        }

                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any toast still showing is cancelled as the screen pauses.
        ToastUtils.cancelToast();
    }
}
