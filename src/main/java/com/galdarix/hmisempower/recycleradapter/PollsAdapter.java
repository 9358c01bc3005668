/*
 * Lists poll summaries, one row per PollModel, showing the name, the description and a status
 * label coloured by the poll status. A row click passes the poll to PollsAdapterListener only when
 * the poll is pending. For a completed poll it shows a short toast instead. The Context is used
 * only to look up the status colours.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.training.models.PollModel;
import com.galdarix.hmisempower.utils.DialogUtil;

import java.util.ArrayList;

public class PollsAdapter extends RecyclerView.Adapter {

    ArrayList<PollModel> list;
    PollsAdapterListener pollsAdapterListener;
    Context context;

    public PollsAdapter(ArrayList<PollModel> list, PollsAdapterListener pollsAdapterListener, Context context) {
        this.list = list;
        this.pollsAdapterListener = pollsAdapterListener;
        this.context = context;
    }

    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE = 2;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poll, parent, false);
            return new ViewHolder(view);

        }
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
        return new PollsAdapter.EmptyHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Every position reports VIEW_TYPE, so each row is bound as a poll row.
        if (holder.getItemViewType() == VIEW_TYPE) {
            try {
                final ViewHolder myholder = (ViewHolder) holder;

                final PollModel pollModel = list.get(position);
                // Prefixing "" turns a null name or description into the literal text "null"
                // instead of throwing.
                myholder.tv_poll_name.setText("" + pollModel.getPollName());
                myholder.tv_poll_details.setText("" + pollModel.getPollDescription());

                // Status "1" means pending and "0" means completed. Any other value leaves
                // status_tv with whatever text and colour the layout or this recycled view's
                // previous binding gave it. A null status throws and is caught below.
                if (pollModel.getIsPollStatus().equalsIgnoreCase("1")) {
                    myholder.status_tv.setText("Pending");
                    myholder.status_tv.setTextColor(context.getResources().getColor(R.color.pjp_pending));
                } else if (pollModel.getIsPollStatus().equalsIgnoreCase("0")) {
                    myholder.status_tv.setText("Completed");
                    myholder.status_tv.setTextColor(context.getResources().getColor(R.color.pjp_completed));

                }

                myholder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The status is read again at click time from the same model object, so a
                        // change made to the model after binding decides the click.
                        if (pollModel.getIsPollStatus().equalsIgnoreCase("1")) {
                            pollsAdapterListener.onPollClick(pollModel);
                        } else {
                            DialogUtil.showToastShortLength("You have already completed your Poll.");

                        }
                    }
                });

            } catch (Exception e) {
                // Any failure while binding, such as a null status, is printed. The row is left
                // bound only up to the failing step, with no click listener if the failure came
                // first.
                e.printStackTrace();

            }

        }
        if (holder.getItemViewType() == VIEW_TYPE_EMPTY) {
            EmptyHolder myHolder = (EmptyHolder) holder;
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE;
    }

    public interface PollsAdapterListener {
        public void onPollClick(PollModel pollModel);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_poll_name, tv_poll_details, status_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_poll_name = (TextView) itemView.findViewById(R.id.tv_poll_name);
            tv_poll_details = (TextView) itemView.findViewById(R.id.tv_poll_details);
            status_tv = (TextView) itemView.findViewById(R.id.status_tv);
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
