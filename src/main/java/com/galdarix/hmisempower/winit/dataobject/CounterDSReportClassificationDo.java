/*
 * Per-company classification values for three roles. Each starts as "-" until set, and the
 * constructor sets the company name to "".
 */
package com.galdarix.hmisempower.winit.dataobject;

public class CounterDSReportClassificationDo extends BaseObject {
    public String CompanyName;
    public int CompanyId;
    public String ISDValue = "-";
    public String RSOValue = "-";
    public String ASMValue = "-";

    public CounterDSReportClassificationDo() {
        CompanyName = "";
    }


}
