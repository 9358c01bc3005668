/*
 * One chart view: title, subtitle, a four-column package Header, and lists of display-share rows
 * grouped under string keys.
 */
package com.cyteza.hmis.winit.dataobject;

import com.galdarix.hmisempower.winit.dataobject.DisplaySharePercentageDo;

import java.util.ArrayList;
import java.util.Map;

public class CLPDP_ViewDetail {

    public String Title;

    public String Subtitle;

    public Map<String, ArrayList<DisplaySharePercentageDo>> Data;

    public Header Header;

}
