/*
 * Shows one user's training results. The selected `TrainingClickSub` is read from the arguments
 * and fills the name, code, attempt, passed and score views. `loadData` shows a non-cancelable
 * dialog, then a background thread fills the tab names and calls `getApiData1`. That request
 * targets the web method named by the object's `aPI` field, with `TEUserId` set to its `code`. The
 * response is parsed into `TrainingResultsDO`, and the first result's `trainingResultSubs` are
 * shown in the category `RecyclerView` on the UI thread. The dialog is closed after a parse
 * failure, after display, on a request error, and in `onDestroyView`.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
import com.google.gson.JsonParseException;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.winit.adapters.TrainingResultAdapter;
import com.galdarix.hmisempower.winit.adapters.TrainingResultCategoryAdapter;
import com.galdarix.hmisempower.winit.dataobject.TrainingClickSub;
import com.galdarix.hmisempower.winit.dataobject.TrainingResultDO;
import com.galdarix.hmisempower.winit.dataobject.TrainingResultSubDO;
import com.galdarix.hmisempower.winit.dataobject.TrainingResultsDO;
import com.galdarix.hmisempower.winit.listeners.OnSelectedOptionListener;
import com.galdarix.hmisempower.winit.utilities.CustomizedTabLayout;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Supplies its layout through `provideYourFragmentView` rather than `onCreateView`, and implements
 * `OnSelectedOptionListener`.
 */
public class TrainingResultUserWiseFragment extends BaseFragment implements OnSelectedOptionListener {


    /**
     * Value views filled from the selected `TrainingClickSub` in `onViewCreated`.
     */
    public TextView tvpassedValue,tvAttemptValue,tvScorePercValue;
    ViewPager2 viewpager1;
    TextView tvDate,tvName,tvCode;
    TextView tvAttemptheader,tvPassedHeader;
    TextView tvScorePercHeader;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Index of the last selected tab, updated by the tab listener and used as the starting page in
     * `setAdapter`.
     */
    int tab_selected_pos = 0;
    ProgressDialog progressDialog;
    /**
     * Tab titles; `loadData` replaces this list on its background thread.
     */
    ArrayList<String> arrTabNames = new ArrayList<>();
    Main2Activity main2Activity;
    RecyclerView rvCategoryList;
    /**
     * After `onViewCreated` this is never null, because a missing argument is replaced by an empty
     * object, so `getApiData1` can read `aPI` and `code` directly.
     */
    TrainingClickSub trainingClickSubDo=new TrainingClickSub();
    TrainingResultsDO trainingResultsDO=new TrainingResultsDO();
    ArrayList<TrainingResultDO> trainingResults=new ArrayList<>();
    /**
     * Category rows for the list. It starts empty, so if the response has no usable first result,
     * `setAdapterNew` shows an empty list instead of failing.
     */
    public  ArrayList<TrainingResultSubDO> trainingResultSubs=new ArrayList<>();
    TrainingResultDO trainingResultDO=new TrainingResultDO();
    TrainingResultCategoryAdapter trainingResultCategoryAdapter;
    UserWiseTrainigFragment userWiseTrainingFragment;
    CustomizedPageAdapterNew customizedPageAdapter1;
    CustomizedTabLayout tabLayout;
    TrainingResultAdapter trainingResultAdapter;

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        // `attachToRoot` is false because the returned view is attached by the fragment machinery.
        return inflater.inflate(R.layout.fragment_training_rresult_new, parent, false);
    }

     @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        main2Activity=(Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();

        // Must run before the bundle is read, since the branch below writes into the views it
        // looks up.
        initControls(view);

        Bundle bundle=getArguments();
        // opened without arguments when no specific user was chosen
        trainingClickSubDo=bundle != null ? (TrainingClickSub)bundle.getSerializable("TrainingClickSub") : null;
        if(trainingClickSubDo==null)
        {
            // Empty fallback so the request can still be built; the views keep their layout
            // defaults.
            trainingClickSubDo=new TrainingClickSub();
        }
        else
        {
            tvName.setText(trainingClickSubDo.name);
            tvCode.setText(trainingClickSubDo.code);
            tvAttemptValue.setText(trainingClickSubDo.attempt);
            tvpassedValue.setText(trainingClickSubDo.passed);
            tvScorePercValue.setText(trainingClickSubDo.scorePer);

        }

        loadData();

    }
    /**
     * The layout reuses the target and achievement view ids, so the three header texts are
     * overwritten here with Attempt, Passed and Score.
     */
    private void initControls(View view){

        tabLayout= view.findViewById(R.id.tabLayout);
        viewpager1 = view.findViewById(R.id.viewpager1);
        tvDate = view.findViewById(R.id.tvDate);

        tvName = view.findViewById(R.id.tvName);
        tvCode = view.findViewById(R.id.tvCode);

        tvAttemptheader = view.findViewById(R.id.tvTargetheader);
        tvAttemptValue = view.findViewById(R.id.tvTarget);

        tvPassedHeader = view.findViewById(R.id.tvAchheader);
        tvpassedValue = view.findViewById(R.id.tvAch);

        tvScorePercHeader= view.findViewById(R.id.tvAchPerheader);
        tvScorePercValue= view.findViewById(R.id.tvAchPerc);
        tvAttemptheader.setText("Attempt");
        tvPassedHeader.setText("Passed");
        tvScorePercHeader.setText("Score");

        rvCategoryList=view.findViewById(R.id.rvCategoryList);

    }

    private void loadData() {
        // Closes any dialog from an earlier call first, so repeated loads do not stack dialogs.
        if(progressDialog != null  && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait");
        // Not cancelable, so it stays up until a callback or `onDestroyView` dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        synchronized("Options") {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Builds a fresh list of four titles, "All", "SOC", "RSO" and "ISD", before
                    // the request starts.
                    arrTabNames=new ArrayList<>();
                    arrTabNames.add("All");
                    arrTabNames.add("SOC");
                    arrTabNames.add("RSO");
                    arrTabNames.add("ISD");

                    getApiData1();

                }
            }).start();
        }

    }

    private void getApiData1() {

        Calendar cal = Calendar.getInstance();
        // `Calendar.MONTH` is zero-based, e.g. October is 9 and is sent as Month=10.
        int month = cal.get(Calendar.MONTH)+1;//Your month value. 1-Jan, 2-Feb,..., 12-Dec
        AndroidNetworking.initialize(getActivity());
        Log.e(trainingClickSubDo.aPI,"REQUEST: https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/" + trainingClickSubDo.aPI + "?UserId=" + UserPref.getUserPref().getUserId() + "&DealerId=0&Year=" + cal.get(Calendar.YEAR) + "&Month=" + month);
        // The same parameters as the list screen plus `TEUserId`, taken from the selected row's
        // `code`, so the service returns that one user's results.
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/" + trainingClickSubDo.aPI + "?UserId=" + UserPref.getUserPref().getUserId() + "&DealerId=0&Year=" + cal.get(Calendar.YEAR) + "&Month=" + month+"&TEUserId="+trainingClickSubDo.code)
                .setTag("Test")
                .setPriority(Priority.LOW)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        if (response != null) {
                            Gson gson = new Gson();
                            TrainingResultsDO parsed;
                            // `JsonParseException` also covers Gson's syntax errors, so a
                            // malformed body is treated like no data instead of throwing inside
                            // the callback.
                            try {
                                parsed = gson.fromJson(response, TrainingResultsDO.class);
                            } catch (JsonParseException e) {
                                parsed = null;
                            }
                            // A null parse (for example an empty body) or a missing
                            // `trainingResults` list closes the dialog and keeps the current
                            // fields unchanged.
                            if (parsed == null || parsed.trainingResults == null) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                return;
                            }
                            trainingResultsDO = parsed;
                            trainingResults=trainingResultsDO.trainingResults;
                            // Only index 0 is used. If there are three results, the categories of
                            // the first are shown; an empty list or a null first entry leaves
                            // `trainingResultSubs` as it was.
                            if(trainingResults.size()>0 && trainingResults.get(0)!=null) {
                                trainingResultSubs = trainingResults.get(0).trainingResultSubs;
                            }

                            FragmentActivity activity = getActivity();
                            // No activity means the fragment is detached, so nothing can be posted
                            // to the UI thread.
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The view may be destroyed between the response and this
                                    // posted runnable, and `setAdapterNew` needs `rvCategoryList`.
                                    if (getView() != null) {
                                        setAdapterNew();
                                    }
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });

                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Shows the shared server-error dialog, then closes the progress dialog if
                        // it is still up.
                        DialogUtil.showServerError();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Creates a new category adapter over the current `trainingResultSubs` on each call, with a
     * linear layout manager.
     */
    private void setAdapterNew() {

        trainingResultCategoryAdapter =new TrainingResultCategoryAdapter(requireContext(),trainingResultSubs);
        layoutManager= new LinearLayoutManager(requireContext());
        rvCategoryList.setLayoutManager(layoutManager);
        rvCategoryList.setHasFixedSize(true);
        rvCategoryList.setAdapter(trainingResultCategoryAdapter);
    }


    private void setAdapter() {

        if (customizedPageAdapter1 == null) {
            customizedPageAdapter1 = new CustomizedPageAdapterNew(requireActivity(),arrTabNames  ,requireContext());
            viewpager1.setSaveFromParentEnabled(false);
            viewpager1.setAdapter(customizedPageAdapter1);
            viewpager1.setCurrentItem(tab_selected_pos, true);
        }
        new TabLayoutMediator(tabLayout, viewpager1, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(arrTabNames.get(position));
            }
        }).attach();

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
        // Closing the dialog here keeps it from outliving the view and leaking its window when the
        // user leaves before the request finishes.
        super.onDestroyView();

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // `setAdapter` builds a page adapter only while this field is null, so clearing it gives a
        // recreated view a fresh adapter.
        if (customizedPageAdapter1 != null) {
            customizedPageAdapter1 = null;
        }

    }

    @Override
    public void onOptionSelected() {

    }

    public class CustomizedPageAdapterNew extends FragmentStateAdapter {

        Context context;
        public ArrayList<String> arrTabTiltles = new ArrayList<>();

        public CustomizedPageAdapterNew(FragmentActivity fragment, ArrayList<String> arrTabTiltles, Context context) {
            super(fragment);
            this.arrTabTiltles = arrTabTiltles;
            this.context = context;

        }


        @Override
        public int getItemCount() {
            if (arrTabTiltles != null && arrTabTiltles.size() > 0) {
                return arrTabTiltles.size();
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public boolean containsItem(long itemId) {
            return super.containsItem(itemId);
        }

        public void refresh(FragmentActivity fragment, ArrayList<String> arrTabTiltles) {
            this.arrTabTiltles = arrTabTiltles;
            notifyDataSetChanged();
        }

        @Override
        public Fragment createFragment(int position) {
            return null;
        }
    }


}
