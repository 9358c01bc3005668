/*
 * Binds a JSONArray of per-product summary rows into a RecyclerView, one row per array entry, with
 * one of two column sets chosen by the type string given at construction. getItemViewType picks a
 * view type from the array's length, and onCreateViewHolder inflates the matching holder.
 * onBindViewHolder then reads the entry's fields by key, writes them as text, and colors cells by
 * parsing their numeric part. filter swaps in a new array and redraws every row, so the array
 * field is the only data state shared between binding passes, and its indices must line up with
 * adapter positions.
 */
package com.galdarix.hmisempower.fragment.asm.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

import org.json.JSONArray;
import org.json.JSONException;

public class Display_Summary_Adapter extends RecyclerView.Adapter {
    /**
     * Source rows: adapter position n binds entry n. getItemCount and onBindViewHolder read this
     * array directly, so it must be non-null once the list is laid out.
     */
    JSONArray jSONArray;
    public interface ISDListener {
        void onItemClick(String id, String title);
    }
    int size = 0;
    Context context;
    /**
     * Column mode. The value "second" selects the LMETotal/SLMETotal keys and hides the MTD
     * achievement block; any other value selects the CW/LW keys. onBindViewHolder logs it and
     * calls equalsIgnoreCase on it, so it is expected to be non-null.
     */
    String type;
    /**
     * View type codes. They only need to differ, and getItemViewType and onCreateViewHolder must
     * agree on them.
     */
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;

    public Display_Summary_Adapter(Context context, JSONArray jSONArray, String type) {
        this.jSONArray = jSONArray;
        this.context = context;
        this.type = type;

    }

    /**
     * Caches the cells of one item_display_summary row, looked up once per holder so binding does
     * no view searches.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_product, tv_cntr, tv_dspl, tv_avg, tv_lw_dspl, tv_lw_avg, tv_lw_cntr, tv_mtd_tgt, tv_mtd_ach;
        TextView tv_lme_cntr, tv_lme_dspl, tv_lme_avg;
        LinearLayout ll_mtd_ach;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_product = itemView.findViewById(R.id.tv_product);
            tv_cntr = itemView.findViewById(R.id.tv_cntr);
            tv_dspl = itemView.findViewById(R.id.tv_dspl);
            tv_lw_cntr = itemView.findViewById(R.id.tv_lw_cntr);
            tv_lw_dspl = itemView.findViewById(R.id.tv_lw_dspl);
            tv_avg = itemView.findViewById(R.id.tv_avg);
            tv_lw_avg = itemView.findViewById(R.id.tv_lw_avg);
            tv_lme_cntr = itemView.findViewById(R.id.tv_lme_cntr);
            tv_lme_dspl = itemView.findViewById(R.id.tv_lme_dspl);
            tv_lme_avg = itemView.findViewById(R.id.tv_lme_avg);
            tv_mtd_tgt = itemView.findViewById(R.id.tv_mtd_tgt);
            tv_mtd_ach = itemView.findViewById(R.id.tv_mtd_ach);
            ll_mtd_ach = itemView.findViewById(R.id.ll_mtd_ach);

        }
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Gives the same answer for every position. The empty type is returned only when a
        // non-null array has no entries; in every other case, including a null array, the data
        // type is returned.
        if (jSONArray != null) {
            if (jSONArray.length() == 0) {
                return VIEW_TYPE_EMPTY;
            } else {
                return VIEW_TYPE_DATA;
            }
        }
        return VIEW_TYPE_DATA;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any code other than VIEW_TYPE_DATA falls through to item_empty, so the holder class
        // always matches the layout that was inflated.
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_display_summary, parent, false);
            return new MyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.d("type:",type);
        // Marks the holder as not reusable. The backgrounds and text colors below are only ever
        // set, never reset, so this keeps them from carrying over into a row bound later for
        // another position.
        holder.setIsRecyclable(false);
        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            MyHolder myHolder = (MyHolder) holder;
            // Only the last entry gets the dotted_blue background, on nine of its cells. For an
            // array of 5 entries that is position 4.
            if (position == jSONArray.length() - 1) {
                myHolder.tv_product.setBackgroundResource(R.drawable.dotted_blue);
                myHolder.tv_cntr.setBackgroundResource(R.drawable.dotted_blue);
                myHolder.tv_dspl.setBackgroundResource(R.drawable.dotted_blue);
                myHolder.tv_avg.setBackgroundResource(R.drawable.dotted_blue);
                myHolder.tv_lw_dspl.setBackgroundResource(R.drawable.dotted_blue);
                myHolder.tv_lw_avg.setBackgroundResource(R.drawable.dotted_blue);
                myHolder.tv_lw_cntr.setBackgroundResource(R.drawable.dotted_blue);
                myHolder.tv_mtd_tgt.setBackgroundResource(R.drawable.dotted_blue);
                myHolder.tv_mtd_ach.setBackgroundResource(R.drawable.dotted_blue);
            }
            // The comparison is case-insensitive, so "Second" or "SECOND" also take this branch.
            if (type.equalsIgnoreCase("second")) {
                try {
                    // In this mode the MTD achievement block is hidden, and tv_mtd_tgt and
                    // tv_mtd_ach receive no text.
                    myHolder.ll_mtd_ach.setVisibility(View.GONE);
                    myHolder.tv_product.setText(jSONArray.getJSONObject(position).getString("ProductCode"));

                    myHolder.tv_cntr.setText(jSONArray.getJSONObject(position).getString("LMETotalCounter"));
                    myHolder.tv_dspl.setText(jSONArray.getJSONObject(position).getString("LMETotalDisplay"));
                    myHolder.tv_avg.setText(jSONArray.getJSONObject(position).getString("LMEAverage"));
                    myHolder.tv_lw_cntr.setText(jSONArray.getJSONObject(position).getString("SLMETotalCounter"));
                    myHolder.tv_lw_dspl.setText(jSONArray.getJSONObject(position).getString("SLMETotalDisplay"));
                    myHolder.tv_lw_avg.setText(jSONArray.getJSONObject(position).getString("SLMEAverage"));

                    // Strips every '%' before parsing, so "85.5%" becomes 85.5. The value must be
                    // numeric once the sign is gone.
                    double l_avg = Double.parseDouble(jSONArray.getJSONObject(position).getString("LMEAverage").replace("%", ""));
                    double sl_avg = Double.parseDouble(jSONArray.getJSONObject(position).getString("SLMEAverage").replace("%", ""));

                    // A value of 100 or more turns the text green and 0 or less turns it red.
                    // Anything in between keeps the layout's default color, so 99.9 stays default.
                    if (l_avg >= 100) {
                        myHolder.tv_avg.setTextColor(context.getResources().getColor(R.color.color_green));
                    }
                    if (l_avg <= 0) {
                        myHolder.tv_avg.setTextColor(Color.RED);
                    }
                    if (sl_avg >= 100) {
                        myHolder.tv_lw_avg.setTextColor(context.getResources().getColor(R.color.color_green));
                    }
                    if (sl_avg <= 0) {
                        myHolder.tv_lw_avg.setTextColor(Color.RED);
                    }

                } catch (JSONException e) {
                    // Only a JSONException is handled, such as a missing key or an entry that is
                    // not an object. It is printed, and the row keeps whatever was written before
                    // the failing call.
                    e.printStackTrace();
                }
            } else {
                try {
                    // Default mode reads the CW and LW key sets, plus CWTotalTarget and MTDACHVP
                    // for the MTD block.
                    myHolder.tv_product.setText(jSONArray.getJSONObject(position).getString("ProductCode"));

                    myHolder.tv_cntr.setText(jSONArray.getJSONObject(position).getString("CWTotalCounter"));
                    myHolder.tv_dspl.setText(jSONArray.getJSONObject(position).getString("CWTotalDisplay"));
                    myHolder.tv_avg.setText(jSONArray.getJSONObject(position).getString("CWAverage"));
                    myHolder.tv_lw_dspl.setText(jSONArray.getJSONObject(position).getString("LWTotalDisplay"));
                    myHolder.tv_lw_avg.setText(jSONArray.getJSONObject(position).getString("LWAverage"));
                    myHolder.tv_lw_cntr.setText(jSONArray.getJSONObject(position).getString("LWTotalCounter"));
                    myHolder.tv_mtd_tgt.setText(jSONArray.getJSONObject(position).getString("CWTotalTarget"));

                    myHolder.tv_mtd_ach.setText(jSONArray.getJSONObject(position).getString("MTDACHVP"));
                    // Applies the same percent-stripping and the same 100 and 0 thresholds to the
                    // MTD achievement cell.
                    double mtd = Double.parseDouble(jSONArray.getJSONObject(position).getString("MTDACHVP").replace("%", ""));
                    if (mtd >= 100) {
                        myHolder.tv_mtd_ach.setTextColor(context.getResources().getColor(R.color.color_green));
                    }
                    if (mtd <= 0) {
                        myHolder.tv_mtd_ach.setTextColor(Color.RED);
                    }
                    double c_avg = Double.parseDouble(jSONArray.getJSONObject(position).getString("CWAverage").replace("%", ""));
                    double l_avg = Double.parseDouble(jSONArray.getJSONObject(position).getString("LWAverage").replace("%", ""));

                    if (c_avg >= 100) {
                        myHolder.tv_avg.setTextColor(context.getResources().getColor(R.color.color_green));
                    }
                    if (c_avg <= 0) {
                        myHolder.tv_avg.setTextColor(Color.RED);
                    }

                    if (l_avg >= 100) {
                        myHolder.tv_lw_avg.setTextColor(context.getResources().getColor(R.color.color_green));
                    }
                    if (l_avg <= 0) {
                        myHolder.tv_lw_avg.setTextColor(Color.RED);
                    }

                    //compare cw and lw
                    double cw_cntr = Double.parseDouble(jSONArray.getJSONObject(position).getString("CWTotalCounter").replace("%", ""));
                    // Both counter totals pass through the same '%' stripping even when they hold
                    // plain numbers; "12" parses as 12.0.
                    double lw_cntr = Double.parseDouble(jSONArray.getJSONObject(position).getString("LWTotalCounter").replace("%", ""));
                    // Greater turns tv_cntr green, equal black and smaller red, so 12 against 15
                    // gives red. Unlike the threshold checks, every branch here sets a color.
                    if (cw_cntr > lw_cntr) {
                        myHolder.tv_cntr.setTextColor(context.getResources().getColor(R.color.color_green));
                    } else if (cw_cntr == lw_cntr) {
                        myHolder.tv_cntr.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        myHolder.tv_cntr.setTextColor(Color.RED);
                    }

                    double cw_dspl = Double.parseDouble(jSONArray.getJSONObject(position).getString("CWTotalDisplay").replace("%", ""));
                    double lw_dspl = Double.parseDouble(jSONArray.getJSONObject(position).getString("LWTotalDisplay").replace("%", ""));
                    // Applies the same three-way comparison to the display totals, driving
                    // tv_dspl.
                    if (cw_dspl > lw_dspl) {
                        myHolder.tv_dspl.setTextColor(context.getResources().getColor(R.color.color_green));
                    } else if (cw_dspl == lw_dspl) {
                        myHolder.tv_dspl.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        myHolder.tv_dspl.setTextColor(Color.RED);
                    }

                    double cw_avg = Double.parseDouble(jSONArray.getJSONObject(position).getString("CWAverage").replace("%", ""));
                    double lw_avg = Double.parseDouble(jSONArray.getJSONObject(position).getString("LWAverage").replace("%", ""));
                    // Runs after the 100 and 0 threshold checks on tv_avg and sets a color in all
                    // three branches, so in this mode tv_avg always ends with this comparison's
                    // color. For example, 120 against 130 ends red even though 120 passed the
                    // green threshold.
                    if (cw_avg > lw_avg) {
                        myHolder.tv_avg.setTextColor(context.getResources().getColor(R.color.color_green));
                    } else if (cw_avg == lw_avg) {
                        myHolder.tv_avg.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        myHolder.tv_avg.setTextColor(Color.RED);
                    }

                } catch (JSONException e) {
                    // Prints the exception. Cells written before the failing key keep their new
                    // values, and the rest keep what they had.
                    e.printStackTrace();
                }
            }

        }
    }


    @Override
    public int getItemCount() {
        // One row per array entry. With zero entries the list asks for no rows, so no holder is
        // bound.
        return jSONArray.length();
    }

    /**
     * Replaces the whole data set with the given array rather than merging into it.
     * notifyDataSetChanged then makes the list rebind every visible row against the new indices.
     */
    public void filter(JSONArray filterNames) {
        this.jSONArray = filterNames;
        notifyDataSetChanged();
    }
}
