/*
 * Runs one dealer visit screen: it shows dealer and PJP details passed in the arguments, fetches
 * the dealer's stored coordinates and captures a selfie through a camera activity. It then punches
 * the visit in, but only once the user is close enough to the dealer and has answered a questions
 * fragment. ChannelPartnerDetails fills cLatitude and cLongitude and decides which buttons are
 * visible, and UpdateChannelPartnerLocation replaces a "0.0" position with the device's saved one.
 * onActivityResult fills the selfie fields that Save checks first. After the distance check, Save
 * opens the questions fragment, whose result comes back through onFragmentResult and triggers
 * PunchInDealerVisit. Cancel posts a punch-out for the same pjpId.
 */
package com.galdarix.hmisempower.fragment.bme;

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
import androidx.fragment.app.FragmentResultListener;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.winit.fragments.PunchInQuestionsBMESOCNew;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements FragmentResultListener so the questions fragment can report its saved state back to
 * this instance through onFragmentResult.
 */
public class VisitDealerBmeFragment extends Fragment implements FragmentResultListener {

    /**
     * Dealer coordinates are kept as the server's strings. They stay null until
     * ChannelPartnerDetails succeeds, and "0.0" in either one means no location is stored yet.
     */
    String cLatitude, cLongitude;
    Button btnUpdateDealerLocation, btnSave, btnCancel;
    private ImageView ivBtnCaptureImage;
    /**
     * Both stay null until a capture succeeds. The name is the last path segment of the image URI,
     * and the location field holds the Base64 text of the bitmap, not a file path.
     */
    String selfie_Image_Name, selfie_Image_Location;
    private ImageView ivSelfie;
    TextView tvDealer, tvPJPCode, tvDistributorName, tvLocation;
    private String pjpId, dealerId;
    /**
     * Stays false until the questions fragment reports isSaved true; it decides whether Save opens
     * the questions or punches in directly.
     */
    private boolean isAnswerSaved = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visit_dealer_bme, container, false);
        // The arguments must be supplied, because every getString below is called on this bundle
        // without a null check.
        Bundle bundle = getArguments();

        tvDealer = (TextView) view.findViewById(R.id.tvDealer);
        tvPJPCode = (TextView) view.findViewById(R.id.tvPJPCode);
        tvDistributorName = (TextView) view.findViewById(R.id.tvDistributorName);


        // String.valueOf turns a missing key into the literal text "null", so a missing PJP_ID_KEY
        // makes pjpId "null" rather than null.
        tvDealer.setText(String.valueOf(bundle.getString("DEALER_NAME_KEY")));
        pjpId = String.valueOf(bundle.getString("PJP_ID_KEY"));
        dealerId = bundle.getString("DEALER_ID");
        tvPJPCode.setText("PJP CODE : " + (bundle.getString("PJP_CODE_KEY")));
        tvDistributorName.setText(bundle.getString("SAP_CODE_KEY") + " : " + bundle.getString("DISTRIBUTOR_NAME_KEY"));

        tvLocation = (TextView) view.findViewById(R.id.tvLocation);

        // When offline, nothing is fetched, so the coordinates stay null and Save stops with the
        // "location not loaded" toast.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            ChannelPartnerDetails(UserPref.i().getUser_Type(), pjpId);
        }


        btnUpdateDealerLocation = (Button) view.findViewById(R.id.btnUpdateDealerLocation);
        btnUpdateDealerLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when a stored coordinate is "0.0". Before the details load, both
                // fields are null, the comparisons are false, and the click does nothing.
                if ("0.0".equalsIgnoreCase(cLatitude) || "0.0".equalsIgnoreCase(cLongitude)) {


                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        // Sends the device's last saved position and address from shared
                        // preferences as the dealer's new location.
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
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                // Request code 1001 is the one onActivityResult checks for.
                startActivityForResult(intent, 1001);
            }
        });


        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // Punch-out sends pjpId as its id, with no selfie or distance check.
                    PunchOutDealerVisit(pjpId);
                }
            }
        });
        btnSave = (Button) view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in a fixed order: selfie, then loaded dealer location, then
                // distance, then questions. Each failure returns before any network call is made.
                if (TextUtils.isEmpty(selfie_Image_Name)) {
                    Toast.makeText(getContext(), "PLEASE CAPTURE SELFIE ", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (cLatitude == null || cLongitude == null) {
                    Toast.makeText(getContext(), "DEALER LOCATION NOT LOADED, PLEASE TRY AGAIN", Toast.LENGTH_SHORT).show();
                    return;
                }


                // An empty provider name is enough here, since these Location objects are used
                // only for distanceTo.
                Location locationA = new Location("");
                locationA.setLatitude(Double.valueOf(cLatitude));
                locationA.setLongitude(Double.valueOf(cLongitude));

                Location locationB = new Location("");
                // The saved preference strings must hold decimal numbers, because Double.valueOf
                // throws on null or non-numeric text.
                locationB.setLatitude(Double.valueOf(SharedpreferenceUtility.getInstance().getString("current_lat")));
                locationB.setLongitude(Double.valueOf(SharedpreferenceUtility.getInstance().getString("current_lang")));

                // distanceTo returns metres. For example, a latitude gap of 0.003 degrees is about
                // 333 m and passes, while 0.004 degrees is about 445 m and is rejected.
                double distance = locationA.distanceTo(locationB);

                if (distance >= 400) {
                    Toast.makeText(getContext(), "ALLOCATED LOCATION DOESN'T MATCH, YOU ARE NOT IN RANGE WITH IN [ " + distance + " ] METER FROM YOUR DEALER LOCATION.", Toast.LENGTH_LONG).show();
                } else {



                    // The first save inside range opens the questions and returns; the punch-in
                    // then comes from onFragmentResult. Once answers are saved, later clicks punch
                    // in directly.
                    if (!isAnswerSaved) {
                        openQuestionsFragment();
                        return;
                    }

                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        // The address sent is the text shown in tvLocation, which onActivityResult
                        // filled when the selfie was taken.
                        PunchInDealerVisit("0", pjpId, tvLocation.getText().toString().trim(), selfie_Image_Name, selfie_Image_Location,
                                SharedpreferenceUtility.getInstance().getString("current_lat"),
                                SharedpreferenceUtility.getInstance().getString("current_lang")
                        );
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as a cancelled capture, leaves the previous selfie fields
        // unchanged.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            try {
                //Getting the Uri of Image
                Uri imageUri = Uri.parse(data.getExtras().get("URI").toString());
                //Getting the Bitmap of the captured image
                Bitmap selectedImage = Utils.getBitmap(getContext(), imageUri);

                if (selectedImage != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(selectedImage);
                    // Captures the saved address at selfie time, and this is what punch-in later
                    // sends as location_Address.
                    tvLocation.setText(SharedpreferenceUtility.getInstance().getString("current_address"));
                    // Keeps the text after the last '/'; for example, a path ending
                    // "/pics/IMG_1.jpg" gives "IMG_1.jpg".
                    selfie_Image_Name = imageUri.getPath().substring(imageUri.getPath().lastIndexOf("/") + 1);
                    selfie_Image_Location = Utils.getBase64EncodedString(selectedImage);
                }
            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }
        }
    }

    public void ChannelPartnerDetails(String userType, String id) {
        // The dialog cannot be cancelled, so each response and error branch below dismisses it
        // itself.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getContext());
        AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetChannelPartnerLatLong?userType=" + userType + "&id=" + id).setTag("test").setPriority(Priority.HIGH).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    loading.dismiss();
                    // Only the first array element is read; an empty array throws JSONException,
                    // which shows its message and dismisses the dialog.
                    JSONObject jsonObject = response.getJSONObject(0);
                    cLatitude = jsonObject.getString("Latitude");
                    cLongitude = jsonObject.getString("Longitude");
                    // When both coordinates are non-zero, Save and Cancel are shown and the update
                    // button is hidden. When either is "0.0", for example latitude "0.0", only the
                    // update button is shown.
                    if (!("0.0".equalsIgnoreCase(cLatitude) || "0.0".equalsIgnoreCase(cLongitude))) {
                        btnSave.setVisibility(View.VISIBLE);
                        btnCancel.setVisibility(View.VISIBLE);
                        btnUpdateDealerLocation.setVisibility(View.INVISIBLE);
                    } else {
                        btnSave.setVisibility(View.INVISIBLE);
                        btnCancel.setVisibility(View.INVISIBLE);
                        btnUpdateDealerLocation.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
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

    private void UpdateChannelPartnerLocation(String userType, String id, String latitude, String longitude, String location_address) {
        AndroidNetworking.initialize(getContext());
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        // Only the address is URI-encoded; the type, id and coordinates are appended to the query
        // as they are.
        String param = "?userType=" + userType + "&Id=" + id + "&Latitude=" + latitude + "&Longitude=" + longitude + "&Location_Address=" + Uri.encode(location_address);
        AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/UpdateChannelPartnerLocation" + param).setTag("test").setPriority(Priority.HIGH).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    loading.dismiss();
                    JSONObject jsonObject = response.getJSONObject(0);
                    // Adopts the values that were sent, so the next Save measures the distance
                    // against the position just uploaded; the server's reply is read only for its
                    // Status1 message.
                    cLatitude = latitude;
                    cLongitude = longitude;

                    btnSave.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.VISIBLE);
                    btnUpdateDealerLocation.setVisibility(View.INVISIBLE);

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

    /**
     * Posts the selfie name, its Base64 image, the address and the current coordinates together
     * with the user id and device id; the id argument is "0" on both calls in this class.
     */
    private void PunchInDealerVisit(String id, String pjpId, String location_Address, String selfie_Image_Name, String selfie_Image_Location, String currentLat, String currentLang) {

        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/BMEPunchInDealerVisit").addBodyParameter("id", id).addBodyParameter("user_Id", UserPref.i().getUserId()).addBodyParameter("pjpid", pjpId).addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId()).addBodyParameter("location_Address", location_Address).addBodyParameter("selfie_Image_Name", selfie_Image_Name).addBodyParameter("selfie_Image_Location", selfie_Image_Location).addBodyParameter("latitude", currentLat).addBodyParameter("longitude", currentLang).setTag("test").setPriority(Priority.MEDIUM).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {/*On Success*/
                try {
                    // Only the first element's Status text is shown; no field here changes on
                    // success.
                    JSONObject jsonObject = response.getJSONObject(0);
                    Toast.makeText(getContext(), "" + jsonObject.getString("Status"), Toast.LENGTH_LONG).show();
                    loading.dismiss();
                } catch (JSONException e) {
                    Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                    loading.dismiss();
                }
            }

            @Override
            public void onError(ANError anError) {/*When Server Responds Error Bcoz No Proper Internet Connection,Slow Internet Connection,Server is Down,We cannot parse response */
                DialogUtil.showServerError();
                loading.dismiss();
            }
        });
    }

    private void PunchOutDealerVisit(String id) {

        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        // Sends only the id and the user id to the punch-out method.
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/BMEPunchOutDealerVisit").addBodyParameter("id", id).addBodyParameter("user_Id", UserPref.i().getUserId()).setTag("test").setPriority(Priority.MEDIUM).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {/*On Success*/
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
            public void onError(ANError anError) {/*When Server Responds Error Bcoz No Proper Internet Connection,Slow Internet Connection,Server is Down,We cannot parse response */
                DialogUtil.showServerError();
                loading.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void openQuestionsFragment() {
        // The listener is set directly on the new fragment, and pjpId and DEALER_ID are passed so
        // the answers can be tied to this visit.
        PunchInQuestionsBMESOCNew mOptionFragment = new PunchInQuestionsBMESOCNew();
        mOptionFragment.setResultListener(this);
        Bundle bundle = new Bundle();
        bundle.putString("pjpId", pjpId);
        bundle.putString("DEALER_ID", dealerId);
        mOptionFragment.setArguments(bundle);
        // Adds the fragment over R.id.frame on the back stack, so back navigation returns to this
        // screen with its selfie and coordinates still held.
        requireActivity().getSupportFragmentManager().beginTransaction().add(R.id.frame, mOptionFragment).addToBackStack(null).commit();

    }

    @Override
    public void onFragmentResult(@NonNull String s, @NonNull Bundle bundle) {
        // Only the result key "1" is handled, and isSaved defaults to false when the bundle lacks
        // it.
        if (s.equals("1")) {
            isAnswerSaved = bundle.getBoolean("isSaved", false);
            if (isAnswerSaved) {
                // Repeats the Save button's punch-in with the same selfie, address and saved
                // coordinates, so answering the questions completes the visit without another
                // click.
                PunchInDealerVisit("0", pjpId, tvLocation.getText().toString().trim(), selfie_Image_Name, selfie_Image_Location,
                        SharedpreferenceUtility.getInstance().getString("current_lat"),
                        SharedpreferenceUtility.getInstance().getString("current_lang"));
            }
        }
    }
}
