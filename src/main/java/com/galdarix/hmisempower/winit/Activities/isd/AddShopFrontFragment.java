/*
 * Captures a shop-front photo and uploads it for the signed-in dealer. One text button drives both
 * steps. While it reads "Take Image", a click opens CameraActivity for a result. Once
 * onActivityResult has a usable bitmap, it shows the picture, switches the label to "Save Image",
 * and keeps the file name and a Base64 copy in fields. The next click checks the network and has
 * ImageSave post those fields with the dealer, user and app version. On a reply, it toasts the
 * server status and swaps the frame to ISD_ShopFront.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddShopFrontFragment extends Fragment {

    ImageView iv_image;
    TextView tv_take_save;

    /**
     * Holds the Base64 text of the captured bitmap, not a file location; it is sent as
     * image_Location and stays null until a capture succeeds.
     */
    String selfie_Image_Location;
    /**
     * Holds the last path segment of the camera URI, sent as image_Name.
     */
    String selfie_Image_Name;

    public AddShopFrontFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_add_shop_front, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        iv_image = view.findViewById(R.id.iv_image);
        tv_take_save = view.findViewById(R.id.tv_take_save);

        tv_take_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is the only state that picks the branch: any text other than "Take
                // Image", compared without case, means a photo is ready to upload.
                if (tv_take_save.getText().toString().equalsIgnoreCase("Take Image")) {
                    // Request code 1001 must match the check in onActivityResult, or the captured
                    // image is never picked up.
                    startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
                } else {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                        return;
                    }
                    ImageSave();
                }
            }
        });
        // Fires the listener once as soon as the view exists, so with the "Take Image" label the
        // camera opens without a tap.
        tv_take_save.performClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture or any other request code leaves the view, label and fields as they
        // were.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            try {
                // The camera screen hands back its file as a string extra under "URI"; a missing
                // extra throws and ends in the toast below.
                Uri uri = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap bitmap = Utils.getBitmap(getContext(), uri);
                // When no bitmap can be loaded nothing changes, so the label stays and the next
                // click opens the camera again.
                if (bitmap != null) {
                    iv_image.setImageBitmap(bitmap);
                    tv_take_save.setText("Save Image");
                    // Keeps everything after the last slash, e.g. a path /pics/shop_12.jpg gives
                    // shop_12.jpg.
                    selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                    selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                }
            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }
        }
    }

    private void ImageSave() {

        // The final false makes the dialog not cancelable by the user, so only the response and
        // error callbacks below close it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.initialize(getActivity());

        // Posts the fields as a form body; id is always sent as "0", and the name and Base64 text
        // come from the last successful capture.
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ShopFrontSaveWithAPKVersion")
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
                            // Only the first object of the reply is read; an empty array throws
                            // JSONException and goes to the catch.
                            JSONObject jo = response.getJSONObject(0);
                            DialogUtil.showToastLongLength("" + jo.getString("Status"));
                            // An answer that comes after the screen has left its activity (e.g.
                            // rotated during the upload) shows only its status: the dialog and
                            // the fragment manager went with that activity.
                            if (getActivity() == null)
                                return;
                            loading.dismiss();

                            FragmentTransaction transaction;
                            transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                            // The replace adds no back stack entry, so Back does not return to
                            // this capture screen.
                            transaction.replace(R.id.frame, new ISD_ShopFront());
                            transaction.commitAllowingStateLoss();

                        } catch (JSONException e) {
                            // A reply without a Status key also lands here; the dialog is closed
                            // only while the fragment is still attached.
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
