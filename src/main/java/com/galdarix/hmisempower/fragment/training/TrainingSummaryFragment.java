/*
 * Lists trainings for the signed-in user by the same fetch-and-filter path as TrainingList, but as
 * a plain fragment rather than a bottom sheet. onViewCreated marks the host window secure, binds
 * the views and, when online, calls getTrainings. getTrainings reads "url" and "type" from the
 * arguments and passes the response through setAdapter into a TrainingAdapter. onTrainingStart is
 * empty, so tapping a training opens nothing, and btn_submit is bound but given no click listener.
 */
package com.galdarix.hmisempower.fragment.training;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.recycleradapter.TrainingAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainingSummaryFragment extends Fragment implements TrainingAdapter.TypeListener {

    /*others*/
    String TAG = TrainingList.class.getName();
    ProgressDialog pdialog;
    RecyclerView rv_training_list;
    Button btn_submit;
    LinearLayout ll_ok_cancel;
    String type;

    public TrainingSummaryFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_training_list, container, false);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FLAG_SECURE blocks screenshots and display on non-secure screens for the whole activity
        // window. It stays set after this fragment leaves until something clears it, as
        // TestResultWeekWiseFragment does.
        getActivity().getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);

        rv_training_list = view.findViewById(R.id.rv_types);
        btn_submit = view.findViewById(R.id.btn_submit);
        ll_ok_cancel = view.findViewById(R.id.ll_ok_cancel);
        /*getTrainingList*/
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getTrainings();
        }

    }

    /**
     * Puts a new TrainingList with no arguments into R.id.frame with a fade and a back-stack
     * entry; commitAllowingStateLoss allows the commit after state is saved.
     */
    private void loadSelectedFragment() {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.frame, new TrainingList(), "").addToBackStack("");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /*fetch Training List*/
    public void getTrainings() {
        /*getting Arguments From Previous Fragment*/
        String url = getArguments().getString("url");
        type = getArguments().getString("type");

        // Stays hidden until the response decides; only the "Mark Attedence By SOC CR" type shows
        // it again, and here its submit button has no action.
        ll_ok_cancel.setVisibility(View.GONE);

        /*initialization of progressDialog*/
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        // The user name is appended raw, so the url argument must carry no query string of its
        // own.
        AndroidNetworking.get(url + "?strUserName=" + UserPref.i().getUserName())
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        pdialog.dismiss();
                        // A null response leaves the list with no adapter and no message.
                        if (response != null) {
                            Log.d(TAG, "onResponse: " + response);
                            if (type.equals("Mark Attedence By SOC CR")) {
                                ll_ok_cancel.setVisibility(View.VISIBLE);
                            } else {
                                ll_ok_cancel.setVisibility(View.GONE);
                            }

                            /*setAdapter*/
                            setAdapter(response);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
    }

    /*for setItem to recyclerview*/
    private void setAdapter(JSONArray response) {
        // Holds the unfiltered response, which the adapter gets as-is unless a filter below
        // completes.
        JSONArray jsonArray = response;
        try {
            // An empty array throws here; the empty catch swallows it, and the empty array reaches
            // the adapter.
            if (!response.getJSONObject(0).optString("Status").contains("No Data Found")) {
                // Keeps one record per TrainingWeek, with the first seen winning: weeks [W1, W2,
                // W2] keep elements 0 and 1.
                if (type.equals("Class Room Training")) {
                    /*Filter just by One week*/
                    Set<String> strings = new HashSet<>();
                    JSONArray tempArray = new JSONArray();
                    for (int i = 0; i < response.length(); i++) {
                        String trainingWeek = response.getJSONObject(i).getString("TrainingWeek");
                        if (!strings.contains(trainingWeek)) {
                            strings.add(trainingWeek); // add if it does not exists
                            tempArray.put(response.getJSONObject(i));
                        }
                    }
                    jsonArray = tempArray;
                }
            }
            if (type.equals("Mark Attedence By SOC CR")) {
                // Needs a "week" argument; records are kept only where TrainingWeek equals it, and
                // a null week keeps none.
                String selectedWeek = getArguments().getString("week");
                Set<String> strings = new HashSet<>();
                JSONArray tempArray = new JSONArray();
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (jsonArray.getJSONObject(i).getString("TrainingWeek").equals(selectedWeek)) {
                        tempArray.put(jsonArray.getJSONObject(i));
                    }

                }
                jsonArray = tempArray;
            }
        } catch (Exception e) {
        }
        // An exception partway through a loop leaves jsonArray unchanged, since each filtered
        // array is assigned only after its loop ends.
        rv_training_list.setAdapter(new TrainingAdapter(this, jsonArray, type));
    }

    @Override
    public void onTrainingStart(JSONObject jsonObject) {

    }
}
