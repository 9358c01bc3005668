/*
 * Collects one market-intelligence entry and posts it to the web service. When the view is
 * created, three GET requests fill the company, product and type spinners with "id: name" strings.
 * Each spinner's listener keeps the id part of the chosen row in companyId, productId or schemeId.
 * The capture button starts CameraActivity, and onActivityResult shows the returned image and
 * stores its file name and encoded form in the selfie fields. The save button checks remarks, then
 * the image, then connectivity, and only then calls SaveMI, which sends the ids, remarks, image
 * data and stored dealer and user ids in one POST.
 */
package com.galdarix.hmisempower.fragment.isd;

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
    Button btnSave;
    EditText etRemarks;
    /**
     * Backing lists for the three spinners. Each loader replaces its list with a fresh one and
     * fills it with "id: name" strings when the response arrives.
     */
    ArrayList alCompany = new ArrayList();
    ArrayList alProductCategory = new ArrayList();
    ArrayList alScheme = new ArrayList();
    ArrayAdapter adapterCompany,adapterProductCategory,adapterScheme;
    /**
     * Id parts of the current spinner selections; each stays null until its spinner reports a
     * selection.
     */
    String companyId,productId,schemeId;
    Spinner spinnerCompany, spinnerProductCategory,spinnerScheme;
    private ImageView ivBtnCaptureImage,ivSelfie;
    /**
     * Set only by a successful camera result: the image file name and the encoded bitmap string
     * sent with the save request. Save refuses to run while the name is empty.
     */
    String selfie_Image_Name,selfie_Image_Location;

    /**
     * Request code passed along with the fine location permission request.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;
    String mPermission = android.Manifest.permission.ACCESS_FINE_LOCATION;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_market_inteligence, container, false);

        try {
            // Asks for fine location only when it is not granted yet. Any exception from the check
            // or the request is printed, and the view is still built.
            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(getActivity(), new String[]{mPermission},
                        REQUEST_CODE_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        etRemarks=view.findViewById(R.id.etRemarks);

        spinnerCompany = view.findViewById(R.id.spinnerCompany);
        spinnerProductCategory = view.findViewById(R.id.spinnerProductCategory);
        spinnerScheme = view.findViewById(R.id.spinnerScheme);

        ivBtnCaptureImage = view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = view.findViewById(R.id.ivSelfie);

        // Request code 1001 ties this launch to the check in onActivityResult.
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
            }
        });

        // The three loaders start together, each with its own non-cancellable progress dialog.
        // Each returns its list at once, still empty, and fills that same list later on its
        // callback, so the fields refer to the lists the adapters show.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            alCompany = GetCompany();
            alProductCategory = GetProduct();
            alScheme = GetMartetInteligenceTypes();
        }

        spinnerCompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,int position, long id) {
                // Items are "id: name" strings, so splitting on the colon leaves the id; for
                // example, "12: Acme" gives "12". The other two spinners parse their items the
                // same way.
                String selectedItem = spinnerCompany.getSelectedItem().toString();
                companyId = selectedItem.split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinnerProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,int position, long id) {
                String selectedItem = spinnerProductCategory.getSelectedItem().toString();
                productId = selectedItem.split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinnerScheme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,int position, long id) {
                String selectedItem = spinnerScheme.getSelectedItem().toString();
                schemeId = selectedItem.split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        btnSave=view.findViewById(R.id.btnSave);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in the order remarks, image, network, and the first failure stops
                // with a message. Remarks made only of spaces fail because the text is trimmed
                // first.
                String remarks=etRemarks.getText().toString().trim();
                if (TextUtils.isEmpty(remarks)) {
                    Toast.makeText(getContext(), "PLEASE ENTER REMARKS ", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(selfie_Image_Name)) {
                    Toast.makeText(getContext(), "Please Capture Image ", Toast.LENGTH_LONG).show();
                } else{
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        // Sends "0" as the record id; a spinner id is still null if its list never
                        // loaded.
                        SaveMI("0",companyId,productId,schemeId,remarks);
                    }
                }
            }
        });

        return view;
    }

    /**
     * Posts all fields as form parameters and shows the Status text of the first element of the
     * reply. An empty reply makes getJSONObject(0) throw, and that message is shown instead. A
     * failed request shows the server error dialog. Every path closes the progress dialog, which
     * the user cannot cancel.
     */
    private void SaveMI(String id, String companyId, String productId, String mi_TypesId, String remarks) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // Initialises the networking library with the activity before the post.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/MarketInteligenceSave")
                .addBodyParameter("id",id)
                .addBodyParameter("dealerId", UserPref.i().getDealerId())
                .addBodyParameter("companyId",companyId)
                .addBodyParameter("productId",productId)
                .addBodyParameter("miTypesId",mi_TypesId)
                .addBodyParameter("remarks",remarks)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
              .addBodyParameter("image_Name",selfie_Image_Name)
                .addBodyParameter("image_Location",selfie_Image_Location)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject objects = response.getJSONObject(0);
                            Toast.makeText(getContext(), ""+objects.getString("Status"), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(),""+e.getMessage(), Toast.LENGTH_LONG).show();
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)    {
        // Handles only the capture launch when the camera reports OK. A cancelled capture leaves
        // the previous image and fields as they were.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            try {
                // CameraActivity is expected to return the image URI as a string extra named URI.
                // A missing extra or an unreadable image is caught below and reported in a toast.
                String URI=data.getExtras().get("URI").toString();
                Uri uri = Uri.parse(URI);
                Bitmap bitmap = Utils.getBitmap(getContext(), uri);
                // The fields change only when a bitmap was decoded, so a failed decode keeps the
                // previous capture.
                if (bitmap != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(bitmap);
                    String path =uri.getPath();
                    // The file name is the last path segment; for example, a path ending in
                    // /Pictures/IMG_7.jpg gives IMG_7.jpg.
                    selfie_Image_Name = path.substring(path.lastIndexOf("/") + 1);
                    selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                }
            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }

        }

    }

    /**
     * Starts the company request and returns the new list at once, before any rows are in it. The
     * callback appends "Id: Name" for each element, so Id 3 and Name Alpha become "3: Alpha". It
     * then builds an adapter over the list and attaches it to the spinner. A parse failure or a
     * request error shows the server error dialog.
     */
    public ArrayList<GetSetItems> GetCompany() {
        alCompany = new ArrayList();

        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadCompany")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            loading.dismiss();
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject objects = response.getJSONObject(i);
                                alCompany.add(objects.getString("Id") + ": " + objects.getString("Name"));
                            }

                            // The adapter wraps alCompany itself, so the spinner shows exactly the
                            // rows added above.
                            adapterCompany = new ArrayAdapter(getActivity(), R.layout.spinner_item, alCompany);
                            adapterCompany.setDropDownViewResource(R.layout.spinner_item);
                            spinnerCompany.setAdapter(adapterCompany);

                        } catch (Exception e) {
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
     * Works the same way as GetCompany, but for the product spinner, building each row from
     * Product_Id and Product_Name.
     */
    public ArrayList<GetSetProduct> GetProduct() {
        alProductCategory = new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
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
                                JSONObject objects = response.getJSONObject(i);
                                alProductCategory.add(objects.getString("Product_Id") + ": " + objects.getString("Product_Name"));
                            }

                            adapterProductCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alProductCategory);
                            adapterProductCategory.setDropDownViewResource(R.layout.spinner_item);
                            spinnerProductCategory.setAdapter(adapterProductCategory);

                        } catch (Exception e) {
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
     * Works the same way as GetCompany, but for the type spinner, whose chosen id is sent as
     * miTypesId on save.
     */
    public ArrayList<GetSetItems> GetMartetInteligenceTypes() {
        alScheme = new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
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
                                JSONObject objects = response.getJSONObject(i);
                                alScheme.add(objects.getString("Id") + ": " + objects.getString("Name"));
                            }

                            adapterScheme = new ArrayAdapter(getActivity(), R.layout.spinner_item, alScheme);
                            adapterScheme.setDropDownViewResource(R.layout.spinner_item);
                            spinnerScheme.setAdapter(adapterScheme);

                        } catch (Exception e) {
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
