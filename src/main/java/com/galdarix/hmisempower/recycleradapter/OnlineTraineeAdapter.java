/*
 * Lists the trainee entries of a session, one row each, showing the trainee's name and whether
 * attendance and feedback are done. Both statuses come from string flags compared
 * case-insensitively against "true". The list is read by position at bind time, so the caller's
 * later changes show only after the adapter is notified. Binding only sets text and attaches no
 * click listeners.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.training.models.TrainerSession;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

public class OnlineTraineeAdapter extends RecyclerView.Adapter {
    ArrayList<TrainerSession> list;
    Context context;
    HashSet<String> markIds = new HashSet<>();
    TypeListener displayListener;

    /**
     * Keeps the given list by reference rather than copying it.
     */
    public OnlineTraineeAdapter(ArrayList<TrainerSession> list) {
        this.list = list;
    }

    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE = 2;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any other view type gets the empty layout.
        if (viewType == VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trainee, parent, false);
            return new ViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
        return new EmptyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        if (holder.getItemViewType() == VIEW_TYPE) {
            try {


                ViewHolder viewHolder = (ViewHolder) holder;
                TrainerSession trainerSession = list.get(position);
                viewHolder.tv_trainer_name.setText(trainerSession.getTraineeName());
                // Any value other than "true" in any letter case, such as "false" or an empty
                // string, reads as not completed. A null flag throws, and the catch below absorbs
                // the exception.
                if (list.get(position).getIsAttendance().equalsIgnoreCase("true")) {
                    viewHolder.tv_attendence_status.setText("Attendance Completed");
                } else {
                    viewHolder.tv_attendence_status.setText("Attendance Not Completed");
                }

                // Uses the same rule as attendance: only "true", ignoring case, counts as
                // completed.
                if (list.get(position).getIsFeedback().equalsIgnoreCase("true")) {
                    viewHolder.tv_feedback_status.setText("Feedback Completed");
                } else {
                    viewHolder.tv_feedback_status.setText("Feedback Not Completed");
                }





            } catch (Exception e) {

            }
        }

        // Empty rows have nothing to fill.
        if (holder.getItemViewType() == VIEW_TYPE_EMPTY) {
            final EmptyHolder viewHolder = (EmptyHolder) holder;
        }
    }

    @Override
    public int getItemCount() {
        // One row per trainee entry; an empty list shows no rows.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses the trainee layout.
        return VIEW_TYPE;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_session;
        TextView tv_time;
        TextView tv_month;
        TextView tv_day;
        TextView tv_trainer_name;
        TextView tv_attendence_status;
        TextView tv_feedback_status;
        CheckBox check_attendence;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_session = itemView.findViewById(R.id.tv_session);
            tv_time = itemView.findViewById(R.id.tv_start_end_time);
            tv_month = itemView.findViewById(R.id.tv_month);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_trainer_name = itemView.findViewById(R.id.tv_trainer_name);
            tv_attendence_status = itemView.findViewById(R.id.tv_attendence_status);
            tv_feedback_status = itemView.findViewById(R.id.tv_feedback_status);
        }
    }


    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }

    /**
     * Maps the two-digit strings "01" to "12" to short month labels. Anything else, including "1"
     * without a leading zero, gives an empty string.
     */
    private String getMotnhName(String months) {


        switch (months) {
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

    /**
     * Each callback receives a JSONObject payload.
     */
    public interface TypeListener {


        void onFeedbackClick(JSONObject jsonObject);

        void onAttendanceClick(JSONObject jsonObject);
    }
}
