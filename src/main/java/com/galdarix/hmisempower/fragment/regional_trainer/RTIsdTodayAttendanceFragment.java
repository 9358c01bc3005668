/*
 * Shows today's attendance rows for the ISDs of one user, taken from the arguments or, when there
 * are none, from UserPref. onViewCreated hides the window from screenshots, binds the list and
 * requests the attendance only when Utils reports a connection. The returned JSON array is passed
 * unparsed to TodayAttendanceAdapter, and a failed request shows the shared server error dialog.
 */
package com.galdarix.hmisempower.fragment.regional_trainer;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.regional_trainer.adapters.TodayAttendanceAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;

/**
 * Today's attendance of the ISDs under the trainer: one row per ISD with dealer, attendance type
 * and the times in and out.
 */
public class RTIsdTodayAttendanceFragment extends Fragment {
    RecyclerView rv_isd_attendance_details;
    ProgressDialog progressDialog;
    /**
     * Starts empty and is set once in onViewCreated before the request. The same value is also
     * passed to getIsdTodayAttendanceInfo as a parameter.
     */
    String userId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_isd_attendance, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of the host window.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        rv_isd_attendance_details = view.findViewById(R.id.rv_isd_attendance_details);

        // MyRTDashboard passes the chosen "UserId"; without arguments the logged-in user is used.
        if (getArguments() != null) {
            userId = getArguments().getString("UserId");
        } else {
            userId = UserPref.i().getUserId();
        }

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getIsdTodayAttendanceInfo(userId);
        }
    }

    private void getIsdTodayAttendanceInfo(String userId) {
        // A new dialog is built on each call. It is not cancelable, so it stays up until a
        // callback dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.show();
        // The user id is appended to the query string as is, with no encoding.
        AndroidNetworking.get("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadSOCISDTodayAttendanceDetails?userId=" + userId)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        progressDialog.dismiss();
                        // The array is not parsed here, so any problems with its shape show up
                        // only inside the adapter.
                        rv_isd_attendance_details.setAdapter(new TodayAttendanceAdapter(response));
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }
}
