/*
 * Builds the POSM menu as title and icon tiles, chosen once from the stored user type and shown in
 * item_training_modules1 rows. titleAL and iconAL are filled in step, so the same index gives a
 * tile's title and its icon. A tap sends the tile's title text to POSMMain.onItemClick.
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
import com.galdarix.hmisempower.fragment.posm.POSMMain;

import java.util.ArrayList;

public class POSMMainAdapter extends RecyclerView.Adapter<POSMMainAdapter.ViewHolder> {
    private final Context context;
    private final POSMMain posmMainListAdapterListener;

    /**
     * Parallel lists: every add to titleAL is paired with an add to iconAL, which keeps their
     * indexes aligned.
     */
    private final ArrayList<String> titleAL = new ArrayList<>();
    private final ArrayList<Integer> iconAL = new ArrayList<>();

    public POSMMainAdapter(Context context, POSMMain posmMainListAdapterListener) {
        this.context = context;
        this.posmMainListAdapterListener = posmMainListAdapterListener;
        // The user type is read once, so the tiles stay fixed for this adapter's life. "BME" gives
        // four tiles (Received, Assigned, Consumed, Approve), "ASM" or "SOC" gives three
        // (Assigned, Consumed, Approve), and any other type gives two.
        String userType = UserPref.getUserPref().getUserType();

        if(userType.equals("BME"))
        {
            titleAL.add("Received POSM");
            iconAL.add(R.drawable.assigned_posm);
        }
        titleAL.add("Assigned POSM");
        iconAL.add(R.drawable.assigned_posm);
        titleAL.add("Consumed POSM");
        iconAL.add(R.drawable.comsumed_posm);

        if (userType.equals("ASM") || userType.equals("SOC") || userType.equals("BME")) {
            titleAL.add("Approve POSM");
            iconAL.add(R.drawable.approved_posm);
        }

    }

    @Override
    public POSMMainAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_training_modules1, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(POSMMainAdapter.ViewHolder holder, int position) {
        try {
            holder.iv_icon.setImageResource(iconAL.get(position));
            holder.tv_title.setText(titleAL.get(position));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // POSMMain receives the title string itself, so renaming a tile here changes
                    // the value its handler gets. The position captured at bind time is enough
                    // because the lists never change after construction.
                    posmMainListAdapterListener.onItemClick(titleAL.get(position));
                }
            });

        } catch (Exception e) {
        }

    }

    @Override
    public int getItemCount() {
        return titleAL.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }


}
