/*
 * Records an in-store product display for a dealer and posts it to a web service. The dealer,
 * product, flags and location come in through the fragment arguments. A classification code list
 * is loaded first, and its spinner's first selection triggers the model list load; the model
 * spinner then sets modelId. Radio groups, the camera result and an optional serial number fill
 * shared instance fields, which the save button checks in a fixed order before posting. When
 * serial entry is required, a scanned or typed serial is checked by the service, and an accepted
 * serial replaces the spinners with the product, classification and model the service returns.
 */
package com.galdarix.hmisempower.fragment.rso;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.galdarix.hmisempower.model.GetSetProductModel;
import com.galdarix.hmisempower.model.GetSetProductSubCategory;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RSO_Displayfragments extends Fragment{
    Spinner spinnerProductCategory,spinnerProductSubCategory,spinnerProductModel, spinnerCrowner, spinnerPOP, spinnerStand;
    /**
     * Raw lists that back the spinners; they hold display strings (classification codes, or
     * "PM_Id: Model_No" for models) and are replaced by new lists on each load.
     */
    ArrayList alProductCategory = new ArrayList();
    ArrayList alProductSubCategory = new ArrayList();
    ArrayList alProductModel = new ArrayList();
    RadioButton RB_ONE, RB_TWO, RB_CROWNERYES, RB_CROWNERNO, RB_POPYES, RB_POPNO, RB_STANDYES, RB_STANDNO;
    RadioGroup QTYRGB, CROWNERRGB, POPRGB, standRGB;
    ArrayList alCrowner = new ArrayList();
    ArrayList alPOP = new ArrayList();
    ArrayList alStand = new ArrayList();
    Button btnSave;
    /**
     * The radio listeners fill these with "1" for the one/yes button and "2" for the two/no
     * button; they stay null until a button is picked, and the save validation tests that with
     * TextUtils.isEmpty.
     */
    String strQuantity, crownerId, popId, modelId, productId, standId,classificationCode;
    LinearLayout lv_scanner;
    TextView tv_scanner, tv_qty, tv_product, productname_new,tv_model, tv_subcat, tv_scanned_result;
    ArrayAdapter adapterProductCategory, adapterProductSubCategory, adapterProductModel, adapterCrowner, adapterPOP, adapterStand;
    String scanned_serial_number;
    /**
     * Request code sent with the location permission prompt in onCreateView.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;
    String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * These defaults hold only when the fragment has no arguments bundle; with a bundle, getString
     * overwrites them.
     */
    String dealer_id="",productname="";
    /**
     * showScanner passes X as the request code, and onActivityResult handles the scanner result
     * under the literal 1, which equals X. productId_new comes from the arguments and falls back
     * to 0.
     */
    int X=1,Y=2,productId_new ;
    /**
     * isDisplaySrNoPermission selects the serial-required flow; isScan and isMannual decide which
     * capture routes the scanner row offers.
     */
    boolean isDisplaySrNoPermission,isScan,isMannual;
    LinearLayout ll_details;
    /**
     * When a serial_* value is non-null, the spinner listeners and the list loaders use it in
     * place of the user's spinner choice; latitude and longitude arrive as strings and are parsed
     * only in getDistance.
     */
    String serial_classification_code, serial_model_id, serial_category_id,latitude,longitude;
    /**
     * selfie_Image_Name must be non-empty before any save; selfie_Image_Location holds the Base64
     * text of the captured bitmap, not a file path.
     */
    String selfie_Image_Name,selfie_Image_Location;
    private ImageView ivBtnCaptureImage,ivSelfie;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_rso_displaymodel_new, container, false);
        try {
            // The permission request is asynchronous, so the view keeps building whether or not
            // access is granted.
            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{mPermission},
                        REQUEST_CODE_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getBoolean returns false for an absent key, so a missing flag turns that path off.
        Bundle bundle= this.getArguments();
        if(bundle != null) {
            try {
                isDisplaySrNoPermission = bundle.getBoolean("isDisplaySrNoPermission");
                isMannual = bundle.getBoolean("isMannual");
                isScan = bundle.getBoolean("isScan");
                dealer_id = bundle.getString("dealer_id");
                productId_new = bundle.getInt("productId", 0);
                productname = bundle.getString("Product_Name");
                latitude = bundle.getString("LATITUDE");
                longitude = bundle.getString("LONGITUDE");
            } catch (Exception e) {
               e.printStackTrace();

            }
        }

        ((Main2Activity)getActivity()).tv_title.setText(getTag());
        tv_product = view.findViewById(R.id.tv_product);
        productname_new = view.findViewById(R.id.productname_new);
        ll_details = view.findViewById(R.id.ll_details);
        spinnerProductSubCategory=view.findViewById(R.id.spinnerProductSubCategory);
        spinnerProductModel=view.findViewById(R.id.spinnerProductModel);
        tv_qty = view.findViewById(R.id.tv_qty);
        tv_model  = view.findViewById(R.id.tv_model);
        tv_subcat= view.findViewById(R.id.tv_subcat);
        tv_scanned_result = view.findViewById(R.id.tv_scanned_result);
        lv_scanner=view.findViewById(R.id.lv_scanner);
        // Both capture flags open the chooser, a single flag goes straight to its route, and with
        // neither flag set the tap does nothing.
        lv_scanner.setOnClickListener(v -> {
            if (isScan && isMannual) {
                chooser();
            } else if (isScan) {
                showScanner();
            } else if (isMannual) {
                ShowDialgoge();
            }
        });
        QTYRGB = view.findViewById(R.id.QTYRGB);
        CROWNERRGB = view.findViewById(R.id.CROWNERRGB);
        POPRGB = view.findViewById(R.id.POPRGB);
        standRGB = view.findViewById(R.id.standRGB);

        RB_ONE = view.findViewById(R.id.RB_ONE);
        RB_TWO = view.findViewById(R.id.RB_TWO);

        RB_CROWNERYES = view.findViewById(R.id.RB_CROWNERYES);
        RB_CROWNERNO = view.findViewById(R.id.RB_CROWNERNO);

        RB_POPYES = view.findViewById(R.id.RB_POPYES);
        RB_POPNO = view.findViewById(R.id.RB_POPNO);

        RB_STANDYES = view.findViewById(R.id.RB_STANDYES);
        RB_STANDNO = view.findViewById(R.id.RB_STANDNO);

        // Matching ignores case, so "Refrigerator" shows "REF"; any name not listed is shown
        // unchanged.
        if(productname.equalsIgnoreCase("REFRIGERATOR")){
            productname_new.setText("REF");
        }else if(productname.equalsIgnoreCase("DEEP FREEZERS")){
            productname_new.setText("DF");
        }else if(productname.equalsIgnoreCase("AIR CONDITIONER")){
            productname_new.setText("AC");
        }else if(productname.equalsIgnoreCase("CE")){
            productname_new.setText("CE");
        }else if(productname.equalsIgnoreCase("WASHING MACHINE")){
            productname_new.setText("WH");
        }else if(productname.equalsIgnoreCase("WATER HEATER")){
            productname_new.setText("WH");
        }else if(productname.equalsIgnoreCase("MICROWAVE")){
            productname_new.setText("MWO");
        }else if(productname.equalsIgnoreCase("KITCHIN APPLIANCES")){
            productname_new.setText("KA");
        }else{
            productname_new.setText(""+productname);
        }


        // Stores "1" or "2" as the display quantity sent on save; unchecking the sibling keeps
        // only one button marked.
        QTYRGB.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.RB_ONE) {
                RB_TWO.setChecked(false);
                strQuantity = "1";
            } else if (checkedId == R.id.RB_TWO) {
                RB_ONE.setChecked(false);
                strQuantity = "2";
            }

        });


        // Same one/two encoding, kept in crownerId.
        CROWNERRGB.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.RB_CROWNERYES) {
                RB_CROWNERNO.setChecked(false);
                crownerId = "1";
            } else if (checkedId == R.id.RB_CROWNERNO) {
                RB_CROWNERYES.setChecked(false);
                crownerId = "2";
            }

        });


        // Same one/two encoding, kept in popId.
        POPRGB.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.RB_POPYES) {
                RB_POPNO.setChecked(false);
                popId = "1";
            } else if (checkedId == R.id.RB_POPNO) {
                RB_POPYES.setChecked(false);
                popId = "2";
            }

        });


        // Same one/two encoding, kept in standId.
        standRGB.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.RB_STANDYES) {
                RB_STANDNO.setChecked(false);
                standId = "1";
            } else if (checkedId == R.id.RB_STANDNO) {
                RB_STANDYES.setChecked(false);
                standId = "2";
            }

        });

        ivBtnCaptureImage = view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = view.findViewById(R.id.ivSelfie);

        // The camera result returns under request code 1001, and onActivityResult stores the image
        // name and data from it.
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
            }
        });

        // In the serial flow the details block starts hidden, and GetProductDetailBySerial shows
        // it only after the service accepts a serial.
        if(isDisplaySrNoPermission){
            ll_details.setVisibility(View.GONE);
            tv_qty.setVisibility(View.GONE);
        }else {
            ll_details.setVisibility(View.VISIBLE);
            tv_qty.setVisibility(View.VISIBLE);
        }

        btnSave = view.findViewById(R.id.btnSave);
        // Each branch stops at the first failed check and shows a toast; only when every check
        // passes and the network is up does it post.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces the quantity listener; from now on an unmatched selection sets the quantity to "0"
                QTYRGB.setOnCheckedChangeListener((group, checkedId) -> {
                    if (checkedId == R.id.RB_ONE) {
                        RB_TWO.setChecked(false);
                        strQuantity = "1";
                    } else if (checkedId == R.id.RB_TWO) {
                        strQuantity = "2";
                        RB_ONE.setChecked(false);
                    } else {
                        strQuantity ="0";
                    }

                });
                if(isDisplaySrNoPermission){

                    if (TextUtils.isEmpty(tv_scanned_result.getText().toString())) {
                        Toast.makeText(getContext(), "Please scan a code", Toast.LENGTH_LONG).show();
                    } else if (tv_scanned_result.getText().toString().length() < 20) {
                        Toast.makeText(getContext(), "Serial Number length can't be less then 20", Toast.LENGTH_LONG).show();
                    }else if (modelId == null || modelId.equals("0")) {
                        Toast.makeText(getContext(), "Please choose the correct Model No.", Toast.LENGTH_LONG).show();
                    }else if(TextUtils.isEmpty(strQuantity)){
                        Toast.makeText(getContext(), "PLEASE ENTER DISPLAY QUANTITY ", Toast.LENGTH_LONG).show();
                    }else if(TextUtils.isEmpty(crownerId)){
                        Toast.makeText(getContext(), "PLEASE ENTER Crowner ", Toast.LENGTH_LONG).show();
                    }else if(TextUtils.isEmpty(popId)){
                        Toast.makeText(getContext(), "PLEASE ENTER POP ", Toast.LENGTH_LONG).show();
                    }else if(TextUtils.isEmpty(standId)){
                        Toast.makeText(getContext(), "PLEASE ENTER Stand ", Toast.LENGTH_LONG).show();
                    }else if(TextUtils.isEmpty(selfie_Image_Name)){
                        Toast.makeText(getContext(), "Please Capture Image ", Toast.LENGTH_LONG).show();
                    } else {
                            if (!Utils.isNetworkConnected()) {
                                DialogUtil.showNetworkError();
                            } else {
                                // "0" is sent as the record id, and the product id goes as the
                                // decimal text of productId_new.
                                SaveNormalDetailsWithSerial("0",String.valueOf(productId_new), modelId,strQuantity,crownerId,popId,standId, tv_scanned_result.getText().toString());
                            }
                    }
                }else {
                    if (modelId == null || modelId.equals("0")) {
                        Toast.makeText(getContext(), "Please choose the correct Model No.", Toast.LENGTH_LONG).show();
                    }else if(TextUtils.isEmpty(strQuantity)){
                        Toast.makeText(getContext(), "PLEASE ENTER DISPLAY QUANTITY ", Toast.LENGTH_LONG).show();
                    }else if(TextUtils.isEmpty(crownerId)){
                        Toast.makeText(getContext(), "PLEASE ENTER Crowner ", Toast.LENGTH_LONG).show();
                    }else if(TextUtils.isEmpty(popId)){
                        Toast.makeText(getContext(), "PLEASE ENTER POP ", Toast.LENGTH_LONG).show();
                    }else if(TextUtils.isEmpty(standId)){
                        Toast.makeText(getContext(), "PLEASE ENTER Stand ", Toast.LENGTH_LONG).show();
                    }else if(TextUtils.isEmpty(selfie_Image_Name)){
                        Toast.makeText(getContext(), "Please Capture Image ", Toast.LENGTH_LONG).show();
                    }else {
                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {
                            SaveNormalDetails("0",String.valueOf(productId_new), modelId,strQuantity,crownerId,popId,standId);
                        }

                    }
                }

            }
        });
        // The warning is shown, but the classification load below still runs.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        }
        // The method returns the list its callback fills later, so the list is empty at this point
        // and the spinner is filled only when the response arrives.
        alProductSubCategory = GetProductSubCategory(String.valueOf(productId_new));

            // Setting a new adapter in the load callback selects position 0 and fires this
            // listener, which chains into the model load.
            spinnerProductSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
                {
                    if (!Utils.isNetworkConnected())
                    {
                        DialogUtil.showNetworkError();
                    }
                    else
                    {
                    if(serial_classification_code==null) {
                            // Keeps the text before the first colon, so an item "CODE1:X" gives
                            // "CODE1", and an item without a colon is used whole.
                            classificationCode = spinnerProductSubCategory.getSelectedItem().toString().split(":")[0];
                        }else
                        {
                            classificationCode = serial_classification_code;
                        }
                        // productId_new defaults to 0, which still passes the >= 0 test.
                        if (productId_new >= 0 && classificationCode!= null)
                        {
                            // Every selection issues a new request and replaces the model list and
                            // adapter.
                            alProductModel = GetProductModel(productId_new,classificationCode);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }

            });

        // Model items read "PM_Id: Model_No", so splitting on ":" recovers the id; "42: AB12"
        // gives modelId "42".
        spinnerProductModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(serial_model_id==null) {
                    modelId = spinnerProductModel.getSelectedItem().toString().split(":")[0];
                }else
                {
                    modelId = serial_model_id ;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {
            }
        });
        return  view;
    }

    /**
     * Builds one Location from the argument coordinates and one from the stored
     * current_lat/current_lang values and returns distanceTo, in meters. Double.parseDouble throws
     * if any of the four strings is null or not numeric.
     */
    private double getDistance() {
        Location startPoint = new Location("");
        startPoint.setLatitude(Double.parseDouble(latitude));
        startPoint.setLongitude(Double.parseDouble(longitude));


        Location lastPoint = new Location("");
        lastPoint.setLatitude(Double.parseDouble(SharedpreferenceUtility.getInstance().getString("current_lat")));
        lastPoint.setLongitude(Double.parseDouble(SharedpreferenceUtility.getInstance().getString("current_lang")));

        double distance = startPoint.distanceTo(lastPoint);

        return distance;
    }




    /**
     * Posts the display record together with the serial number, behind a progress dialog that
     * cannot be cancelled. The first object of the response array carries Status, which is shown
     * as a toast. The page resets only when that text contains the success phrase.
     */
    private void SaveNormalDetailsWithSerial(String id, String ProductId, String ModelId, String DisplayStock, String CrownerId, String PopId, String StandId,String serial_number){

        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://inet.service.example/HMISEmpower/WebMethods/AppWebService.asmx/SpecialOutletsSubDealerProductNormalDisplaySaveWithSerialNo")
                .addBodyParameter("id",id)
                .addBodyParameter("dealerId",dealer_id)
                .addBodyParameter("productId",String.valueOf(ProductId))
                .addBodyParameter("modelId",ModelId)
                .addBodyParameter("displayStock",DisplayStock)
                .addBodyParameter("crownerId",CrownerId)
                .addBodyParameter("popId",PopId)
                .addBodyParameter("standId",StandId)
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .addBodyParameter("image_Name",selfie_Image_Name)
                .addBodyParameter("image_Location",selfie_Image_Location)
                .addBodyParameter("serialNumber",serial_number)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener()
                {
                    @Override
                    public void onResponse(JSONArray response) {
                        JSONObject jsonObject;
                        try {
                            loading.dismiss();
                            // An empty response array makes getJSONObject(0) throw; the catch
                            // dismisses the dialog and shows the exception message.
                            jsonObject = response.getJSONObject(0);
                            String status = jsonObject.optString("Status");
                            Toast.makeText(getContext(), ""+status, Toast.LENGTH_LONG).show();
                            // A substring test, so extra text around the success phrase still
                            // triggers the reset.
                            if(status.contains("DATA UPLOADED SUCCESSFULLY")){
                               resetPage();
                            }

                        } catch (JSONException e) {
                            loading.dismiss();
                            Toast.makeText(getContext(), ""+e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        loading.dismiss();
                        DialogUtil.showServerError();
                    }
                });

    }

    /**
     * Posts the same fields as the serial save, without serialNumber. It only shows the returned
     * Status and does not reset the page, so the captured image and the choices stay for another
     * save.
     */
    private void SaveNormalDetails(String id, String ProductId, String ModelId, String DisplayStock, String CrownerId, String PopId, String StandId)
    {
        String userId= UserPref.getUserPref().getUserId();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.enableLogging();

        AndroidNetworking.post("https://inet.service.example/HMISEmpower/WebMethods/AppWebService.asmx/SpecialOutletsSubDealerProductNormalDisplaySave")
                .addBodyParameter("id",id)
                .addBodyParameter("dealerId",dealer_id)
                .addBodyParameter("productId",String.valueOf(ProductId))
                .addBodyParameter("modelId",ModelId)
                .addBodyParameter("displayStock",DisplayStock)
                .addBodyParameter("crownerId",CrownerId)
                .addBodyParameter("popId",PopId)
                .addBodyParameter("standId",StandId)
                .addBodyParameter("user_Id",userId)
                .addBodyParameter("image_Name",selfie_Image_Name)
                .addBodyParameter("image_Location",selfie_Image_Location)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener()
                {
                    @Override
                    public void onResponse(JSONArray response) {
                        JSONObject jsonObject;
                        try {
                            loading.dismiss();
                           jsonObject = response.getJSONObject(0);
                            // getString throws when Status is absent, which sends control to the
                            // catch and shows the exception message in place of a status.
                            Toast.makeText(getContext(), ""+jsonObject.getString("Status"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            loading.dismiss();
                            Toast.makeText(getContext(), ""+e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        loading.dismiss();
                        DialogUtil.showServerError();
                    }
                });

    }
    /**
     * Only the serial text is kept across recreation; radio choices, the image and modelId are not
     * stored here.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("scanned_serial_number",tv_scanned_result.getText().toString());
        super.onSaveInstanceState(outState);

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if(savedInstanceState!=null) {
            scanned_serial_number = savedInstanceState.getString("scanned_serial_number");
            tv_scanned_result.setText(scanned_serial_number);
            GetProductDetailBySerial(scanned_serial_number);
        }
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001&& resultCode == Activity.RESULT_OK) {
            // Expects the camera activity to return a "URI" extra whose string form parses as a
            // Uri.
            Uri uri = Uri.parse(data.getExtras().get("URI").toString());
            Bitmap bitmap = Utils.getBitmap(getContext(), uri);
            if (bitmap != null) {
                ivSelfie.setVisibility(View.VISIBLE);

                ivSelfie.setImageBitmap(bitmap);
                // Keeps the part after the last slash, so a path "/pics/IMG_1.jpg" gives
                // "IMG_1.jpg".
                selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                // The Base64 text is posted as image_Location on save.
                selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
            }
        }
        // With no network the scanned value is dropped and not shown, so the user has to scan
        // again.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (!Utils.isNetworkConnected())
            {
                DialogUtil.showNetworkError();
            }
            else
            {
                tv_scanned_result.setText(data.getStringExtra("data"));
                GetProductDetailBySerial(data.getStringExtra("data"));
            }
        }
    }



    /**
     * Posts the product id and module "all", then fills the classification spinner in the response
     * callback. Setting the adapter starts the model load through the spinner listener. If a
     * serial classification code is set, the matching entry is selected.
     */
    public ArrayList<GetSetProductSubCategory> GetProductSubCategory(String productId)
    {
        // A fresh list keeps a repeated load from appending to the previous codes.
        alProductSubCategory = new ArrayList();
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
                        JSONObject jsonobject;
                        loading.dismiss();

                        for (int i = 0; i < response.length(); i++) {
                            try {

                                jsonobject = response.getJSONObject(i);
                                // Codes are added in response order, which is the order shown in
                                // the spinner.
                                alProductSubCategory.add(jsonobject.getString("Classification_Code"));
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(),"Json error "+e.getMessage(),Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                                // A malformed item starts a model load with whatever
                                // classificationCode holds at that moment, and the loop then goes
                                // on to the next item.
                                alProductModel = GetProductModel(productId_new,classificationCode);
                            }
                        }
                        // A new adapter on each response makes the spinner select position 0 and
                        // fire its listener.
                        adapterProductSubCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductSubCategory);
                        adapterProductSubCategory.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductSubCategory.setAdapter(adapterProductSubCategory);
                        // The first code that matches the serial's code, ignoring case, is
                        // selected; with no match the selection stays at position 0.
                        if (serial_classification_code!=null) {
                              for(int j=0; j<alProductSubCategory.size(); j++) {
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
     * Posts the product id and classification code, then fills the model spinner with "PM_Id:
     * Model_No" entries. When serial_model_id is set, the first entry whose id matches is
     * selected.
     */
    public ArrayList<GetSetProductModel> GetProductModel(int productId, String classificationCode)
    {
        alProductModel=new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://inet.service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSODisplayProductModelList")
                .addBodyParameter("productId", String.valueOf(productId))
                .addBodyParameter("classification_Code", classificationCode)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        JSONObject jsonobject;
                        loading.dismiss();

                        for (int i = 0; i < response.length(); i++) {
                            try {

                                jsonobject = response.getJSONObject(i);

                                // For PM_Id 42 and Model_No "AB12" the entry reads "42: AB12"; the
                                // model listener splits on ":" to recover 42.
                                alProductModel.add(jsonobject.getString("PM_Id")+": "+jsonobject.getString("Model_No"));

                            } catch (JSONException e) {
                                Toast.makeText(getActivity(),"Json error "+e.getMessage(),Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        adapterProductModel = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductModel);
                        adapterProductModel.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductModel.setAdapter(adapterProductModel);
                        if (serial_model_id!=null) {
                            for (int i=0; i<alProductModel.size(); i++){
                                // Compares only the id before the colon, ignoring case.
                                if (serial_model_id.equalsIgnoreCase(alProductModel.get(i).toString().split(":")[0])){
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



    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Offers scan, manual entry or cancel under a custom coloured title. Items are matched by
     * their label text, and picking any list item also closes the dialog.
     */
    private void chooser()
    {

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

        builder.setItems(items,new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog,int item)
            {
                if (items[item].equals("Scan Code"))
                {
                    showScanner();
                }
                else if (items[item].equals("Manual"))
                {
                    ShowDialgoge();
                }
                else if (items[item].equals("Cancel"))
                {
                    dialog.dismiss();
                }
            }
        });

        builder.show();
    }

    /**
     * Results come back in onActivityResult under request code 1.
     */
    private void showScanner()
    {
        Intent intent = new Intent(getActivity(), LiveBarcodeScanningActivity.class);
        startActivityForResult(intent, X);
    }

    /**
     * Opens the manual serial entry dialog. Its checks run in order: at least 20 characters, then
     * Utils.isSerialNoPatternMatched, then network. On any failure a toast is shown and the dialog
     * stays open for correction.
     */
    private void ShowDialgoge()
    {
        final  Dialog dialog=new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_manual_code);
        dialog.show();

        //Get The View Of Dialoge

        TextView tv_ok=dialog.findViewById(R.id.tv_ok);
        final TextView et_serial_number=dialog.findViewById(R.id.et_serial_number);

        tv_ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (et_serial_number.getText().toString().length() < 20)
                {
                    DialogUtil.showToastShortLength("Serial number should be 20 characters");
                }
                else if (!Utils.isSerialNoPatternMatched(et_serial_number.getText().toString()))
                {
                    DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));
                }
                else if (!Utils.isNetworkConnected())
                {
                    DialogUtil.showNetworkError();
                }
                else
                {
                    // The text is shown and sent for validation before the dialog closes.
                    tv_scanned_result.setText(et_serial_number.getText().toString());
                    GetProductDetailBySerial(et_serial_number.getText().toString());
                    dialog.dismiss();
                }
            }
        });

        // The dialog width is 6/7 of the screen width, using integer arithmetic: 1080 px gives
        // 1080*6/7 = 925. Its height wraps its content.
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        int toWidth = width * 6/7;
        int toHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setLayout(toWidth,toHeight);
    }

    /**
     * Hides the details, clears the image and its name so the next save needs a new capture, and
     * blanks the classification and model labels. The radio choices, modelId and the serial text
     * keep their values.
     */
    private void resetPage(){
        ll_details.setVisibility(View.GONE);
        ivSelfie.setVisibility(View.GONE);
        ivSelfie.setImageBitmap(null);
        selfie_Image_Name = "";
        selfie_Image_Location = "";
        tv_subcat.setText("");
        tv_model.setText("");


    }
    /**
     * Sends the user id and serial to the validation service. Status "1" shows the service message
     * in a dialog and clears the serial. Status "0" accepts the serial: it reveals the details,
     * swaps the spinners for text labels, and takes productId and modelId from the reply. Any
     * other Status is shown as the dialog title and clears the serial.
     */
    public void GetProductDetailBySerial(String serialNo){

        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();
        AndroidNetworking.post("https://inet.service.example/HMISEmpower/WebMethods/AppWebService.asmx/ValidateDisplaySerialNo")
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .addBodyParameter("serialNo", serialNo)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        JSONObject jsonobject=null;
                        pdialog.dismiss();
                        try {

                            // An empty reply array throws here; the catch only logs the error, so
                            // the screen stays as it was.
                            jsonobject = response.getJSONObject(0);


                            if(jsonobject.optString("Status").equalsIgnoreCase("1")){
                                String msg = jsonobject.optString("Message");
                                // The dialog is built before the serial text is cleared, so its
                                // message still includes the rejected serial.
                                ShowResultDialoge(msg);
                                tv_scanned_result.setText("");


                            }else if(jsonobject.optString("Status").equalsIgnoreCase("0")){

                                     ll_details.setVisibility(View.VISIBLE);
                                     spinnerProductModel.setEnabled(false);
                                     // These null checks cover spinnerProductCategory, which
                                     // onCreateView does not look up.
                                     if (spinnerProductCategory != null) {
                                         spinnerProductCategory.setEnabled(false);
                                     }
                                     spinnerProductSubCategory.setVisibility(View.GONE);
                                     spinnerProductModel.setVisibility(View.GONE);
                                     tv_subcat.setVisibility(View.VISIBLE);
                                     if (spinnerProductCategory != null) {
                                         spinnerProductCategory.setVisibility(View.GONE);
                                     }
                                     tv_model.setVisibility(View.VISIBLE);
                                     tv_product.setText(jsonobject.optString("PRODUCT"));
                                     tv_product.setVisibility(View.VISIBLE);
                                     tv_subcat.setText(jsonobject.optString("ClassificationCode"));
                                     tv_model.setText(jsonobject.optString("CUSTOMER_MODEL"));
                                     productId = jsonobject.optString("ProductId");
                                     // This modelId is the one the serial save sends, which is why
                                     // the model spinner is hidden and disabled.
                                     modelId = jsonobject.optString("ModelId");
                            }else{
                                String msg = jsonobject.optString("Status");
                                ShowResultDialoge(msg);
                                tv_scanned_result.setText("");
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
     * Shows a dismissable dialog titled with the given text. Its body is the current serial text
     * followed by the dealer id and SAP code, joined with ":", and the channel partner from the
     * user preferences. The dialog is sized like the manual entry dialog.
     */
    private void ShowResultDialoge(String Status)
    {
        final  Dialog dialog=new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_single_text);
        dialog.show();

        //Get The View Of Dialoge
        TextView tv_title=dialog.findViewById(R.id.tv_title);
        TextView tv_message=dialog.findViewById(R.id.tv_message);
        tv_message.setText(tv_scanned_result.getText().toString()+" \n \n"+ UserPref.getUserPref().getDealerId() +":"+UserPref.getUserPref().getSAPCode()+"\n \n"+UserPref.getUserPref().getChanelPartner());
        tv_title.setText(Status);
        TextView tv_ok=dialog.findViewById(R.id.tv_ok);

        tv_ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });

        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        int toWidth = width * 6/7;
        int toHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setLayout(toWidth,toHeight);
    }
}
