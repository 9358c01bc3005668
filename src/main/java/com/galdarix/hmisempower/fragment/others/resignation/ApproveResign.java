/*
 * Shows one resignation request read-only and lets the current approver approve or reject it with
 * a comment. The request arrives as a serialized ResignApproveItem under the argument key data. It
 * fills the text fields and also supplies the id, resignee type and reporting approval flags sent
 * with each decision. Both buttons check connectivity first, and reject also requires a non-blank
 * comment. Approve and reject then call separate service methods with the same query parameters.
 * On a reply the server's Status text appears in a dialog and the fragment steps back to the
 * previous screen.
 */
package com.galdarix.hmisempower.fragment.others.resignation;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.ResignApproveItem;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApproveResign extends Fragment {

    private ProgressDialog dialog;
    /**
     * Set in onViewCreated from the arguments and read again when a decision is sent, so both
     * requests act on the record that was displayed.
     */
    private ResignApproveItem data;
    /**
     * Kept as a field because both request methods read its trimmed text as the Comment parameter.
     */
    private EditText et_comment;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_approve_resign,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText et_name=view.findViewById(R.id.et_name);
        EditText et_region=view.findViewById(R.id.et_region);
        EditText et_branch=view.findViewById(R.id.et_branch);
        EditText et_reason=view.findViewById(R.id.et_reason);
        EditText et_remark=view.findViewById(R.id.et_remark);
        EditText et_date1=view.findViewById(R.id.et_date1);
        EditText et_date2=view.findViewById(R.id.et_date2);
        et_comment=view.findViewById(R.id.et_comment);

        // Requires arguments holding a ResignApproveItem under the key data, as
        // ResignApproveList.onItemClick supplies; every field below is filled from it.
        data = (ResignApproveItem) getArguments().getSerializable("data");
        et_name.setText(data.getFullName());
        et_region.setText(data.getRegionName());
        et_branch.setText(data.getBranchName());
        et_reason.setText(data.getResignReason());
        et_remark.setText(data.getRemark());
        et_date1.setText(data.getResignDate());
        et_date2.setText(data.getLwDate());

        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait..");
        dialog.setCancelable(false);

        // Approval needs no comment; a blank one is sent as an empty Comment parameter.
        view.findViewById(R.id.approve_btn).setOnClickListener(v -> {
            if(!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            }else {
                approveResignation();
            }
        });

        view.findViewById(R.id.reject_btn).setOnClickListener(v -> {
            // Rejection is refused locally until a non-blank comment is typed; this check runs
            // before the connectivity check, so the remark prompt comes first.
            if(et_comment.getText().toString().trim().isEmpty()) {
                DialogUtil.showToastShortLength("Please add remark");
            }else if(!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            }else {
                rejectResignation();
            }
        });
    }

    private void approveResignation() {
        // The dialog shown here is dismissed in whichever listener callback runs.
        dialog.show();
        // Along with the record id and resignee type, the item's current Reporting1 and Reporting2
        // flags and the approver's id and type are sent; Reporting3 is not part of the request.
        AndroidNetworking.get("https://hr-portal.example/HRService/WebMethods/AppWebService.asmx/ApproveResignation")
                .addQueryParameter("LoginUser_id", UserPref.i().getUserId())
                .addQueryParameter("User_Type", UserPref.i().getUser_Type())
                .addQueryParameter("Id", data.getId())
                .addQueryParameter("Resignee_user_Type", data.getUserType())
                .addQueryParameter("IsApprove_Reporting1", data.getIsApprove_Reporting1())
                .addQueryParameter("IsApprove_Reporting2", data.getIsApprove_Reporting2())
                .addQueryParameter("Comment", et_comment.getText().toString().trim())
                .setTag("ApproveResignation")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Dismissing before reading the reply keeps the screen unblocked even
                            // if parsing fails.
                            dialog.dismiss();
                            // Only the Status text of the first element is used. It is shown as-is
                            // in an OK dialog, and then the activity's back action returns to the
                            // list beneath this screen on the back stack.
                            JSONObject object = response.getJSONObject(0);
                            String status = object.optString("Status");
                            DialogUtil.showOkButtonDialog(getContext(),status);
                            ((Main2Activity) getActivity()).onBackPressed();
                        }catch (Exception e){
                            // An empty reply array or a fragment no longer attached ends here with
                            // a generic server error.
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

    /**
     * Mirrors approveResignation with the same parameters, differing only in service method and
     * tag; it is reached only after the reject button's comment check passes.
     */
    private void rejectResignation() {
        dialog.show();
        AndroidNetworking.get("https://hr-portal.example/HRService/WebMethods/AppWebService.asmx/RejectResignation")
                .addQueryParameter("LoginUser_id", UserPref.i().getUserId())
                .addQueryParameter("User_Type", UserPref.i().getUser_Type())
                .addQueryParameter("Id", data.getId())
                .addQueryParameter("Resignee_user_Type", data.getUserType())
                .addQueryParameter("IsApprove_Reporting1", data.getIsApprove_Reporting1())
                .addQueryParameter("IsApprove_Reporting2", data.getIsApprove_Reporting2())
                .addQueryParameter("Comment", et_comment.getText().toString().trim())
                .setTag("RejectResignation")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            dialog.dismiss();
                            JSONObject object = response.getJSONObject(0);
                            String status = object.optString("Status");
                            DialogUtil.showOkButtonDialog(getContext(),status);
                            ((Main2Activity) getActivity()).onBackPressed();
                        }catch (Exception e){
                            DialogUtil.showServerError();
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        // Network or HTTP failures close the dialog and leave the user on this
                        // screen to retry.
                        dialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }
}
