/*
 * Binds a list of Salary records to item_salary rows, one row per element, and formats each amount
 * with at most two decimal places before display. The month is turned into text by string
 * concatenation, while every other amount goes through DecimalFormat. Holders are marked
 * non-recyclable in bind.
 */
package com.galdarix.hmisempower.fragment.isd.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.isd.srModels.Salary;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SalaryAdapter extends RecyclerView.Adapter<SalaryAdapter.MyHolder> {

    private final ArrayList<Salary> salaryList;

    public SalaryAdapter(ArrayList<Salary> salaryList) {
        this.salaryList = salaryList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_salary, parent, false);
        return new MyHolder(view);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        try {

            holder.setIsRecyclable(false);

            // "##.##" keeps at most two fraction digits, drops trailing zeros and does not limit
            // integer digits: 26.0 shows as 26, and 1234.567 shows as 1234.57.
            @SuppressLint("DefaultLocale") DecimalFormat dft = new DecimalFormat( "##.##" );

            // Concatenating with "" turns the value into a String, so setText always receives text
            // and never an int.
            holder.month.setText(salaryList.get(position).getMonth()+"");
            holder.paidDays.setText(dft.format(salaryList.get(position).getPaidDays())+"");
            holder.grossSalary.setText(dft.format(salaryList.get(position).getGrossSalary())+"");
            holder.deductions.setText(dft.format(salaryList.get(position).getDeductions())+"");
            holder.netSalary.setText(dft.format(salaryList.get(position).getNetSalary())+"");
            // Same pattern as dft, built again here; format already returns a String, so nothing
            // is appended.
            holder.incentivesEarnedMTD.setText(new DecimalFormat( "##.##" ).format(salaryList.get(position).getIncentiveEarnedMTD()));

        } catch (Exception e){
            // A failure is printed, and any fields set before it stay on screen.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return salaryList.size();
    }

    /**
     * Caches the six TextViews of item_salary, one per displayed value.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView month;
        TextView paidDays;
        TextView grossSalary;
        TextView deductions;
        TextView netSalary;
        TextView incentivesEarnedMTD;

        public MyHolder(View itemView) {
            super(itemView);
            month = itemView.findViewById(R.id.month);
            paidDays = itemView.findViewById(R.id.paidDays);
            grossSalary = itemView.findViewById(R.id.grossSalary);
            deductions = itemView.findViewById(R.id.deductions);
            netSalary = itemView.findViewById(R.id.netSalary);
            incentivesEarnedMTD = itemView.findViewById(R.id.incentivesEarnedMTD);
        }
    }

}
