package com.welsadex.healthyhebei.interfaces;

import android.os.Bundle;

/**
 * 界面初始化
 */
public interface ButterKnifeInterface {
    /**
     * 加载View布局文件写在这里
     */
    int getLayoutId();

    /**
     * 初始化View写在这里
     */
    void initView(Bundle savedInstanceState);

    /**
     * 初始化方法之前的工作
     */
    void before();
}
