/*
 * Shows the POSM stock assigned for consumption as a list and opens the consume screen for a
 * chosen row. When the view is created it reads the dealer from its arguments and builds a
 * blocking progress dialog. If the network is up it then fetches rows from a web method, turns
 * each JSON object into a POSMAssigned in posmAssignedList, and hands that list to
 * POSMAssignedListAdapter together with this fragment. loadFragment reads the same list by
 * position, so it depends on a completed load. When the response is empty or carries a Status
 * message, the list is hidden and a no-data label is shown instead.
 */
package com.galdarix.hmisempower.fragment.posm;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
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
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.model.POSMAssigned;
import com.galdarix.hmisempower.recycleradapter.POSMAssignedListAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.fragments.POSMConsume1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class POSMAssignedList extends Fragment {

    private RecyclerView assignedList_rv;
    private ProgressDialog dialog;
    /**
     * Dealer read from the "GetSetDealer" argument; stays null when the fragment has no arguments.
     */
    GetSetDealer gsc;
    /**
     * Holds the POSMConsume1 instance that loadFragment builds and swaps into the frame.
     */
    Fragment fragment;
    /**
     * Rows from the latest response, shared with the adapter, so the positions passed to
     * loadFragment index into this list.
     */
    private List<POSMAssigned> posmAssignedList;
    /**
     * Label made visible in place of the list when a load yields no rows.
     */
    private TextView no_data_tv1;
    private TextView noDataTV;

    public POSMAssignedList() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_posm_adapter, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            gsc = (GetSetDealer) bundle.getSerializable("GetSetDealer");
        }
        no_data_tv1 = view.findViewById(R.id.no_data_tv1);
        noDataTV = view.findViewById(R.id.no_data_tv);
        assignedList_rv = view.findViewById(R.id.list_rv1);
        TextView posmText = view.findViewById(R.id.posm_text);
        posmText.setText("Assigned");
        // Not cancelable, so the user cannot dismiss it while the request runs; each outcome of
        // the request path dismisses it.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait..");
        dialog.setCancelable(false);

        // The dialog is shown only when a request will actually be made; offline, a network error
        // dialog appears instead and no list is built.
        if (Utils.isNetworkConnected()) {
            dialog.show();
            // ASM, BME and SOC user types, compared ignoring case, send "0" as the assigned-user
            // id, while any other type sends its own user id; e.g. a user of type "asm" requests
            // with AssignedUser_Id=0.
            loadAssignedStockList((UserPref.getUserPref().getUserType().equalsIgnoreCase("ASM") || UserPref.getUserPref().getUserType().equalsIgnoreCase("BME") || UserPref.getUserPref().getUserType().equalsIgnoreCase("SOC")) ? "0" : UserPref.getUserPref().getUserId());
        } else {
            DialogUtil.showNetworkError();
        }

    }


    /**
     * Starts an asynchronous GET with the given assigned-user id and the user's branch ids;
     * results arrive on the listener below, so posmAssignedList stays empty until onResponse runs.
     */
    public void loadAssignedStockList(String userId) {
        try {
            // A fresh list on each call, so repeated loads do not append to earlier rows.
            posmAssignedList = new ArrayList<>();
            Log.i("posm", "loadAssignedStockList: " + userId);
            Log.i("posm", "loadAssignedStockList: " + UserPref.getUserPref().getBranchId());
            AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/GetPOSMDataForConsume")
                    .addQueryParameter("AssignedUser_Id", userId)
                    .addQueryParameter("BranchIds", UserPref.getUserPref().getBranchId())
                    .setTag("POSM")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {

                            try {

                                // The server marks a no-data or error reply with a Status field in
                                // the first element; data rows lack it, so optString yields an
                                // empty string for them.
                                String message = "";
                                if (response.length() > 0) {
                                    JSONObject statusCode = response.getJSONObject(0);
                                    message = statusCode.optString("Status");
                                }
                                POSMAssigned posmAss;
                                // Rows are parsed only when the array is non-empty and its first
                                // object has no Status; an array whose first object has any
                                // non-empty Status skips the loop and shows the no-data label.
                                if (response.length() > 0 && message.equals("")) {
                                    for (int i = 0; i < response.length(); i++) {
                                        JSONObject jsonObject = response.getJSONObject(i);
                                        // optString returns an empty string for absent keys, so a
                                        // missing field gives a blank value rather than an
                                        // exception; the argument order has to match the
                                        // POSMAssigned constructor.
                                        posmAssignedList.add(posmAss = new POSMAssigned(
                                                        jsonObject.optString("Id"),
                                                        jsonObject.optString("Dealerid"),
                                                        jsonObject.optString("BranchQtyMasterId"),
                                                        jsonObject.optString("Region_Name"),
                                                        jsonObject.optString("Branch_Name"),
                                                        jsonObject.optString("city"),
                                                        jsonObject.optString("Town_Name"),
                                                        jsonObject.optString("DealerName"),
                                                        jsonObject.optString("Quantity"),
                                                        jsonObject.optString("Product_Id"),
                                                        jsonObject.optString("Product_Name"),
                                                        jsonObject.optString("Classification_Id"),
                                                        jsonObject.optString("ClassificationName"),
                                                        jsonObject.optString("POSMId"),
                                                        jsonObject.optString("POSMName"),
                                                        jsonObject.optString("DocketNo"),
                                                        jsonObject.optString("AvailableQty"),
                                                        jsonObject.optString("Consume_Qty"),
                                                        jsonObject.optString("User_Name"),
                                                        jsonObject.optString("User_Type_Name"),
                                                        jsonObject.optString("Name"))
                                        );

                                    }


                                } else {
                                    assignedList_rv.setVisibility(View.GONE);
                                    no_data_tv1.setVisibility(View.VISIBLE);
                                    dialog.dismiss();
                                }
                                // Visibility is decided from the final list size, which also
                                // covers the branch above; the dialog is dismissed on both
                                // outcomes.
                                if (posmAssignedList.size() > 0) {
                                    // requireContext throws if the fragment is no longer attached
                                    // when the response arrives; that exception lands in the catch
                                    // below.
                                    assignedList_rv.setLayoutManager(new LinearLayoutManager(requireContext()));
                                    assignedList_rv.setAdapter(new POSMAssignedListAdapter(requireContext(), posmAssignedList, POSMAssignedList.this));
                                    dialog.dismiss();
                                } else {
                                    assignedList_rv.setVisibility(View.GONE);
                                    no_data_tv1.setVisibility(View.VISIBLE);
                                    dialog.dismiss();
                                }

                            } catch (Exception e) {
                                // Any parsing or view failure only dismisses the dialog, leaving
                                // the screen as it was with no message.
                                dialog.dismiss();
                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                            // Network or HTTP failures show the generic server-error dialog.
                            dialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    });

        } catch (Exception e) {
            // Covers failures while building the request, before any callback can run.
            dialog.dismiss();
        }
    }

    /**
     * Opens the consume screen for the row at position. It acts only when the fragment's arguments
     * carry a DealerId and the logged-in user name equals the row's userName, ignoring case; a row
     * assigned to another user does nothing.
     */
    public void loadFragment(int position) {
        if (getArguments() != null && getArguments().getString("DealerId") != null) {

            if (UserPref.getUserPref().getUserName().equalsIgnoreCase(posmAssignedList.get(position).userName)) {
                ((Main2Activity) getActivity()).tv_title.setText("POSM Consume");
                fragment = new POSMConsume1();

                Bundle bundle = new Bundle();
                // The chosen POSMAssigned goes under "posmData", together with the dealer and
                // visit values copied from this fragment's arguments, each trimmed.
                bundle.putSerializable("posmData", posmAssignedList.get(position));
                if (getArguments() != null) {
                    bundle.putString("DEALER_NAME_KEY", getArguments().getString("DEALER_NAME_KEY").trim());
                    bundle.putString("PJP_CODE_KEY", getArguments().getString("PJP_CODE_KEY").trim());
                    bundle.putString("VISIT_DATE", getArguments().getString("VISIT_DATE").trim());
                    bundle.putString("Address", getArguments().getString("Address").trim());
                    bundle.putString("DealerId", getArguments().getString("DealerId").trim());
                }

                Log.d("bundle", bundle.toString());
                fragment.setArguments(bundle);
                FragmentTransaction aa = getActivity().getSupportFragmentManager().beginTransaction();
                aa.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                // Replacing the frame container and adding to the back stack lets back navigation
                // return to this list.
                aa.replace(R.id.frame, fragment, "CurrentTAG").addToBackStack("");
                // commitAllowingStateLoss commits even after the activity has saved its state,
                // accepting that the transaction may be lost if that state is restored.
                aa.commitAllowingStateLoss();
            }
        }

    }
}
