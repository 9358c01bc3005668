/*
 * Hosts two tabs, "Special Day Off" and "Week Off", in a ViewPager2 linked to a TabLayout. The
 * view is wired in onViewCreated, which also hides the host activity's header and menu. Each tab's
 * page is a new SpecialDayOff or WeekOff fragment created by the inner adapter.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;

public class StoreClosingDays extends Fragment {
  Main2Activity main2Activity;
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.isd_store_closed_days1, container, false);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ViewPager2 viewPager2 = (ViewPager2) view.findViewById(R.id.view_pager);
    TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
    // The cast throws ClassCastException if the fragment is hosted by any activity other than
    // Main2Activity.
    main2Activity = (Main2Activity) requireActivity();
    main2Activity.hideHeaderAndMenu();

    viewPager2.setAdapter(new TabAdapter(this));
    // The mediator calls this lambda once per tab. Positions 0 and 1 get labels, and the same
    // black and text_blue colours are reapplied to the whole TabLayout each time.
    new TabLayoutMediator(tabLayout, viewPager2, (tab, pos) -> {
      switch (pos){
        case 0:
          tab.setText("Special Day Off");
          break;
        case 1:
          tab.setText("Week Off");
          break;
      }
        tabLayout.setTabTextColors(getResources().getColor(R.color.black), getResources().getColor(R.color.text_blue));
        tabLayout.setSelectedTabIndicatorColor(this.getResources().getColor(R.color.text_blue));
    }).attach();
  }
  /**
   * getItemCount must stay equal to the number of cases in createFragment and in the tab-label
   * lambda. Any other position throws IllegalArgumentException.
   */
  public class TabAdapter extends FragmentStateAdapter {
    public TabAdapter(StoreClosingDays fragment){
      super(fragment);
    }
    @Override
    public Fragment createFragment(int pos) {
      switch (pos){
        case 0:
          return new SpecialDayOff();
        case 1:
          return new WeekOff();
      }
      //should not reach here
      throw new IllegalArgumentException("Invalid position: "+pos);
    }
    @Override
    public int getItemCount() {
      return 2;
    } } }
