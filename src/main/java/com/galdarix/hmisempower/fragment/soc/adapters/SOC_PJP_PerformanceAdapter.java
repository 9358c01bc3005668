/*
 * Lists monthly PJP performance records from a JSONArray, showing target, actual, planned,
 * visit-per-day percentage and PBC achievement. The two percentages are parsed from their
 * "%"-suffixed strings and colored in red, yellow and green bands split at 85 and 95. filter
 * replaces the array and redraws all rows. As in the other list adapters here, an empty array
 * selects the empty layout.
 */
package com.galdarix.hmisempower.fragment.soc.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

import org.json.JSONArray;
import org.json.JSONException;

public class SOC_PJP_PerformanceAdapter extends RecyclerView.Adapter {
    Context context;
    JSONArray jSONArray;
    /**
     * View-type ids compared in onCreateViewHolder and onBindViewHolder.
     */
    int size = 0, VIEW_TYPE_EMPTY = 1, VIEW_TYPE_DATA = 2;
    String type;

    public SOC_PJP_PerformanceAdapter(Context context, JSONArray jSONArray) {
        this.jSONArray = jSONArray;
        this.context = context;
        this.type = type;
    }

    public interface ISDListener {
        void onItemClick(String batch_category, String status);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pjp_performance, parent, false);
            return new MyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            MyHolder myHolder = (MyHolder) holder;
            try {
                // Every text is set before any parsing. A missing key makes getString throw at
                // that point, so the later fields and the coloring are skipped for that row.
                myHolder.tv_month.setText(jSONArray.getJSONObject(position).getString("PJPMonth"));
                myHolder.tv_pjp_target.setText(jSONArray.getJSONObject(position).getString("PJPTarget"));
                myHolder.tv_pjp_actual.setText(jSONArray.getJSONObject(position).getString("PJPActual"));
                myHolder.tv_visit_per_day.setText(jSONArray.getJSONObject(position).getString("VisitPerDayPercentage"));
                myHolder.tv_pbc_ach.setText(jSONArray.getJSONObject(position).getString("PBCACHP"));
                myHolder.tv_pjp_planned.setText(jSONArray.getJSONObject(position).getString("PJPPlanned"));
                myHolder.tv_pjp_unplanned.setText(jSONArray.getJSONObject(position).getString("PJPUnplanned"));
                // Unplanned text is filled but then hidden on every data bind, so it never shows.
                myHolder.tv_pjp_unplanned.setVisibility(View.GONE);

                // Strips "%" and parses the rest, so "87.5%" gives 87.5. Text that is not a
                // number, such as an empty string, throws NumberFormatException. That is caught
                // below, and the row's colors are left unchanged.
                double visitperday = Double.parseDouble(jSONArray.getJSONObject(position).getString("VisitPerDayPercentage").replace("%", ""));
                double pbcacterp = Double.parseDouble(jSONArray.getJSONObject(position).getString("PBCACHP").replace("%", ""));

                // Visit-per-day bands: under 85 is red, 85 to 95 inclusive is yellow, and 95 or
                // above is green, each with a matching flag icon on the left. At exactly 95 both
                // the yellow and green blocks run, and green runs last, so 95.0 ends up green
                // while 90 stays yellow.
                if (visitperday < 85) {
                    myHolder.tv_visit_per_day.setTextColor(Color.RED);
                    myHolder.tv_visit_per_day.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flg_red, 0, 0, 0);
                }
                if (visitperday >= 85 && visitperday <=95) {
                    myHolder.tv_visit_per_day.setTextColor(context.getResources().getColor(R.color.yellow));
                    myHolder.tv_visit_per_day.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flg_yellow, 0, 0, 0);
                }

                if (visitperday >= 95) {
                    myHolder.tv_visit_per_day.setTextColor(context.getResources().getColor(R.color.color_green));
                    myHolder.tv_visit_per_day.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flg_green, 0, 0, 0);

                }

                // PBC bands use a strict < 95 for yellow, so there is no overlap. For example,
                // 84.9 is red, 85 is yellow and 95 is green. No flag icon is set for this field.
                if (pbcacterp < 85) {
                    myHolder.tv_pbc_ach.setTextColor(Color.RED);
                }
                if (pbcacterp >= 85 && pbcacterp < 95) {
                    myHolder.tv_pbc_ach.setTextColor(context.getResources().getColor(R.color.yellow));
                }

                if (pbcacterp >= 95) {
                    myHolder.tv_pbc_ach.setTextColor(context.getResources().getColor(R.color.color_green));
                }

            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return jSONArray.length();
    }

    @Override
    public int getItemViewType(int position) {
        // Type depends only on the array being empty. A null array falls through to
        // VIEW_TYPE_DATA.
        if (jSONArray != null) {
            if (jSONArray.length() == 0) {
                return VIEW_TYPE_EMPTY;
            } else {
                return VIEW_TYPE_DATA;
            }
        }
        return VIEW_TYPE_DATA;
    }


    /**
     * Stores the passed array reference as the data. notifyDataSetChanged re-reads count and view
     * types and rebinds every row.
     */
    public void filter(JSONArray jsonArray) {

        this.jSONArray = jsonArray;
        notifyDataSetChanged();

    }


    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_month, tv_pjp_target, tv_pjp_actual, tv_visit_per_day, tv_pbc_ach, tv_pjp_planned, tv_pjp_unplanned;

        @SuppressLint("NewApi")
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_month = itemView.findViewById(R.id.tv_month);
            tv_pjp_target = itemView.findViewById(R.id.tv_pjp_target);
            tv_pjp_actual = itemView.findViewById(R.id.tv_pjp_actual);
            tv_visit_per_day = itemView.findViewById(R.id.tv_visit_per_day);
            tv_pbc_ach = itemView.findViewById(R.id.tv_pbc_ach);
            tv_pjp_planned = itemView.findViewById(R.id.tv_pjp_planned);
            tv_pjp_unplanned = itemView.findViewById(R.id.tv_pjp_unplanned);

        }
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }
}
