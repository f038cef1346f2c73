/*
 * Shows one family member per page in a ViewPager. For the selected member and the chosen
 * hospital, it lists either medical cards or hospital numbers fetched from the server. initData
 * reads the members and ids from the intent extras, builds one MemberFragment per member, wires
 * both lists with their delete dialogs and then calls setupViewPager. Each page selection updates
 * currentIndex, patientId and currentUserId, clears both lists, and reloads the active tab and the
 * hospital's extend flags. medicalCardMode picks the list, the load call and the add screen, and
 * extend flag entries 22 and 24 decide whether the add row shows in each mode.
 */
package com.welsadex.healthyhebei.ui.my;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.CardNumberAdapter;
import com.welsadex.healthyhebei.adapter.HospitalCardAdapter;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.adapter.listener.OnItemClickListener;
import com.welsadex.healthyhebei.base.BaseActivityFragment;
import com.welsadex.healthyhebei.bean.BaseBean;
import com.welsadex.healthyhebei.bean.HosCard2Bean;
import com.welsadex.healthyhebei.bean.PatientBean;
import com.welsadex.healthyhebei.ui.parallax_viewpager.MemberFragment;
import com.welsadex.healthyhebei.ui.parallax_viewpager.ParallaxPageTransformer;
import com.welsadex.healthyhebei.ui.register.AddHosNumberActivity;
import com.welsadex.healthyhebei.ui.register.Family_SelectHospitalActivity;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.ConfirmDialog;
import com.welsadex.healthyhebei.widget.HospitalCardDeleteDialog;
import com.welsadex.healthyhebei.widget.LoadingDialog;
import com.welsadex.healthyhebei.widget.NoScrollRecyclerView;
import com.welsadex.healthyhebei.widget.PatientDeleteDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Request;

public class Family_PatientInfoActivity extends BaseActivityFragment {
    @Bind(R.id.vp_members)
    ViewPager        vp_members;
    @Bind(R.id.tv_medical_card)
    TextView         tv_medical_card;
    @Bind(R.id.tv_inhospital_number)
    TextView         tv_inhospital_number;
    @Bind(R.id.tv_hospital_name)
    TextView         tv_hospital_name;
    @Bind(R.id.rv_cardcode_list)
    NoScrollRecyclerView rv_cardcode_list;
    @Bind(R.id.rv_hospitalcode_list)
    NoScrollRecyclerView rv_hospitalcode_list;
    @Bind(R.id.fl_delete)
    FrameLayout fl_delete;
    @Bind(R.id.ll_card_type)
    LinearLayout        ll_card_type;
    @Bind(R.id.tv_card_type)
    TextView            tv_card_type;
    /**
     * Read from the isPosition extra, with a default of -1, and passed back unchanged in the
     * result of setDefaultMember.
     */
    private       int                      positionFlag;
    FragmentStatePagerAdapter pagerAdapter;
    /**
     * Members from the members extra. Each index matches the same index in memberFragments and
     * indicatorViews, so a removal must hit all of them at the same position, as
     * removeCurrentMember and setupViewPager do.
     */
    ArrayList<PatientBean> members;
    /**
     * Kept equal to members.size(); it is both the pager's page count and the number of indicator
     * views.
     */
    int     memberCount;
    /**
     * Index of the member page being shown. Set once from the patientId match in initData, then by
     * onPageSelected, and moved back by removeCurrentMember.
     */
    int     currentIndex;
    /**
     * Page whose indicator is currently white, so the next selection can turn it grey again. It
     * can point past the end after a member is removed.
     */
    int     lastPageIndex;
    /**
     * true while the medical card tab is active, false on the hospital number tab. It starts true,
     * so the screen opens on medical cards.
     */
    boolean medicalCardMode = true;
    /**
     * Mirrors extend flag entry 24: whether the add row is shown while the hospital number tab is
     * active.
     */
    boolean hospitalCardTypeEnabled;
    /**
     * Mirrors extend flag entry 22: whether the add row is shown while the medical card tab is
     * active.
     */
    boolean cardTypeEnabled;
    /**
     * Fragment of the member currently treated as default. It is reassigned after a successful
     * setDefaultMember.
     */
    MemberFragment defaultFragment;
    List<TextView>    indicatorViews;
    LinearLayout      indicatorContainer;
    CardNumberAdapter cardAdapter;
    HospitalCardAdapter hospitalAdapter;
    /**
     * Hospital settings as an array of strings, first from getHosExtend and later from the
     * comma-separated data of loadHospitalExtend. Entries 22 and 24 are compared against the text
     * "true".
     */
    String[]     hospitalExtendFlags;
    private String personCode;
    /**
     * Page colour palette. While it is empty, every MemberFragment is created with
     * Color.TRANSPARENT.
     */
    int[] colors = new int[]{
    };
    private String hospitalName = "";
    private String hospitalCode = "";
    private String hospitalIcon;
    private int    currentUserId;
    private int position;
    private final int defaultMode         = 1;
    private final int hospitalRequestCode = 11; // code to select hospital
    /**
     * Stays -1 until read from the extras. loadMedicalCards sends nothing while it is -1.
     */
    private int     patientId             = -1;
    /**
     * Handed to cardAdapter at construction and afterwards only cleared, refilled or trimmed in
     * place, never reassigned, each time followed by notifyDataChanged. cardsCopy receives the
     * same rows on each load.
     */
    private List<PatientBean> cards     = new ArrayList<>();
    private List<PatientBean> cardsCopy = new ArrayList<>();
    private boolean medicalCardFlag   = true;
    private boolean hospitalFlag      = true;
    /**
     * Handed to hospitalAdapter at construction and, like cards, changed only in place.
     * hospitalCardsCopy is filled alongside it.
     */
    private List<HosCard2Bean> hospitalCards     = new ArrayList<>();
    private List<HosCard2Bean> hospitalCardsCopy = new ArrayList<>();
    /**
     * One fragment per member, in the same order as members. The pager adapter serves pages
     * straight from this list.
     */
    private List<MemberFragment> memberFragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.family_memeber_circulation_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // savedInstanceState is not used; all setup is done in initData.
        initData();
    }

    /**
     * Sets up the hospital header from saved preferences, then everything that depends on the
     * member extras. When the intent has no extras, the pager, fragments and card lists are not
     * set up at all.
     */
    private void initData() {
        setTitleText("");
        // Initial flags. loadHospitalExtend later replaces them with the server's list for the
        // current hospitalCode.
        hospitalExtendFlags = getHosExtend();
        hospitalName = PreferenceUtils.get(this, "hospitalName");

        tv_hospital_name.setText(hospitalName);
        hospitalCode = PreferenceUtils.get(this, "hospitalCode");
        hospitalIcon = PreferenceUtils.get(this, "hospitalIcon");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            members = (ArrayList<PatientBean>) bundle.getSerializable("members");
            memberCount = members.size();
            patientId = bundle.getInt("patientId");
            currentUserId = bundle.getInt("userId");
            // Defaults to -1 when absent. The value is only handed back to the caller in results.
            position = bundle.getInt("position", -1);
            positionFlag = bundle.getInt("isPosition", -1);
            // Picks the page of the member that was opened. If ids repeat, the last match wins,
            // and with no match currentIndex stays 0. For example, with ids [5, 8, 9] and
            // patientId 8, currentIndex becomes 1.
            for (int i = 0; i < members.size(); i++) {
                PatientBean m = members.get(i);
                if (patientId == m.id) {
                    currentIndex = i;
                }
            }

            //set viewpage animation
            vp_members.setPageTransformer(false, new ParallaxPageTransformer(this));

            //build fragment of member and edit button
            for (int i = 0; i < memberCount; i++) {
                Random r = new Random();
                PatientBean m = members.get(i);
                // With a non-empty colors array, r.nextInt(memberCount) % colors.length always
                // gives a valid index. For example, memberCount 4, three colours and a draw of 3
                // pick colors[0].
                final MemberFragment memberFragment = MemberFragment.newInstance(m, colors.length == 0 ? Color.TRANSPARENT : colors[r.nextInt(memberCount) % colors.length]);
                // If several members are flagged default, the last one in the list becomes
                // defaultFragment.
                if (Boolean.valueOf(m.isDefault)) {
                    this.defaultFragment = memberFragment;
                }
                // Edit opens the edit screen with request code 1. onActivityResult case 1 then
                // gives the edited member to the fragment at currentIndex.
                memberFragment.setOnEditListener(new MemberFragment.OnEditListener() {
                    @Override
                    public void onEdit(PatientBean member) {
                        Intent intent = new Intent(Family_PatientInfoActivity.this, Family_PatientEditActivity.class);
                        intent.putExtra("member", member);
                        startActivityForResult(intent, 1);
                    }
                });
                //set default click
                memberFragment.setOnSetDefaultListener(new MemberFragment.OnSetDefaultListener() {
                    @Override
                    public void onSetDefault() {
                        setDefaultMember();
                    }
                });
                memberFragments.add(memberFragment);
            }

            //set card adapter listener
            cardAdapter = new CardNumberAdapter(R.layout.family_member_cardnr_item, cards, hospitalIcon, hospitalName);

            // Entry 22 enables the add row for medical cards. It is shown right away because
            // medicalCardMode starts true.
            if (hospitalExtendFlags[22].equals("true")) {
                cardTypeEnabled = true;
                if (medicalCardMode) {
                    ll_card_type.setVisibility(View.VISIBLE);
                    tv_card_type.setText("");
                }
            }
            rv_cardcode_list.setLayoutManager(new LinearLayoutManager(this));
            rv_cardcode_list.setHasFixedSize(true);
            rv_cardcode_list.setAdapter(cardAdapter);
            // Which dialog opens follows medicalCardMode, not which list was tapped. In card mode
            // the row comes from cards at the tapped position, otherwise from hospitalCards at
            // that position.
            rv_cardcode_list.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerViewHolder holder, View view, int position) {
                    if (medicalCardMode) {
                        PatientDeleteDialog.PatientDeleteDialogBuilder dialogBuilder = new PatientDeleteDialog.PatientDeleteDialogBuilder(Family_PatientInfoActivity.this);
                        dialogBuilder.setOnPatientDeleteListener(new PatientDeleteDialog.PatientDeleteDialogBuilder.OnPatientDeleteListener() {

                            @Override
                            public void onDelete(final PatientBean patient) {
                                String binding = patient.binding;
                                // Only a card whose binding is non-empty is sent for deletion; any
                                // other card gets a refusal toast and stays in the list.
                                if (!TextUtils.isEmpty(binding)) {
                                    deleteCard(patient);
                                } else {
                                    ToastUtils.showToast(context, "不能删除该就诊卡");
                                }
                            }

                        });
                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        int width = dm.widthPixels;
                        PatientBean cardPatientBean = cards.get(position);
                        // The current hospitalName is written onto the card before it is handed to
                        // the dialog.
                        cardPatientBean.hospitalName = hospitalName;
                        dialogBuilder.setPatient(cardPatientBean);
                        Dialog dialog = dialogBuilder.build();
                        // 7 * width / 7 equals the full screen width. For example, a width of 1080
                        // px gives 7560 / 7 = 1080. The height wraps the content.
                        dialog.getWindow().setLayout(7 * width / 7, LinearLayout.LayoutParams.WRAP_CONTENT);
                        dialog.show();
                    } else {
                        HospitalCardDeleteDialog.HospitalCardDeleteDialogBuilder dialogBuilder = new HospitalCardDeleteDialog.HospitalCardDeleteDialogBuilder(Family_PatientInfoActivity.this);
                        dialogBuilder.setOnHospitalCardDeleteListener(new HospitalCardDeleteDialog.HospitalCardDeleteDialogBuilder.OnHospitalCardDeleteListener() {
                            @Override
                            public void onDelete(final HosCard2Bean card) {
                                String binding = card.binding;
                                // Same rule for hospital numbers: an empty binding gets a toast
                                // instead of a delete request.
                                if (!TextUtils.isEmpty(binding)) {
                                    deleteHospitalRecord(card);
                                } else {
                                    ToastUtils.showToast(context, "不能删除该住院号");
                                }
                            }
                        });
                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        int width = dm.widthPixels;
                        HosCard2Bean bean = hospitalCards.get(position);
                        bean.setHospitalName(hospitalName);
                        dialogBuilder.setHospitalCard(bean);
                        Dialog dialog = dialogBuilder.build();
                        dialog.getWindow().setLayout(7 * width / 7, LinearLayout.LayoutParams.WRAP_CONTENT);
                        dialog.show();
                    }
                }
            });

            //set hospital card listener
            hospitalAdapter = new HospitalCardAdapter(R.layout.family_member_cardnr_item, hospitalCards, hospitalIcon, hospitalName);
            rv_hospitalcode_list.setLayoutManager(new LinearLayoutManager(this));//设置成ListView样式
            rv_hospitalcode_list.setHasFixedSize(true);
            rv_hospitalcode_list.setAdapter(hospitalAdapter);
            // Gives the hospital number list the same two dialogs as the card list, again chosen
            // by medicalCardMode rather than by the list that was tapped.
            rv_hospitalcode_list.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerViewHolder holder, View view, int position) {
                    if (medicalCardMode) {
                        PatientDeleteDialog.PatientDeleteDialogBuilder dialogBuilder = new PatientDeleteDialog.PatientDeleteDialogBuilder(Family_PatientInfoActivity.this);
                        dialogBuilder.setOnPatientDeleteListener(new PatientDeleteDialog.PatientDeleteDialogBuilder.OnPatientDeleteListener() {

                            @Override
                            public void onDelete(final PatientBean patient) {
                                String binding = patient.binding;
                                if (!TextUtils.isEmpty(binding)) {
                                    deleteCard(patient);
                                } else {
                                    ToastUtils.showToast(context, "不能删除该就诊卡");
                                }
                            }

                        });
                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        int width = dm.widthPixels;
                        PatientBean cardPatientBean = cards.get(position);
                        cardPatientBean.hospitalName = hospitalName;
                        dialogBuilder.setPatient(cardPatientBean);
                        Dialog dialog = dialogBuilder.build();
                        dialog.getWindow().setLayout(7 * width / 7, LinearLayout.LayoutParams.WRAP_CONTENT);
                        dialog.show();
                    } else {
                        HospitalCardDeleteDialog.HospitalCardDeleteDialogBuilder dialogBuilder = new HospitalCardDeleteDialog.HospitalCardDeleteDialogBuilder(Family_PatientInfoActivity.this);
                        dialogBuilder.setOnHospitalCardDeleteListener(new HospitalCardDeleteDialog.HospitalCardDeleteDialogBuilder.OnHospitalCardDeleteListener() {
                            @Override
                            public void onDelete(final HosCard2Bean card) {
                                String binding = card.binding;
                                if (!TextUtils.isEmpty(binding)) {
                                    deleteHospitalRecord(card);
                                } else {
                                    ToastUtils.showToast(context, "不能删除该住院号");
                                }
                            }
                        });
                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        int width = dm.widthPixels;
                        HosCard2Bean bean = hospitalCards.get(position);
                        bean.setHospitalName(hospitalName);
                        dialogBuilder.setHospitalCard(bean);
                        Dialog dialog = dialogBuilder.build();
                        dialog.getWindow().setLayout(7 * width / 7, LinearLayout.LayoutParams.WRAP_CONTENT);
                        dialog.show();
                    }
                }
            });

            // Entry 24 enables the add row for hospital numbers. Because medicalCardMode is still
            // true here, the row is not shown yet; onInhospitalNumberSelect shows it later.
            if (hospitalExtendFlags[24].equals("true")) {
                hospitalCardTypeEnabled = true;
                if (!medicalCardMode) {
                    ll_card_type.setVisibility(View.VISIBLE);
                    tv_card_type.setText("");
                }
            }
            // The pager is built first, then moved to the opened member. The medical card tab is
            // marked selected to match the starting mode.
            setupViewPager();
            vp_members.setCurrentItem(currentIndex);
            tv_medical_card.setSelected(true);
        }
    }

    /**
     * Switches to the medical card list. Shows the add row only if cardTypeEnabled, marks the tabs
     * and reloads cards for the current member and hospital.
     */
    @OnClick(R.id.tv_medical_card)
    void onMedicalCardSelect() {
        rv_hospitalcode_list.setVisibility(View.GONE);
        rv_cardcode_list.setVisibility(View.VISIBLE);
        medicalCardMode = true;

        if (cardTypeEnabled) {
            ll_card_type.setVisibility(View.VISIBLE);
            tv_card_type.setText("");
        } else {
            ll_card_type.setVisibility(View.GONE);
        }
        tv_medical_card.setSelected(true);
        tv_inhospital_number.setSelected(false);
        loadMedicalCards();
    }

    /**
     * Switches to the hospital number list. Shows the add row only if hospitalCardTypeEnabled,
     * marks the tabs and reloads hospital numbers.
     */
    @OnClick(R.id.tv_inhospital_number)
    void onInhospitalNumberSelect() {
        rv_hospitalcode_list.setVisibility(View.VISIBLE);
        rv_cardcode_list.setVisibility(View.GONE);
        if (hospitalCardTypeEnabled) {
            ll_card_type.setVisibility(View.VISIBLE);
            tv_card_type.setText("");
        } else {
            ll_card_type.setVisibility(View.GONE);
        }
        medicalCardMode = false;
        tv_inhospital_number.setSelected(true);
        tv_medical_card.setSelected(false);
        loadHospitalCards();
    }

    /**
     * Opens the add screen for the active tab. Request code 10 (cards) or 3 (hospital numbers)
     * makes onActivityResult reload that list.
     */
    @OnClick(R.id.ll_card_type)
    void setAdd() {
        if (medicalCardMode) {
            openAddCard();
        } else {
            openAddHospitalNumber();
        }
    }

    /**
     * Opens the hospital picker for the saved city with request code 11. The hospitalRequestCode
     * case in onActivityResult applies the choice.
     */
    @OnClick(R.id.ll_change_hospital)
    void change_hospital() {
        Intent intent = new Intent(this, Family_SelectHospitalActivity.class);
        intent.putExtra("cityName", PreferenceUtils.get(this, "cityName"));
        startActivityForResult(intent, hospitalRequestCode);
    }

    /**
     * Removes the member at currentIndex from both parallel lists, steps back one page and
     * rebuilds the pager for the new count. For example, removing index 2 of 4 leaves 3 members
     * with currentIndex 1. Removing index 0 stays at 0, so the index never goes negative.
     */
    void removeCurrentMember() {
        members.remove(currentIndex);
        memberCount = members.size();
        memberFragments.remove(currentIndex);
        if (currentIndex == 0) {
            currentIndex = 0;
        } else {
            currentIndex--;
        }
        setupViewPager();
    }

    /**
     * Posts patientId, hospitalCode and the current member's name, identity card number and phone,
     * then replaces cards with the returned list. Nothing is requested while patientId is -1.
     */
    private void loadMedicalCards() {
        if (patientId != -1) {
            OkHttpUtils.post()
                    .url("https://service.clinic-portal.example/ClinicTotal/fronthospital/CardFrontAction_selCardByMore.do")
                    .tag(this)
                    .addParams("patientId", "" + patientId)
                    .addParams("patientName", members.get(currentIndex).patientName)
                    .addParams("", members.get(currentIndex).identityCardNo)
                    .addParams("phone", members.get(currentIndex).telphone)
                    .addParams("hospitalCode", hospitalCode)
                    .build().execute(new StringCallback() {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    // The loading dialog opens in onBefore and closes in onAfter, so it brackets
                    // the whole request whether it succeeds or fails.
                    showLoading();
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    hideLoading();
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    handleResponse(response, id);
                }

                private void handleResponse(String response, int id) {
                    String data = ResponseParser.parseDataOrNull(response);
                    // A missing data payload or a list that does not parse both empty the card
                    // list.
                    if (data != null) {

                        Type type = new TypeToken<List<PatientBean>>() {
                        }.getType();

                        List<PatientBean> newCards = ResponseParser.getGson().fromJson(data, type);
                        if (newCards != null) {

                            // Both lists are refilled from the same result. refreshAdapters then
                            // notifies the adapter of the active tab, which is the card adapter
                            // when called from the card tab.
                            cardsCopy.clear();
                            cards.clear();
                            cardsCopy.addAll(newCards);
                            cards.addAll(newCards);
                            refreshAdapters();
                        } else {
                            cards.clear();
                            cardAdapter.notifyDataChanged();
                        }
                    } else {
                        cards.clear();
                        cardAdapter.notifyDataChanged();
                    }
                }
            });
        }
    }

    /**
     * Notifies only the adapter for the active tab. A caller that changes the other tab's list
     * must notify that adapter itself.
     */
    private void refreshAdapters() {
        if (medicalCardMode) {
            cardAdapter.notifyDataChanged();
        } else {
            hospitalAdapter.notifyDataChanged();
        }
    }

    /**
     * Deletion is offered only when the member count is not 1. With a single member, the click
     * does nothing.
     */
    @OnClick(R.id.fl_delete)
    void setDeletePatient() {
        int size = members.size();
        if (size != 1) {
            showDeleteConfirmDialog();
        }
    }

    /**
     * The positive button deletes the patient and then closes the dialog. The negative button only
     * closes it.
     */
    private void showDeleteConfirmDialog() {
        ConfirmDialog.ConfirmDialogBuilder dialog = new ConfirmDialog.ConfirmDialogBuilder(this);
        dialog.setTitle("");
        dialog.setMessage("确定删除就诊人吗?");
        dialog.setPositiveButton("", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                deletePatient();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.build().show();
    }

    /**
     * Sends patientId as the only parameter. On code "0" it returns result code 1, shows the
     * server's memo and removes the member locally. Any other code changes nothing on screen.
     */
    private void deletePatient() {
        OkHttpUtils.get()
                .url("https://service.clinic-portal.example/ClinicTotal/frontpersonal/PatientAction_delPatientById.do")
                .tag(this)
                .addParams("", "" + patientId)
                .build().execute(new StringCallback() {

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
                handleResponse(response, id);
            }

            private void handleResponse(String response, int id) {
                BaseBean bean = ResponseParser.getGson().fromJson(response, BaseBean.class);
                if (bean.code.equals("0")) {
                    // The result reuses the intent that started this screen, with position added,
                    // so the caller gets its own extras back.
                    Family_PatientInfoActivity.this.setResult(1, Family_PatientInfoActivity.this.getIntent().putExtra("position", Family_PatientInfoActivity.this.position));
                    ToastUtils.showToast(Family_PatientInfoActivity.this, bean.memo);
                    removeCurrentMember();
                }
            }
        });
    }

    /**
     * Posts the same member fields and hospitalCode as loadMedicalCards and replaces hospitalCards
     * with the returned rows.
     */
    private void loadHospitalCards() {

        OkHttpUtils.post()
                .url("https://service.clinic-portal.example/ClinicTotal/fronthospital/HosRecordAction_selHosRecordByMore.do")
                .tag(this)
                .addParams("patientId", "" + patientId)
                .addParams("patientName", members.get(currentIndex).patientName)
                .addParams("", members.get(currentIndex).identityCardNo)
                .addParams("phone", members.get(currentIndex).telphone)
                .addParams("hospitalCode", "" + hospitalCode)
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
                e.printStackTrace();

            }

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            private void handleResponse(String response, int id) {
                // An empty or unparsed response returns before clearing, so the list shown stays
                // as it was.
                if (response != null && !response.isEmpty()) {
                    BaseBean baseBean = ResponseParser.getGson().fromJson(response, BaseBean.class);
                    if (baseBean == null) {
                        return;
                    }
                    // The last hospital's rows go first, so an empty or failed answer shows none.
                    hospitalCardsCopy.clear();
                    hospitalCards.clear();
                    hospitalAdapter.notifyDataChanged();
                    // Rows are added only when the code is "0", data is non-empty and the parsed
                    // list has at least one entry.
                    if (baseBean.code.equals("0")) {
                        String data = baseBean.data;
                        if (data != null) {
                            if (!data.isEmpty()) {
                                List<HosCard2Bean> newHosCards = ResponseParser.getGson().fromJson(data, new TypeToken<List<HosCard2Bean>>() {
                                }.getType());
                                if (newHosCards != null) {
                                    if (!newHosCards.isEmpty()) {
                                        hospitalCardsCopy.addAll(newHosCards);
                                        hospitalCards.addAll(newHosCards);
                                        refreshAdapters();
                                    }
                                }
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * Request code 3 makes onActivityResult reload hospital numbers. patientId goes out as a
     * String, while flag is the int 2.
     */
    void openAddHospitalNumber() {
        Intent addCardIntent = new Intent(this, AddHosNumberActivity.class);
        addCardIntent.putExtra("flag", 2);
        addCardIntent.putExtra("patientId", "" + patientId);
        addCardIntent.putExtra("hospitalCode", hospitalCode);
        addCardIntent.putExtra("hospitalName", hospitalName);
        startActivityForResult(addCardIntent, 3);
    }

    /**
     * Request code 10 makes onActivityResult reload medical cards for the current member and
     * hospital.
     */
    void openAddCard() {
        Intent intent = new Intent(context, FamilyInfoAddCardActivity.class);
        intent.putExtra("patientName", members.get(currentIndex).patientName);
        intent.putExtra("patientId", "" + patientId);
        intent.putExtra("personCode", personCode);
        intent.putExtra("my_division", "1");
        intent.putExtra("mCurrentHospitalName", hospitalName);
        intent.putExtra("mCurrentHospitalCode", hospitalCode);
        startActivityForResult(intent, 10);
    }

    /**
     * get result of child Activity
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on requestCode alone and ignores resultCode. Codes 0, 2 and 3 reload hospital
        // numbers, and 4 and 10 reload medical cards.
        switch (requestCode) {
            case 0:
                loadHospitalCards();
                break;
            // Only the fragment at currentIndex receives the edited member.
            case 1:
                //edit member result
                if (data != null) {
                    PatientBean newMember = (PatientBean) data.getSerializableExtra("member");
                    memberFragments.get(currentIndex).setPatient(newMember);
                }
                break;
            case 2:
                loadHospitalCards();
                break;
            case 3:
                loadHospitalCards();
                break;
            case 4:
                loadMedicalCards();
                break;
            case 10:
                loadMedicalCards();
                break;
            // The picked hospital's name, code and icon go into both adapters and the header. The
            // active tab then reloads, and the extend flags are fetched again for the new
            // hospitalCode. Without data, the reload and the flag fetch still run, using the
            // previous hospital.
            case hospitalRequestCode:
                //get hospital
                if (data != null) {
                    hospitalName = data.getStringExtra("hospitalName");
                    hospitalCode = data.getStringExtra("hospitalCode");
                    hospitalIcon = data.getStringExtra("iconUrl");
                    cardAdapter.setIcon(hospitalIcon);
                    cardAdapter.setHospitalName(hospitalName);
                    cardAdapter.notifyDataChanged();
                    hospitalAdapter.setIcon(hospitalIcon);
                    hospitalAdapter.setHospitalName(hospitalName);
                    tv_hospital_name.setText(hospitalName);
                    hospitalAdapter.notifyDataChanged();
                }

                //set default medicalCard
                if (medicalCardMode) {
                    onMedicalCardSelect();
                } else {
                    onInhospitalNumberSelect();
                }
                loadHospitalExtend();
                break;

            // Removes the card at the returned position. A missing extra or -1 leaves the list
            // unchanged.
            case 101:
                if (data != null) {
                    int position = data.getIntExtra("position", -1);
                    if (position != -1) {
                        cards.remove(position);
                        cardAdapter.notifyDataChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * set default member
     */
    void setDefaultMember() {
        // Sends patientId and currentUserId. On code "0" it sets result code 2 carrying position
        // and positionFlag, then updates the fragments.
        OkHttpUtils.get()
                .url("https://service.clinic-portal.example/ClinicTotal/frontpersonal/PatientAction_upDeafultByPatientId.do")
                .tag(this)
                .addParams("", "" + patientId)
                .addParams("userId", "" + currentUserId)
                .build().execute(new StringCallback() {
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
                handleResponse(response, id);
            }

            private void handleResponse(String response, int id) {
                BaseBean bean = ResponseParser.getGson().fromJson(response, BaseBean.class);
                if (bean.code.equals("0")) {
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    intent.putExtra("isPosition", positionFlag);
                    setResult(2, intent);
                    // The previous defaultFragment is called with true and the current page's
                    // fragment with false, and only then is defaultFragment reassigned.
                    // Reassigning first would make both calls hit the same fragment.
                    defaultFragment.setDefault(true);
                    memberFragments.get(currentIndex).setDefault(false);
                    defaultFragment = memberFragments.get(currentIndex);
                    ToastUtils.showToast(Family_PatientInfoActivity.this, "");
                }

            }
        });
    }

    /**
     * initiate ViewPager
     */
    private void setupViewPager() {
        // A fresh adapter is built on every call, so rerunning this after removeCurrentMember
        // picks up the new count. getItem takes position % memberCount; since getCount is
        // memberCount, positions come back unchanged, for example 2 % 3 = 2.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return memberFragments.get(position % memberCount);
            }

            @Override
            public int getCount() {
                return memberCount;
            }
        };
        vp_members.setAdapter(pagerAdapter);
        // A limit equal to the member count keeps every member page alive while the user swipes.
        vp_members.setOffscreenPageLimit(memberCount);

        ViewPager.OnPageChangeListener onPageChangeListener;
        onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                // patientId and currentUserId follow the shown member, so every later request
                // targets that member.
                currentIndex = index;
                patientId = members.get(currentIndex).id;
                currentUserId = members.get(currentIndex).userID;
                // After a removal, lastPageIndex can equal or exceed the new count, for example 3
                // with memberCount 3. The check skips greying an indicator that no longer exists.
                if (lastPageIndex < memberCount)
                    indicatorViews.get(lastPageIndex).setTextColor(getResources().getColor(R.color.text_light_gray));
                indicatorViews.get(index).setTextColor(getResources().getColor(R.color.white));
                lastPageIndex = index;
                // Both lists are emptied so the previous member's rows do not stay visible while
                // the new member's rows load.
                cards.clear();
                cardAdapter.notifyDataChanged();
                hospitalCards.clear();
                hospitalAdapter.notifyDataChanged();
                if (medicalCardMode) {
                    onMedicalCardSelect();
                } else {
                    onInhospitalNumberSelect();
                }
                // Flags are fetched again on every page change, even though hospitalCode has not
                // changed.
                loadHospitalExtend();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };

        vp_members.removeOnPageChangeListener(onPageChangeListener);
        vp_members.addOnPageChangeListener(onPageChangeListener);

        // build indicator container
        indicatorContainer = (LinearLayout) findViewById(R.id.ll_indicator_container);
        indicatorViews = new ArrayList<>();
        indicatorContainer.removeAllViews();
        for (int i = 0; i < memberCount; i++) {
            TextView name = (TextView) getLayoutInflater().inflate(R.layout.indicatore_text, indicatorContainer, false);
            indicatorContainer.addView(name);
            indicatorViews.add(name);
        }
        // After setAdapter the pager is already on page 0. When currentIndex is 0, no selection
        // callback follows, so the first indicator is coloured and the listener is called directly
        // to load that member's data.
        vp_members.setCurrentItem(currentIndex);
        if (currentIndex == 0) {
            indicatorViews.get(0).setTextColor(getResources().getColor(R.color.white));
            onPageChangeListener.onPageSelected(0);

        }
    }

    /**
     * Sends the card id. On code "0" it removes that same object from cards and refreshes. A
     * failed request shows a toast, while any other code is silent.
     */
    private void deleteCard(final PatientBean patient) {

        OkHttpUtils.post()
                .url("https://service.clinic-portal.example/ClinicTotal/fronthospital/CardFrontAction_delCardById.do")
                .tag(this)
                .addParams("", "" + patient.id)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(context, "删除失败");
            }

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            private void handleResponse(String response, int id) {
                if (response != null && !response.isEmpty()) {
                    BaseBean baseBean = ResponseParser.getGson().fromJson(response, BaseBean.class);
                    if (baseBean == null) {
                        return;
                    }
                    if (baseBean != null) {
                        if (baseBean.code != null) {
                            if (baseBean.code.equals("0")) {
                                cards.remove(patient);
                                cardAdapter.notifyDataChanged();
                            }
                        }
                    }
                }
            }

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
        });
    }

    /**
     * delete hospital number
     */
    void deleteHospitalRecord(final HosCard2Bean record) {
        // Sends the record's id. On code "0" it removes that object from hospitalCards and
        // refreshes, and any other code shows a toast. A failed request also toasts.
        OkHttpUtils.post()
                .url("https://service.clinic-portal.example/ClinicTotal/fronthospital/HosRecordAction_delHosRecordById.do")
                .tag(this)
                .addParams("", record.getID())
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
                ToastUtils.showToast(context, "删除失败");
            }

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            private void handleResponse(String response, int id) {
                if (response != null && !response.isEmpty()) {
                    BaseBean baseBean = ResponseParser.getGson().fromJson(response, BaseBean.class);
                    if (baseBean == null) {
                        return;
                    }
                    if (baseBean.code.equals("0")) {
                        hospitalCards.remove(record);
                        hospitalAdapter.notifyDataChanged();
                    } else {
                        ToastUtils.showToast(context, "");
                    }
                }

            }
        });
    }

    /**
     * Closes the loading dialog opened by showLoading in each request's onBefore.
     */
    private void hideLoading() {
        LoadingDialog.dismiss();
    }

    /**
     * Fetches the settings for hospitalCode with clientType 2 and applies entries 22 and 24.
     * Unlike initData, a value other than "true" switches the setting off and hides the add row if
     * its tab is active. This request opens no loading dialog.
     */
    private void loadHospitalExtend() {
        OkHttpUtils.get()
                .url("https://service.clinic-portal.example/ClinicTotal/fronthospital/HospitalFrontAction_getHospitalExtend.do")
                .addParams("clientType", "2")
                .addParams("hospitalCode", hospitalCode)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                String errorText = e.toString();
                if (!TextUtils.isEmpty(errorText)) {
                    // A timeout is recognised from the exception's text and gets a fixed message.
                    // Any other failure shows the exception's text.
                    if (errorText.contains("SocketTimeoutException")) {
                        ToastUtils.showError(context, "网络超时，请稍后重试。");
                    } else {
                        ToastUtils.showError(context, errorText);
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            private void handleResponse(String response, int id) {
                BaseBean bean = ResponseParser.getGson().fromJson(response, BaseBean.class);
                if (bean.code.equals("0")) {
                    // For example, with 25 comma-separated values, index 22 is the 23rd value and
                    // index 24 is the last.
                    hospitalExtendFlags = bean.data.split(",");
                    //set medical card extend flag
                    if (hospitalExtendFlags[22].equals("true")) {
                        cardTypeEnabled = true;

                        if (medicalCardMode) {
                            ll_card_type.setVisibility(View.VISIBLE);
                            tv_card_type.setText("");
                        }
                    } else {
                        cardTypeEnabled = false;
                        if (medicalCardMode) {
                            ll_card_type.setVisibility(View.GONE);
                        }
                    }

                    //set hospital card extend flag
                    if (hospitalExtendFlags[24].equals("true")) {
                        hospitalCardTypeEnabled = true;
                        if (!medicalCardMode) {
                            ll_card_type.setVisibility(View.VISIBLE);
                            tv_card_type.setText("");
                        }
                    } else {
                        hospitalCardTypeEnabled = false;
                        if (!medicalCardMode) {
                            ll_card_type.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

}
