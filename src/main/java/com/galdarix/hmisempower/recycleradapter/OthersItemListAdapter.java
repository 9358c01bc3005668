/*
 * Builds the submenu for the "Leave" or "Resign" entry of the Others menu and reports taps by
 * title to the OthersItemList fragment. The constructor fills aligned title and icon lists once,
 * in pairs. Approval entries are left out for ISD and REGIONAL TRAINER users.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.others.OthersItemList;

import java.util.ArrayList;

public class OthersItemListAdapter extends RecyclerView.Adapter<OthersItemListAdapter.ViewHolder> {
    private final   Context context;
  OthersItemList othersItemListAdapterListener;
    ArrayList<String> title = new ArrayList<>();
    ArrayList<Integer> icon = new ArrayList<>();

    /**
     * other must be exactly "Leave" or "Resign"; any other value leaves both lists empty and no
     * rows show. E.g. "Leave" gives a BM user Leave Apply, Leave Status and Leave Approval, but an
     * ISD user only the first two.
     */
    public OthersItemListAdapter(Context context, OthersItemList othersItemListAdapterListener, String other) {
        this.context = context;
        this.othersItemListAdapterListener = othersItemListAdapterListener;
        String userType = UserPref.getUserPref().getUserType();
        switch (other) {
            case "Leave":
                title.add("Leave Apply");
                icon.add(R.drawable.leave);

                title.add("Leave Status");
                icon.add(R.drawable.resign_approve);

                if (!userType.equals("ISD") && !userType.equals("REGIONAL TRAINER")) {
                    title.add("Leave Approval");
                    icon.add(R.drawable.resign_approve);

                }
                break;
            case "Resign":
                title.add("Resign Apply");
                icon.add(R.drawable.resign);

                if (!userType.equals("ISD") && !userType.equals("REGIONAL TRAINER")) {
                    title.add("Resign Approval");
                    icon.add(R.drawable.resign_approve);

                }
                break;
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        View holder = LayoutInflater.from(context).inflate(R.layout.item_training_modules, parent, false);
        return new ViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull OthersItemListAdapter.ViewHolder holder, int position) {

        try {

            // Position indexes both lists, which the constructor keeps aligned by adding to them
            // in pairs.
            holder.iv_icon.setImageResource(icon.get(position));
            holder.tv_title.setText(title.get(position));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title string is what the fragment receives, so renaming an entry here
                    // changes what it must match.
                    othersItemListAdapterListener.onItemClick(title.get(position));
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
