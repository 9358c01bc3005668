/*
 * Shows a screen for recording attendance at the user's dealer location. It loads attendance-type
 * and establishment lists from a web service into two spinners, takes a selfie through a camera
 * activity, and posts punch-in, punch-out and zero-sellout requests. Punch-in goes through
 * punchInValidation, which checks the connection, the chosen type, the selfie and a 200-metre
 * range between the dealer's stored coordinates and the device coordinates kept in shared
 * preferences. The first punch-in button also collects four yes/no checklist answers in a dialog.
 * Spinner choices, the selfie and the checklist answers sit in fields that the request methods
 * read when a button is pressed, and each server call shows a blocking progress dialog and then
 * toasts the Status of the first returned object.
 */
package com.galdarix.hmisempower.fragment.isd;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.GetSetAttendanceType;
import com.galdarix.hmisempower.model.GetSetEstablishment;
import com.galdarix.hmisempower.model.User;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all screen state in fields; the request methods take their inputs from those fields and
 * from shared preferences at click time, not from a chain of arguments.
 */
public class AttendanceFragment extends Fragment {

    /**
     * Dealer coordinates as strings copied from the stored user; they stay null when there is no
     * user data, and getDistance then falls back to its out-of-range value.
     */
    String dLatitude, dLongitude;
    TextView tvLocation;
    private ImageView ivBtnCaptureImage;
    private ImageView ivSelfie;

    Spinner spinnerAttendanceType, spinnerEstablishment;
    /**
     * Raw adapters over the name lists; a new one is built each time a list finishes loading or is
     * restored.
     */
    ArrayAdapter adapterAttendanceType;
    ArrayAdapter adapterEstablishment;
    /**
     * The selfie name and location are null until a photo is captured, then hold the file name and
     * the Base64 image; they hold "N/A" for the five attendance types that need no selfie.
     * AttendanceTypeId and EstablishmentId are set only by the spinner listeners.
     */
    String locationAddress, AttendanceTypeId, EstablishmentId, selfie_Image_Name = null, selfie_Image_Location = null;
    /**
     * Ids and display names are filled side by side from the same JSON objects, so position i in a
     * spinner maps to index i of its id list, and the selection listeners rely on that pairing.
     */
    private ArrayList<String> alAttendanceTypeID = new ArrayList<>();
    ArrayList alAttendanceType = new ArrayList<>();
    private ArrayList<String> alEstablishmentID = new ArrayList<>();
    ArrayList alEstablishment = new ArrayList<>();
    /**
     * Shared by both list requests; it is created only when the lists come from the network, not
     * when they are restored from a saved bundle.
     */
    ProgressDialog pdialog;
    EditText etRemarks;

    /**
     * Request code handed to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Receives onButtonPressed calls and is cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Metres, matching getDistance; every range check rejects a distance equal to or above this,
     * so 199.9 passes and 200.0 fails.
     */
    private final double distanceForISDAttendance = 200;

    // CheckBox(s)
    private String Is_DisYouShaveToday = "", Is_DidYouWearingFormalDress = "", Is_DidYouPolishYourShoesToday = "", Is_DidYouCombYourHairToday = "";

    // Set once each spinner list has loaded; the progress dialog closes when both are done
    Boolean checkAttendance = false, checkEstablish = false;

    public AttendanceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_attendance1, container, false);
        // With no stored user the header texts stay unset and the dealer coordinates stay null.
        User userData = UserPref.i().getUserData();
        if (userData != null) {
            ((TextView) view.findViewById(R.id.tvDealer)).setText(userData.getDealerName());
            ((TextView) view.findViewById(R.id.tvMobile)).setText(UserPref.i().getMobileNo());
            ((TextView) view.findViewById(R.id.tvTodayDate)).setText(getString(R.string.today_is, SharedpreferenceUtility.getInstance().getString("TodayDates")));
            dLatitude = userData.getLatitude();
            dLongitude = userData.getLongitude();
        }

        tvLocation = view.findViewById(R.id.tvLocation);
        etRemarks = view.findViewById(R.id.etRemarks);
        spinnerAttendanceType = view.findViewById(R.id.spinnerAttendanceType);
        spinnerEstablishment = view.findViewById(R.id.spinnerEstablishment);
        ivBtnCaptureImage = view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = view.findViewById(R.id.ivSelfie);

        // Opens the camera screen; 1001 is the same request code that onActivityResult checks
        // before it reads the photo.
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
            }
        });
        // The first punch-in button shows the grooming checklist after validation, and the
        // checklist's proceed button sends punch type 1.
        view.findViewById(R.id.btn_punch_in_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (punchInValidation()) {
                    loadQuestionsBeforePunchIn();
                }
            }
        });
        // The second punch-in button skips the checklist and sends punch type 2 straight away.
        view.findViewById(R.id.btn_punch_in_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (punchInValidation()) {
                    punchIn(2);
                }
            }
        });
        // Zero-sellout needs only a connection and the 200-metre range check; no attendance type
        // or selfie is required.
        view.findViewById(R.id.btn_zero_sellout_punch).setOnClickListener(v -> {
            if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            } else {
                double distanceBetween = getDistance();
                // When getDistance has failed it returns Double.MAX_VALUE, so this toast then
                // shows that value instead of a real distance.
                if (distanceBetween >= distanceForISDAttendance) {
                    DialogUtil.showToastLongLength("ALLOCATED LOCATION DOESN'T MATCH, YOU ARE NOT IN RANGE WITH IN [ " + distanceBetween + " ] METER FROM YOUR DEALER LOCATION.");
                } else {
                    zeroSelloutPunch();
                }
            }
        });
        // Cancel sends a punch-out with id "0" after the same connection and range checks used for
        // zero-sellout.
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    double distanceBetween = getDistance();
                    if (distanceBetween >= distanceForISDAttendance) {
                        DialogUtil.showToastLongLength("ALLOCATED LOCATION DOESN'T MATCH, YOU ARE NOT IN RANGE WITH IN [ " + distanceBetween + " ] METER FROM YOUR DEALER LOCATION.");
                    } else {
                        PunchOutAttendance("0");
                    }
                }
            }
        });

        //------------------------ spinnerAttendanceType --------------------------//
        spinnerAttendanceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The id is taken from the parallel id list at the selected spinner position.
                AttendanceTypeId = alAttendanceTypeID.get(position);
                // These five ids need no selfie: the fields get "N/A" so that validation and the
                // request carry a placeholder, and any photo and address on screen are cleared.
                if (AttendanceTypeId.equals("3") || AttendanceTypeId.equals("4") || AttendanceTypeId.equals("5") || AttendanceTypeId.equals("6")
                        || AttendanceTypeId.equals("21")) {
                    selfie_Image_Name = "N/A";
                    selfie_Image_Location = "N/A";
                    ivSelfie.setVisibility(View.INVISIBLE);
                    ivSelfie.setImageBitmap(null);
                    tvLocation.setText("");
                } else {
                    // Any other type drops the "N/A" placeholder; with the name back at null,
                    // validation asks for a new capture before punch-in.
                    selfie_Image_Name = null;
                    selfie_Image_Location = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //------------------------ spinnerAttendanceType ---------------------//

        //------------------------ spinnerEstablishment --------------------------//
        spinnerEstablishment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView,
                                       int position, long id) {
                // EstablishmentId stays null until this listener runs, and it is sent as it
                // stands.
                EstablishmentId = alEstablishmentID.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //------------------------ spinnerEstablishment ---------------------//

        if (savedInstanceState != null) {
            alAttendanceType = (ArrayList) savedInstanceState.getSerializable("alAttendanceType");
            alEstablishment = (ArrayList) savedInstanceState.getSerializable("alEstablishment");
            alAttendanceTypeID = (ArrayList) savedInstanceState.getSerializable("alAttendanceTypeID");
            alEstablishmentID = (ArrayList) savedInstanceState.getSerializable("alEstablishmentID");

      /*-------------------------------------------- alAttendanceType --------------------------------------------------------*/
            try {
                // Any exception while binding is only printed, and the spinner is left without
                // this adapter.
                adapterAttendanceType = new ArrayAdapter(getActivity(),
                        R.layout.spinner_item, alAttendanceType);
                adapterAttendanceType.setDropDownViewResource(R.layout.spinner_item);
                spinnerAttendanceType.setAdapter(adapterAttendanceType);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
      /*-------------------------------------------- alAttendanceType --------------------------------------------------------*/

      /*-------------------------------------------- alEstablishment --------------------------------------------------------*/
            try {
                adapterEstablishment = new ArrayAdapter(getActivity(),
                        R.layout.spinner_item, alEstablishment);
                adapterEstablishment.setDropDownViewResource(R.layout.spinner_item);
                spinnerEstablishment.setAdapter(adapterEstablishment);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
      /*-------------------------------------------- alEstablishment --------------------------------------------------------*/
            selfie_Image_Name = savedInstanceState.getString("selfie_Image_Name");
        } else {
            // Without a connection nothing is loaded and both spinners stay empty.
            if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            } else {
                // The dialog stays up until both list callbacks have succeeded, or until either
                // one fails.
                pdialog = new ProgressDialog(getActivity());
                pdialog.setMessage("Please wait..");
                pdialog.show();
                // Both calls return their new, still empty lists at once, and the callbacks fill
                // them later. The fields therefore already point at the lists that the adapters
                // will show.
                alAttendanceType = GetAttendanceType();
                alEstablishment = GetEstablishment();
            }
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the lists and the selfie name so a recreated view can rebuild the spinners without
        // fetching again.
        outState.putString("selfie_Image_Name", selfie_Image_Name);
        outState.putSerializable("alAttendanceType", alAttendanceType);
        outState.putSerializable("alEstablishment", alEstablishment);
        outState.putSerializable("alAttendanceTypeID", alAttendanceTypeID);
        outState.putSerializable("alEstablishmentID", alEstablishmentID);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Handling is posted to the main looper and runs 500 ms later. Any exception inside, such
        // as a null intent or missing extras, becomes an error toast instead of a crash.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                try {
                    if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
                        // The camera activity returns the photo's URI as a string extra named URI.
                        Uri uri = Uri.parse(data.getExtras().get("URI").toString());
                        Bitmap image = Utils.getBitmap(getContext(), uri);
                        if (image != null) {
                            ivSelfie.setVisibility(View.VISIBLE);
                            ivSelfie.setImageBitmap(image);
                            // The address shown is whatever is stored under current_address at
                            // this moment; punchIn later sends this text as location_Address.
                            tvLocation.setText(SharedpreferenceUtility.getInstance().getString("current_address"));
                            // The file name is the last path segment; for example, a path ending
                            // in /Pictures/IMG_7.jpg gives IMG_7.jpg.
                            selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                            // The whole bitmap is carried inline as Base64 and sent as
                            // selfie_Image_Location in the punch-in body.
                            selfie_Image_Location = Utils.getBase64EncodedString(image);
                        }
                    }
                } catch (Exception e) {
                    DialogUtil.showToastLongLength("Error: " + e.getMessage());
                }
            }
        }, 500);
    }

    /**
     * Starts an asynchronous fetch and returns the list at once; the list is empty on return and
     * fills when onResponse runs.
     */
    public ArrayList<GetSetAttendanceType> GetAttendanceType() {
        alAttendanceType = new ArrayList<GetSetAttendanceType>();
        AndroidNetworking.get("https://inet.company.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadAttendanceType")
                .setTag("AttendanceType")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Marks this half as done; the progress dialog closes only once the
                        // establishment callback has also set its flag.
                        checkAttendance = true;
                        if (checkAttendance.equals(true) && checkEstablish.equals(true)) {
                            pdialog.dismiss();
                        }
                        try {
                            // Each element must carry Id and Name strings; a missing key throws
                            // JSONException, which the catch below turns into a server error.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jo = response.getJSONObject(i);

                                alAttendanceTypeID.add(jo.getString("Id"));
                                alAttendanceType.add(jo.getString("Name"));
                            }

                            // The adapter is built after the loop so that the spinner receives the
                            // full list in one step.
                            adapterAttendanceType = new ArrayAdapter(getActivity(),
                                    R.layout.spinner_item, alAttendanceType);
                            adapterAttendanceType.setDropDownViewResource(R.layout.spinner_item);
                            spinnerAttendanceType.setAdapter(adapterAttendanceType);

                        } catch (Exception ex) {
                            // A parse failure closes the shared dialog, even though this
                            // callback's flag is already set.
                            DialogUtil.showServerError();
                            pdialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A failed fetch closes the shared dialog even if the other list is still
                        // loading.
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
        return alAttendanceType;
    }

    /**
     * Mirrors GetAttendanceType for establishments, with its own completion flag and its own id
     * and name lists.
     */
    public ArrayList<GetSetEstablishment> GetEstablishment() {
        alEstablishment = new ArrayList<GetSetEstablishment>();
        AndroidNetworking.get("https://inet.company.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadEstablishment")
                .setTag("Establishment")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Same two-flag handshake as the attendance-type callback: whichever of
                        // the two finishes second closes the dialog.
                        checkEstablish = true;
                        if (checkAttendance.equals(true) && checkEstablish.equals(true)) {
                            pdialog.dismiss();
                        }
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jo = response.getJSONObject(i);

                                alEstablishmentID.add(jo.getString("Id"));
                                alEstablishment.add(jo.getString("Name"));
                            }

                            adapterEstablishment = new ArrayAdapter(getActivity(),
                                    R.layout.spinner_item, alEstablishment);
                            adapterEstablishment.setDropDownViewResource(R.layout.spinner_item);
                            spinnerEstablishment.setAdapter(adapterEstablishment);

                        } catch (Exception ex) {
                            DialogUtil.showServerError();
                            pdialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
        return alEstablishment;
    }

    /**
     * Reads every input at call time: the spinner ids, the trimmed mobile number, the remarks and
     * address text, the selfie fields, and the device coordinates stored as current_lat and
     * current_lang. Any type other than 1 or 2 sends nothing.
     */
    private void punchIn(int type) {
        if (type == 1)
            PunchInAttendance1("0", type, AttendanceTypeId, EstablishmentId, UserPref.i().getMobileNo().trim(), etRemarks.getText().toString().trim(), tvLocation.getText().toString().trim(), selfie_Image_Name, selfie_Image_Location, SharedpreferenceUtility.getInstance().getString("current_lat"), SharedpreferenceUtility.getInstance().getString("current_lang"));
        else if (type == 2)
            PunchInAttendance2("0", type, AttendanceTypeId, EstablishmentId, UserPref.i().getMobileNo().trim(), etRemarks.getText().toString().trim(), tvLocation.getText().toString().trim(), selfie_Image_Name, selfie_Image_Location, SharedpreferenceUtility.getInstance().getString("current_lat"), SharedpreferenceUtility.getInstance().getString("current_lang"));
    }

    /**
     * Punch-in with the grooming checklist: each Is_ field holds "1" or "0" from the dialog, or an
     * empty string if the dialog never set it. The id passed by punchIn is always "0".
     */
    private void PunchInAttendance1(String Id, int PunchType, String AttendanceTypeId, String EstablishmentId, String MobileNumber,
                                    String Remarks, String location_Address, String Selfie_Image_Name, String Selfie_Image_Location, String latitude,
                                    String longitude) {


        // A non-cancelable dialog that every callback path below dismisses.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://inet.company.example/HMISEmpower/WebMethods/AppWebService.asmx/PunchInAttendanceWithAPKVersion_CheckList")
                .addBodyParameter("id", Id)//Id in DB
                .addBodyParameter("user_Id", UserPref.i().getUserId())//user Id
                .addBodyParameter("attendanceTypeId", AttendanceTypeId)
                .addBodyParameter("dealerId", UserPref.i().getDealerId())// dealer Id in DB
                .addBodyParameter("establishmentId", EstablishmentId)
                .addBodyParameter("mobileNumber", MobileNumber)
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
                .addBodyParameter("remarks", Remarks)
                .addBodyParameter("location_Address", location_Address)
                .addBodyParameter("selfie_Image_Name", Selfie_Image_Name)
                .addBodyParameter("selfie_Image_Location", Selfie_Image_Location)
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
                    public void onResponse(JSONArray response) {
                        try {

                            // Only the first object's Status is shown; an empty array throws
                            // JSONException and is reported as a server error.
                            JSONObject jo = response.getJSONObject(0);

                            Toast.makeText(getContext(), "" + jo.getString("Status"), Toast.LENGTH_LONG).show();

                            loading.dismiss();
                        } catch (JSONException ex) {
                            DialogUtil.showServerError();
                            loading.dismiss();

                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                        anError.printStackTrace();
                    }
                });

    }

    /**
     * Same request as PunchInAttendance1, sent to a different endpoint and without the four
     * checklist fields.
     */
    private void PunchInAttendance2(String Id, int PunchType, String AttendanceTypeId, String EstablishmentId, String MobileNumber,
                                    String Remarks, String location_Address, String Selfie_Image_Name, String Selfie_Image_Location, String latitude,
                                    String longitude) {

        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://inet.company.example/HMISEmpower/WebMethods/AppWebService.asmx/PunchIn1AttendanceWithAPKVersion")
                .addBodyParameter("id", Id)//Id in DB
                .addBodyParameter("user_Id", UserPref.i().getUserId())//user Id
                .addBodyParameter("attendanceTypeId", AttendanceTypeId)
                .addBodyParameter("dealerId", UserPref.i().getDealerId())// dealer Id in DB
                .addBodyParameter("establishmentId", EstablishmentId)
                .addBodyParameter("mobileNumber", MobileNumber)
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
                .addBodyParameter("remarks", Remarks)
                .addBodyParameter("location_Address", location_Address)
                .addBodyParameter("selfie_Image_Name", Selfie_Image_Name)
                .addBodyParameter("selfie_Image_Location", Selfie_Image_Location)
                .addBodyParameter("latitude", latitude)
                .addBodyParameter("longitude", longitude)
                .addBodyParameter("apkVersion", Utils.getAppVersion())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            JSONObject jo = response.getJSONObject(0);

                            Toast.makeText(getContext(), "" + jo.getString("Status"), Toast.LENGTH_LONG).show();

                            loading.dismiss();
                        } catch (JSONException ex) {
                            DialogUtil.showServerError();
                            loading.dismiss();

                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                        anError.printStackTrace();
                    }
                });
    }

    /**
     * Posts a zero-sellout update for the current user and dealer with id "0"; the outer catch
     * covers failures while the request is built or sent.
     */
    private void zeroSelloutPunch() {
        try {
            final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
            AndroidNetworking.initialize(getActivity());
            AndroidNetworking.post("https://inet.company.example/HMISEmpower/WebMethods/AppWebService.asmx/TodaySalesZeroSelloutUpdate")
                    .addBodyParameter("id", "0")
                    .addBodyParameter("user_Id", UserPref.i().getUserId())//user Id
                    .addBodyParameter("dealerId", UserPref.i().getDealerId())// dealer Id in DB
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                loading.dismiss();
                                JSONObject jo = response.getJSONObject(0);
                                // optString gives an empty string when Status is absent, so a
                                // missing field shows an empty toast rather than an error.
                                DialogUtil.showToastLongLength(jo.optString("Status"));
                            } catch (Exception e) {
                                loading.dismiss();
                                DialogUtil.showServerError();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            loading.dismiss();
                            DialogUtil.showServerError();
                        }
                    });
        } catch (Exception e) {
            DialogUtil.showServerError();
        }
    }

    /**
     * Posts a punch-out for the current user with the given id; the cancel button passes "0".
     */
    private void PunchOutAttendance(String id) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://inet.company.example/HMISEmpower/WebMethods/AppWebService.asmx/PunchOutAttendance")
                .addBodyParameter("id", id)//Id in DB
                .addBodyParameter("user_Id", UserPref.i().getUserId())//user Id
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            JSONObject jo = response.getJSONObject(0);

                            Toast.makeText(getActivity(), "" + jo.getString("Status"), Toast.LENGTH_LONG).show();

                            loading.dismiss();
                        } catch (JSONException ex) {
                            DialogUtil.showServerError();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns the straight-line distance in metres between the dealer's stored coordinates and the
     * device coordinates in shared preferences, using Location.distanceTo.
     */
    private double getDistance() {

        double distanceBetweenDegree = 0.0d;
        try {
            // These Location objects serve only as coordinate holders for distanceTo.
            android.location.Location startPoint = new android.location.Location("");
            android.location.Location endPoint = new android.location.Location("");

            startPoint.setLatitude(Double.parseDouble(dLatitude.trim()));
            startPoint.setLongitude(Double.parseDouble(dLongitude.trim()));

            endPoint.setLatitude(Double.parseDouble(SharedpreferenceUtility.getInstance().getString("current_lat")));
            endPoint.setLongitude(Double.parseDouble(SharedpreferenceUtility.getInstance().getString("current_lang")));

            distanceBetweenDegree = startPoint.distanceTo(endPoint);
        } catch (Exception ignore) {
            distanceBetweenDegree = Double.MAX_VALUE;
        }
        return distanceBetweenDegree;
    }

    /**
     * Great-circle distance from the spherical law of cosines. The central angle in degrees times
     * 60 times 1.1515 gives statute miles; "K" converts to kilometres, "N" to nautical miles, any
     * other unit keeps miles, and the result is then multiplied by 1000. Example: (10, 0) to (11,
     * 0) with "K" gives an angle of 1 degree, then 69.09 miles and 111.19 km, returned as about
     * 111189.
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
        return (dist * 1000);
    }

    /**
     * Forwards the URI only while a listener is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener here keeps onButtonPressed from reaching a host after detach.
        mListener = null;
    }

    /**
     * Returns true only when Play services report SUCCESS. For a user-resolvable error it also
     * requests the error dialog with PLAY_SERVICES_RESOLUTION_REQUEST, and it returns false in
     * every other case.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(getActivity());
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(getActivity(), result,
                        PLAY_SERVICES_RESOLUTION_REQUEST);
            }
            return false;
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Host callback that receives a URI through onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Shows the four-question checklist; only proceed punches in, while the cancel button or back
     * dismisses it without sending anything.
     */
    public void loadQuestionsBeforePunchIn() {
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.isd_punchin_questions);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;

        CheckBox checkBox1 = dialog.findViewById(R.id.checkBox1);
        CheckBox checkBox2 = dialog.findViewById(R.id.checkBox2);
        CheckBox checkBox3 = dialog.findViewById(R.id.checkBox3);
        CheckBox checkBox4 = dialog.findViewById(R.id.checkBox4);

        dialog.findViewById(R.id.cancelBtn).setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.proceedBtn).setOnClickListener(view -> {
            // Each answer becomes "1" if ticked and "0" otherwise, and stays in its field for the
            // request built by punchIn(1).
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
     * Checks in order: connection, a chosen attendance type, then either the selfie exemption or a
     * captured selfie plus the range check. The first failure shows a message and returns false.
     */
    private boolean punchInValidation() {
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
            return false;
        }
        if (AttendanceTypeId == null) {
            Toast.makeText(getContext(), "PLEASE SELECT THE ATTENDANCE TYPE.", Toast.LENGTH_LONG).show();
            return false;
        }
        // Exempt types set the placeholders and return true here, so they bypass both the selfie
        // check and the distance check.
        if (AttendanceTypeId.equals("3") || AttendanceTypeId.equals("4") || AttendanceTypeId.equals("5") || AttendanceTypeId.equals("6")
                || AttendanceTypeId.equals("21")) {
            selfie_Image_Name = "N/A";
            selfie_Image_Location = "N/A";
            return true;
        }
        if (TextUtils.isEmpty(selfie_Image_Name)) {
            Toast.makeText(getContext(), "PLEASE CAPTURE SELFIE ", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Example: at 150 m the punch-in goes ahead; at 200 m, or when getDistance has failed, it
        // is refused and the message shows the distance.
        double distanceBetween = getDistance();
        if (distanceBetween >= distanceForISDAttendance) {
            DialogUtil.showToastLongLength("ALLOCATED LOCATION DOESN'T MATCH, YOU ARE NOT IN RANGE WITH IN [ " + distanceBetween + " ] METER FROM YOUR DEALER LOCATION.");
            return false;
        }
        return true;
    }

    /**
     * Example: 180 degrees gives π radians.
     */
    public double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /**
     * Inverse of deg2rad: π radians gives 180 degrees.
     */
    public double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }
}
