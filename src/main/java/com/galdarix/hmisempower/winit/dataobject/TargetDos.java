/*
 * Wraps a TargetDo list that starts empty, so a new instance never holds null.
 */
package com.galdarix.hmisempower.winit.dataobject;

import java.util.ArrayList;

public class TargetDos extends BaseObject {
    ArrayList<TargetDo> TargetDos=new ArrayList<>();
}
