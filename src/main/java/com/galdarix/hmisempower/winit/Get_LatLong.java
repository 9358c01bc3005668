package com.galdarix.hmisempower.winit;

/**
 * The type of LocationWatcherService.get_latLong, which nothing sets or reads.
 */
public class Get_LatLong {
}
