/*
 * Shows one row per JSON object in a dealer summary array. Each row gets the customer code and
 * name, the MTD and YTD quantities for each product group and the totals, and the matching growth
 * strings, all written as text. After that, every growth string is parsed as a number once its
 * percent signs are removed, and the number decides its view's color. All fourteen growth views
 * are first reset to the holder's captured default color, then turned green at 100 or more or red
 * at 0 or less. The rows come from the array given to the constructor, or from the one given later
 * to sort, and getItemCount follows whichever array is current.
 */
package com.galdarix.hmisempower.fragment.asm.adapters;

import android.annotation.SuppressLint;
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

public class ASM_Dealer_Summary_Qty_Adapter extends RecyclerView.Adapter<ASM_Dealer_Summary_Qty_Adapter.MyHolder> {
    /**
     * Used only to look up the green color resource while binding; inflation uses the parent's
     * context instead.
     */
    Context context;
    /**
     * Backing rows, one JSON object per adapter position. It is read at bind time and swapped as a
     * whole by sort.
     */
    JSONArray jsonArray;
    String usertype;
    /**
     * Keeps a reference to the given array, so later changes made through that same JSONArray show
     * up on the next bind.
     */
    public ASM_Dealer_Summary_Qty_Adapter(JSONArray jsonArray, Context context) {
        this.jsonArray = jsonArray;
        this.context = context;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }
    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself. The holder
     * finds all its child views once here, so binding does no view lookups.
     */
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asm_dealer_summary_qty, parent, false);
        return new MyHolder(view);
    }

    /**
     * Display fields are read with optString, so a missing key shows as empty text instead of
     * failing. The growth values are then read again with getString, which throws JSONException
     * when the key is missing.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        try {
            // The code and the name share one view, with the code on the first line and the name
            // on the second.
            holder.tv_customer_name.setText(jsonArray.getJSONObject(position).optString("Customer") + "\n" + jsonArray.getJSONObject(position).optString("CustomerName"));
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
            holder.tv_mtd_total_gwth.setText(jsonArray.getJSONObject(position).optString("MTDGrowth"));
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

            // A recycled holder keeps whatever color its previous row left. So all fourteen growth
            // views go back to the default color before any threshold is checked, and values
            // strictly between 0 and 100 depend on this reset to show neutral.
            for (TextView tv : new TextView[]{holder.tv_mtd_total_gwth, holder.tv_ytd_total_gwth, holder.tv_mtd_ref_gwth, holder.tv_ytd_ref_gwth,
                    holder.tv_mtd_ac_gwth, holder.tv_ytd_ac_gwth, holder.tv_mtd_wm_gwth, holder.tv_ytd_wm_gwth, holder.tv_mtd_ce_gwth,
                    holder.tv_ytd_ce_gwth, holder.tv_mtd_df_gwth, holder.tv_ytd_df_gwth, holder.tv_mtd_other_gwth, holder.tv_ytd_other_gwth}) {
                tv.setTextColor(holder.defaultGwthColors);
            }


            // Each value has every "%" removed and is then parsed. For example, "112.5%" gives
            // 112.5 and turns green, "-3%" gives -3 and turns red, and "40%" stays at the default
            // color. An empty or non-numeric string throws NumberFormatException. Because all
            // fourteen values are parsed before any color is applied, one bad value leaves the
            // whole row in the default color.
            double mtdTotalGwth = Double.parseDouble(jsonArray.getJSONObject(position).getString("MTDGrowth").replace("%", ""));
            double ytdTotalGwth = Double.parseDouble(jsonArray.getJSONObject(position).getString("YTDGrowth").replace("%", ""));
            double mtdRefGwth = Double.parseDouble(jsonArray.getJSONObject(position).getString("MTDREFGrowth").replace("%", ""));
            double ytdRefGwth = Double.parseDouble(jsonArray.getJSONObject(position).getString("YTDREFGrowth").replace("%", ""));
            double mtdRacGwth = Double.parseDouble(jsonArray.getJSONObject(position).getString("MTDRACGrowth").replace("%", ""));
            double ytdRacGwth = Double.parseDouble(jsonArray.getJSONObject(position).getString("YTDRACGrowth").replace("%", ""));
            double mtdwmGwth = Double.parseDouble(jsonArray.getJSONObject(position).getString("MTDWMGrowth").replace("%", ""));
            double ytdwmGwth = Double.parseDouble(jsonArray.getJSONObject(position).getString("YTDWMGrowth").replace("%", ""));
            double mtdMtdcegwth = Double.parseDouble(jsonArray.getJSONObject(position).getString("MTDCEGrowth").replace("%", ""));
            double ytdMtdcegwth = Double.parseDouble(jsonArray.getJSONObject(position).getString("YTDCEGrowth").replace("%", ""));
            double mtdDfGwth = Double.parseDouble(jsonArray.getJSONObject(position).getString("MTDDFGrowth").replace("%", ""));
            double ytdDfGwth = Double.parseDouble(jsonArray.getJSONObject(position).getString("YTDDFGrowth").replace("%", ""));
            double mtdOtherGwth = Double.parseDouble(jsonArray.getJSONObject(position).getString("MTDOthersGrowth").replace("%", ""));
            double ytdOtherGwth = Double.parseDouble(jsonArray.getJSONObject(position).getString("YTDOthersGrowth").replace("%", ""));



            //growth of 100 or more is shown green, growth of 0 or less red, for all tv_****_gwth mtd / ytd
            if (mtdTotalGwth >= 100) {
                // The green and red ranges never overlap, so at most one of a view's two checks
                // fires. Exactly 100 counts as green and exactly 0 counts as red.
                holder.tv_mtd_total_gwth.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            if (ytdTotalGwth >= 100) {
                holder.tv_ytd_total_gwth.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            if (mtdTotalGwth <= 0) {
                holder.tv_mtd_total_gwth.setTextColor(Color.RED);
            }
            if (ytdTotalGwth <= 0) {
                holder.tv_ytd_total_gwth.setTextColor(Color.RED);
            }


            if (mtdRefGwth >= 100) {
                holder.tv_mtd_ref_gwth.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            if (ytdRefGwth >= 100) {
                holder.tv_ytd_ref_gwth.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            if (mtdRefGwth <= 0) {
                holder.tv_mtd_ref_gwth.setTextColor(Color.RED);
            }
            if (ytdRefGwth <= 0) {
                holder.tv_ytd_ref_gwth.setTextColor(Color.RED);
            }


            // The RAC growth values color the ac growth views, the same pairing used for the
            // MTDRAC and YTDRAC quantities shown in tv_mtd_ac and tv_ytd_ac.
            if (mtdRacGwth >= 100) {
                holder.tv_mtd_ac_gwth.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            if (ytdRacGwth >= 100) {
                holder.tv_ytd_ac_gwth.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            if (mtdRacGwth <= 0) {
                holder.tv_mtd_ac_gwth.setTextColor(Color.RED);
            }
            if (ytdRacGwth <= 0) {
                holder.tv_ytd_ac_gwth.setTextColor(Color.RED);
            }



            if (mtdwmGwth >= 100) {
                holder.tv_mtd_wm_gwth.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            if (ytdwmGwth >= 100) {
                holder.tv_ytd_wm_gwth.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            if (mtdwmGwth <= 0) {
                holder.tv_mtd_wm_gwth.setTextColor(Color.RED);
            }
            if (ytdwmGwth <= 0) {
                holder.tv_ytd_wm_gwth.setTextColor(Color.RED);
            }



            // Both of these variables hold CE growth: mtdMtdcegwth comes from MTDCEGrowth and
            // ytdMtdcegwth from YTDCEGrowth.
            if (mtdMtdcegwth >= 100) {
                holder.tv_mtd_ce_gwth.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            if (ytdMtdcegwth >= 100) {
                holder.tv_ytd_ce_gwth.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            if (mtdMtdcegwth <= 0) {
                holder.tv_mtd_ce_gwth.setTextColor(Color.RED);
            }
            if (ytdMtdcegwth <= 0) {
                holder.tv_ytd_ce_gwth.setTextColor(Color.RED);
            }



            if (mtdDfGwth >= 100) {
                holder.tv_mtd_df_gwth.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            if (ytdDfGwth >= 100) {
                holder.tv_ytd_df_gwth.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            if (mtdDfGwth <= 0) {
                holder.tv_mtd_df_gwth.setTextColor(Color.RED);
            }
            if (ytdDfGwth <= 0) {
                holder.tv_ytd_df_gwth.setTextColor(Color.RED);
            }


            if (mtdOtherGwth >= 100) {
                holder.tv_mtd_other_gwth.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            if (ytdOtherGwth >= 100) {
                holder.tv_ytd_other_gwth.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            if (mtdOtherGwth <= 0) {
                holder.tv_mtd_other_gwth.setTextColor(Color.RED);
            }
            if (ytdOtherGwth <= 0) {
                holder.tv_ytd_other_gwth.setTextColor(Color.RED);
            }

        } catch (JSONException | NumberFormatException e) {
            // The error is logged under the MyApp tag and not rethrown, so other rows still bind.
            // Any text or color set before the failing call stays as it was set.
            Log.d("MyApp", "onBindViewHolder: "+e);
            e.printStackTrace();
        }

    }
    @Override
    public int getItemCount() {
        // The row count is the length of whichever array was installed last, through the
        // constructor or sort.
        return jsonArray.length();
    }
    /**
     * Installs the given array in place of the current one and redraws every row with
     * notifyDataSetChanged. The array is not reordered here, so it has to arrive already in the
     * order it should show.
     */
    public void sort(JSONArray  jsonArray) {
        this.jsonArray = jsonArray;
        notifyDataSetChanged();
    }
    /**
     * Holds one inflated row's views so binding can write to them directly. Its fields are read by
     * onBindViewHolder of the enclosing adapter.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_ytd_ref, tv_mtd_ref, tv_ytd_total, tv_mtd_total, tv_ytd_ac, tv_mtd_ac, tv_ytd_ce, tv_mtd_ce, tv_ytd_wm, tv_mtd_wm, tv_ytd_other, tv_mtd_other, tv_ytd_df, tv_mtd_df
                ,tv_mtd_total_gwth,tv_ytd_total_gwth,tv_mtd_ref_gwth,tv_ytd_ref_gwth,tv_mtd_ac_gwth,tv_ytd_ac_gwth,tv_mtd_wm_gwth,tv_ytd_wm_gwth,tv_mtd_ce_gwth,tv_ytd_ce_gwth,tv_mtd_df_gwth,
                tv_ytd_df_gwth,tv_mtd_other_gwth,tv_ytd_other_gwth;
        TextView tv_customer_name;
        /**
         * The text colors of tv_mtd_total_gwth as inflated, before any bind has changed them. They
         * serve as the neutral color for all fourteen growth views, whatever default those views
         * have in the layout.
         */
        ColorStateList defaultGwthColors;


        public MyHolder(@NonNull View view) {
            super(view);
            tv_ytd_ref = view.findViewById(R.id.tv_ytd_ref);
            tv_mtd_ref = view.findViewById(R.id.tv_mtd_ref);
            tv_ytd_total = view.findViewById(R.id.tv_ytd_total);
            tv_mtd_total = view.findViewById(R.id.tv_mtd_total);
            tv_ytd_ac = view.findViewById(R.id.tv_ytd_ac);
            tv_mtd_ac = view.findViewById(R.id.tv_mtd_ac);
            tv_ytd_ce = view.findViewById(R.id.tv_ytd_ce);
            tv_mtd_ce = view.findViewById(R.id.tv_mtd_ce);
            tv_ytd_wm = view.findViewById(R.id.tv_ytd_wm);
            tv_mtd_wm = view.findViewById(R.id.tv_mtd_wm);
            tv_ytd_other = view.findViewById(R.id.tv_ytd_other);
            tv_mtd_other = view.findViewById(R.id.tv_mtd_other);
            tv_ytd_df = view.findViewById(R.id.tv_ytd_df);
            tv_mtd_df = view.findViewById(R.id.tv_mtd_df);
            tv_mtd_total_gwth = view.findViewById(R.id.tv_mtd_total_gwth);
            tv_ytd_total_gwth = view.findViewById(R.id.tv_ytd_total_gwth);
            tv_mtd_ref_gwth = view.findViewById(R.id.tv_mtd_ref_gwth);
            tv_ytd_ref_gwth = view.findViewById(R.id.tv_ytd_ref_gwth);
            tv_mtd_ac_gwth = view.findViewById(R.id.tv_mtd_ac_gwth);
            tv_ytd_ac_gwth = view.findViewById(R.id.tv_ytd_ac_gwth);
            tv_mtd_wm_gwth = view.findViewById(R.id.tv_mtd_wm_gwth);
            tv_ytd_wm_gwth = view.findViewById(R.id.tv_ytd_wm_gwth);
            tv_mtd_ce_gwth = view.findViewById(R.id.tv_mtd_ce_gwth);
            tv_ytd_ce_gwth = view.findViewById(R.id.tv_ytd_ce_gwth);
            tv_mtd_df_gwth = view.findViewById(R.id.tv_mtd_df_gwth);
            tv_ytd_df_gwth = view.findViewById(R.id.tv_ytd_df_gwth);
            tv_mtd_other_gwth = view.findViewById(R.id.tv_mtd_other_gwth);
            tv_ytd_other_gwth = view.findViewById(R.id.tv_ytd_other_gwth);
            tv_customer_name = view.findViewById(R.id.tv_customer_name);
            // Taken here in the constructor because every later bind may overwrite this view's
            // color.
            defaultGwthColors = tv_mtd_total_gwth.getTextColors();
        }
    }
}
