/*
 * Shows the description page of one accompany variant in a cached web view and passes that variant
 * on to AccompanyApplyActivity. When the "data" extra is missing, init shows a toast and finishes
 * the screen. Otherwise it uses the type name as the title and loads the page, and toAppoint later
 * forwards the same variant.
 */
package com.welsadex.healthyhebei.ui.service;

import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.AccompanyVariantBean;
import com.welsadex.healthyhebei.utils.ToastUtils;

import ren.yale.android.cachewebviewlib.CacheWebView;

/**
 * 陪诊详情
 */
public class AccompanyDescriptionActivity extends BaseActivity {
    
    @Bind(R.id.webView_accompany_ex_web) CacheWebView webView;             // webView

    AccompanyVariantBean variant;

    @Override
    public void init(Bundle savedInstanceState) {
        // The same variant is forwarded to the apply screen under the same key.
        variant = (AccompanyVariantBean) getIntent().getSerializableExtra("data");
        if (variant == null) {
            ToastUtils.showToast(context, "暂无该陪诊服务");
            finish();
            return;
        }
        setTitleText(variant.getTypeName());
        // The page address is the variant's info URL with its id appended as a query. For example,
        // an info URL X and id 7 give "X?id=7".
        webView.loadUrl(variant.getInfoUrl() + "?id=" + variant.getId());
    }

    @OnClick(R.id.que_ding)
    void toAppoint() {
        Intent intent = new Intent(context, AccompanyApplyActivity.class);
        intent.putExtra("data", variant);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.service_accompany_description;
    }
}
