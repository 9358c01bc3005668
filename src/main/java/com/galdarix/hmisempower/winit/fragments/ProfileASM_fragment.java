/*
 * Shows a profile screen for the signed-in user and lets them switch a camera-type setting between
 * "0" (Default) and "1" (Custom). onAttach keeps the context, and onCreateView fills labels from
 * UserPref and device build data and wires the cards to navigation, the camera-type popup and
 * logout. onViewCreated then creates the Preference the popup reads, and shows the profile picture
 * from a cached URL or fetches it from the server. The popup keeps the pending choice in the
 * CameraType field and posts it only when it differs from the stored value; a successful reply
 * updates the cameraType label.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.BaseActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.common.SettingsFragment;
import com.galdarix.hmisempower.fragment.isd.ISDProfileActivity;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.Preference;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by an activity that is both a Main2Activity and a BaseActivity, since
 * onCreateView casts the same host to each type and a mismatch throws ClassCastException.
 */
public class ProfileASM_fragment extends Fragment {

    BaseActivity baseActivity;
    CircleImageView profileImage;
    /**
     * imageUrl comes from the "ProfileUrl" shared preference; null or empty makes onViewCreated
     * fetch the picture from the server instead.
     */
    String site, imageUrl;
    ProgressDialog pdialog;
    CardView cvCameraType;
    /**
     * Kept so showCameraTypePopup can inflate the dialog layout after onCreateView has returned.
     */
    public LayoutInflater inflater;
    CustomDialog customDialog;
    /**
     * Created in onViewCreated; showCameraTypePopup reads the display width from it, so the popup
     * relies on the view having been created first.
     */
    Preference preference;
    /**
     * Pending popup selection, "0" or "1"; reloaded from UserPref each time the popup opens and
     * sent by uploadCameraType only if it changed.
     */
    String CameraType = "0";
    /**
     * Label updated at creation and after a successful upload; uploadCameraType's parameter
     * shadows it, hence ProfileASM_fragment.this.cameraType there.
     */
    TextView cameraType;
    /**
     * Set in onAttach and used for toasts and AndroidNetworking.initialize inside callbacks.
     */
    Context context;
    Main2Activity main2Activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.profile_asm_fragment, container, false);
        this.inflater = inflater;
        main2Activity = (Main2Activity) requireActivity();
        baseActivity = (BaseActivity) requireActivity();
        imageUrl = SharedpreferenceUtility.getInstance().getString("ProfileUrl");

        // Clearing FLAG_SECURE on the host window lets this screen appear in screenshots and
        // screen recordings.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        final CardView cvvp = (CardView) v.findViewById(R.id.Viewprofile);
        CardView cvcp = (CardView) v.findViewById(R.id.Password);
        CardView cvmi = (CardView) v.findViewById(R.id.ivmode);
        CardView cvmo = (CardView) v.findViewById(R.id.Mobile_OS);
        ImageView imgedit = (ImageView) v.findViewById(R.id.imageedit);
        profileImage = v.findViewById(R.id.profileImage);

        TextView userTypetv = (TextView) v.findViewById(R.id.tv_user_type);
        TextView usertv = (TextView) v.findViewById(R.id.tv_user_id);
        TextView username = (TextView) v.findViewById(R.id.tv_user_fullname);
        // Despite their names, email, phnno and address receive the manufacturer, the release code
        // name and the SDK level below.
        TextView email = (TextView) v.findViewById(R.id.Mobile_model);
        TextView phnno = (TextView) v.findViewById(R.id.idOS);
        TextView address = (TextView) v.findViewById(R.id.version);
        cameraType = (TextView) v.findViewById(R.id.cameraType);
        TextView versioncode = (TextView) v.findViewById(R.id.Versioncodename);
        LinearLayout dealerDetails = (LinearLayout) v.findViewById(R.id.dealerDetails);
        CardView Mobile_version = (CardView) v.findViewById(R.id.Mobile_Version);
        CardView Logout = (CardView) v.findViewById(R.id.Logout);
        cvCameraType = (CardView) v.findViewById(R.id.cvCameraType);


        // llNavigationBar is static on Main2Activity while llHeader is an instance field; both are
        // hidden so the profile fills the screen, and uploadCameraType hides them again after
        // syncing.
        Main2Activity.llNavigationBar.setVisibility(View.GONE);
        main2Activity.llHeader.setVisibility(View.GONE);
        dealerDetails.setVisibility(View.GONE);
        userTypetv.setText(UserPref.i().getUserType());
        // The user name is followed by a " . " separator in the same label.
        usertv.setText(UserPref.i().getUserName() + " . ");
        username.setText(UserPref.i().getUserFullName());
        // Shows the numeric API level, for example "30".
        address.setText(String.valueOf(android.os.Build.VERSION.SDK_INT));
        // Android release code name, looked up by the SDK level's index in VERSION_CODES
        phnno.setText(Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT].getName());
        String manufacturer = Build.MANUFACTURER;
        // Capitalises only the first letter, so "HELIX" or "helix" both display as "Helix".
        email.setText(manufacturer.substring(0, 1).toUpperCase() + manufacturer.substring(1).toLowerCase());
        versioncode.setText(Utils.getVersionName2());
        // Only "0", compared ignoring case, reads as Default; any other stored value is shown as
        // Custom.
        if (UserPref.i().getCameraType().equalsIgnoreCase("0")) {
            cameraType.setText("Default");
        } else {
            cameraType.setText("Custom");
        }
        imgedit.setVisibility(View.GONE);
        cvvp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ISD users open a separate activity; everyone else gets Profile_fragment_Details
                // in the frame container, replaced without a back-stack entry, so Back does not
                // return here from it.
                if ("ISD".equals(UserPref.i().getUserType())) {
                    Intent intent = new Intent(requireActivity(), ISDProfileActivity.class);
                    startActivity(intent);
                } else {
                    Profile_fragment_Details profile_fragment_details = new Profile_fragment_Details();
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.frame, profile_fragment_details);
                    fragmentTransaction.commit();
                }
            }
        });

        cvCameraType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCameraTypePopup();
            }
        });

        cvcp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment SettingsFragment = new SettingsFragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame, SettingsFragment);
                // Unlike the profile card, Settings is added to the back stack so Back returns to
                // this screen.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        cvmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        cvmo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        Mobile_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        Logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.logout();
            }
        });


        return v;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;

    }

    public void showCameraTypePopup() {
        // Starts the pending choice from the stored value, so an unchanged selection is recognised
        // on Proceed.
        CameraType = UserPref.i().getCameraType();

        // Guards against opening the popup after the fragment has been detached.
        if (getActivity() == null)
            return;
        View view = inflater.inflate(R.layout.camera_type, null);

        // Dialog width is the stored display width minus 40, giving 280 when no width was stored;
        // height wraps its content.
        customDialog = new CustomDialog(requireContext(), view, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 40,
                ActionBar.LayoutParams.WRAP_CONTENT, true);
        customDialog.setCancelable(true);
        customDialog.getWindow().setGravity(Gravity.BOTTOM);
        customDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        customDialog.show();
        // Outside taps do not close it; setCancelable(true) still allows Back, and the close icon
        // and Proceed dismiss it explicitly.
        customDialog.setCanceledOnTouchOutside(false);

        final LinearLayout llStandardOrder = view.findViewById(R.id.llStandardOrder);
        final LinearLayout llInstitutionOrder = view.findViewById(R.id.llInstitutionOrder);
        final Button btnProceed = view.findViewById(R.id.btnProceed);
        btnProceed.setVisibility(View.VISIBLE);

        btnProceed.setTypeface(AppConstants.Montserrat_Medium);
        ImageView ivClose = view.findViewById(R.id.ivclose);

        btnProceed.setText("UPLOAD");

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        String cameraValue = UserPref.i().getCameraType();

        // Highlights the stored choice; a value other than "0" or "1" leaves both rows with their
        // layout default background.
        switch (cameraValue) {
            case "0":
                llStandardOrder.setBackgroundResource(R.drawable.ordertype_select);
                break;
            case "1":
                llInstitutionOrder.setBackgroundResource(R.drawable.ordertype_select);
                break;
        }
        // Each row highlights itself, clears the other and records its value in CameraType without
        // saving anything yet.
        llStandardOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llStandardOrder.setBackgroundResource(R.drawable.ordertype_select);
                llInstitutionOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                btnProceed.setVisibility(View.VISIBLE);
                CameraType = "0";
            }
        });

        llInstitutionOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llInstitutionOrder.setBackgroundResource(R.drawable.ordertype_select);
                llStandardOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                btnProceed.setVisibility(View.VISIBLE);
                CameraType = "1";
            }
        });
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();

                // Uploads only a change: stored "0" and tapped Custom gives "1", which differs and
                // is posted once a network is available; an unchanged choice just shows the
                // success toast.
                if (!CameraType.equals(UserPref.i().getCameraType())) {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        uploadCameraType(CameraType);
                    }
                } else {
                    Toast.makeText(context, "Updated Successfully", Toast.LENGTH_SHORT).show();
                }
            }
        });
        customDialog.show();
    }

    private void uploadCameraType(final String cameraType) {
        // The title and message are set and both flags are false, so the dialog is not
        // indeterminate-spinner cancelable by the user; every callback branch below dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getActivity(), "UPLOADING...", "PLEASE WAIT...", false, false);

        // Initialises the networking library with the attached context before building the
        // request.
        AndroidNetworking.initialize(context);
        final String URL = "https://inet.appserver.example/HMISEmpower/WebMethods/AppWebService.asmx/UpdateCameraType";
        // Sends UserId and CameraType as form body fields and expects a JSON array reply.
        AndroidNetworking.post(URL)
                .addBodyParameter("UserId", UserPref.i().getUserId())
                .addBodyParameter("CameraType", cameraType + "")
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            Log.i("uploadCameraType", "onError: " + response.toString());
                            // Only the first element is read; an empty array throws JSONException,
                            // handled in the catch below.
                            final JSONObject jsonOnject = response.getJSONObject(0);
                            DialogUtil.showToastShortLength("Token Saved.");

                            // After a reply, calls syncLoginMaster(false, false) on the host, then
                            // hides the header and navigation bar again on the UI thread.
                            if (main2Activity != null) {
                                main2Activity.syncLoginMaster(false, false);
                                requireActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        main2Activity.llHeader.setVisibility(View.GONE);
                                        Main2Activity.llNavigationBar.setVisibility(View.GONE);
                                    }
                                });
                            }

                            // SaveId "1" is success; the label is set from the value that was
                            // sent, "0" to Default and anything else to Custom.
                            if (jsonOnject.optString("SaveId").equalsIgnoreCase("1")) {
                                if(cameraType.equalsIgnoreCase("0")){
                                    ProfileASM_fragment.this.cameraType.setText("Default");
                                }else {
                                    ProfileASM_fragment.this.cameraType.setText("Custom");
                                }
                                Toast.makeText(context, "Updated Successfully", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "Failed to update.", Toast.LENGTH_SHORT).show();
                            }
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        Log.i("salesrequest", "onError: " + error.getErrorBody());
                        // Any request failure shows the generic server error and closes the
                        // progress dialog.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here rather than in onCreateView; showCameraTypePopup depends on it being
        // non-null.
        preference = new Preference(requireContext());


        // Fetches only when no cached URL exists; offline, it shows the network error and leaves
        // the image unset.
        if (imageUrl == null || imageUrl.isEmpty()) {
            if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
                return;
            }
            profileload(UserPref.i().getUserId());
        } else {
            Picasso.with(getActivity())
                    .load(imageUrl)
                    .into(profileImage);
        }
    }

    public void profileload(String UserId) {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        // The user id is appended directly as the userId query value, and the reply is read as a
        // JSON array.
        AndroidNetworking.get("https://inet.appserver.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadUserProfilePic?userId=" + UserId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response == null) {
                            return;
                        }
                        try {
                            // The picture path comes from ImageLocation of the first element and
                            // is prefixed with the server base path to form the full image
                            // address.
                            JSONObject imageObj = response.getJSONObject(0);
                            String profilePicUrl = "https://inet.appserver.example/HMISEmpower/" + imageObj.getString("ImageLocation");
                            pdialog.dismiss();
                            if (!profilePicUrl.isEmpty()) {
                                Picasso.with(getActivity())
                                        .load(profilePicUrl)
                                        .into(profileImage);
                                pdialog.dismiss();
                            }
                        } catch (Exception e) {
                            pdialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A failed request shows the server error and dismisses the progress
                        // dialog.
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });

    }

}
