/*
 * Serves as the POSM dashboard: it picks a layout from the user type and arguments, fills the
 * header, loads consumption totals from GetPOSMDataForConsume, and shows a menu through
 * POSMMainAdapter. The adapter calls onItemClick with a menu label, which opens the matching POSM
 * list fragment in R.id.frame and passes this fragment's arguments along. The int fields assigned,
 * consumed, pending and progressBar are shared between the network callback and Display_posm,
 * which runs only after the totals are summed.
 */
package com.galdarix.hmisempower.fragment.posm;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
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
import com.galdarix.hmisempower.model.User;
import com.galdarix.hmisempower.recycleradapter.POSMMainAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class POSMMain extends Fragment {

    /**
     * Holds the last chosen menu label, which is used as the fragment tag on navigation.
     */
    private String CurrentTAG = "";
    TextView tvDealerName;
    TextView tvPJPID;
    TextView tvDate;
    TextView tvAddress;
    User user;
    TextView assigned_posm, consumed_posm, pending_posm, progressbar_text;
    ProgressBar progressbar;
    int assigned = 0, consumed = 0, pending = 0, progressBar = 0;
    Main2Activity main2Activity;
    String userType;

    RecyclerView posmMain_rv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // ISD users, and any other user when arguments are present, get the dealer layout;
        // everyone else gets the non-dealer layout. onViewCreated then looks up views by id in
        // whichever layout was inflated.
        if (UserType().equals("ISD")) {
            return inflater.inflate(R.layout.fragment_posm_dealer, container, false);
        } else {
            if (checkType()) {
                return inflater.inflate(R.layout.fragment_posm_dealer, container, false);
            }
            return inflater.inflate(R.layout.fragment_posm_nondealer, container, false);
        }

    }

    public boolean checkType() {
        return getArguments() != null;
    }

    public String UserType() {
        return UserPref.i().getUserType();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        main2Activity = ((Main2Activity) getActivity());
        main2Activity.hideHeaderAndMenu();
        // For ISD users the header is filled from the stored user profile: the code, the date with
        // leading spaces, and a comma-joined address of region, state, city, branch and SAP code.
        if (UserType().equals("ISD")) {
            user = UserPref.i().getUserData();
            tvPJPID = view.findViewById(R.id.tvPJPID);
            tvPJPID.setText(user.getAutoCode());
            tvDate = view.findViewById(R.id.tvDate);
            tvDate.setText("  " + user.getTodayDate());
            tvAddress = view.findViewById(R.id.tvAddress);
            tvAddress.setText(user.getRegion_Name() + ", " + user.getState_Name() + ", " + user.getCity_Name() + ", " + user.getBranch_Name() + ", " + user.getSAPCode());
        }


        // Initialize runs after the ISD block. When arguments are present, it overwrites the same
        // header views with the dealer, PJP code, date and address from the arguments.
        Initialize(view);

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            String assignedId;
            // ASM, BME and SOC users query with "0" as the assigned user id; all other types use
            // their own user id.
            if (UserPref.i().getUserType().equalsIgnoreCase("ASM") ||
                    UserPref.i().getUserType().equalsIgnoreCase("BME") ||
                    UserPref.i().getUserType().equalsIgnoreCase("SOC")) {
                assignedId = "0";
            } else {
                assignedId = UserPref.i().getUserId();
            }


            assignedDataSize(assignedId);


        }

        // The menu is set up whatever the network state; only the totals depend on the request.
        posmMain_rv.setAdapter(new POSMMainAdapter(getContext(), this));
        posmMain_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void Initialize(View view) {
        posmMain_rv = view.findViewById(R.id.list_rv);
        tvDealerName = view.findViewById(R.id.tvDealerName);
        tvPJPID = view.findViewById(R.id.tvPJPID);
        tvDate = view.findViewById(R.id.tvDate);
        tvAddress = view.findViewById(R.id.tvAddress);
        assigned_posm = view.findViewById(R.id.assigned_posm);
        consumed_posm = view.findViewById(R.id.consumed_posm);
        pending_posm = view.findViewById(R.id.pending_posm);
        progressbar = view.findViewById(R.id.progressbar);
        progressbar_text = view.findViewById(R.id.progressbar_text);

        // When arguments exist, all four keys must be present, because trim is called on each
        // returned value.
        if (getArguments() != null) {
            tvDealerName.setText(getArguments().getString("DEALER_NAME_KEY").trim());
            tvPJPID.setText(getArguments().getString("PJP_CODE_KEY").trim());
            tvDate.setText(getArguments().getString("VISIT_DATE").trim());
            tvAddress.setText(getArguments().getString("Address").trim());
        }
    }

    /**
     * Sets the toolbar title and the tag, then opens the fragment for a known label. Any other
     * label only changes the title and the tag.
     */
    public void onItemClick(String visitingTypeName) {
        main2Activity.tv_title.setText(visitingTypeName);
        CurrentTAG = visitingTypeName;
        switch (visitingTypeName) {
            case "Received POSM":
                loadSelectedFragment(new POSMReceived());
                break;
            case "Assigned POSM":
                loadSelectedFragment(new POSMAssignedList());
                break;
            case "Consumed POSM":
                loadSelectedFragment(new POSMConsumedList());
                break;
            case "Approve POSM":
                loadSelectedFragment(new POSMApproveList());
                break;
        }
    }


    /**
     * Replaces the content of R.id.frame and adds the change to the back stack, tagging it with
     * the chosen label. The child receives this fragment's arguments, which may be null.
     */
    private void loadSelectedFragment(Fragment fragment) {


        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

        // Replace the contents of the container with the new fragment
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ft.replace(R.id.frame, fragment, CurrentTAG);
        ft.addToBackStack("");
        fragment.setArguments(getArguments());
        ft.commitAllowingStateLoss();
    }

    /**
     * Resets both totals, then sums Consume_Qty and Quantity over every row of the response.
     */
    public void assignedDataSize(String assignedId) {
        consumed = 0;
        assigned = 0;
        Log.i("GetPOSMDataForConsume", "GetPOSMDataForConsume: " + "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetPOSMDataForConsume" +
                "?AssignedUser_Id=" + assignedId + "&BranchIds=" + UserPref.i().getBranchId());
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetPOSMDataForConsume")
                .addQueryParameter("AssignedUser_Id", assignedId)
                .addQueryParameter("BranchIds", UserPref.i().getBranchId())
                .setTag("POSM").setPriority(Priority.HIGH).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    String statusString = response.getJSONObject(0).optString("Status");
                    // Rows are summed only when the first element has no Status. Otherwise the
                    // counters stay at zero and the views are not updated.
                    if (response.length() > 0 && statusString.equals("")) {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject posmDataObject = response.getJSONObject(i);
                            // Each value is parsed as an int. A missing or non-numeric value
                            // throws, the empty catch swallows it, and Display_posm is not called
                            // for that response.
                            consumed += Integer.parseInt(posmDataObject.optString("Consume_Qty"));
                            assigned += Integer.parseInt(posmDataObject.optString("Quantity"));
                        }
                        Display_posm();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(ANError anError) {
                // On a network error the totals are zeroed but not displayed.
                assigned = 0;
                consumed = 0;
            }
        });
    }

    private void Display_posm() {
        // Pending is assigned minus consumed; for example, assigned 40 and consumed 10 give
        // pending 30.
        pending = assigned - consumed;
        assigned_posm.setText("" + assigned);
        consumed_posm.setText("" + consumed);
        pending_posm.setText("" + pending);

        // Computes the consumed share of assigned as an integer percentage: 10 of 40 gives 25, and
        // 1 of 3 gives 33 after truncation. When assigned is 0, the value keeps its previous state
        // (initially 0), so no division by zero occurs.
        if (assigned != 0) {
            progressBar = (consumed * 100) / assigned;
        }
        progressbar_text.setText(progressBar + "%");
        progressbar.setProgress(progressBar);
    }

}
