/*
 * Shows category sales for three months, with quantity and NSR for each month, as a list that
 * opens and closes from its first row. Row 0 shows element 0's data and also acts as the toggle:
 * tapping it flips isCollapsed and redraws the list. While collapsed, getItemCount reports one
 * row, so only element 0 is visible. When expanded, it reports every element. The arrow icons are
 * loaded when holders are created, which RecyclerView always does before the first bind.
 */
package com.galdarix.hmisempower.fragment.asm.adapters;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ASMPastSalesAdapter extends RecyclerView.Adapter<ASMPastSalesAdapter.MyHolder> {

    private final JSONArray jsonArray;
    /**
     * Starts true, so the list first appears with a single row.
     */
    private boolean isCollapsed = true;
    /**
     * Cached icons that bind uses on row 0. They are reloaded each time a holder is created.
     */
    private Drawable downImg;
    private Drawable upImg;

    public ASMPastSalesAdapter(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    @NonNull
    @Override
    public ASMPastSalesAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        downImg = parent.getContext().getResources().getDrawable(R.drawable.ic_arrow_fill_down);
        upImg = parent.getContext().getResources().getDrawable(R.drawable.ic_arrow_fill_up);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asm_past_sales, parent, false);
        return new MyHolder(view);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull ASMPastSalesAdapter.MyHolder holder, int position) {
        // Only the first position carries the arrow and the click handler that toggles the list.
        if (position == 0) {
            holder.arrowImg.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Handle header item click here
                    isCollapsed = !isCollapsed;
                    // A full refresh is needed because the item count itself changes. With 5
                    // elements, the list shows 1 row, then 5 after a tap, then 1 again after
                    // another tap.
                    notifyDataSetChanged();
                }
            });

            // A down arrow means the list is closed and can open; an up arrow means it is
            // expanded.
            if (isCollapsed) {
                holder.arrowImg.setImageDrawable(downImg);
            } else {
                holder.arrowImg.setImageDrawable(upImg);
            }

        } else {
            // Data items starting from position 1
            holder.arrowImg.setVisibility(View.GONE);
        }

        // Row 0 binds element 0 like any other row, so the header shows real figures, not labels.
        try {
            holder.tv_category.setText(jsonArray.getJSONObject(position).optString("category"));
            holder.tv_qty1.setText(jsonArray.getJSONObject(position).optString("qtyCurrentMonth"));
            holder.tv_qty2.setText(jsonArray.getJSONObject(position).optString("qtyLastMonth"));
            holder.tv_qty3.setText(jsonArray.getJSONObject(position).optString("qtySecondLastMonth"));
            holder.tv_nsr1.setText(jsonArray.getJSONObject(position).optString("nsrCurrentMonth"));
            holder.tv_nsr2.setText(jsonArray.getJSONObject(position).optString("nsrLastMonth"));
            holder.tv_nsr3.setText(jsonArray.getJSONObject(position).optString("nsrSecondLastMonth"));
        } catch (JSONException e) {
            // A JSONException (an element that isn't an object, or a position past the end) is
            // rethrown unchecked instead of being swallowed.
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getItemCount() {
        // The count is the only thing that hides rows. No data is removed when the list collapses.
        if (isCollapsed) {
            return 1; // Show only the header item
        } else {
            return jsonArray.length();
        }
    }

    // ViewHolder class for data items
    class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_category, tv_qty1, tv_qty2, tv_qty3, tv_nsr1, tv_nsr2, tv_nsr3;
        /**
         * Present in every row but made visible only at position 0.
         */
        ImageView arrowImg;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_category = itemView.findViewById(R.id.tv_category);
            arrowImg = itemView.findViewById(R.id.arrowBtn);
            tv_qty1 = itemView.findViewById(R.id.tv_qty1);
            tv_qty2 = itemView.findViewById(R.id.tv_qty2);
            tv_qty3 = itemView.findViewById(R.id.tv_qty3);
            tv_nsr1 = itemView.findViewById(R.id.tv_nsr1);
            tv_nsr2 = itemView.findViewById(R.id.tv_nsr2);
            tv_nsr3 = itemView.findViewById(R.id.tv_nsr3);
        }
    }
}
