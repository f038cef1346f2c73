/*
 * Lets the user pick a city and then a hospital, and stores that choice. init maps the incoming
 * "cityName" extra to a cityId and short city name, then wires both lists. loadCities then fetches
 * the cities with their hospitals and preselects the city whose text equals cityName.
 * loadHospitals fills the hospital list for a city position and highlights the hospital whose name
 * is saved in preferences. Tapping a hospital runs fetchHospitalExtend, which saves the name,
 * code, icon, extend data and city to preferences, returns result code 20 and finishes.
 */
package com.welsadex.healthyhebei.ui.register;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.CityAdapter;
import com.welsadex.healthyhebei.adapter.HospitalAdapter;
import com.welsadex.healthyhebei.adapter.listener.OnItemClickListener;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.CityBeanN;
import com.welsadex.healthyhebei.bean.ExtendBean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class Register_SelectHospitalActivity extends BaseActivity {
    @Bind(R.id.rv_hospitals_list)
    RecyclerView rv_hospitals_list;
    @Bind(R.id.rv_cities_list)
    RecyclerView rv_cities_list;
    /**
     * The hospital adapter was given this same list, so loadHospitals refills it in place and then
     * notifies the adapter.
     */
    private List<CityBeanN.CityListBean.HospitalListBean> hospitalList;
    /**
     * Filled once by loadCities; loadHospitals indexes into it by adapter position, so it must
     * hold the cities before any loadHospitals call.
     */
    private List<CityBeanN.CityListBean> cityList;
    HospitalAdapter hospitalAdapter;
    CityAdapter cityAdapter;

    /**
     * cityName starts as the intent extra, is shortened in init and overwritten by city taps. It
     * is finally derived from the hospital code before being saved.
     */
    private String hospitalName, hospitalCode, cityName;
    /**
     * Stays at its default 0 when the extra matches none of the names checked in init. Otherwise
     * it is a fixed number per city, or a tapped city's id.
     */
    private int cityId;


    @Override
    public int getLayoutId() {
        return R.layout.register_select_hospital;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Without this extra there is nothing to preselect, and the equals calls below would throw
        // on null, so the screen closes at once.
        cityName = getIntent().getStringExtra("cityName");
        if (cityName == null) {
            finish();
            return;
        }
        setTitleText("选择医院");
        if (cityName.equals("不限")) {
            cityId = 0;
        }
        // Each block accepts the name with or without the trailing 市 and keeps the short form. For
        // example, "保定市" gives cityId 2 and cityName "保定". Each block tests a different city, so
        // at most one applies.
        if (cityName.equals("石家庄市") || cityName.equals("石家庄")) {
            cityId = 1;
            cityName = "石家庄";
        }
        if (cityName.equals("保定市") || cityName.equals("保定")) {
            cityId = 2;
            cityName = "保定";
        }
        if (cityName.equals("邯郸市") || cityName.equals("邯郸")) {
            cityId = 3;
            cityName = "邯郸";
        }
        if (cityName.equals("张家口市") || cityName.equals("张家口")) {
            cityId = 4;
            cityName = "张家口";
        }
        if (cityName.equals("承德市") || cityName.equals("承德")) {
            cityId = 5;
            cityName = "承德";
        }
        if (cityName.equals("唐山市") || cityName.equals("唐山")) {
            cityId = 6;
            cityName = "唐山";
        }
        if (cityName.equals("廊坊市") || cityName.equals("廊坊")) {
            cityId = 7;
            cityName = "廊坊";
        }
        if (cityName.equals("沧州市") || cityName.equals("沧州")) {
            cityId = 8;
            cityName = "沧州";
        }
        if (cityName.equals("衡水市") || cityName.equals("衡水")) {
            cityId = 9;
            cityName = "衡水";
        }
        if (cityName.equals("邢台市") || cityName.equals("邢台")) {
            cityId = 10;
            cityName = "邢台";
        }
        if (cityName.equals("秦皇岛市") || cityName.equals("秦皇岛")) {
            cityId = 11;
            cityName = "秦皇岛";
        }

        cityList = new ArrayList<>();
        cityAdapter = new CityAdapter(R.layout.register_select_city_item, cityList);
        rv_cities_list.setLayoutManager(new LinearLayoutManager(this));
        rv_cities_list.setAdapter(cityAdapter);
        // A city tap highlights the row, adopts that city's id and text as the current city, and
        // swaps the hospital list to that city.
        rv_cities_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, View convertView, int position) {
                cityAdapter.setSelectedPosition(position);
                CityBeanN.CityListBean city = (CityBeanN.CityListBean) holder.getItem(position);
                cityId = city.getId();
                cityName = city.getText();
                loadHospitals(position);
            }
        });
        hospitalList = new ArrayList<>();
        hospitalAdapter = new HospitalAdapter(R.layout.register_hospitals_list_item, hospitalList);
        rv_hospitals_list.setLayoutManager(new LinearLayoutManager(this));
        rv_hospitals_list.setAdapter(hospitalAdapter);
        rv_hospitals_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, View convertView, int position) {
                CityBeanN.CityListBean.HospitalListBean hospital = hospitalList.get(position);
                hospitalName = hospital.getHospitalName();
                hospitalCode = hospital.getHospitalCode();

                // No city chosen: derive the city from the hospital code's area prefix
                if(cityName.equals("不限")){
                    if (hospital.getHospitalCode().startsWith("310")) {
                        cityName = "邯郸";
                    } else if (hospital.getHospitalCode().startsWith("311")) {
                        cityName = "石家庄";
                    } else if (hospital.getHospitalCode().startsWith("312")) {
                        cityName = "保定";
                    } else if (hospital.getHospitalCode().startsWith("313")) {
                        cityName = "张家口";
                    } else if (hospital.getHospitalCode().startsWith("314")) {
                        cityName = "承德";
                    } else if (hospital.getHospitalCode().startsWith("315")) {
                        cityName = "唐山";
                    } else if (hospital.getHospitalCode().startsWith("316")) {
                        cityName = "廊坊";
                    } else if (hospital.getHospitalCode().startsWith("317")) {
                        cityName = "沧州";
                    } else if (hospital.getHospitalCode().startsWith("318")) {
                        cityName = "衡水";
                    } else if (hospital.getHospitalCode().startsWith("319")) {
                        cityName = "邢台";
                    } else if (hospital.getHospitalCode().startsWith("335")) {
                        cityName = "秦皇岛";
                    }else {
                        cityName = "石家庄";
                    }
                }

                // The city picked above is not passed on; fetchHospitalExtend derives cityName
                // again from the code on success.
                fetchHospitalExtend(hospitalName, hospitalCode,hospital.getIconUrl());
            }
        });
        // Runs last so both adapters and their listeners exist before the cities arrive and a
        // preselection calls loadHospitals.
        loadCities();

    }

    private void loadCities() {
        showLoading();

        // The array carries the remote method name, followed by a parameter name and its value.
        buildPostRequest(new String[]{"hebHealthyApp.app.baseHospitalInfo.getCityListHospitalList", "version", "1"})
                .execute(new JsonResponseCallback<BBean<CityBeanN>>() {
                    @Override
                    public void onSuccess(Response<BBean<CityBeanN>> result) {
                        hideLoading();
                        CityBeanN cityBeanN = result.body().data;
                        List<CityBeanN.CityListBean> cities = cityBeanN.getCityList();
                        cityList.addAll(cities);
                        // The loop does not stop at a match, so if several cities share the text,
                        // the last one ends up selected with its hospitals shown. With cityName
                        // "不限", nothing is selected unless a city carries that exact text.
                        for (int i = 0; i<cityList.size();i++ ) {
                            if(cityList.get(i).getText().equals(cityName)){
                                cityAdapter.setSelectedPosition(i);
                                loadHospitals(i);
                            }
                        }

                    }
                });


    }

    private void fetchHospitalExtend(final String hospitalName, final String hospitalCode,final String icon) {
        if(!isFinishing())
        showLoading();
        buildPostRequest(new String[]{"hebHealthyApp.app.baseHospitalInfo.getHospitalExtendByHospitalCode",
                "hospitalCode", hospitalCode})
                .execute(new JsonResponseCallback<BBean<ExtendBean>>() {
                    @Override
                    public void onSuccess(Response<BBean<ExtendBean>> result) {
                        PreferenceUtils.putString(context, "hospitalName", hospitalName);
                        // Recomputes cityName from the code's leading digits, whatever city row
                        // was tapped, so the saved city always follows the hospital code. For
                        // example, a code starting "312" saves "保定".
                        if (hospitalCode.startsWith("310")) {
                            cityName = "邯郸";
                        } else if (hospitalCode.startsWith("311")) {
                            cityName = "石家庄";
                        } else if (hospitalCode.startsWith("312")) {
                            cityName = "保定";
                        } else if (hospitalCode.startsWith("313")) {
                            cityName = "张家口";
                        } else if (hospitalCode.startsWith("314")) {
                            cityName = "承德";
                        } else if (hospitalCode.startsWith("315")) {
                            cityName = "唐山";
                        } else if (hospitalCode.startsWith("316")) {
                            cityName = "廊坊";
                        } else if (hospitalCode.startsWith("317")) {
                            cityName = "沧州";
                        } else if (hospitalCode.startsWith("318")) {
                            cityName = "衡水";
                        } else if (hospitalCode.startsWith("319")) {
                            cityName = "邢台";
                        } else if (hospitalCode.startsWith("335")) {
                            cityName = "秦皇岛";
                        }else {
                            cityName = "石家庄";
                        }
                        PreferenceUtils.putString(context, "hospitalCode", hospitalCode);
                        PreferenceUtils.putString(context, "hospitalIcon", icon);

                        ExtendBean bean = result.body().data;
                        PreferenceUtils.saveExtend(bean);
                        // All preferences are written before setResult and finish, so they are in
                        // place by the time this screen closes.
                        PreferenceUtils.putString(context,"cityName",cityName);
                        if(!isFinishing())
                        hideLoading();
                        // Hands back the launching intent unchanged with result code 20; the
                        // choice itself travels only through preferences.
                        setResult(20, getIntent());
                        finish();
                    }
                });
    }

    private void loadHospitals(int position) {
        hospitalList.clear();
        // An empty city still goes through the steps below after the toast, leaving the hospital
        // list cleared.
        if (cityList.get(position).getHospitalList().size() == 0) {
            ToastUtils.showToast(this, "该城市暂无合作医院！");
        }
        hospitalList.addAll(cityList.get(position).getHospitalList());
        hospitalAdapter.notifyDataSetChanged();
        // The default text is only the fallback for when no hospital name has been saved, and it
        // is compared like any other name.
        String name = PreferenceUtils.readString(this, "hospitalName", "请选择医院");
        // Each non-matching row before a match resets the selection to -1, then a match selects
        // its index and stops. With names [A, B, C] and saved B, the steps are -1 then 1, leaving
        // 1. With no match it ends at -1, and with an empty list it is left unchanged.
        for (int i = 0; i < hospitalList.size(); i++) {
            if (hospitalList.get(i).getHospitalName().equals(name)) {
                {
                    hospitalAdapter.setSelectedPosition(i);
                    break;
                }
            } else {
                hospitalAdapter.setSelectedPosition(-1);
            }
        }
    }

}
