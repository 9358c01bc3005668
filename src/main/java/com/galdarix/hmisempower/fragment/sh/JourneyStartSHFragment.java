/*
 * Lets the user start or end a journey. It loads attendance types into a spinner. Journey Start
 * posts the chosen type id, the device identifier and the stored address and coordinates to a
 * start endpoint, and Journey Over posts the same location data without a type to an end endpoint.
 * The spinner labels and the parallel id list are filled by the same response handler, so a
 * selected position indexes both. A successful start records the journey as started and not ended
 * in shared preferences and starts EndTripService, while a successful end only records it as
 * ended. Each of the three requests shows a non-cancelable progress dialog that its response or
 * error handler dismisses.
 */
package com.galdarix.hmisempower.fragment.sh;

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

public class JourneyStartSHFragment extends Fragment {
    private final String UPLOAD_URL="https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SHJourneyStart";

    /**
     * Server ids of the attendance types, kept in the same order as the names in alAttendanceType
     * so that a spinner position maps to its id. GetAttendanceType only appends to it; the Journey
     * Start handler clears it before a reload.
     */
    private final ArrayList<String> alAttendanceTypeID=new ArrayList<>();

    /**
     * Null until the spinner reports a selection; Journey Start loads the types again instead of
     * sending it while it is null.
     */
    String AttendanceTypeId;

    ArrayAdapter adapterAttendanceType;
    /**
     * Spinner labels. GetAttendanceType replaces this with a fresh list on every call, whereas the
     * id list above is cleared by the caller instead.
     */
    ArrayList alAttendanceType=new ArrayList<>();

    Spinner spinnerAttendanceType;

    Button btnJourneyStart,btnJourneyOver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root=inflater.inflate(R.layout.fragment_journey_start_bm, container, false);

        spinnerAttendanceType= root.findViewById(R.id.spinnerAttendanceType);

        // Without a connection nothing is loaded, so the spinner stays empty and a later Journey
        // Start click sees a null id and tries the load again.
        if(!Utils.isNetworkConnected()){
            DialogUtil.showNetworkError();
        }
        else{
            // The list returned here is still empty; the response callback fills that same object
            // later and attaches the adapter.
            alAttendanceType=GetAttendanceType();
        }

        spinnerAttendanceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Turns the selected row back into its server id, which relies on the id list
                // having one entry per adapter row in the same order.
                AttendanceTypeId=alAttendanceTypeID.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btnJourneyStart=root.findViewById(R.id.btnJourneyStart);
        btnJourneyStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(Utils.isNetworkConnected())) {
                    DialogUtil.showNetworkError();
                } else if (AttendanceTypeId == null) {
                    // GetAttendanceType starts a new name list but appends ids, so clearing here
                    // keeps the two lists aligned position for position after the reload.
                    alAttendanceTypeID.clear();
                    GetAttendanceType();
                } else {
                    // The location sent is whatever was last stored under current_address,
                    // current_lat and current_lang.
                    PJPJourneyStart(AttendanceTypeId,
                            SharedpreferenceUtility.getInstance().getString("current_address"),
                            SharedpreferenceUtility.getInstance().getString("current_lat"),
                            SharedpreferenceUtility.getInstance().getString("current_lang"));
                }
            }
        });

        btnJourneyOver=root.findViewById(R.id.btnJourneyOver);
        btnJourneyOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(Utils.isNetworkConnected())) {
                    DialogUtil.showNetworkError();
                } else {
                    PJPJourneyOver(
                            SharedpreferenceUtility.getInstance().getString("current_address"),
                            SharedpreferenceUtility.getInstance().getString("current_lat"),
                            SharedpreferenceUtility.getInstance().getString("current_lang"));
                }
            }
        });
        return root;
    }

    public ArrayList<GetSetAttendanceType> GetAttendanceType() {
        // A new list on each call, so repeated loads don't duplicate the names.
        alAttendanceType=new ArrayList();
        // The dialog can't be cancelled, so the screen stays blocked until the response or error
        // arrives.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        String url = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSOAttendanceType";

        // Asynchronous GET: the method returns before the listener runs.
        AndroidNetworking.get(url)
                .setTag("AttendanceType")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        loading.dismiss();
                        // Each element is read for string fields Id and Name. An element that
                        // fails shows a toast, and the loop goes on with the next one.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject obj;
                            try {
                                obj = response.getJSONObject(i);
                                alAttendanceTypeID.add( obj.getString("Id"));

                                alAttendanceType.add(obj.getString("Name"));
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        // The adapter is rebuilt on every load. With a non-empty list the spinner
                        // selects position 0, which fires onItemSelected and so sets
                        // AttendanceTypeId without user action.
                        adapterAttendanceType = new ArrayAdapter(getActivity(), R.layout.spinner_item, alAttendanceType);
                        adapterAttendanceType.setDropDownViewResource(R.layout.spinner_item);
                        spinnerAttendanceType.setAdapter(adapterAttendanceType);

                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        // Returned before the response arrives, so the caller gets the list while it is still
        // empty.
        return alAttendanceType;
    }

    /**
     * The reply is an array whose first object carries a Status message, shown as a toast.
     */
    private void PJPJourneyStart(String AttendanceType, String location_Address, String latitude, String longitude) {

        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // The application context is taken up front, so the toast and the service start in the
        // callback don't depend on the fragment still being attached.
        final Context appContext = getActivity().getApplicationContext();
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post(UPLOAD_URL)
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .addBodyParameter("attendanceTypeId", AttendanceType)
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
                            // An empty reply array makes getJSONObject(0) throw. Control then goes
                            // to the catch, which shows the exception message and leaves both
                            // journey flags unchanged.
                            JSONObject object = response.getJSONObject(0);
                            Toast.makeText(appContext, "" + object.getString("Status"), Toast.LENGTH_LONG).show();
                            // Both flags are written together so that a journey reads as started
                            // and not yet ended; PJPJourneyOver later changes only the ended flag.
                            SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Started", true);
                            SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Ended", false);
                            // EndTripService is started only after a reply that parses; the error
                            // path doesn't start it.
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
     * Sends the same user, device and location fields as the start call, without a type id, to the
     * end endpoint.
     */
    private void PJPJourneyOver(String location_Address, String latitude, String longitude) {

        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SHJourneyOver")
                .addBodyParameter("user_Id",UserPref.getUserPref().getUserId())
                .addBodyParameter("imeino",Utils.getDeviceIdOrAndroidId())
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
                            // As with the start call, an empty reply throws here and leaves
                            // IS_Journey_Ended unchanged.
                            JSONObject object = response.getJSONObject(0);
                            Toast.makeText(getContext(), ""+  object.getString("Status"), Toast.LENGTH_LONG).show();
                            // IS_Journey_Started is left true, so only this flag marks the journey
                            // as over.
                            SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Ended", true);
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), ""+ e.getMessage(), Toast.LENGTH_LONG).show();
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
     * Adds nothing to the superclass; attendance types are loaded once in onCreateView, not on
     * each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
