/*
 * Runs the attendance screen for the logged-in user. The user captures a selfie, picks an
 * attendance type and an establishment from lists loaded from a web service, and then punches in
 * twice and punches out, each through an HTTP call made with AndroidNetworking. onCreateView binds
 * the views and uses the stored dealer coordinates to choose between the punch buttons and a card
 * for recording the dealer location. It also loads the two spinner lists and today's attendance
 * record, and the TimeIn and TimeIn1 values in that record decide which punch button is visible.
 * Both punch-ins pass punchInValidation, and the first also passes a grooming checklist dialog;
 * punch-out checks only the network and the distance. Spinner selections, selfie data and
 * checklist answers are held in fields that the listeners write and the request methods read when
 * they send.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.GetSetAttendanceType;
import com.galdarix.hmisempower.model.GetSetEstablishment;
import com.galdarix.hmisempower.model.User;
import com.galdarix.hmisempower.utils.Connection;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.listeners.FragmentRemovalListener;
import com.galdarix.hmisempower.winit.utilities.CalendarUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceFragment1 extends Fragment {
    /**
     * Request code handed to getErrorDialog in checkPlayServices when Play services reports a
     * resolvable error.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;


    /**
     * Radius in meters that getDistance results are compared against. The comparison is strict, so
     * 499.9 passes and 500.0 fails.
     */
    private final double distanceForISDAttendance = 500.0;
    /**
     * Holds the most recent getDistance result, which is also printed in the out-of-range toast.
     */
    double distance = 0.0;
    Main2Activity main2Activity = new Main2Activity();
    
    /**
     * Checklist answers, each "1" or "0", written by the proceed button of the questions dialog.
     * They stay empty until that dialog is confirmed, and only the first punch-in sends them.
     */
    private String Is_DisYouShaveToday = "";
    private String Is_DidYouWearingFormalDress = "";
    private String Is_DidYouPolishYourShoesToday = "";
    private String Is_DidYouCombYourHairToday = "";

    Button btnUpdateDealerLocation;
    CardView UpdateDealerLocation;
    LinearLayout ivBtnCaptureImage;
    private ImageView ivSelfie;
    EditText etRemarks;
    Spinner spinnerAttendanceType, spinnerEstablishment;
    /**
     * Each flag is set by its list response. Whichever of the two responses arrives second
     * dismisses the shared progress dialog.
     */
    Boolean checkAttendance = false, checkEstablish = false;
    ProgressDialog pdialog;
    User user;
    /**
     * While true, both punch-ins and punch-out require the user to be within
     * distanceForISDAttendance of the dealer. While false, the distance check is skipped.
     */
    boolean isLocationMandatory = true;
    CardView first_punch, second_punch, punch_out;
    CardView first_punchin, second_punchin;
    TextView first_punchtime, second_punchtime;
    TextView tvDealer, tvLocation, af_address, af_autocode;
    private OnFragmentInteractionListener mListener;
    ArrayAdapter adapterAttendanceType, adapterEstablishment;
    FragmentManager fragmentManager;
    FragmentRemovalListener fragmentRemovalListener;
    TextView punch_in;
    /**
     * Dealer coordinates as strings copied from the stored user. When both are the string "0.0",
     * the screen shows the update-location card instead of the punch buttons.
     */
    String dLatitude;
    String dLongitude;
    Context context;
    /**
     * Server Ids of the current spinner selections. They stay null until a selection event fires,
     * and punchInValidation rejects a null AttendanceTypeId.
     */
    String AttendanceTypeId, EstablishmentId;
    String locationAddress;
    /**
     * These lists run in parallel with alAttendanceType and alEstablishment: the Id at index i
     * belongs to the name shown at spinner position i, which is how a position becomes an Id.
     */
    private ArrayList<String> alAttendanceTypeID = new ArrayList<>();
    private ArrayList<String> alEstablishmentID = new ArrayList<>();
    ArrayList alAttendanceType = new ArrayList();
    ArrayList alEstablishment = new ArrayList();
    /**
     * Selfie file name and Base64 image body sent with a punch-in. They hold "N/A" for
     * selfie-exempt attendance types and null when no selfie has been taken.
     */
    String selfie_Image_Name, selfie_Image_Location;


    /**
     * The launcher is registered as a field initializer because the Activity Result API requires
     * registration before the fragment is started.
     */
    ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // On RESULT_OK, reads the "URI" extra returned by CameraActivity, decodes it to a
                // bitmap, shows the preview and fills the location label from the saved current
                // address.
                if (result.getResultCode() == Activity.RESULT_OK) {

                    Uri uri = Uri.parse(result.getData().getExtras().get("URI").toString());
                    Bitmap bitmap = Utils.getBitmap(getContext(), uri);

                    if (bitmap != null) {
                        try {
                            ivSelfie.setVisibility(View.VISIBLE);
                            ivSelfie.setImageBitmap(bitmap);
                            tvLocation.setText(SharedpreferenceUtility.getInstance().getString("current_address"));
                            // Keeps only the last path segment as the file name, so a path ending
                            // in "/selfies/img_7.jpg" yields "img_7.jpg".
                            selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                            selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                        } catch (Exception e) {
                            DialogUtil.showToastLongLength("onActivityResult: " + e.toString());
                            e.printStackTrace();
                        }
                        // These lines run even when the try block above threw, so the name and
                        // Base64 body are set whenever a bitmap was decoded.
                        selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                        selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                    }
                }
            });

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public AttendanceFragment1() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance2, container, false);
        // When no user is stored, dLatitude and dLongitude stay null and the visibility switch
        // below leaves the layout defaults untouched.
        user = UserPref.i().getUserData();
        fragmentManager = getActivity().getSupportFragmentManager();
        if (user != null) {
            TextView textView = view.findViewById(R.id.tvMobile);
            textView.setText(UserPref.i().getMobileNo());
            dLatitude = user.getLatitude();
            dLongitude = user.getLongitude();
        }

        // Must run after the dealer coordinates are read, because initization decides from them
        // whether to fetch today's attendance report. It also binds the punch cards used just
        // below.
        initization(view);

        // Both coordinates must equal "0.0" for the update-location card to replace the punch
        // buttons. Any other non-null pair shows all three punch buttons until the report response
        // narrows them.
        if (dLatitude != null && dLongitude != null) {
            if (dLatitude.equalsIgnoreCase("0.0") && dLongitude.equalsIgnoreCase("0.0")) {
                first_punch.setVisibility(View.GONE);
                second_punch.setVisibility(View.GONE);
                punch_out.setVisibility(View.GONE);
                UpdateDealerLocation.setVisibility(View.VISIBLE);
            } else {
                first_punch.setVisibility(View.VISIBLE);
                second_punch.setVisibility(View.VISIBLE);
                punch_out.setVisibility(View.VISIBLE);
                UpdateDealerLocation.setVisibility(View.GONE);
            }
        }

        tvLocation = view.findViewById(R.id.tvLocation);
        etRemarks = view.findViewById(R.id.etRemarks);
        spinnerAttendanceType = view.findViewById(R.id.spinnerAttendanceType);
        spinnerEstablishment = view.findViewById(R.id.spinnerEstablishment);


        ivBtnCaptureImage = view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = view.findViewById(R.id.ivSelfie);

        // Opens CameraActivity; activityResultLauncher handles the returned photo.
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireActivity(), CameraActivity.class);
                activityResultLauncher.launch(intent);
            }
        });

        // The selection listeners are attached only if the network is up when the view is created.
        // Otherwise the Ids stay null and punch-in is refused for a missing attendance type.
        if (Utils.isNetworkConnected()) {
            spinnerAttendanceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // Setting an adapter fires onItemSelected for position 0. The guard skips the
                    // event while the Id list is empty. For example, Ids ["1","3"] at position 1
                    // give "3", a selfie-exempt type.
                    if (alAttendanceTypeID != null && alAttendanceTypeID.size() > 0) {
                        AttendanceTypeId = alAttendanceTypeID.get(position);

                        // For these five Ids no selfie is needed, so the fields become "N/A" and
                        // the preview and location label are cleared.
                        if (AttendanceTypeId.equals("3") || AttendanceTypeId.equals("4") || AttendanceTypeId.equals("5") || AttendanceTypeId.equals("6") || AttendanceTypeId.equals("21")) {
                            selfie_Image_Name = "N/A";
                            selfie_Image_Location = "N/A";
                            ivSelfie.setVisibility(View.INVISIBLE);
                            ivSelfie.setImageBitmap(null);
                            tvLocation.setText("");
                        } else {
                            // Any other type clears the selfie fields. A selfie captured before
                            // switching to such a type must therefore be taken again, and
                            // punchInValidation will ask for it.
                            selfie_Image_Name = null;
                            selfie_Image_Location = null;
                        }

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            spinnerEstablishment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // Same guard as the attendance spinner: there is no Id to map while the
                    // establishment list is still empty.
                    if (alEstablishmentID != null && alEstablishmentID.size() > 0) {
                        EstablishmentId = alEstablishmentID.get(position);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }

        // After recreation, the lists come from the bundle and the adapters are rebuilt without
        // any network call.
        if (savedInstanceState != null) {
            alAttendanceType = (ArrayList) savedInstanceState.getSerializable("alAttendanceType");
            alEstablishment = (ArrayList) savedInstanceState.getSerializable("alEstablishment");
            alAttendanceTypeID = (ArrayList) savedInstanceState.getSerializable("alAttendanceTypeID");
            alEstablishmentID = (ArrayList) savedInstanceState.getSerializable("alEstablishmentID");

            try {
                if (alAttendanceType != null && alAttendanceType.size() > 0) {
                    spinnerAttendanceType.setClickable(true);
                    spinnerAttendanceType.setEnabled(true);
                    adapterAttendanceType = new ArrayAdapter(getActivity(), R.layout.spinner_item, alAttendanceType);
                    adapterAttendanceType.setDropDownViewResource(R.layout.spinner_item);
                    spinnerAttendanceType.setAdapter(adapterAttendanceType);
                } else {
                    // An empty or missing restored list leaves that spinner disabled.
                    spinnerAttendanceType.setClickable(false);
                    spinnerAttendanceType.setEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (alEstablishment != null && alEstablishment.size() > 0) {
                    spinnerEstablishment.setClickable(true);
                    spinnerEstablishment.setEnabled(true);
                    adapterEstablishment = new ArrayAdapter(getActivity(), R.layout.spinner_item, alEstablishment);
                    adapterEstablishment.setDropDownViewResource(R.layout.spinner_item);
                    spinnerEstablishment.setAdapter(adapterEstablishment);
                } else {
                    spinnerEstablishment.setClickable(false);
                    spinnerEstablishment.setEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the selfie name is read back from the bundle; selfie_Image_Location keeps its
            // initial value.
            selfie_Image_Name = savedInstanceState.getString("selfie_Image_Name");
        } else {
            // On a fresh start while offline, both spinners are disabled. While online, a progress
            // dialog is shown that the two list callbacks dismiss.
            if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
                spinnerAttendanceType.setClickable(false);
                spinnerAttendanceType.setEnabled(false);
                spinnerEstablishment.setClickable(false);
                spinnerEstablishment.setEnabled(false);
            } else {
                spinnerAttendanceType.setClickable(true);
                spinnerAttendanceType.setEnabled(true);
                spinnerEstablishment.setClickable(true);
                spinnerEstablishment.setEnabled(true);
                pdialog = new ProgressDialog(getActivity());
                pdialog.setMessage("Please wait..");
                pdialog.show();
                // Each call returns an empty list at once, and its network callback fills it in
                // later.
                alAttendanceType = GetAttendanceType();
                alEstablishment = GetEstablishment();
            }
        }

        tvDealer = view.findViewById(R.id.tvDealer);
        af_address = view.findViewById(R.id.af_address);
        af_autocode = view.findViewById(R.id.af_autocode);

        Log.i("PunchInAttendance2", "onResponse: " + user.toString());

        try {
            // Parentheses are removed and the dealer name is split on spaces. Tokens 0 and 1 go to
            // the dealer label and tokens 2 and 3 go to the address. For example, "North Depot
            // (Main Road)" shows "North Depot" and "Main Road". With fewer tokens, the index
            // access throws and is caught below, which leaves the later labels unset.
            String[] dealerParts = user.getDealerName().replaceAll("[()]", "").split(" ");
            if (dealerParts != null) {
                if (dealerParts[0] != null && dealerParts[1] != null) {
                    tvDealer.setText(dealerParts[0] + " " + dealerParts[1]);
                } else if (dealerParts[0] != null && dealerParts[1] == null) {
                    tvDealer.setText(dealerParts[0] + " ");
                } else if (dealerParts[0] == null && dealerParts[1] != null) {
                    tvDealer.setText(dealerParts[1] + " ");
                } else {
                    tvDealer.setText("N/A");
                }

                if (dealerParts[2] != null && dealerParts[3] != null) {
                    af_address.setText(dealerParts[2] + " " + dealerParts[3]);
                } else if (dealerParts[2] != null && dealerParts[3] == null) {
                    af_address.setText(dealerParts[2] + " ");
                } else if (dealerParts[2] == null && dealerParts[3] != null) {
                    af_address.setText(dealerParts[3] + " ");
                } else {
                    af_address.setText("N/A");
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // The auto code is set outside the try, so it still appears when the dealer-name split
        // fails.
        af_autocode.setText(user.getAutoCode());


        // The activity's shared navigation bar is hidden while this screen is showing. onResume
        // and onActivityResult hide it again.
        Main2Activity.llNavigationBar.setVisibility(View.GONE);

        // The first punch-in goes through the grooming checklist dialog, which then calls
        // punchIn(1). The second punch-in calls punchIn(2) straight after validation.
        first_punch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (punchInValidation()) {
                    loadQuestionsBeforePunchIn();
                }

            }
        });

        second_punch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (punchInValidation()) {
                    punchIn(2);
                }
            }
        });

        punch_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Punch-out does not check the attendance type or the selfie. It needs only the
                // network and, when isLocationMandatory is set, the dealer distance.
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    distance = getDistance();

                    if (isLocationMandatory) {
                        if (distance < distanceForISDAttendance) {
                            // "0" is sent as the id form parameter.
                            PunchOutAttendance("0");
                        } else {
                            DialogUtil.showToastLongLength("ALLOCATED LOCATION DOESN'T MATCH, YOU ARE NOT IN RANGE WITH IN [ " + distance + " ] METER FROM YOUR DEALER LOCATION.");
                            }
                    } else {
                        PunchOutAttendance("0");
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("selfie_Image_Name", selfie_Image_Name);
        outState.putSerializable("alAttendanceType", alAttendanceType);
        outState.putSerializable("alEstablishment", alEstablishment);
        outState.putSerializable("alAttendanceTypeID", alAttendanceTypeID);
        outState.putSerializable("alEstablishmentID", alEstablishmentID);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The work runs 500 ms later on the main looper. Any exception inside it shows an "Error:"
        // toast instead of escaping.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Main2Activity.llNavigationBar.setVisibility(View.GONE);
                    if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
                        Uri uri = Uri.parse(data.getExtras().get("URI").toString());
                        Bitmap bitmap = Utils.getBitmap(getContext(), uri);
                        if (bitmap != null) {
                            try {

                                ivSelfie.setVisibility(View.VISIBLE);
                                ivSelfie.setImageBitmap(bitmap);

                                tvLocation.setText(SharedpreferenceUtility.getInstance().getString("current_address"));
                                selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                                selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                            } catch (Exception e) {

                                DialogUtil.showToastLongLength("onActivityResult: "+e.toString());
                                e.printStackTrace();
                            }
                            selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                            selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                        }
                    }
                } catch (Exception e) {
                    DialogUtil.showToastLongLength("Error: " + e.getMessage());
                }
            }
        }, 500);


    }


    /**
     * Replaces alAttendanceType with a new list, starts a GET request and returns that list while
     * it is still empty. The response appends each Id and Name to the parallel lists and installs
     * a new adapter.
     */
    public ArrayList<GetSetAttendanceType> GetAttendanceType() {
        alAttendanceType = new ArrayList<GetSetAttendanceType>();

        String url = "https://portal.example/Empower/WebMethods/AppWebService.asmx/LoadAttendanceType";

        AndroidNetworking.get(url)
                .setTag("AttendanceType")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Marks this list as loaded. The progress dialog is dismissed only once
                        // the establishment response has also arrived, or by either error path.
                        checkAttendance = true;
                        if (checkAttendance.equals(true) && checkEstablish.equals(true)) {
                            pdialog.dismiss();
                        }
                        try {
                            // Each element must carry "Id" and "Name". A missing key throws a
                            // JSONException, which shows a server error and dismisses the dialog.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jobj = response.getJSONObject(i);
                                alAttendanceTypeID.add(jobj.getString("Id"));
                                alAttendanceType.add(jobj.getString("Name"));
                            }

                            adapterAttendanceType = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alAttendanceType);
                            adapterAttendanceType.setDropDownViewResource(R.layout.spinner_item);
                            spinnerAttendanceType.setAdapter(adapterAttendanceType);
                        } catch (Exception e) {
                            DialogUtil.showServerError();
                            pdialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
        return alAttendanceType;
    }


    /**
     * Works the same way as GetAttendanceType for the establishment spinner, using the
     * checkEstablish flag and the establishment Id list.
     */
    public ArrayList<GetSetEstablishment> GetEstablishment() {
        alEstablishment = new ArrayList<GetSetEstablishment>();

        String url = "https://portal.example/Empower/WebMethods/AppWebService.asmx/LoadEstablishment";

        AndroidNetworking.get(url)
                .setTag("Establishment")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Sets the establishment flag. The progress dialog closes here only if the
                        // attendance-type response has already set its flag.
                        checkEstablish = true;
                        if (checkAttendance.equals(true) && checkEstablish.equals(true)) {
                            pdialog.dismiss();
                        }
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jobj = response.getJSONObject(i);
                                alEstablishmentID.add(jobj.getString("Id"));
                                alEstablishment.add(jobj.getString("Name"));
                            }
                            adapterEstablishment = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alEstablishment);
                            adapterEstablishment.setDropDownViewResource(R.layout.spinner_item);
                            spinnerEstablishment.setAdapter(adapterEstablishment);
                        } catch (Exception e) {
                            DialogUtil.showServerError();
                            pdialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
        return alEstablishment;
    }

    /**
     * Binds the punch cards and the update-location card. The attendance report is fetched only
     * when neither dealer coordinate is the string "0.0".
     */
    private void initization(View view) {
        //first punch in
        first_punchin = view.findViewById(R.id.first_punchin);
        first_punchtime = view.findViewById(R.id.first_punchtime);
        //second punch in
        second_punchin = view.findViewById(R.id.second_punchin);
        second_punchtime = view.findViewById(R.id.second_punchtime);

        first_punch = view.findViewById(R.id.first_punch);
        second_punch = view.findViewById(R.id.second_punch);
        punch_out = view.findViewById(R.id.punch_out);

        UpdateDealerLocation = view.findViewById(R.id.UpdateDealerLocation);


        // Copies the saved current position into the user and persists it, then refreshes
        // dLatitude and dLongitude. Later getDistance calls therefore measure from the new dealer
        // point. Finally it sends the position to the server.
        UpdateDealerLocation.setOnClickListener((View view1) -> {
            user.setLatitude(SharedpreferenceUtility.getInstance().getString("current_lat"));
            user.setLongitude(SharedpreferenceUtility.getInstance().getString("current_lang"));
            UserPref.i().saveUserData(user);
            UpdateLatLngs();
            UpdateDealerLocation(user.getDealerId(), SharedpreferenceUtility.getInstance().getString("current_lat"), SharedpreferenceUtility.getInstance().getString("current_lang"), SharedpreferenceUtility.getInstance().getString("current_address"));

        });
        if (dLatitude != null && dLongitude != null) {
            if (!dLatitude.equalsIgnoreCase("0.0") && !dLongitude.equalsIgnoreCase("0.0")) {
                getAttReport();
            }
        }
    }


    /**
     * Sends the dealer Id and the position in the query string. On success, it toasts "Status1",
     * hides the update card, asks the host to sync, requests fragment removal of type 1 and
     * reloads today's report.
     */
    private void UpdateDealerLocation(String id, String latitude, String longitude, String location_Address) {
        ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // Every request method in this class calls initialize again before building its request.
        AndroidNetworking.initialize(getActivity());
        // the address is free text, so it is encoded to keep '&' or '#' from breaking the query
        String mUrl ="https://portal.example/Empower/WebMethods/AppWebService.asmx/UpdateDealerLocation?Id="+id+"&Latitude="+latitude+"&Longitude="+longitude+"&Location_Address="+Uri.encode(location_Address);
        AndroidNetworking.get(mUrl)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray array) {
                        try {

                            // Only the first element of the response array is read.
                            JSONObject jobj = array.getJSONObject(0);
                            DialogUtil.showToastLongLength(jobj.getString("Status1"));
                            UpdateDealerLocation.setVisibility(View.GONE);


                            ((Main2Activity) context).syncLoginMaster(false,false);
                            removeFragments(1);
                            getAttReport();

                            loading.dismiss();

                        } catch (JSONException e) {
                            DialogUtil.showToastLongLength(""+e.getMessage());
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    private void UpdateLatLngs() {
        if (user != null) {
            dLatitude = user.getLatitude();
            dLongitude = user.getLongitude();
        }
    }


    /**
     * Returns early with a network error when offline. Otherwise it reads the user type and Id
     * from UserPref and loads today's attendance record.
     */
    public void getAttReport() {
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
            return;
        }

        String user_type = UserPref.i().getUser_Type();
        String user_id = UserPref.i().getUserId();

        getAttendanceReport(user_type, user_id);
    }


    public void getAttendanceReport(String userType, String userId) {
        // Creates a progress dialog that every branch of the callbacks dismisses.
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");

        String url = "https://portal.example/Empower/WebMethods/AppWebService.asmx/LoadAttendanceDetails?userType="+userType+"&userId="+userId;
        AndroidNetworking.enableLogging();

        AndroidNetworking.get(url)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Records whose PunchDate equals the saved "TodayDates" and that have no
                        // "Status" key drive the buttons. A TimeIn other than "00:00:00" shows the
                        // first time and the second-punch button. A TimeIn1 other than "00:00:00"
                        // then shows the second time and leaves only punch-out. Any other record
                        // resets the screen to the first-punch button, and each later record
                        // overwrites the settings made by earlier ones.
                        if (response != null) {
                            try {
                                Log.d("Response ", String.valueOf(response));
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    // Compares plain strings ignoring case, so the server's
                                    // PunchDate must use the same MM/dd/yyyy form that
                                    // getTodaysDate writes after a first punch-in.
                                    if (!(jsonObject.has("Status")) && SharedpreferenceUtility.getInstance().getString("TodayDates").equalsIgnoreCase(jsonObject.getString("PunchDate"))) {
                                        String punchDate = CalendarUtils.dateFormateChangefromMMddyyytoddmmmyyyy(jsonObject.getString("PunchDate"));
                                        if (!(jsonObject.getString("TimeIn").equalsIgnoreCase("00:00:00"))) {
                                            first_punchin.setVisibility(View.VISIBLE);
                                            String tImein = CalendarUtils.convertedDate(jsonObject.getString("TimeIn"));
                                            first_punchtime.setText(punchDate + ", " + tImein);
                                            second_punch.setVisibility(View.VISIBLE);
                                            first_punch.setVisibility(View.GONE);
                                            punch_out.setVisibility(View.GONE);
                                            pdialog.dismiss();
                                        } else {
                                            first_punch.setVisibility(View.VISIBLE);
                                            second_punch.setVisibility(View.GONE);
                                            punch_out.setVisibility(View.GONE);
                                            pdialog.dismiss();
                                        }
                                        // This check comes after TimeIn, so a recorded second
                                        // punch overrides the visibility chosen above. For
                                        // example, TimeIn "09:15:00" with TimeIn1 "13:02:00" ends
                                        // with only punch-out visible.
                                        if (!(jsonObject.getString("TimeIn1").equalsIgnoreCase("00:00:00"))) {
                                            second_punchin.setVisibility(View.VISIBLE);
                                            String tIn1 = CalendarUtils.convertedDate(jsonObject.getString("TimeIn1"));
                                            second_punchtime.setText(punchDate + ", " + tIn1);
                                            punch_out.setVisibility(View.VISIBLE);
                                            first_punch.setVisibility(View.GONE);
                                            second_punch.setVisibility(View.GONE);
                                            pdialog.dismiss();

                                        }

                                    } else {
                                        // A record that carries "Status" or has a different date
                                        // puts the screen back to the first-punch state.
                                        first_punch.setVisibility(View.VISIBLE);
                                        second_punch.setVisibility(View.GONE);
                                        punch_out.setVisibility(View.GONE);
                                        pdialog.dismiss();
                                    }
                                }
                                pdialog.dismiss();
                            } catch (JSONException | ParseException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                first_punch.setVisibility(View.VISIBLE);
                                second_punch.setVisibility(View.GONE);
                                punch_out.setVisibility(View.GONE);
                                pdialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
    }

    /**
     * Formats the device's current local date as two-digit month, two-digit day and four-digit
     * year, separated by slashes.
     */
    public static String getTodaysDate() {
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        String strDate = simpleDateFormat.format(c.getTime());
        strDate = "" + strDate;
        return strDate;
    }

    /**
     * Type 1 checks the network, submits device details through Connection and then posts the
     * first punch-in. Type 2 posts the second punch-in directly. Other values do nothing. Both
     * read the current fields and preferences at the moment of the call.
     */
    private void punchIn(int type) {
        if (type == 1) {
            if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
                return;
            }
            // When no device Id is stored, an empty string is passed to Connection instead.
            if (UserPref.i().getDeviceID() != null && !UserPref.i().getDeviceID().isEmpty()) {
                Connection.submitDetailsNew(context, UserPref.i().getDeviceID());
            } else {
                Connection.submitDetailsNew(context, "");
            }
            PunchInAttendance1("0", type, AttendanceTypeId, EstablishmentId, UserPref.i().getMobileNo().trim(), etRemarks.getText().toString().trim(), tvLocation.getText().toString().trim(), selfie_Image_Name, selfie_Image_Location, SharedpreferenceUtility.getInstance().getString("current_lat"), SharedpreferenceUtility.getInstance().getString("current_lang"));
        } else if (type == 2) {
            PunchInAttendance2("0", type, AttendanceTypeId, EstablishmentId, UserPref.i().getMobileNo().trim(), etRemarks.getText().toString().trim(), tvLocation.getText().toString().trim(), selfie_Image_Name, selfie_Image_Location, SharedpreferenceUtility.getInstance().getString("current_lat"), SharedpreferenceUtility.getInstance().getString("current_lang"));
        }
    }

    /**
     * Posts the punch as form parameters, including the four checklist answers; punch_Type is
     * accepted but not sent. On success it stores today's date under "TodayDates", which
     * getAttendanceReport matches against, and then requests removal of type 2.
     */
    private void PunchInAttendance1(String id, int punch_Type, String attendanceTypeId, String establishmentId, String mobileNumber, String remarks, String location_Address, String selfie_Image_Name, String selfie_Image_Location, String latitude, String longitude) {
        ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        String url = "https://portal.example/Empower/WebMethods/AppWebService.asmx/PunchInAttendanceWithAPKVersion_CheckList";
        AndroidNetworking.post(url)
                .addBodyParameter("id", id)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("attendanceTypeId", attendanceTypeId)
                .addBodyParameter("dealerId", UserPref.i().getDealerId())
                .addBodyParameter("establishmentId", establishmentId)
                .addBodyParameter("mobileNumber", mobileNumber)
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
                .addBodyParameter("remarks", remarks)
                .addBodyParameter("location_Address", location_Address)
                .addBodyParameter("selfie_Image_Name", selfie_Image_Name)
                .addBodyParameter("selfie_Image_Location", selfie_Image_Location)
                .addBodyParameter("latitude", latitude)
                .addBodyParameter("longitude", longitude)
                .addBodyParameter("apkVersion", Utils.getAppVersion())
                .addBodyParameter("Is_DisYouShaveToday", Is_DisYouShaveToday)
                .addBodyParameter("Is_DidYouWearingFormalDress", Is_DidYouWearingFormalDress)
                .addBodyParameter("Is_DidYouPolishYourShoesToday", Is_DidYouPolishYourShoesToday)
                .addBodyParameter("Is_DidYouCombYourHairToday", Is_DidYouCombYourHairToday)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray array) {
                        try {
                            JSONObject jobj = array.getJSONObject(0);
                            Toast.makeText(getContext(), "" + jobj.getString("Status"), Toast.LENGTH_LONG).show();
                            // The date must be saved before the report runs again; otherwise
                            // today's record would not match and the screen would fall back to the
                            // first-punch state.
                            SharedpreferenceUtility.getInstance().putString("TodayDates", getTodaysDate());
                            loading.dismiss();
                            removeFragments(2);
                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Toast.makeText(getActivity(), "" + error.toString(), Toast.LENGTH_LONG).show();
                        loading.dismiss();
                        error.printStackTrace();
                    }
                });
    }

    /**
     * Forwards to the host only if the host implements FragmentRemovalListener, as checked in
     * onAttach; otherwise it only logs. The shown callers pass 1 or 2.
     */
    public void removeFragments(int type) {
        Log.i("removeFragments", "removeFragments: " + type);
        if (fragmentRemovalListener != null) {
            fragmentRemovalListener.removeFragments(type);
        }
    }

    /**
     * Sends the same fields as the first punch-in, without the checklist answers, to a different
     * endpoint. It does not touch "TodayDates", and it requests removal of type 1.
     */
    private void PunchInAttendance2(String id, int punch_Type, String attendanceTypeId, String establishmentId, String mobileNumber, String remarks, String location_Address, String selfie_Image_Name, String selfie_Image_Location, String latitude, String longitude) {
        ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        String url = "https://portal.example/Empower/WebMethods/AppWebService.asmx/PunchIn1AttendanceWithAPKVersion";
        AndroidNetworking.post(url)
                .addBodyParameter("id", id)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("attendanceTypeId", attendanceTypeId)
                .addBodyParameter("dealerId", UserPref.i().getDealerId())
                .addBodyParameter("establishmentId", establishmentId)
                .addBodyParameter("mobileNumber", mobileNumber)
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
                .addBodyParameter("remarks", remarks)
                .addBodyParameter("location_Address", location_Address)
                .addBodyParameter("selfie_Image_Name", selfie_Image_Name)
                .addBodyParameter("selfie_Image_Location", selfie_Image_Location)
                .addBodyParameter("latitude", latitude)
                .addBodyParameter("longitude", longitude)
                .addBodyParameter("apkVersion",Utils.getAppVersion())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray array) {
                        try {
                            Log.i("PunchInAttendance2", "onResponse: " + array.toString());
                            JSONObject jobj = array.getJSONObject(0);

                            Toast.makeText(getContext(), "" + jobj.getString("Status"), Toast.LENGTH_LONG).show();

                            removeFragments(1);
                            loading.dismiss();
                        } catch (JSONException e) {

                            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Toast.makeText(getActivity(), "" + error.getMessage(), Toast.LENGTH_LONG).show();
                        loading.dismiss();
                        error.printStackTrace();
                    }
                });
    }

    /**
     * Punch-out sends only the id and the user Id, then requests removal of type 1 on success.
     */
    private void PunchOutAttendance(String id) {
        ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        String url = "https://portal.example/Empower/WebMethods/AppWebService.asmx/PunchOutAttendance";
        AndroidNetworking.post(url)
                .addBodyParameter("id", id)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray array) {
                        try {
                            JSONObject jobj = array.getJSONObject(0);
                            Toast.makeText(getActivity(), "" + jobj.getString("Status"), Toast.LENGTH_LONG).show();
                            removeFragments(1);
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // The toast shows the error body concatenated to "", so a missing body
                        // appears as the text "null".
                        Toast.makeText(getActivity(), "" + error.getErrorBody(), Toast.LENGTH_LONG).show();
                        loading.dismiss();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden again on every resume, so returning to this screen from another one keeps the
        // navigation bar out of view.
        Main2Activity.llNavigationBar.setVisibility(View.GONE);
    }

    /**
     * Returns meters between the dealer's stored coordinates and the last saved current position.
     * Null dealer coordinates leave point A at 0,0. Any parse failure yields Double.MAX_VALUE, so the range
     * checks fail rather than pass.
     */
    private double getDistance() {
        double distance2Dealer = 0.0;
        try {
            Location locationA = new Location("");
            Location locationB = new Location("");
            if (dLatitude != null && dLongitude != null) {
                locationA.setLatitude(Double.parseDouble(dLatitude.trim()));
                locationA.setLongitude(Double.parseDouble(dLongitude.trim()));
            }
            // The current position comes from the "current_lat" and "current_lang" preference
            // strings, which also feed the punch requests.
            locationB.setLatitude(Double.parseDouble(SharedpreferenceUtility.getInstance().getString("current_lat")));
            locationB.setLongitude(Double.parseDouble(SharedpreferenceUtility.getInstance().getString("current_lang")));
            // distanceTo gives meters as a float, which is widened to double for the comparison
            // with distanceForISDAttendance.
            distance2Dealer = locationA.distanceTo(locationB);
        } catch (Exception e) {
            distance2Dealer = Double.MAX_VALUE;
        }
        return distance2Dealer;
    }

    /**
     * Uses the spherical law of cosines. The central angle in degrees is multiplied by 60 and then
     * 1.1515 to give miles, "K" converts to kilometers, "N" to nautical miles, and the result is
     * multiplied by 1000. For example, one degree of latitude gives 69.09 miles, 111.19 with "K",
     * so 111189 is returned.
     */
    public double distance(double lat1, double lon1, double lat2, double lon2, String unit) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        if (unit.equals("K")) {
            dist = dist * 1.609344;
        } else if (unit.equals("N")) {
            dist = dist * 0.8684;
        }

        return ((dist * 1000));// meter
    }

    //This function converts decimal degrees to radians
    public double deg2rad(double deg) {
        // For example, 90 degrees becomes about 1.5708 radians.
        return (deg * Math.PI / 180.0);
    }

    //This function converts radians to decimal degrees
    public double rad2deg(double rad) {
        // For example, π radians becomes 180 degrees.
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Does nothing while mListener is null; onDetach resets it to null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Stores the host for the Main2Activity cast and for the Connection call. The host is kept
        // as the removal listener only if it implements FragmentRemovalListener.
        super.onAttach(context);
        this.context = context;
        if (context instanceof FragmentRemovalListener) {
            fragmentRemovalListener = (FragmentRemovalListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only mListener is cleared here; context and fragmentRemovalListener keep their values.
        mListener = null;
    }


    /**
     * Method to verify google play services on the device
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(getActivity());
        // Returns true only on SUCCESS. For a resolvable error, an error dialog is built with
        // PLAY_SERVICES_RESOLUTION_REQUEST; both kinds of failure return false.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                googleApiAvailability.getErrorDialog(getActivity(), resultCode,
                        PLAY_SERVICES_RESOLUTION_REQUEST);
            } else {
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Shows a cancelable full-width dialog with four checkboxes. Cancel only closes it. Proceed
     * records each box as "1" or "0" and then starts the first punch-in.
     */
    public void loadQuestionsBeforePunchIn() {
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.isd_punchin_questions);

        // Set the width and height of the dialog
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.setCancelable(true);

        // Set custom animations
        dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;

        CheckBox checkBox1 = dialog.findViewById(R.id.checkBox1);
        CheckBox checkBox2 = dialog.findViewById(R.id.checkBox2);
        CheckBox checkBox3 = dialog.findViewById(R.id.checkBox3);
        CheckBox checkBox4 = dialog.findViewById(R.id.checkBox4);

        View cancel = dialog.findViewById(R.id.cancelBtn);
        cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });

        View proceed = dialog.findViewById(R.id.proceedBtn);
        proceed.setOnClickListener(view -> {

            // The answers must be stored before punchIn(1), because PunchInAttendance1 reads these
            // fields when it builds the request body. They keep their values if the dialog is
            // opened again.
            Is_DisYouShaveToday = checkBox1.isChecked() ? "1" : "0";
            Is_DidYouWearingFormalDress = checkBox2.isChecked() ? "1" : "0";
            Is_DidYouPolishYourShoesToday = checkBox3.isChecked() ? "1" : "0";
            Is_DidYouCombYourHairToday = checkBox4.isChecked() ? "1" : "0";

            dialog.dismiss();

            punchIn(1);
        });

        dialog.show();
    }

    /**
     * Checks run in this order: network, attendance type chosen, then either the selfie-exempt
     * path or the selfie and distance checks. For example, a distance of 320.5 passes, while 812.0
     * shows the range toast with that value and returns false.
     */
    private boolean punchInValidation() {
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
            return false;
        }

        if (AttendanceTypeId == null){
            Toast.makeText(getContext(), "PLEASE SELECT THE ATTENDANCE TYPE.", Toast.LENGTH_LONG).show();
            return false;
        }

        // Exempt types force both selfie fields to "N/A" so the request carries non-empty values.
        // They also return before the distance check, so they pass at any distance.
        if (AttendanceTypeId.equals("3") || AttendanceTypeId.equals("4") || AttendanceTypeId.equals("5") || AttendanceTypeId.equals("6") || AttendanceTypeId.equals("21")) {
            selfie_Image_Name = "N/A";
            selfie_Image_Location = "N/A";
            return true;
        } else {
            // An empty or null name means no selfie has been taken since the attendance type was
            // last changed.
            if (TextUtils.isEmpty(selfie_Image_Name)) {
                Toast.makeText(getContext(), "PLEASE CAPTURE SELFIE ", Toast.LENGTH_SHORT).show();
                return false;
            }

            // A parse failure inside getDistance yields Double.MAX_VALUE, so the check below
            // fails.
            distance = getDistance();

            if (isLocationMandatory) {
                if (distance < distanceForISDAttendance) {
                    return true;
                } else {
                    DialogUtil.showToastLongLength("ALLOCATED LOCATION DOESN'T MATCH, YOU ARE NOT IN RANGE WITH IN [ " + distance + " ] METER FROM YOUR DEALER LOCATION.");
                    return false;
                }
            } else {
                return true;
            }
        }
    }


}
