/*
 * Base screen class that reports each resume and pause to Umeng analytics and gives subclasses
 * dialog and toast helpers. onCreate builds a gesture detector, and dispatchTouchEvent consults it
 * first, but only after setNeedBackGesture(true); a qualifying right fling then calls
 * onBackPressed. showStartDialog keeps at most one login prompt alive through toLoginDialog, and
 * the field is cleared however the dialog closes.
 */
package com.calbedor.bj.zgjyzs.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.yuedu.MyApp;
import com.calbedor.bj.zgjyzs.activity.UserLoginActivity;
import com.umeng.analytics.MobclickAgent;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Base of the app's screens: Umeng session tracking, the "please log in" dialog, a progress
 * dialog, a centred toast and an optional swipe-right-to-go-back gesture.
 */
public class UmengBaseActivity extends FragmentActivity {
	protected Activity activity;
	/**
	 * Cast of getApplication(), which throws ClassCastException unless the app's Application is a
	 * MyApp.
	 */
	protected MyApp application;
	private boolean needBackGesture = false;
	private GestureDetector backGesture;
	private AlertDialog toLoginDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both fields are set before super.onCreate, so anything run during it already sees them.
		activity = this;
		application = (MyApp) getApplication();
		super.onCreate(savedInstanceState);
		backGesture = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A fling counts as back only if it moves right over 200 px, drifts under 100 px
				// vertically and exceeds 500 px/s. For example, x 40→300 with 30 px drift at 900
				// px/s goes back; the same move with 150 px drift does not.
				if (e1 != null && e2.getX() - e1.getX() > 200
						&& Math.abs(e2.getY() - e1.getY()) < 100 && velocityX > 500) {
					onBackPressed();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/** Turns the swipe-right-to-go-back gesture on or off. */
	public void setNeedBackGesture(boolean needBackGesture) {
		this.needBackGesture = needBackGesture;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When the detector handles the event, it is consumed here and child views never receive
		// it.
		if (needBackGesture && backGesture.onTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** The "not logged in" dialog: confirm opens the login screen. */
	public void showStartDialog(String s) {
		// A second call while the dialog is open does nothing, not even update the text.
		if (toLoginDialog == null) {
			toLoginDialog = new AlertDialog.Builder(activity).create();
			// Clears the field when the dialog closes by the back key or an outside touch, so the
			// next call can build a new one.
			toLoginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (toLoginDialog == dialog) {
						toLoginDialog = null;
					}
				}
			});
			toLoginDialog.show();
			Window window = toLoginDialog.getWindow();
			// The layout replaces the window content only after show(), because AlertDialog
			// installs its own content when it is first shown.
			window.setContentView(R.layout.dialog_delete);
			((TextView) window.findViewById(R.id.tv_groupname)).setText(s);
			window.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toLoginDialog.dismiss();
					toLoginDialog = null;
					startActivity(new Intent(activity, UserLoginActivity.class));
				}
			});
			window.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toLoginDialog.dismiss();
					toLoginDialog = null;
				}
			});
		}
	}

	public SweetAlertDialog showSweetDialogProgress(String title) {
		SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		dialog.setTitleText(title);
		dialog.setCancelable(true);
		dialog.show();
		return dialog;
	}

	public void centerToast(String text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
