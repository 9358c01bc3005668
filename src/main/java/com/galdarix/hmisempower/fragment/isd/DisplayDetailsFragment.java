/*
 * Collects display and stock counts for one product model, with a captured image, for the dealer
 * shown at the top, and posts them to a web service. On opening, it loads companies and product
 * categories into spinners. Picking a category loads its sub-categories, and picking a
 * sub-category loads its models. Each load is an async request whose callback fills a list and
 * sets the spinner's adapter. The chosen ids are parsed from "id: name" spinner text into fields,
 * and the camera result fills the image name and Base64 data. Save checks these fields in order
 * before posting them.
 */
package com.galdarix.hmisempower.fragment.isd;

import android.Manifest;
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

public class DisplayDetailsFragment extends Fragment {

    /**
     * Each id field holds the part before ":" of the chosen spinner item. ProductId picks which
     * sub-categories load, SegmentId together with ProductId picks which models load, and ModelId
     * must be set before saving. The two image fields stay null until a capture decodes.
     */
    String SegmentId, ProductId, CompanyId, ModelId, selfie_Image_Name, selfie_Image_Location;
    /**
     * Each list is replaced by its loader and filled later by that loader's response callback, so
     * it is empty until a response arrives.
     */
    ArrayList alCompany = new ArrayList();
    ArrayList alProductCategory = new ArrayList();
    ArrayList alProductSubCategory = new ArrayList();
    ArrayList alProductModel = new ArrayList();
    /**
     * A new adapter is built from the filled list on every response instead of updating the old
     * one.
     */
    ArrayAdapter adapterCompany, adapterProductCategory, adapterProductSubCategory, adapterProductModel;
    EditText etDisplayQuantity, etStockQuantity;

    private ImageView ivSelfie, ivBtnCaptureImage;

    Spinner spinnerCompany, spinnerProductCategory, spinnerProductSubCategory, spinnerProductModel;

    Button btnSave;

    /**
     * Request code passed with the location permission request.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;
    String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_display_details, container, false);

        try {
            // Location permission is asked for when the screen opens if it is not yet granted. Any
            // exception here is printed and the screen carries on being built.
            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{mPermission},
                        REQUEST_CODE_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shows the stored user's dealer name, or "N/A" when there is no user or no name.
        User user = UserPref.getUserPref().getUserData();
        if (user != null && user.getDealerName() != null) {
            ((TextView) view.findViewById(R.id.tvDealerName)).setText(user.getDealerName());
        } else {
            ((TextView) view.findViewById(R.id.tvDealerName)).setText("N/A");
        }


        etDisplayQuantity = view.findViewById(R.id.etDisplayQuantity);
        etStockQuantity = view.findViewById(R.id.etStockQuantity);
        // Both quantities start at "0", so their empty checks on save fail only if the user clears
        // a field.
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
            public void onClick(View view) {
                // Request code 1001 is matched in onActivityResult to pick up the captured image
                // URI.
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
            }
        });

        btnSave = view.findViewById(R.id.btnSave);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String DisplayQuantity = etDisplayQuantity.getText().toString().trim();
                String StockQuantity = etStockQuantity.getText().toString().trim();

                // Checks run in order (image, display quantity, stock quantity, then model), and
                // only the first failure is reported. selfie_Image_Name is set only after a bitmap
                // decodes, so saving stays blocked until a capture succeeds.
                if (TextUtils.isEmpty(selfie_Image_Name)) {
                    Toast.makeText(getContext(), "Please Capture Image  ", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(DisplayQuantity)) {
                    Toast.makeText(getContext(), "PLEASE ENTER DISPLAY QUANTITY ", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(StockQuantity)) {
                    Toast.makeText(getContext(), "PLEASE ENTER STOCK QUANTITY ", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(ModelId)) {
                    Toast.makeText(getContext(), "PLEASE SELECT MODEL ", Toast.LENGTH_LONG).show();
                } else {
                    // The network is checked only after every field check passes. The first
                    // argument sent is always "0" from this screen.
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        SaveDisplayDetails("0", CompanyId, ProductId, SegmentId,
                                ModelId, DisplayQuantity, StockQuantity);
                    }

                }

            }
        });

        // The first-level lists load only when online. Offline, the spinners stay empty and no
        // selection can start the cascade below.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            alCompany = GetCompany();
            alProductCategory = GetProduct();
        }

        spinnerCompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Items look like "7: Alpha", so split(":")[0] gives "7". Choosing a company
                // starts no further load.
                CompanyId = spinnerCompany.getSelectedItem().toString().split(":")[0];
        }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Offline, the new selection shows on screen but ProductId and the ids below it
                // keep their old values.
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    ProductId = spinnerProductCategory.getSelectedItem().toString().split(":")[0];
                    // Clearing the lower ids first means a model from the previous category can't
                    // be saved while the new sub-categories load.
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
                    SegmentId = spinnerProductSubCategory.getSelectedItem().toString().split(":")[0];
                    // The model list depends on both ids, and GetProductModel clears ModelId again
                    // before its request.
                    alProductModel = GetProductModel(ProductId, SegmentId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerProductModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // ModelId is set only here, from the model spinner, and this is what clears the
                // last save check.
                ModelId = spinnerProductModel.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return with code 1001 is handled. A cancelled capture leaves any
        // earlier image fields as they were.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            try {
                // The camera activity hands back its file as a "URI" extra. If it is missing, the
                // exception is caught below and shown as a toast.
                Uri uri = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap myBitmap = Utils.getBitmap(getContext(), uri);
                // A null bitmap leaves the earlier image and fields in place.
                if (myBitmap != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(myBitmap);
                    // A path of "/x/pics/IMG_5.jpg" gives "IMG_5.jpg". With no "/", lastIndexOf
                    // returns -1 and the whole path is kept.
                    selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                    // The image travels as Base64 text in the form body, under image_Location.
                    selfie_Image_Location = Utils.getBase64EncodedString(myBitmap);
                }
            } catch (Exception e) {
                 DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }
        }
    }


    //Save Data To Server
    private void SaveDisplayDetails(String Id, String CompanyId, String ProductId, String SubProductId,
                                    String ModelId, String DisplayStock, String Stock) {

        // The dialog can't be cancelled by the user. Both the response and error callbacks dismiss
        // it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        // create post request using androidNetworking Library

        AndroidNetworking.initialize(getActivity());
        // Posts a form-encoded body. Dealer and user ids are read from UserPref at send time, and
        // the image fields come from the last successful capture.
        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/ModelTrackingSave")
                .addBodyParameter("id", Id)
                .addBodyParameter("dealerId", UserPref.getUserPref().getDealerId())
                .addBodyParameter("companyId", CompanyId)
                .addBodyParameter("productId", ProductId)
                .addBodyParameter("subProductId", SubProductId)
                .addBodyParameter("modelId", ModelId)
                .addBodyParameter("displayStock", DisplayStock)
                .addBodyParameter("stock", Stock)
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .addBodyParameter("image_Name", selfie_Image_Name)
                .addBodyParameter("image_Location", selfie_Image_Location)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {

                        String msg = "";
                        try {
                            // Only the first element's "Status" text is shown. An empty array
                            // makes getJSONObject(0) throw JSONException, whose message is toasted
                            // before the dialog closes.
                            JSONObject jsonobj = jsonArray.getJSONObject(0);
                            msg = jsonobj.getString("Status");
                            Toast.makeText(getContext(), "" + msg, Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }

                    }


                    @Override
                    public void onError(ANError error) {
                        // On failure, the fields and image are kept, so Save can be pressed again.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Returns the new list at once, still empty. The callback adds to that same object, so the
     * field the caller assigns ends up holding the loaded items.
     */
    public ArrayList<GetSetItems> GetCompany() {
         alCompany = new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadCompany")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The dialog is dismissed before the attached check, so it closes even if
                        // the fragment has left its activity.
                        loading.dismiss();
                        if (getActivity() == null) return;
                        JSONObject jsonObject;
                        for (int i = 0; i< response.length(); i++){
                            try {

                                jsonObject = response.getJSONObject(i);
                                // Each entry is stored as "Id: Name". A malformed entry is skipped
                                // with a toast, and the loop goes on to the next one.
                                alCompany.add(jsonObject.getString("Id") + ": " + jsonObject.getString("Name"));

                            }catch (JSONException e){
                                loading.dismiss();
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // An adapter is set even for an empty list, which leaves the spinner
                        // blank.
                        adapterCompany = new ArrayAdapter(getActivity(),
                                R.layout.spinner_item,
                                alCompany);
                        adapterCompany.setDropDownViewResource(R.layout.spinner_item);
                        spinnerCompany.setAdapter(adapterCompany);
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        return alCompany;
}

    //Load Product
    public ArrayList<GetSetProduct> GetProduct() {
         // Same pattern as GetCompany. The Product_Id before ": " is what the category listener
         // reads as ProductId.
         alProductCategory = new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProduct")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        if (getActivity() == null) return;
                        JSONObject jsonObject;
                        for (int i = 0; i< response.length(); i++){
                            try {

                                jsonObject = response.getJSONObject(i);
                                alProductCategory.add(jsonObject.getString("Product_Id") + ": " + jsonObject.getString("Product_Name"));

                            }catch (JSONException e){
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        adapterProductCategory = new ArrayAdapter(getActivity(),
                                R.layout.spinner_item,
                                alProductCategory);
                        adapterProductCategory.setDropDownViewResource(R.layout.spinner_item);
                        // Setting this adapter is what lets a category be picked, which starts the
                        // sub-category load.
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

    //LOAD PRODUCT SUB CATEGORY
    public ArrayList<GetSetProductSubCategory> GetProductSubCategory(String ProductId) {
         // Posts the chosen productId. Each reply item becomes "Segment_Id: Sub_Segment", whose id
         // part becomes SegmentId.
         alProductSubCategory = new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductSubCategory")
                .addBodyParameter("productId", ProductId)
                .setTag("SubCategory")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        if (getActivity() == null) return;
                        JSONObject jsonObject;
                        for (int i = 0; i< response.length(); i++){
                            try {
                                jsonObject = response.getJSONObject(i);
                                alProductSubCategory.add(jsonObject.getString("Segment_Id") + ": " + jsonObject.getString("Sub_Segment"));
                            }catch (JSONException e){
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        adapterProductSubCategory = new ArrayAdapter(getActivity(),
                                R.layout.spinner_item,
                                alProductSubCategory);
                        adapterProductSubCategory.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductSubCategory.setAdapter(adapterProductSubCategory);
                        // With no sub-categories nothing can be selected, so no model load runs.
                        // The model spinner is cleared here so models from the previous category
                        // don't stay listed.
                        if (alProductSubCategory.isEmpty()) spinnerProductModel.setAdapter(null);
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        return alProductSubCategory;
    }

    // LOAD PRODUCT MODEL
    public ArrayList<GetSetProductModel> GetProductModel(String ProductId, String SubProjectId) {
         alProductModel = new ArrayList();
         // Clearing ModelId before the request keeps a model from an earlier sub-category from
         // being saved while this load runs.
         ModelId = null;
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        // Both ids are posted. The SegmentId passed in goes under the key "subProjectId".
        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductModel")
                .addBodyParameter("productId", ProductId)
                .addBodyParameter("subProjectId", SubProjectId)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        if (getActivity() == null) return;
                        JSONObject jsonObject;
                        for (int i = 0; i< response.length(); i++){
                            try {
                                jsonObject = response.getJSONObject(i);
                                // Each model becomes "PM_Id: Model_No", and the model listener
                                // takes the PM_Id part as ModelId.
                                alProductModel.add(jsonObject.getString("PM_Id") + ": " + jsonObject.getString("Model_No"));
                            }catch (JSONException e){
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        adapterProductModel = new ArrayAdapter(getActivity(),
                                R.layout.spinner_item,
                                alProductModel);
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

    @Override
    public void onResume() {
        // Only calls super, so nothing is reloaded when the screen returns.
        super.onResume();
    }
}
