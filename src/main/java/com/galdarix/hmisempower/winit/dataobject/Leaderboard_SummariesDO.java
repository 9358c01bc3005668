/*
 * Adds no fields of its own and carries only what it inherits from BaseObject.
 */
package com.galdarix.hmisempower.winit.dataobject;

public class Leaderboard_SummariesDO extends BaseObject {
}
