/*
 * Lets a user record consumption of assigned POSM stock at a dealer. Fragment arguments supply the
 * POSM record and the dealer details, and two taps launch a camera activity for before and after
 * photos. onActivityResult stores each photo's file name and Base64 text in fields that
 * consumePOSM later reads, so both photos must be captured before submission passes validation. A
 * submit button validates the input and posts everything to a web service, with a blocking
 * progress dialog covering the request.
 */
package com.galdarix.hmisempower.winit.fragments;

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

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.model.POSMAssigned;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class POSMConsume1 extends BaseFragment {

    private ProgressDialog dialog;
    /**
     * Serializable POSMAssigned taken from the "posmData" argument. Its AvailableQty caps how much
     * may be consumed, and its id identifies the record sent to the server.
     */
    private POSMAssigned posmData;
    private TextView dealerName_tv,tv_shopnumber,tvDate,tvAddress,avlStock_tv;
    private LinearLayout before_iv,after_iv;
    private ImageView before_iv1,after_iv1;
    private EditText consumeQty_et;



    public POSMConsume1() {

    }


    /**
     * Filled by onActivityResult: the names come from each photo file's last path segment, and the
     * location fields hold Base64 image text, not a file path. An empty value means that photo has
     * not been captured yet, which consumePOSM checks.
     */
    private String before_Image_Name = "", before_Image_location="", after_Image_Name="", after_Image_Loaction="";
    /**
     * Posted as the DealerId body parameter; it stays empty unless a "DealerId" argument is
     * supplied.
     */
    String dealerId="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_posm_consume1, container, false);
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_posm_consume1, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This read comes before the null check below, so the fragment must be created with
        // arguments that contain "posmData".
        posmData = (POSMAssigned) getArguments().getSerializable("posmData");

        dealerName_tv = view.findViewById(R.id.dealerName_tv);
        tv_shopnumber= view.findViewById(R.id.tv_shopnumber);
        tvDate = view.findViewById(R.id.tvDate);
        tvAddress = view.findViewById(R.id.tvAddress);
        avlStock_tv = view.findViewById(R.id.avlStock_tv);

        before_iv = view.findViewById(R.id.before_iv);
        before_iv1 = view.findViewById(R.id.before_iv1);
        after_iv = view.findViewById(R.id.after_iv);
        after_iv1 = view.findViewById(R.id.after_iv1);
        consumeQty_et = view.findViewById(R.id.consumeQty_et);

        TextView consumeBtn = view.findViewById(R.id.consumePOSM_btn);

        if (getArguments() != null) {

            dealerId = getArguments().getString("DealerId");
            // trim() needs each of these argument strings to be present; a missing key yields null
            // and throws here.
            dealerName_tv.setText(getArguments().getString("DEALER_NAME_KEY").trim());
            tv_shopnumber.setText(getArguments().getString("PJP_CODE_KEY").trim());
            tvDate.setText(getArguments().getString("VISIT_DATE").trim());
            tvAddress.setText(getArguments().getString("Address").trim());

        }
        avlStock_tv.setText(posmData.AvailableQty);

        // Not cancelable, so the user cannot dismiss it while the save request is in flight; both
        // request callbacks dismiss it.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait..");
        dialog.setCancelable(false);


        // Request codes 1001 and 1002 tell onActivityResult which slot, before or after, the
        // returned photo belongs to.
        before_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
            }
        });

        after_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1002);
            }
        });

        consumeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                consumePOSM();
            }
        });



    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 1001) {

                // -1 is Activity.RESULT_OK; a cancelled capture leaves the earlier before-image
                // fields unchanged.
                if (resultCode == -1) {
                    // CameraActivity returns the captured image's URI as a string extra under
                    // "URI". Any failure here, such as missing extras, is caught below and shown
                    // as a toast.
                    Uri uri = Uri.parse(data.getExtras().get("URI").toString());

                    Bitmap photo = Utils.getBitmap(getContext(),uri);

                    if (photo != null) {
                        before_iv1.setVisibility(View.VISIBLE);
                        before_iv1.setImageBitmap(photo);
                        before_iv1.setMaxHeight(30);

                        // For a path such as /pictures/img_7.jpg, this keeps img_7.jpg, the part
                        // after the last slash.
                        before_Image_Name =uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                        before_Image_location =   Utils.getBase64EncodedString(photo);
                    }

                }
            } else if (requestCode == 1002 && resultCode == -1) {
                Uri uri = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap photo = Utils.getBitmap(getContext(),uri);

                if (photo != null) {
                    after_iv1.setVisibility(View.VISIBLE);
                    after_iv1.setImageBitmap(photo);
                    after_iv1.setMaxHeight(30);

                    after_Image_Name =  uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                    after_Image_Loaction =Utils.getBase64EncodedString(photo);

                }

            }
        } catch (Exception e) {
            DialogUtil.showToastLongLength("Error: " + e.getMessage());
        }
    }


    /**
     * Checks run in order: quantity entered, before image, after image, then quantity against
     * stock. The first failing check shows a toast.
     */
    public void consumePOSM() {
        String consumeQty = String.valueOf(consumeQty_et.getText());


        if (consumeQty.isEmpty()){
            Toast.makeText(getContext(),"Fill mandatory fields",Toast.LENGTH_LONG).show();
        }else if (before_Image_Name.isEmpty()){
            Toast.makeText(getContext(),"Please Capture Before Image",Toast.LENGTH_LONG).show();

        }else if (after_Image_Name.isEmpty()){
            Toast.makeText(getContext(),"Fill mandatory fields",Toast.LENGTH_LONG).show();
        }
        else {
            if (!posmData.AvailableQty.isEmpty()){
                // Example: consuming 5 against an AvailableQty of "3" gives 5 > 3, so the toast
                // shows and the method returns before any request is made.
                if (Integer.parseInt(consumeQty) > Integer.parseInt(posmData.AvailableQty)){
                    Toast.makeText(getContext(),"Entered qty is more than available qty",Toast.LENGTH_LONG).show();
                    return;
                }
            }else {
                Toast.makeText(getContext(),"Available quantity is empty",Toast.LENGTH_LONG).show();

            }

            dialog.show();

            String url = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SaveConsumeQuantity";

            // Sends every value as a form body parameter; the Base64 image text travels in the
            // ImagePath fields next to the file names.
            AndroidNetworking.post(url)
                    .addBodyParameter("Id", posmData.getId())
                    .addBodyParameter("Bef_ImageName", before_Image_Name)
                    .addBodyParameter("Bef_ImagePath", before_Image_location)
                    .addBodyParameter("Aft_ImageName",after_Image_Name)
                    .addBodyParameter("Aft_ImagePath", after_Image_Loaction)
                    .addBodyParameter("Consume_Qty", consumeQty)
                    .addBodyParameter("DealerId", dealerId)
                    .setTag("SaveConsumeQuantity")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.e("Response ", String.valueOf(response));
                            try {
                                dialog.dismiss();

                                // The reply is a JSON array whose first object carries a "Status"
                                // text, shown as the success message. After that, the host
                                // Main2Activity's back handling leaves this screen. An empty
                                // array, or a host that is not Main2Activity, throws and is
                                // reported as a server error.
                                JSONObject j = response.getJSONObject(0);
                                String message = j.optString("Status");
                                showCustomDialog(requireContext(), "Success!", message, "OK", "", "",true);
                                ((Main2Activity) getActivity()).onBackPressed();
                            } catch (Exception e) {
                                DialogUtil.showServerError();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            dialog.dismiss();
                            DialogUtil.showServerError();
                        }

                    });

        }

    }


}
