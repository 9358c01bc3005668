/*
 * Lists training files in item_training rows, showing each file name. When a row is tapped, the
 * file's URL and name go to the GridListener. The list is kept by reference, so the count follows
 * the caller's list.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.TrainingContent;

import java.util.ArrayList;

public class RvAdapter extends RecyclerView.Adapter<RvAdapter.MyHolder> {
    Context context;
    ArrayList<TrainingContent> trainingContents;
    GridListener gridListener;
    int size = 0;
    String usertype;

    public interface GridListener {

        void onItemClick(String urlLink, String file_name);
    }

    /**
     * Unlike the other adapters, the listener comes first here. No argument is null-checked, so a
     * null list throws in getItemCount.
     */
    public RvAdapter(GridListener gridListener, Context context, ArrayList<TrainingContent> trainingContents) {
        this.gridListener = gridListener;
        this.context = context;
        this.trainingContents = trainingContents;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_training, parent, false);
        return new MyHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // An exception while setting the title is swallowed, so such a row keeps its inflated text
        // and gets no click listener.
        try {
            holder.tv_title.setText(trainingContents.get(position).getFileName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // URL and name are looked up at tap time, using the position captured when the
                    // row was bound.
                    gridListener.onItemClick(trainingContents.get(position).getFileUrl(), trainingContents.get(position).getFileName());
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return trainingContents.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView iv_icon;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }
}
