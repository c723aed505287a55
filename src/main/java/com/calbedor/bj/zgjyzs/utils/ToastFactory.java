package com.calbedor.bj.zgjyzs.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes the app's short toasts; the caller shows them.
 */
public class ToastFactory {

	public static Toast getToast(Context context, String msg) {
		return Toast.makeText(context, msg, Toast.LENGTH_SHORT);
	}
}
