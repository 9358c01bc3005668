/*
 * One menu entry: a name, plus an icon resource that defaults to the no_image drawable.
 */
package com.galdarix.hmisempower.winit.dataobject;

import com.galdarix.hmisempower.R;

public class MenuClassDO {

    public String menuName = "";
    public int menu_icon = R.drawable.no_image;


}
