/*
 * Shows a merchandiser's PJP entries, fetched from a web service, in a RecyclerView and reloads
 * them each time the fragment resumes. onCreateView inflates the layout and finds the list view.
 * onResume checks connectivity and then calls getDealer with the stored user name. getDealer shows
 * a progress dialog, starts an asynchronous GET and returns a new empty list at once. The response
 * listener later fills that same list, attaches a new layout manager and adapter over it, and
 * dismisses the dialog, so every resume with a connection starts a fresh request and a fresh
 * dialog.
 */
package com.galdarix.hmisempower.fragment.merchant;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterPJPCompleted;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PjpCompletedMerchantFragment extends Fragment {

    Context context;
    RecyclerView dealer_list;
    String getUser_Name,getUserType;
    /**
     * Reassigned to the list getDealer creates on each call; at that moment the list is empty, and
     * it gains rows only when the response listener runs.
     */
    ArrayList<GetSetDealer> dealerArrayList=new ArrayList<>();
    RecyclerView.LayoutManager layoutManager;
    RecyclerAdapterPJPCompleted dealerAdapter;
    /**
     * Holds the dialog of the latest getDealer call, but the callbacks dismiss their own captured
     * dialog, so an older request still closes the dialog it opened.
     */
    ProgressDialog pdialog;

    private Fragment fragment;

    SearchView searchview;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_pjp_completed_merchant, container, false);

        // Clears FLAG_SECURE on the host activity's window so this screen can be captured; nothing
        // in this class sets the flag again when the fragment leaves.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // Must be assigned here, because onCreateView runs before onResume and the response
        // listener writes straight into dealer_list.
        dealer_list = (RecyclerView) view.findViewById(R.id.recycle_dealer);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        getUser_Name = UserPref.getUserPref().getUserName();


        // With no connection only the network error dialog appears, and the list keeps whatever
        // adapter and rows an earlier load attached.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        }

        else {
            // The list returned here is still empty; rows appear in it only after the asynchronous
            // response is parsed.
            dealerArrayList = getDealer(UserPref.getUserPref().getUserName());

        }
    }

    /**
     * Shows a progress dialog, starts an async GET and returns at once. Both onError and a
     * non-null onResponse dismiss the dialog, whether parsing succeeds or throws, unless the user
     * has left the screen, which drops the answer.
     */
    public ArrayList<GetSetDealer> getDealer(String strUserName){

        // Kept as a final local so each callback dismisses the dialog its own call showed, even if
        // a later call has reassigned pdialog.
        final ProgressDialog loadDialog = new ProgressDialog(getActivity());
        pdialog = loadDialog;
        pdialog.setMessage("Please wait..");
        pdialog.show();

        // The adapter receives this very instance, so the rows added to it while parsing are
        // exactly what the list displays.
        final ArrayList<GetSetDealer> loadList = new ArrayList<>();
        dealerArrayList = loadList;
        // The user name travels as the strUserName query parameter; the chain builds and enqueues
        // the request, and the listener runs later on completion.
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx//All_MerchandiserPJPList")
                .addQueryParameter("strUserName", strUserName).setTag("Customer")

                .setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                // An answer that comes after the user has left the screen is dropped.
                if (getView() == null)
                    return;
                if (response!=null){
                    try {

                        // Example: a three-element array whose second object has a Status key
                        // yields two rows in loadList, kept in server order.
                        for (int i=0;i<response.length();i++){
                            JSONObject data=response.getJSONObject(i);

                            // entries carrying a "Status" field are not dealer rows
                            if (!data.has("Status")) {
                                GetSetDealer setData = new GetSetDealer();

                                // getInt and getString throw JSONException when a key is missing
                                // or its value cannot be converted; that ends the loop, and no
                                // adapter is attached for this response.
                                setData.setPJPId(data.getInt("PJPId"));
                                setData.setRegionId(data.getInt("RegionId"));
                                setData.setRegionName(data.getString("RegionName"));
                                setData.setBranchId(data.getInt("BranchId"));
                                setData.setBranchName(data.getString("BranchName"));
                                setData.setStateId(data.getInt("StateId"));
                                setData.setStateName(data.getString("StateName"));
                                setData.setDistrictId(data.getInt("DistrictId"));
                                setData.setDistrictName(data.getString("DistrictName"));
                                setData.setTownId(data.getInt("TownId"));
                                setData.setTownName(data.getString("TownName"));
                                setData.setOutletChannelClassificationId(data.getInt("OutletChannelClassificationId"));
                                setData.setOutletChannelClassificationName(data.getString("OutletChannelClassificationName"));
                                setData.setOutletBusinessClassificationId(data.getInt("OutletBusinessClassificationId"));
                                setData.setOutletBusinessClassificationName(data.getString("OutletBusinessClassificationName"));
                                setData.setDealerId(data.getInt("DealerId"));
                                setData.setSAPCode(data.getString("SAPCode"));
                                setData.setChannelPartnerName(data.getString("ChannelPartnerName"));
                                setData.setDealerName(data.getString("DealerName"));
                                setData.setPJPCode(data.getString("PJPCode"));
                                setData.setUserId(data.getInt("UserId"));
                                setData.setDealerName(data.getString("DealerName"));
                                setData.setVisitDate(data.getString("VisitDate"));
                                setData.setActiveStatus(data.getString("ActiveStatus"));

                                loadList.add(setData);

                            }
                        }

                        // A new layout manager and adapter are attached on every successful
                        // response, replacing those from an earlier resume.
                        layoutManager=new LinearLayoutManager(getContext());
                        dealer_list.setLayoutManager(layoutManager);
                        dealer_list.setHasFixedSize(true);

                        dealerAdapter=new RecyclerAdapterPJPCompleted(getContext(),loadList);
                        dealer_list.setAdapter(dealerAdapter);
                        dealerAdapter.notifyDataSetChanged();

                        loadDialog.dismiss();
                    }
                    catch (JSONException e) {
                        // The toast shows the parser's message; rows parsed before the failure
                        // stay in loadList, but the screen keeps whatever adapter was attached
                        // before.
                        Toast.makeText(getActivity(), "Json error "+e.getMessage(), Toast.LENGTH_SHORT).show();
                        loadDialog.dismiss();
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                // Mirrors the guard in onResponse: once the view is gone, neither the server error
                // dialog nor the dismissal happens here.
                if (getView() == null)
                    return;
                DialogUtil.showServerError();

                loadDialog.dismiss();
            }
        });
        // This is the field just set to loadList, so the caller receives the list the listener
        // will fill later.
        return dealerArrayList;
    }


}
