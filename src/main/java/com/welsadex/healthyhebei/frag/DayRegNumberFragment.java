/*
 * Lists today's bookable time slots for one doctor and sends a tapped slot on to booking. initView
 * only reads the hospital, section and doctor values from the fragment arguments and attaches a
 * list adapter over the schedules list. loadSchedules posts a schedule query for the current date
 * and refills that same list. Tapping a slot opens AppointDetailsActivity with the slot and doctor
 * details when a user is stored. With no stored user, it opens LoginActivity with the doctor
 * details packed into a DoctorDetailBean. onDestroy cancels requests tagged with this fragment on
 * the shared client.
 */
package com.welsadex.healthyhebei.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.DoctorDetailBean;
import com.welsadex.healthyhebei.bean.RegDetailsBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.my.LoginActivity;
import com.welsadex.healthyhebei.ui.register.AppointDetailsActivity;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class DayRegNumberFragment extends BaseFragment {

	@Bind(R.id.listView)
    ListView listView;
	@Bind(R.id.show_no_data)
	TextView show_no_data;

	private BaseListAdapter adapter;
	/**
	 * Shared by the adapter and loadSchedules. loadSchedules replaces its contents and then calls
	 * notifyDataSetChanged.
	 */
	private List<RegDetailsBeanN> schedules = new ArrayList<>();

	private String specialistFlag, hospitalName, hospitalCode,hospitalId,sectionName;
	private String doctorName, doctorId,sectionId;

	private OkHttpUtils httpClient = OkHttpUtils.getInstance();

	private Bundle arguments ;
	@Override
	public void initView() {
		initData();
	}

	/**
	 * With no arguments this returns early, leaving every string field null and no adapter set on
	 * listView.
	 */
	private void initData() {
		arguments = getArguments();
		if(null == arguments){
			return;
		}
		specialistFlag = arguments.getString("isSpecialist");
		hospitalName = arguments.getString("hospitalNameStr");
		hospitalCode = arguments.getString("hospitalCode");
		hospitalId = arguments.getString("hospitalId");
		// Only hospitalId gets an empty-string default; the other values stay null when their key
		// is absent.
		hospitalId = hospitalId == null ? "":hospitalId;
		sectionName = arguments.getString("sectionName");
		doctorName = arguments.getString("doctorNameStr");
		doctorId = arguments.getString("doctorId");
		sectionId = arguments.getString("sectionId");

		adapter = new BaseListAdapter<RegDetailsBeanN>(getActivity(), schedules,
				R.layout.item_number) {
			@Override
			public void convert(ViewHolder holder, final RegDetailsBeanN item, int position) {
				holder.setText(R.id.time_slot, item.getBeginTime() + " - " + item.endTime);
				holder.setText(R.id.surplus, "剩余"+item.getRemainNum());
				holder.setText(R.id.appoint, "挂号");
				holder.setOnClickListener(R.id.appoint, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// With no stored user, the doctor context goes to LoginActivity as a
						// DoctorDetailBean under "doctordetailday" with mark 107, and no slot data
						// is sent.
						if(PreferenceUtils.getNUser() == null){
							final Intent intent3 = new Intent(getActivity(), LoginActivity.class);
							DoctorDetailBean doctorDetailAllMessage = new DoctorDetailBean();
							doctorDetailAllMessage.doctorId =	doctorId;
							doctorDetailAllMessage.doctorNameStr = doctorName;
							doctorDetailAllMessage.hospitalCode =  hospitalCode;
							doctorDetailAllMessage.hospitalId = hospitalId;
							doctorDetailAllMessage.hospitalNameStr = hospitalName;
							doctorDetailAllMessage.sectionId = sectionId;
							doctorDetailAllMessage.sectionNameStr= sectionName;
							doctorDetailAllMessage.isSpecialist = specialistFlag;
							intent3.putExtra("doctordetailday",doctorDetailAllMessage);
							intent3.putExtra("mark",107);
							startActivity(intent3);
						}else {
							// Sends the row's date, time range, total fee, fee and sequence number
							// along with the fragment's hospital, section and doctor values. Some
							// keys differ from the argument keys: sectionId goes out as
							// departmentId and doctorId as doctorHisId.
							Intent intent = new Intent(
									getActivity(),
									AppointDetailsActivity.class);
							intent.putExtra("hospitalNameStr", hospitalName);
							intent.putExtra("sectionName", sectionName);
							intent.putExtra("doctorName", doctorName);
							intent.putExtra("date", item.sourceDate);
							intent.putExtra("time", item.getBeginTime()
									+ " - " + item.endTime);
							intent.putExtra("isSpecialist",specialistFlag);
							intent.putExtra("zongfeiyong", item.getTotalFee());
							intent.putExtra("fee", item.getGhFee());
							intent.putExtra("hospitalCode", hospitalCode);
							intent.putExtra("sequenceNum", item.getSourceIdNum());
							intent.putExtra("departmentId", sectionId);
							intent.putExtra("doctorHisId", doctorId);
							intent.putExtra("hospitalId", hospitalId);
							startActivity(intent);
						}
					}
				});

				// Runs the same two paths as the appoint button, so tapping the container or the
				// button behaves identically.
				holder.setOnClickListener(R.id.ll_appoint, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(PreferenceUtils.getNUser() == null){
							final Intent intent3 = new Intent(getActivity(), LoginActivity.class);
							DoctorDetailBean doctorDetailAllMessage = new DoctorDetailBean();
							doctorDetailAllMessage.doctorId =	doctorId;
							doctorDetailAllMessage.doctorNameStr = doctorName;
							doctorDetailAllMessage.hospitalCode =  hospitalCode;
							doctorDetailAllMessage.hospitalId = hospitalId;
							doctorDetailAllMessage.hospitalNameStr = hospitalName;
							doctorDetailAllMessage.sectionId = sectionId;
							doctorDetailAllMessage.sectionNameStr= sectionName;
							doctorDetailAllMessage.isSpecialist = specialistFlag;
							intent3.putExtra("doctordetailday",doctorDetailAllMessage);
							intent3.putExtra("mark",107);
							startActivity(intent3);
						}else {
							Intent intent = new Intent(
									getActivity(),
									AppointDetailsActivity.class);
							intent.putExtra("hospitalNameStr", hospitalName);
							intent.putExtra("sectionName", sectionName);
							intent.putExtra("doctorName", doctorName);
							intent.putExtra("date", item.sourceDate);
							intent.putExtra("time", item.getBeginTime()
									+ " - " + item.endTime);
							intent.putExtra("isSpecialist", specialistFlag);
							intent.putExtra("zongfeiyong", item.getTotalFee());
							intent.putExtra("fee", item.getGhFee());
							intent.putExtra("hospitalCode", hospitalCode);
							intent.putExtra("sequenceNum", item.getSourceIdNum());
							intent.putExtra("departmentId", sectionId);
							intent.putExtra("doctorHisId", doctorId);
							intent.putExtra("hospitalId", hospitalId);
							startActivity(intent);
						}
					}
				});
			}
		};
		listView.setAdapter(adapter);
	}

	/**
	 * Queries one doctor's schedule, passing name and value strings in alternating order.
	 * beginDate and endDate are both the current date, so the range covers only today, and amOrPm
	 * is set to "all".
	 */
	public void loadSchedules() {
		buildPostRequest("hebHealthyApp.app.appointment.selSheduleListByDoctorCodeTime",
				"hospitalCode", hospitalCode,
				"hospitalBranchCode", hospitalId,
				"sectionCode", sectionId,
				"doctorCode", doctorId,
				"beginDate", DateUtils.getCurrentDate(),
				"endDate",DateUtils.getCurrentDate(),
				"amOrPm", "all")
				.execute(new JsonResponseCallback<BBean<List<RegDetailsBeanN>>>() {

					@Override
					public void onSuccess(Response<BBean<List<RegDetailsBeanN>>> response) {
						// hideLoading runs first, whatever the list holds.
						hideLoading();
						List<RegDetailsBeanN> dataList = response.body().data;
						// A non-empty result replaces the rows. An empty one clears the rows, hides
						// the list and shows the no-data text.
						if(!dataList.isEmpty()){
							schedules.clear();
							schedules.addAll(dataList);
							adapter.notifyDataSetChanged();
						}else{
							schedules.clear();
							adapter.notifyDataSetChanged();
							listView.setVisibility(View.GONE);
							show_no_data.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_day_reg_number;
	}

	@Override
	public void onDestroy() {
		// Cancels outstanding requests tagged with this fragment on the shared OkHttpUtils
		// instance.
		super.onDestroy();
		if (null != httpClient) {
			httpClient.cancelTag(this);
		}
	}
}
