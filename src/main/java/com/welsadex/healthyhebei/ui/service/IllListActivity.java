/*
 * Shows the diseases for one body part and sex, loaded from the server, and lets the user narrow
 * them with a name search or open a disease's detail screen. init reads the part and sex from the
 * intent, builds the adapter over ills, then calls loadIlls. ills is what the list shows, while
 * allIlls keeps the last full load so clearing the search box can restore it without a new
 * request. searchIlls replaces only ills and toggles the no-data tip, and the text watcher undoes
 * that once the box is empty.
 */
package com.welsadex.healthyhebei.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.IllBeanN;
import com.welsadex.healthyhebei.bean.PartBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 疾病列表
 */
public class IllListActivity extends BaseActivity {

    @Bind(R.id.part_name)
    TextView partName;//部位
    @Bind(R.id.ill_list_listView)
    ListView listView;//列表
    @Bind(R.id.ill_edittext)
    EditText editText;//搜索框
    @Bind(R.id.noDataTips)
    TextView noDataTips;//无数据显示

    private BaseListAdapter adapter;
    private PartBeanN part;
    private String sex;
    /**
     * Both lists are changed in place and never reassigned, because the adapter holds this same
     * ills reference.
     */
    private List<IllBeanN> ills = new ArrayList<>();//疾病
    private List<IllBeanN> allIlls = new ArrayList<>();//所有疾病

    /**
     * Runs on the search button and sends the trimmed text, so "  flu " searches for "flu"; blank
     * or whitespace-only input only shows a toast.
     */
    @OnClick(R.id.ill_search)
    void setSearch() {
        if (editText.getText().toString().trim().isEmpty()) {
            ToastUtils.showToastSafe(context, "请填写疾病名称可能包含的字符");
            return;
        }
        searchIlls(editText.getText().toString().trim());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ill_list;
    }

    @Override
    public void init(Bundle save) {
        setTitleText("疾病列表");
        part = (PartBeanN) getIntent().getSerializableExtra("part");
        sex = getIntent().getStringExtra("sex");
        // Without both extras the activity stops here, so no adapter is set and no request is
        // sent.
        if (part == null || sex == null) {
            return;
        }
        partName.setText(part.getParts());
        adapter = new BaseListAdapter<IllBeanN>(context, ills, R.layout.item_service_list) {
            @Override
            public void convert(ViewHolder helper, IllBeanN item, int position) {
                helper.setText(R.id.part_name, item.getName());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped disease's name is sent with the analytics event, and the disease
                // itself is passed as an extra to the detail screen.
                IllBeanN ill = (IllBeanN) parent.getItemAtPosition(position);
                Map<String, String> map = new HashMap<String, String>();
                map.put("illname", ill.getName());
                MobclickAgent.onEvent(IllListActivity.this, "appis_zicha", map);

                Intent intent = new Intent(context, DiseaseDetailsActivity.class);
                intent.putExtra("ill", ill);
                startActivity(intent);
            }
        });
        // The full load starts before the text watcher is attached.
        loadIlls();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a fully empty box resets the screen: the tip is hidden, the list shown, and
                // ills refilled from allIlls. Typing text starts no search; that needs the button.
                if (s != null && s.length() == 0) {
                    noDataTips.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);

                    ills.clear();
                    ills.addAll(allIlls);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 加载疾病
     */
    private void loadIlls() {
        // The response fills ills and allIlls with the same items, so allIlls becomes the baseline
        // the empty-box reset restores. Both are cleared first so that repeated loads don't pile
        // up.
        showLoading();
        buildPostRequest("hebHealthyApp.app.fenZhen.selDetailedBySex", "parts", part.getParts(), "sex", sex)
                .execute(new JsonResponseCallback<BBean<List<IllBeanN>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<IllBeanN>>> response) {
                        hideLoading();
                        List<IllBeanN> newIlls = response.body().data;
                        ills.clear();
                        allIlls.clear();

                        ills.addAll(newIlls);
                        allIlls.addAll(newIlls);
                        adapter.notifyDataSetChanged();
                    }

                });
    }

    /**
     * 病名称搜索
     */
    private void searchIlls(String name) {
        // Sends the part, the typed name and the sex. The result replaces ills but leaves allIlls
        // untouched. Zero matches shows noDataTips and hides the list, and any match does the
        // reverse.
        showLoading();
        buildPostRequest("hebHealthyApp.app.fenZhen.selDiseaseByName", "parts", part.getParts(), "diseaseName", name, "sex", sex)
                .execute(new JsonResponseCallback<BBean<List<IllBeanN>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<IllBeanN>>> response) {
                        hideLoading();
                        List<IllBeanN> newIlls = response.body().data;
                        ills.clear();

                        ills.addAll(newIlls);
                        adapter.notifyDataSetChanged();
                        noDataTips.setVisibility(ills.isEmpty() ? View.VISIBLE : View.GONE);
                        listView.setVisibility(ills.isEmpty() ? View.GONE : View.VISIBLE);
                    }

                });
    }
}
