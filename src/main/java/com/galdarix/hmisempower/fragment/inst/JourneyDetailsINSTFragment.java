/*
 * Shows one user's journey history for a chosen month and, when that month includes today, today's
 * own route on a map. On start it requests the month's day-wise journey summary, keyed as
 * "MM-yyyy". setAdapter totals the distances, formats the average times, fills the list and pulls
 * today's entry out into the top card. bindTodaysDetails then starts a second request for that
 * day's geo points, and addMarkstomap draws them on the map. Both requests share one progress
 * dialog field and one request tag, and the result objects are held in fields that later steps
 * read.
 */
package com.galdarix.hmisempower.fragment.inst;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import java.text.DateFormatSymbols;
import android.os.Build;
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
import androidx.fragment.app.FragmentManager;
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
import com.galdarix.hmisempower.fragment.asm.BottomSheetFragment;
import com.galdarix.hmisempower.model.GetSetJourney;
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterJourneyDetails;
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterJourneyDetailsNew;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.dataobject.AvgDealerVisitDetailsList;
import com.galdarix.hmisempower.winit.dataobject.AvgJourneyStartDetailsList;
import com.galdarix.hmisempower.winit.dataobject.JourneyDetailsDo;
import com.galdarix.hmisempower.winit.dataobject.UserJourneyDetailsList;
import com.galdarix.hmisempower.winit.fragments.BottomSheetFragmentNew;
import com.galdarix.hmisempower.winit.utilities.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JourneyDetailsINSTFragment extends Fragment implements RecyclerAdapterJourneyDetails.OnItemClickListener, OnMapReadyCallback {
    /**
     * Screen state filled in stages: view references from initControls, the last parsed month
     * response, today's entry and the geo points for it.
     */
    private Fragment fragment;
    Context context;
    RecyclerView journeyDetails_list;
    RecyclerAdapterJourneyDetailsNew journeyDetailsAdapter;
    /**
     * journeyDetailsArrayList is replaced by each month request. journeyDetailsArrayListGeo is
     * replaced by each geo request and is the list the map code draws.
     */
    ArrayList<GetSetJourney> journeyDetailsArrayList = new ArrayList<>(),journeyDetailsArrayListGeo;
    ArrayList<GetSetJourney> JourneyDetails;
    /**
     * The last parsed month response. A null response leaves the previous value in place, so
     * setAdapter may see older data.
     */
    JourneyDetailsDo journeyDetailsDo;
    /**
     * formattedDate holds the "MM-yyyy" key for the current month and is used for the first
     * request.
     */
    String UserId,formattedDate,UserType, date_filter="";
    String journey;
    AvgDealerVisitDetailsList avgDealerVisitDetailsList;
    ImageView ivVoiceSearch;
    TextView tvmonthyear;
    TextView tvDate,tvStartTime,tvEndTime,tvtotalKMS,tvStartTimenew,tvPunchinTime,tvPunchoutTime,totaljourney,tvspendtime,tvPunchTime;
    int mYear = 0, mMonth = 0, mDayOfMonth = 0;
    CardView cvdelearOptions;
    ProgressDialog pdialog;
    Main2Activity main2Activity;
    BaseActivity baseActivity;
    BottomSheetFragment bottomSheetFragment;
    public ArrayList<AvgJourneyStartDetailsList> avgJourneyStartDetailsList = new ArrayList<AvgJourneyStartDetailsList>();
    Calendar calendar = Calendar.getInstance(Locale.getDefault());
    SupportMapFragment mapFragment;
    private GoogleMap mMap;

    private final Handler mhandler = new Handler();
    /**
     * Evaluates to 120000 milliseconds, which is two minutes.
     */
    private final int INTERVAL = 1000 * 60 * 2;
    String formattedDateNew ="";
    private final String SearchDate = "";
    int position;
    EditText etSearch;
    Date date;
    public int selectedmonth, selectedyear;
    /**
     * The month key of the latest month request, kept so setAdapter can tell whether that month is
     * the current one.
     */
    String MonthYear="";

    String currentMonthyear;
    SimpleDateFormat currentdate;

    boolean hasData=false;

    /**
     * Today's entry, set only by bindTodaysDetails. Until then it is null, which blocks the card
     * click, and getJourneyDetailsGeo builds its URL from this field's date.
     */
    UserJourneyDetailsList userJourneyDetailsList;

    /**
     * Inflates the layout, removes FLAG_SECURE from the host window, and hides the activity header
     * and navigation bar. It also prepares two forms of today's month: "MMMM yyyy" text for the
     * label and the "MM-yyyy" key sent to the server. The host activity must be a Main2Activity
     * that is also a BaseActivity, or the casts throw ClassCastException.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_journey_details_asm, container, false);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        main2Activity = (Main2Activity) requireActivity();
        baseActivity = (BaseActivity) requireActivity();

        main2Activity.hideHeaderAndMenu();
        main2Activity.llNavigationBar.setVisibility(View.GONE);

        calendar = Calendar.getInstance();
        currentMonthyear = DateFormat1(calendar.getTime());
        currentdate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        formattedDate = DateFormat2(calendar.getTime());
        return view;
    }

    /**
     * Reads the user id and type from UserPref before loadData runs, because the request URL is
     * built from them. It then binds the views and wires the month label and the today card, and
     * finally loads the current month.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UserId = UserPref.i().getUserId();
        UserType = UserPref.i().getUser_Type();
        initControls(view);

        tvmonthyear.setText(currentMonthyear);

        tvmonthyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showMonthYearPicker();
            }
        });

        // The card opens the detail sheet only after today's entry has been bound. Otherwise a tap
        // does nothing.
        cvdelearOptions.setOnClickListener(view1 -> {
            if(userJourneyDetailsList!=null)
            {
                callFragment();
            }

        });

        Main2Activity Main2Activity = (Main2Activity) requireActivity();
        Main2Activity.llNavigationBar.setVisibility(View.GONE);
        loadData();

    }

    /**
     * Replaces the content of R.id.frame with a BottomSheetFragmentNew built from today's entry
     * and adds the change to the back stack, so Back returns here. commitAllowingStateLoss lets
     * the commit go ahead even after the activity has saved its state.
     */
    private void callFragment() {
            BottomSheetFragmentNew bsfn = new BottomSheetFragmentNew(userJourneyDetailsList, main2Activity, context, bottomSheetFragment,true);
            FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Log.i("Sam Taylor","callFragments: ::");
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                            android.R.anim.fade_out)
                    .replace(R.id.frame,bsfn, "")  // give your fragment container id in first parameter
                    .addToBackStack("")  // if written, this transaction will be added to backstack
                    .commitAllowingStateLoss();
    }

    /**
     * Fetches the month's summary only when Utils reports a network connection. Otherwise it shows
     * the network error dialog.
     */
    private void loadData() {
        if(!Utils.isNetworkConnected())
        {
            DialogUtil.showNetworkError();
        }
        else {
            getJourneyDetails(UserId,formattedDate);
        }
    }

    /**
     * Applies the same connectivity check before the geo request. The date argument is passed on,
     * but the request URL itself is built from the userJourneyDetailsList field.
     */
    private void loadDataGeo(String currentDate) {
        if(!Utils.isNetworkConnected())
        {
            DialogUtil.showNetworkError();
        }
        else {
            getJourneyDetailsGeo(UserPref.i().getUser_Type(),UserPref.i().getUserId(),currentDate);
        }
    }

    public void initControls(View view)
    {
        journeyDetails_list = (RecyclerView) view.findViewById(R.id.recycle_journeydetails);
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
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then starts an asynchronous GET whose body
     * is parsed into JourneyDetailsDo. The method returns at once with the new empty list; the
     * results reach the screen only through the listener.
     */
    public ArrayList<GetSetJourney> getJourneyDetails(String UserId,String  monthYear) {

        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();
        // Saved before the request so that setAdapter compares the month that was actually asked
        // for.
        MonthYear=monthYear;


        journeyDetailsArrayList = new ArrayList<>();

        // Sent under the tag "Journey Details", which onDestroyView uses to cancel it.
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetailsDayWise?userId="+UserId+"&MonthYear="+ monthYear)
                .setTag("Journey Details")
                .setPriority(Priority.LOW)
                .build()
                .getAsObject(JourneyDetailsDo.class, new ParsedRequestListener() {
                    @Override
                    public void onResponse(Object response) {
                        if (response!=null) {

                            journeyDetailsDo = (JourneyDetailsDo) response;

                        }

                        // The dialog is dismissed before setAdapter runs. This matters because
                        // setAdapter can lead to the geo request, which puts a new dialog into the
                        // same pdialog field.
                        pdialog.dismiss();
                        // The list and summary are filled only when the response has at least one
                        // day entry and the device runs Android O or later. Below O, a non-empty
                        // response leaves the views as they were.
                        if (journeyDetailsDo != null && journeyDetailsDo.userJourneyDetailsList.size() > 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                setAdapter();
                            }
                        } else {
                            // An empty month clears the list, every summary text and the today
                            // card, so nothing from a previously viewed month remains on screen.
                            journeyDetails_list.setAdapter(null);
                            totaljourney.setText("");
                            tvPunchinTime.setText("");
                            tvPunchoutTime.setText("");
                            tvspendtime.setText("");
                            tvStartTimenew.setText("");
                            cvdelearOptions.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A failed request only shows a toast with the error text. The list keeps
                        // whatever it showed before.
                        Toast.makeText(getActivity(), "Json error " + anError.getMessage(), Toast.LENGTH_SHORT).show();
                        pdialog.dismiss();
                    }
                });
        return journeyDetailsArrayList;
    }

    /**
     * Fills the month summary from journeyDetailsDo. It totals the distance, shows the first
     * entry's average punch-in, punch-out and time spent, shows the average journey start, and
     * then attaches the day list. If the requested month is the current one and the first day
     * entry is today, that entry moves to the top card.
     */
    public void setAdapter(){

        double totalKms = 0;
        for (UserJourneyDetailsList distance : journeyDetailsDo.userJourneyDetailsList) {
            totalKms += distance.distanceCovered;
        }

        // The switch is a strict greater-than. For example, 2500 shows as 2.5 Kms, while exactly
        // 1000 still shows as 1000 Mts.
        if(totalKms>1000){
            totaljourney.setText(StringUtils.roundDouble(totalKms/1000,2)+" Kms");
        }else {
            totaljourney.setText(StringUtils.roundDouble(totalKms,2)+" Mts");
        }

        String avgTimeOut = "";
        // Only the first element of avgDealerVisitDetailsList is read. When the list is missing or
        // empty, the punch and spent-time texts keep their previous values.
        if (journeyDetailsDo != null && journeyDetailsDo.avgDealerVisitDetailsList != null && journeyDetailsDo.avgDealerVisitDetailsList.size() > 0) {
            avgTimeOut = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeOut;

            SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());

            try {
                Date date = inputFormat.parse(avgTimeOut);
                String outputTime = outputFormat.format(date);
                // Upper-casing makes the day-period marker uniform, so "02:05 pm" becomes "02:05
                // PM".
                String time1= outputTime.toUpperCase();
                tvPunchoutTime.setText(""+time1);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String avgTimeIn = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeIn;
            SimpleDateFormat inputFormat1 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            SimpleDateFormat outputFormat1 = new SimpleDateFormat("hh:mm a", Locale.getDefault());

            try {
                Date date = inputFormat1.parse(avgTimeIn);
                String outputTime = outputFormat1.format(date);
                String time1= outputTime.toUpperCase();
                tvPunchinTime.setText(""+time1);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The time spent from avgTimeIn to avgTimeOut, as "HH:mm".
            String avgTimeIn1 = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeIn;
            SimpleDateFormat inputFormat2 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

            try {
                Date date = inputFormat2.parse(avgTimeIn1);
                // Both times are parsed as times of day on the same base date, so their difference
                // is pure minutes. For example, in 09:30:00 and out 17:45:00 give 495 minutes. If
                // avgTimeOut failed to parse above, it throws here too and the spent time is left
                // unchanged.
                long spentMinutes = (inputFormat2.parse(avgTimeOut).getTime() - date.getTime()) / 60000;
                // Splits the minutes into hours and remainder. With 495 minutes that is 495 / 60 =
                // 8 and 495 % 60 = 15, shown as "08:15".
                String outputTime = String.format(Locale.getDefault(), "%02d:%02d", spentMinutes / 60, spentMinutes % 60);
                tvspendtime.setText(""+outputTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // Stays empty when there is no journey-start list. Parsing "" then throws a
        // ParseException, so tvStartTimenew keeps its old text.
        String avgJourneyStart = "";

        if (journeyDetailsDo != null && journeyDetailsDo.avgJourneyStartDetailsList != null && journeyDetailsDo.avgJourneyStartDetailsList.size() > 0) {
            avgJourneyStart = journeyDetailsDo.avgJourneyStartDetailsList.get(0).avgJourneyStart;

        }
            SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());

            try {
                Date date = inputFormat.parse(avgJourneyStart);
                String outputTime = outputFormat.format(date);
                String time1= outputTime.toUpperCase();
                tvStartTimenew.setText(""+time1);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            journeyDetails_list.setLayoutManager(linearLayoutManager);
            // The adapter receives journeyDetailsDo's own day list. The removal of today's entry
            // further down acts on that same list object.
            journeyDetailsAdapter = new RecyclerAdapterJourneyDetailsNew(getActivity(),journeyDetailsDo.userJourneyDetailsList,requireContext());
            journeyDetails_list.setAdapter(journeyDetailsAdapter);



        //current day first
        if (journeyDetailsDo.userJourneyDetailsList != null && journeyDetailsDo.userJourneyDetailsList.size() > 0) {

            // MonthYear is in "MM-yyyy" form, both from formattedDate and from the picker, which
            // matches what isCurrentMonth compares against.
            if (isCurrentMonth(MonthYear)) {

                // Only the first entry is checked, so today's entry is recognised only when the
                // server puts it first.
                if (isCurrentDate(journeyDetailsDo.userJourneyDetailsList.get(0).date)) {
                    cvdelearOptions.setVisibility(View.VISIBLE);
                    bindTodaysDetails(journeyDetailsDo.userJourneyDetailsList.get(0));
                    // Takes today out of the day list once it has been shown in the card.
                    journeyDetailsDo.userJourneyDetailsList.remove(0);

                }else {
                    cvdelearOptions.setVisibility(View.GONE);
                }



            } else {
                cvdelearOptions.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Copies one day entry into the top card. It sets the arrival, out and dealer punch-in times
     * in 12-hour form and the distance with the same Kms/Mts rule, then starts the geo request for
     * that day. The entry is stored first because both the card click and getJourneyDetailsGeo
     * read the stored field.
     */
    public void bindTodaysDetails(UserJourneyDetailsList userJourneyDetailsList){

        this.userJourneyDetailsList=userJourneyDetailsList;

        tvDate.setText("Today");

        String arrivalTime = userJourneyDetailsList.arrivalTime;

        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        try {
            Date date = inputFormat.parse(arrivalTime);
            String outputTime = outputFormat.format(date);
            String arrivalTime1= outputTime.toUpperCase();
            tvStartTime.setText(""+arrivalTime1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String outTime = userJourneyDetailsList.outTime;

        SimpleDateFormat inputFormat1 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat1 = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        try {
            Date date = inputFormat1.parse(outTime);
            String outputTime = outputFormat1.format(date);
            String outTime1= outputTime.toUpperCase();
            tvEndTime.setText(""+outTime1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String dealerPunchInTime = userJourneyDetailsList.dealerPunchInTime;

        SimpleDateFormat inputFormat2 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat2 = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        try {
            Date date = inputFormat2.parse(dealerPunchInTime);
            String outputTime = outputFormat2.format(date);
            String outTime1= outputTime.toUpperCase();
            tvPunchTime.setText(""+outTime1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Only this one entry's distance is used. For example, 750 shows as 750 Mts and 1500 as
        // 1.5 Kms.
        double totalKms = 0;
        totalKms = totalKms + userJourneyDetailsList.distanceCovered;

        if(totalKms>1000){
            tvtotalKMS.setText(StringUtils.roundDouble(totalKms/1000,2)+" Kms");
        }else {
            tvtotalKMS.setText(StringUtils.roundDouble(totalKms,2)+" Mts");
        }

        // This is the only call path to the geo request shown here, so the map is drawn only for
        // today's entry.
        loadDataGeo(userJourneyDetailsList.date);
    }

    /**
     * Compares the given key with the current month in "MM-yyyy" form, ignoring case. The argument
     * must use the same pattern, or it never matches.
     */
    private boolean isCurrentMonth(String currentDate) {
        // Get the current date
        Calendar calendar = Calendar.getInstance();
        Date currentDate1 = calendar.getTime();

        // Extract the month and year from the current date
        String currentMonthYear = DateFormat2(currentDate1);

        // Compare the month and year
        return currentDate.equalsIgnoreCase(currentMonthYear);
    }

    /**
     * Formats the current time in the default time zone and keeps the first ten characters, which
     * are the yyyy-MM-dd part. The check is a prefix match, so any server date that begins with
     * today's date counts, whatever time follows it.
     */
    private boolean isCurrentDate(String date) {
        // Format the current date and keep only the date part (yyyy-MM-dd)
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String currentDateString = sdf.format(new Date()).substring(0, 10);

        // Compare the date part of the given date with the current date
        return (date.startsWith(currentDateString));
    }

    /**
     * Loads the point list for the bound day as a JSON array. Rows that contain a "Status" key are
     * skipped. A row missing any of the read fields is dropped by the inner catch, and the rest
     * are still kept. The method returns the new list right away, and the response fills it later.
     */
    public ArrayList<GetSetJourney> getJourneyDetailsGeo(String UserType, String UserId, String currentDate) {

        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();
        Log.i("Robin","https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetails?userType="+UserType+"&userId="+UserId+"&Date="+userJourneyDetailsList.date);

        journeyDetailsArrayListGeo = new ArrayList<>();

        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetails?userType="+UserType+"&userId="+UserId+"&Date="+userJourneyDetailsList.date)
                .setTag("Journey Details")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response!=null) {

                            try {
                                // The whole array is read before any drawing, and addMarkstomap
                                // runs once after the loop.
                                for(int i=0; i< response.length(); i++)
                                {
                                    JSONObject obj = response.getJSONObject(i);
                                    if(!obj.has("Status")) {
                                        GetSetJourney journeyDetails = new GetSetJourney();

                                        try {

                                            // GEO_CODE_Y is stored as longitude and GEO_CODE_X as
                                            // latitude.
                                            journeyDetails.setLongitude(obj.getDouble("GEO_CODE_Y"));
                                            journeyDetails.setLatitude(obj.getDouble("GEO_CODE_X"));
                                            journeyDetails.setDate(obj.getString("Date"));
                                            journeyDetails.setDealerAddress(obj.getString("DealerAddress"));

                                            journeyDetails.RowId = obj.getInt("RowId");
                                            journeyDetails.ArrivalTime = obj.getString("ArrivalTime");

                                            journeyDetailsArrayListGeo.add(journeyDetails);

                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }

                                // Drawing happens only if onMapReady has already stored a map.
                                // Otherwise addMarkstomap leaves the map untouched.
                                addMarkstomap();

                                pdialog.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }

                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        // A failed geo request shows the server error dialog, and the map keeps
                        // whatever it showed before.
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }

                });
        return journeyDetailsArrayListGeo;
    }

    /**
     * Asks the map fragment for its map only when there are points to show. The answer arrives in
     * onMapReady.
     */
    public void loadmap(){
        if(journeyDetailsArrayListGeo!=null && journeyDetailsArrayListGeo.size()>0){
            mapFragment.getMapAsync(this);
        }

    }

    /**
     * The offline dialog is shown on every resume while there is no connection. No data is
     * reloaded here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(!Utils.isNetworkConnected())
        {
            DialogUtil.showNetworkError();
        }
    }

    /**
     * Keeps the map so that later addMarkstomap calls can draw on it.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;
        Log.d("MapReady", "map is ready");

        if(mMap!=null && journeyDetailsArrayListGeo!=null && journeyDetailsArrayListGeo.size()>0){
            for (GetSetJourney data: journeyDetailsArrayListGeo){
            }
        }

    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Both requests use the tag "Journey Details", so this one check cancels whichever is still in
     * flight once the views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();


        if (AndroidNetworking.isRequestRunning("Journey Details")) {
            AndroidNetworking.forceCancel("Journey Details");
        }
    }

    /**
     * Runs on the UI thread because the map must be changed there. It clears the map, then adds a
     * marker where a point qualifies, joins every point into one polyline, and centres the camera
     * on the first point at zoom 12. requireActivity throws if the fragment is no longer attached
     * when this is called.
     */
    private void addMarkstomap(){
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The size check also keeps the first-point lookup and the bounds build further
                // down from failing on an empty list.
                if(mMap!=null && journeyDetailsArrayListGeo!=null && journeyDetailsArrayListGeo.size()>0) {
                    mMap.clear();

                    List<LatLng> points = new ArrayList<>();
                    int totalPointsCount = journeyDetailsArrayListGeo.size();
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();

                    for (GetSetJourney data: journeyDetailsArrayListGeo){

                        double Latitude= data.getLatitude();
                        double Longitude=data.getLongitude();
                        LatLng coordinates = new LatLng(Latitude, Longitude);

                        // Arrival times are parsed as "yyyy-MM-dd'T'HH:mm:ss.SSS" and shown as "dd
                        // MMM yyyy hh:mm a" in English. If a parse fails, formattedDateNew keeps
                        // the previous point's text, which then becomes this marker's snippet.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd MMM yyyy hh:mm a");

                        try {
                            date = simpleDateFormat.parse(data.ArrivalTime);

                            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy hh:mm a",Locale.ENGLISH);
                            formattedDateNew= sdf.format(date);



                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                        // Hues follow BitmapDescriptorFactory, where 120 is green, 240 is blue, 30
                        // is orange and 0 is red. A point with an address other than "a" gets
                        // green when RowId is 1 and blue when both coordinates are positive.
                        if (!data.DealerAddress.isEmpty() && !data.DealerAddress.equalsIgnoreCase("a")) {

                            if(data.RowId==1) {
                                mMap.addMarker(new MarkerOptions().position(coordinates).icon(BitmapDescriptorFactory.defaultMarker(120))
                                        .title(data.DealerAddress).snippet(formattedDateNew));
                            }else if (!data.DealerAddress.isEmpty() && data.latitude>0.0 && data.longitude>0.0 && !data.DealerAddress.equalsIgnoreCase("a")) {

                                mMap.addMarker(new MarkerOptions().position(coordinates).icon(BitmapDescriptorFactory.defaultMarker(240))
                                        .title(data.DealerAddress).snippet(formattedDateNew));
                            } else if (!data.DealerAddress.isEmpty() && data.latitude>0.0 && data.longitude>0.0 && !data.DealerAddress.equalsIgnoreCase("a") && !data.OutTime.isEmpty() && !data.OutTime.equalsIgnoreCase("1901-01-01T00:00:00")) {

                                mMap.addMarker(new MarkerOptions().position(coordinates).icon(BitmapDescriptorFactory.defaultMarker(30))
                                        .title(data.DealerAddress).snippet(formattedDateNew));
                            }
                        }else if (!data.DealerAddress.isEmpty() && data.latitude>0.0 && data.longitude>0.0 && !data.DealerAddress.equalsIgnoreCase("a") && !data.OutTime.isEmpty() && !data.OutTime.equalsIgnoreCase("1901-01-01T00:00:00")) {

                            mMap.addMarker(new MarkerOptions().position(coordinates).icon(BitmapDescriptorFactory.defaultMarker(30))
                                    .title(data.DealerAddress).snippet(formattedDateNew));
                        }else if (data.DealerAddress.isEmpty() && data.RowId==(journeyDetailsArrayListGeo.size()-1) && data.RowId!=9999 && !data.DealerAddress.equalsIgnoreCase("a")) {

                            // A point with no address gets a red marker with no title, but only
                            // when its RowId equals the list size minus one and is not 9999.
                            mMap.addMarker(new MarkerOptions().position(coordinates).icon(BitmapDescriptorFactory.defaultMarker(0))
                            );
                        }

                        // Every point joins the polyline, whether or not it received a marker, so
                        // the line follows the full route order.
                        points.add(coordinates);
                        builder.include(coordinates);
                    }

                    // Add polyline using all points
                    PolylineOptions polylineOptions = new PolylineOptions()
                            .addAll(points)
                            .color(getResources().getColor(R.color.bg_blue_thick_new))
                            .width(5);

                    mMap.addPolyline(polylineOptions);


                    LatLngBounds bounds = builder.build();
                    LatLng latLng = new LatLng(journeyDetailsArrayListGeo.get(0).getLatitude(), journeyDetailsArrayListGeo.get(0).getLongitude());
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    // Zoom 12 is applied with animation after the instant move, centred on the
                    // first point.
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12.0f));
                }
            }
        });
    }

    /**
     * Places a titled marker at one coordinate and moves the camera there at zoom 15. It does
     * nothing until a map is stored.
     */
    private void addMarks(double Latitude, double Longitude, String dealerAddress){
        if (mMap != null) {
            LatLng latLng = new LatLng(Latitude, Longitude);

            MarkerOptions markerOptions = new MarkerOptions()
            .position(latLng)
                    .title(dealerAddress)
                    .icon(BitmapDescriptorFactory.defaultMarker(0));

            mMap.addMarker(new MarkerOptions().position(latLng).title(dealerAddress));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));

        }
    }

    /**
     * Produces the month label text, "MMMM yyyy" in the default locale, such as "March" followed
     * by the year.
     */
    private String DateFormat1(Date dateNow) {

        SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        return sdf.format(dateNow);
    }
    /**
     * Turns a "dd-MM-yyyy'T'HH:mm:ss" string into "yyyy-MM-dd". Text that does not parse ends in a
     * RuntimeException rather than a default value.
     */
    private String DateFormat1(String dateNow){
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy'T'HH:mm:ss");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String strCurrentDate = "";
        try {
            Date date = sdf.parse(dateNow);
            strCurrentDate = formatter.format(date);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        return strCurrentDate;

    }

    /**
     * Produces the "MM-yyyy" month key that is sent to the server and compared by isCurrentMonth.
     */
    private String DateFormat2(Date dateNow) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-yyyy", Locale.getDefault());
        return sdf.format(dateNow);
    }

    /**
     * Opens a dialog with month and year pickers set to today. OK shows the chosen month name and
     * year, and, when online, requests that month with the "MM-yyyy" key. Cancel changes nothing.
     */
    private void showMonthYearPicker() {

        final Calendar calendar = Calendar.getInstance();
        final int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);


        // Inflate the custom view
        @SuppressLint("InflateParams") final View customView = getLayoutInflater().inflate(R.layout.dialog_month_year, null);

        // Find the month and year pickers
        final NumberPicker monthPicker = customView.findViewById(R.id.month_picker);
        final NumberPicker yearPicker = customView.findViewById(R.id.year_picker);


        // Set up month picker range and display names
        monthPicker.setMinValue(0);
        // The picker stores month indexes 0 to 11 but displays names, so the value maps straight
        // onto Calendar months and the name array.
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(getMonthNames());
        monthPicker.setValue(currentMonth);
        // Set up year picker range
        yearPicker.setMinValue(currentYear - 1);
        // Choices are limited to the current year and the year before it.
        yearPicker.setMaxValue(currentYear);
        yearPicker.setValue(currentYear);


        // Create the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Month And Year");
        builder.setView(customView);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Handle the OK button click
                selectedmonth = monthPicker.getValue() + 1; // Months are 0-indexed, so add 1
                // For example, picker index 2 becomes month 3, which is padded to "03" so the key
                // keeps its two-digit form.
                String selectedMonthStr = String.format("%02d", selectedmonth);
                selectedyear = yearPicker.getValue();
                // The label uses the 0-based index again to look up the name that matches the
                // chosen month.
                String selectedMonthYear = getMonthName(selectedmonth - 1) + " " + selectedyear;

                tvmonthyear.setText(selectedMonthYear);

                if(!Utils.isNetworkConnected())
                {
                    DialogUtil.showNetworkError();
                }
                else {
                    // The request key is built in the same "MM-yyyy" form as formattedDate, so
                    // setAdapter's current-month check still applies to a chosen month.
                    getJourneyDetails(UserId,selectedMonthStr+"-"+selectedyear);
                }
            }
        });
        builder.setNegativeButton("Cancel", null);
        // Show the dialog
        builder.show();
    }

    /**
     * Month names in the default locale. The picker's 0..11 range indexes only the first twelve of
     * them.
     */
    private String[] getMonthNames() {
        DateFormatSymbols dfs = new DateFormatSymbols();
        return dfs.getMonths();
    }

    // Get the month name from the index
    private String getMonthName(int monthIndex) {
        // The index must be between 0 and 11. The picker's range guarantees this for the caller
        // shown here.
        java.text.DateFormatSymbols dfs = new java.text.DateFormatSymbols();
        return dfs.getMonths()[monthIndex];
    }
}
