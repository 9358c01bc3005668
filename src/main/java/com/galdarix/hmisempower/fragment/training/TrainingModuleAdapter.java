/*
 * Adapter for a fixed grid of training module tiles, each pairing a title with an icon. Binding
 * sets both and reports taps to the GridListener by title text, so the listener must match on
 * those exact strings.
 */
package com.galdarix.hmisempower.fragment.training;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

public class TrainingModuleAdapter extends RecyclerView.Adapter<TrainingModuleAdapter.MyHolder> {

    String usertype;
    int size = 0;
    GridListener gridListener;
    /**
     * title and icons are parallel arrays, with icons[i] belonging to title[i]. icons must be at
     * least as long as title because getItemCount uses title.length, so a new tile needs an entry
     * in both arrays at the same index.
     */
    String[] title = {"Notifications", "Training Material", "Products Videos", "Demo Videos", "POP Guidelines", "Finance Offer","Warranty"};
    int[] icons = {R.drawable.ic_notifications_black_24dp, R.drawable.ic_train, R.drawable.ic_video, R.drawable.ic_video, R.drawable.ic_market, R.drawable.ic_offer,R.drawable.ic_settings_black_24dp};

    public TrainingModuleAdapter(GridListener gridListener) {
        this.gridListener = gridListener;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_training_modules, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.iv_icon.setImageResource(icons[position]);
        holder.tv_title.setText(title[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the title rather than the position, so renaming a title changes what the
                // listener receives.
                gridListener.onItemClick(title[position]);
            }
        });

    }

    @Override
    public int getItemCount() {
        return title.length;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_title;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }

    public interface GridListener {
        void onItemClick(String title);
    }
}
