/*
 * Bottom-sheet list of trainings fetched for the signed-in user, from which attendance can also be
 * submitted. The caller supplies "url" and "type" as arguments, plus "week" for the attendance
 * type. onViewCreated wires the submit button and calls getTrainings, whose response passes
 * through setAdapter's per-type filtering into a TrainingAdapter. The adapter calls back
 * onTrainingStart, which can open StartTrainingFragment, while submit reads the adapter's marked
 * ids and sends them through saveAttendence. The type field is set in getTrainings and read by the
 * response callback, setAdapter and onTrainingStart, so those depend on getTrainings having run.
 */
package com.galdarix.hmisempower.fragment.training;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.recycleradapter.TrainingAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainingList extends BottomSheetDialogFragment implements TrainingAdapter.TypeListener {

    /*others*/
    String TAG = TrainingList.class.getName();
    ProgressDialog pdialog;
    RecyclerView rv_training_list;
    Button btn_submit;
    LinearLayout ll_ok_cancel;
    /**
     * Holds the "type" argument, such as "Class Room Training" or "Mark Attedence By SOC CR"; it
     * is compared with equals, so spelling and case must match the caller exactly.
     */
    String type;

    public TrainingList() {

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
        rv_training_list = view.findViewById(R.id.rv_types);
        btn_submit = view.findViewById(R.id.btn_submit);
        ll_ok_cancel = view.findViewById(R.id.ll_ok_cancel);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // Assumes the list already has a TrainingAdapter; before getTrainings sets
                    // one, getAdapter returns null and this line throws.
                    TrainingAdapter adapter = (TrainingAdapter) rv_training_list.getAdapter();
                    Log.d(TAG, "onClick: " + adapter.getAllMarkedIds());
                    // userType is fixed to "soc" for every submission from this sheet.
                    saveAttendence(adapter.getAllMarkedIds(), "https://portal.example/WebMethods/AppWebService.asmx/ISDCRTrainingAttendance", "soc");
                }
            }
        });

        /*getTrainingList*/
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getTrainings();
        }

    }

    /**
     * Puts a new TrainingList with no arguments into R.id.frame with a fade and a back-stack
     * entry; commitAllowingStateLoss lets the commit go through even after the activity has saved
     * its state.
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

        // Stays hidden until a response arrives, so the submit row cannot be used before data is
        // loaded.
        ll_ok_cancel.setVisibility(View.GONE);

        /*initialization of progressDialog*/
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        // The user name is appended without URL encoding, so the url argument must not already
        // carry a query string.
        AndroidNetworking.get(url + "?strUserName=" + UserPref.i().getUserName())
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        pdialog.dismiss();
                        if (response != null) {
                            Log.d(TAG, "onResponse: " + response);
                            // Only the attendance type shows the submit row; every other type
                            // lists trainings without it.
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
        // Starts as the unfiltered response, so the adapter receives every element unless a filter
        // below reassigns it.
        JSONArray jsonArray = response;
        try {
            // When the first element's Status contains "No Data Found", the week filter is
            // skipped. An empty array makes getJSONObject(0) throw, the empty catch swallows it,
            // and the empty array is shown.
            if (!response.getJSONObject(0).optString("Status").contains("No Data Found")) {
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
            // Runs on the output of the block above and keeps records whose TrainingWeek equals
            // the "week" argument: weeks [W1, W2, W1] with week W1 yield elements 0 and 2. A null
            // week matches nothing.
            if (type.equals("Mark Attedence By SOC CR")) {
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
        // An exception partway through a loop leaves jsonArray as it was before that loop, because
        // each filtered array is assigned only after its loop completes.
        rv_training_list.setAdapter(new TrainingAdapter(this, jsonArray, type));
    }

    /**
     * Sends the marked training ids, the user type and the location values stored in
     * SharedpreferenceUtility under current_address, current_lat and current_lang, all as query
     * parameters of a GET.
     */
    public void saveAttendence(String selectedIds, String url, String usertype) {
        /*initialization of progressDialog*/
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        AndroidNetworking.get(url)
                .setTag("Customer")
                .addQueryParameter("trainingIds", selectedIds.trim())
                .addQueryParameter("userType", usertype)
                .addQueryParameter("locationAddress", SharedpreferenceUtility.getInstance().getString("current_address"))
                .addQueryParameter("latitude", SharedpreferenceUtility.getInstance().getString("current_lat"))
                .addQueryParameter("longitude", SharedpreferenceUtility.getInstance().getString("current_lang"))
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        pdialog.dismiss();
                        if (response != null) {
                            // Closes the bottom sheet on any non-null JSON array, whatever it
                            // contains, then confirms with a toast.
                            dismiss();
                            Toast.makeText(getActivity(), "Attendence Save Successfully", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });

    }

    @Override
    public void onTrainingStart(JSONObject jsonObject) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        Bundle bundle = new Bundle();
        // The chosen record travels to StartTrainingFragment as JSON text, together with the list
        // type.
        bundle.putString("data", jsonObject.toString());
        bundle.putString("type", type);

        // For soc and zonal trainer users, matched ignoring case, a training opens only while its
        // EndTime reads as null; every other user type opens it unconditionally.
        if (UserPref.i().getUserType().equalsIgnoreCase("soc") || UserPref.i().getUserType().equalsIgnoreCase("ZONAL TRAINER")) {
            try {
                // On Android, getString yields the text "null" for both a JSON null and the string
                // "null". A missing EndTime throws, and with the empty catch the tap then does
                // nothing.
                if (jsonObject.getString("EndTime").equalsIgnoreCase("null")) {
                    // Training Not Done
                    StartTrainingFragment fragment = new StartTrainingFragment();
                    fragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.frame, fragment, "").addToBackStack("");
                    fragmentTransaction.commitAllowingStateLoss();
                } else {
                    //show ToastMessage
                    DialogUtil.showToastShortLength("Training Already Done ");
                }
            } catch (Exception e) {

            }

        } else {
            StartTrainingFragment fragment = new StartTrainingFragment();
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.frame, fragment, "").addToBackStack("");
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Package-private callback contract with a single boolean method reporting whether attendance
     * is done.
     */
    interface DialogUserCallbackInterface {
        boolean attendenceDone();
    }

}
