/*
 * Binds the views of HealthyMediaMainActivity with Butter Knife: bind looks up each view by id in
 * the source, casts it to the field's type and stores it on the target. It also attaches click
 * listeners that call playMedia, follow and good. unbind later sets the stored fields back to
 * null. Every lookup goes through findRequiredView, so a layout that lacks one of these ids fails
 * at bind time. It does not fail later with a null field. The quoted description strings only name
 * the field or method in that failure message.
 */
package com.welsadex.healthyhebei.healthymedia;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

public class HealthyMediaMainActivity$$ViewBinder<T extends HealthyMediaMainActivity>
        implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each field uses the same two steps: findRequiredView fails if the id is absent, and
        // castView checks that the found view fits the declared type before assigning it.
        target.iv_avatar = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar,
                        "field 'iv_avatar'"), R.id.iv_avatar, "field 'iv_avatar'");
        target.mVideoView = (UniversalVideoView) finder.castView((View) finder.findRequiredView(source, R.id.videoView,
                "field 'mVideoView'"), R.id.videoView, "field 'mVideoView'");
        target.mMediaController = (UniversalMediaController) finder.castView((View) finder.findRequiredView(source, R.id.media_controller,
                "field 'mMediaController'"), R.id.media_controller, "field 'mMediaController'");
        // No cast is needed here because mVideoLayout is declared as a plain View.
        target.mVideoLayout = (View) finder.findRequiredView(source, R.id.video_layout, "field 'mVideoLayout'");
        target.tv_video_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_video_title,
                        "field 'tv_video_title'"), R.id.tv_video_title, "field 'tv_video_title'");
        target.tv_good_number = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_good_number,
                "field 'tv_good_number'"), R.id.tv_good_number, "field 'tv_good_number'");
        target.tv_watch_number = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_watch_number,
                "field 'tv_watch_number'"), R.id.tv_watch_number, "field 'tv_watch_number'");
        target.tv_doctor_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_doctor_name,
                "field 'tv_doctor_name'"), R.id.tv_doctor_name, "field 'tv_doctor_name'");
        target.tv_section = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_section,
                "field 'tv_section'"), R.id.tv_section, "field 'tv_section'");
        target.tv_doc_level = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_doc_level,
                "field 'tv_doc_level'"), R.id.tv_doc_level, "field 'tv_doc_level'");
        target.tv_hospital_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hospital_name,
                "field 'tv_hospital_name'"), R.id.tv_hospital_name, "field 'tv_hospital_name'");
        target.tv_video_intro = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_video_intro,
                "field 'tv_video_intro'"), R.id.tv_video_intro, "field 'tv_video_intro'");
        target.ll_bottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bottom,
                "field 'll_bottom'"), R.id.ll_bottom, "field 'll_bottom'");
        target.iv_video_view_img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_video_view_img,
                "field 'iv_video_view_img'"), R.id.iv_video_view_img, "field 'iv_video_view_img'");
        // This one view serves both a field and a click handler, so it is looked up once and
        // reused. That is why its description names both.
        View view = (View) finder.findRequiredView(source, R.id.rl_video_view_img,
                "field 'rl_video_view_img' and method 'playMedia'");
        target.rl_video_view_img = (RelativeLayout) finder.castView(view, R.id.rl_video_view_img,
                "field 'rl_video_view_img'");
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a double tap starts playback only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.playMedia();
            }
        });
        target.iv_good = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_good,
                "field 'iv_good'"), R.id.iv_good, "field 'iv_good'");
        target.back = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.back,
                "field 'back'"), R.id.back, "field 'back'");

        // iv_follow and ll_good have no matching field on the activity, so their views are kept
        // only in locals to attach a listener.
        View followView = (View) finder.findRequiredView(source, R.id.iv_follow,
                "method 'follow'");
        followView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.follow();
            }
        });

        View goodView = (View) finder.findRequiredView(source, R.id.ll_good,
                "method 'good'");
        goodView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.good();
            }
        });
    }

    /**
     * Clears the 17 stored view references so the target no longer holds them. The click listeners
     * on the views themselves are left in place.
     */
    @Override
    public void unbind(T target) {
        target.iv_avatar = null;
        target.mVideoView = null;
        target.mMediaController = null;
        target.mVideoLayout = null;
        target.tv_video_title = null;
        target.tv_good_number = null;
        target.tv_watch_number = null;
        target.tv_doctor_name = null;
        target.tv_section = null;
        target.tv_doc_level = null;
        target.tv_hospital_name = null;
        target.tv_video_intro = null;
        target.ll_bottom = null;
        target.iv_video_view_img = null;
        target.rl_video_view_img = null;
        target.iv_good = null;
        target.back = null;
    }
}
