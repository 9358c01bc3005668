/*
 * Titled group of RSODealerDisplayVSAchSubs rows as sent under its JSON key; the list stays null
 * when the key is absent.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RSODealerDisplayVSAchs extends BaseObject {

    @SerializedName("Title")
    public String title = "";
    @SerializedName("RSODealerDisplayVSAchSubs")
    public ArrayList<RSODealerDisplayVSAchSubs> rsoDealerDisplayVSAchSubs;
}
