/*
 * Lets the user pick an attendance type loaded from the server, then post a journey start or a
 * journey end. Each post carries the address, latitude and longitude stored in shared preferences.
 * onCreateView requests the types asynchronously, and the callback fills two parallel lists: names
 * for the spinner and IDs in the same order. The spinner listener copies the ID at the selected
 * position into AttendanceTypeId, which Journey Start posts; a parsed answer marks the journey
 * started and starts EndTripService. Journey Over posts only the location and marks the journey
 * ended, and every request shows a blocking progress dialog that both of its callbacks dismiss.
 */
package com.galdarix.hmisempower.fragment.bm;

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
 * Journey Start and Stop Bm fragment
 */

public class JourneyStartBmFragment extends Fragment {

    /**
     * Bound to the adapter built in GetAttendanceType's callback; its positions index
     * alAttendanceTypeID.
     */
    Spinner spinnerAttendanceType;
    /**
     * Replaced by a new adapter on each load of the types, wrapping the name list of that load.
     */
    ArrayAdapter adapterAttendanceType;
    /**
     * Holds the ID for the spinner's current position. It stays null until onItemSelected first
     * fires. While it is null, Journey Start loads the types again instead of posting.
     */
    String AttendanceTypeId;
    /**
     * Start posts the selected type with the stored location; Over posts only the location.
     */
    Button btnJourneyStart, btnJourneyOver;
    /**
     * Names shown in the spinner, raw-typed so the callback can add plain strings; kept in the
     * same order as alAttendanceTypeID.
     */
    ArrayList alAttendanceType = new ArrayList<>();

    /**
     * Endpoint for Journey Start, read only by PJPJourneyStart.
     */
    private final String UPLOAD_URL = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/BMJourneyStart";
    /**
     * Type IDs in response order, so the ID at index i belongs to the name at spinner position i;
     * each load appends to this list rather than replacing it.
     */
    private final ArrayList<String> alAttendanceTypeID = new ArrayList<>();


    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay public and empty.
     */
    public JourneyStartBmFragment() {
        // Required empty public constructor
    }


    //region onCreateView
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_journey_start_bm, container, false);

        // Initialization          Spinner
        spinnerAttendanceType = (Spinner) view.findViewById(R.id.spinnerAttendanceType);

        /***************************************************************
         * Get all spinner data and set into the spinner
         *
         * */
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();

        } else {
            // The request is asynchronous. The list returned here is the empty one just created,
            // and it is filled and bound to the spinner only when the response arrives. Without
            // network the spinner stays empty until Journey Start loads the types.
            alAttendanceType = GetAttendanceType();
        }


        /** Spinner val change listener */
        spinnerAttendanceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Looks the ID up by position: for a response of [{Id "3", Name "A"}, {Id "7",
                // Name "B"}], choosing "B" at position 1 stores "7". The mapping holds only while
                // both lists come from the same load.
                AttendanceTypeId = alAttendanceTypeID.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        /*********************Button start*************/
        btnJourneyStart = (Button) view.findViewById(R.id.btnJourneyStart);
        btnJourneyStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The network is checked at press time, so nothing is posted and no progress
                // dialog opens when offline.
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();

                } else if (AttendanceTypeId == null) {
                    // The ID list is emptied first so the new IDs start again at index 0, in step
                    // with the fresh name list GetAttendanceType creates; otherwise positions
                    // would map to IDs from an earlier load.
                    alAttendanceTypeID.clear();
                    // The return value is ignored, because the names reach the spinner only
                    // through the callback; the user presses Journey Start again once a type is
                    // selected.
                    GetAttendanceType();
                } else {
                    // The three location values are whatever strings were last stored under these
                    // keys, sent unchanged.
                    PJPJourneyStart(AttendanceTypeId,
                            SharedpreferenceUtility.getInstance().getString("current_address"),
                            SharedpreferenceUtility.getInstance().getString("current_lat"),
                            SharedpreferenceUtility.getInstance().getString("current_lang"));
                }
            }
        });

        /******************** Stop*************/
        btnJourneyOver = (Button) view.findViewById(R.id.btnJourneyOver);

        btnJourneyOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {

                    // Unlike the start call, this sends no attendance type, so it works even if
                    // the types never loaded.
                    PJPJourneyOver(SharedpreferenceUtility.getInstance().getString("current_address"),
                            SharedpreferenceUtility.getInstance().getString("current_lat"),
                            SharedpreferenceUtility.getInstance().getString("current_lang"));
                }
            }
        });

        return view;
    }


    //region Method to load attendance types
    public ArrayList<GetSetAttendanceType> GetAttendanceType() {

        // A new list replaces the field so names from an earlier load are not shown again; the
        // callback appends through the field, so it fills whichever list the field holds when the
        // answer comes.
        alAttendanceType = new ArrayList<>();
        //showing a progress dialog while our app fetching attendance types
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        String URL_CUSTOMER = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSOAttendanceType";
        //creating a request to send to the url
        AndroidNetworking.get(URL_CUSTOMER)
                .setTag("AttendanceType")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    // Runs when the answer arrives, after GetAttendanceType has already returned.
                    @Override
                    public void onResponse(JSONArray response) {

                        //hiding the progressbar after completion
                        loading.dismiss();

                        //Load all Attendance Type
                        for (int i = 0; i < response.length(); i++) {
                            // A malformed entry shows a toast and the loop goes on with the next
                            // one; the dialog was already dismissed above the loop.
                            try {
                                //getting the json object of the response
                                JSONObject jsonObject = response.getJSONObject(i);
                                // The ID and the name are added together for each entry so that
                                // index i means the same type in both lists.
                                alAttendanceTypeID.add(jsonObject.getString("Id"));
                                alAttendanceType.add(jsonObject.getString("Name"));

                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        // The adapter wraps this load's name list, so an empty response array
                        // gives an empty spinner.
                        adapterAttendanceType = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, alAttendanceType);

                        // The drop-down rows use the same layout as the closed spinner.
                        adapterAttendanceType.setDropDownViewResource(R.layout.spinner_item);

                        //setting adapter for spinner
                        spinnerAttendanceType.setAdapter(adapterAttendanceType);

                    }


                    @Override
                    public void onError(ANError anError) {
                        // On a request failure neither list changes and the spinner keeps its
                        // earlier adapter, if any.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        // Returns at once, before the request completes, so the caller gets the new list while it
        // is still empty.
        return alAttendanceType;
    }
    // endregion

    //********* Journey_Start_End_PJP***********//
    private void PJPJourneyStart(final String attendanceTypeId, final String address,
                                 final String latitude, final String longitude) {
        //It Starts the PJP Journey.

        //showing the progress dialog
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // The application context is taken before the request, so the toast and the service start
        // in the callback do not depend on the fragment still being attached.
        final Context appContext = getActivity().getApplicationContext();
        // Initializes the networking library with this activity on every press, before the post is
        // built.
        AndroidNetworking.initialize(getActivity());

        // Sends the type and location as form body parameters together with the user ID and the
        // device ID.
        AndroidNetworking.post(UPLOAD_URL)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("attendanceTypeId", attendanceTypeId)
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
                .addBodyParameter("location_Address", address)
                .addBodyParameter("latitude", latitude)
                .addBodyParameter("longitude", longitude)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Only the first object of the array is read; an empty array or a
                            // missing "Status" throws JSONException and goes to the catch, where
                            // no flag is set and no service starts.
                            JSONObject jsonObject = response.getJSONObject(0);
                            Toast.makeText(appContext, "" + jsonObject.getString("Status"), Toast.LENGTH_LONG).show();
                            // Both flags are written so that a new start clears an earlier end:
                            // started becomes true and ended false.
                            SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Started", true);
                            SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Ended", false);
                            // EndTripService starts only after a parsed answer, never from the
                            // error callback.
                            appContext.startService(new Intent(appContext, EndTripService.class));
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(appContext, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // On a failed request the journey flags keep their earlier values.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

    }

    /**
     * Changes only IS_Journey_Ended; IS_Journey_Started is left as it was and no service is
     * started or stopped here.
     */
    private void PJPJourneyOver(final String address, final String latitude, final String longitude) {
        //Ends the PJP Journey and shows the returned status.

        //showing the progress dialog
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // Initializes the networking library on every press, as the start call does.
        AndroidNetworking.initialize(getActivity());

        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/BMJourneyOver")
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
                .addBodyParameter("location_Address", address)
                .addBodyParameter("latitude", latitude)
                .addBodyParameter("longitude", longitude)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // As with start, only the first object's "Status" is read; if it is
                            // missing, the flag is not set and the exception message is shown
                            // instead.
                            JSONObject jsonObject = response.getJSONObject(0);
                            // This toast uses the fragment's context, looked up when the answer
                            // arrives, not a context captured before the request.
                            Toast.makeText(getContext(), "" + jsonObject.getString("Status"), Toast.LENGTH_LONG).show();
                            SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Ended", true);
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // A failed request leaves IS_Journey_Ended unchanged.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

    }


    /**
     * Only forwards to the superclass, so the types are not reloaded when the user returns to this
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}//endregion
