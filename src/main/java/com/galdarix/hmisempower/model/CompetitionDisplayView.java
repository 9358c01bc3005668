/*
 * Holds an immutable row of text: a category, a type and REF, WM, AC and LED entries. Every field
 * is final and set once in the constructor, and since all are Strings the Serializable object can
 * be serialized as is.
 */
package com.galdarix.hmisempower.model;

import java.io.Serializable;

public class CompetitionDisplayView implements Serializable {
    private final String category;
    private final String ref;
    private final String wm;
    private final String ac;
    private final String led;
    private final String type;

    /**
     * Arguments come in the order category, ref, led, wm, ac, type, with led third even though the
     * fields declare wm and ac first. Swapping them at a call site stores values under the wrong
     * getter without any error.
     */
    public CompetitionDisplayView(String category, String ref, String led, String wm, String ac, String type) {
        this.category = category;
        this.ref = ref;
        this.wm = wm;
        this.ac = ac;
        this.led = led;
        this.type = type;
    }

    // Getters
    public String getCategory() {
        return category;
    }

    public String getRef() {
        return ref;
    }

    public String getWm() {
        return wm;
    }

    public String getAc() {
        return ac;
    }

    public String getLed() {
        return led;
    }

    public String getType() {
        return type;
    }
}
