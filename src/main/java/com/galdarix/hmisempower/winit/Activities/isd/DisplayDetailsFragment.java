/*
 * Records a dealer's display and stock counts for one product model, along with a captured photo,
 * and posts them to a web service. Four spinners form a cascade: companies and product categories
 * load when the view is created, choosing a category loads its subcategories, and choosing a
 * subcategory loads its models. Every list entry is an "Id: Name" string, and the selection
 * listeners keep the id part in CompanyId, ProductId, SegmentId and ModelId. The camera result
 * fills the image name and Base64 fields. The save button checks the image, both quantities and
 * the model, then SaveDisplayDetails sends them.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.GetSetItems;
import com.galdarix.hmisempower.model.GetSetProduct;
import com.galdarix.hmisempower.model.GetSetProductModel;
import com.galdarix.hmisempower.model.GetSetProductSubCategory;
import com.galdarix.hmisempower.model.User;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All form state is held in fields so that the network callbacks, spinner listeners and camera
 * result can share it across separate calls.
 */
public class DisplayDetailsFragment extends Fragment {

    /**
     * Filled only by adapters set inside the network callbacks, so each spinner is empty until its
     * response arrives.
     */
    Spinner spinnerCompany, spinnerProductCategory, spinnerProductSubCategory, spinnerProductModel;

    /**
     * Raw lists of "Id: Name" strings behind the spinner adapters. Each Get method swaps in a new
     * empty list before its request, and the response callback fills it later.
     */
    ArrayList alCompany = new ArrayList();
    ArrayList alProductCategory = new ArrayList();

    ArrayList alProductSubCategory = new ArrayList<>();
    ArrayList alProductModel = new ArrayList<>();

    private ImageView ivBtnCaptureImage, ivSelfie;

    /**
     * Set only by onActivityResult when a bitmap loads: the file name taken from the returned URI
     * path and the Base64 text of the image. An empty name blocks saving.
     */
    String selfie_Image_Name, selfie_Image_Location;
    EditText etDisplayQuantity, etStockQuantity;
    Button btnSave;

    /**
     * Tags the location permission request made in onCreateView.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;
    String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * Each is rebuilt in its load callback around the list filled there, replacing whatever the
     * spinner showed before.
     */
    ArrayAdapter adapterCompany, adapterProductCategory, adapterProductSubCategory, adapterProductModel;

    /**
     * These ids are parsed from the current spinner selections and sent on save. Each one stays
     * null until its spinner reports a selection; a new category clears SegmentId and ModelId.
     */
    String CompanyId,ProductId,SegmentId,ModelId;

    /**
     * Inflates the form, wires its listeners and starts the company and category loads. Because
     * those lists arrive later through network callbacks, the spinners start empty.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_display_details, container, false);


        try {
            // The request goes through the host activity, so its result is delivered to that
            // activity, not to this fragment. Any exception here is printed and creation goes on.
            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{mPermission},
                        REQUEST_CODE_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // When no user is stored, the dealer name label keeps its layout text.
        User model = UserPref.getUserPref().getUserData();
        if (model != null) {
            TextView tvDealerName = view.findViewById(R.id.tvDealerName);
            tvDealerName.setText(model.getDealerName());
        }

        /*---------Initilize Controlls-----------*/

        etDisplayQuantity = view.findViewById(R.id.etDisplayQuantity);
        etStockQuantity = view.findViewById(R.id.etStockQuantity);
        // Both quantities start at "0", so the empty checks on save only fail if the user clears a
        // field.
        etDisplayQuantity.setText("0");
        etStockQuantity.setText("0");


        spinnerCompany = view.findViewById(R.id.spinnerCompany);
        spinnerProductCategory = view.findViewById(R.id.spinnerProductCategory);
        spinnerProductSubCategory = view.findViewById(R.id.spinnerProductSubCategory);
        spinnerProductModel = view.findViewById(R.id.spinnerProductModel);
        ivBtnCaptureImage = view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = view.findViewById(R.id.ivSelfie);

        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured image comes back in onActivityResult with request code 1001
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
            }
        });
        btnSave = view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first failing check is reported, in this order: image, display
                // quantity, stock quantity, then model. ModelId stays null until a model is
                // picked, and a new category or subcategory clears it again.
                String DisplayQty = etDisplayQuantity.getText().toString().trim();
                String StockQty = etStockQuantity.getText().toString().trim();

                if (TextUtils.isEmpty(selfie_Image_Name)) {
                    Toast.makeText(getContext(), "Please Capture Image ", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(DisplayQty)) {
                    Toast.makeText(getContext(), "PLEASE ENTER DISPLAY QUANTITY ", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(StockQty)) {
                    Toast.makeText(getContext(), "PLEASE ENTER STOCK QUANTITY ", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(ModelId)) {
                    Toast.makeText(getContext(), "PLEASE SELECT MODEL ", Toast.LENGTH_LONG).show();
                } else {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        // The leading "0" is sent as the record id field.
                        SaveDisplayDetails("0",CompanyId, ProductId,SegmentId,ModelId,DisplayQty, StockQty);
                    }
                }
            }
        });

        /*---------Get Company and Product Category-----------*/

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // The returned lists are the same objects these methods just stored in the fields,
            // still empty at this point. They fill when each response arrives.
            alCompany = GetCompany();
            alProductCategory = GetProduct();
        }

        /*---------On Selection Change-----------*/

        spinnerCompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the text before the first colon: for "12: Acme", CompanyId becomes "12".
                // This only records the choice; a new company triggers no further load.
                CompanyId = spinnerCompany.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // When offline, the new selection shows on screen, but ProductId and the dependent
                // lists keep their earlier values.
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // Setting the adapter in GetProduct's callback selects the first category.
                    // That selection lands here and loads its subcategories with no user action.
                    ProductId = spinnerProductCategory.getSelectedItem().toString().split(":")[0];
                    SegmentId = null;
                    ModelId = null;
                    alProductSubCategory = GetProductSubCategory(ProductId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerProductSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // For "7: Split", SegmentId becomes "7". The model request pairs it with the
                    // ProductId recorded by the category listener, and GetProductModel clears
                    // ModelId until a model is picked.
                    SegmentId = spinnerProductSubCategory.getSelectedItem().toString().split(":")[0];
                    alProductModel = GetProductModel(ProductId,SegmentId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerProductModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                 // Only this listener sets ModelId to a non-null value, which the save check
                 // requires.
                 ModelId = spinnerProductModel.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }


    /**
     * Handles only the camera request 1001 returning RESULT_OK. A cancelled capture leaves the
     * earlier image and fields as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            try {
                // The camera result must carry its file URI under the "URI" extra. A missing
                // intent or extra throws, and the exception is shown as an "Error:" toast.
                Uri uri = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap bitmap = Utils.getBitmap(getContext(), uri);
                if (bitmap != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(bitmap);
                    // Takes the last path segment: "/pictures/IMG_5.jpg" gives "IMG_5.jpg". If the
                    // bitmap cannot be decoded, the previous name and data stay, so an earlier
                    // capture is what gets sent.
                    selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                    // The whole image travels as Base64 text in the image_Location field of the
                    // save request.
                    selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                }
            } catch (Exception e) {
                // The message shown is the exception's own text, which can be null for some
                // exceptions.
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }
        }
    }

    /**
     * Posts one record as form fields. Dealer and user ids are read from UserPref when it runs,
     * and the image fields come from this fragment's state.
     */
    private void SaveDisplayDetails(String Id,String companyId, String productId, String subProductId, String modelId,String DisplayQty,String Stock) {
        // The dialog cannot be cancelled, so each response path below dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/ModelTrackingSave")
                .addBodyParameter("id", Id)
                .addBodyParameter("dealerId", UserPref.getUserPref().getDealerId())
                .addBodyParameter("companyId", companyId)
                .addBodyParameter("productId", productId)
                .addBodyParameter("subProductId", subProductId)
                .addBodyParameter("modelId", modelId)
                .addBodyParameter("displayStock", DisplayQty)
                .addBodyParameter("stock", Stock)
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .addBodyParameter("image_Name", selfie_Image_Name)
                .addBodyParameter("image_Location", selfie_Image_Location)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Only the first element is read, and its Status text is toasted. An
                            // empty array or a missing Status key raises JSONException, whose
                            // message is toasted instead.
                            JSONObject responseObject = response.getJSONObject(0);
                            String Status = responseObject.getString("Status");
                            Toast.makeText(getContext(), "" + Status, Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Any request failure shows the shared server-error dialog, and no retry
                        // is made.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /*---------Code for Company and Product Category-----------*/

    public ArrayList<GetSetItems> GetCompany() {
        // Returns at once with a new empty list. The GET response later appends an entry built
        // from each object's Id and Name, then gives the company spinner a fresh adapter over that
        // list.
        alCompany = new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadCompany")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        // If the fragment has been detached, the response is dropped, because
                        // building an adapter needs the activity as context. The dialog was
                        // already dismissed above.
                        if (getActivity() == null) return;
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                // A malformed element is skipped with a toast and the loop goes
                                // on, so the spinner shows only the entries that parsed.
                                alCompany.add(jsonObject.getString("Id") + ": " + jsonObject.getString("Name"));
                            } catch (JSONException e) {
                                loading.dismiss();
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        //Setting adapter to show the items in the spinner
                        adapterCompany = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alCompany);
                        adapterCompany.setDropDownViewResource(R.layout.spinner_item);
                        // Once the list has entries, the spinner selects the first one, which sets
                        // CompanyId through the listener in onCreateView.
                        spinnerCompany.setAdapter(adapterCompany);
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

        return alCompany;
    }

    /**
     * Follows the same flow as GetCompany against LoadProduct, building entries from Product_Id
     * and Product_Name. The first selection made by the new adapter starts the subcategory
     * cascade.
     */
    public ArrayList<GetSetProduct> GetProduct() {
        alProductCategory = new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProduct")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        if (getActivity() == null) return;
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alProductCategory.add(jsonObject.getString("Product_Id") + ": " + jsonObject.getString("Product_Name"));
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        //Setting adapter to show the items in the spinner
                        adapterProductCategory = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alProductCategory);
                        adapterProductCategory.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductCategory.setAdapter(adapterProductCategory);
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

        return alProductCategory;
    }

    /*---------Code for Product Sub Category-----------*/

    public ArrayList<GetSetProductSubCategory> GetProductSubCategory(String ProductId) {
        // The list is replaced before the request, so entries from a previous category never mix
        // into the new ones.
        alProductSubCategory = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        // Posts the chosen ProductId and builds entries from Segment_Id and Sub_Segment.
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductSubCategory")
                .addBodyParameter("productId", ProductId)
                .setTag("SubCategory")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        if (getActivity() == null) return;
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alProductSubCategory.add(jsonObject.getString("Segment_Id") + ": " + jsonObject.getString("Sub_Segment"));
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        //Setting adapter to show the items in the spinner
                        adapterProductSubCategory = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alProductSubCategory);
                        adapterProductSubCategory.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductSubCategory.setAdapter(adapterProductSubCategory);
                        // With no subcategories, none gets selected and no model load runs. The
                        // model spinner is therefore emptied here rather than left showing the
                        // previous category's models, and ModelId is already null from the
                        // category listener.
                        if (alProductSubCategory.isEmpty()) spinnerProductModel.setAdapter(null);
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

        return alProductSubCategory;
    }

    /*---------Code for Product Model-----------*/

    public ArrayList<GetSetProductModel> GetProductModel(String ProductId,String SegmentId) {
        // Clearing ModelId before the request makes the save check fail until the new model list
        // loads and a model is selected.
        alProductModel = new ArrayList<>();
        ModelId = null;
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        // The segment id is sent under the field name subProjectId, and entries are built from
        // PM_Id and Model_No.
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductModel")
                .addBodyParameter("productId", ProductId)
                .addBodyParameter("subProjectId", SegmentId)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        if (getActivity() == null) return;
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alProductModel.add(jsonObject.getString("PM_Id") + ": " + jsonObject.getString("Model_No"));
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        //Setting adapter to show the items in the spinner
                        adapterProductModel = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alProductModel);
                        adapterProductModel.setDropDownViewResource(R.layout.spinner_item);
                        // Setting this adapter selects the first model, which sets ModelId. An
                        // empty response leaves ModelId null, so saving stays blocked.
                        spinnerProductModel.setAdapter(adapterProductModel);
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

        return alProductModel;
    }


    /**
     * Adds nothing to the base class. The lists load only in onCreateView and are not refreshed on
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
