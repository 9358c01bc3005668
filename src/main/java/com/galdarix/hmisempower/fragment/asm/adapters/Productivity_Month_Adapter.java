/*
 * Binds a JSON array of monthly entries to rows. Each row shows an entry's "Month" and
 * "SellingPrice" values as text. Productivity_Adapter uses it as the nested month list inside each
 * ISD row.
 */
package com.galdarix.hmisempower.fragment.asm.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

import org.json.JSONArray;
import org.json.JSONException;

public class Productivity_Month_Adapter extends RecyclerView.Adapter<Productivity_Month_Adapter.MyHolder>
{

    String usertype;
    int size=0;
    GridListener gridListener;
    JSONArray jsonArray;

    public Productivity_Month_Adapter(JSONArray jsonArray)
    {
        this.gridListener = gridListener;
        this.jsonArray = jsonArray;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_month, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        try {




            // optString returns an empty string for a missing key instead of throwing, so an entry
            // lacking a field just shows blank. Only getJSONObject can throw here, when the
            // element at this position is not an object.
            holder.tv_month.setText(jsonArray.getJSONObject(position).optString("Month"));
            holder.tv_productivity.setText(jsonArray.getJSONObject(position).optString("SellingPrice"));
        }
        catch (JSONException e)
        {

            Log.d("MyApp", "onBindViewHolder: "+e);

            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Productivity_Adapter passes an empty array when "Months" is absent, in which case the
        // count here is 0.
        return jsonArray.length();
    }



    /**
     * Caches the month and productivity text views from the item_month row layout.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_productivity, tv_month;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_productivity = itemView.findViewById(R.id.tv_productivity);
            tv_month = itemView.findViewById(R.id.tv_month);
           ;        }
    }

    /**
     * Callback type for a row click that passes two strings.
     */
    public interface GridListener
    {
        void onItemClick(String hci_code,String province);
    }
}
