/*
 * Shows an institutional summary of receivables, overdue amounts and collections for one user.
 * Once the view exists, the code secures the window and wires the dealer-wise row. If a network is
 * available, it then fetches a JSON array and copies fields of the array's first element into the
 * text views and the activity title. Both the request and the dealer-wise screen read "UserId"
 * from the fragment arguments, so the fragment must be created with that argument.
 */
package com.galdarix.hmisempower.fragment.inst;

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

public class INST_Ar_Od_Collection extends Fragment {

    /**
     * These views are looked up once in onViewCreated and written only by the response callback in
     * getData.
     */
    TextView tv_collection_target,
            tv_net_ar,tv_op_ons,total_od_per,tv_sixty_day,
            tv_total_col_per,tv_total_collection,tv_total_od,tv_advance_collection,tv_90_day,tv_180_day,tv_collection_ag_ar;

    LinearLayout ll_dealer_wise_ar_od;
    /**
     * The dialog cannot be cancelled, so it covers the screen from the moment getData shows it
     * until one of the two request callbacks dismisses it.
     */
    ProgressDialog progressDialog;

    /**
     * Kept so the response can write to the activity's title view; the cast below requires the
     * host to be a Main2Activity, otherwise it throws ClassCastException.
     */
    Main2Activity main2Activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_inst_ar__od__collection, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording; because it is set on the activity's
        // window, it stays on after this fragment is replaced.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");

        main2Activity=(Main2Activity) getActivity();

        tv_net_ar=view.findViewById(R.id.tv_net_ar);
        tv_total_od=view.findViewById(R.id.tv_total_od);
        total_od_per=view.findViewById(R.id.total_od_per);
        tv_sixty_day=view.findViewById(R.id.tv_sixty_day);
        tv_total_col_per=view.findViewById(R.id.total_col);
        ll_dealer_wise_ar_od = view.findViewById(R.id.ll_dealer_wise_ar_od);
        tv_op_ons=view.findViewById(R.id.tv_op_ons);
        tv_collection_target=view.findViewById(R.id.tv_collection_target);
        tv_total_collection=view.findViewById(R.id.tv_total_collection);
        tv_advance_collection=view.findViewById(R.id.tv_advance_collection);
        tv_collection_ag_ar=view.findViewById(R.id.tv_collection_ag_ar);
        tv_90_day=view.findViewById(R.id.tv_90_day);
        tv_180_day=view.findViewById(R.id.tv_180_day);

        ll_dealer_wise_ar_od.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSelectedFragment();
            }
        });

        // With no network, only the error dialog appears; no request is made and every field keeps
        // its layout default.
        if (!Utils.isNetworkConnected())
        {
            DialogUtil.showNetworkError();
        }
        else {
            getData();

        }
    }

    /**
     * Shows the dialog, then issues an asynchronous GET for this user's figures; the result
     * arrives in onResponse or onError, and each of them dismisses the dialog.
     */
    private void getData() {
        progressDialog.show();
        // The networking library is initialized again with the activity context each time a
        // request is made.
        AndroidNetworking.initialize(getActivity());
        Log.d("response:",

                "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadLMSARODCollection?userId="+getArguments().getString("UserId"));
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadLMSARODCollection?userId="+getArguments().getString("UserId"))
                .setTag("test")
                .setPriority(Priority.HIGH)

                .build()
                .getAsJSONArray(new JSONArrayRequestListener()
                {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            // Dismissing before parsing means the dialog closes even when a line
                            // below throws.
                            progressDialog.dismiss();
                            // Only the first element is read; an empty array makes
                            // getJSONObject(0) throw JSONException, which ends in the toast.
                            JSONObject jsonObject = response.getJSONObject(0);
                            // "date" is read with getString, so a missing key throws and none of
                            // the figures below are set. Splitting on "T" keeps the date part of a
                            // timestamp: "YYYY-MM-DDThh:mm:ss" becomes "YYYY-MM-DD", and a value
                            // without "T" is kept whole.
                            main2Activity.tv_title.setText("AR / OD / Collection\n"+"[ AS on Date : "+response.getJSONObject(0).getString("date").split("T")[0]+" ]");
                            // optString returns an empty string for a missing key, so an absent
                            // figure shows as blank instead of aborting the remaining fields.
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
                            Log.d("MyApp",response.toString());
                        }
                        catch(JSONException ex)
                        {
                            // String concatenation turns a null exception message into the text
                            // "null" instead of failing.
                            Toast.makeText(getActivity() , ""+ex.getMessage() , Toast.LENGTH_LONG).show();
                        }

                    }



                    @Override
                    public void onError(ANError error)
                    {

                        // Network and HTTP failures close the dialog and show the shared
                        // server-error dialog; the fields keep their layout defaults.
                        progressDialog.dismiss();
                        DialogUtil.showServerError();

                    }
                });
    }

    /**
     * Replaces the contents of R.id.frame with the institutional dealer-wise screen, which reads
     * the same LMS figures as this summary, and forwards the same
     * "UserId". The transaction goes on the back stack, so Back returns to this summary.
     */
    private void loadSelectedFragment()
    {
        Fragment myFragment=new INST_AR_OD_Dealer_Wise();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in,
                android.R.anim.fade_out);
        Bundle args = new Bundle();
        args.putString("UserId",getArguments().getString("UserId"));
        myFragment.setArguments(args);
        ft.replace(R.id.frame, myFragment,"AR OD Collection Dealer Wise").addToBackStack("");
        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state, at the cost that the transaction can be lost if that state is later restored.
        ft.commitAllowingStateLoss();
    }
}
