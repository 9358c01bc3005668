/*
 * Lets a user record attendance against their assigned dealer. It loads attendance-type and
 * establishment lists from a web service into two spinners, captures a selfie through
 * CameraActivity, and posts punch-in, punch-out and zero-sellout requests. Each spinner has a name
 * list and an id list kept in the same order, so a selected position maps to the id sent to the
 * server; these lists and the selfie name are carried across recreation in the instance-state
 * bundle. Before posting, most actions check the network and compare the dealer's coordinates with
 * the current coordinates in shared preferences. The first punch-in button shows a grooming
 * checklist whose answers travel with the request; the second posts directly.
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

public class AttendanceFragment extends Fragment {

    // Attendance
    String selfie_Image_Name, selfie_Image_Location, AttendanceTypeId, EstablishmentId;
    Spinner spinnerAttendanceType, spinnerEstablishment;

    /**
     * Ids from the attendance-type response, appended in the same order as alAttendanceType, so
     * index i here is the id for spinner position i.
     */
    private ArrayList<String> alAttendanceTypeID = new ArrayList<>();
    /**
     * Ids from the establishment response, index-aligned with alEstablishment in the same way.
     */
    private ArrayList<String> alEstablishmentID = new ArrayList<>();
    /**
     * Display names handed straight to the spinner adapters; the adapters read these lists, so
     * filling them before setAdapter decides what the spinner shows.
     */
    ArrayList alAttendanceType = new ArrayList();
    ArrayList alEstablishment = new ArrayList();
    ArrayAdapter adapterAttendanceType, adapterEstablishment;

    // Progress Dialog
    ProgressDialog pdialog;
    /**
     * Completion flags for the two list loads, set by their success callbacks; the shared progress
     * dialog is dismissed on success only once both are true.
     */
    Boolean checkAttendance = false, checkEstablish = false;
    TextView tvLocation;
    /**
     * Dealer coordinates as text from the stored user profile, parsed in getDistance; they stay
     * null when no user is stored.
     */
    String locationAddress, dLatitude, dLongitude;
    EditText etRemarks;

    /**
     * Range limit in meters for the getDistance checks; every check uses >=, so a distance of
     * exactly 200.0 is already rejected.
     */
    private final double distanceForISDAttendance = 200.00;

    private ImageView ivBtnCaptureImage;
    private ImageView ivSelfie;

    /**
     * Request code passed to getErrorDialog when Play services report a resolvable problem.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Receives onButtonPressed callbacks; cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the screen, wires every button and spinner, and either restores the lists from saved
     * state or starts both network loads; the returned view is shown before those loads finish.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_attendance1, container, false);

        // When no user is stored, the header stays blank and dLatitude/dLongitude stay null, so
        // getDistance returns Double.MAX_VALUE and every range check fails.
        User user = UserPref.getUserPref().getUserData();
        if (user != null) {
            ((TextView) view.findViewById(R.id.tvDealer)).setText(user.getDealerName());
            ((TextView) view.findViewById(R.id.tvMobile)).setText(UserPref.getUserPref().getMobileNo());
            ((TextView) view.findViewById(R.id.tvTodayDate)).setText(getString(R.string.today_is, SharedpreferenceUtility.getInstance().getString("TodayDates")));
            dLatitude = user.getLatitude();
            dLongitude = user.getLongitude();
        }

        // Attendance
        tvLocation = view.findViewById(R.id.tvLocation);
        etRemarks = view.findViewById(R.id.etRemarks);
        spinnerAttendanceType = (Spinner) view.findViewById(R.id.spinnerAttendanceType);
        spinnerEstablishment = (Spinner) view.findViewById(R.id.spinnerEstablishment);
        ivBtnCaptureImage = (ImageView) view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = (ImageView) view.findViewById(R.id.ivSelfie);

        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code 1001 is the one onActivityResult accepts; any other request code is
                // ignored there.
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
            }
        });

        view.findViewById(R.id.btn_punch_in_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing validation opens the checklist dialog instead of posting; the post
                // happens only when the user taps proceed there.
                if (punchInValidation())
                    loadQuestionsBeforePunchIn();
            }
        });

        view.findViewById(R.id.btn_punch_in_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second punch-in reuses the same validation but skips the checklist and posts
                // to the other endpoint.
                if (punchInValidation())
                    punchIn(2);
            }
        });

        view.findViewById(R.id.btn_zero_sellout_punch).setOnClickListener(v -> {
            // Zero-sellout needs only network and range; no attendance type, establishment or
            // selfie is checked.
            if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            } else {
                // For example, a distance of 250.0 shows the out-of-range toast with that value,
                // while 150.0 proceeds to zeroSelloutPunch.
                double api = getDistance();
                if (api >= distanceForISDAttendance)
                    DialogUtil.showToastLongLength("ALLOCATED LOCATION DOESN'T MATCH, YOU ARE NOT IN RANGE WITH IN [ " + api + " ] METER FROM YOUR DEALER LOCATION.");
                else
                    zeroSelloutPunch();
            }
        });

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Punch-out uses the same network and range gate as zero-sellout and always sends
                // id "0".
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    double api = getDistance();
                    if (api >= distanceForISDAttendance) {
                        DialogUtil.showToastLongLength("ALLOCATED LOCATION DOESN'T MATCH, YOU ARE NOT IN RANGE WITH IN [ " + api + " ] METER FROM YOUR DEALER LOCATION.");
                    } else {
                        PunchOutAttendance("0");
                    }
                }
            }
        });

        spinnerAttendanceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Relies on the id list having the same order and length as the name list behind
                // the adapter; a mismatch would pick the wrong id or go out of bounds.
                AttendanceTypeId = alAttendanceTypeID.get(position);

                // For the listed ids no selfie is needed, so placeholders "N/A" are stored and any
                // preview and address are cleared; punchInValidation repeats this check.
                if (AttendanceTypeId.equals("3") || AttendanceTypeId.equals("4") || AttendanceTypeId.equals("5") ||
                        AttendanceTypeId.equals("6") || AttendanceTypeId.equals("21")) {
                    selfie_Image_Name = "N/A";
                    selfie_Image_Location = "N/A";
                    ivSelfie.setVisibility(View.INVISIBLE);
                    ivSelfie.setImageBitmap(null);
                    tvLocation.setText("");
                } else {
                    // Other types reset the selfie to null, so after switching types a new capture
                    // is required before punchInValidation passes.
                    selfie_Image_Name = null;
                    selfie_Image_Location = null;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing for now
            }
        });

        spinnerEstablishment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same index mapping as the attendance-type spinner, using the establishment id
                // list.
                EstablishmentId = alEstablishmentID.get(position);
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing for now
            }
        });

        // On recreation the spinners are rebuilt from the saved lists without any network call,
        // and the progress dialog and load flags are not used.
        if (savedInstanceState != null) {
            alAttendanceType = (ArrayList) savedInstanceState.getSerializable("alAttendanceType");
            alEstablishment = (ArrayList) savedInstanceState.getSerializable("alEstablishment");

            alAttendanceTypeID = (ArrayList<String>) savedInstanceState.getSerializable("alAttendanceTypeID");
            alEstablishmentID = (ArrayList<String>) savedInstanceState.getSerializable("alEstablishmentID");

            // Each adapter is built in its own try so a failure for one spinner still lets the
            // other be filled.
            try {
                adapterAttendanceType = new ArrayAdapter(getActivity(), R.layout.spinner_item, alAttendanceType);
                adapterAttendanceType.setDropDownViewResource(R.layout.spinner_item);
                spinnerAttendanceType.setAdapter(adapterAttendanceType);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                adapterEstablishment = new ArrayAdapter(getActivity(), R.layout.spinner_item, alEstablishment);
                adapterEstablishment.setDropDownViewResource(R.layout.spinner_item);
                spinnerEstablishment.setAdapter(adapterEstablishment);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            selfie_Image_Name = savedInstanceState.getString("selfie_Image_Name");
        } else {
            // Without a network connection on first creation, no lists are loaded and both
            // spinners stay empty, so AttendanceTypeId stays null and punch-in validation asks for
            // a type.
            if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            } else {
                // Show progress dialog
                pdialog = new ProgressDialog(getActivity());
                pdialog.setMessage("Please wait..");
                pdialog.show();

                // Attendance Type
                alAttendanceType = GetAttendanceType();

                // Establishment
                alEstablishment = GetEstablishment();
            }
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Lists go in as Serializable because ArrayList implements it; onCreateView casts them
        // back under the same keys.
        savedInstanceState.putString("selfie_Image_Name", selfie_Image_Name);
        savedInstanceState.putSerializable("alAttendanceType", alAttendanceType);
        savedInstanceState.putSerializable("alEstablishment", alEstablishment);
        savedInstanceState.putSerializable("alAttendanceTypeID", alAttendanceTypeID);
        savedInstanceState.putSerializable("alEstablishmentID", alEstablishmentID);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Reads the captured selfie after a 500 ms delay
        final Handler handler = new Handler(Looper.getMainLooper());
        // The request-code and result checks run inside the delayed task; a cancelled capture
        // matches neither and changes nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any failure, such as a null data intent or a missing "URI" extra, is caught and
                // shown as a toast with the exception message.
                try {
                    if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
                        // CameraActivity returns the image location as the "URI" extra, read here
                        // as a string and parsed back into a Uri.
                        Uri uri = Uri.parse(data.getExtras().get("URI").toString());
                        final Bitmap bitmap = Utils.getBitmap(getContext(), uri);
                        if (bitmap != null) {
                            ivSelfie.setVisibility(View.VISIBLE);
                            ivSelfie.setImageBitmap(bitmap);
                            // The address shown here is later sent as location_Address by punchIn,
                            // so it reflects the stored address at capture time.
                            tvLocation.setText(SharedpreferenceUtility.getInstance().getString("current_address"));
                            // Keeps only the last path segment, e.g. "/pics/IMG_1.jpg" becomes
                            // "IMG_1.jpg".
                            selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                            // The image itself travels as a Base64 string in the
                            // selfie_Image_Location form field.
                            selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                        }
                    }
                } catch (Exception e) {
                    DialogUtil.showToastLongLength("Error: " + e.getMessage());
                }
            }
        }, 500);
    }

    // Attendance Type
    public ArrayList<GetSetAttendanceType> GetAttendanceType() {
        // Starts an asynchronous GET and returns at once; the returned list is empty at first and
        // is filled when the response arrives.
        alAttendanceType = new ArrayList();
        AndroidNetworking.get("https://attendance.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadAttendanceType")
                .setTag("AttendanceType")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The flag is set before parsing, so the shared dialog can close even if
                        // this response later fails to parse; the catch also dismisses it.
                        checkAttendance = true;
                        if (checkAttendance.equals(true) && checkEstablish.equals(true)) {
                            pdialog.dismiss();
                        }
                        try {
                            // Each element needs both "Id" and "Name"; a missing key throws, shows
                            // a server error, and leaves the spinner without a new adapter.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject obj = response.getJSONObject(i);
                                alAttendanceTypeID.add(obj.getString("Id"));
                                alAttendanceType.add(obj.getString("Name"));
                            }
                            // The adapter is created only after both lists are filled, so spinner
                            // positions and id indexes line up.
                            adapterAttendanceType = new ArrayAdapter(getActivity(), R.layout.spinner_item, alAttendanceType);
                            adapterAttendanceType.setDropDownViewResource(R.layout.spinner_item);
                            spinnerAttendanceType.setAdapter(adapterAttendanceType);
                        } catch (Exception ex) {
                            DialogUtil.showServerError();
                            pdialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Any network or parse failure reports a server error and closes the
                        // shared dialog even while the other load may still be running.
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
        return alAttendanceType;
    }



    // Establishment
    public ArrayList<GetSetEstablishment> GetEstablishment() {

        // Mirrors GetAttendanceType for establishments: returns a new empty list that the callback
        // fills and binds to spinnerEstablishment.
        alEstablishment = new ArrayList();
        AndroidNetworking.get("https://attendance.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadEstablishment")
                .setTag("Establishment")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Sets its own flag; the dialog closes on success only when the
                        // attendance-type load has also finished.
                        checkEstablish = true;
                        if (checkAttendance.equals(true) && checkEstablish.equals(true)) {
                            pdialog.dismiss();
                        }
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject obj = response.getJSONObject(i);
                                // Ids and names are appended in the same order to keep spinner
                                // positions aligned with ids.
                                alEstablishmentID.add(obj.getString("Id"));
                                alEstablishment.add(obj.getString("Name"));
                            }
                            adapterEstablishment = new ArrayAdapter(getActivity(), R.layout.spinner_item, alEstablishment);
                            adapterEstablishment.setDropDownViewResource(R.layout.spinner_item);
                            spinnerEstablishment.setAdapter(adapterEstablishment);
                        } catch (Exception ex) {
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
     * Type 1 posts to the checklist endpoint and type 2 to the plain one; any other value sends
     * nothing. Coordinates come from the same "current_lat"/"current_lang" preferences that
     * getDistance uses.
     */
    private void punchIn(final int type) {
        if (type == 1) {
            // Punch In 1
            PunchInAttendance1("0", type,
                    AttendanceTypeId,
                    EstablishmentId,
                    UserPref.getUserPref().getMobileNo().trim(),
                    etRemarks.getText().toString().trim(),
                    tvLocation.getText().toString().trim(),
                    selfie_Image_Name,
                    selfie_Image_Location,
                    SharedpreferenceUtility.getInstance().getString("current_lat"),
                    SharedpreferenceUtility.getInstance().getString("current_lang"));
        } else if (type == 2) {
            // Punch In 2
            PunchInAttendance2("0", type,
                    AttendanceTypeId,
                    EstablishmentId,
                    UserPref.getUserPref().getMobileNo().trim(),
                    etRemarks.getText().toString().trim(),
                    tvLocation.getText().toString().trim(),
                    selfie_Image_Name,
                    selfie_Image_Location,
                    SharedpreferenceUtility.getInstance().getString("current_lat"),
                    SharedpreferenceUtility.getInstance().getString("current_lang"));
        }
    }

    /**
     * Posts the full attendance form plus the four checklist answers. Those answers are always "1"
     * or "0" here because punchIn(1) is only called from the checklist's proceed button.
     */
    private void PunchInAttendance1(String id, int attendanceNo, final String attendanceTypeId, String establishmentId, String mobileNo, String remarks, String locationAddress,
                                    String imageName, String imageLocation,
                                    String latitude, String longitude) {

        // Showing Progress dialog
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        // Initialization runs before each post in this file, so requests do not depend on startup
        // setup elsewhere.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://attendance.example/HMISEmpower/WebMethods/AppWebService.asmx/PunchInAttendanceWithAPKVersion_CheckList")
                .addBodyParameter("id", id)
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .addBodyParameter("attendanceTypeId", attendanceTypeId)
                .addBodyParameter("dealerId", UserPref.getUserPref().getDealerId())
                .addBodyParameter("establishmentId", establishmentId)
                .addBodyParameter("mobileNumber", mobileNo)
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
                .addBodyParameter("remarks", remarks)
                .addBodyParameter("location_Address", locationAddress)
                .addBodyParameter("selfie_Image_Name", imageName)
                .addBodyParameter("selfie_Image_Location", imageLocation)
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
                        JSONObject obj = null;
                        try {
                            // The server replies with a JSON array whose first object carries
                            // "Status"; an empty array or a missing key throws JSONException and
                            // shows a server error.
                            obj = response.getJSONObject(0);
                            Toast.makeText(getContext(), "" + obj.getString("Status"), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        } catch (JSONException e) {
                            DialogUtil.showServerError();
                            loading.dismiss();
                            e.printStackTrace();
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
     * Same form as PunchInAttendance1 without the checklist answers, posted to the second punch-in
     * endpoint.
     */
    private void PunchInAttendance2(String id, int attendanceNo, final String attendanceTypeId, String establishmentId, String mobileNo, String remarks, String locationAddress,
                                    String imageName, String imageLocation,
                                    String latitude, String longitude) {

        // Showing Progress dialog
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        // Initialized per call here too.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://attendance.example/HMISEmpower/WebMethods/AppWebService.asmx/PunchIn1AttendanceWithAPKVersion")
                .addBodyParameter("id", id)
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .addBodyParameter("attendanceTypeId", attendanceTypeId)
                .addBodyParameter("dealerId", UserPref.getUserPref().getDealerId())
                .addBodyParameter("establishmentId", establishmentId)
                .addBodyParameter("mobileNumber", mobileNo)
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
                .addBodyParameter("remarks", remarks)
                .addBodyParameter("location_Address", locationAddress)
                .addBodyParameter("selfie_Image_Name", imageName)
                .addBodyParameter("selfie_Image_Location", imageLocation)
                .addBodyParameter("latitude", latitude)
                .addBodyParameter("longitude", longitude)
                .addBodyParameter("apkVersion", Utils.getAppVersion())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        JSONObject obj = null;
                        try {
                            // Only the first element's "Status" is shown; any further elements are
                            // ignored.
                            obj = response.getJSONObject(0);
                            Toast.makeText(getContext(), "" + obj.getString("Status"), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        } catch (JSONException e) {
                            DialogUtil.showServerError();
                            loading.dismiss();
                            e.printStackTrace();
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
     * Posts a zero-sellout record with id "0", the user and the dealer; the outer catch covers
     * failures that occur before the request is sent, such as showing the dialog.
     */
    private void zeroSelloutPunch() {
        try {
            // Showing Progress dialog
            final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

            AndroidNetworking.initialize(getActivity());
            AndroidNetworking.post("https://attendance.example/HMISEmpower/WebMethods/AppWebService.asmx/TodaySalesZeroSelloutUpdate")
                    .addBodyParameter("id", "0")
                    .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                    .addBodyParameter("dealerId", UserPref.getUserPref().getDealerId())
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                // The dialog is closed before parsing, so it always closes even
                                // when reading the response fails.
                                loading.dismiss();
                                JSONObject obj = response.getJSONObject(0);
                                // optString yields "" when "Status" is missing, giving an empty
                                // toast rather than an error; an empty array still throws and
                                // shows a server error.
                                DialogUtil.showToastLongLength(obj.optString("Status"));
                            } catch (Exception e) {
                                loading.dismiss();
                                DialogUtil.showServerError();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            loading.dismiss();
                            DialogUtil.showServerError();
                        }
                    });
        } catch (Exception ex) {
            DialogUtil.showServerError();
        }
    }

    /**
     * Punch-out sends only the id and the user id; the server's "Status" text is shown as the
     * result.
     */
    private void PunchOutAttendance(String id) {

        // Showing Progress dialog
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://attendance.example/HMISEmpower/WebMethods/AppWebService.asmx/PunchOutAttendance")
                .addBodyParameter("id", id)
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        JSONObject obj = null;
                        try {
                            // An empty reply array makes getJSONObject(0) throw JSONException,
                            // which is reported as a server error.
                            obj = response.getJSONObject(0);
                            Toast.makeText(getActivity(), "" + obj.getString("Status"), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        } catch (JSONException e) {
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

    // Straight-line distance in meters between the dealer location and the current location
    private double getDistance() {
        // Any failure, such as null dealer coordinates, a missing preference or unparsable text,
        // makes the result Double.MAX_VALUE, so callers comparing with >= 200 treat it as out of
        // range.
        double wayDistance = 0.0;
        try {
            // The provider string is only a label; the points are used solely for distanceTo.
            Location locationA = new Location("");
            Location locationB = new Location("");

            locationA.setLatitude(Double.parseDouble(dLatitude.trim()));
            locationA.setLongitude(Double.parseDouble(dLongitude.trim()));

            locationB.setLatitude(Double.parseDouble(SharedpreferenceUtility.getInstance().getString("current_lat")));
            locationB.setLongitude(Double.parseDouble(SharedpreferenceUtility.getInstance().getString("current_lang")));

            // distanceTo returns meters as a float, widened to double for the threshold
            // comparison.
            wayDistance = locationA.distanceTo(locationB);
        } catch (Exception ignored) {
            wayDistance = Double.MAX_VALUE;
        }
        return wayDistance;
    }

    /**
     * Spherical law of cosines: the angle in degrees times 60 * 1.1515 (69.09 per degree) gives
     * miles, "K" converts to kilometres, "N" to nautical miles, any other unit stays in miles, and
     * the result is multiplied by 1000. For example, two equator points one degree of longitude
     * apart with unit "K" give 69.09 * 1.609344 ≈ 111.19, returned as about 111190.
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

    // This function converts decimal degrees to radians
    public double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    // This function converts radians to decimal degrees
    public double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Forwards the Uri only when a listener is set; otherwise the press does nothing.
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
        // Clearing the listener makes onButtonPressed a no-op after the fragment leaves its
        // activity.
        mListener = null;
    }

    /**
     * Method to verify google play services on the device
     */
    private boolean checkPlayServices() {
        // Returns true only for ConnectionResult.SUCCESS. For a resolvable error it first obtains
        // the resolution dialog with PLAY_SERVICES_RESOLUTION_REQUEST; resolvable or not, it then
        // returns false.
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(getActivity());
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                googleApiAvailability.getErrorDialog(getActivity(), resultCode, PLAY_SERVICES_RESOLUTION_REQUEST);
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
     * Checklist answers sent by PunchInAttendance1: empty until the user proceeds in the dialog,
     * then "1" for checked and "0" for unchecked.
     */
    private String Is_DisYouShaveToday = "", Is_DidYouWearingFormalDress = "", Is_DidYouPolishYourShoesToday = "", Is_DidYouCombYourHairToday = "";

    /**
     * Each call builds a new dialog, so the boxes start from the layout's defaults rather than
     * earlier answers. Cancel closes it without changing the stored answers or posting anything.
     */
    public void loadQuestionsBeforePunchIn() {
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.isd_punchin_questions);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        // The animation style is applied to the window attributes after the layout is set.
        dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;

        CheckBox checkBox1, checkBox2, checkBox3, checkBox4;
        checkBox1 = dialog.findViewById(R.id.checkBox1);
        checkBox2 = dialog.findViewById(R.id.checkBox2);
        checkBox3 = dialog.findViewById(R.id.checkBox3);
        checkBox4 = dialog.findViewById(R.id.checkBox4);

        dialog.findViewById(R.id.cancelBtn).setOnClickListener((v) -> dialog.dismiss());
        dialog.findViewById(R.id.proceedBtn).setOnClickListener((v) -> {
            // All four answers are stored before punchIn(1) reads them, so the request always
            // carries this tap's choices.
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
     * Checks, in order, network, a selected type, and then either exempt-type placeholders or a
     * captured selfie plus the range check; it also writes the "N/A" placeholders as a side
     * effect. Exempt types skip the distance check entirely.
     */
    private boolean punchInValidation() {
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
            return false;
        }

        // AttendanceTypeId stays null until the spinner reports a selection, for example when the
        // type list never loaded.
        if (AttendanceTypeId == null) {
            Toast.makeText(getContext(), "PLEASE SELECT THE ATTENDANCE TYPE.", Toast.LENGTH_LONG).show();
            return false;
        }

        if (AttendanceTypeId.equals("3") || AttendanceTypeId.equals("4") || AttendanceTypeId.equals("5") || AttendanceTypeId.equals("6") || AttendanceTypeId.equals("21")) {
            selfie_Image_Name = "N/A";
            selfie_Image_Location = "N/A";
        } else {
            // TextUtils.isEmpty treats both null and "" as missing, so a type change that reset
            // the selfie to null fails here.
            if (TextUtils.isEmpty(selfie_Image_Name)) {
                Toast.makeText(getContext(), "PLEASE CAPTURE SELFIE ", Toast.LENGTH_SHORT).show();
                return false;
            }
            // Location range check before proceeding
            double api = getDistance();
            // For example, 199.9 passes while 200.0 or Double.MAX_VALUE from a failed parse blocks
            // the punch-in with the distance shown in the toast.
            if (api >= distanceForISDAttendance) {
                DialogUtil.showToastLongLength("ALLOCATED LOCATION DOESN'T MATCH, YOU ARE NOT IN RANGE WITH IN [ " + api + " ] METER FROM YOUR DEALER LOCATION.");
                return false;
            }
        }

        return true;
    }

    /**
     * Implemented by the host; called with a Uri only through onButtonPressed, and only while
     * mListener is set.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
