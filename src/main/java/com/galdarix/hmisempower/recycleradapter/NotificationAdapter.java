/*
 * Shows one notification row per element of the JSONArray passed in, reading Title, Body,
 * InsertedDate and ImagePath from each object at bind time. Rows with an image path either load it
 * with Picasso or, for paths ending in .pdf, show a PDF icon, and they hand the path to the
 * NotificationListener when tapped. Rows without a path show a placeholder and have no click
 * action.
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
import com.squareup.picasso.Picasso;

import org.json.JSONArray;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyHolder> {

    NotificationListener notificationListener;
    JSONArray jsonArray;
    Context context;

    public NotificationAdapter(Context mContext, NotificationListener notificationListener, JSONArray jsonArray) {
        this.notificationListener = notificationListener;
        this.jsonArray = jsonArray;
        this.context = mContext;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        try {
            holder.tv_title.setText(jsonArray.getJSONObject(position).optString("Title"));
            holder.tv_body.setText(jsonArray.getJSONObject(position).optString("Body"));
            // Shows the part between the first and second T of InsertedDate; a value with no T
            // makes index 1 throw, and the outer catch then skips the image and click setup for
            // this row.
            holder.tv_time.setText(jsonArray.getJSONObject(position).optString("InsertedDate").split("T")[1]);

            String url = jsonArray.getJSONObject(position).optString("ImagePath");
            // optString returns an empty string for a missing key, so the isEmpty check is what
            // sends rows without an image to the placeholder branch.
            if (url != null && !url.isEmpty()) {

                if (!url.endsWith(".pdf")) {
                    try {
                        // The placeholder stays until Picasso finishes; an exception thrown by the
                        // call itself falls back to no_image.
                        Picasso.with(context).load(url).placeholder(R.drawable.no_image).into(holder.iv_icon);
                    } catch (Exception e) {
                        holder.iv_icon.setImageResource(R.drawable.no_image);
                    }
                } else if (url.endsWith(".pdf")) {
                    holder.iv_icon.setImageResource(R.drawable.ic_pdf);
                } else {
                    holder.iv_icon.setImageResource(R.drawable.no_image);
                }

                // url is captured at each binding, so a recycled holder reports the path of the
                // row it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        notificationListener.onItemClick(url);
                    }
                });
            } else {
                holder.iv_icon.setImageResource(R.drawable.no_image);
                // Clearing the listener stops a recycled holder from reporting the path of a row
                // it showed earlier.
                holder.itemView.setOnClickListener(null);

            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_body, tv_time;
        ImageView iv_icon;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_body = itemView.findViewById(R.id.tv_body);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Receives the ImagePath of a tapped row; only rows with a non-empty path call it.
     */
    public interface NotificationListener {
        void onItemClick(String imagepath);
    }


}
