/*
 * Displays a fixed grid of merchant dashboard tiles in a RecyclerView, each built from a title and
 * an icon held in two parallel arrays. A tap on a tile sends that tile's title text to the
 * GridListener given to the constructor, so the listener tells tiles apart by their title string.
 */
package com.galdarix.hmisempower.fragment.merchant.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

public class MerchantDashboardAdapter extends RecyclerView.Adapter<MerchantDashboardAdapter.MyHolder> {
    private final GridListener gridListener;
    /**
     * title and icons are read at the same position, so both arrays must keep the same length;
     * getItemCount uses title.length, and a shorter icons array would throw
     * ArrayIndexOutOfBoundsException while binding.
     */
    private final String[] title = {"PJP Performance"};
    private final int[] icons = {R.drawable.ic_dashboard_graph};

    public MerchantDashboardAdapter(GridListener gridListener) {
        this.gridListener = gridListener;
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_training_modules, parent, false);
        return new MyHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        holder.iv_icon.setImageResource(icons[position]);
        holder.tv_title.setText(title[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time picks the title, for example "PJP
                // Performance" at position 0, and the listener receives that text rather than an
                // index.
                gridListener.onItemClick(title[position]);
            }
        });

    }

    @Override
    public int getItemCount() {
        return title.length;
    }

    public interface GridListener {
        void onItemClick(String title);
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView iv_icon;

        /**
         * Both ids must exist in item_training_modules, or findViewById returns null and binding
         * fails.
         */
        public MyHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }
}
