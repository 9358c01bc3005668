/*
 * Runs a screen where a dealer records a product serial number, a photo and a manufacture month
 * and year, then posts them to the web service. The product, classification code and model
 * spinners form a chain. Picking a product loads its codes, picking a code loads its models, and
 * each spinner listener stores the chosen id in a field that the save reads later. A serial number
 * comes from the barcode scanner activity or a typed-entry dialog. It is checked against a pattern
 * and then validated on the server, whose answer appears in a closing dialog. The camera result
 * fills the image name and encoded image fields, and the serial_ fields, when set, take priority
 * over the spinner choices.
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
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.ml_kit_barcode.LiveBarcodeScanningActivity;
import com.galdarix.hmisempower.model.GetSetItems;
import com.galdarix.hmisempower.model.GetSetProduct;
import com.galdarix.hmisempower.model.GetSetProductModel;
import com.galdarix.hmisempower.model.GetSetProductSubCategory;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all screen state in fields shared by the view listeners, the activity result handler and
 * the network callbacks. Each load method resets its list field and reuses it for the spinner
 * adapter.
 */
public class NonWMSFragment extends Fragment {

    Button btnSave;
    Spinner spinnerProductCategory, spinnerProductSubCategory, spinnerProductModel, spinner_manfacture_year, spinner_manfacture_month;
    /**
     * Each list holds the display strings of one spinner. Most entries use the form "id: name", so
     * the listeners recover an id by taking the text before the first colon.
     */
    ArrayList alProductCategory = new ArrayList();
    ArrayList yearlist = new ArrayList();
    ArrayList alProductSubCategory = new ArrayList();
    ArrayList alProductModel = new ArrayList();
    ArrayList alCrowner = new ArrayList();
    ArrayList alPOP = new ArrayList();
    ArrayList alStand = new ArrayList();
    ArrayAdapter adapterProductCategory, adapteryear, adapterProductSubCategory, adapterProductModel, adapterCrowner, adapterPOP, adapterStand;

    /**
     * These ids are taken from the current spinner texts, or from the serial_ fields, and are read
     * again at save time. They are null until the matching spinner first reports a selection.
     */
    String productId, classificationCode, modelId, crownerId, popId, standId;

    private ImageView ivBtnCaptureImage, ivSelfie;
    LinearLayout ll_details;

    /**
     * These stay null until a camera capture succeeds. The save button refuses to post while the
     * name is empty.
     */
    String selfie_Image_Name, selfie_Image_Location;

    String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final int REQUEST_CODE_PERMISSION = 2;

    /**
     * The scanner row visibility toggle in the category listener runs only while this flag is
     * true.
     */
    Boolean isSaleScan = false;

    LinearLayout lv_scanner;
    TextView tv_scanner, tv_scanned_result;

    /**
     * When set, these values override the spinner selections. The sub category and model loaders
     * also use them to preselect the matching row.
     */
    String serial_category_id, serial_model_id, serial_classification_code;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_non_wms, container, false);
        try {
            // Asks for fine location access when it is not yet granted. The request goes through
            // the host activity with code 2. Any exception from the check is only printed, so the
            // view still gets built.
            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{mPermission},
                        REQUEST_CODE_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ll_details = (LinearLayout) view.findViewById(R.id.ll_details);


        spinnerProductCategory = (Spinner) view.findViewById(R.id.spinnerProductCategory);
        spinnerProductSubCategory = (Spinner) view.findViewById(R.id.spinnerProductSubCategory);
        spinnerProductModel = (Spinner) view.findViewById(R.id.spinnerProductModel);
        spinner_manfacture_year = (Spinner) view.findViewById(R.id.spinner_manfacture_year);
        spinner_manfacture_month = (Spinner) view.findViewById(R.id.spinner_manfacture_month);

        ivBtnCaptureImage = (ImageView) view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = (ImageView) view.findViewById(R.id.ivSelfie);


        ((Main2Activity)getActivity()).tv_title.setText(" NON  WMS MODEL");

        //capture image
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1001 sends the camera result to the image branch of
                // onActivityResult.
                Intent showCamera = new Intent(getActivity(), CameraActivity.class);
                startActivityForResult(showCamera, 1001);
            }
        });


        //serial number scanner
        tv_scanner = (TextView) view.findViewById(R.id.tv_scanner);
        tv_scanned_result = (TextView) view.findViewById(R.id.tv_scanned_result);
        lv_scanner = (LinearLayout) view.findViewById(R.id.lv_scanner);
        tv_scanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two saved flags choose the entry path. If both are true a chooser appears; if
                // only isScan is true the scanner opens; if only isManual is true the typed-entry
                // dialog opens. With neither flag set, the tap does nothing.
                if(SharedpreferenceUtility.getInstance().getBoolean("isScan") && SharedpreferenceUtility.getInstance().getBoolean("isManual")){
                    chooser();

                }else if(SharedpreferenceUtility.getInstance().getBoolean("isScan")){
                    showScanner();

                }else if(SharedpreferenceUtility.getInstance().getBoolean("isManual")){
                    ShowDialgoge();
                }

            }
        });


        //btnSave
        btnSave = (Button) view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in a fixed order and stop at the first failure, so each tap shows
                // at most one toast. The order is product, serial, image, month, year, and finally
                // a product id of "0". A category whose text contains "CE" may be saved without a
                // serial.
                if (spinnerProductCategory.getSelectedItem() == null || productId == null) {
                    Toast.makeText(getContext(), "Please Select a Product ", Toast.LENGTH_LONG).show();

                } else if (TextUtils.isEmpty(tv_scanned_result.getText().toString()) && !spinnerProductCategory.getSelectedItem().toString().contains("CE")) {
                    Toast.makeText(getContext(), "Please Scan a code ", Toast.LENGTH_LONG).show();

                } else if (TextUtils.isEmpty(selfie_Image_Name)) {
                    Toast.makeText(getContext(), "Please Capture Image  ", Toast.LENGTH_LONG).show();
                } else if (spinner_manfacture_month.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                    // Both the month and year spinners start on a "Select" entry. A user who never
                    // changes one of them is stopped here or at the year check.
                    Toast.makeText(getContext(), "PLEASE SELECT A MONTH ", Toast.LENGTH_LONG).show();

                } else if (spinner_manfacture_year.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                    Toast.makeText(getContext(), "PLEASE SELECT A YEAR ", Toast.LENGTH_LONG).show();

                }else if (productId.equalsIgnoreCase("0")) {
                    Toast.makeText(getContext(), "Product Id Can't Not Be 0 ", Toast.LENGTH_LONG).show();
                }  else {
                    // Connectivity is checked only after every field passes, so offline users
                    // still see field errors first.
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        // The record id is always sent as "0". The year and month are read from
                        // the spinners inside the request builder, not passed in.
                        SaveNormalDetailsWithSerial("0", productId, modelId, tv_scanned_result.getText().toString());
                    }
                }
            }
        });

        // Products and years load only when a connection is present. Otherwise the error dialog
        // shows and those spinners get no adapter.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            GetProduct();
            GetYear();
        }


        //month
        String[] month = {"Select", "January", "Febuary", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        ArrayAdapter adaptermonth = new ArrayAdapter(getActivity(), R.layout.spinner_item, month);
        adaptermonth.setDropDownViewResource(R.layout.spinner_item);
        spinner_manfacture_month.setAdapter(adaptermonth);



        /* product category spinner: loads the sub categories of the selected product */

        spinnerProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {




                    // Here split(":")[1] is the name part with its leading space. For example, "7:
                    // CE Panel" gives " CE Panel", which hides the scanner row because it contains
                    // "CE".
                    if (isSaleScan) {
                        if (!spinnerProductCategory.getSelectedItem().toString().split(":")[1].contains("CE")) {
                            lv_scanner.setVisibility(View.VISIBLE);
                        } else {
                            lv_scanner.setVisibility(View.GONE);

                        }
                    }



                    //Category id for second spinner
                    productId = spinnerProductCategory.getSelectedItem().toString().split(":")[0];

                    //call for second Spinner
                    if (serial_category_id == null) {
                        // The returned list is the same object the method has just stored in the
                        // field. It is still empty here and fills when the response arrives.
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


        /* product sub category spinner: loads the models of the selected classification code */

        spinnerProductSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // Sub category entries are bare classification codes with no colon, so
                    // split(":")[0] returns the whole code.
                    if (serial_classification_code == null) {
                        classificationCode = spinnerProductSubCategory.getSelectedItem().toString().split(":")[0];
                    } else {
                        classificationCode = serial_classification_code;

                    }
                    // Both ids are needed for the model request. The product id can still be null
                    // if no category selection has been reported yet.
                    if (productId != null && classificationCode != null) {
                        alProductModel = GetProductModel(productId, classificationCode);
                    }


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });
        /* product model spinner */

        spinnerProductModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Model entries have the form "PM_Id: Model_No", and only the PM_Id part is kept.
                // This value is sent as modelId on save.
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
     * Posts the serial save as form fields while a non-cancellable progress dialog blocks the
     * screen until a callback dismisses it. The reply is read as an array whose first object has a
     * "Status" text, which is shown as a toast. An empty array or a missing key throws
     * JSONException, and that message is shown instead.
     */
    private void SaveNormalDetailsWithSerial(String crownerId, String productId, String modelId, String serialNo_main) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://inet.service.example/HMISEmpower/WebMethods/AppWebService.asmx/NonWMSSerialNoSave")
                .addBodyParameter("id", crownerId)
                .addBodyParameter("dealerId", UserPref.i().getDealerId())
                .addBodyParameter("productId", productId)
                .addBodyParameter("modelId", modelId)
                .addBodyParameter("serialNo", serialNo_main)
                .addBodyParameter("year", spinner_manfacture_year.getSelectedItem().toString())
                .addBodyParameter("month", spinner_manfacture_month.getSelectedItem().toString())
                .addBodyParameter("userId", UserPref.i().getUserId())
                .addBodyParameter("imageName", selfie_Image_Name)
                .addBodyParameter("imageLocation", selfie_Image_Location)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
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
     * Uses the same request and reply handling as the serial save. It posts a display stock value
     * and sends CVC, CCH and SEC under the crownerId, popId and standId fields instead of serial,
     * year and month. Its user and image field names use the user_Id and image_ spellings.
     */
    private void SaveNormalDetails(String crownerId, String productId, String modelId, String displayStock, String CVC, String CCH, String SEC) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://inet.service.example/HMISEmpower/WebMethods/AppWebService.asmx/ProductNormalModelSave")
                .addBodyParameter("id", crownerId)
                .addBodyParameter("dealerId", UserPref.i().getDealerId())
                .addBodyParameter("productId", productId)
                .addBodyParameter("modelId", modelId)
                .addBodyParameter("displayStock", displayStock)
                .addBodyParameter("crownerId", CVC)
                .addBodyParameter("popId", CCH)
                .addBodyParameter("standId", SEC)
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1001 is the camera. Every other code goes to the scanner branch, which acts only
        // on code 1.
        if (requestCode == 1001) {
            // A cancelled capture returns early and keeps any earlier image and name.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            try {


                // Expects a "URI" extra. A null intent or a missing extra throws, and the catch
                // below shows the message as a toast.
                String imgURI = data.getExtras().get("URI").toString();
                Uri imageUri = Uri.parse(imgURI);
                Bitmap imageBitmap = Utils.getBitmap(getContext(), imageUri);
                if (imageBitmap != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(imageBitmap);
                    // The image name is the last path segment. For example, the path
                    // "/pics/IMG_5.jpg" gives "IMG_5.jpg".
                    selfie_Image_Name = imageUri.getPath().substring(imageUri.getPath().lastIndexOf("/") + 1);
                    // This encoded bitmap string is what the save posts as imageLocation.
                    selfie_Image_Location = Utils.getBase64EncodedString(imageBitmap);
                }
            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }
        }

        else
            //serial number scanner result
        try {
            // The scanned text must match the serial pattern, and the device must be online,
            // before it is shown or sent. Either failure leaves the earlier result unchanged.
            if (requestCode == 1 ) {
                if (resultCode == Activity.RESULT_OK) {
                    if(!Utils.isSerialNoPatternMatched(data.getStringExtra("data"))) {
                        DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));
                        return;
                    }

                    if (!Utils.isNetworkConnected()){
                        DialogUtil.showNetworkError();
                        return;
                    }

                    // The field is filled before the server answers, and it is the serial that the
                    // save button later posts.
                    tv_scanned_result.setText(data.getStringExtra("data"));
                    GetProductDetailBySerial(data.getStringExtra("data"));


                }

            }
        }
        catch (Exception e){
            DialogUtil.showToastLongLength("Error: " + e.getMessage());

        }

    }

    /**
     * Posts category "normal" and fills alProductCategory with "Product_Id: Product_Name" strings,
     * then gives the category spinner a new adapter. The list is returned right away and fills
     * later. A bad item only shows a toast, and the loop continues with the next item.
     */
    public ArrayList<GetSetProduct> GetProduct() {
        alProductCategory = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://inet.service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProducts")
                .addBodyParameter("category", "normal")

                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alProductCategory.add(jsonObject.getString("Product_Id") + ": " + jsonObject.getString("Product_Name"));
                                // Calling dismiss on a dialog that is no longer showing has no
                                // effect. The call after the loop covers an empty response.
                                loading.dismiss();
                            } catch (Exception e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        loading.dismiss();
                        adapterProductCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductCategory);
                        adapterProductCategory.setDropDownViewResource(R.layout.spinner_item);
                        // Setting the adapter lets the spinner report its first row as selected,
                        // which starts the category listener and the chain of loads below.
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
     * Posts the product id with module "all" and fills alProductSubCategory with raw
     * Classification_Code values. It then attaches them to the sub category spinner.
     */
    public ArrayList<GetSetProductSubCategory> GetProductSubCategory(String productId) {
        alProductSubCategory = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://inet.service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductClassificationCode")
                .addBodyParameter("productId", productId)
                .addBodyParameter("module", "all")

                .setTag("SubCategory")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alProductSubCategory.add(jsonObject.getString("Classification_Code"));
                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        loading.dismiss();
                        adapterProductSubCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductSubCategory);
                        adapterProductSubCategory.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductSubCategory.setAdapter(adapterProductSubCategory);

                        // When a serial override is set, the row whose text matches it, ignoring
                        // case, is selected. If no row matches, the first row stays selected.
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
     * Posts the product id and classification code, then fills alProductModel with "PM_Id:
     * Model_No" strings for the model spinner.
     */
    public ArrayList<GetSetProductModel> GetProductModel(String productId, String classificationCode) {
        alProductModel = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://inet.service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductClassificationModel")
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
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        loading.dismiss();
                        adapterProductModel = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductModel);
                        adapterProductModel.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductModel.setAdapter(adapterProductModel);

                        if (serial_model_id != null) {
                            for (int i = 0; i < alProductModel.size(); i++) {
                                // Only the id part before the colon is compared with
                                // serial_model_id, ignoring case.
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
     * Gets the yes/no list as "Id: Name" strings into alCrowner and builds adapterCrowner from it.
     * The progress dialog closes before parsing. A parse error shows the server error dialog.
     */
    public ArrayList<GetSetItems> GetCrowner() {
        alCrowner = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://inet.service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")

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
                            adapterCrowner = new ArrayAdapter(getActivity(), R.layout.spinner_item, alCrowner);
                            adapterCrowner.setDropDownViewResource(R.layout.spinner_item);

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
     * Loads the same yes/no list into alPOP and builds adapterPOP. A parse error shows the server
     * error dialog.
     */
    public ArrayList<GetSetItems> GetPOP() {
        alPOP = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://inet.service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")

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
                            adapterPOP = new ArrayAdapter(getActivity(), R.layout.spinner_item, alPOP);
                            adapterPOP.setDropDownViewResource(R.layout.spinner_item);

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
     * Loads the same yes/no list into alStand and builds adapterStand. A parse error shows the
     * server error dialog.
     */
    public ArrayList<GetSetItems> GetStand() {
        alStand = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://inet.service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")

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
                            adapterStand = new ArrayAdapter(getActivity(), R.layout.spinner_item, alStand);
                            adapterStand.setDropDownViewResource(R.layout.spinner_item);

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

    //lets the user pick between scanning and manual serial number entry
    private void chooser() {

        // The tap handler matches by label text, so changing a label here also means changing the
        // comparisons below.
        final CharSequence items[] = {"Scan Code","Manual", "Cancel"};


        // A styled TextView replaces the plain dialog title.
        TextView textView = new TextView(getActivity());
        textView.setText("Serial Number Validation!");
        textView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        textView.setPadding(10, 15, 15, 10);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(22);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(textView);


        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (items[which].equals("Scan Code")) {
                    showScanner();

                }else if (items[which].equals("Manual")) {
                    ShowDialgoge();

                } else if (items[which].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }

    /**
     * Request code 1 sends the scanner result to the serial branch of onActivityResult, which
     * reads the "data" extra.
     */
    private void showScanner() {
        Intent intent=new Intent(getActivity(), LiveBarcodeScanningActivity.class);
        startActivityForResult(intent, 1);
    }
    /**
     * Opens the typed-entry dialog. The OK button runs three checks in order: length, pattern,
     * then network. Any failure shows a message and leaves the dialog open for editing. Only input
     * that passes all three closes it and starts server validation.
     */
    private void ShowDialgoge() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_manual_code);
        dialog.show();

        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        final TextView et_serial_number = dialog.findViewById(R.id.et_serial_number);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input shorter than 20 characters is rejected, so 19 characters fails. Longer
                // input passes this check and goes on to the pattern test.
                if(et_serial_number.getText().toString().length()<20){
                    DialogUtil.showToastShortLength("Serial number should be 20 characters");
                    return;
                }

                if(!Utils.isSerialNoPatternMatched(et_serial_number.getText().toString())) {
                    DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));
                    return;
                }


                if (!Utils.isNetworkConnected()){
                    DialogUtil.showNetworkError();
                    return;
                }


                tv_scanned_result.setText(et_serial_number.getText().toString());
                GetProductDetailBySerial(et_serial_number.getText().toString());

                dialog.dismiss();

            }
        });

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        // The dialog is six sevenths of the screen width with integer division. For example, 1080
        // pixels gives 6480 / 7 = 925.
        dialog.getWindow().setLayout(6 * width / 7, WindowManager.LayoutParams.WRAP_CONTENT);

    }
    /**
     * Sends the user id and serial number to the validation endpoint behind a non-cancellable
     * progress dialog. Both callbacks close it. A network error gives no message to the user.
     */
    public void GetProductDetailBySerial(String serial_no) {

        final ProgressDialog pdialog=new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();
        AndroidNetworking.post("https://inet.service.example/HMISEmpower/WebMethods/AppWebService.asmx/ValidateNonWMSSerialNo")
                .addBodyParameter("userId", UserPref.i().getUserId())
                .addBodyParameter("serialNo", serial_no)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        pdialog.dismiss();

                        try {
                            JSONObject jsonObject = response.getJSONObject(0);
                            // A Status of "1" shows the reply's Message as the dialog title. Any
                            // Status other than "0" shows the Status text itself. A "0" shows
                            // nothing, and the serial stays in the result field.
                            if(jsonObject.optString("Status").equalsIgnoreCase("1")){
                                ShowResultDialoge(jsonObject.optString("Message"));

                            }else if(!jsonObject.optString("Status").equalsIgnoreCase("0")){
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
                    }
                });
    }
    /**
     * Opens a non-cancellable result dialog, so the OK button is the only way to close it.
     */
    private void ShowResultDialoge(String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_single_text);
        dialog.setCancelable(false);
        dialog.show();
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_message = dialog.findViewById(R.id.tv_message);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        // The body stacks the serial number, then dealer id and SAP code joined by a colon, then
        // the channel partner, separated by blank lines.
        tv_message.setText(tv_scanned_result.getText().toString()+" \n \n"+UserPref.i().getDealerId()+":"+UserPref.i().getSAPCode()+"\n \n"+UserPref.i().getChanelPartner());
        tv_title.setText(message);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // After closing, the OK button sends a back press to the host activity, which
                // leaves this screen.
                getActivity().onBackPressed();
            }
        });

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        dialog.getWindow().setLayout(6 * width / 7, ViewGroup.LayoutParams.WRAP_CONTENT);

    }



    /**
     * Posts category "stand" and fills yearlist with the reply's "Year" values. It then gives the
     * year spinner its adapter. A bad item only shows a toast.
     */
    public ArrayList<GetSetProduct> GetYear() {
        yearlist = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://inet.service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYear")
                .addBodyParameter("category", "stand")

                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                yearlist.add(jsonObject.getString("Year"));
                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        // The placeholder is inserted after the loop so it lands at index 0 and
                        // becomes the default selection, which the save button rejects.
                        yearlist.add(0, "Select");

                        ArrayAdapter adapteryear = new ArrayAdapter(getActivity(), R.layout.spinner_item, yearlist);
                        adapteryear.setDropDownViewResource(R.layout.spinner_item);
                        spinner_manfacture_year.setAdapter(adapteryear);

                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        return alProductCategory;

    }


}
