/*
 * Lists PunchLog entries in punch_log_cell rows, striped grey and white by position. Each row
 * shows the entry's in and out times formatted by CalendarUtils and the time between them as a
 * clock-style string. getTimerText and formattime together turn a count of seconds into that
 * string. refresh swaps the list and redraws all rows.
 */
package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.dataobject.PunchLog;
import com.galdarix.hmisempower.winit.utilities.CalendarUtils;

import java.util.ArrayList;

public class PunchLogAdapter  extends RecyclerView.Adapter<PunchLogAdapter.ViewHolder> {
    Context context;
    ArrayList<PunchLog> arrPunchLog;
    public PunchLogAdapter(Context context, ArrayList<PunchLog> arrPunchLog){
        this.context = context;
        this.arrPunchLog = arrPunchLog;
    }
    @NonNull
    @Override
    public PunchLogAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.punch_log_cell, parent, false);
        return new PunchLogAdapter.ViewHolder(view);
    }
    /**
     * Scratch value for a single bind. It is reset at the start of each bind, so nothing carries
     * over between rows.
     */
    long time = 0;
    @Override
    public void onBindViewHolder(@NonNull PunchLogAdapter.ViewHolder holder, int position) {
        PunchLog pad = arrPunchLog.get(position);
        // Striping is set before the null check, so a null entry still gets its row colour; odd
        // positions are grey and even positions white.
        if (position % 2 == 1) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        if(pad==null)
            return;
        time = 0;
        holder.tvPunchIn.setText(CalendarUtils.getDateSpecificFormatForPunchIn(pad.timeIn));
        holder.tvPunchOut.setText(CalendarUtils.getDateSpecificFormatForPunchIn(pad.timeOut));
        // Seconds between punch-in and punch-out, as worked out by CalendarUtils from the two raw
        // times.
        time = CalendarUtils.getSecondsBetweenDatesForPunchIn(pad.timeIn,pad.timeOut);
        holder.tvTimeSpent1.setText(getTimerText(time));
        // The info text is cleared on every bind, so a recycled row shows nothing there.
        holder.tvTimeSpentInfo1.setText("");
    }
    @Override
    public int getItemCount() {
        if(arrPunchLog !=null && arrPunchLog.size()>0)
            return arrPunchLog.size();
        else
            return 0;
    }
    public void refresh(ArrayList<PunchLog> arrPunchLog){
        this.arrPunchLog = arrPunchLog;
        notifyDataSetChanged();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPunchIn,tvPunchOut,tvTimeSpent1,tvTimeSpentInfo1;
        public ViewHolder(@NonNull View view) {
            super(view);
            tvPunchIn = (TextView)view.findViewById(R.id.tvPunchIn);
            tvPunchOut = (TextView)view.findViewById(R.id.tvPunchOut);
            tvTimeSpent1 = (TextView)view.findViewById(R.id.tvTimeSpent1);
            tvTimeSpentInfo1 = (TextView)view.findViewById(R.id.tvTimeSpentInfo1);
        }
    }
    /**
     * The count is taken modulo one day first, so a span of a day or more wraps: 90000 seconds
     * leaves 3600 and shows "01:00:00". By contrast, 4000 seconds splits into 1 hour, 6 minutes
     * and 40 seconds, giving "01:06:40".
     */
    private String getTimerText(long todaySeconds) {
        long rounded = todaySeconds % 86400;
        long seconds = rounded % 3600;
        return formattime(seconds % 60, seconds / 60, rounded / 3600);
    }

    private String formattime(long givensec, long givenmin, long givenhour) {
        String secondssec, minutesMin, hoursHour;
        secondssec = String.format("%02d", givensec);
        minutesMin = String.format("%02d", givenmin);
        // Hours are dropped when they are zero, so 125 seconds shows as "02:05"; each part is
        // padded to two digits.
        if (givenhour > 0) {
            hoursHour = String.format("%02d", givenhour);
            return hoursHour + ":" + minutesMin + ":" + secondssec;
        }
        return minutesMin + ":" + secondssec;
    }
}
