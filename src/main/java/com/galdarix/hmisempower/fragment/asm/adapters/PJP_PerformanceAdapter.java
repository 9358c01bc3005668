/*
 * Renders monthly PJP performance rows from a JSON array, with row n reading fixed keys of element
 * n for the month, target, actual, planned and unplanned counts and two percentages. Both
 * percentages are parsed into numbers to pick a text colour. Visits per day also gets a matching
 * flag icon. getItemViewType returns an empty-state type with its own layout and holder when the
 * array has no elements. filter swaps the whole array and triggers a full redraw.
 */
package com.galdarix.hmisempower.fragment.asm.adapters;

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

public class PJP_PerformanceAdapter extends RecyclerView.Adapter {
    int size = 0;
    /**
     * This array is read by index during binding and replaced wholesale by filter.
     */
    JSONArray jSONArray;
    Context context;
    /**
     * These codes are returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder to pick the layout and the holder class.
     */
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;
    String type;

    public PJP_PerformanceAdapter(Context context, JSONArray jSONArray) {
        this.jSONArray = jSONArray;
        this.context = context;
        type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than VIEW_TYPE_DATA inflates the empty layout.
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pjp_performance, parent, false);
            return new MyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {

        // Only data holders are bound. The empty holder keeps whatever its layout defines.
        if (viewHolder.getItemViewType() == VIEW_TYPE_DATA) {

            MyHolder myHolder = (MyHolder) viewHolder;

            try {
                // getString throws JSONException when a key is missing. That skips the rest of
                // this row's binding, including the colour logic below.
                myHolder.tv_month.setText(jSONArray.getJSONObject(position).getString("PJPMonth"));
                myHolder.tv_pjp_target.setText(jSONArray.getJSONObject(position).getString("PJPTarget"));
                myHolder.tv_pjp_actual.setText(jSONArray.getJSONObject(position).getString("PJPActual"));
                myHolder.tv_visit_per_day.setText(jSONArray.getJSONObject(position).getString("VisitPerDayPercentage"));
                myHolder.tv_pbc_ach.setText(jSONArray.getJSONObject(position).getString("PBCACHP"));
                myHolder.tv_pjp_planned.setText(jSONArray.getJSONObject(position).getString("PJPPlanned"));
                myHolder.tv_pjp_unplanned.setText(jSONArray.getJSONObject(position).getString("PJPUnplanned"));
                // Percent strings drop "%" before parsing, so "87.5%" becomes 87.5. A parse
                // failure throws NumberFormatException, which the catch below also handles.
                double visitPerDay = Double.parseDouble(jSONArray.getJSONObject(position).getString("VisitPerDayPercentage").replace("%", ""));
                double pbcAch = Double.parseDouble(jSONArray.getJSONObject(position).getString("PBCACHP").replace("%", ""));
                // Visits per day under 85 is red, above 85 up to 95 is yellow, and 95 or more is
                // green. A value of exactly 95 passes both the yellow and the green test and ends
                // green because the green check runs last. For example, 90 gets a yellow flag.
                if (visitPerDay < 85) {
                    myHolder.tv_visit_per_day.setTextColor(Color.RED);
                    myHolder.tv_visit_per_day.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flg_red, 0, 0, 0);
                }
                if (visitPerDay > 85f && visitPerDay <= 95f) {
                    myHolder.tv_visit_per_day.setTextColor(context.getResources().getColor(R.color.yellow));
                    myHolder.tv_visit_per_day.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flg_yellow, 0, 0, 0);
                }
                if (visitPerDay >= 95) {
                    myHolder.tv_visit_per_day.setTextColor(context.getResources().getColor(R.color.color_green));
                    myHolder.tv_visit_per_day.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flg_green, 0, 0, 0);

                }

                // Achievement bands are half-open: under 85 is red, 85 up to but not including 95
                // is yellow, and 95 or more is green. So 85 shows yellow, 94.9 is still yellow and
                // 95 is green.
                if (pbcAch < 85) myHolder.tv_pbc_ach.setTextColor(Color.RED);
                if (pbcAch >= 85 && pbcAch < 95)
                    myHolder.tv_pbc_ach.setTextColor(context.getResources().getColor(R.color.yellow));
                if (pbcAch >= 95)
                    myHolder.tv_pbc_ach.setTextColor(context.getResources().getColor(R.color.color_green));
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public int getItemCount() {
        return jSONArray.length();
    }

    /**
     * The empty type is returned only when the array exists and has no elements. A null array
     * falls through to the data type.
     */
    @Override
    public int getItemViewType(int position) {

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
     * Takes the given array by reference and redraws every row. Callers pass the array that is
     * already filtered.
     */
    public void filter(JSONArray data) {
        jSONArray = data;
        notifyDataSetChanged();
    }

    /**
     * Caches the seven text views of item_pjp_performance, looked up once per inflated row.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_month, tv_pjp_target, tv_pjp_actual, tv_visit_per_day, tv_pbc_ach, tv_pjp_planned, tv_pjp_unplanned;

        public MyHolder(View view) {
            super(view);
            tv_month = view.findViewById(R.id.tv_month);
            tv_pjp_target = view.findViewById(R.id.tv_pjp_target);
            tv_pjp_actual = view.findViewById(R.id.tv_pjp_actual);
            tv_visit_per_day = view.findViewById(R.id.tv_visit_per_day);
            tv_pbc_ach = view.findViewById(R.id.tv_pbc_ach);
            tv_pjp_planned = view.findViewById(R.id.tv_pjp_planned);
            tv_pjp_unplanned = view.findViewById(R.id.tv_pjp_unplanned);
        }
    }

    /**
     * Holder for the item_empty layout, created when the view type is anything other than data.
     */
    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(View view) {
            super(view);
            tv_empty_text = view.findViewById(R.id.tv_empty_text);
        }
    }

    public interface ISDListener {
        void onItemClick(String docno, String name);
    }
}
