/*
 * A punch-in choice made of a name and an int drawable id, Serializable for Java object
 * serialization.
 */
package com.galdarix.hmisempower.winit.dataobject;

import java.io.Serializable;

public class PunchInOptionDo implements Serializable {

    public String name="";
    public int drawable_id;
}
