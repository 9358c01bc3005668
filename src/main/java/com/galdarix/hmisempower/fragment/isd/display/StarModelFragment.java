/*
 * Collects and uploads a display-stock record for the current dealer. The record holds a product,
 * classification code and model picked from cascading spinners, a quantity, three option ids and a
 * captured photo, plus a scanned or typed serial number in serial mode. onCreateView wires every
 * view and starts the lookup loads; selection events then drive the chain category → subcategory →
 * model, and each step reloads the next list from the server. Spinner listeners and the serial
 * lookup write shared id fields, and the save handler posts whatever those fields hold when it is
 * tapped. Camera and barcode screens report back through onActivityResult under request codes 1001
 * and 1.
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

/**
 * Every network call here is asynchronous, so list contents, adapters and the ids derived from
 * them appear only after each reply arrives, and a reply can itself fire further selection events.
 */
public class StarModelFragment extends Fragment {

    Button btnSave;
    Spinner spinnerProductCategory, spinnerProductSubCategory, spinnerProductModel, spinnerCrowner, spinnerPOP, spinnerStand;
    TextView tv_scanner, tv_scanned_result, tv_model, tv_product, tv_subcat, tv_qty;
    EditText etQuantity;
    /**
     * Each adapter is created from its list only when that list's reply arrives; until then the
     * spinner has no adapter and shows nothing.
     */
    ArrayAdapter adapterProductCategory, adapterProductSubCategory, adapterProductModel, adapterCrowner, adapterPOP, adapterStand;
    /**
     * Items are display strings: "id: name" for category, model and the three option lists, and
     * the bare classification code for subcategories. Listeners recover an id from the text before
     * the first ':', so "7: Yes" yields "7".
     */
    ArrayList alProductCategory = new ArrayList();
    ArrayList alProductSubCategory = new ArrayList();
    ArrayList alProductModel = new ArrayList();
    ArrayList alCrowner = new ArrayList();
    ArrayList alPOP = new ArrayList();
    ArrayList alStand = new ArrayList();


    /**
     * The name is the last path segment of the captured image and the location is the Base64 text
     * of its bitmap. Both are set only by the camera result and posted by both save methods; the
     * save handler refuses to submit while the name is empty.
     */
    String selfie_Image_Name, selfie_Image_Location;
    /**
     * Each stays null until its spinner's listener or the serial lookup assigns it; both save
     * methods post these fields as they stand at tap time.
     */
    String crownerId, popId, standId, productId, modelId, classificationCode;
    private ImageView ivBtnCaptureImage;
    private ImageView ivSelfie;
    int count = 0;
    /**
     * When set, these take the place of spinner-derived values in the category and subcategory
     * listeners. The subcategory and model loaders also use them to preselect a matching row.
     */
    String serial_classification_code, serial_category_id, serial_model_id;
    LinearLayout lv_scanner, ll_details;

    /**
     * Request code handed to the location-permission prompt in onCreateView.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;
    String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * Set once at view creation from the user's stored data; true turns on the serial-number flow.
     */
    Boolean isSaleScan = false;


    /**
     * Builds the form and registers every listener before returning the view. The lookup loads
     * start here, so their progress dialogs appear as the fragment comes up; without network only
     * the error dialog is shown and every spinner stays empty.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_star_model2, container, false);
        try {
            // The prompt is requested through the activity, so any grant result is delivered to
            // the activity rather than to this fragment. The outcome is not awaited and the form
            // is built either way.
            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{mPermission}, REQUEST_CODE_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Set Title
        ((Main2Activity) getActivity()).tv_title.setText(getTag());
        etQuantity = (EditText) view.findViewById(R.id.etQuantity);
        // The filter receives the bounds "0" and "2"; the save handler separately checks only that
        // the field is not empty.
        etQuantity.setFilters(new InputFilter[]{new InputFilterMinMax("0", "2")});
        tv_qty = (TextView) view.findViewById(R.id.tv_qty);
        tv_product = (TextView) view.findViewById(R.id.tv_product);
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
        // Boolean.parseBoolean returns true only for "true" in any letter case; null or any other
        // text leaves serial mode off.
        isSaleScan = Boolean.parseBoolean(UserPref.getUserPref().getUserData().getIsDisplaySrNoPermission());
        tv_model = (TextView) view.findViewById(R.id.tv_model);
        tv_subcat = (TextView) view.findViewById(R.id.tv_subcat);
        // Serial mode starts with the scanner row showing and the quantity and details hidden. The
        // category listener re-applies this choice per category once categories load.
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
            public void onClick(View view) {
                // Request code 1 marks the barcode scanner; onActivityResult tests the same value
                // before reading the "data" extra.
                StarModelFragment.this.startActivityForResult(new Intent(StarModelFragment.this.getActivity(), LiveBarcodeScanningActivity.class), 1);
            }
        });

        ivBtnCaptureImage = (ImageView) view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = (ImageView) view.findViewById(R.id.ivSelfie);
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1001 marks the camera screen, whose result carries the image URI
                // under the "URI" extra.
                StarModelFragment.this.startActivityForResult(new Intent(StarModelFragment.this.getActivity(), CameraActivity.class), 1001);

            }
        });

        btnSave = (Button) view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are two validation paths. The serial path runs only in serial mode when
                // the selected category text lacks "CE"; String.valueOf turns a missing selection
                // into "null", which also takes that path. Otherwise only quantity and photo are
                // checked.
                String displayQty = etQuantity.getText().toString().trim();
                if (isSaleScan && !String.valueOf(spinnerProductCategory.getSelectedItem()).contains("CE")) {
                    // Checks run in this order and stop at the first failure: serial present,
                    // serial at least 20 characters (a 19-character value is rejected, 20 passes),
                    // quantity non-empty, photo captured, then network.
                    if (TextUtils.isEmpty(tv_scanned_result.getText().toString()) && !String.valueOf(spinnerProductCategory.getSelectedItem()).contains("CE")) {
                        Toast.makeText(getContext(), "Please Scan a code ", Toast.LENGTH_LONG).show();
                    } else if (tv_scanned_result.getText().toString().length() < 20) {
                        Toast.makeText(getContext(), "Serial Number length Can't less then 20", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.isEmpty(displayQty)) {
                        Toast.makeText(getContext(), "PLEASE ENTER DISPLAY QUANTITY ", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.isEmpty(selfie_Image_Name)) {
                        Toast.makeText(getContext(), "Please Capture Image ", Toast.LENGTH_LONG).show();
                    } else {
                        if (Utils.isNetworkConnected()) {
                            // The id argument "0" is sent as-is. The quantity passed here is not
                            // what the serial request posts, since that method always sends a
                            // display stock of "1".
                            SaveStarDetailsWithSerial("0", productId, modelId, displayQty, crownerId, popId, standId, tv_scanned_result.getText().toString());
                        } else {
                            DialogUtil.showNetworkError();
                        }
                    }
                } else {
                    // Product, model and option ids come from fields set by the spinner listeners,
                    // so they reflect the last selection event seen.
                    if (TextUtils.isEmpty(displayQty)) {
                        Toast.makeText(getContext(), "PLEASE ENTER DISPLAY QUANTITY ", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.isEmpty(selfie_Image_Name)) {
                        Toast.makeText(getContext(), "Please Capture Image ", Toast.LENGTH_LONG).show();
                    } else {
                        if (Utils.isNetworkConnected()) {
                            SaveStarDetails("0", productId, modelId, displayQty, crownerId, popId, standId);
                        } else {
                            DialogUtil.showNetworkError();
                        }
                    }
                }
            }
        });

        //Load spinner lists
        if (Utils.isNetworkConnected()) {
            // Each loader stores a fresh empty list in its field, sends its request and returns
            // that same list at once. These assignments therefore keep the same objects, which
            // fill later inside the callbacks, and four progress dialogs open together.
            alCrowner = GetCrowner();
            alPOP = GetPOP();
            alStand = GetStand();
            alProductCategory = GetProduct();

        } else {
            DialogUtil.showNetworkError();
        }

        spinnerCrowner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Setting an adapter makes the spinner report its initial item, so this id is
                // filled as soon as the options load, without a user tap.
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

        /*** When Category Selected ***/
        spinnerProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Runs when categories first load and again on each user change. It toggles the
                // serial layout and then starts the subcategory load.
                if (Utils.isNetworkConnected()) {
                    if (isSaleScan) {
                        // Index 1 is the name part after the first ':'. A name containing "CE"
                        // shows the quantity field and hides the scanner; any other name shows the
                        // scanner and hides quantity. Outside serial mode the layout set in
                        // onCreateView is left alone.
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
                    // A serial-derived category id takes precedence over the spinner's text.
                    if (serial_category_id == null) {
                        productId = spinnerProductCategory.getSelectedItem().toString().split(":")[0];
                    } else {
                        productId = serial_category_id;
                    }
                    // The subcategory reply sets its adapter, which fires the subcategory listener
                    // and so loads models, completing the cascade.
                    alProductSubCategory = GetProductSubCategory(productId);
                } else {
                    DialogUtil.showNetworkError();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        //when sub category selected
        spinnerProductSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (Utils.isNetworkConnected()) {
                    // Subcategory items carry no id prefix, so index 0 is normally the whole
                    // classification code.
                    if (serial_classification_code == null) {
                        classificationCode = spinnerProductSubCategory.getSelectedItem().toString().split(":")[0];
                        alProductModel = GetProductModel(productId, classificationCode);
                    } else {
                        classificationCode = serial_classification_code;
                        // In the serial case both the code and the product id come from the serial
                        // fields instead of the current selection.
                        alProductModel = GetProductModel(serial_category_id, classificationCode);
                    }

                } else {
                    DialogUtil.showNetworkError();
                }
            }

            @Override

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        //when model selected
        spinnerProductModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Last step of the cascade; it only stores the id and starts no further load.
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
     * Posts the non-serial record with the current dealer and user ids, the photo name and Base64
     * content, and the app version. The reply is read as a JSON array whose first object holds a
     * "Status" string, shown as a toast; a network or server failure shows the server-error dialog
     * instead.
     */
    private void SaveStarDetails(String id, String productId, String modelId, String displayStock, String crownerId, String popId, String standId) {
        // Indeterminate false and cancelable false: the user cannot close it, so every callback
        // branch below calls dismiss.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ProductStarModelSaveWithAPKVersion")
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
                .addBodyParameter("apkVersion", Utils.getAppVersion())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // get JSONObject from JSONArray
                            JSONObject obj = response.getJSONObject(0);
                            // An empty array or a missing "Status" key throws JSONException here,
                            // and the catch shows the exception message instead.
                            Toast.makeText(getContext(), "" + obj.getString("Status"), Toast.LENGTH_LONG).show();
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
     * Uses the same reply handling as SaveStarDetails against the serial endpoint, adds the serial
     * number and turns on request logging. The displayStock argument is not posted; the body
     * always carries "1".
     */
    private void SaveStarDetailsWithSerial(String id, String productId, String modelId, String displayStock, String crownerId, String popId, String standId, String serialNo) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.enableLogging();
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ProductStarModelSaveWithSerialNoWithAPKVersion")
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
                            // get JSONObject from JSONArray
                            JSONObject obj = response.getJSONObject(0);
                            Toast.makeText(getContext(), "" + obj.getString("Status"), Toast.LENGTH_LONG).show();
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
     * Handles results from the two screens started by the form. A missing extra or an unreadable
     * URI throws, and the outer catch reports it as an "Error: ..." toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 1001) {
                // A cancelled camera leaves any earlier photo and its fields unchanged.
                if (resultCode != RESULT_OK)
                    return;
                Uri imgUri = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap bitmap = Utils.getBitmap(getContext(), imgUri);
                // If the bitmap cannot be decoded, the fields keep their previous values, so the
                // save check still sees the old photo or none.
                if (bitmap != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(bitmap);
                    // The name is everything after the final '/': a path such as
                    // "/pictures/IMG_01.jpg" gives "IMG_01.jpg".
                    selfie_Image_Name = imgUri.getPath().substring(imgUri.getPath().lastIndexOf("/") + 1);
                    selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                }
            } else if (requestCode == 1 && resultCode == RESULT_OK) {
                // The scanned text is pattern-checked here but not length-checked; the
                // 20-character minimum is applied only when saving.
                if (!Utils.isSerialNoPatternMatched(data.getStringExtra("data"))) {
                    DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));
                } else {
                    if (Utils.isNetworkConnected()) {
                        // The serial is shown only when the network is up, so an offline scan
                        // leaves the previous value in place.
                        tv_scanned_result.setText(data.getStringExtra("data"));
                        GetProductDetailBySerial(data.getStringExtra("data"));
                    } else {
                        DialogUtil.showNetworkError();
                    }
                }

            }
        } catch (Exception e) {
            // Any exception in either branch ends here, so a failed result never reaches the save
            // fields.
            DialogUtil.showToastLongLength("Error: " + e.getMessage());
        }
    }


    //Load Product Category
    public ArrayList<GetSetProduct> GetProduct() {
        // Posts the "star" category request and fills the category spinner with "Product_Id:
        // Product_Name" strings when the reply arrives. The list returned below is still empty at
        // that moment.
        alProductCategory = new ArrayList<GetSetProduct>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProducts")
                .addBodyParameter("category", "star")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                // get JSONObject from JSONArray
                                JSONObject obj = response.getJSONObject(i);
                                alProductCategory.add(obj.getString("Product_Id") + ": " + obj.getString("Product_Name"));
                                // The dismiss after the loop is what closes the dialog when the
                                // array is empty and the loop body never runs.
                                loading.dismiss();
                            } catch (JSONException e) {
                                // A malformed element only skips itself; later elements are still
                                // added.
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        loading.dismiss();
                        // Setting the adapter selects the first category and fires the category
                        // listener, which starts the subcategory load.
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


    //Load Product Sub Category
    public ArrayList<GetSetProductSubCategory> GetProductSubCategory(String productId) {
        // Requests classification codes for one product with module "star" and fills the
        // subcategory spinner. If serial_classification_code is set, the row equal to it ignoring
        // case is then selected; with no match the first row stays selected.
        alProductSubCategory = new ArrayList<GetSetProductSubCategory>();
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
                            try {
                                // get JSONObject from JSONArray
                                JSONObject obj = response.getJSONObject(i);
                                // Rows keep only the code with no id prefix, which the subcategory
                                // listener relies on.
                                alProductSubCategory.add(obj.getString("Classification_Code"));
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
                        if (serial_classification_code != null) {
                            for (int j = 0; j < alProductSubCategory.size(); j++) {
                                if (serial_classification_code.equalsIgnoreCase(alProductSubCategory.get(j).toString())) {
                                    spinnerProductSubCategory.setSelection(j);
                                    // Stops at the first match, so duplicate codes resolve to the
                                    // earliest row.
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


    //Load Product Model
    public ArrayList<GetSetProductModel> GetProductModel(String productId, String classificationCode) {
        // Requests models for a product and classification code and fills the model spinner with
        // "PM_Id: Model_No" strings. If serial_model_id is set, the row whose id part equals it
        // ignoring case is then selected.
        alProductModel = new ArrayList<GetSetProductModel>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadDisplayStarProductModel")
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
                                // get JSONObject from JSONArray
                                JSONObject obj = response.getJSONObject(i);
                                alProductModel.add(obj.getString("PM_Id") + ": " + obj.getString("Model_No"));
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
                        if (serial_model_id != null) {
                            for (int j = 0; j < alProductModel.size(); j++) {
                                // The loop does not stop on a match, so when several rows share
                                // the id the last one ends up selected.
                                if (alProductModel.get(j).toString().split(":")[0].equalsIgnoreCase(serial_model_id)) {
                                    spinnerProductModel.setSelection(j);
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


    //Load Crowner
    public ArrayList<GetSetItems> GetCrowner() {
        // The same GET endpoint feeds the crowner, POP and stand spinners; each call keeps its own
        // list, adapter and progress dialog.
        alCrowner = new ArrayList<GetSetItems>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")
                .setTag("Crowner")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The dialog closes before parsing, so a parse failure below still leaves
                        // no dialog showing.
                        loading.dismiss();
                        try {
                            // The whole loop sits inside one try, so a bad element stops parsing,
                            // shows the server-error dialog and leaves the adapter unset.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject obj = response.getJSONObject(i);
                                alCrowner.add(obj.getString("Id") + ": " + obj.getString("Name"));
                                loading.dismiss();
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

    //Load POP
    public ArrayList<GetSetItems> GetPOP() {
        // Uses the same endpoint and item format as GetCrowner and fills the POP spinner.
        alPOP = new ArrayList<GetSetItems>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")
                .setTag("POP")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // As in GetCrowner, one bad element aborts the load; the catch dismisses
                        // here because the dialog is still open at that point.
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject obj = response.getJSONObject(i);
                                alPOP.add(obj.getString("Id") + ": " + obj.getString("Name"));
                                loading.dismiss();
                            }
                            loading.dismiss();
                            adapterPOP = new ArrayAdapter(getActivity(), R.layout.spinner_item, alPOP);
                            adapterPOP.setDropDownViewResource(R.layout.spinner_item);
                            spinnerPOP.setAdapter(adapterPOP);
                        } catch (Exception e) {
                            DialogUtil.showServerError();
                            loading.dismiss();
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

    //Load Stand
    public ArrayList<GetSetItems> GetStand() {
        // Uses the same endpoint and item format and fills the stand spinner. Here the try sits
        // inside the loop, so a bad element is skipped and the rest still load.
        alStand = new ArrayList<GetSetItems>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")
                .setTag("Stand")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                // get JSONObject from JSONArray
                                JSONObject obj = response.getJSONObject(i);
                                alStand.add(obj.getString("Id") + ": " + obj.getString("Name"));
                                loading.dismiss();
                            } catch (JSONException e) {
                                DialogUtil.showServerError();
                                loading.dismiss();
                            }
                        }
                        // Also closes the dialog when the reply is an empty array.
                        loading.dismiss();
                        adapterStand = new ArrayAdapter(getActivity(), R.layout.spinner_item, alStand);
                        adapterStand.setDropDownViewResource(R.layout.spinner_item);
                        spinnerStand.setAdapter(adapterStand);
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
     * Offers three choices in a list dialog under a custom title coloured with the primary colour.
     * "Manual" opens the manual entry dialog and "Cancel" closes the list; "Scan Code" takes no
     * action in this handler.
     */
    private void chooser() {
        final CharSequence[] items = new CharSequence[3];
        items[0] = "Scan Code";
        items[1] = "Manual";
        items[2] = "Cancel";
        TextView title = new TextView(getActivity());
        title.setText("Serial Number !");
        title.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        title.setPadding(10, 15, 15, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(22);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(title);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                // "Scan Code" does nothing here
                if (!items[which].equals("Scan Code")) {
                    // The list items are these literal strings, so equals on the tapped item
                    // identifies the choice.
                    if (items[which].equals("Manual")) {
                        ShowDialgoge();
                    } else if (items[which].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            }
        });
        builder.show();
    }

    /**
     * Opens a dialog for typing a serial number. Its OK handler checks length first, then the
     * allowed pattern, then the network. Only when all three pass does it show the serial, start
     * the server lookup and close the dialog; without network the dialog stays open so the entry
     * can be retried.
     */
    private void ShowDialgoge() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_manual_code);
        dialog.show();
        final TextView view = (TextView) dialog.findViewById(R.id.tv_ok);
        final TextView et_serial_number = (TextView) dialog.findViewById(R.id.et_serial_number);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anything under 20 characters is rejected before the pattern is checked.
                if (et_serial_number.getText().toString().length() < 20) {
                    DialogUtil.showToastShortLength("Serial number should be 20 characters");
                } else if (!Utils.isSerialNoPatternMatched(et_serial_number.getText().toString())) {
                    DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));
                } else {
                    if (Utils.isNetworkConnected()) {
                        tv_scanned_result.setText(et_serial_number.getText().toString());
                        GetProductDetailBySerial(tv_scanned_result.getText().toString());
                        dialog.dismiss();
                    } else {
                        DialogUtil.showNetworkError();
                    }

                }


            }
        });
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // The width is six sevenths of the screen, multiplied before dividing so integer division
        // loses little: a 1080-pixel width gives 6480 / 7 = 925 pixels. The height wraps the
        // content.
        dialog.getWindow().setLayout(6 * width / 7, WindowManager.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Asks the server to validate a serial for the current user and reshapes the form from the
     * first reply object. "Status" "1" shows the server message; "0" with "DisplayType" "1" either
     * unlocks the spinners (PRODUCT "CE") or locks the form to the server's product and model. "0"
     * with another display type shows a toast, and any other status becomes the dialog title.
     */
    public void GetProductDetailBySerial(final String serialNo) {
        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ValidateDisplaySerialNo")
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .addBodyParameter("serialNo", serialNo)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Dismissed before parsing so the dialog closes whatever the reply holds;
                        // the catch dismisses again.
                        pdialog.dismiss();

                        try {
                            JSONObject mJsonObject = response.getJSONObject(0);
                            // optString returns an empty string for a missing key, so a reply
                            // without "Status" matches neither test and reaches the final branch
                            // with an empty title.
                            if (mJsonObject.optString("Status").equalsIgnoreCase("1")) {
                                ShowResultDialoge(mJsonObject.optString("Message"));
                            } else if (mJsonObject.optString("Status").equalsIgnoreCase("0")) {
                                if (mJsonObject.optString("DisplayType").equalsIgnoreCase("1")) {
                                    if (mJsonObject.optString("PRODUCT").equalsIgnoreCase("CE")) {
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
                                        // Ids come from the current spinner selections, or null
                                        // when a spinner has nothing selected yet.
                                        productId = spinnerProductCategory.getSelectedItem() == null ? null : spinnerProductCategory.getSelectedItem().toString().split(":")[0];
                                        modelId = spinnerProductModel.getSelectedItem() == null ? null : spinnerProductModel.getSelectedItem().toString().split(":")[0];
                                        lv_scanner.setVisibility(View.GONE);
                                        // The quantity is cleared and enabled for manual entry, as
                                        // in the non-serial form.
                                        etQuantity.setText("");
                                        etQuantity.setEnabled(true);
                                    } else {
                                        ll_details.setVisibility(View.VISIBLE);
                                        spinnerProductModel.setEnabled(false);
                                        spinnerProductCategory.setEnabled(false);
                                        spinnerProductSubCategory.setVisibility(View.GONE);
                                        spinnerProductModel.setVisibility(View.GONE);
                                        tv_subcat.setVisibility(View.VISIBLE);
                                        tv_model.setVisibility(View.VISIBLE);
                                        spinnerProductCategory.setVisibility(View.GONE);
                                        tv_product.setVisibility(View.VISIBLE);
                                        tv_product.setText(mJsonObject.optString("PRODUCT"));
                                        tv_subcat.setText(mJsonObject.optString("ClassificationCode"));
                                        tv_model.setText(mJsonObject.optString("CUSTOMER_MODEL"));
                                        // These server ids replace the spinner-derived ones, so
                                        // the save posts the product and model tied to the serial
                                        // unless a later spinner event overwrites them.
                                        productId = mJsonObject.optString("ProductId");
                                        modelId = mJsonObject.optString("ModelId");
                                        // Fixed at "1" and disabled so the non-empty quantity
                                        // check passes; the serial save sends "1" regardless.
                                        etQuantity.setText("1");
                                        etQuantity.setEnabled(false);
                                    }
                                } else {
                                    DialogUtil.showToastShortLength("This Serial Number not Belong to Star Model");
                                }

                            } else {
                                // The raw status value becomes the dialog title.
                                ShowResultDialoge(mJsonObject.optString("Status"));
                            }
                        } catch (JSONException e) {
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
     * Shows a dialog titled with the given text. Its body lists the scanned serial, the dealer id
     * and getSAPCode value joined by ':', and the channel partner, separated by blank lines. OK
     * closes it, and it is sized like the manual entry dialog.
     */
    private void ShowResultDialoge(String Message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_single_text);
        dialog.show();
        final TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        final TextView tv_message = (TextView) dialog.findViewById(R.id.tv_message);
        tv_message.setText(tv_scanned_result.getText().toString() + " \n \n" + UserPref.getUserPref().getDealerId() + ":" + UserPref.getUserPref().getSAPCode() + "\n \n" + UserPref.getUserPref().getChanelPartner());
        title.setText(Message);
        final TextView view = (TextView) dialog.findViewById(R.id.tv_ok);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        dialog.getWindow().setLayout(6 * width / 7, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
