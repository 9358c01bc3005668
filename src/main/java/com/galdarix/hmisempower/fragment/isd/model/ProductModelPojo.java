/*
 * Describes one product model by id, model number, MRP, MOP value and per-piece incentive. All
 * five are kept as strings, so any price or incentive arithmetic needs the caller to parse them
 * first.
 */
package com.galdarix.hmisempower.fragment.isd.model;

import java.io.Serializable;

public class ProductModelPojo implements Serializable {

    String PM_Id;
    String Model_No;
    String MRP;
    String MOPVal;
    String PerPieceIncentive;


    /**
     * Sets all five fields at once, in the order id, model number, MRP, MOP value, incentive; the
     * class declares no no-argument constructor.
     */
    public ProductModelPojo(String PM_Id,String model_no, String MRP, String MOPVal, String perPieceIncentive) {
        this.PM_Id = PM_Id;
        Model_No = model_no;
        this.MRP = MRP;
        this.MOPVal = MOPVal;
        PerPieceIncentive = perPieceIncentive;
    }

    public String getPM_Id() {
        return PM_Id;
    }

    public void setPM_Id(String PM_Id) {
        this.PM_Id = PM_Id;
    }

    public String getModel_No() {
        return Model_No;
    }

    public void setModel_No(String model_No) {
        Model_No = model_No;
    }

    public String getMRP() {
        return MRP;
    }

    public void setMRP(String MRP) {
        this.MRP = MRP;
    }

    public String getMOPVal() {
        return MOPVal;
    }

    public void setMOPVal(String MOPVal) {
        this.MOPVal = MOPVal;
    }

    public String getPerPieceIncentive() {
        return PerPieceIncentive;
    }

    public void setPerPieceIncentive(String perPieceIncentive) {
        PerPieceIncentive = perPieceIncentive;
    }

    /**
     * Builds a short label from the id, model number and incentive only, leaving out MRP and MOP
     * value. For example, id "7", model "X1" and incentive "50" give "7: X1- 50", and an unset
     * field prints as "null".
     */
    @Override
    public String toString() {
        return PM_Id + ": " + Model_No+ "- "+PerPieceIncentive;
    }

}
