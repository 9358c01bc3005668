/*
 * Builds a screen that loads the signed-in user's PJP records into a list and lets the user pick a
 * dealer from an autocomplete field to create a new PJP. When online, onCreateView starts two
 * requests: getDealer fills the RecyclerView, and GetDealerName fills the autocomplete and wires
 * its listeners. The choice lives in the DealerId field. The suggestion click listener sets it,
 * the text watcher clears it, and the save button hands it to GeneratePJP. After a create, the
 * list is reloaded through refresh, which onButtonYesClick also calls for the "pjpCreated" dialog
 * tag. Replies arrive asynchronously, so the lists these methods return are still empty when they
 * return and are filled later.
 */
package com.galdarix.hmisempower.fragment.regional_trainer;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.model.GetSetProduct;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.adapters.SubdealerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreatePjpZTFragment extends BaseFragment {
    RecyclerView recyclrrecent;
    Button btnSave;

    RecyclerView.LayoutManager layoutManager;
    SubdealerAdapter subdealerAdapter;
    /**
     * dealerArrayList is replaced by each getDealer call and filled by that call's response
     * callback, and the adapter built there wraps it.
     */
    ArrayList<GetSetDealer> dealerArrayList,dealerArrayListAll;
    HashMap<String,ArrayList<GetSetDealer>> hmDealerList;

    TextView headerpjp;
    private ImageView dealerDropDownIcon,ivCross;
    private AutoCompleteTextView dealerAutoCompleteTV;
    /**
     * Holds the "Id: DealerName" strings shown as suggestions; GetDealerName swaps in a fresh list
     * on each call.
     */
    ArrayList alDealerName=new ArrayList<>();
    Main2Activity main2Activity;
    String DealerId;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_create_pjp_rt, container, false);
        // Clears the secure flag on the activity's window so screenshots are allowed here. The
        // flag belongs to the window, so it stays off for later screens of this activity until one
        // sets it again, as ISDRTTestStatusFragment does.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        main2Activity= (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        dealerAutoCompleteTV=(AutoCompleteTextView)rootView.findViewById(R.id.dealerAutoCompleteTV);
        dealerDropDownIcon=(ImageView)rootView.findViewById(R.id.dealerDropDownIcon);
        btnSave=(Button)rootView.findViewById(R.id.btnSave);
        headerpjp=rootView.findViewById(R.id.headerpjp);
        recyclrrecent=rootView.findViewById(R.id.recyclrrecent);
        ivCross=rootView.findViewById(R.id.ivCross);
        headerpjp.setVisibility(View.VISIBLE);
        layoutManager = new LinearLayoutManager(getContext());
        ivCross.setVisibility(View.GONE);
        dealerDropDownIcon.setVisibility(View.VISIBLE);
        recyclrrecent.setLayoutManager(layoutManager);
        // With no connection only the error is shown, and dealerArrayList stays null until a later
        // refresh succeeds.
        if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();

        else
            dealerArrayList=getDealer(UserPref.i().getUserName());
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // DealerId is set only by picking a suggestion, and a text change that no longer
                    // shows it resets it. Null (nothing picked yet) and "0" are both refused.
                    if (DealerId != null && !"0".equals(DealerId)) {
                        if (!Utils.isNetworkConnected())
                            DialogUtil.showNetworkError();

                        else {
                            // Clearing the field right after sending also resets DealerId through
                            // the text watcher, so the same dealer cannot be sent a second time
                            // without picking it again.
                            GeneratePJP(DealerId);
                            dealerAutoCompleteTV.setText("");
                        }
                    }else
                        Toast.makeText(getContext(),"PLEASE SELECT VALID DEALER NAME ",Toast.LENGTH_SHORT).show();

            }
        });

        // This connectivity check is separate from the one above. When offline, the autocomplete
        // gets no adapter and no listeners, so no dealer can be picked and the drop-down icon does
        // nothing.
        if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();

        else
            alDealerName=GetDealerName();

        main2Activity= (Main2Activity) requireActivity();
        return rootView;
    }


    @Override
    public void refresh() {
        // Reloads only the PJP list; the dealer suggestions already loaded by GetDealerName are
        // kept.
        if (Utils.isNetworkConnected())
            dealerArrayList=getDealer(UserPref.i().getUserName());
        else
            DialogUtil.showNetworkError();
    }

    @Override
    public void onButtonYesClick(String from) throws JSONException {
        super.onButtonYesClick(from);
        // This tag matches the one GeneratePJP passes to showCustomDialog after a create; any
        // other tag gets only the base class behaviour.
        if(from.equalsIgnoreCase("pjpCreated")){
            refresh();
        }
    }

    /**
     * Starts an asynchronous GET for the user's PJP records and returns the new dealerArrayList at
     * once, still empty. onResponse later fills that same list and sets a new SubdealerAdapter on
     * it. str goes into the query string as is.
     */
    public ArrayList<GetSetDealer> getDealer(String str) {
        hmDealerList=new HashMap<>();
        dealerArrayList=new ArrayList<>();
        dealerArrayListAll=new ArrayList<>();
        Log.i("pjplog", "getDealer: start at ::");
        AndroidNetworking.get("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx//"+"All_PJPList_History?strUserName="+ str)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        if (response != null) {

                            try {
                                for (int i = 0; i < response.length(); i++) {

                                    JSONObject dt = response.getJSONObject(i);
                                    // Rows that carry a Status key are not records and are
                                    // skipped, so an array made only of such rows gives an empty
                                    // list and an empty adapter.
                                    if (dt.has("Status")) {
                                        continue;
                                    }
                                    else {
                                        // getInt and getString throw when a key is missing or
                                        // cannot be converted. That ends the loop in the catch
                                        // below: rows already added stay in the list, but no new
                                        // adapter is set.
                                        GetSetDealer dealer = new GetSetDealer();
                                        dealer.setPJPId(dt.getInt("PJPId"));
                                        dealer.setRegionId(dt.getInt("RegionId"));
                                        dealer.setRegionName(dt.getString("RegionName"));
                                        dealer.setBranchId(dt.getInt("BranchId"));
                                        dealer.setBranchName(dt.getString("BranchName"));
                                        dealer.setStateId(dt.getInt("StateId"));
                                        dealer.setStateName(dt.getString("StateName"));
                                        dealer.setDistrictId(dt.getInt("DistrictId"));
                                        dealer.setDistrictName(dt.getString("DistrictName"));
                                        dealer.setTownId(dt.getInt("TownId"));
                                        dealer.setTownName(dt.getString("TownName"));
                                        dealer.setOutletChannelClassificationId(dt.getInt("OutletChannelClassificationId"));
                                        dealer.setOutletChannelClassificationName(dt.getString("OutletChannelClassificationName"));
                                        dealer.setOutletBusinessClassificationId(dt.getInt("OutletBusinessClassificationId"));
                                        dealer.setOutletBusinessClassificationName(dt.getString("OutletBusinessClassificationName"));
                                        dealer.setDealerId(dt.getInt("DealerId"));
                                        dealer.setSAPCode(dt.getString("SAPCode"));
                                        dealer.setChannelPartnerName(dt.getString("ChannelPartnerName"));
                                        dealer.setDealerName(dt.getString("DealerName"));
                                        dealer.setPJPCode(dt.getString("PJPCode"));
                                        dealer.setUserId(dt.getInt("UserId"));
                                        dealer.setUserName(dt.getString("UserName"));
                                        dealer.setVisitDate(dt.getString("VisitDate"));
                                        dealer.setActiveStatus(dt.getString("ActiveStatus"));
                                        dealer.ApprovalStatus1=dt.getString("ApprovalStatus1");
                                        dealer.Approved1=dt.getString("Approved1");

                                        // Maps business classification ids 1 to 7 to the pjp color
                                        // resources, e.g. id 3 gives pjp_b. Any other id, such as
                                        // 0 or 8, falls back to app_color.
                                        if(dealer.OutletBusinessClassificationId==1) {

                                            dealer.rankColorCode=R.color.pjp_a1;
                                        }
                                        else if(dealer.OutletBusinessClassificationId==2) {
                                            dealer.rankColorCode=R.color.pjp_a;
                                        }
                                        else if(dealer.OutletBusinessClassificationId==3) {
                                            dealer.rankColorCode=R.color.pjp_b;
                                        }
                                        else if(dealer.OutletBusinessClassificationId==4) {
                                            dealer.rankColorCode=R.color.pjp_c;
                                        }
                                        else if(dealer.OutletBusinessClassificationId==5) {
                                            dealer.rankColorCode=R.color.pjp_d;
                                        }
                                        else if(dealer.OutletBusinessClassificationId==6) {
                                            dealer.rankColorCode=R.color.pjp_e;
                                        }
                                        else if(dealer.OutletBusinessClassificationId==7) {
                                            dealer.rankColorCode=R.color.pjp_new;
                                        }
                                        else{
                                            dealer.rankColorCode=R.color.app_color;
                                        }

                                        dealerArrayList.add(dealer);



                                    }

                                }

                                // A new adapter is built on every response rather than updating
                                // the previous one.
                                subdealerAdapter = new SubdealerAdapter(getContext(), dealerArrayList);
                                recyclrrecent.setAdapter(subdealerAdapter);
                                recyclrrecent.setLayoutManager(layoutManager);
                                subdealerAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError error) {

                    }
                });

        Log.i("pjplog", "getDealer: end at ::");
        return dealerArrayList;
    }

    /**
     * Posts the logged-in user's id and the chosen dealer id to create a PJP. The reply is read as
     * an array whose first object carries a Status message, which is then shown to the user.
     */
    private void GeneratePJP(String dealerid) {

        // Passing false for cancelable means the user cannot dismiss the dialog. Every callback
        // path below must dismiss it, unless the screen has left its activity, which took the
        // dialog with it.
        final ProgressDialog loading = ProgressDialog.show(getContext(),"UPLOADING...","PLEASE WAIT...",false,false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/CreatePJPInAppByZT")
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("dealerId", dealerid)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        String status;
                        try {
                            // An empty array makes getJSONObject(0) throw, and a first object
                            // without Status makes getString throw. Both go to the catch, which
                            // shows the exception message.
                            JSONObject dt = response.getJSONObject(0);
                            status=dt.getString("Status");
                            // A reply that comes after the screen has left its activity (as on a
                            // rotation) shows its status as a toast: the dialogs went with it.
                            if (getActivity() == null) {
                                DialogUtil.showToastShortLength(status);
                                return;
                            }
                            loading.dismiss();
                            // The "pjpCreated" tag is the one onButtonYesClick checks to reload
                            // the list again.
                            showCustomDialog(requireContext(),"Alert!",status,"OK","", "pjpCreated",false);
                            refresh();
                            dealerAutoCompleteTV.setText("");

                        } catch (JSONException e) {
                            if (getActivity() == null)
                                return;
                            Toast.makeText(getContext(),""+e.getMessage(),Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // The server error is shown before the activity check, so it appears even
                        // after the screen has left its activity.
                        DialogUtil.showServerError();
                        if (getActivity() == null)
                            return;
                        loading.dismiss();
                    }
                });
    }

    /**
     * Posts the user name to fetch the dealers for the picker and returns alDealerName at once,
     * still empty. The callback fills it and only then attaches the adapter and the click, text
     * and icon listeners, so the picker has no suggestions or selection handling until the reply
     * arrives. The non-cancelable progress dialog is dismissed on each of the three outcomes.
     */
    public ArrayList<GetSetProduct> GetDealerName(){
        alDealerName=new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(),"LOADING...","PLEASE WAIT...",false,false);
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadZTDealerNameForPJP")
                .addBodyParameter("userIds",UserPref.i().getUserName())
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject o = response.getJSONObject(i);
                                // Each item reads "Id: DealerName", e.g. Id 42 and name Ace give
                                // "42: Ace". The id is later read back out of this text.
                                alDealerName.add(o.getString("Id")+": "+o.getString("DealerName"));
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_item, R.id.autoCompleteItem, alDealerName);
                            // A threshold of 1 makes suggestions appear after the first typed
                            // character.
                            dealerAutoCompleteTV.setThreshold(1);
                            dealerAutoCompleteTV.setAdapter(adapter);
                            dealerAutoCompleteTV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // Keeps the text before the first colon, e.g. "42: Ace" gives
                                    // "42". A name that contains colons changes nothing, since
                                    // only index 0 is used.
                                    DealerId=adapterView.getItemAtPosition(i).toString().split(":")[0];

                                }
                            });

                            //Adding textchange listener
                            dealerAutoCompleteTV.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    // The picked id counts only while the field still shows its item.
                                    if (!s.toString().startsWith(DealerId + ":")) DealerId = null;
                                    // The cross shows whenever the field has text, so the user can
                                    // clear it in one tap.
                                    if(s.length()>0)
                                    {
                                        ivCross.setVisibility(View.VISIBLE);

                                    }
                                    else {
                                        ivCross.setVisibility(View.GONE);

                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });

                            //Setting a click event on drop down icon
                            dealerDropDownIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the suggestion list without typing and swaps the
                                    // drop-down icon for the cross; the cross click swaps them
                                    // back.
                                    dealerAutoCompleteTV.showDropDown();
                                    ivCross.setVisibility(View.VISIBLE);
                                    dealerDropDownIcon.setVisibility(View.GONE);
                                }
                            });
                            ivCross.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clearing the text also resets DealerId via the text watcher.
                                    dealerAutoCompleteTV.setText("");
                                    dealerDropDownIcon.setVisibility(View.VISIBLE);
                                    ivCross.setVisibility(View.GONE);
                                }
                            });
                            loading.dismiss();
                        }
                        catch (Exception e)
                        {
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

        return alDealerName;
    }

}
