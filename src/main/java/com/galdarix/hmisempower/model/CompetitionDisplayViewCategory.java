package com.galdarix.hmisempower.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One category of the fortnight view ("Current", "Fortnightly" or "Gap") with its rows.
 */
public class CompetitionDisplayViewCategory implements Serializable {
    private final String type;
    private final ArrayList<CompetitionDisplayView> data;

    public CompetitionDisplayViewCategory(String type, ArrayList<CompetitionDisplayView> data) {
        this.type = type;
        this.data = data;
    }

    public ArrayList<CompetitionDisplayView> getData() {
        return data;
    }
}
