/*
 * Collects a market intelligence entry: the user picks a company, a product and a type from three
 * spinners, writes remarks and takes a photo, and the form is posted to the web service.
 * onCreateView asks for fine location permission and wires the views. When online, it also starts
 * three GET requests whose callbacks fill the spinner lists. Spinner listeners keep the chosen ids
 * in companyId, productId and schemeId. The camera result handler stores the photo's file name and
 * Base64 text in two fields, which SaveMI sends with the ids, the remarks and the stored dealer
 * and user ids once the click handler's checks pass.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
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
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.GetSetItems;
import com.galdarix.hmisempower.model.GetSetProduct;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketInteligenceFragment extends Fragment {
    Spinner spinnerCompany,spinnerProductCategory,spinnerScheme;
    EditText etRemarks;

    /**
     * Each list holds display strings of the form "id: name". The loader methods replace these
     * with new lists and fill them only when their responses arrive.
     */
    ArrayList alCompany = new ArrayList();
    ArrayList alProductCategory = new ArrayList();
    ArrayList alScheme = new ArrayList();
    ArrayAdapter adapterCompany,adapterProductCategory,adapterScheme;

    /**
     * Ids parsed from the current spinner selections. Each stays null until its spinner reports a
     * selection, and the save handler refuses to post while any of them is null.
     */
    String companyId,productId,schemeId;

    private ImageView ivBtnCaptureImage;
    private ImageView ivSelfie;

    Button btnSave;

    /**
     * Set only by onActivityResult after a photo decodes: the file name from the returned URI and
     * the Base64 text of the bitmap. The save handler requires the name.
     */
    String selfie_Image_Name, selfie_Image_Location;

    //Permission
    private static final int REQUEST_CODE_PERMISSION = 2;
    /**
     * The request goes through the activity, so the user's answer is delivered to the activity and
     * not read here; the view is set up whether or not permission is granted.
     */
    String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_market_inteligence, container, false);

        try
        {
            // check permission
            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission) != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(getActivity(), new String[]{mPermission},
                        REQUEST_CODE_PERMISSION);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        etRemarks=view.findViewById(R.id.etRemarks);

        spinnerCompany=view.findViewById(R.id.spinnerCompany);
        spinnerProductCategory=view.findViewById(R.id.spinnerProductCategory);
        spinnerScheme=view.findViewById(R.id.spinnerScheme);
        ivBtnCaptureImage=view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie=view.findViewById(R.id.ivSelfie);



        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                // Request code 1001 is what onActivityResult matches to recognise the photo
                // result, so both places must change together.
                startActivityForResult(intent, 1001);
            }
        });

        // When offline, the spinners get no adapters, so no id is ever selected and saving cannot
        // pass the selection check until the view is created again.
        if (!Utils.isNetworkConnected())
        {
            DialogUtil.showNetworkError();
        }

        else
        {
            // Each loader returns its list at once, still empty, and fills it later from the
            // response callback; the field ends up pointing at that same list. The three requests
            // run in parallel, each with its own non-cancelable progress dialog.
            alCompany=GetCompany();
            alProductCategory=GetProduct();
            alScheme=GetMartetInteligenceTypes();
        }

        spinnerCompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Items look like "12: Acme", so splitting on the colon and taking the first piece
                // gives "12". A colon inside the name does not change the id.
                companyId = spinnerCompany.getSelectedItem().toString().split(":")[0];


            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Product items use the same "id: name" form, built from Product_Id and Product_Name.
        spinnerProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                productId = spinnerProductCategory.getSelectedItem().toString().split(":")[0];



            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        spinnerScheme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                schemeId = spinnerScheme.getSelectedItem().toString().split(":")[0];


            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        btnSave=view.findViewById(R.id.btnSave);


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimming makes remarks of only spaces count as empty.
                String strRemarksDetails = etRemarks.getText().toString().trim();

                // Checks run in this order: remarks, then photo, then network, then selections;
                // only the first failure is reported.
                if (TextUtils.isEmpty(strRemarksDetails))
                {
                    Toast.makeText(getContext(), "PLEASE ENTER REMARKS ", Toast.LENGTH_LONG).show();
                }else if (TextUtils.isEmpty(selfie_Image_Name))
                {
                    Toast.makeText(getContext(), "Please Capture Image ", Toast.LENGTH_LONG).show();
                }

                else if (!Utils.isNetworkConnected())
                {
                    DialogUtil.showNetworkError();
                }
                else if (companyId == null || productId == null || schemeId == null)
                {
                    Toast.makeText(getContext(), "Please Select Company, Product And Type ", Toast.LENGTH_LONG).show();
                }
                else
                {
                    // This call passes "0" as the id parameter; the other values come from the
                    // selections and the trimmed remarks.
                    SaveMI("0",companyId,productId,schemeId,strRemarksDetails);
                }
            }
        });


        return view;
    }

    /**
     * Posts the entry as form body parameters and shows a non-cancelable progress dialog until a
     * reply or an error arrives. The reply is read as a JSON array, and the Status string of its
     * first object is shown as a toast. The form is not cleared afterwards.
     */
    private void SaveMI(String strId, String strCompanyId, String strProductId, String strSchemeId, String strRemarksDetails) {

        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.initialize(getActivity());

        // Dealer and user ids are read from UserPref at send time, and image_Location carries the
        // Base64 photo text rather than a file path.
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/MarketInteligenceSave")
                .addBodyParameter("id", strId)
                .addBodyParameter("dealerId", UserPref.getUserPref().getDealerId())
                .addBodyParameter("companyId", strCompanyId)
                .addBodyParameter("productId", strProductId)
                .addBodyParameter("miTypesId", strSchemeId)
                .addBodyParameter("remarks", strRemarksDetails)
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .addBodyParameter("image_Name",selfie_Image_Name)
                .addBodyParameter("image_Location",selfie_Image_Location)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {


                        try
                        {
                            // An empty array makes this throw JSONException, so the catch shows
                            // the exception message instead of a status. Both paths dismiss the
                            // dialog.
                            JSONObject obj = response.getJSONObject(0);

                            Toast.makeText(getContext(), ""+obj.getString("Status"), Toast.LENGTH_LONG).show();

                            loading.dismiss();

                        }catch (JSONException e)
                        {
                            Toast.makeText(getContext(), ""+e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }


                    }
                    @Override
                    public void onError(ANError error) {
                        // Reached on network or HTTP failure; the dialog must be dismissed here as
                        // well, because it cannot be cancelled by the user.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // SELFIE
        try
        {
            // Any other request code, or a cancelled camera, leaves the stored photo unchanged.
            if (requestCode == 1001 && resultCode == Activity.RESULT_OK)
            {

                // get URI
                Uri uri = Uri.parse(data.getExtras().get("URI").toString());

                // CONVERT TO BITMAP
                Bitmap bitmap = Utils.getBitmap(getContext(), uri);

                // If decoding fails, the previous photo name and data stay as they were, so a
                // failed first capture still blocks saving.
                if (bitmap != null)
                {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(bitmap);
                    // Keeps the text after the last slash; for example, the path /pics/IMG_5.jpg
                    // gives IMG_5.jpg.
                    selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                    selfie_Image_Location = Utils.getBase64EncodedString(bitmap);

                }
            }
        }
        catch (Exception e)
        {
            DialogUtil.showToastLongLength("Error: " +e.getMessage());
        }
    }

    /**
     * Starts a GET for the company list and returns the new list immediately, before any item is
     * added. On success, each element's Id and Name become an "Id: Name" entry, and the spinner
     * gets a new adapter over the list. The dialog is dismissed on every outcome.
     */
    public ArrayList<GetSetItems> GetCompany() {

        alCompany = new ArrayList();

        final ProgressDialog loading = ProgressDialog.show(getContext(),"LOADING...","PLEASE WAIT...",false,false);

        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadCompany")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {

                            loading.dismiss();

                            // If an element lacks a key, the loop stops and the entries added so
                            // far stay in the list, but no adapter is set and a server error is
                            // shown.
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject jsonObject = response.getJSONObject(i);

                                alCompany.add(jsonObject.getString("Id") + ": " + jsonObject.getString("Name"));


                            }

                            // The spinner's listener sets companyId only once the spinner reports
                            // a selection from this adapter.
                            adapterCompany = new ArrayAdapter(getActivity(), R.layout.spinner_item, alCompany);
                            adapterCompany.setDropDownViewResource(R.layout.spinner_item);


                            spinnerCompany.setAdapter(adapterCompany);

                        } catch (Exception e)
                        {
                            loading.dismiss();
                            DialogUtil.showServerError();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();

                    }
                });


        return alCompany;
    }


    /**
     * Same flow as GetCompany, but for products, whose elements use Product_Id and Product_Name.
     */
    public ArrayList<GetSetProduct> GetProduct() {

        alProductCategory = new ArrayList();


        final ProgressDialog loading = ProgressDialog.show(getContext(),"LOADING...","PLEASE WAIT...",false,false);


        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProduct")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            loading.dismiss();

                            for (int i = 0; i < response.length(); i++) {

                                JSONObject jsonObject = response.getJSONObject(i);

                                alProductCategory.add(jsonObject.getString("Product_Id") +": "+jsonObject.getString("Product_Name"));


                            }

                            adapterProductCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductCategory);
                            adapterProductCategory.setDropDownViewResource(R.layout.spinner_item);


                            spinnerProductCategory.setAdapter(adapterProductCategory);

                        } catch (Exception e)
                        {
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


        return alProductCategory;
    }


    /**
     * Same flow as GetCompany, for the types list, whose entries feed schemeId and are sent as
     * miTypesId.
     */
    public ArrayList<GetSetItems> GetMartetInteligenceTypes() {

        alScheme = new ArrayList();

        final ProgressDialog loading = ProgressDialog.show(getContext(),"LOADING...","PLEASE WAIT...",false,false);
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadMartetInteligenceTypes")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {

                            loading.dismiss();


                            for (int i = 0; i < response.length(); i++) {

                                JSONObject jsonObject = response.getJSONObject(i);

                                alScheme.add(jsonObject.getString("Id") + ": " + jsonObject.getString("Name"));


                            }

                            adapterScheme = new ArrayAdapter(getActivity(), R.layout.spinner_item, alScheme);
                            adapterScheme.setDropDownViewResource(R.layout.spinner_item);


                            spinnerScheme.setAdapter(adapterScheme);

                        } catch (Exception e)
                        {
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


        return alScheme;
    }



}
