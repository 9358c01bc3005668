/*
 * Shows one planned dealer visit taken from the fragment arguments and lets the user punch in with
 * a selfie or punch out, but only within 300 metres of the dealer's stored coordinates. On
 * creation it fetches the dealer's latitude and longitude into cLatitude and cLongitude. A value
 * of "0.0" hides save and cancel and shows a button that sends the device's current position as
 * the dealer location instead. The camera result fills the selfie fields that punch-in needs, and
 * both punch buttons compare the stored coordinates with the current_lat and current_lang
 * preferences through getDistance. Each server call shows a blocking progress dialog and reports
 * on the first object of the returned JSON array.
 */
package com.galdarix.hmisempower.fragment.bm;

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

import androidx.annotation.NonNull;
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

/**
 * Fields hold the views bound in onCreateView plus the state that the click handlers, the camera
 * result and the network callbacks share.
 */
public class VisitDealerBmFragment extends Fragment {

    //for PJP Details
    TextView tvDealer, tvPJPCode, tvDistributorName;
    //for Location
    TextView tvLocation;
    private ImageView ivBtnCaptureImage, ivSelfie;
    /**
     * selfie_Image_Name is the file name taken from the camera URI, and selfie_Image_Location
     * holds the Base64 text of the bitmap, not a path. Both stay null until a photo returns, and
     * save refuses to run while the name is empty.
     */
    String selfie_Image_Name, selfie_Image_Location;
    //for Buttons
    Button btnCancel, btnSave, btnUpdateDealerLocation;
    /**
     * cLatitude and cLongitude keep the server's strings as they came. They stay null until the
     * details request succeeds, or until a location update succeeds.
     */
    String pjpId, cLatitude, cLongitude;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visit_dealer_bm, container, false);

        // String.valueOf turns a missing key into the text "null", so pjpId becomes "null" rather
        // than null when PJP_ID_KEY is absent.
        final Bundle bundle = this.getArguments();

        //for PJP Details
        tvDealer = view.findViewById(R.id.tvDealer);
        tvPJPCode = view.findViewById(R.id.tvPJPCode);
        tvDistributorName = view.findViewById(R.id.tvDistributorName);

        tvDealer.setText(String.valueOf(bundle.getString("DEALER_NAME_KEY")));
        pjpId = String.valueOf(bundle.getString("PJP_ID_KEY"));
        tvPJPCode.setText("PJP CODE : "+bundle.getString("PJP_CODE_KEY"));
        tvDistributorName.setText(bundle.getString("SAP_CODE_KEY")+" : "+bundle.getString("DISTRIBUTOR_NAME_KEY"));

        //for Location
        tvLocation = view.findViewById(R.id.tvLocation);

        // Without a network the details are never requested, so the coordinates stay null.
        // getDistance then throws on parsing, and the punch handlers show that as an error toast.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        }else{
            ChannelPartnerDetails(UserPref.i().getUser_Type(),pjpId);
        }

        //btnUpdateDealerLocation
        btnUpdateDealerLocation = view.findViewById(R.id.btnUpdateDealerLocation);
        btnUpdateDealerLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when a stored coordinate is exactly the string "0.0". Any other value,
                // including null before loading, makes the click do nothing, because
                // equalsIgnoreCase with a null argument returns false.
                if ("0.0".equalsIgnoreCase(cLatitude) || "0.0".equalsIgnoreCase(cLongitude)){
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    }else{
                        // Sends the position and address saved in preferences. On success the
                        // callback copies that same latitude and longitude into cLatitude and
                        // cLongitude, so the next distance check measures about zero metres.
                        UpdateChannelPartnerLocation(UserPref.i().getUser_Type(),pjpId
                                    ,SharedpreferenceUtility.getInstance().getString("current_lat")
                                    ,SharedpreferenceUtility.getInstance().getString("current_lang")
                                    ,SharedpreferenceUtility.getInstance().getString("current_address"));
                    }

                }
            }
        });

        ivBtnCaptureImage = view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = view.findViewById(R.id.ivSelfie);
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                // Request code 1001 ties this launch to the check in onActivityResult.
                startActivityForResult(intent, 1001);
            }
        });

        //btnCancel
        btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    double d = getDistance();
                    // Rejects at 300 metres or more. For example 299.9 proceeds and 300.0 is
                    // refused, and the message shows the raw double.
                    if (d >= 300) {
                        DialogUtil.showToastLongLength("ALLOCATED LOCATION DOESN'T MATCH, YOU ARE NOT IN RANGE WITH IN [ " + d +" ] METER FROM YOUR DEALER LOCATION.");
                    }else{
                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        }else{
                            // The visit is closed by the PJP id alone, and no selfie or position
                            // is sent.
                            PunchOutDealerVisit(pjpId);
                        }
                    }

                } catch (Exception e) {
                     DialogUtil.showToastLongLength("Error: "+e.getMessage());
                }
            }
        });

        //btnSave
        btnSave = view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // The selfie is checked before the distance, so a missing photo is reported
                    // even when the user is out of range.
                    if (TextUtils.isEmpty(selfie_Image_Name)) {
                        DialogUtil.showToastShortLength("PLEASE CAPTURE SELFIE");
                    }else{

                        double d = getDistance();
                        if (d >= 300) {
                            DialogUtil.showToastLongLength("ALLOCATED LOCATION DOESN'T MATCH, YOU ARE NOT IN RANGE WITH IN [ " + d +" ] METER FROM YOUR DEALER LOCATION.");
                        }else{
                            if (!Utils.isNetworkConnected()) {
                                DialogUtil.showNetworkError();
                            }else{
                                // The address comes from tvLocation, which onActivityResult set
                                // when the selfie was taken. The latitude and longitude are read
                                // from preferences at click time, so the two can describe
                                // different moments.
                                PunchInDealerVisit("0",pjpId
                                        ,tvLocation.getText().toString().trim()
                                        ,selfie_Image_Name,selfie_Image_Location
                                        ,SharedpreferenceUtility.getInstance().getString("current_lat")
                                        ,SharedpreferenceUtility.getInstance().getString("current_lang"));
                            }
                        }
                    }

                } catch (Exception e) {
                    DialogUtil.showToastLongLength("Error: "+e.getMessage());
                }
            }
        });

        return view;
    }

    /**
     * Parses both coordinate pairs from strings and returns Location.distanceTo in metres, widened
     * from float. A null or non-numeric string throws NullPointerException or
     * NumberFormatException, which every caller catches inside its click handler.
     */
    private double getDistance(){
        Location loc1 = new Location("");
        loc1.setLatitude(Double.parseDouble(cLatitude));
        loc1.setLongitude(Double.parseDouble(cLongitude));

        Location loc2 = new Location("");
        loc2.setLatitude(Double.parseDouble(SharedpreferenceUtility.getInstance().getString("current_lat")));
        loc2.setLongitude(Double.parseDouble(SharedpreferenceUtility.getInstance().getString("current_lang")));

        double distanceInMeters = loc1.distanceTo(loc2);
        return distanceInMeters;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from request 1001 is handled. A cancelled camera leaves any
        // earlier selfie and location text in place.
        if ((requestCode == 1001) && resultCode == Activity.RESULT_OK) {
            try {
                // Expects the camera to put the image URI as extra "URI". A missing extra or a
                // null intent throws, and the error is shown as a toast.
                Uri uri = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap photo = Utils.getBitmap(getContext(),uri);

                // A null bitmap changes nothing, so the save check still sees the previous selfie
                // name, if any.
                if(photo!=null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(photo);
                    tvLocation.setText(SharedpreferenceUtility.getInstance().getString("current_address"));

                    String path = uri.getPath();
                    // Keeps the text after the last '/', so a path ending in "/Pictures/IMG_1.jpg"
                    // gives "IMG_1.jpg". A path without a slash gives index 0 and the whole path.
                    selfie_Image_Name = path.substring(uri.getPath().lastIndexOf("/")+1);

                    // This Base64 string is the payload posted as selfie_Image_Location at
                    // punch-in.
                    selfie_Image_Location = Utils.getBase64EncodedString(photo);

                }
            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: "+e.getMessage());
            }
        }
    }

    /**
     * Fetches the dealer's stored coordinates and picks which buttons to show. The progress dialog
     * cannot be cancelled by the user, so every callback branch dismisses it.
     */
    public void ChannelPartnerDetails(String userType, String id) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getContext());
        // query values are URL-encoded so that special characters cannot alter the query
        AndroidNetworking.get("https://services.example/HMISEmpower/WebMethods/AppWebService.asmx/GetChannelPartnerLatLong" + "?userType=" + Uri.encode(userType) +"&id=" + Uri.encode(id))
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            loading.dismiss();

                            // Only the first element is read. An empty array throws JSONException,
                            // which leaves the coordinates and buttons unchanged and shows its
                            // message.
                            JSONObject obj = response.getJSONObject(0);
                            cLatitude = obj.getString("Latitude");
                            cLongitude = obj.getString("Longitude");

                            // "0.0" in either field is treated as no location on record. Only the
                            // update button is offered then, so a punch can't be measured against
                            // it.
                            if ("0.0".equalsIgnoreCase(cLatitude) || "0.0".equalsIgnoreCase(cLongitude)){

                                btnSave.setVisibility(View.INVISIBLE);
                                btnCancel.setVisibility(View.INVISIBLE);

                                btnUpdateDealerLocation.setVisibility(View.VISIBLE);

                            } else{

                                btnSave.setVisibility(View.VISIBLE);
                                btnCancel.setVisibility(View.VISIBLE);

                                btnUpdateDealerLocation.setVisibility(View.INVISIBLE);

                            }


                        } catch (JSONException e) {

                            // On a parse failure the button visibility keeps its layout defaults.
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
     * Records the device's current position as the dealer's location on the server. Query names
     * here use "Id" and "Location_Address" with capital letters, unlike the details request.
     */
    private void UpdateChannelPartnerLocation(String userType, String id,final String currentLatitude, final String currentLongitude,String locationAddress) {

        AndroidNetworking.initialize(getContext());
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        // query values are URL-encoded so that addresses with spaces or '&' are sent intact
        AndroidNetworking.get("https://services.example/HMISEmpower/WebMethods/AppWebService.asmx/UpdateChannelPartnerLocation" + "?userType=" + Uri.encode(userType) + "&Id=" + Uri.encode(id)  + "&Latitude=" + Uri.encode(currentLatitude)+ "&Longitude=" + Uri.encode(currentLongitude)+ "&Location_Address=" + Uri.encode(locationAddress))
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            loading.dismiss();

                            // This only checks that the array has a first element. On success,
                            // cLatitude and cLongitude take the values just sent.
                            JSONObject obj = response.getJSONObject(0);
                            // These are the strings sent in the request, not values echoed back by
                            // the server.
                            cLatitude = currentLatitude;
                            cLongitude = currentLongitude;

                            btnSave.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);

                            btnUpdateDealerLocation.setVisibility(View.INVISIBLE);

                            // The coordinates and buttons change before Status1 is read. If that
                            // key is missing, the toast shows the exception message, but the
                            // fields and buttons stay updated.
                            Toast.makeText(getContext(), obj.getString("Status1"), Toast.LENGTH_LONG).show();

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
     * Posts the visit start as form fields: the user id from UserPref, a device identifier, the
     * selfie name and Base64 image, and the position. The caller always passes "0" as mId.
     */
    private void PunchInDealerVisit(String mId,String mPjpId,String mAddress,String selfieImageName,String selfieImageLocation,String latitude,String longitude) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://services.example/HMISEmpower/WebMethods/AppWebService.asmx/BMPunchInDealerVisit")
                .addBodyParameter("id", mId)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("pjpid", mPjpId)
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
                .addBodyParameter("location_Address", mAddress)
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

                            JSONObject obj = response.getJSONObject(0);
                            // The server's Status text is the only feedback. Success changes no
                            // fields or buttons, so the screen stays as it was.
                            Toast.makeText(getContext(), ""+obj.getString("Status"), Toast.LENGTH_LONG).show();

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
     * mId receives the PJP id from the cancel button, and it is sent with the user id as the only
     * body fields.
     */
    private void PunchOutDealerVisit(String mId) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://services.example/HMISEmpower/WebMethods/AppWebService.asmx/BMPunchOutDealerVisit")
                .addBodyParameter("id", mId)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Same handling as punch-in: the first element's Status is shown, and
                            // an empty array or a missing key ends in a toast with the exception
                            // message.
                            JSONObject obj = response.getJSONObject(0);
                            Toast.makeText(getContext(), ""+obj.getString("Status"), Toast.LENGTH_LONG).show();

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
     * Adds nothing beyond the superclass. State from the selfie and the location requests lives
     * only in the fields and is not reloaded here.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
