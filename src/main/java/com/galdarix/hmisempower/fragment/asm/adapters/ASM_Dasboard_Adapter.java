/*
 * Shows one row per object in a JSON array of employee figures, filling an item_asm row with name,
 * code, target, achievement, outstanding, collection and overdue values. The achievement
 * percentage and growth are also parsed to pick a text colour, after the colours the holder saved
 * from the layout have been restored. Tapping a row sends that object's UserId and Name to the
 * GridListener given at construction.
 */
package com.galdarix.hmisempower.fragment.asm.adapters;

import android.content.res.ColorStateList;
import android.graphics.Color;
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

public class ASM_Dasboard_Adapter extends RecyclerView.Adapter<ASM_Dasboard_Adapter.MyHolder> {
    int size=0;
    JSONArray jsonArray;
    String usertype;
    GridListener gridListener;
    public  ASM_Dasboard_Adapter(GridListener gridListener,JSONArray jsonArray){
        this.gridListener=gridListener;
        this.jsonArray=jsonArray;
    }

    public void setUsertype(String usertype){
        this.usertype=usertype;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asm,parent,false);
        return new MyHolder(view);
    }

    @Override

    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        try {
            // optString gives empty text for a missing key rather than throwing, and the first
            // line joins Name and EmpCode as "Name (EmpCode)".
            holder.tv_asm_name.setText(jsonArray.getJSONObject(position).optString("Name")+" ("+jsonArray.getJSONObject(position).optString("EmpCode")+")");
            holder.tv_target_val.setText(jsonArray.getJSONObject(position).optString("Target"));
            holder.tv_achv_val.setText(jsonArray.getJSONObject(position).optString("ACHV"));
            holder.tv_per_val.setText(jsonArray.getJSONObject(position).optString("ACHVP"));
            holder.tv_growth_val.setText(jsonArray.getJSONObject(position).optString("Growth"));
            holder.tv_opeining_os_val.setText(jsonArray.getJSONObject(position).optString("OpeningOS"));
            holder.tv_collection_val.setText(jsonArray.getJSONObject(position).optString("Collection"));
            holder.tv_net_ar.setText(jsonArray.getJSONObject(position).optString("NetAR"));
            holder.tv_over_due_val.setText(jsonArray.getJSONObject(position).optString("OverDue"));
            holder.tv_collection_ag_ar.setText(jsonArray.getJSONObject(position).optString("CollAgainstAR"));
            holder.tv_over_due_sixty.setText(jsonArray.getJSONObject(position).optString("P60_Days"));

            //CONDITION TO CHANGE TEXT COLOR FOR ACHV PERCENTAGE
            holder.tv_per_val.setTextColor(holder.defaultPerColors);
            // The colours are reset before any parsing because holders are recycled. Without the
            // reset, a row once coloured red or green keeps that colour when it is rebound to a
            // value in the middle range or to one that fails to parse.
            holder.tv_growth_val.setTextColor(holder.defaultGrowthColors);
            // Unlike optString, getString throws for a missing ACHVP, and parseDouble throws for
            // text such as "NA". Either exception jumps to the catch, which also skips the growth
            // colouring below.
            double parsedAchv=Double.parseDouble(jsonArray.getJSONObject(position).getString("ACHVP").replace("%", ""));
            // The "%" is removed before parsing, so "105%" becomes 105.0 and is shown green.
            // Values above 0 and below 100 keep the default colour.
            if (parsedAchv >= 100) {
                holder.tv_per_val.setTextColor(Color.parseColor("#4CAF50"));

            }
            // Red covers 0 and below, for example "0%" or "-3.5%". The green and red ranges do not
            // overlap, so at most one colour is applied.
            if(parsedAchv==0 || parsedAchv<=0){
                holder.tv_per_val.setTextColor(Color.RED);
            }
            //CONDITION TO CHANGE TEXT COLOR FOR GROWTH
            double parsedGrowth=Double.parseDouble(jsonArray.getJSONObject(position).getString("Growth").replace("%", ""));
            // Growth uses the same thresholds: "120%" parses to 120.0 and turns green, while "45%"
            // keeps the restored default.
            if (parsedGrowth >= 100) {
                holder.tv_growth_val.setTextColor(Color.parseColor("#4CAF50"));

            }
            if(parsedGrowth==0 || parsedGrowth<=0){
                holder.tv_growth_val.setTextColor(Color.RED);
            }


        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        // The listener is set outside the try, so a row stays clickable even when its colouring
        // failed. The tap reads the object at the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // UserId is passed as emp_code and Name as emp_name. If either key is missing,
                    // getString throws and the listener is not called.
                    gridListener.onItemClick(jsonArray.getJSONObject(position).getString("UserId"),jsonArray.getJSONObject(position).getString("Name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
         return jsonArray.length();
    }



    class MyHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_emp_code,tv_pbc_code,tv_user_id,tv_asm_name,tv_target_val,tv_achv_val,tv_per_val,tv_growth_val,
                tv_opeining_os_val,tv_collection_val,tv_net_ar,tv_over_due_val,tv_collection_ag_ar,
                tv_over_due_sixty;
        ColorStateList defaultPerColors,defaultGrowthColors;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            tv_asm_name=itemView.findViewById(R.id.tv_asm_name);
            tv_target_val=itemView.findViewById(R.id.tv_target_val);
            tv_achv_val=itemView.findViewById(R.id.tv_achv_val);
            tv_per_val=itemView.findViewById(R.id.tv_per_val);
            tv_growth_val=itemView.findViewById(R.id.tv_growth_val);
            tv_opeining_os_val=itemView.findViewById(R.id.tv_opeining_os_val);
            tv_collection_val=itemView.findViewById(R.id.tv_collection_val);
            tv_net_ar=itemView.findViewById(R.id.tv_net_ar);
            tv_over_due_val=itemView.findViewById(R.id.tv_over_due_val);
            tv_collection_ag_ar=itemView.findViewById(R.id.tv_collection_ag_ar);
            tv_over_due_sixty=itemView.findViewById(R.id.tv_over_due_sixty);
            // The colours are captured right after inflation, before any bind changes them, so
            // onBindViewHolder can restore the layout's own colours each time.
            defaultPerColors=tv_per_val.getTextColors();
            defaultGrowthColors=tv_growth_val.getTextColors();

        }
    }
    public interface GridListener {
        void onItemClick(String emp_code, String emp_name);
    }
}
