/*
 * Last welcome page: its view has one clickable element that opens MainActivity and finishes the
 * hosting activity.
 */
package com.calbedor.bj.zgjyzs.fragment.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.activity.MainActivity;

/**
 * 引导页面4
 */
public class Fragment4 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.welcome_fragment4, container, false);
        view.findViewById(R.id.click_to_main_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                // Finishing the host after starting MainActivity removes it from the back stack,
                // so Back from MainActivity does not return to this page.
                getActivity().finish();
            }
        });
        return view;
    }
}
