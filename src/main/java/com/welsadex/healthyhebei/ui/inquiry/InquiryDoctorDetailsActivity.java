/*
 * Shows one doctor's profile. init reads the doctor id and hospital name from the launching Intent
 * and posts the id to a lookup service. On success, the callback parses the doctor, fills the
 * bound text views and loads the photo with Picasso. It also stores the hospital code, section
 * code and section name in fields. The dianping click opens BaseWebActivity.
 */
package com.welsadex.healthyhebei.ui.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.Doctor2Bean;
import com.welsadex.healthyhebei.ui.other.BaseWebActivity;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class InquiryDoctorDetailsActivity extends BaseActivity {

    @Bind(R.id.dd_img)
    ImageView dd_img;
    @Bind(R.id.dd_name)
    TextView dd_name;
    @Bind(R.id.dd_fensi)
    TextView dd_fensi;
    @Bind(R.id.dd_good)
    TextView dd_good;
    @Bind(R.id.dd_zhiwei)
    TextView dd_zhiwei;
    @Bind(R.id.yuyue)
    RelativeLayout yuyue;

    /**
     * The empty default is replaced in init by the Intent extra, which is null if the caller did
     * not supply one.
     */
    public String doctorId="";
    private String hospitalCode;
    private String sectionCode;
    private String hospitalName;
    private String sectionName;


    @Override
    public int getLayoutId() {

        return R.layout.activity_inquiry_doctor_details;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText(getResources().getString(R.string.my_advice));

        this.doctorId=getIntent().getStringExtra("doctorId");
        this.hospitalName=getIntent().getStringExtra("hospitalName");

        OkHttpUtils.post()
                .url("https://service.example/total/frontctest/tDoctorAction_selDoctorById.do")
                .addParams("doctorId",doctorId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only a toast is shown, and the views keep their layout
                        // defaults.
                        Toast.makeText(context, "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }


                    @Override
                    public void onResponse(String response, int id) {
                        // A null result from parseData skips every view update below.
                        String json = ResponseParser.parseData(InquiryDoctorDetailsActivity.this.context, response);
                        if (json != null) {

                            Doctor2Bean doctor = ResponseParser.getGson().fromJson(json, Doctor2Bean.class);

                            if (doctor != null) {
                                dd_name.setText(doctor.DoctorName);
                                String goodAt=doctor.GoodAt;
                                // A missing or empty GoodAt shows the placeholder "暂无" instead of
                                // leaving the text blank.
                                if (goodAt != null && goodAt.length()>0) {
                                    dd_good.setText(goodAt);
                                }else {
                                    dd_good.setText("暂无");
                                }
                                dd_zhiwei.setText(doctor.DoctorLevel);

                                // The URL path is built from the hospital code and doctor code.
                                // For example, codes H1 and D7 give .../Doctor/H1/D7.jpg.
                                Picasso.with(context)

                                        .load("http://203.0.113.10/common/img/Doctor/"+doctor.HospitalCode+"/" +doctor.DoctorCode+".jpg")

                                        .into(dd_img);
                                // These fields stay null until a response parses successfully.
                                hospitalCode=doctor.HospitalCode;
                                sectionCode=doctor.SectionCode;
                                sectionName=doctor.SectionName;
                            }

                        }

                    }
                });




    }

    @OnClick(R.id.dianping)
    void Dianping(){
        Intent intent=new Intent(context,BaseWebActivity.class);
        // The number 205 goes into the "webviewCode" extra for BaseWebActivity to read.
        intent.putExtra("webviewCode",205);
        startActivity(intent);
    }
}
