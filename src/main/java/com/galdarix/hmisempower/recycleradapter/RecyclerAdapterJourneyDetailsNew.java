/*
 * Binds `UserJourneyDetailsList` entries into journey cards. Each card shows the date as "Today",
 * "Yesterday" or dd-MMM-yyyy, the arrival, out and dealer punch-in times turned from 24-hour into
 * 12-hour text, and a distance labelled Kms when above 1000 and Mts otherwise. Tapping a card puts
 * a `BottomSheetFragmentNew` for that entry into `R.id.frame` of the `Main2Activity` host, on the
 * back stack. `refresh` and `setFilter` both swap the list and rebind every row. `filterGeoCode`
 * is a standalone helper that keeps the geo records whose date part matches a journey's.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.asm.BottomSheetFragment;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.model.GetSetJourney;
import com.galdarix.hmisempower.winit.dataobject.UserJourneyDetailsList;
import com.galdarix.hmisempower.winit.fragments.BottomSheetFragmentNew;
import com.galdarix.hmisempower.winit.utilities.StringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class RecyclerAdapterJourneyDetailsNew extends RecyclerView.Adapter<RecyclerAdapterJourneyDetailsNew.ViewHolder> {

    ArrayList<UserJourneyDetailsList> JourneyDetails;
    ArrayList<GetSetJourney> GeoCodes;
    Activity activity;
    private final Context context;
    private Fragment fragments;
    ArrayList<GetSetDealer> dealerArrayList, dealerArrayListAll;
    HashMap<String, ArrayList<GetSetDealer>> hmDealerList;
    private AdapterView.OnItemClickListener onItemClickListener;

    String searchText;
    View v;
    BottomSheetFragment bottomSheetFragment;
    Main2Activity main2Activity;
    private GoogleMap googleMap;
    private final double lat1;
    private final double lat2;
    private final double lang1;
    private final double lang2;

    public static String TASK_ID_KEY;
    public static String CUSTOMER_CODE_KEY;
    public static String CUSTOMER_NAME_KEY;
    public static String ASSIGNED_TO_KEY;
    public static String ASSIGNED_TO_ID_KEY;
    public static String CUSTOMER_ID_KEY;
    public static String TASK_REMARKS_KEY;
    public static String IS_ACTIVE_KEY;

    public RecyclerAdapterJourneyDetailsNew(Activity activity, ArrayList<UserJourneyDetailsList> journeyList, Context context) {
        lat1 = 17.546;
        lat2 = 28.38;
        lang1 = 78.03;
        lang2 = 77.12;
        this.activity = activity;
        this.JourneyDetails = journeyList;
        this.GeoCodes = GeoCodes;
        this.context = context;
        // The host must be a `Main2Activity`, otherwise construction fails with
        // ClassCastException; `callFragment` uses this reference for its fragment manager.
        main2Activity = (Main2Activity) activity;
    }


    @Override
    public RecyclerAdapterJourneyDetailsNew.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_journey_new, null);
        RecyclerAdapterJourneyDetailsNew.ViewHolder hh = new RecyclerAdapterJourneyDetailsNew.ViewHolder(view);
        return hh;
    }

    @Override
    public void onBindViewHolder(RecyclerAdapterJourneyDetailsNew.ViewHolder holder, int position) {

        final UserJourneyDetailsList gst = JourneyDetails.get(position);
        //set the data to views here
        String dateString1 = gst.date.split("T")[0];
        // The text before the first "T" is parsed as yyyy-MM-dd; any other shape throws
        // DateTimeParseException, which is not caught here.
        LocalDate date1 = LocalDate.parse(dateString1, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        // Today comes from the device clock in the default time zone, so "Today" and "Yesterday"
        // follow the device's calendar day.
        LocalDate today = LocalDate.now();

        if (date1.isEqual(today)) {
            holder.tvDate.setText("Today");
        } else if (date1.isEqual(today.minusDays(1))) {
            holder.tvDate.setText("Yesterday");
        } else {
            // Older dates are parsed again with SimpleDateFormat and shown as dd-MMM-yyyy, with
            // the month abbreviation in the default locale.
            try {
                // Parse the date
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date date = inputFormat.parse(dateString1);

                // Format the date as dd-MMM-yyyy
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                String formattedDate = outputFormat.format(date);

                RecyclerAdapterJourneyDetailsNew.ViewHolder journey = holder;
                journey.tvDate.setText("" + formattedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


//end time 24 hour format to normal format
        String dateString3 = gst.outTime;

        // A time such as "14:05:00" becomes "02:05 PM"; `toUpperCase` gives an upper-case marker
        // in locales that write it in lower case. If parsing fails, the view keeps its previous
        // text.
        SimpleDateFormat inputFormat3 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat3 = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        try {
            // Parse the time in 24-hour format
            Date date3 = inputFormat3.parse(dateString3);

            // Format the time in the desired format
            String formattedTime3 = outputFormat3.format(date3).toUpperCase();

            RecyclerAdapterJourneyDetailsNew.ViewHolder journey = holder;
            journey.tvEndTime.setText("" + formattedTime3);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        //  start time 24 hour format to normal format
        String dateString2 = gst.arrivalTime;

        // The arrival time fills the start-time view, in the same 24-hour to 12-hour form.
        SimpleDateFormat inputFormat2 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat2 = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        try {
            // Parse the time in 24-hour format
            Date date2 = inputFormat2.parse(dateString2);

            // Format the time in the desired format
            String formattedTime2 = outputFormat2.format(date2).toUpperCase();


            holder.tvStartTime.setText("" + formattedTime2);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        //dealer punch-in time 24 hour format to normal format
        String dateString4 = gst.dealerPunchInTime;

        // The punch-in time goes through the same conversion; a ParseException leaves
        // `tvpunchtime` as it was.
        SimpleDateFormat inputFormat4 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat4 = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        try {
            // Parse the time in 24-hour format
            Date date4 = inputFormat4.parse(dateString4);

            // Format the time in the desired format
            String formattedTime4 = outputFormat4.format(date4).toUpperCase();


            holder.tvpunchtime.setText("" + formattedTime4);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        double totalkms = gst.distanceCovered;
        totalkms+=0;

        // "#.00" rounds to two decimals, e.g. 1234.567 becomes "1234.57". The format uses
        // Locale.US symbols so the text always has a period that parseDouble accepts.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Values below 1 also round-trip, because "#.00" formats 0.567 as ".57" and parseDouble
        // reads that as 0.57.
        double formattedKms = Double.parseDouble(df.format(totalkms));

        // The threshold is checked on the unrounded value, and exactly 1000 falls to the Mts
        // branch. For 1234.567, the rounded 1234.57 is divided by 1000 to give 1.23457, which goes
        // to `roundDouble` with 2 places.
        if(totalkms > 1000){
            double roundedValue = StringUtils.roundDouble(formattedKms / 1000, 2);

            // The double is turned into text with `Double.toString`, so trailing zeros drop: 1.2
            // prints as "1.2 Kms".
            holder.tvtotalKMS.setText(roundedValue + " Kms");
        }
        else{
            double roundedValue = StringUtils.roundDouble(formattedKms, 2);

            holder.tvtotalKMS.setText(roundedValue + " Mts");

        }



        // Each bind attaches a new listener that holds this row's entry, so a tap opens the entry
        // bound at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFragment(gst);
            }
        });
    }


    public void refresh(ArrayList<UserJourneyDetailsList> listData) {
        // Unlike `setFilter`, this keeps the caller's list object itself, so later changes to that
        // list show up on the next rebind.
        this.JourneyDetails = listData;
        this.GeoCodes = GeoCodes;
        notifyDataSetChanged();
    }


    private void callFragment(UserJourneyDetailsList obj1) {

        BottomSheetFragmentNew bsfn = new BottomSheetFragmentNew(obj1, main2Activity, context, bottomSheetFragment,false);
        FragmentManager fmBottomsheet = main2Activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fmBottomsheet.beginTransaction();
        Log.i("Jordan Example",
                "callFragments: ::");
        // `replace` removes whatever was in `R.id.frame`, and the back stack entry brings it back
        // on Back. `commitAllowingStateLoss` does not throw after state is saved, but the change
        // can be lost if the activity is recreated.
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).replace(R.id.frame, bsfn, "").addToBackStack("").commitAllowingStateLoss();

    }


    /**
     * Compares the part before "T" of each record's date with the journey's, ignoring case, and
     * keeps the matches in input order. An empty input gives an empty list.
     */
    public ArrayList<GetSetJourney> filterGeoCode(UserJourneyDetailsList journeyDto, ArrayList<GetSetJourney> geoCodeArrayList) {

        ArrayList<GetSetJourney> filterGeoList = new ArrayList<>();

        for (GetSetJourney getSetJourney : geoCodeArrayList) {

            String date1 = journeyDto.date.split("T")[0];
            String date2 = getSetJourney.getDate().split("T")[0];

            if (date1.equalsIgnoreCase(date2)) {

                filterGeoList.add(getSetJourney);
            }
        }

        return filterGeoList;
    }


    public void setFilter(ArrayList<UserJourneyDetailsList> arrayList, String searchText) {
        this.JourneyDetails = new ArrayList<>();
        this.JourneyDetails.addAll(arrayList);

        this.searchText = searchText;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null list, as well as an empty one, gives a count of 0.
        if (JourneyDetails != null && JourneyDetails.size() > 0) {
            return JourneyDetails.size();
        }
        return 0;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView creates a
        // holder per position and never reuses one across positions.
        return position;
    }


    private void addMArkers() {
        LatLng MELBOURNE = new LatLng(1*lat1, 1*lang1);
        googleMap.addMarker(new MarkerOptions()
                .position(MELBOURNE)
                .title("Hyd")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        LatLng sydney = new LatLng(1*lat2, 1*lang2);

        googleMap.addMarker(new MarkerOptions()
                .position(sydney)
                .title("delhi")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));

    }

    /**
     * Looks up the card's five text views once, when the holder is created, so binding does no
     * view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDate, tvStartTime, tvEndTime, tvOverTime, tvtotalKMS, tvpunchtime;

        public ViewHolder(View view) {
            super(view);
            this.tvDate = (TextView) view.findViewById(R.id.tvDate);
            this.tvStartTime = (TextView) view.findViewById(R.id.tvStartTime);
            this.tvEndTime = (TextView) view.findViewById(R.id.tvEndTime);
            this.tvtotalKMS = (TextView) view.findViewById(R.id.tvtotalKMS);
            this.tvpunchtime = (TextView) view.findViewById(R.id.tvpunchtime);
        }
    }

    public interface OnItemClickListener {
    }

}
