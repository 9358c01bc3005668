/*
 * Shows a RecyclerView list of users from a JSONArray, one row per object with its UserName and
 * DealerName, or a single placeholder row when the array is empty or holds only a status object.
 * getItemViewType uses isEmptyState to pick which of the two layouts onCreateViewHolder inflates,
 * and onBindViewHolder fills that holder from the same array. Tapping a data row sends its
 * DealerId and User_Id to the listener given to the constructor. filter swaps the array and
 * redraws every row.
 */
package com.galdarix.hmisempower.fragment.soc.adapters;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Stand_ISDAdapter extends RecyclerView.Adapter {

    /**
     * Receives the row taps; it is called from the click listener set in onBindViewHolder.
     */
    SOCISDListener displaySocListener;

    int size = 0;
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;
    JSONArray jSONArray;
    Context context;

    public Stand_ISDAdapter(Context context, SOCISDListener displaySocListener, JSONArray jSONArray) {
        this.jSONArray = jSONArray;
        this.displaySocListener = displaySocListener;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any type other than VIEW_TYPE_DATA gets the empty layout, including the 0 that
        // getItemViewType returns for a null array.
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stand_isd, parent, false);
            return new Stand_ISDAdapter.MyHolder(view);
        } else {
            View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view1);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_DATA) {

            try {
                ((MyHolder) holder).isdName.setText(jSONArray.getJSONObject(position).getString("UserName"));
                ((MyHolder) holder).dealerName.setText(jSONArray.getJSONObject(position).getString("DealerName"));

                ((MyHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Both ids are read with getString, so if a row lacks either key this
                            // throws, the error is caught and logged, and the listener is not
                            // called.
                            displaySocListener.onItemClick(jSONArray.getJSONObject(position).getString("DealerId"), jSONArray.getJSONObject(position).getString("User_Id"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The empty row shows the Status text of the first object; for example, [{"Status":"No
            // data"}] shows No data.
            try {
                ((EmptyHolder) holder).tv_empty_text.setText(jSONArray.getJSONObject(0).getString("Status"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty array still reports one row so that the empty-state holder can be shown;
        // otherwise there is one row per object.
        return jSONArray.length() == 0 ? 1 : jSONArray.length();
    }

    private boolean isEmptyState() {
        if (jSONArray.length() == 0) {
            return true;
        }
        JSONObject first = jSONArray.optJSONObject(0);
        // A single object counts as the empty state only when it has Status and lacks UserName;
        // for example, [{"Status":"x","UserName":"A"}] is still shown as a data row.
        return jSONArray.length() == 1 && first != null && first.has("Status") && !first.has("UserName");
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        // One type covers the whole list: every row is empty-type when the array has no items or
        // holds only a status object, and data-type otherwise.
        if (jSONArray != null) {
            if (isEmptyState()) {
                viewType = VIEW_TYPE_EMPTY;
            } else {
                viewType = VIEW_TYPE_DATA;
            }
        }
        return viewType;
    }


    @SuppressLint("NotifyDataSetChanged")
    public void filter(JSONArray filterJson) {
        // This replaces the whole data set, and the view type is worked out again from it, so
        // passing a status-only array switches the list to the empty row.
        this.jSONArray = filterJson;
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


    /**
     * Callback for a tapped data row, given that row's DealerId and User_Id strings.
     */
    public interface SOCISDListener {
        void onItemClick(String dealerId, String user_id);
    }

    public interface ISDListener {
        void onItemClick(String dealerId, String user_id);
    }
}
