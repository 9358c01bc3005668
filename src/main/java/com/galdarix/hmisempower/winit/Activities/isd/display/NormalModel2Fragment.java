/*
 * Records a dealer's display of a product model: the user picks a product category, a
 * classification code, a model and three further list options, takes a photo, and the form is
 * posted to a web service. The spinners cascade: products load when the view is created, picking a
 * category loads its classification codes, and picking a code loads its models. Each pick is
 * stored as the id text before the first colon of an "id: name" row. When the profile's serial
 * flag is on and the category name lacks "CE", the form switches to serial scanning. The server
 * then validates the scanned serial, may fill in product and model itself and fix the quantity at
 * 1, and the save goes to the serial method. The photo comes back from a camera activity and is
 * kept as a file name plus Base64 text, which both save paths send.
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
 * A simple {@link Fragment} subclass.
 */
public class NormalModel2Fragment extends Fragment {
    /**
     * Base address that every request appends its web method name to, for example base +
     * "LoadProducts". Each call either posts form fields or issues a GET, and reads a JSON array
     * back.
     */
    private static final String WEB_SERVICE_LINK = "https://portal.example/Empower/WebMethods/AppWebService.asmx/";

    EditText etQuantity;
    TextView tv_model,tv_product, tv_subcat;
    Spinner spinnerProductCategory, spinnerProductSubCategory, spinnerProductModel, spinnerCrowner, spinnerPOP, spinnerStand;
    Button btnSave;
    /**
     * Raw lists behind the six spinners. Most rows are "id: name" strings; the classification list
     * holds bare codes. Each loader replaces its list with a fresh one before its request goes
     * out, so the adapter built in the callback holds only the latest response.
     */
    ArrayList alProductCategory = new ArrayList(), alProductSubCategory = new ArrayList(), alProductModel = new ArrayList(), alCrowner = new ArrayList(), alPOP = new ArrayList(), alStand = new ArrayList();
    /**
     * Ids parsed from the current spinner picks. They stay null until a selection or a serial
     * lookup sets them, and both save calls send them as they stand.
     */
    String productId,classificationCode, modelId, crownerId, popId, standId;
    ArrayAdapter adapterProductCategory, adapterProductSubCategory, adapterProductModel, adapterCrowner, adapterPOP, adapterStand;

    private ImageView ivSelfie, ivBtnCaptureImage;
    /**
     * Set only when a camera result decodes to a bitmap: the image's file name and its Base64
     * text. Save is refused while the name is empty, and both fields go out in every save request.
     */
    String selfie_Image_Name, selfie_Image_Location;
    TextView tv_qty, tv_scanner, tv_scanned_result;
    LinearLayout lv_scanner, ll_details;

    /**
     * When non-null, these override the spinner picks. The category, classification and model
     * listeners use them in place of the selected rows, and the classification and model loaders
     * preselect the matching row.
     */
    String serial_category_id, serial_classification_code, serial_model_id;


    /**
     * Request code for the location permission prompt raised in onCreateView. Because
     * ActivityCompat is handed the activity, the answer goes to the host activity's callback, not
     * to this fragment.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;
    String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * Switches the form between quantity entry and serial scanning. It is read from the user's
     * profile each time the view is created, and checked again on each category pick and each
     * save.
     */
    Boolean isSaleScan = false;


    /**
     * Fragments need a public constructor with no arguments so the system can recreate them after
     * a configuration change.
     */
    public NormalModel2Fragment() {
        // Required empty public constructor
    }

    /**
     * Binds the views, picks the entry mode, wires the listeners and starts the four list loads.
     * The host must be a Main2Activity, because its title view is reached through a cast and set
     * to this fragment's tag.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_normal_mode2l, container, false);

        // The permission check runs on every view creation. Any failure in it is printed and
        // ignored, so the form still builds.
        try {

            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{ mPermission }, REQUEST_CODE_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((Main2Activity) getActivity()).tv_title.setText(getTag());

        etQuantity = (EditText) v.findViewById(R.id.etQuantity);
        tv_product = (TextView)v.findViewById(R.id.tv_product);
        ll_details= v.findViewById(R.id.ll_details);

        // Quantity entry passes through InputFilterMinMax, with its bounds given as the strings
        // "0" and "2".
        etQuantity.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "2")});

        spinnerProductCategory = (Spinner) v.findViewById(R.id.spinnerProductCategory);
        spinnerProductSubCategory = (Spinner) v.findViewById(R.id.spinnerProductSubCategory);
        spinnerProductModel = (Spinner) v.findViewById(R.id.spinnerProductModel);
        spinnerCrowner = (Spinner) v.findViewById(R.id.spinnerCrowner);
        spinnerPOP = (Spinner) v.findViewById(R.id.spinnerPOP);
        spinnerStand = (Spinner) v.findViewById(R.id.spinnerStand);

        tv_qty = (TextView) v.findViewById(R.id.tv_qty);
        tv_model = (TextView) v.findViewById(R.id.tv_model);
        tv_subcat = (TextView) v.findViewById(R.id.tv_subcat);


        ivBtnCaptureImage = v.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = v.findViewById(R.id.ivSelfie);
        // Opens CameraActivity. Its result returns through onActivityResult under
        // CAMERA_REQUEST_CODE, which fills the preview and the two selfie fields.
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), CAMERA_REQUEST_CODE);
            }
        });


        tv_scanner = (TextView) v.findViewById(R.id.tv_scanner);
        tv_scanned_result = (TextView) v.findViewById(R.id.tv_scanned_result);
        lv_scanner = (LinearLayout) v.findViewById(R.id.lv_scanner);

        // Boolean.parseBoolean is true only for the text "true" in any letter case; null or any
        // other value gives false and keeps the plain quantity form. In scan mode the quantity box
        // and details block start hidden and the scanner row shows.
        isSaleScan = Boolean.parseBoolean(UserPref.getUserPref().getUserData().getIsDisplaySrNoPermission());
        if(isSaleScan) {
            lv_scanner.setVisibility(View.VISIBLE);
            etQuantity.setVisibility(View.GONE);
            ll_details.setVisibility(View.GONE);
            tv_qty.setVisibility(View.GONE);
        }
        else {
            lv_scanner.setVisibility(View.GONE);
            ll_details.setVisibility(View.VISIBLE);
            etQuantity.setVisibility(View.VISIBLE);
            etQuantity.setVisibility(View.VISIBLE);
            tv_qty.setVisibility(View.VISIBLE);
        }

        // Starts the live barcode scanner. Its code arrives in onActivityResult under BARCODE.
        tv_scanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), LiveBarcodeScanningActivity.class), BARCODE);
            }
        });

        btnSave = (Button) v.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strDisplayQty = etQuantity.getText().toString().trim();

                // The serial path applies only when scan mode is on and the selected category text
                // contains no "CE" anywhere. Its checks run in order and stop at the first
                // failure: scanned text present, at least 20 characters, quantity present, photo
                // taken. The category spinner must already hold a selection, since getSelectedItem
                // is dereferenced here.
                if (isSaleScan && !spinnerProductCategory.getSelectedItem().toString().contains("CE")) {
                    if (TextUtils.isEmpty(tv_scanned_result.getText()
                            .toString()) && !spinnerProductCategory.getSelectedItem().toString().contains("CE") ) {
                        Toast.makeText(getContext(), "Please Scan a code ", Toast.LENGTH_LONG).show();
                    } else if (tv_scanned_result.getText().toString().length() < 20) {
                        Toast.makeText(getContext(), "Serial Number length Can't less then 20", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.isEmpty(strDisplayQty)) {
                        Toast.makeText(getContext(), "PLEASE ENTER DISPLAY QUANTITY ", Toast.LENGTH_LONG).show();
                    }
                    else if(TextUtils.isEmpty(selfie_Image_Name)){
                        Toast.makeText(getContext(),"Please Capture Image ",Toast.LENGTH_LONG).show();
                    }
                    else {

                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {
                            // Sends id "0" together with the current field ids and the scanned
                            // text. The quantity read above is passed in, but the serial request
                            // fills displayStock on its own; see SaveNormalDetailsWithSerial.
                            SaveNormalDetailsWithSerial("0", productId, modelId, strDisplayQty, crownerId, popId, standId, tv_scanned_result.getText().toString());
                        }
                    }

                } else {
                     // Quantity path: only the quantity text and the photo name are required. The
                     // ids may still be null if a list has not loaded yet.
                     if (TextUtils.isEmpty(strDisplayQty)
                            || TextUtils.isEmpty(strDisplayQty)) {
                        Toast.makeText(getContext(), "PLEASE ENTER DISPLAY QUANTITY ", Toast.LENGTH_LONG).show();
                    }
                    else if(TextUtils.isEmpty(selfie_Image_Name)){
                        Toast.makeText(getContext(),"Please Capture Image  ",Toast.LENGTH_LONG).show();
                    }
                    else {
                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {
                            SaveNormalDetails("0", productId, modelId, strDisplayQty, crownerId, popId, standId);
                        }

                    }
                }
            }
        });

        // The four loads start together, each with its own modal progress dialog, and finish in
        // any order. Setting a spinner's adapter in its callback makes the spinner select row 0
        // and fire its listener. That is what fills crownerId, popId and standId, and what starts
        // the category cascade.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            GetCrowner();
            GetStand();
            GetProduct();
            GetPOP();
        }

        // Each of these three listeners keeps only the text before the first colon, so a row "5:
        // Name" sets the id to "5". A row with no colon yields the whole text.
        spinnerCrowner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                String selectedItem = spinnerCrowner.getSelectedItem().toString();
                crownerId = selectedItem.split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinnerPOP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                String selectedItem = spinnerPOP.getSelectedItem().toString();
                popId = selectedItem.split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinnerStand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                String selectedItem = spinnerStand.getSelectedItem().toString();
                standId = selectedItem.split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Category picks drive the cascade, and the network check comes first, so an offline pick
        // changes neither the layout nor any id. In scan mode the name part after the first colon
        // decides the layout: without "CE" the scanner shows and quantity hides; with "CE" the
        // quantity box is shown and enabled. A row with no colon makes split(":")[1] throw.
        spinnerProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    if(isSaleScan) {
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
                    String selectedItem = spinnerProductCategory.getSelectedItem().toString();
                    productId = selectedItem.split(":")[0];
                    // With no serial override, the picked id is used. Otherwise the override both
                    // chooses the classification list and replaces productId, so a later save
                    // sends the override rather than the visible pick.
                    if(serial_category_id == null) {
                        // The returned list is the same object the callback fills later, so it is
                        // still empty at this point.
                        alProductSubCategory = GetProductSubCategory(productId);
                    }
                    else {
                        alProductSubCategory = GetProductSubCategory(serial_category_id);
                        productId = serial_category_id;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinnerProductSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // Classification rows are bare codes, so split(":")[0] normally returns the
                    // whole row. The serial override, when set, wins over the pick.
                    if(serial_classification_code == null) {
                        String selectedItem = spinnerProductSubCategory.getSelectedItem().toString();
                        classificationCode = selectedItem.split(":")[0];
                    } else {
                        classificationCode = serial_classification_code;
                    }


                    // Models load only once both a product id and a code exist. Each new
                    // classification pick reloads the model list, and the new adapter's first row
                    // then resets modelId.
                    if (productId != null && classificationCode!=null)
                        alProductModel = GetProductModel(productId, classificationCode);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinnerProductModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The serial override, when set, wins over whichever model row is shown.
                if(serial_model_id == null) {
                    String selectedItem = spinnerProductModel.getSelectedItem().toString();
                    modelId = selectedItem.split(":")[0];
                } else {
                    modelId = serial_model_id;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        return v;
    }

    /**
     * Posts one serial-numbered display record and reports the outcome as a toast. A dialog the
     * user cannot cancel blocks the screen until a response, a parse failure or a network error
     * dismisses it. The displayStock argument is not used: the form field carries the literal "1",
     * so each serial counts as one unit.
     */
    private void SaveNormalDetailsWithSerial(final String id, final String productId, final String modelId, final String displayStock, final String crownerId, final String popId, final String standId, final String serialNo) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // The networking library is initialised again before each save.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post(WEB_SERVICE_LINK + "ProductNormalModelSaveWithSerialNoWithAPKVersion")
                .addBodyParameter("id", id)
                .addBodyParameter("dealerId", UserPref.getUserPref().getDealerId())
                .addBodyParameter("productId", productId)
                .addBodyParameter("modelId", modelId)
                .addBodyParameter("displayStock", "1")
                .addBodyParameter("crownerId", crownerId)
                .addBodyParameter("popId", popId)
                .addBodyParameter("standId", standId)
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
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
                        try {
                            // Only the first element of the reply is read and its "Status" text
                            // shown. An empty array or a missing key lands in the catch, which
                            // shows the exception message instead.
                            JSONObject jsonObject = response.getJSONObject(0);
                            Toast.makeText(getContext(), "" + jsonObject.getString("Status"), Toast.LENGTH_LONG).show();
                            loading.dismiss();

                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Any transport or server failure shows the shared server error dialog;
                        // nothing is retried.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Same flow as the serial save but without a serial number. The typed quantity goes out as
     * displayStock, and request logging is switched on in the library.
     */
    private void SaveNormalDetails(final String id, final String productId, final String modelId, final String displayStock, final String crownerId, final String popId, final String standId) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.enableLogging();
        AndroidNetworking.post(WEB_SERVICE_LINK + "ProductNormalModelSaveWithAPKVersion")
                .addBodyParameter("id", id)
                .addBodyParameter("dealerId", UserPref.getUserPref().getDealerId())
                .addBodyParameter("productId", productId)
                .addBodyParameter("modelId", modelId)
                .addBodyParameter("displayStock", displayStock)
                .addBodyParameter("crownerId", crownerId)
                .addBodyParameter("apkVersion", Utils.getAppVersion())
                .addBodyParameter("popId", popId)
                .addBodyParameter("standId", standId)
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
                            // The reply is read the same way as in the serial save: first element,
                            // "Status" text, with the exception message shown on a parse failure.
                            JSONObject jsonObject = response.getJSONObject(0);
                            Toast.makeText(getContext(), "" + jsonObject.getString("Status"), Toast.LENGTH_LONG).show();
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
     * The camera and scanner results are told apart only by these two codes in onActivityResult,
     * so they must stay different.
     */
    private static final int CAMERA_REQUEST_CODE = 1001;
    private static final int BARCODE = 1;
    /**
     * Handles both child-activity results. Anything thrown while handling them, such as from a
     * null intent or a missing extra, is caught and shown as a toast, so the screen stays open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Camera result: the image URI comes back as the extra "URI". For a path ending
            // "/pics/IMG_1.jpg" the stored name becomes "IMG_1.jpg", and the bitmap itself is kept
            // as Base64 text for upload. If no bitmap decodes, the earlier photo and fields stay
            // as they were.
            if(requestCode == CAMERA_REQUEST_CODE) {
                if(resultCode == Activity.RESULT_OK) {
                    Uri uri = Uri.parse(data.getExtras().get("URI").toString());
                    final Bitmap bitmap = Utils.getBitmap(getContext(), uri);
                    if(bitmap != null) {
                        ivSelfie.setVisibility(View.VISIBLE);
                        ivSelfie.setImageBitmap(bitmap);
                        String file = uri.getPath();
                        selfie_Image_Name = file.substring(file.lastIndexOf("/") + 1);
                        selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                    }
                }
            } else if (requestCode == BARCODE) {
                if (resultCode == Activity.RESULT_OK) {
                    if (!Utils.isSerialNoPatternMatched(data.getStringExtra("data"))) {
                        DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));
                    } else if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        tv_scanned_result.setText(data.getStringExtra("data"));
                        GetProductDetailBySerial(data.getStringExtra("data"));
                    }
                }
            }
        } catch (Exception e) {
            DialogUtil.showToastLongLength("Error: " + e.getMessage());
        }
    }


    /**
     * Loads the product categories for the "normal" category and fills the first spinner with
     * "Product_Id: Product_Name" rows. The list is still empty when the method returns and is
     * filled later by the callback, so callers must not read it straight away.
     */
    public ArrayList<GetSetProduct> GetProduct() {
        alProductCategory = new ArrayList<GetSetProduct>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post(WEB_SERVICE_LINK + "LoadProducts")
                .addBodyParameter("category", "normal")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // A row with a missing field is skipped with a toast, and the remaining
                        // rows still load.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alProductCategory.add(jsonObject.getString("Product_Id") + ": " + jsonObject.getString("Product_Name"));
                                loading.dismiss();
                            } catch (Exception e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        // Setting the adapter fires the category listener for row 0, which starts
                        // the classification load.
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
     * Loads the classification codes for one product id under the "normal" module; rows hold only
     * the code, with no id prefix. When serial_classification_code is set, the first row that
     * matches it, ignoring case, is selected after the adapter is set. With no match, the first
     * row stays selected.
     */
    public ArrayList<GetSetProductSubCategory> GetProductSubCategory(String productId) {
        alProductSubCategory = new ArrayList<GetSetProductSubCategory>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post(WEB_SERVICE_LINK + "LoadProductClassificationCode")
                .addBodyParameter("productId", productId)
                .addBodyParameter("module", "normal")
                .setTag("SubCategory")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The dialog is dismissed before parsing, so a parse error cannot leave it
                        // on screen.
                        loading.dismiss();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alProductSubCategory.add(jsonObject.getString("Classification_Code"));
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }

                        adapterProductSubCategory = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alProductSubCategory);
                        adapterProductSubCategory.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductSubCategory.setAdapter(adapterProductSubCategory);
                        if(serial_classification_code != null){
                            for (int index = 0; index < alProductSubCategory.size(); index++) {
                                if (serial_classification_code.equalsIgnoreCase(alProductSubCategory.get(index).toString())) {
                                    spinnerProductSubCategory.setSelection(index);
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
     * Loads the models for a product id and classification code, building "PM_Id: Model_No" rows.
     * A serial_model_id override is compared with the id part only: an override of "31" selects
     * the row "31: X".
     */
    public ArrayList<GetSetProductModel> GetProductModel(String productId,String classification_Code) {
        alProductModel = new ArrayList<GetSetProductModel>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post(WEB_SERVICE_LINK + "LoadDisplayNormalProductModel")
                .addBodyParameter("productId", productId)
                .addBodyParameter("classification_Code", classification_Code)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alProductModel.add(jsonObject.getString("PM_Id") + ": " + jsonObject.getString("Model_No"));
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }

                        adapterProductModel = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alProductModel);
                        adapterProductModel.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductModel.setAdapter(adapterProductModel);
                        if(serial_model_id != null){
                            for (int index = 0; index < alProductModel.size(); index++) {
                                if (serial_model_id.equalsIgnoreCase(alProductModel.get(index).toString().split(":")[0])) {
                                    spinnerProductModel.setSelection(index);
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
        return alProductModel;
    }

    /**
     * Issues a GET on LoadYesNo with no parameters and builds "Id: Name" rows for the crowner
     * spinner, whose first row then sets crownerId. GetPOP and GetStand do the same through
     * separate requests to the same method.
     */
    public ArrayList<GetSetItems> GetCrowner() {
        alCrowner = new ArrayList<GetSetItems>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get(WEB_SERVICE_LINK + "LoadYesNo")
                .setTag("Crowner")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            loading.dismiss();
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alCrowner.add(jsonObject.getString("Id") + ": " + jsonObject.getString("Name"));
                            }
                            adapterCrowner = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alCrowner);
                            adapterCrowner.setDropDownViewResource(R.layout.spinner_item);
                            spinnerCrowner.setAdapter(adapterCrowner);
                        } catch (Exception e) {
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
     * Same loader as GetCrowner, feeding the POP spinner and popId. Its progress dialog is
     * dismissed inside the row loop.
     */
    public ArrayList<GetSetItems> GetPOP() {
        alPOP = new ArrayList<GetSetItems>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get(WEB_SERVICE_LINK + "LoadYesNo")
                .setTag("POP")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alPOP.add(jsonObject.getString("Id") + ": " + jsonObject.getString("Name"));
                                loading.dismiss();
                            }
                            adapterPOP = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alPOP);
                            adapterPOP.setDropDownViewResource(R.layout.spinner_item);
                            spinnerPOP.setAdapter(adapterPOP);
                        } catch (Exception e) {
                            DialogUtil.showServerError();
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
     * Same loader as GetCrowner, feeding the stand spinner and standId.
     */
    public ArrayList<GetSetItems> GetStand() {
        alStand = new ArrayList<GetSetItems>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get(WEB_SERVICE_LINK + "LoadYesNo")
                .setTag("Stand")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alStand.add(jsonObject.getString("Id") + ": " + jsonObject.getString("Name"));
                                loading.dismiss();
                            }
                            adapterStand = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alStand);
                            adapterStand.setDropDownViewResource(R.layout.spinner_item);
                            spinnerStand.setAdapter(adapterStand);
                        } catch (Exception e) {
                            DialogUtil.showServerError();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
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
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Scan Code")) {

                } else if (items[item].equals("Manual")) {
                    ShowDialgoge();

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void ShowDialgoge() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_manual_code);
        dialog.show();
        TextView btn_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        final TextView et_serial_number = (TextView) dialog.findViewById(R.id.et_serial_number);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        dialog.getWindow().setLayout(6 * width / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Asks the server to validate a serial for the current user, then reshapes the form from the
     * first object of the reply. optString returns "" for a missing key, so a reply with no Status
     * falls through to the last branch.
     */
    public void GetProductDetailBySerial(final String serialNo) {
        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();
        AndroidNetworking.post(WEB_SERVICE_LINK + "ValidateDisplaySerialNo")
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .addBodyParameter("serialNo", serialNo)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        pdialog.dismiss();
                        try {
                            JSONObject jsonObject = response.getJSONObject(0);
                            // Status "1": the server's Message becomes the title of the result
                            // dialog, and the form is left unchanged.
                            if (jsonObject.optString("Status").equalsIgnoreCase("1")) {
                                ShowResultDialoge(jsonObject.optString("Message"));
                            } else if (jsonObject.optString("Status").equalsIgnoreCase("0")) {
                                // Status "0" with DisplayType "2" is the only case that opens the
                                // details block. Any other DisplayType gets a toast and leaves the
                                // form as it was.
                                if(jsonObject.optString("DisplayType").equalsIgnoreCase("2")){
                                    // For a "CE" product the spinners and quantity stay editable
                                    // and the scanner row hides, so the user picks category,
                                    // classification and model by hand.
                                    if(jsonObject.optString("PRODUCT").equalsIgnoreCase("CE")){
                                        ll_details.setVisibility(View.VISIBLE);
                                        spinnerProductModel.setEnabled(true);
                                        spinnerProductCategory.setEnabled(true);
                                        spinnerProductSubCategory.setEnabled(true);
                                        etQuantity.setEnabled(true);
                                        lv_scanner.setVisibility(View.GONE);

                                    }
                                    else {
                                        // Other products are locked: the spinners give way to text
                                        // labels filled from the reply, productId and modelId are
                                        // taken from it, and the quantity is fixed at 1. These ids
                                        // are what the serial save sends next.
                                        ll_details.setVisibility(View.VISIBLE);
                                        spinnerProductModel.setEnabled(false);
                                        spinnerProductCategory.setEnabled(false);
                                        spinnerProductSubCategory.setVisibility(View.GONE);
                                        spinnerProductModel.setVisibility(View.GONE);
                                        tv_subcat.setVisibility(View.VISIBLE);
                                        spinnerProductCategory.setVisibility(View.GONE);
                                        tv_model.setVisibility(View.VISIBLE);
                                        tv_product.setText(jsonObject.optString("PRODUCT"));
                                        tv_product.setVisibility(View.VISIBLE);

                                        tv_subcat.setText(jsonObject.optString("ClassificationCode"));
                                        tv_model.setText(jsonObject.optString("CUSTOMER_MODEL"));
                                        productId = jsonObject.optString("ProductId");
                                        modelId = jsonObject.optString("ModelId");
                                        etQuantity.setText("1");
                                        etQuantity.setEnabled(false);
                                    }
                                } else {
                                    DialogUtil.showToastShortLength("This Serial Number not Belong to Normal Model");
                                }
                            } else {
                                // Any other Status value is itself shown as the dialog title.
                                ShowResultDialoge(jsonObject.optString("Status"));
                            }
                        } catch (JSONException e) {
                            // A parse failure is only logged, and the form stays as it was.
                            e.printStackTrace();
                            pdialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Shows a dialog the user can dismiss. Its title is the given text, which callers pass as the
     * server's Message or Status. The body holds the scanned serial, then the dealer id and SAP
     * code joined by a colon, then the channel partner, separated by blank lines.
     */
    private void ShowResultDialoge(String serialNo) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_single_text);
        dialog.show();
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_message = (TextView) dialog.findViewById(R.id.tv_message);

        // The body reads the scanned-result view at display time, so it shows whatever serial was
        // last placed there.
        tv_message.setText(tv_scanned_result.getText().toString() + " \n \n" + UserPref.getUserPref().getDealerId() + ":" + UserPref.getUserPref().getSAPCode() + "\n \n" + UserPref.getUserPref().getChanelPartner());
        tv_title.setText(serialNo);
        TextView btn_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // The width is six sevenths of the screen width, using integer division: a 1080 px wide
        // screen gives 6*1080/7 = 925 px. The height wraps the content.
        dialog.getWindow().setLayout(6 * width / 7, ViewGroup.LayoutParams.WRAP_CONTENT);

    }
}
