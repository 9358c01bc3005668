/*
 * Shows a bottom sheet that fetches sell-out figures for one dealer and the current year and
 * month, totals them, and lists them by product category. onCreateView reads the dealer, the API
 * method name and the title from the arguments, binds the views, then calls getSelloutdetails. The
 * network callback groups the returned rows by category into hmDashBoardAlerts and sums each
 * group's first and second values. It then computes the change between those two sums and hands
 * the map to PrimaryDetailAdapter. The adapter draws one row per category and also writes the
 * sheet's shared month header views.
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

/**
 * Fields are filled in a fixed order: views in initializeControls, then arguments, then results in
 * the request callback, which the UI runnable reads.
 */
public class RTBottomsheetselloutData extends BottomSheetDialogFragment {
    int dealerID = 0;
    String api = "", title;
    TextView tvTitle, tvMonth, tvValue, tvPercentage, tvmonthoneHeader, tvmonthtwoHeader, tvmonththreeHeader;
    ImageView ivClose;
    RecyclerView rvPrimaryDetail;
    Calendar calendar;
    int year, month;
    PrimaryDetailsDo primaryDetailsDo;
    Context context;
    Main2Activity main2Activity;
    /**
     * Scratch reference reused while grouping; after the loop it points at whichever category list
     * was touched last.
     */
    ArrayList<DashboardAlertsClick> arrPrimaryDetails = new ArrayList<>();
    /**
     * Category name to that category's rows in response order; index 0 is summed as the current
     * value and index 1 as the previous one.
     */
    HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts = new HashMap<>();
    /**
     * Running totals and the percentage change, reset before each request so a repeat call does
     * not add to old sums.
     */
    double totalValueCm = 0, totalValueLm = 0, percentrage = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bottom_sheet_asm, container, false);
        main2Activity = (Main2Activity) requireActivity();
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to send a 1-12 month; for March the
        // calendar returns 2 and 3 is sent.
        month = calendar.get(Calendar.MONTH) + 1;
        // Views must be bound before the title is set and before the request, because the callback
        // writes into them.
        initializeControls(v);

        // Without a bundle, dealerID stays 0 and api stays empty. A bundle missing a key gives 0
        // for the int and null for the strings.
        if (getArguments() != null) {
            dealerID = getArguments().getInt("DealerID");
            api = getArguments().getString("api");
            title = getArguments().getString("title");

        }
        tvTitle.setText(title);
        getSelloutdetails(api, dealerID);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
                RTBottomsheetselloutData.this.onDetach();
            }
        });
        return v;

    }

    /**
     * Looks up the sheet's views from the inflated layout, including the three month headers the
     * adapter later fills in.
     */
    private void initializeControls(View v) {
        tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        tvMonth = (TextView) v.findViewById(R.id.tvMonth);
        tvValue = (TextView) v.findViewById(R.id.tvValue);
        tvPercentage = (TextView) v.findViewById(R.id.tvPercentage);
        ivClose = (ImageView) v.findViewById(R.id.ivClose);
        rvPrimaryDetail = (RecyclerView) v.findViewById(R.id.rvPrimaryDetail);
        tvmonthoneHeader = (TextView) v.findViewById(R.id.tvmonthoneHeader);
        tvmonthtwoHeader = (TextView) v.findViewById(R.id.tvmonthtwoHeader);
        tvmonththreeHeader = (TextView) v.findViewById(R.id.tvmonththreeHeader);

    }

    /**
     * Keeps the host context so the callback can resolve color resources.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Resets state, then issues a GET whose path ends with the given API method and whose query
     * carries the user id, dealer id, year and month. The callback parses, groups, totals and
     * renders the result.
     */
    private void getSelloutdetails(String api, int dealerId) {
        primaryDetailsDo = new PrimaryDetailsDo();
        arrPrimaryDetails = new ArrayList<>();
        hmDashBoardAlerts = new HashMap<>();
        totalValueCm = 0;
        totalValueLm = 0;
        percentrage = 0;
        Log.i("Selloutssubs", "Selloutssubs loadAPI: https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx//" + title + "?UserId=" + UserPref.i().getUserId() + "&DealerId=" + dealerId + "&Year=" + year + "&Month=" + month);
        // The response is read as a plain string and parsed with Gson, not by the networking
        // library.
        AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx//" + api + "?UserId=" + UserPref.i().getUserId() + "&DealerId=" + dealerId + "&Year=" + year + "&Month=" + month).setTag("loadapi").setPriority(Priority.HIGH).build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    Gson gson = new Gson();
                    primaryDetailsDo = gson.fromJson(response, PrimaryDetailsDo.class);
                    // With a null or empty list the map stays empty, both totals stay 0, the
                    // percentage becomes 100, and the adapter shows no rows.
                    if (primaryDetailsDo != null && primaryDetailsDo.dashboardAlertsClicks != null && primaryDetailsDo.dashboardAlertsClicks.size() > 0) {
                        for (DashboardAlertsClick primaryDetails : primaryDetailsDo.dashboardAlertsClicks) {
                            String categorykey = primaryDetails.category;
                            // Fetches the category's existing list or starts a new one, so
                            // repeated categories build up in the order they arrive.
                            arrPrimaryDetails = hmDashBoardAlerts.get(categorykey);
                            if (arrPrimaryDetails == null) {
                                arrPrimaryDetails = new ArrayList<>();
                            }
                            arrPrimaryDetails.add(primaryDetails);
                            hmDashBoardAlerts.put(categorykey, arrPrimaryDetails);
                        }
                    }
                    // Every group adds to the totals, including one named All if the server sends
                    // it.
                    for (Map.Entry<String, ArrayList<DashboardAlertsClick>> entry : hmDashBoardAlerts.entrySet()) {
                        ArrayList<DashboardAlertsClick> arrDetails = entry.getValue();
                        try {
                            // A group with no rows, or a value that is not numeric, throws here
                            // and is skipped, so it adds nothing to this total.
                            totalValueCm = totalValueCm + Double.parseDouble(arrDetails.get(0).value);
                        } catch (Exception e) {

                        }
                        try {
                            // Groups with only one row throw on index 1 and add nothing to the
                            // previous-period total.
                            totalValueLm = totalValueLm + Double.parseDouble(arrDetails.get(1).value);
                        } catch (Exception e) {

                        }
                    }

                    // A zero previous total would divide by zero, so the change is fixed at 100
                    // instead.
                    if (totalValueLm == 0) {
                        percentrage = 100;
                    } else {
                        // Relative change in percent, rounded to two places; with totals 150 and
                        // 120 it gives (30 / 120) * 100 = 25.0.
                        percentrage = ((totalValueCm - totalValueLm) / totalValueLm) * 100;
                        percentrage = StringUtils.roundDouble(percentrage, 2);
                    }
                    // View updates are posted to the activity's UI thread.
                    main2Activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvValue.setText("\u20b9" + CalendarUtils.formatAmountforLakhs(totalValueCm));
                            String value = String.valueOf(percentrage);

                            // Zero is shown in red with no arrow, a rise in green with an up
                            // arrow, and a fall in red with a down arrow.
                            if (percentrage >= 0) {
                                if (percentrage == 0) {
                                    tvPercentage.setText(percentrage + "%");
                                    tvPercentage.setTextColor(context.getResources().getColor(R.color.red_dark));
                                } else {
                                    tvPercentage.setText(percentrage + "% " + "\u2191");
                                    tvPercentage.setTextColor(context.getResources().getColor(R.color.green_dark));
                                }
                            } else {
                                tvPercentage.setText(percentrage + "% " + "\u2193");
                                tvPercentage.setTextColor(context.getResources().getColor(R.color.red_dark));
                            }

                            // A new adapter is built from the filled map on each response rather
                            // than updating an existing one.
                            PrimaryDetailAdapter primaryDetailAdapter = new PrimaryDetailAdapter(hmDashBoardAlerts);
                            rvPrimaryDetail.setLayoutManager(new LinearLayoutManager(getContext()));
                            rvPrimaryDetail.setAdapter(primaryDetailAdapter);

                        }
                    });

                }
            }

            @Override
            public void onError(ANError anError) {
                // On failure only a server-error dialog is shown; the views keep their layout
                // defaults.
                DialogUtil.showServerError();

            }

        });

    }

    /**
     * Lists one row per category key of the map it is given, sorted by rankOrder. Each row shows
     * the category logo, the first row's percentage, and up to three values from indexes 0 to 2.
     */
    public class PrimaryDetailAdapter extends RecyclerView.Adapter<PrimaryDetailAdapter.ViewHolder> {
        PrimaryDetailsDo p;
        ArrayList<String> arrkeys = new ArrayList<>();
        int count2 = 0, count3 = 0;
        String monthTwoHeader = "", monthThreeHeader = "";
        HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts;
        /**
         * Display priority: a category's index here is its sort key, so All comes first and CE
         * fifth.
         */
        String rankOrder[] = {"All", "AC", "REF", "WM", "CE"};
        Map<String, Integer> hm;

        /**
         * Keys are sorted only when the map has entries. On API levels below N the sort is skipped
         * because Map.getOrDefault is unavailable there, and keys keep the HashMap's iteration
         * order.
         */
        public PrimaryDetailAdapter(HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts) {
            count2 = 0;
            count3 = 0;
            this.hmDashBoardAlerts = hmDashBoardAlerts;
            if (hmDashBoardAlerts != null && hmDashBoardAlerts.size() > 0) {
                hm = new HashMap<String, Integer>();
                for (int i = 0; i < rankOrder.length; i++) {
                    hm.put(rankOrder[i], i);
                }
                arrkeys = new ArrayList<>(hmDashBoardAlerts.keySet());

                // Order categories by rankOrder; categories not listed go last
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Collections.sort(arrkeys, new Comparator<String>() {
                        @Override
                        public int compare(String Id1, String Id2) {
                            // Unlisted categories map to Integer.MAX_VALUE. For keys WM, KA and
                            // All the order becomes All (0), WM (3), then KA. Ties keep their
                            // prior relative order, since Collections.sort is stable.
                            return Integer.compare(hm.getOrDefault(Id1, Integer.MAX_VALUE), hm.getOrDefault(Id2, Integer.MAX_VALUE));
                        }
                    });

                }
            }
        }

        @NonNull
        @Override
        public PrimaryDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so the cell's root layout parameters are not applied.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.total_primary_detail_cell,null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // position indexes into the sorted key list, which has the same size as the map that
            // getItemCount reports.
            ArrayList<DashboardAlertsClick> DashboardAlerts = hmDashBoardAlerts.get(arrkeys.get(position));
            // Odd positions get a grey background and even ones white, giving alternating row
            // shading.
            if (position % 2 == 1) {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.light_grey_bg_card_new));
            } else {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.white));
            }
            if ((DashboardAlerts != null) && (DashboardAlerts.size() > 0)) {
                // Picks the icon from the category code; LED reuses the CE icon, and unknown codes
                // fall back to the placeholder image.
                switch (DashboardAlerts.get(0).category) {
                    case "AC":
                        holder.ivlogo.setImageResource(R.drawable.ac_new) ;
                        break;
                    case "REF":
                        holder.ivlogo.setImageResource(R.drawable.ref_new);
                        break;
                    case "WM":
                        holder.ivlogo.setImageResource(R.drawable.wm_new);
                        break;
                    case "CE":
                        holder.ivlogo.setImageResource(R.drawable.cs_new);
                        break;
                    case "CAC":
                        holder.ivlogo.setImageResource(R.drawable.cac_new);
                        break;
                    case "CAN":
                        holder.ivlogo.setImageResource(R.drawable.can_new);
                        break;
                    case "AP":
                        holder.ivlogo.setImageResource(R.drawable.ap_new);
                        break;
                    case "DF":
                        holder.ivlogo.setImageResource(R.drawable.df_new);
                        break;
                    case "KA":
                        holder.ivlogo.setImageResource(R.drawable.ka);
                        break;
                    case "WH":
                        holder.ivlogo.setImageResource(R.drawable.wh);
                        break;
                    case "MWO":
                        holder.ivlogo.setImageResource(R.drawable.mwo);
                        break;
                    case "LED":
                        holder.ivlogo.setImageResource(R.drawable.cs_new);
                        break;
                    default:
                        holder.ivlogo.setImageResource(R.drawable.no_image);
                        break;
                }
                // A percentage that parses to zero hides both the arrow and the text. Otherwise a
                // minus sign anywhere in the string marks it as a decrease.
                if (StringUtils.getFloat(DashboardAlerts.get(0).percentage) == 0) {

                    holder.tvdifference.setText(DashboardAlerts.get(0).percentage);
                    holder.ivIncrLogo.setVisibility(View.GONE);
                    holder.tvdifference.setVisibility(View.GONE);

                } else {
                    holder.ivIncrLogo.setVisibility(View.VISIBLE);
                    holder.tvdifference.setVisibility(View.VISIBLE);
                    holder.tvdifference.setText(DashboardAlerts.get(0).percentage);
                    if (DashboardAlerts.get(0).percentage.contains("-")) {
                        holder.ivIncrLogo.setImageResource(R.drawable.red_arrowdown);
                        holder.tvdifference.setTextColor(getResources().getColor(R.color.red_dark));
                    } else {
                        holder.ivIncrLogo.setImageResource(R.drawable.green_arrowup);
                        holder.tvdifference.setTextColor(getResources().getColor(R.color.green_dark));
                    }
                }
                holder.tvCategory.setText(DashboardAlerts.get(0).category);
                holder.tvmonthone.setText(CalendarUtils.formatAmountforLakhs(DashboardAlerts.get(0).value));
                // The month headers belong to the sheet, not the row, so each bound row overwrites
                // them and the row bound last decides what they show.
                tvmonthoneHeader.setText(DashboardAlerts.get(0).date);
                // A missing second row or a non-numeric value lands in the catch block. It hides
                // this row's second column and also the shared header.
                try {
                    holder.tvmonthtwo.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(DashboardAlerts.get(1).value)));
                    holder.tvmonthtwo.setVisibility(View.VISIBLE);
                    tvmonthtwoHeader.setText(DashboardAlerts.get(1).date);
                    tvmonthtwoHeader.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    holder.tvmonthtwo.setVisibility(View.GONE);
                    tvmonthtwoHeader.setVisibility(View.GONE);
                }
                try {
                    holder.tvmonththree.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(DashboardAlerts.get(2).value)));
                    holder.tvmonththree.setVisibility(View.VISIBLE);
                    tvmonththreeHeader.setText(DashboardAlerts.get(2).date);
                    tvmonththreeHeader.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    holder.tvmonththree.setVisibility(View.GONE);
                    tvmonththreeHeader.setVisibility(View.GONE);
                }
                // For the All row the same texts are set again, and its logo is hidden since there
                // is no category icon for it.
                if (DashboardAlerts.get(0).category.equalsIgnoreCase("All")){
                    holder.tvCategory.setText(DashboardAlerts.get(0).category);
                    holder.tvmonthone.setText(CalendarUtils.formatAmountforLakhs(DashboardAlerts.get(0).value));
                    try {
                        holder.tvmonthtwo.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(DashboardAlerts.get(1).value)));
                        holder.tvmonthtwo.setVisibility(View.VISIBLE);
                        tvmonthtwoHeader.setText(DashboardAlerts.get(1).date);
                        tvmonthtwoHeader.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        holder.tvmonthtwo.setVisibility(View.GONE);
                        tvmonthtwoHeader.setVisibility(View.GONE);
                    }
                    try {
                        holder.tvmonththree.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(DashboardAlerts.get(2).value)));
                        holder.tvmonththree.setVisibility(View.VISIBLE);
                        tvmonththreeHeader.setText(DashboardAlerts.get(2).date);
                        tvmonththreeHeader.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        holder.tvmonththree.setVisibility(View.GONE);
                        tvmonththreeHeader.setVisibility(View.GONE);
                    }
                    holder.ivlogo.setVisibility(View.GONE);

                }
            }


        }

        @Override
        public int getItemCount() {
            // Row count equals the number of categories, or 0 for a null or empty map.
            if (hmDashBoardAlerts != null && hmDashBoardAlerts.size() > 0) {
                return hmDashBoardAlerts.size();
            }
            return 0;
        }

        /**
         * Holds the row's views, looked up once when the cell is created.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvCategory, tvmonthone, tvmonthtwo, tvmonththree,tvdifference;
            ImageView ivlogo,ivIncrLogo;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvCategory = (TextView) itemView.findViewById(R.id.tvCategory);
                tvmonthone = (TextView) itemView.findViewById(R.id.tvmonthone);
                tvmonthtwo = (TextView) itemView.findViewById(R.id.tvmonthtwo);
                tvmonththree = (TextView) itemView.findViewById(R.id.tvmonththree);
                ivlogo = (ImageView) itemView.findViewById(R.id.ivlogo);
                tvdifference = (TextView) itemView.findViewById(R.id.tvdifference);
                ivIncrLogo = (ImageView) itemView.findViewById(R.id.ivIncrLogo);

            }
        }
    }
}
