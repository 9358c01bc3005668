/*
 * Shows one sub-dealer enrolment record, passed in through the constructor, and lets the signed-in
 * user approve or reject it. onCreateView looks up every view, BindData copies the record into
 * them, and a chain of role and status checks decides whether the approve/reject bar is shown.
 * Reject opens Rejectpopup and approve opens Outletsize; both inflate the same popup layout and
 * differ only in which inputs they show. Each popup stores its widgets in shared fields and, once
 * its input is valid, calls InsertSudDealer, which reads those fields, posts the decision to the
 * web service and returns to the previous screen on success. InsertSudDealer therefore depends on
 * a popup having bound etoutletsize or etrejectregion first.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.dataobject.GetSetSubDealer;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.Preference;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for a single record. The popup widgets and the user's choices live in fields so
 * the popup click handlers and InsertSudDealer can share them.
 */
public class SudealerDetails extends Fragment{
    LinearLayout llapprove;
    /**
     * Every label, and the id and status sent to the server, come from this record, which is fixed
     * at construction.
     */
    private final GetSetSubDealer gsdc;
    TextView CashORDealer,tvSelectRegion,tvSelectBranch,tvState, TV_Dist,TV_Town,TVGst,tvSelectDistributor,tvSelectDealer,DSO_yes_No,DSO_Type,TV_DSOMobile_No,TV_Dealer_Firm_Name,tv_Dealer_Owner_Name,
            TV_Dealer_Owner_No,tv_Mobile_Number,TV_Emailid,TV_Latlang,tv_Address,TV_Pincode,TV_DealarManagername,tv_Dealer_Manger_NO,ASMPBCCODE,TV_BMNAME,TV_RSONAME,tv_status,Unique_Code,etDealerCodeAUTO;

    public LayoutInflater inflater;
    boolean from = false;
    Button btnApprove,btnReject;
    TextView tvTitlePopup,tvspl;
    RadioGroup POPRGB;
    /**
     * Set by the radio listener in Outletsize and read by InsertSudDealer on the approve path
     * only.
     */
    boolean Specialoutlet = false;
    RadioButton RB_POPYES,RB_POPNO;
    View view1;
    CustomDialog customDialog;
    EditText  etoutletsize,etrejectregion;
    /**
     * Filled in by InsertSudDealer just before the request, from whichever popup path called it.
     */
    String Id,Outletsize,Remarks,type,status;
    LinearLayout lltvspl;
    boolean SPLYESORNO;
    /**
     * Becomes true after either radio choice. It is never reset when Outletsize opens again, so a
     * choice made in an earlier popup still satisfies the approve check.
     */
    boolean Isselected = false;
    ArrayList<GetSetSubDealer> subdealerArrayList;

    public SudealerDetails(GetSetSubDealer gsdc, boolean from) {
        this.from = from;
        this.gsdc = gsdc;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All views must be looked up before BindData runs, because BindData writes to every one
        // of these fields.
        View view = inflater.inflate(R.layout.sub_dealer_history_details, container, false);
        CashORDealer = view.findViewById(R.id.CashORDealer);
        tvSelectRegion = view.findViewById(R.id.tvSelectRegion);
        tvSelectBranch = view.findViewById(R.id.tvSelectBranch);
        tvState = view.findViewById(R.id.tvState);
        TV_Dist = view.findViewById(R.id.TV_Dist);
        TV_Town = view.findViewById(R.id.TV_Town);
        TVGst = view.findViewById(R.id.TVGst);
        tvSelectDistributor = view.findViewById(R.id.tvSelectDistributor);
        tvSelectDealer = view.findViewById(R.id.tvSelectDealer);
        DSO_yes_No = view.findViewById(R.id.DSO_yes_No);
        DSO_Type = view.findViewById(R.id.DSO_Type);
        TV_DSOMobile_No = view.findViewById(R.id.TV_DSOMobile_No);
        TV_Dealer_Firm_Name = view.findViewById(R.id.TV_Dealer_Firm_Name);
        tv_Dealer_Owner_Name = view.findViewById(R.id.tv_Dealer_Owner_Name);
        TV_Dealer_Owner_No = view.findViewById(R.id.TV_Dealer_Owner_No);
        tv_Mobile_Number = view.findViewById(R.id.tv_Mobile_Number);
        TV_Emailid = view.findViewById(R.id.TV_Emailid);
        TV_Latlang = view.findViewById(R.id.TV_Latlang);
        tv_Address = view.findViewById(R.id.tv_Address);
        TV_Pincode = view.findViewById(R.id.TV_Pincode);
        TV_DealarManagername = view.findViewById(R.id.TV_DealarManagername);
        tv_Dealer_Manger_NO = view.findViewById(R.id.tv_Dealer_Manger_NO);
        ASMPBCCODE = view.findViewById(R.id.ASMPBCCODE);
        TV_BMNAME = view.findViewById(R.id.TV_BMNAME);
        TV_RSONAME = view.findViewById(R.id.TV_RSONAME);
        Unique_Code = view.findViewById(R.id.Unique_Code);
        Unique_Code = view.findViewById(R.id.Unique_Code);
        etDealerCodeAUTO = view.findViewById(R.id.etDealerCodeAUTO);
        tv_status = view.findViewById(R.id.tv_status);
        btnApprove = view.findViewById(R.id.btnApprove);
        btnReject = view.findViewById(R.id.btnReject);
        llapprove = view.findViewById(R.id.llapprove);
        BindData();

        // The first matching branch wins. User type is compared exactly, but status is compared
        // ignoring case. Only two cases show the bar: ASM with "ASM Pending" and BM with "BM
        // Pending". An RSO never sees it, whatever the status.
        if ("RSO".equals(UserPref.i().getUserType())){
            llapprove.setVisibility(View.GONE);
            tv_status.setTextColor(ContextCompat.getColor(getContext(),R.color.color_red));

        }
        else if ("ASM".equals(UserPref.i().getUserType()) && gsdc.getStatus().equalsIgnoreCase("ASM Pending")){
            llapprove.setVisibility(View.VISIBLE);
            tv_status.setTextColor(ContextCompat.getColor(getContext(),R.color.color_red));
        }
        else if ("ASM".equals(UserPref.i().getUserType()) && gsdc.getStatus().equalsIgnoreCase("BM Pending")){
            llapprove.setVisibility(View.GONE);
            tv_status.setTextColor(ContextCompat.getColor(getContext(),R.color.color_red));
        }
        else if ("BM".equals(UserPref.i().getUserType()) && gsdc.getStatus().equalsIgnoreCase("BM Pending")){
            llapprove.setVisibility(View.VISIBLE);
            tv_status.setTextColor(ContextCompat.getColor(getContext(),R.color.color_red));
        }
        else if ("BM".equals(UserPref.i().getUserType()) && gsdc.getStatus().equalsIgnoreCase("ASM Pending")){
            llapprove.setVisibility(View.GONE);
            tv_status.setTextColor(ContextCompat.getColor(getContext(),R.color.color_red));
        }
        else if (gsdc.getStatus().equalsIgnoreCase("APPROVED")){
            llapprove.setVisibility(View.GONE);
            tv_status.setTextColor(ContextCompat.getColor(getContext(),R.color.color_green));
        }
        else {
            llapprove.setVisibility(View.GONE);
        }


        tv_status.setText(gsdc.getStatus());

        // Neither button sends anything itself; the request goes out only from the popup's OK
        // button, after validation.
        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Rejectpopup(getContext());
            }
        });

        btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Outletsize(getContext());
            }
        });

        return view;
    }

    /**
     * Copies the record into the labels; it makes no network calls and needs the views from
     * onCreateView.
     */
    private void BindData() {
        CashORDealer.setText(gsdc.getDealerType());
        tvSelectRegion.setText(gsdc.getRegion_name());
        tvSelectBranch.setText(gsdc.getBranchName());
        tvState.setText(gsdc.getStateName());
        TV_Dist.setText(gsdc.getDistrict_Name());
        TV_Town.setText(gsdc.getTown_Name());
        TVGst.setText(gsdc.getGST());
        tvSelectDistributor.setText(gsdc.getSubDealerName());
        tvSelectDealer.setText("");
        DSO_yes_No.setText("True");
        // The final label depends only on isDSO(): true shows "YES" and false shows "NO",
        // overwriting the "True" set just above.
        if(gsdc.isDSO()==true){
            DSO_yes_No.setText("YES");
        }else {
            DSO_yes_No.setText("NO");
        }
        DSO_Type.setText(gsdc.getDSOType());
        TV_DSOMobile_No.setText(gsdc.getMobileNumber());
        TV_Dealer_Firm_Name.setText(gsdc.getDealerFirmName());
        tv_Dealer_Owner_Name.setText(gsdc.getDealerownername());
        TV_Dealer_Owner_No.setText(gsdc.getDealerOwnerNumber());
        tv_Mobile_Number.setText(gsdc.getMobileNumber());
        TV_Emailid.setText(gsdc.getEmail());
        // Latitude and longitude share one label, separated by a single space.
        TV_Latlang.setText(gsdc.getLatitude()+ " " +gsdc.getLongitude());
        tv_Address.setText(gsdc.getAddress());
        TV_Pincode.setText(gsdc.getPincode());
        TV_DealarManagername.setText(gsdc.getDealerManagerName());
        // Concatenating with an empty string turns the value into text whatever its type, so
        // setText never treats it as a resource id.
        tv_Dealer_Manger_NO.setText(gsdc.getDSOMobileNo() + "");

        // The record may carry the literal text "null" for an unassigned name. That case, in any
        // letter case, shows the placeholder, as it does for BM and RSO below.
        if (gsdc.getASMName().equalsIgnoreCase("null")) {
            ASMPBCCODE.setText("XXXXXX");
        } else {
            ASMPBCCODE.setText(gsdc.getASMName());
        }

        if (gsdc.getBMName().equalsIgnoreCase("null")) {
            TV_BMNAME.setText("XXXXXX");
        } else {
            TV_BMNAME.setText(gsdc.getBMName());
        }


        if (gsdc.getRSOName().equalsIgnoreCase("null")) {
            TV_RSONAME.setText("XXXXXX");
        } else {
            TV_RSONAME.setText(gsdc.getRSOName());
        }
        Unique_Code.setText(gsdc.getUniqueCode());
        etDealerCodeAUTO.setText(gsdc.getDealerCode());
        tv_status.setText(gsdc.getStatus());
    }


    // true approves with the entered outlet size, false rejects with the entered reason
    public void InsertSudDealer(boolean isvaldate) {
        // The id and the status currently shown go to the server unchanged; the decision itself
        // travels in Type, 1 to approve and 2 to reject.
        String enrollmentid = gsdc.getId();
        String status = gsdc.getStatus();
        if(isvaldate)
        {
            Remarks = "Approved";
            type = "1";
            // Reads the outlet-size box that Outletsize bound. On this path, its OK handler has
            // already checked that the text is a positive integer.
            Outletsize = etoutletsize.getText().toString().trim();
            SPLYESORNO = Specialoutlet;
        }
       else {
            // The reject path sends the typed reason, a fixed outlet size of "0" and the
            // special-outlet flag false.
            Remarks = etrejectregion.getText().toString().trim();
            type = "2";
            Outletsize = "0";
            SPLYESORNO = false;
        }

        // The progress dialog cannot be cancelled by the user; each of the three callback paths
        // below dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // Values are posted as form fields. IsSpecialOutlet goes as the text "true" or "false",
        // and the reply is parsed as a JSON array.
        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/SubDealerEnrolmentApproval")
                .addBodyParameter("EnrolmentId", enrollmentid)
                .addBodyParameter("Status", status)
                .addBodyParameter("Remarks",Remarks)
                .addBodyParameter("Type",type)
                .addBodyParameter("UserId", UserPref.i().getUserId())
                .addBodyParameter("OutletSize",Outletsize )
                .addBodyParameter("IsSpecialOutlet",String.valueOf(SPLYESORNO) )
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            Log.i("subdealerenrollment", "onError: " + response.toString());
                            // Only the first element's Status is read and shown. An empty array or
                            // a missing key throws JSONException and lands in the catch below.
                            JSONObject jsonobject = response.getJSONObject(0);
                            jsonobject.getString("Status");
                            Toast.makeText(getContext().getApplicationContext(), "" + jsonobject.getString("Status"), Toast.LENGTH_LONG).show();
                            // Hiding the bar before going back stops a second submission of the
                            // same decision while the screen is still visible.
                            llapprove.setVisibility(View.GONE);
                            loading.dismiss();
                            requireActivity().onBackPressed();
                        } catch (JSONException ex) {
                            Toast.makeText(getContext().getApplicationContext(), "" + ex.getMessage(), Toast.LENGTH_LONG)
                                    .show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Network and HTTP failures show the shared server-error dialog instead of
                        // the response body.
                        Log.i("subdealerenrollment", "onError: " + anError.getErrorBody());
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });


    }

    /**
     * Opens the reject-reason popup. Any popup still showing is dismissed first, so customDialog
     * always refers to a single open dialog.
     */
    public void Rejectpopup(Context context) {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }

        // The popup is 60 pixels narrower than the stored display width. For example, a stored
        // 1080 gives 1020, and a missing value gives 320 - 60 = 260.
        int packageWidth = PreferenceManager
                .getDefaultSharedPreferences(context)
                .getInt(Preference.DEVICE_DISPLAY_WIDTH, 320) - 60;


        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View view = layoutInflater.inflate(R.layout.custom_common_popup_sub_reject, null);

        customDialog = new CustomDialog(context, view, packageWidth, WindowManager.LayoutParams.WRAP_CONTENT, true);
        customDialog.setCancelable(true);
        customDialog.show();

        Button btnOKPopup = view.findViewById(R.id.btnOKPopup);

        // These fields are rebound to this popup's views, so InsertSudDealer reads the reason
        // typed here rather than a stale box from an earlier popup.
        etrejectregion = view.findViewById(R.id.etrejectregion);
        etoutletsize = view.findViewById(R.id.etoutletsize);
        tvTitlePopup = view.findViewById(R.id.tvTitlePopup);
        lltvspl = view.findViewById(R.id.lltvspl);
        tvspl = view.findViewById(R.id.tvspl);
        POPRGB = view.findViewById(R.id.POPRGB);
        RB_POPYES = view.findViewById(R.id.RB_POPYES);
        RB_POPNO = view.findViewById(R.id.RB_POPNO);
        // The shared layout is switched to reason-only mode; the outlet-size box and
        // special-outlet row are hidden.
        etrejectregion.setVisibility(View.VISIBLE);
        etoutletsize.setVisibility(View.GONE);
        lltvspl.setVisibility(View.GONE);
        tvspl.setVisibility(View.GONE);
        btnOKPopup.setText("OK");
        tvTitlePopup.setText("Enter Reason");

        btnOKPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (customDialog != null && customDialog.isShowing()) {
                    // A blank or whitespace-only reason keeps the popup open and only shows a
                    // toast.
                    if (TextUtils.isEmpty(etrejectregion.getText().toString().trim())) {
                        Toast.makeText(v.getContext(), "Please Enter Reason", Toast.LENGTH_SHORT).show();
                        customDialog.show();
                    } else {
                        // When offline, the popup stays open, so the typed reason is kept for
                        // another try.
                        if (!Utils.isNetworkConnected()) {

                            DialogUtil.showNetworkError();
                        } else {
                            // The request starts before the popup closes; dismissing it does not
                            // cancel the request.
                            InsertSudDealer(false);

                            customDialog.dismiss();
                        }
                    }
                }
            }
        });
    }

    /**
     * Opens the approve popup, which asks for the outlet size and whether this is a special
     * outlet, then submits an approval.
     */
    public void Outletsize(Context context) {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }

        int packageWidth = PreferenceManager
                .getDefaultSharedPreferences(context)
                .getInt(Preference.DEVICE_DISPLAY_WIDTH, 320) - 60;


        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View view = layoutInflater.inflate(R.layout.custom_common_popup_sub_reject, null);

        customDialog = new CustomDialog(context, view, packageWidth, WindowManager.LayoutParams.WRAP_CONTENT, true);
        customDialog.setCancelable(true);
        customDialog.show();

        Button btnOKPopup = view.findViewById(R.id.btnOKPopup);
        tvTitlePopup = view.findViewById(R.id.tvTitlePopup);
        etrejectregion = view.findViewById(R.id.etrejectregion);
        etoutletsize = view.findViewById(R.id.etoutletsize);
        lltvspl = view.findViewById(R.id.lltvspl);
        tvspl = view.findViewById(R.id.tvspl);
        POPRGB = view.findViewById(R.id.POPRGB);
        RB_POPYES = view.findViewById(R.id.RB_POPYES);
        RB_POPNO = view.findViewById(R.id.RB_POPNO);
        // The same layout as the reject popup, now showing only the outlet-size box and the
        // special-outlet radio row.
        etrejectregion.setVisibility(View.GONE);
        etoutletsize.setVisibility(View.VISIBLE);
        lltvspl.setVisibility(View.VISIBLE);
        tvspl.setVisibility(View.VISIBLE);
        // Each choice unchecks the other button explicitly and records the answer in
        // Specialoutlet; either choice sets Isselected.
        POPRGB.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.RB_POPYES) {
                RB_POPNO.setChecked(false);
                Specialoutlet = true;
                Isselected = true;
            } else if (checkedId == R.id.RB_POPNO) {
                RB_POPYES.setChecked(false);
                Specialoutlet = false;
                Isselected = true;
            }
        });


        tvTitlePopup.setText("Outlet Size");
        btnOKPopup.setText("OK");

        btnOKPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty text, then a non-positive or non-numeric value, then
                // a missing special-outlet choice. For example, "abc" and "-5" both parse to at
                // most 0 and get the "greater than 0" toast, while "12" passes to the next check.
                String outsize = etoutletsize.getText().toString().trim();
                if (TextUtils.isEmpty(outsize)) {
                    Toast.makeText(v.getContext(), "Please enter outlet size", Toast.LENGTH_SHORT).show();
                } else if (parseOutletSize(outsize) <= 0) {
                    // Clears any error marker on the box; the message itself is shown as a toast.
                    etoutletsize.setError(null);
                    Toast.makeText(v.getContext(), "Outlet size should be greater than 0", Toast.LENGTH_SHORT).show();
                } else if (Isselected == false){
                    Toast.makeText(v.getContext(), "Please Enter Special Outlet", Toast.LENGTH_SHORT).show();
                }
                else {
                    // As with reject, when offline the popup stays open with its inputs intact.
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        InsertSudDealer(true);

                        customDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Returns 0 for any text Integer.parseInt rejects, including numbers beyond int range such as
     * "3000000000", so those fail the greater-than-zero check like non-numeric input.
     */
    private static int parseOutletSize(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
