/*
 * Keeps the most recently built instance in a static field so the static showChangeDialog and
 * popupInputMethodWindow can reach it. Each instance registers an Application lifecycle callback.
 * When its own activity is destroyed, the callback clears the static field if it still points to
 * this instance and then unregisters itself. show builds a new bottom, full-width dialog on every
 * call. Send trims the text, rejects empty input, disables the button and submits the
 * emoji-encoded text for topic_id through the comment SDK. Success toasts, dismisses and calls
 * refreshPriority; failure re-enables send and toasts the SDK's message.
 */
package com.calbedor.bj.zgjyzs.view;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.utils.EmojiUtil;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;

/**
 * The comment input. Callers build it with the topic and a listener, then call the static
 * showChangeDialog() and popupInputMethodWindow(), which act on the newest one built. A comment
 * posted through the comment SDK calls the listener's refreshPriority().
 */
public class PingLunDialog {

    public interface PriorityListener {
        void refreshPriority();
    }

    /**
     * Building another instance replaces this field, and from then on the static calls reach the
     * newer one.
     */
    private static PingLunDialog current;
    private final Activity activity;
    private final long topic_id;
    private final PriorityListener listener;
    private Dialog dialog;
    private EditText et_pinglun;

    public PingLunDialog(Activity activity, long topic_id, PriorityListener listener) {
        this.activity = activity;
        this.topic_id = topic_id;
        this.listener = listener;
        current = this;
        // The registration lives on the Application and outlives the activity. Without the cleanup
        // in onActivityDestroyed, the callback and the static field would keep the destroyed
        // activity referenced.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // The callback sees every activity in the app, so it acts only on the one this
                // instance was built with.
                if (a == PingLunDialog.this.activity) {
                    // A newer instance may already have replaced current. Clearing it only while
                    // it is still this instance keeps the newer one reachable.
                    if (current == PingLunDialog.this) {
                        current = null;
                    }
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    public static void showChangeDialog() {
        // Does nothing when no instance exists or when its activity has been destroyed.
        if (current != null) {
            current.show();
        }
    }

    /** Opens the soft keyboard on the input once the dialog is up. */
    public static void popupInputMethodWindow() {
        // Copied to a local so the delayed task uses the instance that was current at call time,
        // even if current changes before the task runs.
        final PingLunDialog d = current;
        // et_pinglun is set only in show, so showChangeDialog must run first; otherwise this call
        // returns without effect.
        if (d == null || d.et_pinglun == null) {
            return;
        }
        // The 200 ms delay gives the dialog window time to come up before focus and the keyboard
        // are requested.
        d.et_pinglun.postDelayed(new Runnable() {
            @Override
            public void run() {
                d.et_pinglun.requestFocus();
                InputMethodManager imm = (InputMethodManager) d.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(d.et_pinglun, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    private void show() {
        // Each call makes a new Dialog and replaces dialog and et_pinglun, so cancel, send and
        // submit act on the newest one.
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_pinglun);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Set after setContentView, this sizing makes the window full width and as tall as its
        // content, anchored to the bottom by the gravity above.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        et_pinglun = (EditText) dialog.findViewById(R.id.et_pinglun);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(v);
            }
        });
        dialog.show();
    }

    private void submit(final View send) {
        String content = et_pinglun.getText().toString().trim();
        // After trimming, input made only of whitespace counts as empty and is never sent.
        if (content.isEmpty()) {
            Toast.makeText(activity, "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled so repeat taps cannot send the comment twice. It is re-enabled only on failure,
        // because success dismisses the dialog.
        send.setEnabled(false);
        CyanSdk.getInstance(activity).submitComment(topic_id, EmojiUtil.encode(content), 0, "", 0, 0, "",
                new CyanRequestListener<SubmitResp>() {
                    @Override
                    public void onRequestSucceeded(SubmitResp data) {
                        Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
                        // The dialog is dismissed before refreshPriority runs, so the listener
                        // works with the dialog already closed.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.refreshPriority();
                        }
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                        send.setEnabled(true);
                        Toast.makeText(activity, "评论失败 " + e.error_msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
