/*
 * Shows one dealer's header details and lets the user enter and save sellout rows for that dealer.
 * onViewCreated fills the header from the "dealer_details" JSON argument and then, when online,
 * posts a request for the product list. The returned JSON array is given unchanged to
 * AddSaleoutAdapter, together with the dealer id read back from the header. On save, the adapter's
 * current rows are turned into one JSON string with Gson and posted as the jsonData parameter. A
 * success reply shows a toast and pops the fragment. Each request shows a progress dialog that
 * cannot be cancelled; both callbacks dismiss it.
 */
package com.galdarix.hmisempower.fragment.rso;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.Saleout;
import com.galdarix.hmisempower.recycleradapter.AddSaleoutAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to AddSaleoutAdapter as its DisplayListener, so the adapter can call back into
 * this fragment.
 */
public class AddSelloutFragment extends Fragment implements AddSaleoutAdapter.DisplayListener {

    String TAG = getClass().getName();
    RecyclerView rv_sellout;
    TextView tv_dealer_id, tv_dealer_name, tv_sap_code, tv_auto_code,
            tv_chanel_name, tv_dealer_names, tv_status;
    Button btn_save;
    ArrayList<String> alProductCategory;

    public AddSelloutFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_sellout, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rv_sellout = view.findViewById(R.id.rv_sellout);
        tv_dealer_id = view.findViewById(R.id.tv_dealer_id);
        tv_dealer_name = view.findViewById(R.id.tv_dealer_name);

        tv_sap_code = view.findViewById(R.id.tv_sap_code);
        tv_auto_code = view.findViewById(R.id.tv_auto_code);

        tv_chanel_name = view.findViewById(R.id.tv_chanel_name);
        tv_status = view.findViewById(R.id.tv_status);

        btn_save = view.findViewById(R.id.btn_save);
        // Checks the network first. A tap before the product response has set an adapter does
        // nothing, so nothing is saved until the list has loaded.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else if (rv_sellout.getAdapter() != null) {
                    // Takes whatever rows the adapter holds at the moment of the tap, including
                    // any edits the user made in the list.
                    ArrayList<Saleout> arrayList = ((AddSaleoutAdapter)rv_sellout.getAdapter()).getData();
                    Gson gson = new Gson();
                    // Gson writes the list as JSON array text, for example two Saleout rows become
                    // "[{...},{...}]". The server gets it as a single form field.
                    String json = gson.toJson(arrayList);
                    save(json);
                }

            }
        });
        try {
            // Requires the fragment to be created with arguments that hold "dealer_details". If a
            // key is missing, a JSONException skips the rest of the header. Fields set before the
            // failing key keep their text.
            JSONObject jsonObject = new JSONObject(getArguments().getString("dealer_details"));
            tv_dealer_id.setText(jsonObject.getString("DealerId"));
            tv_dealer_name.setText(jsonObject.getString("DealerName"));

            // Appends " : " to the SAP and auto codes, so a code "AB12" shows as "AB12 : ".
            tv_sap_code.setText(jsonObject.getString("SAPCode") + " : ");
            tv_auto_code.setText(jsonObject.getString("AutoCode") + " : ");

            tv_chanel_name.setText(jsonObject.getString("ChannelPartnerName"));
            // Any status text other than "false" (in any case), such as "true" or "", shows as
            // Completed in green. getString also returns a JSON boolean as the text "false".
            if (jsonObject.getString("SalePunchStatus").equalsIgnoreCase("false")) {
                tv_status.setText("Pending");
                tv_status.setTextColor(Color.RED);
            } else {
                tv_status.setText("Completed");
                tv_status.setTextColor(getResources().getColor(R.color.color_green));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after the header is filled. setAdapter reads the dealer id back from tv_dealer_id,
        // so loading products earlier would pass an empty id.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            GetProduct();
        }

    }

    @Override
    public void onItemClick(String product_category) {

    }
    public void GetProduct() {
        alProductCategory = new ArrayList<>();
        // The dialog cannot be cancelled, so the screen stays blocked until onResponse or onError
        // dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://inet.sales.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSOProducts")
                .addBodyParameter("category", "demo")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        Log.e("Response " , String.valueOf(response));
                        setAdapter(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }
    private void setAdapter(JSONArray jsonArray_products) {

        // If header parsing failed before DealerId was set, tv_dealer_id is empty and the adapter
        // receives "".
        AddSaleoutAdapter addSaleoutAdapter = new AddSaleoutAdapter(this,
                jsonArray_products, tv_dealer_id.getText().toString(), UserPref.i().getUserId());
        rv_sellout.setAdapter(addSaleoutAdapter);

    }

    /**
     * Called only from the save button, after the network check. The posted text is the Gson array
     * built there.
     */
    public void save(String jsonData) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://inet.sales.example/HMISEmpower/WebMethods/AppWebService.asmx/RSOSelloutSave")
                .addBodyParameter("jsonData", jsonData)
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        DialogUtil.showToastShortLength("Saleout Saved");
                        // Leaves this screen through the activity's back handling only when the
                        // server replies with a JSON array.
                        getActivity().onBackPressed();
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    private boolean validate() {
        boolean b = true;

        return b;
    }

}
