/*
 * Holds app-wide constants and a few mutable static settings. They cover document and transaction
 * labels, user and inventory type codes, database file names, a price format pattern and shared
 * Typeface slots. Fields without final can be reassigned at runtime, and every reader then sees
 * the new value.
 */
package com.galdarix.hmisempower.winit.utilities;

import android.graphics.Typeface;

public class AppConstants {
	/**
	 * These Typefaces start as null and need to be assigned before any code uses them.
	 */
	public static Typeface Montserrat_Thin,Montserrat_Bold,Montserrat_SemiBold,Montserrat_Medium,Montserrat_Regular, SanFranciscoDisplay_Semibold,
			SanFranciscoDisplay_Regular,SanFranciscoDisplay_Medium,SanFranciscoDisplay_Bold;
	public final static String UNLOAD = "Unload";
	public static final String MOVEMENT_AUDIT = "EX";
	public static final String MOVEMENT_VAN = "MI";
	public static String Collection_VOID = "Collection_Void";

	public final static String CUSTOMER_TYPE_CASH = "CASH";
	public final static String CUSTOMER_TYPE_CREDIT = "CREDIT";
	public final static String SALESMAN_PRESELLER = "PreSales";
	public final static String SALESMAN_VAN_SALES = "VanSales";
	/**
	 * The values run consecutively from 0 to 3, so they can serve as zero-based adapter view
	 * types.
	 */
	public final static int DASHBOARD_VIEW_TYPE_1 = 0;
	public final static int DASHBOARD_VIEW_TYPE_2 = 1;
	public final static int DASHBOARD_VIEW_TYPE_3 = 2;
	public final static int DASHBOARD_VIEW_TYPE_4 = 3;
	/**
	 * The user codes and the inventory type codes overlap, with 200 and 300 in both groups, so
	 * compare them only within their own group.
	 */
	public final static int USER_PRESELER = 100;
	public final static int USER_VAN_SALES = 200;
	public final static int USER_MERCHANDISER = 300;
	public final static int TYPE_VANINVENTORY = 200;
	public final static int TYPE_WAREHOUSEINVENTORY = 300;
	/**
	 * With java.text.DecimalFormat only the last grouping size counts. This pattern therefore
	 * formats 1234567.8912 as "1,234,567.891", with groups of three and at most three decimals.
	 */
	public static final String DECIMAL_FORMAT_PRICE = "#,##,##,###,###.###";
	public final static String REASON_NOTDONE = "5";
	public final static String NORMAL_PERMISSIONS = "android.permission.SYSTEM_ALERT_WINDOW" +
			"android.permission.WRITE_SETTINGS," +
			"com.mediatek.permission.CTA_ENABLE_BT," +
			"com.winit.alrashed.permission.MAPS_RECEIVE," +
			"android.permission.SDCARD_WRITE," +
			"com.winit.centurion.permission.MAPS_RECEIVE";
	public final static String GRVG = "GRVG";
	public final static String GRVD = "GRVD";
	public final static String GRV = "GRV";
	public final static String Draft_Order = "Draft_Order";
	public final static String Order = "Order";
	public final static String Receipt = "Receipt";
	public final static String PreOrder = "PreOrder";
	public final static String DiscountCreditNote = "DiscountCreditNote";
	public final static String CreditNote = "CreditNote";
	public final static String Sales_Order = "Sales_Order";
	public final static String AdvanceLoadReq = "7DaysAdvanceLoadReq";
	public final static String Recommended = "Recommended";
	public final static String Movement = "Movement";
	public final static String Misc = "Misc";
	public final static String Draft = "Draft";
	public final static String Top_Selling = "Top Selling";
	public final static String Top_Trending = "Top Trending";
	public final static String ASSET = "Asset";
	/**
	 * Draft orders use -1 and sales orders use 1, so the sign tells them apart.
	 */
	public final static int Draft_Order_Code = -1;
	public final static int Sales_Order_Code = 1;
	/**
	 * Dealer and sub-dealer are 1 and 2 both as int trx codes and as the string types below. An
	 * equals check between an int form and a string form never matches.
	 */
	public final static int DealerType_TrxCode = 1;
	public final static int SubDealerType_TrxCode = 2;
	public final static String DealerType_Dealer = "1";
	public final static String DealerType_SubDealer = "2";
	public final static String ONACCOUNT = "ONACCOUNT";
	public static final String ORDER_VOID = "OV";
	public static String JOURNEY_CALL = "Journey Call";
	public static String  DATABASE_PATH = "";
	public static String DATABASE_NAME = "salesman.sqlite";
	public static String DATABASE_NAME_CPS = "salesmancpsdetails.sqlite";
	public static int REC_ORDER_MONTHS = 3;
	/**
	 * Several item codes are packed into one comma-separated string.
	 */
	public static String NO_PRICE_ITEMS = "T551,902";
	public static String TRAY_ITEMCODE = "30-0101";
	public static String DEFAULT_TIME_LOG = "1900-01-01";
	public static int NUMBER_OF_DECIMALS_TO_ROUND = 2;
	/**
	 * A plain static boolean shared by whichever code sets and reads it.
	 */
	public static boolean isEmpLocationsAPI_Running=false;
}
