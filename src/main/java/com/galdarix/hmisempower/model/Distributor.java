/*
 * Pairs a SAP code with a channel partner name.
 */
package com.galdarix.hmisempower.model;

public class Distributor {

    private String SAPCode;
    /**
     * The name starts non-null while SAPCode starts null, though the setter can still replace the
     * name with null.
     */
    private String ChannelPartnerName = "";

    public String getSAPCode() {
        return SAPCode;
    }

    public void setSAPCode(String SAPCode) {
        this.SAPCode = SAPCode;
    }

    public String getChannelPartnerName() {
        return ChannelPartnerName;
    }

    public void setChannelPartnerName(String channelPartnerName) {

        ChannelPartnerName = channelPartnerName;
    }

    @Override
    public String toString() {
        // Joins code and name with a comma, so an unset code prints as null before the comma.
        return SAPCode + "," + ChannelPartnerName;
    }

}
