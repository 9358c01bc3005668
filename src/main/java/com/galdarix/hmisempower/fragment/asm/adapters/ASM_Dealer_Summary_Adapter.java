/*
 * Fills an item_asm_dealer_summary2 row for each object in a JSON array of customer figures,
 * showing MTD and YTD amounts per category, totals and fourteen growth values. Each growth value
 * is shown as raw text and is also parsed, with "%" removed, to colour it green at 100 or more and
 * red at 0 or below. The holder keeps the fourteen growth views and their layout colours in two
 * parallel arrays, so each bind can restore the defaults before colouring. sort swaps in a new
 * array and redraws every row, and the Context passed in is used to resolve the green colour
 * resource.
 */
package com.galdarix.hmisempower.fragment.asm.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ASM_Dealer_Summary_Adapter extends RecyclerView.Adapter<ASM_Dealer_Summary_Adapter.MyHolder> {
    int size=0;
    JSONArray jsonArray;
    String usertype;
    Context context;
    GridListener gridListener;
    /**
     * The constructor stores the array by reference, together with the Context that
     * onBindViewHolder uses for getResources() when a growth value reaches the green range.
     */
    public  ASM_Dealer_Summary_Adapter(JSONArray jsonArray,Context context){
        this.gridListener=gridListener;
        this.jsonArray=jsonArray;
        this.context=context;
    }

     public void setUsertype(String usertype){
        this.usertype=usertype;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asm_dealer_summary2,parent,false);
        return new MyHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        try {
            // The customer code and CustomerName share one view on two lines, joined by a newline.
            // optString gives empty text for any missing key, so these text lines do not throw for
            // absent fields.
            holder.tv_customer_name.setText(jsonArray.getJSONObject(position).optString("Customer")+"\n"+jsonArray.getJSONObject(position).optString("CustomerName"));
            holder.tv_mtd_ac.setText(jsonArray.getJSONObject(position).optString("MTDRAC"));
            holder.tv_ytd_ac.setText(jsonArray.getJSONObject(position).optString("YTDRAC"));
            holder.tv_mtd_ce.setText(jsonArray.getJSONObject(position).optString("MTDCE"));
            holder.tv_ytd_ce.setText(jsonArray.getJSONObject(position).optString("YTDCE"));
            holder.tv_mtd_ref.setText(jsonArray.getJSONObject(position).optString("MTDREF"));
            holder.tv_ytd_ref.setText(jsonArray.getJSONObject(position).optString("YTDREF"));
            holder.tv_mtd_wm.setText(jsonArray.getJSONObject(position).optString("MTDWM"));
            holder.tv_ytd_wm.setText(jsonArray.getJSONObject(position).optString("YTDWM"));
            holder.tv_mtd_df.setText(jsonArray.getJSONObject(position).optString("MTDDF"));
            holder.tv_ytd_df.setText(jsonArray.getJSONObject(position).optString("YTDDF"));

            holder.tv_ytd_total.setText(jsonArray.getJSONObject(position).optString("TotalYTD"));
            holder.tv_mtd_total.setText(jsonArray.getJSONObject(position).optString("TotalMTD"));
            holder.tv_mtd_other.setText(jsonArray.getJSONObject(position).optString("MTDOthers"));
            holder.tv_ytd_other.setText(jsonArray.getJSONObject(position).optString("YTDOthers"));
            //Growth
            holder.tv_mtd_total_gwth.setText(jsonArray.getJSONObject(position).optString("MTDGrowth"));
            // Growth text is set exactly as received, "%" included. Only the parsed copies below
            // have the sign stripped, so "12.5%" is displayed as "12.5%" but compared as 12.5.
            holder.tv_ytd_total_gwth.setText(jsonArray.getJSONObject(position).optString("YTDGrowth"));
            holder.tv_mtd_ref_gwth.setText(jsonArray.getJSONObject(position).optString("MTDREFGrowth"));
            holder.tv_ytd_ref_gwth.setText(jsonArray.getJSONObject(position).optString("YTDREFGrowth"));
            holder.tv_mtd_ac_gwth.setText(jsonArray.getJSONObject(position).optString("MTDRACGrowth"));
            holder.tv_ytd_ac_gwth.setText(jsonArray.getJSONObject(position).optString("YTDRACGrowth"));
            holder.tv_mtd_wm_gwth.setText(jsonArray.getJSONObject(position).optString("MTDWMGrowth"));
            holder.tv_ytd_wm_gwth.setText(jsonArray.getJSONObject(position).optString("YTDWMGrowth"));
            holder.tv_mtd_ce_gwth.setText(jsonArray.getJSONObject(position).optString("MTDCEGrowth"));
            holder.tv_ytd_ce_gwth.setText(jsonArray.getJSONObject(position).optString("YTDCEGrowth"));
            holder.tv_mtd_df_gwth.setText(jsonArray.getJSONObject(position).optString("MTDDFGrowth"));
            holder.tv_ytd_df_gwth.setText(jsonArray.getJSONObject(position).optString("YTDDFGrowth"));
            holder.tv_mtd_other_gwth.setText(jsonArray.getJSONObject(position).optString("MTDOthersGrowth"));
            holder.tv_ytd_other_gwth.setText(jsonArray.getJSONObject(position).optString("YTDOthersGrowth"));

            // Each growth view is restored to the colour saved at the same index in
            // growthDefaults, before any parsing. Holders are recycled, so without this step a
            // green or red colour from an earlier row would carry over to a value in the middle
            // range or to a row whose values fail to parse.
            for (int i = 0; i < holder.growthViews.length; i++) {
                holder.growthViews[i].setTextColor(holder.growthDefaults[i]);
            }
            //Condition for change textcolor
            double parseMTDGrowth=Double.parseDouble(jsonArray.getJSONObject(position).getString("MTDGrowth").replace("%", ""));
            // All fourteen values are parsed before any colour is set, so one bad value skips
            // colouring for the whole row. If YTDDFGrowth is "N/A", parseDouble throws
            // NumberFormatException and every growth view keeps the default restored above.
            // getString also throws for a missing key, even though optString showed that key as
            // blank text.
            double parseYTDGrowth=Double.parseDouble(jsonArray.getJSONObject(position).getString("YTDGrowth").replace("%", ""));
            double parseMTDREFGrowth=Double.parseDouble(jsonArray.getJSONObject(position).getString("MTDREFGrowth").replace("%", ""));
            double parseYTDREFGrowth=Double.parseDouble(jsonArray.getJSONObject(position).getString("YTDREFGrowth").replace("%", ""));
            double parseMTDRACGrowth=Double.parseDouble(jsonArray.getJSONObject(position).getString("MTDRACGrowth").replace("%", ""));
            double parseYTDRACGrowth=Double.parseDouble(jsonArray.getJSONObject(position).getString("YTDRACGrowth").replace("%", ""));
            double parseMTDWMGrowth=Double.parseDouble(jsonArray.getJSONObject(position).getString("MTDWMGrowth").replace("%", ""));
            double parseYTDWMGrowth=Double.parseDouble(jsonArray.getJSONObject(position).getString("YTDWMGrowth").replace("%", ""));

            // Each parsed value is tied to its view only by name in the blocks below, so the order
            // of these lines does not matter, but every key must match the view it colours.
            double parseMTDCEGrowth=Double.parseDouble(jsonArray.getJSONObject(position).getString("MTDCEGrowth").replace("%", ""));
            double parseYTDCEGrowth=Double.parseDouble(jsonArray.getJSONObject(position).getString("YTDCEGrowth").replace("%", ""));
            double parseMTDDFGrowth=Double.parseDouble(jsonArray.getJSONObject(position).getString("MTDDFGrowth").replace("%", ""));
            double parseYTDDFGrowth=Double.parseDouble(jsonArray.getJSONObject(position).getString("YTDDFGrowth").replace("%", ""));
            double parseMTDOthersGrowth=Double.parseDouble(jsonArray.getJSONObject(position).getString("MTDOthersGrowth").replace("%", ""));
            double parseYTDOthersGrowth=Double.parseDouble(jsonArray.getJSONObject(position).getString("YTDOthersGrowth").replace("%", ""));

            // All fourteen figures use the same two thresholds. At 100 or above the text is green
            // from the colour resource; at 0 or below it is red. A value such as 40.0 keeps the
            // layout's colour.
            if (parseMTDGrowth >= 100) {
                holder.tv_mtd_total_gwth.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            if (parseYTDGrowth >= 100) {
                holder.tv_ytd_total_gwth.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            // The green and red ranges do not overlap, so each view receives at most one of the
            // two colours. Swapping the green and red checks would not change the result.
            if(parseMTDGrowth==0 || parseMTDGrowth<=0){
                holder.tv_mtd_total_gwth.setTextColor(Color.RED);
            }
            if(parseYTDGrowth==0 || parseYTDGrowth<=0){
                holder.tv_ytd_total_gwth.setTextColor(Color.RED);
            }

            if (parseMTDREFGrowth >= 100) {
                holder.tv_mtd_ref_gwth.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            if (parseYTDREFGrowth >= 100) {
                holder.tv_ytd_ref_gwth.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            if(parseMTDREFGrowth==0 || parseMTDREFGrowth<=0){
                holder.tv_mtd_ref_gwth.setTextColor(Color.RED);
            }
            if(parseYTDREFGrowth==0 || parseYTDREFGrowth<=0){
                holder.tv_ytd_ref_gwth.setTextColor(Color.RED);
            }
            // The RAC growth keys colour the tv_mtd_ac_gwth and tv_ytd_ac_gwth views.
            if (parseMTDRACGrowth >= 100) {
                holder.tv_mtd_ac_gwth.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            if (parseYTDRACGrowth >= 100) {
                holder.tv_ytd_ac_gwth.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            if(parseMTDRACGrowth==0 || parseMTDRACGrowth<=0){
                holder.tv_mtd_ac_gwth.setTextColor(Color.RED);
            }
            if(parseYTDRACGrowth==0 || parseYTDRACGrowth<=0){
                holder.tv_ytd_ac_gwth.setTextColor(Color.RED);
            }
            // The threshold is inclusive: a value of "100%" parses to exactly 100.0 and turns
            // green because the test is >= 100.
            if (parseMTDWMGrowth >= 100) {
                holder.tv_mtd_wm_gwth.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            if (parseYTDWMGrowth >= 100) {
                holder.tv_ytd_wm_gwth.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            if(parseMTDWMGrowth==0 || parseMTDWMGrowth<=0){
                holder.tv_mtd_wm_gwth.setTextColor(Color.RED);
            }
            if(parseYTDWMGrowth==0 || parseYTDWMGrowth<=0){
                holder.tv_ytd_wm_gwth.setTextColor(Color.RED);
            }
            if (parseMTDCEGrowth >= 100) {
                holder.tv_mtd_ce_gwth.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            if (parseYTDCEGrowth >= 100) {
                holder.tv_ytd_ce_gwth.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            if(parseMTDCEGrowth==0 || parseMTDCEGrowth<=0){
                holder.tv_mtd_ce_gwth.setTextColor(Color.RED);
            }
            if(parseYTDCEGrowth==0 || parseYTDCEGrowth<=0){
                holder.tv_ytd_ce_gwth.setTextColor(Color.RED);
            }
            // A value such as 99.9 sits just below the green threshold and keeps the default
            // colour.
            if (parseMTDDFGrowth >= 100) {
                holder.tv_mtd_df_gwth.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            if (parseYTDDFGrowth >= 100) {
                holder.tv_ytd_df_gwth.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            if(parseMTDDFGrowth==0 || parseMTDDFGrowth<=0){
                holder.tv_mtd_df_gwth.setTextColor(Color.RED);
            }
            if(parseYTDDFGrowth==0 || parseYTDDFGrowth<=0){
                holder.tv_ytd_df_gwth.setTextColor(Color.RED);
            }

            // The Others keys, with a capital O and plural, colour the tv_mtd_other_gwth and
            // tv_ytd_other_gwth views.
            if (parseMTDOthersGrowth >= 100) {
                holder.tv_mtd_other_gwth.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            if (parseYTDOthersGrowth >= 100) {
                holder.tv_ytd_other_gwth.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            if(parseMTDOthersGrowth==0 || parseMTDOthersGrowth<=0){
                holder.tv_mtd_other_gwth.setTextColor(Color.RED);
            }
            if(parseYTDOthersGrowth==0 || parseYTDOthersGrowth<=0){
                holder.tv_ytd_other_gwth.setTextColor(Color.RED);
            }


        } catch (JSONException | NumberFormatException jException) {
            // The exception is logged under the "MyApp" tag and its stack trace is printed. The
            // row keeps whatever text and colours were set before the failure, and nothing is
            // retried.
            Log.d("MyApp", "onBindViewHolder: "+jException);
            jException.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }
    /**
     * This method does no ordering itself. It stores the given array reference and calls
     * notifyDataSetChanged, so every visible row is rebound and getItemCount reports the new
     * length.
     */
    public void sort(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
        notifyDataSetChanged();
    }
    /**
     * The holder finds the row's views once for each inflated layout.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_ytd_ref,tv_mtd_ref,tv_ytd_total,tv_mtd_total,tv_ytd_ac,tv_mtd_ac,
                 tv_ytd_ce,tv_mtd_ce,tv_ytd_wm,tv_mtd_wm,
                tv_ytd_other,tv_mtd_other,tv_ytd_df,tv_mtd_df,
                tv_customer_name;
        //Growth
        TextView tv_mtd_total_gwth,tv_ytd_total_gwth,tv_mtd_ref_gwth,tv_ytd_ref_gwth,
                 tv_mtd_ac_gwth,tv_ytd_ac_gwth,tv_mtd_wm_gwth,tv_ytd_wm_gwth,
                tv_mtd_ce_gwth,tv_ytd_ce_gwth,tv_mtd_df_gwth,tv_ytd_df_gwth,
                tv_mtd_other_gwth,tv_ytd_other_gwth;
        /**
         * growthViews and growthDefaults are parallel arrays: entry i of growthDefaults is the
         * colour saved for the view at index i of growthViews. A growth view added to the layout
         * must also be added to growthViews, or it will not be reset on bind.
         */
        TextView[] growthViews;
        ColorStateList[] growthDefaults;


        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_ytd_ref=itemView.findViewById(R.id.tv_ytd_ref);
            tv_mtd_ref=itemView.findViewById(R.id.tv_mtd_ref);
            tv_ytd_total=itemView.findViewById(R.id.tv_ytd_total);
            tv_mtd_total=itemView.findViewById(R.id.tv_mtd_total);
            tv_ytd_ac=itemView.findViewById(R.id.tv_ytd_ac);
            tv_mtd_ac=itemView.findViewById(R.id.tv_mtd_ac);
            tv_ytd_ce=itemView.findViewById(R.id.tv_ytd_ce);
            tv_mtd_ce=itemView.findViewById(R.id.tv_mtd_ce);
            tv_ytd_wm=itemView.findViewById(R.id.tv_ytd_wm);
            tv_mtd_wm=itemView.findViewById(R.id.tv_mtd_wm);
            tv_ytd_other=itemView.findViewById(R.id.tv_ytd_other);
            tv_mtd_other=itemView.findViewById(R.id.tv_mtd_other);
            tv_ytd_df=itemView.findViewById(R.id.tv_ytd_df);
            tv_mtd_df=itemView.findViewById(R.id.tv_mtd_df);

            //Growth
            tv_mtd_total_gwth=itemView.findViewById(R.id.tv_mtd_total_gwth);
            tv_ytd_total_gwth=itemView.findViewById(R.id.tv_ytd_total_gwth);
            tv_mtd_ref_gwth=itemView.findViewById(R.id.tv_mtd_ref_gwth);
            tv_ytd_ref_gwth=itemView.findViewById(R.id.tv_ytd_ref_gwth);
            tv_mtd_ac_gwth=itemView.findViewById(R.id.tv_mtd_ac_gwth);
            tv_ytd_ac_gwth=itemView.findViewById(R.id.tv_ytd_ac_gwth);
            tv_mtd_wm_gwth=itemView.findViewById(R.id.tv_mtd_wm_gwth);
            tv_ytd_wm_gwth=itemView.findViewById(R.id.tv_ytd_wm_gwth);
            tv_mtd_ce_gwth=itemView.findViewById(R.id.tv_mtd_ce_gwth);
            tv_ytd_ce_gwth=itemView.findViewById(R.id.tv_ytd_ce_gwth);
            tv_mtd_df_gwth=itemView.findViewById(R.id.tv_mtd_df_gwth);
            tv_ytd_df_gwth=itemView.findViewById(R.id.tv_ytd_df_gwth);
            tv_mtd_other_gwth=itemView.findViewById(R.id.tv_mtd_other_gwth);
            tv_ytd_other_gwth=itemView.findViewById(R.id.tv_ytd_other_gwth);
            tv_customer_name=itemView.findViewById(R.id.tv_customer_name);
            // The order of this array has no effect on colouring, which goes by view name, but it
            // fixes the index pairing used by the reset loop in onBindViewHolder.
            growthViews=new TextView[]{tv_mtd_total_gwth,tv_ytd_total_gwth,tv_mtd_ref_gwth,tv_ytd_ref_gwth,
                    tv_mtd_ac_gwth,tv_ytd_ac_gwth,tv_mtd_wm_gwth,tv_ytd_wm_gwth,
                    tv_mtd_ce_gwth,tv_ytd_ce_gwth,tv_mtd_df_gwth,tv_ytd_df_gwth,
                    tv_mtd_other_gwth,tv_ytd_other_gwth};
            // growthDefaults is sized from growthViews, so it has fourteen entries. It is filled
            // just after inflation, so each entry holds the layout's colour before any bind alters
            // it.
            growthDefaults=new ColorStateList[growthViews.length];
            for (int i = 0; i < growthViews.length; i++) {
                growthDefaults[i]=growthViews[i].getTextColors();
            }
        }
    }
    public interface GridListener {
        void onItemClick(String emp_code, String emp_name);
    }
}
