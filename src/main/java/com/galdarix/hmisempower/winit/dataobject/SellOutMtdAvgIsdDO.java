/*
 * Holds a description, type and value as strings. toString prints only Description and Value, so
 * Type never appears in its output.
 */
package com.galdarix.hmisempower.winit.dataobject;

public class SellOutMtdAvgIsdDO extends BaseObject {
    public String Description;
    public String Type;
    public String Value;

    @Override
    public String toString() {
        return "SellOutMtdAvgIsdDO{" +
                "Description='" + Description + '\'' +
                ", Value='" + Value + '\'' +
                '}';
    }
}
