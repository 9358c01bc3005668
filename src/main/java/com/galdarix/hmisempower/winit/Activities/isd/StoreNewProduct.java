/*
 * Collects the details of a new product for a store (dealer, brand, product category, segment,
 * star rating, model, prices and an image or document) and posts them to the web service.
 * onViewCreated wires the views and starts the lookup loads. Each loader fills a spinner from a
 * JSON array, and the selection listeners copy the id part of the chosen "id: name" entry into
 * fields that SaveNewProduct reads later. Five Boolean flags shared by the loaders decide when the
 * shared progress dialog closes. Attachments come back through onActivityResult, which stores a
 * name and Base64 content in two fields that are sent with the save request.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.Manifest;
import android.annotation.SuppressLint;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by Main2Activity, because onViewCreated casts its activity to that type to set
 * the title.
 */
public class StoreNewProduct extends Fragment {
    /**
     * Hold the chosen attachment: its name and its Base64 content. Both stay null until
     * onActivityResult accepts a file, and SaveNewProduct sends them as imageName and
     * imageLocation.
     */
    String selfie_Image_Name, selfie_Image_Location;
    private ImageView ivBtnCaptureImage, ivSelfie;
    /**
     * Request code used only for the location permission prompt in onViewCreated.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;
    String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;
    LinearLayout ll_dealer;
    TextView tv_capicity_heading, tv_heading_bazel, tv_heading_color;
    Spinner spinnerProductCategory, spinnerProductSubCategory, spinnerrating, spinnerCompany, spinnerDealer;
    Button btnSave;
    ArrayAdapter adapterProductCategory, adapterProductSubCategory, adapterCompany;
    /**
     * Backing lists of "id: name" strings for the spinners. Each loader assigns a fresh list
     * before its request, and its callback adds entries to that list.
     */
    ArrayList alProductCategory = new ArrayList();
    ArrayList alProductSubCategory = new ArrayList();
    ArrayList alCompany;
    ProgressDialog pdialog;
    /**
     * Ids cut from the selected spinner entries, taken as the text before the first ':'. Each
     * stays null until its spinner makes a selection. For ISD users, dealerId is overwritten from
     * UserPref when saving.
     */
    String companyId, productId, classificationCode, dealerId;
    EditText et_model_no, et_capicity, et_features, et_smart_features, et_waranty, et_bazel, et_mrp, et_dp, et_mop, et_colour;
    /**
     * Star rating entries. The rating spinner holds these objects directly, so SaveNewProduct
     * casts its selected item back to OfferModel to read the id.
     */
    ArrayList<OfferModel> offerModels;
    /**
     * One readiness flag per lookup load; whichever response finds all five true dismisses the
     * shared dialog. checkDealer starts true because ISD users have no dealer list to wait for.
     * onViewCreated clears it for other users until their dealer list arrives.
     */
    Boolean checkDealer = true, checkBrand = false, checkproduct = false, checkSegment = false, checkStar_rating = false;

    /**
     * The system recreates fragments through a public no-argument constructor; this one only
     * prepares the company list.
     */
    public StoreNewProduct() {
        // Required empty public constructor
        alCompany = new ArrayList();
    }

    /**
     * Only inflates the layout. All view lookups and listeners are set up in onViewCreated, which
     * receives the view returned here.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_store_new_product, container, false);
        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One dialog is shared by all the startup loaders. It is shown before the loads start and
        // closed either by the readiness check in their callbacks or by any error.
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        try {
            // Asks for fine location only when it is not already granted. Any exception is
            // printed, so the rest of the setup still runs.
            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{mPermission}, REQUEST_CODE_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ll_dealer = view.findViewById(R.id.ll_dealer);
        // Users whose type is not ISD (case ignored) pick a dealer. The dealer row is made visible
        // and the flag is cleared, so the startup dialog also waits for the dealer list. For ISD
        // users the row keeps the visibility the layout gives it.
        if (!(UserPref.i().getUserType().equalsIgnoreCase("ISD")) != false) {
            checkDealer = false;
            if (!Utils.isNetworkConnected())
                DialogUtil.showNetworkError();
            else {
                // The dealer spinner is used only inside this request's response callback, not
                // during the call itself.
                loadDealerNames();
            }
            ll_dealer.setVisibility(View.VISIBLE);
        }
        ((Main2Activity) getActivity()).tv_title.setText(getTag());

        btnSave = view.findViewById(R.id.btnSave);
        spinnerDealer = view.findViewById(R.id.spinnerDealer);
        tv_capicity_heading = view.findViewById(R.id.tv_capicity_heading);
        spinnerCompany = view.findViewById(R.id.spinnerCompany);
        spinnerrating = view.findViewById(R.id.spinnerrating);
        et_model_no = view.findViewById(R.id.et_model_no);
        et_capicity = view.findViewById(R.id.et_capicity);
        spinnerrating = view.findViewById(R.id.spinnerrating);
        et_smart_features = view.findViewById(R.id.et_smart_features);
        et_waranty = view.findViewById(R.id.et_waranty);
        et_bazel = view.findViewById(R.id.et_bazel);
        et_mrp = view.findViewById(R.id.et_mrp);
        et_dp = view.findViewById(R.id.et_dp);
        et_mop = view.findViewById(R.id.et_mop);
        et_colour = view.findViewById(R.id.et_colour);
        tv_heading_bazel = view.findViewById(R.id.tv_heading_bazel);
        tv_heading_color = view.findViewById(R.id.tv_heading_color);
        et_features = view.findViewById(R.id.et_features);
        ivBtnCaptureImage = view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = view.findViewById(R.id.ivSelfie);
        spinnerProductCategory = view.findViewById(R.id.spinnerProductCategory);
        spinnerProductSubCategory = view.findViewById(R.id.spinnerProductSubCategory);

        // Opens the attachment menu. Every choice returns through onActivityResult with its own
        // request code.
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooser();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in this order, and only the first empty one is reported
                // before stopping. Bazel and colour are not checked. The star rating is null while
                // the rating list is unloaded or empty.
                if (TextUtils.isEmpty(et_model_no.getText().toString()))
                    DialogUtil.showToastLongLength("Add Model Number");
                else if (TextUtils.isEmpty(et_capicity.getText().toString()))
                    DialogUtil.showToastLongLength("Add Capicity");
                else if (TextUtils.isEmpty(et_features.getText().toString()))
                    DialogUtil.showToastLongLength("Add Features");
                else if (TextUtils.isEmpty(et_smart_features.getText().toString()))
                    DialogUtil.showToastLongLength("Add Smart Features");
                else if (TextUtils.isEmpty(et_waranty.getText().toString()))
                    DialogUtil.showToastLongLength("Add Warranty");
                else if (TextUtils.isEmpty(et_mrp.getText().toString()))
                    DialogUtil.showToastLongLength("Add MRP");
                else if (TextUtils.isEmpty(et_dp.getText().toString()))
                    DialogUtil.showToastLongLength("Add DP");
                else if (TextUtils.isEmpty(et_mop.getText().toString()))
                    DialogUtil.showToastLongLength("Add MOP");
                else if (spinnerrating.getSelectedItem() == null)
                    DialogUtil.showToastLongLength("Select Star Rating");
                else {
                    // Connectivity is checked again right before posting, since it may have
                    // changed after the lookups loaded.
                    if (!Utils.isNetworkConnected())
                        DialogUtil.showNetworkError();
                    else {
                        SaveNewProduct();
                    }
                }
            }
        });

        spinnerProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Entries from GetProduct look like "7: REFRIGERATOR". Splitting on ':' gives "7"
                // and " REFRIGERATOR", so productId becomes "7" and the second part is searched
                // for the category keywords.
                productId = spinnerProductCategory.getSelectedItem().toString().split(":")[0];
                // The keyword tests are case-sensitive substring checks, and the first match wins.
                // If no keyword matches, labels and visibility stay as the previous selection or
                // the layout left them.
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
                    // Air conditioner names switch the capacity label to tons, show the bazel
                    // field and hide colour.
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

                // Every category change reloads the segment list for the new productId. The
                // returned list is filled later by the response callback.
                if (!Utils.isNetworkConnected())
                    DialogUtil.showNetworkError();
                else {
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
                // Segment entries are bare Classification_Code strings with no ':', so split
                // returns the whole code, as in "ABC1" giving "ABC1".
                classificationCode = spinnerProductSubCategory.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinnerDealer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The dealer id is the text before ':' in an "Id: DealerName" entry.
                dealerId = spinnerDealer.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinnerCompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The company id is the text before ':' in an "Id: Name" entry.
                companyId = spinnerCompany.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The dialog is shown once, and the three loads then run at the same time. The segment
        // load follows on its own once the product spinner selects its first entry.
        if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();
        else {
            pdialog.show();
            GetCompany();
            GetProduct();
            GetRatings();
        }
    }

    /**
     * Posts category=star and returns the new list at once, while it is still empty. The callback
     * fills it with "Product_Id: Product_Name" entries and rebuilds the spinner adapter. A
     * non-empty adapter makes the spinner select its first entry, which fires the category
     * listener and starts the segment load.
     */
    public ArrayList<GetSetProduct> GetProduct() {
        alProductCategory = new ArrayList();
        AndroidNetworking.post("https://inet.empower-service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProduct")
                .addBodyParameter("category", "star")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The flag is set before the entries are parsed; the readiness check only
                        // controls the dialog, not the list.
                        checkproduct = true;
                        if (checkDealer.equals(true) && checkBrand.equals(true) && checkStar_rating.equals(true) && checkproduct.equals(true) && checkSegment.equals(true)) {
                            pdialog.dismiss();
                        }
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject json = response.getJSONObject(i);
                                alProductCategory.add(json.getString("Product_Id") + ": " + json.getString("Product_Name"));

                            } catch (JSONException e) {
                                // A malformed element shows a toast and dismisses the dialog, and
                                // the loop then moves on to the next element, so only that entry
                                // is dropped.
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                        }
                        // The adapter is built even from an empty list. In that case the spinner
                        // has nothing to select, so no segment load follows.
                        adapterProductCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductCategory);
                        adapterProductCategory.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductCategory.setAdapter(adapterProductCategory);
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
        return alProductCategory;
    }

    /**
     * The first call runs under the startup dialog. Later calls, made after checkSegment is
     * already true, show a fresh dialog of their own. The response sets checkSegment and dismisses
     * the dialog once all five flags are true.
     */
    public ArrayList<GetSetProductSubCategory> GetProductSubCategory(String prouductId) {

        alProductSubCategory = new ArrayList();
        if (checkSegment.equals(true)) {
            // This replaces the shared pdialog field, so later dismiss calls in any callback act
            // on this new dialog.
            pdialog = new ProgressDialog(getActivity());
            pdialog.setMessage("Please wait..");
            pdialog.show();
        }
        AndroidNetworking.post("https://inet.empower-service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductClassificationCode")
                .addBodyParameter("productId", prouductId)
                .addBodyParameter("module", "all")
                .setTag("SubCategory")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        checkSegment = true;
                        if (checkDealer.equals(true) && checkBrand.equals(true) && checkStar_rating.equals(true) && checkproduct.equals(true) && checkSegment.equals(true)) {
                            pdialog.dismiss();
                        }
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject json = response.getJSONObject(i);
                                // Only the code is stored, not an "id: name" pair.
                                alProductSubCategory.add(json.getString("Classification_Code"));

                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                        }
                        // The new adapter resets the selection to the first code, which fires the
                        // segment listener and updates classificationCode.
                        adapterProductSubCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductSubCategory);
                        adapterProductSubCategory.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductSubCategory.setAdapter(adapterProductSubCategory);
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
        return alProductSubCategory;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1001 comes from CameraActivity, which returns the image URI as a string under
        // the "URI" extra. The name is the last path segment, so "/pictures/IMG_5.jpg" becomes
        // "IMG_5.jpg". If no bitmap is produced, the earlier attachment is kept.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    String string = data.getExtras().get("URI").toString();
                    Uri uri = Uri.parse(string);
                    Bitmap bitmap = Utils.getBitmap(getContext(), uri);
                    if (bitmap != null) {
                        ivSelfie.setVisibility(View.VISIBLE);
                        ivSelfie.setImageBitmap(bitmap);
                        selfie_Image_Name = uri.getPath().
                                substring(uri.getPath().lastIndexOf("/") + 1);
                        selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                    }
                } catch (Exception e) {
                    DialogUtil.showToastLongLength("Error: " + e.getMessage());
                }
            }
        } else if (requestCode == 1) {
            // Gallery result from pickImage. It returns early when no result Intent comes back,
            // leaving any earlier attachment in place.
            if (data == null) {
                return;
            }
            try {
                // The picked image is decoded from the content stream and shown as a preview. It
                // is named by getFileName and encoded to JPEG Base64 by the local helper.
                InputStream inputStream = getActivity().getContentResolver().openInputStream(data.getData());
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream);
                Uri uri = data.getData();
                ivSelfie.setVisibility(View.VISIBLE);
                selfie_Image_Name = getFileName(uri);
                ivSelfie.setImageBitmap(bitmap);
                selfie_Image_Location = getEncoded64ImageStringFromBitmap(bitmap);
            } catch (FileNotFoundException e) {
                // A missing stream is only printed, with no toast, and the attachment fields keep
                // their previous values.
                e.printStackTrace();
            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }
        } else if (requestCode == 1003 || requestCode == 1004 || requestCode == 1005 || requestCode == 1006) {
            // Document results are used only when the picker returned RESULT_OK together with an
            // Intent.
            if (resultCode != Activity.RESULT_OK) return;
            if (data == null) return;
            try {
                // PDF, from request 1003, is the default; the switch overrides the type and icon
                // for the others. For example, 1005 gives "doc" with the Word icon.
                String fileType = "pdf";
                int imageId = R.drawable.ic_pdf;
                switch (requestCode) {
                    case 1004:
                        fileType = "ppt";
                        imageId = R.drawable.ic_ppt;
                        break;
                    case 1005:
                        fileType = "doc";
                        imageId = R.drawable.ic_word;
                        break;
                    case 1006:
                        fileType = "xls";
                        imageId = R.drawable.ic_excel;
                        break;
                }
                // The picked content becomes a file of the given type. An icon stands in for a
                // preview, and the name comes from Utils.getCustomFileName rather than from the
                // picked file.
                File file = Utils.getFileFromUri(getContext(), data.getData(), fileType);
                if (file != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageResource(imageId);
                    selfie_Image_Name = Utils.getCustomFileName(fileType);
                    selfie_Image_Location = Utils.getBase64EncodedString(file);
                }
            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }
        }
    }

    /**
     * Compresses to JPEG at quality 40 in memory, then encodes as Base64 with NO_WRAP, so the text
     * has no line breaks. Every 3 bytes become 4 characters: 30000 bytes of JPEG give 40000
     * characters.
     */
    public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
        byte[] byteFormat = stream.toByteArray();
        // get the base 64 string
        String imgString = Base64.encodeToString(byteFormat, Base64.NO_WRAP);
        return imgString;
    }

    private void SaveNewProduct() {
        // ISD users always save under their own dealer from UserPref, whatever the dealer spinner
        // holds.
        if ((UserPref.i().getUserType().equalsIgnoreCase("ISD")))
            dealerId = UserPref.i().getDealerId();
        // This dialog is separate from pdialog and cannot be cancelled by the user. Only the
        // response or error callback closes it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.enableLogging();
        // Sends "0" as id along with every form value and selected id. starRatingId is read from
        // the selected OfferModel, which the validation before this call ensures is non-null.
        AndroidNetworking.post("https://inet.empower-service.example/HMISEmpower/WebMethods/AppWebService.asmx/CDSTNewProductSave")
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
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Only the first object's Status is shown. An empty array throws
                            // JSONException, so its message is shown instead.
                            JSONObject jsonObject1 = response.getJSONObject(0);
                            Toast.makeText(getContext(), "" + jsonObject1.getString("Status"), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        error.printStackTrace();
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Loads the brand list with a GET request and returns the new list while it is still empty.
     * The callback fills it with "Id: Name" entries, and the adapter's first selection sets
     * companyId.
     */
    public ArrayList<GetSetItems> GetCompany() {
        alCompany = new ArrayList();

        AndroidNetworking.get("https://inet.empower-service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadCompanyWithoutHaier")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        try {
                            // Marks brands as loaded before parsing, so the readiness check can
                            // pass even if the parsing below fails.
                            checkBrand = true;
                            if (checkDealer.equals(true) && checkBrand.equals(true) && checkStar_rating.equals(true) && checkproduct.equals(true) && checkSegment.equals(true)) {
                                pdialog.dismiss();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = jsonArray.getJSONObject(i);
                                alCompany.add(json.getString("Id") + ": " + json.getString("Name"));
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
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
        return alCompany;
    }

    /**
     * Loads star ratings as OfferModel objects built from Id and TypeValue. The spinner then holds
     * these objects, and SaveNewProduct reads the selected one's id.
     */
    public ArrayList<GetSetProduct> GetRatings() {
        offerModels = new ArrayList();
        AndroidNetworking.post("https://inet.empower-service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadStarRating")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        checkStar_rating = true;
                        if (checkDealer.equals(true) && checkBrand.equals(true) && checkStar_rating.equals(true) && checkproduct.equals(true) && checkSegment.equals(true)) {
                            pdialog.dismiss();
                        }
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject json = response.getJSONObject(i);
                                OfferModel offerModel = new OfferModel();
                                offerModel.setId(json.getString("Id"));
                                offerModel.setTypeValue(json.getString("TypeValue"));
                                offerModels.add(offerModel);

                            } catch (JSONException e) {
                                // A bad element shows a toast and is skipped, and the loop
                                // continues with the rest.
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                        }
                        // ArrayAdapter labels each OfferModel with its toString result.
                        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, offerModels);
                        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spinnerrating.setAdapter(arrayAdapter);
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
        return alProductCategory;
    }

    /**
     * Sends the user name as userIds and fills the dealer spinner with "Id: DealerName" entries.
     * checkDealer is set only after the adapter is in place, so a parsing failure leaves it false.
     */
    public void loadDealerNames() {
        AndroidNetworking.post("https://inet.empower-service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadMappedDealerNames")
                .addBodyParameter("userIds", UserPref.i().getUserName())
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        try {
                            ArrayList data = new ArrayList();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = jsonArray.getJSONObject(i);
                                data.add(json.getString("Id") + ": " + json.getString("DealerName"));
                            }
                            ArrayAdapter structureAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, data);
                            structureAdapter.setDropDownViewResource(R.layout.spinner_item);
                            spinnerDealer.setAdapter(structureAdapter);
                            checkDealer = true;
                            if (checkDealer.equals(true) && checkBrand.equals(true) && checkStar_rating.equals(true) && checkproduct.equals(true) && checkSegment.equals(true)) {
                                pdialog.dismiss();
                            }
                        } catch (Exception e) {
                            pdialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
    }

    /**
     * The custom title is a centred white TextView on the primary colour. Each option starts a
     * different request, and onActivityResult handles it by its request code.
     */
    private void chooser() {
        final CharSequence[] items = {"Take Photo", "Choose Image", "Choose PDF", "Choose PPT", "Choose Word File", "Choose Excel", "Cancel"};
        TextView view = new TextView(getContext());
        view.setText("Add File");
        view.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        view.setPadding(10, 15, 15, 10);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setTextSize(22);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(view);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // Options are matched by their label text. Renaming an entry in items also
                // requires changing the matching branch, or the tap does nothing.
                if (items[item].equals("Take Photo")) {
                    startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
                } else if (items[item].equals("Choose Image")) {
                    pickImage();
                } else if (items[item].equals("Choose PDF")) {
                    choosePDF();
                } else if (items[item].equals("Choose PPT")) {
                    choosePPT();
                } else if (items[item].equals("Choose Word File")) {
                    chooseWordFile();
                } else if (items[item].equals("Choose Excel")) {
                    chooseExcel();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Request code 1 is the one onActivityResult treats as a gallery image.
     */
    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * Request code 1003 is read back as a PDF with the PDF icon.
     */
    private void choosePDF() {
        Intent chooseIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooseIntent.setType("application/pdf");
        startActivityForResult(chooseIntent, 1003);
    }

    private void choosePPT() {
        Intent chooseIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooseIntent.setType("*/*"); // set MIME type to filter
        // allowing multiple file types
        String[] mimeTypes = {
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation"
        };
        chooseIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(chooseIntent, 1004);
    }

    private void chooseWordFile() {
        Intent chooseIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooseIntent.setType("*/*"); // set MIME type to filter
        // allowing multiple file types
        String[] mimeTypes = {
                "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        };
        chooseIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        // Request code 1005 maps to the "doc" type and the Word icon in onActivityResult.
        startActivityForResult(chooseIntent, 1005);
    }

    private void chooseExcel() {
        Intent chooseIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooseIntent.setType("*/*"); // set MIME type to filter
        // allowing multiple file types
        String[] mimeTypes = {
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        };
        chooseIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        // Request code 1006 maps to the "xls" type and the Excel icon in onActivityResult.
        startActivityForResult(chooseIntent, 1006);
    }

    /**
     * For content URIs, the display name comes from the provider's OpenableColumns.DISPLAY_NAME.
     * When none is found, or the scheme is not content, the last path segment is used.
     */
    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
            try {
                // Only the first row is read, and a cursor with no rows leaves result null, so the
                // path fallback applies.
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                cursor.close();
            }
        }
        if (result == null) {
            result = uri.getPath();
            // "/a/b/c.png" yields "c.png". A path with no '/' is kept whole.
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }
}
