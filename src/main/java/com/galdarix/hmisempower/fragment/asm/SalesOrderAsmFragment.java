/*
 * Collects one sales order for a dealer visit: three chained spinners pick a product category,
 * sub-category and model, each level loaded from the web service, and the save button posts the
 * chosen ids with quantity and remarks. onCreateView reads the dealer name and PJP id from the
 * arguments, wires the views and starts the category load. Each spinner's selection listener
 * parses the id from its "id: name" text into a shared field, and the first two levels also
 * request the next level. Android spinners report a selection when an adapter is set, so filling
 * one list normally cascades into loading the next. The three id fields and pjpId are the state
 * the save handler checks and sends.
 */
package com.galdarix.hmisempower.fragment.asm;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.GetSetProduct;
import com.galdarix.hmisempower.model.GetSetProductModel;
import com.galdarix.hmisempower.model.GetSetProductSubCategory;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesOrderAsmFragment extends Fragment {


    /**
     * Each list holds the "id: name" display strings its spinner shows. The request methods
     * replace the list with a fresh one before each load and fill it in the response callback.
     */
    ArrayList alProductCategory = new ArrayList<>();
    ArrayList alProductSubCategory = new ArrayList<>();
    ArrayList alProductModel = new ArrayList<>();
    ArrayAdapter adapterProductCategory, adapterProductSubCategory,adapterProductModel;

    EditText etQuantity, etRemarks;
    Spinner spinnerProductCategory, spinnerProductSubCategory, spinnerProductModel;
    TextView tvDealerName;
    Button btnSave;
    /**
     * Ids parsed from the spinners' selected text. Each is null until its spinner reports a
     * selection, and the lower two are set back to null whenever the category changes.
     */
    String SegmentId, ProductId, ModelId;

    String pjpId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sales_order_asm, container, false);

        Bundle b = getArguments();

        tvDealerName = (TextView) view.findViewById(R.id.tvDealerName);
        // Bundle.getString returns null for a missing key, and String.valueOf turns that into the
        // text "null", so the label and pjpId are always non-null strings.
        tvDealerName.setText(String.valueOf(b.getString("DEALER_NAME_KEY")));
        pjpId = String.valueOf(b.getString("PJP_ID_KEY"));

        etQuantity = (EditText) view.findViewById(R.id.etQuantity);
        etRemarks = (EditText) view.findViewById(R.id.etRemarks);

        spinnerProductCategory = (Spinner) view.findViewById(R.id.spinnerProductCategory);
        spinnerProductSubCategory = (Spinner) view.findViewById(R.id.spinnerProductSubCategory);
        spinnerProductModel = (Spinner) view.findViewById(R.id.spinnerProductModel);

        btnSave = (Button) view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run top to bottom and stop at the first failure with a toast, so the
                // order is only sent once the quantity, all three ids and the network check pass.
                String strQuantity = etQuantity.getText().toString().trim();
                if (TextUtils.isEmpty(strQuantity)) {
                    Toast.makeText(getContext(), "PLEASE ENTER QUANTITY ", Toast.LENGTH_SHORT).show();
                    return;
                }

                // This is a literal string compare: only exactly "0" is refused here, and any
                // other non-empty text goes on to the next check.
                if (strQuantity.equals("0")) {
                    Toast.makeText(getContext(), "PLEASE ENTER VALID QUANTIRY ", Toast.LENGTH_SHORT).show();
                    return;
                }

                // An id is null before its spinner has reported any selection, and "0" when the
                // chosen entry's id part is 0.
                if (ProductId == null || ProductId.equals("0")) {
                    Toast.makeText(getContext(), "PLEASE SELECT VALID PRODUCT CATEGORY ", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (SegmentId == null || SegmentId.equals("0")) {
                    Toast.makeText(getContext(), "PLEASE SELECT VALID PRODUCT SUB CATEGORY ", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (ModelId == null || ModelId.equals("0")) {
                    Toast.makeText(getContext(), "PLEASE SELECT VALID MODEL ", Toast.LENGTH_SHORT).show();
                    return;
                }


                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    String strRemarks = etRemarks.getText().toString().trim();
                    // "0" is sent as the transaction id, and pjpId is the value read from the
                    // fragment arguments in onCreateView.
                    SalesOrderUpdate("0", pjpId, ProductId, SegmentId, ModelId, strQuantity, strRemarks);
                }

            }
        });


        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {

            // Starts the asynchronous category request. The returned list is the same object the
            // callback fills later, so it is still empty at this point.
            alProductCategory = GetProduct();
        }
        Log.d("alProductCategory", alProductCategory.toString());

        spinnerProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {

                    Log.d("data", adapterView.getItemAtPosition(i).toString());
                    // Spinner items are "id: name"; keep the id part
                    ProductId = spinnerProductCategory.getSelectedItem().toString().split(":")[0];
                    // Clearing the lower ids means the save check refuses until the new
                    // sub-category and model lists report their own selections, so ids from the
                    // previous category cannot pass with the new one.
                    SegmentId = null;
                    ModelId = null;
                    // For example, choosing "12: Fans" sets ProductId to "12" and posts it. When
                    // the sub-category adapter is set, that spinner reports its first item, which
                    // continues the cascade.
                    alProductSubCategory = GetProductSubCategory(ProductId);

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

                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {

                    Log.d("data", adapterView.getItemAtPosition(i).toString());
                    // This uses the same split as the category; "4: Ceiling" gives "4". The model
                    // request pairs it with the ProductId kept from the category listener.
                    SegmentId = spinnerProductSubCategory.getSelectedItem().toString().split(":")[0];
                    alProductModel = GetProductModel(ProductId, SegmentId);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        Log.d("alProductModel", alProductModel.toString());

        spinnerProductModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                Log.d("data", adapterView.getItemAtPosition(i).toString());
                // Model text has the form "id: number- incentive", and split keeps only what
                // precedes the first ":", so "7: X1- 3" gives "7". This level makes no request, so
                // it has no network check.
                ModelId = spinnerProductModel.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Posts one order as form body parameters, with the user id read from UserPref, and shows the
     * "Status" value of the first response object as a long toast. The progress dialog is created
     * non-cancelable, so each callback path has to dismiss it.
     */
    private void SalesOrderUpdate(final String strTransId, final String strPJPId, final String strProductId, final String strSubProductId, final String strModelId,
                                  final String strQuantity, final String strRemarks) {

        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        String UPLOAD_URL = "https://sales.example/HMISEmpower/WebMethods/AppWebService.asmx/ASMSalesOrderUpdate";
        Log.d("UPLOAD_URL", UPLOAD_URL);

        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post(UPLOAD_URL)
                .addBodyParameter("id", strTransId)
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .addBodyParameter("pjpId", strPJPId)
                .addBodyParameter("productId", strProductId)
                .addBodyParameter("subProductId", strSubProductId)
                .addBodyParameter("modelId", strModelId)
                .addBodyParameter("quantity", strQuantity)
                .addBodyParameter("remarks", strRemarks)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {


                        try {
                            // An empty response array makes getJSONObject(0) throw, which lands in
                            // the catch below and shows the exception message instead of a status.
                            JSONObject dataobj = response.getJSONObject(0);

                            String Status = dataobj.getString("Status");

                            Toast.makeText(getContext(), Status + "", Toast.LENGTH_LONG).show();
                            loading.dismiss();


                        } catch (JSONException e) {
                            Toast.makeText(getContext(), e.getMessage() + "", Toast.LENGTH_LONG).show();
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
     * Fetches all product categories with a GET and returns at once with the new, still-empty
     * list. The callback adds one "Product_Id: Product_Name" string per entry, then sets a fresh
     * adapter over that list, which fires the category selection listener.
     */
    public ArrayList<GetSetProduct> GetProduct() {

        alProductCategory = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.get("https://sales.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProduct")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("Response ", String.valueOf(response));
                        loading.dismiss();

                        for (int i = 0; i < response.length(); i++) {
                            // The try sits inside the loop, so an entry with a missing key is
                            // skipped after a toast and the later entries are still added.
                            try {
                                JSONObject dataobj = response.getJSONObject(i);

                                alProductCategory.add(dataobj.getString("Product_Id") + ": " + dataobj.getString("Product_Name"));

                                Log.d("alProductCategory", alProductCategory.toString());


                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }


                        // A new adapter is built on every load. It wraps the same list object that
                        // was filled above.
                        adapterProductCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductCategory);
                        adapterProductCategory.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductCategory.setAdapter(adapterProductCategory);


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
     * Posts the chosen product id and fills the sub-category spinner with "Segment_Id:
     * Sub_Segment" strings. It follows the category load's pattern: a fresh list, a non-cancelable
     * dialog dismissed in each callback path, and an adapter set at the end so the sub-category
     * listener fires.
     */
    public ArrayList<GetSetProductSubCategory> GetProductSubCategory(String strProduct) {

        alProductSubCategory = new ArrayList<>();

        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://sales.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductSubCategory")
                .addBodyParameter("productId", strProduct)
                .setTag("SubCategory")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("Response ", String.valueOf(response));
                        loading.dismiss();

                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject dataobj = response.getJSONObject(i);

                                alProductSubCategory.add(dataobj.getString("Segment_Id") + ": " + dataobj.getString("Sub_Segment"));

                                Log.d("alProductSubCategory", alProductSubCategory.toString());


                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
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

    /**
     * Posts the product and sub-category ids, the latter under the "subProjectId" key, and fills
     * the model spinner. Setting the adapter lets the model listener record ModelId.
     */
    public ArrayList<GetSetProductModel> GetProductModel(String strProduct, String strSubProduct) {

        alProductModel = new ArrayList<>();

        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://sales.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductModel")
                .addBodyParameter("productId", strProduct)
                .addBodyParameter("subProjectId", strSubProduct)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("Response ", String.valueOf(response));
                        loading.dismiss();

                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject dataobj = response.getJSONObject(i);

                                // For example, PM_Id 7, Model_No "X1" and PerPieceIncentive 3 give
                                // "7: X1- 3".
                                alProductModel.add(dataobj.getString("PM_Id") + ": " + dataobj.getString("Model_No") + "- "+dataobj.getString("PerPieceIncentive") );

                                Log.d("alProductModel", alProductModel.toString());


                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }


                        adapterProductModel = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductModel);
                        adapterProductModel.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductModel.setAdapter(adapterProductModel);


                    }

                    @Override
                    public void onError(ANError anError) {

                        DialogUtil.showServerError();
                        loading.dismiss();


                    }
                });


        return alProductModel;
    }
}
