/*
 * Holds the text views of one attendance report row, found once when the holder is built.
 */
package com.galdarix.hmisempower.recyclerviewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

/**
 * Fields are public so the adapter that binds rows can set them directly without calling
 * findViewById again. The row has two punch-in views and one punch-out view.
 */
public class RecyclerViewHolderAttendanceReport extends RecyclerView.ViewHolder {
    public TextView tvYear,tvMonth,tvDay,tvAttendanceType,tvPunchIn_1,tvPunchIn_2,tvPunchOut;
    public RecyclerViewHolderAttendanceReport(View view) {
        super(view);
        tvDay = (TextView) view.findViewById(R.id.tvDay);
        tvMonth = (TextView) view.findViewById(R.id.tvMonth);
        tvYear = (TextView) view.findViewById(R.id.tvYear);
        tvAttendanceType = (TextView) view.findViewById(R.id.tvAttendanceType);
        tvPunchIn_1 = (TextView) view.findViewById(R.id.tvPunchIn_1);
        tvPunchIn_2 = (TextView) view.findViewById(R.id.tvPunchIn_2);
        tvPunchOut = (TextView) view.findViewById(R.id.tvPunchOut);
    }
}
