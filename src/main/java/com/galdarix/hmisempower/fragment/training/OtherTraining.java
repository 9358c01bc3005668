/*
 * Presents a form for entering a new product and posts it to a web service. When the view is
 * created, the code wires up the widgets and loads three lists into spinners: companies, product
 * categories and star ratings. Choosing a category changes the capacity label, shows either the
 * bazel field or the colour field, and loads that category's classification codes into a second
 * spinner. The spinner listeners and the photo flow (chooser, then camera or gallery, then
 * onActivityResult) store their results in fields. The save button checks the text fields and
 * sends all of these values in one POST. Every request is asynchronous, so spinners and fields
 * fill in later from the callbacks.
 */
package com.galdarix.hmisempower.fragment.training;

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
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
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
import com.galdarix.hmisempower.winit.Activities.isd.OfferModel;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherTraining extends Fragment {

    Button btnSave;
    /**
     * Form inputs that SaveNewProduct reads at send time. A view that is hidden by the category
     * choice still keeps and sends whatever text it holds.
     */
    EditText et_model_no, et_capicity, et_features, et_smart_features, et_waranty, et_bazel, et_mrp, et_dp, et_mop, et_colour;
    Spinner spinnerrating, spinnerProductCategory, spinnerProductSubCategory, spinnerCompany;
    private ImageView ivBtnCaptureImage, ivSelfie;
    /**
     * These ids are filled only by the spinner listeners. The image name and Base64 data are
     * filled only by onActivityResult. Each stays null until its event has happened, and
     * SaveNewProduct sends the value as it is at that moment.
     */
    String selfie_Image_Name, selfie_Image_Location, productId, classificationCode, companyId;
    TextView tv_heading_bazel, tv_capicity_heading, tv_heading_color;

    /**
     * Request code for the location permission prompt. The prompt is raised through the host
     * activity, so its result callback is delivered to that activity.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;
    String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * Raw lists that back the spinner adapters. Entries for category and company are strings of
     * the form "id: name", which the listeners split on ':' to recover the id.
     */
    ArrayList alProductCategory = new ArrayList();
    ArrayList alProductSubCategory = new ArrayList();
    ArrayList alCompany = new ArrayList();
    ArrayList<OfferModel> offerModels;
    ArrayAdapter adapterProductCategory, adapterProductSubCategory, adapterCompany;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, because the fragment
        // manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_other_training, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Asks for fine location only if it is not granted yet. Any exception from the check is
        // printed and ignored, so setting up the form goes on either way.
        try {
            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{mPermission},
                        REQUEST_CODE_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // The host must be a Main2Activity, otherwise this cast throws. The fragment's tag becomes
        // the activity's title text.
        Main2Activity activity = (Main2Activity) getActivity();
        activity.tv_title.setText(getTag());

        btnSave = view.findViewById(R.id.btnSave);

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


        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                chooser();
            }
        });
        // Checks the required text fields in a fixed order and shows a toast for the first empty
        // one only. For example, if both model number and MRP are empty, only "Add Model Number"
        // appears. Bazel and colour are not checked. The request is sent only when every checked
        // field has text and a network is available.
        btnSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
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
                } else if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    SaveNewProduct();
                }
            }
        });

        spinnerProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Takes the part before the first ':' as the product id, e.g. "12: REFRIGERATOR"
                // gives "12". Index [1] in the next checks is the text after that colon, with its
                // leading space.
                productId = spinnerProductCategory.getSelectedItem().toString().split(":")[0];

                // The substring checks run in order and the first match wins. A name containing
                // both "REF" and "CE" takes the REF layout. A name matching none of the checks
                // leaves the previous labels and visibility unchanged.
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

                // Every category selection fires a new classification request. That request
                // replaces the sub-category list and adapter, so the second spinner always
                // reflects the latest category.
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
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
                Log.d("data", adapterView.getItemAtPosition(i).toString());
                // Classification entries are bare codes with no ':', so split(":")[0] returns the
                // whole string as the code.
                classificationCode = spinnerProductSubCategory.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        spinnerCompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d("data", adapterView.getItemAtPosition(i).toString());
                // Company entries are "Id: Name", so this keeps only the id, which is later sent
                // as brandId.
                companyId = spinnerCompany.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The three lookups are only started here; they run in parallel. Each callback sets its
        // own spinner's adapter when its response arrives.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            GetCompany();
            GetProduct();
            GetRatings();
        }

    }

    /**
     * Starts with a fresh empty list and returns it at once. The response callback fills it later,
     * so callers see it empty on return. A modal, non-cancelable progress dialog blocks the screen
     * until either callback dismisses it.
     */
    public ArrayList<GetSetProduct> GetProduct() {
        alProductCategory = new ArrayList<GetSetProduct>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProduct")
                .addBodyParameter("category", "star")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("Response ", String.valueOf(response));
                        // Each object is read on its own. A malformed entry shows a toast and is
                        // skipped while the rest are still added, and the adapter is built from
                        // whatever entries succeeded. Calling dismiss more than once on the dialog
                        // does no harm.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alProductCategory.add(jsonObject.getString("Product_Id") + ": " + jsonObject.getString("Product_Name"));
                                loading.dismiss();
                                Log.d("alProductCategory", alProductCategory.toString());
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        loading.dismiss();
                        // Setting a new adapter makes the spinner select its first item. That
                        // selection triggers the category listener above, which loads the
                        // sub-categories.
                        adapterProductCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductCategory);
                        adapterProductCategory.setDropDownViewResource(R.layout.spinner_item);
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
     * Works like GetProduct but posts the chosen productId with module "all". It reads only
     * Classification_Code, so sub-category entries are plain codes. The returned list is the same
     * object the method stores in the field, still empty until the response arrives.
     */
    public ArrayList<GetSetProductSubCategory> GetProductSubCategory(String productId) {
        alProductSubCategory = new ArrayList<GetSetProductSubCategory>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductClassificationCode")
                .addBodyParameter("productId", productId)
                .addBodyParameter("module", "all")
                .setTag("SubCategory")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("Response ", String.valueOf(response));
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alProductSubCategory.add(jsonObject.getString("Classification_Code"));
                                loading.dismiss();
                                Log.d("alProductSubCategory", alProductSubCategory.toString());
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        loading.dismiss();
                        adapterProductSubCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductSubCategory);
                        adapterProductSubCategory.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductSubCategory.setAdapter(adapterProductSubCategory);
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        return alProductSubCategory;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1001 comes from CameraActivity, which returns the image location as a "URI" extra.
        // The bitmap is shown and turned into Base64 by Utils. The name is the last path segment,
        // e.g. "/x/y/pic.jpg" gives "pic.jpg". If the bitmap is null, the earlier image fields are
        // left as they were.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Uri resultUri = Uri.parse(data.getExtras().get("URI").toString());
                    Bitmap bitmap = Utils.getBitmap(getContext(), resultUri);
                    if (bitmap != null) {
                        ivSelfie.setVisibility(View.VISIBLE);
                        ivSelfie.setImageBitmap(bitmap);
                        StringBuilder builder = new StringBuilder(resultUri.getPath());
                        int c = builder.lastIndexOf("/");
                        selfie_Image_Name = builder.substring(c + 1);
                        selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                    }
                } catch (Exception exception) {
                    DialogUtil.showToastLongLength("Error: " + exception.getMessage());
                }
            }
        } else {
            try {
                // Code 1 comes from the gallery picker. A cancelled pick returns null data and
                // exits early. The result code is not checked, so any returned data is decoded.
                // Any failure while opening or decoding is caught and shown as an error toast.
                if (requestCode == 1) {
                    if (data == null) {
                        //no data present
                        return;
                    }
                    Uri selectedImageUri = data.getData();
                    InputStream inputStream = getActivity().getContentResolver().openInputStream(data.getData());
                    Bitmap myBitmap = BitmapFactory.decodeStream(new BufferedInputStream(inputStream));

                    ivSelfie.setVisibility(View.VISIBLE);
                    selfie_Image_Name = getFileName(selectedImageUri);
                    ivSelfie.setImageBitmap(myBitmap);
                    selfie_Image_Location = getEncoded64ImageStringFromBitmap(myBitmap);
                }
            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }

        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 40 out of 100, which trades image quality for a
     * smaller upload. NO_WRAP gives one Base64 line without newlines, so it can travel as a single
     * form field.
     */
    public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
        byte[] byteFormat = stream.toByteArray();
        // get the base 64 string
        String imgString = Base64.encodeToString(byteFormat, Base64.NO_WRAP);

        return imgString;
    }

    /**
     * Sends every form value as one form-encoded POST. The id is fixed at "0", and the dealer and
     * user ids come from the saved user preferences. The category, company and classification
     * values are whatever the spinner listeners last stored. The request is sent at medium
     * priority, while the lookups use low.
     */
    private void SaveNewProduct() {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.enableLogging();
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/CDSTNewProductSave")
                .addBodyParameter("id", "0")
                .addBodyParameter("dealerId", UserPref.i().getDealerId())
                .addBodyParameter("productId", productId)
                .addBodyParameter("brandId", companyId)
                .addBodyParameter("classification", classificationCode)
                .addBodyParameter("modelNo", et_model_no.getText().toString())
                .addBodyParameter("measure", et_capicity.getText().toString())
                .addBodyParameter("starRatingId", spinnerrating.getSelectedItem().toString())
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
                            // Only the first element's "Status" is shown. An empty array makes
                            // getJSONObject(0) throw JSONException, so the user sees that
                            // exception's message instead. The dialog is dismissed on every path.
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
     * Loads companies with a GET and no progress dialog. Unlike the other lookups, one try block
     * covers the whole loop, so any bad entry stops parsing, shows a server error, and leaves the
     * company spinner without an adapter.
     */
    public ArrayList<GetSetItems> GetCompany() {
        alCompany = new ArrayList<GetSetItems>();
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadCompanyWithoutOwnBrand")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            Log.e("Response ", String.valueOf(response));
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject jsonObject = response.getJSONObject(i);
                                alCompany.add(jsonObject.getString("Id") + ": " + jsonObject.getString("Name"));
                                Log.d("alCompany", alCompany.toString());
                            }
                            adapterCompany = new ArrayAdapter(getActivity(), R.layout.spinner_item, alCompany);
                            adapterCompany.setDropDownViewResource(R.layout.spinner_item);
                            spinnerCompany.setAdapter(adapterCompany);
                        } catch (Exception e) {
                            DialogUtil.showServerError();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                    }
                });
        return alCompany;
    }

    /**
     * Builds an OfferModel for each entry, holding its TypeValue. The spinner's labels come from
     * each model's toString(), and that same text is later sent as the star rating.
     */
    public ArrayList<GetSetProduct> GetRatings() {
        offerModels = new ArrayList<OfferModel>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadStarRating")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("Response ", String.valueOf(response));
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                OfferModel model = new OfferModel();
                                // Each model's id is set to the literal text "Id", not a value
                                // read from the response.
                                model.setId("Id");
                                model.setTypeValue(jsonObject.getString("TypeValue"));
                                offerModels.add(model);

                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        loading.dismiss();
                        ArrayAdapter dealerAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, offerModels);
                        dealerAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spinnerrating.setAdapter(dealerAdapter);
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        // Returns the category list field, not offerModels. The ratings reach the UI only through
        // the spinner adapter set in the callback.
        return alProductCategory;
    }

    private void chooser() {
        // The click handler compares these exact labels, so renaming an item here means changing
        // the matching equals check below.
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};

        TextView title = new TextView(getContext());
// You Can Customise your Title here
        title.setText("Add Photo!");
        title.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        title.setPadding(10, 15, 15, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(22);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(title);

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (items[i].equals("Take Photo")) {
                    // Request code 1001 routes the camera result to the first branch of
                    // onActivityResult.
                    startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);

                } else if (items[i].equals("Choose from Gallery")) {
                    pickImage();
                } else if (items[i].equals("Cancel")) {
                    dialogInterface.dismiss();
                }
            }
        });
        builder.show();
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * For content URIs it asks the content resolver for the display name. Otherwise, or when no
     * name is found, it falls back to the text after the last '/' in the path, e.g. "/a/b/c.png"
     * gives "c.png". A path with no '/' is returned whole.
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
                // The cursor is closed in finally so it is released even if reading the column
                // throws.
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
