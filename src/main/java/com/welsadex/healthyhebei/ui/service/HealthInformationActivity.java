/*
 * Shows health articles grouped by type: a horizontal strip of radio buttons, one per type, above
 * an article list that loads more when pulled up. On each onResume the types come from JSON cached
 * in preferences under "healthyInformationType", or else from the server. setHealthInformation
 * then rebuilds the strip and checks the saved button or the first one. Checking a button resets
 * pageNo to 1, records that button's Type and calls getHealthInformationInfo, which replaces the
 * list for page 1 and appends for later pages. Every request carries this activity as its tag, so
 * onDestroy can cancel them.
 */
package com.welsadex.healthyhebei.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.HealthInformationBean;
import com.welsadex.healthyhebei.ui.other.BaseWebActivity;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class HealthInformationActivity extends BaseActivity {

    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();//okHttp引擎
    private int pageNo = 1;//页数

    /**
     * Stays -1 until a type button is checked; after that it holds the checked button's Type, sent
     * as the "type" parameter.
     */
    private int healthyInformationTypeId = -1;//健康资讯类型ID


    //集合
    private List<HealthInformationBean> mList;//类型集合
    private List<HealthInformationBean> selectedList;//所选类型
    /**
     * Backs the adapter: cleared and refilled for page 1, appended to for later pages.
     */
    private List<HealthInformationBean> contentList;//内容集合

    /**
     * Element i is the button for listS.get(i) and also has view id i, which is how a checked id
     * maps back to a type.
     */
    private RadioButton[] mRadioButtons;// 类型按钮
    private RadioGroup mRadioGroup;//多个mRadioButton的集合

    @Bind(R.id.horizontalscrollView_healthy_information)
    HorizontalScrollView mHorizontalScrollView;//顶部类型条，可滚动

    @Bind(R.id.tv_health_information_no_data_notice)
    TextView noDataNotice;//服务器数据的状态信息，可提示"暂无数据"等字样

    @Bind(R.id.refreshlistview_health_information)
    PullToRefreshListView mListView;

    private BaseListAdapter<HealthInformationBean> adapter;//适配器

    /**
     * False until the first content response arrives, so the first article load runs without the
     * dialog and later loads show it.
     */
    private boolean isShowLoadingDialog = false;//控制内容加载时进度条的显示；首次加载内容时不显示

    private Gson gson = new Gson();

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_information;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initView();
    }

    /**
     * 获取类型：有缓存时使用缓存，否则从服务器获取
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A non-null cached string means the types were stored earlier, so no request is made; the
        // strip is still rebuilt from it on every resume.
        if (PreferenceUtils.getString2(context, "healthyInformationType") != null) {
            List<HealthInformationBean> listHealthy = gson.fromJson(PreferenceUtils.getString2(context, "healthyInformationType"), new TypeToken<List<HealthInformationBean>>() {
            }.getType());
            setHealthInformation(listHealthy);
        } else
            getHealthInformationData();
    }

    /**
     * 设置标题栏名称、上拉加载、设置Adapter、设置Item点击事件
     */
    private void initView() {

        setTitle(getResources().getString(R.string.service_zixun));  //标题栏
        mList = new ArrayList<>();
        selectedList = new ArrayList<>();
        contentList = new ArrayList<>();
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);// 滑动到底部时触发加载事件
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Next page of the current type; getHealthInformationInfo moves it back if that
                // page fails or brings nothing.
                pageNo++;
                getHealthInformationInfo();
            }
        });
        //适配器
        adapter = new BaseListAdapter<HealthInformationBean>(context, contentList, R.layout.item_healthcontent) {
            @Override
            public void convert(ViewHolder helper, HealthInformationBean item, int position) {
                // Binds time, title and type name, and loads the image from the fixed base URL
                // plus the item's relative ImageUrl.
                helper.setText(R.id.content_time, item.UpdateTime);
                helper.setText(R.id.content_title, item.Title);
                helper.setText(R.id.content_type, item.TypeName);
                helper.setImageByUrl(R.id.content_iv, "http://service.healthportal.example/healthyTotalCommon/" + item.ImageUrl);
            }
        };
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HealthInformationBean infomation = (HealthInformationBean) parent.getItemAtPosition(position);

                //健康资讯跳转
                Intent intent = new Intent(context, BaseWebActivity.class);
                // The article opens in BaseWebActivity with 302 under "webviewCode" and the
                // article id under "id" as extras.
                intent.putExtra("webviewCode", 302);
                intent.putExtra("id", infomation.id);
                startActivity(intent);
            }
        });

    }


    //健康资讯内容
    private void getHealthInformationInfo() {
        // Snapshots the type and page this request is for, so onResponse can tell whether the user
        // has since switched type or pulled again.
        final int requestTypeId = healthyInformationTypeId;
        final int requestPageNo = pageNo;
        okHttpUtils
                .post()//
                .url("http://service.healthportal.example/HeBeiHealthyTotal/fronthealthy/zixunFrontAction_getMessageByTypeFront.do")//网址
                .tag(this)
                .addParams("hospitalCode", "0")
                .addParams("clientType", "2")
                .addParams("type", "" + healthyInformationTypeId)
                .addParams("pageNo", "" + pageNo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Moves pageNo back after a failed request without going below page 1,
                        // e.g. a failed request for page 4 leaves 3.
                        if (pageNo > 1)
                            pageNo--;
                        mListView.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mListView.onRefreshComplete();
                        // E.g. while type A page 1 is pending, the user checks type B: A's answer
                        // carries requestTypeId A, which differs from B, so it is ignored, and
                        // only B's response fills the list.
                        if (requestTypeId != healthyInformationTypeId || requestPageNo != pageNo) {
                            return;
                        }
                        // A null result here counts as no items for this page.
                        String result = ResponseParser.parseDataOrNull(response);
                        // Page 1 means a type was just checked, so the previous type's items
                        // are dropped, whether or not a result has been parsed.
                        if (pageNo == 1) {
                            contentList.clear();
                        }
                        // Records whether this page contributed items. An empty or unparsable
                        // later page undoes its increment, e.g. pulling from 2 to 3 with nothing
                        // returned sets pageNo back to 2, so the next pull asks for page 3 again.
                        boolean added = false;
                        if (result != null) {
                            List<HealthInformationBean> healthyContentList = ResponseParser.getGson().fromJson(result, new TypeToken<List<HealthInformationBean>>() {
                            }.getType());
                            if (healthyContentList != null && !healthyContentList.isEmpty()) {
                                contentList.addAll(healthyContentList);
                                added = true;
                            }
                        }
                        if (!added && pageNo > 1) {
                            pageNo--;
                        }
                        // Called even when nothing was added, because clearing for page 1 alone
                        // changes what the list shows.
                        adapter.notifyDataSetChanged();
                        isShowLoadingDialog = true;
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        if (isShowLoadingDialog) {
                            showLoading();
                        }
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        // onResponse runs before onAfter, so once the first response has arrived
                        // the flag is already true here.
                        if (isShowLoadingDialog) {
                            hideLoading();
                        }
                        super.onAfter(id);
                    }
                });

    }

    /**
     * 获取服务器健康资讯类型
     */
    private void getHealthInformationData() {
        //获取所有type
        okHttpUtils
                .post()//
                .url("http://service.healthportal.example/HeBeiHealthyTotal/fronthealthy/zixunFrontAction_getMessageType.do")//网址
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // With no types there is nothing to pick, so the strip is hidden and the
                        // notice shown; a null parsed result below is handled the same way.
                        mHorizontalScrollView.setVisibility(View.GONE);
                        noDataNotice.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String result = ResponseParser.parseDataOrNull(response);
                        if (result != null) {
                            //类型集合
                            List<HealthInformationBean> listS = ResponseParser.getGson().fromJson(result, new TypeToken<List<HealthInformationBean>>() {
                            }.getType());
                            // Server types go through the same builder as cached ones, and that
                            // builder caches them when no cache exists yet.
                            setHealthInformation(listS);
                        } else {
                            mHorizontalScrollView.setVisibility(View.GONE);
                            noDataNotice.setVisibility(View.VISIBLE);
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

    //健康资讯类型添加到布局
    private void setHealthInformation(final List<HealthInformationBean> listS) {
        // A HorizontalScrollView can host only one direct child, so the strip from an earlier
        // resume is removed before the new group is added.
        if (mRadioGroup != null) {
            mHorizontalScrollView.removeView(mRadioGroup);
        }
        mRadioGroup = new RadioGroup(context);
        mRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
        // Set before any button is added and checked, so the setChecked call further down fires
        // this listener and loads page 1 of the selected type.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Because ids equal indexes, a match at i selects listS.get(i).Type, e.g. checking
                // the third button loads listS.get(2).Type from page 1.
                for (int i = 0; i < mRadioButtons.length; i++) {
                    if (checkedId == mRadioButtons[i].getId()) {
                        pageNo = 1;
                        healthyInformationTypeId = listS.get(i).Type;
                        getHealthInformationInfo();
                    }
                }
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A null or empty list leaves the strip empty and mRadioButtons unchanged; nothing is
        // checked and no content is requested.
        if (listS != null && !listS.isEmpty()) {
            // mList gathers the types that setAddType may hand to the type selection screen.
            mList.addAll(listS);
            mRadioButtons = new RadioButton[listS.size()];
            for (int i = 0; i < listS.size(); i++) {
                mRadioButtons[i] = new RadioButton(context);
                mRadioButtons[i].setPadding(30, 20, 30, 20);
                mRadioButtons[i].setButtonDrawable(android.R.color.transparent);
                mRadioButtons[i].setText(listS.get(i).TypeName);
                mRadioButtons[i].setGravity(Gravity.CENTER);
                mRadioButtons[i].setTextSize(15);
                // Ids start at 0 and match each button's index, so onCheckedChanged can map a
                // checked id back to listS.
                mRadioButtons[i].setId(i);
                mRadioButtons[i].setTextColor(getResources().getColorStateList(R.color.selector_title_color));
                mRadioGroup.addView(mRadioButtons[i], ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            mHorizontalScrollView.addView(mRadioGroup, params);

            // A stored -1, which setAddType writes, selects the first type; any other value is
            // used directly as an index into mRadioButtons.
            if (PreferenceUtils.getInt2(context, "healthyInformationPositon") == -1) {
                mRadioButtons[0].setChecked(true);
            } else {
                mRadioButtons[PreferenceUtils.getInt2(context, "healthyInformationPositon")].setChecked(true);
                // Deferred rather than run inline, because the freshly added buttons have no
                // laid-out position yet. Scrolling by left minus scrollX minus half the screen
                // width puts the button's left edge at mid-screen, e.g. width 1080, left 1500 and
                // scrollX 0 give 1500 - 0 - 540 = 960.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 获取屏幕的中间坐标
                        int center = (getWindowManager().getDefaultDisplay().getWidth()) / 2;
                        // 将选中的类型按钮滚动到屏幕中间
                        int dx = mHorizontalScrollView.getScrollX();
                        int left = mRadioButtons[PreferenceUtils.getInt2(context, "healthyInformationPositon")].getLeft();
                        int targetdx = left - dx;
                        mHorizontalScrollView.smoothScrollBy(targetdx - center, 0);
                    }
                }, 5);
            }
            //将类型集转成JSON格式存到SharePreference
            if (PreferenceUtils.getString2(context, "healthyInformationType") == null) {
                // Written only when nothing is cached yet, so this method never replaces a cached
                // type list.
                String listhealthyjson = gson.toJson(listS);
                PreferenceUtils.putString(context, "healthyInformationType", listhealthyjson);
            }
        }
    }

    /**
     * 控件点击监听
     */

    //添加类型
    @OnClick(R.id.imagebutton_healthy_information_add_type)
    void setAddType() {
        // With -1 stored, setHealthInformation checks the first button unless another position is
        // saved before it next runs.
        PreferenceUtils.putInt(context, "healthyInformationPositon", -1);
        //健康资讯类型添加跳转
        Intent intent = new Intent(context, HealthInformationSelectTypeActivity.class);
        // The current types go along as a Serializable extra only when none are cached in
        // preferences.
        if (PreferenceUtils.getString2(context, "healthyInformationType") == null)
            intent.putExtra("list", (Serializable) mList);
        startActivity(intent);
    }

    //注销
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending requests that getHealthInformationInfo and getHealthInformationData
        // tagged with this activity.
        okHttpUtils.cancelTag(this);
    }
}
