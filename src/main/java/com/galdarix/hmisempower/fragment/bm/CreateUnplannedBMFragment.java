/*
 * Shows a form on which a user records an unplanned visit. The user picks branch, state, district
 * and town from spinners filled by server calls, takes a selfie through CameraActivity, enters a
 * dealer name and a reason, and Save posts everything to a web service. The spinners cascade:
 * choosing a state loads its districts, and choosing a district loads its towns, each load
 * replacing the list and adapter of the next spinner. Each spinner entry is an "Id: Name" string,
 * and the ids used for validation and upload are cut from the selected entry by the listeners.
 * After a successful upload a popup offers to open either SubdealerEnrolment or
 * UniverseMM_MTFragment_New, handing over the chosen names, ids and dealer name in a bundle. The
 * network calls are asynchronous and report back through listener callbacks, which close a
 * blocking progress dialog.
 */
package com.galdarix.hmisempower.fragment.bm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.rso.SubdealerEnrolment;
import com.galdarix.hmisempower.model.GetSetProduct;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.fragments.UniverseMM_MTFragment_New;
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.Preference;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in fields shared between the view listeners, the network callbacks and
 * onActivityResult, so they must be read with the order of those events in mind.
 */
public class CreateUnplannedBMFragment extends Fragment {
    public LayoutInflater inflater;
    Spinner spinnerBranch, spinnerState, spinnerDistrict, spinnerTown;
    /**
     * Entries are strings of the form "Id: Name" built from server responses; each loader assigns
     * a fresh list to its field before the request and fills it later in the callback.
     */
    ArrayList alBranchName = new ArrayList();
    ArrayList alStateName = new ArrayList();
    ArrayList alDistrictName = new ArrayList();
    ArrayList alTownName = new ArrayList();
    /**
     * A new adapter is built on every load, so a spinner always shows the list from its latest
     * response.
     */
    ArrayAdapter adapterBranchName, adapterStateName, adapterDistrictName, adapterTownName;
    /**
     * Set only by the spinner listeners from the text before the first colon of the selected
     * entry, for example "12" from "12: North"; null until a selection is reported, and DistrictId
     * and TownId are reset to null when their parent spinner changes.
     */
    String StateId, DistrictId, TownId, BranchId;
    EditText etDealerName , etReason;
    TextView tvLocation;
    Button btnSave;
    /**
     * Cast from the host activity in onCreateView; the popup buttons use its fragment manager to
     * swap screens.
     */
    Main2Activity main2Activity;
    /**
     * The capture button starts the camera; ivSelfie shows the picture that comes back.
     */
    private ImageView ivBtnCaptureImage, ivSelfie;

    public CreateUnplannedBMFragment() {
        // Required empty public constructor
    }

    /**
     * Built anew in showPopup to read the stored display width.
     */
    Preference preference;
    /**
     * Kept so that a later call to showPopup can close a popup still on screen before building a
     * new one.
     */
    CustomDialog mCustomDialog;
    /**
     * Filled only by onActivityResult after a usable camera result: the picture's file name and
     * its encoded image string; Save refuses to upload while the name is empty.
     */
    String selfie_Image_Name, selfie_Image_Location;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_create_unplanned_bm, container, false);
        // requireActivity throws if the fragment is not attached, and the cast assumes the host is
        // Main2Activity.
        main2Activity= (Main2Activity) requireActivity();
        // Hides the host's navigation bar, reached through a static field, and its header.
        Main2Activity.llNavigationBar.setVisibility(View.GONE);
        main2Activity.llHeader.setVisibility(View.GONE);

        ivBtnCaptureImage = view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = view.findViewById(R.id.ivSelfie);

        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myCameraIntent = new Intent(getActivity(), CameraActivity.class);
                // Request code 1001 is matched in onActivityResult; a different code there would
                // drop the selfie.
                startActivityForResult(myCameraIntent,1001);
            }
        });
        spinnerBranch = view.findViewById(R.id.spinnerBranch);
        spinnerState = view.findViewById(R.id.spinnerState);
        spinnerDistrict = view.findViewById(R.id.spinnerDistrict);
        spinnerTown = view.findViewById(R.id.spinnerTown);
        etDealerName = view.findViewById(R.id.etDealerName);
        tvLocation = view.findViewById(R.id.tvLocation);
        etReason = view.findViewById(R.id.etreason);


        // Without a connection neither list is requested, the branch and state spinners get no
        // adapter, and Save stops at the branch check because BranchId stays null.
        if(!Utils.isNetworkConnected()){
            DialogUtil.showNetworkError();
        } else {
            // Both calls return at once with lists that are still empty; their callbacks fill the
            // lists and set the adapters later, in whichever order the responses arrive.
            alBranchName = GetBranchName(UserPref.i().getUserId());
            alStateName = GetStateName(UserPref.i().getUserId());
        }

        // Setting an adapter makes the spinner report its first entry as selected, so the ids get
        // set even if the user never opens a spinner.
        spinnerBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the id part is kept, e.g. "7: East" gives "7".
                BranchId = spinnerBranch.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A state change needs the network because it triggers the district request;
                // offline, the old StateId and district list are kept.
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    StateId = spinnerState.getSelectedItem().toString().split(":")[0];
                    // Clearing the district id makes Save fail the district check until the new
                    // district list reports a selection, so a district of the previously chosen
                    // state is not sent.
                    DistrictId = null;
                    // Its response replaces the district adapter, whose first entry is then
                    // reported as selected and in turn loads the towns.
                    alDistrictName = LoadDistrict(StateId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    DistrictId = spinnerDistrict.getSelectedItem().toString().split(":")[0];
                    // Same pattern one level down: clearing TownId forces a fresh town selection
                    // from the list that LoadTown brings back.
                    TownId = null;

                    // Uses the StateId current at this moment; the district spinner only holds
                    // entries from LoadDistrict, which runs after StateId was set.
                    alTownName = LoadTown(StateId, DistrictId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerTown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TownId = spinnerTown.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnSave = view.findViewById(R.id.btnSave);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three inputs are trimmed, so text of only spaces counts as empty in the
                // checks below.
                String DealerName = etDealerName.getText().toString().trim();
                // The location text is whatever onActivityResult copied from the stored current
                // address.
                String Address = tvLocation.getText().toString().trim();
                String reason = etReason.getText().toString().trim();



                // Address is optional: an empty one is sent as an empty string instead of blocking
                // the save.
                if (TextUtils.isEmpty(Address)) {
                    Address = "";
                }

                // The ids are written only by the spinner selection listeners, so a spinner must
                // have shown an entry before Save is pressed. An id that is unset or "0" counts as
                // nothing chosen.
                if (BranchId == null || BranchId.equals("0")) {
                    // Checks run in this order and stop at the first failure, showing a single
                    // toast: branch, state, district, town, selfie, dealer name, reason.
                    Toast.makeText(getContext(), "PLEASE SELECT BRANCH NAME ", Toast.LENGTH_SHORT).show();
                } else if (StateId == null || StateId.equals("0")) {
                    Toast.makeText(getContext(), "PLEASE SELECT STATE NAME ", Toast.LENGTH_SHORT).show();
                } else if (DistrictId == null || DistrictId.equals("0")) {
                    Toast.makeText(getContext(), "PLEASE SELECT DISTRICT NAME ", Toast.LENGTH_SHORT).show();
                } else if (TownId == null || TownId.equals("0")) {
                    Toast.makeText(getContext(), "PLEASE SELECT TOWN NAME ", Toast.LENGTH_SHORT).show();
                } else if (DistrictId.equals("0")) {
                    Toast.makeText(getContext(), "PLEASE SELECT DISTRICT NAME ", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(selfie_Image_Name)) {
                    Toast.makeText(getContext(), "PLEASE CAPTURE SELFIE ", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(DealerName)) {
                    Toast.makeText(getContext(), "PLEASE ENTER DEALER NAME ", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(reason)) {
                    Toast.makeText(getContext(), "PLEASE ENTER Reason", Toast.LENGTH_SHORT).show();
                }
                 else {
                    // The connection is checked again here because it may have dropped since the
                    // lists were loaded.
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        // Latitude and longitude are read from shared preferences under
                        // "current_lat" and "current_lang" at the moment of saving; this fragment
                        // does not write them.
                        GeneratePJP(BranchId, StateId, DistrictId, TownId, DealerName, Address, selfie_Image_Name, selfie_Image_Location, SharedpreferenceUtility.getInstance().getString("current_lat"), SharedpreferenceUtility.getInstance().getString("current_lang"), reason);
                    }
                }
            }
        });



        return view;
    }

    /**
     * Posts the visit as form body parameters and, on a response, shows the follow-up popup; the
     * selfie parameters shadow the fields of the same name and receive their values from the Save
     * click. The reply is expected as a JSON array whose first object has a "Status" string.
     */
    private void GeneratePJP(String branchId, String stateId, String districtId, String townId, String dealerName, String address, String selfie_Image_Name, String selfie_Image_Location, String current_lat, String current_lang, String reason) {

        String userId = UserPref.i().getUserId();
        // With cancelable false the user cannot dismiss the progress dialog; only the callbacks
        // below close it, so each path through them calls dismiss.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        // The request runs asynchronously; the listener is called when the response arrives, after
        // GeneratePJP has already returned.
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/CreatePJPInAppByBranchManager")
                .addBodyParameter("branchId", branchId)
                .addBodyParameter("stateId", stateId)
                .addBodyParameter("districtId", districtId)
                .addBodyParameter("townId", townId)
                .addBodyParameter("dealerName", dealerName)
                .addBodyParameter("location_Address", address)
                .addBodyParameter("selfie_Image_Name", selfie_Image_Name)
                .addBodyParameter("selfie_Image_Location", selfie_Image_Location)
                .addBodyParameter("latitude", current_lat)
                .addBodyParameter("longitude", current_lang)
                .addBodyParameter("userId", userId)
                .addBodyParameter("Reason", reason)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {

                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Only the first element is read; an empty array or a missing key
                            // throws JSONException and lands in the catch, which toasts the
                            // message and closes the dialog without a popup.
                            String msg = response.getJSONObject(0).getString("Status");
                            loading.dismiss();

                            // Only msg2 receives a real value here, which the popup shows above
                            // its question. orderno and shipAddress get empty strings.
                            showPopup("Success",msg,"","","");

                        } catch (JSONException e) {
                            Toast.makeText(getContext(), ""+e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Any network or HTTP failure ends here with a generic server error, and
                        // the form stays filled so Save can be pressed again.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Requests the user's branches and returns the list object right away; the list is empty at
     * return time and is filled only when the response callback runs, which also builds the
     * adapter for spinnerBranch.
     */
    public ArrayList<GetSetProduct> GetBranchName(String userId) {

        alBranchName = new ArrayList<GetSetProduct>();
        // Each loader opens its own non-cancelable progress dialog, so while branch and state load
        // together two dialogs are open until both callbacks have run.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadUserBranch")
                .addBodyParameter("userId", userId)
                .setTag("Branch")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {

                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        // Each element adds one "Id: Name" entry; a malformed element shows a
                        // toast and the loop goes on with the next, so the spinner lists only the
                        // readable ones.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alBranchName.add(jsonObject.getString("Branch_Id") + ": " + jsonObject.getString("Branch_Name"));
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        // The adapter is set after the loop even for an empty response; with no
                        // entries the spinner reports no selection and BranchId stays null.
                        adapterBranchName = new ArrayAdapter(getActivity(), R.layout.spinner_item, alBranchName);
                        adapterBranchName.setDropDownViewResource(R.layout.spinner_item);
                        spinnerBranch.setAdapter(adapterBranchName);
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

        return alBranchName;
    }

    /**
     * Same flow as GetBranchName for the user's states; setting the state adapter starts the
     * district and town cascade through the spinner listeners.
     */
    public ArrayList<GetSetProduct> GetStateName(String userId) {

        alStateName = new ArrayList<GetSetProduct>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadUserState")
                .addBodyParameter("userId", userId)
                .setTag("State")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {

                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alStateName.add(jsonObject.getString("State_Id") + ": " + jsonObject.getString("State_Name"));
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        adapterStateName = new ArrayAdapter(getActivity(), R.layout.spinner_item, alStateName);
                        adapterStateName.setDropDownViewResource(R.layout.spinner_item);
                        spinnerState.setAdapter(adapterStateName);
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

        return alStateName;
    }

    /**
     * Loads the districts of one state; called from the state listener with a fresh StateId each
     * time, and each call replaces the district list and adapter.
     */
    public ArrayList<GetSetProduct> LoadDistrict(String StateId) {

        alDistrictName = new ArrayList<GetSetProduct>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadDistrict")
                .addBodyParameter("stateId", StateId)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {

                    @Override
                    public void onResponse(JSONArray response) {
                        // dismiss also when the response holds no districts
                        loading.dismiss();
                        // Same per-element handling as the branch loader: a bad element is skipped
                        // with a toast.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alDistrictName.add(jsonObject.getString("District_Id") + ": " + jsonObject.getString("District_Name"));
                                loading.dismiss();
                            } catch (JSONException e) {

                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        adapterDistrictName = new ArrayAdapter(getActivity(), R.layout.spinner_item, alDistrictName);
                        adapterDistrictName.setDropDownViewResource(R.layout.spinner_item);
                        // Setting this adapter makes the district spinner report its first entry,
                        // which sets DistrictId and starts LoadTown.
                        spinnerDistrict.setAdapter(adapterDistrictName);
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        return alDistrictName;
    }

    /**
     * Loads the towns for a state and district pair, sending both ids as they stood when the
     * district was chosen.
     */
    public ArrayList<GetSetProduct> LoadTown(String StateId, String DistrictId) {

        alTownName = new ArrayList<GetSetProduct>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadTown")
                .addBodyParameter("stateId", StateId)
                .addBodyParameter("districtId", DistrictId)
                .setTag("Town")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {

                    @Override
                    public void onResponse(JSONArray response) {
                        // dismiss also when the response holds no towns
                        loading.dismiss();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                alTownName.add(jsonObject.getString("Town_Id") + ": " + jsonObject.getString("Town_Name"));
                                loading.dismiss();
                            } catch (JSONException e) {

                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        adapterTownName = new ArrayAdapter(getActivity(), R.layout.spinner_item, alTownName);
                        adapterTownName.setDropDownViewResource(R.layout.spinner_item);
                        // Replacing the adapter makes the town spinner report its first entry,
                        // which sets TownId.
                        spinnerTown.setAdapter(adapterTownName);

                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        return alTownName;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful result of the request started from the capture button is handled; a
        // cancelled camera leaves any earlier selfie in place.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            try {
                // The camera activity hands back the picture location as an extra named "URI"; a
                // missing intent or extra throws and is reported by the catch below as an error
                // toast.
                Uri imageUri = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap imageBitmap = Utils.getBitmap(getContext(), imageUri);

                // If getBitmap gives null, nothing changes, so Save still demands a selfie.
                if (imageBitmap != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(imageBitmap);
                    // The address shown on the form is taken from the stored current address at
                    // capture time, so it changes only when a new selfie is taken.
                    tvLocation.setText(SharedpreferenceUtility.getInstance().getString("current_address"));
                    // The name is the part of the path after the last slash, e.g.
                    // "/pictures/photo_3.jpg" gives "photo_3.jpg".
                    selfie_Image_Name = imageUri.getPath().substring(imageUri.getPath().lastIndexOf("/") + 1);
                    // This encoded string of the bitmap is what the upload sends as the image
                    // itself.
                    selfie_Image_Location = Utils.getBase64EncodedString(imageBitmap);
                }
            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }
        }

    }


    /**
     * Builds and shows the dialog that follows an upload, asking whether to continue with sub
     * dealer enrolment or universal mapping; the spinner selections are read only when a button is
     * pressed, so the spinners must still hold entries then.
     */
    public void showPopup(String msg, String msg2, String orderno, String shipAddress, String deliveryTime) {

        try {
        // Any popup still showing from an earlier call is closed first so two never stack; errors
        // while closing are only printed.
        if (mCustomDialog != null && mCustomDialog.isShowing()) {
            mCustomDialog.dismiss();
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
        preference = new Preference(requireContext());
    mCustomDialog = null;
    View alertLayout = LayoutInflater.from(requireActivity()).inflate(R.layout.custom_popup_trx_complete2, null);

    // Width is the stored display width less 150; when none is stored, the default gives 250 - 150
    // = 100.
    mCustomDialog = new CustomDialog(requireContext(),
            alertLayout, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 250) - 150, LinearLayout.LayoutParams.WRAP_CONTENT, true);
    // Not cancelable, so the dialog closes only through one of its two buttons.
    mCustomDialog.setCancelable(false);
    TextView tv_msg = (TextView) alertLayout.findViewById(R.id.tv_poptitle1);
    TextView tv_poptitle = (TextView) alertLayout.findViewById(R.id.tvOrderNo2);
    TextView tv_msg2 = (TextView) alertLayout.findViewById(R.id.tvOrderNo1);
    TextView tvMessage = (TextView) alertLayout.findViewById(R.id.tvMessage1);
    TextView tvShipAddress = (TextView) alertLayout.findViewById(R.id.tvShipAddress);
    LinearLayout lllayout = (LinearLayout) alertLayout.findViewById(R.id.lllayout1);
    ImageView ivCheck = (ImageView) alertLayout.findViewById(R.id.ivCheck1);
    Button btn_popup_done = (Button) alertLayout.findViewById(R.id.btn_popup_done1);
    Button btnSplitOrder = (Button) alertLayout.findViewById(R.id.btn_Splitorder);
    View view1 = alertLayout.findViewById(R.id.view11);

    tv_msg.setTypeface(AppConstants.Montserrat_Bold);
    tv_poptitle.setTypeface(AppConstants.Montserrat_Bold);
    tv_msg2.setTypeface(AppConstants.Montserrat_Bold);
    tvMessage.setTypeface(AppConstants.Montserrat_Bold);
    tvShipAddress.setTypeface(AppConstants.Montserrat_Bold);
    btn_popup_done.setTypeface(AppConstants.Montserrat_SemiBold);
    btnSplitOrder.setTypeface(AppConstants.Montserrat_SemiBold);
    btnSplitOrder.setBackgroundColor(getResources().getColor(R.color.text_color_light));
    ivCheck.setVisibility(View.GONE);
    // orderno and shipAddress arrive as empty strings from GeneratePJP, so these views show
    // nothing; the ship address view is made INVISIBLE, which keeps its space in the layout.
    tv_poptitle.setText(orderno);
    tv_msg2.setText(msg2);
    lllayout.setVisibility(View.VISIBLE);
    tvShipAddress.setVisibility(View.INVISIBLE);
    // The title is fixed text, while the server's status line goes into tv_msg2.
    tv_msg.setText("Alert!");
    tvMessage.setText("Do you want to add as Acme Sub Dealer/Retailer");
    tvShipAddress.setText(shipAddress);
    tvShipAddress.setText(shipAddress);
    btn_popup_done.setText("Sub-D");
    btnSplitOrder.setVisibility(View.VISIBLE);
    btnSplitOrder.setText("Universal Mapping");
    view1.setVisibility(View.VISIBLE);

    // Universal Mapping opens UniverseMM_MTFragment_New with the current selections; names come
    // from the text after the first colon and ids from the text before it.
    btnSplitOrder.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCustomDialog != null && mCustomDialog.isShowing()) {
                mCustomDialog.dismiss();
            }

            FragmentManager fragmentManager = main2Activity.getSupportFragmentManager();
            UniverseMM_MTFragment_New UniverseMM_MTFragment = new UniverseMM_MTFragment_New();
            Bundle bundle=new Bundle();
            bundle.putString("isFromUnPlaned", "1");
            // split(":")[1] keeps the space after the colon, so "7: East" passes " East".
            bundle.putString("Branch",spinnerBranch.getSelectedItem().toString().split(":")[1] );
            bundle.putString("State",spinnerState.getSelectedItem().toString().split(":")[1] );
            bundle.putString("District",spinnerDistrict.getSelectedItem().toString().split(":")[1] );
            bundle.putString("Town",spinnerTown.getSelectedItem().toString().split(":")[1] );
            bundle.putString("Branchid",spinnerBranch.getSelectedItem().toString().split(":")[0] );
            bundle.putString("Stateid",spinnerState.getSelectedItem().toString().split(":")[0] );
            bundle.putString("Districtid",spinnerDistrict.getSelectedItem().toString().split(":")[0] );
            bundle.putString("Townid",spinnerTown.getSelectedItem().toString().split(":")[0] );
            bundle.putString("Dealername",etDealerName.getText().toString().trim());
            UniverseMM_MTFragment.setArguments(bundle);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Replacing the host's R.id.frame container swaps this form out; the back stack entry
            // lets Back return to it, which recreates the view and runs onCreateView again,
            // reloading the branch and state lists.
            ft.replace(R.id.frame, UniverseMM_MTFragment, "UnPlanned");
            ft.addToBackStack("");
            ft.commit();


        }
    });



    // Sub-D opens SubdealerEnrolment with the same bundle keys and values as the other button.
    btn_popup_done.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCustomDialog != null && mCustomDialog.isShowing()) {
                mCustomDialog.dismiss();
            }

            FragmentManager fragmentManager = main2Activity.getSupportFragmentManager();
            SubdealerEnrolment Subdealer = new SubdealerEnrolment();
            Bundle bundle=new Bundle();
            bundle.putString("isFromUnPlaned", "1");
            bundle.putString("Branch",spinnerBranch.getSelectedItem().toString().split(":")[1] );
            bundle.putString("State",spinnerState.getSelectedItem().toString().split(":")[1] );
            bundle.putString("District",spinnerDistrict.getSelectedItem().toString().split(":")[1] );
            bundle.putString("Town",spinnerTown.getSelectedItem().toString().split(":")[1] );
            bundle.putString("Branchid",spinnerBranch.getSelectedItem().toString().split(":")[0] );
            bundle.putString("Stateid",spinnerState.getSelectedItem().toString().split(":")[0] );
            bundle.putString("Districtid",spinnerDistrict.getSelectedItem().toString().split(":")[0] );
            bundle.putString("Townid",spinnerTown.getSelectedItem().toString().split(":")[0] );
            bundle.putString("Dealername",etDealerName.getText().toString().trim());
            Subdealer.setArguments(bundle);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.frame, Subdealer, "UnPlanned");
            ft.addToBackStack("");
            ft.commit();
        }
    });
    // The dialog is shown only if not already visible; failures while showing are printed and
    // swallowed.
    try {
        if (mCustomDialog != null && !mCustomDialog.isShowing()) {
            mCustomDialog.showCustomDialog();
        }
    } catch (Exception e) {
        e.printStackTrace();
    }

}
}
