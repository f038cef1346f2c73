/*
 * After a hospital is chosen, onStrategy opens the destClaz activity from destAc. Both must be set
 * through their setters before it runs. srcAc is stored but not read here.
 */
package com.welsadex.healthyhebei.strategy.selehospital;

import android.app.Activity;
import android.content.Intent;

/**
 *          1.主页到选择医院：点击"当前选择"后，跳转到选择医院页面待选择完毕后进入第二个p状态父类
 */

public class ISeleHospitalContinue implements ISeleHospitalStrategy {
    // F1--> F2 否则点击确定直接finish
    public Activity srcAc,destAc;
    public Class destClaz;

    @Override
    public void onStrategy() {
        // Uses destAc both as the intent's context and as the starter; if it is unset, this throws
        // a NullPointerException.
        Intent intent = new Intent(destAc,destClaz);
        destAc.startActivity(intent);
    }

    public Class getDestClaz() {
        return destClaz;
    }

    public void setDestClaz(Class destClaz) {
        this.destClaz = destClaz;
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
