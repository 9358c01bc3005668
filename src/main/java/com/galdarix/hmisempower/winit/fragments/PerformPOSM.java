/*
 * Shows the consumption records for one POSM item, as passed in by the caller through the
 * fragment's arguments. When the view is created it reads the list, shows a header and lists one
 * row per record. The header has the first record's product, classification and POSM name, the
 * total consumed quantity and a product logo. Tapping a row adds that record to the same argument
 * bundle and replaces this screen with PerformPOSM1, putting the change on the back stack.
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
import com.galdarix.hmisempower.winit.utilities.StringUtils;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Header values come from the argument list as a whole, while the row values come from each record
 * through the inner adapter.
 */
public class PerformPOSM extends Fragment {

    ProgressDialog dialog;

    RecyclerView rv_perform_posm;
    TextView tv_classification_posm, tv_product_name, cons_qty;
    ImageView mi_ivlogo;
    List<POSMAssigned> posmConsumedItemList1;
    TextView no_data_tv1, noDataTV;

    private PerformPOSMAdapter performPOSMAdapter;
    static POSMConsumedList posmConsumedList;
    ArrayList<POSMAssigned> posmConsumedListNew1 = new ArrayList<POSMAssigned>();


    public PerformPOSM() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The third argument is false because the framework attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.posm_consume_perform, container, false);
        return v;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        posmConsumedList = new POSMConsumedList();
        posmConsumedListNew1 = new ArrayList<POSMAssigned>();
        // Needs an argument bundle holding an ArrayList of POSMAssigned under "list_array"; the
        // value may be null or empty, and the checks below allow for both.
        posmConsumedListNew1 = (ArrayList<POSMAssigned>) getArguments().getSerializable("list_array");
        tv_product_name = view.findViewById(R.id.tv_product_name);
        cons_qty = view.findViewById(R.id.cons_qty);
        tv_classification_posm = view.findViewById(R.id.tv_classification_posm);
        // Guards every read of the first element, since the header describes the whole list
        // through its first record.
        boolean hasItems = posmConsumedListNew1 != null && posmConsumedListNew1.size() > 0;
        if (hasItems) {
            tv_product_name.setText(posmConsumedListNew1.get(0).getProduct_Name());
        }

        int Consume_Qty = 0;
        // Sums the string quantities using StringUtils.getInt; for example, records with "3" and
        // "5" give 8.
        if (posmConsumedListNew1 != null && posmConsumedListNew1.size() > 0) {
            for (POSMAssigned posmAssigned : posmConsumedListNew1) {
                Consume_Qty = Consume_Qty + StringUtils.getInt(posmAssigned.Consume_Qty);
            }
        }

        // Appending "" turns the int total into text; a null or empty list shows 0.
        cons_qty.setText(Consume_Qty + "");

        mi_ivlogo = view.findViewById(R.id.mi_ivlogo);

        if (hasItems) {
            tv_classification_posm.setText(posmConsumedListNew1.get(0).getClassificationName() + " / " + posmConsumedListNew1.get(0).getPOSMName());
            // Picks the logo by a case-insensitive match of the first record's product name
            // against four codes. If none matches, the image set by the layout stays.
            if (posmConsumedListNew1.get(0).getProduct_Name().equalsIgnoreCase("AC")) {
                mi_ivlogo.setImageResource(R.drawable.ac_new);
            } else if (posmConsumedListNew1.get(0).getProduct_Name().equalsIgnoreCase("CE")) {
                mi_ivlogo.setImageResource(R.drawable.dbce);
            } else if (posmConsumedListNew1.get(0).getProduct_Name().equalsIgnoreCase("REF")) {
                mi_ivlogo.setImageResource(R.drawable.dbref);
            } else if (posmConsumedListNew1.get(0).getProduct_Name().equalsIgnoreCase("WM")) {
                mi_ivlogo.setImageResource(R.drawable.dbwm);
            }
        }
        no_data_tv1 = view.findViewById(R.id.no_data_tv1);
        noDataTV = view.findViewById(R.id.no_data_tv);
        rv_perform_posm = view.findViewById(R.id.rv_perform_posm);
        // The adapter keeps this same list reference, so both the header and the rows read the
        // same records.
        performPOSMAdapter = new PerformPOSMAdapter(posmConsumedListNew1);
        // Rows are laid out in a single vertical, top-to-bottom list.
        rv_perform_posm.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rv_perform_posm.setAdapter(performPOSMAdapter);
    }

    /* adapter */
    @SuppressLint("NotifyDataSetChanged")
    public class PerformPOSMAdapter extends RecyclerView.Adapter<PerformPOSMAdapter.ViewHolder> {

        /**
         * Only the constructor that takes a context and StoreOpeningDays sets this field and
         * itemList1; the rows read only itemList.
         */
        private Context context;
        private ArrayList<StoreOpeningDays> itemList1;
        private HashMap<String, Integer> drawableMap;
        private ArrayList<POSMAssigned> itemList;

        public PerformPOSMAdapter(Context context, ArrayList<StoreOpeningDays> itemList1) {
            this.context = context;
            this.itemList1 = itemList1;
        }

        public PerformPOSMAdapter() {

        }

        /**
         * This is the constructor the fragment uses; getItemCount treats a null list as having no
         * rows.
         */
        public PerformPOSMAdapter(ArrayList<POSMAssigned> posmConsumedListNew1) {

            this.itemList = posmConsumedListNew1;

        }

        @NonNull
        @Override
        public PerformPOSMAdapter.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            // The third argument is false so the RecyclerView can attach and recycle the row view
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_perform_posm_cell, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull PerformPOSMAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Null entries are skipped, so their row views are not updated at all.
            POSMAssigned posmAssigned = itemList.get(position);
            if (posmAssigned != null) {
                String DealerName = posmAssigned.getDealerName();
                // Skips both the absent value and the literal text "null". For example, "ABC
                // Traders-(1234)" splits at the hyphen into "ABC Traders" and "(1234)", and
                // removing the parentheses leaves 1234 as the shop number.
                if(DealerName != null && !DealerName.equalsIgnoreCase("null")){
                    String[] init = DealerName.split("-");
                    holder.tv_dealerName.setText(init[0]);
                    String parentesis1 = init.length > 1 ? init[1].replaceAll("[()]", "") : "";
                    holder.tv_shopnumber.setText(parentesis1);
                }
                holder.tvUsertype.setText(posmAssigned.userType);
                holder.tvUsername.setText(posmAssigned.name);
                holder.tvUserId.setText(posmAssigned.userName);
                // Keeps only the part before "T", so a value shaped like "<date>T<time>" shows
                // just the date. It is shown in the view named avai_qty.
                String[] date = posmAssigned.CreatedDate.split("T");
                holder.avai_qty.setText(date[0]);
                // The consumed quantity is shown as its raw string, while the header shows the
                // summed total.
                holder.cons_qty.setText(posmAssigned.Consume_Qty);
                holder.tv_region.setText(posmAssigned.getRegion_Name());
                holder.tv_branch.setText(posmAssigned.getBranch_Name());
                holder.tv_city.setText(posmAssigned.getCity());
                holder.tv_town.setText(posmAssigned.getTown_Name());
                // This listener replaces the one set in the ViewHolder constructor for every
                // non-null item that is bound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onClick(View view) {

                        // Reuses this fragment's own argument bundle, so after the put it holds
                        // both the original "list_array" list and the tapped record under
                        // "list_array1".
                        Bundle bundle = getArguments();
                        if (bundle == null) {
                            bundle = new Bundle();
                        }
                        bundle.putSerializable("list_array1", posmAssigned);

                        Fragment currentFragment = new PerformPOSM1();
                        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                        // Replaces the content of R.id.frame and adds the change to the back
                        // stack, so Back returns to this list.
                        transaction.replace(R.id.frame, currentFragment, "CurrentTAG").addToBackStack("");
                        // Gives the new fragment the bundle returned by getArguments() on this
                        // fragment.
                        currentFragment.setArguments(getArguments());
                        // Commits even when the activity's state has already been saved; in that
                        // case the change can be lost if the activity is recreated.
                        transaction.commitAllowingStateLoss();

                    }
                });
            }

        }

        @Override
        public int getItemCount() {

            // Returns 0 for both a null list and an empty list, so the RecyclerView simply shows
            // no rows.
            if (itemList != null && itemList.size() > 0) {
                return itemList.size();
            } else {
                return 0;
            }

        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_dealerName, tv_shopnumber, avai_qty, cons_qty, tv_region, tv_branch, tv_city, tv_town, tvUsername, tvUserId, tvUsertype;

            /**
             * Looks up every row view once, so that binding a row only sets text on views already
             * found.
             */
            public ViewHolder(@NonNull @NotNull View itemView) {
                super(itemView);
                tv_dealerName = itemView.findViewById(R.id.tv_dealerName);
                tv_shopnumber = itemView.findViewById(R.id.tv_shopnumber);
                avai_qty = itemView.findViewById(R.id.avai_qty);
                cons_qty = itemView.findViewById(R.id.cons_qty);
                tv_region = itemView.findViewById(R.id.tv_region);
                tv_branch = itemView.findViewById(R.id.tv_branch);
                tv_city = itemView.findViewById(R.id.tv_city);
                tv_town = itemView.findViewById(R.id.tv_town);

                tvUsertype = itemView.findViewById(R.id.tvUsertype);
                tvUserId = itemView.findViewById(R.id.tvUserId);
                tvUsername = itemView.findViewById(R.id.tvUsername);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

            }
        }
    }
}
