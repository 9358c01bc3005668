/*
 * Binds TrainingClickSub entries into training_result_cell rows, each with a name, an optional
 * code and three header/value pairs. In each pair, a non-null attempt, passed or scorePer selects
 * the Attempt, Passed or Score heading with that value; otherwise the row falls back to the
 * Target, Achievement or AchievementPer heading with the matching field. This choice is made
 * column by column, so one row can mix both kinds. The list comes from the first constructor or
 * from refresh, and taps go to whichever listener the chosen constructor stored.
 */
package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.dataobject.TrainingClickSub;
import com.galdarix.hmisempower.winit.listeners.OnSelectedOptionListener;
import com.galdarix.hmisempower.winit.listeners.OnSelectedTrainingOptionListener;

import java.util.ArrayList;

 public class TrainingResultAdapter extends RecyclerView.Adapter<TrainingResultAdapter.ViewHolder> {

    TrainingUserParticipatedListAdapter participatedListAdapter;
    Context context;
    ArrayList<TrainingClickSub> arrTrainingClick ;
    OnSelectedTrainingOptionListener onSelectedTrainingOptionListener;
    OnSelectedOptionListener OnSelectedOptionListener;
    /**
     * Keeps the list by reference; taps on rows built this way report the tapped TrainingClickSub.
     */
    public TrainingResultAdapter(Context context,OnSelectedTrainingOptionListener onSelectedTrainingOptionListener,ArrayList<TrainingClickSub> arrTrainingClick) {
        this.context = context;
        this.onSelectedTrainingOptionListener = onSelectedTrainingOptionListener;
        this.arrTrainingClick = arrTrainingClick;
    }
    /**
     * Swaps in a new list reference and redraws every row; this is how rows appear for an adapter
     * built with the two-argument or no-argument constructor.
     */
    public void refresh(ArrayList<TrainingClickSub> arrTrainingClick){
        this.arrTrainingClick = arrTrainingClick;
        notifyDataSetChanged();
    }
    /**
     * Leaves the list null, so there are no rows until refresh is called, and taps then reach the
     * option listener without any row data.
     */
    public TrainingResultAdapter(Context context,OnSelectedOptionListener OnSelectedOptionListener) {
        this.context = context;
        this.OnSelectedOptionListener = OnSelectedOptionListener;
    }

    /**
     * Sets nothing; with neither listener stored, taps on rows added by refresh do nothing.
     */
    public TrainingResultAdapter() {
    }
    @Override
    public TrainingResultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.training_result_cell, parent, false);
        final TrainingResultAdapter.ViewHolder viewHolder = new TrainingResultAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {



        if(arrTrainingClick != null) {
            // A null name shows the fixed label "Shop Floor".
            if(arrTrainingClick.get(position).name == null) {
                holder.tvName.setText("Shop Floor");
            } else {
                holder.tvName.setText(arrTrainingClick.get(position).name);
            }
            // Visibility is set in both branches because holders are reused, so a row without a
            // code must hide a view that an earlier row made visible.
            if(arrTrainingClick.get(position).code == null){
                holder.tvCode.setVisibility(View.GONE);
            }else {
                holder.tvCode.setVisibility(View.VISIBLE);
                holder.tvCode.setText(arrTrainingClick.get(position).code);

            }
            // For example, attempt "3" gives the header Attempt with value 3, while a null attempt
            // gives the header Target with the target field as the value.
            if(arrTrainingClick.get(position).attempt == null){
                holder.tvAttemptheader.setText("Target");
                holder.tvAttemptValue.setText(arrTrainingClick.get(position).target);
            }else {
                holder.tvAttemptheader.setText("Attempt");
                holder.tvAttemptValue.setText(arrTrainingClick.get(position).attempt);

            }

            if(arrTrainingClick.get(position).passed == null){
                holder.tvPassedHeader.setText("Achievement");
                holder.tvpassedValue.setText(arrTrainingClick.get(position).achievement);
            }else {
                holder.tvPassedHeader.setText("Passed");
                holder.tvpassedValue.setText(arrTrainingClick.get(position).passed);
            }

            // Every header is rewritten on each bind, so a reused row never keeps another entry's
            // heading.
            if(arrTrainingClick.get(position).scorePer == null){
                holder.tvScorePercHeader.setText("AchievementPer");
                holder.tvScorePercValue.setText(arrTrainingClick.get(position).achievementPer);
        }else {
                holder.tvScorePercHeader.setText("Score");
                holder.tvScorePercValue.setText(arrTrainingClick.get(position).scorePer);

        }
            // The position is captured at bind time and looked up in arrTrainingClick at tap time;
            // the tap goes to the listener the adapter was built with.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onSelectedTrainingOptionListener != null) {
                        onSelectedTrainingOptionListener.onOptionSelected(arrTrainingClick.get(position));
                    } else if (OnSelectedOptionListener != null) {
                        OnSelectedOptionListener.onOptionSelected();
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if(arrTrainingClick != null && arrTrainingClick.size() > 0) {
            return arrTrainingClick.size();
        }
        return 0;

   }


    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The field names follow the Attempt/Passed/Score meaning while the layout ids follow
         * Target/Ach/AchPerc; each field is paired with the id assigned to it below.
         */
        public TextView tvName,tvCode,tvAttemptheader,tvAttemptValue,tvPassedHeader,tvScorePercValue,tvScorePercHeader,tvpassedValue;
        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvCode = view.findViewById(R.id.tvCode);
            tvAttemptheader = view.findViewById(R.id.tvTargetheader);
            tvAttemptValue = view.findViewById(R.id.tvTarget);
            tvPassedHeader = view.findViewById(R.id.tvAchheader);
            tvpassedValue = view.findViewById(R.id.tvAch);
            tvScorePercHeader = view.findViewById(R.id.tvAchPerheader);
            tvScorePercValue = view.findViewById(R.id.tvAchPerc);

        }
    }

}
