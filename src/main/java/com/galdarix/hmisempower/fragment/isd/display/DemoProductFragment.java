/*
 * Runs a form that records a demo product display. The user picks a product category, a
 * classification code and a model, plus two options loaded from the LoadYesNo endpoint, all from
 * spinners filled by a web service; the user also enters a quantity and captures a photo through
 * CameraActivity, and everything is posted to a save endpoint. Each loader shows a progress
 * dialog, sends its request, and in the callback fills a list of row strings and sets it as a
 * spinner's adapter. The spinner listeners store the text before the colon as an id field, and
 * picking a category or code starts the next loader, so the lists cascade.
 */
package com.galdarix.hmisempower.fragment.isd.display;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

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
 * All form state lives in instance fields shared by the view listeners, the network callbacks,
 * onActivityResult and the save handler.
 */
public class DemoProductFragment extends Fragment {

    Spinner spinnerProductCategory, spinnerProductSubCategory, spinnerProductModel, spinnerCrowner, spinnerPOP;
    Button btnSave;
    /**
     * Request code sent with the location permission request; the view is built without waiting
     * for the user's answer.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;
    String mPermission = android.Manifest.permission.ACCESS_FINE_LOCATION;
    EditText etQuantity;

    /**
     * Ids cut from the selected spinner rows. Each stays null until its spinner reports a
     * selection, and the save handler will not send while productId, modelId, crownerId or popId
     * is null. classificationCode is used only to load models.
     */
    String productId, classificationCode, modelId, crownerId, popId;
    /**
     * Raw adapters, each created in a loader's callback from that loader's list.
     */
    ArrayAdapter adapterProductModel, adapterProductSubCategory, adapterProductCategory, adapterCrowner, adapterPOP;
    private ImageView ivBtnCaptureImage, ivSelfie;
    /**
     * Set together in onActivityResult once a bitmap decodes: the file name from the image path
     * and the string from Utils.getBase64EncodedString. They are sent as image_Name and
     * image_Location.
     */
    String selfie_Image_Name, selfie_Image_Location;

    /**
     * Each list holds strings built from a service response, mostly "id: name". Every Get method
     * swaps in a new list before its request, so the adapter built in its callback shows only that
     * request's rows.
     */
    ArrayList alProductCategory = new ArrayList();
    ArrayList alProductSubCategory = new ArrayList();
    ArrayList alProductModel = new ArrayList();
    ArrayList alCrowner = new ArrayList();
    ArrayList alPOP = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_demo_product, container, false);

        try {
            // If location access is not yet granted, asks for it. The request is asynchronous and
            // the code goes on either way; any exception here is only printed.
            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{mPermission},
                        REQUEST_CODE_PERMISSION
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((Main2Activity) getActivity()).tv_title.setText(getTag());

        etQuantity = rootView.findViewById(R.id.etQuantity);
        // Passes the bounds "0" and "2", as strings, to InputFilterMinMax, which screens what can
        // be typed into the quantity field.
        etQuantity.setFilters(new InputFilter[]{new InputFilterMinMax("0", "2")});

        spinnerProductCategory = rootView.findViewById(R.id.spinnerProductCategory);
        spinnerProductSubCategory = rootView.findViewById(R.id.spinnerProductSubCategory);
        spinnerProductModel = rootView.findViewById(R.id.spinnerProductModel);
        spinnerCrowner = rootView.findViewById(R.id.spinnerCrowner);
        spinnerPOP = rootView.findViewById(R.id.spinnerPOP);

        ivBtnCaptureImage = rootView.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = rootView.findViewById(R.id.ivSelfie);

        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1001 is the one onActivityResult checks before it reads the
                // captured image.
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
            }
        });

        btnSave = rootView.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The trimmed text is what gets sent as displayStock, so "  2 " is posted as "2".
                String quantity = etQuantity.getText().toString().trim();
                // Quantity, image and the spinner ids are checked before anything is sent.
                if(TextUtils.isEmpty(quantity)) {
                    Toast.makeText(getContext(), "PLEASE ENTER DISPLAY QUANTITY ", Toast.LENGTH_LONG).show();
                }  else if(TextUtils.isEmpty(selfie_Image_Name)) {
                    Toast.makeText(getContext(), "Please Capture Image ", Toast.LENGTH_LONG).show();
                }  else if(productId == null || modelId == null || crownerId == null || popId == null) {
                    Toast.makeText(getContext(), "Please select all options ", Toast.LENGTH_LONG).show();
                }  else {

                    // The network is checked again when saving, because it may have dropped since
                    // the lists were loaded.
                    if (!Utils.isNetworkConnected())
                        DialogUtil.showNetworkError();
                    else {
                        // The id "0" is passed first; SaveDisplayDetails sends it as the id body
                        // parameter.
                        SaveDisplayDetails("0", productId, modelId, quantity,crownerId, popId);
                    }
                }
            }
        });

        // The three first loads start only when a network is present; otherwise the spinners stay
        // empty and no id is ever set. Each loader returns its list at once, before the response
        // arrives, so the list assigned here is still empty; the callback fills that same object
        // later.
        if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();
        else {

            alCrowner = GetCrowner();
            alPOP = GetPOP();
            // Loading categories starts the cascade: once its adapter is set, the first row is
            // selected and the category listener asks for that product's classification codes.
            alProductCategory = GetProduct();
        }


        spinnerCrowner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows have the form "id: name", so splitting on the colon and taking index 0
                // gives the id; for example, "12: Sample" gives "12".
                crownerId = spinnerCrowner.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerPOP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                popId = spinnerPOP.getSelectedItem().toString().split(":")[0];
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        spinnerProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // When offline, the error is shown and productId keeps its previous value, so the
                // classification list is not refreshed for the newly picked row.
                if (!Utils.isNetworkConnected())
                    DialogUtil.showNetworkError();
                else {
                    productId = spinnerProductCategory.getSelectedItem().toString().split(":")[0];
                    // Each category pick replaces the classification list, and selecting that
                    // list's first row then reloads the models.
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
                if (!Utils.isNetworkConnected())
                    DialogUtil.showNetworkError();
                else {
                    // Classification rows are bare codes with no id prefix, so split(":")[0]
                    // returns the whole code unless the code itself contains a colon.
                    classificationCode = spinnerProductSubCategory.getSelectedItem().toString().split(":")[0];
                    // Uses productId as last stored by the category listener, together with the
                    // chosen code.
                    alProductModel = GetProductModel(productId, classificationCode);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerProductModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Model rows are "PM_Id: Model_No", so this stores the PM_Id part.
                modelId = spinnerProductModel.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        // Matches the 1001 code used by the capture button; other request codes and non-OK results
        // are ignored.
        if (requestCode == 1001) {
            if (responseCode == Activity.RESULT_OK) {
                try {
                    // Reads the "URI" extra from the returned intent. A missing intent or extra
                    // throws, and the catch shows the message in a toast.
                    Uri uri = Uri.parse(data.getExtras().get("URI").toString());
                    Bitmap bitmap = Utils.getBitmap(getContext(), uri);
                    // The name and encoded image are set only when decoding gives a bitmap, so a
                    // failed decode leaves the earlier capture, or none, in place.
                    if (bitmap != null) {
                        ivSelfie.setVisibility(View.VISIBLE);
                        ivSelfie.setImageBitmap(bitmap);
                        // Keeps everything after the last slash; for example, the path
                        // "/pics/IMG_5.jpg" gives "IMG_5.jpg".
                        selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                        selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                    }
                } catch (Exception e) {
                    DialogUtil.showToastLongLength("Error: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Adds nothing to the base behaviour. The data loads in onCreateView, so coming back to this
     * fragment does not reload the spinners.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    private void SaveDisplayDetails(String id, String productId, String modelId, String displayStock,String crownerId, String popId) {
        // The dialog is not cancelable (last argument false), so it stays up until one of the
        // callbacks below dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // Initializes the networking library with the activity before the request is built; the
        // loaders below do not make this call themselves.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/ProductDemoSave")
                .addBodyParameter("id", id)
                .addBodyParameter("dealerId", UserPref.getUserPref().getDealerId())
                .addBodyParameter("productId", productId)
                .addBodyParameter("modelId", modelId)
                .addBodyParameter("displayStock", displayStock)
                .addBodyParameter("crownerId", crownerId)
                .addBodyParameter("popId", popId)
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
                            // Only the first element of the response is read, and its "Status"
                            // string is shown. An empty array or a missing key throws
                            // JSONException, and that message is shown instead.
                            JSONObject jObject = response.getJSONObject(0);
                            Toast.makeText(getContext(), "" + jObject.getString("Status"), Toast.LENGTH_LONG).show();
                            loading.dismiss();

                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Any network or HTTP failure shows the shared server error dialog and
                        // closes the progress dialog.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

    }

    public ArrayList<GetSetProduct> GetProduct() {
        // A fresh list is assigned before the request, so the callback fills the same object this
        // method returns.
        alProductCategory = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        // Asks for products of category "demo" at low priority; the response is read as a JSON
        // array of objects holding Product_Id and Product_Name.
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProducts")
                .addBodyParameter("category", "demo")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        for (int i = 0; i < response.length(); i++) {
                            // Each element has its own try, so a row missing a key is reported in
                            // a toast and skipped while the other rows still load.
                            try {
                                JSONObject jObject = response.getJSONObject(i);
                                alProductCategory.add(jObject.getString("Product_Id") + ": " + jObject.getString("Product_Name"));
                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        loading.dismiss();
                        // Stops before touching any view if the fragment is no longer attached
                        // when the response arrives, since the adapter needs an activity context.
                        if (getActivity() == null) return;
                        adapterProductCategory = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alProductCategory);
                        adapterProductCategory.setDropDownViewResource(R.layout.spinner_item);
                        // Setting a non-empty adapter selects its first row, which fires the
                        // category listener and starts loading classification codes.
                        spinnerProductCategory.setAdapter(adapterProductCategory);
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        // Returned before the response arrives; the caller gets the same list object, still empty
        // at this point.
        return alProductCategory;
    }

    public ArrayList<GetSetProductSubCategory> GetProductSubCategory(String id) {

        alProductSubCategory = new ArrayList<>();

        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        // Sends the product id and module "demo"; each response object adds only its
        // Classification_Code.
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductClassificationCode")
                .addBodyParameter("productId", id)
                .addBodyParameter("module", "demo")
                .setTag("SubCategory")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // Unlike the other loaders, one try wraps the whole loop. A single bad
                        // element stops the list from being shown at all and raises both the
                        // server error and a toast.
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jObject = response.getJSONObject(i);
                                alProductSubCategory.add(jObject.getString("Classification_Code"));
                                loading.dismiss();
                            }

                            loading.dismiss();
                            if (getActivity() == null) return;
                            adapterProductSubCategory = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alProductSubCategory);
                            adapterProductSubCategory.setDropDownViewResource(R.layout.spinner_item);
                            spinnerProductSubCategory.setAdapter(adapterProductSubCategory);

                        } catch (Exception e) {
                            DialogUtil.showServerError();
                            Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            loading.dismiss();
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

    public ArrayList<GetSetProductModel> GetProductModel(String pId, String cCode) {

        alProductModel = new ArrayList<>();

        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        // Filters models by both the product id and the classification code; rows are built as
        // "PM_Id: Model_No".
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductClassificationModel")
                .addBodyParameter("productId", pId)
                .addBodyParameter("classification_Code", cCode)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jObject = response.getJSONObject(i);
                                alProductModel.add(jObject.getString("PM_Id") + ": " + jObject.getString("Model_No"));
                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        loading.dismiss();
                        if (getActivity() == null) return;
                        adapterProductModel = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alProductModel);
                        adapterProductModel.setDropDownViewResource(R.layout.spinner_item);
                        // Setting the adapter selects the first model, which sets modelId through
                        // the model listener.
                        spinnerProductModel.setAdapter(adapterProductModel);
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        return alProductModel;
    }

    public ArrayList<GetSetItems> GetCrowner() {
        alCrowner = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        // The Crowner and POP lists both come from the same LoadYesNo GET request; they differ
        // only in request tag, target list and spinner.
        AndroidNetworking.get("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")
                .setTag("Crowner")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jObject = response.getJSONObject(i);
                                alCrowner.add(jObject.getString("Id") + ": " + jObject.getString("Name"));
                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        loading.dismiss();
                        if (getActivity() == null) return;
                        adapterCrowner = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alCrowner);
                        adapterCrowner.setDropDownViewResource(R.layout.spinner_item);
                        // Setting the adapter selects the first row, which sets crownerId through
                        // its listener.
                        spinnerCrowner.setAdapter(adapterCrowner);
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        return alCrowner;
    }

    public ArrayList<GetSetItems> GetPOP() {
        alPOP = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        // Same request as GetCrowner under its own tag; the rows fill alPOP and feed spinnerPOP,
        // whose listener sets popId.
        AndroidNetworking.get("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")
                .setTag("POP")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jObject = response.getJSONObject(i);
                                alPOP.add(jObject.getString("Id") + ": " + jObject.getString("Name"));
                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        loading.dismiss();
                        if (getActivity() == null) return;
                        adapterPOP = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alPOP);
                        adapterPOP.setDropDownViewResource(R.layout.spinner_item);
                        spinnerPOP.setAdapter(adapterPOP);
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        // As with the other loaders, the list is returned before the response and filled later in
        // the callback.
        return alPOP;
    }

}
