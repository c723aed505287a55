/*
 * Shows the second welcome page by inflating welcome_fragment2. attachToRoot is false because the
 * fragment manager adds the returned view to its container.
 */
package com.calbedor.bj.zgjyzs.fragment.welcome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.bj.zgjyzs.R;

/**
 * 引导页面2
 */
public class Fragment2 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.welcome_fragment2, container, false);
    }
}
