/*
 * Collects a consultation request for one doctor and sends it. The fragment reads a doctor bean
 * and a video flag from its arguments, loads the user's patients into a horizontal list, and
 * gathers a symptom text plus up to five images from the camera or the gallery. Pressing start
 * asks for the camera permission, checks the patient, the text length and the agreement box, and
 * calls submitInquiry once under the submitting guard. For a free fee it uploads the images, saves
 * the order and opens ConversionX5Activity; for a paid fee it uploads the images, creates the
 * order and opens InquiryPaymentActivity. Four index-aligned lists hold the images, and a
 * PhotoView overlay previews a tapped one.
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
import android.widget.FrameLayout;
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
import com.welsadex.healthyhebei.adapter.MemberItemAdapter;
import com.welsadex.healthyhebei.adapter.listener.ItemChildClickListener;
import com.welsadex.healthyhebei.adapter.listener.ItemDecoration;
import com.welsadex.healthyhebei.adapter.listener.OnItemClickListener;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.InquiryDoctorDetailBean;
import com.welsadex.healthyhebei.bean.PatientBean;
import com.welsadex.healthyhebei.compress.CacheImageCompressor;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.ImageUtils;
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

/**
 * The fragment also acts as the touch listener of et_content, so the text box can scroll inside
 * the outer ScrollView.
 */
public class DesignInquiryDoctorUploadInfoFragment extends BaseFragment implements View.OnTouchListener {

    @Bind(R.id.tv_rule)
    TextView tv_rule;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.iv_add_image)
    ImageView iv_add_image;
    @Bind(R.id.fl_add_image)
    FrameLayout fl_add_image;
    @Bind(R.id.check_box_accompany_apply)
    CheckBox check_box_accompany_apply;
    @Bind(R.id.tv_begin_inquiry)
    TextView tv_begin_inquiry;
    @Bind(R.id.rv_iamges)
    NoScrollRecyclerView rv_iamges;
    @Bind(R.id.sc_content)
    ScrollView sc_content;
    @Bind(R.id.ll_add_desc)
    LinearLayout ll_add_desc;
    @Bind(R.id.v_place_holder)
    View v_place_holder;
    @Bind(R.id.rv_members)
    NoScrollRecyclerView rv_members;
    InquiryPicAdapter picAdapter;
    MemberItemAdapter memberAdapter;
    /**
     * Read from the "data" argument in initView. When it is missing, initView skips all view
     * setup.
     */
    InquiryDoctorDetailBean doctorDetail;
    /**
     * True for a video consultation (inquiry_5, fee_video), false for picture and text
     * (inquiry_4, fee_teletext).
     */
    boolean video;
    /**
     * Set by a tap in the member list, or by loadPatients to the patient whose isDefault is "1".
     * It is null until then, and beginInquiry treats null as no patient chosen.
     */
    PatientBean selectedPatient;
    /**
     * These four fields make up the full-screen preview: the parent layout, a fading background,
     * the zoomable image, and the thumbnail's Info that the zoom animates from and back to.
     */
    View previewParent;
    View previewBackground;
    PhotoView previewImage;
    Info previewPhotoInfo;
    /**
     * Backing list shared with memberAdapter. loadPatients replaces its contents in place, so the
     * adapter keeps reading the same list object.
     */
    private ArrayList<PatientBean> members = new ArrayList<>();
    /**
     * cameraPermission is recreated by both beginInquiry and takePhoto, so a result with code 1
     * goes to whichever of them asked last.
     */
    private PermissionRequester cameraPermission;
    /**
     * Kept so that onRequestPermissionsResult can route results with code 0 to it. It is recreated
     * on every call to openImagePicker.
     */
    private PermissionRequester storagePermission;
    private String currentImagePath;
    /**
     * Filled when the camera is started. The result for request 161 reads it instead of the
     * returned Intent.
     */
    private String cameraPath;

    public static DesignInquiryDoctorUploadInfoFragment newInstance(InquiryDoctorDetailBean doctorDetail) {
        // Defaults to a picture-and-text consultation.
        return newInstance(doctorDetail, false);
    }

    /**
     * The values are stored in the arguments Bundle so that they survive the fragment being
     * recreated. initView reads them back under the same keys, "data" and "video".
     */
    public static DesignInquiryDoctorUploadInfoFragment newInstance(InquiryDoctorDetailBean doctorDetail, boolean video) {
        DesignInquiryDoctorUploadInfoFragment fragment = new DesignInquiryDoctorUploadInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", doctorDetail);
        args.putBoolean("video", video);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The fee of the chosen consultation kind, as the doctor screen put it into the bean.
     */
    private String fee() {
        // Both bean fields are strings and may be empty or one of several zero forms.
        // submitInquiry tests the result to tell a free consultation from a paid one.
        return video ? doctorDetail.fee_video : doctorDetail.fee_teletext;
    }

    @Override
    public int getLayoutId() {
        // Besides the bound views, this layout must contain the preview views with ids parent, bg
        // and img, which initView looks up by hand.
        return R.layout.inquiry_teletext_description;
    }

    @Override
    public void initView() {
        // Everything below depends on the arguments. If the Bundle or the bean is missing, the
        // lists, listeners, preview and patient load are all left unset.
        Bundle args = getArguments();
        if (args != null) {
            doctorDetail = (InquiryDoctorDetailBean) args.getSerializable("data");
            video = args.getBoolean("video");
            if (doctorDetail != null) {
                rv_members.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                rv_members.addItemDecoration(new ItemDecoration());
                rv_members.setHasFixedSize(true);
                rv_members.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerViewHolder holder, View view, int position) {
                        // position indexes members directly. This stays valid because the adapter
                        // draws from that same list.
                        selectedPatient = members.get(position);
                        memberAdapter.setSelectedPosition(position);
                    }
                });
                memberAdapter = new MemberItemAdapter(R.layout.item_inquiry_member, members);
                rv_members.setAdapter(memberAdapter);
                // Hides the long hint while the box has focus and puts it back when focus leaves,
                // so the hint never sits under typed text. The null checks cover a focus change
                // that arrives after unbind has cleared et_content.
                et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            if (et_content != null)
                                et_content.setHint("");
                        } else {
                            if (et_content != null)
                                et_content.setHint("1.症状、疾病和身体状况\n2.症状发生的时间、症状、部位、持续时间、有无伴随症状\n3.吃过什么药物\n4.如就诊过，提供医生诊断、治疗经过\n5.既往病史");
                        }
                    }
                });
                // Routes touches to onTouch, which keeps the ScrollView from taking drags meant to
                // scroll the text.
                et_content.setOnTouchListener(this);
                previewParent = rootView.findViewById(R.id.parent);
                previewBackground = rootView.findViewById(R.id.bg);
                previewImage = (PhotoView) rootView.findViewById(R.id.img);
                // CENTER_INSIDE shows the whole picture inside the view without cropping it.
                previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                previewImage.enable();
                // A tap on the preview fades the background out and animates the image back to the
                // thumbnail's recorded Info. The overlay is hidden only when that animation ends,
                // so the shrink stays visible.
                previewImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        previewBackground.startAnimation(fadeOutAnimation);
                        previewImage.animaTo(previewPhotoInfo, new Runnable() {
                            @Override
                            public void run() {
                                previewParent.setVisibility(View.GONE);
                            }
                        });
                    }
                });
                // Both fades last 300 ms. Without fillAfter an AlphaAnimation snaps back to full
                // opacity at its end, so the fade-out listener sets the background INVISIBLE to
                // keep it hidden.
                fadeInAnimation.setDuration(300);
                fadeOutAnimation.setDuration(300);
                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        previewBackground.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // picAdapter draws straight from imagePaths, so every add or remove on that list
                // is followed by notifyDataSetChanged.
                picAdapter = new InquiryPicAdapter(R.layout.inquiry_pics_item_close, imagePaths);
                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                final LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
                manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv_iamges.setLayoutManager(manager);
                rv_iamges.setAdapter(picAdapter);
                rv_iamges.addOnItemTouchListener(new ItemChildClickListener() {
                    @Override
                    public void onItemChildClick(RecyclerViewHolder holder, View view, int position) {
                        switch (view.getId()) {
                            // The item's delete button removes that image from all four lists at
                            // once.
                            case R.id.fl_delete:
                                removeImage(position);
                                break;
                            case R.id.iv_inquiry_pic_item:
                                // The tapped view is cast to PhotoView, so the item layout's image
                                // must be one. Its Info is the starting frame of the zoom.
                                picPosition = position;
                                previewPhotoInfo = ((PhotoView) view).getInfo();
                                // The first decode, with inJustDecodeBounds, reads only the size.
                                // The second decodes the full bitmap in RGB_565, at two bytes per
                                // pixel instead of four. No inSampleSize is set, so a 4000x3000
                                // photo takes 4000 × 3000 × 2 = 24,000,000 bytes.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.RGB_565;
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(imagePaths.get(position), options);
                                options.inJustDecodeBounds = false;
                                Bitmap bitmap = BitmapFactory.decodeFile(imagePaths.get(position), options);
                                previewImage.setImageBitmap(bitmap);
                                // The background fades in, and the overlay is made visible before
                                // animaFrom, so the zoom out of the thumbnail's Info is drawn.
                                previewBackground.startAnimation(fadeInAnimation);
                                previewBackground.setVisibility(View.VISIBLE);
                                previewParent.setVisibility(View.VISIBLE);
                                previewImage.animaFrom(previewPhotoInfo);
                                break;
                            default:
                                break;
                        }
                    }
                });
                // The agreement link shows the hospital name, and viewRule opens the agreement
                // screen for the matching hospital code.
                tv_rule.setText("《" + doctorDetail.HospitalName + "咨询用户协议" + "》");
                loadPatients();
                // The agreement box starts checked. A user who never touches it therefore passes
                // the agreement check in beginInquiry.
                check_box_accompany_apply.setChecked(true);
            }
        }
    }

    @OnClick(R.id.fl_add_image)
    void addImage() {
        // Five is the limit here and in updateImageViews, which also hides the add button once
        // five images are held. At the limit a tap only shows a toast.
        if (imagePaths.size() >= 5) {
            ToastUtils.showToast(getContext(), "最多只能添加5张图片");
        } else {
            openImagePicker();
        }
    }

    @OnClick(R.id.tv_rule)
    void viewRule() {
        Intent intent = new Intent(getActivity(), InquiryRuleActivity.class);
        // InquiryRuleActivity receives the hospital code under the key "hospitalCode".
        intent.putExtra("hospitalCode", doctorDetail.hospitalcode);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the double-submit guard whenever the fragment resumes, for example on return from
        // the payment screen, so the user can submit again.
        submitting = false;
    }

    /**
     * Set just before submitInquiry runs, and cleared on every failure path of the requests below
     * and in onResume. While it is true, a press that passes validation does nothing further.
     */
    boolean submitting = false;

    @OnClick(R.id.tv_begin_inquiry)
    void beginInquiry() {
        // Without mounted external storage the whole submit is refused before any permission is
        // requested.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ToastUtils.showToastSafe(getActivity(), "请插入sd卡");
            return;
        }
        // All validation runs only after the camera permission is granted. When it is denied,
        // nothing happens and no message is shown.
        cameraPermission = new PermissionRequester(this, Manifest.permission.CAMERA, 1) {
            @Override
            public void onPermissionGranted() {
                String patientName = selectedPatient == null ? null : selectedPatient.patientName;
                // The placeholder name "点击选择" and an empty name both count as no patient chosen.
                if ("点击选择".equals(patientName) || TextUtils.isEmpty(patientName)) {
                    ToastUtils.showToast(getContext(), "请选择为谁咨询");
                    return;
                }
                // An empty text and a trimmed text shorter than 10 characters both open the same
                // tip dialog. For example, "  headache  " trims to 8 characters and is refused.
                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    showTipDialog();
                    return;
                }
                if (et_content.getText().toString().trim().length() < 10) {
                    showTipDialog();
                    return;
                }
                if (!check_box_accompany_apply.isChecked()) {
                    ToastUtils.showToast(getContext(), "请同意咨询用户协议");
                    return;
                }
                // The guard is checked last, so a press that fails validation never sets the flag.
                if (submitting) return;
                else submitting = true;
                submitInquiry();
            }

            @Override
            public void onPermissionDenied() {
            }
        };
        // Request code 1 ties the answer to cameraPermission in onRequestPermissionsResult.
        cameraPermission.requestPermissionForFragment("健康助手正在申请相机权限");
    }

    /**
     * A one-button dialog shown when the symptom text is missing or too short. The button only
     * dismisses it.
     */
    private void showTipDialog() {
        NormalDialog.NormalDialogBuilder dialog = new NormalDialog.NormalDialogBuilder(getActivity());
        dialog.setTitle("温馨提示");
        dialog.setMessage("描述少于10个字,请详细描述问题及想要获得的帮助!");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    // Free consultations are saved directly; paid ones go on to the payment page
    private void submitInquiry() {
        // With no images, the order is sent at once with an empty picUrl. Otherwise the images are
        // uploaded first and the data the server returns becomes the picUrl.
        if (imagePaths.isEmpty()) {
            // The fee counts as free when fee() is empty, "0", "null" or one of the other listed
            // zero forms, or when the bean's separate inquiryFee field is "0.00". For example,
            // fee_teletext "0" gives isFee false, and the order goes to saveInquiryOrder.
            boolean isFee = !(TextUtils.isEmpty(fee()) || "0".equals(fee()) || "0.00".equals(doctorDetail.inquiryFee) || "\uffe50.00".equals(fee()) || "null".equals(fee()) || "免费".equals(fee()));
            if (!isFee) {
                // The loading view is shown here for the free path. On the paid path it is shown
                // inside submitInquiryOrder or uploadImagesAndSubmit instead.
                showLoading();
                saveInquiryOrder("");
            } else {
                submitInquiryOrder(selectedPatient, doctorDetail, et_content.getText().toString(), "");
            }
        } else {
            // This is the same free-or-paid test as in the branch without images, applied before
            // the upload.
            boolean isFee = !(TextUtils.isEmpty(fee()) || "0".equals(fee()) || "0.00".equals(doctorDetail.inquiryFee) || "\uffe50.00".equals(fee()) || "null".equals(fee()) || "免费".equals(fee()));
            if (!isFee) {
                showLoading();
                uploadImages();
            } else uploadImagesAndSubmit();
        }
    }

    /**
     * Creates a free order with inquiryFee "0.00" and isPay "false". When the response code is
     * "0", it opens ConversionX5Activity with the response data as "room", finishes the host
     * activity, and sends a local broadcast whose action is WXPayEntryActivity.CLASS_NAME.
     */
    private void saveInquiryOrder(String picUrls) {
        // The patient is checked again because this method is also reached from the upload
        // callback. selectedPatient must be non-null here.
        String patientName = selectedPatient.patientName;
        if ("点击选择".equals(patientName) || TextUtils.isEmpty(patientName)) {
            ToastUtils.showToast(getContext(), "请选择为谁咨询");
            return;
        }
        PreferenceUtils.getNUser();
        int age = 0;
        // getCurrentYear returns a string, which is parsed so the age can be computed below.
        int year = Integer.parseInt(DateUtils.getCurrentYear());
        // Birth year sits at a fixed offset of the 18- and 15-digit ID card numbers
        if (selectedPatient.identityCardNo.length() == 18) {
            // substring(6, 10) takes four birth-year digits, so "1985" gives an age of Y - 1985
            // when the current year is Y. Non-digits at those positions make parseInt throw.
            age = year - Integer.parseInt(selectedPatient.identityCardNo.substring(6, 10));
        } else if (selectedPatient.identityCardNo.length() == 15) {
            // A 15-digit number holds only two year digits, which are read as 19xx, so "85"
            // becomes 1985. Any other length leaves age at 0.
            age = year - Integer.parseInt("19" + selectedPatient.identityCardNo.substring(6, 8));
        }
        httpClient.post()
                .url("https://service.example/portal/frontinquirynew/inquiryPAction_saveInquiryOrderOther.do")
                .addParams("clientType", "2")
                .addParams("patientName", selectedPatient.patientName)
                .addParams("sex", selectedPatient.isMale + "")
                .addParams("age", age + "")
                .addParams("patientId", selectedPatient.id + "")
                .addParams("cardNo", selectedPatient.cardNo + "")
                .addParams("symptom", et_content.getText().toString())
                .addParams("picUrl", picUrls)
                .addParams("inquiryFee", "0.00")
                .addParams("sender", PreferenceUtils.getNUser().getSysUserId())
                .addParams("doctorId", doctorDetail.ID)
                .addParams("receiver", doctorDetail.userId)
                .addParams("inquiryTime", DateUtils.getCurrentTime())
                .addParams("isPay", "false")
                .addParams("source", "new")
                .addParams("inquiryType", video ? "inquiry_5" : "inquiry_4")
                .addParams("source", "new")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure re-enables submit and hides the loading view without
                        // showing a message.
                        submitting = false;
                        hideLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoading();
                        // The server's memo is shown whatever the code is, including on success.
                        String memo = ResponseParser.parseMemo(response);
                        ToastUtils.showToast(getActivity(), memo);
                        if (!"0".equals(ResponseParser.parseCode(response))) {
                            submitting = false;
                            return;
                        }
                        // The response data is passed on unchanged as the "room" extra.
                        // parseDataOrNull may give null here.
                        String room = ResponseParser.parseDataOrNull(response);
                        final Intent chatIntent = new Intent(getActivity(), ConversionX5Activity.class);
                        chatIntent.putExtra("room", room);
                        startActivity(chatIntent);
                        getActivity().finish();
                        // LocalBroadcastManager delivers only inside this app's process, to
                        // receivers registered for this action.
                        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
                        Intent intent = new Intent();
                        intent.setAction(WXPayEntryActivity.CLASS_NAME);
                        localBroadcastManager.sendBroadcast(intent);
                    }
                });

    }

    /**
     * Fetches the user's patients and caches the raw data JSON in preferences under "key_members".
     * It then refills members, selecting the patient whose isDefault is "1".
     */
    private void loadPatients() {
        // The loading view is hidden again in both onError and onResponse.
        showLoading();
        PreferenceUtils.getNUser();
        httpClient.get()
                .url("https://service.example/portal/frontpersonal/PatientAction_getPatientByUserIdNew.do")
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
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoading();
                        String result = ResponseParser.parseDataOrNull(response);
                        if (result != null) {
                            PreferenceUtils.putString(getActivity(), "key_members", result);
                            // Gson reads the data string as a JSON array. The TypeToken carries
                            // the PatientBean element type, which erasure would otherwise lose.
                            List<PatientBean> _members = ResponseParser.getGson().fromJson(result, new TypeToken<List<PatientBean>>() {
                            }.getType());
                            if (_members != null) {
                                members.clear();
                                members.addAll(_members);
                                // index tracks the position in members so the adapter highlights
                                // the same entry. The loop does not stop at a match, so the last
                                // default patient wins. If none is default, selectedPatient keeps
                                // its earlier value.
                                int index = 0;
                                for (PatientBean model : members) {
                                    if ("1".equals(model.isDefault)) {
                                        selectedPatient = model;
                                        memberAdapter.setSelectedPosition(index);
                                    }
                                    index++;
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are routed by request code: 0 goes to storagePermission from openImagePicker,
        // and 1 goes to cameraPermission from beginInquiry or takePhoto. Other codes only reach
        // super.
        switch (requestCode) {
            case 0:
                if (storagePermission != null)
                    storagePermission.onFragmentPermissionResult(requestCode, permissions, grantResults);
                break;
            case 1:
                if (cameraPermission != null)
                    cameraPermission.onFragmentPermissionResult(requestCode, permissions, grantResults);
                break;
            default:
                break;
        }
    }

    void openImagePicker() {
        // Refuses when no logged-in user is stored. Otherwise it asks for write access with code 0
        // and, once that is granted, opens the camera-or-album dialog.
        if (PreferenceUtils.getNUser() == null) {
            ToastUtils.showToast(getContext(), "请登陆");
            return;
        }
        storagePermission = new PermissionRequester(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 0) {
            @Override
            public void onPermissionGranted() {
                showPickDialog();
            }

            @Override
            public void onPermissionDenied() {
            }
        };
        storagePermission.requestPermissionForFragment("健康助手正在申请读写权限");
    }

    private void showPickDialog() {
        NormalDialog.NormalDialogBuilder dialog = new NormalDialog.NormalDialogBuilder(getActivity());
        dialog.setTitle("添加照片");
        dialog.setMessage("请选择添加照片方式:");
        // The positive button takes a photo and the negative button opens the album. Both dismiss
        // the dialog after starting their action.
        dialog.setPositiveButton("相机", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                takePhoto();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickFromAlbum();
                dialog.dismiss();
            }
        });
        dialog.create().show();

    }

    private void takePhoto() {
        // The storage and camera checks are repeated here because this path does not pass through
        // beginInquiry. This replaces any cameraPermission that beginInquiry left behind.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ToastUtils.showToastSafe(getActivity(), "请插入sd卡");
            return;
        }
        cameraPermission = new PermissionRequester(this, Manifest.permission.CAMERA, 1) {
            @Override
            public void onPermissionGranted() {
                String dir = "appfiles/healty_file";
                // captureImage is given request code 161 and returns a file path. That path is
                // kept in cameraPath for the 161 result.
                cameraPath = ImageUtils.captureImage(DesignInquiryDoctorUploadInfoFragment.this, dir, 161);
            }

            @Override
            public void onPermissionDenied() {
            }
        };
        cameraPermission.requestPermissionForFragment("健康助手正在申请相机权限");
    }

    private void pickFromAlbum() {
        // Request code 160 marks the album result in onActivityResult.
        ImageUtils.pickImage(this, 160);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so nothing is added to the lists.
        if (resultCode != Activity.RESULT_OK) return;
        String path = null;
        switch (requestCode) {
            case 160:
                if (data != null) {
                    // For an album result, the content Uri is turned into a file path, and one
                    // entry is then appended to each of the four lists so their indexes stay
                    // aligned.
                    currentImagePath = ImageUtils.getPathFromUri(getActivity(), data.getData());
                    imagePaths.add(currentImagePath);
                    // fileName keeps the leading slash that lastIndexOf("/") finds, and fileType
                    // keeps the dot. For example, "/sdcard/DCIM/a.jpg" gives "/a.jpg" and ".jpg".
                    // A path without a dot gives an empty type.
                    int fileTypeIndex = currentImagePath.lastIndexOf(".");
                    String fileName = currentImagePath;
                    if (currentImagePath.contains("/")) {
                        int fileNameIndex = currentImagePath.lastIndexOf("/");
                        String fileNameEnd = currentImagePath.substring(fileNameIndex, currentImagePath.length());
                        fileName = fileNameEnd;
                    }
                    String fileType = fileTypeIndex < 0 ? "" : currentImagePath.substring(fileTypeIndex, currentImagePath.length());
                    Map<String, String> uploadFilesAsset = new HashMap<>();
                    uploadFilesAsset.put("uploadFilesFileName", fileName);
                    Map<String, String> contentTypeAsset = new HashMap<>();
                    contentTypeAsset.put("uploadFilesContentType", fileType);
                    fileNameParams.add(uploadFilesAsset);
                    contentTypeParams.add(contentTypeAsset);
                    File file = new File(currentImagePath);
                    imageFiles.add(file);
                    // The adapter is notified after the add. updateImageViews then hides the add
                    // button once five images are held.
                    picAdapter.notifyDataSetChanged();
                    updateImageViews();
                }
                break;
            case 161:
                // A missing or empty cameraPath means the capture never got a file, so nothing is
                // added.
                if (cameraPath == null || cameraPath.equals("")) {
                    ToastUtils.showToastSafe(getActivity(), "出现错误，请重试");
                    return;
                }
                // For a camera result the path was fixed before the capture, so data is not read.
                // The same four entries are appended as in the album branch.
                path = cameraPath;
                currentImagePath = path;
                imagePaths.add(currentImagePath);
                int fileTypeIndex = currentImagePath.lastIndexOf(".");
                String fileName = currentImagePath;
                if (currentImagePath.contains("/")) {
                    int fileNameIndex = currentImagePath.lastIndexOf("/");
                    String fileNameEnd = currentImagePath.substring(fileNameIndex, currentImagePath.length());
                    fileName = fileNameEnd;
                }
                String fileType = currentImagePath.substring(fileTypeIndex, currentImagePath.length());
                Map<String, String> uploadFilesAsset = new HashMap<>();
                uploadFilesAsset.put("uploadFilesFileName", fileName);
                Map<String, String> contentTypeAsset = new HashMap<>();
                contentTypeAsset.put("uploadFilesContentType", fileType);
                fileNameParams.add(uploadFilesAsset);
                contentTypeParams.add(contentTypeAsset);
                File file = new File(currentImagePath);
                imageFiles.add(file);
                picAdapter.notifyDataSetChanged();
                updateImageViews();
                break;
            default:
                break;
        }
    }

    /**
     * Entry i of each of these four lists describes image i. onActivityResult appends to all four
     * and removeImage removes from all four, so an index that is valid for imagePaths is valid for
     * the others.
     */
    List<Map<String, String>> fileNameParams = new ArrayList<>();
    List<Map<String, String>> contentTypeParams = new ArrayList<>();
    List<String> imagePaths = new ArrayList<>();
    List<File> imageFiles = new ArrayList<>();
    /**
     * Reset at the start of each upload, and set once the fallback upload of the original files
     * begins, so that fallback runs at most once per call.
     */
    boolean uploadRetried;

    /**
     * Upload for the free path. Each image is compressed to the cache and posted as an
     * "uploadFiles" part with its name and type params, and the returned data goes to
     * saveInquiryOrder. submitInquiry has already shown the loading view, which is hidden here on
     * failure or later by saveInquiryOrder.
     */
    private String uploadImages() {
        if (imagePaths.isEmpty()) return "";
        uploadRetried = false;
        PostFormBuilder builder = httpClient.post()
                .url("https://service.example/portal/frontinquirynew/inquiryPAction_uploadImage.do");
        try {
            for (int i = 0; i < imagePaths.size(); i++) {
                final File orgFile = new File(imagePaths.get(i));
                CacheImageCompressor compressor = new CacheImageCompressor(getActivity());
                // Compression runs on the calling thread, one file at a time. An image whose
                // compression returns null is left out of the request while the others are still
                // sent.
                File compressedFile = compressor.compressToCache(orgFile);
                if (compressedFile != null) {
                    // Logs both sizes in megabytes as bytes / 1024 / 1024. For example, 3,145,728
                    // bytes prints 3.0.
                    Log.e("compress", "orgFile is " + (orgFile.length() / 1024f) / 1024f + " ,compressedFile is " + ((compressedFile.length() / 1024f) / 1024f));
                    // The part's file name comes from the file-name map of the same index, which
                    // relies on the four lists being aligned.
                    builder.addFile("uploadFiles", fileNameParams.get(i).get("uploadFilesFileName"), compressedFile)
                            .params(fileNameParams.get(i))
                            .params(contentTypeParams.get(i));
                }
            }
            if (!uploadRetried) {
                builder.build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                submitting = false;
                                hideLoading();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // A response without data counts as failure: the memo is shown and
                                // submit is re-enabled.
                                String result = ResponseParser.parseDataOrNull(response);
                                if (result == null) {
                                    submitting = false;
                                    hideLoading();
                                    ToastUtils.showToast(getActivity(), ResponseParser.parseMemo(response));
                                    return;
                                }
                                // The returned data string becomes the picUrls of the order.
                                saveInquiryOrder(result);
                            }
                        });
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Compression failed: upload the original files once instead
            if (!uploadRetried) {
                // The flag is set before sending, so this fallback cannot start twice. The
                // original files go out uncompressed, under the same names and params as the
                // compressed ones.
                uploadRetried = true;
                builder = httpClient.post()
                        .url("https://service.example/portal/frontinquirynew/inquiryPAction_uploadImage.do");
                for (int i = 0; i < imagePaths.size(); i++) {
                    builder.addFile("uploadFiles", fileNameParams.get(i).get("uploadFilesFileName"), new File(imagePaths.get(i)))
                            .params(fileNameParams.get(i))
                            .params(contentTypeParams.get(i));
                }
                builder.build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                submitting = false;
                                hideLoading();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                String result = ResponseParser.parseDataOrNull(response);
                                if (result == null) {
                                    submitting = false;
                                    hideLoading();
                                    ToastUtils.showToast(getActivity(), ResponseParser.parseMemo(response));
                                    return;
                                }
                                saveInquiryOrder(result);
                            }
                        });
            }
        }
        return "";
    }

    /**
     * Upload for the paid path, with the same compression and one-time fallback as uploadImages.
     * This method shows the loading view itself, hides it when the upload answers, and hands the
     * data to submitInquiryOrder, which shows it again for the order request.
     */
    private String uploadImagesAndSubmit() {
        if (imagePaths.isEmpty()) return "";
        uploadRetried = false;
        showLoading();
        PostFormBuilder builder = httpClient.post()
                .url("https://service.example/portal/frontinquirynew/inquiryPAction_uploadImage.do");
        try {
            for (int i = 0; i < imagePaths.size(); i++) {
                final File orgFile = new File(imagePaths.get(i));
                CacheImageCompressor compressor = new CacheImageCompressor(getActivity());
                File compressedFile = compressor.compressToCache(orgFile);
                if (compressedFile != null) {

                    Log.e("compress", "orgFile is " + (orgFile.length() / 1024f) / 1024f + " ,compressedFile is " + ((compressedFile.length() / 1024f) / 1024f));
                    builder.addFile("uploadFiles", fileNameParams.get(i).get("uploadFilesFileName"), compressedFile)
                            .params(fileNameParams.get(i))
                            .params(contentTypeParams.get(i));
                }
            }
            if (!uploadRetried) {
                builder.build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                submitting = false;
                                hideLoading();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // The loading view is hidden before the result is checked, so it
                                // is cleared on both the success and the failure branch.
                                hideLoading();
                                String result = ResponseParser.parseDataOrNull(response);
                                if (result == null) {
                                    submitting = false;
                                    ToastUtils.showToast(getActivity(), ResponseParser.parseMemo(response));
                                    return;
                                }
                                // The uploaded data becomes picUrl, and the same selectedPatient
                                // is passed as the patient argument.
                                submitInquiryOrder(selectedPatient, doctorDetail, et_content.getText().toString(), result);
                            }
                        });
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Compression failed: upload the original files once instead
            if (!uploadRetried) {
                uploadRetried = true;
                builder = httpClient.post()
                        .url("https://service.example/portal/frontinquirynew/inquiryPAction_uploadImage.do");
                for (int i = 0; i < imagePaths.size(); i++) {
                    builder.addFile("uploadFiles", fileNameParams.get(i).get("uploadFilesFileName"), new File(imagePaths.get(i)))
                            .params(fileNameParams.get(i))
                            .params(contentTypeParams.get(i));
                }
                builder.build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                submitting = false;
                                hideLoading();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // The fallback upload continues exactly like the first attempt: it
                                // hides the loading view, checks the data, then creates the paid
                                // order.
                                hideLoading();
                                String result = ResponseParser.parseDataOrNull(response);
                                if (result == null) {
                                    submitting = false;
                                    ToastUtils.showToast(getActivity(), ResponseParser.parseMemo(response));
                                    return;
                                }
                                submitInquiryOrder(selectedPatient, doctorDetail, et_content.getText().toString(), result);
                            }
                        });
            }
        }
        return "";
    }

    /**
     * Sets the add area from the image count. At 0 the description row ll_add_desc is shown. From
     * 1 to 4 the add button is shown. At 5 or more the add button is hidden and v_place_holder
     * takes its place. At 0 the add button's visibility is not changed.
     */
    private void updateImageViews() {
        int imgCount = imagePaths.size();
        if (imgCount > 0) {
            ll_add_desc.setVisibility(View.GONE);
            if (imgCount >= 5) {
                iv_add_image.setVisibility(View.GONE);
                fl_add_image.setVisibility(View.GONE);
                v_place_holder.setVisibility(View.VISIBLE);
            } else {
                v_place_holder.setVisibility(View.GONE);
                iv_add_image.setVisibility(View.VISIBLE);
                fl_add_image.setVisibility(View.VISIBLE);
            }
        } else {
            v_place_holder.setVisibility(View.GONE);
            ll_add_desc.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.fl_check_box_accompany_apply)
    void toggleCheck() {
        // Called from the whole frame around the checkbox, so a tap anywhere in it flips the
        // agreement.
        check_box_accompany_apply.setChecked(!check_box_accompany_apply.isChecked());
    }

    /**
     * The position of the image last opened in the preview.
     */
    int picPosition;
    /**
     * Shared by the preview handlers in initView and by handleBackPressed. Their duration and the
     * fade-out listener are set in initView.
     */
    AlphaAnimation fadeInAnimation = new AlphaAnimation(0f, 1f);
    AlphaAnimation fadeOutAnimation = new AlphaAnimation(1f, 0f);

    /**
     * Closes an open preview the same way a tap on it does, and returns true to report that the
     * back press was used. It returns false when no preview is showing.
     */
    public boolean handleBackPressed() {
        if (previewParent.getVisibility() == View.VISIBLE) {
            previewBackground.startAnimation(fadeOutAnimation);
            previewImage.animaTo(previewPhotoInfo, new Runnable() {
                @Override
                public void run() {
                    previewParent.setVisibility(View.GONE);
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes index position from all four lists in one call so they stay aligned. The index comes
     * from the adapter and must be within imagePaths.
     */
    void removeImage(int position) {
        imagePaths.remove(position);
        fileNameParams.remove(position);
        contentTypeParams.remove(position);
        imageFiles.remove(position);
        updateImageViews();
        picAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the text box can scroll, its parent is told not to intercept, so the outer
        // ScrollView leaves the drag to the EditText. Interception is allowed again on ACTION_UP.
        // Returning false still lets the EditText handle the event itself.
        if (v.getId() == R.id.et_content && canScrollText(et_content)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    private boolean canScrollText(EditText text) {
        int y;
        y = text.getScrollY();
        // height is how far the text layout exceeds the visible area inside the compound padding.
        // For example, 800 px of text in a 500 px box with 20 px of top and bottom padding gives
        // 800 - 460 = 340.
        int height = text.getLayout().getHeight() - (text.getHeight() - text.getCompoundPaddingTop() - text.getCompoundPaddingBottom());
        // Zero means the text fits exactly. A shorter text gives a negative height, and with y at
        // 0 both tests below then fail, so that case also returns false.
        if (height == 0) {
            return false;
        }
        // With y at 0 and height 340, 0 < 339 holds, so the box can still scroll down. Any y above
        // 0 means it can scroll back up.
        if (y > 0 || y < height - 1) {
            return true;
        }
        return false;
    }

    /**
     * Creates a paid order using fee() and isPay "true". On code "0" it opens
     * InquiryPaymentActivity with the pay type, order number, fee, doctor bean and selected
     * patient. Every caller passes selectedPatient as patientBean, so the name check and the
     * request see the same patient.
     */
    void submitInquiryOrder(PatientBean patientBean, final InquiryDoctorDetailBean doctorDetail, String symptom, String picUrl) {
        String patientName = selectedPatient.patientName;
        if ("点击选择".equals(patientName) || TextUtils.isEmpty(patientName)) {
            ToastUtils.showToast(getContext(), "请选择为谁咨询");
            return;
        }
        // The loading view is shown again here even after uploadImagesAndSubmit has hidden it.
        // Both response paths below hide it.
        showLoading();
        PreferenceUtils.getNUser();
        int age = 0;
        int year = Integer.parseInt(DateUtils.getCurrentYear());
        // The age comes from the ID number by the same rule as in saveInquiryOrder.
        if (patientBean.identityCardNo.length() == 18) {
            age = year - Integer.parseInt(patientBean.identityCardNo.substring(6, 10));
        } else if (patientBean.identityCardNo.length() == 15) {
            age = year - Integer.parseInt("19" + patientBean.identityCardNo.substring(6, 8));
        }
        httpClient.post()
                .url("https://service.example/portal/frontinquirynew/inquiryPAction_saveInquiryOrderOther.do")
                .addParams("clientType", "2")
                .addParams("patientName", patientBean.patientName)
                .addParams("sex", patientBean.isMale + "")
                .addParams("age", age + "")
                .addParams("patientId", patientBean.id + "")
                .addParams("cardNo", patientBean.cardNo + "")
                .addParams("symptom", symptom)
                .addParams("picUrl", picUrl)
                .addParams("inquiryFee", fee())
                .addParams("sender", PreferenceUtils.getNUser().getSysUserId())
                .addParams("doctorId", doctorDetail.ID)
                .addParams("receiver", doctorDetail.userId)
                .addParams("inquiryTime", DateUtils.getCurrentTime())
                .addParams("isPay", "true")
                .addParams("source", "new")
                .addParams("inquiryType", video ? "inquiry_5" : "inquiry_4")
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
                        String code = ResponseParser.parseCode(response);
                        // Any code other than "0" shows the memo and re-enables submit. On
                        // success, submitting stays true until onResume runs after the payment
                        // screen.
                        if (!"0".equals(code)) {
                            submitting = false;
                            String error = ResponseParser.parseMemo(response);
                            ToastUtils.showToast(getActivity(), error);
                            return;
                        }
                        String orderNo = ResponseParser.parseDataOrNull(response);
                        Intent intent = new Intent(getActivity(), InquiryPaymentActivity.class);
                        // The pay type tells the payment screen whether the order is for a video
                        // or a picture-and-text consultation, matching the video flag used for
                        // inquiryType.
                        intent.putExtra("inquiry_pay_type", video ? "inquiry_pay_type_video" : "inquiry_pay_type_teletext");
                        intent.putExtra("orderNo", orderNo);
                        intent.putExtra("orderFee", fee());
                        intent.putExtra("orderFee", fee());
                        intent.putExtra("data", doctorDetail);
                        intent.putExtra("patient_data", selectedPatient);
                        intent.putExtra("patient_name", selectedPatient.patientName);
                        startActivity(intent);
                    }
                });

    }
}
