/*
 * Shows an ISD user's own store as a visit screen: a header with dealer name, code, date and
 * address, a punch-in tile, and a list of menu options. onViewCreated fills the header, builds one
 * argument bundle from the user's data and calls loadData. loadData builds the menu off the main
 * thread, binds it to the RecyclerView and then asks the server for today's attendance. The one
 * flag punchINcompleted is shared by the punch-in tile, that server callback and the adapter:
 * options stay greyed and disabled until the callback sets the flag and refreshes the adapter.
 * Picking an option maps its name to a fragment that replaces the frame and receives the shared
 * bundle.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.isd.AttendanceFragment;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.fragment.asm.ASM_FGScanFragment1;
import com.galdarix.hmisempower.fragment.asm.ASM_ShopFront;
import com.galdarix.hmisempower.fragment.asm.CollectionAsmFragment;
import com.galdarix.hmisempower.fragment.asm.CompetitionDisplayShareReport;
import com.galdarix.hmisempower.fragment.others.feedback.FeedbackForm;
import com.galdarix.hmisempower.fragment.posm.POSMMain;
import com.galdarix.hmisempower.fragment.rso.FinancePartnerMapping;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.model.User;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.winit.Activities.isd.AttendanceFragment1;
import com.galdarix.hmisempower.winit.Activities.isd.CompitionISDCountFragment;
import com.galdarix.hmisempower.winit.Activities.isd.ReportFragment;
import com.galdarix.hmisempower.winit.Activities.isd.display.DisplayGridFragment;
import com.galdarix.hmisempower.winit.MenuAdapterNew;
import com.galdarix.hmisempower.winit.OrderSummary;
import com.galdarix.hmisempower.winit.dataobject.MenuClassDO;
import com.galdarix.hmisempower.winit.dataobject.PunchInOptionDo;
import com.galdarix.hmisempower.winit.utilities.Preference;
import com.galdarix.hmisempower.winit.utilities.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealerOptions_ISD_Fragment extends BaseFragment {

    /**
     * Logged-in user, read in onViewCreated; every header text and bundle value comes from it.
     */
    User user;
    TextView tvDealerName, tvPJPID, tvAddress, tvDate;
    ArrayList<PunchInOptionDo> arrOptions = new ArrayList<PunchInOptionDo>();
    RecyclerView rvPunchInOption;
    Context context;
    Main2Activity main2Activity;
    RecyclerView.LayoutManager layoutManager;
    PunchInOptionAdapter punchInOptionAdapter;
    /**
     * Arguments shared by every option screen; built in onViewCreated after initControls, because
     * several values are read back from the header TextViews.
     */
    Bundle bundle;
    DealerOptionsFragment.DealerVisitOptionsListener dealerVisitOptionsListener;
    LinearLayout llISDHeaderlayout, llPunchIn;
    /**
     * Only read by the punch-in tile's log line.
     */
    int i = 0;
    /**
     * Option list filled on the background thread in loadData and handed to the adapter as the
     * same list object.
     */
    ArrayList<MenuClassDO> menus;
    /**
     * Starts false and becomes true once punchIncompletedcheck finds a punch-in for today; it
     * picks the attendance screen the tile opens and whether option cells are enabled.
     */
    boolean[] punchINcompleted = new boolean[]{false};  // Using single element array
    /**
     * Created in loadData; dismissed there and again in the network callbacks.
     */
    ProgressDialog pdialog;
    Preference preference;
    public LayoutInflater inflater;

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.dealer_option_activity_isd, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        user = UserPref.i().getUserData();
        main2Activity = (Main2Activity) requireActivity();
        context = requireContext();
        // Each new view starts locked, so options stay disabled until the server confirms today's
        // punch-in.
        punchINcompleted[0] = false;


        // Stores today's date under "TodayDates" when the stored one differs;
        // punchIncompletedcheck compares each row's PunchDate with this value, so it must be
        // written before loadData starts the check.
        if (!SharedpreferenceUtility.getInstance().getString("TodayDates").equalsIgnoreCase(AttendanceFragment1.getTodaysDate())) {
            SharedpreferenceUtility.getInstance().putString("TodayDates", AttendanceFragment1.getTodaysDate());
        }

        main2Activity.showHeaderAndMenu();

        preference = new Preference(requireContext());
        // initControls must run before the bundle below, which copies tvPJPID, tvDate and
        // tvAddress text; tvDate already holds two leading spaces, so VISIT_DATE has them too.
        initControls(view);
        // My Store is the user's own dealer, handed to each option under the keys that it reads;
        // an ISD has no PJP, so its id is a GetSetDealer's 0.
        GetSetDealer store = new GetSetDealer();
        store.DealerId = StringUtils.getInt(user.getDealerId());
        store.SAPCode = user.getSAPCode();
        store.DealerName = user.getDealerName();
        bundle = new Bundle();
        bundle.putSerializable("GetSetDealer", store);
        bundle.putString("DealerId", user.getDealerId());
        bundle.putString("dealer_id", user.getDealerId());
        bundle.putString("UserId", user.getUser_Id());
        bundle.putString("PJP_ID_KEY", "0");
        bundle.putString("DEALER_NAME_KEY", user.getDealerName());
        bundle.putString("AutoCode", tvPJPID.getText().toString());
        bundle.putString("PJP_CODE_KEY", tvPJPID.getText().toString());
        bundle.putString("VISIT_DATE", tvDate.getText().toString());
        bundle.putString("Address", tvAddress.getText().toString());
        // Starts the menu load and the attendance check, showing a progress dialog while the
        // background step runs.
        loadData();
    }

    private void initControls(View view) {

        llISDHeaderlayout = (LinearLayout) view.findViewById(R.id.llISDHeaderlayout);
        rvPunchInOption = (RecyclerView) view.findViewById(R.id.rvPunchInOption);
        rvPunchInOption.setClickable(false);
        llISDHeaderlayout.setVisibility(View.VISIBLE);

        tvDealerName = (TextView) view.findViewById(R.id.tvDealerName);
        // The header shows at most the first two space-separated words of the dealer name: "a b c"
        // becomes "a b", a one-word "a" becomes "a " with a trailing space, and an empty name
        // gives a single space. A null name throws inside the try and falls through to "N/A".
        try {
            String[] dealerNames = user.getDealerName().split(" ");
            if (dealerNames != null) {
                // a one-word name has no second part
                String secondName = dealerNames.length > 1 ? dealerNames[1] : null;
                if ((dealerNames[0] != null) && (secondName != null)) {
                    String name = dealerNames[0] + " " + secondName;
                    tvDealerName.setText(name);
                } else if ((dealerNames[0] != null) && (secondName == null)) {
                    String name = dealerNames[0] + " ";
                    tvDealerName.setText(name);
                } else if ((dealerNames[0] == null) && (secondName != null)) {
                    String name = secondName + " ";
                    tvDealerName.setText(name);
                } else
                    tvDealerName.setText("N/A");
            }
        } catch (Exception e) {
            e.printStackTrace();
            tvDealerName.setText("N/A");
        }


        tvPJPID = (TextView) view.findViewById(R.id.tvPJPID);
        // Code, date and address come straight from the user record; the address is region, state,
        // city, branch and SAP code joined by commas, and any null part prints as "null".
        tvPJPID.setText(user.getAutoCode());
        tvDate = (TextView) view.findViewById(R.id.tvDate);
        tvDate.setText("  " + user.getTodayDate());
        tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        tvAddress.setText(user.getRegion_Name() + ", " + user.getState_Name() + ", " + user.getCity_Name() + ", " + user.getBranch_Name() + ", " + user.getSAPCode());


        llPunchIn = view.findViewById(R.id.llPunchIn);
        // The tile opens the attendance screen under the tag "Daily Attendance":
        // AttendanceFragment1 once punch-in is confirmed, AttendanceFragment otherwise. The flag
        // is read at click time, so a tap before the server answers opens AttendanceFragment.
        llPunchIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("zero_one", "i= " + i + " and punchINcompleted= " + punchINcompleted[0]);

                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                if (punchINcompleted[0]) {
                    ft.replace(R.id.frame, new AttendanceFragment1(), "Daily Attendance")
                            .addToBackStack("");
                } else {
                    ft.replace(R.id.frame, new AttendanceFragment(), "Daily Attendance")
                            .addToBackStack("");
                }
                // commitAllowingStateLoss does not throw if the activity has already saved its
                // state; the transaction may then be lost when the activity is restored.
                ft.commitAllowingStateLoss();
            }
        });
    }

    /**
     * Asks the server for the user's attendance rows, passing userType and userId as query
     * parameters, and unlocks the options if any row is a punch-in for today.
     */
    public void punchIncompletedcheck(String userType, String userId) {

        AndroidNetworking.enableLogging();
        String url = "https://empower.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadAttendanceDetails?userType=" + userType + "&userId=" + userId;

        AndroidNetworking.get(url).setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray responce) {
                        if (responce != null) {
                            try {
                                Log.d("Response ", String.valueOf(responce));
                                // Rows with a "Status" key are skipped; any other row counts when
                                // its PunchDate equals the stored TodayDates ignoring case and its
                                // TimeIn is not "00:00:00". Nothing in the loop clears the flag,
                                // so one matching row is enough.
                                for (int i = 0; i < responce.length(); i++) {

                                    JSONObject row = responce.getJSONObject(i);

                                    if (!row.has("Status")) {

                                        if ((SharedpreferenceUtility.getInstance().getString("TodayDates").equalsIgnoreCase(row.getString("PunchDate"))) &&
                                                (!row.getString("TimeIn").equalsIgnoreCase("00:00:00"))) {
                                            punchINcompleted[0] = true;
                                        }
                                    }
                                }
                                // Rebinding every cell reapplies the flag, turning grey disabled
                                // cells white and clickable; when no row matched, the cells keep
                                // their locked look.
                                if (punchINcompleted[0]) {
                                    punchInOptionAdapter.refresh();
                                }
                                // A null response skips this whole block and leaves the flag
                                // unchanged.
                                pdialog.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                                // A row missing PunchDate or TimeIn, or any other JSON fault,
                                // lands here and keeps the options locked.
                                punchINcompleted[0] = false;
                            }
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        // On a network or server error the options stay locked and the server
                        // error dialog is shown.
                        punchINcompleted[0] = false;
                        pdialog.dismiss();

                    }

                });
    }

    private void loadData() {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        // The lock covers only starting the thread; the menu is built after the block has exited.
        synchronized ("Activites") {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    GetSetDealer dealerDo = new GetSetDealer();
                    // The menu is built from a new, empty GetSetDealer rather than from the store
                    // placed in the bundle.
                    menus = new MenuAdapterNew().getMenu_Punchin(dealerDo);

                    // RecyclerView and adapter must be touched on the UI thread, so binding and
                    // the attendance check are posted back to it.
                    main2Activity.runOnUiThread(
                            new Runnable() {

                                @Override
                                public void run() {
                                    setAdapter();
                                    // Asked once the adapter is bound, which its answer refreshes.
                                    punchIncompletedcheck(UserPref.i().getUser_Type(), UserPref.i().getUserId());
                                    // The request is asynchronous, so this dismiss runs before its
                                    // answer; the callbacks dismiss the same dialog again.
                                    pdialog.dismiss();
                                }
                            }
                    );
                }
            }).start();
        }

    }

    /**
     * Each call makes a new adapter over the current menus list; punchInOptionAdapter must exist
     * before the attendance callback calls refresh.
     */
    private void setAdapter() {
        layoutManager = new LinearLayoutManager(requireContext());
        rvPunchInOption.setLayoutManager(layoutManager);
        // Tells the list that changes to its items do not change its own size.
        rvPunchInOption.setHasFixedSize(true);
        punchInOptionAdapter = new PunchInOptionAdapter(menus);
        rvPunchInOption.setAdapter(punchInOptionAdapter);
    }


    /**
     * Opens the screen for a tapped option. The match on menuName is exact and case-sensitive; a
     * name not listed leaves fragmentToOpen null, so nothing opens. menuName must not be null,
     * since a switch on a null String throws NullPointerException.
     */
    public void SelectedOption(MenuClassDO selectedDo) {

        Fragment fragmentToOpen = null;

        switch (selectedDo.menuName) {

            case "FG SCAN":
                fragmentToOpen = new ASM_FGScanFragment1();
                break;

            case "Competition Display":
                fragmentToOpen = new CompetitionFragmentNew();
                break;
            case "Competition ISD Count":
                fragmentToOpen = new CompitionISDCountFragment();
                break;
            case "Category Selection Display":
                fragmentToOpen = new ASM_ShopFront();
                break;
            case "POSM":
                fragmentToOpen = new POSMMain();
                break;

            // "Sell Out Punch" opens ReportFragment here directly, without the permission check in
            // sellOutPage.
            case "Sell Out Punch":
                fragmentToOpen = new ReportFragment();

                break;
            case "Order Summary":
                fragmentToOpen = new OrderSummary();
                break;

            case "Store Closed Days":
                fragmentToOpen = new StoreClosingDays();
                break;

            case "Display Capture":
                fragmentToOpen = new DisplayGridFragment();
                break;
            // "Feedback" and "Feedback and Complaint" both open FeedbackForm, just as "Order
            // Summary" and "Order Management" both open OrderSummary.
            case "Feedback":
                fragmentToOpen = new FeedbackForm();
                break;
            case "Counter display share report":
                fragmentToOpen = new CompetitionDisplayShareReport();
                break;
            case "Feedback and Complaint":
                fragmentToOpen = new FeedbackForm();
                break;

            case "Collection Information Capture":
                fragmentToOpen = new CollectionAsmFragment();
                break;
            case "Finance Partner Mapping":
                fragmentToOpen = new FinancePartnerMapping();
                break;
            case "Order Management":
                fragmentToOpen = new OrderSummary();
                break;
        }
        if (fragmentToOpen != null) {
            changeFragment(fragmentToOpen, "");
        }
        Log.i("TAG", "onOptionSelected: ");
    }

    /**
     * Boolean.parseBoolean returns true only for "true" in any letter case; "1", null or any other
     * value picks TodaySaleFragment1.
     */
    public Fragment sellOutPage() {
        Fragment fragmentToOpen;
        if (Boolean.parseBoolean(UserPref.i().getUserData().getIsSalesSrNoPermission())) {
            fragmentToOpen = new ReportFragment();
        } else {
            fragmentToOpen = new TodaySaleFragment1();
        }
        return fragmentToOpen;
    }

    /**
     * Every opened fragment gets this fragment's shared bundle as its arguments and an empty tag,
     * and is added to the back stack.
     */
    private void changeFragment(Fragment targetFragment, String title) {
        FragmentManager fragmentManager = main2Activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        targetFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.frame, targetFragment, title)
                .addToBackStack("");
        // Unlike the punch-in tile, a plain commit throws IllegalStateException if called after
        // the activity has saved its state.
        fragmentTransaction.commit();
    }

    /**
     * Adapter for the option list; each cell's look and enabled state follow punchINcompleted, and
     * taps go to SelectedOption.
     */
    public class PunchInOptionAdapter extends RecyclerView.Adapter<PunchInOptionAdapter.MyViewHolder> {

        ArrayList<MenuClassDO> menus;

        public PunchInOptionAdapter(ArrayList<MenuClassDO> menu) {
            this.menus = menu;
        }

        @NonNull
        @Override
        public PunchInOptionAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Inflated with a null parent, so the cell root's layout attributes are not applied
            // against the list.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.punchin_options_cell, null);
            return new PunchInOptionAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PunchInOptionAdapter.MyViewHolder holder, int position) {
            MenuClassDO menuClassDO = menus.get(position);
            // The completed tick is hidden on every bind.
            holder.ivCompleted.setVisibility(View.GONE);

            holder.tvOptionName.setText(menuClassDO.menuName);
            holder.ivOptionIcon.setImageResource(menuClassDO.menu_icon);

            // An "IsPunchIn" value of "1" or "true" in any case enables the cell, any other value
            // disables it, and no value enables it. The flag check that follows sets clickable,
            // enabled and colours again, so the final state follows punchINcompleted.
            if (bundle != null) {
                if (bundle.getString("IsPunchIn") != null) {
                    if (bundle.getString("IsPunchIn").equalsIgnoreCase("1") | bundle.getString("IsPunchIn").equalsIgnoreCase("true")) {
                        holder.itemView.setClickable(true);
                        holder.itemView.setEnabled(true);
                        holder.cvOptionCell.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                        holder.tvOptionName.setTextColor(getResources().getColor(R.color.black));

                    } else {
                        holder.itemView.setClickable(false);
                        holder.itemView.setEnabled(false);
                        holder.cvOptionCell.getBackground().setColorFilter(getResources().getColor(R.color.text_light_grey), PorterDuff.Mode.SRC_ATOP);
                        holder.tvOptionName.setTextColor(getResources().getColor(R.color.new_black));
                    }
                } else {
                    holder.itemView.setClickable(true);
                    holder.itemView.setEnabled(true);
                    holder.cvOptionCell.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                    holder.tvOptionName.setTextColor(getResources().getColor(R.color.black));
                }
            }

            if (punchINcompleted[0]) {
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

            // setOnClickListener makes the view clickable again, so it is setEnabled(false) that
            // stops a locked cell from reaching SelectedOption.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectedOption(menuClassDO);
                }
            });
        }

        /**
         * Rebinds all rows so the current punchINcompleted value is applied to every cell.
         */
        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null or empty list shows no rows.
            if (menus != null && menus.size() > 0)
                return menus.size();
            else
                return 0;
        }

        /**
         * Holds the four views each cell binds.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvOptionName;
            ImageView ivOptionIcon;
            CardView cvOptionCell;
            ImageView ivCompleted;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                tvOptionName = itemView.findViewById(R.id.tvOptionName);
                ivOptionIcon = itemView.findViewById(R.id.ivOptionIcon);
                cvOptionCell = itemView.findViewById(R.id.cvOptionCell);
                ivCompleted = itemView.findViewById(R.id.ivCompleted);
            }
        }
    }

}
