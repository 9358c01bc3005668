/*
 * Lets a user pick a branch, state, district and town from spinners filled by web calls, then
 * posts those picks with a typed dealer name. The branch and state lists load when the view is
 * built. Choosing a state reloads districts, and choosing a district reloads towns, so the
 * spinners form a chain. Each spinner item has the form "id: name", and its listener keeps the
 * text before the colon in a matching id field. The save button checks those ids in order and,
 * when connected, calls GeneratePJP, which pops the back stack once the server replies with a
 * status.
 */
package com.galdarix.hmisempower.fragment.pm;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.GetSetProduct;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreatePjpPMFragment extends Fragment {

    Context mContext;
    /**
     * Spinner contents, each entry a string "id: name". Each loader swaps in a new list, and that
     * list's response callback fills it later.
     */
    ArrayList alBranchName = new ArrayList();
    ArrayList alStateName = new ArrayList();
    ArrayList alDistrictName = new ArrayList();
    ArrayList alTownName = new ArrayList();
    /**
     * Ids parsed from the selected spinner text. For branch, state and district, "0" is what the
     * save button reads as nothing picked. TownId starts empty and is emptied again whenever a
     * district is chosen.
     */
    String BranchId="0",StateId="0",DistrictId="0",TownId="";
    Button btnSave;
    LinearLayout llheader;
    Main2Activity main2Activity;
    ArrayAdapter adapterBranchName,adapterStateName;
    ArrayAdapter adapterDistrictName,adapterTownName;

    EditText etReason,etDealerName;Spinner spinnerBranch,spinnerState,spinnerDistrict,spinnerTown;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_create_pjp_pm, container, false);
        // Lifts FLAG_SECURE from the shared activity window, which allows screenshots and screen
        // recording of it. It stays cleared until something sets it again.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // The cast requires the host activity to be a Main2Activity and throws ClassCastException
        // otherwise.
        main2Activity = (Main2Activity) requireActivity();

        spinnerBranch = v.findViewById(R.id.spinnerBranch);
        spinnerState = v.findViewById(R.id.spinnerState);
        spinnerDistrict = v.findViewById(R.id.spinnerDistrict);
        spinnerTown = v.findViewById(R.id.spinnerTown);
        etReason = v.findViewById(R.id.etreason);
        llheader = v.findViewById(R.id.llheader);

        // Hides the activity's own header and navigation bar (the latter through a static field)
        // and shows this layout's header in their place.
        main2Activity.llHeader.setVisibility(View.GONE);
        Main2Activity.llNavigationBar.setVisibility(View.GONE);
        main2Activity. hideHeaderAndMenu();
        llheader.setVisibility(View.VISIBLE);

        etDealerName = v.findViewById(R.id.etDealerName);

        // With no network at start, no list is loaded and the spinners stay empty, so the ids keep
        // their initial values and saving is refused at the branch check.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();

        } else {
            // Each loader returns its new list at once, while it is still empty; the entries
            // arrive later in the response callback, which also sets the spinner's adapter.
            alBranchName = GetBranchName();
            alStateName = GetStateName();
        }

        // Android reports the first item as selected once an adapter with items is set, so
        // BranchId takes the first branch's id even if the user never touches the spinner.
        spinnerBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("data", parent.getItemAtPosition(position).toString());
                String p = spinnerBranch.getSelectedItem().toString();
                String delims = ":";
                // For "12: North", splitting on ":" gives ["12", " North"], so the id is "12".
                // Text with no colon is taken whole as the id.
                String[] capD = p.split(delims);
                BranchId=capD[0];

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Network is checked before parsing, so offline the old StateId stays in place and
                // no district load starts.
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();

                } else {
                    Log.d("data",parent.getItemAtPosition(position).toString());
                    String p = spinnerState.getSelectedItem().toString();
                    String delims = ":";
                    String[] capD = p.split(delims);
                    StateId=capD[0];
                    // DistrictId drops back to "0" so a save is refused until the new district
                    // list arrives and its first item is selected.
                    DistrictId="0";
                    // Setting the new district adapter in the reply selects its first district,
                    // which in turn starts the town load. One state pick therefore cascades
                    // through both lower spinners.
                    alDistrictName = LoadDistrict(StateId);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Runs during setup, before any district reply can arrive, so it logs the list as it
        // stands at that moment.
        Log.d("alTownName",alDistrictName.toString());
        spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    Log.d("data", parent.getItemAtPosition(position).toString());
                    String p = spinnerDistrict.getSelectedItem().toString();
                    String delims = ":";
                    String[] capD = p.split(delims);
                    DistrictId = capD[0];
                    // Emptied so a town id from the previous district is never sent with the new
                    // district.
                    TownId="";
                    // The town request needs both ids; StateId here is whatever the state listener
                    // last parsed.
                    alTownName = LoadTown(StateId, DistrictId);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Log.d("alTownName",alTownName.toString());
        spinnerTown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("data",parent.getItemAtPosition(position).toString());
                String p = spinnerTown.getSelectedItem().toString();
                String delims = ":";
                String[] capD = p.split(delims);
                // The last link of the chain: a town pick sets only TownId and starts no further
                // load.
                TownId=capD[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnSave = (Button) v.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String DealerName = etDealerName.getText().toString().trim();
                String Reason = etReason.getText().toString().trim();

                // The ids are checked top to bottom, and the first one still at "0" shows its
                // toast and stops the save. For example, with a branch picked but StateId "0",
                // only "PLEASE SELECT STATE NAME" appears. The post goes out only when every check
                // passes and the network is up.
                if (BranchId.equals("0")) {
                    Toast.makeText(getContext(), "PLEASE SELECT BRANCH NAME ", Toast.LENGTH_SHORT).show();

                } else if (StateId.equals("0")) {
                    Toast.makeText(getContext(), "PLEASE SELECT STATE NAME ", Toast.LENGTH_SHORT).show();
                } else if (DistrictId.equals("0")) {
                    Toast.makeText(getContext(), "PLEASE SELECT DISTRICT NAME ", Toast.LENGTH_SHORT).show();
                } else if (TownId.equals("0")) {
                    Toast.makeText(getContext(), "PLEASE SELECT TOWN NAME ", Toast.LENGTH_SHORT).show();
                }
                else if (DistrictId.equals("0")) {
                    Toast.makeText(getContext(), "PLEASE SELECT DISTRICT NAME ", Toast.LENGTH_SHORT).show();
                }
                else {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        // DealerName is sent trimmed, and may be empty.
                        GeneratePJP(BranchId,StateId,DistrictId,TownId,DealerName);
                    }
                }

            }
        });

        return v;
    }

    /**
     * Posts the chosen ids, the dealer name and the stored user id as form fields. It expects a
     * JSON array whose first object carries a "Status" string, which is shown as a long toast.
     */
    private void GeneratePJP(String BranchId, String StateId, String DistrictId, String TownId, String DealerName) {

        AndroidNetworking.enableLogging();
        final String UPLOAD_URL = "https://service.example/WebMethods/AppWebService.asmx/CreatePJPInAppByPM";
        // The dialog cannot be cancelled by the user, so every response path below must dismiss
        // it, unless the screen has left its activity, which took the dialog with it.
        final ProgressDialog loading = ProgressDialog.show(getContext(),"UPLOADING...", "PLEASE WAIT...", false,false);
        Log.d("UPLOAD_URL",UPLOAD_URL);
        // Sets up the networking library with the current activity before the request is built.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://service.example/WebMethods/AppWebService.asmx/CreatePJPInAppByPM")
                .addBodyParameter("branchId", BranchId)
                .addBodyParameter("stateId", StateId)
                .addBodyParameter("districtId", DistrictId)
                .addBodyParameter("townId", TownId)
                .addBodyParameter("dealerName", DealerName)
                .addBodyParameter("userId", UserPref.i().getUserId())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // An empty array or a missing "Status" throws JSONException here and
                            // goes to the catch: the message is shown, the dialog closes and the
                            // screen stays open for another try.
                            JSONObject jsonObject = response.getJSONObject(0);
                            DialogUtil.showToastLongLength(""+jsonObject.getString("Status"));
                            // A reply that comes after the screen has left its activity (as on a
                            // rotation) shows only its status: the dialog and the fragment
                            // manager went with that activity.
                            if (getActivity() == null)
                                return;
                            loading.dismiss();
                            // The screen leaves the back stack only after a parsed reply. Errors
                            // keep it open with the user's picks intact.
                            getActivity().getSupportFragmentManager().popBackStack();
                        } catch (JSONException e) {
                            DialogUtil.showToastLongLength(""+e.getMessage());
                            if (getActivity() != null)
                                loading.dismiss();
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        // On a network or server failure the user sees a generic error and can
                        // press save again.
                        DialogUtil.showServerError();
                        if (getActivity() != null)
                            loading.dismiss();
                    }
                });
    }

    /**
     * Sends the stored user name as "userIds" and returns a fresh list that is empty until the
     * reply arrives. Each array element becomes "Branch_Id: Branch_Name". An element that fails to
     * parse shows a toast and is skipped, and the loop goes on with the rest.
     */
    public ArrayList<GetSetProduct> GetBranchName() {
        alBranchName = new ArrayList();
        // The dialog cannot be cancelled by the user. It is closed at the start of the reply or on
        // error, so it covers only the wait for the network.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://service.example/WebMethods/AppWebService.asmx/LoadBranch")
                .addBodyParameter("userIds", UserPref.i().getUserName())
                .setTag("Branch")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("Response ", String.valueOf(response));
                        loading.dismiss();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                // For {"Branch_Id":"3","Branch_Name":"North"}, this adds "3:
                                // North", which the branch listener splits back into BranchId "3".
                                alBranchName.add(jsonObject.getString("Branch_Id") + ": " + jsonObject.getString("Branch_Name"));
                                Log.d("alBranchName", alBranchName.toString());
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        // The adapter wraps the filled list. Setting it makes the spinner select
                        // the first branch, which sets BranchId.
                        adapterBranchName = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item,alBranchName);
                        adapterBranchName.setDropDownViewResource(R.layout.spinner_item);
                        spinnerBranch.setAdapter(adapterBranchName);
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

        return alBranchName;
    }

    /**
     * Follows the same pattern as the branch load, using "State_Id" and "State_Name". Setting the
     * state adapter selects the first state, and that selection starts the first district load.
     */
    public ArrayList<GetSetProduct> GetStateName() {
        alStateName = new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://service.example/WebMethods/AppWebService.asmx/LoadState")
                .addBodyParameter("userIds", UserPref.i().getUserName())
                .setTag("State")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("Response ", String.valueOf(response));
                        loading.dismiss();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alStateName.add(jsonObject.getString("State_Id") + ": " + jsonObject.getString("State_Name"));
                                Log.d("alStateName", alStateName.toString());
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        adapterStateName = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item,alStateName);
                        adapterStateName.setDropDownViewResource(R.layout.spinner_item);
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
     * Sends only the state id. The callback adds to the alDistrictName field, not to a local, so
     * it fills whichever list the field holds when the reply arrives.
     */
    public ArrayList<GetSetProduct> LoadDistrict(String StateId) {
        alDistrictName = new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://service.example/WebMethods/AppWebService.asmx/LoadDistrict")
                .addBodyParameter("stateId", StateId)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("Response ", String.valueOf(response));
                        loading.dismiss();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alDistrictName.add(jsonObject.getString("District_Id") + ": " + jsonObject.getString("District_Name"));
                                loading.dismiss();
                                Log.d("alDistrictName", alDistrictName.toString());
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        // Setting the adapter selects the first district, which sets DistrictId
                        // and calls LoadTown for it.
                        adapterDistrictName = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item,alDistrictName);
                        adapterDistrictName.setDropDownViewResource(R.layout.spinner_item);
                        spinnerDistrict.setAdapter(adapterDistrictName);
                    }
                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        return alDistrictName;
    }
    /**
     * Sends both the state and district ids and turns each element into "Town_Id: Town_Name". As
     * with districts, the callback fills whatever list alTownName holds when the reply arrives.
     */
    public ArrayList<GetSetProduct> LoadTown(String StateId,String DistrictId) {
        alTownName = new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://service.example/WebMethods/AppWebService.asmx/LoadTown")
                .addBodyParameter("stateId", StateId)
                .addBodyParameter("districtId", DistrictId)
                .setTag("Town")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("Response ", String.valueOf(response));
                        loading.dismiss();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alTownName.add(jsonObject.getString("Town_Id") + ": " + jsonObject.getString("Town_Name"));
                                loading.dismiss();
                                Log.d("alTownName", alTownName.toString());
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        adapterTownName = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item,alTownName);
                        adapterTownName.setDropDownViewResource(R.layout.spinner_item);
                        // Setting the adapter selects the first town, which sets TownId; this is
                        // the point at which every id can hold a real value.
                        spinnerTown.setAdapter(adapterTownName);
                    }
                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        // The caller gets back an empty list; the town spinner is filled only through the adapter
        // set above.
        return alTownName;
    }

}
