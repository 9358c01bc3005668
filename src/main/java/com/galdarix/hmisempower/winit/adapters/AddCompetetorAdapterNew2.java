/*
 * Builds a two-level entry form of counts per brand and category. The constructor turns a JSON
 * array of brands into parallel lists of Brand objects, each with four products REF, WM, AC and
 * LED, and CompRequest records, and this adapter shows one expandable row per category. Each row
 * hosts a nested AddCompetetorAdapterNew, created once per category and cached, which receives the
 * same brand and request lists. Count changes come back through the two onCountUpdate callbacks,
 * which total the counts and compare company "1"'s share with last period in the row found through
 * the category-to-holder map. getData folds the brands' product amounts back into the request
 * records.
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

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.Brand;
import com.galdarix.hmisempower.model.CompRequest;
import com.galdarix.hmisempower.model.Product;
import com.galdarix.hmisempower.model.User;
import com.galdarix.hmisempower.recycleradapter.AddCompetetorAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements both listener interfaces so it can be handed to nested adapters as their callback.
 * Row positions 0 to 3 stand for REF, WM, AC and LED, the order in which the constructor builds
 * each brand's products.
 */
public class AddCompetetorAdapterNew2 extends RecyclerView.Adapter<AddCompetetorAdapterNew2.MyViewHolder> implements
        AddCompetetorAdapter.AdditionListener, AddCompetetorAdapterNew.AdditionListener {

    AddCompetetorAdapterRSONew2 ad;

    int selected_pos = 0;
    String dealer_id = "";
    Context context;
    /**
     * Set to this adapter in the constructor and given to each nested adapter as its listener.
     */
    AddCompetetorAdapterNew.AdditionListener displayListener;
    ArrayList<Brand> brandArrayList;
    RecyclerView recyclerView;
    int count = 0;
    JSONArray jsonArray;
    /**
     * One nested adapter per category name, filled on first bind and reused afterwards, so the
     * brand list and counts of a row survive rebinds.
     */
    HashMap<String, AddCompetetorAdapterNew> hmAdapters = new HashMap<>();
    /**
     * Last holder bound for each category name. The positional onCountUpdate looks its row up
     * here, so totals can only be drawn for categories that have been bound.
     */
    HashMap<String, MyViewHolder> hmViewHolder = new HashMap<>();
    /**
     * Product array of the last brand parsed. It sets the row count and row order and carries each
     * row's expanded flag, and stays null when the JSON array is empty.
     */
    Product[] productsF;
    /**
     * Target of the single-argument onCountUpdate, which returns early while this is null.
     */
    MyViewHolder holder1;
    AddCompetetorAdapterNew addSaleoutAdapter;
    /**
     * One request per brand whose request fields parsed, in JSON order. getData matches it to
     * brandArrayList by index.
     */
    ArrayList<CompRequest> compRequestArrayList = new ArrayList<>();


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.item_comp_form_list, null);
        return new MyViewHolder(listItem);
    }

    public AddCompetetorAdapterNew2() {
    }

    /**
     * Parses each JSON object in order. Id and BrandName fill the brand, and LEDQ, REFQ, WMQ and
     * ACQ give the current counts. LEDL, REFL, WML and ACL give the last-period counts. LED, REF,
     * WM and AC mark a category as present only when they equal the exact string "true". A
     * JSONException on a required key ends parsing of that object, but the brand is still
     * appended.
     */
    public AddCompetetorAdapterNew2(AddCompetetorAdapterNew.AdditionListener listener, JSONArray jArray, String dId, Context context, RecyclerView recyclerView) {
        this.jsonArray = jArray;
        // The adapter itself is the listener passed on to nested adapters, so their count
        // callbacks arrive in this class.
        displayListener = this;
        this.recyclerView = recyclerView;
        dealer_id = dId;
        User userData = UserPref.i().getUserData();
        this.context = context;
        brandArrayList = new ArrayList<>();
        int k;
        Product p1 = null, p2 = null, p3 = null, p4 = null;
        for (k = 0; k < jArray.length(); k++) {
            Brand brand = new Brand();
            CompRequest com = new CompRequest();
            try {
                brand.setBrandName(jArray.getJSONObject(k).getString("BrandName"));
                brand.setId(jArray.getJSONObject(k).getString("Id"));
                com.setCompanyId(jArray.getJSONObject(k).getString("Id"));
                // An empty dealer id falls back to the logged-in user's dealer id from UserPref.
                if (dId.equals("")) {
                    com.setDealerId(userData.getDealerId());
                } else {
                    com.setDealerId(dId);
                }
                com.setUserId(userData.getUser_Id());
                com.setLED(jArray.getJSONObject(k).getString("LEDQ"));
                com.setREF(jArray.getJSONObject(k).getString("REFQ"));
                com.setWM(jArray.getJSONObject(k).getString("WMQ"));
                com.setAC(jArray.getJSONObject(k).getString("ACQ"));
                try {

                    // The literal text "null" for a last-period count becomes "0", so the later
                    // parseInt sums can read it. Any exception, such as a missing key, is
                    // swallowed and leaves the field unset here.
                    if (!jArray.getJSONObject(k).getString("LEDL").equalsIgnoreCase("null"))
                        com.LEDL = jArray.getJSONObject(k).getString("LEDL");
                    else
                        com.LEDL = "0";
                } catch (Exception e) {
                }
                try {
                    if (!jArray.getJSONObject(k).getString("REFL").equalsIgnoreCase("null"))
                        com.REFL = jArray.getJSONObject(k).getString("REFL");
                    else
                        com.REFL = "0";
                } catch (Exception e) {
                }
                try {
                    if (!jArray.getJSONObject(k).getString("WML").equalsIgnoreCase("null"))
                        com.WML = jArray.getJSONObject(k).getString("WML");
                    else
                        com.WML = "0";
                } catch (Exception e) {
                }
                try {
                    if (!jArray.getJSONObject(k).getString("ACL").equalsIgnoreCase("null"))
                        com.ACL = jArray.getJSONObject(k).getString("ACL");
                    else
                        com.ACL = "0";
                } catch (Exception e) {
                }
                // Added only after every request field is read. If an exception occurs above, this
                // brand has no request and the two lists differ in size.
                compRequestArrayList.add(com);
                // Products are always built in the order REF, WM, AC, LED. That order fixes row
                // positions 0 to 3 and the switch cases in onBindViewHolder and onCountUpdate.
                if (jArray.getJSONObject(k).getString("REF").equals("true"))
                    p1 = new Product("REF", true);
                else
                    p1 = new Product("REF", false);
                if (jArray.getJSONObject(k).getString("WM").equals("true"))
                    p2 = new Product("WM", true);
                else
                    p2 = new Product("WM", false);
                if (jArray.getJSONObject(k).getString("AC").equals("true"))
                    p3 = new Product("AC", true);
                else
                    p3 = new Product("AC", false);
                if (jArray.getJSONObject(k).getString("LED").equals("true"))
                    p4 = new Product("LED", true);
                else
                    p4 = new Product("LED", false);
                // The products start with the seeded quantities, so getData keeps them for brands
                // whose rows have not been bound yet.
                p1.setAmount(com.getREF());
                p2.setAmount(com.getWM());
                p3.setAmount(com.getAC());
                p4.setAmount(com.getLED());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Product[] products1;
            products1 = new Product[]{p1, p2, p3, p4};
            // Overwritten for every brand, so the rows follow the last brand's array. Each brand
            // that parsed produces the same four names in the same order.
            productsF = products1;
            brand.setProducts(products1);
            brandArrayList.add(brand);
        }

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (productsF != null && productsF.length > 0) {
            final String s = productsF[position].getName();
            hmViewHolder.put(s, holder);
            holder.tvCategory.setText(s);
            if (s.equalsIgnoreCase("AC")) {
                holder.ivlogo.setImageResource(R.drawable.ac_new);
            } else if (s.equalsIgnoreCase("REF")) {
                holder.ivlogo.setImageResource(R.drawable.ref_new);
            } else if (s.equalsIgnoreCase("WM")) {
                holder.ivlogo.setImageResource(R.drawable.wm_new);
            } else if (s.equalsIgnoreCase("LED")) {
                holder.ivlogo.setImageResource(R.drawable.cs_new);
            } else {
                holder.ivlogo.setImageResource(R.drawable.no_image);
            }

            // The expanded flag lives on the product, not the holder, so a recycled holder shows
            // the state of the category it is now bound to.
            if (productsF[position].isExpanded) {
                holder.ivExpanded.setImageResource(R.drawable.arrow_up_new_1);

            } else {
                holder.ivExpanded.setImageResource(R.drawable.arrow_down_new_1);
            }
            // Nested adapters are cached by category so a rebind reuses the existing brand list
            // and its entered counts. The rows are collapsed when an adapter is first created;
            // later binds follow the stored expanded flag.
            addSaleoutAdapter = hmAdapters.get(s);
            if (addSaleoutAdapter == null) {
                // The nested adapter receives this adapter's own brand and request list instances
                // together with the row position. Any amounts it writes into those objects are
                // what getData later reads.
                addSaleoutAdapter = new AddCompetetorAdapterNew(displayListener, jsonArray, dealer_id, position, brandArrayList, compRequestArrayList, context);
                holder.rvCompList.setVisibility(View.GONE);
                holder.llTotal.setVisibility(View.GONE);
                holder.llIncrementPerc.setVisibility(View.GONE);
            } else {
                int visibility = productsF[position].isExpanded ? View.VISIBLE : View.GONE;
                holder.rvCompList.setVisibility(visibility);
                holder.llTotal.setVisibility(visibility);
                holder.llIncrementPerc.setVisibility(visibility);
            }
            // The nested adapter is swapped only when the holder currently shows a different one,
            // as after recycling.
            if (holder.rvCompList.getAdapter() != addSaleoutAdapter) {
                holder.rvCompList.setAdapter(addSaleoutAdapter);
            }
            hmAdapters.put(s, addSaleoutAdapter);

            // Only the total view for this row's category is shown: 0 REF, 1 WM, 2 AC, 3 LED.
            switch (position) {
                case 0:
                    holder.total_ref.setVisibility(View.VISIBLE);
                    holder.total_led.setVisibility(View.GONE);
                    holder.total_wm.setVisibility(View.GONE);
                    holder.total_ac.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.total_wm.setVisibility(View.VISIBLE);
                    holder.total_ref.setVisibility(View.GONE);
                    holder.total_led.setVisibility(View.GONE);
                    holder.total_ac.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.total_ac.setVisibility(View.VISIBLE);
                    holder.total_ref.setVisibility(View.GONE);
                    holder.total_led.setVisibility(View.GONE);
                    holder.total_wm.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.total_led.setVisibility(View.VISIBLE);
                    holder.total_ref.setVisibility(View.GONE);
                    holder.total_wm.setVisibility(View.GONE);
                    holder.total_ac.setVisibility(View.GONE);
                    break;
            }
        }
        // Toggles the stored flag and changes the views directly, without notifying the adapter.
        // The position used is the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (productsF[position].isExpanded) {
                    productsF[position].isExpanded = false;
                    holder.ivExpanded.setImageResource(R.drawable.arrow_down_new_1);
                    holder.rvCompList.setVisibility(View.GONE);
                    holder.llTotal.setVisibility(View.GONE);
                    holder.llIncrementPerc.setVisibility(View.GONE);
                } else {
                    productsF[position].isExpanded = true;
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
        // Four rows when at least one brand was parsed, zero for an empty array.
        if (productsF != null && productsF.length > 0) {
            return productsF.length;
        }
        return 0;
    }

    /**
     * Writes each brand's product amounts back into the request at the same index, matching by
     * product name, and returns the request list itself rather than a copy. For example, a brand
     * whose WM product holds "5" sets that request's WM to "5". When the two lists differ in size,
     * nothing is copied and the counts seeded in the constructor are returned.
     */
    public ArrayList<CompRequest> getData() {

        if (brandArrayList.size() == compRequestArrayList.size()) {
            for (int j = 0; j < brandArrayList.size(); j++) {
                CompRequest cr = compRequestArrayList.get(j);
                Product[] products = brandArrayList.get(j).getProducts();
                for (int i = 0; i < products.length; i++) {
                    switch (products[i].getName()) {
                        case "REF":
                            cr.setREF(products[i].getAmount());
                            break;
                        case "WM":
                            cr.setWM(products[i].getAmount());
                            break;
                        case "AC":
                            cr.setAC(products[i].getAmount());
                            break;
                        case "LED":
                            cr.setLED(products[i].getAmount());
                            break;
                        default:
                            break;
                    }
                    // Stores back the same object, since cr is already that list element.
                    compRequestArrayList.set(j, cr);
                }
            }
        }
        Log.d("TAG", "getData: " + compRequestArrayList.toString());
        return compRequestArrayList;
    }

    @Override
    public void onCountUpdate(ArrayList<CompRequest> arrayList) {
        int wm = 0, led = 0, ref = 0, ac = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            CompRequest compRequest = arrayList.get(i);
            ac = ac + Integer.parseInt(compRequest.getAC());
            led = led + Integer.parseInt(compRequest.getLED());
            ref = ref + Integer.parseInt(compRequest.getREF());
            wm = wm + Integer.parseInt(compRequest.getWM());
        }
        if (holder1 == null) {
            return;
        }
        holder1.total_wm.setText(String.valueOf(wm));
        holder1.total_led.setText(String.valueOf(led));
        holder1.total_ref.setText(String.valueOf(ref));
        holder1.total_ac.setText(String.valueOf(ac));
    }

    @Override
    public void onCountUpdate(ArrayList<CompRequest> arrayList, int pos) {
        int wm = 0, led = 0, ref = 0, ac = 0;
        int wml = 0, ledl = 0, refl = 0, acl = 0;
        int cwm = 0, cled = 0, cref = 0, cac = 0;
        int cwml = 0, cledl = 0, crefl = 0, cacl = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            CompRequest compRequest = arrayList.get(i);
            ac = ac + Integer.parseInt(compRequest.getAC());
            led = led + Integer.parseInt(compRequest.getLED());
            ref = ref + Integer.parseInt(compRequest.getREF());
            wm = wm + Integer.parseInt(compRequest.getWM());
            // Last-period counts come from the public fields, which the constructor set to "0"
            // where the server sent "null".
            acl = acl + Integer.parseInt(compRequest.ACL);
            refl = refl + Integer.parseInt(compRequest.REFL);
            ledl = ledl + Integer.parseInt(compRequest.LEDL);
            wml = wml + Integer.parseInt(compRequest.WML);

            // company "1" is the own brand whose share is shown
            if (compRequest.getCompanyId().equalsIgnoreCase("1")) {
                // If several requests carry company id "1", the last one in the list wins.
                cac = Integer.parseInt(compRequest.getAC());
                cref = Integer.parseInt(compRequest.getREF());
                cled = Integer.parseInt(compRequest.getLED());
                cwm = Integer.parseInt(compRequest.getWM());

                cacl = Integer.parseInt(compRequest.ACL);
                crefl = Integer.parseInt(compRequest.REFL);
                cledl = Integer.parseInt(compRequest.LEDL);
                cwml = Integer.parseInt(compRequest.WML);

            }
        }

        double ledperc, ledlperc, wmlperc, wmperc, refperc, refperc1, acperc, acperc1;
        try {
            // The division is integer division, done before the widening to double. For example,
            // cac = 7 and ac = 30 gives 700 / 30 = 23, shown as "23.0%". When ac is 0 the division
            // throws ArithmeticException, and the current share falls back to 0 in the catch.
            acperc = cac * 100 / ac;
        } catch (Exception e) {
            acperc = 0;
        }
        // Each last-period share is over its own last-period total, and is 0 when that total is.
        acperc1 = acl == 0 ? 0 : cacl * 100 / acl;
        try {
            refperc = cref * 100 / ref;
        } catch (Exception e) {
            refperc = 0;
        }
        refperc1 = refl == 0 ? 0 : crefl * 100 / refl;

        try {
            ledperc = cled * 100 / led;
        } catch (Exception e) {
            ledperc = 0;
        }
        ledlperc = ledl == 0 ? 0 : cledl * 100 / ledl;

        try {
            wmperc = cwm * 100 / wm;
        } catch (Exception e) {
            wmperc = 0;
        }
        wmlperc = wml == 0 ? 0 : cwml * 100 / wml;
        // pos selects the holder, through the category name at productsF[pos], and also the case
        // below. A category whose row was never bound has no holder in the map.
        if (hmViewHolder != null && hmViewHolder.size() > 0) {
            MyViewHolder holder = hmViewHolder.get(productsF[pos].getName());
            switch (pos) {
                case 0:
                    holder.total_ref.setText(String.valueOf(ref));
                    holder.total_last_count.setText(String.valueOf(refl));
                    // Concatenating a double prints a decimal part, so a share of 25 shows as
                    // "25.0%".
                    holder.total_haier_perc.setText(refperc + "%");
                    if (refperc > refperc1) {
                        holder.total_haier_perc.setTextColor(context.getResources().getColor(R.color.green_dark));
                        holder.ivincrement.setImageResource(R.drawable.green_arrowup);
                    } else {
                        holder.total_haier_perc.setTextColor(context.getResources().getColor(R.color.red_dark));
                        holder.ivincrement.setImageResource(R.drawable.red_arrowdown);
                    }
                    break;
                case 1:
                    holder.total_wm.setText(String.valueOf(wm));
                    holder.total_last_count.setText(String.valueOf(wml));
                    holder.total_haier_perc.setText(wmperc + "%");
                    if (wmperc > wmlperc) {
                        holder.total_haier_perc.setTextColor(context.getResources().getColor(R.color.green_dark));
                        holder.ivincrement.setImageResource(R.drawable.green_arrowup);
                    } else {
                        holder.total_haier_perc.setTextColor(context.getResources().getColor(R.color.red_dark));
                        holder.ivincrement.setImageResource(R.drawable.red_arrowdown);
                    }
                    break;
                case 2:
                    holder.total_ac.setText(String.valueOf(ac));
                    holder.total_last_count.setText(String.valueOf(acl));
                    holder.total_haier_perc.setText(acperc + "%");

                    if (acperc > acperc1) {
                        holder.total_haier_perc.setTextColor(context.getResources().getColor(R.color.green_dark));
                        holder.ivincrement.setImageResource(R.drawable.green_arrowup);
                    } else {
                        holder.total_haier_perc.setTextColor(context.getResources().getColor(R.color.red_dark));
                        holder.ivincrement.setImageResource(R.drawable.red_arrowdown);
                    }
                    break;
                case 3:
                    holder.total_led.setText(String.valueOf(led));
                    holder.total_last_count.setText(String.valueOf(ledl));
                    holder.total_haier_perc.setText(ledperc + "%");
                    if (ledperc > ledlperc) {
                        holder.total_haier_perc.setTextColor(context.getResources().getColor(R.color.green_dark));
                        holder.ivincrement.setImageResource(R.drawable.green_arrowup);
                    } else {
                        holder.total_haier_perc.setTextColor(context.getResources().getColor(R.color.red_dark));
                        holder.ivincrement.setImageResource(R.drawable.red_arrowdown);
                    }
                    break;
            }
        }
    }

    /**
     * Holds the views of one category row inflated from item_comp_form_list: the header with name,
     * icon and arrow, the nested brand list, the totals area, and the share with its trend arrow.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivlogo, ivExpanded, ivincrement;
        TextView tvCategory;
        RecyclerView rvCompList;
        TextView total_wm, total_led, total_ref, total_ac, total_last_count, total_haier_perc;
        LinearLayout llTotal, llIncrementPerc;


        public MyViewHolder(View itemView) {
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
            total_haier_perc = itemView.findViewById(R.id.total_haier_perc);
            llIncrementPerc = itemView.findViewById(R.id.llIncrementPerc);
            ivincrement = itemView.findViewById(R.id.ivincrement);

        }
    }
}
