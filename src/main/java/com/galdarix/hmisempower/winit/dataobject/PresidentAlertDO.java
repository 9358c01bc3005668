/*
 * Holds one alert record as plain text fields that start empty, plus two int item counts that
 * start at zero; it carries no JSON key annotations.
 */
package com.galdarix.hmisempower.winit.dataobject;

public class PresidentAlertDO {

    public String AlertId ="";

    public String AlertDesc ="";

    public String SmartAppAlertId ="";

    public String Title ="";

    public String AlertTitle= "";

    public String Message ="";

    public String Id= "";

    public String SmartNotificationUID= "";

    public String AlertDatetime= "";

    public String Subtitle ="";

    public String Isread= "";

    public String Year= "";

    public String Month= "";

    public int AlertItemCount;

    public int TotalItemCount;
}
