/*
 * Lists training count entries for the signed-in user for the current year and month and routes
 * taps to the detail screens. The API method name and dealer id come from the constructor, which
 * also copies them into the arguments; onViewCreated reads them back, shows a progress dialog and
 * starts the request. The response is parsed into a TrainingClickDo, whose trainingClicks are
 * bound to a RecyclerView through TrainingResultAdapter. Taps on the list call this fragment back,
 * and it replaces the activity's content frame with the next screen while keeping this one on the
 * back stack.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.winit.adapters.TrainingResultAdapter;
import com.galdarix.hmisempower.winit.dataobject.TrainingClickDo;
import com.galdarix.hmisempower.winit.dataobject.TrainingClickSub;
import com.galdarix.hmisempower.winit.listeners.OnSelectedOptionListener;
import com.galdarix.hmisempower.winit.listeners.OnSelectedTrainingOptionListener;

import java.util.ArrayList;
import java.util.Calendar;

public class TrainingCountUserWiseListFragment extends Fragment implements OnSelectedOptionListener, OnSelectedTrainingOptionListener {
    
    TrainingUserParticipatedListFragment trainingUserParticipatedListFragment;
    RecyclerView rvTrainingList;
    TrainingResultAdapter trainingResultAdapter;
    RecyclerView.LayoutManager layoutManager;
    Main2Activity main2Activity;

    String API = "";
    int DealerID = 0;

    TrainingClickDo trainingClickDo = new TrainingClickDo();
    ProgressDialog loading;
    ArrayList<TrainingClickSub> arrTrainingClicksSub;

    /**
     * Storing both values in the arguments lets a recreated instance, made with the no-argument
     * constructor, recover them in onViewCreated.
     */
    public TrainingCountUserWiseListFragment(String API, int  DealerID) {
        this.API = API;
        this.DealerID = DealerID;
        Bundle args = new Bundle();
        args.putString("API", API);
        args.putInt("DealerID", DealerID);
        setArguments(args);
    }

    public TrainingCountUserWiseListFragment() {
    }

    /**
     * This list is kept only in a field, is not written to the arguments, and is not read by the
     * shown methods.
     */
    public TrainingCountUserWiseListFragment(ArrayList<TrainingClickSub> arrTrainingClicksSub) {
        this.arrTrainingClicksSub = arrTrainingClicksSub;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.training_count_userwise_list, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();

        rvTrainingList = view.findViewById(R.id.rvTrainingList);

        // The field values act as defaults, so a fragment created without arguments keeps an empty
        // API name and dealer id 0.
        if (getArguments() != null) {
            API = getArguments().getString("API", API);
            DealerID = getArguments().getInt("DealerID", DealerID);
        }

        // This dialog is closed after a non-null response or in onError.
        loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        loadData();
    }

    private void loadData() {
        synchronized ("Options") {

            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {

                    // The helper thread only posts back to the UI thread. The network call itself
                    // is asynchronous, so getApiData1 runs on the UI thread.
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            getApiData1();
                        }
                    });

                }
            });
            th.start();
        }
    }

    private void getApiData1() {

        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so the value is shifted to the range 1 to 12 for the
        // request.
        int mMonth = cal.get(Calendar.MONTH) + 1;

        AndroidNetworking.initialize(getActivity());

        // Built only for the log line, before the name is stripped and with DealerId fixed at 0.
        String url1 = "https://inet.portal.example/Empower/WebMethods/AppWebService.asmx/" + API + "?UserId=" + UserPref.getUserPref().getUserId() + "&DealerId=" + 0 + "&Year=" + cal.get(Calendar.YEAR) + "&Month=" + mMonth;
        Log.e(API, "REQUEST: " + url1);

        // Every "()" in the name is removed before it becomes the URL path segment, so GetCounts()
        // becomes GetCounts.
        if (API.contains("()")) {
            API = API.replace("()", "");
        }
        AndroidNetworking.get("https://inet.portal.example/Empower/WebMethods/AppWebService.asmx/" + API + "?UserId=" + UserPref.getUserPref().getUserId() + "&DealerId=" + DealerID + "&Year=" + cal.get(Calendar.YEAR) + "&Month=" + mMonth)
                .setTag("Test")
                .setPriority(Priority.LOW)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Gson gson = new Gson();
                            trainingClickDo = gson.fromJson(response, TrainingClickDo.class);
                            // The adapter is bound only while the fragment is still attached to an
                            // activity.
                            if(trainingClickDo!=null && getActivity()!=null)
                            {
                                requireActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setAdapterNew();
                                    }
                                });

                            }

                            // This runs whether or not the body parsed to an object, but only when
                            // the response is non-null.
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                    }
                });
    }

    private void setAdapterNew() {
        if (trainingResultAdapter == null) {
            // Each response gets a new adapter over trainingClicks, with this fragment as the
            // listener for both option callbacks.
            trainingResultAdapter = new TrainingResultAdapter(requireContext(), this, trainingClickDo.trainingClicks);

        } else {

            trainingResultAdapter = new TrainingResultAdapter(requireContext(), this, trainingClickDo.trainingClicks);
        }

        layoutManager = new LinearLayoutManager(requireContext());
        rvTrainingList.setLayoutManager(layoutManager);
        rvTrainingList.setHasFixedSize(true);

        rvTrainingList.setAdapter(trainingResultAdapter);


    }

    @Override
    public void onOptionSelected() {
        // The details screen is created with no arguments here.
        TrainingCountUserWiseDetails trainingCountUserWiseDetails = new TrainingCountUserWiseDetails();

        FragmentManager fragmentManager = main2Activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction4 = fragmentManager.beginTransaction();

        fragmentTransaction4.replace(R.id.frame, trainingCountUserWiseDetails);
        fragmentTransaction4.addToBackStack(null);
        fragmentTransaction4.commit();
    }

    @Override
    public void onOptionSelected(TrainingClickSub trainingClickSubDO) {

        // The tapped entry is passed as a Serializable argument under TrainingClickSub. That key
        // is the one the details screens read from their arguments.
        TrainingResultUserWiseFragment trainingCountUserWiseDetails = new TrainingResultUserWiseFragment();

        Bundle args = new Bundle();
        args.putSerializable("TrainingClickSub", trainingClickSubDO);
        trainingCountUserWiseDetails.setArguments(args);

        FragmentManager fragmentManager = main2Activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction4 = fragmentManager.beginTransaction();

        fragmentTransaction4.replace(R.id.frame, trainingCountUserWiseDetails);
        fragmentTransaction4.addToBackStack(null);
        fragmentTransaction4.commit();

    }

}
