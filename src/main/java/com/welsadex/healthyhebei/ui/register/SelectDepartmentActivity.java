/*
 * Screen where the user picks a hospital department. init sets up listeners and then requests the
 * branch list. A non-empty list becomes one radio button per branch, and checking a button fetches
 * that branch's sections; otherwise the branch bar is hidden and sections are fetched with an
 * empty HospitalId. Each accepted section response is copied into allOffices, and setSearch
 * rebuilds the displayed offices list from it using the search text. The adapter, the grid click
 * handler and the search all share offices, so every change to it is followed by
 * notifyDataSetChanged.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BaseBean;
import com.welsadex.healthyhebei.bean.BranchBean;
import com.welsadex.healthyhebei.bean.OfficeBean;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class SelectDepartmentActivity extends BaseActivity
{
   @Bind(R.id.gridView)
   GridView gridView;

   @Bind(R.id.choosedepart_radiogroup)
   RadioGroup radioGroup;
   @Bind(R.id.choosedepart_scrollview)
   HorizontalScrollView scrollview;
   @Bind(R.id.search_edit)
   EditText edit;
   @Bind(R.id.text)
   TextView textView;

   /**
    * Branch list from the last successful branch request. Its indices line up with rb and with the
    * ids given to those buttons, and the radio listener and loadSectionsByBranch both index into
    * it.
    */
   private List<BranchBean> branches;

   private BaseListAdapter adapter;

   private List<OfficeBean> offices;

   private RadioButton[] rb;
   @Bind(R.id.tv_timeout) TextView tv_timeout;

   private String selectedHospitalId = "";

   /**
    * allOffices holds the full section list of the latest accepted response. offices backs the
    * adapter and is refilled from allOffices on every search, so filtering never loses entries.
    * filteredOffices is scratch space for one search pass.
    */
   private List<OfficeBean> allOffices = new ArrayList<>();
   private List<OfficeBean> filteredOffices = new ArrayList<>();
   private OkHttpUtils httpClient;

   boolean firstLoad = true;

   /**
    * selectedBranchIndex marks the branch whose response is still wanted; callbacks for any other
    * index return early. hasBranches decides which request the retry label repeats.
    */
   int selectedBranchIndex;
   boolean hasBranches;
   /**
    * False only until the first branch is checked. The automatic first section load therefore
    * starts no second progress indicator on top of the one loadBranches started.
    */
   boolean branchSwitched = false;

   public SelectDepartmentActivity() {
      // The shared client is used for every request, and each request is tagged with this activity
      // so onDestroy can cancel them.
      httpClient = OkHttpUtils.getInstance();
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_online_booking;
   }

   long requestStartTime;

   @Override
   public void init(Bundle savedInstanceState) {
      setupViews();
      loadBranches();
   }


   private void loadBranches() {
      // Asks for the branches of the hospitalCode stored in preferences, or "0" if none is stored.
      // On the branch path the indicator shown in onBefore stays up; the section request that
      // follows hides it in its onAfter.
      requestStartTime = System.nanoTime();
      httpClient.get()
         .url("https://service.example/total/frontappoint/appointAction_getAllBranch.do")
         .tag(this)
         .addParams("hospitalCode", PreferenceUtils.getString(context, "hospitalCode", "0"))
         .build()
         .execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
               showLoading();
               super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id) {
               super.onAfter(id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
               hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
               final BaseBean baseBean = ResponseParser.getGson().fromJson(response, BaseBean.class);
               // Code "0" with a non-empty list builds the branch buttons. Code "1", or "0" with
               // an empty or null list, falls back to sections for the whole hospital. Any other
               // code hides loading and toasts the memo.
               if (baseBean.code.equals("0")) {
                  hasBranches = true;
                  branches = ResponseParser.getGson()
                     .fromJson(baseBean.data, new TypeToken<List<BranchBean>>() {
                     }.getType());

                  if (branches != null && !branches.isEmpty()) {
                     buildBranchButtons();
                  } else {
                     hasBranches = false;
                     loadAllSections(false);
                  }
               }
               else if (baseBean.code.equals("1")) {
                  hasBranches = false;
                  loadAllSections(false);
               }
               else {
                  hideLoading();
                  ToastUtils.show(context, baseBean.memo);
               }

            }
         });
   }

   private void setupViews() {
      //从本地存储读取医院名称作为标题
      setTitleText(PreferenceUtils.getString(context, "hospitalName", "选科室"));

      offices = new ArrayList<>();

      // Each grid cell shows only the section name, read straight from offices.
      adapter = new BaseListAdapter<OfficeBean>(context, offices, R.layout.item_department) {

         @Override
         public void convert(ViewHolder holder, OfficeBean o, int position) {
            holder.setText(R.id.Name, o.SectionName);
         }
      };

      gridView.setAdapter(adapter);
      gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            OfficeBean office = (OfficeBean) parent.getItemAtPosition(position);
            // Passes the chosen section's branch code, section id and hospital code to
            // AppointActivity; the hospital name comes from preferences, not from the section.
            Intent intent = new Intent(context, AppointActivity.class);
            intent.putExtra("sectionName", office.SectionName);
            intent.putExtra("hospitalId", office.HospitalBranchCode);
            intent.putExtra("sectionId", office.SectionId);
            intent.putExtra("hospitalCode", office.HospitalCode);
            intent.putExtra("hospitalNameStr", PreferenceUtils.get(context, "hospitalName"));
            startActivity(intent);
         }
      });

      radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Button ids equal their index (see buildBranchButtons), so this loop finds the
            // checked branch. selectedBranchIndex is set before the request, so answers for the
            // previous branch are discarded.
            for (int i = 0; i < branches.size(); i++) {
               if (checkedId == rb[i].getId()) {
                  selectedBranchIndex = i;
                  selectedHospitalId = branches.get(i).HisId;
                  loadSectionsByBranch(i, branchSwitched);
                  branchSwitched = true;
                  // The grid and the empty text stay hidden until the new branch's answer arrives.
                  gridView.setVisibility(View.GONE);
                  textView.setVisibility(View.GONE);
                  break;
               }
            }
         }
      });

      edit.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {

         }

         @Override
         public void afterTextChanged(Editable s) {
            // Filters on every edit, so the search button only repeats what typing already did.
            setSearch();
         }
      });

      tv_timeout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Repeats whichever request led to the timeout label: the checked branch, or the whole
            // hospital when there are no branches.
            if (hasBranches) {
               loadSectionsByBranch(selectedBranchIndex, true);
            }
            else {
               loadAllSections(true);
            }
         }
      });
   }

   /**
    * Creates one radio button per branch in the horizontal bar. Checking the first button at the
    * end fires the group listener, which loads sections for branch 0.
    */
   private void buildBranchButtons() {
      scrollview.setVisibility(View.VISIBLE);
      textView.setVisibility(View.GONE);
      gridView.setVisibility(View.VISIBLE);

      rb = new RadioButton[branches.size()];

      for (int i = 0; i < branches.size(); i++) {
         rb[i] = new RadioButton(context);
         rb[i].setBackgroundResource(R.drawable.selector_blue_color_radiobtn_sele);
         rb[i].setPadding(35, 20, 35, 20);
         rb[i].setButtonDrawable(android.R.color.transparent);
         rb[i].setText(branches.get(i).Name);
         rb[i].setTextSize(16);
         rb[i].setGravity(Gravity.CENTER);
         // Ids 0 to n-1 let the change listener map checkedId back to a branch. rb[0] exists
         // because the caller only gets here with a non-empty list.
         rb[i].setId(i);
         rb[i].setTextColor(getResources().getColorStateList(R.color.selector_text_color_sele));
         radioGroup.addView(rb[i], ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      }
      rb[0].setChecked(true);
   }

   /**
    * Requests sections for branches[index]. The callbacks capture index and compare it with
    * selectedBranchIndex. If the user switches from branch 0 to 1 before branch 0 answers, branch
    * 0's result and error are ignored.
    */
   private void loadSectionsByBranch(final int index, boolean showProgress) {
      tv_timeout.setVisibility(View.GONE);
      if (showProgress) showLoading();
      requestStartTime = System.nanoTime();
      httpClient.get()
         .url("https://service.example/total/frontappoint/appointAction_getSectionByHospitalId.do")
         .tag(this)
         .addParams("hospitalCode", PreferenceUtils.getString(context, "hospitalCode", "0"))
         .addParams("HospitalId", branches.get(index).HisId)
         .build()
         .execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
               super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id) {
               // Runs on every completion, including the responses ignored below.
               hideLoading();
               super.onAfter(id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
               if (index != selectedBranchIndex) return;
               tv_timeout.setVisibility(View.VISIBLE);
               textView.setVisibility(View.GONE);
               gridView.setVisibility(View.GONE);
            }

            long responseTime;

            @Override
            public void onResponse(String response, int id) {
               if (index != selectedBranchIndex) return;
               responseTime = System.nanoTime();
               // A null from parseDataOrNull counts as no sections: both lists are emptied and the
               // empty-state text is shown.
               String data = ResponseParser.parseDataOrNull(response);
               if (data != null) {
                  textView.setVisibility(View.GONE);
                  gridView.setVisibility(View.VISIBLE);
                  List<OfficeBean> officeList = ResponseParser.getGson().fromJson(data, new TypeToken<List<OfficeBean>>() { }.getType());

                  // If Gson yields null, the previous lists are kept, but setSearch still
                  // reapplies the current search text.
                  if (officeList != null) {
                     offices.clear();
                     offices.addAll(officeList);

                     allOffices.clear();
                     allOffices.addAll(officeList);

                     adapter.notifyDataSetChanged();
                  }
                  // Reapplies the search box text to the new list, so a filter typed before
                  // switching branches stays in effect.
                  setSearch();
               }
               else {
                  offices.clear();
                  allOffices.clear();

                  textView.setVisibility(View.VISIBLE);
                  gridView.setVisibility(View.GONE);
               }
            }
         });
   }

   /**
    * Loads sections for the whole hospital by sending an empty HospitalId to the same endpoint,
    * with the branch bar hidden. Its callbacks do not check selectedBranchIndex.
    */
   private void loadAllSections(boolean showProgress) {
      scrollview.setVisibility(View.GONE);
      textView.setVisibility(View.GONE);
      gridView.setVisibility(View.VISIBLE);

      tv_timeout.setVisibility(View.GONE);
      if (showProgress) showLoading();
      requestStartTime = System.nanoTime();
      httpClient.get()
         .url("https://service.example/total/frontappoint/appointAction_getSectionByHospitalId.do")
         .tag(this)
         .addParams("hospitalCode", PreferenceUtils.getString(context, "hospitalCode", "0"))
         .addParams("HospitalId", "")
         .build()
         .execute(new StringCallback() {

            @Override
            public void onAfter(int id) {
               hideLoading();
               super.onAfter(id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
               tv_timeout.setVisibility(View.VISIBLE);
               textView.setVisibility(View.GONE);
               gridView.setVisibility(View.GONE);
            }

            long responseTime;

            @Override
            public void onResponse(String response, int id) {
               responseTime = System.nanoTime();
               String data = ResponseParser.parseDataOrNull(response);
               if (data != null) {
                  textView.setVisibility(View.GONE);
                  gridView.setVisibility(View.VISIBLE);
                  List<OfficeBean> officeList = ResponseParser.getGson().fromJson(data, new TypeToken<List<OfficeBean>>() { }.getType());

                  if (officeList != null) {
                     offices.clear();
                     offices.addAll(officeList);

                     allOffices.clear();
                     allOffices.addAll(officeList);

                     adapter.notifyDataSetChanged();
                  }
                  setSearch();
               }
               else {
                  offices.clear();
                  allOffices.clear();

                  textView.setVisibility(View.VISIBLE);
                  gridView.setVisibility(View.GONE);
               }
            }
         });
   }

   /**
    * Rebuilds offices from allOffices, then keeps the sections whose name contains the trimmed
    * search text, using a case-sensitive String.contains. Example: with "Surgery" and "Pediatrics"
    * loaded, the input " Surg " keeps only "Surgery". The input "xyz" matches nothing, so the
    * empty-state text shows and the grid is hidden.
    */
   @OnClick(R.id.search_button)
   void setSearch() {
      offices.clear();
      offices.addAll(allOffices);

      // Blank input shows the whole list, or the empty-state text when nothing is loaded.
      if (edit.getText().toString().trim().isEmpty()) {
         if (offices.size() > 0) {
            textView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
         }
         else {
            textView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
         }
         return;
      }

      if (offices.isEmpty()) {
         textView.setVisibility(View.VISIBLE);
         gridView.setVisibility(View.GONE);
         return;
      }

      filteredOffices.clear();
      for (int i = 0; i < offices.size(); i++) {
         OfficeBean o = offices.get(i);
         if (o.SectionName.contains(edit.getText().toString().trim())) {
            filteredOffices.add(o);
         }
      }
      // When nothing matches, offices still holds the full list, but the grid is hidden so it
      // stays out of view.
      if (filteredOffices.isEmpty()) {
         textView.setVisibility(View.VISIBLE);
         gridView.setVisibility(View.GONE);
      }
      else {
         textView.setVisibility(View.GONE);
         gridView.setVisibility(View.VISIBLE);

         offices.clear();
         offices.addAll(filteredOffices);
         adapter.notifyDataSetChanged();
      }
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Cancels the requests still pending in the shared client under this activity's tag.
      httpClient.cancelTag(this);
   }
}
