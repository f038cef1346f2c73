/*
 * After a hospital is chosen, onStrategy marks destAc with RESULT_OK and finishes it. This returns
 * control to the activity that started it for a result. srcAc and destClaz are stored but not read
 * here.
 */
package com.welsadex.healthyhebei.strategy.selehospital;

import android.app.Activity;

/**
 *          2.预约挂号到选择医院：点击"切换医院"后，跳转到选择医院页面待选择完毕后返回上个p表单
 */

public class ISeleHospitalFinish implements ISeleHospitalStrategy {
    // F1--> F2 否则点击确定直接finish
    public Activity srcAc,destAc;
    public Class destClaz;

    public Class getDestClaz() {
        return destClaz;
    }

    public void setDestClaz(Class destClaz) {
        this.destClaz = destClaz;
    }

    @Override
    public void onStrategy() {
        // No result Intent is attached, so the caller receives only the OK code.
        destAc.setResult(Activity.RESULT_OK);
        destAc.finish();
    }

    public Activity getSrcAc() {
        return srcAc;
    }

    public void setSrcAc(Activity srcAc) {
        this.srcAc = srcAc;
    }

    public Activity getDestAc() {
        return destAc;
    }

    @Override
    public void setDestAc(Activity destAc) {
        this.destAc = destAc;
    }
}
