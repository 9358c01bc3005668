/*
 * Shows a president dashboard as a two-tab ViewPager2 linked to a TabLayout: the first page is a
 * dashboard fragment chosen by user type, and the second is an alerts page. onViewCreated finds
 * the views and builds the tab titles. It then posts setAdapter back to the UI thread and wires
 * the Graph, Table and filter controls to the static listener set through setListener. That
 * listener is shared by every instance, and the click handlers call it directly, so setListener
 * must run before any control is tapped. getFilterList separately fetches filter options from a
 * web service into myDashboardFilterDO.
 */
package com.galdarix.hmisempower.winit;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.winit.President.Fragments.PresidentAlertsFragment;
import com.galdarix.hmisempower.winit.dataobject.MyDashboardFilterDO;
import com.galdarix.hmisempower.winit.fragments.PresidentMyDashoardFragment;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.galdarix.hmisempower.winit.utilities.CustomizedTabLayout;
import com.cyteza.hmis.winit.fragments.PGHPresidentMyDashoardFragment;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public class DashBoardPresidentFragment extends Fragment {



    /**
     * The page count equals the number of titles held, but each page's content is chosen by
     * position only, never by title text.
     */
    public class CustomizedPageAdapterNew extends FragmentStateAdapter {
        public ArrayList<String> arrTabTiltles = new ArrayList<>();
        Context context;


        public CustomizedPageAdapterNew(FragmentActivity fragmentActivity, ArrayList<String> arrTabTiltles, Context context) {
            super(fragmentActivity);
            this.arrTabTiltles = arrTabTiltles;
            this.context = context;

        }

        @NonNull
        @NotNull
        @Override
        public Fragment createFragment(int position) {
           // Position 0 gives the dashboard. User type "PGH" selects the PGH variant, and any
           // other type, including null, selects the standard one, because the literal is the
           // receiver of equals. Every other position yields a new alerts fragment, so with the
           // two titles from loadData, position 1 is alerts.
           if(position==0) {
               Fragment fragment;
               if ("PGH".equals(UserPref.getUserPref().getUserType())) {
                   fragment = new PGHPresidentMyDashoardFragment();
                   fragment.setArguments(new Bundle());
               } else {
                   fragment = new PresidentMyDashoardFragment();
                   fragment.setArguments(new Bundle());
               }

               return fragment;
           }else {
               Fragment fragment=new PresidentAlertsFragment();
               fragment.setArguments(new Bundle());
               return fragment;
           }

        }

        @Override
        public int getItemCount() {
            // A null or empty title list yields zero pages instead of throwing.
            if (arrTabTiltles != null && arrTabTiltles.size() > 0)
                return arrTabTiltles.size();
            else
                return 0;
        }

        /**
         * Both overrides keep the base id scheme, in which an item's id is its position; getItemId
         * and containsItem must stay consistent with each other.
         */
        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public boolean containsItem(long itemId) {
            return super.containsItem(itemId);
        }
         /**
          * Swaps in the new title list so getItemCount reports its size, then tells the pager to
          * rebind.
          */
         public void refresh(FragmentActivity fragmentActivity, ArrayList<String> arrTabTiltles){
            this.arrTabTiltles=arrTabTiltles;
             notifyDataSetChanged();
         }
    }

    Main2Activity main2Activity;
    ProgressDialog progressDialog;
    CustomizedTabLayout tabLayout;
    ViewPager2 viewpager1;
    Context context;
    CustomizedPageAdapterNew customizedPageAdapter1;
    ArrayList<String> arrTabNames = new ArrayList<>();
    /**
     * Remembers the last chosen tab; setAdapter returns the pager to it after rebuilding, and it
     * starts at 0.
     */
    int tab_selected_pos = 0;
    LinearLayout llSelectViews;
    ImageView filter;
    MyDashboardFilterDO myDashboardFilterDO;


    public DashBoardPresidentFragment() {

    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        Log.i("onCreateTime","DashBoardPresidentFragment onCreateView: 1");
        return inflater.inflate(R.layout.pjp_dashboard_president, container, false);
    }

    @Override
    public void onAttach(@NonNull @NotNull Context context) {
        super.onAttach(context);
        // The context kept here is what the Graph and Table click handlers use to load colors and
        // drawables.
        this.context = context;

    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i("onCreateTime","DashBoardPresidentFragment onViewCreated: 1");
        // The host must be a Main2Activity, or this cast throws; the header and menu are shown
        // each time the view is created.
        main2Activity=(Main2Activity) requireActivity();
        main2Activity.showHeaderAndMenu();
        initControls(view);
        loadData();

        // Graph and Table act as a two-way toggle. The tapped one gets white text on the selected
        // drawable, and the other goes back to winit_blue text on white. The listener then
        // receives "Graph" or "Table".
        graph_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                graph_b.setTextColor(Color.WHITE);
                graph_b.setBackground(context.getResources().getDrawable(R.drawable.selected_option));
                table_b.setTextColor(context.getResources().getColor(R.color.winit_blue));
                table_b.setBackgroundColor(Color.WHITE);
                onChangeViewComponentListener.onViewSelected("Graph");
            }
        });
        table_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                table_b.setTextColor(Color.WHITE);
                table_b.setBackground(context.getResources().getDrawable(R.drawable.selected_option));
                graph_b.setTextColor(context.getResources().getColor(R.color.winit_blue));
                graph_b.setBackgroundColor(Color.WHITE);
                onChangeViewComponentListener.onViewSelected("Table");
            }
        });

        // A filter tap only forwards "Filter"; what happens next is up to the listener.
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeViewComponentListener.onViewSelected("Filter");
            }
        });

    }

    TextView graph_b, table_b;

    /**
     * Must run before setAdapter and before the click wiring, since both use these view
     * references.
     */
    private void initControls(View v) {
        tabLayout = v.findViewById(R.id.tabLayout);
        viewpager1 = v.findViewById(R.id.viewpager1);
        llSelectViews = v.findViewById(R.id.llSelectViews);
        graph_b = v.findViewById(R.id.graph_b);
        table_b = v.findViewById(R.id.table_b);
        filter = v.findViewById(R.id.filter);


    }

    /**
     * Because it is static, one listener serves every instance of this fragment and outlives view
     * recreation.
     */
    static onChangeViewComponentListener onChangeViewComponentListener;

    public static void setListener(onChangeViewComponentListener listener) {
        onChangeViewComponentListener = listener;

    }

    /**
     * The two fixed titles give two pages. The background thread does no work itself; it only
     * posts setAdapter to the UI thread, so the adapter is attached after onViewCreated has
     * returned.
     */
    private void loadData() {
        arrTabNames = new ArrayList<>();
        arrTabNames.add("My Dashboard");
        arrTabNames.add("My Alerts");

        new Thread(new Runnable() {
            @Override
            public void run() {


                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setAdapter();

                    }
                });


            }
        }).start();
    }

    /**
     * Builds a fresh adapter on every call and attaches it. User input is disabled on the pager,
     * so pages change only through tab selection.
     */
    private void setAdapter() {
        if (customizedPageAdapter1 != null)
            customizedPageAdapter1 = null;
        customizedPageAdapter1 = new CustomizedPageAdapterNew(
                requireActivity(),
                arrTabNames, requireContext());
        // Keeps the pager out of its parent's saved-state pass, so a rebuilt pager starts from
        // tab_selected_pos rather than from restored view state.
        viewpager1.setSaveFromParentEnabled(false);
        viewpager1.setAdapter(customizedPageAdapter1);
        viewpager1.setUserInputEnabled(false);

        // Colors follow the page. Page 0 uses app_color for the selected text and the indicator,
        // and any other page uses presidentDashboardTab; unselected text is popUp_back on every
        // page.
        viewpager1.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {

                if(position==0){
                    tabLayout.setTabTextColors(getResources().getColor(R.color.popUp_back),getResources().getColor(R.color.app_color));
                    tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.app_color));
                }else {
                    tabLayout.setTabTextColors(getResources().getColor(R.color.popUp_back),getResources().getColor(R.color.presidentDashboardTab));
                    tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.presidentDashboardTab));
                }

            }
        });

        // The mediator creates one tab per adapter item and labels it from arrTabNames, which is
        // the same list the adapter counts, so every position has a title.
        new TabLayoutMediator(tabLayout, viewpager1, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@androidx.annotation.NonNull TabLayout.Tab tab, int position) {
                tab.setText(arrTabNames.get(position));
            }
        }).attach();

        // Sets the page 0 colors up front, before any page-change callback has fired.
        tabLayout.setTabTextColors(getResources().getColor(R.color.popUp_back),getResources().getColor(R.color.app_color));

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.app_color));
        // Switch pages on tab selection; the view selector is shown only on the first tab
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Storing the position lets the next setAdapter call return to this tab.
                tab_selected_pos = tab.getPosition();

                viewpager1.setCurrentItem(tab_selected_pos, true);

                // The view selector applies only to the dashboard page. INVISIBLE rather than GONE
                // keeps its layout space, so the tabs don't shift on the alerts page.
                if (tab.getPosition() == 0) {
                    llSelectViews.setVisibility(View.VISIBLE);
                } else {
                    llSelectViews.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Moves to the stored tab with a smooth scroll, which is tab 0 on first load.
        viewpager1.setCurrentItem(tab_selected_pos, true);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The adapter reference is dropped with the view; the next onViewCreated builds a new one
        // through loadData and setAdapter.
        if (customizedPageAdapter1 != null)
            customizedPageAdapter1 = null;
    }

    /**
     * Requests filter options for the current user, passing the user type id and the user id as
     * query parameters, after initializing AndroidNetworking with this fragment's context. The
     * reply arrives asynchronously and is parsed into a MyDashboardFilterDO. myDashboardFilterDO
     * keeps its previous value until onResponse runs, and on error only a log line is written.
     */
    public void getFilterList() {
        AndroidNetworking.enableLogging();
        AndroidNetworking.initialize(getContext());
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx//" +
                "GetMyFilters?UserTypeId=" + UserPref.getUserPref().getUser_Type() + "&UserId=" + UserPref.getUserPref().getUserId())
                .setTag("sales")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsObject(MyDashboardFilterDO.class, new ParsedRequestListener() {
                    @Override
                    public void onResponse(Object response) {
                        myDashboardFilterDO = (MyDashboardFilterDO) response;

                    }

                    @Override
                    public void onError(ANError anError) {

                        Log.e("GetMyFilters", "onError: " + anError.toString());

                    }

                });
    }
}
