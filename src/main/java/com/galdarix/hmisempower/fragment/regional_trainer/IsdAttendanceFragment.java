/*
 * Shows one user's ISD attendance details in a list loaded from the remote web service.
 * onViewCreated marks the window secure and takes the user id from the "UserId" argument, or from
 * the stored login when the fragment has no arguments. It starts the request only when a network
 * is available. getIsdAttendanceInfo shows a blocking progress dialog, fetches the data
 * asynchronously and hands the "isdList" array to setAdapter, which binds it to the RecyclerView.
 * The success path, the parse-failure path and the error callback each dismiss the dialog.
 */
package com.galdarix.hmisempower.fragment.regional_trainer;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.regional_trainer.adapters.RTIsdAttendanceAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Use the {@link IsdAttendanceFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IsdAttendanceFragment extends Fragment {

    /**
     * Keys for the two strings that newInstance stores and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    ProgressDialog progressDialog;

    public IsdAttendanceFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment IsdAttendanceFragment.
     */
    public static IsdAttendanceFragment newInstance(String param1, String param2) {
        // The values go into a Bundle because the system recreates fragments through the empty
        // constructor, and the arguments are restored with them.
        IsdAttendanceFragment fragment = new IsdAttendanceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_isd_attendance, container, false);
    }

    /**
     * This field has the same name as its type. In setAdapter, `new RTIsdAttendanceAdapter(...)`
     * still refers to the class, because Java expects a type after new.
     */
    RTIsdAttendanceAdapter RTIsdAttendanceAdapter;
    String userId = "";
    RecyclerView rv_isd_attendance_details;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FLAG_SECURE on the activity window blocks screenshots and display on non-secure screens.
        // The flag stays on the window for later screens in the same activity until some code
        // clears it.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        rv_isd_attendance_details = view.findViewById(R.id.rv_isd_attendance_details);
        // Only the "UserId" key is read here, not the param1/param2 keys from newInstance. A
        // caller that wants another user's data must put that id under "UserId", as the dashboard
        // does.
        if (getArguments() != null) {
            userId = getArguments().getString("UserId");
        } else {
            userId = UserPref.i().getUserId();
        }
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getIsdAttendanceInfo(userId);
        }
    }

    /**
     * The dialog cannot be cancelled, so the user waits until onResponse or onError dismisses it.
     */
    private void getIsdAttendanceInfo(String userid) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.show();
        AndroidNetworking.initialize(getActivity());
        // The id is appended as the userId query parameter. The whole reply is parsed as one JSON
        // object and delivered to the listener below.
        AndroidNetworking.get("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRTISDAttendanceDetails?userId=" + userid)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getJSONArray throws when "isdList" is missing or is not an array.
                            // That failure goes to the catch, which shows "No Data Found" instead
                            // of a list.
                            JSONArray jsonArray = response.getJSONArray("isdList");
                            setAdapter(jsonArray);
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        // A network or HTTP failure goes to the shared server-error dialog rather
                        // than to a toast.
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Each call builds a new adapter over the given array and replaces any earlier one instead of
     * updating it.
     */
    private void setAdapter(JSONArray array) {
        RTIsdAttendanceAdapter = new RTIsdAttendanceAdapter(array);
        rv_isd_attendance_details.setAdapter(RTIsdAttendanceAdapter);

    }

}
