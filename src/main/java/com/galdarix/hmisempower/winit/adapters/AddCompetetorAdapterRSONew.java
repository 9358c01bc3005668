/*
 * Shows one row per RsoCompetitionDisplayDO in a RecyclerView: the brand name, a logo picked by
 * numeric id, the current value in an editable field, the last-visit value, and an arrow comparing
 * the two. Typing in the field writes the number back into that row's object and sends the whole
 * list with selected_pos to the AdditionListenerNew. The listener also gets the list whenever the
 * last row is bound. The second constructor supplies parallel Brand and CompRequest lists instead,
 * which getData merges by index and updateData edits.
 */
package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;
import android.graphics.Color;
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
import com.galdarix.hmisempower.winit.fragments.RsoCompetitionDisplayDO;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

public class AddCompetetorAdapterRSONew extends RecyclerView.Adapter {
    /**
     * Set only by the second constructor; index i here pairs with index i of compRequestArrayList
     * in getData.
     */
    ArrayList<Brand> brandArrayList;
    /**
     * Rows shown by the adapter, set only by the first constructor. The text watcher changes these
     * objects in place, so whoever holds the same list sees the edits.
     */
    ArrayList<RsoCompetitionDisplayDO> arrRsoCompetitionDo;
    AdditionListenerNew displayListener;
    public interface AdditionListener {
        void onCountUpdate(ArrayList<CompRequest> arrayList);
        void onCountUpdate(ArrayList<CompRequest> arrayList, int pos);
    }

    public interface AdditionListenerNew {
        void onCountUpdate(ArrayList<CompRequest> arrayList);
        void onCountUpdate(ArrayList<CompRequest> arrayList ,int pos);
        /**
         * Gets the adapter's full row list and the selected_pos fixed at construction.
         */
        void onCountUpdateNew(ArrayList<RsoCompetitionDisplayDO> arrayList ,int pos);
    }

    String usertype ;
    /**
     * Read only by getItemViewType.
     */
    JSONArray jSONArray;
    /**
     * Not used for binding; it is passed back unchanged on every listener call.
     */
    int selected_pos = 0 ;int size =0;

    /**
     * Starts empty and is replaced by the list given to the second constructor.
     */
    ArrayList<CompRequest> compRequestArrayList = new ArrayList<>();
    String TAG = AddCompetetorAdapterRSONew.class.getName();
int VIEW_TYPE_EMPTY = 1 ;
int VIEW_TYPE_DATA = 2 ;

Context context ;
/**
 * Copies each product amount into the CompRequest at the same index, but only when both lists have
 * the same size; otherwise the list comes back unchanged. For example, if brand 0 has products AC
 * "5" and LED "3", request 0 gets setAC("5") and setLED("3") and keeps its WM and REF. Product
 * names other than the four cases are skipped.
 */
public ArrayList<CompRequest> getData(){

    if(brandArrayList.size() == compRequestArrayList.size()){
        for(int i=0 ; i<brandArrayList.size() ; i++){
            CompRequest compRequest = compRequestArrayList.get(i);
            Product[] arr_product =brandArrayList.get(i).getProducts();
            for(int j=0 ; j< arr_product.length ; j++){
                switch (arr_product[j].getName()){
                    case "AC" : compRequest.setAC(arr_product[j].getAmount());break;
                    case "WM" : compRequest.setWM(arr_product[j].getAmount());break;
                    case "LED" : compRequest.setLED(arr_product[j].getAmount());break;
                    case "REF" : compRequest.setREF(arr_product[j].getAmount());break;
                }
                // Puts back the same object that was just changed, so the list already holds the
                // new values.
                compRequestArrayList.set(i,compRequest);
            }
        }
    }
    Log.d(TAG, "getData: " + compRequestArrayList.toString());

    return compRequestArrayList;
}

    /**
     * Used for display. brandArrayList stays null, and the value read by getUserData is not kept.
     */
    public AddCompetetorAdapterRSONew(AdditionListenerNew displayListener, int selected_pos, Context context, ArrayList<RsoCompetitionDisplayDO> arrRsoCompetitionDo1) {
        UserPref userPref = UserPref.getUserPref();
        userPref.getUserData();

        this.selected_pos = selected_pos;
        this.displayListener = displayListener;
        this.context = context ;
         this.arrRsoCompetitionDo = arrRsoCompetitionDo1;
    }


    /**
     * Used for getData and updateData. arrRsoCompetitionDo stays null, so getItemCount returns 0
     * and no rows are bound.
     */
    public AddCompetetorAdapterRSONew(AdditionListenerNew displayListener, JSONArray jSONArray, String usertype, int selected_pos, ArrayList<Brand> brandArrayList, ArrayList<CompRequest> compRequestArrayList, Context context) {
        UserPref userPref = UserPref.getUserPref();
        userPref.getUserData();
        this.selected_pos = selected_pos;
        this.displayListener = displayListener;
        this.jSONArray = jSONArray ;
        this.brandArrayList = brandArrayList;
        this.compRequestArrayList = compRequestArrayList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Always inflates the data-row layout, whatever viewType is passed.
                return new AddCompetetorAdapterRSONew.MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comp_form_rso_new, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        // Final so the watcher created below writes into this position's object.
        final RsoCompetitionDisplayDO rsoCompetitionDisplayDO = arrRsoCompetitionDo.get(position);
        final AddCompetetorAdapterRSONew.MyHolder holder = (AddCompetetorAdapterRSONew.MyHolder) holder1;
        // A recycled holder still carries the previous row's watcher. If it were not removed, the
        // setText below would fire it, writing this row's value into the old row's object and
        // calling the listener.
        if (holder.textWatcher != null) {
            holder.et_ref.removeTextChangedListener(holder.textWatcher);
        }

        holder.et_brand.setText(rsoCompetitionDisplayDO.brandName);
            // The int is turned into text by string concatenation, so a value of 0 shows as "0".
            holder.et_ref.setText(""+rsoCompetitionDisplayDO.valueC);
            holder.tv_lastVisit.setText(""+rsoCompetitionDisplayDO.valueL);
            updateIncrementSignsNew(holder, rsoCompetitionDisplayDO.valueC,rsoCompetitionDisplayDO.valueL);

        // Both branches set a colour, so a recycled view never keeps the previous row's
        // background: odd positions are grey and even positions are white.
        if (position %2==1)
        {
            // Set the background color for alternate row/item
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.light_grey_bg_card_new));

        }
        else
        {
            holder.itemView.setBackgroundColor(Color.WHITE);
        }

        // This runs every time the last row is bound, for example after scrolling back to it, and
        // not only once.
        if(position  == arrRsoCompetitionDo.size()-1){
            displayListener.onCountUpdateNew(arrRsoCompetitionDo,selected_pos);
        }

        // Brand ids mapped to their logos
        switch(String.valueOf(rsoCompetitionDisplayDO.id)){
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
        }

        // A new watcher is made on each bind and kept on the holder so the next bind can detach
        // it.
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cleared text counts as 0. Text that is not a whole int, for example
                // "99999999999", leaves the value as it was.
                if (s != null && !s.toString().isEmpty()) {
                    try {
                        rsoCompetitionDisplayDO.valueC = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        return;
                    }

                } else {
                    rsoCompetitionDisplayDO.valueC = 0;
                }
                // The arrow is refreshed before the listener is told, so the row already reflects
                // the new value.
                updateIncrementSignsNew(holder, rsoCompetitionDisplayDO.valueC,rsoCompetitionDisplayDO.valueL);
                displayListener.onCountUpdateNew(arrRsoCompetitionDo, selected_pos);
            }
        };
        // The watcher is attached only after the field has been filled, so filling it in
        // onBindViewHolder does not count as an edit.
        holder.et_ref.addTextChangedListener(holder.textWatcher);
    }

    /**
     * Parses the four values of every request and keeps none of the results. The method returns
     * normally only when each value is an integer string; otherwise Integer.parseInt throws.
     */
    public void onCountUpdate(ArrayList<CompRequest> arrayList) {
        for(int i = 0 ;i<arrayList.size(); i++){
            CompRequest compRequest = arrayList.get(i);
            Integer.parseInt(compRequest.getAC());
            Integer.parseInt(compRequest.getLED());
            Integer.parseInt(compRequest.getREF());
            Integer.parseInt(compRequest.getWM());

        }
    }

    /**
     * An empty text is stored as "0". The first product whose name equals type is updated. If none
     * matches, flag stays 0 and the first product is changed. For products [AC, WM] and type "WM",
     * flag becomes 1.
     */
    private void updateData(int position, String text, String type) {
        if (text.equals("")) {
            text = "0";
        }
        Brand brand = brandArrayList.get(position);

        int flag = 0;
        ArrayList<Product> productArrayList = new ArrayList<>(Arrays.asList(brand.getProducts()));
        for (int i = 0; i < productArrayList.size(); i++) {
            if (productArrayList.get(i).getName().equals(type)) {
                flag = i;
                break;
            }
        }

        // The Product object comes from the brand's own array, so setAmount changes the brand
        // directly. productArrayList is only a local copy.
        Product update = brand.getProducts()[flag];
        update.setAmount(text);
        productArrayList.set(flag, update);
        Log.d(TAG, "updateData: " + brandArrayList.toString());
    }

    /**
     * A current value of 0 hides the arrow with INVISIBLE, which keeps its space in the layout.
     * Otherwise the arrow points up only when current is strictly greater than last, so current 5
     * and last 5 show the red down arrow.
     */
    public void updateIncrementSignsNew(AddCompetetorAdapterRSONew.MyHolder holder, int currentTime, int lastVisitTime) {
        if (currentTime != 0) {

            holder.ivincrement.setVisibility(View.VISIBLE);
            if (currentTime > lastVisitTime) {
                holder.ivincrement.setImageResource(R.drawable.green_arrowup);
            } else {
                holder.ivincrement.setImageResource(R.drawable.red_arrowdown);
            }
        } else {
            holder.ivincrement.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Works like updateIncrementSignsNew but takes strings. An empty string counts as 0, and any
     * other text that is not an integer makes parseInt throw NumberFormatException.
     */
    public void updateIncrementSigns(AddCompetetorAdapterRSONew.MyHolder holder, String currentTime, String lastVisitTime) {

        int lastd = 0;     int currentd = 0;
        if (!lastVisitTime.isEmpty()) {
            lastd = Integer.parseInt(lastVisitTime);
        }
        if (!currentTime.isEmpty()) {
            currentd = Integer.parseInt(currentTime);
        }

        if (currentd != 0) {

            holder.ivincrement.setVisibility(View.VISIBLE);
            if (currentd > lastd) {
                holder.ivincrement.setImageResource(R.drawable.green_arrowup);
            } else {
                holder.ivincrement.setImageResource(R.drawable.red_arrowdown);
            }
        } else {
            holder.ivincrement.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
          // A null or empty list yields no rows.
          if(arrRsoCompetitionDo != null && arrRsoCompetitionDo.size() > 0) {
            return arrRsoCompetitionDo.size();
        }else{
              return 0 ;
          }
    }

    @Override
    public int getItemViewType(int position) {

            if(jSONArray != null){
                if(jSONArray.length() ==1){
                    return VIEW_TYPE_EMPTY;
                }else {
                    return VIEW_TYPE_DATA;
                }
            }else {
                return VIEW_TYPE_DATA;
            }
    }

    /**
     * The et_wm, et_led and et_ac fields are looked up here but not bound in onBindViewHolder.
     * textWatcher stays null until the first bind.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView et_brand;
        EditText et_ref, et_wm, et_led, et_ac;
        TextView tv_lastVisit;

        ImageView ivincrement;
        ImageView ivlogo;
        TextWatcher textWatcher;

        public MyHolder(View itemView) {
            super(itemView);
            et_ref = itemView.findViewById(R.id.et_ref);
            et_wm = itemView.findViewById(R.id.et_wm);
            et_led = itemView.findViewById(R.id.et_led);
            et_ac = itemView.findViewById(R.id.et_ac);
            et_brand = itemView.findViewById(R.id.et_brand);
            tv_lastVisit = itemView.findViewById(R.id.tv_lastVisit);
            ivincrement = itemView.findViewById(R.id.ivincrement);
            ivlogo = itemView.findViewById(R.id.ivlogo);
        }
    }
    public static class EmptyHolder extends RecyclerView.ViewHolder {

        TextView tv_empty_text;

        public EmptyHolder(View view) {
            super(view);
            tv_empty_text = view.findViewById(R.id.tv_empty_text);
        }
    }
}
