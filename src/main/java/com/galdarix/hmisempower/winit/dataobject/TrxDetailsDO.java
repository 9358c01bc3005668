/*
 * Holds one line of a sales transaction as a plain data object with public fields: Gson fills the
 * fields that carry @SerializedName from JSON keys, and Android moves instances between components
 * through Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them, so the two lists must change together. clone builds a new instance and copies a
 * chosen subset of fields by hand. Static getters return the fixed item-type and UOM code strings
 * that callers compare against fields such as itemType and UOM. A single PriceFetchListener can be
 * attached and read back, but it is neither parcelled nor cloned.
 */
package com.galdarix.hmisempower.winit.dataobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.galdarix.hmisempower.winit.listeners.PriceFetchListener;
import com.galdarix.hmisempower.winit.listeners.StockFetchListener;

import java.util.HashMap;
import java.util.Vector;

public class TrxDetailsDO extends BaseObject implements Cloneable, Parcelable {
    /**
     * Item-type codes that the static get_TRX_* getters below return; they are private, so other
     * code reaches them only through those getters.
     */
    private static final String TRX_ITEM_SELLABLE = "G";
    private static final String TRX_ITEM_NON_SELLABLE = "D";
    /**
     * Same string as TRX_ITEM_NON_SELLABLE, so a comparison against either constant matches the
     * same lines and the two cannot be told apart by value.
     */
    private static final String TRX_ITEM_NON_SELLABLE_EXPIRY = "D";
    private static final String TRX_ITEM_SAMPLING = "S";
    private static final String TRX_ITEM_REPLACE = "R";
    private static final String TRX_ITEM_LIQUIDIFICATION = "L";
    private static final String TRX_ITEM_QUOTATION = "Q";
    /**
     * The only two-character code among these item-type constants.
     */
    private static final String TRX_ITEM_SAMPLE_FOC = "SF";
    private static final String ITEM_TYPE_ORDER = "O";
    /* Special FOC item and deal item codes */
    private static final String ITEM_TYPE_PROMO = "F";
    /**
     * Both this and ITEM_TYPE_PROMO mark FOC lines; they have separate getters, so a check that
     * uses only one of them will not match lines tagged with the other.
     */
    private static final String ITEM_TYPE_PROMO_SAP = "TANN";
    /**
     * Level-1 UOM codes; four separate constants exist for level 1, each with its own getter,
     * while level 3 has a single code.
     */
    private static final String ITEM_UOM_LEVEL1 = "CASE";
    private static final String ITEM_UOM_LEVEL1_BX = "BX";
    private static final String ITEM_UOM_LEVEL1_PA = "PA";
    private static final String ITEM_UOM_LEVEL1_BS = "BS";
    /**
     * Public, unlike the other codes, so it can be read directly as well as through
     * getItemUomLevel3.
     */
    public static final String ITEM_UOM_LEVEL3 = "PCS";
    private static final String ITEM_TYPE_DEAL_ITEM = "Z";
    private static final long serialVersionUID = 1L;
    /**
     * Integer forms of the UOM levels; they use the same numbers 1 to 3 that the comment on
     * uomLevelUsed lists.
     */
    public static final int ITEM_UOM_LEVELINT1 = 1;
    public static final int ITEM_UOM_LEVELINT2 = 2;
    public static final int ITEM_UOM_LEVELINT3 = 3;
    /**
     * Gson maps each annotated field to the JSON key named in its annotation; a field without the
     * annotation is matched by its own Java field name.
     */
    @SerializedName("PromoTypeCode")
    public String PromoTypeCode = "";
    @SerializedName("OtherDiscount")
    public double otherDiscount;
    /**
     * The JSON key "Material_Code" fills itemCode, while the key "ItemCode" fills MaterialCode
     * further down, so the Java names and JSON keys are crossed.
     */
    @SerializedName("Material_Code")
    public String itemCode = "";
    @SerializedName("MaterialDesc")
    public String itemDescription = "";
    @SerializedName("TrxCode")
    public String trxCode = "";
    @SerializedName("OrgCode")
    public String orgCode = "";
    @SerializedName("LineNo")
    public int lineNo = 0;
    /**
     * Crossed with itemCode: this field takes the JSON key "ItemCode". It is neither parcelled nor
     * cloned, so a copy made either way keeps the empty default.
     */
    @SerializedName("ItemCode")
    public String MaterialCode = "";
    @SerializedName("TrxDetailsNote")
    public String trxDetailsNote = "";
    @SerializedName("ItemType")
    public String itemType = "";
    @SerializedName("UOM")
    public String UOM = "";
    /**
     * Levels 1 and 2 are float while level 3 is int, so only the first two can hold fractional
     * quantities; the parcel code uses readFloat and writeFloat for them and readInt and writeInt
     * for level 3.
     */
    @SerializedName("QuantityLevel1")
    public float quantityLevel1 = 0;
    @SerializedName("QuantityLevel2")
    public float quantityLevel2 = 0;
    @SerializedName("QuantityLevel3")
    public int quantityLevel3 = 0;
    @SerializedName("QuantityBU")
    public int quantityBU = 0;
    @SerializedName("QuantitySU")
    public int quantitySU = 0;
    @SerializedName("RequestedBU")
    public int requestedBU = 0;
    @SerializedName("ApprovedBU")
    public int approvedBU = 0;
    @SerializedName("CollectedBU")
    public int collectedBU = 0;
    @SerializedName("FinalBU")
    public int finalBU = 0;
    @SerializedName("PriceDefaultLevel1")
    public double priceDefaultLevel1 = 0;
    @SerializedName("PriceDefaultLevel2")
    public double priceDefaultLevel2 = 0;
    @SerializedName("PriceDefaultLevel3")
    public double priceDefaultLevel3 = 0;
    @SerializedName("PriceUsedLevel1")
    public double priceUsedLevel1 = 0;
    @SerializedName("PriceUsedLevel2")
    public double priceUsedLevel2 = 0;
    @SerializedName("PriceUsedLevel3")
    public double priceUsedLevel3 = 0;
    @SerializedName("TaxPercentage")
    public float taxPercentage = 0;
    @SerializedName("ExciseDutyTaxAmount")
    public double exciseDutyAmount = 0;
    @SerializedName("TotalDiscountPercentage")
    public float totalDiscountPercentage = 0;
    @SerializedName("CalculatedDiscountPercentage")
    public double calculatedDiscountPercentage = 0;
    @SerializedName("CalculatedDiscountAmount")
    public double calculatedDiscountAmount = 0;
    @SerializedName("UserDiscountPercentage")
    public float userDiscountPercentage = 0;
    @SerializedName("UserDiscountAmount")
    public double userDiscountAmount = 0;
    /**
     * Crossed with itemDescription, which takes "MaterialDesc"; this one takes "ItemDescription"
     * and is not carried through the parcel or clone.
     */
    @SerializedName("ItemDescription")
    public String MaterialDescription = "";
    @SerializedName("PromoID")
    public int promoID = 0;
    @SerializedName("PromoType")
    public String promoType = "";
    @SerializedName("ExpiryDate")
    public String expiryDate = "";
    @SerializedName("TaxType")
    public String taxType = "";
    @SerializedName("InvoiceNo")
    public String invoiceNo = "";
    @SerializedName("BasePrice")
    public double basePrice = 0;
    @SerializedName("CreatedOn")
    public String createdOn = "";
    @SerializedName("TotalDiscountAmount")
    public float totalDiscountAmount = 0;
    @SerializedName("TRXStatus")
    public int trxStatus = 0;
    @SerializedName("Attribute1")
    public String Attribute1 = "";
    @SerializedName("Attribute2")
    public String Attribute2 = "";
    @SerializedName("Attribute3")
    public String Attribute3 = "";
    @SerializedName("Attribute4")
    public String Attribute4 = "";
    @SerializedName("Attribute5")
    public String Attribute5 = "";
    @SerializedName("Attribute6")
    public String Attribute6 = "";
    @SerializedName("Attribute7")
    public String Attribute7 = "";
    @SerializedName("Attribute8")
    public String Attribute8 = "";
    @SerializedName("Attribute9")
    public String Attribute9 = "";
    @SerializedName("Attribute10")
    public String Attribute10 = "";
    /**
     * Has no initializer, so it stays null unless the JSON supplies it; the same holds for the
     * other product fields that follow without defaults.
     */
    @SerializedName("ProductImg")
    public String materialImageUrl;
    @SerializedName("NSRValue")
    public int nsrValue;
    @SerializedName("Product_Name")
    public String productName;
    @SerializedName("Product_Code")
    public String productCode;
    @SerializedName("Segment")
    public String segment;
    @SerializedName("Segment_Desc")
    public String segmentDesc;
    @SerializedName("SegmentForPPT")
    public String segmentForPPT;
    @SerializedName("ProductURL")
    public String productURL = "";
    public String StorageLocation = "";
    public String DistributionChannel = "";
    @SerializedName("Id")
    public int id;
    @SerializedName("Name")
    public String name;
    @SerializedName("Model_Type")
    public String modelType;
    @SerializedName("Customer_Material_Code")
    public String customerMaterialCode;
    @SerializedName("OldMaterialNumberCode")
    public String oldMaterialCode;
    @SerializedName("SAPClassification")
    public String sAPClassification;
    @SerializedName("Smart")
    public String smart;
    /**
     * Boxed types are null when the JSON omits the key; unboxing such a null into an int or
     * boolean throws NullPointerException.
     */
    @SerializedName("Product_Id")
    public Integer productId;
    @SerializedName("Product_Is_Active")
    public Boolean productIsActive;
    @SerializedName("Is_Active")
    public Boolean isActive;
    /**
     * Plain flags without annotations that default to false; none of them is parcelled or cloned.
     */
    public boolean IsNewItem;
    public boolean IsRecommended;
    public boolean IsTopSelling;
    public boolean IsTopTrending;
    public int affectedStock;
    public double OUPrice;
    public boolean isHistoryItem = false;
    public int cancelledQuantity = 0;
    /**
     * Starts at 100 rather than 0; the value is parcelled but not cloned, so a clone always reads
     * 100.
     */
    public int historyItemStatus = 100;
    public String distributionCode = "";
    public int sequence = 0;
    public int inProcessQuantity = 0;
    /**
     * Held only in memory: neither the parcel code nor clone touches it, so it is null on any
     * copy.
     */
    public StockFetchListener stockFetchListener;
    public String itemAltDescription = "";
    public String ScratchCardNumber = "";
    public String factsheetCode = "";
    public String custArtCode = "";
    public String classification = "";
    public String customerCode = "";
    public String referenceTrxCode = "";
    public String itemGroupLevel5 = "";
    public String IMEINumber = "";
    public String IS_FOC = "";
    public String modifiedDate = "";
    public String modifiedTime = "";
    public double priceUsedLevel1Rep = 0;
    public double priceUsedLevel2Rep = 0;
    public double priceUsedLevel3Rep = 0;
    public String promoFlag = "";
    public String pushedOn = "";
    /**
     * Parcelled and cloned, so a value set while checking promo criteria survives both kinds of
     * copy.
     */
    public int quantityBUTempNew;// temp variable for checking promo criteria on item already added
    public int roQty = 0;
    public int roQtyNew = 0;

    // used in line edit details page to pass quantity
    public int roQtyBU;
    public String agencyName = "";
    public int remainingVisits = 0;
    public int quantityBUTemp = 0;
    public int minOrderQty;
    public int rotationQty;
    public int shelfQty;
    public int maxOrderQty;
    public int OfferQty;
    public int quantityLevel3TempNew;
    public int wastageQty;
    public int totalQty;
    public int wastageQtyRounded;
    public int totalQtyRounded;
    public int stockQuantityBU;
    public double priceUsedLevel1Temp;
    public double specialPrice;
    public double promoPrice;
    public double cpsDiscount;
    public String DiscountCategory = "";
    public int vanQty;
    public int sampleItemMissedQty;
    public int sampleItemMaxQty;
    public int CPSPromotionHeaderId;
    public int CPSPromoionDetailsId;
    public int CPSPromotionQty;
    public float quantityLevel2Temp1;
    public int quantityLevel3Temp1;
    // For adding converted cases and pcs
    public float quantityLevel2Temp = 0.0f;
    /**
     * Parcelled and cloned, but the Temp1 pair above is only parcelled, so a clone gets 0.0f and 0
     * for those two.
     */
    public int quantityLevel3Temp = 0; // For adding converted cases and pcs
    public float ScalequantityLevel1;
    public float ScalequantityLevel2;
    public float quantityRecommended;
    public String recommendedUOM;
    public String reason = "";
    public double taxAmount;
    public double exciseDutyValue;
    public int relatedLineID;// For FOC or Deal item it is the respective item line no
    public int shippedQuantity;
    public int status;
    public float suggestedBU;
    public double eaPriceWithTax;
    public float unitDiscountAmount;
    public float DistributorDiscount;
    public int nonSalableQty;
    public double bundleDiscount;
    public String Attribute11 = "";
    /**
     * Attribute12, Attribute14 and Attribute15 default to the string "0" while the other Attribute
     * fields default to the empty string; clone copies only Attribute15 of these three.
     */
    public String Attribute12 = "0";
    public String Attribute14 = "0";
    public String Attribute15 = "0";
    public String Attribute16 = "";
    /* Mode of item line: A=Added from Product List, L=Added from Last Order,
         * Q=Added from Quick Order, T=Added from Template, TA=Added from Template Activity */
    public String itemMode = "";
    public boolean isFromStoreCheckItem;
    public boolean isCPSRemoved;
    public String trxReasonCode = "";
    public String EAUOM = ""; // this is to save base UOM in case when UOM conversion Level=3
    /**
     * The default -1 lies outside the levels 1 to 3 listed in this comment, so it marks a line
     * whose level has not been set; it is both parcelled and cloned.
     */
    public int uomLevelUsed = -1; /* UOM level used:
        1=independent(Prdct Level 1) ,2=independent(Prdct Level 2),3=Dependent(Prdct Level 3)*/
    public double calculatedamnt;
    public float missedBU;
    public float requestedSalesBU;
    public String categoryId = "";
    public String brandId = "";
    public String categoryName = "";

    /**
     * Returns itemCode, the field filled from the JSON key "Material_Code", not the MaterialCode
     * field.
     */
    public String getItemCode() {
        return itemCode;
    }

    /**
     * Each new instance, including one built by clone or from a Parcel, starts with its own empty
     * Vector, because neither path copies this field.
     */
    public Vector<String> arrUoms = new Vector<String>();
    public String brandName = "";
    public String brandImage;
    public String subcategory;
    public String packging;
    public double reqPrice;
    public String batchCode = "";
    public float upcforPrinting;
    public double fakePrice;
    public boolean isPromoType;
    public int displayQtyInLowestUOM;
    public int displayQtyInSelectedUOM;
    public String fromDate = "";
    public String toDate = "";
    public String remarks = "";
    public String pack = "";
    public String Barcode = "";
    public boolean isSadafcoItem;
    /**
     * Has no initializer, so it stays null until assigned, unlike hashBasketPromotionDetail, which
     * starts as an empty map.
     */
    public HashMap<String, Double> hashPromotionDetail;
    public boolean isBasketPromotion;
    public String itemGroup = "";
    /**
     * Boxed like productId above, so it is null when the key is missing and unboxing it then
     * throws.
     */
    @SerializedName("Classification_Id")
    public Integer classificationId;
    @SerializedName("Classification_Is_Active")
    public Boolean classificationIsActive;
    @SerializedName("Sub_Segment_ID")
    public Integer subSegmentID;
    @SerializedName("Sub_Segment_Is_Active")
    public Boolean subSegmentIsActive;
    @SerializedName("PM_Id")
    public Integer PM_Id;
    /**
     * Every instance gets its own empty map; clone does not copy entries, so a clone's map starts
     * empty.
     */
    public HashMap<String, Object> hashBasketPromotionDetail = new HashMap<String, Object>();
    public boolean isReturnFOCPromotion;

    /* This flag is used to check whether promotion is TPR or not */
    public boolean isTprApplied;
    public boolean isInvoicePromotion;
    public int productStatus;
    public double EAPrice;
    public double CSPrice;
    public String unitBarCode = "";
    public String caseBarCode = "";
    public int storeCheckStatus;
    public int captureInventoryStatus;
    public String storeCheckItemStatus = "";
    public String captureInventoryItemStatus = "";
    public String itemNumber = "";
    public float calculatedBasketDiscountAmount;
    public float calculatedBasketDiscountPercentage;
    public float totalBasketDiscountAmount;
    public float totalBasketDiscountPercentage;
    public double totalInvoiceDiscountAmount;
    public String otherDiscountUOM = "";
    public double otherDiscountAmount;
    public String subBrandGroup = "";
    public String parentCode = "";
    public boolean isCustomerMSL;
    public boolean isWastageVisible;
    public boolean isMSL;
    public boolean isFOCApplied;
    /**
     * Defaults to true. clone does not copy it, so a clone of a line with false comes back true;
     * the parcel does carry it.
     */
    public boolean isEditActive = true;
    /**
     * Starts at -1 and keeps that value through a parcel round trip unless it was set; clone does
     * not copy it.
     */
    public int basketPromotion = -1;
    public String basketPromotionId = "";
    public String itemDescriptionAR = "";
    public int captureInventoryQTY;
    /**
     * Set through registerListener and read through getPriceListener; it cannot be written to a
     * Parcel and clone leaves it null.
     */
    public PriceFetchListener priceFetchListener;
    /**
     * Not parcelled or cloned, so it is null on any copy.
     */
    public PricingListData pricingListData;

    /**
     * Leaves every field at its initializer value; clone and the Parcel constructor both start
     * from this state.
     */
    public TrxDetailsDO() {
        super();
    }

    /**
     * Rebuilds a line from a Parcel made by writeToParcel. Each read consumes the next value in
     * sequence, and the writes below follow this same order, so inserting, removing or reordering
     * a field on one side only shifts every later read; a readDouble that lands on an int written
     * by the other side then returns a value built from unrelated bytes.
     */
    protected TrxDetailsDO(Parcel in) {
        super();
        // Field initializers have already run, so any field not read here keeps its default, for
        // example Attribute1, MaterialCode and the listeners.
        this.affectedStock = in.readInt();
        this.approvedBU = in.readInt();
        this.basePrice = in.readDouble();
        this.calculatedDiscountAmount = in.readDouble();
        this.calculatedDiscountPercentage = in.readDouble();
        this.OUPrice = in.readDouble();
        // Booleans travel as one byte, 0x01 for true and 0x00 for false; any non-zero byte reads
        // back as true.
        this.isHistoryItem = in.readByte() != 0x00;
        this.cancelledQuantity = in.readInt();
        this.collectedBU = in.readInt();
        this.historyItemStatus = in.readInt();
        // Android's readString returns null for a null written by writeString, so a null String
        // field round-trips as null and does not fall back to the empty default.
        this.createdOn = in.readString();
        this.distributionCode = in.readString();
        this.expiryDate = in.readString();
        this.finalBU = in.readInt();
        this.sequence = in.readInt();
        this.inProcessQuantity = in.readInt();
        this.itemAltDescription = in.readString();
        this.itemCode = in.readString();
        this.ScratchCardNumber = in.readString();
        this.factsheetCode = in.readString();
        this.custArtCode = in.readString();
        this.classification = in.readString();
        this.customerCode = in.readString();
        this.itemDescription = in.readString();
        this.referenceTrxCode = in.readString();
        this.itemGroupLevel5 = in.readString();
        this.itemType = in.readString();
        this.IMEINumber = in.readString();
        this.IS_FOC = in.readString();
        this.lineNo = in.readInt();
        this.modifiedDate = in.readString();
        this.modifiedTime = in.readString();
        this.orgCode = in.readString();
        this.priceUsedLevel1 = in.readDouble();
        this.priceUsedLevel2 = in.readDouble();
        this.priceUsedLevel3 = in.readDouble();
        this.priceUsedLevel1Rep = in.readDouble();
        this.priceUsedLevel2Rep = in.readDouble();
        this.priceUsedLevel3Rep = in.readDouble();
        this.promoID = in.readInt();
        this.promoType = in.readString();
        this.promoFlag = in.readString();
        this.pushedOn = in.readString();
        this.quantityBU = in.readInt();
        this.quantityBUTempNew = in.readInt();
        this.roQty = in.readInt();
        this.roQtyNew = in.readInt();
        this.roQtyBU = in.readInt();
        this.remainingVisits = in.readInt();
        this.quantityBUTemp = in.readInt();
        this.minOrderQty = in.readInt();
        this.rotationQty = in.readInt();
        this.shelfQty = in.readInt();
        this.maxOrderQty = in.readInt();
        this.OfferQty = in.readInt();
        this.quantityLevel1 = in.readFloat();
        this.quantityLevel2 = in.readFloat();
        this.quantityLevel3 = in.readInt();
        this.quantityLevel3TempNew = in.readInt();
        this.wastageQty = in.readInt();
        this.totalQty = in.readInt();
        this.wastageQtyRounded = in.readInt();
        this.totalQtyRounded = in.readInt();
        this.stockQuantityBU = in.readInt();
        this.priceUsedLevel1Temp = in.readDouble();
        this.specialPrice = in.readDouble();
        this.promoPrice = in.readDouble();
        this.cpsDiscount = in.readDouble();
        this.DiscountCategory = in.readString();
        this.vanQty = in.readInt();
        this.sampleItemMissedQty = in.readInt();
        this.sampleItemMaxQty = in.readInt();
        this.CPSPromotionHeaderId = in.readInt();
        this.CPSPromoionDetailsId = in.readInt();
        this.CPSPromotionQty = in.readInt();
        this.quantityLevel2Temp1 = in.readFloat();
        this.quantityLevel3Temp1 = in.readInt();
        this.quantityLevel2Temp = in.readFloat();
        this.quantityLevel3Temp = in.readInt();
        this.ScalequantityLevel1 = in.readFloat();
        this.ScalequantityLevel2 = in.readFloat();
        this.quantityRecommended = in.readFloat();
        this.recommendedUOM = in.readString();
        this.reason = in.readString();
        this.relatedLineID = in.readInt();
        this.requestedBU = in.readInt();
        this.shippedQuantity = in.readInt();
        this.status = in.readInt();
        this.suggestedBU = in.readFloat();
        this.taxPercentage = in.readFloat();
        this.taxAmount = in.readDouble();
        this.exciseDutyValue = in.readDouble();
        this.exciseDutyAmount = in.readDouble();
        this.eaPriceWithTax = in.readDouble();
        this.taxType = in.readString();
        this.totalDiscountAmount = in.readFloat();
        this.unitDiscountAmount = in.readFloat();
        this.DistributorDiscount = in.readFloat();
        this.totalDiscountPercentage = in.readFloat();
        this.trxCode = in.readString();
        this.nonSalableQty = in.readInt();
        this.bundleDiscount = in.readDouble();
        // Attribute1 is not part of the parcel. Attribute2 to 5, then 10, 11, 12, 14, 15 and 16
        // are read here, and Attribute6 to 9 come later, after batchCode.
        this.Attribute2 = in.readString();
        this.Attribute3 = in.readString();
        this.Attribute4 = in.readString();
        this.Attribute5 = in.readString();
        this.Attribute10 = in.readString();
        this.Attribute11 = in.readString();
        this.Attribute12 = in.readString();
        this.Attribute14 = in.readString();
        this.Attribute15 = in.readString();
        this.Attribute16 = in.readString();
        this.itemMode = in.readString();
        this.isCPSRemoved = in.readByte() != 0x00;
        this.isFromStoreCheckItem = in.readByte() != 0x00;
        this.trxDetailsNote = in.readString();
        this.trxReasonCode = in.readString();
        this.trxStatus = in.readInt();
        this.UOM = in.readString();
        this.EAUOM = in.readString();
        this.uomLevelUsed = in.readInt();
        this.userDiscountAmount = in.readDouble();
        this.userDiscountPercentage = in.readFloat();
        this.calculatedamnt = in.readDouble();
        this.missedBU = in.readFloat();
        this.requestedSalesBU = in.readFloat();
        this.categoryId = in.readString();
        this.brandId = in.readString();
        this.categoryName = in.readString();
        this.upcforPrinting = in.readFloat();
        this.fakePrice = in.readDouble();
        this.displayQtyInLowestUOM = in.readInt();
        this.displayQtyInSelectedUOM = in.readInt();
        this.agencyName = in.readString();
        this.fromDate = in.readString();
        this.toDate = in.readString();
        this.remarks = in.readString();
        this.pack = in.readString();
        this.Barcode = in.readString();
        this.isPromoType = in.readByte() != 0x00;
        this.isSadafcoItem = in.readByte() != 0x00;
        this.reqPrice = in.readDouble();
        this.batchCode = in.readString();
        // Attribute6 to 9 sit here in the sequence, not with the other Attribute fields, and
        // writeToParcel writes them at the same point.
        this.Attribute6 = in.readString();
        this.Attribute7 = in.readString();
        this.Attribute8 = in.readString();
        this.Attribute9 = in.readString();
        this.itemGroup = in.readString();
        this.isTprApplied = in.readByte() != 0x00;
        this.productStatus = in.readInt();
        this.brandName = in.readString();
        this.EAPrice = in.readDouble();
        this.CSPrice = in.readDouble();
        this.brandImage = in.readString();
        this.subcategory = in.readString();
        this.packging = in.readString();
        this.unitBarCode = in.readString();
        this.caseBarCode = in.readString();
        this.captureInventoryQTY = in.readInt();
        this.storeCheckItemStatus = in.readString();
        this.captureInventoryItemStatus = in.readString();
        this.storeCheckStatus = in.readInt();
        this.captureInventoryStatus = in.readInt();
        this.PromoTypeCode = in.readString();
        this.itemNumber = in.readString();
        this.isBasketPromotion = in.readByte() != 0x00;
        this.isReturnFOCPromotion = in.readByte() != 0x00;
        this.isInvoicePromotion = in.readByte() != 0x00;
        this.calculatedBasketDiscountAmount = in.readFloat();
        this.calculatedBasketDiscountPercentage = in.readFloat();
        this.totalBasketDiscountAmount = in.readFloat();
        this.totalBasketDiscountPercentage = in.readFloat();
        this.totalInvoiceDiscountAmount = in.readDouble();

        // The other-discount group and the flags after it are the last fields in the sequence;
        // writeToParcel ends with the same entries in the same order.
        this.otherDiscount = in.readDouble();
        this.otherDiscountAmount = in.readDouble();
        this.otherDiscountUOM = in.readString();
        this.subBrandGroup = in.readString();
        this.parentCode = in.readString();
        this.isCustomerMSL = in.readByte() != 0x00;
        this.isWastageVisible = in.readByte() != 0x00;
        this.isMSL = in.readByte() != 0x00;
        this.isFOCApplied = in.readByte() != 0x00;
        // Restores the written flag, so a false value survives the parcel even though the field
        // default is true.
        this.isEditActive = in.readByte() != 0x00;
        this.basketPromotion = in.readInt();
        this.basketPromotionId = in.readString();
        // Last value in the sequence, matching the last write in writeToParcel.
        this.itemDescriptionAR = in.readString();
    }

    /**
     * Returns 0 because the parcel holds only primitives and strings, with no file descriptors.
     */
    @Override public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them; the flags argument is not
     * used. Any field added here must be read at the same position there.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.affectedStock);
        dest.writeInt(this.approvedBU);
        dest.writeDouble(this.basePrice);
        dest.writeDouble(this.calculatedDiscountAmount);
        dest.writeDouble(this.calculatedDiscountPercentage);
        dest.writeDouble(this.OUPrice);
        // Writes true as 0x01 and false as 0x00; the constructor reads it back with a non-zero
        // test.
        dest.writeByte((byte) (this.isHistoryItem ? 0x01 : 0x00));
        dest.writeInt(this.cancelledQuantity);
        dest.writeInt(this.collectedBU);
        dest.writeInt(this.historyItemStatus);
        dest.writeString(this.createdOn);
        dest.writeString(this.distributionCode);
        dest.writeString(this.expiryDate);
        dest.writeInt(this.finalBU);
        dest.writeInt(this.sequence);
        dest.writeInt(this.inProcessQuantity);
        dest.writeString(this.itemAltDescription);
        dest.writeString(this.itemCode);
        dest.writeString(this.ScratchCardNumber);
        dest.writeString(this.factsheetCode);
        dest.writeString(this.custArtCode);
        dest.writeString(this.classification);
        dest.writeString(this.customerCode);
        dest.writeString(this.itemDescription);
        dest.writeString(this.referenceTrxCode);
        dest.writeString(this.itemGroupLevel5);
        dest.writeString(this.itemType);
        dest.writeString(this.IMEINumber);
        dest.writeString(this.IS_FOC);
        dest.writeInt(this.lineNo);
        dest.writeString(this.modifiedDate);
        dest.writeString(this.modifiedTime);
        dest.writeString(this.orgCode);
        dest.writeDouble(this.priceUsedLevel1);
        dest.writeDouble(this.priceUsedLevel2);
        dest.writeDouble(this.priceUsedLevel3);
        dest.writeDouble(this.priceUsedLevel1Rep);
        dest.writeDouble(this.priceUsedLevel2Rep);
        dest.writeDouble(this.priceUsedLevel3Rep);
        dest.writeInt(this.promoID);
        dest.writeString(this.promoType);
        dest.writeString(this.promoFlag);
        dest.writeString(this.pushedOn);
        dest.writeInt(this.quantityBU);
        dest.writeInt(this.quantityBUTempNew);
        dest.writeInt(this.roQty);
        dest.writeInt(this.roQtyNew);
        dest.writeInt(this.roQtyBU);
        dest.writeInt(this.remainingVisits);
        dest.writeInt(this.quantityBUTemp);
        dest.writeInt(this.minOrderQty);
        dest.writeInt(this.rotationQty);
        dest.writeInt(this.shelfQty);
        dest.writeInt(this.maxOrderQty);
        dest.writeInt(this.OfferQty);
        dest.writeFloat(this.quantityLevel1);
        dest.writeFloat(this.quantityLevel2);
        dest.writeInt(this.quantityLevel3);
        dest.writeInt(this.quantityLevel3TempNew);
        dest.writeInt(this.wastageQty);
        dest.writeInt(this.totalQty);
        dest.writeInt(this.wastageQtyRounded);
        dest.writeInt(this.totalQtyRounded);
        dest.writeInt(this.stockQuantityBU);
        dest.writeDouble(this.priceUsedLevel1Temp);
        dest.writeDouble(this.specialPrice);
        dest.writeDouble(this.promoPrice);
        dest.writeDouble(this.cpsDiscount);
        dest.writeString(this.DiscountCategory);
        dest.writeInt(this.vanQty);
        dest.writeInt(this.sampleItemMissedQty);
        dest.writeInt(this.sampleItemMaxQty);
        dest.writeInt(this.CPSPromotionHeaderId);
        dest.writeInt(this.CPSPromoionDetailsId);
        dest.writeInt(this.CPSPromotionQty);
        dest.writeFloat(this.quantityLevel2Temp1);
        dest.writeInt(this.quantityLevel3Temp1);
        dest.writeFloat(this.quantityLevel2Temp);
        dest.writeInt(this.quantityLevel3Temp);
        dest.writeFloat(this.ScalequantityLevel1);
        dest.writeFloat(this.ScalequantityLevel2);
        dest.writeFloat(this.quantityRecommended);
        dest.writeString(this.recommendedUOM);
        dest.writeString(this.reason);
        dest.writeInt(this.relatedLineID);
        dest.writeInt(this.requestedBU);
        dest.writeInt(this.shippedQuantity);
        dest.writeInt(this.status);
        dest.writeFloat(this.suggestedBU);
        dest.writeFloat(this.taxPercentage);
        dest.writeDouble(this.taxAmount);
        dest.writeDouble(this.exciseDutyValue);
        dest.writeDouble(this.exciseDutyAmount);
        dest.writeDouble(this.eaPriceWithTax);
        dest.writeString(this.taxType);
        dest.writeFloat(this.totalDiscountAmount);
        dest.writeFloat(this.unitDiscountAmount);
        dest.writeFloat(this.DistributorDiscount);
        dest.writeFloat(this.totalDiscountPercentage);
        dest.writeString(this.trxCode);
        // Written between trxCode and bundleDiscount; the constructor reads it at the same point.
        dest.writeInt(this.nonSalableQty);
        dest.writeDouble(this.bundleDiscount);
        dest.writeString(this.Attribute2);
        dest.writeString(this.Attribute3);
        dest.writeString(this.Attribute4);
        dest.writeString(this.Attribute5);
        dest.writeString(this.Attribute10);
        dest.writeString(this.Attribute11);
        dest.writeString(this.Attribute12);
        dest.writeString(this.Attribute14);
        dest.writeString(this.Attribute15);
        dest.writeString(this.Attribute16);
        dest.writeString(this.itemMode);
        dest.writeByte((byte) (this.isCPSRemoved ? 0x01 : 0x00));
        dest.writeByte((byte) (this.isFromStoreCheckItem ? 0x01 : 0x00));
        dest.writeString(this.trxDetailsNote);
        dest.writeString(this.trxReasonCode);
        dest.writeInt(this.trxStatus);
        dest.writeString(this.UOM);
        dest.writeString(this.EAUOM);
        dest.writeInt(this.uomLevelUsed);
        dest.writeDouble(this.userDiscountAmount);
        dest.writeFloat(this.userDiscountPercentage);
        dest.writeDouble(this.calculatedamnt);
        dest.writeFloat(this.missedBU);
        dest.writeFloat(this.requestedSalesBU);
        dest.writeString(this.categoryId);
        dest.writeString(this.brandId);
        dest.writeString(this.categoryName);
        dest.writeFloat(this.upcforPrinting);
        dest.writeDouble(this.fakePrice);
        dest.writeInt(this.displayQtyInLowestUOM);
        dest.writeInt(this.displayQtyInSelectedUOM);
        dest.writeString(this.agencyName);
        dest.writeString(this.fromDate);
        dest.writeString(this.toDate);
        dest.writeString(this.remarks);
        dest.writeString(this.pack);
        dest.writeString(this.Barcode);
        dest.writeByte((byte) (this.isPromoType ? 0x01 : 0x00));
        dest.writeByte((byte) (this.isSadafcoItem ? 0x01 : 0x00));
        dest.writeDouble(this.reqPrice);
        dest.writeString(this.batchCode);
        dest.writeString(this.Attribute6);
        dest.writeString(this.Attribute7);
        dest.writeString(this.Attribute8);
        dest.writeString(this.Attribute9);
        dest.writeString(this.itemGroup);
        dest.writeByte((byte) (this.isTprApplied ? 0x01 : 0x00));
        dest.writeInt(this.productStatus);
        dest.writeString(this.brandName);
        dest.writeDouble(this.EAPrice);
        dest.writeDouble(this.CSPrice);
        dest.writeString(this.brandImage);
        dest.writeString(this.subcategory);
        dest.writeString(this.packging);
        dest.writeString(this.unitBarCode);
        dest.writeString(this.caseBarCode);
        dest.writeInt(this.captureInventoryQTY);
        dest.writeString(this.storeCheckItemStatus);
        dest.writeString(this.captureInventoryItemStatus);
        dest.writeInt(this.storeCheckStatus);
        dest.writeInt(this.captureInventoryStatus);
        dest.writeString(this.PromoTypeCode);
        dest.writeString(this.itemNumber);
        dest.writeByte((byte) (this.isBasketPromotion ? 0x01 : 0x00));
        dest.writeByte((byte) (this.isReturnFOCPromotion ? 0x01 : 0x00));
        dest.writeByte((byte) (this.isInvoicePromotion ? 0x01 : 0x00));
        dest.writeFloat(this.calculatedBasketDiscountAmount);
        dest.writeFloat(this.calculatedBasketDiscountPercentage);
        dest.writeFloat(this.totalBasketDiscountAmount);
        dest.writeFloat(this.totalBasketDiscountPercentage);
        dest.writeDouble(this.totalInvoiceDiscountAmount);

        dest.writeDouble(this.otherDiscount);
        dest.writeDouble(this.otherDiscountAmount);
        dest.writeString(this.otherDiscountUOM);
        dest.writeString(this.subBrandGroup);
        dest.writeString(this.parentCode);
        dest.writeByte((byte) (this.isCustomerMSL ? 0x01 : 0x00));
        dest.writeByte((byte) (this.isWastageVisible ? 0x01 : 0x00));
        dest.writeByte((byte) (this.isMSL ? 0x01 : 0x00));
        dest.writeByte((byte) (this.isFOCApplied ? 0x01 : 0x00));
        // The isEditActive byte; a line with false writes 0x00 here, and the constructor turns
        // that back into false.
        dest.writeByte((byte) (this.isEditActive ? 0x01 : 0x00));
        dest.writeInt(this.basketPromotion);
        dest.writeString(this.basketPromotionId);
        dest.writeString(this.itemDescriptionAR);
    }

    /**
     * Builds a fresh object with the no-argument constructor and copies only the fields assigned
     * below. Strings and primitives are shared or copied by value, and every field not listed
     * keeps its initializer value. For example, a source with OUPrice 12.5 and sequence 4 yields a
     * clone with OUPrice 0 and sequence 0.
     */
    @Override
    public Object clone() {
        // Wrapped in a try so that any exception while building the copy makes clone return null;
        // callers that cast the result must allow for that null.
        try {
            TrxDetailsDO tddo = new TrxDetailsDO();
            // Copies go field by field. There is no call to super.clone(), so any state kept in
            // BaseObject is not carried over by this method.
            tddo.affectedStock = affectedStock;
            tddo.approvedBU = approvedBU;
            tddo.basePrice = basePrice;
            tddo.calculatedDiscountAmount = calculatedDiscountAmount;
            tddo.calculatedDiscountPercentage = calculatedDiscountPercentage;
            tddo.cancelledQuantity = cancelledQuantity;
            tddo.collectedBU = collectedBU;
            tddo.createdOn = createdOn;
            tddo.distributionCode = distributionCode;
            tddo.expiryDate = expiryDate;
            tddo.finalBU = finalBU;
            tddo.inProcessQuantity = inProcessQuantity;
            tddo.itemAltDescription = itemAltDescription;
            tddo.itemCode = itemCode;
            tddo.ScratchCardNumber = ScratchCardNumber;
            tddo.factsheetCode = factsheetCode;
            tddo.itemDescription = itemDescription;
            tddo.referenceTrxCode = referenceTrxCode;
            tddo.itemGroupLevel5 = itemGroupLevel5;
            tddo.itemType = itemType;
            tddo.lineNo = lineNo;
            tddo.modifiedDate = modifiedDate;
            tddo.modifiedTime = modifiedTime;
            tddo.orgCode = orgCode;
            tddo.priceUsedLevel1 = priceUsedLevel1;
            // The temporary price is copied, but specialPrice, promoPrice and cpsDiscount are not,
            // so those three are 0 on the clone.
            tddo.priceUsedLevel1Temp = priceUsedLevel1Temp;
            tddo.priceUsedLevel2 = priceUsedLevel2;
            tddo.priceUsedLevel3 = priceUsedLevel3;
            tddo.priceUsedLevel1Rep = priceUsedLevel1Rep;
            tddo.priceUsedLevel2Rep = priceUsedLevel2Rep;
            tddo.priceUsedLevel3Rep = priceUsedLevel3Rep;
            tddo.promoID = promoID;
            tddo.promoType = promoType;
            tddo.promoFlag = promoFlag;
            tddo.pushedOn = pushedOn;
            tddo.quantityBU = quantityBU;
            tddo.roQty = roQty;
            tddo.roQtyNew = roQtyNew;
            tddo.roQtyBU = roQtyBU;
            tddo.remainingVisits = remainingVisits;
            tddo.itemMode = itemMode;
            tddo.isFromStoreCheckItem = isFromStoreCheckItem;
            tddo.quantityBUTemp = quantityBUTemp;
            tddo.quantityBUTempNew = quantityBUTempNew;
            tddo.quantityLevel3TempNew = quantityLevel3TempNew;
            tddo.quantityLevel1 = quantityLevel1;
            tddo.quantityLevel2 = quantityLevel2;
            // The quantityLevel2Temp and quantityLevel3Temp pair is copied, while the Temp1 pair
            // and ScalequantityLevel1 and 2 are left at their defaults.
            tddo.quantityLevel2Temp = quantityLevel2Temp;
            tddo.quantityLevel3 = quantityLevel3;
            tddo.wastageQty = wastageQty;
            // wastageQty and totalQty are copied, while their rounded forms wastageQtyRounded and
            // totalQtyRounded stay 0 on the clone.
            tddo.totalQty = totalQty;
            tddo.quantityLevel3Temp = quantityLevel3Temp;
            tddo.quantityRecommended = quantityRecommended;
            tddo.recommendedUOM = recommendedUOM;
            tddo.reason = reason;
            tddo.relatedLineID = relatedLineID;
            tddo.requestedBU = requestedBU;
            tddo.shippedQuantity = shippedQuantity;
            tddo.status = status;
            tddo.suggestedBU = suggestedBU;
            tddo.taxPercentage = taxPercentage;
            tddo.taxType = taxType;
            tddo.totalDiscountAmount = totalDiscountAmount;
            // otherDiscount, otherDiscountAmount and otherDiscountUOM are all copied, as are
            // subBrandGroup and parentCode.
            tddo.otherDiscountAmount = otherDiscountAmount;
            tddo.otherDiscount = otherDiscount;
            tddo.otherDiscountUOM = otherDiscountUOM;
            tddo.subBrandGroup = subBrandGroup;
            tddo.parentCode = parentCode;
            tddo.taxAmount = taxAmount;
            tddo.DistributorDiscount = DistributorDiscount;
            tddo.exciseDutyValue = exciseDutyValue;
            tddo.exciseDutyAmount = exciseDutyAmount;
            tddo.eaPriceWithTax = eaPriceWithTax;
            tddo.nonSalableQty = nonSalableQty;
            tddo.totalDiscountPercentage = totalDiscountPercentage;
            tddo.trxCode = trxCode;
            tddo.Attribute2 = Attribute2;
            tddo.Attribute3 = Attribute3;
            tddo.Attribute4 = Attribute4;
            tddo.Attribute5 = Attribute5;
            tddo.Attribute6 = Attribute6;
            tddo.Attribute7 = Attribute7;
            tddo.Attribute8 = Attribute8;
            tddo.Attribute9 = Attribute9;
            tddo.Attribute10 = Attribute10;
            // Of Attribute11 to 16, only Attribute15 is copied; Attribute12 and Attribute14 fall
            // back to "0" and Attribute11 and Attribute16 to the empty string.
            tddo.Attribute15 = Attribute15;
            tddo.trxDetailsNote = trxDetailsNote;
            tddo.trxReasonCode = trxReasonCode;
            tddo.trxStatus = trxStatus;
            tddo.UOM = UOM;
            tddo.EAUOM = EAUOM;
            tddo.uomLevelUsed = uomLevelUsed;
            tddo.userDiscountAmount = userDiscountAmount;
            tddo.userDiscountPercentage = userDiscountPercentage;
            tddo.missedBU = missedBU;
            tddo.requestedSalesBU = requestedSalesBU;
            tddo.categoryId = categoryId;
            tddo.brandId = brandId;
            tddo.unitBarCode = unitBarCode;
            tddo.caseBarCode = caseBarCode;
            tddo.categoryName = categoryName;
            tddo.agencyName = agencyName;
            tddo.batchCode = batchCode;
            // isPromoType, isSadafcoItem, isWastageVisible and isMSL are copied, while
            // isTprApplied, isFOCApplied, isCustomerMSL and the promotion flags keep their false
            // default.
            tddo.isPromoType = isPromoType;
            tddo.isSadafcoItem = isSadafcoItem;
            tddo.productStatus = productStatus;
            tddo.brandName = brandName;
            tddo.isWastageVisible = isWastageVisible;
            tddo.isMSL = isMSL;
            tddo.EAPrice = EAPrice;
            tddo.CSPrice = CSPrice;
            tddo.brandImage = brandImage;
            tddo.subcategory = subcategory;
            tddo.packging = packging;
            tddo.custArtCode = custArtCode;
            tddo.customerCode = customerCode;
            tddo.PromoTypeCode = PromoTypeCode;
            // IS_FOC and the three CPS promotion ids are the last fields copied; isCPSRemoved, by
            // contrast, is not copied and reads false on the clone.
            tddo.IS_FOC = IS_FOC;
            tddo.CPSPromotionHeaderId = CPSPromotionHeaderId;
            tddo.CPSPromoionDetailsId = CPSPromoionDetailsId;
            tddo.CPSPromotionQty = CPSPromotionQty;
            return tddo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Keeps one listener only; a second call replaces the first, and passing null clears it.
     */
    public void registerListener(PriceFetchListener priceFetchListener) {
        this.priceFetchListener = priceFetchListener;
    }

    /**
     * Returns whatever registerListener last stored, or null if nothing was registered or the
     * object came from clone or a Parcel.
     */
    public PriceFetchListener getPriceListener() {
        return priceFetchListener;
    }

    /**
     * Returns "CASE", the first of the four level-1 UOM codes; BS, BX and PA have their own
     * getters below.
     */
    public static String getItemUomLevel1() {
        return ITEM_UOM_LEVEL1;
    }

    public static String getItemUomLevel1BS() {
        return ITEM_UOM_LEVEL1_BS;
    }

    public static String getItemUomLevel1BX() {
        return ITEM_UOM_LEVEL1_BX;
    }

    public static String getItemUomLevel1PA() {
        return ITEM_UOM_LEVEL1_PA;
    }

    public static String getItemUomLevel3() {
        return ITEM_UOM_LEVEL3;
    }

    /**
     * Returns "Z", the code for deal items, which the relatedLineID comment says link to another
     * line by its line number.
     */
    public static String get_TRX_DEAL_ITEM() {
        return ITEM_TYPE_DEAL_ITEM;
    }

    /**
     * Returns "F"; get_TRX_FOC_ITEM_SAP returns the other FOC code, so a caller that needs to
     * recognize both kinds of FOC line must test both.
     */
    public static String get_TRX_FOC_ITEM() {
        return ITEM_TYPE_PROMO;
    }

    /**
     * Returns "TANN", the second FOC item code.
     */
    public static String get_TRX_FOC_ITEM_SAP() {
        return ITEM_TYPE_PROMO_SAP;
    }

    public static String get_TRX_ITEM_LIQUIDIFICATION() {
        return TRX_ITEM_LIQUIDIFICATION;
    }

    /**
     * Returns "D", the same string that get_TRX_ITEM_NON_SELLABLE_EXPIRY returns.
     */
    public static String get_TRX_ITEM_NON_SELLABLE() {
        return TRX_ITEM_NON_SELLABLE;
    }

    /**
     * Returns "D", identical to get_TRX_ITEM_NON_SELLABLE, so a line with itemType "D" matches
     * both.
     */
    public static String get_TRX_ITEM_NON_SELLABLE_EXPIRY() {
        return TRX_ITEM_NON_SELLABLE_EXPIRY;
    }

    public static String get_TRX_ITEM_QUOTATION() {
        return TRX_ITEM_QUOTATION;
    }

    public static String get_TRX_ITEM_REPLACE() {
        return TRX_ITEM_REPLACE;
    }

    public static String get_TRX_ITEM_SAMPLE_FOC() {
        return TRX_ITEM_SAMPLE_FOC;
    }

    public static String get_TRX_ITEM_SAMPLING() {
        return TRX_ITEM_SAMPLING;
    }

    /**
     * Returns "G", the sellable item-type code.
     */
    public static String get_TRX_ITEM_SELLABLE() {
        return TRX_ITEM_SELLABLE;
    }

    /**
     * Returns "O", the order item-type code.
     */
    public static String get_TRX_ORDER_ITEM() {
        return ITEM_TYPE_ORDER;
    }

    /**
     * Android's Parcelable contract requires a public static field named CREATOR; the framework
     * reads it to rebuild instances from a Parcel.
     */
    public static final Creator<TrxDetailsDO> CREATOR = new Creator<TrxDetailsDO>() {
        // Delegates to the Parcel constructor, which relies on the parcel having been written by
        // writeToParcel with the same field order.
        @Override public TrxDetailsDO createFromParcel(Parcel in) {
            return new TrxDetailsDO(in);
        }

        // Returns an array with size null slots; no instances are created here.
        @Override public TrxDetailsDO[] newArray(int size) {
            return new TrxDetailsDO[size];
        }
    };
}
