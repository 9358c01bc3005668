/*
 * Lists sale-out summary records from a JSON array, each row showing dealer, product, quantity,
 * amount and location text read by key. As in the dealer list, getItemViewType decides from the
 * array length alone whether every row is a data row or the status row. onCreateViewHolder then
 * inflates the matching layout and holder, and onBindViewHolder fills it from the element at that
 * position. Rows get no click handling in this adapter.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

import org.json.JSONArray;
import org.json.JSONException;

public class SaleoutSummaryAdapter extends RecyclerView.Adapter {
    Context context;
    int size = 0;
    JSONArray jSONArray;
    DisplayListener displayListener;
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;

    /**
     * Keeps the caller's array reference. Nothing here replaces it, so new data appears only if
     * that same array changes and the adapter is notified.
     */
    public SaleoutSummaryAdapter(DisplayListener displayListener, JSONArray jSONArray) {
        this.jSONArray = jSONArray;
        this.displayListener = displayListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == VIEW_TYPE_DATA) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saleout_summary, parent, false);
            return new MyHolder(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewholder, int i) {
        if (viewholder.getItemViewType() == VIEW_TYPE_DATA) {
            // Quantity appears twice: in the product line as "Name / 5" and in tv_quantity as
            // "Qty.- 5". Android's getString returns numbers as their text, so a numeric Amount
            // shows in decimal form. A missing key throws, and the catch ends the bind early.
            try {
                ((MyHolder) viewholder).tv_details.setText(jSONArray.getJSONObject(i).getString("AutoCode") + " / " + jSONArray.getJSONObject(i).getString("DealerName"));
                ((MyHolder) viewholder).tv_product_details.setText(jSONArray.getJSONObject(i).getString("ProductName") + " / " + jSONArray.getJSONObject(i).getString("Quantity"));
                ((MyHolder) viewholder).tv_code.setText(jSONArray.getJSONObject(i).getString("ProductCode"));
                ((MyHolder) viewholder).tv_quantity.setText("Qty.- " + jSONArray.getJSONObject(i).getString("Quantity"));
                ((MyHolder) viewholder).tv_amount.setText(jSONArray.getJSONObject(i).getString("Amount"));
                ((MyHolder) viewholder).tv_region.setText(jSONArray.getJSONObject(i).getString("RegionName")
                        + "/ " + jSONArray.getJSONObject(i).getString("BranchName"));

                ((MyHolder) viewholder).tv_distt.setText(jSONArray.getJSONObject(i).getString("StateName") + "/"
                        + jSONArray.getJSONObject(i).getString("DistrictName") + "/"
                        + jSONArray.getJSONObject(i).getString("TownName"));
            } catch (Exception e) {
            }
        } else {
            // Reads the message from element 0, which is the only element whenever this branch
            // runs.
            try {
                ((EmptyHolder) viewholder).tv_empty_text.setText(jSONArray.getJSONObject(0).getString("Status"));
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public int getItemCount() {
        // Equals the array length, so a one-element array yields exactly one status row.
        return jSONArray.length();
    }

    public interface DisplayListener {
        /**
         * Declares the callback type that the constructor takes.
         */
        void onItemClick(String getString);
    }

    @Override
    public int getItemViewType(int position) {
        if (jSONArray != null) {
            // A single element carries only the status message
            if (jSONArray.length() == 1) {
                return VIEW_TYPE_EMPTY;
            } else {
                return VIEW_TYPE_DATA;
            }
        } else {
            // A type of 0 falls to the else branch of onCreateViewHolder, which builds an
            // EmptyHolder.
            return 0;
        }
    }

    /**
     * Views of item_saleout_summary, found once per inflated row and rewritten on every bind.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_code, tv_details, tv_product_details, tv_quantity, tv_amount, tv_region, tv_distt;
        public MyHolder(View itemView) {
            super(itemView);
            tv_region = itemView.findViewById(R.id.tv_region);
            tv_product_details = itemView.findViewById(R.id.tv_product_details);
            tv_distt = itemView.findViewById(R.id.tv_distt);
            tv_details = itemView.findViewById(R.id.tv_details);
            tv_code = itemView.findViewById(R.id.tv_code);
            tv_quantity = itemView.findViewById(R.id.tv_quantity);
            tv_amount = itemView.findViewById(R.id.tv_amount);
        }
    }

    /**
     * Holds the text view of item_empty that shows the Status message.
     */
    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }
}
