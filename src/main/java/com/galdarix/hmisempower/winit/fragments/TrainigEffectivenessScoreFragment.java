/*
 * Shows a searchable list of training click records loaded from a dashboard endpoint, and opens a
 * per-record screen when one is tapped. onViewCreated hides the host activity's header, binds the
 * views, attaches a search watcher and calls loadData. loadData shows a progress dialog, builds
 * the tab labels off the main thread, and then starts getApiData1 back on the UI thread. The
 * response is parsed with Gson into trainingClickDo, and setAdapterNew binds its trainingClicks
 * list to the RecyclerView. The search filter reads the same trainingClickDo, so searching only
 * narrows results once a response has arrived.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.utils.Constants;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.winit.adapters.TrainingResultAdapter;
import com.galdarix.hmisempower.winit.dataobject.TrainingClickDo;
import com.galdarix.hmisempower.winit.dataobject.TrainingClickSub;
import com.galdarix.hmisempower.winit.listeners.OnSelectedTrainingOptionListener;
import com.galdarix.hmisempower.winit.utilities.CustomizedTabLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Predicate;

public class TrainigEffectivenessScoreFragment extends BaseFragment implements OnSelectedTrainingOptionListener {

    /**
     * Set in onViewCreated; onOptionSelected uses its fragment manager, so item taps depend on the
     * view having been created first.
     */
    Main2Activity main2Activity;
    CustomizedTabLayout tabLayout;
    ViewPager2 viewpager1;
    CustomizedPageAdapterNew customizedPageAdapter1;

    /**
     * Written by the tab listener and read by setAdapter as the page to open, so a re-created
     * pager returns to the last chosen tab.
     */
    int tab_selected_pos = 0;
    ArrayList<String> arrTabNames = new ArrayList<>();
    /**
     * Source list for search; it starts empty and is replaced by the server list only when that
     * list is non-empty.
     */
    ArrayList<TrainingClickSub> arrListTemp = new ArrayList<>();
    ArrayList<TrainingClickSub> arrTrainingClicks = new ArrayList<>();

    ProgressDialog progressDialog;
    TextView tvDate, tvNoData;
    RecyclerView rvTrainingList;
    TrainingResultAdapter trainingResultAdapter;
    RecyclerView.LayoutManager layoutManager;
    EditText etSearch;

    /**
     * Null until the first successful response; each response replaces it.
     */
    TrainingClickDo trainingClickDo;
    UserWiseTrainigFragment userWiseTrainigFragment;
    MyTeamFragment myTeamFragment;

    @Nullable
    @Override
    public View provideYourFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_training_scores_new, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull  View view, @Nullable  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host to be a Main2Activity; any other host throws
        // ClassCastException here.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        initControls(view);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String strSearch = editable.toString();
                // Stays null below API 24 because the filter relies on
                // java.util.function.Predicate, so on those devices every edit takes the no-data
                // branch.
                ArrayList<TrainingClickSub> searchList = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    searchList = getSearchItemsReplacement1(strSearch);
                }

                // A null or empty result hides the list and shows tvNoData without touching the
                // adapter, so clearing a non-matching query such as "zzz" restores the list
                // through the refresh call.
                if(searchList != null && searchList.size() > 0){
                    // trainingResultAdapter is created in setAdapterNew, so this path depends on a
                    // response having been bound.
                    trainingResultAdapter.refresh(searchList);
                    rvTrainingList.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);
                }
                else{
                    rvTrainingList.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }
        });
        // Runs after the watcher is attached, so results that arrive later can be searched.
        loadData();
    }

    private void initControls(View view){
        tabLayout = (CustomizedTabLayout) view.findViewById(R.id.tabLayout);
        viewpager1 = (ViewPager2) view.findViewById(R.id.viewpager1);
        tvDate = (TextView) view.findViewById(R.id.tvDate);
        rvTrainingList = (RecyclerView) view.findViewById(R.id.rvTrainingList);
        etSearch = (EditText) view.findViewById(R.id.etSearch);
        tvNoData = (TextView) view.findViewById(R.id.tvNoData);
    }

    /**
     * Case-insensitive substring match on name or code. For example, "ab" matches the name "Abc
     * Training" or the code "XAB1". An empty query matches every record because contains("") is
     * true.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public ArrayList<TrainingClickSub> getSearchItemsReplacement1(final String searchText){

        if(trainingClickDo != null && trainingClickDo.trainingClicks != null && trainingClickDo.trainingClicks.size() > 0){
            // This assigns the server list by reference, so the search works on the same objects
            // the adapter shows.
            arrListTemp = trainingClickDo.trainingClicks;
        }

        final Predicate<TrainingClickSub> conditionFilter = new Predicate<TrainingClickSub>() {
            @Override
            public boolean test(TrainingClickSub myModel) {
                return (myModel.name.toLowerCase().contains(searchText.toLowerCase())
                        || myModel.code.toLowerCase().contains(searchText.toLowerCase()));
            }
        };

        ArrayList<TrainingClickSub> myModelArrayList = new ArrayList<>();
        Collection<TrainingClickSub> filteredCollection= filter(arrListTemp, conditionFilter);
        // filter never returns null, so this always produces a new list holding the matches in
        // their original order.
        myModelArrayList = filteredCollection != null ? new ArrayList<>((Collection) filteredCollection) : new ArrayList<>();

        return myModelArrayList;
    }

    /**
     * Keeps the elements that pass the predicate in iteration order. A null target gives an empty
     * list rather than an exception.
     */
    public static <T> Collection<T> filter(Collection<T> target, Predicate<T> predicate) {
        Collection<T> result = new ArrayList<T>();
        if(target != null) {
            for (T element : target) {
                if (predicate.test(element)) {
                    result.add(element);
                }
            }
        }
        return result;
    }

    // Api to get List
    private void getApiData1(){
        // A non-cancelable dialog that covers the wait for the request; each callback path below
        // dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "Loading...", "PLEASE WAIT...", false, false);
        // below statement is used to initialize the android networking.
        AndroidNetworking.initialize(getActivity());
        // inside the below method we are calling the get string method
        // and passing the url with on response listener.
        String url = Constants.getMyDashBoardUrl("0","GetDashboardByISDUserTrainingClick");
        AndroidNetworking.get(url).setTag("Test").setPriority(Priority.LOW).build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                // Parses the JSON body into trainingClickDo and rebinds the list only when parsing
                // yields an object.
                if(response != null){
                    Gson gson = new Gson();
                    trainingClickDo = gson.fromJson(response, TrainingClickDo.class);
                    if(trainingClickDo != null){
                        setAdapterNew();
                    }

                    loading.dismiss();
                }
            }

            @Override
            public void onError(ANError anError) {
                // Shows the shared server-error dialog and then closes the loading dialog if it is
                // still up.
                DialogUtil.showServerError();
                if(loading != null && loading.isShowing()){
                    loading.dismiss();
                }
            }
        });
    }

    /**
     * Closes any dialog left from an earlier call before creating a new one, so repeated loads do
     * not stack dialogs. The outer dialog is dismissed right after getApiData1 starts, and that
     * method's own dialog covers the network wait.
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

                    // Four fixed labels that setAdapter uses as tab titles by position.
                    arrTabNames = new ArrayList<>();
                    arrTabNames.add("All");
                    arrTabNames.add("SOC");
                    arrTabNames.add("RSO");
                    arrTabNames.add("ISD");

                    // getApiData1 shows a dialog and its callbacks touch views, so it is posted to
                    // the main thread instead of running on this worker thread.
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getApiData1();

                            if(progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Builds a new adapter on each response and passes this fragment as its
     * OnSelectedTrainingOptionListener, so taps reach onOptionSelected. setHasFixedSize lets the
     * RecyclerView skip re-measuring itself when items change.
     */
    private void setAdapterNew(){
        trainingResultAdapter = new TrainingResultAdapter(requireContext(),TrainigEffectivenessScoreFragment.this, trainingClickDo.trainingClicks);
        layoutManager = new LinearLayoutManager(requireContext());
        rvTrainingList.setLayoutManager(layoutManager);
        rvTrainingList.setHasFixedSize(true);
        rvTrainingList.setAdapter(trainingResultAdapter);
    }

    /**
     * Creates the pager adapter only once per view, then attaches a mediator that titles each tab
     * from arrTabNames at the same position. The selection listener keeps tab_selected_pos
     * current.
     */
    private void setAdapter(){
        if(customizedPageAdapter1 == null) {
            customizedPageAdapter1 = new CustomizedPageAdapterNew(requireActivity(),arrTabNames,requireContext());
            // Keeps the pager from restoring its state through the parent view hierarchy; its page
            // is chosen from tab_selected_pos instead.
            viewpager1.setSaveFromParentEnabled(false);
            viewpager1.setAdapter(customizedPageAdapter1);
            viewpager1.setCurrentItem(tab_selected_pos,true);
        }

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

    /**
     * Drops the pager adapter so the next setAdapter call builds a new one for the new view
     * instead of reusing one tied to the destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(customizedPageAdapter1 != null){
            customizedPageAdapter1 = null;
        }
    }

    /**
     * ViewPager2 adapter whose page count follows the title list. A null or empty list gives 0
     * pages.
     */
    public class CustomizedPageAdapterNew extends FragmentStateAdapter {

        public ArrayList<String> arrTabTiltles = new ArrayList<>();
        Context context;

        public CustomizedPageAdapterNew(FragmentActivity activity, ArrayList<String> arrTabTiltles,Context context) {
            super(activity);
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
         * Swaps in a new title list and asks the pager to rebuild its pages; the activity argument
         * is not read.
         */
        public void refresh(FragmentActivity fragment,ArrayList<String> arrTabTiltles1) {
            arrTabTiltles = arrTabTiltles1;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return null;
        }
    }

    /**
     * Passes the tapped record as a Serializable under the key "TrainingClickSub" and replaces the
     * activity's R.id.frame container. addToBackStack lets Back return to this list.
     */
    @Override
    public void onOptionSelected(TrainingClickSub trainingClickSub) {
        TrainingResultUserWiseFragment targetFragment = new TrainingResultUserWiseFragment();
        Bundle args = new Bundle();
        args.putSerializable("TrainingClickSub", trainingClickSub);
        targetFragment.setArguments(args);
        FragmentTransaction fragmentTransaction = main2Activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame, targetFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
