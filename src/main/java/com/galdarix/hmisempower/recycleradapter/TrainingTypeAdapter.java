/*
 * Lists the training types open to the signed-in user as tappable rows of a title and an icon. The
 * user type read from UserPref, matched case-insensitively against five names with a default for
 * any other value, picks one pair of parallel Constants arrays, titles and icons. getItemCount and
 * onBindViewHolder make the same choice, so the row count and the row content come from the same
 * title array. A tap passes the row's title string to TypeListener.onItemClick.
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
import com.galdarix.hmisempower.utils.Constants;

public class TrainingTypeAdapter extends RecyclerView.Adapter {

    int size = 0;
    Context context;
    TypeListener typeListener;

    public TrainingTypeAdapter(TypeListener typeListener) {
        this.typeListener=typeListener;
    }

    /**
     * getItemViewType reports VIEW_TYPE_DATA for every position, so rows are built with the
     * training-type layout.
     */
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_training_type, parent, false);
            return new MyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            try {
                final MyHolder d = (MyHolder) holder;
                // Titles and icons are indexed by the same position, so each icon array must be at
                // least as long as its title array; an index past its end throws, and the empty
                // catch below leaves the row partly bound.
                if("zonal trainer".equalsIgnoreCase(UserPref.i().getUserType())){
                    d.tv_title.setText(Constants.TRAINING_TYPES_ZT[position]);
                    d.iv_icon.setImageResource(Constants.TRAININGS_ICON_ZT[position]);
                    d.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The click sends the title text, not the position, so the receiver
                            // works with what the row displays.
                            typeListener.onItemClick(Constants.TRAINING_TYPES_ZT[position]);
                        }
                    });
                }else if("isd".equalsIgnoreCase(UserPref.i().getUserType())){
                    d.tv_title.setText(Constants.TRAINING_TYPES_ISD[position]);
                    d.iv_icon.setImageResource(Constants.TRAININGS_ICON_ISD[position]);
                    d.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            typeListener.onItemClick(Constants.TRAINING_TYPES_ISD[position]);
                        }
                    });
                }else if("soc".equalsIgnoreCase(UserPref.i().getUserType())){
                    d.tv_title.setText(Constants.TRAINING_TYPES_SOC[position]);
                    d.iv_icon.setImageResource(Constants.TRAININGS_ICON_SOC[position]);
                    d.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            typeListener.onItemClick(Constants.TRAINING_TYPES_SOC[position]);
                        }
                    });
                }else if ("TRAINER HEAD".equalsIgnoreCase(UserPref.i().getUserType())){
                    d.tv_title.setText(Constants.TRAINING_TYPES_TH[position]);
                    d.iv_icon.setImageResource(Constants.TRAININGS_ICON_TH[position]);
                    d.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            typeListener.onItemClick(Constants.TRAINING_TYPES_TH[position]);
                        }
                    });
                }else if ("REGIONAL TRAINER".equalsIgnoreCase(UserPref.i().getUserType())){
                    d.tv_title.setText(Constants.TRAINING_TYPES_RT[position]);
                    d.iv_icon.setImageResource(Constants.TRAININGS_ICON_RT[position]);
                    d.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            typeListener.onItemClick(Constants.TRAINING_TYPES_RT[position]);
                        }
                    });
                }else {
                    // Any other user type, including an empty one, uses the OTHER arrays, the same
                    // fallback getItemCount uses.
                    d.tv_title.setText(Constants.TRAINING_TYPES_OTHER[position]);
                    d.iv_icon.setImageResource(Constants.TRAININGS_ICON_OTHER[position]);
                    d.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            typeListener.onItemClick(Constants.TRAINING_TYPES_OTHER[position]);
                        }
                    });
                }

            } catch (Exception jex) {

            }
        } else {
            final EmptyHolder c = (EmptyHolder) holder;
        }
    }

    @Override
    public int getItemCount() {
        // Putting the literal first means a null user type matches no name and falls to OTHER. The
        // checks run in a different order from onBindViewHolder, but the names are distinct, so
        // both pick the same array for any user type.
        if("zonal trainer".equalsIgnoreCase(UserPref.i().getUserType())){
            return Constants.TRAINING_TYPES_ZT.length;
        }else if ("soc".equalsIgnoreCase(UserPref.i().getUserType())){
            return Constants.TRAINING_TYPES_SOC.length;
        }else if ("isd".equalsIgnoreCase(UserPref.i().getUserType())){
            return Constants.TRAINING_TYPES_ISD.length;
        }else if ("TRAINER HEAD".equalsIgnoreCase(UserPref.i().getUserType())){
            return Constants.TRAINING_TYPES_TH.length;
        }else if ("REGIONAL TRAINER".equalsIgnoreCase(UserPref.i().getUserType())){
            return Constants.TRAINING_TYPES_RT.length;
        }else {
            return Constants.TRAINING_TYPES_OTHER.length;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_DATA;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        ImageView iv_icon;

        public MyHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            iv_icon = view.findViewById(R.id.iv_icon);
        }
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {

        TextView tv_empty_text;

        public EmptyHolder(View view) {
            super(view);
            tv_empty_text = view.findViewById(R.id.tv_empty_text);
        }
    }
    /**
     * Receives the title string of the tapped row.
     */
    public interface TypeListener {
        void onItemClick(String object);
    }

    String usertype;
}
