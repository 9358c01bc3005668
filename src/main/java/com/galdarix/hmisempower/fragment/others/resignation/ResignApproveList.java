/*
 * Lists resignations waiting for the signed-in user's decision and opens one for approval when it
 * is tapped. After hiding the activity's header and the add button, it checks connectivity and
 * requests records for the user's id and type. The inner isApproved check keeps each JSON row only
 * while the user's own approval step is still open. The kept rows go to a ResignApproveListAdapter
 * that holds this fragment and calls back onItemClick. That method hands the chosen item to an
 * ApproveResign fragment through its arguments and swaps it in on the back stack.
 */
package com.galdarix.hmisempower.fragment.others.resignation;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.ResignApproveItem;
import com.galdarix.hmisempower.recycleradapter.ResignApproveListAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResignApproveList extends Fragment {

    private ProgressDialog dialog;
    private RecyclerView resign_rv;
    private TextView noDataTV;
    FloatingActionButton float_add;
    Main2Activity main2Activity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_list_resign_approval,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireActivity throws if the fragment is detached, and the cast needs the host to be
        // Main2Activity, whose header and menu are hidden for this screen.
        main2Activity = (Main2Activity)requireActivity();
        main2Activity.hideHeaderAndMenu();
        noDataTV = view.findViewById(R.id.no_data_tv);
        resign_rv = view.findViewById(R.id.list_rv);
        float_add = view.findViewById(R.id.float_add);
        // The shared layout's add button has no role on this screen, so it is hidden.
        float_add.setVisibility(View.GONE);

        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait..");
        dialog.setCancelable(false);
        if(!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        }else {
            dialog.show();
            loadApprovalList();
        }
    }

    private void loadApprovalList() {
        try {
            AndroidNetworking.get("https://hr-portal.example/HRService/WebMethods/AppWebService.asmx/GetResignedDataForApproval")
                    .addQueryParameter("User_id", UserPref.i().getUserId())
                    .addQueryParameter("User_Type", UserPref.i().getUser_Type())
                    .setTag("POSM")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                dialog.dismiss();
                                // Real rows carry no Status field, so an empty value means data; a
                                // non-empty Status skips the loop, leaving the list empty so the
                                // no-data text appears below. An empty array throws here and goes
                                // to the catch.
                                String status = response.getJSONObject(0).optString("Status");
                                List<ResignApproveItem> list=new ArrayList<>();
                                if(response.length() > 0 && status.equals("")) {
                                    for (int i = 0; i < response.length(); i++) {
                                        JSONObject object=response.getJSONObject(i);
                                        // Rows the user has already approved are skipped, so only
                                        // decisions still open are listed.
                                        if(!isApproved(object.optString("UserType"),object.optString("IsApprove_Reporting1"),object.optString("IsApprove_Reporting2"),object.optString("IsApprove_Reporting3"))) {
                                            // Id is read as an int and turned into text; a missing
                                            // Id becomes 0 through optInt.
                                            list.add(new ResignApproveItem(String.valueOf(object.optInt("Id")),
                                                    object.optString("User_Name"),
                                                    object.optString("UserType"),
                                                    object.optString("FullName"),
                                                    object.optString("Region_Name"),
                                                    object.optString("Branch_Name"),
                                                    object.optString("Resign_Reason"),
                                                    object.optString("Remark"),
                                                    object.optString("Resign_Date"),
                                                    object.optString("LastWorking_Date"),
                                                    object.optString("IsApprove_Reporting1"),
                                                    object.optString("IsApprove_Reporting2"),
                                                    object.optString("IsApprove_Reporting3")));
                                        }
                                    }
                                    // Passing this fragment lets the adapter route taps back to
                                    // onItemClick.
                                    resign_rv.setAdapter(new ResignApproveListAdapter(getActivity(),list,ResignApproveList.this));
                                    resign_rv.setLayoutManager(new LinearLayoutManager(getContext()));
                                }
                                // Covers both a Status reply and a reply whose rows were all
                                // filtered out.
                                if(list.size() == 0) {
                                    noDataTV.setVisibility(View.VISIBLE);
                                }
                            }catch (Exception e){
                                dialog.dismiss();
                                DialogUtil.showServerError();
                            }
                        }
                        // Whether the current user's approval step for this resignation is already done
                        private boolean isApproved(String user_type,String status_1, String status_2, String status_3) {
                            // The slot that counts depends on both the viewer's type and the
                            // resignee's type. A SOC viewer checks slot 1, only for ISD resignees.
                            // For example, a BM viewer looking at an ME resignee whose Reporting2
                            // is APPROVED gets true, so that row is hidden.
                            if(UserPref.i().getUserType().equals("SOC")) {
                                return user_type.equals("ISD") && status_1.equals("APPROVED");
                            }else if(UserPref.i().getUserType().equals("BME")) {
                                // For a BME viewer, ISD resignees are judged by slot 2 while SOC
                                // and ME resignees are judged by slot 1.
                                return (user_type.equals("ISD") && status_2.equals("APPROVED")) || (status_1.equals("APPROVED") && (user_type.equals("SOC") || user_type.equals("ME")));
                            }else if(UserPref.i().getUserType().equals("BM")) {
                                // For a BM viewer, ISD resignees are judged by slot 3 and ME
                                // resignees by slot 2.
                                return (user_type.equals("ISD") && status_3.equals("APPROVED")) || (user_type.equals("ME") && status_2.equals("APPROVED"));
                            }
                            // Any other viewer type treats every row as still open, so nothing is
                            // filtered out.
                            return false;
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

    /**
     * Called by the adapter with the tapped item. It sets the activity title, stores the item
     * serialized under data for ApproveResign to read in onViewCreated, and replaces the frame
     * container with a fade. Adding to the back stack is what lets ApproveResign return here
     * through onBackPressed.
     */
    public void onItemClick(ResignApproveItem ti) {
        ((Main2Activity) getActivity()).tv_title.setText("Resign Approval");
        Fragment fragment=new ApproveResign();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",ti);
        fragment.setArguments(bundle);
        FragmentTransaction transaction=getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.replace(R.id.frame, fragment,"Resign Approval").addToBackStack("");
        // commitAllowingStateLoss lets the transaction go ahead even after the activity has saved
        // its state, in which case the change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
