/*
 * Lets a user start and end a journey by loading attendance types from a web service into a
 * spinner, then posting the chosen type with the stored address and coordinates to a start or end
 * endpoint. The attendance names and their ids are kept in two parallel lists whose positions
 * match the spinner's positions. The selection listener copies the id for the chosen position into
 * AttendanceTypeId. Pressing start needs that id; if it is still null, the type list is loaded
 * again instead. A successful start or end reply updates the journey flags in shared preferences,
 * and a start also launches EndTripService.
 */
package com.galdarix.hmisempower.fragment.bsm;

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

public class JourneyStartBSMFragment extends Fragment {
    /**
     * Endpoint for the start post; the end post and the type list use literal URLs inside their
     * own methods.
     */
    private final String UPLOAD_URL = "https://app.example/WebMethods/AppWebService.asmx/BSMJourneyStart";
    /**
     * Ids of the attendance types, appended in the same order as their names, so index i here
     * matches spinner position i.
     */
    private final ArrayList<String> alAttendanceTypeID = new ArrayList<>();
    Button btnJourneyStart, btnJourneyOver;
    Spinner spinnerAttendanceType;
    ArrayAdapter adapterAttendanceType;
    /**
     * Id of the selected attendance type; it stays null until the spinner reports a selection, and
     * the start button checks for that.
     */
    String AttendanceTypeId;
    /**
     * Names shown in the spinner; GetAttendanceType replaces this with a new list on every call.
     */
    ArrayList alAttendanceType = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_journey_start_bm, container, false);
        spinnerAttendanceType = (Spinner) view.findViewById(R.id.spinnerAttendanceType);
//  =================== Spinner for Attendance mode =====================
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            alAttendanceType = GetAttendanceType();
        }
        spinnerAttendanceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position can index the id list because both lists were filled in the same loop
                // and the adapter shows the names list.
                AttendanceTypeId = alAttendanceTypeID.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
//  =================== End -Spinner for Attendance mode -End =====================
        btnJourneyStart = (Button) view.findViewById(R.id.btnJourneyStart);
        btnJourneyStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else if (AttendanceTypeId == null) {
                    // Clearing the ids first keeps them aligned with the fresh name list that
                    // GetAttendanceType creates; otherwise new ids would follow the old ones and
                    // positions would point at stale entries.
                    alAttendanceTypeID.clear();
                    GetAttendanceType();
                } else {
                    // The value stored as "current_lang" is sent as the longitude.
                    PJPJourneyStart(AttendanceTypeId, SharedpreferenceUtility.getInstance().getString("current_address"), SharedpreferenceUtility.getInstance().getString("current_lat"), SharedpreferenceUtility.getInstance().getString("current_lang"));
                }
            }
        });
        btnJourneyOver = (Button) view.findViewById(R.id.btnJourneyOver);
        btnJourneyOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // Ending needs no attendance type, only a network connection.
                    PJPJourneyOver(SharedpreferenceUtility.getInstance().getString("current_address"), SharedpreferenceUtility.getInstance().getString("current_lat"), SharedpreferenceUtility.getInstance().getString("current_lang"));
                }
            }
        });

        return view;
    }

    /**
     * Starts an asynchronous GET and returns the new name list at once, still empty. The response
     * callback fills that same list and installs the adapter, so the returned list holds data only
     * after the reply arrives.
     */
    public ArrayList<GetSetAttendanceType> GetAttendanceType() {
        alAttendanceType = new ArrayList<>();
        // The dialog is not cancelable, so each callback path below dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.get("https://app.example/WebMethods/AppWebService.asmx/LoadRSOAttendanceType")
                .setTag("AttendanceType")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                // The id is added before the name for each entry so both lists
                                // grow together; if an entry fails to parse, a toast is shown and
                                // the loop goes on to the next entry.
                                alAttendanceTypeID.add(jsonObject.getString("Id"));
                                alAttendanceType.add(jsonObject.getString("Name"));
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "" + "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        // The adapter is built only after all entries are read; setting it is what
                        // makes the names appear in the spinner.
                        adapterAttendanceType = new ArrayAdapter(getActivity(), R.layout.spinner_item, alAttendanceType);
                        adapterAttendanceType.setDropDownViewResource(R.layout.spinner_item);
                        spinnerAttendanceType.setAdapter(adapterAttendanceType);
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
     * Posts the journey start as form fields and, on a reply, reads Status from the first array
     * element for a toast.
     */
    private void PJPJourneyStart(final String AttendanceTypeId, final String Address, final String Lat, final String Lang) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // The application context outlives the fragment, so the toast and the service start still
        // work if the user leaves before the reply arrives.
        final Context appContext = getActivity().getApplicationContext();
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post(UPLOAD_URL)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("attendanceTypeId", AttendanceTypeId)
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
                .addBodyParameter("location_Address", Address)
                .addBodyParameter("latitude", Lat)
                .addBodyParameter("longitude", Lang)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // An empty array makes getJSONObject(0) throw, which lands in the
                            // catch: the error text is shown and neither flag nor the service is
                            // touched.
                            JSONObject jsonObject = response.getJSONObject(0);
                            Toast.makeText(appContext, "" + jsonObject.getString("Status"), Toast.LENGTH_LONG).show();
                            // Started is set to true and Ended to false together, so the pair
                            // describes a journey in progress.
                            SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Started", true);
                            SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Ended", false);
                            // EndTripService starts only after a parsed reply, not when the
                            // request fails.
                            appContext.startService(new Intent(appContext, EndTripService.class));
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(appContext, e.getMessage() + "", Toast.LENGTH_LONG).show();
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
    /**
     * Posts the journey end with the same user, device and location fields as the start, minus the
     * attendance type.
     */
    private void PJPJourneyOver(final String Address, final String Lat, final String Lang) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://app.example/WebMethods/AppWebService.asmx/BSMJourneyOver")
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
                .addBodyParameter("location_Address", Address)
                .addBodyParameter("latitude", Lat)
                .addBodyParameter("longitude", Lang)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject jsonObject = response.getJSONObject(0);
                            Toast.makeText(getContext(), "" + jsonObject.getString("Status"), Toast.LENGTH_LONG).show();
                            // Only the ended flag is written; IS_Journey_Started is left as it is.
                            SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Ended", true);
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), e.getMessage() + "", Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A server error leaves both journey flags unchanged.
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
