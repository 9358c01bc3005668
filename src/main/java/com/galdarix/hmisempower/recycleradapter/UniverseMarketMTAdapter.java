/*
 * Shows store records from a JSONArray as one card per element, or a single status message when
 * the first element reports that no data was found. getItemViewType looks only at element 0, so
 * every row of one array gets the same type. onCreateViewHolder picks the card or empty layout
 * from that type, and onBindViewHolder casts the holder back and fills it from the element at its
 * position. Image taps go to the MTListener passed to the constructor, and filter swaps in a new
 * array and redraws the list.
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

public class UniverseMarketMTAdapter extends RecyclerView.Adapter {
    JSONArray jSONArray;
    Context context;
    int size = 0;
    /**
     * View type codes returned by getItemViewType. Any other value, such as the 0 returned for a
     * null array or a parse failure, falls to the empty layout in onCreateViewHolder and to the
     * empty branch in onBindViewHolder.
     */
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;
    /**
     * Receives the rewritten image address when either image on a card is tapped. It is called
     * only inside click handlers, so a null listener fails only on a tap.
     */
    MTListener dealerUniverseListener;

    public UniverseMarketMTAdapter(Context context, MTListener mtListener, JSONArray dataArray) {
        this.jSONArray = dataArray;
        this.dealerUniverseListener = mtListener;
        this.context = context;
    }

    /**
     * viewType is compared only against VIEW_TYPE_DATA, so every other value gets the
     * empty-message layout. Both layouts inflate with attachToRoot false so RecyclerView adds the
     * view itself and still gets the parent's layout params.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_TYPE_DATA) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mt_list2, parent, false);
            UniverseMarketMTAdapter.MyHolder classnamed = new UniverseMarketMTAdapter.MyHolder(view);


            return classnamed;

        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            UniverseMarketMTAdapter.EmptyHolder holder = new UniverseMarketMTAdapter.EmptyHolder(view);
            return holder;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder mainHolder, int position) {
        if (mainHolder.getItemViewType() == VIEW_TYPE_DATA) {


            // Each field is read with getString, which throws when a key is missing. The catch
            // below then ends binding at that line, so the views after it keep text from whatever
            // record this recycled holder showed before.
            try {
                UniverseMarketMTAdapter.MyHolder holder = (UniverseMarketMTAdapter.MyHolder) mainHolder;

                holder.tv_region_branch.setText(jSONArray.getJSONObject(position).getString("RegionName") + " / " + jSONArray.getJSONObject(position).getString("BranchName"));
                holder.tv_mt_partner_name.setText(jSONArray.getJSONObject(position).getString("MTPartnerName"));
                holder.tv_partner_classification.setText(jSONArray.getJSONObject(position).getString("PartnerClassification"));
                holder.tv_dealer_classification.setText(jSONArray.getJSONObject(position).getString("DealerClassification"));
                String innerimg = jSONArray.getJSONObject(position).getString("InnerImageLocation");
                String frontimg = jSONArray.getJSONObject(position).getString("FrontImageLocation");

                // Both image paths have the server's local folder prefix swapped for a web prefix
                // before loading. The placeholder shows until Picasso finishes, and a new load
                // into a recycled ImageView replaces its earlier request.
                Picasso.with(context).load(innerimg.replace("D:/Data/Publish/","https://images.example/publish/")).placeholder(R.drawable.no_image).into(holder.ivInsideImage);
                Picasso.with(context).load(frontimg.replace("D:/Data/Publish/","https://images.example/publish/")).placeholder(R.drawable.no_image).into(holder.ivFrontImage);
                holder.tvStorePBCCode.setText(jSONArray.getJSONObject(position).getString("PhoneNumberStoreManager"));
                holder.tv_StoreName.setText(jSONArray.getJSONObject(position).getString("StoreManagerName"));

                holder.tvStateName.setText(jSONArray.getJSONObject(position).getString("StateName"));
                holder.tvDistrictName.setText(jSONArray.getJSONObject(position).getString("DistrictName"));
                holder.tvTownName.setText(jSONArray.getJSONObject(position).getString("TownName"));



                // Only "Yes" or "No", in any letter case, sets the label. Any other value leaves
                // the label text and colour from the previous binding.
                if (jSONArray.getJSONObject(position).getString("IsHaier").equalsIgnoreCase("Yes")) {
                    holder.tvIsHaier.setText("Haier Dealer");
                    holder.tvIsHaier.setTextColor(context.getResources().getColor(R.color.text_blue));
                } else if (jSONArray.getJSONObject(position).getString("IsHaier").equalsIgnoreCase("No")) {
                    holder.tvIsHaier.setText("Not Haier Dealer");
                    holder.tvIsHaier.setTextColor(context.getResources().getColor(R.color.isNotHaier));
                }

                // innerimg and frontimg are captured at each binding, so a tap reports the image
                // of the record most recently bound to this holder.
                holder.ivInsideImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dealerUniverseListener.onImageClick(innerimg.replace("D:/Data/Publish/","https://images.example/publish/"));
                    }
                });

                holder.ivFrontImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dealerUniverseListener.onImageClick(frontimg.replace("D:/Data/Publish/","https://images.example/publish/"));
                    }
                });


            } catch (Exception e) {

            }
        } else {
            // The message always comes from element 0 whatever the position, because the empty
            // layout is chosen only when that element carries the status.
            EmptyHolder holder = (EmptyHolder) mainHolder;
            try {
                holder.tv_empty_text.setText(jSONArray.getJSONObject(0).getString("Status"));
            } catch (JSONException e) {
            }
        }

    }

    /**
     * Counts every element, so a status-only response of one object gives exactly one empty row.
     */
    @Override
    public int getItemCount() {
        return jSONArray.length();
    }

    @Override
    public int getItemViewType(int position) {
        // For [{"Status":"NO DATA FOUND..."}] this returns VIEW_TYPE_EMPTY. For [] it also returns
        // VIEW_TYPE_EMPTY, though getItemCount is 0 so nothing is drawn. A first element without
        // that text, or without Status (optString then yields an empty string), gives
        // VIEW_TYPE_DATA. contains lets extra text around the marker still match.
        if (jSONArray != null) {
            try {
                if (jSONArray.length() != 0) {

                    if (jSONArray.getJSONObject(0).optString("Status").contains("NO DATA FOUND...")) {
                        return VIEW_TYPE_EMPTY;
                    } else {
                        return VIEW_TYPE_DATA;
                    }

                } else {
                    return VIEW_TYPE_EMPTY;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return 0;
    }

    /**
     * Replaces the whole array instead of narrowing the current one, so callers pass the
     * already-filtered array. notifyDataSetChanged rebinds every row and re-reads the view types.
     */
    public void filter(JSONArray two_w_dashboard) {
        jSONArray = two_w_dashboard;

        notifyDataSetChanged();

    }

    /**
     * Looks up the card's views once so each bind only sets text, images and click handlers.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_region_branch, tv_mt_partner_name, tv_partner_classification, tv_dealer_classification, tvTownName;
        TextView  tvStorePBCCode, tvZone, tvStateName, tvDistrictName, tv_StoreName, tvIsHaier;
        ImageView front_image, inside_image, ivInsideImage, ivFrontImage;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            tvStorePBCCode = itemView.findViewById(R.id.tvStorePBCCode);
            tv_StoreName = itemView.findViewById(R.id.tv_StoreName);
            tvIsHaier = itemView.findViewById(R.id.tvIsHaier);
            tvZone = itemView.findViewById(R.id.tvZone);
            tvStateName = itemView.findViewById(R.id.tvStateName);
            tvDistrictName = itemView.findViewById(R.id.tvDistrictName);
            tvTownName = itemView.findViewById(R.id.tvTownName);
            ivInsideImage = itemView.findViewById(R.id.ivInsideImage);
            ivFrontImage = itemView.findViewById(R.id.ivFrontImage);
            tv_region_branch = itemView.findViewById(R.id.tv_region_branch);
            tv_mt_partner_name = itemView.findViewById(R.id.tv_mt_partner_name);
            tv_dealer_classification = itemView.findViewById(R.id.tv_dealer_classification);
            tv_partner_classification = itemView.findViewById(R.id.tv_partner_classification);
        }
    }

    /**
     * Static because it needs no adapter state. It holds the single text view for the status
     * message.
     */
    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(@NonNull View itemView1) {
            super(itemView1);
            tv_empty_text = itemView1.findViewById(R.id.tv_empty_text);
        }
    }
    /**
     * Callback for image taps. image is the web address already rewritten from the server path.
     */
    public interface MTListener {
        void onImageClick(String image);

    }

}
