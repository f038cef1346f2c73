// Working replacement written for this project: the play/pause button, seek bar, times and
// full-screen button laid over a UniversalVideoView.
package com.universalvideoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Builds only a bottom bar in code, with no title, loading or error views as in the library's
 * controller.
 */
public class UniversalMediaController extends FrameLayout {

    private static final int SHOW_TIMEOUT = 3000;

    private UniversalVideoView mPlayer;
    private final LinearLayout mBar;
    private final ImageButton mPauseButton;
    private final ImageButton mScaleButton;
    private final SeekBar mSeekBar;
    private final TextView mCurrentTime;
    private final TextView mEndTime;
    private boolean mDragging;

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mBar.getVisibility() == VISIBLE && mPlayer != null && mPlayer.isPlaying()) {
                postDelayed(this, 1000);
            }
        }
    };

    public UniversalMediaController(Context context) {
        this(context, null);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);

        mBar = new LinearLayout(context);
        mBar.setOrientation(LinearLayout.HORIZONTAL);
        mBar.setGravity(Gravity.CENTER_VERTICAL);
        mBar.setBackgroundColor(0x99000000);
        mBar.setPadding(padding, 0, padding, 0);

        mPauseButton = new ImageButton(context);
        mPauseButton.setBackgroundColor(Color.TRANSPARENT);
        mPauseButton.setImageResource(android.R.drawable.ic_media_play);
        mPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer == null) {
                    return;
                }
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    mPlayer.start();
                }
                show();
            }
        });
        mBar.addView(mPauseButton);

        mCurrentTime = timeText(context);
        mBar.addView(mCurrentTime);

        mSeekBar = new SeekBar(context);
        mSeekBar.setMax(1000);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mPlayer != null) {
                    long position = (long) mPlayer.getDuration() * progress / 1000L;
                    mPlayer.seekTo((int) position);
                    mCurrentTime.setText(formatTime((int) position));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
                removeCallbacks(mHideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                show();
            }
        });
        mBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mEndTime = timeText(context);
        mBar.addView(mEndTime);

        mScaleButton = new ImageButton(context);
        mScaleButton.setBackgroundColor(Color.TRANSPARENT);
        mScaleButton.setImageResource(android.R.drawable.ic_menu_zoom);
        mScaleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null) {
                    mPlayer.setFullscreen(!mPlayer.isFullscreen());
                }
            }
        });
        mBar.addView(mScaleButton);

        addView(mBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mBar.setVisibility(GONE);
    }

    private static TextView timeText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(12);
        text.setText(formatTime(0));
        return text;
    }

    private static String formatTime(int millis) {
        int totalSeconds = millis / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Takes the video view itself and is package-private, unlike the library's public
     * setMediaPlayer, which takes a player-control interface.
     */
    void setMediaPlayer(UniversalVideoView player) {
        mPlayer = player;
        refresh();
    }

    void setFullscreenState(boolean fullscreen) {
        mScaleButton.setImageResource(fullscreen ? android.R.drawable.ic_menu_revert : android.R.drawable.ic_menu_zoom);
    }

    /** Shows the bar; while the video plays it hides again after a few seconds. */
    void show() {
        mBar.setVisibility(VISIBLE);
        refresh();
        removeCallbacks(mHideRunnable);
        if (mPlayer != null && mPlayer.isPlaying()) {
            postDelayed(mHideRunnable, SHOW_TIMEOUT);
        }
        removeCallbacks(mProgressRunnable);
        post(mProgressRunnable);
    }

    void hide() {
        if (!mDragging) {
            mBar.setVisibility(GONE);
            removeCallbacks(mProgressRunnable);
        }
    }

    void toggle() {
        if (mBar.getVisibility() == VISIBLE) {
            hide();
        } else {
            show();
        }
    }

    /** Matches the button and the times to the player's state. */
    void refresh() {
        if (mPlayer == null) {
            return;
        }
        mPauseButton.setImageResource(mPlayer.isPlaying() ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
        updateProgress();
    }

    private void updateProgress() {
        if (mPlayer == null || mDragging) {
            return;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        if (duration > 0) {
            mSeekBar.setProgress((int) (1000L * position / duration));
            mEndTime.setText(formatTime(duration));
        }
        mSeekBar.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
        mCurrentTime.setText(formatTime(position));
    }
}
