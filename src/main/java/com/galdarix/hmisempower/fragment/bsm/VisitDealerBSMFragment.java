/*
 * Screen for a dealer visit under a PJP, opened with a Bundle holding the dealer name, PJP id and
 * code, SAP code and distributor name. onCreateView fills the labels and calls
 * ChannelPartnerDetails to load the dealer's stored coordinates into cLatitude and cLongitude.
 * That callback shows either Save and Cancel or the update-location button. Save needs a selfie
 * captured through CameraActivity and a device position within 300 m of the dealer before it posts
 * a punch-in. Cancel posts a punch-out under the same distance check. getDistance compares the
 * shared dealer fields with the device position kept under the preference keys current_lat and
 * current_lang.
 */
package com.galdarix.hmisempower.fragment.bsm;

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

public class VisitDealerBSMFragment extends Fragment {
    TextView tvDealer, tvPJPCode, tvDistributorName, tvLocation;
    Button btnSave, btnCancel, btnUpdateDealerLocation;
    /**
     * PJP id taken from the arguments; it is sent as the pjpid of a punch-in and as the id of a
     * punch-out.
     */
    String pjpId;
    /**
     * Dealer coordinates as strings, set by ChannelPartnerDetails or UpdateChannelPartnerLocation
     * and null until one of them responds.
     */
    String cLatitude, cLongitude;
    private ImageView ivSelfie, ivBtnCaptureImage;

    /**
     * Set only by onActivityResult after a capture whose bitmap loads; the file name gates Save,
     * and the Base64 image is sent with the punch-in.
     */
    String selfie_Image_Name, selfie_Image_Location;

    public VisitDealerBSMFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_visit_dealer_bm, container, false);

        // Arguments must be set before this runs; without them b is null and the getString calls
        // below throw.
        Bundle b = getArguments();

        tvDealer = view.findViewById(R.id.tvDealer);
        tvPJPCode = view.findViewById(R.id.tvPJPCode);
        tvDistributorName = view.findViewById(R.id.tvDistributorName);

        tvDealer.setText(String.valueOf(b.getString("DEALER_NAME_KEY")));
        // String.valueOf turns a missing key into the text "null", and that text would then be
        // sent as the PJP id.
        pjpId = String.valueOf(b.getString("PJP_ID_KEY"));
        tvPJPCode.setText("PJP CODE : " + b.getString("PJP_CODE_KEY"));
        tvDistributorName.setText(b.getString("SAP_CODE_KEY") + " : " + b.getString("DISTRIBUTOR_NAME_KEY"));

        tvLocation = view.findViewById(R.id.tvLocation);

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // The button fields read by this request's callback are assigned further down in this
            // same method.
            ChannelPartnerDetails(UserPref.i().getUser_Type(), pjpId);
        }


        btnUpdateDealerLocation = view.findViewById(R.id.btnUpdateDealerLocation);
        btnUpdateDealerLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares strings, so only the exact text "0.0" counts as unset: "0" or "0.00"
                // does nothing. A null cLatitude, before details arrive, also makes the click do
                // nothing.
                if ("0.0".equalsIgnoreCase(cLatitude) || "0.0".equalsIgnoreCase(cLongitude)) {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        // Sends the device's stored position and address as the dealer's new
                        // location.
                        UpdateChannelPartnerLocation(UserPref.i().getUser_Type(), pjpId,
                                SharedpreferenceUtility.getInstance().getString("current_lat"),
                                SharedpreferenceUtility.getInstance().getString("current_lang"),
                                SharedpreferenceUtility.getInstance().getString("current_address")
                        );
                    }
                }
            }
        });

        ivBtnCaptureImage = view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = view.findViewById(R.id.ivSelfie);
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1001 is the one onActivityResult checks for.
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
            }
        });

        btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // A null or non-numeric coordinate makes getDistance throw; the catch below
                    // shows the message as a toast.
                    double distance = getDistance();
                    // The limit is exclusive: 299.9 m proceeds to punch out, while 300.0 m or more
                    // shows the range message with the measured distance.
                    if (distance >= 300.0) {
                        DialogUtil.showToastLongLength("ALLOCATED LOCATION DOESN'T MATCH, YOU ARE NOT IN RANGE WITH IN [ " + distance + " ] METER FROM YOUR DEALER LOCATION.");
                    } else {
                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {
                            PunchOutDealerVisit(pjpId);
                        }
                    }
                } catch (Exception e) {
                    DialogUtil.showToastLongLength("Error: " + e.getMessage());
                }

            }
        });
        btnSave = view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The name is only set by a successful capture, so a first tap on Save without
                    // a selfie stops here.
                    if (TextUtils.isEmpty(selfie_Image_Name)) {
                        DialogUtil.showToastShortLength("PLEASE CAPTURE SELFIE");
                    } else {
                        double distance = getDistance();
                        if (distance >= 300.0) {
                            DialogUtil.showToastLongLength("ALLOCATED LOCATION DOESN'T MATCH, YOU ARE NOT IN RANGE WITH IN [ " + distance + " ] METER FROM YOUR DEALER LOCATION.");
                        } else {
                            if (!Utils.isNetworkConnected()) {
                                DialogUtil.showNetworkError();
                            } else {
                                // The id is fixed at "0", and the address is the tvLocation text
                                // set at capture time rather than the current one.
                                PunchInDealerVisit("0", pjpId, tvLocation.getText().toString().trim(),
                                        selfie_Image_Name,
                                        selfie_Image_Location,
                                        SharedpreferenceUtility.getInstance().getString("current_lat"),
                                        SharedpreferenceUtility.getInstance().getString("current_lang"));
                            }
                        }
                    }
                } catch (Exception e) {
                    DialogUtil.showToastLongLength("Error: " + e.getMessage());
                }
            }
        });
        return view;
    }

    /**
     * Builds the dealer point from cLatitude and cLongitude and the device point from stored
     * preferences. distanceTo returns meters as a float, which widens to double. The empty
     * provider name is only a label and does not affect the result.
     */
    private double getDistance() {
        Location locationA = new Location("");
        locationA.setLatitude(Double.parseDouble(cLatitude));
        locationA.setLongitude(Double.parseDouble(cLongitude));

        Location locationB = new Location("");
        locationB.setLatitude(Double.parseDouble(SharedpreferenceUtility.getInstance().getString("current_lat")));
        locationB.setLongitude(Double.parseDouble(SharedpreferenceUtility.getInstance().getString("current_lang")));


        return locationA.distanceTo(locationB);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled capture, leaves the earlier selfie and name in
        // place.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            try {
                // Expects an extra named "URI" whose string form parses as a Uri; if extras are
                // missing, the resulting exception is caught below.
                Uri uri = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap bitmap = Utils.getBitmap(getContext(), uri);
                if (bitmap != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(bitmap);
                    tvLocation.setText(SharedpreferenceUtility.getInstance().getString("current_address"));
                    // Keeps only the last path segment, for example "/pictures/IMG_1.jpg" gives
                    // "IMG_1.jpg".
                    selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);

                    // The Base64 text of the whole bitmap is stored here and later posted as a
                    // body parameter.
                    selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                }
            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, then reads Latitude and Longitude from the first
     * element of the response array. The result chooses which buttons are visible, for example
     * "0.0" shows only the update-location button.
     */
    public void ChannelPartnerDetails(String userType, String id) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getContext());
        AndroidNetworking.get("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/GetChannelPartnerLatLong?userType=" + userType + "&id=" + id)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // The dialog is closed before parsing, so an empty array is also
                            // covered: getJSONObject(0) throws, a toast shows the message, and the
                            // buttons keep their layout visibility.
                            loading.dismiss();
                            JSONObject jo = response.getJSONObject(0);
                            cLatitude = jo.getString("Latitude");
                            cLongitude = jo.getString("Longitude");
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
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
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
     * The latitude and longitude parameters are captured by the callback and copied into the
     * shared fields once the server answers.
     */
    private void UpdateChannelPartnerLocation(String userType, String id, String latitude, String longitude, String location) {
        AndroidNetworking.initialize(getContext());
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        // Only the address is URL-encoded, so spaces or '&' in it stay within its value.
        AndroidNetworking.get("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/UpdateChannelPartnerLocation?userType=" + userType + "&Id=" + id + "&Latitude=" + latitude + "&Longitude=" + longitude + "&Location_Address=" + Uri.encode(location))
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            loading.dismiss();
                            JSONObject jo = response.getJSONObject(0);
                            // The buttons are shown whatever "Status1" says. cLatitude and
                            // cLongitude take the values just sent, so getDistance measures
                            // from the updated dealer location.
                            cLatitude = latitude;
                            cLongitude = longitude;
                            btnSave.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            btnUpdateDealerLocation.setVisibility(View.INVISIBLE);
                            Toast.makeText(getContext(), jo.getString("Status1"), Toast.LENGTH_LONG).show();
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
     * Posts a form body with the visit id, PJP id, user id, device id, address, selfie name and
     * Base64 image, and the coordinates. The server's "Status" text from the first array element
     * is shown as a toast.
     */
    private void PunchInDealerVisit(String id, String pjp_Id, String location_Address, String selfie_Image_Name, String selfie_Image_Location, String lat, String lang) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/BSMPunchInDealerVisit")
                .addBodyParameter("id", id)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("pjpid", pjp_Id)
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
                .addBodyParameter("location_Address", location_Address)
                .addBodyParameter("selfie_Image_Name", selfie_Image_Name)
                .addBodyParameter("selfie_Image_Location", selfie_Image_Location)
                .addBodyParameter("latitude", lat)
                .addBodyParameter("longitude", lang)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject jo = response.getJSONObject(0);
                            Toast.makeText(getContext(), "" + jo.getString("Status"), Toast.LENGTH_LONG).show();
                            // Every branch closes the dialog, because it was created as not
                            // cancelable and the user cannot close it.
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

    /**
     * Posts only the given id, which is the PJP id, together with the current user id, then shows
     * the returned "Status".
     */
    private void PunchOutDealerVisit(String id) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/BSMPunchOutDealerVisit")
                .addBodyParameter("id", id)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject jo = response.getJSONObject(0);
                            Toast.makeText(getContext(), "" + jo.getString("Status"), Toast.LENGTH_LONG).show();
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

    /**
     * Nothing is reloaded here, so the dealer coordinates are fetched only when onCreateView
     * builds the view.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
