/*
 * Lets the user record a competitor display entry: on creation it fetches the company and product
 * lists from the web service into two spinners, and each product choice fetches that product's
 * classification codes into a third spinner. The three spinner listeners keep companyId, productId
 * and classificationCode in fields, which the save button reads once units are entered and all
 * three are set. Every load and the save run asynchronously, each behind a non-cancelable progress
 * dialog that its callback dismisses. Spinner adapters are attached only when a response arrives.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.GetSetItems;
import com.galdarix.hmisempower.model.GetSetProduct;
import com.galdarix.hmisempower.model.GetSetProductSubCategory;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompetitorDisplayFragment extends Fragment {

    EditText etUnits, etRemarks;
    Spinner spinnerCompany, spinnerProductCategory, spinnerProductSubCategory;
    Button btnSave;

    /**
     * Hold display strings, "Id: Name" for companies and products and bare codes for
     * sub-categories; each Get method replaces its field with a new list and fills it later in the
     * network callback.
     */
    ArrayList alCompany = new ArrayList();
    ArrayList alProductCategory = new ArrayList();
    ArrayList alProductSubCategory = new ArrayList();

    /**
     * Null until the matching spinner reports a selection; the save button refuses to submit while
     * any of the three is null.
     */
    String companyId;
    String productId;
    String classificationCode;

    /**
     * Rebuilt from scratch on every successful response, so a new load replaces whatever the
     * spinner showed before.
     */
    ArrayAdapter adapterCompany;
    ArrayAdapter adapterProductCategory;
    ArrayAdapter adapterProductSubCategory;

    public CompetitorDisplayFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_competitor_display, container, false);


        etUnits = v.findViewById(R.id.etUnits);
        etRemarks = v.findViewById(R.id.etRemarks);

        spinnerCompany = (Spinner) v.findViewById(R.id.spinnerCompany);
        spinnerProductCategory = (Spinner) v.findViewById(R.id.spinnerProductCategory);
        spinnerProductSubCategory = (Spinner) v.findViewById(R.id.spinnerProductSubCategory);

        //CHECK NETWORK STATUS
        if (!Utils.isNetworkConnected()) {
            // Without a network no list is requested, so the spinners stay empty and no id can be
            // selected in this view.
            DialogUtil.showNetworkError();
        } else {
            // Each Get method returns at once with an empty list that its callback fills later;
            // the field and the adapter then share that same list object.
            alCompany = GetCompany();
            alProductCategory = GetProduct();
        }

        spinnerCompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Splitting on the colon keeps the id part, e.g. "12: Alpha" gives "12"; a Spinner
                // normally reports its first item after an adapter is attached, so companyId can
                // be set without the user touching it.
                Log.d("data", adapterView.getItemAtPosition(i).toString());
                // Items are shown as "Id: Name"
                companyId = spinnerCompany.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Runs right after the requests are sent, so it normally logs the list before any response
        // has filled it.
        Log.d("alProductCategory", alProductCategory.toString());

        spinnerProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                //CHECK NETWORK STATUS
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // When offline, productId and the sub-category list keep their previous values
                    // even though the spinner shows the new choice.
                    productId = spinnerProductCategory.getSelectedItem().toString().split(":")[0];
                    // Every category selection replaces the sub-category list and its adapter.
                    // classificationCode is cleared here and set again when the new spinner
                    // reports a selection.
                    classificationCode = null;
                    alProductSubCategory = GetProductSubCategory(productId);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        Log.d("alProductSubCategory", alProductSubCategory.toString());

        spinnerProductSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Sub-category items are bare Classification_Code strings with no ": " part, so
                // the split returns the whole code unless the code itself contains a colon.
                Log.d("data", adapterView.getItemAtPosition(i).toString());

                classificationCode = spinnerProductSubCategory.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        btnSave = v.findViewById(R.id.btnSave);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimming means a units field holding only spaces counts as empty.
                String units = etUnits.getText().toString().trim();
                String remarks = etRemarks.getText().toString().trim();

                // Checks run in order: units, then the three selections, then the network; only
                // the first failing check shows its message.
                if (TextUtils.isEmpty(units)) {
                    Toast.makeText(getContext(), "PLEASE ENTER UNITS ", Toast.LENGTH_LONG).show();
                } else if (companyId == null || productId == null || classificationCode == null) {
                    Toast.makeText(getContext(), "PLEASE SELECT COMPANY, CATEGORY AND SUB CATEGORY ", Toast.LENGTH_LONG).show();
                } else if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // companyId, productId and classificationCode hold whatever the spinners last
                    // reported.
                    SaveCompetitor("0", companyId, productId, classificationCode, units, remarks);
                }


            }
        });

        return v;
    }

    /**
     * Posts the entry as form fields, adding the dealer and user ids from UserPref; id is sent
     * exactly as given, which is "0" from the save button.
     */
    private void SaveCompetitor(String id, String companyId, String productId, String cc, String units, String remarks) {

        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        Log.d("UPLOAD_URL", "https://portal.service.example/HMISEmpower/WebMethods/AppWebService.asmx/CompetitorDisplaySave");

        // Initialization happens here on each save; the load methods post without calling it
        // themselves.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.service.example/HMISEmpower/WebMethods/AppWebService.asmx/CompetitorDisplaySave")
                .addBodyParameter("id", id)
                .addBodyParameter("dealerId", UserPref.getUserPref().getDealerId())
                .addBodyParameter("companyId", companyId)
                .addBodyParameter("productId", productId)
                .addBodyParameter("classification", cc)
                .addBodyParameter("unit", units)
                .addBodyParameter("remarks", remarks)
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Reads only the first element's "Status"; an empty array or a missing
                            // key throws JSONException and shows the server error instead.
                            JSONObject json = response.getJSONObject(0);
                            Toast.makeText(getContext(), "" + json.getString("Status"), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        } catch (JSONException e) {
                            DialogUtil.showServerError();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

    }

    /**
     * Sends a GET for all companies and fills alCompany with "Id: Name" strings once the response
     * arrives.
     */
    public ArrayList<GetSetItems> GetCompany() {


        alCompany = new ArrayList<>();

        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.get("https://portal.service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadCompany")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            Log.e("Response ", String.valueOf(response));
                            // The dialog is dismissed before parsing, and the catch dismisses it
                            // again if parsing fails.
                            loading.dismiss();
                            JSONObject json;

                            for (int i = 0; i < response.length(); i++) {
                                json = response.getJSONObject(i);
                                alCompany.add(json.getString("Id") + ": " + json.getString("Name"));

                                Log.d("alCompany", alCompany.toString());
                            }
                            // The adapter is attached only after the whole array parses; one bad
                            // entry jumps to the catch, leaving the entries added before it in the
                            // list but no adapter on the spinner.
                            adapterCompany = new ArrayAdapter(getActivity(), R.layout.spinner_item, alCompany);
                            adapterCompany.setDropDownViewResource(R.layout.spinner_item);
                            spinnerCompany.setAdapter(adapterCompany);

                        } catch (Exception e) {
                            DialogUtil.showServerError();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        return alCompany;
    }

    /**
     * Posts a fixed category value of "demo" and fills alProductCategory with "Product_Id:
     * Product_Name" strings.
     */
    public ArrayList<GetSetProduct> GetProduct() {

        alProductCategory = new ArrayList<>();

        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://portal.service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProducts")
                .addBodyParameter("category", "demo")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        Log.e("Response ", String.valueOf(response));
                        loading.dismiss();
                        try {
                            JSONObject json;
                            for (int i = 0; i < response.length(); i++) {
                                json = response.getJSONObject(i);
                                alProductCategory.add(json.getString("Product_Id") + ": " + json.getString("Product_Name"));
                                Log.d("alProductCategory", alProductCategory.toString());
                            }
                            adapterProductCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductCategory);
                            adapterProductCategory.setDropDownViewResource(R.layout.spinner_item);
                            spinnerProductCategory.setAdapter(adapterProductCategory);

                        } catch (Exception e) {
                            DialogUtil.showServerError();
                            loading.dismiss();
                        }


                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });


        return alProductCategory;
    }

    /**
     * Fetches the classification codes for one product with module "competitor"; called from the
     * category listener on each selection.
     */
    public ArrayList<GetSetProductSubCategory> GetProductSubCategory(final String productId) {
        alProductSubCategory = new ArrayList<GetSetProductSubCategory>();

        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://portal.service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductClassificationCode")
                .addBodyParameter("productId", productId)
                .addBodyParameter("module", "competitor")
                .setTag("SubCategory")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("Response ", String.valueOf(response));
                        loading.dismiss();
                        JSONObject json;
                        for (int i = 0; i < response.length(); i++) {
                            // Each entry is parsed in its own try, so a bad entry is skipped with
                            // a server error dialog and the rest are still added.
                            try {
                                json = response.getJSONObject(i);
                                alProductSubCategory.add(json.getString("Classification_Code"));
                                Log.d("alProductSubCategory", alProductSubCategory.toString());


                            } catch (JSONException e) {
                                DialogUtil.showServerError();
                                loading.dismiss();
                            }
                        }
                        // The adapter is attached even when the list is empty; then no
                        // sub-category can be chosen, classificationCode stays null and saving is
                        // blocked.
                        adapterProductSubCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductSubCategory);
                        adapterProductSubCategory.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductSubCategory.setAdapter(adapterProductSubCategory);
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        return alProductSubCategory;


    }

}
