/*
 * Shows the signed-in user's applied leaves, each with one overall approval status. Once the view
 * exists it checks connectivity, shows a progress dialog the user cannot cancel, and requests the
 * leave list for the stored user id. Each object in the JSON array reply becomes a LeaveStatusItem
 * row for the RecyclerView, and isApproved works out that row's status from the three reporting
 * approval fields. A reply whose first object carries a non-empty Status counts as no data.
 * Network and parse failures dismiss the dialog and show a server error.
 */
package com.galdarix.hmisempower.fragment.others.leave;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.LeaveStatusItem;
import com.galdarix.hmisempower.recycleradapter.LeaveStatusListAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveStatus extends Fragment {

    private ProgressDialog dialog;
    /**
     * Scratch holder for the status of the row being built in the response loop; each row
     * overwrites it, so afterwards it holds only the last row's value.
     */
    private String leaveStatus;
    private RecyclerView leave_rv;
    private TextView noDataTV,tvHeaderOne,tvHeaderTwo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_list,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noDataTV = view.findViewById(R.id.no_data_tv);
        leave_rv=view.findViewById(R.id.list_rv);
        tvHeaderOne = view.findViewById(R.id.tvHeaderOne);
        tvHeaderTwo = view.findViewById(R.id.tvHeaderTwo);
        tvHeaderOne.setText("Leave");
        tvHeaderTwo.setText(" Status");

        // Built on every view creation but shown only when a request is actually sent;
        // setCancelable(false) keeps the user on this screen until the reply or error callback
        // dismisses it.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait..");
        dialog.setCancelable(false);
        // When offline no request is made and the dialog is never shown, so the list stays
        // unpopulated.
        if(!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        }else {
            dialog.show();
            loadLeaveStatusList();
        }
    }

    /**
     * Sends the request asynchronously; the outer try covers only building and enqueuing it, while
     * the reply is handled later in the listener under its own try.
     */
    private void loadLeaveStatusList() {
        try {
            AndroidNetworking.get("https://hr-portal.example/HRService/WebMethods/AppWebService.asmx/GetAppliedLeaveStatus")
                    .addQueryParameter("User_id", UserPref.i().getUserId())
                    .setTag("GetAppliedLeaveStatus")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                dialog.dismiss();
                                // The server reports an empty or failed result through a Status
                                // field in the first element, and real rows have none, so
                                // optString yields an empty string for them. An empty array throws
                                // here and ends in the catch below as a server error.
                                String status = response.getJSONObject(0).optString("Status");
                                if(status.isEmpty()) {
                                    List<LeaveStatusItem> loginList=new ArrayList<>();
                                    for(int i=0;i<response.length();i++){
                                        JSONObject object=response.getJSONObject(i);

                                    // Each row's overall status comes from its three approval
                                    // fields; for example Approval_Rep1, Approval_Rep2 and
                                    // Approval_Rep3 all APPROVED give APPROVED, and APPROVED,
                                    // PENDING, APPROVED gives PENDING.
                                    leaveStatus = isApproved(object.optString("User_Type_Name"),object.optString("Approval_Rep1"),object.optString("Approval_Rep2"),object.optString("Approval_Rep3"));
                                    loginList.add(new LeaveStatusItem(object.optString("FromDate"),
                                            object.optString("ToDate"),
                                            object.optString("ApplyLeaveCount"),
                                            leaveStatus,
                                            object.optString("Apply_Date"),
                                            object.optString("Leave")));

                                    }
                                    // The adapter and layout manager are set only after the whole
                                    // list is built, so the RecyclerView is filled once per load.
                                    leave_rv.setAdapter(new LeaveStatusListAdapter(getActivity(),loginList));
                                    leave_rv.setLayoutManager(new LinearLayoutManager(getContext()));
                                }else {
                                    // A non-empty Status, such as a no-records message, only
                                    // reveals the no-data text; the message itself is not shown.
                                    noDataTV.setVisibility(View.VISIBLE);
                                }
                            }catch (Exception e){
                                // A malformed element, or a reply arriving after the view is gone,
                                // lands here; the dialog is dismissed first so the screen is not
                                // left blocked.
                                dialog.dismiss();
                                DialogUtil.showServerError();
                            }
                        }
                        @Override
                        public void onError(ANError anError) {
                            dialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    });
        }catch (Exception e){
            // A failure while building the request only closes the dialog and shows no message.
            dialog.dismiss();
        }
    }

    private String isApproved1(String user_type, String status_1, String status_2, String status_3) {
        if(!UserPref.i().getUserType().equals("SOC")) {
            if(UserPref.i().getUserType().equals("BME")) {
                if (user_type.equals("ISD") && (status_2.equals("APPROVED") || status_2.equals("REJECTED"))) {
                    return status_2;
                }
                if ((status_1.equals("APPROVED") || status_1.equals("REJECTED")) && (user_type.equals("SOC") || user_type.equals("ME"))) {
                    return status_1;
                }
            }else if(UserPref.i().getUserType().equals("BM")) {
                if (user_type.equals("ISD") && (status_3.equals("APPROVED") || status_3.equals("REJECTED"))) {
                    return status_3;
                }
                if (user_type.equals("ME") && (status_2.equals("APPROVED") || status_2.equals("REJECTED"))) {
                    return status_2;
                }
            }
        }else if(user_type.equals("ISD") && (status_1.equals("APPROVED") || status_1.equals("REJECTED"))) {
            return status_1;
        }
        return "PENDING";
    }

    // Combines the three reporting approvals into one overall leave status
    private String isApproved(String user_type,String status_1, String status_2, String status_3) {
        // For a REGIONAL TRAINER viewer the third slot is forced to APPROVED before combining, so
        // only the first two decide; e.g. APPROVED, APPROVED, PENDING becomes APPROVED.
        if(UserPref.i().getUserType().equals("REGIONAL TRAINER")) {
            status_3 = "APPROVED";
        }
        // Rejection is checked first and wins: the exact value REJECT in any slot maps to
        // REJECTED.
        if(status_1.equals("REJECT") || status_2.equals("REJECT") || status_3.equals("REJECT")) {
            return "REJECTED";
        }else if(status_1.equals("APPROVED") && status_2.equals("APPROVED") && status_3.equals("APPROVED")){
            return "APPROVED";
        }else if(status_1.equals("PENDING") || status_2.equals("PENDING") || status_3.equals("PENDING")){
            return "PENDING";
        }
        return "PENDING";
    }
}
