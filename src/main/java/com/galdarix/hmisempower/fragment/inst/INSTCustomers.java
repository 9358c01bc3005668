/*
 * Fetches the institutional customer list of the signed-in user and shows it in one vertical list.
 * onViewCreated binds the RecyclerView and hides the floating add button of the reused layout.
 * Only when Utils reports a connection does it call loadCustomerList with the id from UserPref.
 * The request returns a JSON array; each element becomes a Customer, and the finished list goes to
 * a CustomerAdapter in one step. A parse failure shows a toast, and a network failure shows the
 * shared server error dialog.
 */
package com.galdarix.hmisempower.fragment.inst;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.galdarix.hmisempower.fragment.inst.adapter.CustomerAdapter;
import com.galdarix.hmisempower.fragment.inst.models.Customer;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the signed-in user's institutional customers, as the funnel and PJP forms load them.
 * Customers are only listed here, so the add button of the shared layout stays hidden.
 */
public class INSTCustomers extends Fragment {

    /**
     * The list gets its layout manager in onViewCreated and its adapter only after a successful
     * response.
     */
    private RecyclerView rv_customers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_customers_funnels, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rv_customers = view.findViewById(R.id.rv_customers);
        rv_customers.setLayoutManager(new LinearLayoutManager(getActivity()));
        view.findViewById(R.id.fab).setVisibility(View.GONE);

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            loadCustomerList(UserPref.i().getUserId());
        }
    }

    private void loadCustomerList(String userId) {
        // The dialog is local and captured by the callbacks, so each call shows its own dialog. It
        // is cancelable by default, and both callbacks dismiss it.
        ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadLMSCustomer?userId=" + userId)
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        // The dialog is dismissed before parsing, so it is gone whether the list
                        // binds or the error toast appears.
                        pdialog.dismiss();
                        try {
                            ArrayList<Customer> customerArrayList = new ArrayList<>();
                            // Missing fields do not stop the loop: optInt gives 0 for an absent
                            // key or a non-numeric value, and optString gives an empty string for
                            // an absent key. A row without SAPCode therefore still shows, with 0.
                            // Only an element that is not a JSON object makes getJSONObject throw,
                            // and that sends the whole list into the catch.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject innerObject = jsonArray.getJSONObject(i);
                                Customer customer = new Customer();
                                customer.setCustomerId(innerObject.optInt("CustomerId"));
                                customer.setSAPCode(innerObject.optInt("SAPCode"));
                                customer.setCustomerName(innerObject.optString("CustomerName"));
                                customer.setEndCustomerName(innerObject.optString("EndCustomerName"));
                                customer.setSegmentName(innerObject.optString("SegmentName"));
                                customer.setContactPersonName(innerObject.optString("ContactPersonName"));
                                customer.setMobileNo(innerObject.optString("MobileNo"));
                                customer.setEmailId(innerObject.optString("EmailId"));
                                customer.setBranchName(innerObject.optString("BranchName"));
                                customer.setStateName(innerObject.optString("StateName"));
                                customer.setDistrict_Name(innerObject.optString("District_Name"));
                                customerArrayList.add(customer);
                            }
                            // An empty array still sets an adapter, which then shows no rows.
                            rv_customers.setAdapter(new CustomerAdapter(customerArrayList));
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }
}
