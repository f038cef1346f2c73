/*
 * Lets the user pick a department of the hospital stored under "hospitalCode". It first asks the
 * server for the hospital's branches. When there is more than one branch, it shows a tab per
 * branch and loads that branch's departments; otherwise it loads the departments of the whole
 * hospital. Each loaded list is given pinyin names and sorted into allOffices. filterOffices then
 * narrows it by the search text, and showSections groups it into "#" and A–Z sections for the
 * outer list, whose rows hold inner department lists. A letter bar, built once the window first
 * gets focus, jumps the list to a section through letterPositions. Tapping a department opens
 * AppointActivity, and a local "wechatpay_appointment_pay" broadcast closes the screen.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.welsadex.healthyhebei.bean.SelectDepartmentBean_V2N;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.utils.InitialCharUtils;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.pinyin.PinyinUtils;
import com.welsadex.healthyhebei.widget.NoScrollListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectDepartmentActivity_V2 extends BaseActivity {
    @Bind(R.id.ll_choosedepart)
    LinearLayout ll_choosedepart;
    @Bind(R.id.choosedepart_scrollview)
    HorizontalScrollView scrollview;

    @Bind(R.id.search_edit)
    EditText edit;
    @Bind(R.id.empty_tip)
    LinearLayout emptyView;
    @Bind(R.id.tv_timeout)
    TextView tv_timeout;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    /**
     * Switches the title into search mode: the search row and the cancel text are shown and the
     * search icon is hidden.
     */
    @OnClick(R.id.fl_search)
    void showSearchTitle(){
        ll_search.setVisibility(View.VISIBLE);
        iv_search.setVisibility(View.GONE);
        tv_cancel.setVisibility(View.VISIBLE);
    }
    @OnClick(R.id.tv_cancel)
    void hideSearchTitle(){
        ll_search.setVisibility(View.GONE);
        iv_search.setVisibility(View.VISIBLE);
        tv_cancel.setVisibility(View.GONE);
        edit.setText("");
        hideKeyboard();
    }
    private void hideKeyboard() {
        //隐藏软件盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search box's window token so the soft keyboard opened for that box is closed.
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }
    @Bind(R.id.fl_search)
    FrameLayout fl_search;
    @Bind(R.id.ll_search)
    RelativeLayout ll_search;
    @OnClick(R.id.iv_clear)
    void clearSearch(){
        edit.setText("");
    }

    /**
     * Both arrays are indexed like branches. Each tab wrapper's view id is set to that same index,
     * so a click can recover its branch.
     */
    private LinearLayout[] branchLayouts;
    private TextView[] branchTabs;
    @Bind(R.id.hosChoice_tv)
    TextView showLetter;
    @Bind(R.id.hosChoice_listView)
    ListView listView;
    @Bind(R.id.layout)
    LinearLayout rightLayout;
    BaseListAdapter<SelectDepartmentBean_V2N> adapter;
    /**
     * Fixes the order of the A–Z sections and of the rows in the letter bar. A touch's y divided
     * by letterHeight indexes into it.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z"};

    /**
     * Rebuilt on every showSections call. The values are indexes into sections, so a leading "#"
     * section shifts every letter's index by one.
     */
    private HashMap<String, Integer> letterPositions;// 存放存在的汉语拼音首字母和与之对应的列表位置
    /**
     * Index into letterViews of the highlighted letter. It starts at 0, which is "A".
     */
    int selectedLetterIndex;
    private int letterHeight;// 每个字母区域的高度
    private final int MODE_DEFAULT = 1, MODE_SEARCH = 2, MODE_LETTER = 3;
    private TextView selectedTab;
    private String selectedBranchId = "";
    /**
     * allOffices holds the full sorted list of the current source. displayedOffices is rebuilt
     * from it on each filter pass. matchedOffices is scratch space for search hits.
     */
    private List<OfficeBean_V2N> displayedOffices, allOffices = new ArrayList<>(), matchedOffices = new ArrayList<>();
    private OkHttpUtils httpUtils = OkHttpUtils.getInstance();

    FinishReceiver receiver;
    LocalBroadcastManager broadcastManager;

    @Override
    public void init(Bundle savedInstanceState) {
        // initViews must run first, because the network callbacks use the adapter,
        // displayedOffices and the list views it prepares.
        initViews();
        loadBranches();
    }

    /**
     * branchSelected stays false only until the first branch load. That keeps the first load from
     * calling showLoading a second time, since loadBranches has already shown it.
     */
    boolean hasMultipleBranches, firstLoad = true, branchSelected = false;
    @SuppressWarnings("unchecked")
    private void loadBranches() {
        // This indicator is hidden by hideLoading in whichever department callback runs next.
        showLoading();
        buildPostRequest("hebHealthyApp.app.baseHospitalInfo.getHospitalBranchByHospitalCode",
                "hospitalCode", PreferenceUtils.readString(context, "hospitalCode", "0"))
                .execute(new JsonResponseCallback<BBean<List<BranchBeanN>>>() {
                    @Override
                    public void onSuccess(Response<BBean<List<BranchBeanN>>> callbackResult) {
                        // More than one branch leads to tabs. One or zero branches leads to a
                        // hospital-wide load, and branches then stays null, so the appointment
                        // intent sends an empty hospitalId.
                        if (callbackResult.body().data.size() > 1) {
                            hasMultipleBranches = true;
                            branches = callbackResult.body().data;
                            if (branches != null && !branches.isEmpty()) {
                                buildBranchTabs();
                            }
                        } else {
                            hasMultipleBranches = false;
                            // false is passed because the indicator from loadBranches is still
                            // showing.
                            reloadAllOffices(false);
                        }
                    }
                });
    }

    private List<BranchBeanN> branches;

    private void initViews() {
        setTitleText("选择科室");

        displayedOffices = new ArrayList<OfficeBean_V2N>();
        // The adapter reads the sections list itself, so showSections refreshes it by refilling
        // sections and calling notifyDataSetChanged. Each row shows a section letter above a
        // non-scrolling list of that section's departments.
        adapter = new BaseListAdapter<SelectDepartmentBean_V2N>(context, sections, R.layout.item_hospital_03_reg) {
            @Override
            public void convert(ViewHolder holder, SelectDepartmentBean_V2N _item, int pos) {
                holder.setText(R.id.num, _item.first);

                NoScrollListView listView = (NoScrollListView) holder.getView(R.id.noscrollListView);
                // A fresh inner adapter is created every time an outer row is bound, over that
                // section's departmentInfoList.
                listView.setAdapter(new BaseListAdapter<OfficeBean_V2N>(SelectDepartmentActivity_V2.this.context, _item.departmentInfoList, R.layout.item_patient_03) {
                    @Override
                    public void convert(ViewHolder holder, OfficeBean_V2N item, int pos) {
                        holder.setText(R.id.radio, item.text);
                    }
                });
                // listView 的子条目点击事件
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        OfficeBean_V2N item = (OfficeBean_V2N) parent.getItemAtPosition(position);
                        Intent intent = new Intent(SelectDepartmentActivity_V2.this.context, AppointActivity.class);
                        intent.putExtra("sectionName", item.text);
                        // Uses the branch at selectedBranchIndex when branches were loaded. In
                        // single-branch mode branches is null and an empty id is sent.
                        intent.putExtra("hospitalId", branches == null ? "" : branches.get(selectedBranchIndex).getId());
                        intent.putExtra("sectionId", item.id);
                        intent.putExtra("hospitalCode", PreferenceUtils.getString(SelectDepartmentActivity_V2.this.context, "hospitalCode"));
                        intent.putExtra("hospitalNameStr", PreferenceUtils.getString(SelectDepartmentActivity_V2.this.context, "hospitalName"));
                        SelectDepartmentActivity_V2.this.startActivity(intent);
                    }
                });
            }
        };
        listView.setAdapter(adapter);

        //设置搜索框输入变化监听
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refilters from allOffices, so deleting characters widens the results
                // again instead of narrowing an already-filtered list.
                filterOffices();
            }
        });

        broadcastManager = LocalBroadcastManager.getInstance(this);
        receiver = new FinishReceiver(); //收到预约支付广播后关闭页面
        IntentFilter filter = new IntentFilter();
        filter.addAction("wechatpay_appointment_pay");
        // Registered here and unregistered in onDestroy.
        broadcastManager.registerReceiver(receiver, filter);
    }



    private void buildBranchTabs() {
        scrollview.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // One tab is built per branch inside the horizontal scroll strip. The list and empty views
        // are hidden until the first branch's departments arrive.
        branchLayouts = new LinearLayout[branches.size()];
        branchTabs = new TextView[branches.size()];
        for (int i = 0; i < branches.size(); i++) {
            branchTabs[i] = new TextView(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)  //版本判断
            {
                branchTabs[i].setBackground(getResources().getDrawable(R.drawable.selector_section));
            } else {
                branchTabs[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_section));
            }
            int width = getResources().getDisplayMetrics().widthPixels;   //获取手机屏幕的宽度
            branchTabs[i].setPadding(0, 15, 0, 15);
            branchTabs[i].setText(branches.get(i).getText());
            branchTabs[i].setTextSize(16);
            branchTabs[i].setGravity(Gravity.CENTER);
            // The TextView and its wrapper both get id i. The click handler reads the wrapper's id
            // to find the tapped branch.
            branchTabs[i].setId(i);
            branchTabs[i].setTextColor(getResources().getColorStateList(R.color.selector_section_selector));
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(width / (branches.size() + 1), ViewGroup.LayoutParams.MATCH_PARENT));
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.addView(branchTabs[i], ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setId(i);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clickedId = v.getId();
                    selectedBranchIndex = clickedId;
                    selectedBranchId = branches.get(clickedId).getId()+"";
                    // The current branchSelected is passed before it is set to true. After the
                    // first load it is always true, so tab taps show the loading indicator.
                    loadOfficesForBranch(selectedBranchIndex, branchSelected);
                    branchSelected = true;
                    // Both the list and the empty view are hidden while loading. filterOffices
                    // decides which one to show once the response arrives.
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    if (selectedTab != null) {
                        selectedTab.setSelected(false);
                    }
                    branchTabs[clickedId].setSelected(true);
                    selectedTab = branchTabs[clickedId];
                }
            });
            branchLayouts[i] = linearLayout;
            // The width passed to addView is the one ll_choosedepart applies: screen width divided
            // by the branch count. For example, 1080 px with 3 branches gives 360 px per tab.
            ll_choosedepart.addView(branchLayouts[i], width / (branches.size()), ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The first tab starts selected. selectedBranchIndex is still 0 here, so the load below
        // fetches branch 0 without a second indicator.
        branchTabs[0].setSelected(true);
        selectedTab = branchTabs[0];
        selectedBranchId = branches.get(0).getId()+"";
        loadOfficesForBranch(selectedBranchIndex, branchSelected);
        branchSelected = true;
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

    }

    private void loadOfficesForBranch(final int branchIndex, boolean branchSelected) {
        tv_timeout.setVisibility(View.GONE);
        if (branchSelected)
            showLoading();
        buildPostRequest("hebHealthyApp.app.baseHospitalInfo.getSection",
                "hospitalCode", PreferenceUtils.readString(context, "hospitalCode", "0"),
                "hospitalBranchCode", branches.get(branchIndex).getId())
                .execute(new JsonResponseCallback<BBean<List<OfficeBean_V2N>>>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(Response<BBean<List<OfficeBean_V2N>>> callbackResult) {
                        // A reply for a branch the user has since left is dropped, so a slow
                        // earlier response cannot replace the current tab's list. The indicator
                        // then stays up until the current branch's reply.
                        if (branchIndex != selectedBranchIndex) return;
                        hideLoading();
                        List<OfficeBean_V2N> list = callbackResult.body().data;
                        if (callbackResult.body().data != null) {
                            for (OfficeBean_V2N item : list) {
                                // Missing names are replaced with "undefined" so that trim and
                                // toPinyin always get a non-empty string.
                                if (TextUtils.isEmpty(item.text)) {
                                    item.text = "undefined";
                                }
                                String pinyin = PinyinUtils.toPinyin(item.text.trim());
                                item.shortSectionName = pinyin;
                            }
                            displayedOffices.clear();
                            displayedOffices.addAll(list);
                            // Sorting uses String.compareTo on the pinyin, which compares
                            // character by character and is case sensitive.
                            Collections.sort(displayedOffices, new Comparator<OfficeBean_V2N>() {
                                @Override
                                public int compare(OfficeBean_V2N lhs, OfficeBean_V2N rhs) {
                                    return lhs.shortSectionName.compareTo(rhs.shortSectionName);
                                }
                            });
                            allOffices.clear();
                            allOffices.addAll(list);
                            Collections.sort(allOffices, new Comparator<OfficeBean_V2N>() {
                                @Override
                                public int compare(OfficeBean_V2N lhs, OfficeBean_V2N rhs) {
                                    return lhs.shortSectionName.compareTo(rhs.shortSectionName);
                                }
                            });
                        }
                        // If data is null, allOffices keeps its previous content and is redrawn
                        // from that.
                        filterOffices();
                    }
                });
    }

    /**
     * Single-branch mode: the tab strip is hidden and all of the hospital's departments are
     * requested without a branch code.
     */
    private void reloadAllOffices(boolean showProgress) {
        scrollview.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        tv_timeout.setVisibility(View.GONE);
        if (showProgress)
            showLoading();
        fetchOffices();
    }

    private void fetchOffices() {
        // Processes the reply like loadOfficesForBranch, but with no stale-branch check, because
        // no tab can change the request.
        buildPostRequest("hebHealthyApp.app.baseHospitalInfo.getSection",
                "hospitalCode", PreferenceUtils.readString(context, "hospitalCode", "0"))
                .execute(new JsonResponseCallback<BBean<List<OfficeBean_V2N>>>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(Response<BBean<List<OfficeBean_V2N>>> callbackResult) {
                        hideLoading();
                        List<OfficeBean_V2N> list = callbackResult.body().data;
                        if (callbackResult.body().data!= null) {
                            for (OfficeBean_V2N item : list) {
                                if (TextUtils.isEmpty(item.text)) {
                                    item.text = "undefined";
                                }
                                String pinyin = PinyinUtils.toPinyin(item.text.trim());
                                item.shortSectionName = pinyin;
                            }
                            displayedOffices.clear();
                            displayedOffices.addAll(list);
                            Collections.sort(displayedOffices, new Comparator<OfficeBean_V2N>() {
                                @Override
                                public int compare(OfficeBean_V2N lhs, OfficeBean_V2N rhs) {
                                    return lhs.shortSectionName.compareTo(rhs.shortSectionName);
                                }
                            });
                            allOffices.clear();
                            allOffices.addAll(list);
                            Collections.sort(allOffices, new Comparator<OfficeBean_V2N>() {
                                @Override
                                public int compare(OfficeBean_V2N lhs, OfficeBean_V2N rhs) {
                                    return lhs.shortSectionName.compareTo(rhs.shortSectionName);
                                }
                            });
                        }
                        //获取到所有科室，开始过滤
                        filterOffices();
                    }
                });
    }

    List<SelectDepartmentBean_V2N> sections = new ArrayList<>();
    /**
     * A blank query shows all of allOffices. Otherwise only departments whose text contains the
     * trimmed query are kept; for example, " ab " is matched as "ab". The match is a
     * case-sensitive substring test on the display name, not on the pinyin. When nothing matches,
     * showSections is skipped and sections keeps its previous rows behind the hidden list.
     */
    void filterOffices() {
        displayedOffices.clear();
        displayedOffices.addAll(allOffices);
        //无搜索
        if (edit.getText().toString().trim().isEmpty()) {
            if (displayedOffices.size() > 0) {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                showSections(displayedOffices);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } else {//有搜索
            if (displayedOffices.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                matchedOffices.clear();
                for (int i = 0; i < displayedOffices.size(); i++) {
                    if (displayedOffices.get(i).text.contains(edit.getText().toString().trim())) {
                        matchedOffices.add(displayedOffices.get(i));
                    }
                }
                if (matchedOffices.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    displayedOffices.clear();
                    displayedOffices.addAll(matchedOffices);
                    showSections(displayedOffices);
                }
            }
        }
    }

    private Map<String, Integer> letterFlags = new HashMap<>();

    private void showSections(List<OfficeBean_V2N> data) {
        //初始化一个以字母为key值的Map集合，value为1表示该字母尚未使用
        for (int i = 0; i < LETTERS.length; i++) {
            // Every flag is reset to 1 (unused) on each call, so letters used by an earlier list
            // cannot block new sections.
            letterFlags.put(LETTERS[i], 1);
        }

        //清空之前sections中遗留的数据
        sections.clear();

        //删除简拼为空的科室
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).shortSectionName == null || data.get(i).shortSectionName.isEmpty()) {
                    // Removes from the caller's list (displayedOffices) in place. i-- re-checks
                    // the element that shifted into slot i.
                    data.remove(i);
                    i--;
                }
            }
        }

        //******字母 #对应的分类******
        //用于判断是否是第一次加入#,若是第一次加入则实例化#对应的SelectDepartmentBean_V2N对象,然后在全部添加;若不是第一次添加就只是在原数据的基础之上添加
        boolean ifFirst = false;
        SelectDepartmentBean_V2N selectSection = null; //将#对应的所有科室都放到字母#中存着

        //开始向sections中添加数据
        for (int i = 0; i < data.size(); i++) {
            //取出科室名的第一个字母，转换成大写的
            String sectionFirstLet = data.get(i).shortSectionName.substring(0, 1).toUpperCase();
            //判断是否是字母,如果是字母就不添加了,不是字母的统统放到#中去
            if (sectionFirstLet != null && InitialCharUtils.isNotUpperCaseStart(sectionFirstLet)) {
                if (!ifFirst) {   //第一次添加#

                    selectSection = new SelectDepartmentBean_V2N();
                    selectSection.first = "#";
                    selectSection.departmentInfoList.add(data.get(i));
                    ifFirst = true;
                    continue;
                }
                selectSection.departmentInfoList.add(data.get(i));
            }
        }
        //ifFirst为true,说明添加过数据
        if (ifFirst) {
            sections.add(selectSection);
        }

        //******字母 A-Z对应的分类*********
        for (int i = 0; i < LETTERS.length; i++) {
            SelectDepartmentBean_V2N sel = null;
            // For each letter, one pass over data collects that letter's departments in list
            // order, which is the pinyin-sorted order inherited from allOffices.
            for (int j = 0; j < data.size(); j++) {
                //取出科室名的第一个字母
                String sectionFirstLet = data.get(j).shortSectionName.substring(0, 1).toUpperCase();
                //判断是否有和字母表中的一样大写字母,有的话就添加进来
                if (LETTERS[i].equals(sectionFirstLet)) {
                    //先判断map中这个字母是否是第一次使用
                    if (letterFlags.get(LETTERS[i]) == 1) {
                        //第一次使用则实例化该字母对应的SelectDepartmentBean_V2N对象
                        sel = new SelectDepartmentBean_V2N();
                        sel.first = LETTERS[i];
                        sel.departmentInfoList.add(data.get(j));
                        // Setting the flag to 0 makes later matches for this letter append to sel
                        // instead of starting a new section.
                        letterFlags.put(LETTERS[i], 0);
                        //已经使用了就不用再实例化对应的SelectDepartmentBean_V2N对象,直接在这个对象上添加内容
                    } else {
                        sel.departmentInfoList.add(data.get(j));
                    }

                }
            }
            //用于判断是否有是这个字母开头的科室 sel不等于null时，说明有这个字母开头的科室被添加进了sel中，所以将sel添加进sections中
            if (sel != null) {
                sections.add(sel);
            }
        }

        // Records each letter's section index. For example, sections "#", "A", "C" give A→1 and
        // C→2; B is absent, so touching B leaves the list where it is.
        letterPositions = new HashMap<>();
        for (int i = 0; i < LETTERS.length; i++) {
            for (int j = 0; j < sections.size(); j++) {
                String name = sections.get(j).first.toUpperCase();
                if (name.equals(LETTERS[i])) {
                    letterPositions.put(LETTERS[i], j);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Scrolls to the top after every redraw, so a new filter result never opens mid-list.
        listView.setSelectionFromTop(0, 0);// 定位到顶部
    }

    private boolean letterBarBuilt;


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // rightLayout has been measured by the time focus arrives, so its height is known. The
        // flag keeps later focus changes from adding a second set of letters.
        if (!letterBarBuilt) {
            // Integer division, so any remainder is dropped. For example, 530 px / 26 gives 20 px
            // per letter.
            letterHeight = rightLayout.getMeasuredHeight() / LETTERS.length;
            buildLetterBar();
            letterBarBuilt = true;
        }

    }//结束onWindowFocusChanged()

    List<TextView> letterViews = new ArrayList<>();

    /**
     * 动态生成字母栏
     */
    public void buildLetterBar() {
        //创建一个父元素的pramas属性,包含着宽、高信息--用于创建控件
        LinearLayout.LayoutParams lpParent = new LinearLayout.LayoutParams(
                letterHeight, letterHeight);

        letterViews.clear();
        for (int i = 0; i < LETTERS.length; i++) {
            final TextView tvLetter = new TextView(this);
            tvLetter.setLayoutParams(lpParent);
            tvLetter.setGravity(Gravity.CENTER);
            tvLetter.setTextColor(getResources().getColor(R.color.holo_bright_blue));
            tvLetter.setText(LETTERS[i]);
            tvLetter.setPadding(3, 3, 3, 3);
            tvLetter.setTextSize(10);
            rightLayout.addView(tvLetter);
            letterViews.add(tvLetter);

            // Each pass installs an equivalent listener, and rightLayout keeps only the one set on
            // the final pass.
            rightLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // For example, y = 65 with letterHeight 20 gives index 3, which is "D". A
                    // touch above or below the bar gives an index outside 0–25, and the check
                    // below ignores it.
                    int index = (int) (event.getY() / letterHeight);
                    if (index > -1 && index < LETTERS.length) {// 防止越界

                        String key = LETTERS[index];
                        if (letterPositions != null && letterPositions.containsKey(key)) {
                            int pos = letterPositions.get(key);
                            // Adds the header count so the position still lands on the section row
                            // when headers are present.
                            if (listView.getHeaderViewsCount() > 0) {// 防止ListView有标题栏，本例中没有。
                                listView.setSelectionFromTop(pos + listView.getHeaderViewsCount(), 0);
                            } else {
                                listView.setSelectionFromTop(pos, 0);// 滑动到该字母对应的位置

                            }

                            showLetter.setVisibility(View.VISIBLE);
                            showLetter.setText(LETTERS[index]);

                            // The previously highlighted letter is reset before the new one is
                            // highlighted, so only one letter stays marked.
                            letterViews.get(selectedLetterIndex)
                                    .setBackgroundResource(R.drawable.trant);
                            letterViews.get(selectedLetterIndex)
                                    .setTextColor(getResources().getColor(R.color.text_blue));

                            letterViews.get(index).setBackgroundResource(R.drawable.shape_circle_blue);
                            letterViews.get(index).setTextColor(getResources().getColor(R.color.white));

                            selectedLetterIndex = index;
                        }
                    }
                    // On lift the bubble letter is hidden. Returning true keeps delivering the
                    // rest of the gesture's move events to this listener.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            rightLayout.setBackgroundColor(getResources().getColor(
                                    R.color.tran_weak_white));
                            showLetter.setVisibility(View.GONE);
                            break;
                    }
                    return true;
                }
            });
        }


    }

    /**
     * Shared by the tab clicks, the stale-reply check in loadOfficesForBranch and the appointment
     * intent's hospitalId.
     */
    int selectedBranchIndex = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver is set in initViews, and the null check covers the case where initViews never
        // ran.
        if (receiver != null) broadcastManager.unregisterReceiver(receiver);
    }

    /**
     * Any broadcast matching the filter closes this screen.
     */
    class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_booking_v2;
    }
}
