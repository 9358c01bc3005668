/*
 * Shows the signed-in user's attendance history and offers a button to mark attendance. On each
 * onResume, unless a load still has its dialog up, getAttendanceReport requests records for the
 * user type and id held in UserPref, builds one GetSetAttendance per returned object and binds
 * them to the RecyclerView through a new adapter. pdialog is shared state: onCreateView creates it
 * so the first onResume can query it, and each request replaces it with the dialog its callbacks
 * dismiss. The floating button swaps in AttendanceFragment on the back stack.
 */
package com.galdarix.hmisempower.fragment.isd;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.GetSetAttendance;
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterAttendanceReport;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceReportFragment extends Fragment {
    RecyclerView attendanceReport_list;
    ArrayList<GetSetAttendance> attendanceReportArrayList = new ArrayList<GetSetAttendance>();
    ProgressDialog pdialog;
    RecyclerView.LayoutManager layoutManager;
    RecyclerAdapterAttendanceReport attendanceReportAdapter;
    Context context;


    private Fragment fragment;

    FloatingActionButton btn_attendence;

    public AttendanceReportFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_attendance_report, container, false);
        // Clears FLAG_SECURE on the whole activity window, not just this view, so screenshots are
        // allowed in that window until other code sets the flag again.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Created here only so onResume can call isShowing before any request has run; a dialog
        // never shown reports false.
        pdialog = new ProgressDialog(getActivity());
        attendanceReport_list = rootview.findViewById(R.id.recycle_attendancereport);
        btn_attendence = rootview.findViewById(R.id.btn_attendence);
        btn_attendence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                // Tagged "Daily Attendance" and added to the back stack, so Back returns here and
                // onResume reloads the list.
                ft.replace(R.id.frame, new AttendanceFragment(), "Daily Attendance").addToBackStack("");
                ft.commitAllowingStateLoss();
            }
        });
        return rootview;


    }

    /**
     * Returns at once with the new, still empty list while the request runs asynchronously; the
     * returned list is the one the field already holds, so the assignment in onResume changes
     * nothing and the callback's adds land in that same list.
     */
    public ArrayList<GetSetAttendance> getAttendanceReport(String str, String str2) {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        attendanceReportArrayList = new ArrayList<GetSetAttendance>();
        AndroidNetworking.enableLogging();
        // str is the user type and str2 the user id, sent as the userType and userId query
        // parameters.
        AndroidNetworking.get("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadAttendanceDetails?userType=" + str + "&userId=" + str2)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null) {
                            try {

                                Log.d("Response ", String.valueOf(response));

                                // Each object without Status has to carry all five keys; getString
                                // throws on any missing one, which stops the loop, skips binding
                                // and shows the JSON error toast, so one malformed row hides the
                                // whole report.
                                for (int cnt = 0; cnt < response.length(); cnt++) {
                                    JSONObject jsonObject = response.getJSONObject(cnt);
                                    if (jsonObject.has("Status")) {
                                        // entries carrying a Status are skipped
                                    } else {
                                        //Set the values
                                        GetSetAttendance getSetAttendance = new GetSetAttendance();
                                        getSetAttendance.setPunchDate(jsonObject.getString("PunchDate"));
                                        getSetAttendance.setAttendanceType(jsonObject.getString("AttendanceType"));
                                        getSetAttendance.setTimeIn(jsonObject.getString("TimeIn"));
                                        getSetAttendance.setTimeIn1(jsonObject.getString("TimeIn1"));
                                        getSetAttendance.setTimeOut(jsonObject.getString("TimeOut"));


                                        //Add to list
                                        attendanceReportArrayList.add(getSetAttendance);
                                    }
                                }
                                // A fresh layout manager and adapter are attached on every
                                // successful load, replacing the previous ones; an empty or
                                // all-Status response binds an empty list.
                                layoutManager = new LinearLayoutManager(getActivity());
                                attendanceReport_list.setLayoutManager(layoutManager);
                                attendanceReportAdapter = new RecyclerAdapterAttendanceReport(getActivity(), attendanceReportArrayList);
                                attendanceReport_list.setAdapter(attendanceReportAdapter);
                                //Dismiss the progress dialog
                                pdialog.dismiss();

                            } catch (JSONException e) {
                                Toast.makeText(getActivity(),
                                        "Json error " + e.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();

                    }
                });
        return attendanceReportArrayList;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Skips starting a second request while an earlier one still has its dialog up.
        if (!pdialog.isShowing()) {
            if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            } else {
                attendanceReportArrayList = getAttendanceReport(UserPref.getUserPref().getUser_Type(), UserPref.getUserPref().getUserId());
            }
        }
    }


}
