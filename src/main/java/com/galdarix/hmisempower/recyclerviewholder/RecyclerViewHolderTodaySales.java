/*
 * Holds the product, customer and order views of one sales row, along with two image views, all
 * found once when the holder is built.
 */
package com.galdarix.hmisempower.recyclerviewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

public class RecyclerViewHolderTodaySales extends RecyclerView.ViewHolder {
    public TextView tvProductName,tvSubProductName,tvModelNo,tvSAPCode,tvSellingPrice,tvCustomerName,tvMobile,tvPODate,tvRemarks;
    /**
     * Both fields are ImageViews. tvSubProductImg is found from the id of the same name, so the
     * field and the layout id must keep matching types or the cast fails when the holder is built.
     */
    public ImageView ivProduct,tvSubProductImg;
    public RecyclerViewHolderTodaySales(View view) {
        super(view);
        tvProductName = (TextView) view.findViewById(R.id.tvProductName);
        tvSubProductName = (TextView) view.findViewById(R.id.tvSubProductName);
        tvModelNo = (TextView) view.findViewById(R.id.tvModelNo);
        tvSAPCode = (TextView) view.findViewById(R.id.tvSAPCode);
        tvSellingPrice = (TextView) view.findViewById(R.id.tvSellingPrice);
        tvCustomerName = (TextView) view.findViewById(R.id.tvCustomerName);
        tvMobile = (TextView) view.findViewById(R.id.tvMobile);
        tvPODate = (TextView) view.findViewById(R.id.tvPODate);
        tvRemarks = (TextView) view.findViewById(R.id.tvRemarks);
        ivProduct = (ImageView) view.findViewById(R.id.ivProduct);
        tvSubProductImg = (ImageView) view.findViewById(R.id.tvSubProductImg);
    }
}
