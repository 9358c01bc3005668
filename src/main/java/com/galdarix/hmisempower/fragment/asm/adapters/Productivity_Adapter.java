/*
 * Lists ISD rows from a JSON array. Each row shows the dealer name and the ISD name with its DOJ
 * in brackets. Each row also holds a nested list of monthly figures, bound through a fresh
 * Productivity_Month_Adapter. sort swaps in a new array and redraws the whole list.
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

public class Productivity_Adapter extends RecyclerView.Adapter<Productivity_Adapter.MyHolder>
{

    String usertype;
    int size=0;
    GridListener gridListener;
    JSONArray jsonArray;

    public Productivity_Adapter(JSONArray jsonArray)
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_isd_productivity, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        try {


           // optJSONArray returns null when "Months" is missing or is not an array. An empty array
           // is then substituted, so the nested adapter simply reports zero items.
           JSONArray months = jsonArray.getJSONObject(position).optJSONArray("Months");
           // A new child adapter is created on every bind, so a recycled row never shows the
           // previous ISD's months.
           Productivity_Month_Adapter productivity_month_adapter = new Productivity_Month_Adapter(months != null ? months : new JSONArray());
           holder.rv_month.setAdapter(productivity_month_adapter);

            // getString throws when a key is missing, which skips to the catch. The fields after
            // it then keep whatever text the recycled row last showed.
            holder.tv_dealer_name.setText(jsonArray.getJSONObject(position).getString("DealerName"));
            // For ISDName N and DOJ D, the text becomes "N (D )", with a space before the closing
            // bracket.
            holder.tv_isd_name_code.setText(jsonArray.getJSONObject(position).getString("ISDName")+" ("+jsonArray.getJSONObject(position).getString("DOJ")+" )");
        }
        catch (JSONException e)
        {

            Log.d("MyApp", "onBindViewHolder: "+e);

            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the current array length, so the array must be non-null before the
        // list is laid out.
        return jsonArray.length();
    }



    /**
     * Does no ordering itself. It replaces the array with one the caller has already ordered and
     * asks for a full refresh.
     */
    public void sort(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
        notifyDataSetChanged();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_dealer_name, tv_isd_name_code;
        RecyclerView rv_month;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            rv_month = itemView.findViewById(R.id.rv_month);
            tv_dealer_name = itemView.findViewById(R.id.tv_dealer_name);
            tv_isd_name_code = itemView.findViewById(R.id.tv_isd_name_code);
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
