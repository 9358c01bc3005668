/*
 * Records a field visit to a dealer. It fetches the dealer's stored coordinates from a web
 * service, lets the user take a selfie through a camera activity, and posts a punch-in or
 * punch-out only when the device's current position is under 400 metres from those coordinates.
 * The device's current position is read from shared preferences. cLatitude and cLongitude are
 * shared state: the details and location-update responses write them, and getDistance reads them.
 * The selfie fields are written by onActivityResult and read by the save handler, so the camera
 * result must arrive before a punch-in can be sent.
 */
package com.galdarix.hmisempower.fragment.rso;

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
import android.widget.EditText;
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

public class VisitDealerFragment extends Fragment {

    /**
     * Request code passed with the CameraActivity launch and matched again in onActivityResult, so
     * only that result is treated as a selfie.
     */
    final int TAKE_PICTURE = 1001;

    //Views
    private ImageView ivBtnCaptureImage, ivSelfie;
    TextView tvDistributorName, tvPJPCode, tvDealer, tvLocation;
    EditText etRemarks;
    Button btnSave, btnCancel, btnUpdateDealerLocation;

    /**
     * cLatitude and cLongitude stay null until ChannelPartnerDetails gets a response. Until then
     * getDistance throws, and both punch handlers catch that exception.
     */
    String selfie_Image_Name, selfie_Image_Location, pjpId, cLatitude, cLongitude;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_visit_dealer, container, false);

        // The caller must supply arguments, or the reads below throw. A missing key shows up as
        // the text "null": String.valueOf on a null String gives "null", so pjpId would be the
        // four-letter string "null" rather than null.
        Bundle bundle = this.getArguments();

        tvDealer = view.findViewById(R.id.tvDealer);
        tvPJPCode = view.findViewById(R.id.tvPJPCode);
        tvDistributorName = view.findViewById(R.id.tvDistributorName);
        etRemarks = view.findViewById(R.id.etRemarks);

        tvDealer.setText(String.valueOf(bundle.getString("DEALER_NAME_KEY")));
        pjpId = String.valueOf(bundle.getString("PJP_ID_KEY"));
        tvPJPCode.setText("PJP CODE : " + bundle.getString("PJP_CODE_KEY"));
        tvDistributorName.setText(bundle.getString("SAP_CODE_KEY") + " : " + bundle.getString("DISTRIBUTOR_NAME_KEY"));

        tvLocation = view.findViewById(R.id.tvLocation);

        // The coordinate fetch starts only when online. Offline, cLatitude stays null and the
        // three buttons keep whatever visibility the layout gives them.
        if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();
        else
            ChannelPartnerDetails(UserPref.i().getUser_Type(), pjpId);

        btnUpdateDealerLocation = view.findViewById(R.id.btnUpdateDealerLocation);
        btnUpdateDealerLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicks act only when either stored coordinate is exactly the text "0.0", the
                // same test ChannelPartnerDetails uses to show this button. The device position
                // and address sent are whatever the preferences hold under current_lat,
                // current_lang and current_address.
                if ("0.0".equalsIgnoreCase(cLatitude) || "0.0".equalsIgnoreCase(cLongitude)) {
                    if (!Utils.isNetworkConnected())
                        DialogUtil.showNetworkError();
                    else
                        UpdateChannelPartnerLocation(UserPref.i().getUser_Type(), pjpId,
                                SharedpreferenceUtility.getInstance().getString("current_lat"),
                                SharedpreferenceUtility.getInstance().getString("current_lang"),
                                SharedpreferenceUtility.getInstance().getString("current_address"));
                }
            }
        });

        ivBtnCaptureImage = view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = view.findViewById(R.id.ivSelfie);

        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The captured image comes back through onActivityResult under TAKE_PICTURE.
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), TAKE_PICTURE);
            }
        });

        btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Punch-out needs no selfie or remarks but uses the same range rule as punch-in.
                // For example, a distance of 400.0 is refused, while 399.9 goes on to the network
                // check.
                try {
                    // Throws when cLatitude is still null or a stored value is not a number. The
                    // catch below shows that exception's message as a toast.
                    double distance = getDistance();
                    if (distance >= 400) {
                        DialogUtil.showToastLongLength("ALLOCATED LOCATION DOESN'T MATCH, YOU ARE " +
                                "NOT IN RANGE WITH IN [ " + distance + " ] METER FROM YOUR DEALER LOCATION.");
                    } else {
                        if (!Utils.isNetworkConnected())
                            DialogUtil.showNetworkError();
                        else {
                            PunchOutDealerVisit(pjpId);
                        }
                    }

                } catch (Exception ex) {
                    DialogUtil.showToastLongLength("Error: " + ex.getMessage());
                }
            }
        });

        btnSave = view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // selfie_Image_Name is set only after the camera returns a bitmap that
                    // decodes. Until then nothing else in the save path runs.
                    if (TextUtils.isEmpty(selfie_Image_Name)) {
                        DialogUtil.showToastShortLength("PLEASE CAPTURE SELFIE");
                    } else {

                        // The distance is measured at the moment of the click, not when the selfie
                        // was taken.
                        double distance = getDistance();
                        if (distance >= 400) {
                            DialogUtil.showToastLongLength("ALLOCATED LOCATION DOESN'T MATCH, YOU ARE " +
                                    "NOT IN RANGE WITH IN [ " + distance + " ] METER FROM YOUR DEALER LOCATION.");
                        } else {
                            if (!Utils.isNetworkConnected())
                                DialogUtil.showNetworkError();
                            else {
                                String remarks = etRemarks.getText().toString().trim();
                                // The first argument is always "0". The address comes from
                                // tvLocation, which onActivityResult filled when the selfie was
                                // taken, while the coordinates are read fresh from preferences
                                // here. Those two can therefore describe different moments.
                                PunchInDealerVisit("0", pjpId, tvLocation.getText().toString().trim(),
                                        selfie_Image_Name, selfie_Image_Location,
                                        SharedpreferenceUtility.getInstance().getString("current_lat"),
                                        SharedpreferenceUtility.getInstance().getString("current_lang"), remarks);
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }
        });
        return view;
    }

    /**
     * Builds two Location objects with an empty provider name, one from the dealer's stored
     * coordinates and one from the device's saved position. It returns Location.distanceTo, which
     * is in metres, widened from float to double. Double.parseDouble throws NullPointerException
     * on null and NumberFormatException on text that is not a number; callers rely on catching
     * either.
     */
    private double getDistance() {

        Location oldPoint = new Location("");
        oldPoint.setLatitude(Double.parseDouble(cLatitude));
        oldPoint.setLongitude(Double.parseDouble(cLongitude));

        Location newPoint = new Location("");
        newPoint.setLatitude(Double.parseDouble(SharedpreferenceUtility.getInstance().getString("current_lat")));
        newPoint.setLongitude(Double.parseDouble(SharedpreferenceUtility.getInstance().getString("current_lang")));

        return oldPoint.distanceTo(newPoint);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or other results are ignored. Any selfie already captured then stays in the
        // fields and still satisfies the save check.
        if (requestCode == TAKE_PICTURE && resultCode == Activity.RESULT_OK) {

            try {
                // CameraActivity is expected to return the image URI as a string extra named
                // "URI". Missing extras or data throw here and end in the error toast below.
                Uri imageUri = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap bitmap = Utils.getBitmap(getContext(), imageUri);

                // The fields change only when a bitmap is decoded, so a failed decode leaves any
                // earlier selfie in place.
                if (bitmap != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(bitmap);
                    tvLocation.setText(SharedpreferenceUtility.getInstance().getString("current_address"));
                    // The file name is the last path segment, e.g. "/pics/IMG_7.jpg" gives
                    // "IMG_7.jpg". With no slash, lastIndexOf returns -1, so substring(0) keeps
                    // the whole path.
                    selfie_Image_Name = imageUri.getPath().substring(imageUri.getPath().lastIndexOf("/") + 1);
                    // The image itself is sent as base64 text in the selfie_Image_Location body
                    // field, not as a file upload.
                    selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                }

            } catch (Exception ex) {
                DialogUtil.showToastLongLength("Error: " + ex.getMessage());
            }
        }
    }

    public void ChannelPartnerDetails(String usertype, String id) {

        // The dialog cannot be cancelled by the user, so both callbacks must dismiss it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.initialize(getContext());

        // Both query values are passed through Uri.encode, so spaces or ampersands in them cannot
        // break the query string.
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetChannelPartnerLatLong?" +
                "userType=" + Uri.encode(usertype) + "&id=" + Uri.encode(id))
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            // The dialog is dismissed before parsing, so it closes even when the
                            // body cannot be read.
                            if (loading != null && loading.isShowing()) {
                                loading.dismiss();
                            }

                            // Only the first array element is used. An empty array or missing keys
                            // throw, and the catch shows the server-error dialog.
                            JSONObject jsonObject = response.getJSONObject(0);

                            cLatitude = jsonObject.getString("Latitude");
                            cLongitude = jsonObject.getString("Longitude");

                            // A coordinate of "0.0" means the dealer has no stored location. The
                            // punch buttons are then hidden and only the update button is offered,
                            // which keeps getDistance from comparing against a zero point.
                            if ((cLatitude.equalsIgnoreCase("0.0") || cLongitude.equalsIgnoreCase("0.0"))) {
                                btnSave.setVisibility(View.INVISIBLE);
                                btnCancel.setVisibility(View.INVISIBLE);
                                btnUpdateDealerLocation.setVisibility(View.VISIBLE);
                            } else {
                                btnSave.setVisibility(View.VISIBLE);
                                btnCancel.setVisibility(View.VISIBLE);
                                btnUpdateDealerLocation.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception ex) {
                            DialogUtil.showServerError();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Saves the device's current position as the dealer's location, then adopts it locally so
     * punching can start without reloading.
     */
    private void UpdateChannelPartnerLocation(String useType, String id, String Latitude, String Longitude, String Location_Address) {

        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getContext());
        // Sent as a GET with every parameter encoded into the query string, including the address.
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/UpdateChannelPartnerLocation?" +
                "userType=" + Uri.encode(useType) + "&Id=" + Uri.encode(id) + "&Latitude=" + Uri.encode(Latitude)
                + "&Longitude=" + Uri.encode(Longitude) + "&Location_Address=" + Uri.encode(Location_Address))
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            // getJSONObject runs before any state changes. A reply without a first
                            // element therefore leaves the coordinates and buttons as they were
                            // and shows the JSON error toast instead.
                            JSONObject jsonObject = response.getJSONObject(0);
                            // The coordinates sent become the stored ones here. Right after an
                            // update, getDistance compares the device against almost the same
                            // point and gives a distance near zero.
                            cLatitude = Latitude;
                            cLongitude = Longitude;
                            btnSave.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            btnUpdateDealerLocation.setVisibility(View.INVISIBLE);

                            loading.dismiss();
                            // This endpoint reports its result under "Status1", unlike the punch
                            // endpoints, which use "Status".
                            Toast.makeText(getContext(), jsonObject.getString("Status1"), Toast.LENGTH_LONG).show();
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
     * Posts the visit as form body fields. The user id and device id are read here, while
     * everything else comes from the save handler.
     */
    private void PunchInDealerVisit(String id, String pjpid, String location_Address, String selfie_Image_Name,
                                    String selfie_Image_Location, String latitude, String longitude, String remarks) {

        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/PunchInDealerVisit")
                .addBodyParameter("id", id)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("pjpid", pjpid)
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
                .addBodyParameter("location_Address", location_Address)
                .addBodyParameter("selfie_Image_Name", selfie_Image_Name)
                .addBodyParameter("selfie_Image_Location", selfie_Image_Location)
                .addBodyParameter("latitude", latitude)
                .addBodyParameter("longitude", longitude)
                .addBodyParameter("remarks", remarks)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject jsonObject = response.getJSONObject(0);
                            // The "" prefix makes a null status print as "null" instead of failing
                            // the concatenation.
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

    /**
     * The id posted is the pjpId passed from the cancel handler, together with the current user
     * id.
     */
    private void PunchOutDealerVisit(String id) {

        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/PunchOutDealerVisit")
                .addBodyParameter("id", id)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Reads the first array element as in PunchInDealerVisit. A missing
                            // element or missing "Status" key ends in the toast below, which also
                            // closes the dialog.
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
}
