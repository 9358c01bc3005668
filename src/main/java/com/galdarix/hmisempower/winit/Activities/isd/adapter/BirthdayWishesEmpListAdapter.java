/*
 * Lists employee birthday wishes as read-only rows, each showing an entry's name and its remark,
 * taken by position from the list passed in. onCreateViewHolder inflates the wish row layout,
 * MyViewHolder looks up its two text views once, and onBindViewHolder fills them. Rows have no
 * click handling.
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
import com.galdarix.hmisempower.winit.Activities.isd.model.BirthdayWishesEmployeeModel;

import java.util.ArrayList;

public class BirthdayWishesEmpListAdapter extends RecyclerView.Adapter<BirthdayWishesEmpListAdapter.MyViewHolder> {

    private final Context context;
    private final ArrayList<BirthdayWishesEmployeeModel> birthdayModels;


    public BirthdayWishesEmpListAdapter(Context context, ArrayList<BirthdayWishesEmployeeModel> birthdayModels) {
        this.context = context;
        this.birthdayModels = birthdayModels;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wish_birthday_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        try {
            holder.name.setText(birthdayModels.get(position).getName());
            // The view named birthday holds the remark here, and the empty-string prefix turns the
            // value into text, so a null remark shows as "null".
            holder.birthday.setText("" + birthdayModels.get(position).getRemark());
        } catch (Exception e) {
            // Failures are only printed, and the row keeps any text set before them.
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
}
