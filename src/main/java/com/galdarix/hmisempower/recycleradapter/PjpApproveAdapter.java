/*
 * Shows a fixed set of five approval rows whose only bound state is a checkbox that all rows show
 * or hide together. setAllSelected stores the flag and triggers a full rebind, and
 * onBindViewHolder then sets each row's checkbox visibility from it. getItemViewType returns
 * VIEW_TYPE_DATA on every branch, so rows are always inflated from item_pjp_approvel.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

public class PjpApproveAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Stays 0 in the shown code, so getItemViewType takes its first branch.
     */
    int size = 0;

    PJPListener pjpListener;
    boolean isAllselected = false;
    /**
     * View types: 1 selects the item_empty layout in onCreateViewHolder, 2 the data row.
     */
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;

    public PjpApproveAdapter(Context context, PJPListener pjpListener) {
        this.pjpListener = pjpListener;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pjp_approvel, parent, false);
            MyHolder myHolder = new MyHolder(view);
            return myHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }
    }

    public void setAllSelected(boolean b) {
        isAllselected = b;
        // notifyDataSetChanged rebinds every visible row, which is how the new flag reaches rows
        // already on screen.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == VIEW_TYPE_DATA) {

            try {
                MyHolder myHolder = (MyHolder) holder;
                // GONE rather than INVISIBLE, so a hidden checkbox takes no layout space.
                if (isAllselected) {
                    myHolder.checkBox.setVisibility(View.VISIBLE);

                } else {
                    myHolder.checkBox.setVisibility(View.GONE);
                }

            } catch (Exception e) {

            }


        }
    }

    @Override
    public int getItemCount() {
        // A fixed count of five rows, not tied to any data list.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        if (size == 0)
            return VIEW_TYPE_DATA;

        else if (position == getItemCount() - 1) {
            return VIEW_TYPE_DATA;
        } else {
            return VIEW_TYPE_DATA;
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.check);

        }
    }

    /**
     * Callback contract for the host, taking a date and a file name.
     */
    public interface PJPListener {

        void onItemClick(String date, String filename);
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {

        TextView tv_empty_text;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);

            tv_empty_text = (TextView) itemView.findViewById(R.id.tv_empty_text);
        }
    }
}
