/*
 * Builds a form that records an unplanned visit: the user captures a selfie through a camera
 * activity, picks branch, state, district and town from spinners filled by web-service calls,
 * enters a dealer name, and the form is posted to the server. Spinner entries are "id: name"
 * strings, and the four Id fields keep the id part of the current selections, with "0" meaning
 * none. Choosing a state reloads districts and choosing a district reloads towns, each time
 * resetting the ids below it. After a successful post, a popup shows the server status, and its
 * two buttons open one of two other fragments with the selected names, ids and dealer name as
 * arguments.
 */
package com.galdarix.hmisempower.fragment.sh;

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

public class CreateUnplannedSHFragment extends Fragment {

    /**
     * ivSelfie is made visible and given the photo only after the camera result decodes to a
     * bitmap.
     */
    private ImageView ivBtnCaptureImage, ivSelfie;
    Main2Activity main2Activity;
    Spinner spinnerBranch, spinnerState, spinnerDistrict, spinnerTown;
    EditText etDealerName;
    /**
     * Each list holds "id: name" strings built by its loader; each loader swaps in a new list, and
     * the matching adapter is built over that new list when the response arrives.
     */
    ArrayList alBranchName = new ArrayList();
    ArrayAdapter adapterBranchName;
    ArrayList alStateName = new ArrayList();
    ArrayAdapter adapterStateName;
    ArrayList alDistrictName = new ArrayList();
    ArrayAdapter adapterDistrictName;
    ArrayList alTownName = new ArrayList();
    ArrayAdapter adapterTownName;
    /**
     * "0" marks "nothing selected" and is rejected by the save checks; a state choice resets
     * DistrictId and TownId to "0", and a district choice resets TownId.
     */
    String BranchId = "0";
    String StateId = "0";
    String DistrictId = "0";
    String TownId = "0";
    /**
     * Both are set only in onActivityResult, after a photo decodes: the name is the last segment
     * of the photo's URI path, and the location is the Base64 text of the bitmap, not a file path.
     */
    String selfie_Image_Name;
    String selfie_Image_Location;
    Button btnSave;
    public LayoutInflater inflater;
    /**
     * mCustomDialog keeps the popup currently on screen so the next showPopup call can dismiss it
     * first; preference is recreated on every popup.
     */
    Preference preference;
    CustomDialog mCustomDialog;

    TextView tvLocation;

    public CreateUnplannedSHFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_create_unplanned_bm, container, false);

        // The cast fails with ClassCastException unless the host is Main2Activity; its fragment
        // manager is used later by the popup buttons.
        main2Activity = (Main2Activity) requireActivity();

        ivBtnCaptureImage = root.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = root.findViewById(R.id.ivSelfie);

        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Request code 1001 must match the check in onActivityResult, which receives the
                // result because the fragment itself starts the activity.
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                startActivityForResult(intent, 1001);

            }
        });


        spinnerBranch = root.findViewById(R.id.spinnerBranch);
        spinnerState = root.findViewById(R.id.spinnerState);
        spinnerDistrict = root.findViewById(R.id.spinnerDistrict);
        spinnerTown = root.findViewById(R.id.spinnerTown);

        etDealerName = root.findViewById(R.id.etDealerName);
        tvLocation = root.findViewById(R.id.tvLocation);

        // Branch and state requests are made only if the device is online when the view is
        // created; offline, only the error dialog shows and both spinners stay without items for
        // this view.
        if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();
        else {
            // Each loader returns its new list at once, still empty; the response callback fills
            // it later and sets the spinner adapter, so the two requests and their progress
            // dialogs run at the same time.
            alBranchName = GetBranchName(UserPref.getUserPref().getUserId());
            alStateName = GetStateName(UserPref.getUserPref().getUserId());

        }


        spinnerBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The id is the text before the first colon, e.g. "12: North" gives "12". No
                // network check is needed here because no list depends on the branch.
                BranchId = spinnerBranch.getSelectedItem().toString().split(":")[0];

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // DO Nothing here
            }
        });

        spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Offline, the new selection is not recorded and StateId keeps its previous value.
                if (!Utils.isNetworkConnected())
                    DialogUtil.showNetworkError();
                else {
                    StateId = spinnerState.getSelectedItem().toString().split(":")[0];
                    // Resetting both lower ids before the district request stops ids from the
                    // previous state from passing the save checks until new lists arrive and are
                    // selected.
                    DistrictId = "0";
                    TownId = "0";

                    // LoadDistrict swaps in an empty list at once; the district spinner keeps its
                    // old adapter until the response replaces it.
                    alDistrictName = LoadDistrict(StateId);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // DO Nothing here
            }
        });

        spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (!Utils.isNetworkConnected())
                    DialogUtil.showNetworkError();
                else {
                    // Same "id: name" split as the other spinners; the town list is then loaded
                    // for this state and district pair.
                    DistrictId = spinnerDistrict.getSelectedItem().toString().split(":")[0];
                    TownId = "0";

                    alTownName = LoadTown(StateId, DistrictId);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // DO Nothing here
            }
        });

        spinnerTown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // TownId stays "0" until a town list has arrived and an item is selected.
                TownId = spinnerTown.getSelectedItem().toString().split(":")[0];

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // DO Nothing here
            }
        });


        btnSave = root.findViewById(R.id.btnSave);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimming makes a name of only spaces count as empty in the check below.
                String dealerName = etDealerName.getText().toString().trim();
                String location_Address = tvLocation.getText().toString().trim();
                // The address is optional; when the label is empty it is sent as an empty string.
                if (TextUtils.isEmpty(location_Address))
                    location_Address = "";

                // Checks run in a fixed order (branch, state, district, town, selfie, dealer
                // name), and only the first failing one shows its toast.
                if (BranchId.equals("0")) {
                    Toast.makeText(getContext(),
                            "PLEASE SELECT BRANCH NAME ", Toast.LENGTH_SHORT).show();
                } else if (StateId.equals("0")) {
                    Toast.makeText(getContext(),
                            "PLEASE SELECT STATE NAME ", Toast.LENGTH_SHORT).show();
                } else if (DistrictId.equals("0")) {
                    Toast.makeText(getContext(),
                            "PLEASE SELECT DISTRICT NAME ", Toast.LENGTH_SHORT).show();
                } else if (TownId.equals("0")) {
                    Toast.makeText(getContext(),
                            "PLEASE SELECT TOWN NAME ", Toast.LENGTH_SHORT).show();
                } else if (DistrictId.equals("0")) {
                    Toast.makeText(getContext(),
                            "PLEASE SELECT DISTRICT NAME ", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(selfie_Image_Name)) {
                    Toast.makeText(getContext(),
                            "PLEASE CAPTURE SELFIE ", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(dealerName)) {
                    Toast.makeText(getContext(),
                            "PLEASE ENTER DEALER NAME ", Toast.LENGTH_SHORT).show();
                } else {
                    // Connectivity is checked again just before the upload; latitude and longitude
                    // are read from shared preferences at click time, not at capture time.
                    if (!Utils.isNetworkConnected())
                        DialogUtil.showNetworkError();
                    else
                        GeneratePJP(BranchId, StateId, DistrictId, TownId,
                                dealerName, location_Address,
                                selfie_Image_Name, selfie_Image_Location,
                                SharedpreferenceUtility.getInstance().getString("current_lat"),
                                SharedpreferenceUtility.getInstance().getString("current_lang"));

                }
            }
        });


        return root;
    }

    /**
     * Posts every form value plus the current user id as body parameters, and expects a JSON array
     * whose first object carries a "Status" string, which is then shown in the success popup. The
     * progress dialog is dismissed on each path, success, parse failure and request error.
     */
    private void GeneratePJP(String branchId, String stateId,
                             String districtId, String townId, String dealerName,
                             String location_Address, String selfie_Image_Name,
                             String selfie_Image_Location,
                             String latitude, String longitude) {

        String userId = UserPref.getUserPref().getUserId();

        // The last argument makes the dialog non-cancelable, so the form is blocked until a
        // callback dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(),
                "UPLOADING...",
                "PLEASE WAIT...", false, false);

        AndroidNetworking.initialize(getActivity());

        AndroidNetworking.post("https://service.example/WebMethods/AppWebService.asmx/CreatePJPInAppByStateHead")
                .addBodyParameter("branchId", branchId)
                .addBodyParameter("stateId", stateId)
                .addBodyParameter("districtId", districtId)
                .addBodyParameter("townId", townId)
                .addBodyParameter("dealerName", dealerName)
                .addBodyParameter("location_Address", location_Address)
                .addBodyParameter("selfie_Image_Name", selfie_Image_Name)
                .addBodyParameter("selfie_Image_Location", selfie_Image_Location)
                .addBodyParameter("latitude", latitude)
                .addBodyParameter("longitude", longitude)
                .addBodyParameter("userId", userId)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            // An empty array or a first object without "Status" throws
                            // JSONException, which goes to the catch below instead of the popup.
                            String Status = response.getJSONObject(0).getString("Status");

                            loading.dismiss();
                            // The status text becomes the popup message; the header and
                            // button-title arguments are empty, so those views show nothing.
                            showPopup("Success", Status, "", "", "");

                        } catch (JSONException e) {

                            // On a parse failure no popup is shown and the user stays on the form
                            // with the values entered.
                            Toast.makeText(getContext(),
                                    "" + e.getMessage(), Toast.LENGTH_LONG).show();

                            loading.dismiss();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {

                        // A failed request shows the server error dialog and leaves the form
                        // unchanged for another try.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Starts an asynchronous request and returns the new, still empty list at once; the callback
     * fills that same list and then sets the branch spinner's adapter.
     */
    public ArrayList<GetSetProduct> GetBranchName(String UserId) {

        alBranchName = new ArrayList();

        final ProgressDialog loading = ProgressDialog.show(getContext(),
                "LOADING...",
                "PLEASE WAIT...", false, false);

        String url = "https://service.example/WebMethods/AppWebService.asmx/LoadUserBranch";

        AndroidNetworking.post(url)
                .addBodyParameter("userId", UserId)
                .setTag("Branch")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // The dialog is closed before parsing; an item that fails to parse is
                        // skipped with a toast, and the loop goes on with the next one.
                        loading.dismiss();
                        for (int i = 0; i < response.length(); i++) {
                            try {

                                JSONObject details_Object = response.getJSONObject(i);
                                // An object with Branch_Id "12" and Branch_Name "North" becomes
                                // "12: North", the form every listener later splits on the colon.
                                alBranchName.add(details_Object.getString("Branch_Id") + ": " + details_Object.getString("Branch_Name"));
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(),
                                        "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }

                        adapterBranchName = new ArrayAdapter<>(getActivity(),
                                R.layout.spinner_item, alBranchName);

                        adapterBranchName.setDropDownViewResource(R.layout.spinner_item);
                        // Setting the adapter lets the spinner select its first item, and the
                        // listener above then takes that entry's id as BranchId.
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
     * Same pattern as GetBranchName, built from State_Id and State_Name; once its adapter is set,
     * the state listener starts the district load.
     */
    public ArrayList<GetSetProduct> GetStateName(String UserId) {

        alStateName = new ArrayList();

        final ProgressDialog loading = ProgressDialog.show(getContext(),
                "LOADING...",
                "PLEASE WAIT...", false, false);

        String url = "https://service.example/WebMethods/AppWebService.asmx/LoadUserState";

        AndroidNetworking.post(url)
                .addBodyParameter("userId", UserId)
                .setTag("State")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        loading.dismiss();
                        for (int i = 0; i < response.length(); i++) {
                            try {

                                JSONObject details_Object = response.getJSONObject(i);

                                alStateName.add(details_Object.getString("State_Id") + ": "
                                        + details_Object.getString("State_Name"));
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(),
                                        "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }

                        adapterStateName = new ArrayAdapter<>(getActivity(),
                                R.layout.spinner_item, alStateName);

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
     * Loads districts for the given state id and builds "District_Id: District_Name" entries; the
     * spinner gets a new adapter only when the response arrives.
     */
    public ArrayList<GetSetProduct> LoadDistrict(String stateId) {

        alDistrictName = new ArrayList();

        final ProgressDialog loading = ProgressDialog.show(getContext(),
                "LOADING...",
                "PLEASE WAIT...", false, false);

        String url = "https://service.example/WebMethods/AppWebService.asmx/LoadDistrict";

        AndroidNetworking.post(url)
                .addBodyParameter("stateId", stateId)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        for (int i = 0; i < response.length(); i++) {
                            try {

                                JSONObject details_Object = response.getJSONObject(i);
                                alDistrictName.add(details_Object.getString("District_Id") + ": "
                                        + details_Object.getString("District_Name"));


                                loading.dismiss();

                            } catch (JSONException e) {
                                Toast.makeText(getActivity(),
                                        "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        // an empty list never enters the loop
                        loading.dismiss();

                        adapterDistrictName = new ArrayAdapter<>(getActivity(),
                                R.layout.spinner_item, alDistrictName);

                        adapterDistrictName.setDropDownViewResource(R.layout.spinner_item);
                        // The new adapter replaces the previous state's districts, and a district
                        // selection in turn starts the town load.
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
     * Both ids are sent because towns are requested for a state and district pair, not by district
     * alone.
     */
    public ArrayList<GetSetProduct> LoadTown(String stateId, String districtId) {

        alTownName = new ArrayList();

        final ProgressDialog loading = ProgressDialog.show(getContext(),
                "LOADING...",
                "PLEASE WAIT...", false, false);

        String url = "https://service.example/WebMethods/AppWebService.asmx/LoadTown";

        AndroidNetworking.post(url)
                .addBodyParameter("stateId", stateId)
                .addBodyParameter("districtId", districtId)
                .setTag("Town")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        for (int i = 0; i < response.length(); i++) {
                            try {

                                JSONObject details_Object = response.getJSONObject(i);

                                alTownName.add(details_Object.getString("Town_Id") + ": "
                                        + details_Object.getString("Town_Name"));

                                loading.dismiss();

                            } catch (JSONException e) {
                                Toast.makeText(getActivity(),
                                        "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        // an empty list never enters the loop
                        loading.dismiss();

                        adapterTownName = new ArrayAdapter<>(getActivity(),
                                R.layout.spinner_item, alTownName);

                        adapterTownName.setDropDownViewResource(R.layout.spinner_item);
                        // TownId is set only by the town listener once this adapter provides a
                        // selection.
                        spinnerTown.setAdapter(adapterTownName);
                    }

                    @Override
                    public void onError(ANError anError) {

                        DialogUtil.showServerError();
                        loading.dismiss();
                    }

                });

        return alTownName;
    }

    /**
     * Acts only on request 1001 with resultCode -1, Activity.RESULT_OK; a cancelled capture leaves
     * any earlier selfie and its name in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1001 && resultCode == -1) {

            try {

                // The camera activity's result must carry a "URI" extra; a missing intent or extra
                // throws here and ends up in the catch as a toast.
                Uri uri = Uri.parse(data.getExtras().get("URI").toString());

                // If the bitmap cannot be read, nothing is updated and the selfie check on save
                // still fails for a first capture.
                Bitmap bitmap = Utils.getBitmap(getContext(), uri);
                if (bitmap != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(bitmap);
                    // The address label is filled from shared preferences at capture time, so the
                    // address sent is the one stored when the selfie was taken.
                    tvLocation.setText(SharedpreferenceUtility.getInstance()
                            .getString("current_address"));

                    // The name is the last path segment, e.g. a path "/a/b/pic.jpg" gives
                    // "pic.jpg".
                    selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                    // The whole bitmap is encoded as Base64 text and later sent as a body
                    // parameter with the form.
                    selfie_Image_Location = Utils.getBase64EncodedString(bitmap);

                }

            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }

        }

    }

    /**
     * Builds a fresh non-cancelable dialog on each call: Title and Message fill the title and
     * message views, headerTitle fills tvOrderNo2, and btnTitle goes into a view that is made
     * invisible. YES opens SubdealerEnrolment and NO opens UniverseMM_MTFragment_New, each with
     * the same arguments taken from the current spinner selections and dealer name.
     */
    public void showPopup(final String Title, String Message, final String headerTitle, final String btnTitle, final String AlreadyProcessedStatus) {

        try {
            // Any popup still on screen is closed first; exceptions while closing are only
            // printed, so building the new popup goes on.
            if (mCustomDialog != null && mCustomDialog.isShowing()) {
                mCustomDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        preference = new Preference(requireContext());
        mCustomDialog = null;
        LayoutInflater inflater = LayoutInflater.from(requireActivity());
        View vg = inflater.inflate(R.layout.custom_popup_trx_complete2, null);
        // Width is the stored display width minus 150, e.g. 1080 gives 930; with no stored width
        // the default 250 gives 100.
        mCustomDialog = new CustomDialog(requireContext(), vg,
                preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 250) - 150, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With cancel turned off, only the YES and NO buttons close the popup.
        mCustomDialog.setCancelable(false);

        TextView tvPopTitle = vg.findViewById(R.id.tv_poptitle1);
        TextView tvOrderNo2 = vg.findViewById(R.id.tvOrderNo2);
        TextView tvOrderNo1 = vg.findViewById(R.id.tvOrderNo1);
        TextView tvMessage = vg.findViewById(R.id.tvMessage1);
        TextView tvShipAddress = vg.findViewById(R.id.tvShipAddress);
        LinearLayout lllayout = vg.findViewById(R.id.lllayout1);
        Button btnPositive = vg.findViewById(R.id.btn_popup_done1);
        Button btnNegative = vg.findViewById(R.id.btn_Splitorder);
        View view11 = vg.findViewById(R.id.view11);

        tvPopTitle.setTypeface(AppConstants.Montserrat_Bold);
        tvOrderNo2.setTypeface(AppConstants.Montserrat_Bold);
        tvOrderNo1.setTypeface(AppConstants.Montserrat_Bold);
        tvMessage.setTypeface(AppConstants.Montserrat_Bold);
        tvShipAddress.setTypeface(AppConstants.Montserrat_Bold);
        btnPositive.setTypeface(AppConstants.Montserrat_SemiBold);
        btnNegative.setTypeface(AppConstants.Montserrat_SemiBold);
        btnNegative.setBackgroundColor(getResources().getColor(R.color.text_color_light));

        tvOrderNo2.setText(headerTitle);
        lllayout.setVisibility(View.GONE);
        // INVISIBLE keeps the view's space in the layout while hiding the btnTitle text set below.
        tvShipAddress.setVisibility(View.INVISIBLE);
        tvPopTitle.setText(Title);
        tvMessage.setText(Message);
        tvShipAddress.setText(btnTitle);
        btnPositive.setText("YES");

        btnNegative.setVisibility(View.VISIBLE);
        btnNegative.setText("NO");
        view11.setVisibility(View.VISIBLE);

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The popup is closed before the fragment change so it does not stay over the new
                // screen.
                if (mCustomDialog != null && mCustomDialog.isShowing()) {
                    mCustomDialog.dismiss();
                }

                FragmentManager fm = main2Activity.getSupportFragmentManager();
                FragmentTransaction ft;

                Fragment fragment = new UniverseMM_MTFragment_New();
                ft = fm.beginTransaction();
                Bundle args = new Bundle();
                args.putString("isFromUnPlaned", "1");

                // Index 1 is the text after the first colon, with its leading space, e.g. "12:
                // North" gives " North"; these values come from the spinners at click time, not
                // from the Id fields.
                args.putString("Branch", spinnerBranch.getSelectedItem().toString().split(":")[1]);
                args.putString("State", spinnerState.getSelectedItem().toString().split(":")[1]);
                args.putString("District", spinnerDistrict.getSelectedItem().toString().split(":")[1]);
                args.putString("Town", spinnerTown.getSelectedItem().toString().split(":")[1]);

                args.putString("Branchid", spinnerBranch.getSelectedItem().toString().split(":")[0]);
                args.putString("Stateid", spinnerState.getSelectedItem().toString().split(":")[0]);
                args.putString("Districtid", spinnerDistrict.getSelectedItem().toString().split(":")[0]);
                args.putString("Townid", spinnerTown.getSelectedItem().toString().split(":")[0]);

                args.putString("Dealername", etDealerName.getText().toString().trim());

                fragment.setArguments(args);
                // Replaces the contents of R.id.frame under the tag "UnPlanned" and adds the
                // change to the back stack, so Back returns to this form.
                ft.replace(R.id.frame, fragment, "UnPlanned");
                ft.addToBackStack("");
                ft.commit();
            }
        });

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mCustomDialog != null && mCustomDialog.isShowing()) {
                    mCustomDialog.dismiss();
                }

                FragmentManager fm = main2Activity.getSupportFragmentManager();
                FragmentTransaction ft;

                // Same arguments as the NO button, but the target is the enrolment fragment.
                Fragment fragment = new SubdealerEnrolment();
                ft = fm.beginTransaction();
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

                fragment.setArguments(args);
                ft.replace(R.id.frame, fragment, "UnPlanned");
                ft.addToBackStack("");
                ft.commit();
            }
        });

        try {
            // The dialog is shown only if it is not already on screen; a failure to show it is
            // printed and not thrown.
            if (mCustomDialog != null && !mCustomDialog.isShowing()) {
                mCustomDialog.showCustomDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
