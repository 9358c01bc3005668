/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.galdarix.hmisempower.winit.fragments;

public class GetSetDealerlist {
}
