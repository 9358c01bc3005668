/*
 * Holds one competitor brand's id, brand code and brand name as strings, plus an int count that
 * the setter can overwrite.
 */
package com.galdarix.hmisempower.fragment.isd.srModels;

public class CompetitorNameModel {
    String Id;
    String BrandCode;
    String BrandName;
    /**
     * Starts at 0, so a brand whose count is never set reports zero, while the string fields start
     * null.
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
