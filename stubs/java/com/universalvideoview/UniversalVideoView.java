// Working replacement written for this project: a VideoView that drives a
// UniversalMediaController, switches the screen to landscape for full screen, and reports
// playback changes to a VideoViewCallback.
package com.universalvideoview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.VideoView;

/**
 * Built on the platform VideoView, whereas the library's class extends SurfaceView and drives its
 * own MediaPlayer.
 */
public class UniversalVideoView extends VideoView {

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }

    private UniversalMediaController mMediaController;
    private VideoViewCallback mCallback;
    private MediaPlayer mMediaPlayer;
    private boolean mFullscreen;

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mMediaPlayer = mp;
                if (mMediaController != null) {
                    mMediaController.refresh();
                }
            }
        });
        super.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mCallback == null) {
                    return false;
                }
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mCallback.onBufferingStart(mp);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    mCallback.onBufferingEnd(mp);
                }
                return false;
            }
        });
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mMediaController != null) {
                    mMediaController.refresh();
                    mMediaController.show();
                }
            }
        });
    }

    public void setMediaController(UniversalMediaController controller) {
        mMediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setFullscreenState(mFullscreen);
        }
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        mCallback = callback;
    }

    @Override
    public void start() {
        super.start();
        if (mMediaController != null) {
            mMediaController.refresh();
            mMediaController.show();
        }
        if (mCallback != null) {
            mCallback.onStart(mMediaPlayer);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (mMediaController != null) {
            mMediaController.refresh();
        }
        if (mCallback != null) {
            mCallback.onPause(mMediaPlayer);
        }
    }

    /**
     * Full screen turns the activity to landscape and hides the status bar; leaving it turns back
     * to portrait. The callback resizes the layout around the video.
     */
    public void setFullscreen(boolean fullscreen) {
        Activity activity = findActivity(getContext());
        if (activity != null) {
            activity.setRequestedOrientation(fullscreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (fullscreen) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        mFullscreen = fullscreen;
        if (mMediaController != null) {
            mMediaController.setFullscreenState(fullscreen);
        }
        if (mCallback != null) {
            mCallback.onScaleChange(fullscreen);
        }
    }

    boolean isFullscreen() {
        return mFullscreen;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mMediaController != null) {
            mMediaController.toggle();
        }
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
