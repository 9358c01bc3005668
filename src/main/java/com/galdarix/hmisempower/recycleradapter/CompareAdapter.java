/*
 * Shows a side-by-side comparison of three products as four columns: a column of attribute
 * headings, then one column per product. Each column is an outer row holding its own inner
 * ListAdapter over one string array, so outer position p shows allproducts[p]. All values are
 * fixed arrays in this class. Inner rows alternate background colour, and an empty string switches
 * a row to a rating bar.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

public class CompareAdapter extends RecyclerView.Adapter<CompareAdapter.MyHolder> {
    Context context;
    int size = 0;
    CompareAdapter.NotificationListener notificationListener;

    public CompareAdapter(Context context) {
        this.notificationListener = notificationListener;
        this.context = context;
    }

    String heading[] = {"Customer Ratting", "Price", "Shipping", "Sold By", "Capicity", "Colour", "Efficiency", "Form Factor", "Installation Type", "Item Weight", "Model Number", "2", "Shelf Type", "Waranty Description"};
    String product1[] = {"", "37,100.00", "Prime", "Cloudtail India", "335 liters", "Shiny Steel", "Frost  Free", "4 Star Rating", "Free-Standing", "62 kg", "GL-R372JPZN", "2", "Toughened Glass", "1 year on product, 10 years on compressor"};
    String product2[] = {"", "37,300.00", "Prime", "Cloudtail India", "335 liters", "Shiny Black", "Frost  Free", "4 Star Rating", "Free-Standing", "64 kg", "GL-T372JBLN.DBLZEBN", "2", "Toughened Glass", "1 year on product, 10 years on compressor"};
    String product3[] = {"", "33,200.00", "Prime", "premium e-retailors", "335 liters", "Shiny Red", "Efficiency", "3 Star Rating", "Free-Standing", "65 kg", "GL-T372JPZU.DPZZEBN", "2", "Toughened Glass", "1 year on product, 10 years on compressor"};


    /**
     * Column order is headings first, then products one to three; the index matches the outer
     * position, and getItemCount returns 4 to match.
     */
    String allproducts[][] = {heading, product1, product2, product3};

    class MyHolder extends RecyclerView.ViewHolder {

        RecyclerView rv_list;
        LinearLayout lv_item;

        public MyHolder(View itemView) {
            super(itemView);

            rv_list = itemView.findViewById(R.id.rv_list);
            lv_item = itemView.findViewById(R.id.lv_item);
        }
    }

    @Override
    public CompareAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_products, parent, false);
        return new CompareAdapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final CompareAdapter.MyHolder holder, final int position) {
        // INVISIBLE keeps the heading column's lv_item space in the layout, unlike GONE.
        if (position == 0)
            holder.lv_item.setVisibility(View.INVISIBLE);
        // A new inner adapter is made on every bind; it only reads the array, so nothing is lost
        // by replacing it.
        holder.rv_list.setAdapter(new ListAdapter(context, allproducts[position]));
    }

    @Override
    public int getItemCount() {
        return 4;
    }

    public interface NotificationListener {
        void onItemClick(int position);

        void onImageClick(String url);
    }

    private class ListAdapter extends RecyclerView.Adapter<ListAdapter.ListHolder> {

        int size = 0;
        Context context;
        /**
         * One column's strings, either the headings or one product's values.
         */
        String heading[];
        CompareAdapter.NotificationListener notificationListener;

        public ListAdapter(Context context, String heading[]) {
            this.notificationListener = notificationListener;
            this.context = context;
            this.heading = heading;
        }

        class ListHolder extends RecyclerView.ViewHolder {

            TextView tv_heading;
            RatingBar ratingBar;

            public ListHolder(View itemView) {
                super(itemView);

                tv_heading = itemView.findViewById(R.id.tv_heading);
                ratingBar = itemView.findViewById(R.id.ratting);

            }
        }

        @Override
        public ListAdapter.ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false);
            return new ListAdapter.ListHolder(view);
        }

        @Override
        public void onBindViewHolder(final ListAdapter.ListHolder holder, final int position) {
            holder.tv_heading.setText(heading[position]);
            // an empty entry marks the rating row
            if (heading[position].equals(""))
            {
                // Both branches set both views' visibility, so a recycled row switches cleanly
                // between rating and text.
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.tv_heading.setVisibility(View.GONE);
            }
            else
            {
                holder.tv_heading.setVisibility(View.VISIBLE);
                holder.ratingBar.setVisibility(View.GONE);
            }

            // Even rows get the slect colour resource and odd rows white, so rows 0, 2, 4 and 6
            // are shaded; both branches set a background, so recycled rows never keep the wrong
            // one.
            if (position % 2 == 0) {
                holder.itemView.setBackgroundResource(R.color.slect);
            } else {
                holder.itemView.setBackgroundColor(Color.WHITE);
            }

        }

        @Override
        public int getItemCount() {
            // Fixed at 8, so only the first eight entries of each fourteen-entry array are shown,
            // through "Form Factor" in the headings.
            return 8;
        }
    }

}
