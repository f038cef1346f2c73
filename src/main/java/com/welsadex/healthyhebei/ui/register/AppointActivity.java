/*
 * Shows a department's appointment screen with two tabs, by doctor and by time. Each tab is backed
 * by a fragment created on its first click and afterwards only shown or hidden. init reads the
 * hospital and department from the intent, builds the tabs and registers a local broadcast
 * receiver that closes the screen when a payment action arrives. The selected tab survives
 * recreation through onSaveInstanceState, and the doctor fragment reports its loaded doctors back
 * through onDoctorsLoaded. Two string maps, params and extras, are exposed for other code to write
 * into and read from.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivityFragment;
import com.welsadex.healthyhebei.bean.DoctorBeanV2N;
import com.welsadex.healthyhebei.frag.ByDoctorAppointFragment_RV;
import com.welsadex.healthyhebei.frag.ByTimeAppointFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointActivity extends BaseActivityFragment implements ByDoctorAppointFragment_RV.OnDoctorsLoadedListener {


    private String hospitalNameStr;//医院的名字
    private String sectionName;//科室名字
    private String hospitalId;//医院id
    private String sectionId;//科室id
    private String hospitalCode;//医院code值
    /**
     * Stays -1 when the intent has no temp extra, and is passed unchanged to both fragments.
     */
    int tempType =-1;

    LinearLayout byDocTabLayout;//按医生的
    LinearLayout byTimeTabLayout;//按时间的
    TextView byDocTabText;//按医生的
    TextView byTimeTabText;//按时间的
    RelativeLayout byDocLayout;
    RelativeLayout byTimeLayout;

    private ByDoctorAppointFragment_RV doctorFragment;//按医生tab
    private ByTimeAppointFragment timeFragment;//按时间tab

    /**
     * Null until the doctor fragment calls onDoctorsLoaded.
     */
    public List<DoctorBeanV2N> doctors;//当前科室下所有医生

    /**
     * Writes into the same map that getPictureUrlMap returns; a repeated key overwrites the
     * earlier value.
     */
    public void putParam(String key,String value){
        params.put(key,value);
    }
    /**
     * Picture URLs by doctor code. Returns the live map, so callers see and change the activity's
     * own params.
     */
    public Map getPictureUrlMap() {
        return params;
    }
    /**
     * Bundle key under which onSaveInstanceState stores selectType and byTabLayoutInit reads it
     * back.
     */
    private final String selectTypeKey="select_type";//选中医生还是时间的标识
    Map<String,String> params=new HashMap<>();
    int selectType=0;//当前选中 医生还是时间的：0医生，1时间

    @Override
    public void init(Bundle savedInstanceState) {
        if(getIntent().hasExtra("temp"))
            tempType = getIntent().getIntExtra("temp",-1);

        hospitalNameStr = getIntent().getStringExtra("hospitalNameStr");
        sectionName = getIntent().getStringExtra("sectionName");
        hospitalId = getIntent().getStringExtra("hospitalId");
        sectionId = getIntent().getStringExtra("sectionId");
        hospitalCode = getIntent().getStringExtra("hospitalCode");
        // Any missing required extra leaves the screen with no title, no tabs and no receiver.
        // hospitalId alone may be missing, and then becomes an empty string.
        if (hospitalNameStr==null || sectionName==null || sectionId==null|| hospitalCode==null) {
            return;
        }
        if (hospitalId==null) hospitalId="";

        setTitleText(sectionName);

        byTabLayoutInit(savedInstanceState);

        // The receiver is registered only when the extras check passed; otherwise payReceiver and
        // broadcastManager stay null, which onDestroy relies on.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        payReceiver = new PayResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("wechatpay_appointment_pay");
        broadcastManager.registerReceiver(payReceiver, filter);
    }


    //微信支付结果广播接收者
    LocalBroadcastManager broadcastManager;
    PayResultReceiver payReceiver ;
    /**
     * Any broadcast with the action registered in init closes this screen; the intent's content is
     * not read.
     */
    class PayResultReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销微信信息接收者
        if(payReceiver != null){
            // Reached only when init registered the receiver, so broadcastManager is set as well.
            broadcastManager.unregisterReceiver(payReceiver);

        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.register_select_doctor;
    }


    //按医生按时间的Tab选项卡
    private void byTabLayoutInit(final Bundle savedInstanceState){

        // Both tab click handlers follow the same steps. They set selectType and the selection
        // states, re-fetch the fragments by tag after recreation, hide whatever exists, add or
        // show the chosen fragment, and recolour the tab texts.
        byDocTabLayout = (LinearLayout)findViewById(R.id.ll_bydoc);
        byTimeTabLayout = (LinearLayout)findViewById(R.id.ll_bytime);
        byDocTabText = (TextView)findViewById(R.id.tv_bydoc);
        byTimeTabText = (TextView)findViewById(R.id.tv_bytime);

        byDocLayout = (RelativeLayout) findViewById(R.id.rl_bydoc);
        byDocLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType=0;
                byDocLayout.setSelected(true);
                byTimeLayout.setSelected(false);

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // After recreation the fragment manager restores the fragments under tags tab1 and
                // tab2, but these fields start null. Without this lookup, a click would add a
                // second copy of the fragment.
                if (savedInstanceState != null){
                    doctorFragment =(ByDoctorAppointFragment_RV) fragmentManager.findFragmentByTag("tab1");
                    timeFragment =(ByTimeAppointFragment) fragmentManager.findFragmentByTag("tab2");
                }


                hideFragments(transaction);

                // Arguments are set once, on creation; later clicks only show the fragment, so it
                // keeps the values read in init.
                if (doctorFragment == null){
                    doctorFragment = new ByDoctorAppointFragment_RV();
                    Bundle bundle = new Bundle();
                    bundle.putString("hospitalNameStr", hospitalNameStr);
                    bundle.putString("sectionNameStr", sectionName);
                    bundle.putString("hospitalId", hospitalId);
                    bundle.putString("sectionId", sectionId);
                    bundle.putString("hospitalCode", hospitalCode);
                    bundle.putInt("temp", tempType);
                    doctorFragment.setArguments(bundle);
                    transaction.add(R.id.appoint_frame, doctorFragment, "tab1");
                } else {
                    transaction.show(doctorFragment);
                }
                // Setting the listener on every click, not only on creation, also attaches it to a
                // fragment found by tag after recreation.
                doctorFragment.setListener(AppointActivity.this);

                transaction.commit();
                byDocTabText.setTextColor(getResources().getColor(R.color.white));
                byTimeTabText.setTextColor(getResources().getColor(R.color.text_blue));

            }
        });

        byTimeLayout = (RelativeLayout) findViewById(R.id.rl_bytime);
        byTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType=1;
                byDocLayout.setSelected(false);
                byTimeLayout.setSelected(true);

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (savedInstanceState != null){
                    doctorFragment =(ByDoctorAppointFragment_RV) fragmentManager.findFragmentByTag("tab1");
                    timeFragment =(ByTimeAppointFragment) fragmentManager.findFragmentByTag("tab2");
                }


                hideFragments(transaction);
                // The time fragment gets no listener, so only the doctor tab fills doctors.
                if (timeFragment == null){
                    timeFragment = new ByTimeAppointFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("hospitalNameStr", hospitalNameStr);
                    bundle.putString("sectionNameStr", sectionName);
                    bundle.putString("hospitalId", hospitalId);
                    bundle.putString("sectionId", sectionId);
                    bundle.putString("hospitalCode", hospitalCode);
                    bundle.putInt("temp", tempType);
                    timeFragment.setArguments(bundle);
                    transaction.add(R.id.appoint_frame, timeFragment, "tab2");
                } else {
                    transaction.show(timeFragment);
                }

                transaction.commit();
                byDocTabText.setTextColor(getResources().getColor(R.color.text_blue));
                byTimeTabText.setTextColor(getResources().getColor(R.color.white));


            }
        });
        // On a fresh start the doctor tab opens through a simulated click. On recreation no click
        // runs, and hideFragments finds both fields still null, so this commit changes no
        // fragment. Only the tabs' selection and colours come from the saved selectType.
        if (savedInstanceState == null){
            findViewById(R.id.rl_bydoc).performClick();
        }else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            hideFragments(transaction);
            transaction.commit();

            // Bundle.getInt returns 0 when the key is absent, which selects the doctor tab.
            selectType=savedInstanceState.getInt(selectTypeKey);
            if (selectType==0){
                byDocLayout.setSelected(true);
                byTimeLayout.setSelected(false);
                byDocTabText.setTextColor(getResources().getColor(R.color.white));
                byTimeTabText.setTextColor(getResources().getColor(R.color.text_blue));
            }else{
                byDocLayout.setSelected(false);
                byTimeLayout.setSelected(true);
                byDocTabText.setTextColor(getResources().getColor(R.color.text_blue));
                byTimeTabText.setTextColor(getResources().getColor(R.color.white));
            }
        }

    }

    /**
     * Only fragments already created or looked up are hidden; a null field is skipped, so the
     * first click hides nothing for the tab not yet made.
     */
    private void hideFragments(FragmentTransaction transaction){
        if (doctorFragment != null){
            transaction.hide(doctorFragment);
        }
        if (timeFragment != null){
            transaction.hide(timeFragment);
        }
    }

    /**
     * Called by the doctor fragment; the list reference is stored as given and replaces any
     * earlier list.
     */
    @Override
    public void onDoctorsLoaded(List<DoctorBeanV2N> doctors) {
        this.doctors = doctors;
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the tab index is saved; the fragments themselves are restored by the fragment
        // manager under their tags.
        outState.putInt(selectTypeKey,selectType);
    }

    /**
     * A second shared map, separate from params, reached through putExtra and getSpecialistMap:
     * the specialist flag by doctor code.
     */
    Map<String,String> extras=new HashMap<>();
    /**
     * This is the activity's own method, not Intent.putExtra; a repeated key replaces the earlier
     * value.
     */
    public void putExtra(String key,String value){
        extras.put(key,value);
    }
    public Map getSpecialistMap(){
        return extras;
    }
}
