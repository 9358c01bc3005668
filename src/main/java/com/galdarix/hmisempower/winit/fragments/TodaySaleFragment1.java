/*
 * Records a dealer's sale (sell-out) entry: it shows dealer details, loads the sale type and
 * product category, sub-category and model lists from a web service, takes a PO photo and a PO
 * date, then validates the form and uploads it. The product lists cascade: choosing a category
 * loads its sub-categories, and choosing a sub-category loads its models, each step reading the id
 * chosen by the step before. When a "data" argument is passed (the serial-number flow), the
 * product, sub-product and model ids arrive preset. Each list load then selects the preset entry
 * and locks its spinner, and Save uses the serial-number upload instead of the plain one. The form
 * fields, the chosen ids and the captured image live in instance fields shared by the listeners,
 * the network callbacks and onActivityResult.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.common.DatePickerFragment;
import com.galdarix.hmisempower.model.GetSetSaleType;
import com.galdarix.hmisempower.model.User;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.Activities.isd.model.ProductModelPojo;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sale entry screen; every network call it makes shows a blocking progress dialog that its success
 * and error callbacks dismiss.
 */
public class TodaySaleFragment1 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Request code passed when asking for fine location access in onCreateView.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;
    CardView btnSave;
    LinearLayout ivBtnCaptureImage;
    private ImageView ivSelfie;


    Spinner spinnerSaleType, spinnerProductCategory, spinnerProductSubCategory, spinnerProductModel;
    EditText etCustomerName, etSellingPrice, etMobile, etRemarks;
    TextView tvPODate, tvMRP;
    ArrayAdapter adapterSaleType, adapterProductCategory, adapterProductSubCategory, adapterProductModel;
    /**
     * Spinner entries have the form "Id: Name", and these ids are the text before the first colon.
     * ProductId, SegmentId and ModelId may instead be preset from the "data" argument.
     */
    String SaleTypeId, ProductId, SegmentId, ModelId, selectedModelId;
    /**
     * File name of the captured PO image; selfie_Image_Location holds that image as a Base64
     * string, not a path, and both are sent with the upload.
     */
    String selfie_Image_Name;
    String selfie_Image_Location;

    /**
     * Holds "Id: Name" strings for the sale type spinner; GetSaleTypes replaces it with a new
     * list, which its callback fills.
     */
    ArrayList alSaleType = new ArrayList<>();
    ArrayList<String> alProductCategory = new ArrayList<>();
    ArrayList<String> alProductSubCategory = new ArrayList<>();
    /**
     * Replaced as a whole by the Gson result in GetProductModel; getItemPosModel searches the
     * current list.
     */
    ArrayList<ProductModelPojo> alProductModel = new ArrayList<>();
    int yearT;
    int monthT;
    int dayT;
    ArrayList<String> productCategoryList = new ArrayList<>();
    String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;
    Button btnPickDate;
    Main2Activity main2Activity;
    /**
     * Cleared by GetProductModel when the preset model id is not in the loaded models; while
     * false, Save refuses the serial-number upload.
     */
    boolean isModelExist = true;
    /**
     * Set only when a "data" argument is present; it makes each list load disable its spinner
     * after selecting the preset entry.
     */
    boolean isSerial = false;
    String serial_number;


    private OnFragmentInteractionListener mListener;

    public TodaySaleFragment1() {
        // Required empty public constructor
    }


    /**
     * Puts both strings in the argument bundle, so onCreate can read them back after the fragment
     * is recreated.
     */
    public static TodaySaleFragment1 newInstance(String param1, String param2) {
        TodaySaleFragment1 fragment = new TodaySaleFragment1();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be absent when the fragment is created without newInstance, so both fields
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the form, wires its listeners and starts the sale type and product loads; the
        // sub-category and model lists load later from spinner selections.
        View view = inflater.inflate(R.layout.fragment_sale1, container, false);
        main2Activity = new Main2Activity();
        main2Activity.hideMenu();

        try {
            // Asks for location access if it has not been granted; the result is not handled here,
            // and any exception is only printed.
            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{mPermission},
                        REQUEST_CODE_PERMISSION);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Serial-number flow: "data" is a JSON object whose ids preset the cascade. optString
            // returns an empty string for a missing key, so ModelId is non-null whenever this
            // branch runs, and Save then prefers it over the model picked in the spinner.
            if (getArguments() != null && getArguments().getString("data") != null) {
                String data = getArguments().getString("data");
                JSONObject jsonObject = new JSONObject(data);
                ProductId = jsonObject.optString("ProductId");
                SegmentId = jsonObject.optString("SubProductId");
                ModelId = jsonObject.optString("ModelId");
                serial_number = getArguments().getString("serial_number");
                isSerial = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        User user = UserPref.i().getUserData();
        if (user != null && user.getDealerName() != null) {
            try {

                // Parentheses are stripped and the name is split on spaces: words 0 and 1 become
                // the dealer text, and words 2 and 3 become the address. For example "Star Mobiles
                // (Main Road)" becomes "Star Mobiles Main Road", which shows dealer "Star Mobiles"
                // and address "Main Road".
                String dealer = user.getDealerName();
                String cleanQuery = dealer.replaceAll("[()]", "");
                String[] array_dealer = cleanQuery.split(" ");
                if (array_dealer != null) {
                    if (array_dealer[0] != null && array_dealer[1] != null) {
                        ((TextView) view.findViewById(R.id.tvDealer)).setText(array_dealer[0] + " " + array_dealer[1]);


                    } else if (array_dealer[0] != null && array_dealer[1] == null) {
                        ((TextView) view.findViewById(R.id.tvDealer)).setText(array_dealer[0] + " ");
                    } else if (array_dealer[0] == null && array_dealer[1] != null) {
                        ((TextView) view.findViewById(R.id.tvDealer)).setText(array_dealer[1] + " ");
                    } else
                        ((TextView) view.findViewById(R.id.tvDealer)).setText("N/A");


                    if (array_dealer[2] != null && array_dealer[3] != null) {
                        ((TextView) view.findViewById(R.id.af_address)).setText(array_dealer[2] + " " + array_dealer[3]);


                    } else if (array_dealer[2] != null && array_dealer[3] == null) {
                        ((TextView) view.findViewById(R.id.af_address)).setText(array_dealer[2] + " ");
                    } else if (array_dealer[2] == null && array_dealer[3] != null) {
                        ((TextView) view.findViewById(R.id.af_address)).setText(array_dealer[3] + " ");
                    } else
                        ((TextView) view.findViewById(R.id.af_address)).setText("N/A");
                }


            } catch (Exception e) {
                // Any failure while splitting or filling the dealer fields is only printed, so the
                // auto code below is still set.
                e.printStackTrace();
            }


            String cleanQuery = user.getDealerName().replaceAll("[()]", "");
            String[] array_dealer = cleanQuery.split(" ");

            ((TextView) view.findViewById(R.id.af_autocode)).setText(user.getAutoCode());

        }


        btnPickDate = view.findViewById(R.id.btnPickDate);
        // Both the pick-date button and the date text open the same DatePickerFragment.
        btnPickDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog();
            }
        });


        tvPODate = view.findViewById(R.id.tvPODate);
        etCustomerName = view.findViewById(R.id.etCustomerName);
        etSellingPrice = view.findViewById(R.id.etSellingPrice);
        etMobile = view.findViewById(R.id.etMobile);
        etRemarks = view.findViewById(R.id.etRemarks);
        spinnerSaleType = view.findViewById(R.id.spinnerSaleType);
        spinnerProductCategory = view.findViewById(R.id.spinnerProductCategory);
        spinnerProductSubCategory = view.findViewById(R.id.spinnerProductSubCategory);
        spinnerProductModel = view.findViewById(R.id.spinnerProductModel);

        ivBtnCaptureImage = view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = view.findViewById(R.id.ivSelfie);
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1001 must match the check in onActivityResult, which reads the
                // image URI returned by CameraActivity.
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);

            }
        });
        tvMRP = view.findViewById(R.id.tvMRP);
        btnSave = view.findViewById(R.id.sell_out_Save);

        final Calendar c = Calendar.getInstance();
        // Today's year, month and day are read once, when the view is created.
        yearT = c.get(Calendar.YEAR);
        monthT = c.get(Calendar.MONTH);
        dayT = c.get(Calendar.DAY_OF_MONTH);

        tvPODate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                showDatePickerDialog();
            }
        });


        // Checks run in a fixed order and stop at the first failure, showing one toast: PO image,
        // selling price, customer name, mobile, PO date, then the stored today date. The date
        // rules are checked only after all of these pass.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                try {
                    String customerName = etCustomerName.getText().toString().trim();
                    String sellingPrice = etSellingPrice.getText().toString().trim();
                    String mobileNumber = etMobile.getText().toString().trim();
                    String poDate = tvPODate.getText().toString().trim();
                    String remarks = etRemarks.getText().toString().trim();
                    // Today's date comes from shared preferences under "TodayDates", not from the
                    // device clock, and must use the same MM/dd/yyyy pattern as the PO date.
                    String todayDate = SharedpreferenceUtility.getInstance().getString("TodayDates");
                    String dojDateAsPerEntry;
                    if (TextUtils.isEmpty(selfie_Image_Name)) {
                        Toast.makeText(getContext(), "PLEASE CAPTURE PO ", Toast.LENGTH_SHORT).show();

                    } else if (TextUtils.isEmpty(sellingPrice)) {
                        Toast.makeText(getContext(), "PLEASE ENTER SELLING PRICE ", Toast.LENGTH_SHORT).show();

                    } else if (TextUtils.isEmpty(customerName)) {
                        Toast.makeText(getContext(), "PLEASE ENTER CUSTOMER NAME ", Toast.LENGTH_SHORT).show();

                    } else if (TextUtils.isEmpty(mobileNumber)) {
                        Toast.makeText(getContext(), "PLEASE ENTER MOBILE ", Toast.LENGTH_SHORT).show();

                    } else if (TextUtils.isEmpty(poDate)) {
                        Toast.makeText(getContext(), "PLEASE ENTER PO DATE", Toast.LENGTH_SHORT).show();
                    } else if (todayDate.isEmpty()) {
                        Toast.makeText(getContext(), "PLEASE CHECK YOUR TODAY'S DATE!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Difference in days between today's date and the PO date
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                        Date d1 = null;
                        Date d2 = null;


                        // A PO date or stored date that does not match MM/dd/yyyy throws a
                        // ParseException, which the outer catch shows as an "Error:" toast.
                        d1 = simpleDateFormat.parse(poDate);
                        d2 = simpleDateFormat.parse(todayDate);
                        long millisecondsInADay = 24 * 60 * 60 * 1000;
                        // Whole days from the PO date to today, with any remainder dropped by
                        // integer division. A PO three days back gives 3 and is rejected, two days
                        // back gives 2 and passes, and a future PO date gives a negative value
                        // that also passes.
                        long diff = (d2.getTime() - d1.getTime()) / millisecondsInADay;


                        dojDateAsPerEntry = UserPref.i().getDOJ();
                        Date dojDate = simpleDateFormat.parse(dojDateAsPerEntry);
                        // Positive when the joining date (DOJ) falls after the PO date. For
                        // example, joining one day after the PO date gives 1, and the sale is
                        // rejected; joining on or before it gives 0 or less, and the sale passes.
                        long DojDateDiffrencess = (dojDate.getTime() - d1.getTime()) / millisecondsInADay;

                        if(diff > 2) {
                            Toast.makeText(getContext(), "PLEASE CHECK PO DATE MORE THAN 2 DAYS ", Toast.LENGTH_SHORT).show();
                        }
                        else if(DojDateDiffrencess > 0){
                            Toast.makeText(getContext(),"YOU CAN'T PUNCH SALES,CHECK YOUR DOJ DATE ", Toast.LENGTH_SHORT).show();

                        }
                        else
                        {
                        // A non-null serial number selects the serial upload, which is also
                        // blocked when the preset model was not found. Both branches send "0" as
                        // the id and fall back to the spinner's selectedModelId only when ModelId
                        // is null, which happens outside the serial flow.
                        if (serial_number != null) {
                            if(!isModelExist)
                            {
                                Toast.makeText(getContext(), "Model no not exists with this serial no ", Toast.LENGTH_SHORT).show();

                            } else if (!Utils.isNetworkConnected()) {
                                DialogUtil.showNetworkError();
                            } else
                                UpdateTodaySalesWithSerialNumber("0", SaleTypeId, ProductId, SegmentId, ModelId != null ? ModelId : selectedModelId, sellingPrice, customerName, mobileNumber, poDate, remarks);
                        } else if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        }
                        else
                            UpdateTodaySales("0", SaleTypeId, ProductId, SegmentId, ModelId != null ? ModelId : selectedModelId, sellingPrice, customerName, mobileNumber, poDate, remarks);

                        }
                    }


                } catch (Exception e) {
                    Toast.makeText(getContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }


            }
        });


        // Only the sale type and category lists load here; setting the category adapter fires the
        // category listener, which starts the sub-category load.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            alSaleType = GetSaleTypes();
            GetProduct();
        }

        spinnerSaleType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the id part of the selected "Id: Name" entry; for example "3: Retail"
                // gives "3".
                SaleTypeId = spinnerSaleType.getSelectedItem().toString().split(":")[0];

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // Each category selection, including the one fired when the adapter is first
                    // set, reloads the sub-category list for the new ProductId.
                    ProductId = spinnerProductCategory.getSelectedItem().toString().split(":")[0];
                    GetProductSubCategory(ProductId);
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
                    // Uses the ProductId stored by the category listener, so the model list
                    // matches the current category and sub-category pair.
                    SegmentId = spinnerProductSubCategory.getSelectedItem().toString().split(":")[0];
                    GetProductModel(ProductId, SegmentId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerProductModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // The model adapter holds ProductModelPojo objects, so the selected item is cast
                // back to read its id, MRP and MOP value. The HTML string renders these in gray
                // above a "Selling Price" label.
                ProductModelPojo productModelPojo = (ProductModelPojo) parent.getSelectedItem();
                selectedModelId = productModelPojo.getPM_Id();
                String msg = "<font color='gray'>MRP : </font>" + "<font color='gray'>" + productModelPojo.getMRP() + "</font>" + "," + "<font color='gray'> MOPVal : </font>" + "<font color='gray'>" + productModelPojo.getMOPVal() + "</font>" + "<br>" + "<br>" + "Selling Price" + "</br>" + "</br> ";
                tvMRP.setText(Html.fromHtml(msg), TextView.BufferType.SPANNABLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        return view;
    }


    /**
     * Posts the sale form with the user and dealer ids from UserPref, the captured image name and
     * Base64 content, and the app version. On a success status it pops this fragment off the back
     * stack.
     */
    private void UpdateTodaySales(String id, String saleTypeId, String productId, String subProductId, String modelId, String sellingPrice, String customerName, final String mobileNumber, String poDate, String remarks) {


        String user_Id = UserPref.i().getUserId();
        String dealerId = UserPref.i().getDealerId();


        // Not cancelable, so the form stays blocked until a callback dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.enableLogging();
        AndroidNetworking.post("https://inet.salesapp.example/HMISEmpower/WebMethods/AppWebService.asmx/TodaySalesUpdateWithAPKVersion")

                .addBodyParameter("id", id)
                .addBodyParameter("user_Id", user_Id)
                .addBodyParameter("dealerId", dealerId)
                .addBodyParameter("saleTypeId", saleTypeId)
                .addBodyParameter("productId", productId)
                .addBodyParameter("subProductId", subProductId)
                .addBodyParameter("modelId", modelId)

                .addBodyParameter("sellingPrice", sellingPrice)
                .addBodyParameter("customerName", customerName)
                .addBodyParameter("poDate", poDate)
                .addBodyParameter("mobileNumber", mobileNumber)
                .addBodyParameter("remarks", remarks)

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
                            // The service replies with an array whose first object carries a
                            // human-readable "Status", which is shown to the user whether or not
                            // the upload succeeded.
                            JSONObject jsonObject = response.getJSONObject(0);


                            DialogUtil.showToastShortLength(jsonObject.getString("Status"));
                            Log.d("TAG1", "onResponse: " + jsonObject.getString("Status"));
                            // Success is recognised only by text: a case-insensitive match on the
                            // status, so "Sales Uploaded Successfully." matches. Any other status
                            // keeps the form open for correction.
                            if (jsonObject.getString("Status").toLowerCase().contains("sales uploaded successfully")) {
                                getFragmentManager().popBackStack();
                            }
                            loading.dismiss();
                        } catch (Exception e) {
                            // Covers an empty array or a missing "Status" key as well as JSON
                            // errors.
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
    }

    /**
     * Same upload as UpdateTodaySales but sent to the serial-number endpoint with an extra
     * "serialNo" parameter. It has the same success test and the same back-stack pop.
     */
    private void UpdateTodaySalesWithSerialNumber(String id, String saleTypeId, String productId, String subProductId, String modelId, String sellingPrice, String customerName, final String mobileNumber, String poDate, String remarks) {

        String user_Id = UserPref.i().getUserId();
        String dealerId = UserPref.i().getDealerId();


        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.enableLogging();
        AndroidNetworking.post("https://inet.salesapp.example/HMISEmpower/WebMethods/AppWebService.asmx/TodaySalesUpdateWithSerialNoWithAPKVersion")

                .addBodyParameter("id", id)
                .addBodyParameter("user_Id", user_Id)
                .addBodyParameter("dealerId", dealerId)
                .addBodyParameter("saleTypeId", saleTypeId)
                .addBodyParameter("productId", productId)
                .addBodyParameter("subProductId", subProductId)
                .addBodyParameter("modelId", modelId)

                .addBodyParameter("sellingPrice", sellingPrice)
                .addBodyParameter("customerName", customerName)
                .addBodyParameter("poDate", poDate)
                .addBodyParameter("mobileNumber", mobileNumber)
                .addBodyParameter("remarks", remarks)

                .addBodyParameter("image_Name", selfie_Image_Name)
                .addBodyParameter("image_Location", selfie_Image_Location)
                .addBodyParameter("serialNo", serial_number)
                .addBodyParameter("apkVersion", Utils.getAppVersion())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {

                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            JSONObject jsonObject = response.getJSONObject(0);


                            DialogUtil.showToastShortLength(jsonObject.getString("Status"));
                            Log.d("TAG1", "onResponse: " + jsonObject.getString("Status"));
                            if (jsonObject.getString("Status").toLowerCase().contains("sales uploaded successfully")) {
                                getFragmentManager().popBackStack();
                            }
                            loading.dismiss();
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
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 1001 is handled; a cancelled capture leaves
        // any earlier image and name in place.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            try {
                // CameraActivity returns the image location as a "URI" extra; a missing extra
                // throws and is shown as an error toast.
                Uri originalUri = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap bitmap = Utils.getBitmap(getContext(), originalUri);
                if (bitmap != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(bitmap);
                    // Takes the last path segment as the image name; for example a path ending
                    // "/pics/po_17.jpg" gives "po_17.jpg". The name and the Base64 content are set
                    // together and only when the bitmap decodes.
                    selfie_Image_Name = originalUri.getPath().substring(originalUri.getPath().lastIndexOf("/") + 1);
                    selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                }
            } catch (Exception ex) {
                DialogUtil.showToastLongLength("Error: " + ex.getMessage());
            }
        }
    }

    public void showDatePickerDialog() {
        DatePickerFragment newFragment = new DatePickerFragment();
        // Shown through the activity's fragment manager under the tag "datePicker".
        newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
    }

    /**
     * Returns at once, before the request finishes, with the new empty list; the response callback
     * fills that same list and only then builds the spinner adapter.
     */
    public ArrayList<GetSetSaleType> GetSaleTypes() {

        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        alSaleType = new ArrayList<>();
        AndroidNetworking.get("https://inet.salesapp.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadSaleType")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                // Entries are stored as "Id: Name" so the sale type listener can
                                // recover the id by splitting on the colon.
                                alSaleType.add(jsonObject.getString("Id") + ": " + jsonObject.getString("Name"));
                            }
                            adapterSaleType = new ArrayAdapter(getActivity(), R.layout.spinner_item, alSaleType);
                            adapterSaleType.setDropDownViewResource(R.layout.spinner_item);
                            spinnerSaleType.setAdapter(adapterSaleType);
                            loading.dismiss();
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

        return alSaleType;
    }

    /**
     * Loads the categories allowed for the logged-in user, selected by the UserId query parameter,
     * and fills the category spinner.
     */
    public void GetProduct() {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        alProductCategory = new ArrayList<>();


        Log.i("LoadProductByISDUser", "https://inet.salesapp.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductByISDUser?UserId=" + UserPref.i().getUserId());
        AndroidNetworking.get("https://inet.salesapp.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductByISDUser?UserId=" + UserPref.i().getUserId())
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // Dismissed before parsing and again at the end; dismissing a dialog twice
                        // does no harm here.
                        loading.dismiss();

                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                productCategoryList.add(jsonObject.getString("Product_Id"));
                                alProductCategory.add(jsonObject.getString("Product_Id") + ": " + jsonObject.getString("Product_Name"));
                                // The adapter is rebuilt and set for every row, so the last one
                                // set covers the whole list, and each set can fire the category
                                // listener.
                                adapterProductCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductCategory);
                                adapterProductCategory.setDropDownViewResource(R.layout.spinner_item);
                                spinnerProductCategory.setAdapter(adapterProductCategory);
                            } catch (Exception e) {
                                DialogUtil.showServerError();
                                loading.dismiss();
                            }
                        }
                        // In the serial flow the preset category is selected and locked. If it is
                        // missing, a "0:..." placeholder is inserted at the top and selected, so
                        // the form shows that the category does not exist.
                        if (ProductId != null) {
                            int pos = getItemPos(ProductId);
                            if (isSerial) {
                                spinnerProductCategory.setEnabled(false);
                                if (pos == -1) {
                                    alProductCategory.add(0, "0:Product Category not exist.");
                                    spinnerProductCategory.setSelection(0);
                                } else {
                                    spinnerProductCategory.setSelection(pos);
                                }
                            }
                        }
                        loading.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * The parameter shadows the ProductId field; callers pass the field's current value.
     */
    public void GetProductSubCategory(String ProductId) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        alProductSubCategory = new ArrayList<>();
        AndroidNetworking.post("https://inet.salesapp.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductSubCategory")
                .addBodyParameter("productId", ProductId)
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
                                // Stored as "Segment_Id: Sub_Segment", so getItemPosSubCategory
                                // and the sub-category listener match on the text before the
                                // colon.
                                alProductSubCategory.add(jsonObject.getString("Segment_Id") + ": " + jsonObject.getString("Sub_Segment"));
                                adapterProductSubCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductSubCategory);
                                adapterProductSubCategory.setDropDownViewResource(R.layout.spinner_item);
                                spinnerProductSubCategory.setAdapter(adapterProductSubCategory);
                            } catch (Exception e) {
                                DialogUtil.showServerError();
                                loading.dismiss();
                            }
                        }

                        // Selects the preset sub-category, which fires the sub-category listener
                        // and so loads the matching models.
                        if (SegmentId != null) {

                            int pos = getItemPosSubCategory(SegmentId);
                            if (isSerial)
                                spinnerProductSubCategory.setEnabled(false);
                            spinnerProductSubCategory.setSelection(pos);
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
     * Loads the models for one category and sub-category pair and maps them straight onto
     * ProductModelPojo objects; in the serial flow it also selects or flags the preset model.
     */
    public void GetProductModel(String productId, final String subProjectId) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://inet.salesapp.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductModel")
                .addBodyParameter("productId", productId)
                .addBodyParameter("subProjectId", subProjectId)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        loading.dismiss();
                        Type userType = new TypeToken<List<ProductModelPojo>>() {
                        }.getType();
                        Log.d("Response : JSONArray:", new Gson().toJson(response));
                        // Gson maps each array element onto a ProductModelPojo by its field names,
                        // replacing the earlier list; the new adapter is then built on this list.
                        alProductModel = new Gson().fromJson(String.valueOf(response), userType);
                        adapterProductModel = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductModel);
                        adapterProductModel.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductModel.setAdapter(adapterProductModel);


                        Log.d("Response : ModelId:", ModelId + "," + "response:");


                        // ModelId is non-null only when preset by the "data" argument, so a normal
                        // entry skips this block and keeps the spinner's own selection.
                        if (ModelId != null) {
                            int pos = getItemPosModel(ModelId);
                            if (pos== -1) {
                                // The preset model was not found, so the first entry is
                                // overwritten with (or, for an empty list, becomes) a "Model no
                                // not exist" placeholder.
                                // isModelExist is cleared so that Save refuses the serial upload.
                                if (alProductModel.isEmpty()) {
                                    alProductModel.add(new ProductModelPojo("", "Model no not exist", "","",""));
                                    adapterProductModel.notifyDataSetChanged();
                                } else {
                                    alProductModel.set(0, new ProductModelPojo("", "Model no not exist", "","",""));
                                }
                                if(isSerial) {
                                    spinnerProductModel.setEnabled(false);
                                }
                                spinnerProductModel.setSelection(pos);
                                isModelExist=false;
                            } else {
                                if(isSerial) {
                                    spinnerProductModel.setEnabled(false);
                                }
                                // The found model is selected, which fires the model listener,
                                // sets selectedModelId and shows its MRP.
                                spinnerProductModel.setSelection(pos);

                            }

                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Forwards the URI to the listener only when one is set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so no callback reaches an activity that is gone.
        mListener = null;
    }

    /**
     * Linear search on the id before the first colon; for example "5: Mobiles" matches "5", and -1
     * means no match.
     */
    private int getItemPos(String pro_id) {
        int pos = -1;
        for (int i = 0; i < alProductCategory.size(); i++) {
            String item = alProductCategory.get(i).split(":")[0];
            if (item.equals(pro_id))
                return i;
        }
        return pos;
    }

    /**
     * Same search over the sub-category list; returns the first matching index, or -1.
     */
    private int getItemPosSubCategory(String sub_pro) {
        int pos = -1;
        for (int i = 0; i < alProductSubCategory.size(); i++) {
            String item = alProductSubCategory.get(i).split(":")[0];
            if (item.equals(sub_pro))
                return i;
        }
        return pos;
    }

    /**
     * Compares each model's PM_Id with the given id and returns the first matching index, or -1,
     * which GetProductModel treats as a missing model.
     */
    private int getItemPosModel(String modelId)
    {int pos = -1;
        for (int i = 0; i < alProductModel.size(); i++) {
            String item = alProductModel.get(i).getPM_Id();
            if (item.equals(modelId)) {
                return i;

            }
        }
        return pos;
    }

    /**
     * Callback contract for passing a URI from this fragment to its host.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
