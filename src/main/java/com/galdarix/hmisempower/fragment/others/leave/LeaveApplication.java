/*
 * Shows a leave request form where the user picks a leave type, a start and end date and a reason,
 * then sends it to the server. When the view is created and the network is up, it loads leave
 * types into the spinner's list. Spinner selection stores the chosen type id, and the two date
 * pickers write into cal1 and cal2 and their text views. Submitting checks the inputs, sends the
 * dates, day count and reason, shows the returned status and leaves the screen. The refresh icon
 * swaps in LeaveStatus instead.
 */
package com.galdarix.hmisempower.fragment.others.leave;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.GetSetItems;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveApplication extends Fragment {

    /**
     * Backs the spinner adapter directly, so a spinner position is an index into this list; after
     * a load, index 0 is the "-- Select Leave --" placeholder with id 0.
     */
    private final ArrayList<GetSetItems> leaveList = new ArrayList<>();
    private EditText reason_et;
    private TextView date_tv1,date_tv2;
    /**
     * Stays null until the spinner reports a selection, and is "0" while the placeholder is
     * selected; isValidated rejects both.
     */
    private String leaveTypeId;
    private ProgressDialog dialog;
    private ImageView refresh;
    ArrayAdapter leaveTypeAdapter;
    /**
     * Start date (cal1) and end date (cal2) both begin at the current moment, and the pickers
     * overwrite only year, month and day, so both keep the same time of day and their difference
     * in submit is a whole number of days.
     */
    private final Calendar cal1 = Calendar.getInstance();
    private final Calendar cal2 = Calendar.getInstance();
    /**
     * Locale.US keeps the digits Western; the text this produces is also what gets sent as
     * FromDate and ToDate.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_leave_application,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Spinner spinner = view.findViewById(R.id.leave_spinner);
        date_tv1 = view.findViewById(R.id.date_tv1);
        date_tv2 = view.findViewById(R.id.date_tv2);
        reason_et = view.findViewById(R.id.reason_et);
        refresh = view.findViewById(R.id.refresh);

        // The adapter holds leaveList itself, so later changes to the list show up once
        // notifyDataSetChanged is called.
        leaveTypeAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinner_item, leaveList);
        leaveTypeAdapter.setDropDownViewResource(
                R.layout.spinner_item);
        spinner.setAdapter(leaveTypeAdapter);

        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait..");
        dialog.setCancelable(false);

        // Without a network the types are never requested, the list stays empty, no selection is
        // reported and leaveTypeId stays null, so submit is blocked by isValidated.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            dialog.show();
            loadLeaveTypes();
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int selectedItemPosition, long id) {
                // Selecting the placeholder yields "0", which isValidated treats as no choice.
                GetSetItems dataModel = leaveList.get(selectedItemPosition);
                leaveTypeId = String.valueOf(dataModel.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // The start picker opens on cal1's current date; once an end date is shown, the latest
        // selectable start is cal2, so the start cannot be placed after the end.
        date_tv1.setOnClickListener(view12 -> {
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, (view1, year, month, dayOfMonth) -> {
                cal1.set(Calendar.YEAR, year);
                cal1.set(Calendar.MONTH, month);
                cal1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                date_tv1.setText(sdf.format(cal1.getTimeInMillis()));

            }, cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH), cal1.get(Calendar.DAY_OF_MONTH));
            if (!date_tv2.getText().toString().isEmpty())
                dialog.getDatePicker().setMaxDate(cal2.getTimeInMillis());
            // The earliest selectable start is the start date currently held in cal1, which is
            // today on first open.
            dialog.getDatePicker().setMinDate(cal1.getTimeInMillis());
            dialog.show();
        });

        // Replaces whatever is in the frame container with LeaveStatus and adds the change to the
        // back stack, so back returns to this form.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LeaveStatus fragment2 = new LeaveStatus();
                FragmentTransaction transaction= getParentFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, fragment2);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        date_tv2.setOnClickListener(view13 -> {
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, (view1, year, month, dayOfMonth) -> {
                cal2.set(Calendar.YEAR, year);
                cal2.set(Calendar.MONTH, month);
                cal2.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                date_tv2.setText(sdf.format(cal2.getTimeInMillis()));

            }, cal2.get(Calendar.YEAR), cal2.get(Calendar.MONTH), cal2.get(Calendar.DAY_OF_MONTH));
            // The end can't precede the start: for a start of 10/05/2024 the end picker offers
            // nothing before that day.
            dialog.getDatePicker().setMinDate(cal1.getTimeInMillis());
            dialog.show();
        });

        // Nothing is sent unless every check in isValidated passes.
        view.findViewById(R.id.submit_btn).setOnClickListener(view1 -> {
            if (isValidated()) {
                submit();
            }
        });
    }

    /**
     * The caller shows the progress dialog first; each callback path dismisses it, and the outer
     * catch dismisses it if building the request throws.
     */
    private void loadLeaveTypes() {
        try {
            AndroidNetworking.get("https://intranet.example/HMISEmpower/WebMethods/AppWebService.asmx/GetLeaveType")
                    .setTag("GetReasonList")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                dialog.dismiss();
                                // An empty array leaves the current list as it is, without even
                                // the placeholder.
                                if (response.length() > 0) {
                                    // Clearing before refilling keeps a repeated load from
                                    // duplicating entries.
                                    leaveList.clear();
                                    leaveList.add(new GetSetItems("-- Select Leave --", 0));
                                    for (int i = 0; i < response.length(); i++) {
                                        JSONObject obj = response.getJSONObject(i);
                                        // Missing keys give "" and 0, so an entry without an Id
                                        // would look like the placeholder and be refused at
                                        // submit.
                                        GetSetItems items = new GetSetItems(obj.optString("Leave"), obj.optInt("Id"));
                                        leaveList.add(items);
                                    }
                                    leaveTypeAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                DialogUtil.showServerError();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            dialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    });
        } catch (Exception e) {
            dialog.dismiss();
        }
    }

    private void submit() {
        dialog.show();
        // For a start of 01/03/2024 and an end of 03/03/2024 the difference is two days, so d is
        // 3; toDays truncates any remainder.
        long diff = cal2.getTimeInMillis() - cal1.getTimeInMillis();
        // both the start and the end day count as leave days
        long d = TimeUnit.MILLISECONDS.toDays(diff)+1;

        // The dates are sent as the dd/MM/yyyy text shown on screen, not as the calendar values.
        AndroidNetworking.get("https://intranet.example/HMISEmpower/WebMethods/AppWebService.asmx/ApplyForLeave")
                .addQueryParameter("UserId", UserPref.i().getUserId())
                .addQueryParameter("User_Type", UserPref.i().getUser_Type())
                .addQueryParameter("LeaveTypeId",leaveTypeId)
                .addQueryParameter("FromDate",date_tv1.getText().toString())
                .addQueryParameter("ToDate",date_tv2.getText().toString())
                .addQueryParameter("ApplyLeaveCount",String.valueOf(d))
                .addQueryParameter("Reason",String.valueOf(reason_et.getText()))
                .setTag("ApplyForLeave")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        dialog.dismiss();
                        try {
                            // Only the first element's Status is shown; after that the host
                            // activity's back handling closes the form, which expects the host to
                            // be a Main2Activity.
                            JSONObject obj = response.getJSONObject(0);
                            DialogUtil.showOkButtonDialog(getContext(),obj.optString("Status"));
                            ((Main2Activity) getActivity()).onBackPressed();

                        } catch (Exception e) {
                            DialogUtil.showServerError();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        dialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Checks run in order (leave type, both dates, then network), and the first failure shows its
     * message and stops the rest.
     */
    private boolean isValidated() {
        if (leaveTypeId == null || leaveTypeId.equals("0")) {
            DialogUtil.showToastShortLength("Select Reason");
            return false;
        } else if (date_tv1.getText().toString().isEmpty() || date_tv2.getText().toString().isEmpty()) {
            DialogUtil.showToastShortLength("Select Date");
            return false;
        }else if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
            return false;
        }
        return true;
    }
}
