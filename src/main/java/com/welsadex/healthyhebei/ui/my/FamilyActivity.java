/*
 * Lists the signed-in user's family members as patients in a swipeable list. Each onResume reloads
 * them from selAllPatientByUserId into the shared patients list, which the adapter was built on.
 * Clearing and refilling that list in place, then notifying the adapter, is what refreshes the
 * screen. Tapping a row either returns the patient and a computed age to the caller, when started
 * with choosePatient, or opens the edit screen. Swiping a row away asks for confirmation, records
 * deleteId and deletePosition, then deletePatient sends the id and reloads. The list is capped at
 * five: at five or more the add button and footer are hidden.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.PatientListAdapter;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.PatientBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ScreenUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.IndexListener;
import com.welsadex.healthyhebei.widget.LeftSwipeMenuRecyclerView;
import com.welsadex.healthyhebei.widget.NormalDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class FamilyActivity extends BaseActivity {
    @Bind(R.id.rv_family_members)
    LeftSwipeMenuRecyclerView mRvFamilyMembers;
    @Bind(R.id.addpatient)
    TextView addpatient;

    /**
     * The adapter reads the same ArrayList instance as patients, so that list must be changed in
     * place and never replaced.
     */
    PatientListAdapter adapter;
    /**
     * This records the index of the patient sent to the edit screen.
     */
    int editPosition;

    private ArrayList<PatientBeanN> patients;
    private int patientCount;
    /**
     * This is the index of the last patient whose isDefault is 1. It is not reset before each
     * load, so it keeps its old value when no patient is marked as default.
     */
    private int defaultPatientIndex = -1;
    private OkHttpUtils httpClient = OkHttpUtils.getInstance();

    /**
     * This comes from the "choosePatient" extra. It switches a row tap between returning the
     * patient and editing it.
     */
    boolean choosePatient = false;

    private final int editRequestCode = 11;

    /**
     * deleteId and deletePosition are written by a swipe removal and read by deletePatient. An
     * empty id or a position of -1 means no deletion is pending.
     */
    String deleteId = "";
    int deletePosition = -1;

    @Override
    public void init(Bundle savedInstanceState) {
        initView();

    }

    @OnClick(R.id.addpatient)
    public void addpatient() {
        // Nothing in this class handles request code 22. The list is refreshed because onResume
        // runs again on return.
        startActivityForResult(new Intent(this, Family_AddPatientActivity.class), 22);
    }

    @Override
    public int getLayoutId() {
        return R.layout.family_members;
    }

    /**
     * The adapter must be created after patients is assigned, because it is handed that list.
     */
    private void initView() {
        setTitleText("家庭成员");

        if (getIntent().hasExtra("choosePatient")) {
            choosePatient = getIntent().getBooleanExtra("choosePatient", false);
        }

        patients = new ArrayList<>();

        adapter = new PatientListAdapter(patients, this);


        mRvFamilyMembers.setLayoutManager(new LinearLayoutManager(this));
        mRvFamilyMembers.setAdapter(adapter);

        mRvFamilyMembers.setOnItemActionListener(new IndexListener() {
            @Override
            public void onChanged(int index) {
                //onItemClick
                if (choosePatient) {
                    // This path sends the patient back to the caller and closes this screen. It
                    // does not open the edit screen.
                    PatientBeanN patient1 = patients.get(index);
                    Intent intent0 = new Intent();
                    intent0.putExtra("patientBean", patient1);
                    int year = Integer.parseInt(DateUtils.getCurrentYear());
                    int age = 0;

                    // birth year is taken from the ID card number (18- or 15-digit format)
                    if (patient1.getIdentityCardNo().length() == 18) {
                        // For an 18-digit number, characters 6 to 9 (substring 6 to 10) hold the
                        // four-digit birth year. Age is the current year minus that year, with no
                        // adjustment for month or day.
                        String edate = patient1.getIdentityCardNo().substring(6, 10);
                        age = year - Integer.parseInt(edate);    //年龄
                    } else if (patient1.getIdentityCardNo().length() == 15) {
                        // For a 15-digit number, the two year digits at 6 to 7 get a "19" prefix,
                        // so "85" becomes "1985". Card numbers of any other length leave age at 0.
                        String edate = "19" + patient1.getIdentityCardNo().substring(6, 8);
                        age = year - Integer.parseInt(edate);    //年龄
                    }
                    // The age is returned as text, for example 0 becomes "0".
                    intent0.putExtra("age", age + "");
                    setResult(RESULT_OK, intent0);
                    finish();
                } else {
                    PatientBeanN patient = patients.get(index);
                    Intent intent = new Intent(FamilyActivity.this, Family_PatientEditActivity.class);
                    intent.putExtra("member", patient);
                    // The index is saved before launching the edit screen so it is still known
                    // when the user comes back.
                    editPosition = index;
                    startActivityForResult(intent, editRequestCode);
                }
            }

            @Override
            public void onRemoved(int index) {
                //remove
                if (patients.size() == 1) {
                    showLastPatientDialog();
                } else {
                    // The id is turned into text here because deletePatient sends it as the "id"
                    // parameter as is.
                    deleteId = patients.get(index).getId() + "";
                    deletePosition = index;
                    showDeleteConfirmDialog();
                }
            }
        });

    }

    /**
     * This replaces the whole list from the server's response. It also recalculates the default
     * index and the layout around the five-patient limit.
     */
    private void loadPatients(final boolean initFlag) {
        buildPostRequest(new String[]{"hebHealthyApp.app.patient.selAllPatientByUserId"
        }).execute(new JsonResponseCallback<BBean<List<PatientBeanN>>>() {
            @Override
            public void onSuccess(Response<BBean<List<PatientBeanN>>> response) {
                hideLoading();
                List<PatientBeanN> data = response.body().data;
                if (data != null) {
                    patients.clear();
                    patients.addAll(data);
                    patientCount = patients.size();
                    // The extra count is how far the list is below five, floored at 0. For
                    // example, 3 patients give 2 and 7 patients give 0. The value is passed to the
                    // adapter in the else branch below.
                    int extraCount = 5 - patientCount;
                    if (extraCount < 0) {
                        extraCount = 0;
                    }
                    // 设置默认的index
                    for (int i = 0; i < patients.size(); i++) {
                        if (patients.get(i).getIsDefault() == 1) {
                            defaultPatientIndex = i;
                        }
                    }
                    // At five or more patients, the add button is hidden and the list's bottom
                    // margin is removed. Otherwise the 68dp bottom margin is restored and the add
                    // button is shown again.
                    if (patients.size() >= 5) {
                        addpatient.setVisibility(View.GONE);
                        adapter.setExtraCount(0);
                        adapter.setShowFooter(false);
                        RelativeLayout.LayoutParams rlParam = (RelativeLayout.LayoutParams) mRvFamilyMembers.getLayoutParams();
                        rlParam.bottomMargin = 0;
                        mRvFamilyMembers.setLayoutParams(rlParam);
                    } else {
                        RelativeLayout.LayoutParams rlParam = (RelativeLayout.LayoutParams) mRvFamilyMembers.getLayoutParams();
                        rlParam.bottomMargin = ScreenUtils.dpToPx(68.0F);
                        mRvFamilyMembers.setLayoutParams(rlParam);
                        addpatient.setVisibility(View.VISIBLE);
                        adapter.setExtraCount(extraCount);
                        adapter.setShowFooter(true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A null list from the server is treated as no patients. The adapter gets an
                    // extra count of 5 and its footer is shown, while patientCount keeps its
                    // previous value.
                    adapter.setExtraCount(5);
                    adapter.setShowFooter(true);
                    patients.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Results from the edit (11) and add (22) screens are not handled here. The reload in onResume
     * refreshes the list instead.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without a stored user, no request is sent and the list keeps its current contents.
        if (PreferenceUtils.getNUser() == null) {
            return;
        }
        showLoading();
        loadPatients(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void deletePatient() {
        // This guard stops a request when no swipe has recorded a patient to delete.
        if (TextUtils.isEmpty(deleteId) || -1 == deletePosition) {
            return;
        }

        showLoading();

        buildPostRequest("hebHealthyApp.app.patient.delPatientById", "id", deleteId).execute(new JsonResponseCallback<BBean<String>>() {
            @Override
            public void onSuccess(Response<BBean<String>> response) {
                hideLoading();
                ToastUtils.showToast(FamilyActivity.this, "删除成功");
                // The list is reloaded from the server rather than removing the row locally, so
                // positions always match the server's order.
                loadPatients(false);

            }
        });
    }

    protected void showLastPatientDialog() {
        NormalDialog.NormalDialogBuilder builder = new NormalDialog.NormalDialogBuilder(FamilyActivity.this);
        builder.setTitle("提示");
        String message = "最少保留一个就诊人信息";
        builder.setGravity(Gravity.CENTER);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Passing null for the negative button leaves the user only the confirm button to close
        // this notice.
        builder.setNegativeButton(null, null);
        NormalDialog build = builder.create();
        build.show();
    }

    protected void showDeleteConfirmDialog() {
        NormalDialog.NormalDialogBuilder builder = new NormalDialog.NormalDialogBuilder(FamilyActivity.this);
        builder.setTitle("提示");
        String message = "您确定要删除就诊人吗?";
        builder.setGravity(Gravity.CENTER);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // deletePatient checks deleteId and deletePosition itself, so confirming without a
                // recorded swipe sends nothing.
                deletePatient();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        NormalDialog build = builder.create();
        build.show();
    }

}
