/*
 * Shows a two-button tab switch that swaps one of two grid fragments into the fl_weike container.
 * The latest grid is committed first, and the latest button is checked before the listener is
 * attached. After that, every change of checked button replaces the container's content with a
 * freshly created fragment.
 */
package com.calbedor.bj.zgjyzs.fragment.unused;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.BaseFragment;

public class WeiKeFragment extends BaseFragment{

    private RadioGroup rg_weike;
    private RadioButton rb_weike_latest;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root is returned unattached and becomes the
        // fragment's view as is.
        View view = inflater.inflate(R.layout.weike_fragment, null);
        rg_weike = (RadioGroup) view.findViewById(R.id.rg_weike);
        rb_weike_latest = (RadioButton) view.findViewById(R.id.rb_weike_latest);
        initData();
        return view;
    }

    private void initData() {
        getFragmentManager().beginTransaction().replace(R.id.fl_weike, new WeiKeGridLatestFragment()).commit();
        // The button is checked before the listener exists, so this initial check does not fire a
        // second replace on top of the one just committed.
        rb_weike_latest.setChecked(true);
        rg_weike.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_weike_history loads a new latest fragment. Each
                // switch builds a new instance, so the chosen grid fetches its data again.
                if (checkedId == R.id.rb_weike_history) {
                    getFragmentManager().beginTransaction().replace(R.id.fl_weike, new WeiKeGridHistoryFragment()).commit();
                } else {
                    getFragmentManager().beginTransaction().replace(R.id.fl_weike, new WeiKeGridLatestFragment()).commit();
                }
            }
        });
    }

}
