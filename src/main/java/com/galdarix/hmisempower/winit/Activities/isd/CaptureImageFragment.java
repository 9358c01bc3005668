/*
 * Lets a user photograph an item through the camera screen, pick a category and a status from
 * lists loaded from a web service, add remarks, and post the photo as Base64 text together with
 * those choices. onCreateView wires the views and starts both list loads. The spinner listeners
 * turn the selected "Id: Name" entry into CategoryId and StatusId, and onActivityResult stores the
 * captured image's file name and encoded data. The save button needs an image, a network
 * connection and both ids before it calls ImageRepoterSave. All network calls run asynchronously
 * and report back through toasts and dialogs.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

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
     * Request code sent with the fine-location permission request made when the view is created.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;
    Spinner spinnerCategory, spinnerStatus;
    EditText etRemarks;
    ArrayAdapter adapterCategory, adapterStatus;
    /**
     * Hold the spinner entries as "Id: Name" strings; each load replaces the list object, and the
     * adapter is built from it only once the server answers.
     */
    ArrayList alCategory = new ArrayList(), alStatus = new ArrayList();
    private ImageView ivSelfie, ivBtnCaptureImage;
    /**
     * CategoryId and StatusId hold the id part of the selected spinner entries; the two selfie
     * fields are set only after a successful capture and are sent as the image's file name and its
     * Base64 text.
     */
    String CategoryId, StatusId,selfie_Image_Name, selfie_Image_Location;
    String mPermission = android.Manifest.permission.ACCESS_FINE_LOCATION;
    Button btnSave;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_capture_image, container, false);
        // Asks for fine location if it isn't granted yet; failures here are only logged so the
        // rest of the screen still builds.
        try {
            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{mPermission}, REQUEST_CODE_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dealer name label is filled only when stored user data exists; otherwise it keeps
        // its layout text.
        User user = UserPref.i().getUserData();
        if (user != null) {
            ((TextView) v.findViewById(R.id.tvDealerName)).setText(user.getDealerName());
        }
        etRemarks = (EditText)v.findViewById(R.id.etRemarks);
        spinnerCategory = (Spinner) v.findViewById(R.id.spinnerCategory);
        spinnerStatus = (Spinner) v.findViewById(R.id.spinnerStatus);
        ivBtnCaptureImage = (ImageView) v.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = (ImageView) v.findViewById(R.id.ivSelfie);
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1001 is matched in onActivityResult, which reads the captured
                // image's URI from the result.
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
            }
        });
        btnSave=(Button)v.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: a captured image first, then network, then loaded
                // selections, so each failure stops the save with its own message.
                if (TextUtils.isEmpty(selfie_Image_Name)) {

                    Toast.makeText(getContext(),"PLEASE CAPTURE PO ",Toast.LENGTH_SHORT).show();
                    return;
                 }
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                    return;
                }
                // CategoryId and StatusId come from the spinner listeners and stay null until an
                // item is selected. A list that never loaded is loaded again instead of saving.
                if (CategoryId == null || StatusId == null) {
                    if (CategoryId == null) {
                        alCategory = GetCategory();
                    }
                    if (StatusId == null) {
                        alStatus = GetStatus();
                    }
                    return;
                }
                // Id "0" is always sent from here; remarks are trimmed and may be empty.
                ImageRepoterSave("0", CategoryId, StatusId, etRemarks.getText().toString().trim());

            }
        });
        // Without a network the lists are not fetched at start; pressing Save later retries
        // whichever id is still missing.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();

        }else {
            alCategory = GetCategory();
            alStatus  = GetStatus();
        }


        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Entries look like "Id: Name", so splitting on the colon keeps the id: "4:
                // Broken" gives "4". Only index 0 is used, so a colon inside the name does not
                // change the id.
                CategoryId = spinnerCategory.getSelectedItem().toString().split(":")[0];



            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Same split as the category spinner, giving the status id.
                StatusId = spinnerStatus.getSelectedItem().toString().split(":")[0];


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        return v;
    }


    /**
     * Posts the form fields with the stored image name and Base64 data, plus the dealer id and
     * user id from UserPref. A progress dialog that cannot be cancelled stays up until a response
     * or an error arrives.
     */
    private void ImageRepoterSave(final String id, final String categoryId , final String statusId, final String remarks) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ImageRepoterSave")
                .addBodyParameter("id", id)
                .addBodyParameter("dealerId", UserPref.i().getDealerId())
                .addBodyParameter("categoryId", categoryId)
                .addBodyParameter("statusId", statusId)
                .addBodyParameter("remarks", remarks)
                .addBodyParameter("image_Name", selfie_Image_Name)
                .addBodyParameter("image_Location", selfie_Image_Location)
                .addBodyParameter("user_Id", UserPref.i().getUserId())

                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // If the fragment has been detached by the time the reply comes, no toast
                        // can be shown, so only the dialog is closed.
                        if (getContext() == null) {
                            loading.dismiss();
                            return;
                        }
                        try {

                            // Only the first object's Status text is read and shown; a missing key
                            // or an empty array throws JSONException, and that message is shown
                            // instead.
                            JSONObject jObj = response.getJSONObject(0);
                            String statusResponse = jObj.getString("Status");

                            Toast.makeText(getContext(), "" + statusResponse, Toast.LENGTH_LONG).show();

                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // handle error
                        DialogUtil.showServerError();
                        loading.dismiss();

                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            try {
                // The camera screen returns the image URI as a string extra named "URI"; a missing
                // extra throws and is reported by the catch below.
                Uri uri = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap bitmap = Utils.getBitmap(getContext(), uri);
                if (bitmap != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(bitmap);
                    // Keeps the last path segment as the file name, so a path /pics/IMG_7.jpg
                    // gives IMG_7.jpg.
                    selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                    // The image itself travels as Base64 text inside the save request rather than
                    // as a file upload.
                    selfie_Image_Location = Utils.getBase64EncodedString(bitmap);

                }
            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }
        }
    }




    /**
     * Returns a new, still empty list right away and fills it when the server answers. Only then
     * is the adapter built and attached, so the spinner stays empty until the call completes.
     */
    public ArrayList<GetSetItems> GetCategory()
        {
            final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
            alCategory =new ArrayList<GetSetItems>();
            AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadImageRepoterCategory")
                    .setTag("Category")
                    .setPriority(Priority.LOW)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {

                        @Override
                        public void onResponse(JSONArray response) {
                            loading.dismiss();
                            try {
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jObj = response.getJSONObject(i);
                                    // Each row's Id and Name form the "Id: Name" entry that the
                                    // selection listener splits again.
                                    alCategory.add(jObj.getString("Id") + ": " + jObj.getString("Name"));
                                }

                                adapterCategory = new ArrayAdapter<>(getActivity(),
                                        R.layout.spinner_item, alCategory);
                                adapterCategory.setDropDownViewResource(R.layout.spinner_item);
                                spinnerCategory.setAdapter(adapterCategory);

                            } catch (Exception e) {
                                DialogUtil.showServerError();
                                loading.dismiss();
                            }

                        }

                        @Override
                        public void onError(ANError error) {
                            // handle error
                            DialogUtil.showServerError();
                            loading.dismiss();

                        }
                    });

        return alCategory;
    }




    /**
     * Works like GetCategory but fills the status list and spinner.
     */
    public ArrayList<GetSetItems> GetStatus()
    {
        alStatus =new ArrayList<GetSetItems>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadImageRepoterStatus")
                .setTag("Status")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {

                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jObj = response.getJSONObject(i);
                                alStatus.add(jObj.getString("Id") + ": " + jObj.getString("Name"));
                            }

                            adapterStatus = new ArrayAdapter<>(getActivity(),
                                    R.layout.spinner_item, alStatus);
                            adapterStatus.setDropDownViewResource(R.layout.spinner_item);
                            spinnerStatus.setAdapter(adapterStatus);

                        } catch (Exception e) {
                            DialogUtil.showServerError();
                            loading.dismiss();
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        // handle error
                        DialogUtil.showServerError();
                        loading.dismiss();

                    }
                });

        return alStatus;
    }

    @Override
    public void onResume() {
        super.onResume();

    }



}
