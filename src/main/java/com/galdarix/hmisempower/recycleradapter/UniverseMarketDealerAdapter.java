/*
 * Shows dealer records from a JSON array as rows with location, dealer and owner, address, a
 * partner label and two photos, or as a message row when the first record carries a no-data
 * status. Photos load through Picasso after their server path prefix is rewritten to a web
 * location, and tapping either photo hands that rewritten location to
 * DealerUniverseListener.onImageClick. filter swaps in a new array and redraws every row.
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
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;

public class UniverseMarketDealerAdapter extends RecyclerView.Adapter {

    int size = 0;
    JSONArray jSONArray;
    Context context;
    DealerUniverseListener dealerUniverseListener;
    /**
     * context is used by Picasso and to resolve the label colours, so it must be set before any
     * row binds.
     */
    public UniverseMarketDealerAdapter(Context context, DealerUniverseListener dealerUniverseListener,JSONArray jSONArray) {
        this.jSONArray = jSONArray;
        this.dealerUniverseListener =dealerUniverseListener;
        this.context = context;
    }

    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_universe_dealer_list_new, parent, false);
            return new MyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            try {
                // getString throws JSONException for a missing key, and the empty catch then ends
                // binding for this row: fields set earlier keep their new values, and later ones
                // keep what the recycled holder last showed.
                MyHolder myHolder = (MyHolder) holder;
                myHolder.tv_state.setText(jSONArray.getJSONObject(position).getString("StateName"));
                myHolder.tv_distt.setText(jSONArray.getJSONObject(position).getString("DistrictName"));
                myHolder.tv_town.setText(jSONArray.getJSONObject(position).getString("TownName"));
                myHolder.tv_dealer.setText(jSONArray.getJSONObject(position).getString("DealerName")+" [ "+jSONArray.getJSONObject(position).getString("OwnerName")+" ]");
                myHolder.tv_address.setText(jSONArray.getJSONObject(position).getString("DealerAddress")+" "+jSONArray.getJSONObject(position).getString("Pincode"));

                // The partner flag is compared case-insensitively with Yes and No; any other value
                // skips both branches and leaves the label's text and colour as they were.
                if(jSONArray.getJSONObject(position).getString("IsHaier").equalsIgnoreCase("Yes")){
                    myHolder.tvIsHaier.setText("Partner Dealer");
                    myHolder.tvIsHaier.setTextColor(context.getResources().getColor(R.color.text_blue));
                }else if(jSONArray.getJSONObject(position).getString("IsHaier").equalsIgnoreCase("No")){
                    myHolder.tvIsHaier.setText("Not Partner Dealer");
                    myHolder.tvIsHaier.setTextColor(context.getResources().getColor(R.color.isNotHaier));
                }
                // Both paths are read once so the click listeners below capture the same strings
                // the images were loaded from.
                final String innerimg  = jSONArray.getJSONObject(position).getString("InnerImageLocation");
                final String frontimg  = jSONArray.getJSONObject(position).getString("FrontImageLocation");

                // server paths are mapped to their public web location
                Picasso.with(context).load(innerimg.replace("D:/Data/Publish/","https://files.example/publish/")).placeholder(R.drawable.no_image).into(((MyHolder) holder).ivInsideImage);
                Picasso.with(context).load(frontimg.replace("D:/Data/Publish/","https://files.example/publish/")).placeholder(R.drawable.no_image).into(((MyHolder) holder).ivFrontImage);

                ((MyHolder) holder).ivInsideImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dealerUniverseListener.onImageClick(innerimg.replace("D:/Data/Publish/","https://files.example/publish/"));
                    }
                });
                ((MyHolder) holder).ivFrontImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dealerUniverseListener.onImageClick(frontimg.replace("D:/Data/Publish/","https://files.example/publish/"));
                    }
                });

            } catch (Exception jex) {

            }
        }

        else
        {
            // The message row shows the first record's Status text; a missing key throws and the
            // text stays as inflated.
            final EmptyHolder c = (EmptyHolder) holder;
            try {
                c.tv_empty_text.setText(jSONArray.getJSONObject(0).getString("Status"));
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts every record, so a no-data response of one status record gives one message row.
        return jSONArray.length();
    }

    @Override
    public int getItemViewType(int position) {
        // A null array gives 0, which onCreateViewHolder also treats as the empty layout.
        if(jSONArray==null) return 0;
        try {
            // An empty array short-circuits before getJSONObject(0), which would throw. Only the
            // first record is checked, with a case-sensitive contains on the upper-case phrase
            // with three dots, so a status worded any other way is shown as a data row.
            if(jSONArray.length()==0 || (jSONArray.getJSONObject(0).optString("Status").contains("NO DATA FOUND..."))){
                return VIEW_TYPE_EMPTY;
            }else {
                return VIEW_TYPE_DATA;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_state, tv_distt, tv_town, tv_dealer, tv_address,tvIsHaier;
        ImageView front_image, inside_image,ivInsideImage, ivFrontImage;

        public MyHolder(View view) {
            super(view);
            tv_state = view.findViewById(R.id.tv_state);
            tv_distt = view.findViewById(R.id.tv_distt);
            tv_town = view.findViewById(R.id.tv_town);
            tv_dealer = view.findViewById(R.id.tv_dealer);
            tv_address = view.findViewById(R.id.tv_address);
            tvIsHaier = view.findViewById(R.id.tvIsHaier);
            ivInsideImage = view.findViewById(R.id.ivInsideImage);
            ivFrontImage = view.findViewById(R.id.ivFrontImage);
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
     * Replaces the array by reference rather than filtering in place; notifyDataSetChanged makes
     * RecyclerView recount and rebind every row and re-evaluate the view type from the new first
     * record.
     */
    public void filter(JSONArray jSONArray){
        this.jSONArray=jSONArray;
        notifyDataSetChanged();
    }

    public interface DealerUniverseListener {
        /**
         * Receives the web location of the tapped photo, after the path rewrite.
         */
        void onImageClick(String url);
    }

}
