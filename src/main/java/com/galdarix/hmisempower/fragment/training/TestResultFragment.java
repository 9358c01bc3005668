/*
 * Shows the user's latest test results. It fetches a JSON array for the stored user id, maps each
 * element to a Training model, and lists them through TestResultAdapter in a vertical list. The
 * fetch starts in onCreateView only when Utils reports a network connection; otherwise a
 * network-error dialog is shown and the list stays empty. onResume wires the view-all control to
 * replace this screen with TestResultWeekWiseFragment, passing the user id in its arguments.
 */
package com.galdarix.hmisempower.fragment.training;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.recycleradapter.TestResultAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.fragment.isd.srModels.Training;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestResultFragment extends Fragment {

    /**
     * Read from UserPref in onCreateView before getData builds the request, so the URL and the
     * later arguments use the same id.
     */
    String userId = "";
    ProgressDialog progressDialog;
    private RecyclerView trainingRecyclerview;
    private TextView viewAll;
    private ArrayList<Training> trainingArrayList;
    private Main2Activity main2Activity;
    String CurrentTAG = "";

    public TestResultFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_result, container, false);

        // Clears FLAG_SECURE on the activity's whole window, not only this fragment's view, so the
        // flag stays cleared for whatever that window shows afterwards.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        viewAll = view.findViewById(R.id.viewAll);
        trainingRecyclerview = view.findViewById(R.id.trainingRecyclerview);
        trainingRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Not cancelable, so it closes only when one of the request callbacks dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Data Loading");
        progressDialog.setCancelable(false);

        userId = UserPref.getUserPref().getUserId();

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getData();
        }
        return view;
    }

    private void getData() {
        progressDialog.show();

        final String url = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadLastTestResult?userId=" + userId;

        Log.d("response", url);

        // Initialises the networking library with the activity each time a fetch starts.
        AndroidNetworking.initialize(getActivity());

        AndroidNetworking.get(url)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {


                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            Log.d("response", response.toString());
                            // The dialog is dismissed before parsing, so it closes even if parsing
                            // fails below.
                            progressDialog.dismiss();

                            JSONArray jsonArray = response;
                            trainingArrayList = new ArrayList<>();
                            // Unlike optString, getString throws for a missing key. One incomplete
                            // element therefore stops the whole load: the catch shows the
                            // exception message as a toast and no adapter is set.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Training training = new Training();
                                training.setTestDate(jsonObject.getString("TestDate"));
                                training.setProductName(jsonObject.getString("ProductName"));
                                training.setTestCode(jsonObject.getString("TestCode"));
                                training.setLevel1(jsonObject.getString("Level1"));
                                training.setLevel2(jsonObject.getString("Level2"));
                                training.setLevel3(jsonObject.getString("Level3"));
                                training.setLevel4(jsonObject.getString("Level4"));
                                trainingArrayList.add(training);
                            }

                            trainingRecyclerview.setAdapter(new TestResultAdapter(getActivity(), trainingArrayList));

                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogUtil.showToastLongLength("" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        anError.printStackTrace();
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be a Main2Activity, or this cast throws ClassCastException. It is assigned
        // here so that it is ready before the click listener can run.
        main2Activity = (Main2Activity) getActivity();

        viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadSelectedFragment(new TestResultWeekWiseFragment());
            }
        });
    }

    /**
     * Hides the activity's iv_info view, passes userId under "UserId", and replaces the frame
     * container with fade animations on the back stack. CurrentTAG, an empty string, is used as
     * the fragment tag.
     */
    private void loadSelectedFragment(Fragment selectedFragment) {
        main2Activity.iv_info.setVisibility(View.GONE);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in,
                android.R.anim.fade_out);


        Bundle bundle = new Bundle();
        bundle.putString("UserId", userId);

        selectedFragment.setArguments(bundle);

        ft.replace(R.id.frame, selectedFragment, CurrentTAG).addToBackStack("");
        ft.commitAllowingStateLoss();
    }

}
