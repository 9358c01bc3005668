/*
 * Runs one dealer visit screen: it shows the visit details passed in the fragment arguments,
 * fetches the dealer's stored coordinates, and switches between a location-update mode and a
 * punch-in/punch-out mode depending on whether those coordinates are usable. The network callbacks
 * write the shared fields cLatitude and cLongitude, and the button handlers read them, so the save
 * and update checks depend on the fetch having returned. A selfie comes back from CameraActivity
 * through onActivityResult, which fills the selfie name and Base64 fields that the save handler
 * requires. Save posts a punch-in only when the device position stored in shared preferences is
 * under 400 meters from the dealer, and cancel posts a punch-out.
 */
package com.galdarix.hmisempower.fragment.regional_trainer;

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

import androidx.annotation.Nullable;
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

public class VisitDealerRTFragment extends Fragment {
    /**
     * cLatitude and cLongitude stay null until a coordinate response arrives. The selfie fields
     * stay null until a camera result decodes to a bitmap.
     */
    String selfie_Image_Location, selfie_Image_Name, cLatitude, cLongitude, pjpId;
    Button btnUpdateDealerLocation, btnCancel, btnSave;

    //SELFIE
    private ImageView ivSelfie, ivBtnCaptureImage;
    TextView tvLocation, tvDealer, tvPJPCode, tvDistributorName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_visit_dealer_soc, container, false);


        //RECIVE DATA FROM BUNDLE
        Bundle bundle = getArguments();

        // The arguments bundle is read without a null check, so the caller must always supply it.
        tvDealer = (TextView) rootView.findViewById(R.id.tvDealer);
        tvPJPCode = (TextView) rootView.findViewById(R.id.tvPJPCode);
        tvDistributorName = (TextView) rootView.findViewById(R.id.tvDistributorName);

        // String.valueOf turns a missing DEALER_NAME_KEY or PJP_ID_KEY into the text "null"
        // instead of throwing.
        tvDealer.setText(String.valueOf(bundle.getString("DEALER_NAME_KEY")));
        pjpId = String.valueOf(bundle.getString("PJP_ID_KEY"));
        tvPJPCode.setText("PJP CODE : " + bundle.getString("PJP_CODE_KEY"));
        // Renders as "<SAP code> : <distributor name>".
        tvDistributorName.setText(bundle.getString("SAP_CODE_KEY") + " : " + bundle.getString("DISTRIBUTOR_NAME_KEY"));
        tvLocation = (TextView) rootView.findViewById(R.id.tvLocation);

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // The request is asynchronous. Until it answers, the coordinate fields are null and
            // the buttons keep their layout visibility.
            ChannelPartnerDetails(UserPref.i().getUser_Type(), pjpId);
        }


        //DEALER LOCATION UPDATE
        btnUpdateDealerLocation = (Button) rootView.findViewById(R.id.btnUpdateDealerLocation);
        btnUpdateDealerLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or "0.0" coordinate, the rule that shows this button, allows the update.
                // Otherwise the click sends nothing.
                if ("".equals(cLatitude) || "".equals(cLongitude) || "0.0".equalsIgnoreCase(cLatitude) || "0.0".equalsIgnoreCase(cLongitude)) {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        // Sends the device position and address held in shared preferences under
                        // current_lat, current_lang and current_address, not the dealer's
                        // coordinates.
                        UpdateChannelPartnerLocation(UserPref.i().getUser_Type(), pjpId, SharedpreferenceUtility.getInstance().getString("current_lat"), SharedpreferenceUtility.getInstance().getString("current_lang"), SharedpreferenceUtility.getInstance().getString("current_address"));
                    }
                }
            }
        });

        //SELFIE CAPTURING
        ivBtnCaptureImage = (ImageView) rootView.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = (ImageView) rootView.findViewById(R.id.ivSelfie);
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                // Request code 1001 is the value onActivityResult checks to recognise the camera
                // result.
                startActivityForResult(intent, 1001);
            }
        });

        //CANCEL
        btnCancel = (Button) rootView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // The punch-out is keyed by the PJP id alone. No selfie or distance check
                    // applies to it.
                    PunchOutDealerVisit(pjpId);
                }
            }
        });


        //SAVE BUTTON
        btnSave = (Button) rootView.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // TextUtils.isEmpty covers both null and "", so a save before any successful
                    // capture stops here.
                    if (TextUtils.isEmpty(selfie_Image_Name)) {
                        Toast.makeText(getContext(), "PLEASE CAPTURE SELFIE ", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The provider string is empty because distanceTo uses only the latitude and
                    // longitude.
                    Location startPoint = new Location("");
                    // If the dealer coordinates have not arrived or are not numeric,
                    // Double.valueOf throws here and the catch below reports it as a server error
                    // toast.
                    startPoint.setLatitude(Double.valueOf(cLatitude));
                    startPoint.setLongitude(Double.valueOf(cLongitude));

                    Location endPoint = new Location("");
                    endPoint.setLatitude(Double.valueOf(SharedpreferenceUtility.getInstance().getString("current_lat")));
                    endPoint.setLongitude(Double.valueOf(SharedpreferenceUtility.getInstance().getString("current_lang")));

                    //THE USER MUST BE WITHIN 400 METERS OF THE DEALER LOCATION
                    double distanceInMeters = startPoint.distanceTo(endPoint);
                    // The comparison is strict: 399.9 m passes, while exactly 400.0 m falls to the
                    // out-of-range toast.
                    if (distanceInMeters < 400.0) {


                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {

                            // The visit id is always sent as "0". The address is whatever
                            // tvLocation shows, which onActivityResult sets from the stored
                            // address at capture time.
                            PunchInDealerVisit("0", pjpId, tvLocation.getText().toString().trim(), selfie_Image_Name, selfie_Image_Location, SharedpreferenceUtility.getInstance().getString("current_lat"), SharedpreferenceUtility.getInstance().getString("current_lang"));
                        }
                    } else {
                        // Shows the raw double distance, for example 523.4000244140625, because it
                        // is concatenated without formatting.
                        Toast.makeText(getContext(), "ALLOCATED LOCATION DOESN'T MATCH, YOU ARE NOT IN RANGE WITH IN [ " + distanceInMeters + " ] METER FROM YOUR DEALER LOCATION.", Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e) {
                    // Catches any exception from parsing coordinates or building the request, and
                    // shows its message.
                    DialogUtil.showToastLongLength("Server Error: " + e.getMessage());
                }

            }
        });

        return rootView;
    }

    /**
     * Handles only the camera result. On success it previews the photo and fills both selfie
     * fields, which together unlock the save path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            try {
                // -1 is Activity.RESULT_OK. A cancelled capture leaves the earlier selfie fields
                // unchanged.
                if (resultCode == -1) {
                    // The image location comes from the "URI" extra. A null intent or a missing
                    // extra throws and lands in the catch.
                    Uri selectedImage = Uri.parse(data.getExtras().get("URI").toString());
                    Bitmap bitmap = Utils.getBitmap(getContext(), selectedImage);

                    // A null bitmap leaves the fields untouched, so save still reports that a
                    // selfie is needed.
                    if (bitmap != null) {
                        ivSelfie.setVisibility(View.VISIBLE);
                        ivSelfie.setImageBitmap(bitmap);
                        tvLocation.setText(SharedpreferenceUtility.getInstance().getString("current_address"));

                        // Keeps the text after the last slash: "/pics/IMG_7.jpg" gives
                        // "IMG_7.jpg". With no slash, lastIndexOf gives -1 and +1 = 0, which keeps
                        // the whole path.
                        selfie_Image_Name = selectedImage.getPath().substring(selectedImage.getPath().lastIndexOf("/") + 1);
                        // This Base64 string is what the punch-in posts as selfie_Image_Location.
                        selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                    }
                }
            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }
        }
    }


    //CHANNEL PARTNER DETAILS
    public void ChannelPartnerDetails(String UserType, String Id) {
        AndroidNetworking.initialize(getContext());
        // userType and id are appended without URL encoding.
        String url = "https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/GetChannelPartnerLatLong?userType=" + UserType + "&id=" + Id;
        AndroidNetworking.get(url).setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            // Only the first array element is read. An empty array throws
                            // JSONException and shows its message.
                            JSONObject res = response.getJSONObject(0);
                            cLatitude = res.getString("Latitude");
                            cLongitude = res.getString("Longitude");
                            // Same usability rule as the update button's guard: empty or "0.0" in
                            // either coordinate counts as missing.
                            if (cLatitude.isEmpty() || cLongitude.isEmpty() || "0.0".equalsIgnoreCase(cLatitude) || "0.0".equalsIgnoreCase(cLongitude)) {
                                // INVISIBLE keeps each button's layout space while hiding it.
                                btnSave.setVisibility(View.INVISIBLE);
                                btnCancel.setVisibility(View.INVISIBLE);
                                btnUpdateDealerLocation.setVisibility(View.VISIBLE);
                                DialogUtil.showToastShortLength("Latitude-Longitude not coming from server.");
                            } else {
                                btnSave.setVisibility(View.VISIBLE);
                                btnCancel.setVisibility(View.VISIBLE);
                                btnUpdateDealerLocation.setVisibility(View.INVISIBLE);
                            }

                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                    }
                });
    }


    //UPDATE CHANNEL PARTNER LOCATION
    private void UpdateChannelPartnerLocation(String userType, String id, String latitude, String longitude, String address) {
        AndroidNetworking.initialize(getContext());
        // Only the address is passed through Uri.encode. The coordinates and ids are appended as
        // they are.
        String url = "https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/UpdateChannelPartnerLocation?userType=" + userType + "&Id=" + id + "&Latitude=" + latitude + "&Longitude=" + longitude + "&Location_Address=" + Uri.encode(address) + "";
        AndroidNetworking.get(url).setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {

                            JSONObject res = response.getJSONObject(0);

                            // Copying the sent values into the fields means the save distance
                            // check measures against them, and the update guard no longer passes.
                            cLatitude = latitude;
                            cLongitude = longitude;
                            btnSave.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            btnUpdateDealerLocation.setVisibility(View.INVISIBLE);
                            // Expects a "Status1" key. If it is absent, the JSONException is
                            // thrown after the button visibility has already changed.
                            Toast.makeText(getContext(), res.getString("Status1"), Toast.LENGTH_LONG).show();

                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                    }
                });

    }


    //_____________________________________________MARK AS PRESENT_________________________________________
    private void PunchInDealerVisit(String id, String pjpid, String location_Address, String selfie_Image_Name, String selfie_Image_Location, String latitude, String longitude) {
        // The last two arguments make the dialog not indeterminate and not cancelable, so it
        // closes only through the dismiss calls in the callbacks.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.initialize(getActivity());

        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/RTPunchInDealerVisit")
                .addBodyParameter("id", id)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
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
                            JSONObject authKeyObject = response.getJSONObject(0);
                            // Shows the server's "Status" text. The dialog is dismissed on
                            // success, on a JSON error and on a network error alike.
                            Toast.makeText(getContext(), "" + authKeyObject.getString("Status"), Toast.LENGTH_LONG).show();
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

    //_______________________________________________________PUNCHOUT____________________________________________________________________

    private void PunchOutDealerVisit(String id) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.initialize(getActivity());

        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/RTPunchOutDealerVisit")
                .addBodyParameter("id", id)
                .addBodyParameter("user_Id", UserPref.i().getUserId())


                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            JSONObject authKeyObject = response.getJSONObject(0);
                            // Reads the same "Status" key as the punch-in reply.
                            Toast.makeText(getContext(), "" + authKeyObject.getString("Status"), Toast.LENGTH_LONG).show();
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
     * Only calls super. The coordinates are not fetched again on resume.
     */
    @Override
    public void onResume() {
        super.onResume();

    }
}
