/*
 * Collects a product demo display entry: the user picks a product category, subcategory, model and
 * two options from spinners, enters a quantity, captures a photo through CameraActivity, and saves
 * the entry to a web service. Each spinner list is loaded by an asynchronous request whose
 * callback fills the shared list field and sets the spinner adapter. Selecting a category requests
 * the subcategories, and selecting a subcategory requests the models, so those three load in a
 * chain. Selection listeners store the leading id of each chosen "id: name" string in fields that
 * the save button checks before posting. The photo's file name and Base64 text come back through
 * onActivityResult and are sent with the save.
 */
package com.galdarix.hmisempower.winit.Activities.isd.display;

import android.Manifest;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class DemoProductFragment extends Fragment {

    /**
     * Request code sent with the fine location permission request made in onCreateView.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;
    /**
     * Spinner entries as "id: name" strings, except subcategories, which hold the bare code. Each
     * Get* method swaps in a new list, and its callback fills that list after the response
     * arrives.
     */
    ArrayList alProductCategory = new ArrayList<>();
    ArrayList alProductSubCategory = new ArrayList<>();
    ArrayList alProductModel = new ArrayList<>();
    ArrayList alCrowner = new ArrayList<>();
    ArrayList alPOP = new ArrayList<>();
    ArrayAdapter adapterProductCategory, adapterProductSubCategory, adapterProductModel, adapterCrowner, adapterPOP;
    /**
     * Ids taken from the selected spinner text. Each stays null until its spinner reports a
     * selection, and the save button requires all of them except classificationCode.
     */
    String productId, classificationCode, modelId, crownerId, popId;
    /**
     * Set in onActivityResult from a captured photo: the file name and the Base64 text of the
     * bitmap. Both stay null until a capture decodes.
     */
    String selfie_Image_Name,selfie_Image_Location;
    String mPermission= Manifest.permission.ACCESS_FINE_LOCATION;
    private ImageView ivBtnCaptureImage,ivSelfie;
    Spinner spinnerProductCategory,spinnerProductSubCategory,spinnerProductModel,spinnerCrowner,spinnerPOP;
    EditText etQuantity;
    Button btnSave;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_demo_product, container, false);

        try {
            // Asks for fine location only when it is not already granted. The request is not
            // awaited and the form is built either way; any exception here is printed and view
            // creation continues.
            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{mPermission},
                        REQUEST_CODE_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((Main2Activity)getActivity()).tv_title.setText(getTag());

        etQuantity=(EditText) view.findViewById(R.id.etQuantity);
        // The quantity field gets an InputFilterMinMax with bounds "0" and "2", applied to what
        // the user types.
        etQuantity.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "2")});
        spinnerProductCategory=(Spinner) view.findViewById(R.id.spinnerProductCategory);
        spinnerProductSubCategory=(Spinner) view.findViewById(R.id.spinnerProductSubCategory);
        spinnerProductModel=(Spinner) view.findViewById(R.id.spinnerProductModel);
        spinnerCrowner=(Spinner) view.findViewById(R.id.spinnerCrowner);
        spinnerPOP=(Spinner) view.findViewById(R.id.spinnerPOP);
        ivBtnCaptureImage = (ImageView) view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = (ImageView) view.findViewById(R.id.ivSelfie);
        // Opens CameraActivity with request code 1001, the code onActivityResult checks before
        // reading the returned image.
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                startActivityForResult(intent, 1001);
            }
        });

        btnSave=(Button) view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: quantity, the image name, the spinner ids, then the
                // network. A save is posted only when all of them pass.
                String quantity = etQuantity.getText().toString().trim();
                if (TextUtils.isEmpty(quantity)) {
                    Toast.makeText(getContext(), "PLEASE ENTER DISPLAY QUANTITY ", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(selfie_Image_Name)) {
                    Toast.makeText(getContext(), "Please Capture Image ", Toast.LENGTH_LONG).show();
                } else if (productId == null || modelId == null || crownerId == null || popId == null) {
                    // classificationCode is not among the checked ids, but a model can only be
                    // picked after a subcategory has loaded the model list.
                    Toast.makeText(getContext(), "Please select all options ", Toast.LENGTH_LONG).show();
                } else {

                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        // "0" is sent as the record id.
                        SaveDisplayDetails("0",productId,modelId,quantity,crownerId,popId);
                    }
                }
            }
        });

        // With no network none of the lists load and the spinners have no adapters, so no ids get
        // set and the save check cannot pass.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // Each call returns its list at once, still empty. The callback later fills that same
            // list object, which this assignment keeps in the field.
            alCrowner=GetCrowner();
            alPOP=GetPOP();
            alProductCategory=GetProduct();
        }

        // Listeners are registered after the loads start, but the responses are delivered later,
        // so the listeners are in place when the adapters are set. Setting an adapter that has
        // items normally makes a spinner report its first item as selected.
        spinnerCrowner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // split(":")[0] keeps the text before the first colon; for example "7: Name" gives
                // "7".
                crownerId=spinnerCrowner.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerPOP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                popId=spinnerPOP.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a category reloads the subcategory list through GetProductSubCategory.
                // Models load only once a subcategory is then reported selected.
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    productId=spinnerProductCategory.getSelectedItem().toString().split(":")[0];
                    alProductSubCategory=GetProductSubCategory(productId);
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
                    // Subcategory entries are bare codes with no "id: name" prefix, so unless a
                    // code contains a colon the split returns the whole code.
                    classificationCode=spinnerProductSubCategory.getSelectedItem().toString().split(":")[0];
                    // Uses the productId stored by the category listener, so a category must
                    // already have been selected.
                    alProductModel=GetProductModel(productId,classificationCode);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerProductModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                modelId=spinnerProductModel.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful return from the camera launch with code 1001 is handled; a cancelled
        // capture leaves the earlier image fields as they were.
        if ((requestCode == 1001) && (resultCode == Activity.RESULT_OK)) {
            try {
                // The image location comes back as the "URI" extra; null data or a missing extra
                // throws, and the catch reports it in a toast.
                Uri uri = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap bitmap = Utils.getBitmap(getContext(), uri);

                if (bitmap != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(bitmap);
                    // Takes the path after its last slash as the file name; for example
                    // "/pictures/IMG_01.jpg" gives "IMG_01.jpg". Both fields are set only when the
                    // bitmap decodes, so a null bitmap leaves the earlier values.
                    selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                    selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                }
            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }
        }
    }

    /**
     * Posts the form as body parameters, with dealer and user ids from UserPref and s as the
     * record id, then shows the Status of the first element of the JSON array reply. The dialog is
     * not cancelable, so only these callbacks close it.
     */
    private void SaveDisplayDetails(String s, String productId, String modelId, String quantity, String crownerId, String popId) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/ProductDemoSave")
                .addBodyParameter("id", s)
                .addBodyParameter("dealerId", UserPref.getUserPref().getDealerId())
                .addBodyParameter("productId", productId)
                .addBodyParameter("modelId", modelId)
                .addBodyParameter("displayStock", quantity)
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
                            // An empty reply, or one without Status, throws JSONException, and its
                            // message is shown instead.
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
                        // Any request failure shows the generic server error and closes the
                        // dialog.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Requests the demo product list and returns the new list right away, before the response. The
     * callback later fills it with "Product_Id: Product_Name" strings and sets it on the category
     * spinner.
     */
    public ArrayList<GetSetProduct> GetProduct() {
        alProductCategory=new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProducts")
                .addBodyParameter("category", "demo")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        for (int i = 0; i < response.length(); i++) {
                            // Each element is parsed in its own try, so a malformed element is
                            // skipped with a toast and the rest are still added.
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alProductCategory.add(jsonObject.getString("Product_Id")+": "+jsonObject.getString("Product_Name"));
                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        loading.dismiss();
                        // If the fragment has been detached by the time the reply arrives, no
                        // adapter is built, since the ArrayAdapter needs the activity as its
                        // context.
                        if (getActivity() == null) return;
                        adapterProductCategory = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, alProductCategory);
                        adapterProductCategory.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductCategory.setAdapter(adapterProductCategory);
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        return alProductCategory;
    }

    /**
     * Requests classification codes for the given product in the demo module; the list holds the
     * bare Classification_Code strings.
     */
    public ArrayList<GetSetProductSubCategory> GetProductSubCategory(String productId) {
        alProductSubCategory=new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductClassificationCode")
                .addBodyParameter("productId", productId)
                .addBodyParameter("module", "demo")
                .setTag("SubCategory")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Here one try covers the whole loop, unlike the other loaders, so a
                        // single bad element stops parsing and no adapter is set for this reply.
                        try {
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject jsonObject = response.getJSONObject(i);
                                alProductSubCategory.add(jsonObject.getString("Classification_Code"));
                                loading.dismiss();
                            }
                            loading.dismiss();
                            if (getActivity() == null) return;
                            adapterProductSubCategory = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, alProductSubCategory);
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

    /**
     * Requests models for the product and classification code, and fills the list with "PM_Id:
     * Model_No" strings for the model spinner.
     */
    public ArrayList<GetSetProductModel> GetProductModel(String productId, String classificationCode) {
        alProductModel=new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductClassificationModel")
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
                                alProductModel.add(jsonObject.getString("PM_Id")+": "+jsonObject.getString("Model_No"));
                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        loading.dismiss();
                        if (getActivity() == null) return;
                        adapterProductModel = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, alProductModel);
                        adapterProductModel.setDropDownViewResource(R.layout.spinner_item);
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

    /**
     * Loads the LoadYesNo list as "Id: Name" strings into the crowner spinner. GetPOP sends the
     * same request for the POP spinner; the two differ only in tag, list and spinner.
     */
    public ArrayList<GetSetItems> GetCrowner() {
        alCrowner=new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")
                .setTag("Crowner")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alCrowner.add(jsonObject.getString("Id")+": "+jsonObject.getString("Name"));
                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        loading.dismiss();
                        if (getActivity() == null) return;
                        adapterCrowner = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, alCrowner);
                        adapterCrowner.setDropDownViewResource(R.layout.spinner_item);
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

    /**
     * Keeps its own request and list apart from GetCrowner, so the two spinners hold separate
     * copies of the same options and their selections are stored separately.
     */
    public ArrayList<GetSetItems> GetPOP() {
        alPOP=new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYesNo")
                .setTag("POP")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alPOP.add(jsonObject.getString("Id")+": "+jsonObject.getString("Name"));
                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        loading.dismiss();
                        if (getActivity() == null) return;
                        adapterPOP = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, alPOP);
                        adapterPOP.setDropDownViewResource(R.layout.spinner_item);
                        spinnerPOP.setAdapter(adapterPOP);
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        return alPOP;
    }

    /**
     * Only defers to the superclass; the lists load in onCreateView, not on resume.
     */
    @Override
    public void onResume() {
        super.onResume();

    }
}
