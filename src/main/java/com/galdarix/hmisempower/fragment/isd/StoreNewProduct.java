/*
 * Fragment form for registering a new product. On creation it shows one progress dialog and
 * fetches companies, product categories and star ratings from the web service, plus a dealer list
 * for users who are not ISD. Picking a category fetches that category's sub-categories. Five
 * Boolean readiness flags, which every response handler shares, decide when that dialog closes.
 * Spinner listeners copy the id part of each chosen "id: name" entry into fields. The attach
 * button fills an image or document as a Base64 string through onActivityResult, and the save
 * button validates the text fields before SaveNewProduct posts everything.
 */
package com.galdarix.hmisempower.fragment.isd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Base64;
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
import com.galdarix.hmisempower.model.GetSetItems;
import com.galdarix.hmisempower.model.GetSetProduct;
import com.galdarix.hmisempower.model.GetSetProductSubCategory;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All network callbacks run back into this fragment and write its fields and spinners, so every
 * response handler depends on the views bound in onViewCreated.
 */
public class StoreNewProduct extends Fragment {
    /**
     * Each adapter is rebuilt from scratch whenever its response arrives, rather than being
     * updated in place.
     */
    ArrayAdapter adapterProductCategory, adapterProductSubCategory, adapterCompany;
    /**
     * Holds entries built as "Product_Id: Product_Name". The category listener splits on ":" to
     * recover the id and the name.
     */
    ArrayList alProductCategory = new ArrayList();
    /**
     * Holds bare Classification_Code strings, with no "id:" prefix like the other lists.
     */
    ArrayList alProductSubCategory = new ArrayList();
    Spinner spinnerProductSubCategory, spinnerProductCategory, spinnerrating, spinnerCompany, spinnerDealer;
    ProgressDialog pdialog;
    /**
     * Filled only by spinner selection events, or for ISD users by SaveNewProduct. They stay null
     * until the matching spinner fires, and SaveNewProduct sends them as they are.
     */
    String productId, classificationCode, dealerId, companyId;
    EditText et_capicity, et_model_no, et_smart_features, et_waranty, et_bazel, et_mrp, et_dp, et_mop, et_colour,et_features;
    TextView tv_capicity_heading, tv_heading_bazel, tv_heading_color;
    Button btnSave;
    private ImageView ivBtnCaptureImage, ivSelfie;
    /**
     * Request code passed with the location permission request in onViewCreated. It is separate
     * from the activity-result codes 1, 1001 and 1003 to 1006.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;
    String mPermission = android.Manifest.permission.ACCESS_FINE_LOCATION;
    LinearLayout ll_dealer;
    /**
     * Star-rating entries shown directly by an ArrayAdapter, which displays each item's
     * toString(). SaveNewProduct casts the selected item back to OfferModel to read its id.
     */
    ArrayList<OfferModel> offerModels;
    /**
     * Readiness flags for the shared progress dialog, which is dismissed only when all five are
     * true. checkDealer starts true because ISD users never load dealers; onViewCreated sets it
     * false for other users. checkSegment turns true only after a sub-category response, which in
     * turn needs a category to be selected first.
     */
    Boolean checkDealer = true, checkBrand = false, checkproduct = false, checkSegment = false, checkStar_rating = false;
    ArrayList alCompany = new ArrayList();
    /**
     * Name and Base64 payload of the chosen attachment, set by onActivityResult and sent as
     * imageName and imageLocation. Both stay null until something is attached.
     */
    String selfie_Image_Name, selfie_Image_Location;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout without attaching it; all binding happens in onViewCreated.
        return inflater.inflate(R.layout.fragment_store_new_product, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This dialog is shared by the initial loads, and each response handler may dismiss it.
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        try {
            // Asks for fine location only when it has not been granted yet. Any exception from the
            // check is printed and setup continues.
            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{mPermission}, REQUEST_CODE_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ll_dealer = view.findViewById(R.id.ll_dealer);
        // Users who are not ISD must choose a dealer, so the dealer row is shown and the readiness
        // flag is cleared until the dealer list arrives. With no network the list is never
        // requested, and checkDealer stays false.
        if (!UserPref.i().getUserType().equalsIgnoreCase("ISD")) {
            checkDealer = false;
            if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            } else {
                loadDealerNames();
            }
            ll_dealer.setVisibility(View.VISIBLE);
        }
        ((Main2Activity) getActivity()).tv_title.setText(getTag());
        btnSave = (Button) view.findViewById(R.id.btnSave);
        spinnerDealer = (Spinner) view.findViewById(R.id.spinnerDealer);
        tv_capicity_heading = (TextView) view.findViewById(R.id.tv_capicity_heading);
        spinnerCompany = (Spinner) view.findViewById(R.id.spinnerCompany);
        spinnerrating = (Spinner) view.findViewById(R.id.spinnerrating);
        et_model_no = (EditText) view.findViewById(R.id.et_model_no);
        et_capicity = (EditText) view.findViewById(R.id.et_capicity);
        // Binding spinnerrating a second time leaves it referring to the same view.
        spinnerrating = (Spinner) view.findViewById(R.id.spinnerrating);
        et_smart_features = (EditText) view.findViewById(R.id.et_smart_features);
        et_waranty = (EditText) view.findViewById(R.id.et_waranty);
        et_bazel = (EditText) view.findViewById(R.id.et_bazel);
        et_mrp = (EditText) view.findViewById(R.id.et_mrp);
        et_dp = (EditText) view.findViewById(R.id.et_dp);
        et_mop = (EditText) view.findViewById(R.id.et_mop);
        et_colour = (EditText) view.findViewById(R.id.et_colour);
        tv_heading_bazel = (TextView) view.findViewById(R.id.tv_heading_bazel);
        tv_heading_color = (TextView) view.findViewById(R.id.tv_heading_color);
        et_features = (EditText) view.findViewById(R.id.et_features);
        ivBtnCaptureImage = (ImageView) view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = (ImageView) view.findViewById(R.id.ivSelfie);
        spinnerProductCategory = (Spinner) view.findViewById(R.id.spinnerProductCategory);
        spinnerProductSubCategory = (Spinner) view.findViewById(R.id.spinnerProductSubCategory);
        // Opens the attachment chooser; the result comes back through onActivityResult.
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooser();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order and only the first empty field is reported, one
                // toast per tap. Bazel, colour, attachment and the spinner ids are not checked
                // here. The rating check catches an empty or not-yet-loaded rating list.
                if (TextUtils.isEmpty(et_model_no.getText().toString())) {
                    DialogUtil.showToastLongLength("Add Model Number");
                } else if (TextUtils.isEmpty(et_capicity.getText().toString())) {
                    DialogUtil.showToastLongLength("Add Capicity");
                } else if (TextUtils.isEmpty(et_features.getText().toString())) {
                    DialogUtil.showToastLongLength("Add Features");
                } else if (TextUtils.isEmpty(et_smart_features.getText().toString())) {
                    DialogUtil.showToastLongLength("Add Smart Features");
                } else if (TextUtils.isEmpty(et_waranty.getText().toString())) {
                    DialogUtil.showToastLongLength("Add Warranty");
                } else if (TextUtils.isEmpty(et_mrp.getText().toString())) {
                    DialogUtil.showToastLongLength("Add MRP");
                } else if (TextUtils.isEmpty(et_dp.getText().toString())) {
                    DialogUtil.showToastLongLength("Add DP");
                } else if (TextUtils.isEmpty(et_mop.getText().toString())) {
                    DialogUtil.showToastLongLength("Add MOP");
                } else if (spinnerrating.getSelectedItem() == null) {
                    DialogUtil.showToastLongLength("Select Star Rating");
                } else {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        // Reached only with every required text field filled, a rating selected
                        // and a network connection.
                        SaveNewProduct();
                    }
                }
            }
        });


        // Entries look like "id: name". Index 0 of the split is the id, and index 1 is the name
        // with a leading space. An entry without a colon would throw at index 1.
        spinnerProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                productId = spinnerProductCategory.getSelectedItem().toString().split(":")[0];
                // The branches test substrings in order and the first match wins. For example,
                // "12: REFRIGERATOR" gives productId "12" and takes this branch, so the capacity
                // label becomes "Capacity (LTR)". A name that matches none of the five keeps
                // whatever layout was shown last.
                if (spinnerProductCategory.getSelectedItem().toString().split(":")[1].contains("REF")) {
                    tv_capicity_heading.setText("Capacity (LTR)");
                    et_bazel.setVisibility(View.GONE);
                    tv_heading_bazel.setVisibility(View.GONE);
                    tv_heading_color.setVisibility(View.VISIBLE);
                    et_colour.setVisibility(View.VISIBLE);
                } else if (spinnerProductCategory.getSelectedItem().toString().split(":")[1].contains("DEEP")) {
                    tv_capicity_heading.setText("Capacity (LTR)");
                    et_bazel.setVisibility(View.GONE);
                    tv_heading_bazel.setVisibility(View.GONE);
                    tv_heading_color.setVisibility(View.VISIBLE);
                    et_colour.setVisibility(View.VISIBLE);
                } else if (spinnerProductCategory.getSelectedItem().toString().split(":")[1].contains("AIR")) {
                    // Air-type products swap colour for bazel; the three capacity-in-litres or
                    // kilograms branches do the reverse.
                    tv_capicity_heading.setText("Ton");
                    et_bazel.setVisibility(View.VISIBLE);
                    tv_heading_bazel.setText("Bazel");
                    tv_heading_bazel.setVisibility(View.VISIBLE);
                    tv_heading_color.setVisibility(View.GONE);
                    et_colour.setVisibility(View.GONE);
                } else if (spinnerProductCategory.getSelectedItem().toString().split(":")[1].contains("WASH")) {
                    tv_capicity_heading.setText("Capacity (KG)");
                    et_bazel.setVisibility(View.GONE);
                    tv_heading_bazel.setVisibility(View.GONE);
                    tv_heading_color.setVisibility(View.VISIBLE);
                    et_colour.setVisibility(View.VISIBLE);
                } else if (spinnerProductCategory.getSelectedItem().toString().split(":")[1].contains("CE")) {
                    tv_capicity_heading.setText("Measure Size");
                    et_bazel.setVisibility(View.VISIBLE);
                    tv_heading_bazel.setText("Bazel");
                    tv_heading_bazel.setVisibility(View.VISIBLE);
                    tv_heading_color.setVisibility(View.GONE);
                    et_colour.setVisibility(View.GONE);
                }
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // The returned list is empty at this point. It is filled later in the request
                    // callback, which also rebuilds the sub-category spinner.
                    alProductSubCategory = GetProductSubCategory(productId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        spinnerProductSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Sub-category entries are bare codes, so index 0 of the split is normally the
                // whole code.
                classificationCode = spinnerProductSubCategory.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinnerDealer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only reachable for users who are not ISD, since only they see the dealer row.
                // For ISD users SaveNewProduct overwrites dealerId from preferences.
                dealerId = spinnerDealer.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerCompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The company id becomes the brandId parameter on save.
                companyId = spinnerCompany.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The three loads run in parallel under one dialog. They may finish in any order, because
        // each response sets its own flag and dismisses only when all flags are set. The
        // sub-category load is not started here but by the first category selection.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            pdialog.show();
            GetCompany();
            GetProduct();
            GetRatings();
        }
    }


    /**
     * Loads categories with the fixed body parameter category=star. Attaching the adapter selects
     * the first entry, which fires the category listener and so starts the sub-category load.
     */
    public ArrayList<GetSetProduct> GetProduct() {
        alProductCategory = new ArrayList<>();
        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProduct")
                .addBodyParameter("category", "star")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        checkproduct = true;
                        // The flag check runs before the list is filled. The flag is set even for
                        // an empty response, so an empty category list still counts as loaded.
                        if (checkDealer.equals(true) &&
                                checkBrand.equals(true) &&
                                checkStar_rating.equals(true) &&
                                checkproduct.equals(true) &&
                                checkSegment.equals(true)) {
                            pdialog.dismiss();
                        }
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                // A malformed item shows a toast and dismisses the dialog, but the
                                // loop goes on to the next item.
                                alProductCategory.add(jsonObject.getString("Product_Id") + ": " + jsonObject.getString("Product_Name"));
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                        }
                        // Setting a new adapter replaces the spinner contents, so a repeat call
                        // would not duplicate entries.
                        adapterProductCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductCategory);
                        adapterProductCategory.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductCategory.setAdapter(adapterProductCategory);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure the flag stays false; the dialog is closed here directly
                        // instead of through the flag check.
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
        // Returns the same list object the callback later fills, so its contents appear only after
        // the response.
        return alProductCategory;
    }

    /**
     * Called on every category selection. The first call relies on the dialog opened in
     * onViewCreated. Once checkSegment is true, each later call opens a new dialog and stores it
     * in pdialog, so the response handlers close that new dialog.
     */
    public ArrayList<GetSetProductSubCategory> GetProductSubCategory(final String selectedProductId) {
        alProductSubCategory = new ArrayList<>();
        if (checkSegment.equals(true)) {
            pdialog = new ProgressDialog(getActivity());
            pdialog.setMessage("Please wait..");
            pdialog.show();
        }
        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductClassificationCode")
                .addBodyParameter("productId", selectedProductId)
                .addBodyParameter("module", "all")
                .setTag("SubCategory")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Setting this flag lets the shared dialog close once the other four loads
                        // are done too. For users who are not ISD this also needs the dealer list.
                        checkSegment = true;
                        if (checkDealer.equals(true) &&
                                checkBrand.equals(true) &&
                                checkStar_rating.equals(true) &&
                                checkproduct.equals(true) &&
                                checkSegment.equals(true)) {
                            pdialog.dismiss();
                        }
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                // Only the code is stored, so the sub-category spinner shows bare
                                // codes.
                                alProductSubCategory.add(jsonObject.getString("Classification_Code"));
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                        }
                        // Replacing the adapter selects the first code, which updates
                        // classificationCode through its listener.
                        adapterProductSubCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductSubCategory);
                        adapterProductSubCategory.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductSubCategory.setAdapter(adapterProductSubCategory);

                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
        return alProductSubCategory;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 1001) {
                if (resultCode != Activity.RESULT_OK) return;
                // The camera activity returns its file location as a "URI" extra, not in
                // getData().
                Uri uri = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap bitmap = Utils.getBitmap(getContext(), uri);
                if (bitmap != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(bitmap);
                    // The name is the last path segment: a path ending "/pics/IMG_5.jpg" gives
                    // "IMG_5.jpg". The payload is the bitmap encoded by Utils.
                    selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                    selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                }
            } else if (requestCode == 1) {
                // The gallery branch does not look at resultCode. It returns only when no data
                // came back, which happens when the picker is cancelled.
                if (data == null) {
                    return;
                } else {
                    try {
                        InputStream inputStream = getActivity().getContentResolver().openInputStream(data.getData());
                        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                        Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream);
                        Uri selectedImageURI = data.getData();
                        ivSelfie.setVisibility(View.VISIBLE);
                        // The display name comes from the content provider. The payload re-encodes
                        // the decoded bitmap as JPEG at quality 40 through
                        // getEncoded64ImageStringFromBitmap.
                        selfie_Image_Name = getFileName(selectedImageURI);
                        ivSelfie.setImageBitmap(bitmap);
                        selfie_Image_Location = getEncoded64ImageStringFromBitmap(bitmap);
                    } catch (FileNotFoundException e) {
                        // If the stream cannot be opened, the attachment fields keep their earlier
                        // values.
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 1003 || requestCode == 1004 || requestCode == 1005 || requestCode == 1006) {
                if (resultCode != Activity.RESULT_OK) return;
                if (data == null) return;
                // Defaults cover 1003 (PDF); the switch overrides the type and icon for the other
                // three codes.
                String fileType = "pdf";
                int ic = R.drawable.ic_pdf;
                switch (requestCode) {
                    case 1004:
                        fileType = "ppt";
                        ic = R.drawable.ic_ppt;
                        break;
                    case 1005:
                        fileType = "doc";
                        ic = R.drawable.ic_word;
                        break;
                    case 1006:
                        fileType = "xls";
                        ic = R.drawable.ic_excel;
                        break;
                }

                // The file type string is passed on to Utils, and the preview shows a type icon
                // instead of the file contents.
                File file = Utils.getFileFromUri(getContext(), data.getData(), fileType);
                if (file != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageResource(ic);
                    // The stored name comes from Utils.getCustomFileName for the type, not from
                    // the picked file's own name.
                    selfie_Image_Name = Utils.getCustomFileName(fileType);
                    selfie_Image_Location = Utils.getBase64EncodedString(file);
                }
            }
        } catch (Exception e) {
            // Covers every branch, including a missing "URI" extra or a null data intent in the
            // camera branch.
            DialogUtil.showToastLongLength("Error: " + e.getMessage());
        }
    }

    /**
     * Encodes the bitmap as lossy JPEG at quality 40 out of 100 to shrink the upload. NO_WRAP
     * keeps the Base64 string on one line so it can go into a form body parameter unchanged.
     */
    public String getEncoded64ImageStringFromBitmap(Bitmap bitmapImageData) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmapImageData.compress(Bitmap.CompressFormat.JPEG, 40, byteArrayOutputStream);
        byte[] byteFormat = byteArrayOutputStream.toByteArray();
        String imgString = Base64.encodeToString(byteFormat, Base64.NO_WRAP);//Base64 representation of image
        return imgString;
    }

    private void SaveNewProduct() {
        // ISD users have no dealer spinner, so their dealer id comes from preferences; other users
        // send the id chosen in the spinner.
        if (UserPref.i().getUserType().equalsIgnoreCase("ISD")) {
            dealerId = UserPref.i().getDealerId();
        }
        // This dialog cannot be cancelled by the user, so every callback path below must dismiss
        // it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.enableLogging();
        // Empty optional fields are sent as empty strings, and unset ids or attachment fields are
        // passed as they are. The rating id comes from the selected OfferModel, which the save
        // button checks is not null.
        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/CDSTNewProductSave")
                .addBodyParameter("id", "0")
                .addBodyParameter("dealerId", dealerId)
                .addBodyParameter("productId", productId)
                .addBodyParameter("brandId", companyId)
                .addBodyParameter("classification", classificationCode)
                .addBodyParameter("modelNo", et_model_no.getText().toString())
                .addBodyParameter("measure", et_capicity.getText().toString())
                .addBodyParameter("starRatingId", "" + ((OfferModel) spinnerrating.getSelectedItem()).getId())
                .addBodyParameter("features", et_features.getText().toString())
                .addBodyParameter("smartFeature", et_smart_features.getText().toString())
                .addBodyParameter("userId", UserPref.i().getUserId())
                .addBodyParameter("warranty", et_waranty.getText().toString())
                .addBodyParameter("bazel", et_bazel.getText().toString())
                .addBodyParameter("gas", et_bazel.getText().toString())
                .addBodyParameter("mrp", et_mrp.getText().toString())
                .addBodyParameter("dp", et_dp.getText().toString())
                .addBodyParameter("mop", et_mop.getText().toString())
                .addBodyParameter("colour", et_colour.getText().toString())
                .addBodyParameter("imageName", selfie_Image_Name)
                .addBodyParameter("imageLocation", selfie_Image_Location)
                .addBodyParameter("apkVersion", Utils.getAppVersion())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    // Only the first object of the response array is read, and its Status text is
                    // shown as is. An empty array throws JSONException, whose message is shown
                    // instead.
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
                    public void onError(ANError anError) {
                        // The error is printed and a generic server error is shown; the form keeps
                        // its values, so the user can tap save again.
                        anError.printStackTrace();
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Uses a GET with no parameters, unlike the other POST loads. Entries are built as "Id: Name"
     * so the company listener can split off the id.
     */
    public ArrayList<GetSetItems> GetCompany() {
        alCompany = new ArrayList<>();
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadCompanyWithoutHouseBrand")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Unlike the other loaders, one try covers the whole loop. A bad item
                        // stops parsing, skips the adapter and shows a server error, although the
                        // brand flag is already set.
                        try {
                            checkBrand = true;
                            if (checkDealer.equals(true) &&
                                    checkBrand.equals(true) &&
                                    checkStar_rating.equals(true) &&
                                    checkproduct.equals(true) &&
                                    checkSegment.equals(true)) {
                                pdialog.dismiss();
                            }
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alCompany.add(jsonObject.getString("Id") + ": " + jsonObject.getString("Name"));
                            }
                            adapterCompany = new ArrayAdapter(getActivity(), R.layout.spinner_item, alCompany);
                            adapterCompany.setDropDownViewResource(R.layout.spinner_item);
                            spinnerCompany.setAdapter(adapterCompany);
                        } catch (Exception e) {
                            DialogUtil.showServerError();
                            pdialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
        return alCompany;
    }

    /**
     * Fills offerModels with id and display-value pairs. The spinner shows them through
     * toString(), and SaveNewProduct reads the id of the selected one.
     */
    public ArrayList<GetSetProduct> GetRatings() {
        offerModels = new ArrayList<>();
        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadStarRating")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        checkStar_rating = true;
                        if (checkDealer.equals(true) &&
                                checkBrand.equals(true) &&
                                checkStar_rating.equals(true) &&
                                checkproduct.equals(true) &&
                                checkSegment.equals(true)) {
                            pdialog.dismiss();
                        }
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                OfferModel offerModel = new OfferModel();
                                // Both fields are read as strings; a missing key skips this item
                                // after a toast.
                                offerModel.setId(jsonObject.getString("Id"));
                                offerModel.setTypeValue(jsonObject.getString("TypeValue"));
                                offerModels.add(offerModel);
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                        }
                        // This adapter is kept only in a local variable; the spinner holds the one
                        // live reference.
                        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, offerModels);
                        adapter.setDropDownViewResource(R.layout.spinner_item);
                        spinnerrating.setAdapter(adapter);
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
        return alProductCategory;
    }

    // Dealer Name.
    public void loadDealerNames() {
        // Posts the logged-in user's name under the userIds key. Entries are built as "Id:
        // DealerName" for the dealer listener to split.
        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadMappedDealerNames")
                .addBodyParameter("userIds", UserPref.i().getUserName())
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            List<String> listName = new ArrayList<>();
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                listName.add(jsonObject.getString("Id") + ": " + jsonObject.getString("DealerName"));
                            }

                            ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, listName);
                            adapter.setDropDownViewResource(R.layout.spinner_item);
                            spinnerDealer.setAdapter(adapter);
                            // The flag is set only after the adapter is attached. A parse failure
                            // leaves it false, so the shared dialog is closed by the catch block
                            // below, not by the flag check.
                            checkDealer = true;
                            if (checkDealer.equals(true) &&
                                    checkBrand.equals(true) &&
                                    checkStar_rating.equals(true) &&
                                    checkproduct.equals(true) &&
                                    checkSegment.equals(true)) {
                                pdialog.dismiss();
                            }
                        } catch (Exception e) {
                            pdialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
    }

    /**
     * Each label maps to one request code: camera 1001, gallery 1, PDF 1003, PPT 1004, Word 1005,
     * Excel 1006. The tapped row is matched by comparing label text, so renaming an entry means
     * editing both the array and the matching branch.
     */
    private void chooser() {
        final CharSequence[] items = {"Take Photo", "Choose Image", "Choose PDF", "Choose PPT", "Choose Word File", "Choose Excel", "Cancel"};
        // A custom TextView serves as the dialog title so it can use the primary colour and
        // centred white text.
        TextView textView = new TextView(getContext());
        textView.setText("Add File");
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
                if (items[which].equals("Take Photo")) {
                    // CameraActivity is expected to return its file location as a "URI" extra,
                    // which onActivityResult reads.
                    startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
                } else if (items[which].equals("Choose Image")) {
                    pickImage();
                } else if (items[which].equals("Choose PDF")) {
                    choosePDF();
                } else if (items[which].equals("Choose PPT")) {
                    choosePPT();
                } else if (items[which].equals("Choose Word File")) {
                    chooseWordFile();
                } else if (items[which].equals("Choose Excel")) {
                    chooseExcel();
                } else if (items[which].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }

    /**
     * Any image type; the result comes back with request code 1 and is decoded in
     * onActivityResult.
     */
    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * Only PDFs; the result arrives under 1003 and is read as a file of type "pdf".
     */
    private void choosePDF() {
        Intent pdfIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pdfIntent.setType("application/pdf");
        startActivityForResult(pdfIntent, 1003);
    }

    /**
     * The wildcard type combined with EXTRA_MIME_TYPES limits the picker to the listed types,
     * covering both the older binary and the newer XML PowerPoint formats.
     */
    private void choosePPT() {
        Intent pptIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pptIntent.setType("*/*");
        pptIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation"});
        startActivityForResult(pptIntent, 1004);
    }

    /**
     * Same pattern for Word documents, old and new formats, returning under 1005.
     */
    private void chooseWordFile() {
        Intent wordIntent = new Intent(Intent.ACTION_GET_CONTENT);
        wordIntent.setType("*/*");
        String[] mimetypes = {"application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document"};
        wordIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
        startActivityForResult(wordIntent, 1005);
    }

    /**
     * Same pattern for Excel workbooks, returning under 1006.
     */
    private void chooseExcel() {
        Intent excelIntent = new Intent(Intent.ACTION_GET_CONTENT);
        excelIntent.setType("*/*");
        String[] mimetypes = {"application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"};
        excelIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
        startActivityForResult(excelIntent, 1006);
    }

    /**
     * For content URIs it asks the provider for the display name. Otherwise, or when no row is
     * found, it falls back to the last path segment: "/storage/docs/report.pdf" gives
     * "report.pdf", and a path with no slash is returned whole.
     */
    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                // Closing in finally releases the cursor even if reading the column throws.
                cursor.close();
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

}
