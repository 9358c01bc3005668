/*
 * Shows the signed-in user's attendance history in a RecyclerView and offers a button into
 * AttendanceFragment. onCreateView builds the views and a first ProgressDialog. Every onResume
 * then fetches the list again through getAttendanceReport, unless a dialog is already showing. The
 * request runs asynchronously: its callback turns each JSON row into a GetSetAttendance, then sets
 * a fresh layout manager and adapter and closes the dialog. onDestroyView closes any dialog still
 * open when the view goes away.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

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


    Context context;
    /**
     * Replaced by a new list on each load; the adapter is built over whatever this field holds
     * when the response arrives.
     */
    ArrayList<GetSetAttendance> attendanceReportArrayList = new ArrayList<>();
    ProgressDialog pdialog;
    RecyclerView attendanceReport_list;
    RecyclerAdapterAttendanceReport attendanceReportAdapter;
    RecyclerView.LayoutManager layoutManager;

    FloatingActionButton btn_attendence;

    private Fragment fragment;

    public AttendanceReportFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_attendance_report, container, false);

        // Lifts FLAG_SECURE from the host window, so this screen can be captured even if an
        // earlier screen set the flag.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // Created here so that onResume, which runs after onCreateView, has a dialog to ask
        // isShowing on the first pass.
        pdialog = new ProgressDialog(getActivity());

        attendanceReport_list = view.findViewById(R.id.recycle_attendancereport);

        btn_attendence = view.findViewById(R.id.btn_attendence);
        btn_attendence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction;
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                // Pushed onto the back stack under tag "Daily Attendance", so Back returns to this
                // report, whose onResume then reloads it.
                transaction.replace(R.id.frame, new AttendanceFragment(), "Daily Attendance").addToBackStack("");
                transaction.commitAllowingStateLoss();
            }
        });

        return view;
    }

    /**
     * Returns the list object at once, before any data arrives. The field is reassigned just
     * before the request and the callback adds to the field, so the callback later fills that same
     * returned object.
     */
    public ArrayList<GetSetAttendance> getAttendanceReport(String userType, String userID) {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        attendanceReportArrayList = new ArrayList<>();
        AndroidNetworking.enableLogging();

        // Joins userType and userId into the query string as they are, without URL encoding.
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadAttendanceDetails?userType=" + userType + "&userId=" + userID)

                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray dealers) {

                        if (dealers != null) {
                            try {

                                Log.d("Response ", String.valueOf(dealers));

                                for (int n = 0; n < dealers.length(); n++) {

                                    JSONObject object = dealers.getJSONObject(n);

                                    // Skips rows that carry a Status key, so a reply holding only
                                    // a status message yields an empty list rather than a record.
                                    if (!object.has("Status")) {
                                        GetSetAttendance ModelAttendanceReport = new GetSetAttendance();

                                        // All five keys must be present; getString throws
                                        // JSONException on the first missing one, and then no
                                        // adapter is set for this load.
                                        ModelAttendanceReport.setPunchDate(object.getString("PunchDate"));
                                        ModelAttendanceReport.setAttendanceType(object.getString("AttendanceType"));
                                        ModelAttendanceReport.setTimeIn(object.getString("TimeIn"));
                                        ModelAttendanceReport.setTimeIn1(object.getString("TimeIn1"));
                                        ModelAttendanceReport.setTimeOut(object.getString("TimeOut"));
                                        attendanceReportArrayList.add(ModelAttendanceReport);
                                    }
                                }

                                // Attaches a new layout manager and adapter on every load, so the
                                // list shows exactly the latest reply.
                                layoutManager
                                        = new LinearLayoutManager(
                                        getActivity());

                                // Set LayoutManager on Recycler View
                                attendanceReport_list.setLayoutManager(layoutManager);
                                attendanceReportAdapter = new RecyclerAdapterAttendanceReport(getActivity(), attendanceReportArrayList);
                                attendanceReport_list.setAdapter(attendanceReportAdapter);
                                pdialog.dismiss();

                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }

                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
        // The list is still empty here; rows appear only when onResponse runs.
        return attendanceReportArrayList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipping while the dialog shows keeps a resume during a load from firing a second
        // request.
        if (!pdialog.isShowing()) {
            if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            } else
                attendanceReportArrayList = getAttendanceReport(UserPref.getUserPref().getUser_Type(), UserPref.getUserPref().getUserId());

        }
    }

    @Override
    public void onDestroyView() {
        // Closes a dialog left open by an unfinished request, so it does not outlive the view and
        // window it was shown over.
        if (pdialog != null && pdialog.isShowing()) {
            pdialog.dismiss();
        }
        super.onDestroyView();
    }
}
