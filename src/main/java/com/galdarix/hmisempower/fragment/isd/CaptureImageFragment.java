/*
 * Shows a form where the user captures a photo, picks a category and a status, adds remarks, and
 * uploads them to a web service. onCreateView asks for fine-location permission, shows the dealer
 * name, wires the camera button and Save, and starts loading both spinner lists. The camera result
 * arrives in onActivityResult, which stores the photo's file name and an encoded image string. The
 * spinner listeners parse CategoryId and StatusId from the selected "id: name" text. Save posts
 * only once a photo exists, the device is online and both ids are set.
 */
package com.galdarix.hmisempower.fragment.isd;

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
import android.widget.TextView;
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
import com.galdarix.hmisempower.model.User;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaptureImageFragment extends Fragment {

    /**
     * Request code sent with the location permission prompt; the request goes through the
     * activity, so the result is delivered to the host activity.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;
    Button btnSave;
    EditText etRemarks;
    Spinner spinnerCategory,spinnerStatus;
    /**
     * Both lists hold "id: name" strings; each load replaces the list with a new one before
     * filling it.
     */
    ArrayList alCategory = new ArrayList(), alStatus = new ArrayList();
    ArrayAdapter adapterCategory, adapterStatus;
    private ImageView ivBtnCaptureImage,ivSelfie;
    /**
     * Stay null until a spinner reports a selection, and Save refuses to upload while either is
     * null.
     */
    String CategoryId,StatusId;
    /**
     * Set only in onActivityResult after a successful capture; an empty name blocks Save.
     */
    String selfie_Image_Name,selfie_Image_Location;
    String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_capture_image, container, false);
        // The permission is requested every time the view is created and is not yet granted; any
        // exception here is only printed.
        try {
            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{mPermission},
                        REQUEST_CODE_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to "N/A" when there is no stored user or the user has no dealer name.
        User user= UserPref.i().getUserData();
        if(user!=null && user.getDealerName()!=null){
            TextView tvDealerName=view.findViewById(R.id.tvDealerName);
            tvDealerName.setText(user.getDealerName());
        }else {
            TextView tvDealerName=view.findViewById(R.id.tvDealerName);
            tvDealerName.setText("N/A");
        }

        etRemarks = view.findViewById(R.id.etRemarks);
        spinnerCategory = view.findViewById(R.id.spinnerCategory);
        spinnerStatus = view.findViewById(R.id.spinnerStatus);
        ivBtnCaptureImage = view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = view.findViewById(R.id.ivSelfie);
        // The request code 1001 must match the check in onActivityResult, or the captured photo is
        // ignored.
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), CameraActivity.class);
                startActivityForResult(i, 1001);
            }
        });

        btnSave = view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: photo, then network, then ids. Missing ids reload the lists
                // instead of saving, so the user must pick again and tap Save a second time.
                if(TextUtils.isEmpty(selfie_Image_Name)){
                    Toast.makeText(getContext(), "PLEASE CAPTURE PO ", Toast.LENGTH_SHORT).show();
                }else if(!Utils.isNetworkConnected()){
                    DialogUtil.showNetworkError();
                }else if(CategoryId == null || StatusId == null){
                    if(CategoryId == null){
                        alCategory=GetCategory();
                    }
                    if(StatusId == null){
                        alStatus=GetStatus();
                    }
                }else{
                    // The record id is always sent as "0", with the remarks trimmed of surrounding
                    // whitespace.
                    String id = "0";
                    ImageRepoterSave(id, CategoryId, StatusId, etRemarks.getText().toString().trim());
                }
            }
        });

        // When offline only the error is shown, and the spinners stay empty until Save triggers a
        // reload.
        if(!Utils.isNetworkConnected()){
            DialogUtil.showNetworkError();
        }else{
            alCategory=GetCategory();alStatus=GetStatus();
        }



        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The id is the text before the first colon: "3: Damaged" gives "3". An id that
                // itself contained a colon would be cut short.
                CategoryId = spinnerCategory.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                StatusId = spinnerStatus.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        return view;
    }

    /**
     * Sends every field as a form body parameter; the dialog cannot be cancelled by the user, so
     * each outcome below dismisses it.
     */
    private void ImageRepoterSave(String id, String categoryId,String statusId, String remarks) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/ImageRepoterSave")
                .addBodyParameter("id",id)
                .addBodyParameter("dealerId", UserPref.i().getDealerId())
                .addBodyParameter("categoryId", categoryId)
                .addBodyParameter("statusId",statusId)
                .addBodyParameter("remarks",remarks)
                .addBodyParameter("image_Name",selfie_Image_Name)
                .addBodyParameter("image_Location",selfie_Image_Location)
                .addBodyParameter("user_Id",UserPref.i().getUserId())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Expects an array whose first object has a "Status" field; an empty
                            // array or a missing key throws JSONException, and its message is
                            // shown instead.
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
                        // Any network or server failure shows the generic server error dialog
                        // rather than the details.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful result for request 1001 is handled; a cancelled capture keeps the
        // previous photo and fields.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // Reads the "URI" extra as a string; null data or a missing extra throws, and
                    // the catch below shows the message as a toast.
                    Uri mImageCaptureUri = Uri.parse(data.getExtras().get("URI").toString());
                    Bitmap bitmap = Utils.getBitmap(getContext(), mImageCaptureUri);
                    if (bitmap != null) {

                            ivSelfie.setVisibility(View.VISIBLE);
                            ivSelfie.setImageBitmap(bitmap);
                            // Keeps the last path segment: "/storage/pics/IMG_12.jpg" becomes
                            // "IMG_12.jpg".
                            selfie_Image_Name = mImageCaptureUri.getPath().substring(mImageCaptureUri.getPath().lastIndexOf("/") + 1);
                            // The whole bitmap, encoded as a string, is kept in memory and later
                            // sent as the image_Location parameter.
                            selfie_Image_Location = Utils.getBase64EncodedString(bitmap);

                    }
                } catch (Exception e) {
                    DialogUtil.showToastLongLength("Error: " + e.getMessage());
                }
            }
        }

    }




    /**
     * Returns the list right away, before the request finishes; entries are added to that same
     * list when the response arrives, and the spinner gets its adapter then.
     */
    public ArrayList<GetSetItems> GetCategory() {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
          // A new list is made before each request so repeated loads do not append duplicate
          // entries.
          alCategory = new ArrayList();
        AndroidNetworking.get("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadImageRepoterCategory")
                .setTag("Category")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(final JSONArray response) {
                        loading.dismiss();
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                String id = jsonObject.getString("Id");
                                String name = jsonObject.getString("Name");
                                alCategory.add(id + ": " + name);
                            }
                            // A new adapter is built on every load; once the spinner reports a
                            // selection, its listener fills CategoryId.
                            adapterCategory = new ArrayAdapter(getActivity(), R.layout.spinner_item, alCategory);
                            adapterCategory.setDropDownViewResource(R.layout.spinner_item);
                            spinnerCategory.setAdapter(adapterCategory);

                        } catch (Exception e) {
                            // Entries parsed before a failure stay in the list, but no adapter is
                            // set, so the spinner keeps its old contents.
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

        return alCategory;
    }




    /**
     * Works like GetCategory, but fills the status list and spinner, so the listener sets
     * StatusId.
     */
    public ArrayList<GetSetItems> GetStatus() {
        alStatus = new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadImageRepoterStatus")
                .setTag("Status")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(final JSONArray response) {
                        loading.dismiss();
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                String id = jsonObject.getString("Id");
                                String name = jsonObject.getString("Name");
                                alStatus.add(id + ": " + name);
                            }
                            adapterStatus = new ArrayAdapter(getActivity(), R.layout.spinner_item, alStatus);
                            adapterStatus.setDropDownViewResource(R.layout.spinner_item);
                            spinnerStatus.setAdapter(adapterStatus);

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

        return alStatus;
    }

    /**
     * Nothing reloads on resume; the lists load only when the view is created or when Save finds
     * an id missing.
     */
    @Override
    public void onResume() {
        super.onResume();

    }
}
