/*
 * Lists StandModel entries, one row each, showing product name, stand number and a status whose
 * text color depends on the status value, and passes a tapped entry to SOCISDListener. filter
 * swaps in a new list and redraws every row. getItemViewType chooses between the stand layout and
 * an empty-message layout from the list's size alone, and onCreateViewHolder and onBindViewHolder
 * branch on that type.
 */
package com.galdarix.hmisempower.fragment.soc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.soc.model.StandModel;

import java.util.List;

public class ISD_StandsAdapter extends RecyclerView.Adapter {
    SOCISDListener displaySocListener;
    Context context;
    /**
     * The two view-type ids compared in onCreateViewHolder and onBindViewHolder. getItemViewType
     * returns 0 when the list is null, and onCreateViewHolder treats 0 like VIEW_TYPE_EMPTY
     * because only VIEW_TYPE_DATA selects the stand layout.
     */
    int size = 0, VIEW_TYPE_EMPTY = 1, VIEW_TYPE_DATA = 2;
    List<StandModel> standModelList;

    public ISD_StandsAdapter(Context context, SOCISDListener displaySocListener, List<StandModel> standModelList) {
        this.standModelList = standModelList;
        this.displaySocListener = displaySocListener;
        this.context = context;
    }

    public interface SOCISDListener {
        void onItemClick(StandModel standModel);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than VIEW_TYPE_DATA, including 0 and 1, gets the empty layout.
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stand, parent, false);
            return new MyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            try {
                MyHolder myHolder = (MyHolder) holder;
                // The view held in dealerName receives the stand number, not a dealer value.
                myHolder.isdName.setText(standModelList.get(position).getProduct_Name());
                myHolder.dealerName.setText(standModelList.get(position).getStand_No());
                myHolder.status.setText(standModelList.get(position).getStatus());
                // Statuses are matched ignoring case, so "approved" also turns green. Any other
                // status leaves the text color as it was earlier on this holder.
                if ("PENDING APPROVAL".equalsIgnoreCase(standModelList.get(position).getStatus())) {
                    myHolder.status.setTextColor(context.getResources().getColor(R.color.color_transparent_yellow_2));
                } else if ("APPROVED".equalsIgnoreCase(standModelList.get(position).getStatus())) {
                    myHolder.status.setTextColor(context.getResources().getColor(R.color.color_green));
                } else if ("REJECTED".equalsIgnoreCase(standModelList.get(position).getStatus())) {
                    myHolder.status.setTextColor(context.getResources().getColor(R.color.color_red));
                }
                // The listener keeps the position from bind time. filter calls
                // notifyDataSetChanged, which rebinds every row, so each captured position points
                // into the current list again.
                myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            displaySocListener.onItemClick(standModelList.get(position));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder.getItemViewType() == VIEW_TYPE_EMPTY) {
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            try {
                // The empty row uses the first element's status as its message. If the list is
                // empty, get(0) throws IndexOutOfBoundsException, which the catch swallows, and
                // the layout's own text stays.
                emptyHolder.tv_empty_text.setText(standModelList.get(0).getStatus());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public int getItemCount() {
        return standModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, never on position, so all rows in
        // one pass share a type.
        if (standModelList != null) {
            if (standModelList.size() == 0) {
                return VIEW_TYPE_EMPTY;
            } else {
                return VIEW_TYPE_DATA;
            }
        }
        return 0;
    }


    /**
     * Keeps the passed list reference as the adapter's data. notifyDataSetChanged makes the
     * RecyclerView re-query count and types and rebind all rows.
     */
    public void filter(List<StandModel> standModelList) {

        this.standModelList = standModelList;
        notifyDataSetChanged();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView isdName, dealerName, status;
        ImageView image;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            isdName = itemView.findViewById(R.id.isdName);
            dealerName = itemView.findViewById(R.id.dealerName);
            status = itemView.findViewById(R.id.status);
            image = itemView.findViewById(R.id.image);

        }
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }

}
