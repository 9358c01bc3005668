/*
 * Single-method callback that passes a MyTeamSOCSub to onOptionSelected.
 */
package com.galdarix.hmisempower.winit.listeners;

import com.galdarix.hmisempower.winit.dataobject.MyTeamSOCSub;

public interface OnSelectedTeamOptionListener {

    void onOptionSelected(MyTeamSOCSub option);

}
