/*
 * Hosts one page per team API in a ViewPager2 with matching tabs, and shows today's date. A map
 * from tab title to API method name and a dealer id come from the constructor; onSaveInstanceState
 * stores both and onCreate restores them when the fragment is rebuilt. onViewCreated calls
 * loadData, which builds the title list from the map keys and posts setAdapter to the UI thread.
 * setAdapter creates the page adapter once per view and attaches the tabs. Each page is a
 * MyTeamBMEUserWiseListFragment for its title's API and the shared dealer id, and that page loads
 * its own data.
 */
package com.galdarix.hmisempower.fragment.bme;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
import com.galdarix.hmisempower.winit.dataobject.MyTeamClickDo;
import com.galdarix.hmisempower.winit.dataobject.MyTeamsClick;
import com.galdarix.hmisempower.winit.listeners.OnSelectedOptionListener;
import com.galdarix.hmisempower.winit.utilities.CustomizedTabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MyTeamFragmentUserWiseBME extends BaseFragment implements OnSelectedOptionListener {

    CustomizedPageAdapterNew customizedPageAdapter1;
    ProgressDialog progressDialog;
    CustomizedTabLayout tabLayout;
    ViewPager2 viewpager1;
    TextView tvDate;
    Main2Activity main2Activity;
    RecyclerView rvTrainingList;


    int DealerId = 0;
    int tab_selected_pos = 0;
    /**
     * Rebuilt from the map keys by loadData and setAdapter; the order follows the HashMap's
     * iteration, not any sorting.
     */
    ArrayList<String> arrTabNames = new ArrayList<>();
    String API = "";

    RecyclerView.LayoutManager layoutManager;


    /**
     * Tab title to the API method name its page requests; saved in the instance state so it
     * survives recreation.
     */
    HashMap<String, String> hashTEAM_APIs = new HashMap<>();

    ArrayList<MyTeamsClick> arrMyteamClicks = new ArrayList<>();

    MyTeamClickDo myTeamClickDo = new MyTeamClickDo();

    HashMap<String, ArrayList<MyTeamsClick>> hashMyteamSubs = new HashMap<>();



    public MyTeamFragmentUserWiseBME(){

    }

    /**
     * Unlike the list page, these values are not put into the arguments bundle;
     * onSaveInstanceState and onCreate carry them across recreation instead.
     */
    public MyTeamFragmentUserWiseBME(HashMap<String, String> hashTEAM_APIs, int dealer_id) {
        this.hashTEAM_APIs = hashTEAM_APIs;
        DealerId = dealer_id;
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_team_user_wise_new, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();

        // API is read from the arguments only when present; the pages get their method names from
        // hashTEAM_APIs, not from this field.
        Bundle bundle = getArguments();
        if (bundle != null){
            if (bundle.getString("API") != null){
                API = bundle.getString("API");
            }
        }
        initControls(view);
        loadData();
        final Calendar cal = Calendar.getInstance();
        // Two-digit day, abbreviated month name and four-digit year, with the month name in the
        // device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        String formatted = dateFormat.format(cal.getTime());
        tvDate.setText(formatted);
    }


    private void initControls(View view) {
        tabLayout = view.findViewById(R.id.tabLayout);
        viewpager1 = view.findViewById(R.id.viewpager1);
        tvDate =  view.findViewById(R.id.tvDate);
    }




    /**
     * Resets the parsed result, the click list and the sub-list map, then POSTs to the method
     * named by API. The query carries the user id, DealerId fixed at 0, and the current year and
     * one-based month. A non-null reply is parsed with Gson and its myTeamsClicks kept in
     * arrMyteamClicks before loadData rebuilds the tabs; the tabs themselves still come from
     * hashTEAM_APIs, not from the reply.
     */
    private void getApiData1() {
        myTeamClickDo = new MyTeamClickDo();
        arrMyteamClicks = new ArrayList<>();
        hashMyteamSubs = new HashMap<>();

        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

            final Calendar cal = Calendar.getInstance();
            int currentMonth =  cal.get(Calendar.MONTH)+1;

            Log.e(API,"REQUEST: "+"https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/" + API + "?UserId=" + UserPref.getUserPref().getUserId() + "&DealerId=" + 0 + "&Year=" + cal.get(Calendar.YEAR) + "&Month=" + currentMonth);

            AndroidNetworking.initialize(getActivity());
            AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/" + API + "?UserId=" + UserPref.getUserPref().getUserId() + "&DealerId=" + 0 + "&Year=" + cal.get(Calendar.YEAR) + "&Month=" + currentMonth)
                    .setTag("Test")
                    .setPriority(Priority.LOW)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onResponse(String response) {
                            if (response != null) {
                                Gson gson = new Gson();
                                myTeamClickDo= gson.fromJson(response, MyTeamClickDo.class);
                                arrMyteamClicks = myTeamClickDo.myTeamsClicks;

                                loadData();

                                loading.dismiss();
                            }
                        }
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onError(ANError anError) {

                            DialogUtil.showServerError();
                            if (loading!=null && loading.isShowing()){
                                loading.dismiss();
                            }

                        }
                    });
        }




    private void loadData() {
        // A dialog left open by an earlier call is dismissed before a new one replaces the field,
        // so only one stays on screen.
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        arrTabNames = new ArrayList<>();
        for (Map.Entry<String,String> entry: hashTEAM_APIs.entrySet()
        ) {
            arrTabNames.add(entry.getKey());
        }

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();

        synchronized ("Options"){
            // The worker thread only posts setAdapter and the dialog dismissal to the UI thread,
            // so the view work runs on the main thread after this call returns.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setAdapter();
                            if (progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                        }
                    });
                }
            });
            thread.start();
        }
    }


    private void setAdapter() {
        arrTabNames = new ArrayList<>();
        for (Map.Entry<String,String> entry: hashTEAM_APIs.entrySet()
        ) {
            arrTabNames.add(entry.getKey());
        }
        // The adapter keeps the title list it was created with; later calls reuse it. Saving the
        // pager's state from the parent is turned off, so the pager does not restore its own view
        // state when the parent's state is restored.
        if (customizedPageAdapter1 == null){
            customizedPageAdapter1 = new CustomizedPageAdapterNew(requireActivity(),arrTabNames,requireContext());
            viewpager1.setSaveFromParentEnabled(false);
            viewpager1.setAdapter(customizedPageAdapter1);
            // tab_selected_pos lives in a field, so a view recreated on the same fragment instance
            // reopens the last selected tab.
            viewpager1.setCurrentItem(tab_selected_pos, true);
        }
        // A new mediator is attached on each call; it reads titles by position from arrTabNames,
        // which matches the adapter's list because both are built from the same map.
        new TabLayoutMediator(tabLayout, viewpager1, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(arrTabNames.get(position));
            }
        }).attach();

        tabLayout.setTabTextColors(getResources().getColor(R.color.popUp_back), getResources().getColor(R.color.app_color));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.app_color));
        // Records the chosen tab so the next setAdapter can reopen it.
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

    /**
     * Inner class so pages can read the enclosing fragment's hashTEAM_APIs and DealerId; it is
     * bound to the child fragment manager and the view lifecycle, not to the activity passed in.
     */
    public class CustomizedPageAdapterNew extends FragmentStateAdapter {

        Context context;

        public ArrayList<String> arrTabTiltles = new ArrayList<>();


        public CustomizedPageAdapterNew(@NonNull FragmentActivity fragmentActivity, ArrayList<String> arrTabTiltles, Context context) {
            super(MyTeamFragmentUserWiseBME.this.getChildFragmentManager(), MyTeamFragmentUserWiseBME.this.getViewLifecycleOwner().getLifecycle());
            this.arrTabTiltles = arrTabTiltles;
            this.context = context;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {

            // Example: with titles [A, B] and the map {A=GetA, B=GetB}, position 1 creates a list
            // page for GetB with the current DealerId.
            return new MyTeamBMEUserWiseListFragment(hashTEAM_APIs.get(arrTabTiltles.get(position)),DealerId);
        }


        @Override
        public int getItemCount() {
            // A null or empty title list gives zero pages.
            if (arrTabTiltles != null && arrTabTiltles.size() > 0){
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

        /**
         * Swaps in a new title list and rebinds every page.
         */
        public void refresh(FragmentActivity fragmentActivity, ArrayList<String> arrTabTiltles) {
            this.arrTabTiltles = arrTabTiltles;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when the saved map is present; otherwise the values set by the constructor
        // stay.
        if (savedInstanceState != null && savedInstanceState.getSerializable("hashTEAM_APIs") != null){
            hashTEAM_APIs = (HashMap<String, String>) savedInstanceState.getSerializable("hashTEAM_APIs");
            DealerId = savedInstanceState.getInt("DealerId", 0);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("hashTEAM_APIs", hashTEAM_APIs);
        outState.putInt("DealerId", DealerId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter makes the next setAdapter build one tied to the new view's
        // lifecycle.
        if (customizedPageAdapter1 != null){
            customizedPageAdapter1 = null;
        }
    }

    @Override
    public void onOptionSelected() {

    }
}
