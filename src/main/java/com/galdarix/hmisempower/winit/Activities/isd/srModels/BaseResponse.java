package com.galdarix.hmisempower.winit.Activities.isd.srModels;

/**
 * Body of the drop-down list services: the lists sit under Data.
 */
public class BaseResponse {

    private Data Data;

    public Data getData() {
        return Data;
    }
}
