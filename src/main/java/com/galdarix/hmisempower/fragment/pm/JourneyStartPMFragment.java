/*
 * Runs the project manager's journey screen: it fills an attendance-type spinner from a web
 * service, then sends journey start and journey over records to the server with the address and
 * coordinates held in shared preferences. Attendance IDs and names are kept in two lists filled by
 * the same loop, so a spinner position picks the ID at the same index. Journey Start needs a
 * selected type; while none is selected, the button reloads the types instead of posting. A
 * successful start sets the started and ended flags and launches EndTripService, and a successful
 * end sets only the ended flag.
 */
package com.galdarix.hmisempower.fragment.pm;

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

public class JourneyStartPMFragment extends Fragment {
    Spinner spinnerAttendanceType;
    ArrayAdapter adapterAttendanceType;
    /**
     * Endpoint for Journey Start only; Journey Over posts to its own literal URL.
     */
    private final String UPLOAD_URL = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/PMJourneyStart";
    String AttendanceTypeId;
    /**
     * IDs in server order, one per parsed record, parallel to the names in alAttendanceType. It is
     * final, so a reload clears it instead of replacing it.
     */
    private final ArrayList<String> alAttendanceTypeID = new ArrayList<String>();
    /**
     * Names shown in the spinner; GetAttendanceType replaces this list with a new one on every
     * load.
     */
    ArrayList alAttendanceType = new ArrayList();
    Button btnJourneyStart, btnJourneyOver;


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public JourneyStartPMFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_journey_start_pm, container, false);
        //UI
        spinnerAttendanceType = (Spinner) view.findViewById(R.id.spinnerAttendanceType);
        // Attendance types load only when online at view creation. Offline, the spinner stays
        // empty and AttendanceTypeId stays null until Journey Start loads them.
        if (!Utils.isNetworkConnected()) DialogUtil.showNetworkError();
        else alAttendanceType = GetAttendanceType();
        spinnerAttendanceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the ID list directly. This works because each record adds
                // its ID and its name in the same loop pass. For example, position 2 is the third
                // name and the third ID.
                AttendanceTypeId = alAttendanceTypeID.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Journey Start
        btnJourneyStart = (Button) view.findViewById(R.id.btnJourneyStart);
        btnJourneyStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isNetworkConnected()) DialogUtil.showNetworkError();
                else if (AttendanceTypeId == null) {
                    // GetAttendanceType appends IDs without clearing them. Without this clear, a
                    // reload would put a second copy of the IDs after the first.
                    alAttendanceTypeID.clear();
                    // The return value is ignored because the spinner is refilled in the response
                    // callback. Once a type is selected, the user must press the button again to
                    // post the start.
                    GetAttendanceType();
                } else
                    PJPJourneyStart(AttendanceTypeId, SharedpreferenceUtility.getInstance().getString("current_address"), SharedpreferenceUtility.getInstance().getString("current_lat"), SharedpreferenceUtility.getInstance().getString("current_lang"));
            }
        });

        //Journey Over
        btnJourneyOver = (Button) view.findViewById(R.id.btnJourneyOver);
        btnJourneyOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Journey Over needs no attendance type, so it only checks the network before
                // posting.
                if (!Utils.isNetworkConnected()) DialogUtil.showNetworkError();
                else
                    PJPJourneyOver(SharedpreferenceUtility.getInstance().getString("current_address"), SharedpreferenceUtility.getInstance().getString("current_lat"), SharedpreferenceUtility.getInstance().getString("current_lang"));
            }
        });
        return view;
    }

    //Get Attendance Type
    public ArrayList<GetSetAttendanceType> GetAttendanceType() {
        // The new list is returned before the request finishes and is filled later in onResponse.
        // The caller's field and the callback therefore share the same list object.
        alAttendanceType = new ArrayList();
        // The final false makes the dialog non-cancelable, so only the success or error callback
        // can close it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        String GET_URL = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/" + "LoadRSOAttendanceType";
        AndroidNetworking.get(GET_URL).setTag("AttendanceType").setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                loading.dismiss();
                // Each record adds its "Id" and then its "Name". A record that raises a
                // JSONException shows a toast, and the loop moves on to the next record.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        alAttendanceTypeID.add(jsonObject.getString("Id"));
                        alAttendanceType.add(jsonObject.getString("Name"));
                    } catch (JSONException e) {
                        Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                }
                // The adapter is built once, after the loop, over the whole name list. An empty
                // response gives an empty spinner and leaves AttendanceTypeId null.
                adapterAttendanceType = new ArrayAdapter(getActivity(), R.layout.spinner_item, alAttendanceType);
                adapterAttendanceType.setDropDownViewResource(R.layout.spinner_item);
                spinnerAttendanceType.setAdapter(adapterAttendanceType);
            }
            @Override
            public void onError(ANError error) {
                // On a failed load the spinner keeps whatever adapter it had before.
                DialogUtil.showServerError();
                loading.dismiss();
            }
        });
        return alAttendanceType;
    }

    //Journey Start
    private void PJPJourneyStart(String strAttendanceType, String strAddress, String strLatitude, String strLongitude) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // The application context is captured before the request. The toast and startService in
        // the callback then do not depend on the fragment's activity.
        final Context appContext = getActivity().getApplicationContext();
        // The networking library is initialised again before every post.
        AndroidNetworking.initialize(getActivity());
        // Latitude and longitude come from the "current_lat" and "current_lang" preference keys,
        // and the device ID is sent as "imeino".
        AndroidNetworking.post(UPLOAD_URL)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("attendanceTypeId", strAttendanceType)
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
                .addBodyParameter("location_Address", strAddress)
                .addBodyParameter("latitude", strLatitude)
                .addBodyParameter("longitude", strLongitude)

                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Only the first array element is read. Its "Status" text is shown
                            // whatever it says.
                            JSONObject jsonObject = response.getJSONObject(0);
                            Toast.makeText(appContext, jsonObject.getString("Status") + "", Toast.LENGTH_LONG).show();
                            // The flags are written only after "Status" has been read. A reply
                            // without "Status" goes to the catch block, so no flag is set and the
                            // service does not start.
                            SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Started", true);
                            SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Ended", false);
                            // The trip service starts only after both flags are stored, so it
                            // starts with the journey already marked as started and not ended.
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

    //Journey Over
    private void PJPJourneyOver(String strAddress, String strLatitude, String strLongitude) {
        // Journey over sends the same fields as Journey Start except the attendance type.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/PMJourneyOver")
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
                .addBodyParameter("location_Address", strAddress)
                .addBodyParameter("latitude", strLatitude)
                .addBodyParameter("longitude", strLongitude)

                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject jsonObject = response.getJSONObject(0);
                            Toast.makeText(getContext(), jsonObject.getString("Status") + "", Toast.LENGTH_LONG).show();
                            // Only the ended flag changes here; IS_Journey_Started keeps the value
                            // set at Journey Start.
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

    @Override
    public void onResume() {
        // Nothing is reloaded on resume; attendance types load only at view creation or from the
        // Journey Start button.
        super.onResume();

    }
}
