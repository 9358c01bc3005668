/*
 * Shows a bottom sheet with one dealer's sell-out figures for the current year and month.
 * onCreateView reads the dealer id, web method name and title from the arguments, then
 * getSelloutdetails sends a GET request. It parses the JSON reply with Gson, groups the entries by
 * category into hmDashBoardAlerts, sums each group's first two values into totals and works out
 * the change between them. It then posts the total, the percentage and a PrimaryDetailAdapter to
 * the UI thread. The adapter sorts categories by a fixed rank and binds one row per category, and
 * each bind also rewrites the month header views held by the fragment.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.winit.dataobject.DashboardAlertsClick;
import com.galdarix.hmisempower.winit.dataobject.PrimaryDetailsDo;
import com.galdarix.hmisempower.winit.utilities.CalendarUtils;
import com.galdarix.hmisempower.winit.utilities.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class BMEBottomsheetselloutData extends BottomSheetDialogFragment {

    /**
     * Defaults stay in place when no arguments bundle is passed: dealer 0 and an empty method
     * name, which is put straight into the request path.
     */
    int dealerID = 0;
    String api = "";

    String title;
    TextView tvTitle,tvMonth,tvValue,tvPercentage,tvmonthoneHeader,tvmonthtwoHeader,tvmonththreeHeader;
    ImageView ivClose;
    RecyclerView rvPrimaryDetail;
    PrimaryDetailsDo primaryDetailsDo;

    /**
     * Used only as a scratch reference while grouping; the grouped data lives in
     * hmDashBoardAlerts, which maps each category to its entries in response order and also feeds
     * the adapter.
     */
    ArrayList<DashboardAlertsClick> arrPrimaryDetails = new ArrayList<>();
    HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts = new HashMap<>();
    /**
     * Running sums of each category's first and second entry values; they are reset at the start
     * of every request so that repeated calls don't add up.
     */
    double totalValueCm = 0 ;
    double totalValueLm = 0 ;
    double percentrage = 0 ;

    int year,month;
    Calendar calendar;

    Context context;
    Main2Activity main2Activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_asm, container, false);

        // requireActivity throws if the fragment is not attached, and the cast fails if the host
        // is not a Main2Activity; the reference is kept for runOnUiThread in the response
        // callback.
        main2Activity = (Main2Activity) requireActivity();

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get the month number sent to the server;
        // March gives 2 + 1 = 3.
        month = calendar.get(Calendar.MONTH)+1;

        // Views must be bound before the title is set and before the request starts, because the
        // response callback writes into them.
        initializeControls(view);

        // With no arguments, title stays null and the request goes out with dealer 0 and an empty
        // method name.
        if (getArguments() != null ){
            dealerID = getArguments().getInt("DealerID");
            api = getArguments().getString("api");
            title = getArguments().getString("title");

        }

        tvTitle.setText(title);

        // Returns at once; the figures fill in later when the response arrives.
        getSelloutdetails(api,dealerID);


        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onDetach();
            }
        });

        return view;
    }

    private void initializeControls(View view) {

        tvTitle = view.findViewById(R.id.tvTitle);
        tvMonth = view.findViewById(R.id.tvMonth);
        tvValue = view.findViewById(R.id.tvValue);
        tvPercentage = view.findViewById(R.id.tvPercentage);
        ivClose = view.findViewById(R.id.ivClose);
        rvPrimaryDetail = view.findViewById(R.id.rvPrimaryDetail);

        tvmonthoneHeader = view.findViewById(R.id.tvmonthoneHeader);
        tvmonthtwoHeader = view.findViewById(R.id.tvmonthtwoHeader);
        tvmonththreeHeader = view.findViewById(R.id.tvmonththreeHeader);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept so that the response callback can look up colours.
        this.context = context;
    }


    /**
     * Clears all previous results, builds the query from the method name, the stored user id, the
     * dealer and the year and month from onCreateView, and fetches the reply as a string; a failed
     * request only shows the server error dialog and leaves the views empty.
     */
    private void getSelloutdetails(String methodName, int DealerID){

        primaryDetailsDo = new PrimaryDetailsDo();
        arrPrimaryDetails = new ArrayList<>();
        hmDashBoardAlerts = new HashMap<>();
        totalValueCm = 0 ;
        totalValueLm = 0 ;
        percentrage = 0 ;

        String linkUrl = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx//"+methodName+"?UserId="+ UserPref.getUserPref().getUserId()+"&DealerId="+DealerID+"&Year="+year+"&Month="+month;
        Log.i("bmeSelloutssubs", "bmeSelloutssubs loadAPI: "+linkUrl);
        // The "loadapi" tag lets AndroidNetworking cancel this request by tag, and HIGH priority
        // moves it ahead in the library's queue.
        AndroidNetworking.get(linkUrl).setTag("loadapi")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {

                    @Override
                    public void onResponse(String response) {
                        // A null body does nothing, so the total, percentage and list stay
                        // unfilled.
                        if (response != null) {
                            Gson gson = new Gson();
                            // Gson returns null for an empty body, which the check on the next
                            // line covers, together with a missing or empty entry list.
                            primaryDetailsDo = gson.fromJson(response, PrimaryDetailsDo.class);

                            // Group the entries by category
                            if (primaryDetailsDo != null && primaryDetailsDo.dashboardAlertsClicks != null && primaryDetailsDo.dashboardAlertsClicks.size() > 0) {
                                for (DashboardAlertsClick d : primaryDetailsDo.dashboardAlertsClicks) {
                                    String category = d.category;
                                    // Example: entries AC(Mar), AC(Feb), REF(Mar) give {AC: [Mar,
                                    // Feb], REF: [Mar]}; within each list the order follows the
                                    // response.
                                    arrPrimaryDetails = hmDashBoardAlerts.get(category);
                                    if (arrPrimaryDetails == null){
                                        arrPrimaryDetails = new ArrayList<>();
                                    }
                                    arrPrimaryDetails.add(d);
                                    hmDashBoardAlerts.put(category,arrPrimaryDetails);
                                }
                            }

                            // First entry is the current month, second the last month
                            for (Map.Entry<String, ArrayList<DashboardAlertsClick>> d : hmDashBoardAlerts.entrySet()) {
                                ArrayList<DashboardAlertsClick> dashboardAlertsClicks = d.getValue();
                                // A group with no parsable first value adds nothing; a null or
                                // non-numeric value throws and is swallowed.
                                try {
                                    double value = Double.parseDouble(dashboardAlertsClicks.get(0).value);
                                    totalValueCm = totalValueCm + value;
                                }catch (Exception ex){}

                                // A group with only one entry throws IndexOutOfBoundsException
                                // here, which is caught, so that category adds nothing to last
                                // month's total.
                                try {
                                    double value = Double.parseDouble(dashboardAlertsClicks.get(1).value);
                                    totalValueLm = totalValueLm + value;
                                }catch (Exception ex){}
                            }

                            // A zero last-month total would divide by zero, so the change is fixed
                            // at 100. Example: current 150, last 120 gives (30 / 120) * 100 =
                            // 25.0, rounded to two places.
                            if (totalValueLm == 0){
                                percentrage = 100;
                            }else {
                                percentrage = ((totalValueCm-totalValueLm) / totalValueLm) * 100;
                                percentrage = StringUtils.roundDouble(percentrage,2);
                            }
                            // View updates are posted to the UI thread; the fragment's view
                            // fields, context and hmDashBoardAlerts are read inside the Runnable.
                            main2Activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    tvValue.setText("₹"+ CalendarUtils.formatAmountforLakhs(totalValueCm));

                                    String performance = String.valueOf(percentrage);

                                    // Zero shows red with no arrow, a positive value green with an
                                    // up arrow, and a negative one red with a down arrow; -12.5
                                    // shows as "-12.5% ↓".
                                    if ( percentrage>=0 ){
                                        if (percentrage == 0 ){
                                            tvPercentage.setText(percentrage+"%");
                                            tvPercentage.setTextColor(context.getResources().getColor(R.color.red_dark));
                                        }else {
                                            tvPercentage.setText(percentrage+"% ↑");
                                            tvPercentage.setTextColor(context.getResources().getColor(R.color.green_dark));
                                        }
                                    }else{
                                        tvPercentage.setText(percentrage+"% ↓");
                                        tvPercentage.setTextColor(context.getResources().getColor(R.color.red_dark));
                                    }

                                    // The adapter is given the same map that the totals were
                                    // summed from, so the rows and the headline figures agree.
                                    PrimaryDetailAdapter adapter = new PrimaryDetailAdapter(hmDashBoardAlerts);
                                    rvPrimaryDetail.setLayoutManager(new LinearLayoutManager(getContext()));
                                    rvPrimaryDetail.setAdapter(adapter);
                                }
                            });

                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                    }
                });

    }

    /**
     * Turns the category map into one row per category, showing up to three monthly values from
     * list indexes 0 to 2 and the first entry's percentage text.
     */
    public class PrimaryDetailAdapter extends RecyclerView.Adapter<PrimaryDetailAdapter.ViewHolder> {

        /**
         * Category keys in display order; a row's position indexes this list, which then indexes
         * hmDashBoardAlerts.
         */
        ArrayList<String> arrkeys = new ArrayList<>();
        /**
         * Display rank by position; hm maps each name to its index so the comparator can look it
         * up.
         */
        String[] rankOrder = { "All","AC", "REF", "WM", "CE" };
        Map<String, Integer> hm;
        HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts;
        PrimaryDetailsDo primaryDetails;
        int count2 = 0;
        int count3 = 0;
        String monthTwoHeader = "";
        String monthThreeHeader = "";
        public PrimaryDetailAdapter(HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts) {
            count2 = 0;
            count3 = 0;
            this.hmDashBoardAlerts = hmDashBoardAlerts;

            // For a null or empty map, arrkeys stays empty and hm stays null, and getItemCount
            // returns 0, so no row is bound.
            if (hmDashBoardAlerts != null && hmDashBoardAlerts.size() > 0) {
                hm = new HashMap<String, Integer>();

                for (int i = 0; i < rankOrder.length; i++)
                    hm.put(rankOrder[i], i);

                arrkeys = new ArrayList<String>(hmDashBoardAlerts.keySet());
                // Order categories by rankOrder; categories not listed go last
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Collections.sort(arrkeys, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {

                            return Integer.compare(
                                    hm.getOrDefault(o1, Integer.MAX_VALUE),
                                    hm.getOrDefault(o2, Integer.MAX_VALUE));
                        }
                    });
                }
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.total_primary_detail_cell,null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            // Every key in arrkeys comes from the map, so this lookup finds a list for each row.
            ArrayList<DashboardAlertsClick> orders = hmDashBoardAlerts.get(arrkeys.get(position));
            // Odd positions get the grey background and even ones white, which stripes the rows.
            if (position % 2 == 1){
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.light_grey_bg_card_new));
            }else {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.white));
            }

            if (orders != null && orders.size() > 0) {
                // Grouping is by category, so the first entry's category equals the row key; LED
                // and CE share one icon, and any unlisted category gets the no_image placeholder.
                switch (orders.get(0).category) {
                    case "AC":
                        holder.ivlogo.setImageResource(R.drawable.ac_new);
                        break;
                    case "REF":
                        holder.ivlogo.setImageResource(R.drawable.ref_new);
                        break;
                    case "WM":
                        holder.ivlogo.setImageResource(R.drawable.wm_new);
                        break;
                    case "CAN":
                        holder.ivlogo.setImageResource(R.drawable.can_new);
                        break;
                    case "DF":
                        holder.ivlogo.setImageResource(R.drawable.df_new);
                        break;
                    case "CAC":
                        holder.ivlogo.setImageResource(R.drawable.cac_new);
                        break;

                    case "WH":
                        holder.ivlogo.setImageResource(R.drawable.wh);
                        break;
                    case "MWO":
                        holder.ivlogo.setImageResource(R.drawable.mwo);
                        break;
                    case "KA":
                        holder.ivlogo.setImageResource(R.drawable.ka);
                        break;
                    case "LED" :
                        holder.ivlogo.setImageResource(R.drawable.cs_new);
                        break;

                    case "CE" :
                        holder.ivlogo.setImageResource(R.drawable.cs_new);
                        break;
                    case "AP" :
                        holder.ivlogo.setImageResource(R.drawable.ap_new);
                        break;
                    default:
                        holder.ivlogo.setImageResource(R.drawable.no_image);
                        break;
                }


                // A percentage that does not parse counts as zero.
                if (StringUtils.getFloat(orders.get(0).percentage) == 0){
                    // A zero or unparsable percentage hides both the arrow and the text for this
                    // row.
                    holder.tvdifference.setText(orders.get(0).percentage);
                    holder.ivIncrLogo.setVisibility(View.GONE);
                    holder.tvdifference.setVisibility(View.GONE);
                }
                else{
                    holder.ivIncrLogo.setVisibility(View.VISIBLE);
                    holder.tvdifference.setVisibility(View.VISIBLE);
                    holder.tvdifference.setText(orders.get(0).percentage);
                    String percentage = orders.get(0).percentage;
                    // Direction comes from a '-' anywhere in the text, not from the parsed number,
                    // so "-0.5" gets the red down arrow and anything else the green up arrow.
                    if (percentage.contains("-")){
                        holder.ivIncrLogo.setImageResource(R.drawable.red_arrowdown);
                        holder.tvdifference.setTextColor(getResources().getColor(R.color.red_dark));
                    }else {
                        holder.ivIncrLogo.setImageResource(R.drawable.green_arrowup);
                        holder.tvdifference.setTextColor(getResources().getColor(R.color.green_dark));
                    }
                }

                holder.tvCategory.setText(orders.get(0).category);

                holder.tvmonthone.setText(CalendarUtils.formatAmountforLakhs(orders.get(0).value));
                // The header views belong to the fragment, not the row, so each bind overwrites
                // them and the last row bound decides the header dates and whether they are shown.
                tvmonthoneHeader.setText(orders.get(0).date);

                // A missing second entry or a value that won't parse throws; the catch hides this
                // row's column and the shared header.
                try {
                    holder.tvmonthtwo.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(orders.get(1).value)));
                    holder.tvmonthtwo.setVisibility(View.VISIBLE);

                    tvmonthtwoHeader.setText(orders.get(1).date);
                    tvmonthtwoHeader.setVisibility(View.VISIBLE);
                }catch (Exception ex){
                    holder.tvmonthtwo.setVisibility(View.GONE);
                    tvmonthtwoHeader.setVisibility(View.GONE);
                }

                // Same rule for the third month: a category with fewer than three entries hides
                // this column and its header.
                try {
                    holder.tvmonththree.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(orders.get(2).value)));
                    holder.tvmonththree.setVisibility(View.VISIBLE);

                    tvmonththreeHeader.setText(orders.get(2).date);
                    tvmonththreeHeader.setVisibility(View.VISIBLE);
                }catch (Exception ex){
                    holder.tvmonththree.setVisibility(View.GONE);
                    tvmonththreeHeader.setVisibility(View.GONE);
                }

                // The "All" row binds the same values again and hides the category icon, so the
                // aggregate row shows text only.
                if (orders.get(0).category.equalsIgnoreCase("All")){
                    holder.tvCategory.setText(orders.get(0).category);
                    holder.tvmonthone.setText(CalendarUtils.formatAmountforLakhs(orders.get(0).value));
                    try {
                        holder.tvmonthtwo.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(orders.get(1).value)));
                        holder.tvmonthtwo.setVisibility(View.VISIBLE);

                        tvmonthtwoHeader.setText(orders.get(1).date);
                        tvmonthtwoHeader.setVisibility(View.VISIBLE);
                    }catch (Exception ex){
                        holder.tvmonthtwo.setVisibility(View.GONE);
                        tvmonthtwoHeader.setVisibility(View.GONE);
                    }

                    try {
                        holder.tvmonththree.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(orders.get(2).value)));
                        holder.tvmonththree.setVisibility(View.VISIBLE);

                        tvmonththreeHeader.setText(orders.get(2).date);
                        tvmonththreeHeader.setVisibility(View.VISIBLE);
                    }catch (Exception ex){
                        holder.tvmonththree.setVisibility(View.GONE);
                        tvmonththreeHeader.setVisibility(View.GONE);
                    }
                    holder.ivlogo.setVisibility(View.GONE);
                }

            }


        }

        @Override
        public int getItemCount() {
            // The count equals the number of categories, which matches arrkeys' size because both
            // come from the same map.
            if (hmDashBoardAlerts != null && hmDashBoardAlerts.size() > 0) {
                return hmDashBoardAlerts.size();
            }else {
                return 0;
            }
        }

        /**
         * Caches the cell's views once per holder so that binding does not repeat the lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{

            TextView tvCategory,tvmonthone,tvmonthtwo,tvmonththree,tvdifference ;
            ImageView ivlogo,ivIncrLogo;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                tvCategory = itemView.findViewById(R.id.tvCategory);
                tvmonthone = itemView.findViewById(R.id.tvmonthone);
                tvmonthtwo = itemView.findViewById(R.id.tvmonthtwo);
                tvmonththree = itemView.findViewById(R.id.tvmonththree);

                ivlogo = itemView.findViewById(R.id.ivlogo);

                tvdifference = itemView.findViewById(R.id.tvdifference);
                ivIncrLogo = itemView.findViewById(R.id.ivIncrLogo);

            }
        }
    }
}
