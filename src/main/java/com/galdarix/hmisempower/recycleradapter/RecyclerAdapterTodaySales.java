/*
 * Lists today's sales as cards showing product/sub-product, model, selling price, customer name,
 * mobile number, PO date and two product images. The row's product code is upper-cased and mapped
 * through switch tables to drawables, with unknown codes falling back to a default logo. Binding
 * reads the list by position. setFilter swaps in a copy of search results and rebinds all rows.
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
import com.galdarix.hmisempower.model.GetSetTodaySales;
import com.galdarix.hmisempower.recyclerviewholder.RecyclerViewHolderTodaySales;

import java.util.ArrayList;
import java.util.Locale;

public class RecyclerAdapterTodaySales extends RecyclerView.Adapter<RecyclerViewHolderTodaySales> {
    private final Context contexts;
    Activity activity;
    View v;
    private Fragment fragments;
    String searchText;
    ArrayList<GetSetTodaySales> arrayList;

    public static String TASK_ID_KEY;
    public static String CUSTOMER_ID_KEY;
    public static String CUSTOMER_NAME_KEY;
    public static String CUSTOMER_CODE_KEY;
    public static String ASSIGNED_TO_KEY;
    public static String ASSIGNED_TO_ID_KEY;
    public static String TASK_REMARKS_KEY;
    public static String IS_ACTIVE_KEY;

    public RecyclerAdapterTodaySales(Activity context, ArrayList<GetSetTodaySales> arrayList) {
        this.contexts = context;
        this.activity = context;
        this.arrayList = arrayList;

    }

    @NonNull
    @Override
    public RecyclerViewHolderTodaySales onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_todaysale2, parent, false);

        RecyclerViewHolderTodaySales rcv = new RecyclerViewHolderTodaySales(view);
        return rcv;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolderTodaySales viewHolder, @SuppressLint("RecyclerView") final int position) {

        final GetSetTodaySales objects = arrayList.get(position);


        // Joins product and sub-product with a slash, e.g. "AC/Split"; a null part shows as
        // "null".
        viewHolder.tvSubProductName.setText(objects.getProductName() + "/" + objects.getSubProductName());
        viewHolder.tvModelNo.setText(objects.getModelNo());
        viewHolder.tvSellingPrice.setText(objects.getSellingPrice());

        // Upper-casing with Locale.ROOT keeps the result the same whatever the device language. A
        // null customer name throws.
        viewHolder.tvCustomerName.setText(objects.getCustomerName().toUpperCase(Locale.ROOT));
        viewHolder.tvMobile.setText(objects.getMobileNumber());
        viewHolder.tvPODate.setText(objects.getPODate());
        // Both images come from the product code: getProductIcon2 supplies the sub-product image
        // and getProductIcon3 the product image.
        viewHolder.tvSubProductImg.setImageResource(getProductIcon2(objects.getProductName()));
        viewHolder.ivProduct.setImageResource(getProductIcon3(objects.getProductName()));


    }

    /**
     * Upper-cases the code with Locale.ROOT so matching ignores case, e.g. "wm" becomes WM and
     * returns dbwm. An unmatched code gets the default logo, and a null code throws.
     */
    private int getProductIcon2(String productName) {
        switch (productName.toUpperCase(Locale.ROOT)) {
            case "AC":
                return R.drawable.ac_new;
            case "CE":
                return R.drawable.dbce;
            case "WH":
                return R.drawable.wh;
            case "WM":
                return R.drawable.dbwm;
            case "MWO":
                return R.drawable.mwo;
            case "REF":
                return R.drawable.dbref;
            default:
                return R.drawable.haier_logo1;
        }
    }
    /**
     * Takes the same codes and has the same case handling and fallback as getProductIcon2, but
     * maps to the sellout and ic drawables; e.g. "mwo" returns ic_microwave.
     */
    private int getProductIcon3(String productName) {
        switch (productName.toUpperCase(Locale.ROOT)) {
            case "AC":
                return R.drawable.sellout_ac;
            case "CE":
                return R.drawable.sellout_ce;
            case "WH":
                return R.drawable.ic_wh;
            case "WM":
                return R.drawable.sellout_wm;
            case "MWO":
                return R.drawable.ic_microwave;
            case "REF":
                return R.drawable.sellout_ref;
            default:
                return R.drawable.haier_logo1;
        }
    }


    /**
     * Copies searchList into a new list, stores the search text and rebinds every row.
     */
    public void setFilter(ArrayList<GetSetTodaySales> searchList, String seatchText) {
        arrayList = new ArrayList<>();
        arrayList.addAll(searchList);
        searchText = seatchText;
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * A third mapping of the same codes to the ic drawables. It has no CE case, so CE falls
     * through to the default logo.
     */
    int getProductIcon(String productName) {
        switch (productName.toUpperCase(Locale.ROOT)) {
            case "AC":
                return R.drawable.ic_ac;
            case "WH":
                return R.drawable.ic_wh;
            case "WM":
                return R.drawable.ic_wm;
            case "MWO":
                return R.drawable.ic_microwave;
            case "REF":
                return R.drawable.ic_fridge;
            default:
                return R.drawable.haier_logo1;
        }
    }
}
