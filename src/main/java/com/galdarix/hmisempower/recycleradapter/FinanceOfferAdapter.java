/*
 * Lists finance offers with product name, file name and a fixed PDF icon. Tapping a row opens
 * ViewPDFActivity with that offer's URL and file name as extras. It reuses the notification row
 * layout and hides that layout's time view.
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
import com.galdarix.hmisempower.model.FinanceOffer;

import java.util.List;

public class FinanceOfferAdapter extends RecyclerView.Adapter<FinanceOfferAdapter.ViewHolder> {

    private final List<FinanceOffer> guidelineList;
    private final Context context;

    public FinanceOfferAdapter(Context context, List<FinanceOffer> guidelineList) {
        this.context = context;
        this.guidelineList = guidelineList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_title.setText(guidelineList.get(position).getProductName());
        holder.tv_body.setText(guidelineList.get(position).getFileName());
        // The icon is always the PDF drawable, whatever the offer.
        holder.iv_icon.setImageResource(R.drawable.ic_pdf);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context must be an Activity, since it is cast before startActivity; any other
                // Context would throw ClassCastException on click.
                Intent intent = new Intent(context, ViewPDFActivity.class);
                // getAdapterPosition is read at click time, so the offer matches the row's current
                // position even if the list changed after binding.
                intent.putExtra("URL", guidelineList.get(holder.getAdapterPosition()).getFileUrl());
                intent.putExtra("FILE_NAME", guidelineList.get(holder.getAdapterPosition()).getFileName());
                ((Activity) context).startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return guidelineList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title, tv_body;
        private final ImageView iv_icon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_body = itemView.findViewById(R.id.tv_body);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            // The shared layout has a time view this list has no value for, so it is hidden once,
            // when the holder is created.
            itemView.findViewById(R.id.tv_time).setVisibility(View.GONE);
        }
    }
}
