/*
 * Single-method callback that passes a TrainingResultSubDO to onOptionSelected.
 */
package com.galdarix.hmisempower.winit.listeners;

import com.galdarix.hmisempower.winit.dataobject.TrainingResultSubDO;

public interface OnSelectedTrainingResultListener {

    void onOptionSelected(TrainingResultSubDO option);

}
