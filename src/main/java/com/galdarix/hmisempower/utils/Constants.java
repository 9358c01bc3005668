/*
 * Static tables of menu labels with their icon drawables, one label array and one icon array per
 * role and kind of menu: main, Others, punch-in and dashboard. The class also holds the training
 * type tables and two builders of web service addresses. An entry's icon is the one at the same
 * index, so the two arrays of a pair must change together. Any code that picks an entry by its
 * text has to use the label exactly, including spacing and the line break in "Create \n Sales
 * Order". The arrays are final but their elements can be written, and a write is seen by every
 * reader.
 */
package com.galdarix.hmisempower.utils;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;

import java.util.Calendar;

/**
 * Menu labels and icons for each role, training types, and the dashboard web service addresses.
 * Each label array has an icon array of the same length and order. MenuAdapter and MenuAdapterNew
 * drop the market mapping entries by label and their icons by position, so those entries keep
 * one icon and sit where those positions fall.
 */
public class Constants {

    // Main menus, one per role: the modules its BaseActivity.getXXXfragment opens.
    public static final String[] MENU_RSO = {"Journey Details", "Leaves", "Logout", "RSO Dashboard", "Universe Market Mapping", "Target Vs Achievement", "Display", "Create PJP", "Consumer Finance Offer", "Subdealer Enrolment", "Un-Planned Visit", "Home", "POSM", "SR Registration", "Universe Market List", "Network Coverage Through PJP", "Journey Start/ Over", "Monthly PJP List", "Sale Out Summary", "E-Learning", "Universe Market Mapping RRC MT", "Special Outlets", "Settings", "Market Insight", "Finance Partner Mapping", "Counter Opening Status", "Today PJP Assigned", "Sale Out", "Trainings & Dashboard"};
    /**
     * 29 icons for MENU_RSO's 29 labels, paired by index: "Logout" at 2 gets uncheck, "Home" at 11
     * gets grid_icon, and "Special Outlets" at 21 gets stands. Inserting a label without its icon
     * at the same index shifts the icon of every later entry.
     */
    public static final Integer[] MENU_ICON_RSO = {R.drawable.forward, R.drawable.leave, R.drawable.uncheck, R.drawable.ic_dashboard_graph, R.drawable.ic_market, R.drawable.ic_performance, R.drawable.display_product, R.drawable.list_icon, R.drawable.ic_offer, R.drawable.grid_icon, R.drawable.list_icon, R.drawable.grid_icon, R.drawable.pop, R.drawable.grid_icon, R.drawable.ic_market, R.drawable.list_icon, R.drawable.forward, R.drawable.list_icon, R.drawable.ic_action_sales, R.drawable.ic_video, R.drawable.ic_market, R.drawable.stands, R.drawable.ic_settings_black_24dp, R.drawable.ic_new, R.drawable.salary, R.drawable.check, R.drawable.list_icon, R.drawable.ic_action_sales, R.drawable.ic_dashboard_graph};

    /**
     * 20 entries, and unlike most main menus this one has no "Logout"; MENU_ISD_OTHERS carries it.
     */
    public static final String[] MENU_ISD = {"ISD Consolidated Incentive", "Competition Display", "SR List", "Performance Report", "Competition Summary", "Attendance", "Consumer Finance Offer", "Display Capture", "Home", "POSM", "SR Registration", "Haier Display Share", "E-Learning", "Sell Out Punch", "Market Insight", "Finance Partner Mapping", "My Dashboard", "Competition ISD Count", "Trainings & Dashboard", "ISD Performance Report"};
    /**
     * 20 icons. The three competition labels at 1, 4 and 17 all use competition_info.
     */
    public static final Integer[] MENU_ICON_ISD = {R.drawable.ic_performance, R.drawable.competition_info, R.drawable.grid_icon, R.drawable.ic_performance, R.drawable.competition_info, R.drawable.check, R.drawable.ic_offer, R.drawable.display_product, R.drawable.grid_icon, R.drawable.pop, R.drawable.grid_icon, R.drawable.displayshare, R.drawable.ic_video, R.drawable.ic_action_sales, R.drawable.ic_new, R.drawable.salary, R.drawable.ic_dashboard_graph, R.drawable.competition_info, R.drawable.ic_dashboard_graph, R.drawable.ic_performance};

    /**
     * 36 entries, the longest main menu. The label at index 9 contains a line break, which is part
     * of the text any lookup must match.
     */
    public static final String[] MENU_ASM = {"Journey Details", "Location Gap Service", "Logout", "Return Approval", "Competition Display", "Login Details", "PO Approval", "Create PJP", "Feedback and Complaint", "Create \n Sales Order", "Consumer Finance Offer", "Universe Market Mapping", "Universe Market Mapping RRC MT", "Universe Market List", "Universe RRC MT List", "Subdealer Enrolment", "FG SCAN", "Un-Planned Visit", "Start Day", "LeaderBoard", "PJP", "Home", "POSM", "Photo Sharing", "Journey Start/ Over", "JOINING PROCESS", "Monthly PJP List", "PROSPECT CREATATION", "Dashboard", "E-Learning", "SUB DEALER", "Settings", "Market Insight", "My Dashboard", "Today PJP Assigned", "Trainings & Dashboard"};
    /**
     * 36 icons. Positions 11 to 15 all use ic_market, including "Subdealer Enrolment" at 15, which
     * uses grid_icon in the RSO menus.
     */
    public static final Integer[] MENU_ICON_ASM = {R.drawable.forward, R.drawable.warehouse, R.drawable.uncheck, R.drawable.approved_posm, R.drawable.competition_info, R.drawable.check, R.drawable.approved_posm, R.drawable.list_icon, R.drawable.ic_feedback, R.drawable.ic_action_sales, R.drawable.ic_offer, R.drawable.ic_market, R.drawable.ic_market, R.drawable.ic_market, R.drawable.ic_market, R.drawable.ic_market, R.drawable.ic_display_details, R.drawable.list_icon, R.drawable.forward, R.drawable.topisd, R.drawable.list_icon, R.drawable.grid_icon, R.drawable.pop, R.drawable.arcticons_folder, R.drawable.forward, R.drawable.grid_icon, R.drawable.list_icon, R.drawable.grid_icon, R.drawable.ic_dashboard_graph, R.drawable.ic_video, R.drawable.grid_icon, R.drawable.ic_settings_black_24dp, R.drawable.ic_new, R.drawable.ic_dashboard_graph, R.drawable.list_icon, R.drawable.ic_dashboard_graph};

    /**
     * 16 entries. MENU_BSM and MENU_SH hold the same 16 labels in the same order, but as separate
     * arrays, so an edit to one does not reach the others.
     */
    public static final String[] MENU_BM = {"Journey Details", "BM Dashboard", "Logout", "Create PJP", "Consumer Finance Offer", "Un-Planned Visit", "Home", "ASM Competition Summary", "Predictive KPI", "Journey Start/ Over", "Monthly PJP List", "E-Learning", "Settings", "Market Insight", "Today PJP Assigned", "Trainings & Dashboard"};
    /**
     * 16 icons, element for element the same as MENU_ICON_BSM and MENU_ICON_SH.
     */
    public static final Integer[] MENU_ICON_BM = {R.drawable.forward, R.drawable.ic_dashboard_graph, R.drawable.uncheck, R.drawable.list_icon, R.drawable.ic_offer, R.drawable.list_icon, R.drawable.grid_icon, R.drawable.competition_info, R.drawable.ic_performance, R.drawable.forward, R.drawable.list_icon, R.drawable.ic_video, R.drawable.ic_settings_black_24dp, R.drawable.ic_new, R.drawable.list_icon, R.drawable.ic_dashboard_graph};

    /**
     * Same 16 labels as MENU_BM; keep the two in step if both roles should see the same menu.
     */
    public static final String[] MENU_BSM = {"Journey Details", "BM Dashboard", "Logout", "Create PJP", "Consumer Finance Offer", "Un-Planned Visit", "Home", "ASM Competition Summary", "Predictive KPI", "Journey Start/ Over", "Monthly PJP List", "E-Learning", "Settings", "Market Insight", "Today PJP Assigned", "Trainings & Dashboard"};
    /**
     * Same icons as MENU_ICON_BM, in the same order.
     */
    public static final Integer[] MENU_ICON_BSM = {R.drawable.forward, R.drawable.ic_dashboard_graph, R.drawable.uncheck, R.drawable.list_icon, R.drawable.ic_offer, R.drawable.list_icon, R.drawable.grid_icon, R.drawable.competition_info, R.drawable.ic_performance, R.drawable.forward, R.drawable.list_icon, R.drawable.ic_video, R.drawable.ic_settings_black_24dp, R.drawable.ic_new, R.drawable.list_icon, R.drawable.ic_dashboard_graph};

    /**
     * 19 entries. It has "LeaderBoard" and "Home" but no "PJP" or "Dashboard".
     */
    public static final String[] MENU_BME = {"Journey Details", "Logout", "Create PJP", "Resign Approval", "Leave Approval", "Consumer Finance Offer", "Start Day", "Feedback", "LeaderBoard", "Home", "POSM", "Journey Start/ Over", "Monthly PJP List", "E-Learning", "Settings", "Visit Check List", "Market Insight", "Today PJP Assigned", "Trainings & Dashboard"};
    /**
     * 19 icons. "Feedback" at 7 and "Visit Check List" at 15 share ic_feedback, and forward
     * appears three times (0, 6, 11).
     */
    public static final Integer[] MENU_ICON_BME = {R.drawable.forward, R.drawable.uncheck, R.drawable.list_icon, R.drawable.resign_approve, R.drawable.leave, R.drawable.ic_offer, R.drawable.forward, R.drawable.ic_feedback, R.drawable.topisd, R.drawable.grid_icon, R.drawable.pop, R.drawable.forward, R.drawable.list_icon, R.drawable.ic_video, R.drawable.ic_settings_black_24dp, R.drawable.ic_feedback, R.drawable.ic_new, R.drawable.list_icon, R.drawable.ic_dashboard_graph};

    /**
     * 5 entries, with no "Logout" and no journey entries.
     */
    public static final String[] MENU_TH = {"Consumer Finance Offer", "Home", "E-Learning", "Market Insight", "Trainings & Dashboard"};
    /**
     * 5 icons, one per label above.
     */
    public static final Integer[] MENU_ICON_TH = {R.drawable.ic_offer, R.drawable.grid_icon, R.drawable.ic_video, R.drawable.ic_new, R.drawable.ic_dashboard_graph};

    /**
     * The same 16 labels as MENU_BM and MENU_BSM.
     */
    public static final String[] MENU_SH = {"Journey Details", "BM Dashboard", "Logout", "Create PJP", "Consumer Finance Offer", "Un-Planned Visit", "Home", "ASM Competition Summary", "Predictive KPI", "Journey Start/ Over", "Monthly PJP List", "E-Learning", "Settings", "Market Insight", "Today PJP Assigned", "Trainings & Dashboard"};
    /**
     * The same 16 icons as the BM and BSM icon arrays.
     */
    public static final Integer[] MENU_ICON_SH = {R.drawable.forward, R.drawable.ic_dashboard_graph, R.drawable.uncheck, R.drawable.list_icon, R.drawable.ic_offer, R.drawable.list_icon, R.drawable.grid_icon, R.drawable.competition_info, R.drawable.ic_performance, R.drawable.forward, R.drawable.list_icon, R.drawable.ic_video, R.drawable.ic_settings_black_24dp, R.drawable.ic_new, R.drawable.list_icon, R.drawable.ic_dashboard_graph};

    /**
     * 13 entries. MENU_PM_OTHERS does not follow this list; it follows MENU_PM_NEW.
     */
    public static final String[] MENU_PM = {"Journey Details", "Logout", "Create PJP", "Consumer Finance Offer", "ISD Competition Summary", "Home", "Journey Start/ Over", "Monthly PJP List", "E-Learning", "Settings", "Market Insight", "Today PJP Assigned", "Trainings & Dashboard"};
    /**
     * 13 icons; "ISD Competition Summary" at 4 takes competition_info.
     */
    public static final Integer[] MENU_ICON_PM = {R.drawable.forward, R.drawable.uncheck, R.drawable.list_icon, R.drawable.ic_offer, R.drawable.competition_info, R.drawable.grid_icon, R.drawable.forward, R.drawable.list_icon, R.drawable.ic_video, R.drawable.ic_settings_black_24dp, R.drawable.ic_new, R.drawable.list_icon, R.drawable.ic_dashboard_graph};

    /**
     * 33 entries. MENU_PM_OTHERS is this list without "LeaderBoard", "PJP", "Home" and "Dashboard"
     * and with "Photo Sharing" moved to the end: 33 − 4 = 29 entries.
     */
    public static final String[] MENU_PM_NEW = {"Journey Details", "Location Gap Service", "Logout", "Universe Market Mapping", "Competition Display", "Login Details", "Create PJP", "Universe RRC MT List", "Feedback and Complaint", "Create \n Sales Order", "Consumer Finance Offer", "FG SCAN", "Subdealer Enrolment", "Un-Planned Visit", "Start Day", "LeaderBoard", "PJP", "Home", "POSM", "Photo Sharing", "Universe Market List", "Journey Start/ Over", "Monthly PJP List", "PROSPECT CREATATION", "Dashboard", "E-Learning", "SUB DEALER", "Universe Market Mapping RRC MT", "Settings", "Market Insight", "My Dashboard", "Today PJP Assigned", "Trainings & Dashboard"};
    /**
     * 33 icons. The four market labels at 3, 7, 20 and 27 all use ic_market.
     */
    public static final Integer[] MENU_ICON_PM_NEW = {R.drawable.forward, R.drawable.warehouse, R.drawable.uncheck, R.drawable.ic_market, R.drawable.competition_info, R.drawable.check, R.drawable.list_icon, R.drawable.ic_market, R.drawable.ic_feedback, R.drawable.ic_action_sales, R.drawable.ic_offer, R.drawable.ic_display_details, R.drawable.grid_icon, R.drawable.list_icon, R.drawable.forward, R.drawable.topisd, R.drawable.list_icon, R.drawable.grid_icon, R.drawable.pop, R.drawable.arcticons_folder, R.drawable.ic_market, R.drawable.forward, R.drawable.list_icon, R.drawable.grid_icon, R.drawable.ic_dashboard_graph, R.drawable.ic_video, R.drawable.grid_icon, R.drawable.ic_market, R.drawable.ic_settings_black_24dp, R.drawable.ic_new, R.drawable.ic_dashboard_graph, R.drawable.list_icon, R.drawable.ic_dashboard_graph};

    /**
     * 27 entries, the only main menu with "Shop Front".
     */
    public static final String[] MENU_MERCHANT = {"Journey Details", "Location Gap Service", "Logout", "Competition Display", "Login Details", "Create PJP", "Attendance Detail", "Shop Front", "Resign Approval", "Leave Approval", "Attendance", "Consumer Finance Offer", "Feedback", "LeaderBoard", "PJP", "Home", "POSM", "Photo Sharing", "Monthly PJP List", "Dashboard", "E-Learning", "Settings", "Visit Check List", "Market Insight", "My Dashboard", "Today PJP Assigned", "Trainings & Dashboard"};
    /**
     * 27 icons. "Login Details" at 4, "Attendance Detail" at 6 and "Attendance" at 10 all use
     * check.
     */
    public static final Integer[] MENU_ICON_MERCHANT = {R.drawable.forward, R.drawable.warehouse, R.drawable.uncheck, R.drawable.competition_info, R.drawable.check, R.drawable.list_icon, R.drawable.check, R.drawable.shop_front, R.drawable.resign_approve, R.drawable.leave, R.drawable.check, R.drawable.ic_offer, R.drawable.ic_feedback, R.drawable.topisd, R.drawable.list_icon, R.drawable.grid_icon, R.drawable.pop, R.drawable.arcticons_folder, R.drawable.list_icon, R.drawable.ic_dashboard_graph, R.drawable.ic_video, R.drawable.ic_settings_black_24dp, R.drawable.ic_feedback, R.drawable.ic_new, R.drawable.ic_dashboard_graph, R.drawable.list_icon, R.drawable.ic_dashboard_graph};

    /**
     * 6 entries starting with "BM Dashboard"; it has no "Logout".
     */
    public static final String[] MENU_ZH = {"BM Dashboard", "Consumer Finance Offer", "Home", "E-Learning", "Market Insight", "Trainings & Dashboard"};
    /**
     * 6 icons; ic_dashboard_graph appears at both ends.
     */
    public static final Integer[] MENU_ICON_ZH = {R.drawable.ic_dashboard_graph, R.drawable.ic_offer, R.drawable.grid_icon, R.drawable.ic_video, R.drawable.ic_new, R.drawable.ic_dashboard_graph};

    /**
     * 29 entries. Its Others table is named MENU_RT_OTHERS rather than after this field, so code
     * that pairs the two has to name both.
     */
    public static final String[] MENU_REGIONAL_TRAINER = {"Journey Details", "Location Gap Service", "Logout", "Resign", "Login Details", "Create PJP", "Universe RRC MT List", "Resign Approval", "Leave Approval", "Attendance", "Consumer Finance Offer", "ISD Competition Summary", "Feedback", "LeaderBoard", "PJP", "Home", "Leave", "Photo Sharing", "Monthly PJP List", "Dashboard", "LMS App", "E-Learning", "Universe Market Mapping RRC MT", "Settings", "Visit Check List", "Market Insight", "My Dashboard", "Today PJP Assigned", "Trainings & Dashboard"};
    /**
     * 29 icons. "Leave Approval" at 8 and "Leave" at 16 share leave, and "LMS App" at 20 uses
     * ic_train.
     */
    public static final Integer[] MENU_ICON_REGIONAL_TRAINER = {R.drawable.forward, R.drawable.warehouse, R.drawable.uncheck, R.drawable.resign, R.drawable.check, R.drawable.list_icon, R.drawable.ic_market, R.drawable.resign_approve, R.drawable.leave, R.drawable.check, R.drawable.ic_offer, R.drawable.competition_info, R.drawable.ic_feedback, R.drawable.topisd, R.drawable.list_icon, R.drawable.grid_icon, R.drawable.leave, R.drawable.arcticons_folder, R.drawable.list_icon, R.drawable.ic_dashboard_graph, R.drawable.ic_train, R.drawable.ic_video, R.drawable.ic_market, R.drawable.ic_settings_black_24dp, R.drawable.ic_feedback, R.drawable.ic_new, R.drawable.ic_dashboard_graph, R.drawable.list_icon, R.drawable.ic_dashboard_graph};

    /**
     * 6 entries; "Others Training" is the only entry before "Consumer Finance Offer".
     */
    public static final String[] MENU_ZT = {"Others Training", "Consumer Finance Offer", "Home", "E-Learning", "Market Insight", "Trainings & Dashboard"};
    /**
     * 6 icons, ic_train first for "Others Training".
     */
    public static final Integer[] MENU_ICON_ZT = {R.drawable.ic_train, R.drawable.ic_offer, R.drawable.grid_icon, R.drawable.ic_video, R.drawable.ic_new, R.drawable.ic_dashboard_graph};

    /**
     * 15 entries, the only main menu with "Customers" and "Funnels".
     */
    public static final String[] MENU_INST = {"Journey Details", "Logout", "Create PJP", "Customers", "Consumer Finance Offer", "Home", "Journey Start/ Over", "Monthly PJP List", "Funnels", "E-Learning", "Settings", "Market Insight", "My Dashboard", "Today PJP Assigned", "Trainings & Dashboard"};
    /**
     * 15 icons. "Customers" at 3, "Home" at 5 and "Funnels" at 8 all use grid_icon.
     */
    public static final Integer[] MENU_ICON_INST = {R.drawable.forward, R.drawable.uncheck, R.drawable.list_icon, R.drawable.grid_icon, R.drawable.ic_offer, R.drawable.grid_icon, R.drawable.forward, R.drawable.list_icon, R.drawable.grid_icon, R.drawable.ic_video, R.drawable.ic_settings_black_24dp, R.drawable.ic_new, R.drawable.ic_dashboard_graph, R.drawable.list_icon, R.drawable.ic_dashboard_graph};

    /**
     * Two entries. MENU_HO and MENU_SOD are the same two, as separate arrays.
     */
    public static final String[] MENU_ADMIN = {"Haier Display Share", "Home"};
    /**
     * Two icons, matching the two labels above.
     */
    public static final Integer[] MENU_ICON_ADMIN = {R.drawable.displayshare, R.drawable.grid_icon};

    /**
     * The same two labels as MENU_ADMIN.
     */
    public static final String[] MENU_HO = {"Haier Display Share", "Home"};
    /**
     * The same two icons as MENU_ICON_ADMIN.
     */
    public static final Integer[] MENU_ICON_HO = {R.drawable.displayshare, R.drawable.grid_icon};

    /**
     * The same two labels as MENU_ADMIN.
     */
    public static final String[] MENU_SOD = {"Haier Display Share", "Home"};
    /**
     * The same two icons as MENU_ICON_ADMIN.
     */
    public static final Integer[] MENU_ICON_SOD = {R.drawable.displayshare, R.drawable.grid_icon};

    /**
     * 17 entries. It starts with "Logout" and has no "Journey Details", unlike MENU_SOC_OTHERS.
     */
    public static final String[] MENU_SOC = {"Logout", "Create PJP", "Attendance Detail", "Attendance", "Consumer Finance Offer", "ISD Competition Summary", "Home", "POSM", "Monthly PJP List", "E-Learning", "Settings", "Market Insight", "Universe Market Mapping RRC MT", "Universe RRC MT List", "My Dashboard", "Today PJP Assigned", "Trainings & Dashboard"};
    /**
     * 17 icons; the two RRC MT entries at 12 and 13 use ic_market.
     */
    public static final Integer[] MENU_ICON_SOC = {R.drawable.uncheck, R.drawable.list_icon, R.drawable.check, R.drawable.check, R.drawable.ic_offer, R.drawable.competition_info, R.drawable.grid_icon, R.drawable.pop, R.drawable.list_icon, R.drawable.ic_video, R.drawable.ic_settings_black_24dp, R.drawable.ic_new, R.drawable.ic_market, R.drawable.ic_market, R.drawable.ic_dashboard_graph, R.drawable.list_icon, R.drawable.ic_dashboard_graph};

    /**
     * Three entries that appear in every role's main menu shown here, except the two-entry ADMIN,
     * HO and SOD menus, which have only "Home".
     */
    public static final String[] MENU_OTHER = {"Home", "E-Learning", "Trainings & Dashboard"};
    /**
     * Named MENU_ICONS_OTHER, with "ICONS", unlike every other icon field, so a lookup built from
     * the usual name does not find it.
     */
    public static final Integer[] MENU_ICONS_OTHER = {R.drawable.grid_icon, R.drawable.ic_video, R.drawable.ic_dashboard_graph};

    // "Others" menus: the modules that the bottom bar (Home, PJP, Dashboard, LeaderBoard, and the
    // role's Menu or More) does not hold; a role whose lookup opens both lists More here.
    public static final String[] MENU_RSO_OTHERS = {"Journey Details", "Location Gap Service", "Leaves", "Logout", "Billing Pending", "RSO Dashboard", "Universe Market Mapping", "Target Vs Achievement", "Login Details", "Display", "Create PJP", "Create \n Sales Order", "Consumer Finance Offer", "Subdealer Enrolment", "Un-Planned Visit", "POSM", "SR Registration", "Universe Market List", "Network Coverage Through PJP", "Journey Start/ Over", "Attendance Summary", "Monthly PJP List", "SO & New Dealer Form", "PROSPECT CREATATION", "Competition Display Share ", "Sale Out Summary", "E-Learning", "SUB DEALER", "Universe Market Mapping RRC MT", "Special Outlets", "Settings", "Market Insight", "Finance Partner Mapping", "Counter Opening Status", "Today PJP Assigned", "Sale Out", "Trainings & Dashboard", "Photo Sharing"};
    /**
     * 38 icons for the 38 labels of MENU_RSO_OTHERS. That label list has no "Home" and no "More",
     * and its entry at 24, "Competition Display Share ", ends with a space that any exact match
     * must include.
     */
    public static final Integer[] MENU_ICON_RSO_OTHERS = {R.drawable.forward, R.drawable.warehouse, R.drawable.leave, R.drawable.uncheck, R.drawable.ic_action_sales, R.drawable.ic_dashboard_graph, R.drawable.ic_market, R.drawable.ic_performance, R.drawable.check, R.drawable.display_product, R.drawable.list_icon, R.drawable.ic_action_sales, R.drawable.ic_offer, R.drawable.grid_icon, R.drawable.list_icon, R.drawable.pop, R.drawable.grid_icon, R.drawable.ic_market, R.drawable.list_icon, R.drawable.forward, R.drawable.check, R.drawable.list_icon, R.drawable.grid_icon, R.drawable.grid_icon, R.drawable.competition_info, R.drawable.ic_action_sales, R.drawable.ic_video, R.drawable.grid_icon, R.drawable.ic_market, R.drawable.stands, R.drawable.ic_settings_black_24dp, R.drawable.ic_new, R.drawable.salary, R.drawable.check, R.drawable.list_icon, R.drawable.ic_action_sales, R.drawable.ic_dashboard_graph, R.drawable.arcticons_folder};

    /**
     * 32 entries. Four of the first seven are market entries (2, 3, 4 and 6).
     */
    public static final String[] MENU_ASM_OTHERS = {"Journey Details", "Location Gap Service", "Universe Market Mapping RRC MT", "Universe RRC MT List", "Universe Market Mapping", "Logout", "Universe Market List", "Return Approval", "Competition Display", "Login Details", "PO Approval", "Create PJP", "Feedback and Complaint", "Create \n Sales Order", "Consumer Finance Offer", "FG SCAN", "Subdealer Enrolment", "Un-Planned Visit", "Start Day", "POSM", "Journey Start/ Over", "JOINING PROCESS", "Monthly PJP List", "PROSPECT CREATATION", "E-Learning", "SUB DEALER", "Settings", "Market Insight", "My Dashboard", "Today PJP Assigned", "Trainings & Dashboard", "Photo Sharing"};
    /**
     * 32 icons. ic_market sits at 2, 3, 4 and 6, matching those four labels.
     */
    public static final Integer[] MENU_ICON_ASM_OTHERS = {R.drawable.forward, R.drawable.warehouse, R.drawable.ic_market, R.drawable.ic_market, R.drawable.ic_market, R.drawable.uncheck, R.drawable.ic_market, R.drawable.approved_posm, R.drawable.competition_info, R.drawable.check, R.drawable.approved_posm, R.drawable.list_icon, R.drawable.ic_feedback, R.drawable.ic_action_sales, R.drawable.ic_offer, R.drawable.ic_display_details, R.drawable.grid_icon, R.drawable.list_icon, R.drawable.forward, R.drawable.pop, R.drawable.forward, R.drawable.grid_icon, R.drawable.list_icon, R.drawable.grid_icon, R.drawable.ic_video, R.drawable.grid_icon, R.drawable.ic_settings_black_24dp, R.drawable.ic_new, R.drawable.ic_dashboard_graph, R.drawable.list_icon, R.drawable.ic_dashboard_graph, R.drawable.arcticons_folder};

    /**
     * 30 entries, including the "Logout" that MENU_ISD lacks. "Store Closing Days" here is spelled
     * differently from "Store Closed Days" in MENU_ISD_PUNCHIN, so the two never match as text.
     */
    public static final String[] MENU_ISD_OTHERS = {"ISD Consolidated Incentive", "Logout", "Resign", "Competition Display", "SR List", "Performance Report", "Competition Summary", "Attendance", "Consumer Finance Offer", "Feedback", "Display Capture", "POSM", "Leave", "Haier Display Share", "SR Registration List", "Attendance Summary", "Birthdays", "Capture Consumer Enquiry", "LMS App", "E-Learning", "Sell Out Punch", "Market Insight", "Finance Partner Mapping", "Store Closing Days", "My Dashboard", "Competition ISD Count", "Trainings & Dashboard", "My Store", "ISD Performance Report", "Photo Sharing"};
    /**
     * 30 icons; happy_birthday at 16 for "Birthdays" is used nowhere else in this class.
     */
    public static final Integer[] MENU_ICON_ISD_OTHERS = {R.drawable.ic_performance, R.drawable.uncheck, R.drawable.resign, R.drawable.competition_info, R.drawable.grid_icon, R.drawable.ic_performance, R.drawable.competition_info, R.drawable.check, R.drawable.ic_offer, R.drawable.ic_feedback, R.drawable.display_product, R.drawable.pop, R.drawable.leave, R.drawable.displayshare, R.drawable.grid_icon, R.drawable.check, R.drawable.happy_birthday, R.drawable.ic_feedback, R.drawable.ic_train, R.drawable.ic_video, R.drawable.ic_action_sales, R.drawable.ic_new, R.drawable.salary, R.drawable.check, R.drawable.ic_dashboard_graph, R.drawable.competition_info, R.drawable.ic_dashboard_graph, R.drawable.grid_icon, R.drawable.ic_performance, R.drawable.arcticons_folder};

    /**
     * 25 entries ending in "More". MENU_BSM_OTHERS and MENU_SH_OTHERS have no "More", although the
     * three roles share one main menu.
     */
    public static final String[] MENU_BM_OTHERS = {"Journey Details", "BM Dashboard", "Location Gap Service", "Logout", "Return Approval", "Login Details", "PO Approval", "Create PJP", "Resign Approval", "Consumer Finance Offer", "Un-Planned Visit", "Feedback", "Leave", "ASM Competition Summary", "Predictive KPI", "Journey Start/ Over", "Monthly PJP List", "E-Learning", "SUB DEALER", "Settings", "Market Insight", "Today PJP Assigned", "Trainings & Dashboard", "Photo Sharing", "More"};
    /**
     * 25 icons. "More" at the end uses grid_icon, as every "More" in this class does.
     */
    public static final Integer[] MENU_ICON_BM_OTHERS = {R.drawable.forward, R.drawable.ic_dashboard_graph, R.drawable.warehouse, R.drawable.uncheck, R.drawable.approved_posm, R.drawable.check, R.drawable.approved_posm, R.drawable.list_icon, R.drawable.resign_approve, R.drawable.ic_offer, R.drawable.list_icon, R.drawable.ic_feedback, R.drawable.leave, R.drawable.competition_info, R.drawable.ic_performance, R.drawable.forward, R.drawable.list_icon, R.drawable.ic_video, R.drawable.grid_icon, R.drawable.ic_settings_black_24dp, R.drawable.ic_new, R.drawable.list_icon, R.drawable.ic_dashboard_graph, R.drawable.arcticons_folder, R.drawable.grid_icon};

    /**
     * 18 entries with no "More".
     */
    public static final String[] MENU_BSM_OTHERS = {"Journey Details", "BM Dashboard", "Location Gap Service", "Logout", "Login Details", "Create PJP", "Consumer Finance Offer", "Un-Planned Visit", "ASM Competition Summary", "Predictive KPI", "Journey Start/ Over", "Monthly PJP List", "E-Learning", "Settings", "Market Insight", "Today PJP Assigned", "Trainings & Dashboard", "Photo Sharing"};
    /**
     * 18 icons, arcticons_folder last for "Photo Sharing".
     */
    public static final Integer[] MENU_ICON_BSM_OTHERS = {R.drawable.forward, R.drawable.ic_dashboard_graph, R.drawable.warehouse, R.drawable.uncheck, R.drawable.check, R.drawable.list_icon, R.drawable.ic_offer, R.drawable.list_icon, R.drawable.competition_info, R.drawable.ic_performance, R.drawable.forward, R.drawable.list_icon, R.drawable.ic_video, R.drawable.ic_settings_black_24dp, R.drawable.ic_new, R.drawable.list_icon, R.drawable.ic_dashboard_graph, R.drawable.arcticons_folder};

    /**
     * 24 entries ending in "More"; it has "Leave" but no "Leave Approval".
     */
    public static final String[] MENU_BME_OTHERS = {"Journey Details", "Location Gap Service", "Logout", "Login Details", "Create PJP", "Resign Approval", "Consumer Finance Offer", "Un-Planned Visit", "Start Day", "Feedback", "POSM", "Leave", "Journey Start/ Over", "Monthly PJP List", "PROSPECT CREATATION", "E-Learning", "Settings", "Visit Check List", "Market Insight", "Store Closing Days", "Today PJP Assigned", "Trainings & Dashboard", "Photo Sharing", "More"};
    /**
     * 24 icons; forward appears three times (0, 8, 12).
     */
    public static final Integer[] MENU_ICON_BME_OTHERS = {R.drawable.forward, R.drawable.warehouse, R.drawable.uncheck, R.drawable.check, R.drawable.list_icon, R.drawable.resign_approve, R.drawable.ic_offer, R.drawable.list_icon, R.drawable.forward, R.drawable.ic_feedback, R.drawable.pop, R.drawable.leave, R.drawable.forward, R.drawable.list_icon, R.drawable.grid_icon, R.drawable.ic_video, R.drawable.ic_settings_black_24dp, R.drawable.ic_feedback, R.drawable.ic_new, R.drawable.check, R.drawable.list_icon, R.drawable.ic_dashboard_graph, R.drawable.arcticons_folder, R.drawable.grid_icon};

    /**
     * 5 entries, the TH main menu without "Home" and with "Photo Sharing" added.
     */
    public static final String[] MENU_TH_OTHERS = {"Consumer Finance Offer", "E-Learning", "Market Insight", "Trainings & Dashboard", "Photo Sharing"};
    /**
     * 5 icons, in the order of the labels above.
     */
    public static final Integer[] MENU_ICON_TH_OTHERS = {R.drawable.ic_offer, R.drawable.ic_video, R.drawable.ic_new, R.drawable.ic_dashboard_graph, R.drawable.arcticons_folder};

    /**
     * 17 entries: MENU_BSM_OTHERS without "Login Details", otherwise in the same order.
     */
    public static final String[] MENU_SH_OTHERS = {"Journey Details", "BM Dashboard", "Location Gap Service", "Logout", "Create PJP", "Consumer Finance Offer", "Un-Planned Visit", "ASM Competition Summary", "Predictive KPI", "Journey Start/ Over", "Monthly PJP List", "E-Learning", "Settings", "Market Insight", "Today PJP Assigned", "Trainings & Dashboard", "Photo Sharing"};
    /**
     * 17 icons: MENU_ICON_BSM_OTHERS without its check at position 4.
     */
    public static final Integer[] MENU_ICON_SH_OTHERS = {R.drawable.forward, R.drawable.ic_dashboard_graph, R.drawable.warehouse, R.drawable.uncheck, R.drawable.list_icon, R.drawable.ic_offer, R.drawable.list_icon, R.drawable.competition_info, R.drawable.ic_performance, R.drawable.forward, R.drawable.list_icon, R.drawable.ic_video, R.drawable.ic_settings_black_24dp, R.drawable.ic_new, R.drawable.list_icon, R.drawable.ic_dashboard_graph, R.drawable.arcticons_folder};

    /**
     * 29 entries, the MENU_PM_NEW list with its bottom bar entries removed.
     */
    public static final String[] MENU_PM_OTHERS = {"Journey Details", "Location Gap Service", "Logout", "Universe Market Mapping", "Competition Display", "Login Details", "Create PJP", "Universe RRC MT List", "Feedback and Complaint", "Create \n Sales Order", "Consumer Finance Offer", "FG SCAN", "Subdealer Enrolment", "Un-Planned Visit", "Start Day", "POSM", "Universe Market List", "Journey Start/ Over", "Monthly PJP List", "PROSPECT CREATATION", "E-Learning", "SUB DEALER", "Universe Market Mapping RRC MT", "Settings", "Market Insight", "My Dashboard", "Today PJP Assigned", "Trainings & Dashboard", "Photo Sharing"};
    /**
     * 29 icons in the same relative order as MENU_ICON_PM_NEW, arcticons_folder moved to the end.
     */
    public static final Integer[] MENU_ICON_PM_OTHERS = {R.drawable.forward, R.drawable.warehouse, R.drawable.uncheck, R.drawable.ic_market, R.drawable.competition_info, R.drawable.check, R.drawable.list_icon, R.drawable.ic_market, R.drawable.ic_feedback, R.drawable.ic_action_sales, R.drawable.ic_offer, R.drawable.ic_display_details, R.drawable.grid_icon, R.drawable.list_icon, R.drawable.forward, R.drawable.pop, R.drawable.ic_market, R.drawable.forward, R.drawable.list_icon, R.drawable.grid_icon, R.drawable.ic_video, R.drawable.grid_icon, R.drawable.ic_market, R.drawable.ic_settings_black_24dp, R.drawable.ic_new, R.drawable.ic_dashboard_graph, R.drawable.list_icon, R.drawable.ic_dashboard_graph, R.drawable.arcticons_folder};

    /**
     * 24 entries ending in "More"; "Shop Front" keeps its place at 7.
     */
    public static final String[] MENU_MERCHANT_OTHERS = {"Journey Details", "Location Gap Service", "Logout", "Competition Display", "Login Details", "Create PJP", "Attendance Detail", "Shop Front", "Resign Approval", "Leave Approval", "Attendance", "Consumer Finance Offer", "Feedback", "POSM", "Monthly PJP List", "E-Learning", "Settings", "Visit Check List", "Market Insight", "My Dashboard", "Today PJP Assigned", "Trainings & Dashboard", "Photo Sharing", "More"};
    /**
     * 24 icons; check appears at 4, 6 and 10, as in the main merchant icons.
     */
    public static final Integer[] MENU_ICON_MERCHANT_OTHERS = {R.drawable.forward, R.drawable.warehouse, R.drawable.uncheck, R.drawable.competition_info, R.drawable.check, R.drawable.list_icon, R.drawable.check, R.drawable.shop_front, R.drawable.resign_approve, R.drawable.leave, R.drawable.check, R.drawable.ic_offer, R.drawable.ic_feedback, R.drawable.pop, R.drawable.list_icon, R.drawable.ic_video, R.drawable.ic_settings_black_24dp, R.drawable.ic_feedback, R.drawable.ic_new, R.drawable.ic_dashboard_graph, R.drawable.list_icon, R.drawable.ic_dashboard_graph, R.drawable.arcticons_folder, R.drawable.grid_icon};

    /**
     * 7 entries; "Location Gap Service" is added after "BM Dashboard".
     */
    public static final String[] MENU_ZH_OTHERS = {"BM Dashboard", "Location Gap Service", "Consumer Finance Offer", "E-Learning", "Market Insight", "Trainings & Dashboard", "Photo Sharing"};
    /**
     * 7 icons, warehouse at 1 for "Location Gap Service".
     */
    public static final Integer[] MENU_ICON_ZH_OTHERS = {R.drawable.ic_dashboard_graph, R.drawable.warehouse, R.drawable.ic_offer, R.drawable.ic_video, R.drawable.ic_new, R.drawable.ic_dashboard_graph, R.drawable.arcticons_folder};

    /**
     * 26 entries ending in "More"; it keeps "LMS App" at 15.
     */
    public static final String[] MENU_RT_OTHERS = {"Journey Details", "Location Gap Service", "Logout", "Resign", "Login Details", "Create PJP", "Universe RRC MT List", "Resign Approval", "Leave Approval", "Attendance", "Consumer Finance Offer", "ISD Competition Summary", "Feedback", "Leave", "Monthly PJP List", "LMS App", "E-Learning", "Universe Market Mapping RRC MT", "Settings", "Visit Check List", "Market Insight", "My Dashboard", "Today PJP Assigned", "Trainings & Dashboard", "Photo Sharing", "More"};
    /**
     * 26 icons; ic_train at 15 for "LMS App".
     */
    public static final Integer[] MENU_ICON_RT_OTHERS = {R.drawable.forward, R.drawable.warehouse, R.drawable.uncheck, R.drawable.resign, R.drawable.check, R.drawable.list_icon, R.drawable.ic_market, R.drawable.resign_approve, R.drawable.leave, R.drawable.check, R.drawable.ic_offer, R.drawable.competition_info, R.drawable.ic_feedback, R.drawable.leave, R.drawable.list_icon, R.drawable.ic_train, R.drawable.ic_video, R.drawable.ic_market, R.drawable.ic_settings_black_24dp, R.drawable.ic_feedback, R.drawable.ic_new, R.drawable.ic_dashboard_graph, R.drawable.list_icon, R.drawable.ic_dashboard_graph, R.drawable.arcticons_folder, R.drawable.grid_icon};

    /**
     * 18 entries, three times the 6 of MENU_ZT, ending in "More".
     */
    public static final String[] MENU_ZT_OTHERS = {"Journey Details", "Location Gap Service", "Logout", "Resign", "Create PJP", "Resign Approval", "Others Training", "Leave Approval", "Consumer Finance Offer", "Feedback", "Leave", "LMS App", "E-Learning", "Visit Check List", "Market Insight", "Trainings & Dashboard", "Photo Sharing", "More"};
    /**
     * 18 icons. "Others Training" at 6 and "LMS App" at 11 share ic_train.
     */
    public static final Integer[] MENU_ICON_ZT_OTHERS = {R.drawable.forward, R.drawable.warehouse, R.drawable.uncheck, R.drawable.resign, R.drawable.list_icon, R.drawable.resign_approve, R.drawable.ic_train, R.drawable.leave, R.drawable.ic_offer, R.drawable.ic_feedback, R.drawable.leave, R.drawable.ic_train, R.drawable.ic_video, R.drawable.ic_feedback, R.drawable.ic_new, R.drawable.ic_dashboard_graph, R.drawable.arcticons_folder, R.drawable.grid_icon};

    /**
     * 17 entries; "Customers" and "Funnels" stay, "Home" is gone.
     */
    public static final String[] MENU_INST_OTHERS = {"Journey Details", "Location Gap Service", "Logout", "Login Details", "Create PJP", "Customers", "Consumer Finance Offer", "Journey Start/ Over", "Monthly PJP List", "Funnels", "E-Learning", "Settings", "Market Insight", "My Dashboard", "Today PJP Assigned", "Trainings & Dashboard", "Photo Sharing"};
    /**
     * 17 icons; grid_icon at 5 and 9 for "Customers" and "Funnels".
     */
    public static final Integer[] MENU_ICON_INST_OTHERS = {R.drawable.forward, R.drawable.warehouse, R.drawable.uncheck, R.drawable.check, R.drawable.list_icon, R.drawable.grid_icon, R.drawable.ic_offer, R.drawable.forward, R.drawable.list_icon, R.drawable.grid_icon, R.drawable.ic_video, R.drawable.ic_settings_black_24dp, R.drawable.ic_new, R.drawable.ic_dashboard_graph, R.drawable.list_icon, R.drawable.ic_dashboard_graph, R.drawable.arcticons_folder};

    /**
     * 4 entries. MENU_HO_OTHERS, MENU_SOD_OTHERS, MENU_PGH_OTHERS, MENU_PRESIDENT_OTHERS and
     * MENU_NSH_OTHERS are the same four, and PGH, PRESIDENT, NSH and RPM have no main menu array
     * in this class.
     */
    public static final String[] MENU_ADMIN_OTHERS = {"Reports", "Haier Display Share", "My Partners", "Photo Sharing"};
    /**
     * 4 icons, the same in each of the six four-entry Others icon arrays.
     */
    public static final Integer[] MENU_ICON_ADMIN_OTHERS = {R.drawable.ic_dashboard_graph, R.drawable.displayshare, R.drawable.grid_icon, R.drawable.arcticons_folder};

    /**
     * The same four labels as MENU_ADMIN_OTHERS.
     */
    public static final String[] MENU_HO_OTHERS = {"Reports", "Haier Display Share", "My Partners", "Photo Sharing"};
    public static final Integer[] MENU_ICON_HO_OTHERS = {R.drawable.ic_dashboard_graph, R.drawable.displayshare, R.drawable.grid_icon, R.drawable.arcticons_folder};

    /**
     * The same four labels as MENU_ADMIN_OTHERS.
     */
    public static final String[] MENU_SOD_OTHERS = {"Reports", "Haier Display Share", "My Partners", "Photo Sharing"};
    public static final Integer[] MENU_ICON_SOD_OTHERS = {R.drawable.ic_dashboard_graph, R.drawable.displayshare, R.drawable.grid_icon, R.drawable.arcticons_folder};

    /**
     * The same four labels as MENU_ADMIN_OTHERS.
     */
    public static final String[] MENU_PGH_OTHERS = {"Reports", "Haier Display Share", "My Partners", "Photo Sharing"};
    public static final Integer[] MENU_ICON_PGH_OTHERS = {R.drawable.ic_dashboard_graph, R.drawable.displayshare, R.drawable.grid_icon, R.drawable.arcticons_folder};

    /**
     * The same four labels as MENU_ADMIN_OTHERS.
     */
    public static final String[] MENU_PRESIDENT_OTHERS = {"Reports", "Haier Display Share", "My Partners", "Photo Sharing"};
    public static final Integer[] MENU_ICON_PRESIDENT_OTHERS = {R.drawable.ic_dashboard_graph, R.drawable.displayshare, R.drawable.grid_icon, R.drawable.arcticons_folder};

    /**
     * The same four labels as MENU_ADMIN_OTHERS.
     */
    public static final String[] MENU_NSH_OTHERS = {"Reports", "Haier Display Share", "My Partners", "Photo Sharing"};
    public static final Integer[] MENU_ICON_NSH_OTHERS = {R.drawable.ic_dashboard_graph, R.drawable.displayshare, R.drawable.grid_icon, R.drawable.arcticons_folder};

    /**
     * 5 entries: "Location Gap Service" followed by the shared four, so each of those four sits
     * one index later than in the other four-entry arrays.
     */
    public static final String[] MENU_RPM_OTHERS = {"Location Gap Service", "Reports", "Haier Display Share", "My Partners", "Photo Sharing"};
    /**
     * 5 icons, warehouse first to match the extra label.
     */
    public static final Integer[] MENU_ICON_RPM_OTHERS = {R.drawable.warehouse, R.drawable.ic_dashboard_graph, R.drawable.displayshare, R.drawable.grid_icon, R.drawable.arcticons_folder};

    /**
     * 22 entries ending in "More". Unlike MENU_SOC, it starts with "Journey Details" and has
     * "Store Closing Days".
     */
    public static final String[] MENU_SOC_OTHERS = {"Journey Details", "Universe Market Mapping RRC MT", "Location Gap Service", "Universe RRC MT List", "Logout", "Login Details", "Create PJP", "Attendance Detail", "Attendance", "Consumer Finance Offer", "ISD Competition Summary", "POSM", "Monthly PJP List", "E-Learning", "Settings", "Market Insight", "Store Closing Days", "My Dashboard", "Today PJP Assigned", "Trainings & Dashboard", "Photo Sharing", "More"};
    /**
     * 22 icons; check appears at 5, 7, 8 and 16.
     */
    public static final Integer[] MENU_ICON_SOC_OTHERS = {R.drawable.forward, R.drawable.ic_market, R.drawable.warehouse, R.drawable.ic_market, R.drawable.uncheck, R.drawable.check, R.drawable.list_icon, R.drawable.check, R.drawable.check, R.drawable.ic_offer, R.drawable.competition_info, R.drawable.pop, R.drawable.list_icon, R.drawable.ic_video, R.drawable.ic_settings_black_24dp, R.drawable.ic_new, R.drawable.check, R.drawable.ic_dashboard_graph, R.drawable.list_icon, R.drawable.ic_dashboard_graph, R.drawable.arcticons_folder, R.drawable.grid_icon};

    /**
     * 4 dashboard entries; none of them is in MENU_ASM_OTHERS.
     */
    public static final String[] MENU_ASM_DASHBOARD = {"Dashboard", "My Dashboard", "LeaderBoard", "Trainings & Dashboard"};
    /**
     * 4 icons. All but "LeaderBoard", which uses topisd, share ic_dashboard_graph.
     */
    public static final Integer[] MENU_ICON_ASM_DASHBOARD = {R.drawable.ic_dashboard_graph, R.drawable.ic_dashboard_graph, R.drawable.topisd, R.drawable.ic_dashboard_graph};

    // Dealer visit options after a punch-in, as DealerOptionsFragment and DealerOptions_ISD_Fragment
    // open them.
    public static final String[] MENU_RSO_PUNCHIN = {"Sales Order", "Order Summary", "Order Management", "Collection Information Capture", "Competition Display", "Category Selection Display", "Counter display share report", "FG SCAN", "POSM", "Feedback", "Punch Out"};
    /**
     * 11 icons for MENU_RSO_PUNCHIN; the three order entries at 0 to 2 share ic_action_sales.
     * MENU_ASM_PUNCHIN and MENU_PM_PUNCHIN hold the same labels and icons as separate arrays.
     */
    public static final Integer[] MENU_ICON_RSO_PUNCHIN = {R.drawable.ic_action_sales, R.drawable.ic_action_sales, R.drawable.ic_action_sales, R.drawable.collection_selected, R.drawable.competition_info, R.drawable.shop_front, R.drawable.displayshare, R.drawable.ic_display_details, R.drawable.pop, R.drawable.ic_feedback, R.drawable.uncheck};

    /**
     * 4 entries, a subset of MENU_RSO_PUNCHIN in the same order.
     */
    public static final String[] MENU_RSO_SPECIAL_OUTLET_PUNCHIN = {"Competition Display", "Counter display share report", "POSM", "Punch Out"};
    /**
     * Each icon is the one its label has in MENU_ICON_RSO_PUNCHIN.
     */
    public static final Integer[] MENU_ICON_RSO_SPECIAL_OUTLET_PUNCHIN = {R.drawable.competition_info, R.drawable.displayshare, R.drawable.pop, R.drawable.uncheck};

    /**
     * 15 entries, the only punch-in list with no "Punch Out"; it has both "Feedback" and "Feedback
     * and Complaint".
     */
    public static final String[] MENU_ISD_PUNCHIN = {"Sell Out Punch", "Display Capture", "Competition Display", "Competition ISD Count", "Category Selection Display", "Counter display share report", "FG SCAN", "POSM", "Order Summary", "Order Management", "Collection Information Capture", "Finance Partner Mapping", "Store Closed Days", "Feedback", "Feedback and Complaint"};
    /**
     * 15 icons. The two feedback entries at 13 and 14 share ic_feedback, and the two competition
     * entries at 2 and 3 share competition_info.
     */
    public static final Integer[] MENU_ICON_ISD_PUNCHIN = {R.drawable.ic_action_sales, R.drawable.display_product, R.drawable.competition_info, R.drawable.competition_info, R.drawable.shop_front, R.drawable.displayshare, R.drawable.ic_display_details, R.drawable.pop, R.drawable.ic_action_sales, R.drawable.ic_action_sales, R.drawable.collection_selected, R.drawable.salary, R.drawable.check, R.drawable.ic_feedback, R.drawable.ic_feedback};

    /**
     * The same 11 labels as MENU_RSO_PUNCHIN.
     */
    public static final String[] MENU_ASM_PUNCHIN = {"Sales Order", "Order Summary", "Order Management", "Collection Information Capture", "Competition Display", "Category Selection Display", "Counter display share report", "FG SCAN", "POSM", "Feedback", "Punch Out"};
    /**
     * The same 11 icons as MENU_ICON_RSO_PUNCHIN.
     */
    public static final Integer[] MENU_ICON_ASM_PUNCHIN = {R.drawable.ic_action_sales, R.drawable.ic_action_sales, R.drawable.ic_action_sales, R.drawable.collection_selected, R.drawable.competition_info, R.drawable.shop_front, R.drawable.displayshare, R.drawable.ic_display_details, R.drawable.pop, R.drawable.ic_feedback, R.drawable.uncheck};

    /**
     * 6 entries. MENU_BSM_PUNCHIN, MENU_BME_PUNCHIN, MENU_SH_PUNCHIN, MENU_MERCHANT_PUNCHIN and
     * MENU_SOC_PUNCHIN hold the same six.
     */
    public static final String[] MENU_BM_PUNCHIN = {"Competition Display", "Category Selection Display", "Counter display share report", "POSM", "Feedback", "Punch Out"};
    /**
     * 6 icons; uncheck marks "Punch Out" here, as it marks "Logout" in the main menus.
     */
    public static final Integer[] MENU_ICON_BM_PUNCHIN = {R.drawable.competition_info, R.drawable.shop_front, R.drawable.displayshare, R.drawable.pop, R.drawable.ic_feedback, R.drawable.uncheck};

    /**
     * The same six labels as MENU_BM_PUNCHIN.
     */
    public static final String[] MENU_BSM_PUNCHIN = {"Competition Display", "Category Selection Display", "Counter display share report", "POSM", "Feedback", "Punch Out"};
    /**
     * The same six icons as MENU_ICON_BM_PUNCHIN.
     */
    public static final Integer[] MENU_ICON_BSM_PUNCHIN = {R.drawable.competition_info, R.drawable.shop_front, R.drawable.displayshare, R.drawable.pop, R.drawable.ic_feedback, R.drawable.uncheck};

    /**
     * The same six labels as MENU_BM_PUNCHIN.
     */
    public static final String[] MENU_BME_PUNCHIN = {"Competition Display", "Category Selection Display", "Counter display share report", "POSM", "Feedback", "Punch Out"};
    /**
     * The same six icons as MENU_ICON_BM_PUNCHIN.
     */
    public static final Integer[] MENU_ICON_BME_PUNCHIN = {R.drawable.competition_info, R.drawable.shop_front, R.drawable.displayshare, R.drawable.pop, R.drawable.ic_feedback, R.drawable.uncheck};

    /**
     * The same six labels as MENU_BM_PUNCHIN.
     */
    public static final String[] MENU_SH_PUNCHIN = {"Competition Display", "Category Selection Display", "Counter display share report", "POSM", "Feedback", "Punch Out"};
    /**
     * The same six icons as MENU_ICON_BM_PUNCHIN.
     */
    public static final Integer[] MENU_ICON_SH_PUNCHIN = {R.drawable.competition_info, R.drawable.shop_front, R.drawable.displayshare, R.drawable.pop, R.drawable.ic_feedback, R.drawable.uncheck};

    /**
     * The same 11 labels as MENU_RSO_PUNCHIN.
     */
    public static final String[] MENU_PM_PUNCHIN = {"Sales Order", "Order Summary", "Order Management", "Collection Information Capture", "Competition Display", "Category Selection Display", "Counter display share report", "FG SCAN", "POSM", "Feedback", "Punch Out"};
    /**
     * The same 11 icons as MENU_ICON_RSO_PUNCHIN.
     */
    public static final Integer[] MENU_ICON_PM_PUNCHIN = {R.drawable.ic_action_sales, R.drawable.ic_action_sales, R.drawable.ic_action_sales, R.drawable.collection_selected, R.drawable.competition_info, R.drawable.shop_front, R.drawable.displayshare, R.drawable.ic_display_details, R.drawable.pop, R.drawable.ic_feedback, R.drawable.uncheck};

    /**
     * The same six labels as MENU_BM_PUNCHIN.
     */
    public static final String[] MENU_MERCHANT_PUNCHIN = {"Competition Display", "Category Selection Display", "Counter display share report", "POSM", "Feedback", "Punch Out"};
    /**
     * The same six icons as MENU_ICON_BM_PUNCHIN.
     */
    public static final Integer[] MENU_ICON_MERCHANT_PUNCHIN = {R.drawable.competition_info, R.drawable.shop_front, R.drawable.displayshare, R.drawable.pop, R.drawable.ic_feedback, R.drawable.uncheck};

    /**
     * The same six labels as MENU_BM_PUNCHIN.
     */
    public static final String[] MENU_SOC_PUNCHIN = {"Competition Display", "Category Selection Display", "Counter display share report", "POSM", "Feedback", "Punch Out"};
    /**
     * The same six icons as MENU_ICON_BM_PUNCHIN.
     */
    public static final Integer[] MENU_ICON_SOC_PUNCHIN = {R.drawable.competition_info, R.drawable.shop_front, R.drawable.displayshare, R.drawable.pop, R.drawable.ic_feedback, R.drawable.uncheck};

    /**
     * Two entries; MENU_ZT_PUNCHIN is the same two.
     */
    public static final String[] MENU_RT_PUNCHIN = {"Feedback", "Punch Out"};
    /**
     * Two icons, ic_feedback and uncheck.
     */
    public static final Integer[] MENU_ICON_RT_PUNCHIN = {R.drawable.ic_feedback, R.drawable.uncheck};

    /**
     * The same two labels as MENU_RT_PUNCHIN.
     */
    public static final String[] MENU_ZT_PUNCHIN = {"Feedback", "Punch Out"};
    /**
     * The same two icons as MENU_ICON_RT_PUNCHIN.
     */
    public static final Integer[] MENU_ICON_ZT_PUNCHIN = {R.drawable.ic_feedback, R.drawable.uncheck};

    /**
     * 3 entries; "Order Summary" is the only order entry.
     */
    public static final String[] MENU_INST_PUNCHIN = {"Order Summary", "Feedback", "Punch Out"};
    /**
     * 3 icons, one per label above.
     */
    public static final Integer[] MENU_ICON_INST_PUNCHIN = {R.drawable.ic_action_sales, R.drawable.ic_feedback, R.drawable.uncheck};

    // Training types that TrainingTypesFragment opens, per role.
    public static final String[] TRAINING_TYPES_ZT = {"Class Room Training", "Class Room Summary", "Quiz", "Quiz Result", "Polls/Online Quiz", "Training Feedback", "Others Training", "POP Guidelines"};
    /**
     * 8 icons. Unlike the menu icon arrays, the training icon arrays are int[], not Integer[], so
     * they cannot be passed where an Integer[] is expected. Across all training tables a type
     * keeps one icon: "Quiz" is ic_new, "Quiz Result" is goal and "POP Guidelines" is pop.
     */
    public static final int[] TRAININGS_ICON_ZT = {R.drawable.ic_train, R.drawable.list_icon, R.drawable.ic_new, R.drawable.goal, R.drawable.ic_performance, R.drawable.ic_feedback, R.drawable.ic_video, R.drawable.pop};

    /**
     * 10 entries; TRAINING_TYPES_SOC holds the same ten.
     */
    public static final String[] TRAINING_TYPES_ISD = {"Class Room Training", "Shop Floor Training", "Class Room Summary", "Shop Floor Summary", "Quiz", "Quiz Status", "Quiz Result", "Polls/Online Quiz", "Training Feedback", "POP Guidelines"};
    /**
     * 10 icons. The two summary entries at 2 and 3 share list_icon.
     */
    public static final int[] TRAININGS_ICON_ISD = {R.drawable.ic_train, R.drawable.shop_front, R.drawable.list_icon, R.drawable.list_icon, R.drawable.ic_new, R.drawable.check, R.drawable.goal, R.drawable.ic_performance, R.drawable.ic_feedback, R.drawable.pop};

    /**
     * The same ten labels as TRAINING_TYPES_ISD.
     */
    public static final String[] TRAINING_TYPES_SOC = {"Class Room Training", "Shop Floor Training", "Class Room Summary", "Shop Floor Summary", "Quiz", "Quiz Status", "Quiz Result", "Polls/Online Quiz", "Training Feedback", "POP Guidelines"};
    /**
     * The same ten icons as TRAININGS_ICON_ISD.
     */
    public static final int[] TRAININGS_ICON_SOC = {R.drawable.ic_train, R.drawable.shop_front, R.drawable.list_icon, R.drawable.list_icon, R.drawable.ic_new, R.drawable.check, R.drawable.goal, R.drawable.ic_performance, R.drawable.ic_feedback, R.drawable.pop};

    /**
     * 5 entries, with no "Quiz" itself, only its result.
     */
    public static final String[] TRAINING_TYPES_TH = {"Quiz Result", "Polls/Online Quiz", "Training Feedback", "Others Training", "POP Guidelines"};
    /**
     * 5 icons; "Others Training" uses ic_video here, while the menus give it ic_train.
     */
    public static final int[] TRAININGS_ICON_TH = {R.drawable.goal, R.drawable.ic_performance, R.drawable.ic_feedback, R.drawable.ic_video, R.drawable.pop};

    /**
     * 7 entries, including "Quiz Status", which TRAINING_TYPES_TH lacks.
     */
    public static final String[] TRAINING_TYPES_RT = {"Quiz", "Quiz Status", "Quiz Result", "Polls/Online Quiz", "Training Feedback", "Others Training", "POP Guidelines"};
    /**
     * 7 icons; check at 1 for "Quiz Status".
     */
    public static final int[] TRAININGS_ICON_RT = {R.drawable.ic_new, R.drawable.check, R.drawable.goal, R.drawable.ic_performance, R.drawable.ic_feedback, R.drawable.ic_video, R.drawable.pop};

    /**
     * 5 entries, the RT list without "Quiz Status" and "Others Training".
     */
    public static final String[] TRAINING_TYPES_OTHER = {"Quiz", "Quiz Result", "Polls/Online Quiz", "Training Feedback", "POP Guidelines"};
    /**
     * 5 icons, each the one its type has in the other tables.
     */
    public static final int[] TRAININGS_ICON_OTHER = {R.drawable.ic_new, R.drawable.goal, R.drawable.ic_performance, R.drawable.ic_feedback, R.drawable.pop};

    /** A dashboard method of the web service for the logged-in user, this month, for one dealer ("0": all). */
    public static String getMyDashBoardUrl(String dealerId, String api) {
        // Read on every call, so the year and month are those of the device clock at that moment.
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the + 1: in March get(MONTH) is 2 and the query
        // carries Month=3, and in January it carries Month=1. The api name and dealerId are
        // appended without URL encoding.
        return "https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/" + api + "?UserId=" + UserPref.getUserPref().getUserId()
                + "&DealerId=" + dealerId + "&Year=" + calendar.get(Calendar.YEAR) + "&Month=" + (calendar.get(Calendar.MONTH) + 1);
    }

    /** The location filters (zones, states, partners) that a dashboard user may pick. */
    public static String getMyLocationUrl(String userTypeId, String userId) {
        // Both ids are appended as given, without URL encoding, and nothing here checks them.
        return "https://api.example/HMIS_WebAPI/api/dashboard/GetLocationFilters?UserTypeId=" + userTypeId + "&UserId=" + userId;
    }
}
