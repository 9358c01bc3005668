/*
 * Builds an editable grid of competitor quantities, one row per brand object in a JSONArray, with
 * four fields: REF, WM, AC and LED. The constructor turns each JSON object into a Brand holding
 * four Products (name, editable flag, amount) and a matching CompRequest carrying company, dealer,
 * user and the seeded quantities; both lists share indices with the array. Text edits flow from
 * EditText watchers through updateData into the Product amounts. getData then copies those amounts
 * back into the CompRequests, which are sent to the AdditionListener after every edit and when the
 * last position is bound. A one-element array is shown as a single empty row.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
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

public class AddCompetetorAdapter extends RecyclerView.Adapter {
    int size = 0;
    /**
     * Element i matches brandArrayList element i and array element i; getData only copies amounts
     * across when both lists have the same size.
     */
    ArrayList<CompRequest> compRequestArrayList = new ArrayList<>();
    String TAG = AddCompetetorAdapter.class.getName();
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;
    String usertype;
/**
 * Receives the full CompRequest list each time quantities are reported.
 */
AdditionListener displayListener;
JSONArray jSONArray;
    ArrayList<Brand> brandArrayList;
Context context;
    /**
     * The logged-in user comes from UserPref and supplies the user id for every request, and the
     * dealer id whenever dealerId is blank.
     */
    public AddCompetetorAdapter(AdditionListener jSONArrayDisplay, JSONArray jSONArray, String dealerId) {
       User user= UserPref.i().getUserData();
        this.displayListener = jSONArrayDisplay;
        this.jSONArray = jSONArray;
        this.brandArrayList=new ArrayList<>();

        // Declared outside the loop so they are still in scope when the Product array is built
        // after the try block; if a JSONException interrupts an object, that array gets whatever
        // these held before (null for the first object).
        Product ref=null;
        Product wm=null;
        Product ac=null;
        Product led=null;
        for(int i=0;i<jSONArray.length();i++){

            Brand brand=new Brand();
            CompRequest compRequest=new CompRequest();
            try {
                brand.setBrandName(jSONArray.getJSONObject(i).getString("BrandName"));
                brand.setId(jSONArray.getJSONObject(i).getString("Id"));

                // The same "Id" value serves as the brand id and the request's company id.
                compRequest.setCompanyId(jSONArray.getJSONObject(i).getString("Id"));
              if (dealerId.equals("")){
                  compRequest.setDealerId(user.getDealerId());
              }else{
                  compRequest.setDealerId(dealerId);
              }

                compRequest.setUserId(user.getUser_Id());
                // Seeded quantities come from the keys ending in Q; a missing key throws here and
                // skips the rest of this object, including adding its CompRequest.
                compRequest.setLED(jSONArray.getJSONObject(i).getString("LEDQ"));
                compRequest.setREF(jSONArray.getJSONObject(i).getString("REFQ"));
                compRequest.setWM(jSONArray.getJSONObject(i).getString("WMQ"));
                compRequest.setAC(jSONArray.getJSONObject(i).getString("ACQ"));

                compRequestArrayList.add(compRequest);


                // getString coerces a JSON boolean to its text form, so both true and "true" make
                // the product editable; any other value makes that field read-only.
                if (jSONArray.getJSONObject(i).getString("REF").equals("true")){
                    ref = new Product("REF", true);
                }else{
                    ref = new Product("REF", false);
                }

                if (jSONArray.getJSONObject(i).getString("WM").equals("true")){
                    wm = new Product("WM", true);
                }else{
                    wm = new Product("WM", false);
                }

                if (jSONArray.getJSONObject(i).getString("AC").equals("true")){
                    ac = new Product("AC", true);
                }else{
                    ac = new Product("AC", false);
                }

                if (jSONArray.getJSONObject(i).getString("LED").equals("true")){
                    led = new Product("LED", true);
                }else{
                    led = new Product("LED", false);
                }
                // The products start with the seeded quantities, so getData keeps them for rows
                // that have not been bound yet.
                ref.setAmount(compRequest.getREF());
                wm.setAmount(compRequest.getWM());
                ac.setAmount(compRequest.getAC());
                led.setAmount(compRequest.getLED());



            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The order REF, WM, AC, LED is relied on by onBindViewHolder, whose switch maps index
            // 0 to 3 onto those four EditTexts.
            Product[] products={ref,wm,ac,led};

            brand.setProducts(products);

            brandArrayList.add(brand);
        }

    }
    /**
     * Copies each Product amount into the CompRequest at the same index by matching product name,
     * changing the request objects in place and returning the same list instance each time. For
     * example, brand 0 with REF amount "5" leaves request 0 with REF "5".
     */
    public ArrayList<CompRequest> getData(){
        if(brandArrayList.size()==compRequestArrayList.size()){
            for(int i=0;i<brandArrayList.size();i++){
                CompRequest compRequest=compRequestArrayList.get(i);
               Product[] temp=brandArrayList.get(i).getProducts();

               for(int j=0;j<temp.length;j++){
                    String productName=temp[j].getName();
                    // Product names other than the four handled ones are skipped without changing
                    // the request.
                    switch (productName){
                        case "REF":{
                            compRequest.setREF(temp[j].getAmount());
                            break;
                        }
                        case "WM":{
                            compRequest.setWM(temp[j].getAmount());
                            break;
                        }
                        case "AC":{
                            compRequest.setAC(temp[j].getAmount());
                            break;
                        }
                        case "LED":{
                            compRequest.setLED(temp[j].getAmount());
                            break;
                        }
                    }
                    // Stores the same, already updated object back at index i, so the list keeps
                    // the same element identities.
                    compRequestArrayList.set(i,compRequest);
                }
            }
        }
        Log.d(TAG, "getData: "+compRequestArrayList.toString());
        return compRequestArrayList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comp_form2, parent, false);
            return new MyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,  int position) {
        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            try {
                final MyHolder myHolder = (MyHolder) holder;
                // Fields are filled from the CompRequest values, which getData keeps in step with
                // the Product amounts after each edit.
                myHolder.et_brand.setText(brandArrayList.get(position).getBrandName());
                for(int index=0;index<brandArrayList.get(position).getProducts().length;index++){
                    switch (index){
                        case 0:{
                            // Each field is enabled first because holders are recycled; without
                            // this, a holder last used for a read-only product would stay disabled
                            // on an editable row.
                            myHolder.et_ref.setEnabled(true);
                            if (!brandArrayList.get(position).getProducts()[index].isEditable()){
                                myHolder.et_ref.setEnabled(false);
                                myHolder.et_ref.setBackgroundResource(R.drawable.edittext_bg_new_2);
                            }
                            myHolder.et_ref.setText(compRequestArrayList.get(position).getREF());
                            // Mirrors the shown text into the Product right away, so a blank field
                            // is recorded as "0" before any edit.
                            updateData(myHolder.getAdapterPosition(),myHolder.et_ref.getText().toString(),"REF");
                            break;
                        }
                        case 1:{
                            myHolder.et_wm.setEnabled(true);
                            if (!brandArrayList.get(position).getProducts()[index].isEditable()){
                                myHolder.et_wm.setEnabled(false);
                                myHolder.et_wm.setText(compRequestArrayList.get(position).getWM());
                                myHolder.et_wm.setBackgroundResource(R.drawable.edittext_bg_new_2);
                            }
                            myHolder.et_wm.setText(compRequestArrayList.get(position).getWM());
                            updateData(myHolder.getAdapterPosition(),myHolder.et_wm.getText().toString(),"WM");

                            break;
                        }
                        case 2:{
                            myHolder.et_ac.setEnabled(true);
                            if (!brandArrayList.get(position).getProducts()[index].isEditable()){
                                myHolder.et_ac.setEnabled(false);
                                myHolder.et_ac.setHint("");
                                myHolder.et_ac.setBackgroundResource(R.drawable.edittext_bg_new_2);
                            }
                            myHolder.et_ac.setText(compRequestArrayList.get(position).getAC());
                            updateData(myHolder.getAdapterPosition(),myHolder.et_ac.getText().toString(),"AC");
                            break;
                        }
                        case 3:{
                            myHolder.et_led.setEnabled(true);
                            if (!brandArrayList.get(position).getProducts()[index].isEditable()){
                                myHolder.et_led.setEnabled(false);
                                myHolder.et_led.setBackgroundResource(R.drawable.edittext_bg_new_2);
                            }
                            myHolder.et_led.setText(compRequestArrayList.get(position).getLED());
                            updateData(myHolder.getAdapterPosition(),myHolder.et_led.getText().toString(),"LED");
                            break;
                        }
                    }
                }


                        // Each watcher writes the current text into the Product for the holder's
                        // current adapter position, then reports the whole list. Using
                        // getAdapterPosition rather than the bind position means a reused holder
                        // writes to the row it now shows.
                        myHolder.et_ref.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                updateData(myHolder.getAdapterPosition(),myHolder.et_ref.getText().toString(),"REF");
                                displayListener.onCountUpdate(getData());

                            }
                        });


                myHolder.et_wm.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        updateData(myHolder.getAdapterPosition(),myHolder.et_wm.getText().toString(),"WM");
                        displayListener.onCountUpdate(getData());

                    }
                });

                myHolder.et_ac.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        updateData(myHolder.getAdapterPosition(),myHolder.et_ac.getText().toString(),"AC");
                        displayListener.onCountUpdate(getData());
                    }
                });

                myHolder.et_led.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        updateData(myHolder.getAdapterPosition(),myHolder.et_led.getText().toString(),"LED");
                        displayListener.onCountUpdate(getData());

                    }
                });
            } catch ( Exception e) {
            }
            // Binding the last position also reports the list, so the listener receives totals
            // before the user edits anything.
            if(position==compRequestArrayList.size()-1){
                displayListener.onCountUpdate(getData());
            }
        } else {
            // Nothing is bound here, so the empty layout keeps its default text.
            EmptyHolder emptyHolder = (EmptyHolder) holder;
        }
    }
    /**
     * Blank input becomes "0", and the Product is found by name; if no name matches, index stays 0
     * and the first product gets the amount. For example, updateData(2, "", "AC") sets brand 2's
     * AC amount to "0". The change reaches the Brand because p is the element of the Brand's own
     * array; products is a separate list used only to find the index.
     */
    private void updateData(int position,String amount,String Product){
        String qty;
        if(amount.equals("")){
            qty="0";
        }else{
            qty=amount;
        }
        Brand b=brandArrayList.get(position);
        ArrayList<Product> products=new ArrayList<>(Arrays.asList(b.getProducts()));
        int index=0;
        for(int i=0;i<products.size();i++){
            if(products.get(i).getName().equals(Product)){
                index=i;
                break;
            }
        }
        Product p=b.getProducts()[index];
        p.setAmount(qty);
        products.set(index,p);
        Log.d(TAG, "updateData: "+brandArrayList.toString());
    }

    @Override
    public int getItemCount() {
        // One row per array element; in the one-element case that single row is the empty one.
        return  jSONArray.length();
    }

    @Override
    public int getItemViewType(int position) {
        // The choice depends only on length: exactly one element puts its only row into
        // item_empty, while two or more elements make every row a data row, and a null array also
        // reports data.
        if (jSONArray != null) {
            if (jSONArray.length() == 1 ) {
                return VIEW_TYPE_EMPTY;
            } else {
                return VIEW_TYPE_DATA;
            }
        }
        return VIEW_TYPE_DATA;
    }

    /**
     * Called with the list returned by getData, so the receiver holds the adapter's own live
     * CompRequest objects.
     */
    public interface AdditionListener {
        void onCountUpdate(ArrayList<CompRequest> compRequests);
    }
    /**
     * Despite its name, et_brand is a TextView showing the brand name, while the four EditTexts
     * take the quantities.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        EditText et_ref,et_wm,et_ac,et_led;
        TextView et_brand;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            et_ref=itemView.findViewById(R.id.et_ref);
            et_wm=itemView.findViewById(R.id.et_wm);
            et_led=itemView.findViewById(R.id.et_led);
            et_ac=itemView.findViewById(R.id.et_ac);
            et_brand=itemView.findViewById(R.id.et_brand);

        }
    }
    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }


}
