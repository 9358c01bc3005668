/*
 * Shows four fixed rows from item_pjp_list, each styled by its position. onBindViewHolder picks
 * the row's square background and circle drawable from two parallel arrays indexed by position, so
 * row 0 gets the first entry of each. getItemViewType always returns VIEW_TYPE, so the empty
 * layout is not inflated.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

import org.json.JSONObject;

public class PjpRequestAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Parallel to tv_bg: both arrays hold four entries, one per row, and getItemCount must not
     * exceed that length.
     */
    int[] colorus = {R.color.color_transparent_blue, R.color.color_transparent_green, R.color.color_transparent_red, R.color.color_transparent_yellow};
    int[] tv_bg = {R.drawable.bg_circle_dark_blue, R.drawable.bg_circle_dark_green, R.drawable.bg_circle_dark_red, R.drawable.bg_circle_dark_yellow};
    TypeListener displayListener;
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE = 2;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pjp_list, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE) {
            try {
                ViewHolder viewHolder = (ViewHolder) holder;
                // A position past 3 would throw ArrayIndexOutOfBoundsException, which the catch
                // absorbs, leaving the recycled row with its earlier backgrounds.
                viewHolder.ll_squre.setBackgroundResource(colorus[position]);
                viewHolder.tv_circle.setBackgroundResource(tv_bg[position]);
            } catch (Exception e) {

            }

        }
        // With getItemViewType fixed at VIEW_TYPE, this branch is not reached; the cast does
        // nothing else.
        if (holder.getItemViewType() == VIEW_TYPE_EMPTY) {
            EmptyHolder viewHolder = (EmptyHolder) holder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE;

    }

    /**
     * Maps a two-digit, zero-padded month such as "03" to its abbreviation, and "07" gives "JULY".
     * "3" or any other string gives "", and a null argument throws NullPointerException from the
     * switch.
     */
    private String getMotnhName(String s) {
        switch (s) {
            case "01":


                return "JAN";

            case "02":
                return "FEB";
            case "03":
                return "MAR";
            case "04":
                return "APR";

            case "05":
                return "MAY";

            case "06":
                return "JUN";

            case "07":
                return "JULY";


            case "08":
                return "AUG";


            case "09":
                return "SEP";


            case "10":
                return "OCT";


            case "11":
                return "NOV";

            case "12":
                return "DEC";
            default:
                return "";
        }


    }

    @Override
    public int getItemCount() {
        // Fixed at four, matching the length of both resource arrays.
        return 4;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_squre;
        TextView tv_circle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_squre = (LinearLayout) itemView.findViewById(R.id.ll_squre);
            tv_circle = (TextView) itemView.findViewById(R.id.tv_circle);


        }
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {

        TextView tv_empty_text;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty_text = (TextView) itemView.findViewById(R.id.tv_empty_text);
        }
    }


    /**
     * Host callbacks for attendance and feedback taps, each given a JSONObject.
     */
    public interface TypeListener {
        void onAttendanceClick(JSONObject jsonObject);

        void onFeedbackClick(JSONObject jsonObject);
    }
}
