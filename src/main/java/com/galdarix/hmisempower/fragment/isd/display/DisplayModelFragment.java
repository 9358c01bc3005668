/*
 * Builds the screen for recording a display entry and sending it to a web service. In manual mode
 * the user picks a product, then a classification code, then a model from chained spinners; each
 * pick loads the next list. In serial mode the user scans or types a serial number, the service
 * validates it and fills in product and model. A photo is also required. onCreateView wires the
 * views and starts the list loads. Listeners and network callbacks write shared fields such as
 * productId, modelId, the three option ids and the photo fields, and the save button reads them
 * before posting.
 */
package com.galdarix.hmisempower.fragment.isd.display;

import android.Manifest;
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

import androidx.annotation.NonNull;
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

public class DisplayModelFragment extends Fragment {
    /**
     * Set from the text before ":" in the model spinner item, or from a validated serial's
     * response. Both save branches refuse to post while it is null or "0".
     */
    String modelId;
    String productId;
    /**
     * Like popId and standId, set from the id prefix of its spinner's selected "Id: Name" item and
     * posted as-is on save.
     */
    String crownerId;
    TextView tv_scanner;
    EditText ET_scanner;
    /**
     * Set only by the camera result in onActivityResult. The name is the last URI path segment and
     * the location is the Base64 text of the bitmap. resetPage sets both to "", which
     * TextUtils.isEmpty treats as missing, so a new photo is needed before the next save.
     */
    String selfie_Image_Name, selfie_Image_Location;
    Button btnSave;
    LinearLayout ll_details;
    TextView tv_product;
    String classificationCode;
    TextView tv_subcat;
    /**
     * The category, model and three option lists hold strings of the form "id: name", and
     * listeners recover the id with split(":")[0]; for example "12: ABC" gives "12". The
     * sub-category list instead holds bare classification codes.
     */
    ArrayList alProductCategory = new ArrayList();
    ArrayList alProductSubCategory = new ArrayList();
    ArrayList alProductModel = new ArrayList();
    ArrayList alCrowner = new ArrayList();
    ArrayList alPOP = new ArrayList();
    ArrayList alStand = new ArrayList();
    ArrayAdapter adapterProductCategory;
    ArrayAdapter adapterProductSubCategory;
    ArrayAdapter adapterProductModel;
    ArrayAdapter adapterCrowner;
    ArrayAdapter adapterPOP;
    ArrayAdapter adapterStand;
    Spinner spinnerProductCategory;
    Spinner spinnerProductSubCategory, spinnerProductModel, spinnerCrowner, spinnerPOP, spinnerStand;
    LinearLayout btnscanner;
    String popId, standId;
    private ImageView ivBtnCaptureImage;
    private ImageView ivSelfie;
    EditText etQuantity;
    /**
     * These three serial_ fields take precedence over the user's spinner picks in the selection
     * listeners when non-null. The sub-category and model callbacks also use them to preselect the
     * matching entry.
     */
    String serial_model_id;
    String serial_classification_code;
    String serial_category_id;
    /**
     * Request code passed with the location permission request in onCreateView.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;
    String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;
    TextView tv_qty,tv_model,tv_scanned_result;
   LinearLayout lv_scanner;
   /**
    * True when the user preference string parses as true. It switches the screen and the save
    * button into serial mode.
    */
   Boolean isSaleScan=false;



    /**
     * Holds the serial read back from the saved bundle in onActivityCreated.
     */
    String scanned_serial_number;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_displaymodel, container, false);

        // Asks for fine location only when it is not yet granted. Any exception is printed and
        // swallowed, so the view is still built.
        try {
            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{mPermission},
                        REQUEST_CODE_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cast throws ClassCastException if the host activity is not Main2Activity, because
        // hideHeaderAndMenu and tv_title are used on it directly.
        Main2Activity activity = (Main2Activity) getActivity();

        activity.hideHeaderAndMenu();

        activity.tv_title.setText(getTag());
        etQuantity = (EditText) view.findViewById(R.id.etQuantity);
        // Quantity input is bounded by an InputFilterMinMax built with the strings "0" and "2".
        etQuantity.setFilters(new InputFilter[]{new InputFilterMinMax("0", "2")});

        tv_product = (TextView) view.findViewById(R.id.tv_product);
        ll_details = (LinearLayout) view.findViewById(R.id.ll_details);
        ET_scanner = (EditText) view.findViewById(R.id.ET_scanner);
        spinnerProductCategory = (Spinner) view.findViewById(R.id.spinnerProductCategory);
        spinnerProductSubCategory = (Spinner) view.findViewById(R.id.spinnerProductSubCategory);
        spinnerProductModel = (Spinner) view.findViewById(R.id.spinnerProductModel);
        spinnerCrowner = (Spinner) view.findViewById(R.id.spinnerCrowner);
        spinnerPOP = (Spinner) view.findViewById(R.id.spinnerPOP);
        spinnerStand = (Spinner) view.findViewById(R.id.spinnerStand);
        tv_qty = (TextView) view.findViewById(R.id.tv_qty);
        tv_model = (TextView) view.findViewById(R.id.tv_model);
        btnscanner = (LinearLayout) view.findViewById(R.id.barcode_scan);

        tv_subcat = (TextView) view.findViewById(R.id.tv_subcat);
        ivBtnCaptureImage = (ImageView) view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = (ImageView) view.findViewById(R.id.ivSelfie);
        // The camera result comes back to onActivityResult under request code 1001, which reads
        // the "URI" extra to set the photo fields.
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(getActivity(), CameraActivity.class);
                startActivityForResult(intent2, 1001);
            }
        });


        tv_scanner = (TextView) view.findViewById(R.id.tv_scanner);
        tv_scanned_result = (TextView) view.findViewById(R.id.tv_scanned_result);


        lv_scanner= (LinearLayout) view.findViewById(R.id.lv_scanner);
        // Boolean.parseBoolean gives true only for "true" in any letter case. Null or any other
        // text gives false and selects manual mode.
        isSaleScan = Boolean.parseBoolean(UserPref.getUserPref().getUserData().getIsDisplaySrNoPermission());
        // In serial mode the detail block and quantity stay hidden until a serial validates, and
        // GetProductDetailBySerial then shows the details and fixes quantity at "1".
        if (isSaleScan){
            lv_scanner.setVisibility(View.VISIBLE);
            etQuantity.setVisibility(View.GONE);
            ll_details.setVisibility(View.GONE);
            tv_qty.setVisibility(View.GONE);
        }else {
            lv_scanner.setVisibility(View.GONE);
            ll_details.setVisibility(View.VISIBLE);
            etQuantity.setVisibility(View.VISIBLE);
            etQuantity.setVisibility(View.VISIBLE);
            tv_qty.setVisibility(View.VISIBLE);
        }

        // Handles the keyboard Done action on the typed serial. The checks run in order: length at
        // least 20, then Utils.isSerialNoPatternMatched, then network. Only after all three pass
        // is the text shown and sent for validation. The method returns true for every Done
        // action, even a rejected one.
        ET_scanner.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean
            onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Only strings shorter than 20 fail here; longer ones go on to the pattern
                    // check.
                    if (ET_scanner.getText().toString().length() < 20) {
                        DialogUtil.showToastShortLength("Serial number should be 20 characters");
                    } else if (!Utils.isSerialNoPatternMatched(ET_scanner.getText().toString())) {
                        DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));
                    } else if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        tv_scanned_result.setText(ET_scanner.getText().toString());
                        GetProductDetailBySerial(ET_scanner.getText().toString());
                        tv_scanned_result.setVisibility(View.VISIBLE);
                    }
                    handled = true;
                }
                return handled;
            }
        });

        // Opens the barcode scanner under request code 1 and hides the previous result until a new
        // one arrives.
        btnscanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScanner();

                tv_scanned_result.setVisibility(View.GONE);
            }
        });
        btnSave = (Button) view.findViewById(R.id.btnSave);

        // Validates in a fixed order and shows only the first failing message. Serial mode first
        // requires a non-empty scanned serial of at least 20 characters. Both modes then require a
        // model id other than null or "0", a quantity and a photo, then network, and both post
        // with id "0".
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qyt = etQuantity.getText().toString().trim();

                if (isSaleScan){
                    if (TextUtils.isEmpty(tv_scanned_result.getText().toString())) {
                        Toast.makeText(getContext(), "Please scan a code", Toast.LENGTH_LONG).show();

                    } else if (tv_scanned_result.getText().toString().length() < 20) {
                        Toast.makeText(getContext(), "Serial Number length can't be less then 20", Toast.LENGTH_LONG).show();

                    } else if (modelId == null || modelId.equals("0")) {

                        Toast.makeText(getContext(), "Please choose the correct Model No.", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.isEmpty(qyt)) {
                        Toast.makeText(getContext(), "PLEASE ENTER DISPLAY QUANTITY ", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.isEmpty(selfie_Image_Name)) {
                        Toast.makeText(getContext(), "Please Capture Image ", Toast.LENGTH_LONG).show();
                    } else {
                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {
                            // The serial sent is the validated text in tv_scanned_result, not the
                            // raw edit box, and quantity is the "1" set on successful validation.
                            SaveNormalDetailsWithSerial("0", productId, modelId, etQuantity.getText().toString().trim(), crownerId, popId, standId, tv_scanned_result.getText().toString());
                        }
                    }
                }else {
                    if (modelId == null || modelId.equals("0")) {
                        Toast.makeText(getContext(), "Please choose the correct Model No.", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.isEmpty(qyt)) {
                        Toast.makeText(getContext(), "PLEASE ENTER DISPLAY QUANTITY ", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.isEmpty(selfie_Image_Name)) {
                        Toast.makeText(getContext(), "Please Capture Image ", Toast.LENGTH_LONG).show();
                    } else {
                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {
                            SaveNormalDetails("0", productId, modelId, etQuantity.getText().toString().trim(), crownerId, popId, standId);
                        }
                    }
                }

            }
        });


        // All four lists load at once, each with its own progress dialog, so their responses may
        // arrive in any order. With no network none are loaded and every spinner stays empty.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            GetCrowner();
            GetStand();
            GetProduct();
            GetPOP();
        }


        // Spinners normally report position 0 once an adapter is set, so these ids take the first
        // item's id without the user touching the spinner.
        spinnerCrowner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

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

        // Each category pick reloads the classification codes. When serial_category_id is set it
        // replaces both the request argument and productId, whatever the user chose.
        spinnerProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                productId = spinnerProductCategory.getSelectedItem().toString().split(":")[0];
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    if (serial_category_id == null) {
                        // GetProductSubCategory returns the same list object it stores in the
                        // field and fills later, so this assignment keeps the field pointing at
                        // the list the callback fills.
                        alProductSubCategory = GetProductSubCategory(productId);
                    } else {
                        alProductSubCategory = GetProductSubCategory(serial_category_id);
                        productId = serial_category_id;
                    }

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
                    if (serial_classification_code == null) {
                        // Codes have no "id: " prefix, so split(":")[0] returns the whole code
                        // unless it contains a colon.
                        classificationCode = spinnerProductSubCategory.getSelectedItem().toString().split(":")[0];

                    } else {
                        classificationCode = serial_classification_code;
                    }
                    // The model list loads only once both product and code are known; otherwise
                    // the previous model list and modelId remain.
                    if (productId != null && classificationCode != null) {
                        alProductModel = GetProductModel(productId, classificationCode);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A non-null serial_model_id wins over the pick, so modelId then cannot be changed from
        // the spinner.
        spinnerProductModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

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
     * Posts a serial-mode display entry: the form ids, dealer and user ids from UserPref, the
     * photo fields, the serial and the app version. The server answers with an array whose first
     * object's Status text is shown as a toast.
     */
    private void SaveNormalDetailsWithSerial(String id, String proid, String modelId, String displayStock, String crowner_id, String pop, String standId, String serialNo) {

        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // The networking library is initialized with the activity before this request is built.
        AndroidNetworking.initialize(getActivity());

        AndroidNetworking.post("https://hmis.example/HMISEmpower/WebMethods/AppWebService.asmx/ProductDisplayModelSaveWithSerialNoWithAPKVersion")
                .addBodyParameter("id", id)
                .addBodyParameter("dealerId", UserPref.getUserPref().getDealerId())
                .addBodyParameter("productId", proid)
                .addBodyParameter("modelId", modelId)
                .addBodyParameter("displayStock", displayStock)
                .addBodyParameter("crownerId", crowner_id)
                .addBodyParameter("popId", pop)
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

                            loading.dismiss();

                            // An empty response array makes getJSONObject(0) throw. The catch then
                            // closes the progress dialog and shows the exception message.
                            JSONObject jsnobject = response.getJSONObject(0);
                            // optString gives "" when Status is absent, so the success check below
                            // fails and the page is left as it is.
                            String status = jsnobject.optString("Status");
                            Toast.makeText(getContext(), "" + status, Toast.LENGTH_LONG).show();
                            // Only a Status containing this exact upper-case phrase clears the
                            // page. Any other text is shown but leaves the entered data in place.
                            if (status.contains("DATA UPLOADED SUCCESSFULLY")) {
                                resetPage();
                            }
                        } catch (JSONException e) {
                            loading.dismiss();
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        loading.dismiss();
                        DialogUtil.showServerError();
                    }

                });
    }

    /**
     * Posts a manual-mode display entry with the same fields except the serial, and with request
     * logging turned on. After a response it only shows the Status text and does not reset the
     * page.
     */
    private void SaveNormalDetails(String id, String proid, String modelId, String displayStock, String crowner_id, String pop, String standId) {

        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.enableLogging();

        AndroidNetworking.post("https://hmis.example/HMISEmpower/WebMethods/AppWebService.asmx/ProductDisplayModelSaveWithAPKVersion")
                .addBodyParameter("id", id)
                .addBodyParameter("dealerId", UserPref.getUserPref().getDealerId())
                .addBodyParameter("productId", proid)
                .addBodyParameter("modelId", modelId)
                .addBodyParameter("displayStock", displayStock)
                .addBodyParameter("crownerId", crowner_id)
                .addBodyParameter("apkVersion", Utils.getAppVersion())
                .addBodyParameter("popId", pop)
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

                            loading.dismiss();

                            JSONObject jsnobject = response.getJSONObject(0);
                            // getString throws when Status is missing, sending control to the
                            // catch, which shows the exception message instead.
                            Toast.makeText(getContext(), "" + jsnobject.getString("Status"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            loading.dismiss();
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        loading.dismiss();
                        DialogUtil.showServerError();
                    }

                });
    }



    /**
     * Stores the serial currently shown so that onActivityCreated can restore it and validate it
     * again after re-creation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        outState.putString("scanned_serial_number", tv_scanned_result.getText().toString());
        super.onSaveInstanceState(outState);
    }

    /**
     * Restores the saved serial and immediately sends it for validation again, before calling
     * super. This happens whenever a bundle exists, with whatever text was saved, and without
     * checking the network.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        if (savedInstanceState != null) {

            //Restore the fragment's state here
            scanned_serial_number = savedInstanceState.getString("scanned_serial_number");
            tv_scanned_result.setText(scanned_serial_number);
            GetProductDetailBySerial(scanned_serial_number);

        }

        super.onActivityCreated(savedInstanceState);
    }



    /**
     * Results from two launches arrive here: 1001 from CameraActivity with a "URI" extra, and 1
     * from the barcode scanner with a "data" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            if (resultCode == getActivity().RESULT_OK) {
                // data and its extras are read without null checks, so this branch relies on
                // CameraActivity always returning the "URI" extra with RESULT_OK.
                Uri uri = Uri.parse(data.getExtras().get("URI").toString());

                Bitmap oriBitmap = Utils.getBitmap(getContext(), uri);
                if (oriBitmap != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(oriBitmap);
                    // Keeps the text after the last "/" of the path; for example "/x/y/img_1.jpg"
                    // gives "img_1.jpg". If the bitmap cannot be loaded, the earlier photo fields
                    // stay unchanged.
                    selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                    selfie_Image_Location = Utils.getBase64EncodedString(oriBitmap);
                }
            }
        }


        if (requestCode == 1) {

            if (resultCode == getActivity().RESULT_OK) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // Scanned text goes straight to validation. The 20-character and pattern
                    // checks used for typed serials are not applied here.
                    tv_scanned_result.setText(data.getStringExtra("data"));
                    GetProductDetailBySerial(data.getStringExtra("data"));
                }

            }

        }
    }

    /**
     * Posts category "normal" and fills the category spinner with "Product_Id: Product_Name"
     * items. The returned list is the field object, which is still empty when the method returns
     * and is filled only when the response arrives. Setting the adapter makes the category
     * listener fire, which starts the classification-code load.
     */
    public ArrayList<GetSetProduct> GetProduct() {
        String module = "normal";
        alProductCategory = new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://hmis.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProducts")
                .addBodyParameter("category", module)
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        for (int i = 0; i < response.length(); i++) {
                            // A bad item shows a toast and the loop moves on, so the spinner lists
                            // only the items that parsed.
                            try {
                                JSONObject data = response.getJSONObject(i);
                                alProductCategory.add(data.getString("Product_Id") + ": " + data.getString("Product_Name"));
                                loading.dismiss();

                            } catch (Exception e) {

                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        loading.dismiss();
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
     * Loads classification codes for the given product id with module "all" as bare code strings.
     * After binding the adapter, a non-null serial_classification_code selects the first entry
     * that matches it ignoring case, which in turn fires the sub-category listener and the model
     * load.
     */
    public ArrayList<GetSetProductSubCategory> GetProductSubCategory(String proid) {
        String module = "all";
        alProductSubCategory = new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://hmis.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductClassificationCode")
                .addBodyParameter("productId", proid)
                .addBodyParameter("module", module)
                .setTag("SubCategory")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject data = response.getJSONObject(i);
                                alProductSubCategory.add(data.getString("Classification_Code"));

                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        adapterProductSubCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductSubCategory);
                        adapterProductSubCategory.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductSubCategory.setAdapter(adapterProductSubCategory);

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
     * The isd parameter carries the classification code. Models come back as "PM_Id: Model_No"
     * items. A non-null serial_model_id is matched against each item's id prefix, so "34" selects
     * "34: X", and the first match is selected.
     */
    public ArrayList<GetSetProductModel> GetProductModel(String proid, String isd) {
        alProductModel = new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://hmis.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadDisplayProductModelList")
                .addBodyParameter("productId", proid)
                .addBodyParameter("classification_Code", isd)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject data = response.getJSONObject(i);
                                alProductModel.add(data.getString("PM_Id") + ": " + data.getString("Model_No"));

                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        adapterProductModel = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductModel);
                        adapterProductModel.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductModel.setAdapter(adapterProductModel);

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
     * Loads the "Id: Name" options for the crowner spinner by GET. GetPOP and GetStand call the
     * same endpoint and differ only in tag and target list. Any parse error abandons the whole
     * list, leaves the spinner without a new adapter and shows a server error.
     */
    public ArrayList<GetSetItems> GetCrowner() {
        alCrowner = new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://hmis.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")
                .setTag("Crowner")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            loading.dismiss();
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject data = response.getJSONObject(i);
                                alCrowner.add(data.getString("Id") + ": " + data.getString("Name"));

                            }
                            adapterCrowner = new ArrayAdapter(getActivity(), R.layout.spinner_item, alCrowner);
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
     * Same load as GetCrowner but for the POP spinner. Here the progress dialog is also dismissed
     * in the catch.
     */
    public ArrayList<GetSetItems> GetPOP() {
        alPOP = new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://hmis.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")
                .setTag("POP")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject data = response.getJSONObject(i);
                                alPOP.add(data.getString("Id") + ": " + data.getString("Name"));
                                loading.dismiss();
                            }
                            loading.dismiss();
                            adapterPOP = new ArrayAdapter(getActivity(), R.layout.spinner_item, alPOP);
                            adapterPOP.setDropDownViewResource(R.layout.spinner_item);
                            spinnerPOP.setAdapter(adapterPOP);
                        } catch (Exception e) {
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
     * Same load as GetPOP but for the stand spinner and its list.
     */
    public ArrayList<GetSetItems> GetStand() {
        alStand = new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://hmis.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")
                .setTag("Stand")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject data = response.getJSONObject(i);
                                alStand.add(data.getString("Id") + ": " + data.getString("Name"));
                                loading.dismiss();
                            }
                            loading.dismiss();
                            adapterStand = new ArrayAdapter(getActivity(), R.layout.spinner_item, alStand);
                            adapterStand.setDropDownViewResource(R.layout.spinner_item);
                            spinnerStand.setAdapter(adapterStand);
                        } catch (Exception e) {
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

    /**
     * Only calls the superclass. Lists are not reloaded on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }





    /**
     * Offers scan, manual entry or cancel. The click handler matches on the label text, so
     * renaming an entry in items also needs the matching comparison changed.
     */
    private void chooser() {
        final CharSequence[] items = {"Scan Code", "Manual", "Cancel"};
        TextView tv_title = new TextView(getActivity());
        tv_title.setText("Serial Number Validation!");
        tv_title.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tv_title.setPadding(10, 15, 15, 10);
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setTextColor(Color.WHITE);
        tv_title.setTextSize(22);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setCustomTitle(tv_title);
        alertDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Scan Code")) {
                    showScanner();
                } else if (items[item].equals("Manual")) {
                    ShowDialgoge();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }
    /**
     * Request code 1 sends the scan result to the second branch of onActivityResult.
     */
    private void showScanner() {
        Intent intent = new Intent(getActivity(), LiveBarcodeScanningActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Manual serial entry dialog using the same length, pattern and network checks as the Done key
     * handler. It closes only after a serial passes and is sent for validation, so the user can
     * correct a rejected entry.
     */
    private void ShowDialgoge() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_manual_code);
        dialog.show();
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        final TextView et_serial_number = (TextView) dialog.findViewById(R.id.et_serial_number);
        tv_ok.setOnClickListener(new View.OnClickListener() {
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

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        // Width is six sevenths of the screen by integer division; for example 1080 px gives 6480
        // / 7 = 925 px.
        dialog.getWindow().setLayout((6 * width) / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    /**
     * Runs after a successful serial save. It hides the details and photo and blanks the photo
     * fields, the code and model labels, and quantity. tv_scanned_result, productId and modelId
     * keep their values, and quantity stays disabled.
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
     * Sends the user id and serial for validation, then acts on the first object's Status. "1"
     * shows the Message in a result dialog. "0" shows the product, code and model as read-only
     * text, stores productId and modelId from the response, and fixes quantity at "1". Any other
     * Status text is shown as the dialog title.
     */
    public void GetProductDetailBySerial(String Serial) {
        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();

        AndroidNetworking.post("https://hmis.example/HMISEmpower/WebMethods/AppWebService.asmx/ValidateDisplaySerialNo")
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .addBodyParameter("serialNo", Serial)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        pdialog.dismiss();


                        try {
                            // modelId is cleared before parsing, so a rejected serial or a JSON
                            // error leaves the save button blocked by its model check.
                            modelId = null;
                            JSONObject jsonObject = response.getJSONObject(0);
                            if (jsonObject.optString("Status").equalsIgnoreCase("1")) {
                                ShowResultDialoge(jsonObject.optString("Message"));
                            } else if (jsonObject.optString("Status").equalsIgnoreCase("0")) {

                                ll_details.setVisibility(View.VISIBLE);

                                // The spinners are disabled and hidden so the details shown come
                                // from the validated serial rather than the user's earlier picks.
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

                            } else {
                                ShowResultDialoge(jsonObject.optString("Status"));
                            }

                        } catch (JSONException e) {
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
     * Shows msg as the title over a body with the shown serial, then "dealerId:SAPCode" and the
     * channel partner from UserPref, separated by blank lines, at six sevenths of the screen
     * width.
     */
    private void ShowResultDialoge(String msg){
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_single_text);
        dialog.show();
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_message = (TextView) dialog.findViewById(R.id.tv_message);
        tv_message.setText(tv_scanned_result.getText().toString() + " \n \n"+ UserPref.getUserPref().getDealerId()+":"+UserPref.getUserPref().getSAPCode() + "\n \n"+ UserPref.getUserPref().getChanelPartner());
        tv_title.setText(msg);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        dialog.getWindow().setLayout((6 * width) / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
    }



}
