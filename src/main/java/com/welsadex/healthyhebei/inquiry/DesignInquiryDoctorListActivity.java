/*
 * Shows the doctors that match a section code and an optional hospital code, fetched from a
 * server, and lets the user change hospital or section through drop-down popups. init reads the
 * starting codes and section name from the intent, sets up the doctor RecyclerView and runs a
 * first loadDoctors with an empty hospital code. The hospital popup chains requests: loadCities
 * fills the left list and then calls loadHospitals for the current cityId, picking a city
 * refetches hospitals, and picking a hospital stores its code in selectedHospitalCode and reloads
 * doctors. The section popup changes sectionCode and reloads with the stored hospital code. Each
 * doctor response switches the screen between the list and ll_emtpy.
 */
package com.welsadex.healthyhebei.inquiry;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.RecommendDoctorDetailAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.adapter.listener.DividerItemDecoration;
import com.welsadex.healthyhebei.adapter.listener.OnItemClickListener;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BaseBean;
import com.welsadex.healthyhebei.bean.CityBean;
import com.welsadex.healthyhebei.bean.HospitalBean;
import com.welsadex.healthyhebei.bean.InquiryCommonSectionBean;
import com.welsadex.healthyhebei.bean.RecommendDoctorBean;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class DesignInquiryDoctorListActivity extends BaseActivity {
    @Bind(R.id.tv_hospital_name)
    TextView tv_hospital_name;
    @Bind(R.id.tv_online_state)
    TextView tv_online_state;
    @Bind(R.id.tv_section_name)
    TextView tv_section_name;
    @Bind(R.id.choose_selection_arrow)
    ImageView choose_selection_arrow;
    @Bind(R.id.choose_hospital_arrow)
    ImageView choose_hospital_arrow;
    @Bind(R.id.choose_online_state)
    ImageView choose_online_state;
    @Bind(R.id.ll_emtpy)
    LinearLayout ll_emtpy;
    @Bind(R.id.ll_choose_hospital)
    LinearLayout ll_choose_hospital;
    @Bind(R.id.rv_doctor_list)
    RecyclerView rv_doctor_list;
    @Bind(R.id.v_anchor)
    View v_anchor;
    /**
     * PopupWindow whose showAsDropDown overloads first resize the window on API 24 and above, so
     * it spans from the anchor's visible bottom edge to the bottom of the screen; below API 24 the
     * height passed to the constructor is kept.
     */
    public class DropDownPopupWindow extends PopupWindow{
        public DropDownPopupWindow(View contentView, int width, int height) {
            super(contentView, width, height);
        }

        @Override
        public void showAsDropDown(View anchor) {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) { // Android 7.0+: fill the screen space below the anchor
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                // Example: with heightPixels 1920 and the anchor's visible bottom at 400, the
                // popup height becomes 1520 pixels.
                int height = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(height);
            }
            super.showAsDropDown(anchor);
        }

        @Override
        public void showAsDropDown(View anchor, int xoff, int yoff) {
            // Same resize as the one-argument overload, done before the offset version is shown.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) { // Android 7.0+: fill the screen space below the anchor
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                int height = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(height);
            }
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }
    /**
     * Each adapter is rebuilt whenever its popup opens, over the list field below it; the loaders
     * refill those lists in place with clear and addAll and then notify the current adapter.
     */
    private BaseListAdapter cityAdapter;
    private BaseListAdapter hospitalAdapter;
    private BaseListAdapter sectionAdapter;

    private List<CityBean> cityList = new ArrayList<>();
    private List<HospitalBean> hospitalList = new ArrayList<>();
    private List<InquiryCommonSectionBean> sectionList = new ArrayList<>();
    ListView cityListView;
    ListView hospitalListView;
    ListView sectionListView;
    /**
     * sectionPopup and hospitalPopup are assigned when their popup opens and nulled by the dismiss
     * paths in their own handlers, which is why every dismiss call checks for null first.
     */
    DropDownPopupWindow sectionPopup;
    DropDownPopupWindow hospitalPopup;
    DropDownPopupWindow statePopup;
    /**
     * Both start from intent extras. sectionCode is sent with every doctor request, while the
     * hospital code reaches loadDoctors only as its argument.
     */
    String hospitalCode;
    String sectionCode;
    Intent intent;
    RecommendDoctorDetailAdapter doctorAdapter;
    List<RecommendDoctorBean> doctorList = new ArrayList<>();
    /**
     * cityId starts at 0, the id loadCities gives to the entry it prepends, so that entry is
     * checked until another city is picked.
     */
    private String cityName;
    private int cityId;
    /**
     * Row marked with the selection tip in the section popup; it starts at 0, so the first row is
     * marked before any pick.
     */
    int selectedSectionIndex;
    /**
     * Set only when a hospital is picked; until then it is null, and a section pick passes that
     * value to loadDoctors.
     */
    String selectedHospitalCode;
    String sectionName;
    boolean byHp;

    @Override
    public void init(Bundle savedInstanceState) {
        // The string extras are null when absent; byhp defaults to false.
        intent = getIntent();
        hospitalCode = intent.getStringExtra("hospitalCode");
        sectionCode = intent.getStringExtra("sectionCode");
        sectionName = intent.getStringExtra("sectionName");
        byHp = intent.getBooleanExtra("byhp",false);
        tv_section_name.setText(sectionName);
        rv_doctor_list.setLayoutManager(new LinearLayoutManager(this));
        rv_doctor_list.addItemDecoration(new DividerItemDecoration());
        rv_doctor_list.setHasFixedSize(true);
        doctorAdapter = new RecommendDoctorDetailAdapter(R.layout.design_inquiry_doctor_list_item, doctorList);
        rv_doctor_list.setAdapter(doctorAdapter);
        rv_doctor_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, View view, int position) {
                Intent intent = new Intent(context, InquiryDoctorDetailActivity.class);
                // position indexes doctorList, which loadDoctors refills before notifying the
                // adapter.
                intent.putExtra("doctorCode", doctorList.get(position).doctorCode);
                startActivity(intent);
            }
        });
        // The first load sends an empty hospital code together with the sectionCode taken from the
        // intent.
        loadDoctors("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_inquiry_doctor_list;
    }

    @OnClick(R.id.ll_choose_hospital)
    void chooseHospital(){
        // Closes a hospital popup still showing from an earlier tap before building a new one.
        if(hospitalPopup!=null && hospitalPopup.isShowing()){
            hospitalPopup.dismiss();
            hospitalPopup = null;
        }
        // The request completes asynchronously, so its response handler uses the cityListView and
        // cityAdapter that the lines below create.
        loadCities();
        View viewHospitals = LayoutInflater.from(context).inflate(R.layout.inquiry_doclist_hospitals_pop, null);
        cityListView = (ListView)viewHospitals.findViewById(R.id.listview_left);
        cityAdapter = new BaseListAdapter<CityBean>(context, cityList, R.layout.item_city) {
            @Override
            public void convert(ViewHolder viewHolder, CityBean cityBean, int position) {
                viewHolder.setText(R.id.cityName, cityBean.cityName);
            }
        };
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a city records its id and name and refetches the right-hand hospital
                // list for it; the popup stays open.
                view.setSelected(true);
                CityBean cityBean = (CityBean) parent.getItemAtPosition(position);
                cityId = cityBean.id;
                cityName = cityBean.cityName;
                loadHospitals();
            }
        });
        hospitalListView = (ListView)viewHospitals.findViewById(R.id.listview_right);
        hospitalAdapter = new BaseListAdapter<HospitalBean>(context, hospitalList, R.layout.item_hospital_02) {
            @Override
            public void convert(ViewHolder viewHolder, HospitalBean hospitalBean, int position) {
                viewHolder.setText(R.id.hospitalName, hospitalBean.hospitalName);
            }
        };
        // A tap on the popup's root view, outside both lists, closes it.
        viewHospitals.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (hospitalPopup != null) {
                    hospitalPopup.dismiss();
                    hospitalPopup = null;
                }
            }
        });
        hospitalListView.setAdapter(hospitalAdapter);
        hospitalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(hospitalPopup !=null){
                    hospitalPopup.dismiss();
                    hospitalPopup = null;
                }
                // The code is stored in both fields; loadDoctors here and later section picks use
                // selectedHospitalCode.
                hospitalCode = hospitalList.get(position).hospitalCode;
                selectedHospitalCode = hospitalList.get(position).hospitalCode;
                tv_hospital_name.setText(hospitalList.get(position).hospitalName);
                loadDoctors(selectedHospitalCode);
            }
        });

        hospitalPopup = new DropDownPopupWindow(viewHospitals, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hospitalPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_hospital_name.setTextColor(getResources().getColor(R.color.text_dark_gray));
                choose_hospital_arrow.setImageResource(R.drawable.ico_open);
            }
        });
        // Focusable and outside-touchable with a non-null background lets a touch outside the
        // window or the back key dismiss it, which runs the listener that restores the gray text
        // and closed arrow.
        hospitalPopup.setFocusable(true);
        hospitalPopup.setOutsideTouchable(true);
        hospitalPopup.setBackgroundDrawable(new BitmapDrawable());
        hospitalPopup.showAsDropDown(ll_choose_hospital,0,0);
        // While the popup is open, the hospital label turns blue and its arrow shows the open
        // icon.
        tv_hospital_name.setTextColor(getResources().getColor(R.color.text_blue));
        choose_hospital_arrow.setImageResource(R.drawable.list_ico_more_blue_open);
    }

    @OnClick(R.id.ll_choose_section)
    void chooseSection(){
        if(sectionPopup!=null && sectionPopup.isShowing()){
            sectionPopup.dismiss();
            sectionPopup = null;
        }
        View viewSections = LayoutInflater.from(context).inflate(R.layout.inquiry_doclist_sections_pop, null);
        sectionListView = (ListView)viewSections.findViewById(R.id.listview);
        sectionAdapter = new BaseListAdapter<InquiryCommonSectionBean>(context, sectionList, R.layout.inquiry_item_section_txt) {
            @Override
            public void convert(ViewHolder viewHolder, InquiryCommonSectionBean commonSectionBean, int position) {
                viewHolder.setText(R.id.tv_section_name, commonSectionBean.sectionName);
                // Only the row at selectedSectionIndex shows the tip; convert runs for each row
                // drawn, so the mark always follows that index.
                if(position == selectedSectionIndex){
                    viewHolder.setVisibility(R.id.iv_select_tip, View.VISIBLE);
                } else {
                    viewHolder.setVisibility(R.id.iv_select_tip, View.GONE);
                }
            }
        };
        sectionListView.setAdapter(sectionAdapter);
        viewSections.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (sectionPopup != null) {
                    sectionPopup.dismiss();
                    sectionPopup = null;
                }
            }
        });
        sectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(sectionPopup!=null){
                    sectionPopup.dismiss();
                    sectionPopup = null;
                }
                // Updates the section filter and reloads doctors with the hospital picked earlier.
                // The new selectedSectionIndex only affects the rows drawn the next time this
                // popup is built, because this one was dismissed above.
                sectionCode = sectionList.get(position).sectionCode;
                tv_section_name.setText(sectionList.get(position).sectionName);
                loadDoctors(selectedHospitalCode);
                selectedSectionIndex = position;
            }
        });

        sectionPopup = new DropDownPopupWindow(viewSections, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sectionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_section_name.setTextColor(getResources().getColor(R.color.text_dark_gray));
                choose_selection_arrow.setImageResource(R.drawable.ico_open);
            }
        });
        sectionPopup.setFocusable(true);
        sectionPopup.setOutsideTouchable(true);
        sectionPopup.setBackgroundDrawable(new BitmapDrawable());
        // Anchored to ll_choose_hospital, as the hospital and state popups are, so all three drop
        // from the same view.
        sectionPopup.showAsDropDown(ll_choose_hospital,0,0);

        tv_section_name.setTextColor(getResources().getColor(R.color.text_blue));
        choose_selection_arrow.setImageResource(R.drawable.list_ico_more_blue_open);
    }

    @OnClick(R.id.ll_choose_state)
    void chooseState(){
        // Builds the state popup with the same outside-touch dismissal setup as the other two; its
        // dismiss listener changes nothing on screen.
        View viewState = LayoutInflater.from(context).inflate(R.layout.design_inquiry_doclist_state_pop, null);
        TextView tv_online_doctor = (TextView) viewState.findViewById(R.id.tv_online_doctor);
        TextView tv_all_doctor = (TextView) viewState.findViewById(R.id.tv_all_doctor);

        statePopup = new DropDownPopupWindow(viewState, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        statePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        statePopup.setFocusable(true);
        statePopup.setOutsideTouchable(true);
        statePopup.setBackgroundDrawable(new BitmapDrawable());
        statePopup.showAsDropDown(ll_choose_hospital,0,0);

    }

    private void loadCities(){
        OkHttpUtils.get().url("https://service.example/portal/fronthospital/HospitalFrontAction_getCity.do")
                .build().execute(new StringCallback() {
            // The loading view covers the city request from start to end; the hospital request
            // that follows shows none.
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

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // The city endpoint returns a bare JSON array, unlike the hospital endpoint, whose
                // list sits inside a BaseBean wrapper.
                List<CityBean> ctList = ResponseParser.getGson().fromJson(response, new TypeToken<List<CityBean>>() {
                }.getType());
                // The prepended entry has id 0, which loadHospitals sends as cityId "0".
                CityBean cityBean = new CityBean();
                cityBean.cityName = "全省医院";
                cityBean.id = 0;
                ctList.add(0,cityBean);
                cityList.clear();
                cityList.addAll(ctList);
                cityAdapter.notifyDataSetChanged();
                // Checks the row whose id equals cityId. If several rows match, the last one wins;
                // if none match, row 0 stays checked. Example: with cityId 5 at index 3, row 3 is
                // checked.
                int selectedIndex = 0;
                for(int index=0; index<cityList.size(); index++){
                    if(cityList.get(index).id == cityId){
                        selectedIndex = index;
                    }

                }
                cityListView.setItemChecked(selectedIndex,true);
                cityListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                // Loads hospitals for the checked city so the right list matches the left one.
                loadHospitals();
            }
        });
    }
    /**
     * 加载医院列表
     */
    private void loadHospitals() {
        OkHttpUtils.get().url("https://service.example/portal/fronthospital/HospitalFrontAction_getHospitalByCityIdFront.do")
                .addParams("cityId", cityId+"")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // Clearing first means a response whose code is not "0" leaves the hospital list
                // empty; the adapter is notified in either case.
                hospitalList.clear();
                BaseBean baseBean = ResponseParser.getGson().fromJson(response,BaseBean.class);
                // Code "0" marks success, and data then holds the JSON array of hospitals; any
                // other code shows memo as a toast.
                if(baseBean.code.equals("0")){
                    List<HospitalBean> hpList = ResponseParser.getGson().fromJson(baseBean.data, new TypeToken<List<HospitalBean>>() {
                    }.getType());
                    hospitalList.clear();
                    hospitalList.addAll(hpList);
                } else {
                    ToastUtils.showToastSafe(context, baseBean.memo);
                }
                hospitalAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * hpCode is sent as hospitalCode and the sectionCode field as sectionCode, with the values
     * they hold when the call is made.
     */
    private void loadDoctors(String hpCode){
        OkHttpUtils.get().url("https://service.example/portal/frontinquirynew/inquiryPAction_selDoctorListByCode.do")
                .addParams("hospitalCode", hpCode)
                .addParams("sectionCode", sectionCode)
                .build().execute(new StringCallback() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoading();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                hideLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request hides the list and shows the empty view; doctorList keeps its
                // previous contents.
                ll_emtpy.setVisibility(View.VISIBLE);
                rv_doctor_list.setVisibility(View.GONE);

            }

            @Override
            public void onResponse(String response, int id) {
                // A null data string, a null or empty parsed list, or an error all show the empty
                // view.
                String data = ResponseParser.parseDataOrNull(response);
                if(data!=null){
                    List<RecommendDoctorBean> list = ResponseParser.getGson().fromJson(data, new TypeToken<List<RecommendDoctorBean>>(){}.getType());
                    if(list!=null) {
                        // doctorList is refilled in place; the item click handler in init reads
                        // from this same list.
                        doctorList.clear();
                        doctorList.addAll(list);
                        // Example: an empty array hides the list and shows the empty view; three
                        // doctors show the list and hide the empty view.
                        rv_doctor_list.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                        ll_emtpy.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        doctorAdapter.notifyDataChanged();
                    } else {
                        ll_emtpy.setVisibility(View.VISIBLE);
                        rv_doctor_list.setVisibility(View.GONE);
                    }
                } else {
                    ll_emtpy.setVisibility(View.VISIBLE);
                    rv_doctor_list.setVisibility(View.GONE);
                }
            }

        });
    }
}
