/*
 * Shows a JSON array of training records in a RecyclerView, picking one row layout for the whole
 * list from the type string given at construction and the Status of the first record. Tapping a
 * training row passes its record to TypeListener.onTrainingStart. In the attendance layout each
 * row is a checkbox, and the ids the user ticks collect in the adapter's own set, which
 * getAllMarkedIds returns as one comma-separated string. The array is held by reference and read
 * on every count, view-type and bind call, so rows index straight into it.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainingAdapter extends RecyclerView.Adapter {

    int size = 0;
    JSONArray jsonArray;
    Context context;
    String TAG = TrainingAdapter.class.getName();
    /**
     * Compared exactly, case included, against three list titles in getItemViewType; any other
     * value gives view type 0, which onCreateViewHolder turns into an empty row.
     */
    String type;
    TypeListener displayListener;
    /**
     * Ids ticked in the attendance layout. The set lives as long as the adapter, so ticks survive
     * scrolling and rebinding but not a new adapter, and each id is kept once however often it is
     * ticked.
     */
    HashSet<String> markIds = new HashSet<>();

    public TrainingAdapter(TypeListener displayListener, JSONArray jsonArray, String type) {
        this.jsonArray = jsonArray;
        this.type=type;
        this.displayListener=displayListener;
    }

    /**
     * View-type codes returned by getItemViewType; 0, returned for an unknown type or on error,
     * has no constant of its own.
     */
    int VIEW_TYPE_EMPTY = 1;
    int CLASSROOM_TRAINING = 2;
    int SOFTFLOOR_TRAINING = 3;
    int MARK_ATTENDENCE = 4;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any code other than 2, 3 or 4, including 0, inflates the empty layout, so an unmatched
        // type string gives empty rows rather than a failure.
        if (viewType == SOFTFLOOR_TRAINING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_training_list, parent, false);
            return new SoftFloorTraining(view);
        }else if (viewType == CLASSROOM_TRAINING){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_training_classroom, parent, false);
            return new ClassRoomTraining(view);
        }else if (viewType == MARK_ATTENDENCE){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendence, parent, false);
            return new MarkAttendence(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == SOFTFLOOR_TRAINING) {
            try {
                final SoftFloorTraining d = (SoftFloorTraining) holder;
                // Any exception from here on, such as a date with too few parts, is logged and
                // ends binding for this row; fields set before the failure keep their new text.
                final JSONObject jsonObject = this.jsonArray.getJSONObject(position);
                d.tv_region.setText(jsonObject.optString("RegionName") +" / "+ jsonObject.optString("BranchName"));
                d.tv_state.setText(jsonObject.optString("StateName") +" / "+ jsonObject.optString("DistrictName") + " / " + jsonObject.optString("TownName"));
                d.tv_sap_code.setText(jsonObject.optString("SAPCode") +" / "+ jsonObject.optString("ChannelPartnerName"));
                d.tv_auto_code.setText(jsonObject.optString("AutoCode") +" / "+ jsonObject.optString("DealerName"));
                d.tv_username.setText(jsonObject.optString("UserName") +" / "+ jsonObject.optString("ISDName"));
                d.tv_training.setText(jsonObject.optString("TrainingCode") +" / "+ jsonObject.optString("TrainerName"));
                // TrainingDate is split on "/" with the first part as the day and the second as
                // the month, so parts a/03/b show day a and month MAR; a value with no "/" throws
                // on separated[1] and is caught below.
                String  dateee = jsonObject.optString("TrainingDate");
                String[] separated = dateee.split("/");
                String day =  separated[0];
                String month =  separated[1];
                d.tv_day.setText(day);
                d.tv_month.setText(getMotnhName(month));
                // The listener captures this row's JSON object, so a tap reports the record bound
                // here.
                d.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        displayListener.onTrainingStart(jsonObject);
                    }
                });

            } catch (Exception jex) {
                Log.d(TAG, "onBindViewHolder: ");
            }
        }
        if (holder.getItemViewType() == CLASSROOM_TRAINING) {
            try {
                final ClassRoomTraining d = (ClassRoomTraining) holder;
                final JSONObject jsonObject = this.jsonArray.getJSONObject(position);
                d.tv_region.setText(jsonObject.optString("TrainingCode"));
                d.tv_sap_code.setText(jsonObject.optString("TrainerUserName") +" / "+ jsonObject.optString("TrainerName"));
                // Here the third part is the day and the second the month, the reverse of the
                // shop-floor order, so parts y/11/d show day d and month NOV; fewer than three
                // parts throw and are caught.
                String  dateee = jsonObject.optString("TrainingDate");
                String[] separated = dateee.split("/");
                String day =  separated[2];
                String month =  separated[1];
                d.tv_day.setText(day);
                d.tv_month.setText(getMotnhName(month));
                d.tv_week.setText(jsonObject.optString("TrainingWeek"));
                d.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        displayListener.onTrainingStart(jsonObject);
                    }
                });

            } catch (Exception jex) {
                Log.d(TAG, "onBindViewHolder: ");
            }
        }
        // Not chained to the earlier checks by else, but a holder has one view type, so only one
        // of these blocks binds it.
        if (holder.getItemViewType() == MARK_ATTENDENCE) {
            try {
                final MarkAttendence d = (MarkAttendence) holder;
                final JSONObject jsonObject = this.jsonArray.getJSONObject(position);
                d.check_user.setText(jsonObject.optString("UserName") +" / "+ jsonObject.optString("ISDName"));
                // a recycled holder still carries the listener of its previous row
                d.check_user.setOnCheckedChangeListener(null);
                // optString returns an empty string for a missing key, so only the text "true", in
                // any case, or an id the user has already checked, checks the box.
                if (jsonObject.optString("IsPresentBySOC")!=null) {
                    d.check_user.setChecked(jsonObject.optString("IsPresentBySOC").equalsIgnoreCase("true")
                            || markIds.contains(jsonObject.optString("Id")));
                }else {
                    d.check_user.setChecked(false);
                }
                // Each change re-reads the row's Id through position and adds it to or removes it
                // from markIds. A row checked only because the record is marked present is not in
                // the set until the user unticks and ticks it again, so getAllMarkedIds returns
                // just the ids ticked here.
                d.check_user.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            try {
                                String id = jsonArray.getJSONObject(position).optString("Id");
                                if (b){
                                    markIds.add(id);
                                }else {
                                    markIds.remove(id);
                                    Log.d(TAG, "onUnChecked: "+id);
                                }
                            }catch (java.lang.Exception jex){

                            }
                    }
                });

            } catch (Exception jex) {
                Log.d(TAG, "onBindViewHolder: ");
            }
        }
        else if (holder.getItemViewType() == VIEW_TYPE_EMPTY) {
            final EmptyHolder c = (EmptyHolder) holder;

        }
    }

    /**
     * Strips the brackets from the set's toString, giving ids joined by ", " in hash-set order
     * rather than tick order: ids 7 and 12 give "7, 12" or "12, 7", and an empty set gives an
     * empty string.
     */
    public String getAllMarkedIds(){
        String ids = markIds.toString().replace("[","").replace("]","");
        return ids;
    }

    @Override
    public int getItemCount() {
        // Counts every record, so a response of one "No Data Found" status record yields one empty
        // row.
        return jsonArray.length();
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // Only the first record decides, so every position gets the same type. Status is
            // matched with a case-sensitive contains, and a missing Status becomes an empty string
            // that never matches. An empty array makes getJSONObject(0) throw and returns 0,
            // though with no items no row is requested.
            String status = jsonArray.getJSONObject(0).optString("Status");
            if (status.contains("No Data Found")) {
                return VIEW_TYPE_EMPTY;
            }else if (type.equals("Class Room Training")){
            return CLASSROOM_TRAINING;}
            else if (type.equals("Shop Floor Training")){
            return SOFTFLOOR_TRAINING;}
            else if (type.equals("Mark Attedence By SOC CR")){
            return MARK_ATTENDENCE;}
            else {
                return 0;
            }
        }catch (Exception jex){
            return 0;
        }
    }

    class MarkAttendence extends RecyclerView.ViewHolder {

       CheckBox check_user;

        public MarkAttendence(View view) {
            super(view);
            check_user = view.findViewById(R.id.check_user_name);
        }
    }

    class SoftFloorTraining extends RecyclerView.ViewHolder {

        TextView tv_region, tv_state, tv_sap_code, tv_auto_code, tv_username, tv_training, tv_day, tv_month;
        CheckBox check_attendence;

        public SoftFloorTraining(View view) {
            super(view);
            tv_region = view.findViewById(R.id.tv_region);
            tv_state = view.findViewById(R.id.tv_state);
            tv_sap_code = view.findViewById(R.id.tv_sap_code);
            tv_auto_code = view.findViewById(R.id.tv_auto_code);
            tv_username = view.findViewById(R.id.tv_user_name);
            check_attendence = view.findViewById(R.id.check_attendence);
            tv_training = view.findViewById(R.id.tv_training);
            tv_month = view.findViewById(R.id.tv_month);
            tv_day = view.findViewById(R.id.tv_day);
        }
    }

    class ClassRoomTraining extends RecyclerView.ViewHolder {

        TextView tv_region, tv_state, tv_sap_code, tv_auto_code, tv_username, tv_training, tv_month, tv_day, tv_week;

        public ClassRoomTraining(View view) {
            super(view);
            tv_region = view.findViewById(R.id.tv_region);
            tv_state = view.findViewById(R.id.tv_state);
            tv_sap_code = view.findViewById(R.id.tv_sap_code);
            tv_auto_code = view.findViewById(R.id.tv_auto_code);
            tv_username = view.findViewById(R.id.tv_user_name);
            tv_training = view.findViewById(R.id.tv_training);
            tv_month = view.findViewById(R.id.tv_month);
            tv_day = view.findViewById(R.id.tv_day);
            tv_week = view.findViewById(R.id.tv_week);
        }
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {

        TextView tv_empty_text;

        public EmptyHolder(View view) {
            super(view);
            tv_empty_text = view.findViewById(R.id.tv_empty_text);
        }
    }

    public interface TypeListener {
        void onTrainingStart(JSONObject object);
    }

    /**
     * Maps a two-digit month with a leading zero to a label; "3" or "13" give an empty string.
     * Only July uses four letters.
     */
    private String getMotnhName(String month){
        switch (month){
            case "01": return "JAN";
            case "02": return "FEB";
            case "03": return "MAR";
            case "04": return "APR";
            case "05": return "MAY";
            case "06": return "JUN";
            case "07": return "JULY";
            case "08": return "AUG";
            case "09": return "SEP";
            case "10": return "OCT";
            case "11": return "NOV";
            case "12": return "DEC";
            default: return "";
        }
    }
}
