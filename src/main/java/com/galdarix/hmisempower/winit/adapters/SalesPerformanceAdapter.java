package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Sales performance list of the president's sample dashboard. It is built from a context only
 * and is handed no rows, so the list stays empty.
 */
public class SalesPerformanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;

    public SalesPerformanceAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around a plain
        // View.
        return new RecyclerView.ViewHolder(new View(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Always zero, so RecyclerView never creates or binds a holder and the list shows nothing.
        return 0;
    }
}
