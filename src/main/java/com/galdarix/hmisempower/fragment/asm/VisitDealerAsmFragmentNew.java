/*
 * Records a dealer visit from a bottom sheet. It loads the dealer's stored coordinates, lets the
 * user save the current position as the dealer's location when none is stored, captures a selfie,
 * and sends punch-in or punch-out requests. onCreateView reads the arguments, starts the
 * coordinate lookup and wires the buttons. The lookup's response fills cLatitude and cLongitude
 * and switches which buttons are visible. Punch-in and punch-out are allowed only when the device
 * is under 300 metres from those coordinates, using the current position kept in
 * SharedpreferenceUtility under "current_lat" and "current_lang". Punch-in also needs the selfie
 * fields that onActivityResult fills after the camera returns.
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
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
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

public class VisitDealerAsmFragmentNew extends BottomSheetDialogFragment {

    TextView tvDealer, tvPJPCode, tvDistributorName, tvLocation;
    private ImageView ivSelfie, ivBtnCaptureImage;
    /**
     * selfie_Image_Name holds the file name of the last captured photo and selfie_Image_Location
     * its Base64-encoded bitmap; both stay null until a capture decodes, which is what the Save
     * check relies on.
     */
    String selfie_Image_Name, selfie_Image_Location;
    Button btnSave, btnCancel, btnUpdateDealerLocation;
    /**
     * cLatitude and cLongitude hold the dealer coordinates as text, set either by the lookup
     * response or by a successful location update, and are null until one of those arrives; pjpId
     * comes from the arguments and is the id used by every request in this class.
     */
    String cLatitude, cLongitude,pjpId;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visit_dealer_asm, container, false);
        // The arguments must carry the keys read below; for a missing key getString returns null,
        // which String.valueOf turns into the text "null" for the dealer name and for pjpId.
        Bundle bundle = getArguments();

        ((Main2Activity) getActivity()).tv_title.setText("Visit Dealer");

        tvDealer = (TextView) view.findViewById(R.id.tvDealer);
        tvPJPCode = (TextView) view.findViewById(R.id.tvPJPCode);
        tvDistributorName = (TextView) view.findViewById(R.id.tvDistributorName);

        tvDealer.setText(String.valueOf(bundle.getString("DEALER_NAME_KEY")));
        pjpId = String.valueOf(bundle.getString("PJP_ID_KEY"));
        tvPJPCode.setText("PJP CODE : " + bundle.getString("PJP_CODE_KEY"));
        tvDistributorName.setText(bundle.getString("SAP_CODE_KEY") + " : " + bundle.getString("DISTRIBUTOR_NAME_KEY"));

        tvLocation = (TextView) view.findViewById(R.id.tvLocation);

        // The coordinate lookup runs only with a network; without it cLatitude stays null and the
        // three buttons keep the visibility set in the layout.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            ChannelPartnerDetails(UserPref.i().getUser_Type(), pjpId);
        }

        btnUpdateDealerLocation = (Button) view.findViewById(R.id.btnUpdateDealerLocation);
        btnUpdateDealerLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact text "0.0" in either coordinate counts as no stored location;
                // after a successful update the fields hold the values sent, so further clicks do
                // nothing.
                if ("0.0".equalsIgnoreCase(cLatitude) || "0.0".equalsIgnoreCase(cLongitude)) {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        // The current position and address are read from preferences at click time
                        // and sent as the dealer's new location.
                        UpdateChannelPartnerLocation(UserPref.i().getUser_Type(), pjpId, SharedpreferenceUtility.getInstance().getString("current_lat"), SharedpreferenceUtility.getInstance().getString("current_lang"), SharedpreferenceUtility.getInstance().getString("current_address"));
                    }
                }

            }
        });

        ivBtnCaptureImage = (ImageView) view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = (ImageView) view.findViewById(R.id.ivSelfie);

        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1001 is the value onActivityResult checks to pick up the photo.
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
            }
        });


        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // getDistance parses the coordinates, so if they are still null or not numeric
                    // it throws and the catch below shows the message as a toast.
                    double distInMeters = getDistance();
                    // The range check refuses at exactly 300: a distance of 299.9 passes, while
                    // 300.0 is refused and the measured distance is shown in the message.
                    if (distInMeters >= 300) {
                        DialogUtil.showToastLongLength("ALLOCATED LOCATION DOESN'T MATCH, YOU ARE NOT IN RANGE WITH IN [ " + distInMeters + " ] METER FROM YOUR DEALER LOCATION.");
                    } else if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        // Punch-out sends only pjpId and the user id; no selfie or position is
                        // uploaded.
                        PunchOutDealerVisit(pjpId);
                    }
                } catch (Exception e) {
                    DialogUtil.showToastLongLength("Error: " + e.getMessage());
                }

            }
        });

        btnSave = (Button) view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A selfie is required first; the name is set only once a captured photo
                    // decodes into a bitmap.
                    if (TextUtils.isEmpty(selfie_Image_Name)) {
                        DialogUtil.showToastShortLength("PLEASE CAPTURE SELFIE");
                    } else {
                        double distInMeters = getDistance();
                        if (distInMeters >= 300) {
                            DialogUtil.showToastLongLength("ALLOCATED LOCATION DOESN'T MATCH, YOU ARE NOT IN RANGE WITH IN [ " + distInMeters + " ] METER FROM YOUR DEALER LOCATION.");
                        } else if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {
                            // The id is passed as the fixed "0"; the address is the text
                            // tvLocation got at capture time, while the coordinates are read fresh
                            // from preferences.
                            PunchInDealerVisit("0", pjpId, tvLocation.getText().toString().trim(), selfie_Image_Name, selfie_Image_Location, SharedpreferenceUtility.getInstance().getString("current_lat"), SharedpreferenceUtility.getInstance().getString("current_lang"));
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
     * Returns the straight-line distance in metres between the dealer coordinates and the current
     * position, using Location.distanceTo, whose float result is widened to double.
     * Double.parseDouble throws NumberFormatException on non-numeric text and NullPointerException
     * on null, and both callers catch these.
     */
    private double getDistance() {

        //code to match the location of emp and distributor

        //storing the values of the channel partner location retrieved from the server
        Location cLocation = new Location("");
        cLocation.setLatitude(Double.parseDouble(cLatitude));
        cLocation.setLongitude(Double.parseDouble(cLongitude));

        //storing the values of the current location from the shared preference
        Location sLocation = new Location("");
        sLocation.setLatitude(Double.parseDouble(SharedpreferenceUtility.getInstance().getString("current_lat")));
        sLocation.setLongitude(Double.parseDouble(SharedpreferenceUtility.getInstance().getString("current_lang")));

        //checking the distance in metres between both the locations
        double distanceInMeters = cLocation.distanceTo(sLocation);
        return distanceInMeters;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a result for request code 1001 with RESULT_OK is handled; a cancelled capture
        // leaves any earlier selfie and address in place.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            try {
                // The camera activity returns the photo's address in the "URI" extra; a missing
                // extra or missing data throws and lands in the catch.
                String getImageUrl = data.getExtras().get("URI").toString();
                Uri urlImageUri = Uri.parse(getImageUrl);
                Bitmap bitmap = Utils.getBitmap(getContext(), urlImageUri);
                // If decoding yields null nothing changes, so Save still asks for a selfie when
                // none was taken before.
                if (bitmap != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(bitmap);
                    tvLocation.setText(SharedpreferenceUtility.getInstance().getString("current_address"));
                    // The name is the last path segment, e.g. a path ending in "/pics/IMG_12.jpg"
                    // gives "IMG_12.jpg".
                    selfie_Image_Name = urlImageUri.getPath().substring(urlImageUri.getPath().lastIndexOf("/") + 1);
                    // The whole image is kept as Base64 text and later sent as a POST body field.
                    selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                }
            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }
        }
    }


    // METHOD FOR GETTING THE STORED LATITUDE AND LONGITUDE OF THE CHANNEL PARTNER
    public void ChannelPartnerDetails(String userType, String id) {
        ProgressDialog loading;
        // The dialog cannot be cancelled by the user, so each callback path below dismisses it; a
        // path that skipped dismiss would leave the screen blocked.
        loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getContext());
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetChannelPartnerLatLong?userType=" + userType + "&id=" + id)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            loading.dismiss();
                            // The first array element carries the coordinates; an empty array
                            // throws JSONException, shown as a toast with the fields and buttons
                            // unchanged.
                            JSONObject jsonObject = response.getJSONObject(0);

                            cLatitude = jsonObject.getString("Latitude");
                            cLongitude = jsonObject.getString("Longitude");
                            // Unset coordinates show only the update button; otherwise Save and
                            // Cancel show and the update button hides, so punching is reachable
                            // only once a location exists.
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
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        // After a failed request the coordinates stay null, so a later Save or
                        // Cancel press fails inside getDistance and shows the error toast.
                        loading.dismiss();
                    }
                });

    }


    // SAVING THE CURRENT LOCATION AS THE CHANNEL PARTNER LOCATION ON THE SERVER
    private void UpdateChannelPartnerLocation(String userType, String id, String latitude, String longitude, String location_address) {
        AndroidNetworking.initialize(getContext());
        ProgressDialog loading;
        loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        // Only the address is passed through Uri.encode, since it can hold spaces and commas; the
        // other values go into the query as they are.
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/UpdateChannelPartnerLocation?userType=" + userType + "&Id=" + id + "&Latitude=" + latitude + "&Longitude=" + longitude + "&Location_Address=" + Uri.encode(location_address))
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            loading.dismiss();
                            // If the array is empty, getJSONObject throws here, before the fields
                            // or buttons change.
                            JSONObject jsonObject = response.getJSONObject(0);
                            // After a successful update the Save and Cancel buttons appear, and
                            // cLatitude and cLongitude in this fragment take the values just sent.
                            cLatitude = latitude;
                            cLongitude = longitude;
                            btnSave.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            btnUpdateDealerLocation.setVisibility(View.INVISIBLE);
                            // The server's message is read from the "Status1" field of the first
                            // element.
                            Toast.makeText(getContext(), jsonObject.getString("Status1"), Toast.LENGTH_LONG).show();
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


    // FOR PUNCHIN THE PUNCHIN FOR CHANNEL PARTNER
    private void PunchInDealerVisit(String id, String pjpId, String location_address,
                                    String selfie_Image_Name, String selfie_Image_Location, String latitude, String longitude) {
        ProgressDialog loading;
        loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        // Sent as a form POST; the device id and the logged-in user id are added here rather than
        // by the caller.
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ASMPunchInDealerVisit")
                .addBodyParameter("id", id)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("pjpid", pjpId)
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
                .addBodyParameter("location_Address", location_address)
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
                            // Unlike the lookup, the dialog is dismissed after the toast, and on
                            // success nothing else on screen changes, so the buttons stay usable
                            // for another attempt.
                            JSONObject jsonObject = response.getJSONObject(0);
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


    // FOR PUNCHOUT THE CHANNEL PARTNER
    private void PunchOutDealerVisit(String id) {
        ProgressDialog loading;
        loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        // The server identifies the visit by the pjpId sent as "id" together with the user id.
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ASMPunchOutDealerVisit")
                .addBodyParameter("id", id)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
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
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }

    /**
     * Sizes the sheet to full width and 70 percent of the display height, pinned to the bottom;
     * e.g. a 2000-pixel-tall display gives 2000 * 70 / 100 = 1400. The multiply comes before the
     * integer divide, so no fraction is lost early. getDialog returns null before the dialog is
     * created, so this is meant to be called only after show has created it.
     */
    public void show() {
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = (metrics.heightPixels * 70 / 100);
        Window window = getDialog().getWindow();
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);

    }
}
