/*
 * Shows a list of Incentives as dashboard rows, each with a category logo, incentive value,
 * target, achievement and achievement percentage. onCreateViewHolder inflates a row, and
 * ViewHolder finds its views and records each text view's starting colors. onBindViewHolder fills
 * the row, picks a background, restores those colors and then repaints a "Total" row in white on
 * blue. Items with a non-empty incentiveSubCats list also get a nested RecyclerView backed by
 * MyIncentiveAdaptercategoryCell and a drop-down arrow that opens and closes an expandable
 * section.
 */
package com.galdarix.hmisempower.winit.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.dataobject.Incentives;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class MyIncentiveAdaptercategory extends RecyclerView.Adapter<MyIncentiveAdaptercategory.ViewHolder> {

    /**
     * Backing list with one row per element; a null list yields zero rows through getItemCount.
     */
    private final ArrayList<Incentives> itemList;
    private final Context context;
    private HashMap<String, Integer> drawableMap;
    /**
     * Context for the nested list's LinearLayoutManager; only the three-argument constructor sets
     * it.
     */
    Activity activity;

    public MyIncentiveAdaptercategory(Context context, ArrayList<Incentives> itemList) {
        this.context = context;
        this.itemList = itemList;


    }

    public MyIncentiveAdaptercategory(Context context, ArrayList<Incentives> itemList, Activity activity) {
        this.context = context;
        this.itemList = itemList;
        this.activity=activity;


    }

    @Override
    public MyIncentiveAdaptercategory.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_myincentive, parent, false);
        return new MyIncentiveAdaptercategory.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyIncentiveAdaptercategory.ViewHolder holder, int position) {
        Incentives item = itemList.get(position);
        // Base stripe: odd positions get light_grey_bg_card_new and even ones get white. Rows with
        // sub-categories and the Total row overwrite this further down.
        if (position % 2 == 1) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.light_grey_bg_card_new));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));

        }
        if (item!=null) {
            // Each bind starts collapsed, hiding the expandable section and the up arrow, so a
            // recycled holder does not show another item's expanded state.
            holder.myincentive.setVisibility(View.GONE);
            holder.myincentive_drop_up.setVisibility(View.GONE);
            // The drop-down arrow appears only when there is at least one sub-category; an empty
            // or null list hides it, and the row then cannot be expanded.
            if (item.incentiveSubCats != null && item.incentiveSubCats.size() > 0) {

                // The layout manager and the nested adapter are created anew on each bind of such
                // a row.
                holder.rv_myincentive_cell.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                holder.rv_myincentive_cell.setAdapter(new MyIncentiveAdaptercategoryCell());
                holder.myincentive_drop_down.setVisibility(View.VISIBLE);
                // Rows with sub-categories use the opposite stripe. Position 2 is first made white
                // above and is repainted #F9F9F9 here, while position 3 goes from light grey to
                // white.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#F9F9F9"));
                } else {
                    holder.itemView.setBackgroundColor(Color.WHITE);

                }

            } else {
                holder.myincentive_drop_down.setVisibility(View.GONE);
            }

            // Picks the logo from the exact, case-sensitive title; any other title, including
            // "Total", falls back to no_image. title must not be null, because a switch on a null
            // String throws NullPointerException.
            switch (item.title) {

                case "AC":

                    holder.ivlogo.setImageResource(R.drawable.dbac);
                    break;
                case "CE":

                    holder.ivlogo.setImageResource(R.drawable.dbce);
                    break;
                case "WM":

                    holder.ivlogo.setImageResource(R.drawable.dbwm);
                    break;
                case "REF":

                    holder.ivlogo.setImageResource(R.drawable.dbref);
                    break;
                default:

                    holder.ivlogo.setImageResource(R.drawable.no_image);
                    break;


            }
            holder.tvCategory.setText(item.title);
            holder.tvValue.setText(item.incentives);
            holder.tvTarget.setText("₹" + item.target);
            holder.tvAch.setText("₹" + item.ach);
            holder.tvAchPerc.setText(item.achPerc);

            // The logo is made visible again because a Total row bound earlier to this holder
            // hides it.
            holder.ivlogo.setVisibility(View.VISIBLE);
            // Restores the text colors captured in the ViewHolder, undoing any white text a Total
            // row set on this recycled holder; indexes line up with defaultColors.
            for (int i = 0; i < holder.colouredViews.length; i++) {
                holder.colouredViews[i].setTextColor(holder.defaultColors[i]);
            }

            // Unlike the switch, this test ignores case, so "TOTAL" or "total" also get the
            // summary styling. It runs after the stripe and colour-reset steps so that its blue
            // background and white text win.
            if (item.title.equalsIgnoreCase("Total")) {
                holder.itemView.setBackgroundColor(Color.parseColor("#005BAA"));
                holder.ivlogo.setVisibility(View.GONE);
                holder.tvCategory.setText("Total Incentive");
                // Only the Total row prefixes the incentive value with the rupee sign; other rows
                // show item.incentives as given.
                holder.tvValue.setText("₹"+ item.incentives);
                holder.tvCategory.setTextColor(Color.WHITE);
                holder.tvValue.setTextColor(Color.WHITE);
                holder.tvTarget.setTextColor(Color.WHITE);
                holder.tvAch.setTextColor(Color.WHITE);
                holder.tvAchPerc.setTextColor(Color.WHITE);
                holder.tvvalueheader.setTextColor(Color.WHITE);
                holder.tvTargetheader.setTextColor(Color.WHITE);
                holder.tvAchheader.setTextColor(Color.WHITE);
                holder.tvAchPerheader.setTextColor(Color.WHITE);
            }

            // The two arrows swap places. Tapping down shows the section and the up arrow; tapping
            // up hides both and brings the down arrow back. Each bind replaces the listeners, so
            // they act on this holder's views.
            holder.myincentive_drop_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.myincentive.setVisibility(View.VISIBLE);
                    holder.myincentive_drop_up.setVisibility(View.VISIBLE);
                    holder.myincentive_drop_down.setVisibility(View.GONE);
                }
            });

            holder.myincentive_drop_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.myincentive.setVisibility(View.GONE);
                    holder.myincentive_drop_up.setVisibility(View.GONE);
                    holder.myincentive_drop_down.setVisibility(View.VISIBLE);

                }
            });


        }

    }


    /**
     * A null list and an empty list both give zero rows, so no row is bound.
     */
    @Override
    public int getItemCount() {
        if (itemList != null && itemList.size() > 0) {
            return itemList.size();
        } else {
            return 0;
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_myincentive_cell;
        ImageView myincentive_drop_down, myincentive_drop_up,ivlogo;
        LinearLayout myincentive;
        TextView tvCategory, tvValue, tvTarget,tvvalueheader,tvTargetheader,tvAchheader,tvAchPerheader, tvAch, tvAchPerc;
        /**
         * Text views whose colors a Total row changes, paired by index with defaultColors.
         */
        TextView[] colouredViews;
        ColorStateList[] defaultColors;

        public ViewHolder(View view) {
            super(view);
            rv_myincentive_cell = view.findViewById(R.id.rv_myincentive_cell);
            myincentive_drop_down = view.findViewById(R.id.myincentive_drop_down);
            myincentive_drop_up = view.findViewById(R.id.myincentive_drop_up);
            myincentive = view.findViewById(R.id.ll_myincentive);
            this.tvCategory = view.findViewById(R.id.tvCategory);
            this.tvValue = view.findViewById(R.id.tvValue);
            this.tvTarget = view.findViewById(R.id.tvTarget);
            this.tvAch = view.findViewById(R.id.tvAch);
            this.tvAchPerc = view.findViewById(R.id.tvAchPerc);
            this.ivlogo = view.findViewById(R.id.ivlogo);
            this.tvvalueheader = view.findViewById(R.id.tvvalueheader);
            this.tvTargetheader = view.findViewById(R.id.tvTargetheader);
            this.tvAchheader=view.findViewById(R.id.tvAchheader);
            this.tvAchPerheader=view.findViewById(R.id.tvAchPerheader);
            colouredViews = new TextView[]{tvCategory, tvValue, tvTarget, tvAch, tvAchPerc, tvvalueheader, tvTargetheader, tvAchheader, tvAchPerheader};
            defaultColors = new ColorStateList[colouredViews.length];
            // Reads the colors from the freshly inflated layout before any bind has changed them,
            // so they hold the layout's own values.
            for (int i = 0; i < colouredViews.length; i++) {
                defaultColors[i] = colouredViews[i].getTextColors();
            }


        }

    }

    /**
     * Supplies the rows of the nested list inside an expanded incentive row, inflating
     * dashboard_myincentive_cell for each one.
     */
    public static class MyIncentiveAdaptercategoryCell extends RecyclerView.Adapter<MyIncentiveAdaptercategoryCell.ViewHolder> {

        private Context context;
        private JSONArray itemList;
        private HashMap<String, Integer> drawableMap;

        public MyIncentiveAdaptercategoryCell(Context context, JSONArray itemList) {
            this.context = context;
            this.itemList = itemList;


        }
        public MyIncentiveAdaptercategoryCell() {

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_myincentive_cell, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {


        }


        @Override
        public int getItemCount() {

            return 3;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {


            public ViewHolder(View view) {
                super(view);


            }

        }
    }


}
