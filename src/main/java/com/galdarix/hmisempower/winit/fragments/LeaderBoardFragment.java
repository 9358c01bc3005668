/*
 * Shows a leaderboard screen for the signed-in user. When the view is created it picks a starting
 * area level (Branch, Region or Country) and which tabs to show from the stored user type. It then
 * requests leaderboard JSON for the current year and month, parses it with Gson and splits the
 * entries into branch, region and country lists by matching the user's own entry. Tab taps and the
 * two drop-downs change selectedAreaType, selectedDropDown and selectedUserType and fetch again.
 * Each response rebuilds the lists, sorts them by the rank field for the current level, fills the
 * top-three podium, puts the remaining rows (minus the user's own) in the recycler, then fills the
 * user's rank card. The fields are state shared by the network callback, the listeners and the
 * adapter, so initControls must bind the views before any load starts.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.DBhelper;
import com.galdarix.hmisempower.winit.dataobject.LeaderBoardDO;
import com.galdarix.hmisempower.winit.dataobject.LeaderboardSummariesTypeDO;
import com.galdarix.hmisempower.winit.dataobject.LeaderboardSummariesUserType;
import com.galdarix.hmisempower.winit.dataobject.LeaderboardSummary;
import com.galdarix.hmisempower.winit.dataobject.LeaderboardSummarySub;
import com.galdarix.hmisempower.winit.dataobject.LeaderboardSummarySubType;
import com.galdarix.hmisempower.winit.dataobject.Leaderboard_SubTypesDO;
import com.galdarix.hmisempower.winit.dataobject.Leaderboard_Type;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

/**
 * Fragment whose fields hold the bound views, the current selections and the last parsed response;
 * the network callback, click listeners and inner adapter all read and write these same fields.
 */
public class LeaderBoardFragment extends BaseFragment {
    //Controls
    TextView tvSecondrankName, tvSecondrankId, tvSecondrankVisitedCount, tvFirstrankName, tvFirstrankId, tvFirstrankVisitedCount, tvThirdrankName, tvThirdrankId, tvThirdrankVisitedCount;
    /**
     * Views of the signed-in user's own card; UpdateUserRank fills them from UserData, and
     * UpdateList sets them to N/A when the shown list is empty.
     */
    TextView userRankid, tvUserName, tvUserId, userAchv;
    /**
     * userSubCategory shows the chosen category and opens showDropDown; userCategory shows the
     * chosen user type name, opens showUserTypeDropDown, and is hidden when a response lists no
     * user types.
     */
    TextView userSubCategory, userCategory;
    /**
     * The three tab views work as one segmented control; the tapped one gets the rounded
     * background and blue text, the others a transparent background.
     */
    TextView tvRegionTab;
    TextView tvCountryTab;
    TextView tvBranchTab;
    /**
     * Alert view shown only when the stored user type matches none of the roles checked in
     * onViewCreated; every listed role hides it.
     */
    ImageView leaderboard_alert;
    /**
     * Shown in place of rvUserList when the adapter reports zero items.
     */
    TextView tvNoData;
    TextView Sample;
    /**
     * Category names for the drop-down; "Overall" is added in onViewCreated, and each response
     * that carries types replaces the whole list, otherwise the previous list stays.
     */
    ArrayList<String> categoryList = new ArrayList<>();
    /**
     * User types for the second drop-down; reset to empty on every response and refilled only if
     * the response has a leaderboard_Type entry with sub types.
     */
    ArrayList<Leaderboard_SubTypesDO> userTypeList = new ArrayList<>();
    //List
    ArrayList<LeaderboardSummarySub> RegionList;
    ArrayList<LeaderboardSummarySub> BranchList;
    ArrayList<LeaderboardSummarySub> CounrtyList;
    //UserData
    LeaderboardSummarySub UserData;
    //Tab
    public String Branch = "Branch";
    public String Region = "Region";
    public String Country = "Country";
    /**
     * Current area level; starts as Branch and is overwritten by the role checks or a tab tap;
     * UpdateUserRank, UpdateList and onBindViewHolder all switch on it.
     */
    String selectedAreaType;
    /**
     * Chosen category, sent as the Type parameter; starts as "Overall" and changes only through
     * showDropDown.
     */
    String selectedDropDown;
    /**
     * Chosen user type code, sent as ViewType; stays null until a pick in showUserTypeDropDown,
     * and loadLeaderBoard turns null into "0".
     */
    String selectedUserType;
    String selectedUserTypeName;
    LinearLayout linearlayout;
    /**
     * Read from UserPref in onViewCreated and put into every request URL.
     */
    String UserTypeId = "";
    String UserId = "";
    /**
     * Year and Month are set once in onViewCreated from the device calendar, so every later reload
     * asks for that same period.
     */
    String Year = "";
    String Month = "";
    //web
    LeaderBoardDO leaderBoardDO;
    DBhelper DB;
    /**
     * Stored in onAttach; used to initialise the networking library and to show the error toast.
     */
    Context context;
    //Img
    CircleImageView ivFirstRankImage;
    CircleImageView ivSecondRankImage;
    CircleImageView ivThirdRankImage;
    CircleImageView ivUserImage;
    //Recycle List
    RecyclerView rvUserList;
    /**
     * Created with an empty list in onViewCreated before any request, so UpdateList can always
     * call refresh on it.
     */
    UserListAdapter userListAdapter;

    /**
     * Assigned by casting the host activity, so the fragment works only inside Main2Activity; any
     * other host throws ClassCastException.
     */
    Main2Activity main2Activity;

    /**
     * Inflates the same layout as onCreateView without attaching it to the parent.
     */
    @Override
    public View provideYourFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_leader_board, viewGroup, false);
        return view;
    }


    /**
     * Returns the leaderboard layout, not attached to the container; onViewCreated then binds and
     * fills it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_leader_board, container, false);
    }

    /**
     * Keeps the context for later use by loadLeaderBoard and its error toast.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Order matters here: views are bound first because listeners and loads touch them, and the
     * adapter is attached before any request because the response path calls refresh on it.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.showHeaderAndMenu();
        initControls(view);
        this.Sample.setText(UserPref.i().getDeviceToken());
        Log.i("getCurrentFCMToken", "getCurrentFCMToken: " + UserPref.i().getDeviceToken());
        // Gives the category drop-down one item to show before any response arrives.
        this.categoryList.add("Overall");
        this.userListAdapter = new UserListAdapter(new ArrayList());
        this.rvUserList.setAdapter(this.userListAdapter);
        // Defaults used by the tab and drop-down handlers until a role check or a tap replaces
        // them.
        this.selectedAreaType = this.Branch;
        this.selectedDropDown = "Overall";
        // Each tab handler stores its level, restyles all three tabs and fetches again with the
        // current category and picked user type; it fetches even when the tab was already
        // selected.
        tvRegionTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAreaType = Region;
                tvRegionTab.setBackground(getResources().getDrawable(R.drawable.rounded_textview_bg));
                tvCountryTab.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvBranchTab.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvRegionTab.setTextColor(getResources().getColor(R.color.text_blue));
                tvCountryTab.setTextColor(getResources().getColor(R.color.background_tab_pressed));
                tvBranchTab.setTextColor(getResources().getColor(R.color.background_tab_pressed));
                // selectedUserType is still null unless a user type was picked, so this request
                // sends ViewType "0", while the first loads below send UserTypeId.
                loadLeaderBoard(selectedAreaType, selectedDropDown, selectedUserType);
            }
        });

        tvBranchTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAreaType = Branch;
                tvBranchTab.setBackground(getResources().getDrawable(R.drawable.rounded_textview_bg));
                tvCountryTab.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvRegionTab.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvBranchTab.setTextColor(getResources().getColor(R.color.text_blue));
                tvCountryTab.setTextColor(getResources().getColor(R.color.background_tab_pressed));
                tvRegionTab.setTextColor(getResources().getColor(R.color.background_tab_pressed));
                loadLeaderBoard(selectedAreaType, selectedDropDown, selectedUserType);
            }
        });

        tvCountryTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAreaType = Country;
                tvCountryTab.setBackground(getResources().getDrawable(R.drawable.rounded_textview_bg));
                tvRegionTab.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvBranchTab.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvCountryTab.setTextColor(getResources().getColor(R.color.text_blue));
                tvRegionTab.setTextColor(getResources().getColor(R.color.background_tab_pressed));
                tvBranchTab.setTextColor(getResources().getColor(R.color.background_tab_pressed));
                loadLeaderBoard(selectedAreaType, selectedDropDown, selectedUserType);
            }
        });
        // Both drop-downs are opened with an empty hint anchored under their own label.
        userSubCategory.setOnClickListener(view1 -> showDropDown(userSubCategory, ""));
        userCategory.setOnClickListener(view1 -> showUserTypeDropDown(userCategory, ""));
        super.onViewCreated(view, savedInstanceState);
        // Identity and period fields are read here, before the first loadLeaderBoard call, which
        // builds its URL from them.
        UserTypeId = UserPref.i().getUser_Type();
        UserId = UserPref.i().getUserId();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // For March, Calendar.MONTH gives 2, so Month becomes "3", with no leading zero.
        int month = calendar.get(Calendar.MONTH) + 1; // January is 0, hence adding 1

        Year = String.valueOf(year);
        Month = String.valueOf(month);

        // ISD and ASM users load the branch view here; their cases in the chain below only hide
        // the alert, so they make one request, not two.
        if (UserPref.i().getUserType().equalsIgnoreCase("ISD") || UserPref.i().getUserType().equalsIgnoreCase("ASM")) {
            loadLeaderBoard(Branch, "Overall", UserTypeId);
            leaderboard_alert.setVisibility(View.GONE);

        }

        if (UserPref.i().getUserType().equalsIgnoreCase("ISD")) {
            leaderboard_alert.setVisibility(View.GONE);

        } else if (UserPref.i().getUserType().equalsIgnoreCase("ASM")) {
            leaderboard_alert.setVisibility(View.GONE);

        } else if (UserPref.i().getUserType().equalsIgnoreCase("NSH")) {
            selectedAreaType = Country;
            tvCountryTab.setBackground(getResources().getDrawable(R.drawable.rounded_textview_bg));
            tvRegionTab.setBackgroundColor(getResources().getColor(R.color.transparent));
            tvBranchTab.setBackgroundColor(getResources().getColor(R.color.transparent));
            tvCountryTab.setTextColor(getResources().getColor(R.color.text_blue));
            tvRegionTab.setTextColor(getResources().getColor(R.color.background_tab_pressed));
            tvBranchTab.setTextColor(getResources().getColor(R.color.background_tab_pressed));
            loadLeaderBoard(Country, "Overall", UserTypeId);
            tvCountryTab.setVisibility(View.VISIBLE);
            tvBranchTab.setVisibility(View.GONE);
            tvRegionTab.setVisibility(View.GONE);
            leaderboard_alert.setVisibility(View.GONE);


        } else if (UserPref.i().getUserType().equalsIgnoreCase("STATE HEAD")) {
            selectedAreaType = Region;
            tvRegionTab.setBackground(getResources().getDrawable(R.drawable.rounded_textview_bg));
            tvCountryTab.setBackgroundColor(getResources().getColor(R.color.transparent));
            tvBranchTab.setBackgroundColor(getResources().getColor(R.color.transparent));
            tvRegionTab.setTextColor(getResources().getColor(R.color.text_blue));
            tvCountryTab.setTextColor(getResources().getColor(R.color.background_tab_pressed));
            tvBranchTab.setTextColor(getResources().getColor(R.color.background_tab_pressed));
            loadLeaderBoard(Region, "Overall", UserTypeId);
            tvRegionTab.setVisibility(View.VISIBLE);
            tvCountryTab.setVisibility(View.VISIBLE);
            tvBranchTab.setVisibility(View.GONE);
            leaderboard_alert.setVisibility(View.GONE);
            // ZH gets the same setup as STATE HEAD: Region selected, Branch tab hidden.
            leaderboard_alert.setVisibility(View.GONE);
        } else if (UserPref.i().getUserType().equalsIgnoreCase("ZH")) {
            selectedAreaType = Region;
            tvRegionTab.setBackground(getResources().getDrawable(R.drawable.rounded_textview_bg));
            tvCountryTab.setBackgroundColor(getResources().getColor(R.color.transparent));
            tvBranchTab.setBackgroundColor(getResources().getColor(R.color.transparent));
            tvRegionTab.setTextColor(getResources().getColor(R.color.text_blue));
            tvCountryTab.setTextColor(getResources().getColor(R.color.background_tab_pressed));
            tvBranchTab.setTextColor(getResources().getColor(R.color.background_tab_pressed));
            loadLeaderBoard(Region, "Overall", UserTypeId);
            tvRegionTab.setVisibility(View.VISIBLE);
            tvCountryTab.setVisibility(View.VISIBLE);
            tvBranchTab.setVisibility(View.GONE);
            leaderboard_alert.setVisibility(View.GONE);
        } else if (UserPref.i().getUserType().equalsIgnoreCase("BM")) {
            loadLeaderBoard(Branch, "Overall", UserTypeId);
            leaderboard_alert.setVisibility(View.GONE);
        } else if (UserPref.i().getUserType().equalsIgnoreCase("RSO")) {
            loadLeaderBoard(Branch, "Overall", UserTypeId);
            leaderboard_alert.setVisibility(View.GONE);
        } else if (UserPref.i().getUserType().equalsIgnoreCase("SOC")) {
            loadLeaderBoard(Branch, "Overall", UserTypeId);
            leaderboard_alert.setVisibility(View.GONE);
        } else if (UserPref.i().getUserType().equalsIgnoreCase("ADMINISTRATOR")) {
            selectedAreaType = Country;
            tvCountryTab.setBackground(getResources().getDrawable(R.drawable.rounded_textview_bg));
            tvRegionTab.setBackgroundColor(getResources().getColor(R.color.transparent));
            tvBranchTab.setBackgroundColor(getResources().getColor(R.color.transparent));
            tvCountryTab.setTextColor(getResources().getColor(R.color.text_blue));
            tvRegionTab.setTextColor(getResources().getColor(R.color.background_tab_pressed));
            tvBranchTab.setTextColor(getResources().getColor(R.color.background_tab_pressed));
            loadLeaderBoard(Country, "Overall", UserTypeId);
            tvBranchTab.setVisibility(View.GONE);
            tvRegionTab.setVisibility(View.GONE);
            leaderboard_alert.setVisibility(View.GONE);

        } else {
            leaderboard_alert.setVisibility(View.VISIBLE);

        }


    }

    private void loadData() {

        new Thread(new Runnable() {
            @Override
            public void run() {

            }
        }).start();
    }

    /**
     * Builds a GET request from the stored user, type and period plus the three arguments, and
     * shows a progress dialog that both callbacks dismiss. A parsed body goes to
     * prepareLeaderBoardList. Each call makes its own dialog, so quick repeated taps stack dialogs
     * and requests.
     */
    private void loadLeaderBoard(String AreaLevel, String DropDownValue, String ViewType) {

        // A null or empty view type is sent as "0", which happens before any user type is picked.
        if (ViewType == null || ViewType.isEmpty()) {
            ViewType = "0";
        }

        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait..");
        dialog.show();
        // The field is replaced at once, so it holds an empty object until this request's response
        // overwrites it.
        leaderBoardDO = new LeaderBoardDO();
        try {

            // Only the category is URL-encoded; a space in it becomes "+". UTF-8 is a charset
            // every Java runtime must support, so the catch keeps the raw value only in theory.
            DropDownValue = URLEncoder.encode(DropDownValue, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Initialised on every call with the context stored in onAttach.
        AndroidNetworking.initialize(context);
        // Query parameters in order: UserId, UserType, Year, Month, Type (encoded category), Level
        // (the area name as passed) and ViewType.
        String url = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetLeaderboardByUser?" +
                "UserId=" + UserId + "&UserType=" + UserTypeId + "&Year=" + Year + "&Month=" + Month + "" +
                "&Type=" + DropDownValue + "&Level=" + AreaLevel + "&ViewType=" + ViewType;
        Log.i("loadLeaderBoard", "loadLeaderBoard Box1: " + url);
        AndroidNetworking.get(url)
                .setTag("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // A body Gson cannot parse leaves the field null, so the UI update is
                        // skipped and the screen keeps the previous results; the dialog is
                        // dismissed in both cases.
                        Gson gson = new Gson();
                        try {
                            leaderBoardDO = gson.fromJson(response, LeaderBoardDO.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            leaderBoardDO = null;
                        }

                        if (leaderBoardDO != null) {
                            prepareLeaderBoardList(leaderBoardDO);
                        }
                        dialog.dismiss();
                    }

                    // On a network or HTTP error the dialog closes, the error body is logged and a
                    // toast appears; lists and views keep their previous contents.
                    @Override
                    public void onError(ANError anError) {
                        dialog.dismiss();
                        Log.d("TAG2", "loadLeaderBoard: " + anError.getErrorBody());
                        Toast.makeText(context,
                                "loadLeaderBoard Error",
                                Toast.LENGTH_LONG).show();
                    }
                });


    }


    /**
     * Rebuilds all derived state from one response. Each section checks for null and emptiness and
     * reads only index 0 of its outer list. The fields are reset first so nothing from an earlier
     * response survives. A catch-all wraps the body, so an exception part way through leaves the
     * later views unchanged.
     */
    private void prepareLeaderBoardList(LeaderBoardDO LeaderBoard) {
        userTypeList = new ArrayList<>();
        BranchList = new ArrayList<>();
        RegionList = new ArrayList<>();
        CounrtyList = new ArrayList<>();
        // Cleared first so a response without a user entry leads to the N/A card and empty lists.
        UserData = null;
        try {

            // Finds the user's own entry; later filtering and the user card depend on it.
            if (LeaderBoard.leaderboard_SummariesUserType != null && LeaderBoard.leaderboard_SummariesUserType.size() > 0) {
                LeaderboardSummariesUserType leaderboardSummariesUserType = LeaderBoard.leaderboard_SummariesUserType.get(0);
                if (leaderboardSummariesUserType != null) {
                    ArrayList<LeaderboardSummarySub> leaderboard_SummarySubUserTypes = leaderboardSummariesUserType.leaderboard_SummarySubUserTypes;
                    if (leaderboard_SummarySubUserTypes != null && leaderboardSummariesUserType.leaderboard_SummarySubUserTypes.size() > 0) {
                        UserData = leaderboard_SummarySubUserTypes.get(0);
                    }
                }
            }


            // Category names replace categoryList only when this response has at least one type;
            // otherwise the earlier list, at first just "Overall", is kept.
            if (LeaderBoard.leaderboardSummarySubTypes != null && LeaderBoard.leaderboardSummarySubTypes.size() > 0) {
                LeaderboardSummarySubType leaderboardSummarySubType = LeaderBoard.leaderboardSummarySubTypes.get(0);
                if (leaderboardSummarySubType != null) {
                    ArrayList<LeaderboardSummariesTypeDO> Types = leaderboardSummarySubType.leaderboard_SummarySubTypes;
                    if (Types != null && Types.size() > 0) {
                        categoryList = new ArrayList<>();
                        for (LeaderboardSummariesTypeDO lstdo : Types) {
                            categoryList.add(lstdo.type);
                        }
                    }
                }
            }


            // User types are copied one by one into the list that was freshly reset at the top.
            if (LeaderBoard.leaderboard_Type != null && LeaderBoard.leaderboard_Type.size() > 0) {
                Leaderboard_Type leaderboard_Type = LeaderBoard.leaderboard_Type.get(0);
                if (leaderboard_Type != null) {
                    ArrayList<Leaderboard_SubTypesDO> Types = leaderboard_Type.leaderboard_SubTypes;
                    if (Types != null && Types.size() > 0) {
                        userTypeList = new ArrayList<>();
                        for (Leaderboard_SubTypesDO lstdo : Types) {
                            userTypeList.add(lstdo);
                        }
                    }
                }
            }


            // Each entry is sorted into the level lists by comparing the user's ids, ignoring
            // case. With a user in branch B1, region R1 and country C1, an entry with B2, R1 and
            // C1 goes into RegionList and CounrtyList only.
            if (UserData != null && LeaderBoard.leaderboard_summaries != null && LeaderBoard.leaderboard_summaries.size() > 0) {
                LeaderboardSummary leaderboardSummary = LeaderBoard.leaderboard_summaries.get(0);
                if (leaderboardSummary != null && leaderboardSummary.leaderboard_SummarySubs != null) {
                    // Loops over a copy of the response list, so the parsed object itself is not
                    // changed.
                    ArrayList<LeaderboardSummarySub> SummarySubs = new ArrayList<>(leaderboardSummary.leaderboard_SummarySubs);
                    if (SummarySubs.size() > 0) {
                        for (LeaderboardSummarySub lstdo : SummarySubs) {
                            if (UserData.branchId.equalsIgnoreCase(lstdo.branchId)) {
                                BranchList.add(lstdo);
                            }
                            if (UserData.regionId.equalsIgnoreCase(lstdo.regionId)) {
                                RegionList.add(lstdo);
                            }
                            if (UserData.countryId.equalsIgnoreCase(lstdo.countryId)) {
                                CounrtyList.add(lstdo);
                            }

                        }
                    }
                }
            }


            // UI refresh runs before the drop-down labels are set, so an exception there, such as
            // a rank that does not parse, also skips the label update.
            UpdateUI();
            // Label shows the chosen category, falling back to the first category only when
            // nothing is chosen.
            if (selectedDropDown == null) {
                userSubCategory.setText(categoryList.get(0));
            } else {
                userSubCategory.setText(selectedDropDown);
            }
            // The user type label is shown only when this response listed types; with no pick yet
            // it shows the first type's name, but selectedUserType stays unset.
            if (userTypeList != null && userTypeList.size() > 0) {
                userCategory.setVisibility(View.VISIBLE);
                if (selectedUserTypeName == null) {
                    userCategory.setText(userTypeList.get(0).user_Type_Name);
                } else {
                    userCategory.setText(selectedUserTypeName);
                }

            } else {
                userCategory.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Fills the user's card, choosing regionRank, rank or branchRank by the current level; an area
     * value matching no case leaves the rank text as it was. The picture path is added to the
     * site's base address.
     */
    private void UpdateUserRank() {
        if (UserData != null) {
            switch (selectedAreaType) {
                case "Region":
                    userRankid.setText(UserData.regionRank);
                    break;
                case "Country":
                    userRankid.setText(UserData.rank);
                    break;
                case "Branch":
                    userRankid.setText(UserData.branchRank);
                    break;
            }

            tvUserName.setText(UserData.userName);
            tvUserId.setText(UserData.pBCCode);
            userAchv.setText(UserData.achPercent + "%");
            Glide.with(requireContext())
                    .load("https://portal.example/HMISEmpower/" + UserData.imageLocation)
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(ivUserImage);
        } else {
            // Without a user entry the text views show N/A, while the picture keeps whatever it
            // showed before.
            userRankid.setText("N/A");
            tvUserName.setText("N/A");
            tvUserId.setText("N/A");
            userAchv.setText("N/A");
        }
    }


    /**
     * Sorts all three level lists, though only the one for the current level is passed to the
     * adapter. refresh also fills the podium. When nothing remains to list, the user card is
     * reset, and UpdateUI then overwrites the card through UpdateUserRank if UserData exists.
     */
    public void UpdateList() {
        BranchList = sortListByRanks(BranchList, Branch);
        RegionList = sortListByRanks(RegionList, Region);
        CounrtyList = sortListByRanks(CounrtyList, Country);

        Log.i("loadLeaderBoard", "BranchList " + BranchList.size() + " List" + BranchList.toString());
        Log.i("loadLeaderBoard", "RegionList " + RegionList.size() + " List" + RegionList.toString());
        Log.i("loadLeaderBoard", "CounrtyList " + CounrtyList.size() + " List" + CounrtyList.toString());
        // An area value matching no case leaves the adapter's previous rows in place.
        switch (selectedAreaType) {
            case "Region":
                userListAdapter.refresh(RegionList);
                break;
            case "Country":
                userListAdapter.refresh(CounrtyList);
                break;
            case "Branch":
                userListAdapter.refresh(BranchList);
                break;
        }

        if (userListAdapter.getItemCount() > 0) {
            tvNoData.setVisibility(View.GONE);
            rvUserList.setVisibility(View.VISIBLE);
        } else {
            userRankid.setText("N/A");
            tvUserName.setText("N/A");
            tvUserId.setText("N/A");
            userAchv.setText("N/A");
            // Loads the bare base address with no image path, so the view falls back to the
            // no_image placeholder and error image that are set here.
            String imageUrl = "https://portal.example/HMISEmpower/";

            Glide.with(requireContext())
                    .load(imageUrl)
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(ivUserImage);
            tvNoData.setVisibility(View.VISIBLE);
            rvUserList.setVisibility(View.GONE);
        }
    }


    /**
     * List first, then user rank: UpdateUserRank must run last so its values replace the N/A texts
     * UpdateList may have set.
     */
    public void UpdateUI() {
        UpdateList();
        UpdateUserRank();
    }


    /**
     * Expects the list sorted ascending by rank, so indexes 0, 1 and 2 fill the first, second and
     * third podium slots. With two entries, the first two slots are filled and the third shows
     * N/A. A slot's picture is reloaded only when the entry has a non-empty path; otherwise the
     * slot keeps its current picture.
     */
    public void UpdateTopThreeRanks(ArrayList<LeaderboardSummarySub> TopRangsList) {
        if (TopRangsList != null) {
            if (TopRangsList.size() > 0) {
                try {
                    if (TopRangsList.get(0) != null) {
                        if (TopRangsList.get(0).imageLocation != null && !TopRangsList.get(0).imageLocation.isEmpty()) {
                            Glide.with(requireContext())
                                    .load("https://portal.example/HMISEmpower/" + TopRangsList.get(0).imageLocation)
                                    .placeholder(R.drawable.no_image)
                                    .error(R.drawable.no_image)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(ivFirstRankImage);
                        }
                        tvFirstrankName.setText(TopRangsList.get(0).userName);
                        tvFirstrankId.setText(TopRangsList.get(0).pBCCode);
                        tvFirstrankVisitedCount.setText(TopRangsList.get(0).achPercent);
                    } else {
                        ivFirstRankImage.setImageResource(R.drawable.no_image);
                        tvFirstrankName.setText("N/A");
                        tvFirstrankId.setText("N/A");
                        tvFirstrankVisitedCount.setText("N/A");
                    }

                    if (TopRangsList.size() > 1 && TopRangsList.get(1) != null) {
                        if (TopRangsList.get(1).imageLocation != null && !TopRangsList.get(1).imageLocation.isEmpty()) {
                            Glide.with(requireContext())
                                    .load("https://portal.example/HMISEmpower/" + TopRangsList.get(1).imageLocation)
                                    .placeholder(R.drawable.no_image)
                                    .error(R.drawable.no_image)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(ivSecondRankImage);
                        }
                        tvSecondrankName.setText(TopRangsList.get(1).userName);
                        tvSecondrankId.setText(TopRangsList.get(1).pBCCode);
                        tvSecondrankVisitedCount.setText(TopRangsList.get(1).achPercent);
                    } else {
                        ivSecondRankImage.setImageResource(R.drawable.no_image);
                        tvSecondrankName.setText("N/A");
                        tvSecondrankId.setText("N/A");
                        tvSecondrankVisitedCount.setText("N/A");
                    }

                    if (TopRangsList.size() > 2 && TopRangsList.get(2) != null) {
                        if (TopRangsList.get(2).imageLocation != null && !TopRangsList.get(2).imageLocation.isEmpty()) {
                            Glide.with(requireContext())
                                    .load("https://portal.example/HMISEmpower/" + TopRangsList.get(2).imageLocation)
                                    .placeholder(R.drawable.no_image)
                                    .error(R.drawable.no_image)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(ivThirdRankImage);
                        }
                        tvThirdrankName.setText(TopRangsList.get(2).userName);
                        tvThirdrankId.setText(TopRangsList.get(2).pBCCode);
                        tvThirdrankVisitedCount.setText(TopRangsList.get(2).achPercent);
                    } else {
                        ivThirdRankImage.setImageResource(R.drawable.no_image);
                        tvThirdrankName.setText("N/A");
                        tvThirdrankId.setText("N/A");
                        tvThirdrankVisitedCount.setText("N/A");
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // An empty list resets all three slots to the no_image picture and N/A texts.
                ivFirstRankImage.setImageResource(R.drawable.no_image);
                tvFirstrankName.setText("N/A");
                tvFirstrankId.setText("N/A");
                tvFirstrankVisitedCount.setText("N/A");
                ivSecondRankImage.setImageResource(R.drawable.no_image);
                tvSecondrankName.setText("N/A");
                tvSecondrankId.setText("N/A");
                tvSecondrankVisitedCount.setText("N/A");
                ivThirdRankImage.setImageResource(R.drawable.no_image);
                tvThirdrankName.setText("N/A");
                tvThirdrankId.setText("N/A");
                tvThirdrankVisitedCount.setText("N/A");
            }
        } else {
            // A null list gets the same full reset as an empty one.
            ivFirstRankImage.setImageResource(R.drawable.no_image);
            tvFirstrankName.setText("N/A");
            tvFirstrankId.setText("N/A");
            tvFirstrankVisitedCount.setText("N/A");
            ivSecondRankImage.setImageResource(R.drawable.no_image);
            tvSecondrankName.setText("N/A");
            tvSecondrankId.setText("N/A");
            tvSecondrankVisitedCount.setText("N/A");
            ivThirdRankImage.setImageResource(R.drawable.no_image);
            tvThirdrankName.setText("N/A");
            tvThirdrankId.setText("N/A");
            tvThirdrankVisitedCount.setText("N/A");
        }
    }

    /**
     * Opens a modal popup of categoryList under the given label. A pick stores the category,
     * updates the label and fetches again at the current level and user type.
     */
    private void showDropDown(TextView textView, String hint) {
        ListPopupWindow listPopupWindow = new ListPopupWindow(requireContext());
        ArrayAdapter<String> arrayAdapter =
                new ArrayAdapter<String>(requireContext(),
                        R.layout.sample_list_item, categoryList);
        Log.i("loadLeaderBoard", "CategoryList" + categoryList.toString());
        listPopupWindow.setAdapter(arrayAdapter);
        listPopupWindow.setAnchorView(textView);
        listPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setModal(true);

        listPopupWindow.setOnItemClickListener((parent, view, position, id) -> {
            selectedDropDown = categoryList.get(position);
            textView.setText(categoryList.get(position));
            loadLeaderBoard(selectedAreaType, selectedDropDown, selectedUserType);
            listPopupWindow.dismiss();
        });
        listPopupWindow.show();
    }

    /**
     * Opens a modal popup of user types; ArrayAdapter shows each item through its toString. A pick
     * stores user_Type as the ViewType to send and user_Type_Name, which prepareLeaderBoardList
     * later uses for the label.
     */
    private void showUserTypeDropDown(TextView textView, String hint) {
        ListPopupWindow listPopupWindow = new ListPopupWindow(requireContext());
        ArrayAdapter<Leaderboard_SubTypesDO> arrayAdapter =
                new ArrayAdapter<Leaderboard_SubTypesDO>(requireContext(),
                        R.layout.sample_list_item, userTypeList);

        Log.i("loadLeaderBoard", "UserList" + userTypeList.toString());
        listPopupWindow.setAdapter(arrayAdapter);
        listPopupWindow.setAnchorView(textView);
        listPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setModal(true);

        listPopupWindow.setOnItemClickListener((parent, view, position, id) -> {
            selectedUserType = userTypeList.get(position).user_Type;
            selectedUserTypeName = userTypeList.get(position).user_Type_Name;
            textView.setText(userTypeList.get(position).user_Type_Name);
            loadLeaderBoard(selectedAreaType, selectedDropDown, selectedUserType);
            listPopupWindow.dismiss();
        });
        listPopupWindow.show();
    }


    /**
     * Binds every view by id from the inflated layout; this must run before any listener, refresh
     * or response handler touches the fields.
     */
    private void initControls(View view) {
        linearlayout = view.findViewById(R.id.linearlayout);
        userCategory = view.findViewById(R.id.userCategory);
        userSubCategory = view.findViewById(R.id.userSubCategory);
        tvNoData = view.findViewById(R.id.tvNoData);
        tvBranchTab = view.findViewById(R.id.tvBranchTab);
        tvRegionTab = view.findViewById(R.id.tvRegionTab);
        tvCountryTab = view.findViewById(R.id.tvCountryTab);
        ivSecondRankImage = view.findViewById(R.id.ivSecondRankImage);
        ivFirstRankImage = view.findViewById(R.id.ivFirstRankImage);
        ivThirdRankImage = view.findViewById(R.id.ivThirdRankImage);
        ivUserImage = view.findViewById(R.id.ivUserImage);
        leaderboard_alert = view.findViewById(R.id.leaderboard_alert);
        tvSecondrankName = view.findViewById(R.id.tvSecondrankName);
        tvSecondrankId = view.findViewById(R.id.tvSecondrankId);
        tvSecondrankVisitedCount = view.findViewById(R.id.tvSecondrankVisitedCount);
        tvFirstrankName = view.findViewById(R.id.tvFirstrankName);
        tvFirstrankId = view.findViewById(R.id.tvFirstrankId);
        tvFirstrankVisitedCount = view.findViewById(R.id.tvFirstrankVisitedCount);
        tvThirdrankName = view.findViewById(R.id.tvThirdrankName);
        tvThirdrankId = view.findViewById(R.id.tvThirdrankId);
        tvThirdrankVisitedCount = view.findViewById(R.id.tvThirdrankVisitedCount);
        userRankid = view.findViewById(R.id.userRankid);
        tvUserName = view.findViewById(R.id.tvUserName);
        tvUserId = view.findViewById(R.id.tvUserId);
        userAchv = view.findViewById(R.id.userAchv);
        Sample = view.findViewById(R.id.Sample);
        rvUserList = view.findViewById(R.id.rvUserList);
    }


    //comparison
    public ArrayList<LeaderboardSummarySub> sortListByRanks(ArrayList<LeaderboardSummarySub> originalList, final String Type) {
        // Returns a new sorted copy and leaves originalList unchanged. Sorting is ascending by the
        // integer value of the rank field for the given level, with branchRank used for any other
        // level. Because ranks are parsed as numbers, "9" comes before "10". A rank that is not a
        // whole number makes parseInt throw, and the exception reaches the catch in
        // prepareLeaderBoardList.
        ArrayList<LeaderboardSummarySub> sortedList = new ArrayList<>(originalList);

        Collections.sort(sortedList, new Comparator<LeaderboardSummarySub>() {
            @Override
            public int compare(LeaderboardSummarySub person1, LeaderboardSummarySub person2) {
                switch (Type) {
                    case "Region":
                        return Integer.compare(Integer.parseInt(person1.regionRank), Integer.parseInt(person2.regionRank));
                    case "Country":
                        return Integer.compare(Integer.parseInt(person1.rank), Integer.parseInt(person2.rank));
                    case "Branch":
                        return Integer.compare(Integer.parseInt(person1.branchRank), Integer.parseInt(person2.branchRank));
                }

                return Integer.compare(Integer.parseInt(person1.branchRank), Integer.parseInt(person2.branchRank));

            }
        });
        return sortedList;
    }

    /**
     * Adapter for the rows under the podium; arrayListTemp is the working copy built in refresh,
     * and arrayList is what gets bound.
     */
    private class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> {
        ArrayList<LeaderboardSummarySub> arrayListTemp;
        ArrayList<LeaderboardSummarySub> arrayList;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each cell is inflated from its own layout without a parent.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_leaderboard_cell, null);
            return new ViewHolder(view);
        }

        /**
         * Receives the initial rows; onViewCreated passes an empty list.
         */
        public UserListAdapter(ArrayList<LeaderboardSummarySub> arrayList) {
            this.arrayList = arrayList;
        }

        /**
         * The podium is filled from the first three sorted entries before they are removed from
         * the copy, and then the user's own row is removed because the card shows it. With five
         * entries and the user ranked fourth, the podium shows ranks 1 to 3 and the list shows
         * only rank 5.
         */
        public void refresh(ArrayList<LeaderboardSummarySub> allArraylist) {
            arrayListTemp = new ArrayList<>(allArraylist);
            UpdateTopThreeRanks(arrayListTemp);
            // Removals go from the highest index down, so each index still points at its position
            // in the sorted list. With three or more entries, remove(2), remove(1) and remove(0)
            // drop the original first three.
            if(arrayListTemp.size()>2)
            {
                arrayListTemp.remove(2);
            }
            if(arrayListTemp.size()>1)
            {
                arrayListTemp.remove(1);
            }
            if(arrayListTemp.size()>0)
            {
                arrayListTemp.remove(0);

            }
            // removeIf needs API level 24, so older devices use removeUserData. The lambda reads
            // UserData only when entries remain, and entries exist only when
            // prepareLeaderBoardList found a user entry.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                arrayListTemp.removeIf(obj -> obj.userId.equalsIgnoreCase(UserData.userId));
                arrayList = arrayListTemp;
            } else {
                arrayList = new ArrayList<>(removeUserData(arrayListTemp));
            }

            notifyDataSetChanged();
        }

        /**
         * Removes entries whose userId matches the user's, ignoring case. A non-empty input is
         * changed in place and returned; a null or empty input yields a new empty list.
         */
        public ArrayList<LeaderboardSummarySub> removeUserData(ArrayList<LeaderboardSummarySub> arrayList) {
            ArrayList<LeaderboardSummarySub> tempList = new ArrayList<>();
            if (arrayList != null && arrayList.size() > 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    if (UserData.userId.equalsIgnoreCase(arrayList.get(i).userId)) {
                        arrayList.remove(i);
                    }
                }
                tempList = arrayList;
            }
            return tempList;
        }

        /**
         * Binds name, code, achievement with a "%" suffix and picture. The rank text uses the same
         * field UpdateList sorted by, so ranks rise down the list. The picture is loaded only when
         * the entry has a path.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (arrayList != null && arrayList.size() > 0) {
                if (arrayList.get(position) != null) {
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.tvUserName.setText(arrayList.get(position).userName);
                    holder.tvUserId.setText(arrayList.get(position).pBCCode);
                    holder.Achv.setText(arrayList.get(position).achPercent + "%");

                    if (arrayList.get(position).imageLocation != null && !arrayList.get(position).imageLocation.isEmpty()) {
                        Glide.with(requireContext())
                                .load("https://portal.example/HMISEmpower/" + arrayList.get(position).imageLocation)
                                .placeholder(R.drawable.no_image)
                                .error(R.drawable.no_image)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(holder.ivUserImage);
                    }

                    switch (selectedAreaType) {
                        case "Region":
                            holder.userRank.setText(arrayList.get(position).regionRank);
                            break;
                        case "Country":
                            holder.userRank.setText(arrayList.get(position).rank);
                            break;
                        case "Branch":
                            holder.userRank.setText(arrayList.get(position).branchRank);
                            break;
                    }
                }
            }
        }

        /**
         * Returns zero for a null or empty list; UpdateList uses this count to choose between the
         * list and the no-data text.
         */
        @Override
        public int getItemCount() {
            if (arrayList != null && arrayList.size() > 0) {
                return arrayList.size();
            }
            return 0;
        }

        /**
         * Caches the cell's views once per holder so binding does not look them up again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvUserId, tvUserName, userRank, Achv;
            CircleImageView ivUserImage;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ivUserImage = itemView.findViewById(R.id.ivUserImage);
                Achv = itemView.findViewById(R.id.Achv);
                tvUserName = itemView.findViewById(R.id.tvUserName);
                userRank = itemView.findViewById(R.id.userRank);
                tvUserId = itemView.findViewById(R.id.tvUserId);
            }
        }
    }
}
