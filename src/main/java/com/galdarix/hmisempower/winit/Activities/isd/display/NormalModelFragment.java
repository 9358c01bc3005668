/*
 * Collects a display-stock record for a dealer and posts it to a web service: a product category,
 * sub-category and model, a quantity, three extra choices, a captured photo and, in scan mode, a
 * serial number. On creation it loads the category spinner and three further spinners from the
 * service. Picking a category loads sub-categories, and picking a sub-category loads models; each
 * spinner listener copies the id part of the chosen "id: name" item into a field that the save
 * call later sends. In scan mode a serial from the barcode activity or from ShowDialgoge goes to
 * GetProductDetailBySerial. Its reply can lock the spinners and steer the category, sub-category
 * and model cascade through the serial_* fields. The save button checks the inputs and
 * connectivity, then calls SaveNormalDetails or SaveNormalDetailsWithSerial.
 */
package com.galdarix.hmisempower.winit.Activities.isd.display;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.ml_kit_barcode.LiveBarcodeScanningActivity;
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

public class NormalModelFragment extends Fragment {
    /**
     * Every spinner here is filled by an ArrayAdapter over one of the lists below. Items read "id:
     * name" (for example "12: Fridge"), except sub-category items, which hold only the
     * classification code. Listeners take the id with split(":")[0].
     */
    Spinner spinnerProductCategory, spinnerProductSubCategory, spinnerProductModel, spinnerCrowner,
            spinnerPOP, spinnerStand;

    EditText etQuantity;
    Button btnSave;
    /**
     * Each list is replaced by a new ArrayList when its Get method starts and is filled later, in
     * the network reply, before being wrapped in a fresh adapter.
     */
    ArrayList alProductCategory = new ArrayList();
    ArrayList alProductSubCategory = new ArrayList();
    ArrayList alProductModel = new ArrayList();
    ArrayList alCrowner = new ArrayList();
    ArrayList alPOP = new ArrayList();
    ArrayList alStand = new ArrayList();
    /**
     * Ids taken from the current spinner selections and passed to the save calls. They stay null
     * until a listener fires, and null values are sent as they are.
     */
    String productId, classificationCode, modelId, crownerId, popId, standId;
    /**
     * Set only by onActivityResult after a photo returns from CameraActivity. The save button
     * refuses to upload while the name is empty or null.
     */
    String selfie_Image_Name, selfie_Image_Location;
    private ImageView ivBtnCaptureImage, ivSelfie;
    ArrayAdapter adapterProductCategory, adapterProductSubCategory, adapterProductModel,
            adapterCrowner, adapterPOP, adapterStand;
    /**
     * Request code for the location permission prompt raised in onCreateView. No result handler
     * for it appears in this class.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;
    String mPermission = android.Manifest.permission.ACCESS_FINE_LOCATION;
    TextView tv_qty;
    LinearLayout ll_details;

    TextView tv_scanner, tv_scanned_result;
    /**
     * Chooses between scan mode (serial required unless the category contains "CE") and plain
     * quantity mode. It is read once from the user preference in onCreateView.
     */
    Boolean isSaleScan = false;
    LinearLayout lv_scanner;
    /**
     * These fields are set when a non-CE serial is validated and cleared by the next validation
     * reply. While set, they replace the ids read from the category, sub-category and model
     * spinners.
     */
    String serial_category_id, serial_classification_code, serial_model_id;

    /**
     * Builds the form, sets visibility for the current mode, wires every listener, and starts the
     * four list downloads when a network is available. The category spinner must be filled before
     * its listener can start the sub-category and model downloads.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_normal_model, container, false);

        // Asks the hosting activity for fine location permission if it is not yet granted. Any
        // exception here is printed and ignored, so the form still builds.
        try {
            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{mPermission},
                        REQUEST_CODE_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((Main2Activity) getActivity()).tv_title.setText(getTag());
        etQuantity = view.findViewById(R.id.etQuantity);
        // Limits what can be typed into the quantity box using InputFilterMinMax with the bounds
        // "0" and "2".
        etQuantity.setFilters(new InputFilter[]{new InputFilterMinMax("0", "2")});
        ll_details = view.findViewById(R.id.ll_details);
        spinnerProductCategory = view.findViewById(R.id.spinnerProductCategory);
        spinnerProductSubCategory = view.findViewById(R.id.spinnerProductSubCategory);
        spinnerProductModel = view.findViewById(R.id.spinnerProductModel);
        spinnerCrowner = view.findViewById(R.id.spinnerCrowner);
        spinnerPOP = view.findViewById(R.id.spinnerPOP);
        spinnerStand = view.findViewById(R.id.spinnerStand);
        tv_qty = view.findViewById(R.id.tv_qty);
        ivBtnCaptureImage = (ImageView) view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = (ImageView) view.findViewById(R.id.ivSelfie);

        // Opens CameraActivity with request code 1001. onActivityResult matches that code to read
        // the photo URI and fill the selfie fields.
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                startActivityForResult(intent, 1001);
            }
        });

        tv_scanner = view.findViewById(R.id.tv_scanner);
        tv_scanned_result = view.findViewById(R.id.tv_scanned_result);
        lv_scanner = view.findViewById(R.id.lv_scanner);
        // Boolean.parseBoolean gives true only for the text "true" in any case; null or any other
        // text gives false, which selects quantity mode.
        isSaleScan = Boolean.parseBoolean(UserPref.getUserPref().getUserData().getIsDisplaySrNoPermission());
        // Scan mode starts with the quantity and detail views hidden. They appear once a serial
        // validates or a category containing "CE" is chosen.
        if (isSaleScan) {
            lv_scanner.setVisibility(View.VISIBLE);
            etQuantity.setVisibility(View.GONE);
            ll_details.setVisibility(View.GONE);
            tv_qty.setVisibility(View.GONE);
        } else {
            lv_scanner.setVisibility(View.GONE);
            ll_details.setVisibility(View.VISIBLE);
            etQuantity.setVisibility(View.VISIBLE);
            etQuantity.setVisibility(View.VISIBLE);
            tv_qty.setVisibility(View.VISIBLE);
        }
        // Starts the live barcode scanner with request code 1. onActivityResult reads the scanned
        // text from the "data" extra.
        tv_scanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), LiveBarcodeScanningActivity.class), 1);
            }
        });


        btnSave = view.findViewById(R.id.btnSave);
        // Validates in a fixed order and shows only the first failing message. Checks run from the
        // serial, to quantity, to photo, to network, and only then send the record with id "0".
        btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String quantity = etQuantity.getText().toString().trim();
                        if (isSaleScan) {
                            // A serial is needed only when the selected category is missing or its
                            // text lacks "CE". With "5: CE Units" selected and no scan, the check
                            // passes and the save goes ahead with an empty serial.
                            if (TextUtils.isEmpty(tv_scanned_result.getText().toString()) && (spinnerProductCategory.getSelectedItem() == null || !spinnerProductCategory.getSelectedItem().toString().contains("CE"))) {
                                Toast.makeText(getContext(), "Please Scan a code ", Toast.LENGTH_LONG).show();
                            } else if (TextUtils.isEmpty(quantity)) {
                                Toast.makeText(getContext(), "PLEASE ENTER DISPLAY QUANTITY ", Toast.LENGTH_LONG).show();
                            } else if (TextUtils.isEmpty(selfie_Image_Name)) {
                                Toast.makeText(getContext(), "Please Capture Image " , Toast.LENGTH_LONG).show();
                            } else if (!Utils.isNetworkConnected()) {
                                DialogUtil.showNetworkError();
                            } else {
                                // Sends the ids held in the fields. After a successful serial
                                // validation, these come from the serial_* values by way of the
                                // spinner listeners.
                                SaveNormalDetailsWithSerial("0", productId, modelId, quantity, crownerId, popId, standId, tv_scanned_result.getText().toString());
                            }
                        } else {
                            if (TextUtils.isEmpty(quantity)) {
                                Toast.makeText(getContext(), "PLEASE ENTER DISPLAY QUANTITY ", Toast.LENGTH_LONG).show();
                            } else if (TextUtils.isEmpty(selfie_Image_Name)) {
                                Toast.makeText(getContext(), "Please Capture Image  " , Toast.LENGTH_LONG).show();
                            } else if (!Utils.isNetworkConnected()) {
                                DialogUtil.showNetworkError();
                            } else {
                                SaveNormalDetails("0", productId, modelId, quantity, crownerId, popId, standId);
                            }
                        }
                    }
                }
        );


        // The four downloads run in parallel, each with its own progress dialog. Without a network
        // none of the spinners are filled, so the category cascade never starts.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            GetCrowner();
            GetStand();
            GetProduct();
            GetPOP();
        }

        spinnerCrowner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Keeps only the id before the first colon, so "1: Yes" gives "1". The same split
                // is used for the POP and stand spinners below.
                crownerId = spinnerCrowner.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerPOP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                popId = spinnerPOP.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerStand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                standId = spinnerStand.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Runs on every category selection, including the one the spinner makes when its adapter
        // is first set. In scan mode it shows or hides the scanner and detail views, then starts
        // the sub-category download.
        spinnerProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    if (isSaleScan) {
                        // Takes the name after the colon, for example " CE Units" from "5: CE
                        // Units". A name containing "CE" switches the form to quantity entry
                        // without a serial.
                        String result = spinnerProductCategory.getSelectedItem().toString().split(":")[1];
                        if (!result.contains("CE")) {
                            lv_scanner.setVisibility(View.VISIBLE);
                            // The detail views stay visible once a serial has validated, so a
                            // later category selection does not hide them.
                            if (serial_category_id == null) {
                                ll_details.setVisibility(View.GONE);
                                etQuantity.setVisibility(View.GONE);
                                tv_qty.setVisibility(View.GONE);
                            }
                        } else {
                            lv_scanner.setVisibility(View.GONE);
                            ll_details.setVisibility(View.VISIBLE);
                            etQuantity.setVisibility(View.VISIBLE);
                            tv_qty.setVisibility(View.VISIBLE);
                            etQuantity.setEnabled(true);
                        }
                    }
                    // A validated serial overrides the spinner: its category id is used both for
                    // the sub-category request and as the productId that gets saved.
                    productId = spinnerProductCategory.getSelectedItem().toString().split(":")[0];
                    if (serial_category_id == null) {
                        alProductSubCategory = GetProductSubCategory(productId);
                    } else {
                        alProductSubCategory = GetProductSubCategory(serial_category_id);
                        productId = serial_category_id;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        spinnerProductSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // A validated serial's classification code replaces the selected item, so the
                    // model request uses the serial's code even before the spinner moves to it.
                    if (serial_classification_code == null) {
                        classificationCode = spinnerProductSubCategory.getSelectedItem().toString().split(":")[0];
                    } else {
                        classificationCode = serial_classification_code;
                    }
                    // A model request needs a non-empty productId and a non-null code. Selecting a
                    // sub-category before any category has been chosen therefore loads nothing.
                    if (productId != null && classificationCode != null && !TextUtils.isEmpty(productId)) {
                        alProductModel = GetProductModel(productId, classificationCode);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerProductModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // While a serial is validated, modelId stays at the serial's model id whatever
                // item the spinner shows.
                if (serial_model_id == null) {
                    modelId = spinnerProductModel.getSelectedItem().toString().split(":")[0];
                } else {
                    modelId = serial_model_id;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        return view;
    }


    /**
     * Posts the record together with the serial number and the app version. The reply is shown to
     * the user as a toast or an error dialog. The ProgressDialog cannot be cancelled, and every
     * reply path dismisses it.
     */
    private void SaveNormalDetailsWithSerial(String id, String productId, String modelId,
                                             String displayStock, String crownerId, String popId, String standId, String serialNo) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ProductNormalModelSaveWithSerialNoWithAPKVersion")
                .addBodyParameter("id", id)
                .addBodyParameter("dealerId", UserPref.getUserPref().getDealerId())
                .addBodyParameter("productId", productId)
                .addBodyParameter("modelId", modelId)
                .addBodyParameter("displayStock", displayStock)
                .addBodyParameter("crownerId", crownerId)
                .addBodyParameter("popId", popId)
                .addBodyParameter("standId", standId)
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .addBodyParameter("image_Name", selfie_Image_Name)
                .addBodyParameter("image_Location", selfie_Image_Location)
                .addBodyParameter("serialNo", serialNo)
                .addBodyParameter("apkVersion", Utils.getAppVersion())
                .setTag("test").setPriority(Priority.MEDIUM).build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray array) {
                        try {
                            // Only the first object in the reply array is read, and its "Status"
                            // text is shown as it is. An empty array or a missing key lands in the
                            // JSONException branch.
                            JSONObject object = array.getJSONObject(0);
                            Toast.makeText(getContext(), "" + object.getString("Status"), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    // A transport or HTTP failure shows the shared server error dialog and
                    // releases the blocking progress dialog.
                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }


    /**
     * Same request shape as SaveNormalDetailsWithSerial but without serialNo and apkVersion. It is
     * used when the display-serial preference is off.
     */
    private void SaveNormalDetails(String id, String productId, String modelId,
                                   String displayStock, String crownerId, String popId, String standId) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ProductNormalModelSave")
                .addBodyParameter("id", id)
                .addBodyParameter("dealerId", UserPref.getUserPref().getDealerId())
                .addBodyParameter("productId", productId)
                .addBodyParameter("modelId", modelId)
                .addBodyParameter("displayStock", displayStock)
                .addBodyParameter("crownerId", crownerId)
                .addBodyParameter("popId", popId)
                .addBodyParameter("standId", standId)
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .addBodyParameter("image_Name", selfie_Image_Name)
                .addBodyParameter("image_Location", selfie_Image_Location)
                .setTag("test").setPriority(Priority.MEDIUM).build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray array) {
                        try {
                            JSONObject object = array.getJSONObject(0);
                            Toast.makeText(getContext(), "" + object.getString("Status"), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Handles two request codes: 1001 for the camera photo and 1 for the barcode scan. Any
     * exception, such as a null data intent, is caught and shown as a long toast with its message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        try {
            if (requestCode == 1001) {
                if (resultCode == Activity.RESULT_OK) {
                    // The camera activity returns the photo location as text in the "URI" extra,
                    // and it is parsed back into a Uri here.
                    Uri uri = Uri.parse(data.getExtras().get("URI").toString());
                    Bitmap bitmap = Utils.getBitmap(getContext(), uri);
                    if (bitmap != null) {
                        ivSelfie.setVisibility(View.VISIBLE);
                        ivSelfie.setImageBitmap(bitmap);
                        // The image name is the last path segment: a path "/pics/IMG_7.jpg" gives
                        // "IMG_7.jpg".
                        selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                        // The bitmap is sent as the string from Utils.getBase64EncodedString in
                        // the image_Location body field of both save calls.
                        selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                    }
                }
            } else {
                // A scanned serial must pass the pattern check and the network check before it is
                // shown or sent for validation. Failing either leaves the previous scan result in
                // place.
                if (requestCode == 1) {
                    if (resultCode == Activity.RESULT_OK) {
                        String serialNo = data.getStringExtra("data");
                        if (!Utils.isSerialNoPatternMatched(serialNo)) {
                            DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));
                            return;
                        }

                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                            return;
                        }
                        tv_scanned_result.setText(data.getStringExtra("data"));
                        GetProductDetailBySerial(data.getStringExtra("data"));
                    }
                }
            }
        } catch (Exception e) {
            // Covers both request codes. The fragment's state is left as it was when the failure
            // occurred.
            DialogUtil.showToastLongLength("Error: " + e.getMessage());
        }
    }

    /**
     * Requests the "normal" category list and shows it in the category spinner. The method returns
     * the new, still empty list at once; it is filled only when the reply arrives.
     */
    public ArrayList<GetSetProduct> GetProduct() {
        alProductCategory = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProducts")
                .addBodyParameter("category", "normal")
                .setTag("Product").setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray array) {
                // Each item is parsed on its own, so one malformed entry shows a toast and is
                // skipped while the rest are still added.
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject jsonObject = array.getJSONObject(i);
                        alProductCategory.add(jsonObject.getString("Product_Id") + ": "
                                + jsonObject.getString("Product_Name"));
                        loading.dismiss();
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                }
                loading.dismiss();

                // Setting the adapter makes the spinner select its first item, which fires the
                // category listener and starts the sub-category download.
                adapterProductCategory = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, alProductCategory);
                adapterProductCategory.setDropDownViewResource(R.layout.spinner_item);
                spinnerProductCategory.setAdapter(adapterProductCategory);
            }

            @Override
            public void onError(ANError anError) {
                DialogUtil.showServerError();
                loading.dismiss();
            }
        });
        // Callers get the same list object that the reply fills later, not a finished list.
        return alProductCategory;
    }


    /**
     * Loads classification codes for the given category into the sub-category spinner. When a
     * serial is validated, it then selects the serial's code, which fires the listener that loads
     * models.
     */
    public ArrayList<GetSetProductSubCategory> GetProductSubCategory(String productId) {
        alProductSubCategory = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductClassificationCode")
                .addBodyParameter("productId", productId)
                .addBodyParameter("module", "normal")
                .setTag("SubCategory").setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray array) {
                loading.dismiss();
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject jsonObject = array.getJSONObject(i);
                        // Sub-category items hold only the code, with no "id: " prefix.
                        // split(":")[0] in the listener therefore returns the whole code.
                        alProductSubCategory.add(jsonObject.getString("Classification_Code"));

                    } catch (JSONException e) {
                        Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                }

                adapterProductSubCategory = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, alProductSubCategory);
                adapterProductSubCategory.setDropDownViewResource(R.layout.spinner_item);
                spinnerProductSubCategory.setAdapter(adapterProductSubCategory);
                // The match ignores case. If the serial's code is not in the list, the spinner
                // keeps its first item, but the listener still uses the serial's code.
                if (serial_classification_code != null) {
                    for (int j = 0; j < alProductSubCategory.size(); j++) {
                        if (serial_classification_code.equalsIgnoreCase(alProductSubCategory.get(j).toString())) {
                            spinnerProductSubCategory.setSelection(j);
                            break;
                        }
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
     * Loads the models for one category and classification code into the model spinner. When a
     * serial is validated, it selects the model whose id matches the serial's model id.
     */
    public ArrayList<GetSetProductModel> GetProductModel(String productId, String classificationCode) {
        alProductModel = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadDisplayNormalProductModel")
                .addBodyParameter("productId", productId)
                .addBodyParameter("classification_Code", classificationCode)
                .setTag("Model").setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray array) {
                loading.dismiss();
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject jsonObject = array.getJSONObject(i);
                        alProductModel.add(jsonObject.getString("PM_Id") + ": "
                                + jsonObject.getString("Model_No"));

                    } catch (JSONException e) {
                        Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                }

                adapterProductModel = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, alProductModel);
                adapterProductModel.setDropDownViewResource(R.layout.spinner_item);
                spinnerProductModel.setAdapter(adapterProductModel);

                // The model id is compared with the text before the colon, so "77: X100" matches a
                // serial model id of "77".
                if (serial_model_id != null) {
                    for (int j = 0; j < alProductModel.size(); j++) {
                        if (serial_model_id.equalsIgnoreCase(alProductModel.get(j).toString().split(":")[0])) {
                            spinnerProductModel.setSelection(j);
                            break;
                        }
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
     * Fills the crowner spinner. The whole loop sits in one try, so a single malformed entry
     * leaves the spinner empty and shows the server error dialog.
     */
    public ArrayList<GetSetItems> GetCrowner() {
        alCrowner = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")
                .setTag("Crowner").setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray array) {
                try {
                    loading.dismiss();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        alCrowner.add(jsonObject.getString("Id") + ": "
                                + jsonObject.getString("Name"));
                    }

                    adapterCrowner = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, alCrowner);
                    adapterCrowner.setDropDownViewResource(R.layout.spinner_item);
                    spinnerCrowner.setAdapter(adapterCrowner);
                } catch (Exception e) {
                    DialogUtil.showServerError();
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
     * Fills the POP spinner from the same list request as GetCrowner and GetStand. Each of the
     * three keeps its own list and adapter.
     */
    public ArrayList<GetSetItems> GetPOP() {
        alPOP = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")
                .setTag("POP").setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray array) {
                loading.dismiss();
                try {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        alPOP.add(jsonObject.getString("Id") + ": "
                                + jsonObject.getString("Name"));
                        loading.dismiss();
                    }

                    adapterPOP = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, alPOP);
                    adapterPOP.setDropDownViewResource(R.layout.spinner_item);
                    spinnerPOP.setAdapter(adapterPOP);
                } catch (Exception e) {
                    DialogUtil.showServerError();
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
     * Fills the stand spinner. Its first item becomes selected when the adapter is set, which
     * gives standId a value before any save.
     */
    public ArrayList<GetSetItems> GetStand() {
        alStand = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")
                .setTag("Stand").setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray array) {
                loading.dismiss();
                try {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        alStand.add(jsonObject.getString("Id") + ": "
                                + jsonObject.getString("Name"));
                        loading.dismiss();
                    }

                    adapterStand = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, alStand);
                    adapterStand.setDropDownViewResource(R.layout.spinner_item);
                    spinnerStand.setAdapter(adapterStand);
                } catch (Exception e) {
                    DialogUtil.showServerError();
                }
            }

            @Override
            public void onError(ANError anError) {
                DialogUtil.showServerError();
                loading.dismiss();
            }
        });
        return alStand;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows a dialog titled "Serial Number Validation!" with three choices: "Manual" opens
     * ShowDialgoge, and "Cancel" dismisses the dialog.
     */
    private void chooser() {
        final CharSequence[] items = {"Scan Code", "Manual", "Cancel"};
        TextView title = new TextView(getActivity());
        title.setText("Serial Number Validation!");
        title.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        title.setPadding(10, 15, 15, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(22);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(title);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (items[which].equals("Scan Code")) {
                } else if (items[which].equals("Manual")) {
                    ShowDialgoge();

                } else if (items[which].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Dialog for typing a serial by hand. On OK it checks length, then pattern, then network, and
     * on success hands the serial to GetProductDetailBySerial, just as a scan does.
     */
    private void ShowDialgoge() {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_manual_code);
        dialog.show();
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        TextView et_serial_number = dialog.findViewById(R.id.et_serial_number);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any text shorter than 20 characters is rejected; longer text is left to the
                // pattern check.
                if (et_serial_number.getText().toString().length() < 20) {
                    DialogUtil.showToastShortLength("Serial number should be 20 characters");
                } else if (!Utils.isSerialNoPatternMatched(et_serial_number.getText().toString())) {
                    DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));
                } else if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    tv_scanned_result.setText(et_serial_number.getText().toString());
                    GetProductDetailBySerial(et_serial_number.getText().toString());
                    dialog.dismiss();
                }
            }
        });

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        // Integer math gives the dialog six sevenths of the screen width: 1080 pixels become 6480
        // / 7 = 925.
        dialog.getWindow().setLayout(6 * width / 7, WindowManager.LayoutParams.WRAP_CONTENT);

    }


    /**
     * Asks the service to validate a serial for the current user and applies the reply to the
     * form. The reply can show a message dialog, lock the form to the serial's product, or unlock
     * it for CE entry.
     */
    public void GetProductDetailBySerial(String serialNo) {
        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ValidateDisplaySerialNo")
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .addBodyParameter("serialNo", serialNo)
                .setTag("Model").setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                pdialog.dismiss();
                // Clears the previous serial's overrides before the new reply is read, so a failed
                // or rejected serial leaves the spinners in charge again.
                serial_category_id = null;
                serial_classification_code = null;
                serial_model_id = null;
                try {
                    JSONObject jsonObject = response.getJSONObject(0);
                    // Status "1" shows the service's message in the result dialog. Status "0"
                    // means the serial is accepted, and any other status text is shown as the
                    // dialog title.
                    if (jsonObject.optString("Status").equalsIgnoreCase("1")) {
                        ShowResultDialoge(jsonObject.optString("Message"));
                    } else if (jsonObject.optString("Status").equalsIgnoreCase("0")) {
                        // For a non-CE product, the quantity is fixed at "1" and the three product
                        // spinners are locked, so the ids saved are the serial's own.
                        if (!jsonObject.optString("PRODUCT").equalsIgnoreCase("CE")) {
                            ll_details.setVisibility(View.VISIBLE);
                            spinnerProductModel.setEnabled(false);
                            spinnerProductCategory.setEnabled(false);
                            spinnerProductSubCategory.setEnabled(false);

                            etQuantity.setText("1");
                            etQuantity.setEnabled(false);
                            // The serial_* fields are set only when the reply's ProductId matches
                            // a loaded category. Without a match the spinners stay locked but the
                            // ids keep following the current selections.
                            for (int i = 0; i < alProductCategory.size(); i++) {
                                if (jsonObject.optString("ProductId").equalsIgnoreCase(alProductCategory.get(i).toString().split(":")[0])) {
                                    spinnerProductCategory.setSelection(i);
                                    serial_category_id = jsonObject.optString("ProductId");
                                    serial_classification_code = jsonObject.optString("ClassificationCode");
                                    serial_model_id = jsonObject.optString("ModelId");
                                    GetProductSubCategory(serial_category_id);
                                    break;
                                }
                            }
                        } else {
                            // A CE product unlocks the spinners and quantity and hides the
                            // scanner, so the user enters the record by hand.
                            ll_details.setVisibility(View.VISIBLE);
                            spinnerProductModel.setEnabled(true);
                            spinnerProductCategory.setEnabled(true);
                            spinnerProductSubCategory.setEnabled(true);
                            etQuantity.setEnabled(true);
                            lv_scanner.setVisibility(View.GONE);
                        }
                    } else {
                        // Unknown status values are shown to the user as the dialog title.
                        ShowResultDialoge(jsonObject.optString("Status"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pdialog.dismiss();
                }
            }

            @Override
            public void onError(ANError anError) {
                pdialog.dismiss();
            }
        });
    }

    /**
     * Shows the scanned serial, the dealer id with its SAP code, and the channel partner, with the
     * given message as the title. The dialog closes on OK.
     */
    private void ShowResultDialoge(String message) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_single_text);
        dialog.show();
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_message = dialog.findViewById(R.id.tv_message);
        // Lines are separated by blank lines; for example, dealer "D1" with code "S9" appears as
        // "D1:S9".
        tv_message.setText(tv_scanned_result.getText().toString() + " " + "\n" + " " + "\n" + UserPref.getUserPref().getDealerId() + ":" + UserPref.getUserPref().getSAPCode() + "\n" + " " + "\n" + UserPref.getUserPref().getChanelPartner());
        tv_title.setText(message);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        dialog.getWindow().setLayout(6 * width / 7, WindowManager.LayoutParams.WRAP_CONTENT);

    }
}
