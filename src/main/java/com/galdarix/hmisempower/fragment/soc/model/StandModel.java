/*
 * Carries one stand record as public String fields with bean-style getters and setters. It
 * implements Serializable so instances can be written out by Java serialization, for example as
 * Intent extras.
 */
package com.galdarix.hmisempower.fragment.soc.model;

import java.io.Serializable;

public class StandModel implements Serializable {
    /**
     * All fields start as null, and because they are public they can be read or set directly as
     * well as through the accessors.
     */
    public String id, SerialNo, Product_Name, Stand_No, StandModelId, DisplayStock, FileName, Status, DealerName;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The no-argument constructor sets nothing, so each field stays null until its setter is
     * called or it is assigned directly.
     */
    public StandModel() {

    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public String getProduct_Name() {
        return Product_Name;
    }

    public void setProduct_Name(String product_Name) {
        Product_Name = product_Name;
    }

    public String getStand_No() {
        return Stand_No;
    }

    public void setStand_No(String stand_No) {
        Stand_No = stand_No;
    }

    public String getStandModelId() {
        return StandModelId;
    }

    public void setStandModelId(String standModelId) {
        StandModelId = standModelId;
    }

    public String getDisplayStock() {
        return DisplayStock;
    }

    public void setDisplayStock(String displayStock) {
        DisplayStock = displayStock;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getDealerName() {
        return DealerName;
    }

    public void setDealerName(String dealerName) {
        DealerName = dealerName;
    }

    /**
     * Builds a one-line dump that puts each value in quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "StandModel{" +
                "id='" + id + '\'' +
                ", SerialNo='" + SerialNo + '\'' +
                ", Product_Name='" + Product_Name + '\'' +
                ", Stand_No='" + Stand_No + '\'' +
                ", StandModelId='" + StandModelId + '\'' +
                ", DisplayStock='" + DisplayStock + '\'' +
                ", FileName='" + FileName + '\'' +
                ", Status='" + Status + '\'' +
                '}';
    }
}
