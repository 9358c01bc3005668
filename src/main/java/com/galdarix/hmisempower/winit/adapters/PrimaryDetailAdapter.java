/*
 * Presents one total_primary_detail_cell row per key of a map from category key to
 * DashboardAlertsClick lists. The constructor fixes the row order once by ranking the keys against
 * rankOrder. Each row's position then indexes into that ordered key list to reach the map. The map
 * and the key list are set only at construction, and there is no refresh.
 */
package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.dataobject.DashboardAlertsClick;
import com.galdarix.hmisempower.winit.dataobject.PrimaryDetailsDo;
import com.galdarix.hmisempower.winit.dataobject.SharePercentage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class PrimaryDetailAdapter  extends RecyclerView.Adapter<PrimaryDetailAdapter.ViewHolder> {
    Context context;
    ArrayList<String> arrkeys = new ArrayList<>();
    /**
     * A known key's rank is its index here; keys not listed sort after all of these.
     */
    String rankOrder[] = new String[] { "All", "AC", "REF", "WM", "CE" };

    /**
     * Key-to-rank lookup built from rankOrder, so "AC" maps to 1 and "CE" to 4. It is only created
     * when the map has entries.
     */
    Map<String, Integer> hm ;
    PrimaryDetailsDo primaryDetails;
    HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts;
    ArrayList<SharePercentage> sharePercentageArrayList;
    HashMap<String, ArrayList<SharePercentage>> hmSharePercentage;
    int count2 = 0, count3 = 0;
    String monthTwoHeader ="", monthThreeHeader="";
    public PrimaryDetailAdapter(Context context, HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts){
        this.context=context;
        count2=0;count3=0;
        this.hmDashBoardAlerts = hmDashBoardAlerts;
        if(hmDashBoardAlerts!=null && hmDashBoardAlerts.size()>0)
        {
                hm = new HashMap<String, Integer>();
                for (int i = 0; i < rankOrder.length; i++)
                    hm.put(rankOrder[i], i);
                // Copying the key set gives a list that can be sorted and indexed by position,
                // since HashMap keys have no stable order.
                arrkeys = new ArrayList<String>(hmDashBoardAlerts.keySet());
            // Map.getOrDefault exists only from API 24, so the sort runs only there. On older
            // devices the rows keep the HashMap's iteration order.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Sort the keys of HashMap.
                Collections.sort(arrkeys, new Comparator<String>() {
                    @Override
                    public int compare(String lhs, String rhs) {
                        // Unknown keys get Integer.MAX_VALUE and so land last. Because
                        // Collections.sort is stable, they keep their relative order: keys
                        // {"CE","X","AC"} come out as AC, CE, X.
                        return Integer.compare(hm.getOrDefault(lhs,Integer.MAX_VALUE),
                                hm.getOrDefault(rhs,Integer.MAX_VALUE));
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.total_primary_detail_cell,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ArrayList<DashboardAlertsClick> alertlist = hmDashBoardAlerts.get(arrkeys.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count comes from the map, which matches arrkeys because arrkeys is a copy of its
        // key set. A null map leaves arrkeys as the empty list from its initializer.
        if(hmDashBoardAlerts!=null && hmDashBoardAlerts.size()>0)
            return hmDashBoardAlerts.size();
        else
            return 0;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCategory;
        TextView tvmonthone;
        TextView tvmonthtwo;
        TextView tvmonththree;
        ImageView ivlogo;
        TextView tvdifference;
        ImageView ivIncrLogo;

        public ViewHolder(@NonNull View view) {
            super(view);
            tvCategory = (TextView)view.findViewById(R.id.tvCategory);
            tvmonthone = (TextView)view.findViewById(R.id.tvmonthone);
            tvmonthtwo = (TextView)view.findViewById(R.id.tvmonthtwo);
            tvmonththree = (TextView)view.findViewById(R.id.tvmonththree);
            ivlogo = (ImageView)view.findViewById(R.id.ivlogo);
            tvdifference = (TextView)view.findViewById(R.id.tvdifference);
            ivIncrLogo = (ImageView)view.findViewById(R.id.ivIncrLogo);
        }
    }

}
