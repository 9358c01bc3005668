/*
 * Lists the given companies, each row holding a nested quantity list built from the shared product
 * classifications and that row's company. Nested adapters live in a list indexed by row position
 * and are filled lazily on bind. getAllCompitionData reads them back in position order to merge
 * their display data. A row never bound leaves a null slot, or no slot, and adds nothing.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.Compny;
import com.galdarix.hmisempower.model.DisplayData;
import com.galdarix.hmisempower.model.ProductClassification;

import java.util.ArrayList;

import org.json.JSONArray;

public class Compnies_qty_Adapter extends RecyclerView.Adapter<Compnies_qty_Adapter.MyHolder> {
    JSONArray jsonArray;
    int size = 0;
    ArrayList<Compny> compnies;
    ArrayList<ProductClassification> productClassification;
    Context context;

    /**
     * Slot i holds the nested adapter for company i, or null until that row is bound.
     */
    ArrayList<CompitionProductQtyAdapter> all_compititon_qty_Adapters;


    public Compnies_qty_Adapter(Context context, ArrayList<Compny> compnies, ArrayList<ProductClassification> productClassification) {
        this.context = context;
        this.compnies = compnies;
        this.productClassification = productClassification;
        all_compititon_qty_Adapters = new ArrayList<>();
    }

    @NonNull
    @Override
    public Compnies_qty_Adapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ummform_chdisplay_cell, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Compnies_qty_Adapter.MyHolder holder, int position) {
        holder.tv_compny.setText(compnies.get(position).getCompanyName());
        // Built once per position and reused so a recycled row shows only the company at this position.
        while (all_compititon_qty_Adapters.size() <= position) {
            // Pads with nulls so that set(position) is in range; a first bind at position 3 on an
            // empty list grows it to four slots, three of them null.
            all_compititon_qty_Adapters.add(null);
        }
        CompitionProductQtyAdapter qtyAdapter = all_compititon_qty_Adapters.get(position);
        if (qtyAdapter == null) {
            // Each nested adapter gets the same classification list plus the one company for its
            // row.
            qtyAdapter = new CompitionProductQtyAdapter(context, productClassification, compnies.get(position));
            all_compititon_qty_Adapters.set(position, qtyAdapter);
        }
        holder.rv_item_list.setAdapter(qtyAdapter);
    }

    @Override
    public int getItemCount() {

        // Row count follows the company list passed in; an empty list shows no rows, and
        // getAllCompitionData then returns an empty list.
        return compnies.size();
    }

    /**
     * Joins the display data of every registered adapter in row order.
     */
    public ArrayList<DisplayData> getAllCompitionData() {
        ArrayList<DisplayData> list = new ArrayList<>();

        for (int i = 0; i < all_compititon_qty_Adapters.size(); i++) {
            // Null slots come from padding for rows not yet bound and are skipped.
            if (all_compititon_qty_Adapters.get(i) != null)
                list.addAll(all_compititon_qty_Adapters.get(i).getCompitioniDisplayData());
            }

        return list;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_item_list;
        TextView tv_compny;
        ImageView iv_icon;

        public MyHolder(View itemView) {
            super(itemView);

            rv_item_list = itemView.findViewById(R.id.rv_item_list);
            tv_compny = itemView.findViewById(R.id.tv_compny);
        }
    }
}
