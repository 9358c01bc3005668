/*
 * Lists attendance records, one card per day, showing the attendance type, two punch-in times, a
 * punch-out time and the punch date split into separate day, month and year views. The constructor
 * takes an Activity and keeps it both as the Context and as activity. The list comes from the
 * constructor or from setFilter, which replaces it with a copy and redraws. Each bind reformats
 * the date through DateUtils.convertDate and splits the result on "/".
 */
package com.galdarix.hmisempower.recycleradapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.GetSetAttendance;
import com.galdarix.hmisempower.recyclerviewholder.RecyclerViewHolderAttendanceReport;
import com.galdarix.hmisempower.utils.DateUtils;

import java.util.ArrayList;
import java.util.Locale;

public class RecyclerAdapterAttendanceReport extends RecyclerView.Adapter<RecyclerViewHolderAttendanceReport> {

    private final Context contexts;
    Activity activity;
    ArrayList<GetSetAttendance> arrayList;
    View v;
    String searchText;
    public static String ASSIGNED_TO_ID_KEY;
    public static String ASSIGNED_TO_KEY;
    public static String CUSTOMER_CODE_KEY;
    public static String CUSTOMER_ID_KEY;
    public static String CUSTOMER_NAME_KEY;
    public static String IS_ACTIVE_KEY;
    public static String TASK_ID_KEY;
    public static String TASK_REMARKS_KEY;
    private Fragment fragments;

    public RecyclerAdapterAttendanceReport(Activity contexts, ArrayList<GetSetAttendance> productModels) {
        this.contexts = contexts;
        activity = contexts;
        arrayList = productModels;
    }

    @Override
    public RecyclerViewHolderAttendanceReport onCreateViewHolder(ViewGroup parent, int viewType) {
        // The card layout is inflated with a null parent, so it is not attached to or measured
        // against the list at this point.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_attendancereport1, null);
        RecyclerViewHolderAttendanceReport viewHolder = new RecyclerViewHolderAttendanceReport(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderAttendanceReport viewHolder, final int position) {

        final GetSetAttendance model = arrayList.get(position);

        try {
            viewHolder.tvAttendanceType.setText(model.getAttendanceType());
            viewHolder.tvPunchIn_1.setText(model.getTimeIn());
            viewHolder.tvPunchIn_2.setText(model.getTimeIn1());
            viewHolder.tvPunchOut.setText(model.getTimeOut());
            // The stored date is read with the month-first pattern and rewritten as
            // day/month/year, with MMMM asking for the month as a name rather than a number.
            String thisdate = DateUtils.convertDate(model.getPunchDate(), "MM/dd/yyyy", "dd/MMMM/yyyy");
            String splitdate[] = thisdate.split("/");
            // Only a result of at least three "/"-separated parts fills the date views. Otherwise
            // the day, month and year views keep whatever a reused holder showed before.
            if (splitdate.length > 2){
                viewHolder.tvDay.setText(splitdate[0]);
                // Upper-casing with Locale.ROOT keeps the month text independent of the device
                // language, for example Turkish dotted-i rules.
                viewHolder.tvMonth.setText(splitdate[1].toUpperCase(Locale.ROOT));
                viewHolder.tvYear.setText(splitdate[2]);
            }
        } catch (Exception ex) {
            // Fall back to showing the raw punch date when it cannot be parsed
            ex.printStackTrace();
            // Any exception in the try block lands here, including failures in the earlier setText
            // calls. Only tvMonth is overwritten; day and year are left as they were.
            viewHolder.tvMonth.setText(model.getPunchDate());
        }
    }

    /**
     * A copy of listItem becomes the backing list, so later edits to the caller's list do not
     * change what is shown until setFilter is called again.
     */
    public void setFilter(ArrayList<GetSetAttendance> listItem, String searchText) {
        arrayList = new ArrayList<>();
        this.arrayList.addAll(listItem);
        this.searchText = searchText;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
