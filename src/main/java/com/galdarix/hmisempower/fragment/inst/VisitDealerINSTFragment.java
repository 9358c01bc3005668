/*
 * Records a dealer visit for one PJP entry, taking the dealer name, PJP id and PJP code from the
 * fragment arguments. The user first launches a camera screen for a selfie. When a photo comes
 * back, it is shown along with the stored current address. Save posts the selfie file name, its
 * Base64 bitmap, the address and the stored latitude and longitude to a punch-in web method, while
 * Cancel calls a punch-out web method with the PJP id. Both calls block the screen with a progress
 * dialog and toast the "Status" of the first object in the JSON array reply. Create Funnel swaps
 * in a funnel-creation fragment with the same PJP id.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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

public class VisitDealerINSTFragment extends Fragment {

    private Button btnCreateFunnel;
    private ImageView ivBtnCaptureImage, ivSelfie;
    /**
     * The two selfie fields stay null until a successful camera result. selfie_Image_Location
     * holds the Base64 text of the bitmap, not a file path.
     */
    String selfie_Image_Name, selfie_Image_Location, pjpId;

    TextView tvDealer, tvPJPCode, tvLocation;
    Button btnSave, btnCancel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visit_dealer_inst, container, false);
        final Bundle getBundle = getArguments();
        tvDealer = view.findViewById(R.id.tvDealer);
        tvPJPCode = view.findViewById(R.id.tvPJPCode);
        btnCreateFunnel = view.findViewById(R.id.btnCreateFunnel);
        tvDealer.setText(String.valueOf(getBundle.getString("DEALER_NAME_KEY")));
        // String.valueOf turns a missing key into the text "null" rather than a null reference, so
        // pjpId itself is never null.
        pjpId = String.valueOf(getBundle.getString("PJP_ID_KEY"));
        tvPJPCode.setText("PJP CODE : " + getBundle.getString("PJP_CODE_KEY"));
        tvLocation = view.findViewById(R.id.tvLocation);
        ivBtnCaptureImage = view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = view.findViewById(R.id.ivSelfie);
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1001 must match the check in onActivityResult, which reads the
                // captured image Uri from the "URI" extra.
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
            }
        });

        btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // Punch-out sends only the PJP id and the user id, so no selfie is needed to
                    // cancel.
                    PunchOutDealerVisit(pjpId);
                }
            }
        });

        btnSave = view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats both null and "" as missing, so Save is blocked with a
                // toast until a camera result has set the file name.
                if (TextUtils.isEmpty(selfie_Image_Name)) {
                    Toast.makeText(getContext(), "PLEASE CAPTURE SELFIE ", Toast.LENGTH_SHORT).show();
                } else {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        // The visit id is sent as "0". Latitude and longitude are read from the
                        // "current_lat" and "current_lang" preferences at the moment of saving,
                        // not at capture time.
                        PunchInDealerVisit("0", pjpId, tvLocation.getText().toString().trim(), selfie_Image_Name, selfie_Image_Location,
                                SharedpreferenceUtility.getInstance().getString("current_lat"),
                                SharedpreferenceUtility.getInstance().getString("current_lang"));
                    }
                }
            }
        });

        btnCreateFunnel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                INSTFunnelCreation myFragment = new INSTFunnelCreation();
                Bundle args = new Bundle();
                // This reads the raw argument again rather than pjpId, so a missing key reaches
                // the funnel screen as null, not as "null".
                args.putString("PJP_ID_KEY", getBundle.getString("PJP_ID_KEY"));
                myFragment.setArguments(args);
                fragmentTransaction.replace(R.id.frame, myFragment, "CurrentTAG");
                // Adding the transaction to the back stack lets Back return to this visit screen.
                // commitAllowingStateLoss commits even after the activity state has been saved.
                fragmentTransaction.addToBackStack("");
                fragmentTransaction.commitAllowingStateLoss();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Other request codes and cancelled captures are ignored, so any earlier selfie stays in
        // place.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            try {
                // Any failure here, such as missing extras or an undecodable image, is caught and
                // shown as a long toast.
                Uri imageUri = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap bitmap = Utils.getBitmap(getContext(), imageUri);
                // When decoding yields no bitmap, nothing changes, and Save stays blocked if no
                // earlier selfie exists.
                if (bitmap != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(bitmap);
                    // The address shown here, captured at photo time, is the one Save sends.
                    tvLocation.setText(SharedpreferenceUtility.getInstance().getString("current_address"));
                    // Only the last path segment is kept. For example, a Uri path of
                    // /pictures/IMG_12.jpg gives "IMG_12.jpg".
                    selfie_Image_Name = imageUri.getPath().substring(imageUri.getPath().lastIndexOf("/") + 1);
                    selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                }
            } catch (Exception ex) {
                DialogUtil.showToastLongLength("Error: " + ex.getMessage());
            }
        }
    }

    /**
     * The parameters shadow the selfie fields, so the request uses the values passed in by the
     * Save handler.
     */
    private void PunchInDealerVisit(String Id, String pjp_Id, String address, String selfie_Image_Name, String selfie_Image_Location,
                                    String latitude, String longitude) {
        // The dialog cannot be cancelled by the user, so every callback path below dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // The networking library is initialized again on each call before the request is built.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/InstPunchInDealerVisit")
                .addBodyParameter("id", Id)
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .addBodyParameter("pjpid", pjp_Id)
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
                .addBodyParameter("location_Address", address)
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
                            // Only the first array element is read. An empty array or a missing
                            // "Status" throws JSONException, whose message is toasted instead.
                            JSONObject obj = response.getJSONObject(0);
                            Toast.makeText(getContext(), "" + obj.getString("Status"), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Error details are discarded and a generic server-error dialog is shown.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Id is the PJP id. Unlike punch-in, it and the user id travel as query parameters on a GET.
     */
    private void PunchOutDealerVisit(String Id) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/InstPunchOutDealerVisit")
                .addQueryParameter("id", Id)
                .addQueryParameter("user_Id", UserPref.getUserPref().getUserId())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject obj = response.getJSONObject(0);
                            Toast.makeText(getContext(), "" + obj.getString("Status"), Toast.LENGTH_LONG).show();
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

}
