/*
 * Callback pair: dataFetched receives a ClassificationDO, and completed signals the end without
 * any data.
 */
package com.galdarix.hmisempower.winit.listeners;

import com.galdarix.hmisempower.winit.dataobject.ClassificationDO;

public interface DataFetchListener {
    void dataFetched(ClassificationDO classificationDO);
    void completed();
}
