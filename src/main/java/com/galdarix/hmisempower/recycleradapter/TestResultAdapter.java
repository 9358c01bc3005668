/*
 * Lists training test results, one row per Training entry, showing the test date, the product name
 * with its test code in parentheses, and four level scores. A level that parses below 60 is
 * coloured with the color_red_lite resource. getInt turns the score text into a number for this
 * check.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.isd.srModels.Training;

import java.util.ArrayList;

public class TestResultAdapter extends RecyclerView.Adapter<TestResultAdapter.MyHolder> {
    /**
     * Backing list; its size is the item count.
     */
    private final ArrayList<Training> trainingArrayList;
    private final Context context;

    /**
     * The context is kept to look up the red colour resource while binding.
     */
    public TestResultAdapter(Context context, ArrayList<Training> trainingArrayList) {
        this.trainingArrayList = trainingArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_result, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        try {
            // Rows are not recycled, so a red colour set here cannot carry over to another row
            // even though it is never reset.
            holder.setIsRecyclable(false);
            holder.testDate.setText(trainingArrayList.get(position).getTestDate());
            // For example, name "Fan" and test code "T1" show as "Fan (T1)".
            holder.productName.setText(trainingArrayList.get(position).getProductName() + " (" + trainingArrayList.get(position).getTestCode() + ")");
            // A score of exactly 60 or more keeps the layout's own colour.
            if (getInt(trainingArrayList.get(position).getLevel1()) < 60) {
                holder.l1.setTextColor(context.getResources().getColor(R.color.color_red_lite));
            }
            if (getInt(trainingArrayList.get(position).getLevel2()) < 60) {
                holder.l2.setTextColor(context.getResources().getColor(R.color.color_red_lite));
            }
            if (getInt(trainingArrayList.get(position).getLevel3()) < 60) {
                holder.l3.setTextColor(context.getResources().getColor(R.color.color_red_lite));
            }
            if (getInt(trainingArrayList.get(position).getLevel4()) < 60) {
                holder.l4.setTextColor(context.getResources().getColor(R.color.color_red_lite));
            }
            holder.l1.setText(trainingArrayList.get(position).getLevel1());
            holder.l2.setText(trainingArrayList.get(position).getLevel2());
            holder.l3.setText(trainingArrayList.get(position).getLevel3());
            holder.l4.setText(trainingArrayList.get(position).getLevel4());


        } catch (Exception e) {
            // A parse failure stops the bind at that point, so the level texts below it are never
            // set for this row.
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
            testDate = itemView.findViewById(R.id.dateTime);
            productName = itemView.findViewById(R.id.productName);
            l1 = itemView.findViewById(R.id.level1);
            l2 = itemView.findViewById(R.id.level2);
            l3 = itemView.findViewById(R.id.level3);
            l4 = itemView.findViewById(R.id.level4);
        }
    }

    /**
     * Prefixing "0" turns an empty score into 0 and leaves digits unchanged: "75" becomes "075"
     * and parses as 75. Text such as "-5", "7.5" or null still throws NumberFormatException.
     */
    private int getInt(String val) {
        return Integer.parseInt("0" + val);
    }
}
