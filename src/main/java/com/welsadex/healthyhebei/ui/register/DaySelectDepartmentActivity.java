/*
 * Lets the user pick a hospital branch and then a department, and opens DayRegDoctorListActivity
 * for the chosen department. At start, initListeners sets up the grid adapter and listeners, and
 * loadBranches fetches the branches. If there are some, createBranchRadioButtons adds one radio
 * button each and checks the first, whose listener stores that branch's HisId and calls
 * loadDepartments. If there are none, the branch bar is hidden and departments load for the empty
 * ID. loadDepartments keeps the full result in allOffices, and setSearch rebuilds displayedOffices
 * from it, filtered by the search text.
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

/**
 * 科室选择
 */
public class DaySelectDepartmentActivity extends BaseActivity {

    @Bind(R.id.choosedepart_scrollview)
    HorizontalScrollView scrollview;
    @Bind(R.id.choosedepart_radiogroup)
    RadioGroup radioGroup;

    @Bind(R.id.search_edit)
    EditText edit;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.text)
    TextView textView;
    @Bind(R.id.tv_timeout)
    TextView tv_timeout;

    /**
     * Branches from the branch request; index i here matches radioButtons[i] and that button's ID.
     */
    private List<BranchBean> branches = new ArrayList<>();

    /**
     * One button per branch, built in createBranchRadioButtons; the button at index i has ID i.
     */
    private RadioButton[] radioButtons;

    /**
     * HisId of the checked branch. It starts empty, so without branches departments are requested
     * with an empty HospitalId.
     */
    private String selectedHospitalId = "";

    private OkHttpUtils httpUtils = OkHttpUtils.getInstance();
    /**
     * What the grid shows, either the full list or the filtered matches. It is changed only in
     * place with clear and addAll and is never reassigned.
     */
    private List<OfficeBean> displayedOffices = new ArrayList<>();
    private BaseListAdapter departmentAdapter;
    /**
     * Scratch list holding setSearch's matches before they are copied into displayedOffices.
     */
    private List<OfficeBean> matchedOffices = new ArrayList<>();
    /**
     * Full department list from the last load. setSearch always filters from this list, so
     * narrowing and then widening the search text brings entries back.
     */
    private List<OfficeBean> allOffices = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_department;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initListeners();
        loadBranches();
    }

    private void initListeners() {
        // The title falls back to a fixed text when no hospital name is stored.
        setTitleText(PreferenceUtils.getStringOrDefault(context, "hospitalName", "选科室"));

        departmentAdapter = new BaseListAdapter<OfficeBean>(context, displayedOffices, R.layout.item_department) {
            @Override
            public void convert(ViewHolder viewHolder, OfficeBean item, int position) {
                viewHolder.setText(R.id.Name, item.SectionName);
            }
        };
        gridView.setAdapter(departmentAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped department supplies branch code, section ID and hospital code for the
                // doctor list; the hospital name comes from preferences.
                OfficeBean officeBean = (OfficeBean) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, DayRegDoctorListActivity.class);
                intent.putExtra("sectionName", officeBean.SectionName);
                intent.putExtra("hospitalId", officeBean.HospitalBranchCode);//hospitalBranchCode
                intent.putExtra("sectionId", officeBean.SectionId);
                intent.putExtra("hospitalCode", officeBean.HospitalCode);
                intent.putExtra("hospitalNameStr", PreferenceUtils.getString(context, "hospitalName"));
                startActivity(intent);
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked ID is matched back to a branch through the button IDs, which equal
                // their list indexes.
                for (int i = 0; i < branches.size(); i++) {
                    if (checkedId == radioButtons[i].getId()) {
                        selectedHospitalId = branches.get(i).HisId;
                        // The first selection, made by createBranchRadioButtons, passes false, so
                        // it relies on the progress indicator still up from the branch request;
                        // later switches show their own.
                        loadDepartments(hasLoadedDepartments);
                        hasLoadedDepartments = true;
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
                // Every edit re-runs the filter, so the grid follows the text as it is typed.
                setSearch();
            }
        });
        tv_timeout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the timeout message retries the current branch with the progress
                // indicator shown.
                loadDepartments(true);
            }
        });
    }


    private void loadBranches() {
        httpUtils.get()
                .url("https://service.clinic.example/portal/frontappoint/appointAction_getAllBranch.do")
                .tag(this)
                .addParams("hospitalCode", PreferenceUtils.getStringOrDefault(context, "hospitalCode", "0"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        BaseBean baseBean = ResponseParser.getGson().fromJson(response, BaseBean.class);
                        // Code "0" carries the branch list as JSON in data, and "1" is handled as
                        // no branches. Any other code shows memo as a toast.
                        if (baseBean.code.equals("0")) {
                            branches = ResponseParser.getGson().fromJson(baseBean.data, new TypeToken<List<BranchBean>>() {
                            }.getType());
                            // A null or empty list builds no buttons and is handled like having
                            // no branches.
                            if (branches != null && !branches.isEmpty()) {
                                createBranchRadioButtons();
                            } else {
                                showNoBranch();
                            }
                        } else if (baseBean.code.equals("1")) {
                            showNoBranch();
                        } else {
                            hideLoading();
                            ToastUtils.show(context, baseBean.memo);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the indicator is hidden and no department load starts.
                        hideLoading();
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // The indicator shown here stays up through the first department load,
                        // whose callback hides it.
                        showLoading();
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }
                });
    }

    /**
     * Hides the branch bar and loads departments for the current selectedHospitalId, which is
     * still empty, without opening a second indicator.
     */
    private void showNoBranch() {
        scrollview.setVisibility(View.GONE);
        loadDepartments(false);
    }

    /**
     * False until the first branch selection has started a load; only that first load skips
     * showing its own indicator.
     */
    boolean hasLoadedDepartments = false;

    private void loadDepartments(boolean showProgressDialog) {
        // A branch whose HisId is missing from the JSON leaves this null, and the load is refused
        // with a toast.
        if (selectedHospitalId == null) {
            ToastUtils.show(context, "数据错误");
            return;
        }

        tv_timeout.setVisibility(View.GONE);

        if (showProgressDialog) {
            showLoading();
        }
        // The ID is captured so the callbacks can tell whether the branch has changed since
        // sending. Example: tapping A and then B sends two requests. If A's reply arrives after B
        // was chosen, requestHospitalId holds A's ID, which differs from selectedHospitalId, so
        // the reply is dropped.
        final String requestHospitalId = selectedHospitalId;
        httpUtils.post().url("https://service.clinic.example/portal/frontregister/registerAction_getOnDutySectionByHospitalId.do")
                .tag(this)
                .addParams("hospitalCode", PreferenceUtils.getStringOrDefault(context, "hospitalCode", "0"))
                .addParams("HospitalId", selectedHospitalId)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // A dropped reply leaves hiding the indicator to the current request's callback.
                if (!requestHospitalId.equals(selectedHospitalId)) return;
                hideLoading();
                String data = ResponseParser.parseDataOrNull(response);
                if (data != null) {
                    tv_timeout.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);

                    // A null list leaves both lists as they were, and setSearch still refreshes
                    // the grid from allOffices.
                    List<OfficeBean> offices = ResponseParser.getGson().fromJson(data, new TypeToken<List<OfficeBean>>() {
                    }.getType());

                    if (offices != null) {
                        displayedOffices.clear();
                        displayedOffices.addAll(offices);
                        allOffices.clear();
                        allOffices.addAll(offices);
                        departmentAdapter.notifyDataSetChanged();
                    }
                    // Re-applying the filter keeps any search text already typed in effect on the
                    // new list.
                    setSearch();
                } else {
                    // Without data both lists are emptied, so a later search also finds nothing
                    // until a load succeeds.
                    displayedOffices.clear();
                    allOffices.clear();
                    textView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (!requestHospitalId.equals(selectedHospitalId)) return;
                hideLoading();

                // On failure the retry message replaces both the grid and the empty text.
                tv_timeout.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
            }
        });
    }

    private void createBranchRadioButtons() {
        scrollview.setVisibility(View.VISIBLE);
        // Each button gets its list index as ID so the checked-change listener can map it back to
        // branches.
        radioButtons = new RadioButton[branches.size()];
        for (int i = 0; i < branches.size(); i++) {
            radioButtons[i] = new RadioButton(context);
            radioButtons[i].setBackgroundResource(R.drawable.selector_blue_color_radiobtn_sele);
            // Padding values are in pixels, not density-independent units.
            radioButtons[i].setPadding(35, 20, 35, 20);
            radioButtons[i].setButtonDrawable(android.R.color.transparent);
            radioButtons[i].setText(branches.get(i).Name);
            radioButtons[i].setTextSize(16);
            radioButtons[i].setGravity(Gravity.CENTER);
            radioButtons[i].setId(i);
            radioButtons[i].setTextColor(getResources().getColorStateList(R.color.selector_text_color_sele));
            radioGroup.addView(radioButtons[i],
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Checking the first button fires the group's listener, which loads that branch's
        // departments. The caller must ensure branches is not empty.
        radioButtons[0].setChecked(true);
    }

    @OnClick(R.id.search_button)
    void setSearch() {
        // displayedOffices is rebuilt from allOffices on every call, so each search starts from
        // the full list.
        displayedOffices.clear();
        displayedOffices.addAll(allOffices);
        if (edit.getText().toString().trim().isEmpty()) {
            if (displayedOffices.size() > 0) {
                textView.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                departmentAdapter.notifyDataSetChanged();
            } else {
                textView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
            }
        } else {
            if (displayedOffices.isEmpty()) {
                textView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
            } else {
                matchedOffices.clear();
                // Matching is a case-sensitive substring test on the trimmed text. Example: with
                // Cardiology, Dermatology and Neurology loaded, "ology" matches all three, "Card"
                // matches only Cardiology, and "card" matches none.
                for (int i = 0; i < displayedOffices.size(); i++) {
                    String sectionName = displayedOffices.get(i).SectionName;
                    if (sectionName.contains(edit.getText().toString().trim())) {
                        matchedOffices.add(displayedOffices.get(i));
                    }
                }
                // With no match, the grid is hidden and the empty message is shown.
                if (matchedOffices.isEmpty()) {
                    textView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                    displayedOffices.clear();
                    displayedOffices.addAll(matchedOffices);
                    departmentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both request kinds carry this activity as their tag, so cancelling the tag drops any
        // that are still pending.
        super.onDestroy();
        if (httpUtils != null)
            httpUtils.cancelTag(this);
    }
}
