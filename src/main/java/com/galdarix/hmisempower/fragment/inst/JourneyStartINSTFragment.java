/*
 * Lets the user start and end a journey against a web service. When the view is created it loads
 * attendance types into a spinner, keeping names and ids in two parallel lists whose indexes match
 * spinner positions. Choosing an item stores its id. Journey Start posts that id with the user id,
 * device id and the address and coordinates held in shared preferences, then marks the journey
 * started and starts EndTripService. Journey Over posts the same location fields without a type
 * and marks the journey ended. Every request is asynchronous and shows a progress dialog that only
 * its callback dismisses.
 */
package com.galdarix.hmisempower.fragment.inst;

import android.annotation.SuppressLint;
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

public class JourneyStartINSTFragment extends Fragment {

    /**
     * Endpoint used only by PJPJourneyStart; Journey Over posts to its own literal address.
     */
    private final String UPLOAD_URL = "https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/InstJourneyStart";
    /**
     * Ids parallel to the names in alAttendanceType: spinner position i maps to index i here, so
     * both lists must be filled together and in the same order.
     */
    private final ArrayList<String> alAttendanceTypeID = new ArrayList<>();
    Button btnJourneyStart, btnJourneyOver;

    /**
     * Names shown by the spinner. GetAttendanceType replaces this list with a new one on every
     * call, while the id list is only appended to unless it is cleared first.
     */
    ArrayList alAttendanceType = new ArrayList();

    ArrayAdapter adapterAttendanceType;
    Spinner spinnerAttendanceType;

    /**
     * Stays null until the spinner reports a selection. Journey Start is not sent while it is
     * null.
     */
    String AttendanceTypeId;

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        View v = inflater.inflate(R.layout.fragment_journey_start_pm, container, false);
        spinnerAttendanceType = (Spinner) v.findViewById(R.id.spinnerAttendanceType);

        // Attendance types are fetched only if the device is online when the view is created. If
        // it is offline, the spinner stays empty until Journey Start loads them.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            alAttendanceType = GetAttendanceType();
        }

        spinnerAttendanceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int i, long id) {
                // Looks up the id at the same index as the chosen name; for example, picking the
                // second name stores alAttendanceTypeID.get(1).
                AttendanceTypeId = alAttendanceTypeID.get(i);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btnJourneyStart = v.findViewById(R.id.btnJourneyStart);
        btnJourneyStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else if (AttendanceTypeId == null) {
                    // Clearing the ids before reloading keeps them aligned with the names list,
                    // which GetAttendanceType rebuilds from empty. Without this, new ids would be
                    // appended after old ones and position 0 would map to a stale id.
                    alAttendanceTypeID.clear();
                    GetAttendanceType();
                } else {
                    // Address, latitude and longitude are read from shared-preference keys that
                    // are written outside this class, and are sent as stored.
                    PJPJourneyStart(AttendanceTypeId,SharedpreferenceUtility.getInstance().getString("current_address"),
                            SharedpreferenceUtility.getInstance().getString("current_lat"),
                            SharedpreferenceUtility.getInstance().getString("current_lang"));
                }
            }
        });


        btnJourneyOver = v.findViewById(R.id.btnJourneyOver);
        btnJourneyOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    PJPJourneyOver(SharedpreferenceUtility.getInstance().getString("current_address"),
                            SharedpreferenceUtility.getInstance().getString("current_lat"),
                            SharedpreferenceUtility.getInstance().getString("current_lang"));
                }
            }
        });

        return v;
    }

    /**
     * Starts the request and returns at once, so the value returned is the new, still-empty names
     * list; the callback fills it later. The spinner gets its adapter only in onResponse.
     */
    public ArrayList<GetSetAttendanceType> GetAttendanceType() {
        alAttendanceType = new ArrayList<>();
        // The final false makes the dialog non-cancelable, so only onResponse or onError closes
        // it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSOAttendanceType")
                .setTag("AttendanceType").setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(final JSONArray response) {
                loading.dismiss();
                // Each element is read for "Id" and "Name". A parse failure shows a toast and the
                // loop moves on to the next element.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject json = response.getJSONObject(i);
                        alAttendanceTypeID.add(json.getString("Id"));
                        alAttendanceType.add(json.getString("Name"));
                    } catch (JSONException e) {
                        Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                }
                // Wraps the list just filled; the same item layout serves both the closed spinner
                // and its drop-down.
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
     * Uses the application context in the callback, so the toast and the service start do not go
     * through the fragment after the request returns.
     */
    private void PJPJourneyStart(final String AttendanceType, final String address, final String latitude, final String Longitude) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        final Context appContext = getActivity().getApplicationContext();
        // Re-initialises the networking library with the activity before each post.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post(UPLOAD_URL)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("attendanceTypeId", AttendanceType)
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())               .addBodyParameter("location_Address", address)
                .addBodyParameter("latitude", latitude)
                .addBodyParameter("longitude", Longitude)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Only the first element of the response is read, and its "Status"
                            // text is shown to the user as given.
                            JSONObject json = response.getJSONObject(0);
                            Toast.makeText(appContext, "" + json.getString("Status"), Toast.LENGTH_LONG).show();
                            // Sets the started flag and clears the ended flag, then starts
                            // EndTripService from the application context.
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
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Sends the same body as Journey Start minus attendanceTypeId. On success it only sets
     * IS_Journey_Ended; it leaves IS_Journey_Started unchanged and starts no service.
     */
    private void PJPJourneyOver(final String address, final String latitude, final String Longitude) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/InstJourneyOver")
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())               .addBodyParameter("location_Address", address)
                .addBodyParameter("latitude", latitude)
                .addBodyParameter("longitude", Longitude)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject json = response.getJSONObject(0);
                            Toast.makeText(getContext(), "" + json.getString("Status"), Toast.LENGTH_LONG).show();
                            SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Ended", true);
                            loading.dismiss();

                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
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
     * Only calls through to the superclass; nothing is reloaded on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
