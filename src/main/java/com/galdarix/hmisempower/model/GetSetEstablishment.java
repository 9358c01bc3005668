package com.galdarix.hmisempower.model;

/**
 * The element type of the list of establishments that its fragments load; they fill it with plain strings.
 */
public class GetSetEstablishment {
}
