/*
 * Records a product display at a dealer: the user picks a product, sub-category and model, three
 * options from a shared yes/no list, a quantity and a camera image, then posts it all to the save
 * endpoint. On creation four lists are fetched at once, and each callback fills its spinner.
 * Choosing a category fetches its sub-categories, and choosing a sub-category fetches its models,
 * so the selections form a chain. Spinner handlers pull the id out of each "Id: Name" label into
 * string fields. onActivityResult stores the captured image, and the Save handler checks quantity
 * and image before SaveDisplayDetails sends the fields.
 */
package com.galdarix.hmisempower.fragment.rso;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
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

public class RSODisplayDetails extends Fragment{

    /**
     * These raw lists hold the display strings shown in the spinners, such as "5: Yes", not model
     * objects; the fetch methods replace them with new lists on each call.
     */
    ArrayList alProductCategory=new ArrayList();
    ArrayList alProductSubCategory=new ArrayList();
    ArrayList alProductModel=new ArrayList();
    ArrayList alCrowner=new ArrayList();
    ArrayList alPOP=new ArrayList();
    ArrayList alSTAND=new ArrayList();

    Spinner spinnerProductCategory,spinnerCrowner,spinnerPOP;
    private ImageView ivSelfie,ivBtnCaptureImage;
    Spinner spinnerProductSubCategory,spinnerStand;
    Spinner spinnerProductModel;

    ArrayAdapter adapterProductCategory,adapterProductSubCategory,adapterProductModel,adapterCrowner,adapterPOP,adapterStand;
    Button btnSave;
    EditText  etQuantity;

    /**
     * Ids taken from the current spinner selections; each stays null until its spinner first
     * reports a selection, and null is then what gets posted.
     */
    String productId, modelId, crownerId, popId,classificationCode,standId;
    /**
     * Dealer the display belongs to, read from the "dealer_id" argument and sent with every save.
     */
    String dealer_id;
    public RSODisplayDetails() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =inflater.inflate(R.layout.fragment_rso_display_details, container, false);
        // The fragment must be created with an arguments Bundle; getArguments() is dereferenced
        // directly here.
        dealer_id=getArguments().getString("dealer_id");

        etQuantity = view.findViewById(R.id.etQuantity);
        // Quantity entry is passed through InputFilterMinMax with the bounds "0" and "2".
        etQuantity.setFilters(new InputFilter[]{new InputFilterMinMax("0", "2")});

        spinnerProductCategory = view.findViewById(R.id.spinnerProductCategory);
        spinnerProductSubCategory = view.findViewById(R.id.spinnerProductSubCategory);
        spinnerProductModel = view.findViewById(R.id.spinnerProductModel);
        spinnerCrowner = view.findViewById(R.id.spinnerCrowner);
        spinnerPOP = view.findViewById(R.id.spinnerPOP);
        ivBtnCaptureImage =  view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie=view.findViewById(R.id.ivSelfie);

        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cameraActivity=new Intent(getActivity(), CameraActivity.class);
                // Request code 1001 is the one onActivityResult checks before reading the captured
                // image.
                startActivityForResult(cameraActivity,1001);
            }
        });

        spinnerStand = view.findViewById(R.id.spinnerStand);
        btnSave = view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qty=etQuantity.getText().toString().trim();
                // The checks run in order: quantity, then captured image (by its stored name),
                // then network. Only the first failure is reported.
                if (TextUtils.isEmpty(qty)){
                    Toast.makeText(getContext(),"PLEASE ENTER DISPLAY QUANTITY ",Toast.LENGTH_LONG).show();
                }else if (TextUtils.isEmpty(selfie_Image_Name)){
                    Toast.makeText(getContext(),"Please Capture Image ",Toast.LENGTH_LONG).show();
                }
               else {
                    if (!Utils.isNetworkConnected()){
                        DialogUtil.showNetworkError();
                    }else {
                        SaveDisplayDetails("0",productId,modelId,qty,crownerId,popId);
                    }
                }
            }
        });

        // With no network none of the lists load and every spinner stays empty until the fragment
        // is recreated. Otherwise the four requests run in parallel, each with its own progress
        // dialog, and the lists returned here are still empty when assigned.
        if (!Utils.isNetworkConnected()){
            DialogUtil.showNetworkError();
        }else{
            alCrowner=GetCrowner();
            alPOP=GetPOP();
            alSTAND=getStand();
            alProductCategory=GetProduct();


        }

        spinnerCrowner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Labels are "Id: Name", so splitting on ':' and taking the first part gives the
                // id, e.g. "3: No" gives "3".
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

        spinnerStand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                standId=spinnerStand.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Without a network the selection is ignored, so productId keeps its previous
                // value and the sub-category list is not refreshed.
                if (!Utils.isNetworkConnected()){
                    DialogUtil.showNetworkError();
                }else {

                productId =spinnerProductCategory.getSelectedItem().toString().split(":")[0];
                // Fetching sub-categories replaces that spinner's adapter. A non-empty adapter
                // selects its first row, which fires the sub-category handler and so loads models
                // as well.
                alProductSubCategory= GetProductSubCategory(productId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerProductSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!Utils.isNetworkConnected()){
                    DialogUtil.showNetworkError();
                }else {
                // Sub-category labels are bare classification codes with no colon, so
                // split(":")[0] returns the whole label, e.g. "AC-SPLIT" stays "AC-SPLIT".
                classificationCode=spinnerProductSubCategory.getSelectedItem().toString().split(":")[0];
                // Uses the productId stored by the category handler, so models always come from
                // the category selected most recently while online.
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

    /**
     * Base64 text of the captured bitmap, sent as the image_Location form field.
     */
    String selfie_Image_Location;
    /**
     * Last path segment of the captured image URI. The Save handler treats an empty value as "no
     * image captured yet".
     */
    String selfie_Image_Name;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled or failed capture leaves any earlier image and its fields unchanged.
        if (requestCode==1001 && resultCode== Activity.RESULT_OK){
            try {
                // CameraActivity's result is expected to carry the image URI under the "URI"
                // extra. A missing extra or an unreadable image ends in the catch block and shows
                // a toast.
                Uri bmp= Uri.parse(data.getExtras().get("URI").toString());
                Bitmap bitmap= Utils.getBitmap(getContext(),bmp);
                if (bitmap!=null){
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(bitmap);
                    // Takes the text after the last '/', e.g. path "/storage/Pictures/IMG_01.jpg"
                    // gives "IMG_01.jpg".
                    selfie_Image_Name=bmp.getPath().substring(bmp.getPath().lastIndexOf("/")+1);
                    selfie_Image_Location= Utils.getBase64EncodedString(bitmap);
                }
            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: "+ e.getMessage());
            }
        }
    }

    /**
     * Posts one display record as form fields. standId, dealer_id and both image fields come from
     * instance fields rather than parameters, and the user id comes from UserPref at send time.
     */
    private void SaveDisplayDetails(String id, String productId, String modelId, String displayStock, String crownerId, String popId){
        // The dialog cannot be cancelled, so each of the three outcomes (status shown, JSON error,
        // network error) must dismiss it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...",false,false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/SubDealerProductNormalDisplaySave")
                .addBodyParameter("id","0")
                .addBodyParameter("dealerId",dealer_id)
                .addBodyParameter("productId",productId)
                .addBodyParameter("modelId",modelId)
                .addBodyParameter("displayStock",displayStock)
                .addBodyParameter("crownerId",crownerId)
                .addBodyParameter("popId",popId)
                .addBodyParameter("standId",standId)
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
                            // Only the first object of the response array is read, and its
                            // "Status" text is shown to the user as the result.
                            JSONObject jsonObject = response.getJSONObject(0);
                            Toast.makeText(getContext(),""+jsonObject.getString("Status"),Toast.LENGTH_LONG).show();
                            loading.dismiss();

                        } catch (JSONException e) {
                            Toast.makeText(getContext(),""+e.getMessage(),Toast.LENGTH_LONG).show();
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
     * Returns the list object at once; the same list is filled later in onResponse, so callers see
     * it empty until the request completes.
     */
    public ArrayList<GetSetProduct> GetProduct(){
        alProductCategory=new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...",false,false);
        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSOProducts")
                .addBodyParameter("category","demo")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // A row that fails to parse is reported and skipped, and the loop goes on
                        // with the next row.
                        for (int count = 0; count < response.length(); count++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(count);
                                alProductCategory.add(jsonObject.getString("Product_Id")+": "+jsonObject.getString("Product_Name"));

                               loading.dismiss();

                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error "+e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        // This dismiss covers an empty response, where the loop never runs.
                        // Calling dismiss on a dialog that is already closed does nothing.
                        loading.dismiss();
                        adapterProductCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductCategory);
                        adapterProductCategory.setDropDownViewResource(R.layout.spinner_item);
                        // A non-empty adapter selects its first row, which fires the category
                        // handler and starts the sub-category fetch.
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
     * Same request-and-fill pattern as GetProduct, filtered by the chosen product id. It runs
     * again on every category selection, and each run shows a new dialog.
     */
    public ArrayList<GetSetProductSubCategory> GetProductSubCategory(String productId){
        alProductSubCategory=new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...",false,false);
        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSOProductSubCategory")
                .addBodyParameter("productId",productId)
                .addBodyParameter("module","demo")
                .setTag("SubCategory")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        for (int count = 0; count < response.length(); count++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(count);
                                // Only the classification code is stored, and it serves both as
                                // the label and as the value posted onward.
                                alProductSubCategory.add(jsonObject.getString("Classification_Code"));
                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error "+e.getMessage(), Toast.LENGTH_SHORT).show();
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

    /**
     * Loads models for one product and classification pair. Labels are "PM_Id: Model_No", and the
     * model handler takes modelId from the part before the colon.
     */
    public ArrayList<GetSetProductModel> GetProductModel(String productId,String classificationCode){
        alProductModel=new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...",false,false);
        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSOProductClassificationModel")
                .addBodyParameter("productId",productId)
                .addBodyParameter("classification_Code",classificationCode)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        for (int count = 0; count < response.length(); count++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(count);
                                alProductModel.add(jsonObject.getString("PM_Id")+": "+jsonObject.getString("Model_No"));
                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error "+e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        loading.dismiss();
                        adapterProductModel = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductModel);
                        adapterProductModel.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductModel.setAdapter(adapterProductModel);
                    }
                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

        return alProductModel;
    }

    /**
     * GetCrowner, GetPOP and getStand all call the same LoadRSOYesNo GET endpoint, so the three
     * spinners offer identical "Id: Name" options, and each keeps its own list and adapter.
     */
    public ArrayList<GetSetItems> GetCrowner(){
        alCrowner=new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...",false,false);
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSOYesNo")
                .setTag("Crowner")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        for (int count = 0; count < response.length(); count++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(count);
                                alCrowner.add(jsonObject.getString("Id")+": "+jsonObject.getString("Name"));
                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error "+e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        loading.dismiss();
                        adapterCrowner = new ArrayAdapter(getActivity(), R.layout.spinner_item, alCrowner);
                        adapterCrowner.setDropDownViewResource(R.layout.spinner_item);
                        spinnerCrowner.setAdapter(adapterCrowner);
                    }
                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

        return alCrowner;
    }

    /**
     * Same yes/no list as GetCrowner, filling the POP spinner whose handler sets popId.
     */
    public ArrayList<GetSetItems> GetPOP(){
        alPOP=new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...",false,false);
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSOYesNo")
                .setTag("POP")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        for (int count = 0; count < response.length(); count++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(count);
                                alPOP.add(jsonObject.getString("Id")+": "+jsonObject.getString("Name"));
                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error "+e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        loading.dismiss();
                        adapterPOP = new ArrayAdapter(getActivity(), R.layout.spinner_item, alPOP);
                        adapterPOP.setDropDownViewResource(R.layout.spinner_item);
                        spinnerPOP.setAdapter(adapterPOP);
                    }
                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

        return alPOP;
    }

    /**
     * Same yes/no list again, filling the stand spinner whose handler sets standId, which
     * SaveDisplayDetails reads directly.
     */
    public ArrayList<GetSetItems> getStand(){
        alSTAND=new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...",false,false);
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSOYesNo")
                .setTag("POP")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        for (int count = 0; count < response.length(); count++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(count);
                                alSTAND.add(jsonObject.getString("Id")+": "+jsonObject.getString("Name"));
                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error "+e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        loading.dismiss();
                        adapterStand = new ArrayAdapter(getActivity(), R.layout.spinner_item, alSTAND);
                        adapterStand.setDropDownViewResource(R.layout.spinner_item);
                        spinnerStand.setAdapter(adapterStand);
                    }
                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

        return alSTAND;
    }

    /**
     * Adds nothing beyond the superclass. Lists are loaded only in onCreateView, not on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
