/*
 * Records a product display for the current dealer. The user picks a product, a classification
 * code and a model from cascading spinners, sets three option spinners, takes a photo and posts
 * the record to a web service. onCreateView wires the views, reads a user-preference flag that
 * picks between plain quantity entry and serial-number scanning, and starts the product and option
 * loads. The spinner listeners then chain the dependent loads: a product selection loads
 * classification codes, and a classification selection loads models. Each listener also stores the
 * id the save uses. onActivityResult feeds the photo fields and the scanned serial back in, and a
 * validated serial can fix the product and model from the server's answer instead of the spinners.
 */
package com.galdarix.hmisempower.fragment.isd.display;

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
 * Fragment for the display entry screen. Most state lives in package-private fields that the click
 * and selection listeners and the network callbacks read and write. Nothing here guards against
 * callbacks arriving after the view is gone.
 */
public class NormalModel2Fragment extends Fragment {
    /**
     * Preset model id. When it is non-null, the model listener uses it instead of the selected
     * item, and GetProductModel preselects the row whose id prefix matches it.
     */
    String serial_model_id;
    /**
     * Preset product id. When it is non-null, the category listener loads classification codes for
     * it and stores it as productId, whatever category is selected.
     */
    String serial_category_id;
    /**
     * Preset classification code. When it is non-null, it replaces the selected classification
     * code and is used to preselect the matching row after the codes load.
     */
    String serial_classification_code;
    Spinner spinnerProductCategory, spinnerProductSubCategory, spinnerProductModel, spinnerCrowner, spinnerPOP, spinnerStand;
    Button btnSave;
    EditText etQuantity;
    /**
     * Each list holds display strings. Most are "id: name", but the sub-category list holds bare
     * codes. Every loader replaces its list with a fresh instance before its request, and the
     * adapter is built over that instance when the response arrives.
     */
    ArrayList alProductCategory = new ArrayList();
    ArrayList alProductSubCategory = new ArrayList();
    ArrayList alProductModel = new ArrayList();
    ArrayList alCrowner = new ArrayList();
    ArrayList alPOP = new ArrayList();
    ArrayList alStand = new ArrayList();

    /**
     * Ids taken from the spinner text before the first colon. For the item "12: Fridge",
     * split(":")[0] gives "12". These fields stay null until the matching spinner first reports a
     * selection, and they are sent as they stand on save.
     */
    String productId, modelId, crownerId, popId, standId, classificationCode;
    private ImageView ivBtnCaptureImage;
    private ImageView ivSelfie;
    /**
     * Last path segment of the photo URI returned by the camera screen. For the path
     * "/pics/a1.jpg" it is "a1.jpg". Save is refused while it is empty.
     */
    String selfie_Image_Name;
    /**
     * Holds the Base64 text of the captured bitmap, not a place. It is sent as the image body on
     * save.
     */
    String selfie_Image_Location;
    TextView tv_scanner, tv_scanned_result, tv_model, tv_subcat, tv_qty, tv_product;
    ArrayAdapter adapterProductCategory;
    ArrayAdapter adapterProductSubCategory;
    ArrayAdapter adapterProductModel;
    ArrayAdapter adapterCrowner;
    ArrayAdapter adapterPOP;
    ArrayAdapter adapterStand;
    LinearLayout lv_scanner, ll_details;
    /**
     * Request code for the location permission prompt. No permission-result handler is defined in
     * this fragment.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;
    String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * True selects the serial-scan flow. It is set once in onCreateView from the user preferences.
     */
    Boolean isSaleScan=false;

    public NormalModel2Fragment() {
        // Required empty public constructor
    }

    /**
     * Builds the screen. It asks for location permission, decides between the scan layout and the
     * quantity layout, wires the camera, scanner and save handlers, starts the loads and installs
     * the cascading spinner listeners. The listeners are installed after the loads start, but the
     * responses come back on later callbacks, so the listeners are in place before any adapter is
     * set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_normal_mode2l, container, false);
        // Any exception from the permission check or request is printed and ignored, so inflating
        // the screen goes on either way.
        try {
            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{mPermission}, REQUEST_CODE_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((Main2Activity) getActivity()).tv_title.setText(getTag());

        etQuantity = (EditText) view.findViewById(R.id.etQuantity);
        // Passes the bounds "0" and "2" to InputFilterMinMax for the quantity field. This filter
        // is the only limit on typed input here; save only checks that the field is not empty.
        etQuantity.setFilters(new InputFilter[]{new InputFilterMinMax("0", "2")});
        tv_product = (TextView) view.findViewById(R.id.tv_product);
        ll_details = (LinearLayout) view.findViewById(R.id.ll_details);
        spinnerProductCategory = (Spinner) view.findViewById(R.id.spinnerProductCategory);
        spinnerProductSubCategory = (Spinner) view.findViewById(R.id.spinnerProductSubCategory);
        spinnerProductModel = (Spinner) view.findViewById(R.id.spinnerProductModel);
        spinnerCrowner = (Spinner) view.findViewById(R.id.spinnerCrowner);
        spinnerPOP = (Spinner) view.findViewById(R.id.spinnerPOP);
        spinnerStand = (Spinner) view.findViewById(R.id.spinnerStand);
        tv_qty = (TextView) view.findViewById(R.id.tv_qty);
        tv_model = (TextView) view.findViewById(R.id.tv_model);
        tv_subcat = (TextView) view.findViewById(R.id.tv_subcat);
        ivBtnCaptureImage = (ImageView) view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = (ImageView) view.findViewById(R.id.ivSelfie);


        // Opens the camera screen with request code 1001. onActivityResult matches this code to
        // load the returned image.
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
            }
        });

        tv_scanner = (TextView) view.findViewById(R.id.tv_scanner);
        tv_scanned_result = (TextView) view.findViewById(R.id.tv_scanned_result);
        lv_scanner = (LinearLayout) view.findViewById(R.id.lv_scanner);

        // Boolean.parseBoolean returns true only for the text "true", in any letter case. null or
        // any other value gives false and selects the quantity layout.
        isSaleScan = Boolean.parseBoolean(UserPref.getUserPref().getUserData().getIsDisplaySrNoPermission());



        // Scan mode starts with quantity and details hidden. They reappear when a category whose
        // name contains "CE" is picked or when a serial is validated.
        if(isSaleScan){
            lv_scanner.setVisibility(View.VISIBLE);
            etQuantity.setVisibility(View.GONE);
            ll_details.setVisibility(View.GONE);
            tv_qty.setVisibility(View.GONE);
        }
        else {
            lv_scanner.setVisibility(View.GONE);
            ll_details.setVisibility(View.VISIBLE);
            etQuantity.setVisibility(View.VISIBLE);
            // Repeats the line above; once is enough to show the field.
            etQuantity.setVisibility(View.VISIBLE);
            tv_qty.setVisibility(View.VISIBLE);
        }

        // Starts the barcode scanner with request code 1. The scanned text comes back in
        // onActivityResult under the extra "data".
        tv_scanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(getActivity(), LiveBarcodeScanningActivity.class), 1);
            }
        });

        btnSave =

                (Button) view.findViewById(R.id.btnSave);
        // Save checks its inputs in order and shows a toast for the first one that fails, so only
        // one message appears per tap. The upload starts only when all checks pass and the device
        // is online.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String quantity = etQuantity.getText().toString().trim();

                // Takes the serial branch when scan mode is on and the selected category text does
                // not contain "CE". Items read "id: name", so the check runs over the whole
                // string, id included.
                if (isSaleScan && !spinnerProductCategory.getSelectedItem().toString().contains("CE"))
                {

                    if (TextUtils.isEmpty(tv_scanned_result.getText().toString()) && !spinnerProductCategory.getSelectedItem().toString().contains("CE")) {
                        Toast.makeText(getContext(), "Please Scan a code ", Toast.LENGTH_LONG).show();
                    }
                    else if (tv_scanned_result.getText().toString().length() < 20) {
                        Toast.makeText(getContext(), "Serial Number length Can't less then 20", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.isEmpty(quantity)) {
                        Toast.makeText(getContext(), "PLEASE ENTER DISPLAY QUANTITY ", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.isEmpty(selfie_Image_Name)) {
                        Toast.makeText(getContext(), "Please Capture Image  ", Toast.LENGTH_LONG).show();
                    } else {
                        // The record id "0" is passed to both save calls. The ids come from the
                        // fields the spinner listeners, or a serial lookup, last set.
                        if (!Utils.isNetworkConnected())
                            DialogUtil.showNetworkError();
                        else
                            SaveNormalDetailsWithSerial("0", productId, modelId, quantity, crownerId, popId, standId, tv_scanned_result.getText().toString());

                    }
                }
                else if (TextUtils.isEmpty(quantity)) {
                    Toast.makeText(getContext(), "PLEASE ENTER DISPLAY QUANTITY ", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(selfie_Image_Name)) {
                    Toast.makeText(getContext(), "Please Capture Image  ", Toast.LENGTH_LONG).show();
                } else {
                    if (!Utils.isNetworkConnected())
                        DialogUtil.showNetworkError();
                    else
                        SaveNormalDetails("0", productId, modelId, quantity, crownerId, popId, standId);
                }
            }
        });
        // The four loads run at the same time, each with its own non-cancellable progress dialog.
        // Their responses can arrive in any order. Offline, none of them runs and the spinners
        // stay empty.
        if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();
        else {
            GetCrowner();
            GetStand();
            GetProduct();
            GetPOP();
        }


        // Stores the option id before the colon. For "1: Yes" it stores "1".
        spinnerCrowner.setOnItemSelectedListener(new

                                                         AdapterView.OnItemSelectedListener() {
                                                             @Override
                                                             public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                                 crownerId = spinnerCrowner.getSelectedItem().toString().split(":")[0];
                                                             }

                                                             @Override
                                                             public void onNothingSelected(AdapterView<?> parent) {

                                                             }
                                                         }

        );

        // Same parsing as the spinner above, for the POP option.
        spinnerPOP.setOnItemSelectedListener(new

                                                     AdapterView.OnItemSelectedListener() {
                                                         @Override
                                                         public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                             popId = spinnerPOP.getSelectedItem().toString().split(":")[0];
                                                         }

                                                         @Override
                                                         public void onNothingSelected(AdapterView<?> parent) {

                                                         }
                                                     }

        );

        // Same parsing for the stand option. The id is sent as standId on save.
        spinnerStand.setOnItemSelectedListener(new

                                                       AdapterView.OnItemSelectedListener() {
                                                           @Override
                                                           public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                               standId = spinnerStand.getSelectedItem().toString().split(":")[0];
                                                           }

                                                           @Override
                                                           public void onNothingSelected(AdapterView<?> parent) {

                                                           }
                                                       }

        );

        // Fires when GetProduct sets its adapter and the spinner reports its first item, and again
        // on each user pick. That starts the classification-code load, whose own adapter then
        // triggers the model load.
        spinnerProductCategory.setOnItemSelectedListener(new

                                                                 AdapterView.OnItemSelectedListener() {
                                                                     @Override
                                                                     public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                                         if (!Utils.isNetworkConnected())
                                                                             DialogUtil.showNetworkError();
                                                                         else {

                                                                             // In scan mode, the name part after the colon
                                                                             // decides the layout. "3: CE Goods" gives " CE
                                                                             // Goods", which contains "CE", so manual details
                                                                             // with an enabled quantity are shown; any other name
                                                                             // shows the scanner.
                                                                             if (isSaleScan) {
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

                                                                             productId = spinnerProductCategory.getSelectedItem().toString().split(":")[0];
                                                                             if (serial_category_id == null) {
                                                                                 // GetProductSubCategory hands back its new, still
                                                                                 // empty list at once. The items arrive later in its
                                                                                 // callback, which sets the adapter itself.
                                                                                 alProductSubCategory = GetProductSubCategory(productId);
                                                                             } else {
                                                                                 // A preset serial category wins over the spinner:
                                                                                 // codes load for it, and productId is overwritten to
                                                                                 // match.
                                                                                 alProductSubCategory = GetProductSubCategory(serial_category_id);
                                                                                 productId = serial_category_id;
                                                                             }

                                                                         }
                                                                     }

                                                                     @Override
                                                                     public void onNothingSelected(AdapterView<?> parent) {

                                                                     }
                                                                 }

        );

        // Sub-category items are bare codes with no colon, so split(":")[0] returns the whole
        // text. "AB12" gives "AB12". A preset serial code replaces it.
        spinnerProductSubCategory.setOnItemSelectedListener(new

                                                                    AdapterView.OnItemSelectedListener() {
                                                                        @Override
                                                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                                                            if (!Utils.isNetworkConnected())
                                                                                DialogUtil.showNetworkError();
                                                                            else {
                                                                                if (serial_classification_code == null) {
                                                                                    classificationCode = spinnerProductSubCategory.getSelectedItem().toString().split(":")[0];
                                                                                } else {
                                                                                    classificationCode = serial_classification_code;
                                                                                }
                                                                                // Models load only when both the product id and the
                                                                                // code are known. If either is missing, the model
                                                                                // spinner keeps its last contents.
                                                                                if (productId != null) {
                                                                                    if (classificationCode != null) {
                                                                                        alProductModel = GetProductModel(productId, classificationCode);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onNothingSelected(AdapterView<?> parent) {

                                                                        }
                                                                    }

        );

        // Uses the id before the colon of the selected model, such as "45" from "45: XYZ", unless
        // a preset serial model id is set.
        spinnerProductModel.setOnItemSelectedListener(new

                                                              AdapterView.OnItemSelectedListener() {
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
                                                              }

        );
        return view;
    }

    /**
     * Posts a display record together with the scanned serial, the photo name, its Base64 text and
     * the app version. displayStock is sent as the fixed value "1", not the quantity argument. A
     * non-cancellable progress dialog blocks the screen until the response or error callback
     * dismisses it.
     */
    private void SaveNormalDetailsWithSerial(String id, String productId, String modelId, String quantity, String crownerId, String popId, final String standId, String serialNo) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // Sets up the networking library with the host activity before each save.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/ProductNormalModelSaveWithSerialNoWithAPKVersion")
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
                            // Only the first object of the reply is read, and its "Status" text is
                            // shown as a toast. An empty array or a missing key throws
                            // JSONException, whose message is shown instead.
                            JSONObject jObj = response.getJSONObject(0);
                            Toast.makeText(getContext(), "" + jObj.getString("Status"), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }


                    @Override
                    public void onError(ANError anError) {
                        // A network or server failure shows the shared server-error dialog and
                        // releases the progress dialog.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }

                });
    }

    /**
     * Posts a display record without a serial. The typed quantity goes as displayStock, along with
     * the selected ids, the photo fields and the app version. It handles the reply the same way as
     * the serial save.
     */
    private void SaveNormalDetails(String id, String productId, String modelId, String quantity, String crownerId, String
            popId, final String standId) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        // Turns on the library's request logging before the post.
        AndroidNetworking.enableLogging();
        AndroidNetworking.post("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/ProductNormalModelSaveWithAPKVersion")
                .addBodyParameter("id", id)
                .addBodyParameter("dealerId", UserPref.getUserPref().getDealerId())
                .addBodyParameter("productId", productId)
                .addBodyParameter("modelId", modelId)
                .addBodyParameter("displayStock", quantity)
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
                            // Reads only the first reply object. Its "Status" text is shown as the
                            // toast.
                            JSONObject jObj = response.getJSONObject(0);
                            Toast.makeText(getContext(), "" + jObj.getString("Status"), Toast.LENGTH_LONG).show();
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
     * Handles the two screens this fragment starts. Any exception, such as a missing result intent
     * or a missing extra, is caught and shown as a long "Error:" toast, and the fields stay as
     * they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Camera result. A cancelled capture or a null bitmap leaves any earlier photo fields
            // unchanged, so the last good photo is the one saved.
            if (requestCode == 1001) {
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = Uri.parse(data.getExtras().get("URI").toString());
                    Bitmap bitmap = Utils.getBitmap(getContext(), uri);
                    if (bitmap != null) {
                        ivSelfie.setVisibility(View.VISIBLE);
                        ivSelfie.setImageBitmap(bitmap);
                        // Keeps the text after the last "/". For "/pics/a1.jpg", lastIndexOf gives
                        // 5, and substring(6) gives "a1.jpg".
                        selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                        selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                    }
                }
            } else if (requestCode == 1)
                if (resultCode == Activity.RESULT_OK)
                    if (Utils.isSerialNoPatternMatched(data.getStringExtra("data"))) {
                        if (!Utils.isNetworkConnected())
                            DialogUtil.showNetworkError();
                        else {
                            tv_scanned_result.setText(data.getStringExtra("data"));
                            GetProductDetailBySerial(data.getStringExtra("data"));
                        }

                    } else {

                        DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));
                    }
        } catch (Exception e) {
            DialogUtil.showToastLongLength("Error: " + e.getMessage());

        }
    }

    //LoadProducts
    public ArrayList<GetSetProduct> GetProduct() {
        alProductCategory = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProducts")
                .addBodyParameter("category", "normal")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jObj = response.getJSONObject(i);
                                // A bad entry shows a toast and is skipped, and the loop goes on
                                // with the next entry.
                                alProductCategory.add(jObj.getString("Product_Id") + ": " + jObj.getString("Product_Name"));
                                loading.dismiss();
                            } catch (Exception e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        // The adapter is built over the field that was filled. A new list each
                        // time means earlier entries do not carry over between loads.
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

    //LoadProductClassificationCode
    public ArrayList<GetSetProductSubCategory> GetProductSubCategory(String productId) {
        alProductSubCategory = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductClassificationCode")
                .addBodyParameter("productId", productId)
                .addBodyParameter("module", "normal")
                .setTag("SubCategory")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The progress dialog is dismissed before parsing, so a malformed entry
                        // cannot leave it showing.
                        loading.dismiss();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jObj = response.getJSONObject(i);
                                alProductSubCategory.add(jObj.getString("Classification_Code"));
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        adapterProductSubCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductSubCategory);
                        adapterProductSubCategory.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductSubCategory.setAdapter(adapterProductSubCategory);
                        // With a preset code, the first row that matches it while ignoring letter
                        // case is selected. "ab12" selects the row "AB12". If no row matches, the
                        // default first row stays.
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
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }

                });
        return alProductSubCategory;
    }

    //LoadDisplayNormalProductModel
    public ArrayList<GetSetProductModel> GetProductModel(String productId, String classificationCode) {
        alProductModel = new ArrayList<>();

        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadDisplayNormalProductModel")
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
                                JSONObject jObj = response.getJSONObject(i);
                                alProductModel.add(jObj.getString("PM_Id") + ": " + jObj.getString("Model_No"));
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
                                // Compares only the id part of each row. The row "45: XYZ" yields
                                // "45" and is selected when the preset model id is "45" in any
                                // letter case.
                                if (serial_model_id.equalsIgnoreCase(alProductModel.get(i).toString().split(":")[0])) {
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
     * Fetches the option list with a GET that has no parameters. GetPOP and GetStand call the same
     * address, so all three spinners show the same "Id: Name" choices. Any exception during
     * parsing skips the adapter and shows the server-error dialog.
     */
    public ArrayList<GetSetItems> GetCrowner() {
        alCrowner = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")
                .setTag("Crowner")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Dismissed before the loop, so the dialog closes even when the reply
                            // is empty or parsing fails.
                            loading.dismiss();
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jObj = response.getJSONObject(i);
                                alCrowner.add(jObj.getString("Id") + ": " + jObj.getString("Name"));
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
     * Same request and parsing as GetCrowner, feeding the POP spinner. The id before the colon
     * becomes popId.
     */
    public ArrayList<GetSetItems> GetPOP() {
        alPOP = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")
                .setTag("POP")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jObj = response.getJSONObject(i);
                                alPOP.add(jObj.getString("Id") + ": " + jObj.getString("Name"));
                                loading.dismiss();
                            }
                            // Built only after every entry parses. One bad entry leaves this
                            // spinner without an adapter.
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
     * Same request and parsing as GetCrowner, feeding the stand spinner. The id before the colon
     * becomes standId.
     */
    public ArrayList<GetSetItems> GetStand() {
        alStand = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")
                .setTag("Stand")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jObj = response.getJSONObject(i);
                                alStand.add(jObj.getString("Id") + ": " + jObj.getString("Name"));
                                loading.dismiss();
                            }
                            // As with POP, the adapter is set only if the whole reply parses.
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

    /**
     * Only defers to Fragment, so nothing is reloaded when the screen returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Offers "Scan Code", "Manual" and "Cancel" under a custom title. "Manual" opens the manual
     * serial dialog, and "Cancel" closes this one.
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

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(title);
        // Items are matched by their label text, so renaming a label in the array above also needs
        // the comparison below changed.
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int item) {

                // Do something with the selection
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
     * Lets the user type a serial by hand. It applies the save flow's length rule and the
     * scanner's pattern rule before the same lookup. The dialog stays open on any rejection and
     * closes only after the lookup has started.
     */
    private void ShowDialgoge() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_manual_code);
        dialog.show();
        final TextView tvOk = (TextView) dialog.findViewById(R.id.tv_ok);
        final TextView et_serial_number = (TextView) dialog.findViewById(R.id.et_serial_number);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least 20 characters are needed, the same limit the save handler enforces.
                if (et_serial_number.getText().toString().length() < 20) {
                    DialogUtil.showToastShortLength("Serial number should be 20 characters");
                } else if (!Utils.isSerialNoPatternMatched(et_serial_number.getText().toString())) {
                    DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));
                } else {
                    if (!Utils.isNetworkConnected())
                        DialogUtil.showNetworkError();
                    else {

                        // Shows the serial before the lookup, because ShowResultDialoge reads it
                        // back from this view.
                        tv_scanned_result.setText(et_serial_number.getText().toString());
                        GetProductDetailBySerial(et_serial_number.getText().toString());
                        dialog.dismiss();
                    }
                }
            }
        });

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Sets the dialog to six sevenths of the screen width, using integer division. A 1080 px
        // wide screen gives 6480 / 7 = 925 px. The height wraps its content.
        dialog.getWindow().setLayout((6 * width) / 7, LinearLayout.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Validates a serial for the current user and adjusts the form from the first reply object.
     * Status "1" shows the server's Message in the result dialog. Status "0" with DisplayType "2"
     * opens the details. Status "0" with any other DisplayType gives a "not Belong to Normal
     * Model" toast, and any other Status is shown as the dialog title.
     */
    public void GetProductDetailBySerial(final String serialNo) {
        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();

        AndroidNetworking.post("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/ValidateDisplaySerialNo")
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .addBodyParameter("serialNo", serialNo)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Dismissed first, so the dialog cannot stay up if parsing fails below.
                        pdialog.dismiss();
                        try {
                            JSONObject object = response.getJSONObject(0);
                            // optString returns "" for a missing key, so a reply without Status
                            // falls through to the last branch and shows an empty title.
                            if (object.optString("Status").equalsIgnoreCase("1")) {
                                ShowResultDialoge(object.optString("Message"));
                            } else if (object.optString("Status").equalsIgnoreCase("0")) {
                                if (object.optString("DisplayType").equalsIgnoreCase("2")) {

                                    // For product "CE", the spinners and quantity stay editable
                                    // and the scanner row is hidden, so the user completes the
                                    // record by hand.
                                    if (object.optString("PRODUCT").equalsIgnoreCase("CE")) {
                                        ll_details.setVisibility(View.VISIBLE);
                                        spinnerProductModel.setEnabled(true);
                                        spinnerProductCategory.setEnabled(true);
                                        spinnerProductSubCategory.setEnabled(true);
                                        etQuantity.setEnabled(true);
                                        lv_scanner.setVisibility(View.GONE);
                                    } else {

                                        // For any other product, the server's product,
                                        // classification code and model are shown as text in place
                                        // of the hidden spinners. Their ids are written straight
                                        // into productId and modelId for the serial save.
                                        ll_details.setVisibility(View.VISIBLE);
                                        spinnerProductModel.setEnabled(false);
                                        spinnerProductCategory.setEnabled(false);

                                        spinnerProductSubCategory.setVisibility(View.GONE);
                                        spinnerProductModel.setVisibility(View.GONE);
                                        tv_subcat.setVisibility(View.VISIBLE);
                                        spinnerProductCategory.setVisibility(View.GONE);
                                        tv_model.setVisibility(View.VISIBLE);

                                        tv_product.setText(object.optString("PRODUCT"));
                                        tv_product.setVisibility(View.VISIBLE);


                                        tv_subcat.setText(object.optString("ClassificationCode"));
                                        tv_model.setText(object.optString("CUSTOMER_MODEL"));

                                        productId = object.optString("ProductId");
                                        modelId = object.optString("ModelId");
                                        // Quantity is fixed at "1" and locked. It still has to be
                                        // non-empty to pass the save checks.
                                        etQuantity.setText("1");
                                        etQuantity.setEnabled(false);

                                    }

                                } else
                                    DialogUtil.showToastShortLength("This Serial Number not Belong to Normal Model");
                            } else
                                ShowResultDialoge(object.optString("Status"));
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
     * Shows a dialog titled with the given text. The body lists the scanned serial, then "dealer
     * id:SAP code", then the channel partner, separated by blank lines. OK only closes it.
     */
    private void ShowResultDialoge(String messageString) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_single_text);
        dialog.show();
        final TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        final TextView tv_message = (TextView) dialog.findViewById(R.id.tv_message);
        // Reads the serial from the on-screen result field, so callers must set that field before
        // the lookup that leads here.
        tv_message.setText(tv_scanned_result.getText().toString() + " \n \n" + UserPref.getUserPref().getDealerId() + ":" + UserPref.getUserPref().getSAPCode() + "\n \n" + UserPref.getUserPref().getChanelPartner());
        tv_title.setText(messageString);
        final TextView tvOk = (TextView) dialog.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Sizes the dialog to six sevenths of the screen width, as in ShowDialgoge.
        dialog.getWindow().setLayout((6 * width) / 7, LinearLayout.LayoutParams.WRAP_CONTENT);

    }

}
