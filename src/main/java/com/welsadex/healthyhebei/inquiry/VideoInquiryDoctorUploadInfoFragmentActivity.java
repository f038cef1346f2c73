package com.welsadex.healthyhebei.inquiry;

/**
 * The video twin of DesignInquiryDoctorUploadInfoFragmentActivity: the same upload screen for a
 * video consultation (inquiry_5, the doctor's fee_video, pay type inquiry_pay_type_video).
 */
public class VideoInquiryDoctorUploadInfoFragmentActivity extends DesignInquiryDoctorUploadInfoFragmentActivity {

    @Override
    protected boolean isVideo() {
        return true;
    }
}
