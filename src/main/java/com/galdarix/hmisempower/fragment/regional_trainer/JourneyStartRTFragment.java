/*
 * Lets the trainer mark the start and end of a journey on the server. When the view is built it
 * loads attendance types into a spinner, keeping the type ids in a separate list in the same order
 * so a spinner position maps to an id. Journey Start posts the selected type id with the user id,
 * the device id and the last stored address and coordinates. On success it records an open journey
 * in shared preferences and starts EndTripService. Journey Over posts the user and location and
 * records that the journey ended; each request shows a modal progress dialog that its callbacks
 * dismiss.
 */
package com.galdarix.hmisempower.fragment.regional_trainer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.GetSetAttendanceType;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.EndTripService;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class JourneyStartRTFragment extends Fragment {

    Button btnJourneyStart, btnJourneyOver;
    Spinner spinnerAttendanceType;
    private final String UPLOAD_URL = "https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/RTJourneyStart";

    ProgressDialog pdialog;
    /**
     * Type ids kept index-aligned with the names in alAttendanceType, so spinner position i is the
     * type whose id is at index i here. The response handler appends to both lists in the same
     * loop.
     */
    private final ArrayList<String> alAttendanceTypeID = new ArrayList<>();
    /**
     * This is null until the spinner reports a selection. Journey Start is not sent while it is
     * null.
     */
    String AttendanceTypeId;
    /**
     * Type names that back the spinner adapter. GetAttendanceType replaces this with a new list
     * before each request.
     */
    ArrayList alAttendanceType = new ArrayList<>();
    ArrayAdapter adapterAttendanceType;


    public JourneyStartRTFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_journey_start_soc, container, false);


        spinnerAttendanceType = view.findViewById(R.id.spinnerAttendanceType);
        // Attendance types are fetched only if the device is online when the view is created.
        // Offline, the spinner stays empty until Journey Start loads them.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // The call returns before any reply arrives. The list assigned here is the same object
            // the callback fills later, so it is still empty at this point.
            alAttendanceType = GetAttendanceType();
        }

        spinnerAttendanceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the position to an id through the parallel list. For example, types
                // [{Id:"3",Name:"A"},{Id:"7",Name:"B"}] make position 1 give "7".
                AttendanceTypeId = alAttendanceTypeID.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnJourneyStart = view.findViewById(R.id.btnJourneyStart);
        btnJourneyStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else if (AttendanceTypeId == null) {
                    // GetAttendanceType starts a fresh name list, so the ids are cleared to match.
                    // Without this, a reload would append a second set of ids, and spinner
                    // positions would point at the old entries.
                    alAttendanceTypeID.clear();
                    GetAttendanceType();
                } else {
                    // The address and coordinates come from shared preferences under
                    // "current_address", "current_lat" and "current_lang", not from a new location
                    // fix.
                    PJPJourneyStart(AttendanceTypeId, SharedpreferenceUtility.getInstance().getString("current_address"), SharedpreferenceUtility.getInstance().getString("current_lat"), SharedpreferenceUtility.getInstance().getString("current_lang"));
                }
            }
        });

        btnJourneyOver = view.findViewById(R.id.btnJourneyOver);
        btnJourneyOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // Journey Over needs no attendance type and sends only the user and the stored
                    // location.
                    PJPJourneyOver(SharedpreferenceUtility.getInstance().getString("current_address"), SharedpreferenceUtility.getInstance().getString("current_lat"), SharedpreferenceUtility.getInstance().getString("current_lang"));
                }
            }
        });
        return view;
    }


    /**
     * Shows a progress dialog and requests the type list. In the callback it appends each entry's
     * "Id" and "Name" and binds a new ArrayAdapter to the spinner. The value returned is the new
     * name list, still empty when the method returns.
     */
    public ArrayList<GetSetAttendanceType> GetAttendanceType() {
        String tag_json_obj = "AttendanceType";
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        // A new list for each call keeps a reload from appending names to the old ones.
        alAttendanceType = new ArrayList<>();
        AndroidNetworking.get("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSOAttendanceType")
                .setTag(tag_json_obj)
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // A missing "Id" or "Name" throws into the catch. The catch shows the
                            // server error, and the spinner keeps whatever adapter it had before.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject1 = response.getJSONObject(i);

                                alAttendanceTypeID.add(jsonObject1.getString("Id"));
                                alAttendanceType.add(jsonObject1.getString("Name"));
                            }
                            // Once the spinner has items it selects the first one and reports it
                            // through onItemSelected, which fills AttendanceTypeId.
                            adapterAttendanceType = new ArrayAdapter(getActivity(), R.layout.spinner_item, alAttendanceType);
                            adapterAttendanceType.setDropDownViewResource(R.layout.spinner_item);
                            spinnerAttendanceType.setAdapter(adapterAttendanceType);

                        } catch (Exception e) {
                            pdialog.dismiss();
                            DialogUtil.showServerError();
                        }
                        pdialog.dismiss();
                    }

                    @Override
                    public void onError(ANError error) {

                        DialogUtil.showServerError();
                        pdialog.dismiss();

                    }
                });

        return alAttendanceType;
    }

    private void PJPJourneyStart(final String AttendanceTypeId, final String location_Address, final String latitude, final String longitude) {
        // The final false makes the dialog non-cancelable, so the screen stays blocked until a
        // callback dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // The application context is taken before the request, so the callback can show toasts and
        // start the service without relying on the fragment still being attached.
        final Context appContext = getActivity().getApplicationContext();

        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post(UPLOAD_URL)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("attendanceTypeId", AttendanceTypeId)
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
                .addBodyParameter("location_Address", location_Address)
                .addBodyParameter("latitude", latitude)
                .addBodyParameter("longitude", longitude)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Only the first element's "Status" is shown. An empty array or a
                            // missing key raises JSONException, whose message is toasted, and then
                            // no journey flags are written.
                            JSONObject jsonObject = response.getJSONObject(0);
                            Toast.makeText(appContext, "" + jsonObject.getString("Status"), Toast.LENGTH_LONG).show();
                            // The two flags are written together, so started=true with ended=false
                            // marks an open journey. Journey Over later sets ended=true and leaves
                            // started unchanged.
                            SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Started", true);
                            SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Ended", false);
                            // EndTripService is started only after a successful reply has been
                            // parsed, never on an error.
                            appContext.startService(new Intent(appContext, EndTripService.class));
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(appContext, "" + e.getMessage(), Toast.LENGTH_LONG).show();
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

    private void PJPJourneyOver(final String location_Address, final String latitude, final String longitude) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/RTJourneyOver")
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("location_Address", location_Address)
                .addBodyParameter("latitude", latitude)
                .addBodyParameter("longitude", longitude)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject jsonObject = response.getJSONObject(0);
                            Toast.makeText(getContext(), "" + jsonObject.getString("Status"), Toast.LENGTH_LONG).show();
                            // Only the ended flag changes here; the started flag set by Journey
                            // Start stays true.
                            SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Ended", true);
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {

                        // A failed request writes no flag, so the stored journey state stays as it
                        // was.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
