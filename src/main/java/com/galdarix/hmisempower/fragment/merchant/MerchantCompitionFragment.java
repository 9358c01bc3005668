/*
 * Shows one dealer's competition display entries and sends edits back to the server. When the view
 * is created it reads the dealer id from the arguments, prepares a shared progress dialog and, if
 * online, posts for that dealer's rows; the reply sets the approval message and becomes the data
 * of an AddCompetetorAdapterNew2 list. Row edits come back through onCountUpdate, which recomputes
 * the four column totals. Save serializes the adapter's current rows with Gson, posts them with
 * the app version, and on success leaves the screen. Both requests share one dialog through
 * dismissDialog.
 */
package com.galdarix.hmisempower.fragment.merchant;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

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
import com.galdarix.hmisempower.winit.adapters.AddCompetetorAdapterNew;
import com.galdarix.hmisempower.winit.adapters.AddCompetetorAdapterNew2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements two listener interfaces; the fragment is handed to the list adapter as "this" so row
 * changes can reach it.
 */
public class MerchantCompitionFragment extends Fragment implements AddCompetetorAdapter.AdditionListener, AddCompetetorAdapterNew.AdditionListener {


    String TAG = getClass().getName();
    Main2Activity main2Activity;
    /**
     * Starts as "0" but is replaced by the "dealer_id" argument in onViewCreated before any
     * request is sent.
     */
    private String dealerId = "0";
    private ProgressDialog dialog;
    Button btn_save;
    TextView total_led, total_ac, total_ref, total_wm;
    RecyclerView rv_sellout;
    /**
     * Recreated empty on every load and not filled anywhere in this class.
     */
    ArrayList<String> alProductCategory;
    TextView tv_dealer_id, tv_dealer_name, tv_sap_code, tv_auto_code, tv_chanel_name, tv_status, tv_message;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_merchant_compare_new, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a Main2Activity, or this cast throws ClassCastException.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();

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
        // Reads the key that MerchantDisplayDealerList puts in the bundle when it opens this
        // screen.
        dealerId = getArguments().getString("dealer_id");


        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter is only set once the load response arrives, so tapping Save before
                // that finds null and does nothing.
                AddCompetetorAdapterNew2 adapter = (AddCompetetorAdapterNew2) rv_sellout.getAdapter();
                if (adapter != null) {
                    ArrayList<CompRequest> data = adapter.getData();
                    if (!data.isEmpty()) {  // save only when there is data
                        // check for the internet
                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {
                            Gson gson = new Gson();
                            // The rows become a single JSON array string, sent as the "jsonData"
                            // form field.
                            String jsonString = gson.toJson(data);
                            save(jsonString);
                        }
                    } else {
                        Toast.makeText(getActivity(), "No data to save!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The dialog has to exist before loadCompetitorNames runs below, because that method calls
        // dialog.show() straight away.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait..");
        dialog.setCancelable(false);

        // check for the internet
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            loadCompetitorNames();
        }


    }

    public void loadCompetitorNames() {
        dialog.show();
        alProductCategory = new ArrayList<>();

        // Form POST carrying the logged-in user id and the dealer id; the reply is expected to be
        // a JSON array of rows.
        AndroidNetworking.post("https://hmis.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadCompetitorNames")
                .setTag("Product")
                .addBodyParameter("userId", UserPref.i().getUserId())
                .addBodyParameter("dealerId", dealerId)
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // An answer that comes after the user has left the screen is dropped.
                        if (getView() == null)
                            return;
                        dismissDialog();
                        try {
                            // Approval state is taken from the first row only: "2" shows its
                            // Remarks, "0" shows "Approval Pending", "1" hides Save and shows
                            // "Approved" in green; any other value leaves the message untouched.
                            if (response.getJSONObject(0).getString("IsActive").equals("2")) {
                                tv_message.setText(response.getJSONObject(0).getString("Remarks"));
                            }
                            if (response.getJSONObject(0).getString("IsActive").equals("0")) {
                                tv_message.setText("Approval Pending");

                            }
                            if (response.getJSONObject(0).getString("IsActive").equals("1")) {
                                btn_save.setVisibility(View.GONE);
                                tv_message.setTextColor(getResources().getColor(R.color.color_green));
                                tv_message.setText("Approved");

                            }
                        } catch (JSONException e) {
                            // An empty array or a first row without IsActive or Remarks ends up
                            // here, and the table is still built below from the same response.
                            e.printStackTrace();
                        }
                        Log.e("Response ", String.valueOf(response));
                        // Runs whatever the status, so an approved dealer still sees its rows,
                        // only without the Save button.
                        setAdapter(response);


                    }

                    @Override
                    public void onError(ANError anError) {
                        // The dialog is closed on failure as well, and no adapter is set, so Save
                        // stays inactive.
                        DialogUtil.showServerError();
                        dismissDialog();
                    }
                });

    }

    private void setAdapter(JSONArray response) {
        // A fresh adapter per response, given this fragment as listener plus the dealer id and the
        // RecyclerView it will fill.
        AddCompetetorAdapterNew2 adapter = new AddCompetetorAdapterNew2(this, response, dealerId, requireContext(), rv_sellout);
        rv_sellout.setAdapter(adapter);
    }

    public void save(String jsonString) {
        dialog.show();

        // Posts the serialized rows and the app version; the reply body is not read.
        AndroidNetworking.post("https://hmis.example/HMISEmpower/WebMethods/AppWebService.asmx/MerchandiserCompetitionDisplaySaveWithAPKVersion")

                .addBodyParameter("jsonData", jsonString)
                .addBodyParameter("ApkVersion", Utils.getAppVersion())
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        dismissDialog();
                        // Any successful response counts as saved; its body is not read before
                        // leaving the screen, unless the screen has already left its activity.
                        DialogUtil.showToastShortLength("Saved");
                        // getActivity() is null once the fragment has been detached, so the back
                        // step is skipped then.
                        if (getActivity() != null)
                            getActivity().onBackPressed();

                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        dismissDialog();
                    }
                });


    }


    //Call back

    @Override
    public void onCountUpdate(ArrayList<CompRequest> item, int position) {

    }

    /**
     * Recomputes all four totals from scratch over the full list on every change; for example two
     * rows with AC "2" and "3" show 5 in total_ac.
     */
    @Override
    public void onCountUpdate(ArrayList<CompRequest> item) {
        int total_wmTotal = 0, total_ledTotal = 0, total_refTotal = 0, total_acTotal = 0;
        for (int i = 0; i < item.size(); i++) {
            CompRequest requestModel = item.get(i);
            // Each count must be an integer string; anything else makes parseInt throw
            // NumberFormatException and the totals are not updated.
            total_acTotal = total_acTotal + Integer.parseInt(requestModel.getAC());
            total_ledTotal = total_ledTotal + Integer.parseInt(requestModel.getLED());
            total_refTotal = total_refTotal + Integer.parseInt(requestModel.getREF());
            total_wmTotal = total_wmTotal + Integer.parseInt(requestModel.getWM());
        }

        total_wm.setText(String.valueOf(total_wmTotal));
        total_led.setText(String.valueOf(total_ledTotal));
        total_ref.setText(String.valueOf(total_refTotal));
        total_ac.setText(String.valueOf(total_acTotal));
    }


    /**
     * Safe to call from either callback: it does nothing if the dialog was never built or is
     * already hidden.
     */
    private void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }


}
