/*
 * Carries one POSM approval row: ids and names for dealer, branch, region, town, product,
 * classification and POSM item, plus a quantity, all as strings, together with the acting user's
 * type, id and name. All values are fixed through the eighteen-argument constructor. The row
 * fields are final and read back through getters, while the three user fields are public and can
 * be reassigned afterwards. The class implements Serializable, and every field is a String.
 */
package com.galdarix.hmisempower.model;

import java.io.Serializable;

public class PosmApprove implements Serializable {
    /**
     * The empty-string initializers are always replaced by the constructor's arguments, null
     * included, because it is the only constructor.
     */
    public String userType = "";
    public String userId = "";
    public String userName = "";
    /**
     * Final, so each of these is assigned exactly once in the constructor and cannot change
     * afterwards.
     */
    private final String Id;
    private final String Dealerid;
    private final String BranchQtyMasterId;
    private final String Region_Name;
    private final String Branch_Name;
    private final String city;
    private final String Town_Name;
    private final String DealerName;
    private final String Quantity;
    private final String Product_Id;
    private final String Product_Name;
    private final String Classification_Id;
    private final String ClassificationName;
    private final String POSMId;
    private final String POSMName;
    private String POSMName1;
    private String AvailableQty;

    /**
     * Arguments are positional and all String, so the compiler cannot catch two swapped values;
     * callers must pass them in the order declared here, ending with userType, userId and
     * userName.
     */
    public PosmApprove(String Id, String Dealerid, String BranchQtyMasterId, String Region_Name,
                       String Branch_Name, String city, String Town_Name, String DealerName, String Quantity,
                       String Product_Id, String Product_Name, String Classification_Id, String ClassificationName,
                       String POSMId, String POSMName, String userType, String userId, String userName) {
        this.Id = Id;
        this.Dealerid = Dealerid;
        this.BranchQtyMasterId = BranchQtyMasterId;
        this.Region_Name = Region_Name;
        this.Branch_Name = Branch_Name;
        this.city = city;
        this.Town_Name = Town_Name;
        this.DealerName = DealerName;
        this.Quantity = Quantity;
        this.Product_Id = Product_Id;
        this.Product_Name = Product_Name;
        this.Classification_Id = Classification_Id;
        this.ClassificationName = ClassificationName;
        this.POSMId = POSMId;
        this.POSMName = POSMName;
        this.userType = userType;
        this.userId = userId;
        this.userName = userName;
    }

    public String getId() {
        return Id;
    }

    public String getDealerid() {
        return Dealerid;
    }

    public String getBranchQtyMasterId() {
        return BranchQtyMasterId;
    }

    public String getRegion_Name() {
        return Region_Name;
    }

    public String getBranch_Name() {
        return Branch_Name;
    }

    public String getCity() {
        return city;
    }

    public String getTown_Name() {
        return Town_Name;
    }

    public String getDealerName() {
        return DealerName;
    }

    public String getQuantity() {
        return Quantity;
    }

    public String getProduct_Id() {
        return Product_Id;
    }

    public String getProduct_Name() {
        return Product_Name;
    }

    public String getClassification_Id() {
        return Classification_Id;
    }

    public String getClassificationName() {
        return ClassificationName;
    }

    public String getPOSMId() {
        return POSMId;
    }

    public String getPOSMName() {
        return POSMName;
    }
}
