/*
 * Shows a read-only summary of competitor figures, one row per brand, from a JSONArray of objects
 * that carry a BrandName, an Id and seven amounts keyed REF, WM, AC, LED, DF, MWO and WH. The
 * constructor turns each object into a Brand holding seven Products in a fixed order. It also
 * builds a matching CompRequest that starts every amount at "0" and carries the brand Id and the
 * stored user's id. onBindViewHolder reads the products by array slot, so it depends on the
 * constructor's order. getData later copies the brands' amounts into the matching requests by
 * index and returns them.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.Brand;
import com.galdarix.hmisempower.model.CompRequest;
import com.galdarix.hmisempower.model.Product;
import com.galdarix.hmisempower.model.User;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

public class SummaryCompetetorAdapter extends RecyclerView.Adapter {
    Context context;
    int size = 0;
    /**
     * Source rows kept as given; its length is also the item count reported to the RecyclerView.
     */
    JSONArray jSONArray;

    /**
     * One Brand per JSON row, at the same index as that row and as its request in requestList.
     */
    ArrayList<Brand> arrayList;
    String usertype;

    /**
     * One request per brand, added by the constructor and filled in by getData; entry i must
     * belong to the brand at arrayList index i.
     */
    ArrayList<CompRequest> requestList = new ArrayList<>();

    String TAG = SummaryCompetetorAdapter.class.getName();

    AdditionListener displayListener;

    /**
     * Row layout choice: EMPTY inflates item_empty and DATA inflates item_comp_summary.
     */
    int VIEW_TYPE_EMPTY = 1;

    int VIEW_TYPE_DATA = 2;

    /**
     * Walks arrayList and requestList in step, so both must have the same length. For each brand
     * it writes every product's current amount into that brand's request, then returns the list
     * itself rather than a copy.
     */
    public ArrayList<CompRequest> getData() {
        for (int i = 0; i < arrayList.size(); i++) {
            CompRequest request = requestList.get(i);
            Product[] products = arrayList.get(i).getProducts();
            for (int j = 0; j < products.length; j++) {
                // Matching is by product name, not by slot, so the order of the products array
                // does not matter here; a name outside these seven is skipped and that request
                // keeps its earlier value.
                switch (products[j].getName()) {
                    case "AC":
                        request.setAC(products[j].getAmount());
                        break;
                    case "LED":
                        request.setLED(products[j].getAmount());
                        break;
                    case "REF":
                        request.setREF(products[j].getAmount());
                        break;
                    case "WM":
                        request.setWM(products[j].getAmount());
                        break;
                    case "DF":
                        request.setDF(products[j].getAmount());
                        break;
                    case "MWO":
                        request.setMWO(products[j].getAmount());
                        break;
                    case "WH":
                        request.setWH(products[j].getAmount());
                        break;

                }
                requestList.set(i, request);
            }
        }
        Log.d(TAG, "getData: " + requestList.toString());
        return requestList;
    }

    /**
     * Builds the brand list and the request list in one pass over the JSON rows, so both end up in
     * row order.
     */
    public SummaryCompetetorAdapter(AdditionListener displayListener, JSONArray jSONArray) {
        // The user is read once, so every request gets the same user id.
        User user = UserPref.i().getUserData();
        this.displayListener = displayListener;
        this.jSONArray = jSONArray;
        arrayList = new ArrayList<>();
        Brand brand;
        Product product_ref = null;
        Product product_wm = null;
        Product product_led = null;
        Product product_ac = null;
        Product product_df = null;
        Product product_mwo = null;
        Product product_wh = null;
        for (int i = 0; i < jSONArray.length(); i++) {
            brand = new Brand();
            CompRequest compRequest = new CompRequest();
            try {
                brand.setBrandName(jSONArray.getJSONObject(i).getString("BrandName"));
                brand.setId(jSONArray.getJSONObject(i).getString("Id"));


                compRequest.setCompanyId(jSONArray.getJSONObject(i).getString("Id"));

                compRequest.setUserId(user.getUser_Id());
                // Amounts start at "0", so a request whose brand has no product under a given name
                // still reports zero for it.
                compRequest.setLED("0");
                compRequest.setREF("0");
                compRequest.setWM("0");
                compRequest.setAC("0");
                compRequest.setDF("0");
                compRequest.setMWO("0");
                compRequest.setWH("0");

                // The request is added before the amounts are read, so a missing amount key still
                // leaves this brand's request in place.
                requestList.add(compRequest);

                product_ref = new Product("REF", true);
                product_ref.setAmount(jSONArray.getJSONObject(i).getString("REF"));
                product_wm = new Product("WM", true);
                product_wm.setAmount(jSONArray.getJSONObject(i).getString("WM"));
                product_ac = new Product("AC", true);
                product_ac.setAmount(jSONArray.getJSONObject(i).getString("AC"));
                product_led = new Product("LED", true);
                product_led.setAmount(jSONArray.getJSONObject(i).getString("LED"));
                product_df = new Product("DF", true);
                product_df.setAmount(jSONArray.getJSONObject(i).getString("DF"));
                product_mwo = new Product("MWO", true);
                product_mwo.setAmount(jSONArray.getJSONObject(i).getString("MWO"));
                product_wh = new Product("WH", true);
                product_wh.setAmount(jSONArray.getJSONObject(i).getString("WH"));
            } catch (JSONException e) {
                // A missing or mistyped key is only printed; the brand is still added below.
                e.printStackTrace();
            }

            // This order, REF, WM, AC, LED, DF, MWO, WH, is the slot order onBindViewHolder reads:
            // slot 0 is REF and slot 6 is WH.
            brand.setProducts(new Product[]{product_ref, product_wm,
                    product_ac, product_led, product_df, product_mwo, product_wh});
            arrayList.add(brand);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any view type other than DATA gets the empty layout.
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comp_summary, parent, false);
            return new MyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            try {
                MyHolder myHolder = (MyHolder) holder;

                    // Every amount field is disabled, so the rows are display only.
                    myHolder.et_ac.setEnabled(false);
                    myHolder.et_led.setEnabled(false);
                    myHolder.et_ref.setEnabled(false);
                    myHolder.et_wm.setEnabled(false);
                    myHolder.et_df.setEnabled(false);
                    myHolder.et_mwo.setEnabled(false);
                    myHolder.et_wh.setEnabled(false);


                // Fixed slots follow the constructor's order: 0 REF, 1 WM, 2 AC, 3 LED, 4 DF, 5
                // MWO, 6 WH.
                myHolder.et_ref.setText(arrayList.get(position).getProducts()[0].getAmount());
                myHolder.et_wm.setText(arrayList.get(position).getProducts()[1].getAmount());
                myHolder.et_ac.setText(arrayList.get(position).getProducts()[2].getAmount());
                myHolder.et_led.setText(arrayList.get(position).getProducts()[3].getAmount());
                myHolder.et_df.setText(arrayList.get(position).getProducts()[4].getAmount());
                myHolder.et_mwo.setText(arrayList.get(position).getProducts()[5].getAmount());
                myHolder.et_wh.setText(arrayList.get(position).getProducts()[6].getAmount());
                myHolder.et_brand.setText(arrayList.get(position).getBrandName());

                // The first row is drawn in bold blue to set it apart from the rest.
                if (position == 0) {
                    myHolder.et_ref.setTextColor(Color.BLUE);
                    myHolder.et_ref.setTypeface(null, Typeface.BOLD);
                    myHolder.et_brand.setTextColor(Color.BLUE);
                    myHolder.et_brand.setTypeface(null, Typeface.BOLD);
                    myHolder.et_ac.setTextColor(Color.BLUE);
                    myHolder.et_ac.setTypeface(null, Typeface.BOLD);
                    myHolder.et_led.setTextColor(Color.BLUE);
                    myHolder.et_led.setTypeface(null, Typeface.BOLD);
                    myHolder.et_led.setTextColor(Color.BLUE);
                    myHolder.et_led.setTypeface(null, Typeface.BOLD);
                    myHolder.et_wm.setTextColor(Color.BLUE);
                    myHolder.et_wm.setTypeface(null, Typeface.BOLD);
                    myHolder.et_df.setTextColor(Color.BLUE);
                    myHolder.et_df.setTypeface(null, Typeface.BOLD);
                    myHolder.et_mwo.setTextColor(Color.BLUE);
                    myHolder.et_mwo.setTypeface(null, Typeface.BOLD);
                    myHolder.et_wh.setTextColor(Color.BLUE);
                    myHolder.et_wh.setTypeface(null, Typeface.BOLD);

                } else {
                    // Other rows restore the colours and typefaces captured when the holder was
                    // built; without this, a holder that last showed row 0 would keep its blue
                    // bold style when reused for another row.
                    for (int i = 0; i < myHolder.styledViews.length; i++) {
                        myHolder.styledViews[i].setTextColor(myHolder.defaultColors[i]);
                        myHolder.styledViews[i].setTypeface(myHolder.defaultTypefaces[i]);
                    }
                }

            } catch (Exception e) {
                // Any failure, such as a product slot that holds no Product, is only logged and
                // leaves the row partly bound.
                Log.d(TAG, "onBindViewHolder: " + e);
            }
        } else {
            // Nothing is bound for the empty layout.
            EmptyHolder emptyHolder = (EmptyHolder) holder;
        }

    }

    /**
     * Sets the amount of the product called name on the brand at position.
     */
    private void updateData(int position, String data, String name) {
        // Empty input is stored as "0".
        if (data.equals("")) {
            data = "0";
        }
        Brand brand = arrayList.get(position);

        ArrayList<Product> products1 = new ArrayList<Product>(Arrays.asList(brand.getProducts()));

        // Stays 0 when no product has the given name, so an unknown name such as "TV" writes to
        // slot 0, which is REF.
        int index = 0;
        for (int i = 0; i < products1.size(); i++) {

            if (products1.get(i).getName().equals(name)) {
                index = i;
                break;
            }

        }

        // The product is taken from the brand's own array and changed there.
        Product product = brand.getProducts()[index];
        product.setAmount(data);
        products1.set(index, product);
        Log.d(TAG, "updateData: " + arrayList.toString());
    }

    @Override
    public int getItemCount() {
        // One item per JSON row, which matches the one brand the constructor adds per row.
        return jSONArray.length();
    }


    @Override
    public int getItemViewType(int position) {

        // EMPTY is returned only when the array exists and has no entries; a null array still
        // gives DATA.
        if (jSONArray != null) {
            if (jSONArray.length() == 0) {
                return VIEW_TYPE_EMPTY;

            } else {
                return VIEW_TYPE_DATA;

            }
        } else {
            return VIEW_TYPE_DATA;
        }
    }


    /**
     * Holds the seven amount fields and the brand name for one data row, plus the style each view
     * had when inflated.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        EditText et_wh, et_ref, et_mwo, et_df, et_led, et_ac, et_wm;
        TextView et_brand;
        /**
         * Views whose style row 0 changes; defaultColors and defaultTypefaces keep each one's
         * original style at the same index.
         */
        TextView[] styledViews;
        ColorStateList[] defaultColors;
        Typeface[] defaultTypefaces;

        public MyHolder(@NonNull final View itemView) {
            super(itemView);

            et_ref = itemView.findViewById(R.id.et_ref);
            et_wm = itemView.findViewById(R.id.et_wm);
            et_led = itemView.findViewById(R.id.et_led);
            et_ac = itemView.findViewById(R.id.et_ac);
            et_brand = itemView.findViewById(R.id.et_brand);
            et_df = itemView.findViewById(R.id.et_df);
            et_mwo = itemView.findViewById(R.id.et_mwo);
            et_wh = itemView.findViewById(R.id.et_wh);

            styledViews = new TextView[]{et_ref, et_brand, et_ac, et_led, et_wm, et_df, et_mwo, et_wh};
            defaultColors = new ColorStateList[styledViews.length];
            defaultTypefaces = new Typeface[styledViews.length];
            // Captured once at construction, before any bind has changed them.
            for (int i = 0; i < styledViews.length; i++) {
                defaultColors[i] = styledViews[i].getTextColors();
                defaultTypefaces[i] = styledViews[i].getTypeface();
            }
        }
    }

    /**
     * Holder for the single empty-state row.
     */
    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(final View view) {
            super(view);

            tv_empty_text = view.findViewById(R.id.tv_empty_text);

        }
    }

    /**
     * Callback type that passes a request list; the adapter stores one in displayListener.
     */
    public interface AdditionListener {
        void onCountUpdate(ArrayList<CompRequest> adapter);
    }
}
