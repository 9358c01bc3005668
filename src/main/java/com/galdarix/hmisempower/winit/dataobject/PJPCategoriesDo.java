/*
 * Bundles ranking lists keyed by string, dealer lists keyed by int, and a list of ranking maps.
 * All three start null until they are assigned.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.galdarix.hmisempower.model.GetSetDealer;

import java.util.ArrayList;
import java.util.HashMap;

public class PJPCategoriesDo {

    public HashMap<String, ArrayList<PJPRankingDo>> hmarrRankPJPs;

    public HashMap<Integer, ArrayList<GetSetDealer>> hmDealerList;

    public ArrayList<HashMap<String, ArrayList<PJPRankingDo>>> arrPJPRanks;


}
