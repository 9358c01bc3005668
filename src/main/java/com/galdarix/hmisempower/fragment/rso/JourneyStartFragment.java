/*
 * Records the start and the end of the user's journey with the web service. The view fetches
 * attendance types into parallel id and name lists, and the spinner's selection copies the
 * matching id into AttendanceTypeId. Journey start posts that id with the user id, device id and
 * the address and coordinates stored in SharedpreferenceUtility; a readable reply sets the journey
 * flags and starts EndTripService. Journey over posts the same data without the type and only sets
 * the ended flag.
 */
package com.galdarix.hmisempower.fragment.rso;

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

public class JourneyStartFragment extends Fragment {
    Spinner spinnerAttendanceType;
    String AttendanceTypeId;
    Button btnJourneyStart,btnJourneyOver;
    ArrayAdapter adapterAttendanceType;

    ProgressDialog pdialog;
    private final String UPLOAD_URL = "https://inet.hmis-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/JourneyStart";
    /**
     * Kept parallel to alAttendanceType: index i in both lists comes from the same JSON row, so
     * spinner position i picks its id here. Example: names [A, B] with B chosen gives position 1
     * and the id at index 1.
     */
    private final ArrayList<String> alAttendanceTypeID = new ArrayList<>();
    /**
     * Names shown by the spinner; GetAttendanceType swaps in a new list on each call, and its
     * callback fills that new list.
     */
    ArrayList alAttendanceType = new ArrayList();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_journey_start, container, false);
        spinnerAttendanceType=(Spinner)view.findViewById(R.id.spinnerAttendanceType);
        // The types are requested while the view is still being created; the spinner only gets an
        // adapter when the reply arrives.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        }
        else {
            // The returned list is still empty at this point; it fills up only because the
            // callback adds to this same instance later.
            alAttendanceType=GetAttendanceType();
        }
        spinnerAttendanceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // AttendanceTypeId stays null until the spinner reports a selection. Journey start
                // loads the types again instead of sending that null.
                AttendanceTypeId = alAttendanceTypeID.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnJourneyStart=(Button)view.findViewById(R.id.btnJourneyStart);
        btnJourneyStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                }
                else if (AttendanceTypeId == null) {
                    // The ids are cleared before fetching again, while GetAttendanceType replaces
                    // the names list, so both lists restart empty and stay index-aligned.
                    alAttendanceTypeID.clear();
                    GetAttendanceType();
                }
                else {
                    // The address and coordinates are whatever was last stored under these keys
                    // when the button is pressed.
                    PJPJourneyStart(AttendanceTypeId, SharedpreferenceUtility.getInstance().getString("current_address"), SharedpreferenceUtility.getInstance().getString("current_lat"), SharedpreferenceUtility.getInstance().getString("current_lang"));
                }
            }
        });

        btnJourneyOver=(Button)view.findViewById(R.id.btnJourneyOver);
        btnJourneyOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                }
                else {
                    // Journey over sends no attendance type, so it does not depend on the spinner
                    // having a selection.
                    PJPJourneyOver(SharedpreferenceUtility.getInstance().getString("current_address"), SharedpreferenceUtility.getInstance().getString("current_lat"), SharedpreferenceUtility.getInstance().getString("current_lang"));
                }
            }
        });



        return view;
    }

    /**
     * Returns right away with the new, still empty names list; the request fills both lists
     * asynchronously. getString throws for a missing "Id" or "Name", and the catch then shows the
     * server error dialog without setting an adapter.
     */
    public ArrayList<GetSetAttendanceType> GetAttendanceType() {

        // The dialog is kept in a field, so the callbacks dismiss the one opened by the most
        // recent call.
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        alAttendanceType = new ArrayList();
        AndroidNetworking.get("https://inet.hmis-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSOAttendanceType")
                .setTag("AttendanceType")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject obj = response.getJSONObject(i);

                                alAttendanceTypeID.add(obj.getString("Id"));
                                alAttendanceType.add(obj.getString("Name"));
                            }

                            // The same layout serves the closed spinner and its drop-down rows.
                            adapterAttendanceType = new ArrayAdapter(getActivity(), R.layout.spinner_item, alAttendanceType);
                            adapterAttendanceType.setDropDownViewResource(R.layout.spinner_item);
                            spinnerAttendanceType.setAdapter(adapterAttendanceType);
                            pdialog.dismiss();
                        } catch (Exception e) {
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

        return alAttendanceType;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void PJPJourneyStart(String attendanceTypeId,String Address,String lat,String lang) {
        // The dialog cannot be cancelled by the user; only the callbacks dismiss it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // The application context is taken now, so the toast and the service start in the callback
        // do not need this fragment to still be attached to an activity.
        final Context appContext = getActivity().getApplicationContext();
        AndroidNetworking.initialize(getActivity());

        // The values go as form body parameters of a POST; the "lang" value is sent as longitude.
        AndroidNetworking.post(UPLOAD_URL)
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .addBodyParameter("attendanceTypeId", attendanceTypeId)
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
                .addBodyParameter("location_Address", Address)
                .addBodyParameter("latitude", lat)
                .addBodyParameter("longitude", lang)

                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            // Only the first object's "Status" is read. An empty array or a
                            // missing key throws JSONException, which shows the server error
                            // dialog.
                            JSONObject obj = response.getJSONObject(0);
                            String Msg = obj.getString("Status");

                            Toast.makeText(appContext, "" + Msg, Toast.LENGTH_LONG).show();
                            // Start sets started true and ended false; journey over only sets
                            // ended true, so the started flag is never cleared in this fragment.
                            SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Started", true);
                            SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Ended", false);
                            // The service is started on every reply that parses, whatever text
                            // Status holds.
                            appContext.startService(new Intent(appContext, EndTripService.class));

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

    private void PJPJourneyOver(String Address,String lat,String lang) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        final Context appContext = getActivity().getApplicationContext();
        AndroidNetworking.initialize(getActivity());

        AndroidNetworking.post("https://inet.hmis-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/JourneyOver")
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
                .addBodyParameter("location_Address", Address)
                .addBodyParameter("latitude", lat)
                .addBodyParameter("longitude", lang)

                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            JSONObject obj = response.getJSONObject(0);
                            String Msg = obj.getString("Status");

                            Toast.makeText(appContext, "" + Msg, Toast.LENGTH_LONG).show();
                            // Set on any reply that parses, whatever text Status holds.
                            SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Ended", true);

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
}
