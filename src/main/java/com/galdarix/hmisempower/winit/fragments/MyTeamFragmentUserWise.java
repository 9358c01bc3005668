/*
 * Shows a tab strip with the tabs "All", "SOC", "RSO" and "ISD" over a ViewPager2 in which every
 * page is a new MyTeamUserWiseListFragment. loadData shows "Please wait", builds the tab names on
 * a worker thread, then on the UI thread calls setAdapter and closes the dialog. setAdapter
 * creates the page adapter once per view, attaches a TabLayoutMediator that labels tabs from
 * arrTabNames, and records the selected tab in tab_selected_pos. onDestroyView clears the adapter
 * so the next view gets a new one.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.adapters.TrainingResultAdapter;
import com.galdarix.hmisempower.winit.listeners.OnSelectedOptionListener;
import com.galdarix.hmisempower.winit.utilities.CustomizedTabLayout;

import java.util.ArrayList;

public class MyTeamFragmentUserWise extends BaseFragment implements OnSelectedOptionListener {
    Main2Activity main2Activity;
    ProgressDialog progressDialog;
    RecyclerView rvTrainingList;
    RecyclerView.LayoutManager layoutManager;
    TrainingResultAdapter trainingResultAdapter;
    CustomizedTabLayout tabLayout;
    ViewPager2 viewpager1;
    int tab_selected_pos = 0;
    CustomizedPageAdapterNew customizedPageAdapter1;
    ArrayList<String> arrTabNames = new ArrayList<>();
    UserWiseTrainigFragment userWiseTrainingFragment;

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_team_user_wise_new, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();

        initControls(view);
        loadData();
    }

    private void initControls(View view) {
        tabLayout = view.findViewById(R.id.tabLayout);
        viewpager1 = view.findViewById(R.id.viewpager1);
    }

    @Override
    public void onOptionSelected() {

    }

    private void loadData() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // This is the same interned "Options" lock that the other fragments use, held only while
        // the thread starts.
        synchronized ("Options") {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The list is replaced on the worker thread and read only after runOnUiThread
                    // hands control to the UI thread.
                    arrTabNames = new ArrayList<>();
                    arrTabNames.add("All");
                    arrTabNames.add("SOC");
                    arrTabNames.add("RSO");
                    arrTabNames.add("ISD");
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setAdapter();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    private void setAdapter() {
        // The null check keeps one adapter for each view; onDestroyView resets it, so a recreated
        // view gets a new adapter bound to the new view lifecycle.
        if (customizedPageAdapter1 == null) {
            customizedPageAdapter1 = new CustomizedPageAdapterNew(requireActivity(), arrTabNames, requireContext());
            // The pager is left out of the view-state saving and restoring that its parent does.
            viewpager1.setSaveFromParentEnabled(false);
            viewpager1.setAdapter(customizedPageAdapter1);
            // tab_selected_pos lives in the fragment, not the view, so a recreated view reopens on
            // the last selected tab; for example, after picking "RSO" it reopens at page 2.
            viewpager1.setCurrentItem(tab_selected_pos, true);
        }
        // The mediator takes the tab count from the adapter and the tab text from arrTabNames by
        // position, so position 1 shows "SOC".
        new TabLayoutMediator(tabLayout, viewpager1, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {

                tab.setText(arrTabNames.get(position));
            }
        }).attach();
        // Unselected tabs use popUp_back and the selected tab uses app_color, the same colour as
        // the indicator.
        tabLayout.setTabTextColors(getResources().getColor(R.color.popUp_back), getResources().getColor(R.color.app_color));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.app_color));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab_selected_pos = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this reset, setAdapter would skip its null branch on a recreated view, and the
        // new ViewPager2 would get no adapter.
        if (customizedPageAdapter1 != null) {
            customizedPageAdapter1 = null;
        }
    }

    /**
     * Supplies one page per title; the titles set only the count, since no page depends on its
     * position or title.
     */
    public class CustomizedPageAdapterNew extends FragmentStateAdapter {
        public ArrayList<String> arrTabTiltles = new ArrayList<>();
        Context context;

        /**
         * Built on this fragment, so the pages are managed by its child fragment manager and its
         * view lifecycle, not the activity's.
         */
        public CustomizedPageAdapterNew(@NonNull FragmentActivity fragmentManager, ArrayList<String> listTabTitles, Context context) {
            super(MyTeamFragmentUserWise.this.getChildFragmentManager(), MyTeamFragmentUserWise.this.getViewLifecycleOwner().getLifecycle());
            this.arrTabTiltles = listTabTitles;
            this.context = context;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {

            // Every position gets a new MyTeamUserWiseListFragment with no arguments, so all four
            // tabs show the same kind of page.
            MyTeamUserWiseListFragment fragment = new MyTeamUserWiseListFragment();

            return fragment;
        }

        @Override
        public int getItemCount() {
            // A null or empty title list gives zero pages, so the mediator creates no tabs.
            if (arrTabTiltles != null && arrTabTiltles.size() > 0) {
                return arrTabTiltles.size();
            } else {
                return 0;
            }
        }


        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public boolean containsItem(long itemId) {
            return super.containsItem(itemId);
        }

        /**
         * Swapping the list changes the page count after notifyDataSetChanged, but the mediator
         * still reads tab texts from the outer arrTabNames.
         */
        public void refresh(FragmentActivity fragmentManager, ArrayList<String> arrTabTitles) {
            this.arrTabTiltles = arrTabTitles;
            notifyDataSetChanged();
        }
    }
}
