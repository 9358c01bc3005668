/*
 * Runs a dealer-visit screen. onCreateView reads the dealer name, PJP id, PJP code and distributor
 * details from the fragment arguments, then fetches the dealer's stored coordinates. If either
 * coordinate is the text "0.0", only the update-location button is shown. That button posts the
 * device position saved in SharedpreferenceUtility and, on a response, shows save and cancel. Save
 * requires a selfie returned by CameraActivity under request code 1001 and a device position less
 * than 300 metres from the dealer before it posts a punch-in. Cancel posts a punch-out. The
 * network callbacks and onActivityResult set the fields cLatitude, cLongitude and the selfie
 * fields, and the click handlers read them.
 */
package com.galdarix.hmisempower.fragment.sh;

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
 * A simple {@link Fragment} subclass.
 */
public class VisitDealerSHFragment extends Fragment {

    TextView tvDealer,tvPJPCode,tvDistributorName;
    /**
     * pjpId comes from the arguments. Both selfie fields stay null until onActivityResult decodes
     * a captured image.
     */
    String pjpId,selfie_Image_Name,selfie_Image_Location;
    private ImageView ivBtnCaptureImage,ivSelfie;

    TextView tvLocation;

    Button btnUpdateDealerLocation,btnSave,btnCancel;

    /**
     * The dealer coordinates as text, as returned by the server. Both are null until
     * ChannelPartnerDetails responds. The exact string "0.0" in either one is treated as no stored
     * location.
     */
    String cLatitude,cLongitude;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_visit_dealer_bm, container, false);
        // The fragment must be created with arguments, because the reads below call methods on
        // this bundle.
        Bundle bundle = this.getArguments();

        tvDealer = view.findViewById(R.id.tvDealer);
        tvPJPCode = view.findViewById(R.id.tvPJPCode);
        tvDistributorName = view.findViewById(R.id.tvDistributorName);

        tvDealer.setText(String.valueOf(bundle.getString("DEALER_NAME_KEY")));
        // If the key is absent, String.valueOf turns null into the text "null", and that text is
        // then sent as the id.
        pjpId = String.valueOf(bundle.getString("PJP_ID_KEY"));
        tvPJPCode.setText("PJP CODE : "+bundle.getString("PJP_CODE_KEY"));
        tvDistributorName.setText(bundle.getString("SAP_CODE_KEY")+" : "+bundle.getString("DISTRIBUTOR_NAME_KEY"));

        tvLocation = view.findViewById(R.id.tvLocation);
        // The lookup starts before the buttons below are bound. The response callback toggles
        // those buttons after this method has assigned them.
        if (!Utils.isNetworkConnected()){
            DialogUtil.showNetworkError();
        }else {
            ChannelPartnerDetails(UserPref.i().getUser_Type(),pjpId);
        }


        btnUpdateDealerLocation = view.findViewById(R.id.btnUpdateDealerLocation);
        btnUpdateDealerLocation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The click does nothing unless the dealer has no stored location. This is the
                // same case in which ChannelPartnerDetails makes the button visible.
                if ("0.0".equalsIgnoreCase(cLatitude)||"0.0".equalsIgnoreCase(cLongitude)){
                    if (!Utils.isNetworkConnected()){
                        DialogUtil.showNetworkError();
                    }else {
                        // Sends the device's last saved latitude, longitude and address, read from
                        // the keys "current_lat", "current_lang" and "current_address".
                        UpdateChannelPartnerLocation(UserPref.i().getUser_Type(),pjpId,SharedpreferenceUtility.getInstance().getString("current_lat"),
                                SharedpreferenceUtility.getInstance().getString("current_lang"),SharedpreferenceUtility.getInstance().getString("current_address"));
                    }
                }

            }
        });


        ivBtnCaptureImage = (ImageView) view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = (ImageView) view.findViewById(R.id.ivSelfie);

        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent fileintent = new Intent(getActivity(), CameraActivity.class);
                // Request code 1001 links the camera result to the check in onActivityResult.
                startActivityForResult(fileintent, 1001);
            }
        });


        btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!Utils.isNetworkConnected()){
                    DialogUtil.showNetworkError();
                }else {
                    // Cancel posts a punch-out with pjpId as the id. It skips the selfie and
                    // distance checks.
                    PunchOutDealerVisit(pjpId);
                }
            }
        });

        //BtnSave
        btnSave = view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The checks run in order: selfie first, then loaded dealer coordinates, then
                // distance, then network.
                if(TextUtils.isEmpty(selfie_Image_Name)){
                    Toast.makeText(getContext(),"PLEASE CAPTURE SELFIE ",Toast.LENGTH_SHORT).show();
                }else {

                    // Prevents Double.valueOf(null) while the location request is still pending or
                    // has failed.
                    if (cLatitude == null || cLongitude == null) {
                        Toast.makeText(getContext(),"DEALER LOCATION NOT LOADED, PLEASE TRY AGAIN",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The provider name is irrelevant here. These Location objects only carry
                    // coordinates for distanceTo.
                    Location startPoint=new Location("");
                    startPoint.setLatitude(Double.valueOf(cLatitude));
                    startPoint.setLongitude(Double.valueOf(cLongitude));

                    Location endPoint=new Location("");
                    // Double.valueOf throws NumberFormatException, uncaught here, if the saved
                    // text is not a number.
                    endPoint.setLatitude(Double.valueOf(SharedpreferenceUtility.getInstance().getString("current_lat")));
                    endPoint.setLongitude(Double.valueOf(SharedpreferenceUtility.getInstance().getString("current_lang")));

                    // distanceTo returns metres as a float. For example, 299.9 passes, while 300.0
                    // or more is rejected with a toast showing the raw distance.
                    double distance=startPoint.distanceTo(endPoint);
                    if (distance>=300){
                        Toast.makeText(getContext(),"ALLOCATED LOCATION DOESN'T MATCH, YOU ARE NOT IN RANGE WITH IN [ "
                                +distance+" ] METER FROM YOUR DEALER LOCATION.",Toast.LENGTH_LONG).show();
                    }else{
                        if (!Utils.isNetworkConnected()){
                            DialogUtil.showNetworkError();
                        }else {
                            // The id is always "0". The address is the text placed in tvLocation
                            // when the selfie was captured, and the coordinates are the current
                            // saved ones.
                            PunchInDealerVisit("0",pjpId,tvLocation.getText().toString().trim(),selfie_Image_Name,selfie_Image_Location,
                                    SharedpreferenceUtility.getInstance().getString("current_lat"),SharedpreferenceUtility.getInstance().getString("current_lang"));
                        }
                    }
                }
            }
        });

        return view;
    }

    /**
     * Only results for request 1001 with RESULT_OK are handled. Any exception, such as missing
     * extras or a failed decode, shows a toast and leaves the previous selfie fields unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // CameraActivity returns the image location in the "URI" extra.
                    String path=data.getExtras().get("URI").toString();
                    Uri uri = Uri.parse(path);
                    Bitmap bitmap = Utils.getBitmap(getContext(), uri);
                    if(null != bitmap){
                        ivSelfie.setVisibility(View.VISIBLE);
                        ivSelfie.setImageBitmap(bitmap);
                        // The displayed address is captured at selfie time, and that text is what
                        // PunchInDealerVisit sends.
                        tvLocation.setText(SharedpreferenceUtility.getInstance().getString("current_address"));

                        String imagePath = uri.getPath();
                        // Keeps only the file name after the last slash. For example, a path
                        // "/a/b/IMG_1.jpg" gives "IMG_1.jpg".
                        selfie_Image_Name=imagePath.substring(imagePath.lastIndexOf("/") + 1);
                        // The Base64 text of the bitmap is posted as the selfie_Image_Location
                        // form field.
                        selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                    }
                } catch (Exception e) {
                    DialogUtil.showToastLongLength("Error: "+e.getMessage());
                }
            }
        }
    }


    /**
     * Sends a GET request with userType and id concatenated unencoded. The dialog cannot be
     * cancelled, so it stays until one of the callbacks dismisses it.
     */
    public void ChannelPartnerDetails(String strUserType,String strId){
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getContext());
        String REQUEST_URL = "https://inet.dealerportal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetChannelPartnerLatLong?userType="+strUserType+"&id="+strId;

        AndroidNetworking.get(REQUEST_URL).
                setTag("test").
                setPriority(Priority.HIGH).
                build().
                getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            loading.dismiss();
                            // Only the first element is read. An empty array throws JSONException,
                            // which shows a toast and leaves cLatitude and cLongitude null.
                            JSONObject make_signup_data = response.getJSONObject(0);
                            cLatitude = make_signup_data.getString("Latitude");
                            cLongitude = make_signup_data.getString("Longitude");

                            // The match is on the exact text, so "0" or "0.00" would count as a
                            // real location and show save and cancel.
                            if ("0.0".equalsIgnoreCase(cLatitude)|| "0.0".equalsIgnoreCase(cLongitude)){
                                btnSave.setVisibility(View.INVISIBLE);
                                btnCancel.setVisibility(View.INVISIBLE);
                                btnUpdateDealerLocation.setVisibility(View.VISIBLE);
                            }else {
                                btnSave.setVisibility(View.VISIBLE);
                                btnCancel.setVisibility(View.VISIBLE);
                                btnUpdateDealerLocation.setVisibility(View.INVISIBLE);
                            }

                        } catch (JSONException e) {

                            Toast.makeText(getContext(), ""+e.getMessage(), Toast.LENGTH_SHORT).show();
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
     * Only the address is URL-encoded. The other parameters are concatenated as they are.
     */
    private void UpdateChannelPartnerLocation(String strUserType,String Id,String Latitude,String Longitude,String Location_Address){
        AndroidNetworking.initialize(getContext());
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        // the address is free text and may contain '&' or '#'
        String REQUEST_URL = "https://inet.dealerportal.example/HMISEmpower/WebMethods/"
                +"AppWebService.asmx/UpdateChannelPartnerLocation?userType="+strUserType+"&Id="+Id+"&Latitude="+Latitude
                +"&Longitude="+Longitude+"&Location_Address="+Uri.encode(Location_Address);
        // The latitude, longitude and address arrive as method parameters, read from
        // SharedpreferenceUtility at click time.
        AndroidNetworking.get(REQUEST_URL)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            loading.dismiss();
                            // Throws if the array is empty, before the local coordinates and
                            // buttons are updated.
                            JSONObject respose_data = response.getJSONObject(0);
                            // After the server responds, the values just sent become the dealer
                            // coordinates, so the next distance check on save measures from them.
                            cLatitude = Latitude;
                            cLongitude = Longitude;
                            btnSave.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.VISIBLE);
                            btnUpdateDealerLocation.setVisibility(View.INVISIBLE);
                            // A missing "Status1" key throws JSONException after the coordinates
                            // and buttons have already been updated.
                            Toast.makeText(getContext(), respose_data.getString("Status1"), Toast.LENGTH_LONG).show();
                        } catch (JSONException ex) {
                            Toast.makeText(getContext(), ""+ex.getMessage(), Toast.LENGTH_LONG).show();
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
     * The pjpId parameter shadows the field. All values are sent as form body parameters, together
     * with the user id and a device identifier from Utils.
     */
    private void PunchInDealerVisit(String Id,String pjpId, final String location_Address,final String selfie_Image_Name,
                                     final String selfie_Image_Location,final String latitude,final String longitude) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://inet.dealerportal.example/HMISEmpower/WebMethods/AppWebService.asmx/SHPunchInDealerVisit")
                .addBodyParameter("id", Id)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("pjpid", pjpId)
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())

                .addBodyParameter("location_Address", location_Address)
                .addBodyParameter("selfie_Image_Name", selfie_Image_Name)
                .addBodyParameter("selfie_Image_Location",selfie_Image_Location)

                .addBodyParameter("latitude",latitude)
                .addBodyParameter("longitude", longitude)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            JSONObject make_signup_data = response.getJSONObject(0);
                            // The "Status" text is shown as received, and the screen state is not
                            // changed whichever way it reads.
                            Toast.makeText(getContext(), ""+make_signup_data.getString("Status"), Toast.LENGTH_LONG).show();
                            loading.dismiss();

                        } catch (JSONException e) {
                            Toast.makeText(getContext(), ""+e.getMessage(), Toast.LENGTH_LONG).show();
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
     * A punch-out sends only the id and the user id.
     */
    private void PunchOutDealerVisit(String Id) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://inet.dealerportal.example/HMISEmpower/WebMethods/AppWebService.asmx/SHPunchOutDealerVisit")
                .addBodyParameter("id", Id)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            JSONObject make_signup_data = response.getJSONObject(0);
                            // A response with no "Status" key, or an empty array, falls through to
                            // the JSONException toast.
                            Toast.makeText(getContext(), ""+make_signup_data.getString("Status"), Toast.LENGTH_LONG).show();
                            loading.dismiss();

                        } catch (JSONException e) {
                            Toast.makeText(getContext(), ""+e.getMessage(), Toast.LENGTH_LONG).show();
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
     * Does nothing beyond the superclass call, so the dealer location is fetched only in
     * onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
