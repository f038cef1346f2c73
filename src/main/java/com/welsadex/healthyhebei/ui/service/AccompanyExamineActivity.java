/*
 * Shows the accompanied-visit service types. init sets the title, fills a recycler view with
 * variants fetched from the typeList endpoint, and sends each tap to the description screen, or to
 * login with mark 301 when no user is signed in. Four fixed buttons do the same, but pick their
 * variant from the loaded list by type name and also report an analytics event with an acctype
 * code. One list instance is shared by the adapter, the item listener and findVariant, and each
 * load replaces its contents in place. onDestroy asks OkHttpUtils to cancel requests tagged with
 * this activity.
 */
package com.welsadex.healthyhebei.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.AccompanyVariantAdapter;
import com.welsadex.healthyhebei.adapter.listener.OnItemClickListener;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.AccompanyVariantBean;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.my.LoginActivity;
import com.welsadex.healthyhebei.ui.other.MainActivity;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *   陪诊导诊首页
 */

public class AccompanyExamineActivity extends BaseActivity {

    /**
     * The view binder assigns this field directly from the same package, so it must not become
     * private; it is set before init runs.
     */
    @Bind(R.id.rv_variant)
    RecyclerView rv_variant;
    /**
     * Not bound by annotation; initTitleBar assigns it with findViewById.
     */
    ScrollView scrollView;

    AccompanyVariantAdapter adapter;
    /**
     * The adapter, the item tap and findVariant all read this same instance, so loads must change
     * its contents rather than assign a new list.
     */
    List<AccompanyVariantBean> variantList = new ArrayList<>();
    /**
     * Taken in the constructor and used only to cancel tagged requests when the activity is
     * destroyed.
     */
    private OkHttpUtils httpUtils;

    public AccompanyExamineActivity() {
        httpUtils = OkHttpUtils.getInstance();
    }

    @Override
    public void init(Bundle savedInstanceState) {

        initTitleBar();
        rv_variant.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets variantList itself, so later clear and addAll calls show up once the
        // adapter is notified.
        adapter = new AccompanyVariantAdapter(R.layout.service_accompanyvari_item,variantList);
        rv_variant.setAdapter(adapter);
        rv_variant.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder viewHolder,View view, int position) {
                // This tap checks isLoggedIn, while the four buttons check
                // PreferenceUtils.getNUser directly.
                if (isLoggedIn()){
                    Intent intent = new Intent(context,AccompanyDescriptionActivity.class);
                    // position is used as an index into variantList, the list this adapter shows,
                    // so the tapped row and the sent variant match.
                    intent.putExtra("data",variantList.get(position));
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    // The same mark 301 is sent by all four type buttons when no user is stored.
                    intent.putExtra("mark",301);
                    startActivity(intent);
                }
            }
        });
        // Runs after the adapter is set, because the success callback notifies the adapter.
        loadVariantList();
    }

    private void loadVariantList() {
        showLoading();
        // Only the method name is sent; the response body's data field holds the variant list.
        buildPostRequest("hebHealthyApp.app.accompany.typeList").execute(new JsonResponseCallback<BBean<List<AccompanyVariantBean>>>() {
            @Override
            public void onSuccess(Response<BBean<List<AccompanyVariantBean>>> bBeanCallbackResult) {
                hideLoading();
                // Clearing first replaces the old items rather than adding to them: a list of 4
                // followed by a response of 3 leaves 3.
                variantList.clear();
                variantList.addAll(bBeanCallbackResult.body().data);
                adapter.notifyDataChanged();
            }
        });
    }

    private void initTitleBar() {
        setTitleText("陪诊导诊");
        // sc_container is looked up by hand because only rv_variant is bound.
        scrollView = (ScrollView) findViewById(R.id.sc_container);
    }

    /**
     * All four type buttons follow one pattern. With no stored user they open login; otherwise
     * they open the description screen with the variant of their label and log an
     * "appis_peizhen" event.
     */
    @OnClick(R.id.ll_accompany_examine_normal)
    void setCommon(){
        // Checks for a stored user; null means not logged in.
        if (PreferenceUtils.getNUser()==null) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("mark",301);
            startActivity(intent);
        }else{
            // The description screen needs the variant under "data"; the buttons pick it from the
            // loaded list by its type name.
            Intent intent = new Intent(context, AccompanyDescriptionActivity.class);
            // findVariant gives null if the list has not loaded yet or no variant has this exact
            // name, and then the "data" extra is null.
            intent.putExtra("data", findVariant("普通陪诊"));
            startActivity(intent);

            // The acctype values are 0 normal, 1 pregnant woman, 2 elderly and 3 children. Each
            // must stay in step with the type name looked up by the same button.
            Map<String, String> map = new HashMap<>();
            map.put("acctype", "0");  // 普通陪诊，其他的值请用1,2,3
            MobclickAgent.onEvent(this, "appis_peizhen", map);
        }
    }

    @OnClick(R.id.ll_accompany_examine_pregnant_woman)
    void setPregnantWoman(){
        if (PreferenceUtils.getNUser()==null) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("mark",301);
            startActivity(intent);
        }else{
            Intent intent = new Intent(context, AccompanyDescriptionActivity.class);
            // The name must equal getTypeName exactly, since findVariant compares with equals.
            intent.putExtra("data", findVariant("孕妇陪诊"));
            startActivity(intent);

            Map<String, String> map = new HashMap<>();
            map.put("acctype", "1");  // 孕妇陪诊
            MobclickAgent.onEvent(this, "appis_peizhen", map);
        }
    }

    @OnClick(R.id.ll_accompany_examine_the_elderly)
    void setTheElderly(){
        if (PreferenceUtils.getNUser()==null) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("mark",301);
            startActivity(intent);
        }else{
            Intent intent = new Intent(context, AccompanyDescriptionActivity.class);
            // Looks up the elderly variant by exact name; pairs with acctype 2 below.
            intent.putExtra("data", findVariant("老人陪诊"));
            startActivity(intent);

            Map<String, String> map = new HashMap<>();
            map.put("acctype", "2");  // 老人陪诊
            MobclickAgent.onEvent(this, "appis_peizhen", map);
        }
    }

    @OnClick(R.id.ll_accompany_examine_children)
    void setChildren(){
        if (PreferenceUtils.getNUser()==null) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("mark",301);
            startActivity(intent);
        }else{
            Intent intent = new Intent(context, AccompanyDescriptionActivity.class);
            // Looks up the children variant by exact name; pairs with acctype 3 below.
            intent.putExtra("data", findVariant("儿童陪诊"));
            startActivity(intent);

            Map<String, String> map = new HashMap<>();
            map.put("acctype", "3");  // 儿童陪诊
            MobclickAgent.onEvent(this, "appis_peizhen", map);
        }
    }



    /**
     * The loaded variant with this type name, or null when the list has none.
     */
    private AccompanyVariantBean findVariant(String typeName) {
        // Linear scan in list order; with duplicate names the first match wins, so for entries A,
        // B, A the first A is returned.
        for (AccompanyVariantBean variant : variantList) {
            // equals is called on the argument, a non-null literal from every caller, so a variant
            // with a null type name does not throw.
            if (typeName.equals(variant.getTypeName())) {
                return variant;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.service_accompany_examine;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests whose tag is this activity, so their callbacks do not touch a destroyed
        // screen.
        httpUtils.cancelTag(this);
    }

    @Override
    public void GoHome(View v) {
        // Opens MainActivity and finishes this screen, so Back does not return here.
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
