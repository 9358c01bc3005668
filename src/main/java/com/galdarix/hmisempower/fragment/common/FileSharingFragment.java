/*
 * Lets the user take or pick a photo, watermark it, preview it and upload it to a web service as a
 * Base64 string. The capture button opens a chooser that starts the camera or the gallery.
 * onActivityResult turns the returned image into a watermarked bitmap and stores it in two fields:
 * imgUri feeds the full-screen zoom view and selfie_Image_Location is the upload payload. Save
 * checks that payload and the network, then posts it. A successful response clears both fields and
 * pops the back stack.
 */
package com.galdarix.hmisempower.fragment.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.activity.ZoomActivity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.utilities.AppConstants;

import org.json.JSONArray;
import org.json.JSONException;

public class FileSharingFragment extends Fragment {
    private ImageView ivSelfie;
    /**
     * Base64 text of the watermarked image. It is null until an image is processed and again after
     * resetViews, and Save treats null or empty as "nothing captured".
     */
    private String selfie_Image_Location;
    /**
     * Starts as the camera or gallery URI, then is replaced by a URI for the watermarked copy, so
     * zoom shows what will be uploaded.
     */
    private Uri imgUri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_file_sharing, container, false);
        ((Main2Activity) getActivity()).tv_title.setText("Photo Sharing");
        ((Main2Activity) getActivity()).hideHeaderAndMenu();
        ivSelfie = root.findViewById(R.id.ivSelfie);


        root.findViewById(R.id.ivBtnCaptureImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showPicDialogue();

            }
        });

        ivSelfie.setOnClickListener(view -> {

            // Before any capture, or after a reset, tapping the preview does nothing.
            if (imgUri != null) {
                Intent intent = new Intent(getActivity(), ZoomActivity.class).putExtra("uri", imgUri.toString());
                startActivity(intent);
            }
        });

        root.findViewById(R.id.btnSave).setOnClickListener(v -> {
            try {
                // TextUtils.isEmpty covers both null and "", so saving again after a successful
                // upload shows this toast too.
                if (TextUtils.isEmpty(selfie_Image_Location)) {
                    Toast.makeText(getContext(), "Please capture image", Toast.LENGTH_LONG).show();
                } else {
                    if (Utils.isNetworkConnected()) {
                        uploadImage();
                    } else {
                        DialogUtil.showNetworkError();
                    }
                }
            } catch (Exception e) {
                // Any exception thrown while validating or starting the upload becomes a short
                // toast instead of a crash.
                DialogUtil.showToastShortLength("Error at image validation!");
            }
        });


        return root;
    }

    /**
     * Choices are matched by their label text, so renaming an option in the array means changing
     * the comparisons below to match.
     */
    private void showPicDialogue() {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};

        TextView title = new TextView(getActivity());
        title.setText("Add Photo");
        title.setBackgroundColor(getResources().getColor(R.color.white));
        title.setPadding(35, 30, 0, 20);
        title.setGravity(Gravity.START);
        title.setTypeface(AppConstants.Montserrat_Bold);
        title.setTextColor(Color.BLACK);
        title.setTextSize(22);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(title);
        builder.setItems(options, (dialog, item) -> {
            try {
                if (options[item].equals("Take Photo")) {
                    Intent i = new Intent(getActivity(), CameraActivity.class);
                    i.putExtra("IS_CROP_ENABLED", false);
                    // Request code 1001 selects the branch in onActivityResult that reads the
                    // "URI" extra set by the camera screen.
                    startActivityForResult(i, 1001);
                } else if (options[item].equals("Choose from Gallery")) {
                    pickImage();
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            } catch (Exception e) {

            }
        });
        builder.show();

    }

    /**
     * Request code 1002 selects the branch that takes the picked image from data.getData().
     */
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 1002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results leave the current preview and payload unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                if (requestCode == 1001) {
                    imgUri = Uri.parse(data.getExtras().get("URI").toString());
                } else if (requestCode == 1002) {
                    imgUri = data.getData();
                }

                // Each step can return null, and any null ends the chain. The old preview and
                // payload then stay, although imgUri already points at the new, unwatermarked
                // source.
                if (imgUri != null) {
                    Bitmap bitmapFromUri = Utils.getBitmapWithoutScaling(getContext(), imgUri);
                    if (bitmapFromUri != null) {
                        Bitmap waterMarkedBitmap = Utils.getWatermarkedBitmap(getActivity(), bitmapFromUri);
                        if (waterMarkedBitmap != null) {
                            ivSelfie.setVisibility(View.VISIBLE);
                            ivSelfie.setImageBitmap(waterMarkedBitmap);
                            // The watermarked bitmap, not the original, is encoded and later sent
                            // as image_Location.
                            selfie_Image_Location = Utils.getBase64EncodedString2(waterMarkedBitmap);
                            imgUri = Utils.getImageUriFromBitmap(getActivity(), waterMarkedBitmap);
                        }
                    }
                }
            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }
        }
    }

    /**
     * Writes the encoded image to a JPG through Utils and clears the form. Any exception is
     * swallowed, so the form stays filled on failure.
     */
    private void saveFile() {
        try {

            Utils.decodeBase64StringIntoFile(selfie_Image_Location, "JPG");

            resetViews();

        } catch (Exception e) {
        }
    }

    private void uploadImage() {
        // A new name is generated on each upload attempt and sent as image_Name.
        final String imageName = Utils.getCustomImageName();
        // showing progress dialogue while uploading images
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        // Form-encoded POST whose reply is parsed as a JSON array; the result arrives on one of
        // the two callbacks below.
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/CaptureOutletSaveWithAPKVersion")
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("image_Name", imageName)
                .addBodyParameter("image_Location", selfie_Image_Location)
                .addBodyParameter("apkVersion", Utils.getAppVersion())
                .setTag("test").setPriority(Priority.MEDIUM).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                try {
                    loading.dismiss();
                    resetViews();
                    // Only the "Status" of the first array element is shown. If the array is
                    // empty, the JSONException is caught below after the dialog and form have
                    // already been cleared.
                    DialogUtil.showToastShortLength(jsonArray.getJSONObject(0).optString("Status"));
                    // An "isFromUnPlaned" argument of "1" (any case) pops two entries, also
                    // leaving the screen that opened this one. Otherwise only one entry is popped.
                    if (getArguments() != null && getArguments().getString("isFromUnPlaned").equalsIgnoreCase("1")) {
                        for (int i = 0; i < 2; i++) {
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    } else {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                } catch (JSONException e) {
                    DialogUtil.showToastShortLength(e.getMessage());
                }
            }

            @Override
            public void onError(ANError anError) {
                // On error the fields are kept, so the user can press Save again without
                // re-capturing.
                Log.i("fileSharing", "onError: " + anError.getErrorBody());
                loading.dismiss();
                DialogUtil.showServerError();
            }
        });
    }

    /**
     * Clearing both fields makes Save reject again and disables zoom. INVISIBLE keeps the
     * preview's layout space.
     */
    private void resetViews() {
        imgUri = null;
        selfie_Image_Location = null;
        ivSelfie.setVisibility(View.INVISIBLE);
        ivSelfie.setImageBitmap(null);
    }
}
