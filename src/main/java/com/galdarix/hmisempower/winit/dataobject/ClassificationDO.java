package com.galdarix.hmisempower.winit.dataobject;

/**
 * A product classification, as DataFetchListener hands it on.
 */
public class ClassificationDO extends BaseObject {
}
