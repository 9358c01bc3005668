/*
 * Lists top ISD entries from a JSON array as expandable cards, one card per array element, with a
 * rank label for the first five positions. Each bind fills seven text fields and sets click
 * listeners on two arrow buttons. Those listeners show or hide two detail sections and swap which
 * arrow is visible. Expansion is not stored per position, so scrolling a card away and back shows
 * it collapsed again.
 */
package com.galdarix.hmisempower.fragment.isd.adapter;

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

public class TopISDAdapter extends RecyclerView.Adapter<TopISDAdapter.ViewHolder> {

    /**
     * Used to inflate rows in place of the parent's context.
     */
    private final Context context;
    private final JSONArray jsonArray;

    public TopISDAdapter(Context context, JSONArray jsonArray) {
        this.context = context;
        this.jsonArray = jsonArray;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_top_isd, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int i) {
        // Reset before filling because holders are reused: a card expanded at another position
        // would otherwise show up expanded here.
        holder.ll1.setVisibility(View.GONE);
        holder.ll2.setVisibility(View.GONE);
        holder.arrowDownBtn.setVisibility(View.VISIBLE);
        holder.arrowUpBtn.setVisibility(View.GONE);

        try {
            // optString yields an empty string for a missing key, so absent fields display blank
            // rather than failing.
            holder.nameTv.setText(jsonArray.getJSONObject(i).optString("ISDName"));

            holder.dealerNameTv.setText(jsonArray.getJSONObject(i).optString("DealerName"));
            holder.channelPartnerTv.setText(jsonArray.getJSONObject(i).optString("ChannelPartnerName"));
            holder.branchTv.setText(jsonArray.getJSONObject(i).optString("BranchName"));
            holder.stateTv.setText(jsonArray.getJSONObject(i).optString("StateName"));
            holder.districtTv.setText(jsonArray.getJSONObject(i).optString("DistrictName"));
            holder.locationTv.setText(jsonArray.getJSONObject(i).optString("TownName"));

            // The rank is position plus one, for positions 0 to 4 only; for example, position 3
            // shows "#4", and later positions get no rank text set here.
            if (i == 0) {
                holder.rankTv.setText("#1");
            } else if (i == 1) {
                holder.rankTv.setText("#2");
            } else if (i == 2) {
                holder.rankTv.setText("#3");
            } else if (i == 3) {
                holder.rankTv.setText("#4");
            } else if (i == 4) {
                holder.rankTv.setText("#5");
            }

            // These listeners capture this holder and are replaced on every bind, so a reused
            // holder never keeps a listener from an earlier position; they change view visibility
            // only, not data.
            holder.arrowDownBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.ll1.setVisibility(View.VISIBLE);
                    holder.ll2.setVisibility(View.VISIBLE);
                    holder.arrowDownBtn.setVisibility(View.GONE);
                    holder.arrowUpBtn.setVisibility(View.VISIBLE);
                }
            });

            // Collapsing reverses the expand. The expanded state lives only in view visibility,
            // and bind resets it to collapsed.
            holder.arrowUpBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.ll1.setVisibility(View.GONE);
                    holder.ll2.setVisibility(View.GONE);
                    holder.arrowDownBtn.setVisibility(View.VISIBLE);
                    holder.arrowUpBtn.setVisibility(View.GONE);
                }
            });
        }catch (Exception e){

        }

    }

    @Override
    public int getItemCount() {
        // One card per array element, including any past the fifth, which show no rank.
        return jsonArray.length();
    }

    /**
     * Holds final references to the card's views, looked up once in the constructor.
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
        private final Button arrowDownBtn;
        private final Button arrowUpBtn;
        private ImageView rankIv;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name_tv);

            dealerNameTv = itemView.findViewById(R.id.dealerName_tv);
            channelPartnerTv = itemView.findViewById(R.id.channelPartnerName_tv);
            branchTv = itemView.findViewById(R.id.branch_tv);
            stateTv = itemView.findViewById(R.id.state_tv);
            districtTv = itemView.findViewById(R.id.district_tv);
            locationTv = itemView.findViewById(R.id.town_tv);

            rankTv = itemView.findViewById(R.id.rank_tv);

            ll1 = itemView.findViewById(R.id.ll1);
            // The second detail section is the view with id llPunchIn.
            ll2 = itemView.findViewById(R.id.llPunchIn);
            arrowDownBtn = itemView.findViewById(R.id.arrowDownBtn);
            arrowUpBtn = itemView.findViewById(R.id.arrowUpBtn);


        }
    }
}
