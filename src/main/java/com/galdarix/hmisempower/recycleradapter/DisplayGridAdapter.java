/*
 * Shows a fixed grid of five labelled icons and passes the tapped label to the listener given in
 * the constructor.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdarix.hmisempower.R;

public class DisplayGridAdapter extends RecyclerView.Adapter<DisplayGridAdapter.MyHolder> {

    /**
     * Labels and icons are parallel arrays, where index i of one pairs with index i of the other.
     * Only the label array sets the item count, so both must keep the same length and order.
     */
    String[] displaygrid = {"Shop Front", "Display Product", "Stands", "Haier Display Share", "Pending Display Status"};
    int[] iconsDisplayGrid = {R.drawable.shop_front, R.drawable.display_product, R.drawable.stands, R.drawable.displayshare, R.drawable.displaystatus};
    DisplayGridListener displayGridListener;

    public DisplayGridAdapter(DisplayGridListener displayGridListener) {
        this.displayGridListener = displayGridListener;
    }

    @NonNull
    @Override
    public DisplayGridAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_display_grid, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DisplayGridAdapter.MyHolder holder, int position) {

        try {
            holder.tv_product_name.setText(displaygrid[position]);

            // Glide loads the drawable resource id into the image view, using the row view's
            // context.
            Glide.with(holder.itemView.getContext()).load(iconsDisplayGrid[position]).into(holder.btnDemoProduct);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is captured at bind time; with fixed arrays it always names the
                    // same label, and that label is what the listener receives.
                    displayGridListener.onItemClick(displaygrid[position]);
                }
            });

        } catch (Exception e) {
            // A failure above, such as an index beyond the icon array, is printed. The row then
            // keeps whatever the recycled view already showed.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return displaygrid.length;
    }


    public interface DisplayGridListener {
        void onItemClick(String path);
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_product_name;
        ImageView btnDemoProduct;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            btnDemoProduct = itemView.findViewById(R.id.btnDemoProduct);
        }
    }
}
