/*
 * Hosts the SD wise pages in a ViewPager with tabs, and writes the title it was constructed with
 * into the activity's title bar on every resume.
 */
package com.galdarix.hmisempower.fragment.rso;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.rso.ui.main.SDWisePagerAdapter;

/**
 * The SD wise performance of the dealer picked in RSOSDWisePerformanceReport: the three pages of
 * SDWisePagerAdapter under their tabs.
 */
public class SDWisePerformance extends Fragment {

    String title;

    /**
     * The title is held only in this field and is not put into the arguments. With no no-argument
     * constructor, this fragment has to be created in code with its title.
     */
    public SDWisePerformance(String title) {
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sd_wise_performance, container, false);
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        // The child fragment manager makes the pages belong to this fragment, so they are removed
        // along with it.
        viewPager.setAdapter(new SDWisePagerAdapter(getContext(), getChildFragmentManager()));
        TabLayout tabs = view.findViewById(R.id.tabs);
        // Builds one tab per adapter page from its page titles and keeps the selected tab and the
        // visible page in step.
        tabs.setupWithViewPager(viewPager);
        return view;
    }

    @Override
    public void onResume() {
        // Each resume, including a return through Back, puts this fragment's title back in the
        // title bar.
        super.onResume();
        ((Main2Activity) requireActivity()).tv_title.setText(title);
    }
}
