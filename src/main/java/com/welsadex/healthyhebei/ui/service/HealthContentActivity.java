/*
 * Shows one type of health article as a list that loads more when pulled up, and opens a tapped
 * article in WebViewActivity. init reads the type from the intent, sets up the pull-from-end
 * listener and the adapter, then loads page 1 through getContent. Each later pull increments
 * pageNo and calls getContent again. getContent sends type and pageNo in a GET request and appends
 * the parsed items to list_content, the list the adapter draws from, so pages pile up in order. A
 * failed request moves pageNo back so the next pull asks for the same page.
 */
package com.welsadex.healthyhebei.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.HealthInformationBean;
import com.welsadex.healthyhebei.ui.other.WebViewActivity;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class HealthContentActivity extends BaseActivity {


    /**
     * list_content backs the adapter and only ever grows; list holds just the most recently parsed
     * page before it is appended.
     */
    private List<HealthInformationBean> list_content, list; //该类型下所有资讯列表
    private BaseListAdapter adapter;//适配器
    int type;//健康资讯类型
    /**
     * The 1-based page sent to the server: the page last requested, or the one before it after a
     * failed pull.
     */
    private int pageNo = 1;//页数

    @Bind(R.id.list_healthcontent)
    PullToRefreshListView listView;//上拉加载ListView

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_info__content;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitle("健康资讯");

        list_content = new ArrayList<>();

        // Falls back to type 1 when the caller passed no "type" extra.
        type = getIntent().getIntExtra("type", 1);

        //上拉加载
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The (false, true) arguments select only the end loading layout, which matches
        // PULL_FROM_END, so the labels below apply to the bottom indicator.
        final ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");// 刚上拉时显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        endLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时,显示的提示
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request so getContent asks for the next page, e.g. the
                // first pull turns 1 into 2.
                pageNo++;
                getContent();
            }
        });

        //数据适配
        adapter = new BaseListAdapter<HealthInformationBean>(context, list_content, R.layout.item_healthcontent) {
            @Override
            public void convert(ViewHolder helper, HealthInformationBean item, int position) {
                // Each row shows the item's time, title and type name, and loads its image from a
                // fixed base URL followed by the item's relative ImageUrl.
                helper.setText(R.id.content_time, item.UpdateTime);
                helper.setText(R.id.content_title, item.Title);
                helper.setText(R.id.content_type, item.TypeName);
                helper.setImageByUrl(R.id.content_iv, "http://service.healthportal.example/healthyTotalCommon/" + item.ImageUrl);
            }
        };

        listView.setAdapter(adapter);

        //ListView条目单击监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HealthInformationBean item = (HealthInformationBean) parent.getItemAtPosition(position);
                int contentid = item.id;//该条健康资讯的ID
                // The value 302 is saved in preferences under "WebviewCode" before WebViewActivity
                // starts, while the article id goes in the intent extras under "id".
                int WebviewCode = 302;
                PreferenceUtils.putInt(context, "WebviewCode", WebviewCode);//设定获取的HTML代码页面

                //页面跳转,将该条资讯ID传入
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("id", contentid);
                intent.putExtras(bundle);
                intent.setClass(context, WebViewActivity.class);
                startActivity(intent);
            }
        });
        //获取该类型下的健康资讯
        getContent();
    }

    //获取该类型下的健康资讯
    private void getContent() {
        OkHttpUtils
                .get()//
                .url("http://service.healthportal.example/HeBeiHealthyTotal/fronthealthy/zixunFrontAction_getMessageByTypeFront.do")//网址
                .addParams("hospitalCode", "0")
                .addParams("clientType", "2")
                .addParams("type", "" + type)
                .addParams("pageNo", "" + pageNo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the increment from onRefresh without going below page 1, e.g. a
                        // failed pull for page 3 sets pageNo back to 2.
                        if (pageNo > 1)
                            pageNo--;
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Runs first, so the pull indicator ends even when nothing gets appended.
                        listView.onRefreshComplete();
                        if (response != null) {
                            // If the parser returns null, or Gson gives no list, list_content and
                            // the adapter stay as they were.
                            String result = ResponseParser.parseData(context, response);
                            if (result != null) {
                                list = ResponseParser.getGson().fromJson(result, new TypeToken<List<HealthInformationBean>>() {
                                }.getType());
                                if (list != null) {
                                    // Items are appended rather than replaced, so each new page
                                    // lands below the rows already shown.
                                    list_content.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // The loading indicator covers every request, including the first page-1
                        // load, and onAfter hides it.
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
