/*
 * Lets a user assign a quantity of one stock item, passed in through the fragment arguments, to a
 * chosen user within that item's branch. On view creation it fills the read-only labels from the
 * item and puts placeholder rows in the dependent spinners. It then starts three independent
 * requests: cities for the branch, the available quantity, and the user types. Selection listeners
 * chain further requests: a city loads its locations, a location loads its dealers, and a user
 * type loads that type's users in the branch. Each list keeps a placeholder with id "0" at index
 * 0, so spinner positions index the lists directly, and the chosen ids sit in String fields that
 * assignPOSM reads when the button is tapped. One ProgressDialog is shared by every request, and
 * the first response or error to arrive dismisses it.
 */
package com.galdarix.hmisempower.fragment.posm;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.Branch;
import com.galdarix.hmisempower.model.City;
import com.galdarix.hmisempower.model.Dealer;
import com.galdarix.hmisempower.model.GetSetItems;
import com.galdarix.hmisempower.model.POSMItem;
import com.galdarix.hmisempower.model.Town;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class POSMAssign extends Fragment {


    /**
     * Each spinner below is backed by one of the lists declared after it, and a position in the
     * spinner is the same index in its list.
     */
    private Spinner citySpinner, locationSpinner, dealerSpinner, userType_spinner, userName_spinner;
    private TextView assignPOSM_btn, branch_tv,product_tv,classification_tv,posm_tv,availableQty_tv;
    private EditText assignQty_et;
    /**
     * Stays null until the city response arrives, then is replaced on every city response.
     */
    private ArrayList<City> cityList;
    private ArrayList<Town> locationList = new ArrayList<>();
    private ArrayList<Branch> branchList;
    private ArrayList<Dealer> dealerList = new ArrayList<>();
    private ProgressDialog dialog;
    /**
     * The ids of the current selections, kept as text so they can go straight into query
     * parameters; a placeholder row gives "0". BranchId comes from the passed item, not from a
     * spinner.
     */
    private String BranchId,DealerId,UserTypeId,LocationId,CityId,AssignedUserId,available_qty;
    /**
     * The item being assigned, read from the fragment arguments; its branch, product,
     * classification, POSM and region ids feed the requests.
     */
    private POSMItem posmItem;

    /**
     * User types for userType_spinner, with the "0" placeholder first; rebuilt by fetchUserTypes.
     */
    private ArrayList<GetSetItems> userTypeArr = new ArrayList<>();
    /**
     * Users of the chosen type in the branch; refilled in place by fetchUsersByBranchAndType so
     * the adapter bound to it sees the change.
     */
    private ArrayList<GetSetItems> assignedUsers = new ArrayList<>();

    /**
     * exh_ll is shown or hidden by the dealer selection; select_dealer_name is hidden once the
     * view is created.
     */
    LinearLayout exh_ll,select_dealer_name;
    private EditText exh_remark_et,exh_addr_et;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Inflates without attaching to the container; the fragment manager attaches the returned
     * view, and the wiring happens in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_posm_assign1, container, false);
    }

    /**
     * Order matters here: the item and BranchId must be read before the requests start, and the
     * placeholder adapters must exist before any listener calls notifyDataSetChanged on them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Shared by every request in this fragment; it cannot be cancelled, so only a response or
        // error handler closes it.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait..");
        dialog.setCancelable(false);

        // Precondition: the fragment must be created with a Serializable POSMItem under
        // "posmStockItem", otherwise the reads below throw.
        posmItem = (POSMItem) getArguments().getSerializable("posmStockItem");

        branch_tv = view.findViewById(R.id.branch_tv);
        product_tv = view.findViewById(R.id.product_tv);
        classification_tv = view.findViewById(R.id.classification_tv);
        posm_tv = view.findViewById(R.id.posm_tv);

        availableQty_tv = view.findViewById(R.id.availableQty_tv);
        citySpinner = (Spinner) view.findViewById(R.id.city_spinner);
        locationSpinner = (Spinner) view.findViewById(R.id.location_spinner);
        dealerSpinner = (Spinner) view.findViewById(R.id.dealer_spinner);
        assignPOSM_btn = view.findViewById(R.id.assignPOSM_btn);
        assignQty_et = view.findViewById(R.id.assignQty_et);
        userType_spinner = view.findViewById(R.id.userType_spinner);
        userName_spinner = view.findViewById(R.id.userName_spinner);

        exh_addr_et = view.findViewById(R.id.exh_addr_et);
        exh_remark_et = view.findViewById(R.id.exh_remark_et);
        exh_ll = view.findViewById(R.id.exh_ll);
        select_dealer_name = view.findViewById(R.id.select_dealer_name);
        select_dealer_name.setVisibility(View.GONE);

        assignPOSM_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                assignPOSM();
            }
        });

        // Sent by the city, quantity and user requests and checked in assignPOSM, so it must be
        // set before those calls.
        BranchId = String.valueOf(posmItem.getBranchId());

        branch_tv.setText(posmItem.getBranchName());
        product_tv.setText(posmItem.getProductName());
        classification_tv.setText(posmItem.getClassificationName());
        posm_tv.setText(posmItem.getPOSMName());

        // Placeholder-only adapters give these spinners something to show, and an adapter to
        // notify, before any server data arrives.
        locationList = new ArrayList<>();
        locationList.add(new Town("0", "-- Select Location --"));
        setSpinner(locationList, locationSpinner);

        dealerList = new ArrayList<>();
        dealerList.add(new Dealer("0", "-- Select Dealer --"));
        setSpinner(dealerList, dealerSpinner);

        assignedUsers = new ArrayList<>();
        assignedUsers.add(new GetSetItems("-- Select User --", 0));
        setSpinner(assignedUsers, userName_spinner);

        // With no network, no requests are sent; the dependent spinners keep their placeholders
        // and citySpinner gets no adapter.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // Shown once for three parallel requests; whichever finishes first dismisses it, so it
            // may close before the other two have returned.
            dialog.show();
            fetchCityByBranchId();
            fetchAvailableQuantity();
            fetchUserTypes();
        }

        // Choosing a real city loads its locations into locationList; choosing the placeholder
        // resets the location list to the placeholder alone.
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CityId = cityList.get(position).getId();
                if (CityId != "0") {
                    fetchLocationsByCityId();
                } else {
                    // Cleared in place rather than replaced, because the location adapter holds
                    // this same list and is only told to refresh.
                    locationList.clear();
                    locationList.add(new Town("0", "-- Select Location --"));
                    ((ArrayAdapter) locationSpinner.getAdapter()).notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // Stores the chosen town id, then reloads the dealer spinner or resets it to the
        // placeholder.
        locationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LocationId = locationList.get(position).getTown_Id();
                if (CityId != "0") {
                    fetchDealersByLocationId();
                } else {
                    dealerList.clear();
                    dealerList.add(new Dealer("0", "-- Select Dealer --"));
                    ((ArrayAdapter) dealerSpinner.getAdapter()).notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // Only records the dealer id and toggles exh_ll; no request is made here.
        dealerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DealerId = dealerList.get(position).getDealerId();

                // The dealer id "111111" shows exh_ll; any other id, including the "0"
                // placeholder, hides it.
                if (DealerId.equals("111111")){
                    exh_ll.setVisibility(View.VISIBLE);
                } else {
                    exh_ll.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // The placeholder has int id 0, which String.valueOf turns into "0". A real type loads
        // that type's users in the branch; the placeholder resets the user list.
        userType_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                UserTypeId = String.valueOf(userTypeArr.get(position).getId());
                if (UserTypeId != "0") {
                    fetchUsersByBranchAndType();
                } else {
                    assignedUsers.clear();
                    assignedUsers.add(new GetSetItems("-- Select User Type --", 0));
                    ((ArrayAdapter) userName_spinner.getAdapter()).notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // AssignedUserId is what assignPOSM sends as AssignedUser_Id; the placeholder row gives
        // "0", which assignPOSM rejects.
        userName_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AssignedUserId = String.valueOf(assignedUsers.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

    }

    /**
     * Builds a fresh cityList with the placeholder first, then one City per element from
     * District_Id and District_Name, and binds it through a new adapter. For example, a
     * two-element response yields three rows, and position 2 maps to the second city.
     */
    public void fetchCityByBranchId() {

        AndroidNetworking.get("https://hmis.example/HMISEmpower/WebMethods/AppWebService.asmx/GetCityListByBranchId")
                .addQueryParameter("Branch_Id", BranchId)
                .setTag("CityList")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            dialog.dismiss();

                            cityList = new ArrayList<>();
                            cityList.add(new City("0", "-- Select City --"));
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                cityList.add(new City(jsonObject.getString("District_Id"), jsonObject.getString("District_Name")));
                            }
                            setSpinner(cityList, citySpinner);
                            ((ArrayAdapter) citySpinner.getAdapter()).notifyDataSetChanged();

                        } catch (Exception e) {
                            // A malformed element stops the loop, so no adapter is set and the
                            // server error dialog is shown; the progress dialog was already
                            // dismissed at the top of the try.
                            DialogUtil.showServerError();
                        }
                    }

                    // Every request's error handler dismisses the shared dialog and shows the same
                    // server error dialog.
                    @Override
                    public void onError(ANError error) {
                        dialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Shows the dialog, then refills locationList in place from Town_Id and Town_Name and notifies
     * the existing adapter; the placeholder goes back at index 0 on every response.
     */
    public void fetchLocationsByCityId() {

        dialog.show();
        if (CityId != "0") {
            AndroidNetworking.get("https://hmis.example/HMISEmpower/WebMethods/AppWebService.asmx/GetLocationListByCityId")
                    .addQueryParameter("CityId", CityId)
                    .setTag("LocationList")
                    .setPriority(Priority.LOW)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            // Logs the whole response at error level, the same as the other list
                            // requests below.
                            Log.e("Response ", String.valueOf(response));
                            try {
                                dialog.dismiss();
                                locationList.clear();
                                locationList.add(new Town("0", "-- Select Location --"));
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    locationList.add(new Town(jsonObject.getString("Town_Id"), jsonObject.getString("Town_Name")));
                                }
                                ((ArrayAdapter) locationSpinner.getAdapter()).notifyDataSetChanged();

                            } catch (Exception e) {
                                dialog.dismiss();
                                DialogUtil.showServerError();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            dialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    });
        }
    }

    /**
     * Replaces dealerList and binds it to a new adapter before the request returns; the response
     * then clears and refills that same list and notifies the new adapter. Both the city id and
     * the town id are sent.
     */
    public void fetchDealersByLocationId() {
        dialog.show();

        dealerList = new ArrayList<>();
        dealerList.add(new Dealer("0", "-- Select Dealer --"));
        if (LocationId != "0") {
            AndroidNetworking.get("https://hmis.example/HMISEmpower/WebMethods/AppWebService.asmx/GetDealerListbyCityIdAndTownId")
                    .addQueryParameter("Cityid",CityId)
                    .addQueryParameter("Town_Id", LocationId)
                    .setTag("DealerList")
                    .setPriority(Priority.LOW)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.e("Response ", String.valueOf(response));
                            try {
                                dialog.dismiss();
                                dealerList.clear();
                                dealerList.add(new Dealer("0", "-- Select Dealer --"));
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    // Each dealer row takes its id from "Id" and its label from
                                    // "DealerName".
                                    dealerList.add(new Dealer(jsonObject.getString("Id"), jsonObject.getString("DealerName")));
                                }
                                ((ArrayAdapter) dealerSpinner.getAdapter()).notifyDataSetChanged();

                            } catch (Exception e) {
                                DialogUtil.showServerError();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            dialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    });
        }
        // Runs right after the request is queued, so the spinner shows only the placeholder until
        // the response fills the list.
        setSpinner(dealerList, dealerSpinner);
        dialog.dismiss();
    }


    /**
     * Asks for the stock of this item's product, classification and POSM in the branch and shows
     * "TotalQuantity" from the first element of the response. optString gives an empty string if
     * the key is missing; an empty array makes getJSONObject(0) throw, which leads to the server
     * error dialog.
     */
    public void fetchAvailableQuantity() {

        AndroidNetworking.get("https://hmis.example/HMISEmpower/WebMethods/AppWebService.asmx/GetQuantityByBranchId")
                .addQueryParameter("BranchId", BranchId)
                .addQueryParameter("Product_Id", String.valueOf(posmItem.getProductId()))
                .addQueryParameter("Classification_Id", String.valueOf(posmItem.getClassificationId()))
                .addQueryParameter("POSMId", String.valueOf(posmItem.getPOSMId()))
                .setTag("AvailableQty")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            dialog.dismiss();

                            JSONObject jsonObject = response.getJSONObject(0);
                            available_qty = jsonObject.optString("TotalQuantity");
                            availableQty_tv.setText(available_qty);

                        } catch (Exception e) {
                            DialogUtil.showServerError();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        dialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * The list is rebuilt with its placeholder before the request, and server rows are appended
     * after it; optInt gives 0 when "User_Type" is missing, the same id as the placeholder.
     */
    public void fetchUserTypes() {

        userTypeArr = new ArrayList<>();
        userTypeArr.add(new GetSetItems("-- Select User Type --", 0));

        AndroidNetworking.get("https://hmis.example/HMISEmpower/WebMethods/AppWebService.asmx/GetUserType")
                .setTag("UserTypes")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("Response ", String.valueOf(response));
                        try {
                            dialog.dismiss();
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                userTypeArr.add(new GetSetItems(jsonObject.optString("User_Type_Name"), jsonObject.optInt("User_Type")));
                                setSpinner(userTypeArr, userType_spinner);
                            }

                        } catch (Exception e) {
                            DialogUtil.showServerError();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        dialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Sends the chosen type and BranchId, then rebuilds assignedUsers in place from "Name" and
     * "User_Id".
     */
    public void fetchUsersByBranchAndType() {
        dialog.show();

        AndroidNetworking.get("https://hmis.example/HMISEmpower/WebMethods/AppWebService.asmx/GetUserByUserType")
                .addQueryParameter("User_Type", UserTypeId)
                .addQueryParameter("BranchIds", BranchId)
                .setTag("UserTypes")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("Response ", String.valueOf(response));
                        try {
                            dialog.dismiss();
                            assignedUsers.clear();
                            assignedUsers.add(new GetSetItems("-- Select User --", 0));

                            // The length check keeps getJSONObject(0) from being called on an
                            // empty array. A non-empty "Status" on the first element means the
                            // response holds no users: [{"Status":"x"}] leaves only the
                            // placeholder, while [{"Name":"A","User_Id":5}] adds A with id 5.
                            String status = response.length() > 0 ? response.getJSONObject(0).optString("Status") : "";
                            if (response.length() > 0 && status.equals("")) {
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    assignedUsers.add(new GetSetItems(jsonObject.optString("Name"), jsonObject.optInt("User_Id")));
                                }
                            }
                            ((ArrayAdapter) userName_spinner.getAdapter()).notifyDataSetChanged();

                        } catch (Exception e) {
                            DialogUtil.showServerError();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        dialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * ArrayAdapter keeps the passed list as its backing data, so later in-place edits followed by
     * notifyDataSetChanged show up; the same layout is used for the closed view and the dropdown
     * rows.
     */
    public void setSpinner(ArrayList arrayList, Spinner spinner) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, arrayList);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Sends the whole assignment as query parameters on one GET. City, location and dealer are
     * sent as fixed "0", and both exh fields as empty strings, whatever is selected on screen; the
     * date and the acting user id come from UserPref.
     */
    public void assignPOSM(){

        // An unpicked user type or user, or an empty quantity, is rejected; the quantity text is
        // sent without being parsed.
        String qty_str = String.valueOf(assignQty_et.getText());

        // BranchId, from the passed item, is checked as well; an id of 0 on the item also blocks
        // the request.
        if("0".equals(BranchId) || "0".equals(UserTypeId) || "0".equals(AssignedUserId) || qty_str.length() == 0) {
            Toast.makeText(getContext(), "Please fill all mandatory fields.", Toast.LENGTH_LONG).show();
        } else {
            dialog.show();

            AndroidNetworking.get("https://hmis.example/HMISEmpower/WebMethods/AppWebService.asmx/SavePOSMBranchTransaction")
                    .addQueryParameter("Id", String.valueOf(posmItem.getId()))
                    .addQueryParameter("BranchId", BranchId)
                    .addQueryParameter("CityId", "0")
                    .addQueryParameter("LocationId", "0")
                    .addQueryParameter("DealerId", "0")
                    .addQueryParameter("Product_Id", String.valueOf(posmItem.getProductId()))
                    .addQueryParameter("Classification_Id", String.valueOf(posmItem.getClassificationId()))
                    .addQueryParameter("POSMId", String.valueOf(posmItem.getPOSMId()))
                    .addQueryParameter("Quantity", qty_str)
                    .addQueryParameter("POSMDate", UserPref.i().getToadyDates())
                    .addQueryParameter("DocumentName", "")
                    .addQueryParameter("ExhibitionAddress", "")
                    .addQueryParameter("ExhibitionRemarks", "")
                    .addQueryParameter("UserId", UserPref.i().getUserId())
                    .addQueryParameter("RegionId", String.valueOf(posmItem.getRegionId()))
                    .addQueryParameter("AssignedUser_Id", AssignedUserId)


                    .setTag("AssignPOSM")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.e("Response ", String.valueOf(response));
                            try {
                                dialog.dismiss();
                                JSONObject jsonObject = response.getJSONObject(0);

                                // optInt returns 0 when "SaveId" is missing, which leaves this
                                // fragment in place; the "Status" text is shown in either case.
                                String saveId = String.valueOf(jsonObject.optInt("SaveId"));
                                DialogUtil.showOkButtonDialog(getContext(), jsonObject.optString("Status"));

                                if(saveId.equals("1")){
                                    // A SaveId of 1 pops two back stack entries, leaving this
                                    // fragment and the one below it; the back stack needs at least
                                    // two entries for both pops to take effect.
                                    for (int i = 0; i < 2; i++) {
                                        getFragmentManager().popBackStack();
                                    }
                                }

                            } catch (Exception e) {
                                // A missing first element or a failure in the dialog or pop calls
                                // lands here and shows the generic server error.
                                dialog.dismiss();
                                DialogUtil.showServerError();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            dialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    });
        }

    }

}
