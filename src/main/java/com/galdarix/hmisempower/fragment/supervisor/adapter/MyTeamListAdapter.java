/*
 * Shows a fixed count of fifteen rows inflated from item_team, without binding any data from the
 * offers list to them. A tap on any row is forwarded to one listener held in a static field.
 * Because that field is static, setListener affects every instance of this adapter, and the last
 * listener set receives all taps.
 */
package com.galdarix.hmisempower.fragment.supervisor.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.Activities.isd.srModels.Offer;

import java.util.ArrayList;

public class MyTeamListAdapter extends RecyclerView.Adapter<MyTeamListAdapter.MyHolder> {
    private final ArrayList<Offer> offers;
    /**
     * Static, so shared by all instances; null until setListener is called, and taps are ignored
     * while it is null.
     */
    static MyTeamListAdapterListener mListener;

    public MyTeamListAdapter(ArrayList<Offer> offers) {

        this.offers = offers;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team, parent, false);
        return new MyHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, @SuppressLint("RecyclerView") final int position) {
        try {
            // Marking the holder non-recyclable means RecyclerView does not reuse this holder's
            // view for another position.
            holder.setIsRecyclable(false);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The null check lets rows be tapped safely before any screen has registered a
                    // listener.
                    if (mListener != null)
                        mListener.onClick();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setListener(MyTeamListAdapterListener listener) {
        MyTeamListAdapter.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at 15 whatever the size of offers, so the offers list is never
        // indexed here.
        return 15;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        public MyHolder(View itemView) {
            super(itemView);

        }
    }

    public interface MyTeamListAdapterListener {
        void onClick();
    }
}
