/*
 * Shows the selected patient's card balance above a paged list of that card's recharge records. On
 * start it posts for the user's patients and cards and shows the entry flagged in its key. It then
 * chains two more posts: the card balance, then the first page of records. Picking another
 * patient, or coming back from the add-card screen, runs the chain again. The selection fields and
 * pageNo are the state shared between the callbacks, and every request is tagged with the activity
 * so onDestroy can cancel it.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BalanceBean;
import com.welsadex.healthyhebei.bean.CardBean;
import com.welsadex.healthyhebei.bean.PatientAndCardBean;
import com.welsadex.healthyhebei.bean.RechargeRecordBean;
import com.welsadex.healthyhebei.ui.my.AddCardActivity;
import com.welsadex.healthyhebei.ui.other.ChooseToVisitPeopleActivity;
import com.welsadex.healthyhebei.user.User;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值记录
 */

public class RechargeRecordActivity extends BaseActivity {
    @Bind(R.id.listview)
    PullToRefreshListView listView;
    @Bind(R.id.tv_patient_visits_name)
    TextView tv_patient_visits_name;
    @Bind(R.id.tv_medical_card_number)
    TextView tv_medical_card_number;
    @Bind(R.id.tv_medical_card_number_content)
    TextView tv_medical_card_number_content;//卡号
    @Bind(R.id.tv_medical_card_balance_content)
    TextView tv_medical_card_balance_content;//余额
    @Bind(R.id.tv_no_data_notice)
    TextView tv_no_data_notice;
    @Bind(R.id.linear_main)
    LinearLayout linear_main;
    @Bind(R.id.rl_inspect_add_card)
    RelativeLayout rlAddCard;

    /**
     * patientId, hisId, cardNumber and patientNameStr hold the current selection. They come from
     * the flagged server entry in setShowInfo or from the picker's result. hisId and cardNumber
     * gate both the balance request and the record request.
     */
    private String patientId;
    private String hisId;
    private String cardNumber;
    private String patientNameStr;
    private List<PatientAndCardBean> pacList;
    /**
     * Backing list of the adapter, so it is changed in place and followed by notifyDataSetChanged,
     * never replaced.
     */
    private List<RechargeRecordBean> list_info;
    private BaseListAdapter adapter;
    /**
     * Page of the last record request, starting at 1. A pull-up raises it before asking, and a
     * failed request lowers it again.
     */
    private int pageNo = 1;
    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
    private boolean isDisplayDialog = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_record;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Must come first: it creates the lists and the adapter that the network callbacks write
        // into.
        init();
        getPatientAndCardInfo();
    }

    /**
     * 添加就诊卡
     */
    @OnClick(R.id.rl_inspect_add_card)
    void toAddCard() {
        // Sends the current patient's id and name with no card, under request code 0, so
        // onActivityResult reloads the patient and card data afterwards.
        Intent intent = AddCardActivity.createIntent(context, patientId, null, patientNameStr);
        startActivityForResult(intent, 0);
    }

    private void init() {
        setTitle(getResources().getString(R.string.recharge_record));
        pacList = new ArrayList<>();
        list_info = new ArrayList<>();

        // Only pulling from the end is enabled, so the list can load more pages but has no
        // pull-down refresh. Page 1 is loaded again only through a new selection.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开刷新...");
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request so the callback sees the page it asked
                // for. For example, from page 2 a pull asks for page 3, and a failure sets it back
                // to 2.
                pageNo++;
                getRechargeRecordInfo();
            }
        });

        adapter = new BaseListAdapter<RechargeRecordBean>(context, list_info, R.layout.item_paylistinfo) {
            @Override
            public void convert(ViewHolder helper, RechargeRecordBean item, int position) {
                helper.setText(R.id.trade_no, item.trade_no);
                helper.setText(R.id.order_fee, "￥" + item.order_fee);
                helper.setText(R.id.order_time, item.order_time);
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * 获取患者信息和相应就诊卡信息
     */
    private void getPatientAndCardInfo() {
        // The data is a JSON object keyed by a comma-separated patient string, and each key maps
        // to an array of that patient's cards.
        okHttpUtils.post().tag(this).url("https://service.hospital.example/HealthTotal/frontappoint/appointAction_getPatientCardByuserId.do")
                .addParams("userId", User.myUser.id + "")
                .addParams("hospitalCode", PreferenceUtils.getString(context, "hospitalCode", "0"))
                .addParams("isDatabase", "false")
                .addParams("isDefault", "true")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the main layout is still revealed, but with the no-data notice in
                // place of the list.
                linear_main.setVisibility(View.VISIBLE);
                tv_no_data_notice.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }

            @Override
            public void onBefore(Request request, int id) {
                showLoading();
                super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id) {
                hideLoading();
                super.onAfter(id);

            }

            @Override
            public void onResponse(String response, int id) {
                linear_main.setVisibility(View.VISIBLE);
                // When the parser yields null, only the main layout changes and nothing else is
                // updated.
                String result = ResponseParser.parseDataOrNull(response);
                if (result != null) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(result);
                        Iterator it = object.keys();
                        while (it.hasNext()) {
                            PatientAndCardBean pacb = new PatientAndCardBean();
                            String key = (String) it.next();
                            pacb.patientStr = key;
                            JSONArray jsonArray = new JSONArray(ResponseParser.getString(object, key));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                CardBean cb = new CardBean();
                                cb.HisId = ResponseParser.getString(jsonArray, i, "HisId");
                                cb.CardNo = ResponseParser.getString(jsonArray, i, "CardNo");
                                cb.CardType = ResponseParser.getString(jsonArray, i, "CardType");
                                pacb.cardList.add(cb);
                            }

                            // pacList is cleared before each key is added, so it holds one entry
                            // at a time. setShowInfo runs once per key against just that patient.
                            pacList.clear();
                            pacList.add(pacb);
                            setShowInfo();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 设置患者信息
     */
    private void setShowInfo() {
        if (!pacList.isEmpty()) {
            for (int i = 0; i < pacList.size(); i++) {
                // The key is split on commas: field 0 is the name and field 1 the patient id. An
                // entry is shown only if field 4 equals "true"; any other entry leaves the screen
                // unchanged.
                if (pacList.get(i).patientStr.split(",")[4].equals("true")) {
                    tv_patient_visits_name.setText(pacList.get(i).patientStr.split(",")[0]);
                    patientNameStr = pacList.get(i).patientStr.split(",")[0];
                    patientId = pacList.get(i).patientStr.split(",")[1];
                    // With no cards, the add-card row appears only when field 22 of the stored
                    // hosExtend string is "true". hisId and cardNumber keep their earlier values,
                    // so with none yet the balance step shows zero and no records.
                    if (pacList.get(i).cardList.isEmpty()) {
                        String hosExtend = PreferenceUtils.getString(context, "hosExtend");
                        if (hosExtend != null && hosExtend.split(",") != null
                                && (hosExtend.split(",")[22].equals("true"))) {
                            rlAddCard.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Only the patient's first card is used.
                        tv_medical_card_number.setText(pacList.get(i).cardList.get(0).CardType);
                        tv_medical_card_number_content.setText(pacList.get(i).cardList.get(0).CardNo);
                        cardNumber = pacList.get(i).cardList.get(0).CardNo;
                        hisId = pacList.get(i).cardList.get(0).HisId;
                    }
                    // Runs inside the match so the balance and records load for the patient just
                    // shown. The break stops at the first flagged entry.
                    getPatienCardBalanceInfo();
                    break;
                }
            }
        }
    }

    /**
     * 获取患者就诊卡余额
     */
    private void getPatienCardBalanceInfo() {
        // Emptied up front so the previous card's rows are not shown while the new card loads.
        list_info.clear();
        adapter.notifyDataSetChanged();
        // Without all three values the request is skipped, and the screen falls back to a zero
        // balance and the no-data notice.
        if (hisId != null && patientNameStr != null && cardNumber != null) {
            /**
             * PatientHisId：就诊人医院端Id
             * PatientName：就诊人名称
             * CardNumber：就诊卡号
             */
            okHttpUtils.post().tag(this).url("https://service.hospital.example/HealthTotal/frontpay/PaymentAction_getCardYuE.do")
                    .addParams("hospitalCode", PreferenceUtils.getString(context, "hospitalCode", "0"))
                    .addParams("PatientHisId", hisId)
                    .addParams("CardNumber", cardNumber)
                    .addParams("PatientName", patientNameStr)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    tv_medical_card_balance_content.setText(getResources().getString(R.string.zero));
                    // A failed balance lookup still goes on to load the records.
                    getRechargeRecordInfo();
                }

                @Override
                public void onResponse(String response, int id) {
                    String result = ResponseParser.parseDataOrNull(response);
                    if (result != null) {
                        List<BalanceBean> list = ResponseParser.getGson().fromJson(result,
                                new TypeToken<List<BalanceBean>>() {
                                }.getType());
                        if (list != null && !list.isEmpty()) {
                            // The zero string resource serves as the DecimalFormat pattern, and
                            // Balance goes through BigDecimal before formatting. An empty list
                            // leaves the previous balance text in place.
                            DecimalFormat sDecimalFormat = new DecimalFormat(getResources().getString(R.string.zero));
                            BigDecimal balanceAmount = new BigDecimal(list.get(0).Balance);
                            String balance = sDecimalFormat.format(balanceAmount);
                            tv_medical_card_balance_content.setText(balance);
                        }
                    } else {
                        tv_medical_card_balance_content.setText(getResources().getString(R.string.zero));
                    }
                    // Records are requested only after the balance answer, which keeps the two
                    // calls in that order.
                    getRechargeRecordInfo();

                }
            });
        } else {
            tv_medical_card_balance_content.setText(getResources().getString(R.string.zero));
            tv_no_data_notice.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);

        }
    }

    /**
     * 获取充值记录
     */
    private void getRechargeRecordInfo() {
        // Unlike the balance call this one needs no patient name, and hisId is sent as the
        // patientId parameter.
        if (hisId != null && cardNumber != null) {
            /**
             * hospitalCode:医院code
             * patientId：就诊人医院端系统Id
             * cardNo：卡号
             * pageNo：分页码
             */
            okHttpUtils.post().url("https://service.hospital.example/HealthTotal/frontpay/PaymentAction_getMZRechargeRecord.do")
                    .tag(this)
                    .addParams("hospitalCode", PreferenceUtils.getString(context, "hospitalCode", "0"))
                    .addParams("patientId", hisId)
                    .addParams("cardNo", cardNumber)
                    .addParams("pageNo", pageNo + "")
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Undoes the pull's increment so the next pull asks for the same page again.
                    // Page 1 is never lowered.
                    if (pageNo > 1)
                        pageNo--;
                    listView.onRefreshComplete();
                }

                @Override
                public void onResponse(String response, int id) {
                    // Called on both paths so the pull-up indicator always stops.
                    listView.onRefreshComplete();
                    String result = ResponseParser.parseDataOrNull(response);
                    if (result != null) {
                        // Only page 1 chooses between list and notice. A later page that yields no
                        // data leaves the earlier rows on screen.
                        if (pageNo == 1) {
                            tv_no_data_notice.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                        List<RechargeRecordBean> list = ResponseParser.getGson().fromJson(result,
                                new TypeToken<List<RechargeRecordBean>>() {
                                }.getType());
                        if (list != null) {
                            // Page 1 replaces the rows and later pages append. For example, 10
                            // rows on page 1 and then 10 on page 2 give 20.
                            if (pageNo == 1) {
                                list_info.clear();
                            }
                            list_info.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (pageNo == 1) {
                            tv_no_data_notice.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    }

                }
            });
        } else {
            tv_no_data_notice.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);

        }
    }

    /**
     * 就诊人和就诊卡的选择
     */
    @OnClick(R.id.layout_select_medical_information)
    void setLayoutSelectMedicalInformation() {
        Intent intent = new Intent(context, ChooseToVisitPeopleActivity.class);
        // Mark 4 is passed to the picker, and its result comes back under request code 106.
        intent.putExtra("mark", 4);
        startActivityForResult(intent, 106);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data reloads nothing, and that includes the add-card screen.
        if (null == data) return;
        if (106 == requestCode) {
            //重新选择了就诊人和就诊卡
            patientNameStr = data.getStringExtra("patientName");
            tv_patient_visits_name.setText(data.getStringExtra("patientName"));
            if (data.getStringExtra("cardType") != null) {//就诊卡类型
                tv_medical_card_number.setText(data.getStringExtra("cardType"));
            } else {
                tv_medical_card_number.setText(getResources().getString(R.string.medical_card_number));
            }
            cardNumber = data.getStringExtra("cardNumber");
            if (cardNumber != null) {//卡号
                tv_medical_card_number_content.setText(cardNumber);
                rlAddCard.setVisibility(View.GONE);
            } else {
                tv_medical_card_number_content.setText(getResources().getString(R.string.no_visiting_card));
                String hosExtend = PreferenceUtils.getString(context, "hosExtend");
                if (hosExtend != null && hosExtend.split(",") != null
                        && (hosExtend.split(",")[22].equals("true"))) {
                    rlAddCard.setVisibility(View.VISIBLE);
                }
            }
            patientId = data.getStringExtra("patientId");//就诊人Id
            hisId = data.getStringExtra("hisId");//就诊卡医院端系统ID
            // Reset before reloading so the record callback clears the list instead of appending
            // to the old card's rows.
            pageNo = 1;
            getPatienCardBalanceInfo();
        } else if (0 == requestCode) {
            // After the add-card screen the row is hidden and the patient and card lookup runs
            // again. That lookup shows the row again only if the patient still has no card and the
            // hosExtend rule allows it.
            rlAddCard.setVisibility(View.GONE);
            getPatientAndCardInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isDisplayDialog = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (okHttpUtils != null) {
            // Cancels pending requests tagged with this activity, which covers all three posts
            // made here.
            okHttpUtils.cancelTag(this);
        }
    }
}
