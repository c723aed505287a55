package com.calbedor.bj.zgjyzs.netstate;

import android.content.Context;

import com.calbedor.bj.zgjyzs.utils.NetUtil;

/**
 * Whether a network connection is there, and of which kind.
 */
public class NetWorkUtil {
	public enum NetType {
		wifi, mobile, none
	}

	public static boolean isNetworkAvailable(Context context) {
		return NetUtil.getNetworkState(context) != NetUtil.NETWORK_NONE;
	}
}
