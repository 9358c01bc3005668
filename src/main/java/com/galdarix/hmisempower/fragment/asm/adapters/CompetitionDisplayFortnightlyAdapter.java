/*
 * Lists competition display rows for one category, putting each CompetitionDisplayView's category,
 * ref, led, ac and wm values into item_competition_display_fortnightly. The row count follows the
 * given list, and the last row gets a different background from all the others.
 */
package com.galdarix.hmisempower.fragment.asm.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.CompetitionDisplayView;

import java.util.ArrayList;

public class CompetitionDisplayFortnightlyAdapter extends RecyclerView.Adapter<CompetitionDisplayFortnightlyAdapter.ViewHolder> {

    /**
     * Held by reference and never changed here. The last-row check reads its size at bind time.
     */
    private final ArrayList<CompetitionDisplayView> saleList;

    public CompetitionDisplayFortnightlyAdapter(ArrayList<CompetitionDisplayView> saleList) {
        this.saleList = saleList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_competition_display_fortnightly, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CompetitionDisplayFortnightlyAdapter.ViewHolder holder, int position) {
        holder.categoryTV.setText(saleList.get(position).getCategory());
        holder.refTV.setText(saleList.get(position).getRef());
        holder.ledTV.setText(saleList.get(position).getLed());
        holder.acTV.setText(saleList.get(position).getAc());
        holder.wmTV.setText(saleList.get(position).getWm());
        // The last position gets normal_cell and every other position gets half_down_round_cell.
        // With 4 rows, positions 0 to 2 get half_down_round_cell and position 3 gets normal_cell.
        // Both branches set a background, so a recycled holder never keeps the one from its
        // earlier position.
        if (position == saleList.size() - 1) {
            holder.ll1.setBackgroundResource(R.drawable.normal_cell);
        } else {
            holder.ll1.setBackgroundResource(R.drawable.half_down_round_cell);
        }
    }

    @Override
    public int getItemCount() {
        return saleList.size();
    }

    /**
     * Static, so it holds no reference to the adapter. It finds each row's views once when the row
     * is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView categoryTV;
        private final TextView refTV;
        private final TextView ledTV;
        private final TextView acTV;
        private final TextView wmTV;
        LinearLayout ll1;

        public ViewHolder(@NonNull View view) {
            super(view);
            categoryTV = view.findViewById(R.id.category);
            refTV = view.findViewById(R.id.ref);
            ledTV = view.findViewById(R.id.led);
            acTV = view.findViewById(R.id.ac);
            wmTV = view.findViewById(R.id.wm);
            ll1 = view.findViewById(R.id.ll1);
        }

    }
}
