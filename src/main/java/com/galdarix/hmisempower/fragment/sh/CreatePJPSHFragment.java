/*
 * Lets a user pick a dealer and create a PJP for them, and lists the PJP history below.
 * onCreateView starts two asynchronous loads: getDealer fills the recycler, and GetDealerName
 * fills the autocomplete and wires its icons. Picking a suggestion stores its id in DealerId,
 * which the save button checks against the field text before GeneratePJP posts it. When the
 * outcome dialog comes back through onButtonYesClick with the "pjpCreated" tag, refresh reloads
 * the history list. Both loaders return their lists at once, before the network fills them.
 */
package com.galdarix.hmisempower.fragment.sh;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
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
import android.widget.Toast;

import androidx.annotation.Nullable;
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

public class CreatePJPSHFragment extends BaseFragment {
    /**
     * Holds "Id: DealerName" strings. GetDealerName fills it and feeds it to the autocomplete
     * adapter.
     */
    ArrayList alDealerName = new ArrayList();
    /**
     * PJP rows parsed by getDealer. The same list object is returned empty and filled later by the
     * response callback.
     */
    ArrayList<GetSetDealer> dealerArrayList;
    RecyclerView.LayoutManager layoutManager;
    Main2Activity main2Activity;
    SubdealerAdapter subdealerAdapter;
    RecyclerView recyclrrecent;
    HashMap<String, ArrayList<GetSetDealer>> hmDealerList;
    private AutoCompleteTextView dealerAutoCompleteTV;
    private ImageView dealerDropDownIcon;
    private ImageView ivVoiceSearch, ivVoiceSearchnew;
    private ImageView ivCross;
    Button btnSave;

    /**
     * Text before the first ':' of the last suggestion tapped. It stays null until a pick is made,
     * and it is not cleared when the field is emptied.
     */
    String DealerId;
    ArrayList<GetSetDealer> dealerArrayListAll;
    String strUserName;

    /**
     * Inflates the same layout that onCreateView inflates on its own.
     */
    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_pjp_soc, container, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_pjp_soc, container, false);
        // Clearing FLAG_SECURE lets this window's content appear in screenshots and recent-apps
        // previews.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        dealerAutoCompleteTV = view.findViewById(R.id.dealerAutoCompleteTV);
        dealerDropDownIcon = view.findViewById(R.id.dealerDropDownIcon);
        btnSave = view.findViewById(R.id.btnSave);
        ivCross = view.findViewById(R.id.ivCross);

        recyclrrecent = view.findViewById(R.id.recyclrrecent);
        layoutManager = new LinearLayoutManager(getContext());
        // The dropdown icon and the cross start in opposite states, and the two click listeners
        // swap them.
        ivCross.setVisibility(View.GONE);
        dealerDropDownIcon.setVisibility(View.VISIBLE);

        recyclrrecent.setLayoutManager(layoutManager);

        if (Utils.isNetworkConnected()) {
            // Returns at once with an empty list that the callback fills in when the response
            // arrives.
            dealerArrayList = getDealer(UserPref.i().getUserName());
        } else {
            DialogUtil.showNetworkError();
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null id means no item was picked. "0" is also rejected as a dealer id, and the
                // id counts only while the field still shows the item it came from.
                if (DealerId == null || "0".equals(DealerId) || !dealerAutoCompleteTV.getText().toString().startsWith(DealerId + ":")) {
                    showErrorDialog("PLEASE SELECT VALID DEALER NAME ");
                }
                else {
                    if (Utils.isNetworkConnected()) {

                        GeneratePJP(DealerId);
                        // Clearing right after the post means a second tap fails the prefix check,
                        // so one pick creates at most one request until the user picks again.
                        dealerAutoCompleteTV.setText("");
                    } else {
                        DialogUtil.showNetworkError();
                    }
                }
            }
        });

        if (Utils.isNetworkConnected()) {
            // Like getDealer, this hands back a list that is still empty and fills later.
            alDealerName = GetDealerName();
        } else {
            DialogUtil.showNetworkError();
        }

        // The cast throws if the host activity is not a Main2Activity.
        main2Activity = (Main2Activity) requireActivity();


        return view;
    }

    /**
     * Plain alert with an OK button that only closes it. Nothing else is triggered.
     */
    private void showErrorDialog(String error) {
       AlertDialog alertDialog = new AlertDialog.Builder(requireContext())
                .setTitle("Error")
                .setMessage(error)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Fresh lists are created on every call, then the GET is fired. The callback appends to
     * whatever dealerArrayList refers to when the response arrives.
     */
    public ArrayList<GetSetDealer> getDealer(final String strUserName) {
        hmDealerList = new HashMap<>();
        dealerArrayList = new ArrayList<>();
        dealerArrayListAll = new ArrayList<>();
        Log.i("jdoe", "getDealer: start at ::");

        String url = "https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx//All_PJPList_History?strUserName=" + strUserName;
        AndroidNetworking.get(url)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // A null response leaves the recycler untouched.
                        if (response != null) {
                            try {
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    // Objects carrying a "Status" key are not PJP rows and are
                                    // skipped. A reply made only of such an object leaves the list
                                    // empty.
                                    if (!jsonObject.has("Status")) {
                                        GetSetDealer category = new GetSetDealer();
                                        // A missing key makes getInt/getString throw. That jumps
                                        // to the catch, so the rows parsed so far are never given
                                        // to an adapter and only the toast shows.
                                        category.setPJPId(jsonObject.getInt("PJPId"));
                                        category.setRegionId(jsonObject.getInt("RegionId"));
                                        category.setRegionName(jsonObject.getString("RegionName"));
                                        category.setBranchId(jsonObject.getInt("BranchId"));
                                        category.setBranchName(jsonObject.getString("BranchName"));
                                        category.setStateId(jsonObject.getInt("StateId"));
                                        category.setStateName(jsonObject.getString("StateName"));
                                        category.setDistrictId(jsonObject.getInt("DistrictId"));
                                        category.setDistrictName(jsonObject.getString("DistrictName"));
                                        category.setTownId(jsonObject.getInt("TownId"));
                                        category.setTownName(jsonObject.getString("TownName"));
                                        category.setOutletChannelClassificationId(jsonObject.getInt("OutletChannelClassificationId"));
                                        category.setOutletChannelClassificationName(jsonObject.getString("OutletChannelClassificationName"));
                                        category.setOutletBusinessClassificationId(jsonObject.getInt("OutletBusinessClassificationId"));
                                        category.setOutletBusinessClassificationName(jsonObject.getString("OutletBusinessClassificationName"));
                                        category.setDealerId(jsonObject.getInt("DealerId"));
                                        category.setSAPCode(jsonObject.getString("SAPCode"));
                                        category.setChannelPartnerName(jsonObject.getString("ChannelPartnerName"));
                                        category.setDealerName(jsonObject.getString("DealerName"));

                                        category.setPJPCode(jsonObject.getString("PJPCode"));
                                        category.setUserId(jsonObject.getInt("UserId"));
                                        category.setUserName(jsonObject.getString("UserName"));
                                        category.setVisitDate(jsonObject.getString("VisitDate"));
                                        category.setActiveStatus(jsonObject.getString("ActiveStatus"));
                                        category.ApprovalStatus1 = jsonObject.getString("ApprovalStatus1");
                                        category.Approved1 = jsonObject.getString("Approved1");

                                        // Maps the business classification to a rank color: ids 1
                                        // to 7 get their own color (for example 3 gives pjp_b),
                                        // and any other id gets app_color.
                                        if (category.OutletBusinessClassificationId == 1) {
                                            category.rankColorCode = R.color.pjp_a1;
                                        } else if (category.OutletBusinessClassificationId == 2) {
                                            category.rankColorCode = R.color.pjp_a;
                                        } else if (category.OutletBusinessClassificationId == 3) {
                                            category.rankColorCode = R.color.pjp_b;
                                        } else if (category.OutletBusinessClassificationId == 4) {
                                            category.rankColorCode = R.color.pjp_c;
                                        } else if (category.OutletBusinessClassificationId == 5) {
                                            category.rankColorCode = R.color.pjp_d;
                                        } else if (category.OutletBusinessClassificationId == 6) {
                                            category.rankColorCode = R.color.pjp_e;
                                        } else if (category.OutletBusinessClassificationId == 7) {
                                            category.rankColorCode = R.color.pjp_new;
                                        } else {
                                            category.rankColorCode = R.color.app_color;
                                        }
                                        dealerArrayList.add(category);

                                    }
                                }
                                // A new adapter is built over the whole list on each successful
                                // response.
                                subdealerAdapter = new SubdealerAdapter(getContext(), dealerArrayList);
                                recyclrrecent.setAdapter(subdealerAdapter);
                                recyclrrecent.setLayoutManager(layoutManager);

                                subdealerAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();

                            }
                        }

                    }

                    // A failed request shows nothing and does not touch the recycler's current
                    // adapter.
                    @Override
                    public void onError(ANError anError) {


                    }
                });
        Log.i("jdoe", "getDealer: end at ::");
        // Returned before the response arrives.
        return dealerArrayList;
    }

    /**
     * Posts the user id and the picked dealer id, then shows the server's reply. The progress
     * dialog cannot be cancelled, so every path below must dismiss it, unless the screen has left
     * its activity, which took the dialog with it.
     */
    private void GeneratePJP(String dealerId) {
        // Shown before the post so the user cannot act again while it is in flight.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        // Re-initialised on every call, before the post is built.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/CreatePJPInAppBySH")
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("dealerId", dealerId)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        String status;
                        try {
                            // Only the first element is read. An empty array throws and takes the
                            // catch path.
                            JSONObject jsonObject = response.getJSONObject(0);
                            status = jsonObject.getString("Status");
                            // A reply that comes after the screen has left its activity (as on a
                            // rotation) shows its status as a toast: the dialogs went with it.
                            if (getActivity() == null) {
                                DialogUtil.showToastShortLength(status);
                                return;
                            }
                            loading.dismiss();

                            // The "pjpCreated" tag is what onButtonYesClick matches to reload the
                            // history list.
                            showCustomDialog(requireContext(),"Alert!",status,"OK","","pjpCreated",false);
                            dealerAutoCompleteTV.setText("");

                        } catch (JSONException e) {
                            // When the screen is detached, the parse error is dropped without any
                            // message.
                            if (getActivity() == null)
                                return;
                            loading.dismiss();
                            showErrorDialog("An error occurred:" + e.getMessage());

                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // DialogUtil is used here because this fragment's context is gone.
                        if (getActivity() == null) {
                            DialogUtil.showServerError();
                            return;
                        }
                        showErrorDialog("Server error, please try again later.");
                        loading.dismiss();

                    }
                });
    }

    /**
     * Despite the name, this shows a fixed success alert with an OK button.
     */
    private void showErrorDialog() {

        AlertDialog alertDialog = new AlertDialog.Builder(requireContext()).setTitle("Success").setMessage("PJP Created Successfully!").setPositiveButton("OK", null).show();
    }

    /**
     * Resets the name list, shows a blocking loader and posts the user name. It returns the list
     * right away. The autocomplete and the two icon listeners are wired only when the load
     * succeeds.
     */
    public ArrayList<GetSetProduct> GetDealerName() {

        alDealerName = new ArrayList();
        // The loader cannot be cancelled, so each callback path below dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);


        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadSHDealerNameForPJP")
                .addBodyParameter("userIds", UserPref.i().getUserName())

                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            JSONObject jsonObject;
                            for (int i = 0; i < response.length(); i++) {

                                jsonObject = response.getJSONObject(i);
                                // Example: Id 12 with DealerName "Ace" gives "12: Ace". This is
                                // the prefix form the save check expects.
                                alDealerName.add(jsonObject.getString("Id") + ": " + jsonObject.getString("DealerName"));
                            }

                            ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.custom_item, R.id.autoCompleteItem, alDealerName);
                            // Suggestions appear after one typed character.
                            dealerAutoCompleteTV.setThreshold(1);
                            dealerAutoCompleteTV.setAdapter(adapter);

                            // Until this runs after a successful load, picks cannot set DealerId
                            // and the dropdown icon has no listener.
                            dealerAutoCompleteTV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView parent, View view, int position, long id) {
                                    // items are "<Id>: <DealerName>", keep the id part
                                    Object item = parent.getItemAtPosition(position);
                                    String dName = item.toString();
                                    // The text is split at every colon, so a dealer name
                                    // containing ':' still leaves the id in element 0.
                                    String[] separated = dName.split(":");
                                    DealerId = separated[0];
                                }
                            });


                            // Opens the full suggestion list and swaps the icon for the cross.
                            dealerDropDownIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dealerAutoCompleteTV.showDropDown();
                                    ivCross.setVisibility(View.VISIBLE);
                                    dealerDropDownIcon.setVisibility(View.GONE);
                                }
                            });

                            ivCross.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // DealerId keeps its value, but save still fails because ""
                                    // does not start with the id plus ':'.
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


        // Returned before the response arrives.
        return alDealerName;

    }

    /**
     * Reloads only the PJP history. The dealer names loaded for the autocomplete are not fetched
     * again.
     */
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
        // Other dialog tags get only the base behaviour.
        if (from.equalsIgnoreCase("pjpCreated")) {
            refresh();
        }
    }



}
