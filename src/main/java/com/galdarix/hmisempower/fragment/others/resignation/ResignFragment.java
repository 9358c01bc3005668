/*
 * Lets the signed-in user submit a resignation request and shows the state of one already sent.
 * When the view is created, the fragment checks connectivity and then asks the server for the
 * user's resignation status. If no request exists, it loads the reason list into the spinner;
 * otherwise it locks the form and fills it from the stored request. Dates come from the stored
 * current date, reformatted to day/month/year, and the last working day is 15 days later. Saving
 * sends the form as query parameters and then re-runs the status check. One progress dialog is
 * shared by all three requests.
 */
package com.galdarix.hmisempower.fragment.others.resignation;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResignFragment extends Fragment {
    /**
     * Bound in onViewCreated; the two status views are only made visible once a stored request is
     * found.
     */
    TextView status_hding_tv, status_tv,date_tv, date_tv2;
    Spinner reason_spinner;
    EditText remark_et;
    Button save_btn;
    /**
     * Non-cancelable, so the user is blocked while any request runs; each callback dismisses it on
     * success and on error.
     */
    private ProgressDialog dialog;
    Main2Activity main2Activity;
    /**
     * Holds the name of the selected spinner entry; resign() compares it to the placeholder text
     * to detect that no real reason was chosen.
     */
    private String reason;
    /**
     * Backs the spinner: index 0 is the placeholder, server reasons are appended after it, and the
     * whole list is replaced by a single stored reason once a request exists.
     */
    ArrayList<GetSetItems> reasonList = new ArrayList<>();
    ArrayAdapter arrayAdapter;
    public ResignFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_resign, container, false);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a Main2Activity, or this cast throws ClassCastException.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        reason_spinner = view.findViewById(R.id.reason_spinner);
        date_tv = view.findViewById(R.id.date_tv);
        date_tv2 = view.findViewById(R.id.date_tv2);
        remark_et = view.findViewById(R.id.remark_et);
        save_btn = view.findViewById(R.id.save_btn);
        status_hding_tv = view.findViewById(R.id.status_heading);
        status_tv = view.findViewById(R.id.status_tv);
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait..");
        dialog.setCancelable(false);
        // Without a connection only the error is shown, so the reason list is never fetched and
        // the spinner holds just the placeholder.
        if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();
        else
            checkIsResigned();
        // Placeholder with id 0 that acts as the "nothing chosen" value.
        reasonList.add(new GetSetItems("-- Select Reason --", 0));
        arrayAdapter = new ArrayAdapter(getActivity(),
                R.layout.spinner_item, reasonList);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        reason_spinner.setAdapter(arrayAdapter);
        reason_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the entry's name, not its id, so both the placeholder check and the
                // submitted Resign_Reason work on the display text.
                reason = String.valueOf(reasonList.get(position).getName());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The stored date is read as month/day/year and shown as day/month/year, so the first of
        // these must match the stored format.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Date c = null;
        try {
            // A stored date that cannot be parsed stops the screen with a RuntimeException instead
            // of showing an empty date.
            c = sdf.parse(UserPref.getUserPref().getToadyDates());
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(c);
        date_tv.setText( sdf2.format(calendar.getTime()));
        // Calendar.add carries over month and year boundaries: day 20 of a 31-day month plus 15
        // gives day 4 of the next month.
        calendar.add(Calendar.DAY_OF_MONTH,15);
        date_tv2.setText( sdf2.format(calendar.getTime()));
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resign();
            }
        });
    }
    private void resign() {
        // While the placeholder is selected no request is sent; the user only gets a short toast.
        if(reason.equals("-- Select Reason --")){
            Toast.makeText(getContext(), "Select Reason", Toast.LENGTH_SHORT).show();
        }else {
            dialog.show();
            // Both dates are sent exactly as displayed (day/month/year), and the fixed notice
            // period of "15" matches the 15-day offset used for the last working day.
            AndroidNetworking.get("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/SaveUpdateResignation")
                    .addQueryParameter("User_id", UserPref.getUserPref().getUserId())
                    .addQueryParameter("Resign_Date", String.valueOf(date_tv.getText()))
                    .addQueryParameter("Notice_Period", "15")
                    .addQueryParameter("LastWorking_Date", String.valueOf(date_tv2.getText()))
                    .addQueryParameter("Resign_Reason", reason)
                    .addQueryParameter("Remark", String.valueOf(remark_et.getText()))
                    .addQueryParameter("User_Type", UserPref.getUserPref().getUser_Type())
                    .setTag("SaveUpdateResignation")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                dialog.dismiss();
                                // Only the first array element is read and its Status text is
                                // shown. An empty array throws and ends in the server-error
                                // dialog; the progress dialog has already been dismissed by then.
                                JSONObject object = response.getJSONObject(0);
                                DialogUtil.showOkButtonDialog(getContext(), object.optString("Status"));
                                // Re-checking the status switches the form to its read-only view
                                // once the server has stored the request.
                                checkIsResigned();
                            }catch (Exception e){
                                DialogUtil.showServerError();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            dialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    });
        }
    }
    /**
     * Fetches the selectable reasons and appends them after the placeholder without clearing the
     * list first.
     */
    private void loadReasonsList() {
        dialog.show();
        try {
            AndroidNetworking.get("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/GetReasonList").setTag("GetReasonList")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            dialog.dismiss();
                            try {
                                // An empty response leaves the spinner with only the placeholder,
                                // so resign() cannot be used.
                                if (response.length() > 0) {
                                    for (int i = 0; i < response.length(); i++) {
                                        JSONObject reasonObj = response.getJSONObject(i);
                                        // A missing field becomes an empty name or id 0, the same
                                        // id the placeholder uses.
                                        reasonList.add(new GetSetItems(reasonObj.optString("Reason_name"), reasonObj.optInt("Reason_id")));
                                    }
                                    arrayAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                DialogUtil.showServerError();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            dialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    });
        }catch (Exception e){
            dialog.dismiss();
        }
    }
    /**
     * Decides which mode the form shows. It is called on start and after each save.
     */
    private void checkIsResigned() {
        dialog.show();
        try {
            AndroidNetworking.get("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/GetResignedStatus").addQueryParameter("User_id", UserPref.getUserPref().getUserId()).setTag("GetResignedStatus").build().getAsJSONArray(new JSONArrayRequestListener() {
                @Override
                public void onResponse(JSONArray response) {
                    try {
                        dialog.dismiss();
                        JSONObject jsonObject = response.getJSONObject(0);
                        // Only this exact status text means "no request"; any other value,
                        // including an unexpected one, is treated as an existing request.
                        if(jsonObject.optString("Status").equals("NO DATA FOUND...")){
                            loadReasonsList();
                        }else {
                            save_btn.setVisibility(View.GONE);
                            status_hding_tv.setVisibility(View.VISIBLE);
                            status_tv.setVisibility(View.VISIBLE);
                            remark_et.setEnabled(false);
                            remark_et.setText(jsonObject.optString("Remark"));
                            // The fallback keeps the locally computed date if the response lacks
                            // the field.
                            date_tv.setText(jsonObject.optString("Resign_Date", String.valueOf(date_tv.getText())));
                            date_tv2.setText(jsonObject.optString("LastWorking_Date", String.valueOf(date_tv2.getText())));
                            // The spinner is reduced to the stored reason alone and disabled, so
                            // the submitted reason can be shown but not changed.
                            reasonList.clear();
                            reasonList.add(new GetSetItems(jsonObject.optString("Resign_Reason"), 0));
                            arrayAdapter.notifyDataSetChanged();
                            reason_spinner.setEnabled(false);
                            // A missing or false flag counts as pending, which is shown in dark
                            // yellow with a long toast.
                            if(jsonObject.optBoolean("Is_Final_Resign")){
                                status_tv.setText("Approved");
                            }else{
                                status_tv.setText("Pending");
                                status_tv.setTextColor(getActivity().getResources().getColor(R.color.color_dark_yellow));
                                DialogUtil.showToastLongLength("Please Wait For Approval");
                            }
                        }
                    }catch (Exception e){
                        // The dialog may already be dismissed here; this second dismiss covers any
                        // exception from the first array access onward.
                        dialog.dismiss();
                        DialogUtil.showServerError();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    dialog.dismiss();
                    DialogUtil.showServerError();
                }
            });
        }catch (Exception e){
            dialog.dismiss();
        }



    }
}
