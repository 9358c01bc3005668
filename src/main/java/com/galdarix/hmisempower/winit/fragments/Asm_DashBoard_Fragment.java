/*
 * Builds a sales dashboard of four RecyclerViews, each given its own copy of the same four-item
 * JSONArray from createSampleData and shown by one of four inner adapters. onCreateView inflates
 * dash_board_fragment and binds the view fields in initializeControls. It then asks the hosting
 * Main2Activity to show its header and menu, and attaches a horizontal strip, a two-column grid, a
 * vertical list and a second horizontal strip. Every adapter reads the "key" and "count" fields of
 * each JSON object, and three of them pick an icon by exact title match with a fallback drawable.
 * Tapping a cell in three of the lists replaces the content of R.id.frame with another fragment
 * and adds that change to the back stack.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapters are inner, non-static classes, so their click handlers can call this fragment's
 * getParentFragmentManager() and reach the container that holds the dashboard.
 */
public class Asm_DashBoard_Fragment extends Fragment {
    RecyclerView recyclerviewselllist, gvList, RVListitems, recyclerviewautosales;
    private Adaptercategory adaptersell;
    private Adaptercategoryrecomended adaptersellrecomened;
    private AdapterSubcategory adapterSubcategory;
    LinearLayout llBanner;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    ZerosalesAdapter adapter;
    private String mParam1;
    private String mParam2;
    public Asm_DashBoard_Fragment() {
       }
    /**
     * Both strings go into the arguments Bundle rather than straight into fields, so they survive
     * the system recreating the fragment; onCreate reads them back into mParam1 and mParam2.
     */
    public static Asm_DashBoard_Fragment newInstance(String param1, String param2) {
        Asm_DashBoard_Fragment fragment = new Asm_DashBoard_Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the no-arg constructor instead of
        // newInstance; both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @SuppressLint({"UseRequireInsteadOfGet", "ResourceAsColor"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dash_board_fragment, container, false);

        initializeControls(rootView);

        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // Main2Activity.
        Main2Activity main2Activity = (Main2Activity) requireActivity();
        main2Activity.showHeaderAndMenu();

        // First horizontal strip: one advisersellout_cell per sample item, showing title, count
        // and icon; taps open Perfomancefragment.
        JSONArray myData = createSampleData();
        adaptersell = new Adaptercategory(myData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerviewselllist.setLayoutManager(layoutManager);
        recyclerviewselllist.setAdapter(adaptersell);


        JSONArray categoryData = createSampleData();
        AdapterSubcategory adapter = new AdapterSubcategory(categoryData, getActivity());
        // Two spans, so the four sample items lay out as two rows of two cells.
        gvList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        gvList.setAdapter(adapter);


        // Vertical list; ZerosalesAdapter shows title, count and icon but sets no click handler,
        // so these rows do nothing when tapped.
        JSONArray sampleData = createSampleData();
        RecyclerView RVListitems = rootView.findViewById(R.id.RVListitems);
        RVListitems.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        ZerosalesAdapter zerosalesAdapter = new ZerosalesAdapter(sampleData);
        RVListitems.setAdapter(zerosalesAdapter);


        // Second horizontal strip reuses the advisersellout_cell layout but binds only text; taps
        // open MarketingOperations.
        JSONArray jsonArray = createSampleData();
        adaptersellrecomened = new Adaptercategoryrecomended(jsonArray);
        LinearLayoutManager recomended = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerviewautosales.setLayoutManager(recomended);
        recyclerviewautosales.setAdapter(adaptersellrecomened);


        return rootView;
    }

    /**
     * Must run before the adapters are attached in onCreateView, because the setLayoutManager
     * calls there go through these fields; an id missing from the layout leaves its field null and
     * that later call throws NullPointerException.
     */
    private void initializeControls(View rootView) {
        recyclerviewselllist = rootView.findViewById(R.id.recyclerviewselllist);
        gvList = rootView.findViewById(R.id.gvList);
        RVListitems = rootView.findViewById(R.id.RVListitems);
        recyclerviewautosales = rootView.findViewById(R.id.recyclerviewautosales);
        llBanner = rootView.findViewById(R.id.llBanner);
    }

    /**
     * Backs recyclerviewselllist; item count equals itemList.length(), so an empty array gives an
     * empty strip with no error.
     */
    public class Adaptercategory extends RecyclerView.Adapter<Adaptercategory.ViewHolder> {
        private final JSONArray itemList;
        /**
         * Keys are matched exactly and case-sensitively against each item's "key"; a title outside
         * these four falls back to arcticons_folder.
         */
        private final HashMap<String, Integer> drawableMap;

        public Adaptercategory(JSONArray data) {
            itemList = data;
            drawableMap = new HashMap<>();
            drawableMap.put("Commitment vs Billing Gap Alert", R.drawable.arcticons_folder);
            drawableMap.put("Zero Billing Alert", R.drawable.fluent_box);
            drawableMap.put("Collection GAP Against Plan Party Wise", R.drawable.groupcell);
            drawableMap.put("primary billing settlement", R.drawable.solar_graph);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.advisersellout_cell, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            try {
                JSONObject item = itemList.getJSONObject(position);

                // getString and getInt throw JSONException when a key is missing or count cannot
                // be read as a number; the catch only prints the trace, and since both reads come
                // before any setText, a recycled cell then keeps the title, icon and count from
                // its earlier binding.
                String title = item.getString("key");
                int count = item.getInt("count");

                holder.tvdisc.setText(title);

                // Example: "Zero Billing Alert" maps to fluent_box, while "Zero billing alert"
                // misses the map and gets arcticons_folder.
                if (drawableMap.containsKey(title)) {
                    holder.Ivimagesellout.setImageResource(drawableMap.get(title));
                } else {
                    holder.Ivimagesellout.setImageResource(R.drawable.arcticons_folder);
                }
                holder.tvSellCount.setText(String.valueOf(count));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return itemList.length();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView Ivimagesellout;
            TextView tvdisc, tvSellCount;
            LinearLayout advisersellout;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvdisc = itemView.findViewById(R.id.tvdisc);
                tvSellCount = itemView.findViewById(R.id.tvSellCount);
                advisersellout = itemView.findViewById(R.id.advisersellout);
                Ivimagesellout = itemView.findViewById(R.id.Ivimagesellout);

                // The listener is set once per holder, so it reads the position at click time; a
                // position captured during binding could be stale after the holder is reused.
                itemView.setOnClickListener(v -> {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while the holder is not bound to an
                    // adapter position, for example during removal; the check keeps
                    // itemList.getJSONObject from being called with -1.
                    if (position != RecyclerView.NO_POSITION) {
                        try {
                            JSONObject item = itemList.getJSONObject(position);
                            String title = item.getString("key");

                            Perfomancefragment fragmentmarket = new Perfomancefragment();
                            FragmentManager fragmentManager = getParentFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            // Every cell opens a new Perfomancefragment; replace goes through the
                            // parent fragment manager, so R.id.frame has to be a container that
                            // manager can find, or the commit fails when it runs.
                            transaction.replace(R.id.frame, fragmentmarket);
                            // Adding to the back stack lets Back undo the replace and show this
                            // dashboard again.
                            transaction.addToBackStack(null);
                            transaction.commit();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Backs the two-column gvList grid with the advisersubcelll layout; binding matches
     * Adaptercategory, but its icon map swaps the drawables of the first and third titles.
     */
    public class AdapterSubcategory extends RecyclerView.Adapter<AdapterSubcategory.ViewHolder> {
        private final JSONArray itemList;
        private final LayoutInflater inflater;
        private final HashMap<String, Integer> drawableMap;

        /**
         * The inflater is made once from the given context and reused for every cell;
         * getActivity() is non-null here because onCreateView runs while the fragment is attached.
         */
        public AdapterSubcategory(JSONArray data, Context context) {
            itemList = data;
            inflater = LayoutInflater.from(context);

            drawableMap = new HashMap<>();
            drawableMap.put("Collection GAP Against Plan Party Wise", R.drawable.arcticons_folder);
            drawableMap.put("Zero Billing Alert", R.drawable.fluent_box);
            drawableMap.put("Commitment vs Billing Gap Alert", R.drawable.groupcell);
            drawableMap.put("primary billing settlement", R.drawable.solar_graph);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.advisersubcelll, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            try {
                JSONObject item = itemList.getJSONObject(position);

                String title = item.getString("key");
                int count = item.getInt("count");

                holder.selldisc.setText(title);
                holder.selloutcount.setText(String.valueOf(count));

                // Example: "Collection GAP Against Plan Party Wise" gets arcticons_folder in this
                // grid, while Adaptercategory gives the same title groupcell.
                if (drawableMap.containsKey(title)) {
                    holder.adviserimg.setImageResource(drawableMap.get(title));
                } else {
                    holder.adviserimg.setImageResource(R.drawable.arcticons_folder);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return itemList.length();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView adviserimg;
            TextView selldisc, selloutcount;

            @SuppressLint("UseRequireInsteadOfGet")
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                adviserimg = itemView.findViewById(R.id.adviserimg);
                selldisc = itemView.findViewById(R.id.selldisc);
                selloutcount = itemView.findViewById(R.id.selloutcount);
                // Every cell opens the same kind of fragment no matter which one was tapped, so
                // unlike the other adapters this handler needs no position check.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A new ZeroselloutFragment replaces the content of R.id.frame and goes on
                        // the back stack, so Back returns to the dashboard.
                        ZeroselloutFragment fragmentlist = new ZeroselloutFragment();
                        FragmentManager fragmentManager = getParentFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.frame, fragmentlist);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                });
            }

        }
    }

    /**
     * Backs the vertical RVListitems list with the adviserautosalesscreen layout; its icon map
     * uses a separate set of drawables from the other adapters.
     */
    public class ZerosalesAdapter extends RecyclerView.Adapter<ZerosalesAdapter.ViewHolder> {
        private final JSONArray itemList;
        private final HashMap<String, Integer> drawableMap;
        private HashMap<String, Integer> colorMap;

        public ZerosalesAdapter(JSONArray data) {
            itemList = data;

            drawableMap = new HashMap<>();
            drawableMap.put("Collection GAP Against Plan Party Wise", R.drawable.zero_collection);
            drawableMap.put("Zero Billing Alert", R.drawable.goal);
            drawableMap.put("Commitment vs Billing Gap Alert", R.drawable.forward);
            drawableMap.put("primary billing settlement", R.drawable.tdesign_folder_setting);

            HashMap<String, Integer> colorMap = new HashMap<>();
            colorMap.put("Commitment vs Billing Gap Alert", Color.parseColor("#EFFFDE"));
            colorMap.put("Zero Billing Alert", Color.parseColor("#F5E6FF"));
            colorMap.put("primary billing settlement", Color.parseColor("#FFFADF"));
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adviserautosalesscreen, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // A JSONException from a missing key or unreadable count is caught and printed,
            // leaving a recycled row showing its earlier values.
            try {
                JSONObject item = itemList.getJSONObject(position);
                String title = item.getString("key");
                int count = item.getInt("count");

                holder.branchName.setText(title);
                holder.count.setText(String.valueOf(count));

                // The fallback icon here is zero_collection, the same drawable mapped to
                // "Collection GAP Against Plan Party Wise", so a row with an unknown title shows
                // the same icon as that one.
                if (drawableMap.containsKey(title)) {
                    holder.imageresource.setImageResource(drawableMap.get(title));
                } else {
                    holder.imageresource.setImageResource(R.drawable.zero_collection);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return itemList.length();
        }

        /**
         * Views are found once when a cell is inflated, so onBindViewHolder can update them
         * without calling findViewById again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView branchName, count;
            ImageView imageresource;
            CardView cardviewolor;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                branchName = itemView.findViewById(R.id.tvbranchname);
                count = itemView.findViewById(R.id.tvcount);
                imageresource = itemView.findViewById(R.id.imageresource);
                cardviewolor = itemView.findViewById(R.id.cardviewolor);
            }
        }
    }

    /**
     * Builds a new array on every call, so each adapter holds a separate copy and a change to one
     * list would not reach the others.
     */
    private JSONArray createSampleData() {
        JSONArray array = new JSONArray();
        try {
            JSONObject item1 = new JSONObject();
            item1.put("key", "Collection GAP Against Plan Party Wise");
            // Entries are always added in the same order, with counts 9, 14, 70 and 15, so each
            // list shows these titles in that order.
            item1.put("count", 9);
            array.put(item1);

            JSONObject item2 = new JSONObject();
            item2.put("key", "Zero Billing Alert");
            item2.put("count", 14);
            array.put(item2);

            JSONObject item3 = new JSONObject();
            item3.put("key", "Commitment vs Billing Gap Alert");
            item3.put("count", 70);
            array.put(item3);

            JSONObject item4 = new JSONObject();
            item4.put("key", "primary billing settlement");
            item4.put("count", 15);
            array.put(item4);

        } catch (JSONException e) {
            // With a non-null String key and an int or String value, put has no reason to throw
            // here; if it did, the returned array would hold only the items added before the
            // failure.
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Backs recyclerviewautosales; it has no icon map, so the cell's ImageView keeps whatever the
     * advisersellout_cell layout sets.
     */
    public class Adaptercategoryrecomended extends RecyclerView.Adapter<Adaptercategoryrecomended.ViewHolder> {

        private final JSONArray itemList;

        public Adaptercategoryrecomended(JSONArray data) {
            itemList = data;
        }
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.advisersellout_cell, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            try {
                JSONObject item = itemList.getJSONObject(position);
                // As in the other adapters, a missing key or unreadable count throws before either
                // setText, so on failure the recycled cell keeps its earlier text.
                String title = item.getString("key");
                int count = item.getInt("count");

                holder.tvdisc.setText(title);
                holder.tvSellCount.setText(String.valueOf(count));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return itemList.length();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvdisc, tvSellCount;
            LinearLayout advisersellout;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvdisc = itemView.findViewById(R.id.tvdisc);
                tvSellCount = itemView.findViewById(R.id.tvSellCount);
                advisersellout = itemView.findViewById(R.id.advisersellout);

                // Reads the position at click time and ignores NO_POSITION as Adaptercategory
                // does, then replaces R.id.frame with a new MarketingOperations on the back stack;
                // every cell goes to the same fragment.
                itemView.setOnClickListener(v -> {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        try {
                            JSONObject item = itemList.getJSONObject(position);
                            String title = item.getString("key");
                            MarketingOperations fragmentmarket = new MarketingOperations();
                            FragmentManager fragmentManager = getParentFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.frame, fragmentmarket);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }
}
