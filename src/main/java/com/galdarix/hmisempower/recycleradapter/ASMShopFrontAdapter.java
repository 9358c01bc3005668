/*
 * Shows shop-front records from a JSONArray in a RecyclerView. Each JSON object becomes a card
 * with region, location, channel partner, dealer, remark text and five images loaded by Picasso.
 * getItemViewType chooses one layout for the whole list from the first object only: an empty
 * array, or a first object whose "Status" contains "NO DATA FOUND...", puts rows into the empty
 * layout, which shows that Status text. Tapping an image passes its URL to the ShopFrontListener,
 * and filter swaps the backing array and redraws every row.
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

public class ASMShopFrontAdapter extends RecyclerView.Adapter {
    int size = 0;
    /**
     * The two view types are compared in onCreateViewHolder and onBindViewHolder; getItemViewType
     * returns 0 for a null array, which matches neither, so such a row also takes the empty
     * branch.
     */
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;
    JSONArray jSONArray;
    ShopFrontListener shopFrontListener;
    Context context;
    /**
     * The listener receives image taps, and the context is only used to obtain the Picasso
     * instance for image loads.
     */
    public ASMShopFrontAdapter(Context context, ShopFrontListener jSONArrayDisplay, JSONArray jSONArray) {
        this.jSONArray = jSONArray;
        this.shopFrontListener = jSONArrayDisplay;
        this.context=context;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than VIEW_TYPE_DATA, including the 0 from a null array, is given the
        // empty layout.
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asm_shop_front_list, parent, false);
            return new MyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            final MyHolder myHolder = (ASMShopFrontAdapter.MyHolder) holder;
            try {
                // getString throws JSONException when a key is absent; the catch at the end of
                // this block then ends binding for this row, so the remaining fields keep whatever
                // a recycled holder last showed.
                myHolder.tv_region_branch.setText(jSONArray.getJSONObject(position).getString("RegionName")+" / "+jSONArray.getJSONObject(position).getString("BranchName"));
                myHolder.tv_state_dist_town.setText(jSONArray.getJSONObject(position).getString("StateName")+" / "+jSONArray.getJSONObject(position).getString("DistrictName")+" / "+jSONArray.getJSONObject(position).getString("TownName"));
                myHolder.tv_chanel_partner.setText(jSONArray.getJSONObject(position).getString("ChannelPartnerName")+" [ "+jSONArray.getJSONObject(position).getString("SAPCode")+" ]");
                myHolder.tv_dealer_name.setText(jSONArray.getJSONObject(position).getString("DealerName"));

                // isNull is true both for a missing "Remark" key and for a JSON null, and both
                // cases show "Not Specified".
                if(!jSONArray.getJSONObject(position).isNull("Remark")){
                    myHolder.tv_remarks.setText(jSONArray.getJSONObject(position).getString("Remark"));
                }else{
                    myHolder.tv_remarks.setText("Not Specified");
                }

                // optString returns an empty string for a missing key, so an absent or blank URL
                // takes the placeholder branch; the same pattern repeats for the WM, AC, CE and
                // REF images.
                if (!jSONArray.getJSONObject(position).optString("Image_Location_SF").isEmpty()) {
                    Picasso.with(context).load(jSONArray.getJSONObject(position).optString("Image_Location_SF")).into(myHolder.ivSF);
                } else {
                    // A recycled holder may still have a Picasso load pending from its previous
                    // row; cancelling it keeps that late image from replacing the placeholder set
                    // next.
                    Picasso.with(context).cancelRequest(myHolder.ivSF);
                    myHolder.ivSF.setImageResource(R.drawable.no_image);
                }

                if (!jSONArray.getJSONObject(position).optString("Image_Location_WM").isEmpty()) {
                    Picasso.with(context).load(jSONArray.getJSONObject(position).optString("Image_Location_WM")).into(myHolder.ivWM);
                } else {
                    Picasso.with(context).cancelRequest(myHolder.ivWM);
                    myHolder.ivWM.setImageResource(R.drawable.no_image);
                }
                if (!jSONArray.getJSONObject(position).optString("Image_Location_AC").isEmpty()) {
                    Picasso.with(context).load(jSONArray.getJSONObject(position).optString("Image_Location_AC")).into(myHolder.ivAC);
                } else {
                    Picasso.with(context).cancelRequest(myHolder.ivAC);
                    myHolder.ivAC.setImageResource(R.drawable.no_image);
                }
                if (!jSONArray.getJSONObject(position).optString("Image_Location_CE").isEmpty()) {
                    Picasso.with(context).load(jSONArray.getJSONObject(position).optString("Image_Location_CE")).into(myHolder.ivCE);
                } else {
                    Picasso.with(context).cancelRequest(myHolder.ivCE);
                    myHolder.ivCE.setImageResource(R.drawable.no_image);
                }
                if (!jSONArray.getJSONObject(position).optString("Image_Location_REF").isEmpty()) {
                    Picasso.with(context).load(jSONArray.getJSONObject(position).optString("Image_Location_REF")).into(myHolder.ivREF);
                } else {
                    Picasso.with(context).cancelRequest(myHolder.ivREF);
                    myHolder.ivREF.setImageResource(R.drawable.no_image);
                }

                // The click handler reads the URL again when tapped, using the position captured
                // at bind time; a missing key there is logged and no callback is made, while an
                // empty URL is still passed on.
                myHolder.ivSF.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            shopFrontListener.onImageClick(jSONArray.getJSONObject(position).getString("Image_Location_SF"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                myHolder.ivWM.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            shopFrontListener.onImageClick(jSONArray.getJSONObject(position).getString("Image_Location_WM"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                myHolder.ivAC.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            shopFrontListener.onImageClick(jSONArray.getJSONObject(position).getString("Image_Location_AC"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                myHolder.ivCE.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            shopFrontListener.onImageClick(jSONArray.getJSONObject(position).getString("Image_Location_CE"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                myHolder.ivREF.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            shopFrontListener.onImageClick(jSONArray.getJSONObject(position).getString("Image_Location_REF"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The empty row reads "Status" from the first object; if that lookup throws, the
            // exception is ignored and the layout's default text stays.
            EmptyHolder emptyHolder = (ASMShopFrontAdapter.EmptyHolder) holder;
            try {
                emptyHolder.tv_empty_text.setText(jSONArray.getJSONObject(0).getString("Status"));
            } catch (JSONException exception) {
            }
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the array length in both cases, so a one-element status array gives exactly
        // one empty row.
        return jSONArray.length();
    }
    @Override
    public int getItemViewType(int position) {
        // The type does not depend on position, so all rows share one type. For example,
        // [{"Status":"NO DATA FOUND..."}] gives VIEW_TYPE_EMPTY, while a first object with no
        // Status key gives an empty optString and so VIEW_TYPE_DATA.
        if (jSONArray != null) {
            try {
                if (jSONArray.length() != 0 && !jSONArray.getJSONObject(0).optString("Status").contains("NO DATA FOUND...")) {
                    return VIEW_TYPE_DATA;
                } else {
                    return VIEW_TYPE_EMPTY;
                }
            } catch (JSONException e) {
                // If element 0 is not a JSONObject, getJSONObject throws and the method falls
                // through to return 0.
                e.printStackTrace();
            }
        }
        return 0;
    }
    /**
     * The caller passes the already filtered array; notifyDataSetChanged rebinds every row and
     * re-evaluates the single view type.
     */
    public void filter(JSONArray jSONArray) {
        this.jSONArray = jSONArray;
        notifyDataSetChanged();
    }

    /**
     * Implemented by the screen that opens a tapped image; url is the raw string stored under the
     * tapped image's key.
     */
    public interface ShopFrontListener {
        void onImageClick(String url);
    }



    /**
     * Looks up the five image views and five text views once per inflated card, so binding only
     * sets content.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivSF,ivREF,ivAC,ivCE,ivWM;
        TextView tv_region_branch, tv_chanel_partner,tv_state_dist_town,tv_dealer_name,tv_remarks;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ivSF = itemView.findViewById(R.id.ivSF);
            ivREF= itemView.findViewById(R.id.ivREF);
            ivAC = itemView.findViewById(R.id.ivAC);
            ivCE= itemView.findViewById(R.id.ivCE);
            ivWM = itemView.findViewById(R.id.ivWM);

            tv_region_branch = itemView.findViewById(R.id.tv_region_branch);
            tv_chanel_partner = itemView.findViewById(R.id.tv_chanel_partner);
            tv_state_dist_town = itemView.findViewById(R.id.tv_state_dist_town);
            tv_dealer_name = itemView.findViewById(R.id.tv_dealer_name);
            tv_remarks = itemView.findViewById(R.id.tv_remarks);



        }
    }

    /**
     * Holds the single message view used when the list has no data rows.
     */
    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }
}
