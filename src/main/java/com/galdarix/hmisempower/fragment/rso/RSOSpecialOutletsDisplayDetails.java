/*
 * Collects one display record for a dealer and posts it to a web service. The record holds a
 * quantity, a product picked through three chained spinners, three further spinner choices and a
 * photo from CameraActivity. Spinner data comes from asynchronous requests whose callbacks fill
 * shared list fields, attach a fresh ArrayAdapter and, after a configuration change, reapply the
 * position saved in onSaveInstanceState. Each spinner listener keeps only the text before the
 * first colon of the chosen item, and choosing a category or subcategory starts the next load down
 * the chain. The save button checks quantity and photo, then sends all stored fields together in
 * SaveDisplayDetails.
 */
package com.galdarix.hmisempower.fragment.rso;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.InputFilterMinMax;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State lives in package-private fields that are written by spinner listeners, request callbacks
 * and onActivityResult, and read together when saving.
 */
public class RSOSpecialOutletsDisplayDetails extends Fragment {

    EditText etQuantity;

    private ImageView ivBtnCaptureImage;
    /**
     * The two image fields are set only by a successful capture in onActivityResult; the id fields
     * hold the text before the first colon of a spinner's chosen item and stay null until a
     * selection arrives.
     */
    String selfie_Image_Location, selfie_Image_Name, modelId, productId, crownerId, popId, standId, classificationCode;
    Spinner spinnerProductCategory, spinnerProductSubCategory, spinnerProductModel, spinnerCrowner, spinnerPOP, spinnerStand;
    /**
     * Raw lists that hold the display strings shown in each spinner, such as "12: Name", or a bare
     * code for subcategories; each loader swaps in a new list and fills it from its response.
     */
    ArrayList alProductCategory = new ArrayList<>(), alProductSubCategory = new ArrayList<>(), alProductModel = new ArrayList<>(), alCrowner = new ArrayList<>(), alPOP = new ArrayList<>(), alSTAND = new ArrayList<>();
    ArrayAdapter adapterProductCategory, adapterProductSubCategory, adapterProductModel, adapterCrowner, adapterPOP, adapterStand;
    Button btnSave;
    /**
     * Positions read from the saved state, used by the loaders only while isStateSaved is true.
     */
    int spinnerProductCategoryPos, spinnerProductSubCategoryPos, spinnerProductModelPos, spinnerCrownerPos, spinnerPOPPos, spinnerStandPos;
    /**
     * True when the view is rebuilt from saved state, which makes every loader try to restore its
     * spinner's old position.
     */
    boolean isStateSaved = false;
    String dealer_id;
    private ImageView ivSelfie;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rso_display_details, container, false);

        // getArguments() must be non-null and carry "dealer_id"; the value is sent unchanged as
        // dealerId on save.
        dealer_id = getArguments().getString("dealer_id");

        etQuantity = v.findViewById(R.id.etQuantity);
        // Quantity input goes through InputFilterMinMax with bounds "0" and "2"; the save handler
        // itself only checks that the text is non-empty.
        etQuantity.setFilters(new InputFilter[]{new InputFilterMinMax("0", "2")});
        spinnerProductCategory = v.findViewById(R.id.spinnerProductCategory);
        spinnerProductSubCategory = v.findViewById(R.id.spinnerProductSubCategory);
        spinnerProductModel = v.findViewById(R.id.spinnerProductModel);
        spinnerCrowner = v.findViewById(R.id.spinnerCrowner);
        spinnerPOP = v.findViewById(R.id.spinnerPOP);


        ivBtnCaptureImage = v.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = v.findViewById(R.id.ivSelfie);
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1001 must match the check in onActivityResult, where the photo's
                // URI comes back.
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                startActivityForResult(intent, 1001);
            }
        });

        spinnerStand = v.findViewById(R.id.spinnerStand);
        btnSave = v.findViewById(R.id.btnSave);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks stop at the first failure: an empty quantity, then a missing image name,
                // which stays null until onActivityResult has decoded a bitmap.
                String quantity = etQuantity.getText().toString().trim();

                if (TextUtils.isEmpty(quantity)) {
                    Toast.makeText(getContext(), "PLEASE ENTER DISPLAY QUANTITY ", Toast.LENGTH_LONG).show();
                }  else if (TextUtils.isEmpty(selfie_Image_Name)) {
                    Toast.makeText(getContext(), "Please Capture Image ", Toast.LENGTH_LONG).show();
                } else {

                    // When offline nothing is sent, and the form keeps its values for another try.
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        // Values come from the fields the listeners last set; standId, dealer_id
                        // and the image fields are read inside SaveDisplayDetails instead of being
                        // passed.
                        SaveDisplayDetails("0", productId, modelId, quantity, crownerId, popId);
                    }
                }

            }
        });

        spinnerCrowner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Items are "id: name" strings, so "7: Name" yields "7"; a string without a colon
                // comes back whole.
                crownerId = spinnerCrowner.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerPOP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same id extraction as for the crowner spinner, stored as popId for the save
                // request.
                popId = spinnerPOP.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerStand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // standId is not passed as an argument to SaveDisplayDetails; it is read from this
                // field there.
                standId = spinnerStand.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // When offline, productId keeps its previous value and the subcategory list is not
                // reloaded.
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // Example: "12: Name" gives "12". Loading the subcategories replaces that
                    // spinner's adapter, which reports a new selection and loads models, so one
                    // category pick refreshes the whole chain.
                    productId = spinnerProductCategory.getSelectedItem().toString().split(":")[0];
                    alProductSubCategory = GetProductSubCategory(productId);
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
                    // Subcategory items are bare Classification_Code values with no colon, so
                    // split returns the whole code, e.g. "X1" stays "X1".
                    classificationCode = spinnerProductSubCategory.getSelectedItem().toString().split(":")[0];
                    // productId here is the one from the last category selection; the model
                    // request needs both values.
                    alProductModel = GetProductModel(productId, classificationCode);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerProductModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // If the model list comes back empty, no selection fires and modelId stays as
                // GetProductModel cleared it.
                modelId = spinnerProductModel.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Four loads start at once, each with its own non-cancelable progress dialog. When
        // offline, these spinners stay empty for the life of this view because nothing here
        // retries them.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // Each call returns an empty list at once; the items arrive later in the request
            // callback, which adds to the field and then sets the adapter.
            alCrowner = GetCrowner();
            alPOP = GetPOP();
            alSTAND = getStand();
            alProductCategory = GetProduct();
        }


        // The positions read below are used inside the request callbacks, which are delivered on
        // the main thread after this method returns, so reading them after starting the loads
        // still works.
        if (savedInstanceState == null) {

            isStateSaved = false;

        } else {

            isStateSaved = true;

            spinnerProductCategoryPos = savedInstanceState.getInt("spinnerProductCategoryPos");
            spinnerProductSubCategoryPos = savedInstanceState.getInt("spinnerProductSubCategoryPos");
            spinnerProductModelPos = savedInstanceState.getInt("spinnerProductModelPos");
            spinnerCrownerPos = savedInstanceState.getInt("spinnerCrownerPos");
            spinnerPOPPos = savedInstanceState.getInt("spinnerPOPPos");
            spinnerStandPos = savedInstanceState.getInt("spinnerStandPos");

        }

        return v;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // getSelectedItemPosition returns AdapterView.INVALID_POSITION (-1) for a spinner with no
        // selection, and that value is stored as is.
        outState.putInt("spinnerProductCategoryPos", spinnerProductCategory.getSelectedItemPosition());
        outState.putInt("spinnerProductSubCategoryPos", spinnerProductSubCategory.getSelectedItemPosition());
        outState.putInt("spinnerProductModelPos", spinnerProductModel.getSelectedItemPosition());
        outState.putInt("spinnerCrownerPos", spinnerCrowner.getSelectedItemPosition());
        outState.putInt("spinnerPOPPos", spinnerPOP.getSelectedItemPosition());
        outState.putInt("spinnerStandPos", spinnerStand.getSelectedItemPosition());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {

        // Other request codes and cancelled captures are ignored, leaving any earlier photo in
        // place.
        if ((requestCode == 1001) && (resultCode == Activity.RESULT_OK)) {
            try {
                // Expects CameraActivity to return the image URI as a "URI" extra; a null intent
                // or missing extra throws, and the catch below reports it.
                final Uri imageuri = Uri.parse(intent.getExtras().get("URI").toString());
                Bitmap bitmap = Utils.getBitmap(getContext(), imageuri);
                // A null bitmap leaves the image fields as they were, so a first capture that
                // fails to decode still blocks saving.
                if (bitmap != null) {

                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(bitmap);
                    // The name is the last path segment, e.g. "/pics/img_5.jpg" gives "img_5.jpg";
                    // the bitmap itself travels as a base64 string in image_Location.
                    selfie_Image_Name = imageuri.getPath().substring(imageuri.getPath().lastIndexOf("/") + 1);
                    selfie_Image_Location = Utils.getBase64EncodedString(bitmap);

                }
            } catch (Exception ex) {

                // Any failure while reading the result, including a path without a readable image,
                // ends here with the exception message in a toast.
                DialogUtil.showToastLongLength("Error: " + ex.getMessage());

            }
        }
    }

    /**
     * Posts the form as body parameters and shows the server's Status text. The body's id is
     * always the literal "0", and the user id comes from UserPref at send time.
     */
    private void SaveDisplayDetails(String id, String productId, String modelId, String displayStock, String crownerId, String popId) {

        // The dialog cannot be cancelled by the user, so each callback path below dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        // Initialises the networking library with the activity before this request is built.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://inet.appserver.example/HMISEmpower/WebMethods/AppWebService.asmx/SpecialOutletsSubDealerProductNormalDisplaySave")
                .addBodyParameter("id", "0")
                .addBodyParameter("dealerId", dealer_id)
                .addBodyParameter("productId", productId)
                .addBodyParameter("modelId", modelId)
                .addBodyParameter("displayStock", displayStock)
                .addBodyParameter("crownerId", crownerId)
                .addBodyParameter("popId", popId)
                .addBodyParameter("standId", standId)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("image_Name", selfie_Image_Name)
                .addBodyParameter("image_Location", selfie_Image_Location)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            // Only the first element of the response array is read; an empty array
                            // throws JSONException, which is shown as a toast.
                            JSONObject jsonObject = response.getJSONObject(0);
                            Toast.makeText(getContext(), "" + jsonObject.getString("Status"), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        // A failed request shows the shared server error and leaves the form
                        // filled for another try.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

    }

    /**
     * Loads the product categories as "Product_Id: Product_Name" entries; the returned list is the
     * object the callback fills later, so it is empty at return.
     */
    public ArrayList<GetSetProduct> GetProduct() {

        alProductCategory = new ArrayList<GetSetProduct>();

        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://inet.appserver.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSOProducts")
                .addBodyParameter("category", "demo")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // A malformed element is reported and skipped while the rest are still
                        // added; dismissing the dialog again inside the loop has no further
                        // effect.
                        for (int i = 0; i < response.length(); i++) {

                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alProductCategory.add(jsonObject.getString("Product_Id") + ": " + jsonObject.getString("Product_Name"));
                                loading.dismiss();
                            } catch (JSONException e) {

                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }

                        }

                        loading.dismiss();

                        // Setting the adapter replaces any earlier list and, when it is non-empty,
                        // makes the spinner report its first item, which starts the subcategory
                        // load.
                        adapterProductCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductCategory);
                        adapterProductCategory.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductCategory.setAdapter(adapterProductCategory);

                        if (isStateSaved) {

                            // The saved position is applied only if it falls inside the new list;
                            // e.g. position 3 with 2 items leaves the first item selected.
                            if (spinnerProductCategory.getAdapter().getCount() > spinnerProductCategoryPos) {
                                spinnerProductCategory.setSelection(spinnerProductCategoryPos);
                            }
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
     * Loads the subcategory codes for productId; unlike the other lists, each item is a bare code
     * with no name part.
     */
    public ArrayList<GetSetProductSubCategory> GetProductSubCategory(String productId) {

        alProductSubCategory = new ArrayList<GetSetProductSubCategory>();

        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://inet.appserver.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSOProductSubCategory")
                .addBodyParameter("productId", productId)
                .addBodyParameter("module", "demo")
                .setTag("SubCategory")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        for (int i = 0; i < response.length(); i++) {

                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                // Only Classification_Code is kept, so the spinner shows the code
                                // itself and the listener's split returns it unchanged.
                                alProductSubCategory.add(jsonObject.getString("Classification_Code"));
                                loading.dismiss();
                            } catch (JSONException e) {

                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }

                        }

                        loading.dismiss();
                        adapterProductSubCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductSubCategory);
                        adapterProductSubCategory.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductSubCategory.setAdapter(adapterProductSubCategory);

                        // isStateSaved is never reset, so every later reload of this list, after
                        // any new category pick, also jumps to the saved position when it fits.
                        if (isStateSaved) {

                            if (spinnerProductSubCategory.getAdapter().getCount() > spinnerProductSubCategoryPos) {
                                spinnerProductSubCategory.setSelection(spinnerProductSubCategoryPos);
                            }
                        }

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
     * Loads models for the product and classification pair as "PM_Id: Model_No" entries, clearing
     * modelId first so an earlier model is not kept while this request is pending.
     */
    public ArrayList<GetSetProductModel> GetProductModel(String productId, String classificationCode) {

        alProductModel = new ArrayList<GetSetProductModel>();
        modelId = null;

        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://inet.appserver.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSOProductClassificationModel")
                .addBodyParameter("productId", productId)
                .addBodyParameter("classification_Code", classificationCode)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        for (int i = 0; i < response.length(); i++) {

                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alProductModel.add(jsonObject.getString("PM_Id") + ": " + jsonObject.getString("Model_No"));
                                loading.dismiss();
                            } catch (JSONException e) {

                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }

                        }

                        loading.dismiss();
                        adapterProductModel = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductModel);
                        adapterProductModel.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductModel.setAdapter(adapterProductModel);

                        // As with the other loaders, a saved position beyond the new list's size
                        // is ignored and the first model stays selected.
                        if (isStateSaved) {

                            if (spinnerProductModel.getAdapter().getCount() > spinnerProductModelPos) {
                                spinnerProductModel.setSelection(spinnerProductModelPos);
                            }
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();

                    }
                });
        return alProductModel;
    }

    /**
     * GetCrowner, GetPOP and getStand each query LoadRSOYesNo and build "Id: Name" lists the same
     * way, each for its own spinner.
     */
    public ArrayList<GetSetItems> GetCrowner() {

        alCrowner = new ArrayList<GetSetItems>();

        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.get("https://inet.appserver.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSOYesNo")
                .setTag("Crowner")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        for (int i = 0; i < response.length(); i++) {

                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                // Items keep the "Id: Name" form so the crowner listener can cut
                                // the id at the colon.
                                alCrowner.add(jsonObject.getString("Id") + ": " + jsonObject.getString("Name"));
                                loading.dismiss();
                            } catch (JSONException e) {

                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }

                        }

                        loading.dismiss();
                        adapterCrowner = new ArrayAdapter(getActivity(), R.layout.spinner_item, alCrowner);
                        adapterCrowner.setDropDownViewResource(R.layout.spinner_item);
                        spinnerCrowner.setAdapter(adapterCrowner);
                        if (isStateSaved) {

                            if (spinnerCrowner.getAdapter().getCount() > spinnerCrownerPos) {
                                spinnerCrowner.setSelection(spinnerCrownerPos);
                            }
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();

                    }
                });
        return alCrowner;
    }

    /**
     * A separate request from GetCrowner, so this spinner gets its own list and adapter even
     * though the data comes from the same endpoint.
     */
    public ArrayList<GetSetItems> GetPOP() {

        alPOP = new ArrayList<GetSetItems>();

        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.get("https://inet.appserver.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSOYesNo")
                .setTag("POP")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        for (int i = 0; i < response.length(); i++) {

                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alPOP.add(jsonObject.getString("Id") + ": " + jsonObject.getString("Name"));
                                loading.dismiss();
                            } catch (JSONException e) {

                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }

                        }

                        loading.dismiss();
                        adapterPOP = new ArrayAdapter(getActivity(), R.layout.spinner_item, alPOP);
                        adapterPOP.setDropDownViewResource(R.layout.spinner_item);
                        spinnerPOP.setAdapter(adapterPOP);
                        // Restores the POP spinner only within range, the same way as the crowner
                        // spinner above.
                        if (isStateSaved) {

                            if (spinnerPOP.getAdapter().getCount() > spinnerPOPPos) {
                                spinnerPOP.setSelection(spinnerPOPPos);
                            }
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();

                    }
                });
        return alPOP;
    }

    /**
     * Fills the stand spinner from the same endpoint; its selection ends up in standId, which
     * SaveDisplayDetails reads directly.
     */
    public ArrayList<GetSetItems> getStand() {

        alSTAND = new ArrayList<GetSetItems>();

        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.get("https://inet.appserver.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSOYesNo")
                .setTag("POP")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        for (int i = 0; i < response.length(); i++) {

                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alSTAND.add(jsonObject.getString("Id") + ": " + jsonObject.getString("Name"));
                                loading.dismiss();
                            } catch (JSONException e) {

                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }

                        }

                        loading.dismiss();
                        adapterStand = new ArrayAdapter(getActivity(), R.layout.spinner_item, alSTAND);
                        adapterStand.setDropDownViewResource(R.layout.spinner_item);
                        spinnerStand.setAdapter(adapterStand);
                        // Uses the saved stand position under the same range check as the other
                        // spinners.
                        if (isStateSaved) {

                            if (spinnerStand.getAdapter().getCount() > spinnerStandPos) {
                                spinnerStand.setSelection(spinnerStandPos);
                            }
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();

                    }
                });
        return alSTAND;
    }

    /**
     * Adds nothing to the base behaviour: data loads start only in onCreateView, so returning to
     * this fragment does not refresh the spinners.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
