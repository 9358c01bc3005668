/*
 * Builds a tabbed screen in which each tab title is a key of hashTE_APIs, and the page under that
 * tab is a TrainingEffectivenessUserWiseListFragment built with that key's value. The map is
 * passed in through the constructor, written out in onSaveInstanceState, and read back in
 * onViewCreated when the framework re-creates the fragment. onViewCreated hides the activity
 * header, binds views, runs loadData to build the tabs on the UI thread, and shows today's date.
 * getApiData1TrainingClicks resets the click data, posts to a web method, and rebuilds the tabs
 * once the response is parsed.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.winit.adapters.TrainingResultAdapter;
import com.galdarix.hmisempower.winit.dataobject.TrainingClickDo;
import com.galdarix.hmisempower.winit.dataobject.TrainingClickSub;
import com.galdarix.hmisempower.winit.listeners.OnSelectedOptionListener;
import com.galdarix.hmisempower.winit.utilities.CustomizedTabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TrainigEffectivenessScoreUserWiseFragment extends BaseFragment implements OnSelectedOptionListener {

    Main2Activity main2Activity;
    CustomizedTabLayout tabLayout;
    ViewPager2 viewpager1;
    CustomizedPageAdapterNew customizedPageAdapter1;

    /**
     * Updated by the tab listener and used as the page to open when the pager adapter is created.
     */
    int tab_selected_pos = 0;
    ArrayList<String> arrTabNames = new ArrayList<>();

    ProgressDialog progressDialog;
    TextView tvTodayPJPDate;
    RecyclerView rvTrainingList;
    TrainingResultAdapter trainingResultAdapter;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Tab title to the value handed to that tab's page fragment; it stays empty when the no-arg
     * constructor is used and nothing was saved.
     */
    HashMap<String, String> hashTE_APIs = new HashMap<>();

    TrainingClickDo trainingClickDo = new TrainingClickDo();
    UserWiseTrainigFragment userWiseTrainigFragment;
    HashMap<String, ArrayList<TrainingClickSub>> hashTrainingSubs = new HashMap<>();
    public ArrayList<TrainingClickSub> trainingClickSubs;

    @Nullable
    @Override
    public View provideYourFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_training_scores_user_wise_new, parent, false);
    }

    /**
     * The framework needs a public no-arg constructor to recreate the fragment. When recreated
     * this way, hashTE_APIs comes back from the saved state.
     */
    public TrainigEffectivenessScoreUserWiseFragment() {
    }

    /**
     * Keeps the caller's map by reference as the source of every tab and page.
     */
    public TrainigEffectivenessScoreUserWiseFragment(HashMap<String, String> hashTE_APIs) {
        this.hashTE_APIs = hashTE_APIs;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        // A saved map replaces whatever the constructor set, so a re-created fragment shows the
        // same tabs as before.
        if (savedInstanceState != null && savedInstanceState.containsKey("hashTE_APIs")) {
            hashTE_APIs = (HashMap<String, String>) savedInstanceState.getSerializable("hashTE_APIs");
        }

        initControls(view);
        // Builds the tabs before the date is written; both steps need the views bound by
        // initControls.
        loadData();

        Calendar todayDate = Calendar.getInstance();
        // Formats as a two-digit day, an abbreviated month and a four-digit year, with the month
        // name in the device locale.
        SimpleDateFormat dateFmt = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        String strToDaysDate = dateFmt.format(todayDate.getTime());
        tvTodayPJPDate.setText(strToDaysDate);
    }

    private void initControls(View view){
        tabLayout = (CustomizedTabLayout) view.findViewById(R.id.tabLayout);
        viewpager1 = (ViewPager2) view.findViewById(R.id.viewpager1);
        tvTodayPJPDate = (TextView) view.findViewById(R.id.tvTodayPJPDate);
    }

    /**
     * Dismisses any earlier dialog first so repeated calls do not stack them. The worker thread
     * only posts back, so setAdapter always runs on the main thread.
     */
    private void loadData(){
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();

        synchronized ("Options"){
            new Thread(new Runnable() {
                public void run() {

                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setAdapter();

                            if(progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    private void setAdapter(){
        arrTabNames = new ArrayList<>();
        // HashMap iteration order is unspecified, so the tab order need not match the order in
        // which entries were added.
        for (Map.Entry<String, String> entry : hashTE_APIs.entrySet()) {
            arrTabNames.add(entry.getKey());
        }

        // Creates the adapter only once per view; onDestroyView clears it so a new view gets a
        // fresh one.
        if(customizedPageAdapter1 == null) {
            customizedPageAdapter1 = new CustomizedPageAdapterNew(requireActivity(),arrTabNames,requireContext());
            viewpager1.setAdapter(customizedPageAdapter1);
            viewpager1.setCurrentItem(tab_selected_pos,true);
        }

        // Tab count follows the adapter, and each tab's text is the arrTabNames entry at the same
        // position.
        new TabLayoutMediator(tabLayout, viewpager1,
                (tab, position) -> tab.setText(arrTabNames.get(position))
        ).attach();

        tabLayout.setTabTextColors(getResources().getColor(R.color.popUp_back),getResources().getColor(R.color.app_color));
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
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the map as a Serializable HashMap so onViewCreated can restore it after
        // re-creation.
        outState.putSerializable("hashTE_APIs", hashTE_APIs);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the next view build a new adapter, because the old one is bound to the destroyed
        // view's lifecycle.
        if(customizedPageAdapter1 != null){
            customizedPageAdapter1 = null;
        }
    }

    public class CustomizedPageAdapterNew extends FragmentStateAdapter {

        public ArrayList<String> arrTabTiltles = new ArrayList<>();
        Context context;

        public CustomizedPageAdapterNew(FragmentActivity activity, ArrayList<String> arrTabTiltles,Context context) {
            // Hosts the pages in this fragment's child fragment manager and ties them to the view
            // lifecycle, so the pages are removed with this view. getViewLifecycleOwner requires a
            // live view, which holds because setAdapter runs after onViewCreated.
            super(TrainigEffectivenessScoreUserWiseFragment.this.getChildFragmentManager(),
                    TrainigEffectivenessScoreUserWiseFragment.this.getViewLifecycleOwner().getLifecycle());
            this.arrTabTiltles = arrTabTiltles;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            if(arrTabTiltles != null && arrTabTiltles.size() > 0){
                return arrTabTiltles.size();
            }
            else{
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
         * Replaces the titles and notifies the pager; the activity argument is not read.
         */
        public void refresh(FragmentActivity fragment,ArrayList<String> arrTabTiltles1) {
            arrTabTiltles = arrTabTiltles1;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Maps position to title and title to map value. For example, if the title at position
            // 1 is "SOC", that page is created with hashTE_APIs.get("SOC").
            return new TrainingEffectivenessUserWiseListFragment(hashTE_APIs.get(arrTabTiltles.get(position)));
        }
    }

    @Override
    public void onOptionSelected() {
        // Opens TrainingResultUserWiseFragment with no arguments in the activity's R.id.frame
        // container, kept on the back stack.
        TrainingResultUserWiseFragment targetFragment = new TrainingResultUserWiseFragment();
        FragmentTransaction fragmentTransaction = main2Activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame, targetFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void getApiData1TrainingClicks() {
        // Clears the earlier click data before the request so nothing from a previous load
        // remains.
        trainingClickDo = new TrainingClickDo();
        trainingClickSubs = new ArrayList<>();
        hashTrainingSubs = new HashMap<>();

        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...",
                "PLEASE WAIT...", false, false);
        // below statement is used to initialize the android networking.
        AndroidNetworking.initialize(getActivity());
        // inside the below method we are posting to the url
        // and reading the response as a string.
        String url = "https://intranet.example/HMISEmpower/WebMethods/AppWebService.asmx/GetDashboardBySOCUserTrainingClick";
        AndroidNetworking.post(url).setTag("Test")
                .setPriority(Priority.LOW)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        if(response != null){
                            Gson gson = new Gson();
                            // The parsed object replaces trainingClickDo, but the tabs are rebuilt
                            // from hashTE_APIs, not from this response.
                            trainingClickDo = gson.fromJson(response, TrainingClickDo.class);
                            setAdapter();
                            loading.dismiss();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        // Shows the shared server-error dialog and closes the loading dialog if it
                        // is still showing.
                        DialogUtil.showServerError();
                        if(loading != null && loading.isShowing()){
                            loading.dismiss();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
