/*
 * Records a project-manager MIS entry against one PJP visit. It reads the dealer name and PJP ID
 * from the fragment arguments and loads MIS types into a spinner as "Id: Name" strings. It also
 * captures an image through CameraActivity. The image is decoded and kept as a file name plus a
 * Base64 string. Save posts the entry only after an image has been captured and a type selected; a
 * missing image or type shows a toast and nothing is sent.
 */
package com.galdarix.hmisempower.fragment.pm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.GetSetPMMISTypes;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PMMISFragment extends Fragment {
    TextView tvDealerName;
    EditText etRemarks;
    Spinner spinnerMISTypes;
    ArrayList alMISTypes = new ArrayList();
    ArrayAdapter adapterMISTypes;
    /**
     * Holds the ID text parsed from the selected spinner label; it stays null until the spinner
     * reports a selection.
     */
    String MISTypesId;
    String pjpId;
    Button btnSave;
    private ImageView ivSelfie, ivBtnCaptureImage;
    /**
     * Set together in onActivityResult: the name is the file name from the image URI, and the
     * location holds the Base64 text of the decoded bitmap.
     */
    String selfie_Image_Location, selfie_Image_Name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mis_pm, container, false);

        //Get arguments
        Bundle bundle = getArguments();

        //Dealer Name
        tvDealerName = (TextView) view.findViewById(R.id.tvDealerName);
        // getArguments must return a bundle here or this line throws. If the key is missing,
        // String.valueOf turns the null into the text "null".
        tvDealerName.setText(String.valueOf(bundle.getString("DEALER_NAME_KEY")));

        //PJP Id
        pjpId = String.valueOf(bundle.getString("PJP_ID_KEY"));

        //Remarks
        etRemarks = (EditText) view.findViewById(R.id.etRemarks);

        //MIS Types
        spinnerMISTypes = (Spinner) view.findViewById(R.id.spinnerMISTypes);
        if (!Utils.isNetworkConnected()) DialogUtil.showNetworkError();
        else alMISTypes = GetMISTypes();
        spinnerMISTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String getbrand = spinnerMISTypes.getSelectedItem().toString();
                // The type ID is the text before the first colon of the label built in
                // GetMISTypes. For example, "7: Site Visit" splits into "7" and " Site Visit", so
                // MISTypesId becomes "7".
                String[] id_array = getbrand.split(":");
                MISTypesId = id_array[0];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //Capture Selfie
        ivBtnCaptureImage = (ImageView) view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = (ImageView) view.findViewById(R.id.ivSelfie);
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1001 is the code onActivityResult checks for.
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
            }
        });

        //Save Button
        btnSave = (Button) view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String remarks = etRemarks.getText().toString().trim();
                // The image and the MIS type are required; remarks may be empty. selfie_Image_Name
                // is set only after a captured image decodes to a bitmap.
                if (TextUtils.isEmpty(selfie_Image_Name)) {
                    Toast.makeText(getContext(), "PLEASE CAPTURE PO ", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(MISTypesId)) {
                    Toast.makeText(getContext(), "PLEASE SELECT MIS TYPE ", Toast.LENGTH_SHORT).show();
                    return;
                }

                // When offline, the entry is not sent, but the fields keep their values so Save
                // can be pressed again.
                if (!Utils.isNetworkConnected()) DialogUtil.showNetworkError();
                else MISSave("0", MISTypesId, pjpId, remarks);
            }
        });
        return view;
    }

    //Get MIS Types
    public ArrayList<GetSetPMMISTypes> GetMISTypes() {
        // As in the attendance loader, the list is returned before the request finishes and is
        // filled in the callback.
        alMISTypes = new ArrayList();
        // The dialog is non-cancelable; both callbacks dismiss it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        String GET_URL = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadPMMISTypes";
        AndroidNetworking.get(GET_URL).setTag("MISTypes").setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                loading.dismiss();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        // The label keeps the ID at the front so the selection listener can
                        // recover it by splitting on ":".
                        alMISTypes.add(jsonObject.getString("Id") + ": " + jsonObject.getString("MISTypes"));
                    } catch (JSONException e) {
                        Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                }
                // The adapter is built once after the loop. With no records, the spinner stays
                // empty and MISTypesId stays null, so Save stops at the MIS type check.
                adapterMISTypes = new ArrayAdapter(getActivity(), R.layout.spinner_item, alMISTypes);
                adapterMISTypes.setDropDownViewResource(R.layout.spinner_item);
                spinnerMISTypes.setAdapter(adapterMISTypes);
            }
            @Override
            public void onError(ANError error) {
                DialogUtil.showServerError();
                loading.dismiss();
            }
        });
        return alMISTypes;
    }

    //Save Button Web Service Call
    private void MISSave(String Id, String MISTypesId, String pjpId, String remarks) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/PMMISSave")
                .addBodyParameter("id", Id)
                .addBodyParameter("misid", MISTypesId)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("pjpid", pjpId)
                .addBodyParameter("image_Name", selfie_Image_Name)
                .addBodyParameter("image_Location", selfie_Image_Location)
                .addBodyParameter("remarks", remarks)

                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Only the first element's "Status" is shown. The form is not cleared
                            // afterwards, so a second Save resends the same entry.
                            JSONObject jsonObject = response.getJSONObject(0);
                            Toast.makeText(getContext(), jsonObject.getString("Status") + "", Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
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

    //Selfie
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture or another request code leaves any earlier image and its values in
        // place.
        if ((requestCode == 1001) && (resultCode == Activity.RESULT_OK)) {
            try {
                // The camera result must carry a "URI" extra. A null intent or a missing extra
                // throws here and is reported by the catch below.
                Uri strUri = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap bitmap = Utils.getBitmap(getContext(), strUri);
                if (bitmap != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(bitmap);
                    // Takes the text after the last "/". For example, the path
                    // "/pictures/IMG_12.jpg" gives "IMG_12.jpg".
                    selfie_Image_Name = strUri.getPath().substring(strUri.getPath().lastIndexOf("/") + 1);
                    selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                }
            } catch (Exception e) {
                // Any failure during decoding shows a toast and keeps the previous image name and
                // data.
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
