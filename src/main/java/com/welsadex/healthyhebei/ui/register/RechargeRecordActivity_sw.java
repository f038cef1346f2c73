/*
 * Shows one patient's recharge records for one visiting card as a paged list, with pull-to-refresh
 * and load-more. At start it fetches the default patient and that patient's cards. It then
 * inflates one of three layouts into a single container: a list layout when a card exists, a list
 * plus add-card layout when adding cards is enabled, or a bare empty-state layout otherwise.
 * Picking another patient, or coming back from adding a card, rebuilds that container and restarts
 * paging at page 1. loadRecords fetches each page and numbers every request, so a response from an
 * older request never changes the list, and the page counter only advances when a page with data
 * arrives.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.DividerItemDecoration;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.PatientAndCardBean;
import com.welsadex.healthyhebei.bean.PatientAndCardBeanN;
import com.welsadex.healthyhebei.bean.RechargeRecordBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.my.AddCardActivity;
import com.welsadex.healthyhebei.ui.other.ChooseToVisitPeopleActivity;
import com.welsadex.healthyhebei.ui.prt_aspine.OnLoadMoreListener;
import com.welsadex.healthyhebei.ui.prt_aspine.OnRefreshListener;
import com.welsadex.healthyhebei.ui.prt_aspine.SwipeToLoadLayout;
import com.welsadex.healthyhebei.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordActivity_sw extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * One-based page number sent as "page". It is reset to 1 on refresh, on a patient change and
     * on a reload, and is incremented only after a non-empty page arrives, so a failed or empty
     * request leaves it on the same page.
     */
    private int pageIndex = 1;
    /** Incremented on every loadRecords call; only the latest request's response is applied. */
    private int recordRequestSeq = 0;
    /**
     * Backing list handed to the adapter once in initViews, so it must be changed in place with
     * clear and addAll rather than replaced.
     */
    private List<RechargeRecordBeanN> records = new ArrayList<>();
    /**
     * cardNum and patientHisId must both be non-null for loadRecords to send a request; otherwise
     * it only shows the empty state.
     */
    private String cardNum;
    private String patientHisId;
    private String patientName;
    private String patientId;
    private String sex;
    private RechargeRecordAdapter adapter;

    private List<PatientAndCardBean> patients = new ArrayList<>();

    //界面
    SwipeToLoadLayout swipeLayout;
    RecyclerView recyclerView;
    RelativeLayout recordContainer;
    LinearLayout emptyLayout;
    TextView patientNameView;
    TextView cardTypeView;
    TextView cardNoView;

    /**
     * While paused is true and returnedFromAddCard is false, loadRecords shows a loading overlay
     * and hides it when the response comes back. Neither flag is cleared anywhere in this class.
     */
    private boolean paused = false;
    private boolean returnedFromAddCard = false;

    @Override
    public int getLayoutId() {
        return R.layout.manifest_recharge_record_list_container;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // initViews must run first, because the patient callback uses recordContainer and the
        // adapter created there.
        initViews();
        loadPatientCards();
    }

    void goAddCard() {

        // Request code 0 routes the result to the add-card branch of onActivityResult, which
        // reacts only to result code 11.
        startActivityForResult(AddCardActivity.createIntent(context, patientId, null, patientName), 0);
        // Re-enables load-more, which loadMoreEnd may have switched off, so paging works again for
        // the list shown after returning.
        adapter.resetLoadMore();
    }

    private void initViews() {
        setTitleText(getResources().getString(R.string.recharge_record));
        recordContainer = findViewById(R.id.manifest_recharge_record_list_container);
        adapter = new RechargeRecordAdapter(R.layout.recharge_record_list_item, records);
    }

    private void loadPatientCards() {
        showLoading();
        // Asks for the user's patient and cards with hasHisId and isDefault set to "true". The
        // hospital code comes from preferences and falls back to "0".
        buildPostRequest("hebHealthyApp.web.basePatientInfo.selPatientCardByUserId", "hospitalCode", PreferenceUtils.readString(this, "hospitalCode", "0"),
                "hasHisId", "true", "isDefault", "true"
        ).execute(new JsonResponseCallback<BBean<List<PatientAndCardBeanN>>>() {
            @Override
            public void onSuccess(Response<BBean<List<PatientAndCardBeanN>>> response) {
                hideLoading();
                BBean<List<PatientAndCardBeanN>> bBeans = response.body();
                // Only the first patient is used, and get(0) requires the data list to hold at
                // least one entry.
                PatientAndCardBeanN patientBeanN = bBeans.data.get(0);
                // Drops the previously inflated layout before a new one is added. This matters
                // because this callback runs again after a card is added.
                recordContainer.removeAllViews();
                View container;

                patientName = patientBeanN.getPatientName();
                // Concatenating with "" turns the id and the isMale value into strings. A true
                // isMale becomes "true", which is passed on to setPatientAvatarByCode.
                patientId = patientBeanN.getId() + "";
                sex = patientBeanN.getIsMale() + "";
                List<PatientAndCardBeanN.CardsBean> cardsList = patientBeanN.getCards();
                // Three outcomes: cards present gives the list layout and a fetch; no cards with
                // the add-card flag set gives a list plus an add button; otherwise the no-card
                // layout, which has no list.
                if (!cardsList.isEmpty()) {
                    container = getLayoutInflater().inflate(R.layout.manifest_recharge_record_list, null);
                    recordContainer.addView(container, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    emptyLayout = container.findViewById(R.id.in_emtpyview);

                    setPatientAvatarByCode(patientName, sex);
                    recyclerView =  container.findViewById(R.id.swipe_target);
                    swipeLayout = container.findViewById(R.id.swipeToLoadLayout);
                    emptyLayout = container.findViewById(R.id.in_emtpyview);

                    recyclerView.addItemDecoration(new DividerItemDecoration());
                    recyclerView.setLayoutManager(new LinearLayoutManager(RechargeRecordActivity_sw.this));
                    recyclerView.setAdapter(adapter);
                    swipeLayout.setOnRefreshListener(RechargeRecordActivity_sw.this);
                    swipeLayout.setOnLoadMoreListener(RechargeRecordActivity_sw.this);

                    findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseVisitPerson();
                        }
                    });

                    // The first card is both the one displayed and the one whose records are
                    // requested.
                    cardNum = cardsList.get(0).getCardNum();
                    patientHisId = cardsList.get(0).getPatientHisId();
                    cardTypeView = findViewById(R.id.tv_patient_cardtype);
                    cardNoView = findViewById(R.id.tv_patient_cardno);
                    cardTypeView.setText(cardsList.get(0).getCardTypeName() + ": ");
                    cardNoView.setText(cardNum);
                    // Starting at page 1 makes the first successful response replace the list
                    // instead of appending to it.
                    pageIndex = 1;
                    reloadRecords();
                }
                else {
                    // getExtend may return null, so it is checked before its add-card flag is
                    // read.
                    if (PreferenceUtils.getExtend() != null && PreferenceUtils.getExtend().isIsAddCard()) {
                        container = getLayoutInflater().inflate(R.layout.manifest_recharge_record_list_add, null);
                        recordContainer.addView(container, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                        setPatientAvatarByCode(patientName, sex);
                        cardNoView =  findViewById(R.id.tv_patient_cardno);
                        recyclerView =  container.findViewById(R.id.swipe_target);
                        swipeLayout = container.findViewById(R.id.swipeToLoadLayout);
                        emptyLayout = container.findViewById(R.id.in_emtpyview);
                        // The empty view is shown straight away because no records are requested
                        // in this branch.
                        emptyLayout.setVisibility(View.VISIBLE);
                        ((TextView) container.findViewById(R.id.tv_empty_message)).setText("暂无充值记录");

                        recyclerView.addItemDecoration(new DividerItemDecoration());
                        recyclerView.setLayoutManager(new LinearLayoutManager(RechargeRecordActivity_sw.this));
                        recyclerView.setAdapter(adapter);
                        swipeLayout.setOnRefreshListener(RechargeRecordActivity_sw.this);
                        swipeLayout.setOnLoadMoreListener(RechargeRecordActivity_sw.this);

                        findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chooseVisitPerson();
                            }
                        });
                        findViewById(R.id.ll_add_card).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goAddCard();
                            }
                        });
                    } else {
                        // This layout wires no list or swipe listeners, so recyclerView and
                        // swipeLayout keep whatever they held before.
                        container = getLayoutInflater().inflate(R.layout.manifest_recharge_record_list_nocard, null);
                        recordContainer.addView(container, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                        emptyLayout = container.findViewById(R.id.in_emtpyview);
                        ((TextView) container.findViewById(R.id.tv_empty_message)).setText("暂无充值记录");
                        setPatientAvatarByCode(patientName, sex);
                        findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chooseVisitPerson();
                            }
                        });
                        cardNoView =  findViewById(R.id.tv_patient_cardno);
                    }

                    // Both no-card layouts show the same no-card label in the card-type view.
                    cardTypeView = findViewById(R.id.tv_patient_cardtype);
                    cardTypeView.setText(getResources().getString(R.string.no_visiting_card));
                }
                // The name view is looked up from the activity after a layout has been added, so
                // it is set in every branch.
                patientNameView = findViewById(R.id.tv_patient_name);
                patientNameView.setText(patientName);
            }
        });
    }

    private void reloadRecords() {
        // Clears what is on screen at once, so the previous patient's records do not stay visible
        // while the new page loads.
        records.clear();
        adapter.notifyDataChanged();
        loadRecords();
    }

    private void loadRecords() {
        String hospitalCode = PreferenceUtils.readString(context, "hospitalCode", "0");
        // Example: a refresh sends request 3, then a patient change sends request 4. When request
        // 3's response arrives late, 3 != 4, so it is ignored.
        final int requestSeq = ++recordRequestSeq;
        // In this branch emptyLayout has already been assigned by whichever layout was inflated,
        // and swipeLayout may still be null.
        if (patientHisId == null || cardNum == null) {
            emptyLayout.setVisibility(View.VISIBLE);
            ((TextView) emptyLayout.findViewById(R.id.tv_empty_message)).setText("暂无充值记录");
            if (swipeLayout != null) {
                swipeLayout.setVisibility(View.GONE);
            }
        }
        else {
            if (paused && !returnedFromAddCard) {
                showLoading();
            }
            // Pages are keyed by card number, HIS id and patient id, together with the current
            // pageIndex.
            buildPostRequest("hebHealthyApp.app.costlist.rechargeRecord", "cardNum", cardNum, "page", pageIndex + "", "hospitalCode", hospitalCode,
                    "patientHisId", patientHisId, "patientId", patientId).execute(new JsonResponseCallback<BBean<List<RechargeRecordBeanN>>>() {
                @Override
                public void onSuccess(Response<BBean<List<RechargeRecordBeanN>>> response) {
                    // Spinners and the loading overlay are stopped before the staleness check, so
                    // they also end for responses that are then ignored.
                    stopRefreshing(swipeLayout);
                    if (paused && !returnedFromAddCard) {
                        hideLoading();
                    }
                    if (requestSeq != recordRequestSeq) {
                        return;
                    }
                    List<RechargeRecordBeanN> data = response.body().data;
                    // Trace: page 1 brings 10 rows, so the list is cleared, filled and pageIndex
                    // becomes 2. Page 2 brings none, so loadMoreEnd runs. If page 1 itself is
                    // empty, the empty view replaces the list instead.
                    if (!data.isEmpty()) {
                        if (pageIndex == 1) {
                            // Only page 1 clears the list. This is where a pull-to-refresh finally
                            // swaps out the old rows.
                            records.clear();
                        }
                        records.addAll(data);
                        adapter.notifyDataChanged();
                        pageIndex++;
                    } else if (pageIndex == 1) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        ((TextView) emptyLayout.findViewById(R.id.tv_empty_message)).setText("暂无充值记录");
                        swipeLayout.setVisibility(View.GONE);
                    } else {
                        adapter.loadMoreEnd();
                    }
                }

                @Override
                public void onError(Response<BBean<List<RechargeRecordBeanN>>> response) {
                    // An error leaves pageIndex and records unchanged, so the next refresh or
                    // load-more asks for the same page again.
                    super.onError(response);
                    stopRefreshing(swipeLayout);
                }
            });
        }
    }

    void chooseVisitPerson() {
        Intent intent = new Intent(context, ChooseToVisitPeopleActivity.class);
        intent.putExtra("mark", 4);
        // Request code 1 routes the chosen patient back to the first branch of onActivityResult.
        startActivityForResult(intent, 1);
        // Clears any load-more end state left from the current list before a different patient's
        // records are loaded.
        adapter.resetLoadMore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches read extras or expect a returned Intent, so a result without data changes
        // nothing.
        if (data == null) return;
        if (requestCode == 1) {
            patientName = data.getStringExtra("patientName");
            String cardType = data.getStringExtra("cardType");

            recordContainer.removeAllViews();
            // Whether the card-number extra is present decides which of the three layouts is
            // inflated, just as the card list does in loadPatientCards.
            cardNum = data.getStringExtra("cardNumber");
            View container;
            if (cardNum != null) {
                container = getLayoutInflater().inflate(R.layout.manifest_recharge_record_list, null);
                recordContainer.addView(container, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                recyclerView =  container.findViewById(R.id.swipe_target);
                swipeLayout = container.findViewById(R.id.swipeToLoadLayout);
                emptyLayout = container.findViewById(R.id.in_emtpyview);

                recyclerView.addItemDecoration(new DividerItemDecoration());
                recyclerView.setLayoutManager(new LinearLayoutManager(RechargeRecordActivity_sw.this));
                recyclerView.setAdapter(adapter);
                swipeLayout.setOnRefreshListener(RechargeRecordActivity_sw.this);
                swipeLayout.setOnLoadMoreListener(RechargeRecordActivity_sw.this);

                cardTypeView = findViewById(R.id.tv_patient_cardtype);
                // The card type comes from the returned extras rather than from a fresh card
                // query.
                cardTypeView.setText(cardType + ": ");
                cardNoView = findViewById(R.id.tv_patient_cardno);
                findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseVisitPerson();
                    }
                });

                cardNoView.setText(cardNum);
            } else {
                // Sets the no-card text on the card number view held from the earlier layout,
                // before a new layout is inflated.
                cardNoView.setText(getResources().getString(R.string.no_visiting_card));
                if (PreferenceUtils.getExtend() != null && PreferenceUtils.getExtend().isIsAddCard()) {
                    container = getLayoutInflater().inflate(R.layout.manifest_recharge_record_list_add, null);
                    recordContainer.addView(container, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    emptyLayout = container.findViewById(R.id.in_emtpyview);
                    cardNoView = findViewById(R.id.tv_patient_cardno);

                    recyclerView =  container.findViewById(R.id.swipe_target);
                    swipeLayout = container.findViewById(R.id.swipeToLoadLayout);
                    emptyLayout = container.findViewById(R.id.in_emtpyview);

                    recyclerView.addItemDecoration(new DividerItemDecoration());
                    recyclerView.setLayoutManager(new LinearLayoutManager(RechargeRecordActivity_sw.this));
                    recyclerView.setAdapter(adapter);
                    swipeLayout.setOnRefreshListener(RechargeRecordActivity_sw.this);
                    swipeLayout.setOnLoadMoreListener(RechargeRecordActivity_sw.this);
                    findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseVisitPerson();
                        }
                    });
                    findViewById(R.id.ll_add_card).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goAddCard();
                        }
                    });
                } else {
                    container = getLayoutInflater().inflate(R.layout.manifest_recharge_record_list_nocard, null);
                    recordContainer.addView(container, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    emptyLayout = container.findViewById(R.id.in_emtpyview);
                    findViewById(R.id.iv_change_patient).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseVisitPerson();
                        }
                    });
                    cardNoView = findViewById(R.id.tv_patient_cardno);
                }
                cardTypeView = findViewById(R.id.tv_patient_cardtype);
                cardTypeView.setText("暂无就诊卡");
            }

            patientNameView = findViewById(R.id.tv_patient_name);
            patientNameView.setText(patientName);
            // The patient id and HIS id are taken only after the layout is rebuilt. They are read
            // before reloadRecords, which needs them in its request.
            patientId = data.getStringExtra("patientId");
            String patientSex = data.getStringExtra("sex");
            setPatientAvatarByCode(patientName, patientSex);
            patientHisId = data.getStringExtra("hisId");
            pageIndex = 1;
            // Runs for every chosen patient. Without a card number, loadRecords only shows the
            // empty state and sends no request.
            reloadRecords();
        } else if (requestCode == 0) {
            // Result code 11 is the only add-card result that triggers a reload; any other code is
            // ignored.
            if (11 != resultCode)
                return;
            // Once set, this keeps loadRecords from showing its loading overlay, because nothing
            // here resets it.
            returnedFromAddCard = true;
            // Fetching the default patient again rebuilds the whole layout, so a newly added card
            // can be picked up.
            loadPatientCards();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the activity has been paused at least once, which turns on the loading
        // overlay in loadRecords.
        paused = true;
    }

    @Override
    public void onRefresh() {
        // Records are not cleared here. The old rows stay visible until page 1 arrives and
        // replaces them.
        pageIndex = 1;
        adapter.resetLoadMore();
        loadRecords();
    }

    @Override
    public void onLoadMore() {
        // Uses the pageIndex already advanced by the last successful page, so it asks for the next
        // unseen page.
        loadRecords();
    }

    @Override
    public void stopRefreshing(SwipeToLoadLayout swipeLayout) {
        // The swipe layout is null until a layout with a list has been inflated.
        if (swipeLayout == null)
            return;
        // Both indicators are checked because refresh and load-more share this one completion
        // path.
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.setLoadingMore(false);
        }
    }
}
