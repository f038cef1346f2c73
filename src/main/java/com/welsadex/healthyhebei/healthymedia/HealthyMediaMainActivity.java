/*
 * Plays one health video chosen by the "id" extra and shows its doctor details and like and watch
 * counters. init wires the media controller and this callback and sizes the video box once layout
 * has run. It then requests the video detail. On success that request sets the video path, images
 * and texts, then sends the read-count update. Tapping the cover image starts playback only after
 * the detail has loaded. The playback position is kept across pause, resume and saved state. The
 * fullscreen flag set by onScaleChange decides what the back key does.
 */
package com.welsadex.healthyhebei.healthymedia;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.AttentionedDoctorBean;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.VideoDetailBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.squareup.picasso.Picasso;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

public class HealthyMediaMainActivity extends BaseActivity implements UniversalVideoView.VideoViewCallback{
    String sectionName;
    VideoDetailBeanN videoDetail;
    @Bind(R.id.iv_avatar)
    CircleImageView iv_avatar;
    @Bind(R.id.videoView)
    UniversalVideoView mVideoView;
    @Bind(R.id.media_controller)
    UniversalMediaController mMediaController;

    @Bind(R.id.video_layout)
    View mVideoLayout;
    @Bind(R.id.tv_video_title)
    TextView tv_video_title;
    @Bind(R.id.tv_good_number)
    TextView tv_good_number;
    @Bind(R.id.tv_watch_number)
    TextView tv_watch_number;
    @Bind(R.id.tv_doctor_name)
    TextView tv_doctor_name;
    @Bind(R.id.tv_section)
    TextView tv_section;
    @Bind(R.id.tv_doc_level)
    TextView tv_doc_level;
    @Bind(R.id.tv_hospital_name)
    TextView tv_hospital_name;
    @Bind(R.id.tv_video_intro)
    TextView tv_video_intro;

    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;

    /**
     * Mirrors the last value passed to onScaleChange. onBackPressed reads it to pick between
     * leaving fullscreen and closing.
     */
    private boolean fullscreen;
    /**
     * Height of the video box when not fullscreen. It is set after layout and reapplied when
     * fullscreen ends.
     */
    private int videoHeight;
    /**
     * Playback position in milliseconds. Zero means start from the beginning, so every seek is
     * guarded by a check that it is above zero.
     */
    private int seekPosition;
    @Bind(R.id.iv_video_view_img)
    ImageView iv_video_view_img;
    @Bind(R.id.rl_video_view_img)
    RelativeLayout rl_video_view_img;
    @Bind(R.id.iv_good)
    ImageView iv_good;
    /**
     * Checked before a like is sent. Set to false once a like succeeds.
     */
    boolean goodEnabled = true;
    /**
     * Becomes true only inside the detail request's success handler. Until then the video has no
     * path, so taps on the cover do nothing.
     */
    boolean dataLoaded;
    @Bind(R.id.back)
    FrameLayout back;

    @OnClick(R.id.rl_video_view_img)
    void playMedia(){
        // Hiding the cover uncovers the video view. The stored position is applied before start so
        // a resumed or restored video continues where it was.
        if(dataLoaded){
            rl_video_view_img.setVisibility(View.GONE);
            if (seekPosition > 0) {
                mVideoView.seekTo(seekPosition);
            }
            mVideoView.start();
        }
    }

    @OnClick(R.id.iv_follow)
    void follow() {
        requestFollowDoctor();
    }

    /**
     * The size is computed inside post because the view's width is still zero before the first
     * layout pass. A direct read here would give a height of zero.
     */
    private void adjustVideoLayout(){
        mVideoLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = mVideoLayout.getWidth();
                // The height is two thirds of the width, so the box is 3:2. For example a width of
                // 1080 gives 720, and a width of 1000 gives 666 after integer division.
                videoHeight = width * 2 / 3;

                ViewGroup.LayoutParams params = mVideoLayout.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = videoHeight;
                mVideoLayout.setLayoutParams(params);

                mVideoView.requestFocus();
            }
        });
    }

    /**
     * Sends the video id to the detail endpoint. Everything the screen shows, and the read-count
     * update, waits on this single response.
     */
    private void loadVideoInfo(String id) {
        buildPostRequest("hebHealthyApp.app.cmsInfo.getHealthyVideoInfo", "id", id)
        .execute(new JsonResponseCallback<BBean<VideoDetailBeanN>>(){
            @Override
            public void onSuccess(Response<BBean<VideoDetailBeanN>> result) {
                dataLoaded = true;
                VideoDetailBeanN data = result.body().data;
                videoDetail = result.body().data;
                mVideoView.setVideoPath(data.getLinkUrl());
                // An empty URL is replaced by a non-empty string before Picasso loads it. The
                // avatar shows the doc drawable until a real image arrives.
                Picasso.with(HealthyMediaMainActivity.this)
                        .load(TextUtils.isEmpty(data.getHeaderImg()) ? "http" : data.getHeaderImg())
                        .placeholder(R.drawable.doc)
                        .into(iv_avatar);

                Picasso.with(HealthyMediaMainActivity.this)
                        .load(TextUtils.isEmpty(data.getImageUrl()) ? "http" : data.getImageUrl())
                        .into(iv_video_view_img);
                tv_video_title.setText(data.getTitle());
                tv_good_number.setText(data.getPraiseNo() + "");
                tv_watch_number.setText(data.getReadNo() + "");
                tv_doctor_name.setText(data.getDoctorName());
                tv_section.setText(data.getSectionName());
                tv_doc_level.setText(data.getDoctorTitleName());
                tv_video_intro.setText(data.getCmsContent());
                tv_hospital_name.setText(data.getHospitalName());
                // The read count is updated only after the detail has loaded, so a failed detail
                // request counts no view.
                increaseReadCount();
            }
          });
    }

    /**
     * The position is saved only while playing. A video the user already paused keeps whatever
     * position was stored earlier.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (mVideoView != null && mVideoView.isPlaying()) {
            seekPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    /**
     * After a restore the detail is still loading, so dataLoaded is false here. The restored
     * position is then applied later by playMedia.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (dataLoaded && seekPosition > 0) {
            mVideoView.seekTo(seekPosition);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same key is read back in onRestoreInstanceState, so the two must stay in step.
        outState.putInt("SEEK_POSITION_KEY", seekPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        seekPosition = outState.getInt("SEEK_POSITION_KEY");
    }

    @Override
    public int getLayoutId() {
        return R.layout.healthy_media_main;
    }

    @Override
    public void onBackPressed() {
        // Back first leaves fullscreen. The flag comes from the onScaleChange callback, so only a
        // second press closes the screen.
        if (this.fullscreen) {
            mVideoView.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

    String videoId;
    /**
     * Order matters: the controller and callback are attached first, then the id is read, because
     * loadVideoInfo and the later like and read requests all use videoId.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        sectionName = getIntent().getStringExtra("sectionName");
        mVideoView.setMediaController(mMediaController);
        mVideoView.setVideoViewCallback(this);

        // The "id" extra is the String id HealthyMediaListActivity puts. Both like and
        // read-count requests reuse this string.
        videoId = intent.getStringExtra("id");
        adjustVideoLayout();
        loadVideoInfo(videoId);
    }

    @OnClick(R.id.ll_good)
    void good() {
        if(goodEnabled){
            submitPraise();
        }
    }

    /**
     * opType "2" on the shared updateNo endpoint marks a like, while increaseReadCount uses "1".
     * The loading indicator is hidden in the success handler.
     */
    private void submitPraise() {
        showLoading();
        buildPostRequest("hebHealthyApp.app.cmsInfo.updateNo", "id", videoId, "opType", "2")
                .execute(new JsonResponseCallback<BBean<String>>() {
                    @Override
                    public void onSuccess(Response<BBean<String>> result) {
                        hideLoading();
                        // Further taps on ll_good are ignored for the life of this screen because
                        // good() checks this flag.
                        goodEnabled = false;
                        iv_good.setImageResource(R.drawable.good_set);
                        // The new count is shown locally as the displayed number plus one instead
                        // of being fetched again.
                        String goodNumSt = tv_good_number.getText().toString();
                        // For example, a displayed "12" becomes "13".
                        int goodNum = Integer.parseInt(goodNumSt);
                        tv_good_number.setText((goodNum+1) + "");
                    }
                });
    }

    private void requestFollowDoctor(){
        buildPostRequest("hebHealthyApp.app.tAppointment.selUserDoctorMap")
                .execute(new JsonResponseCallback<BBean<AttentionedDoctorBean>>() {
                    @Override
                    public void onSuccess(Response<BBean<AttentionedDoctorBean>> result) {

                    }
                });
    }

    /**
     * The response is ignored, and the watch number on screen is not changed by this call.
     */
    private void increaseReadCount() {
        buildPostRequest("hebHealthyApp.app.cmsInfo.updateNo", "id", videoId, "opType", "1")
                .execute(new JsonResponseCallback<BBean<String>>() {
                    @Override
                    public void onSuccess(Response<BBean<String>> result) {
                    }
                });
    }

    @Override
    public void onPause(MediaPlayer mp) {

    }

    @Override
    public void onStart(MediaPlayer mp) {

    }

    @Override
    public void onBufferingStart(MediaPlayer mp) {

    }

    /**
     * Fullscreen stretches the video box to fill its parent and hides the back button and bottom
     * bar. Leaving it restores the 3:2 height saved by adjustVideoLayout.
     */
    @Override
    public void onScaleChange(boolean isFullscreen) {
        if (isFullscreen) {
            back.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoLayout.setLayoutParams(layoutParams);
            ll_bottom.setVisibility(View.GONE);
        } else {
            back.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // This reuses the height computed after layout, so leaving fullscreen gives the same
            // box the screen first had.
            layoutParams.height = this.videoHeight;
            mVideoLayout.setLayoutParams(layoutParams);
            ll_bottom.setVisibility(View.VISIBLE);
        }
        this.fullscreen = isFullscreen;
    }

    @Override
    public void onBufferingEnd(MediaPlayer mp) {

    }
}
