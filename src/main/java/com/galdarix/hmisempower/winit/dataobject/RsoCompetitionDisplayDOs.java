/*
 * Declares no fields or methods, so it carries no data.
 */
package com.galdarix.hmisempower.winit.dataobject;

public class RsoCompetitionDisplayDOs {
}
