/*
 * Shows a list of subordinate users for the signed-in manager and opens a per-user dashboard when
 * one is tapped. On view creation it hides the host activity's header, blocks screenshots and,
 * when online, fetches the list for the stored user id; a ZH user reads the "bmList" key of the
 * response and anyone else "asmList". The first element of that array, itself an array, feeds the
 * adapter, whose click callback replaces the main frame with ASM_DashboardFragment for the chosen
 * user. Requests are tagged with this fragment so onDestroyView can cancel them, and cancelled
 * requests end quietly.
 */
package com.galdarix.hmisempower.fragment;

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
import com.galdarix.hmisempower.fragment.asm.ASM_DashboardFragment;
import com.galdarix.hmisempower.fragment.asm.adapters.ASM_Dasboard_Adapter;
import com.galdarix.hmisempower.model.User;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ASM_ZH_DashboardFragment extends Fragment implements ASM_Dasboard_Adapter.GridListener {
    Main2Activity main2Activity;
    ProgressDialog progressDialog;
    User user;
    RecyclerView rv_asm_dashboard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_asm_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        // FLAG_SECURE keeps this window out of screenshots and the recent-apps preview.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");

        rv_asm_dashboard = (RecyclerView) view.findViewById(R.id.rv_asm_dashboard);

        // With no network the error dialog is shown and nothing is fetched, so the list stays
        // empty.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getData();
        }
    }

    private void getData() {
        // Kept in a field because onResponse reads its user type to choose the response key.
        user = UserPref.i().getUserData();

        String BaseUrl = "https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/";
        String LoadBMList = "LoadBMList?userId=";


        // getUserId yields "0" when no user is saved, so the request then asks for user 0.
        String Url = BaseUrl + LoadBMList + UserPref.i().getUserId();
        Log.d("Response:", "" + UserPref.i().getUserId());

        progressDialog.show();
        AndroidNetworking.initialize(getActivity());
        // Tagging with this fragment lets onDestroyView cancel the call through the same tag.
        AndroidNetworking.get(Url).setTag(ASM_ZH_DashboardFragment.this).setPriority(Priority.HIGH).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();

                if (user.getUserType().equalsIgnoreCase("ZH")) {
                    setAdapter(response.optJSONArray("bmList"));
                } else {
                    setAdapter(response.optJSONArray("asmList"));
                }
            }

            @Override
            public void onError(ANError anError) {
                progressDialog.dismiss();
                // A cancel from onDestroyView arrives here as an error; it is ignored so no
                // server-error dialog appears after leaving the screen.
                if (ANConstants.REQUEST_CANCELLED_ERROR.equals(anError.getErrorDetail())) {
                    return;
                }
                DialogUtil.showServerError();
            }
        });
    }

    private void setAdapter(JSONArray jsonArray) {
        // A response without the expected key gives null here, and the list simply stays empty.
        if (jsonArray == null) {
            return;
        }
        try {
            // The rows sit in the first element. An empty outer array or a non-array first element
            // throws JSONException, which is printed and leaves the list empty.
            ASM_Dasboard_Adapter adapter = new ASM_Dasboard_Adapter(ASM_ZH_DashboardFragment.this, jsonArray.getJSONArray(0));
            rv_asm_dashboard.setAdapter(adapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(String userId, String userName) {
        ((Main2Activity) getActivity()).tv_title.setText(userName + " DASHBOARD");
        Fragment home_fragment = new ASM_DashboardFragment();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        Bundle bundle = new Bundle();
        bundle.putString("UserId", userId);
        home_fragment.setArguments(bundle);
        // The new fragment is tagged with the user name and pushed on the back stack, so Back
        // returns to this list; commitAllowingStateLoss lets the click commit even after state has
        // been saved.
        ft.replace(R.id.frame, home_fragment, userName).addToBackStack("");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        AndroidNetworking.cancel(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }
}
