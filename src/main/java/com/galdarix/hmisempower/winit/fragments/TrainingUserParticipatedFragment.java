/*
 * Fetches training counts from a web service, groups them by user, and shows one swipeable tab
 * page per user. onViewCreated binds the views and starts the request. The response fills two maps
 * keyed by user, and loadData turns the map keys into tab names. setAdapter is then posted back to
 * the UI thread, where it attaches a ViewPager2 adapter and a TabLayoutMediator. The inner adapter
 * builds each page as a TrainingUserParticipatedListFragment from the user's entry in
 * hashTrainingCounts.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.winit.adapters.TrainingResultAdapter;
import com.galdarix.hmisempower.winit.dataobject.TrainingCountSub;
import com.galdarix.hmisempower.winit.dataobject.TrainingResultSubDO;
import com.galdarix.hmisempower.winit.dataobject.TrainingResultsDO;
import com.galdarix.hmisempower.winit.dataobject.Trainingcount;
import com.galdarix.hmisempower.winit.listeners.OnSelectedOptionListener;
import com.galdarix.hmisempower.winit.utilities.CustomizedTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TrainingUserParticipatedFragment extends BaseFragment implements OnSelectedOptionListener {
    RecyclerView rvTrainingList;
    RecyclerView.LayoutManager layoutManager;
    Main2Activity main2Activity;
    TextView tvDate;
    TrainingResultsDO trainingResultsDO;

    public ArrayList<Trainingcount> trainingCounts;

    TrainingResultAdapter trainingResultAdapter;
    /**
     * Maps each user to the last Trainingcount seen for that user in the response. Each tab page
     * is built from this entry, so a user listed twice shows only their second record.
     */
    HashMap<String, Trainingcount> hashTrainingCounts;
    /**
     * Maps each user to every TrainingCountSub collected across all of that user's counts. Only
     * its keys are read in this class, where they become the tab names.
     */
    HashMap<String, ArrayList<TrainingCountSub>> hashTrainingCountsSub;
    ArrayList<TrainingCountSub> arrayListTemp;
    UserWiseTrainigFragment userWiseTrainigFragment;
    TrainingResultSubDO trainingResultSubDO;

    CustomizedTabLayout tabLayout;
    CustomizedPageAdapterNew customizedPageAdapter1;
    ViewPager2 viewpager1;

    /**
     * Set by the tab listener and used only once, as the starting page when the adapter is first
     * attached.
     */
    int tab_selected_pos = 0;
    ArrayList<String> arrTabNames = new ArrayList<>();
    ProgressDialog progressDialog;

    public TrainingUserParticipatedFragment(){

    }

    public TrainingUserParticipatedFragment(TrainingResultSubDO trainingResultSubDO){
        this.trainingResultSubDO = trainingResultSubDO;
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_training_user_paricipated_wise_new, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        main2Activity = (Main2Activity)requireActivity();
        main2Activity.hideHeaderAndMenu();
        initControls(view);
        // Runs after initControls because the response handler writes into tvDate and the pager.
        getApiData1();
    }

    private void initControls(View view) {
        tabLayout = view.findViewById(R.id.tabLayout);
        viewpager1 = view.findViewById(R.id.viewpager1);
        tvDate = view.findViewById(R.id.tvDate);
    }

    /**
     * Resets both maps and the lists on every call, so each fetch regroups from scratch instead of
     * adding to the previous result.
     */
    private void getApiData1() {
        trainingResultsDO = new TrainingResultsDO();
        trainingCounts = new ArrayList();
        hashTrainingCountsSub = new HashMap<>();
        hashTrainingCounts = new HashMap<>();

        // The dialog cannot be cancelled. It is dismissed as soon as a response or an error
        // arrives.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get("https://api.service.example/HMISEmpower/WebMethods/AppWebService.asmx/GetDashboardByBMEUserTrainingCount")
                .setTag("Test")
                .setPriority(Priority.LOW)
                .build()
                .getAsObject(TrainingResultsDO.class, new ParsedRequestListener() {
                    @Override
                    public void onResponse(Object response) {
                        loading.dismiss();
                        // The view can be destroyed before the response arrives. In that case the
                        // result is dropped, so no detached views are touched.
                        if (response != null && getView() != null) {
                            arrayListTemp = new ArrayList<>();
                            trainingResultsDO = (TrainingResultsDO) response;
                            trainingCounts = trainingResultsDO.trainingCounts;
                            // The header date comes from the first entry, when there is one.
                            if (trainingCounts != null && !trainingCounts.isEmpty())
                                tvDate.setText(trainingCounts.get(0).date);

                            // Group the counts by user; each user becomes one tab
                            for (int i = 0; i < trainingCounts.size(); i++) {
                                // Merges entries for a repeated user. For example, two counts for
                                // user "A" with 2 and 3 subs leave a 5-item list under "A". The
                                // loop needs each entry's trainingCountSubs to be non-null.
                                arrayListTemp = hashTrainingCountsSub.get(trainingCounts.get(i).user);
                                if(arrayListTemp==null)
                                    arrayListTemp = new ArrayList<>();

                                for (int p = 0; p < trainingCounts.get(i).trainingCountSubs.size(); p++) {
                                    arrayListTemp.add(trainingCounts.get(i).trainingCountSubs.get(p));
                                }
                                hashTrainingCountsSub.put(trainingCounts.get(i).user,arrayListTemp);
                                hashTrainingCounts.put(trainingCounts.get(i).user,trainingCounts.get(i));
                            }
                            loadData();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // On failure no tabs are built, and the pager stays empty.
                        DialogUtil.showServerError();
                        if (loading != null && loading.isShowing())
                            loading.dismiss();
                    }
                });
    }

    private void loadData() {
        // Dismisses any dialog left open by an earlier load before a new one is shown.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        arrTabNames = new ArrayList<>();
        // Tab order follows HashMap iteration order, not the order of users in the response.
        for (Map.Entry<String, ArrayList<TrainingCountSub>> entry : hashTrainingCountsSub.entrySet()) {
            arrTabNames.add(entry.getKey());
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The worker thread only posts setAdapter back to the UI thread. setAdapter therefore runs
        // after the current UI message finishes, while the "Please wait" dialog is on screen.
        synchronized ("Options") {
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    FragmentActivity activity = getActivity();
                    // getActivity is null once the fragment is detached, and then nothing is
                    // posted.
                    if (activity == null)
                        return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() != null)
                                setAdapter();
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                    });
                }
            });
            thread.start();
        }
    }

    private void setAdapter() {
        // The adapter is created once per view. Later calls reuse it and only reattach the
        // mediator and tab styling.
        if (customizedPageAdapter1 == null) {
            customizedPageAdapter1 = new CustomizedPageAdapterNew(requireActivity(), arrTabNames, requireContext());
            viewpager1.setAdapter(customizedPageAdapter1);
            viewpager1.setCurrentItem(tab_selected_pos, true);
        }
        // attach() asks for one tab per adapter item and labels tab N with arrTabNames[N]. The two
        // lists must stay the same length or get(position) goes out of range.
        new TabLayoutMediator(tabLayout, viewpager1, new TabLayoutMediator.TabConfigurationStrategy() {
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
                // Only the position is stored. Reselecting a tab or leaving it changes nothing.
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
    public void onOptionSelected() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference makes the next onViewCreated build a new adapter. The adapter is
        // bound to the view lifecycle, which ends here.
        if (customizedPageAdapter1 != null) {
            customizedPageAdapter1 = null;
        }
    }

    public class CustomizedPageAdapterNew extends FragmentStateAdapter {

        public ArrayList<String> arrTabTiltles = new ArrayList<>();
        Context context;

        public CustomizedPageAdapterNew(FragmentActivity fm, ArrayList<String> arrName, Context context) {
            // Pages are hosted by the child fragment manager and tied to the view lifecycle, not
            // to the activity passed in as fm. Because of this, pages are torn down with this
            // fragment's view.
            super(TrainingUserParticipatedFragment.this.getChildFragmentManager(),
                    TrainingUserParticipatedFragment.this.getViewLifecycleOwner().getLifecycle());
            this.arrTabTiltles = arrName;
            this.context = context;
        }

        @Override
        public Fragment createFragment(int i) {
            // Looks up the Trainingcount for the tab title at position i. A title with no entry
            // gives a null, which the page constructor stores as is.
            return new TrainingUserParticipatedListFragment(hashTrainingCounts.get(arrTabTiltles.get(i)));
        }

        @Override
        public int getItemCount() {
            // A null or empty title list yields zero pages rather than an exception.
            if (arrTabTiltles != null && arrTabTiltles.size() > 0)
                return arrTabTiltles.size();
            else
                return 0;
        }

        @Override
        public long getItemId(int position) {
            // The default ids are the positions themselves. After refresh, a page is kept only if
            // its position still exists, even when the title at that position changed.
            return super.getItemId(position);
        }

        @Override
        public boolean containsItem(long itemId) {
            return super.containsItem(itemId);
        }

        public void refresh(FragmentActivity fm, ArrayList<String> arrName) {
            this.arrTabTiltles = arrName;
            // notifyDataSetChanged makes the pager and any attached mediator rebuild against the
            // new list.
            notifyDataSetChanged();
        }
    }
}
