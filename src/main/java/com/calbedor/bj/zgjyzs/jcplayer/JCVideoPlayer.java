/*
 * Plays one video address on Android's MediaPlayer and tracks progress in CURRENT_STATE. setUp
 * stores the address and resets the view. A tap on the start button runs prepare, whose async
 * callback starts playback and starts two main-thread tasks: one refreshes the seek bar every 500
 * ms, and one hides the bottom bar after 3000 ms. Later taps toggle pause and play or show and
 * hide the bar, while the surface callbacks attach or detach the display. releasePlayer cancels
 * both tasks and frees the player before a new one is built and when the view leaves the window.
 */
package com.calbedor.bj.zgjyzs.jcplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.utils.StringUtil;

/**
 * In-page video player: a cover image with a start button; once started it plays on the
 * platform's MediaPlayer with a bottom bar (play/pause, position, seek) that hides itself while
 * playing. {@link #CURRENT_STATE} tells where it is.
 */
public class JCVideoPlayer extends FrameLayout implements View.OnClickListener, SurfaceHolder.Callback {

    public interface onControlBarVisibilityChangeListener {
        void onControlBarVisibilityChange(int visibility);
    }

    /**
     * State codes are compared only for equality, so their values need only be distinct.
     * PREPAREING covers the time between prepareAsync and onPrepared, during which the start
     * button is hidden and taps on it do nothing.
     */
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    /**
     * Milliseconds the bottom bar stays up after the last interaction before hideBarTask removes
     * it.
     */
    private static final int BAR_TIME = 3000;

    public int CURRENT_STATE = CURRENT_STATE_NORMAL;
    /**
     * Public so callers can set a cover picture. It is shown in NORMAL, hidden once playback
     * starts, and shown again on completion.
     */
    public ImageView ivThumb;

    private final ImageView ivStart;
    private final TextView tvTitle;
    private final LinearLayout llBottom;
    private final TextView tvCurrent;
    private final TextView tvTotal;
    private final SeekBar sbProgress;
    private final SurfaceView surfaceView;
    /**
     * Null until surfaceCreated and again after surfaceDestroyed. prepare attaches it only when
     * present; otherwise surfaceCreated attaches it later.
     */
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private String url;
    private onControlBarVisibilityChangeListener barListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable hideBarTask = new Runnable() {
        @Override
        public void run() {
            // Checked at run time because the state may have moved to pause, completion or error
            // during the delay; in that case the bar stays up.
            if (CURRENT_STATE == CURRENT_STATE_PLAYING) {
                setBarVisibility(View.GONE);
            }
        }
    };

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && (CURRENT_STATE == CURRENT_STATE_PLAYING || CURRENT_STATE == CURRENT_STATE_PAUSE)) {
                int position = mediaPlayer.getCurrentPosition();
                int duration = mediaPlayer.getDuration();
                // getDuration can report -1 when no length is known, so it is clamped to 0.
                // Position and duration are in milliseconds, so the seek bar's units are
                // milliseconds too.
                sbProgress.setMax(Math.max(duration, 0));
                sbProgress.setProgress(position);
                tvCurrent.setText(StringUtil.formatMediaTime(position));
                tvTotal.setText(StringUtil.formatMediaTime(Math.max(duration, 0)));
                // Reposting itself makes a 500 ms loop that ends on the first run where the player
                // is gone or the state is neither PLAYING nor PAUSE.
                handler.postDelayed(this, 500);
            }
        }
    };

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.jc_video_player, this);
        surfaceView = (SurfaceView) findViewById(R.id.jc_surface);
        ivThumb = (ImageView) findViewById(R.id.jc_thumb);
        ivStart = (ImageView) findViewById(R.id.jc_start);
        tvTitle = (TextView) findViewById(R.id.jc_title);
        llBottom = (LinearLayout) findViewById(R.id.jc_bottom);
        tvCurrent = (TextView) findViewById(R.id.jc_current);
        tvTotal = (TextView) findViewById(R.id.jc_total);
        sbProgress = (SeekBar) findViewById(R.id.jc_progress);
        surfaceView.getHolder().addCallback(this);
        ivStart.setOnClickListener(this);
        surfaceView.setOnClickListener(this);
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cancels the pending hide so the bar stays up while the thumb is being dragged.
                handler.removeCallbacks(hideBarTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer != null && (CURRENT_STATE == CURRENT_STATE_PLAYING || CURRENT_STATE == CURRENT_STATE_PAUSE)) {
                    // The progress is in milliseconds, matching getDuration, so dragging to 30000
                    // seeks 30 seconds in; in other states the drag is not applied.
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
                scheduleHideBar();
            }
        });
    }

    /**
     * The video to play and its title; the title is shown on the picture only when asked.
     */
    public void setUp(String url, String title, boolean ifShowTitle) {
        // Frees any previous player first, so the old video stops and its tasks cannot update the
        // view for the new address.
        releasePlayer();
        this.url = url;
        tvTitle.setText(title);
        tvTitle.setVisibility(ifShowTitle ? View.VISIBLE : View.GONE);
        CURRENT_STATE = CURRENT_STATE_NORMAL;
        ivThumb.setVisibility(View.VISIBLE);
        ivStart.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.GONE);
    }

    public void setOnControlBarVisibilityChangeListener(onControlBarVisibilityChangeListener listener) {
        this.barListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.jc_start) {
            switch (CURRENT_STATE) {
                // Idle, failed and finished states all build a fresh player. PREPAREING falls to
                // default, so repeated taps cannot start a second preparation.
                case CURRENT_STATE_NORMAL:
                case CURRENT_STATE_ERROR:
                case CURRENT_STATE_AUTO_COMPLETE:
                    prepare();
                    break;
                case CURRENT_STATE_PLAYING:
                    mediaPlayer.pause();
                    CURRENT_STATE = CURRENT_STATE_PAUSE;
                    updateStartButton();
                    // The bar is forced visible on pause; hideBarTask will not hide it because it
                    // only acts while PLAYING.
                    setBarVisibility(View.VISIBLE);
                    break;
                case CURRENT_STATE_PAUSE:
                    mediaPlayer.start();
                    CURRENT_STATE = CURRENT_STATE_PLAYING;
                    updateStartButton();
                    handler.post(progressTask);
                    scheduleHideBar();
                    break;
                default:
                    break;
            }
        } else if (v.getId() == R.id.jc_surface
                && (CURRENT_STATE == CURRENT_STATE_PLAYING || CURRENT_STATE == CURRENT_STATE_PAUSE)) {
            // Surface taps toggle the bar only after playback has begun. The new hide timer is
            // harmless if the bar was just hidden, since setBarVisibility ignores an unchanged
            // value.
            setBarVisibility(llBottom.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            scheduleHideBar();
        }
    }

    private void prepare() {
        if (url == null || url.isEmpty()) {
            return;
        }
        releasePlayer();
        CURRENT_STATE = CURRENT_STATE_PREPAREING;
        ivStart.setVisibility(View.GONE);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // start must wait for this callback, because prepareAsync returns before the
                // player is ready.
                mp.start();
                CURRENT_STATE = CURRENT_STATE_PLAYING;
                ivThumb.setVisibility(View.GONE);
                updateStartButton();
                setBarVisibility(View.VISIBLE);
                handler.post(progressTask);
                scheduleHideBar();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                CURRENT_STATE = CURRENT_STATE_AUTO_COMPLETE;
                ivThumb.setVisibility(View.VISIBLE);
                updateStartButton();
                setBarVisibility(View.GONE);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                CURRENT_STATE = CURRENT_STATE_ERROR;
                updateStartButton();
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed setDataSource or prepareAsync leaves the play icon visible in ERROR, so the
            // next tap retries through prepare, which frees this player first.
            CURRENT_STATE = CURRENT_STATE_ERROR;
            updateStartButton();
        }
    }

    private void updateStartButton() {
        ivStart.setVisibility(View.VISIBLE);
        // Shows the pause icon only while PLAYING and the play icon in every other state, and
        // always makes the button visible.
        ivStart.setImageResource(CURRENT_STATE == CURRENT_STATE_PLAYING ? R.drawable.qk_pause : R.drawable.qk_play);
    }

    private void setBarVisibility(int visibility) {
        // Acts only on a change, so the listener hears each real show or hide once. The start
        // button disappears with the bar only while PLAYING and returns whenever the bar is shown.
        if (llBottom.getVisibility() != visibility) {
            llBottom.setVisibility(visibility);
            if (visibility == View.GONE && CURRENT_STATE == CURRENT_STATE_PLAYING) {
                ivStart.setVisibility(View.GONE);
            } else if (visibility == View.VISIBLE) {
                ivStart.setVisibility(View.VISIBLE);
            }
            if (barListener != null) {
                barListener.onControlBarVisibilityChange(visibility);
            }
        }
    }

    private void scheduleHideBar() {
        // Removing first keeps a single pending hide, so the 3000 ms always count from the latest
        // call.
        handler.removeCallbacks(hideBarTask);
        handler.postDelayed(hideBarTask, BAR_TIME);
    }

    private void releasePlayer() {
        // Both tasks are cancelled before the player is released, so no queued run touches the old
        // player or hides the bar for the next one.
        handler.removeCallbacks(progressTask);
        handler.removeCallbacks(hideBarTask);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** Leaving the screen stops the video and frees the player. */
    @Override
    protected void onDetachedFromWindow() {
        releasePlayer();
        // State goes back to NORMAL so that a later start tap prepares again instead of calling
        // pause or start on a null player.
        CURRENT_STATE = CURRENT_STATE_NORMAL;
        super.onDetachedFromWindow();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaching lets playback continue with sound only until a new surface is created and
        // reattached.
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
