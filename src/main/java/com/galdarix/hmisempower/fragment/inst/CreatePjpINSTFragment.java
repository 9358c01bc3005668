/*
 * Builds a form that creates a PJP entry for the signed-in user. At view creation it starts web
 * service loads that fill the branch and state spinners and the customer and segment autocomplete
 * fields. Picking a state loads that state's districts. Spinner entries are "id: name" strings,
 * and each selection listener stores the part before the colon in a field. Tapping a customer or
 * segment suggestion stores that object. Save checks these fields in order and only then posts
 * them to the server, whose first reply object carries a status message for the user.
 */
package com.galdarix.hmisempower.fragment.inst;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.Spinner;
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
import com.galdarix.hmisempower.fragment.inst.models.Customer;
import com.galdarix.hmisempower.fragment.inst.models.SegmentModel;
import com.galdarix.hmisempower.model.GetSetProduct;
import com.galdarix.hmisempower.utils.CustomSpinnerAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Selection state lives in fields that the listeners set and the Save handler reads, so the two
 * sides share nothing but these fields.
 */
public class CreatePjpINSTFragment extends Fragment {

    /**
     * Each adapter is rebuilt from its list every time that list is reloaded.
     */
    ArrayAdapter adapterBranchName,adapterStateName,adapterDistrictName;
    Spinner spinnerBranch,spinnerState,spinnerDistrict;
    Button btnSave;
    Context mContext;
    Main2Activity main2Activity;
    /**
     * Each ID is null until its spinner reports a selection, and the Save check also treats "0" as
     * not selected.
     */
    String BranchId,StateId,DistrictId,TownId;
    /**
     * Each list is replaced by a new one on every reload and then filled with "id: name" strings
     * as the response arrives.
     */
    ArrayList alBranchName = new ArrayList();
    ArrayList alStateName = new ArrayList();
    ArrayList alDistrictName = new ArrayList();

    private AutoCompleteTextView customerAutoCompleteTV;

    /**
     * Stays null until a segment suggestion is tapped, and Save refuses while it is null.
     */
    private SegmentModel selectedSegment = null;
    /**
     * Set only by tapping a customer suggestion, so typing a name alone leaves it unchanged; the
     * placeholder entry with id -1 counts as unselected.
     */
    private Customer selectedCustomer;

    private ImageView customerDropDownIcon, segmentDropDownIcon;

    /**
     * Read once here and used in the query strings of the customer and segment GET requests.
     */
    private String userId;
    private AutoCompleteTextView spinner_segment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

          View view=inflater.inflate(R.layout.fragment_create_pjp_inst, container, false);
        // FLAG_SECURE is cleared on the host activity's window, which lets the screen be captured,
        // and the flag stays cleared after this fragment goes away.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();

        spinnerBranch =  view.findViewById(R.id.spinnerBranch);
        spinnerState =  view.findViewById(R.id.spinnerState);
        spinnerDistrict =  view.findViewById(R.id.spinnerDistrict);


        customerAutoCompleteTV = view.findViewById(R.id.customerAutoCompleteTV);
        customerDropDownIcon = view.findViewById(R.id.customerDropDownIcon);

        segmentDropDownIcon = view.findViewById(R.id.segmentDropDownIcon);
        spinner_segment = view.findViewById(R.id.spinner_segment);


        userId = UserPref.getUserPref().getUserId();

        // When offline, none of the four loads start, so every list stays empty, though the
        // listeners below are still attached. When online, the four requests run at the same time
        // and each one shows its own progress dialog.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            loadLMSCustomer();
            loadLMSSegment();
            // The returned list is the same object the callback fills later, so it is still empty
            // when this assignment runs.
            alBranchName=GetBranchName();
            alStateName=GetStateName();
        }

        /*SPINNER BRANCH START*/

        spinnerBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("data",parent.getItemAtPosition(position).toString());
                // split(":")[0] takes the text before the first colon, so the entry "12: North"
                // gives "12".
                BranchId = spinnerBranch.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        /*SPINNER BRANCH END*/

        /*SPINNER STATE START*/

        spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // When offline, StateId keeps its previous value and no district load starts.
                if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        }
                else {
                    Log.d("data",parent.getItemAtPosition(position).toString());
                    StateId = spinnerState.getSelectedItem().toString().split(":")[0];
                    // Clearing DistrictId blocks Save until a district from the new state's list
                    // is selected, so a district left over from the previous state can't be
                    // submitted.
                    DistrictId = null;
                    // The district list is refilled asynchronously, and its spinner gets a new
                    // adapter when the response arrives.
                    alDistrictName=LoadDistrict(StateId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        /*SPINNER DISTRICT START*/
        Log.d("alTownName",alDistrictName.toString());
        spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // When offline, DistrictId keeps its previous value.
                if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        }
                else {
                    Log.d("data",parent.getItemAtPosition(position).toString());
                    // This parses the id from the "id: name" entry in the same way as the branch
                    // listener.
                    DistrictId = spinnerDistrict.getSelectedItem().toString().split(":")[0];                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        /*SPINNER DISTRICT END*/
        btnSave=view.findViewById(R.id.btnSave);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order and stop at the first failure, so only one toast is
                // shown for each tap.
                if (BranchId == null || BranchId.equals("0")) {
                    Toast.makeText(getContext(), "PLEASE SELECT BRANCH NAME ", Toast.LENGTH_SHORT).show();
                }
                else if (StateId == null || StateId.equals("0")) {
                    Toast.makeText(getContext(), "PLEASE SELECT STATE NAME ", Toast.LENGTH_SHORT).show();
                }
                else if (DistrictId == null || DistrictId.equals("0")) {
                    Toast.makeText(getContext(), "PLEASE SELECT DISTRICT NAME ", Toast.LENGTH_SHORT).show();
                }
                else if(selectedCustomer == null || selectedCustomer.getCustomerId() == -1){
                    Toast.makeText(getContext(), "PLEASE SELECT CUSTOMER ", Toast.LENGTH_SHORT).show();
                }

                else if(selectedSegment == null){
                    Toast.makeText(getContext(), "PLEASE SELECT SEGMENT ", Toast.LENGTH_SHORT).show();
                }

                else {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                      // The customer id is turned into a string here, while GeneratePJP reads the
                      // segment id from selectedSegment itself.
                      GeneratePJP(BranchId, StateId, DistrictId, selectedCustomer.getCustomerId()+"");
                    }
                }
            }
        });
        return view;
    }

    /**
     * Fetches the user's customers with a GET request. It puts a placeholder entry first, then
     * adds one Customer per reply object. The adapter and both click listeners are attached only
     * after a reply is parsed, so on error the field offers no suggestions.
     */
    private void loadLMSCustomer() {
        // The dialog is dismissed as soon as a reply or an error arrives, before any parsing.
        ProgressDialog pdialog = new ProgressDialog(getActivity());
        Log.d("response::", "loadLMSCustomer:");
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        AndroidNetworking.get("https://portal.example/WebMethods/AppWebService.asmx/LoadLMSCustomer?userId=" + userId)
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            Log.d("response::", "Customer:" + response.toString());
                            pdialog.dismiss();
                            if (response != null) {
                                List<Customer> timeList = new ArrayList<>();
                                // The placeholder has id -1, which the Save check treats as no
                                // customer chosen.
                                Customer customer = new Customer();
                                customer.setCustomerId(-1);
                                customer.setEndCustomerName("Please Select Level..");
                                timeList.add(customer);
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);


                                    // With org.json, optInt gives 0 and optString gives "" when a
                                    // key is missing, so incomplete objects still become entries.
                                    int id = jsonObject.optInt("CustomerId");
                                    String contactPerson=jsonObject.optString("CustomerName");
                                    String level=jsonObject.optString("EndCustomerName");

                                    Customer customer1 = new Customer();
                                    customer1.setCustomerId(id);
                                    customer1.setCustomerName(contactPerson);
                                    customer1.setEndCustomerName(level);

                                    timeList.add(customer1);
                                }

                                CustomSpinnerAdapter nameAdapter = new CustomSpinnerAdapter(getActivity(), R.layout.activity_main2, R.id.lbl_name, timeList);
                                // A threshold of 1 shows matching suggestions once a single
                                // character has been typed.
                                customerAutoCompleteTV.setThreshold(1);
                                customerAutoCompleteTV.setAdapter(nameAdapter);

                                customerAutoCompleteTV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Object selectedItem = parent.getItemAtPosition(position);
                                        if (selectedItem instanceof Customer) {
                                            selectedCustomer = (Customer) selectedItem;
                                        }
                                    }
                                });

                                // The icon opens the full suggestion list without any typing.
                                customerDropDownIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        customerAutoCompleteTV.showDropDown();
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            // Any parse failure skips the adapter setup, so suggestions stay
                            // unavailable and only a toast reports the problem.
                            ex.printStackTrace();
                            Toast.makeText(getActivity(), "Json error " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                        }


                    }
                    @Override
                    public void onError(ANError error) {
                        // On a failed request the dialog is closed and a server error dialog is
                        // shown instead.
                        error.printStackTrace();
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Posts the chosen IDs plus the segment and user ids as form body parameters. It expects a
     * JSON array whose first object has a "Status" string, which is shown as a long toast.
     */
    private void GeneratePJP(final String branchId, final String stateId, final String districtId, final String customerId) {
        AndroidNetworking.enableLogging();
        // Passing false for cancelable means the user can't dismiss this dialog; only a reply or
        // an error callback closes it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // The logged query string lists the same values as the body, apart from segmentId.
        Log.d("UPLOAD_URL","https://portal.example/WebMethods/AppWebService.asmx/CreatePJPInAppByInst"+"?branchId="+branchId+"&stateId="+stateId+
                    "&districtId="+districtId+"&customerId="+customerId+"&userId="+userId);
        AndroidNetworking.initialize(getActivity());
            AndroidNetworking.post("https://portal.example/WebMethods/AppWebService.asmx/CreatePJPInAppByInst")
                    .addBodyParameter("branchId",branchId)
                    .addBodyParameter("stateId",stateId)
                    .addBodyParameter("districtId",districtId)
                    .addBodyParameter("customerId", customerId)
                    .addBodyParameter("segmentId", selectedSegment.getId()+"")
                    .addBodyParameter("userId",UserPref.getUserPref().getUserId())
                    .setTag("test")
                    .setPriority(Priority.MEDIUM)
                    .build().getAsJSONArray(new JSONArrayRequestListener() {
                @Override
                public void onResponse(JSONArray response) {
                    try {
                        // Only the first reply object is read, and an empty array throws
                        // JSONException, which is handled below.
                        JSONObject jsonObject = response.getJSONObject(0);
                        DialogUtil.showToastLongLength(jsonObject.getString("Status")+"");
                        // The dialog is dismissed on success, on a parse error and on a network
                        // error, so it never stays up after a reply, unless the screen has left
                        // its activity (as on a rotation), which took the dialog with it.
                        if (getActivity() != null)
                            loading.dismiss();
                    } catch (JSONException e) {
                        // A malformed reply shows the parser's message in place of a status.
                        DialogUtil.showToastLongLength(e.getMessage() + "");
                        if (getActivity() != null)
                            loading.dismiss();
                    }
                }

                @Override
                public void onError(ANError error) {
                    // A network or HTTP failure shows the server error dialog instead of a status
                    // toast.
                    error.printStackTrace();
                    DialogUtil.showServerError();
                    if (getActivity() != null)
                        loading.dismiss();
                }
            });

    }

    /**
     * Posts the user name as "userIds" and fills alBranchName with "Branch_Id: Branch_Name"
     * strings once the reply arrives. The list is returned right away, before that reply, so
     * callers get an empty list that fills in later.
     */
    public ArrayList<GetSetProduct> GetBranchName() {
        // The callback adds to the field, not to a local variable, so it always writes to
        // whichever list the field holds when the reply arrives.
        alBranchName=new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...",
                false, false);
        AndroidNetworking.post("https://portal.example/WebMethods/AppWebService.asmx/LoadBranch")
                .addBodyParameter("userIds",UserPref.getUserPref().getUserName())
                .setTag("Branch")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("Response ",String.valueOf(response));
                        // The dialog is closed before parsing, so entries that fail to parse only
                        // produce toasts, and the other entries are still added.
                        loading.dismiss();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                // For example, Branch_Id 5 with Branch_Name "Main" becomes "5:
                                // Main", which the branch listener splits back to "5".
                                alBranchName.add(jsonObject.getString("Branch_Id") + ": " + jsonObject.getString("Branch_Name"));
                                Log.d("alBranchName",alBranchName.toString());
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        // The adapter is built after the loop, so it holds every entry that
                        // parsed.
                        adapterBranchName = new ArrayAdapter(getActivity(), R.layout.spinner_item, alBranchName);
                        adapterBranchName.setDropDownViewResource(R.layout.spinner_item);
                        spinnerBranch.setAdapter(adapterBranchName);
                    }
                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        // This returns before the request finishes.
        return alBranchName;
    }

    /**
     * Works like GetBranchName, but for states: it posts the user name and fills alStateName with
     * "State_Id: State_Name" strings.
     */
    public ArrayList<GetSetProduct> GetStateName() {
        alStateName=new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...",
                false, false);
        AndroidNetworking.post("https://portal.example/WebMethods/AppWebService.asmx/LoadState")
                .addBodyParameter("userIds",UserPref.getUserPref().getUserName())
                .setTag("State")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("Response ",String.valueOf(response));
                        loading.dismiss();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                // For example, State_Id 3 with State_Name "Goa" becomes "3: Goa".
                                alStateName.add(jsonObject.getString("State_Id") + ": " + jsonObject.getString("State_Name"));
                                Log.d("alStateName",alStateName.toString());
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        adapterStateName = new ArrayAdapter(getActivity(), R.layout.spinner_item, alStateName);
                        adapterStateName.setDropDownViewResource(R.layout.spinner_item);
                        // A new adapter gives the spinner a selection, which calls the state
                        // listener and can start a district load.
                        spinnerState.setAdapter(adapterStateName);
                    }
                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        return alStateName;
    }

    /**
     * Posts the given state id and fills a new district list with "District_Id: District_Name"
     * strings. Each call opens its own non-cancelable dialog, so every state selection shows a
     * loading dialog until its reply arrives.
     */
    public ArrayList<GetSetProduct> LoadDistrict(String StateId) {
        alDistrictName=new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...",
                false, false);
        AndroidNetworking.post("https://portal.example/WebMethods/AppWebService.asmx/LoadDistrict")
                .addBodyParameter("stateId", StateId)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("Response ",String.valueOf(response));
                        // An entry that fails to parse shows a toast and is skipped, and the loop
                        // goes on with the rest.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alDistrictName.add(jsonObject.getString("District_Id") + ": " + jsonObject.getString("District_Name"));
                                loading.dismiss();
                                Log.d("alDistrictName",alDistrictName.toString());
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        // an empty list never reaches the dismiss inside the loop
                        loading.dismiss();
                        // The spinner gets the new adapter even when the list is empty, which
                        // removes the old state's districts.
                        adapterDistrictName = new ArrayAdapter(getActivity(), R.layout.spinner_item, alDistrictName);
                        adapterDistrictName.setDropDownViewResource(R.layout.spinner_item);
                        spinnerDistrict.setAdapter(adapterDistrictName);
                    }
                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        // This returns before the reply arrives, in the same way as the branch and state loads.
        return alDistrictName;
    }

    /**
     * Fetches segments with a GET request and fills the segment autocomplete field. Unlike the
     * customer list, it adds no placeholder entry, so selectedSegment stays null until a
     * suggestion is tapped.
     */
    private void loadLMSSegment() {
        ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        AndroidNetworking.get("https://portal.example/WebMethods/AppWebService.asmx/LoadLMSSegment?userId=" + userId)
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            Log.d("response:Segement", response.toString());
                            pdialog.dismiss();
                            if (response != null) {
                                List<SegmentModel> segmentList = new ArrayList<>();

                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);

                                    // A missing "Id" gives 0 and a missing "Segment" gives "", so
                                    // every reply object still becomes a segment entry.
                                    int id = jsonObject.optInt("Id");
                                    String segmentName = jsonObject.optString("Segment");

                                    SegmentModel segment = new SegmentModel();
                                    segment.setId(id);
                                    segment.setSegment(segmentName);

                                    segmentList.add(segment);
                                }

                                // ArrayAdapter shows each SegmentModel's toString() text in the
                                // autoCompleteItem view and also filters typed input against that
                                // text.
                                ArrayAdapter segmentAdapter = new ArrayAdapter<SegmentModel>(
                                        getActivity(),
                                        R.layout.custom_item,
                                        R.id.autoCompleteItem,
                                        segmentList
                                );
                                spinner_segment.setThreshold(1);
                                spinner_segment.setAdapter(segmentAdapter);

                                // Editing the text after a tap leaves the earlier selectedSegment
                                // in place.
                                spinner_segment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Object selectedItem = parent.getItemAtPosition(position);
                                        if (selectedItem instanceof SegmentModel) {
                                            selectedSegment = (SegmentModel) selectedItem;
                                        }
                                    }
                                });

                                // Dropdown icon opens dropdown list
                                segmentDropDownIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        spinner_segment.showDropDown();
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            // A parse failure leaves the segment field with no adapter, so Save
                            // stays blocked at the segment check.
                            ex.printStackTrace();
                            Toast.makeText(getActivity(), "Json error " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // On a failed request the dialog is closed and the server error dialog is
                        // shown.
                        error.printStackTrace();
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }
}
