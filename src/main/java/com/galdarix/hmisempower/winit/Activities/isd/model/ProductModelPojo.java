/*
 * Describes a product model by id, model number, MRP, MOPVal and per-piece incentive, all strings
 * supplied together through the constructor and changeable later through setters. Its string form
 * shows only the id, model number and incentive.
 */
package com.galdarix.hmisempower.winit.Activities.isd.model;

import java.io.Serializable;

public class ProductModelPojo implements Serializable
{

    String PM_Id,Model_No,MRP,MOPVal,PerPieceIncentive;

    /**
     * There is no no-argument constructor, so every instance starts with all five values from the
     * caller; because all five parameters are String, passing them in the wrong order still
     * compiles.
     */
    public ProductModelPojo(String PM_Id,String Model_No,String MRP,String MOPVal, String PerPieceIncentive) {
        this.PM_Id = PM_Id;
        this.Model_No = Model_No;
        this.MRP = MRP;
        this.MOPVal = MOPVal;
        this.PerPieceIncentive = PerPieceIncentive;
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

    public void setModel_No(String Model_No) {
        this.Model_No = Model_No;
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

    public void setPerPieceIncentive(String PerPieceIncentive) {
        this.PerPieceIncentive = PerPieceIncentive;
    }

    @Override
    public String toString() {
        // For PM_Id "7", Model_No "X1" and PerPieceIncentive "50" this yields "7: X1- 50"; MRP and
        // MOPVal are left out, and any unset part prints as "null".
        return PM_Id+": "+Model_No+"- "+PerPieceIncentive;
    }
}
