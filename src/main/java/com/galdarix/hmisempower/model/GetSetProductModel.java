/*
 * Holds a product model number and its int id, both given to the constructor, plus a per-piece
 * incentive string that has no constructor argument.
 */
package com.galdarix.hmisempower.model;

public class GetSetProductModel {

    private String Model_No;
    /**
     * PerPieceIncentive stays null until its setter runs, because the constructor does not set it.
     */
    private String PerPieceIncentive;
    private int PM_Id;

    public String getPerPieceIncentive() {
        return PerPieceIncentive;
    }

    public void setPerPieceIncentive(String perPieceIncentive) {
        PerPieceIncentive = perPieceIncentive;
    }

    public GetSetProductModel(String model_No, int PM_Id) {
        Model_No = model_No;
        this.PM_Id = PM_Id;
    }

    public String getModel_No() {
        return Model_No;
    }

    public void setModel_No(String model_No) {
        this.Model_No = model_No;
    }

    public int getPM_Id() {
        return PM_Id;
    }

    public void setPM_Id(int PM_Id) {
        this.PM_Id = PM_Id;
    }

    /**
     * Text form is just the model number; the id and incentive are left out.
     */
    @Override
    public String toString() {
        return Model_No;
    }
}
