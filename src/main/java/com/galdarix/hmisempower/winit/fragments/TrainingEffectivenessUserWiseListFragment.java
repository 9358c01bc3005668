/*
 * Shows the signed-in user's training list for the current year and month. The web-method name
 * comes in as `API` and is kept in the arguments bundle. `onViewCreated` shows a blocking progress
 * dialog and starts `loadData`, which calls `getApiData1` on a new thread. The asynchronous GET
 * response is parsed by Gson into `trainingClickDo`, and its `trainingClicks` are handed to
 * `setAdapterNew` on the UI thread. `TrainingResultAdapter` gets this fragment as its listener, so
 * tapping a row replaces the content frame with `TrainingResultUserWiseFragment` and pushes the
 * change onto the back stack.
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

/**
 * Implements both option listeners because `setAdapterNew` passes `this` to
 * `TrainingResultAdapter`, so row selections come back to the two `onOptionSelected` methods
 * below.
 */
public class TrainingEffectivenessUserWiseListFragment extends Fragment implements OnSelectedOptionListener, OnSelectedTrainingOptionListener {

    RecyclerView rvTrainingList;
    RecyclerView.LayoutManager layoutManager;
    Main2Activity main2Activity;
    /**
     * Name of the web method appended to the service path. It starts empty and is filled from the
     * constructor or from the arguments bundle.
     */
    String API="";
    TrainingResultAdapter trainingResultAdapter;
    TrainingCountUserWiseListFragment trainingCountFragment;
    /**
     * Starts as an empty object so the field is non-null before any response, then is replaced by
     * the parsed response.
     */
    TrainingClickDo trainingClickDo=new TrainingClickDo();
    ArrayList<TrainingClickSub> arrTrainingClicksSub;
    ProgressDialog loading;

    /**
     * Stores `API` both in the field and in the arguments under "API". The system recreates
     * fragments through the no-arg constructor and restores only the arguments, and
     * `onViewCreated` reads the name back from them.
     */
    public TrainingEffectivenessUserWiseListFragment(String API)
    {
        this.API=API;
        Bundle args=new Bundle();
        args.putString("API",API);
        setArguments(args);
    }

    /**
     * Keeps the given list in a field only; nothing is put into the arguments bundle.
     */
    public TrainingEffectivenessUserWiseListFragment(ArrayList<TrainingClickSub> arrTrainingClicksSub)
    {
        this.arrTrainingClicksSub=arrTrainingClicksSub;
    }

    /**
     * Needed by the fragment framework for recreation; state then comes from `getArguments()`.
     */
    public TrainingEffectivenessUserWiseListFragment()
    {
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // `attachToRoot` is false because the fragment manager adds the returned view to
        // `container` itself.
        return inflater.inflate(R.layout.training_userwise_list, container, false);
    }

     @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        main2Activity=(Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        rvTrainingList=view.findViewById(R.id.rvTrainingList);
        if (getArguments() != null) {
            // The second argument is the fallback, so the field value is kept when the bundle has
            // no "API" key.
            API = getArguments().getString("API", API);
        }

        // Neither indeterminate nor cancelable, so the user cannot close it; it is closed from the
        // response or error callback.
        loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);


        loadData();
    }

    /**
     * Runs `getApiData1` off the main thread; the request itself is asynchronous and its result
     * comes back through the listener.
     */
    private void loadData() {
        synchronized("Options") {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getApiData1();
                }
            }).start();
        }
    }

    private void getApiData1() {

        Calendar cal = Calendar.getInstance();
        // `Calendar.MONTH` is zero-based, so March reads as 2 and is sent as Month=3.
        int month = cal.get(Calendar.MONTH)+1;//Your month value. 1-Jan, 2-Feb,..., 12-Dec
        AndroidNetworking.initialize(getActivity());
        Log.e(API,"REQUEST: https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/" + API + "?UserId=" + UserPref.getUserPref().getUserId() + "&DealerId=0&Year=" + cal.get(Calendar.YEAR) + "&Month=" + month);
        // The query carries the current user's id, a fixed DealerId of 0, and the current year and
        // month. For example, in March it ends with Month=3.
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/" + API + "?UserId=" + UserPref.getUserPref().getUserId() + "&DealerId=0&Year=" + cal.get(Calendar.YEAR) + "&Month=" + month)
                .setTag("Test")
                .setPriority(Priority.LOW)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        if (response != null) {
                            Gson gson = new Gson();
                            // Gson returns null for an empty body, which the null check below
                            // covers.
                            trainingClickDo = gson.fromJson(response, TrainingClickDo.class);
                            // A null activity means the fragment is detached, so the list is not
                            // built.
                            if (trainingClickDo != null && getActivity() != null) {
                                // `setAdapterNew` touches views, so it is posted to the UI thread.
                                requireActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setAdapterNew();
                                    }
                                });
                            }
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Shows the shared server-error dialog, then closes the progress dialog
                        // only if it still exists and is showing.
                        DialogUtil.showServerError();
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                    }
                });
    }


    /**
     * Builds a new adapter over `trainingClickDo.trainingClicks` on every call and passes `this`
     * as the selection listener.
     */
    private void setAdapterNew()
    {
        trainingResultAdapter =new TrainingResultAdapter(requireContext(),this,trainingClickDo.trainingClicks);
        layoutManager= new LinearLayoutManager(requireContext());
        rvTrainingList.setLayoutManager(layoutManager);
        // Tells the `RecyclerView` that adapter content changes do not change its own size, which
        // lets it skip relayout.
        rvTrainingList.setHasFixedSize(true);
        rvTrainingList.setAdapter(trainingResultAdapter);
    }

    /**
     * Opens the result screen with no arguments. That fragment then falls back to an empty
     * `TrainingClickSub` and leaves the name, code and score views unset.
     */
    @Override
    public void onOptionSelected() {

        TrainingResultUserWiseFragment trainingResultUserWiseFragment=new TrainingResultUserWiseFragment();
        FragmentManager fragmentManager =main2Activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // `replace` swaps the content in `R.id.frame`, and `addToBackStack` lets Back return to
        // this list.
        transaction.replace(R.id.frame, trainingResultUserWiseFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onOptionSelected(TrainingClickSub trainingClickSub) {

            TrainingResultUserWiseFragment trainingResultUserWiseFragment=new TrainingResultUserWiseFragment();

        Bundle bundle=new Bundle();
        // Stored under "TrainingClickSub", the same key `TrainingResultUserWiseFragment` reads, so
        // the object must be `Serializable`.
        bundle.putSerializable("TrainingClickSub",trainingClickSub);
        trainingResultUserWiseFragment.setArguments(bundle);

        FragmentManager fragmentManager =main2Activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame, trainingResultUserWiseFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
