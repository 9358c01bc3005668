/*
 * Shows one user's monthly figures as a fixed grid of text cells, filled from a single web-service
 * call. onCreateView binds every cell to a field. When a network connection is present it calls
 * BindRSOTarget with the user type and id held in UserPref; otherwise only a network-error dialog
 * appears and the cells keep their layout defaults. BindRSOTarget shows a progress dialog, issues
 * a tagged GET and copies the first object of the returned JSON array into the cells.
 * onDestroyView cancels that tag and dismisses the dialog, and both callbacks return early once
 * the view is gone, so late replies do not write to the cells.
 */
package com.galdarix.hmisempower.fragment.rso;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nothing reloads the figures after the first load in onCreateView, so the grid shows one snapshot
 * per view creation.
 */
public class RSOMonthlyTargetFragment extends Fragment {

    Main2Activity main2Activity;
    /**
     * Cell references are set once in onCreateView and written only in onResponse. The suffix of a
     * field name does not always match the JSON key it shows, so check onResponse before renaming
     * a field or a key.
     */
    TextView tvREFBPTGT,tvACBPTGT,tvWMBPTGT,tvCEBPTGT,tvDFBPTGT,tvMWBPTGT,tvWHBPTGT,tvCACBPTGT,tvSubDealerTGTData,tvTOTALBPTGT,tvPJPCALLBPTGT;
    TextView tvREFTGTData,tvACTGTData,tvWMTGTData,tvCETGTData,tvDFTGTData,tvMWOTGTData,tvWHTGTData,tvCACTGTData,tvTOTALTGTData,tvPJPPUNCHTGTData;
    TextView tvSubDealerACHVData,tvConsistentSDTGT,tvREFACHVData,tvACACHVData,tvWMACHVData,tvCEACHVData,tvDFACHVData,tvMWOACHVData,tvWHACHVData,tvCACACHVData,tvTOTALACHVData,tvPJPPUNCHACHVData;
    TextView tvREFDISVData,tvACDISVData,tvWMDISData,tvCEDISVData,tvDFDISData,tvMWODISData,tvWHDISVData,tvCACADISData,tvTOTALDISData,tvPJPPUNCHDISData;
    TextView tvSubDealerDISData,tvConsistentSDDIS,tvREFDISACHVData,tvACDISACHVData,tvWMDISACHVData,tvCEDISACHVData,tvDFDISACHVData,tvMWDISACHVData,tvWHDISACHVData,tvCACADISACHVData,tvTOTALDISACHVData,tvPUNCHDISACHVData;
    TextView tvSubDealerDISACHVData,tvconsistentDISACHVData;

    /**
     * Held as a field so that both callbacks and onDestroyView can dismiss the dialog opened by
     * the latest BindRSOTarget call.
     */
    ProgressDialog pdialog;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_rsomonthly_target, container, false);
        // requireActivity throws if the fragment is not attached, and the cast fails unless the
        // host is a Main2Activity.
        main2Activity  = (Main2Activity)requireActivity();
        main2Activity.hideHeaderAndMenu();
        tvREFBPTGT = view.findViewById(R.id.tvREFBPTGT);
        tvACBPTGT = view.findViewById(R.id.tvACBPTGT);
        tvWMBPTGT = view.findViewById(R.id.tvWMBPTGT);
        tvCEBPTGT = view.findViewById(R.id.tvCEBPTGT);
        tvDFBPTGT = view.findViewById(R.id.tvDFBPTGT);
        tvMWBPTGT = view.findViewById(R.id.tvMWBPTGT);
        tvWHBPTGT = view.findViewById(R.id.tvWHBPTGT);
        tvCACBPTGT = view.findViewById(R.id.tvCACBPTGT);
        tvSubDealerTGTData = view.findViewById(R.id.tvSubDealerTGTData);
        tvTOTALBPTGT = view.findViewById(R.id.tvTOTALBPTGT);
        tvPJPCALLBPTGT = view.findViewById(R.id.tvPJPCALLBPTGT);
        tvREFTGTData=view.findViewById(R.id.tvREFTGTData);
        tvREFTGTData=view.findViewById(R.id.tvREFTGTData);
        tvACTGTData=view.findViewById(R.id.tvACTGTData);
        tvWMTGTData=view.findViewById(R.id.tvWMTGTData);
        tvCETGTData=view.findViewById(R.id.tvCETGTData);
        tvDFTGTData=view.findViewById(R.id.tvDFTGTData);
        tvMWOTGTData=view.findViewById(R.id.tvMWOTGTData);
        tvWHTGTData=view.findViewById(R.id.tvWHTGTData);
        tvCACTGTData=view.findViewById(R.id.tvCACTGTData);
        tvTOTALTGTData=view.findViewById(R.id.tvTOTALTGTData);
        tvPJPPUNCHTGTData=view.findViewById(R.id.tvPJPPUNCHTGTData);
        tvSubDealerACHVData=view.findViewById(R.id.tvSubDealerACHVData);
        tvConsistentSDTGT=view.findViewById(R.id.tvConsistentSDTGT);
        tvREFACHVData=view.findViewById(R.id.tvREFACHVData);
        tvACACHVData=view.findViewById(R.id.tvACACHVData);
        tvWMACHVData=view.findViewById(R.id.tvWMACHVData);
        tvCEACHVData=view.findViewById(R.id.tvCEACHVData);
        tvDFACHVData=view.findViewById(R.id.tvDFACHVData);
        tvMWOACHVData=view.findViewById(R.id.tvMWOACHVData);
        tvWHACHVData=view.findViewById(R.id.tvWHACHVData);
        tvCACACHVData=view.findViewById(R.id.tvCACACHVData);
        tvTOTALACHVData=view.findViewById(R.id.tvTOTALACHVData);
        tvPJPPUNCHACHVData=view.findViewById(R.id.tvPJPPUNCHACHVData);
        tvREFDISVData=view.findViewById(R.id.tvREFDISVData);
        tvACDISVData=view.findViewById(R.id.tvACDISVData);
        tvWMDISData=view.findViewById(R.id.tvWMDISData);
        tvCEDISVData=view.findViewById(R.id.tvCEDISVData);
        tvDFDISData=view.findViewById(R.id.tvDFDISData);
        tvMWODISData=view.findViewById(R.id.tvMWODISData);
        tvWHDISVData=view.findViewById(R.id.tvWHDISVData);
        tvCACADISData=view.findViewById(R.id.tvCACADISData);
        tvTOTALDISData=view.findViewById(R.id.tvTOTALDISData);
        tvPJPPUNCHDISData=view.findViewById(R.id.tvPJPPUNCHDISData);
        tvSubDealerDISData=view.findViewById(R.id.tvSubDealerDISData);
        tvConsistentSDDIS=view.findViewById(R.id.tvConsistentSDDIS);
        tvREFDISACHVData=view.findViewById(R.id.tvREFDISACHVData);
        tvACDISACHVData=view.findViewById(R.id.tvACDISACHVData);
        tvWMDISACHVData=view.findViewById(R.id.tvWMDISACHVData);
        tvCEDISACHVData=view.findViewById(R.id.tvCEDISACHVData);
        tvDFDISACHVData=view.findViewById(R.id.tvDFDISACHVData);
        tvMWDISACHVData=view.findViewById(R.id.tvMWDISACHVData);
        tvWHDISACHVData=view.findViewById(R.id.tvWHDISACHVData);
        tvCACADISACHVData=view.findViewById(R.id.tvCACDISACHVData);
        tvTOTALDISACHVData=view.findViewById(R.id.tvTOTALDISACHVData);
        tvPUNCHDISACHVData=view.findViewById(R.id.tvPUNCHDISACHVData);
        tvSubDealerDISACHVData=view.findViewById(R.id.tvSubDealerDISACHVData);
        tvconsistentDISACHVData=view.findViewById(R.id.tvconsistentDISACHVData);


        // The connection is checked only here, once per view creation. When it fails, nothing
        // later in this class retries the load.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            BindRSOTarget(UserPref.getUserPref().getUser_Type(),UserPref.getUserPref().getUserId());
        }
        return view;
    }


   /**
    * Must run with the fragment attached, since the ProgressDialog is built from getActivity().
    * Each call replaces the pdialog reference, so only the newest dialog can be dismissed through
    * it.
    */
   public void BindRSOTarget(String user_type,String user_id)
   {
       // A new dialog is created on every call and dismissed in the error callback, after a
       // parse attempt, or when the view is destroyed.
       pdialog = new ProgressDialog(getActivity());
       pdialog.setMessage("Please wait..");
       pdialog.show();
       // Both arguments go into the query string unchanged. For example, type R and id 42 give a
       // URL ending in ?userType=R&userId=42.
       String url="https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSOTargetData?userType="+user_type+"&userId="+user_id;
       Log.d("response:URL:", url + "");
       // The tag is what onDestroyView cancels by, and the listener expects the response body to
       // be a JSON array.
       AndroidNetworking.get(url)
               .setTag("RSOTarget")
               .setPriority(Priority.HIGH)
               .build()
               .getAsJSONArray(new JSONArrayRequestListener() {
                   @Override
                   public void onResponse(JSONArray jsonArray) {
                       // The reply can arrive after onDestroyView. Returning here keeps the
                       // callback from writing to released views or showing a toast with no
                       // activity.
                       if (getView() == null) return;
                       Log.e("Response ", String.valueOf(jsonArray));
                       if (jsonArray != null) {
                           try {
                               // Only the first element is read. An empty array makes
                               // getJSONObject(0) throw, which lands in the catch below, where the
                               // dialog is dismissed.
                               JSONObject json = jsonArray.getJSONObject(0);
                               // getString throws on the first missing key, so cells set before
                               // that key show the new values and the rest keep their old text.
                               // Non-string JSON values are shown in string form; for example, a
                               // number 12 becomes "12".
                               tvSubDealerTGTData.setText(json.getString("SubDealerTGT"));
                               tvREFTGTData.setText(json.getString("REFTGT"));
                               tvACTGTData.setText(json.getString("ACTGT"));
                               tvWMTGTData.setText(json.getString("WMTGT"));
                               tvCETGTData.setText(json.getString("CETGT"));
                               tvDFTGTData.setText(json.getString("DFTGT"));
                               tvMWOTGTData.setText(json.getString("MWOTGT"));
                               tvWHTGTData.setText(json.getString("WHTGT"));
                               tvCACTGTData.setText(json.getString("CACTGT"));
                               tvTOTALTGTData.setText(json.getString("TOTALTGT"));
                               tvPJPPUNCHTGTData.setText(json.getString("PJPPUNCHTGT"));

                               tvSubDealerACHVData.setText(json.getString("SubDealerACHV"));
                               tvConsistentSDTGT.setText(json.getString("ConsistentSDTGT"));
                               // Most achievement cells read the *OP keys. The sub-dealer,
                               // consistency, total and PJP cells read their own keys instead.
                               tvREFACHVData.setText(json.getString("REFOP"));
                               tvACACHVData.setText(json.getString("ACOP"));
                               tvWMACHVData.setText(json.getString("WMOP"));
                               tvCEACHVData.setText(json.getString("CEOP"));
                               tvDFACHVData.setText(json.getString("DFOP"));
                               tvMWOACHVData.setText(json.getString("MWOOP"));
                               tvWHACHVData.setText(json.getString("WHOP"));
                               tvCACACHVData.setText(json.getString("CACOP"));
                               tvTOTALACHVData.setText(json.getString("TOTALACHV"));
                               tvPJPPUNCHACHVData.setText(json.getString("PJPACHV"));

                               // In this group the total cell reads DisplayTGT rather than a TOTAL
                               // key. The CAC and PJP cells have no source key and are set to "0".
                               tvREFDISVData.setText(json.getString("REFDTGT"));
                               tvACDISVData.setText(json.getString("ACDTGT"));
                               tvWMDISData.setText(json.getString("WMDTGT"));
                               tvCEDISVData.setText(json.getString("CEDTGT"));
                               tvDFDISData.setText(json.getString("DFDTGT"));
                               tvMWODISData.setText(json.getString("MWODTGT"));
                               tvTOTALDISData.setText(json.getString("DisplayTGT"));
                               tvWHDISVData.setText(json.getString("WHDTGT"));
                               tvCACADISData.setText("0");
                               tvPJPPUNCHDISData.setText("0");

                               // The sub-dealer and consistency cells, and the CAC, punch,
                               // sub-dealer and consistency cells of the next group, are fixed at
                               // "0" whatever the server sends.
                               tvSubDealerDISData.setText("0");
                               tvConsistentSDDIS.setText("0");
                               tvREFDISACHVData.setText(json.getString("REFDACHV"));
                               tvACDISACHVData.setText(json.getString("ACDACHV"));
                               tvWMDISACHVData.setText(json.getString("WMDACHV"));
                               tvCEDISACHVData.setText(json.getString("CEDACHV"));
                               tvDFDISACHVData.setText(json.getString("DFDACHV"));
                               tvWHDISACHVData.setText(json.getString("WHDACHV"));
                               tvTOTALDISACHVData.setText(json.getString("DisplayAchv"));
                               tvMWDISACHVData.setText(json.getString("MWODACHV"));
                               tvCACADISACHVData.setText("0");
                               tvPUNCHDISACHVData.setText("0");
                               tvSubDealerDISACHVData.setText("0");
                               tvconsistentDISACHVData.setText("0");

                               // In the BPTGT group the PJP cell is fixed at "0", and the MW cell
                               // reads the MWOBPTGT key.
                               tvPJPCALLBPTGT.setText("0");
                               tvREFBPTGT.setText(json.getString("REFBPTGT"));
                               tvACBPTGT.setText(json.getString("ACBPTGT"));
                               tvWMBPTGT.setText(json.getString("WMBPTGT"));
                               tvCEBPTGT.setText(json.getString("CEBPTGT"));
                               tvDFBPTGT.setText(json.getString("DFBPTGT"));
                               tvMWBPTGT.setText(json.getString("MWOBPTGT"));
                               tvCACBPTGT.setText(json.getString("CACBPTGT"));
                               tvWHBPTGT.setText(json.getString("WHBPTGT"));
                               tvTOTALBPTGT.setText(json.getString("TOTALBPTGT"));

                               // Dismissal comes after the last setText, so the dialog stays up
                               // for the whole fill. A JSONException skips this line, and the
                               // catch dismisses the dialog instead.
                               pdialog.dismiss();
                           } catch (JSONException e) {
                               // The exception message is shown to the user as a short toast.
                               Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                               pdialog.dismiss();
                           }
                       }
                   }

                   @Override
                   public void onError(ANError anError) {
                       // Failed requests arrive here. After the guard, a server-error dialog takes
                       // the place of the progress dialog.
                       if (getView() == null) return;
                       DialogUtil.showServerError ();
                       pdialog.dismiss();
                   }
               });
   }


    @Override
    public void onDestroyView() {
        // Cancelling by tag stops the pending request for this screen. The null check covers a
        // view destroyed before BindRSOTarget ran, as when the network check failed.
        AndroidNetworking.cancel("RSOTarget");
        if (pdialog != null) pdialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
