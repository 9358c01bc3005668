/*
 * Lets a merchandiser pick a dealer, take a shop-front photo through CameraActivity and upload it
 * to the web service. One text control, tv_take_save, changes role by its label: while it reads
 * "Take Image" a tap opens the camera, and once a bitmap comes back the label becomes "Save Image"
 * and the next tap uploads. Dealers load on view creation as spinner entries of the form "Id:
 * DealerName", and a selection parses the id back out. The upload sends the image as base64 with
 * its file name, and a parsed reply returns to the previous screen.
 */
package com.galdarix.hmisempower.fragment.merchant;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantAddShopFront extends Fragment {
    TextView tv_take_save;
    ImageView iv_image;
    private Spinner spinnerDealerName;
    /**
     * "0" stands for no dealer chosen; taps are refused until a spinner selection replaces it.
     */
    String dealerId = "0";
    /**
     * Both are set in onActivityResult: the file name from the photo's URI and the base64 text of
     * the bitmap, not a storage location.
     */
    String selfie_Image_Name, selfie_Image_Location;
    /**
     * Used only for the dealer list load; the upload uses its own ProgressDialog.
     */
    private ProgressDialog dialog;

    public MerchantAddShopFront() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_merchant_add_shop_front, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        spinnerDealerName = view.findViewById(R.id.spinnerDealerName);
        iv_image = view.findViewById(R.id.iv_image);
        tv_take_save = view.findViewById(R.id.tv_take_save);

        tv_take_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dealerId.equals("0")) {
                    Toast.makeText(getActivity(), "Please select a dealer.", Toast.LENGTH_SHORT).show();
                } else {
                    // The label starts as the layout defines it and is switched to "Save Image"
                    // only in onActivityResult; the match ignores case.
                    if (tv_take_save.getText().toString().equalsIgnoreCase("Take Image")) {
                        Intent intent = new Intent(getActivity(), CameraActivity.class);
                        // Request code 1001 is the one onActivityResult checks.
                        startActivityForResult(intent, 1001);
                    } else {
                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {
                            ImageSave();
                        }
                    }
                }
            }
        });

        spinnerDealerName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Takes the text before the first colon of the selected entry, e.g. "12: Some
                // Dealer" gives "12".
                dealerId = spinnerDealerName.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Must be created before loadDealerNames, which calls dialog.show() first.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait..");
        dialog.setCancelable(false);

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            loadDealerNames();
        }
    }

    public void loadDealerNames() {
        dialog.show();
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadMerchandiserDealerNameForPJP")
                .addBodyParameter("userIds", UserPref.i().getUserName())
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Dismissed before parsing, so a parse failure below still leaves no
                            // dialog showing.
                            dismissDialog();

                            ArrayList<String> nameLists = new ArrayList<String>();
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject object = response.getJSONObject(i);
                                nameLists.add(object.getString("Id") + ": " + object.getString("DealerName"));
                            }

                            ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, nameLists);
                            adapter.setDropDownViewResource(R.layout.spinner_item);
                            spinnerDealerName.setAdapter(adapter);
                        } catch (Exception e) {
                            DialogUtil.showServerError();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        dismissDialog();
                        DialogUtil.showServerError();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            try {
                // Expects the camera screen to return its photo's URI as a "URI" extra; a missing
                // extra throws here and ends in the error toast below.
                Uri uri = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap bitmap = Utils.getBitmap(getContext(), uri);
                // If no bitmap can be read, the label stays "Take Image" and the image fields keep
                // their earlier values.
                if (bitmap != null) {
                    iv_image.setImageBitmap(bitmap);
                    tv_take_save.setText("Save Image");
                    // The name is the last path segment, e.g. a path ending "/photos/shop_1.jpg"
                    // gives "shop_1.jpg".
                    selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                    selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                }
            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }
        }
    }

    private void ImageSave() {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...",
                "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ShopFrontSaveWithAPKVersion")
                .addBodyParameter("id", "0")
                .addBodyParameter("dealerId", dealerId)
                .addBodyParameter("image_Name", selfie_Image_Name)
                .addBodyParameter("image_Location", selfie_Image_Location)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("apkVersion", Utils.getAppVersion())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject obj = response.getJSONObject(0);
                            Toast.makeText(getContext(), "" + obj.getString("Status"), Toast.LENGTH_LONG).show();
                            loading.dismiss();

                            // Only a reply whose first element parses returns to the previous
                            // screen; errors leave the user here to retry.
                            getActivity().onBackPressed();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // handle error
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Checks that the dialog exists and is showing before dismissing it.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
