/*
 * Fragment screen that records a point-of-purchase entry and uploads it with one attached file. On
 * view creation it requests location permission and starts parallel loads of companies, products
 * and POP kinds, plus mapped dealers for users whose type is not ISD. Each load fills a spinner
 * and sets its own readiness flag; the shared progress dialog closes only once all five flags are
 * true. Choosing a product loads that product's classification codes. Spinner listeners keep the
 * text before the first colon of the chosen item as an id. The attachment is held as a name and a
 * Base64 string, and Save posts everything in one request.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.Manifest;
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
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment placed in Main2Activity; the host's title view is set from this fragment's tag when the
 * view is created.
 */
public class StorePOP extends Fragment {
    /**
     * Product id taken from the category spinner text before the colon; it is sent on save and
     * used as the key for loading classification codes.
     */
    String productId;
    /**
     * Company id from the company spinner, sent on save as brandId.
     */
    String companyId;
    /**
     * Dealer id from the dealer spinner; for ISD users SaveNewProduct replaces it with the dealer
     * id stored in UserPref.
     */
    String dealerId;
    /**
     * Progress dialog shared by the initial loads; GetProductSubCategory replaces it with a new
     * instance for each reload after the first classification load.
     */
    ProgressDialog pdialog;
    Spinner spinnerProductSubCategory, spinnerProductCategory, spinnerDealer, spinnerCompany, spinner_kind_offer;
    /**
     * Fine-location permission requested in onViewCreated under REQUEST_CODE_PERMISSION if it is
     * not already granted.
     */
    String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final int REQUEST_CODE_PERMISSION = 2;
    ArrayAdapter adapterProductCategory;
    ArrayAdapter adapterProductSubCategory;
    /**
     * Raw "Product_Id: Product_Name" strings for the category spinner; GetProduct replaces the
     * list on each load.
     */
    ArrayList alProductCategory = new ArrayList();
    /**
     * Classification codes for the current product; a new list is created on every product
     * selection.
     */
    ArrayList alProductSubCategory = new ArrayList();
    Button btnSave;
    EditText et_desc;
    // The progress dialog is dismissed once every initial load has answered
    Boolean checkDealer = true, checkBrand = false, checkproduct = false, checkSegment = false, checkPop = false;
    /**
     * Code from the classification spinner; items carry no colon, so split(":")[0] returns the
     * whole code.
     */
    String classificationCode;
    private ImageView ivBtnCaptureImage,ivSelfie;
    ArrayList alCompany = new ArrayList();
    LinearLayout ll_dealer;

    /**
     * Base64 text of the attached image or document, not a file path; sent as imageLocation.
     */
    String selfie_Image_Location ;
    /**
     * Display name of the attachment; it stays null until a pick succeeds, and Save refuses to
     * upload while it is null.
     */
    String selfie_Image_Name ;
    ArrayAdapter adapterCompany;
    ArrayAdapter adapterkindofffer;
    /**
     * Offer kinds used as spinner items directly, so the spinner shows each OfferModel's toString,
     * and SaveNewProduct casts the selected item back to OfferModel.
     */
    ArrayList<OfferModel> offerModels;
    /**
     * Public no-argument constructor, which the framework uses to recreate the fragment.
     */
    public StorePOP() {

    }

    /**
     * Only inflates the layout; every view lookup and listener is set up in onViewCreated once the
     * view exists.
     */
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_store_pop, container, false);
    }

    /**
     * Wires the views and listeners, then starts the initial loads. Data arrives asynchronously,
     * so the fields filled by the spinners stay null until their lists load and an item is
     * selected.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog is created here but shown only when the network is available and the initial
        // loads start.
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        try {
            // If the permission is missing, the request goes through the host activity; any
            // exception is printed and setup continues.
            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        getActivity(),
                        new String[]{mPermission},
                        REQUEST_CODE_PERMISSION
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ll_dealer = view.findViewById(R.id.ll_dealer);
        // Non-ISD users must pick a dealer, so checkDealer is cleared to hold the dialog until
        // loadDealerNames answers, and the dealer row is shown. ISD users keep checkDealer true,
        // and their dealer comes from UserPref at save.
        if(!UserPref.getUserPref().getUserType().equalsIgnoreCase("ISD")){
            checkDealer = false;
            if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            } else {
                loadDealerNames();
            }
            ll_dealer.setVisibility(View.VISIBLE);
        }

        ((Main2Activity) getActivity()).tv_title.setText(getTag());
        btnSave = view.findViewById(R.id.btnSave);
        spinnerDealer = view.findViewById(R.id.spinnerDealer);
        spinnerCompany = view.findViewById(R.id.spinnerCompany);
        et_desc = view.findViewById(R.id.et_desc);

        spinner_kind_offer = view.findViewById(R.id.spinner_kind_offer);
        ivBtnCaptureImage = view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = view.findViewById(R.id.ivSelfie);

        spinnerProductCategory = view.findViewById(R.id.spinnerProductCategory);
        spinnerProductSubCategory = view.findViewById(R.id.spinnerProductSubCategory);
        // Keeps the dealer id from an item such as "12: North Depot": split(":")[0] gives "12".
        spinnerDealer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                dealerId = spinnerDealer.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The camera button opens the attachment chooser; the result arrives in onActivityResult.
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooser();
            }
        });

        // A spinner keeps one item-selected listener, so this registration is the one in effect;
        // it stores the same dealer id as the earlier one.
        spinnerDealer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                dealerId = spinnerDealer.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Save needs an attachment first; selfie_Image_Name is set only after an image or document
        // has been read.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selfie_Image_Name==null){
                    Toast.makeText(getActivity(), "Add Image/PDF/PPT/Word/Excel File", Toast.LENGTH_LONG).show();
                } else {
                    if (!Utils.isNetworkConnected())
                        DialogUtil.showNetworkError();
                    else {
                        SaveNewProduct();
                    }
                }
            }
        });

        // Android calls onItemSelected for the first item once the adapter is set, so
        // classification codes for the first product load without user action. That first load is
        // what sets checkSegment and lets the initial dialog close.
        spinnerProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!Utils.isNetworkConnected())
                    DialogUtil.showNetworkError();
                else {
                    productId = spinnerProductCategory.getSelectedItem().toString().split(":")[0];
                    // GetProductSubCategory returns the new list object at once; its callback
                    // fills that same object later.
                    alProductSubCategory = GetProductSubCategory(productId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Keeps the company id from an item such as "7: Brand" as "7".
        spinnerCompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                companyId = spinnerCompany.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Classification items are plain codes, so the split keeps the whole text.
        spinnerProductSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                classificationCode = spinnerProductSubCategory.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Takes the place of the earlier company listener and stores the same id.
        spinnerCompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                companyId = spinnerCompany.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // With the network up, the dialog is shown and the three loads run in parallel; the order
        // they finish in does not matter, because each sets its own flag.
        if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();
        else {
            pdialog.show();
            GetCompany();
            GetProduct();
            GetOffers();
        }

    }
    /**
     * Loads companies and fills the company spinner with "Id: Name" strings. The list returned is
     * empty at return time and fills in when the response arrives.
     */
    public ArrayList<GetSetItems> GetCompany() {
        alCompany = new ArrayList<>();
        AndroidNetworking.get("https://inet.vendor.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadCompanyWithoutHaier")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // A null activity means the fragment is detached; the dialog is closed
                            // and nothing touches the views.
                            if (getActivity() == null) {
                                pdialog.dismiss();
                                return;
                            }
                            // The flag is set before parsing, so the dialog can close even if
                            // parsing then fails.
                            checkBrand = true;
                            if (checkDealer.equals(true) && checkBrand.equals(true) &&
                                    checkPop.equals(true) && checkproduct.equals(true) && checkSegment.equals(true))
                                pdialog.dismiss();
                            // getJSONObject or getString throws on a missing item or key, which
                            // leaves the loop and reaches the catch below.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject objCompany = response.getJSONObject(i);

                                alCompany.add(objCompany.getString("Id") + ": " +
                                        objCompany.getString("Name"));

                            }
                            adapterCompany = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, alCompany);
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
                        // handle error
                    }
                });
        return alCompany;
    }

    /**
     * Posts a fixed category body parameter and fills the product spinner with "Product_Id:
     * Product_Name" strings.
     */
    public ArrayList<GetSetProduct> GetProduct() {
        alProductCategory = new ArrayList<>();
        AndroidNetworking.post("https://inet.vendor.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProduct")
                .addBodyParameter("category", "star")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (getActivity() == null) {
                            pdialog.dismiss();
                            return;
                        }
                        checkproduct = true;
                        if (checkDealer.equals(true) && checkBrand.equals(true) &&
                                checkPop.equals(true) && checkproduct.equals(true) && checkSegment.equals(true))
                            pdialog.dismiss();
                        // Each item is parsed in its own try, so one bad item shows a toast and is
                        // skipped while the rest still load.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject objProductCategory = response.getJSONObject(i);

                                alProductCategory.add(objProductCategory.getString("Product_Id") + ": " +
                                        objProductCategory.getString("Product_Name"));
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                        }
                        // Setting this adapter makes the spinner select the first product, which
                        // starts GetProductSubCategory through the category listener.
                        adapterProductCategory = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, alProductCategory);
                        adapterProductCategory.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductCategory.setAdapter(adapterProductCategory);

                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                        // handle error
                    }
                });
        return alProductCategory;
    }
    /**
     * Loads the POP kinds and fills the kind spinner with OfferModel objects. onViewCreated
     * ignores the return value.
     */
    public ArrayList<GetSetProduct> GetOffers() {
        offerModels = new ArrayList<>();
        AndroidNetworking.post("https://inet.vendor.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadKindofPOP")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (getActivity() == null) {
                            pdialog.dismiss();
                            return;
                        }
                        checkPop = true;
                        if (checkDealer.equals(true) && checkBrand.equals(true) &&
                                checkPop.equals(true) && checkproduct.equals(true) && checkSegment.equals(true))
                            pdialog.dismiss();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject objProductCategory = response.getJSONObject(i);
                                // Id is sent on save as typeId; TypeValue is kept alongside it in
                                // the model.
                                OfferModel offerModel = new OfferModel();
                                offerModel.setId(objProductCategory.getString("Id"));
                                offerModel.setTypeValue(objProductCategory.getString("TypeValue"));
                                offerModels.add(offerModel);

                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                        }
                        // Keeps the whole objects, not strings, so the id can be read back from
                        // the selected item on save.
                        adapterkindofffer = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, offerModels);
                        adapterkindofffer.setDropDownViewResource(R.layout.spinner_item);
                        spinner_kind_offer.setAdapter(adapterkindofffer);

                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                        // handle error
                    }
                });
        return alProductCategory;
    }
    /**
     * Loads the classification codes for productId into the subcategory spinner. On the first call
     * checkSegment is false, so the dialog already shown by onViewCreated is reused. After that a
     * new dialog is created and shown for each product change.
     */
    public ArrayList<GetSetProductSubCategory> GetProductSubCategory(String productId) {
        alProductSubCategory = new ArrayList<>();

        if (checkSegment.equals(true)) {
            pdialog = new ProgressDialog(getActivity());
            pdialog.setMessage("Please wait..");
            pdialog.show();
        }
        AndroidNetworking.post("https://inet.vendor.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductClassificationCode")
                .addBodyParameter("productId", productId)
                .addBodyParameter("module", "all")
                .setTag("SubCategory")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (getActivity() == null) {
                            pdialog.dismiss();
                            return;
                        }
                        // Once set, this flag stays true, so later product changes dismiss their
                        // own dialog as soon as they answer, while the other flags are already
                        // true.
                        checkSegment = true;
                        if (checkDealer.equals(true) && checkBrand.equals(true) &&
                                checkPop.equals(true) && checkproduct.equals(true) && checkSegment.equals(true))
                            pdialog.dismiss();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject objProductSusbCategory = response.getJSONObject(i);
                                // Only the code string is kept; there is no separate id here.
                                alProductSubCategory.add(objProductSusbCategory.getString("Classification_Code"));

                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                        }
                        // Replacing the adapter resets the selection to the first code, which
                        // updates classificationCode through its listener.
                        adapterProductSubCategory = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, alProductSubCategory);
                        adapterProductSubCategory.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductSubCategory.setAdapter(adapterProductSubCategory);
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                        // handle error
                    }
                });
        return alProductSubCategory;
    }

    /**
     * Handles three pick paths: 1001 is the camera, 1 is the image picker, and 1003 to 1006 are
     * documents. Each path that succeeds sets the preview, selfie_Image_Name and
     * selfie_Image_Location. Any exception becomes a toast with its message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode==1001){
                if(resultCode!=Activity.RESULT_OK)
                    return;
                // The camera screen returns its result as a URI string under the "URI" extra.
                Uri uri = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap bitmap = Utils.getBitmap(getContext(),uri);
                if(bitmap!=null){
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(bitmap);
                    // The name is the last path segment, so "/pics/IMG_1.jpg" gives "IMG_1.jpg".
                    selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") +1);
                    selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                }
            }else if (requestCode == 1) {
                // The image picker path checks only for missing data, not resultCode.
                if (data == null)
                    return;
                InputStream stream = getActivity().getContentResolver().openInputStream(data.getData());
                // The stream is decoded into a bitmap for the preview and then re-encoded for
                // upload.
                Bitmap bitmap = BitmapFactory.decodeStream(new BufferedInputStream(stream));
                Uri uri = data.getData();
                ivSelfie.setVisibility(View.VISIBLE);
                selfie_Image_Name = getFileName(uri);
                ivSelfie.setImageBitmap(bitmap);
                // The upload payload is a JPEG re-encoding of the picked image, not the original
                // file bytes.
                selfie_Image_Location = getEncoded64ImageStringFromBitmap(bitmap);
            } else if (requestCode == 1003 ||
                    requestCode == 1004 ||
                    requestCode == 1005 ||
                    requestCode == 1006) {
                if (resultCode != Activity.RESULT_OK)
                    return;
                if (data == null)
                    return;
                // PDF is the default for 1003; the switch changes the type and icon for 1004 to
                // 1006.
                String type = "pdf";
                int drawableInt = R.drawable.ic_pdf;
                switch (requestCode) {
                    case 1004:
                        type = "ppt";
                        drawableInt = R.drawable.ic_ppt;
                        break;
                    case 1005:
                        type = "doc";
                        drawableInt = R.drawable.ic_word;
                        break;
                    case 1006:
                        type = "xls";
                        drawableInt = R.drawable.ic_excel;
                        break;
                }
                // The content is read into a File with an extension matching the type; a null
                // result leaves the earlier attachment as it was.
                File file = Utils.getFileFromUri(getContext(), data.getData(), type);
                if (file != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    // Documents show a type icon in place of a preview.
                    ivSelfie.setImageResource(drawableInt);
                    // Documents get a name built by Utils from the type, not the picked file's own
                    // name.
                    selfie_Image_Name = Utils.getCustomFileName(type);
                    selfie_Image_Location = Utils.getBase64EncodedString(file);

                }
            }
        } catch (Exception e) {
            DialogUtil.showToastLongLength("Error: " + e.getMessage());
        }
    }





    /**
     * Compresses to JPEG at quality 40 and encodes with NO_WRAP, so the Base64 text holds no line
     * breaks and fits in a single form field.
     */
    public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
        byte[] byteFormat = stream.toByteArray();
        // Get the Base64 string
        String imgString = Base64.encodeToString(byteFormat, Base64.NO_WRAP);
        return imgString;
    }

    /**
     * Builds the upload from the stored fields and the selected POP kind, and posts it. A kind
     * must be selected; the spinner has none until GetOffers has answered with at least one item.
     */
    private void SaveNewProduct() {
        OfferModel selectedValue = (OfferModel) spinner_kind_offer.getSelectedItem();
        if (selectedValue == null) {
            Toast.makeText(getActivity(), "Select Kind of POP", Toast.LENGTH_LONG).show();
            return;
        }
        // For ISD users the dealer comes from their profile, overriding any spinner value.
        if(UserPref.getUserPref().getUserType().equalsIgnoreCase("ISD"))
            dealerId = UserPref.getUserPref().getDealerId();
        // The last two arguments make the dialog non-indeterminate and not cancelable, so it stays
        // up until the response or an error dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // The networking library is initialized with the activity before each save request.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.enableLogging();

        // An id of "0" marks the record as new. The attachment travels as Base64 in a form field,
        // with its name beside it.
        AndroidNetworking.post("https://inet.vendor.example/HMISEmpower/WebMethods/AppWebService.asmx/CDSTPOPSave")
                .addBodyParameter("id", "0")
                .addBodyParameter("dealerId", dealerId)
                .addBodyParameter("productId", productId)
                .addBodyParameter("typeId", selectedValue.getId())
                .addBodyParameter("brandId", companyId)
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .addBodyParameter("classification", classificationCode)
                .addBodyParameter("description", et_desc.getText().toString())
                .addBodyParameter("imageName", selfie_Image_Name)
                .addBodyParameter("imageLocation", selfie_Image_Location)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // The server answers with an array whose first object carries a Status
                    // message, which is shown as is.
                    JSONObject objJOSN = response.getJSONObject(0);
                    Toast.makeText(getContext(), "" + objJOSN.getString("Status"), Toast.LENGTH_LONG).show();
                    loading.dismiss();
                } catch (JSONException e) {
                    Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                    loading.dismiss();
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
     * Shows a dialog of attachment sources. Each choice is matched by its label text, so a label
     * changed in items must also be changed in the matching comparison.
     */
    private void chooser() {
        final String[] items = {"Take Photo", "Choose Image", "Choose PDF", "Choose PPT", "Choose Word File", "Choose Excel", "Cancel"};
        TextView title = new TextView(getContext());
        title.setText("Add File");
        title.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        title.setPadding(10, 15, 15, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(22);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(title);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // The camera screen reports back under request code 1001.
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
     * Opens the system content picker for any image; the result comes back under request code 1.
     */
    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }
    /**
     * Opens the content picker for PDF files under request code 1003.
     */
    private void choosePDF() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        startActivityForResult(intent, 1003);
    }

    private void choosePPT() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        String[] mimetypes = {"application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
        startActivityForResult(intent, 1004);
    }

    /**
     * Limits the picker to both Word formats, under request code 1005.
     */
    private void chooseWordFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        String[] mimetypes = {"application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
        startActivityForResult(intent, 1005);
    }

    /**
     * Limits the picker to both Excel formats, under request code 1006.
     */
    private void chooseExcel() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        String[] mimetypes = {"application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
        startActivityForResult(intent, 1006);
    }
    /**
     * Returns a display name for the URI. For content URIs it reads DISPLAY_NAME from the
     * resolver. When that is not found, it uses the text after the last slash of the path, so
     * "/docs/a.png" gives "a.png".
     */
    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
            try {
                // An empty cursor leaves result null and falls through to the path-based name.
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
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

    /**
     * Loads the dealers mapped to the current user, sending the user name as userIds, into the
     * dealer spinner. It is called only for non-ISD users.
     */
    public void loadDealerNames() {
        AndroidNetworking.post("https://inet.vendor.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadMappedDealerNames")
                .addBodyParameter("userIds", UserPref.getUserPref().getUserName())
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            if (getActivity() == null) {
                                pdialog.dismiss();
                                return;
                            }
                            // A fresh local list holds "Id: DealerName" entries, so repeat loads
                            // do not stack entries.
                            ArrayList alDealerName = new ArrayList();
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject objDealer = response.getJSONObject(i);
                                alDealerName.add(objDealer.getString("Id") + ": " + objDealer.getString("DealerName"));
                            }
                            ArrayAdapter adapterDealerType = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, alDealerName);
                            adapterDealerType.setDropDownViewResource(R.layout.spinner_item);
                            spinnerDealer.setAdapter(adapterDealerType);
                            // The flag is set only after the spinner is filled; a parse failure
                            // leaves it false and closes the dialog in the catch instead.
                            checkDealer = true;
                            if (checkDealer.equals(true) && checkBrand.equals(true) &&
                                    checkPop.equals(true) && checkproduct.equals(true) && checkSegment.equals(true))
                                pdialog.dismiss();
                        } catch (Exception e) {

                            DialogUtil.showServerError();
                            pdialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                        // handle error
                    }
                });
    }
}
