/*
 * Shows the signed-in user's appointment records as a paged list, each row labelled as evaluated
 * or not yet evaluated, and routes a tap to either the evaluation detail screen or the evaluation
 * submission screen. initView builds the adapter over list_appointment and then fetches page 1;
 * each pull up from the bottom raises pageNo and fetches the next page, whose rows are appended.
 * The launched screen reports back through onActivityResult with the row's index, which updates or
 * removes that row in place. Requests are tagged with the fragment so onDestroy can cancel any
 * still running.
 */
package com.welsadex.healthyhebei.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.AttentionDoctorBean;
import com.welsadex.healthyhebei.ui.my.CommitEvaluateActivity;
import com.welsadex.healthyhebei.ui.my.EvaluateInfoActivity;
import com.welsadex.healthyhebei.user.User;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class DoctorEvaluateListFragment extends BaseFragment {
    @Bind(R.id.list_appointment)
    PullToRefreshListView listView;
    @Bind(R.id.app_no)
    TextView app_no;
    private BaseListAdapter<AttentionDoctorBean> adapter;
    /**
     * Page requested next; starts at 1, rises before each pull-up load and falls back after a
     * failed one.
     */
    private int pageNo = 1;
    /**
     * Holds only the most recently parsed page; the rows actually shown live in list_appointment.
     */
    private List<AttentionDoctorBean> list;
    /**
     * Backing list of the adapter; every loaded page is appended here and onActivityResult indexes
     * into it.
     */
    private List<AttentionDoctorBean> list_appointment;
    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();



    @Override
    public int getLayoutId() {
        return R.layout.fragment_doctor_evaluate_list;
    }

    @Override
    public void initView() {
        // init must run first, because the response callback adds to list_appointment and notifies
        // adapter, and both are created there.
        init();
        getEvaluteInfo();
    }

    private void init() {
        list_appointment = new ArrayList<>();

        // Only the bottom edge triggers a refresh, so the gesture means load the next page rather
        // than reload the current one.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo++;
                getEvaluteInfo();
            }
        });
        adapter = new BaseListAdapter<AttentionDoctorBean>(getActivity(), list_appointment, R.layout.item_appointment) {
            @Override
            public void convert(ViewHolder helper, AttentionDoctorBean item, int position) {

                // Each bound row overwrites the regId preference, so it ends up holding the id of
                // whichever row was bound last.
                String regId = item.id;
                PreferenceUtils.putString(getActivity(), "regId", regId);

                String date = item.appointmentDate;
                // Assumes appointmentDate is at least 10 characters in yyyy-MM-dd order:
                // characters 5–6 give the month and 8–9 the day.
                String mm = date.substring(5, 7);
                String dd = date.substring(8, 10);
                helper.setText(R.id.month, mm + "月");
                helper.setText(R.id.day, dd);
                helper.setText(R.id.app_depname, item.departmentName);
                helper.setText(R.id.app_docname, item.doctorName);
                helper.setText(R.id.app_hosname, item.hospitalName);

//                0:未评价  1:已评价
                String tag = item.judgeType;
                RelativeLayout relativeLayout = helper.getView(R.id.date);
                // A judgeType other than "0" or "1" matches neither branch, so the tag text, its
                // colour, the date background and the arrow are not set for that row.
                if (tag.equals("1")) {
                    helper.setText(R.id.txt_tag, "已评价");
                    helper.setTextColor(R.id.txt_tag, R.color.text_main);
                    relativeLayout.setBackgroundResource(R.drawable.date_beoverdue);
                } else if (tag.equals("0")) {
                    helper.setText(R.id.txt_tag, "未评价");
                    helper.setTextColor(R.id.txt_tag, R.color.title_blue);
                    relativeLayout.setBackgroundResource(R.drawable.datebg);
                    helper.setImageResource(R.id.icon_jt, R.drawable.right_blue);
                }
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AttentionDoctorBean doc = (AttentionDoctorBean) parent.getItemAtPosition(position);
                String regId = doc.id;
                String hos = doc.hospitalName;
                String doname = doc.doctorName;
                String secname = doc.departmentName;
                String judgeType = doc.judgeType;  //0-未评价,1-已评价
                Bundle bundle = new Bundle();
                bundle.putString("regId", regId);
                bundle.putString("hos", hos);
                bundle.putString("doname", doname);
                bundle.putString("secname", secname);
                // position minus one is what onActivityResult later uses as an index into
                // list_appointment; for example, a click reported at position 3 sends 2, and the
                // result then touches list_appointment.get(2).
                bundle.putInt("position", position - 1);
//                已评价查看评价详情，未评价去提交评价
                if (judgeType.equals("1")) {
                    Intent evaluateinfo = new Intent(getActivity(), EvaluateInfoActivity.class);
                    evaluateinfo.putExtras(bundle);
                    startActivityForResult(evaluateinfo, 4);
                } else {
                    Intent intent = new Intent(getActivity(), CommitEvaluateActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 3);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not consulted: only a non-null Intent with a position extra acts, and
        // a missing extra reads as -1 and is skipped.
        if (data != null) {
            if (requestCode == 3) {
                int position = data.getIntExtra("position", -1);
                if (position != -1) {
                    // After a submission the row is flipped to evaluated locally instead of
                    // reloading the page.
                    list_appointment.get(position).judgeType = "1";
                    adapter.notifyDataSetChanged();
                }
            } else if (requestCode == 4) {
                int position = data.getIntExtra("position", -1);
                if (position != -1) {
                    // Coming back from the detail screen with a position drops that row from the
                    // list.
                    list_appointment.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void getEvaluteInfo() {
        // Tagging the request with this fragment lets onDestroy cancel it; userId comes from the
        // static current user and pageNo picks the page.
        okHttpUtils.get().url("https://service.healthapp.example/HeBeiHealthyTotal/frontpersonal/PersonalAction_getAllRegInfo.do")
                .tag(this)
                .addParams("userId", User.myUser.id + "")
                .addParams("pageNo", pageNo + "")
                .addParams("judgeType", "121")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the pull's increment so the next pull asks for the same page
                        // again: with pageNo at 2 a failure resets it to 1, and the next pull
                        // requests 2 once more. Page 1 is never decremented.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        // The binder's unbind may already have cleared the views when the callback
                        // arrives, hence the null checks.
                        if (listView != null) {
                            listView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Stops the pull-to-refresh indicator before parsing, so a further pull
                        // can start whatever the outcome.
                        if (listView != null) {
                            listView.onRefreshComplete();
                        }
                        if (response != null) {
                            // A null result from the parser is handled below like an empty page.
                            String result = ResponseParser.parseDataOrNull(response);
                            if (result != null) {
                                if (app_no != null) {
                                    // Any parsed result first restores the list view, in case an
                                    // earlier empty first page had swapped it for app_no.
                                    app_no.setVisibility(View.GONE);
                                }
                                if (listView != null) {
                                    listView.setVisibility(View.VISIBLE);
                                }
                                Gson gson = ResponseParser.getGson();
                                list = gson.fromJson(result, new TypeToken<List<AttentionDoctorBean>>() {
                                }.getType());
                                if (list != null && !list.isEmpty()) {
                                    // New rows are appended; nothing in this callback clears
                                    // earlier pages.
                                    list_appointment.addAll(list);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty first page shows the app_no text in place of the
                                    // list; an empty later page leaves the loaded rows as they
                                    // are.
                                    if (pageNo == 1 && app_no != null && listView != null) {
                                        app_no.setVisibility(View.VISIBLE);
                                        listView.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                if (pageNo == 1 && app_no != null && listView != null) {
                                    app_no.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // showLoading and hideLoading bracket every request, including pull-up
                        // loads.
                        showLoading();
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        hideLoading();
                        super.onAfter(id);
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still running under this fragment's tag.
        okHttpUtils.cancelTag(this);
    }
}
