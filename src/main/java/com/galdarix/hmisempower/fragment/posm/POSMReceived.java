/*
 * Shows the POSM items a branch has received. When the view is created it checks connectivity,
 * shows a blocking progress dialog and requests the POSM list for the stored user type and branch
 * ids, with department "12". Each object in the JSON array reply becomes a POSMItem, and the list
 * is bound to a RecyclerView through POSMReceivedListAdapter1, which is also handed this fragment.
 * An empty reply, or one whose first object carries a Status, shows the no-data text instead.
 * loadFragment swaps in a confirm or assign screen for one item.
 */
package com.galdarix.hmisempower.fragment.posm;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.POSMItem;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.fragments.POSMReceivedListAdapter1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class POSMReceived extends Fragment {

    private TextView date_tv;
    private RecyclerView received_list_rv;
    /**
     * Created in onViewCreated before any request starts, so the network callbacks and
     * dismissDialog can use it once loading has begun.
     */
    private ProgressDialog dialog;
    private TextView noDataTV;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_posm_adapter, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new Main2Activity();
        noDataTV =(TextView)view.findViewById(R.id.no_data_tv);
        received_list_rv =(RecyclerView)view.findViewById(R.id.list_rv1);
        TextView posm_text =view.findViewById(R.id.posm_text);
        posm_text.setText("Received");
        // Not cancelable, so back or an outside tap cannot close it while the list loads; only the
        // response or failure paths dismiss it.
        dialog =new ProgressDialog(getActivity());
        dialog.setMessage("Please wait..");
        dialog.setCancelable(false);
        // Offline, only the network error is shown: no dialog and no request, so neither the list
        // nor the no-data text is set.
        if (!Utils.isNetworkConnected()){
            DialogUtil.showNetworkError();
        }else {
            dialog.show();
            loadStockList();
        }
    }

    private void loadStockList() {
        try {


            Log.i("BindPOSMList", "BindPOSMList: https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/BindPOSMList?userType="+ UserPref.i().getUser_Type()+"&BranchIds="+UserPref.i().getBranchId()+"&DepartmentId="+"12");

            AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/BindPOSMList")
                    .addQueryParameter("UserType",UserPref.i().getUser_Type())
                    .addQueryParameter("BranchIds",UserPref.i().getBranchId())                         .addQueryParameter("DepartmentId","12")                         .setTag("POSM")                         .setPriority(Priority.HIGH)                         .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {

                                dialog.dismiss();
                                // optString gives an empty string when the first object has no
                                // Status key, so an ordinary data row yields ""; an empty array
                                // also yields "" without reading index 0.
                                String status = response.length() > 0 ? response.getJSONObject(0).optString("Status") : "";

                                // The list is built only when rows exist and the first row has no
                                // Status text. For example, [{"Status":"No record"}] gives status
                                // "No record" and shows the no-data text, as does an empty array.
                                if (response.length() > 0 && status.equals("")) {
                                    List<POSMItem> posmItemList = new ArrayList<>();

                                    for (int i = 0; i < response.length(); i++) {

                                        JSONObject data = response.getJSONObject(i);

                                         // The opt getters fill absent keys with 0, an empty
                                         // string or false, so a row with missing fields still
                                         // becomes an item instead of throwing.
                                         POSMItem posmItem = new POSMItem(
                                                 data.optInt("Id") , data.optInt("Region_Id"), data.optInt("Branch_Id"),
                                                 data.optInt("Product_Id"), data.optInt("Classification_Id"),
                                                 data.optInt("POSMId"),   data.optInt("Quantity"),
                                                 data.optInt("HOConfirmationQty"), data.optString("Region_Name"), data.optString("Branch_Name"),
                                                 data.optString("Product_Name"), data.optString("ClassificationName"),
                                                 data.optString("POSMName"), data.optString("POSMDate"), data.optString("CourierName"), data.optString("DocketNo"), data.optBoolean("IsBranch_Confirm")

                                        );
                                        posmItemList.add(posmItem);

                                    }
                                    received_list_rv.setAdapter(new POSMReceivedListAdapter1(getActivity(), posmItemList,   POSMReceived.this));
                                    received_list_rv.setLayoutManager(new LinearLayoutManager(POSMReceived.this.getContext()));
                                } else {
                                    noDataTV.setVisibility(View.VISIBLE);
                                }

                            } catch (Exception e) {
                                // The dialog was already dismissed above, so the guarded helper is
                                // used; this catch is reached when, for example, an element is not
                                // a JSON object.
                                dismissDialog();
                                DialogUtil.showServerError();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            dismissDialog();
                            DialogUtil.showServerError();
                        }
                    });

        } catch (Exception ex) {
            // Failures while building the request land here and close the dialog without an error
            // dialog; errors from the request itself arrive in onError instead.
            dismissDialog();
        }
    }

    private void dismissDialog() {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Chooses the next screen from the title: "Confirm POSM" opens POSMConfirm unless the item is
     * already branch-confirmed, in which case a toast is shown and nothing else happens; any other
     * title, including "POSM", opens POSMAssign. The title also becomes the activity header.
     */
    public void loadFragment(String title, POSMItem posmStockItem) {

        Fragment fragment;

        if(title.equals("Confirm POSM")){

            if (posmStockItem.getBranchConfirmed()){
                DialogUtil.showToastShortLength("Already Confirmed");
                return;
            }
            fragment = new POSMConfirm();
        }else {
            fragment = new POSMAssign();
        }

        if(title.equals("POSM")){
            fragment = new POSMAssign();
        }
        ((Main2Activity) getActivity()).tv_title.setText(title);

        Bundle bundle =new Bundle();
        // The next screen receives the item under the key posmStockItem, so POSMItem has to stay
        // Serializable.
        bundle.putSerializable("posmStockItem", posmStockItem);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.replace(R.id.frame, fragment, "CurrentTAG").addToBackStack("");
        // commitAllowingStateLoss lets the swap run even after the activity has saved its state,
        // but the transaction is then lost if that saved state is restored.
        transaction.commitAllowingStateLoss();
    }
}
