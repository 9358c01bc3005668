/*
 * Loads product categories from a web service and shows them as a tappable list, then passes the
 * dealer and capture settings on to the next screen. onViewCreated copies the fragment arguments
 * into fields. If the network is up, it calls GetProduct, which posts the request and hands the
 * returned JSON array to setAdapter. CaptureAdapter binds each array object to a row with a name
 * and an icon chosen by product id, or shows status rows when the server reports no data. Tapping
 * a data row puts RSO_Displayfragments in the frame container with the product and the stored
 * argument fields, and adds it to the back stack.
 */
package com.galdarix.hmisempower.winit;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.rso.RSO_Displayfragments;
import com.galdarix.hmisempower.fragment.rso.display.RSO_DisplayModelFragment;
import com.galdarix.hmisempower.model.GetSetProduct;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Display_model_newRSOCapture extends Fragment {


    ArrayList alProductSubCategory = new ArrayList<>();
    /**
     * GetProduct replaces this with a new list on each call, so entries from an earlier load are
     * not kept.
     */
    ArrayList alProductCategory = new ArrayList<>();
    /**
     * These three flags are read from the arguments and passed unchanged to the next screen; they
     * are not used on this screen.
     */
    boolean isDisplaySrNoPermission;
    boolean isScan;
    boolean isMannual;
    /**
     * Bundle.getString returns null for a missing key, so an argument bundle without "dealer_id"
     * replaces this empty default with null.
     */
    String dealer_id = "";
    RecyclerView rv_shop_list;
    ProgressDialog pdialog;
    String latitude, longitude;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rso_display_modelcapture, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rv_shop_list = view.findViewById(R.id.rv_shop_list);
        // The cast needs the host to be Main2Activity; any other host throws ClassCastException
        // here.
        Main2Activity main2Activity = (Main2Activity) getActivity();
        main2Activity.hideHeaderAndMenu();
        // The fragment tag given when this fragment was added becomes the header title; with no
        // tag it is null.
        main2Activity.tv_title.setText(getTag());

        Bundle bundle = getArguments();
        // With no arguments, the flags stay false, dealer_id stays empty and latitude and
        // longitude stay null, and those values are forwarded on click.
        if (bundle != null) {
            try {
                isDisplaySrNoPermission = bundle.getBoolean("isDisplaySrNoPermission");
                isMannual = bundle.getBoolean("isMannual");
                isScan = bundle.getBoolean("isScan");
                dealer_id = bundle.getString("dealer_id");
                latitude = bundle.getString("LATITUDE");
                longitude = bundle.getString("LONGITUDE");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Without a connection only the error dialog is shown; no request is sent and the list
        // stays empty.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            GetProduct();
        }

    }

    /**
     * Starts an asynchronous POST and returns at once, so the returned list is still empty and is
     * filled later inside onResponse.
     */
    public ArrayList<GetSetProduct> GetProduct() {
        alProductCategory = new ArrayList<>();
        // The dialog cannot be cancelled by the user, so each callback path (success, parse error,
        // request error) must dismiss it.
        final  ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        // Form POST with category=normal whose body must parse as a JSON array; anything else
        // arrives in onError.
        AndroidNetworking.post("https://portal.example/WebMethods/AppWebService.asmx/LoadProducts")
                .addBodyParameter("category", "normal")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject json = response.getJSONObject(i);
                                // For an object with Product_Id 3 and Product_Name "AC Units" this
                                // adds "3: AC Units"; optString gives "" for a missing key instead
                                // of throwing.
                                alProductCategory.add(json.optString("Product_Id") + ": " + json.optString("Product_Name"));
                                Log.e("Response ", String.valueOf(response));

                            }
                            // The adapter gets the raw array, not the joined strings; a
                            // "NO DATA FOUND..." status shows in its empty row.
                            setAdapter(response);
                            loading.dismiss();


                        } catch (Exception e) {
                            // On a parse failure no adapter is set, so any earlier list stays on
                            // screen.
                            Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            loading.dismiss();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();

                    }
                });
        return alProductCategory;
    }

    private void setAdapter(JSONArray response) {
        // A new vertical layout manager and adapter are created on every load, replacing whatever
        // was shown before.
        rv_shop_list.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rv_shop_list.setAdapter(new CaptureAdapter(getActivity(), response));
    }

    /**
     * Reads rows straight from the JSON array it is given; every position maps to the array object
     * at the same index.
     */
    public class CaptureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context context;
        JSONArray jSONArray;

        public CaptureAdapter(Context context, JSONArray jSONArray) {

            this.jSONArray = jSONArray;
            this.context = context;
        }

        /**
         * getItemViewType can also return 0, which onCreateViewHolder treats like VIEW_TYPE_EMPTY
         * because only VIEW_TYPE_DATA is tested.
         */
        int VIEW_TYPE_EMPTY = 1;
        int VIEW_TYPE_DATA = 2;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_DATA) {
                // Inflate the custom layout
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cell_rso_capturedisplay, parent, false);

                // Return a new holder instance
                MyHolder viewHolder = new MyHolder(view);
                return viewHolder;
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_empty, parent, false);

                // Return a new holder instance
                EmptyHolder viewHolder = new EmptyHolder(view);
                return viewHolder;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Dispatches on the holder's view type, which matches the layout chosen in
            // onCreateViewHolder.
            if (holder.getItemViewType() == VIEW_TYPE_DATA) {
                try {
                    MyHolder myHolder = (MyHolder) holder;

                    // The server name set here may be replaced by a short label in the switch
                    // below.
                    myHolder.productname.setText(jSONArray.getJSONObject(position).getString("Product_Name"));

                    // getInt throws if Product_Id is missing or not numeric; the catch below then
                    // leaves the row without its icon or this click listener.
                    int productId = jSONArray.getJSONObject(position).getInt("Product_Id");
                    // This listener replaces the one set in the MyHolder constructor, so data rows
                    // open RSO_Displayfragments instead of RSO_DisplayModelFragment.
                    myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                // Name and id are read again at click time from the same array,
                                // using the position captured when the row was bound.
                                String name = jSONArray.getJSONObject(position).getString("Product_Name");
                                int id = jSONArray.getJSONObject(position).getInt("Product_Id");
                                RSO_Displayfragments rso_displayfragments = new RSO_Displayfragments();
                                Bundle bundle = new Bundle();
                                bundle.putInt("productId", id);
                                bundle.putString("Product_Name", name);
                                bundle.putString("dealer_id", dealer_id);
                                bundle.putString("LATITUDE", latitude);
                                bundle.putString("LONGITUDE", longitude);
                                bundle.putBoolean("isDisplaySrNoPermission", isDisplaySrNoPermission);
                                bundle.putBoolean("isMannual", isMannual);
                                bundle.putBoolean("isScan", isScan);
                                rso_displayfragments.setArguments(bundle);
                                // The transaction goes through the manager that holds this
                                // fragment, and replaces the content of R.id.frame; the back-stack
                                // entry lets Back return to this list.
                                FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                                fragmentTransaction.replace(R.id.frame, rso_displayfragments);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    // Picks the icon by id. For example, id 1 shows dbref and relabels the row
                    // "REF", while ids 22, 9 and 8 keep the server name. Any other id keeps the
                    // layout's default image and the server name.
                    switch (productId) {
                        case 22:
                            myHolder.productimg.setImageResource(R.drawable.category_candy);
                            break;
                        case 9:
                            myHolder.productimg.setImageResource(R.drawable.cac);
                            break;
                        case 8:
                            myHolder.productimg.setImageResource(R.drawable.category_ac);
                            break;
                        case 1:
                            myHolder.productimg.setImageResource(R.drawable.dbref);
                            myHolder.productname.setText("REF");
                            break;
                        case 23:
                            myHolder.productimg.setImageResource(R.drawable.ka);
                            myHolder.productname.setText("KA");
                            break;
                        case 2:
                            myHolder.productimg.setImageResource(R.drawable.df_new);
                            myHolder.productname.setText("DF");
                            break;
                        case 3:
                            myHolder.productimg.setImageResource(R.drawable.cac);
                            myHolder.productname.setText("AC");
                            break;
                        case 4:
                            myHolder.productimg.setImageResource(R.drawable.dbce);
                            myHolder.productname.setText("CE");
                            break;
                        case 5:
                            myHolder.productimg.setImageResource(R.drawable.dbwm);
                            myHolder.productname.setText("WM");
                            break;
                        case 6:
                            myHolder.productimg.setImageResource(R.drawable.wh);
                            myHolder.productname.setText("WH");
                            break;
                        case 7:
                            myHolder.productimg.setImageResource(R.drawable.mwo);
                            myHolder.productname.setText("MWO");
                            break;


                    }

                } catch (Exception e) {

                }
            } else {
                EmptyHolder emptyHolder = (EmptyHolder) holder;
                try {
                    // Every empty row shows the Status of the first object, not the object at its
                    // own position.
                    emptyHolder.tv_empty_text.setText(jSONArray.getJSONObject(0).getString("Status"));
                } catch (JSONException e) {

                }
            }
        }

        @Override
        public int getItemCount() {
            return jSONArray.length();
        }

        @Override
        public int getItemViewType(int position) {

            if (jSONArray != null) {
                try {

                    // If the first object is {"Status":"NO DATA FOUND..."}, every position is
                    // typed empty; with a one-element array that gives a single status row.
                    if (jSONArray.length() == 0 || (jSONArray.getJSONObject(0).optString("Status").contains("NO DATA FOUND...")))
                        return VIEW_TYPE_EMPTY;
                    else
                        return VIEW_TYPE_DATA;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Reached when the array is null or the first element is not a JSONObject.
            return 0;
        }

        public class MyHolder extends RecyclerView.ViewHolder {
            ImageView productimg;
            TextView productname;

            public MyHolder(@NonNull View itemView) {
                super(itemView);
                productimg = itemView.findViewById(R.id.productimg);
                productname = itemView.findViewById(R.id.productname);
                // For data rows this listener is replaced in onBindViewHolder; it opens
                // RSO_DisplayModelFragment with no arguments.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (listener != null) {
                            int position = getAdapterPosition();
                        }
                        RSO_DisplayModelFragment rso_displayModelFragment = new RSO_DisplayModelFragment();
                        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, rso_displayModelFragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                });
            }
        }

        private AdapterView.OnItemClickListener listener;

        /**
         * Holds the single text view used for the no-data status row.
         */
        public class EmptyHolder extends RecyclerView.ViewHolder {
            TextView tv_empty_text;

            public EmptyHolder(@NonNull View itemView) {
                super(itemView);
                tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
            }
        }
    }

}
