/*
 * Lists POP guideline documents, each row showing the product name and file name with a PDF icon.
 * Tapping a row opens that document in ViewPDFActivity. Each tap reads the row's current adapter
 * position, so the extras match the item the row shows when clicked.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.ViewPDFActivity;
import com.galdarix.hmisempower.model.POPGuideline;

import java.util.List;

public class POPGuidelineAdapter extends RecyclerView.Adapter<POPGuidelineAdapter.ViewHolder> {
    private final Context context;
    private final List<POPGuideline> guidelineList;

    /**
     * context must be an Activity, since the click handler casts it before starting the viewer;
     * the list is shown as given.
     */
    public POPGuidelineAdapter(Context context, List<POPGuideline> guidelineList) {
        this.context = context;
        this.guidelineList = guidelineList;
    }

    @Override
    public POPGuidelineAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new ViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull POPGuidelineAdapter.ViewHolder holder, int position) {
        holder.tv_title.setText(guidelineList.get(position).getProductName());
        holder.tv_body.setText(guidelineList.get(position).getFileName());
        holder.iv_icon.setImageResource(R.drawable.ic_pdf);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewIntent = new Intent(context, ViewPDFActivity.class);
                // URL and FILE_NAME are the extra keys the viewer is started with; the position is
                // read at click time instead of the bound position parameter.
                viewIntent.putExtra("URL", guidelineList.get(holder.getAdapterPosition()).getFileURL());
                viewIntent.putExtra("FILE_NAME", guidelineList.get(holder.getAdapterPosition()).getFileName());
                ((Activity) context).startActivity(viewIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per guideline, with no empty-state row for an empty list.
        return guidelineList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final TextView tv_body;
        private final ImageView iv_icon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_body = itemView.findViewById(R.id.tv_body);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            // The shared notification layout has a time field this list has no value for, so it is
            // hidden once per holder rather than on each bind.
            itemView.findViewById(R.id.tv_time).setVisibility(View.GONE);
        }
    }
}
