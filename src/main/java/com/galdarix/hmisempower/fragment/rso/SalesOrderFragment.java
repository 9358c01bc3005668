/*
 * Lets a user record a sales order for one dealer and PJP entry by choosing a product category, a
 * sub-category and a model from three chained spinners and typing a quantity. The category list
 * loads when the view is created. Picking a category loads its sub-categories, and picking a
 * sub-category loads its models. Each load is an asynchronous web request whose callback fills a
 * list field and sets the matching spinner's adapter. The selected ids are kept in fields, and the
 * Save button checks them before posting the order.
 */
package com.galdarix.hmisempower.fragment.rso;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.galdarix.hmisempower.winit.Activities.isd.TodaySaleFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesOrderFragment extends Fragment {

    Context mContext;

    TextView tvDealerName;
    /**
     * PJP id read from the fragment arguments and sent with every saved order.
     */
    String pjpId;
    EditText etQuantity, etRemarks;
    Spinner spinnerProductCategory, spinnerProductSubCategory, spinnerProductModel;
    // Spinner entries are "id: name" strings
    ArrayList alProductCategory = new ArrayList<>();
    ArrayList alProductSubCategory = new ArrayList<>();
    ArrayList alProductModel = new ArrayList<>();
    ArrayAdapter adapterProductCategory, adapterProductSubCategory, adapterProductModel;
    Button btnSave;
    /**
     * Shared by the three list loaders, each of which creates a new dialog here and dismisses it
     * from its own callback.
     */
    ProgressDialog pdialog;
    /**
     * Ids cut from the selected spinner entries. A null or "0" value counts as no valid choice and
     * makes Save stop with a toast.
     */
    String ProductId, SegmentId, ModelId;
    private TodaySaleFragment.OnFragmentInteractionListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sales_order, container, false);
        // Both keys are read through String.valueOf, so a missing key becomes the text "null"
        // rather than a null reference.
        Bundle bundle = getArguments();

        tvDealerName = view.findViewById(R.id.tvDealerName);
        tvDealerName.setText(String.valueOf(bundle.getString("DEALER_NAME_KEY")));
        pjpId = String.valueOf(bundle.getString("PJP_ID_KEY"));
        etQuantity = view.findViewById(R.id.etQuantity);
        etRemarks = view.findViewById(R.id.etRemarks);
        spinnerProductCategory = view.findViewById(R.id.spinnerProductCategory);
        spinnerProductSubCategory = view.findViewById(R.id.spinnerProductSubCategory);
        spinnerProductModel = view.findViewById(R.id.spinnerProductModel);

        btnSave = view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in a fixed order: empty quantity, quantity "0", then category,
                // sub-category and model. The first failing check shows its toast and returns, so
                // only one message appears per click.
                String Qty = etQuantity.getText().toString().trim();

                if (TextUtils.isEmpty(Qty)) {
                    Toast.makeText(getContext(), "PLEASE ENTER QUANTITY ", Toast.LENGTH_SHORT).show();
                    return;
                } else if (Qty.equals("0")) {
                    Toast.makeText(getContext(), "PLEASE ENTER VALID QUANTIRY ", Toast.LENGTH_SHORT).show();
                    return;
                } else if (ProductId == null || ProductId.equals("0")) {
                    Toast.makeText(getContext(), "PLEASE SELECT VALID PRODUCT CATEGORY ", Toast.LENGTH_SHORT).show();
                    return;
                } else if (SegmentId == null || SegmentId.equals("0")) {
                    Toast.makeText(getContext(), "PLEASE SELECT VALID PRODUCT SUB CATEGORY ", Toast.LENGTH_SHORT).show();
                    return;
                } else if (ModelId == null || ModelId.equals("0")) {
                    Toast.makeText(getContext(), "PLEASE SELECT VALID MODEL ", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Runs only after every check passes. The order goes out with "0" as its id,
                // together with the stored PJP id, the three selected ids and the trimmed remarks.
                if (!Utils.isNetworkConnected())
                    DialogUtil.showNetworkError();
                else
                    SalesOrderUpdate("0", pjpId, ProductId, SegmentId, ModelId, Qty, etRemarks.getText().toString().trim());
            }
        });
        // Starts the category request at view creation. GetProduct returns the same list object
        // its callback fills later, so this assignment keeps the field pointing at that list.
        if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();
        else
            alProductCategory = GetProduct();

        spinnerProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (!Utils.isNetworkConnected())
                    DialogUtil.showNetworkError();
                else {
                    // An entry such as "12: Fans" splits at ":" to give "12". SegmentId and
                    // ModelId are cleared so Save fails until new sub-category and model
                    // selections set them again.
                    ProductId = spinnerProductCategory.getSelectedItem().toString().split(":")[0];
                    SegmentId = null;
                    ModelId = null;
                    alProductSubCategory = GetProductSubCategory(ProductId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });
        // Runs once while the view is being built, before any sub-category request, so it logs the
        // list as it stands at that moment.
        Log.d("alProductSubCategory", alProductSubCategory.toString());

        spinnerProductSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (!Utils.isNetworkConnected())
                    DialogUtil.showNetworkError();
                else {
                    // Relies on ProductId already being set by the category listener, and sends
                    // both ids to the model request.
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
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String item = adapterView.getItemAtPosition(position).toString();
                Log.d("data", item);
                // Model entries look like "7: X1- 50", so splitting at ":" and taking the first
                // part gives "7" as the model id.
                ModelId = spinnerProductModel.getSelectedItem().toString().split(":")[0];

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        return view;
    }


    /**
     * Posts one sales order as form fields together with the user id from UserPref. The answer is
     * expected as a JSON array whose first object carries a "Status" text, which is shown in a
     * long toast.
     */
    private void SalesOrderUpdate(String saleOrderId, String pjpId, String ProductId, String SegmentId, String ModelId, String Qty, String remark) {

        // Progress dialog
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        String UPLOAD_URL = "https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/SalesOrderUpdate";
        Log.d("UPLOAD_URL", UPLOAD_URL);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post(UPLOAD_URL)
                .addBodyParameter("id", saleOrderId)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("pjpId", pjpId)
                .addBodyParameter("productId", ProductId)
                .addBodyParameter("subProductId", SegmentId)
                .addBodyParameter("modelId", ModelId)
                .addBodyParameter("quantity", Qty)
                .addBodyParameter("remarks", remark)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        try {
                            // Only the first element is read. An empty array or a missing "Status"
                            // key throws JSONException, which shows the server error instead of a
                            // toast.
                            JSONObject jsonObject = response.getJSONObject(0);
                            Toast.makeText(getContext(), "" + jsonObject.getString("Status"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            DialogUtil.showServerError();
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
     * Shows a progress dialog and requests every product category. The method returns at once with
     * the new empty list, and the response callback later appends one entry per JSON object and
     * attaches the list to the category spinner.
     */
    public ArrayList<GetSetProduct> GetProduct() {

        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        // A fresh list replaces the field, so categories from an earlier call are not kept when
        // this runs again.
        alProductCategory = new ArrayList<>();
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProduct")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {

                            Log.e("Response ", String.valueOf(response));
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject jsonObject = response.getJSONObject(i);

                                // Builds the "id: name" entry that the selection listener later
                                // splits to get ProductId.
                                alProductCategory.add(jsonObject.getString("Product_Id") + ": " + jsonObject.getString("Product_Name"));

                                Log.d("alProductCategory", alProductCategory.toString());

                            }
                            // The adapter is built only after the loop, so the spinner gets the
                            // complete list in one step.
                            adapterProductCategory = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alProductCategory);
                            adapterProductCategory.setDropDownViewResource(R.layout.spinner_item);
                            spinnerProductCategory.setAdapter(adapterProductCategory);
                            pdialog.dismiss();
                        } catch (Exception ex) {
                            DialogUtil.showServerError();
                            pdialog.dismiss();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();

                    }
                });
        return alProductCategory;
    }


    /**
     * Posts the chosen product id and fills a new sub-category list asynchronously. It returns
     * that list before the response arrives, and the callback attaches it to the sub-category
     * spinner.
     */
    public ArrayList<GetSetProductSubCategory> GetProductSubCategory(String ProductId) {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        alProductSubCategory = new ArrayList<>();
        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductSubCategory")
                .addBodyParameter("productId", ProductId)
                .setTag("SubCategory")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {

                            Log.e("Response ", String.valueOf(response));
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject jsonObject = response.getJSONObject(i);

                                // Entries join "Segment_Id" and "Sub_Segment", so the listener's
                                // split on ":" yields the segment id.
                                alProductSubCategory.add(jsonObject.getString("Segment_Id") + ": " + jsonObject.getString("Sub_Segment"));
                                Log.d("alProductSubCategory", alProductSubCategory.toString());
                            }
                            adapterProductSubCategory = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alProductSubCategory);
                            adapterProductSubCategory.setDropDownViewResource(R.layout.spinner_item);
                            spinnerProductSubCategory.setAdapter(adapterProductSubCategory);
                            pdialog.dismiss();
                        } catch (Exception ex) {
                            DialogUtil.showServerError();
                            pdialog.dismiss();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
        return alProductSubCategory;
    }


    /**
     * Posts the product id and segment id, the latter under the name "subProjectId", and fills a
     * new model list asynchronously. The callback then attaches the list to the model spinner.
     */
    public ArrayList<GetSetProductModel> GetProductModel(String ProductId, String SegmentId) {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        alProductModel = new ArrayList<>();
        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductModel")

                .addBodyParameter("productId", ProductId)
                .addBodyParameter("subProjectId", SegmentId)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {

                            Log.e("Response ", String.valueOf(response));
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject jsonObject = response.getJSONObject(i);

                                // Each entry also carries the per-piece incentive after "- ". Only
                                // the part before the first ":" is used as ModelId.
                                alProductModel.add(jsonObject.getString("PM_Id") + ": " + jsonObject.getString("Model_No") + "- " + jsonObject.getString("PerPieceIncentive"));
                                Log.d("alProductModel", alProductModel.toString());
                            }
                            adapterProductModel = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alProductModel);
                            adapterProductModel.setDropDownViewResource(R.layout.spinner_item);
                            spinnerProductModel.setAdapter(adapterProductModel);
                            pdialog.dismiss();
                        } catch (Exception ex) {
                            DialogUtil.showServerError();
                            pdialog.dismiss();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();

                    }
                });
        return alProductModel;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
