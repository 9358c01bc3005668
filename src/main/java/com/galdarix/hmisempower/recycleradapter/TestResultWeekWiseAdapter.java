/*
 * Lists training test results week by week, one row per Training entry, showing the test date, the
 * product name and four level scores. Any level that parses below 60 is shown in plain red.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.isd.srModels.Training;

import java.util.ArrayList;

public class TestResultWeekWiseAdapter extends RecyclerView.Adapter<TestResultWeekWiseAdapter.MyHolder> {
    /**
     * Backing list; its size is the item count.
     */
    private final ArrayList<Training> trainingArrayList;


    public TestResultWeekWiseAdapter(ArrayList<Training> trainingArrayList) {
        this.trainingArrayList = trainingArrayList;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_result_week_wise, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        try {
            // Rows are not recycled, so a red colour set here never reaches another row even
            // though nothing resets it.
            holder.setIsRecyclable(false);
            holder.testDate.setText(trainingArrayList.get(position).getTestDate());
            holder.productName.setText(trainingArrayList.get(position).getProductName());
            // Each level is checked on its own; a score of exactly 60 or more keeps the layout's
            // own colour.
            if (getInt(trainingArrayList.get(position).getLevel1()) < 60) {
                holder.l1.setTextColor(Color.RED);
            }

            if (getInt(trainingArrayList.get(position).getLevel2()) < 60) {
                holder.l2.setTextColor(Color.RED);
            }

            if (getInt(trainingArrayList.get(position).getLevel3()) < 60) {
                holder.l3.setTextColor(Color.RED);
            }

            if (getInt(trainingArrayList.get(position).getLevel4()) < 60) {
                holder.l4.setTextColor(Color.RED);
            }
            holder.l1.setText(trainingArrayList.get(position).getLevel1());
            holder.l2.setText(trainingArrayList.get(position).getLevel2());
            holder.l3.setText(trainingArrayList.get(position).getLevel3());
            holder.l4.setText(trainingArrayList.get(position).getLevel4());


        } catch (Exception e) {
            // A parse failure stops the bind there, so the level texts that follow stay unset for
            // this row.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return trainingArrayList.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {

        TextView testDate, productName, l1, l2, l3, l4;

        public MyHolder(@NonNull final View itemView) {
            super(itemView);
            testDate = itemView.findViewById(R.id.testDate);
            productName = itemView.findViewById(R.id.productName);
            l1 = itemView.findViewById(R.id.l1);
            l2 = itemView.findViewById(R.id.l2);
            l3 = itemView.findViewById(R.id.l3);
            l4 = itemView.findViewById(R.id.l4);
        }
    }

    /**
     * Prefixing "0" makes an empty score parse as 0 and "45" parse as 45 via "045". Null, a sign
     * or a decimal point still throws NumberFormatException, which the caller catches.
     */
    private int getInt(String val) {
        return Integer.parseInt("0" + val);
    }
}
