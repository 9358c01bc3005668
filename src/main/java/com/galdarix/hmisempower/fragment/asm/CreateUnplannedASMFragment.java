/*
 * Builds a form for logging an unplanned dealer visit: the user picks a branch, state, district
 * and town from spinners filled by POST calls to a web service, takes a selfie through a camera
 * activity, types a dealer name and reason, and submits everything to one of two endpoints chosen
 * by user type. The location spinners cascade: choosing a state requests its districts, and
 * choosing a district requests its towns. Each choice stores the id part of the picked entry in a
 * field. The save button checks those fields and the selfie data set in onActivityResult, then
 * posts them. A parsed reply opens a popup whose two buttons replace this screen with another
 * fragment, passing along the chosen names and ids.
 */
package com.galdarix.hmisempower.fragment.asm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.galdarix.hmisempower.winit.listeners.OnSelectedOptionListener;
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.Preference;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateUnplannedASMFragment extends Fragment {

    private ImageView ivBtnCaptureImage, ivSelfie;
    Spinner spinnerBranch, spinnerState, spinnerDistrict, spinnerTown;
    EditText etDealerName, etReason;
    Button btnSave;
    /**
     * Entries in these lists are strings of the form id, colon, space, name, such as "12: North",
     * not model objects; every spinner listener and the popup buttons split on ":" and rely on
     * that form.
     */
    ArrayList alBranchName = new ArrayList<>();
    ArrayAdapter adapterBranchName;
    ArrayList alStateName = new ArrayList<>();
    ArrayList alDistrictName = new ArrayList<>();
    ArrayList alTownName = new ArrayList<>();
    ArrayAdapter adapterStateName;
    ArrayAdapter adapterDistrictName;
    ArrayAdapter adapterTownName;
    /**
     * Holds only the endpoint name, which is appended to the service base path in GeneratePJP; it
     * is set once per view in onCreateView.
     */
    String Url = "";
    Preference preference;
    TextView tvLocation;
    public LayoutInflater inflater;
    /**
     * Each holds the part before the first ":" of the last picked spinner entry, and null until a
     * pick is made; the save button reads these, not the spinners.
     */
    String StateId, DistrictId, TownId, BranchId;
    /**
     * The name is the file name of the captured photo, and the location holds the Base64 text of
     * the photo's bitmap rather than a path; both stay null until a capture succeeds.
     */
    String selfie_Image_Name, selfie_Image_Location;
    Main2Activity main2Activity;
    CustomDialog mCustomDialog;
    OnSelectedOptionListener onSelectedOptionListener;

    /**
     * Android recreates fragments through this no-argument constructor, so an instance restored
     * that way has no listener set.
     */
    public CreateUnplannedASMFragment() {

    }
    public CreateUnplannedASMFragment(OnSelectedOptionListener onSelectedOptionListener)
    {
        this.onSelectedOptionListener = onSelectedOptionListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflaterr, ViewGroup container, Bundle savedInstanceState) {
        View view = inflaterr.inflate(R.layout.fragment_create_unplanned_asm, container, false);

        // The cast requires the host to be Main2Activity; any other host throws ClassCastException
        // here.
        main2Activity = (Main2Activity) requireActivity();
        // Hides the activity's navigation bar and header while this form is open; nothing in this
        // class makes them visible again.
        Main2Activity.llNavigationBar.setVisibility(View.GONE);
        main2Activity.llHeader.setVisibility(View.GONE);

        ivBtnCaptureImage = view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = view.findViewById(R.id.ivSelfie);
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1001 must match the check in onActivityResult, or the captured
                // selfie is ignored.
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                startActivityForResult(intent, 1001);
            }
        });

        spinnerBranch = view.findViewById(R.id.spinnerBranch);
        spinnerState = view.findViewById(R.id.spinnerState);
        spinnerDistrict = view.findViewById(R.id.spinnerDistrict);
        spinnerTown = view.findViewById(R.id.spinnerTown);
        etDealerName = view.findViewById(R.id.etDealerName);
        etReason = view.findViewById(R.id.etreason);
        tvLocation = view.findViewById(R.id.tvLocation);

        // The comparison ignores case, so "bme" also selects the BME endpoint; any other user type
        // uses the ASM endpoint.
        if(UserPref.i().getUserType().equalsIgnoreCase("BME"))
        {
            Url = "CreatePJPInAppByBMEOthers";
        }
        else
        {
            Url = "CreatePJPInAppByASM";
        }

        // When offline, neither list is requested here, and the branch and state spinners stay
        // empty for the life of this view.
        if(!Utils.isNetworkConnected())
        {
            DialogUtil.showNetworkError();
        }
        else
        {
            // Both calls return at once with a list that is filled later in the response callback,
            // so these fields hold empty lists until the replies arrive.
            alBranchName = GetBranchName(UserPref.i().getUserId());
            alStateName = GetStateName(UserPref.i().getUserId());
        }

        spinnerBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {

                // For the entry "12: North", split(":")[0] gives "12"; the leading space stays
                // with the name part.
                BranchId = spinnerBranch.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {

                // When offline, StateId keeps its previous value and the district list is not
                // reloaded, so the district spinner can still show the old state's districts.
                if(!Utils.isNetworkConnected())
                {
                    DialogUtil.showNetworkError();
                }
                else
                {
                    StateId = spinnerState.getSelectedItem().toString().split(":")[0];
                    // Clearing DistrictId before the reload keeps a district id from the previous
                    // state from passing the save checks until a new district is picked.
                    DistrictId = null;
                    alDistrictName = LoadDistrict(StateId);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {

                if(!Utils.isNetworkConnected())
                {
                    DialogUtil.showNetworkError();
                }
                else
                {
                    DistrictId = spinnerDistrict.getSelectedItem().toString().split(":")[0];
                    // Clearing TownId here plays the same role for towns that clearing DistrictId
                    // plays for districts.
                    TownId = null;
                    alTownName = LoadTown(StateId, DistrictId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerTown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {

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

                // Trimming means input made only of spaces counts as empty in the checks below.
                String dealername = etDealerName.getText().toString().trim();
                String reason = etReason.getText().toString().trim();
                String tvlocation = tvLocation.getText().toString().trim();

                // A null id or an id of "0" counts as no selection. Checks run in screen order and stop at the
                // first failure, so one tap shows at most one toast.
                if(BranchId == null || BranchId.equals("0"))
                {
                    Toast.makeText(getContext(), "PLEASE SELECT BRANCH NAME ", Toast.LENGTH_SHORT).show();
                }
                else if(StateId == null || StateId.equals("0"))
                {
                    Toast.makeText(getContext(), "PLEASE SELECT STATE NAME ", Toast.LENGTH_SHORT).show();
                }
                else if(DistrictId == null || DistrictId.equals("0"))
                {
                    Toast.makeText(getContext(), "PLEASE SELECT DISTRICT NAME ", Toast.LENGTH_SHORT).show();
                }
                else if(TownId == null || TownId.equals("0"))
                {
                    Toast.makeText(getContext(), "PLEASE SELECT TOWN NAME ", Toast.LENGTH_SHORT).show();
                }
                else if(DistrictId.equals("0"))
                {
                    Toast.makeText(getContext(), "PLEASE SELECT DISTRICT NAME ", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(selfie_Image_Name)) {
                    Toast.makeText(getContext(), "PLEASE CAPTURE SELFIE ", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(dealername)) {
                    Toast.makeText(getContext(), "PLEASE ENTER DEALER NAME ", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(reason)) {
                    Toast.makeText(getContext(), "PLEASE ENTER Reason", Toast.LENGTH_SHORT).show();
                }
                else if(!Utils.isNetworkConnected())
                {
                    DialogUtil.showNetworkError();
                }
                else
                {
                    // Latitude and longitude are whatever strings were last stored under
                    // "current_lat" and "current_lang"; this class does not write them.
                    GeneratePJP(BranchId, StateId, DistrictId, TownId, dealername, tvlocation, selfie_Image_Name,
                            selfie_Image_Location, SharedpreferenceUtility.getInstance().getString("current_lat"),
                            SharedpreferenceUtility.getInstance().getString("current_lang"), reason);
                }
            }
        });

        return view;
    }

    /**
     * Posts the visit as form fields to the endpoint chosen in onCreateView and, once a reply is
     * parsed, hands its Status text to showPopup. The progress dialog is dismissed on every path:
     * a parsed reply, a parse failure, or a network error.
     */
    private void GeneratePJP(String branchId, String stateId, String districtId, String townId, String dealerName, String locationAddress, String selfie_Image_Name, String selfie_Image_Location, String latitude, String longitude, String reason) {

        String UserId = UserPref.i().getUserId();

        // The final false argument makes the dialog non-cancelable, so the user cannot dismiss it
        // and the form stays blocked until a callback dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.initialize(getActivity());

        Log.d("GeneratePJP:", "https://inet.service.example/HMISEmpower/WebMethods/AppWebService.asmx/" + Url);

        // addBodyParameter sends the values form-encoded, and the server sees each under the exact
        // key given, including "location_Address" and "Reason".
        AndroidNetworking.post("https://inet.service.example/HMISEmpower/WebMethods/AppWebService.asmx/" + Url)
                .addBodyParameter("branchId", branchId)
                .addBodyParameter("stateId", stateId)
                .addBodyParameter("districtId", districtId)
                .addBodyParameter("townId", townId)
                .addBodyParameter("dealerName", dealerName)
                .addBodyParameter("location_Address", locationAddress)
                .addBodyParameter("selfie_Image_Name", selfie_Image_Name)
                .addBodyParameter("selfie_Image_Location", selfie_Image_Location)
                .addBodyParameter("latitude", latitude)
                .addBodyParameter("longitude", longitude)
                .addBodyParameter("userId", UserId)
                .addBodyParameter("Reason", reason)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Only the first element is read; an empty array makes
                            // getJSONObject(0) throw JSONException, which is handled by the catch
                            // below.
                            JSONObject obj = response.getJSONObject(0);
                            String status = obj.getString("Status");
                            loading.dismiss();
                            // Any Status value opens the same popup; the status becomes the popup
                            // header, and the message and number fields are left empty.
                            showPopup("Success", status, "", "", "");
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Any failure reported by the network library, whether a connection or
                        // server fault, goes to the same generic server-error dialog.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

    }

    /**
     * Requests the user's branches and fills the branch spinner when the reply arrives. The
     * returned list is the same object the callback later fills, so it is empty at the moment of
     * return.
     */
    public ArrayList<GetSetProduct> GetBranchName(String userid) {

        // A fresh list for each call means a reload replaces the entries instead of appending to
        // earlier ones.
        alBranchName = new ArrayList<GetSetProduct>();

        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://inet.service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadUserBranch")
                .addBodyParameter("userId", userid)
                .setTag("Branch")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Dismissing before parsing means the dialog closes even when the array is
                        // empty.
                        loading.dismiss();
                        for (int i = 0; i < response.length(); i++) {
                            // The try sits inside the loop, so a malformed entry shows a toast and
                            // is skipped while the remaining entries are still added.
                            try {
                                JSONObject obj = response.getJSONObject(i);
                                alBranchName.add(obj.getString("Branch_Id") + ": " + obj.getString("Branch_Name"));
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        // A new adapter is built on each reply; once set, the spinner selects its
                        // first entry, and that selection runs the branch listener, which fills
                        // BranchId.
                        adapterBranchName = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, alBranchName);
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
     * Works like GetBranchName but for states; once its adapter is set, the first state gets
     * selected, which starts the district load through the state listener.
     */
    public ArrayList<GetSetProduct> GetStateName(String userid) {
        alStateName = new ArrayList<GetSetProduct>();

        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://inet.service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadUserState")
                .addBodyParameter("userId", userid)
                .setTag("State")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject obj = response.getJSONObject(i);
                                alStateName.add(obj.getString("State_Id") + ": " + obj.getString("State_Name"));
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        adapterStateName = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, alStateName);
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
     * Fills the district spinner for one state id. Setting its adapter selects the first district,
     * which in turn triggers the town load, so one state choice can set off two more requests.
     */
    public ArrayList<GetSetProduct> LoadDistrict(String state_id) {
        alDistrictName = new ArrayList<GetSetProduct>();

        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://inet.service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadDistrict")
                .addBodyParameter("stateId", state_id)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject obj = response.getJSONObject(i);
                                alDistrictName.add(obj.getString("District_Id") + ": " + obj.getString("District_Name"));

                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        // an empty response must not leave the dialog open
                        loading.dismiss();
                        adapterDistrictName = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, alDistrictName);
                        adapterDistrictName.setDropDownViewResource(R.layout.spinner_item);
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
     * Both ids are sent, so the town request depends on StateId still matching the state whose
     * district was picked.
     */
    public ArrayList<GetSetProduct> LoadTown(String state_id, String district_id) {
        alTownName = new ArrayList<GetSetProduct>();

        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://inet.service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadTown")
                .addBodyParameter("stateId", state_id)
                .addBodyParameter("districtId", district_id)
                .setTag("Town")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject obj = response.getJSONObject(i);
                                alTownName.add(obj.getString("Town_Id") + ": " + obj.getString("Town_Name"));

                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        // an empty response must not leave the dialog open
                        loading.dismiss();
                        adapterTownName = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, alTownName);
                        adapterTownName.setDropDownViewResource(R.layout.spinner_item);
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

        if(requestCode == 1001) {
            if(resultCode == Activity.RESULT_OK) {
                try {

                    // The camera activity is expected to return the image URI as an extra named
                    // "URI"; a null intent or a missing extra throws here and is reported by the
                    // catch below.
                    Uri uri = Uri.parse(data.getExtras().get("URI").toString());

                    Bitmap bitmap = Utils.getBitmap(getContext(), uri);

                    if (bitmap != null) {
                        ivSelfie.setVisibility(View.VISIBLE);
                        ivSelfie.setImageBitmap(bitmap);
                        // The displayed address is captured at photo time from the stored
                        // "current_address", and this text is later sent as location_Address.
                        tvLocation.setText(SharedpreferenceUtility.getInstance().getString("current_address"));
                        // The text after the last slash is taken, so a path such as
                        // "/storage/pics/IMG_1.jpg" gives "IMG_1.jpg".
                        selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                        // The whole image travels in the request body as this Base64 string, so
                        // request size grows with the bitmap.
                        selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                    }

                } catch (Exception e) {
                    // Any exception during decoding is shown as a long toast, and the selfie
                    // fields keep their previous values.
                    DialogUtil.showToastLongLength("Error: " + e.getMessage());
                }
            }
        }
    }


    /**
     * Shows a modal choice after a submission: "Sub-D" opens SubdealerEnrolment and "Universal
     * Mapping" opens UniverseMM_MTFragment_New, each with the same bundle of location names, ids
     * and the dealer name. The title and prompt text are fixed, and header and msg fill the two
     * order text views.
     */
    public void showPopup(String title, String header, String msg, String soNumber, String rpNumber) {

        try {
            // Closing any earlier dialog first keeps two popups from stacking when this method
            // runs again.
            if (mCustomDialog != null && mCustomDialog.isShowing())
                mCustomDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        preference = new Preference(requireContext());
        mCustomDialog = null;
        @SuppressLint("InflateParams") View view = LayoutInflater.from(requireActivity()).inflate(R.layout.custom_popup_trx_complete2, null);
        // The width is the stored display width minus 150; a stored 1080 gives 930, and with
        // nothing stored the default gives 250 - 150 = 100.
        mCustomDialog = new CustomDialog(requireContext(), view, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 250) - 150,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // Not cancelable, so the popup closes only through one of its two buttons.
        mCustomDialog.setCancelable(false);


        TextView tv_Pop_T = view.findViewById(R.id.tv_poptitle1);
        TextView tvOrder2 = view.findViewById(R.id.tvOrderNo2);
        TextView tvOrder1 = view.findViewById(R.id.tvOrderNo1);
        TextView tvMessage1 = view.findViewById(R.id.tvMessage1);
        TextView tvAddress = view.findViewById(R.id.tvShipAddress);
        LinearLayout lllayout = view.findViewById(R.id.lllayout1);
        ImageView ivCheck = view.findViewById(R.id.ivCheck1);
        Button btnDone = view.findViewById(R.id.btn_popup_done1);
        Button btnUniversal = view.findViewById(R.id.btn_Splitorder);
        View view1 = view.findViewById(R.id.view11);

        tv_Pop_T.setTypeface(AppConstants.Montserrat_Bold);
        tvOrder2.setTypeface(AppConstants.Montserrat_Bold);
        tvOrder1.setTypeface(AppConstants.Montserrat_Bold);
        tvMessage1.setTypeface(AppConstants.Montserrat_Bold);
        tvAddress.setTypeface(AppConstants.Montserrat_Bold);
        btnDone.setTypeface(AppConstants.Montserrat_SemiBold);
        btnUniversal.setTypeface(AppConstants.Montserrat_SemiBold);

        btnUniversal.setBackgroundColor(getResources().getColor(R.color.text_color_light));
        ivCheck.setVisibility(View.GONE);
        tvOrder2.setText(msg);
        tvOrder1.setText(header);
        lllayout.setVisibility(View.VISIBLE);
        // tvAddress is hidden, so the soNumber text set on it is never seen.
        tvAddress.setVisibility(View.INVISIBLE);
        tv_Pop_T.setText("Alert!");
        tvMessage1.setText("Do you want to add as Brightline Sub Dealer/Retailer");
        tvAddress.setText(soNumber);
        tvAddress.setText(soNumber);
        btnDone.setText("Sub-D");
        btnUniversal.setVisibility(View.VISIBLE);
        btnUniversal.setText("Universal Mapping");
        view1.setVisibility(View.VISIBLE);

        // Opens the universal mapping screen with the current form values; like the other button,
        // it closes the popup before switching fragments.
        btnUniversal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mCustomDialog != null && mCustomDialog.isShowing()) {
                    mCustomDialog.dismiss();
                }

                FragmentManager fragmentManager = main2Activity.getSupportFragmentManager();
                UniverseMM_MTFragment_New universeMM_mtFragment_new = new UniverseMM_MTFragment_New();
                Bundle bundle = new Bundle();
                bundle.putString("isFromUnPlaned", "1");
                // Names are read from the spinners at click time, and index 1 keeps the leading
                // space, so "12: North" is passed as " North"; a name containing ":" is cut at
                // that colon.
                bundle.putString("Branch", spinnerBranch.getSelectedItem().toString().split(":")[1]);
                bundle.putString("State", spinnerState.getSelectedItem().toString().split(":")[1]);
                bundle.putString("District", spinnerDistrict.getSelectedItem().toString().split(":")[1]);
                bundle.putString("Town", spinnerTown.getSelectedItem().toString().split(":")[1]);
                bundle.putString("Branchid", spinnerBranch.getSelectedItem().toString().split(":")[0]);
                bundle.putString("Stateid", spinnerState.getSelectedItem().toString().split(":")[0]);
                bundle.putString("Districtid", spinnerDistrict.getSelectedItem().toString().split(":")[0]);
                bundle.putString("Townid", spinnerTown.getSelectedItem().toString().split(":")[0]);
                bundle.putString("Dealername", etDealerName.getText().toString().trim());
                universeMM_mtFragment_new.setArguments(bundle);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Replacing inside R.id.frame and adding to the back stack means the back button
                // returns to this form.
                fragmentTransaction.replace(R.id.frame, universeMM_mtFragment_new, "UnPlanned");
                fragmentTransaction.addToBackStack("");
                fragmentTransaction.commit();
            }
        });

        // Opens sub-dealer enrolment with the same bundle keys and values as the universal mapping
        // button.
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mCustomDialog != null && mCustomDialog.isShowing()) {
                    mCustomDialog.dismiss();
                }

                FragmentManager fragmentManager = main2Activity.getSupportFragmentManager();
                SubdealerEnrolment subdealerEnrolment = new SubdealerEnrolment();

                Bundle bundle = new Bundle();
                bundle.putString("isFromUnPlaned", "1");
                bundle.putString("Branch", spinnerBranch.getSelectedItem().toString().split(":")[1]);
                bundle.putString("State", spinnerState.getSelectedItem().toString().split(":")[1]);
                bundle.putString("District", spinnerDistrict.getSelectedItem().toString().split(":")[1]);
                bundle.putString("Town", spinnerTown.getSelectedItem().toString().split(":")[1]);
                bundle.putString("Branchid", spinnerBranch.getSelectedItem().toString().split(":")[0]);
                bundle.putString("Stateid", spinnerState.getSelectedItem().toString().split(":")[0]);
                bundle.putString("Districtid", spinnerDistrict.getSelectedItem().toString().split(":")[0]);
                bundle.putString("Townid", spinnerTown.getSelectedItem().toString().split(":")[0]);
                bundle.putString("Dealername", etDealerName.getText().toString().trim());
                subdealerEnrolment.setArguments(bundle);

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame, subdealerEnrolment, "UnPlanned");
                fragmentTransaction.addToBackStack("");
                fragmentTransaction.commit();


            }
        });

        // The popup is shown only if it is not already showing, and any exception while showing it
        // is only logged.
        try {
            if (mCustomDialog != null && !mCustomDialog.isShowing()) {
                mCustomDialog.showCustomDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
