/*
 * Records display stock for a dealer. The user picks a product category, a sub-category (a bare
 * classification code) and a model from cascading spinners filled by web-service replies, answers
 * three yes/no lists, captures a photo, and posts the record. A user-data flag chooses between
 * quantity-entry mode and serial-scan mode. In scan mode, a scanned or typed serial is validated
 * by the server, whose reply can preselect and lock the spinners. Selection listeners copy the id
 * part of each "id: name" entry into string fields, and Save sends those fields with the image
 * data. Each spinner's list exists only after the previous spinner's selection and its reply have
 * arrived.
 */
package com.galdarix.hmisempower.fragment.isd.display;

import static android.app.Activity.RESULT_OK;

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
 * Hosted only inside Main2Activity, because onCreateView casts the activity to it to set the
 * title. All network callbacks touch views and fields directly, so they assume the fragment is
 * still attached when replies arrive.
 */
public class NormalModelFragment extends Fragment {
    Spinner spinnerProductCategory, spinnerProductSubCategory, spinnerProductModel, spinnerCrowner, spinnerPOP, spinnerStand;
    /**
     * Raw adapters, rebuilt in each loader's reply on the list that loader just created, then
     * attached to the matching spinner.
     */
    ArrayAdapter adapterProductCategory, adapterProductSubCategory, adapterProductModel, adapterCrowner, adapterPOP, adapterStand;
    /**
     * Despite the generic types given in the loader signatures, every list holds plain strings:
     * "id: name" for categories, models and the three yes/no lists, and bare codes for
     * sub-categories. Each loader replaces its list with a new instance before sending its
     * request.
     */
    ArrayList alProductCategory = new ArrayList(), alProductSubCategory = new ArrayList(),
            alProductModel = new ArrayList(), alCrowner = new ArrayList(),
            alPOP = new ArrayList(), alStand = new ArrayList();
    Button btnSave;
    /**
     * Each id is the text before the first colon of the selected entry, or a serial override. Each
     * stays null until its spinner first reports a selection, and Save passes it on as is.
     */
    String productId, modelId, crownerId, popId, standId, classificationCode;
    TextView tv_scanner, tv_scanned_result, tv_qty;
    /**
     * Fine location is requested when the view is created. The result goes to the host activity
     * and is not read in this class.
     */
    String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final int REQUEST_CODE_PERMISSION = 2;
    EditText etQuantity;
    //Camera
    private ImageView ivBtnCaptureImage, ivSelfie;
    /**
     * selfie_Image_Name is the last path segment of the captured image URI, and Save refuses to
     * run while it is empty. selfie_Image_Location holds the Base64 text of the bitmap, not a file
     * location.
     */
    String selfie_Image_Location, selfie_Image_Name;
    LinearLayout ll_details, lv_scanner;
    /**
     * Set only from a successful non-CE serial lookup and cleared by the next lookup's reply.
     * While non-null they override the spinner selections for category, sub-category and model.
     */
    String serial_category_id, serial_classification_code, serial_model_id;
    /**
     * Boolean.parseBoolean yields true only for the text "true", ignoring case. A null flag or any
     * other text keeps quantity-entry mode.
     */
    Boolean isSaleScan = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, as a fragment must, so the framework adds the view to
        // the container itself.
        View rootview = inflater.inflate(R.layout.fragment_normal_model, container, false);
        try {
            // The permission request is asynchronous. Any exception from it is only printed, so
            // view setup continues either way.
            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{mPermission}, REQUEST_CODE_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((Main2Activity) getActivity()).tv_title.setText(getTag());

        etQuantity = (EditText) rootview.findViewById(R.id.etQuantity);
        // Typed quantity is limited by InputFilterMinMax with bounds "0" and "2". In scan mode, a
        // non-CE serial reply also sets the text to "1" directly.
        etQuantity.setFilters(new InputFilter[]{new InputFilterMinMax("0", "2")});

        ll_details = (LinearLayout) rootview.findViewById(R.id.ll_details);
        spinnerProductCategory = (Spinner) rootview.findViewById(R.id.spinnerProductCategory);
        spinnerProductSubCategory = (Spinner) rootview.findViewById(R.id.spinnerProductSubCategory);
        spinnerProductModel = (Spinner) rootview.findViewById(R.id.spinnerProductModel);
        spinnerCrowner = (Spinner) rootview.findViewById(R.id.spinnerCrowner);
        spinnerPOP = (Spinner) rootview.findViewById(R.id.spinnerPOP);
        spinnerStand = (Spinner) rootview.findViewById(R.id.spinnerStand);
        tv_qty = (TextView) rootview.findViewById(R.id.tv_qty);

        //Camera
        ivBtnCaptureImage = (ImageView)rootview.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = (ImageView)rootview.findViewById(R.id.ivSelfie);
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1001 is the camera branch of onActivityResult.
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
            }
        });


        tv_scanner = (TextView) rootview.findViewById(R.id.tv_scanner);
        tv_scanned_result = (TextView) rootview.findViewById(R.id.tv_scanned_result);
        lv_scanner = (LinearLayout) rootview.findViewById(R.id.lv_scanner);

        // Decides the starting layout below. Later, category choices and serial replies can
        // override this visibility.
        isSaleScan = Boolean.parseBoolean(UserPref.i().getUserData().getIsDisplaySrNoPermission());

        // Scan mode starts with only the scanner row shown. Details and quantity appear once a
        // serial is accepted or a category whose name contains "CE" is picked.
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

        tv_scanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 routes the scanner's "data" extra to the serial branch of
                // onActivityResult.
                startActivityForResult(new Intent(getActivity(), LiveBarcodeScanningActivity.class), 1);
            }
        });

        btnSave = (Button) rootview.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so a quantity of only spaces counts as empty.
                String Qty = etQuantity.getText().toString().trim();

                if (isSaleScan) {

                    // Scan mode accepts Save when a serial is shown, or when the selected category
                    // text contains "CE". The CE test checks the full "id: name" entry, not just
                    // the name.
                    if (!(TextUtils.isEmpty(tv_scanned_result.getText().toString())) || (spinnerProductCategory.getSelectedItem() != null && spinnerProductCategory.getSelectedItem().toString().contains("CE"))) {
                        // Checks run in this order: quantity, then image, then network. The first
                        // one that fails shows its message and stops, and nothing is sent.
                        if (TextUtils.isEmpty(Qty)) {
                            Toast.makeText(getContext(), "PLEASE ENTER DISPLAY QUANTITY ", Toast.LENGTH_LONG).show();
                        } else if (TextUtils.isEmpty(selfie_Image_Name)) {
                            Toast.makeText(getContext(), "Please Capture Image ", Toast.LENGTH_LONG).show();
                        } else if (!Utils.isNetworkConnected())
                            DialogUtil.showNetworkError();
                        else
                            SaveNormalDetailsWithSerial("0", productId, modelId, Qty, crownerId, popId, standId, tv_scanned_result.getText().toString());
                    } else {
                        Toast.makeText(getContext(), "Please Scan a code ", Toast.LENGTH_LONG).show();
                    }
                } else {

                    // Quantity mode applies the same three checks, then uses the save call that
                    // carries no serial.
                    if (TextUtils.isEmpty(Qty)) {
                        Toast.makeText(getContext(), "PLEASE ENTER DISPLAY QUANTITY ", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.isEmpty(selfie_Image_Name)) {
                        Toast.makeText(getContext(), "Please Capture Image ", Toast.LENGTH_LONG).show();
                    } else if (!Utils.isNetworkConnected())
                        DialogUtil.showNetworkError();
                    else
                        SaveNormalDetails("0", productId, modelId, Qty, crownerId, popId, standId);
                }
            }
        });

        // The four loaders run only when a network is available at creation. Nothing here calls
        // them again, so an offline start leaves the spinners empty.
        if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();
        else {
            // These four requests run at the same time, each with its own progress dialog, and
            // their replies can arrive in any order. Only the category reply starts the cascade.
            GetCrowner();
            GetStand();
            GetProduct();
            GetPOP();
        }

        spinnerCrowner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Keeps the id part of the entry. For example, "12: Widget" splits on ":" and
                // gives "12".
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

        spinnerProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Offline, the dependent lists are left as they were, and productId is not
                // updated.
                if (!Utils.isNetworkConnected())
                    DialogUtil.showNetworkError();
                else {
                    if (isSaleScan) {
                        // Index 1 is the name part, including its leading space. A name containing
                        // "CE" switches to manual entry: the scanner is hidden and quantity is
                        // shown and editable.
                        if (spinnerProductCategory.getSelectedItem().toString().split(":")[1].contains("CE")) {

                            lv_scanner.setVisibility(View.GONE);
                            ll_details.setVisibility(View.VISIBLE);

                            etQuantity.setVisibility(View.VISIBLE);
                            tv_qty.setVisibility(View.VISIBLE);
                            etQuantity.setEnabled(true);


                        } else {
                            lv_scanner.setVisibility(View.VISIBLE);
                            // After an accepted serial lookup, the details stay visible even
                            // though a non-CE category is shown.
                            if (serial_category_id == null) {
                                ll_details.setVisibility(View.GONE);
                                etQuantity.setVisibility(View.GONE);
                                tv_qty.setVisibility(View.GONE);
                            }
                        }

                    }
                    // Taken from the spinner first, then replaced by the serial's category while a
                    // serial override is set.
                    productId = spinnerProductCategory.getSelectedItem().toString().split(":")[0];
                    // The loader returns at once with its new, still empty list and fills it when
                    // the reply arrives. This assignment stores the same instance the loader
                    // already put in the field.
                    if (serial_category_id==null){

                       alProductSubCategory = GetProductSubCategory(productId);
                    }
                    else {

                       alProductSubCategory = GetProductSubCategory(serial_category_id);
                       productId =serial_category_id;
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
                if (!Utils.isNetworkConnected())
                    DialogUtil.showNetworkError();
                else {

                    // Sub-category entries have no colon, so split(":")[0] returns the whole code.
                    if (serial_classification_code==null){

                        classificationCode = spinnerProductSubCategory.getSelectedItem().toString().split(":")[0];
                    }
                    else {
                        classificationCode =serial_classification_code;
                    }
                    // A model request needs both a non-empty productId and a code. Otherwise the
                    // model list keeps its previous contents.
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
                // While a serial model id is set, it wins over whatever model the spinner shows.
                if (serial_model_id==null){

                    modelId = spinnerProductModel.getSelectedItem().toString().split(":")[0];
                }
                else {

                    modelId =serial_model_id;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return rootview;
    }

    /**
     * Posts the display record together with the scanned serial and the app version. A progress
     * dialog that cannot be cancelled blocks the screen until one of the callbacks dismisses it.
     * The callers always pass "0" as the id.
     */
    private void SaveNormalDetailsWithSerial(String id, String productId, String modelId, String displayStock, String crownerId, String popId, String standId, String serialNo) {

        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        // Initialised before each save request. The loaders do not call this.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/ProductNormalModelSaveWithSerialNoWithAPKVersion")
                .addBodyParameter("id", id)
                .addBodyParameter("dealerId", UserPref.i().getDealerId())
                .addBodyParameter("productId", productId)
                .addBodyParameter("modelId", modelId)
                .addBodyParameter("displayStock", displayStock)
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
                        try {
                            // Only the first element's "Status" is shown. An empty array throws
                            // JSONException, which is caught and shown as a toast.
                            JSONObject jsonObject = response.getJSONObject(0);
                            Toast.makeText(getContext(), jsonObject.getString("Status") + "", Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), e.getMessage() + "", Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A failed request shows the shared server-error dialog. The entered data
                        // stays on screen, so Save can be pressed again.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

    }

    /**
     * Same as the serial variant, but without the serialNo and apkVersion parameters, for quantity
     * mode.
     */
    private void SaveNormalDetails(String id, String productId, String modelId, String displayStock, String crownerId, String popId, String standId) {

        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/ProductNormalModelSave")
                .addBodyParameter("id", id)
                .addBodyParameter("dealerId", UserPref.i().getDealerId())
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
                            // An empty or malformed reply falls to the catch block. Every path
                            // dismisses the dialog.
                            JSONObject jsonObject = response.getJSONObject(0);
                            Toast.makeText(getContext(), jsonObject.getString("Status") + "", Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), e.getMessage() + "", Toast.LENGTH_LONG).show();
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
     * Routes by request code: 1001 is the camera and 1 is the scanner. Any exception, such as a
     * null intent or missing extras, is caught and shown as an "Error:" toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            if (requestCode == 1001) {
                if (resultCode == RESULT_OK) {
                    // Expects the camera screen to return the image URI as text under the "URI"
                    // extra.
                    Uri imageUri = Uri.parse(intent.getExtras().get("URI").toString());
                    Bitmap bitmap = Utils.getBitmap(getContext(), imageUri);
                    // If decoding fails, the previous image and both image fields are kept, so an
                    // earlier capture still counts for Save.
                    if (bitmap != null) {
                        ivSelfie.setVisibility(View.VISIBLE);
                        ivSelfie.setImageBitmap(bitmap);
                        // Keeps the text after the last slash. For example, path "/a/b/IMG_7.jpg"
                        // gives "IMG_7.jpg".
                        selfie_Image_Name = imageUri.getPath().substring(imageUri.getPath().lastIndexOf("/") + 1);
                        // Only this Base64 text is uploaded, in the image_Location parameter.
                        selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                    }
                }

            } else {

                if (requestCode == 1) {
                    if (resultCode == RESULT_OK) {
                        // The serial's format is checked before the network. A mismatch shows the
                        // format message and does not change the shown serial.
                        if (Utils.isSerialNoPatternMatched(intent.getStringExtra("data"))) {
                            if (!Utils.isNetworkConnected())
                                DialogUtil.showNetworkError();
                            else {
                                // The serial is shown before the server answers. Save's non-empty
                                // check therefore passes even if the lookup later fails or is
                                // rejected.
                                tv_scanned_result.setText(intent.getStringExtra("data"));
                                GetProductDetailBySerial(intent.getStringExtra("data"));
                            }
                        } else {
                            DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));
                        }
                    }
                }
            }

        } catch (Exception e) {
            DialogUtil.showToastLongLength("Error: " + e.getMessage());
        }
    }

    /**
     * Loads product categories. The returned list is empty when returned and is filled in the
     * reply. Setting the adapter makes the spinner report a selection, which starts the
     * sub-category load.
     */
    public ArrayList<GetSetProduct> GetProduct() {
        alProductCategory = new ArrayList<GetSetProduct>();


        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProducts")
                .addBodyParameter("category", "normal")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        loading.dismiss();
                        // An element that fails to parse shows a toast and is skipped. The other
                        // elements are still added.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                // Stored as "id: name" with a colon and a space. Index 1 of
                                // split(":") therefore starts with a space.
                                alProductCategory.add(jsonObject.getString("Product_Id") + ": " + jsonObject.getString("Product_Name"));
                                loading.dismiss();

                            } catch (Exception e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }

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
     * Loads classification codes for one product into the sub-category spinner. It is called from
     * the category listener and from the serial lookup.
     */
    public ArrayList<GetSetProductSubCategory> GetProductSubCategory(String ProductId) {
        alProductSubCategory = new ArrayList<GetSetProductSubCategory>();

        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductClassificationCode")
                .addBodyParameter("productId", ProductId)
                .addBodyParameter("module", "normal")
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
                                // Only the code is stored, not an id pair, which is why the
                                // sub-category listener keeps the whole entry.
                                alProductSubCategory.add(jsonObject.getString("Classification_Code"));

                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }

                        adapterProductSubCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductSubCategory);
                        adapterProductSubCategory.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductSubCategory.setAdapter(adapterProductSubCategory);

                        // With a serial override, the matching code is preselected, ignoring case.
                        // The match is compared on the code text. If nothing matches, the spinner
                        // stays on its first item.
                        if (serial_classification_code!=null){
                            for (int i = 0; i < alProductSubCategory.size(); i++) {
                                if (serial_classification_code.equalsIgnoreCase(alProductSubCategory.get(i).toString())) {
                                    spinnerProductSubCategory.setSelection(i);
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
     * Loads models for a product and classification code. The model spinner's selection then sets
     * modelId, unless a serial model override applies.
     */
    public ArrayList<GetSetProductModel> GetProductModel(String ProductId, String SubcategoryId) {
        alProductModel = new ArrayList<GetSetProductModel>();


        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadDisplayNormalProductModel")
                .addBodyParameter("productId", ProductId)
                .addBodyParameter("classification_Code", SubcategoryId)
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

                        adapterProductModel = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductModel);
                        adapterProductModel.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductModel.setAdapter(adapterProductModel);

                        // Compares the serial's model id with the part before the colon of each
                        // entry. For example, "45: AB-100" matches a serial model id of "45".
                        if (serial_model_id!=null){
                            for (int i = 0; i < alProductModel.size(); i++) {
                                String Id = alProductModel.get(i).toString().split(":")[0];
                                if (serial_model_id.equalsIgnoreCase(Id)) {
                                    spinnerProductModel.setSelection(i);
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
     * The crowner, POP and stand lists all come from the same yes/no endpoint. Each one fills its
     * own list and spinner.
     */
    public ArrayList<GetSetItems> GetCrowner() {
        alCrowner = new ArrayList<GetSetItems>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")
                .setTag("Crowner")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            // The dialog is dismissed before parsing, so a parse failure does not
                            // leave it on screen. A parse failure discards the whole list and
                            // shows the server error.
                            loading.dismiss();
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alCrowner.add(jsonObject.getString("Id") + ": " + jsonObject.getString("Name"));
                            }
                            adapterCrowner = new ArrayAdapter(getActivity(), R.layout.spinner_item, alCrowner);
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
     * Same flow as GetCrowner, filling the POP list and spinner.
     */
    public ArrayList<GetSetItems> GetPOP() {
        alPOP = new ArrayList<GetSetItems>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")
                .setTag("POP")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            loading.dismiss();
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alPOP.add(jsonObject.getString("Id") + ": " + jsonObject.getString("Name"));
                                loading.dismiss();
                            }
                            adapterPOP = new ArrayAdapter(getActivity(), R.layout.spinner_item, alPOP);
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
     * Same flow as GetCrowner, filling the stand list and spinner.
     */
    public ArrayList<GetSetItems> GetStand() {
        alStand = new ArrayList<GetSetItems>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")
                .setTag("Stand")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            loading.dismiss();
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alStand.add(jsonObject.getString("Id") + ": " + jsonObject.getString("Name"));
                                loading.dismiss();
                            }
                            adapterStand = new ArrayAdapter(getActivity(), R.layout.spinner_item, alStand);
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
     * Offers serial entry choices in a dialog. "Manual" opens the manual serial dialog, and
     * "Cancel" closes this one.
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

    /**
     * Lets the user type a serial. A serial that passes the length, format and network checks is
     * shown and sent for lookup, and only then is the dialog closed.
     */
    private void ShowDialgoge() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_manual_code);
        dialog.show();
        final TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        final TextView et_serial_number = (TextView) dialog.findViewById(R.id.et_serial_number);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Fewer than 20 characters is rejected. Longer text passes this check and goes on
                // to the format check.
                if (et_serial_number.getText().toString().length() < 20) {
                    DialogUtil.showToastShortLength("Serial number should be 20 characters");
                } else if (Utils.isSerialNoPatternMatched(et_serial_number.getText().toString())) {
                    if (!Utils.isNetworkConnected())
                        DialogUtil.showNetworkError();
                    else {
                        tv_scanned_result.setText(et_serial_number.getText().toString());
                        GetProductDetailBySerial(et_serial_number.getText().toString());
                        dialog.dismiss();
                    }
                } else {
                    DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));
                }
            }
        });


        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        // The dialog is six sevenths of the screen width, rounded down. For example, 1080 px gives
        // 6480 / 7 = 925 px.
        dialog.getWindow().setLayout((6 * width) / 7, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Asks the server to validate a serial for the current user. A "1" status shows the server's
     * message. A "0" status shows the details and, for non-CE products, selects and locks the
     * matching category. Any other status is shown as text.
     */
    public void GetProductDetailBySerial(String serialNoo) {
        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();

        AndroidNetworking.post("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/ValidateDisplaySerialNo")

                .addBodyParameter("userId", UserPref.i().getUserId())
                .addBodyParameter("serialNo", serialNoo)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        pdialog.dismiss();
                        // This happens before parsing, so a reply that fails to parse or is
                        // rejected leaves no override from an earlier scan.
                        serial_category_id = null;
                        serial_classification_code = null;
                        serial_model_id = null;
                        try {

                            JSONObject jsonObject = response.getJSONObject(0);

                            // optString returns an empty string for a missing key. A reply without
                            // "Status" therefore goes to the final branch and shows an empty
                            // title.
                            if (jsonObject.optString("Status").equalsIgnoreCase("1")) {
                                ShowResultDialoge(jsonObject.optString("Message"));
                            } else if (jsonObject.optString("Status").equalsIgnoreCase("0")) {

                                // A non-CE product becomes a single-unit record: the three product
                                // spinners and the quantity are locked.
                                if (!jsonObject.optString("PRODUCT").equalsIgnoreCase("CE")){
                                    ll_details.setVisibility(View.VISIBLE);
                                    spinnerProductModel.setEnabled(false);
                                    spinnerProductCategory.setEnabled(false);
                                    spinnerProductSubCategory.setEnabled(false);
                                    // Forced to one, so the empty-quantity check in Save passes
                                    // for a scanned unit.
                                    etQuantity.setText("1");
                                    etQuantity.setEnabled(false);

                                    // Spinner loading logic
                                    for (int i = 0; i < alProductCategory.size(); i++) {
                                        // Compares the returned ProductId with the id part of each
                                        // "id: name" entry. If no category matches, nothing is
                                        // selected and the serial fields stay cleared.
                                        if (jsonObject.optString("ProductId").equalsIgnoreCase(alProductCategory.get(i).toString().split(":")[0])) {
                                            spinnerProductCategory.setSelection(i);
                                            // These three fields are set here and cleared by the
                                            // next lookup's reply. While set, they override what
                                            // the category, sub-category and model spinners
                                            // report, so later manual picks still resolve to the
                                            // scanned product.
                                            serial_category_id =jsonObject.optString("ProductId");
                                            serial_classification_code =jsonObject.optString("ClassificationCode");
                                            serial_model_id =jsonObject.optString("ModelId");
                                            // Loads sub-categories for the scanned product
                                            // directly. That reply preselects the serial's code,
                                            // whose listener loads models, which in turn preselect
                                            // the serial's model.
                                            GetProductSubCategory(serial_category_id);
                                            break;
                                        }
                                    }
                                }else {
                                    // A CE product unlocks everything and hides the scanner, so
                                    // the user picks the product and quantity by hand.
                                    ll_details.setVisibility(View.VISIBLE);
                                    spinnerProductModel.setEnabled(true);
                                    spinnerProductCategory.setEnabled(true);
                                    spinnerProductSubCategory.setEnabled(true);
                                    etQuantity.setEnabled(true);
                                    lv_scanner.setVisibility(View.GONE);
                                }



                            } else {
                                ShowResultDialoge(jsonObject.optString("Status"));
                            }

                        } catch (JSONException e) {
                            // The progress dialog is already dismissed. A parse error only prints
                            // the trace and leaves the screen as it was.
                            e.printStackTrace();
                            pdialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A failed request closes the dialog with no message. The serial stays
                        // shown.
                        pdialog.dismiss();
                    }
                });
    }

    /**
     * Shows a server message as the title. The body holds the shown serial, then dealer id and SAP
     * code joined by a colon, then the channel partner, separated by blank lines. OK closes the
     * dialog.
     */
    private void ShowResultDialoge(String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_single_text);
        dialog.show();
        final TextView tv_text = (TextView) dialog.findViewById(R.id.tv_title);

        TextView tv_date = (TextView) dialog.findViewById(R.id.tv_message);

        // Reads the serial from the view rather than the request, so it shows whatever text the
        // scanner view holds now.
        tv_date.setText(tv_scanned_result.getText().toString() + " \n \n" + UserPref.i().getDealerId() + ":" + UserPref.i().getSAPCode() + "\n \n" + UserPref.i().getChanelPartner());


        tv_text.setText(message);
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
        // Sized like the manual dialog: six sevenths of the screen width, with height fitted to
        // its content.
        dialog.getWindow().setLayout((6 * width) / 7, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
