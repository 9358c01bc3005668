/*
 * Fills a nested list with a fixed five rows of the static item_cat layout and binds no values
 * into them. The jSONArray set through filter only chooses the layout: a non-null empty array
 * switches every row to item_empty, and a null or non-empty one keeps item_cat. SD_Wise_Adapter
 * creates a fresh instance for each of its rows, so the array starts null there and all five rows
 * are category rows.
 */
package com.galdarix.hmisempower.fragment.rso.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

import org.json.JSONArray;

public class SD_Category_Adapter extends RecyclerView.Adapter {

    Context context;
    JSONArray jSONArray;
    int size = 0;
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;
    String type;

    /**
     * Leaves jSONArray null, so every row uses VIEW_TYPE_DATA until filter is called.
     */
    public SD_Category_Adapter() {
        this.type = type;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cat, parent, false);
            return new MyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Placeholder rows are not bound, so they keep item_empty's default text.
        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            // rows show the static item layout; no data is bound
            MyHolder vh = (MyHolder) holder;
        }


    }

    @Override
    public int getItemCount() {
        // The count is fixed at 5 whatever the array holds, so an empty array gives five
        // placeholder rows, not one.
        return 5;
    }


    /**
     * The position is not used, so all rows share one type.
     */
    @Override
    public int getItemViewType(int position) {
        if (jSONArray != null) {
            if (jSONArray.length() == 0) {
                return VIEW_TYPE_EMPTY;
            } else {
                return VIEW_TYPE_DATA;
            }
        } else {
            return VIEW_TYPE_DATA;
        }
    }

    /**
     * Only changes which layout is used; the new array's contents are never read into rows.
     */
    public void filter(JSONArray data) {
        jSONArray = data;

        notifyDataSetChanged();
    }


    /**
     * Holds no view references because nothing is bound into item_cat.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        public MyHolder(@NonNull View itemView) {
            super(itemView);

        }
    }


    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);

        }
    }


    public interface ISDListener {
        public void onItemClick(String code, String name);
    }
}
