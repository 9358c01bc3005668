/*
 * Shows one assigned POSM record as a detail header and a one-row list of its consumption entry,
 * then opens PerformPOSM2 when that row is tapped. The record arrives as a Serializable under
 * "list_array1" in the fragment arguments. onViewCreated fills the header views and puts the
 * record into posmConsumedListNew1, which becomes the inner adapter's data. The adapter binds
 * before and after images, the quantity and the created date to each row. On a tap, it stores the
 * row's record in this fragment's own arguments Bundle under "list_array2" and hands that same
 * Bundle to PerformPOSM2.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.posm.POSMConsumedList;
import com.galdarix.hmisempower.model.POSMAssigned;
import com.galdarix.hmisempower.winit.dataobject.StoreOpeningDays;
import com.squareup.picasso.Picasso;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;

public class PerformPOSM1 extends Fragment {
    TextView tv_dealerName, tv_shopnumber, tv_region, tv_branch, tv_city, tv_town, tv_product_name, tv_classification_posm;
    ProgressDialog dialog;

    RecyclerView rv_perform_posm;
    ImageView mi_ivlogo;
    TextView no_data_tv1, noDataTV;
    /**
     * Base URL prefix; the record's relative Bef_ImagePath and Aft_ImagePath are appended to it to
     * build the Picasso image URLs.
     */
    String front = "https://portal.example/app/";
    private PerformPOSMAdapter1 performPOSMAdapter;
    /**
     * Static, so it is shared by every instance of this fragment; onViewCreated replaces it each
     * time a view is built.
     */
    static POSMConsumedList posmConsumedList;
    POSMAssigned posmAssigned;


    /**
     * Backing list handed to the adapter; it is rebuilt in onViewCreated so a recreated view never
     * keeps rows from an earlier one.
     */
    ArrayList<POSMAssigned> posmConsumedListNew1 = new ArrayList<POSMAssigned>();


    public PerformPOSM1() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.posm_consume_perform1, container, false);
        return v;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        posmConsumedList = new POSMConsumedList();
        posmConsumedListNew1 = new ArrayList<POSMAssigned>();
        tv_dealerName = view.findViewById(R.id.tv_dealerName);
        tv_shopnumber = view.findViewById(R.id.tv_shopnumber);
        tv_region = view.findViewById(R.id.tv_region);

        tv_branch = view.findViewById(R.id.tv_branch);
        tv_city = view.findViewById(R.id.tv_city);
        tv_town = view.findViewById(R.id.tv_town);
        tv_product_name = view.findViewById(R.id.tv_product_name);
        tv_classification_posm = view.findViewById(R.id.tv_classification_posm);
        mi_ivlogo = view.findViewById(R.id.mi_ivlogo);


        // Without arguments, the header stays as the layout defines it and the adapter gets an
        // empty list, so getItemCount returns 0.
        if (getArguments() != null) {
            posmAssigned = (POSMAssigned) getArguments().getSerializable("list_array1");
            String DealerName = posmAssigned.getDealerName();
            // The dealer name is expected as "name-(number)": "Shop A-(42)" splits into "Shop A"
            // and "(42)", and removing the brackets gives shop number "42". The literal text
            // "null" skips both fields.
            if(!DealerName.equalsIgnoreCase("null")){
                String[] init = DealerName.split("-");
                tv_dealerName.setText(init[0]);
                String parentesis1 = init[1].replaceAll("[()]", "");
                tv_shopnumber.setText(parentesis1);
            }

            tv_region.setText(posmAssigned.getRegion_Name());
            tv_branch.setText(posmAssigned.getBranch_Name());
            tv_city.setText(posmAssigned.getCity());
            tv_town.setText(posmAssigned.getTown_Name());
            tv_product_name.setText(posmAssigned.getProduct_Name());
            tv_classification_posm.setText(posmAssigned.getClassificationName() + " / " + posmAssigned.getPOSMName());

            // Picks a product logo by a case-insensitive product code; any other code leaves the
            // image the layout sets.
            if (posmAssigned.getProduct_Name().equalsIgnoreCase("AC")) {
                mi_ivlogo.setImageResource(R.drawable.ac_new);
            } else if (posmAssigned.getProduct_Name().equalsIgnoreCase("CE")) {
                mi_ivlogo.setImageResource(R.drawable.dbce);
            } else if (posmAssigned.getProduct_Name().equalsIgnoreCase("REF")) {
                mi_ivlogo.setImageResource(R.drawable.dbref);
            } else if (posmAssigned.getProduct_Name().equalsIgnoreCase("WM")) {
                mi_ivlogo.setImageResource(R.drawable.dbwm);
            }

            // The list holds just this one record, so the RecyclerView shows a single row.
            posmConsumedListNew1.add(posmAssigned);
        }

        no_data_tv1 = view.findViewById(R.id.no_data_tv1);
        noDataTV = view.findViewById(R.id.no_data_tv);
        rv_perform_posm = view.findViewById(R.id.rv_perform_posm);
        performPOSMAdapter = new PerformPOSMAdapter1(posmConsumedListNew1);
        rv_perform_posm.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rv_perform_posm.setAdapter(performPOSMAdapter);
    }

    /* adapter */
    @SuppressLint("NotifyDataSetChanged")
    public class PerformPOSMAdapter1 extends RecyclerView.Adapter<PerformPOSMAdapter1.ViewHolder> {

        private Context context;
        private ArrayList<StoreOpeningDays> itemList1;
        private HashMap<String, Integer> drawableMap;
        ArrayList<POSMAssigned> itemList;


        /**
         * Leaves itemList null, so an adapter built this way reports 0 items.
         */
        public PerformPOSMAdapter1(Context context, ArrayList<StoreOpeningDays> itemList1) {
            this.context = context;
            this.itemList1 = itemList1;
        }

        /**
         * Also leaves itemList null, giving 0 items.
         */
        public PerformPOSMAdapter1() {

        }

        public PerformPOSMAdapter1(ArrayList<POSMAssigned> posmConsumedListNew1) {

            this.itemList = posmConsumedListNew1;
        }

        @NonNull
        @Override
        public PerformPOSMAdapter1.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_perform_posm_cell1, parent, false);
            return new ViewHolder(view);
        }

        ArrayList<String> itemList12 = new ArrayList<String>();

        @Override
        public void onBindViewHolder(@NonNull @NotNull PerformPOSMAdapter1.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            POSMAssigned posmAssigned1 = itemList.get(position);

            // Picasso loads each image asynchronously into the holder's ImageView, so a recycled
            // row gets its image replaced.
            Picasso.with(getContext()).load(front + posmAssigned1.Bef_ImagePath).into(holder.before_Img);
            Picasso.with(getContext()).load(front + posmAssigned1.Aft_ImagePath).into(holder.after_Img);
            holder.qty.setText(posmAssigned1.Consume_Qty);
            // Shows the text before the first "T" of CreatedDate, read from the fragment's
            // posmAssigned field rather than the bound row.
            holder.tv_shopnumber.setText(posmAssigned.CreatedDate.split("T")[0]);




            // This listener replaces the empty one set in the ViewHolder constructor, because a
            // view holds only one click listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceAsColor")
                @Override
                public void onClick(View view) {
                    if (getArguments() != null) {
                        // Navigation happens only when the arguments carry a "DealerId" string;
                        // otherwise the tap does nothing.
                        if(getArguments().getString("DealerId")!=null) {
                            Bundle bundle = getArguments();
                            if (bundle == null) {
                                bundle = new Bundle();
                            }
                            // Writes into the same Bundle this fragment received, so the next
                            // fragment reads the tapped record from "list_array2" while
                            // "list_array1" stays in it.
                            bundle.putSerializable("list_array2", posmAssigned1);

                            Fragment currentFragment = new PerformPOSM2();
                            FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                            // Replacing the content of R.id.frame and adding to the back stack
                            // lets Back return to this list.
                            transaction.replace(R.id.frame, currentFragment, "CurrentTAG").addToBackStack("");
                            // Arguments are set before commit, so PerformPOSM2 already has them in
                            // onViewCreated.
                            currentFragment.setArguments(getArguments());
                            // Commits even after the activity state has been saved; a transaction
                            // made then may not survive a restore.
                            transaction.commitAllowingStateLoss();
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is null or empty, so the adapter also works when it is built
            // without data.
            if (itemList != null && itemList.size() > 0) {
                return itemList.size();
            } else {
                return 0;
            }
        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView qty, tv_shopnumber, weekday1;
            View weekday_color1;
            ImageView before_Img, after_Img;

            public ViewHolder(@NonNull @NotNull View itemView) {
                super(itemView);
                weekday1 = itemView.findViewById(R.id.weekday1);
                after_Img = itemView.findViewById(R.id.after_Img);
                before_Img = itemView.findViewById(R.id.before_Img);
                qty = itemView.findViewById(R.id.qty);
                tv_shopnumber = itemView.findViewById(R.id.tv_shopnumber);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                    }
                });
            }

        }
    }
}
