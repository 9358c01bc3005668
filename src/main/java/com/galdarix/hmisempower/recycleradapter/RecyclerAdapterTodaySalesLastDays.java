/*
 * Binds each sales record to a cardview_todaysale2 row. onBindViewHolder copies the record's text
 * fields into RecyclerViewHolderTodaySales, picks two images from its product code, and hands the
 * bound record to the OnItemClickListener when the row is tapped. setFilter swaps in a new backing
 * list and redraws, so counting and binding read whichever list was assigned last. The three
 * product-icon methods upper-case the code first, and each falls back to the same logo drawable
 * for codes it does not list.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.GetSetTodaySalesLastDays;
import com.galdarix.hmisempower.recyclerviewholder.RecyclerViewHolderTodaySales;

import java.util.ArrayList;
import java.util.Locale;

public class RecyclerAdapterTodaySalesLastDays extends RecyclerView.Adapter<RecyclerViewHolderTodaySales> {
    public static String TASK_ID_KEY, CUSTOMER_CODE_KEY, CUSTOMER_ID_KEY, ASSIGNED_TO_ID_KEY, IS_ACTIVE_KEY, TASK_REMARKS_KEY, ASSIGNED_TO_KEY, CUSTOMER_NAME_KEY;
    Activity activity;
    String searchText;
    View v;
    Fragment fragments;
    ArrayList<GetSetTodaySalesLastDays> arrayList;
    OnItemClickListener listener;
    private final Context contexts;

    public interface OnItemClickListener {
        void onItemClick(GetSetTodaySalesLastDays modal);
    }

    /**
     * The one Activity argument fills both contexts and activity. The list is kept by reference,
     * not copied, so the caller's later edits show up once the adapter is notified.
     */
    public RecyclerAdapterTodaySalesLastDays(Activity contexts, ArrayList<GetSetTodaySalesLastDays> taskHistoryArrayList, OnItemClickListener listener) {
        this.contexts = contexts;
        this.activity = contexts;
        this.arrayList = taskHistoryArrayList;
        this.fragments = fragments;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerViewHolderTodaySales onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_todaysale2, parent, false);
        return new RecyclerViewHolderTodaySales(view);
    }

    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolderTodaySales holder, int position) {
        GetSetTodaySalesLastDays modal = arrayList.get(position);
        holder.tvSubProductName.setText(modal.getProductName() + "/" + modal.getSubProductName());
        holder.tvModelNo.setText(modal.getModelNo());
        holder.tvSellingPrice.setText(modal.getSellingPrice());
        // Locale.ROOT gives the same upper-casing on every device locale. The customer name must
        // be non-null here, and so must the product code used below, since toUpperCase is called
        // on each.
        holder.tvCustomerName.setText(modal.getCustomerName().toUpperCase(Locale.ROOT));
        holder.tvMobile.setText(modal.getMobileNumber());
        holder.tvPODate.setText(modal.getPODate());
        // The same code gives two different drawables; for example "wm" becomes "WM" and yields
        // dbwm for tvSubProductImg and sellout_wm for ivProduct.
        holder.tvSubProductImg.setImageResource(getProductIcon2(modal.getProductCode()));
        holder.ivProduct.setImageResource(getProductIcon3(modal.getProductCode()));
        // The lambda captures the model bound at this moment, so a tap reports this exact record
        // even after setFilter replaces the list. With no listener, a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(modal);
            }
        });
    }

    /**
     * Any code outside WM, AC, WH, CE, REF and MWO gets the fallback logo.
     */
    private int getProductIcon2(String productName) {
        switch (productName.toUpperCase(Locale.ROOT)) {
            case "WM":
                return R.drawable.dbwm;
            case "AC":
                return R.drawable.ac_new;
            case "WH":
                return R.drawable.wh;
            case "CE":
                return R.drawable.dbce;
            case "REF":
                return R.drawable.dbref;
            case "MWO":
                return R.drawable.mwo;
            default:
                return R.drawable.haier_logo1;
        }
    }

    /**
     * Uses the same codes as getProductIcon2 but returns the larger product artwork; WH and MWO
     * reuse ic_ drawables.
     */
    private int getProductIcon3(String productName) {
        switch (productName.toUpperCase(Locale.ROOT)) {
            case "WM":
                return R.drawable.sellout_wm;
            case "AC":
                return R.drawable.sellout_ac;
            case "WH":
                return R.drawable.ic_wh;
            case "CE":
                return R.drawable.sellout_ce;
            case "REF":
                return R.drawable.sellout_ref;
            case "MWO":
                return R.drawable.ic_microwave;
            default:
                return R.drawable.haier_logo1;
        }
    }

    /**
     * Copies the items into a fresh list, so later changes to the caller's list don't reach the
     * adapter until the next setFilter. notifyDataSetChanged then rebinds every visible row.
     */
    public void setFilter(ArrayList<GetSetTodaySalesLastDays> arrayList, String searchText) {
        this.arrayList = new ArrayList<>();
        this.arrayList.addAll(arrayList);
        this.searchText = searchText;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Unlike the other two mappings this one has no CE case, so "CE" falls through to the fallback
     * logo.
     */
    int getProductIcon(String product) {
        switch (product.toUpperCase(Locale.ROOT)) {
            case "WM":
                return R.drawable.ic_wm;
            case "AC":
                return R.drawable.ic_ac;
            case "WH":
                return R.drawable.ic_wh;
            case "REF":
                return R.drawable.ic_fridge;
            case "MWO":
                return R.drawable.ic_microwave;
            default:
                return R.drawable.haier_logo1;
        }
    }
}
