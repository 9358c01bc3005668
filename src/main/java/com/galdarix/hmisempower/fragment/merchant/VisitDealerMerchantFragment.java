/*
 * Screen for recording a dealer visit: on open it fetches the dealer's stored coordinates for the
 * PJP id, and shows either Save/Cancel or the update-location button, depending on whether a
 * stored coordinate equals "0.0". Capturing a selfie through CameraActivity fills the selfie
 * fields and the address text. Save then checks that the device's current position, read from
 * shared preferences, lies under 400 m from the dealer before posting a punch-in. Cancel posts a
 * punch-out. cLatitude/cLongitude are written by the details or update responses and read by Save,
 * so Save works only after one of those requests has succeeded.
 */
package com.galdarix.hmisempower.fragment.merchant;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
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

/**
 * Reads its inputs from fragment arguments and keeps all visit state in the fields below, so a
 * punch-in uses whatever the last server response and the last camera result left there.
 */
public class VisitDealerMerchantFragment extends Fragment {
    TextView tvDealer, tvPJPCode, tvDistributorName, tvLocation;
    Button btnUpdateDealerLocation, btnSave, btnCancel;
    private ImageView ivBtnCaptureImage, ivSelfie;
    /**
     * Dealer coordinates as strings from the server; null until the details response arrives, and
     * "0.0" marks a dealer with no stored location.
     */
    String cLatitude, cLongitude;
    String pjpId;
    /**
     * Name is the captured file's last path segment and location is the Base64 image; an empty
     * name makes Save refuse to proceed.
     */
    String selfie_Image_Name, selfie_Image_Location;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visit_dealer_merchant, container, false);
        Bundle bundle = getArguments();

        tvDealer = view.findViewById(R.id.tvDealer);
        tvPJPCode = view.findViewById(R.id.tvPJPCode);
        tvDistributorName = view.findViewById(R.id.tvDistributorName);

        // String.valueOf turns a missing key into the text "null" rather than leaving the view
        // empty.
        tvDealer.setText(String.valueOf(bundle.getString("DEALER_NAME_KEY")));
        pjpId = String.valueOf(bundle.getString("PJP_ID_KEY"));
        tvPJPCode.setText("PJP CODE : " + bundle.getString("PJP_CODE_KEY"));
        tvDistributorName.setText(bundle.getString("SAP_CODE_KEY") + " : " + bundle.getString("DISTRIBUTOR_NAME_KEY"));

        tvLocation = view.findViewById(R.id.tvLocation);
        // Without a network the details are never requested, so the coordinates stay null and Save
        // stops at the "not loaded" toast.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            ChannelPartnerDetails(UserPref.getUserPref().getUser_Type(), pjpId);
        }

        btnUpdateDealerLocation = view.findViewById(R.id.btnUpdateDealerLocation);
        btnUpdateDealerLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Updating is allowed only when a stored coordinate is "0.0"; it sends the
                // device's current position and address from shared preferences as the new dealer
                // location.
                if ("0.0".equalsIgnoreCase(cLatitude) || "0.0".equalsIgnoreCase(cLongitude)) {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        UpdateChannelPartnerLocation(UserPref.getUserPref().getUser_Type(), pjpId, SharedpreferenceUtility.getInstance().getString("current_lat"), SharedpreferenceUtility.getInstance().getString("current_lang"), SharedpreferenceUtility.getInstance().getString("current_address"));
                    }
                }
            }
        });

        ivBtnCaptureImage = view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = view.findViewById(R.id.ivSelfie);

        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), CameraActivity.class);
                // Request code 1001 is matched in onActivityResult to accept the selfie.
                startActivityForResult(i, 1001);
            }
        });

        btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // Punch-out needs only the PJP id: no selfie or distance check applies here.
                    PunchOutDealerVisit(pjpId);
                }
            }
        });

        btnSave = view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: selfie, dealer location loaded, distance, then network;
                // each failure returns before any request is made.
                if (TextUtils.isEmpty(selfie_Image_Name)) {
                    Toast.makeText(getContext(), "PLEASE CAPTURE SELFIE ", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (cLatitude == null || cLongitude == null) {
                    Toast.makeText(getContext(), "DEALER LOCATION NOT LOADED, PLEASE TRY AGAIN", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty provider is enough because these Location objects serve only as inputs
                // to distanceTo.
                Location dealerLocation = new Location("");//provider name is unecessary
                dealerLocation.setLatitude(Double.valueOf(cLatitude));
                dealerLocation.setLongitude(Double.valueOf(cLongitude));
                Location currentLatLng = new Location("");//provider name is unecessary
                // Both preference values must be numeric strings, or Double.valueOf throws on the
                // click.
                currentLatLng.setLatitude(Double.valueOf(SharedpreferenceUtility.getInstance().getString("current_lat")));
                currentLatLng.setLongitude(Double.valueOf(SharedpreferenceUtility.getInstance().getString("current_lang")));

                // Distance in metres between the two points; for example, a latitude difference of
                // 0.004 degrees is about 445 m and is rejected, while 0.003 degrees is about 334 m
                // and passes.
                double distanceInMeters = dealerLocation.distanceTo(currentLatLng);

                // The limit is exclusive: exactly 400 m is already out of range.
                if (distanceInMeters >= 400) {
                    Toast.makeText(getContext(), "ALLOCATED LOCATION DOESN'T MATCH, YOU ARE NOT IN RANGE WITH IN [ " + distanceInMeters + " ] METER FROM YOUR DEALER LOCATION.", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // Id "0" is sent, and the address is the text that onActivityResult placed in
                    // tvLocation when the selfie was taken.
                    PunchInDealerVisit("0", pjpId, tvLocation.getText().toString().trim(), selfie_Image_Name, selfie_Image_Location, SharedpreferenceUtility.getInstance().getString("current_lat"), SharedpreferenceUtility.getInstance().getString("current_lang"));
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed camera results are ignored, leaving any earlier selfie in place.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {

            try {
                // Expects an extra named "URI" holding the image URI as text; a missing extra
                // throws and ends up in the error toast below.
                Uri uri = Uri.parse(data.getExtras().get("URI").toString());

                Bitmap bitmap = Utils.getBitmap(getContext(), uri);
                // A null bitmap leaves the selfie fields unchanged, so Save keeps asking for a
                // selfie.
                if (bitmap != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(bitmap);

                    tvLocation.setText(SharedpreferenceUtility.getInstance().getString("current_address"));
                    // Keeps the text after the last slash, for example "/pics/IMG_1.jpg" gives
                    // "IMG_1.jpg".
                    selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                    // This Base64 string travels as the selfie_Image_Location body parameter of
                    // the punch-in.
                    selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                }

            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }
        }

    }

    /**
     * Shows a non-cancelable progress dialog, issues a GET with user type and id as query
     * parameters, and reads Latitude and Longitude from the first element of the returned array.
     * Every callback path dismisses the dialog.
     */
    public void ChannelPartnerDetails(String userType, String id) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getContext());

        AndroidNetworking.get("https://inet.dealerportal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetChannelPartnerLatLong?userType=" + userType + "&id=" + id)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray result) {
                        try {
                            loading.dismiss();
                            // Only the first element is read; an empty array throws JSONException,
                            // which is shown as a toast.
                            JSONObject object = result.getJSONObject(0);
                            cLatitude = object.getString("Latitude");
                            cLongitude = object.getString("Longitude");

                            // With no stored location the visit buttons are hidden and only the
                            // update button is offered; otherwise the reverse.
                            if ("0.0".equalsIgnoreCase(cLatitude) || "0.0".equalsIgnoreCase(cLongitude)) {
                                btnSave.setVisibility(View.INVISIBLE);
                                btnCancel.setVisibility(View.INVISIBLE);
                                btnUpdateDealerLocation.setVisibility(View.VISIBLE);
                            } else {
                                btnSave.setVisibility(View.VISIBLE);
                                btnCancel.setVisibility(View.VISIBLE);
                                btnUpdateDealerLocation.setVisibility(View.INVISIBLE);
                            }

                        } catch (JSONException e) {
                            Toast.makeText(getContext() , "" + e.getMessage() , Toast.LENGTH_SHORT).show();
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


    /**
     * Sends the current position as the dealer's location via GET. Only the address is
     * URI-encoded; the other values are concatenated into the query as they are.
     */
    private void UpdateChannelPartnerLocation(String userType, String id, String latitude, String langitude, String address) {
        AndroidNetworking.initialize(getContext());
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...",
                "PLEASE WAIT...", false, false);

        AndroidNetworking.get("https://inet.dealerportal.example/HMISEmpower/WebMethods/AppWebService.asmx/UpdateChannelPartnerLocation?userType=" + userType + "&Id=" + id + "&Latitude=" + latitude + "&Longitude=" + langitude + "&Location_Address=" + Uri.encode(address))
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray result) {
                        try {
                            loading.dismiss();
                            JSONObject object = result.getJSONObject(0);
                            // On success the sent values become the dealer coordinates, so Save
                            // can run at once without reloading the details.
                            cLatitude = latitude;
                            cLongitude = langitude;
                            btnSave.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            btnUpdateDealerLocation.setVisibility(View.INVISIBLE);

                            // The server message comes from "Status1", unlike the punch calls,
                            // which read "Status".
                            Toast.makeText(getContext(), object.getString("Status1"), Toast.LENGTH_LONG).show();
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


    /**
     * Posts the visit as form body parameters, adding the user id from UserPref and a device
     * identifier from Utils, then shows the "Status" of the first response element.
     */
    private void PunchInDealerVisit(String id, String pjpid, String locationAddress, String selfieImageName, String selfieImageLocation, String latitude, String longitude) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());

        AndroidNetworking.post("https://inet.dealerportal.example/HMISEmpower/WebMethods/AppWebService.asmx/MerchandiserPunchInDealerVisit")
                .addBodyParameter("id", id)
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .addBodyParameter("pjpid", pjpid)
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
                .addBodyParameter("location_Address", locationAddress)
                .addBodyParameter("selfie_Image_Name", selfieImageName)
                .addBodyParameter("selfie_Image_Location", selfieImageLocation)
                .addBodyParameter("latitude", latitude)
                .addBodyParameter("longitude", longitude)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject object = response.getJSONObject(0);
                            // The dialog is dismissed after the toast, and also when parsing
                            // fails, so it does not stay on screen.
                            Toast.makeText(getContext(), "" + object.getString("Status"), Toast.LENGTH_LONG).show();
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

    /**
     * Posts the PJP id under the "id" parameter together with the user id, then shows the returned
     * "Status".
     */
    private void PunchOutDealerVisit(String pjpid) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());

        AndroidNetworking.post("https://inet.dealerportal.example/HMISEmpower/WebMethods/AppWebService.asmx/MerchandiserPunchOutDealerVisit")
                .addBodyParameter("id", pjpid)
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject object = response.getJSONObject(0);
                            Toast.makeText(getContext(), "" + object.getString("Status"), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A failed request changes no fields, so the user can press Cancel again
                        // to retry.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
