/*
 * Backs a RecyclerView form where each row is one brand and shows one editable count for the
 * product column picked by selected_pos (REF, WM, AC or LED). The number of rows and their type
 * come from the JSON array, while the brand list and the CompRequest list are read by the same row
 * index. Typing in a field writes the text into the matching Product amount of that brand through
 * updateData. getData then copies every brand's product amounts by name into the CompRequest at
 * the same index, and the result is sent to the AdditionListener with selected_pos. Each row also
 * shows an up or down arrow that compares the typed count with the stored previous count for that
 * column.
 */
package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.Brand;
import com.galdarix.hmisempower.model.CompRequest;
import com.galdarix.hmisempower.model.Product;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

/**
 * Rows are bound from three sources kept by index: brandArrayList gives the name, logo and
 * editability, compRequestArrayList gives the stored counts and previous counts, and the JSON
 * array decides how many rows exist.
 */
public class AddCompetetorAdapterNew extends RecyclerView.Adapter {
    int size = 0;
    ArrayList<CompRequest> compRequestArrayList = new ArrayList<>();
    String TAG = AddCompetetorAdapterNew.class.getName();
    AdditionListener displayListener;
    /**
     * Index of the product column shown in every row, mapped in onBindViewHolder as 0 REF, 1 WM, 2
     * AC and 3 LED. It is also passed back with every count update.
     */
    int selected_pos = 0;

    AddCompetetorAdapterRSONew rsoAdapter;

    String usertype;

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;
    /**
     * Only its length is read: it sets the item count and picks the view type.
     */
    JSONArray jSONArray;
    /**
     * Parallel to compRequestArrayList by index; each brand's Product array holds the live amounts
     * edited in the rows.
     */
    ArrayList<Brand> brandArrayList;
    Context context;



    /**
     * The given lists are kept by reference, so edits made through the rows change the caller's
     * brand and request objects.
     */
    public AddCompetetorAdapterNew(AdditionListener displayListener, JSONArray jSONArray, String usertype, int selected_pos, ArrayList<Brand> brandArrayList, ArrayList<CompRequest> compRequestArrayList, Context context) {

        UserPref.getUserPref().getUserData();

        this.selected_pos = selected_pos;
        this.displayListener = displayListener;
        this.jSONArray = jSONArray;
        this.brandArrayList = brandArrayList;
        this.compRequestArrayList = compRequestArrayList;
        this.context = context;
    }

    /**
     * Copies each brand's product amounts into the CompRequest at the same index, matching
     * products by name, and returns the adapter's own list. Example: if brand 2 holds REF "4" and
     * AC "1", request 2 gets setREF("4") and setAC("1"); product names other than the four are
     * skipped. When the two lists differ in size nothing is copied and the list is returned as it
     * stands.
     */
    public ArrayList<CompRequest> getData() {

        if (this.brandArrayList.size() == this.compRequestArrayList.size()) {
            for (int i = 0; i < brandArrayList.size(); i++) {
                CompRequest compRequest = this.compRequestArrayList.get(i);
                Product[] products = brandArrayList.get(i).getProducts();

                for (int j = 0; j < products.length; j++) {
                    switch (products[j].getName()) {
                        case "REF":
                            compRequest.setREF(products[j].getAmount());
                            break;
                        case "WM":
                            compRequest.setWM(products[j].getAmount());
                            break;
                        case "AC":
                            compRequest.setAC(products[j].getAmount());
                            break;
                        case "LED":
                            compRequest.setLED(products[j].getAmount());
                            break;
                    }
                    compRequestArrayList.set(i, compRequest);
                }

            }
        }

        Log.d(TAG, "getData: "+compRequestArrayList.toString());
        return compRequestArrayList;
    }

    /**
     * Inflates the form row for the data type and the empty layout for any other type code.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        if (viewType == VIEW_TYPE_DATA) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comp_form_new, parent, false);
            AddCompetetorAdapterNew.MyHolder myHolder = new MyHolder(v);
            return myHolder;
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            AddCompetetorAdapterNew.EmptyHolder emptyHolder = new EmptyHolder(v);
            return emptyHolder;
        }

    }

    /**
     * Binds a data row in three stages: it fills the fields and labels from the lists, attaches
     * fresh watchers, and then shows only the column chosen by selected_pos and sets its arrow.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder1, final int position) {

        if (holder1.getItemViewType() == VIEW_TYPE_DATA) {

            final MyHolder holder = (MyHolder) holder1;
            // Watchers from an earlier bind are detached first, so the setText calls below do not
            // fire them and push this row's text into the previously bound position. The new
            // watchers are attached only after the fields are filled.
            holder.et_ref.removeTextChangedListener(holder.refWatcher);
            holder.et_wm.removeTextChangedListener(holder.wmWatcher);
            holder.et_ac.removeTextChangedListener(holder.acWatcher);
            holder.et_led.removeTextChangedListener(holder.ledWatcher);

            try {

                //set Brand name
                holder.et_brand.setText(brandArrayList.get(position).getBrandName());

                //*** set color for item
                if (position % 2 == 1) {

                    // Odd positions get the grey card colour and even ones white, so rows
                    // alternate: position 0 is white, 1 is grey and 2 is white.
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.light_grey_bg_card_new));

                } else {
                    holder.itemView.setBackgroundColor(Color.WHITE);
                }


                // Maps the brand id string to a logo drawable. Ids not listed, including gaps such
                // as "8", fall back to the no-image drawable.
                switch (brandArrayList.get(position).getId()) {
                    case "1":
                        holder.ivlogo.setImageResource(R.drawable.haier_logo_new_1);
                        break;
                    case "2":
                        holder.ivlogo.setImageResource(R.drawable.samsung_logo_new);
                        break;
                    case "3":
                        holder.ivlogo.setImageResource(R.drawable.lg_logo_new);
                        break;
                    case "4":
                        holder.ivlogo.setImageResource(R.drawable.panasonic__logo_new);
                        break;
                    case "5":
                        holder.ivlogo.setImageResource(R.drawable.godrej__logo_new);
                        break;
                    case "6":
                        holder.ivlogo.setImageResource(R.drawable.whirlpool_logo_new);
                        break;
                    case "7":
                        holder.ivlogo.setImageResource(R.drawable.bluestar_logo_new);
                        break;
                    case "9":
                        holder.ivlogo.setImageResource(R.drawable.sony_logo_new);
                        break;
                    case "12":
                        holder.ivlogo.setImageResource(R.drawable.bosch_logo_new);
                        break;
                    case "13":
                        holder.ivlogo.setImageResource(R.drawable.ifb_logo_new);
                        break;
                    case "17":
                        holder.ivlogo.setImageResource(R.drawable.voltas_logo_new);
                        break;
                    case "21":
                        holder.ivlogo.setImageResource(R.drawable.lloyd_logo_new);
                        break;
                    case "22":
                        holder.ivlogo.setImageResource(R.drawable.hitachi_logo_new);
                        break;
                    case "35":
                        holder.ivlogo.setImageResource(R.drawable.others_logo_new);
                        break;
                    default:
                        holder.ivlogo.setImageResource(R.drawable.no_image);
                        break;

                }

                // Product slots are tied to columns by array index, not by name: index 0 feeds
                // REF, 1 feeds WM, 2 feeds AC and 3 feeds LED, and indexes past 3 fall through the
                // switch. A brand with fewer than four products leaves the later fields untouched
                // by this bind.
                for (int j = 0; j < brandArrayList.get(position).getProducts().length; j++) {
                    switch (j) {
                        case 0:
                            //ref
                            if (!brandArrayList.get(position).getProducts()[0].isEditable()) {
                                // A field whose product is editable is enabled again with its
                                // original background, since the view may have been bound before.
                                holder.et_ref.setEnabled(false);
                                holder.et_ref.setBackgroundResource(R.drawable.edittext_bg_new_2);
                            } else {
                                holder.et_ref.setEnabled(true);
                                holder.et_ref.setBackground(holder.refBg);
                            }
                            // Shows the stored REF count. updateData below then writes whatever
                            // the field holds back into the brand's REF product, so an empty field
                            // becomes "0".
                            holder.et_ref.setText(compRequestArrayList.get(position).getREF());

                            String ref = compRequestArrayList.get(position).REFL;



                            // The label shows the previous REF count, the same value the arrow
                            // compares against.
                            holder.tv_refL.setText(compRequestArrayList.get(position).REFL);
                            updateData(holder.getAdapterPosition(), holder.et_ref.getText().toString(), "REF");
                            break;
                        case 1:
                            //wm
                            if (!brandArrayList.get(position).getProducts()[1].isEditable()) {
                                holder.et_wm.setEnabled(false);
                                holder.et_wm.setText(compRequestArrayList.get(position).getWM());
                                holder.et_wm.setBackgroundResource(R.drawable.edittext_bg_new_2);


                            } else {
                                holder.et_wm.setEnabled(true);
                                holder.et_wm.setBackground(holder.wmBg);
                            }


                            // The WM column follows the same steps as REF: the stored count goes
                            // into the field, the previous count into the label, and the field
                            // text back into the brand product.
                            holder.et_wm.setText(compRequestArrayList.get(position).getWM());

                            String wm = compRequestArrayList.get(position).WML;



                            holder.tv_wmL.setText(compRequestArrayList.get(position).WML);
                            updateData(holder.getAdapterPosition(), holder.et_wm.getText().toString(), "WM");
                            break;
                        case 2:
                            //ac
                            if (!brandArrayList.get(position).getProducts()[2].isEditable()) {
                                holder.et_ac.setEnabled(false);
                                // A read-only AC field also loses its hint, so it shows blank when
                                // it has no count.
                                holder.et_ac.setHint("");
                                holder.et_ac.setBackgroundResource(R.drawable.edittext_bg_new_2);
                            } else {
                                holder.et_ac.setEnabled(true);
                                holder.et_ac.setBackground(holder.acBg);
                            }
                            holder.et_ac.setText(compRequestArrayList.get(position).getAC());


                            String ac = compRequestArrayList.get(position).ACL;


                            holder.tv_acL.setText(compRequestArrayList.get(position).ACL);

                            updateData(holder.getAdapterPosition(), holder.et_ac.getText().toString(), "AC");
                            break;
                        case 3:
                            //led
                            if (!brandArrayList.get(position).getProducts()[3].isEditable()) {
                                holder.et_led.setEnabled(false);
                                holder.et_led.setBackgroundResource(R.drawable.edittext_bg_new_2);

                            } else {
                                holder.et_led.setEnabled(true);
                                holder.et_led.setBackground(holder.ledBg);
                            }


                            // The LED column follows the same steps: the stored count into the
                            // field, then the previous count into the label, then the text written
                            // back through updateData.
                            holder.et_led.setText(compRequestArrayList.get(position).getLED());

                            String led = compRequestArrayList.get(position).LEDL;

                            holder.tv_ledL.setText(compRequestArrayList.get(position).LEDL);
                            updateData(holder.getAdapterPosition(), holder.et_led.getText().toString(), "LED");
                            break;
                    }
                }

                // On every edit each watcher records the text in the brand's product, redraws the
                // arrow against the previous count, then rebuilds all requests through getData and
                // reports them with selected_pos.
                holder.et_ref.addTextChangedListener(holder.refWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The amount is written at the holder's adapter position, read at the
                        // moment the edit happens.
                        updateData(holder.getAdapterPosition(), holder.et_ref.getText().toString(), "REF");

                       updateIncrementSigns(holder, holder.et_ref.getText().toString(), compRequestArrayList.get(position).REFL);


                        // Because the list is rebuilt through getData, each keystroke reports the
                        // whole request list, not just this row.
                        displayListener.onCountUpdate(getData(), selected_pos);
                    }
                });

                // Same flow as the REF watcher, for the WM field and its previous count WML.
                holder.et_wm.addTextChangedListener(holder.wmWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        updateData(holder.getAdapterPosition(), holder.et_wm.getText().toString(), "WM");
                        updateIncrementSigns(holder, holder.et_wm.getText().toString(), compRequestArrayList.get(position).WML);
                        displayListener.onCountUpdate(getData(), selected_pos);
                    }
                });

                // Same flow as the REF watcher, for the AC field and its previous count ACL.
                holder.et_ac.addTextChangedListener(holder.acWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        updateData(holder.getAdapterPosition(), holder.et_ac.getText().toString(), "AC");
                        updateIncrementSigns(holder, holder.et_ac.getText().toString(), compRequestArrayList.get(position).ACL);
                        displayListener.onCountUpdate(getData(), selected_pos);
                    }
                });

                // Same flow as the REF watcher, for the LED field and its previous count LEDL.
                holder.et_led.addTextChangedListener(holder.ledWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        updateData(holder.getAdapterPosition(), holder.et_led.getText().toString(), "LED");

                        updateIncrementSigns(holder, holder.et_led.getText().toString(), compRequestArrayList.get(position).LEDL);

                        displayListener.onCountUpdate(getData(), selected_pos);
                    }
                });


            } catch (Exception e) {

            }

            // Binding the row of the last request also reports the full list once, so the listener
            // receives totals before any edit.
            if (position == compRequestArrayList.size()-1){
                displayListener.onCountUpdate(getData(), selected_pos);
            }


            // hide show editText

            switch (selected_pos) {
                // Only the column chosen by selected_pos stays visible, together with its label,
                // and the arrow is recomputed from that column's field. For example, selected_pos
                // 2 shows the AC field and compares it with ACL. A value outside 0 to 3 leaves
                // visibility as it was.
                case 0:

                        holder.et_ref.setVisibility(View.VISIBLE);
                        holder.et_wm.setVisibility(View.GONE);
                        holder.et_ac.setVisibility(View.GONE);
                        holder.et_led.setVisibility(View.GONE);

                        holder.tv_refL.setVisibility(View.VISIBLE);
                        holder.tv_wmL.setVisibility(View.GONE);
                        holder.tv_acL.setVisibility(View.GONE);
                        holder.tv_ledL.setVisibility(View.GONE);

                    updateIncrementSigns(holder, holder.et_ref.getText().toString(), compRequestArrayList.get(position).REFL);


                    break;
                case 1:

                        holder.et_wm.setVisibility(View.VISIBLE);
                        holder.et_ref.setVisibility(View.GONE);
                        holder.et_ac.setVisibility(View.GONE);
                        holder.et_led.setVisibility(View.GONE);

                        holder.tv_wmL.setVisibility(View.VISIBLE);
                        holder.tv_refL.setVisibility(View.GONE);
                        holder.tv_acL.setVisibility(View.GONE);
                        holder.tv_ledL.setVisibility(View.GONE);
                    updateIncrementSigns(holder, holder.et_wm.getText().toString(),  compRequestArrayList.get(position).WML);

                    break;
                case 2:

                        holder.et_ac.setVisibility(View.VISIBLE);
                        holder.et_wm.setVisibility(View.GONE);
                        holder.et_ref.setVisibility(View.GONE);
                        holder.et_led.setVisibility(View.GONE);

                        holder.tv_acL.setVisibility(View.VISIBLE);
                        holder.tv_wmL.setVisibility(View.GONE);
                        holder.tv_refL.setVisibility(View.GONE);
                        holder.tv_ledL.setVisibility(View.GONE);

                    updateIncrementSigns(holder, holder.et_ac.getText().toString(),  compRequestArrayList.get(position).ACL);


                    break;
                case 3:
                        holder.et_led.setVisibility(View.VISIBLE);
                        holder.et_wm.setVisibility(View.GONE);
                        holder.et_ref.setVisibility(View.GONE);
                        holder.et_ac.setVisibility(View.GONE);

                        holder.tv_ledL.setVisibility(View.VISIBLE);
                        holder.tv_wmL.setVisibility(View.GONE);
                        holder.tv_refL.setVisibility(View.GONE);
                        holder.tv_acL.setVisibility(View.GONE);

                    updateIncrementSigns(holder, holder.et_led.getText().toString(), compRequestArrayList.get(position).LEDL);

                    break;
            }
        } else {
            AddCompetetorAdapterNew.EmptyHolder emptyHolder = (AddCompetetorAdapterNew.EmptyHolder) holder1;
        }


    }
    public void onCountUpdate(ArrayList<CompRequest> requests){

        for (int i= 0;i<requests.size();i++){

            CompRequest compRequest = requests.get(i);
            int ac = Integer.parseInt(compRequest.getAC());
            int led = Integer.parseInt(compRequest.getLED());
            int ref = Integer.parseInt(compRequest.getREF());
            int wm = Integer.parseInt(compRequest.getWM());

        }

    }

    /**
     * Stores text as the amount of the product named productName in the brand at pos, and an empty
     * string is stored as "0". The product is found by a linear scan of names; with no match,
     * index 0 is used. The Product object inside the brand's array is changed in place, and
     * getData reads that object later.
     */
    private void updateData(int pos, String text, String productName) {


        if (text.equals("")) {
            text = "0";
        }
        Brand brand = brandArrayList.get(pos);
        ArrayList<Product> products = new ArrayList<>(Arrays.asList(brand.getProducts()));
        int position = 0;
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getName().equals(productName)) {
                position = i;
                break;
            }
        }
        Product product = brand.getProducts()[position];
        product.setAmount(text);
        products.set(position, product);

        Log.d(TAG, "updateData: "+brandArrayList.toString());


    }

    /**
     * Shows a green up arrow when the current count is above the previous one and a red down arrow
     * when it is below. The arrow is hidden when the two are equal or the current count is 0.
     * Empty strings count as 0; any other text must be a decimal integer, or parseInt throws.
     * Example: "7" against "5" shows up, "3" against "5" shows down, and "0" against "5" hides it.
     */
    public void updateIncrementSigns(MyHolder holder, String curr_amt, String previous_amt) {

        int curr=0,pre=0;

        if (!curr_amt.isEmpty()){
            curr = Integer.parseInt(curr_amt);
        }
        if (!previous_amt.isEmpty()){
            pre = Integer.parseInt(previous_amt);
        }

        if (curr != 0){
            holder.ivincrement.setVisibility(View.VISIBLE);

            if (curr<pre) {
                holder.ivincrement.setImageResource(R.drawable.red_arrowdown);

            }
            else if (curr>pre) {

                holder.ivincrement.setVisibility(View.VISIBLE);
                holder.ivincrement.setImageResource(R.drawable.green_arrowup);

            }
            else{
                holder.ivincrement.setVisibility(View.INVISIBLE);

            }
        }
        else{
            holder.ivincrement.setVisibility(View.INVISIBLE);
        }



        }


    /**
     * One row per JSON array element.
     */
    @Override
    public int getItemCount() {
        return jSONArray.length();

    }

    /**
     * A single-element array makes the one row the empty type, so it shows one empty-state row.
     * Lengths of 0, or 2 and above, give data rows, and a null array also gives the data type.
     */
    @Override
    public int getItemViewType(int position) {
        if (jSONArray != null) {
            if (jSONArray.length() == 1) {
                return VIEW_TYPE_EMPTY;
            } else {
                return VIEW_TYPE_DATA;
            }
        }
        return VIEW_TYPE_DATA;

    }

    /**
     * Backgrounds are captured in the constructor, before any bind swaps them for the read-only
     * drawable, so editable fields can be restored to their own look. The four watcher fields keep
     * the current listeners so that the next bind can remove them.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        EditText et_wm, et_ref, et_ac, et_led;
        TextView et_brand, tv_wmL, tv_refL, tv_acL, tv_ledL;
        ImageView ivlogo, ivincrement;
        TextWatcher refWatcher, wmWatcher, acWatcher, ledWatcher;
        Drawable refBg, wmBg, acBg, ledBg;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            this.et_ref = itemView.findViewById(R.id.et_ref);
            this.refBg = this.et_ref.getBackground();
            this.et_wm = itemView.findViewById(R.id.et_wm);
            this.wmBg = this.et_wm.getBackground();
            this.et_led = itemView.findViewById(R.id.et_led);
            this.ledBg = this.et_led.getBackground();
            this.et_ac = itemView.findViewById(R.id.et_ac);
            this.acBg = this.et_ac.getBackground();
            this.et_brand = itemView.findViewById(R.id.et_brand);
            this.tv_refL = itemView.findViewById(R.id.tv_refL);
            this.tv_wmL = itemView.findViewById(R.id.tv_wmL);
            this.tv_acL = itemView.findViewById(R.id.tv_acL);
            this.tv_ledL = itemView.findViewById(R.id.tv_ledL);
            this.ivincrement = itemView.findViewById(R.id.ivincrement);
            this.ivlogo = itemView.findViewById(R.id.ivlogo);
        }
    }

    /**
     * Holder for the empty-state row; it only looks up the text view.
     */
    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            this.tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }

    /**
     * Within this adapter the two-argument form is the only one called, with the rebuilt request
     * list and selected_pos.
     */
    public interface AdditionListener {
        public void onCountUpdate(ArrayList<CompRequest> compRequests);

        public void onCountUpdate(ArrayList<CompRequest> compRequests,int pos);
    }
}
