/*
 * Loads attendance types from a web service into a spinner and posts journey start and journey
 * over records carrying the user id, device id and the address and coordinates held in shared
 * preferences. onCreateView fetches the types when online, and the spinner's selection picks the
 * matching id from a parallel id list. The start button posts that id or, when nothing is selected
 * yet, clears the ids and fetches the types again. A successful start sets the IS_Journey_Started
 * and IS_Journey_Ended preference flags and starts EndTripService, while a successful over sets
 * only IS_Journey_Ended. Each request shows a non-cancelable progress dialog that its callbacks
 * dismiss.
 */
package com.galdarix.hmisempower.fragment.asm;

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
import com.galdarix.hmisempower.winit.fragments.OthersASM;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JourneyStartAsmFragment extends Fragment {

    private final String UPLOAD_URL = "https://app-server.example/HMISEmpower/WebMethods/AppWebService.asmx/ASMJourneyStart";
    Spinner spinnerAttendanceType;
    /**
     * Attendance type ids, kept in step with the names in alAttendanceType so that spinner
     * position i names the type whose id sits at index i.
     */
    private final ArrayList<String> alAttendanceTypeID = new ArrayList<>();
    /**
     * Stays null until the spinner reports a selection. No start is posted while it is null.
     */
    String AttendanceTypeId;
    /**
     * Spinner names. GetAttendanceType replaces this with a fresh list on each call, and that
     * fresh list backs the adapter it installs.
     */
    ArrayList alAttendanceType = new ArrayList();
    ArrayAdapter adapterAttendanceType;
    Button btnJourneyStart, btnJourneyOver;
    OthersASM OthersASM;

    public JourneyStartAsmFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_journey_start_asm, container, false);

        spinnerAttendanceType = (Spinner) rootView.findViewById(R.id.spinnerAttendanceType);
        // When offline the types are not requested here, so the spinner stays empty until the
        // start button requests them.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // The list assigned here is still empty; the response callback fills it later.
            alAttendanceType = GetAttendanceType();
        }
        spinnerAttendanceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the id list. For a response of [{Id:7, Name:Office}, {Id:9,
                // Name:Field}], choosing the second row sets AttendanceTypeId to 9.
                AttendanceTypeId = alAttendanceTypeID.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnJourneyStart = rootView.findViewById(R.id.btnJourneyStart);
        btnJourneyStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else if (AttendanceTypeId == null) {
                    // Clearing first keeps the ids aligned with the fresh names list the reload
                    // builds. Otherwise the new ids would be appended after the old ones, and
                    // position 0 would still map to the old first id.
                    alAttendanceTypeID.clear();
                    GetAttendanceType();
                } else {
                    // Address and coordinates are whatever was last stored under these preference
                    // keys; the value under current_lang is sent as the longitude.
                    PJPJourneyStart(AttendanceTypeId, SharedpreferenceUtility.getInstance().getString("current_address"), SharedpreferenceUtility.getInstance().getString("current_lat"),
                            SharedpreferenceUtility.getInstance().getString("current_lang"));
                }

            }
        });
        btnJourneyOver = rootView.findViewById(R.id.btnJourneyOver);
        btnJourneyOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    PJPJourneyOver(SharedpreferenceUtility.getInstance().getString("current_address"), SharedpreferenceUtility.getInstance().getString("current_lat"),
                            SharedpreferenceUtility.getInstance().getString("current_lang"));
                }

            }
        });
        return rootView;
    }

    /**
     * Starts an asynchronous GET and returns its new names list at once, before any item is in it.
     * The callback appends each Name to that list and each Id to alAttendanceTypeID in the same
     * iteration, then sets the spinner adapter.
     */
    public ArrayList<GetSetAttendanceType> GetAttendanceType() {
        alAttendanceType = new ArrayList<>();
        // The final false makes the dialog non-cancelable, so only the callbacks below can close
        // it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://app-server.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSOAttendanceType")
                .setTag("AttendanceType")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject object = response.getJSONObject(i);
                                alAttendanceTypeID.add(object.getString("Id"));
                                alAttendanceType.add(object.getString("Name"));

                            }
                            // The spinner has no rows to select until this adapter is set.
                            adapterAttendanceType = new ArrayAdapter(getActivity(), R.layout.spinner_item, alAttendanceType);
                            adapterAttendanceType.setDropDownViewResource(R.layout.spinner_item);
                            spinnerAttendanceType.setAdapter(adapterAttendanceType);
                        } catch (JSONException exception) {
                            loading.dismiss();
                            DialogUtil.showServerError();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        return alAttendanceType;
    }


    /**
     * Posts the selected type with the user id, device id, address and coordinates as form fields.
     * The reply is read as an array whose first object carries a Status text, which is shown in a
     * toast.
     */
    public void PJPJourneyStart(final String attendanceTypeId, final String address, final String lat, final String lang) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // The application context outlives the fragment, so the callback can still toast and start
        // the service if the fragment has been detached by then.
        final Context appContext = getActivity().getApplicationContext();
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post(UPLOAD_URL)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("attendanceTypeId", attendanceTypeId)
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
                .addBodyParameter("location_Address", address)
                .addBodyParameter("latitude", lat)
                .addBodyParameter("longitude", lang)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // An empty reply array makes this throw JSONException. That is shown
                            // as a toast and leaves the preference flags unchanged.
                            JSONObject object = response.getJSONObject(0);
                            Toast.makeText(appContext, "" + object.getString("Status"), Toast.LENGTH_LONG).show();
                            // Both flags are written before the service is started, so they
                            // already read started and not ended by the time EndTripService is
                            // launched.
                            SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Started", true);
                            SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Ended", false);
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

    /**
     * Posts the same fields as a start, minus the attendance type. A reply with a first object
     * sets IS_Journey_Ended to true and leaves IS_Journey_Started as it was.
     */
    private void PJPJourneyOver(final String address, final String lat, final String lang) {

        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://app-server.example/HMISEmpower/WebMethods/AppWebService.asmx/ASMJourneyOver")
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
                .addBodyParameter("location_Address", address)
                .addBodyParameter("latitude", lat)
                .addBodyParameter("longitude", lang)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // As with the start, an empty reply throws here, and the only result
                            // is a toast with the exception message.
                            JSONObject object = response.getJSONObject(0);
                            Toast.makeText(getContext(), "" + object.getString("Status"), Toast.LENGTH_LONG).show();
                            SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Ended", true);
                            loading.dismiss();

                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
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

    @Override
    public void onResume() {
        super.onResume();
    }

}
