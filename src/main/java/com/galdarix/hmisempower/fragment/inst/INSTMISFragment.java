/*
 * Records an MIS entry for a PJP visit. The dealer name and PJP id come from the fragment
 * arguments, and the MIS types are fetched into a spinner. A photo is taken through
 * CameraActivity, and the entry is posted to the InstMISSave web method. Spinner items are strings
 * of the form "id: name", and each selection keeps the part before the colon in MISTypesId.
 * onActivityResult fills the image name and its Base64 text from the captured photo. Save refuses
 * to post until both a photo and a type are set, so these fields carry the state between the
 * camera result, the spinner and the button.
 */
package com.galdarix.hmisempower.fragment.inst;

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
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.GetSetPMMISTypes;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class INSTMISFragment extends Fragment {

    TextView tvDealerName;
    EditText etRemarks;

    private ImageView ivBtnCaptureImage, ivSelfie;
    /**
     * Both are null until a photo succeeds. The name is the last path segment of the image URI,
     * and the location holds the Base64 text of the bitmap, which is sent as image_Location.
     */
    String selfie_Image_Name, selfie_Image_Location;

    /**
     * A raw list whose entries are Strings of the form "Id: MISTypes". GetMISTypes replaces it
     * with a new list on each call.
     */
    ArrayList alMISTypes = new ArrayList<>();
    ArrayAdapter adapterMISTypes;
    Spinner spinnerMISTypes;
    Button btnSave;

    /**
     * pjpId comes from the arguments. MISTypesId comes from the spinner and is null until an item
     * is selected.
     */
    String pjpId,MISTypesId;

    public INSTMISFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mis_pm, container, false);

        // The arguments bundle must be present. String.valueOf turns a missing key into the text
        // "null", so a missing PJP_ID_KEY would send pjpid "null".
        Bundle b = getArguments();

        tvDealerName = (TextView) view.findViewById(R.id.tvDealerName);
        tvDealerName.setText(String.valueOf(b.getString("DEALER_NAME_KEY")));

        pjpId = String.valueOf(b.getString("PJP_ID_KEY"));

        etRemarks = (EditText) view.findViewById(R.id.etRemarks);
        ((Main2Activity) getActivity()).tv_title.setText("MIS");

        spinnerMISTypes = (Spinner) view.findViewById(R.id.spinnerMISTypes);

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // The returned list is the one the method has just created, and it is still empty
            // here; its items are added later, when the response arrives.
            alMISTypes = GetMISTypes();
        }

        spinnerMISTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // For example, the item "3: Visit" splits into "3" and " Visit", so MISTypesId
                // becomes "3". A Spinner also reports its initial item once an adapter is set, so
                // the first type is usually selected without a tap.
                String coutryString = spinnerMISTypes.getSelectedItem().toString();

                String[] game_result = coutryString.split(":");
                MISTypesId = game_result[0];
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        ivBtnCaptureImage = view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = view.findViewById(R.id.ivSelfie);

        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), CameraActivity.class);
                // The request code 1001 is what onActivityResult matches. Starting the camera from
                // the fragment routes the result back to this fragment.
                startActivityForResult(intent, 1001);
            }
        });

        btnSave = (Button) view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String remarks = etRemarks.getText().toString().trim();

                // The photo and the MIS type are required. Remarks may be empty.
                if (TextUtils.isEmpty(selfie_Image_Name)) {
                    Toast.makeText(getContext(), "PLEASE CAPTURE PO ", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(MISTypesId)) {
                    Toast.makeText(getContext(), "PLEASE SELECT MIS TYPE ", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The network is checked again at save time, because it may have dropped since the
                // types loaded.
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    MISSave("0", MISTypesId, pjpId, remarks);

                }
            }
        });

        return view;
    }

    /**
     * Returns the new list at once, before the request finishes. The spinner adapter is built
     * inside onResponse, so the spinner stays empty until then.
     */
    public ArrayList<GetSetPMMISTypes> GetMISTypes() {
        alMISTypes = new ArrayList<GetSetPMMISTypes>();

        // Not cancelable, so the screen is blocked until one of the two callbacks dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadPMMISTypes")
                .setTag("MISTypes")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {

                        loading.dismiss();

                        // The try sits inside the loop, so a bad element is skipped with a toast
                        // while the remaining types are still added.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // getString converts a numeric Id to text; for example,
                                // {"Id":3,"MISTypes":"Visit"} becomes "3: Visit".
                                alMISTypes.add(jsonObject.getString("Id") + ": " + jsonObject.getString("MISTypes"));

                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }

                        }

                        // The same layout is used for the closed spinner and for its drop-down
                        // rows.
                        adapterMISTypes = new ArrayAdapter(getActivity(), R.layout.spinner_item, alMISTypes);
                        adapterMISTypes.setDropDownViewResource(R.layout.spinner_item);
                        spinnerMISTypes.setAdapter(adapterMISTypes);
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

        return alMISTypes;
    }

    /**
     * Posts the entry as form fields. The user id is read from UserPref at call time, and the
     * image fields are whatever the last successful photo set.
     */
    private void MISSave(String id, String MISTypesId, String pjpId, String remarks) {

        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        // Initializes the networking library with this activity's context before the request is
        // built.
        AndroidNetworking.initialize(getActivity());

        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/InstMISSave")
                .addBodyParameter("id", id)
                .addBodyParameter("misid", MISTypesId)
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .addBodyParameter("pjpid", pjpId)
                .addBodyParameter("image_Name", selfie_Image_Name)
                .addBodyParameter("image_Location", selfie_Image_Location)
                .addBodyParameter("remarks", remarks)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {

                        try {

                            // Only the first element's Status is shown. An empty array makes
                            // getJSONObject(0) throw, and the exception message is shown instead.
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            Toast.makeText(getContext(), "" + jsonObject.getString("Status"), Toast.LENGTH_LONG).show();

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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // A missing result intent or missing "URI" extra throws, and the catch below
                    // turns that into a toast.
                    Uri imageURI = Uri.parse(data.getExtras().get("URI").toString());
                    Bitmap bitmap = Utils.getBitmap(getContext(), imageURI);

                    // If no bitmap can be read, the fields keep their earlier values, so Save
                    // still refuses to post when no earlier photo exists.
                    if (bitmap != null) {
                        ivSelfie.setVisibility(View.VISIBLE);
                        ivSelfie.setImageBitmap(bitmap);

                        // Keeps the text after the last slash; for example, the path
                        // /a/b/IMG_1.jpg gives "IMG_1.jpg".
                        selfie_Image_Name = imageURI.getPath().substring(imageURI.getPath().lastIndexOf("/") + 1);

                        selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                    }

                } catch (Exception e) {
                    DialogUtil.showToastLongLength("Error: " + e.getMessage());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
