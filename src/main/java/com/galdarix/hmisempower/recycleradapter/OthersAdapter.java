/*
 * Builds the "Others" menu from the signed-in user's type and reports taps by title to the Others
 * fragment. The constructor fills the parallel title and icon lists once, so the menu reflects the
 * user type at creation time. Both lists always grow in pairs, keeping index i in one matched to
 * index i in the other.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.others.Others;

import java.util.ArrayList;

public class OthersAdapter extends RecyclerView.Adapter<OthersAdapter.ViewHolder> {
    Others othersListAdapterListener;
    ArrayList<String> title = new ArrayList<>();
    ArrayList<Integer> icon = new ArrayList<>();

    /**
     * User types are compared as exact, case-sensitive strings. E.g. "ISD" gets Birthdays, Leave,
     * Resign and Feedback; "BM" gets Leave Approval, Resign Approval and Feedback; any unlisted
     * type gets only Feedback.
     */
    public OthersAdapter(Others othersListAdapterListener) {
        this.othersListAdapterListener = othersListAdapterListener;
        String userType = UserPref.getUserPref().getUserType();
        if (userType.equals("BME")||userType.equals("ZONAL TRAINER")||userType.equals("BM")) {
            title.add("Leave Approval");
            icon.add(R.drawable.leave);

            title.add("Resign Approval");
            icon.add(R.drawable.resign);
        }
        if (userType.equals("ISD")) {
            title.add("Birthdays");
            icon.add(R.drawable.happy_birthday);
        }
        if (userType.equals("ISD")||userType.equals("SOC")||userType.equals("REGIONAL TRAINER")||userType.equals("M'DISE")) {

            title.add("Leave");
            icon.add(R.drawable.leave);

            title.add("Resign");
            icon.add(R.drawable.resign);
        }

        // Added for every user type and always last.
        title.add("Feedback");
        icon.add(R.drawable.ic_feedback);

    }

    @Override
    public OthersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_training_modules, parent, false);
        return new ViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull OthersAdapter.ViewHolder holder, int position) {
        try {

            // Position indexes both lists, which stay aligned because the constructor adds to them
            // in pairs.
            holder.iv_icon.setImageResource(icon.get(position));
            holder.tv_title.setText(title.get(position));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the title text, so the listener must match these exact strings;
                    // position is the one captured at bind time.
                    othersListAdapterListener.onItemClick(title.get(position));
                }
            });

        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return title.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView iv_icon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }

}
