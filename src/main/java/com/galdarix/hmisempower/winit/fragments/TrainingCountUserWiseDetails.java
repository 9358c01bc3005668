/*
 * Shows a target and achievement summary for one training entry and lists its per-user rows,
 * fetched from the web service for the current year and month. onViewCreated reads a
 * TrainingClickSub from the arguments, fills the summary labels, shows a blocking progress dialog
 * and starts a thread that sends the GET request. The response is parsed with Gson on the UI
 * thread into trainingResults, and the date label is set from the first row. loadData then fills
 * the tab names on another thread and returns to the UI thread to bind the RecyclerView adapter.
 * Row taps come back through onOptionSelected, which swaps the activity's content frame for a
 * participation fragment and keeps this one on the back stack.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.winit.adapters.TrainingCountUserWiseDetailsAdapter;
import com.galdarix.hmisempower.winit.adapters.TrainingResultAdapter;
import com.galdarix.hmisempower.winit.adapters.TrainingResultCategoryAdapter;
import com.galdarix.hmisempower.winit.dataobject.TrainingClickSub;
import com.galdarix.hmisempower.winit.dataobject.TrainingResultDO;
import com.galdarix.hmisempower.winit.dataobject.TrainingResultSubDO;
import com.galdarix.hmisempower.winit.dataobject.TrainingResultsDO;
import com.galdarix.hmisempower.winit.listeners.OnSelectedOptionListener;
import com.galdarix.hmisempower.winit.listeners.OnSelectedTrainingResultListener;
import com.galdarix.hmisempower.winit.utilities.CustomizedTabLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class TrainingCountUserWiseDetails extends BaseFragment implements OnSelectedOptionListener, OnSelectedTrainingResultListener {

    CustomizedPageAdapterNew customizedPageAdapter1;
    UserWiseTrainigFragment userWiseTrainingFragment;
    ViewPager2 viewpager1;

    /**
     * Index of the last page chosen in the tab bar, reapplied when setAdapter creates the pager
     * adapter.
     */
    int tab_selected_pos = 0;
    CustomizedTabLayout tabLayout;
    ArrayList<String> arrTabNames = new ArrayList<>();
    ArrayList<TrainingResultsDO> trainingResultsDO;
    /**
     * Holds at most one parsed response: it is recreated empty before each request and gets one
     * element only when that response has rows.
     */
    public ArrayList<TrainingResultDO> trainingResults;
    TextView tvTarget, tvAch, tvAchPerc, tvDate;
    RecyclerView rvCategoryList;

    TrainingResultAdapter trainingResultAdapter;
    TrainingResultCategoryAdapter trainingResultCategoryAdapter;
    RecyclerView.LayoutManager layoutManager;

    TrainingCountUserWiseDetailsAdapter trainingCountUserWiseDetailsAdapter;

    ProgressDialog progressDialog, loading;

    TrainingResultDO trainingResultArrDo;

    public ArrayList<TrainingResultSubDO> trainingResultSubDOS;

    Main2Activity main2Activity;

    TrainingClickSub trainingClickSubDo = new TrainingClickSub();

    /**
     * The value stored here is overwritten in onViewCreated by the copy taken from the arguments.
     */
    public TrainingCountUserWiseDetails(TrainingClickSub trainingClickSub) {
        this.trainingClickSubDo = trainingClickSub;
    }

    public TrainingCountUserWiseDetails() {
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_training_count_details_new, parent, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        main2Activity = (Main2Activity) requireActivity();
        // This cast requires the fragment to be hosted by Main2Activity, or it throws
        // ClassCastException.
        main2Activity.hideHeaderAndMenu();

        initControls(rootView);

        Bundle bundle = this.getArguments();
        // Arguments must be set before the view is created, and the value under the key
        // TrainingClickSub replaces whatever the constructor stored. A missing key leaves the
        // labels unset, but the request still reads trainingClickSubDo later.
        trainingClickSubDo = (TrainingClickSub) bundle.getSerializable("TrainingClickSub");
        if (trainingClickSubDo != null) {
            tvTarget.setText(trainingClickSubDo.target);
            tvAch.setText(trainingClickSubDo.achievement);
            tvAchPerc.setText(trainingClickSubDo.achievementPer);
        }

        // The dialog cannot be cancelled by the user. It is closed in loadData after a response,
        // or in onError.
        loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                getApiData1();
            }
        });
        th.start();
    }

    private void initControls(View rootView) {
        tabLayout = rootView.findViewById(R.id.tabLayout);
        viewpager1 = rootView.findViewById(R.id.viewpager1);
        tvTarget = rootView.findViewById(R.id.tvTarget);
        tvAch = rootView.findViewById(R.id.tvAch);
        tvAchPerc = rootView.findViewById(R.id.tvAchPerc);
        tvDate = rootView.findViewById(R.id.tvDate);
        rvCategoryList = rootView.findViewById(R.id.rvCategoryList);

    }

    private void getApiData1() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so in March get returns 2 and the request sends
        // Month=3.
        int mMonth = cal.get(Calendar.MONTH) + 1;

        trainingResultsDO = new ArrayList<>();
        trainingResults = new ArrayList<>();
        trainingResultArrDo = new TrainingResultDO();

        // The networking library needs a context before the first request, so it is initialised on
        // each call.
        AndroidNetworking.initialize(getActivity());

        // Built only for the log line. The request below builds the same URL inline: the path
        // segment is the method name in aPI, with the user id from preferences, DealerId fixed at
        // 0, the current year and month, and TEUserId taken from code.
        String url1 = "https://inet.portal.example/Empower/WebMethods/AppWebService.asmx/" + trainingClickSubDo.aPI + "?UserId=" + UserPref.getUserPref().getUserId() + "&DealerId=" + 0 + "&Year=" + cal.get(Calendar.YEAR) + "&Month=" + mMonth + "&TEUserId=" + trainingClickSubDo.code;
        Log.e(trainingClickSubDo.aPI, "REQUEST: " + url1);

        AndroidNetworking.get("https://inet.portal.example/Empower/WebMethods/AppWebService.asmx/" + trainingClickSubDo.aPI + "?UserId=" + UserPref.getUserPref().getUserId() + "&DealerId=" + 0 + "&Year=" + cal.get(Calendar.YEAR) + "&Month=" + mMonth + "&TEUserId=" + trainingClickSubDo.code)
                .setTag("Test")
                .setPriority(Priority.LOW)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        FragmentActivity activity = getActivity();
                        // The response can arrive after the fragment is detached. In that case
                        // getActivity returns null and the result is dropped, so the dialog stays
                        // as it is.
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Gson gson = new Gson();
                                // Gson parses on the UI thread because the labels and lists below
                                // are touched there. An empty body yields null, which the guard
                                // below handles.
                                trainingResultArrDo = gson.fromJson(response, TrainingResultDO.class);

                                // Only a response with at least one row is kept, so
                                // trainingResults stays empty otherwise and setAdapterNew binds an
                                // empty list.
                                if (trainingResultArrDo != null && trainingResultArrDo.trainingResultSubs != null && trainingResultArrDo.trainingResultSubs.size() > 0) {
                                    trainingResultSubDOS = trainingResultArrDo.trainingResultSubs;
                                    trainingResults.add(trainingResultArrDo);
                                    // The header date is taken from the first row only. For
                                    // example, rows dated in order show the date of row 0.
                                    tvDate.setText(trainingResultArrDo.trainingResultSubs.get(0).date);
                                }
                                // This is called on both branches, so the loading dialog is
                                // dismissed even when the response has no rows.
                                loadData();
                            }
                        });

                    }

                    @Override
                    public void onError(ANError error) {
                        // The error path never reaches loadData, so the list is never bound and
                        // the previous adapter, if any, stays.
                        DialogUtil.showServerError();
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                    }
                });
    }

    private void loadData() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }

        synchronized ("Options") {

            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {

                    // The tab names are rebuilt from scratch on each call in the order All, SOC,
                    // RSO, ISD. Page position n in the pager maps to arrTabNames.get(n).
                    arrTabNames = new ArrayList<>();
                    arrTabNames.add("All");
                    arrTabNames.add("SOC");
                    arrTabNames.add("RSO");
                    arrTabNames.add("ISD");


                    // requireActivity throws IllegalStateException if the fragment was detached
                    // before this thread ran.
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setAdapterNew();

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });

                }
            });
            th.start();
        }
    }

    private void setAdapterNew() {
        // Only the first parsed response is shown. Its rows, or an empty list, go to the adapter
        // together with this fragment as the click listener.
        if (trainingResults != null && trainingResults.size() > 0 && trainingResults.get(0).trainingResultSubs != null) {

            trainingCountUserWiseDetailsAdapter = new TrainingCountUserWiseDetailsAdapter(requireContext(), this, trainingResults.get(0).trainingResultSubs);
        } else {

            trainingCountUserWiseDetailsAdapter = new TrainingCountUserWiseDetailsAdapter(requireContext(), this, new ArrayList<TrainingResultSubDO>());
        }

        layoutManager = new LinearLayoutManager(requireContext());
        rvCategoryList.setLayoutManager(layoutManager);
        // setHasFixedSize tells RecyclerView that item changes do not alter its own size, so it
        // can skip re-measuring.
        rvCategoryList.setHasFixedSize(true);

        rvCategoryList.setAdapter(trainingCountUserWiseDetailsAdapter);

    }

    private void setAdapter() {
        // The pager adapter is created once per view, and onDestroyView clears it so the next view
        // gets a fresh one. The page selected before is restored from tab_selected_pos.
        if (customizedPageAdapter1 == null) {

            customizedPageAdapter1 = new CustomizedPageAdapterNew(requireActivity(), arrTabNames, requireContext());
            viewpager1.setSaveFromParentEnabled(false);
            viewpager1.setAdapter(customizedPageAdapter1);
            viewpager1.setCurrentItem(tab_selected_pos, true);
        }

        // The mediator asks for a title for each page position, so arrTabNames must already hold
        // at least as many entries as the adapter reports.
        new TabLayoutMediator(tabLayout, viewpager1,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        tab.setText(arrTabNames.get(position));
                    }
                }).attach();

        tabLayout.setTabTextColors(getResources().getColor(R.color.popUp_back), getResources().getColor(R.color.app_color));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.app_color));


        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The position is recorded so that a recreated pager reopens on the same tab.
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
        if (customizedPageAdapter1 != null) {

            // Dropping the reference makes setAdapter build a new adapter bound to the new
            // ViewPager2.
            customizedPageAdapter1 = null;
        }

    }

    @Override
    public void onOptionSelected() {

        // Opens the participation screen with no row data. The transaction goes on the back stack,
        // so Back returns here.
        TrainingUserParticipatedFragment trainingUserParticipatedFragment = new TrainingUserParticipatedFragment();

        FragmentManager fragmentManager = main2Activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction4 = fragmentManager.beginTransaction();


        fragmentTransaction4.replace(R.id.frame, trainingUserParticipatedFragment);
        fragmentTransaction4.addToBackStack(null);
        fragmentTransaction4.commit();
    }

    @Override
    public void onOptionSelected(TrainingResultSubDO trsdo) {

        // The row is passed both to the constructor and as a Serializable argument under
        // TrainingResultSubDO. Arguments are restored when the system recreates the fragment, but
        // constructor fields are not.
        TrainingUserParticipatedFragment trainingUserParticipatedFragment = new TrainingUserParticipatedFragment(trsdo);

        Bundle args = new Bundle();
        args.putSerializable("TrainingResultSubDO", trsdo);
        trainingUserParticipatedFragment.setArguments(args);

        FragmentManager fragmentManager = main2Activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction4 = fragmentManager.beginTransaction();


        fragmentTransaction4.replace(R.id.frame, trainingUserParticipatedFragment);
        fragmentTransaction4.addToBackStack(null);
        fragmentTransaction4.commit();

    }

    /**
     * Pager adapter whose page count follows the tab title list. It is created against the
     * activity, so its pages belong to the activity's fragment manager.
     */
    public class CustomizedPageAdapterNew extends FragmentStateAdapter {
        public ArrayList<String> arrTabTiltles = new ArrayList<>();
        Context context;

        public CustomizedPageAdapterNew(@NonNull FragmentActivity fragment, ArrayList<String> arrTabTiltles, Context parentContext) {
            super(fragment);
            this.arrTabTiltles = arrTabTiltles;
            this.context = parentContext;
        }

        @Override
        public int getItemCount() {
            // A null or empty title list gives zero pages. For example, the four default titles
            // give four pages.
            if (arrTabTiltles != null && arrTabTiltles.size() > 0) {
                return arrTabTiltles.size();
            } else {
                return 0;
            }

        }

        @Override
        public long getItemId(int position) {
            // The default ids are the page positions, so pages are matched by index.
            return super.getItemId(position);
        }

        @Override
        public boolean containsItem(long itemId) {
            return super.containsItem(itemId);
        }

        /**
         * Replaces the title list and reloads every page. The activity argument is not read.
         */
        public void refresh(FragmentActivity fragment, ArrayList<String> arrTabTiltles) {
            this.arrTabTiltles = arrTabTiltles;
            this.notifyDataSetChanged();
        }


        @NonNull
        @Override
        public Fragment createFragment(int position) {

            return null;


        }

    }


}
