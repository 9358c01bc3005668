/*
 * Single-method callback that passes a TrainingClickSub to onOptionSelected.
 */
package com.galdarix.hmisempower.winit.listeners;

import com.galdarix.hmisempower.winit.dataobject.TrainingClickSub;

public interface OnSelectedTrainingOptionListener {

    void onOptionSelected(TrainingClickSub option);

}
