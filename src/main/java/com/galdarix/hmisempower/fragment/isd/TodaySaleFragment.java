/*
 * Drives a sales-entry form. It loads sale types and product categories from a web service, then
 * cascades each category choice into a sub-category request and each sub-category choice into a
 * model request. It checks the form and uploads the sale with a captured picture through one of
 * two web methods. When the fragment's arguments carry a "data" JSON object, the serial flow runs:
 * the product, segment and model ids in that object preselect and lock the spinners, and the
 * upload also carries the serial number. State shared between the callbacks lives in fields: the
 * selected ids, the picture name and data, and the flags isSerial and isModelExist.
 */
package com.galdarix.hmisempower.fragment.isd;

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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.common.DatePickerFragment;
import com.galdarix.hmisempower.fragment.isd.model.ProductModelPojo;
import com.galdarix.hmisempower.model.GetSetSaleType;
import com.galdarix.hmisempower.model.User;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Spinner entries for sale type, category and sub-category are strings of the form "Id: Name", and
 * the id is recovered by splitting on the colon. Model entries are ProductModelPojo objects, so
 * their ids are read directly with getPM_Id.
 */
public class TodaySaleFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Forwarded to by onButtonPressed only when it is non-null; onDetach sets it back to null.
     */
    private OnFragmentInteractionListener mListener;


    Button btnPickDate;
    TextView tvPODate;
    EditText etCustomerName, etSellingPrice,etMobile,etRemarks;
    Button btnSave;
    Spinner spinnerSaleType;
    Spinner spinnerProductCategory;
    Spinner spinnerProductSubCategory;
    Spinner spinnerProductModel;
    TextView tvMRP;
    /**
     * Raw list of "Id: Name" sale-type strings; GetSaleTypes replaces it with a fresh list and
     * fills it once the response arrives.
     */
    ArrayList alSaleType = new ArrayList();
    ArrayList<String> alProductCategory = new ArrayList<>();
    ArrayList<String> alProductSubCategory = new ArrayList<>();
    /**
     * Replaced wholesale by GetProductModel with the list Gson builds from the response, so the
     * model adapter and getItemPosModel always read the latest response.
     */
    ArrayList<ProductModelPojo> alProductModel = new ArrayList<>();
    ArrayAdapter adapterSaleType,adapterProductCategory,adapterProductSubCategory,adapterProductModel;
    /**
     * ProductId, SegmentId and ModelId are first set from the "data" argument in the serial flow;
     * the spinner listeners later overwrite ProductId and SegmentId. selectedModelId tracks the
     * model spinner and is used only when ModelId is null.
     */
    String SaleTypeId, ProductId, SegmentId, ModelId,selectedModelId;
    private ImageView ivBtnCaptureImage, ivSelfie;
    /**
     * Both are set in onActivityResult after a picture is decoded; an empty name blocks saving
     * with the "PLEASE CAPTURE PO" message.
     */
    String selfie_Image_Name, selfie_Image_Location;

    /**
     * Non-null only in the serial flow, where it selects the serial upload method and is sent as
     * serialNo.
     */
    String serial_number;

    ArrayList<String> productCategoryList = new ArrayList<>();

    /**
     * Set to false by GetProductModel when ModelId is not among the loaded models; in the serial
     * flow this blocks saving.
     */
    boolean isModelExist = true;
    /**
     * True only when the arguments carried "data"; it makes the category, sub-category and model
     * spinners disabled once their preselection is applied.
     */
    boolean isSerial = false;

    /**
     * Request code passed with the location permission request; the result is delivered to the
     * hosting activity, because the request is made through the activity.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;
    String mPermission = android.Manifest.permission.ACCESS_FINE_LOCATION;

    public TodaySaleFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TodaySaleFragment.
     */
    public static TodaySaleFragment newInstance(String param1, String param2) {
        // Stores the two strings under ARG_PARAM1 and ARG_PARAM2. The serial flow instead needs a
        // caller to put "data" and "serial_number" into the arguments, because onCreateView reads
        // those keys.
        TodaySaleFragment fragment = new TodaySaleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sale, container, false);


        // Asks for fine location when it is not granted yet. Any exception from the check is
        // printed and the view is still built.
        try {
            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{mPermission},
                        REQUEST_CODE_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When a "data" string is present, parses it as a JSON object and switches on the serial
        // flow. A malformed string throws JSONException before isSerial is set, so the form falls
        // back to normal entry.
        try {
            if (getArguments() != null && getArguments().getString("data") != null) {
                String data=getArguments().getString("data");
                 JSONObject jsonObject=new JSONObject(data);
                 // optString returns an empty string rather than null for a missing key, so in the
                 // serial flow ModelId is never null and always wins over selectedModelId at save
                 // time.
                 ProductId=jsonObject.optString("ProductId");
                 SegmentId=jsonObject.optString("SubProductId");
                 ModelId=jsonObject.optString("ModelId");

                 serial_number=getArguments().getString("serial_number");

                 isSerial=true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Shows the dealer name only when stored user data exists.
        TextView tvDealerName = (TextView) view.findViewById(R.id.tvDealerName);
        User userData = UserPref.i().getUserData();
        if (userData != null) {
            tvDealerName.setText(userData.getDealerName());
        }

        btnPickDate = (Button) view.findViewById(R.id.btnPickDate);
        btnPickDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog();
            }
        });

        tvPODate = (TextView) view.findViewById(R.id.tvPODate);
        etCustomerName = (EditText) view.findViewById(R.id.etCustomerName);
        etSellingPrice = (EditText) view.findViewById(R.id.etSellingPrice);
        etMobile = (EditText) view.findViewById(R.id.etMobile);
        etRemarks = (EditText) view.findViewById(R.id.etRemarks);
        spinnerSaleType = (Spinner) view.findViewById(R.id.spinnerSaleType);
        spinnerProductCategory = (Spinner) view.findViewById(R.id.spinnerProductCategory);
        spinnerProductSubCategory = (Spinner) view.findViewById(R.id.spinnerProductSubCategory);
        spinnerProductModel = (Spinner) view.findViewById(R.id.spinnerProductModel);
        ivBtnCaptureImage = (ImageView) view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = (ImageView) view.findViewById(R.id.ivSelfie);
        // Launches the camera screen with request code 1001, which onActivityResult matches before
        // reading the returned picture.
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                startActivityForResult(intent, 1001);
            }
        });
        tvMRP = (TextView) view.findViewById(R.id.tvMRP);
        btnSave = (Button) view.findViewById(R.id.btnSave);
        // Validation runs in a fixed order and shows only the first failing message: picture,
        // selling price, customer name, mobile, PO date, then the stored today's date. Only when
        // all of them pass do the date-range checks and the upload run.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String customerName = etCustomerName.getText().toString().trim();
                    String sellingPrice = etSellingPrice.getText().toString().trim();
                    String mobile = etMobile.getText().toString().trim();
                    String podate = tvPODate.getText().toString().trim();
                    String remarks = etRemarks.getText().toString().trim();

                    // Today's date comes from stored preferences rather than the device clock, and
                    // it is parsed with the same MM/dd/yyyy pattern as the PO date.
                    String TodayDate = SharedpreferenceUtility.getInstance().getString("TodayDates");

                    if (TextUtils.isEmpty(selfie_Image_Name)) {
                        Toast.makeText(getContext(), "PLEASE CAPTURE PO ", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(sellingPrice)) {
                        Toast.makeText(getContext(), "PLEASE ENTER SELLING PRICE ", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(customerName)) {
                        Toast.makeText(getContext(), "PLEASE ENTER CUSTOMER NAME ", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(mobile)) {
                        Toast.makeText(getContext(), "PLEASE ENTER MOBILE ", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(podate)) {
                        Toast.makeText(getContext(), "PLEASE ENTER PO DATE", Toast.LENGTH_SHORT).show();
                    } else if (TodayDate.isEmpty()) {
                        Toast.makeText(getContext(), "PLEASE CHECK YOUR TODAY'S DATE!", Toast.LENGTH_SHORT).show();
                    } else {
                        // The pattern is month first; text that does not fit it makes parse throw
                        // ParseException, which the outer catch shows as an "Error:" toast.
                        SimpleDateFormat mdformat = new SimpleDateFormat("MM/dd/yyyy");
                        Date date1 = mdformat.parse(podate);
                        Date date2 = mdformat.parse(TodayDate);

                        //in milliseconds
                        long PODateDiffInMilliSecond = date2.getTime() - date1.getTime();

                        // Integer division by 86,400,000 ms gives whole days, truncated toward
                        // zero. A PO date three days before today gives 259,200,000 / 86,400,000 =
                        // 3 and is rejected; two days before gives 2 and is accepted. A PO date
                        // after today gives a negative count and passes this check.
                        long PODateDiffInDays = PODateDiffInMilliSecond / (24 * 60 * 60 * 1000);

                        Date DOJ = mdformat.parse(UserPref.i().getDOJ());

                        // Positive when the date of joining is later than the PO date. A PO date
                        // one day before joining gives 1 day and is refused, while a PO date on or
                        // after joining gives 0 or less and is allowed.
                        long DOJDiffInMilliSecond = DOJ.getTime() - date1.getTime();

                        long DOJDiffInDays = DOJDiffInMilliSecond / (24 * 60 * 60 * 1000);

                        // The PO-age rule is tested before the joining-date rule, so a PO date
                        // that fails both shows only the "MORE THAN 2 DAYS" message.
                        if (PODateDiffInDays > 2)
                            Toast.makeText(getContext(), "PLEASE CHECK PO DATE MORE THAN 2 DAYS ", Toast.LENGTH_SHORT).show();
                        else if (DOJDiffInDays > 0)
                            Toast.makeText(getContext(), "YOU CAN'T PUNCH SALES,CHECK YOUR DOJ DATE ", Toast.LENGTH_SHORT).show();
                        else {

                            // The serial flow also requires that the preselected model was found,
                            // and it uploads through the serial method. The normal flow skips that
                            // model check.
                            if (serial_number != null) {
                                if (!isModelExist) {
                                    Toast.makeText(getContext(), "Model no not exists with this serial no ", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (!Utils.isNetworkConnected())
                                        DialogUtil.showNetworkError();
                                    else{
                                        // The id "0" passed first is sent as the "id" field of a
                                        // new sale. The model id comes from the serial arguments
                                        // when ModelId is non-null, and otherwise from the model
                                        // spinner's current choice.
                                        UpdateTodaySalesWithSerialNumber("0", SaleTypeId, ProductId, SegmentId, ModelId!=null?ModelId:selectedModelId, sellingPrice, customerName, mobile, podate, remarks);
                                    }
                                }
                            } else {
                                if (!Utils.isNetworkConnected())
                                    DialogUtil.showNetworkError();
                                else
                                    UpdateTodaySales("0", SaleTypeId, ProductId, SegmentId, ModelId!=null?ModelId:selectedModelId, sellingPrice, customerName, mobile, podate, remarks);
                            }

                        }
                    }
                } catch (Exception e) {
                    // Any parse failure, or any other exception in the checks above, ends the
                    // click here with a long toast of the message; nothing is uploaded.
                    Toast.makeText(getContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });


        // Sale types and categories load only when a network is available. Without a network the
        // spinners stay empty, and the cascade below never starts because no category gets
        // selected.
        if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();
        else {
            alSaleType = GetSaleTypes();
            GetProduct();
        }


        spinnerSaleType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // For an entry such as "5: Retail", split(":")[0] yields "5". The space after the
                // colon stays with the name part.
                SaleTypeId = spinnerSaleType.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!Utils.isNetworkConnected())
                    DialogUtil.showNetworkError();
                else {
                    // Each category choice stores its id and requests that category's
                    // sub-categories, which in turn fills the next spinner and continues the
                    // cascade.
                    ProductId = spinnerProductCategory.getSelectedItem().toString().split(":")[0];
                    GetProductSubCategory(ProductId);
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
                    // Uses the ProductId stored by the category listener, so the model request
                    // always pairs the current category with the chosen sub-category.
                    SegmentId = spinnerProductSubCategory.getSelectedItem().toString().split(":")[0];
                    GetProductModel(ProductId, SegmentId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerProductModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Model entries are ProductModelPojo objects, so the selected item is cast back to
                // read its id, MRP and MOP value.
                ProductModelPojo productModelPojo = (ProductModelPojo) parent.getSelectedItem();
                selectedModelId=productModelPojo.getPM_Id();
                // The HTML string is turned into styled text so the labels render gray. It ends
                // with a "Selling Price" caption placed above the price field.
                String s = "<font color='gray'>MRP : </font><font color='gray'>" + productModelPojo.getMRP() + "</font>,<font color='gray'> MOPVal : </font><font color='gray'>" + productModelPojo.getMOPVal() + "</font><br><br>Selling Price</br></br> ";
                tvMRP.setText(Html.fromHtml(s), TextView.BufferType.SPANNABLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    /**
     * Posts the sale with the user and dealer ids from UserPref, the picture name and data from
     * the fields, and the app version. It shows the "Status" text of the first element of the
     * reply array.
     */
    private void UpdateTodaySales(String s, String saleTypeId, String productId, String subProductId, String pmId,
                                  String sellingPrice, String customerName, String mobile, String poDate, String remarks) {
        // The dialog is shown as not cancelable, so every response and error branch must dismiss
        // it; otherwise it would block the screen.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        // Enabling Logger
        AndroidNetworking.enableLogging();
        AndroidNetworking.post("https://inet.sales-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/TodaySalesUpdateWithAPKVersion")
                .addBodyParameter("id", s)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("dealerId", UserPref.i().getDealerId())
                .addBodyParameter("saleTypeId", saleTypeId)
                .addBodyParameter("productId", productId)
                .addBodyParameter("subProductId", subProductId)
                .addBodyParameter("modelId", pmId)
                .addBodyParameter("sellingPrice", sellingPrice)
                .addBodyParameter("customerName", customerName)
                .addBodyParameter("poDate", poDate)
                .addBodyParameter("mobileNumber", mobile)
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
                            // A reply that is empty, or whose first element lacks "Status", throws
                            // here and is shown as a server error instead.
                            String msg = response.getJSONObject(0).getString("Status");
                            DialogUtil.showToastShortLength(msg);
                            loading.dismiss();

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
    }


    /**
     * Same request shape as UpdateTodaySales, sent to the serial-number web method with serialNo
     * added from serial_number.
     */
    private void UpdateTodaySalesWithSerialNumber(String s, String saleTypeId, String productId, String subProductId, String pmId,
                                                  String sellingPrice, String customerName, String mobile, String poDate, String remarks) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        // Enabling Logger
        AndroidNetworking.enableLogging();
        AndroidNetworking.post("https://inet.sales-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/TodaySalesUpdateWithSerialNoWithAPKVersion")
                .addBodyParameter("id", s)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("dealerId", UserPref.i().getDealerId())
                .addBodyParameter("saleTypeId", saleTypeId)
                .addBodyParameter("productId", productId)
                .addBodyParameter("subProductId", subProductId)
                .addBodyParameter("modelId", pmId)
                .addBodyParameter("sellingPrice", sellingPrice)
                .addBodyParameter("customerName", customerName)
                .addBodyParameter("poDate", poDate)
                .addBodyParameter("mobileNumber", mobile)
                .addBodyParameter("remarks", remarks)
                .addBodyParameter("image_Name", selfie_Image_Name)
                .addBodyParameter("image_Location", selfie_Image_Location)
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
                            String msg = response.getJSONObject(0).getString("Status");
                            DialogUtil.showToastShortLength(msg);
                            loading.dismiss();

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
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request 1001 with RESULT_OK; the camera screen must put the picture's URI
        // into the "URI" extra. A missing extra throws and is shown as an error toast.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            try {
                Uri mImageURI = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap bitmapOriginalVerify = Utils.getBitmap(getContext(), mImageURI);
                if (bitmapOriginalVerify != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(bitmapOriginalVerify);
                    String path = mImageURI.getPath();
                    // Keeps the text after the last slash, so a path of "/pictures/IMG_1.jpg"
                    // gives "IMG_1.jpg".
                    selfie_Image_Name = path.substring(path.lastIndexOf("/") + 1);
                    // Holds the encoded picture string that is sent as image_Location in both
                    // upload methods.
                    selfie_Image_Location = Utils.getBase64EncodedString(bitmapOriginalVerify);
                }
            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }
        }
    }

    /**
     * Shown through the activity's fragment manager under the tag "datePicker".
     */
    public void showDatePickerDialog() {
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
    }


    /**
     * The request runs asynchronously, so the list returned at the end is still empty when the
     * caller receives it. It gains its "Id: Name" entries only when onResponse runs, and the
     * adapter is set there.
     */
    public ArrayList<GetSetSaleType> GetSaleTypes() {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        // A new list is assigned before the request, so entries from an earlier call are not
        // carried into this load.
        alSaleType = new ArrayList();
        AndroidNetworking.get("https://inet.sales-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadSaleType")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                // Builds "Id: Name", the form the sale-type listener splits on the
                                // colon.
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
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        // Returns the same list object the callback fills; onCreateView assigns it back to
        // alSaleType.
        return alSaleType;
    }

    /**
     * Fills the category spinner from the product list. In the serial flow it then preselects the
     * category from ProductId and locks the spinner.
     */
    public void GetProduct() {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        alProductCategory = new ArrayList<>();
        AndroidNetworking.get("https://inet.sales-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProduct")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Dismissed once before the loop and again at the end; calls after the
                        // first one have no further effect.
                        loading.dismiss();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                productCategoryList.add(jsonObject.getString("Product_Id"));
                                alProductCategory.add(jsonObject.getString("Product_Id") + ": " + jsonObject.getString("Product_Name"));
                                adapterProductCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductCategory);
                                adapterProductCategory.setDropDownViewResource(R.layout.spinner_item);
                                spinnerProductCategory.setAdapter(adapterProductCategory);
                            } catch (Exception e) {
                                DialogUtil.showServerError();
                                loading.dismiss();
                            }
                        }

                        // ProductId is non-null here only when the serial arguments set it or an
                        // earlier category selection stored it; locking and the placeholder apply
                        // only in the serial flow.
                        if (ProductId != null) {
                            int pos = getItemPos(ProductId);
                            if (isSerial){
                                spinnerProductCategory.setEnabled(false);
                                if(pos==-1)
                                {
                                    // An unknown product id puts a "0:..." placeholder at the
                                    // front of the list behind the adapter and selects it, so the
                                    // locked spinner shows the missing category.
                                    alProductCategory.add(0, "0:Product Category not exist.");
                                    spinnerProductCategory.setSelection(0);
                                }
                                else {
                                    spinnerProductCategory.setSelection(pos);
                                }
                            }

                        }
                        loading.dismiss();
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

    }


    /**
     * Fills the sub-category spinner for one product id and, when SegmentId is set, selects the
     * matching entry; in the serial flow it also locks the spinner.
     */
    public void GetProductSubCategory(String productId) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        // Initialize Array List
        alProductSubCategory = new ArrayList<>();
        AndroidNetworking.post("https://inet.sales-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductSubCategory")
                .addBodyParameter("productId", productId)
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
                                alProductSubCategory.add(jsonObject.getString("Segment_Id") + ": " + jsonObject.getString("Sub_Segment"));
                                adapterProductSubCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductSubCategory);
                                adapterProductSubCategory.setDropDownViewResource(R.layout.spinner_item);
                                spinnerProductSubCategory.setAdapter(adapterProductSubCategory);
                            } catch (Exception e) {
                                DialogUtil.showServerError();
                                loading.dismiss();
                            }
                        }

                        // getItemPosSubCategory returns -1 when no "Segment_Id" entry matches
                        // SegmentId.
                        if (SegmentId != null) {
                            int pos = getItemPosSubCategory(SegmentId);
                            if (isSerial)
                                spinnerProductSubCategory.setEnabled(false);
                            spinnerProductSubCategory.setSelection(pos);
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
     * Maps the model response straight into ProductModelPojo objects with Gson and shows them. It
     * then resolves ModelId to a position, and when the id is absent it inserts a placeholder and
     * clears isModelExist.
     */
    public void GetProductModel(String productId, String subProductId) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://inet.sales-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductModel")
                .addBodyParameter("productId", productId)
                .addBodyParameter("subProjectId", subProductId)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        Type type = new TypeToken<List<ProductModelPojo>>() {
                        }.getType();
                        Log.d("Response : JSONArray:", new Gson().toJson(response));
                        // Each JSON object's fields are bound to ProductModelPojo by Gson, so
                        // response keys must match that class's field names.
                        alProductModel = new Gson().fromJson(String.valueOf(response), type);
                        // ArrayAdapter shows each item through its toString, so the model text
                        // seen in the spinner comes from ProductModelPojo.
                        adapterProductModel = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductModel);
                        adapterProductModel.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductModel.setAdapter(adapterProductModel);
                        Log.d("Response : ModelId:", ModelId + "," + "response:");

                        // In the serial flow ModelId is always non-null, so this block runs after
                        // every model load; otherwise it runs only when ModelId was set elsewhere.
                        if (ModelId != null) {
                            int pos = getItemPosModel(ModelId);
                            if(pos==-1) {
                               // first entry is replaced by (or, for an empty list, becomes) a placeholder showing the model is missing
                               if (alProductModel.isEmpty()) {
                                   alProductModel.add(new ProductModelPojo("", "Model no not exist", "", "", ""));
                                   adapterProductModel.notifyDataSetChanged();
                               } else {
                                   alProductModel.set(0, new ProductModelPojo("", "Model no not exist", "", "", ""));
                               }
                                // Locks the model spinner only in the serial flow; outside it the
                                // user can still pick a model, but isModelExist stays false.
                                if (isSerial) {
                                    spinnerProductModel.setEnabled(false);
                                    }
                                spinnerProductModel.setSelection(0);
                                // Read by the save handler, where a false value stops the serial
                                // upload with the "Model no not exists" message.
                                isModelExist = false;
                            }
                            else {
                                if (isSerial)
                                    spinnerProductModel.setEnabled(false);
                                spinnerProductModel.setSelection(pos);
                            }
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
    public void onResume() {
        super.onResume();
    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    /**
     * Linear search comparing the part before the first colon of each category entry; returns the
     * first matching index, or -1.
     */
    private int getItemPos(String productId) {
        for (int i = 0; i < alProductCategory.size(); i++) {
            String spinnerId = alProductCategory.get(i).split(":")[0];
            if (spinnerId.equals(productId)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Same search over sub-category entries, matched against the segment id; returns -1 when none
     * matches.
     */
    private int getItemPosSubCategory(String segmentId) {
        for (int i = 0; i < alProductSubCategory.size(); i++) {
            String spinnerId = alProductSubCategory.get(i).split(":")[0];
            if (spinnerId.equals(segmentId)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Compares each model's PM_Id with the given id and returns the first match, or -1 for an
     * empty list or no match.
     */
    private int getItemPosModel(String modelId) {
        for (int i = 0; i < alProductModel.size(); i++) {
            String spinnerId = alProductModel.get(i).getPM_Id();
            if (spinnerId.equals(modelId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so onButtonPressed does not call into an activity that is no longer
        // attached.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the URI passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }

}
