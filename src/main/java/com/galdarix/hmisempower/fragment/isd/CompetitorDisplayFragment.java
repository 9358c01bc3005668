/*
 * Records one competitor display entry: the user picks a company, a product category and a sub
 * category code from three spinners, types units and remarks, and the entry is posted to the web
 * service. The company and category lists are loaded when the view is created, and each category
 * pick loads the sub category list for that product. Each load method swaps in a new list, returns
 * it at once while it is still empty, and fills it later in its network callback, which also
 * builds and attaches the spinner adapter. The selection listeners turn the chosen items into ids
 * kept in fields, and the save button posts only when all three ids are set.
 */
package com.galdarix.hmisempower.fragment.isd;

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

    Button btnSave;
    /**
     * Each id is taken from a selected spinner item and stays null until that spinner reports a
     * selection; the save button refuses to post while any of the three is null.
     */
    String productId,companyId,classificationCode;

    Spinner spinnerCompany,spinnerProductCategory,spinnerProductSubCategory;
    /**
     * Each list holds the strings a spinner shows; the matching Get method replaces the field with
     * a new list, and its callback builds the adapter over that same list after filling it.
     */
    ArrayList alCompany=new ArrayList();
    ArrayAdapter adapterCompany;

    ArrayList alProductCategory=new ArrayList();
    ArrayAdapter adapterProductCategory;

    ArrayList alProductSubCategory=new ArrayList();
    ArrayAdapter adapterProductSubCategory;
    EditText etUnits,etRemarks;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_competitor_display, container, false);


        etUnits=(EditText)view.findViewById(R.id.etUnits);
        etRemarks=(EditText)view.findViewById(R.id.etRemarks);
        spinnerCompany=(Spinner)view.findViewById(R.id.spinnerCompany);
        spinnerProductCategory=(Spinner)view.findViewById(R.id.spinnerProductCategory);
        spinnerProductSubCategory=(Spinner)view.findViewById(R.id.spinnerProductSubCategory);

        // When offline, neither list is requested, so the spinners get no adapters, no selection
        // fires, and saving stays blocked by the null-id check.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {

            // The list returned here is still empty; the request finishes later, and its callback
            // adds the items and attaches the adapter.
            alCompany = GetCompany();

            alProductCategory = GetProduct();

        }


        spinnerCompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                Log.d("data",arg0.getItemAtPosition(position).toString());
                // Items are "id: name"; keep only the id part.
                companyId=spinnerCompany.getSelectedItem().toString().split(":")[0];



            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        // This runs before any callback has filled the list, so it does not show the loaded
        // categories.
        Log.d("alProductCategory",alProductCategory.toString());
        spinnerProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {


                // A sub category request goes out for every category pick, so connectivity is
                // checked on each selection.
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // For example, the item "7: Fans" split on ':' gives "7", the product id sent
                    // to the sub category request.
                    productId=spinnerProductCategory.getSelectedItem().toString().split(":")[0];

                    // Cleared so that a code picked for the previous category cannot be saved with
                    // the new product id; it is set again when the new sub category list reports a
                    // selection.
                    classificationCode = null;
                    alProductSubCategory = GetProductSubCategory(productId);



                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        Log.d("alProductSubCategory",alProductSubCategory.toString());

        spinnerProductSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                Log.d("data",arg0.getItemAtPosition(position).toString());
                // Sub category items are bare classification codes, so the split keeps the whole
                // string unless the code itself contains a colon.
                classificationCode=spinnerProductSubCategory.getSelectedItem().toString().split(":")[0];



            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        btnSave=(Button) view.findViewById(R.id.btnSave);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both fields are trimmed, so input made only of spaces counts as empty units.
                String units = etUnits.getText().toString().trim();
                String remarks = etRemarks.getText().toString().trim();

                // Units are required; remarks may be empty and are sent as an empty string.
                if (TextUtils.isEmpty(units)) {
                    Toast.makeText(getContext(), "PLEASE ENTER UNITS ", Toast.LENGTH_LONG).show();
                    return;
                }
                if (companyId == null || productId == null || classificationCode == null) {
                    Toast.makeText(getContext(), "PLEASE SELECT COMPANY, CATEGORY AND SUB CATEGORY ", Toast.LENGTH_LONG).show();
                    return;
                }if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // Every save from this screen sends the id "0".
                    SaveCompetitor("0",companyId,productId,classificationCode,units,remarks);
                }




            }
        });


        return view;
    }

    /**
     * Posts the entry as form fields, taking the dealer id and user id from UserPref, behind a
     * progress dialog that cannot be cancelled and that each outcome dismisses. The reply must be
     * a JSON array whose first object has a Status string, which is shown as a toast. An empty
     * array or a missing Status throws JSONException, which shows the server error dialog instead.
     */
    private void SaveCompetitor(String id, final String companyId, final String productId, String classificationCode, final String unit,final String remarks) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        String UPLOAD_URL = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/CompetitorDisplaySave";
        Log.d("UPLOAD_URL", UPLOAD_URL);

        AndroidNetworking.initialize(getActivity());

        AndroidNetworking.post(UPLOAD_URL)
                .addBodyParameter("id", id)
                .addBodyParameter("dealerId", UserPref.getUserPref().getDealerId())
                .addBodyParameter("companyId", companyId)
                .addBodyParameter("productId", productId)
                .addBodyParameter("classification", classificationCode)
                .addBodyParameter("unit", unit)
                .addBodyParameter("remarks", remarks)
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {


                    @Override
                    public void onResponse(JSONArray response) {
                        JSONObject jsonObject = null;

                        try {
                            jsonObject = response.getJSONObject(0);
                            Toast.makeText(getContext(), "" + jsonObject.getString("Status"), Toast.LENGTH_LONG).show();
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
     * Starts a GET for companies and returns the new list before it is filled. The callback
     * appends "Id: Name" strings, then attaches an adapter over the list to spinnerCompany. The
     * spinner's own selection of an item then reaches the listener, which sets companyId.
     */
    public ArrayList<GetSetItems> GetCompany()

    {
        alCompany = new ArrayList<GetSetItems>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
                AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadCompany")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                                    @Override
                                    public void onResponse(JSONArray response) {

                                            // One bad row throws out of the whole loop, so no
                                            // adapter is attached, the company spinner stays
                                            // empty, and the server error dialog is shown.
                                            try {
                                                Log.e("Response ", String.valueOf(response));
                                                loading.dismiss();

                                                JSONObject jsonObject;
                                                for (int i = 0; i < response.length(); i++) {

                                                    jsonObject = response.getJSONObject(i);
                                                    // An object with Id 12 and Name North becomes "12:
                                                    // North", which is the format the listener splits on
                                                    // ':'.
                                                    alCompany.add(jsonObject.getString("Id") + ": " + jsonObject.getString("Name"));
                                                    Log.d("alCompany", alCompany.toString());

                                                }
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
     * Posts with the fixed category value "demo" and fills the category list with "Product_Id:
     * Product_Name" strings in the callback. The progress dialog closes as soon as any reply
     * arrives, and a parse failure leaves the spinner without an adapter.
     */
    public ArrayList<GetSetProduct> GetProduct()

    {
        alProductCategory = new ArrayList<GetSetProduct>();
        ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProducts")
                .addBodyParameter("category","demo")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                                    @Override
                                    public void onResponse(JSONArray response) {
                                        Log.e("Response ", String.valueOf(response));
                                        loading.dismiss();
                                        try {


                                            JSONObject jsonObject;
                                            for (int i = 0; i < response.length(); i++) {

                                                jsonObject = response.getJSONObject(i);
                                                alProductCategory.add(jsonObject.getString("Product_Id") + ": " + jsonObject.getString("Product_Name"));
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
     * Loads the classification codes for one product, sending module "competitor". Each new call
     * replaces the list and the adapter, so the sub category spinner starts over for every
     * category picked.
     */
    public ArrayList<GetSetProductSubCategory> GetProductSubCategory(String productid)

    {
        alProductSubCategory = new ArrayList<GetSetProductSubCategory>();
        ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductClassificationCode")
                .addBodyParameter("productId",productid)
                .addBodyParameter("module","competitor")
                .setTag("SubCategory")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                                    @Override
                                    public void onResponse(JSONArray response) {
                                        Log.e("Response ", String.valueOf(response));
                                        loading.dismiss();

                                        JSONObject jsonObject;
                                        for (int i = 0; i < response.length(); i++) {

                                            // The try block sits inside the loop, so a bad row
                                            // shows the error dialog but the remaining rows are
                                            // still added and the adapter is still attached.
                                            try {
                                                jsonObject = response.getJSONObject(i);
                                                // Only the code is stored, with no "id: name" pair,
                                                // so the sub category listener gets the whole code
                                                // as classificationCode.
                                                alProductSubCategory.add((jsonObject.getString("Classification_Code")));
                                                Log.d("alProductSubCategory", alProductSubCategory.toString());
                                            } catch (JSONException e) {
                                                DialogUtil.showServerError();
                                                loading.dismiss();
                                            }

                                        }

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
