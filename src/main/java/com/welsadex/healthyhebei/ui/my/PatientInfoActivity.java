/*
 * Shows one patient's details and lets the user manage that patient's cards. The patient id and
 * the caller's list indexes come from the intent extras. loadPatient fills the text fields and the
 * default marker from the first returned record. Two collapsible sections, clinic cards and
 * hospital cards, each load their list from the server when opened. They are refilled in place and
 * reloaded or trimmed when child screens return through onActivityResult. Deleting the patient or
 * making it the default sends a result code and the caller's indexes back, then closes the screen
 * once the toast has shown.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BaseBean;
import com.welsadex.healthyhebei.bean.HosCard2Bean;
import com.welsadex.healthyhebei.bean.PatientBean;
import com.welsadex.healthyhebei.ui.register.AddHosNumberActivity;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.NoScrollListView;
import com.welsadex.healthyhebei.widget.CommonDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 就诊人信息
 */

public class PatientInfoActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_info;
    }

    @Bind(R.id.patient_name)
    TextView patient_name;                  //显示姓名

    @Bind(R.id.patient_identityno)
    TextView patient_identityno;            //显示身份证号

    @Bind(R.id.patient_sex)
    TextView patient_sex;                   //显示性别

    @Bind(R.id.patient_phone)
    TextView patient_phone;                 //显示手机号

    @Bind(R.id.patient_moren)
    ImageView patient_moren;                //默认

    @Bind(R.id.wu)
    RelativeLayout wu;

    @Bind(R.id.card)
    ListView listView;

    @Bind(R.id.iv_depart_card)
    ImageView ivDepartCard;

    @Bind(R.id.iv_hos_card)
    ImageView ivHosCard;

    @Bind(R.id.lv_hos_card)
    NoScrollListView lvHosCard;                 //住院卡

    /**
     * Stays -1 when the activity starts without extras; loadPatient and loadDepartCards then send
     * no request.
     */
    private int patientId = -1;          //就诊人id
    private List<PatientBean> patientList;          //就诊人数据
    private List<PatientBean> cardList;             //卡数据
    private BaseListAdapter<PatientBean> cardAdapter;
    private BaseListAdapter<HosCard2Bean> hosCardAdapter;
    /**
     * Taken from the id of the first record returned by loadPatient and sent as the patientId
     * extra when adding a card; it is 0 until that load succeeds.
     */
    private int patientCardId;     //就诊卡用到的id
    private int userId;
    private String identityCardNo;
    /**
     * Caller-supplied index, default -1, echoed back in the result intents of deletePatient and
     * setDefaultPatient.
     */
    private int position;

    /**
     * A true flag means the next header click opens the section, so the first click on either
     * header expands its list.
     */
    private boolean departExpanded = true;
    private boolean hosExpanded = true;

    /**
     * A second caller-supplied index, default -1, returned only in the set-default result.
     */
    private int isPosition;

    @Override
    public void init(Bundle savedInstanceState) {
        // initViews must run first, because it reads patientId from the extras before loadPatient
        // checks it against -1.
        initViews();
        loadPatient();
    }

    private void initViews() {
        setTitleText("就诊人详情");
        patientList = new ArrayList<>();
        cardList = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing else in this block runs: neither adapter is created, no item
        // listener is set, and patientId stays -1.
        if (null != bundle) {
            // getInt without a default yields 0 when the key is missing, and 0 passes the -1
            // checks in the load methods.
            patientId = bundle.getInt("patientId");
            userId = bundle.getInt("userId");
            position = bundle.getInt("position", -1);
            isPosition = bundle.getInt("isPosition", -1);

            cardAdapter = new BaseListAdapter<PatientBean>(context, cardList, R.layout.item_patientcard) {
                @Override
                public void convert(ViewHolder holder, PatientBean patientBean, int position) {
                    holder.setText(R.id.hosname, patientBean.hospitalName);
                    holder.setText(R.id.cardtype, patientBean.cardType);
                    holder.setText(R.id.cardno, patientBean.cardNo);
                }
            };
            listView.setAdapter(cardAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked position travels with the card. If CardInfoActivity returns it
                    // under request code 101, onActivityResult removes that row from cardList.
                    PatientBean pb = (PatientBean) parent.getItemAtPosition(position);
                    Intent intent = new Intent(context, CardInfoActivity.class);
                    intent.putExtra("Id", pb.patientID);
                    intent.putExtra("hosname", pb.hospitalName);
                    intent.putExtra("cardtype", pb.cardType);
                    intent.putExtra("cardno", pb.cardNo);
                    intent.putExtra("cardId", pb.id + "");
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 101);
                }
            });

            // 住院卡列表
            hosCardAdapter = new BaseListAdapter<HosCard2Bean>(context, hosCardList, R.layout.item_hos_card_list) {
                @Override
                public void convert(ViewHolder holder, HosCard2Bean hosCardBean, int position) {
                    holder.setText(R.id.tv_hos_name, hosCardBean.getHospitalName());
                    holder.setText(R.id.tv_hos_number, hosCardBean.getHospitalizedNum());
                }
            };

            // hosCardList is declared further down, but its initializer runs during field setup
            // before init. The adapter therefore wraps a live list that loadHosCards later refills
            // in place.
            lvHosCard.setAdapter(hosCardAdapter);
            lvHosCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 住院卡删除
                    HosCard2Bean hosCard = (HosCard2Bean) parent.getItemAtPosition(position);
                    // Request code 0 makes onActivityResult reload the hospital cards when the
                    // delete screen returns data.
                    startActivityForResult(DeleteHosCardActivity.createIntent(context, hosCard), 0);
                }
            });
        }
    }

    // 查询就诊卡列表
    private void loadDepartCards() {
        // Without a valid patient id no request is sent and the section stays empty.
        if (patientId != -1) {
            OkHttpUtils
                    .get()
                    .url("https://service.clinic-portal.example/PortalTotal/fronthospital/CardFrontAction_getCardByPatientID.do")
                    .tag(this)
                    .addParams("patientID", "" + patientId)
                    .build()
                    .execute(new StringCallback() {
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            showLoading();
                        }

                        public void onAfter(int id) {
                            super.onAfter(id);
                            hideLoading();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            handleResponse(response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        public void handleResponse(String response, int id) {

                            // When parseDataOrNull returns null, the existing cards are kept; a
                            // failed request also leaves them unchanged.
                            String data = ResponseParser.parseDataOrNull(response);
                            if (null != data) {
                                List<PatientBean> newCards = ResponseParser.getGson().fromJson(data,
                                        new TypeToken<List<PatientBean>>() {
                                        }.getType());
                                if (null != newCards) {
                                    // The list is cleared and refilled rather than replaced,
                                    // because cardAdapter holds this same list object and
                                    // notifyDataSetChanged only redraws what it already
                                    // references.
                                    cardList.clear();
                                    cardList.addAll(newCards);
                                    cardAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
        }
    }

    private void loadPatient() {
        //就诊人接口
        if (patientId != -1) {
            OkHttpUtils.get()
                    .url("https://service.clinic-portal.example/PortalTotal/frontpersonal/PatientAction_getPatientById.do")
                    .tag(this)
                    .addParams("id", "" + patientId)
                    .build()
                    .execute(new StringCallback() {
                        public void onBefore(Request request, int id) {
                            showLoading();
                            super.onBefore(request, id);
                        }

                        public void onAfter(int id) {
                            hideLoading();
                            super.onAfter(id);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            handleResponse(response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showToast(context, "加载失败");
                        }

                        public void handleResponse(String response, int id) {
                            String data = ResponseParser.parseDataOrNull(response);
                            if (null != data) {
                                List<PatientBean> newPatients = ResponseParser.getGson().fromJson(data, new TypeToken<List<PatientBean>>() {
                                }.getType());
                                if (null != newPatients) {
                                    patientList.clear();
                                    patientList.addAll(newPatients);

                                    // Every value shown below is taken from the first record of
                                    // the returned list; any further records are stored but not
                                    // displayed.
                                    patientCardId = patientList.get(0).id;

                                    // A value of 0 selects the first label, and any other value
                                    // selects the second.
                                    if (patientList.get(0).isMale == 0) {
                                        patient_sex.setText("男");
                                    } else {
                                        patient_sex.setText("女");
                                    }

                                    String idcard = patientList.get(0).identityCardNo;
                                    identityCardNo = patientList.get(0).identityCardNo;
                                    // Example: an 18-character number gives 18 - 10 = 8 asterisks
                                    // between its first 6 and last 4 characters, so the masked
                                    // text keeps the original length.
                                    int len = identityCardNo.length();
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (int i = 0; i < len - 10; i++) {
                                        stringBuilder.append("*");
                                    }
                                    // 保留前6位和后4位, 中间用*遮挡
                                    String idno = idcard.substring(0, 6) + stringBuilder.toString() + idcard.substring(idcard.length() - 4);
                                    patient_identityno.setText(idno);

                                    patient_name.setText(patientList.get(0).patientName);

                                    String phoneNumber = patientList.get(0).telphone;
                                    // Numbers of any other length are not masked or displayed; the
                                    // field keeps its previous text and a toast reports the
                                    // problem.
                                    if (phoneNumber.length() == 11) {
                                        // 保留前3位和后4位
                                        String phone = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
                                        patient_phone.setText(phone);
                                    } else {
                                        ToastUtils.showToast(context, "手机号码错误");
                                    }

                                    // isDefault drives both the icon and wu: for the default
                                    // patient wu is hidden, otherwise it is shown.
                                    boolean isDefault = Boolean.valueOf(patientList.get(0).isDefault);
                                    if (isDefault) {
                                        patient_moren.setImageResource(R.drawable.set);
                                        wu.setVisibility(View.GONE);
                                    } else {
                                        patient_moren.setImageResource(R.drawable.set_no);
                                        wu.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.delete_patient)
    void setDeletePatient() {
        //删除就诊人
        showDeleteDialog();

    }

    /**
     * 弹出删除 dialog
     */
    private void showDeleteDialog() {
        // Deletion runs only from the positive button; dismissing or cancelling sends no request.
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("确定删除就诊人吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                deletePatient();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 删除就诊人
     */
    private void deletePatient() {
        // The id sent is the patientId read from the extras.
        OkHttpUtils.get()
                .url("https://service.clinic-portal.example/PortalTotal/frontpersonal/PatientAction_delPatientById.do")
                .tag(this)
                .addParams("id", patientId + "")
                .build()
                .execute(new StringCallback() {
                    public void onBefore(Request request, int id) {
                        showLoading();
                        super.onBefore(request, id);
                    }

                    public void onAfter(int id) {
                        hideLoading();
                        super.onAfter(id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(context, "删除失败");
                    }

                    public void handleResponse(String response, int id) {
                        // A code other than "0" produces no message and keeps the screen open.
                        BaseBean baseBean = ResponseParser.getGson().fromJson(response, BaseBean.class);
                        if (baseBean.code.equals("0")) {
                            // Result code 1 returns the caller's position on the starting intent.
                            // It is set before the toast so that it is already in place when
                            // finish runs.
                            setResult(1, getIntent().putExtra("position", position));
                            showToastThenCallback(baseBean.memo, new ToastCallback() {
                                @Override
                                public void run() {
                                    // The toast callback can fire after the activity is already
                                    // closing, so finish is called only if it is not finishing.
                                    if (!isFinishing()) {
                                        finish();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    @OnClick(R.id.rl_depart_card)
    void toDisplayDepartCard() {
        // Example: with departExpanded true, a click shows the list, turns the arrow down and
        // fetches cards. The flag then becomes false, so the next click hides the list without a
        // request.
        if (departExpanded) {
            listView.setVisibility(View.VISIBLE);
            ivDepartCard.setImageResource(R.drawable.icon_down_light);

            loadDepartCards();
        } else {
            listView.setVisibility(View.GONE);
            ivDepartCard.setImageResource(R.drawable.right);
        }
        // The flag flips after the branch, so each click alternates between opening and closing.
        departExpanded = !departExpanded;
    }

    @OnClick(R.id.rl_hos_card)
    void toDisplayHosCard() {
        if (hosExpanded) {
            ivHosCard.setImageResource(R.drawable.icon_down_light);
            lvHosCard.setVisibility(View.VISIBLE);

            loadHosCards();
        } else {
            ivHosCard.setImageResource(R.drawable.right);
            lvHosCard.setVisibility(View.GONE);
        }
        // Each opening refetches the hospital cards; closing only hides the list.
        hosExpanded = !hosExpanded;
    }

    private List<HosCard2Bean> hosCardList = new ArrayList<>();

    // 查询住院卡列表
    private void loadHosCards() {
        // Sent as a POST form request, while the other loads here use GET.
        OkHttpUtils
                .post()
                .url("https://service.clinic-portal.example/PortalTotal/fronthospital/HosRecordAction_selHosRecordByPid.do")
                .tag(this)
                .addParams("patientId", "" + patientId)
                .build()
                .execute(new StringCallback() {
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showLoading();
                    }

                    public void onAfter(int id) {
                        super.onAfter(id);
                        hideLoading();
                    }

                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    public void onResponse(String response, int id) {
                        // An empty body is ignored and the current list stays on screen.
                        if ((null == response) || (response.isEmpty())) {
                            return;
                        }
                        BaseBean baseBean = ResponseParser.getGson().fromJson(response, BaseBean.class);
                        if (null != baseBean) {
                            // Outcomes: code "0" with empty data clears the list, code "0" with a
                            // non-empty parsed list replaces it, and any other code clears it.
                            if (baseBean.code.equals("0")) {
                                if ((null == baseBean.data) || (baseBean.data.isEmpty())) {
                                    hosCardList.clear();
                                    hosCardAdapter.notifyDataSetChanged();
                                    return;
                                }
                                List<HosCard2Bean> hosCards = ResponseParser.getGson().fromJson(baseBean.data, new TypeToken<List<HosCard2Bean>>() {
                                }.getType());
                                // A parsed list that is null or empty leaves the previous cards in
                                // place, unlike the empty-data branch above, which clears them.
                                if ((null != hosCards) && (!hosCards.isEmpty())) {
                                    hosCardList.clear();
                                    hosCardList.addAll(hosCards);
                                    hosCardAdapter.notifyDataSetChanged();
                                }
                            } else {
                                hosCardList.clear();
                                hosCardAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.rl_add_hos_card)
    void toAddHosCard() {
        //添加住院卡
        startActivityForResult(AddHosNumberActivity.createIntent(context, 2, patientId + "", patient_name.getText().toString()), 3);
    }

    @OnClick(R.id.rl_patient_details_add_card)
    void setAddCard() {
        // patientCardId from the loaded record goes in the patientId extra, not the id from the
        // incoming extras; identityCardNo is the unmasked number.
        Intent intent = new Intent(context, AddCardActivity.class);
        intent.putExtra("patientId", patientCardId + "");
        intent.putExtra("personCode", identityCardNo);
        intent.putExtra("my_division", "1");
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results without a data intent are ignored for every request code, and the result code
        // itself is not checked.
        if (null != data) {
            switch (requestCode) {
                case 10:
                    loadDepartCards();
                    break;
                case 101:
                    // A value of -1 means no position came back, so nothing is removed. Otherwise
                    // the row at that index is dropped locally without reloading from the server.
                    int nPos = data.getIntExtra("position", -1);
                    if (nPos != -1) {
                        cardList.remove(nPos);
                        cardAdapter.notifyDataSetChanged();
                    }
                    break;
                case 3:
                    loadHosCards();
                    break;
                case 0:
                    loadHosCards();
                    break;
                default:
            }
        }

    }

    @OnClick(R.id.patient_moren)
    void setDefaultPatient() { //设置默认就诊人

        // The icon switches to the set state before the request completes; onError restores it
        // from the last loaded record.
        patient_moren.setImageResource(R.drawable.set);
        OkHttpUtils.get()
                .url("https://service.clinic-portal.example/PortalTotal/frontpersonal/PatientAction_upDeafultByPatientId.do")
                .tag(this)
                .addParams("id", patientId + "")
                .addParams("userId", userId + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // patientList is empty if loadPatient never succeeded, and the icon then
                        // falls back to the unset state.
                        boolean wasDefault = !patientList.isEmpty() && Boolean.valueOf(patientList.get(0).isDefault);
                        patient_moren.setImageResource(wasDefault ? R.drawable.set : R.drawable.set_no);
                        ToastUtils.showToast(context, "设置失败");
                    }

                    public void handleResponse(String response, int id) {
                        BaseBean baseBean = ResponseParser.getGson().fromJson(response, BaseBean.class);
                        if (baseBean.code.equals("0")) {
                            Intent intent = new Intent();
                            intent.putExtra("position", position);
                            intent.putExtra("isPosition", isPosition);
                            // Result code 2 returns both caller indexes, position and isPosition,
                            // so the caller can update its rows.
                            setResult(2, intent);
                            showToastThenCallback("更新成功", new ToastCallback() {
                                @Override
                                public void run() {
                                    if (!isFinishing()) {
                                        finish();
                                    }
                                }
                            });
                        } else {
                            // Any code other than "0" reuses onError with a null call and
                            // exception; that path only resets the icon and shows a toast.
                            onError(null, null, id);
                        }
                    }

                    public void onBefore(Request request, int id) {
                        showLoading();
                        super.onBefore(request, id);
                    }

                    public void onAfter(int id) {
                        hideLoading();
                        super.onAfter(id);
                    }
                });
    }
}
