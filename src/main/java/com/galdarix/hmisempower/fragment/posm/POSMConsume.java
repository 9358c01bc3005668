/*
 * Lets the user record consumption of one assigned POSM item. It shows the record passed in the
 * "posmData" argument, collects a before and an after photo through CameraActivity, and posts both
 * photos with the typed quantity to the SaveConsumeQuantity web method. onViewCreated must run
 * first, because it reads the argument and wires the views. Photo results arrive in
 * onActivityResult, which fills the four image string fields that consumePOSM later checks and
 * sends. A successful reply shows the server's Status text and returns to the previous screen.
 */
package com.galdarix.hmisempower.fragment.posm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.model.POSMAssigned;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class POSMConsume extends Fragment {

    private TextView dealerName_tv, productName_tv, classification_tv, posmName_tv, avlStock_tv;
    private LinearLayout before_iv, after_iv;
    private ImageView before_iv1, after_iv1;
    private EditText consumeQty_et;
    private POSMAssigned posmData;
    private ProgressDialog dialog;
    /**
     * Each name stays empty until a photo is accepted, and consumePOSM treats an empty name as not
     * captured. The two location fields hold the Base64 encoding of the photo bitmap, not a file
     * path, and are sent as the ImagePath parameters.
     */
    private String before_Image_Name = "", before_Image_location = "", after_Image_Name = "", after_Image_Loaction = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_posm_consume2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The caller must put a POSMAssigned under "posmData". With no arguments, or no such
        // entry, this line or the setText calls below fail.
        posmData = (POSMAssigned) getArguments().getSerializable("posmData");
        dealerName_tv = view.findViewById(R.id.dealerName_tv);
        productName_tv = view.findViewById(R.id.productName_tv);
        classification_tv = view.findViewById(R.id.classification_tv);
        posmName_tv = view.findViewById(R.id.posmName_tv);
        avlStock_tv = view.findViewById(R.id.avlStock_tv);
        before_iv = view.findViewById(R.id.before_iv);
        before_iv1 = view.findViewById(R.id.before_iv1);
        after_iv = view.findViewById(R.id.after_iv);
        after_iv1 = view.findViewById(R.id.after_iv1);
        consumeQty_et = view.findViewById(R.id.consumeQty_et);
        TextView consumePOSM_btn = view.findViewById(R.id.consumePOSM_btn);

        dealerName_tv.setText(posmData.getDealerName());
        productName_tv.setText(posmData.getProduct_Name());
        classification_tv.setText(posmData.getClassificationName());
        posmName_tv.setText(posmData.getPOSMName());
        avlStock_tv.setText(posmData.getQuantity());

        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait..");
        // It is not cancelable, so the user cannot dismiss it while the save request is in flight;
        // only the response and error callbacks close it.
        dialog.setCancelable(false);


        before_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                // Request code 1001 marks the result as the before photo, and onActivityResult
                // branches on it.
                startActivityForResult(intent, 1001);
            }
        });

        after_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                // Request code 1002 marks the result as the after photo.
                startActivityForResult(intent, 1002);
            }
        });

        consumePOSM_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consumePOSM();
            }
        });


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            // Only an OK result with a known request code is handled. A cancelled camera leaves
            // any earlier photo and its strings unchanged.
            if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
                // CameraActivity returns the photo's location as a "URI" extra. A missing intent
                // or extra throws, and the catch below turns that into a toast.
                Uri photoUri = Uri.parse(data.getExtras().get("URI").toString());

                Bitmap bitmap = null;
                bitmap = Utils.getBitmap(getContext(), photoUri);
                // If the bitmap cannot be read, nothing changes, so the before image still counts
                // as missing.
                if (bitmap != null) {
                    before_iv1.setVisibility(View.VISIBLE);
                    before_iv1.setImageBitmap(bitmap);
                    before_iv1.setMaxHeight(30);

                    // Keeps only the last path segment as the file name; for example, a path
                    // ending in /Pictures/IMG_12.jpg gives IMG_12.jpg.
                    before_Image_Name = photoUri.getPath().substring(photoUri.getPath().lastIndexOf("/") + 1);
                    before_Image_location = Utils.getBase64EncodedString(bitmap);
                }
            } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
                Uri photoUri = Uri.parse(data.getExtras().get("URI").toString());

                Bitmap bitmap = null;
                bitmap = Utils.getBitmap(getContext(), photoUri);
                if (bitmap != null) {
                    after_iv1.setVisibility(View.VISIBLE);
                    after_iv1.setImageBitmap(bitmap);
                    after_iv1.setMaxHeight(30);

                    // Same name and Base64 extraction as for the before photo, stored in the after
                    // fields.
                    after_Image_Name = photoUri.getPath().substring(photoUri.getPath().lastIndexOf("/") + 1);
                    after_Image_Loaction = Utils.getBase64EncodedString(bitmap);
                }
            }

        } catch (Exception e) {
            // Any failure while reading or encoding the photo is shown to the user as a toast with
            // the exception message.
            DialogUtil.showToastLongLength("Error: " + e.getMessage());
        }

    }

    /**
     * Validates in a fixed order (quantity, then before photo, then after photo) and shows one
     * toast for the first missing item. The request is sent only when all three are present, and
     * the quantity is sent exactly as typed, as a string.
     */
    public void consumePOSM() {
        String consumeQty = String.valueOf(consumeQty_et.getText());
        if (consumeQty.isEmpty()) {
            Toast.makeText(getContext(), "Fill mandatory fields", Toast.LENGTH_LONG).show();
        } else if (before_Image_Name.isEmpty()) {
            Toast.makeText(getContext(), "Please Capture Before Image", Toast.LENGTH_LONG).show();
        } else if (after_Image_Name.isEmpty()) {
            Toast.makeText(getContext(), "Fill mandatory fields", Toast.LENGTH_LONG).show();
        } else {
            dialog.show();
            // Sends the record Id, both image names with their Base64 data, and the quantity as
            // form body parameters; the reply is expected to be a JSON array.
            AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SaveConsumeQuantity")
                    .addBodyParameter("Id", posmData.getId())
                    .addBodyParameter("Bef_ImageName", before_Image_Name)
                    .addBodyParameter("Bef_ImagePath", before_Image_location)
                    .addBodyParameter("Aft_ImageName", after_Image_Name)
                    .addBodyParameter("Aft_ImagePath", after_Image_Loaction)
                    .addBodyParameter("Consume_Qty", consumeQty)
                    .setTag("SaveConsumeQuantity").setPriority(Priority.HIGH).build().getAsJSONArray(new JSONArrayRequestListener() {
                @Override
                public void onResponse(JSONArray response) {
                    Log.e("Response ", String.valueOf(response));

                    try {
                        dialog.dismiss();
                        // Reads only the first element of the reply; an empty array throws and
                        // shows the server error instead.
                        JSONObject jsonObject = response.getJSONObject(0);
                        // Shows the server's Status text, then returns to the previous screen
                        // through the hosting Main2Activity, which must be the host for the cast
                        // to succeed.
                        DialogUtil.showOkButtonDialog(getContext(), jsonObject.optString("Status"));
                        ((Main2Activity) getActivity()).onBackPressed();
                    } catch (Exception e) {
                        DialogUtil.showServerError();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    // Closes the progress dialog before reporting, so the screen stays usable for
                    // a retry with the same photos and quantity.
                    dialog.dismiss();
                    DialogUtil.showServerError();
                }
            });
        }
    }


}
