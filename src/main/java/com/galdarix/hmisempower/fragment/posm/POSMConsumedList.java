/*
 * Lists POSM consumption records from the GetPOSMConsumedList web method, grouped so that each
 * POSM id appears once. onViewCreated checks the network, picks the user id to query by user type,
 * and calls loadAssignedStockList. Its response callback parses rows into POSMAssigned objects,
 * groups them by POSM id in hashPosmData, and hands that map to POSMConsumedListAdapter. The
 * adapter receives this fragment and can open a detail screen through loadSelectedFragment, which
 * passes the group for the chosen POSM id. hashPosmData is shared between the load and the
 * navigation, so navigation sees the most recent completed load.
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
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.POSMAssigned;
import com.galdarix.hmisempower.recycleradapter.POSMConsumedListAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class POSMConsumedList extends Fragment {

    private RecyclerView consumedList_rv;
    private TextView no_data_tv1, noDataTV;
    private ProgressDialog dialog;
    /**
     * Flat list of every parsed row, in server order.
     */
    private List<POSMAssigned> posmConsumedList = new ArrayList<>();
    /**
     * Filled with the first row of each POSM group during a load.
     */
    private ArrayList<POSMAssigned> posmConsumedListNew = new ArrayList<>();
    /**
     * Maps a POSM id to all rows with that id; both the adapter and loadSelectedFragment(Fragment,
     * String) read it.
     */
    private HashMap<String, ArrayList<POSMAssigned>> hashPosmData = new HashMap<>();
    Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_posm_adapter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        no_data_tv1 = view.findViewById(R.id.no_data_tv1);
        noDataTV = view.findViewById(R.id.no_data_tv);
        consumedList_rv = view.findViewById(R.id.list_rv1);
        TextView posm_text = view.findViewById(R.id.posm_text);
        // The layout is shared with other POSM lists, so the header text is set here.
        posm_text.setText("Consumed");


        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait..");
        dialog.setCancelable(false);

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            dialog.show();
            String assignedId;
            // ASM, BME and SOC users (compared case-insensitively) query with "0" as the assigned
            // user id; every other user type queries with its own user id.
            if (UserPref.i().getUserType().equalsIgnoreCase("ASM") ||
                    UserPref.i().getUserType().equalsIgnoreCase("BME") ||
                    UserPref.i().getUserType().equalsIgnoreCase("SOC")) {
                assignedId = "0";
            } else {
                assignedId = UserPref.i().getUserId();
            }
            // The dialog is already showing at this point; the callbacks of this request are what
            // dismiss it.
            loadAssignedStockList(assignedId);
        }
    }

    /**
     * Starts one asynchronous request for the given assigned user id and the stored branch ids,
     * and applies the results to the views in the callback. The three collections are replaced
     * first, so a repeated call starts from empty state instead of appending to the previous
     * result.
     */
    public void loadAssignedStockList(String assignedId) {
        try {


            hashPosmData = new HashMap<>();
            posmConsumedListNew = new ArrayList<>();
            posmConsumedList = new ArrayList<>();


            Log.i("posm", "loadAssignedStockList: " + assignedId);
            Log.i("posm", "loadAssignedStockList: " + UserPref.i().getBranchId());
            AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetPOSMConsumedList")
                    .addQueryParameter("AssignedUser_Id", assignedId)
                    .addQueryParameter("BranchIds", UserPref.i().getBranchId())
                    .setTag("POSM").setPriority(Priority.HIGH).build().getAsJSONArray(new JSONArrayRequestListener() {
                @Override
                public void onResponse(JSONArray response) {
                    try {
                        dialog.dismiss();

                        // Rows are parsed only when the first element has no Status value
                        // (optString returns an empty string for a missing key). A reply whose
                        // first element carries a Status adds no rows and leads to the no-data
                        // text.
                        if (response.length() > 0 && response.getJSONObject(0).optString("Status").isEmpty()) {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                // Every field is read with optString, so missing keys become empty
                                // strings rather than failing the parse.
                                POSMAssigned pOSMAssigned = new POSMAssigned(jsonObject.optString("Id"), jsonObject.optString("Dealerid"),
                                        jsonObject.optString("BranchQtyMasterId"), jsonObject.optString("Region_Name"), jsonObject.optString("Branch_Name"),
                                        jsonObject.optString("city"), jsonObject.optString("Town_Name"), jsonObject.optString("DealerName"),
                                        jsonObject.optString("Quantity"), jsonObject.optString("Product_Id"), jsonObject.optString("Product_Name"),
                                        jsonObject.optString("Classification_Id"), jsonObject.optString("ClassificationName"), jsonObject.optString("POSMId"),
                                        jsonObject.optString("POSMName"), jsonObject.optString("DocketNo"), jsonObject.optString("before_img"),
                                        jsonObject.optString("after_img"), jsonObject.optString("TotalQuantity"), jsonObject.optString("CreatedDate"),
                                        jsonObject.optString("Consume_Qty"), jsonObject.optString("Bef_ImagePath"), jsonObject.optString("Aft_ImagePath"),
                                        jsonObject.optString("User_Name"), jsonObject.optString("User_Type_Name"), jsonObject.optString("Name"));
                                posmConsumedList.add(pOSMAssigned);
                            }
                        }

                        if (posmConsumedList != null) {
                            for (POSMAssigned posmAssigned : posmConsumedList) {
                                // Groups rows by POSM id. For example, rows with ids A, B, A give
                                // A -> [row1, row3] and B -> [row2], and rows keep their server
                                // order inside a group.
                                ArrayList<POSMAssigned> temp = hashPosmData.get(posmAssigned.getPOSMId());

                                if (temp == null) {
                                    temp = new ArrayList<>();
                                }
                                temp.add(posmAssigned);
                                hashPosmData.put(posmAssigned.getPOSMId(), temp);
                            }
                        }

                        // Takes only the first row of each group; the order follows HashMap
                        // iteration, not server order.
                        for (Map.Entry<String, ArrayList<POSMAssigned>> entry : hashPosmData.entrySet()) {
                            ArrayList<POSMAssigned> temp = hashPosmData.get(entry.getKey());
                            if (temp != null && !temp.isEmpty()) {
                                for (POSMAssigned posmAssigned : temp) {
                                    posmConsumedListNew.add(posmAssigned);
                                    break;
                                }
                            }
                        }


                        // An empty map means no rows were parsed, so the list is hidden and the
                        // no-data text is shown.
                        if (hashPosmData != null && hashPosmData.size() > 0) {
                            // The adapter gets the whole map plus this fragment, so it can call
                            // back into loadSelectedFragment.
                            consumedList_rv.setAdapter(new POSMConsumedListAdapter(getActivity(), hashPosmData, POSMConsumedList.this));
                            consumedList_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                        } else {
                            consumedList_rv.setVisibility(View.GONE);
                            no_data_tv1.setVisibility(View.VISIBLE);
                        }
                        dialog.dismiss();
                    } catch (Exception e) {
                        dialog.dismiss();
                        // Any parse failure, such as a non-object element, closes the dialog and
                        // shows the generic server error.
                        DialogUtil.showServerError();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    dialog.dismiss();
                    DialogUtil.showServerError();
                }
            });
        } catch (Exception e) {
            // Catches failures while building the request so the non-cancelable dialog does not
            // stay on screen.
            dialog.dismiss();
        }

    }

    /**
     * Replaces the content of R.id.frame with the given fragment, passes on this fragment's own
     * arguments, and adds the change to the back stack so Back returns to this list.
     * commitAllowingStateLoss lets the commit run even after the activity has saved its state, at
     * the cost of the change not being restored.
     */
    public void loadSelectedFragment(Fragment fragment) {


        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

        // Replace the contents of the container with the new fragment
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ft.replace(R.id.frame, fragment, "CurrentTAG");
        ft.addToBackStack("");

        fragment.setArguments(getArguments());
        ft.commitAllowingStateLoss();


    }

    /**
     * Opens a detail fragment for one POSM id and gives it that id's group from hashPosmData under
     * "list_array"; an id not in the map puts null there. When this fragment has arguments, that
     * same Bundle is modified and handed to the new fragment.
     */
    public void loadSelectedFragment(Fragment fragment, String posmId) {


        ArrayList<POSMAssigned> posmAssignedList = new ArrayList<>();
        posmAssignedList = hashPosmData.get(posmId);

        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putSerializable("list_array",
                posmAssignedList);


        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

        // Replace the contents of the container with the new fragment
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ft.replace(R.id.frame, fragment, "CurrentTAG");
        ft.addToBackStack("");
        fragment.setArguments(args);
        ft.commitAllowingStateLoss();
    }

}
