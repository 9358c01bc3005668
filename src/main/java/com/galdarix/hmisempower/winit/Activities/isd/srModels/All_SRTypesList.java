/*
 * Pairs SRType with its string SRTypeId; without a toString override, an instance prints as
 * Object's class name and hash code.
 */
package com.galdarix.hmisempower.winit.Activities.isd.srModels;

public class All_SRTypesList {

    private String SRType;

    private String SRTypeId;

    public String getSRType()
    {
        return SRType;
    }

    public String getSRTypeId() { return SRTypeId;}

    public void setSRTypeId(String SRTypeId) { this.SRTypeId = SRTypeId;}

    public void setSRType (String SRType)
    {
        this.SRType = SRType;
    }

}
