/*
 * Lists the ASMs under a user in a grid, using ASM_Dasboard_Adapter with this fragment as its
 * click listener. The user id comes from the "UserId" argument if arguments exist, else from
 * stored preferences. Each request is tagged with the fragment instance so onDestroyView can
 * cancel it, and a cancelled request's error is ignored rather than reported. Tapping an ASM opens
 * MyDashboard for that ASM's user id.
 */
package com.galdarix.hmisempower.fragment.regional_trainer;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANConstants;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.asm.MyDashboard;
import com.galdarix.hmisempower.fragment.asm.adapters.ASM_Dasboard_Adapter;
import com.galdarix.hmisempower.model.User;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RT_DashboardFragment extends Fragment implements ASM_Dasboard_Adapter.GridListener {
    RecyclerView rv_asm_dashboard;
    ProgressDialog progressDialog;
    ArrayList<String> performReportDropdownList = new ArrayList<>();
    User user;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_asm_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");

        rv_asm_dashboard = view.findViewById(R.id.rv_asm_dashboard);

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getData();
        }
    }
    private void getData() {
        user = UserPref.getUserPref().getUserData();
        String URL="";
        // Only the source of the user id differs between the two branches; the endpoint is the
        // same.
        if (getArguments() != null){
            URL="https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadASMList?userId=" + getArguments().getString("UserId");
        } else
            URL="https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadASMList?userId=" + UserPref.getUserPref().getUserId();
        progressDialog.show();

        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get(URL)
                .setTag(RT_DashboardFragment.this)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject dataAttendance) {
                        progressDialog.dismiss();
                        // optJSONArray returns null when "asmList" is absent or not an array, and
                        // setAdapter treats null as "show nothing".
                        setAdapter(dataAttendance.optJSONArray("asmList"));
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        // Cancellation triggered by onDestroyView arrives here. It returns quietly
                        // so no server error pops up over the next screen.
                        if (ANConstants.REQUEST_CANCELLED_ERROR.equals(anError.getErrorDetail())) {
                            return;
                        }
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * The ASM rows are expected one level deeper, as the first element of "asmList", for example
     * {"asmList":[[{...},{...}]]}.
     */
    private void setAdapter(JSONArray dataAttendance) {
        if (dataAttendance == null) {
            return;
        }
        try {
            // If element 0 is missing or is not an array, getJSONArray throws; the exception is
            // only printed and the grid stays empty.
            ASM_Dasboard_Adapter adapter = new ASM_Dasboard_Adapter(this, dataAttendance.getJSONArray(0));
            rv_asm_dashboard.setAdapter(adapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The position string serves both as the title prefix and as the fragment tag. For example,
     * "North" gives the title "North DASHBOARD" and the tag "North".
     */
    @Override
    public void onItemClick(String targetUserId, String position) {
        ((Main2Activity) getActivity()).tv_title.setText(position + " DASHBOARD");

        Fragment fragment = new MyDashboard();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        Bundle args = new Bundle();
        // MyDashboard receives the clicked ASM's id under "UserId", the same key this fragment
        // reads.
        args.putString("UserId", targetUserId);
        fragment.setArguments(args);

        fragmentTransaction.replace(R.id.frame, fragment, position)
                .addToBackStack("");
        // The commit is allowed after state is saved, at the risk of the navigation being dropped
        // on restore.
        fragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    public void onDestroyView() {
        // Pending requests are cancelled and the dialog closed before the view goes away, so
        // neither callback nor dialog outlives the view.
        AndroidNetworking.cancel(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }
}
