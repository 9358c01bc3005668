/*
 * Single-method callback that passes a MyTeamsClick to onOptionSelected.
 */
package com.galdarix.hmisempower.winit.listeners;

import com.galdarix.hmisempower.winit.dataobject.MyTeamsClick;

public interface OnSelectedMyTeamListener {

    void onOptionSelected(MyTeamsClick option);

}
