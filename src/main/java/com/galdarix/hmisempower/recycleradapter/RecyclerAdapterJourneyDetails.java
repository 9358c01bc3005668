/*
 * Shows journey entries as cards, each with a start time and an over-time value taken from a
 * `GetSetJourney`. The Activity given to the constructor is cast to `Main2Activity` whenever a
 * view holder is created, so the adapter only works inside that activity. `setFilter` puts a copy
 * of a new list in place and rebinds every row, and `getItemCount` follows the size of whichever
 * list is current.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.asm.BottomSheetFragment;
import com.galdarix.hmisempower.model.GetSetJourney;
import com.galdarix.hmisempower.recyclerviewholder.RecyclerViewHolderJourneyDetails;

import java.util.ArrayList;

public class RecyclerAdapterJourneyDetails extends RecyclerView.Adapter<RecyclerViewHolderJourneyDetails> {

    private final Context contexts;
    private Fragment fragments;
    ArrayList<GetSetJourney> arrayList;
    String searchText;
    Activity activity;
    View v;
    BottomSheetFragment bottomSheetFragment;
    Main2Activity main2Activity;
    private AdapterView.OnItemClickListener onItemClickListener;

    public static String TASK_ID_KEY;
    public static String CUSTOMER_CODE_KEY;
    public static String CUSTOMER_NAME_KEY;
    public static String ASSIGNED_TO_KEY;
    public static String ASSIGNED_TO_ID_KEY;
    public static String CUSTOMER_ID_KEY;
    public static String TASK_REMARKS_KEY;
    public static String IS_ACTIVE_KEY;

    public RecyclerAdapterJourneyDetails(Activity context, ArrayList<GetSetJourney> arrayList) {
        this.contexts = context;
        this.activity = context;
        this.arrayList = arrayList;
    }

    @Override
    public RecyclerViewHolderJourneyDetails onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The cast runs each time a holder is created; with any other Activity it throws
        // ClassCastException at that point.
        main2Activity = (Main2Activity) activity;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_journey_new, null);
        RecyclerViewHolderJourneyDetails hh = new RecyclerViewHolderJourneyDetails(view);
        return hh;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolderJourneyDetails holder, int position) {
        final GetSetJourney gst = arrayList.get(position);
        holder.tvStartTime.setText( gst.getStartTime() );
        // The end-time view shows the entry's over-time value.
        holder.tvEndTime.setText(gst.getOverTime());
    }


    public void setFilter(ArrayList<GetSetJourney> arrayList, String searchText) {
        this.arrayList = new ArrayList<>();
        // A fresh list is built, so the caller can change its own list later without altering the
        // rows shown.
        this.arrayList.addAll(arrayList);

        this.searchText = searchText;
        // Every row is rebound, because the adapter does not work out which items changed.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public interface OnItemClickListener {
    }

}
