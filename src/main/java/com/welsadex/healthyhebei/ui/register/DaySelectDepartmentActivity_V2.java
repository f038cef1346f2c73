/*
 * Lets the user pick a hospital department, optionally after choosing a branch, and opens the
 * doctor list for that department. On start it requests the hospital's branches. With branches it
 * builds a row of tabs and loads the departments of the first one; without branches it loads
 * departments for the whole hospital. Each department load converts names to pinyin, sorts them
 * and keeps a full copy in allOffices. applySearchFilter then narrows that copy by the search
 * text, and buildSections groups the result into '#' and A–Z sections shown in a nested list. A
 * right-hand letter bar, built when the window first gains focus, jumps the list to a letter's
 * section through letterToPosition.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.BranchBeanN;
import com.welsadex.healthyhebei.bean.OfficeBean_V2N;
import com.welsadex.healthyhebei.bean.SelectDepartmentBean_V2;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.utils.InitialCharUtils;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.utils.pinyin.PinyinUtils;
import com.welsadex.healthyhebei.widget.NoScrollListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaySelectDepartmentActivity_V2 extends BaseActivity {

    @Bind(R.id.search_edit)
    EditText edit;
    @Bind(R.id.hosChoice_listView)
    ListView listView;

    @Bind(R.id.layout)
    LinearLayout rightLayout;
    @Bind(R.id.hosChoice_tv)
    TextView showLetter;
    @Bind(R.id.empty_tip)
    LinearLayout emptyView;

    @Bind(R.id.ll_choosedepart)
    LinearLayout ll_choosedepart;
    @Bind(R.id.choosedepart_scrollview)
    HorizontalScrollView scrollview;
    @Bind(R.id.tv_timeout)
    TextView tv_timeout;
    @Bind(R.id.fl_search)
    FrameLayout fl_search;
    @Bind(R.id.ll_search)
    RelativeLayout ll_search;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.tv_cancel)
    TextView tv_cancel;


    /**
     * Opens the search bar by showing the input row and the cancel text and hiding the search
     * icon; hideSearchTitle reverses all three.
     */
    @OnClick(R.id.fl_search)
    void showSearchTitle() {
        ll_search.setVisibility(View.VISIBLE);
        iv_search.setVisibility(View.GONE);
        tv_cancel.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_cancel)
    void hideSearchTitle() {
        ll_search.setVisibility(View.GONE);
        iv_search.setVisibility(View.VISIBLE);
        tv_cancel.setVisibility(View.GONE);
        // Clearing the text fires the TextWatcher, so the full, unfiltered list is rebuilt before
        // the bar closes.
        edit.setText("");

//关闭键盘事件
        hideKeyboard();
    }

    /**
     * Hides the soft keyboard for the window that contains the search field; flag 0 adds no extra
     * conditions.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    @OnClick(R.id.iv_clear)
    void clearSearch() {
        // Like cancel, this relies on the TextWatcher to run applySearchFilter again with an empty
        // query.
        edit.setText("");
    }

    /**
     * Branches from the last branch request; tab index i maps to branches.get(i).
     */
    private List<BranchBeanN> branches = new ArrayList<>();
    /**
     * Branch code sent with the department request. loadOffices turns an empty value into null,
     * and both department callbacks compare against this field to drop stale responses.
     */
    private String selectedBranchCode = "";
    private TextView selectedBranchView;
    private LinearLayout branchLayouts[];
    private TextView branchTextViews[];
    private BaseListAdapter sectionAdapter;
    private OkHttpUtils httpClient = OkHttpUtils.getInstance();
    /**
     * The 26 letters used for both the side bar and the sections; a letter's index here is also
     * its slot in letterViews.
     */
    private final static String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Working list that each filter pass rebuilds from allOffices and buildSections then prunes
     * and groups, so it can end up shorter than allOffices.
     */
    private List<OfficeBean_V2N> displayedOffices = new ArrayList<>();
    private List<OfficeBean_V2N> searchResults = new ArrayList<>();
    /**
     * Full, sorted department list of the current branch; only a department response replaces its
     * contents.
     */
    private List<OfficeBean_V2N> allOffices = new ArrayList<>();
    /**
     * Stays false until the first department request has been started from the tab row;
     * loadOffices receives it to decide whether to show its own loading indicator.
     */
    boolean hasLoadedOffices = false;
    private boolean letterBarReady = false;
    /**
     * Per-letter flag used inside buildSections: 1 means no section has been started for the
     * letter in this pass, 0 means one has.
     */
    private Map<String, Integer> letterPending = new HashMap();
    /**
     * Backing list of sectionAdapter; buildSections clears and refills it in place, so the adapter
     * must be notified afterwards.
     */
    List<SelectDepartmentBean_V2> sections = new ArrayList();
    /**
     * Pixel height of one letter slot, computed as rightLayout's measured height divided by 26.
     */
    private int letterBarHeight;
    /**
     * Maps a letter to its index in sections; letters without departments and the '#' group have
     * no entry.
     */
    private HashMap<String, Integer> letterToPosition;
    List<TextView> letterViews = new ArrayList();
    /**
     * Index of the highlighted letter; it starts at 0, so the first touch resets the style of 'A'.
     */
    int currentLetterIndex;
    int spareIndex = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_department_v2;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initViews();
        loadBranches();
    }


    private void initViews() {
        // The title falls back to a fixed label when no hospital name is stored.
        setTitleText(PreferenceUtils.readString(context, "hospitalName", "选科室"));
        displayedOffices = new ArrayList<>();
        // Each outer row is one letter section: the header shows the letter, and a
        // NoScrollListView lists the section's departments through a new inner adapter created on
        // every bind.
        sectionAdapter = new BaseListAdapter<SelectDepartmentBean_V2>(context, sections,
                R.layout.item_hospital_03_reg) {
            @Override
            public void convert(ViewHolder holder,
                                final SelectDepartmentBean_V2 section, int position) {
                holder.setText(R.id.num, section.first);
                NoScrollListView noScrollListView = (NoScrollListView) holder.getView(R.id.noscrollListView);
                BaseListAdapter secondAdapter = new BaseListAdapter<OfficeBean_V2N>(
                        DaySelectDepartmentActivity_V2.this.context,
                        section.departmentInfoList, R.layout.item_patient_02) {
                    @Override
                    public void convert(ViewHolder holder,
                                        final OfficeBean_V2N office, final int position) {
                        holder.setText(R.id.radio, office.text);
                    }
                };
                noScrollListView.setAdapter(secondAdapter);
                noScrollListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        OfficeBean_V2N item = (OfficeBean_V2N) parent.getItemAtPosition(position);
                        Intent intent = new Intent(DaySelectDepartmentActivity_V2.this.context,
                                DayRegDoctorListActivity.class);
                        intent.putExtra("sectionName", item.text);
                        intent.putExtra("hospitalId", selectedBranchCode);
                        intent.putExtra("sectionId", item.id);
                        intent.putExtra("hospitalCode",
                                PreferenceUtils.getString2(DaySelectDepartmentActivity_V2.this.context, "hospitalCode"));
                        intent.putExtra("hospitalNameStr",
                                PreferenceUtils.getString2(DaySelectDepartmentActivity_V2.this.context, "hospitalName"));
                        startActivity(intent);
                    }
                });
            }
        };
        listView.setAdapter(sectionAdapter);
        edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
//得到新的字符串
            @Override
            public void afterTextChanged(Editable s) {
                applySearchFilter();
            }
        });
        // The timeout text also acts as a retry button; passing true makes the retry show a
        // loading indicator.
        tv_timeout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadOffices(true);
            }
        });

    }


    private void loadBranches() {
        // This indicator is not hidden in the branch callback and stays up until the department
        // request that follows succeeds.
        showLoading();
        buildPostRequest("hebHealthyApp.app.baseHospitalInfo.getHospitalBranchByHospitalCode", "hospitalCode",
                PreferenceUtils.readString(context, "hospitalCode", "0")).execute(
                new JsonResponseCallback<BBean<List<BranchBeanN>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<BranchBeanN>>> res) {
                        // An empty list takes the no-branch path; any other list replaces branches
                        // and builds the tabs.
                        List<BranchBeanN> result = res.body().data;
                        branches.clear();
                        branches.addAll(result);
                        if (!result.isEmpty()) {
                            showBranchTabs();
                        } else {
                            showEmptyBranches();
                        }
                    }
                }
        );
    }


    // 无分部时,直接加载科室
    private void showEmptyBranches() {
        // Without branches, the tab row is hidden and selectedBranchCode stays empty, so
        // loadOffices sends null as the branch code. It passes false because the indicator from
        // loadBranches is still showing.
        scrollview.setVisibility(View.GONE);
        loadOffices(false);
    }

    /**
     * The parameter decides whether to show a new loading indicator: it is false while the one
     * from loadBranches is still up, and true for later tab switches and retries.
     */
    private void loadOffices(boolean hasLoadedOffices) {
        if (TextUtils.isEmpty(this.selectedBranchCode)) {
            this.selectedBranchCode = null;
        }
        this.tv_timeout.setVisibility(View.GONE);
        if (hasLoadedOffices) {
            showLoading();
        }
        // The branch code is captured for this request, and both callbacks return early if the
        // user has since picked another tab. For example, tapping tab B while tab A's request is
        // running turns A's late response into a no-op. TextUtils.equals treats two nulls as
        // equal, so the no-branch case passes.
        final String requestBranchCode = selectedBranchCode;
        buildPostRequest("hebHealthyApp.app.baseHospitalInfo.getSection",
                "hospitalCode", PreferenceUtils.readString(context, "hospitalCode", "0"),
                "hospitalBranchCode", selectedBranchCode).execute(
                new JsonResponseCallback<BBean<List<OfficeBean_V2N>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<OfficeBean_V2N>>> res) {
                        if (!TextUtils.equals(requestBranchCode, selectedBranchCode)) return;
                        hideLoading();
                        List<OfficeBean_V2N> departmentInfoList = res.body().data;
                        tv_timeout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        if (!departmentInfoList.isEmpty()) {
                            for (final OfficeBean_V2N department : departmentInfoList) {
                                // Missing names get a placeholder, so toPinyin and the sort always
                                // receive some text.
                                if (TextUtils.isEmpty(department.text)) {
                                    department.text = "undefined";
                                }
                                department.shortSectionName = PinyinUtils.toPinyin(department.text.trim());
                            }
                            displayedOffices.clear();
                            displayedOffices.addAll(departmentInfoList);
                            // Sorting is by the pinyin string, and buildSections keeps this order
                            // inside each letter group.
                            Collections.sort(displayedOffices, new Comparator() {
                                        @Override
                                        public int compare(Object object, Object contrastObj) {
                                            return compareOffices((OfficeBean_V2N) object, (OfficeBean_V2N) contrastObj);
                                        }

                                        public int compareOffices(OfficeBean_V2N first, OfficeBean_V2N second) {
                                            return first.shortSectionName.compareTo(second.shortSectionName);
                                        }
                                    }
                            );
                            // allOffices gets the same sorted content and is the source that every
                            // later filter pass copies from.
                            allOffices.clear();
                            allOffices.addAll(departmentInfoList);
                            Collections.sort(allOffices, new Comparator() {
                                        @Override
                                        public int compare(Object object, Object contrastObj) {
                                            return compareOffices((OfficeBean_V2N) object, (OfficeBean_V2N) contrastObj);
                                        }

                                        public int compareOffices(OfficeBean_V2N o1, OfficeBean_V2N o2) {
                                            return o1.shortSectionName.compareTo(o2.shortSectionName);
                                        }
                                    }
                            );
                            // Applies the current search text, so an active query survives a
                            // branch switch.
                            applySearchFilter();
                        } else {
                            // An empty result clears both lists, so a later search pass also ends
                            // on the empty view.
                            displayedOffices.clear();
                            allOffices.clear();
                            emptyView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<BBean<List<OfficeBean_V2N>>> res) {
                        super.onError(res);
                        // super.onError runs even for a stale request; only the toast and the
                        // switch to the retry text are skipped.
                        if (!TextUtils.equals(requestBranchCode, selectedBranchCode)) return;
                        ToastUtils.showToast(DaySelectDepartmentActivity_V2.this.context, "请求超时");
                        tv_timeout.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                    }
                }
        );
    }

    private void showBranchTabs() {
        scrollview.setVisibility(View.VISIBLE);
        // The arrays are sized to the branch count and indexed by tab position, matching the ids
        // given to each tab below.
        branchLayouts = new LinearLayout[branches.size()];
        branchTextViews = new TextView[branches.size()];
        for (int i = 0; i < branches.size(); i++) {
            branchTextViews[i] = new TextView(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                branchTextViews[i].setBackground(getResources().getDrawable(R.drawable.selector_section));
            } else {
                branchTextViews[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_section));
            }

            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            branchTextViews[i].setPadding(0, 15, 0, 15);
            branchTextViews[i].setText(branches.get(i).getText());
//            部位字体大小
            branchTextViews[i].setTextSize(16f);
            branchTextViews[i].setGravity(Gravity.CENTER);
            // The text and its container both take the tab index as their view id, and the click
            // listener reads it back with v.getId().
            branchTextViews[i].setId(i);
            branchTextViews[i].setTextColor(getResources().getColorStateList(R.color.selector_section_selector));
            branchLayouts[i] = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    screenWidth / (branches.size() + 1), LinearLayout.LayoutParams.MATCH_PARENT);
            branchLayouts[i].setLayoutParams(params);
            branchLayouts[i].setGravity(Gravity.CENTER);
            branchLayouts[i].addView(branchTextViews[i], LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            branchLayouts[i].setId(i);
            branchLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = v.getId();
                    selectedBranchCode = branches.get(index).getId();
                    // By the time any tab is clicked, the initial selection below has already set
                    // hasLoadedOffices to true, so tab clicks always show a loading indicator.
                    loadOffices(hasLoadedOffices);
                    hasLoadedOffices = true;
                    // The list and the empty view stay hidden until the new branch's response
                    // decides which of them to show.
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    // Only one tab text is selected at a time; its selected state drives the
                    // selector background and the colour state list.
                    if (selectedBranchView != null) {
                        selectedBranchView.setSelected(false);
                    }
                    branchTextViews[index].setSelected(true);
                    selectedBranchView = branchTextViews[index];

                }
            });
            // addView with explicit sizes gives each tab one n-th of the screen width; for
            // example, 1080 px and 3 branches make 360 px tabs.
            ll_choosedepart.addView(branchLayouts[i], screenWidth / branches.size(), LinearLayout.LayoutParams.MATCH_PARENT);
        }
        // The first branch is selected and loaded right away; branches is non-empty here because
        // loadBranches calls this only for a non-empty result.
        branchTextViews[0].setSelected(true);
        selectedBranchView = branchTextViews[0];
        this.selectedBranchCode = branches.get(0).getId();
        // hasLoadedOffices is still false at this point, so this load relies on the indicator
        // shown by loadBranches.
        loadOffices(this.hasLoadedOffices);
        this.hasLoadedOffices = true;
        this.listView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.GONE);
    }

    void applySearchFilter() {
        // displayedOffices is rebuilt from allOffices on every call, so both narrowing and
        // widening the query start from the full list.
        displayedOffices.clear();
        displayedOffices.addAll(allOffices);
        if (edit.getText().toString().trim().isEmpty()) {
            if (displayedOffices.size() > 0) {
                this.emptyView.setVisibility(View.GONE);
                this.listView.setVisibility(View.VISIBLE);
                buildSections(displayedOffices);
            } else {
                this.emptyView.setVisibility(View.VISIBLE);
                this.listView.setVisibility(View.GONE);
            }
        } else if (displayedOffices.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
        } else {
            searchResults.clear();
            for (int i = 0; i < displayedOffices.size(); i++) {
                // A plain, case-sensitive substring match of the original name against the trimmed
                // query; for example, ' Eye ' matches 'Eye Clinic' but not 'eye clinic'.
                if (displayedOffices.get(i).text.contains(edit.getText().toString().trim())) {
                    searchResults.add(displayedOffices.get(i));
                }
            }
            if (searchResults.isEmpty()) {
                this.emptyView.setVisibility(View.VISIBLE);
                this.listView.setVisibility(View.GONE);
            } else {
                this.emptyView.setVisibility(View.GONE);
                this.listView.setVisibility(View.VISIBLE);
                // Only the matches are grouped here; the empty-query branch above groups the whole
                // list.
                displayedOffices.clear();
                displayedOffices.addAll(searchResults);
                buildSections(displayedOffices);
            }
        }
    }

    //    按首字母分组科室
    private void buildSections(List<OfficeBean_V2N> DepartmentInfoList) {
//        字母出现的次数标识容器初始状态
        for (int i = 0; i < LETTERS.length; i++) {
            // Resets every letter to 'not yet started' so each pass opens a fresh section per
            // letter.
            letterPending.put(LETTERS[i], 1);
        }
//准备sections容器
        sections.clear();
//移除简拼为空的科室
        if (DepartmentInfoList != null && !DepartmentInfoList.isEmpty()) {
            for (int i = 0; i < DepartmentInfoList.size(); i++) {
                if (DepartmentInfoList.get(i).shortSectionName == null ||
                        DepartmentInfoList.get(i).shortSectionName.isEmpty()) {
                    // Entries without a pinyin key are removed from the passed list itself, which
                    // is displayedOffices; i-- rechecks the element that shifted into slot i.
                    DepartmentInfoList.remove(i);
                    i--;
                }
            }
        }
        // 单独处理数字和特殊字符
        SelectDepartmentBean_V2 sectionBean_numeric = null;
        boolean added = false;
        // Entries whose first pinyin character InitialCharUtils.isNotUpperCaseStart flags are
        // collected into a single '#' section, which is added before all letter sections.
        for (int j = 0; j < DepartmentInfoList.size(); j++) {
            final String name = DepartmentInfoList.get(j).shortSectionName.substring(0, 1).toUpperCase();
            if (name != null && InitialCharUtils.isNotUpperCaseStart(name)) {
                if (!added) {
                    sectionBean_numeric = new SelectDepartmentBean_V2();
                    sectionBean_numeric.first = "#";
                    sectionBean_numeric.departmentInfoList.add(DepartmentInfoList.get(j));
                    added = true;
                } else {
                    sectionBean_numeric.departmentInfoList.add(DepartmentInfoList.get(j));
                }
            }
        }
        if (sectionBean_numeric != null) {
            sections.add(sectionBean_numeric);
        }

        // Letters are walked from A to Z, and each letter scans the whole list, so sections come
        // out in alphabetical order and keep the pinyin order inside. For example, keys 'erke',
        // 'eryan' and 'guke' give section E with two entries and section G with one.
        for (int i = 0; i < LETTERS.length; i++) {
            SelectDepartmentBean_V2 sectionBean = null;
            for (int j = 0; j < DepartmentInfoList.size(); j++) {
                if (LETTERS[i].equals(
                        DepartmentInfoList.get(j).shortSectionName.substring(0, 1).toUpperCase())) {
                    // The first match creates the section and sets the flag to 0; later matches
                    // for the same letter are appended to it.
                    if (letterPending.get(LETTERS[i]) == 1) {
                        sectionBean = new SelectDepartmentBean_V2();
                        sectionBean.first = LETTERS[i];
                        sectionBean.departmentInfoList.add(DepartmentInfoList.get(j));
//                        设置字母出现的标识
                        letterPending.put(LETTERS[i], 0);
                    } else {
                        sectionBean.departmentInfoList.add(DepartmentInfoList.get(j));
                    }
                }
            }
            if (sectionBean != null) {
                sections.add(sectionBean);
            }
        }
        // 准备二次索引表
        letterToPosition = new HashMap<>();
        // '#' never equals a letter, so it gets no entry, but it shifts the indices: with a '#'
        // section present, E and G in the example above map to 1 and 2.
        for (int i = 0; i < LETTERS.length; i++) {
            for (int j = 0; j < sections.size(); j++) {
                if (sections.get(j).first.toUpperCase().equals(LETTERS[i])) {
                    // 构建公共字母/首字母到adapter中索引位置的map
                    letterToPosition.put(LETTERS[i], j);
                }
            }
        }
// 刷新显示
        sectionAdapter.notifyDataSetChanged();
        // After every rebuild the list scrolls back to the first section.
        this.listView.setSelectionFromTop(0, 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // 首次调用时按右侧容器高度构建字母条
        if (!letterBarReady) {
            // The measured height is known only after layout, so the bar is sized on the first
            // focus gain; for example, a 1040 px container gives 40 px per letter. The flag stops
            // later focus changes from adding a second set of letters.
            letterBarHeight = rightLayout.getMeasuredHeight() / LETTERS.length;
//构建字母条目
            buildLetterBar();
            letterBarReady = true;
        }
    }


    // 根据高度构建 LetterBar
    public void buildLetterBar() {
        // 将外层容器linearlayout平均分为26份
        // 每份对应的都是26个英文字母中的某个
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(letterBarHeight, letterBarHeight);
        // Indices in letterViews follow LETTERS, and the touch handler relies on that to highlight
        // the right letter.
        letterViews.clear();
//整理英文字母
        for (int i = 0; i < LETTERS.length; i++) {
            TextView letterView = new TextView(DaySelectDepartmentActivity_V2.this);
            // Each letter gets a square slot of letterBarHeight pixels, which lets the slot index
            // be computed from a touch's y position.
            letterView.setLayoutParams(lp);
            letterView.setGravity(Gravity.CENTER);
//            字体颜色
            letterView.setTextColor(getResources().getColor(R.color.holo_bright_blue));
            letterView.setText(LETTERS[i]);
//            字体大小
            letterView.setPadding(3, 3, 3, 3);
            letterView.setTextSize(10);
            rightLayout.addView(letterView);
            letterViews.add(letterView);

            // The listener is on the container, so taps and drags anywhere on the bar are handled
            // here.
            rightLayout.setOnTouchListener(new View.OnTouchListener() {
                // 触摸事件时,根据相对坐标,换算得出当前点击的是哪个字母
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    float y = event.getY();
                    // Slot from the y position: with 40 px slots, y = 125 gives index 3, which is
                    // 'D'. A touch just above the top truncates to 0, and the range check skips
                    // positions past the last slot.
                    int index = (int) (y / letterBarHeight);
                    if (index > -1 && index < LETTERS.length) {// 防止越界
                        String key = LETTERS[index];
                        // Letters without a section are ignored, so dragging over them leaves the
                        // list and the highlight unchanged; letterToPosition stays null until the
                        // first buildSections.
                        if (letterToPosition != null && letterToPosition.containsKey(key)) {
                            int pos = letterToPosition.get(key);
                            // 选中该字母时,显示该字母下的列表内容
                            // 如果存在headview,则需要使用带偏移量的方式进行定位
                            if (listView.getHeaderViewsCount() > 0) {
                                listView.setSelectionFromTop(pos + listView.getHeaderViewsCount(), 0);
                            } else {
                                listView.setSelectionFromTop(pos, 0);
                            }
                            showLetter.setVisibility(View.VISIBLE);
                            showLetter.setText(LETTERS[index]);
                            // The previous letter returns to the plain style before the new one is
                            // highlighted, which keeps a single letter highlighted.
                            letterViews.get(currentLetterIndex).setBackgroundResource(R.drawable.trant);
                            letterViews.get(currentLetterIndex).setTextColor(getResources().getColor(R.color.text_blue));
                            letterViews.get(index).setBackgroundResource(R.drawable.shape_circle_blue);
                            letterViews.get(index).setTextColor(getResources().getColor(R.color.white));
                            currentLetterIndex = index;
                        }
                    }
                    // Lifting the finger hides the large letter overlay; all other actions leave
                    // it shown.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            rightLayout.setBackgroundColor(getResources().getColor(R.color.tran_weak_white));
                            showLetter.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                    // Returning true consumes ACTION_DOWN, so the later move and up events of the
                    // same gesture keep coming to this listener.
                    return true;
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (httpClient != null) {
            // On destroy, requests on the shared OkHttpUtils client that are tagged with this
            // activity are cancelled.
            httpClient.cancelTag(this);
        }
    }
}
