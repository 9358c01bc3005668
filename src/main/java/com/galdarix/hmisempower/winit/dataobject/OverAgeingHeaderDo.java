/*
 * Maps string keys to OverAgeingDetailsDo lists under a type label. A HashMap has no fixed
 * iteration order, and arrKeys is a separate list.
 */
package com.galdarix.hmisempower.winit.dataobject;

import java.util.ArrayList;
import java.util.HashMap;

public class OverAgeingHeaderDo {

    public String type = "" ;


    public HashMap<String,ArrayList<OverAgeingDetailsDo>> hmAgeingDetails = new HashMap<>();

    public ArrayList<String> arrKeys = new ArrayList<>();
}
