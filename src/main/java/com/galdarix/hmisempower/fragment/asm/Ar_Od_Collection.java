/*
 * Shows one AR/OD/collection summary for the user whose id arrives in the fragment arguments.
 * onViewCreated builds the progress dialog, binds the views and, if the network is up, calls
 * getData. getData reads the first row of a JSON array, puts its fields into the text views and
 * writes a dated title into the host activity. Tapping the dealer-wise row opens AR_OD_Dealer_Wise
 * in the same container and passes it the same UserId.
 */
package com.galdarix.hmisempower.fragment.asm;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ar_Od_Collection extends Fragment {

    /**
     * Each text view is bound in onViewCreated and filled from one key of the server row in
     * getData; before a response arrives it keeps its layout text.
     */
    TextView tv_sixty_day, tv_collection_ag_ar;
    TextView total_od_per  , tv_90_day ,tv_180_day;
    TextView tv_op_ons , tv_collection_target , tv_total_collection  , tv_advance_collection;
    TextView tv_net_ar , tv_total_od , tv_total_col_per  ;

    LinearLayout ll_dealer_wise_ar_od;
    Main2Activity main2Activity;
    ProgressDialog progressDialog;

    /**
     * Only inflates the layout; views are looked up later in onViewCreated, once the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ar__od__collection, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The secure flag is set on the host activity's window, not on this fragment, so it stays
        // after this fragment is replaced; nothing in this class clears it.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // The dialog must exist before getData shows it. It cannot be cancelled, so it stays up
        // until onResponse or onError dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");

        // The host must be a Main2Activity, otherwise the cast throws; its tv_title is rewritten
        // when the data arrives.
        main2Activity = (Main2Activity) getActivity();
        tv_net_ar = view.findViewById(R.id.tv_net_ar);
        tv_total_od = view.findViewById(R.id.tv_total_od);
        total_od_per = view.findViewById(R.id.total_od_per);
        tv_sixty_day = view.findViewById(R.id.tv_sixty_day);
        // This view is bound to the id total_col and later shows the "TTLColl" value.
        tv_total_col_per  = view.findViewById(R.id.total_col);
        ll_dealer_wise_ar_od = view.findViewById(R.id.ll_dealer_wise_ar_od);
        tv_op_ons = view.findViewById(R.id.tv_op_ons);
        tv_collection_target = view.findViewById(R.id.tv_collection_target);
        tv_total_collection = view.findViewById(R.id.tv_total_collection);
        tv_advance_collection = view.findViewById(R.id.tv_advance_collection);
        tv_collection_ag_ar = view.findViewById(R.id.tv_collection_ag_ar);
        tv_90_day = view.findViewById(R.id.tv_90_day);
        tv_180_day = view.findViewById(R.id.tv_180_day);

        ll_dealer_wise_ar_od.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSelectedFragment();

            }
        });

        // With no connection only the network error is shown: no request is made, the dialog is
        // never shown and the fields keep their layout text.
        if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();
        else
            getData();
    }

    /**
     * Fetches the summary for the UserId argument and fills the views from element 0 of the
     * returned array.
     */
    private void getData() {
        progressDialog.show();
        // The networking library is initialised with the activity before each request is built.
        AndroidNetworking.initialize(getActivity());
        // getArguments() must be non-null. A missing "UserId" key makes getString return null, and
        // the query string then carries the text "null".
        AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadASMARODCollection"
                        + "?userId=" + getArguments().getString("UserId"))
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {


                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            // The dialog is dismissed before parsing, so it closes even when
                            // parsing throws.
                            progressDialog.dismiss();
                            // Only the first element is read. An empty array makes
                            // getJSONObject(0) throw, and the catch shows that message as a toast.
                            JSONObject jsonObject = response.getJSONObject(0);

                            // The date value is cut at its first 'T' and only the part before it
                            // is kept. getString throws if "date" is missing; because the title is
                            // set first, none of the fields below get filled in that case.
                            main2Activity.tv_title.setText("AR / OD / Collection\n[ AS on Date :" + " " + response.getJSONObject(0).getString("date").split("T")[0] + " ]");

                            // optString returns an empty string for an absent key, so a missing
                            // value blanks its view instead of aborting the remaining fields.
                            tv_collection_target.setText(jsonObject.optString("Coll_Target"));
                            tv_net_ar.setText(jsonObject.optString("NetAR"));
                            tv_op_ons.setText(jsonObject.optString("OPOS"));
                            total_od_per.setText(jsonObject.optString("TotalODP"));
                            tv_sixty_day.setText(jsonObject.optString("P60_Days"));
                            tv_total_collection.setText(jsonObject.optString("Coll_Against_AR"));
                            tv_total_od.setText(jsonObject.optString("TotalOD"));
                            tv_advance_collection.setText(jsonObject.optString("Adv_Coll"));
                            tv_90_day.setText(jsonObject.optString("P90_Days"));
                            tv_180_day.setText(jsonObject.optString("P180_Days"));
                            tv_collection_ag_ar.setText(jsonObject.optString("Coll_Against_AR_P"));
                            tv_total_col_per.setText(jsonObject.optString("TTLColl"));

                            Log.d("MyApp", response.toString());


                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }


                    }

                    // On a transport or HTTP failure the dialog is closed first, then the shared
                    // server-error dialog is shown.
                    @Override
                    public void onError(ANError error) {
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Replaces whatever is in R.id.frame with the dealer-wise breakdown and adds the step to the
     * back stack, so Back returns here.
     */
    private void loadSelectedFragment() {
        Fragment selectedFragment = new AR_OD_Dealer_Wise();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        Bundle bundle = new Bundle();
        // The same UserId argument is forwarded, so both screens query for the same user.
        bundle.putString("UserId", getArguments().getString("UserId"));
        selectedFragment.setArguments(bundle);

        transaction.replace(R.id.frame, selectedFragment, "AR OD Collection Dealer Wise")
                .addToBackStack("");
        // commitAllowingStateLoss lets the commit go through even after the activity state is
        // saved, at the cost of the transaction possibly not being restored.
        transaction.commitAllowingStateLoss();
    }
}
