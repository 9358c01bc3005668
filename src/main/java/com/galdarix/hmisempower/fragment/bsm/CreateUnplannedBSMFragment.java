/*
 * Runs a screen where a user records an unplanned visit by choosing a branch, state, district and
 * town from cascading spinners, capturing a selfie through CameraActivity and typing a dealer
 * name, then posting all of it with the stored coordinates to a web method. Each spinner row is an
 * "id: name" string, and the selection listeners cut the id into shared fields (BranchId, StateId,
 * DistrictId, TownId) that the save button checks. Choosing a state loads its districts, and
 * choosing a district loads its towns; each reload clears the child id so an older pick cannot
 * pass the checks. onActivityResult fills the selfie fields and the location text. After a
 * successful post, showPopup offers a YES/NO choice, and both answers replace this screen with
 * another fragment that carries the same selection.
 */
package com.galdarix.hmisempower.fragment.bsm;

import static android.app.Activity.RESULT_OK;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public class CreateUnplannedBSMFragment extends Fragment {
    /**
     * Cascading pickers; each row is a string of the form "id: name", built by the load methods
     * below.
     */
    Spinner spinnerBranch, spinnerState, spinnerDistrict, spinnerTown;
    /**
     * Backing lists for the four spinners; each load method swaps in a new list before its
     * request, so rows from an earlier load are never kept.
     */
    ArrayList alBranchName = new ArrayList();
    ArrayList alStateName = new ArrayList();
    ArrayList alDistrictName = new ArrayList();
    ArrayList alTownName = new ArrayList();
    Button btnSave;
    /**
     * Ids cut from the selected spinner rows; null until a row is chosen, and an id of "0" is
     * treated the same as none by the save checks.
     */
    String BranchId, StateId, DistrictId, TownId;
    ArrayAdapter adapterBranchName, adapterStateName, adapterDistrictName, adapterTownName;
    EditText etDealerName;
    TextView tvLocation;
    /**
     * Request code that onActivityResult matches, so results from other launched activities are
     * ignored.
     */
    static final int CAM_REQUEST = 1001;
    private ImageView ivBtnCaptureImage;
    private ImageView ivSelfie;
    /**
     * Set together in onActivityResult after a capture: the image's file name, and the Base64 text
     * of its bitmap, which is sent as the location field.
     */
    String selfie_Image_Location, selfie_Image_Name;

    /**
     * The popup currently shown, kept so that a second showPopup call or a button tap can dismiss
     * it first.
     */
    CustomDialog mCustomDialog;
    public LayoutInflater inflater;
    Preference preference;
    /**
     * Host activity, whose fragment manager the popup buttons use to swap screens.
     */
    Main2Activity main2Activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_unplanned_bm, container, false);
        // The cast throws a ClassCastException if the fragment is hosted by any other activity,
        // and requireActivity throws if the fragment is not attached.
        main2Activity = (Main2Activity) requireActivity();
        ivBtnCaptureImage = view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = view.findViewById(R.id.ivSelfie);
        ivBtnCaptureImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back through onActivityResult with CAM_REQUEST.
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), CAM_REQUEST);
            }
        });

        spinnerBranch = view.findViewById(R.id.spinnerBranch);
        spinnerState = view.findViewById(R.id.spinnerState);
        spinnerDistrict = view.findViewById(R.id.spinnerDistrict);
        spinnerTown = view.findViewById(R.id.spinnerTown);

        etDealerName = view.findViewById(R.id.etDealerName);
        tvLocation = view.findViewById(R.id.tvLocation);

        // Without a connection nothing is requested, so the spinners stay empty, every id stays
        // null, and the save checks stop at the branch.
        if (Utils.isNetworkConnected()) {
            // Both loads run at the same time, each with its own progress dialog; the lists they
            // return fill in later, when the responses arrive.
            alBranchName = GetBranchName(UserPref.i().getUserId());
            alStateName = GetStateName(UserPref.i().getUserId());
        } else {
            DialogUtil.showNetworkError();
        }

        spinnerBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Keeps the text before the first colon, so a row "12: North" gives BranchId "12".
                BranchId = spinnerBranch.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The network check runs on every state pick, because each pick starts a new
                // district request.
                if (Utils.isNetworkConnected()) {
                    // Android reports the first row as selected once an adapter with rows is set,
                    // so loading the states also loads the first state's districts without a tap.
                    StateId = spinnerState.getSelectedItem().toString().split(":")[0];
                    // LoadDistrict also sets DistrictId to null until a district row is picked
                    // again.
                    alDistrictName = LoadDistrict(StateId);
                } else {
                    DialogUtil.showNetworkError();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (Utils.isNetworkConnected()) {
                    // Towns depend on both ids, so StateId must already be set by the state
                    // spinner; it is, because the district list only exists after a state was
                    // picked.
                    DistrictId = spinnerDistrict.getSelectedItem().toString().split(":")[0];
                    // LoadTown clears TownId, so a town from the previous district cannot be
                    // saved.
                    alTownName = LoadTown(StateId, DistrictId);
                } else {
                    DialogUtil.showNetworkError();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerTown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Town is the last level, so picking it only records the id and loads nothing.
                TownId = spinnerTown.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btnSave = view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is trimmed, so input made only of spaces counts as empty and is stopped
                // by the dealer name check.
                String DealerName = etDealerName.getText().toString().trim();
                String Location = tvLocation.getText().toString().trim();
                if (TextUtils.isEmpty(Location)) Location = "";
                // The checks run in order and only the first failing one shows a toast; nothing is
                // sent until all of them pass.
                if (BranchId == null || BranchId.equals("0")) {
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
                } else {
                    if (Utils.isNetworkConnected()) {
                        // Latitude and longitude are read as stored in the shared preferences
                        // under "current_lat" and "current_lang" and passed on as strings.
                        GeneratePJP(BranchId, StateId, DistrictId, TownId, DealerName, Location, selfie_Image_Name, selfie_Image_Location, SharedpreferenceUtility.getInstance().getString("current_lat"), SharedpreferenceUtility.getInstance().getString("current_lang"));
                    } else {
                        DialogUtil.showNetworkError();
                    }
                }
            }
        });
        return view;
    }

    /**
     * Posts the visit and, when the reply parses, opens the YES/NO popup with the server's status
     * text as its message.
     */
    private void GeneratePJP(String branchId, String stateId, String districtId, String townId, String dealerName, String location, String selfie_Image_Name, String selfie_Image_Location, String latitude, String longtitude) {
        String UserId = UserPref.i().getUserId();
        // The dialog cannot be cancelled by the user, so both the response and the error path must
        // dismiss it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/CreatePJPInAppByBranchSalesManager")
                .addBodyParameter("branchId", branchId)
                .addBodyParameter("stateId", stateId)
                .addBodyParameter("districtId", districtId)
                .addBodyParameter("townId", townId)
                .addBodyParameter("dealerName", dealerName)
                .addBodyParameter("location_Address", location)
                .addBodyParameter("selfie_Image_Name", selfie_Image_Name)
                .addBodyParameter("selfie_Image_Location", selfie_Image_Location)
                .addBodyParameter("latitude", latitude)
                .addBodyParameter("longitude", longtitude)
                .addBodyParameter("userId", UserId)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            // Only the first object of the reply is read; an empty array makes
                            // getJSONObject(0) throw, which goes to the toast below.
                            String message = response.getJSONObject(0).getString("Status");
                            loading.dismiss();
                            // Order number, address and source are passed empty; the popup hides
                            // the address and the extra layout.
                            showPopup("Success", message, "", "", "");
                        } catch (JSONException e) {
                            // The dialog is dismissed after the toast, so a parse failure never
                            // leaves the screen blocked.
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        // A network or HTTP failure shows the shared server error dialog and
                        // leaves the form as filled, so the user can tap save again.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

    }

    /**
     * Requests the user's branches and fills spinnerBranch when the reply arrives.
     */
    public ArrayList<GetSetProduct> GetBranchName(String userId) {
        // A new list on each call, so a second load does not add to the rows of the first.
        alBranchName = new ArrayList();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadUserBranch")
                .addBodyParameter("userId", userId)
                .setTag("Branch")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Dismissed before parsing, so a bad row cannot leave the dialog showing.
                        loading.dismiss();
                        for (int i = 0; i < response.length(); i++) {

                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                String branchId = jsonObject.getString("Branch_Id");
                                String branchName = jsonObject.getString("Branch_Name");
                                // Stored as "id: name"; the space after the colon stays at the
                                // front of the name part when the row is split later.
                                alBranchName.add(branchId + ": " + branchName);

                            } catch (JSONException e) {
                                // A row missing either key is skipped with a toast, and the loop
                                // goes on with the next row.
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }

                        }
                        // The adapter is built only after the loop, so the spinner gets every
                        // parsed row at once.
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
        // Returns right away with the list still empty; the callback fills this same list object
        // later.
        return alBranchName;
    }

    /**
     * Requests the user's states; same flow as GetBranchName, but filling spinnerState, whose
     * selection then starts the district load.
     */
    public ArrayList<GetSetProduct> GetStateName(String userId) {
        // Fresh list per call, as in the branch load.
        alStateName = new ArrayList();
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
                                String State_Id = jsonObject.getString("State_Id");
                                String State_Name = jsonObject.getString("State_Name");
                                // Same "id: name" format, which the state listener and
                                // visitArguments split on the colon.
                                alStateName.add(State_Id + ": " + State_Name);
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }

                        }
                        // Setting this adapter causes the first state to be reported as selected,
                        // which starts LoadDistrict.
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
        // Returned before the reply arrives, as with the branch list.
        return alStateName;
    }

    /**
     * Requests the districts of one state and fills spinnerDistrict.
     */
    public ArrayList<GetSetProduct> LoadDistrict(String stateId) {
        alDistrictName = new ArrayList();
        // Cleared so that the district of a previous state cannot pass the save checks while the
        // new list loads.
        DistrictId = null;
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadDistrict")
                .addBodyParameter("stateId", stateId)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        for (int i = 0; i < response.length(); i++) {

                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                String District_Id = jsonObject.getString("District_Id");
                                String District_Name = jsonObject.getString("District_Name");
                                // Each district row is "District_Id: District_Name".
                                alDistrictName.add(District_Id + ": " + District_Name);
                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }

                        }
                        // an empty list never enters the loop above
                        loading.dismiss();
                        // The new adapter replaces the old list as a whole, and its first row
                        // being selected starts the town load for that district.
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
        // Returned while still empty; rows arrive in the callback.
        return alDistrictName;
    }

    /**
     * Requests the towns of one district, sending the state id along with it, and fills
     * spinnerTown.
     */
    public ArrayList<GetSetProduct> LoadTown(String stateId, String districtId) {
        alTownName = new ArrayList();
        // Cleared so that a town from the earlier district cannot be saved.
        TownId = null;
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadTown")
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
                                JSONObject jsonObject = response.getJSONObject(i);
                                String Town_Id = jsonObject.getString("Town_Id");
                                String Town_Name = jsonObject.getString("Town_Name");
                                // Each town row is "Town_Id: Town_Name".
                                alTownName.add(Town_Id + ": " + Town_Name);
                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }

                        }
                        // an empty list never enters the loop above
                        loading.dismiss();
                        adapterTownName = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, alTownName);
                        adapterTownName.setDropDownViewResource(R.layout.spinner_item);
                        // After this, picking a town only sets TownId; no further load follows.
                        spinnerTown.setAdapter(adapterTownName);
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        // Returned while still empty, like the other loaders.
        return alTownName;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Any other request code, or a cancelled capture, leaves the previous selfie and location
        // as they were.
        if (requestCode == CAM_REQUEST && resultCode == RESULT_OK) {
            try {
                // Reads the "URI" extra as text; a null intent or missing extra throws here and
                // ends in the catch below.
                Uri uri = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap bitmap = Utils.getBitmap(getContext(), uri);
                // With no bitmap, the selfie fields stay unset and the save checks keep asking for
                // a selfie.
                if (bitmap != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(bitmap);
                    // The location text is taken from the stored "current_address" at the moment
                    // of capture, and the save button later sends it as location_Address.
                    tvLocation.setText(SharedpreferenceUtility.getInstance().getString("current_address"));

                   // The file name is the last path segment, so a path "/pics/IMG_7.jpg" gives
                   // "IMG_7.jpg".
                   selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                    // The whole bitmap goes into the request body as Base64 text.
                    selfie_Image_Location = Utils.getBase64EncodedString(bitmap);

                }
            } catch (Exception e) {
                // Any failure in reading or decoding the image shows its message in a long toast
                // instead of closing the screen.
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }

        }
    }


    /**
     * Shows a non-cancellable popup with a title, a message and two buttons that lead to the next
     * screen.
     */
    public void showPopup(String txt_poptitle, String txt_msg, String orderNo, String address, String from) {
        try {
            // A popup that is still showing is closed first, so only one stays on screen.
            if (mCustomDialog != null && mCustomDialog.isShowing()) {
                mCustomDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The preference object supplies the stored device width used to size the dialog.
        preference = new Preference(requireContext());
        mCustomDialog = null;

        LayoutInflater Inflater = LayoutInflater.from(requireActivity());
        @SuppressLint("InflateParams") View alertView = Inflater.inflate(R.layout.custom_popup_trx_complete2, null);
        // The width is the stored display width minus 150; with no stored value the default 250
        // gives 100.
        mCustomDialog = new CustomDialog(requireContext(), alertView, (preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 250)) - 150, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Not cancellable, so the user can only leave by tapping YES or NO.
        mCustomDialog.setCancelable(false);
        final TextView tv_poptitle, tv_msg, tv_ordernum, tv_ordernum1, tv_shipaddress;
        final Button btn_popup_done, btn_split;

        final LinearLayout lllayout;
        final View view111;
        tv_poptitle = (TextView) alertView.findViewById(R.id.tv_poptitle1);
        tv_ordernum = (TextView) alertView.findViewById(R.id.tvOrderNo2);
        tv_ordernum1 = (TextView) alertView.findViewById(R.id.tvOrderNo1);
        tv_msg = (TextView) alertView.findViewById(R.id.tvMessage1);
        tv_shipaddress = (TextView) alertView.findViewById(R.id.tvShipAddress);
        lllayout = (LinearLayout) alertView.findViewById(R.id.lllayout1);
        btn_popup_done = (Button) alertView.findViewById(R.id.btn_popup_done1);
        btn_split = (Button) alertView.findViewById(R.id.btn_Splitorder);
        view111 = alertView.findViewById(R.id.view11);

        tv_poptitle.setTypeface(AppConstants.Montserrat_Bold);
        tv_ordernum.setTypeface(AppConstants.Montserrat_Bold);
        tv_ordernum1.setTypeface(AppConstants.Montserrat_Bold);
        tv_msg.setTypeface(AppConstants.Montserrat_Bold);
        tv_shipaddress.setTypeface(AppConstants.Montserrat_Bold);
        btn_popup_done.setTypeface(AppConstants.Montserrat_SemiBold);
        btn_split.setTypeface(AppConstants.Montserrat_SemiBold);
        // The NO button gets a lighter background than YES.
        btn_split.setBackgroundColor(getResources().getColor(R.color.text_color_light));

        tv_ordernum.setText(orderNo);
        // The extra layout and the address are hidden, so only the title, the message and the two
        // buttons are seen.
        lllayout.setVisibility(View.GONE);
        tv_shipaddress.setVisibility(View.INVISIBLE);
        tv_poptitle.setText(txt_poptitle);
        tv_msg.setText(txt_msg);
        tv_shipaddress.setText(address);
        // YES and NO replace the labels from the layout; the listeners below decide where each
        // goes.
        btn_popup_done.setText("YES");
        btn_split.setVisibility(View.VISIBLE);
        btn_split.setText("NO");
        view111.setVisibility(View.VISIBLE);


        // NO opens UniverseMM_MTFragment_New, and YES opens SubdealerEnrolment. Both get
        // visitArguments(), replace R.id.frame with tag "UnPlanned", and go on the back stack so
        // back returns here.
        btn_split.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the transaction, so the dialog does not stay over the new
                // fragment.
                if (mCustomDialog != null && mCustomDialog.isShowing()) {
                    mCustomDialog.dismiss();
                }
                FragmentManager fm = main2Activity.getSupportFragmentManager();
                UniverseMM_MTFragment_New fragment = new UniverseMM_MTFragment_New();
                // The arguments are read from the spinners and the name field when the button is
                // tapped.
                fragment.setArguments(visitArguments());
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.frame, fragment, "UnPlanned");
                ft.addToBackStack("");
                ft.commit();

            }
        });


        btn_popup_done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomDialog != null && mCustomDialog.isShowing()) {
                    mCustomDialog.dismiss();
                }
                FragmentManager fm = main2Activity.getSupportFragmentManager();
                SubdealerEnrolment fragment = new SubdealerEnrolment();
                fragment.setArguments(visitArguments());
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.frame, fragment, "UnPlanned");
                ft.addToBackStack("");
                ft.commit();
            }
        });

        try {
            // Shown only when not already showing; any failure while showing is printed and does
            // not stop the screen.
            if (mCustomDialog != null && !mCustomDialog.isShowing()) {
                mCustomDialog.showCustomDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** isFromUnPlaned "1" with the visit's place, as "id:name" spinner rows, and its dealer name. */
    private Bundle visitArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("isFromUnPlaned", "1");
        // The part after the first colon includes the leading space, so "12: North" gives " North"
        // for the name and "12" for the id.
        bundle.putString("Branch", spinnerBranch.getSelectedItem().toString().split(":")[1]);
        bundle.putString("State", spinnerState.getSelectedItem().toString().split(":")[1]);
        bundle.putString("District", spinnerDistrict.getSelectedItem().toString().split(":")[1]);
        bundle.putString("Town", spinnerTown.getSelectedItem().toString().split(":")[1]);
        bundle.putString("Branchid", spinnerBranch.getSelectedItem().toString().split(":")[0]);
        bundle.putString("Stateid", spinnerState.getSelectedItem().toString().split(":")[0]);
        bundle.putString("Districtid", spinnerDistrict.getSelectedItem().toString().split(":")[0]);
        bundle.putString("Townid", spinnerTown.getSelectedItem().toString().split(":")[0]);
        // The dealer name is read again from the field at tap time rather than from the value that
        // was posted.
        bundle.putString("Dealername", etDealerName.getText().toString().trim());
        return bundle;
    }
}
