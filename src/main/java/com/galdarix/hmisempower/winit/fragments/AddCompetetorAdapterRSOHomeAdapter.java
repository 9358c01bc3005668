/*
 * Shows one row per product category key, each with a logo, and a tap on a row opens a detail
 * fragment for that category's competition records. The map-based constructor fills the key list
 * that binding and the item count read. The JSON-based constructor instead turns each brand entry
 * into a Brand with four product flags and a matching CompRequest, stored in two lists at the same
 * index. getData later copies each product's amount onto the CompRequest at that index. The two
 * count callbacks sum the four quantities over a request list and write the totals into row
 * holders stored on this adapter.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.Brand;
import com.galdarix.hmisempower.model.CompRequest;
import com.galdarix.hmisempower.model.Product;
import com.galdarix.hmisempower.model.User;
import com.galdarix.hmisempower.recycleradapter.AddCompetetorAdapter;
import com.galdarix.hmisempower.winit.adapters.AddCompetetorAdapterRSONew;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements both addition listener interfaces, so this adapter can be handed to either competitor
 * adapter as its count callback.
 */
public class AddCompetetorAdapterRSOHomeAdapter extends RecyclerView.Adapter<AddCompetetorAdapterRSOHomeAdapter.MyViewHolder> implements AddCompetetorAdapter.AdditionListener, AddCompetetorAdapterRSONew.AdditionListener {


    Context context;

    /**
     * Maps each category key to that category's records; its keys fill arrKeys and its size is the
     * row count.
     */
    HashMap<String, ArrayList<RsoCompetitionDisplayDO>> hmProducts;

    ArrayList<RsoCompetitionDisplayDO> arrListAll;
    AddCompetetorAdapterRSONew addSaleoutAdapter;
    RsoCompetitionDisplayDO rsoCompetitionDisplay;
    int selected_pos = 0;
    /**
     * Row position indexes into this list; its order comes from HashMap key iteration, so rows are
     * not sorted.
     */
    ArrayList<String> arrKeys = new ArrayList<>();
    HashMap<String, AddCompetetorAdapterRSONew> hmAdapters = new HashMap<>();
    /**
     * Row holders keyed by product name, read by the positional count callback; while this map is
     * empty, that callback changes nothing.
     */
    HashMap<String, MyViewHolder> hmViewHolder = new HashMap<>();

    JSONArray jsonArray;
    AddCompetetorAdapterRSONew.AdditionListener displayListener;


    /**
     * Products array of the most recently parsed brand, in the order REF, WM, AC, LED; the
     * positional count callback maps positions 0 to 3 onto it.
     */
    Product[] productsF;

    MyViewHolder holder1;
    RecyclerView recyclerView;
    /**
     * Kept parallel to brandArrayList: when parsing succeeds, entry i of both lists comes from
     * JSON element i.
     */
    ArrayList<CompRequest> compRequestArrayList = new ArrayList<>();
    ArrayList<Brand> brandArrayList;
    /**
     * An empty value means requests fall back to the signed-in user's dealer id.
     */
    String dealer_id = "";

    public AddCompetetorAdapterRSOHomeAdapter() {

    }

    /**
     * Copies every map key into arrKeys; a null or empty map leaves arrKeys empty, which gives
     * zero rows.
     */
    public AddCompetetorAdapterRSOHomeAdapter(Context context, HashMap<String, ArrayList<RsoCompetitionDisplayDO>> hmProducts,String dealer_id, ArrayList<RsoCompetitionDisplayDO> arrListAll) {
        this.context = context;
        this.hmProducts = hmProducts;
        this.dealer_id =  dealer_id;

        this.arrListAll = arrListAll;
        arrKeys = new ArrayList<>();

        if (hmProducts != null && hmProducts.size() > 0) {
            for (String strKey : hmProducts.keySet()) {
                arrKeys.add(strKey);

            }
        }
    }

    /**
     * Builds one Brand and one CompRequest per JSON element and stores the adapter itself as
     * displayListener. hmProducts is not set here, so getItemCount returns 0 for an adapter built
     * this way.
     */
    public AddCompetetorAdapterRSOHomeAdapter(AddCompetetorAdapterRSONew.AdditionListener listener, JSONArray jsonArray, String dealer_id, Context context, RecyclerView recyclerView) {
        this.jsonArray = jsonArray;
        this.displayListener = this;
        this.recyclerView = recyclerView;
        this.dealer_id =  dealer_id;

        // Read once and used for both the dealer fallback and the user id on every request.
        User user = UserPref.getUserPref().getUserData();


        Product[] products;
        Product ref = null, wm = null, ac = null, led = null;
        this.context = context;
        brandArrayList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Brand brand = new Brand();
            CompRequest compRequest = new CompRequest();
            try {
                brand.setBrandName(jsonArray.getJSONObject(i).getString("BrandName"));
                brand.setId(jsonArray.getJSONObject(i).getString("Id"));
                compRequest.setCompanyId(jsonArray.getJSONObject(i).getString("Id"));
                // Example: a dealer_id of "" takes user.getDealerId(), while "D12" is used as
                // given.
                if (dealer_id.equals("")) {
                    compRequest.setDealerId(user.getDealerId());
                } else {
                    compRequest.setDealerId(dealer_id);
                }
                compRequest.setUserId(user.getUser_Id());
                compRequest.setLED(jsonArray.getJSONObject(i).getString("LEDQ"));
                compRequest.setREF(jsonArray.getJSONObject(i).getString("REFQ"));
                compRequest.setWM(jsonArray.getJSONObject(i).getString("WMQ"));
                compRequest.setAC(jsonArray.getJSONObject(i).getString("ACQ"));
                // A failure in this inner block is swallowed, so the last-count fields after the
                // failing one keep their defaults and the request is still added below.
                try {
                    // Any value whose text is null, in any letter case, is stored as "0". For
                    // example, LEDL "null" gives "0", while LEDL "7" stays "7".
                    if (!jsonArray.getJSONObject(i).getString("LEDL").equalsIgnoreCase("null")) {
                        compRequest.LEDL = jsonArray.getJSONObject(i).getString("LEDL");
                    } else {
                        compRequest.LEDL = "0";
                    }
                    if (!jsonArray.getJSONObject(i).getString("REFL").equalsIgnoreCase("null")) {
                        compRequest.REFL = jsonArray.getJSONObject(i).getString("REFL");
                    } else {
                        compRequest.REFL = "0";
                    }
                    if (!jsonArray.getJSONObject(i).getString("WML").equalsIgnoreCase("null")) {
                        compRequest.WML = jsonArray.getJSONObject(i).getString("WML");
                    } else {
                        compRequest.WML = "0";
                    }
                    if (!jsonArray.getJSONObject(i).getString("ACL").equalsIgnoreCase("null")) {
                        compRequest.ACL = jsonArray.getJSONObject(i).getString("ACL");
                    } else {
                        compRequest.ACL = "0";
                    }
                } catch (Exception e) {

                }


                compRequestArrayList.add(compRequest);
                // Only the exact text true enables a product; "True" or "1" produce a disabled
                // product.
                if (jsonArray.getJSONObject(i).getString("REF").equals("true")) {
                    ref = new Product("REF", true);
                } else {
                    ref = new Product("REF", false);
                }
                if (jsonArray.getJSONObject(i).getString("WM").equals("true")) {
                    wm = new Product("WM", true);
                } else {
                    wm = new Product("WM", false);
                }
                if (jsonArray.getJSONObject(i).getString("AC").equals("true")) {
                    ac = new Product("AC", true);
                } else {
                    ac = new Product("AC", false);
                }
                if (jsonArray.getJSONObject(i).getString("LED").equals("true")) {
                    led = new Product("LED", true);
                } else {
                    led = new Product("LED", false);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The fixed order REF, WM, AC, LED is the order that the positional count callback
            // relies on.
            products = new Product[]{ref, wm, ac, led};
            productsF = products;
            brand.setProducts(products);
            brandArrayList.add(brand);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comp_form_home_rso_list, null);
        return new MyViewHolder(view);


    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // The key at this position selects both the record list and the logo; a key not listed
        // below gets no_image.
        final ArrayList<RsoCompetitionDisplayDO> arrRsoCompetitionDisplayDO = hmProducts.get(arrKeys.get(position));
        holder.tvCategory.setText(arrKeys.get(position));

        switch (arrKeys.get(position)) {
            case "WM":
                holder.ivlogo.setImageResource(R.drawable.wm_new);
                break;
            case "WH":
                holder.ivlogo.setImageResource(R.drawable.wh);
                break;
            case "REF":
                holder.ivlogo.setImageResource(R.drawable.ref_new);
                break;
            case "AC":
                holder.ivlogo.setImageResource(R.drawable.ac_new);
                break;
            case "DF":
                holder.ivlogo.setImageResource(R.drawable.df_new);
                break;
            case "KA":
                holder.ivlogo.setImageResource(R.drawable.ka);
                break;
            case "CE":
                holder.ivlogo.setImageResource(R.drawable.cs_new);
                break;
            case "MWO":
                holder.ivlogo.setImageResource(R.drawable.mwo);
                break;
            default:
                holder.ivlogo.setImageResource(R.drawable.no_image);
        }


        // Opens the category detail in R.id.frame, with the category key and dealer id as
        // arguments, and pushes it on the back stack so that back returns to this list. The
        // context must be a Main2Activity, or the cast throws ClassCastException.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompetitionFragmentRSONew cfrson = new CompetitionFragmentRSONew(context, arrRsoCompetitionDisplayDO,arrListAll);
                Bundle args = new Bundle();
                args.putString("Product", arrKeys.get(position));
                args.putString("DealerId", dealer_id);

                cfrson.setArguments(args);
                FragmentTransaction fragmentTransaction = ((Main2Activity) context).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, cfrson, "");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();


            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty map yields 0, so a null hmProducts never reaches onBindViewHolder.
        if (hmProducts != null && hmProducts.size() > 0) {
            return hmProducts.size();
        } else {
            return 0;
        }
    }


    @Override
    public void onCountUpdate(ArrayList<CompRequest> mArrCompetitionDO) {
        int REF = 0;
        int WM = 0;
        int LED = 0;
        int AC = 0;


        for (int i = 0; i < mArrCompetitionDO.size(); i++) {
            CompRequest mRsoCompetitionDO = mArrCompetitionDO.get(i);

            AC = AC + Integer.parseInt(mRsoCompetitionDO.getAC());
            LED = LED + Integer.parseInt(mRsoCompetitionDO.getLED());
            REF = REF + Integer.parseInt(mRsoCompetitionDO.getREF());
            WM = WM + Integer.parseInt(mRsoCompetitionDO.getWM());
        }


        int count = (hmViewHolder != null) ? hmViewHolder.size() : 0;

        // The totals are computed first but are only shown once holder1 has been set.
        if (holder1 == null) {
            return;
        }

        holder1.total_wm.setText(String.valueOf(WM));

        holder1.total_led.setText(String.valueOf(LED));

        holder1.total_ref.setText(String.valueOf(REF));


        holder1.total_ac.setText(String.valueOf(AC));


    }

    /**
     * Overwrites each request's four quantities with the amounts from the brand at the same index,
     * matched by product name. It then returns the list this adapter holds, not a copy. When the
     * two list sizes differ, the requests are returned exactly as parsed.
     */
    public ArrayList<CompRequest> getData() {
        if (brandArrayList.size() == compRequestArrayList.size()) {
            for (int i = 0; i < brandArrayList.size(); i++) {
                CompRequest brand = compRequestArrayList.get(i);
                Product[] products = brandArrayList.get(i).getProducts();
                for (int j = 0; j < products.length; j++) {
                    switch (products[j].getName()) {
                        case "REF":
                            brand.setREF(products[j].getAmount());
                            break;
                        case "WM":
                            brand.setWM(products[j].getAmount());
                            break;
                        case "AC":
                            brand.setAC(products[j].getAmount());
                            break;
                        case "LED":
                            brand.setLED(products[j].getAmount());
                            break;
                    }
                    // Puts the same object back at i; the setters above have already changed the
                    // request in place.
                    compRequestArrayList.set(i, brand);
                }

            }
        }
        Log.d("TAG", "getData: " + compRequestArrayList.toString());

        return compRequestArrayList;

    }

    /**
     * Computes the same sums as the other overload but writes only the total that matches
     * position, into the holder registered under that product's name. Example: position 1 reads
     * productsF[1], the WM product, takes the holder stored under "WM" and sets its total_wm. A
     * position outside 0 to 3 throws on the array access.
     */
    @Override
    public void onCountUpdate(ArrayList<CompRequest> mArrCompetitionDO, int position) {
        int REF = 0;
        int WM = 0;
        int LED = 0;
        int AC = 0;


        for (int i = 0; i < mArrCompetitionDO.size(); i++) {
            CompRequest mRsoCompetitionDO = mArrCompetitionDO.get(i);

            AC = AC + Integer.parseInt(mRsoCompetitionDO.getAC());
            LED = LED + Integer.parseInt(mRsoCompetitionDO.getLED());
            REF = REF + Integer.parseInt(mRsoCompetitionDO.getREF());
            WM = WM + Integer.parseInt(mRsoCompetitionDO.getWM());
        }


        int count = (hmViewHolder != null) ? hmViewHolder.size() : 0;

        if (count > 0) {
            MyViewHolder holders = hmViewHolder.get(productsF[position].getName());

            switch (position) {

                case 0:
                    holders.total_ref.setText(String.valueOf(REF));
                    break;
                case 1:
                    holders.total_wm.setText(String.valueOf(WM));
                    break;
                case 2:
                    holders.total_ac.setText(String.valueOf(AC));
                    break;
                case 3:
                    holders.total_led.setText(String.valueOf(LED));
                    break;
            }
        }

    }


    /**
     * Holds one category row: its name, logo, nested list and the four total fields that the count
     * callbacks fill.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvCompList;
        TextView tvCategory;
        LinearLayout llTotal;
        ImageView ivExpanded, ivlogo;
        TextView total_wm, total_led, total_ref, total_ac;
        TextView total_last_count;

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

        }

    }
}
