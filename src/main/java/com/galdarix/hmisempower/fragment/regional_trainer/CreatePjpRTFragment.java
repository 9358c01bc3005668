/*
 * Lets a regional trainer create a PJP for a dealer and see the trainer's PJP history. On view
 * creation it hides the activity header and menu and, when online, starts two separate requests:
 * one loads history rows into a RecyclerView through SubdealerAdapter, the other fills an
 * autocomplete with "<id>: <name>" dealer entries and wires its selection, clear and drop-down
 * controls. Picking an entry stores its id in DealerId; Save posts that id with the user id, shows
 * the returned status in a custom dialog and reloads the history. Both loaders return their lists
 * at once and fill them later in callbacks.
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

public class CreatePjpRTFragment extends BaseFragment {

    private AutoCompleteTextView dealerAutoCompleteTV;
    /**
     * Holds the id text of the dealer picked in the autocomplete, or null once the field no longer
     * shows that pick; Save needs it non-null and not "0".
     */
    String DealerId;
    Button btnSave;
    Main2Activity main2Activity;
    /**
     * Raw list replaced in GetDealerName and filled with "<id>: <name>" strings; it backs the
     * autocomplete adapter.
     */
    ArrayList alDealerName = new ArrayList();
    private ImageView dealerDropDownIcon;
    TextView headerpjp;
    RecyclerView recyclrrecent;
    /**
     * History rows shown in recyclrrecent; recreated on every getDealer call, so the field and the
     * list inside the adapter built for it are the same object.
     */
    ArrayList<GetSetDealer> dealerArrayList;
    ArrayList<GetSetDealer> dealerArrayListAll;
    HashMap<String, ArrayList<GetSetDealer>> hmDealerList;
    private ImageView ivCross;
    SubdealerAdapter subdealerAdapter;
    RecyclerView.LayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater lInflater, ViewGroup container, Bundle savedInstanceState) {

        View view = lInflater.inflate(R.layout.fragment_create_pjp_rt, container, false);
        // Clearing FLAG_SECURE lets this screen be captured in screenshots and shown on non-secure
        // displays, even if an earlier screen set the flag.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        dealerAutoCompleteTV = (AutoCompleteTextView) view.findViewById(R.id.dealerAutoCompleteTV);
        dealerDropDownIcon = (ImageView) view.findViewById(R.id.dealerDropDownIcon);
        btnSave = (Button) view.findViewById(R.id.btnSave);
        headerpjp = (TextView) view.findViewById(R.id.headerpjp);
        recyclrrecent = (RecyclerView) view.findViewById(R.id.recyclrrecent);
        ivCross = (ImageView) view.findViewById(R.id.ivCross);
        headerpjp.setVisibility(View.VISIBLE);
        layoutManager = new LinearLayoutManager(getContext());

        // Starts with the drop-down arrow shown and the clear cross hidden; the two icons swap as
        // the user opens the list or clears the field.
        ivCross.setVisibility(View.GONE);
        dealerDropDownIcon.setVisibility(View.VISIBLE);

        recyclrrecent.setLayoutManager(layoutManager);

        // Each of the two startup requests checks connectivity on its own, so offline the network
        // error is shown once per request.
        if (!Utils.isNetworkConnected()){
            DialogUtil.showNetworkError();
        }else{
            dealerArrayList = getDealer(UserPref.i().getUserName());
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The id is passed to GeneratePJP before the field is cleared, because clearing
                // the text fires onTextChanged, which sets DealerId to null. Example: after
                // picking "42: North Store" DealerId is "42"; GeneratePJP receives "42", then
                // setText("") resets DealerId.
                if(DealerId!=null && !"0".equals(DealerId)){
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        GeneratePJP(DealerId);
                        dealerAutoCompleteTV.setText("");
                    }
                }else{
                    Toast.makeText(getContext(), "PLEASE SELECT VALID DEALER NAME ", Toast.LENGTH_SHORT).show();
                }

            }
        });


        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            alDealerName = GetDealerName();
        }


        main2Activity = (Main2Activity) requireActivity();

        return view;
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_pjp_rt, parent, false);
    }

    /**
     * Callers pass the logged-in user name, which is sent as strUserName. The method returns at
     * once with an empty list; the callback fills that same list, then builds and attaches a new
     * SubdealerAdapter, so rows appear only after the response arrives.
     */
    public ArrayList<GetSetDealer> getDealer(String dealerName) {


        hmDealerList = new HashMap<>();
        dealerArrayList = new ArrayList<>();
        dealerArrayListAll = new ArrayList<>();


        Log.i("PjpDebug", "getDealer: start at ::");


        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx//All_PJPList_History?strUserName=" + dealerName)
                .setTag("Customer").setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {

                GetSetDealer dealer;
                int rankColorCode = 0;
                // A null response leaves the list empty and sets no adapter.
                if (response != null) {
                    try {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject attendanceDetailsObject = response.getJSONObject(i);
                            // Objects carrying a Status key are skipped, so a reply made only of
                            // status objects gives an empty list and an empty adapter.
                            if (!attendanceDetailsObject.has("Status")) {
                                dealer = new GetSetDealer();
                                // getInt and getString throw JSONException on a missing or
                                // unconvertible key; that stops the loop, keeps the rows added so
                                // far, skips the adapter setup below and shows the message in a
                                // toast.
                                dealer.setPJPId(attendanceDetailsObject.getInt("PJPId"));
                                dealer.setRegionId(attendanceDetailsObject.getInt("RegionId"));
                                dealer.setRegionName(attendanceDetailsObject.getString("RegionName"));
                                dealer.setBranchId(attendanceDetailsObject.getInt("BranchId"));
                                dealer.setBranchName(attendanceDetailsObject.getString("BranchName"));

                                dealer.setStateId(attendanceDetailsObject.getInt("StateId"));
                                dealer.setStateName(attendanceDetailsObject.getString("StateName"));
                                dealer.setDistrictId(attendanceDetailsObject.getInt("DistrictId"));
                                dealer.setDistrictName(attendanceDetailsObject.getString("DistrictName"));
                                dealer.setTownId(attendanceDetailsObject.getInt("TownId"));
                                dealer.setTownName(attendanceDetailsObject.getString("TownName"));
                                dealer.setOutletChannelClassificationId(attendanceDetailsObject.getInt("OutletChannelClassificationId"));
                                dealer.setOutletChannelClassificationName(attendanceDetailsObject.getString("OutletChannelClassificationName"));
                                dealer.setOutletBusinessClassificationId(attendanceDetailsObject.getInt("OutletBusinessClassificationId"));
                                dealer.setOutletBusinessClassificationName(attendanceDetailsObject.getString("OutletBusinessClassificationName"));
                                dealer.setDealerId(attendanceDetailsObject.getInt("DealerId"));
                                dealer.setSAPCode(attendanceDetailsObject.getString("SAPCode"));
                                dealer.setChannelPartnerName(attendanceDetailsObject.getString("ChannelPartnerName"));
                                dealer.setDealerName(attendanceDetailsObject.getString("DealerName"));
                                dealer.setPJPCode(attendanceDetailsObject.getString("PJPCode"));
                                dealer.setUserId(attendanceDetailsObject.getInt("UserId"));
                                dealer.setUserName(attendanceDetailsObject.getString("UserName"));

                                dealer.setVisitDate(attendanceDetailsObject.getString("VisitDate"));
                                dealer.setActiveStatus(attendanceDetailsObject.getString("ActiveStatus"));
                                dealer.ApprovalStatus1 = attendanceDetailsObject.getString("ApprovalStatus1");
                                dealer.Approved1 = attendanceDetailsObject.getString("Approved1");


                                // Maps the outlet business classification id to a color resource,
                                // 1 to pjp_a1 through 7 to pjp_new; any other id gets app_color.
                                // For example, id 3 gives R.color.pjp_b.
                                if (dealer.OutletBusinessClassificationId == 1) {
                                    rankColorCode = R.color.pjp_a1;
                                } else if (dealer.OutletBusinessClassificationId == 2) {
                                    rankColorCode = R.color.pjp_a;
                                } else if (dealer.OutletBusinessClassificationId == 3) {
                                    rankColorCode = R.color.pjp_b;
                                } else if (dealer.OutletBusinessClassificationId == 4) {
                                    rankColorCode = R.color.pjp_c;
                                } else if (dealer.OutletBusinessClassificationId == 5) {
                                    rankColorCode = R.color.pjp_d;
                                } else if (dealer.OutletBusinessClassificationId == 6) {
                                    rankColorCode = R.color.pjp_e;
                                } else if (dealer.OutletBusinessClassificationId == 7) {
                                    rankColorCode = R.color.pjp_new;
                                } else {
                                    rankColorCode = R.color.app_color;
                                }


                                // Every branch above assigns rankColorCode, so no value carries
                                // over from the previous row.
                                dealer.rankColorCode = rankColorCode;

                                dealerArrayList.add(dealer);
                            }
                        }
                        // The adapter is built after the loop, so rows are shown only once the
                        // whole array has parsed.
                        subdealerAdapter = new SubdealerAdapter(getContext(), dealerArrayList);
                        recyclrrecent.setAdapter(subdealerAdapter);
                        recyclrrecent.setLayoutManager(layoutManager);
                        subdealerAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {

                        Toast.makeText(getActivity(), "Json error "+e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onError(ANError anError) {

            }
        });
        Log.i("PjpDebug", "getDealer: end at ::");
        return dealerArrayList;
    }


    /**
     * Posts the user id and the chosen dealer id to create the PJP. A non-cancelable progress
     * dialog stays up until the response or error arrives, and the first object's Status text is
     * the message shown.
     */
    private void GeneratePJP(String dealerId) {

        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);


        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/CreatePJPInAppByRT")
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("dealerId", dealerId)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Only the first element is read; an empty array or a missing Status key
                    // throws JSONException and goes to the catch.
                    JSONObject obj = response.getJSONObject(0);
                    String message = obj.getString("Status");
                    // A reply that comes after the screen has left its activity (as on a
                    // rotation) shows its status as a toast: the dialogs went with it.
                    if (getActivity() == null) {
                        DialogUtil.showToastShortLength(message);
                        return;
                    }
                    loading.dismiss();
                    // The "pjpCreated" tag is the value onButtonYesClick compares against, so
                    // confirming this dialog triggers another history reload.
                    showCustomDialog(requireContext(), "Alert!", message, "OK", "", "pjpCreated", false);

                    // Reloads the history right away; the new list and adapter replace the old
                    // ones when that reply arrives.
                    refresh();
                    dealerAutoCompleteTV.setText("");
                } catch (JSONException e) {
                    if (getActivity() == null)
                        return;
                    Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                    loading.dismiss();
                }
            }

            @Override
            public void onError(ANError error) {

                // The server error is shown before the activity check, so it appears even when the
                // screen has left its activity.
                DialogUtil.showServerError();
                if (getActivity() == null)
                    return;
                loading.dismiss();

            }
        });

    }

    /**
     * Fetches the dealer names for the user and, in the callback, builds the autocomplete adapter
     * and attaches every listener for the dealer field; until the reply arrives the field has no
     * suggestions and the icons have no click handlers. The returned list is filled later.
     */
    public ArrayList<GetSetProduct> GetDealerName() {
        alDealerName = new ArrayList<>();
        // Non-cancelable; the callback closes it on each exit: success, parse failure or request
        // error.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRTDealerNameForPJP")
                .addBodyParameter("userIds", UserPref.i().getUserName())
                .setTag("Product").setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject itemObject = response.getJSONObject(i);
                        String dealerId = itemObject.getString("Id");
                        String dealerName = itemObject.getString("DealerName");
                        // Each entry joins the id and name with ": ", the format the selection
                        // listener splits on. Example: Id "42" and DealerName "North Store" give
                        // "42: North Store".
                        alDealerName.add(dealerId + ": " + dealerName);

                    }
                    ArrayAdapter alDealerNameAdapter = new ArrayAdapter(getActivity(), R.layout.custom_item, R.id.autoCompleteItem, alDealerName);
                    // Suggestions start after one typed character.
                    dealerAutoCompleteTV.setThreshold(1);
                    dealerAutoCompleteTV.setAdapter(alDealerNameAdapter);
                    dealerAutoCompleteTV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // split(":")[0] keeps the text before the first colon, so "42: North
                            // Store" gives "42" even if the name itself contains a colon.
                            String selectedItem = parent.getItemAtPosition(position).toString();
                            // Items are shown as "<id>: <name>"
                            DealerId = selectedItem.split(":")[0];
                        }
                    });
                    dealerAutoCompleteTV.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        // When no dealer is picked, DealerId + ":" is the string "null:", so for
                        // ordinary text the check fails and DealerId stays null.
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // The picked id counts only while the field still shows its item.
                            if (!s.toString().startsWith(DealerId + ":")) DealerId = null;
                            if (s.length() > 0) {
                                ivCross.setVisibility(View.VISIBLE);
                            }
                            else{
                                ivCross.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }

                    });

                    dealerDropDownIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the full suggestion list without typing and swaps the arrow
                            // for the cross.
                            dealerAutoCompleteTV.showDropDown();
                            ivCross.setVisibility(View.VISIBLE);
                            dealerDropDownIcon.setVisibility(View.GONE);
                        }
                    });

                    ivCross.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clearing the text also clears DealerId through onTextChanged; the
                            // arrow then returns in place of the cross.
                            dealerAutoCompleteTV.setText("");
                            dealerDropDownIcon.setVisibility(View.VISIBLE);
                            ivCross.setVisibility(View.GONE);
                        }
                    });

                    loading.dismiss();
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
        return alDealerName;
    }

    @Override
    public void refresh() {
        if (Utils.isNetworkConnected()) {
            dealerArrayList = getDealer(UserPref.i().getUserName());
        } else {
            DialogUtil.showNetworkError();
        }
    }

    @Override
    public void onButtonYesClick(String from) throws JSONException {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("pjpCreated")) {
            refresh();
        }
    }
}
