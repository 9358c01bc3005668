/*
 * Shows a fixed list of five labelled icons and passes the tapped label to the listener given in
 * the constructor. It declares its own listener interface, separate from the grid adapter's.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.MyApplication;
import com.galdarix.hmisempower.R;

public class DisplayStoreAdapter extends RecyclerView.Adapter<DisplayStoreAdapter.MyHolder> {

    /**
     * Parallel with icons by index; getItemCount uses only this array, so a label without a
     * matching icon would fail in onBindViewHolder, and nothing catches that here.
     */
    String[] displaygrid = {"New Product Launch", "Competition Info", "POP", "Product Info", "Promotional Activity"};
    int[] icons = {R.drawable.ic_new, R.drawable.competition_info, R.drawable.pop, R.drawable.warehouse, R.drawable.promotions};
    DisplayGridListener displayGridListener;

    public DisplayStoreAdapter(DisplayGridListener displayGridListener) {
        this.displayGridListener = displayGridListener;
    }

    @NonNull
    @Override
    public DisplayStoreAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_display_store, parent, false);
        return new DisplayStoreAdapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DisplayStoreAdapter.MyHolder holder, int position) {

        holder.tv_product_name.setText(displaygrid[position]);

        // The drawable is read from the application instance's resources rather than through the
        // row view's context.
        holder.iv_icon.setImageDrawable(MyApplication.getInstance().getResources().getDrawable(icons[position]));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the label for the position captured at bind; the arrays never change, so
                // that index stays valid.
                displayGridListener.onItemClick(displaygrid[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return displaygrid.length;
    }


    public interface DisplayGridListener {
        void onItemClick(String type);
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_product_name;
        ImageView iv_icon;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            // The layout's tv_title view is stored in the field named tv_product_name.
            tv_product_name = itemView.findViewById(R.id.tv_title);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }
}
