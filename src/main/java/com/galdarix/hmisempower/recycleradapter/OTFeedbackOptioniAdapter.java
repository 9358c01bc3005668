/*
 * Supplies one answer row per OptionList entry. Every position reports the data view type, so each
 * row inflates item_answer_online_feedback, and its holder looks up the rg_answer RadioGroup.
 * setAllSelected stores a flag and makes every row rebind.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.training.models.OptionList;

import java.util.ArrayList;

public class OTFeedbackOptioniAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList<OptionList> optionLists;
    int size = 0;
    boolean isAllselected = false;

    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;


    public OTFeedbackOptioniAdapter(Context mContext, ArrayList<OptionList> optionLists) {
        this.context = mContext;
        this.optionLists = optionLists;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than VIEW_TYPE_DATA gets the empty layout and an EmptyHolder.
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_online_feedback, parent, false);
            MyHolder holder = new MyHolder(view);
            return holder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            EmptyHolder holder = new EmptyHolder(view);
            return holder;
        }

    }

    /**
     * notifyDataSetChanged rebinds every row after the flag changes.
     */
    public void setAllSelected(boolean isAllSelected) {
        this.isAllselected = isAllSelected;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            try {
                final MyHolder myHolder = (MyHolder) holder;

                } catch (Exception e) {
            }
        }

    }


    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor, read each time the
        // RecyclerView asks.
        return optionLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ignores the position, so every row is a data row and the empty layout is never
        // requested.
        return VIEW_TYPE_DATA;
    }


    class MyHolder extends RecyclerView.ViewHolder {
        RadioGroup rg_answer;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            rg_answer = itemView.findViewById(R.id.rg_answer);

        }
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }

    public interface PJPListener {
        void onItemClick(String visite_id, String sellout_id);
    }


}
