/*
 * Lets a user record a display entry for a product and upload it, either by picking category,
 * sub-category and model from server-filled spinners or by scanning or entering a serial number
 * that the server resolves. When the view is built it starts independent loads for the three
 * yes/no spinners and the category spinner. Choosing a category loads its sub-categories, and
 * choosing a sub-category loads its models; each step writes the chosen id into a shared field.
 * The save button checks the inputs and then posts those fields, the captured photo and, in scan
 * mode, the serial number.
 */
package com.galdarix.hmisempower.winit.Activities.isd.display;

import android.Manifest;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Host-bound fragment whose fields carry the current selection between the spinner listeners,
 * onActivityResult and the save requests, so the fields must be set before the save button reads
 * them.
 */
public class StarModelFragment extends Fragment {
    private ImageView ivBtnCaptureImage, ivSelfie;

    Spinner spinnerProductCategory, spinnerProductSubCategory;
    Spinner spinnerProductModel, spinnerCrowner, spinnerPOP, spinnerStand;
    Button btnSave;
    TextView tv_scanner, tv_scanned_result, tv_product, tv_model, tv_subcat;
    LinearLayout lv_scanner;
    LinearLayout ll_details;

    /**
     * Id part of the selected entry in the matching yes/no spinner, taken from the text before the
     * first colon; it stays null until that spinner reports a selection.
     */
    String crownerId;
    String popId;
    String standId;
    /**
     * File name of the captured photo; while it is empty the save button refuses to upload.
     */
    String selfie_Image_Name;
    /**
     * Holds the string that Utils.getBase64EncodedString builds from the captured bitmap and is
     * sent as image_Location.
     */
    String selfie_Image_Location;
    /**
     * When non-null, these override the spinner choice for product, sub-category and model in the
     * listeners and pre-select matching entries after the lists load.
     */
    String serial_category_id, serial_classification_code, serial_model_id;

    /**
     * Spinner backing lists of "id: name" strings (sub-categories hold the bare code); each Get
     * method replaces its list with a new one before the request starts.
     */
    ArrayList alProductCategory = new ArrayList();
    ArrayList alProductSubCategory = new ArrayList();
    ArrayList alProductModel = new ArrayList();
    ArrayList alCrowner = new ArrayList();
    ArrayList alPOP = new ArrayList();
    ArrayList alStand = new ArrayList();

    /**
     * Ids of the current category, sub-category and model; the listeners and
     * GetProductDetailBySerial write them and the save methods send them.
     */
    String productId, classificationCode, modelId;
    EditText etQuantity;
    int count = 0;

    ArrayAdapter adapterProductCategory, adapterProductSubCategory, adapterProductModel, adapterCrowner, adapterPOP, adapterStand;
    TextView tv_qty;

    /**
     * Request code passed with the location permission request.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;
    String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * True when the user data grants serial-number entry; this switches the form between scan mode
     * and manual quantity mode.
     */
    Boolean isSaleScan = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_star_model2, container, false);

        // Asks for fine location only when it is not already granted; any exception during the
        // check is only printed, so the view is still built.
        try {
            // Check for permissions
            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission)
                    != PackageManager.PERMISSION_GRANTED) {

                // Request permissions if not granted
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{mPermission},
                        REQUEST_CODE_PERMISSION);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        ((Main2Activity) getActivity()).tv_title.setText(getTag());

        // The host activity must be Main2Activity, because its title view is set from this
        // fragment's tag; another host would make that cast fail.
        etQuantity = (EditText) view.findViewById(R.id.etQuantity);
        // Bounds "0" and "2" go to InputFilterMinMax, which filters what can be typed as the
        // display quantity.
        etQuantity.setFilters(new InputFilter[]{new InputFilterMinMax("0", "2")});
        tv_qty = (TextView) view.findViewById(R.id.tv_qty);
        tv_product = (TextView) view.findViewById(R.id.tv_product);

        //----------------------------- Spinner Initialization
        spinnerProductCategory = (Spinner) view.findViewById(R.id.spinnerProductCategory);
        spinnerProductSubCategory = (Spinner) view.findViewById(R.id.spinnerProductSubCategory);
        spinnerProductModel = (Spinner) view.findViewById(R.id.spinnerProductModel);
        spinnerCrowner = (Spinner) view.findViewById(R.id.spinnerCrowner);
        spinnerPOP = (Spinner) view.findViewById(R.id.spinnerPOP);
        spinnerStand = (Spinner) view.findViewById(R.id.spinnerStand);

        tv_scanner = (TextView) view.findViewById(R.id.tv_scanner);
        tv_scanned_result = (TextView) view.findViewById(R.id.tv_scanned_result);
        lv_scanner = (LinearLayout) view.findViewById(R.id.lv_scanner);
        ll_details = (LinearLayout) view.findViewById(R.id.ll_details);

        // Boolean.parseBoolean gives true only for the text "true" in any case, so a null or other
        // value leaves scan mode off.
        isSaleScan = Boolean.parseBoolean(UserPref.i().getUserData().getIsDisplaySrNoPermission());

        tv_model = (TextView) view.findViewById(R.id.tv_model);
        tv_subcat = (TextView) view.findViewById(R.id.tv_subcat);

        // In scan mode the scanner row shows and the quantity and detail views hide, because the
        // quantity then comes from the serial lookup; otherwise the reverse applies.
        lv_scanner.setVisibility(View.GONE);
        if (isSaleScan) {
            lv_scanner.setVisibility(View.VISIBLE);
            etQuantity.setVisibility(View.GONE);

            tv_qty.setVisibility(View.GONE);
            ll_details.setVisibility(View.GONE);
        } else {
            lv_scanner.setVisibility(View.GONE);
            etQuantity.setVisibility(View.VISIBLE);
            ll_details.setVisibility(View.VISIBLE);
            tv_qty.setVisibility(View.VISIBLE);
        }

        tv_scanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 routes the scanned text back to the case 1 branch of
                // onActivityResult.
                Intent intent = new Intent(getActivity(), LiveBarcodeScanningActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        ivBtnCaptureImage = (ImageView) view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = (ImageView) view.findViewById(R.id.ivSelfie);

        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1001 routes the camera result to the branch that stores the photo
                // name and encoded image.
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
            }
        });

        btnSave = (Button) view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The quantity is read when the button is clicked, so it includes any value set by
                // GetProductDetailBySerial.
                String quantity;
                quantity = etQuantity.getText().toString().trim();

                // A category text holding "CE" skips the serial checks even in scan mode and goes
                // through the plain quantity path below. For example, "7: CE" uses
                // SaveStarDetails, while "3: LED" needs a scanned serial.
                if (isSaleScan && !String.valueOf(spinnerProductCategory.getSelectedItem()).contains("CE")) {

                    if (TextUtils.isEmpty(tv_scanned_result.getText().toString()) && !String.valueOf(spinnerProductCategory.getSelectedItem()).contains("CE")) {
                        Toast.makeText(getContext(), "Please Scan a code ", Toast.LENGTH_LONG).show();
                        return;
                    } else if (tv_scanned_result.getText().toString().length() < 20) {
                        Toast.makeText(getContext(), "Serial Number length Can't less then 20", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.isEmpty(quantity)) {
                        Toast.makeText(getContext(), "PLEASE ENTER DISPLAY QUANTITY ", Toast.LENGTH_LONG).show();
                        return;
                    } else if (TextUtils.isEmpty(selfie_Image_Name)) {
                        Toast.makeText(getContext(), "Please Capture Image ", Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        // The network is checked only after every field check passes, so input
                        // errors show before any connectivity message.
                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {
                            SaveStarDetailsWithSerial("0", productId, modelId, quantity, crownerId, popId, standId, tv_scanned_result.getText().toString());
                        }
                    }
                } else if (TextUtils.isEmpty(quantity)) {
                    Toast.makeText(getContext(), "PLEASE ENTER DISPLAY QUANTITY ", Toast.LENGTH_LONG).show();
                    return;
                } else if (TextUtils.isEmpty(selfie_Image_Name)) {
                    Toast.makeText(getContext(), "Please Capture Image ", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        SaveStarDetails("0", productId, modelId, quantity, crownerId, popId, standId);
                    }

                }
            }
        });

        // Without a network none of the four lists is requested, so the spinners stay empty until
        // the fragment is built again.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // Each Get call returns its list at once and fills it later in the response callback,
            // so these lists are empty when assigned and the spinners are filled asynchronously.
            alCrowner = GetCrowner();
            alPOP = GetPOP();
            alStand = GetStand();
            alProductCategory = GetProduct();
        }

        spinnerCrowner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Takes the text before the first colon as the id; for "1: Yes" this gives "1".
                crownerId = spinnerCrowner.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinnerPOP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                popId = spinnerPOP.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinnerStand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                standId = spinnerStand.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinnerProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Picking a category updates the scan-mode layout and then loads the
                // sub-categories, which in turn trigger the model load; that chain drives the
                // whole cascade.
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    if (isSaleScan) {
                        // Index 1 is the name part after the colon, such as " CE" from "5: CE", so
                        // a name containing "CE" shows the quantity field instead of the scanner.
                        if (!spinnerProductCategory.getSelectedItem().toString().split(":")[1].contains("CE")) {
                            lv_scanner.setVisibility(View.VISIBLE);
                            ll_details.setVisibility(View.GONE);
                            etQuantity.setVisibility(View.GONE);
                            tv_qty.setVisibility(View.GONE);
                        } else {
                            lv_scanner.setVisibility(View.GONE);
                            ll_details.setVisibility(View.VISIBLE);
                            etQuantity.setVisibility(View.VISIBLE);
                            tv_qty.setVisibility(View.VISIBLE);
                            etQuantity.setEnabled(true);
                        }
                    }
                    // A non-null serial_category_id takes priority over the spinner so the
                    // sub-category load follows the serial's product rather than the visible
                    // choice.
                    if (serial_category_id == null) {
                        productId = spinnerProductCategory.getSelectedItem().toString().split(":")[0];
                    } else {
                        productId = serial_category_id;
                    }
                    // The returned list starts empty; its entries and the spinner adapter are set
                    // when the sub-category response arrives.
                    alProductSubCategory = GetProductSubCategory(productId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinnerProductSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // Sub-category entries are bare codes, so split(":")[0] normally returns the
                    // whole entry; productId comes from the category listener, which must have run
                    // first.
                    if (serial_classification_code == null) {
                        classificationCode = spinnerProductSubCategory.getSelectedItem().toString().split(":")[0];
                        alProductModel = GetProductModel(productId, classificationCode);
                    } else {
                        classificationCode = serial_classification_code;
                        // In the override branch the model load uses serial_category_id rather
                        // than productId, keeping both lookups tied to the serial's values.
                        alProductModel = GetProductModel(serial_category_id, classificationCode);

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinnerProductModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // modelId is the last id that save methods send; a non-null serial_model_id wins
                // over whatever model the spinner shows.
                if (serial_model_id == null) {
                    modelId = spinnerProductModel.getSelectedItem().toString().split(":")[0];
                } else {
                    modelId = serial_model_id;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        return view;
    }

    /**
     * Posts the form as a display entry without a serial; the id is passed as "0" by the caller
     * and the dealer and user ids come from UserPref.
     */
    private void SaveStarDetails(String id, String productId, String modelId, String quantity, String crownerId, String popId, String standId) {

        // Non-cancelable progress dialog; each callback below dismisses it so the screen unlocks
        // on success, parse error or network error.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // Initializes the networking library with the activity before building the request.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ProductStarModelSaveWithAPKVersion")

                .addBodyParameter("id", id)
                .addBodyParameter("dealerId", UserPref.i().getDealerId())
                .addBodyParameter("productId", productId)
                .addBodyParameter("modelId", modelId)
                .addBodyParameter("displayStock", quantity)
                .addBodyParameter("crownerId", crownerId)
                .addBodyParameter("popId", popId)
                .addBodyParameter("standId", standId)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("image_Name", selfie_Image_Name)
                .addBodyParameter("image_Location", selfie_Image_Location)
                .addBodyParameter("apkVersion", Utils.getAppVersion())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {

                    @Override
                    public void onResponse(JSONArray response) {
                        JSONObject jsonobject;
                        try {
                            // The server answers with an array whose first object carries
                            // "Status"; an empty array makes getJSONObject(0) throw, which leads
                            // to the catch branch.
                            jsonobject = response.getJSONObject(0);
                            Toast.makeText(getContext(), "" + jsonobject.getString("Status"), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        } catch (JSONException e) {
                            // Shows the parse error text to the user and still dismisses the
                            // progress dialog.
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Any transport or HTTP failure shows the shared server-error dialog.
                        DialogUtil.showServerError();
                        loading.dismiss();

                    }
                });
    }

    /**
     * Posts a display entry with a serial number; the quantity argument is not sent, since
     * displayStock is always "1" here.
     */
    private void SaveStarDetailsWithSerial(String id, String productId, String modelId, String quantity, String crownerId, String popId, String standId, String serialNo) {

        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        // Turns on request logging in the networking library before this upload.
        AndroidNetworking.enableLogging();
        // Same body as SaveStarDetails plus serialNo, sent to the serial variant of the save
        // method.
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ProductStarModelSaveWithSerialNoWithAPKVersion")
                .addBodyParameter("id", id)
                .addBodyParameter("dealerId", UserPref.i().getDealerId())
                .addBodyParameter("productId", productId)
                .addBodyParameter("modelId", modelId)
                .addBodyParameter("displayStock", "1")
                .addBodyParameter("crownerId", crownerId)
                .addBodyParameter("popId", popId)
                .addBodyParameter("standId", standId)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("image_Name", selfie_Image_Name)
                .addBodyParameter("image_Location", selfie_Image_Location)
                .addBodyParameter("serialNo", serialNo)
                .addBodyParameter("apkVersion", Utils.getAppVersion())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        JSONObject jsonobject;
                        try {
                            jsonobject = response.getJSONObject(0);
                            Toast.makeText(getContext(), "" + jsonobject.getString("Status"), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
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
     * Handles the results of the scanner (code 1) and the camera (code 1001); any exception,
     * including a null intent on success, becomes an "Error:" toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            switch (requestCode) {

                case 1:
                    if (resultCode == Activity.RESULT_OK) {

                        // The scanned text is accepted only when Utils.isSerialNoPatternMatched
                        // passes; otherwise a short alphanumeric-rule toast shows and the field
                        // keeps its old text.
                        if (Utils.isSerialNoPatternMatched(data.getStringExtra("data"))) {

                            if (Utils.isNetworkConnected()) {

                                // The scanned serial is shown before the lookup so
                                // ShowResultDialoge can include it in its message.
                                tv_scanned_result.setText(data.getStringExtra("data"));

                                GetProductDetailBySerial(data.getStringExtra("data"));

                            } else {
                                DialogUtil.showNetworkError();
                            }

                        } else {

                            DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));
                        }
                    }
                    break;

                case 1001:

                    if (resultCode == Activity.RESULT_OK) {

                        // The camera activity returns the image URI as a string extra named "URI",
                        // which is parsed back before the bitmap is loaded.
                        Uri imageUri = Uri.parse(data.getExtras().get("URI").toString());
                        Bitmap bitmap = Utils.getBitmap(getContext(), imageUri);

                        // Photo fields are set only when the bitmap loads, so a failed decode
                        // keeps the save button blocked on "Please Capture Image".
                        if (bitmap != null) {

                            ivSelfie.setVisibility(View.VISIBLE);
                            ivSelfie.setImageBitmap(bitmap);
                            // Keeps the last path segment as the name; for a path
                            // "/pics/IMG_1.jpg" this gives "IMG_1.jpg".
                            selfie_Image_Name = imageUri.getPath().substring(imageUri.getPath().lastIndexOf("/") + 1);
                            selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                        }

                    }
                    break;

            }
        } catch (Exception ex) {

            // Covers the whole switch, so an error in either branch stops that branch and is
            // reported without crashing the fragment.
            DialogUtil.showToastLongLength("Error: " + ex.getMessage());
        }

    }

    /**
     * Requests the product list for the "star" category and fills the category spinner when the
     * reply arrives; the returned list is empty at return time.
     */
    public ArrayList<GetSetProduct> GetProduct() {
        alProductCategory = new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProducts")
                .addBodyParameter("category", "star")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Each element becomes "Product_Id: Product_Name", the form the listeners
                        // split on ":" to recover the id.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonobject;
                            try {
                                jsonobject = response.getJSONObject(i);
                                // An element missing either key is skipped with a toast while the
                                // loop goes on with the rest.
                                alProductCategory.add(jsonobject.getString("Product_Id") + ": " + jsonobject.getString("Product_Name"));
                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        loading.dismiss();
                        // Setting the adapter makes the spinner select its first entry, which
                        // fires the category listener and starts the sub-category load.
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

    /**
     * Loads the classification codes for a product in the "star" module and fills the sub-category
     * spinner, then selects the serial's code if one is set.
     */
    public ArrayList<GetSetProductSubCategory> GetProductSubCategory(String productId) {
        alProductSubCategory = new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductClassificationCode")
                .addBodyParameter("productId", productId)
                .addBodyParameter("module", "star")
                .setTag("SubCategory")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonobject;
                            try {
                                jsonobject = response.getJSONObject(i);
                                // Stores only the code, with no id prefix, so the spinner shows
                                // the code as is.
                                alProductSubCategory.add(jsonobject.getString("Classification_Code"));
                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        loading.dismiss();
                        adapterProductSubCategory = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alProductSubCategory);
                        adapterProductSubCategory.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductSubCategory.setAdapter(adapterProductSubCategory);

                        // Selects the first entry equal to serial_classification_code, ignoring
                        // case; with no match the default first entry stays selected.
                        if (serial_classification_code != null) {
                            for (int i = 0; i < alProductSubCategory.size(); i++) {
                                if (serial_classification_code.equalsIgnoreCase(alProductSubCategory.get(i).toString())) {
                                    spinnerProductSubCategory.setSelection(i);
                                    break;
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

        return alProductSubCategory;
    }

    /**
     * Loads the models for a product and classification code and fills the model spinner; the list
     * is returned before the reply fills it.
     */
    public ArrayList<GetSetProductModel> GetProductModel(String productId, String classification_Code) {
        alProductModel = new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadDisplayStarProductModel")
                .addBodyParameter("productId", productId)
                .addBodyParameter("classification_Code", classification_Code)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonobject;
                            try {
                                jsonobject = response.getJSONObject(i);
                                // Entries have the form "PM_Id: Model_No", for example "42: ABC";
                                // the model listener takes "42" as modelId.
                                alProductModel.add(jsonobject.getString("PM_Id") + ": " + jsonobject.getString("Model_No"));
                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        loading.dismiss();
                        adapterProductModel = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alProductModel);
                        adapterProductModel.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductModel.setAdapter(adapterProductModel);

                        // Compares the id part of each entry with serial_model_id; the loop does
                        // not stop at a match, so the last matching entry is the one selected.
                        if (serial_model_id != null) {

                            for (int i = 0; i < alProductModel.size(); i++) {
                                if (alProductModel.get(i).toString().split(":")[0].equalsIgnoreCase(serial_model_id)) {
                                    spinnerProductModel.setSelection(i);
                                }
                            }
                        }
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
     * Loads the yes/no options into the crowner spinner; the same service call also feeds GetPOP
     * and GetStand.
     */
    public ArrayList<GetSetItems> GetCrowner() {
        alCrowner = new ArrayList();

        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        // A GET request with no parameters, so all three yes/no spinners receive the same option
        // set.
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")
                .setTag("Crowner")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {

                    @Override
                    public void onResponse(JSONArray response) {
                        // The progress dialog is closed before parsing, so it does not stay open
                        // if parsing fails.
                        loading.dismiss();
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonobject = response.getJSONObject(i);
                                alCrowner.add(jsonobject.getString("Id") + ": " + jsonobject.getString("Name"));
                                loading.dismiss();
                            }
                            adapterCrowner = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alCrowner);
                            adapterCrowner.setDropDownViewResource(R.layout.spinner_item);
                            spinnerCrowner.setAdapter(adapterCrowner);
                        } catch (Exception e) {
                            // A bad element stops the whole loop, so the adapter is not set and
                            // the spinner stays empty after the error dialog.
                            DialogUtil.showServerError();
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        return alCrowner;
    }

    /**
     * Fills the POP spinner from the yes/no service with the same "Id: Name" entries.
     */
    public ArrayList<GetSetItems> GetPOP() {
        alPOP = new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")
                .setTag("POP")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // As in GetCrowner, one bad element skips the adapter; here the catch also
                        // closes the progress dialog.
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonobject = response.getJSONObject(i);
                                alPOP.add(jsonobject.getString("Id") + ": " + jsonobject.getString("Name"));
                                loading.dismiss();
                            }
                            loading.dismiss();
                            adapterPOP = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alPOP);
                            adapterPOP.setDropDownViewResource(R.layout.spinner_item);
                            spinnerPOP.setAdapter(adapterPOP);
                        } catch (Exception e) {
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
        return alPOP;
    }

    /**
     * Fills the stand spinner from the yes/no service.
     */
    public ArrayList<GetSetItems> GetStand() {
        alStand = new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")
                .setTag("Stand")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Unlike GetCrowner and GetPOP, parsing errors are caught per element, so
                        // bad entries are skipped and the adapter is still set with the rest.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonobject;
                            try {
                                jsonobject = response.getJSONObject(i);
                                alStand.add(jsonobject.getString("Id") + ": " + jsonobject.getString("Name"));
                                loading.dismiss();

                            } catch (JSONException e) {
                                // Each failed element shows its own server-error dialog, so
                                // several bad entries show several dialogs.
                                DialogUtil.showServerError();
                                loading.dismiss();
                            }
                        }
                        loading.dismiss();
                        adapterStand = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alStand);
                        adapterStand.setDropDownViewResource(R.layout.spinner_item);
                        spinnerStand.setAdapter(adapterStand);
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

        return alStand;
    }

    public StarModelFragment() {
        // Required empty public constructor
    }

    /**
     * Adds nothing to the base behaviour; the lists load only once, in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Offers "Scan Code", "Manual" and "Cancel" in a dialog with a custom primary-colored title;
     * only "Manual" and "Cancel" have an action.
     */
    private void chooser() {
        final CharSequence[] items = {"Scan Code", "Manual", "Cancel"};
        TextView title = new TextView(getActivity());
        title.setText("Serial Number !");
        title.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        title.setPadding(10, 15, 15, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(22);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(title);
        // Compares the chosen label, not its index, to pick the action, so relabelling an item
        // changes which branch runs.
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // "Scan Code" has no action here
                if (!items[item].equals("Scan Code")) {
                    if (items[item].equals("Manual")) {

                        ShowDialgoge();

                    } else if (items[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            }
        });

        builder.show();
    }

    /**
     * Opens a dialog for typing a serial number and, on OK, validates it and starts the same
     * lookup a scan would.
     */
    private void ShowDialgoge() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_manual_code);

        dialog.show();

        final TextView okButton = (TextView) dialog.findViewById(R.id.tv_ok);

        final TextView et_serial_number = (TextView) dialog.findViewById(R.id.et_serial_number);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: length of at least 20, then the pattern, then the network;
                // the dialog stays open until all of them pass.
                if (et_serial_number.getText().toString().length() < 20) {
                    DialogUtil.showToastShortLength("Serial number should be 20 characters");
                } else if (!Utils.isSerialNoPatternMatched(et_serial_number.getText().toString())) {
                    DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));
                } else if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // The typed serial is copied to the scanned-result field, which the save
                    // button and result dialog read later.
                    tv_scanned_result.setText(et_serial_number.getText().toString());
                    GetProductDetailBySerial(tv_scanned_result.getText().toString());
                    dialog.dismiss();
                }

            }
        });

        /// set width according to device
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int deviceWidth = displayMetrics.widthPixels;
        int deviceHeight = displayMetrics.heightPixels;
        // Width is six sevenths of the screen width in pixels using integer division; 1080 px
        // gives 925 px.
        dialog.getWindow().setLayout((deviceWidth * 6) / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sends the serial and user id to the validation service and, depending on the reply, shows a
     * message or fills product, model and quantity for saving.
     */
    public void GetProductDetailBySerial(String serial_no) {

        // Non-cancelable, so the user cannot edit the form while the lookup is in progress.
        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();

        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ValidateDisplaySerialNo")
                .addBodyParameter("userId", UserPref.i().getUserId())
                .addBodyParameter("serialNo", serial_no)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // Dismissed first so every later branch, including the catch, leaves the
                        // dialog closed.
                        pdialog.dismiss();
                        try {
                            JSONObject jsonobject = response.getJSONObject(0);
                            // Status "1" shows the server's Message in the result dialog and
                            // leaves the form unchanged.
                            if (jsonobject.optString("Status").equalsIgnoreCase("1")) {
                                ShowResultDialoge(jsonobject.optString("Message"));
                            } else if (jsonobject.optString("Status").equalsIgnoreCase("0")) {

                                // Only DisplayType "1" counts as a display serial; any other value
                                // shows a toast and changes nothing.
                                if (jsonobject.optString("DisplayType").equalsIgnoreCase("1")) {

                                    // A "CE" product keeps the spinners active so the user picks
                                    // category and model, and the quantity is typed by hand.
                                    if (jsonobject.optString("PRODUCT").equalsIgnoreCase("CE")) {
                                        ll_details.setVisibility(View.VISIBLE);
                                        spinnerProductModel.setEnabled(true);
                                        spinnerProductCategory.setEnabled(true);
                                        spinnerProductSubCategory.setEnabled(true);
                                        spinnerProductCategory.setVisibility(View.VISIBLE);
                                        spinnerProductSubCategory.setVisibility(View.VISIBLE);
                                        spinnerProductModel.setVisibility(View.VISIBLE);
                                        tv_product.setVisibility(View.GONE);
                                        tv_subcat.setVisibility(View.GONE);
                                        tv_model.setVisibility(View.GONE);
                                        // Reads ids from the current spinner choices, leaving them
                                        // null when a spinner is empty.
                                        productId = spinnerProductCategory.getSelectedItem() == null ? null : spinnerProductCategory.getSelectedItem().toString().split(":")[0];
                                        modelId = spinnerProductModel.getSelectedItem() == null ? null : spinnerProductModel.getSelectedItem().toString().split(":")[0];
                                        lv_scanner.setVisibility(View.GONE);
                                        etQuantity.setText("");
                                        etQuantity.setEnabled(true);
                                    } else {
                                        ll_details.setVisibility(View.VISIBLE);
                                        // Other products lock and hide the spinners and show the
                                        // server's product, code and model as text instead.
                                        spinnerProductModel.setEnabled(false);
                                        spinnerProductCategory.setEnabled(false);

                                        spinnerProductSubCategory.setVisibility(View.GONE);
                                        spinnerProductModel.setVisibility(View.GONE);
                                        tv_subcat.setVisibility(View.VISIBLE);
                                        tv_model.setVisibility(View.VISIBLE);
                                        spinnerProductCategory.setVisibility(View.GONE);
                                        tv_product.setVisibility(View.VISIBLE);

                                        tv_product.setText(jsonobject.optString("PRODUCT"));
                                        tv_subcat.setText(jsonobject.optString("ClassificationCode"));
                                        tv_model.setText(jsonobject.optString("CUSTOMER_MODEL"));
                                        // The ids sent on save come from the reply, not from the
                                        // spinners, so later spinner events can still overwrite
                                        // them.
                                        productId = jsonobject.optString("ProductId");
                                        modelId = jsonobject.optString("ModelId");
                                        // The quantity is fixed at one item and the field is
                                        // disabled, which meets the save button's quantity check.
                                        etQuantity.setText("1");
                                        etQuantity.setEnabled(false);

                                    }

                                } else {

                                    // Leaves the serial shown in the result field even though it
                                    // is rejected here.
                                    DialogUtil.showToastShortLength("This Serial Number not Belong to Star Model");
                                }
                            } else {
                                // Any status other than "0" or "1" is shown as the dialog title
                                // itself.
                                ShowResultDialoge(jsonobject.optString("Status"));
                            }
                        } catch (JSONException e) {
                            // A reply with no first object only prints the error, so the user sees
                            // no message.
                            e.printStackTrace();
                            pdialog.dismiss();
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });

    }

    /**
     * Shows a dialog with the given message as title and, in the body, the current serial, the
     * dealer id and SAP code joined by a colon, and the channel partner.
     */
    private void ShowResultDialoge(String message) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_single_text);

        dialog.show();

        final TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        final TextView tv_message = (TextView) dialog.findViewById(R.id.tv_message);
        // Reads the scanned-result field at display time, so it must be set before this dialog
        // opens.
        tv_message.setText(tv_scanned_result.getText().toString() + " \n \n" + UserPref.i().getDealerId() + ":" + UserPref.i().getSAPCode() + "\n \n" + UserPref.i().getChanelPartner());
        tv_title.setText(message);

        final TextView okButton = (TextView) dialog.findViewById(R.id.tv_ok);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        /// set width according to device
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int deviceWidth = displayMetrics.widthPixels;
        int deviceHeight = displayMetrics.heightPixels;
        // Uses the same six-sevenths width rule as the manual-entry dialog, with height wrapping
        // the content.
        dialog.getWindow().setLayout((deviceWidth * 6) / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


}
