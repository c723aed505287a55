/*
 * Hosts a five-page reading section: a scrollable TabLayout above a ViewPager whose page fragments
 * are built in onActivityCreated. onCreateView inflates the layout and looks up both widgets
 * through getwidget, so they exist before onActivityCreated wires the adapter, tabs and listeners.
 * The "is_request_zhiku" flag in the "zhiku" preferences is set true only when the view is
 * created, and onPause sets it false again. Hide and show events are reported to Umeng as page end
 * and page start.
 */
package com.calbedor.bj.zgjyzs.yuedu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.yuedu.adapter.HLCZ_YueDu_ViewPager_Adater;
import com.calbedor.bj.zgjyzs.yuedu.fragment.HLCZ_YueDu_Consult_Fragment;
import com.calbedor.bj.zgjyzs.yuedu.fragment.HLCZ_YueDu_Decision_Fragment;
import com.calbedor.bj.zgjyzs.yuedu.fragment.HLCZ_YueDu_Home_Fragment;
import com.calbedor.bj.zgjyzs.yuedu.fragment.HLCZ_YueDu_Reform_Fragment;
import com.calbedor.bj.zgjyzs.yuedu.fragment.HLCZ_YueDu_Train_Fragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HLCZ_YueDu_Fragment extends Fragment {
    private View view;

    private ViewPager hlcz_yuedu_fragment_viewpager;
    private TabLayout hlcz_yudu_fragment_tablayout;
    /**
     * Public fields hold the current page instances; each call to addfragmentTolist replaces them
     * with new ones.
     */
    public HLCZ_YueDu_Home_Fragment home_fragment;
    public HLCZ_YueDu_Reform_Fragment reform_fragment;
    public HLCZ_YueDu_Decision_Fragment decision_fragment;
    public HLCZ_YueDu_Train_Fragment train_fragment;
    public HLCZ_YueDu_Consult_Fragment consult_fragment;
    HLCZ_YueDu_ViewPager_Adater adapter;
    /**
     * Both lists go to the adapter together, and are cleared and refilled rather than appended, so
     * a repeated onActivityCreated still leaves five entries in each.
     */
    ArrayList<Fragment> frag_list = new ArrayList<Fragment>();
    ArrayList<String> tabtitle = new ArrayList<String>();

    public static boolean debug = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.hlcz_yuedu_fragment, container, false);
        // The flag is set true only here. A pause followed by a resume that does not recreate the
        // view leaves it false.
        SharedPreferences encode = getActivity().getSharedPreferences("zhiku", getActivity().MODE_PRIVATE);
        SharedPreferences.Editor edit = encode.edit();
        edit.putBoolean("is_request_zhiku", true);
        edit.commit();
        // This must come after the inflate above, since getwidget searches the inflated view.
        getwidget();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pages are built first so that frag_list.size() is already 5 when the adapter and the
        // offscreen limit read it.
        addfragmentTolist();
        hlcz_yudu_fragment_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        hlcz_yudu_fragment_tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.hlcz_yudu_zhiku_white));
        addtitle();
        // The child fragment manager is used because the pages are nested inside this fragment.
        adapter = new HLCZ_YueDu_ViewPager_Adater(getChildFragmentManager(), frag_list,tabtitle);
        hlcz_yuedu_fragment_viewpager.setAdapter(adapter);
        // The pages load once and keep their views, so all five stay alive.
        hlcz_yuedu_fragment_viewpager.setOffscreenPageLimit(frag_list.size());
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the tab text
        // shown is whatever the adapter reports for each position.
        hlcz_yudu_fragment_tablayout.setupWithViewPager(hlcz_yuedu_fragment_viewpager);
        // Swiping moves the tab indicator here, and the tab listener below moves the pager when a
        // tab is tapped, keeping the two in step both ways.
        hlcz_yuedu_fragment_viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(hlcz_yudu_fragment_tablayout));
        hlcz_yudu_fragment_tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                hlcz_yuedu_fragment_viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void addtitle() {
        // Clearing first keeps the title list at five entries if this runs again.
        tabtitle.clear();
        hlcz_yudu_fragment_tablayout.addTab(hlcz_yudu_fragment_tablayout.newTab().setText("首页"));
        hlcz_yudu_fragment_tablayout.addTab(hlcz_yudu_fragment_tablayout.newTab().setText("改革情报"));
        hlcz_yudu_fragment_tablayout.addTab(hlcz_yudu_fragment_tablayout.newTab().setText("决策参考"));
        hlcz_yudu_fragment_tablayout.addTab(hlcz_yudu_fragment_tablayout.newTab().setText("扩展服务"));
        hlcz_yudu_fragment_tablayout.addTab(hlcz_yudu_fragment_tablayout.newTab().setText("关于智库"));
        // Titles pair with frag_list by index, so position 3 holds consult_fragment and position 4
        // holds train_fragment.
        tabtitle.add("首页");
        tabtitle.add("改革情报");
        tabtitle.add("决策参考");
        tabtitle.add("更多服务");
        tabtitle.add("关于智库");
    }

    private void addfragmentTolist() {
        frag_list.clear();
        home_fragment = new HLCZ_YueDu_Home_Fragment();
        reform_fragment = new HLCZ_YueDu_Reform_Fragment();
        decision_fragment = new HLCZ_YueDu_Decision_Fragment();
        train_fragment = new HLCZ_YueDu_Train_Fragment();
        consult_fragment = new HLCZ_YueDu_Consult_Fragment();
        frag_list.add(home_fragment);
        frag_list.add(reform_fragment);
        frag_list.add(decision_fragment);
        frag_list.add(consult_fragment);
        frag_list.add(train_fragment);
    }

    public void getwidget() {
        hlcz_yudu_fragment_tablayout = (TabLayout) view.findViewById(R.id.hlcz_yudu_fragment_tablayout);
        hlcz_yuedu_fragment_viewpager = (ViewPager) view.findViewById(R.id.hlcz_yuedu_fragment_viewpager);
    }

    /**
     * position is a pager index from 0 to 4 in frag_list order. The pager field is null until
     * onCreateView has run getwidget.
     */
    public void setviewpagertitle(int position) {
        hlcz_yuedu_fragment_viewpager.setCurrentItem(position);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This resets the flag set in onCreateView, so it stays false until a new view is created.
        SharedPreferences encode = getActivity().getSharedPreferences("zhiku", getActivity().MODE_PRIVATE);
        SharedPreferences.Editor edit = encode.edit();
        edit.putBoolean("is_request_zhiku", false);
        edit.commit();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            MobclickAgent.onPageEnd(getClass().getName());
        }else{
            MobclickAgent.onPageStart(getClass().getName());
        }
    }
}
