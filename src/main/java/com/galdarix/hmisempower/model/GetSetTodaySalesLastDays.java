/*
 * Sale record, including a product code and serial number, that Android can flatten into a Parcel
 * and rebuild, so it can be passed between components in Intents or Bundles. writeToParcel writes
 * each field in a fixed sequence, and the Parcel constructor reads them back in that same
 * sequence. The Parcel carries no field names, so the two lists must stay aligned. Outside
 * parceling it is a plain bean whose getters and setters store values unchanged.
 */
package com.galdarix.hmisempower.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GetSetTodaySalesLastDays implements Parcelable {

    /**
     * Android requires a public static CREATOR on every Parcelable. It calls createFromParcel to
     * rebuild one object and newArray to allocate a typed array when unparceling arrays.
     */
    public static final Creator<GetSetTodaySalesLastDays> CREATOR = new Creator<GetSetTodaySalesLastDays>() {
        @Override
        public GetSetTodaySalesLastDays createFromParcel(Parcel in) {
            return new GetSetTodaySalesLastDays(in);
        }

        @Override
        public GetSetTodaySalesLastDays[] newArray(int size) {
            // Returns an array of nulls of the requested length, which the framework then fills.
            return new GetSetTodaySalesLastDays[size];
        }
    };
    private int Id;
    private int DealerId;
    private String DealerName;
    private int ProductId;
    private String ProductName;
    private String ProductCode;
    private int SubProductId;
    private String SubProductName;
    private int ModelId;
    private String ModelNo;
    private String SAPCode;
    private String SellingPrice;
    private String CustomerName;
    private String MobileNumber;
    private String PODate;
    private String Remarks;
    private String SerialNo;

    /**
     * No-arg constructor that leaves ints at 0 and Strings at null, for building an instance
     * through the setters.
     */
    public GetSetTodaySalesLastDays() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: int, int, String, int, String,
     * String, int and so on. A new field must be added at the same position in both methods, or
     * every later read picks up the wrong value or type.
     */
    protected GetSetTodaySalesLastDays(Parcel in) {
        Id = in.readInt();
        DealerId = in.readInt();
        DealerName = in.readString();
        ProductId = in.readInt();
        ProductName = in.readString();
        ProductCode = in.readString();
        SubProductId = in.readInt();
        SubProductName = in.readString();
        ModelId = in.readInt();
        ModelNo = in.readString();
        SAPCode = in.readString();
        SellingPrice = in.readString();
        CustomerName = in.readString();
        MobileNumber = in.readString();
        PODate = in.readString();
        Remarks = in.readString();
        SerialNo = in.readString();
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened form contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeInt(DealerId);
        dest.writeString(DealerName);
        dest.writeInt(ProductId);
        dest.writeString(ProductName);
        dest.writeString(ProductCode);
        dest.writeInt(SubProductId);
        dest.writeString(SubProductName);
        dest.writeInt(ModelId);
        dest.writeString(ModelNo);
        dest.writeString(SAPCode);
        dest.writeString(SellingPrice);
        dest.writeString(CustomerName);
        dest.writeString(MobileNumber);
        dest.writeString(PODate);
        dest.writeString(Remarks);
        dest.writeString(SerialNo);
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getDealerId() {
        return DealerId;
    }

    public void setDealerId(int dealerId) {
        DealerId = dealerId;
    }

    public String getDealerName() {
        return DealerName;
    }

    public void setDealerName(String dealerName) {
        DealerName = dealerName;
    }

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public int getSubProductId() {
        return SubProductId;
    }

    public void setSubProductId(int subProductId) {
        SubProductId = subProductId;
    }

    public String getSubProductName() {
        return SubProductName;
    }

    public void setSubProductName(String subProductName) {
        SubProductName = subProductName;
    }

    public int getModelId() {
        return ModelId;
    }

    public void setModelId(int modelId) {
        ModelId = modelId;
    }

    public String getModelNo() {
        return ModelNo;
    }

    public void setModelNo(String modelNo) {
        ModelNo = modelNo;
    }

    public String getSAPCode() {
        return SAPCode;
    }

    public void setSAPCode(String SAPCode) {
        this.SAPCode = SAPCode;
    }

    public String getSellingPrice() {
        return SellingPrice;
    }

    public void setSellingPrice(String sellingPrice) {
        SellingPrice = sellingPrice;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String getPODate() {
        return PODate;
    }

    public void setPODate(String PODate) {
        this.PODate = PODate;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }
}
