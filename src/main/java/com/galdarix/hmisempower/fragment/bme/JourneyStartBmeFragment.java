/*
 * Lets a user pick an attendance type and report the start or end of a journey to the server. When
 * online, view creation fetches the attendance types into two lists kept in step: names for the
 * spinner and ids at the same positions. Picking an item stores the matching id in
 * AttendanceTypeId. Journey Start posts that id with the stored address and coordinates; on
 * success it sets the started and ended flags in shared preferences and starts EndTripService.
 * Journey Over posts the same location data without an id and sets only the ended flag, and each
 * request shows a blocking progress dialog until its listener runs.
 */
package com.galdarix.hmisempower.fragment.bme;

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

public class JourneyStartBmeFragment extends Fragment {
    Spinner spinnerAttendanceType;
    ArrayAdapter adapterAttendanceType;
    /**
     * Names shown by the spinner; GetAttendanceType replaces this list with a new one on each
     * call.
     */
    ArrayList alAttendanceType;
    /**
     * Id of the selected type, null until the spinner reports a selection; Journey Start treats
     * null as a cue to reload the types instead of posting.
     */
    String AttendanceTypeId;
    Button btnJourneyStart,btnJourneyOver;

    /**
     * Endpoint for journey-start posts; the journey-over and type-list requests use their own
     * inline URLs.
     */
    private final String UPLOAD_URL = "https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/BMEJourneyStart";

    /**
     * Ids at the same positions as the names in alAttendanceType, so one spinner position indexes
     * both lists; being final, a reload clears it rather than replacing it.
     */
    private final ArrayList<String> alAttendanceTypeID = new ArrayList<String>();

    public JourneyStartBmeFragment() {
          // Starts with an empty list so the field is non-null before the first load.
          alAttendanceType = new ArrayList<GetSetAttendanceType>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_journey_start_bme, container, false);
        spinnerAttendanceType=(Spinner)view.findViewById(R.id.spinnerAttendanceType);
        // Without a connection the spinner stays empty until Journey Start loads the types.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            alAttendanceType = GetAttendanceType();
        }
        // The listener uses the selected position to look up the id list, so it relies on both
        // lists being filled in the same order.
        spinnerAttendanceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: for a reply of [{Id 3, Name Field}, {Id 5, Name Office}], choosing
                // position 1 stores "5".
                AttendanceTypeId=alAttendanceTypeID.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btnJourneyStart=(Button)view.findViewById(R.id.btnJourneyStart);
        btnJourneyStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Utils.isNetworkConnected()){
                    DialogUtil.showNetworkError();
                }else if(AttendanceTypeId==null){
                    // With no selection yet, the ids are cleared and the types are fetched again,
                    // and nothing is posted; the user has to press again after choosing.
                    alAttendanceTypeID.clear();
                    alAttendanceType = GetAttendanceType();
                }else{
                    // The selected id is passed as the method's user_Id parameter; address and
                    // coordinates are read from shared preferences at click time, so the last
                    // stored values are sent.
                    PJPJourneyStart(AttendanceTypeId, SharedpreferenceUtility.getInstance().getString("current_address"),SharedpreferenceUtility.getInstance().getString("current_lat"),SharedpreferenceUtility.getInstance().getString("current_lang"));
                }

            }
        });

        btnJourneyOver=(Button)view.findViewById(R.id.btnJourneyOver);
        btnJourneyOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Utils.isNetworkConnected()){
                    DialogUtil.showNetworkError();
                }else{
                    PJPJourneyOver(SharedpreferenceUtility.getInstance().getString("current_address"),SharedpreferenceUtility.getInstance().getString("current_lat"),SharedpreferenceUtility.getInstance().getString("current_lang"));
                }

            }
        });
        return view;
    }


    /**
     * Shows a non-cancelable dialog, puts a new empty list in alAttendanceType and starts an
     * asynchronous GET. The list is returned at once, before any reply, and the caller's
     * assignment stores the same object again; onResponse later fills it and the id list and sets
     * a new adapter on the spinner.
     */
    public ArrayList<GetSetAttendanceType> GetAttendanceType() {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        alAttendanceType=new ArrayList<GetSetAttendanceType>();
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSOAttendanceType")
                .setTag("AttendanceType")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response_array) {
                        JSONObject c = null;
                          loading.dismiss();
                        // An element that throws while being read is reported in a toast, and the
                        // loop goes on with the next element.
                        for(int i=0;i<response_array.length();i++) {          // Iterate each object of json array
                            try {
                                c = response_array.getJSONObject(i);
                                alAttendanceTypeID.add(c.getString("Id"));
                                alAttendanceType.add(c.getString("Name"));
                            } catch (JSONException e) {
                                loading.dismiss();
                                Toast.makeText(getActivity(), "Json error "+e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        //setting adapter to spinner
                        adapterAttendanceType = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, alAttendanceType);
                        // The drop-down rows use the same layout as the closed spinner.
                        adapterAttendanceType.setDropDownViewResource(R.layout.spinner_item);
                        spinnerAttendanceType.setAdapter(adapterAttendanceType);
                    }

                    @Override
                    public void onError(ANError anError) {
                           // On failure the spinner keeps whatever adapter it already had.
                           loading.dismiss();
                          DialogUtil.showServerError();
                    }
                });
        return alAttendanceType;
    }


    /**
     * Posts the logged-in user id from UserPref, the value passed as user_Id under the name
     * attendanceTypeId, the device id, the address and the coordinates. The callbacks use the
     * application context captured here, which does not depend on the fragment still being
     * attached when the reply arrives.
     */
    private void PJPJourneyStart(final String user_Id, final String location_Address, final String lat, final String lang) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        final Context appContext = getActivity().getApplicationContext();
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post(UPLOAD_URL)
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .addBodyParameter("attendanceTypeId", user_Id)
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
                .addBodyParameter("location_Address", location_Address)
                .addBodyParameter("latitude",lat)
                .addBodyParameter("longitude",lang)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response_array) {
                        JSONObject c = null;
                        try {
                            // Only the first element's Status is read and shown as sent. An empty
                            // array or a missing Status throws before the flags are written, so
                            // the JSONException path shows the message and leaves the flags and
                            // the service as they were.
                            c = response_array.getJSONObject(0);
                            Toast.makeText(appContext, "" + c.getString("Status"), Toast.LENGTH_LONG).show();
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
     * Sends the same user, device and location fields as PJPJourneyStart but no attendance type.
     * On success only IS_Journey_Ended becomes true; IS_Journey_Started keeps its value and no
     * service is started here. The callbacks call getContext() when the reply arrives instead of
     * using a captured context.
     */
    private void PJPJourneyOver(final String location_Address, final String lat, final String lang) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/BMEJourneyOver")
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
                .addBodyParameter("location_Address", location_Address)
                .addBodyParameter("latitude",lat)
                .addBodyParameter("longitude",lang)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response_array) {
                        JSONObject c = null;
                        try {
                            c = response_array.getJSONObject(0);
                            Toast.makeText(getContext(), "" + c.getString("Status"), Toast.LENGTH_LONG).show();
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
