/*
 * Lets the user pick a hospital in a Hebei city and returns it to the caller as an activity
 * result. init turns the incoming city name into a canonical name and numeric id, sets up the
 * hospital RecyclerView and the city grid popup view, then calls loadCities. Its callback fills
 * the city list and calls loadHospitals, which fetches hospitals for cityId into allHospitals.
 * filterHospitals then rebuilds hospitals, the list the adapter shows, from allHospitals using the
 * search text. Tapping a row finishes with RESULT_OK carrying that hospital's name, code and icon
 * URL.
 */
package com.welsadex.healthyhebei.ui.register;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.ItemChildClickListener;
import com.welsadex.healthyhebei.adapter.listener.OnItemClickListener;
import com.welsadex.healthyhebei.adapter.HospitalListAdapter;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BaseBean;
import com.welsadex.healthyhebei.bean.CityBean;
import com.welsadex.healthyhebei.bean.Hospital2Bean;
import com.welsadex.healthyhebei.bean.HospitalBean;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.TipsDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class Family_SelectHospitalActivity extends BaseActivity {
    // 搜索布局
    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.ll_search)
    RelativeLayout ll_search;
    @Bind(R.id.search_edit)
    EditText edit;
    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    @Bind(R.id.tv_city_name)
    TextView tv_city_name;
    // 搜索的框
    @Bind(R.id.fl_search)
    FrameLayout fl_search;
    private CityPopupWindow cityPopup;
    /**
     * Sent as the cityId query parameter; 0 is the id given to the "不限" entry that parseCities
     * puts first in the city list.
     */
    private int cityId;
    /**
     * Shown in tv_city_name; the city grid highlights each city whose name is contained in this
     * string.
     */
    private String cityName;
    private String selectedHospitalName;
    private String selectedHospitalCode;
    View popupView;

    @Bind(R.id.v_anchor)
    View v_anchor;

    @Bind(R.id.rv_hospitals_list)
    RecyclerView rv_hospitals_list;

    private List<CityBean> cities;
    /**
     * The filtered list handed to hospitalAdapter; it is cleared and refilled in place so the
     * adapter keeps the same reference.
     */
    private List<HospitalBean> hospitals;
    HospitalListAdapter hospitalAdapter;

    /**
     * Unfiltered result of the last successful hospital fetch; filterHospitals always rebuilds
     * hospitals from this list.
     */
    private List<HospitalBean> allHospitals = new ArrayList<>();

    @OnClick(R.id.fl_search)
    void showSearchTitle() {
        ll_search.setVisibility(View.VISIBLE);
        iv_search.setVisibility(View.GONE);
        tv_cancel.setVisibility(View.VISIBLE);
        // The reveal circle is centred on the middle of the bar's right edge, and its radius grows
        // from 0 to the bar width. For example, a 600x80 bar has its centre at (600, 40) and a
        // final radius of 600. Below Lollipop the bar simply appears without animation.
        int cx = ll_search.getWidth();
        int cy = ll_search.getHeight() / 2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator anim = ViewAnimationUtils.createCircularReveal(ll_search, cx, cy, 0, (float) ll_search.getWidth());
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            anim.start();
        }
    }

    @OnClick(R.id.tv_cancel)
    void hideSearchTitle() {
        ll_search.setVisibility(View.GONE);
        iv_search.setVisibility(View.VISIBLE);
        tv_cancel.setVisibility(View.GONE);
        // Once loadHospitals has added its TextWatcher, clearing the text runs filterHospitals,
        // which restores the full list.
        edit.setText("");
        hideKeyboard();
    }

    //搜索结束

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search field's window token, so the keyboard hides whether or not the field has
        // focus.
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }


    @Override
    public int getLayoutId() {
        return R.layout.register_select_hospital;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        cityName = intent.getStringExtra("cityName");
        // Without a cityName extra the screen closes before any view is set up.
        if (cityName == null) {
            finish();
            return;
        }
        setTitleText("选择医院");
        // Each known city, with or without the trailing "市", maps to a fixed id and its full name.
        // For example, "保定" becomes id 2 and "保定市". A name that matches none of them keeps
        // cityId's default of 0 and is shown as given.
        if (cityName.equals("不限")) {
            cityId = 0;
        }
        if (cityName.equals("石家庄市") || cityName.equals("石家庄")) {
            cityId = 1;
            cityName = "石家庄市";
        }
        if (cityName.equals("保定市") || cityName.equals("保定")) {
            cityId = 2;
            cityName = "保定市";
        }
        if (cityName.equals("邯郸市") || cityName.equals("邯郸")) {
            cityId = 3;
            cityName = "邯郸市";
        }
        if (cityName.equals("张家口市") || cityName.equals("张家口")) {
            cityId = 4;
            cityName = "张家口市";
        }
        if (cityName.equals("承德市") || cityName.equals("承德")) {
            cityId = 5;
            cityName = "承德市";
        }
        if (cityName.equals("唐山市") || cityName.equals("唐山")) {
            cityId = 6;
            cityName = "唐山市";
        }
        if (cityName.equals("廊坊市") || cityName.equals("廊坊")) {
            cityId = 7;
            cityName = "廊坊市";
        }
        if (cityName.equals("沧州市") || cityName.equals("沧州")) {
            cityId = 8;
            cityName = "沧州市";
        }
        if (cityName.equals("衡水市") || cityName.equals("衡水")) {
            cityId = 9;
            cityName = "衡水市";
        }
        if (cityName.equals("邢台市") || cityName.equals("邢台")) {
            cityId = 10;
            cityName = "邢台市";
        }

        if (cityName.equals("秦皇岛市") || cityName.equals("秦皇岛")) {
            cityId = 11;
            cityName = "秦皇岛市";
        }
        tv_city_name.setText(cityName);


        cities = new ArrayList<>();
        hospitals = new ArrayList<>();

        // The adapter is given the same hospitals instance that filterHospitals and parseHospitals
        // mutate.
        hospitalAdapter = new HospitalListAdapter(R.layout.register_hospitals_list_item, hospitals);

        rv_hospitals_list.setLayoutManager(new LinearLayoutManager(this));
        rv_hospitals_list.setHasFixedSize(true);
        rv_hospitals_list.setAdapter(hospitalAdapter);
        rv_hospitals_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, View view, int position) {
                // position indexes the filtered list, which is the list the adapter shows, not
                // allHospitals.
                HospitalBean hospital = hospitals.get(position);
                selectedHospitalName = hospital.hospitalName;
                selectedHospitalCode = hospital.hospitalCode;
                Intent intent = new Intent();
                intent.putExtra("hospitalName", selectedHospitalName);
                intent.putExtra("hospitalCode", selectedHospitalCode);
                intent.putExtra("iconUrl", hospital.iconUrl);

                // The name and code are sent twice, as separate extras and inside a Hospital2Bean.
                Hospital2Bean hospitalInfo = new Hospital2Bean();
                hospitalInfo.hospitalName = selectedHospitalName;
                hospitalInfo.hospitalCode = selectedHospitalCode;
                intent.putExtra("hospitalInfo", hospitalInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Only taps on the fl_tips child are handled. They open a tips dialog titled with the
        // hospital name and an empty message. Its width is six sevenths of the screen with integer
        // division, so 1080 px gives 925 px.
        rv_hospitals_list.addOnItemTouchListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(RecyclerViewHolder holder, View view, int position) {
                switch (view.getId()) {
                    case R.id.fl_tips:
                        TipsDialog.TipsBuilder builder = new TipsDialog.TipsBuilder(Family_SelectHospitalActivity.this);
                        int screenWidth = getResources().getDisplayMetrics().widthPixels;
                        HospitalBean hospital = hospitals.get(position);
                        builder.setSubtitle(hospital.hospitalName).setMessage("");
                        Dialog tipDialog = builder.build();
                        tipDialog.getWindow().setLayout(screenWidth * 6 / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tipDialog.show();
                        break;
                }
            }
        });

        popupView = getLayoutInflater().inflate(R.layout.register_cities_gridview_pop, null);
        // The view is inflated without a parent, so its layout params are set here explicitly.
        popupView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout ll_bg = (LinearLayout) popupView.findViewById(R.id.ll_bg);
        // Tapping the background around the grid closes the popup.
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPopup.dismiss();
                cityPopup = null;
            }
        });
        final GridView cityGrid = (GridView) popupView.findViewById(R.id.grv_cities_list);
        // Single choice mode means checking a new city unchecks the previous one.
        cityGrid.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        cityGrid.setAdapter(new CityGridAdapter(this, cities));
        // Picking a city updates cityId and cityName and the title, reloads hospitals for that
        // city, and closes the popup.
        cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityGrid.setItemChecked(position, true);
                CityBean cityBean = (CityBean) parent.getItemAtPosition(position);
                cityId = cityBean.id;
                cityName = cityBean.cityName;
                tv_city_name.setText(cityName);
                loadHospitals();
                cityPopup.dismiss();
                cityPopup = null;
            }
        });
        // Starts the load chain; hospitals are requested only after the city list arrives.
        loadCities();

    }

    private void loadCities() {
        OkHttpUtils.get().url("https://api.example/"
                + "service/fronthospital/HospitalFrontAction_getCity.do")
                .build().execute(new StringCallback() {

            // Parses the response as a JSON array of cities and inserts a "不限" entry with id 0 at
            // the front. It then appends the result to cities, the list CityGridAdapter reads, and
            // loads hospitals for the current cityId.
            public void parseCities(String result, int id) {
                List<CityBean> cities1 = ResponseParser.getGson().fromJson(result,
                        new TypeToken<List<CityBean>>() {
                        }.getType());
                CityBean city = new CityBean();
                city.cityName = "不限";
                city.id = 0;
                cities1.add(0, city);
                cities.addAll(cities1);
                int i = 0;
                int size = cities.size();
                while (i < size) {
                    if (cities.get(i).id == cityId) {
                    }
                    i++;
                }
                loadHospitals();
            }

            @Override
            public void onBefore(Request request, int id) {
                // The loading indicator is shown before the request and hidden in onAfter once it
                // has finished.
                showLoading();
                super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id) {
                hideLoading();
                super.onAfter(id);
            }

            // On failure loadHospitals is never called, so both hospital lists stay empty.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                parseCities(response, id);
            }
        });
    }

    private void loadHospitals() {
        String url = "https://api.example/"+
                "service/fronthospital/HospitalFrontAction_getHospitalByCityIdFront.do";
        // cityId is sent as text; for example, 0 becomes "0".
        OkHttpUtils.get().url(url)
                .addParams("cityId", "" + cityId)
                .build().execute(new StringCallback() {
            public void parseHospitals(String result, int id) {
                // Both lists are cleared first, so a non-"0" code leaves an empty list and shows
                // base.memo.
                allHospitals.clear();
                hospitals.clear();
                BaseBean base = ResponseParser.getGson().fromJson(result, BaseBean.class);
                // Code "0" marks success; the hospital array is then parsed out of base.data.
                if (base.code.equals("0")) {
                    List<HospitalBean> hospitalArray = ResponseParser.getGson().fromJson(base.data,
                            new TypeToken<List<HospitalBean>>() {
                            }.getType());
                    hospitals.addAll(hospitalArray);
                    allHospitals.addAll(hospitalArray);
                    // Filtering right after the load keeps any search text already typed applied
                    // to the new city's hospitals.
                    filterHospitals();

                    //搜索
                    edit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            filterHospitals();
                        }
                    });
                    //搜索结束
                } else {
                    ToastUtils.showShort(context, base.memo);
                }
                // Also refreshes the view on the failure path, where the list was just cleared.
                hospitalAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                parseHospitals(response, id);
            }
        });
    }

    /**
     * Keeps the hospitals whose hospitalName contains the trimmed search text, using a
     * case-sensitive substring match and keeping the order of allHospitals. For example, the key
     * "人民" keeps each name containing it. Blank or whitespace-only text keeps every hospital.
     */
    void filterHospitals() {
        hospitals.clear();
        String key = edit.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            for (HospitalBean hospital : allHospitals) {
                hospitals.add(hospital);
            }
        } else {
            for (HospitalBean hospital : allHospitals) {
                if (hospital.hospitalName.contains(key)) {
                    hospitals.add(hospital);
                }
            }
        }
        hospitalAdapter.notifyDataSetChanged();
    }

    /**
     * The count and items come from the activity's cities field, and getView reads the list passed
     * in. init passes that same list, so both refer to the same data. getItemId returns 0 for
     * every position.
     */
    private class CityGridAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<CityBean> cities;

        public CityGridAdapter(Context context, List<CityBean> cities) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.cities = cities;
        }

        @Override
        public int getCount() {
            return Family_SelectHospitalActivity.this.cities.size();
        }

        @Override
        public Object getItem(int position) {
            return Family_SelectHospitalActivity.this.cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CityViewHolder holder;
            // A new cell is inflated only when there is no recycled view; otherwise the holder
            // stored in the tag is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.register_cities_gridview_pop_item, parent, false);
                holder = new CityViewHolder();
                holder.cityNameView = (TextView) convertView.findViewById(R.id.tv_city_name);
                convertView.setTag(holder);
            } else {
                holder = (CityViewHolder) convertView.getTag();
            }
            String cityName = cities.get(position).cityName;
            holder.cityNameView.setText(cityName);
            // Matching uses contains, not equals, so a city is highlighted whenever its name
            // appears inside the current cityName.
            if (Family_SelectHospitalActivity.this.cityName.contains(cityName)) {
                holder.cityNameView.setTextColor(getResources().getColor(R.color.white));
                // setBackground exists from API 16; older versions use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.cityNameView.setBackground(getResources().getDrawable(R.drawable.shape_grey_corner_select));
                } else {
                    holder.cityNameView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_grey_corner_select));
                }
            } else {
                holder.cityNameView.setTextColor(getResources().getColor(R.color.text_dark_gray));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.cityNameView.setBackground(getResources().getDrawable(R.drawable.shape_grey_corner_unsele));
                } else {
                    holder.cityNameView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_grey_corner_unsele));
                }
            }
            return convertView;
        }

        private class CityViewHolder {
            TextView cityNameView;
        }
    }

    /**
     * On Android N and later, each show sets the popup height to the screen space below the
     * anchor. For example, a 1920 px screen with the anchor's bottom at 300 gives 1620 px. Earlier
     * versions keep whatever height was set before.
     */
    public class CityPopupWindow extends PopupWindow {

        @Override
        public void showAsDropDown(View anchor) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect visibleFrame = new Rect();
                anchor.getGlobalVisibleRect(visibleFrame);
                setHeight(anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom);
            }
            super.showAsDropDown(anchor);
        }

        @Override
        public void showAsDropDown(View anchor, int xoff, int yoff) {
            // Same height adjustment as the one-argument overload; the offsets are passed through
            // unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect visibleFrame = new Rect();
                anchor.getGlobalVisibleRect(visibleFrame);
                setHeight(anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom);
            }
            super.showAsDropDown(anchor, xoff, yoff);
        }

    }

}
