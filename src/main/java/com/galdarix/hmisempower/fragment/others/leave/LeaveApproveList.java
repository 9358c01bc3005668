/*
 * Lists leave requests waiting for the logged-in user's decision and lets them approve or reject
 * one. When the view is created and the network is up, loadApprovalList fetches the requests,
 * drops those isApproved reports as rejected or already handled for this user's level, and binds
 * the rest to an adapter. The adapter calls back into onItemClick, which opens a remark dialog
 * whose buttons call rejectLeave or approveLeave. Each action sends the item's id and approval
 * fields, shows the returned status and calls loadApprovalList again. A single progress dialog is
 * shared by all of these requests.
 */
package com.galdarix.hmisempower.fragment.others.leave;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.LeaveApproveItem;
import com.galdarix.hmisempower.recycleradapter.LeaveApproveListAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.Preference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveApproveList extends Fragment {

    private RecyclerView approve_rv;
    private TextView noDataTV;
    /**
     * Shared by the load, approve and reject requests; each shows it before sending and its
     * callbacks dismiss it.
     */
    private ProgressDialog dialog;
    View view1;
    Preference preference;

    /**
     * Holds the current approve/reject dialog so showDialogNew can close an open one before
     * building the next.
     */
    public CustomDialog customDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noDataTV = view.findViewById(R.id.no_data_tv);
        approve_rv = view.findViewById(R.id.list_rv);

        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait..");
        dialog.setCancelable(false);

        // Without a network nothing is requested and neither the list nor the empty-state text is
        // shown.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            dialog.show();
            loadApprovalList();
        }
    }

    /**
     * Runs again after every approve or reject, each time building a new list and adapter from the
     * response.
     */
    private void loadApprovalList() {
        try {
            AndroidNetworking.get("https://intranet.example/HMISEmpower/WebMethods/AppWebService.asmx/GetLeaveDataForApproval")
                    .addQueryParameter("User_id", UserPref.i().getUserId())
                    .addQueryParameter("User_Type", UserPref.i().getUser_Type())
                    .setTag("GetLeaveDataForApproval")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                dialog.dismiss();
                                // Element 0 is read without throwing, so an empty array falls
                                // through to the empty-state text.
                                JSONObject obj1 = response.optJSONObject(0);
                                // A non-empty Status on the first element means the server sent a
                                // message rather than records, so no rows are built and the
                                // empty-state text appears.
                                String status = obj1 != null ? obj1.optString("Status") : "";
                                final List<LeaveApproveItem> datalist = new ArrayList<>();
                                if (response.length() > 0 && status.equals("")) {
                                    for (int i = 0; i < response.length(); i++) {
                                        JSONObject obj = response.getJSONObject(i);
                                        // Only requests that still need this user's decision
                                        // become rows; every field is read with opt calls, so
                                        // missing keys become "" or 0.
                                        if (!isApproved(obj.optString("User_Type_Name"),obj.optString("Approval_Rep1"),obj.optString("Approval_Rep2"),obj.optString("Approval_Rep3"))) {
                                            datalist.add(new LeaveApproveItem(String.valueOf(obj.optInt("Id")), obj.optString("User_Name"), obj.optString("FullName"), obj.optString("Region_Name"), obj.optString("Branch_Name"),
                                                    obj.optString("Location_Name"), obj.optString("FromDate"), obj.optString("ToDate"), obj.optString("Apply_Date"), String.valueOf(obj.optInt("ApplyLeaveCount")),
                                                    obj.optString("Is_Final"), obj.optString("User_Type_Name"), obj.optString("Approval_Rep1"), obj.optString("Approval_Rep2"), obj.optString("Approval_Rep3"),obj.optString("Leave"),
                                                    obj.optString("Reason")));
                                        }
                                    }
                                    // The adapter receives this fragment so a row tap can reach
                                    // onItemClick.
                                    approve_rv.setAdapter(new LeaveApproveListAdapter(datalist, LeaveApproveList.this));
                                    approve_rv.setLayoutManager(new LinearLayoutManager(getContext()));
                                }
                                // Covers an empty response, a status message, and a response whose
                                // every record was filtered out; the adapter is cleared so no
                                // stale rows remain.
                                if (datalist.size() == 0) {
                                    noDataTV.setVisibility(View.VISIBLE);
                                    approve_rv.setAdapter(null);
                                }

                            } catch (Exception e) {
                                dialog.dismiss();
                                DialogUtil.showServerError();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            dialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    });
        } catch (Exception e) {
            dialog.dismiss();
        }
    }

    /**
     * Sizes the dialog from the stored display width minus 60, which gives 260 when nothing is
     * stored (320 − 60), with height wrapping the content.
     */
    public void showDialogNew(LeaveApproveItem item) {

        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        view1 = LayoutInflater.from(requireActivity()).inflate(R.layout.item_leave_approve_dialog, null);


        preference = new Preference(requireContext());
        customDialog = new CustomDialog(requireContext(), view1, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 60, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        customDialog.setCancelable(true);

        customDialog.show();
        Button reject_btn = view1.findViewById(R.id.reject_btn);
        Button approve_btn = view1.findViewById(R.id.approve_btn);
        EditText remark_et = view1.findViewById(R.id.remark_et);


        // Rejecting needs a remark that is not blank after trimming; otherwise a toast asks for
        // one and the dialog stays open.
        reject_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                String remark = String.valueOf(remark_et.getText()).trim();
                if (remark.trim().equals(null) || remark.trim().equals("")) {


                    Toast.makeText(getContext(), "Please add remark", Toast.LENGTH_SHORT).show();

                } else {


                    customDialog.dismiss();
                    rejectLeave(item, remark);
                }
            }
        });

        // Approving takes the remark as typed, untrimmed and possibly empty.
        approve_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                customDialog.dismiss();

                approveLeave(item, String.valueOf(remark_et.getText()));

            }
        });


    }


    /**
     * Called from LeaveApproveListAdapter when a row is tapped.
     */
    public void onItemClick(final LeaveApproveItem item) {
        showDialogNew(item);
    }

    public void rejectLeave(LeaveApproveItem item, String remark) {
        dialog.show();

        String user_type = item.getUser_Type_Name();
        // A requester type of "M'DISE" is sent as "ME"; every other type is sent unchanged.
        if (user_type.equals("M'DISE")){
            user_type = "ME";
        }
        // The three approval fields are sent back exactly as loaded, alongside the logged-in
        // user's id and type.
        AndroidNetworking.get("https://intranet.example/HMISEmpower/WebMethods/AppWebService.asmx/RejectLeave")
                .addQueryParameter("LoginUser_id", UserPref.i().getUserId())
                .addQueryParameter("User_Type", UserPref.i().getUser_Type())
                .addQueryParameter("Id", item.getId())
                .addQueryParameter("Lapplied_user_Type", user_type)
                .addQueryParameter("Approval_Rep1", item.getApproval_Rep1())
                .addQueryParameter("Approval_Rep2", item.getApproval_Rep2())
                .addQueryParameter("Approval_Rep3", item.getApproval_Rep3())
                .addQueryParameter("RejectRemark", remark)
                .setTag("RejectLeave")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            dialog.dismiss();
                            JSONObject obj = response.getJSONObject(0);
                            DialogUtil.showOkButtonDialog(getContext(), obj.optString("Status"));
                            // Reloading refreshes the list so the request just rejected drops out
                            // under isApproved.
                            loadApprovalList();
                        } catch (Exception e) {
                            DialogUtil.showServerError();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        dialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Sends the same fields as rejectLeave, but with ApproveRemark in place of RejectRemark and
     * without setting a priority.
     */
    public void approveLeave(LeaveApproveItem item, String remark) {

        dialog.show();

        String user_type = item.getUser_Type_Name();
        if (user_type.equals("M'DISE")){
            user_type = "ME";
        }
        try {
            AndroidNetworking.get("https://intranet.example/HMISEmpower/WebMethods/AppWebService.asmx/ApproveLeave")
                    .addQueryParameter("LoginUser_id", UserPref.i().getUserId())
                    .addQueryParameter("User_Type", UserPref.i().getUser_Type())
                    .addQueryParameter("Id", item.getId())
                    .addQueryParameter("Lapplied_user_Type", user_type)
                    .addQueryParameter("Approval_Rep1", item.getApproval_Rep1())
                    .addQueryParameter("Approval_Rep2", item.getApproval_Rep2())
                    .addQueryParameter("Approval_Rep3", item.getApproval_Rep3())
                    .addQueryParameter("ApproveRemark", remark)
                    .setTag("ApproveLeave")
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                dialog.dismiss();
                                JSONObject obj = response.getJSONObject(0);
                                DialogUtil.showOkButtonDialog(getContext(), obj.optString("Status"));
                                // Reloading drops the approved request once the server reports
                                // this level's field as APPROVED.
                                loadApprovalList();
                            } catch (Exception e) {
                                dialog.dismiss();
                                DialogUtil.showServerError();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            dialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    });
        } catch (Exception e) {
            dialog.dismiss();
        }
    }

    // true when the request is rejected or already handled at the logged-in user's approval level
    private boolean isApproved(String user_type, String rep1, String rep2, String rep3) {

        // A rejection at any level hides the request from every approver.
        if (rep1.equals("REJECT") || rep2.equals("REJECT") || rep3.equals("REJECT")) {
            return true;
        } else if (UserPref.i().getUserType().equals("SOC")) {
            if (user_type.equals("ISD") && (rep1.equals("APPROVED") || rep1.equals("REJECT")))
                return true;
        } else if (UserPref.i().getUserType().equals("BME")) {
            // A BME user decides ISD requests at the second level (rep2) and SOC or M'DISE
            // requests at the first level (rep1).
            return (user_type.equals("ISD") && (rep2.equals("APPROVED") || rep2.equals("REJECT"))) || ((rep1.equals("APPROVED") || rep1.equals("REJECT")) && (user_type.equals("SOC") || user_type.equals("M'DISE")));
        } else if (UserPref.i().getUserType().equals("BM")) {
            // A BM user decides ISD requests at rep3 and M'DISE or SOC requests at rep2: for an
            // ISD request with rep3 "APPROVED" this returns true and hides it, while an empty rep3
            // keeps it listed.
            return (user_type.equals("ISD") && (rep3.equals("APPROVED") || rep3.equals("REJECT"))) || ((user_type.equals("M'DISE") || user_type.equals("SOC")) && (rep2.equals("APPROVED") || rep2.equals("REJECT")));
        }
        // Logged-in users of any other type see every request not rejected at some level.
        return false;
    }
}
