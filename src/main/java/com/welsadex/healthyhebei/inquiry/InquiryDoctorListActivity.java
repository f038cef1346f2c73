/*
 * Lists doctors filtered by hospital, section and a sort option, fetched as JSON over HTTP and
 * shown in a RecyclerView, with an empty view when the result is missing or empty. Each filter has
 * its own drop-down popup, built again on every tap. A choice in a popup writes shared fields
 * (hospitalCode, sectionCode, sortFlag, sortOrder) and then calls loadDoctors, which sends those
 * fields as request parameters. Intent extras set the starting hospital and section, and two flags
 * can open the hospital or section popup once the window first gains focus. Tapping a doctor opens
 * the detail screen, or the login screen when no user is stored.
 */
package com.welsadex.healthyhebei.inquiry;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.FirstClassAdapter;
import com.welsadex.healthyhebei.adapter.RecommendDoctorDetailAdapter;
import com.welsadex.healthyhebei.adapter.SecondClassAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.adapter.listener.DividerItemDecoration;
import com.welsadex.healthyhebei.adapter.listener.OnItemClickListener;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.InquiryCommonSectionBean;
import com.welsadex.healthyhebei.bean.InquiryFirstClzDpBean;
import com.welsadex.healthyhebei.bean.InquiryHpBean;
import com.welsadex.healthyhebei.bean.InquirySecondClzDpBean;
import com.welsadex.healthyhebei.bean.RecommendDoctorBean;
import com.welsadex.healthyhebei.ui.my.LoginActivity;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问诊医生列表，可按医院、科室和综合条件筛选
 */
public class InquiryDoctorListActivity extends BaseActivity {
	
	@Bind(R.id.tv_hospital_name)
	TextView tv_hospital_name;
	
	@Bind(R.id.tv_section_name)
	TextView tv_section_name;
	
	@Bind(R.id.tv_comprehensive)
	TextView tv_comprehensive;
	
	@Bind(R.id.choose_selection_arrow)
	ImageView choose_selection_arrow;
	
	@Bind(R.id.choose_hospital_arrow)
	ImageView choose_hospital_arrow;
	
	@Bind(R.id.choose_comprehensive_arrow)
	ImageView choose_comprehensive_arrow;
	
	@Bind(R.id.ll_emtpy)
	LinearLayout ll_emtpy;
	
	@Bind(R.id.ll_choose_hospital)
	LinearLayout ll_choose_hospital;
	
	/**
	 * 医生列表
	 */
	@Bind(R.id.rv_doctor_list)
	RecyclerView rv_doctor_list;

	@Bind(R.id.v_anchor)
	View v_anchor;
	
	/**
	 * 医生列表适配器
	 */
	RecommendDoctorDetailAdapter doctorAdapter;
	
	/**
	 * The list object the doctor adapter was built with; responses refill it in place so the
	 * adapter keeps seeing the same list.
	 */
	List<RecommendDoctorBean> doctors = new ArrayList<RecommendDoctorBean>();
	
	private List<InquiryCommonSectionBean> commonSectionList = new ArrayList<>();
	
	/**
	 * 一级分类
	 */
	RecyclerView firstClzRecycler;
	
	/**
	 * 二级分类
	 */
	RecyclerView secondClzRecycler;
	
	FirstClassAdapter firstClzAdapter;
	SecondClassAdapter secondClzAdapter;
	
	/**
	 * Each popup field holds the popup while it is open and is set to null wherever the code
	 * dismisses it, so a non-null value means a popup from the latest tap.
	 */
	DropDownPopupWindow hospitalPopup;
	DropDownPopupWindow sectionPopup;
	DropDownPopupWindow comprehensivePopup;
	
	ListView hospitalCityList;
	ListView hospitalList;
	
	private BaseListAdapter hospitalCityAdapter;
	private BaseListAdapter hospitalAdapter;
	
	Intent intent;
	
	/**
	 * 医院code，来自上个界面
	 */
	String hospitalCode;
	
	/**
	 * 医院name，来自上个界面
	 */
	String hospitalName;
	
	/**
	 * 科室 code
	 */
	String sectionCode;
	
	/**
	 * 科室名称，来自上个界面
	 */
	String sectionName;
	
	/**
	 * 部分界面带参数进入，如果是true则自动展示选择医院下拉框
	 */
	boolean showHospitalOnFocus;
	
	/**
	 * 部分界面带参数进入，如果是true则自动展示选择科室下拉框
	 */
	boolean showSectionOnFocus;
	
	String hospitalAlias;
	
	List<InquiryFirstClzDpBean> firstClzList = new ArrayList<InquiryFirstClzDpBean>();
	List<InquirySecondClzDpBean> secondClzList = new ArrayList<InquirySecondClzDpBean>();
	
	/**
	 * 选中的科室名称
	 */
	String selectedSectionName = "";
	
	/**
	 * 选中的排序类型：1，咨询量  2，好评量  3，在线  all，全部  re，重置
	 */
	String sortFlag;
	
	/**
	 * 升序asc / 降序desc
	 */
	String sortOrder = "";
	
	
	/**
	 * Reads the extras, normalizes them to non-null strings, fills the labels, sets up the doctor
	 * list and starts the first load. normalizeParams must run before loadDoctors so hospitalCode
	 * is never null when chooseHospital's city handler calls equals on it.
	 */
	@Override
	public void init(Bundle savedInstanceState) {
		intent = getIntent();
		showHospitalOnFocus = intent.getBooleanExtra("byhp", false);
		showSectionOnFocus = intent.getBooleanExtra("bysec", false);
		hospitalCode = intent.getStringExtra("hospitalCode");
		hospitalName = intent.getStringExtra("hospitalName");
		sectionCode = intent.getStringExtra("sectionCode");
		sectionName = intent.getStringExtra("sectionName");
		normalizeParams();

		if (!TextUtils.isEmpty(sectionName)) {
			tv_section_name.setText(sectionName);
		}
		
		if (!TextUtils.isEmpty(hospitalName)) {
			tv_hospital_name.setText(hospitalName);
		}
		
		rv_doctor_list.setLayoutManager(new LinearLayoutManager(this));
		rv_doctor_list.addItemDecoration(new DividerItemDecoration());
		doctorAdapter = new RecommendDoctorDetailAdapter(R.layout.design_inquiry_doctor_list_item, doctors);
		rv_doctor_list.setAdapter(doctorAdapter);
		rv_doctor_list.addOnItemTouchListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(RecyclerViewHolder holder, View view, int position) {
				// With no stored user, the tap goes to login and the doctor detail is not opened.
				if (PreferenceUtils.getNUser() == null) {
					Intent intent = new Intent(InquiryDoctorListActivity.this, LoginActivity.class);
					startActivity(intent);
					return;
				}
				Intent intent = new Intent(context, InquiryDoctorDetailActivity.class);
				// The position indexes straight into doctors, the same list the adapter draws, so
				// row and data stay aligned.
				intent.putExtra("doctorCode", doctors.get(position).doctorCode);
				intent.putExtra("fileFee", doctors.get(position).fileFee);
				intent.putExtra("videoFee", doctors.get(position).videoFee);
				startActivity(intent);
			}
		});

		loadDoctors(true);
	}


	@Override
	public int getLayoutId() {
		return R.layout.inquiry_doctor_list;
	}
	
	
	/**
	 * 筛选医院
	 */
	@OnClick(R.id.ll_choose_hospital)
	void chooseHospital() {
		// 医院
		if (hospitalPopup != null && hospitalPopup.isShowing()) {
			// Closes a popup still showing from an earlier tap before a new one is built, so two
			// hospital popups never stack.
			hospitalPopup.dismiss();
			hospitalPopup = null;
		}
		// Starts the hospital request before the adapters below exist. Its callback notifies
		// hospitalCityAdapter and hospitalAdapter, so it relies on the response arriving after
		// this method has assigned both.
		loadHospitals();
		View view = LayoutInflater.from(context).inflate(R.layout.inquiry_doclist_hospitals_pop, null);
		hospitalCityList = (ListView) view.findViewById(R.id.listview_left);
		hospitalCityAdapter = new BaseListAdapter<String>(context, cityNames, R.layout.item_city) {
			
			@Override
			public void convert(ViewHolder holder, String cityName, int position) {
				// Only the city at selectedCityIndex is drawn in blue on white; every other row
				// gets the blank background.
				if (selectedCityIndex == position) {
					holder.setTextColor(R.id.cityName, R.color.text_blue);
					holder.setBackgroundColor(R.id.rl_container, R.color.white);
				} else {
					holder.setBackgroundColor(R.id.rl_container, R.color.bg_blank);
					holder.setTextColor(R.id.cityName, R.color.text_reg);
				}
				holder.setText(R.id.cityName, cityName);
			}
		};
		hospitalCityList.setAdapter(hospitalCityAdapter);
		hospitalCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Index 0 is the "all" entry that loadHospitals puts first, so it restores every
				// hospital. Any other index keeps only the hospitals whose cityName equals that
				// entry.
				selectedCityIndex = position;
				filteredHospitals.clear();
				if (position == 0) {
					filteredHospitals.addAll(hospitals);
				} else {
					String cityName = cityNames.get(position);
					for (InquiryHpBean bean : hospitals) {
						if (cityName.equals(bean.cityName)) {
							filteredHospitals.add(bean);
						}
					}
				}
				// Finds the current hospitalCode again in the filtered list, so the highlight
				// follows the chosen hospital across cities. With a duplicate code the last match
				// wins, and -1 means the hospital is not in this city.
				selectedHospitalIndex = -1;
				for (int i = 0; i < filteredHospitals.size(); i++) {
					if (hospitalCode.equals(filteredHospitals.get(i).HospitalCode)) {
						selectedHospitalIndex = i;
					}
				}
				hospitalCityAdapter.notifyDataSetChanged();
				hospitalAdapter.notifyDataSetChanged();
			}
		});
		hospitalList = (ListView) view.findViewById(R.id.listview_right);
		hospitalAdapter = new BaseListAdapter<InquiryHpBean>(context, filteredHospitals, R.layout.item_inquiry_hospital) {
			
			@Override
			public void convert(ViewHolder holder, InquiryHpBean bean, int position) {
				holder.setImageUrl(R.id.iv_icon, "https://service.example/common/" +  bean.IconUrl);
				holder.setText(R.id.hospitalName, bean.HospitalName);
				holder.setText(R.id.hospitalLevel, bean.HospitalLevel);
				if (selectedHospitalIndex == position) {
					holder.setTextColor(R.id.hospitalName, R.color.text_blue);
				} else {
					holder.setTextColor(R.id.hospitalName, R.color.text_reg);
				}
			}
		};
		// A tap on the popup's root view, outside the two lists, closes the popup.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (hospitalPopup != null) {
					hospitalPopup.dismiss();
					hospitalPopup = null;
				}
			}
		});
		hospitalList.setAdapter(hospitalAdapter);
		hospitalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is taken from filteredHospitals, not hospitals, because the
				// right-hand list shows only the filtered entries.
				selectedHospitalIndex = position;
				if (hospitalPopup != null) {
					hospitalPopup.dismiss();
					hospitalPopup = null;	
				}
				
				// 获取hp code，刷新医生列表
				hospitalCode = filteredHospitals.get(position).HospitalCode;
				tv_hospital_name.setText(filteredHospitals.get(position).HospitalName);
				loadDoctors(true);
			}
		});

        // Full width and wrap-content height; on Android N and later DropDownPopupWindow replaces
        // the height with the space below the anchor.
        hospitalPopup = new DropDownPopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		hospitalPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				tv_hospital_name.setTextColor(getResources().getColor(R.color.text_dark_gray));
				choose_hospital_arrow.setImageResource(R.drawable.ico_open);
			}
		});
		// Focus, outside touch and a background drawable together let a tap outside the popup
		// dismiss it, and that runs the dismiss listener that greys the label again.
		hospitalPopup.setFocusable(true);
		hospitalPopup.setOutsideTouchable(true);
		hospitalPopup.setBackgroundDrawable(new BitmapDrawable());
		hospitalPopup.showAsDropDown(ll_choose_hospital, 0, 0);
		
		// Label and arrow turn blue while the popup is open and go back to grey in onDismiss.
		tv_hospital_name.setTextColor(getResources().getColor(R.color.text_blue));
		choose_hospital_arrow.setImageResource(R.drawable.list_ico_more_blue_open);
	}

	/**
	 * 选中科室
	 */
	@OnClick(R.id.ll_choose_section)
	void chooseSection() {
		// 科室
		if (sectionPopup != null && sectionPopup.isShowing()) {
			sectionPopup.dismiss();
			sectionPopup = null;
		}
		View view = LayoutInflater.from(context).inflate(R.layout.inquiry_doclist_sections_pop, null);
		firstClzRecycler = (RecyclerView) view.findViewById(R.id.rv_first_clz);
		secondClzRecycler = (RecyclerView) view.findViewById(R.id.rv_second_clz);
		setupRecyclerView(firstClzRecycler);
		setupRecyclerView(secondClzRecycler);
		
		firstClzAdapter = new FirstClassAdapter(R.layout.inquiry_first_clz_dp_item, firstClzList);
		// Position 0 is selected only until loadFirstClzList returns and applies savedFirstIndex.
		firstClzAdapter.setSelectedPosition(0);
		// selectedFirstIndex starts from the index saved when a section was last chosen, so
		// closing the popup without choosing does not lose that index.
		selectedFirstIndex = savedFirstIndex;
		firstClzRecycler.setAdapter(firstClzAdapter);
		firstClzRecycler.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onItemClick(RecyclerViewHolder holder, View view, int position) {
				// 更新选中状态，刷新二级菜单
				firstClzAdapter.setSelectedPosition(position);
				// Selecting a first-level class loads its second-level list; the index is saved to
				// savedFirstIndex only when a section is then chosen.
				loadSecondClzList(firstClzList.get(position).id);
				// 存当前选中的一级分类索引
				selectedFirstIndex = position;
			}
		});
		
		secondClzAdapter = new SecondClassAdapter(R.layout.inquiry_second_clz_dp_item, secondClzList);
		secondClzRecycler.setAdapter(secondClzAdapter);
		secondClzRecycler.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onItemClick(RecyclerViewHolder holder, View view, int position) {
				// Read the bean before dismissing, while secondClzList still holds the list this
				// row came from.
				InquirySecondClzDpBean bean = secondClzList.get(position);
				if (sectionPopup != null) {
					sectionPopup.dismiss();
					sectionPopup = null;
				}
				// 选中科室回调
				sectionCode  = bean.sectionCode;
				sectionName = bean.sectionName;
				tv_section_name.setText(sectionName);
				// 选中科室之后赋值选中科室名
				selectedSectionName = sectionName;
				// 选中科室之后重新请求列表
				loadDoctors(true);
				selectedSecondIndex = position;
				// Keeps the first-level index that goes with the chosen section, so the next time
				// the popup opens it loads that class and marks the section.
				savedFirstIndex = selectedFirstIndex;
			}
		});
		
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (sectionPopup != null) {
					sectionPopup.dismiss();
					sectionPopup = null;
				}
			}
		});
		// Full-size popup; the root click handler above gives tap-to-close on its empty area.
		sectionPopup = new DropDownPopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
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
		// All three popups drop from ll_choose_hospital, so they open in the same place under the
		// filter row.
		sectionPopup.showAsDropDown(ll_choose_hospital, 0, 0);

		tv_section_name.setTextColor(getResources().getColor(R.color.text_blue));
		choose_selection_arrow.setImageResource(R.drawable.list_ico_more_blue_open);
		
		// Loaded after the popup is shown; the adapters created above are filled in place when the
		// response arrives.
		loadFirstClzList();
	}
	
	@OnClick(R.id.ll_comprehensive)
	void choose_by_comprehensive() {
		// 综合
		if (comprehensivePopup != null && comprehensivePopup.isShowing()) {
			comprehensivePopup.dismiss();
			comprehensivePopup = null;
		}
		View view = LayoutInflater.from(context).inflate(R.layout.inquiry_doclist_comprehensive_pop, null);
		// The eight option views are kept in fields so FilterClickListener and selectFilterView
		// can change their highlight.
		timesDescView = (TextView) view.findViewById(R.id.tv_by_times_hl);
		timesDescView.setOnClickListener(new FilterClickListener());
		timesAscView = (TextView) view.findViewById(R.id.tv_by_times_lh);
		timesAscView.setOnClickListener(new FilterClickListener());
		starDescView = (TextView) view.findViewById(R.id.tv_by_star_hl);
		starDescView.setOnClickListener(new FilterClickListener());
		starAscView = (TextView) view.findViewById(R.id.tv_by_star_lh);
		starAscView.setOnClickListener(new FilterClickListener());
		onlineView = (TextView) view.findViewById(R.id.tv_by_online);
		onlineView.setOnClickListener(new FilterClickListener());
		allView = (TextView) view.findViewById(R.id.tv_by_all);
		allView.setOnClickListener(new FilterClickListener());
		filterResetView = (TextView) view.findViewById(R.id.tv_filter_reset);
		filterResetView.setOnClickListener(new FilterClickListener());
		filterSureView = (TextView) view.findViewById(R.id.tv_filter_sure);
		filterSureView.setOnClickListener(new FilterClickListener());
		
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (comprehensivePopup != null) {
					comprehensivePopup.dismiss();
					comprehensivePopup = null;
				}
			}
		});
		comprehensivePopup = new DropDownPopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		comprehensivePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				tv_comprehensive.setTextColor(getResources().getColor(R.color.text_dark_gray));
				choose_comprehensive_arrow.setImageResource(R.drawable.ico_open);
			}
		});

		comprehensivePopup.setFocusable(true);
		comprehensivePopup.setOutsideTouchable(true);
		comprehensivePopup.setBackgroundDrawable(new BitmapDrawable());
		comprehensivePopup.showAsDropDown(ll_choose_hospital, 0, 0);
		tv_comprehensive.setTextColor(getResources().getColor(R.color.text_blue));
		choose_comprehensive_arrow.setImageResource(R.drawable.list_ico_more_blue_open);
		
		// The current label text is matched back to an option index, so the popup opens with the
		// last applied option highlighted. For example, the label "好评量高" gives index 2, which
		// selects starDescView. Any other text, such as the default label, leaves nothing
		// highlighted.
		int selectIndex = -1;
		switch (tv_comprehensive.getText().toString()) {
		case "咨询量高":
			selectIndex = 0;
			break;
		case "咨询量低":
			selectIndex = 1;
			break;
		case "好评量高":
			selectIndex = 2;
			break;
		case "好评量低":
			selectIndex = 3;
			break;
		case "在线医生":
			selectIndex = 4;
			break;
		case "全部医生":
			selectIndex = 5;
			break;
		default: break;
		}
		switch (selectIndex) {
		case 0:
			selectFilterView(timesDescView);
			break;
		case 1:
			selectFilterView(timesAscView);
			break;
		case 2:
			selectFilterView(starDescView);
			break;
		case 3:
			selectFilterView(starAscView);
			break;
		case 4:
			selectFilterView(onlineView);
			break;
		case 5:
			selectFilterView(allView);
			break;
		default: break;
		}
	}
	
	/**
	 * Requests doctors for the current hospitalCode and sectionCode, which after normalizeParams
	 * are at worst empty strings. showProgress controls only whether the loading indicator appears
	 * in onBefore.
	 */
	private void loadDoctors(boolean showProgress) {
		Map<String, String> map = new HashMap<>();
		map.put("hospitalCode", hospitalCode);
		map.put("sectionCode", sectionCode);
		// Sort parameters are sent only when both parts are non-empty. For example, the
		// high-to-low consultation option sends flag "1" and condition "desc", and the online
		// option sends "3" and "0". The "all" and reset options set sortOrder to "", so they send
		// no sort parameters.
		if (!TextUtils.isEmpty(sortFlag) && !TextUtils.isEmpty(sortOrder)) {
			map.put("flag", sortFlag);
			map.put("condition", sortOrder);
		}
		
		httpClient.get().
		url("https://service.example/portal/frontinquirynew/inquiryPAction_findDocByContion.do").
		params(map).
		build().
		execute(new StringCallback() {
			
			@Override
			public void onResponse(String response, int id) {
				// A null result from parseDataOrNull is shown as the empty view.
				String data = ResponseParser.parseDataOrNull(response);
				if (data != null) {
					List<RecommendDoctorBean> temp = ResponseParser.getGson().fromJson(data, new TypeToken<List<RecommendDoctorBean>>(){}.getType());
					// A non-null but empty list hides the list view and shows the empty
					// view.
					if (temp != null) {
						// The list is refilled in place so doctorAdapter sees the new rows; the
						// empty view is shown instead of the list when the server returns an empty
						// array.
						doctors.clear();
						doctors.addAll(temp);
						rv_doctor_list.setVisibility(temp.isEmpty() ? View.GONE : View.VISIBLE);
						ll_emtpy.setVisibility(temp.isEmpty() ? View.VISIBLE : View.GONE);
						doctorAdapter.notifyDataChanged();
						// After a response the sort label is set from sortFlag and sortOrder, and
						// choose_by_comprehensive later reads this text back. The label is not
						// changed when temp is null or the request fails, so it can differ from
						// the last sort that was sent.
						if ("1".equals(sortFlag)) {
							// 选中排序标签回显
							if ("desc".equals(sortOrder)) {
								tv_comprehensive.setText("咨询量高");
							} else if ("asc".equals(sortOrder)) {
								tv_comprehensive.setText("咨询量低");
							}
						} else if ("2".equals(sortFlag)) {
							// 好评量
							if ("desc".equals(sortOrder)) {
								tv_comprehensive.setText("好评量高");
							} else if ("asc".equals(sortOrder)) {
								tv_comprehensive.setText("好评量低");
							}
						} else if ("3".equals(sortFlag)) {
							// 在线
							if ("0".equals(sortOrder)) {
								tv_comprehensive.setText("在线医生");
							}
						} else if ("all".equals(sortFlag)) {
							tv_comprehensive.setText("全部医生");
						} else if ("re".equals(sortFlag)) {
							tv_comprehensive.setText("综合");
						}
					} else {
						ll_emtpy.setVisibility(View.VISIBLE);
						rv_doctor_list.setVisibility(View.GONE);
					}
				} else {
					// Same label update as the success branch, so a choice still shows in the
					// label when the response carries no data.
					ll_emtpy.setVisibility(View.VISIBLE);
					rv_doctor_list.setVisibility(View.GONE);
					
					if ("1".equals(sortFlag)) {
						// 选中排序标签回显
						if ("desc".equals(sortOrder)) {
							tv_comprehensive.setText("咨询量高");
						} else if ("asc".equals(sortOrder)) {
							tv_comprehensive.setText("咨询量低");
						}
					} else if ("2".equals(sortFlag)) {
						// 好评量
						if ("desc".equals(sortOrder)) {
							tv_comprehensive.setText("好评量高");
						} else if ("asc".equals(sortOrder)) {
							tv_comprehensive.setText("好评量低");
						}
					} else if ("3".equals(sortFlag)) {
						// 在线
						if ("0".equals(sortOrder)) {
							tv_comprehensive.setText("在线医生");
						}
					} else if ("all".equals(sortFlag)) {
						tv_comprehensive.setText("全部医生");
					} else if ("re".equals(sortFlag)) {
						tv_comprehensive.setText("综合");
					}
				}
			}
			
			
			// A failed request shows the empty view but leaves doctors and the sort label
			// unchanged.
			@Override
			public void onError(Call call, Exception e, int id) {
				ll_emtpy.setVisibility(View.VISIBLE);
				rv_doctor_list.setVisibility(View.GONE);
			}
			
			@Override
			public void onBefore(Request request, int id) {
				super.onBefore(request, id);
				if (showProgress) {
					showLoading();
				}
			}
			
			@Override
			public void onAfter(int id) {
				super.onAfter(id);
				// onAfter hides the indicator whether or not onBefore showed it.
				hideLoading();
			}
		});
	}
	
	
	/**
	 * Opening the popup waits for window focus, when the anchor has been laid out. Each flag is
	 * cleared before its popup opens, so it opens only once, and if both flags are set only the
	 * hospital popup opens.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		if (hasFocus) {
			if (showHospitalOnFocus) {
				showHospitalOnFocus = false;
				chooseHospital();
			} else if (showSectionOnFocus) {
				showSectionOnFocus = false;
				chooseSection();
			}
		}
	}
	
	/**
	 * 加载一级科室分类
	 */
	private void loadFirstClzList() {
		// The indicator shown here is hidden in this callback only when no second-level load
		// starts; otherwise loadSecondClzList's callback hides it.
		showLoading();
		httpClient.get().
		url("https://service.example/portal/frontinquirynew/inquiryPAction_findBigSec.do").
		tag(this).
		build().
		execute(new StringCallback() {

			@Override
			public void onResponse(String response, int id) {
				String data = ResponseParser.parseDataOrNull(response);
				if (data != null) {
					List<InquiryFirstClzDpBean> temp = ResponseParser.getGson().fromJson(data, new TypeToken<List<InquiryFirstClzDpBean>>(){}.getType());
					if (temp != null) {
						firstClzList.clear();
						firstClzList.addAll(temp);
						// The saved index is used only if it still fits the new list; otherwise
						// the list is just refreshed.
						if (savedFirstIndex < firstClzList.size()) {
							firstClzAdapter.setSelectedPosition(savedFirstIndex);
							// 加载对应的二级分类
							loadSecondClzList(firstClzList.get(savedFirstIndex).id);
							// Returns before hideLoading so the indicator stays up until
							// loadSecondClzList's response or error hides it.
							return;
						}
						firstClzAdapter.notifyDataChanged();
					}
				}
				hideLoading();
			}
			
			
			@Override
			public void onError(Call call, Exception e, int id) {
				hideLoading();
				firstClzAdapter.notifyDataChanged();
			}
		});
	}
	
	/**
	 * 
	 * @param id 一级分类id
	 */
	private void loadSecondClzList(String id) {
		// The id comes from the first-level bean. Each call replaces secondClzList in place, and
		// the last response to arrive is the one shown.
		httpClient.get().
		url("https://service.example/portal/frontinquirynew/inquiryPAction_findTwoSec.do").
		addParams("id", id).
		tag(this).
		build().
		execute(new StringCallback() {

			@Override
			public void onResponse(String response, int id) {
				hideLoading();
				String data = ResponseParser.parseDataOrNull(response);
				if (data != null) {
					List<InquirySecondClzDpBean> temp = ResponseParser.getGson().fromJson(data, new TypeToken<List<InquirySecondClzDpBean>>(){}.getType());
					if (temp != null) {
						secondClzList.clear();
						secondClzList.addAll(temp);
						secondClzAdapter.notifyDataChanged();
						// When a section is already chosen, marks its row in the new list and
						// updates selectedSectionName from that row; with duplicate codes the last
						// match wins. If none matches, or no section is chosen, nothing is marked.
						if (!TextUtils.isEmpty(sectionCode)) {
							// 有选中科室
							secondClzAdapter.setSelectedPosition(-1);
							for (int i = 0; i< secondClzList.size(); i++) {
								InquirySecondClzDpBean bean = secondClzList.get(i);
								if (sectionCode.equals(bean.sectionCode)) {
									secondClzAdapter.setSelectedPosition(i);
									selectedSectionName = bean.sectionName;
								}
							}
						} else {
							secondClzAdapter.setSelectedPosition(-1);
						}
					}
				}

			}
			
			@Override
			public void onError(Call call, Exception e, int id) {
				hideLoading();
				secondClzAdapter.notifyDataChanged();
			}
		});
	}
	
	/**
	 * Turns a missing or empty extra into "", so later code can call methods on these strings and
	 * send them as parameters without null checks.
	 */
	private void normalizeParams() {
		if (TextUtils.isEmpty(hospitalCode)) {
			hospitalCode = "";
		}
		if (TextUtils.isEmpty(hospitalName)) {
			hospitalName = "";
		}
		if (TextUtils.isEmpty(hospitalAlias)) {
			hospitalAlias = "";
		}
		if (TextUtils.isEmpty(sectionCode)) {
			sectionCode = "";
		}
		if (TextUtils.isEmpty(sectionName)) {
			sectionName = "";
		}
	}
	
	/**
	 * 选中的二级分类
	 */
	int selectedSecondIndex;
	
	/**
	 * 二级分类选中选项时，保存全局的一级分类索引
	 */
	int savedFirstIndex;
	
	/**
	 * Views of the sort popup; they are assigned again each time choose_by_comprehensive builds
	 * the popup.
	 */
	TextView starAscView;
	TextView onlineView;
	TextView allView;
	TextView filterResetView;
	TextView filterSureView;
	TextView timesDescView;
	TextView timesAscView;
	TextView starDescView;
	/**
	 * The option view currently highlighted; clearFilterSelection greys it but leaves this field
	 * set.
	 */
	TextView selectedFilterView;
	
	/**
	 * Picking an option only stores sortFlag and sortOrder and moves the highlight. The request
	 * with the new sort goes out only when the confirm view is tapped, and reset clears the
	 * highlight without reloading.
	 */
	class FilterClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_by_times_hl:
				sortFlag = "1";
				sortOrder = "desc";
				selectFilterView(timesDescView); 
				break;
			case R.id.tv_by_times_lh:
				sortFlag = "1";
				sortOrder = "asc";
				selectFilterView(timesAscView); 
				break;
			case R.id.tv_by_star_hl:
				sortFlag = "2";
				sortOrder = "desc";
				selectFilterView(starDescView);  
				break;
			case R.id.tv_by_star_lh:
				sortFlag = "2";
				sortOrder = "asc";
				selectFilterView(starAscView); 
				break;
			case R.id.tv_by_online:
				sortFlag = "3";
				sortOrder = "0";
				selectFilterView(onlineView); 
				break;
			case R.id.tv_by_all:
				sortFlag = "all";
				sortOrder = "";
				selectFilterView(allView); 
				break;
			case R.id.tv_filter_sure:
				if (comprehensivePopup != null) {
					comprehensivePopup.dismiss();
					comprehensivePopup = null;
				}
				loadDoctors(true);
				break;
			case R.id.tv_filter_reset:
				sortFlag = "re";
				sortOrder = "";
				clearFilterSelection();
				break;
			default: break;

			}
		}
	}
	
	/**
	 * The old highlight is cleared only when a different view is chosen; the new one is then drawn
	 * white on blue and remembered.
	 */
	private void selectFilterView(TextView view) {
		if (view != selectedFilterView) {
			clearFilterSelection();
		}
		view.setTextColor(getResources().getColor(R.color.white));
		view.setBackground(getResources().getDrawable(R.drawable.shape_blue_rect_btn));
		selectedFilterView = view;
	}
	
	/**
	 * Greys the last highlighted option; with none remembered it does nothing.
	 */
	private void clearFilterSelection() {
		if (selectedFilterView != null) {
			selectedFilterView.setTextColor(getResources().getColor(R.color.text_dark_grey));
			selectedFilterView.setBackground(getResources().getDrawable(R.drawable.shape_frame_grey_rect));
		}
	}
	
	/**
	 * 选中的城市索引
	 */
	int selectedCityIndex = -1;
	
	/**
	 * 选中的医院索引
	 */
	int selectedHospitalIndex = -1;
	
	/**
	 * The first-level index highlighted in the open section popup; it is copied to savedFirstIndex
	 * only when a section is chosen.
	 */
	int selectedFirstIndex = 0;
	
	/**
	 * cityNames and filteredHospitals are the lists the two hospital adapters were built with, so
	 * they are changed in place and never replaced.
	 */
	private List<String> cityNames = new ArrayList<>();
	private List<InquiryHpBean> hospitals = new ArrayList<>();
	private List<InquiryHpBean> filteredHospitals = new ArrayList<>();
	
	/**
	 * Fetches hospitals grouped by city as a JSON object whose keys are city names and whose
	 * values are arrays of hospitals.
	 */
	private void loadHospitals() {
		httpClient.get().
		url("https://service.example/portal/frontinquirynew/inquiryPAction_findInquiryHosp.do").
		build().
		execute(new StringCallback() {
			
			@Override
			public void onResponse(String response, int id) {
				String data = ResponseParser.parseDataOrNull(response);
				// All three lists are emptied before parsing, so an unusable response leaves both
				// popup lists empty.
				hospitals.clear();
				cityNames.clear();
				filteredHospitals.clear();
				if (data != null) {
					try {
						JSONObject json = new JSONObject(data);
						// The "all" entry goes first so it sits at index 0, the index the city
						// handler treats as no filter. For example, keys for two cities give three
						// entries, with the two cities at indexes 1 and 2.
						cityNames.add("全部");
						Iterator<String> it = json.keys();
						while (it.hasNext()) {
							String cityName = it.next();
							cityNames.add(cityName);
							// Each city's array is parsed separately and added to the combined
							// list. The city name comes from the key, and the city handler
							// compares it with each bean's cityName.
							List<InquiryHpBean> value  =ResponseParser.getGson().fromJson(json.get(cityName).toString(), new TypeToken<List<InquiryHpBean>>(){}.getType());
							hospitals.addAll(value);
							// Until a city is picked the right-hand list shows every hospital, so
							// it is reset to the full list after each city is added.
							filteredHospitals.clear();
							filteredHospitals.addAll(hospitals);
						}
						// The first load selects the "all" entry; later loads keep the city chosen
						// before, although the right-hand list still shows every hospital until a
						// city is tapped.
						if (selectedCityIndex == -1) {
							// 初始选中全部
							selectedCityIndex = 0;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Both adapters were built on these same lists, so notifying them is enough to
				// show the new data.
				hospitalCityAdapter.notifyDataSetChanged();
				hospitalAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void onError(Call call, Exception e, int id) {
				hideLoading();
			}
			
		});
	}
	
	
	/**
	 * A PopupWindow that, on Android N and later, sets its height to the screen height minus the
	 * bottom of the anchor's visible area before showing, so it covers only the space below the
	 * anchor. For example, a screen 1920 pixels tall and an anchor ending at 400 give a height of
	 * 1520.
	 */
	public class DropDownPopupWindow extends PopupWindow {

        public DropDownPopupWindow(View contentView, int width, int height) {
            super(contentView, width, height);
        }

        @Override
        public void showAsDropDown(View anchor) {
            // Below N the height given to the constructor is used unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect visibleFrame = new Rect();
                anchor.getGlobalVisibleRect(visibleFrame);
                int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                setHeight(height);
            }
            super.showAsDropDown(anchor);
        }

        @Override
        public void showAsDropDown(View anchor, int xoff, int yoff) {
            // The offsets are passed on unchanged and are not part of the height calculation;
            // every caller in this class passes 0 and 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect visibleFrame = new Rect();
                anchor.getGlobalVisibleRect(visibleFrame);
                int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                setHeight(height);
            }
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }
}
