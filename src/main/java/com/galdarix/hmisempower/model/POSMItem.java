/*
 * Immutable, serializable record of one POSM dispatch. It holds ids for region, branch, product,
 * classification and POSM, a quantity and an HO confirmation quantity, the matching names, a date,
 * a courier, a docket number and a branch-confirmed flag. All fields are final and set once by the
 * constructor.
 */
package com.galdarix.hmisempower.model;

import java.io.Serializable;

public class POSMItem implements Serializable {
    private final int id;
    private final int regionId;
    private final int branchId;
    private final int productId;
    private final int classificationId;
    private final int POSMId;
    /**
     * Both quantities are plain ints with no range check, so zero or negative values pass through
     * unchanged.
     */
    private final int quantity;
    private final int hoConfirmationQty;
    private final String regionName;
    private final String branchName;
    private final String productName;
    private final String classificationName;
    private final String POSMName;
    private final String posmDate;
    private final String courierName;
    private final String docketNo;
    /**
     * Boxed Boolean that can hold null. getBranchConfirmed returns it as it is, and unboxing a
     * null into a boolean throws a NullPointerException.
     */
    private final Boolean isBranchConfirmed;

    public int getHoConfirmationQty() {
        return hoConfirmationQty;
    }

    /**
     * Seventeen positional parameters: eight ints, then eight Strings, then the flag. Swapping two
     * arguments of the same type compiles but stores the wrong values.
     */
    public POSMItem(int id, int regionId, int branchId, int productId, int classificationId, int POSMId, int quantity, int hoConfirmationQty, String regionName, String branchName, String productName, String classificationName, String POSMName, String posmDate, String courierName, String docketNo, Boolean isBranchConfirmed) {
        this.id = id;
        this.regionId = regionId;
        this.branchId = branchId;
        this.productId = productId;
        this.classificationId = classificationId;
        this.POSMId = POSMId;
        this.quantity = quantity;
        this.hoConfirmationQty = hoConfirmationQty;
        this.regionName = regionName;
        this.branchName = branchName;
        this.productName = productName;
        this.classificationName = classificationName;
        this.POSMName = POSMName;
        this.posmDate = posmDate;
        this.courierName = courierName;
        this.docketNo = docketNo;
        this.isBranchConfirmed = isBranchConfirmed;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getProductName() {
        return productName;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public String getPOSMName() {
        return POSMName;
    }

    public String getPosmDate() {
        return posmDate;
    }

    public String getCourierName() {
        return courierName;
    }

    public String getDocketNo() {
        return docketNo;
    }

    public int getId() {
        return id;
    }

    public int getRegionId() {
        return regionId;
    }

    public int getBranchId() {
        return branchId;
    }

    public int getProductId() {
        return productId;
    }

    public int getClassificationId() {
        return classificationId;
    }

    public int getPOSMId() {
        return POSMId;
    }

    public int getQuantity() {
        return quantity;
    }

    public Boolean getBranchConfirmed() {
        return isBranchConfirmed;
    }
}
