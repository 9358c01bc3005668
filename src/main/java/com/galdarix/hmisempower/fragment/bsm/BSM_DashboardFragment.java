/*
 * Shows a dashboard list for the signed-in user and opens a per-user dashboard when an entry is
 * tapped. When the view is created, it hides the activity's header and menu, marks the window
 * secure and, if the network is up, fetches a list from the web service for the stored user id.
 * The user type picks either the reply's "bmList" or its "asmList" array, and the first element of
 * that array feeds the grid adapter. Requests are tagged with the fragment itself, so
 * onDestroyView can cancel a pending one and close the progress dialog.
 */
package com.galdarix.hmisempower.fragment.bsm;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.galdarix.hmisempower.fragment.asm.ASM_DashboardFragment;
import com.galdarix.hmisempower.fragment.asm.adapters.ASM_Dasboard_Adapter;
import com.galdarix.hmisempower.model.User;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's GridListener, so the adapter passes each tapped entry's user id and title
 * back to onItemClick here.
 */
public class BSM_DashboardFragment extends Fragment implements ASM_Dasboard_Adapter.GridListener {

    private RecyclerView rv_asm_dashboard;
    User user;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_asm_dashboard, container, false);
        return view;
    }

    Main2Activity main2Activity;

    private ProgressDialog progressDialog;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        main2Activity = ((Main2Activity) requireActivity());
        main2Activity.hideHeaderAndMenu();
        // FLAG_SECURE keeps the screen out of screenshots and recent-app previews.
        // CreatePJPBSMFragment clears this flag again, so it lasts only until another screen
        // clears it.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        // Not cancelable. It is shown in getData and dismissed in both request callbacks and in
        // onDestroyView.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");

        rv_asm_dashboard = view.findViewById(R.id.rv_asm_dashboard);

        // With no network, no request is sent and the list stays empty until the view is created
        // again.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getData();
        }
    }

    private void getData() {
        // The user is read before the request so the callback can choose which array to read from
        // the reply.
        user = UserPref.i().getUserData();
        String url = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadBMList?userId=" +
                UserPref.i().getUserId();
        progressDialog.show();
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get(url)
                .setTag(BSM_DashboardFragment.this)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        // A "BSM" user (case ignored) reads "bmList", and every other type reads
                        // "asmList".
                        if (user.getUserType().equalsIgnoreCase("BSM")) {
                            setAdapter(response.optJSONArray("bmList"));
                        } else {
                            setAdapter(response.optJSONArray("asmList"));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        // A cancel from onDestroyView ends up here, and it returns without the
                        // server-error dialog because the screen is already gone.
                        if (ANConstants.REQUEST_CANCELLED_ERROR.equals(anError.getErrorDetail())) {
                            return;
                        }
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * optJSONArray gives null when the key is missing or is not an array, and then nothing is
     * shown. The adapter takes element 0, which must itself be an array, as in {"bmList":[[row,
     * row]]}. A missing or non-array element 0 throws JSONException, which is printed, and the
     * list stays empty.
     */
    private void setAdapter(JSONArray response) {
        if (response == null) {
            return;
        }
        try {
            ASM_Dasboard_Adapter dasboard_adapter = new ASM_Dasboard_Adapter(BSM_DashboardFragment.this, response.getJSONArray(0));
            rv_asm_dashboard.setAdapter(dasboard_adapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(String userId, String title) {
        ((Main2Activity) getActivity()).tv_title.setText(title + " DASHBOARD");
        ASM_DashboardFragment dashboardFragment = new ASM_DashboardFragment();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        Bundle bundle = new Bundle();
        // The tapped entry's id travels to the new fragment under the key "UserId".
        bundle.putString("UserId", userId);
        dashboardFragment.setArguments(bundle);
        // The new fragment replaces this one in R.id.frame, tagged with the title. It is added to
        // the back stack, so Back returns to this list.
        ft.replace(R.id.frame, dashboardFragment, title).addToBackStack("");
        // This commit still runs after the activity has saved its state, but the change can be
        // lost if that state is later restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // Stops a pending list request so its callback does not touch a view that is gone.
        AndroidNetworking.cancel(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

}
