/*
 * Shows training sessions from a JSONArray, one row per object, with the batch, product, trainer,
 * day, month and time filled in. It can instead show a single empty-state row when the first
 * object's Status contains "No Data Found". getItemViewType looks only at element 0, so one status
 * object switches every position to the empty layout. Attendance and feedback prompts appear only
 * when their flag string is "false". Taps on those prompts pass the bound JSONObject to the
 * TypeListener given to the constructor.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineTrainingAdapter extends RecyclerView.Adapter {
    Context context;
    JSONArray jsonArray;
    int size = 0;
    String TAG = OnlineTrainingAdapter.class.getName();
    HashSet<String> markIds = new HashSet<>();
    /**
     * View type codes returned by getItemViewType; when element 0 cannot be read it returns 0,
     * which matches neither.
     */
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE = 2;

    TypeListener displayListener;
    String type;

    /**
     * The array is kept as given, so getItemCount follows its current length; the listener
     * receives attendance and feedback taps for every row.
     */
    public OnlineTrainingAdapter(TypeListener displayListener, JSONArray jsonArray) {
        this.jsonArray = jsonArray;
        this.type = type;
        this.displayListener = displayListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than VIEW_TYPE, including the 0 returned when element 0 cannot be
        // read, gets the empty layout.
        if (viewType == VIEW_TYPE) {
            View holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_training, parent, false);
            return new ViewHolder(holder);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == VIEW_TYPE) {
            try {
                // Final so the two click listeners below capture this row's own object rather than
                // reading the array again at click time.
                final JSONObject jsonObject = jsonArray.getJSONObject(position);
                ViewHolder myHolder = ((ViewHolder) holder);
//                date - TrainingDate
//                BatchCode
//                ProductName
//                TrainerName
//                Time - StartTime, EndTime
//                Attendance and Feedback - IsAttendance and IsFeedback

                myHolder.tv_session.setText(jsonObject.optString("") + " / "
                        + jsonObject.optString("BatchCode") + " / "
                        + jsonObject.optString("ProductName"));

                myHolder.tv_trainer_name.setText(jsonObject.optString("TrainerName"));

                // The part before the first '/' is shown as the day and the second part, e.g.
                // "09", becomes "SEP" through getMotnhName.
                String date = jsonObject.optString("TrainingDate");
                String[] dateArr = date.split("/");
                myHolder.tv_day.setText(dateArr[0]);
                myHolder.tv_time.setText(jsonObject.optString("StartTime") + " - " + jsonObject.optString("EndTime"));
                // A TrainingDate with no '/' leaves dateArr with one element, so this throws after
                // the day and time are already set and the catch skips the remaining fields.
                myHolder.tv_month.setText(getMotnhName(dateArr[1]));


                // Only the exact string "false" shows the prompt; "true", a missing key (optString
                // gives "") or any other text hides it.
                if (jsonObject.optString("IsAttendance").equals("false")) {
                    myHolder.tv_attendence.setVisibility(View.VISIBLE);
                } else {
                    myHolder.tv_attendence.setVisibility(View.GONE);
                }

                if (jsonObject.optString("IsFeedback").equals("false")) {
                    myHolder.tv_feedback.setVisibility(View.VISIBLE);
                } else {
                    myHolder.tv_feedback.setVisibility(View.GONE);
                }


                // Listeners are attached on every bind, so a recycled holder reports the object of
                // its current position, not the one it showed before.
                myHolder.tv_attendence.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        displayListener.onAttendanceClick(jsonObject);
                    }
                });


                myHolder.tv_feedback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        displayListener.onFeedbackClick(jsonObject);
                    }
                });


            } catch (Exception e) {
                // Any JSON or split failure is only logged; views not reached before it keep
                // whatever a recycled holder last showed.
                Log.d(TAG, "onBindViewHolder: ");
            }
        }


        // No data is bound to the empty row.
        if (holder.getItemViewType() == VIEW_TYPE_EMPTY) {
            EmptyHolder myHolder = ((EmptyHolder) holder);
        }

    }

    @Override
    public int getItemCount() {
        // Counts every element, so a one-element "No Data Found" array yields exactly one empty
        // row.
        return jsonArray.length();
    }

    @Override
    public int getItemViewType(int position) {
        int check = 0;
        try {
            // Every position reads element 0, so the list is all data rows or all empty rows; a
            // first element that is not an object throws and leaves check at 0.
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            if (jsonObject.optString("Status").contains("No Data Found")) {
                check =  VIEW_TYPE_EMPTY;
            } else {
                check = VIEW_TYPE;
            }
        } catch (Exception e) {
        }
        return check;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_session, tv_time, tv_month, tv_day, tv_trainer_name, tv_attendence, tv_feedback;
        CheckBox check_attendence;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_session = itemView.findViewById(R.id.tv_session);
            tv_time = itemView.findViewById(R.id.tv_start_end_time);
            tv_month = itemView.findViewById(R.id.tv_month);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_trainer_name = itemView.findViewById(R.id.tv_trainer_name);
            tv_attendence = itemView.findViewById(R.id.tv_attendence);
            tv_feedback = itemView.findViewById(R.id.tv_feedback);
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
     * Implemented by the host to act on the row object whose attendance or feedback prompt was
     * tapped.
     */
    public interface TypeListener {
        void onAttendanceClick(JSONObject object);

        void onFeedbackClick(JSONObject object);

    }


    /**
     * Maps a two-digit month string to its label; unpadded input such as "3", or anything outside
     * "01" to "12", returns "".
     */
    private String getMotnhName(String monthNum) {
        switch (monthNum) {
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
        }
        return "";
    }

}
