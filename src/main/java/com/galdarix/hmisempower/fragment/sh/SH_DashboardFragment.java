/*
 * Fetches a list by the signed-in user's id and shows it as a grid, and opens a per-entry
 * dashboard on tap. onViewCreated marks the window secure and calls getData when online. The reply
 * object is read for bmList when the stored user type is STATE HEAD and for asmList otherwise, and
 * element 0 of that array goes to ASM_Dasboard_Adapter. The fragment acts as the adapter's
 * GridListener, so onItemClick swaps in an ASM_DashboardFragment for the chosen id. The request is
 * tagged with the fragment so that onDestroyView can cancel it and close the dialog.
 */
package com.galdarix.hmisempower.fragment.sh;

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
import com.galdarix.hmisempower.fragment.asm.ASM_DashboardFragment;
import com.galdarix.hmisempower.fragment.asm.adapters.ASM_Dasboard_Adapter;
import com.galdarix.hmisempower.model.User;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SH_DashboardFragment extends Fragment implements ASM_Dasboard_Adapter.GridListener {

    private RecyclerView rv_asm_dashboard;
    /**
     * Created in onViewCreated, so it is null if the view was never created; onDestroyView checks
     * for that.
     */
    private ProgressDialog progressDialog;
    User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root=inflater.inflate(R.layout.fragment_asm_dashboard, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // FLAG_SECURE blocks screenshots and screen recording for the whole activity window. It
        // stays set after this fragment leaves unless another screen clears it, as
        // PjpCompletedSHFragment does.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");
        rv_asm_dashboard=view.findViewById(R.id.rv_asm_dashboard);
        if (!(Utils.isNetworkConnected())) {
            DialogUtil.showNetworkError();
        } else {
            getData();
        }
    }

    private void getData(){
        // The user is read once before the request, and the callback uses this copy to choose
        // between the two lists.
        user= UserPref.getUserPref().getUserData();
        String url="https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadBMList?userId="+ UserPref.getUserPref().getUserId();
        progressDialog.show();
        AndroidNetworking.initialize(getActivity());
        // The fragment instance is the tag, which is what AndroidNetworking.cancel(this) in
        // onDestroyView matches.
        AndroidNetworking.get(url)
                .setTag(SH_DashboardFragment.this)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        // The comparison ignores case, so any capitalisation of STATE HEAD selects
                        // bmList; every other type falls back to asmList.
                        if (user.getUserType().equalsIgnoreCase("STATE HEAD")){
                            setAdapter(response.optJSONArray("bmList"));
                        }else{
                            setAdapter(response.optJSONArray("asmList"));
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        progressDialog.dismiss();
                        // A cancelled request is the expected result of onDestroyView, so it ends
                        // quietly without the server error dialog.
                        if (ANConstants.REQUEST_CANCELLED_ERROR.equals(error.getErrorDetail())) {
                            return;
                        }
                        DialogUtil.showServerError();
                    }
                });
    }

    private void setAdapter(JSONArray responseJsonArray){
        // optJSONArray returns null when the key is missing or isn't an array, and the grid is
        // then left without an adapter.
        if (responseJsonArray == null) {
            return;
        }
        try {
            // The data is nested: element 0 of the chosen array is itself the array of rows. An
            // empty or flat array throws here, and the exception is only logged.
            rv_asm_dashboard.setAdapter(new ASM_Dasboard_Adapter(SH_DashboardFragment.this, responseJsonArray.getJSONArray(0)));
        }catch (JSONException jsonException){
            jsonException.printStackTrace();
        }

    }

    /**
     * Called by the adapter with a row's id and title. The title sets the toolbar text with a
     * DASHBOARD suffix and also serves as the new fragment's tag.
     */
    @Override
    public void onItemClick(String id, String title) {

        ((Main2Activity) getActivity()).tv_title.setText(title + " DASHBOARD");

        // The id is passed under the UserId argument, and the back-stack entry lets Back return to
        // this list.
        Fragment fragment = new ASM_DashboardFragment();
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        Bundle args = new Bundle();
        args.putString("UserId", id);
        fragment.setArguments(args);
        transaction.replace(R.id.frame, fragment, title).addToBackStack("");
        // Lets the switch go through even after the activity has saved its state, at the cost of
        // this transaction being missing from that saved state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // Cancels the request still in progress so its callback doesn't touch the destroyed view;
        // the cancel error that results is ignored in onError.
        AndroidNetworking.cancel(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }
}
