/*
 * Plain holder for one table row's strings; each starts empty rather than null.
 */
package com.galdarix.hmisempower.winit.dataobject;

public class MarketCoverageCellDo {
    public String zone = "";
    public String Rso = "";
    public String target = "";
    public String Ach = "";
    public String AchPer = "";

}
