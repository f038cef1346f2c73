/*
 * Shows a three-tab list of common questions with expandable answers, loaded from a web service.
 * init reads the stored hospital code, builds an adapter over responseList and loads the first tab
 * by calling business(). business(), service() and software() each highlight their own tab and
 * mute the other two. Each then sends a GET that differs only in its type code (101, 102 or 103)
 * and refills responseList in place from the reply. On a failure code, a missing list or a network
 * error they hide the list and show viewGone. init must run before any tab method, because those
 * methods use adapter, responseList and hospitalCode.
 */
package com.welsadex.healthyhebei.ui.register;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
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
import com.welsadex.healthyhebei.bean.ResponseBean;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/*
 *问题应答界面
 */
public class CommonProblemActivity extends BaseActivity {
    /**
     * These fields are filled by the generated ViewBinder and are null again after unbind.
     */
    @Bind(R.id.viewgone)
    TextView viewGone;
    @Bind(R.id.res_business)
    TextView business;
    @Bind(R.id.res_service)
    TextView service;
    @Bind(R.id.res_software)
    TextView software;
    @Bind(R.id.business_line)
    RelativeLayout business_line;
    @Bind(R.id.service_line)
    RelativeLayout service_line;
    @Bind(R.id.software_line)
    RelativeLayout software_line;
    @Bind(R.id.response_list)
    ListView listView;
    /**
     * Created once in init over responseList. The list object is never replaced, only cleared and
     * refilled, so the adapter always sees the current data.
     */
    private BaseListAdapter adapter;
    private List<ResponseBean> responseList;
    /**
     * Read once in init and sent as the hospitalCode query parameter with every tab request.
     */
    private String hospitalCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_draw__response;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("常见问题");
        // Falls back to "0" when no hospital code has been stored.
        hospitalCode = PreferenceUtils.getString(context, "hospitalCode", "0");
        responseList = new ArrayList<>();
        adapter = new BaseListAdapter<ResponseBean>(context, responseList, R.layout.item_response) {
            @Override
            public void convert(final ViewHolder holder, ResponseBean bean, int position) {
                holder.setText(R.id.text_question, bean.Title);
                // Every occurrence of the exact sequence \r\n\r\n\r\n\t is removed, for example
                // "A\r\n\r\n\r\n\tB" becomes "AB"; shorter runs of line breaks are left as they
                // are.
                holder.setText(R.id.text_answer, bean.ContentsNoTag.replace("\r\n\r\n\r\n\t", ""));
                ImageButton button = (ImageButton) holder.getView(R.id.right_icon);
                // A focusable child inside a ListView row would take focus away from the row, so
                // the arrow button is made non-focusable.
                button.setFocusable(false);
                // The expanded flag is stored on the holder, not on the ResponseBean, so it is
                // reset on each bind.
                holder.expanded = false;
                // Rows are recycled, so the answer area is hidden again here; otherwise a reused
                // row would still show the previous item's open answer.
                holder.setVisibility(R.id.res_da, View.GONE);
                // A new listener replaces the old one on every bind. It captures this row's
                // holder, so a tap toggles only this row.
                holder.setOnClickListener(R.id.question, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 展开或收起答案
                        if (holder.expanded) {
                            holder.setVisibility(R.id.res_da, View.GONE);
                        } else {
                            holder.setVisibility(R.id.res_da, View.VISIBLE);
                        }
                        holder.expanded = !holder.expanded;
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        // The first tab is loaded as soon as the screen opens.
        business();
    }

    /*
    获取类型(101-业务；102-服务行为；103-软件问题)
     */
    @OnClick(R.id.res_business)
    public void business() {
        // Marks business as the selected tab: its text and underline get the background colour,
        // and the other two tabs get text_reg text on a white underline.
        business.setTextColor(getResources().getColor(R.color.background));
        business_line.setBackgroundColor(getResources().getColor(R.color.background));
        service.setTextColor(getResources().getColor(R.color.text_reg));
        service_line.setBackgroundColor(getResources().getColor(R.color.white));
        software.setTextColor(getResources().getColor(R.color.text_reg));
        software_line.setBackgroundColor(getResources().getColor(R.color.white));
        // Asynchronous GET for category 101. clientType is always 2, and the reply is handled by
        // the callback below.
        OkHttpUtils
                .get()
                .url("https://service.example/HealthyTotal/fronthealthy/questionFrontAction_getQuestionFrontByType.do")
                .addParams("clientType", "2")
                .addParams("hospitalCode", hospitalCode)
                .addParams("type", "101")
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // Both success and failure handling are delegated to the local parseResponse
                // below.
                parseResponse(response, id);
            }

            // On a network error the list is hidden and the viewGone placeholder is shown, as
            // for a failure code.
            @Override
            public void onError(Call call, Exception e, int id) {
                viewGone.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }

            public void parseResponse(String response, int id) {
                // The reply is first read as a BaseBean envelope, and only code "0" counts as
                // success.
                BaseBean bean = ResponseParser.getGson().fromJson(response, BaseBean.class);
                if (bean.code.equals("0")) {
                    viewGone.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // The data field is decoded a second time as a list of ResponseBean; the
                    // TypeToken supplies the generic list type that Gson cannot infer on its own.
                    List<ResponseBean> list = ResponseParser.getGson().fromJson(bean.data, new TypeToken<List<ResponseBean>>() {
                    }.getType());
                    // A null result, for example from a JSON null in data, is treated like a
                    // failure. An empty list instead leaves the list visible with no rows and
                    // viewGone hidden.
                    if (list != null) {
                        // The list is cleared and refilled rather than replaced, so the adapter
                        // keeps the same backing list, and notifyDataSetChanged redraws the rows.
                        responseList.clear();
                        responseList.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        viewGone.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    // Any code other than "0" hides the list. The previous tab's rows stay in
                    // responseList, but they are not visible.
                    viewGone.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                // The loading indicator is shown before the request starts and hidden again in
                // onAfter.
                showLoading();
                super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id) {
                // Hides the indicator that onBefore showed.
                hideLoading();
                super.onAfter(id);
            }
        });
    }

    /*
    获取类型(101-业务；102-服务行为；103-软件问题)
     */
    @OnClick(R.id.res_service)
    public void service() {
        // Marks service as the selected tab and mutes business and software, using the same
        // colours as business().
        business.setTextColor(getResources().getColor(R.color.text_reg));
        business_line.setBackgroundColor(getResources().getColor(R.color.white));
        service.setTextColor(getResources().getColor(R.color.background));
        service_line.setBackgroundColor(getResources().getColor(R.color.background));
        software.setTextColor(getResources().getColor(R.color.text_reg));
        software_line.setBackgroundColor(getResources().getColor(R.color.white));
        // Same request as in business() but for category 102; everything after it matches
        // business().
        OkHttpUtils
                .get()
                .url("https://service.example/HealthyTotal/fronthealthy/questionFrontAction_getQuestionFrontByType.do")
                .addParams("clientType", "2")
                .addParams("hospitalCode", hospitalCode)
                .addParams("type", "102")
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                parseResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                viewGone.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }

            public void parseResponse(String response, int id) {
                BaseBean bean = ResponseParser.getGson().fromJson(response, BaseBean.class);
                // Same success rule as in business(): only code "0" with a non-null data list
                // refills the rows.
                if (bean.code.equals("0")) {
                    viewGone.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    List<ResponseBean> list = ResponseParser.getGson().fromJson(bean.data, new TypeToken<List<ResponseBean>>() {
                    }.getType());
                    if (list != null) {
                        responseList.clear();
                        responseList.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        viewGone.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    viewGone.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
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
        });
    }

    /*
    获取类型(101-业务；102-服务行为；103-软件问题)
     */
    @OnClick(R.id.res_software)
    public void software() {
        // Marks software as the selected tab and mutes the other two.
        business.setTextColor(getResources().getColor(R.color.text_reg));
        business_line.setBackgroundColor(getResources().getColor(R.color.white));
        service.setTextColor(getResources().getColor(R.color.text_reg));
        service_line.setBackgroundColor(getResources().getColor(R.color.white));
        software.setTextColor(getResources().getColor(R.color.background));
        software_line.setBackgroundColor(getResources().getColor(R.color.background));
        // Same request for category 103.
        OkHttpUtils
                .get()
                .url("https://service.example/HealthyTotal/fronthealthy/questionFrontAction_getQuestionFrontByType.do")
                .addParams("clientType", "2")
                .addParams("hospitalCode", hospitalCode)
                .addParams("type", "103")
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                parseResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                viewGone.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }

            public void parseResponse(String response, int id) {
                BaseBean bean = ResponseParser.getGson().fromJson(response, BaseBean.class);
                // Same parsing as in the other two tabs. A failure hides the list and shows
                // viewGone.
                if (bean.code.equals("0")) {
                    viewGone.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    List<ResponseBean> list = ResponseParser.getGson().fromJson(bean.data, new TypeToken<List<ResponseBean>>() {
                    }.getType());
                    if (list != null) {
                        responseList.clear();
                        responseList.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        viewGone.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    viewGone.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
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
        });
    }
}
