/*
 * Holds a brand id, code and name as strings plus an integer ISDCount, each with a getter and
 * setter; unlike several classes beside it, it does not implement Serializable.
 */
package com.galdarix.hmisempower.winit.Activities.isd.srModels;

public class CompetitorNameModel {
    String Id;
    String BrandCode;
    String BrandName;
    /**
     * The explicit 0 matches the int default; the setter accepts any int, negatives included.
     */
    int ISDCount=0;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getBrandCode() {
        return BrandCode;
    }

    public void setBrandCode(String brandCode) {
        BrandCode = brandCode;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public int getISDCount() {
        return ISDCount;
    }

    public void setISDCount(int ISDCount) {
        this.ISDCount = ISDCount;
    }
}
