/*
 * Shows the list of ASM users under a given user, fetched from the LoadASMList web method, and
 * opens a MyDashboard for whichever entry is tapped. The user id comes from the UserId argument
 * when arguments exist, and otherwise from the logged-in user in UserPref. The response's asmList
 * goes to ASM_Dasboard_Adapter, which calls back onItemClick. The request is tagged with this
 * fragment so onDestroyView can cancel it, and the resulting cancellation error is ignored.
 */
package com.galdarix.hmisempower.fragment.asm;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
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
import com.galdarix.hmisempower.fragment.asm.adapters.ASM_Dasboard_Adapter;
import com.galdarix.hmisempower.model.User;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ASM_DashboardFragment extends Fragment implements ASM_Dasboard_Adapter.GridListener {

    RecyclerView rv_asm_dashboard;
    User user;
    Main2Activity main2Activity;
    ProgressDialog progressDialog;

    public ASM_DashboardFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_asm_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires the host to be Main2Activity; any other host fails this cast.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        main2Activity.setPreviousAppBar();

        // FLAG_SECURE blocks screenshots of the host activity's window and keeps its content out
        // of screen recordings.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");

        rv_asm_dashboard = view.findViewById(R.id.rv_asm_dashboard);

        // Without a connection only the error dialog is shown and the list stays empty.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getData();
       }
    }

    private void getData() {
        String url = "";

        user = UserPref.i().getUserData();

        // When arguments exist they must carry UserId; without arguments the logged-in user's id
        // is used.
        if(getArguments()!= null) {
            Log.d("Response:userId:", getArguments().getString("UserId"));
            url = "https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadASMList?userId=" + getArguments().getString("UserId");
        }else {
            Log.d("Response:userId:", UserPref.i().getUserId());
            url = "https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadASMList?userId=" + UserPref.i().getUserId();
        }
        progressDialog.show();

        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get(url)
                .setTag(ASM_DashboardFragment.this)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is dismissed first on both the success and the error path.
                        progressDialog.dismiss();
                        // optJSONArray gives null when asmList is missing or is not an array, and
                        // setAdapter then leaves the list empty.
                        setAdapter(response.optJSONArray("asmList"));
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        // A request cancelled by onDestroyView ends here without showing a
                        // server-error dialog.
                        if (ANConstants.REQUEST_CANCELLED_ERROR.equals(anError.getErrorDetail())) {
                            return;
                        }
                        DialogUtil.showServerError();
                    }
                });
    }

    private void setAdapter(JSONArray response) {
        if (response == null) {
            return;
        }
        try {
            // The adapter receives the first element of asmList, which must itself be an array.
            // Any other shape is only logged.
            rv_asm_dashboard.setAdapter(new ASM_Dasboard_Adapter(this,response.getJSONArray(0)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the activity title to the tapped user's name and replaces the frame with a MyDashboard
     * for that UserId. The new fragment is tagged with the username and added to the back stack,
     * so pressing back returns here.
     */
    @Override
    public void onItemClick(String UserId, String username) {

        ((Main2Activity) getActivity()).tv_title.setText(username + " DASHBOARD");

        Fragment fragment = new MyDashboard();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        Bundle bundle = new Bundle();
        bundle.putString("UserId", UserId);
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.frame, fragment, username);
        fragmentTransaction.addToBackStack("");
        // commitAllowingStateLoss lets the transaction commit even after the activity state has
        // been saved, at the cost of losing it if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // Cancels the tagged request so its callbacks do not run against a destroyed view, and
        // closes the dialog if it is still showing.
        AndroidNetworking.cancel(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }
}
