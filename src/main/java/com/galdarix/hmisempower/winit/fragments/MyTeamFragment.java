/*
 * Loads the signed-in user's team figures for the current month from a web service and shows them
 * as a list. onViewCreated hides the activity's header and menu, finds the views, then calls
 * loadData, which goes through a worker thread back to the UI thread to call getApiData1.
 * getApiData1 sends a GET request, parses the body with Gson into myTeamDos, and setAdapterNew
 * binds its myTeamsSOCClicks list to rvTrainingList. The fragment passes itself to the adapter as
 * its listener, but both listener callbacks are empty.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.winit.adapters.MyTeamListAdapter_New;
import com.galdarix.hmisempower.winit.dataobject.MyTeamDos;
import com.galdarix.hmisempower.winit.dataobject.MyTeamSOCSub;
import com.galdarix.hmisempower.winit.listeners.OnSelectedOptionListener;
import com.galdarix.hmisempower.winit.listeners.OnSelectedTeamOptionListener;
import com.galdarix.hmisempower.winit.utilities.CustomizedTabLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class MyTeamFragment extends BaseFragment implements OnSelectedOptionListener, OnSelectedTeamOptionListener {
    Main2Activity main2Activity;
    ProgressDialog progressDialog;
    RecyclerView.LayoutManager layoutManager;
    CustomizedTabLayout tabLayout;
    ViewPager2 viewpager1;
    RecyclerView rvTrainingList;
    int tab_selected_pos = 0;
    MyTeamFragmentUserWise userWiseFragment;
    ArrayList<String> arrTabNames = new ArrayList<>();
    MyTeamListAdapter_New teamListAdapter_new;
    UserWiseTrainigFragment userWiseTrainingFragment;
    MyTeamDos myTeamDos = new MyTeamDos();
    String API;

    public MyTeamFragment() {
    }

    /**
     * The given name becomes the endpoint path segment, so getApiData1 skips its choice by user
     * type.
     */
    public MyTeamFragment(String API) {
        this.API = API;
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_team_new, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // Main2Activity.
        this.main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();

        initControls(view);
        loadData();
    }

    private void initControls(View view) {
        tabLayout = view.findViewById(R.id.tabLayout);
        viewpager1 = view.findViewById(R.id.viewpager1);
        rvTrainingList = view.findViewById(R.id.rvTrainingList);
    }

    @Override
    public void onOptionSelected() {

    }

    private void getApiData1() {
        // This dialog is separate from progressDialog and cannot be cancelled; it stays until a
        // parsed response, an unparsable body, or an error closes it.
        ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // Initialization runs again on every request, with the current activity.
        AndroidNetworking.initialize(getActivity());
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based
        int m = calendar.get(Calendar.MONTH);
        // For example, in March Calendar.MONTH gives 2, so the request sends Month=3.
        m = m + 1;
        // The endpoint is chosen only while API is still null; the chosen value stays in the
        // field, so later calls reuse it even if the user type changes.
        if (API == null) {
            if ("REGIONAL TRAINER".equals(UserPref.i().getUserType())) {
                API = "GetDashboardByRTUserMyTeam";
            } else if ("ZONAL TRAINER".equals(UserPref.i().getUserType())) {
                API = "GetDashboardByZTUserMyTeam";
            } else {
                API = "GetDashboardBySOCUserMyTeam";
            }
        }
        // Logs at error level the same request that the next line sends, tagged with the endpoint
        // name.
        Log.e(API, "REQUEST: " + "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/" + API + "?UserId=" + UserPref.i().getUserId() + "&DealerId=0&Year=" + calendar.get(Calendar.YEAR) + "&Month=" + m);
        // The query sends UserId from UserPref, DealerId fixed at 0, and the current year and
        // 1-based month.
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/" + API + "?UserId=" + UserPref.i().getUserId() + "&DealerId=0&Year=" + calendar.get(Calendar.YEAR) + "&Month=" + m)
                .setTag("Test")
                .setPriority(Priority.LOW)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // An answer that comes after the user has left the screen is dropped.
                        if (getView() == null)
                            return;
                        if (response != null) {
                            Gson gson = new Gson();
                            // Replaces the whole MyTeamDos, and the list is rebuilt from its
                            // myTeamsSOCClicks. An empty or unreadable body only closes the dialog.
                            try {
                                myTeamDos = gson.fromJson(response, MyTeamDos.class);
                            } catch (Exception e) {
                                myTeamDos = null;
                            }
                            if (myTeamDos == null) {
                                loading.dismiss();
                                return;
                            }
                            setAdapterNew();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // The server error dialog is shown even if the view is already gone,
                        // because this callback does not check getView.
                        DialogUtil.showServerError();
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                    }
                });
    }

    private void loadData() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The lock is an interned string literal, so the other two fragments lock the same object,
        // but it is held only while the thread is created and started, not while run executes.
        synchronized ("Options") {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // requireActivity is called on the worker thread and throws
                    // IllegalStateException if the fragment has been detached by then.
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getApiData1();
                            // getApiData1 only queues the request and returns, so this closes
                            // "Please wait" at once and the request's own "UPLOADING..." dialog
                            // covers the wait.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Called only after a response has been parsed, so myTeamDos is non-null here; its
     * myTeamsSOCClicks list is passed to the adapter as it is.
     */
    private void setAdapterNew() {
        // pass list to adapter and set in recview
        if (teamListAdapter_new == null) {
            // Both branches build a new adapter, so each response rebinds the list from scratch.
            teamListAdapter_new = new MyTeamListAdapter_New(requireContext(), this, myTeamDos.myTeamsSOCClicks);
        } else {
            teamListAdapter_new = new MyTeamListAdapter_New(requireContext(), this, myTeamDos.myTeamsSOCClicks);
        }
        // A new layout manager is also set each time, so a rebind starts again at the top of the
        // list.
        layoutManager = new LinearLayoutManager(requireContext());
        rvTrainingList.setLayoutManager(layoutManager);
        rvTrainingList.setHasFixedSize(true);
        rvTrainingList.setAdapter(teamListAdapter_new);
    }

    @Override
    public void onOptionSelected(MyTeamSOCSub myTeamSOCSub) {
    }
}
