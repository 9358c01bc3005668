/*
 * Records an unplanned visit: the user picks a branch, state, district and town from spinners
 * filled by web service calls, takes a selfie through CameraActivity, types a dealer name and
 * reason, and posts it all to a create endpoint. Each spinner entry is a string of the form id,
 * colon, name, and the selection listeners keep only the id part in BranchId, StateId, DistrictId
 * and TownId, where "0" means nothing picked yet. Branch and state lists load when the view is
 * created, picking a state loads its districts, and picking a district loads its towns. After a
 * successful save a popup offers two follow-up screens, each opened in place of this one with the
 * current picks passed as arguments.
 */
package com.galdarix.hmisempower.fragment.rso;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class CreateUnplannedRSOFragment extends Fragment {

    /**
     * ivSelfie shows the captured photo and is made visible only once a capture decodes to a
     * bitmap; ivBtnCaptureImage starts the camera screen.
     */
    private ImageView ivSelfie, ivBtnCaptureImage;
    TextView tvLocation;
    /**
     * Both stay null until a capture succeeds; selfie_Image_Name is the file name taken from the
     * photo path and selfie_Image_Location holds the Base64 text of the bitmap, which is what the
     * save request uploads under that field name.
     */
    String selfie_Image_Name, selfie_Image_Location;

    Spinner spinnerBranch, spinnerState, spinnerDistrict, spinnerTown;
    /**
     * "0" marks a level as not chosen, and the save button refuses to submit while any of the four
     * is still "0".
     */
    String BranchId = "0", StateId = "0", DistrictId = "0", TownId = "0";

    EditText etDealerName, etReason;
    Main2Activity main2Activity;

    ArrayAdapter<String> adapterBranchName, adapterStateName, adapterDistrictName, adapterTownName;
    /**
     * Each load method replaces its list with a fresh one, which the network callback later fills
     * and hands to a new adapter.
     */
    ArrayList alBranchName = new ArrayList<String>();
    ArrayList alStateName = new ArrayList<String>();
    ArrayList alDistrictName = new ArrayList<String>();
    ArrayList alTownName = new ArrayList<String>();
    public LayoutInflater inflater;
    /**
     * Holds the popup currently on screen so that showPopup and the popup buttons can dismiss it
     * before showing or navigating elsewhere.
     */
    CustomDialog mCustomDialog;
    Preference preference;

    Button btnSave;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_unplanned_rso, container, false);
        // The host must be a Main2Activity or this cast throws; the reference is kept so the popup
        // buttons can reach its fragment manager.
        main2Activity = (Main2Activity) requireActivity();
        ivBtnCaptureImage = view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = view.findViewById(R.id.ivSelfie);

        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getActivity(), CameraActivity.class);
                // Request code 1001 is the one onActivityResult checks before reading the photo.
                startActivityForResult(i, 1001);
            }
        });

        spinnerBranch = view.findViewById(R.id.spinnerBranch);
        spinnerState = view.findViewById(R.id.spinnerState);
        spinnerDistrict = view.findViewById(R.id.spinnerDistrict);
        spinnerTown = view.findViewById(R.id.spinnerTown);
        etDealerName = view.findViewById(R.id.etDealerName);
        etReason = view.findViewById(R.id.etreason);
        tvLocation = view.findViewById(R.id.tvLocation);

        // When offline neither list is requested, so the branch and state spinners stay empty and
        // a save attempt stops at the branch check.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // The returned list is the same instance the callback fills later, so it is still
            // empty when assigned here; the spinners are populated from the callback, not from
            // this return value.
            alBranchName = GetBranchName(UserPref.getUserPref().getUserId());
            alStateName = GetStateName(UserPref.getUserPref().getUserId());
        }

        spinnerBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the text before the first colon, so an entry "12: North" gives BranchId
                // "12".
                BranchId = spinnerBranch.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // District and town ids are reset before the district list reloads, so ids
                    // picked under the previous state cannot pass validation while the new lists
                    // are loading.
                    StateId = spinnerState.getSelectedItem().toString().split(":")[0];
                    DistrictId = "0";
                    TownId = "0";
                    // LoadDistrict shows a non-cancelable progress dialog until the response or
                    // error arrives.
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
                    // A new district invalidates the previously picked town, so TownId drops back
                    // to "0" before the town list is fetched.
                    TownId = "0";
                    // Both ids are sent because the town service is queried by state and district
                    // together.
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
                // Town has no further level, so the id is only stored and no request is made.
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
                String DealerName = etDealerName.getText().toString().trim();
                String Reason = etReason.getText().toString().trim();
                String Location = tvLocation.getText().toString().trim();
                // Location comes from the text view that onActivityResult fills with the stored
                // current address, so it is blank if no selfie was taken.
                if (TextUtils.isEmpty(Location)) {
                    Location = "";
                }

                // Checks run in this order and only the first failure is reported; for example
                // with a branch picked but no state, only the state message appears and nothing is
                // sent.
                if (BranchId.equals("0")) {
                    Toast.makeText(getContext(), "PLEASE SELECT BRANCH NAME ", Toast.LENGTH_SHORT).show();
                } else if (StateId.equals("0")) {
                    Toast.makeText(getContext(), "PLEASE SELECT STATE NAME ", Toast.LENGTH_SHORT).show();
                } else if (DistrictId.equals("0")) {
                    Toast.makeText(getContext(), "PLEASE SELECT DISTRICT NAME ", Toast.LENGTH_SHORT).show();
                } else if (TownId.equals("0")) {
                    Toast.makeText(getContext(), "PLEASE SELECT TOWN NAME ", Toast.LENGTH_SHORT).show();
                } else if (DistrictId.equals("0")) {
                    Toast.makeText(getContext(), "PLEASE SELECT DISTRICT NAME ", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(selfie_Image_Name)) {
                    Toast.makeText(getContext(), "PLEASE CAPTURE SELFIE ", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(DealerName)) {
                    Toast.makeText(getContext(), "PLEASE ENTER DEALER NAME ", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(Reason)) {
                    Toast.makeText(getContext(), "PLEASE ENTER Reason", Toast.LENGTH_SHORT).show();
                } else {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        // Latitude and longitude are read from the shared preference keys
                        // "current_lat" and "current_lang" at the moment of saving, not at capture
                        // time.
                        GeneratePJP(BranchId, StateId, DistrictId, TownId, DealerName, Location, selfie_Image_Name, selfie_Image_Location, SharedpreferenceUtility.getInstance().getString("current_lat"), SharedpreferenceUtility.getInstance().getString("current_lang"), Reason);
                    }
                }

            }
        });
        return view;
    }


    /**
     * Posts every field as a form body parameter together with the current user id, then shows the
     * follow-up popup with the "Status" text from the reply.
     */
    private void GeneratePJP(String BranchId, String StateId, String DistrictId, String TownId, String DealerName, String Location, String SelfieName, String Selfie_Location, String Lat, String Lang, String Reason) {
        final String UserId = UserPref.getUserPref().getUserId();
        // The progress dialog cannot be cancelled by the user, so every path of the callback
        // dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        // The networking library is initialised with the host activity before the request is
        // built.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://app.example/HMISEmpower/WebMethods/AppWebService.asmx/CreatePJPInAppByRSO")
                .addBodyParameter("branchId", BranchId)
                .addBodyParameter("stateId", StateId)
                .addBodyParameter("districtId", DistrictId)
                .addBodyParameter("townId", TownId)
                .addBodyParameter("dealerName", DealerName)
                .addBodyParameter("location_Address", Location)
                .addBodyParameter("selfie_Image_Name", SelfieName)
                .addBodyParameter("selfie_Image_Location", Selfie_Location)
                .addBodyParameter("latitude", Lat)
                .addBodyParameter("longitude", Lang)
                .addBodyParameter("userId", UserId)
                .addBodyParameter("Reason", Reason)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        JSONObject jsonObject = null;
                        try {
                            // Only the first element of the reply array is read; an empty array or
                            // a missing "Status" key throws JSONException and ends up in the toast
                            // below.
                            jsonObject = response.getJSONObject(0);
                            String ResponseMsg = jsonObject.getString("Status");

                            loading.dismiss();
                            // The popup is reached only when the reply parsed, so a parse error
                            // shows the exception text instead and no follow-up choice is offered.
                            showPopup("Success", ResponseMsg, "", "", "");


                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Transport or HTTP failures show the shared server error dialog; nothing
                        // is retried and the form keeps its values for another attempt.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Requests the branches for the user and, once the reply arrives, fills the branch spinner
     * with "id: name" entries.
     */
    public ArrayList<GetSetProduct> GetBranchName(String UserId) {
        alBranchName = new ArrayList<>();
        AndroidNetworking.post("https://app.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadUserBranch")
                .addBodyParameter("userId", UserId)
                .setTag("Branch")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        JSONObject jsonObject = null;

                        try {
                            for (int i = 0; i < response.length(); i++) {
                                jsonObject = response.getJSONObject(i);

                                String ID = jsonObject.getString("Branch_Id");
                                String Name = jsonObject.getString("Branch_Name");

                                // The "id: name" format is what the listeners and popup split on,
                                // so the first colon must separate the id from the name.
                                alBranchName.add(ID + ": " + Name);
                            }

                            adapterBranchName = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alBranchName);
                            adapterBranchName.setDropDownViewResource(R.layout.spinner_item);
                            // Setting the adapter makes the spinner select its first entry, which
                            // fires the selection listener and sets BranchId without any user tap.
                            spinnerBranch.setAdapter(adapterBranchName);

                        } catch (Exception e) {
                            // Any failure while reading the reply, such as a missing "Branch_Id"
                            // key, shows the server error and leaves the spinner without a new
                            // adapter.
                            DialogUtil.showServerError();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                    }
                });
        return alBranchName;
    }


    /**
     * Same pattern as the branch load, keyed by "State_Id" and "State_Name".
     */
    public ArrayList<GetSetProduct> GetStateName(String UserId) {
        alStateName = new ArrayList<>();
        AndroidNetworking.post("https://app.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadUserState")
                .addBodyParameter("userId", UserId)
                .setTag("State")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        JSONObject jsonObject = null;

                        try {
                            for (int i = 0; i < response.length(); i++) {
                                jsonObject = response.getJSONObject(i);

                                String ID = jsonObject.getString("State_Id");
                                String Name = jsonObject.getString("State_Name");

                                alStateName.add(ID + ": " + Name);
                            }

                            adapterStateName = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alStateName);
                            adapterStateName.setDropDownViewResource(R.layout.spinner_item);
                            // The automatic first selection here fires the state listener, which
                            // starts the district load for the first state and so begins the state
                            // to district to town chain.
                            spinnerState.setAdapter(adapterStateName);

                        } catch (Exception e) {
                            DialogUtil.showServerError();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                    }
                });
        return alStateName;
    }

    /**
     * Fetches the districts of one state and fills the district spinner; called from the state
     * listener on every state selection.
     */
    public ArrayList<GetSetProduct> LoadDistrict(String StateId) {
        alDistrictName = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://app.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadDistrict")
                .addBodyParameter("stateId", StateId)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        JSONObject jsonObject = null;

                        try {
                            // Dismissed before parsing so a malformed reply caught below does not
                            // leave the dialog on screen.
                            loading.dismiss();
                            for (int i = 0; i < response.length(); i++) {
                                jsonObject = response.getJSONObject(i);

                                String ID = jsonObject.getString("District_Id");
                                String Name = jsonObject.getString("District_Name");

                                alDistrictName.add(ID + ": " + Name);
                            }

                            adapterDistrictName = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alDistrictName);
                            adapterDistrictName.setDropDownViewResource(R.layout.spinner_item);
                            // As with states, the first district becomes selected automatically
                            // and its listener requests the towns.
                            spinnerDistrict.setAdapter(adapterDistrictName);

                        } catch (Exception e) {
                            DialogUtil.showServerError();
                        }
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
     * Fetches the towns for a state and district pair and fills the town spinner.
     */
    public ArrayList<GetSetProduct> LoadTown(String StateId, String DistrictId) {
        alTownName = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://app.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadTown")
                .addBodyParameter("stateId", StateId)
                .addBodyParameter("districtId", DistrictId)
                .setTag("Town")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Dismissed first for the same reason as in LoadDistrict: the catch block
                        // below does not dismiss it.
                        loading.dismiss();
                        JSONObject jsonObject = null;

                        try {
                            for (int i = 0; i < response.length(); i++) {
                                jsonObject = response.getJSONObject(i);

                                String ID = jsonObject.getString("Town_Id");
                                String Name = jsonObject.getString("Town_Name");

                                alTownName.add(ID + ": " + Name);
                            }

                            adapterTownName = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alTownName);
                            adapterTownName.setDropDownViewResource(R.layout.spinner_item);
                            // The first town is auto-selected, which sets TownId to its id.
                            spinnerTown.setAdapter(adapterTownName);

                        } catch (Exception e) {
                            DialogUtil.showServerError();
                        }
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
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only the location text is saved; spinner picks and the selfie fields are not written to
        // the bundle.
        outState.putString("tvLocation", tvLocation.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        // tvLocation was already bound in onCreateView, which runs before this callback, so it is
        // set here only when state is being restored.
        if (savedInstanceState != null) {
            // Restore value of members from saved state
            String location = savedInstanceState.getString("tvLocation");
            tvLocation.setText(location);
        }
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture or any other request code is ignored, leaving any earlier selfie and
        // its fields unchanged.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            try {
                // The camera screen is expected to return the photo URI as a string extra under
                // "URI"; a missing extra throws and is caught below.
                Uri photoUri = Uri.parse(data.getExtras().get("URI").toString());

                // If the bitmap cannot be decoded the call returns null and nothing on screen or
                // in the fields changes.
                Bitmap cameraBitmap = Utils.getBitmap(getContext(), photoUri);

                if (cameraBitmap != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(cameraBitmap);
                    tvLocation.setText(SharedpreferenceUtility.getInstance().getString("current_address"));
                    // The name is the last path segment, so a path "/pics/IMG_1.jpg" gives
                    // "IMG_1.jpg".
                    selfie_Image_Name = photoUri.getPath().substring(photoUri.getPath().lastIndexOf("/") + 1);
                    selfie_Image_Location = Utils.getBase64EncodedString(cameraBitmap);
                }
            } catch (Exception e) {
                // Any failure during reading or encoding is reported as a long toast and the
                // previous selfie values stay in place.
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }
        }
    }


    /**
     * Builds and shows the post-save popup with the server message, and wires its two buttons to
     * open the next screen with the current picks.
     */
    public void showPopup(final String popup_title, String exception_msg, String InvoiceNo, String Inst, String ActionMsg) {
        try {
            // An earlier popup is closed first so only one is ever on screen; a failure here is
            // printed and does not stop the new popup.
            if (mCustomDialog != null && mCustomDialog.isShowing()) {
                mCustomDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        preference = new Preference(requireContext());
        mCustomDialog = null;

        final View layout1 = LayoutInflater.from(requireActivity()).inflate(R.layout.custom_popup_trx_complete2, null);

        // Width is the stored display width minus 150, so with no stored value it is 250 - 150 =
        // 100; height wraps the content and the dialog cannot be cancelled.
        mCustomDialog = new CustomDialog(requireContext(), layout1, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 250) - 150, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mCustomDialog.setCancelable(false);


        TextView popup_title1 = layout1.findViewById(R.id.tv_poptitle1);
        TextView tvOrderNo2 = layout1.findViewById(R.id.tvOrderNo2);
        TextView tvOrderNo1 = layout1.findViewById(R.id.tvOrderNo1);
        TextView tvMessage1 = layout1.findViewById(R.id.tvMessage1);

        TextView tvShipAddress = layout1.findViewById(R.id.tvShipAddress);
        LinearLayout lllayout1 = layout1.findViewById(R.id.lllayout1);


        Button btn_popup_done1 = layout1.findViewById(R.id.btn_popup_done1);
        Button btnSplit = layout1.findViewById(R.id.btn_Splitorder);
        View view = layout1.findViewById(R.id.view11);


        popup_title1.setTypeface(AppConstants.Montserrat_Bold);
        tvOrderNo2.setTypeface(AppConstants.Montserrat_Bold);
        tvOrderNo1.setTypeface(AppConstants.Montserrat_Bold);
        tvMessage1.setTypeface(AppConstants.Montserrat_Bold);
        tvShipAddress.setTypeface(AppConstants.Montserrat_Bold);
        btn_popup_done1.setTypeface(AppConstants.Montserrat_SemiBold);
        btnSplit.setTypeface(AppConstants.Montserrat_SemiBold);


        btnSplit.setBackgroundColor(getResources().getColor(R.color.text_color_light));
        tvOrderNo2.setText(InvoiceNo);
        // The server status text goes in the first order line, while the second gets the invoice
        // argument, which is empty in the save flow.
        tvOrderNo1.setText(exception_msg);

        lllayout1.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the address view's space in the layout while hiding it.
        tvShipAddress.setVisibility(View.INVISIBLE);

        popup_title1.setText("Alert!");
        tvMessage1.setText("Do you want to add as Acme Sub Dealer/Retailer");
        btn_popup_done1.setText("Sub-D");
        btnSplit.setVisibility(View.VISIBLE);
        btnSplit.setText("Universal Mapping");
        view.setVisibility(View.VISIBLE);

        btnSplit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before navigating so it does not stay over the new fragment.
                if (mCustomDialog != null && mCustomDialog.isShowing()) {
                    mCustomDialog.dismiss();
                }
                FragmentManager fragmentManager = main2Activity.getSupportFragmentManager();
                UniverseMM_MTFragment_New workZoneFragment = new UniverseMM_MTFragment_New();

                Bundle args = new Bundle();
                args.putString("isFromUnPlaned", "1");
                // split(":")[1] keeps the text after the first colon including its leading space,
                // so "12: North" passes " North"; a name containing another colon would be cut at
                // it.
                args.putString("Branch", spinnerBranch.getSelectedItem().toString().split(":")[1]);
                args.putString("State", spinnerState.getSelectedItem().toString().split(":")[1]);
                args.putString("District", spinnerDistrict.getSelectedItem().toString().split(":")[1]);
                args.putString("Town", spinnerTown.getSelectedItem().toString().split(":")[1]);
                args.putString("Branchid", spinnerBranch.getSelectedItem().toString().split(":")[0]);
                args.putString("Stateid", spinnerState.getSelectedItem().toString().split(":")[0]);
                args.putString("Districtid", spinnerDistrict.getSelectedItem().toString().split(":")[0]);
                args.putString("Townid", spinnerTown.getSelectedItem().toString().split(":")[0]);
                args.putString("Dealername", etDealerName.getText().toString().trim());

                workZoneFragment.setArguments(args);

                FragmentTransaction ft = fragmentManager.beginTransaction();
                // Replacing the content of R.id.frame under tag "UnPlanned" and adding to the back
                // stack lets the back button return to this form.
                ft.replace(R.id.frame, workZoneFragment, "UnPlanned");
                ft.addToBackStack("");
                ft.commit();

            }
        });
        btn_popup_done1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same dismissal as the other button, so the dialog never outlives the navigation.
                if (mCustomDialog != null && mCustomDialog.isShowing()) {
                    mCustomDialog.dismiss();
                }
                FragmentManager fragmentManager = main2Activity.getSupportFragmentManager();
                SubdealerEnrolment workZoneFragment = new SubdealerEnrolment();

                // The arguments match those of the other button exactly; only the target fragment
                // differs.
                Bundle args = new Bundle();
                args.putString("isFromUnPlaned", "1");
                args.putString("Branch", spinnerBranch.getSelectedItem().toString().split(":")[1]);
                args.putString("State", spinnerState.getSelectedItem().toString().split(":")[1]);
                args.putString("District", spinnerDistrict.getSelectedItem().toString().split(":")[1]);
                args.putString("Town", spinnerTown.getSelectedItem().toString().split(":")[1]);
                args.putString("Branchid", spinnerBranch.getSelectedItem().toString().split(":")[0]);
                args.putString("Stateid", spinnerState.getSelectedItem().toString().split(":")[0]);
                args.putString("Districtid", spinnerDistrict.getSelectedItem().toString().split(":")[0]);
                args.putString("Townid", spinnerTown.getSelectedItem().toString().split(":")[0]);
                args.putString("Dealername", etDealerName.getText().toString().trim());

                workZoneFragment.setArguments(args);

                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.frame, workZoneFragment, "UnPlanned");
                ft.addToBackStack("");
                ft.commit();

            }
        });

        // The dialog is shown only if it is not already visible, and any failure while showing it
        // is printed rather than raised.
        try {
            if (mCustomDialog != null && !mCustomDialog.isShowing()) {
                mCustomDialog.showCustomDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
