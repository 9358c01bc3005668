/*
 * Shows the signed-in user's leave figures on one screen. When the view is created, the fragment
 * hides the host activity's header and menu and checks for a network connection. Only then does it
 * call getLeaves, which shows a progress dialog, requests the leave details for the user's type
 * and id, and writes four values from the first object of the returned JSON array into the text
 * views. The dialog is dismissed on success, on a parse failure and on a request error.
 */
package com.galdarix.hmisempower.fragment.rso;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class Leaves_RSO extends Fragment {
    TextView tv_balance_leaves,tv_yearly_leaves,tv_max_month_leaves,tv_total_leaves;
    Main2Activity main2Activity;
    ProgressDialog pdialog;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_attendence__rso, container, false);
        // The cast requires the host to be Main2Activity; any other host throws a
        // ClassCastException here, before any view is filled.
        main2Activity= (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        tv_balance_leaves=v.findViewById(R.id.tv_balance_leaves);
        tv_yearly_leaves=v.findViewById(R.id.tv_yearly_leaves);
        tv_max_month_leaves=v.findViewById(R.id.tv_max_months_leaves);
        tv_total_leaves=v.findViewById(R.id.tv_total_leaves);

        // Without a connection only the network error dialog is shown, and the four text views
        // keep whatever the layout gives them.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getLeaves();
        }
        return v;
    }
    public void getLeaves() {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadLeaveDetails?userType="+UserPref.getUserPref().getUser_Type()+"&userId="+UserPref.getUserPref().getUserId())
                .setTag("AttendanceType")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("Response ", String.valueOf(response));
                        try {
                            // Only the first element is read. An empty array makes
                            // getJSONObject(0) throw, and the catch below just closes the dialog,
                            // leaving the views unchanged; the same happens if any of the four
                            // keys is missing.
                            JSONObject jObject = response.getJSONObject(0);

                            tv_max_month_leaves.setText(jObject.getString("MaxMonthLeave"));
                            tv_yearly_leaves.setText(jObject.getString("YearlyLeave"));
                            tv_total_leaves.setText(jObject.getString("TotalLeave"));
                            tv_balance_leaves.setText(jObject.getString("BalanceLeave"));
                            pdialog.dismiss();
                        } catch (Exception e) {
                            pdialog.dismiss();

                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
    }

}
