/*
 * Shows a small player screen above the lock screen that mirrors and controls the audio service.
 * onCreate lets the window appear over the lock screen, wires the two buttons and binds to
 * MusicPlayerService. When the binder arrives, the service reference is stored and the title and
 * play/pause icon are drawn. Between onStart and onStop the screen listens on the default EventBus
 * and redraws on two message strings. The binding lasts from onCreate to onDestroy.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.player.MusicPlayerService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 锁屏播放界面：屏幕关闭时若正在播放，由 MusicPlayerService 启动；显示在锁屏之上，
 * 可暂停/继续当前音频，"解锁"关闭本界面。
 */
public class LockActivity extends UmengBaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private ImageView ivPlayPause;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; every use below checks
     * it first.
     */
    private MusicPlayerService musicController;
    private ServiceConnection conn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setShowWhenLocked exists only from API 27 (O_MR1), so older versions fall back to the
        // window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        setContentView(R.layout.activity_lock);
        tvTitle = (TextView) findViewById(R.id.tv_lock_title);
        ivPlayPause = (ImageView) findViewById(R.id.iv_lock_play_pause);
        ivPlayPause.setOnClickListener(this);
        findViewById(R.id.tv_lock_unlock).setOnClickListener(this);
        conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast holds only for a MusicController binder; updateView runs here because
                // any earlier call returned early with no service.
                musicController = ((MusicPlayerService.MusicController) service).getService();
                updateView();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                musicController = null;
            }
        };
        // BIND_AUTO_CREATE creates the service if needed; the connection callback comes later, so
        // the views start unfilled.
        bindService(new Intent(this, MusicPlayerService.class), conn, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so bus events reach this screen only while it is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate through the same connection object.
        unbindService(conn);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message msg) {
        // Only messages whose obj equals one of these two strings cause a redraw; putting the
        // constant first keeps a null obj from throwing.
        if ("com.TRS.musicstart".equals(msg.obj) || "com.TRS.stopUpdateUI".equals(msg.obj)) {
            updateView();
        }
    }

    /**
     * Reads the title and playing state from the service on every call; this screen caches
     * neither.
     */
    private void updateView() {
        if (musicController == null) {
            return;
        }
        tvTitle.setText(musicController.getTitle());
        ivPlayPause.setImageResource(musicController.isPlaying() ? R.mipmap.audio_pause : R.mipmap.audio_play);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_lock_play_pause) {
            if (musicController != null) {
                musicController.playPause();
                // Redraws right after the toggle, so the icon changes without waiting for a bus
                // event.
                updateView();
            }
        } else if (v.getId() == R.id.tv_lock_unlock) {
            finish();
        }
    }
}
