/*
 * Shows one row per distinct training session code found in a JSON array of session records. The
 * constructor deserializes the array with Gson into TrainerSession items, and filterSession
 * collects their distinct codes into allSessionkey, which fixes the row count and order. Each row
 * shows the details of the first record carrying its code. Tapping a row hands every record with
 * that code, matched ignoring case, to TrainerListener. If the array's first object has a Status
 * containing "No Data Found", every row uses the empty layout.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.training.models.TrainerSession;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;

public class OnlineTrainerAdapter extends RecyclerView.Adapter {
    JSONArray jsonArray;
    Context context;
    int size = 0;
    String TAG = OnlineTrainerAdapter.class.getName();
    String type;
    ArrayList<ArrayList<TrainerSession>> list = new ArrayList<>();
    List<String> allSessionkey;
    TrainerListener trainerListener;
    /**
     * Holds every record from the JSON array; lookups by session code scan it from the start each
     * time.
     */
    ArrayList<TrainerSession> allSession;

    /**
     * filterSession must run after allSession is filled, because getItemCount reads allSessionkey.
     * JSON that Gson cannot map to TrainerSession items makes this constructor throw.
     */
    public OnlineTrainerAdapter(JSONArray jsonArray, TrainerListener trainerListener) {
        this.jsonArray = jsonArray;
        this.type = type;
        // The anonymous TypeToken subclass captures the generic List<TrainerSession> type that
        // Gson needs; a plain class literal would lose the element type.
        Type type1 = new TypeToken<List<TrainerSession>>() {
        }.getType();
        allSession = new Gson().fromJson(jsonArray.toString(), type1);

        this.trainerListener = trainerListener;

        filterSession();
    }

    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE = 2;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_trainer, parent, false);
            return new ViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
        return new EmptyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        if (holder.getItemViewType() == VIEW_TYPE) {
            try {


                // throws when the position lies past the raw array
                jsonArray.getJSONObject(position);
                ViewHolder viewHolder = (ViewHolder) holder;
                // Row details come from the first record whose code matches ignoring case. Keys
                // are taken from allSession, so a non-null key always finds a match.
                TrainerSession trainerSession = getSessionDetails(allSessionkey.get(position));
                viewHolder.tv_session.setText(trainerSession.getTrainingSessionCode() + " / " + trainerSession.getBatchCode()
                        + " / " + trainerSession.getProductName());
                viewHolder.tv_time.setText(trainerSession.getStartTime() + " - " + trainerSession.getEndTime());
                viewHolder.tv_trainer_name.setText(trainerSession.getTrainerName());
                // Splits TrainingDate on '/' and takes the first part as the day and the second,
                // through getMotnhName, as the month. A date without '/' throws, and the catch
                // below handles it.
                String date = trainerSession.getTrainingDate().split("/")[0];


                viewHolder.tv_day.setText(date);
                viewHolder.tv_month.setText(getMotnhName(trainerSession.getTrainingDate().split("/")[1]));


                // The click handler captures the bind-time position. On each click it gathers all
                // records for that row's code afresh and passes them on.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        trainerListener.onSessionClicked(getAllTrainee(allSessionkey.get(position)));
                    }
                });


            } catch (Exception e) {
                // Binding failures, including a position beyond the raw JSON array, are only
                // logged, leaving the row unfilled or partly filled.
                Log.d(TAG, "onBindViewHolder: ");

            }


        }

        if (holder.getItemViewType() == VIEW_TYPE_EMPTY) {


            final EmptyHolder viewHolder = (EmptyHolder) holder;
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the number of distinct session codes, not the number of JSON records;
        // for example, 6 records spread over 2 codes give 2 rows.
        return allSessionkey.size();
    }

    @Override
    public int getItemViewType(int position) {

        try {
            // Decided from the first JSON object only, so one "No Data Found" status switches
            // every row to the empty layout.
            if (jsonArray.getJSONObject(0).optString("Status").contains("No Data Found")) {
                return VIEW_TYPE_EMPTY;
            } else {
                return VIEW_TYPE;
            }
        } catch (Exception e) {

        }
        // An empty array throws at index 0 and reaches here; 0 is not VIEW_TYPE, so
        // onCreateViewHolder gives the empty layout.
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_session;
        TextView tv_time;
        TextView tv_month;
        TextView tv_day;
        TextView tv_trainer_name;
        TextView tv_attendence, tv_feedback;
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
     * Maps "01" to "12" to short month labels; any other string, including one without a leading
     * zero, gives an empty string.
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
     * Distinct codes are found with case-sensitive HashSet equality, so codes that differ only in
     * case become separate rows. Row order follows the set's iteration order, not the JSON order.
     */
    private void filterSession() {

        HashSet set = new HashSet();
        for (int i = 0; i < allSession.size(); i++) {
            set.add(allSession.get(i).getTrainingSessionCode());
        }

        allSessionkey = new ArrayList<String>(set);
    }

    /**
     * Returns a new list of every record whose code equals key ignoring case, in JSON order; the
     * list is empty when none match.
     */
    private ArrayList<TrainerSession> getAllTrainee(String key) {


        ArrayList<TrainerSession> allSubSession = new ArrayList<>();
        for (int i = 0; i < allSession.size(); i++) {
            if (key.equalsIgnoreCase(allSession.get(i).getTrainingSessionCode())) {
                allSubSession.add(allSession.get(i));
            }
        }

        return allSubSession;
    }

    /**
     * Returns the first match in JSON order, or null when no record's code matches.
     */
    private TrainerSession getSessionDetails(String key) {

        for (int i = 0; i < allSession.size(); i++) {
            if (key.equalsIgnoreCase(allSession.get(i).getTrainingSessionCode())) {
                return allSession.get(i);
            }
        }
        return null;
    }

    /**
     * onSessionClicked receives all records that share the tapped row's session code.
     */
    public interface TrainerListener {


        void onSessionClicked(ArrayList<TrainerSession> alltrainer);
    }
}
