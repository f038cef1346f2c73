/*
 * Lets the user pick a hospital from a list grouped by the first letter of the pinyin of each
 * hospital name, and returns the choice to the caller. An A–Z side bar scrolls the list to a
 * letter's group. init sets every per-letter flag in pWords and starts loadHospitals. That
 * request's success callback runs groupHospitals, which builds the groups, fills letterPositions
 * and installs a two-level adapter. The side bar is built on the first window focus change, once
 * rightLayout has a measured height to divide among the 26 letters.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.BaseListAdapter;
import com.welsadex.healthyhebei.adapter.ViewHolder;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.Hospital2Bean;
import com.welsadex.healthyhebei.bean.Hospital2BeanChoiceN;
import com.welsadex.healthyhebei.bean.SelectHospitalBean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.utils.pinyin.PinyinUtils;
import com.welsadex.healthyhebei.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HospitalChoiceActivity extends BaseActivity {
    /**
     * The order of this array fixes both the order of the groups in the list and the order of the
     * side-bar rows.
     */
    private static final String[] indexLetters = {
            "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z"};

    @Bind(R.id.hosChoice_listView)
    ListView listView;
    @Bind(R.id.hosChoice_tv)
    TextView showLetter;
    @Bind(R.id.layout)
    LinearLayout rightLayout;
    /**
     * This is rightLayout's height divided by 26. Dividing a touch's y by it gives the row index
     * of the touched letter.
     */
    private int letterHeight;
    /**
     * Maps a letter to the index of its group in the outer adapter. Only letters that have at
     * least one hospital get an entry.
     */
    private HashMap<String, Integer> letterPositions = new HashMap<>();
    /**
     * Holds 1 while a letter has no group yet and 0 after its first hospital starts one.
     * groupHospitals reads it to decide whether to create a group or append to one.
     */
    private Map<String, Integer> pWords;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hospital_choice;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("选择医院");
        pWords = new HashMap<>();
        for (int i = 0; i < indexLetters.length; i++) {
            pWords.put(indexLetters[i], 1);
        }
        // Alpha 00 makes the bar transparent until it is first touched.
        rightLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
        loadHospitals();
    }

    /**
     * Guards the side-bar build so that later focus changes do not add another 26 letters.
     */
    private boolean initialized = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!initialized) {
            // A measured height of 520 gives rows of 520 / 26 = 20. Integer division drops any
            // remainder.
            letterHeight = rightLayout.getMeasuredHeight() / indexLetters.length;
            buildSideBar();
            initialized = true;
        }
    }

    public void buildSideBar() {
        // Every letter shares one LayoutParams of height letterHeight, so the rows stack evenly
        // from the top of the bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                letterHeight);
        for (int i = 0; i < indexLetters.length; i++) {
            TextView letter = new TextView(this);
            letter.setLayoutParams(layoutParams);
            letter.setTextColor(Color.parseColor("#FF6899"));
            letter.setText(indexLetters[i]);
            letter.setPadding(10, 0, 10, 0);
            rightLayout.addView(letter);
            rightLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // For example, y = 130 with rows of 20 gives (int) 6.5 = 6, which is "G".
                    // Values outside 0–25 are filtered by the check that follows.
                    int position = (int) (event.getY() / letterHeight);
                    if (position > -1 && position < indexLetters.length) {
                        String key = indexLetters[position];
                        // A letter with no hospitals leaves the list where it is and shows no
                        // bubble.
                        if (letterPositions.containsKey(key)) {
                            int titleposition = letterPositions.get(key);
                            // List positions count header views, so their number is added to the
                            // group index before scrolling.
                            if (listView.getHeaderViewsCount() > 0) {
                                listView.setSelectionFromTop(titleposition + listView.getHeaderViewsCount(), 0);
                            } else {
                                listView.setSelectionFromTop(titleposition, 0);
                            }
                            showLetter.setVisibility(View.VISIBLE);
                            showLetter.setText(indexLetters[position]);
                        }
                    }
                    // ACTION_DOWN greys the bar, and ACTION_UP turns it white and hides the
                    // bubble. Moves only scroll the list. After the first touch the bar stays
                    // white rather than transparent.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            rightLayout.setBackgroundColor(Color.parseColor("#606060"));
                            break;
                        case MotionEvent.ACTION_UP:
                            rightLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                            showLetter.setVisibility(View.GONE);
                            break;
                    }
                    // Returning true consumes the touch, so the move and up events of the same
                    // gesture keep arriving here.
                    return true;
                }
            });

        }
    }


    private void loadHospitals() {
        showLoading();
        // Only success is handled here; hideLoading is called only from onSuccess.
        buildPostRequest("hebHealthyApp.app.baseHospitalInfo.getHospitalCityList", "version",
                "1")
                .execute(new JsonResponseCallback<BBean<Hospital2BeanChoiceN>>() {
                    @Override
                    public void onSuccess(Response<BBean<Hospital2BeanChoiceN>> result) {
                        hideLoading();
                        Hospital2BeanChoiceN hosBeanChoice = result.body().data;
                        List<Hospital2BeanChoiceN.HospitalListBean> hospitalList = hosBeanChoice.getHospitalList();
                        groupHospitals(hospitalList);
                    }
                });
    }

    // Groups the hospitals by the first letter of their pinyin name
    private void groupHospitals(List<Hospital2BeanChoiceN.HospitalListBean> hospitalList) {
        // Groups are built one letter at a time from A to Z, so the list follows that order.
        // Within a group, hospitals keep the order the server sent them in.
        List<SelectHospitalBean> groups = new ArrayList<>();
        for (int i = 0; i < indexLetters.length; i++) {
            SelectHospitalBean biHospital = null;
            for (int j = 0; j < hospitalList.size(); j++) {
                // Only the first pinyin character, uppercased, decides the letter. A name whose
                // pinyin starts with anything other than A–Z matches no letter and appears in no
                // group.
                String hosName = PinyinUtils.toPinyin(hospitalList.get(j).getHospitalName()).
                        substring(0, 1).toUpperCase();
                if (indexLetters[i].equals(hosName)) {
                    // The first hospital for a letter creates the group and sets its flag to 0.
                    // Later matches in the same pass of the outer loop append to that group.
                    if (pWords.get(indexLetters[i]) == 1) {
                        biHospital = new SelectHospitalBean();
                        biHospital.first = indexLetters[i];
                        biHospital.hospitalInfoList.add(hospitalList.get(j));
                        pWords.put(indexLetters[i], 0);

                    } else {
                        biHospital.hospitalInfoList.add(hospitalList.get(j));
                    }
                }
            }
            if (biHospital != null) {
                groups.add(biHospital);
            }
        }
        // Groups are in A–Z order with at most one per letter, so each letter maps to its group's
        // index. If groups exist only for A, B and H, then H maps to 2.
        letterPositions = new HashMap<>();
        for (int i = 0; i < indexLetters.length; i++) {
            for (int j = 0; j < groups.size(); j++) {
                String namePinyin = groups.get(j).first.toUpperCase();
                if (namePinyin.equals(indexLetters[i])) {
                    letterPositions.put(indexLetters[i], j);
                }
            }
        }
        // Each outer row shows its letter in R.id.num and a non-scrolling nested list of that
        // letter's hospitals.
        BaseListAdapter<SelectHospitalBean> adapter = new BaseListAdapter<SelectHospitalBean>(context, groups,
                R.layout.item_hospital_03) {
            @Override
            public void convert(ViewHolder holder, SelectHospitalBean item, int position) {
                holder.setText(R.id.num, item.first);
                NoScrollListView child = (NoScrollListView) holder.getView(R.id.noscrollListView);
                // A new inner adapter is created on every convert call, built over the hospital
                // list of the row being shown.
                BaseListAdapter<Hospital2BeanChoiceN.HospitalListBean> adapter =
                        new BaseListAdapter<Hospital2BeanChoiceN.HospitalListBean>(HospitalChoiceActivity.this.context,
                                item.hospitalInfoList, R.layout.item_patient_02) {

                            @Override
                            public void convert(ViewHolder holder, Hospital2BeanChoiceN.HospitalListBean item, int position) {
                                holder.setText(R.id.radio, item.getHospitalName());
                            }
                        };
                child.setAdapter(adapter);
                child.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // parent is the nested list, so the item comes from the inner adapter as a
                        // HospitalListBean.
                        Hospital2BeanChoiceN.HospitalListBean item =
                                (Hospital2BeanChoiceN.HospitalListBean) parent.getItemAtPosition(position);
                        Hospital2Bean hospitalBean = new Hospital2Bean();
                        hospitalBean.hospitalName = item.getHospitalName();
                        hospitalBean.hospitalCode = item.getHospitalCode();
                        Intent intent = new Intent();
                        intent.putExtra("hospitalInfo", hospitalBean);
                        // Returns result code 2 with the tapped hospital under "hospitalInfo", as
                        // the Hospital2Bean the caller reads, then closes.
                        setResult(2, intent);
                        finish();
                    }
                });
            }
        };
        // Setting the adapter replaces whatever the list showed before and displays the grouped
        // hospitals.
        listView.setAdapter(adapter);
    }
}
