/*
 * Groups products by category into nested lists. Each outer row shows one category key, its image,
 * and an inner quantity list built by ClassificationProductQtyAdapter over that key's products.
 * Inner adapters are cached by key, so entered quantities survive scrolling and recycling.
 * getAllHaierData merges the DisplayData of every cached inner adapter into one list for the
 * caller.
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
import com.galdarix.hmisempower.model.DisplayData;
import com.galdarix.hmisempower.model.ProductClassification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class ClassificationProductAdapter extends RecyclerView.Adapter<ClassificationProductAdapter.MyHolder> {
    Context context;
    int size = 0;
    /**
     * Category key to its products; it must not change after construction, since keys is a
     * snapshot of its key set.
     */
    HashMap<String, ArrayList<ProductClassification>> hashMap = new HashMap<>();
    List<String> keys;
    JSONArray jsonArray;
    ArrayList<DisplayData> displayDataList = new ArrayList<>();
    ArrayList<ClassificationProductQtyAdapter> all_qty_adapters = new ArrayList<>();
    /**
     * Lets a rebind reuse a key's adapter instead of starting a new one with all quantities at
     * "0".
     */
    private HashMap<String, ClassificationProductQtyAdapter> qty_adapters_by_key = new HashMap<>();

    public ClassificationProductAdapter(Context context, HashMap<String, ArrayList<ProductClassification>> hashMap) {
        this.hashMap = hashMap;
        this.jsonArray = jsonArray;
        this.context = context;
        // Row order is the HashMap's iteration order at construction, not sorted, and position p
        // always maps to keys.get(p).
        keys = new ArrayList<String>(hashMap.keySet());

    }

    class MyHolder extends RecyclerView.ViewHolder {

        RecyclerView rv_item_list;
        TextView tv_product_name;
        ImageView iv_icon;
        ImageView category_image;


        public MyHolder(View itemView) {
            super(itemView);

            rv_item_list = itemView.findViewById(R.id.rv_item_list);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            category_image = itemView.findViewById(R.id.category_image);
        }
    }

    @Override
    public ClassificationProductAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.current_haier_display_list, parent, false);
        return new ClassificationProductAdapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(ClassificationProductAdapter.MyHolder holder, int position) {
        // The inner adapter is created on the first bind of a key and reused on later binds, so
        // entered quantities are kept. all_qty_adapters holds one adapter per key.
        ClassificationProductQtyAdapter classificationProductQtyAdapter = qty_adapters_by_key.get(keys.get(position));
        if (classificationProductQtyAdapter == null) {
            classificationProductQtyAdapter = new ClassificationProductQtyAdapter(context, hashMap.get(keys.get(position)));
            qty_adapters_by_key.put(keys.get(position), classificationProductQtyAdapter);
            // Added once per key. getAllHaierData concatenates these in first-bind order.
            all_qty_adapters.add(classificationProductQtyAdapter);
        }
        holder.rv_item_list.setAdapter(classificationProductQtyAdapter);
        holder.tv_product_name.setText(keys.get(position));

        // Keys are matched exactly and case-sensitively; WM and REF share one image, TV and CE
        // another.
        switch (keys.get(position)) {
            case "WM":
            case "REF":
                holder.category_image.setImageResource(R.drawable.wm);
                break;
            case "AC":
                holder.category_image.setImageResource(R.drawable.ac);
                break;
            case "TV":
            case "CE":
                holder.category_image.setImageResource(R.drawable.tv);
                break;
            default:
                // unknown category: clear the image
                holder.category_image.setImageResource(0);
                break;
        }
    }

    /**
     * Only categories bound at least once have an inner adapter, so products of a category never
     * scrolled into view are absent from the result. The returned list is new but holds the inner
     * adapters' own DisplayData objects.
     */
    public ArrayList<DisplayData> getAllHaierData() {
        ArrayList<DisplayData> temp = new ArrayList<>();
        for (int i = 0; i < all_qty_adapters.size(); i++) {
            temp.addAll(all_qty_adapters.get(i).getHaierDisplayData());
        }
        return temp;
    }

    @Override
    public int getItemCount() {
        // Equals keys.size() as long as the map is unchanged.
        return hashMap.size();
    }
}
