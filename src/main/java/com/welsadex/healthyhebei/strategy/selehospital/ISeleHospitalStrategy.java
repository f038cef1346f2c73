/*
 * Action run after a hospital is picked; Serializable, so implementations can be Intent extras.
 */
package com.welsadex.healthyhebei.strategy.selehospital;

import android.app.Activity;

import java.io.Serializable;

/**
 * 选择医院完毕后的处理策略
 */

public interface ISeleHospitalStrategy extends Serializable{
    void onStrategy();
    void setDestAc(Activity destAc);
}
