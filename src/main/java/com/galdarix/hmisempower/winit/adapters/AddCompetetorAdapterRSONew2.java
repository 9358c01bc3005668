/*
 * Shows one expandable row per segment key of a map of competition entries, each row holding a
 * nested AddCompetetorAdapterRSONew over that segment's list. Nested adapters and bound holders
 * are cached by segment key. The nested adapters call back into this adapter, which recomputes the
 * segment's total and share and writes them into the cached holder. getDataNew turns the entries
 * into a JSON array of rows to send. A second constructor instead parses a JSON array into
 * parallel brand and request lists, which getData merges; with that constructor hmSegments stays
 * the empty map, so no rows are shown.
 */
package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.Brand;
import com.galdarix.hmisempower.model.CompRequest;
import com.galdarix.hmisempower.model.Product;
import com.galdarix.hmisempower.model.User;
import com.galdarix.hmisempower.recycleradapter.AddCompetetorAdapter;
import com.galdarix.hmisempower.winit.fragments.RsoCompetitionDisplayDO;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the listener interfaces itself so it can pass itself to the nested adapters as their
 * listener.
 */
public class AddCompetetorAdapterRSONew2 extends RecyclerView.Adapter<AddCompetetorAdapterRSONew2.MyViewHolder> implements AddCompetetorAdapter.AdditionListener, AddCompetetorAdapterRSONew.AdditionListener, AddCompetetorAdapterRSONew.AdditionListenerNew {

    Context context;
    Product[] productsF;
    JSONArray jsonArray;
    ArrayList<Brand> brandArrayList;
    /**
     * Filled only by the JSON constructor, one request per element whose early reads succeed, in
     * the same order as brandArrayList.
     */
    ArrayList<CompRequest> compRequestArrayList = new ArrayList<>();

    RecyclerView recyclerView;

    /**
     * Set to this in both argument constructors and handed to every nested adapter, so their count
     * changes arrive in onCountUpdateNew.
     */
    AddCompetetorAdapterRSONew.AdditionListenerNew displayListener;
    /**
     * Read by onCountUpdate(ArrayList); while it is null that method computes the sums but draws
     * nothing.
     */
    MyViewHolder holder1;

    AddCompetetorAdapterRSONew addSaleoutAdapter;

    String dealer_id = "";

    /**
     * Parallel to arrKeys: entry i is true while row i is expanded. Every entry starts false.
     */
    ArrayList<Boolean> arrselected = new ArrayList<>();

    int selected_pos = 0;

    HashMap<String, ArrayList<RsoCompetitionDisplayDO>> hmSegments = new HashMap<>();
    /**
     * Row order for the whole adapter: position i shows hmSegments.get(arrKeys.get(i)). It is
     * built once from the map's key iteration, so rows follow that order rather than any sort, and
     * getDataNew sends segments in the same order.
     */
    ArrayList<String> arrKeys = new ArrayList<>();
    ArrayList<RsoCompetitionDisplayDO> arrayList, arrrsoCompetitionDisplayDO;

    /**
     * Keyed by segment key, one nested adapter per segment, kept across rebinds so a segment's
     * list is not rebuilt while scrolling.
     */
    HashMap<String, AddCompetetorAdapterRSONew> hmAdapters = new HashMap<>();
    /**
     * Keyed by segment key; holds the holder last bound for that key, which onCountUpdateNew
     * writes into. A holder recycled to another key also stays under its old key, because put
     * never removes entries.
     */
    HashMap<String, MyViewHolder> hmViewHolder = new HashMap<>();

    RsoCompetitionDisplayDO r;
    /**
     * Sent by getDataNew in place of the segments when its first entry is marked as first time.
     */
    ArrayList<RsoCompetitionDisplayDO> arrayRSO;

    /**
     * Leaves every field at its initial value: hmSegments is the empty map, so getItemCount
     * returns 0, and context is null.
     */
    public AddCompetetorAdapterRSONew2() {
    }

    /**
     * Copies each key into arrKeys with a matching false flag in arrselected. A null or empty map
     * leaves both lists empty, and getItemCount then returns 0.
     */
    public AddCompetetorAdapterRSONew2(Context context, HashMap<String, ArrayList<RsoCompetitionDisplayDO>> hmSegments, String dealer_id, ArrayList<RsoCompetitionDisplayDO> arrayRSO) {
        this.context = context;
        this.hmSegments = hmSegments;
        this.dealer_id = dealer_id;
        this.arrayRSO = arrayRSO;
        if (hmSegments != null && hmSegments.size() > 0) {
            for (String key : hmSegments.keySet()) {
                arrKeys.add(key);
                arrselected.add(false);
            }
        }
        this.displayListener = this;
    }

    /**
     * Builds one Brand and one CompRequest per element of jsonArray. The user is read once from
     * UserPref and supplies the user id, and also the dealer id when dealer_Id is empty.
     */
    public AddCompetetorAdapterRSONew2(AddCompetetorAdapterRSONew.AdditionListener refrefresh, JSONArray jsonArray, String dealer_Id, Context context, RecyclerView recyclerView) {
        this.jsonArray = jsonArray;
        this.displayListener = this;
        this.recyclerView = recyclerView;
        this.dealer_id = dealer_Id;
        User user = UserPref.i().getUserData();
        this.context = context;
        brandArrayList = new ArrayList<>();

        // Declared outside the loop, so an element whose flag reads throw takes the previous
        // element's products (nulls for the first element). productsF ends up holding the last
        // element's array.
        Product p1 = null, p2 = null, p3 = null, p4 = null;
        for (int i = 0; i < jsonArray.length(); i++) {
            Brand b1 = new Brand();
            CompRequest d = new CompRequest();
            try {
                b1.setBrandName(jsonArray.getJSONObject(i).getString("BrandName"));
                b1.setId(jsonArray.getJSONObject(i).getString("Id"));

                // The brand Id doubles as the request's company id, which ties each request to the
                // brand at the same index.
                d.setCompanyId(jsonArray.getJSONObject(i).getString("Id"));

                if (dealer_Id.equals("")) {
                    d.setDealerId(user.getDealerId());
                } else {
                    d.setDealerId(dealer_Id);
                }
                d.setUserId(user.getUser_Id());
                // Quantities start from the keys ending in Q; getData later overwrites them with
                // the product amounts.
                d.setLED(jsonArray.getJSONObject(i).getString("LEDQ"));
                d.setREF(jsonArray.getJSONObject(i).getString("REFQ"));
                d.setWM(jsonArray.getJSONObject(i).getString("WMQ"));
                d.setAC(jsonArray.getJSONObject(i).getString("ACQ"));

                // Each value ending in L falls back to "0" when its string reads "null". A missing
                // key throws here and is swallowed, which leaves that field and the ones after it
                // unset without stopping the element.
                try {
                    if (!jsonArray.getJSONObject(i).getString("LEDL").equalsIgnoreCase("null"))
                        d.LEDL = jsonArray.getJSONObject(i).getString("LEDL");
                    else
                        d.LEDL = "0";

                    if (!jsonArray.getJSONObject(i).getString("REFL").equalsIgnoreCase("null"))
                        d.REFL = jsonArray.getJSONObject(i).getString("REFL");
                    else
                        d.REFL = "0";

                    if (!jsonArray.getJSONObject(i).getString("WML").equalsIgnoreCase("null"))
                        d.WML = jsonArray.getJSONObject(i).getString("WML");
                    else
                        d.WML = "0";

                    if (!jsonArray.getJSONObject(i).getString("ACL").equalsIgnoreCase("null"))
                        d.ACL = jsonArray.getJSONObject(i).getString("ACL");
                    else
                        d.ACL = "0";
                } catch (Exception e) {
                }

                // Reached only if every earlier read succeeded, while the brand is added below in
                // any case. A failed early read therefore leaves brandArrayList one longer than
                // this list, which getData checks for.
                compRequestArrayList.add(d);

                // A flag counts as set only for the exact string "true". The order REF, WM, AC,
                // LED becomes indexes 0 to 3 of productsF, which onCountUpdate(list, pos) depends
                // on.
                if (jsonArray.getJSONObject(i).getString("REF").equals("true")) {
                    p1 = new Product("REF", true);
                } else
                    p1 = new Product("REF", false);
                if (jsonArray.getJSONObject(i).getString("WM").equals("true")) {
                    p2 = new Product("WM", true);
                } else
                    p2 = new Product("WM", false);
                if (jsonArray.getJSONObject(i).getString("AC").equals("true")) {
                    p3 = new Product("AC", true);
                } else
                    p3 = new Product("AC", false);
                if (jsonArray.getJSONObject(i).getString("LED").equals("true")) {
                    p4 = new Product("LED", true);
                } else
                    p4 = new Product("LED", false);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            productsF = new Product[]{p1, p2, p3, p4};

            b1.setProducts(productsF);
            brandArrayList.add(b1);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comp_form_rso_list, null);
        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Held in a field shared by all binds, so it refers only to the last bound row's list.
        arrayList = hmSegments.get(arrKeys.get(position));

        // Rows whose list is null or empty skip all setup below and are not registered in
        // hmViewHolder, so a recycled holder keeps the previous segment's label and nested list.
        // Only the click listener is replaced.
        if (arrayList != null && arrayList.size() > 0) {
            String key = arrKeys.get(position);
            hmViewHolder.put(key, holder);

            holder.tvCategory.setText(key);
            if (arrselected.get(position)) {
                holder.ivExpanded.setImageResource(R.drawable.arrow_up_new_1);
            } else {
                holder.ivExpanded.setImageResource(R.drawable.arrow_down_new_1);
            }
                // A nested adapter is created, attached and collapsed the first time a key is
                // bound. Later binds reattach the one kept in hmAdapters and restore the row's
                // expanded state, so entered values survive scrolling.
                addSaleoutAdapter = hmAdapters.get(key);
            if (addSaleoutAdapter == null) {
                addSaleoutAdapter = new AddCompetetorAdapterRSONew(displayListener, position,context, arrayList);
                holder.rvCompList.setAdapter(addSaleoutAdapter);

                holder.rvCompList.setVisibility(View.GONE);
                holder.llTotal.setVisibility(View.GONE);
                holder.llIncrementPerc.setVisibility(View.GONE);
            } else {
                if (holder.rvCompList.getAdapter() != addSaleoutAdapter)
                    holder.rvCompList.setAdapter(addSaleoutAdapter);
                int visibility = arrselected.get(position) ? View.VISIBLE : View.GONE;
                holder.rvCompList.setVisibility(visibility);
                holder.llTotal.setVisibility(visibility);
                holder.llIncrementPerc.setVisibility(visibility);
            }

            // Put on every bind; the stored value changes only on a key's first bind.
            hmAdapters.put(key, addSaleoutAdapter);
        }

        // Tapping a segment row toggles its expanded state
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position and holder captured at bind time. Writing the new state into
                // arrselected lets a later rebind of this key restore the same visibility.
                if (arrselected.get(position)) {
                    arrselected.set(position, false);
                    holder.ivExpanded.setImageResource(R.drawable.arrow_down_new_1);
                    holder.rvCompList.setVisibility(View.GONE);
                    holder.llTotal.setVisibility(View.GONE);
                    holder.llIncrementPerc.setVisibility(View.GONE);
                } else {
                    arrselected.set(position, true);

                    holder.ivExpanded.setImageResource(R.drawable.arrow_up_new_1);
                    holder.rvCompList.setVisibility(View.VISIBLE);
                    holder.llTotal.setVisibility(View.VISIBLE);
                    holder.llIncrementPerc.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts map entries, so a key whose list is null or empty still gets a row, drawn without
        // setup.
        if (hmSegments != null && hmSegments.size() > 0)
            return hmSegments.size();
        else
            return 0;
    }

    /**
     * Copies each product's amount into the request at the same index, picking the setter by
     * product name; names other than REF, WM, AC and LED are skipped. The merge runs only when
     * both lists are the same size; otherwise the requests are returned as parsed. The returned
     * list is the adapter's own field, not a copy.
     */
    public ArrayList<CompRequest> getData() {
        if (brandArrayList.size() == compRequestArrayList.size()) {
            for (int i = 0; i < brandArrayList.size(); i++) {
                CompRequest d = compRequestArrayList.get(i);
                Product[] p = brandArrayList.get(i).getProducts();
                for (int j = 0; j < p.length; j++) {
                    switch (p[j].getName()) {
                        case "REF":
                            d.setREF(p[j].getAmount());
                            break;
                        case "WM":
                            d.setWM(p[j].getAmount());
                            break;
                        case "AC":
                            d.setAC(p[j].getAmount());
                            break;
                        case "LED":
                            d.setLED(p[j].getAmount());
                            break;
                    }
                    compRequestArrayList.set(i, d);
                }
            }
        }
        Log.d("TAG", "getData: " + compRequestArrayList.toString());
        return compRequestArrayList;
    }

    /**
     * Each object carries DealerId, SegmentId, RSOId, Value, CompanyId and ProductId. Value comes
     * from valueC only, so valueL is never sent.
     */
    public JSONArray getDataNew() throws JSONException {
        ArrayList<RsoCompetitionDisplayDO> compReq = new ArrayList<>();

        JSONArray compRequestJsonArray = new JSONArray();

        // When arrayRSO's first entry has isFirstTime "1" (case ignored), the whole arrayRSO list
        // is sent and hmSegments is ignored. Otherwise every segment's entries are sent in arrKeys
        // order.
        if (arrayRSO != null && arrayRSO.size() > 0 && arrayRSO.get(0).isFirstTime.equalsIgnoreCase("1")) {
            for (RsoCompetitionDisplayDO d : arrayRSO) {
                JSONObject j = new JSONObject();
                j.put("DealerId", dealer_id);
                j.put("SegmentId", "" + d.segment_id);
                j.put("RSOId", UserPref.i().getUserId());
                j.put("Value", "" + d.valueC);
                j.put("CompanyId", "" + d.id);
                j.put("ProductId", "" + d.productId);

                compRequestJsonArray.put(j);
            }
        } else {
            if (hmSegments != null && hmSegments.size() > 0) {
                for (String key : arrKeys) {
                    // Keys mapped to null are skipped. With no entries at all the result is an
                    // empty array, not null.
                    if (hmSegments.get(key) != null) {
                        for (RsoCompetitionDisplayDO d : hmSegments.get(key)) {
                            JSONObject j = new JSONObject();
                            j.put("DealerId", dealer_id);
                            j.put("SegmentId", "" + d.segment_id);
                            j.put("RSOId", UserPref.i().getUserId());
                            j.put("Value", "" + d.valueC);
                            j.put("CompanyId", "" + d.id);
                            j.put("ProductId", "" + d.productId);

                            compRequestJsonArray.put(j);
                        }
                    }
                }
            }
        }

        return compRequestJsonArray;
    }

    /**
     * Sums the four quantity strings of every request with Integer.parseInt, so an empty or
     * non-numeric string throws NumberFormatException. Only the REF total is drawn.
     */
    @Override
    public void onCountUpdate(ArrayList<CompRequest> d) {
        int total_ref = 0, total_ac = 0, total_wm = 0, total_led = 0;
        for (int i = 0; i < d.size(); i++) {
            CompRequest request = d.get(i);
            total_ac += Integer.parseInt(request.getAC());
            total_led += Integer.parseInt(request.getLED());
            total_ref += Integer.parseInt(request.getREF());
            total_wm += Integer.parseInt(request.getWM());
        }
        if (holder1 == null) {
            return;
        }
        holder1.total_ref.setText(String.valueOf(total_ref));
    }

    @Override
    public void onCountUpdate(ArrayList<CompRequest> list, int pos) {
        int total_ref = 0, total_ac = 0, total_wm = 0, total_led = 0;
        for (int i = 0; i < list.size(); i++) {
            CompRequest d = list.get(i);
            total_ac += Integer.parseInt(d.getAC());
            total_led += Integer.parseInt(d.getLED());
            total_ref += Integer.parseInt(d.getREF());
            total_wm += Integer.parseInt(d.getWM());
        }
        if (hmViewHolder != null && hmViewHolder.size() > 0) {
            MyViewHolder holder = hmViewHolder.get(productsF[pos].getName());
            switch (pos) {
                case 0:
                    holder.total_ref.setText(String.valueOf(total_ref));
                    break;
                case 1:
                    holder.total_wm.setText(String.valueOf(total_wm));
                    break;
                case 2:
                    holder.total_ac.setText(String.valueOf(total_ac));
                    break;
                case 3:
                    holder.total_led.setText(String.valueOf(total_led));
                    break;
            }
        }
    }

    @Override
    public void onCountUpdateNew(ArrayList<RsoCompetitionDisplayDO> arr, int pos) {
        int totalC = 0;
        int totalL = 0;

        int primaryC = 0;
        int primaryL = 0;

        double percC = 0;
        double percL = 0;

        for (RsoCompetitionDisplayDO d : arr) {
            totalC += d.valueC;
            totalL += d.valueL;

            if (d.id == 1) {
                primaryC = d.valueC;
                primaryL = d.valueL;
            }
        }

        // All operands are int, so the share is divided as integers before it becomes a double.
        // For example, primaryC 30 of totalC 120 gives 3000 / 120 = 25, shown as "25.0%", and 1 of
        // 3 gives 33.0. A zero total throws ArithmeticException, which is caught and leaves the
        // share at 0.
        try {
            percC = primaryC * 100 / totalC;
        } catch (Exception ex) {
        }
        try {
            percL = primaryL * 100 / totalL;
        } catch (Exception ex) {
        }

        if(hmViewHolder!=null&&hmViewHolder.size()>0) {
            // pos is the row position the nested adapter was created with, so arrKeys.get(pos)
            // names its segment, and the holder is the one last bound for that key.
            MyViewHolder holder = hmViewHolder.get(arrKeys.get(pos));
            holder.total_ref.setText(totalC+"");
            holder.total_haier_perc.setText(percC+"%");
            // A green up arrow is shown only when the current share is strictly above the previous
            // one. Equal shares, such as 25.0 and 25.0, show a red down arrow. Only totalC is
            // drawn; totalL is used only to compute percL.
            if(percC>percL) {
                holder.total_haier_perc.setTextColor(context.getResources().getColor(R.color.green_dark));
                holder.ivincrement.setImageResource(R.drawable.green_arrowup);
            } else {
                holder.total_haier_perc.setTextColor(context.getResources().getColor(R.color.red_dark));
                holder.ivincrement.setImageResource(R.drawable.red_arrowdown);
            }
        }
    }

    /**
     * Holds one row's views: the category label and expand arrow, the nested list, and the total
     * and share views that are shown and hidden together with that list.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCategory, total_ref, total_ac, total_wm, total_led, total_last_count, total_haier_perc;
        LinearLayout llTotal, llIncrementPerc;
        RecyclerView rvCompList;
        ImageView ivlogo, ivincrement, ivExpanded;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rvCompList = itemView.findViewById(R.id.rvCompList);
            tvCategory = itemView.findViewById(R.id.tvCategory);
            ivlogo = itemView.findViewById(R.id.ivlogo);
            ivExpanded = itemView.findViewById(R.id.ivExpanded);
            llTotal = itemView.findViewById(R.id.llTotal);
            total_wm = itemView.findViewById(R.id.total_wm);
            total_led = itemView.findViewById(R.id.total_led);
            total_ref = itemView.findViewById(R.id.total_ref);
            total_ac = itemView.findViewById(R.id.total_ac);
            total_last_count = itemView.findViewById(R.id.total_last_count);
            llIncrementPerc = itemView.findViewById(R.id.llIncrementPerc);
            total_haier_perc = itemView.findViewById(R.id.total_haier_perc);
            ivincrement = itemView.findViewById(R.id.ivincrement);
        }
    }
}
