/*
 * Shows the signed-in user's profile screen. Header text comes from UserPref, the detail fields
 * come from a GET to LoadUserProfileDetails, and the photo comes from the "ProfileUrl" preference.
 * When that preference is empty, profileload fetches LoadUserProfilePic and writes the built URL
 * back into it. Tapping the edit icon starts CameraActivity with request 1001; onActivityResult
 * turns the returned URI into a bitmap, Base64-encodes it and hands it to uploadImage, whose
 * successful POST triggers profileload to refresh the photo. onCreateView must run first because
 * it fills userId and imageUrl, which the requests and onViewCreated read.
 */
package com.galdarix.hmisempower.winit.fragments;

import static android.app.Activity.RESULT_OK;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.BaseActivity;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.activity.ZoomActivity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.recievers.NetworkChangeReceiver;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Text views are bound once in onCreateView and then filled later by the network callbacks below.
 */
public class Profile_fragment_Details extends Fragment {

    Main2Activity main2Activity ;
    TextView tv_user_type,tv_user_id,tv_user_fullname,
            DOB,DOJ,BranchRanking,Presentdays,Customername,Counterpincode,Counterstate,
            countercity,counterAddress,residentstate,residencycity,residencyaddress,
            ContactNo,whatsapp_no,emergency_no,Email,WorkExp,AdharNo;
    BaseActivity baseActivity;
    CameraActivity cameraActivity;
    ZoomActivity zoomActivity;
    ImageView imageedit,profileImage_new;
    /**
     * Photo URL cached in the "ProfileUrl" preference; onViewCreated checks it to choose between
     * loading it directly and calling profileload.
     */
    String imageUrl;
    /**
     * File name sent with an upload; uploadImage always overwrites it with the user name plus a
     * timestamp before the POST.
     */
    String Image_Name = "";
    /**
     * Set in onCreateView from UserPref; appended to the details request URL and sent as a body
     * field of the upload.
     */
    private String userId;
    private static final int REQUEST_IMAGE_CAPTURE = 101;
    private NetworkChangeReceiver networkChangeReceiver;
    private Uri selectedImageUri;
    Context context;

    private String picUrl;

    private static final int REQUEST_REQUEST_CODE = 102;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_asm, container, false);

        // The host must be a Main2Activity (and, below, a BaseActivity), otherwise the cast throws
        // ClassCastException.
        main2Activity = (Main2Activity) requireActivity();

       // Read here because onViewCreated runs after onCreateView and decides from this value
       // whether a network fetch of the photo is needed.
       imageUrl= SharedpreferenceUtility.getInstance().getString( "ProfileUrl" );

        baseActivity = (BaseActivity) requireActivity();

        DOB=view.findViewById ( R.id.DOB );
        DOJ=view.findViewById ( R.id.DOJ );
        BranchRanking=view.findViewById ( R.id.BranchRanking );
        Presentdays=view.findViewById ( R.id.Presentdays );
        Customername=view.findViewById ( R.id.Customername );
        Counterpincode=view.findViewById ( R.id.Counterpincode );
        Counterstate=view.findViewById ( R.id.Counterstate );
        countercity=view.findViewById ( R.id.countercity );
        counterAddress=view.findViewById ( R.id.counterAddress );
        residentstate=view.findViewById ( R.id.resident );
        residencycity=view.findViewById ( R.id.residencycity );
        residencyaddress=view.findViewById ( R.id.residencyaddress );
        ContactNo=view.findViewById ( R.id.ContactNo );
        whatsapp_no=view.findViewById ( R.id.whatsapp_no );
        emergency_no=view.findViewById ( R.id.emergency_no );
        AdharNo=view.findViewById ( R.id.AdharNo );
        Email=view.findViewById ( R.id.Email );
        WorkExp=view.findViewById ( R.id.WorkExp );
        tv_user_type = (TextView) view.findViewById(R.id.tv_user_type);
        tv_user_id = (TextView) view.findViewById(R.id.tv_user_id);
        tv_user_fullname = (TextView) view.findViewById(R.id.tv_user_fullname);
        imageedit=view.findViewById ( R.id.imageedit );
        profileImage_new = (ImageView) view.findViewById(R.id.profileImage);

        // Hides the host's navigation bar and header while the profile screen is shown.
        main2Activity.llNavigationBar.setVisibility(View.GONE);
        main2Activity.llHeader.setVisibility(View.GONE);

        tv_user_type.setText(UserPref.i().getUserType());
        // The user name is shown followed by " . " as a separator.
        tv_user_id.setText(UserPref.i().getUserName() + " . ");
        tv_user_fullname.setText(UserPref.i().getUserFullName());
        // Must be set before getProfileDetail, which appends it to the request URL; a null here
        // would be sent as the text "null" by string concatenation.
        userId = UserPref.i().getUserId();

        // With no connection, only the network-error dialog appears and the detail fields keep
        // their layout defaults.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getProfileDetail();
        }

        imageedit.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                // Request code 1001 is what onActivityResult matches to pick up the captured
                // image.
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001 );
            }
        } );

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only when the field holds one; a null field skips the call.
        if (networkChangeReceiver != null) {
            requireActivity().unregisterReceiver(networkChangeReceiver);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A cached URL is loaded straight into the image view with Picasso. Only a null or empty
        // value leads to the profileload request, and then only when the network is up.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.with(getActivity()).load(imageUrl).into(profileImage_new);
        } else {
            if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            } else {
                profileload(UserPref.i().getUserId());
            }
        }

    }

    private void getProfileDetail(){
        try {

            // The dialog is shown before the request and dismissed in both the response and the
            // error callback.
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Please wait..");
            dialog.show();

            AndroidNetworking.enableLogging();
            AndroidNetworking.get("https://app-server.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadUserProfileDetails" + "?userId=" + userId)
                    .setTag("test")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {

                            try {
                                dialog.dismiss();

                                // Only the first element of the returned array is used. An empty
                                // array makes getJSONObject throw, and the catch below turns that
                                // into a toast with the exception message.
                                JSONObject jsonObject = response.getJSONObject(0);

                                // optString yields an empty string for a missing key, so absent
                                // fields show as blank rather than failing.
                                Customername.setText(jsonObject.optString("FullName"));
                                Presentdays.setText(jsonObject.optString("PresentDays"));
                                // The same Address and State_Name values fill both the counter and
                                // the residence fields, and Mobile fills the contact, WhatsApp and
                                // emergency numbers.
                                counterAddress.setText(jsonObject.optString("Address"));
                                Counterpincode.setText(jsonObject.optString("Pincode"));
                                Counterstate.setText(jsonObject.optString("State_Name"));
                                countercity.setText(jsonObject.optString("Branch_Name"));
                                residencyaddress.setText(jsonObject.optString("Address"));
                                residentstate.setText(jsonObject.optString("State_Name"));
                                residencycity.setText(jsonObject.optString("City_Name"));
                                ContactNo.setText(jsonObject.optString("Mobile"));
                                whatsapp_no.setText(jsonObject.optString("Mobile"));
                                emergency_no.setText(jsonObject.optString("Mobile"));
                                AdharNo.setText(jsonObject.optString("AadharNo"));
                                Email.setText(jsonObject.optString("Email"));
                                WorkExp.setText(jsonObject.optString("Experience"));



                                // DOB arrives as date-time text with a 'T' separator and is
                                // reshown as day, abbreviated month and year. A missing value
                                // gives an empty string, parse throws ParseException, and the
                                // field keeps its previous text.
                                String str = jsonObject.optString("DOB");
                                try {
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                                    Date date = format.parse(str);
                                    SimpleDateFormat format2 = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                                    String showDate = format2.format(date);
                                    DOB.setText("" + showDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // DOJ is parsed as slash-separated day/month/year and reshown in
                                // the same dd-MMM-yyyy form as DOB; a failed parse is only logged.
                                String str1 = jsonObject.optString("DOJ");
                                try {
                                    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyy", Locale.getDefault());
                                    Date date = format.parse(str1);
                                    SimpleDateFormat format2 = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                                    String showDate = format2.format(date);
                                    DOJ.setText("" + showDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }


                            } catch (Exception e) {
                                DialogUtil.showToastLongLength(e.getMessage());
                            }
                        }
                        @Override
                        public void onError(ANError error) {
                            // Errors dismiss the dialog and show the generic server-error dialog
                            // without retrying.
                            dialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    });

        } catch (Exception e) {

        }
    }

    /**
     * Starts the system camera with REQUEST_IMAGE_CAPTURE only if resolveActivity finds a handler;
     * otherwise it returns without doing anything.
     */
    public void dispatchTakePictureTntent() {
        Intent captureImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (captureImage.resolveActivity(requireActivity().getPackageManager()) != null) {
            startActivityForResult(captureImage, REQUEST_IMAGE_CAPTURE);
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            try {
                // CameraActivity is expected to return the image location in the "URI" extra. A
                // null intent or a missing extra throws and ends in the "Error: " toast below.
                Uri imageUri = Uri.parse (data.getExtras ().get ("URI").toString ());
                Bitmap bitmap = Utils.getBitmap (getContext (), imageUri);
                // A null bitmap ends the flow silently, with no upload.
                if (bitmap != null) {
                    profileImage_new.setVisibility (View.VISIBLE);
                    // Takes the text after the last slash of the path. For "/a/b/pic.jpg",
                    // lastIndexOf gives 4, so substring(5) is "pic.jpg"; uploadImage replaces this
                    // name before sending.
                    Image_Name = imageUri.getPath ().substring (imageUri.getPath ().lastIndexOf ("/") + 1);
                    uploadImage (Utils.getBase64EncodedString (bitmap));
                }
            } catch (Exception e) {
                DialogUtil.showToastLongLength ("Error: " + e.getMessage ());
            }
        }
    }


    private void uploadImage(String imageLocation) {

        try {

            // Builds a name of the form username_yyyyMMdd_HHmmssSSS.jpg. Locale.US keeps the
            // digits ASCII whatever the device locale, and the millisecond part separates uploads
            // made within the same second.
            String timeStamp = new SimpleDateFormat( "yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
            Image_Name = UserPref.i().getUserName() + "_" + timeStamp + ".jpg";

            // The non-cancelable dialog blocks the screen until one of the callbacks dismisses it.
            ProgressDialog loading = ProgressDialog.show(getActivity(), "UPLOADING...", "Please Wait...", false, false);

            AndroidNetworking.initialize(getActivity());
            // The image travels as Base64 text in the imageLocation form field, alongside userId
            // and the generated name.
            AndroidNetworking.post("https://app-server.example/HMISEmpower/WebMethods/AppWebService.asmx/UploadProfilePicAllUsers")
                    .addBodyParameter("userId", userId)
                    .addBodyParameter("imageName", Image_Name)
                    .addBodyParameter("imageLocation", imageLocation)
                    .setTag("test")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {

                            try {
                                loading.dismiss();
                                // The server's Status text is toasted as received. The check below
                                // upper-cases it, so any status containing "success" in any letter
                                // case, such as "Success", counts as success.
                                DialogUtil.showToastShortLength(response.optJSONObject(0).optString("Status"));
                                if (response.optJSONObject(0).optString("Status").toUpperCase().contains("SUCCESS")) {
                                    picUrl = null;
                                    if (!Utils.isNetworkConnected()) {
                                        DialogUtil.showNetworkError();
                                    } else {
                                        // On success the photo is reloaded through profileload,
                                        // posted to the UI thread because it creates a
                                        // ProgressDialog and sets the image view.
                                        requireActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!Utils.isNetworkConnected()) {
                                                    DialogUtil.showNetworkError();
                                                } else {
                                                    profileload(UserPref.i().getUserId());
                                                }
                                            }
                                        });
                                    }
                                }
                            } catch (Exception e) {
                                DialogUtil.showToastLongLength(e.getMessage());
                            }
                        }

                        @Override
                        public void onError(ANError error) {

                            loading.dismiss();
                            DialogUtil.showServerError();
                        }
                    });

        } catch (Exception e) {

        }
    }

    /**
     * Fetches the stored image path for the given user and prefixes the server base path to form a
     * full URL. It caches that URL under "ProfileUrl" and shows the image with Picasso.
     */
    public void profileload(String userId) {

        ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        AndroidNetworking.get("https://app-server.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadUserProfilePic" + "?userId=" + userId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                if (response != null) {
                    try {

                        // getString throws when ImageLocation is absent; the catch handles this by
                        // dismissing the dialog and logging the stack trace.
                        JSONObject object = response.getJSONObject(0);

                        String loadedUrl = "https://app-server.example/HMISEmpower/" + object.getString("ImageLocation");
                        // Caching here lets later openings of the screen load the photo in
                        // onViewCreated without this request.
                        SharedpreferenceUtility.getInstance().putString( "ProfileUrl", loadedUrl);
                        pdialog.dismiss();

                        if (loadedUrl != null && !loadedUrl.isEmpty()) {
                            Picasso.with(getActivity()).load(loadedUrl).into(profileImage_new);
                            pdialog.dismiss();


                        }

                    } catch (Exception e) {
                        pdialog.dismiss();
                        e.printStackTrace();

                    }
                }
            }
                    @Override
                    public void onError(ANError anError) {
                        // A failed request shows the server-error dialog and dismisses the
                        // progress dialog, leaving the cached URL unchanged.
                        DialogUtil.showServerError();
                        pdialog.dismiss();

            }
        });
    }


}
