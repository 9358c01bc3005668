/*
 * Serializable record of one POSM assignment to a dealer, carrying location, product,
 * classification, POSM and docket identifiers, quantities, image fields and user details. Two
 * constructors fill overlapping but different sets of fields. One adds image, total-quantity,
 * created-date and consumed-quantity values; the other adds the available quantity and the second
 * consumed quantity. Every field is public and mutable, and only some have getters, so callers
 * read the rest directly.
 */
package com.galdarix.hmisempower.model;

import java.io.Serializable;

public class POSMAssigned implements Serializable {

    /**
     * All identifiers and quantities are Strings, so no numeric validation happens here.
     */
    public String Id;
    public String Dealerid;
    public String BranchQtyMasterId;
    public String Region_Name;
    public String Branch_Name;
    public String city;
    public String Town_Name;
    public String DealerName;
    /**
     * These "" initializers run before either constructor body. A field therefore keeps "" only if
     * the chosen constructor does not assign it, and passing null to a constructor that does
     * assign it replaces the "" with null.
     */
    public String Quantity = "";
    public String Product_Id;
    public String Product_Name;
    public String Classification_Id;
    public String ClassificationName;
    public String POSMId;
    public String POSMName;
    public String DocketNo;
    public String before_img;
    public String after_img;
    public String TotalQTy;
    public String CreatedDate;
    public String Consume_Qty = "";
    public String Bef_ImagePath;
    public String Aft_ImagePath;
    public String userName = "";
    public String userType = "";
    public String name = "";
    public String AvailableQty = "";
    public String Consume_Qty1 = "";

    public String getId() {
        return Id;
    }

    /**
     * Overload with 26 arguments; it leaves AvailableQty and Consume_Qty1 at their initial "".
     * Parameters with the same name as a field need the this. prefix, otherwise the assignment
     * would only change the parameter.
     */
    public POSMAssigned(String id, String dealerid, String BranchQtyMasterId, String Region_Name, String Branch_Name, String city, String Town_Name, String DealerName, String Quantity, String Product_Id, String Product_Name, String Classification_Id, String ClassificationName, String POSMId, String POSMName, String DocketNo, String before_img, String after_img, String TotalQTy, String CreatedDate, String Consume_Qty, String Bef_ImagePath, String Aft_ImagePath,String userName,String userType,String name) {
        Id = id;
        Dealerid = dealerid;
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
        this.DocketNo = DocketNo;
        this.before_img = before_img;
        this.after_img = after_img;
        this.TotalQTy = TotalQTy;
        this.CreatedDate = CreatedDate;
        this.Consume_Qty = Consume_Qty;
        this.Bef_ImagePath = Bef_ImagePath;
        this.Aft_ImagePath = Aft_ImagePath;
        this.userName = userName;
        this.userType = userType;
        this.name = name;
    }

    /**
     * Overload with 21 arguments, picked by argument count since every parameter is a String. It
     * leaves before_img, after_img, TotalQTy, CreatedDate, Bef_ImagePath and Aft_ImagePath null
     * and Consume_Qty at "", so code reading those fields must handle both cases.
     */
    public POSMAssigned(String id, String dealerid, String BranchQtyMasterId, String Region_Name, String Branch_Name, String city, String Town_Name, String DealerName, String Quantity, String Product_Id, String Product_Name, String Classification_Id, String ClassificationName, String POSMId, String POSMName, String DocketNo, String AvailableQty, String Consume_Qty1, String userName, String userType, String name) {
        Id = id;
        Dealerid = dealerid;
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
        this.DocketNo = DocketNo;
        this.AvailableQty = AvailableQty;
        this.Consume_Qty1 = Consume_Qty1;
        this.userName = userName;
        this.userType = userType;
        this.name = name;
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

    public String getPOSMName(){
        return POSMName;
    }

    public String getDocketNo() {
        return DocketNo;
    }


}
