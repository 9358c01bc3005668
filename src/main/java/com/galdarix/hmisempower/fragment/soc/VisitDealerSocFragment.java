/*
 * Drives one dealer visit from the arguments passed in: the dealer's stored coordinates are
 * fetched first, and the reply decides whether Save and Cancel or the location-update button is
 * shown. State is shared through fields. The coordinate fields are filled by the details or update
 * callbacks, the selfie fields by the camera result, and the answer flag by the questions
 * fragment's result. Save needs these in order: selfie, distance check, questions, then the
 * punch-in post, which runs either from the result callback or from a later Save press. Cancel
 * posts a punch-out directly.
 */
package com.galdarix.hmisempower.fragment.soc;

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
 * Dealer-visit screen. It loads the dealer's stored coordinates, requires a selfie, checks that
 * the device is within 400 m of the dealer, then collects answers from PunchInQuestionsBMESOCNew
 * before punching in. It implements FragmentResultListener so that the questions fragment can
 * report back.
 */
public class VisitDealerSocFragment extends Fragment implements FragmentResultListener {

    TextView tvLocation, tvDealer, tvPJPCode, tvDistributorName;
    private String pjpId, dealerId;
    /**
     * cLatitude and cLongitude are the dealer's coordinates kept as text. They stay null until a
     * details or update reply arrives. selfie_Image_Location holds the Base64 text of the captured
     * bitmap, not a file path.
     */
    String cLatitude, cLongitude, selfie_Image_Name, selfie_Image_Location;
    Button btnSave, btnCancel, btnUpdateDealerLocation;
    private ImageView ivBtnCaptureImage, ivSelfie;
    /**
     * This is set only in onFragmentResult. While false, a Save press opens the questions. Once
     * true, Save posts the punch-in straight away without showing them again.
     */
    private boolean isAnswerSaved = false;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_visit_dealer_soc, container, false);
        // String.valueOf turns a missing name or PJP id into the text "null", while dealerId is
        // read raw and stays null when absent.
        Bundle bundle = this.getArguments();
        tvDealer = root.findViewById(R.id.tvDealer);
        tvPJPCode = root.findViewById(R.id.tvPJPCode);
        tvDistributorName = root.findViewById(R.id.tvDistributorName);
        tvDealer.setText(String.valueOf(bundle.getString("DEALER_NAME_KEY")));
        pjpId = String.valueOf(bundle.getString("PJP_ID_KEY"));
        dealerId = bundle.getString("DEALER_ID");
        tvPJPCode.setText("PJP CODE : " + bundle.getString("PJP_CODE_KEY"));
        tvDistributorName.setText(bundle.getString("SAP_CODE_KEY") + " : " + bundle.getString("DISTRIBUTOR_NAME_KEY"));
        tvLocation = root.findViewById(R.id.tvLocation);

        // Without a connection the details call is skipped, so both coordinate fields stay null
        // and every Save press fails in the parsing step below.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            ChannelPartnerDetails(UserPref.i().getUser_Type(), pjpId);
        }

        btnUpdateDealerLocation = root.findViewById(R.id.btnUpdateDealerLocation);
        btnUpdateDealerLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty coordinate or the exact text "0.0" starts an update; "0" or "0.00" do
                // not. The coordinates sent are the device's current ones from shared preferences.
                if ("".equals(cLatitude) || "".equals(cLongitude) || "0.0".equalsIgnoreCase(cLatitude) || "0.0".equalsIgnoreCase(cLongitude)) {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        // Nothing changes locally here; cLatitude and cLongitude are replaced only
                        // inside the update call's success callback.
                        UpdateChannelPartnerLocation(UserPref.i().getUser_Type(), pjpId, SharedpreferenceUtility.getInstance().getString("current_lat"),
                                SharedpreferenceUtility.getInstance().getString("current_lang"),
                                SharedpreferenceUtility.getInstance().getString("current_address"));
                    }
                }
            }
        });


        ivBtnCaptureImage = root.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = root.findViewById(R.id.ivSelfie);
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1001 is the value onActivityResult checks before it reads the
                // image.
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
            }
        });

        btnCancel = root.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel skips the selfie and distance checks and depends only on connectivity.
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    PunchOutDealerVisit(pjpId);
                }
            }
        });

        btnSave = root.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The selfie check comes before the coordinates are parsed, so a missing photo
                    // gives this toast even when the dealer coordinates are absent.
                    if (TextUtils.isEmpty(selfie_Image_Name)) {
                        Toast.makeText(getContext(), "PLEASE CAPTURE SELFIE ", Toast.LENGTH_SHORT).show();
                    } else {
                        // An empty provider name is enough, because only the coordinates are used
                        // and distanceTo returns metres.
                        Location locationA = new Location("");
                        locationA.setLatitude(Double.valueOf(cLatitude));
                        locationA.setLongitude(Double.valueOf(cLongitude));

                        Location locationB = new Location("");
                        // The device position comes from the "current_lat" and "current_lang"
                        // preference keys, which must hold parseable decimals.
                        locationB.setLatitude(Double.valueOf(SharedpreferenceUtility.getInstance().getString("current_lat")));
                        locationB.setLongitude(Double.valueOf(SharedpreferenceUtility.getInstance().getString("current_lang")));

                        double distance = locationA.distanceTo(locationB);
                        // The comparison is strict, so exactly 400 m is rejected. For example, two
                        // points 0.003° of latitude apart are about 333 m apart and pass, while
                        // 0.004° is about 445 m and fails.
                        if (distance < 400) {
                            if (!isAnswerSaved) {
                                openQuestionsFragment();
                            } else {
                                if (!Utils.isNetworkConnected()) {
                                    DialogUtil.showNetworkError();
                                } else {
                                    // The address sent is the one written into tvLocation when the
                                    // selfie was taken, not the current one. The id is always "0".
                                    PunchInDealerVisit("0", pjpId, tvLocation.getText().toString().trim(), selfie_Image_Name, selfie_Image_Location,
                                            SharedpreferenceUtility.getInstance().getString("current_lat"),
                                            SharedpreferenceUtility.getInstance().getString("current_lang"));
                                }
                            }
                        } else {
                            // The distance is printed as the raw double, fraction included, for
                            // example 523.8712158203125.
                            Toast.makeText(getContext(), "ALLOCATED LOCATION DOESN'T MATCH, YOU ARE NOT IN RANGE WITH IN [ " + distance + " ] METER FROM YOUR DEALER LOCATION.", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    // This also catches NullPointerException and NumberFormatException raised
                    // while parsing coordinates, which happens when the details reply never
                    // arrived or held non-numeric text. The toast still says "Server Error".
                    DialogUtil.showToastLongLength("Server Error: " + e.getMessage());
                }

            }
        });

        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled capture or any other request code leaves the earlier selfie fields as they
        // were.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            try {
                // CameraActivity is expected to return the image URI as text under the "URI"
                // extra. A missing extra throws and ends up in the catch below.
                Uri imageUri = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap imageBitmap = Utils.getBitmap(getContext(), imageUri);
                // A null bitmap changes nothing, so the earlier selfie and address values stay in
                // place.
                if (imageBitmap != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(imageBitmap);

                    // current location
                    tvLocation.setText(SharedpreferenceUtility.getInstance().getString("current_address"));
                    // Only the last path segment is kept, for example "/pics/IMG_12.jpg" becomes
                    // "IMG_12.jpg". A path with no slash gives lastIndexOf -1 + 1 = 0, so the
                    // whole path is kept.
                    selfie_Image_Name = imageUri.getPath().substring(imageUri.getPath().lastIndexOf("/") + 1);
                    // The full bitmap is encoded here and later posted as a body parameter of the
                    // punch-in request.
                    selfie_Image_Location = Utils.getBase64EncodedString(imageBitmap);
                }
            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }
        }
    }

    // Channel partner details api
    public void ChannelPartnerDetails(final String user_type, final String id) {
        // The networking library is initialised again on every call, before each request is built.
        AndroidNetworking.initialize(getContext());
        // user_type and id are concatenated unencoded, so they must already be URL-safe.
        String url = "https://service.example/WebMethods/AppWebService.asmx/GetChannelPartnerLatLong?userType=" + user_type + "&id=" + id;
        AndroidNetworking.get(url)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Only the first array element is read. An empty array throws
                            // JSONException, which ends as a toast with the buttons unchanged.
                            JSONObject jsonObject = response.getJSONObject(0);
                            cLatitude = jsonObject.getString("Latitude");
                            cLongitude = jsonObject.getString("Longitude");
                            // TextUtils.isEmpty also treats null as empty, which the update
                            // button's check does not. Only the exact text "0.0" counts as
                            // missing: "0" or "0.00" show Save, and a later Save measures the
                            // distance to that point.
                            if (TextUtils.isEmpty(cLatitude) || TextUtils.isEmpty(cLongitude) || "0.0".equalsIgnoreCase(cLatitude) || "0.0".equalsIgnoreCase(cLongitude)) {
                                // view invisible
                                btnSave.setVisibility(View.INVISIBLE);
                                btnCancel.setVisibility(View.INVISIBLE);
                                btnUpdateDealerLocation.setVisibility(View.VISIBLE);
                                DialogUtil.showToastShortLength("Latitude-Longitude not coming from server.");
                            } else {
                                // view visible
                                btnSave.setVisibility(View.VISIBLE);
                                btnCancel.setVisibility(View.VISIBLE);
                                btnUpdateDealerLocation.setVisibility(View.INVISIBLE);
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A failed request leaves the coordinates null and the buttons at their
                        // layout state.
                        DialogUtil.showServerError();
                    }
                });
    }

    // Channel partner location update api
    private void UpdateChannelPartnerLocation(String user_type, String pjpId, String latitude, String longitude, String location_Address) {
        AndroidNetworking.initialize(getContext());
        // Only the address goes through Uri.encode. Latitude and longitude are inserted as they
        // are.
        String url = "https://service.example/WebMethods/AppWebService.asmx/UpdateChannelPartnerLocation?userType=" + user_type +
                "&Id=" + pjpId + "&Latitude=" + latitude + "&Longitude=" + longitude + "&Location_Address=" + Uri.encode(location_Address);
        AndroidNetworking.get(url)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // The first element is read before any field changes, so an empty
                            // reply leaves the coordinates and buttons as they were.
                            JSONObject jsonObject = response.getJSONObject(0);
                            // The coordinates just sent become the dealer's, so an immediate Save
                            // from the same spot measures a distance near zero.
                            cLatitude = latitude;
                            cLongitude = longitude;
                            // view visible
                            btnSave.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            btnUpdateDealerLocation.setVisibility(View.INVISIBLE);
                            // The message is read from "Status1", unlike the "Status" key used by
                            // the punch calls. If it is missing, the JSONException toast appears
                            // after the buttons have already been switched.
                            Toast.makeText(getContext(), jsonObject.getString("Status1"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                    }
                });
    }


    // dealervisit api.
    private void PunchInDealerVisit(String id, String pjpId, String address, String selfie_Image_Name,
                                    String selfie_Image_Location, String latitude, String longitude) {
        // The dialog cannot be cancelled by the user. Each of the three callback paths below
        // dismisses it, so every outcome closes it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://service.example/WebMethods/AppWebService.asmx/SOCPunchInDealerVisit")
                .addBodyParameter("id", id)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("pjpid", pjpId)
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
                            JSONObject jsonObject = response.getJSONObject(0);
                            // Prefixing "" turns the status into text for the toast. A reply
                            // without "Status" goes to the catch, which still dismisses the
                            // dialog.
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


    /**
     * The PJP id is posted under the key "id", and no selfie, address or coordinates are sent.
     */
    private void PunchOutDealerVisit(String pjpId) {

        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://service.example/WebMethods/AppWebService.asmx/SOCPunchOutDealerVisit")
                .addBodyParameter("id", pjpId)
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

    // openQuestionsFragment
    private void openQuestionsFragment() {
        // The questions fragment is added on top of this one in R.id.frame and put on the back
        // stack. This fragment keeps its fields, so the flag and selfie survive the trip.
        PunchInQuestionsBMESOCNew pja = new PunchInQuestionsBMESOCNew();
        // The result comes back through this fragment's onFragmentResult via the listener set
        // here, not through the fragment manager.
        pja.setResultListener(this);
        Bundle bundle = new Bundle();
        bundle.putString("pjpId", pjpId);
        bundle.putString("DEALER_ID", dealerId);
        pja.setArguments(bundle);
        requireActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.frame, pja)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        // Only the key "1" is handled, and any other key is ignored.
        switch (requestKey) {
            case "1":// data saved flag from questions fragment
                // A missing or false "isSaved" clears the flag, so the next Save press opens the
                // questions again. True triggers the punch-in right away, using the selfie and
                // address captured earlier.
                isAnswerSaved = result.getBoolean("isSaved", false);
                if (isAnswerSaved) {
                    // checkIn call
                    PunchInDealerVisit("0", pjpId, tvLocation.getText().toString().trim(), selfie_Image_Name, selfie_Image_Location,
                            SharedpreferenceUtility.getInstance().getString("current_lat"),
                            SharedpreferenceUtility.getInstance().getString("current_lang"));
                }
                break;
        }
    }
}
