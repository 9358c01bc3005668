/*
 * Shows one stand record passed as a serialized argument and lets the user approve or reject it.
 * onViewCreated fills the text views and loads the image. It hides both action buttons unless the
 * status equals "PENDING APPROVAL", ignoring case. Reject opens a dialog that needs a non-blank
 * remark before calling reject, which posts the record id, user type and remark; approve posts the
 * id and user type with no dialog. Both requests show a non-cancelable progress dialog, then show
 * the Status of the reply's first element in an OK dialog, or a server error dialog on failure.
 */
package com.galdarix.hmisempower.fragment.soc;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.soc.model.StandModel;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;

public class StandDeatailsFragment extends Fragment {

    TextView dealerName, productName, modelName, standSerialNumber, quantity, status;

    Button rejectBtn, approveBtn;
    ImageView imageView;
    /**
     * Set only when arguments are present. Both reject and approve read its id.
     */
    StandModel standModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_soc_isd_stand_approve, container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Clears the secure window flag that another screen may have set.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        rejectBtn = view.findViewById(R.id.rejectBtn);
        approveBtn = view.findViewById(R.id.approveBtn);

        dealerName = view.findViewById(R.id.dealerName);
        productName = view.findViewById(R.id.productName);
        modelName = view.findViewById(R.id.modelName);
        standSerialNumber = view.findViewById(R.id.standSerialNumber);
        quantity = view.findViewById(R.id.quantity);
        status = view.findViewById(R.id.status);
        imageView = view.findViewById(R.id.imageView);

        // Without arguments nothing is filled, both buttons stay visible and standModel stays
        // null.
        if (getArguments() != null) {
            standModel = (StandModel) getArguments().getSerializable("standModel");

            // Concatenating with an empty string turns a null value into the text "null" instead
            // of throwing.
            dealerName.setText("" + standModel.getDealerName());
            productName.setText("" + standModel.getProduct_Name());
            modelName.setText("" + standModel.getStandModelId());
            standSerialNumber.setText("" + standModel.getSerialNo());
            quantity.setText("" + standModel.getDisplayStock());
            status.setText("" + standModel.getStatus());

            // Loads the image from the model's FileName field directly into the image view.
            Picasso.with(getActivity()).load(standModel.FileName).into(imageView);

            // With the constant on the left, a null status counts as not pending and the buttons
            // are hidden.
            if (!"PENDING APPROVAL".equalsIgnoreCase(standModel.getStatus())) {

                rejectBtn.setVisibility(View.GONE);
                approveBtn.setVisibility(View.GONE);
            }
        }

        rejectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {

                    // A new dialog is built on every click of the reject button.
                    final Dialog custom_dialog = new Dialog(getContext());
                    custom_dialog.setContentView(R.layout.item_stand_reject_dialog);
                    custom_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    custom_dialog.setCancelable(true);

                    Button reject_btn = custom_dialog.findViewById(R.id.reject_btn);
                    Button approve_btn = custom_dialog.findViewById(R.id.approve_btn);
                    final EditText remark_et = (EditText) custom_dialog.findViewById(R.id.remark_et);
                    // A view keeps only one click listener, so this one is replaced by the
                    // listener set just below. The dialog's reject button therefore never only
                    // closes it.
                    reject_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            custom_dialog.dismiss();
                        }
                    });

                    reject_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String remark = String.valueOf(remark_et.getText()).trim();
                            // Only a remark that is blank after trimming is refused with a toast.
                            // The dialog stays open so a remark can be typed.
                            if (remark.trim().equals(null) || remark.trim().equals("")) {
                                Toast.makeText(getContext(), "Please add remark", Toast.LENGTH_SHORT).show();

                            } else {
                                // The dialog closes before the request starts, and the request's
                                // own progress dialog replaces it.
                                custom_dialog.dismiss();
                                reject(remark);
                            }
                        }
                    });
                    custom_dialog.show();
                }
            }
        });

        approveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Approval needs a connection but, unlike reject, asks for no remark or
                // confirmation.
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    approve();
                }
            }
        });

    }

    public void reject(String remark) {
        AndroidNetworking.enableLogging();
        // Not cancelable, so the screen is blocked until the request's callback dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        // Sent as form body fields. The user type comes from the stored user preferences.
        AndroidNetworking.post("https://api.hmis.example/HMISEmpower/WebMethods/AppWebService.asmx/RejectProductStand")
                .setPriority(Priority.LOW)
                .addBodyParameter("Id", standModel.getId())
                .addBodyParameter("User_Type", UserPref.i().getUser_Type())
                .addBodyParameter("RejectRemark", remark)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray dealerResponse) {
                        loading.dismiss();
                        Log.e("Response ", String.valueOf(dealerResponse));

                        try {
                            // Reads Status from the first element only. An empty array or a
                            // missing key throws JSONException, which is only printed, so no
                            // message is shown.
                            String msg = dealerResponse.getJSONObject(0).getString("Status");
                            DialogUtil.showOkButtonDialog(getActivity(),msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Same flow as reject but without a remark, and on a different endpoint.
     */
    public void approve() {
        AndroidNetworking.enableLogging();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://api.hmis.example/HMISEmpower/WebMethods/AppWebService.asmx/ApproveProductStandBySOC")
                .setPriority(Priority.LOW)
                .addBodyParameter("Id", standModel.getId())
                .addBodyParameter("User_Type", UserPref.i().getUser_Type())
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray dealerResponse) {
                        loading.dismiss();
                        Log.d("Response ", String.valueOf(dealerResponse));

                        try {
                            // As in reject, only the first element's Status is shown, and a JSON
                            // error shows nothing.
                            String msg = dealerResponse.getJSONObject(0).getString("Status");
                            DialogUtil.showOkButtonDialog(getActivity(), msg);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }
}
