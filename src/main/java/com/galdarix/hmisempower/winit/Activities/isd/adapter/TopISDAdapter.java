/*
 * Binds each element of a JSONArray to a card row showing an ISD's name, dealer, channel partner,
 * branch, state, district and town, plus a rank label for the first five rows. Each row starts
 * collapsed, with the two detail layouts hidden and the down arrow shown. The down and up arrow
 * buttons switch that one holder between expanded and collapsed. The array index serves as both
 * the data position and the rank, so the array has to arrive already in rank order.
 */
package com.galdarix.hmisempower.winit.Activities.isd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

import org.json.JSONArray;

/**
 * Rows are built from the raw JSON objects with no model class in between, so field names are read
 * as string keys on each bind.
 */
public class TopISDAdapter extends RecyclerView.Adapter<TopISDAdapter.ViewHolder> {

    private final Context context;
    /**
     * Read by index on every bind and sized by getItemCount; only the reference is kept, so
     * changes the caller makes to this array appear on the next bind or notify.
     */
    private final JSONArray jsonArray;

    public TopISDAdapter(Context context, JSONArray jsonArray) {
        this.context = context;
        this.jsonArray = jsonArray;
    }

    @NonNull
    @Override
    public TopISDAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_top_isd, parent, false);
        return new TopISDAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopISDAdapter.ViewHolder holder, int position) {
        // Views are recycled, so the collapsed state is reset on every bind; without this, a row
        // scrolled into view could show expanded because an earlier row was expanded in the same
        // holder.
        holder.ll1.setVisibility(View.GONE);
        holder.ll2.setVisibility(View.GONE);
        holder.arrowDownBtn.setVisibility(View.VISIBLE);
        holder.arrowUpBtn.setVisibility(View.GONE);
        try {
            // optString returns an empty string for a missing key, so absent fields show as blank
            // text; getJSONObject throws if the element is not an object, and the catch then skips
            // the rest of this row's setup.
            holder.nameTv.setText(jsonArray.getJSONObject(position).optString("ISDName"));
            holder.dealerNameTv.setText(jsonArray.getJSONObject(position).optString("DealerName"));
            holder.channelPartnerTv.setText(jsonArray.getJSONObject(position).optString("ChannelPartnerName"));
            holder.branchTv.setText(jsonArray.getJSONObject(position).optString("BranchName"));
            holder.stateTv.setText(jsonArray.getJSONObject(position).optString("StateName"));
            holder.districtTv.setText(jsonArray.getJSONObject(position).optString("DistrictName"));
            holder.locationTv.setText(jsonArray.getJSONObject(position).optString("TownName"));

            // Index 0 is labelled #1 up to index 4 as #5; rows from index 5 on get no rank text
            // written here.
            if(position==0){
                holder.rankTv.setText("#1");
            }else if(position==1){
                holder.rankTv.setText("#2");
            }else if(position==2){
                holder.rankTv.setText("#3");
            }else if(position==3){
                holder.rankTv.setText("#4");
            }else if(position==4){
                holder.rankTv.setText("#5");
            }

            // Listeners are reattached on each bind and capture this holder, so a press toggles
            // only the row it happens in.
            holder.arrowDownBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.ll1.setVisibility(View.VISIBLE);
                    holder.ll2.setVisibility(View.VISIBLE);
                    holder.arrowDownBtn.setVisibility(View.GONE);
                    holder.arrowUpBtn.setVisibility(View.VISIBLE);
                }
            });

            holder.arrowUpBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.ll1.setVisibility(View.GONE);
                    holder.ll2.setVisibility(View.GONE);
                    holder.arrowDownBtn.setVisibility(View.VISIBLE);
                    holder.arrowUpBtn.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    /**
     * Looks the views up once per inflated row; ll2 is found through the llPunchIn id.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameTv;
        private final TextView dealerNameTv;
        private final TextView channelPartnerTv;
        private final TextView branchTv;
        private final TextView stateTv;
        private final TextView districtTv;
        private final TextView locationTv;
        private final TextView rankTv;
        private final LinearLayout ll1;
        private final LinearLayout ll2;
        private final Button arrowDownBtn,arrowUpBtn;
        private ImageView rankIv;

        public ViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.name_tv);
            dealerNameTv = view.findViewById(R.id.dealerName_tv);
            channelPartnerTv = view.findViewById(R.id.channelPartnerName_tv);
            branchTv = view.findViewById(R.id.branch_tv);
            stateTv = view.findViewById(R.id.state_tv);
            districtTv = view.findViewById(R.id.district_tv);
            locationTv = view.findViewById(R.id.town_tv);
            rankTv = view.findViewById(R.id.rank_tv);
            ll1 = view.findViewById(R.id.ll1);
            ll2 = view.findViewById(R.id.llPunchIn);
            arrowDownBtn= view.findViewById(R.id.arrowDownBtn);
            arrowUpBtn= view.findViewById(R.id.arrowUpBtn);
        }
    }

}
