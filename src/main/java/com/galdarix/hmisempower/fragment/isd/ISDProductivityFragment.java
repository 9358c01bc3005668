/*
 * Shows the signed-in user's monthly productivity rows in a list, fetched once when the view is
 * created. onCreateView sets up the RecyclerView and a non-cancelable progress dialog, reads the
 * user id, and calls getData only when online. getData requests the rows for that id, maps each
 * JSON object to a Productivity and hands the list to a ProductivityAdapter.
 */
package com.galdarix.hmisempower.fragment.isd;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.isd.adapter.ProductivityAdapter;
import com.galdarix.hmisempower.fragment.isd.srModels.Productivity;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ISDProductivityFragment extends Fragment {
    private String userId="";
    private RecyclerView productivityRecyclerview;
    private ArrayList<Productivity> productivityArrayList;
    private ProgressDialog progressDialog;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.isd_productivity, container, false);
        // FLAG_SECURE on the activity window blocks screenshots and hides the content from
        // non-secure displays.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        productivityRecyclerview = view.findViewById(R.id.productivityRecyclerview);
        productivityRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Data Loading");
        progressDialog.setCancelable(false);
        // The user id is read once here, and getData uses this field.
        userId = UserPref.getUserPref().getUserId();
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getData();
        }
        return view;
    }

    private void getData() {
        progressDialog.show();
        // The user id is sent as the userId query parameter of a GET request.
        String url = "https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadISDProductivityWithZeroDaysHighEnd?userId=" + userId;
        Log.d("response", url);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get(url)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // An answer that comes after the screen has gone is dropped, as its dialog
                        // and views went with it.
                        if (getView() == null)
                            return;
                        try {
                            Log.d("response", response.toString());
                            // The dialog is dismissed before parsing, so it closes even when a row
                            // fails to parse.
                            progressDialog.dismiss();
                            productivityArrayList = new ArrayList<>();
                            for (int i = 0; i < response.length(); i++) {
                                // Every listed key must be present. A missing key throws, the
                                // catch below shows its message, and no adapter is set. All values
                                // are kept as strings.
                                JSONObject jsonObject = response.getJSONObject(i);
                                Productivity productivity = new Productivity();
                                productivity.setEOMONTH(jsonObject.getString("EOMONTH"));
                                productivity.setMonthYear(jsonObject.getString("MonthYear"));
                                productivity.setZeroSaleDays(jsonObject.getString("ZeroSaleDays"));
                                productivity.setTotalQuantitySale(jsonObject.getString("TotalQuantitySale"));
                                productivity.setTotalValueSale(jsonObject.getString("TotalValueSale"));
                                productivity.setHighEndQuantitySale(jsonObject.getString("HighEndQuantitySale"));
                                productivity.setHighEndValueSale(jsonObject.getString("HighEndValueSale"));
                                productivity.setHighEndSaleRatio(jsonObject.getString("HighEndSaleRatio"));
                                productivityArrayList.add(productivity);
                            }
                            productivityRecyclerview.setAdapter(new ProductivityAdapter(productivityArrayList));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                         // The stack trace is printed before the view check, so failures are
                         // logged even after the screen has closed.
                         error.printStackTrace();
                        if (getView() == null)
                            return;
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }


}
