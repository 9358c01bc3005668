/*
 * Lets the user submit one special store-closing day: a date chosen with a DatePickerDialog plus a
 * required remark. The TextWatcher keeps the remark length in count, and the save button proceeds
 * only when that length is positive. On save, one JSON object is built from the dealer id, user
 * id, current timestamp, closing type, chosen day and reason, and wrapped in a one-element array.
 * SaveDetails then posts that array as the form field jsonData. A successful reply shows the
 * server's Status and pops the activity's fragment back stack.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.common.DatePickerFragment;
import com.galdarix.hmisempower.utils.DialogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialDayOff extends Fragment {
    /**
     * Holds the picked date as day/month/year with no zero padding and a 1-based month; it is sent
     * exactly as displayed.
     */
    TextView tvPODate;
    Main2Activity main2Activity;

    EditText etRemarks;

    ImageView btnPickDate;
    CardView scd_save;
    /**
     * This array is replaced on every save, so it holds only the entry being sent.
     */
    JSONArray jsonArray1 = new JSONArray();
    /**
     * Length of the untrimmed remark after the latest edit, kept by the TextWatcher. Save is
     * allowed only while this is above zero.
     */
    int count = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.isd_store_closed_days, container, false);
        initializeControls(view);
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideMenu();
        return view;
    }

    private void initializeControls(View view) {
        tvPODate = view.findViewById(R.id.tvPODate);
        btnPickDate = view.findViewById(R.id.btnPickDate);
        btnPickDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog1();
            }
        });

        etRemarks = view.findViewById(R.id.etRemarks);


        // Fires a Done editor action on the field once during setup.
        etRemarks.onEditorAction(EditorInfo.IME_ACTION_DONE);

        etRemarks.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                 // The qualified name is needed because the callback's own parameter, also called
                 // count, shadows the field.
                 SpecialDayOff.this.count = s.length();


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        scd_save = view.findViewById(R.id.scd_save);
        scd_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String remarks = etRemarks.getText().toString().trim();
                String tv = tvPODate.getText().toString().trim();

                if (count > 0) {


                    // The timestamp uses the device's default time zone and a 24-hour clock, in
                    // the form yyyy-MM-dd HH:mm:ss.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String date = simpleDateFormat.format(Calendar.getInstance().getTime());

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("DealerId", UserPref.getUserPref().getDealerId());
                        jsonObject.put("UserId", UserPref.getUserPref().getUserId());
                        jsonObject.put("Date", date);
                        jsonObject.put("ClosingType", "2");
                        jsonObject.put("Closingday", tv);
                        jsonObject.put("Reason", remarks);
                    } catch (JSONException e) {
                        // JSONObject.put declares a checked exception, so it is rethrown
                        // unchecked; any failure here would crash the click.
                        throw new RuntimeException(e);
                    }

                    jsonArray1 = new JSONArray();
                    jsonArray1.put(jsonObject);
                    SaveDetails(jsonArray1);
                    Log.d("scd_save", jsonArray1.toString());
                } else {
                    Toast.makeText(requireContext(), "Please enter the remark", Toast.LENGTH_SHORT).show();
                }


            }
        });

    }

    /**
     * The dialog opens on today's date. DatePicker reports a 0-based month, so 1 is added; for
     * example, day 7 of the third month gives "7/3/" followed by the year.
     */
    private void showDatePickerDialog1() {
        // Get the current date
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Create a new DatePickerDialog instance
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                requireContext(), // Context
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Handle the selected date
                        String selectedDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                        tvPODate.setText(selectedDate);
                    }
                },
                year,
                month,
                day
        );

        // Show the DatePickerDialog
        datePickerDialog.show();
    }


    /**
     * The progress dialog cannot be cancelled. The networking library is initialized with the
     * activity and logging is enabled on every call, before the array is posted as a string in the
     * jsonData field.
     */
    private void SaveDetails(JSONArray jsonArray) {

        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.enableLogging();


        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/StoreClosingDaysByISD")
                .addBodyParameter("jsonData", String.valueOf(jsonArray))


                .setTag("test")

                .setPriority(Priority.MEDIUM)

                .build()

                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            // The dialog is dismissed before parsing, so it closes even if the
                            // reply turns out to be malformed.
                            loading.dismiss();
                            // An empty reply array or a missing "Status" key throws JSONException,
                            // which the catch turns into a toast of the exception message.
                            JSONObject js = response.getJSONObject(0);

                            Toast.makeText(getContext(), "" + js.getString("Status"), Toast.LENGTH_LONG).show();


                            // This pops the top entry of the activity's back stack, not a page
                            // inside any pager.
                            main2Activity.getSupportFragmentManager().popBackStack();


                        } catch (JSONException e) {
                            loading.dismiss();
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();


                        }


                    }

                    @Override
                    public void onError(ANError error) {
                        loading.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }


    /**
     * Shows a DatePickerFragment through the activity's fragment manager under the tag
     * "datePicker"; it does not write to tvPODate.
     */
    public void showDatePickerDialog() {
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
    }


}
