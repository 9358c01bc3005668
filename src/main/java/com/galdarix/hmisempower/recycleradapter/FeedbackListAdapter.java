/*
 * Binds a JSON array of feedback records into rows showing title, description, formatted date,
 * type, an attached image and a coloured status badge. Each field is read from jsonArray by
 * position on every bind. Tapping the image hands the record's raw FilePath to the listener.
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
import com.galdarix.hmisempower.winit.utilities.CalendarUtils;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;

public class FeedbackListAdapter extends RecyclerView.Adapter<FeedbackListAdapter.ViewHolder> {

    private final Context context;
    private final FeedBackListListener feedBackListListener;
    private final JSONArray jsonArray;

    public FeedbackListAdapter(Context context, FeedBackListListener feedBackListListener, JSONArray jsonArray) {
        this.context = context;
        this.feedBackListListener = feedBackListListener;
        this.jsonArray = jsonArray;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_feedback_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // All binding sits in one try. An exception part-way through stops binding this row
        // silently, and later fields keep the recycled view's earlier values.
        try {
            // optString returns an empty string for a missing key, so an absent field shows blank
            // text rather than failing.
            holder.title.setText(jsonArray.getJSONObject(position).optString("Title"));
            holder.description.setText(jsonArray.getJSONObject(position).optString("Description"));
            holder.tvDate.setText(CalendarUtils.getDateForFeedback(jsonArray.getJSONObject(position).optString("CreatedDate")) + "");
            holder.tvType.setText("  " + jsonArray.getJSONObject(position).optString("FeedbackType") + "");

            // The image address is a fixed base followed by FilePath, so a missing FilePath leaves
            // the base alone; no_image shows while Picasso loads.
            Picasso.with(context).load("https://portal.example/files/" + jsonArray.getJSONObject(position).optString("FilePath")).
                    placeholder(R.drawable.no_image).into(holder.file_iv);

            // The two-argument optString yields null when the key is absent, which picks the else
            // branch: the text Pending on orange.
            if (jsonArray.getJSONObject(position).optString("Ho_Remark", null) != null) {
                // A remark of Pending, in any letter case, turns the badge orange; any other
                // remark, such as Approved, turns it dark green and is shown as it is.
                if (jsonArray.getJSONObject(position).optString("Ho_Remark").equalsIgnoreCase("Pending")) {
                    holder.tvStatus.setBackgroundColor(context.getResources().getColor(R.color.orange));

                } else {
                    holder.tvStatus.setBackgroundColor(context.getResources().getColor(R.color.color_dark_green));
                }
                holder.tvStatus.setText(jsonArray.getJSONObject(position).optString("Ho_Remark"));
            } else {
                holder.tvStatus.setText("Pending");
                holder.tvStatus.setBackgroundColor(context.getResources().getColor(R.color.orange));
            }


            holder.file_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Reads the record again at click time using the bind-time position; a
                        // JSONException is rethrown unchecked because onClick cannot declare it.
                        feedBackListListener.onImageClick(jsonArray.getJSONObject(position).optString("FilePath"));
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        // Rows match array entries one to one; an empty array shows nothing.
        return jsonArray.length();
    }

    public interface FeedBackListListener {
        void onImageClick(String path);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView file_iv;
        private final TextView title, description, tvStatus, tvDate, tvType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title_tv);
            description = itemView.findViewById(R.id.description_tv);
            file_iv = itemView.findViewById(R.id.file_iv);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvType = itemView.findViewById(R.id.tvType);
        }
    }
}
