/*
 * Lets a user pick a recent date, fetch that user's location points for it from the web service,
 * recompute per-point distances on a worker thread and post the rebuilt list back; it also uploads
 * locally stored location rows in batches. The date flow runs from onDateSet through callServer
 * and loadAllLatLngRecords to UpdateRecords, which calls filterData and then toJsonArray. It ends
 * when the post button sends the cached jsonString through postUpdatedRecords. filterData chooses
 * between a Directions API road distance and a haversine straight-line distance, depending on the
 * time gap and a time-scaled threshold on Attribute4. The batch uploads, postPendingRecords and
 * postLocationsToServer, loop on worker threads over DBhelper reads and
 * BuildXMLRequest.HttpSendData, and share the static arrlistpost, requestcode, count_k and
 * last_sent_date_time.
 */
package com.galdarix.hmisempower.winit;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.dataobject.LocationGapDo;
import com.galdarix.hmisempower.winit.utilities.CalendarUtils;
import com.galdarix.hmisempower.winit.utilities.StringUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationGapPostingFragment extends BaseFragment {

    /**
     * Minutes, not milliseconds: filterData divides the time difference by 60000 before comparing,
     * so two points 5 or more minutes apart take the road-distance path.
     */
    private static long TIME_GAP = 5;
    /**
     * Static, so the last HTTP code from either batch-upload path is visible to every instance;
     * 200 and 409 are the codes treated as accepted.
     */
    static int requestcode;
    /**
     * Shared by postPendingRecords and postLocationsToServer, which both reassign it on each pass;
     * UpdateRecords uses its own local list of the same name instead.
     */
    private static ArrayList<LatLagDO> arrlistpost = new ArrayList<>();
    static Thread gfgThread2;
    /**
     * Rows still counted by DBhelper.TrackSqliteData_1 after a pass; both upload loops continue
     * only while it is above zero.
     */
    static int count_k = 0;
    /**
     * Set to true by the postLocationsToServer worker only when the remaining count drops below
     * one, and back to false when that worker catches an exception.
     */
    static boolean isPosted = false;
    /**
     * CurrentTime of the last row in the most recently accepted batch; postLocationsToServer
     * passes it to PostedDatatoserver_2.
     */
    static String last_sent_date_time;
    Main2Activity main2Activity;

    /**
     * Called by BaseFragment to supply the layout; passing false leaves attaching the inflated
     * view to the parent.
     */
    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.location_gap_post_fragment, parent, false);
    }

    TextView tvpost, tvNoData, tvLocationRecords, tvSelectDate, tvSkip, tvPostPendingRecords;
    ImageView ivCalender;
    /**
     * yearF, monthF and dayF hold the picker's current selection, with the month zero-based as
     * Calendar uses it; day is today's day of month and sets the picker's range.
     */
    int yearF, monthF, dayF, day;
    String userId = "";
    String selectedDate = "";
    /**
     * loading serves the fetch, recalculate and post flow, while progressDialog serves the
     * pending-upload and gap-posting flows, so each flow dismisses only its own dialog before
     * replacing it.
     */
    ProgressDialog loading,progressDialog;
    LocationGapDo locationGapDo;
    /**
     * Keyed by pair_key; each LocationGapDo collects the 'prev' point and its partner in loadData,
     * and postGapLocationsToServer drains the map one entry per successful response.
     */
    HashMap<String, LocationGapDo> hmLocations = new HashMap<>();
    /**
     * Reset by loadAllLatLngRecords and incremented only when toJsonArray throws inside
     * UpdateRecords.
     */
    int count = 0;
    ArrayList<LatLagDO> filteredListToPost;
    /**
     * Sum in meters of the distances filterData assigned; UpdateRecords resets it to zero before
     * each recalculation.
     */
    double distance = 0;
    /**
     * JSON text of the filtered list, built on the worker in UpdateRecords and sent when tvpost is
     * tapped; it is empty until a recalculation succeeds.
     */
    String jsonString;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onViewCreated, so it is ready when
     * DBhelper and the dialogs are built.
     */
    Context context;
    Bundle bundle;
    /**
     * Read from the arguments; when true, pending records are uploaded as soon as the view is
     * created and the skip button is shown.
     */
    boolean isFromAttendance = false;
    DBhelper DB;

    /**
     * Wires the screen: builds DBhelper from the saved context, may start the pending upload, and
     * sets the listeners that drive the date flow and the final post.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireActivity throws if the fragment is detached, and the cast requires the host to be
        // a Main2Activity.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        DB = new DBhelper(context);
        bundle = getArguments();
        if (bundle != null) {
            isFromAttendance = bundle.getBoolean("isFromAttendance");
        }
        tvpost = view.findViewById(R.id.tvpost);
        tvNoData = view.findViewById(R.id.tvNoData);
        tvLocationRecords = view.findViewById(R.id.tvLocationRecords);
        tvSelectDate = view.findViewById(R.id.tvSelectDate);
        ivCalender = view.findViewById(R.id.ivCalender);
        tvSkip = view.findViewById(R.id.tvSkip);
        tvPostPendingRecords = view.findViewById(R.id.tvPostPendingRecords);
        // The user id read here is sent as a form field by postGapLocationsToServer and
        // postUpdatedRecords; the two GET URLs read it from UserPref again.
        userId = UserPref.getUserPref().getUserId();
        tvpost.setVisibility(View.GONE);
        tvNoData.setVisibility(View.GONE);
        tvLocationRecords.setVisibility(View.VISIBLE);
        tvLocationRecords.setText("Please Select the Date for which you want to calculate the distance from above date selection box");
        // The upload runs on a plain thread because postPendingRecords blocks on database and
        // network calls; the non-cancelable dialog stays up until that method posts its dismissal
        // back to the UI thread.
        if(isFromAttendance)
        {
            if(progressDialog!=null && progressDialog.isShowing())
                progressDialog.dismiss();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Posting pending location records to server");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Thread tt = new Thread(new Runnable() {
                @Override
                public void run() {
                    postPendingRecords();
                }
            });
            tt.start();
            tvSkip.setVisibility(View.VISIBLE);
        }else{
            tvSkip.setVisibility(View.GONE);
        }
        // Skipping only pops this screen; an upload already started keeps running on its own
        // thread.
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().onBackPressed();
            }
        });

        // The same upload as the attendance path, started on demand; any dialog still showing is
        // dismissed first, so only one stays on screen.
        tvPostPendingRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(progressDialog!=null && progressDialog.isShowing())
                    progressDialog.dismiss();
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("Posting pending location records to server");
                progressDialog.setCancelable(false);
                progressDialog.show();
                Thread tt = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        postPendingRecords();
                    }
                });
                tt.start();
            }
        });


        // c is captured by the date-box listener below and is changed there to work out the picker
        // bounds.
        final Calendar c = Calendar.getInstance();
        yearF = c.get(Calendar.YEAR);
        monthF = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // dayF starts as yesterday's day of month and is the picker's initial day. The last
        // selectable day is always yesterday, so today can never be chosen.
        dayF = c.get(Calendar.DAY_OF_MONTH) - 1;
        tvSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatePickerDialog datePickerDialog = new DatePickerDialog(requireContext(), new DatePickerDialog.OnDateSetListener() {

                    // The month arrives zero-based, so one is added for the text date, with no
                    // zero padding: monthOfYear 2 and dayOfMonth 5 give year-3-5. Choosing a date
                    // starts the fetch at once.
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        yearF = year;
                        monthF = monthOfYear;
                        dayF = dayOfMonth;
                        selectedDate = yearF + "-" + (monthF + 1) + "-" + dayF;
                        tvSelectDate.setText(CalendarUtils.getDDMMMYYYY(selectedDate));
                        callServer();
                    }
                }, yearF, monthF, dayF);
                // In the first five days the range reaches back into the previous month. For day
                // 3, c moves back a month to its 1st for the minimum, then forward a month to day
                // 2 for the maximum. For day 1, setting DAY_OF_MONTH to 0 rolls over to the last
                // day of the previous month through lenient Calendar handling.
                if (day <= 5) {

                    c.add(Calendar.MONTH, -1);
                    int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                    c.set(Calendar.DAY_OF_MONTH, 1);
                    long startStamp = c.getTimeInMillis();
                    c.add(Calendar.MONTH, 1);
                    c.set(Calendar.DAY_OF_MONTH, day - 1);
                    long endStamp = c.getTimeInMillis();
                    datePickerDialog.getDatePicker().setMinDate(startStamp);
                    datePickerDialog.getDatePicker().setMaxDate(endStamp);
                } else {
                    // Otherwise the range covers this month only: the 1st is the minimum, then
                    // adding day - 2 days lands on day - 1. For day 10, the 1st plus 8 days gives
                    // the 9th.
                    c.set(Calendar.DAY_OF_MONTH, 1);
                    datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
                    c.add(Calendar.DAY_OF_MONTH, day - 2);
                    datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                }
                datePickerDialog.show();
            }
        });

        // The calendar icon reuses the date box's click handling, so both open the same picker.
        ivCalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSelectDate.performClick();
            }
        });

        // Posts only after UpdateRecords has built jsonString; a tap before then, or after a
        // recalculation that found nothing, does nothing.
        tvpost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (jsonString != null && !jsonString.isEmpty()) {
                    postUpdatedRecords(jsonString);
                }
            }
        });
    }

    /**
     * Runs on a worker thread because it does blocking database reads and HTTP. It loops while
     * TrackSqliteData_1 reports a count above zero and the last batch was accepted; a batch that
     * is not accepted ends the loop.
     */
    private void postPendingRecords() {
        /*post pending records*/
        StringBuilder outLog = new StringBuilder();
        try {
            boolean sent;
            // Each pass reads a timestamp and the pending rows from DBhelper, sends the rows, then
            // counts what remains against that timestamp.
            do {
                sent = false;
                String date_time = DB.getDate_time();
                // Reassigns the shared static list, so a postLocationsToServer pass running at the
                // same time would see this batch.
                arrlistpost = DB.PostDataArraylist();
                if (arrlistpost != null && arrlistpost.size() > 0) {

                    Log.d("requestcode", "onCreate: " + arrlistpost.size());
                    try {
                        //Utils for check network Connectivity of device
                        if (Utils.isNetworkConnected()) {
                            outLog.append("\n----------------------------");
                            outLog.append("\n Time:" + getDate_time() + " Posting Data to server Network connected");
                            //Http method for sending data and get back a response code
                            requestcode = new BuildXMLRequest().HttpSendData(arrlistpost, context);
                            outLog.append("\n----------------------------");
                            outLog.append("\n Time:" + getDate_time() + " After Posting to server: " + "ResponseCode: " + requestcode);
                            outLog.append("\n----------------------------");
                            // 200 and 409 both count as accepted: the batch list is handed to
                            // PostedDatatoserver_21 and sent becomes true, which lets the loop run
                            // another pass.
                            if (requestcode == 200 || requestcode == 409) {
                                if (!arrlistpost.isEmpty()) {
                                    // The last row's CurrentTime is kept in the shared static,
                                    // although this path hands the whole list to the database.
                                    last_sent_date_time = arrlistpost.get(arrlistpost.size() - 1).CurrentTime;
                                }
                                Log.i("requestcode", requestcode + " rajap " + Thread.currentThread());
                                DB.PostedDatatoserver_21(arrlistpost);
                                sent = true;
                                Log.i("requestcode", " = " + last_sent_date_time);
                                if (arrlistpost != null)
                                    Log.i("requestcode", " no.of records " + arrlistpost.size());


                            } else {
                                Log.i("requestcode", requestcode + " else " + Thread.currentThread());
                            }

                        } else {
                            outLog.append("\n Time:" + getDate_time() + " Posting Data to server Network not connected");
                        }
                    } catch (Exception e) {
                        outLog.append("\n Time:" + getDate_time() + " Exception Occured : " + e.toString());
                        e.printStackTrace();
                    }

                }
                try {
                    // Counted against the timestamp taken at the start of this pass; if this call
                    // throws, count_k keeps its previous value.
                    count_k = DB.TrackSqliteData_1(date_time);
                } catch (Exception e) {
                    outLog.append("\n Time:" + getDate_time() + " Exception Occured : " + e.toString());
                }
                Log.i("count_k", " = " + count_k);
            } while (count_k > 0 && sent);
        } catch (Exception e) {
            outLog.append("\n Time:" + getDate_time() + " Exception Occured : " + e.toString());
        }
        // The whole log is written once, after the loop, rather than once per pass.
        Utils.writeIntoLog(outLog.toString());
        // The dialog and toast touch views, so they go through runOnUi; if the fragment is
        // detached by then, both are dropped.
        runOnUi(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "Pending records posted successfully.", Toast.LENGTH_SHORT).show();
                if(progressDialog!=null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * Guards the fetch: the network is checked before the date, and loadAllLatLngRecords runs only
     * when both checks pass.
     */
    public void callServer() {
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            if (selectedDate == null || selectedDate.isEmpty()) {
                Toast.makeText(context, "Please select date", Toast.LENGTH_SHORT).show();
            } else {
                loadAllLatLngRecords();
            }
        }
    }

    /**
     * Shows a fixed dialog and starts the chained upload of gap pairs; postGapLocationsToServer
     * dismisses it when the chain ends or fails.
     */
    private void checkAndPostToServer(LocationGapDo lgd) {
        if(progressDialog!=null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Posting location gaps to server");
        progressDialog.setCancelable(false);
        progressDialog.show();
        postGapLocationsToServer(lgd);
    }

    /**
     * Posts one pair, with source and destination as 'lat,long' text plus its pair key and time.
     * Each successful reply removes that key and posts the next remaining entry, so pairs go one
     * at a time until hmLocations is empty.
     */
    private void postGapLocationsToServer(LocationGapDo lgd)
    {
        String source = lgd.lat1+","+lgd.long1;
        String destination = lgd.lat2+","+lgd.long2;
        String pairKey = lgd.pair_key;
        // Initialized before every request in this file, each time with the context saved in
        // onAttach.
        AndroidNetworking.initialize(context);
        AndroidNetworking.post("https://inet.company.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartInsertUserLocationWithDistance")
                .addBodyParameter("UserId",userId)
                .addBodyParameter("Date",lgd.CurrentTime)
                .addBodyParameter("source",source)
                .addBodyParameter("destination",destination)
                .addBodyParameter("PairKey",pairKey)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.i("LocationGapPosting", "onResponse: key "+pairKey+" :"+response.toString());
                        try {
                            // Reading index 0 throws JSONException on an empty reply; that stops
                            // the chain with the dialog dismissed and the current pair still in
                            // the map.
                            JSONObject jsonObject = response.getJSONObject(0);
                            hmLocations.remove(pairKey);
                            if(hmLocations!=null && hmLocations.size()>0)
                            {
                                // HashMap order is unspecified, so pairs are not posted in time
                                // order.
                                String key = (String)hmLocations.keySet().toArray()[0];
                                postGapLocationsToServer(hmLocations.get(key));
                            }else{
                                if(progressDialog!=null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                                Toast.makeText(context, "Data Uploaded Successfully!", Toast.LENGTH_SHORT).show();
                                // Leaves the screen only after the last pair is accepted.
                                requireActivity().onBackPressed();
                            }
                        } catch (JSONException e) {
                            if(progressDialog!=null && progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                    }

                    // On error the chain stops, and the failed pair and any others stay in
                    // hmLocations.
                    @Override
                    public void onError(ANError error) {
                        Log.i("LocationGapPosting", "onResponse: "+error.getErrorBody());
                        if(progressDialog!=null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Saves the context for dialogs, toasts and DBhelper, because several callbacks use it after
     * the view is built.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Posts to the UI thread through the host activity; when the fragment has no activity, the
     * runnable is skipped without notice.
     */
    private void runOnUi(Runnable r) {
        Activity activity = getActivity();
        if (activity != null)
            activity.runOnUiThread(r);
    }

    /**
     * Fetches the pair records for selectedDate and groups them by pair_key into hmLocations,
     * which postGapLocationsToServer later drains. A fresh map and holder are made first, so pairs
     * from an earlier date do not carry over.
     */
    private void loadData() {
        this.locationGapDo = new LocationGapDo();
        this.hmLocations = new HashMap<>();
        if (this.loading != null && this.loading.isShowing())
            loading.dismiss();
        this.loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        String url = "https://inet.company.example/HMISEmpower/WebMethods/AppWebService.asmx//SmartLoadUserLocationForDistanceCal?UserId=" + UserPref.getUserPref().getUserId() + "&Date=" + selectedDate;
        Log.i("LocationGapPosting", "url: " + url);
        AndroidNetworking.initialize(getContext());
        AndroidNetworking.get(url)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null && response.length() > 0) {
                            Log.i("LocationGapPosting", "onResponse: " + response.toString());
                            for (int i = 0; i < response.length(); i++) {
                                try {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    // A Status entry only raises a toast; the loop goes on to the
                                    // next element.
                                    if (jsonObject.has("Status")) {
                                        // when no record found just show toast as server response
                                        Toast.makeText(context, jsonObject.getString("Status"), Toast.LENGTH_SHORT).show();
                                    } else if (jsonObject.has("IsDistanceCal") && jsonObject.getString("IsDistanceCal").equalsIgnoreCase("1")) {
                                        // break loop as distance is already calculated on server
                                        break;
                                    } else {
                                        // Two records share a pair_key: the one typed 'prev' fills
                                        // the first point, and any other type fills the second.
                                        // CurrentTime and pair_key take the values of whichever
                                        // record came last.
                                        String key = jsonObject.getString("pair_key");
                                        locationGapDo = hmLocations.get(key);
                                        if (locationGapDo == null) {
                                            locationGapDo = new LocationGapDo();
                                        }
                                        if (jsonObject.getString("Record_Type").equalsIgnoreCase("prev")) {
                                            locationGapDo.lat1 = jsonObject.getString("Latitude");
                                            locationGapDo.long1 = jsonObject.getString("Longitude");
                                            locationGapDo.id1 = jsonObject.getString("id");
                                        } else {
                                            locationGapDo.lat2 = jsonObject.getString("Latitude");
                                            locationGapDo.long2 = jsonObject.getString("Longitude");
                                            locationGapDo.id2 = jsonObject.getString("id");
                                        }
                                        locationGapDo.CurrentTime = jsonObject.getString("CurrentTime");
                                        locationGapDo.pair_key = jsonObject.getString("pair_key");
                                        hmLocations.put(key, locationGapDo);
                                    }
                                } catch (JSONException e) {
                                    // A malformed element is reported and skipped; the elements
                                    // before and after it are still processed.
                                    Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        // The post button appears only when at least one pair was stored,
                        // including pairs stored before an IsDistanceCal break.
                        if (hmLocations != null && hmLocations.size() > 0) {
                            tvpost.setVisibility(View.VISIBLE);
                            tvNoData.setVisibility(View.GONE);
                            tvLocationRecords.setVisibility(View.VISIBLE);
                            tvLocationRecords.setText("It is compulsory to calculate your distance ,please click on calulate distance button below.");
                        } else {
                            tvpost.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                            tvLocationRecords.setVisibility(View.GONE);
                        }
                        if (loading != null && loading.isShowing())
                            loading.dismiss();
                    }

                    @Override
                    public void onError(ANError error) {
                        if (loading != null && loading.isShowing())
                            loading.dismiss();
                        Toast.makeText(context, error.getErrorBody(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fetches all of the user's points for selectedDate and hands them to UpdateRecords, unless
     * the first element carries the no-data status.
     */
    private void loadAllLatLngRecords() {
        this.count = 0;
        if (this.loading != null && this.loading.isShowing())
            loading.dismiss();
        this.loading = ProgressDialog.show(getContext(), "LOADING...", "Fetching Records...", false, false);
        String url = "https://inet.company.example/HMISEmpower/WebMethods/AppWebService.asmx//SmartLoadEmpLocationDetails?UserId=" + UserPref.getUserPref().getUserId() + "&Date=" + selectedDate;
        Log.i("LocationGapPosting", "url: " + url);
        AndroidNetworking.initialize(getContext());
        AndroidNetworking.get(url)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null && response.length() > 0) {
                            Log.i("LocationGapPosting", "onResponse: " + response.toString());
                            try {
                                JSONObject jsonObject = response.getJSONObject(0);
                                // Only the first element is checked, and the status text is
                                // matched ignoring case; any other Status text falls through to
                                // UpdateRecords.
                                if (jsonObject != null && jsonObject.has("Status") && jsonObject.getString("Status").equalsIgnoreCase("NO DATA FOUND...")) {
                                    if (loading != null && loading.isShowing())
                                        loading.dismiss();
                                    tvpost.setVisibility(View.GONE);
                                    tvNoData.setVisibility(View.VISIBLE);
                                    tvLocationRecords.setVisibility(View.GONE);
                                    Toast.makeText(context, jsonObject.getString("Status"), Toast.LENGTH_SHORT).show();
                                } else {
                                    tvpost.setVisibility(View.VISIBLE);
                                    tvNoData.setVisibility(View.GONE);
                                    tvLocationRecords.setVisibility(View.VISIBLE);
                                    // UpdateRecords dismisses this dialog itself before showing
                                    // its own, so it is not dismissed here.
                                    UpdateRecords(response);
                                }
                            } catch (JSONException e) {
                                if (loading != null && loading.isShowing())
                                    loading.dismiss();
                                Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }

                        } else if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        if (loading != null && loading.isShowing())
                            loading.dismiss();
                        Toast.makeText(context, error.getErrorBody(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Recomputes distances off the UI thread because filterData may make blocking Directions API
     * calls; results return through runOnUi. jsonString and distance are reset first, so a tap on
     * tvpost during recalculation sends nothing.
     */
    public void UpdateRecords(JSONArray response) {
        jsonString = "";
        distance = 0.0;
        if (loading != null && loading.isShowing())
            loading.dismiss();
        this.loading = ProgressDialog.show(getContext(), "LOADING...", "Recalculating Records...", false, false);
        filteredListToPost = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                Type listType = TypeToken.getParameterized(ArrayList.class, LatLagDO.class).getType();
                // A local list that hides the static field; by default Gson fills each LatLagDO
                // from the JSON keys that match its field names.
                ArrayList<LatLagDO> arrlistpost = gson.fromJson(response.toString(), listType);
                filteredListToPost = filterData(arrlistpost);
                // Every kept point's distance is added, including the zero and -1 values
                // filterData can assign.
                for (LatLagDO lthis : filteredListToPost) {
                    distance += lthis.getDistance();
                }
                Log.i("LocationGapPosting", "Total Distance: " + distance);
                Log.i("LocationGapPosting", "arrlistpost: " + arrlistpost.size() + " filteredList: " + filteredListToPost.size());
                if (filteredListToPost != null && filteredListToPost.size() > 0) {
                    try {
                        JSONArray jsonArray = toJsonArray(filteredListToPost);
                        // jsonString is written on this worker thread and read in the UI runnable
                        // below and in the tvpost listener.
                        jsonString = jsonArray.toString();
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                if (jsonString != null && !jsonString.isEmpty()) {
                                    tvLocationRecords.setVisibility(View.VISIBLE);
                                    Calendar calendar = Calendar.getInstance();

                                    // Only distances strictly above 1000 meters show in
                                    // kilometers: 2345.6 becomes 2.3456 and is passed to
                                    // roundDoublePlaces with 2 places, while exactly 1000 stays in
                                    // meters.
                                    if (distance > 1000) {
                                        tvLocationRecords.setText("The total distance covered for the selected date is : " + StringUtils.roundDoublePlaces((distance / 1000),2) + " Km ");
                                    } else {
                                        tvLocationRecords.setText("The total distance covered for the selected date is : " + StringUtils.roundDoublePlaces((distance), 2) + " Mts ");
                                    }

                                    tvNoData.setVisibility(View.GONE);
                                    tvpost.setVisibility(View.VISIBLE);
                                } else {
                                    tvLocationRecords.setVisibility(View.GONE);
                                    tvLocationRecords.setText("");
                                    tvNoData.setVisibility(View.VISIBLE);
                                    tvpost.setVisibility(View.GONE);
                                }
                            }
                        });
                    } catch (Exception e) {
                        // A failure while building the JSON leaves jsonString empty and the views
                        // as loadAllLatLngRecords set them; only count records it.
                        count++;
                        e.printStackTrace();
                    }

                } else {
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            tvLocationRecords.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                            tvpost.setVisibility(View.GONE);
                        }
                    });

                }
                // Queued after the branch's own UI update, so on the UI thread the dialog closes
                // after the views are set.
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (loading != null && loading.isShowing())
                            loading.dismiss();
                    }
                });
            }
        }).start();
    }

    /**
     * Sends the recalculated list with the user id and selectedDate as form fields. Any non-null
     * reply leaves the screen, even when its first element cannot be read.
     */
    private void postUpdatedRecords(String jsonData) {
        if (loading != null && loading.isShowing())
            loading.dismiss();
        this.loading = ProgressDialog.show(getContext(), "LOADING...", "Posting Records", false, false);
        Log.i("LocationGapPosting", "postUpdatedRecords: " + "https://inet.company.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartInsertEmpLocationDetails");
        Log.i("LocationGapPosting", "postUpdatedRecords: " + jsonData);
        AndroidNetworking.initialize(context);
        AndroidNetworking.post("https://inet.company.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartInsertEmpLocationDetails")
                .addBodyParameter("UserId", userId)
                .addBodyParameter("Date", selectedDate)
                .addBodyParameter("jsonData", jsonData)
                .setTag("LocationGap")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null) {
                            Log.i("LocationGapPosting", "postUpdatedRecords: " + response.toString());
                            try {
                                // An empty reply throws here; the error text is shown as a toast
                                // and the screen still closes below.
                                JSONObject jsonObject = response.getJSONObject(0);
                                if (jsonObject != null && jsonObject.has("Status")) {
                                    Toast.makeText(context, jsonObject.getString("Status"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                            requireActivity().onBackPressed();

                        }
                        if (loading != null && loading.isShowing())
                            loading.dismiss();

                    }

                    // On failure the screen stays open, so the user can tap post again with the
                    // same jsonString.
                    @Override
                    public void onError(ANError error) {
                        if (loading != null && loading.isShowing())
                            loading.dismiss();
                        Toast.makeText(context, error.getErrorBody(), Toast.LENGTH_SHORT).show();
                        Log.i("LocationGapPosting", "onResponse: " + error.getErrorBody());
                    }
                });
    }

    /**
     * Builds each object field by field with the fourteen keys listed here, rather than
     * serializing the whole object; Distance carries the value filterData set.
     */
    public static JSONArray toJsonArray(ArrayList<LatLagDO> arrayList) throws JSONException
    {
        Gson gson = new Gson();
        JSONArray jsonArray = new JSONArray();
        for (LatLagDO latLagDO : arrayList) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UID",latLagDO.getUID());
            jsonObject.put("RouteCode",latLagDO.getRouteCode());
            jsonObject.put("UserCode",latLagDO.getUserCode());
            jsonObject.put("Latitude",latLagDO.getLatitude());
            jsonObject.put("Longitude",latLagDO.getLongitude());
            jsonObject.put("CurrentTime",latLagDO.getCurrentTime());
            jsonObject.put("Attribute1",latLagDO.getAttribute1());
            jsonObject.put("Attribute2",latLagDO.getAttribute2());
            jsonObject.put("Attribute3",latLagDO.getAttribute3());
            jsonObject.put("Attribute4",latLagDO.getAttribute4());
            jsonObject.put("Attribute5",latLagDO.getAttribute5());
            jsonObject.put("Status",latLagDO.getStatus());
            jsonObject.put("Distance",latLagDO.getDistance());
            jsonObject.put("Reason",latLagDO.getReason());
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

    /**
     * Generic Gson conversion through the array's text; TypeToken.getParameterized keeps the
     * element class, so items become clazz instances rather than maps.
     */
    public static <T> ArrayList<T> fromJsonArray(JSONArray jsonArray, Class<T> clazz) {
        Type listType = TypeToken.getParameterized(ArrayList.class, clazz).getType();
        Gson gson = new Gson();
        return gson.fromJson(jsonArray.toString(), listType);
    }

    /*
     * Keeps the points with a valid position and gives each the distance from the last accepted point:
     * road distance for gaps of TIME_GAP minutes or more, straight-line distance when the accuracy is
     * within the time-based threshold, otherwise zero.
     */
    private ArrayList<LatLagDO> filterData(ArrayList<LatLagDO> arrlistpost) {
        // Every point that passes the position check is kept, with a distance set; only the anchor
        // choice and the distance depend on the time and accuracy tests.
        ArrayList<LatLagDO> filteredList = new ArrayList<>();
        StringBuilder outLog = new StringBuilder();
        outLog.append("\n----------------------------");
        outLog.append("\n Time:" + getDate_time()+ " Filtering Data : "+arrlistpost.size());
        LatLagDO previousLtld = null;
        // previousLtld is the anchor each distance is measured from; it moves only on the first
        // valid point or when a computed distance is above zero.
        for (int i = 0; i < arrlistpost.size(); i++) {
            LatLagDO currentLatLagDo = arrlistpost.get(i);

            // Validate current location
            if (currentLatLagDo.getLatitude() == null ||
                    currentLatLagDo.getLongitude() == null || currentLatLagDo.getLatitude() <= 0 ||
                    currentLatLagDo.getLongitude() <= 0) {
                // Any latitude or longitude that is null, zero or below counts as invalid; such a
                // point is left out of the list, so it neither gets a distance nor becomes the
                // anchor.
                continue; // Skip invalid location
            }

            // The first valid point starts the chain with distance 0.
            if (previousLtld == null) {
                // Set distance to zero if no previous Location exists
                outLog.append("\n Time:" + getDate_time()+ " Previous Location is null Set Distance : 0.0");
                currentLatLagDo.setDistance(0);
                // Set current location as previous for the next iteration
                previousLtld = currentLatLagDo;
                filteredList.add(currentLatLagDo);
                continue;
            }

            // Calculate time difference between current and previous locations
            long timeDifferenceMillis = getTimediffrence(currentLatLagDo.getCurrentTime(), previousLtld.getCurrentTime());
            // For a 3-minute gap, 180000 / 900000 × 200 = 40, so the point passes the accuracy
            // test below only if Attribute4 parses to 40 or less. Attribute4 must parse as a
            // float, or Float.parseFloat throws on this worker thread.
            float dynamicAccuracyThreshold = calculateDynamicAccuracyThreshold(timeDifferenceMillis);
            Log.i("DistanceMatrix", "getAttribute4: "+currentLatLagDo.getAttribute4()+" dynamicAccuracyThreshold: "+dynamicAccuracyThreshold);
            outLog.append("\n Time:" + getDate_time()+ " getTimediffrence timeDifferenceMillis: "+timeDifferenceMillis);
            outLog.append("\n Time:" + getDate_time()+ "Accuracy: "+currentLatLagDo.getAttribute4()+" calculateDynamicAccuracyThreshold dynamicAccuracyThreshold: "+dynamicAccuracyThreshold);
            // Check if gap between current and previous Location is at least TIME_GAP minutes
            long timeGapMinutes = timeDifferenceMillis / (60 * 1000);
            outLog.append("\n Time:" + getDate_time()+ "Time GAP: "+timeGapMinutes);
            // Integer division truncates: 4 minutes 59 seconds gives 4 and takes the accuracy
            // branch, while 5 minutes 0 seconds gives 5 and takes the road branch.
            if (timeGapMinutes >= TIME_GAP) {
                outLog.append("\n Time:" + getDate_time()+ " Time GAP: true");
                // Calculate distance for time gap case (Directions API)
                String distanceString = getDistanceMatrixForBatch(
                        String.valueOf(previousLtld.getLatitude()), String.valueOf(previousLtld.getLongitude()),
                        String.valueOf(currentLatLagDo.getLatitude()), String.valueOf(currentLatLagDo.getLongitude())
                );
                // getTotalDistance returns -1 when offline, on a non-OK status or when the request
                // fails; that -1 is stored and the point is still added, but the anchor does not
                // move.
                long distance = getTotalDistance(distanceString);
                outLog.append("\n Time:" + getDate_time()+ " Time GAP: true >>Distance : "+distance);

                currentLatLagDo.setDistance(distance);
                // Add current location to the filtered list
                filteredList.add(currentLatLagDo);

                // Set current location as previous for the next iteration only the distance get more than 0
                if(distance>0){
                    previousLtld = currentLatLagDo;
                }
            } else {
                // Gap is within TIME_GAP, apply accuracy condition
                if (Float.parseFloat(currentLatLagDo.getAttribute4()) <= dynamicAccuracyThreshold) {
                    outLog.append("\n Time:" + getDate_time()+ " Time GAP: false");
                    outLog.append("\n Time:" + getDate_time()+ " Accuracy Condtion: true");
                    // Straight-line distance between the two points
                    double distance = distance_calfromDB(currentLatLagDo, previousLtld);

                    // Identical positions give 0, so the anchor stays put and the next point's
                    // time gap is measured from the older anchor.
                    currentLatLagDo.setDistance(distance);
                    // Add current location to the filtered list
                    filteredList.add(currentLatLagDo);

                    // Set current location as previous for the next iteration only the distance get more than 0
                    if(distance>0){
                        previousLtld = currentLatLagDo;
                    }
                } else {
                    // Points that fail the accuracy test stay in the list with zero distance, so
                    // they are still posted but add nothing to the total and do not move the
                    // anchor.
                    outLog.append("\n Time:" + getDate_time()+ " Accuracy Condtion: false");
                    outLog.append("\n Time:" + getDate_time()+ " Distance set : 0.0");
                    // Set distance to zero if accuracy criteria not met
                    currentLatLagDo.setDistance(0);
                    filteredList.add(currentLatLagDo);
                }
            }
        }
        // The log is written once per filtering run.
        Utils.writeIntoLog(outLog.toString());
        return filteredList;
    }

    /**
     * Local device time with milliseconds, used here only to stamp log lines; the DBhelper
     * getDate_time is a separate call used for the pending-row counts.
     */
    public String getDate_time() {
        String datetime;
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        datetime = "" + df.format(c.getTime());
        return datetime;
    }

    /**
     * Parses times shaped like yyyy-MM-ddTHH:mm:ss with no zone, in the device time zone. Returns
     * current minus previous in milliseconds, negative when the points are out of order, and 0 if
     * either time fails to parse.
     */
    private long getTimediffrence(String currentTime, String prevTime) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date time1 = dateFormat.parse(currentTime);
            Date time2 = dateFormat.parse(prevTime);

            long timeDifferenceMillis = time1.getTime() - time2.getTime();
            Log.i("DistanceMatrix", "getTimediffrence: " + timeDifferenceMillis);
            return timeDifferenceMillis;

        } catch (ParseException e) {
            e.printStackTrace();

        }
        return 0;

    }

    /**
     * Reads a Directions API reply and adds up every leg's distance.value in meters across all
     * routes. A null reply or a status other than OK gives -1; a parse error after some legs were
     * added returns the partial sum, and one before any gives 0.
     */
    private long getTotalDistance(String jsonString)
    {
        long totalDistanceMeters = 0;
        if(jsonString!=null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonObject.getString("status").equals("OK")) {
                    JSONArray routesArray = jsonObject.getJSONArray("routes");
                    for (int i = 0; i < routesArray.length(); i++) {
                        JSONObject routeObject = routesArray.getJSONObject(i);
                        JSONArray legsArray = routeObject.getJSONArray("legs");
                        for (int j = 0; j < legsArray.length(); j++) {
                            JSONObject legObject = legsArray.getJSONObject(j);
                            if (legObject.has("distance")) {
                                JSONObject distanceObject = legObject.getJSONObject("distance");
                                totalDistanceMeters += distanceObject.getLong("value");
                            }
                        }
                    }
                } else {
                    totalDistanceMeters = -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
        {
            totalDistanceMeters = -1;
        }
        return totalDistanceMeters;
    }

    /**
     * A 5-minute gap gives 300000 / 900000 × 200 ≈ 66.7, and a 15-minute gap gives exactly 200; a
     * zero or negative difference gives a threshold of zero or below.
     */
    private float calculateDynamicAccuracyThreshold(long timeDifferenceMillis) {
        // Threshold grows linearly: 200 per 15 minutes of time difference
        return (float) ((double) timeDifferenceMillis / (15 * 60 * 1000L) * 200.0);
    }

    /**
     * Asks the Directions API for a walking route between two 'lat,long' points and returns the
     * raw JSON text. It returns null when offline or when the request throws, and HTTP error
     * statuses make getInputStream throw.
     */
    public String getDistanceMatrixForBatch(String originLatitude, String originLongitude, String destinationLatitude, String destinationLongitude)
    {
        StringBuilder outLog = new StringBuilder();
        try {
            if (Utils.isNetworkConnected()) {
                String API_KEY = "YOUR_GOOGLE_MAPS_API_KEY";

                // Each 'lat,long' pair is URL-encoded, which turns the comma into %2C.
                String urlStr = "https://maps.googleapis.com/maps/api/directions/json?origin="
                        + URLEncoder.encode(originLatitude + "," + originLongitude, "UTF-8") + "&destination="
                        + URLEncoder.encode(destinationLatitude + "," + destinationLongitude, "UTF-8") + "&mode=walking&key=" + API_KEY;
                 outLog.append("\n----------------------------");
                 // The API key is masked before the URL is written to the log
                 outLog.append("\n Time:" + getDate_time()+ " getDistanceMatrixForBatch >>URL : "+urlStr.replace(API_KEY, "****"));
                HttpURLConnection connection = (HttpURLConnection) new URL(urlStr).openConnection();
                connection.setRequestMethod("GET");

                // The body is read line by line and joined without newlines, which the JSON
                // parsing in getTotalDistance does not need.
                BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String inputLine;
                StringBuilder response = new StringBuilder();

                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();
                 outLog.append("\n Time:" + getDate_time()+ " getDistanceMatrixForBatch >>Response : "+response.toString());
                 outLog.append("\n----------------------------");
                 Utils.writeIntoLog(outLog.toString());
                return response.toString();

            } else {

                return null;
            }
        }catch (Exception e){
            Utils.writeIntoLog(outLog.append("\n Time:" + getDate_time()+ " Error Occured getDistanceMatrixForBatch : " + e.toString()).toString());
            e.printStackTrace();
        }

        return null;
    }

    //method used to calculate the distance in meters between the previous and current latLag (haversine)
    public double distance_calfromDB(LatLagDO latLagDO, LatLagDO previous_location) {

        final int R = 6371; // Radius of the earth in km
        double lat1 = Math.toRadians(latLagDO.getLatitude());
        double lon1 = Math.toRadians(latLagDO.getLongitude());
        double lat2 = Math.toRadians(previous_location.getLatitude());
        double lon2 = Math.toRadians(previous_location.getLongitude());

        // The formula is symmetric, so swapping the two points gives the same result.
        double latDistance = lat2 - lat1;
        double lonDistance = lon2 - lon1;

        double a = Math.pow(Math.sin(latDistance / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2)
                * Math.pow(Math.sin(lonDistance / 2), 2);

        // For points 0.001 degrees of latitude apart on one meridian, c is about 0.00001745
        // radians, which times 6371000 is about 111 meters.
        double c = 2 * Math.asin(Math.sqrt(a));

        return c * (R * 1000.0); // convert to meters
    }

    /**
     * Resets the shared upload state, shows a dialog and starts a worker that sends database rows
     * in batches until none remain, a batch is refused or an error occurs. Unlike
     * postPendingRecords, it reads rows through a Cursor and passes the last sent CurrentTime to
     * PostedDatatoserver_2 instead of the list.
     */
    public boolean postLocationsToServer(Context context) {
        isPosted = false;
        last_sent_date_time = "";
        requestcode = 0;
        count_k = 0;
        ProgressDialog pr = new ProgressDialog(context);
        pr.setMessage("Posting unposted Location information");
        pr.setCancelable(false);
        pr.show();
        // DB is normally built in onViewCreated; this lets the method run before that with the
        // given context.
        if (DB == null)
            DB = new DBhelper(context);
        // Relaxes StrictMode only for the calling thread; the network work itself runs on
        // gfgThread2.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        gfgThread2 = new Thread();
        gfgThread2 = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        boolean sent = false;
                        String date_time = DB.getDate_time();
                        Cursor cursor = DB.PostDatalist();
                        arrlistpost = new ArrayList<>();
                        if (cursor != null && cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                // Columns are read by position, 0 to 14, in the order the LatLagDO
                                // constructor takes them, so the query's column order must match.
                                arrlistpost.add(new LatLagDO(cursor.getInt(0),
                                        cursor.getString(1),
                                        cursor.getString(2),
                                        cursor.getString(3),
                                        cursor.getDouble(4),
                                        cursor.getDouble(5),
                                        cursor.getString(6),
                                        cursor.getString(7),
                                        cursor.getString(8),
                                        cursor.getString(9),
                                        cursor.getString(10),
                                        cursor.getString(11),
                                        cursor.getInt(12),
                                        cursor.getDouble(13),
                                        cursor.getString(14)));
                            }
                            Log.d("arrlistpost", "onCreate: " + arrlistpost.size());

                            try {
                                requestcode = new BuildXMLRequest().HttpSendData(arrlistpost, context);
                                // The same acceptance rule as postPendingRecords: 200 or 409 sets
                                // sent and records the last row's time.
                                if (requestcode == 200 || requestcode == 409) {
                                    if (!arrlistpost.isEmpty()) {
                                        last_sent_date_time = arrlistpost.get(arrlistpost.size() - 1).CurrentTime;
                                    }
                                    Log.i("requestcode", requestcode + " rajap " + Thread.currentThread());
                                    DB.PostedDatatoserver_2(last_sent_date_time);
                                    sent = true;
                                    Log.i("requestcode", " = " + last_sent_date_time);
                                    if (arrlistpost != null)
                                        Log.i("requestcode", " no.of records " + arrlistpost.size());
                                } else {
                                    Log.i("requestcode", requestcode + " else " + Thread.currentThread());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        try {
                            count_k = DB.TrackSqliteData_1(date_time);
                        } catch (Exception e) {
                        }
                        Log.i("count_k", " = " + count_k);


                        // A count below one ends the loop as done; the toast goes through a
                        // main-looper Handler because this code runs on a worker thread.
                        if (count_k < 1) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    Toast.makeText(context, "Posted", Toast.LENGTH_SHORT).show();
                                }
                            });
                            isPosted = true;
                            break;
                        }
                        // A refused batch, or no rows read while the count is still positive, ends
                        // the loop without setting isPosted.
                        if (!sent)
                            break;
                    } catch (Exception e) {
                        Log.i("LocationPosting", "run: " + e.toString());
                        isPosted = false;
                        break;
                    }

                }
                if (pr != null && pr.isShowing())
                    pr.dismiss();
            }
        });
        gfgThread2.start();

        return isPosted;
    }


}
