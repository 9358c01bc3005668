/*
 * Shows one row per key of a map from a category key to its product classifications. Each row
 * holds a nested list of models and a nested list of quantity entries, one per company. The keys
 * are copied once in the constructor, so row order is the map's iteration order at that moment.
 * The quantity adapter for a key is built on its first bind, kept by key, and appended to a list.
 * getAllCompitionData walks that list to merge each adapter's DisplayData. Only keys whose rows
 * have been bound at least once contribute, in the order they were first bound.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.Compny;
import com.galdarix.hmisempower.model.DisplayData;
import com.galdarix.hmisempower.model.ProductClassification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class Compition_Classification_ProductAdapter extends RecyclerView.Adapter<Compition_Classification_ProductAdapter.MyHolder> {

    HashMap<String, ArrayList<ProductClassification>> hashMap = new HashMap<>();
    JSONArray jsonArray;
    int size = 0;
    /**
     * Snapshot of the map's keys taken in the constructor; row position N shows keys.get(N).
     */
    List<String> keys;
    ArrayList<Compny> compnies;
    Context context;

    /**
     * Quantity adapters in creation order, used by getAllCompitionData; it grows by one for each
     * key the first time that key's row is bound.
     */
    ArrayList<Compnies_qty_Adapter> all_Companiest_qty_Adapters;
    /**
     * Cache by key, so a recycled row gets back the same quantity adapter and whatever it holds,
     * instead of a fresh one.
     */
    private HashMap<String, Compnies_qty_Adapter> qty_adapters_by_key = new HashMap<>();

    public Compition_Classification_ProductAdapter(Context context, HashMap<String, ArrayList<ProductClassification>> hashMap, ArrayList compnies) {
        this.hashMap = hashMap;
        this.jsonArray = jsonArray;
        this.context = context;
        this.compnies = compnies;
        keys = new ArrayList<>(hashMap.keySet());

        all_Companiest_qty_Adapters = new ArrayList<>();
    }

    @NonNull
    @Override
    public Compition_Classification_ProductAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ummform_cdquantity_cell, parent, false);
        return new MyHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull Compition_Classification_ProductAdapter.MyHolder holder, int position) {
        holder.tv_product_name.setText(keys.get(position));
        // The model list adapter is rebuilt on every bind; unlike the quantity adapter it is not
        // cached.
        ClassificationCompititonModelAdapter classificationModel_adapter = new ClassificationCompititonModelAdapter(context, hashMap.get(keys.get(position)));
        holder.rv_model_list.setAdapter(classificationModel_adapter);
        Compnies_qty_Adapter compnies_qty_adapter = qty_adapters_by_key.get(keys.get(position));
        if (compnies_qty_adapter == null) {
            // The companies for this key come from respective_compnies, and the key's
            // classifications are the same list given to the model adapter above.
            compnies_qty_adapter = new Compnies_qty_Adapter(context, respective_compnies(keys.get(position)), hashMap.get(keys.get(position)));
            qty_adapters_by_key.put(keys.get(position), compnies_qty_adapter);
            all_Companiest_qty_Adapters.add(compnies_qty_adapter);
        }
        holder.rv_item_qty.setAdapter(compnies_qty_adapter);
    }

    @Override
    public int getItemCount() {
        return hashMap.size();
    }

    /**
     * Keeps each company whose flag for category s reads "true" in any letter case; s is matched
     * ignoring case too, and key CE checks the LED flag. For example, s "ac" keeps a company whose
     * getAC() is "TRUE", while a key other than AC, WM, CE or REF gives an empty list.
     */
    private ArrayList<Compny> respective_compnies(String s) {
        ArrayList<Compny> arrayList = new ArrayList<>();
        for (int i = 0; i < compnies.size(); i++) {
            if (s.equalsIgnoreCase("AC") && compnies.get(i).getAC().equalsIgnoreCase("true")) {
                arrayList.add(compnies.get(i));
            } else if (s.equalsIgnoreCase("WM") && compnies.get(i).getWM().equalsIgnoreCase("true")) {
                arrayList.add(compnies.get(i));
            } else if (s.equalsIgnoreCase("CE") && compnies.get(i).getLED().equalsIgnoreCase("true")) {
                arrayList.add(compnies.get(i));
            } else if (s.equalsIgnoreCase("REF") && compnies.get(i).getREF().equalsIgnoreCase("true")) {
                arrayList.add(compnies.get(i));
            }
        }
        return arrayList;
    }
    public ArrayList<DisplayData> getAllCompitionData() {
        ArrayList<DisplayData> arrayList = new ArrayList<>();

        for (int i = 0; i < all_Companiest_qty_Adapters.size(); i++) {
            arrayList.addAll(all_Companiest_qty_Adapters.get(i).getAllCompitionData());
        }

        return arrayList;
    }


    class MyHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_model_list, rv_item_qty;
        TextView tv_compny, tv_product_name;
        ImageView iv_icon;

        public MyHolder(View itemView) {
            super(itemView);

            rv_model_list = itemView.findViewById(R.id.rv_model_list);
            tv_compny = itemView.findViewById(R.id.tv_compny);
            rv_item_qty = itemView.findViewById(R.id.rv_item_qty);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
        }
    }
}
