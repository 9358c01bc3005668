/*
 * Shows shop front photos with their location, channel partner and code details from a JSON array,
 * or a status message when there is no data. getItemViewType inspects only element 0, so the whole
 * list is either photo rows or status rows. Binding fills the text fields by key and has Picasso
 * fetch the Image_Location URL into the row's image. Tapping the image passes that same location
 * to the ShopFrontListener. filter swaps in a new array and redraws every row.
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
import org.json.JSONException;

public class ShopFrontAdapter extends RecyclerView.Adapter {
    Context context;
    int size = 0;
    String front = "https://inet.example/HMISEmpower/";
    ShopFrontListener shopFrontListener;
    JSONArray jSONArray;

    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;

    /**
     * The context is kept so each bind can pass it to Picasso.with.
     */
    public ShopFrontAdapter(Context context, ShopFrontListener shopFrontListener, JSONArray jSONArray) {
        this.jSONArray = jSONArray;
        this.shopFrontListener = shopFrontListener;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView;
        if (viewType == VIEW_TYPE_DATA) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopfront_image_listcell, parent, false);
            return new MyHolder(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewholder, int position) {
        if (viewholder.getItemViewType() == VIEW_TYPE_DATA) {
            // A missing key throws, and the catch skips everything after it for that row,
            // including the image load and the click listener.
            try {
                ((MyHolder) viewholder).tv_region.setText(jSONArray.getJSONObject(position).getString("RegionName"));
                ((MyHolder) viewholder).TvBranch.setText(jSONArray.getJSONObject(position).getString("BranchName"));
                ((MyHolder) viewholder).TvstateName.setText(jSONArray.getJSONObject(position).getString("StateName"));
                ((MyHolder) viewholder).tv_dist_Town.setText(jSONArray.getJSONObject(position).getString("DistrictName"));
                ((MyHolder) viewholder).tv_Town.setText(jSONArray.getJSONObject(position).getString("TownName"));
                ((MyHolder) viewholder).tv_chanel_partner.setText(jSONArray.getJSONObject(position).getString("ChannelPartnerName"));
                ((MyHolder) viewholder).tv_SapCode.setText(jSONArray.getJSONObject(position).getString("SAPCode"));
                ((MyHolder) viewholder).tv_Datetime.setText(jSONArray.getJSONObject(position).getString("FullName"));
                // Picasso loads asynchronously and cancels any earlier request aimed at the same
                // recycled ImageView, so a fast scroll does not show the wrong photo.
                Picasso.with(context).load(jSONArray.getJSONObject(position).getString("Image_Location")).into(((MyHolder) viewholder).front_image);

                ((MyHolder) viewholder).front_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Reads the element at the position captured at bind time, but from
                            // whatever array the field holds when the tap happens.
                            shopFrontListener.onImageClick(jSONArray.getJSONObject(position).getString("Image_Location"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {

            }
        } else {
            // Shows element 0's Status, for example the "NO DATA FOUND..." text that selected this
            // branch.
            try {
                ((EmptyHolder) viewholder).tv_empty_text.setText(jSONArray.getJSONObject(0).getString("Status"));
            } catch (JSONException e) {

            }

        }
    }

    @Override
    public int getItemCount() {
        // Equals the array length, so an empty array draws no rows at all.
        return jSONArray.length();
    }


    public interface ShopFrontListener {
        void onImageClick(String getString);
    }

    @Override
    public int getItemViewType(int position) {
        if (jSONArray != null) {
            try {
                // optString yields an empty string when Status is absent, so ordinary records fall
                // to VIEW_TYPE_DATA. Only an empty array, or a first element whose Status contains
                // the no-data marker, gives the empty view.
                if (jSONArray.length() == 0 || jSONArray.getJSONObject(0).optString("Status").contains("NO DATA FOUND...")) {
                    return VIEW_TYPE_EMPTY;
                } else {
                    return VIEW_TYPE_DATA;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Reached when element 0 is not a JSON object. Type 0 makes onCreateViewHolder
                // build an EmptyHolder.
                return 0;
            }
        } else {
            return 0;
        }
    }


    /**
     * Views of shopfront_image_listcell. onBindViewHolder fills eight of the text views found
     * here, plus the image.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_region_branch, tv_state_dist_town, tv_dealer_name, tv_SapCode, tv_Datetime, tv_region, TvBranch, TvstateName, tv_dist_Town, tv_Town, tv_chanel_partner;
        ImageView front_image;

        public MyHolder(View itemView) {
            super(itemView);
            front_image = itemView.findViewById(R.id.front_image);
            tv_region_branch = itemView.findViewById(R.id.tv_region_branch);
            tv_chanel_partner = itemView.findViewById(R.id.tv_chanel_partner);
            tv_state_dist_town = itemView.findViewById(R.id.tv_state_dist_town);
            tv_dealer_name = itemView.findViewById(R.id.tv_dealer_name);
            tv_SapCode = itemView.findViewById(R.id.tv_SapCode);
            tv_region = itemView.findViewById(R.id.tv_region);
            TvBranch = itemView.findViewById(R.id.TvBranch);
            TvstateName = itemView.findViewById(R.id.TvstateName);
            tv_dist_Town = itemView.findViewById(R.id.tv_dist_Town);
            tv_Town = itemView.findViewById(R.id.tv_Town);
            tv_Datetime = itemView.findViewById(R.id.tv_Datetime);
        }
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }

    /**
     * Takes the replacement array as given and notifies a full data change, so every row's type
     * and the item count are recomputed.
     */
    public void filter(JSONArray jSONArray) {
        this.jSONArray = jSONArray;
        notifyDataSetChanged();
    }
}
