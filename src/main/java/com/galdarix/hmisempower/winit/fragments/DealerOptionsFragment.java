/*
 * Shows the dealer visit options as a list and opens the screen that goes with the option the user
 * taps. The menu is built from the dealer object on a background thread and then handed to the
 * list adapter on the UI thread. Each row shows a completion tick from the dealer's status flags,
 * and is greyed out and disabled unless punch-in is done. A tap is handled here when the bundle's
 * IsISD value is "1"; otherwise it goes to the listener. Here, option names map to fragments
 * placed in the activity's frame, and "Sales Order" first opens a bottom sheet to choose the order
 * type.
 */
package com.galdarix.hmisempower.winit.fragments;

import static com.galdarix.hmisempower.winit.utilities.AppConstants.Montserrat_Medium;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.asm.ASM_FGScanFragment1;
import com.galdarix.hmisempower.fragment.asm.ASM_ShopFront;
import com.galdarix.hmisempower.fragment.asm.CollectionAsmFragment;
import com.galdarix.hmisempower.fragment.asm.CompetitionDisplayShareReport;
import com.galdarix.hmisempower.fragment.others.feedback.FeedbackList;
import com.galdarix.hmisempower.fragment.posm.POSMMain;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.winit.MenuAdapterNew;
import com.galdarix.hmisempower.winit.OrderSummary;
import com.galdarix.hmisempower.winit.dataobject.MenuClassDO;
import com.galdarix.hmisempower.winit.dataobject.PunchInOptionDo;

import java.util.ArrayList;

/**
 * State kept here is shared by the inner adapter, the option routing and the order-type sheet,
 * because the adapter is a non-static inner class.
 */
public class DealerOptionsFragment extends Fragment {
    /**
     * Set in onViewCreated; runOnUiThread in loadData and the fragment manager in changeFragment
     * both rely on it, so neither may run before the view exists.
     */
    Main2Activity main2Activity;
    RecyclerView rvPunchInOption;
    RecyclerView.LayoutManager layoutManager;
    PunchInOptionAdapter punchInOptionAdapter;
    /**
     * Filled by the background thread in loadData and read on the UI thread by setAdapter; until
     * then it is null and the adapter reports 0 rows.
     */
    ArrayList<MenuClassDO> menus;
    ArrayList<PunchInOptionDo> arrOptions = new ArrayList<>();
    /**
     * Expansion state of the two sections of the order-type sheet; each header's click handler
     * clears the other flag, so after any click at most one is true.
     */
    boolean isOrderAgainstPO = false;
    boolean isDirectOrder = false;
    DealerVisitOptionsListener dealerVisitOptionsListener;
    /**
     * Passed to the adapter, checked for IsISD on each tap, and set as the arguments of every
     * fragment opened through changeFragment.
     */
    Bundle bundle;
    /**
     * The dealer being visited; the menu is built from it, and when it is null the adapter skips
     * both the completion ticks and the punch-in styling.
     */
    GetSetDealer gsc;


    /**
     * Leaves the listener, bundle and dealer null, so rows get no ticks or punch-in styling and
     * taps rely on the listener.
     */
    public DealerOptionsFragment() {
    }

    public DealerOptionsFragment(DealerVisitOptionsListener dealerVisitOptionsListener, Bundle bundle) {
        this.dealerVisitOptionsListener = dealerVisitOptionsListener;
        this.bundle = bundle;
    }

    /**
     * The overloads differ only in which of listener, bundle and dealer they store; fields not
     * given stay null.
     */
    public DealerOptionsFragment(DealerVisitOptionsListener dealerVisitOptionsListener, Bundle bundle, GetSetDealer gsc) {
        this.dealerVisitOptionsListener = dealerVisitOptionsListener;
        this.bundle = bundle;
        this.gsc = gsc;
    }

    public DealerOptionsFragment(DealerVisitOptionsListener dealerVisitOptionsListener, GetSetDealer gsc) {
        this.dealerVisitOptionsListener = dealerVisitOptionsListener;
        this.gsc = gsc;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.dealer_option_activity, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be Main2Activity or this cast throws; the bottom navigation bar, reached
        // through a static field, is hidden while these options are shown.
        main2Activity = (Main2Activity) requireActivity();
        Main2Activity.llNavigationBar.setVisibility(View.GONE);
        // initControls must run first: setAdapter, reached later from loadData, needs
        // rvPunchInOption to be found already.
        initControls(view);
        loadData();
    }

    private void loadData() {
        // The lock is held only while the thread is created and started, not while the menu is
        // built.
        synchronized ("Activites") {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Building the menu runs off the main thread; the result is written to the
                    // fragment's field, not passed along.
                    menus = new MenuAdapterNew().getMenu_Punchin(gsc);
                    // The RecyclerView may be touched only on the main thread, so attaching the
                    // adapter is posted back to it.
                    main2Activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setAdapter();
                        }
                    });
                }
            });
            t.start();
        }
    }

    private void initControls(View view) {
        rvPunchInOption = view.findViewById(R.id.rvPunchInOption);
    }

    private void setAdapter() {
        // A new layout manager and adapter are made on each call, replacing any earlier ones.
        layoutManager = new LinearLayoutManager(requireContext());
        rvPunchInOption.setLayoutManager(layoutManager);
        // Tells the RecyclerView that item changes do not change its own size, so it can skip a
        // full relayout.
        rvPunchInOption.setHasFixedSize(true);
        punchInOptionAdapter = new PunchInOptionAdapter(menus, bundle, gsc);
        rvPunchInOption.setAdapter(punchInOptionAdapter);
    }

    /**
     * Binds each menu entry to a cell, sets its tick and enabled look from the dealer flags, and
     * sends taps either to SelectedOption or to the fragment's listener.
     */
    public class PunchInOptionAdapter extends RecyclerView.Adapter<PunchInOptionAdapter.MyViewHolder> {
        ArrayList<MenuClassDO> menus;
        Bundle bundle;
        GetSetDealer gsc;
        boolean isPunchInDone;

        public PunchInOptionAdapter(ArrayList<MenuClassDO> menus, Bundle bundle) {
            this.menus = menus;
            this.bundle = bundle;
        }

        public PunchInOptionAdapter(ArrayList<MenuClassDO> menus, Bundle bundle, GetSetDealer gsc) {
            this.menus = menus;
            this.bundle = bundle;
            this.gsc = gsc;
        }

        /**
         * Only swaps the bundle; no rebind is needed because each click handler reads this field
         * when tapped, so the next tap sees the new IsISD value.
         */
        public void refresh(Bundle bundle) {
            this.bundle = bundle;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with no parent, so the cell root's layout attributes are not turned into
            // layout params; the RecyclerView gives the item default params when adding it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.punchin_options_cell, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            MenuClassDO menuClassDO = menus.get(position);
            holder.tvOptionName.setText(menuClassDO.menuName);
            holder.ivOptionIcon.setImageResource(menuClassDO.menu_icon);


            // The tick is hidden first so a recycled holder does not keep one from an earlier row;
            // the name checks below then show it. Example: "Competition Display" with
            // IsCompetition "2" shows the tick, "0" hides it.
            if(gsc !=null){
                holder.ivCompleted.setVisibility(View.GONE);
                Log.i("checkboxcomplted", "IsShopFront: " + gsc.IsShopFront);
                Log.i("checkboxcomplted", "IsCompetition: " + gsc.IsCompetition);
                Log.i("checkboxcomplted", "IsSalesOrder: " + gsc.IsSalesOrder);
                Log.i("checkboxcomplted", "IsFeedback: " + gsc.IsFeedback);

                // Names are matched ignoring case, so "competition display" also matches; a row
                // whose name fits none of the four checks keeps the tick hidden.
                if (menuClassDO.menuName.equalsIgnoreCase("Competition Display")) {
                    if (gsc.IsCompetition.equalsIgnoreCase("1") || gsc.IsCompetition.equalsIgnoreCase("2")) {
                        holder.ivCompleted.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivCompleted.setVisibility(View.GONE);
                    }
                }
                if (menuClassDO.menuName.equalsIgnoreCase("Category Selection Display")) {
                    if (gsc.IsShopFront.equalsIgnoreCase("1")) {
                        holder.ivCompleted.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivCompleted.setVisibility(View.GONE);
                    }
                }
                if (menuClassDO.menuName.equalsIgnoreCase("Sales Order")) {
                    if (gsc.IsSalesOrder.equalsIgnoreCase("1")) {
                        holder.ivCompleted.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivCompleted.setVisibility(View.GONE);
                    }
                }
                if (menuClassDO.menuName.equalsIgnoreCase("Feedback and Complaint")) {
                    if (gsc.IsFeedback.equalsIgnoreCase("1")) {
                        holder.ivCompleted.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivCompleted.setVisibility(View.GONE);
                    }
                }
                // IsPunchIn of "1" or "true" (any case) enables the row with a white card; any
                // other value, such as "0", disables it with a light card; null leaves it enabled
                // like the first case.
                if (gsc.IsPunchIn != null) {
                    if (gsc.IsPunchIn.equalsIgnoreCase("1") || gsc.IsPunchIn.equalsIgnoreCase("true")) {

                        holder.itemView.setClickable(true);
                        holder.itemView.setEnabled(true);
                        holder.cvOptionCell.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                        holder.tvOptionName.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        holder.itemView.setClickable(false);
                        holder.itemView.setEnabled(false);
                        holder.cvOptionCell.getBackground().setColorFilter(getResources().getColor(R.color.punchin_light_bg_cell), PorterDuff.Mode.SRC_ATOP);
                        holder.tvOptionName.setTextColor(getResources().getColor(R.color.new_black));
                    }
                } else {
                    holder.itemView.setClickable(true);
                    holder.itemView.setEnabled(true);
                    holder.cvOptionCell.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                    holder.tvOptionName.setTextColor(getResources().getColor(R.color.black));
                }
            }
            // Runs after the punch-in styling and outside the dealer check, so "Order Summary" is
            // always white and enabled, even when every other row is greyed.
            if (menuClassDO.menuName.equalsIgnoreCase("Order Summary")) {

                holder.itemView.setClickable(true);
                holder.itemView.setEnabled(true);
                holder.cvOptionCell.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                holder.tvOptionName.setTextColor(getResources().getColor(R.color.black));
            }

            // A new listener is set on each bind so it captures this row's entry; a recycled
            // holder never acts on the entry it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the exact IsISD value "1", in any case, routes the tap here; a null
                    // bundle, a missing key or any other value goes to the listener instead.
                    if (bundle != null && bundle.getString("IsISD") != null && bundle.getString("IsISD").equalsIgnoreCase("1")) {
                        SelectedOption(menuClassDO);
                    } else {
                        dealerVisitOptionsListener.onOptionSelected(menuClassDO);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 for both a null and an empty list, so the list stays empty until loadData
            // has set the menu.
            if (menus != null && menus.size() > 0) {
                return menus.size();
            } else {
                return 0;
            }
        }

        /**
         * Looks up the cell's views once, so each bind only sets their content.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvOptionName;
            ImageView ivOptionIcon, ivCompleted;
            CardView cvOptionCell;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                tvOptionName = itemView.findViewById(R.id.tvOptionName);
                ivOptionIcon = itemView.findViewById(R.id.ivOptionIcon);
                cvOptionCell = itemView.findViewById(R.id.cvOptionCell);
                ivCompleted = itemView.findViewById(R.id.ivCompleted);
            }
        }
    }

    /**
     * Unlike the adapter's checks, the switch matches names exactly and case-sensitively; any name
     * without a case leaves fragment null and nothing is opened.
     */
    public void SelectedOption(MenuClassDO mcdo) {

        Fragment fragment = null;
        switch (mcdo.menuName) {
            case "FG SCAN":
                fragment = new ASM_FGScanFragment1();
                break;
            case "Collection Information Capture":
                fragment = new CollectionAsmFragment();
                break;
            case "Category Selection Display":
                fragment = new ASM_ShopFront();
                break;
            case "Order Management":
            // Both names open the same order summary screen.
            case "Order Summary":
                fragment = new OrderSummary();
                break;
            case "Feedback":
                fragment = new FeedbackList();
                break;
            case "Counter display share report":
                fragment = new CompetitionDisplayShareReport();
                break;
            case "Competition Display":
                fragment = new CompetitionFragmentNew();
                break;
            case "POSM":
                fragment = new POSMMain();
                break;
            default:

        }

        // Skips navigation for names with no screen, such as "Sales Order", which is handled
        // below.
        if (fragment != null) {
            changeFragment(fragment, "");
        }

        // "Punch Out" does nothing here; "Sales Order" has no case in the switch and shows the
        // order-type sheet instead of navigating.
        if (mcdo.menuName.equalsIgnoreCase("Punch Out")) {

        } else if (mcdo.menuName.equalsIgnoreCase("Sales Order")) {
            splitOrderPopup();
        }

        Log.i("TAG", "onOptionSelected: ");
    }

    /**
     * Replaces the frame's content with a fade and adds the change to the back stack, so Back
     * returns to this option list; the new fragment gets this fragment's bundle as its arguments.
     */
    private void changeFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = main2Activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragment.setArguments(bundle);
        transaction.replace(R.id.frame, fragment, tag).addToBackStack("");
        transaction.commit();
    }


    /**
     * Builds the order-type bottom sheet: each of the two sections, against PO and direct order,
     * expands from its header and holds a single and a split choice, and Proceed shows only after
     * a choice is picked.
     */
    public void splitOrderPopup() {
        FragmentActivity context = getActivity();
        // Returns early when the fragment is no longer attached, since the dialog needs an
        // activity context.
        if (context == null) return;
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View sheetView = inflater.inflate(R.layout.order_type, null);
        bottomSheetDialog.setContentView(sheetView);

        LinearLayout llOrderAgainstPO = sheetView.findViewById(R.id.llOrderAgainstPO);
        LinearLayout llexpandedOrderAgainstPO = sheetView.findViewById(R.id.llexpandedOrderAgainstPO);
        LinearLayout llDirectOrder = sheetView.findViewById(R.id.llDirectOrder);
        LinearLayout llExpandedDoOrder = sheetView.findViewById(R.id.llExpandedDoOrder);
        LinearLayout llPOsingleOrder = sheetView.findViewById(R.id.llPOsingleOrder);
        LinearLayout llPOsplitOrder = sheetView.findViewById(R.id.llPOsplitOrder);
        LinearLayout llDOsingleOrder = sheetView.findViewById(R.id.llDOsingleOrder);
        LinearLayout llDOsplitOrder = sheetView.findViewById(R.id.llDOsplitOrder);


        TextView tvOrderTypePOHeader = sheetView.findViewById(R.id.tvOrderTypePOHeader);
        TextView tvOrderTypeDOHeader = sheetView.findViewById(R.id.tvOrderTypeDOHeader);
        TextView tvDOSingleDoor = sheetView.findViewById(R.id.tvDOSingleDoor);
        TextView tvDoSplitorder = sheetView.findViewById(R.id.tvDoSplitorder);
        TextView tvEnterPoNumber = sheetView.findViewById(R.id.tvEnterPoNumber);
        TextView tvCaptureImageTitle = sheetView.findViewById(R.id.tvCaptureImageTitle);
        TextView tvCaptureImageTitle2 = sheetView.findViewById(R.id.tvCaptureImageTitle2);
        EditText etPoNumber = sheetView.findViewById(R.id.etPoNumber);
        Button btnProceed = sheetView.findViewById(R.id.btnProceed);
        // Hidden until one of the single or split choices is tapped; every header toggle hides it
        // again.
        btnProceed.setVisibility(View.GONE);

        tvOrderTypePOHeader.setTypeface(Montserrat_Medium);
        tvOrderTypeDOHeader.setTypeface(Montserrat_Medium);
        tvDOSingleDoor.setTypeface(Montserrat_Medium);
        tvDoSplitorder.setTypeface(Montserrat_Medium);
        tvEnterPoNumber.setTypeface(Montserrat_Medium);
        tvCaptureImageTitle.setTypeface(Montserrat_Medium);
        tvCaptureImageTitle2.setTypeface(Montserrat_Medium);
        etPoNumber.setTypeface(Montserrat_Medium);
        btnProceed.setTypeface(Montserrat_Medium);

        final ImageView ivClose = sheetView.findViewById(R.id.ivclose);
        final ImageView ivPOdropDown = sheetView.findViewById(R.id.ivPOdropDown);
        final ImageView ivDOdropdown = sheetView.findViewById(R.id.ivDOdropdown);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        // Toggles the PO section. Example: with isOrderAgainstPO false, a tap expands it and turns
        // its arrow to 180; a second tap collapses it and clears all four choice backgrounds.
        // Either way the direct order section is reset.
        llOrderAgainstPO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOrderAgainstPO) {
                    llexpandedOrderAgainstPO.setVisibility(View.GONE);
                    llExpandedDoOrder.setVisibility(View.GONE);
                    llDOsingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    llDOsplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    llPOsplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    llPOsingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    isOrderAgainstPO = false;
                    ivPOdropDown.setRotation(0);
                    btnProceed.setVisibility(View.GONE);
                } else {
                    llexpandedOrderAgainstPO.setVisibility(View.VISIBLE);
                    llExpandedDoOrder.setVisibility(View.GONE);
                    isOrderAgainstPO = true;
                    ivPOdropDown.setRotation(180);
                    btnProceed.setVisibility(View.GONE);
                }
                llDOsingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                llDOsplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                ivDOdropdown.setRotation(0);
                isDirectOrder = false;
            }
        });

        // Mirror of the PO header for direct orders: it toggles the direct section and always
        // clears the PO choices, arrow and flag.
        llDirectOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDirectOrder) {
                    llPOsplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    llPOsingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    llDOsingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    llDOsplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    llexpandedOrderAgainstPO.setVisibility(View.GONE);
                    llExpandedDoOrder.setVisibility(View.GONE);
                    ivDOdropdown.setRotation(0);
                    isDirectOrder = false;
                    btnProceed.setVisibility(View.GONE);
                } else {
                    llexpandedOrderAgainstPO.setVisibility(View.GONE);
                    llExpandedDoOrder.setVisibility(View.VISIBLE);
                    isDirectOrder = true;
                    ivDOdropdown.setRotation(180);
                    btnProceed.setVisibility(View.GONE);
                }
                llPOsplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                llPOsingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                ivPOdropDown.setRotation(0);
                ivDOdropdown.setRotation(180);
                isOrderAgainstPO = false;
            }
        });


        // Picking single or split marks it selected and unmarks its sibling in the same section;
        // the choice is not stored and is not read by Proceed.
        llPOsingleOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llPOsingleOrder.setBackgroundResource(R.drawable.ordertype_select);
                llPOsplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                btnProceed.setVisibility(View.VISIBLE);
            }
        });
        llPOsplitOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llPOsplitOrder.setBackgroundResource(R.drawable.ordertype_select);
                llPOsingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                btnProceed.setVisibility(View.VISIBLE);

            }
        });
        llDOsingleOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llDOsingleOrder.setBackgroundResource(R.drawable.ordertype_select);
                llDOsplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                btnProceed.setVisibility(View.VISIBLE);
            }
        });
        llDOsplitOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llDOsplitOrder.setBackgroundResource(R.drawable.ordertype_select);
                llDOsingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                btnProceed.setVisibility(View.VISIBLE);
            }
        });
        // Opens the sales order screen first, then closes the sheet; loadFragment is given an
        // empty order id.
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFragment("");
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Unlike changeFragment, the new sales order fragment gets no arguments and no animation;
     * commitAllowingStateLoss keeps the commit from throwing if the activity state was already
     * saved.
     */
    public void loadFragment(String orderID) {
        FragmentManager ft = requireActivity().getSupportFragmentManager();
        FragmentTransaction transaction;
        transaction = ft.beginTransaction();
        transaction.replace(R.id.frame, new SalesOrderFragmentNew(), "");
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Receives the tapped menu entry when the bundle does not mark the visit as ISD.
     */
    public interface DealerVisitOptionsListener {
        void onOptionSelected(MenuClassDO mcdo);
    }


}
