/*
 * Records which product models a dealer has on display, with a photo, and posts that record to a
 * web service. onCreateView binds the views, asks for location permission and starts the yes/no
 * lookups and the product list. The spinner listeners then chain the work: picking a product loads
 * classification codes, picking a code loads models, and each listener keeps the id part of its
 * entry in a field. When the user's serial-number flag is on, the form instead waits for a serial
 * (typed, scanned or entered in a dialog), and GetProductDetailBySerial fills productId and
 * modelId from the server. The save button checks those shared fields and the captured photo, then
 * calls one of two upload methods.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.Preference;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment hosted by Main2Activity; it keeps all selection state in fields that the listeners
 * write and the save button reads.
 */
public class DisplayModelFragment extends Fragment {

    /**
     * Request code passed to requestPermissions when the location prompt is shown from
     * onCreateView.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;

    EditText ET_scanner;
    Spinner spinnerProductCategory,spinnerCrowner,spinnerPOP,spinnerStand;
    Spinner spinnerProductSubCategory,spinnerProductModel;
    /**
     * Each adapter is rebuilt from scratch inside the matching network callback whenever its list
     * is reloaded.
     */
    ArrayAdapter adapterProductCategory;ArrayAdapter adapterProductSubCategory;ArrayAdapter adapterProductModel;ArrayAdapter adapterCrowner;ArrayAdapter adapterPOP; ArrayAdapter adapterStand;
    /**
     * Entries are strings of the form "id: name", except the sub-category list, which holds bare
     * classification codes; listeners recover the id with split(":")[0], so "12: Name" yields "12"
     * without the space.
     */
    ArrayList alProductCategory = new ArrayList<>();
    ArrayList alProductSubCategory = new ArrayList<>();
    ArrayList alProductModel = new ArrayList<>();
    ArrayList alCrowner = new ArrayList<>();
    ArrayList alPOP = new ArrayList<>();
    ArrayList alStand = new ArrayList<>();
    Button btnSave;
    EditText etQuantity;
    LinearLayout ll_details,ll_scanner;
    TextView productname;
    /**
     * Ids taken from the current spinner selections, or from the serial lookup; each stays null
     * until its spinner first fires and is sent as-is in the upload body.
     */
    String productId, classificationCode, modelId,crownerId, popId,standId;
    private ImageView ivSelfie, ivBtnCaptureImage;
    TextView tv_qty,tv_model,tv_product,tv_subcat,tv_scanner;
    LinearLayout btnscanner;
    /**
     * Fine location is the only permission requested here, once per view creation if not already
     * granted.
     */
    String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * Set from a string in the stored user data; Boolean.parseBoolean gives true only for "true"
     * in any letter case, so null or any other text selects the plain quantity form.
     */
    Boolean isSaleScan = false;
    TextView tv_scanned_result;
    LinearLayout lv_scanner;
    /**
     * When non-null these override what the category, sub-category and model spinners report, and
     * the loaders use them to pre-select matching entries.
     */
    String serial_category_id, serial_classification_code, serial_model_id;
    /**
     * scanned_serial_number is only the value restored from saved state; selfie_Image_Name is the
     * last path segment of the photo URI and selfie_Image_Location its Base64 bitmap, both sent
     * with every save, and an empty name blocks saving.
     */
    String scanned_serial_number, selfie_Image_Name, selfie_Image_Location;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_displaymodel, container, false);

        try {
            // Any exception from the permission check is printed and ignored so view setup still
            // completes.
            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{mPermission}, REQUEST_CODE_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cast assumes the host is Main2Activity and throws ClassCastException otherwise; the
        // header title becomes the fragment's tag.
        Main2Activity activity = (Main2Activity) getActivity();
        activity.hideHeaderAndMenu();
        activity.tv_title.setText(getTag());

        etQuantity = view.findViewById(R.id.etQuantity);
        // Quantity input is restricted by InputFilterMinMax given the bounds "0" and "2".
        etQuantity.setFilters(new InputFilter[]{new InputFilterMinMax("0", "2")});      //custom filter for min max
        tv_product = (TextView) view.findViewById(R.id.tv_product);
        ll_details = view.findViewById(R.id.ll_details);
        productname = view.findViewById(R.id.productname);
        ET_scanner = (EditText) view.findViewById(R.id.ET_scanner);
        spinnerProductCategory = view.findViewById(R.id.spinnerProductCategory);
        spinnerProductSubCategory = view.findViewById(R.id.spinnerProductSubCategory);
        spinnerProductModel = view.findViewById(R.id.spinnerProductModel);
        spinnerCrowner = view.findViewById(R.id.spinnerCrowner);
        spinnerPOP = view.findViewById(R.id.spinnerPOP);
        spinnerStand = view.findViewById(R.id.spinnerStand);
        tv_qty = (TextView) view.findViewById(R.id.tv_qty);
        tv_model = (TextView) view.findViewById(R.id.tv_model);
        btnscanner = (LinearLayout) view.findViewById(R.id.barcode_scan);

        tv_subcat = (TextView) view.findViewById(R.id.tv_subcat);
        ivBtnCaptureImage = view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = view.findViewById(R.id.ivSelfie);

        // The photo comes back through onActivityResult under request code 1001, where it is
        // decoded and stored in the selfie fields.
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
            }
        });

        tv_scanner = (TextView) view.findViewById(R.id.tv_scanner);
        tv_scanned_result = (TextView) view.findViewById(R.id.tv_scanned_result);
        lv_scanner = (LinearLayout) view.findViewById(R.id.lv_scanner);
        // The flag decides between two form layouts for the whole life of this view.
        isSaleScan = Boolean.parseBoolean(UserPref.i().getUserData().getIsDisplaySrNoPermission());
        // In serial mode the details block and quantity stay hidden until a serial is accepted;
        // GetProductDetailBySerial then shows the details and fixes quantity at 1.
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
        // Only the IME Done action is handled; other actions return false so the keyboard keeps
        // its default behaviour.
        ET_scanner.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // A serial shorter than 20 characters, e.g. 19, only gets a toast; the pattern
                    // check and the network lookup below are separate steps, so the lookup still
                    // runs after either warning.
                    if (ET_scanner.getText().toString().length() < 20) {
                        DialogUtil.showToastShortLength("Serial number should be 20 characters");
                    }
                    else if (!Utils.isSerialNoPatternMatched(ET_scanner.getText().toString())) {
                        DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));

                    }

                    if (!Utils.isNetworkConnected()) {           //check for internet connection and show dialog
                        DialogUtil.showNetworkError();
                    } else {
                        GetProductDetailBySerial(ET_scanner.getText().toString());
                        tv_scanned_result.setVisibility(View.VISIBLE);

                    }


                    // Returning true consumes the Done action after the lookup has been started.
                    return true;
                }
                return false;
            }
        });

        // Opens the barcode scanner (request code 1) and hides the old result until the new scan
        // is set in onActivityResult.
        btnscanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScanner();
                tv_scanned_result.setVisibility(View.GONE);

            }
        });

        btnSave = view.findViewById(R.id.btnSave);
        // Checks run in a fixed order and each failure shows one toast and stops, so only the
        // first missing item is reported per tap.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String quant = etQuantity.getText().toString().trim();
                // Serial mode needs a shown serial of at least 20 characters and a model id from
                // the lookup before quantity and photo are checked.
                if (isSaleScan) {

                    if (TextUtils.isEmpty(tv_scanned_result.getText().toString())) {
                        Toast.makeText(getContext(), "Please Enter Valid Serial Number or Scan The Code", Toast.LENGTH_LONG).show();
                    } else if (tv_scanned_result.getText().toString().length() < 20) {
                        Toast.makeText(getContext(), "Serial Number length can't be less then 20", Toast.LENGTH_LONG).show();

                    } else if (modelId == null || modelId.equals("0")) {
                        Toast.makeText(getContext(), "Please choose the correct Model No.", Toast.LENGTH_LONG).show();
                    } else {
                        if (TextUtils.isEmpty(quant)) {
                            Toast.makeText(getContext(), "PLEASE ENTER DISPLAY QUANTITY ", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (TextUtils.isEmpty(selfie_Image_Name)) {
                            Toast.makeText(getContext(), "Please Capture Image ", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (!Utils.isNetworkConnected()) {           //check for internet connection and show dialog
                            DialogUtil.showNetworkError();
                        } else {
                            // The literal "0" is sent as the record id, together with the serial
                            // shown on screen.
                            SaveNormalDetailsWithSerial("0", productId, modelId, quant, crownerId, popId, standId, tv_scanned_result.getText().toString());
                        }
                    }

                } else {
                    // Plain mode relies on the model spinner having set modelId; the same quantity
                    // and photo checks follow.
                    if (modelId == null || modelId.equals("0")) {
                        Toast.makeText(getContext(), "Please choose the correct Model No.", Toast.LENGTH_LONG).show();
                    } else {
                        if (TextUtils.isEmpty(quant)) {
                            Toast.makeText(getContext(), "PLEASE ENTER DISPLAY QUANTITY ", Toast.LENGTH_LONG).show();
                            return;
                        }

                        if (TextUtils.isEmpty(selfie_Image_Name)) {
                            Toast.makeText(getContext(), "Please Capture Image ", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (!Utils.isNetworkConnected()) {           //check for internet connection and show dialog
                            DialogUtil.showNetworkError();
                        } else {
                            // Same upload as the serial path but without a serial number.
                            SaveNormalDetails("0", productId, modelId, quant, crownerId, popId, standId);
                        }
                    }

                }
            }
        });
        // The four lookups run in parallel, each with its own progress dialog; without a
        // connection none load and the spinners stay empty.
        if (!Utils.isNetworkConnected()) {           //check for internet connection and show dialog
            DialogUtil.showNetworkError();
        } else {
            // GetProduct's adapter triggers the category listener, which starts the sub-category
            // and then model chain.
            GetCrowner();GetStand();GetProduct();GetPOP();
        }

        spinnerCrowner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Takes the part before the first colon as the id, e.g. "1: Yes" gives "1".
                crownerId = spinnerCrowner.getSelectedItem().toString().split(":")[0];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinnerPOP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                popId = spinnerPOP.getSelectedItem().toString().split(":")[0];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinnerStand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                standId = spinnerStand.getSelectedItem().toString().split(":")[0];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The selected product id is replaced by serial_category_id when that is set, so a
        // serial-driven form loads classification codes for the serial's product.
        spinnerProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                productId = spinnerProductCategory.getSelectedItem().toString().split(":")[0];
                if (!Utils.isNetworkConnected()) {           //check for internet connection and show dialog
                    DialogUtil.showNetworkError();
                } else {
                    if (serial_category_id == null) {
                        // The returned list is the same object the method stored in the field; it
                        // is empty here and filled when the response arrives.
                        alProductSubCategory = GetProductSubCategory(productId);
                    } else {
                        alProductSubCategory = GetProductSubCategory(serial_category_id);
                        productId = serial_category_id;
                    }
                }//end else
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Sub-category entries carry no id prefix, so split(":")[0] returns the whole code unless
        // the code itself contains a colon.
        spinnerProductSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!Utils.isNetworkConnected()) {           //check for internet connection and show dialog
                    DialogUtil.showNetworkError();
                } else {
                    // serial_classification_code, when set, wins over the visible selection.
                    if (serial_classification_code == null) {
                        classificationCode = spinnerProductSubCategory.getSelectedItem().toString().split(":")[0];
                    } else {
                        classificationCode = serial_classification_code;
                    }

                    // Models can be loaded only once both a product id and a classification code
                    // are known.
                    if (productId != null && classificationCode != null) {
                        alProductModel = GetProductModel(productId, classificationCode);
                    }
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerProductModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // serial_model_id, when set, wins over the visible selection.
                if (serial_model_id == null) {
                    modelId = spinnerProductModel.getSelectedItem().toString().split(":")[0];

                } else {
                    modelId = serial_model_id;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return view;
    }


    /**
     * Posts the display record including the serial number and app version; the server answers
     * with a JSON array whose first object carries Status, which is shown as a toast.
     */
    private void SaveNormalDetailsWithSerial(String Id, String productId, String modelId, String displayQty, String crownerId, String popId, String standId, String scannedvalue) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // The networking library is initialised on every save call before the request is built.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ProductDisplayModelSaveWithSerialNoWithAPKVersion")
                .addBodyParameter("id", Id)
                .addBodyParameter("dealerId", UserPref.i().getDealerId())
                .addBodyParameter("productId", productId)
                .addBodyParameter("modelId", modelId)
                .addBodyParameter("displayStock", displayQty)
                .addBodyParameter("crownerId", crownerId)
                .addBodyParameter("popId", popId)
                .addBodyParameter("standId", standId)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("image_Name", selfie_Image_Name)
                .addBodyParameter("image_Location", selfie_Image_Location).addBodyParameter("serialNo", scannedvalue)
                .addBodyParameter("apkVersion", Utils.getAppVersion())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        String msg;
                        try {
                            loading.dismiss();
                            // An empty array makes getJSONObject(0) throw JSONException, which is
                            // reported in the catch below.
                            JSONObject object = response.getJSONObject(0);
                            // optString yields "" when Status is absent, so a missing status shows
                            // an empty toast and no reset.
                            msg = object.optString("Status");
                            Toast.makeText(getContext(), msg + "", Toast.LENGTH_LONG).show();
                            // Only a status containing "DATA UPLOADED SUCCESSFULLY" clears the
                            // form; any other status leaves the entries for another attempt.
                            if (msg.contains("DATA UPLOADED SUCCESSFULLY")) {
                                resetPage();
                            }

                        } catch (JSONException e) {
                            loading.dismiss();
                            Toast.makeText(getContext(), e.getMessage() + "", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        loading.dismiss();
                        // Network or HTTP failures close the progress dialog and show the shared
                        // server-error dialog.
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Plain-mode upload with the same fields minus the serial; it shows the returned Status but
     * does not reset the form afterwards.
     */
    private void SaveNormalDetails(String Id, String productId, String modelId, String displayQty, String crownerId, String popId, String standId) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        // Turns on the networking library's request logging before this upload.
        AndroidNetworking.enableLogging();
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ProductDisplayModelSaveWithAPKVersion")
                .addBodyParameter("id", Id)
                .addBodyParameter("dealerId", UserPref.i().getDealerId())
                .addBodyParameter("productId", productId)
                .addBodyParameter("modelId", modelId)
                .addBodyParameter("displayStock", displayQty)
                .addBodyParameter("crownerId", crownerId)
                .addBodyParameter("apkVersion", Utils.getAppVersion())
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
                        String msg;
                        try {
                            loading.dismiss();
                            JSONObject object = response.getJSONObject(0);
                            // getString throws when Status is missing, so that case is shown as a
                            // JSON error toast rather than an empty message.
                            msg = object.getString("Status");
                            Toast.makeText(getContext(), msg + "", Toast.LENGTH_LONG).show();

                        } catch (JSONException e) {
                            loading.dismiss();
                            Toast.makeText(getContext(), e.getMessage() + "", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        loading.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the serial text is kept across recreation; other selections are rebuilt by
        // reloading.
        outState.putString("scanned_serial_number", tv_scanned_result.getText().toString());
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        // On recreation the saved serial is put back on screen and looked up again so productId
        // and modelId are restored; this runs after onCreateView, so the view fields exist.
        if (savedInstanceState != null) {
            scanned_serial_number = savedInstanceState.getString("scanned_serial_number");
            tv_scanned_result.setText(scanned_serial_number);
            // call api
            GetProductDetailBySerial(scanned_serial_number);
        }
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CameraActivity returns the image URI as a string extra named "URI".
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            Uri imageUri = Uri.parse(data.getExtras().get("URI").toString());
            Bitmap bitmapImage = Utils.getBitmap(getContext(), imageUri);
            // If decoding fails nothing is stored, so the photo check on save keeps blocking.
            if (bitmapImage != null) {
                ivSelfie.setVisibility(View.VISIBLE);
                ivSelfie.setImageBitmap(bitmapImage);
                // The name is the last path segment, e.g. path "/a/b/img_1.jpg" gives "img_1.jpg".
                selfie_Image_Name = imageUri.getPath().substring(imageUri.getPath().lastIndexOf("/") + 1);
                selfie_Image_Location = Utils.getBase64EncodedString(bitmapImage);
            }
        }

        // The barcode activity returns the scanned text as extra "data"; it is shown and validated
        // immediately.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (!Utils.isNetworkConnected()) {           //check for internet connection and show dialog
                DialogUtil.showNetworkError();
            } else {
                tv_scanned_result.setText(data.getStringExtra("data"));
                GetProductDetailBySerial(data.getStringExtra("data"));
            }
        }

    }


    /**
     * Starts an asynchronous load of products for category "normal" and returns the new list at
     * once, so callers get an empty list that the response fills later.
     */
    public ArrayList<GetSetProduct> GetProduct() {
        alProductCategory = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProducts")
                .addBodyParameter("category", "normal")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                //Parsing json object response
                                JSONObject jsonObject = response.getJSONObject(i);
                                // A malformed element shows a toast and is skipped; the loop
                                // continues with the next element.
                                alProductCategory.add(jsonObject.getString("Product_Id") + ": " + jsonObject.getString("Product_Name"));
                                loading.dismiss();
                            } catch (Exception e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        loading.dismiss();
                        // Setting the adapter makes the spinner select the first entry, which
                        // fires the category listener.
                        adapterProductCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductCategory);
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
     * Loads classification codes for one product with module "all"; like the other loaders it
     * returns the list before the response arrives.
     */
    public ArrayList<GetSetProductSubCategory> GetProductSubCategory(final String productId) {
        alProductSubCategory = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductClassificationCode")
                .addBodyParameter("productId", productId)
                .addBodyParameter("module", "all") // get all categories
                .setTag("SubCategory")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                // Codes are stored bare, without an id prefix.
                                alProductSubCategory.add(jsonObject.getString("Classification_Code"));
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        adapterProductSubCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductSubCategory);
                        adapterProductSubCategory.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductSubCategory.setAdapter(adapterProductSubCategory);

                        // When a serial supplied a code, the first entry equal to it ignoring case
                        // is selected; with no match the default first entry stays.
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
     * Loads models for a product and classification code, returning the list before the response
     * fills it.
     */
    public ArrayList<GetSetProductModel> GetProductModel(final String productId, final String classificationCode) {
        alProductModel = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadDisplayProductModelList")
                .addBodyParameter("productId", productId)
                .addBodyParameter("classification_Code", classificationCode)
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
                                // Entries take the form "PM_Id: Model_No", which the model
                                // listener splits to get modelId.
                                alProductModel.add(jsonObject.getString("PM_Id") + ": " + jsonObject.getString("Model_No"));

                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        adapterProductModel = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductModel);
                        adapterProductModel.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductModel.setAdapter(adapterProductModel);
                        // When a serial supplied a model id, the entry whose id prefix matches
                        // ignoring case is selected.
                        if (serial_model_id != null) {
                            for (int i = 0; i < alProductModel.size(); i++) {
                                if (serial_model_id.equalsIgnoreCase(alProductModel.get(i).toString().split(":")[0])) {
                                    spinnerProductModel.setSelection(i);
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
     * Crowner, POP and Stand each request the same yes/no endpoint separately and keep their own
     * list and adapter.
     */
    public ArrayList<GetSetItems> GetCrowner() {
        alCrowner = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")
                .setTag("Crowner")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // One try covers the whole loop, so a bad element drops it and every later
                        // one, the adapter is not set, and the server-error dialog is shown.
                        try {
                            loading.dismiss();
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject jsonObject = response.getJSONObject(i);
                                alCrowner.add(jsonObject.getString("Id") + ": " + jsonObject.getString("Name"));

                            }
                            adapterCrowner = new ArrayAdapter(getActivity(), R.layout.spinner_item, alCrowner);
                            adapterCrowner.setDropDownViewResource(R.layout.spinner_item);
                            spinnerCrowner.setAdapter(adapterCrowner);
                        } catch (Exception ex) {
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
     * Same yes/no load as GetCrowner, feeding the POP spinner and popId.
     */
    public ArrayList<GetSetItems> GetPOP() {
        alPOP = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")
                .setTag("POP")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // A parse failure stops the loop, closes the progress dialog and leaves
                        // the POP spinner without a new adapter.
                        try {
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject jsonObject = response.getJSONObject(i);
                                alPOP.add(jsonObject.getString("Id") + ": " + jsonObject.getString("Name"));
                                loading.dismiss();
                            }
                            loading.dismiss();
                            adapterPOP = new ArrayAdapter(getActivity(), R.layout.spinner_item, alPOP);
                            adapterPOP.setDropDownViewResource(R.layout.spinner_item);
                            spinnerPOP.setAdapter(adapterPOP);
                        } catch (Exception ex) {
                            loading.dismiss();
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
     * Same yes/no load as GetCrowner, feeding the Stand spinner and standId.
     */
    public ArrayList<GetSetItems> GetStand() {
        alStand = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")
                .setTag("Stand")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // A parse failure stops the loop, closes the progress dialog and leaves
                        // the Stand spinner without a new adapter.
                        try {
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject jsonObject = response.getJSONObject(i);
                                alStand.add(jsonObject.getString("Id") + ": " + jsonObject.getString("Name"));
                                loading.dismiss();
                            }
                            loading.dismiss();
                            adapterStand = new ArrayAdapter(getActivity(), R.layout.spinner_item, alStand);
                            adapterStand.setDropDownViewResource(R.layout.spinner_item);
                            spinnerStand.setAdapter(adapterStand);
                        } catch (Exception ex) {
                            loading.dismiss();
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


    /**
     * Offers scanning, manual entry or cancel for serial validation under a styled custom title.
     */
    private void chooser() {
        final CharSequence[] items = {"Scan Code", "Manual", "Cancel"};
        TextView view = new TextView(getActivity());
        view.setText("Serial Number Validation!");
        view.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        view.setPadding(10, 15, 15, 10);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setTextSize(22);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(view);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Choices are matched by their label text, so renaming an entry in items means
                // changing these comparisons too.
                if (items[item].equals("Scan Code")) {
                    showScanner();
                } else if (items[item].equals("Manual")) {
                    ShowDialgoge();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }

    /**
     * Request code 1 routes the scanned text to the branch in onActivityResult that shows and
     * validates it.
     */
    private void showScanner() {
        startActivityForResult(new Intent(getActivity(), LiveBarcodeScanningActivity.class), 1);
    }

    /**
     * Manual serial entry dialog, sized from the stored display width minus 60, e.g. the default
     * 320 gives 260.
     */
    private void ShowDialgoge() {
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.custom_dialog_manual_code, null);
        Preference pref = new Preference(getContext());
        int width = pref.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320);
        CustomDialog dialog = new CustomDialog(getContext(), view, width - 60, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        dialog.show();

        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        final TextView et_serial_number = (TextView) dialog.findViewById(R.id.et_serial_number);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the Done handler, each failed check here stops before the lookup, and the
                // dialog stays open until a valid serial is sent.
                if ( et_serial_number.getText().toString().length() < 20) {
                    DialogUtil.showToastShortLength("Serial number should be 20 characters");
                } else if ( !Utils.isSerialNoPatternMatched( et_serial_number.getText().toString())) {
                    DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));


                } else if (!Utils.isNetworkConnected()) {           //check for internet connection and show dialog
                    DialogUtil.showNetworkError();
                } else {
                    // The serial is shown before the lookup so ShowResultDialoge can include it in
                    // its message.
                    tv_scanned_result.setText(et_serial_number.getText().toString());
                    GetProductDetailBySerial( et_serial_number.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width1 = displayMetrics.widthPixels;
        int height1 = displayMetrics.heightPixels;

    }


    /**
     * Hides the details and clears the photo and text fields so the next save needs a new photo;
     * productId, modelId and the shown serial are left as they are.
     */
    private void resetPage() {
        ll_details.setVisibility(View.GONE);
        ivSelfie.setVisibility(View.GONE);
        ivSelfie.setImageBitmap(null);
        selfie_Image_Name = "";
        selfie_Image_Location = "";
        tv_subcat.setText("");
        tv_model.setText("");
        etQuantity.setText("");
    }

    /**
     * Sends the serial to the server for validation and reads the first object of the reply:
     * Status "1" shows a rejection dialog with Message, "0" fills the form from the reply, and any
     * other value is shown as the dialog title.
     */
    public void GetProductDetailBySerial(String serial_number) {


        // The dialog cannot be cancelled, so the user waits until the response or error closes it.
        ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");

        pdialog.setCancelable(false);
        pdialog.show();


        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ValidateDisplaySerialNo")
                .addBodyParameter("userId", UserPref.i().getUserId())
                .addBodyParameter("serialNo", serial_number)

                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        pdialog.dismiss();
                        try {

                            // Cleared first so that a rejected or malformed reply leaves no
                            // earlier model that the save check would accept.
                            modelId = null;
                            JSONObject jsonObject = response.getJSONObject(0);
                            if (jsonObject.optString("Status").equalsIgnoreCase("1")) {
                                ShowResultDialoge(jsonObject.optString("Message"));

                            } else if (jsonObject.optString("Status").equalsIgnoreCase("0")) {


                                // In the accepted case the spinners are hidden and disabled and
                                // the server's product, classification and model are shown as
                                // text.
                                ll_details.setVisibility(View.VISIBLE);
                                spinnerProductModel.setEnabled(false);
                                spinnerProductCategory.setEnabled(false);
                                spinnerProductSubCategory.setVisibility(View.GONE);
                                spinnerProductModel.setVisibility(View.GONE);
                                tv_subcat.setVisibility(View.VISIBLE);
                                spinnerProductCategory.setVisibility(View.GONE);
                                productname.setVisibility(View.GONE);
                                tv_model.setVisibility(View.VISIBLE);
                                tv_product.setText(jsonObject.optString("PRODUCT"));
                                tv_product.setVisibility(View.VISIBLE);
                                tv_subcat.setText(jsonObject.optString("ClassificationCode"));
                                tv_model.setText(jsonObject.optString("CUSTOMER_MODEL"));
                                // These ids, not spinner selections, are what the serial save
                                // sends.
                                productId = jsonObject.optString("ProductId");
                                modelId = jsonObject.optString("ModelId");
                                // One serial stands for one unit, so quantity is fixed at 1 and
                                // locked.
                                etQuantity.setText("1");
                                etQuantity.setEnabled(false);
                                tv_scanned_result.setText(serial_number);


                            } else {
                                ShowResultDialoge(jsonObject.optString("Status"));

                            }


                        } catch (JSONException e) {
                            // A JSON problem leaves modelId null, which keeps the save button
                            // refusing this serial.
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
     * Shows a result dialog titled with the given message, with a body of the shown serial, then
     * the dealer id and SAP code joined by a colon, then the channel partner.
     */
    private void ShowResultDialoge(String Message) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_single_text);


        dialog.show();

        TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_message = (TextView) dialog.findViewById(R.id.tv_message);
        tv_message.setText(tv_scanned_result.getText().toString()+ " \n \n"+ UserPref.i().getDealerId()+":"+UserPref.i().getSAPCode()+"\n \n"+UserPref.i().getChanelPartner());

        title.setText(Message);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;


    }

}
