/*
 * Shows one month of a field user's journeys. A request to the app web service fills
 * journeyDetailsDo, and setAdapter turns it into totals, averages, a card for today's row and a
 * list of the other days. The month label opens a picker that repeats the request for the chosen
 * month, and tapping today's card opens BottomSheetFragmentNew with that row. A second request
 * loads today's visit points and draws coloured markers on the GoogleMap that onMapReady stores.
 * POSTRECORDS computes distances for stored location rows through DBhelper and uploads them on a
 * worker thread, guarded by the shared AppConstants.isEmpLocationsAPI_Running flag, while pdialog
 * is reused by every path that shows a dialog.
 */
package com.galdarix.hmisempower.fragment.asm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import java.text.DateFormatSymbols;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.BaseActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.GetSetJourney;
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterJourneyDetails;
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterJourneyDetailsNew;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.BuildXMLRequest;
import com.galdarix.hmisempower.winit.DBhelper;
import com.galdarix.hmisempower.winit.LatLagDO;
import com.galdarix.hmisempower.winit.dataobject.AvgDealerVisitDetailsList;
import com.galdarix.hmisempower.winit.dataobject.AvgJourneyStartDetailsList;
import com.galdarix.hmisempower.winit.dataobject.JourneyDetailsDo;
import com.galdarix.hmisempower.winit.dataobject.UserJourneyDetailsList;
import com.galdarix.hmisempower.winit.fragments.BottomSheetFragmentNew;
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import com.galdarix.hmisempower.winit.utilities.StringUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the map callback in loadmap; onMapReady stores the map that addMarkstomap later
 * draws on.
 */
public class JourneyDetailsAsmFragment extends Fragment implements RecyclerAdapterJourneyDetails.OnItemClickListener, OnMapReadyCallback {

    RecyclerView journeyDetails_list;
    String UserType, UserId;
    int position;
    Date date;
    Context context;
    SimpleDateFormat currentdate;
    ArrayList<GetSetJourney> JourneyDetails;
    String formattedDate;
    Main2Activity main2Activity;
    TextView tvDate, tvStartTime, tvEndTime, tvPunchinTime, tvStartTimenew, tvtotalKMS, tvPunchoutTime, tvPunchTime, tvmonthyear, totaljourney, tvspendtime;
    CardView cvdelearOptions;
    RecyclerAdapterJourneyDetailsNew journeyDetailsAdapter;
    ArrayList<GetSetJourney> journeyDetailsArrayListGeo;
    ProgressDialog pdialog;
    String currentMonthyear;
    public int selectedmonth;
    private GoogleMap mMap;
    public int selectedyear;
    /**
     * Today's row, set only by bindTodaysDetails; both the card click and getJourneyDetailsGeo
     * depend on it being non-null.
     */
    UserJourneyDetailsList userJourneyDetailsList;
    AvgDealerVisitDetailsList avgDealerVisitDetailsList;
    ImageView ivVoiceSearch;
    EditText etSearch;
    ImageView refresh;
    BottomSheetFragment bottomSheetFragment;
    /**
     * Last parsed month response; a null response leaves the previous one in place, and setAdapter
     * may remove today's row from its list.
     */
    JourneyDetailsDo journeyDetailsDo;
    SupportMapFragment mapFragment;
    private Fragment fragment;
    BaseActivity baseActivity;
    private final Handler mhandler = new Handler();
    private final int INTERVAL = 1000 * 60 * 2;
    /**
     * Snippet text of the last marker whose arrival time parsed; a row whose time fails to parse
     * reuses the previous value.
     */
    String formattedDateNew = "";
    private final String SearchDate = "";
    DBhelper DB;
    ArrayList<GetSetJourney> journeyDetailsArrayList = new ArrayList<GetSetJourney>();
    String date_filter = "";
    int mYear = 0;
    int mMonth = 0;
    int mDayOfMonth = 0;
    String journey;
    public ArrayList<AvgJourneyStartDetailsList> avgJourneyStartDetailsList = new ArrayList<AvgJourneyStartDetailsList>();
    Calendar calendar = Calendar.getInstance(Locale.getDefault());

    /**
     * Batch read for upload in POSTRECORDS, replaced on every pass of its loop.
     */
    private ArrayList<LatLagDO> arrlistpost = new ArrayList<>();
    /**
     * CurrentTime of the last row in the most recently accepted batch.
     */
    String last_sent_date_time;
    /**
     * Pending row count from DB.TrackSqliteData_1; the upload loop repeats only while it is above
     * zero.
     */
    int count_k = 0;

    Thread gfgThread2;
    int requestcode = 0;
    /**
     * Month key in "MM-yyyy" form of the latest request, kept so setAdapter can tell whether the
     * current month is shown.
     */
    String MonthYear = "";
    boolean hasData = false;
    /**
     * Minimum gap in whole minutes from the previous kept point at which filterData asks the
     * Directions service for a route distance instead of computing a straight-line one.
     */
    private static long TIME_GAP = 5;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored here because onCreateView builds DBhelper from it before any view exists.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_journey_details_asm, container, false);
        DB = new DBhelper(context);
        // Clears FLAG_SECURE on the host window so this screen can be captured.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        main2Activity = (Main2Activity) requireActivity();
        baseActivity = (BaseActivity) requireActivity();
        // Hides the host activity's header, menu and bottom navigation bar while this screen is
        // shown.
        main2Activity.hideHeaderAndMenu();
        Main2Activity.llNavigationBar.setVisibility(View.GONE);


        calendar = Calendar.getInstance();
        // The label uses the full month name, while formattedDate uses "MM-yyyy", the key that the
        // request and isCurrentMonth both expect.
        currentMonthyear = DateFormat1(calendar.getTime());
        currentdate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        formattedDate = DateFormat2(calendar.getTime());


        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // User id and type come from saved preferences and must be read before loadData builds the
        // request URL.
        UserId = UserPref.getUserPref().getUserId();
        UserType = UserPref.getUserPref().getUser_Type();
        initControls(view);
        tvmonthyear.setText(currentMonthyear);
        journeyDetails_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with an empty list; setAdapter refreshes it when the response arrives.
        journeyDetailsAdapter = new RecyclerAdapterJourneyDetailsNew(getActivity(), new ArrayList<>(), requireContext());
        journeyDetails_list.setAdapter(journeyDetailsAdapter);
        refresh.setVisibility(View.GONE);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tvmonthyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonthYearPicker();
            }
        });
        // The card opens the detail screen only after bindTodaysDetails has stored today's row.
        cvdelearOptions.setOnClickListener(v -> {
            if (userJourneyDetailsList != null) {
                callFragment();
            }
        });


        Main2Activity mainActivity = (Main2Activity) requireActivity();
        Main2Activity.llNavigationBar.setVisibility(View.GONE);
        // Loads the current month, because formattedDate was set in onCreateView.
        loadData();


    }

    /**
     * Computes missing distances and uploads stored location rows on a background thread. It
     * repeats while TrackSqliteData_1 reports rows left for the timestamp read at the start of
     * each pass, and the pass sent its batch or found another sender at work. The progress dialog cannot be cancelled by the user, so each way out of the loop
     * dismisses it.
     */
    private void POSTRECORDS() {

        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();
        gfgThread2 = new Thread();
        gfgThread2 = new Thread(new Runnable() {
            public void run() {


                // Distances are filled in before the upload so the posted batch carries them, and
                // the HTTP calls inside filterData stay off the main thread.
                UpdateRecords();

                // Attempt to sync data from SQLite to server
                try {
                    boolean sent;
                    do {
                        sent = false;
                        // Timestamp taken before the batch is read; it is passed to
                        // TrackSqliteData_1 at the end of the same pass.
                        String Date_time = DB.getDate_time();
                        arrlistpost = DB.PostDataArraylist();
                        if (arrlistpost != null && arrlistpost.size() > 0) {
                            Log.d("requestcode", "onCreate: " + arrlistpost.size());
                            try {
                                if (Utils.isNetworkConnected()) {
                                    Utils.writeIntoLog("\n----------------------------");
                                    Utils.writeIntoLog("\n Time:" + getDate_time() + " Posting Data to server Network connected");
                                    // The static flag allows one sender at a time; it is set
                                    // before the send and cleared for whatever code HttpSendData
                                    // returns.
                                    if (!AppConstants.isEmpLocationsAPI_Running) {
                                        AppConstants.isEmpLocationsAPI_Running = true;
                                        BuildXMLRequest BCR = new BuildXMLRequest();
                                        requestcode = BCR.HttpSendData(arrlistpost, context);
                                        Utils.writeIntoLog("\n Time:" + getDate_time() + " After Posting to server: ResponseCode: " + requestcode);
                                        // Both 200 and 409 count as accepted: the flag is cleared
                                        // and the batch is marked as posted. Any other code clears
                                        // the flag but leaves the rows unposted and ends the loop,
                                        // so a later call picks them up again.
                                        if ((requestcode == 200) || (requestcode == 409)) {
                                            AppConstants.isEmpLocationsAPI_Running = false;
                                            if (!arrlistpost.isEmpty()) {
                                                LatLagDO lastrecord = arrlistpost.get(arrlistpost.size() - 1);
                                                last_sent_date_time = lastrecord.CurrentTime;
                                            }
                                            Log.i("requestcode", requestcode + " sunilk " + Thread.currentThread());
                                            // Marks as posted the same list that was just sent.
                                            DB.PostedDatatoserver_21(arrlistpost);
                                            sent = true;
                                            Log.i("requestcode", " = " + last_sent_date_time);
                                            if (arrlistpost != null) {
                                                Log.i("requestcode", " no.of records " + arrlistpost.size());
                                            }
                                        } else {
                                            AppConstants.isEmpLocationsAPI_Running = false;
                                            Log.i("requestcode", requestcode + " else " + Thread.currentThread());
                                        }
                                    } else {
                                        // When another sender holds the flag, this pass counts as
                                        // sent, so the loop can run again while rows remain; the
                                        // toast goes through runOnUiThread because this is a
                                        // worker thread.
                                        sent = true;
                                        requireActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getActivity(), "Data posting is in progress.", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                } else {
                                    // Offline leaves sent false, so the loop ends after this pass.
                                    Utils.writeIntoLog("\n Time:" + getDate_time() + " Posting Data to server Network not connected");
                                }
                            } catch (Exception ex) {
                                Utils.writeIntoLog("\n Time:" + getDate_time() + " Exception Occured : " + ex.toString());
                                pdialog.dismiss();
                                ex.printStackTrace();
                            }
                        }
                        try {
                            count_k = DB.TrackSqliteData_1(Date_time);
                        } catch (Exception exception) {
                            pdialog.dismiss();
                            Utils.writeIntoLog("\n Time:" + getDate_time() + " Exception Occured : " + exception.toString());
                        }
                        Log.i("count_k", " = " + count_k);
                    } while (count_k > 0 && sent);
                    pdialog.dismiss();
                    loadData();
                } catch (Exception e) {
                    Utils.writeIntoLog("\n Time:" + getDate_time() + " Exception Occured : " + e.toString());
                    pdialog.dismiss();
                }
            }
        });

        gfgThread2.start();
    }

    /**
     * Gives distances to stored rows that have none and writes them back through DB.UpdateData.
     * Only rows kept by filterData, those with positive coordinates, are written. Because
     * filterData makes blocking HTTP calls, this must run on a worker thread, as it does in
     * POSTRECORDS.
     */
    public void UpdateRecords() {


        ArrayList<LatLagDO> arrlistpost = DB.GetDataArraylistWithOutDistance();

        ArrayList<LatLagDO> filteredList = filterData(arrlistpost);

        Log.i("DistanceMatrix", "arrlistpost: " + arrlistpost.size() + " filteredList: " + filteredList.size());

        DB.UpdateData(filteredList);

    }

    /**
     * Current time with milliseconds, in the same pattern that getTimediffrence parses.
     */
    public String getDate_time() {
        Calendar c = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return "" + sdf.format(c.getTime());
    }

    /**
     * Returns currentTime minus pretime in milliseconds; both must match "yyyy-MM-dd
     * HH:mm:ss.SSS", and a parse failure gives 0. For example, 10:03:30.000 minus 10:00:00.000 on
     * the same day gives 210000, and the sign turns negative if the order is reversed.
     */
    private long getTimediffrence(String currentTime, String pretime) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        try {
            Date d1 = sdf.parse(currentTime);
            Date d2 = sdf.parse(pretime);
            Log.i("DistanceMatrix", "getTimediffrence: " + String.valueOf(d1.getTime() - d2.getTime()));
            return d1.getTime() - d2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Adds up the distance value, in metres, of every leg in every route of a Directions response,
     * so alternative routes are added together as well. A null body or a status other than "OK"
     * gives -1, and a parsing error partway returns the sum collected so far. For example, one
     * route with legs of 1200 and 800 gives 2000.
     */
    private long getTotalDistance(String jsonResponse) {

        if (jsonResponse != null) {

            long totalDistance = 0;

            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                String status = jsonObject.getString("status");
                if (status.equals("OK")) {
                    JSONArray routesArray = jsonObject.getJSONArray("routes");

                    for (int i = 0; i < routesArray.length(); i++) {
                        JSONObject route = routesArray.getJSONObject(i);
                        JSONArray legsArray = route.getJSONArray("legs");
                        for (int j = 0; j < legsArray.length(); j++) {
                            JSONObject leg = legsArray.getJSONObject(j);
                            if (leg.has("distance")) {
                                totalDistance += leg.getJSONObject("distance").getLong("value");
                            }
                        }
                    }
                } else {
                    return -1;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return totalDistance;

        } else {
            return -1;
        }
    }

    /**
     * Requests walking directions between the two points from the Google Directions service and
     * returns the raw JSON body. It returns null when offline or on any exception, and
     * getTotalDistance turns that into -1. The blocking HttpURLConnection call must not run on the
     * main thread.
     */
    public String getDistanceMatrixForBatch(String sourceLat, String sourceLng, String destLat, String endLng) {
        try {
            if (Utils.isNetworkConnected()) {
                String apiKey = "YOUR_API_KEY"; // Replace with your actual API key
                String origins = sourceLat + "," + sourceLng;
                String destinations = destLat + "," + endLng;

                String apiUrl = "https://maps.googleapis.com/maps/api/directions/json?origin="
                        + URLEncoder.encode(origins, "UTF-8") + "&destination=" + URLEncoder.encode(destinations, "UTF-8")
                        + "&mode=walking&key=" + apiKey;

                Utils.writeIntoLog("\n----------------------------");
                // The API key is masked so it does not end up in the log file
                Utils.writeIntoLog("\n Time:" + getDate_time() + " getDistanceMatrixForBatch >>URL : " + apiUrl.replace(apiKey, "****"));

                URL url = new URL(apiUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");

                // getInputStream throws for an HTTP error status, and the catch turns that into
                // null.
                BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String inputLine;
                StringBuilder response = new StringBuilder();

                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();
                Utils.writeIntoLog("\n Time:" + getDate_time() + " getDistanceMatrixForBatch >>Response : " + response.toString());
                Utils.writeIntoLog("\n----------------------------");
                return response.toString();
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Great-circle distance in metres between two points by the haversine formula on a sphere of
     * radius 6371 km; the result does not depend on argument order. For example, points 0.001
     * degrees of latitude apart on the same longitude are about 0.00001745 radians apart, which
     * gives about 111 m.
     */
    public double distance_calfromDB(LatLagDO to, LatLagDO from) {
        double lat1 = Math.toRadians(to.getLatitude());
        double lon1 = Math.toRadians(to.getLongitude());
        double lat2 = Math.toRadians(from.getLatitude());
        double lon2 = Math.toRadians(from.getLongitude());
        double earthRadius = 6371.00; // Earth radius in kilometres
        double dlon = lon2 - lon1;
        double dlat = lat2 - lat1;
        double result = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dlat / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2)
                * Math.pow(Math.sin(dlon / 2), 2)));

        String date_time = getDate_time();

        double resultInMeters = earthRadius * result * 1000; // Multiply by 1000 to convert to meters

        Utils.writeIntoLog("\n Time:" + date_time + " distance_calfromDB: Distance in mtrs : " + resultInMeters);

        return resultInMeters;
    }

    /**
     * Assigns a distance to each point with positive latitude and longitude and drops the others
     * from the result. The first kept point gets 0 and becomes the anchor previousObj. For each
     * later point, the gap in whole minutes to the anchor picks the method: a gap of at least
     * TIME_GAP uses the Directions route distance. Otherwise a point whose accuracy reading,
     * getAttribute4, is within calculateDynamicAccuracyThreshold gets the haversine distance, and
     * a less accurate point gets 0. The anchor moves only when the new distance is above zero.
     */
    private ArrayList<LatLagDO> filterData(ArrayList<LatLagDO> latLagArrayList) {

        ArrayList<LatLagDO> latLagArrayListFiltered = new ArrayList<LatLagDO>();

        // Log lines are collected here and written in a single call after the loop.
        StringBuilder LogDetails = new StringBuilder();

        LogDetails.append("\n----------------------------");

        LogDetails.append("\n Time:" + getDate_time() + " Filtering Data : " + latLagArrayList.size());

        LatLagDO previousObj = null;
        for (int i = 0; i < latLagArrayList.size(); i++) {

            LatLagDO cObj = latLagArrayList.get(i);
            // Only locations with positive coordinates are considered
            if (cObj.getLatitude() > 0.0 && cObj.getLongitude() > 0.0) {
                if (previousObj != null) {

                    long timeDifferenceMillis = getTimediffrence(cObj.getCurrentTime(), previousObj.getCurrentTime());

                    float dynamicAccuracyThreshold = calculateDynamicAccuracyThreshold(timeDifferenceMillis);

                    Log.i("DistanceMatrix", "getAttribute4: " + cObj.getAttribute4() + " dynamicAccuracyThreshold: " + dynamicAccuracyThreshold);

                    LogDetails.append("\n Time:" + getDate_time() + " getTimediffrence timeDifferenceMillis: " + timeDifferenceMillis);

                    LogDetails.append("\n Time:" + getDate_time() + "Accuracy: " + cObj.getAttribute4() + " calculateDynamicAccuracyThreshold dynamicAccuracyThreshold: " + dynamicAccuracyThreshold);

                    LogDetails.append("\n Time:" + getDate_time() + "Time GAP: " + String.valueOf(timeDifferenceMillis / (60 * 1000)));

                    // Integer division drops the seconds, so a gap of 299000 ms counts as 4
                    // minutes and takes the accuracy branch.
                    if (timeDifferenceMillis / (60 * 1000) >= TIME_GAP) {

                        LogDetails.append("\n Time:" + getDate_time() + " Time GAP: " + true);

                        // A failed request stores -1; since that is not above zero, the anchor
                        // stays on the earlier point.
                        long distance = getTotalDistance(getDistanceMatrixForBatch(previousObj.getLatitude() + "", previousObj.getLongitude() + "", cObj.getLatitude() + "", cObj.getLongitude() + ""));

                        LogDetails.append("\n Time:" + getDate_time() + " Time GAP: " + true + " >>Distance : " + distance);

                        cObj.setDistance((double) (distance));

                        latLagArrayListFiltered.add(cObj);
                        if (distance > 0) {
                            previousObj = cObj;
                        }
                    } else if (Float.parseFloat(cObj.getAttribute4()) <= (dynamicAccuracyThreshold)) {

                        // Reached when the gap is under TIME_GAP and the parsed accuracy is at or
                        // below the threshold; a non-numeric reading throws NumberFormatException
                        // out of filterData. With a 3-minute gap the threshold is 40 m, so a
                        // reading of 35 passes and 45 does not.
                        LogDetails.append("\n Time:" + getDate_time() + " Time GAP: " + false);

                        LogDetails.append("\n Time:" + getDate_time() + " Accuracy Condtion: " + true);

                        // Measured from the anchor; an identical position gives 0.0, and the
                        // anchor stays where it is.
                        double distance = distance_calfromDB(cObj, previousObj);
                        cObj.setDistance(distance);

                        latLagArrayListFiltered.add(cObj);

                        if (distance > 0.0) {
                            previousObj = cObj;
                        }

                    } else {
                        // Too inaccurate: the point is kept with distance 0 and never becomes the
                        // anchor.
                        LogDetails.append("\n Time:" + getDate_time() + " Accuracy Condtion: " + false);
                        LogDetails.append("\n Time:" + getDate_time() + " Distance set : " + "0.0");
                        cObj.setDistance(0.0);
                        latLagArrayListFiltered.add(cObj);
                    }
                } else {
                    // First valid point: nothing to measure from, so it only starts the chain.
                    LogDetails.append("\n Time:" + getDate_time() + " Previous Location is null" + " Set Distance : " + "0.0");
                    cObj.setDistance(0.0);
                    previousObj = cObj;
                    latLagArrayListFiltered.add(cObj);
                }
            }
        }
        Utils.writeIntoLog(LogDetails.toString());
        return latLagArrayListFiltered;
    }


    /**
     * Replaces the content of R.id.frame with BottomSheetFragmentNew for today's row and adds the
     * change to the back stack so Back returns here. commitAllowingStateLoss avoids an exception
     * if the activity state has already been saved.
     */
    private void callFragment() {

        BottomSheetFragmentNew bottomSheetFragmentNew = new BottomSheetFragmentNew(userJourneyDetailsList, main2Activity, context, bottomSheetFragment, true);
        FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
        Log.i("Arun Mehta", "callFragments: ::");

        ft.setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out)
                .replace(R.id.frame, bottomSheetFragmentNew, "")
                .addToBackStack("").commitAllowingStateLoss();
    }

    /**
     * Requests the month held in formattedDate, which stays the current month because picker
     * choices call getJourneyDetails directly. Offline, only the network error dialog is shown.
     */
    private void loadData() {
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            journeyDetailsArrayList = getJourneyDetails(UserId, formattedDate);

        }
    }


    /**
     * Must run before any text is set, because setAdapter and bindTodaysDetails write to these
     * view fields.
     */
    public void initControls(View view) {
        journeyDetails_list = view.findViewById(R.id.recycle_journeydetails);
        tvDate = view.findViewById(R.id.tvDate);
        tvStartTime = view.findViewById(R.id.tvStartTime);
        tvEndTime = view.findViewById(R.id.tvEndTime);
        tvtotalKMS = view.findViewById(R.id.tvtotalKMS);
        cvdelearOptions = view.findViewById(R.id.cvdelearOptions);
        tvmonthyear = view.findViewById(R.id.tvmonthyear);
        totaljourney = view.findViewById(R.id.totaljourney);
        tvStartTimenew = view.findViewById(R.id.tvStartTimenew);
        tvPunchinTime = view.findViewById(R.id.tvPunchinTime);
        tvPunchoutTime = view.findViewById(R.id.tvPunchoutTime);
        tvspendtime = view.findViewById(R.id.tvspendtime);
        tvPunchTime = view.findViewById(R.id.tvPunchTime);
        refresh = view.findViewById(R.id.refresh);
    }


    /**
     * Starts an asynchronous request for one month of day-wise journey data and records monthYear,
     * expected as "MM-yyyy", in MonthYear. It returns the new empty list at once. The parsed
     * JourneyDetailsDo arrives later in onResponse, which stores it, dismisses the dialog and
     * calls setAdapter. On error a toast shows the message and the dialog is dismissed.
     */
    public ArrayList<GetSetJourney> getJourneyDetails(String userId, String monthYear) {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();
        MonthYear = monthYear;
        journeyDetailsArrayList = new ArrayList<GetSetJourney>();
        Log.i("getJourneyDetails", "https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetailsDayWise?userId=" + userId + "&MonthYear=" + monthYear);
        // The "Journey Details" tag lets onDestroyView cancel this request.
        AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetailsDayWise?userId=" + userId + "&MonthYear=" + monthYear)
                .setTag("Journey Details")
                .setPriority(Priority.LOW)
                .build()
                .getAsObject(JourneyDetailsDo.class, new ParsedRequestListener() {

                    @Override
                    public void onResponse(Object response) {

                        if (response != null) {
                            journeyDetailsDo = (JourneyDetailsDo) response;
                        }
                        pdialog.dismiss();

                        setAdapter();

                    }

                    @Override
                    public void onError(ANError anError) {
                        Toast.makeText(getActivity(), "Json error " + anError.getMessage(), Toast.LENGTH_SHORT).show();
                        pdialog.dismiss();
                    }
                });
        return journeyDetailsArrayList;

    }


    /**
     * Fills the summary views from journeyDetailsDo. The monthly total adds distanceCovered over
     * every row before today's row can be removed, so it includes today. Averages come from the
     * first entry of each average list, and blank text is shown when a list is missing or empty.
     */
    public void setAdapter() {

        double totalDistanceCovred = 0.0;

        if (journeyDetailsDo != null && journeyDetailsDo.userJourneyDetailsList != null && journeyDetailsDo.userJourneyDetailsList.size() > 0) {
            for (UserJourneyDetailsList userJourneyDetailsList : journeyDetailsDo.userJourneyDetailsList) {
                double ditanceCovered = userJourneyDetailsList.distanceCovered;
                totalDistanceCovred += ditanceCovered;

            }
        }


        // Totals above 1000 are divided by 1000 and shown as kilometres, so 2500 becomes 2.5
        // before StringUtils.roundDouble with 2; a total of exactly 1000 stays in the metres
        // branch.
        if (totalDistanceCovred > 1000) {
            totaljourney.setText(StringUtils.roundDouble(totalDistanceCovred / 1000, 2) + " Kms");
        } else {
            totaljourney.setText(StringUtils.roundDouble(totalDistanceCovred, 2) + " Mts");
        }


        String avgTimeOut;

        if (journeyDetailsDo != null && journeyDetailsDo.avgDealerVisitDetailsList != null && journeyDetailsDo.avgDealerVisitDetailsList.size() > 0) {
            avgTimeOut = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeOut;

            tvPunchoutTime.setText("" + avgTimeOut);

            String avgTimeIn = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeIn;
            tvPunchinTime.setText("" + avgTimeIn);

            String avgTimeSpent = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeSpent;
            tvspendtime.setText("" + avgTimeSpent);
        } else {
            tvPunchoutTime.setText("");
            tvPunchinTime.setText("");
            tvspendtime.setText("");

        }

        String avgJourneyStart = "";
        if (journeyDetailsDo != null && journeyDetailsDo.avgJourneyStartDetailsList != null && journeyDetailsDo.avgJourneyStartDetailsList.size() > 0) {
            avgJourneyStart = journeyDetailsDo.avgJourneyStartDetailsList.get(0).avgJourneyStart;
        }
        tvStartTimenew.setText("" + avgJourneyStart);


        if (journeyDetailsDo != null && journeyDetailsDo.userJourneyDetailsList != null && journeyDetailsDo.userJourneyDetailsList.size() > 0) {

            // Today's card appears only when the shown month is the current one and the first row
            // is dated today. That row is bound to the card before it is removed, so the list
            // holds only the other days.
            if (isCurrentMonth(MonthYear)) {
                if (isCurrentDate(journeyDetailsDo.userJourneyDetailsList.get(0).date)) {
                    cvdelearOptions.setVisibility(View.VISIBLE);
                    bindTodaysDetails(journeyDetailsDo.userJourneyDetailsList.get(0));
                    journeyDetailsDo.userJourneyDetailsList.remove(0);
                } else {
                    cvdelearOptions.setVisibility(View.GONE);
                }
            } else {
                cvdelearOptions.setVisibility(View.GONE);
            }

            journeyDetailsAdapter.refresh(journeyDetailsDo.userJourneyDetailsList);

        } else if (journeyDetailsDo != null) {

            // Passes the response's list as it is, without any card handling.
            journeyDetailsAdapter.refresh(journeyDetailsDo.userJourneyDetailsList);
        }


    }

    /**
     * Shows one row on today's card and keeps it for the card click and getJourneyDetailsGeo. Each
     * time is parsed as "HH:mm:ss" and shown in upper-case 12-hour form; in an English locale
     * "14:05:00" becomes "02:05 PM". A time that fails to parse leaves that view's earlier text.
     */
    public void bindTodaysDetails(UserJourneyDetailsList userJourneyDetailsList) {
        this.userJourneyDetailsList = userJourneyDetailsList;

        tvDate.setText("Today");

        String date = userJourneyDetailsList.arrivalTime;
        SimpleDateFormat stringToTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            Date time = stringToTimeFormat.parse(date);
            String timeIn12HrFormat = timeFormat.format(time).toUpperCase();
            tvStartTime.setText("" + timeIn12HrFormat);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        String outTime = userJourneyDetailsList.outTime;
        SimpleDateFormat stringToTimeFormatout = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat timeFormatout = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            Date time = stringToTimeFormatout.parse(outTime);
            String timeIn12HrFormatout = timeFormatout.format(time).toUpperCase();
            tvEndTime.setText("" + timeIn12HrFormatout);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String dealerPunchInTime = userJourneyDetailsList.dealerPunchInTime;
        SimpleDateFormat stringToTimeFormatout1 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat timeFormatout1 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            Date time = stringToTimeFormatout1.parse(dealerPunchInTime);
            String timeIn12HrFormatout = timeFormatout1.format(time).toUpperCase();
            tvPunchTime.setText("" + timeIn12HrFormatout);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        double totalDistanceCovred = 0.0;

        // Same metre and kilometre rule as the monthly total, applied to this row alone.
        totalDistanceCovred = totalDistanceCovred + userJourneyDetailsList.distanceCovered;

        if (totalDistanceCovred > 1000) {
            tvtotalKMS.setText(StringUtils.roundDouble(totalDistanceCovred / 1000, 2) + " Kms");
        } else {
            tvtotalKMS.setText(StringUtils.roundDouble(totalDistanceCovred, 2) + " Mts");
        }


    }


    /**
     * True when monthYear equals the current month in "MM-yyyy" form, ignoring case.
     */
    private boolean isCurrentMonth(String monthYear) {
        String currentMonthYear = DateFormat2(Calendar.getInstance().getTime());

        return monthYear.equalsIgnoreCase(currentMonthYear);

    }

    /**
     * Takes the yyyy-MM-dd part of the current time, before the "T", and checks whether the row's
     * date starts with it, so service dates carrying a time part match on the day alone.
     */
    private boolean isCurrentDate(String date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String currentDate = sdf.format(new Date());

        String[] parts = currentDate.split("T");

        String dateToMatch = parts[0];

        return date.startsWith(dateToMatch);

    }


    /**
     * Loads today's visit points for the map. The URL is built from userType, userId and the date
     * of the row stored by bindTodaysDetails, so that row must be set first.
     */
    public ArrayList<GetSetJourney> getJourneyDetailsGeo(String userType, String userId, String monthYear) {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();
        Log.i("Vikram", "https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetails?userType=" + userType + "&userId=" + userId + "&Date=" + userJourneyDetailsList.date);
        journeyDetailsArrayListGeo = new ArrayList<GetSetJourney>();
        AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetails?userType=" + userType + "&userId=" + userId + "&Date=" + userJourneyDetailsList.date)
                .setTag("Journey Details")
                .setPriority(Priority.HIGH)
                .build()

                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        if (response != null) {
                            try {

                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jobj = response.getJSONObject(i);

                                    // Entries with a "Status" key are skipped, and an entry
                                    // missing any expected field is skipped by the inner catch.
                                    // GEO_CODE_Y feeds the longitude and GEO_CODE_X the latitude.
                                    if (!jobj.has("Status")) {

                                        GetSetJourney getSetJourney1 = new GetSetJourney();
                                        try {

                                            getSetJourney1.setLongitude(jobj.getDouble("GEO_CODE_Y"));
                                            getSetJourney1.setLatitude(jobj.getDouble("GEO_CODE_X"));
                                            getSetJourney1.setDate(jobj.getString("Date"));
                                            getSetJourney1.setDealerAddress(jobj.getString("DealerAddress"));
                                            getSetJourney1.setOutTime(jobj.getString("OutTime"));
                                            getSetJourney1.RowId = jobj.getInt("RowId");
                                            getSetJourney1.ArrivalTime = jobj.getString("ArrivalTime");
                                            getSetJourney1.Routecode = jobj.getString("RouteCode");
                                            journeyDetailsArrayListGeo.add(getSetJourney1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                                // Markers are drawn only after the whole array is parsed;
                                // addMarkstomap switches to the UI thread itself.
                                addMarkstomap();
                                pdialog.dismiss();
                            } catch (
                                    JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
        return journeyDetailsArrayListGeo;

    }


    /**
     * Asks mapFragment for the map only once geo points are loaded; onMapReady then stores it.
     */
    public void loadmap() {
        if ((journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0)) {
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only warns when offline; no reload happens here.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // addMarkstomap draws nothing until this field is set.
        mMap = googleMap;
        Log.d("MapReady", "map is ready");

        if (mMap != null) {
            if (journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
                for (GetSetJourney getSetDealer : journeyDetailsArrayListGeo) {
                }
            }
        }
    }


    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both requests share this tag, so one cancel stops either of them before its callback can
        // touch views that are gone.
        if (AndroidNetworking.isRequestRunning("Journey Details")) {
            AndroidNetworking.forceCancel("Journey Details");
        }
    }

    /**
     * Redraws the map on the UI thread from journeyDetailsArrayListGeo after clearing earlier
     * markers. Points with a non-positive latitude or longitude get no marker and are left out of
     * the bounds builder. The camera then centres on the first loaded point.
     */
    private void addMarkstomap() {

        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mMap != null && journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
                    mMap.clear();
                    ArrayList<LatLng> latlagpoints = new ArrayList<>();
                    int count = journeyDetailsArrayListGeo.size();

                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (GetSetJourney detail : journeyDetailsArrayListGeo) {
                        double latitude = detail.getLatitude();
                        double longitude = detail.getLongitude();

                        if (latitude > 0.0 && longitude > 0.0) {
                            LatLng position = new LatLng(latitude, longitude);
                            // Arrival time must match "yyyy-MM-dd'T'HH:mm:ss.SSS"; the snippet is
                            // written in English as day, short month, year and 12-hour time.
                            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a");


                            try {
                                date = inputFormat.parse(detail.ArrivalTime);
                                SimpleDateFormat outputFormatNew = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH);
                                formattedDateNew = outputFormatNew.format(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                            // Marker colour depends on the dealer address, row id, out time and route code
                            if (!detail.DealerAddress.isEmpty() && !detail.DealerAddress.equalsIgnoreCase("a")) {
                                // RowId 1 gets a green marker.
                                if (detail.RowId == 1) {
                                    mMap.addMarker(new MarkerOptions()
                                            .position(position)
                                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
                                            .title(detail.DealerAddress)
                                            .snippet(formattedDateNew));

                                } else {
                                    // Other addressed points get a blue marker unless RowId is
                                    // 9999; the orange branch below is reached only when this
                                    // check fails.
                                    if (!detail.DealerAddress.isEmpty() && detail.latitude > 0 && detail.longitude > 0 && !detail.DealerAddress.equalsIgnoreCase("a") && detail.RowId != 9999) {

                                        mMap.addMarker(new MarkerOptions()
                                                .position(position)
                                                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
                                                .title(detail.DealerAddress)
                                                .snippet(formattedDateNew));

                                    } else if (!detail.DealerAddress.isEmpty() && detail.latitude > 0 && detail.longitude > 0 && !detail.DealerAddress.equalsIgnoreCase("a") && !detail.OutTime.isEmpty() && detail.OutTime.equalsIgnoreCase("1901-01-01T00:00:00") && !detail.Routecode.equalsIgnoreCase("k9999")) {
                                        mMap.addMarker(new MarkerOptions()
                                                .position(position)
                                                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))
                                                .title(detail.DealerAddress)
                                                .snippet(formattedDateNew));

                                    }
                                }

                            } else {
                                if (!detail.DealerAddress.isEmpty() && detail.latitude > 0 && detail.longitude > 0 && !detail.DealerAddress.equalsIgnoreCase("a") && !detail.OutTime.isEmpty() && detail.OutTime.equalsIgnoreCase("1901-01-01T00:00:00") && !detail.Routecode.equalsIgnoreCase("k9999")) {
                                    mMap.addMarker(new MarkerOptions()
                                            .position(position)
                                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))
                                            .title(detail.DealerAddress)
                                            .snippet(formattedDateNew));

                                } else {
                                    // With a blank address or "a", a point gets a red "End Trip"
                                    // marker unless RowId is 9999.
                                    if (detail.latitude > 0 && detail.longitude > 0 && detail.RowId != 9999) {
                                        mMap.addMarker(new MarkerOptions()
                                                .position(position)
                                                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                                                .title("End Trip")
                                                .snippet(formattedDateNew));
                                    }
                                }
                            }

                            // Update the boundaries to include the new marker's position
                            builder.include(position);
                        }
                    }


                    PolylineOptions polylineOptions = new PolylineOptions()
                            .addAll(latlagpoints)
                            .color(getResources().getColor(R.color.bg_blue_thick_new))
                            .width(5);

                    mMap.addPolyline(polylineOptions);
                    // Build the LatLngBounds using the boundaries stored in the builder
                    builder.build();
                    // Moves instantly to the first loaded point, then animates to zoom 12 at the
                    // same spot.
                    LatLng latestFitting = new LatLng(journeyDetailsArrayListGeo.get(0).getLatitude(), journeyDetailsArrayListGeo.get(0).getLongitude());
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(latestFitting));
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latestFitting, 12f));
                }
            }
        });
    }

    /**
     * Places a marker at the point and zooms to level 15 there; nothing happens until mMap is set.
     */
    private void addMarks(double latitude, double longitude, String title) {
        if (mMap != null) {
            LatLng point = new LatLng(latitude, longitude);
            MarkerOptions options = new MarkerOptions()
                    .position(point)
                    .title(title)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            mMap.addMarker(new MarkerOptions().position(point).title(title));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 15));
        }

    }

    /**
     * Full month name and year in the default locale, used for the header label.
     */
    private String DateFormat1(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        String monthYear = sdf.format(date);
        return monthYear;
    }


    /**
     * Converts "dd-MM-yyyy'T'HH:mm:ss" to "yyyy-MM-dd" and wraps a parse failure in a
     * RuntimeException, so the caller gets an unchecked error.
     */
    private String DateFormat1(String inputDate) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy'T'HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date date = inputFormat.parse(inputDate);
            return outputFormat.format(date);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * "MM-yyyy" key used for requests and for isCurrentMonth.
     */
    private String DateFormat2(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-yyyy", Locale.getDefault());
        String monthYear = sdf.format(date);
        return monthYear;
    }

    /**
     * Opens a month and year dialog limited to the previous and the current year. In the current
     * year no month after the present one can be chosen. OK sends the chosen month as an "MM-yyyy"
     * key to getJourneyDetails and shows its name in the header.
     */
    private void showMonthYearPicker() {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_month_year, null);

        final NumberPicker monthPicker = dialogView.findViewById(R.id.month_picker);
        final NumberPicker yearPicker = dialogView.findViewById(R.id.year_picker);

        monthPicker.setMinValue(0);
        monthPicker.setDisplayedValues(getMonthNames());
        monthPicker.setValue(currentMonth);

        yearPicker.setMinValue(currentYear - 1);
        yearPicker.setMaxValue(currentYear);
        yearPicker.setValue(currentYear);
        updatemonthpickerMaxvalues(monthPicker, yearPicker.getValue(), currentYear, currentMonth);


        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updatemonthpickerMaxvalues(monthPicker, newVal, currentYear, currentMonth);
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Month And Year");
        builder.setView(dialogView);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                selectedmonth = monthPicker.getValue() + 1; // +1 because months start from 0
                // %02d pads to two digits, so month 3 becomes "03" and the key reads "03-"
                // followed by the year, matching DateFormat2.
                String formattedmonth = String.format("%02d", selectedmonth);
                selectedyear = yearPicker.getValue();
                String clickeddate = getMonthName(selectedmonth - 1) + " " + selectedyear;
                tvmonthyear.setText(clickeddate);
                // The label changes before the network check, so it shows the chosen month even
                // when no request is sent.
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    journeyDetailsArrayList = getJourneyDetails(UserId, formattedmonth + "-" + selectedyear);
                }
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    /**
     * Month names in the default locale; index 0 is January, matching the picker's 0-based values.
     */
    private String[] getMonthNames() {
        DateFormatSymbols dfs = new DateFormatSymbols();
        return dfs.getMonths();
    }

    /**
     * Takes a 0-based month, which is why the caller passes selectedmonth - 1.
     */
    private String getMonthName(int month) {
        java.text.DateFormatSymbols dfs = new java.text.DateFormatSymbols();
        String[] months = dfs.getMonths();
        return months[month];
    }


    /**
     * Caps the month picker at the current month index for the current year and at 11, December,
     * for the previous year.
     */
    private void updatemonthpickerMaxvalues(NumberPicker monthpicker, int selectedyear, int currentYear, int currentmonth) {
        if (selectedyear == currentYear) {
            monthpicker.setMaxValue(currentmonth);
        } else {
            monthpicker.setMaxValue(11);
        }
    }

    /**
     * Metres of allowed accuracy, growing linearly with the gap from 0 at no gap to 200 at 15
     * minutes. filterData uses it only for gaps under TIME_GAP, so it stays below about 66.7 m; a
     * 3-minute gap gives 180000 / 900000 * 200 = 40 m.
     */
    private float calculateDynamicAccuracyThreshold(long timeDifferenceMillis) {

        float minThresholdMeters = 0.0f;
        float maxThresholdMeters = 200.0f;

        // Scale the threshold linearly: the maximum is reached after 15 minutes
        float threshold = (float) (minThresholdMeters + (double) timeDifferenceMillis / (15 * 60 * 1000) * maxThresholdMeters);

        return threshold;
    }

}
