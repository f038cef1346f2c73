/*
 * Shows one doctor's patient evaluations: a summary of the average score as five stars plus an
 * evaluation count, and below it a paged list of individual evaluations with masked patient names
 * and per-row stars. initView reads the doctor id from the arguments, sets up pull-up paging and
 * the adapter over evaList, then loads page 1; each pull up raises pageNo and loads the next page.
 * A response's first item supplies the summary, the page's items fill the list, and an empty first
 * page swaps the summary block for a no-data tip. The last request is kept in call so onDestroy
 * can cancel it.
 */
package com.welsadex.healthyhebei.frag;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.EvaBean;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class EvaluateFragment extends BaseFragment {
    @Bind(R.id.eva_number)
    TextView evaNumber;
    @Bind(R.id.text)
    TextView noDataTips;
    @Bind(R.id.starImage1)
    ImageView image1;
    @Bind(R.id.starImage2)
    ImageView image2;
    @Bind(R.id.starImage3)
    ImageView image3;
    @Bind(R.id.starImage4)
    ImageView image4;
    @Bind(R.id.starImage5)
    ImageView image5;
    @Bind(R.id.eva_PullToRefreshListView)
    PullToRefreshListView listView;
    @Bind(R.id.eva_info)
    LinearLayout evaLayout;
    private Bundle bundle;
    /**
     * Only the most recent request is kept here, so onDestroy cancels just that one.
     */
    private RequestCall call;
    private String doctorId;
    private BaseListAdapter adapter;
    /**
     * Page requested next; raised before each pull-up load and lowered again after a failed one,
     * never below 1.
     */
    private  int pageNo=1;
    /**
     * Adapter backing list, shared with the response callback that clears or extends it.
     */
    private List<EvaBean> evaList=new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.fragment_evaluate;
    }

    @Override
    public void initView() {
        bundle = getArguments();
        // Without arguments nothing is set up: no adapter, no listener and no request, so the list
        // stays empty.
        if (bundle != null) {
            doctorId = bundle.getString("doctorId");
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            // The (false, true) proxy covers only the bottom loading layout, the one PULL_FROM_END
            // shows, so these labels appear on pull-up.
            ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
            endLabels.setPullLabel("上拉加载...");
            endLabels.setRefreshingLabel("正在载入...");
            endLabels.setReleaseLabel("放开刷新...");
            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    pageNo++;
                    getDoctorEvaInfo();
                }
            });
            adapter = new BaseListAdapter<EvaBean>(getActivity(), evaList, R.layout.item_eva) {
                @Override
                public void convert(ViewHolder helper, EvaBean item, int position) {
                    String patientNameStr = item.PatientName;
                    // Keeps only the first character followed by two asterisks, e.g. a
                    // three-letter name "Abc" shows as "A**"; null and one-character names are
                    // shown unchanged.
                    if (patientNameStr != null&&patientNameStr.length()>1){
                        patientNameStr=patientNameStr.substring(0, 1) + "**";
                    }
                    helper.setText(R.id.eva_name, patientNameStr);
                    helper.setText(R.id.eva_date, item.createTime);
                    // doctorScore must be an integer string, because setEva parses it.
                    setEva(helper, item.doctorScore);
                    // Only judgeType "1" sets the type label; other values clear it.
                    if ("1".equals(item.judgeType)) {
                        helper.setText(R.id.type_content, "预约就诊");
                    } else {
                        helper.setText(R.id.type_content, "");
                    }
                    // A null content is replaced by an empty string so a recycled row does not
                    // keep an earlier row's text.
                    if (item.judgeContents != null) {
                        helper.setText(R.id.evaContent, item.judgeContents);
                    } else {
                        helper.setText(R.id.evaContent, "");
                    }
                }
            };
            listView.setAdapter(adapter);
            getDoctorEvaInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the request held in call, if one was started.
        if (call != null) {
            call.cancel();
        }
    }

    private void getDoctorEvaInfo() {
        // doctorCode is taken from the doctorId argument; each call replaces the previous
        // RequestCall held in the field.
        call = OkHttpUtils.get().url("https://service.healthapp.example/HeBeiHealthyTotal/frontpersonal/PersonalAction_getJudgeByDoctorCode.do")
                .addParams("doctorCode", doctorId)
                .addParams("pageNo", pageNo + "")
                .build();
        call.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the pull's increment so the next pull retries the same page; e.g. pageNo
                // 3 goes back to 2 after a failure, and the next pull asks for 3 again.
                if (pageNo > 1) {
                    pageNo--;
                }
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Ends the pull-up indicator first, whatever the outcome of parsing.
                if (listView != null) {
                    listView.onRefreshComplete();
                }
                if (response != null) {
                    // A null parse result is handled like an empty page.
                    String result = ResponseParser.parseDataOrNull(response);
                    if (result != null) {
                        Gson gson = ResponseParser.getGson();
                        List<EvaBean> list = gson.fromJson(result, new TypeToken<List<EvaBean>>() {
                        }.getType());
                        if (list != null && !list.isEmpty()) {
                            noDataTips.setVisibility(View.GONE);
                            evaLayout.setVisibility(View.VISIBLE);
                            // The first page replaces the shown rows; later pages are added below.
                            if (pageNo == 1) {
                                evaList.clear();
                            }
                            // The summary comes from the first item of the current page only, so
                            // each loaded page refreshes it with whatever its first item holds.
                            setTotalScore(list.get(0).avgScore);
                            evaNumber.setText(list.get(0).no);
                            evaList.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Only page 1 can show the no-data tip; an empty later page just ends
                            // the load with the rows already shown.
                            if (pageNo == 1) {
                                noDataTips.setVisibility(View.VISIBLE);
                                evaLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (pageNo == 1) {
                            noDataTips.setVisibility(View.VISIBLE);
                            evaLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                // The loading indicator brackets every request, including pull-up loads.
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

    /**
     * Maps an average score onto the five summary stars using bands of the form (n-1, n]. For
     * example, 2.5 and 3.0 both light three stars, while 3.01 lights four. Zero and negative values
     * light none.
     */
    private void setTotalScore(float avgScore) {
        if (avgScore <= 0) {
            image1.setImageResource(R.drawable.pj_normal);
            image2.setImageResource(R.drawable.pj_normal);
            image3.setImageResource(R.drawable.pj_normal);
            image4.setImageResource(R.drawable.pj_normal);
            image5.setImageResource(R.drawable.pj_normal);
        } else if (0 < avgScore && avgScore <= 1) {
            image1.setImageResource(R.drawable.pj_select);
            image2.setImageResource(R.drawable.pj_normal);
            image3.setImageResource(R.drawable.pj_normal);
            image4.setImageResource(R.drawable.pj_normal);
            image5.setImageResource(R.drawable.pj_normal);
        } else if (1 < avgScore && avgScore <= 2) {
            image1.setImageResource(R.drawable.pj_select);
            image2.setImageResource(R.drawable.pj_select);
            image3.setImageResource(R.drawable.pj_normal);
            image4.setImageResource(R.drawable.pj_normal);
            image5.setImageResource(R.drawable.pj_normal);
        } else if (2 < avgScore && avgScore <= 3) {
            image1.setImageResource(R.drawable.pj_select);
            image2.setImageResource(R.drawable.pj_select);
            image3.setImageResource(R.drawable.pj_select);
            image4.setImageResource(R.drawable.pj_normal);
            image5.setImageResource(R.drawable.pj_normal);
        } else if (3 < avgScore && avgScore <= 4) {
            image1.setImageResource(R.drawable.pj_select);
            image2.setImageResource(R.drawable.pj_select);
            image3.setImageResource(R.drawable.pj_select);
            image4.setImageResource(R.drawable.pj_select);
            image5.setImageResource(R.drawable.pj_normal);
        } else if (4 < avgScore && avgScore <= 5) {
            image1.setImageResource(R.drawable.pj_select);
            image2.setImageResource(R.drawable.pj_select);
            image3.setImageResource(R.drawable.pj_select);
            image4.setImageResource(R.drawable.pj_select);
            image5.setImageResource(R.drawable.pj_select);
        } else {
            // Scores above 5 land here, as does NaN, which fails every comparison above, so both
            // light all five stars; e.g. 5.5 shows five.
            image1.setImageResource(R.drawable.pj_select);
            image2.setImageResource(R.drawable.pj_select);
            image3.setImageResource(R.drawable.pj_select);
            image4.setImageResource(R.drawable.pj_select);
            image5.setImageResource(R.drawable.pj_select);
        }


    }

    /**
     * Sets a row's five star images from an integer score string: a score of n lights the first n
     * stars and dims the rest. Integer.parseInt throws NumberFormatException for a null or
     * non-numeric score, and values outside 0 to 5 match no case, leaving the five images as they
     * were.
     */
    private void setEva(ViewHolder helper, String score) {
        // The star views are looked up within the row's own view, not among the fragment's summary
        // stars that share these ids.
        ImageView image1 = helper.getView(R.id.starImage1);
        ImageView image2 = helper.getView(R.id.starImage2);
        ImageView image3 = helper.getView(R.id.starImage3);
        ImageView image4 = helper.getView(R.id.starImage4);
        ImageView image5 = helper.getView(R.id.starImage5);
        switch (Integer.parseInt(score)) {
            case 0:
                image1.setImageResource(R.drawable.pj_normal);
                image2.setImageResource(R.drawable.pj_normal);
                image3.setImageResource(R.drawable.pj_normal);
                image4.setImageResource(R.drawable.pj_normal);
                image5.setImageResource(R.drawable.pj_normal);
                break;
            case 1:
                image1.setImageResource(R.drawable.pj_select);
                image2.setImageResource(R.drawable.pj_normal);
                image3.setImageResource(R.drawable.pj_normal);
                image4.setImageResource(R.drawable.pj_normal);
                image5.setImageResource(R.drawable.pj_normal);
                break;
            case 2:
                image1.setImageResource(R.drawable.pj_select);
                image2.setImageResource(R.drawable.pj_select);
                image3.setImageResource(R.drawable.pj_normal);
                image4.setImageResource(R.drawable.pj_normal);
                image5.setImageResource(R.drawable.pj_normal);
                break;
            case 3:
                image1.setImageResource(R.drawable.pj_select);
                image2.setImageResource(R.drawable.pj_select);
                image3.setImageResource(R.drawable.pj_select);
                image4.setImageResource(R.drawable.pj_normal);
                image5.setImageResource(R.drawable.pj_normal);
                break;
            case 4:
                image1.setImageResource(R.drawable.pj_select);
                image2.setImageResource(R.drawable.pj_select);
                image3.setImageResource(R.drawable.pj_select);
                image4.setImageResource(R.drawable.pj_select);
                image5.setImageResource(R.drawable.pj_normal);
                break;
            case 5:
                image1.setImageResource(R.drawable.pj_select);
                image2.setImageResource(R.drawable.pj_select);
                image3.setImageResource(R.drawable.pj_select);
                image4.setImageResource(R.drawable.pj_select);
                image5.setImageResource(R.drawable.pj_select);
                break;
        }
    }


}
