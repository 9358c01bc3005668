/*
 * Lets a user photograph a shop front and upload it. The button label doubles as the screen's
 * state: while it reads "Take Image" a tap opens CameraActivity with request code 1001, and
 * onActivityResult loads the returned image into the preview, stores its file name and Base64 text
 * in the two fields and switches the label to "Save Image". A tap in that state checks
 * connectivity and calls ImageSave, which posts those fields with the dealer, user and app
 * version, shows the returned status and then replaces this screen with HomeFragment.
 */
package com.galdarix.hmisempower.fragment.isd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.common.HomeFragment;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddShopFrontFragment extends Fragment {


    ImageView iv_image;
    TextView tv_take_save;

    /**
     * Both stay null until a capture succeeds; the label switches in the same step that fills
     * them, so the save path is reachable only after they are set.
     */
    String selfie_Image_Name;
    String selfie_Image_Location;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_shop_front, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        iv_image = view.findViewById(R.id.iv_image);
        tv_take_save = view.findViewById(R.id.tv_take_save);

        tv_take_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compared case-insensitively; any other label text is treated as the save state.
                if (tv_take_save.getText().toString().equalsIgnoreCase("Take Image")) {
                    Intent i = new Intent(getActivity(), CameraActivity.class);
                    startActivityForResult(i, 1001);

                } else {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        ImageSave();
                    }


                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled captures are ignored, leaving the label and fields as
        // they were.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {

            try {
                // A null intent or a missing "URI" extra throws here and ends in the error toast
                // below.
                Uri mUri = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap bm = Utils.getBitmap(getContext(), mUri);
                // If no bitmap comes back, the screen stays in the "Take Image" state.
                if (bm != null) {
                    iv_image.setImageBitmap(bm);
                    tv_take_save.setText("Save Image");

                    // Keeps the text after the last slash, e.g. "/files/IMG_7.jpg" gives
                    // "IMG_7.jpg"; a path without a slash gives lastIndexOf -1, so substring(0)
                    // keeps the whole path.
                    selfie_Image_Name = mUri.getPath().substring(mUri.getPath().lastIndexOf("/") + 1);
                    selfie_Image_Location = Utils.getBase64EncodedString(bm);

                }
            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }

        }
    }


    private void ImageSave() {
        // Shown non-cancelable, so it stays up until one of the callbacks below dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        // The id is sent as "0" on each save, and the image travels as Base64 text in a form body
        // field rather than as a file part.
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/ShopFrontSaveWithAPKVersion")
                .addBodyParameter("id", "0")
                .addBodyParameter("dealerId", UserPref.getUserPref().getDealerId())
                .addBodyParameter("image_Name", selfie_Image_Name)
                .addBodyParameter("image_Location", selfie_Image_Location)
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .addBodyParameter("apkVersion", Utils.getAppVersion())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Only the first element is read; an empty array throws JSONException
                            // here and is reported by the catch block instead of navigating.
                            JSONObject jsonObject = response.getJSONObject(0);
                            DialogUtil.showToastLongLength("" + jsonObject.getString("Status"));
                            // An answer that comes after the screen has left its activity (e.g.
                            // rotated during the upload) shows only its status: the dialog and
                            // the fragment manager went with that activity.
                            if (getActivity() == null)
                                return;
                            loading.dismiss();
                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                            ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                            // Added to the back stack so Back returns here;
                            // commitAllowingStateLoss lets the commit run even after the activity
                            // has saved its state, at the cost of the change possibly being lost
                            // on restore.
                            ft.replace(R.id.frame, new HomeFragment(), "").addToBackStack("");
                            ft.commitAllowingStateLoss();

                        } catch (JSONException e) {
                            DialogUtil.showToastLongLength("" + e.getMessage());
                            if (getActivity() != null)
                                loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        if (getActivity() != null)
                            loading.dismiss();

                    }
                });
    }


}
