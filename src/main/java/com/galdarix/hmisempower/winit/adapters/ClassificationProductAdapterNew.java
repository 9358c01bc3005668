/*
 * Shows one row per key of a map from group name to product classification lists, each row holding
 * a nested list run by a ClassificationProductQtyAdapter. The row order is fixed once in the
 * constructor by copying the map's keys. all_qty_adapters is a list parallel to those keys and is
 * filled lazily as rows are bound. A caller later reads the entered data back through
 * getAllHaierData, which sees only the rows whose nested adapter has been created.
 */
package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.DisplayData;
import com.galdarix.hmisempower.model.ProductClassification;
import com.galdarix.hmisempower.recycleradapter.ClassificationProductQtyAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class ClassificationProductAdapterNew extends RecyclerView.Adapter<ClassificationProductAdapterNew.MyHolder> {


    HashMap<String,ArrayList<ProductClassification>> hashMap = new HashMap<>();
    JSONArray jsonArray;
    Context context;
    int size = 0;
    ArrayList<DisplayData> displayDataList = new ArrayList<>();
    ArrayList<ClassificationProductQtyAdapter> all_qty_adapters = new ArrayList<>();
    /**
     * Gives the order of the rows: a position indexes both this list and all_qty_adapters.
     * getItemCount reads hashMap.size(), so the two agree only while the map keeps the key count
     * it had at construction.
     */
    List<String> keys;

    public ClassificationProductAdapterNew(Context context, HashMap<String,ArrayList<ProductClassification>> hashMap) {
        this.hashMap = hashMap;
        this.jsonArray = jsonArray;
        this.context = context;
        // HashMap iteration order is unspecified, so rows appear in that order, not sorted by key.
        keys = new ArrayList<>(hashMap.keySet());
        // Fills the list with one null per key so that set(position, ...) in onBindViewHolder is
        // valid for every position; set on a shorter ArrayList throws IndexOutOfBoundsException.
        for (int i = 0; i < keys.size(); i++) {
            all_qty_adapters.add(null);
        }

    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params, and
        // RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.current_haier_display_list, parent, false);
        MyHolder viewHolder = new MyHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        // One nested adapter is built per row on its first bind and kept in all_qty_adapters, so
        // getAllHaierData can read quantities back from it.
        ClassificationProductQtyAdapter adapter = all_qty_adapters.get(position);
        if (adapter == null) {
            adapter = new ClassificationProductQtyAdapter(context, hashMap.get(keys.get(position)));
            all_qty_adapters.set(position, adapter);
        }
        holder.rv_item_list.setAdapter(adapter);

        // The row title is the raw map key, with no formatting.
        holder.tv_product_name.setText(keys.get(position));
    }


    /**
     * Concatenates getHaierDisplayData() of every stored nested adapter, in row order; rows
     * never bound contribute nothing.
     */
    public ArrayList<DisplayData> getAllHaierData()
    {
        ArrayList<DisplayData> qtyList = new ArrayList<>();
        for (int i=0;i<all_qty_adapters.size();i++)
        {
            if (all_qty_adapters.get(i) != null) {
                qtyList.addAll(all_qty_adapters.get(i).getHaierDisplayData());
            }
        }
        return qtyList;
    }

    @Override
    public int getItemCount() {
        return hashMap.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView  iv_icon;
        RecyclerView rv_item_list;
        TextView tv_product_name;
        public MyHolder(View itemView) {
            super(itemView);
            rv_item_list = itemView.findViewById(R.id.rv_item_list);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
        }
    }

}
