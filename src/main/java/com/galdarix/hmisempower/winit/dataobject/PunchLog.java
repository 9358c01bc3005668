/*
 * One punch record whose in, out and spent times are plain strings, empty by default and never
 * parsed.
 */
package com.galdarix.hmisempower.winit.dataobject;

public class PunchLog {

    public String timeIn = "";
    public String timeOut = "";
    public String timeSpent = "";
}
