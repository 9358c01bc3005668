package com.galdarix.hmisempower.model;

/**
 * The element type of the list of attendance types that its fragments load; they fill it with plain strings.
 */
public class GetSetAttendanceType {
}
