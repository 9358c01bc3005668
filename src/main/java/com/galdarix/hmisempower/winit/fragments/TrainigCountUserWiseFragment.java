/*
 * Shows a tabbed pager of training counts, one tab per key of the hashTE_APIs map given to the
 * constructor. Each page is a TrainingCountUserWiseListFragment built from that key's map value
 * and the dealer id. onViewCreated hides the activity header and menu, restores the map and dealer
 * id after recreation, reads an optional "API" argument, finds the views, builds the pager through
 * loadData and writes today's date. loadData shows a progress dialog and posts setAdapter to the
 * UI thread; setAdapter creates the pager adapter once per view, attaches the tab mediator and
 * tracks the selected tab. Selecting an option opens TrainingCountUserWiseDetails in the
 * activity's frame.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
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
import com.galdarix.hmisempower.database.UserPref;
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

public class TrainigCountUserWiseFragment extends BaseFragment implements OnSelectedOptionListener {

    TextView tvDate;
    CustomizedTabLayout tabLayout;
    ViewPager2 viewpager1;
    RecyclerView rvTrainingList;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Passed unchanged to every tab page.
     */
    int DealerId = 0;
    CustomizedPageAdapterNew customizedPageAdapter1;
    Main2Activity main2Activity;
    /**
     * Updated on each tab selection. It is applied to the pager only when the adapter is first
     * created for a view.
     */
    int tab_selected_pos = 0;
    ProgressDialog progressDialog;
    UserWiseTrainigFragment userWiseTrainingFragment;
    TrainingUserParticipatedFragment participatedTrainingFragment;
    ArrayList<String> arrTabNames = new ArrayList<>();
    TrainingResultAdapter trainingResultAdapter;
    String API = "";
    /**
     * Maps tab title to the value each page receives. HashMap has no defined iteration order, so
     * the tab order follows the map's internal order, not insertion order.
     */
    HashMap<String, String> hashTE_APIs = new HashMap<>();
    ArrayList<TrainingClickSub> arrTrainingClicks = new ArrayList<>();
    TrainingClickDo trainingClickDo = new TrainingClickDo();
    HashMap<String, ArrayList<TrainingClickSub>> hashTrainingSubs = new HashMap<>();

    /**
     * The no-arg constructor below is the one the framework uses on recreation; in that case these
     * two fields come from the saved state read in onViewCreated.
     */
    public TrainigCountUserWiseFragment(HashMap<String, String> hashTE_APIs,int DealerId) {
        this.hashTE_APIs = hashTE_APIs;
        this.DealerId = DealerId;
    }

    public TrainigCountUserWiseFragment() {
        // Required empty public constructor
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_training_count_user_wise_new, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialize the Controls
        main2Activity = (Main2Activity)requireActivity();
        main2Activity.hideHeaderAndMenu();
        // Restoring only when the key is present lets a first creation keep the constructor's
        // values.
        if (savedInstanceState != null && savedInstanceState.containsKey("hashTE_APIs")) {
            hashTE_APIs = (HashMap<String, String>) savedInstanceState.getSerializable("hashTE_APIs");
            DealerId = savedInstanceState.getInt("DealerId");
        }
        Bundle args = getArguments();
        if (args != null && args.getString("API") != null)
            API = args.getString("API");
        initControls(view);
        loadData();
        Calendar calendar = Calendar.getInstance();
        // Gives a two-digit day, short month name and four-digit year, spelled in the device
        // locale.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        String formattedDate = df.format(calendar.getTime());
        tvDate.setText(formattedDate);
    }

    // Called to initialize the UI controls
    private void initControls(View view) {
        tabLayout = view.findViewById(R.id.tabLayout);
        viewpager1 = view.findViewById(R.id.viewpager1);
        tvDate = view.findViewById(R.id.tvDate);
    }

    // Fetching the API Data from API
    private void getApiData1() {

        trainingClickDo = new TrainingClickDo();
        arrTrainingClicks = new ArrayList<>();
        hashTrainingSubs = new HashMap<>();
        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        month = month+1;
        Log.e(API, "REQUEST: https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/" + API + "?" + "UserId=" + UserPref.getUserPref().getUserId() + "&DealerId=" + 0 + "&Year="+calendar.get(Calendar.YEAR)+"&Month="+month);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/" + API + "?" + "UserId=" + UserPref.getUserPref().getUserId() + "&DealerId=" + 0 + "&Year="+calendar.get(Calendar.YEAR)+"&Month="+month)
                .setTag("Test")
                .setPriority(Priority.LOW)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String Response) {
                        if (Response != null) {
                            Gson gson = new Gson();
                            trainingClickDo = gson.fromJson(Response, TrainingClickDo.class);
                            arrTrainingClicks = trainingClickDo.trainingClicks;

                            loadData();
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    // Builds the tab names and sets up the pager
    private void loadData(){
        // Dismiss the progress dialog
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Set the tab titles
        arrTabNames = new ArrayList<String>();
        // setAdapter rebuilds this same list from the map again before using it.
        for (HashMap.Entry<String,String> e:hashTE_APIs.entrySet())
        {
            arrTabNames.add(e.getKey());
        }

        // Show the progress dialog
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Set the adapter on the UI thread, then hide the progress dialog
        synchronized ("Options") {
            Thread t = new Thread(new Runnable() {
                public void run() {
                    // requireActivity throws if the fragment has been detached by the time the
                    // thread runs.
                    requireActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            setAdapter();
                            if (progressDialog != null && progressDialog.isShowing()) 
                                progressDialog.dismiss();
                        }
                    });
                }
            });
            t.start();
        }
    }

    // Setting the adapter to the data list
    private void setAdapter() {
        arrTabNames= new ArrayList<>();
        for (HashMap.Entry<String,String> e:hashTE_APIs.entrySet())
        {
            arrTabNames.add(e.getKey());
        }

        // Adding the new data list and adapter
        if (customizedPageAdapter1 == null) {
            customizedPageAdapter1 = new CustomizedPageAdapterNew(requireActivity(),arrTabNames,requireContext());
            viewpager1.setAdapter(customizedPageAdapter1);
            viewpager1.setCurrentItem(tab_selected_pos, true);
        }

        // Setting the tab titles from the tab names
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewpager1,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        tab.setText(arrTabNames.get(position));
                    }
                });
        tabLayoutMediator.attach();

        // Setting colors to the tabs
        tabLayout.setTabTextColors(getResources().getColor(R.color.popUp_back), getResources().getColor(R.color.app_color));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.app_color));

        // The listener only records the position; the pager itself follows tab clicks through the
        // mediator.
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

    // Custom adapter to set the fragments for the tabs
    public class CustomizedPageAdapterNew extends FragmentStateAdapter {
        public ArrayList<String> arrTabTiltles = new ArrayList<String>();
        Context context;

        public CustomizedPageAdapterNew(@NonNull FragmentActivity fragmentActivity, ArrayList<String> arrTabTiltles,
                                        Context context) {
            // Uses this fragment's child fragment manager and view lifecycle, so the pages belong
            // to this fragment's view. getViewLifecycleOwner throws if it is called before the
            // view exists, so the adapter must be constructed after onCreateView.
            super(TrainigCountUserWiseFragment.this.getChildFragmentManager(),
                    TrainigCountUserWiseFragment.this.getViewLifecycleOwner().getLifecycle());
            this.arrTabTiltles = arrTabTiltles;
            this.context = context;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // The title at the position is looked up in the map, and a fresh page is created with
            // that value and the dealer id. A title missing from the map passes null.
            return new TrainingCountUserWiseListFragment(hashTE_APIs.get(arrTabTiltles.get(position)), DealerId);
        }

        @Override
        public int getItemCount() {
            // Null or empty titles give zero pages.
            if (arrTabTiltles != null && arrTabTiltles.size() > 0)
                return arrTabTiltles.size();
            return 0;
        }

        @Override
        public long getItemId(int position) {
            // With these default implementations, ids are positions and containsItem accepts 0 up
            // to getItemCount()-1.
            return super.getItemId(position);
        }

        @Override
        public boolean containsItem(long itemId) {
            return super.containsItem(itemId);
        }

        public void refresh(FragmentActivity fragmentActivity, ArrayList<String> arrTabTiltles) {
            this.arrTabTiltles = arrTabTiltles;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so that a fragment rebuilt through the no-arg constructor gets its tabs and
        // dealer id back in onViewCreated.
        outState.putSerializable("hashTE_APIs", hashTE_APIs);
        outState.putInt("DealerId", DealerId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter forces setAdapter to build a new one on the next view.
        if (customizedPageAdapter1 != null)
            customizedPageAdapter1 = null;
    }

    @Override
    public void onOptionSelected() {
        // A new details screen replaces the activity frame; the back-stack entry lets Back return
        // to these tabs.
        TrainingCountUserWiseDetails trainingCountUserWiseDetails = new TrainingCountUserWiseDetails();
        FragmentManager fm = main2Activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame, trainingCountUserWiseDetails);
        ft.addToBackStack(null);
        ft.commit();
    }

}
