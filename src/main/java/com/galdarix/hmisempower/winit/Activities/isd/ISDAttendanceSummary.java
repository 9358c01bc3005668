/*
 * Shows one month of attendance punches for the signed-in user. The fragment fetches that month's
 * rows from a web service as a JSON array, lists them through the nested adapter and fills the
 * summary labels. The month comes from the fragment's calendar, which starts at the current month
 * and is moved by the month-year picker; each fetch sends it as a two-digit month, a hyphen and a
 * four-digit year. Each fetch result fills a fresh list, which becomes the adapter's data and
 * feeds the average punch-in and punch-out calculations. The adapter works out each day's minutes
 * from up to three punch times and, when it binds the last row, writes the month's average into a
 * label passed in by the fragment.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.GetSetAttendance;
import com.galdarix.hmisempower.utils.DateUtils;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.dataobject.AttendanceSummary;
import com.galdarix.hmisempower.winit.utilities.CalendarUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ISDAttendanceSummary extends Fragment {
    /**
     * Set only by the picker's OK button: selectedmonth is 1-based (1 to 12), selectedyear is the
     * picked year.
     */
    public int selectedmonth, selectedyear;
    RecyclerView rv_attendancereport;
    LinearLayout dates;
    TextView tvmonthyear,isd_TotalWorking,isd_TotalAttendance,isd_Percentage,isd_TotalWorking1,isd_avg_punchin,isd_avg_punchout;
    Main2Activity main2Activity;
    /**
     * Replaced by a new list on every fetch and filled later by the network callback, not at the
     * moment of assignment.
     */
    ArrayList<GetSetAttendance> attendanceReportArrayList=new ArrayList<>();
    AttendanceSummaryAdapter attendanceSummaryAdapter;
    CardView attendance_summary_total;
    AttendanceSummary   attendanceSummary;
    /**
     * Month shown and fetched by this fragment; loadData and onResume format it, and the picker
     * moves it to day 1 of the chosen month.
     */
    Calendar calendar = Calendar.getInstance(Locale.getDefault());
    String formattedDate,currentMonthyear;
    /**
     * Must be non-null before onResume runs, because onResume calls isShowing on it; onCreateView
     * creates one for that reason.
     */
    ProgressDialog pdialog;
    ArrayList<String> dateList=new ArrayList<>();
    ArrayList<String> timedifferenceList=new ArrayList<>();

    long timeintotalSeconds = 0;
    long timeouttotalSeconds = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.isd_attendance_fragment, container, false);
        // requireActivity throws if the fragment is detached, and the cast fails unless the host
        // is a Main2Activity.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        // Label text for the current month, in the pattern month name then four-digit year, in the
        // default locale.
        currentMonthyear=DateFormat1(calendar.getTime());
        pdialog= new ProgressDialog(getActivity());
        // Views must be looked up before tvmonthyear is written on the next line.
        initializeControls(view);
        tvmonthyear.setText(currentMonthyear);
        // Starts the first fetch; it returns before any data arrives, so the list stays empty
        // until the callback runs.
        loadData();

        tvmonthyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonthYearPicker();
            }
        });
        return view;
    }

    /**
     * Looks up every view the fragment writes to, then fills the totals card from the fragment
     * arguments if any were passed.
     */
    private void initializeControls(View view){
        dates=view.findViewById(R.id.dates);
        rv_attendancereport=view.findViewById(R.id.rv_attendancereport);
        attendance_summary_total=view.findViewById(R.id.attendance_summary_total);
        tvmonthyear=view.findViewById(R.id.tvmonthyear);
        isd_TotalWorking=view.findViewById(R.id.isd_TotalWorking);
        isd_TotalAttendance=view.findViewById(R.id.isd_TotalAttendance);
        isd_Percentage=view.findViewById(R.id.isd_Percentage);
        isd_TotalWorking1=view.findViewById(R.id.isd_TotalWorking1);
        isd_avg_punchin=view.findViewById(R.id.isd_avg_punchin);
        isd_avg_punchout=view.findViewById(R.id.isd_avg_punchout);


        // Without arguments the card keeps whatever visibility the layout gives it.
        Bundle args = getArguments();
        if (args != null) {
            // Unchecked cast of the serialized list under the key AttendanceSummaryList; only its
            // first element is shown.
            ArrayList<AttendanceSummary> dataList = (ArrayList<AttendanceSummary>) args.getSerializable("AttendanceSummaryList");
            if (dataList != null && !dataList.isEmpty()) {
                attendance_summary_total.setVisibility(View.VISIBLE);
                AttendanceSummary attendanceSummary = dataList.get(0);
                isd_TotalAttendance.setText(attendanceSummary.totalAttendance);
                isd_Percentage.setText(attendanceSummary.percentage1);
                isd_TotalWorking1.setText(attendanceSummary.totalWorking);
            } else {

                // An empty or absent list hides the totals card completely.
                attendance_summary_total.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Formats the month label, for example the full month name followed by the year.
     */
    private String DateFormat1(Date date){
        SimpleDateFormat format=new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        String formattedDate=format.format(date);
        return formattedDate;
    }

    /**
     * Formats the MonthYear query value: two-digit month, hyphen, four-digit year, the same shape
     * the picker builds by hand.
     */
    private String DateFormat2(Date date){
        SimpleDateFormat format=new SimpleDateFormat("MM-yyyy", Locale.getDefault());
        String formattedDate=format.format(date);
        return formattedDate;
    }

    /**
     * Shows a progress dialog, sends the GET request and returns at once. The returned list is the
     * new, still empty list that the response callback fills through the field, so callers that
     * assign the result hold that same object.
     */
    public ArrayList<GetSetAttendance> getAttendanceReport(String User_Type, String UserId, String todayDate) {
        pdialog= new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        attendanceReportArrayList=new ArrayList<>();
        String url = null;
        // Turns on the networking library's request and response logging.
        AndroidNetworking.enableLogging();
        url = "https://attendance.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadAttendanceDetails?userType=" +User_Type+"&userId="+UserId+"&Date="+todayDate;
        Log.i("Attendance",url);
        String requestUrl = "https://attendance.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadAttendanceDetails?userType=" +User_Type+"&userId="+UserId+"&MonthYear="+todayDate;
        // The request carries userType, userId and MonthYear; todayDate is the month string from
        // the callers, not a single day.
        AndroidNetworking.get(requestUrl)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Only a non-null array is processed.
                        if (response != null) {
                            try {
                                Log.d("LoadAttendanceDetails", String.valueOf(response));
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    // Objects that have a Status key are skipped as non-data
                                    // entries. Every other object needs all five keys, or
                                    // getString throws a JSONException that the catch below
                                    // handles, ending the loop early.
                                    if (!jsonObject.has("Status")) {
                                        GetSetAttendance report = new GetSetAttendance();
                                        report.setPunchDate(jsonObject.getString("PunchDate"));
                                        report.setAttendanceType(jsonObject.getString("AttendanceType"));
                                        report.setTimeIn(jsonObject.getString("TimeIn"));
                                        report.setTimeIn1(jsonObject.getString("TimeIn1"));
                                        report.setTimeOut(jsonObject.getString("TimeOut"));
                                        attendanceReportArrayList.add(report);
                                    }
                                }
                                // A new layout manager and adapter are set on every response. The
                                // adapter gets isd_TotalWorking so it can write the monthly
                                // average itself.
                                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                                rv_attendancereport.setLayoutManager(llm);
                                attendanceSummaryAdapter=new AttendanceSummaryAdapter(getActivity(),attendanceReportArrayList,isd_TotalWorking);
                                rv_attendancereport.setAdapter(attendanceSummaryAdapter);
                                // Both averages read the freshly filled list; the working-time
                                // average is written later, when the adapter binds its last row.
                                calculateAverageOfTimeforPunchIN(attendanceReportArrayList);
                                calculateAverageOfTimeforPunchOut(attendanceReportArrayList);
                                pdialog.dismiss();
                            } catch (JSONException e) {
                                // On a parse error the adapter is not replaced, so the screen
                                // keeps the previous rows, and the dialog is closed.
                                Toast.makeText(getActivity(),  "Json error "+e.getMessage(),Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // handle error
                        DialogUtil.showServerError();
                        // A failed request shows the shared server-error dialog and closes the
                        // progress dialog.
                        pdialog.dismiss();
                    }
                });
        return attendanceReportArrayList;
    }

    /**
     * Averages the clock times of TimeIn across rows as seconds since midnight. Example: 09:30:00
     * and 10:00:00 give 34200 + 36000 = 70200, divided by 2 is 35100, which is 9 hours and 2700
     * seconds, so 45 minutes, shown as 09:45 AM.
     */
    public void calculateAverageOfTimeforPunchIN(ArrayList<GetSetAttendance> attendanceReportArrayList) {
        long totalSeconds = 0;
        int count = 0;

        for (GetSetAttendance trip : attendanceReportArrayList) {
            // Rows whose TimeIn is the all-zero placeholder are skipped. Any other TimeIn must be
            // "H:M:S" with three numeric parts, or it throws here.
            if (trip.getTimeIn().equalsIgnoreCase("00:00:00")) {
                continue;
            }
            String[] timeParts = trip.getTimeIn().split(":");
            int hours = Integer.valueOf(timeParts[0]);
            int minutes = Integer.valueOf(timeParts[1]);
            int seconds = Integer.valueOf(timeParts[2]);
            // Sum is kept in a long; each term is at most one day of seconds.
            totalSeconds += (hours * 60 * 60) + (minutes * 60) + seconds;
            count++;
        }

        if (count > 0) {
            // Integer division truncates any fractional second of the mean.
            long averageSeconds = totalSeconds / count;
            long averageHours = averageSeconds / 3600;
            long remainingSeconds = averageSeconds % 3600;
            long remainingMinutes = remainingSeconds / 60;
            long remainingSecondsFinal = remainingSeconds % 60;

            // Converts to a 12-hour clock: hour 0 shows as 12 AM, 12 as 12 PM, 13 as 01 PM.
            // Seconds are not shown. Locale.US keeps ASCII digits.
            String AverageTime = String.format(Locale.US, "%02d:%02d", (averageHours % 12) == 0 ? 12 : averageHours % 12, remainingMinutes) + " " + (averageHours < 12 ? "AM" : "PM");

            // With no usable rows the label keeps its previous text.
            isd_avg_punchin.setText(AverageTime);
        }
    }

    /**
     * Same averaging as the punch-in method, but it tolerates a null TimeOut or one without a
     * colon. Example: 17:00:00 and 18:30:00 give 61200 + 66600 = 127800, half is 63900, which is
     * 17 hours and 2700 seconds, shown as 05:45 PM.
     */
    public void calculateAverageOfTimeforPunchOut(ArrayList<GetSetAttendance> attendanceReportArrayList) {
        long totalSeconds = 0;
        int count = 0;

        for (GetSetAttendance trip : attendanceReportArrayList) {
            // Rows whose TimeOut has no ':' or is the all-zero placeholder are left out of both
            // the sum and the divisor.
            if(trip.getTimeOut() != null && trip.getTimeOut().contains(":") && !trip.getTimeOut().equalsIgnoreCase("00:00:00")) {
                String[] timeParts = trip.getTimeOut().split(":");
                int hours = Integer.valueOf(timeParts[0]);
                int minutes = Integer.valueOf(timeParts[1]);
                int seconds = Integer.valueOf(timeParts[2]);
                totalSeconds += (hours * 60 * 60) + (minutes * 60) + seconds;
                count++;
            }
        }

        // When no row counts, the previous text stays in place, which avoids dividing by zero.
        if (count > 0) {
            long averageSeconds = totalSeconds / count;
            long averageHours = averageSeconds / 3600;
            long remainingSeconds = averageSeconds % 3600;
            long remainingMinutes = remainingSeconds / 60;
            long remainingSecondsFinal = remainingSeconds % 60;

            // Same 12-hour formatting as the punch-in average, so both labels read alike.
            String AverageTime = String.format(Locale.US, "%02d:%02d", (averageHours % 12) == 0 ? 12 : averageHours % 12, remainingMinutes) + " " + (averageHours < 12 ? "AM" : "PM");

            isd_avg_punchout.setText(AverageTime);
        }
    }



    /**
     * The local calendar here only supplies the starting month and year; the fragment's own
     * calendar is changed only when OK is pressed.
     */
    private void showMonthYearPicker() {
        Calendar calendar = Calendar.getInstance();
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentYear = calendar.get(Calendar.YEAR);

        // Create a dialog for month and year selection
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_month_year, null);
        final NumberPicker monthPicker = dialogView.findViewById(R.id.month_picker);
        final NumberPicker yearPicker = dialogView.findViewById(R.id.year_picker);

        // Set the range for month and year
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        // NumberPicker needs exactly 12 displayed values for the range 0..11. getMonths
        // supplies the 12 Gregorian names.
        monthPicker.setDisplayedValues(getMonthNames());
        monthPicker.setValue(currentMonth);

        // Years are limited to the previous and current year, so any month in those two years can
        // be picked.
        yearPicker.setMinValue(currentYear - 1);
        yearPicker.setMaxValue(currentYear);
        yearPicker.setValue(currentYear);

        // Build and show the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Month And Year");
        builder.setView(dialogView);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Get the selected month and year
                selectedmonth = monthPicker.getValue() + 1;
                String month = String.format("%02d", selectedmonth); // Pad the month with 0 if needed
                selectedyear = yearPicker.getValue();
                // Day 1 is set so that a current day such as the 31st cannot roll the lenient
                // Calendar into the following month.
                ISDAttendanceSummary.this.calendar.set(selectedyear, selectedmonth - 1, 1);

                // Update the TextView or perform other actions
                String selectedMonthName = getMonthName(selectedmonth - 1); // -1 because the month names array is 0-based
                String selectedMonthYear = selectedMonthName + " " + selectedyear;
                tvmonthyear.setText(selectedMonthYear);
                // When offline the label already shows the picked month, while the list keeps the
                // rows of the previous fetch.
                if(!Utils.isNetworkConnected()){
                    DialogUtil.showNetworkError();
                }else{
                    // Builds the same two-digit-month, hyphen, year string that DateFormat2
                    // produces.
                    getAttendanceReport(UserPref.i().getUser_Type(),UserPref.i().getUserId(),month+"-"+selectedyear);
                }
            }
        });
        // Cancel closes the dialog without changing the calendar, the label or the list.
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    /**
     * Names come from the default locale, the same source as the picker, so the label and the
     * picker wheel agree.
     */
    private String getMonthName(int monthIndex) {
        return new java.text.DateFormatSymbols().getMonths()[monthIndex];
    }

    private String[] getMonthNames() {
        return new java.text.DateFormatSymbols().getMonths();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getAttendanceReport shows a fresh dialog before its request. On first display, loadData
        // has already shown it, so this check stops a second request from being sent. The reload
        // uses the fragment's own calendar, which the picker updates to the picked month.
        if (!pdialog.isShowing()) {
            if(!Utils.isNetworkConnected()){
                DialogUtil.showNetworkError();
            }else{
                // The returned list is the same object the response callback fills.
                attendanceReportArrayList = getAttendanceReport(UserPref.i().getUser_Type(), UserPref.i().getUserId(), DateFormat2(calendar.getTime()));
            }
        }
    }

    /**
     * First fetch for the calendar's month, which is the current month when the fragment is
     * created.
     */
    private void loadData() {
        if(!Utils.isNetworkConnected()){
            DialogUtil.showNetworkError();
        }else{
            attendanceReportArrayList = getAttendanceReport(UserPref.i().getUser_Type(),UserPref.i().getUserId(),DateFormat2(calendar.getTime()));
        }
    }

    /**
     * Binds one row per day and derives each day's worked time from TimeIn, TimeIn1 and TimeOut,
     * where 00:00:00 marks a missing punch. When the last position is bound, it writes the month's
     * average worked time into the label passed to the constructor.
     */
    public static class AttendanceSummaryAdapter extends RecyclerView.Adapter<AttendanceSummaryAdapter.ViewHolder>{

        private final Context context;
        private final ArrayList<String> itemList1 = new ArrayList<>();
        private final ArrayList<GetSetAttendance> itemList;
        LocalDate journeydatenew=null;
        /**
         * Hold the minute values of the most recently bound row only.
         */
        public int totaldaywisespenttimeAB,totaldaywisespenttimeBC,totaldaywisespenttimeAC;
        ArrayList<String> AverageSpenttime=new ArrayList<>();
        /**
         * Added to during each bind, but reset and recomputed from the whole list when the last
         * row is bound, so only that final value reaches the label.
         */
        public long totalaveragetime;
        private HashMap<String, Integer> drawableMap;
        /**
         * The fragment's isd_TotalWorking label, written only from onBindViewHolder.
         */
        TextView AvgTimeSpent;

        public AttendanceSummaryAdapter(Context context, ArrayList<GetSetAttendance> attendanceReportArrayList, TextView isd_TotalWorking) {
            this.context=context;
            // Holds a reference to the fragment's list, so rows added to that list show up on the
            // next bind.
            this.itemList=attendanceReportArrayList;
            AvgTimeSpent=isd_TotalWorking;
        }

        @NonNull
        @Override
        public AttendanceSummaryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_attendance_report, parent, false);
            return new AttendanceSummaryAdapter.ViewHolder(view);
        }

        @SuppressLint("SuspiciousIndentation")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            GetSetAttendance attendance = itemList.get(position);

            // Column captions depend on whether the stored user type equals RSO.
            if ("RSO".equals(UserPref.i().getUserType())) {
                holder.tv_starttime.setText("Start Time");
                holder.tv_Second_PunchIn.setText("First Punch In");
            } else {
                holder.tv_starttime.setText("First Punch In");
                holder.tv_Second_PunchIn.setText("Secound Punch In");
            }

            // A null row gets no text here but is still counted by getItemCount and by the average
            // divisor below.
            if(attendance !=null) {
                if(attendance.getTimeIn().equalsIgnoreCase("00:00:00")){
                    holder.punch_in1.setText("---");
                }else{
                    holder.punch_in1.setText(CalendarUtils.convertedDate(attendance.getTimeIn()));
                }
                if(attendance.getTimeIn1().equalsIgnoreCase("00:00:00")){
                    holder.punch_in2.setText("--- ");
                }else{
                    holder.punch_in2.setText(CalendarUtils.convertedDate(attendance.getTimeIn1()));
                }
                // Three-punch day: the worked time is the TimeIn to TimeIn1 gap plus the TimeIn1
                // to TimeOut gap, each treated as minutes and made positive with abs. Example:
                // gaps of 120 and 330 give 450, which is 7 hours and 30 minutes, shown as 7:30Hrs.
                // Minutes are not zero-padded, so 425 shows as 7:5Hrs.
                if(!attendance.getTimeIn().equalsIgnoreCase("00:00:00") && !attendance.getTimeIn1().equalsIgnoreCase("00:00:00") && !attendance.getTimeOut().equalsIgnoreCase("00:00:00")){
                    String punch_in=CalendarUtils.diffBetweentimeToHours(attendance.getTimeIn(),attendance.getTimeIn1());
                    String punch_in1=CalendarUtils.diffBetweentimeToHours(attendance.getTimeIn1(),attendance.getTimeOut());
                    totaldaywisespenttimeAB= Integer.parseInt(punch_in);
                    totaldaywisespenttimeBC= Integer.parseInt(punch_in1);
                    long totaltickettimeformate = Math.abs(totaldaywisespenttimeAB)
                            + Math.abs(totaldaywisespenttimeBC);
                    // Convert to hours and minutes
                    long hours = totaltickettimeformate / 60;
                    long minutes = totaltickettimeformate % 60;

                    String openTime1 = attendance.getTimeOut();
                    SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss",Locale.getDefault());
                    // TimeOut is parsed as a 24-hour time and shown as a 12-hour time with an
                    // upper-cased AM or PM marker.
                    SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a",Locale.getDefault());
                    try {
                        // Parse the input time using the input format
                        Date parsedTime = inputFormat.parse(openTime1);

                        // Convert the parsed time to the output format
                        String formattedTimeout = outputFormat.format(parsedTime);
                        formattedTimeout=formattedTimeout.toUpperCase();
                        if(attendance.getTimeOut().equalsIgnoreCase("00:00:00")){
                            holder.punch_out.setText("going on");
                        }else if(attendance.getPunchDate().equalsIgnoreCase(CalendarUtils.getCurrentDate())){
                            holder.punch_out.setText("going on");
                        }else{
                            holder.punch_out.setText(""+formattedTimeout);
                        }
                    } catch (ParseException e) {
                        // Handle parsing exception
                        e.printStackTrace();
                    }


                    holder.total_hours.setText(""+hours+":"+minutes+"Hrs");
                    // Both branches add the full day's minutes, since hours * 60 + minutes equals
                    // the original total.
                    if(hours>0){
                        totalaveragetime=totalaveragetime+(hours*60+minutes);
                    }else {
                        totalaveragetime=totalaveragetime+(minutes);
                    }
                }else if(!attendance.getTimeIn().equalsIgnoreCase("00:00:00") && attendance.getTimeIn1().equalsIgnoreCase("00:00:00") &&  !attendance.getTimeOut().equalsIgnoreCase("00:00:00")){
                    String punchin=CalendarUtils.diffBetweentimeToHours(attendance.getTimeIn(),attendance.getTimeOut());
                    totaldaywisespenttimeAC= Integer.parseInt(punchin);
                    long totalticketspenttimeformate=Math.abs(totaldaywisespenttimeAC);
                    long hours_late = totalticketspenttimeformate / 60;
                    long minutes_late = totalticketspenttimeformate % 60;

                    String openTime1 = attendance.getTimeOut();
                    SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss",Locale.getDefault());
                    SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a",Locale.getDefault());
                    try {
                        Date parsedTime = inputFormat.parse(openTime1);
                        String formattedTimeout = outputFormat.format(parsedTime).toUpperCase();
                        if(attendance.getTimeOut().equalsIgnoreCase("00:00:00")){
                            holder.punch_out.setText("going on");
                        }else{
                            holder.punch_out.setText(""+formattedTimeout);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // This caption has a space before Hrs, unlike the three-punch caption.
                    holder.total_hours.setText(hours_late+":"+minutes_late+" Hrs");
                    if(hours_late>0){
                        totalaveragetime=totalaveragetime+(hours_late*60+minutes_late);
                    }else {
                        totalaveragetime=totalaveragetime+(minutes_late);
                    }

                }else{
                    // Any other combination, meaning a missing TimeIn or TimeOut, shows no hours;
                    // a missing TimeOut reads going on.
                    holder.punch_out.setText(attendance.getTimeOut().equalsIgnoreCase("00:00:00") ? "going on" : CalendarUtils.convertedDate(attendance.getTimeOut()));
                    holder.total_hours.setText("---");
                }
                // PunchDate arrives as MM/dd/yyyy and is converted to dd-MM-yyyy for display and
                // for the parse below.
                String journeydate=DateUtils.convertDate(attendance.getPunchDate(),"MM/dd/yyyy","dd-MM-yyyy");
                // java.time needs API level 26, so on older devices this block is skipped and
                // punched_date is not written here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    journeydatenew = LocalDate.parse(journeydate, DateTimeFormatter.ofPattern("dd-MM-yyyy"));
                    LocalDate today = LocalDate.now();
                    // Rows for the device's today or yesterday show words; all others show the
                    // dd-MM-yyyy date.
                    if (journeydatenew.isEqual(today)) {
                        holder.punched_date.setText("Today");
                    } else {
                        LocalDate yesterday = today.minusDays(1);
                        if (journeydatenew.isEqual(yesterday)) {
                            holder.punched_date.setText("Yesterday");
                        } else {
                            holder.punched_date.setText(journeydate);
                        }
                    }
                }

            }

            // RecyclerView binds rows lazily, so this runs only when the last row is bound, for
            // example when it scrolls into view. The total is rebuilt from every row with
            // dayMinutes and divided by the row count, days with no minutes included. Example:
            // 480, 450 and 0 minutes give 930 / 3 = 310, shown as 5:10 Hrs.
            if (position == (itemList.size()-1)){
                long averageTimeInHours1=0,averageTimeInMinutes=0;
                totalaveragetime = 0;
                for (GetSetAttendance item : itemList) {
                    if (item != null) {
                        totalaveragetime = totalaveragetime + dayMinutes(item);
                    }
                }
                // itemList is not empty here, because a position was bound, so the division is by
                // at least 1.
                averageTimeInMinutes = totalaveragetime / itemList.size();
                averageTimeInHours1 = averageTimeInMinutes / 60;
                averageTimeInMinutes = averageTimeInMinutes % 60;

                String description = averageTimeInHours1 + ":" + averageTimeInMinutes + " Hrs";
                AvgTimeSpent.setText(description);
            }
        }

        /**
         * Uses the same rules as the bind branches: 0 when TimeIn or TimeOut is missing, one gap
         * when TimeIn1 is missing, otherwise the sum of both gaps, each in minutes and made
         * positive.
         */
        private long dayMinutes(GetSetAttendance a) {
            if (a.getTimeIn().equalsIgnoreCase("00:00:00") || a.getTimeOut().equalsIgnoreCase("00:00:00")) {
                return 0;
            }
            if (a.getTimeIn1().equalsIgnoreCase("00:00:00")) {
                return Math.abs(Integer.parseInt(CalendarUtils.diffBetweentimeToHours(a.getTimeIn(), a.getTimeOut())));
            }
            return Math.abs(Integer.parseInt(CalendarUtils.diffBetweentimeToHours(a.getTimeIn(), a.getTimeIn1())))
                    + Math.abs(Integer.parseInt(CalendarUtils.diffBetweentimeToHours(a.getTimeIn1(), a.getTimeOut())));
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list as well as an empty one.
            if (itemList != null && itemList.size()>0 ) {
                return itemList.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView punch_in1,punch_in2,punch_out,punched_date,total_hours,tv_starttime,tv_Second_PunchIn;
            View weekday_color1;


            /**
             * View ids come from the isd_attendance_report row layout inflated in
             * onCreateViewHolder.
             */
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                punch_in1=itemView.findViewById(R.id.punch_in1);
                punch_in2=itemView.findViewById(R.id.punch_in2);
                 punch_out=itemView.findViewById(R.id.punch_out);
                 tv_Second_PunchIn=itemView.findViewById(R.id.tv_Second_PunchIn);
                punched_date=itemView.findViewById(R.id.punched_date);
                total_hours=itemView.findViewById(R.id.total_hours);
                tv_starttime=itemView.findViewById(R.id.tv_starttime);


            }
        }

    }
}
