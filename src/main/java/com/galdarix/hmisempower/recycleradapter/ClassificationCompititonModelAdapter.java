/*
 * Lists product classifications as single text rows, showing each item's classification name in
 * list order.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.ProductClassification;

import java.util.ArrayList;

import org.json.JSONArray;

public class ClassificationCompititonModelAdapter extends RecyclerView.Adapter<ClassificationCompititonModelAdapter.MyHolder> {
    Context context;
    int size = 0;
    JSONArray jsonArray;
    ArrayList<ProductClassification> list = new ArrayList<>();

    /**
     * The list is kept by reference, so changes the caller makes appear once the RecyclerView is
     * told to rebind.
     */
    public ClassificationCompititonModelAdapter(Context context, ArrayList<ProductClassification> list) {
        this.list = list;
        this.context = context;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_model_name;
        ImageView iv_icon;

        public MyHolder(View itemView) {
            super(itemView);

            tv_model_name = itemView.findViewById(R.id.tv_model_name);
        }
    }

    @Override
    public ClassificationCompititonModelAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_model2, parent, false);
        return new ClassificationCompititonModelAdapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // Only the name is bound; the row count follows list.size() at each call.
        holder.tv_model_name.setText(list.get(position).getClassification());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
