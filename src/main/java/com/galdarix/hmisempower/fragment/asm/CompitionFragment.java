/*
 * Loads one dealer's competition display record, shows its approval status, lists its rows for
 * editing, and posts the edited rows back to the server. onViewCreated binds the views, takes the
 * dealer id from the arguments and calls LoadCompetitorNames when the network is up.
 * LoadCompetitorNames sets the status message and installs an AddCompetetorAdapter, which reports
 * edits through onCountUpdate so the four column totals stay current. The Save button reloads when
 * no adapter is installed yet; otherwise it serializes the adapter's rows with Gson and calls
 * save, which closes the page on success.
 */
package com.galdarix.hmisempower.fragment.asm;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.CompRequest;
import com.galdarix.hmisempower.recycleradapter.AddCompetetorAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Passes itself to the adapter, which calls onCountUpdate with the current rows.
 */
public class CompitionFragment extends Fragment implements AddCompetetorAdapter.AdditionListener {
    RecyclerView rv_sellout;
    TextView total_led, tv_dealer_id, tv_dealer_name, tv_sap_code, tv_auto_code, tv_chanel_name, tv_status, total_wm, total_ref, total_ac;
    String TAG = this.getClass().getName();
    ArrayList<String> alProductCategory;
    TextView tv_message;
    Button btn_save;
    /**
     * Sent as dealerId in the load request; it stays "0" when there are no arguments and becomes
     * null if the arguments lack "DealerId".
     */
    String dealerId = "0";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_compare, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Clears FLAG_SECURE on the host window, so this page can be captured by screenshots.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ((Main2Activity) getActivity()).tv_title.setText("Competition Display");
        rv_sellout = view.findViewById(R.id.rv_sellout);
        tv_dealer_id = view.findViewById(R.id.tv_dealer_id);
        tv_dealer_name = view.findViewById(R.id.tv_dealer_name);
        tv_sap_code = view.findViewById(R.id.tv_sap_code);
        tv_auto_code = view.findViewById(R.id.tv_auto_code);
        tv_chanel_name = view.findViewById(R.id.tv_chanel_name);
        tv_status = view.findViewById(R.id.tv_status);
        total_led = view.findViewById(R.id.total_led);
        total_ac = view.findViewById(R.id.total_ac);
        total_ref = view.findViewById(R.id.total_ref);
        total_wm = view.findViewById(R.id.total_wm);
        tv_message = view.findViewById(R.id.tv_message);
        btn_save = view.findViewById(R.id.btn_save);
        if (getArguments() != null) {
            dealerId = getArguments().getString("DealerId");

        }
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else if (rv_sellout.getAdapter() == null) {
                    LoadCompetitorNames();
                } else {
                    // The adapter's current rows, edits included, become the JSON sent as
                    // jsonData.
                    ArrayList<CompRequest> listprod = ((AddCompetetorAdapter) rv_sellout.getAdapter()).getData();
                    Gson gson = new Gson();
                    Log.d(TAG, "collectData: " + gson.toJson(listprod));

                    save(gson.toJson(listprod));
                }
            }
        });
        // The first load also needs a connection; without one, only the network error appears and
        // the list stays empty until Save is tapped.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            LoadCompetitorNames();
        }

    }

    public void LoadCompetitorNames() {

        alProductCategory = new ArrayList<>();
        // The last two arguments make the dialog determinate and not cancellable, so it stays up
        // until a callback dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        // userId comes from the stored user preferences and dealerId from the field set in
        // onViewCreated.
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadCompetitorNames")
                .setTag("Product")
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .addBodyParameter("dealerId", dealerId)

                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(final JSONArray response) {
                        loading.dismiss();
                        try {
                            // The first element's IsActive sets the message: "2" shows its
                            // Remarks, "0" shows "Approval Pending", "1" hides Save and shows
                            // "Approved" in green, and any other value leaves the message
                            // unchanged. An empty array makes getJSONObject(0) throw, which is
                            // printed and skipped.
                            if (response.getJSONObject(0).getString("IsActive").equals("2")) {
                                tv_message.setText(response.getJSONObject(0).getString("Remarks"));
                            }
                            if (response.getJSONObject(0).getString("IsActive").equals("0")) {
                                tv_message.setText("Approval Pending");
                            }
                            if (response.getJSONObject(0).getString("IsActive").equals("1")) {
                                // Hiding Save means an approved record can be viewed but not
                                // resubmitted from this page.
                                btn_save.setVisibility(View.GONE);
                                tv_message.setTextColor(getResources().getColor(R.color.color_green));
                                tv_message.setText("Approved");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e("Response ", String.valueOf(response));
                        // The rows are installed whatever the status, even after the status check
                        // above fails.
                        setAdapter(response);

                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    private void setAdapter(JSONArray response) {

        AddCompetetorAdapter adapter = null;
        // The adapter gets the "DealerId" argument, or an empty string without arguments, unlike
        // the "0" default of the dealerId field.
        if (getArguments() == null) {
            adapter = new AddCompetetorAdapter(CompitionFragment.this, response, "");
        } else
            adapter = new AddCompetetorAdapter(CompitionFragment.this, response, getArguments().getString("DealerId"));
        rv_sellout.setAdapter(adapter);
    }



    public void save(final String request) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        // The rows go as one JSON string together with the app version from Utils.getAppVersion().
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/CompetitionDisplaySaveWithAPKVersion")
                .addBodyParameter("jsonData", request)
                .addBodyParameter("ApkVersion", Utils.getAppVersion())
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(final JSONArray response) {
                        // The response body is ignored; any successful reply counts as saved.
                        loading.dismiss();
                        DialogUtil.showToastShortLength("Saved");
                        // Leaving through the back action returns to the previous screen once the
                        // save is confirmed.
                        getActivity().onBackPressed();

                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure the page stays open with the edits still in the adapter, so
                        // Save can be tapped again.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    @Override
    public void onCountUpdate(ArrayList<CompRequest> compRequests) {

        // The totals start from zero and are rebuilt from all rows on every update, not adjusted
        // step by step.
        int totalAC = 0, totalLed = 0, totalRef = 0, totalwm = 0;

        for (int i = 0; i < compRequests.size(); i++) {
            CompRequest compRequest = compRequests.get(i);
            // Each value must be an integer string; an empty or non-numeric value makes parseInt
            // throw NumberFormatException. For example, AC values "2" and "3" give a total_ac of
            // "5".
            totalAC += Integer.parseInt(compRequest.getAC());
            totalLed += Integer.parseInt(compRequest.getLED());
            totalRef += Integer.parseInt(compRequest.getREF());
            totalwm += Integer.parseInt(compRequest.getWM());
        }
        // All four totals are written only after the loop finishes, so a throw partway leaves the
        // earlier totals displayed.
        total_wm.setText(String.valueOf(totalwm));
        total_led.setText(String.valueOf(totalLed));
        total_ref.setText(String.valueOf(totalRef));
        total_ac.setText(String.valueOf(totalAC));

    }

    private boolean validate() {

        return true;
    }


}
