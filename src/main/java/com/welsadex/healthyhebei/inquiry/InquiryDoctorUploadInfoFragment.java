/*
 * Collects a consultation request for one doctor. The user picks a patient loaded from the server,
 * writes a description of at least 10 characters, attaches up to five photos from the camera or
 * the album, and submits. Four index-aligned lists (imagePaths, fileNameMaps, contentTypeMaps,
 * imageFiles) grow together in onActivityResult and shrink together in removeImage. beginInquiry
 * validates the input and sets the submitting guard, then submitInquiry chooses a route by fee and
 * by attachments, uploading photos first so the returned data becomes picUrl. A free order goes
 * through saveInquiryOrder to the conversation screen, and a paid one through saveInquiryOrderPaid
 * to the payment screen.
 */
package com.welsadex.healthyhebei.inquiry;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.InquiryPicAdapter;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.PatientItemAdapter;
import com.welsadex.healthyhebei.adapter.listener.ItemChildClickListener;
import com.welsadex.healthyhebei.adapter.listener.OnItemClickListener;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.InquiryDoctorDetailBean;
import com.welsadex.healthyhebei.bean.PatientBean;
import com.welsadex.healthyhebei.compress.CacheImageCompressor;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.ImageUtils;
import com.welsadex.healthyhebei.utils.OrderUtils;
import com.welsadex.healthyhebei.utils.PermissionRequester;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.NoScrollRecyclerView;
import com.welsadex.healthyhebei.widget.NormalDialog;
import com.welsadex.healthyhebei.wxapi.WXPayEntryActivity;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class InquiryDoctorUploadInfoFragment extends BaseFragment implements View.OnTouchListener {

    /**
     * Passes the doctor detail as a Serializable under "data". If it is missing, initView returns
     * early and leaves the screen unwired.
     */
    public static InquiryDoctorUploadInfoFragment newInstance(InquiryDoctorDetailBean detailBean) {
        InquiryDoctorUploadInfoFragment fragment = new InquiryDoctorUploadInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", detailBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.iv_add_image)
    ImageView iv_add_image;
    /**
     * Caps attachments at five. Below the cap, storage permission is requested, and once it is
     * granted the camera/album choice dialog opens.
     */
    @OnClick(R.id.iv_add_image)
    void addImage() {
        if(imagePaths.size() >= 5) {
            ToastUtils.showToast(getContext(), "最多只能添加5张图片");
        } else {
            checkStoragePermission();
        }
    }

    @Bind(R.id.check_box_accompany_apply)
    CheckBox check_box_accompany_apply;
    /**
     * Opens the rule screen for this doctor's hospital code, so doctorDetail must already have
     * been set by initView.
     */
    @OnClick(R.id.ll_check_box_accompany_apply)
    void viewRule() {
        Intent intent = new Intent(getActivity(), InquiryRuleActivity.class);
        intent.putExtra("hospitalCode", doctorDetail.hospitalcode);
        startActivity(intent);
    }

    /**
     * Tapping the surrounding frame flips the check box, so the whole area acts as its toggle.
     */
    @OnClick(R.id.fl_check_box_accompany_apply)
    void toggleCheck() {
        check_box_accompany_apply.setChecked(!check_box_accompany_apply.isChecked());
    }

    @Bind(R.id.tv_begin_inquiry)
    TextView tv_begin_inquiry;

    @Bind(R.id.rv_iamges)
    NoScrollRecyclerView rv_iamges;
    @Override
    public int getLayoutId() {
        return R.layout.inquiry_doctor_upload_info;
    }

    /**
     * Both requesters are kept in fields so onRequestPermissionsResult can hand each result back
     * to the requester that asked: code 0 is storage and code 1 is camera.
     */
    private PermissionRequester storagePermission;
    private PermissionRequester cameraPermission;
    /**
     * Set when the camera permission is granted and read back when request 161 returns. A null or
     * empty value there shows an error toast and adds nothing.
     */
    private String cameraImagePath;
    /**
     * Found in initView by the id gridView and not bound by the ViewBinder, so unbind does not
     * clear it.
     */
    NoScrollRecyclerView patientList;
    PatientItemAdapter patientAdapter;
    /**
     * Backing list for patientAdapter. loadPatients clears and refills it in place, so the adapter
     * keeps the same list object.
     */
    private ArrayList<PatientBean> patients = new ArrayList<>();
    /**
     * The patient the order is for. It is set to the first loaded patient, a tapped list item, or
     * the result for request 1, and a null value blocks beginInquiry.
     */
    PatientBean patient;
    InquiryPicAdapter picAdapter;
    InquiryDoctorDetailBean doctorDetail;
    @Bind(R.id.sc_content)
    ScrollView sc_content;
    @Bind(R.id.ll_add_desc)
    LinearLayout ll_add_desc;
    @Bind(R.id.v_place_holder)
    View v_place_holder;
    /**
     * Full-screen preview overlay. photoParent holds photoBg and photoView, and photoInfo is
     * captured from the tapped thumbnail and reused when the preview closes.
     */
    View photoParent;
    View photoBg;
    PhotoView photoView;
    Info photoInfo;
    int clickedPosition;
    /**
     * Fade for the preview background. initView sets both durations to 300 ms, and fadeOut hides
     * photoBg when it ends.
     */
    AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
    AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
    @Override
    public void initView() {
        // Without arguments or a doctor detail, nothing below runs: no listeners, no adapters and
        // no patient load.
        Bundle bundle = getArguments();
        if(bundle == null) {
            return;
        }
        doctorDetail = (InquiryDoctorDetailBean) bundle.getSerializable("data");
        if(doctorDetail == null) {
            return;
        }
        // Lets a long description scroll inside the EditText instead of the enclosing ScrollView;
        // see onTouch.
        et_content.setOnTouchListener(this);
        photoParent = rootView.findViewById(R.id.parent);
        photoBg = rootView.findViewById(R.id.bg);
        photoView = (PhotoView) rootView.findViewById(R.id.img);
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        photoView.enable();
        // Tapping the open preview fades the background and animates the photo back to photoInfo,
        // then hides the overlay in the end callback.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoBg.startAnimation(fadeOut);
                photoView.animaTo(photoInfo, new Runnable() {
                    @Override
                    public void run() {
                        photoParent.setVisibility(View.GONE);
                    }
                });
            }
        });
        fadeIn.setDuration(300);
        fadeOut.setDuration(300);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // An AlphaAnimation does not keep its final alpha unless fillAfter is set, so
                // without this the background would reappear when fadeOut ends.
                photoBg.setVisibility(View.INVISIBLE);
            }
        });

        // The adapter is given imagePaths itself, so additions and removals show after
        // notifyDataChanged with no copying.
        picAdapter = new InquiryPicAdapter(R.layout.inquiry_pics_item_close, imagePaths);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_iamges.setLayoutManager(manager);
        rv_iamges.setAdapter(picAdapter);
        rv_iamges.addOnItemTouchListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(RecyclerViewHolder holder, View view, int position) {
                switch(view.getId()) {
                    // The delete button removes that index from all four parallel lists through
                    // removeImage.
                    case R.id.fl_delete:
                        removeImage(position);
                        break;
                    case R.id.iv_inquiry_pic_item:
                        clickedPosition = position;
                        // The tapped child is cast to PhotoView, so the thumbnail item layout must
                        // use one. Its Info is the start point for animaFrom here and the end
                        // point for animaTo on close.
                        photoInfo = ((PhotoView) view).getInfo();

                        // Two-pass decode. The first pass, with inJustDecodeBounds, only fills the
                        // size fields and returns no bitmap. The second decodes the whole image in
                        // RGB_565 (two bytes per pixel) at full size, since no inSampleSize is
                        // set.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(imagePaths.get(position), options);
                        options.inJustDecodeBounds = false;
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePaths.get(position), options);
                        photoView.setImageBitmap(bitmap);

                        // The background is made visible and fades in while the photo animates out
                        // from the thumbnail's position.
                        photoBg.startAnimation(fadeIn);
                        photoBg.setVisibility(View.VISIBLE);
                        photoParent.setVisibility(View.VISIBLE);
                        photoView.animaFrom(photoInfo);
                        break;
                }
            }
        });

        // The agreement box starts checked, and beginInquiry refuses to submit while it is
        // unchecked.
        check_box_accompany_apply.setChecked(true);
        patientList = (NoScrollRecyclerView) rootView.findViewById(R.id.gridView);
        patientList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        patientList.setHasFixedSize(true);
        patientAdapter = new PatientItemAdapter(R.layout.inquiry_patient_item, patients);
        patientList.setAdapter(patientAdapter);
        patientList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, View view, int position) {
                // A tapped patient becomes the order's patient and is marked as selected in the
                // adapter.
                patient = patients.get(position);
                patientAdapter.setSelectedPosition(position);
            }
        });

        // Runs last because its response writes into patients and patientAdapter, which must exist
        // by then.
        loadPatients();
    }

    /**
     * Fetches the current user's patients by sysUserId. When the data payload is non-null, the raw
     * JSON is cached under "key_members", parsed as a list of PatientBean and copied into
     * patients, and the first entry becomes the default patient. On a network error only the
     * loading indicator is cleared.
     */
    private void loadPatients() {
        showLoading();
        PreferenceUtils.getNUser();
        httpClient.post()
                .url("https://api.example/portal/frontpersonal/PatientAction_getPatientByUserIdNew.do")
                .tag(this)
                .addParams("userId", PreferenceUtils.getNUser().getSysUserId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoading();
                        // A null data string leaves both the cache and the list as they were.
                        String data = ResponseParser.parseDataOrNull(response);
                        if(data != null) {
                            PreferenceUtils.putString(getActivity(), "key_members", data);
                            List<PatientBean> patientBeanList = ResponseParser.getGson().fromJson(data, new TypeToken<List<PatientBean>>() {
                            }.getType());
                            if(patientBeanList != null) {
                                patients.clear();
                                patients.addAll(patientBeanList);
                                // Index 0 is selected even when the list came back empty, but
                                // patient is only assigned when there is an entry, so an empty
                                // result keeps any earlier choice.
                                patientAdapter.setSelectedPosition(0);
                                if(!patients.isEmpty()) {
                                    patient = patients.get(0);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                    }

                });
    }

    /**
     * Clears the submit guard whenever the fragment resumes. A paid order leaves submitting true
     * after it opens the payment screen, so returning from there re-enables the button.
     */
    @Override
    public void onResume() {
        super.onResume();
        submitting = false;
    }

    /**
     * Blocks a second submission while one is in flight. It is set in beginInquiry and cleared on
     * every failure callback and in onResume.
     */
    boolean submitting;
    /**
     * Checks run in this order: a patient whose name is neither empty nor the placeholder "点击选择";
     * a trimmed description of at least 10 characters (for example, "头痛三天了" has 5 and gets the
     * dialog); and the agreement box. Only after all of them pass is the guard tested and set, so
     * a rejected attempt never locks the button.
     */
    @OnClick(R.id.tv_begin_inquiry)
    void beginInquiry() {
        if(patient == null) {
            ToastUtils.showToast(getContext(), "请选择为谁咨询");
            return;
        }
        String patientName = patient.patientName;
        if("点击选择".equals(patientName) || TextUtils.isEmpty(patientName)) {
            ToastUtils.showToast(getContext(), "请选择为谁咨询");
            return;
        }
        String desc = et_content.getText().toString().trim();
        if(TextUtils.isEmpty(desc)) {
            showShortDescDialog();
            return;
        }
        if(et_content.getText().toString().trim().length() < 10) {
            showShortDescDialog();
            return;
        }
        if(!check_box_accompany_apply.isChecked()) {
            ToastUtils.showToast(getContext(), "请同意咨询用户协议");
            return;
        }
        if(submitting) {
            return;
        }
        submitting = true;

        submitInquiry();
    }

    /**
     * A single-button dialog telling the user the description is under 10 characters. It only
     * dismisses itself, and the form stays as it was.
     */
    private void showShortDescDialog() {
        NormalDialog.NormalDialogBuilder builder = new NormalDialog.NormalDialogBuilder(getActivity());
        builder.setTitle("温馨提示");
        builder.setMessage("描述少于10个字,请详细描述问题及想要获得的帮助!");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * needToPay treats an empty fee and the strings "0", "0.00" and "￥0.00" as free, so any other
     * text, such as "20.00", means payment. Without images, a paid order is saved at once with an
     * empty picUrl, and a free one goes through saveInquiryOrder. With images, both routes upload
     * first.
     */
    private void submitInquiry() {
        if(imagePaths.isEmpty()) {   // 如果没有图片
            boolean needToPay = !(TextUtils.isEmpty(doctorDetail.inquiryFee) ||
                    "0".equals(doctorDetail.inquiryFee) ||
                    "0.00".equals(doctorDetail.inquiryFee) ||
                    "￥0.00".equals(doctorDetail.inquiryFee));
            if(needToPay) {   // 需要付款
                // 生成订单号并提交订单
                String orderNo = "jkhbgs" + DateUtils.getTimeStamp() + OrderUtils.getRandomNumber();
                saveInquiryOrderPaid(patient, doctorDetail, et_content.getText().toString(), "", orderNo);
            } else {   // 不需要付款 直接提交
                // saveInquiryOrder does not show the loading indicator itself, unlike
                // saveInquiryOrderPaid, so it is shown here.
                showLoading();
                saveInquiryOrder("");
            }
        } else {   // 如果有图片附件
            boolean needToPay = !(TextUtils.isEmpty(doctorDetail.inquiryFee) ||
                    "0".equals(doctorDetail.inquiryFee) ||
                    "0.00".equals(doctorDetail.inquiryFee) ||
                    "￥0.00".equals(doctorDetail.inquiryFee));
            if(needToPay) {  // 需要付款
                // 上传图片 如果遇到尺寸过大 需要压缩处理
                uploadImagesAndSubmit();
            } else {  // 不需要付款  直接提交  同时上传图片
                // Shown here because uploadImages leaves it up after a successful upload and lets
                // saveInquiryOrder hide it.
                showLoading();
                uploadImages();
            }
        }
    }

    /**
     * Reset at the start of each upload and set in the catch block when the fallback request from
     * the original files is built.
     */
    boolean uploadRetried;
    /**
     * Each list holds one map per image at the same index as imagePaths, and each upload part
     * sends its map entries as extra form fields.
     */
    List<Map<String, String>> fileNameMaps = new ArrayList<>();
    List<Map<String, String>> contentTypeMaps = new ArrayList<>();
    /**
     * Paid-order upload. Each image is compressed into the cache and added as an "uploadFiles"
     * part with its file-name and content-type fields, then one multipart request is sent. A
     * response with data passes that string as picUrl to saveInquiryOrderPaid with a new order
     * number, while null data clears submitting and shows the server memo. The return value is
     * always an empty string.
     */
    private String uploadImagesAndSubmit() {
        if(imagePaths.isEmpty()) {
            return "";
        }
        showLoading();
        uploadRetried = false;
        PostFormBuilder postFormBuilder = httpClient.post()
                .url("https://api.example/portal/frontinquirynew/inquiryPAction_uploadImage.do");

        try {
            for(int i = 0; i < imagePaths.size(); i++) {   // 压缩图片并添加参数
                File file = new File(imagePaths.get(i));
                File orgFile = file;
                file = new CacheImageCompressor(getActivity()).compressToCache(file);
                // A null result from the compressor skips that image, so the request can carry
                // fewer parts than imagePaths has entries.
                if(file != null) {
                    Log.e("compress", "orgFile is " + (orgFile.length() / 1024f / 1024f)
                            + " ,compressedFile is "
                            + (file.length() / 1024f / 1024f));
                    postFormBuilder.addFile("uploadFiles", fileNameMaps.get(i).get("uploadFilesFileName"), file)
                            .params(fileNameMaps.get(i))
                            .params(contentTypeMaps.get(i));
                }
            }
            // Only the catch block sets uploadRetried, and it was cleared above, so this request
            // goes out whenever every compression finished without an exception.
            if(!uploadRetried) {
                postFormBuilder.build().execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // Hidden before saveInquiryOrderPaid, which shows the indicator again for
                        // its own request.
                        hideLoading();
                        String uploadfiles = ResponseParser.parseDataOrNull(response);
                        if(uploadfiles == null) {
                            submitting = false;
                            ToastUtils.showToast(getActivity(), ResponseParser.parseMemo(response));
                            return;
                        }
                        String orderNo = "jkhbgs" + DateUtils.getTimeStamp() + OrderUtils.getRandomNumber();
                        saveInquiryOrderPaid(patient, doctorDetail, et_content.getText().toString(), uploadfiles, orderNo);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        submitting = false;
                        hideLoading();
                    }
                });
            }
        } catch (IOException e) {
            // An IOException from any image discards the partly built request and rebuilds it from
            // all the original, uncompressed files.
            e.printStackTrace();

            if(!uploadRetried) {   // 如果压缩图片失败 则直接上传原始图片
                uploadRetried = true;
                postFormBuilder = httpClient.post()
                        .url("https://api.example/portal/frontinquirynew/inquiryPAction_uploadImage.do");
                for(int i = 0; i < imagePaths.size(); i++) {   // 直接添加参数
                    File file = new File(imagePaths.get(i));
                    postFormBuilder.addFile("uploadFiles", fileNameMaps.get(i).get("uploadFilesFileName"), file)
                            .params(fileNameMaps.get(i))
                            .params(contentTypeMaps.get(i));
                }
                postFormBuilder.build().execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        hideLoading();
                        String uploadfiles = ResponseParser.parseDataOrNull(response);
                        if(uploadfiles == null) {
                            submitting = false;
                            ToastUtils.showToast(getActivity(), ResponseParser.parseMemo(response));
                            return;
                        }
                        String orderNo = "jkhbgs" + DateUtils.getTimeStamp() + OrderUtils.getRandomNumber();
                        saveInquiryOrderPaid(patient, doctorDetail, et_content.getText().toString(), uploadfiles, orderNo);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        submitting = false;
                        hideLoading();
                    }
                });
            }
        }
        return "";
    }

    /**
     * Free-order counterpart of uploadImagesAndSubmit, with the same compression, fallback and
     * part layout. The uploaded data goes to saveInquiryOrder instead, and the loading indicator
     * shown by submitInquiry is hidden here only on failure.
     */
    private String uploadImages() {
        if(imagePaths.isEmpty()) {
            return "";
        }
        uploadRetried = false;
        PostFormBuilder postFormBuilder = httpClient.post()
                .url("https://api.example/portal/frontinquirynew/inquiryPAction_uploadImage.do");
        try {
            for(int i = 0; i < imagePaths.size(); i++) {   // 压缩图片并添加参数
                File file = new File(imagePaths.get(i));
                File orgFile = file;
                file = new CacheImageCompressor(getActivity()).compressToCache(file);
                if(file != null) {
                    Log.e("compress", "orgFile is " + (orgFile.length() / 1024f / 1024f)
                            + " ,compressedFile is "
                            + (file.length() / 1024f / 1024f));
                    postFormBuilder.addFile("uploadFiles", fileNameMaps.get(i).get("uploadFilesFileName"), file)
                            .params(fileNameMaps.get(i))
                            .params(contentTypeMaps.get(i));
                }
            }
            if(!uploadRetried) {
                postFormBuilder.build().execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String uploadfiles = ResponseParser.parseDataOrNull(response);
                        if(uploadfiles == null) {
                            submitting = false;
                            hideLoading();
                            ToastUtils.showToast(getActivity(), ResponseParser.parseMemo(response));
                            return;
                        }
                        saveInquiryOrder(uploadfiles);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        submitting = false;
                        hideLoading();
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();

            if(!uploadRetried) {   // 如果压缩图片失败 则直接上传原始图片
                uploadRetried = true;
                postFormBuilder = httpClient.post()
                        .url("https://api.example/portal/frontinquirynew/inquiryPAction_uploadImage.do");
                for(int i = 0; i < imagePaths.size(); i++) {   // 直接添加参数
                    File file = new File(imagePaths.get(i));
                    postFormBuilder.addFile("uploadFiles", fileNameMaps.get(i).get("uploadFilesFileName"), file)
                            .params(fileNameMaps.get(i))
                            .params(contentTypeMaps.get(i));
                }
                postFormBuilder.build().execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        String uploadfiles = ResponseParser.parseDataOrNull(response);
                        if(uploadfiles == null) {
                            submitting = false;
                            hideLoading();
                            ToastUtils.showToast(getActivity(), ResponseParser.parseMemo(response));
                            return;
                        }
                        saveInquiryOrder(uploadfiles);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        submitting = false;
                        hideLoading();
                    }
                });
            }
        }
        return "";
    }

    /**
     * Saves an unpaid order (isPay "false") for the selected patient with the given picUrl,
     * checking the patient name again because it can run after an upload. On code "0" it opens the
     * conversation screen with the order number as the room, finishes the host activity and sends
     * a local broadcast. Otherwise it clears submitting.
     */
    private void saveInquiryOrder(String picUrl) {
        final String patientName = patient.patientName;
        if("点击选择".equals(patientName) || TextUtils.isEmpty(patientName)) {
            ToastUtils.showToast(getContext(), "请选择为谁咨询");
            return;
        }

        final String orderNo = "jkhbgs" + DateUtils.getTimeStamp() + OrderUtils.getRandomNumber();

        // 根据身份证号中的出生年份计算年龄
        int curYear = Integer.parseInt(DateUtils.getCurrentYear());
        int patientAge = 0;
        // An 18-character number holds a four-digit year at characters 6–9. A 15-character one
        // holds two digits at 6–7 with "19" put in front, so "85" becomes 1985, and a current year
        // 30 later gives age 30. Any other length sends age 0.
        if(patient.identityCardNo.length() == 18) {
            int patientYear = Integer.parseInt(patient.identityCardNo.substring(6, 10));
            patientAge = curYear-patientYear;
        }else if(patient.identityCardNo.length() == 15){
            String year = "19"+patient.identityCardNo.substring(6, 8);
            int patientYear = Integer.parseInt(year);
            patientAge = curYear-patientYear;
        }

        httpClient
                .post()
                .url("https://api.example/portal/frontinquirynew/inquiryPAction_saveInquiryOrderOther.do")
                .addParams("clientType", "2")
                .addParams("patientName", patient.patientName)
                .addParams("sex", patient.isMale+"")
                .addParams("age", patientAge+"")
                .addParams("patientId", patient.id+"")
                .addParams("cardNo", patient.cardNo+"")
                .addParams("symptom", et_content.getText().toString())
                .addParams("picUrl", picUrl)
                .addParams("inquiryFee", doctorDetail.inquiryFee)
                .addParams("sender", PreferenceUtils.getNUser().getSysUserId())
                .addParams("doctorId", doctorDetail.ID)
                .addParams("receiver", doctorDetail.userId)
                .addParams("inquiryTime", DateUtils.getCurrentTime())
                .addParams("isPay", "false")
                .addParams("source", "new")
                .addParams("orderNo", orderNo)
                .addParams("source", "new")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        submitting = false;
                        hideLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoading();
                        String memo = ResponseParser.parseMemo(response);
                        ToastUtils.showToast(getActivity(), memo);
                        // Only code "0" counts as success. The memo toast comes before this check,
                        // so the user sees the server message either way.
                        if(!"0".equals(ResponseParser.parseCode(response))) {
                            submitting = false;
                            return;
                        }

                        Intent intent = new Intent(getActivity(), ConversionX5Activity.class);
                        intent.putExtra("room", orderNo);
                        startActivity(intent);
                        // The host activity is finished right after the conversation screen
                        // starts, so back does not return to this form.
                        getActivity().finish();

                        // The broadcast carries only the action WXPayEntryActivity.CLASS_NAME and
                        // reaches only receivers registered for it with LocalBroadcastManager in
                        // this process.
                        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance
                                (getActivity());
                        Intent broadCastIntent = new Intent();
                        broadCastIntent.setAction(WXPayEntryActivity.CLASS_NAME);
                        localBroadcastManager.sendBroadcast(broadCastIntent);
                    }
                });
    }

    /**
     * Requires a logged-in user, meaning getNUser is non-null. The requester uses code 0, which
     * onRequestPermissionsResult routes back to it. On grant the add-photo dialog opens, and on
     * denial nothing happens.
     */
    void checkStoragePermission() {
        if(PreferenceUtils.getNUser() == null) {
            ToastUtils.showToast(getContext(), "请登陆");
        } else {
            storagePermission = new PermissionRequester(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 0) {
                @Override
                public void onPermissionGranted() {
                    showPickDialog();
                }

                @Override
                public void onPermissionDenied() {

                }
            };
            storagePermission.requestPermissionForFragment("示例应用正在申请读写权限");
        }
    }

    /**
     * Routes each result by request code to the requester that issued it. A code whose requester
     * has not been created yet is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 0 && storagePermission != null) {
            storagePermission.onFragmentPermissionResult(requestCode, permissions, grantResults);
        } else if(requestCode == 1 && cameraPermission != null) {
            cameraPermission.onFragmentPermissionResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The positive button opens the camera and the negative button opens the album; each dismisses
     * the dialog after starting its flow.
     */
    private void showPickDialog() {
        NormalDialog.NormalDialogBuilder builder = new NormalDialog.NormalDialogBuilder(getActivity());
        builder.setTitle("添加照片");
        builder.setMessage("请选择添加照片方式:");
        builder.setPositiveButton("相机", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openCamera();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAlbum();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Needs the external storage state to be "mounted". The camera permission is then requested
     * with code 1, and once it is granted the path returned by ImageUtils.captureImage for request
     * 161 is stored for onActivityResult.
     */
    private void openCamera() {
        if("mounted".equals(Environment.getExternalStorageState())) {
            cameraPermission = new PermissionRequester(this, Manifest.permission.CAMERA, 1) {
                @Override
                public void onPermissionGranted() {
                    cameraImagePath = ImageUtils.captureImage(InquiryDoctorUploadInfoFragment.this, "qfkj/healty_file", 161);
                }

                @Override
                public void onPermissionDenied() {

                }
            };
            cameraPermission.requestPermissionForFragment("示例应用正在申请相机权限");
        } else {
            ToastUtils.showToastSafe(getActivity(), "请插入sd卡");
        }
    }

    /**
     * The most recently added image path, reused within one onActivityResult branch.
     */
    private String imagePath;
    /**
     * Source paths of the attached images in display order. It is also the adapter's data and the
     * index reference for fileNameMaps, contentTypeMaps and imageFiles.
     */
    List<String> imagePaths = new ArrayList<>();
    List<File> imageFiles = new ArrayList<>();
    /**
     * The album result comes back to onActivityResult under request code 160.
     */
    private void openAlbum() {
        ImageUtils.pickImage(this, 160);
    }

    /**
     * Only RESULT_OK is handled. Request 1 replaces patient with the "patientBean" extra. Requests
     * 160 (album) and 161 (camera) each append one entry to every parallel list and refresh the
     * thumbnails.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    patient = (PatientBean) data.getSerializableExtra("patientBean");
                    break;
            }
            switch (requestCode) {
                case 160:
                    if (data != null) {
                        imagePath = ImageUtils.getPathFromUri(getActivity(), data.getData());
                        imagePaths.add(imagePath);
                        // Example: "/sdcard/DCIM/a.jpg" gives uploadFilesFileName "/a.jpg", since
                        // the cut starts at the last slash and keeps it, and
                        // uploadFilesContentType ".jpg". A path with no dot gives an empty content
                        // type.
                        int index = imagePath.lastIndexOf(".");
                        String uploadFileFileName = imagePath;
                        if (uploadFileFileName.contains("/")) {
                            uploadFileFileName = uploadFileFileName.substring(uploadFileFileName.lastIndexOf("/"),
                                    uploadFileFileName.length());
                        }

                        String uploadFileContentType = index < 0 ? "" : imagePath.substring(index, imagePath.length());
                        Map<String, String> fileNameMap = new HashMap<>();
                        fileNameMap.put("uploadFilesFileName", uploadFileFileName);
                        Map<String, String> contentTypeMap = new HashMap<>();
                        contentTypeMap.put("uploadFilesContentType", uploadFileContentType);
                        fileNameMaps.add(fileNameMap);
                        contentTypeMaps.add(contentTypeMap);
                        imageFiles.add(new File(imagePath));
                        picAdapter.notifyDataChanged();
                        updateImageViews();
                    }
                    break;
                case 161:
                    if (cameraImagePath == null || cameraImagePath.equals("")) {
                        ToastUtils.showToastSafe(getActivity(), "出现错误，请重试");
                        return;
                    }
                    imagePath = cameraImagePath;
                    imagePaths.add(imagePath);
                    // Uses the same file-name and content-type derivation as the album branch,
                    // applied to the recorded camera path.
                    int index = imagePath.lastIndexOf(".");
                    String uploadFileFileName = imagePath;
                    if(uploadFileFileName.contains("/")){
                        uploadFileFileName = uploadFileFileName.substring(uploadFileFileName.lastIndexOf("/"),uploadFileFileName.length());
                    }

                    String  uploadFileContentType = imagePath.substring(index,imagePath.length());
                    Map<String,String> fileNameMap = new HashMap<>();
                    fileNameMap.put("uploadFilesFileName",uploadFileFileName);
                    Map<String,String> contentTypeMap = new HashMap<>();
                    contentTypeMap.put("uploadFilesContentType",uploadFileContentType);
                    fileNameMaps.add(fileNameMap);
                    contentTypeMaps.add(contentTypeMap);
                    imageFiles.add(new File(imagePath));
                    picAdapter.notifyDataChanged();
                    updateImageViews();
                    break;
            }
        }
    }

    /**
     * Removes the given index from all four parallel lists so they stay aligned, then refreshes
     * visibility and the adapter. The position comes from the thumbnail list's click, which
     * indexes imagePaths.
     */
    void removeImage(int position) {
        imagePaths.remove(position);
        fileNameMaps.remove(position);
        contentTypeMaps.remove(position);
        imageFiles.remove(position);
        updateImageViews();
        picAdapter.notifyDataChanged();
    }

    /**
     * With images, the empty-state hint ll_add_desc is hidden. At five the add button gives way to
     * v_place_holder, and below five the add button is shown again. With none, the hint returns,
     * the placeholder is hidden, and the add button is left as it was.
     */
    private void updateImageViews() {
        int count = imagePaths.size();
        if(count > 0) {
            ll_add_desc.setVisibility(View.GONE);

            if(count >= 5) {
                iv_add_image.setVisibility(View.GONE);
                v_place_holder.setVisibility(View.VISIBLE);
            } else {
                v_place_holder.setVisibility(View.GONE);
                iv_add_image.setVisibility(View.VISIBLE);
            }
        } else {
            v_place_holder.setVisibility(View.GONE);
            ll_add_desc.setVisibility(View.VISIBLE);
        }
    }

    // 图片预览打开时关闭预览并返回 true
    public boolean handleBackPressed() {
        // Closes with the same fade and animaTo sequence as tapping the preview. Returning false
        // tells the caller the back press was not used here.
        if(photoParent.getVisibility() == View.VISIBLE) {
            photoBg.startAnimation(fadeOut);
            photoView.animaTo(photoInfo, new Runnable() {
                @Override
                public void run() {
                    photoParent.setVisibility(View.GONE);
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.et_content && canScrollText(et_content)) {
            // 输入框内容可滚动时阻止父控件拦截触摸事件
            v.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    // Released on ACTION_UP so later gestures can scroll the parent again.
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return false;
    }

    /**
     * Compares the text layout's height with the visible height inside the compound paddings.
     * Example: a 500 px layout in 300 px gives diff 200, and scrollY 0 returns true because 0 <
     * 199. When the text fits, diff is zero, which returns false directly, or negative, e.g. −100,
     * which also returns false at scrollY 0.
     */
    private boolean canScrollText(EditText edit) {
        int scrollY = edit.getScrollY();
        int scrollRange = edit.getLayout().getHeight();
        int scrollExtent = edit.getHeight() - edit.getCompoundPaddingTop() - edit.getCompoundPaddingBottom();
        int scrollDiff = scrollRange - scrollExtent;
        if (scrollDiff == 0) {
            return false;
        }
        return (scrollY > 0 || scrollY < scrollDiff - 1);
    }

    /**
     * Saves the order with isPay "true" using the passed patient, doctor, description and picUrl.
     * On code "0" it opens the payment screen with the order number, fee, doctor, patient and
     * name. The name check reads the field patient while the request uses patientBean, and every
     * call in this class passes the field, so the two agree.
     */
    void saveInquiryOrderPaid(PatientBean patientBean, InquiryDoctorDetailBean inquiryDoctorDetailBean, String content, String picUrl, final String orderNo) {
        final String patientName = patient.patientName;
        if("点击选择".equals(patientName) || TextUtils.isEmpty(patientName)) {
            ToastUtils.showToast(getContext(), "请选择为谁咨询");
            return;
        }
        // Shows the loading indicator itself, which is why the upload callbacks hide theirs before
        // calling this method.
        showLoading();

        PreferenceUtils.getNUser();

        // 根据身份证号中的出生年份计算年龄
        int curYear = Integer.parseInt(DateUtils.getCurrentYear());
        int patientAge = 0;
        if(patientBean.identityCardNo.length() == 18) {
            int patientYear = Integer.parseInt(patientBean.identityCardNo.substring(6, 10));
            patientAge = curYear - patientYear;
        } else if(patientBean.identityCardNo.length() == 15) {
            String year = "19" + patientBean.identityCardNo.substring(6, 8);
            int patientYear = Integer.parseInt(year);
            patientAge = curYear - patientYear;
        }

        httpClient
                .post()
                .url("https://api.example/portal/frontinquirynew/inquiryPAction_saveInquiryOrderOther.do")
                .addParams("clientType", "2")
                .addParams("patientName", patientBean.patientName)
                .addParams("sex", patientBean.isMale+"")
                .addParams("age", patientAge+"")
                .addParams("patientId", patientBean.id+"")
                .addParams("cardNo", patientBean.cardNo+"")
                .addParams("symptom", content)
                .addParams("picUrl", picUrl)
                .addParams("inquiryFee", inquiryDoctorDetailBean.inquiryFee)
                .addParams("sender", PreferenceUtils.getNUser().getSysUserId())
                .addParams("doctorId", inquiryDoctorDetailBean.ID)
                .addParams("receiver", inquiryDoctorDetailBean.userId)
                .addParams("inquiryTime", DateUtils.getCurrentTime())
                .addParams("isPay", "true")
                .addParams("source", "new")
                .addParams("orderNo", orderNo)
                .addParams("source", "new")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        submitting = false;
                        hideLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoading();
                        // Failure clears submitting and shows the memo. Success shows no toast,
                        // unlike saveInquiryOrder, and leaves submitting set until onResume.
                        String code = ResponseParser.parseCode(response);
                        if(!"0".equals(code)) {
                            submitting = false;
                            String memo = ResponseParser.parseMemo(response);
                            ToastUtils.showToast(getActivity(), memo);
                            return;
                        }
                        // The host activity is not finished here, so returning from payment lands
                        // back on this form.
                        Intent intent = new Intent(getActivity(), InquiryPaymentActivity.class);
                        intent.putExtra("inquiry_pay_type", "inquiry_pay_type_teletext");
                        intent.putExtra("orderNo", orderNo);
                        intent.putExtra("orderFee", inquiryDoctorDetailBean.inquiryFee);
                        intent.putExtra("data", inquiryDoctorDetailBean);
                        intent.putExtra("patient_data", patientBean);
                        intent.putExtra("patient_name", patientName);
                        startActivity(intent);
                    }
                });
    }
}
