/*
 * Holds one transaction header as plain public fields: customer, billing and shipping codes, money
 * totals, status and type flags, and several lists of detail lines, with Gson annotations that pin
 * chosen fields to JSON keys such as TrxCode or Attribute1 to Attribute20. The integer codes for
 * transaction types, sub-types, statuses, push states, payment and collection types are constants,
 * many private, and the static get_ methods hand them out so other code can compare fields like
 * trxType or trxStatus against them. Several codes share a number across groups, so a bare number
 * does not identify one meaning. Other code reads and writes the fields directly; clone copies a
 * header and toString renders most fields for logging.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Implements Cloneable so the inherited clone can copy an instance; with no constructor of its
 * own, every field starts from its initializer or the Java default of null, 0 or false.
 */
public class TrxHeaderDO extends BaseObject implements Cloneable {
    /**
     * ORDER_POSTED_IN_OFFLINE (0) is also the starting value of orderPosted, so a new header
     * counts as posted offline until code sets ORDER_POSTED_IN_ONLINE.
     */
    public static final int ORDER_POSTED_IN_OFFLINE = 0;
    public static final int ORDER_POSTED_IN_ONLINE = 1;
    /**
     * Reached only through get_TRX_Upload_STATUS; its value 1 equals TRX_DATA_PUSHED_STATUS, so
     * the two cannot be told apart by number.
     */
    private static final int TRX_UPLOAD_STATUS = 1; // Uploadable order
    /*****Trx Details Status Start********/
    private static final int TRX_DATA_PENDING_STATUS = 0;
    private static final int TRX_DATA_PUSHED_STATUS = 1;
    private static final int TRX_DATA_MIDDLEWARE_PUSHED_STATUS = 2;
    /**
     * -100 is also the value of TRX_STATUS_CANCELLED, TRX_STATUS_GRV_REJECTED and
     * TRX_TYPE_CANCELLED_ORDER, so a comparison on the number alone matches all four.
     */
    private static final int TRX_DATA_ERROR_STATUS = -100; //Data error in server
    private static final int TRX_Image_Upload_STATUS = 100; //Image uploaded to the server
    /******Trx Details Status End********/
    private static final int TRX_STATUS_VOID_ORDER=-101;
    /**
     * Same number as TRX_STATUS_GRV_REJECTED, so a status of -100 reads as both cancelled and
     * rejected; only the transaction type or other context separates them.
     */
    private static final int TRX_STATUS_CANCELLED=-100;
    public static final int TRX_STATUS_SAVED=0;
    private static final int TRX_STATUS_CANCELLED_DUPLICATE=-400;
    public static final int TRX_STATUS_GRV_PENDING = 1;
    public static final int TRX_STATUS_GRV_APPROVED = 2;
    public static final int TRX_STATUS_GRV_REJECTED = -100;
    /**
     * 200 is shared with TRX_STATUS_RETURN_ORDER_COLLECTED and TRX_STATUS_SALES_ORDER_DELIVERED.
     */
    public static final int TRX_STATUS_GRV_COLLECTED = 200;
    /*Cheque Collection Status Start*/
    public static final int TRX_STATUS_CHEQUE_COLLECTION_REQUEST_APPROVED_CDC = 1004;
    /**
     * The CDC and PDC approval codes 1004 and 1005 repeat TRX_STATUS_SAVED_MODIFY and
     * TRX_STATUS_SAVED_FINALIZED, so a cheque approval and a saved-order status share numbers.
     */
    public static final int TRX_STATUS_CHEQUE_COLLECTION_REQUEST_APPROVED_PDC = 1005;
    public static final int TRX_STATUS_CHEQUE_COLLECTION_REQUEST_REJECTED = 1006;
    /*Cheque Collection Status End*/
    private static final int TRX_STATUS_FOC=-50;
    /**
     * Only matters when instances pass through Java serialization; keeping it fixed at 1L stops a
     * changed field list from changing the class's stream identity by itself.
     */
    private static final long serialVersionUID = 1L;
    /********TRX Status Start*************/
    private static final int TRX_STATUS_DELETED=-150;
    private static final int TRX_STATUS_DELIVERY=1003;
    private static final int TRX_STATUS_WAREHOUSE=1002;
    private static final int TRX_STATUS_RETURN_CANCELLED=-13;
    private static final int TRX_STATUS_ADVANCE_ORDER_DELIVERED=100;
    private static final int TRX_STATUS_RETURN_ORDER_ARLA=150;
    /**
     * This constant has no getter; get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED returns
     * TRX_STATUS_GRV_COLLECTED instead, which holds the same 200.
     */
    private static final int TRX_STATUS_RETURN_ORDER_COLLECTED=200;
    private static final int TRX_STATUS_RETURN_ORDER_CREDIT_NOTE=300;
    private static final int TRX_STATUS_RETURN_ORDER_PROCESSED=400;
    private static final int TRX_STATUS_RETURN_ORDER_DELIVERED=500;
    /**
     * TRX_SUB_TYPE_LPO_ORDER (108) is returned by both get_TRX_SUB_TYPE_LPO_ORDER and get_TRX_ALL.
     */
    private static final int TRX_SUB_TYPE_LPO_ORDER=108;
    private static final int TRX_STATUS_SALES_ORDER_DELIVERED =200;
    private static final int TRX_STATUS_SALES_ORDER_RESERVED =105;
    /**
     * Public, and also returned by get_TRX_STATUS_SAVED_MODIFIED; the getter name ends in MODIFIED
     * while the constant ends in MODIFY.
     */
    public static final int TRX_STATUS_SAVED_MODIFY = 1004;
    private static final int TRX_STATUS_SAVED_FINALIZED = 1005;
    /********TRX Status End*************/
    /********TRX Type Start*************/
    private static final int TRX_TYPE_DRAFT_ORDER=2;
    private static final int TRX_TYPE_SALES_ORDER=1;
    private static final int TRX_TYPE_CANCELLED_ORDER=-100;
    private static final int TRX_TYPE_ADVANCE_ORDER=3;
    private static final int TRX_TYPE_GRV=4;
    /**
     * TRX_TYPE_FREE_DELIVERY and TRX_TYPE_LIQUIDITY_ORDER are both 6, so get_TYPE_FREE_DELIVERY
     * and get_TRXTYPE_LIQUIDITY_ORDER return the same number and a type of 6 matches both.
     */
    private static final int TRX_TYPE_FREE_DELIVERY=6;
    /**
     * 0 is also the int default, so a header whose trxType was never set compares equal to
     * TRX_TYPE_ALL.
     */
    private static final int TRX_TYPE_ALL=0;
    private static final int TRX_TYPE_PRE_SALES_ORDER=5;
    public static final int TRX_TYPE_LIQUIDITY_ORDER=6;
    public static final int TRX_TYPE_SAMPLING_ORDER=7;
    public static final int TRX_TYPE_QUOTATION_ORDER=8;
    public static final int TRX_TYPE_GATEKEEPER_VERIFICATION_ORDER=9;
    /**
     * Value 11 is not used; the audit types run from 12 to 17.
     */
    private static final int TRX_TYPE_REPLACEMENT_ORDER=10;
    private static final int TRX_TYPE_AUDIT_ORDER=12;
    private static final int TRX_TYPE_EXCESS_AUDIT_ORDER=13;
    private static final int TRX_TYPE_RETURN_AUDIT_ORDER=14;
    private static final int TRX_TYPE_EXCESS_RETURN_AUDIT_ORDER=15;
    private static final int TRX_TYPE_DAMAGE_RETURN_AUDIT_ORDER=16;
    private static final int TRX_TYPE_EXCESS_DAMAGE_RETURN_AUDIT_ORDER=17;
    private static final int TRX_TYPE_EARLY_PAYMENT=600;

    /********TRX Type End*************/
    /********TRX Sub-Type Start*************/
    private static final int TRX_SUB_TYPE_SALES_ORDER=0;
    /**
     * Sub-type 0 on the line above is also the default of trxSubType; sub-type 1 here is distinct
     * from TRX_TYPE_SAVED_ORDER (20), which is a type code rather than a sub-type.
     */
    private static final int TRX_SUB_TYPE_SAVED_ORDER=1;
    private static final int TRX_SUB_TYPE_TELE_ORDER=2;
    private static final int TRX_SUB_TYPE_VARIANCE_HIGH=4;//Pre-sales Order-High
    private static final int TRX_SUB_TYPE_VARIANCE_LOW=5;//Pre-sales Order-Low
    private static final int TRX_SUB_TYPE_DAMAGED=6;//Pre-sales Order-Damaged
    /********TRX Sub-Type End*************/

    /******************TRX COLLECTION Type START********************/
    private static final int TRX_COLLECTION_TYPE_WAREHOUSE = 0;
    /**
     * Collection codes 0 and 1 reuse the numbers of the credit and cash payment codes below, so
     * the two groups overlap numerically.
     */
    private static final int TRX_COLLECTION_TYPE_SELF = 1;
    private static final int TRX_PAYMENT_TYPE_CASH = 1;
    /**
     * An int left at its default matches credit (0), not cash (1).
     */
    private static final int TRX_PAYMENT_TYPE_CREDIT = 0;
    private static final int TRX_TRX_COLLECTION_TYPE_CREDIT_NOTE = 3;

    /******************TRX COLLECTION Type END********************/

    /*************ORDER TYPE Start**********************/
    private static final int TRX_TYPE_SAVED_ORDER = 20;
    /**
     * These order codes are read through get_TRXTYPE_SAVED_ORDER, get_TRXTYPE_MISSED_ORDER and
     * get_TRX_TYPE_SHORTAGE_ORDER; 500 also equals TRX_STATUS_RETURN_ORDER_DELIVERED.
     */
    private static final int TRX_TYPE_MISSED_ORDER = 500;
    private static final int TRX_TYPE_SHORTAGE_ORDER = 90;
    /*************ORDER TYPE End**********************/

    public int orderPosted = ORDER_POSTED_IN_OFFLINE;
    @SerializedName("Attribute5")
    public String SalesDocumentType = "";
    @SerializedName("Attribute6")
    public String SalesOfficeCode = "";
    @SerializedName("Attribute7")
    public String DistributionChannel = "";
    /**
     * Unannotated fields such as itemType use their Java names as JSON keys under Gson's default
     * naming.
     */
    public String itemType = "";
    @SerializedName("Attribute3")
    public String ShipToCode = "";
    @SerializedName("Attribute1")
    public String BillToCode = "";
    public String PurchaseOrderNumber = "";
    @SerializedName("Attribute8")
    public String SalesGroup = "";
    public String approveByCode;
    @SerializedName("Attribute4")
    public String ShippingAddress = "";
    @SerializedName("Attribute2")
    public String BillToAddress1 = "";
    /**
     * BillToAddress holds a CustomerDetailsListData object and starts null, while BillToAddress1
     * (Attribute2) is a separate String; toString prints the object through its own toString.
     */
    public CustomerDetailsListData BillToAddress;
    public String approvedDate;
    /**
     * appTrxId, like every field here without an initializer, starts null, whereas fields set to
     * "" start non-null; code reading trxCode, userCode or appTrxId must allow for null.
     */
    @SerializedName("AppTrxId")
    public String appTrxId;
    public String CNorderId = "";
    public String branchPlantCode;
    public String clientBranchCode;
    @SerializedName("ClientCode")
    public String clientCode;
    public String clientSignature;
    @SerializedName("CreatedOn")
    public String createdOn;
    @SerializedName("CurrencyCode")
    public String currencyCode;
    @SerializedName("DeliveryDate")
    public String deliveryDate = "";
    public String freeNote = "";
    @SerializedName("JourneyCode")
    public String journeyCode;
    @SerializedName("LPOCode")
    public String lPOCode = "";
    public String lPOCodeImage = "";
    public String lPOCodeImageName = "";

    public String PJPCode = "";

    public String taxCode = "";
    public String phoneNumber = "";
    public String branch = "";
    public String companyName = "";
    public String lpoDate = "";
    public String isStamped = "";
    /**
     * ISFOC is an int flag, while the similar isFOCExists further down is a boolean.
     */
    public int ISFOC;
    public String modifiedDate;
    @SerializedName("OrgCode")
    public String orgCode;
    @SerializedName("TripDate")
    public String tripDate;
    /**
     * paymentType is a String, while paymentTypeOrder and the payment constants are ints, so
     * comparing paymentType with get_TRX_PAYMENT_TYPE_CASH needs a conversion first.
     */
    @SerializedName("PaymentType")
    public String paymentType;
    public int paymentTypeOrder;
    public String preTrxCode;
    public int printingTimes;
    public String pushedOn;
    public String referenceCode = "";
    public String RouteCode = "";
    public String advRefTrxCode = "";
    public String customerGroupCode = "";
    /**
     * remainingAmount and CreditAmount are float while the other amounts are double; a float keeps
     * only about seven significant digits, so moving a large double total into one of them can
     * round it.
     */
    @SerializedName("RemainingAmount")
    public float remainingAmount;
    public String salesmanSignature;
    /**
     * status and trxStatus are separate ints that both start at 0, the value of TRX_STATUS_SAVED;
     * only trxStatus carries the "TRXStatus" key.
     */
    public int status;
    public boolean isFromStoreCheck;
    @SerializedName("TotalAmount")
    public double totalAmount;
    public double totalNoOfSKU;
    public double totalNoOfPCSKU;
    public double totalNoOfCSSKU;
    public double totalNoOfRetCSSKU;
    public double totalNoOfRetPCSKU;
    public double totalOrderQuantity;
    /**
     * Only this discount total carries a JSON key; the distributor, promo and invoice discount
     * totals after it go out under their field names.
     */
    @SerializedName("TotalDiscountAmount") public double totalDiscountAmount;
    public double totalDistributorDiscountAmount;
    public double totalPromoDiscountAmount;
    public double totalInvoiceDiscountAmount;
    public double replacementAmount;
    public double replacementTaxAmount;
    public double routeLimitRemaining = 0;
    @SerializedName("TotalTAXAmount")
    public double totalTAXAmount;
    public double totalTAXAmountPrint;
    public double invoiceTAXAmount;
    /**
     * totalExciseDutyTaxAmount maps to "ExciseDutyTaxAmount" but is left out of toString, whereas
     * the unannotated totalExciseDutyAmount is printed.
     */
    @SerializedName("ExciseDutyTaxAmount")
    public double totalExciseDutyTaxAmount;
    public double totalExciseDutyAmount;
    /**
     * Maps to "OtherDiscount"; totalOtherDiscountAmountNew below is a separate, unannotated value.
     */
    @SerializedName("OtherDiscount")
    public double totalOtherDiscountAmount;
    public double totalOtherDiscountAmountNew;
    @SerializedName("TrxCode")
    public String trxCode;
    public String creditDays = "";
    public String ERPPaymentTerm = "";
    @SerializedName("TrxDate")
    public String trxDate;
    public String tripTransactionDate;
    public String trxReasonCode = "";
    public String channelCode = "";
    public String subChannelCode = "";
    @SerializedName("TRXStatus")
    public int trxStatus;
    public String movmentStatus = "0"; // Default value is 0
    public String movmentCode = "";
    public String movmentSap = "";
    public int mslCount;
    @SerializedName("TrxType")
    public int trxType;
    public int trxSubType;
    public int orderType;
    public int orderSubType;
    public String updatedOn;
    /**
     * When reading, Gson fills userCode from "UserCode" or from "UserId", and if both keys appear
     * the later one in the JSON wins; when writing it always emits "UserCode".
     */
    @SerializedName(value = "UserCode", alternate = {"UserId"})
    public String userCode;
    public String focReason = "";
    public String OrderValue = "";
    public String trxCodeTemp = ""; // SalesOfficer OrderRefTrxCode
    public int isZcash;
    public int isVanSales;//0: Credit Sales;1:VanSales;2:Return
    public int isOnline;
    public int sapPushStatus;
    public boolean isSelected;
    public boolean isCreditSalesPrintMandatory = false;
    public boolean isCashSalesPrintMandatory = false;
    public String unloadPushStatus = "";
    public String salesmanName = "";
    public String customerName = "";
    @SerializedName("PushMessage")
    public String pushMessage = "";
    public String deliveryNumber = "";
    public String invoiceNumber = "";
    public String userCreditAccountCode = "";
    public int collectionType;
    @SerializedName("VisitCode")
    public String visitCode;
    /**
     * Only this list carries the "TrxDetails" key; the print, FOC, replacement, normal and
     * credit-invoice lists below are unannotated and, under default Gson settings, are written
     * under their field names. All these collections start empty rather than null.
     */
    @SerializedName("TrxDetails")
    public ArrayList<TrxDetailsDO> arrTrxDetailsDOs = new ArrayList<>();
    public ArrayList<TrxDetailsDO> arrTrxDetailsDOsPrint = new ArrayList<>();
    /**
     * A LinkedHashMap keeps insertion order, so iterating hashFact yields entries in the order
     * they were put.
     */
    public LinkedHashMap<String, Double> hashFact = new LinkedHashMap<>();
    /**
     * A Vector, whose methods are synchronized, unlike the ArrayLists around it.
     */
    public Vector<TrxDetailsDO> vecDetails = new Vector<>();
    public ArrayList<TrxDetailsDO> arrFOCTrxDetailsDOs = new ArrayList<>();
    public ArrayList<TrxDetailsDO> arrReplacementTrxDetailsDOs = new ArrayList<>();
    public ArrayList<TrxDetailsDO> arrNormalTrxDetailsDOs = new ArrayList<>();
    public ArrayList<TrxDetailsDO> arrCreditInvoice = new ArrayList<>();
    public String siteName = "";
    public String siteName_ar = "";
    public String address = "";
    public String CreditNumber = "";
    @SerializedName("Attribute20")
    public String Attribute20 = "";

    public String ArBalance = "";
    /**
     * Attribute9 to Attribute17 default to the string "0", which parses as a number, while
     * Attribute20 and most other strings default to "".
     */
    @SerializedName("Attribute9")
    public String Attribute9 = "0";//NF Credit Limit
    @SerializedName("Attribute10")
    public String Attribute10 = "0";
    public String splitKey = ""; // For delivery in case of Zcash order
    public String referenceCodes = "";
    public float CreditAmount = 0;
    @SerializedName("JDETrxNumber")
    public String JDETrxNumber = "";
    @SerializedName("SAPContractNumber")
    public String SAPContractNumber = "";
    @SerializedName("DeliveryStatus")
    public String DeliveryStatus = "0";
    @SerializedName("UserTypeName")
    public String UserTypeName = "0";

    public String OrderTo = "";

    @SerializedName("DeliveringPlant")
    public String DeliveringPlant = "";
    @SerializedName("Attribute11")
    public String Attribute11 = "0";
    @SerializedName("Attribute12")
    public String Attribute12 = "0";
    @SerializedName("Attribute13")
    public String Attribute13 = "0";
    @SerializedName("Attribute14")
    public String Attribute14 = "0";
    @SerializedName("Attribute15")
    public String Attribute15 = "0";
    @SerializedName("Attribute16")
    public String Attribute16 = "0";
    @SerializedName("Attribute17")
    public String Attribute17 = "0";

    /**
     * Both coordinates start at 0.0, so an unset location reads as latitude 0, longitude 0 rather
     * than as missing.
     */
    public double geoLatitude = 0.0;
    public double geoLongitude = 0.0;
    public String orderPaymentMode = "";
    public boolean isPrintEnabled = false;
    public boolean isToPrintFOC = false;

    public boolean isReplacementToPrint;
    public boolean isReplacementPrinted;
    public float missedTotalPrice = 0;
    public int isDraft;
    /**
     * totalNsrValue is an int, unlike the double totals, so fractions assigned to it by cast are
     * dropped.
     */
    public int totalNsrValue = 0;
    public String cutomertype = "";
    @SerializedName("PBCCode")
    public String PBCCode = "";

    public String DistributorName = "";

    public double goodrtns = 0.0;
    public double AmntPaid = 0.0;
    public double TC = 0.0;
    public double totalGrandAmount = 0.0;
    public boolean isFOCExists = false;
    public boolean isReplacementExists = false;
    public boolean isPaymentDone = false;
    public String DealerID = "";

    /**
     * Delegates to super.clone(); if that reaches Object.clone the copy is shallow, so the clone
     * and the original share the same detail lists, hashFact, vecDetails and BillToAddress, and
     * adding a line to one shows in the other. Any exception is swallowed and null returned, so
     * callers must check for null before using the copy.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Joins most fields into one string, quoting strings except paymentType, and expands every
     * detail list and hashFact through their own toString, so output grows with the number of
     * lines. It omits lPOCodeImage, lPOCodeImageName, PJPCode, totalExciseDutyTaxAmount,
     * Attribute20, ArBalance, JDETrxNumber, SAPContractNumber, DeliveryStatus, UserTypeName,
     * OrderTo, DeliveringPlant, Attribute11 to Attribute17, isDraft, totalNsrValue, PBCCode,
     * DistributorName and DealerID; a new field appears only if added here.
     */
    @Override
    public String toString() {
        return "TrxHeaderDO{" +
                "orderPosted=" + orderPosted +
                ", SalesDocumentType='" + SalesDocumentType + '\'' +
                ", SalesOfficeCode='" + SalesOfficeCode + '\'' +
                ", DistributionChannel='" + DistributionChannel + '\'' +
                ", ShipToCode='" + ShipToCode + '\'' +
                ", BillToCode='" + BillToCode + '\'' +
                ", PurchaseOrderNumber='" + PurchaseOrderNumber + '\'' +
                ", SalesGroup='" + SalesGroup + '\'' +
                ", approveByCode='" + approveByCode + '\'' +
                ", itemType='" + itemType + '\'' +
                ", ShippingAddress='" + ShippingAddress + '\'' +
                ", BillToAddress1='" + BillToAddress1 + '\'' +
                ", BillToAddress=" + BillToAddress +
                ", approvedDate='" + approvedDate + '\'' +
                ", appTrxId='" + appTrxId + '\'' +
                ", CNorderId='" + CNorderId + '\'' +
                ", branchPlantCode='" + branchPlantCode + '\'' +
                ", clientBranchCode='" + clientBranchCode + '\'' +
                ", clientCode='" + clientCode + '\'' +
                ", clientSignature='" + clientSignature + '\'' +
                ", createdOn='" + createdOn + '\'' +
                ", currencyCode='" + currencyCode + '\'' +
                ", deliveryDate='" + deliveryDate + '\'' +
                ", freeNote='" + freeNote + '\'' +
                ", journeyCode='" + journeyCode + '\'' +
                ", lPOCode='" + lPOCode + '\'' +
                ", taxCode='" + taxCode + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", branch='" + branch + '\'' +
                ", companyName='" + companyName + '\'' +
                ", lpoDate='" + lpoDate + '\'' +
                ", isStamped='" + isStamped + '\'' +
                ", ISFOC=" + ISFOC +
                ", modifiedDate='" + modifiedDate + '\'' +
                ", orgCode='" + orgCode + '\'' +
                ", tripDate='" + tripDate + '\'' +
                ", paymentType=" + paymentType +
                ", paymentTypeOrder=" + paymentTypeOrder +
                ", preTrxCode='" + preTrxCode + '\'' +
                ", printingTimes=" + printingTimes +
                ", pushedOn='" + pushedOn + '\'' +
                ", referenceCode='" + referenceCode + '\'' +
                ", RouteCode='" + RouteCode + '\'' +
                ", advRefTrxCode='" + advRefTrxCode + '\'' +
                ", customerGroupCode='" + customerGroupCode + '\'' +
                ", remainingAmount=" + remainingAmount +
                ", salesmanSignature='" + salesmanSignature + '\'' +
                ", status=" + status +
                ", isFromStoreCheck=" + isFromStoreCheck +
                ", totalAmount=" + totalAmount +
                ", totalNoOfSKU=" + totalNoOfSKU +
                ", totalNoOfPCSKU=" + totalNoOfPCSKU +
                ", totalNoOfCSSKU=" + totalNoOfCSSKU +
                ", totalNoOfRetCSSKU=" + totalNoOfRetCSSKU +
                ", totalNoOfRetPCSKU=" + totalNoOfRetPCSKU +
                ", totalOrderQuantity=" + totalOrderQuantity +
                ", totalDiscountAmount=" + totalDiscountAmount +
                ", totalDistributorDiscountAmount=" + totalDistributorDiscountAmount +
                ", totalPromoDiscountAmount=" + totalPromoDiscountAmount +
                ", totalInvoiceDiscountAmount=" + totalInvoiceDiscountAmount +
                ", replacementAmount=" + replacementAmount +
                ", replacementTaxAmount=" + replacementTaxAmount +
                ", routeLimitRemaining=" + routeLimitRemaining +
                ", totalTAXAmount=" + totalTAXAmount +
                ", totalTAXAmountPrint=" + totalTAXAmountPrint +
                ", invoiceTAXAmount=" + invoiceTAXAmount +
                ", totalExciseDutyAmount=" + totalExciseDutyAmount +
                ", totalOtherDiscountAmount=" + totalOtherDiscountAmount +
                ", totalOtherDiscountAmountNew=" + totalOtherDiscountAmountNew +
                ", trxCode='" + trxCode + '\'' +
                ", creditDays='" + creditDays + '\'' +
                ", ERPPaymentTerm='" + ERPPaymentTerm + '\'' +
                ", trxDate='" + trxDate + '\'' +
                ", tripTransactionDate='" + tripTransactionDate + '\'' +
                ", trxReasonCode='" + trxReasonCode + '\'' +
                ", channelCode='" + channelCode + '\'' +
                ", subChannelCode='" + subChannelCode + '\'' +
                ", trxStatus=" + trxStatus +
                ", movmentStatus='" + movmentStatus + '\'' +
                ", movmentCode='" + movmentCode + '\'' +
                ", movmentSap='" + movmentSap + '\'' +
                ", mslCount=" + mslCount +
                ", trxType=" + trxType +
                ", trxSubType=" + trxSubType +
                ", orderType=" + orderType +
                ", orderSubType=" + orderSubType +
                ", updatedOn='" + updatedOn + '\'' +
                ", userCode='" + userCode + '\'' +
                ", focReason='" + focReason + '\'' +
                ", OrderValue='" + OrderValue + '\'' +
                ", trxCodeTemp='" + trxCodeTemp + '\'' +
                ", isZcash=" + isZcash +
                ", isVanSales=" + isVanSales +
                ", isOnline=" + isOnline +
                ", sapPushStatus=" + sapPushStatus +
                ", isSelected=" + isSelected +
                ", isCreditSalesPrintMandatory=" + isCreditSalesPrintMandatory +
                ", isCashSalesPrintMandatory=" + isCashSalesPrintMandatory +
                ", unloadPushStatus='" + unloadPushStatus + '\'' +
                ", salesmanName='" + salesmanName + '\'' +
                ", customerName='" + customerName + '\'' +
                ", pushMessage='" + pushMessage + '\'' +
                ", deliveryNumber='" + deliveryNumber + '\'' +
                ", invoiceNumber='" + invoiceNumber + '\'' +
                ", userCreditAccountCode='" + userCreditAccountCode + '\'' +
                ", collectionType=" + collectionType +
                ", visitCode='" + visitCode + '\'' +
                ", arrTrxDetailsDOs=" + arrTrxDetailsDOs +
                ", arrTrxDetailsDOsPrint=" + arrTrxDetailsDOsPrint +
                ", hashFact=" + hashFact +
                ", vecDetails=" + vecDetails +
                ", arrFOCTrxDetailsDOs=" + arrFOCTrxDetailsDOs +
                ", arrReplacementTrxDetailsDOs=" + arrReplacementTrxDetailsDOs +
                ", arrNormalTrxDetailsDOs=" + arrNormalTrxDetailsDOs +
                ", arrCreditInvoice=" + arrCreditInvoice +
                ", siteName='" + siteName + '\'' +
                ", siteName_ar='" + siteName_ar + '\'' +
                ", address='" + address + '\'' +
                ", CreditNumber='" + CreditNumber + '\'' +
                ", Attribute9='" + Attribute9 + '\'' +
                ", Attribute10='" + Attribute10 + '\'' +
                ", splitKey='" + splitKey + '\'' +
                ", referenceCodes='" + referenceCodes + '\'' +
                ", CreditAmount=" + CreditAmount +
                ", geoLatitude=" + geoLatitude +
                ", geoLongitude=" + geoLongitude +
                ", orderPaymentMode='" + orderPaymentMode + '\'' +
                ", isPrintEnabled=" + isPrintEnabled +
                ", isToPrintFOC=" + isToPrintFOC +
                ", isReplacementToPrint=" + isReplacementToPrint +
                ", isReplacementPrinted=" + isReplacementPrinted +
                ", missedTotalPrice=" + missedTotalPrice +
                ", cutomertype='" + cutomertype + '\'' +
                ", goodrtns=" + goodrtns +
                ", AmntPaid=" + AmntPaid +
                ", TC=" + TC +
                ", totalGrandAmount=" + totalGrandAmount +
                ", isFOCExists=" + isFOCExists +
                ", isReplacementExists=" + isReplacementExists +
                ", isPaymentDone=" + isPaymentDone +
                '}';
    }

    /**
     * Each static get_ method below returns one constant unchanged and reads no instance state;
     * this one returns -13.
     */
    public static int get_TRX_STATUS_RET_CANCELLED() {
        return TRX_STATUS_RETURN_CANCELLED;
    }

    /**
     * Returns -100, the same number as get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED and
     * get_TRX_DATA_ERROR_STATUS.
     */
    public static int get_TRX_STATUS_CANCELLED() {
        return TRX_STATUS_CANCELLED;
    }

    public static int get_TRX_STATUS_CANCELLED_DUPLICATE() {
        return TRX_STATUS_CANCELLED_DUPLICATE;
    }

    public static int get_TRX_PAYMENT_TYPE_CASH() {
        return TRX_PAYMENT_TYPE_CASH;
    }


    public static int get_TRX_PAYMENT_TYPE_CREDIT() {
        return TRX_PAYMENT_TYPE_CREDIT;
    }


    /**
     * The audit getters cover types 12 to 17: this one returns 16, the next 17, then 15, 14, 13
     * and 12.
     */
    public static int get_TRX_TYPE_DAMAGE_RETURN_AUDIT_ORDER() {
        return TRX_TYPE_DAMAGE_RETURN_AUDIT_ORDER;
    }

    public static int get_TRX_TYPE_EXCESS_DAMAGE_RETURN_AUDIT_ORDER() {
        return TRX_TYPE_EXCESS_DAMAGE_RETURN_AUDIT_ORDER;
    }

    public static int get_TRXTYPE_EXCESS_RETURN_AUDIT_ORDER() {
        return TRX_TYPE_EXCESS_RETURN_AUDIT_ORDER;
    }

    public static int get_TRX_TYPE_RETURN_AUDIT_ORDER() {
        return TRX_TYPE_RETURN_AUDIT_ORDER;
    }

    public static int get_TRXTYPE_EXCESS_AUDIT_ORDER() {
        return TRX_TYPE_EXCESS_AUDIT_ORDER;
    }

    public static int get_TRXTYPE_AUDIT_ORDER() {
        return TRX_TYPE_AUDIT_ORDER;
    }

    public static int get_TYPE_FREE_DELIVERY() {
        return TRX_TYPE_FREE_DELIVERY;
    }

    public static int get_TRXTYPE_DRAFT_ORDER() {
        return TRX_TYPE_DRAFT_ORDER;
    }

    /**
     * Returns -100, a type code that equals the cancelled status code.
     */
    public static int get_TRXTYPE_CANCELLED_ORDER() {
        return TRX_TYPE_CANCELLED_ORDER;
    }

    /**
     * Returns 0, which any unset int type field also equals.
     */
    public static int get_TRXTYPE_ALL() {
        return TRX_TYPE_ALL;
    }

    /**
     * Returns the order code 20, not the sub-type 1 that get_TRX_SUBTYPE_SAVED_ORDER returns.
     */
    public static int get_TRXTYPE_SAVED_ORDER() {
        return TRX_TYPE_SAVED_ORDER;
    }

    public static int get_TRXTYPE_PRESALES_ORDER() {
        return TRX_TYPE_PRE_SALES_ORDER;
    }

    public static int get_TRXTYPE_ADVANCE_ORDER() {
        return TRX_TYPE_ADVANCE_ORDER;
    }

    public static int get_TRXTYPE_SALES_ORDER() {
        return TRX_TYPE_SALES_ORDER;
    }

    public static int get_TRXTYPE_MISSED_ORDER() { return TRX_TYPE_MISSED_ORDER; }

    public static int get_TRX_SUBTYPE_SALES_ORDER() {
        return TRX_SUB_TYPE_SALES_ORDER;
    }

    public static int get_TRX_SUBTYPE_SAVED_ORDER() {
        return TRX_SUB_TYPE_SAVED_ORDER;
    }

    public static int get_TRX_TRX_COLLECTION_TYPE_CREDIT_NOTE() {
        return TRX_TRX_COLLECTION_TYPE_CREDIT_NOTE;
    }

    public static int get_TRX_COLLECTION_TYPE_WAREHOUSE() {
        return TRX_COLLECTION_TYPE_WAREHOUSE;
    }

    public static int get_TRX_COLLECTION_TYPE_SELF() {
        return TRX_COLLECTION_TYPE_SELF;
    }

    /**
     * Return orders use the GRV type, so this returns 4.
     */
    public static int get_TRXTYPE_RETURN_ORDER() {
        return TRX_TYPE_GRV;
    }

    public static int get_TRXTYPE_RETURN_ORDER_STATUS_PENDING() {
        return TRX_STATUS_GRV_PENDING;
    }

    public static int get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED() {
        return TRX_STATUS_GRV_APPROVED;
    }

    /**
     * Returns 150 from the return-order status group, while pending, approved and rejected come
     * from the GRV group (1, 2, -100).
     */
    public static int get_TRXTYPE_RETURN_ORDER_STATUS_ARLA() {
        return TRX_STATUS_RETURN_ORDER_ARLA;
    }

    /**
     * Returns -100, shared with the cancelled status and the data error status.
     */
    public static int get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED() {
        return TRX_STATUS_GRV_REJECTED;
    }

    public static int get_TRXTYPE_RETURN_ORDER_STATUS_PROCESSED() {
        return TRX_STATUS_RETURN_ORDER_PROCESSED;
    }

    public static int get_TRXTYPE_RETURN_ORDER_STATUS_CREDIT_NOTE() {
        return TRX_STATUS_RETURN_ORDER_CREDIT_NOTE;
    }

    public static int get_TRXTYPE_RETURN_ORDER_STATUS_DELIVERED() {
        return TRX_STATUS_RETURN_ORDER_DELIVERED;
    }

    /**
     * Returns TRX_STATUS_GRV_COLLECTED (200), the same number as
     * get_TRX_STATUS_SALES_ORDER_DELIVERED.
     */
    public static int get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED() {
        return TRX_STATUS_GRV_COLLECTED;
    }

    /**
     * Returns 1, the same number as get_TRX_DATA_PUSHED_STATUS.
     */
    public static int get_TRX_Upload_STATUS() {
        return TRX_UPLOAD_STATUS;
    }

    public static int get_TRX_DATA_PENDING_STATUS() {
        return TRX_DATA_PENDING_STATUS;
    }

    public static int get_TRX_DATA_PUSHED_STATUS() {
        return TRX_DATA_PUSHED_STATUS;
    }

    public static int get_TRX_STATUS_VOID_ORDER() {
        return TRX_STATUS_VOID_ORDER;
    }

    public static int get_TRX_STATUS_FOC() {
        return TRX_STATUS_FOC;
    }

    public static int get_TRX_TYPE_EARLY_PAYMENT() { return TRX_TYPE_EARLY_PAYMENT; }

    public static int get_TRX_DATA_MIDDLEWARE_PUSHED_STATUS() {
        return TRX_DATA_MIDDLEWARE_PUSHED_STATUS;
    }

    public static int get_TRX_DATA_ERROR_STATUS() {
        return TRX_DATA_ERROR_STATUS;
    }

    /**
     * Returns 100, the same number as get_TRX_STATUS_ADVANCE_ORDER_DELIVERED.
     */
    public static int get_TRX_Image_Upload_STATUS() {
        return TRX_Image_Upload_STATUS;
    }

    /**
     * Returns 6, the same number as get_TYPE_FREE_DELIVERY.
     */
    public static int get_TRXTYPE_LIQUIDITY_ORDER() {
        return TRX_TYPE_LIQUIDITY_ORDER;
    }

    public static int get_TRX_TYPE_SAMPLING_ORDER() {
        return TRX_TYPE_SAMPLING_ORDER;
    }

    public static int get_TRX_TYPE_SHORTAGE_ORDER() {
        return TRX_TYPE_SHORTAGE_ORDER;
    }

    public static int get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() {
        return TRX_STATUS_ADVANCE_ORDER_DELIVERED;
    }

    public static int get_TRX_STATUS_SAVED() {
        return TRX_STATUS_SAVED;
    }

    /**
     * Returns 1004, equal to TRX_STATUS_CHEQUE_COLLECTION_REQUEST_APPROVED_CDC.
     */
    public static int get_TRX_STATUS_SAVED_MODIFIED() {
        return TRX_STATUS_SAVED_MODIFY;
    }

    /**
     * Returns 1005, equal to TRX_STATUS_CHEQUE_COLLECTION_REQUEST_APPROVED_PDC.
     */
    public static int get_TRX_STATUS_SAVED_FINALIZED() {
        return TRX_STATUS_SAVED_FINALIZED;
    }
    public static int get_TRX_TYPE_QUOTATION_ORDER() {
        return TRX_TYPE_QUOTATION_ORDER;
    }
    public static int get_TRX_TYPE_REPLACEMENT_ORDER() {
        return TRX_TYPE_REPLACEMENT_ORDER;
    }

    public static int get_TRX_SUBTYPE_TELE_ORDER() {
        return TRX_SUB_TYPE_TELE_ORDER;
    }

    /**
     * POSITIVE maps to the HIGH constant and returns 4; the NEGITIVE getter below maps to LOW and
     * returns 5.
     */
    public static int get_TRX_SUB_TYPE_VARIANCE_POSITIVE() {
        return TRX_SUB_TYPE_VARIANCE_HIGH;
    }

    public static int get_TRX_SUB_TYPE_VARIANCE_NEGITIVE() {
        return TRX_SUB_TYPE_VARIANCE_LOW;
    }

    public static int get_TRX_SUBTYPE_DAMAGE_ORDER() {
        return TRX_SUB_TYPE_DAMAGED;
    }

    public static int get_TRX_SUB_TYPE_LPO_ORDER() {
        return TRX_SUB_TYPE_LPO_ORDER;
    }
    /**
     * Returns 14, the same as get_TRX_TYPE_RETURN_AUDIT_ORDER.
     */
    public static int get_TRXTYPE_RETURN_AUDIT_ORDER(){
        return TRX_TYPE_RETURN_AUDIT_ORDER;
    }
    /**
     * Returns 200, shared with the GRV and return-order collected statuses.
     */
    public static int get_TRX_STATUS_SALES_ORDER_DELIVERED() { return TRX_STATUS_SALES_ORDER_DELIVERED;}

    public static int get_TRX_STATUS_SALES_ORDER_RESERVED() { return TRX_STATUS_SALES_ORDER_RESERVED;}

    public static int get_TRX_STATUS_DELIVERY() { return TRX_STATUS_DELIVERY;}
    public static int get_TRX_STATUS_WAREHOUSE() { return TRX_STATUS_WAREHOUSE;}
    /**
     * Returns TRX_SUB_TYPE_LPO_ORDER (108), the same as get_TRX_SUB_TYPE_LPO_ORDER; the value of
     * TRX_TYPE_ALL (0) comes from get_TRXTYPE_ALL.
     */
    public static int get_TRX_ALL() { return TRX_SUB_TYPE_LPO_ORDER;}


}
