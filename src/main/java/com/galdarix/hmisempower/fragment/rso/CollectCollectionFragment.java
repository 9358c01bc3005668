/*
 * Records a payment collection from a dealer for one PJP visit, with a photo as proof. The dealer
 * name and PJP id come from the fragment arguments. When online, the payment modes are loaded into
 * alPaymentMode as "Id: PaymentMode" strings. Entry 1 becomes the default mode; tapping the cheque
 * or NEFT panel switches PaymentModeId between entries 1 and 2 and relabels the input fields. The
 * camera result supplies the image name and its Base64 text, both kept in fields. The save button
 * checks image, number and amount, then posts them with the mode, PJP id and user id. The history
 * icon opens the collection history for the same PJP.
 */
package com.galdarix.hmisempower.fragment.rso;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.asm.CollectionHistoryAsmFragment;
import com.galdarix.hmisempower.model.GetSetPaymentMode;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectCollectionFragment extends Fragment {

    Main2Activity main2Activity;
    Button btnSave;
    TextView tvCheque, tvChequeNo, tvChequeAmount, tvNEFT, tvDealerName;
    EditText etChequeAmount, etChequeNo;
    ArrayAdapter adapterPaymentMode;
    /**
     * Stays "0" until the payment modes load. The response handler then sets it to the id of entry
     * 1, and the cheque and NEFT taps change it afterwards.
     */
    String PaymentModeId = "0";
    LinearLayout llCheckPayment, llNEFT_Payment;
    ImageView ivChequeImage, ivNEFTImage;
    /**
     * Holds plain "Id: PaymentMode" strings, filled asynchronously by GetPaymentMethod. The click
     * handlers parse ids from these strings.
     */
    ArrayList alPaymentMode = new ArrayList<>();
    private ImageView ivBtnCaptureImage;
    private ImageView ivHistory;
    private ImageView ivSelfie;
    /**
     * Both selfie fields are set only in onActivityResult. selfie_Image_Location holds the Base64
     * text of the captured bitmap, which is sent as image_Location.
     */
    String selfie_Image_Name;
    String selfie_Image_Location;
    String pjpId;
    ProgressDialog pdialog;

    public CollectCollectionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_collect_collection_new, container, false);
        Bundle bundle = getArguments();
        main2Activity = (Main2Activity) requireActivity();
        llNEFT_Payment = view.findViewById(R.id.llNEFT_Payment);
        llCheckPayment = view.findViewById(R.id.llCheckPayment);
        ivNEFTImage = view.findViewById(R.id.ivNEFTImage);
        ivChequeImage = view.findViewById(R.id.ivChequeImage);
        tvNEFT = view.findViewById(R.id.tvNEFT);
        tvCheque = view.findViewById(R.id.tvCheque);
        tvChequeAmount = view.findViewById(R.id.tvChequeAmount);
        tvChequeNo = view.findViewById(R.id.tvChequeNo);
        tvDealerName = view.findViewById(R.id.tvDealerName);
        // Requires an arguments bundle. String.valueOf turns a missing key into the text "null"
        // instead of failing.
        tvDealerName.setText(String.valueOf(bundle.getString("DEALER_NAME_KEY"))); //set dealer name
        pjpId = String.valueOf(bundle.getString("PJP_ID_KEY"));
        etChequeNo = view.findViewById(R.id.etChequeNo);
        etChequeAmount = view.findViewById(R.id.etChequeAmount);


        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // The returned list is the same object GetPaymentMethod fills later. It is still empty
            // here and fills when the response arrives.
            alPaymentMode = GetPaymentMethod();
        }

        llCheckPayment.setOnClickListener((View v) -> {
            if (alPaymentMode.size() < 2) return;
            tvCheque.setTextColor(getContext().getResources().getColor(R.color.text_blue));
            tvNEFT.setTextColor(getContext().getResources().getColor(R.color.black));
            llCheckPayment.setBackgroundResource(R.drawable.collection_selected);
            llNEFT_Payment.setBackgroundResource(R.drawable.ordertype_unselected);
            // Entries look like "Id: PaymentMode", so "7: Mode" gives "7". Index 1 is used as the
            // cheque mode. The list is filled only after LoadPaymentMode returns, so a tap before
            // that is ignored.
            PaymentModeId = alPaymentMode.get(1).toString().split(":")[0];
            tvChequeAmount.setText("Cheque Amount");
            tvChequeNo.setText("Cheque No");
            ivChequeImage.setImageResource(R.drawable.cheque_selected);
            ivNEFTImage.setImageResource(R.drawable.neft_unselected);

        });
        llNEFT_Payment.setOnClickListener((View v) -> {
            // NEFT/RTGS uses entry 2, so a tap is ignored until at least three modes have loaded.
            if (alPaymentMode.size() < 3) return;
            tvNEFT.setTextColor(getContext().getResources().getColor(R.color.text_blue));
            tvCheque.setTextColor(getContext().getResources().getColor(R.color.black));
            llNEFT_Payment.setBackgroundResource(R.drawable.collection_selected);
            llCheckPayment.setBackgroundResource(R.drawable.ordertype_unselected);
            PaymentModeId = alPaymentMode.get(2).toString().split(":")[0];
            ivChequeImage.setImageResource(R.drawable.cheque_unselected);
            ivNEFTImage.setImageResource(R.drawable.neft_selected);
            tvChequeAmount.setText("Amount");
            tvChequeNo.setText("NEFT/RTGS No");

        });

        ivBtnCaptureImage = view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = view.findViewById(R.id.ivSelfie);
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                // Request code 1001 is the one onActivityResult checks before reading the image.
                startActivityForResult(intent, 1001);
            }
        });

        btnSave = view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String chequeNo = etChequeNo.getText().toString().trim();
                String chequeAmount = etChequeAmount.getText().toString().trim();
                // Checks in this order: image, then number, then amount. Only the first missing
                // one is reported. The amount is sent as typed, with no numeric check.
                if (TextUtils.isEmpty(selfie_Image_Name)) {
                    Toast.makeText(getContext(), "PLEASE CAPTURE IMAGE ", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(chequeNo)) {
                    Toast.makeText(getContext(), "PLEASE ENTER CHEQUE NO ", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(chequeAmount)) {
                    Toast.makeText(getContext(), "PLEASE ENTER CHEQUE AMOUNT ", Toast.LENGTH_SHORT).show();
                } else {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        // Sends "0" as the record id together with whichever PaymentModeId was set
                        // last.
                        CollectionSave("0", pjpId, PaymentModeId, chequeNo, chequeAmount);

                    }
                }
            }
        });

        ivHistory = view.findViewById(R.id.ivHistory);
        ivHistory.setOnClickListener((View v) -> {
            gotoCollectionHistory();
        });
        return view;
    }

    /**
     * Replaces the contents of R.id.frame with the history screen and adds it to the back stack,
     * so back returns to this form. The screen receives the same PJP id.
     */
    private void gotoCollectionHistory() {
        FragmentManager fm = main2Activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        Fragment fragment = new CollectionHistoryAsmFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PJP_ID_KEY", pjpId);
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.frame, fragment, "Collection History").addToBackStack("");
        fragmentTransaction.commit();
    }

    /**
     * Starts the request and returns at once. The list it returns is filled later on the response
     * callback.
     */
    public ArrayList<GetSetPaymentMode> GetPaymentMethod() {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        // Starts a fresh list, so calling this again does not append duplicate modes to the old
        // one.
        alPaymentMode = new ArrayList<>();
        AndroidNetworking.get("https://inet.sales.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadPaymentMode")
                .setTag("PaymentMode")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                // Builds entries like "12: X". split(":")[0] later yields "12" as
                                // the mode id.
                                alPaymentMode.add(jsonObject.getString("Id") + ": " + jsonObject.getString("PaymentMode"));
                            }
                            // Picks entry 1 as the default mode, the same entry the cheque panel
                            // uses.
                            PaymentModeId = alPaymentMode.get(1).toString().split(":")[0];
                            adapterPaymentMode = new ArrayAdapter<>(getActivity(),
                                    R.layout.spinner_item, alPaymentMode);
                            adapterPaymentMode.setDropDownViewResource(R.layout.spinner_item);
                            pdialog.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            pdialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();

                    }
                });
        return alPaymentMode;
    }

    /**
     * Posts all collection fields as form parameters. The image name and Base64 text come from the
     * last successful camera result.
     */
    private void CollectionSave(String id, String pjpid, String paymentMode, String chequeno, String chequeamount) {

        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // Sets up the networking library with this activity's context before the post is built.
        AndroidNetworking.initialize(getActivity());

        AndroidNetworking.post("https://inet.sales.example/HMISEmpower/WebMethods/AppWebService.asmx/CollectionSave")
                .addBodyParameter("id", id)
                .addBodyParameter("pjpid", pjpid)
                .addBodyParameter("paymentMode", paymentMode)
                .addBodyParameter("chequeno", chequeno)
                .addBodyParameter("chequeamount", chequeamount)
                .addBodyParameter("image_Name", selfie_Image_Name)
                .addBodyParameter("image_Location", selfie_Image_Location)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray result) {
                        try {
                            // Shows only the "Status" of the first object. An empty array or a
                            // missing key reaches the catch, which dismisses the dialog and keeps
                            // the form open.
                            JSONObject jsonObject = result.getJSONObject(0);
                            Toast.makeText(getContext(), "" + jsonObject.getString("Status"), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                            // Leaves the form only after the status toast, so a failed parse keeps
                            // the user's input for a retry.
                            main2Activity.onBackPressed();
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 1001 is handled. A cancelled capture keeps any earlier
        // image and its fields.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Bitmap bitmap;
                    // Reads the image location from the "URI" extra as text. Missing extras throw
                    // and are reported by the catch below.
                    Uri uri = Uri.parse(data.getExtras().get("URI").toString());
                    bitmap = Utils.getBitmap(getContext(), uri);

                    // A null bitmap leaves the selfie fields unchanged, so save keeps asking for
                    // an image if none was captured before.
                    if (bitmap != null) {
                        ivSelfie.setVisibility(View.VISIBLE);
                        ivSelfie.setImageBitmap(bitmap);
                        // Keeps the part after the last "/", so a path "/x/y/IMG_1.jpg" gives
                        // "IMG_1.jpg".
                        selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                        selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                    }
                } catch (Exception ex) {
                    DialogUtil.showToastLongLength("Error: " + ex.getMessage());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
