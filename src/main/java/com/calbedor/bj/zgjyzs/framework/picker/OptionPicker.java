package com.calbedor.bj.zgjyzs.framework.picker;

import android.app.Activity;

/**
 * Picker over a fixed list of option names, with a label shown after the chosen one.
 */
public class OptionPicker {
	protected Activity activity;
	protected String[] options;
	protected String label = "";

	public OptionPicker(Activity activity, String[] options) {
		this.activity = activity;
		this.options = options;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
