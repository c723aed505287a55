package com.calbedor.bj.zgjyzs.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments: {@link #activity} is the hosting screen, set when attached.
 */
public class BaseFragment extends Fragment {
	protected UmengBaseActivity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (UmengBaseActivity) activity;
	}
}
