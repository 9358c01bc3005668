/*
 * Builds the sale-entry form: it loads sale types and product categories from the web service, and
 * picking a category loads its sub-categories, and picking a sub-category loads its models.
 * ProductId, SegmentId and ModelId are shared fields. They are filled either from a "data" JSON
 * argument, which preselects the spinners and locks them when isSerial is set, or from the spinner
 * listeners. A photo taken through CameraActivity supplies the image name and Base64 text that
 * saving requires. After checking the inputs and the PO date against today and the date of
 * joining, save posts the sale to one of two endpoints, chosen by whether a serial number argument
 * was given.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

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
import com.galdarix.hmisempower.model.GetSetSaleType;
import com.galdarix.hmisempower.model.User;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.Activities.isd.model.ProductModelPojo;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodaySaleFragment extends Fragment {

    /**
     * Argument keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1, mParam2;
    private OnFragmentInteractionListener mListener;
    EditText etCustomerName, etSellingPrice, etMobile, etRemarks;
    Spinner spinnerSaleType, spinnerProductCategory, spinnerProductSubCategory, spinnerProductModel;
    /**
     * Raw list of "Id: Name" strings for the sale-type spinner, refilled asynchronously by
     * GetSaleTypes.
     */
    ArrayList alSaleType = new ArrayList();
    /**
     * Category and sub-category entries are "id: name" strings whose id is taken back with
     * split(":")[0]; productCategoryList keeps only the bare Product_Id values.
     */
    ArrayList<String> alProductCategory = new ArrayList<>(), alProductSubCategory = new ArrayList<>(), productCategoryList = new ArrayList<>();
    /**
     * Model rows parsed by Gson; the spinner adapter shows each row through its toString and the
     * listener reads its PM_Id.
     */
    ArrayList<ProductModelPojo> alProductModel = new ArrayList<>();
    ArrayAdapter adapterSaleType, adapterProductCategory, adapterProductSubCategory, adapterProductModel;
    /**
     * selectedModelId is set by the model spinner and is used only when no ModelId came from the
     * arguments; serial_number comes from the arguments and switches save to the serial endpoint.
     */
    String selectedModelId, serial_number;
    /**
     * Ids sent with the sale; set from the "data" argument or overwritten by the spinner listeners
     * when an entry is selected.
     */
    String SaleTypeId, ProductId, SegmentId, ModelId;
    TextView tvMRP, tvPODate;
    Button btnPickDate;
    Button btnSave;
    private ImageView ivBtnCaptureImage, ivSelfie;
    private static final int REQUEST_CODE_PERMISSION = 2;
    String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * The captured photo's file name and its Base64-encoded bitmap, both set in onActivityResult;
     * save refuses to run while the name is empty.
     */
    String selfie_Image_Name, selfie_Image_Location;
    /**
     * Cleared when a preset ModelId is not in the loaded model list, which blocks saving on the
     * serial path.
     */
    boolean isModelExist = true;
    /**
     * Set once a "data" argument is parsed; it makes the loaders disable the preselected spinners.
     */
    boolean isSerial = false;

    public TodaySaleFragment() {
    }

    /**
     * Packs the two strings into the fragment's arguments Bundle so they survive re-creation, and
     * onCreate reads them back.
     */
    public static TodaySaleFragment newInstance(String param1, String param2) {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_sale, container, false);

        try {
            // Asks for fine-location permission when it is not yet granted;
            // REQUEST_CODE_PERMISSION (2) is the request code passed with it.
            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{mPermission}, REQUEST_CODE_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String data;
            // When a "data" JSON argument is present, its ProductId, SubProductId and ModelId
            // preset the ids the loaders later select. For example
            // {"ProductId":"4","SubProductId":"9","ModelId":"21"} gives ProductId "4", SegmentId
            // "9" and ModelId "21", and isSerial becomes true. optString returns "" for a missing
            // key, so the fields are then non-null but empty.
            if (getArguments() != null && getArguments().getString("data") != null) {
                data = getArguments().getString("data");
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
        // Shows the stored dealer name, or "N/A" when there is no user or no dealer name.
        User user = UserPref.i().getUserData();
        if (user != null && user.getDealerName() != null) {
            ((TextView) view.findViewById(R.id.tvDealerName)).setText(user.getDealerName());
        } else {
            ((TextView) view.findViewById(R.id.tvDealerName)).setText("N/A");
        }


        btnPickDate = view.findViewById(R.id.btnPickDate);
        btnPickDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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


        // Request code 1001 must match the check in onActivityResult, or the returned photo is
        // ignored.
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
            }
        });

        tvMRP = view.findViewById(R.id.tvMRP);
        btnSave = view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and the first failure shows a toast and returns:
                // photo, selling price, customer name, mobile, PO date, then the stored today's
                // date. Any exception, including a date that does not parse as MM/dd/yyyy, is
                // caught below and shown as an error toast.
                try {
                    String customerName = etCustomerName.getText().toString().trim();
                    String sellingPrice = etSellingPrice.getText().toString().trim();
                    String mobileNumber = etMobile.getText().toString().trim();
                    String poDate = tvPODate.getText().toString().trim();
                    String strRemarks = etRemarks.getText().toString().trim();

                    String strTodayDate = SharedpreferenceUtility.getInstance().getString("TodayDates");

                    if (TextUtils.isEmpty(selfie_Image_Name)) {
                        Toast.makeText(getContext(), "PLEASE CAPTURE PO ", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(sellingPrice)) {
                        Toast.makeText(getContext(), "PLEASE ENTER SELLING PRICE ", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(customerName)) {
                        Toast.makeText(getContext(), "PLEASE ENTER CUSTOMER NAME ", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(mobileNumber)) {
                        Toast.makeText(getContext(), "PLEASE ENTER MOBILE ", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(poDate)) {
                        Toast.makeText(getContext(), "PLEASE ENTER PO DATE", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (strTodayDate.isEmpty()) {
                        Toast.makeText(getContext(), "PLEASE CHECK YOUR TODAY'S DATE!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Day differences from the PO date to today and to the date of joining
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                    // Both differences are whole days, truncated by integer division of
                    // milliseconds by 86,400,000. A PO date three days before today gives
                    // diffInDays 3 and is rejected, while one two days before gives 2 and passes.
                    // Only a PO date more than two whole days before today is rejected by the
                    // first check.
                    Date poCapcureDate = dateFormat.parse(poDate);
                    long diff = dateFormat.parse(strTodayDate).getTime() - poCapcureDate.getTime();
                    long diffInDays = diff / (1000 * 60 * 60 * 24);

                    long diffFromDoj = dateFormat.parse(UserPref.i().getDOJ()).getTime() - poCapcureDate.getTime();
                    long diffFromDojInDays = diffFromDoj / (1000 * 60 * 60 * 24);

                    if (diffInDays > 2) {
                        Toast.makeText(getContext(), "PLEASE CHECK PO DATE MORE THAN 2 DAYS ", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A positive value means the date of joining is after the PO date. For
                    // example, a DOJ one day after the PO date gives 1 and is rejected, while a PO
                    // date on or after the DOJ gives 0 or less and passes.
                    if (diffFromDojInDays > 0) {
                        Toast.makeText(getContext(), "YOU CAN'T PUNCH SALES,CHECK YOUR DOJ DATE ", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A serial number from the arguments selects the serial endpoint, which also
                    // needs the preset model to have been found (isModelExist). Both paths check
                    // the network first and send "0" as the id.
                    if (serial_number != null) {
                        if (!isModelExist) {
                            Toast.makeText(getContext(), "Model no not exists with this serial no ", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                            return;
                        }
                        // A ModelId from the arguments takes precedence over the model picked in
                        // the spinner.
                        UpdateTodaySalesWithSerialNumber("0", SaleTypeId,
                                ProductId, SegmentId,
                                ModelId != null ? ModelId : selectedModelId, sellingPrice,
                                customerName, mobileNumber, poDate, strRemarks);
                    } else {
                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                            return;
                        }
                        UpdateTodaySales("0", SaleTypeId,
                                ProductId, SegmentId,
                                ModelId != null ? ModelId : selectedModelId, sellingPrice,
                                customerName, mobileNumber, poDate, strRemarks);
                    }
                } catch (Exception e) {
                    Toast.makeText(getContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        });
        // The sale types and categories load only when a network is present; otherwise the
        // spinners stay empty and the category cascade never starts.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // GetSaleTypes returns its list at once and fills it later in the response callback,
            // so alSaleType is the same list the spinner adapter wraps.
            alSaleType = GetSaleTypes();
            GetProduct();
        }

        spinnerSaleType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps only the id before the colon: an entry "3: X" yields SaleTypeId "3".
                SaleTypeId = spinnerSaleType.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each category pick sets ProductId and requests its sub-categories, which in turn
                // leads to the model request, so the three spinners load in that order.
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                    return;
                }
                ProductId = spinnerProductCategory.getSelectedItem().toString().split(":")[0];
                GetProductSubCategory(ProductId);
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
                    return;
                }
                // Stores the sub-category id and loads the models for the current ProductId and
                // this segment.
                SegmentId = spinnerProductSubCategory.getSelectedItem().toString().split(":")[0];
                GetProductModel(ProductId, SegmentId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerProductModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Remembers the model's PM_Id and shows its MRP and MOPVal as grey HTML text above
                // the selling-price field.
                ProductModelPojo spinnerspinnerProductModel = (ProductModelPojo) parent.getSelectedItem();
                selectedModelId = spinnerspinnerProductModel.getPM_Id();
                String strFont = "<font color='gray'>MRP : </font>" +
                        "<font color='gray'>" + spinnerspinnerProductModel.getMRP() + "</font>" +
                        ",<font color='gray'> MOPVal : </font>" +
                        "<font color='gray'>" + spinnerspinnerProductModel.getMOPVal() + "</font><br><br>"
                        + "Selling Price" + "</br></br> ";

                tvMRP.setText(Html.fromHtml(strFont), TextView.BufferType.SPANNABLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }


    /**
     * Posts the sale as form fields together with the user and dealer ids from UserPref, the photo
     * name and Base64 image, and the app version. The progress dialog cannot be cancelled, so each
     * callback path dismisses it.
     */
    private void UpdateTodaySales(String id, String saleTypeId,
                                  String productId, String subProductId, String modelId,
                                  String sellingPrice, String customerName, String mobileNumber, String poDate, String remarks) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.enableLogging();
        AndroidNetworking.post("https://sales-api.example/HMISEmpower/WebMethods/AppWebService.asmx/TodaySalesUpdateWithAPKVersion")
                .addBodyParameter("id", id)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("dealerId", UserPref.i().getDealerId())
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
                            // The reply is a JSON array; the "Status" string of its first object
                            // is shown as a toast. An empty array or a missing key falls into the
                            // catch and shows the server-error dialog.
                            JSONObject obj = response.getJSONObject(0);
                            String Status = obj.getString("Status");
                            DialogUtil.showToastShortLength(Status);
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
     * Same request as UpdateTodaySales but sent to the serial-number endpoint with the serial
     * number from the arguments added; the reply is handled the same way.
     */
    private void UpdateTodaySalesWithSerialNumber(String id, String saleTypeId,
                                                  String productId, String subProductId, String modelId,
                                                  String sellingPrice, String customerName, String mobileNumber, String poDate, String remarks) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.enableLogging();
        AndroidNetworking.post("https://sales-api.example/HMISEmpower/WebMethods/AppWebService.asmx/TodaySalesUpdateWithSerialNoWithAPKVersion")
                .addBodyParameter("id", id)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("dealerId", UserPref.i().getDealerId())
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
                            JSONObject obj = response.getJSONObject(0);
                            String Status = obj.getString("Status");
                            DialogUtil.showToastShortLength(Status);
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
        // Only a successful result for request 1001 is handled. The camera activity returns the
        // photo URI as the "URI" extra. A missing extra throws and is reported as an error toast,
        // leaving any earlier photo in place.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {

            try {
                Uri uri = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap bitmap = Utils.getBitmap(getContext(), uri);
                if (bitmap != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(bitmap);
                    // The image name is the last path segment, so a path "/a/b/IMG_1.jpg" gives
                    // "IMG_1.jpg"; the image itself is kept as Base64 text for upload.
                    selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                    selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                }
            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }

        }
    }

    public void showDatePickerDialog() {
        DatePickerFragment newFragment = new DatePickerFragment();
        // Shows the shared date picker in the activity's fragment manager under the tag
        // "datePicker".
        newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
    }


    /**
     * Replaces alSaleType with a new empty list and returns it straight away. The response
     * callback later appends an "Id: Name" string for each row and then attaches the adapter, so
     * the returned list is empty until the reply arrives.
     */
    public ArrayList<GetSetSaleType> GetSaleTypes() {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        alSaleType = new ArrayList<>();
        String url = "https://sales-api.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadSaleType";
        AndroidNetworking.get(url)
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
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
        return alSaleType;
    }

    /**
     * Fills the category list with "Product_Id: Product_Name" strings. The adapter is rebuilt
     * after each row, so a row that fails to parse shows the server error while earlier rows stay
     * listed.
     */
    public void GetProduct() {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        alProductCategory = new ArrayList<>();
        String url = "https://sales-api.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProduct";
        AndroidNetworking.get(url)
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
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
                        // In the serial case, the preset category is selected and the spinner is
                        // locked. If the id is not in the list, a "0:..." placeholder is inserted
                        // at index 0 and selected. Selecting an entry fires the category listener,
                        // which reads the id back from the entry and loads its sub-categories.
                        if (ProductId != null) {
                            int i = getItemPos(ProductId);
                            if (isSerial) {
                                spinnerProductCategory.setEnabled(false);
                                if (i == -1) {
                                    alProductCategory.add(0, "0:Product Category not exist.");
                                    spinnerProductCategory.setSelection(0);
                                } else {
                                    spinnerProductCategory.setSelection(i);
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
     * Starts a fresh sub-category list for the given product and posts the product id. Each reply
     * row becomes a "Segment_Id: Sub_Segment" entry, with the adapter rebuilt after every row.
     */
    public void GetProductSubCategory(String productId) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        alProductSubCategory = new ArrayList<>();
        String url = "https://sales-api.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductSubCategory";
        AndroidNetworking.post(url)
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
                        // SegmentId may hold the argument value or an earlier pick; its position
                        // in the new list is selected, and the spinner is locked in the serial
                        // case.
                        if (SegmentId != null) {
                            int i = getItemPosSubCategory(SegmentId);
                            if (isSerial) {
                                spinnerProductSubCategory.setEnabled(false);
                            }
                            spinnerProductSubCategory.setSelection(i);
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
     * Posts the product and sub-category ids and parses the whole reply array with Gson into
     * ProductModelPojo rows, which replace alProductModel and a new adapter.
     */
    public void GetProductModel(String productId, String subProjectId) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        String url = "https://sales-api.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductModel";
        AndroidNetworking.post(url)
                .addBodyParameter("productId", productId)
                .addBodyParameter("subProjectId", subProjectId)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        Type listType = new TypeToken<List<ProductModelPojo>>() {
                        }.getType();
                        Gson gson = new Gson();
                        Log.d("Response : JSONArray:", gson.toJson(response));
                        alProductModel = gson.fromJson(String.valueOf(response), listType);
                        adapterProductModel = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductModel);
                        adapterProductModel.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductModel.setAdapter(adapterProductModel);
                        Log.d("Response : ModelId:", ModelId + "," + "response:");
                        // When a preset ModelId is not among the rows, a "Model no not exist"
                        // placeholder is appended to an empty list or replaces the first row.
                        // isModelExist is then set to false, which stops the serial save. A found
                        // model is simply selected; either way the spinner is locked in the serial
                        // case.
                        if (ModelId != null) {
                            int i = getItemPosModel(ModelId);
                            if (i == -1) {
                                if (alProductModel.isEmpty()) {
                                    alProductModel.add(new ProductModelPojo("", "Model no not exist", "", "", ""));
                                    adapterProductModel.notifyDataSetChanged();
                                } else {
                                    alProductModel.set(0, new ProductModelPojo("", "Model no not exist", "", "", ""));
                                }
                                if (isSerial) {
                                    spinnerProductModel.setEnabled(false);
                                }
                                spinnerProductModel.setSelection(i);
                                isModelExist = false;

                            } else {
                                if (isSerial) {
                                    spinnerProductModel.setEnabled(false);
                                }
                                spinnerProductModel.setSelection(i);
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

    /**
     * Forwards the URI to the interaction listener only when one is set.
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

    /**
     * Returns the index of the first category entry whose text before the first colon equals the
     * id, or -1 if none does; "12: Name" matches "12" but not "1".
     */
    private int getItemPos(String s) {
        for (int i = 0; i < alProductCategory.size(); i++) {
            String[] sArray = alProductCategory.get(i).split(":");
            if (sArray[0].equals(s)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The same lookup for sub-category entries, by Segment_Id; it returns -1 when nothing matches.
     */
    private int getItemPosSubCategory(String s) {
        for (int i = 0; i < alProductSubCategory.size(); i++) {
            String[] sArray = alProductSubCategory.get(i).split(":");
            if (sArray[0].equals(s)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the index of the first model whose PM_Id equals the id, or -1; the placeholder row's
     * "" never matches a non-empty id.
     */
    private int getItemPosModel(String s) {
        for (int i = 0; i < alProductModel.size(); i++) {
            String sArray = alProductModel.get(i).getPM_Id();
            if (sArray.equals(s)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener reference so the detached fragment no longer calls into its former
        // host.
        mListener = null;
    }

    /**
     * Callback a host can implement to receive URIs passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
