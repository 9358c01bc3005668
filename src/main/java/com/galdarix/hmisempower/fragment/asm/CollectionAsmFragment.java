/*
 * Records a cheque collection for one PJP visit. onCreateView reads the dealer name and PJP id
 * from the arguments, loads payment modes and wires three actions. The actions are: capture an
 * image through CameraActivity, open the collection history, and save. The order matters:
 * onActivityResult must have stored the image name and its Base64 data before a save can pass
 * validation. CollectionSave then posts the form, shows the server's Status and pops back to the
 * previous screen.
 */
package com.galdarix.hmisempower.fragment.asm;

import static android.app.Activity.RESULT_OK;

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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionAsmFragment extends Fragment {

    EditText etChequeAmount, etChequeNo;
    private ImageView ivBtnCaptureImage, ivSelfie , ivHistory;
    Spinner spinnerPaymentMode;
    /**
     * Both are set only in onActivityResult. The name stays null until an image is captured, and
     * the save button's first check relies on that.
     */
    String selfie_Image_Name, selfie_Image_Location;
    Button btnSave;
    Main2Activity main2Activity;
    TextView tvDealerName;
    /**
     * PaymentModeId starts as "2", and no code in this class assigns it again, so each save sends
     * "2".
     */
    String pjpId, PaymentModeId="2";
    ArrayAdapter adapterPaymentMode;
    /**
     * Filled by GetPaymentMethod with strings of the form "Id: PaymentMode".
     */
    ArrayList alPaymentMode=new ArrayList();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection_asm_new, container, false);
        // requireActivity throws if the fragment is not attached, and the cast requires the host
        // to be a Main2Activity.
        main2Activity = (Main2Activity) requireActivity();
        Bundle bundle = getArguments();
        tvDealerName = view.findViewById(R.id.tvDealerName);
        // The bundle must be non-null. A missing key gives null, which String.valueOf turns into
        // the text "null" rather than throwing.
        tvDealerName.setText(String.valueOf(bundle.getString("DEALER_NAME_KEY")));
        // pjpId becomes "null" when the key is absent, and that text is then sent with the save
        // and passed on to the history screen.
        pjpId = String.valueOf(bundle.getString("PJP_ID_KEY"));

        etChequeNo = view.findViewById(R.id.etChequeNo);
        etChequeAmount = view.findViewById(R.id.etChequeAmount);
        // With no braces, only GetPaymentMethod depends on the connection check; the view binding
        // below runs in both cases.
        if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();
        else
        GetPaymentMethod();
        ivBtnCaptureImage = view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = view.findViewById(R.id.ivSelfie);
        ivHistory = view.findViewById(R.id.ivHistory);
        ivHistory.setOnClickListener(view1 -> gotoCollectionHistory());

        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1001 is the value onActivityResult checks before reading the image.
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
            }
        });
        btnSave = view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String chequeNo = etChequeNo.getText().toString().trim();
                String chequeAmount = etChequeAmount.getText().toString().trim();

                // The checks run in order (image, cheque number, amount) and stop at the first
                // failure with a toast. The amount is checked only for being non-empty, not for
                // being numeric.
                if (TextUtils.isEmpty(selfie_Image_Name))
                    Toast.makeText(getContext(), "PLEASE CAPTURE IMAGE ", Toast.LENGTH_SHORT).show();
                else if (TextUtils.isEmpty(chequeNo))
                    Toast.makeText(getContext(), "PLEASE ENTER CHEQUE NO ", Toast.LENGTH_SHORT).show();
                else if (TextUtils.isEmpty(chequeAmount))
                    Toast.makeText(getContext(), "PLEASE ENTER CHEQUE AMOUNT ", Toast.LENGTH_SHORT).show();

                else {
                    // "0" is passed as the record id on every save from this form.
                    if (!Utils.isNetworkConnected())
                        DialogUtil.showNetworkError();
                    else
                        CollectionSave("0", pjpId, PaymentModeId, chequeNo, chequeAmount);
                }

            }
        });
        return view;
    }

    /**
     * Opens the history list for this visit, passing pjpId under PJP_ID_KEY, the key that
     * CollectionHistoryAsmFragment reads.
     */
    private void gotoCollectionHistory() {
        FragmentTransaction transaction = main2Activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        CollectionHistoryAsmFragment fragment = new CollectionHistoryAsmFragment();
        Bundle b = new Bundle();
        b.putString("PJP_ID_KEY",pjpId);
        fragment.setArguments(b);
        transaction.replace(R.id.frame, fragment, "Collection History")
                .addToBackStack("");
        // Plain commit throws IllegalStateException if it runs after the activity has saved its
        // state.
        transaction.commit();
    }

    /**
     * Resets the list, then fills it from the payment-mode service and builds an ArrayAdapter over
     * it into adapterPaymentMode.
     */
    public void GetPaymentMethod() {
        alPaymentMode=new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadPaymentMode")
                .setTag("PaymentMode")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {


                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                // An entry with Id 3 and PaymentMode "X" becomes "3: X". A missing
                                // key throws, and the catch below handles it.
                                alPaymentMode.add(jsonObject.getString("Id") + ": " + jsonObject.getString("PaymentMode"));
                            }
                            adapterPaymentMode = new ArrayAdapter(getActivity(), R.layout.spinner_item, alPaymentMode);
                            adapterPaymentMode.setDropDownViewResource(R.layout.spinner_item);

                        } catch (Exception e) {
                            loading.dismiss();
                            DialogUtil.showServerError();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    private void CollectionSave(String id, String pjpid, String paymentMode, String chequeNo, String chequeAmount) {
        // The upload dialog cannot be cancelled and stays up until the response or error callback
        // dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ASMCollectionSave")
                .addBodyParameter("id", id)
                .addBodyParameter("pjpid", pjpid)
                .addBodyParameter("paymentMode", paymentMode)
                .addBodyParameter("chequeno", chequeNo)
                .addBodyParameter("chequeamount", chequeAmount)
                .addBodyParameter("image_Name", selfie_Image_Name)
                .addBodyParameter("image_Location", selfie_Image_Location)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {


                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            // Only element 0's "Status" is read. On success it is shown as a toast
                            // and the form closes through onBackPressed. A missing Status or an
                            // empty array shows the exception message instead and leaves the form
                            // open.
                            JSONObject jsonObject = response.getJSONObject(0);
                            Toast.makeText(getContext(), "" + jsonObject.getString("Status"), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                            main2Activity.onBackPressed();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful result for request 1001 is handled; a cancelled camera leaves any
        // earlier image in place.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            try {
                // The result must carry an extra named "URI". Missing extras throw a
                // NullPointerException, which the catch turns into an error toast.
                Object URI = data.getExtras().get("URI");
                Uri imageUri = Uri.parse(URI.toString());
                Bitmap bitmap = Utils.getBitmap(getContext(), imageUri);

                // If the bitmap cannot be decoded, the name and data keep their previous values,
                // so a save still needs an earlier successful capture.
                if (bitmap != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(bitmap);
                    // Keeps the text after the last '/', so a path "/a/b/img1.jpg" gives
                    // "img1.jpg".
                    selfie_Image_Name = imageUri.getPath().substring(imageUri.getPath().lastIndexOf("/") + 1);
                    selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                }
            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
