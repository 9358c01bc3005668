/*
 * Shows a scrolling list of people with their birthdays, one row per entry of the supplied list,
 * and reports a tapped row back through Listener. The adapter keeps the caller's list itself, so
 * the list's size and order at bind time decide what each row shows. onCreateViewHolder inflates a
 * row, MyViewHolder finds its two text views once, and onBindViewHolder fills them by position.
 */
package com.galdarix.hmisempower.winit.Activities.isd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.Activities.isd.model.BirthdayModel;
import com.galdarix.hmisempower.winit.utilities.CalendarUtils;

import java.util.ArrayList;

public class BirthdayListAdapter extends RecyclerView.Adapter<BirthdayListAdapter.MyViewHolder> {

    private final Context context;
    private final ArrayList<BirthdayModel> birthdayModels;
    private final Listener listener;


    public BirthdayListAdapter(Context context, ArrayList<BirthdayModel> birthdayModels, Listener listener) {
        this.context = context;
        this.birthdayModels = birthdayModels;
        this.listener = listener;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_birthday_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        try {

            holder.name.setText(birthdayModels.get(position).getFullName());
            // The date of birth goes through CalendarUtils.getBirtDayDate, and the empty-string
            // prefix turns whatever that returns into text.
            holder.birthday.setText("" + CalendarUtils.getBirtDayDate(birthdayModels.get(position).getDOB()));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured when this row was bound, so the tap reports
                    // whatever entry sits at that index in the shared list when the tap happens.
                    listener.onClick(birthdayModels.get(position));
                }
            });

        } catch (Exception e) {
            // A failure is only printed, and any text set before it stays on the row.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return birthdayModels.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView name, birthday;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            birthday = itemView.findViewById(R.id.birthday);
        }
    }

    public interface Listener {
        void onClick(BirthdayModel model);
    }
}
