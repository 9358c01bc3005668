/*
 * Lets a merchandiser choose an attendance type and report the start or end of a journey to the
 * web service, sending the address and coordinates last saved in shared preferences. On view
 * creation it loads attendance types into two parallel lists, ids and names, whose positions match
 * the spinner's positions, and a selection stores the matching id. Journey Start posts that id
 * and, on a parsed reply, sets the started and ended flags and starts EndTripService; Journey Over
 * posts only the location and sets the ended flag. Each request shows a non-cancelable progress
 * dialog that its own callbacks dismiss.
 */
package com.galdarix.hmisempower.fragment.merchant;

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

public class JourneyStartMerchantFragment extends Fragment {
    Spinner spinnerAttendanceType;
    Button btnJourneyStart;
    Button btnJourneyOver;
    /**
     * Stays null until the spinner reports a selection; Journey Start uses null to decide to
     * reload the types instead of posting.
     */
    String AttendanceTypeId;
    /**
     * Used only by PJPJourneyStart; the other endpoints are written inline.
     */
    private final String UPLOAD_URL = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/MerchandiserJourneyStart";


    ArrayAdapter adapterAttendanceType;
    /**
     * Entry i here is the id for name i in alAttendanceType, so the spinner position can index
     * this list directly.
     */
    private final ArrayList<String> alAttendanceTypeID = new ArrayList<>();
    ArrayList alAttendanceType = new ArrayList<>();

    public JourneyStartMerchantFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_journey_start_merchant, container, false);

        spinnerAttendanceType=(Spinner)view.findViewById(R.id.spinnerAttendanceType);
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // GetAttendanceType already assigns this field itself; the list it returns is still
            // empty at this point and is filled later by the response callback.
            alAttendanceType = GetAttendanceType();
        }
        //--------------SPINNER ITEM CLICK-------------
        spinnerAttendanceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner's adapter holds alAttendanceType, so position points at the same
                // slot in the id list.
                AttendanceTypeId = alAttendanceTypeID.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnJourneyStart=(Button)view.findViewById(R.id.btnJourneyStart);
        btnJourneyStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else if (AttendanceTypeId == null) {
                    // Reached when no type has been selected yet, for example after a failed or
                    // empty load; the ids are cleared so the reload does not append after old
                    // entries.
                    alAttendanceTypeID.clear();
                    GetAttendanceType();
                } else {
                    // Location values are whatever was last saved under these preference keys.
                    PJPJourneyStart(AttendanceTypeId,SharedpreferenceUtility.getInstance().getString("current_address"),
                            SharedpreferenceUtility.getInstance().getString("current_lat"),
                            SharedpreferenceUtility.getInstance().getString("current_lang"));
                }
            }
        });


        btnJourneyOver=(Button)view.findViewById(R.id.btnJourneyOver);
        btnJourneyOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    PJPJourneyOver(SharedpreferenceUtility.getInstance().getString("current_address"),
                            SharedpreferenceUtility.getInstance().getString("current_lat"),
                            SharedpreferenceUtility.getInstance().getString("current_lang"));
                }
            }
        });
        return view;
    }

    /**
     * Starts an asynchronous GET and returns at once; the id and name lists and the spinner
     * adapter are filled only when the response arrives.
     */
    public ArrayList<GetSetAttendanceType> GetAttendanceType() {
        // Only the name list is recreated here. Journey Start clears the id list before it reloads.
        alAttendanceType = new ArrayList<>();
        // The last argument makes the dialog non-cancelable, so both callbacks must dismiss it or
        // it stays on screen.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...",
                "PLEASE WAIT...", false, false);

        // load the attendance types into the spinner
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSOAttendanceType")
                .setTag("AttendanceType")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        // A malformed entry shows a toast and the loop goes on with the next one.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject item = response.getJSONObject(i);
                                alAttendanceTypeID.add(item.getString("Id"));
                                alAttendanceType.add(item.getString("Name"));
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        // A new adapter is built over the name list on each successful load and
                        // replaces the spinner's previous one.
                        adapterAttendanceType = new ArrayAdapter(getActivity(), R.layout.spinner_item, alAttendanceType);
                        adapterAttendanceType.setDropDownViewResource(R.layout.spinner_item);
                        spinnerAttendanceType.setAdapter(adapterAttendanceType);
                    }

                    @Override
                    public void onError(ANError error) {
                        // handle error
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        return alAttendanceType;
    }

    /**
     * Posts the user id, chosen attendance type, device id and location; the JSON array reply is
     * handled in the listener below.
     */
    private void PJPJourneyStart(final String attendanceTypeId, final String  current_address, final String current_Lat, final String current_Lang) {

        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...",
                "PLEASE WAIT...", false, false);
        // Captured before the request so the callback toasts and starts the service with the
        // application context, which is not tied to this fragment's view.
        final Context appContext = getActivity().getApplicationContext();
        // Called before every post here, so the networking library is set up even if nothing else
        // has initialized it.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post(UPLOAD_URL)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("attendanceTypeId", attendanceTypeId)
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
                .addBodyParameter("location_Address", current_address)
                .addBodyParameter("latitude", current_Lat)
                .addBodyParameter("longitude", current_Lang)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Only the first element of the reply is read; its Status text is
                            // shown to the user.
                            JSONObject obj = response.getJSONObject(0);
                            Toast.makeText(appContext, "" + obj.getString("Status"), Toast.LENGTH_LONG).show();
                            // The flags are written whenever the first element parses, whatever
                            // the Status text says; a JSONException skips them and the service
                            // start.
                            SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Started", true);
                            SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Ended", false);
                            // Starts EndTripService after a journey start; it is not started
                            // anywhere else in this fragment.
                            appContext.startService(new Intent(appContext, EndTripService.class));
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(appContext, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // handle error
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

    }

    /**
     * Posts the user id and location to the journey-over endpoint; no attendance type is sent.
     */
    private void PJPJourneyOver(final String  current_address, final String current_Lat, final String current_Lang) {

        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...",
                "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/MerchandiserJourneyOver")
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("location_Address", current_address)
                .addBodyParameter("latitude", current_Lat)
                .addBodyParameter("longitude", current_Lang)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject obj = response.getJSONObject(0);
                            // Unlike the start reply, this callback toasts with getContext()
                            // rather than a captured application context.
                            Toast.makeText(getContext(), "" + obj.getString("Status"), Toast.LENGTH_LONG).show();
                            // Only the ended flag changes; IS_Journey_Started keeps whatever value
                            // the last start wrote.
                            SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Ended", true);
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // handle error
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * No work beyond the superclass call.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
