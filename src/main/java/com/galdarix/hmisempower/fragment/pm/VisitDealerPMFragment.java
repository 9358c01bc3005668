/*
 * Records a manager's dealer visit against one PJP entry, whose dealer name, PJP id and code
 * arrive in the fragment arguments. The capture button opens CameraActivity with request code
 * 1001. onActivityResult then shows the photo, fills in the address stored in shared preferences,
 * and keeps the file name and a Base64 copy of the image in fields. Save requires that a selfie
 * was captured in this fragment instance. It then posts a punch-in with the image, address and
 * stored coordinates. Cancel posts a punch-out using only the PJP id.
 */
package com.galdarix.hmisempower.fragment.pm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitDealerPMFragment extends Fragment {
    Button btnCancel, btnSave;
    TextView tvLocation, tvDealer, tvPJPCode;
    private ImageView ivSelfie, ivBtnCaptureImage;
    /**
     * These fields are filled only by onActivityResult, and they stay null until a photo is
     * returned.
     */
    String selfie_Image_Name, selfie_Image_Location, pjpId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_visit_dealer_pm, container, false);
        // The arguments must be set before the view is created. With no arguments bundle, the
        // getString calls below throw.
        Bundle bundle1 = this.getArguments();
        tvDealer = (TextView) v.findViewById(R.id.tvDealer);
        tvPJPCode = (TextView) v.findViewById(R.id.tvPJPCode);
        tvDealer.setText(String.valueOf(bundle1.getString("DEALER_NAME_KEY")));
        // String.valueOf turns a missing key into the literal text "null", so pjpId is never a
        // Java null.
        pjpId = String.valueOf(bundle1.getString("PJP_ID_KEY"));
        tvPJPCode.setText("PJP CODE : " + bundle1.getString("PJP_CODE_KEY"));
        tvLocation = (TextView) v.findViewById(R.id.tvLocation);
        ivBtnCaptureImage = (ImageView) v.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = (ImageView) v.findViewById(R.id.ivSelfie);
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //capture image and fetch address
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
            }
        });
        btnCancel = (Button) v.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // The punch-out sends the PJP id as its id parameter, with no selfie or
                    // location.
                    PunchOutDealerVisit(pjpId);
                }
            }
        });
        btnSave = (Button) v.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty treats both null and "" as empty, so Save is refused until a
                // photo has been returned.
                if (TextUtils.isEmpty(selfie_Image_Name)) {
                    Toast.makeText(getContext(), "PLEASE CAPTURE SELFIE ", Toast.LENGTH_SHORT).show();
                } else {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        // The record id is always sent as "0". Latitude and longitude are read
                        // from shared preferences when Save is clicked, while the address text was
                        // read when the photo came back.
                        PunchInDealerVisit("0", pjpId, tvLocation.getText().toString().trim(), selfie_Image_Name, selfie_Image_Location, SharedpreferenceUtility.getInstance().getString("current_lat"), SharedpreferenceUtility.getInstance().getString("current_lang"));
                    }
                }

            }
        });

        return v;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, or a cancelled capture, are ignored and keep any
        // earlier selfie.
        if (requestCode == 1001 && resultCode == AppCompatActivity.RESULT_OK) {
            try {
                // CameraActivity is expected to return the image URI as an extra named URI. A
                // missing intent or extra throws, and the catch below reports it.
                Uri imageUri = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap bitmap = Utils.getBitmap(getContext(), imageUri);
                // A null bitmap leaves every field unchanged, so Save still needs a successful
                // capture.
                if (bitmap != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(bitmap);
                    tvLocation.setText(SharedpreferenceUtility.getInstance().getString("current_address"));
                    // Keeps only the last path segment. For example, /pictures/IMG_1.jpg gives
                    // IMG_1.jpg.
                    selfie_Image_Name = imageUri.getPath().substring(imageUri.getPath().lastIndexOf("/") + 1);
                    // The image itself is sent as Base64 text in the selfie_Image_Location body
                    // parameter.
                    selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                }
            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }

        }
    }

    private void PunchInDealerVisit(final String id, final String pjpid, final String location_Address, final String selfie_Image_Name, final String selfie_Image_Location, final String latitude, final String longitude) {
        // The dialog cannot be cancelled by the user, so every outcome below must dismiss it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // The networking library is initialized before each request, using the hosting activity.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/PMPunchInDealerVisit")
                .addBodyParameter("id", id)
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .addBodyParameter("pjpid", pjpid)
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
                .addBodyParameter("location_Address", location_Address)
                .addBodyParameter("selfie_Image_Name", selfie_Image_Name)
                .addBodyParameter("selfie_Image_Location", selfie_Image_Location)
                .addBodyParameter("latitude", latitude)
                .addBodyParameter("longitude", longitude)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Only the first element's Status text is shown. An empty array or a
                            // missing Status key throws JSONException, and its message is shown
                            // instead.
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

    private void PunchOutDealerVisit(final String id) {
        // This flow matches punch-in: a non-cancellable dialog, a POST, and then the first
        // element's Status shown in a toast.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/PMPunchOutDealerVisit")
                .addBodyParameter("id", id)
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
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

    @Override
    public void onResume() {
        // Nothing is reloaded on resume, so captured selfie data persists only in this fragment
        // instance's fields.
        super.onResume();

    }

}
