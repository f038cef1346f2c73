/*
 * Turns the X5VideoBean from the starting Intent into MeetingInfo login details, passes them to a
 * MeetingLauncher and finishes at once, so the activity shows no screen of its own.
 */
package com.welsadex.healthyhebei.acmeeting;

import android.view.View;

import cn.com.lanrator.vo.MeetingInfo;

import com.welsadex.healthyhebei.bean.X5VideoBean;
import com.gallelor.android.ActiveMeeting7.BaseActivity;

public class LoginActivity extends BaseActivity {

    @Override
    protected void findViewById() {
    }

    @Override
    protected void loadViewLayout() {

        X5VideoBean x5VideoBean = (X5VideoBean) getIntent().getSerializableExtra("X5VideoBean");
        MeetingLauncher launcher = new MeetingLauncher();
        MeetingInfo mi = new MeetingInfo();

        mi.head = "activemeeting";
        mi.srvIP = x5VideoBean.ip;
        mi.enterprisename = "";
        mi.username = "jkhb_"+x5VideoBean.patientId;
        mi.userpass = "<MEETING_PASSWORD>";
        // roomId must be a decimal string, or parseInt throws before the launch.
        mi.roomId = Integer.parseInt(x5VideoBean.roomId);
        mi.roompass = "";
        mi.isAnonymous = 0;
        mi.serverUTF8 = 0;

        launcher.launch(this, mi);
        // Finishing right after launch removes this activity from the back stack.
        finish();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void processLogic() {

    }
}
