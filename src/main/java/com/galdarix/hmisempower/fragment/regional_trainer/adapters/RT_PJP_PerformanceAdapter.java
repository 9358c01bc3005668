/*
 * Shows monthly PJP performance rows from a JSON array and colours two percentage columns against
 * fixed thresholds. For each row, all text fields are set first. Then the visit-per-day and PBC
 * achievement values are parsed from their "%" text and compared with 85 and 95 to choose red,
 * yellow or green, and the visit column also gets a matching flag icon. The Context passed to the
 * constructor supplies the colour resources. filter swaps in a whole new array and redraws the
 * list.
 */
package com.galdarix.hmisempower.fragment.regional_trainer.adapters;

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

public class RT_PJP_PerformanceAdapter extends RecyclerView.Adapter
{

    int size=0;
    JSONArray jSONArray;
    Context context;
    String type;

    /**
     * Same two-type scheme as the pending-status adapter: a zero-length array picks the empty
     * code. In onCreateViewHolder, any value other than VIEW_TYPE_DATA inflates the empty layout.
     */
    int VIEW_TYPE_EMPTY=1;
    int VIEW_TYPE_DATA=2;

    /**
     * context is dereferenced in onBindViewHolder to read the yellow and green colours, so it must
     * not be null for rows that reach those bands.
     */
    public RT_PJP_PerformanceAdapter(Context context,JSONArray jSONArray) {
        this.jSONArray=jSONArray;
        this.context = context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pjp_performance, parent, false);
            return new RT_PJP_PerformanceAdapter.MyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new RT_PJP_PerformanceAdapter.EmptyHolder(view);

        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only data holders are bound; the empty layout supplies its own text.
        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            MyHolder myHolder = (MyHolder) holder;
            try
            {

                myHolder.tv_month.setText(jSONArray.getJSONObject(position).getString("PJPMonth"));
                myHolder.tv_pjp_target.setText(jSONArray.getJSONObject(position).getString("PJPTarget"));
                myHolder.tv_pjp_actual.setText(jSONArray.getJSONObject(position).getString("PJPActual"));
                myHolder.tv_visit_per_day.setText(jSONArray.getJSONObject(position).getString("VisitPerDayPercentage"));
                myHolder.tv_pbc_ach.setText(jSONArray.getJSONObject(position).getString("PBCACHP"));
                myHolder.tv_pjp_planned.setText(jSONArray.getJSONObject(position).getString("PJPPlanned"));
                myHolder.tv_pjp_unplanned.setText(jSONArray.getJSONObject(position).getString("PJPUnplanned"));
                // The unplanned count is written and then hidden, so its column is not visible on
                // any row.
                myHolder.tv_pjp_unplanned.setVisibility(View.GONE);

                // Example: "92.5%" has its % removed and parses to 92.5. A value that is still not
                // numeric throws NumberFormatException, which the catch below also handles.
                double visit_per_day=Double.parseDouble(jSONArray.getJSONObject(position).getString("VisitPerDayPercentage").replace("%",""));

                // Same conversion as the visit value above: "97%" becomes 97.0.
                double pbc_ach_per=Double.parseDouble(jSONArray.getJSONObject(position).getString("PBCACHP").replace("%",""));

                //visit per day condition
                if(visit_per_day <85.00){

                    // Below 85, for example 80.0, the text turns red and the red flag is drawn at
                    // its start.
                    myHolder.tv_visit_per_day .setTextColor(Color.RED);
                    myHolder.tv_visit_per_day.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flg_red, 0, 0, 0);

                }
                // The yellow band includes both 85.0 and 95.0. At exactly 95.0 the green block
                // below also matches, and because it runs last, green wins.
                if(visit_per_day >=85.00 && visit_per_day<=95.00){
                    myHolder.tv_visit_per_day .setTextColor(context.getResources().getColor(R.color.yellow));
                    myHolder.tv_visit_per_day.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flg_yellow, 0, 0, 0);

                }
                // From 95.0 upward, for example 97.0, the text is green and the green flag is
                // drawn.
                if(visit_per_day>=95.00){
                    myHolder.tv_visit_per_day.setTextColor(context.getResources().getColor(R.color.color_green));
                    myHolder.tv_visit_per_day.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flg_green, 0, 0, 0);

                }

                //pbcaachp
                if(pbc_ach_per < 85.00){
                    // PBC achievement gets text colour only, with no flag; a value below 85 is
                    // red.
                    myHolder.tv_pbc_ach .setTextColor(Color.RED);
                }
                // Here the yellow band stops below 95, so 94.9 is yellow and 95.0 is only green,
                // with no overlap.
                if(pbc_ach_per >= 85.00 && pbc_ach_per<95.00){
                    myHolder.tv_pbc_ach .setTextColor(context.getResources().getColor(R.color.yellow));
                }
                if(pbc_ach_per>=95.00){
                    myHolder.tv_pbc_ach .setTextColor(context.getResources().getColor(R.color.color_green));
                }



            } catch (JSONException | NumberFormatException e)
            {
                // A missing key or a percentage that still isn't numeric ends the row here. Text
                // set before the failure stays, and the colour steps after it are skipped.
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
     * Replaces the backing array with one the caller has already filtered, then rebinds every row;
     * the adapter does no filtering itself.
     */
    public void filter(JSONArray filteredList) {
        this.jSONArray = filteredList;
        notifyDataSetChanged();
    }


    class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_month,tv_pjp_target,tv_pjp_actual,tv_visit_per_day,tv_pbc_ach,tv_pjp_planned,tv_pjp_unplanned;
        public MyHolder(@NonNull View itemView) {
            super(itemView);

            tv_month=itemView.findViewById(R.id.tv_month);
            tv_pjp_target=itemView.findViewById(R.id.tv_pjp_target);
            tv_pjp_actual=itemView.findViewById(R.id.tv_pjp_actual);
            tv_visit_per_day=itemView.findViewById(R.id.tv_visit_per_day);
            tv_pbc_ach=itemView.findViewById(R.id.tv_pbc_ach);
            tv_pjp_planned=itemView.findViewById(R.id.tv_pjp_planned);
            tv_pjp_unplanned=itemView.findViewById(R.id.tv_pjp_unplanned);

        }
    }

    /**
     * Callback contract that receives a type string and an ISD name.
     */
    public interface ISDListener {
        public void onItemClick(String type, String ISDName);
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }


}
