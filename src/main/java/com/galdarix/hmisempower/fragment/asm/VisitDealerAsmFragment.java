/*
 * Runs a dealer visit screen. It reads the dealer, PJP and distributor labels from the arguments,
 * asks the web service for the dealer's stored coordinates, and then lets the user take a selfie
 * and punch in, punch out or record the dealer's location. ChannelPartnerDetails fills cLatitude
 * and cLongitude, and a "0.0" coordinate swaps the save and cancel buttons for the update location
 * button. Punch in and punch out are allowed only within 300 metres of the stored coordinates,
 * measured by getDistance against the current position kept in SharedpreferenceUtility. Punch in
 * also needs the selfie name and Base64 image set by onActivityResult.
 */
package com.galdarix.hmisempower.fragment.asm;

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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitDealerAsmFragment extends Fragment {
    TextView tvLocation;
    private ImageView ivBtnCaptureImage;
    private ImageView ivSelfie;
    /**
     * Base64 text of the captured selfie bitmap, sent as selfie_Image_Location and set together
     * with selfie_Image_Name in onActivityResult.
     */
    String selfie_Image_Location;
    /**
     * File name part of the selfie URI path; while it is null or empty the save button only asks
     * for a selfie.
     */
    String selfie_Image_Name;
    /**
     * Sent as the id for the coordinate lookup, as pjpid for punch in and as the id for punch out.
     */
    String pjpId;
    Button btnUpdateDealerLocation;
    TextView tvDealer, tvPJPCode, tvDistributorName;
    /**
     * Stored dealer coordinates as text from the server. They are null until ChannelPartnerDetails
     * succeeds and are replaced by the sent values after a location update.
     */
    String cLatitude;
    String cLongitude;
    Button btnCancel, btnSave;

    public VisitDealerAsmFragment() {
        // Required empty public constructor

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_visit_dealer_asm, container, false);

        // Every label and pjpId come from this bundle, so the fragment has to be created with
        // these keys set.
        Bundle b = getArguments();

        ((Main2Activity) getActivity()).tv_title.setText("Visit Dealer");
        tvDealer = view.findViewById(R.id.tvDealer);
        tvPJPCode = view.findViewById(R.id.tvPJPCode);
        tvDistributorName = view.findViewById(R.id.tvDistributorName);
        tvDealer.setText(String.valueOf(b.getString("DEALER_NAME_KEY")));
        // String.valueOf turns a missing key into the text "null" rather than a null reference.
        pjpId = String.valueOf(b.getString("PJP_ID_KEY"));

        tvPJPCode.setText("PJP CODE : " + b.getString("PJP_CODE_KEY"));

        tvDistributorName.setText(b.getString("SAP_CODE_KEY") + " : " + b.getString("DISTRIBUTOR_NAME_KEY"));

        tvLocation = (TextView) view.findViewById(R.id.tvLocation);

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // The callback of this lookup touches btnSave, btnCancel and btnUpdateDealerLocation,
            // which are assigned further down in this method.
            ChannelPartnerDetails(UserPref.getUserPref().getUser_Type(), pjpId);

        }

        btnUpdateDealerLocation = view.findViewById(R.id.btnUpdateDealerLocation);
        btnUpdateDealerLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts while a stored coordinate is still "0.0"; once both are set, a click
                // does nothing.
                if ("0.0".equalsIgnoreCase(cLatitude) || "0.0".equalsIgnoreCase(cLongitude)) {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        // Sends the current position and address saved under current_lat,
                        // current_lang and current_address as the dealer's new location.
                        UpdateChannelPartnerLocation(UserPref.getUserPref().getUser_Type(), pjpId, SharedpreferenceUtility.getInstance().getString("current_lat"), SharedpreferenceUtility.getInstance().getString("current_lang"), SharedpreferenceUtility.getInstance().getString("current_address"));
                    }
                }
            }
        });

        ivBtnCaptureImage = (ImageView) view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = (ImageView) view.findViewById(R.id.ivSelfie);
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1001 is matched in onActivityResult to pick up the photo's URI.
                startActivityForResult(new Intent(getActivity(), CameraActivity.class),
                        1001);
            }
        });

        btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // getDistance throws on null or non-numeric coordinates, and the catch below
                    // turns that into an error toast.
                    double mDistance = getDistance();
                    // For example, 299.9 metres lets punch out go ahead, while 300.0 or more shows
                    // the out of range message with the measured distance.
                    if (mDistance >= 300) {
                        DialogUtil.showToastLongLength("ALLOCATED LOCATION DOESN'T MATCH, YOU ARE NOT IN RANGE WITH IN [ " + mDistance + " ] METER FROM YOUR DEALER LOCATION.");
                    } else {
                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {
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
                    // selfie_Image_Name is only set after a photo is returned and decoded, so this
                    // blocks punch in until one exists.
                    if (TextUtils.isEmpty(selfie_Image_Name)) {
                        DialogUtil.showToastShortLength("PLEASE CAPTURE SELFIE");

                    } else {
                        double mDistance = getDistance();
                        if (mDistance >= 300) {
                            DialogUtil.showToastLongLength("ALLOCATED LOCATION DOESN'T MATCH, YOU ARE NOT IN RANGE WITH IN [ " + mDistance + " ] METER FROM YOUR DEALER LOCATION.");
                        } else {
                            if (!Utils.isNetworkConnected()) {
                                DialogUtil.showNetworkError();
                            } else {
                                // The visit id is sent as "0", and the address is the text
                                // onActivityResult copied into tvLocation when the selfie came
                                // back.
                                PunchInDealerVisit("0",
                                        pjpId,
                                        tvLocation.getText().toString().trim(),
                                        selfie_Image_Name,
                                        selfie_Image_Location,
                                        SharedpreferenceUtility.getInstance().getString("current_lat"),
                                        SharedpreferenceUtility.getInstance().getString("current_lang"));
                            }
                        }
                    }
                } catch (Exception ex) {
                    DialogUtil.showToastLongLength("Error: " + ex.getMessage());
                }
            }
        });

        return view;
    }

    /**
     * Builds one Location from the stored dealer coordinates and one from the saved current
     * position, and returns the straight-line distance in metres from Location.distanceTo.
     * Double.parseDouble throws on null or non-numeric strings, so both callers wrap this in try.
     */
    private double getDistance() {
        Location mDealerLocation = new Location("");
        mDealerLocation.setLatitude(Double.parseDouble(cLatitude));
        mDealerLocation.setLongitude(Double.parseDouble(cLongitude));
        Location mCurrentLocation = new Location("");
        mCurrentLocation.setLatitude(Double.parseDouble(SharedpreferenceUtility.getInstance().getString("current_lat")));
        mCurrentLocation.setLongitude(Double.parseDouble(SharedpreferenceUtility.getInstance().getString("current_lang")));
        double mDistance = mDealerLocation.distanceTo(mCurrentLocation);
        return mDistance;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Any other request code, or a camera result that is not RESULT_OK, leaves the selfie
        // fields unchanged.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            try {
                // The camera activity returns its image as a URI string under the "URI" extra; a
                // missing extra throws and lands in the catch below.
                Uri mURI = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap bp = Utils.getBitmap(getContext(), mURI);
                if (bp != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(bp);
                    // The address shown is the one saved at the moment the photo comes back, and
                    // punch in later sends this text.
                    tvLocation.setText(SharedpreferenceUtility.getInstance().getString("current_address"));
                    // Keeps the text after the last slash, so a path ending in /pics/a1.jpg gives
                    // a1.jpg.
                    selfie_Image_Name = mURI.getPath().substring(mURI.getPath().lastIndexOf("/") + 1);
                    // The whole bitmap is held as Base64 text until punch in sends it.
                    selfie_Image_Location = Utils.getBase64EncodedString(bp);
                }
            } catch (Exception ex) {
                DialogUtil.showToastLongLength("Error: " + ex.getMessage());
            }

        }

    }

    /*DEALER VISIT*/
    public void ChannelPartnerDetails(String userType, String id) {
        // Fetches the dealer's stored coordinates with userType and id in the query string and
        // reads the first array element. The dialog is dismissed on success, on a JSON error and
        // on a request error.
        final ProgressDialog pg = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getContext());
        AndroidNetworking.get("https://services.example/HMISEmpower/WebMethods/AppWebService.asmx/GetChannelPartnerLatLong?userType=" + userType + "&id=" + id)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            pg.dismiss();
                            // An empty array makes getJSONObject(0) throw JSONException, whose
                            // message is shown as a toast.
                            JSONObject jsonObject2 = response.getJSONObject(0);
                            cLatitude = jsonObject2.getString("Latitude");
                            cLongitude = jsonObject2.getString("Longitude");
                            // The comparison is on the text, so "0.0" hides the visit buttons and
                            // offers the update button, while a value such as "0" counts as a set
                            // location.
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
                            pg.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        pg.dismiss();
                    }
                });
    }


    /**
     * Records the current position as the dealer's location. On success it copies the sent values
     * into cLatitude and cLongitude, so getDistance uses them without another lookup.
     */
    private void UpdateChannelPartnerLocation(String userType, String Id, String Latitude, String Longitude, String Location_Address) {
        AndroidNetworking.initialize(getContext());
        final ProgressDialog pg = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        // the address is free text, so it is encoded to keep it a single query value
        AndroidNetworking.get("https://services.example/HMISEmpower/WebMethods/AppWebService.asmx/UpdateChannelPartnerLocation?userType=" + userType + "&Id=" + Id + "&Latitude=" + Latitude + "&Longitude=" + Longitude + "&Location_Address=" + Uri.encode(Location_Address))
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            pg.dismiss();
                            JSONObject jsonObject2 = response.getJSONObject(0);
                            // These are the values sent in the request, not values read from the
                            // reply.
                            cLatitude = Latitude;
                            cLongitude = Longitude;
                            btnSave.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            btnUpdateDealerLocation.setVisibility(View.INVISIBLE);
                            // The server message is read from the Status1 field of the first
                            // element.
                            Toast.makeText(getContext(), jsonObject2.getString("Status1"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            pg.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        pg.dismiss();
                    }
                });
    }

    /**
     * Posts the visit start as form fields: the visit id, user id, device id, address, selfie
     * name, Base64 image and current coordinates.
     */
    private void PunchInDealerVisit(String id,
                                    String pjpid,
                                    String location_Address,
                                    String selfie_Image_Name,
                                    String selfie_Image_Location,
                                    String latitude,
                                    String longitude) {
        final ProgressDialog pg = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());

        AndroidNetworking.post("https://services.example/HMISEmpower/WebMethods/AppWebService.asmx/ASMPunchInDealerVisit")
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


                            JSONObject jsonObject = response.getJSONObject(0);
                            // The Status text of the first element is shown as given before the
                            // back stack is unwound.
                            Toast.makeText(getContext(), "" + jsonObject.getString("Status"), Toast.LENGTH_LONG).show();
                            pg.dismiss();

                            // Pops once for every fragment but one held by the manager, so with
                            // four fragments it calls popBackStack three times.
                            int count = getActivity().getSupportFragmentManager().getFragments().size();
                            for (int i = 1; i < count; ++i) {
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            pg.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        pg.dismiss();
                    }

                });


    }

    /**
     * Posts only the given id, which is pjpId here, and the user id; on success it shows Status
     * and unwinds the back stack the same way punch in does.
     */
    private void PunchOutDealerVisit(String id) {
        final ProgressDialog pg = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());

        AndroidNetworking.post("https://services.example/HMISEmpower/WebMethods/AppWebService.asmx/ASMPunchOutDealerVisit")
                .addBodyParameter("id", id)
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject jsonObject2 = response.getJSONObject(0);
                            Toast.makeText(getContext(), "" + jsonObject2.getString("Status"), Toast.LENGTH_LONG).show();
                            pg.dismiss();
                            int count = getActivity().getSupportFragmentManager().getFragments().size();
                            for (int i = 1; i < count; ++i) {
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            pg.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        pg.dismiss();
                    }

                });


    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
