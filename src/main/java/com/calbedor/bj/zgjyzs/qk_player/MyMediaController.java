/*
 * Draws the playback controls over a QkVideoView and keeps them in step with the player, using one
 * main-thread Handler for two tasks. progressTask polls position and duration every 500 ms while
 * the bar is visible, and hideTask hides the bar SHOW_TIME after the last show(). show() restarts
 * both tasks, and hide() cancels both. Listeners hear only real hidden/visible changes. Dragging
 * the seek bar suspends auto-hide and progress polling until release, when it seeks.
 * QkVideoView.setMediaController calls attach(), and the bar is only added to a layout if the
 * video view already has a parent.
 */
package com.calbedor.bj.zgjyzs.qk_player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.jcplayer.ControlSeekableSeekbar;
import com.calbedor.bj.zgjyzs.utils.StringUtil;

/**
 * Control bar of {@link QkVideoView}: play/pause, position, seek bar (its dragging can be switched
 * off for live streams) and the full screen button. It lays itself over the bottom of the video's
 * parent and hides again a few seconds after it is shown.
 */
public class MyMediaController extends FrameLayout {

    public interface onQkFullScreenClickListener {
        void onQkFullScreenClick();
    }

    public interface onQkControlBarVisibilityChangeListener {
        void onControlBarVisibilityChange(boolean visible);
    }

    /**
     * This is in milliseconds. Each show() restarts the countdown, so a tap 2.5 s after the bar
     * appeared keeps it up until 5.5 s.
     */
    private static final int SHOW_TIME = 3000;

    private QkVideoView player;
    private final ImageView pauseButton;
    private final ImageView fullScreenButton;
    private final TextView currentTime;
    private final TextView totalTime;
    private final ControlSeekableSeekbar seekBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private onQkFullScreenClickListener fullScreenClickListener;
    private onQkControlBarVisibilityChangeListener visibilityChangeListener;
    /**
     * True between touch start and stop on the seek bar. updateProgress skips its work while this
     * is set, so the polled position never pulls the thumb back from under the finger.
     */
    private boolean dragging = false;

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Reposts itself only while the bar is visible, and hide() also removes it, so nothing polls
     * the player while the bar is gone.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (isShowing()) {
                handler.postDelayed(this, 500);
            }
        }
    };

    public MyMediaController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.qk_media_controller, this);
        pauseButton = (ImageView) findViewById(R.id.qk_pause);
        fullScreenButton = (ImageView) findViewById(R.id.qk_fullscreen);
        currentTime = (TextView) findViewById(R.id.qk_current_time);
        totalTime = (TextView) findViewById(R.id.qk_total_time);
        seekBar = (ControlSeekableSeekbar) findViewById(R.id.qk_seekbar);
        // The bar starts hidden. The first show(), from a touch on the video, a start or a seek,
        // makes it visible.
        setVisibility(GONE);
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // player stays null until attach(). The tap then only re-shows the bar.
                if (player != null) {
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.start();
                    }
                    // The icon is refreshed here because progressTask updates only times and the
                    // seek bar, never the play/pause icon.
                    updatePausePlay();
                }
                // Restarts the hide countdown, so pressing the button keeps the bar up for another
                // SHOW_TIME.
                show();
            }
        });
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullScreenClickListener != null) {
                    fullScreenClickListener.onQkFullScreenClick();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only drags change the time text here. Programmatic setProgress calls come from
                // updateProgress, which sets the text itself.
                if (fromUser) {
                    currentTime.setText(StringUtil.formatMediaTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragging = true;
                // The bar would otherwise hide mid-drag. progressTask keeps running but returns
                // early because dragging is true.
                handler.removeCallbacks(hideTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                if (player != null) {
                    // The seek bar's max is the duration in ms, so progress is a ms position.
                    // QkVideoView.seekTo ignores it for live or unprepared video.
                    player.seekTo(bar.getProgress());
                }
                show();
            }
        });
    }

    public void setOnQkFullScreenClickListener(onQkFullScreenClickListener listener) {
        this.fullScreenClickListener = listener;
    }

    public void setOnQkControlBarVisibilityChangeListener(onQkControlBarVisibilityChangeListener listener) {
        this.visibilityChangeListener = listener;
    }

    /** False for a live stream: the bar still shows the position but can't be dragged. */
    public void setSeekbarSeekable(boolean seekable) {
        seekBar.setSeekable(seekable);
    }

    public void setFullScreenImage(int resId) {
        fullScreenButton.setImageResource(resId);
    }

    /** Called by the video view it is set on: lays the bar over the bottom of the video's parent. */
    void attach(QkVideoView videoView) {
        this.player = videoView;
        // addView throws if the child already has a parent, so a second attach first removes the
        // bar from wherever it was.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup anchor = (ViewGroup) videoView.getParent();
        // Without a parent the bar stays out of any layout. player is still set, so calls that
        // read it keep working.
        if (anchor == null) {
            return;
        }
        ViewGroup.LayoutParams params;
        // A RelativeLayout needs its own params to pin the bar to the bottom. Any other parent
        // gets FrameLayout params, whose bottom gravity is a FrameLayout setting.
        if (anchor instanceof RelativeLayout) {
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params = rp;
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        }
        anchor.addView(this, params);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        // The earlier state is kept so the listener fires only on a hidden-to-visible change.
        // Repeated show() calls only reset the timers.
        boolean wasShowing = isShowing();
        setVisibility(VISIBLE);
        updatePausePlay();
        // Removing before posting keeps a single progress loop. Without it, each show() would
        // start another 500 ms chain.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
        handler.removeCallbacks(hideTask);
        handler.postDelayed(hideTask, SHOW_TIME);
        if (!wasShowing && visibilityChangeListener != null) {
            visibilityChangeListener.onControlBarVisibilityChange(true);
        }
    }

    public void hide() {
        handler.removeCallbacks(hideTask);
        handler.removeCallbacks(progressTask);
        // This guard keeps the listener from being told "hidden" twice.
        if (isShowing()) {
            setVisibility(GONE);
            if (visibilityChangeListener != null) {
                visibilityChangeListener.onControlBarVisibilityChange(false);
            }
        }
    }

    private void updatePausePlay() {
        // The play icon is shown whenever there is no player or it is not playing, including while
        // the video is still preparing.
        boolean playing = player != null && player.isPlaying();
        pauseButton.setImageResource(playing ? R.drawable.qk_pause : R.drawable.qk_play);
    }

    private void updateProgress() {
        if (player == null || dragging) {
            return;
        }
        int duration = player.getDuration();
        int position = player.getCurrentPosition();
        // QkVideoView reports 0 for live streams, so max becomes 0 and the thumb stays at the
        // start. Math.max turns a negative duration into 0. Example: duration 90500 and position
        // 30000 put the thumb about a third of the way.
        seekBar.setMax(Math.max(duration, 0));
        seekBar.setProgress(position);
        currentTime.setText(StringUtil.formatMediaTime(position));
        totalTime.setText(StringUtil.formatMediaTime(Math.max(duration, 0)));
    }
}
