/*
 * Background service that plays one audio URL at a time through a single MediaPlayer and reports
 * play and stop state to the UI by posting Messages on the default EventBus. A start command with
 * a non-empty "url" extra requests audio focus and calls startPlay, which resets or recreates the
 * player and prepares it asynchronously; playback starts in the prepared listener. Bound clients
 * reach the service through MusicController to toggle playback, seek, read the position and change
 * the music stream volume. Phone-state and audio-focus listeners pause playback and record why, so
 * a call ending or focus returning can resume it; resuming seeks to the saved position and
 * restarts in the seek-complete listener.
 */
package com.calbedor.bj.zgjyzs.player;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.bj.zgjyzs.activity.LockActivity;

import org.greenrobot.eventbus.EventBus;

public class MusicPlayerService extends Service {

    /**
     * Null until the first startPlay or focus gain, and set back to null in onDestroy and in the
     * error listener, so every method checks it first.
     */
    MediaPlayer mMediaPlayer;
    /**
     * url, detailUrl and title hold the extras of the latest start command. The current* fields
     * copy them only after setDataSource accepts the URL, so the getters report what is actually
     * loaded.
     */
    private String url = "";
    private String detailUrl;
    private String title;
    /**
     * Cleared by stopMedia only when it actually stops a playing track; getUrl maps null to an
     * empty string.
     */
    private String currentUrl = "";
    private String currentDetailUrl;
    private String currentTitle;

    private AudioManager audioManager;

    // Used to pause/resume MediaPlayer
    private int resumePosition;

    /**
     * Null until the first focus request; removeAudioFocus passes this same instance to
     * abandonAudioFocus.
     */
    private android.media.AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;

    private TelephonyManager telephonyManager;

    /**
     * Kept so onDestroy can unregister it with LISTEN_NONE.
     */
    private PhoneStateListener phoneStateListener;

    // 电话状态 是否在通话
    private boolean ongoingCall = false;
    /**
     * Set only when a focus loss paused active playback, so AUDIOFOCUS_GAIN resumes only what the
     * loss itself paused; startPlay clears it.
     */
    private boolean pausedByFocus = false;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private MusicReceiver musicReceiver;

    /**
     * service初始化调用一次，存在调用多次(bindService)直接调用onStartCommand方法。
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Manage incoming phone calls during playback.
        // Pause MediaPlayer on incoming call,
        // Resume on hang up.
        callStateListener();
        // register the broadcast receiver
        registerBroadcast();
    }

    /**
     * The outgoing-call action lets the receiver pause playback and set ongoingCall when dialing
     * out, so the phone listener resumes playback when the call state returns to idle.
     */
    private void registerBroadcast() {
        musicReceiver = new MusicReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        registerReceiver(musicReceiver, filter);
    }

    /**
     * 从activity中startService()或者bindService()调用启动的方法，一旦启动，service就在后台运行了。onCreate()-onStartCommand()
     * 特殊调用  onCreate()-onBind()
     * 即使调用了onStartCommand()方法多次启动，整个service中只创建了一次。
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent throws here; the exception is swallowed, and url, title and detailUrl keep
        // the values from the previous command.
        try {
            url = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
            detailUrl = intent.getStringExtra("murl");
        } catch (NullPointerException e) {
        }
        // Only a non-empty url starts playback; a command without one leaves the player as it is.
        if (!TextUtils.isEmpty(url)) {
            requestAudioFocus();
            startPlay(url);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Detail URL of the track last loaded by startPlay, not of the latest start command.
     */
    public String getDetailUrl() {
        return currentDetailUrl;
    }

    /**
     * 被销毁时调用。
     */
    @Override
    public void onDestroy() {
        // stopMedia posts the stop message only if audio was playing; the player is then released
        // and nulled so no later call touches it.
        if (mMediaPlayer != null) {
            stopMedia();
            // release the MediaPlayer.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        removeAudioFocus();
        // telephonyManager is set together with phoneStateListener in callStateListener, so this
        // null check covers both.
        if (phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        unregisterReceiver(musicReceiver);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new MusicController, and each one points at this same service
        // instance.
        return new MusicController();
    }

    /**
     * 定义一个类，用于返回绑定的service对象。当Activity绑定该service时，便通过该控制类来操作service内部的方法。通常，当Activity与service在同一进程（即同包名）则需要实现该类。
     */
    public class MusicController extends Binder {
        public MusicPlayerService getService() {
            return MusicPlayerService.this;
        }
    }

    /**
     * 播放或暂停音乐
     */
    public void playPause() {
        // Toggle: a player that is not playing is started, and a playing one is paused with its
        // position saved for resumeMedia. Each branch posts its matching UI message.
        if (mMediaPlayer != null) {
            if (!mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
                Message message = Message.obtain();
                message.obj = "com.TRS.musicstart";
                EventBus.getDefault().post(message);
            } else {
                mMediaPlayer.pause();
                resumePosition = mMediaPlayer.getCurrentPosition();
                Message message = Message.obtain();
                message.obj = "com.TRS.stopUpdateUI";
                EventBus.getDefault().post(message);
            }
        }
    }

    /**
     * 是否正在播放音乐
     *
     * @return true 正在播放 false 没在播放
     */
    public boolean isPlaying() {
        // isPlaying can throw IllegalStateException on a player in an invalid state; the catch
        // turns that into false.
        boolean playing = false;
        if (mMediaPlayer != null) {
            try {
                playing = mMediaPlayer.isPlaying();
            } catch (Exception e) {
                Log.e("", "" + e);
            }
        }
        return playing;
    }

    /**
     * 获取音乐播放的总时长
     *
     * @return 音乐播放的总时长
     */
    public int getDuration() {
        // Milliseconds as reported by MediaPlayer; 0 when there is no player.
        return mMediaPlayer == null ? 0 : mMediaPlayer.getDuration();
    }

    /**
     * 获取音乐当前播放的时长
     *
     * @return 音乐播放的当前时长
     */
    public int getCurrentPosition() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getCurrentPosition();
    }

    /**
     * 在某个位置播放
     *
     * @param progress 具体的时间位置
     */
    public void seekTo(int progress) {
        // Pauses and tells the UI to stop updating first. The seek-complete listener then calls
        // playMedia, so a seek always ends in playback, even from a paused state.
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            Message message = Message.obtain();
            message.obj = "com.TRS.stopUpdateUI";
            EventBus.getDefault().post(message);
            mMediaPlayer.seekTo(progress);
        }
    }

    /**
     * 当前播放的音乐链接
     *
     * @return currentUrl
     */
    public String getUrl() {
        return currentUrl == null ? "" : currentUrl;
    }

    /**
     * 当前播放的音乐标题
     *
     * @return currentTitle
     */
    public String getTitle() {
        return currentTitle == null ? "" : currentTitle;
    }

    // 设置要播放的音频
    public void startPlay(String url) {
        // A new track discards the focus-pause flag, so a later AUDIOFOCUS_GAIN does not call
        // playMedia for it.
        pausedByFocus = false;
        if (mMediaPlayer == null) {
            initMediaPlayer();
        } else {
            // stop then reset returns the player to the Idle state, where setDataSource is
            // accepted. If stop throws because of the player's state, the player is released and
            // replaced by a fresh one.
            try {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                Message message = Message.obtain();
                message.obj = "com.TRS.stopUpdateUI";
                EventBus.getDefault().post(message);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                mMediaPlayer.release();
                mMediaPlayer = null;
                initMediaPlayer();
            }
        }
        // The stream type is set on the idle player, before preparing.
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // On failure the method returns before prepareAsync, leaving the player idle and the
        // previous current* values in place.
        try {
            mMediaPlayer.setDataSource(url);// 设置音频地址
            currentUrl = url;
            currentTitle = title;
            currentDetailUrl = detailUrl;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // prepareAsync returns at once; the prepared listener starts playback, and failures arrive
        // in the error listener.
        mMediaPlayer.prepareAsync();
    }

    // 播放音频
    public void playMedia() {
        // A player that is already playing is left alone and nothing is posted.
        if (mMediaPlayer != null) {
            if (!mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
                Message message = Message.obtain();
                message.obj = "com.TRS.musicstart";
                EventBus.getDefault().post(message);
            }

        }
    }

    // 停止播放
    public void stopMedia() {
        // Only a playing player is stopped and has its URL cleared; a paused one keeps its state
        // and currentUrl.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                currentUrl = "";
                Message message = Message.obtain();
                message.obj = "com.TRS.stopUpdateUI";
                EventBus.getDefault().post(message);
            }

        }
    }

    /**
     * Saves the position for resumeMedia. It does nothing when not playing, so a second pause
     * keeps the first saved position.
     */
    public void pauseMedia() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                resumePosition = mMediaPlayer.getCurrentPosition();
            }

        }
    }

    /**
     * Seeks to the position saved by the last pause from pauseMedia or playPause; if neither has
     * run since the service was created, it seeks to 0.
     */
    public void resumeMedia() {
        if (mMediaPlayer != null) {
            if (!mMediaPlayer.isPlaying()) {
                // playback restarts in the seek-complete listener
                mMediaPlayer.seekTo(resumePosition);
            }

        }
    }

    private void callStateListener() {
        // Get the telephony manager
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Start listening for PhoneState changes
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // Ringing and an active call both pause playback, but ongoingCall is set only if
                // audio was playing, so going idle resumes only what a call interrupted.
                switch (state) {
                    // if at least one call exists or the phone is ringing
                    // pause the MediaPlayer
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                    case TelephonyManager.CALL_STATE_RINGING:
                        if (mMediaPlayer != null && isPlaying()) {
                            pauseMedia();
                            ongoingCall = true;
                        }
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        // Phone idle. Start playing.
                        if (mMediaPlayer != null) {
                            // ongoingCall is cleared before resuming, so repeated idle events do
                            // not seek again.
                            if (ongoingCall) {
                                ongoingCall = false;
                                resumeMedia();
                            }
                        }
                        break;
                }
            }
        };
        // Register the listener with the telephony manager
        // Listen for changes to the device call state.
        telephonyManager.listen(phoneStateListener,
                PhoneStateListener.LISTEN_CALL_STATE);
    }

    // 请求音频焦点
    private boolean requestAudioFocus() {
        // Returns true only when the system grants focus; if no audio service is returned, the
        // result is false and audioManager is left unchanged.
        boolean ret = false;
        if (getSystemService(Context.AUDIO_SERVICE) == null) {
            ret = false;
        } else {
            // Request audio focus for playback
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // One listener for all requests: a new one would make the previous request lose focus.
            if (audioFocusChangeListener == null) {
                audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                    @Override
                    public void onAudioFocusChange(int focusChange) {
                        switch (focusChange) {
                            // Resume playback
                            case AudioManager.AUDIOFOCUS_GAIN:
                                // A player released by the error listener is replaced by a fresh
                                // one with no data source, so nothing plays until startPlay runs.
                                // setVolume then restores full volume after a duck.
                                if (mMediaPlayer == null) {
                                    initMediaPlayer();
                                } else if (pausedByFocus) {
                                    pausedByFocus = false;
                                    playMedia();
                                }
                                mMediaPlayer.setVolume(1.0f, 1.0f);
                                break;
                            // Lost focus: pause playback
                            case AudioManager.AUDIOFOCUS_LOSS:
                                // LOSS and LOSS_TRANSIENT are handled the same way. A player that
                                // was already paused is not flagged, so regaining focus will not
                                // start audio the user had paused.
                                if (isPlaying()) {
                                    pauseMedia();
                                    pausedByFocus = true;
                                }
                                break;
                            // Lost focus for a short time: pause playback
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                if (isPlaying()) {
                                    pauseMedia();
                                    pausedByFocus = true;
                                }
                                break;
                            // Lost focus for a short time, but it's ok to keep
                            // playing at an attenuated level
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                // Ducking lowers the player to 10% of its volume scale without
                                // pausing; the next AUDIOFOCUS_GAIN sets it back to 1.0.
                                if (isPlaying()) {
                                    mMediaPlayer.setVolume(0.1f, 0.1f);
                                }
                                break;
                        }
                    }
                };
            }
            // AUDIOFOCUS_GAIN asks for long-term focus on the music stream; the listener above
            // receives every later focus change.
            int result = audioManager.requestAudioFocus(audioFocusChangeListener,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request permanent focus.
                    AudioManager.AUDIOFOCUS_GAIN);
            // 表示请求成功
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                ret = true;
            }
        }
        return ret;
    }

    // 移除音频焦点
    private boolean removeAudioFocus() {
        // Returns false when audioManager was never obtained or when abandoning focus is not
        // granted.
        return null != audioManager && AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager
                .abandonAudioFocus(audioFocusChangeListener);
    }

    // 初始化MediaPlayer
    private void initMediaPlayer() {
        // Listeners are attached once per player instance. Because the error listener nulls
        // mMediaPlayer, the next startPlay comes through here again.
        mMediaPlayer = new MediaPlayer();

        // Set up MediaPlayer event listeners
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Runs when prepareAsync finishes; playback starts straight away.
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Start playback
                mp.start();
                Message message = Message.obtain();
                message.obj = "com.TRS.musicstart";
                EventBus.getDefault().post(message);
            }
        });

        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Invoked when there has been an error during an asynchronous operation
                switch (what) {
                    case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                        Log.d("MediaPlayer Error", "MEDIA ERROR NOT VALID FOR PROGRESSIVE PLAYBACK " + extra);
                        break;
                    case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                        Log.d("MediaPlayer Error", "MEDIA ERROR SERVER DIED " + extra);
                        break;
                    case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                        Log.d("MediaPlayer Error", "MEDIA ERROR UNKNOWN " + extra);
                        break;
                    default:
                        Log.d("MediaPlayer Error", extra + "");
                }
                // The player is released inside its own error callback and the field is nulled, so
                // later calls see no player.
                mp.release();
                mMediaPlayer = null;
                Message message = Message.obtain();
                message.obj = "com.TRS.stopUpdateUI";
                EventBus.getDefault().post(message);
                return false;
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // After completion isPlaying is already false: tell the UI that playback ended.
                Message message = Message.obtain();
                message.obj = "com.TRS.stopUpdateUI";
                EventBus.getDefault().post(message);
            }
        });

        // Every completed seek starts playback, which is how resumeMedia and seekTo both end up
        // playing.
        mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                playMedia();
            }
        });
    }

    /**
     * 获取当前音量
     *
     * @return int
     */
    public int getCurrentVolum() {
        // audioManager is fetched lazily here as well, so the volume methods work before any focus
        // request.
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 获取设备最大音量,具体分为多少档位，厂家的设置不一样，这里不要硬编码
     *
     * @return int
     */
    public int getMaxVolum() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 按照可调节范围来设置音量，这里会根据progress来响应调节
     */
    public void setCurrentVolum(int progress) {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        // progress is used directly as the stream volume index, in 0..getMaxVolum(); flags 0 shows
        // no volume UI and plays no sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    /**
     * MusicReceiver
     */
    private class MusicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case Intent.ACTION_SCREEN_ON:
                    break;
                // Turning the screen off while audio plays opens LockActivity. NEW_TASK is needed
                // because the start comes from the service context, not an activity.
                case Intent.ACTION_SCREEN_OFF:
                    //如果正在播放，显示锁屏界面
                    if (isPlaying()) {
                        //锁屏
                        Intent lockScreenIntent = new Intent(context, LockActivity.class);
                        lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(lockScreenIntent);
                    }
                    break;
                // An outgoing call pauses playback like a ringing one, and setting ongoingCall
                // lets the phone listener resume when the call state returns to idle.
                case Intent.ACTION_NEW_OUTGOING_CALL:
                    // Pause playback for the outgoing call
                    if (mMediaPlayer != null && isPlaying()) {
                        pauseMedia();
                        ongoingCall = true;
                    }
                    break;
            }
        }
    }

}
