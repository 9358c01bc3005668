/*
 * Shows sub-dealer enrolment records with firm, code, creation time, location and status,
 * colouring the status by its value and the user's type. Tapping a row replaces the main frame
 * with a detail fragment for that record. Approval runs through two chained popups kept in one
 * shared dialog field. The approve popup's Reject button opens a second popup with a reason box,
 * and both paths end in InsertSudDealer. InsertSudDealer posts the record id, current status,
 * remarks and a type code (1 approve, 2 reject) to a web service and toasts the returned status.
 */
package com.galdarix.hmisempower.winit.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.BaseActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.dataobject.GetSetSubDealer;
import com.galdarix.hmisempower.winit.fragments.SudealerDetails;
import com.galdarix.hmisempower.winit.listeners.OnSelectedOptionListener;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.Preference;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubdealerhistoryAdapter extends RecyclerView.Adapter<SubdealerhistoryAdapter.MyViewHolder> {
    GetSetSubDealer gsdc=new GetSetSubDealer();
    Context context;
    ArrayList<GetSetSubDealer> subdealerArrayList;

    View view1;
    String status;
    BaseActivity baseActivity;

    CustomDialog customDialog;
    EditText etrejectregion;
    String Remarks;
    String Id;
    String type;
    public LayoutInflater inflater;
    OnSelectedOptionListener onSelectedOptionListener;
    Activity activity;
    Main2Activity main2Activity;
    Preference preference;

    /**
     * activity must be a Main2Activity or the cast throws. Only this constructor sets the listener
     * and main2Activity, which the popup buttons and callFragment use.
     */
    public SubdealerhistoryAdapter(OnSelectedOptionListener onSelectedOptionListener, Context context, ArrayList<GetSetSubDealer> subdealerArrayList, Activity activity) {
        this.onSelectedOptionListener = onSelectedOptionListener;
        this.context = context;
        this.subdealerArrayList = subdealerArrayList;
        this.activity=activity;
        this.main2Activity= (Main2Activity) activity;

    }

    public SubdealerhistoryAdapter(Context context, ArrayList<GetSetSubDealer> subdealerArrayList) {
        this.context = context;
        this.subdealerArrayList = subdealerArrayList;
    }
    /**
     * Swaps in the new list reference and redraws every row; the old list object is left as it
     * was.
     */
    public void refresh(ArrayList<GetSetSubDealer> subdealerArrayList) {
        this.subdealerArrayList = subdealerArrayList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sub_dealer_history_cell, null);
        MyViewHolder lh = new MyViewHolder(view);
        return lh;


    }


    @Override
    public void onBindViewHolder(MyViewHolder vh, final int position) {

        // A null entry binds nothing. getItemCount reports 0 for a null list, so this get is only
        // reached with a list present.
        if (subdealerArrayList.get(position) !=null) {
            vh.btnApprove.setVisibility(View.GONE);
            final GetSetSubDealer getsubdealer = subdealerArrayList.get(position);

            // Fields are joined with ", " and end with the mobile number; a null field appears as
            // the text "null".
            vh.tvAddress.setText(getsubdealer.getRegion_name()+", "+getsubdealer.getBranchName()+", "+ getsubdealer.getStateName()+", "+ getsubdealer.getDistrict_Name()+", "+ getsubdealer.getTown_Name()+", "+ getsubdealer.getMobileNumber());
            vh.tvDealerName.setText(getsubdealer.getDealerFirmName());
            vh.tvDealerID.setText(getsubdealer.getDealerCode());
            vh.TvcreatedOn.setText(getsubdealer.getInsertedOn());
            vh.tvApprovalStatus.setText(getsubdealer.getStatus());

            // Captures the bound position, so the popups act on the record at that index when
            // tapped.
            vh.btnApprove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowApprovedpopup(context, position);
                }
            });

            // Red is used for "ASM Pending" when the user type is RSO or ASM, and for "ASM
            // Rejected" only for ASM; "APPROVED" is green for any user. User-type checks are
            // case-sensitive while status checks ignore case, and getStatus must be non-null.
            if ("RSO".equals(UserPref.i().getUserType()) && getsubdealer.getStatus().equalsIgnoreCase("ASM Pending")) {
                vh.btnApprove.setVisibility(View.GONE);
                vh.tvApprovalStatus.setTextColor(ContextCompat.getColor(context,R.color.color_red));
            } else if ("ASM".equals(UserPref.i().getUserType()) && getsubdealer.getStatus().equalsIgnoreCase("ASM Pending")) {
                vh.btnApprove.setVisibility(View.GONE);
                vh.tvApprovalStatus.setTextColor(ContextCompat.getColor(context,R.color.color_red));
            } else if("ASM".equals(UserPref.i().getUserType()) && getsubdealer.getStatus().equalsIgnoreCase("ASM Rejected")){
                vh.btnApprove.setVisibility(View.GONE);
                vh.tvApprovalStatus.setTextColor(ContextCompat.getColor(context,R.color.color_red));
            } else if(getsubdealer.getStatus().equalsIgnoreCase("APPROVED")){
                vh.btnApprove.setVisibility(View.GONE);
                vh.tvApprovalStatus.setTextColor(ContextCompat.getColor(context,R.color.color_green));
            }else{
                vh.btnApprove.setVisibility(View.GONE);
            }

            vh.tvApprovalStatus.setText(getsubdealer.getStatus());

            // Passes the bound record object itself, not a copy, to the detail fragment.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callFragment(getsubdealer);
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        if (subdealerArrayList != null && subdealerArrayList.size() > 0) {
            return subdealerArrayList.size();
        }
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder   {

        TextView tvDealerID, tvAddress, tvDealerName,TvcreatedOn,tvApprovalStatus;

        Button btnApprove;


        public MyViewHolder(View view) {
            super(view);


            tvDealerID=itemView.findViewById(R.id.tvDealerID);
            tvAddress=itemView.findViewById(R.id.tvAddress);
            tvDealerName=itemView.findViewById(R.id.tvDealerName);
            TvcreatedOn=itemView.findViewById(R.id.TvcreatedOn);
            tvApprovalStatus=itemView.findViewById(R.id.tvApprovalStatus);
            btnApprove=itemView.findViewById(R.id.btnApprove);
        }

    }
    public void ShowApprovedpopup(Context context,final int position) {
        // customDialog holds one dialog at a time, so any popup already showing is closed before
        // the field is overwritten.
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        // Uses the stored display width less 60 for side margins; with nothing stored, the default
        // 320 gives 260.
        int width = PreferenceManager.getDefaultSharedPreferences(context).getInt(Preference.DEVICE_DISPLAY_WIDTH, 320);
        width = width - 60;

        LayoutInflater layoutInflater =
                LayoutInflater.from(context);
        View popupView = layoutInflater.inflate(R.layout.custom_common_popup_sub, null);
        customDialog = new CustomDialog(
                context,
                popupView,
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        customDialog.setCancelable(true);
        customDialog.show();
        TextView tvTitle = popupView.findViewById(R.id.tvTitlePopup);
        TextView tvMessage = popupView.findViewById(R.id.tvMessagePopup);
        Button btnOk = popupView.findViewById(R.id.btnYesPopup);
        Button btnCancel = popupView.findViewById(R.id.btnNoPopup);
        // The shared popup's yes/no buttons are relabelled. "Reject" opens the reason popup
        // instead of only closing.
        btnOk.setText("Approve");
        btnCancel.setText("Reject");

        tvTitle.setText("Alert!");
        tvMessage.setText("Are you sure you want to Approve ?");

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.dismiss();
                }
                Rejectpopup(position,context);
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told before the dialog closes and before the request is sent, so
                // it runs whatever the request's outcome.
                onSelectedOptionListener.onOptionSelected();
                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.dismiss();
                }
                InsertSudDealer(position,true);
            }
        });
    }

    public void InsertSudDealer(int position,boolean isApproved)
    {
        final GetSetSubDealer getSetSubDealer=subdealerArrayList.get(position);

        // Id and status are locals that shadow the fields of the same names. Remarks and type, by
        // contrast, are written to the shared fields.
        String   Id=getSetSubDealer.getId();
        String status = getSetSubDealer.getStatus();

        if(isApproved){
            Remarks="Approved";
            type="1";
        }else{
            // The rejection reason comes from etrejectregion, which only Rejectpopup assigns, so
            // that popup must have been shown before a call with isApproved false.
            Remarks=etrejectregion.getText().toString().trim();
            type="2";
        }
        // A non-cancelable progress dialog blocks the screen until one of the callbacks below
        // dismisses it.
        final ProgressDialog loading = ProgressDialog.show(context, "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/SubDealerEnrolmentApproval")
                .addBodyParameter("EnrolmentId", Id)
                .addBodyParameter("Status", status)
                .addBodyParameter("Remarks",Remarks)
                .addBodyParameter("Type",type)


                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Only the first array element is read. An empty array or a missing
                            // "Status" key throws JSONException, whose message is toasted instead.
                            JSONObject jsonObject  = response.getJSONObject(0);
                            String status = jsonObject.getString("Status");

                            Toast.makeText(context.getApplicationContext(), "" + jsonObject.getString("Status"), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        } catch (JSONException e)
                        {
                            Toast.makeText(context.getApplicationContext(),""+e.getMessage(),Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a network or server failure, the shared error dialog is shown and no
                        // retry is made.
                        DialogUtil.showServerError();
                        loading.dismiss();

                    }

                });

    }
    public void Rejectpopup(final int position, Context context) {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        int width = PreferenceManager.getDefaultSharedPreferences(context).getInt(Preference.DEVICE_DISPLAY_WIDTH, 320);
        width = width - 60;

        LayoutInflater layoutInflater =
                LayoutInflater.from(context);
        View popupView = layoutInflater.inflate(R.layout.custom_common_popup_sub_reject, null);
        customDialog = new CustomDialog(
                context,
                popupView,
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        customDialog.setCancelable(true);
        customDialog.show();

        final Button btnOk = popupView.findViewById(R.id.btnOKPopup);
        // Assigns the field that InsertSudDealer reads for the reject remarks.
        etrejectregion = popupView.findViewById(R.id.etrejectregion);
        etrejectregion.setVisibility(View.VISIBLE);

        btnOk.setText("OK");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fires on every OK tap, including ones rejected below for an empty reason or no
                // network.
                onSelectedOptionListener.onOptionSelected();
                if (customDialog != null && customDialog.isShowing()) {
                    // An empty or whitespace-only reason keeps the dialog open with a toast. With
                    // no network, an error is shown and the dialog stays open, so the typed reason
                    // is kept.
                    if (!TextUtils.isEmpty(etrejectregion.getText().toString().trim())) {
                        if(!Utils.isNetworkConnected())
                        {
                            DialogUtil.showNetworkError();
                        }else {
                            // Sent before dismissing; InsertSudDealer reads the reason text at
                            // call time.
                            InsertSudDealer(position,false);
                            customDialog.dismiss();
                        }
                    } else {
                        Toast.makeText(btnOk.getContext(), "Please Enter Reason", Toast.LENGTH_SHORT).show();
                        customDialog.show();
                    }
                }
            }
        });
    }

    public void refreshnew(ArrayList<GetSetSubDealer> modelArrayList) {
        // Clears the old list object, which the caller may still hold, before adopting the new
        // one. Passing the current list itself would leave it empty.
        subdealerArrayList.clear();
        this.subdealerArrayList = modelArrayList;
        notifyDataSetChanged();
    }

    private void callFragment( GetSetSubDealer gsd) {

        SudealerDetails fragment = new SudealerDetails(gsd, false);

        // Replaces the frame's content with fade animations and a back-stack entry, so Back
        // returns to the list. commitAllowingStateLoss lets the commit run even after state is
        // saved, but then the transaction can be lost on restore.
        main2Activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(
                android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.frame, fragment, "").addToBackStack("").commitAllowingStateLoss();
    }


}
