/*
 * Holds one category row with four string columns that default to empty; none is annotated, so
 * Gson uses the Java field names as keys.
 */
package com.galdarix.hmisempower.winit.dataobject;

public class DealerPerformanceReportSTSODO extends BaseObject {

   public String Category = "";
   public String ST_C = "";
   public String ST_P = "";
   public String SO_C = "";
   public String SO_P = "";


}
