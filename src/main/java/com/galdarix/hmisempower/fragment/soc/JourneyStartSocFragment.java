/*
 * Lets the user start or end a journey, sending their location with each step. When the view is
 * created, attendance types are loaded with a GET into two parallel lists: ids in
 * `alAttendanceTypeID` and names in `alAttendanceType`. The names fill the spinner, and a spinner
 * position picks the id at the same index. The start button posts the chosen type id with the user
 * id, device id and the stored address, latitude and longitude. On a parsed reply it sets the
 * journey flags in shared preferences and starts `EndTripService`. The over button posts the same
 * data without a type and marks the journey ended.
 */
package com.galdarix.hmisempower.fragment.soc;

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

public class JourneyStartSocFragment extends Fragment
{

	ProgressDialog pdialog;
	String AttendanceTypeId;

	Spinner spinnerAttendanceType;
	Button btnJourneyStart,btnJourneyOver;
	ArrayAdapter adapterAttendanceType;
	/**
	 * Holds the type names shown in the spinner; index i here names the same type as index i in
	 * `alAttendanceTypeID`.
	 */
	ArrayList alAttendanceType;
	private final String UPLOAD_URL = "https://inet.company.example/HMISEmpower/WebMethods/AppWebService.asmx/SOCJourneyStart";
	/**
	 * Holds the type ids. `GetAttendanceType` appends to this list but creates a fresh name list,
	 * so callers clear it before reloading to keep the two lists aligned.
	 */
	private final ArrayList<String> alAttendanceTypeID = new ArrayList<>();

	public JourneyStartSocFragment()
	{
		// Starts with an empty list so the field is never null before a load.
		alAttendanceType = new ArrayList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment

		View v = inflater.inflate(R.layout.fragment_journey_start_soc, container, false);

		spinnerAttendanceType = (Spinner) v.findViewById(R.id.spinnerAttendanceType);

		// The list returned here is still empty. The response callback fills that same list object
		// later.
		if (!Utils.isNetworkConnected())
		{
			DialogUtil.showNetworkError();
		}
		else
		alAttendanceType = GetAttendanceType();

		spinnerAttendanceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			// access the items of the list
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
									   long arg3) {
				// This is the only place AttendanceTypeId is set. Until the spinner reports a
				// selection it stays null, and the start loads the types again instead of sending it.
				AttendanceTypeId=alAttendanceTypeID.get(arg2);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});


		btnJourneyStart= v.findViewById(R.id.btnJourneyStart);

        btnJourneyStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				if (!Utils.isNetworkConnected())
				{
					DialogUtil.showNetworkError();
					return;
				}
				if (AttendanceTypeId == null) {
					// The reload appends ids, so clearing first keeps the id positions matching
					// the new name list. The user must then pick a type and press again.
					alAttendanceTypeID.clear();
					GetAttendanceType();
					return;
				}
                // The address and coordinates are passed exactly as stored under these preference
                // keys.
                PJPJourneyStart(AttendanceTypeId,SharedpreferenceUtility.getInstance().getString("current_address"),SharedpreferenceUtility.getInstance().getString("current_lat"),SharedpreferenceUtility.getInstance().getString("current_lang"));
            }
        });

		btnJourneyOver= v.findViewById(R.id.btnJourneyOver);

		btnJourneyOver.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Utils.isNetworkConnected())
				{
					DialogUtil.showNetworkError();
					return;
				}
				PJPJourneyOver(SharedpreferenceUtility.getInstance().getString("current_address"),SharedpreferenceUtility.getInstance().getString("current_lat"),SharedpreferenceUtility.getInstance().getString("current_lang"));
			}
		});

		return v;

	}

	public ArrayList<GetSetAttendanceType> GetAttendanceType() {

		// The dialog is dismissed in every callback path, including the parse-failure branch.
		pdialog = new ProgressDialog(getActivity());
		pdialog.setMessage("Please wait..");
		pdialog.show();

		alAttendanceType = new ArrayList<>();

		AndroidNetworking.get("https://inet.company.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSOAttendanceType")
				.setTag("AttendanceType")
				.setPriority(Priority.LOW)
				.build()
				.getAsJSONArray(new JSONArrayRequestListener() {
					@Override
					public void onResponse(JSONArray response) {

						try {

							// Each object must carry "Id" and "Name". For example,
							// [{"Id":"1","Name":"Office"}] gives ids ["1"] and names ["Office"]. A
							// missing key throws and jumps to the catch, which skips the spinner
							// update but keeps the entries already added.
							for (int i = 0; i < response.length(); i++) {

								JSONObject jo = response.getJSONObject(i);
								alAttendanceTypeID.add(jo.getString("Id"));
								alAttendanceType.add(jo.getString("Name"));

							}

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
		// Returns at once, before the response has filled the list.
		return alAttendanceType;
	}


	private void PJPJourneyStart(final String attendanceTypeId, final String location_Address, final String lat, final String lang) {

		final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
		// The application context outlives the activity, so the toast and service start in the
		// callback still have a context after the fragment goes away.
		final Context appContext = getActivity().getApplicationContext();

		AndroidNetworking.initialize(getActivity());

		AndroidNetworking.post(UPLOAD_URL)
				.addBodyParameter("user_Id", UserPref.i().getUserId())
				.addBodyParameter("attendanceTypeId", attendanceTypeId)
				.addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
				.addBodyParameter("location_Address", location_Address)
				.addBodyParameter("latitude", lat)
				.addBodyParameter("longitude", lang)
				.setTag("test")
				.setPriority(Priority.MEDIUM)
				.build()
				.getAsJSONArray(new JSONArrayRequestListener() {
					@Override
					public void onResponse(JSONArray response) {
						try {
							// Only the first element's "Status" is shown. An empty array throws,
							// and the exception message is shown instead.
							JSONObject obj = response.getJSONObject(0);
							Toast.makeText(appContext, "" + obj.getString("Status"), Toast.LENGTH_LONG).show();
							// Both flags and the service start follow any reply that parses,
							// whatever its status text says.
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

	private void PJPJourneyOver(final String location_Address, final String lat, final String lang) {

		final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

		AndroidNetworking.initialize(getActivity());

		AndroidNetworking.post("https://inet.company.example/HMISEmpower/WebMethods/AppWebService.asmx/SOCJourneyOver")
				.addBodyParameter("user_Id", UserPref.i().getUserId())
				.addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
				.addBodyParameter("location_Address", location_Address)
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
							Toast.makeText(getContext(), "" + obj.getString("Status"), Toast.LENGTH_LONG).show();
							// Only the ended flag is set here; `IS_Journey_Started` is left as it
							// was.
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
	public void onResume()
	{
		super.onResume();
	}

}
