/*
 * Lists product-code strings in a RecyclerView. Each row shows the code as text and an icon chosen
 * by matching the code, and a tap hands the code to the ProductListner callback. getItemViewType
 * returns VIEW_TYPE_DATA for every position, so onCreateViewHolder inflates item_product into a
 * MyHolder. item_empty and EmptyHolder are chosen only for any other view type. The adapter reads
 * the caller's list directly for both the count and each bind.
 */
package com.galdarix.hmisempower.fragment.training;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

import java.util.ArrayList;

public class ProductListAdapter extends RecyclerView.Adapter {
    ArrayList<String> products;
    ProductListner productListner;
    int size=0;
    Context context;

    /**
     * Distinct view-type ints. onBindViewHolder checks holder.getItemViewType() against them, so
     * each cast matches the holder that onCreateViewHolder built for that type.
     */
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;

    public interface ProductListner{
        void onItemClick(String product);
    }
    /**
     * Keeps the caller's list reference. Later changes made by the caller show up once the
     * RecyclerView is notified and rebinds.
     */
    public ProductListAdapter(Context context, ArrayList<String> products, ProductListner productListner) {
        this.context = context;
        this.products = products;
        this.productListner = productListner;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_DATA) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
            return new ProductListAdapter.MyHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new ProductListAdapter.EmptyHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            MyHolder challengeHolder = (MyHolder) holder;
            challengeHolder.tv_product.setText(products.get(position));

            // The listener reads the list at the position captured when the row was bound, and
            // passes the product string itself to the callback.
            challengeHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  productListner.onItemClick(products.get(position));
                }
            });

            // The switch matches exactly and is case-sensitive. For example, "MWO" gets
            // ic_microwave, while "ref" or any unlisted code falls to default and gets the same
            // fridge icon as "REF". A null entry would throw NullPointerException in a string
            // switch.
            switch (products.get(position)) {
                case "AC":
                    challengeHolder.iv_product.setImageResource(R.drawable.ic_ac);
                    break;
                case "CE":
                    challengeHolder.iv_product.setImageResource(R.drawable.ic_ce);
                    break;
                case "DF":
                    challengeHolder.iv_product.setImageResource(R.drawable.ic_df);
                    break;
                case "WH":
                    challengeHolder.iv_product.setImageResource(R.drawable.ic_wh);
                    break;
                case "WM":
                    challengeHolder.iv_product.setImageResource(R.drawable.ic_wm);
                    break;
                case "MWO":
                    challengeHolder.iv_product.setImageResource(R.drawable.ic_microwave);
                    break;
                case "REF":
                    challengeHolder.iv_product.setImageResource(R.drawable.ic_fridge);
                    break;
                default:
                    challengeHolder.iv_product.setImageResource(R.drawable.ic_fridge);
                    break;
            }

        } else {
            // no data views
            EmptyHolder mEmptyHolder = (EmptyHolder) holder;

        }

    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows at all rather than an
        // empty-state row.
        return products.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_DATA;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter instance. Only
     * tv_product and iv_product are looked up.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_product,tv_title;
        ImageView iv_product;

        public MyHolder(View itemView) {
            super(itemView);
             tv_product = itemView.findViewById(R.id.tv_product);
             iv_product = itemView.findViewById(R.id.iv_product);
        }
    }

    /**
     * Static, so it holds no reference to the adapter.
     */
    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }
}
