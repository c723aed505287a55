/*
 * Plays a path through a MediaPlayer drawn on this SurfaceView. Three flags carry the state:
 * prepared (the player may be queried), startWhenPrepared (play was requested) and
 * playingBeforePause (what resume() restores). setVideoPath replaces the player and prepares it
 * asynchronously. onPrepared sets prepared, cancels the connect timer and plays if start() came
 * first. Surface callbacks and openVideo each hand the display to the player, so the surface and
 * the player may appear in either order. Until preparation, queries return 0 or false and seekTo
 * does nothing.
 */
package com.calbedor.bj.zgjyzs.qk_player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Video view of the live/replay screen, on the platform's MediaPlayer. {@link #setVideoPath}
 * starts loading at once (the prepared or error listener reports the outcome); {@link #start()}
 * plays, now or as soon as the video is ready. The type ("live" or "record") is kept for the
 * controller: a live stream has no seekable length.
 */
public class QkVideoView extends SurfaceView implements SurfaceHolder.Callback {

    public interface onQKVideoErrorListener {
        void onQKVideoError();
    }

    public interface onQKVideoPreparedListener {
        void onQKVideoPrepared();
    }

    /** How long {@link #setConTimer()} waits for the stream before it reports an error. */
    private static final int CONNECT_TIMEOUT = 15000;

    private MediaPlayer mediaPlayer;
    private MyMediaController mediaController;
    private onQKVideoErrorListener errorListener;
    private onQKVideoPreparedListener preparedListener;
    /**
     * While this is "null", openVideo creates no player, so setVideoType has to come before
     * setVideoPath.
     */
    private String videoType = "null";
    private String path;
    private boolean prepared = false;
    /**
     * Set by start() even before the video is ready, and read by onPrepared. pause() and
     * release(true) clear it.
     */
    private boolean startWhenPrepared = false;
    private boolean playingBeforePause = false;
    private boolean backgroundPlayEnabled = false;
    /**
     * Null whenever the surface does not exist. It is kept so a player created later in openVideo
     * still gets a display.
     */
    private SurfaceHolder surfaceHolder;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            // prepared is checked when the timer fires, so a stream that became ready in time is
            // never reported. onPrepared also cancels this task.
            if (!prepared && errorListener != null) {
                errorListener.onQKVideoError();
            }
        }
    };

    public QkVideoView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public QkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setMediaController(MyMediaController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        if (controller != null) {
            controller.attach(this);
        }
    }

    public MyMediaController getMediaController() {
        return mediaController;
    }

    public void setOnQKVideoErrorListener(onQKVideoErrorListener listener) {
        this.errorListener = listener;
    }

    public void setOnQKVideoPreparedListener(onQKVideoPreparedListener listener) {
        this.preparedListener = listener;
    }

    /** "live", "record" or "null". */
    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setVideoPath(String path) {
        this.path = path;
        openVideo();
    }

    private void openVideo() {
        // release(false) drops the old player but keeps a pending start, so a start() issued
        // before a path change still plays the new video.
        release(false);
        // No player is created in this case, so start() only records the request and isPlaying
        // stays false.
        if (path == null || "null".equals(videoType)) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                handler.removeCallbacks(connectTimeout);
                if (preparedListener != null) {
                    preparedListener.onQKVideoPrepared();
                }
                // This completes a start() that arrived before the video was ready.
                if (startWhenPrepared) {
                    start();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                handler.removeCallbacks(connectTimeout);
                if (errorListener != null) {
                    errorListener.onQKVideoError();
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call a
                // completion listener.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (errorListener != null) {
                errorListener.onQKVideoError();
            }
        }
    }

    public void start() {
        startWhenPrepared = true;
        // prepared is true only while mediaPlayer is non-null, because release() clears both
        // together.
        if (prepared) {
            mediaPlayer.start();
            if (mediaController != null) {
                mediaController.show();
            }
        }
    }

    public void pause() {
        // A pending start counts as playing. So pause() during loading followed by resume() still
        // plays once the video is ready.
        playingBeforePause = isPlaying() || startWhenPrepared;
        startWhenPrepared = false;
        if (playingBeforePause) {
            mediaPlayer.pause();
        }
    }

    /** Plays again what {@link #pause()} stopped. */
    public void resume() {
        if (playingBeforePause) {
            start();
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public int getDuration() {
        // A live stream reports 0, which leaves the controller with no length to seek in.
        return prepared && !"live".equals(videoType) ? mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(int msec) {
        if (prepared && !"live".equals(videoType)) {
            mediaPlayer.seekTo(msec);
        }
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        // After this there is no player. Playing again needs a new setVideoPath.
        release(true);
    }

    /** Frees the player; with clearTargetState a pending start is forgotten too. */
    public void release(boolean clearTargetState) {
        handler.removeCallbacks(connectTimeout);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            // prepared is cleared with the player just below, so no query reaches a released
            // MediaPlayer.
            mediaPlayer = null;
        }
        prepared = false;
        if (clearTargetState) {
            startWhenPrepared = false;
        }
    }

    /** Reports an error if the stream is not ready within the connect timeout. */
    public void setConTimer() {
        handler.removeCallbacks(connectTimeout);
        // The timer is armed only while the video is loading. Calling this again restarts the full
        // 15 s.
        if (!prepared) {
            handler.postDelayed(connectTimeout, CONNECT_TIMEOUT);
        }
    }

    public void removeConTimer() {
        handler.removeCallbacks(connectTimeout);
    }

    public boolean isBackgroundPlayEnabled() {
        return backgroundPlayEnabled;
    }

    /** Keeps the sound going without the picture while the screen is away. */
    public void enterBackground() {
        if (mediaPlayer != null) {
            // surfaceCreated hands the display back when the view returns.
            mediaPlayer.setDisplay(null);
        }
    }

    public void stopBackgroundPlay() {
        // Pauses only when the surface is gone, that is, when the view is not on screen. While a
        // surface exists, nothing happens.
        if (mediaPlayer != null && surfaceHolder == null && isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The controller toggles on finger-up. Returning true for every event claims the gesture,
        // which is what makes ACTION_UP arrive here.
        if (event.getAction() == MotionEvent.ACTION_UP && mediaController != null) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
        return true;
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
        // Clearing the holder keeps openVideo from giving a destroyed surface to a new player.
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
