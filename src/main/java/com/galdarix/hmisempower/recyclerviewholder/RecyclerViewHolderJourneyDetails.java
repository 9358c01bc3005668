package com.galdarix.hmisempower.recyclerviewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

/**
 * Holds the start and end time views of one journey row.
 */
public class RecyclerViewHolderJourneyDetails extends RecyclerView.ViewHolder {
    public TextView tvStartTime,tvEndTime;
    public RecyclerViewHolderJourneyDetails(View view) {
        // Looked up once per holder. findViewById gives null where the row layout lacks one of
        // these ids.
        super(view);
        tvStartTime = (TextView) view.findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) view.findViewById(R.id.tvEndTime);
    }
}
