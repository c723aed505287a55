/*
 * Streams one audio URL through a single MediaPlayer and mirrors its progress in a SeekBar and two
 * time labels. play() resets and prepares asynchronously, and onPrepared starts playback only if
 * startWhenPrepared is still set, so a pause during preparation is honoured. While playing,
 * updateTask reposts itself on the main-thread Handler once a second and ends by itself when
 * playback stops; pause, stop and completion also cancel it. callIsComing and callIsDown pair up
 * through pausedByCall, so only playback the call interrupted is resumed.
 */
package com.calbedor.bj.zgjyzs.view;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.utils.StringUtil;

/**
 * Plays one audio URL with its own MediaPlayer and keeps a SeekBar (position in its 0..max range)
 * and two labels (total time, time left) up to date while playing.
 */
public class Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    public MediaPlayer mediaPlayer;
    private final String url;
    private final SeekBar seekBar;
    private final TextView totalView;
    private final TextView remainView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only by onPrepared and cleared by play and stop; getDuration, getCurrentPosition,
     * isPlaying, start and pause are only called while it is true.
     */
    private boolean prepared = false;
    private boolean pausedByCall = false;
    /**
     * A pending request to start as soon as preparation finishes; pause clears it.
     */
    private boolean startWhenPrepared = false;

    private final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Once paused or finished there is no repost, so the once-a-second chain ends by
            // itself.
            if (prepared && mediaPlayer.isPlaying()) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public Player(String url, SeekBar seekBar, TextView totalView, TextView remainView) {
        this.url = url;
        this.seekBar = seekBar;
        this.totalView = totalView;
        this.remainView = remainView;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    /**
     * First start: loads the URL; playback begins once it is prepared.
     */
    public void play() {
        try {
            // reset returns the player to its idle state so setDataSource can be called again on a
            // reused player; any exception is printed and leaves prepared false.
            prepared = false;
            startWhenPrepared = true;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes after {@link #pause()}.
     */
    public void start() {
        if (prepared) {
            mediaPlayer.start();
            // Removing first keeps a single update chain alive; without it, two chains would each
            // update once a second.
            handler.removeCallbacks(updateTask);
            handler.post(updateTask);
        } else {
            play();
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(updateTask);
    }

    /**
     * Stops and frees the player; this Player is not used afterwards.
     */
    public void stop() {
        handler.removeCallbacks(updateTask);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
        }
        prepared = false;
        startWhenPrepared = false;
    }

    /** A call rings: pause if playing, to resume in {@link #callIsDown()}. */
    public void callIsComing() {
        // Also catches a play that is still preparing: pause then clears startWhenPrepared, and
        // the later start() in callIsDown falls back to play(), which prepares again.
        if ((prepared && mediaPlayer.isPlaying()) || (!prepared && startWhenPrepared)) {
            pausedByCall = true;
            pause();
        }
    }

    /** The line is idle again: resume what the call paused. */
    public void callIsDown() {
        if (pausedByCall) {
            pausedByCall = false;
            start();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (!startWhenPrepared) {
            return;
        }
        mp.start();
        handler.removeCallbacks(updateTask);
        handler.post(updateTask);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(updateTask);
        updateProgress();
    }

    private void updateProgress() {
        if (!prepared) {
            return;
        }
        int duration = mediaPlayer.getDuration();
        int position = mediaPlayer.getCurrentPosition();
        if (duration > 0) {
            // The long cast keeps the product from overflowing int: position 3,000,000 ms with max
            // 1000 gives 3,000,000,000, and over a 6,000,000 ms duration that yields 500.
            seekBar.setProgress((int) ((long) position * seekBar.getMax() / duration));
        }
        totalView.setText(StringUtil.formatMediaTime(duration));
        remainView.setText(StringUtil.formatMediaTime(Math.max(0, duration - position)));
    }
}
